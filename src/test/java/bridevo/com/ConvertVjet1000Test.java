/*
 * Robolectric tests of the text-to-logo screen on a Vjet1000. Typed text becomes a preview bitmap
 * whose pixel size is shown. Convert followed by the slot dialog's positive button streams frames
 * to printer VJET-A, and the tests read that printer's command log. ConvertActivity keeps static
 * fields that outlive a single test in the same JVM, so freshProcess resets them before each test.
 */
package bridevo.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConvertVjet1000Test extends PrinterTestBase {

	@Before
	public void freshProcess() {
		// Restores the empty result and an all-zero Font table, as a fresh app process would have
		// them, so an earlier test's conversion cannot leak into this one.
		ConvertActivity.result = "";
		ConvertActivity.Font = new int[65535];
	}

	private static Bitmap preview(ConvertActivity screen) {
		return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageResultDraw)).getDrawable()).getBitmap();
	}

	/** Convert, then Update logo in the slot dialog; what VJET-A got on its command port. */
	private static String convert(ConvertActivity screen) throws Exception {
		// Only log lines after this mark are returned, so every call sees just its own send.
		long mark = logMark("VJET-A");
		click(screen, R.id.btnConvert);
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		runUntil(() -> InsertLogoTest.log(mark).contains("SENDDONE"));
		// SENDDONE appears as soon as the first done line arrives; the extra 300 ms lets all three
		// arrive before the log is read.
		runFor(300);
		return InsertLogoTest.log(mark);
	}

	@Test
	public void typedTextShowsItsPreviewAndSizeAndEachConvertSendsItsFrames() throws Exception {
		mainScreen(R.id.vjet1000_model, PRINTER_A);
		ConvertActivity screen = start(ConvertActivity.class);
		EditText input = (EditText) screen.findViewById(R.id.txtTextCanvasInput);
		click(screen, R.id.btnConvert);
		assertEquals(screen.getString(R.string.value_input_do_not_empty), ShadowToast.getTextOfLatestToast());

		// Two lines a message: 75 rows, whose values the Vjet1000 text scales by 4.
		click(screen, R.id.fontsize2line);
		input.setText("Hi");
		Bitmap hi = preview(screen);
		assertEquals(screen.getString(R.string.in_pixel) + hi.getWidth() + " x " + hi.getHeight() + " pixel",
				((TextView) screen.findViewById(R.id.tvDetailPixel)).getText().toString());
		String sent = convert(screen);
		// The expected log is one delete command, then one or more frame lines of 22 or 44
		// three-digit values (one or two columns) each closed by ~, then exactly three SENDDONE
		// lines.
		assertTrue(sent, sent.matches("8080 \\^1X01CSDELETEDFILE\\\\x0a\n(8080 \\^1F01CS0(([0-9]{3},){22}){1,2}~\n)+"
				+ "(8080 \\^1F01CS1SENDDONE\n){3}"));
		assertEquals(screen.getString(R.string.send_image_done), ShadowToast.getTextOfLatestToast());
		// Converting the same text a second time must produce an identical log, so nothing from
		// the first send carries over.
		assertEquals("the same text again", sent, convert(screen));

		input.setText("i");
		int columns = preview(screen).getWidth();
		// Drops every line that is not a data frame, leaving one line per frame.
		String frames = convert(screen).replaceAll("(?m)^(?!8080 \\^1F01CS0).*\n", "");
		// Frames hold at most two columns, so their count can be at most half the columns rounded
		// up; a 5-column preview allows at most 3 frames.
		assertTrue(frames, frames.length() > 0 && frames.split("\n").length <= (columns + 1) / 2);
	}

	@Test
	public void withNoPrinterNorFolderItSaysItCannotSendAndDoesNotSayTheImageWasSaved() throws Exception {
		// With no printer and no app folder, sending is refused; the second assertion shows that
		// the refusal is not followed by a save-success toast.
		mainScreen(R.id.vjet1000_model, null);
		delete(APP_FOLDER);
		ConvertActivity screen = start(ConvertActivity.class);
		((EditText) screen.findViewById(R.id.txtTextCanvasInput)).setText("i");
		click(screen, R.id.btnConvert);
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		String refused = screen.getString(R.string.cannot_send_command_need_connect_printer);
		runUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(refused, ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowToast.showedToast("Save image to sdcard done."));
	}
}
