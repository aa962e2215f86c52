/*
 * Shows a printer's status on one screen by polling it over UDP. One worker thread sends a status
 * request every 2.5 seconds to the address chosen in Mylan_Main_Activity, and another receives
 * replies on the same socket, bound to port 8888. Each reply is stored in a static string, and a
 * message to a main-thread Handler splits it on '#' and fills the text views; a second message
 * kind opens a dialog that closes the screen. Both loops run only while
 * Global.turnOnThreadRequestStatusOfPrinter is true: onCreate sets it, and a failed bind, a failed
 * request, unanswered requests or onStop clear it. onDestroy then closes the socket.
 */
package bridevo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * Activity class of Information expands from Activity<br> Class to connect and request status of printer<br>
 */
public class Information_Printer_Request extends Activity {

	/**
	 * Both worker threads share it: requests leave from it and replies are read on it, so the
	 * printer's answers come back to the port the requests left from. It is static so the static
	 * send methods can reach it.
	 */
	public static DatagramSocket socket_request_information; // socket handle
	// to listen
	// port 8888
	public static Thread ask_informatio_thread, listen_reply_information_thread;
	/**
	 * Fields of the last reply split on '#'; index 0 is never shown, and indices 1 to 16 fill the
	 * views.
	 */
	public static String[] reply_array;
	/**
	 * Latest raw reply text, written by the listen thread just before it posts message 0 and read
	 * by the handler on the main thread.
	 */
	public static String information_string_replay = "";
	/**
	 * Set once the exit dialog is shown, so the several failure paths that can each post message 1
	 * open at most one dialog.
	 */
	boolean show_dialog_exit = false;
	/**
	 * Incremented by the ask loop and reset to 0 by the listen thread on each received datagram.
	 */
	int time_out = 0; // status requests without a reply from the printer

	/**
	 * Binds the views, opens the socket, then starts the ask and listen threads; the handler is
	 * built before either thread starts so both can post to it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_printers);
		final TextView printername_txt = (TextView) findViewById(R.id.printername_txtview);
		final TextView printpage_txt = (TextView) findViewById(R.id.printedpages_txtview);
		final TextView inklevel_txt = (TextView) findViewById(R.id.inklevel_txtview);
		final TextView speed_txt = (TextView) findViewById(R.id.speed_txtview);
		final TextView density_txt = (TextView) findViewById(R.id.density_txtview);
		final TextView resolution_txt = (TextView) findViewById(R.id.resolution_txtview);
		final TextView delaybefore_txt = (TextView) findViewById(R.id.delaybefore_txtview);
		final TextView delayafter_txt = (TextView) findViewById(R.id.delayafter_txtview);
		final TextView printmode_txt = (TextView) findViewById(R.id.printmode_txtview);
		final TextView repeattimes_txt = (TextView) findViewById(R.id.repeattime_txtview);
		final TextView repeatdelay_txt = (TextView) findViewById(R.id.repeatdelay_txtview);
		final TextView continuousdelay_txt = (TextView) findViewById(R.id.continuousdelay_txtview);
		final TextView printsidemode_txt = (TextView) findViewById(R.id.printsidemode_txtview);
		final TextView sideoncartridge_txt = (TextView) findViewById(R.id.sideoncartridge_txtview);
		final TextView autochangeafter_txt = (TextView) findViewById(R.id.autochangeafter_txtview);
		final TextView firmware_txt = (TextView) findViewById(R.id.firmware_txtview);
		// ----- Turn on thread to request status of printer
		// firstly-------------------
		Global.turnOnThreadRequestStatusOfPrinter = true;
		// Port 8888 is bound locally; if it is already held, the bind fails with a
		// SocketException, caught below.
		try {
			// -------------- Open socket
			socket_request_information = new DatagramSocket(8888);
			Log.d(Global.LOG, "Open socket " + "Information Class");
		} catch (SocketException e) {
			e.printStackTrace();
			// Without its own port the screen cannot ask: it says so at once.
			Global.turnOnThreadRequestStatusOfPrinter = false;
		}
		// Created on the main thread, so this Handler runs handleMessage on the main looper; the
		// worker threads change views only by posting to it. Message 0 means a reply is waiting,
		// message 1 means the screen must close.
		final Handler updateInterfaceHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
					// ----- update layout-----
					case 0:
						// A reply with fewer than 17 fields changes no view.
						reply_array = information_string_replay.split("#");
						// A non-numeric density or distance field throws NumberFormatException
						// part way through; views already set keep the new values and the rest
						// keep the old ones.
						try {
						// At least 17 fields are needed to reach index 16. Density, set just
						// below, is the received number plus one, so a field of "4" shows 5.
						if ((reply_array.length >= 17)||(reply_array.length>=24)) {
							// -------Printer name----------------------
							printername_txt.setText(reply_array[1]);
							printpage_txt.setText(reply_array[2]);
							inklevel_txt.setText(reply_array[3] + " ml");
							// The unit choice is read once per reply and applies to all four
							// distance fields below.
							final Global global = new Global(getApplicationContext());
							// -------------Gia tri toc do
							// in--------------------------
							String[] speed = reply_array[4].split("-");
							// Speed arrives as value-unit: "12-1" shows 12 ft/min and "12-0" shows
							// 12 m/min; a field with no dash leaves the speed view unchanged.
							if (speed.length > 1) {
								if (speed[1].equals("1")) { // ft/min
									speed_txt.setText(speed[0] + " ft/min");
								} else { // m/min
									speed_txt.setText(speed[0] + " m/min");
								}
							}
							// ------------- Gia tri Mat do----------------
							density_txt.setText(String.valueOf((Integer
									.valueOf(reply_array[5]) + 1)));
							// -----------Resolution----------------
							if (reply_array[6].equals("6")) {
								// Resolution codes 6, 5 and 4 map to the three DPI labels; any
								// other code shows the unknown text.
								resolution_txt.setText("300x100 DPI");
							} else if (reply_array[6].equals("5")) {
								resolution_txt.setText("300x150 DPI");
							} else if (reply_array[6].equals("4")) {
								resolution_txt.setText("300x300 DPI");
							} else {
								resolution_txt
										.setText(getString(R.string.unknown));
							}
							// -----------------Delay before
							// printing-----------------
							if(global.isMillimeterUnit()){
								// Distances arrive in inches and are divided by 0.03937 inches per
								// millimetre, then rounded to a whole number: 1.0 becomes 25 mm
								// and 0.5 becomes 13 mm.
								float delaybefore=Float.valueOf(reply_array[7]);
								delaybefore_txt.setText(String.format("%.0f mm",delaybefore/0.03937));

							} else{
								// In inch mode the field text is shown as received, without
								// parsing, so it cannot throw here.
								delaybefore_txt.setText(reply_array[7]+" inch");
							}

							// ---------------Delay after printing-----------------
							if(global.isMillimeterUnit()){
								float delayafter=Float.valueOf(reply_array[8]);
								delayafter_txt.setText(String.format("%.0f mm",delayafter/0.03937));
							} else {
								delayafter_txt.setText(reply_array[8]+" inch");
							}
							// ---------------Print Mode show-----------------
							if (reply_array[9].equals("0")) {
								// Field 9 is the print mode, 0 sensor and 1 continuous; it also
								// decides which of the next three views show a value and which
								// show a dash.
								printmode_txt.setText(getString(R.string.sensor));
							} else if (reply_array[9].equals("1")) {
								printmode_txt
										.setText(getString(R.string.continuous));
							} else {
								printmode_txt.setText(getString(R.string.unknown));
							}
							// ---------------show repeat time of sensor
							// mode-----------------
							if (reply_array[9].equals("0")) {
								// Repeat count and repeat delay apply only in sensor mode; in any
								// other mode both show a dash.
								repeattimes_txt.setText(reply_array[10]);
							} else {
								repeattimes_txt.setText("-");
							}
							// ---------------show delay between repeat printing
							// of sensor mode-----------------
							if (reply_array[9].equals("0")) {
								if(global.isMillimeterUnit()){
									// Parsing happens only in the branch that uses the field, so a
									// bad field 11 throws only in sensor mode with millimetres
									// selected.
									float repeat=Float.valueOf(reply_array[11]);
									repeatdelay_txt.setText(String.format("%.0f mm",repeat/0.03937));
								}
								else{
									repeatdelay_txt.setText(reply_array[11]
											+" inch");
								}
							} else {
								repeatdelay_txt.setText("-");
							}
							// --------- show continuous delay of continuous
							// mode-----------------
							if (reply_array[9].equals("1")) {
								// The continuous delay in field 12 is shown only in continuous
								// mode; sensor mode and unknown modes show a dash.
								if(global.isMillimeterUnit()){
									float continuousdelay=Float.valueOf(reply_array[12]);
									continuousdelay_txt.setText(String.format("%.0f mm",continuousdelay/0.03937));
								}
								else{
									continuousdelay_txt.setText(reply_array[12]
											+" inch");
								}
							} else {
								continuousdelay_txt.setText("-");
							}
							// ---------------show mode of print
							// sides-----------------
							if (reply_array[13].equals("0")) {
								// Field 13 is the side mode: 0 manual, 1 auto, anything else
								// unknown.
								printsidemode_txt.setText(getString(R.string.manual));
							} else if (reply_array[13].equals("1")) {
								printsidemode_txt.setText(getString(R.string.auto));
							} else {
								printsidemode_txt
										.setText(getString(R.string.unknown));
							}
							// -------------- show type of side on
							// cartridge---------------
							if (reply_array[14].equals("0")
									&& reply_array[13].equals("0")) {
								// Even or odd is taken from field 14 only in manual mode; auto
								// mode, unknown modes and any other field 14 value show Even/Odd.
								sideoncartridge_txt.setText("Even");
							} else if (reply_array[14].equals("1")
									&& reply_array[13].equals("0")) {
								sideoncartridge_txt.setText("Odd");
							} else {
								sideoncartridge_txt.setText("Even/Odd");
							}
							// ---------------show type of print sides (auto
							// mode)-----------------
							if (reply_array[15].length() > 0
									&& reply_array[13].equals("1")) {
								// A non-empty field 15 gives the print count before sides change,
								// but only in auto mode; "50" shows 50 print(s). Otherwise the
								// no-change text is shown.
								autochangeafter_txt.setText(reply_array[15]+" print(s)");
							} else {
								autochangeafter_txt
										.setText(getString(R.string.no_change));
							}

							// Field 16 is the last one read; any fields after it are ignored.
							firmware_txt.setText(reply_array[16]);
						}
						} catch (NumberFormatException e) {
							// The reply is dropped apart from this log; the next reply overwrites
							// the shared string.
							Log.d(Global.LOG, "Malformed status reply ignored");
						}

						break;
					// ------- time out receiving message-------
					case 1:
						// Skipped if the activity is already finishing or the dialog has already
						// been shown.
						if (!isFinishing()&&!show_dialog_exit) {
							Log.d(Global.LOG,
									"Time out of request status machine. Exit Information Activity");
							show_dialog_exit = true;
							// Not cancelable, so the back key cannot dismiss it; only the button
							// closes it and ends the activity.
							AlertDialog alertExit = new AlertDialog.Builder(
									Information_Printer_Request.this)
									.setTitle(getString(R.string.status_title))
									.setCancelable(false)
									.setMessage(
											getString(R.string.cannot_get_status_of_machine))
									.setPositiveButton(
											getString(R.string.ok),
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													// Finishing leads to onStop and onDestroy, which
													// clear the flag and close the socket.
													finish();
												}
											}).create();
							alertExit.show();
						}
						break;
					default:
						break;
				}
			}
		};
		// A failed bind cleared the flag above, so the failure dialog is queued now; the threads
		// below still start, but their loops exit at once.
		if (!Global.turnOnThreadRequestStatusOfPrinter)
			updateInterfaceHandler.sendEmptyMessage(1);
		final Runnable ask_runnable = new Runnable() {
			@Override
			public void run() {
				while (Global.turnOnThreadRequestStatusOfPrinter) {
					// Each pass waits 2.5 s first, so the first request goes out 2.5 s after the
					// screen opens. The condition short-circuits: with Global.isPrinters1000 set,
					// nothing is sent and the screen closes. With no replies, passes see time_out
					// 0, 1 and 2 and send, and the fourth pass sees 3 and stops, about 10 s in;
					// any reply resets the count to 0.
					delay_thread(2500);
					// Three requests in a row without a reply end the screen as a failed send does.
					if (!Global.isPrinters1000 && time_out++ < 3 && ask_information2()) {
						// Sends the same request to the same address again; its outcome does not
						// affect the loop.
						ask_information();
					} else {
						// Clearing the flag also ends the listen loop at its next check; message 1
						// then shows the exit dialog.
						Global.turnOnThreadRequestStatusOfPrinter = false;
						updateInterfaceHandler.sendEmptyMessage(1);
						break;
					}
				}
			}
		};
		// The thread handles are kept in static fields; the threads stop only through the flag or,
		// for the listener, a closed socket.
		ask_informatio_thread = new Thread(ask_runnable);
		ask_informatio_thread.start();
		// ------ Turn on thread to listen the replay from
		// printer----------------------------
		final Runnable listen_runnable = new Runnable() {
			@Override
			public void run() {
				while (Global.turnOnThreadRequestStatusOfPrinter) {
					// Sleeps 500 ms before each blocking receive, so at most one datagram is read
					// per half second; others queue in the socket's receive buffer.
					delay_thread(500);
					try {
						// A fresh 1024-byte buffer each pass; DatagramSocket.receive cuts a longer
						// datagram to 1024 bytes.
						byte[] buf = new byte[1024];
						DatagramPacket packet_recv = new DatagramPacket(buf,
								buf.length);
						// Blocks until a datagram arrives on port 8888 from any sender.
						socket_request_information.receive(packet_recv);
						if (packet_recv != null) {
							// Any datagram counts as a reply and resets the ask loop's unanswered
							// count.
							time_out = 0;
							// Decoded with the platform default charset over only the bytes
							// received.
							information_string_replay = new String(packet_recv
									.getData(), 0, packet_recv.getLength());
							// The message carries no data; the handler reads the shared static
							// string, so if a newer reply lands first, the handler shows the newer
							// one.
							updateInterfaceHandler.sendEmptyMessage(0);
						}
					} catch (IOException e) {
						// An IOException, such as the one receive throws when onDestroy closes the
						// socket, ends this loop even while the flag is still set.
						break;
					}
				}
			}
		};
		listen_reply_information_thread = new Thread(listen_runnable);
		listen_reply_information_thread.start();
		// ------------------ End
		// Thread-----------------------------------------------------------------------
	}

	/**
	 * Stops both loops through the flag; the ask thread ends after its current sleep, while the
	 * listener may stay blocked in receive until the socket is closed.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// ------- before close activity stop the request and listen threads
		Global.turnOnThreadRequestStatusOfPrinter = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees port 8888, which ends a receive the listen thread is blocked in.
		if (socket_request_information != null)
			socket_request_information.close();
	}

	// --------------------delay_thread for
	// Thread---------------------------------------------------------------------------------------
	public static void delay_thread(int milliseconds) {
		// An interrupt ends the sleep early and is only printed, so callers carry on as if the
		// full delay had passed.
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	// ----------------------------------- Ask status of printer 1020
	// ------------------------------
	public static boolean ask_information1020() {
		// Sends through Send_UDP_Command instead of this class's socket, and only when
		// Global.isPrinters1000 is false, returning that send's result; otherwise it returns true
		// without sending.
		if (!Global.isPrinters1000) {
			String message_data = "^1x01CS\n" ;
			if(Send_UDP_Command.send_message(message_data)==false){
				return false;
			}
		}
		return true;
	}

	// Sends a status request to the selected printer; returns false if no
	// valid address is set or sending fails
	public static boolean ask_information2() {
		// --------------------------SEND STATUS REQUEST-------------------
		String message_data = "^1x01CS\n";
		// Requests go to port 8888 on the printer, the same number the local socket is bound to.
		int port_printer = 8888;
		String[] ip_printer_choosed = { "" };
		switch (Mylan_Main_Activity.select_p) {
			case 1:
				if (Mylan_Main_Activity.p1_addr.equals("0.0.0.0")
						|| Mylan_Main_Activity.p1_addr.equals(""))
					return false;
				else
					ip_printer_choosed[0] = Mylan_Main_Activity.p1_addr;
				break;
			case 2:
				if (Mylan_Main_Activity.p2_addr.equals("0.0.0.0")
						|| Mylan_Main_Activity.p2_addr.equals(""))
						return false;
				else
					ip_printer_choosed[0] = Mylan_Main_Activity.p2_addr;
					break;
			case 3:
				if (Mylan_Main_Activity.p3_addr.equals("0.0.0.0")
						|| Mylan_Main_Activity.p3_addr.equals(""))
						return false;
				else
					ip_printer_choosed[0] = Mylan_Main_Activity.p3_addr;
					break;
			case 4:
				if (Mylan_Main_Activity.p4_addr.equals("0.0.0.0")
						|| Mylan_Main_Activity.p4_addr.equals(""))
						return false;
				else
					ip_printer_choosed[0] = Mylan_Main_Activity.p4_addr;
					break;
			case 5:
				if (Mylan_Main_Activity.p5_addr.equals("0.0.0.0")
						|| Mylan_Main_Activity.p5_addr.equals(""))
						return false;
				else
					ip_printer_choosed[0] = Mylan_Main_Activity.p5_addr;
					break;
			case 6:
				if (Mylan_Main_Activity.p6_addr.equals("0.0.0.0")
						|| Mylan_Main_Activity.p6_addr.equals(""))
						return false;
				else
					ip_printer_choosed[0] = Mylan_Main_Activity.p6_addr;
				break;
			case 7:
				if (Mylan_Main_Activity.p7_addr.equals("0.0.0.0")
						|| Mylan_Main_Activity.p7_addr.equals(""))
					return false;
				else
					ip_printer_choosed[0] = Mylan_Main_Activity.p7_addr;
				break;
			case 8:
				if (Mylan_Main_Activity.p8_addr.equals("0.0.0.0")
						|| Mylan_Main_Activity.p8_addr.equals(""))
						return false;
				else
					ip_printer_choosed[0] = Mylan_Main_Activity.p8_addr;
					break;
			case 9:
				if (Mylan_Main_Activity.p9_addr.equals("0.0.0.0")
						|| Mylan_Main_Activity.p9_addr.equals(""))
						return false;
				else
					ip_printer_choosed[0] = Mylan_Main_Activity.p9_addr;
					break;
			case 10:
				if (Mylan_Main_Activity.p10_addr.equals("0.0.0.0")
						|| Mylan_Main_Activity.p10_addr.equals(""))
						return false;
				else
					ip_printer_choosed[0] = Mylan_Main_Activity.p10_addr;
					break;

		}
		try {
			// getByName accepts a dotted address or a host name; an unresolvable name throws
			// UnknownHostException, an IOException, so it returns false like a failed send.
			InetAddress local = InetAddress.getByName(ip_printer_choosed[0]);
			// The message is plain ASCII, so its char length equals the number of bytes getBytes
			// returns.
			DatagramPacket packet_send = new DatagramPacket(message_data
					.getBytes(), message_data.length(), local, port_printer);
			socket_request_information.send(packet_send);

		} catch (IOException e) {
			return false;
		}
		return true;
	}

	/**
	 * Same address selection and send as ask_information2, but with no result: an unset address
	 * returns silently and send errors are swallowed.
	 */
	public static void ask_information() {

		String message_data = "^1x01CS\n";
		int port_printer = 8888;
		String[] ip_printer_choosed = { "" };
		switch (Mylan_Main_Activity.select_p) {
			case 1:
				if (Mylan_Main_Activity.p1_addr.equals("0.0.0.0")
						|| Mylan_Main_Activity.p1_addr.equals(""))
					return;
				else
					ip_printer_choosed[0] = Mylan_Main_Activity.p1_addr;
				break;
			case 2:
				if (Mylan_Main_Activity.p2_addr.equals("0.0.0.0")
						|| Mylan_Main_Activity.p2_addr.equals(""))
					return;
				else
					ip_printer_choosed[0] = Mylan_Main_Activity.p2_addr;
				break;
			case 3:
				if (Mylan_Main_Activity.p3_addr.equals("0.0.0.0")
						|| Mylan_Main_Activity.p3_addr.equals(""))
					return;
				else
					ip_printer_choosed[0] = Mylan_Main_Activity.p3_addr;
				break;
			case 4:
				if (Mylan_Main_Activity.p4_addr.equals("0.0.0.0")
						|| Mylan_Main_Activity.p4_addr.equals(""))
					return;
				else
					ip_printer_choosed[0] = Mylan_Main_Activity.p4_addr;
				break;
			case 5:
				if (Mylan_Main_Activity.p5_addr.equals("0.0.0.0")
						|| Mylan_Main_Activity.p5_addr.equals(""))
					return;
				else
					ip_printer_choosed[0] = Mylan_Main_Activity.p5_addr;
				break;
			case 6:
				if (Mylan_Main_Activity.p6_addr.equals("0.0.0.0")
						|| Mylan_Main_Activity.p6_addr.equals(""))
					return;
				else
					ip_printer_choosed[0] = Mylan_Main_Activity.p6_addr;
				break;
			case 7:
				if (Mylan_Main_Activity.p7_addr.equals("0.0.0.0")
						|| Mylan_Main_Activity.p7_addr.equals(""))
					return;
				else
					ip_printer_choosed[0] = Mylan_Main_Activity.p7_addr;
				break;
			case 8:
				if (Mylan_Main_Activity.p8_addr.equals("0.0.0.0")
						|| Mylan_Main_Activity.p8_addr.equals(""))
					return;
				else
					ip_printer_choosed[0] = Mylan_Main_Activity.p8_addr;
				break;
			case 9:
				if (Mylan_Main_Activity.p9_addr.equals("0.0.0.0")
						|| Mylan_Main_Activity.p9_addr.equals(""))
					return;
				else
					ip_printer_choosed[0] = Mylan_Main_Activity.p9_addr;
				break;
			case 10:
				if (Mylan_Main_Activity.p10_addr.equals("0.0.0.0")
						|| Mylan_Main_Activity.p10_addr.equals(""))
					return;
				else
					ip_printer_choosed[0] = Mylan_Main_Activity.p10_addr;
				break;

		}
		try {
			InetAddress local = InetAddress.getByName(ip_printer_choosed[0]);
			DatagramPacket packet_send = new DatagramPacket(message_data
					.getBytes(), message_data.length(), local, port_printer);
			socket_request_information.send(packet_send);

		} catch (IOException e) {
		}

	}

}
