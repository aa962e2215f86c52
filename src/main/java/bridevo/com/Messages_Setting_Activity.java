/*
 * Lets the user compose a two-line printer message, insert bracketed tags for counter, shift code,
 * time and dates at the cursor, and send settings and the message as text commands through
 * Send_UDP_Command.send_message. The date tag comes from a chain of three dialogs: format, then
 * separator, then current or expiry date. That chain shares item_date_format1, item_separator and
 * command_date_format, so the steps must run in that order. On send, each tag is swapped for a
 * backtick printer code, and a successful send is appended with a timestamp to recentMessages.txt
 * on external storage. The file is then reread into the list, and tapping a row parses its two
 * lines back into the edit fields.
 */
package bridevo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.text.DateFormat;
import java.util.Date;

import bridevo.com.custom.RelativeLayoutButtonMessage;

/**
 * Each settings change is sent as its own newline-terminated "^1?01CS" command string, and most
 * actions are also written to the log through Mylan_Main_Activity.write_log.
 */
public class Messages_Setting_Activity extends Activity {
	// init entities
	EditText messages_input, messages_line_two;
	/**
	 * Shows one row per line of recentMessages.txt, or a single "No message" row when the file is
	 * empty.
	 */
	ListView myListRecentMessages;

	/**
	 * str_preview_messages holds the edit text after the latest tag insertion.
	 * str_messages_to_send holds the converted message only while the send click runs and is
	 * cleared after a successful send.
	 */
	String str_preview_messages = "", str_messages_to_send = "";

	// Time and date formats
	CharSequence[] time_formats = { "hh:mm:ss tt", "hh:mm tt", "HH:mm:ss", "HH:mm" };
	/**
	 * The dialog shows these nine labels, and the label chosen becomes the text inside the
	 * inserted date tag, with its '/' possibly swapped for the chosen separator. The row index
	 * plus one (1..9) is what is sent to the printer.
	 */
	CharSequence[] date_format_array = { "dd/mm/yy", "dd/mm/yyyy", "mm/dd/yy", "mm/dd/yyyy", "yy/mm/dd", "yyyy/mm/dd", "dd", "Julian date",
			"Julian date/yy" };

	/**
	 * item_date_format1 starts at 1, row 0 of the date dialog. Each dialog opens on the last choice,
	 * so pressing OK without touching the list sends and shows the row that is checked.
	 */
	int item_time_format, item_date_format1 = 1, item_separator = 0;
	/**
	 * Built in two steps: the date dialog sets prefix plus format number, and the separator dialog
	 * appends the separator number and newline, sends it, then resets it to "".
	 */
	String command_date_format;

	// Network information
	int network_sate;

	// Recent messages
	private BufferedReader br;
	/**
	 * Both readers are reopened on every list refresh; numberLine only counts the lines so the
	 * array can be sized before br fills it.
	 */
	private LineNumberReader numberLine;
	// Create String array for listview recent messages
	String arrayMessage[];

	/**
	 * The layout must be set before int_interface looks up views. The list is then filled from the
	 * recent-message file so earlier sends appear at once.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Log disk and network access on the main thread; leaked SQLite objects are fatal
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedSqlLiteObjects()
				.penaltyLog().penaltyDeath().build());
		super.onCreate(savedInstanceState);
		// Every findViewById in int_interface depends on this layout being in place, so this call
		// must stay before int_interface().
		setContentView(R.layout.messages_setting);
		// init interface control
		int_interface();

		// Read recent message file and update recent messages listview
		readFileAndUpdateRecentMessagesListView();
	}

	// This function define the init interface action
	public void int_interface() {
		// Keeps the keyboard closed when the screen opens, even though the two edit fields are on
		// it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// init entities
		messages_input = (EditText) findViewById(R.id.messages_input);
		messages_line_two = (EditText) findViewById(R.id.message_line_two);
		myListRecentMessages = (ListView) findViewById(R.id.list_message);

		// Each of the four tag buttons wraps an existing layout view by id and fills its own label
		// and icon; only the time and date buttons open dialogs, while counter and shift code
		// insert a tag directly.
		RelativeLayoutButtonMessage btn_Message_Time = new RelativeLayoutButtonMessage(this, R.id.btn_Message_Time);
		btn_Message_Time.setBackgroundResource(R.drawable.bg_button_on_message);
		btn_Message_Time.setText(R.id.text_button_message, getString(R.string.message_time));
		btn_Message_Time.setImageResource(R.id.icon_button_message, R.drawable.message_time);

		RelativeLayoutButtonMessage btn_Message_Date = new RelativeLayoutButtonMessage(this, R.id.btn_Message_Date);
		btn_Message_Date.setBackgroundResource(R.drawable.bg_button_on_message);
		btn_Message_Date.setText(R.id.text_button_message, getString(R.string.message_date));
		btn_Message_Date.setImageResource(R.id.icon_button_message, R.drawable.message_date);

		RelativeLayoutButtonMessage btn_Message_Counter = new RelativeLayoutButtonMessage(this, R.id.btn_Message_Counter);
		btn_Message_Counter.setBackgroundResource(R.drawable.bg_button_on_message);
		btn_Message_Counter.setText(R.id.text_button_message, getString(R.string.message_count));
		btn_Message_Counter.setImageResource(R.id.icon_button_message, R.drawable.message_count);

		RelativeLayoutButtonMessage btn_Message_ShiftCode = new RelativeLayoutButtonMessage(this, R.id.btn_Message_ShiftCode);
		btn_Message_ShiftCode.setBackgroundResource(R.drawable.bg_button_on_message);
		btn_Message_ShiftCode.setText(R.id.text_button_message, getString(R.string.message_shift));
		btn_Message_ShiftCode.setImageResource(R.id.icon_button_message, R.drawable.message_shift);

		// Toggling this box either way opens the logo position dialog; the box state itself is
		// never sent, only the radio choice made in that dialog.
		final CheckBox add_logo = (CheckBox) findViewById(R.id.enable_logo);

		ImageView send_messages = (ImageView) findViewById(R.id.send_messages);

		final CheckBox use_big_font = (CheckBox) findViewById(R.id.use_big_font);
		// Fires on each toggle and sends the new state at once: checked sends "^1U01CS1\n",
		// unchecked sends "^1U01CS0\n".
		use_big_font.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (use_big_font.isChecked()) {
					String command = "^1U01CS1\n";
					Send_UDP_Command.send_message(command);
					Toast.makeText(getBaseContext(), getString(R.string.select_the_big_font), Toast.LENGTH_SHORT).show();

					Mylan_Main_Activity.write_log("Select the big font.");
				} else {
					String command = "^1U01CS0\n";
					Send_UDP_Command.send_message(command);
					Toast.makeText(getBaseContext(), getString(R.string.select_the_small_font), Toast.LENGTH_SHORT).show();

					Mylan_Main_Activity.write_log("Select the small font.");
				}
			}
		});

		// Time and date tags need a format choice first, so these buttons open dialogs instead of
		// inserting text directly.
		btn_Message_Time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingTimeDialog();
			}
		});

		btn_Message_Date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingDateDialog();
			}
		});

		add_logo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (add_logo.isChecked()) {
					LogoPositionDialog();
				} else {
					LogoPositionDialog();
				}
			}
		});

		// Inserts "[Counter]" at the cursor of whichever line has focus; if neither field has
		// focus, nothing happens. Example: "abcdef" with the cursor at 3 becomes "abc[Counter]def"
		// and the cursor moves to the end, not after the tag.
		btn_Message_Counter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (messages_input.isFocused()) {
					// getSelectionStart is the start of any selection, so selected text is kept
					// and the tag is inserted before it rather than replacing it.
					int index_currsor = messages_input.getSelectionStart();
					String messages = messages_input.getText().toString();
					str_preview_messages = messages.substring(0, index_currsor) + "[" + "Counter" + "]"
							+ messages.substring(index_currsor, messages.length());

					messages_input.setText(str_preview_messages);
					messages_input.setSelection(str_preview_messages.length());
				} else if (messages_line_two.isFocused()) {
					int index_currsor = messages_line_two.getSelectionStart();
					String messages = messages_line_two.getText().toString();
					str_preview_messages = messages.substring(0, index_currsor) + "[" + "Counter" + "]"
							+ messages.substring(index_currsor, messages.length());

					messages_line_two.setText(str_preview_messages);
					messages_line_two.setSelection(str_preview_messages.length());
				}
			}
		});

		// Same insertion as the counter button but with "[ShiftCode]", which the send step turns
		// into "`S`".
		btn_Message_ShiftCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (messages_input.isFocused()) {
					int index_currsor = messages_input.getSelectionStart();
					String messages = messages_input.getText().toString();
					str_preview_messages = messages.substring(0, index_currsor) + "[" + "ShiftCode" + "]"
							+ messages.substring(index_currsor, messages.length());

					messages_input.setText(str_preview_messages);
					messages_input.setSelection(str_preview_messages.length());
				} else if (messages_line_two.isFocused()) {
					int index_currsor = messages_line_two.getSelectionStart();
					String messages = messages_line_two.getText().toString();
					str_preview_messages = messages.substring(0, index_currsor) + "[" + "ShiftCode" + "]"
							+ messages.substring(index_currsor, messages.length());

					messages_line_two.setText(str_preview_messages);
					messages_line_two.setSelection(str_preview_messages.length());
				}
			}
		});

		// On long click event to clear messages input
		messages_input.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// A long press empties only this line. Returning false leaves the event
				// unconsumed, so the field's own long-press handling still runs.
				messages_input.setText("");
				Toast.makeText(getBaseContext(), getString(R.string.clear_done), Toast.LENGTH_SHORT).show();
				return false;
			}
		});

		messages_line_two.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				messages_line_two.setText("");
				Toast.makeText(getBaseContext(), getString(R.string.clear_done), Toast.LENGTH_SHORT).show();
				return false;
			}
		});

		// send messages to printer
		send_messages.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both lines are read as typed, with tags still in bracket form, so the
				// 64-character limit counts the tags at full length, not their shorter printer
				// codes.
				String line1_str = messages_input.getText().toString();
				String line2_str = messages_line_two.getText().toString();
				// Both lines must be 64 characters or fewer; otherwise no command is sent and the
				// else branch picks a warning.
				if (line1_str.length() <= 64 & line2_str.length() <= 64)
				{
					str_messages_to_send = "@`1" + line1_str + "@`2" + line2_str;

					// Replace the placeholders with printer codes
					str_messages_to_send = str_messages_to_send.replace("[Counter]", "`C`");
					// Each pattern starts with '[' and ends with ']' and has no other brackets, so
					// no pattern can match inside another and the order of these replacements does
					// not change the result.
					str_messages_to_send = str_messages_to_send.replace("[ShiftCode]", "`S`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:Julian date]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:Julian date]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:Julian date/yy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:Julian date-yy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:Julian date.yy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:Julian date yy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:Julian date/yy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:Julian date-yy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:Julian date.yy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:Julian date yy]", "`E`");

					// Every current-date tag, whatever its format or separator, becomes "`D`" and
					// every expiry tag becomes "`E`". The format itself is sent separately by the
					// date dialogs, not carried in the message.
					str_messages_to_send = str_messages_to_send.replace("[Cur:dd]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:dd]", "`E`");

					str_messages_to_send = str_messages_to_send.replace("[Cur:dd/mm/yyyy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:mm/dd/yyyy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:yy/mm/dd]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:mm/dd/yy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:dd/mm/yy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:mmm/dd/yy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:yyyy/mm/dd]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:mmm/dd/yyyy]", "`D`");

					str_messages_to_send = str_messages_to_send.replace("[Cur:dd-mm-yyyy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:mm-dd-yyyy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:yy-mm-dd]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:mm-dd-yy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:dd-mm-yy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:mmm-dd-yy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:yyyy-mm-dd]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:mmm-dd-yyyy]", "`D`");

					str_messages_to_send = str_messages_to_send.replace("[Cur:dd.mm.yyyy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:mm.dd.yyyy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:yy.mm.dd]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:mm.dd.yy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:dd.mm.yy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:mmm.dd.yy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:yyyy.mm.dd]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:mmm.dd.yyyy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:dd mm yyyy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:mm dd yyyy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:yy mm dd]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:mm dd yy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:dd mm yy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:yyyy mm dd]", "`D`");

					str_messages_to_send = str_messages_to_send.replace("[Cur:ddmmyyyy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:mmddyyyy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:yymmdd]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:mmddyy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:ddmmyy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:mmmddyy]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:yyyymmdd]", "`D`");
					str_messages_to_send = str_messages_to_send.replace("[Cur:mmmddyyyy]", "`D`");

					str_messages_to_send = str_messages_to_send.replace("[Exp:dd/mm/yyyy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:mm/dd/yyyy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:yy/mm/dd]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:mm/dd/yy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:dd/mm/yy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:mmm/dd/yy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:yyyy/mm/dd]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:mmm/dd/yyyy]", "`E`");

					str_messages_to_send = str_messages_to_send.replace("[Exp:dd-mm-yyyy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:mm-dd-yyyy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:yy-mm-dd]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:mm-dd-yy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:dd-mm-yy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:mmm-dd-yy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:yyyy-mm-dd]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:mmm-dd-yyyy]", "`E`");

					str_messages_to_send = str_messages_to_send.replace("[Exp:dd.mm.yyyy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:mm.dd.yyyy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:yy.mm.dd]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:mm.dd.yy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:dd.mm.yy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:mmm.dd.yy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:yyyy.mm.dd]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:mmm.dd.yyyy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:dd mm yyyy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:mm dd yyyy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:yy mm dd]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:mm dd yy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:dd mm yy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:yyyy mm dd]", "`E`");

					str_messages_to_send = str_messages_to_send.replace("[Exp:ddmmyyyy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:mmddyyyy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:yymmdd]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:mmddyy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:ddmmyy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:mmmddyy]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:yyyymmdd]", "`E`");
					str_messages_to_send = str_messages_to_send.replace("[Exp:mmmddyyyy]", "`E`");

					// All time tags, including those built from the four time_formats entries,
					// collapse to "`T`"; the chosen time format reached the printer earlier via
					// the "^1I01CS" command.
					str_messages_to_send = str_messages_to_send.replace("[h:mm tt]", "`T`");
					str_messages_to_send = str_messages_to_send.replace("[hh:mm tt]", "`T`");
					str_messages_to_send = str_messages_to_send.replace("[H:mm]", "`T`");
					str_messages_to_send = str_messages_to_send.replace("[h:mm:ss tt]", "`T`");
					str_messages_to_send = str_messages_to_send.replace("[hh:mm:ss tt]", "`T`");
					str_messages_to_send = str_messages_to_send.replace("[H:mm:ss]", "`T`");
					str_messages_to_send = str_messages_to_send.replace("[HH:mm:ss]", "`T`");
					str_messages_to_send = str_messages_to_send.replace("[HH:mm]", "`T`");

					// Looks up the same view as the messages_input field; its text is used only
					// for the log line below.
					EditText messages_input = (EditText) findViewById(R.id.messages_input);
					// A false result from send_message is treated as no printer being reachable,
					// and the dialog shown then leaves this screen for the printer list.
					if (Send_UDP_Command.send_message("^1M01CS" + str_messages_to_send + "\n") == false) {
						WarningNoPrinterConnectionDialog();
					} else {
						Toast.makeText(getBaseContext(), getString(R.string.send_message_to_printer_done), Toast.LENGTH_LONG).show();
						// Cleared so the next send starts from a fresh string; the edit fields
						// keep their text.
						str_messages_to_send = "";
						Mylan_Main_Activity.write_log("Send message to printer done. Messages : " + messages_input.getText().toString());

						// Save line 1 and line 2 to the recent message file
						EditText line1 = (EditText) findViewById(R.id.messages_input);
						EditText line2 = (EditText) findViewById(R.id.message_line_two);
						// Get current date time
						Date date = new Date();
						// Uses the device's default date-time style, so the saved timestamp text
						// varies with the device locale.
						DateFormat format = DateFormat.getDateTimeInstance();
						String str_date_time = format.format(date);

						// Create string to save to file
						String str_msg_to_save = "Line 1: \"" + line1.getText().toString() + "\" Line 2: \"" + line2.getText().toString()
								+ "\" send at: " + str_date_time + "\r\n";

						saveRecentMessages(str_msg_to_save);

						// Read recent message file and update recent messages
						// listview
						readFileAndUpdateRecentMessagesListView();
					}
				}
				else{
					// The warning shown depends on which line exceeded 64 characters.
					if(line1_str.length() > 64 && line2_str.length() <= 64)
					{
						WarningMessageLine1IsTooLongDialog();
					}
					else if(line1_str.length() <= 64 && line2_str.length() > 64){
						WarningMessageLine2IsTooLongDialog();
					}
					else if(line1_str.length() > 64 && line2_str.length() > 64){
						WarningMessageBothAreTooLongDialog();
					}		
				}
			}
		});

		// List recent message action
		myListRecentMessages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
				// Load the recent message to the two line messages
				// messages_input and messages_line_two input.
				String string_item_recentMessage = arrayMessage[position];
				// The placeholder row from an empty file ends with "No message" and is skipped, so
				// only real saved lines are parsed.
				if (!string_item_recentMessage.endsWith("No message")) {
					int line1_endIndex = string_item_recentMessage.indexOf("Line 2:");
					int line2_startIndex = string_item_recentMessage.indexOf("Line 2:");
					int line2_endIndex = string_item_recentMessage.indexOf("send at:");

					String line1 = string_item_recentMessage.substring(9, line1_endIndex - 2);
					String line2 = string_item_recentMessage.substring(line2_startIndex + 9, line2_endIndex - 2);

					messages_input.setText(line1);
					messages_line_two.setText(line2);
				}
			}
		});
	}

	// Select time dialog
	public void SettingTimeDialog() {
		// The list opens on item_time_format, which starts at 0 and then keeps the last row
		// tapped.
		new AlertDialog.Builder(Messages_Setting_Activity.this)
				.setTitle(getString(R.string.select_time_format)).setSingleChoiceItems(time_formats, item_time_format, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						// Stored on every tap, even if the dialog is later cancelled, so the next
						// opening shows that row checked.
						item_time_format = item;
					}
				}).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Set time format
						String command_time_format = "^1I01CS" + String.valueOf(item_time_format) + "\n";
						// Sends the 0-based row as one digit, e.g. "HH:mm" (row 3) sends
						// "^1I01CS3\n". The command goes out whether or not a tag can be inserted.
						Send_UDP_Command.send_message(command_time_format);
						if (messages_input.isFocused()) {
							int index_currsor = messages_input.getSelectionStart();
							String messages = messages_input.getText().toString();
							// Inserts the chosen format label as a tag, e.g. "[HH:mm]", which the
							// send step converts to "`T`".
							str_preview_messages = messages.substring(0, index_currsor) + "[" + time_formats[item_time_format] + "]"
									+ messages.substring(index_currsor, messages.length());

							messages_input.setText(str_preview_messages);
							messages_input.setSelection(str_preview_messages.length());
						} else if (messages_line_two.isFocused()) {
							int index_currsor = messages_line_two.getSelectionStart();
							String messages = messages_line_two.getText().toString();
							str_preview_messages = messages.substring(0, index_currsor) + "[" + time_formats[item_time_format] + "]"
									+ messages.substring(index_currsor, messages.length());

							messages_line_two.setText(str_preview_messages);
							messages_line_two.setSelection(str_preview_messages.length());
						}

						Toast.makeText(getBaseContext(), getString(R.string.set_time_format_done), Toast.LENGTH_SHORT).show();
						Mylan_Main_Activity.write_log("Select time format " + time_formats[item_time_format]);
					}
				}).setNegativeButton(getString(R.string.cancel), null).create().show();
	}

	// Warning no printer connection dialog
	public void WarningNoPrinterConnectionDialog() {
		// Offered after a send whose send_message call returned false. OK closes this screen and
		// opens the printer list.
		new AlertDialog.Builder(Messages_Setting_Activity.this)
				.setTitle(getString(R.string.no_printer_connected) + "                                          ")
				.setMessage(getString(R.string.please_search_all_of_printers))
				.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// finish() comes before startActivity, so this screen is removed from the
						// back stack and Back from the printer list does not return here.
						finish();
						Intent printers = new Intent(Messages_Setting_Activity.this, Control_Many_Printer_Activity.class);
						startActivity(printers);
					}
				}).create().show();
	}

	// Select date dialog
	public void SettingDateDialog() {
		// Offsets by one because the list is 0-based while item_date_format1 holds the 1-based
		// number sent to the printer.
		new AlertDialog.Builder(Messages_Setting_Activity.this)
				.setTitle(getString(R.string.select_date_format)).setSingleChoiceItems(date_format_array, item_date_format1 - 1, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						// Example: tapping "dd/mm/yyyy" (row 1) stores 2.
						item_date_format1 = item + 1;
					}
				}).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Set date format
						command_date_format = "^1A01CS" + String.valueOf(item_date_format1);
						// Only the first half of the date command is built here. Nothing is sent
						// until the separator dialog's OK, and cancelling that dialog leaves this
						// partial command unsent.
						Mylan_Main_Activity.write_log("Select date format: " + date_format_array[item_date_format1 - 1]);
						// Continues the chain; command_date_format must be set before the
						// separator dialog appends to it.
						SettingDateSelectASeparatorDialog();
					}
				}).setNegativeButton(getString(R.string.cancel), null).create().show();
	}

	// Select Separator dialog
	public void SettingDateSelectASeparatorDialog() {
		// Row index 0..4 is both the digit appended to the date command and the case that decides
		// which character replaces '/' in the inserted tag.
		final CharSequence[] separators = { "Slash ( / ) ", "Dash ( - ) ", "Dot ( . ) ", "Space ( )", "No separator" };
		new AlertDialog.Builder(Messages_Setting_Activity.this)
				.setTitle(getString(R.string.select_separator)).setSingleChoiceItems(separators, item_separator, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						// Kept between openings, so both the next dialog and the later tag
						// insertion see this choice.
						item_separator = item;
					}
				}).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Set date format
						command_date_format = command_date_format + String.valueOf(item_separator) + "\n";
						// Completes and sends the date command. Example: "dd/mm/yyyy" with Dash
						// sends "^1A01CS21\n".
						Send_UDP_Command.send_message(command_date_format);

						Mylan_Main_Activity.write_log("Select date separator: " + separators[item_separator]);

						Toast.makeText(getBaseContext(), "Set date format done.", Toast.LENGTH_SHORT).show();
						// Reset so the next date chain starts a fresh command instead of appending
						// to this one.
						command_date_format = "";

						// Continue with choosing expire or current date
						SelectDateExpireDialog();
					}
				}).setNegativeButton(getString(R.string.cancel), null).create().show();
	}

	// Select date expire dialog
	public void SelectDateExpireDialog() {
		// The two radio buttons come from an inflated layout rather than a RadioGroup, so the
		// listeners below keep them mutually exclusive by hand.
		View expire_dialog = LayoutInflater.from(Messages_Setting_Activity.this).inflate(R.layout.select_date_expire, null);
		final RadioButton expire_date_check = (RadioButton) expire_dialog.findViewById(R.id.expire_date_check);
		final RadioButton current_date_check = (RadioButton) expire_dialog.findViewById(R.id.current_date_check);

		expire_date_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (expire_date_check.isChecked()) {
					current_date_check.setChecked(false);
				}
			}
		});

		current_date_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (current_date_check.isChecked()) {
					expire_date_check.setChecked(false);
				}
			}
		});

		// OK without either button checked inserts nothing. Cancel is not offered, so the dialog
		// closes only through OK or dismissal.
		new AlertDialog.Builder(Messages_Setting_Activity.this)
				.setTitle(getString(R.string.select_type_of_date) + "\t\t\t\t\t\t").setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// check_connection sets network_sate and, when Wi-Fi is not connected,
						// opens the Wi-Fi warning itself; the tag is then not inserted.
						check_connection();
						if (network_sate == 1) {
							// The four branches below differ only in the "Exp:" or "Cur:" prefix
							// and the target field. Each one takes the chosen format label and
							// swaps '/' according to item_separator.
							if (expire_date_check.isChecked()) {
								if (messages_input.isFocused()) {
									int index_currsor = messages_input.getSelectionStart();
									String messages = messages_input.getText().toString();

									// item_date_format1 is 1-based, so subtracting 1 picks the
									// label shown in the format dialog.
									String str_temp = (String) date_format_array[item_date_format1 - 1];
									// Example: format "dd/mm/yyyy" with Dash (1) becomes
									// "dd-mm-yyyy", so the tag is "[Exp:dd-mm-yyyy]", which the
									// send step turns into "`E`". Labels with no '/' such as "dd"
									// are unchanged by any case.
									switch (item_separator) {
									case 0: {

										break;
									}
									case 1: {
										// Change "/" to "-"
										str_temp = str_temp.replace('/', '-');
										break;
									}
									case 2: {
										// Change "/" to "."
										str_temp = str_temp.replace('/', '.');

										break;
									}
									case 3: {
										// Change "/" to space
										str_temp = str_temp.replace('/', ' ');
										break;
									}
									case 4: {

										break;
									}
									}

									// The tag is placed at the cursor and the cursor is moved to
									// the end of the whole text, as with the other tag buttons.
									str_preview_messages = messages.substring(0, index_currsor) + "[" + "Exp:" + str_temp + "]"
											+ messages.substring(index_currsor, messages.length());

									messages_input.setText(str_preview_messages);
									messages_input.setSelection(str_preview_messages.length());
								} else if (messages_line_two.isFocused()) {
									int index_currsor = messages_line_two.getSelectionStart();
									String messages = messages_line_two.getText().toString();

									String str_temp = (String) date_format_array[item_date_format1 - 1];
									switch (item_separator) {
									case 0: {

										break;
									}
									case 1: {
										// Change "/" to "-"
										str_temp = str_temp.replace('/', '-');
										break;
									}
									case 2: {
										// Change "/" to "."
										str_temp = str_temp.replace('/', '.');

										break;
									}
									case 3: {
										// Change "/" to space
										str_temp = str_temp.replace('/', ' ');
										break;
									}
									case 4: {

										break;
									}
									}

									str_preview_messages = messages.substring(0, index_currsor) + "[" + "Exp:" + str_temp + "]"
											+ messages.substring(index_currsor, messages.length());

									messages_line_two.setText(str_preview_messages);
									messages_line_two.setSelection(str_preview_messages.length());
								}
							} else if (current_date_check.isChecked()) {
								if (messages_input.isFocused()) {
									int index_currsor = messages_input.getSelectionStart();
									String messages = messages_input.getText().toString();

									String str_temp = (String) date_format_array[item_date_format1 - 1];
									switch (item_separator) {
									case 0: {

										break;
									}
									case 1: {
										// Change "/" to "-"
										str_temp = str_temp.replace('/', '-');
										break;
									}
									case 2: {
										// Change "/" to "."
										str_temp = str_temp.replace('/', '.');

										break;
									}
									case 3: {
										// Change "/" to space
										str_temp = str_temp.replace('/', ' ');
										break;
									}
									case 4: {

										break;
									}
									}

									// Example: "dd" gives "[Cur:dd]", which the send step converts
									// to "`D`".
									str_preview_messages = messages.substring(0, index_currsor) + "[" + "Cur:" + str_temp + "]"
											+ messages.substring(index_currsor, messages.length());

									messages_input.setText(str_preview_messages);
									messages_input.setSelection(str_preview_messages.length());
								} else if (messages_line_two.isFocused()) {
									int index_currsor = messages_line_two.getSelectionStart();
									String messages = messages_line_two.getText().toString();

									String str_temp = (String) date_format_array[item_date_format1 - 1];
									switch (item_separator) {
									case 0: {

										break;
									}
									case 1: {
										// Change "/" to "-"
										str_temp = str_temp.replace('/', '-');
										break;
									}
									case 2: {
										// Change "/" to "."
										str_temp = str_temp.replace('/', '.');

										break;
									}
									case 3: {
										// Change "/" to space
										str_temp = str_temp.replace('/', ' ');
										break;
									}
									case 4: {

										break;
									}
									}

									str_preview_messages = messages.substring(0, index_currsor) + "[" + "Cur:" + str_temp + "]"
											+ messages.substring(index_currsor, messages.length());

									messages_line_two.setText(str_preview_messages);
									messages_line_two.setSelection(str_preview_messages.length());
								}
							}
						}
					}
				}).setView(expire_dialog).create().show();
	}

	// Display network warning message
	public void WarningNoInternetConnetionDialog() {
		// Shown by check_connection when Wi-Fi is not connected. Its positive button tries to
		// switch Wi-Fi on, and Cancel does nothing.
		new AlertDialog.Builder(Messages_Setting_Activity.this)
				.setTitle(getString(R.string.network_information) + "                                               ")
				.setMessage(getString(R.string.can_not_connect_with_printer)).setNegativeButton(getString(R.string.cancel), null)
				.setPositiveButton(getString(R.string.turn_on_wifi), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						WifiManager wifi;
						wifi = (WifiManager) getSystemService(WIFI_SERVICE);
						// turnOnWifi repeats this check; here it only runs when Wi-Fi is off, so
						// its "already on" toast is not shown from this path.
						if (wifi.isWifiEnabled() == false) {
							turnOnWifi();
						}
					}
				}).create().show();
	}
	
	// Display message length warning dialog
	public void WarningMessageLine1IsTooLongDialog() {
		// The three length warnings are information only; their OK handlers are empty, and the
		// typed text is left for the user to shorten.
		new AlertDialog.Builder(Messages_Setting_Activity.this)
				.setTitle(getString(R.string.message_length)).setMessage(getString(R.string.length_of_line_1))
				.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create().show();
	}
	
	// Display message length warning dialog
	public void WarningMessageLine2IsTooLongDialog() {
		new AlertDialog.Builder(Messages_Setting_Activity.this)
				.setTitle(getString(R.string.message_length)).setMessage(getString(R.string.length_of_line_2))
				.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create().show();
	}
	
	// Display message length warning dialog
	public void WarningMessageBothAreTooLongDialog() {
		new AlertDialog.Builder(Messages_Setting_Activity.this)
				.setTitle(getString(R.string.message_length)).setMessage(getString(R.string.both_of_line_1_and_line_2))
				.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create().show();
	}

	// Logo position dialog
	public void LogoPositionDialog() {
		// Like the date-type dialog, these radio buttons are plain views in an inflated layout and
		// are kept exclusive by the listeners below.
		View sett_dialog = LayoutInflater.from(Messages_Setting_Activity.this).inflate(R.layout.logo_position, null);
		final RadioButton disable_logo = (RadioButton) sett_dialog.findViewById(R.id.disable_logo);
		final RadioButton enable_prefix = (RadioButton) sett_dialog.findViewById(R.id.enable_prefix);
		final RadioButton enable_suffix = (RadioButton) sett_dialog.findViewById(R.id.enable_suffix);

		// Checking any one button unchecks the other two; unchecking fires the listeners too, but
		// the isChecked test makes them do nothing then.
		disable_logo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (disable_logo.isChecked()) {
					enable_prefix.setChecked(false);
					enable_suffix.setChecked(false);
				}
			}
		});

		enable_prefix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (enable_prefix.isChecked()) {
					disable_logo.setChecked(false);
					enable_suffix.setChecked(false);
				}
			}
		});

		enable_suffix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (enable_suffix.isChecked()) {
					disable_logo.setChecked(false);
					enable_prefix.setChecked(false);
				}
			}
		});

		// OK sends one logo command: suffix "^1L01CS2\n", prefix "^1L01CS1\n", disabled
		// "^1L01CS0\n"; with no button checked nothing is sent.
		new AlertDialog.Builder(Messages_Setting_Activity.this)
				.setTitle(getString(R.string.logo_position)).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The tests run suffix, prefix, disable in turn; with the exclusivity
						// listeners at most one is checked, so the order only matters if that
						// changes.
						if (enable_suffix.isChecked()) {
							Send_UDP_Command.send_message("^1L01CS2\n");

							Toast.makeText(getBaseContext(), getString(R.string.logo_enable_position_suffix), Toast.LENGTH_SHORT).show();
							Mylan_Main_Activity.write_log("Enable logo in message. Position is suffix.");
						} else if (enable_prefix.isChecked()) {
							Send_UDP_Command.send_message("^1L01CS1\n");

							Toast.makeText(getBaseContext(), getString(R.string.logo_enable_position_prefix), Toast.LENGTH_SHORT).show();
							Mylan_Main_Activity.write_log("Enable logo in message. Position is prefix.");
						} else if (disable_logo.isChecked()) {
							Send_UDP_Command.send_message("^1L01CS0\n");

							Toast.makeText(getBaseContext(), getString(R.string.logo_disable), Toast.LENGTH_SHORT).show();
							Mylan_Main_Activity.write_log("Disable logo in message.");

						}
					}
				}).setView(sett_dialog).create().show();
	}

	// Check network connection
	public void check_connection() {
		// Only the Wi-Fi network's state is checked; any other connection type counts as not
		// connected here.
		ConnectivityManager connector = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (connector.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
			// network_sate is 1 only when Wi-Fi is connected; the date-type OK handler reads it
			// right after this call.
			network_sate = 1;
		} else {
			network_sate = 0;
			// Shown here, so callers need only check network_sate and need not show a warning of
			// their own.
			WarningNoInternetConnetionDialog();
		}
	}

	// Turn on Wifi
	public void turnOnWifi() {
		WifiManager turn_on;
		// The request to enable Wi-Fi returns at once and the toast says it will follow shortly;
		// nothing here waits for the connection.
		turn_on = (WifiManager) getSystemService(WIFI_SERVICE);
		if (turn_on.isWifiEnabled() == true) {
			Toast.makeText(getBaseContext(), getString(R.string.wifi_already_turn_on), Toast.LENGTH_SHORT).show();
		} else {
			turn_on.setWifiEnabled(true);
			Toast.makeText(getBaseContext(), getString(R.string.wifi_will_turn_on_in_few_second), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Appends one entry per call to recentMessages.txt in the app folder on external storage. The
	 * caller ends each entry with "\r\n" so it forms one line of the file.
	 */
	void saveRecentMessages(String recentMessage) {
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Global.FOLDER_APPLICATION_NAME + "/",
				"recentMessages.txt");
		// If creating the file fails, the error is logged and the append is still tried below,
		// which logs its own error if it fails too.
		if (file.exists() == false) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				Mylan_Main_Activity.write_log("[Error]: Cannot create recent messages file!" + e);
			}


		}

		BufferedWriter bw;
		try {
			// Opening with append set to true keeps earlier entries, so the file grows by one line
			// per successful send.
			bw = new BufferedWriter(new FileWriter(file, true));
			bw.write(recentMessage);
			bw.close();
		} catch (IOException e) {
			Mylan_Main_Activity.write_log("[Error]: Cannot write to recent messages file!" + e);
		}
	}

	/**
	 * Rebuilds arrayMessage and the list adapter from the whole file, and the list click handler
	 * reads arrayMessage by position. It runs at startup and after each successful send.
	 */
	void readFileAndUpdateRecentMessagesListView() {
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Global.FOLDER_APPLICATION_NAME + "/",
				"recentMessages.txt");
		// A missing file is created empty so the read below finds zero lines and shows the "No
		// message" row.
		if (file.exists() == false) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				Mylan_Main_Activity.write_log("[Error]: The recent message file is not exist. Created new recent messages file!" + e);
			}
		}

		// br reads the text lines while numberLine only counts them. The counted number sizes
		// arrayMessage before br fills it.
		try {
			FileInputStream inputFile = new FileInputStream(file);
			DataInputStream inputData = new DataInputStream(inputFile);
			br = new BufferedReader(new InputStreamReader(inputData));
			String stringLine;
			int i = 0;
			numberLine = new LineNumberReader(new FileReader(file));
			// Skipping to the end makes getLineNumber equal the number of line endings read, with
			// "\r\n" counted once. Example: two saved sends give 2.
			numberLine.skip(Long.MAX_VALUE);

			// Create adapter for recent messages listview
			ArrayAdapter<String> adapter;
			// An empty file has line number 0 and takes the else branch with one placeholder row.
			if (numberLine.getLineNumber() != 0) {
				// it is not empty
				arrayMessage = new String[numberLine.getLineNumber()];

				// readLine strips the "\r\n" endings, so each array element is one saved entry
				// exactly as the click handler expects to parse it.
				while ((stringLine = br.readLine()) != null) {
					arrayMessage[i] = stringLine;
					i++;
				}
				// Init list adapter for message list view
				adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, arrayMessage);

				myListRecentMessages.setAdapter(adapter);
			} else {
				// it is empty
				arrayMessage = new String[1];
				// The click handler tests for this exact ending to skip the placeholder row.
				arrayMessage[0] = "No message";

				// Init list adapter for message list view
				adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, arrayMessage);

				myListRecentMessages.setAdapter(adapter);
			}

		} catch (FileNotFoundException e) {
			// Reached when the file cannot be opened. The list and arrayMessage keep whatever they
			// held before this call.
			Mylan_Main_Activity.write_log("[Error]: The recent messages file \"recentMessage.txt\" not found. At folder /sdcard/"
					+ Global.FOLDER_APPLICATION_NAME + "/");
		} catch (IOException e) {
			Mylan_Main_Activity.write_log("[Error]: Has problem while try to read recent message file! Reset the program to fix this problem" + e);
		}
	}
}
