/*
 * Sends one command string to the printer over UDP, then waits for a single reply on local UDP
 * port 8888 and turns it into a result code for the UI thread. onPreExecute shows a cancelable
 * spinner. doInBackground sends the command, binds the socket, waits 500 ms and receives once with
 * a 2 s timeout, then classifies the reply by substring. onPostExecute dismisses the spinner and
 * shows a toast or dialog for that code, closing the two confirmation screens when they host the
 * task. The command sits in a static field, so it holds whatever the most recently started task
 * stored, and onPostExecute reads it to pick the success message.
 */
package bridevo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

public class AsyncTaskListenReplyFromVjet1020 extends AsyncTask<String, Void, Integer> {

    /**
     * Created in onPreExecute and dereferenced in onPostExecute, so the task has to be started
     * with execute() for this to be non-null.
     */
    private ProgressDialog pDialog;
    /**
     * Cast to Activity throughout for string lookup and finish(), so the caller must pass an
     * Activity.
     */
    private Context mContext;
    /**
     * Static, so all instances share it; it is written in doInBackground and compared in
     * onPostExecute to pick the success toast.
     */
    private static String command; // ^1R01CS1\n

    public AsyncTaskListenReplyFromVjet1020(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Cancelable only dismisses the dialog; nothing ties it to the task, so a cancelled
        // spinner leaves the send and receive running.
        pDialog = new ProgressDialog(mContext);
        pDialog.setMessage(((Activity) mContext).getString(R.string.sending));
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
    }

    @Override
    protected Integer doInBackground(String... params) {
        // Callers must pass at least one parameter; only the first is used.
        command = params[0];
        // Counts receive attempts that produced no datagram; one such attempt ends the loop below.
        int times_request = 0;
        // ----------------------------------------------------------------

        // Send command to printer
        if (!Send_UDP_Command.send_message(command))
            return -1;

        // If another socket already holds this port, the constructor throws SocketException, which
        // is caught below and ends in -2.
        int port = 8888;
        DatagramSocket socket_revc;
        // A reply longer than 1024 bytes is cut to the buffer length by receive.
        byte[] buf = new byte[1024];
        DatagramPacket packet_recv;

        // buffer the packet
        try {
            socket_revc = new DatagramSocket(port);
            packet_recv = new DatagramPacket(buf, buf.length);

            // The socket is already bound, so a reply arriving during this pause is queued by the
            // socket rather than lost.
            Information_Printer_Request.delay_thread(500);
            // Runs until a datagram arrives or one receive attempt fails; a reply matching none of
            // the codes keeps looping on the already closed socket, where the next setSoTimeout
            // throws SocketException and the result becomes -2.
            while (times_request < 1) {
                // A timeout raises SocketTimeoutException, an IOException, which is caught just
                // below, so the loop goes on to the address check.
                socket_revc.setSoTimeout(2000);// 2 sec timeout
                try {
                    socket_revc.receive(packet_recv);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // A packet built without an address reports a null address until receive fills it,
                // so null here means nothing arrived in the 2 s.
                if (packet_recv.getAddress() != null) {
                    String rec = new String(packet_recv.getData(), 0,
                            packet_recv.getLength());
                    Log.d("String Recive:", rec);

                    // Closing before classifying releases port 8888 on every return path below.
                    socket_revc.close();
                    // ------------------------------ PRINTER
                    // FEEDBACK---------------------------------------------
                    if (rec.contains("00")) { // No error
                        // Codes are tested in this order against the whole text, so the first
                        // match wins: a reply "0100" contains both "01" and "00" and is read as 0.
                        return 0;
                    }
                    else if (rec.contains("01")) { // Error: printer error
                        return 1;
                    }
                    else if (rec.contains("02")) { // Error: no cartridge
                        return 2;
                    }
                    else if (rec.contains("03")) { // Error: cartridge is locked
                        return 3;
                    }
                    else if (rec.contains("7f")) { // Error: Unknown error
                        return 4;
                    }
                    else if (rec.contains("0f")) { // Error: invalid cartridge
                    return 5;
                    }
                }
                else
                    times_request++;
            } // End while loop
            // Reached after one failed receive; the port is released before falling through to -2.
            socket_revc.close();
        } catch (SocketException e1) {
            e1.printStackTrace();
        }

        // No usable reply from the printer
        if (times_request >= 6) {
            // Both branches give -2, so a timeout, a socket error and an unrecognized reply all
            // report that the printer did not answer.
            return -2;
        }
        else
            return -2;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // The user may already have dismissed the cancelable spinner, so it is only dismissed if
        // still showing.
        if (pDialog.isShowing())
            pDialog.dismiss();

        LayoutInflater inflater;
        // Maps the code from doInBackground to feedback: -2 yellow toast, -1 blocking dialog, 0
        // blue toast, 1 to 5 red toasts.
        switch (result) {
        case -2: // Printer did not reply
            inflater = LayoutInflater.from(mContext);
            View viewCustomToast_dont_response = inflater.inflate(R.layout.toast_yellow, null);
            TextView txtToastTitle_dont_response = (TextView) viewCustomToast_dont_response.findViewById(R.id.textViewToastYellow);
            txtToastTitle_dont_response.setText(((Activity) mContext).getString(R.string.printer_not_reply));
            txtToastTitle_dont_response.setTextColor(Color.parseColor("#eaad00"));
            Toast customToast_dont_response = new Toast(mContext);
            customToast_dont_response.setView(viewCustomToast_dont_response);
            customToast_dont_response.setDuration(Toast.LENGTH_SHORT);
            customToast_dont_response.show();
            // Only these two hosting screens are closed; any other Activity stays open after the
            // toast.
            if (mContext instanceof Start_Print_Confirmation
                    || (mContext instanceof Purge_Printer_Confirmation)) {
                ((Activity) mContext).finish();
            }
            break;
        // The send itself failed; the OK button closes this screen and opens the printer list.
        case -1: // No printer connected
            new AlertDialog.Builder(mContext)
                    .setTitle(((Activity) mContext).getString(R.string.no_printer_connected)
                            + "                                          ")
                    .setMessage(((Activity) mContext).getString(R.string.please_search_all_of_printers))
                    .setPositiveButton(((Activity) mContext).getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ((Activity) mContext).finish();
                                    Intent printers = new Intent(mContext,
                                            Control_Many_Printer_Activity.class);
                                    mContext.startActivity(printers);
                                }
                            }).create().show();
            break;
        // The message depends on the shared static command; both the newline and the NUL
        // terminated forms are accepted for each.
        case 0: // Success
            if (command.equals("^1R01CS1\n") || command.equals("^1R01CS1\0")) {
                inflater = LayoutInflater.from(mContext);
                View viewCustomToast = inflater.inflate(R.layout.toast_blue, null);
                TextView txtToastTitle = (TextView) viewCustomToast.findViewById(R.id.textViewToastBlue);
                txtToastTitle.setText(((Activity) mContext).getString(R.string.toast_start_print));
                txtToastTitle.setTextColor(Color.parseColor("#00a2ed"));
                Toast customToast = new Toast(mContext);
                customToast.setView(viewCustomToast);
                customToast.setDuration(Toast.LENGTH_SHORT);
                customToast.show();
            }
            else if (command.equals("^1G01CS\n") || command.equals("^1G01CS\0")) {
                inflater = LayoutInflater.from(mContext);
                View viewCustomToast = inflater.inflate(R.layout.toast_blue, null);
                TextView txtToastTitle = (TextView) viewCustomToast.findViewById(R.id.textViewToastBlue);
                txtToastTitle.setText(((Activity) mContext).getString(R.string.toast_purge_printer));
                txtToastTitle.setTextColor(Color.parseColor("#00a2ed"));
                Toast customToast = new Toast(mContext);
                customToast.setView(viewCustomToast);
                customToast.setDuration(Toast.LENGTH_SHORT);
                customToast.show();
            }
            // Runs on success even when the command matched neither form above and no toast was
            // shown.
            if (mContext instanceof Start_Print_Confirmation
                    || (mContext instanceof Purge_Printer_Confirmation)) {
                ((Activity) mContext).finish();
            }
            break;
        // Cases 1 to 5 differ only in the string resource; each uses the red layout and color.
        case 1: // Error: printer error
            inflater = LayoutInflater.from(mContext);
            View viewCustomToast1 = inflater.inflate(R.layout.toast_red, null);
            TextView txtToastTitle1 = (TextView) viewCustomToast1.findViewById(R.id.textViewToastRed);
            txtToastTitle1.setText(((Activity) mContext).getString(R.string.toast_printer_error));
            txtToastTitle1.setTextColor(Color.parseColor("#ea0100"));
            Toast customToast1 = new Toast(mContext);
            customToast1.setView(viewCustomToast1);
            customToast1.setDuration(Toast.LENGTH_SHORT);
            customToast1.show();
            if (mContext instanceof Start_Print_Confirmation
                    || (mContext instanceof Purge_Printer_Confirmation)) {
                ((Activity) mContext).finish();
            }
            break;
        case 2: // Error: no cartridge
            inflater = LayoutInflater.from(mContext);
            View viewCustomToast2 = inflater.inflate(R.layout.toast_red, null);
            TextView txtToastTitle2 = (TextView) viewCustomToast2.findViewById(R.id.textViewToastRed);
            txtToastTitle2.setText(((Activity) mContext).getString(R.string.toast_no_cartridge));
            txtToastTitle2.setTextColor(Color.parseColor("#ea0100"));
            Toast customToast2 = new Toast(mContext);
            customToast2.setView(viewCustomToast2);
            customToast2.setDuration(Toast.LENGTH_SHORT);
            customToast2.show();
            if (mContext instanceof Start_Print_Confirmation
                    || (mContext instanceof Purge_Printer_Confirmation)) {
                ((Activity) mContext).finish();
            }
            break;
        case 3: // Error: cartridge is locked
            inflater = LayoutInflater.from(mContext);
            View viewCustomToast3 = inflater.inflate(R.layout.toast_red, null);
            TextView txtToastTitle3 = (TextView) viewCustomToast3.findViewById(R.id.textViewToastRed);
            txtToastTitle3.setText(((Activity) mContext).getString(R.string.toast_cartridge_is_locked));
            txtToastTitle3.setTextColor(Color.parseColor("#ea0100"));
            Toast customToast3 = new Toast(mContext);
            customToast3.setView(viewCustomToast3);
            customToast3.setDuration(Toast.LENGTH_SHORT);
            customToast3.show();
            if (mContext instanceof Start_Print_Confirmation
                    || (mContext instanceof Purge_Printer_Confirmation)) {
                ((Activity) mContext).finish();
            }
            break;
        case 4: // Error: Unknown error
            inflater = LayoutInflater.from(mContext);
            View viewCustomToast4 = inflater.inflate(R.layout.toast_red, null);
            TextView txtToastTitle4 = (TextView) viewCustomToast4.findViewById(R.id.textViewToastRed);
            txtToastTitle4.setText(((Activity) mContext).getString(R.string.toast_unknown));
            txtToastTitle4.setTextColor(Color.parseColor("#ea0100"));
            Toast customToast4 = new Toast(mContext);
            customToast4.setView(viewCustomToast4);
            customToast4.setDuration(Toast.LENGTH_SHORT);
            customToast4.show();
            if (mContext instanceof Start_Print_Confirmation
                    || (mContext instanceof Purge_Printer_Confirmation)) {
                ((Activity) mContext).finish();
            }
            break;
        case 5: // Error: invalid cartridge
            inflater = LayoutInflater.from(mContext);
            View viewCustomToast5 = inflater.inflate(R.layout.toast_red, null);
            TextView txtToastTitle5 = (TextView) viewCustomToast5.findViewById(R.id.textViewToastRed);
            txtToastTitle5.setText(((Activity) mContext).getString(R.string.toast_invalid_cartridge));
            txtToastTitle5.setTextColor(Color.parseColor("#ea0100"));
            Toast customToast5 = new Toast(mContext);
            customToast5.setView(viewCustomToast5);
            customToast5.setDuration(Toast.LENGTH_SHORT);
            customToast5.show();
            if (mContext instanceof Start_Print_Confirmation
                    || (mContext instanceof Purge_Printer_Confirmation)) {
                ((Activity) mContext).finish();
            }
            break;

        default:
            break;
        }

    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
}
