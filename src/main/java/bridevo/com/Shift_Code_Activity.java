/*
 * Edits up to five shift codes, each a code with an hour and minute, and applies them in one of
 * two ways chosen by Global.isPrinters1000. When that flag is set, the set button validates the
 * fifteen fields, fills unused rows with a "`" 23:59 placeholder, sorts the rows by time, sends
 * one UDP command through Send_UDP_Command and can store the rows in SharedPreferences for a later
 * reload. Otherwise three radio buttons pick one of the configurations in
 * Global.shift_code_array_global, ReloadAllOfEditTextCodeHourMinute shows it, and a valid edit is
 * stored through Global and inserted into the Vjet1020 message as an "[S.Code" + index + "]" tag.
 */
package bridevo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen holding five shift-code rows; every listener is created in onCreate and reads the row
 * fields directly, so the row widgets must be found before any listener can run.
 */
public class Shift_Code_Activity extends Activity {
	/**
	 * Code text of rows 1 to 5; in the Vjet1020 path each is limited to two characters, and an
	 * empty code marks an unused row.
	 */
	EditText code_1;
	EditText code_2;
	EditText code_3;
	EditText code_4;
	EditText code_5;
	/**
	 * Hour text of rows 1 to 5; the isPrinters1000 path pads a single digit with a leading zero
	 * and rejects values above 23.
	 */
	EditText time_code_1_hour;
	EditText time_code_2_hour;
	EditText time_code_3_hour;
	EditText time_code_4_hour;
	EditText time_code_5_hour;
	/**
	 * Minute text of rows 1 to 5; it is padded and checked the same way, with 59 as the upper
	 * bound.
	 */
	EditText time_code_1_min;
	EditText time_code_2_min;
	EditText time_code_3_min;
	EditText time_code_4_min;
	EditText time_code_5_min;
	/**
	 * Per-row flag, index 0 for row 1, set when a row has a code but no hour; every click rewrites
	 * all five entries before the warning text is built from them.
	 */
	public boolean[] hourFailArrayEmpty= new boolean[5];
	/**
	 * Per-row flag set when the entered hour parses to more than 23, e.g. "24".
	 */
	public boolean[] hourFailArrayGreater23 = new boolean[5];
	/**
	 * Per-row flag set when a row has a code but no minute.
	 */
	public boolean[] minuteFailArrayEmpty= new boolean[5];
	/**
	 * Per-row flag set when the entered minute parses to more than 59, e.g. "60".
	 */
	public boolean[] minuteFailArrayGreater59 = new boolean[5];
	/**
	 * Row entries built on a click in the form code + "HH" + ":" + "mm", e.g. "A07:30"; they are
	 * sorted in place and then joined into the UDP command and the stored preference. An element
	 * is only written for a row whose hour and minute are both non-empty.
	 */
	String[] codeArray = new String[5];
	/**
	 * Result of the checks on one click; each warning branch clears it, and the command is only
	 * sent while it is still true after sorting and counting.
	 */
	public boolean dataNoError = true;
	/**
	 * Name of the SharedPreferences file whose "saveshiftcode" key holds the five concatenated
	 * codeArray entries.
	 */
	public static String PREFS_NAME = "SaveShiftCode";
	/**
	 * Index, 0 to 2, into Global.shift_code_array_global of the configuration shown and edited;
	 * the radio listeners set it, and it is read again from the radio buttons before saving.
	 */
	int shift_code_number_selected = 0;

	/**
	 * Binds the fifteen row fields and the controls, prepares the Vjet1020 view when
	 * isPrinters1000 is false, then installs the radio, set-button and reload listeners.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shift_code_layout);
		// Keeps the soft keyboard hidden when the window gains focus; it appears only once a field
		// is tapped.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		code_1 = (EditText) findViewById(R.id.code_1);
		code_2 = (EditText) findViewById(R.id.code_2);
		code_3 = (EditText) findViewById(R.id.code_3);
		code_4 = (EditText) findViewById(R.id.code_4);
		code_5 = (EditText) findViewById(R.id.code_5);
		time_code_1_hour = (EditText) findViewById(R.id.time_code_1_hour);
		time_code_2_hour = (EditText) findViewById(R.id.time_code_2_hour);
		time_code_3_hour = (EditText) findViewById(R.id.time_code_3_hour);
		time_code_4_hour = (EditText) findViewById(R.id.time_code_4_hour);
		time_code_5_hour = (EditText) findViewById(R.id.time_code_5_hour);
		time_code_1_min = (EditText) findViewById(R.id.time_code_1_min);
		time_code_2_min = (EditText) findViewById(R.id.time_code_2_min);
		time_code_3_min = (EditText) findViewById(R.id.time_code_3_min);
		time_code_4_min = (EditText) findViewById(R.id.time_code_4_min);
		time_code_5_min = (EditText) findViewById(R.id.time_code_5_min);
		Button set_shift_code = (Button) findViewById(R.id.set_shift_code);
		final CheckBox remember_shift_code = (CheckBox) findViewById(R.id.remember_shift_code);
		final CheckBox load_save_shift_code = (CheckBox) findViewById(R.id.load_shift_code);
		final TextView waring_hour =(TextView) findViewById(R.id.warning_for_user_hour);
		final TextView waring_minute =(TextView) findViewById(R.id.warning_for_user_min);
		// One Global instance built on the application context is captured by the radio listener
		// for configuration 2 and by the set-button listener, so both read and write through the
		// same object.
		final Global global = new Global(getApplicationContext());

		final RadioButton scode0_radiobtn 	= (RadioButton) findViewById(R.id.shiftcode0_radiobtn);
		final RadioButton scode1_radiobtn 	= (RadioButton) findViewById(R.id.shiftcode1_radiobtn);
		final RadioButton scode2_radiobtn 	= (RadioButton) findViewById(R.id.shiftcode2_radiobtn);

		// Vjet1020 setup: configurations are chosen by the radio buttons, so the preference load
		// and remember check boxes are disabled and configuration 0 is loaded and shown first.
		if (!Global.isPrinters1000) {

			// Caps each code at two characters; the hour and minute fields keep whatever limits
			// the layout gives them.
			code_1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
			code_2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
			code_3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
			code_4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
			code_5.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
			load_save_shift_code.setEnabled(false);
			remember_shift_code.setEnabled(false);
			scode0_radiobtn.setEnabled(true);
			scode1_radiobtn.setEnabled(true);
			scode2_radiobtn.setEnabled(true);

			/*  Load shift code from AppConfig */
			global.LoadShiftCodeFromAppConfig();

			// Configuration 0 is shown on open, whichever radio button is checked at this point.
			shift_code_number_selected = 0;

			/*  Processing display shift code to EditText */
			String getshitcodeselected = Global.shift_code_array_global[shift_code_number_selected];
			// A configuration string holds five ":"-separated entries of the form
			// code-hour-minute, with "NULL" for an empty row; ReloadAllOfEditTextCodeHourMinute
			// turns each entry into one row of fields.
			ReloadAllOfEditTextCodeHourMinute(getshitcodeselected);
		}

		// Shows configuration 0 when its radio button becomes checked; the body repeats the
		// parsing done by ReloadAllOfEditTextCodeHourMinute.
		scode0_radiobtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// onCheckedChanged also fires when this button is unchecked because another one in
				// the group was picked, so its own state is tested and the fields are only
				// rewritten for the newly checked configuration.
				if(scode0_radiobtn.isChecked())
				{
						/* get shift code selected */
						shift_code_number_selected = 0;
						String getshitcodeselected = Global.shift_code_array_global[shift_code_number_selected];


						/*  Processing display shift code to EditText*/
						if((getshitcodeselected.length() > 0) && !getshitcodeselected.equals("NotConfigShiftCode")) {
							Log.d(Global.LOG, "Shift code selected " + String.valueOf(shift_code_number_selected) + ": " + getshitcodeselected);

							// Splitting on ":" has to give at least five parts, one per row, for
							// the indexes 0 to 4 below.
							String array_of_code[] = getshitcodeselected.split(":");

							// A row is filled only when its part is non-empty and not "NULL"; e.g.
							// "A-07-30" splits on "-" into "A", "07" and "30" for code, hour and
							// minute. Otherwise the row is cleared so no value from the previously
							// shown configuration stays.
							if (array_of_code[0].length() > 0 && !array_of_code[0].equals("NULL")) {
								String[] codedata = array_of_code[0].split("-");
								code_1.setText(codedata[0]);
								time_code_1_hour.setText(codedata[1]);
								time_code_1_min.setText(codedata[2]);
							}
							else {
								code_1.setText("");
								time_code_1_hour.setText("");
								time_code_1_min.setText("");
							}

							if (array_of_code[1].length() > 0 && !array_of_code[1].equals("NULL")) {
								String[] codedata = array_of_code[1].split("-");
								code_2.setText(codedata[0]);
								time_code_2_hour.setText(codedata[1]);
								time_code_2_min.setText(codedata[2]);
							}
							else {
								code_2.setText("");
								time_code_2_hour.setText("");
								time_code_2_min.setText("");
							}

							if (array_of_code[2].length() > 0 && !array_of_code[2].equals("NULL")) {
								String[] codedata = array_of_code[2].split("-");
								code_3.setText(codedata[0]);
								time_code_3_hour.setText(codedata[1]);
								time_code_3_min.setText(codedata[2]);
							}
							else {
								code_3.setText("");
								time_code_3_hour.setText("");
								time_code_3_min.setText("");
							}

							if (array_of_code[3].length() > 0 && !array_of_code[3].equals("NULL")) {
								String[] codedata = array_of_code[3].split("-");
								code_4.setText(codedata[0]);
								time_code_4_hour.setText(codedata[1]);
								time_code_4_min.setText(codedata[2]);
							}
							else {
								code_4.setText("");
								time_code_4_hour.setText("");
								time_code_4_min.setText("");
							}

							if (array_of_code[4].length() > 0 && !array_of_code[4].equals("NULL")) {
								String[] codedata = array_of_code[4].split("-");
								code_5.setText(codedata[0]);
								time_code_5_hour.setText(codedata[1]);
								time_code_5_min.setText(codedata[2]);
							}
							else {
								code_5.setText("");
								time_code_5_hour.setText("");
								time_code_5_min.setText("");
							}
						}
						else {
							// An empty string or "NotConfigShiftCode" means the configuration
							// holds nothing to show, so all fifteen fields are cleared.
							code_1.setText("");
							time_code_1_hour.setText("");
							time_code_1_min.setText("");
							code_2.setText("");
							time_code_2_hour.setText("");
							time_code_2_min.setText("");
							code_3.setText("");
							time_code_3_hour.setText("");
							time_code_3_min.setText("");
							code_4.setText("");
							time_code_4_hour.setText("");
							time_code_4_min.setText("");
							code_5.setText("");
							time_code_5_hour.setText("");
							time_code_5_min.setText("");
						}

				}
			}
		});

		// Same as the configuration 0 listener, but for index 1.
		scode1_radiobtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(scode1_radiobtn.isChecked())
				{
						/* get shift code selected */
						shift_code_number_selected = 1;
						String getshitcodeselected = Global.shift_code_array_global[shift_code_number_selected];


						/*  Processing display shift code to EditText */
						if((getshitcodeselected.length() > 0) && !getshitcodeselected.equals("NotConfigShiftCode")) {
							Log.d(Global.LOG, "Shift code selected " + String.valueOf(shift_code_number_selected) + ": " + getshitcodeselected);

							String array_of_code[] = getshitcodeselected.split(":");

							if (array_of_code[0].length() > 0 && !array_of_code[0].equals("NULL")) {
								String[] codedata = array_of_code[0].split("-");
								code_1.setText(codedata[0]);
								time_code_1_hour.setText(codedata[1]);
								time_code_1_min.setText(codedata[2]);
							}
							else {
								code_1.setText("");
								time_code_1_hour.setText("");
								time_code_1_min.setText("");
							}

							if (array_of_code[1].length() > 0 && !array_of_code[1].equals("NULL")) {
								String[] codedata = array_of_code[1].split("-");
								code_2.setText(codedata[0]);
								time_code_2_hour.setText(codedata[1]);
								time_code_2_min.setText(codedata[2]);
							}
							else {
								code_2.setText("");
								time_code_2_hour.setText("");
								time_code_2_min.setText("");
							}

							if (array_of_code[2].length() > 0 && !array_of_code[2].equals("NULL")) {
								String[] codedata = array_of_code[2].split("-");
								code_3.setText(codedata[0]);
								time_code_3_hour.setText(codedata[1]);
								time_code_3_min.setText(codedata[2]);
							}
							else {
								code_3.setText("");
								time_code_3_hour.setText("");
								time_code_3_min.setText("");
							}

							if (array_of_code[3].length() > 0 && !array_of_code[3].equals("NULL")) {
								String[] codedata = array_of_code[3].split("-");
								code_4.setText(codedata[0]);
								time_code_4_hour.setText(codedata[1]);
								time_code_4_min.setText(codedata[2]);
							}
							else {
								code_4.setText("");
								time_code_4_hour.setText("");
								time_code_4_min.setText("");
							}

							if (array_of_code[4].length() > 0 && !array_of_code[4].equals("NULL")) {
								String[] codedata = array_of_code[4].split("-");
								code_5.setText(codedata[0]);
								time_code_5_hour.setText(codedata[1]);
								time_code_5_min.setText(codedata[2]);
							}
							else {
								code_5.setText("");
								time_code_5_hour.setText("");
								time_code_5_min.setText("");
							}
						}
						else {
							code_1.setText("");
							time_code_1_hour.setText("");
							time_code_1_min.setText("");
							code_2.setText("");
							time_code_2_hour.setText("");
							time_code_2_min.setText("");
							code_3.setText("");
							time_code_3_hour.setText("");
							time_code_3_min.setText("");
							code_4.setText("");
							time_code_4_hour.setText("");
							time_code_4_min.setText("");
							code_5.setText("");
							time_code_5_hour.setText("");
							time_code_5_min.setText("");
						}

				}
			}
		});

		// Same as the other radio listeners for index 2, except that LoadShiftCodeFromAppConfig is
		// called first, refreshing Global.shift_code_array_global before index 2 is read.
		scode2_radiobtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(scode2_radiobtn.isChecked())
				{
						/*  Loading shift code from config_file */
						 global.LoadShiftCodeFromAppConfig();


						/* get shift code selected */
						shift_code_number_selected = 2;
						String getshitcodeselected = Global.shift_code_array_global[shift_code_number_selected];


						/*  Processing display shift code to EditText */
						if((getshitcodeselected.length() > 0) && !getshitcodeselected.equals("NotConfigShiftCode")) {
							Log.d(Global.LOG, "Shift code selected " + String.valueOf(shift_code_number_selected) + ": " + getshitcodeselected);

							String array_of_code[] = getshitcodeselected.split(":");

							if (array_of_code[0].length() > 0 && !array_of_code[0].equals("NULL")) {
								String[] codedata = array_of_code[0].split("-");
								code_1.setText(codedata[0]);
								time_code_1_hour.setText(codedata[1]);
								time_code_1_min.setText(codedata[2]);
							}
							else {
								code_1.setText("");
								time_code_1_hour.setText("");
								time_code_1_min.setText("");
							}

							if (array_of_code[1].length() > 0 && !array_of_code[1].equals("NULL")) {
								String[] codedata = array_of_code[1].split("-");
								code_2.setText(codedata[0]);
								time_code_2_hour.setText(codedata[1]);
								time_code_2_min.setText(codedata[2]);
							}
							else {
								code_2.setText("");
								time_code_2_hour.setText("");
								time_code_2_min.setText("");
							}

							if (array_of_code[2].length() > 0 && !array_of_code[2].equals("NULL")) {
								String[] codedata = array_of_code[2].split("-");
								code_3.setText(codedata[0]);
								time_code_3_hour.setText(codedata[1]);
								time_code_3_min.setText(codedata[2]);
							}
							else {
								code_3.setText("");
								time_code_3_hour.setText("");
								time_code_3_min.setText("");
							}

							if (array_of_code[3].length() > 0 && !array_of_code[3].equals("NULL")) {
								String[] codedata = array_of_code[3].split("-");
								code_4.setText(codedata[0]);
								time_code_4_hour.setText(codedata[1]);
								time_code_4_min.setText(codedata[2]);
							}
							else {
								code_4.setText("");
								time_code_4_hour.setText("");
								time_code_4_min.setText("");
							}

							if (array_of_code[4].length() > 0 && !array_of_code[4].equals("NULL")) {
								String[] codedata = array_of_code[4].split("-");
								code_5.setText(codedata[0]);
								time_code_5_hour.setText(codedata[1]);
								time_code_5_min.setText(codedata[2]);
							}
							else {
								code_5.setText("");
								time_code_5_hour.setText("");
								time_code_5_min.setText("");
							}
						}
						else {
							code_1.setText("");
							time_code_1_hour.setText("");
							time_code_1_min.setText("");
							code_2.setText("");
							time_code_2_hour.setText("");
							time_code_2_min.setText("");
							code_3.setText("");
							time_code_3_hour.setText("");
							time_code_3_min.setText("");
							code_4.setText("");
							time_code_4_hour.setText("");
							time_code_4_min.setText("");
							code_5.setText("");
							time_code_5_hour.setText("");
							time_code_5_min.setText("");
						}

				}
			}
		});

		// Validates the rows and applies them; the branch taken depends on Global.isPrinters1000,
		// and each branch rereads every field on each click.
		set_shift_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isPrinters1000 path: check each row, build codeArray, report problems in the two
				// warning views, sort the rows by time and send one UDP command.
				if (Global.isPrinters1000) {
					String str_code_1 = code_1.getText().toString();
					String str_time_code_1_hour = time_code_1_hour.getText().toString();
					// A one-digit hour such as "7" becomes "07", so each entry has a two-digit
					// hour and the later substring offsets line up.
					if (str_time_code_1_hour.length() == 1)
						str_time_code_1_hour = "0" + str_time_code_1_hour;
					String str_time_code_1_min = time_code_1_min.getText().toString();
					if (str_time_code_1_min.length() == 1)
						str_time_code_1_min = "0" + str_time_code_1_min;

					// check data of Shift code 1
					if (!str_code_1.equals("")) {
						// Only rows with a code are checked; a row with a code but no hour sets
						// the empty flag, otherwise the hour is compared with 23.
						if (!str_time_code_1_hour.equals("")) {
							hourFailArrayEmpty[0] = false;

							// The padded text is parsed, so "07" and "7" both compare as 7.
							if (Integer.valueOf(str_time_code_1_hour) > 23)
								hourFailArrayGreater23[0] = true;
							else
								hourFailArrayGreater23[0] = false;
						} else
							hourFailArrayEmpty[0] = true;
						if (!str_time_code_1_min.equals("")) {

							minuteFailArrayEmpty[0] = false;

							if (Integer.valueOf(str_time_code_1_min) > 59)
								minuteFailArrayGreater59[0] = true;
							else
								minuteFailArrayGreater59[0] = false;
						} else
							minuteFailArrayEmpty[0] = true;
					} else {
						// An unused row becomes code "`" at 23:59, the latest time of day, so it
						// sorts after the real rows; all four flags are cleared because an unused
						// row is not an error.
						str_code_1 = "`";
						str_time_code_1_hour = "23";
						str_time_code_1_min = "59";

						hourFailArrayGreater23[0] = false;
						hourFailArrayEmpty[0] = false;
						minuteFailArrayGreater59[0] = false;
						minuteFailArrayEmpty[0] = false;
					}

					// Rows 2 to 5 repeat the row 1 steps with flag indexes 1 to 4.
					String str_code_2 = code_2.getText().toString();
					String str_time_code_2_hour = time_code_2_hour.getText().toString();
					if (str_time_code_2_hour.length() == 1)
						str_time_code_2_hour = "0" + str_time_code_2_hour;
					String str_time_code_2_min = time_code_2_min.getText().toString();
					if (str_time_code_2_min.length() == 1)
						str_time_code_2_min = "0" + str_time_code_2_min;

					// check data of Shift code 2
					if (!str_code_2.equals("")) {

						if (!str_time_code_2_hour.equals("")) {
							hourFailArrayEmpty[1] = false;

							if (Integer.valueOf(str_time_code_2_hour) > 23)
								hourFailArrayGreater23[1] = true;
							else
								hourFailArrayGreater23[1] = false;
						} else
							hourFailArrayEmpty[1] = true;
						if (!str_time_code_2_min.equals("")) {

							minuteFailArrayEmpty[1] = false;

							if (Integer.valueOf(str_time_code_2_min) > 59)
								minuteFailArrayGreater59[1] = true;
							else
								minuteFailArrayGreater59[1] = false;
						} else
							minuteFailArrayEmpty[1] = true;
					} else {
						str_code_2 = "`";
						str_time_code_2_hour = "23";
						str_time_code_2_min = "59";

						hourFailArrayGreater23[1] = false;
						hourFailArrayEmpty[1] = false;
						minuteFailArrayGreater59[1] = false;
						minuteFailArrayEmpty[1] = false;
					}

					String str_code_3 = code_3.getText().toString();
					String str_time_code_3_hour = time_code_3_hour.getText().toString();
					if (str_time_code_3_hour.length() == 1)
						str_time_code_3_hour = "0" + str_time_code_3_hour;
					String str_time_code_3_min = time_code_3_min.getText().toString();
					if (str_time_code_3_min.length() == 1)
						str_time_code_3_min = "0" + str_time_code_3_min;

					// check data of Shift code 3
					if (!str_code_3.equals("")) {

						if (!str_time_code_3_hour.equals("")) {
							hourFailArrayEmpty[2] = false;

							if (Integer.valueOf(str_time_code_3_hour) > 23)
								hourFailArrayGreater23[2] = true;
							else
								hourFailArrayGreater23[2] = false;
						} else
							hourFailArrayEmpty[2] = true;

						if (!str_time_code_3_min.equals("")) {

							minuteFailArrayEmpty[2] = false;

							if (Integer.valueOf(str_time_code_3_min) > 59)
								minuteFailArrayGreater59[2] = true;
							else
								minuteFailArrayGreater59[2] = false;
						} else
							minuteFailArrayEmpty[2] = true;
					} else {
						str_code_3 = "`";
						str_time_code_3_hour = "23";
						str_time_code_3_min = "59";

						hourFailArrayGreater23[2] = false;
						hourFailArrayEmpty[2] = false;
						minuteFailArrayGreater59[2] = false;
						minuteFailArrayEmpty[2] = false;
					}

					String str_code_4 = code_4.getText().toString();
					String str_time_code_4_hour = time_code_4_hour.getText().toString();
					if (str_time_code_4_hour.length() == 1)
						str_time_code_4_hour = "0" + str_time_code_4_hour;
					String str_time_code_4_min = time_code_4_min.getText().toString();
					if (str_time_code_4_min.length() == 1)
						str_time_code_4_min = "0" + str_time_code_4_min;

					// check data of Shift code 4
					if (!str_code_4.equals("")) {

						if (!str_time_code_4_hour.equals("")) {
							hourFailArrayEmpty[3] = false;

							if (Integer.valueOf(str_time_code_4_hour) > 23)
								hourFailArrayGreater23[3] = true;
							else
								hourFailArrayGreater23[3] = false;
						} else
							hourFailArrayEmpty[3] = true;
						if (!str_time_code_4_min.equals("")) {

							minuteFailArrayEmpty[3] = false;

							if (Integer.valueOf(str_time_code_4_min) > 59)
								minuteFailArrayGreater59[3] = true;
							else
								minuteFailArrayGreater59[3] = false;
						} else
							minuteFailArrayEmpty[3] = true;
					} else {
						str_code_4 = "`";
						str_time_code_4_hour = "23";
						str_time_code_4_min = "59";

						hourFailArrayGreater23[3] = false;
						hourFailArrayEmpty[3] = false;
						minuteFailArrayGreater59[3] = false;
						minuteFailArrayEmpty[3] = false;
					}

					String str_code_5 = code_5.getText().toString();
					String str_time_code_5_hour = time_code_5_hour.getText().toString();
					if (str_time_code_5_hour.length() == 1)
						str_time_code_5_hour = "0" + str_time_code_5_hour;
					String str_time_code_5_min = time_code_5_min.getText().toString();
					if (str_time_code_5_min.length() == 1)
						str_time_code_5_min = "0" + str_time_code_5_min;

					// check data of Shift code 5
					if (!str_code_5.equals("")) {

						if (!str_time_code_5_hour.equals("")) {

							hourFailArrayEmpty[4] = false;

							if (Integer.valueOf(str_time_code_5_hour) > 23)
								hourFailArrayGreater23[4] = true;
							else
								hourFailArrayGreater23[4] = false;
						} else
							hourFailArrayEmpty[4] = true;
						if (!str_time_code_5_min.equals("")) {

							minuteFailArrayEmpty[4] = false;

							if (Integer.valueOf(str_time_code_5_min) > 59)
								minuteFailArrayGreater59[4] = true;
							else
								minuteFailArrayGreater59[4] = false;
						} else
							minuteFailArrayEmpty[4] = true;
					} else {
						str_code_5 = "`";
						str_time_code_5_hour = "23";
						str_time_code_5_min = "59";

						hourFailArrayGreater23[4] = false;
						hourFailArrayEmpty[4] = false;
						minuteFailArrayGreater59[4] = false;
						minuteFailArrayEmpty[4] = false;
					}

					/*
					 * Hour warnings
					 */

					String warningHourEmpty = "Hour of Shift code: ";
					// Each warning starts as a fixed prefix; row numbers of failing rows are
					// appended, and a string still equal to its prefix means no row failed that
					// check.
					String warningHourGreater23 = "Hour of Shift code: ";
					String warningMinuteEmpty = "Minute of Shift code: ";
					String warningMinuteGreater59 = "Minute of Shift code: ";

					// Row numbers are 1-based: flags at indexes 1 and 3 give "Hour of Shift code:
					// 2 4 ", and then " empty! " is added.
					for (int i = 0; i < 5; i++) {
						if (hourFailArrayEmpty[i] == true) {

							warningHourEmpty += String.valueOf(i + 1) + " ";
						}
					}
					if (!warningHourEmpty.equals("Hour of Shift code: ")) {
						warningHourEmpty += " empty! ";
					}

					for (int i = 0; i < 5; i++) {
						if (hourFailArrayGreater23[i] == true) {
							warningHourGreater23 += String.valueOf(i + 1)+ " ";
						}
					}
					if (!warningHourGreater23.equals("Hour of Shift code: ")) {
						warningHourGreater23 += " greater than 23! ";
					}
					// The four combinations of the empty and over-23 hour warnings decide whether
					// the hour warning view shows one message, both joined, or is hidden.
					if (!warningHourEmpty.equals("Hour of Shift code: ") && warningHourGreater23.equals("Hour of Shift code: ")) {
						waring_hour.setVisibility(View.VISIBLE);
						waring_hour.setText(warningHourEmpty);
						dataNoError = false;
					}
					else if (warningHourEmpty.equals("Hour of Shift code: ")&& !warningHourGreater23.equals("Hour of Shift code: ")) {
						waring_hour.setVisibility(View.VISIBLE);
						waring_hour.setText(warningHourGreater23);
						dataNoError = false;
					}
					else if (!warningHourEmpty.equals("Hour of Shift code: ")&& !warningHourGreater23.equals("Hour of Shift code: ")) {
						waring_hour.setVisibility(View.VISIBLE);
						waring_hour.setText(warningHourEmpty+ warningHourGreater23);
						dataNoError = false;
					}
					else if (warningHourEmpty.equals("Hour of Shift code: ")&& warningHourGreater23.equals("Hour of Shift code: ")) {
						// Only this branch sets dataNoError back to true, so the checks of a click
						// start from the hour result and not from the previous click's outcome.
						waring_hour.setVisibility(View.INVISIBLE);
						dataNoError = true;
					}

					/*
					 * Minute warnings
					 */

					for (int i = 0; i < 5; i++) {
						// Minute flags become a message the same way, with " empty! " and "
						// greater than 59! " suffixes.
						if (minuteFailArrayEmpty[i] == true) {

							warningMinuteEmpty += String.valueOf(i + 1) + " ";
						}
					}
					if (!warningMinuteEmpty.equals("Minute of Shift code: ")) {
						warningMinuteEmpty += " empty! ";
					}

					for (int i = 0; i < 5; i++) {
						if (minuteFailArrayGreater59[i] == true) {
							warningMinuteGreater59 += String.valueOf(i + 1)+ " ";

						}
					}
					if (!warningMinuteGreater59.equals("Minute of Shift code: ")) {
						warningMinuteGreater59 += " greater than 59! ";
					}
					if (!warningMinuteEmpty.equals("Minute of Shift code: ")&& warningMinuteGreater59.equals("Minute of Shift code: ")) {
						waring_minute.setVisibility(View.VISIBLE);
						waring_minute.setText(warningMinuteEmpty);
						dataNoError = false;
					}
					else if (warningMinuteEmpty.equals("Minute of Shift code: ")&& !warningMinuteGreater59.equals("Minute of Shift code: ")) {
						waring_minute.setVisibility(View.VISIBLE);
						waring_minute.setText(warningMinuteGreater59);
						dataNoError = false;
					}
					else if (!warningMinuteEmpty.equals("Minute of Shift code: ")&& !warningMinuteGreater59.equals("Minute of Shift code: ")){
							waring_minute.setVisibility(View.VISIBLE);
							waring_minute.setText(warningMinuteEmpty+ warningMinuteGreater59);
							dataNoError = false;
					}
					else {
						// With no minute problem the minute view is hidden and dataNoError keeps
						// the value the hour block gave it.
						waring_minute.setVisibility(View.INVISIBLE);
					}

					// check shift code equal

					if (!str_code_1.equals("`") && !str_time_code_1_hour.equals("23") && !str_time_code_1_min.equals("59")) {
						// A row 1 code equal to any other row's code is reported; this test runs
						// only when row 1's code is not "`", its hour is not "23" and its minute
						// is not "59".
						if ((str_code_1.equals(str_code_2) || str_code_1.equals(str_code_3) || str_code_1.equals(str_code_4) || str_code_1.equals(str_code_5)) && !str_code_1.equals("`")) {
							dataNoError = false;
							waring_hour.setVisibility(View.VISIBLE);
							waring_hour.setText(getString(R.string.shift_code_1_is_the_same));
						}
					}
					// Each duplicate check writes its own message to the hour warning view, so
					// when several rows share a code the message of the highest-numbered one is
					// shown; rows holding "`" are never reported.
					if ((str_code_2.equals(str_code_1) || str_code_2.equals(str_code_3) || str_code_2.equals(str_code_4) || str_code_2.equals(str_code_5)) && !str_code_2.equals("`")) {
						dataNoError = false;
						waring_hour.setVisibility(View.VISIBLE);
						waring_hour.setText(getString(R.string.shift_code_2_is_the_same));
					}

					if ((str_code_3.equals(str_code_1) || str_code_3.equals(str_code_2) || str_code_3.equals(str_code_4) || str_code_3.equals(str_code_5)) && !str_code_3.equals("`")) {
						dataNoError = false;
						waring_hour.setVisibility(View.VISIBLE);
						waring_hour.setText(getString(R.string.shift_code_3_is_the_same));
					}
					if ((str_code_4.equals(str_code_1) || str_code_4.equals(str_code_2) || str_code_4.equals(str_code_3) || str_code_4.equals(str_code_5)) && !str_code_4.equals("`")) {
						dataNoError = false;
						waring_hour.setVisibility(View.VISIBLE);
						waring_hour.setText(getString(R.string.shift_code_4_is_the_same));
					}
					if ((str_code_5.equals(str_code_1) || str_code_5.equals(str_code_2) || str_code_5.equals(str_code_3) || str_code_5.equals(str_code_4)) && !str_code_5.equals("`")) {
						dataNoError = false;
						waring_hour.setVisibility(View.VISIBLE);
						waring_hour.setText(getString(R.string.shift_code_5_is_the_same));
					}

					// A row with a missing hour or minute is not written into codeArray and blocks
					// sending; placeholder rows always pass because they were given "23" and "59".
					if (str_time_code_1_hour.equals("") || str_time_code_1_min.equals("")) {
						dataNoError = false;
					} else {
						// E.g. code "A", hour "07" and minute "30" give "A07:30"; the ":" is
						// removed again when the command is built.
						codeArray[0] = str_code_1 + str_time_code_1_hour + ":" + str_time_code_1_min;
					}
					if (str_time_code_2_hour.equals("") || str_time_code_2_min.equals("")) {
						dataNoError = false;
					} else {
						codeArray[1] = str_code_2 + str_time_code_2_hour + ":" + str_time_code_2_min;
					}
					if (str_time_code_3_hour.equals("") || str_time_code_3_min.equals("")) {
						dataNoError = false;
					} else {
						codeArray[2] = str_code_3 + str_time_code_3_hour + ":" + str_time_code_3_min;
					}

					if (str_time_code_4_hour.equals("") || str_time_code_4_min.equals("")) {
						dataNoError = false;
					} else {
						codeArray[3] = str_code_4 + str_time_code_4_hour + ":" + str_time_code_4_min;
					}

					if (str_time_code_5_hour.equals("") || str_time_code_5_min.equals("")) {
						dataNoError = false;
					} else {
						codeArray[4] = str_code_5 + str_time_code_5_hour + ":" + str_time_code_5_min;
					}
					// Sorting and sending only happen when every earlier check passed.
					if (dataNoError) {
						SimpleDateFormat sdf;
						Date dt1;
						Date dt2;
						String patten = "HH:mm";
						sdf = new SimpleDateFormat(patten);

						// Pairwise pass: for each i, every later j whose time compares earlier is
						// swapped into place i, which moves the earliest remaining entry to
						// position i.
						for (int i = 0; i < 5; i++) {
							for (int j = i + 1; j < 5; j++) {
								try {
									// Characters 1 to 4 of an entry are parsed with "HH:mm"; for
									// "A07:30" that is "07:3", read as 07:03. Entries with equal
									// results are then ordered by characters 4 and 5 taken as an
									// integer, "30" here.
									dt1 = sdf.parse(codeArray[i].substring(1, 5));
									dt2 = sdf.parse(codeArray[j].substring(1, 5));
									// Dao lai vi tri
									if (dt1.compareTo(dt2) > 0) {
										String temp = codeArray[i];
										codeArray[i] = codeArray[j];
										codeArray[j] = temp;
									} else if ((dt1.compareTo(dt2) == 0)&& (Integer.valueOf(codeArray[i].substring(4, 6)) > Integer.valueOf(codeArray[j].substring(4, 6)))) {
										String temp = codeArray[i];
										codeArray[i] = codeArray[j];
										codeArray[j] = temp;
									} else if ((dt1.compareTo(dt2) == 0)&& codeArray[i].substring(4, 6).equals(codeArray[j].substring(4, 6))&& ((codeArray[i].charAt(0) != '`') && (codeArray[j].charAt(0) != '`'))) {
										// Two real rows, neither starting with "`", that end up
										// with equal hour and minute block sending; the numbers
										// shown are positions i + 1 and j + 1 in codeArray at that
										// point of the sort.
										waring_hour.setVisibility(View.VISIBLE);
										waring_hour.setText("Shift code " + String.valueOf(i + 1) + "," + String.valueOf(j + 1) + " have the same time!");
										dataNoError = false;
									}
								} catch (ParseException e) {
									// A parse failure is logged and that pair is left where it is.
									Mylan_Main_Activity.write_log("[Error] Shift code: Date convert fail! " + e.toString());
								}
							}
						}
						// Counts the entries that are not placeholders; the count ends the
						// command, and a count of zero is reported instead of sent.
						int numberOfShiftCode = 0;
						for (int i = 0; i < 5; i++) {
							if (codeArray[i].charAt(0) != '`') {
								numberOfShiftCode++;
							}
						}
						if (numberOfShiftCode == 0) {
							waring_hour.setVisibility(View.VISIBLE);
							waring_hour.setText(getString(R.string.current_shift_code_is_empty));

							dataNoError = false;
						}
						// gui xuong may
						if (dataNoError) {
							// E.g. sorted entries "A07:30", "B15:00" and three "`23:59" give
							// "^1J01CSA0730B1500`2359`2359`23593" plus a newline: each entry
							// without its ":", then the count of real rows.
							String myMessage = "^1J01CS" + codeArray[0].replace(":", "") + codeArray[1].replace(":", "") + codeArray[2].replace(":", "")
									+ codeArray[3].replace(":", "") + codeArray[4].replace(":", "") + String.valueOf(numberOfShiftCode)	+ "\n";
							// The toast, the log line and the optional save only happen when
							// send_message returns true.
							if (Send_UDP_Command.send_message(myMessage)) {
								Toast.makeText(getBaseContext(),getString(R.string.set_shift_code_done), Toast.LENGTH_LONG).show();
								// ghi log file
								Mylan_Main_Activity.write_log("Set Shift code done. " + str_code_1 + ":" + str_time_code_1_hour + ":"+ str_time_code_1_min + " | " + str_code_2+ ":" + str_time_code_2_hour + ":"+ str_time_code_2_min + " | " + str_code_3
										+ ":" + str_time_code_3_hour + ":"+ str_time_code_3_min + " | " + str_code_4 + ":"+ str_time_code_4_hour + ":" + str_time_code_4_min + " | " + str_code_5 + ":"+ str_time_code_5_hour + ":"+ str_time_code_5_min);
								//	ghi du lieu xuong file
								if (remember_shift_code.isChecked()) {
									// Saves the five sorted entries joined without separators,
									// e.g. "A07:30B15:00`23:59`23:59`23:59"; the load listener
									// reads this back at fixed six-character offsets, so each
									// entry must be six characters, with a one-character code.
									SharedPreferences.Editor pwWrite = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
									pwWrite.putString("saveshiftcode", codeArray[0] + codeArray[1] + codeArray[2] + codeArray[3] + codeArray[4]);
									pwWrite.commit();
								}
							}
						}

					}
				}
				else {
					// Vjet1020 path: stops at the first invalid row with a dialog; otherwise it
					// stores the rows in the selected configuration and inserts that
					// configuration's tag into the message.
					Log.d(Global.LOG, "Processing Vjet1020 shiftcode ...");

					String code1str = code_1.getText().toString();
					String code2str = code_2.getText().toString();
					String code3str = code_3.getText().toString();
					String code4str = code_4.getText().toString();
					String code5str = code_5.getText().toString();
					String hour1 = time_code_1_hour.getText().toString();
					String minute1 = time_code_1_min.getText().toString();
					String hour2 = time_code_2_hour.getText().toString();
					String minute2 = time_code_2_min.getText().toString();
					String hour3 = time_code_3_hour.getText().toString();
					String minute3 = time_code_3_min.getText().toString();
					String hour4 = time_code_4_hour.getText().toString();
					String minute4 = time_code_4_min.getText().toString();
					String hour5 = time_code_5_hour.getText().toString();
					String minute5 = time_code_5_min.getText().toString();

					/* code1 */
					if(code1str.length() > 0)
					{
						// A row with a code needs both an hour and a minute; an empty field shows
						// the dialog and ends the click without storing anything.
						if(hour1.equals("") || minute1.equals(""))
						{
							ShiftCodeWarningDialog();
							return;
						}
						else if((Integer.valueOf(hour1) > 23) || (Integer.valueOf(minute1) > 59))
						{
							// An hour over 23 or a minute over 59 is rejected the same way; unlike
							// the other path, rows without a code are not checked and no zero
							// padding is added.
							ShiftCodeWarningDialog();
							return;
						}
					}

					/* code2 */
					if(code2str.length() > 0)
					{
						if(hour2.equals("") || minute2.equals(""))
						{
							ShiftCodeWarningDialog();
							return;
						}
						else if((Integer.valueOf(hour2) > 23) || (Integer.valueOf(minute2) > 59))
						{
							ShiftCodeWarningDialog();
							return;
						}
					}

					/* code3 */
					if(code3str.length() > 0)
					{
						if(hour3.equals("") || minute3.equals(""))
						{
							ShiftCodeWarningDialog();
							return;
						}
						else if((Integer.valueOf(hour3) > 23) || (Integer.valueOf(minute3) > 59))
						{
							ShiftCodeWarningDialog();
							return;
						}
					}

					/* code4 */
					if(code4str.length() > 0)
					{
						if(hour4.equals("") || minute4.equals(""))
						{
							ShiftCodeWarningDialog();
							return;
						}
						else if((Integer.valueOf(hour4) > 23) || (Integer.valueOf(minute4) > 59))
						{
							ShiftCodeWarningDialog();
							return;
						}
					}

					/* code5 */
					if(code5str.length() > 0)
					{
						if(hour5.equals("") || minute5.equals(""))
						{
							ShiftCodeWarningDialog();
							return;
						}
						else if((Integer.valueOf(hour5) > 23) || (Integer.valueOf(minute5) > 59))
						{
							ShiftCodeWarningDialog();
							return;
						}
					}

					/* get shift code selected */
					if(scode0_radiobtn.isChecked())
						shift_code_number_selected = 0;
					else if(scode1_radiobtn.isChecked())
						shift_code_number_selected = 1;
					else if(scode2_radiobtn.isChecked())
						shift_code_number_selected = 2;

					/* Save Shift code to shift_code_array_global */
					global.SetShiftCode_Global(shift_code_number_selected,
							code_1.getText().toString(),time_code_1_hour.getText().toString(),time_code_1_min.getText().toString(),
							code_2.getText().toString(),time_code_2_hour.getText().toString(),time_code_2_min.getText().toString(),
							code_3.getText().toString(),time_code_3_hour.getText().toString(),time_code_3_min.getText().toString(),
							code_4.getText().toString(),time_code_4_hour.getText().toString(),time_code_4_min.getText().toString(),
							code_5.getText().toString(),time_code_5_hour.getText().toString(),time_code_5_min.getText().toString(),
							true,
							false);

					/* Insert the shift code string into the Vjet1020 message */
					if (Message_Setting_Vjet1020.insertShiftCodeString("[S.Code" + String.valueOf(shift_code_number_selected) + "]"))
					{
						/* Processing display shift code to EditText */
						String getshitcodeselected = Global.shift_code_array_global[shift_code_number_selected];
						// On success the fields are refilled from the stored configuration string,
						// so they show what Global now holds, and the screen closes.
						ReloadAllOfEditTextCodeHourMinute(getshitcodeselected);

						finish();
					}
					else {
						// When insertShiftCodeString returns false, the screen stays open and a
						// dialog shows the we_support_3_shift_codes text; the rows were already
						// stored by SetShiftCode_Global above.
						new AlertDialog.Builder(Shift_Code_Activity.this)
								.setTitle(getString(R.string.shift_code))
								.setMessage(getString(R.string.we_support_3_shift_codes))
								.setNegativeButton(getString(R.string.ok), null)
								.create()
								.show();
					}

				}
			}

		});

		// Fills the rows from the "saveshiftcode" preference when the box becomes checked;
		// unchecking it leaves the fields as they are.
		load_save_shift_code.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (load_save_shift_code.isChecked()) {

					SharedPreferences pwLoad = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
					// The default is five placeholders, so with nothing saved every code field is
					// cleared; for a placeholder row only the code field is cleared, and its hour
					// and minute fields keep their current text.
					String data = pwLoad.getString("saveshiftcode", "`23:59`23:59`23:59`23:59`23:59");
					// load du lieu vao edittext
					if (data.charAt(0) == '`')
						code_1.setText("");
					else {
						// Each row takes six characters: the code at offset 0, the hour at 1 to 2,
						// ":" at 3 and the minute at 4 to 5; row n starts at 6 × (n − 1), e.g. row
						// 3 at 12.
						code_1.setText(data.substring(0, 1));
						time_code_1_hour.setText(data.substring(1, 3).toString());
						time_code_1_min.setText(data.substring(4, 6).toString());
					}

					if (data.charAt(6) == '`')
						code_2.setText("");
					else {
						code_2.setText(data.substring(6, 7));
						time_code_2_hour.setText(data.substring(7, 9));
						time_code_2_min.setText(data.substring(10, 12));
					}
					if (data.charAt(12) == '`')
						code_3.setText("");
					else {
						code_3.setText(data.substring(12, 13));
						time_code_3_hour.setText(data.substring(13, 15));
						time_code_3_min.setText(data.substring(16, 18));
					}

					if (data.charAt(18) == '`')
						code_4.setText("");
					else {
						code_4.setText(data.substring(18, 19));
						time_code_4_hour.setText(data.substring(19, 21));
						time_code_4_min.setText(data.substring(22, 24));
					}

					if (data.charAt(24) == '`')
						code_5.setText("");
					else {
						code_5.setText(data.substring(24, 25));
						time_code_5_hour.setText(data.substring(25, 27));
						time_code_5_min.setText(data.substring(28, 30));
					}
				}
			}
		});
	}

	/**
	 * Writes the given string to shiftCode.txt in the application folder on external storage;
	 * failures to create or write the file are logged, not thrown.
	 */
	void saveShiftCodeToFile(String shiftCodeString) {

		File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Global.FOLDER_APPLICATION_NAME + "/");
		final File file = new File(path, "shiftCode.txt");

		if (!file.exists()) {
			try {
				file.createNewFile();

			} catch (IOException e) {
				Mylan_Main_Activity.write_log("[Error]: Shift code, cannot create recent messages file!" + e);
			}
		}
		try {
			// Opening with append set to false truncates the file, so only the latest string is
			// kept.
			BufferedWriter bw = new BufferedWriter(new FileWriter(file, false));
			bw.write(shiftCodeString);
			bw.close();
		} catch (IOException e) {
			Mylan_Main_Activity.write_log("[Error]: Shift code, cannot write to recent messages file!" + e);
		}
	}


	/**
	 * Fills all five rows from one configuration string, e.g. "A-07-30:NULL:NULL:NULL:NULL" sets
	 * row 1 to A, 07 and 30 and clears rows 2 to 5; an empty or "NotConfigShiftCode" string clears
	 * every row.
	 */
	public void ReloadAllOfEditTextCodeHourMinute(String getshitcodeselected) {
		Log.d(Global.LOG, "Shift code selected " + String.valueOf(shift_code_number_selected) + ": " + getshitcodeselected);

		// The split runs before the guard; for "" or "NotConfigShiftCode" it gives a one-element
		// array, which is only indexed inside the guarded branch.
		String array_of_code[] = getshitcodeselected.split(":");

        if((getshitcodeselected.length() > 0) && !getshitcodeselected.equals("NotConfigShiftCode")) {

			// A part is applied only when it is non-empty and not "NULL", and it must then split
			// on "-" into at least three pieces.
			if (array_of_code[0].length() > 0 && !array_of_code[0].equals("NULL")) {
				String[] codedata = array_of_code[0].split("-");
				code_1.setText(codedata[0]);
				time_code_1_hour.setText(codedata[1]);
				time_code_1_min.setText(codedata[2]);
			}
			else {
				code_1.setText("");
				time_code_1_hour.setText("");
				time_code_1_min.setText("");
			}

			if (array_of_code[1].length() > 0 && !array_of_code[1].equals("NULL")) {
				String[] codedata = array_of_code[1].split("-");
				code_2.setText(codedata[0]);
				time_code_2_hour.setText(codedata[1]);
				time_code_2_min.setText(codedata[2]);
			}
			else {
				code_2.setText("");
				time_code_2_hour.setText("");
				time_code_2_min.setText("");
			}

			if (array_of_code[2].length() > 0 && !array_of_code[2].equals("NULL")) {
				String[] codedata = array_of_code[2].split("-");
				code_3.setText(codedata[0]);
				time_code_3_hour.setText(codedata[1]);
				time_code_3_min.setText(codedata[2]);
			}
			else {
				code_3.setText("");
				time_code_3_hour.setText("");
				time_code_3_min.setText("");
			}

			if (array_of_code[3].length() > 0 && !array_of_code[3].equals("NULL")) {
				String[] codedata = array_of_code[3].split("-");
				code_4.setText(codedata[0]);
				time_code_4_hour.setText(codedata[1]);
				time_code_4_min.setText(codedata[2]);
			}
			else {
				code_4.setText("");
				time_code_4_hour.setText("");
				time_code_4_min.setText("");
			}

			if (array_of_code[4].length() > 0 && !array_of_code[4].equals("NULL")) {
				String[] codedata = array_of_code[4].split("-");
				code_5.setText(codedata[0]);
				time_code_5_hour.setText(codedata[1]);
				time_code_5_min.setText(codedata[2]);
			}
			else {
				code_5.setText("");
				time_code_5_hour.setText("");
				time_code_5_min.setText("");
			}
		}
		else {
			// Codes are cleared along with the times, so no row from the previously shown
			// configuration remains.
			code_1.setText("");
			time_code_1_hour.setText("");
			time_code_1_min.setText("");
			code_2.setText("");
			time_code_2_hour.setText("");
			time_code_2_min.setText("");
			code_3.setText("");
			time_code_3_hour.setText("");
			time_code_3_min.setText("");
			code_4.setText("");
			time_code_4_hour.setText("");
			time_code_4_min.setText("");
			code_5.setText("");
			time_code_5_hour.setText("");
			time_code_5_min.setText("");
		}

	}

	/**
	 * Records in Mylan_Main_Activity.network_sate whether Wi-Fi is connected, 1 or 0, and when it
	 * is 0 shows a dialog that can switch Wi-Fi on.
	 */
	public void check_connection()
	{
		ConnectivityManager connector=(ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		
		// Only the Wi-Fi network is checked, so a mobile data connection still counts as not
		// connected.
		if(connector.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()== NetworkInfo.State.CONNECTED )
		{
			Mylan_Main_Activity.network_sate=1; //da ket noi
		}
		else
		{
			//connect False
			Mylan_Main_Activity.network_sate=0;
			new AlertDialog.Builder(this)
			.setTitle("Network information                                               ")
			.setMessage("Cannot connect with printer. Please check your internet connection.")			
			.setNegativeButton ("Cancel", null)
			.setPositiveButton ("Turn on wifi", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The positive button only calls turnOnWifi when Wi-Fi is disabled, so
					// pressing it while Wi-Fi is on but not connected changes nothing.
					WifiManager wifi=(WifiManager) getSystemService(WIFI_SERVICE);
					if (!wifi.isWifiEnabled())
					{
						turnOnWifi();
					}
				}
			})
			.create()
			.show();
		}
	}
	/**
	 * Enables Wi-Fi through WifiManager when it is off and tells the user with a short toast; when
	 * it is already on, it only shows a toast.
	 */
	public void turnOnWifi()
	{
		WifiManager turn_on=(WifiManager) getSystemService(WIFI_SERVICE);
		if (turn_on.isWifiEnabled()==true)
		{
			Toast.makeText(getBaseContext(), "Wifi already turn on.", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// The result of setWifiEnabled is not checked; the toast is shown either way.
			turn_on.setWifiEnabled(true);
			Toast.makeText(getBaseContext(), "Wifi will turn on in few second.", Toast.LENGTH_SHORT).show();		
			
		}
	}


	/**
	 * Dialog shown by the Vjet1020 path for any invalid row; it has only an OK button and leaves
	 * the fields as they are so they can be corrected.
	 */
	public void ShiftCodeWarningDialog()
	{
		new AlertDialog.Builder(Shift_Code_Activity.this)
				.setTitle(getString(R.string.shift_code_setting))
				.setMessage(getString(R.string.shift_code_invalid_data))
				.setNegativeButton(getString(R.string.ok), null)
				.create()
				.show();
	}
}
