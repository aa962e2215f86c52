package bridevo.com;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import java.util.Locale;

public class Setting_Printer_Activity extends Activity
{
	int delay_before_status;
	int delay_after_status;
	
	/**
	 * This holds the last delay command built for the printers1000 path.
	 */
	String command_delay_time = "";
	int speed_value_of_slider_bar; 

	float max_print_speed = 0;

	/** declare reply_array index */
	char RESOLUTION_ID = 6;
	char DELAY_BEFORE_ID = 7;
	char DELAY_AFTER_ID = 8;
	
	@SuppressLint("DefaultLocale")
	public void PrintSpeedDialog()
	{
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View print_speed_dialog_vjet1020 = layoutInflater.inflate(R.layout.print_speed_vjet1020, null);
		final TextView speed_label = (TextView) print_speed_dialog_vjet1020.findViewById(R.id.print_speed_vjet1020_label);
		final TextView unit_label = (TextView) print_speed_dialog_vjet1020.findViewById(R.id.print_speed_unit_label);
		final SeekBar speed_slider_bar = (SeekBar) print_speed_dialog_vjet1020.findViewById(R.id.print_speed_slider_bar_vjet1020);
		ImageView minus_vjet1020_btn = (ImageView) print_speed_dialog_vjet1020.findViewById(R.id.minus_btn_vjet1020);
		ImageView plus_vjet1020_btn = (ImageView) print_speed_dialog_vjet1020.findViewById(R.id.plus_btn_vjet1020);
		TextView density_vjet1020_label = (TextView) print_speed_dialog_vjet1020.findViewById(R.id.density_level_label);
		TextView resolution_vjet1020_label = (TextView) print_speed_dialog_vjet1020.findViewById(R.id.resolution_label);
		TextView max_speed_vjet1020_label = (TextView) print_speed_dialog_vjet1020.findViewById(R.id.max_print_speed_vjet1020);
		final Switch encoder_switch = (Switch) print_speed_dialog_vjet1020.findViewById(R.id.encoder_switch_btn_vjet1020);
		final Global global_speed = new Global(getApplicationContext());


		if(global_speed.isMillimeterUnit())
		{
			unit_label.setText("(m/min)");
		}
		else
		{
			unit_label.setText("(ft/min)");
		}
		// Set Density level
		try
		{
			density_vjet1020_label.setText(getString(R.string.current_density_level)+ String.valueOf(Integer.valueOf(Information_Printer_Request.reply_array[5])+1));

		}
		catch (Exception error)
		{
			error.printStackTrace();
			Toast.makeText(getApplicationContext(),getString(R.string.error_get_information), Toast.LENGTH_SHORT).show();
		}
		// Set resolution
		try
		{
			if(Information_Printer_Request.reply_array[RESOLUTION_ID].equals("6"))
			{
				resolution_vjet1020_label.setText(getString(R.string.current_resolution_300_100_dpi));
			}
			else if(Information_Printer_Request.reply_array[RESOLUTION_ID].equals("5"))
			{
				resolution_vjet1020_label.setText(getString(R.string.current_resolution_300_150_dpi));
			}
			else if(Information_Printer_Request.reply_array[RESOLUTION_ID].equals("4"))
			{
				resolution_vjet1020_label.setText(getString(R.string.current_resolution_300_300_dpi));
			}
		}
		catch(Exception error)
		{
			error.printStackTrace();
			Toast.makeText(getApplicationContext(),getString(R.string.error_get_information), Toast.LENGTH_SHORT).show();
		}
		// Set max print speed
		switch (Integer.valueOf(Information_Printer_Request.reply_array[RESOLUTION_ID]))
		{
			case 4: // 300 dpi / 300 dpi
				// reply_array[5] holds the density level counting from 0. The top speed is divided
				// by the level plus one, so higher density lowers the maximum.
				max_print_speed = (float) 76 / (Integer.valueOf(Information_Printer_Request.reply_array[5])+1);
				break;

			case 5: // 300 dpi / 150 dpi
				max_print_speed = (float) 152 / (Integer.valueOf(Information_Printer_Request.reply_array[5])+1);
				break;

			case 6: // 300 dpi / 100 dpi
				max_print_speed = (float) 228 / (Integer.valueOf(Information_Printer_Request.reply_array[5])+1);
				break;
		}

		// Set current print speed
		String[] speed = Information_Printer_Request.reply_array[4].split("-");

		if(speed.length==3)
		{
			if(speed[2].equals("1"))
			{
				encoder_switch.setChecked(true);
			}
			else
			{
				encoder_switch.setChecked(false);
			}
		}

		if(global_speed.isMillimeterUnit())
		{
			max_speed_vjet1020_label.setText(getString(R.string.max_speed) + String.format(Locale.ENGLISH,"%.1f", max_print_speed) + " m/min");

			// The slider works in tenths of the displayed unit, so the maximum is the rounded
			// maximum speed times 10. For example, resolution code 4 with density field 1 gives 76
			// / 2 = 38.0 m/min, so the maximum is 380.
			int max_value = (int) (Float.valueOf(String.format(Locale.ENGLISH,"%.1f", max_print_speed)) * 10);


			speed_slider_bar.setMax(max_value);

			speed_slider_bar.setProgress(1);


			if(speed.length>1)
			speed_label.setText(speed[0]);

			Float i = Float.valueOf(speed[0]);

			// Progress and speed_value_of_slider_bar both hold the speed in tenths. For example,
			// "12.5" becomes 125.
			speed_slider_bar.setProgress((int) (i * 10));
			speed_value_of_slider_bar = (int) (i*10);
		}
		// inch
		else
		{
			// 3.28 converts m/min to ft/min. For example, 38.0 m/min is shown as 124.6 ft/min and
			// gives a slider maximum of 1246.
			max_speed_vjet1020_label.setText(getString(R.string.max_speed) + String.format(Locale.ENGLISH,"%.1f",max_print_speed * 3.28) + " ft/min");

			int max_value = (int) (Float.valueOf(String.format(Locale.ENGLISH,"%.1f",max_print_speed * 3.28)) * 10);

			speed_slider_bar.setMax(max_value);

			speed_slider_bar.setProgress(4);

			if(speed.length>1)
				speed_label.setText(speed[0]);

			Float i = Float.valueOf(speed[0]);

			speed_slider_bar.setProgress((int) (i * 10));
			speed_value_of_slider_bar = (int) (i*10);

		}

		speed_slider_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
			{
				// Progress below 10, which is 1.0 in the displayed unit, is not taken. The stored
				// value and the label keep the last accepted speed.
				if(progress>= 10)
				{
					speed_value_of_slider_bar = progress;

					speed_label.setText(String.format(Locale.ENGLISH,"%.1f", (double) speed_value_of_slider_bar* 0.1));

				}


			}
		});
		//===============================================================================================
		minus_vjet1020_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				int num;

				if(global_speed.isMillimeterUnit())
				{
					num=10;

				}
				else
				{
					num=4;
				}
				speed_value_of_slider_bar--;

				// The minus button stops at 10 tenths (1.0 m/min) in millimeter mode and at 4
				// tenths (0.4 ft/min) in feet mode.
				if(speed_value_of_slider_bar<num)
				{
					speed_value_of_slider_bar = num;
				}

				speed_slider_bar.setProgress(speed_value_of_slider_bar);

				speed_label.setText(String.format(Locale.ENGLISH,"%.1f", (double) speed_value_of_slider_bar*0.1));

			}
		});
		//===============================================================================================
		plus_vjet1020_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				speed_value_of_slider_bar++ ;

				int max_value;

				// the slider maximum is in the unit shown in the dialog
				if(global_speed.isMillimeterUnit())
					max_value = (int) (Float.valueOf(String.format(Locale.ENGLISH,"%.1f", max_print_speed)) * 10);
				else
					max_value = (int) (Float.valueOf(String.format(Locale.ENGLISH,"%.1f", max_print_speed * 3.28)) * 10);

				if(speed_value_of_slider_bar >max_value)
				{
					speed_value_of_slider_bar = max_value;
				}
				speed_slider_bar.setProgress(speed_value_of_slider_bar);
				speed_label.setText(String.format(Locale.ENGLISH,"%.1f", (double) speed_value_of_slider_bar*0.1));
			}
		});

		encoder_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
			{
				if(encoder_switch.isChecked())
				{
					// Encoder on
					Log.d(Global.LOG, "Encoder ON...");

				}
				else
				{
					// Encoder off
					Log.d(Global.LOG, "Encoder OFF...");

				}

			}
		});

		AlertDialog dialog = new AlertDialog.Builder(this)
        .setTitle(getString(R.string.print_speed))
				.setView(print_speed_dialog_vjet1020)
				.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						int encoder;
						if(encoder_switch.isChecked())
							encoder = 1;
						else
							encoder = 0;

						if(global_speed.isMillimeterUnit())
						{
							// The printer takes speed as a whole number padded to five digits.
							// 39.37 converts meters to inches, so 12.5 m/min is sent as 492.
							int value = (int) ((double)speed_value_of_slider_bar*0.1*39.37);
							// The command is "^1S01CS", then a one-digit encoder flag, then the
							// five-digit speed, then a newline.
							Send_UDP_Command.send_message("^1S01CS" + String.valueOf(encoder) + global_speed.padding_5_zeros(String.valueOf(value))+ "\n");
							Mylan_Main_Activity.write_log("Set print speed to: "+ String.format(Locale.ENGLISH,"%.1f", (double) speed_value_of_slider_bar*0.1) + "m/min");
							// The setting is saved as "encoder#tenths", for example "1#125". The
							// value is in the unit that was active when it was saved.
							global_speed.save_value_to_appconfig_file("print_speed", String.valueOf(encoder) + "#" + String.valueOf(speed_value_of_slider_bar));
						}
						else
						{
							// 12 converts feet to inches. For example, 10.0 ft/min is sent as 120.
							int value = (int) ((float)(speed_value_of_slider_bar*0.1)*12);
							Send_UDP_Command.send_message("^1S01CS"+ String.valueOf(encoder) + global_speed.padding_5_zeros(String.valueOf(value))	+ "\n");
							Mylan_Main_Activity.write_log("Set print speed to: "	+ String.format(Locale.ENGLISH,"%.1f", (double) speed_value_of_slider_bar*0.1) + "ft/min");
							global_speed.save_value_to_appconfig_file("print_speed", String.valueOf(encoder) + "#" + String.valueOf(speed_value_of_slider_bar));

						}

					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{

					}
				}).create();

		dialog.show();
	}

	public void DelayTimeSettingDialog()
	{
        LayoutInflater factory = LayoutInflater.from(this);
        View delay_time_dialog = factory.inflate(R.layout.delay_time, null);
		final Global global_delay = new Global(getApplicationContext());

		final EditText delay_before = (EditText) delay_time_dialog.findViewById(R.id.date_format_edittext);
		final EditText delay_after = (EditText) delay_time_dialog.findViewById(R.id.delay_after);
		TextView unit_lable = (TextView) delay_time_dialog.findViewById(R.id.unit_description_label);


		if(Global.isPrinters1000)
		{
			// On these printers the dialog is filled from the last saved "before#after" pair
			// rather than from the printer reply. An empty value leaves the fields blank.
			String delay_string = global_delay.read_value_from_appconfig_file("print_delay");
			if(delay_string.length()!=0)
			{
				String[] delay_array = delay_string.split("#");
				delay_before.setText(delay_array[0]);
				delay_after.setText(delay_array[1]);
			}
		}
		// other printers (millimeter)
		else if (Global.isPrinters1000 == false && global_delay.isMillimeterUnit())
		{
			float delayBeforeFloat = Float.valueOf(Information_Printer_Request.reply_array[DELAY_BEFORE_ID]);

			// The printer reports delays in inches, and dividing by 0.03937 shows them as whole
			// millimeters. For example, 3.94 inches is shown as 100.
			delay_before.setText(String.format(Locale.ENGLISH,"%.0f", delayBeforeFloat/0.03937));


			float delayAfterFloat = Float.valueOf(Information_Printer_Request.reply_array[DELAY_AFTER_ID]);
			delay_after.setText(String.format(Locale.ENGLISH,"%.0f", delayAfterFloat/0.03937));
			unit_lable.setText(getString(R.string.unit_millimeter_print_delay));
		}
		// other printers (inch)
		else if (Global.isPrinters1000 == false && global_delay.isMillimeterUnit() == false)
		{
			delay_before.setText(Information_Printer_Request.reply_array[DELAY_BEFORE_ID]);
			delay_after.setText(Information_Printer_Request.reply_array[DELAY_AFTER_ID]);
			unit_lable.setText(getString(R.string.unit_inches_print_delay));
		}

		// set max length for delay time
		if(Global.isPrinters1000)
		{
			delay_before.setFilters(new InputFilter[] {new InputFilter.LengthFilter(3)});
			delay_after.setFilters(new InputFilter[] {new InputFilter.LengthFilter(3)});
		}
		else if (Global.isPrinters1000 ==false && global_delay.isMillimeterUnit()) 
		{
			delay_before.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5)});
			delay_after.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5)});
		}	
		else
		{
			delay_before.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
			delay_after.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});

		}			
		
		AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.print_delay) + "                                                          ")
                .setView(delay_time_dialog)
                .setPositiveButton(getString(R.string.set), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                    	String time_before = delay_before.getText().toString();
						String time_after = delay_after.getText().toString();

                    	// If either field is empty, the dialog closes without sending anything.
                    	if(time_before.equals("") || time_after.equals(""))
                    	{
                    		return;
                    	}

						int len;
						int len_after;
						if(Global.isPrinters1000)                    	
                    	{
                    		if(time_before.equals("") || time_after.equals(""))
							{
								new AlertDialog.Builder(Setting_Printer_Activity.this)
                                .setTitle(getString(R.string.invalid_data) + "                                                      ")
                                .setMessage(getString(R.string.print_delay_before_5_500_mm))
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        DelayTimeSettingDialog();
                                    }
                                }).create().show();
							}
                    		else if(Integer.valueOf(time_before) > 500 ||Integer.valueOf(time_after) > 500 || Integer.valueOf(time_before) < 5 ||Integer.valueOf(time_after) < 50)
							{
								new AlertDialog.Builder(Setting_Printer_Activity.this)
                                .setTitle(getString(R.string.invalid_data) + "                                                      ")
                                .setMessage(getString(R.string.print_delay_before_5_500_mm))
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        DelayTimeSettingDialog();
                                    }
                                }).create().show();
							}
							else
                    		{
                    			len = time_before.length();
                                len_after = time_after.length();
                                // Each value is padded by hand to five digits. For example, before
                                // 25 and after 100 give "^1D01CS0002500100". Input that passed the
                                // range check has two or three digits.
                                if(len==3)
                                {
                                	command_delay_time = "^1D01CS00" + time_before;
                                }
                                else if(len==2)
                                {
                                	command_delay_time = "^1D01CS000" + time_before;
                                }
                                else
                                {
                                	command_delay_time = "^1D01CS0000" + time_before;
                                }
                                
                                if(len_after==3)
                                {
                                	command_delay_time = command_delay_time + "00" + time_after + "\n";
                                }
                                else if(len_after==2)
                                {
                                	command_delay_time = command_delay_time + "000" + time_after + "\n";
                                }
                                else
                                {
                                	command_delay_time = command_delay_time + "0000" + time_after + "\n";
                                }

                                // The stored status and the confirmation are only updated after
                                // the send succeeds. A failed send shows the connection warning
                                // instead.
                                if(!Send_UDP_Command.send_message(command_delay_time))
								{
									WarningConnectDialog();
								}
								else
								{
									delay_before_status = Integer.valueOf(time_before);
									delay_after_status = Integer.valueOf(time_after);

									Toast.makeText(getBaseContext(), getString(R.string.print_delay_has_been_set)+delay_before_status + " - "+ delay_after_status, Toast.LENGTH_SHORT).show();

									Mylan_Main_Activity.write_log("Print delay has been set: "+ delay_before_status + " - "+ delay_after_status);
								}
                    		}
                    		
                    	}
                    	else if (global_delay.isMillimeterUnit())
                    	{
	                    	Integer int_time_before = Integer.valueOf(time_before);
	                    	Integer int_time_after = Integer.valueOf(time_after);

                    		// Millimeter delays are accepted from 10 to 10000.
                    		if(time_before.length()==0 || time_after.length()==0 || int_time_before > 10000 || int_time_after > 10000 || int_time_before < 10 || int_time_after < 10)
                    		{
                                new AlertDialog.Builder(Setting_Printer_Activity.this)
                                .setTitle(getString(R.string.invalid_data) + "                                                      ")
                                .setMessage(getString(R.string.delay_before_print_and_after_print))
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        DelayTimeSettingDialog();
                                    }
                                }).create().show();
                    		}
                    		else
                    		{
                                // The value is sent as hundredths of an inch, truncated. For
                                // example, 100 mm is 3.937 inches and is sent as 393.
                                int delay_in_inch_before = (int)(int_time_before*0.03937*100);
                                int delay_in_inch_after = (int)(int_time_after*0.03937*100);

                                String padding_before_str = global_delay.padding_5_zeros(String.valueOf(delay_in_inch_before));
                                String padding_after_str = global_delay.padding_5_zeros(String.valueOf(delay_in_inch_after));
                                
                                // The command is "^1D01CS", then the five-digit before value, then
                                // the five-digit after value, then a newline.
                                Send_UDP_Command.send_message("^1D01CS" + padding_before_str + padding_after_str + "\n");
                                Mylan_Main_Activity.write_log("Set print delay. Before: " + time_before + "After: " + time_after);
                                // The raw text the user entered is saved, in the current unit, as
                                // "before#after".
                                global_delay.save_value_to_appconfig_file("print_delay", time_before+"#"+time_after);
							}
                    	}
                    	else
                    	{
							float int_time_before_f = Float.valueOf(time_before);
							float int_time_after_f = Float.valueOf(time_after);

							// Inch delays are accepted from 0.39 to 390, which matches the 10 to
							// 10000 mm range.
							if(time_before.length()==0 || time_after.length()==0 || int_time_before_f > 390 || int_time_after_f > 390 || int_time_before_f < 0.39 || int_time_after_f < 0.39)
                    		{
                                new AlertDialog.Builder(Setting_Printer_Activity.this)
                                .setTitle(getString(R.string.invalid_data) + "                                                      ")
                                .setMessage(getString(R.string.delay_before_print_and_after_print))
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                    	DelayTimeSettingDialog();
                                    }
                                }).create().show();
                    		}
                    		else
                    		{
								// Inches are sent as hundredths, truncated. For example, 1.5 is
								// sent as 150.
								int delay_in_inch_before = (int)(int_time_before_f*100);
								int delay_in_inch_after = (int)(int_time_after_f*100);

                                String padding_before_str = global_delay.padding_5_zeros(String.valueOf(delay_in_inch_before));
                                String padding_after_str = global_delay.padding_5_zeros(String.valueOf(delay_in_inch_after));
                                              
                                Send_UDP_Command.send_message("^1D01CS" + padding_before_str + padding_after_str + "\n");
                                Mylan_Main_Activity.write_log("Set print delay. Before: " + time_before + "After: " + time_after);
                                global_delay.save_value_to_appconfig_file("print_delay", time_before+"#"+time_after);
                                
							}
                    	}
                    	
                    }
                }).setNegativeButton(getString(R.string.cancel), null).create();
		dialog.show();
	}
}
