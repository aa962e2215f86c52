package bridevo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Menu;
import android.widget.EditText;
import android.widget.Spinner;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Message_Setting_Vjet1020 extends Activity {

	private Spinner spinner_FontSize;
	static EditText line1_edt, line2_edt, line3_edt, line4_edt, line5_edt, line6_edt;
	String data_array[];

	// Control display style for 6 messages
	ArrayList<EditText> array_edit_text = null; // use to control display or hide
											// of edit text message
	static EditText edt_LastLine = null; 		// Last enabled line for the
											// selected font size
	int counter_position = 0;
	int check_repeat_counter_id = 0;
	int counter_number_selected = 0;

	/**
	 * Reminds the user that a barcode tag may only be placed on the last enabled line.
	 */
	private void DialogWarningInsertBarcodeNotEndLine() {
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.insert_barcode))
				.setMessage(getString(R.string.only_insert_barcode))
				.setNegativeButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

							}
						}).create().show();
	}

	/**
	 * Enables and hints the first N lines for the selected font size and clears text and hint on
	 * the rest. Positions 0 to 3 give 1 to 4 lines; position 4 and any higher position give all
	 * six, so no choice gives exactly five lines. edt_LastLine is set to the last enabled field.
	 */
	private void ShowHideEditTextMessage() {
		int pos_spinner_size = spinner_FontSize.getSelectedItemPosition();

		switch (pos_spinner_size) {
		case 0:
			line1_edt.setEnabled(true);
			line1_edt.setHint(R.string.input_line_1);

			line2_edt.setEnabled(false);
			line2_edt.setText("");
			line2_edt.setHint("");

			line3_edt.setEnabled(false);
			line3_edt.setText("");
			line3_edt.setHint("");

			line4_edt.setEnabled(false);
			line4_edt.setText("");
			line4_edt.setHint("");

			line5_edt.setEnabled(false);
			line5_edt.setText("");
			line5_edt.setHint("");

			line6_edt.setEnabled(false);
			line6_edt.setText("");
			line6_edt.setHint("");
			edt_LastLine = line1_edt;

			break;
		case 1:
			line1_edt.setEnabled(true);
			line1_edt.setHint(R.string.input_line_1);

			line2_edt.setEnabled(true);
			line2_edt.setHint(R.string.input_line_2);

			line3_edt.setEnabled(false);
			line3_edt.setText("");
			line3_edt.setHint("");

			line4_edt.setEnabled(false);
			line4_edt.setText("");
			line4_edt.setHint("");

			line5_edt.setEnabled(false);
			line5_edt.setText("");
			line5_edt.setHint("");

			line6_edt.setEnabled(false);
			line6_edt.setText("");
			line6_edt.setHint("");
			edt_LastLine = line2_edt;

			break;

		case 2:
			line1_edt.setEnabled(true);
			line1_edt.setHint(R.string.input_line_1);

			line2_edt.setEnabled(true);
			line2_edt.setHint(R.string.input_line_2);

			line3_edt.setEnabled(true);
			line3_edt.setHint(R.string.input_line_3);

			line4_edt.setEnabled(false);
			line4_edt.setText("");
			line4_edt.setHint("");

			line5_edt.setEnabled(false);
			line5_edt.setText("");
			line5_edt.setHint("");

			line6_edt.setEnabled(false);
			line6_edt.setText("");
			line6_edt.setHint("");
			edt_LastLine = line3_edt;

			break;

		case 3:
			line1_edt.setEnabled(true);
			line1_edt.setHint(R.string.input_line_1);

			line2_edt.setEnabled(true);
			line2_edt.setHint(R.string.input_line_2);

			line3_edt.setEnabled(true);
			line3_edt.setHint(R.string.input_line_3);

			line4_edt.setEnabled(true);
			line4_edt.setHint(R.string.input_line_4);

			line5_edt.setEnabled(false);
			line5_edt.setText("");
			line5_edt.setHint("");

			line6_edt.setEnabled(false);
			line6_edt.setText("");
			line6_edt.setHint("");
			edt_LastLine = line4_edt;

			break;

		case 4:
			line1_edt.setEnabled(true);
			line1_edt.setHint(R.string.input_line_1);

			line2_edt.setEnabled(true);
			line2_edt.setHint(R.string.input_line_2);

			line3_edt.setEnabled(true);
			line3_edt.setHint(R.string.input_line_3);

			line4_edt.setEnabled(true);
			line4_edt.setHint(R.string.input_line_4);

			line5_edt.setEnabled(true);
			line5_edt.setHint(R.string.input_line_5);

			line6_edt.setEnabled(true);
			line6_edt.setHint(R.string.input_line_6);
			edt_LastLine = line6_edt;

			break;

		default:
			line1_edt.setEnabled(true);
			line1_edt.setHint(R.string.input_line_1);

			line2_edt.setEnabled(true);
			line2_edt.setHint(R.string.input_line_2);

			line3_edt.setEnabled(true);
			line3_edt.setHint(R.string.input_line_3);

			line4_edt.setEnabled(true);
			line4_edt.setHint(R.string.input_line_4);

			line5_edt.setEnabled(true);
			line5_edt.setHint(R.string.input_line_5);

			line6_edt.setEnabled(true);
			line6_edt.setHint(R.string.input_line_6);
			edt_LastLine = line6_edt;

			break;
		}

		// Barcode tags are kept only from the last enabled line onward
		if (array_edit_text != null) {

			for (int i = 0; i < array_edit_text.size(); i++) {

				EditText edt_item = array_edit_text.get(i);
				if (edt_item == edt_LastLine)
					return;
				else {
					String str = edt_item.getText().toString();
					str = str.replace("[StaticBarcode]", "");
					str = str.replace("[DynamicBarcode]", "");

					edt_item.setText(str);
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.message__setting__vjet1020, menu);
		return true;
	}

	/**
	 * Blocks adding a second time tag: if any line already holds "[Time]", it shows a dialog and
	 * returns false. It checks the joined text of all six lines, so a tag on a disabled line also
	 * counts.
	 */
	public boolean time_can_insert() {
		boolean text = true;
		String string_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();
		if (string_message.contains("[Time]")) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.add_time))
					.setMessage(getString(R.string.we_can_use_one_time))
					.setNegativeButton(getString(R.string.ok), null).create()
					.show();
			text = false;
		}
		return text;
	}

	/**
	 * Returns false once "[Time]" appears more than once in the joined lines, for example twice
	 * across line1 and line3. It shows no dialog.
	 */
	public boolean countTimeAreUsed() {
		boolean text = true;
		int appear_mask = 0;
		String string_of_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();
		Pattern pattern = Pattern.compile("\\[Time\\]");
		Matcher matcher = pattern.matcher(string_of_message);
		while (matcher.find())
			appear_mask++;
		if (appear_mask > 1)
			text = false;

		return text;
	}

	/**
	 * Same rule as time_can_insert, applied to "[Date]".
	 */
	public boolean date_can_insert() {
		boolean text = true;
		String string_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();
		if (string_message.contains("[Date]")) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.add_date))
					.setMessage(getString(R.string.we_can_use_one_date))
					.setNegativeButton(getString(R.string.ok), null).create()
					.show();
			text = false;
		}
		return text;
	}

	/**
	 * Returns false when "[Date]" appears more than once across all six lines.
	 */
	public boolean countDateAreUsed() {
		boolean text = true;
		int appear_mask = 0;
		String string_of_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();
		Pattern pattern = Pattern.compile("\\[Date\\]");
		Matcher matcher = pattern.matcher(string_of_message);
		while (matcher.find())
			appear_mask++;
		if (appear_mask > 1)
			text = false;

		return text;
	}

	/**
	 * Returns false when "[Exp_Date]" appears more than once across all six lines.
	 */
	public boolean countExpireDateAreUsed() {
		boolean text = true;
		int appear_mask = 0;
		String string_of_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();
		Pattern pattern = Pattern.compile("\\[Exp_Date\\]");
		Matcher matcher = pattern.matcher(string_of_message);
		while (matcher.find())
			appear_mask++;
		if (appear_mask > 1)
			text = false;

		return text;
	}

	/**
	 * Same rule as time_can_insert, applied to "[Exp_Date]".
	 */
	public boolean expire_date_can_insert() {
		boolean text = true;
		String string_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();
		if (string_message.contains("[Exp_Date]")) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.add_expire_date))
					.setMessage(getString(R.string.we_can_use_one_expire_date))
					.setNegativeButton(getString(R.string.ok), null).create()
					.show();
			text = false;
		}
		return text;
	}

	/**
	 * Counts every [Logo1] to [Logo4] tag together, including repeats of the same tag. It returns
	 * true while the total is below 4, so three tags still leave room for one more. The method is
	 * static and reads the static line fields, so those fields must already be bound to views.
	 */
	public static boolean counLogoAreUsed() {

		int times_appear_mask = 0;
		String string_of_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();

		// Check [Logo1]
		Pattern pattern = Pattern.compile("\\[Logo1\\]");
		Matcher matcher = pattern.matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;
		// Check [Logo2]
		matcher = Pattern.compile("\\[Logo2\\]").matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;
		// Check [Logo3]
		matcher = Pattern.compile("\\[Logo3\\]").matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;
		// Check [Logo4]
		matcher = Pattern.compile("\\[Logo4\\]").matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;

		if (times_appear_mask < 4)
			return true;
		else
			return false;
	}

	/**
	 * Inserts into the first focused line only. It returns false only when the logo limit is
	 * reached; if no line has focus, nothing is inserted but it still returns true.
	 */
	public static boolean insertLogoString(String keyword) {
		boolean text = true;
		if (counLogoAreUsed()) {
			if (line1_edt.isFocused())
				insertText(line1_edt, keyword);
			else if (line2_edt.isFocused())
				insertText(line2_edt, keyword);
			else if (line3_edt.isFocused())
				insertText(line3_edt, keyword);
			else if (line4_edt.isFocused())
				insertText(line4_edt, keyword);
			else if (line5_edt.isFocused())
				insertText(line5_edt, keyword);
			else if (line6_edt.isFocused())
				insertText(line6_edt, keyword);
		} else
			text = false;
		return text;
	}

	/**
	 * Reloads the counter config and reports empty only when all six slots equal
	 * "NotConfigCounter". Global.counter_array_global must therefore hold at least six entries.
	 */
	public boolean isEmptyCounterArray() {
		Global gb = new Global(getApplicationContext());

		gb.LoadCounterConfigFile();
		int number_counter = 0;
		for (int i = 0; i < 6; i++) {
			if (Global.counter_array_global[i].equals("NotConfigCounter"))
				number_counter++;
		}

		if (number_counter == 6) // Counter array is empty
			return true;
		return false;
	}

	/**
	 * Inserts only when fewer than six counter tags are present; a full message or an unfocused
	 * screen does nothing.
	 */
	public void insertCounterString(String keyword) {
		if (countCounterAreUsed()) {
			if (line1_edt.isFocused())
				insertText(line1_edt, keyword);
			else if (line2_edt.isFocused())
				insertText(line2_edt, keyword);
			else if (line3_edt.isFocused())
				insertText(line3_edt, keyword);
			else if (line4_edt.isFocused())
				insertText(line4_edt, keyword);
			else if (line5_edt.isFocused())
				insertText(line5_edt, keyword);
			else if (line6_edt.isFocused())
				insertText(line6_edt, keyword);
		}
	}

	/**
	 * Totals [Counter0] to [Counter5] tags across all lines, so a single counter used twice counts
	 * as two. Reaching 6 shows the limit dialog and returns false.
	 */
	public boolean countCounterAreUsed() {
		int times_appear_mask = 0;
		String string_of_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();
		// Check [Counter0]
		Pattern pattern = Pattern.compile("\\[Counter0\\]");
		Matcher matcher = pattern.matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;
		// Check [Counter1]
		matcher = Pattern.compile("\\[Counter1\\]").matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;
		// Check [Counter2]
		matcher = Pattern.compile("\\[Counter2\\]").matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;
		// Check [Counter3]
		matcher = Pattern.compile("\\[Counter3\\]").matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;
		// Check [Counter4]
		matcher = Pattern.compile("\\[Counter4\\]").matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;
		// Check [Counter5]
		matcher = Pattern.compile("\\[Counter5\\]").matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;

		if (times_appear_mask >= 6) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.counter))
					.setMessage(getString(R.string.we_support_to_use_6_counters))
					.setNegativeButton(getString(R.string.ok), null).create()
					.show();
			return false;
		}

		return true;
	}

	/**
	 * Checks each counter id 0 to 5 for more than one occurrence and stops at the first repeated
	 * id. On exit, check_repeat_counter_id holds that id, or 5 if there was no repeat. The dialog
	 * text shows counter_number_selected, not the loop id.
	 */
	public boolean checkRepeatCounter(String message) {
		boolean ok_text = true;
		for (int i = 0; i < 6; i++) {
			check_repeat_counter_id = i;
			int times_appear_mask = 0;
			String string_of_message = message;

			Pattern pattern = Pattern
					.compile("\\[Counter" + String.valueOf(i) + "\\]");
			Matcher matcher = pattern.matcher(string_of_message);

			while (matcher.find())
				times_appear_mask++;

			if (times_appear_mask > 1) {
				new AlertDialog.Builder(this)
						.setTitle(getString(R.string.counter))
						.setMessage(
								getString(R.string.counter) + " "
										+ String.valueOf(counter_number_selected)
										+ " "
										+ getString(R.string.counter_is_repeated))
						.setNegativeButton(getString(R.string.ok),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).create().show();
				ok_text = false;
				break;
			}

		}
		return ok_text;
	}

	/**
	 * Only acts when the message contains some counter tag. It returns false only on a repeated
	 * counter; an unconfigured counter shows a dialog but the result stays true.
	 */
	public boolean checkCounterStringAndSetup(String string_of_message) {
		boolean text = true;
		Global gb = new Global(getApplicationContext());

		if (ContainOn("\\[Counter0\\]", string_of_message)
				|| ContainOn("\\[Counter1\\]", string_of_message)
				|| ContainOn("\\[Counter2\\]", string_of_message)
				|| ContainOn("\\[Counter3\\]", string_of_message)
				|| ContainOn("\\[Counter4\\]", string_of_message)
				|| ContainOn("\\[Counter5\\]", string_of_message)) {

			if (!checkRepeatCounter(string_of_message))
				text = false;

			else {
				gb.LoadCounterConfigFile();
				
				// For each counter id used in the message, applies its saved config.
				// counter_position ends at 5 after the loop.
				for (int i = 0; i < 6; i++) {
					counter_position = i;
					if (ContainOn("\\[Counter" + String.valueOf(i) + "\\]",
							string_of_message)) {
						if (!Global.counter_array_global[i]
								.equals("NotConfigCounter")) {
							// A config entry must split on '#' into at least seven fields, or
							// indexing field 6 throws. The fields are passed in the order 6, 5, 4,
							// 3, 0, 1, 2.
							String[] data_array = Global.counter_array_global[i]
									.split("#");

							gb.SetCounterSingle_Global(data_array[6],
									data_array[5], data_array[4], data_array[3],
									data_array[0], data_array[1], data_array[2],
									false, true);

						} else
							CounterNotAvailableDialog();
					}
				}

			}
		}
		return text;
	}

	/**
	 * Same emptiness rule as the counter check, for four box-lot slots marked "NotConfigBoxLot".
	 */
	public boolean isEmptyBoxLotArray() {
		Global gb = new Global(getApplicationContext());

		gb.LoadBoxLotConfigFile();
		int number_boxlot = 0;
		for (int i = 0; i < 4; i++) {
			if (Global.box_lot_array_global[i].equals("NotConfigBoxLot"))
				number_boxlot++;
		}

		if (number_boxlot == 4) // Box Lot array is empty
			return true;
		return false;
	}

	/**
	 * Inserts only while the box-lot limit is not reached and a line has focus.
	 */
	public void insertBoxLotString(String keyword) {
		if (countBoxLotAreUsed()) {
			if (line1_edt.isFocused())
				insertText(line1_edt, keyword);
			else if (line2_edt.isFocused())
				insertText(line2_edt, keyword);
			else if (line3_edt.isFocused())
				insertText(line3_edt, keyword);
			else if (line4_edt.isFocused())
				insertText(line4_edt, keyword);
			else if (line5_edt.isFocused())
				insertText(line5_edt, keyword);
			else if (line6_edt.isFocused())
				insertText(line6_edt, keyword);
		}
	}

	/**
	 * A box lot is written as an opening "[BLxx:C1" and a closing "BLxx:C2]", and each half counts
	 * once. For example, "[BL01:C1...BL01:C2]" counts 2. Reaching 4 means two complete box lots,
	 * which shows the dialog and returns false.
	 */
	public boolean countBoxLotAreUsed() {
		int times_appear_mask = 0;
		String string_of_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();
		// Count [BL01:C1
		Pattern pattern = Pattern.compile("\\[BL01\\:C1");
		Matcher matcher = pattern.matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;
		// Count BL01:C2]
		matcher = Pattern.compile("BL01\\:C2\\]").matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;

		// Count [BL02:C1
		matcher = Pattern.compile("\\[BL02\\:C1").matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;
		// Count BL02:C2]
		matcher = Pattern.compile("BL02\\:C2\\]").matcher(string_of_message);

		while (matcher.find())
			times_appear_mask++;

		Log.d(Global.LOG, "How many BoxLot in message? It's appear: "
				+ times_appear_mask);

		if (times_appear_mask >= 4) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.ok))
					.setMessage(
							getString(R.string.we_support_4_counters_inside_2_boxLots))
					.setNegativeButton(getString(R.string.ok), null).create()
					.show();
			return false;
		}
		return true;
	}

	/**
	 * Same count as countBoxLotAreUsed, but on the given text and without a dialog. The result is
	 * the number of halves, so two complete box lots return 4.
	 */
	public int countHowManyBoxLot(String message) {

		int times_appear_mask = 0;
		String string_of_message = message;
		// Count [BL01:C1
		Pattern pattern = Pattern.compile("\\[BL01\\:C1");
		Matcher matcher = pattern.matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;
		// Count BL01:C2]
		matcher = Pattern.compile("BL01\\:C2\\]").matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;

		// Count [BL02:C1
		matcher = Pattern.compile("\\[BL02\\:C1").matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;
		// Count BL02:C2]
		matcher = Pattern.compile("BL02\\:C2\\]").matcher(string_of_message);

		while (matcher.find())
			times_appear_mask++;

		return times_appear_mask;
	}
}
