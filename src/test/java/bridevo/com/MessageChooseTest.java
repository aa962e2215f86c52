/*
 * Robolectric checks of the message-choose screen. Picking a stored message sends its spinner
 * position to printer A and toasts a number one higher. With no printer chosen, the user is sent
 * on to the printers screen. The view button opens the Vjet1020 message screen.
 */
package bridevo.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MessageChooseTest extends PrinterTestBase {

	@Test
	public void selectMessagePrintSendsThePositionLessOneAndToastsIt() throws Exception {
		mainScreen(R.id.vjet1020_model, PRINTER_A);
		Activity choose = start(MessageChooseActivity.class);
		long mark = logMark("VJET-A");

		click(choose, R.id.btn_SelectMessagePrint);
		((Spinner) latestDialog().findViewById(R.id.spinner_PostionMessage)).setSelection(4);
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);

		assertPrinterGot("VJET-A", mark, "8080 ^1u01CS4\\x00");
		assertEquals(choose.getString(R.string.select_message) + " 5", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void selectMessagePrintWithNoPrinterOffersThePrintersScreen() throws Exception {
		// A null printer leaves the main screen with no printer chosen, so the select dialog's OK
		// cannot send anything.
		mainScreen(R.id.vjet1020_model, null);
		Activity choose = start(MessageChooseActivity.class);

		click(choose, R.id.btn_SelectMessagePrint);
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);

		assertEquals(choose.getString(R.string.please_search_all_of_printers), shadowOf(latestDialog()).getMessage().toString());
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(choose.isFinishing());
		assertEquals(Control_Many_Printer_Activity.class.getName(),
				shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void viewMessagePrintingOpensTheMessageScreen() throws Exception {
		Activity choose = start(MessageChooseActivity.class);

		click(choose, R.id.btn_ViewMessagePrinting);

		assertTrue(startNext(choose) instanceof Message_Setting_Vjet1020);
	}
}
