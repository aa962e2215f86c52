/*
 * Shows the application's event log file in a text view without blocking the UI thread. onCreate
 * shows a spinner and starts a thread that reads the whole file into log_string, then sends an
 * empty message to a Handler on the main thread. The handler either shows a not-found toast or
 * puts the text on screen and releases the builder. error_file_not_found and log_string are
 * written by the reader thread and read by the handler only after the message is sent.
 */
package bridevo.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class Event_Log_Activity extends Activity {

    private BufferedReader br;
    public StringBuilder log_string;
    /**
     * Set only when opening the file throws FileNotFoundException.
     */
    Boolean error_file_not_found = false;
    ProgressDialog read_logfile;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_log_viewer);

        read_logfile = ProgressDialog.show(this, "", "Loading log file, please wait . . . .",
                true);

        // Shows the log on the UI thread once the reader thread is done
        final Handler show_log_handle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A screen closed while loading shows nothing.
                if (isDestroyed())
                    return;
                if (error_file_not_found) {
                    Toast.makeText(getBaseContext(), "Log file \"mylanlog.log\" not found. At folder /sdcard/"
                            + Global.FOLDER_APPLICATION_NAME + "/", Toast.LENGTH_SHORT).show();
                    read_logfile.dismiss();
                }
                else {
                    read_logfile.dismiss();
                    TextView log_viewer = (TextView) findViewById(R.id.log_viewer);
                    log_viewer.setText(log_string.toString());
                    // Dropping the builder lets the possibly large copy of the log be freed once
                    // the view holds the text.
                    log_string = null;
                    Toast.makeText(getBaseContext(), "Loading log file finished !", Toast.LENGTH_SHORT).show();
                }

            }
        };

        Thread loading_log = new Thread(new Runnable() {
            @Override
            public void run() {
                // Reading finishes before the message is sent, so the handler always sees the
                // final content and flag.
                read_log_file();
                show_log_handle.sendEmptyMessage(0);
            }
        });
        loading_log.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the spinner window from outliving the Activity when the screen
        // closes before loading ends.
        read_logfile.dismiss();
    }

    private void read_log_file() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + Global.FOLDER_APPLICATION_NAME + "/", "mylanlog.log");
        // A missing log is created empty, so a first run shows an empty view; the not-found path
        // is only reached when creation fails, e.g. when the folder does not exist.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e1) {
                Mylan_Main_Activity.write_log("Error: The event log file is not exist. Created new event log file!" + e1);
            }
        }
        try {
            FileInputStream inputFile = new FileInputStream(file);
            DataInputStream inputData = new DataInputStream(inputFile);
            br = new BufferedReader(new InputStreamReader(inputData));

            log_string = new StringBuilder();
            String stringLine;
            while ((stringLine = br.readLine()) != null) {
                // readLine strips line terminators, so each line is rejoined with CRLF.
                log_string.append(stringLine + "\r\n");
            }

        } catch (FileNotFoundException e) {
            error_file_not_found = true;
            Mylan_Main_Activity.write_log("[Error] Log file \"mylanlog.log\" not found. At folder /sdcard/"
                    + Global.FOLDER_APPLICATION_NAME + "/. Created new log file.");
        } catch (IOException e) {
        }
    }
}
