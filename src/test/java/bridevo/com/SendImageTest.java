/*
 * Sends all-black images to printer A with AsyncTaskSendImageToPrinter from a main screen that is
 * connected to it or to no printer. Each case waits for the task's toast, then compares the
 * datagrams printer A logged with the expected command lines.
 */
package bridevo.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendImageTest extends PrinterTestBase {

	/**
	 * Expects the success toast.
	 */
	private static String send(Activity screen, int width, int height, int slot) throws Exception {
		return send(screen, width, height, slot, R.string.logo_send_complete);
	}

	/**
	 * Waits up to 8 s for a new toast, asserts its text, and returns what VJET-A logged since the
	 * mark. The fourth argument is width*height/8, for example 12 for 8 by 12.
	 */
	private static String send(Activity screen, int width, int height, int slot, int toast) throws Exception {
		long mark = logMark("VJET-A");
		int toasts = ShadowToast.shownToastCount();
		new AsyncTaskSendImageToPrinter(screen, InsertLogoTest.filled(width, height, Color.BLACK), slot, width * height / 8)
				.execute();
		runUntil(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals(screen.getString(toast), ShadowToast.getTextOfLatestToast());
		return InsertLogoTest.log(mark);
	}

	@Test
	public void withNoPrinterConnectedItSaysItCannotSend() throws Exception {
		send(mainScreen(R.id.vjet1020_model, null), 8, 8, 0, R.string.cannot_send_command_need_connect_printer);
	}

	@Test
	public void sendsStopThenTheLogoTurnedAQuarterInFramesOf600BytesForTheSlot() throws Exception {
		Activity main = mainScreen(R.id.vjet1020_model, PRINTER_A);

		// 8 x 12 turns to 12 x 8, padded with white to 16 columns: 2 bytes a row, 96 black dots.
		String header = "^1y01CS\\x03\\x00\\x00\\x0c\\x00\\x07\\x00\\x02\\x00`\\x00\\x00\\x00";
		assertEquals("8080 ^1R01CS0\\x00\n8080 " + header + "\\xff\\xf0".repeat(8) + "\n", send(main, 8, 12, 3));

		// 8 x 1000 turns to 1000 x 8: 1000 bytes, in a packet 0 of 600 and a packet 1 of 400.
		String[] sent = send(main, 8, 1000, 0).split("\n");
		// A stop line and two image packets make 3 lines.
		assertEquals(3, sent.length);
		assertTrue(sent[1].startsWith("8080 ^1y01CS\\x00\\x00\\x00"));
		assertTrue(sent[2].startsWith("8080 ^1y01CS\\x00\\x01\\x00"));
		// Each logged byte is four characters, such as \xff, so the 600 data bytes take the last
		// 2400 characters.
		assertEquals("\\xff".repeat(600), sent[1].substring(sent[1].length() - 2400));
		assertEquals("\\xff".repeat(400), sent[2].substring(sent[2].length() - 1600));
		// Packet 1 carries 200 fewer bytes, which is 800 fewer characters, so the header parts of
		// both lines have equal length.
		assertEquals(sent[1].length() - 800, sent[2].length());
	}
}
