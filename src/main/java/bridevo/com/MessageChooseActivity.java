/*
 * Offers two routes to printer messages: one button opens the message settings screen, and the
 * other opens a dialog for picking a memory position from 1 to 100 and sends a select command
 * through Send_UDP_Command. The command carries the chosen position, and on success a toast
 * confirms the position the user saw. If sending fails, a second dialog closes this screen and
 * opens the printer list so the user can pick a printer again.
 */
package bridevo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

public class MessageChooseActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the two findViewById calls below, or they return null and
		// wiring their listeners fails.
		this.setContentView(R.layout.message_choose);
		
		// Init 2 button View message printing and Select message print.
		Button btn_ViewMessagePrinting = (Button) findViewById(R.id.btn_ViewMessagePrinting);
		Button btn_SelectMessagePrint = (Button) findViewById(R.id.btn_SelectMessagePrint);
		
		btn_ViewMessagePrinting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MessageChooseActivity.this, Message_Setting_Vjet1020.class));
			}
		});
		
		btn_SelectMessagePrint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Show a dialog to choose message memory position then send active command to printer.
				DialogSelectMessagePrint();
			}
		});
	}
	
	/**
	 * Inflates a fresh dialog view on every call, so the spinner always starts at its first entry.
	 * The spinner holds the labels "1" to "100", so spinner index i shows label i+1.
	 */
	private void DialogSelectMessagePrint() {
		final View view_dialog_choose_memory_position = LayoutInflater.from(this).inflate(R.layout.dialog_choose_message, null);
		final Spinner spinner_MemoryPostionMessage	= (Spinner) view_dialog_choose_memory_position.findViewById(R.id.spinner_PostionMessage);
		
		// Init spinner position 1..n
		String array_memory_position[] = new String[100];
		for (int i = 0; i < array_memory_position.length; i++)
			array_memory_position[i] = String.valueOf(i+1);
		
		ArrayAdapter<String> adapter_memory_position = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, array_memory_position);
		adapter_memory_position.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		spinner_MemoryPostionMessage.setAdapter(adapter_memory_position);
			
		new AlertDialog.Builder(MessageChooseActivity.this)
			.setTitle(R.string.select_message_print)
			.setView(view_dialog_choose_memory_position)
			.setCancelable(true)
			.setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// This is the zero-based index, and it goes into the command unchanged, while
					// the toast adds one back. Example: picking "5" gives 4, the command
					// "^1u01CS4\0", and a toast ending in "5".
					int pos_selected = spinner_MemoryPostionMessage.getSelectedItemPosition();
					// The position is written in decimal without padding, so positions 10 and up
					// add a digit. The command ends with a NUL character.
					String command = "^1u01CS" + String.valueOf(pos_selected) + "\0";
					// A false result means the command was not sent, and the user is pointed to
					// the printer search screen.
					if (Send_UDP_Command.send_message(command) == false) {
						new AlertDialog.Builder(MessageChooseActivity.this)
							.setTitle(getString(R.string.no_printer_connected)
								+ "                                          ")
							.setMessage(getString(R.string.please_search_all_of_printers))
							.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// finish() takes this screen off the back stack before the
									// printer list opens, so going back from that list does not
									// return here.
									finish();
									Intent printers = new Intent(MessageChooseActivity.this, Control_Many_Printer_Activity.class);
									startActivity(printers);
								}
							}).create().show();
						} else {
							Toast.makeText(getBaseContext(), getString(R.string.select_message) + " " +  String.valueOf(pos_selected + 1) , Toast.LENGTH_SHORT).show();
						}
					}
			})
			.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {	
				// Cancel only closes the dialog and sends nothing.
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).create()
			.show();
	}
}
