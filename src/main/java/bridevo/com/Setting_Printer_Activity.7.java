package bridevo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Settings screen whose methods each build and show one dialog that sends a single text command to
 * the printer through Send_UDP_Command.
 */
public class Setting_Printer_Activity extends Activity {
	int num_progress_voltage;
	int num_progress_fire_pulse;
	/**
	 * Index into Information_Printer_Request.reply_array where the coder name is read.
	 */
	char CODER_NAME_ID = 0x01;
	Boolean isMillimeterUnits;
	/**
	 * Defaults to 5, the value the auto radio button sends, so an unreadable reply leaves the
	 * rotate command at auto.
	 */
	int rotate_set_value = 5;
	
	// Function to create the dialog firing voltage
	public void MeasurementUnitDialog() {
		LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
		final View mylan_layout = layoutInflaterAndroid.inflate(R.layout.firing_voltage_dialog,null);

		final SeekBar firing_seekbar = (SeekBar) mylan_layout.findViewById(R.id.firing_voltage_bar);
		final TextView firing_level = (TextView) mylan_layout.findViewById(R.id.firing_voltage_level);
		ImageView plus_voltage = (ImageView) mylan_layout.findViewById(R.id.plus_btn_vjet1020);
		ImageView minus_voltage = (ImageView) mylan_layout.findViewById(R.id.minus_btn_vjet1020);
		final CheckBox select_typeInk = (CheckBox) mylan_layout.findViewById(R.id.select_type_of_ink);

		firing_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				// The seekbar progress is the shared state the plus and minus buttons step from;
				// the label text, not this number, is what the Set button sends.
				num_progress_voltage = progress;
				set_view_voltage(progress, mylan_layout);
			}
		});
		plus_voltage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Keeps progress within 0..26, so plus stops at 26.
				if ((num_progress_voltage < 26)&& (num_progress_voltage >= 0)) {
					num_progress_voltage++;
					set_view_voltage(num_progress_voltage, mylan_layout);
					// setProgress fires onProgressChanged, which stores the same value again and
					// refreshes the label a second time.
					firing_seekbar.setProgress(num_progress_voltage);
				}
			}
		});

		minus_voltage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirror of the plus bound, so minus stops at 0.
				if ((num_progress_voltage <= 26)&& (num_progress_voltage > 0)) {
					num_progress_voltage--;
					set_view_voltage(num_progress_voltage, mylan_layout);
					firing_seekbar.setProgress(num_progress_voltage);
				}
			}
		});

		AlertDialog.Builder firing_voltage = new AlertDialog.Builder(this)
				.setView(mylan_layout)
				.setTitle(getString(R.string.firing_voltage_setting)+ "                                                ")
				.setPositiveButton(getString(R.string.set),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						String str_voltage = firing_level.getText().toString();
						String command_type_ink;

						if (select_typeInk.isChecked()) {
							// A checked ink type box sends flag "0" and an unchecked one sends
							// "1", placed right after the command prefix.
							command_type_ink = "^1K01CS" + "0";
						} else {
							command_type_ink = "^1K01CS" + "1";
						}
						
						String command_firing_voltage;
						// The voltage label is expected to hold one decimal digit. The point is
						// dropped and the result padded to three digits: "12.5" gives "125" and
						// "9.5" gives "095".
						if (str_voltage.length() == 4) {
							command_firing_voltage = command_type_ink + str_voltage.charAt(0) + str_voltage.charAt(1) + str_voltage.charAt(3) + '\n';
						} else {
							command_firing_voltage = command_type_ink + "0" + str_voltage.charAt(0)+ str_voltage.charAt(2) + '\n';
						}

						boolean success = Send_UDP_Command.send_message(command_firing_voltage);
						// A failed send shows the connection warning, and neither the toast nor
						// the log entry is written.
						if (success == false) {
							// error message
							WarningConnectDialog();
						} else {
							// success message
							Toast.makeText(getBaseContext(),getString(R.string.set_firing_voltage_done_to)+ str_voltage + " (V)",android.widget.Toast.LENGTH_SHORT).show();
							Mylan_Main_Activity.write_log("Set firing voltage done to : " + str_voltage + " (V)");
						}
					}
				}).setNegativeButton(getString(R.string.cancel), null);
		firing_voltage.create().show();
	}

	// Function to create the dialog Fire Pusle Width
	public void FirePusleDialog() {
		LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
		final View mylan_dialog = layoutInflaterAndroid.inflate(R.layout.fire_pulse_width_dialog,null);

		final SeekBar fire_pulse_bar = (SeekBar) mylan_dialog.findViewById(R.id.fire_pulse_width_bar);
		final TextView fire_pulse_value = (TextView) mylan_dialog.findViewById(R.id.fire_pulse_width_value);
		ImageView plus_fire_pulse = (ImageView) mylan_dialog.findViewById(R.id.plus_btn_vjet1020);
		ImageView minus_fire_pulse = (ImageView) mylan_dialog.findViewById(R.id.minus_btn_vjet1020);
		final CheckBox inkType = (CheckBox) mylan_dialog.findViewById(R.id.select_type_of_ink);

		fire_pulse_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				num_progress_fire_pulse = progress;
				set_view_fire_pulse(num_progress_fire_pulse, mylan_dialog);
			}
		});
		
		plus_fire_pulse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Keeps progress within 0..8, so plus stops at 8.
				if ((num_progress_fire_pulse < 8)&& (num_progress_fire_pulse >= 0)) {
					num_progress_fire_pulse++;
					set_view_fire_pulse(num_progress_fire_pulse, mylan_dialog);
					fire_pulse_bar.setProgress(num_progress_fire_pulse);
				}
			}
		});

		minus_fire_pulse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mirror of the plus bound, so minus stops at 0.
				if ((num_progress_fire_pulse <= 8)&& (num_progress_fire_pulse > 0)) {
					num_progress_fire_pulse--;
					set_view_fire_pulse(num_progress_fire_pulse, mylan_dialog);
					fire_pulse_bar.setProgress(num_progress_fire_pulse);
				}

			}
		});

		AlertDialog.Builder fire_pulse = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.fire_pulse_width_setting) + "                                                  ")
				.setView(mylan_dialog)
				.setPositiveButton(getString(R.string.set),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						String str_fire_pulse = fire_pulse_value.getText().toString();
						String command2;
						if (inkType.isChecked()) {
							command2 = "^1N01CS" + "0";
						} else {
							command2 = "^1N01CS" + "1";
						}
						
						// The label is read as one digit, a separator, then one digit, and becomes
						// two digits: "2.5" gives "25". Longer text is cut to those two
						// characters.
						String command = command2 + str_fire_pulse.charAt(0) + str_fire_pulse.charAt(2) + '\n';
						boolean success = Send_UDP_Command.send_message(command);
						if (success == false) {
							// error message
							WarningConnectDialog();
						} else {
							// success message
							Toast.makeText(getBaseContext(),getString(R.string.set_fire_pulse_width_done_to)+ str_fire_pulse + " (us)", android.widget.Toast.LENGTH_SHORT).show();
							Mylan_Main_Activity.write_log("Set fire pulse width done to : " + str_fire_pulse + " (us)");
						}
					}
				}).setNegativeButton(getString(R.string.cancel), null);
		fire_pulse.create().show();
	}

	// Function to create the dialog firing voltage
	public void FiringVoltage() {
		LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
		final View mylan_layout = layoutInflaterAndroid.inflate(R.layout.firing_voltage_dialog,null);

		final SeekBar firing_seekbar = (SeekBar) mylan_layout.findViewById(R.id.firing_voltage_bar);
		final TextView firing_level = (TextView) mylan_layout.findViewById(R.id.firing_voltage_level);
		ImageView plus_voltage = (ImageView) mylan_layout.findViewById(R.id.plus_btn_vjet1020);
		ImageView minus_voltage = (ImageView) mylan_layout.findViewById(R.id.minus_btn_vjet1020);
		final CheckBox select_typeInk = (CheckBox) mylan_layout.findViewById(R.id.select_type_of_ink);

		firing_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				num_progress_voltage = progress;
				set_view_voltage(progress, mylan_layout);
			}
		});
		
		plus_voltage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((num_progress_voltage < 26)&& (num_progress_voltage >= 0)) {
					num_progress_voltage++;
					set_view_voltage(num_progress_voltage, mylan_layout);
					firing_seekbar.setProgress(num_progress_voltage);
				}

			}
		});

		minus_voltage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((num_progress_voltage <= 26)&& (num_progress_voltage > 0)) {
					num_progress_voltage--;
					set_view_voltage(num_progress_voltage, mylan_layout);
					firing_seekbar.setProgress(num_progress_voltage);
				}

			}
		});
		

		AlertDialog.Builder firing_voltage = new AlertDialog.Builder(this)
				.setView(mylan_layout)
				.setTitle(getString(R.string.firing_voltage_setting)+ "                                                ")
				.setPositiveButton(getString(R.string.set),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						String str_voltage = firing_level.getText().toString();
						String command_type_ink;

						if (select_typeInk.isChecked()) {
							command_type_ink = "^1K01CS" + "0";
						} else {
							command_type_ink = "^1K01CS" + "1";
						}
						
						String command_firing_voltage;
						if (str_voltage.length() == 4) {
							// Same three-digit encoding as the other voltage dialog: "12.5" gives
							// "125" and "9.5" gives "095".
							command_firing_voltage = command_type_ink + str_voltage.charAt(0) + str_voltage.charAt(1) + str_voltage.charAt(3) + '\n';
						} else {
							command_firing_voltage = command_type_ink + "0" + str_voltage.charAt(0)+ str_voltage.charAt(2) + '\n';
						}

						boolean success = Send_UDP_Command.send_message(command_firing_voltage);
						if (success == false) {
							// error message
							WarningConnectDialog();
						} else {
							// success message
							Toast.makeText(getBaseContext(),getString(R.string.set_firing_voltage_done_to)+ str_voltage + " (V)",android.widget.Toast.LENGTH_SHORT).show();
							Mylan_Main_Activity.write_log("Set firing voltage done to : " + str_voltage + " (V)");
						}
					}
				}).setNegativeButton(getString(R.string.cancel), null);
		firing_voltage.create().show();
	}

	// Function to create dialog measurement units
	public void MeasurementUnitsDialog() {
		// get saved units
		int radioID = 0;
		// The saved unit only chooses the preselected item. The command sent depends on
		// isMillimeterUnits, which is set only when an item is tapped.
		Global global_var = new Global(getApplicationContext());
		boolean is_mm_unit = global_var.isMillimeterUnit();
		if (is_mm_unit) {
			radioID = 0;
		} else {
			radioID = 1;
		}
		
		// Item order must match radioID: 0 is millimeters and 1 is inches.
		CharSequence[] items = new CharSequence[2];
		items[0] = "Millimeter (mm)";
		items[1] = "Inches";
		AlertDialog.Builder select_unit = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.select_measurement_units))
				.setSingleChoiceItems(items, radioID, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						if (item == 0) {
							isMillimeterUnits = true;
						} else if (item == 1) {
							isMillimeterUnits = false;
						}
					}
				})
				.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if (isMillimeterUnits) {
							// Unlike the voltage and pulse commands, which end in '\n', this
							// command and the coder name and rotate commands end in '\0'.
							String command = "^1f01CS0" + '\0';
							// The send result is ignored here, so no warning appears on failure.
							Send_UDP_Command.send_message(command);
						} else {
							String command = "^1f01CS1" + '\0';
							Send_UDP_Command.send_message(command);
						}
					}
				})
				.setNegativeButton(getString(R.string.cancel), null);
		select_unit.create().show();
	}

	// Function to create Code Name
	public void SetCoderNameDialog() {
		LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
		View codername_dialog = layoutInflaterAndroid.inflate(R.layout.coder_name,null);
		final EditText coder_name_edt = (EditText) codername_dialog.findViewById(R.id.coder_name_edt);

		// An empty reply slot leaves the field blank rather than showing an empty prefill.
		if (!Information_Printer_Request.reply_array[CODER_NAME_ID].equals("")) {
			coder_name_edt.setText(Information_Printer_Request.reply_array[CODER_NAME_ID]);// in firmware (identifier ID = 1)
		} 

		AlertDialog.Builder set_name = new AlertDialog.Builder(this)
				.setView(codername_dialog)
				.setTitle(getString(R.string.coder_name))
				.setPositiveButton(getString(R.string.set),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0,int arg1) {
						String coder_name_text = coder_name_edt.getText().toString();
						
						// An empty name is never sent. The user sees a notice, and pressing OK
						// reopens this dialog through the call below.
						if (!coder_name_text.equals(""))// the user has to enter a name
						{	
							Send_UDP_Command.send_message("^1n01CS" + coder_name_text+ '\0');
							AlertDialog.Builder infor_set_code_dialog = new AlertDialog.Builder(Setting_Printer_Activity.this)
								.setTitle(getString(R.string.reset_requirement))
								.setMessage(getString(R.string.please_reset_the_machine))
								.setNegativeButton(getString(R.string.ok),new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										// Flag for other screens that the name changed. It is set
										// before finish() closes this activity.
										Global.has_changed_coder_name = true;
										finish();
									}
								});
							infor_set_code_dialog.create().show();
						}
						else
						{							
							AlertDialog.Builder infor_set_code_dialog = new AlertDialog.Builder(Setting_Printer_Activity.this)
								.setTitle(getString(R.string.coder_name))
								.setMessage(getString(R.string.coder_name_empty))
								.setNegativeButton(getString(R.string.ok),new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										SetCoderNameDialog();
									}
								});
							infor_set_code_dialog.create().show();
						}
					}
				}).setNegativeButton(getString(R.string.cancel), null);
		set_name.create().show();
	}

	// Function to create Rotate Settings
	public void RotateSettingDialog() {
		LayoutInflater layout = LayoutInflater.from(this);
		View view = layout.inflate(R.layout.rotate_layout, null);

		final RadioButton auto_radio = (RadioButton) view.findViewById(R.id.auto_radio);
		final RadioButton lock_radio = (RadioButton) view.findViewById(R.id.lock_rotate_radio);
		final RadioButton others_radio = (RadioButton) view.findViewById(R.id.other_rotate_radio);
		final RadioGroup others_value_group = (RadioGroup) view.findViewById(R.id.others_rotate_value_radio);
		final TextView select_value_label = (TextView) view.findViewById(R.id.select_value_label);

		final RadioButton others_1_radio = (RadioButton) view.findViewById(R.id.others_1);
		final RadioButton others_2_radio = (RadioButton) view.findViewById(R.id.others_2);
		final RadioButton others_3_radio = (RadioButton) view.findViewById(R.id.others_3);
		final RadioButton others_4_radio = (RadioButton) view.findViewById(R.id.others_4);

		// Reset on every open, so a choice from an earlier dialog is not carried over.
		rotate_set_value = 5;
		// The length check guarantees index 23 exists before it is read.
		if (Information_Printer_Request.reply_array.length >= 24) {
			String rotate_value = Information_Printer_Request.reply_array[23];
			if (rotate_value!=null) {
				// The reply value may carry '$' characters, which are stripped before parsing.
				rotate_value = rotate_value.replace("$", "");
				// If parsing fails the value stays -1, no case matches, and no radio button is
				// preselected.
				int rotate_value_int = -1;
				try {
					rotate_value_int = Integer.parseInt(rotate_value);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// The initial selection is applied before the listeners below are attached, so
				// these setChecked calls leave rotate_set_value at 5.
				switch (rotate_value_int) {
				case 1:
					others_value_group.setVisibility(View.VISIBLE);
					select_value_label.setVisibility(View.VISIBLE);
					others_1_radio.setChecked(true);
					// The inner value radio is checked first and then the "others" radio, with the
					// value group made visible.
					others_radio.setChecked(true);
					break;
				case 2:
					others_value_group.setVisibility(View.VISIBLE);
					select_value_label.setVisibility(View.VISIBLE);
					others_2_radio.setChecked(true);
					others_radio.setChecked(true);
					break;
				case 3:
					others_value_group.setVisibility(View.VISIBLE);
					select_value_label.setVisibility(View.VISIBLE);
					others_3_radio.setChecked(true);
					others_radio.setChecked(true);
					break;
				case 4:
					others_value_group.setVisibility(View.VISIBLE);
					select_value_label.setVisibility(View.VISIBLE);
					others_4_radio.setChecked(true);
					others_radio.setChecked(true);
					break;
				case 5:
					auto_radio.setChecked(true);
					others_value_group.setVisibility(View.INVISIBLE);
					select_value_label.setVisibility(View.INVISIBLE);
					break;
				case 6:
					lock_radio.setChecked(true);
					others_value_group.setVisibility(View.INVISIBLE);
					select_value_label.setVisibility(View.INVISIBLE);
					break;
				}

			}
		}

		auto_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// isChecked() is tested rather than the callback argument, so the same listener
				// also fires harmlessly when the button is unchecked.
				if (auto_radio.isChecked()) {
					rotate_set_value = 5;
					others_value_group.setVisibility(View.INVISIBLE);
					select_value_label.setVisibility(View.INVISIBLE);
				}

			}
		});
		lock_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (lock_radio.isChecked()) {
					rotate_set_value = 6;
					others_value_group.setVisibility(View.INVISIBLE);
					select_value_label.setVisibility(View.INVISIBLE);
				}

			}
		});
		others_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (others_radio.isChecked()) {
					others_value_group.setVisibility(View.VISIBLE);
					select_value_label.setVisibility(View.VISIBLE);
					// Choosing "others" always resets the value to 1, even if a different inner
					// radio is still checked, until an inner radio is tapped again.
					rotate_set_value = 1;
				}

			}
		});
		others_1_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (others_1_radio.isChecked()) {
					rotate_set_value = 1;
				}

			}
		});
		others_2_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (others_2_radio.isChecked()) {
					rotate_set_value = 2;
				}

			}
		});
		others_3_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (others_3_radio.isChecked()) {
					rotate_set_value = 3;
				}

			}
		});
		others_4_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (others_4_radio.isChecked()) {
					rotate_set_value = 4;
				}

			}
		});
		
		AlertDialog.Builder infor_dialog = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.rotate))
				.setView(view)
				.setPositiveButton(getString(R.string.set),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Sends the current rotate_set_value whether or not the user changed
						// anything, and the send result is ignored.
						Send_UDP_Command.send_message("^1e01CS" + String.valueOf(rotate_set_value) + '\0');
						Log.d(Global.LOG, "Rotate command: ^1e01CS"+ String.valueOf(rotate_set_value) + '\0');
					}
				}).setNegativeButton(getString(R.string.cancel), null);
		infor_dialog.create().show();
	}
}
