/*
 * Robolectric checks of the Vjet1000 message screen, which has two text lines. The Counter,
 * ShiftCode, Time and Date buttons insert bracketed placeholders at the cursor, and some of them
 * first send a format command. Send turns the placeholders into backtick codes inside a single ^1M
 * command, appends the message to recentMessages.txt and puts it at the top of the history list.
 * Each test opens the screen from the main screen, sets a mark in printer A's log and compares
 * what the printer got after that mark.
 */
package bridevo.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class MessagesVjet1000Test extends PrinterTestBase {

	/** The Vjet1000 message screen, opened from the main screen. */
	private Activity messages(String printer) throws Exception {
		Activity main = mainScreen(R.id.vjet1000_model, printer);
		click(main, R.id.btn_Message);
		return startNext(main);
	}

	/** Types the text into the line, puts the cursor at the given place and the focus there. */
	private static void type(Activity screen, int line, String text, int cursor) {
		EditText field = (EditText) screen.findViewById(line);
		field.setText(text);
		field.requestFocus();
		field.setSelection(cursor);
	}

	private static String text(Activity screen, int line) {
		return ((EditText) screen.findViewById(line)).getText().toString();
	}

	/**
	 * A row click alone only marks the choice; the positive button is what confirms it.
	 */
	private static void choose(int row) {
		shadowOf(latestDialog()).clickOnItem(row);
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void sendPutsBothLinesOutWithThePrintersCodesAndKeepsThemInTheHistory() throws Exception {
		Activity screen = messages(PRINTER_A);
		// Cursor 4 falls between the two spaces, so "[Counter]" lands there and gives "Lot
		// [Counter] end".
		type(screen, R.id.messages_input, "Lot  end", 4);
		click(screen, R.id.btn_Message_Counter);
		type(screen, R.id.message_line_two, "Shift ", 6);
		click(screen, R.id.btn_Message_ShiftCode);
		assertEquals("Lot [Counter] end", text(screen, R.id.messages_input));
		long mark = logMark("VJET-A");

		click(screen, R.id.send_messages);

		assertPrinterGot("VJET-A", mark, "8080 ^1M01CS@`1Lot `C` end@`2Shift `S`\\x0a");
		String saved = new String(Files.readAllBytes(new File(APP_FOLDER, "recentMessages.txt").toPath()));
		assertTrue(saved, saved.startsWith("Line 1: \"Lot [Counter] end\" Line 2: \"Shift [ShiftCode]\" send at: "));
		ListView history = (ListView) screen.findViewById(R.id.list_message);
		// The list row holds the saved record without its trailing line break, hence the trim.
		assertEquals(saved.trim(), history.getAdapter().getItem(0));
	}

	@Test
	public void noPrinterOffersThePrintersScreenAndALineOver64CharactersGetsItsDialog() throws Exception {
		Activity screen = messages(null);
		type(screen, R.id.messages_input, "Lot", 3);
		click(screen, R.id.send_messages);
		assertEquals(screen.getString(R.string.please_search_all_of_printers), shadowOf(latestDialog()).getMessage().toString());
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Control_Many_Printer_Activity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// A refused send writes nothing, so the history file stays empty.
		assertEquals(0, new File(APP_FOLDER, "recentMessages.txt").length());

		// Builds 65 'x' characters. Each case cuts its two line lengths from this string: 65 on a
		// line brings that line's dialog, and 65 on both brings the combined one.
		String long65 = new String(new char[65]).replace('\0', 'x');
		screen = messages(PRINTER_A);
		long mark = logMark("VJET-A");
		int[][] cases = {{65, 1, R.string.length_of_line_1}, {1, 65, R.string.length_of_line_2},
				{65, 65, R.string.both_of_line_1_and_line_2}};
		for (int[] lengths : cases) {
			type(screen, R.id.messages_input, long65.substring(0, lengths[0]), 0);
			type(screen, R.id.message_line_two, long65.substring(0, lengths[1]), 0);
			click(screen, R.id.send_messages);
			assertEquals(screen.getString(lengths[2]), shadowOf(latestDialog()).getMessage().toString());
		}
		// Lets 300 ms of queued work run so a late ^1M would still reach the log before the check.
		runFor(300);
		assertFalse(logSince("VJET-A", mark).contains("^1M"));
	}

	@Test
	public void timeSendsTheChosenFormatAndInsertsItAtTheCursor() throws Exception {
		Activity screen = messages(PRINTER_A);
		type(screen, R.id.message_line_two, "At  sharp", 3);
		long mark = logMark("VJET-A");

		click(screen, R.id.btn_Message_Time);
		choose(1);

		// Row 1 of the time list goes out as "1" and inserts "[hh:mm tt]" at cursor 3, between the
		// two spaces.
		assertPrinterGot("VJET-A", mark, "8080 ^1I01CS1\\x0a");
		assertEquals("At [hh:mm tt] sharp", text(screen, R.id.message_line_two));
		click(screen, R.id.send_messages);
		assertPrinterGot("VJET-A", mark, "8080 ^1M01CS@`1@`2At `T` sharp\\x0a");
	}

	/** Reopens the dialog's pick with OK untouched, after checking that the dialog shows it. */
	private static void keep(int row) {
		assertEquals(row, latestDialog().getListView().getCheckedItemPosition());
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void timeDateAndSeparatorDialogsReopenOnTheChoiceTheySend() throws Exception {
		Activity screen = messages(PRINTER_A);
		type(screen, R.id.messages_input, "", 0);
		click(screen, R.id.btn_Message_Time);
		choose(2);
		click(screen, R.id.btn_Message_Date);
		choose(3);
		choose(2);
		press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
		long mark = logMark("VJET-A");
		type(screen, R.id.messages_input, "", 0);

		click(screen, R.id.btn_Message_Time);
		keep(2);
		click(screen, R.id.btn_Message_Date);
		keep(3);
		keep(2);

		// Date format row 3 and separator row 2 go out as "42", since the format digit is the row
		// plus one and the separator digit is the row itself. Row 1 with separator s gives "2"+s
		// further down.
		assertPrinterGot("VJET-A", mark, "8080 ^1I01CS2\\x0a");
		assertPrinterGot("VJET-A", mark, "8080 ^1A01CS42\\x0a");
		// The date chain stops before its last step, so only the time placeholder ends up in the
		// line.
		assertEquals("[HH:mm:ss]", text(screen, R.id.messages_input));
	}

	/** Date: format dd/mm/yyyy, then the separator, then current or expire date. */
	private static void date(Activity screen, int separator, int kind) {
		click(screen, R.id.btn_Message_Date);
		choose(1);
		choose(separator);
		latestDialog().findViewById(kind).performClick();
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void dateSendsFormatAndSeparatorAndEverySeparatorGivesAPlaceholderTheSendReplaces() throws Exception {
		Activity screen = messages(PRINTER_A);
		// Each of the five separators is tried on both lines; the current date becomes `D` and the
		// expire date `E`.
		for (int separator = 0; separator < 5; separator++) {
			long mark = logMark("VJET-A");
			type(screen, R.id.messages_input, "Made ", 5);
			date(screen, separator, R.id.current_date_check);
			assertPrinterGot("VJET-A", mark, "8080 ^1A01CS2" + separator + "\\x0a");
			type(screen, R.id.message_line_two, "Use by ", 7);
			date(screen, separator, R.id.expire_date_check);

			click(screen, R.id.send_messages);

			assertPrinterGot("VJET-A", mark, "8080 ^1M01CS@`1Made `D`@`2Use by `E`\\x0a");
		}
	}

	@Test
	public void bigFontAndTheLogoBoxSendTheirCommands() throws Exception {
		Activity screen = messages(PRINTER_A);
		long mark = logMark("VJET-A");

		click(screen, R.id.use_big_font);
		assertPrinterGot("VJET-A", mark, "8080 ^1U01CS1\\x0a");
		// A second click turns big font off again, sending 0 after 1.
		click(screen, R.id.use_big_font);
		assertPrinterGot("VJET-A", mark, "8080 ^1U01CS0\\x0a");

		// The logo dialog's radio index goes out as the digit: none 0, prefix 1, suffix 2.
		int[] positions = {R.id.disable_logo, R.id.enable_prefix, R.id.enable_suffix};
		for (int position = 0; position < 3; position++) {
			click(screen, R.id.enable_logo);
			latestDialog().findViewById(positions[position]).performClick();
			press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
			assertPrinterGot("VJET-A", mark, "8080 ^1L01CS" + position + "\\x0a");
		}
	}

	@Test
	public void tappingAHistoryRowReloadsBothLinesAndALongPressClearsALine() throws Exception {
		Activity screen = messages(PRINTER_A);
		type(screen, R.id.messages_input, "Lot 7", 5);
		type(screen, R.id.message_line_two, "Best before", 11);
		click(screen, R.id.send_messages);
		type(screen, R.id.messages_input, "", 0);
		type(screen, R.id.message_line_two, "", 0);

		ListView history = (ListView) screen.findViewById(R.id.list_message);
		// Row 0 is the message just sent; tapping it refills both emptied lines.
		history.performItemClick(null, 0, 0);
		assertEquals("Lot 7", text(screen, R.id.messages_input));
		assertEquals("Best before", text(screen, R.id.message_line_two));

		// A long press clears only the line pressed, leaving the other untouched.
		screen.findViewById(R.id.messages_input).performLongClick();
		assertEquals("", text(screen, R.id.messages_input));
		assertEquals("Best before", text(screen, R.id.message_line_two));
		screen.findViewById(R.id.message_line_two).performLongClick();
		assertEquals("", text(screen, R.id.message_line_two));
	}
}
