package bridevo.com;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import java.util.Locale;

public class Setting_Printer_Activity extends Activity {

	public void PrintModeDialog() {
			View print_mode_view_vjet1020 = LayoutInflater.from(Setting_Printer_Activity.this)
						.inflate(R.layout.print_mode_vjet1020, null);
				final Global global_print = new Global(getApplicationContext());
				final CheckBox sensor_checkbox = (CheckBox) print_mode_view_vjet1020
						.findViewById(R.id.use_sensor_checkbox);
				final EditText delay_time_vjet1020 = (EditText) print_mode_view_vjet1020
						.findViewById(R.id.delay_time_edittext); 
				TextView delay_time_label_vjet1020 = (TextView) print_mode_view_vjet1020
						.findViewById(R.id.delay_time_label); 
				final EditText repeat_time_vjet1020 = (EditText) print_mode_view_vjet1020
						.findViewById(R.id.repeat_time_edittext); 
				// Field 9 of the printer reply picks the mode: "0" fills the dialog from fields 10
				// and 11 with the sensor checked, "1" from field 12 with it unchecked; any other
				// value leaves the fields empty.
				if (Information_Printer_Request.reply_array[9].equals("0")) {
					sensor_checkbox.setChecked(true);
					repeat_time_vjet1020.setEnabled(true);
					repeat_time_vjet1020.setHint("");
					if(global_print.isMillimeterUnit()){
						delay_time_label_vjet1020.setText(getString(R.string.delay_mm));
						// The printer reply holds the delay in inches, so dividing by 0.03937
						// gives millimetres, e.g. 1.0 inch shows as "25"; Locale.ENGLISH keeps the
						// output free of locale digit or separator changes.
						float delay = Float.valueOf(Information_Printer_Request.reply_array[11]);
						delay_time_vjet1020.setText(String.format(Locale.ENGLISH,"%.0f",delay/0.03937));
					}else{
						delay_time_label_vjet1020.setText(getString(R.string.delay_inch));
						delay_time_vjet1020.setText(Information_Printer_Request.reply_array[11]);
					}
					repeat_time_vjet1020.setText(Information_Printer_Request.reply_array[10]);
				} else if (Information_Printer_Request.reply_array[9].equals("1")) {
					sensor_checkbox.setChecked(false);
					repeat_time_vjet1020.setEnabled(false);
					repeat_time_vjet1020.setHint(getString(R.string.disable));
					if(global_print.isMillimeterUnit()){
						delay_time_label_vjet1020.setText(getString(R.string.delay_mm));
						// Without the sensor the delay is read from field 12 instead of field 11.
						float delay = Float.valueOf(Information_Printer_Request.reply_array[12]);
						delay_time_vjet1020.setText(String.format(Locale.ENGLISH,"%.0f", delay/0.03937));
					}else{
						delay_time_label_vjet1020.setText(getString(R.string.delay_inch));
						delay_time_vjet1020.setText(Information_Printer_Request.reply_array[12]);
					}
				}
				sensor_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (sensor_checkbox.isChecked()) {
							repeat_time_vjet1020.setEnabled(true);
							repeat_time_vjet1020.setHint("");
						} else {
							repeat_time_vjet1020.setEnabled(false);
							repeat_time_vjet1020.setHint(getString(R.string.disable));
							repeat_time_vjet1020.setText("");
						}
					}
				});
				new AlertDialog.Builder(Setting_Printer_Activity.this)
						.setTitle(getString(R.string.print_mode) + "                        \t\t\t\t\t    ")
						.setView(print_mode_view_vjet1020)
						.setPositiveButton(getString(R.string.set),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// The sensor box unchecked sends the "CS1" command
										// carrying only a delay; checked sends "CS0" with a repeat
										// count and a delay.
										if (!sensor_checkbox.isChecked()) {
											if (delay_time_vjet1020.getText().toString().equals("")) {
												PrintModeWarningDialog();
											} else {
												// The "000" after "CS1" fills the repeat slot, since
												// repeat is not used in this mode.
												String command = "^1W01CS1000";
												if(global_print.isMillimeterUnit()){
													// The field was filled in millimetres when the
													// dialog opened, so it is parsed as an integer
													// number of millimetres.
													int delaytime_value = Integer.valueOf(delay_time_vjet1020.getText().toString());
													// Only whole millimetres from 10 to 10000 are
													// accepted; a non-integer string such as "12.5"
													// makes Integer.valueOf throw before this check.
													if((delaytime_value>=10)&&(delaytime_value<=10000)&&(delaytime_value!=0)){
														// Millimetre input is turned into hundredths of an
														// inch and truncated, e.g. 254 mm gives
														// (int)(254*0.03937*100) = 999, which
														// padding_5_zeros sends as five digits.
														int delay_in_inches = (int) (Integer.valueOf(delay_time_vjet1020.getText().toString())*0.03937*100);
														command +=  global_print.padding_5_zeros(String.valueOf(delay_in_inches)) + "\n";	
													}else{
														PrintModeWarningDialog();
														return;
													}

												}else{
													float delaytime_value = Float.valueOf(delay_time_vjet1020.getText().toString());
													// Inch limits 0.3937 to 393.7 match the millimetre
													// range of 10 to 10000 mm, so both units accept the
													// same physical delays.
													if((delaytime_value>=0.3937)&&(delaytime_value<=393.7)&&(delaytime_value!=0)){
														// inch values may have decimals, so use the parsed float
														int delay_in_inches = (int) (delaytime_value*100);
														command +=  global_print.padding_5_zeros(String.valueOf(delay_in_inches)) + "\n";	
													}else{
														PrintModeWarningDialog();
														return;
													}
												}
												Send_UDP_Command.send_message(command);
												// The saved value is "mode#delay#repeat", with the
												// delay kept in the unit the user typed.
												global_print.save_value_to_appconfig_file("print_mode", "0" + "#" + delay_time_vjet1020.getText().toString() + "#"  +  repeat_time_vjet1020.getText().toString());
											}


										} else {
											// Both delay and repeat must be filled here; either
											// one empty shows the warning, which reopens this
											// dialog.
											if (delay_time_vjet1020.getText().toString()
													.length() != 0
													&& (repeat_time_vjet1020
															.getText().toString()
															.length() != 0)) {
												String command = "^1W01CS0";
												// The repeat count follows "CS0" padded to three
												// digits, e.g. "5" becomes "005".
												command += global_print
														.padding_3_zeros(repeat_time_vjet1020
																.getText()
																.toString());
												// This parse runs before the range check, so a
												// repeat value that is not an integer throws here
												// rather than reaching the warning.
												int repeat_value = Integer.valueOf(repeat_time_vjet1020.getText().toString());
												if(global_print.isMillimeterUnit()){
													int delaytime_value = Integer.valueOf(delay_time_vjet1020.getText().toString());
													// Repeat is limited to 0 through 100 on top of the
													// same delay range as the sensorless mode.
													if((delaytime_value>=10)&&(delaytime_value<=10000)&&(delaytime_value!=0)&&(repeat_value>=0)&&(repeat_value<=100)){
														int delay_in_inches = (int) (Integer.valueOf(delay_time_vjet1020.getText().toString())*0.03937*100);
														command +=  global_print.padding_5_zeros(String.valueOf(delay_in_inches)) + "\n";
													}else{
														PrintModeWarningDialog();
														return;
													}

												}else{
													float delaytime_value = Float.valueOf(delay_time_vjet1020.getText().toString());
													if((delaytime_value>=0.3937)&&(delaytime_value<=393.7)&&(delaytime_value!=0)&&(repeat_value>=0)&&(repeat_value<=100)){
														// inch values may have decimals, so use the parsed float
														int delay_in_inches = (int) (delaytime_value*100);
														command +=  global_print.padding_5_zeros(String.valueOf(delay_in_inches)) + "\n";
													}else{
														PrintModeWarningDialog();
														return;
													}

												}
												Send_UDP_Command.send_message(command);
												// Saved with mode "1" although the command sent is
												// "CS0", the reverse of the sensorless branch.
												global_print.save_value_to_appconfig_file("print_mode", "1" + "#" + delay_time_vjet1020.getText().toString() + "#" + repeat_time_vjet1020.getText().toString());
											} else {
												PrintModeWarningDialog();
											}

										}
									}
								})
						.setNegativeButton(getString(R.string.cancel),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();
	}

	/**
	 * Closing the warning with OK reopens the print mode dialog with fresh values from the printer
	 * reply, so typed input is not kept.
	 */
	public void PrintModeWarningDialog() {
		new AlertDialog.Builder(Setting_Printer_Activity.this)
				.setTitle(getString(R.string.invalid_data) + "                                                      ")
				.setMessage(getString(R.string.delay_time_valid))
				.setPositiveButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								PrintModeDialog();
							}
						}).create().show();
	}

	/**
	 * OK opens the printer list so the user can search for a printer after a send fails.
	 */
	public void WarningConnectDialog() {
		new AlertDialog.Builder(Setting_Printer_Activity.this)
				.setTitle(getString(R.string.no_printer_connected) + "                                          ")
				.setMessage(getString(R.string.please_search_all_of_printers))
				.setPositiveButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent printers = new Intent(
										Setting_Printer_Activity.this,
										Control_Many_Printer_Activity.class);
								startActivity(printers);
							}
						}).create().show();
	}

	public void RollOverHourDialog() {
					View roll_hour_layout = LayoutInflater.from(Setting_Printer_Activity.this)
							.inflate(R.layout.roll_over_hour, null);
					final EditText hour_to_roll = (EditText) roll_hour_layout
							.findViewById(R.id.hour_to_roll);
					final EditText minute_to_roll = (EditText) roll_hour_layout
							.findViewById(R.id.minute_to_roll);
					final TextView time_roll = (TextView) roll_hour_layout
							.findViewById(R.id.time_to_roll_label);
					final CheckBox enable_disable_roll_hour = (CheckBox) roll_hour_layout
							.findViewById(R.id.enable_disable_roll_over_hour);
					final Global global_roll = new Global(getApplicationContext());
					// The saved roll over value is "enabled#hour#minute", e.g. "1#07#30"; an empty
					// string leaves the dialog at its layout defaults.
					String roll_saved = global_roll.read_value_from_appconfig_file("roll_over_hour");
					if(roll_saved.length()!=0){
						String[] array_roll = roll_saved.split("#");
						if(array_roll[0].equals("1")){
							enable_disable_roll_hour.setChecked(true);
							time_roll.setVisibility(View.VISIBLE);
							hour_to_roll.setVisibility(View.VISIBLE);
							if(Global.isPrinters1000)
								minute_to_roll.setVisibility(View.VISIBLE);
						}else{
							enable_disable_roll_hour.setChecked(false);
							time_roll.setVisibility(View.INVISIBLE);
							hour_to_roll.setVisibility(View.INVISIBLE);
							if(Global.isPrinters1000)
								minute_to_roll.setVisibility(View.INVISIBLE);
						}
						// Only the Printers1000 model shows a minute field; other models keep just
						// the hour, and the minute is always sent as "00".
						if(Global.isPrinters1000){
							hour_to_roll.setText(array_roll[1]);
							minute_to_roll.setText(array_roll[2]);
						}else{
							hour_to_roll.setText(array_roll[1]);
						}


					}


					enable_disable_roll_hour
							.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

								@Override
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {
									if (enable_disable_roll_hour.isChecked()) {
										time_roll.setVisibility(View.VISIBLE);
										hour_to_roll
												.setVisibility(View.VISIBLE);
										if(Global.isPrinters1000)
											minute_to_roll
													.setVisibility(View.VISIBLE);
									} else {
										time_roll
												.setVisibility(View.INVISIBLE);
										hour_to_roll.setVisibility(View.INVISIBLE);
										if(Global.isPrinters1000)
											minute_to_roll.setVisibility(View.INVISIBLE);
									}
								}
							});
					hour_to_roll.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
							String text_hour = hour_to_roll.getText().toString();
							if (!text_hour.equals("")) {
								// Hours above 23 clear the field at once, so the dialog can only
								// hold 0 to 23 on Set.
								if (Integer.valueOf(text_hour) > 23) {
									Toast.makeText(getBaseContext(),
											getString(R.string.hour_is_bigger_than_23),
											Toast.LENGTH_SHORT).show();
									hour_to_roll.setText("");
								}
							}
						}
					});
					minute_to_roll.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
							String text_minute = minute_to_roll.getText().toString();
							if (!text_minute.equals("")) {
								// Minutes above 59 are cleared in the same way as hours above 23.
								if (Integer.valueOf(text_minute) > 59) {
									Toast.makeText(getBaseContext(),
											getString(R.string.minute_is_bigger_than_59),
											Toast.LENGTH_SHORT).show();
									minute_to_roll.setText("");
								}
							}

						}
					});
					new AlertDialog.Builder(Setting_Printer_Activity.this)
							.setTitle(getString(R.string.roll_over_hour) + "                                               ")
							.setView(roll_hour_layout)
							.setPositiveButton(getString(R.string.set),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											if (enable_disable_roll_hour
													.isChecked()) {
												if (!(hour_to_roll.getText()
														.toString()
														.equals(""))) {
													String hour_to_roll_str = hour_to_roll.getText().toString();
													if(Global.isPrinters1000){
														String minute_to_roll_str = minute_to_roll.getText().toString();
														// An empty minute shows a notice whose OK rebuilds
														// the dialog from the saved values, dropping what
														// was typed.
														if(minute_to_roll_str.length()==0){
															new AlertDialog.Builder(Setting_Printer_Activity.this)
																	.setTitle(getString(R.string.roll_over_hour))
																	.setMessage(getString(R.string.hour_or_minute_is_empty))
																	.setPositiveButton(getString(R.string.ok),
																			new DialogInterface.OnClickListener() {
																				@Override
																				public void onClick(DialogInterface dialog, int which) {
																					RollOverHourDialog();
																				}
																			}).create().show();
														}
														else{
															// Hour and minute are padded to two digits each so
															// the command always carries four digits, e.g. 7:5
															// is sent as "0705".
															if (hour_to_roll_str.length() == 1)	hour_to_roll_str = "0" + hour_to_roll_str;
															if (minute_to_roll_str.length()==1) minute_to_roll_str = "0" + minute_to_roll_str;
															// Nothing is logged or saved unless send_message
															// reports success; on failure the user is sent to
															// find a printer.
															if (!Send_UDP_Command.send_message("^1T01CS1" + hour_to_roll_str +  minute_to_roll_str	+ "\n")) {
																WarningConnectDialog();
															} else {
																Toast.makeText(getBaseContext(),getString(R.string.set_roll_over_hour_to)
																		+ hour_to_roll_str + ":" + minute_to_roll_str,Toast.LENGTH_SHORT).show();
																Mylan_Main_Activity.write_log("Set roll over hour to: " + hour_to_roll_str + ":" + minute_to_roll_str);
																global_roll.save_value_to_appconfig_file("roll_over_hour","1#"+hour_to_roll_str+"#"+minute_to_roll_str);
															}

														}

													}else{
														if (hour_to_roll_str.length() == 1) {
															hour_to_roll_str = "0" + hour_to_roll_str;
														}

														if (!Send_UDP_Command.send_message("^1T01CS1"+ hour_to_roll_str + "00" + "\n")) {
															WarningConnectDialog();
														} else {
															Toast.makeText(getBaseContext(),getString(R.string.set_roll_over_hour_to)
																	+ hour_to_roll_str + ":" + "00",Toast.LENGTH_SHORT).show();
															Mylan_Main_Activity.write_log("Set roll over hour to: " + hour_to_roll_str + ":" + "00");
															global_roll.save_value_to_appconfig_file("roll_over_hour","1#"+hour_to_roll_str+"#00");
														}
													}


												} else {
													new AlertDialog.Builder(Setting_Printer_Activity.this)
															.setTitle(getString(R.string.roll_over_hour))
															.setMessage(getString(R.string.hour_or_minute_is_empty))
															.setPositiveButton(getString(R.string.ok),
																	new DialogInterface.OnClickListener() {
																		@Override
																		public void onClick(DialogInterface dialog, int which) {
																			RollOverHourDialog();
																		}
																	}).create().show();
												}
											} else {
												// Unchecking disables the roll over with an all-zero
												// time, and the saved value keeps "00" for hour and
												// minute.
												if (!Send_UDP_Command.send_message("^1T01CS00000" + "\n")) {
													WarningConnectDialog();
												} else {
													Toast.makeText(getBaseContext(),getString(R.string.disable_roll_over_hour),Toast.LENGTH_SHORT).show();
													Mylan_Main_Activity.write_log("Disable roll over hour!");
													global_roll.save_value_to_appconfig_file("roll_over_hour","0#00#00");
												}

											}

										}
									})
							.setNegativeButton(getString(R.string.cancel), null)
							.create().show();
	}
}
