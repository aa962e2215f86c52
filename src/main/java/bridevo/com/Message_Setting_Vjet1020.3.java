package bridevo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Message_Setting_Vjet1020 extends Activity {

	static EditText line1_edt, line2_edt, line3_edt, line4_edt, line5_edt,
			line6_edt;

	int shift_code_id = 0;
	int FONT_TYPE_INDEX = 0;

	/********************************************* SHIFT CODE *******************************************/
	public boolean checkShiftCodeAndSetup(String string_of_message) {
		if ((ContainOn("\\[S\\.Code0\\]", string_of_message))
				|| (ContainOn("\\[S\\.Code1\\]", string_of_message))
				|| (ContainOn("\\[S\\.Code2\\]", string_of_message))) {
			// These values are never cleared between loop passes. A slot that is empty or
			// malformed for code i keeps the value parsed for an earlier code.
			String code1 = "", hour1 = "", min1 = "";
			String code2 = "", hour2 = "", min2 = "";
			String code3 = "", hour3 = "", min3 = "";
			String code4 = "", hour4 = "", min4 = "";
			String code5 = "", hour5 = "", min5 = "";

			if (!checkRepeatShiftCode(string_of_message))
				return false;
			Global global = new Global(getApplicationContext());
			global.LoadShiftCodeFromAppConfig();

			for (int i = 0; i < 3; i++) {
				if (ContainOn("\\[S\\.Code" + String.valueOf(i) + "\\]",
						string_of_message)) {
					// Each stored entry is up to five "code-hour-min" slots joined by ':'. A slot
					// is used only if it splits into exactly three parts, e.g. "A-06-00" gives
					// code "A", hour "06" and min "00".
					String[] code_data = Global.shift_code_array_global[i]
							.split(":");
					String[] codeHourMin;
					if ((code_data.length >= 1)
							&& (!code_data[0].equals(""))) {
						codeHourMin = code_data[0].split("-");
						if (codeHourMin.length == 3) {
							code1 = codeHourMin[0];
							hour1 = codeHourMin[1];
							min1 = codeHourMin[2];
						}
					}

					if ((code_data.length >= 2)
							&& (!code_data[1].equals(""))) {
						codeHourMin = code_data[1].split("-");
						if (codeHourMin.length == 3) {
							code2 = codeHourMin[0];
							hour2 = codeHourMin[1];
							min2 = codeHourMin[2];
						}
					}

					if ((code_data.length >= 3)
							&& (!code_data[2].equals(""))) {
						codeHourMin = code_data[2].split("-");
						if (codeHourMin.length == 3) {
							code3 = codeHourMin[0];
							hour3 = codeHourMin[1];
							min3 = codeHourMin[2];
						}
					}

					if ((code_data.length >= 4)
							&& (!code_data[3].equals(""))) {
						codeHourMin = code_data[3].split("-");
						if (codeHourMin.length == 3) {
							code4 = codeHourMin[0];
							hour4 = codeHourMin[1];
							min4 = codeHourMin[2];
						}
					}

					// Unlike the slots before it, the fifth slot is read only when there are
					// exactly five slots.
					if ((code_data.length == 5)
							&& (!code_data[4].equals(""))) {
						codeHourMin = code_data[4].split("-");
						if (codeHourMin.length == 3) {
							code5 = codeHourMin[0];
							hour5 = codeHourMin[1];
							min5 = codeHourMin[2];
						}
					}

					global.SetShiftCode_Global(i, code1, hour1, min1, code2,
							hour2, min2, code3, hour3, min3, code4, hour4,
							min4, code5, hour5, min5, false, true);
					Global.wait_a_moment(0.2f);
				}
			}

		}
		return true;
	}

	/**
	 * Returns true while fewer than three shift code keywords appear across all six lines; repeats
	 * of the same code count toward the total.
	 */
	public static boolean countShiftCodeAreUsed() {
		String string_of_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();

		Pattern pattern_1;
		Matcher matcher_1;
		int times_appear_mask = 0;

		pattern_1 = Pattern.compile("\\[S\\.Code0\\]");
		matcher_1 = pattern_1.matcher(string_of_message);
		while (matcher_1.find()) {
			times_appear_mask++;
		}

		pattern_1 = Pattern.compile("\\[S\\.Code1\\]");
		matcher_1 = pattern_1.matcher(string_of_message);
		while (matcher_1.find()) {
			times_appear_mask++;
		}
		pattern_1 = Pattern.compile("\\[S\\.Code2\\]");
		matcher_1 = pattern_1.matcher(string_of_message);
		while (matcher_1.find()) {
			times_appear_mask++;
		}
		Log.d(Global.LOG, "How many Shiftcode in message? It's appear: "
				+ times_appear_mask);
		if (times_appear_mask >= 3)
			return false;
		return true;
	}

	/**
	 * Inserts the keyword into whichever line has focus. It still returns true when no line has
	 * focus and nothing is inserted.
	 */
	public static boolean insertShiftCodeString(String keyword) {
		if (countShiftCodeAreUsed()) {
			if (line1_edt.isFocused()) {
				insertText(line1_edt, keyword);
			} else if (line2_edt.isFocused()) {
				insertText(line2_edt, keyword);
			} else if (line3_edt.isFocused()) {
				insertText(line3_edt, keyword);
			} else if (line4_edt.isFocused()) {
				insertText(line4_edt, keyword);
			} else if (line5_edt.isFocused()) {
				insertText(line5_edt, keyword);
			} else if (line6_edt.isFocused()) {
				insertText(line6_edt, keyword);
			}
			return true;
		}
		return false;
	}

	/**
	 * Shows an alert and returns false on the first code, checked in order 0..2, that appears more
	 * than once.
	 */
	public boolean checkRepeatShiftCode(String string_of_message) {
		Pattern pattern;
		Matcher matcher;
		int times_appear_mask = 0;
		for (int i = 0; i < 3; i++) {
			// count each shift code on its own
			times_appear_mask = 0;

			pattern = Pattern.compile("\\[S\\.Code" + String.valueOf(i)
					+ "\\]");
			matcher = pattern.matcher(string_of_message);
			while (matcher.find()) {
				times_appear_mask++;
			}

			if (times_appear_mask > 1) {
				shift_code_id = i;
				new AlertDialog.Builder(Message_Setting_Vjet1020.this)
						.setTitle(getString(R.string.shift_code))
						.setMessage(
								getString(R.string.s_code)
										+ String.valueOf(shift_code_id)
										+ getString(R.string.s_code_is_repeated))
						.setNegativeButton(getString(R.string.ok),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();
				return false;
			}
		}
		return true;
	}

	/********************************************* BOX LOT *******************************************/
	public boolean checkBoxLotAndSetup(String string_of_message) {
		String[] counter1_array = null;
		String[] counter2_array = null;

		if (!ContainOn("\\[BL01\\:C1", string_of_message)
				&& !ContainOn("BL01\\:C2\\]", string_of_message)
				&& !ContainOn("\\[BL02\\:C1", string_of_message)
				&& !ContainOn("BL02\\:C2\\]", string_of_message)) {
			return true;
		}

		if ((ContainOn("\\[BL01\\:C1", string_of_message) && ContainOn(
				"BL01\\:C2\\]", string_of_message))
				|| (ContainOn("\\[BL02\\:C1", string_of_message) && ContainOn(
						"BL02\\:C2\\]", string_of_message))) {

			// An odd count means some half is unmatched, which is rejected here.
			int count_had_repeat = countHowManyBoxLot(string_of_message);

			if ((count_had_repeat % 2) != 0) {
				new AlertDialog.Builder(Message_Setting_Vjet1020.this)
						.setTitle(getString(R.string.box_lot))
						.setMessage(
								getString(R.string.invalid_boxlot_setting))
						.setNegativeButton(getString(R.string.ok), null)
						.create().show();
				return false;
			}

			Global global = new Global(getApplicationContext());
			global.LoadBoxLotConfigFile();

			for (int i = 1; i <= 2; i++) {
				if (ContainOn("\\[BL0" + String.valueOf(i) + "\\:C1",
						string_of_message)
						&& ContainOn(
								"BL0" + String.valueOf(i) + "\\:C2\\]",
								string_of_message)) {
					// Pair 1 uses stored counters 0 and 1, and pair 2 uses counters 2 and 3. Each
					// counter record is '#'-separated and must have at least 7 fields, with field
					// 6 an integer.
					if (i == 1) {
						counter1_array = Global.box_lot_array_global[0]
								.split("#");
						counter2_array = Global.box_lot_array_global[1]
								.split("#");
					} else if (i == 2) {
						counter1_array = Global.box_lot_array_global[2]
								.split("#");
						counter2_array = Global.box_lot_array_global[3]
								.split("#");
					}
					global.SetBoxLot_Global(Integer
							.valueOf(counter1_array[6]), counter1_array[5],
							counter1_array[4], counter1_array[3],
							counter1_array[0], counter1_array[1],
							counter1_array[2], counter2_array[5],
							counter2_array[4], counter2_array[3],
							counter2_array[0], counter2_array[1],
							counter2_array[2], false, true);
				}
			}
		} else {
			new AlertDialog.Builder(Message_Setting_Vjet1020.this)
					.setTitle(getString(R.string.box_lot))
					.setMessage(
							getString(R.string.invalid_boxlot_setting))
					.setNegativeButton(getString(R.string.ok), null).create()
					.show();
			return false;
		}

		return true;
	}

	/********************************************* BARCODE *******************************************/
	public boolean barcode_can_insert() {
		String string_of_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();

		if ((ContainOn("\\[StaticBarcode\\]", string_of_message))
				|| (ContainOn("\\[DynamicBarcode\\]", string_of_message))) {
			new AlertDialog.Builder(Message_Setting_Vjet1020.this)
					.setTitle(getString(R.string.barcode_title))
					.setMessage(getString(R.string.only_one_barcode_can_insert))
					.setNegativeButton(getString(R.string.ok), null).create()
					.show();
			return false;
		}

		return true;
	}

	public void insertBarcodeString(String keyword) {
		if (barcode_can_insert()) {
			if (line1_edt.isFocused()) {
				insertText(line1_edt, keyword);
			} else if (line2_edt.isFocused()) {
				insertText(line2_edt, keyword);
			} else if (line3_edt.isFocused()) {
				insertText(line3_edt, keyword);
			} else if (line4_edt.isFocused()) {
				insertText(line4_edt, keyword);
			} else if (line5_edt.isFocused()) {
				insertText(line5_edt, keyword);
			} else if (line6_edt.isFocused()) {
				insertText(line6_edt, keyword);
			}
		}
	}

	/**
	 * Static takes precedence when both keywords are present. Static data is "text#n#n#n#n" and
	 * dynamic data has 12 '#'-separated fields, the last four integers. Fewer fields, or
	 * non-integers, throw.
	 */
	public void checkBarcodeAndResetup(String string_of_message) {
		Global global = new Global(getApplicationContext());
		if (ContainOn("\\[StaticBarcode\\]", string_of_message)) {
			String data = global.read_value_from_appconfig_file("static_barcode");
			if (!data.equals("")) {
				String[] barcodedata = data.split("#");
				global.SetStaticBarcode_Global(Integer.valueOf(barcodedata[1]),
						Integer.valueOf(barcodedata[2]),
						Integer.valueOf(barcodedata[3]),
						Integer.valueOf(barcodedata[4]), barcodedata[0], false,
						true);
			}
		} else if (ContainOn("\\[DynamicBarcode\\]", string_of_message)) {
			String data_str = global.read_value_from_appconfig_file("dynamic_barcode");
			// dynamic barcode
			if (!data_str.equals("")) {
				String[] data = data_str.split("#");
				global.SetDynamicBarcode_Global(data[0],// type
						data[1],// code_input
						data[2],// dynamic_format
						data[3],// before_after
						data[4],// less_greater
						data[5],// char_cut
						data[6],// add_cut_string
						data[7],// order
						Integer.valueOf(data[8]),// font_x
						Integer.valueOf(data[9]),// font_y
						Integer.valueOf(data[10]),// space
						Integer.valueOf(data[11]),// ratio
						false, true);
				Global.wait_a_moment(0.5f);
			}
		}
	}

	/********************************************* UTILS *******************************************/
	public boolean ContainOn(String small_string, String mother_string) {
		String patternString = null;
		patternString = small_string;

		int times_appear_mask = 0;

		Pattern pattern = Pattern.compile(patternString);
		Matcher matcher = pattern.matcher(mother_string);
		while (matcher.find()) {
			times_appear_mask++;
		}

		if (times_appear_mask < 1)
			return false;
		return true;
	}

	/**
	 * Replaces the current selection, or inserts at the cursor if nothing is selected. A negative
	 * position (no selection) is clamped to 0, and reversed selection ends are ordered first.
	 */
	public static void insertText(EditText myEditText, String text_insert) {
		int start = Math.max(myEditText.getSelectionStart(), 0);
		int end = Math.max(myEditText.getSelectionEnd(), 0);
		myEditText.getText().replace(Math.min(start, end),
				Math.max(start, end), text_insert, 0, text_insert.length());
	}

	public boolean sendAllOfMessage(String messages) {
		String tmp;
		boolean result1;

		// This must be the first command sent. The fixed 2.5 s wait runs before anything else is
		// sent to the printer.
		result1 = Send_UDP_Command.send_message("^1R01CS0\0");
		if (!result1)
			return false;
		else
			Global.wait_a_moment(2.5f);

		Global global = new Global(getApplicationContext());
		String time_need_replace = "\\[Time\\]";
		String expdate_need_replace = "\\[Exp_Date\\]";
		String date_need_replace = "\\[Date\\]";
		// Every keyword check below looks at tmp and not at the raw text. Because of the prefix
		// and the trailing newline, the string that is sent always starts with "^1M01CS".
		tmp = "^1M01CS" + messages + "\n";

		result1 = Send_UDP_Command.send_message("#NOBEEP#\n");
		if (!result1) {
			process_cannot_send_command_via_wifi();
			return false;
		}

		/******************************* Check some input *******************************/
		/* check time. */
		if (!countTimeAreUsed()) {
			Log.d(Global.LOG, "Time invalid ! Return.");
			new AlertDialog.Builder(Message_Setting_Vjet1020.this)
					.setTitle(getString(R.string.add_time))
					.setMessage(getString(R.string.we_can_use_one_time))
					.setNegativeButton(getString(R.string.ok), null).create()
					.show();
			return false;
		}
		if (ContainOn(time_need_replace, tmp)) {
			// get time format from appconfig file
			String timeformat = global.read_value_from_appconfig_file("time_format");
			if (!timeformat.equals("")) {
				Log.d(Global.LOG, "Resetup time format !");
				global.set_time_format_global(timeformat);
				Global.wait_a_moment(0.5f);
			}
		}

		/* check date. */
		if (!countDateAreUsed()) {
			Log.d(Global.LOG, "Date invalid ! Return.");
			new AlertDialog.Builder(Message_Setting_Vjet1020.this)
					.setTitle(getString(R.string.add_date))
					.setMessage(getString(R.string.we_can_use_one_date))
					.setNegativeButton(getString(R.string.ok), null).create()
					.show();
			return false;
		}
		if (ContainOn(date_need_replace, tmp)) {
			// get date format from appconfig file
			String dateformat = global.read_value_from_appconfig_file("date_format");
			if (!dateformat.equals("")) {
				Log.d(Global.LOG, "Resetup date format ! Format: " + dateformat);
				global.set_date_format_global(dateformat);
				Global.wait_a_moment(0.2f);
			}
		}

		/* check expire date. */
		if (!countExpireDateAreUsed()) {
			Log.d(Global.LOG, "Expire date invalid ! Return.");
			new AlertDialog.Builder(Message_Setting_Vjet1020.this)
					.setTitle(getString(R.string.add_expire_date))
					.setMessage(
							getString(R.string.we_can_use_one_expire_date))
					.setNegativeButton(getString(R.string.ok), null).create()
					.show();
			return false;
		}
		if (ContainOn(expdate_need_replace, tmp)) {
			// get exp date format from appconfig file
			String expdateformat = global.read_value_from_appconfig_file("expiredate_format");
			if (!expdateformat.equals("")) {
				Log.d(Global.LOG, "Resetup expire date format. Format");
				global.set_expire_date_format_global(expdateformat);
				Global.wait_a_moment(0.2f);
			}
		}

		/* check and resend counter setup */
		result1 = checkCounterStringAndSetup(tmp);
		if (!result1) {
			Log.d(Global.LOG, "Counter resetup fail! Return.");
			return false;
		}

		/* check and resend boxlot setup */
		result1 = checkBoxLotAndSetup(tmp);
		if (!result1) {
			Log.d(Global.LOG, "Boxlot resetup fail! Return.");
			return false;
		}

		/* check and resend shiftcode setup */
		result1 = checkShiftCodeAndSetup(tmp);
		if (!result1) {
			Log.d(Global.LOG, "Shiftcode resetup fail! Return.");
			return false;
		}

		/* check and resend barcode setup */
		checkBarcodeAndResetup(tmp);

		/* convert all keywords to printer codes */// 6 counter, 4 logo, 3
													// shiftcode, box-lot
		String messages_final = tmp;
		if (ContainOn(time_need_replace, messages_final)) {
			messages_final = messages_final.replace("[Time]", "`T`");
		}
		if (ContainOn(date_need_replace, messages_final)) {
			messages_final = messages_final.replace("[Date]", "`D`");
		}
		if (ContainOn(expdate_need_replace, messages_final)) {
			messages_final = messages_final.replace("[Exp_Date]", "`E`");
		}
		// Box lot brackets are split across two tokens: "[BL01:C1" opens a pair and "BL01:C2]"
		// closes it. Each half is replaced on its own, so "[BL01:C1BL01:C2]" becomes "`B00``B01`".
		if (ContainOn("\\[BL01:C1", messages_final)) {
			messages_final = messages_final.replace("[BL01:C1", "`B00`");
		}
		if (ContainOn("BL01:C2\\]", messages_final)) {
			messages_final = messages_final.replace("BL01:C2]", "`B01`");
		}
		if (ContainOn("\\[BL02:C1", messages_final)) {
			messages_final = messages_final.replace("[BL02:C1", "`B02`");
		}
		if (ContainOn("BL02:C2\\]", messages_final)) {
			messages_final = messages_final.replace("BL02:C2]", "`B03`");
		}

		// Both barcode kinds map to the same code "`R`", which is why only one barcode is allowed
		// per message.
		if (ContainOn("\\[StaticBarcode\\]", messages_final)) {
			messages_final = messages_final.replace("[StaticBarcode]", "`R`");
		}
		if (ContainOn("\\[DynamicBarcode\\]", messages_final)) {
			messages_final = messages_final.replace("[DynamicBarcode]", "`R`");
		}

		if (ContainOn("\\[S\\.Code0\\]", messages_final)) {
			messages_final = messages_final.replace("[S.Code0]", "`S0`");
		}
		if (ContainOn("\\[S\\.Code1\\]", messages_final)) {
			messages_final = messages_final.replace("[S.Code1]", "`S1`");
		}
		if (ContainOn("\\[S\\.Code2\\]", messages_final)) {
			messages_final = messages_final.replace("[S.Code2]", "`S2`");
		}

		// Logo keywords count from 1 but printer codes count from 0: "[Logo1]" becomes "`L0`" and
		// "[Logo4]" becomes "`L3`".
		for (int i = 0; i < 4; i++) {
			String key_word = "[Logo" + String.valueOf(i + 1) + "]";
			if (messages_final.contains(key_word)) {
				messages_final = messages_final.replace(key_word,
						"`L" + String.valueOf(i) + "`");
			}
		}

		if (ContainOn("\\[Counter0\\]", messages_final)) {
			messages_final = messages_final.replace("[Counter0]", "`C0`");
		}
		if (ContainOn("\\[Counter1\\]", messages_final)) {
			messages_final = messages_final.replace("[Counter1]", "`C1`");
		}
		if (ContainOn("\\[Counter2\\]", messages_final)) {
			messages_final = messages_final.replace("[Counter2]", "`C2`");
		}
		if (ContainOn("\\[Counter3\\]", messages_final)) {
			messages_final = messages_final.replace("[Counter3]", "`C3`");
		}
		if (ContainOn("\\[Counter4\\]", messages_final)) {
			messages_final = messages_final.replace("[Counter4]", "`C4`");
		}
		if (ContainOn("\\[Counter5\\]", messages_final)) {
			messages_final = messages_final.replace("[Counter5]", "`C5`");
		}

		Log.d(Global.LOG, "Message original: " + messages_final);
		// check if font_type is upper cases then convert message to upper.
		if (FONT_TYPE_INDEX == 1) {
			messages_final = messages_final.toUpperCase(Locale.getDefault());
		}
		Log.d(Global.LOG, "Message after convert: " + messages_final);

		// send to printer
		result1 = Send_UDP_Command.send_message(messages_final);
		if (!result1) {
			process_cannot_send_command_via_wifi();
			return false;
		} else {
			Global.wait_a_moment(1.5f);
			Send_UDP_Command.send_message("^1R01CS1\0");
			return true;
		}
	}

	public void turnOnWifi() {
		WifiManager turn_on = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (turn_on.isWifiEnabled()) {
			Toast.makeText(getBaseContext(), "Wifi already turn on.",
					Toast.LENGTH_SHORT).show();
		} else {
			turn_on.setWifiEnabled(true);
			Toast.makeText(getBaseContext(),
					"Wifi will turn on in few second.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Appends the message to the recent-messages file with no separator added, so callers must
	 * include one. If creating the file fails, the write is still attempted.
	 */
	void saveRecentMessages(String recentMessage) {
		File recent_m_file = new File(
				Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/" + Global.FOLDER_APPLICATION_NAME + "/",
				"recentMessagesVersion2.txt");
		// create file if it does not exist.
		if (!recent_m_file.exists()) {
			try {
				recent_m_file.createNewFile();
			} catch (IOException e1) {
				Log.d(Global.LOG, "[Error]: Cannot create recent messages file!");
				Mylan_Main_Activity.write_log("[Error]: Cannot create recent messages file!" + e1);
			}
		}

		// Append to file.
		BufferedWriter bw = null;
		try {
			Log.d(Global.LOG, "Write append to file recent messages!");
			bw = new BufferedWriter(new FileWriter(recent_m_file, true));
			bw.write(recentMessage);
			bw.close();
		} catch (IOException e) {
			Mylan_Main_Activity.write_log("[Error]: Cannot write to recent messages file!" + e);
		}

	}

}
