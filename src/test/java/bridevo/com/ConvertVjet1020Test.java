/*
 * Robolectric tests of the text logo screen on a Vjet1020. The message line focused on the
 * messages screen receives the chosen slot's placeholder. The drawn text is sent as a stop command
 * followed by logo frames in 200-byte packets. The tests rebuild the expected frame header from
 * the preview's size and compare it with the log of printer VJET-A.
 */
package bridevo.com;

import static bridevo.com.MessagesVjet1020Test.text;
import static bridevo.com.MessagesVjet1020Test.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The text logo screen draws real text, so it needs native graphics. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConvertVjet1020Test extends PrinterTestBase {

	/** The frame header as the stand-in logs it: command, logo slot, packet 0, height, width - 1, columns. */
	private static String header(int slot, int width, int height) {
		// The header bytes are the slot, two zero bytes, the height's low and high bytes, width -
		// 1 low and high, the bytes per column ((height + 7) / 8) and a final 0; for a 16 x 8
		// image in slot 2 that is 2,0,0,8,0,15,0,1,0.
		int[] values = {slot, 0, 0, height & 0xff, height >> 8, (width - 1) & 0xff, (width - 1) >> 8,
				(height + 7) / 8, 0};
		StringBuilder logged = new StringBuilder("8080 ^1y01CS");
		// Each value is escaped the way the log writes it: printable characters except backslash
		// appear as themselves, a backslash is doubled, and everything else becomes \xNN, so 8 is
		// written as \x08.
		for (int value : values)
			logged.append(value >= 0x20 && value < 0x7f && value != '\\' ? String.valueOf((char) value)
					: value == '\\' ? "\\\\" : String.format("\\x%02x", value));
		return logged.toString();
	}

	@Test
	public void typedTextBecomesTheChosenLogoSlotAndItsPlaceholderInTheFocusedLine() throws Exception {
		Activity main = mainScreen(R.id.vjet1020_model, PRINTER_A);
		click(main, R.id.btn_Message);
		Activity messages = startNext(main);
		type(messages, 1, "Logo ");
		Activity convert = start(ConvertActivity.class);
		click(convert, R.id.btnConvert);
		assertEquals(convert.getString(R.string.value_input_do_not_empty), ShadowToast.getTextOfLatestToast());

		((EditText) convert.findViewById(R.id.txtTextCanvasInput)).setText("AB");
		idle();
		Bitmap preview = ((BitmapDrawable) ((ImageView) convert.findViewById(R.id.imageResultDraw)).getDrawable()).getBitmap();
		assertTrue(preview.getWidth() > 1 && preview.getHeight() > 1);
		assertEquals(convert.getString(R.string.in_pixel) + preview.getWidth() + " x " + preview.getHeight() + " pixel",
				((TextView) convert.findViewById(R.id.tvDetailPixel)).getText().toString());
		long mark = logMark("VJET-A");

		click(convert, R.id.btnConvert);
		// The third logo button maps to zero-based slot 2, which the header check below expects.
		latestDialog().findViewById(R.id.logo3_btn).performClick();
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		// runUntil is retried up to three times, because the send and the closing of the screen
		// can take more than one wait.
		for (int i = 0; i < 3 && !convert.isFinishing(); i++)
			runUntil(convert::isFinishing);

		// The byte count is columns times bytes per column, and each frame carries 200 bytes; a 30
		// x 20 preview gives 30 * 3 = 90 bytes, which is one frame.
		int bytes = preview.getWidth() * ((preview.getHeight() + 7) / 8);
		// Polls for up to 2 s (40 x 50 ms) until the frames that follow the stop line have all
		// been logged.
		for (int i = 0; i < 40 && logSince("VJET-A", mark).split("\n").length <= (bytes + 199) / 200; i++)
			Thread.sleep(50);
		String[] frames = logSince("VJET-A", mark).split("\n");
		assertEquals("8080 ^1R01CS0\\x00", frames[0]);
		assertEquals((bytes + 199) / 200, frames.length - 1);
		assertTrue(frames[1], frames[1].startsWith(header(2, preview.getWidth(), preview.getHeight())));
		assertEquals(convert.getString(R.string.update_logo_completed), ShadowToast.getTextOfLatestToast());
		assertEquals("Logo [Logo3]", text(messages, 1));
		assertTrue(convert.isFinishing());
	}

	/** Text logo to slot 1 in a message that holds its four logos already: the screen stays open. */
	private static String updateLogo(Activity convert) throws Exception {
		long mark = logMark("VJET-A");
		click(convert, R.id.btnConvert);
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		// Because the message already holds four logos, this dialog appears and the screen stays
		// open, so the same screen can update again.
		assertEquals(convert.getString(R.string.we_support_4_logos_in_1_message),
				shadowOf(dialogOf(convert)).getMessage().toString());
		runFor(300);
		return logSince("VJET-A", mark);
	}

	@Test
	public void aSecondUpdateOnTheSameScreenCountsOnlyItsOwnDots() throws Exception {
		Activity main = mainScreen(R.id.vjet1020_model, PRINTER_A);
		click(main, R.id.btn_Message);
		type(startNext(main), 1, "[Logo1][Logo2][Logo3][Logo4]");
		Activity convert = start(ConvertActivity.class);
		((EditText) convert.findViewById(R.id.txtTextCanvasInput)).setText("AB");
		idle();
		// A second update on the same screen must log exactly what the first did.
		assertEquals(updateLogo(convert), updateLogo(convert));
	}
}
