/*
 * Robolectric checks of the Vjet1020 message screen, which has six lines enabled by the font-size
 * spinner. Buttons open dialogs for time, date and expire date, single counters, box lots, logos
 * and static or dynamic barcodes. Each dialog checks its input, inserts a bracketed placeholder
 * into the focused line and stores its settings in the ApplicationConfig preferences. Send
 * validates the placeholders, sends printer A a fixed sequence of setup commands before the
 * message and adds the message to the recents list kept in recentMessagesVersion2.txt. The recents
 * can be reloaded, and the clear button empties either the lines or the list.
 */
package bridevo.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MessagesVjet1020Test extends PrinterTestBase {
	/**
	 * Helpers take line numbers 1 to 6, so line n is LINES[n - 1].
	 */
	static final int[] LINES = {R.id.line1_edt, R.id.line2_edt, R.id.line3_edt, R.id.line4_edt, R.id.line5_edt, R.id.line6_edt};
	static final int OK = DialogInterface.BUTTON_POSITIVE;

	/** The message screen, opened from the main screen with a Vjet1020 chosen. */
	Message_Setting_Vjet1020 messages(String printer) throws Exception {
		Activity main = mainScreen(R.id.vjet1020_model, printer);
		click(main, R.id.btn_Message);
		return (Message_Setting_Vjet1020) startNext(main);
	}

	static EditText line(Activity screen, int n) {
		return (EditText) screen.findViewById(LINES[n - 1]);
	}

	static String text(Activity screen, int n) {
		return line(screen, n).getText().toString();
	}

	/** Focuses the line and types the text at its end. */
	static EditText type(Activity screen, int n, String text) {
		// Inserting through the Editable at the cursor runs the line's input filters and watchers,
		// as real typing would, and idle() then lets any posted work finish.
		EditText line = line(screen, n);
		line.requestFocus();
		line.setSelection(line.length());
		line.getText().insert(line.getSelectionStart(), text);
		idle();
		return line;
	}

	static void select(Activity screen, int spinner, int position) {
		((Spinner) screen.findViewById(spinner)).setSelection(position);
		idle();
	}

	static String message() {
		return shadowOf(latestDialog()).getMessage().toString();
	}

	/** Fills a field of the dialog on top. */
	static void fill(int id, String text) {
		((EditText) latestDialog().findViewById(id)).setText(text);
	}

	static void check(int id) {
		latestDialog().findViewById(id).performClick();
	}

	/**
	 * Reads the saved dialog settings; an absent key reads as "".
	 */
	String appConfig(String key) {
		return app.getSharedPreferences("ApplicationConfig", 0).getString(key, "");
	}

	@Test
	public void fontSizeEnablesTheLinesItAllowsAndClearsTheOthersAndLinesRefuseNonAscii() throws Exception {
		Message_Setting_Vjet1020 screen = messages(null);
		for (int n = 1; n <= 6; n++)
			assertEquals(n == 1, line(screen, n).isEnabled());
		select(screen, R.id.spinner_FontSize, 4);
		type(screen, 6, "six");
		select(screen, R.id.spinner_FontSize, 3);

		for (int n = 1; n <= 6; n++)
			assertEquals(n <= 4, line(screen, n).isEnabled());
		assertEquals("", text(screen, 6));
		EditText first = type(screen, 1, "Lot");
		// The non-ASCII "é" is dropped as it is typed and the line gets an error instead.
		first.getText().append("\u00e9");
		assertEquals("Lot", first.getText().toString());
		assertEquals(screen.getString(R.string.invalid_accept_all_128_characters), first.getError().toString());
	}

	@Test
	public void timeAsksForAValidFormatAndGoesInOnce() throws Exception {
		Message_Setting_Vjet1020 screen = messages(null);
		type(screen, 1, "At ");
		click(screen, R.id.btn_Message_Time);
		// "HH:mm tt" is refused but "HH:mm" is accepted and saved under time_format.
		fill(R.id.time_format_edittext, "HH:mm tt");
		press(latestDialog(), OK);
		assertEquals(screen.getString(R.string.time_format_invalid), message());
		press(latestDialog(), OK);
		fill(R.id.time_format_edittext, "HH:mm");
		press(latestDialog(), OK);

		assertEquals("At [Time]", text(screen, 1));
		assertEquals("HH:mm", appConfig("time_format"));
		// A second time placeholder is refused with a message and the line keeps "[Time]".
		click(screen, R.id.btn_Message_Time);
		assertEquals(screen.getString(R.string.we_can_use_one_time), message());
		assertEquals("At [Time]", text(screen, 1));
	}

	@Test
	public void dateAndExpireDateCheckTheirFormatsAndTheDays() throws Exception {
		Message_Setting_Vjet1020 screen = messages(null);
		type(screen, 1, "D ");
		click(screen, R.id.btn_Message_Date);
		// OK on the first date dialog chooses the current date; the neutral button further down
		// chooses the expire date.
		press(latestDialog(), OK);
		fill(R.id.date_format_edittext, "ddd-mm");
		press(latestDialog(), OK);
		assertEquals(screen.getString(R.string.date_format_invalid), message());
		press(latestDialog(), OK);
		fill(R.id.date_format_edittext, "yyyy/mm/dd");
		press(latestDialog(), OK);
		assertEquals("D [Date]", text(screen, 1));
		assertEquals("yyyy/mm/dd", appConfig("date_format"));

		click(screen, R.id.btn_Message_Date);
		press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
		// 3651 days is refused with the maximum message; 90 days with the format "dd-mm-yyyyy"
		// fails on the format instead.
		fill(R.id.expire_date_value, "3651");
		press(latestDialog(), OK);
		assertTrue(message().startsWith(screen.getString(R.string.the_maximum_of_expire_date)));
		press(latestDialog(), OK);
		fill(R.id.expire_date_value, "90");
		fill(R.id.expire_date_format_edittext, "dd-mm-yyyyy");
		press(latestDialog(), OK);
		assertEquals(screen.getString(R.string.date_format_invalid), message());
		press(latestDialog(), OK);
		fill(R.id.expire_date_value, "90");
		press(latestDialog(), OK);
		assertEquals("D [Date][Exp_Date]", text(screen, 1));
		// The expire setting is saved as the days, '#', then the format.
		assertEquals("90#dd-mm-yyyy", appConfig("expiredate_format"));
	}

	/** Fills the single counter dialog: start, current, reset, step, counting up or down. */
	static void counter(String start, String current, String reset, String step, boolean up) {
		fill(R.id.startpoint_edt, start);
		fill(R.id.current_value1, current);
		fill(R.id.reset_point1, reset);
		fill(R.id.count_step1, step);
		((android.widget.Switch) latestDialog().findViewById(R.id.direction_1)).setChecked(up);
		press(latestDialog(), OK);
	}

	@Test
	public void aSingleCounterFollowsItsRulesAndAMessageHoldsAtMostSix() throws Exception {
		Message_Setting_Vjet1020 screen = messages(null);
		type(screen, 1, "N");
		click(screen, R.id.btn_Message_Counter);
		// The first OK picks a single counter; OK on its untouched dialog is refused.
		press(latestDialog(), OK);
		press(latestDialog(), OK);
		assertEquals(screen.getString(R.string.counter_invalid_data), message());
		// Each row gives start, current, reset, step and direction, and each row is refused. The
		// rows hold a step of 251, a current of 150 past a reset of 100 counting up, a start above
		// the reset counting up, a start below the reset counting down, and start, current and
		// reset all equal.
		String[][] wrong = {{"1", "1", "100", "251", "up"}, {"1", "150", "100", "1", "up"}, {"100", "50", "1", "1", "up"},
				{"1", "50", "100", "1", "down"}, {"5", "5", "5", "1", "up"}};
		for (String[] values : wrong) {
			press(latestDialog(), OK);
			counter(values[0], values[1], values[2], values[3], values[4].equals("up"));
			assertEquals(String.join(",", values), screen.getString(R.string.counter_invalid_data), message());
		}
		press(latestDialog(), OK);
		check(R.id.c2);
		counter("100", "50", "1", "5", false);

		assertEquals("N[Counter2]", text(screen, 1));
		// Counter 2's settings sit in the third '-' part of "counter" and begin with the four
		// entered values 100, 50, 1 and 5.
		assertEquals("100#50#1#5#0#1#2", appConfig("counter").split("-")[2]);
		// Four typed counter placeholders plus [Counter2] make five, so one more, counter 0 by
		// default, still fits and makes six.
		type(screen, 1, "[Counter0][Counter1][Counter3][Counter4]");
		click(screen, R.id.btn_Message_Counter);
		press(latestDialog(), OK);
		counter("1", "1", "9", "1", true);
		assertEquals("N[Counter2][Counter0][Counter1][Counter3][Counter4][Counter0]", text(screen, 1));
		click(screen, R.id.btn_Message_Counter);
		press(latestDialog(), OK);
		counter("1", "1", "9", "1", true);
		// A seventh is refused even though counter 0 is already used, so repeats count toward the
		// six.
		assertEquals(screen.getString(R.string.we_support_to_use_6_counters), message());
		assertEquals("N[Counter2][Counter0][Counter1][Counter3][Counter4][Counter0]", text(screen, 1));
	}

	@Test
	public void aBoxLotChecksBothCountersAndAMessageHoldsAtMostTwo() throws Exception {
		Message_Setting_Vjet1020 screen = messages(null);
		type(screen, 1, "B");
		click(screen, R.id.btn_Message_Counter);
		// Neutral picks a box lot; a step of 0 for its second counter is refused.
		press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
		fill(R.id.count_step2, "0");
		press(latestDialog(), OK);
		assertEquals(screen.getString(R.string.counter_invalid_data), message());
		// Dismissing the message and confirming the defaults inserts box lot 1.
		press(latestDialog(), OK);
		press(latestDialog(), OK);
		click(screen, R.id.btn_Message_Counter);
		press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
		check(R.id.boxlot2_radiobtn);
		fill(R.id.reset_point2, "50");
		press(latestDialog(), OK);

		assertEquals("B[BL01:C1 / BL01:C2][BL02:C1 / BL02:C2]", text(screen, 1));
		// Box lot 2's settings sit in the fourth '-' part of "box_lot", with the reset of 50 in
		// their third field.
		assertEquals("1#1#50#1#0#0#1", appConfig("box_lot").split("-")[3]);
		click(screen, R.id.btn_Message_Counter);
		press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
		press(latestDialog(), OK);
		assertEquals(screen.getString(R.string.we_support_4_counters_inside_2_boxLots), message());
		assertEquals("B[BL01:C1 / BL01:C2][BL02:C1 / BL02:C2]", text(screen, 1));
	}

	@Test
	public void logoInsertsTheChosenSlotAndAMessageHoldsAtMostFour() throws Exception {
		Message_Setting_Vjet1020 screen = messages(null);
		type(screen, 1, "L");
		// Spinner slots 2, 0, 3 and 1 insert Logo3, Logo1, Logo4 and Logo2, one above the slot.
		// The fifth pick, slot 2, leaves the line unchanged.
		for (int slot : new int[] {2, 0, 3, 1, 2}) {
			click(screen, R.id.btn_Message_Logo);
			((Spinner) latestDialog().findViewById(R.id.spinner_SelectLogoNumber)).setSelection(slot);
			press(latestDialog(), OK);
		}
		assertEquals("L[Logo3][Logo1][Logo4][Logo2]", text(screen, 1));
	}

	@Test
	public void aStaticBarcodeGoesOnlyOnTheLastLineOnceAndByItsTypesRules() throws Exception {
		Message_Setting_Vjet1020 screen = messages(null);
		select(screen, R.id.spinner_FontSize, 1);
		type(screen, 1, "first");
		click(screen, R.id.btn_Message_BarCode);
		assertEquals(screen.getString(R.string.only_insert_barcode), message());
		type(screen, 2, "C");
		click(screen, R.id.btn_Message_BarCode);
		press(latestDialog(), OK);
		EditText data = (EditText) latestDialog().findViewById(R.id.barcode_input_data_edt);
		// Code 39 is the default type and refuses the lowercase "ab" as it is typed.
		data.getText().append("ab");
		assertEquals("", data.getText().toString());
		assertEquals(screen.getString(R.string.code_39_invalid_character), data.getError().toString());
		check(R.id.radio_codeUPCA);
		// UPC-A takes 11 digits and refuses a 12th with a toast. Five digits are then refused on
		// OK for their length.
		data.getText().append("12345678901");
		data.getText().append("2");
		assertEquals("12345678901", data.getText().toString());
		assertEquals(screen.getString(R.string.code_upc_a_invalid_character), ShadowToast.getTextOfLatestToast());
		data.setText("12345");
		press(latestDialog(), OK);
		assertEquals(screen.getString(R.string.code_upc_a_valid_data_length), message());
		press(latestDialog(), OK);
		check(R.id.radio_codecodabar);
		fill(R.id.barcode_input_data_edt, "D123");
		press(latestDialog(), OK);
		assertEquals(screen.getString(R.string.code_codabar_invalid_value), message());
		press(latestDialog(), OK);
		// Code 2 of 5 with the wid1 width accepts "123", and the settings are saved under
		// static_barcode.
		check(R.id.radio_code2of5);
		check(R.id.wid1);
		fill(R.id.barcode_input_data_edt, "123");
		press(latestDialog(), OK);

		assertEquals("C[StaticBarcode]", text(screen, 2));
		assertEquals("0123#1#1#2#1", appConfig("static_barcode"));
		// With a static barcode already in place, a dynamic one is refused and the line stays as
		// it was.
		click(screen, R.id.btn_Message_BarCode);
		press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
		fill(R.id.start_value_dynamicbarcode_edt, "1");
		fill(R.id.current_value_dynamicbarcode_edt, "1");
		fill(R.id.reset_value_dynamicbarcode_edt, "9");
		fill(R.id.step_value_dynamicbarcode_edt, "1");
		press(latestDialog(), OK);
		assertEquals(screen.getString(R.string.only_one_barcode_can_insert), message());
		assertEquals("C[StaticBarcode]", text(screen, 2));
	}

	@Test
	public void numbersPastTheIntRangeGetTheInvalidDataMessage() throws Exception {
		Message_Setting_Vjet1020 screen = messages(null);
		type(screen, 1, "N");
		// Eleven digits and 3000000000 are both above Integer.MAX_VALUE (2147483647), so each
		// number field gets its invalid message rather than overflowing.
		String big = "99999999999";
		click(screen, R.id.btn_Message_Counter);
		press(latestDialog(), OK);
		counter("1", "1", "9", big, true);
		assertEquals(screen.getString(R.string.counter_invalid_data), message());
		click(screen, R.id.btn_Message_Counter);
		press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
		fill(R.id.count_step2, big);
		press(latestDialog(), OK);
		assertEquals(screen.getString(R.string.counter_invalid_data), message());
		click(screen, R.id.btn_Message_BarCode);
		press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
		dynamic("1", "1", "3000000000", "1", "", "");
		assertEquals(screen.getString(R.string.counter_invalid_data), message());
		click(screen, R.id.btn_Message_Date);
		press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
		fill(R.id.expire_date_value, big);
		press(latestDialog(), OK);
		assertTrue(message().startsWith(screen.getString(R.string.the_maximum_of_expire_date)));
		// None of the refused dialogs inserted anything.
		assertEquals("N", text(screen, 1));
	}

	static void dynamic(String start, String current, String reset, String step, String prefix, String suffix) {
		fill(R.id.start_value_dynamicbarcode_edt, start);
		fill(R.id.current_value_dynamicbarcode_edt, current);
		fill(R.id.reset_value_dynamicbarcode_edt, reset);
		fill(R.id.step_value_dynamicbarcode_edt, step);
		fill(R.id.prefix_value_dynamicbarcode_edt, prefix);
		fill(R.id.suffix_value_dynamicbarcode_edt, suffix);
		press(latestDialog(), OK);
	}

	@Test
	public void aDynamicBarcodeChecksItsCounterAndLengthAndKeepsItsSettings() throws Exception {
		Message_Setting_Vjet1020 screen = messages(null);
		type(screen, 1, "R");
		click(screen, R.id.btn_Message_BarCode);
		press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
		// An empty start value is refused.
		dynamic("", "1", "9", "1", "", "");
		assertEquals(screen.getString(R.string.counter_invalid_data), message());
		press(latestDialog(), OK);
		check(R.id.radio_codeUPCA);
		// The UPC-A length counts the prefix, the reset's digits and the suffix: 5 + 6 + 1 = 12,
		// which is the number the message ends with.
		dynamic("1", "1", "999999", "1", "12345", "6");
		assertEquals(screen.getString(R.string.code_upc_a_invalid_length) + "12", message());
		press(latestDialog(), OK);
		check(R.id.radio_codecodabar);
		// Codabar refuses prefix "1A" but accepts "A1" with suffix "2B" when counting down.
		dynamic("1", "1", "99", "1", "1A", "2B");
		assertEquals(screen.getString(R.string.code_codabar_invalid_prefix_suffix), message());
		press(latestDialog(), OK);
		check(R.id.radio_codecodabar);
		check(R.id.radio_directionDOWN);
		dynamic("99", "50", "1", "2", "A1", "2B");

		assertEquals("R[DynamicBarcode]", text(screen, 1));
		assertEquals("1#1#99#50#1#2#A1#2B#6#3#2#1", appConfig("dynamic_barcode"));
		// The line is cleared, yet reopening the dialog shows the saved prefix and suffix, and OK
		// inserts the placeholder again.
		line(screen, 1).setText("");
		click(screen, R.id.btn_Message_BarCode);
		press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertEquals("A1", ((EditText) latestDialog().findViewById(R.id.prefix_value_dynamicbarcode_edt)).getText().toString());
		assertEquals("2B", ((EditText) latestDialog().findViewById(R.id.suffix_value_dynamicbarcode_edt)).getText().toString());
		press(latestDialog(), OK);
		assertEquals("[DynamicBarcode]", text(screen, 1));
	}

	@Test
	public void clearEmptiesTheLinesOrTheRecentsList() throws Exception {
		Files.write(new File(APP_FOLDER, "recentMessagesVersion2.txt").toPath(),
				"A#B#C####Mon Dec 14 10:00:00 UTC 2026#0#2\r\n".getBytes());
		Message_Setting_Vjet1020 screen = messages(null);
		ListView recents = (ListView) screen.findViewById(R.id.recentmessages_listview);
		assertTrue(recents.getAdapter().getItem(0).toString().startsWith("(0) -- Line 1: A"));
		type(screen, 1, "gone");

		click(screen, R.id.clear_btn);
		// Neutral empties the lines only, and the list keeps its single row.
		press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertEquals("", text(screen, 1));
		assertEquals(1, recents.getAdapter().getCount());

		click(screen, R.id.clear_btn);
		// OK empties the file, and the list falls back to its "No message" row.
		press(latestDialog(), OK);
		assertEquals("No message", recents.getAdapter().getItem(0).toString());
		assertEquals(0, new File(APP_FOLDER, "recentMessagesVersion2.txt").length());
	}

	@Test
	public void sendDeliversTheWholeSequenceEndingWithStartPrintAndJoinsTheRecents() throws Exception {
		Message_Setting_Vjet1020 screen = messages(PRINTER_A);
		select(screen, R.id.spinner_FontSize, 1);
		type(screen, 1, "Lot ");
		click(screen, R.id.btn_Message_Time);
		// Each dialog is confirmed with its defaults: time, expire date and logo 1.
		press(latestDialog(), OK);
		type(screen, 2, "Exp ");
		click(screen, R.id.btn_Message_Date);
		press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
		press(latestDialog(), OK);
		click(screen, R.id.btn_Message_Logo);
		press(latestDialog(), OK);
		long mark = logMark("VJET-A");

		click(screen, R.id.send_btn);
		// The send button asks for confirmation before anything goes out.
		press(latestDialog(), OK);

		assertPrinterGot("VJET-A", mark, "8080 ^1R01CS1\\x00");
		// The whole log since the mark must match this order. Font type u, font size U, stop R0
		// and #NOBEEP# come first, then time and expire-date setup, then the message, and start
		// print R1 comes last. The expire defaults are 0030 days and dd-mm-yyyy. Each line is
		// tagged `@0` to `@5`, and empty lines go out as a single space.
		assertEquals("8080 ^1u02CS0\\x00\n8080 ^1U01CS1\\x00\n8080 ^1R01CS0\\x00\n8080 #NOBEEP#\\x0a\n"
				+ "8080 ^1I01CShh:mm:ss tt\\x00\n8080 ^1Z01CS0030dd-mm-yyyy\\x00\n"
				+ "8080 ^1M01CS`@0`Lot `T``@1`Exp `E``L0``@2` `@3` `@4` `@5` \\x0a\n8080 ^1R01CS1\\x00\n",
				logSince("VJET-A", mark));
		assertEquals(screen.getString(R.string.message_send_complete), ShadowToast.getTextOfLatestToast());
		ListView recents = (ListView) screen.findViewById(R.id.recentmessages_listview);
		assertEquals(1, recents.getAdapter().getCount());
		assertTrue(recents.getAdapter().getItem(0).toString().startsWith("(0) -- Line 1: Lot [Time]Line 2: Exp [Exp_Date][Logo1] ... "));
	}

	@Test
	public void sendWithTheUpperCaseFontTypeSendsTheTextInUpperCase() throws Exception {
		Message_Setting_Vjet1020 screen = messages(PRINTER_A);
		// Font-type position 1 sends u02CS1 and upper-cases the text sent, while the line keeps
		// its lower case.
		select(screen, R.id.spinner_FontType, 1);
		type(screen, 1, "lot 42 best before");
		long mark = logMark("VJET-A");

		click(screen, R.id.send_btn);
		press(latestDialog(), OK);

		assertPrinterGot("VJET-A", mark, "8080 ^1R01CS1\\x00");
		assertTrue(logSince("VJET-A", mark), logSince("VJET-A", mark).startsWith("8080 ^1u02CS1\\x00\n"));
		assertTrue(logSince("VJET-A", mark), logSince("VJET-A", mark).contains("`@0`LOT 42 BEST BEFORE`"));
	}

	@Test
	public void theUpperCaseFontTypeKeepsTheLinesTextFields() throws Exception {
		Message_Setting_Vjet1020 screen = messages(PRINTER_A);
		screen.SelectFontTypeDialog();
		check(R.id.uppercase_font_radio);
		press(latestDialog(), OK);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, line(screen, 6).getInputType());
	}

	@Test
	public void sendSetsUpDateCounterBoxLotAndBarcodeBeforeTheMessage() throws Exception {
		Message_Setting_Vjet1020 screen = messages(PRINTER_A);
		type(screen, 1, "C");
		click(screen, R.id.btn_Message_Date);
		// The two OKs choose the current date and accept its default format, which goes out as ^1A
		// with dd-mm-yyyy.
		press(latestDialog(), OK);
		press(latestDialog(), OK);
		click(screen, R.id.btn_Message_Counter);
		press(latestDialog(), OK);
		check(R.id.c1);
		counter("1", "1", "9", "1", true);
		click(screen, R.id.btn_Message_Counter);
		press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
		press(latestDialog(), OK);
		click(screen, R.id.btn_Message_BarCode);
		press(latestDialog(), OK);
		fill(R.id.barcode_input_data_edt, "AB");
		press(latestDialog(), OK);
		long mark = logMark("VJET-A");

		click(screen, R.id.send_btn);
		press(latestDialog(), OK);

		assertPrinterGot("VJET-A", mark, "8080 ^1R01CS1\\x00");
		// The date, counter 1, each box-lot counter (one ^1k apiece) and the barcode are each set
		// up before the ^1M message that refers to them.
		assertEquals("8080 ^1u02CS0\\x00\n8080 ^1U01CS0\\x00\n8080 ^1R01CS0\\x00\n8080 #NOBEEP#\\x0a\n"
				+ "8080 ^1A01CSdd-mm-yyyy\\x00\n8080 ^1C01CS100001000000000100000000010000000009\\x00\n"
				+ "8080 ^1k01CS0000001000000000100000000010000000999\\x00\n"
				+ "8080 ^1k01CS0100001000000000100000000010000000999\\x00\n8080 ^1g01CS0321AB\\x00\n"
				+ "8080 ^1M01CS`@0`C`D``C1``B00` / `B01``R``@1` `@2` `@3` `@4` `@5` \\x0a\n8080 ^1R01CS1\\x00\n",
				logSince("VJET-A", mark));
	}

	@Test
	public void sendWithNoPrinterOffersThePrintersScreen() throws Exception {
		Message_Setting_Vjet1020 screen = messages(null);
		type(screen, 1, "Lot");

		click(screen, R.id.send_btn);
		press(latestDialog(), OK);

		assertEquals(screen.getString(R.string.cannot_send_command_need_connect_printer), message());
		press(latestDialog(), OK);
		assertTrue(screen.isFinishing());
		assertEquals(Control_Many_Printer_Activity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aRecentMessageRestoresItsLinesAndBothFonts() throws Exception {
		Message_Setting_Vjet1020 screen = messages(PRINTER_A);
		select(screen, R.id.spinner_FontType, 1);
		select(screen, R.id.spinner_FontSize, 2);
		type(screen, 1, "A");
		type(screen, 2, "B");
		type(screen, 3, "C");
		click(screen, R.id.send_btn);
		press(latestDialog(), OK);
		select(screen, R.id.spinner_FontType, 0);
		select(screen, R.id.spinner_FontSize, 0);
		assertEquals("", text(screen, 2));

		ListView recents = (ListView) screen.findViewById(R.id.recentmessages_listview);
		recents.performItemClick(null, 0, 0);
		idle();
		// Confirming the recents row restores both spinners and all three lines.
		press(latestDialog(), OK);
		idle();

		assertEquals(1, ((Spinner) screen.findViewById(R.id.spinner_FontType)).getSelectedItemPosition());
		assertEquals(2, ((Spinner) screen.findViewById(R.id.spinner_FontSize)).getSelectedItemPosition());
		assertEquals("A", text(screen, 1));
		assertEquals("B", text(screen, 2));
		assertEquals("C", text(screen, 3));
		assertTrue(line(screen, 3).isEnabled());
		assertFalse(line(screen, 4).isEnabled());
	}

	@Test
	public void sendNamesTheCounterAtFault() throws Exception {
		Message_Setting_Vjet1020 screen = messages(PRINTER_A);
		// Counter 2 appears twice, so the message names counter 2 as repeated.
		type(screen, 1, "[Counter2]x[Counter2]");
		click(screen, R.id.send_btn);
		press(latestDialog(), OK);
		assertEquals(screen.getString(R.string.counter) + " 2 " + screen.getString(R.string.counter_is_repeated), message());

		// Counter 3 was never set up in this test, so it is named as not available.
		line(screen, 1).setText("[Counter3]");
		click(screen, R.id.send_btn);
		press(latestDialog(), OK);
		assertEquals(screen.getString(R.string.counter) + " 3 " + screen.getString(R.string.counter_is_not_available), message());
	}
}
