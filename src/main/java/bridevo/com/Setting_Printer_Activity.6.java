package bridevo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

// Dialogs for print side mode, sensor selection, random jet firing and advanced settings.
public class Setting_Printer_Activity extends Activity {
	String command_select_sensor="";
	String command_ramdom_firing="";
	
	// Indexes into Information_Printer_Request.reply_array
	char PRINT_SIDE_ID = 13;
	char SENSOR_ID = 19;

	/**
	 * Builds the print side dialog. The controls are prefilled from the saved config on the 1000
	 * model and from the printer's reply fields on the other model. OK sends the matching command
	 * and saves the chosen state.
	 */
	public void PrintSideModeDialog(){
		final Global GLOBAL = new Global(Setting_Printer_Activity.this.getApplicationContext());
		
		LayoutInflater inflater = LayoutInflater.from(Setting_Printer_Activity.this);
		
		View odd_even_dialog = inflater.inflate(R.layout.select_odd_even, null);

		// The box bound to use_odd_side is read as "even" everywhere: checked sends the even-side
		// command, logs "Even" and saves side value 0.
		final CheckBox use_even_side = (CheckBox)odd_even_dialog.findViewById(R.id.use_odd_side);		
		final CheckBox print_mode_checkbox = (CheckBox)odd_even_dialog.findViewById(R.id.print_side_mode_checkbox);
		final EditText auto_change_value_edit = (EditText)odd_even_dialog.findViewById(R.id.auto_change_value_edittext);		
		if(Global.isPrinters1000)
		{
			String data_saved = "";
			// The saved value has the form "mode#side#autochange", as written by the OK handler.
			// For example, "0#0#0" means fixed side, even, and no auto-change; "1#1#250" means
			// auto-change every 250.
			data_saved = GLOBAL.read_value_from_appconfig_file("print_mode");
			
			// An empty config leaves every control at its layout default.
			if(!data_saved.equals("")){
				String [] data_print_side_array;
				data_print_side_array = data_saved.split("#");
				
				if(data_print_side_array[0].equals("0")){
			    	print_mode_checkbox.setChecked(true); 
			    	auto_change_value_edit.setHint(Setting_Printer_Activity.this.getString(R.string.disable));
			    	auto_change_value_edit.requestFocus();
			    	auto_change_value_edit.setEnabled(false);
			    	use_even_side.setEnabled(true);
			    	
					if(data_print_side_array[1].equals("0")){                        
				    	use_even_side.setChecked(true);
					}
					else{
				    	use_even_side.setChecked(false);
					}
				}
				else{
					if(Global.isPrinters1000){
				    	auto_change_value_edit.setEnabled(false);
				    	auto_change_value_edit.setText("");
				    	auto_change_value_edit.setHint(getString(R.string.disable));
				    	use_even_side.setEnabled(true);
					}
					else{
				    	print_mode_checkbox.setChecked(false);
				    	auto_change_value_edit.requestFocus();
				    	auto_change_value_edit.setEnabled(true);					
				    	auto_change_value_edit.setText(data_print_side_array[2]);
				    	use_even_side.setEnabled(false);
					}
				}
			}
		}
		else
		{
			
			// Reply field 13 holds the print side mode: "0" is the fixed-side mode (box checked)
			// and "1" is auto-change. Any other value leaves the box untouched.
			if(Information_Printer_Request.reply_array[PRINT_SIDE_ID].equals("0")){
				print_mode_checkbox.setChecked(true); 
			}
			else if(Information_Printer_Request.reply_array[PRINT_SIDE_ID].equals("1")){
				print_mode_checkbox.setChecked(false);
			}
			
			// Field 14 (even "0" or odd "1") only counts while field 13 says fixed-side mode.
			if(Information_Printer_Request.reply_array[14].equals("0")&&Information_Printer_Request.reply_array[13].equals("0")){                        
		    	use_even_side.setChecked(true);
			}
			else if(Information_Printer_Request.reply_array[14].equals("1")&&Information_Printer_Request.reply_array[13].equals("0")){
		    	use_even_side.setChecked(false);
			}
			// Field 15 holds the auto-change count. It is shown only in auto-change mode;
			// otherwise the edit shows "0".
			if(Information_Printer_Request.reply_array[15].length()>0&&Information_Printer_Request.reply_array[13].equals("1")){
		    	auto_change_value_edit.setEnabled(true);	
		    	use_even_side.setEnabled(false);
		    	auto_change_value_edit.setText(Information_Printer_Request.reply_array[15]);
			}
			else{
				auto_change_value_edit.setText("0");
			}
		}
		
		// The listener is attached after prefilling, so the setChecked calls above do not fire it.
		print_mode_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	if(print_mode_checkbox.isChecked()){
	            	auto_change_value_edit.setHint(Setting_Printer_Activity.this.getString(R.string.disable));
	            	auto_change_value_edit.clearFocus();
	            	auto_change_value_edit.setEnabled(false);
	            	use_even_side.setEnabled(true);
            	}
            	else{
            		if(!Global.isPrinters1000){
		            	auto_change_value_edit.requestFocus();
		            	auto_change_value_edit.setEnabled(true);
		            	use_even_side.setEnabled(false);
            		}
                    else{
					// Re-checking the box fires this listener again with isChecked true, which
					// runs the first branch and disables the edit again.
					Toast.makeText(getBaseContext(), Global.PRIVATE_LABLE_VJET1000+" don't support this feature", Toast.LENGTH_LONG).show();
	                    	print_mode_checkbox.setChecked(true);
                    }
            	}
            }});
		AlertDialog Odd_Even_Dialog = new AlertDialog.Builder(Setting_Printer_Activity.this)
		.setTitle(getString(R.string.select_print_mode)+"\t\t\t\t\t\t\t\t\t")
		.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Fixed-side mode. The two models take commands of different lengths for the same
				// even/odd choice.
				if(print_mode_checkbox.isChecked()){
					if(use_even_side.isChecked()){
						if(Global.isPrinters1000){
							Send_UDP_Command.send_message("^1Q01CS0\n");
						}
						else{
							Send_UDP_Command.send_message("^1Q01CS0000000\n");
						}
						Mylan_Main_Activity.write_log("Set print side to Even");				
					}
					else{
						if(Global.isPrinters1000){
							Send_UDP_Command.send_message("^1Q01CS1\n");
						}
						else{
							Send_UDP_Command.send_message("^1Q01CS0100000\n");
						}
						Mylan_Main_Activity.write_log("Set print side to Odd");
					}
					
					int printsidemode;
					int printsideoddoreven;
					
					// This branch runs only while the box is checked, so printsidemode is always 0
					// here.
					if(print_mode_checkbox.isChecked())
						printsidemode = (0);
					else
						printsidemode = (1);
					
					if(use_even_side.isChecked())
						printsideoddoreven = (0);
					else
						printsideoddoreven = (1);
						
					// The auto-change part is saved as "0" because it is unused in fixed-side
					// mode.
					GLOBAL.save_value_to_appconfig_file("print_mode", String.valueOf(printsidemode)+"#"+String.valueOf(printsideoddoreven)+"#"+"0");					
				}
				else{
					String autochangevalue_str = auto_change_value_edit.getText().toString();
					
					if(!autochangevalue_str.equals("")){
						// Only counts from 1 to 50000 are sent. An out-of-range value shows a
						// warning and nothing is sent or saved.
						if(Integer.valueOf(autochangevalue_str)>=1&& Integer.valueOf(autochangevalue_str)<=50000){
	
							Send_UDP_Command.send_message("^1Q01CS10"+GLOBAL.padding_5_zeros(autochangevalue_str)+"\n");					
							
							int printsidemode;
							int printsideoddoreven;
							
							if(print_mode_checkbox.isChecked())
								printsidemode = (0);
							else
								printsidemode = (1);
							
							if(use_even_side.isChecked())
								printsideoddoreven = (0);
							else
								printsideoddoreven = (1);
								
							GLOBAL.save_value_to_appconfig_file("print_mode", String.valueOf(printsidemode)+"#"+String.valueOf(printsideoddoreven)+"#"+autochangevalue_str);
						}
						else{
							AlertDialog Warning_change_message_dialog = new AlertDialog.Builder(Setting_Printer_Activity.this)
							.setTitle(getString(R.string.print_side_setting))
							.setMessage(getString(R.string.print_side_auto_change_value))
							.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {					
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The dialog is rebuilt from the saved config or the reply,
									// not from the rejected input, so the user re-enters the
									// value.
									PrintSideModeDialog();
								}
							}).create();
							Warning_change_message_dialog.show();
						}
					}
					else{
						AlertDialog Warning_change_message_dialog = new AlertDialog.Builder(Setting_Printer_Activity.this)
						.setTitle(getString(R.string.print_side_setting))
						.setMessage(getString(R.string.print_side_auto_change_value))
						.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {					
							@Override
							public void onClick(DialogInterface dialog, int which) {
								PrintSideModeDialog();
							}
						}).create();
						Warning_change_message_dialog.show();
					}
				}

			}}).
		setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).
		setView(odd_even_dialog).create();
		Odd_Even_Dialog.show();
	}
	/**
	 * Sensor choice dialog. The current setting is preselected only for the non-1000 model, where
	 * the printer reply carries it.
	 */
	public void SensorDialog(){
		
		LayoutInflater inflater = LayoutInflater.from(Setting_Printer_Activity.this);
		View sensor_dialog = inflater.inflate(R.layout.sensor, null);		
		final RadioButton internal_sensor = (RadioButton)sensor_dialog.findViewById(R.id.internal);
		final RadioButton external_sensor = (RadioButton)sensor_dialog.findViewById(R.id.external);
		// The length check keeps the read of reply field 19 inside the array when the reply is
		// short.
		if(!Global.isPrinters1000&&Information_Printer_Request.reply_array.length>=24){
			if(Information_Printer_Request.reply_array[SENSOR_ID].equals("0")){
		    	internal_sensor.setChecked(true);
			}else{
		    	external_sensor.setChecked(true);
			}
		}
		new AlertDialog.Builder(Setting_Printer_Activity.this).setTitle(getString(R.string.sensor)+"                                                            ")
		.setPositiveButton(getString(R.string.set), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				String log="";
				if(internal_sensor.isChecked()){
					command_select_sensor = "^1H01CS0\n";
					log = "Select internal sensor";
				}
				else if(external_sensor.isChecked()){
					command_select_sensor = "^1H01CS1\n";
					log = "Select external sensor";
				}
				// If neither button is checked, the last command still held in
				// command_select_sensor is sent again.
				if(!Send_UDP_Command.send_message(command_select_sensor)){	
					WarningConnectDialog();
				}
					else
					{
					Toast.makeText(getBaseContext(), log, Toast.LENGTH_SHORT).show();
					// The command is cleared only after a successful send. After a failure it is
					// kept for the next attempt.
					command_select_sensor = "";
					Mylan_Main_Activity.write_log(log);
				}
				
			}
		}).setNegativeButton(getString(R.string.cancel),null).setView(sensor_dialog).create().show();	
	}
	/**
	 * Random jet dialog. The delay is in minutes (1 to 240) on the 1000 model and in seconds (1 to
	 * 36000) on the other.
	 */
	public void RandomJetDialog(){

		LayoutInflater inflater = LayoutInflater.from(Setting_Printer_Activity.this);
		View ramdom_firing_dialog = inflater.inflate(R.layout.ramdom_firing_dialog,null);
		
		final CheckBox enable_ramdom_firing = (CheckBox)ramdom_firing_dialog.findViewById(R.id.enable_ramdom_firing);
		
		final EditText delay_input = (EditText)ramdom_firing_dialog.findViewById(R.id.delay_ramdom_firing_input);
		final Global GLOBAL = new Global(Setting_Printer_Activity.this.getApplicationContext());
		final TextView delay_label = (TextView)ramdom_firing_dialog.findViewById(R.id.delay_random_jet_label);
		final TextView maximum_label = (TextView)ramdom_firing_dialog.findViewById(R.id.maximum_value_label);
		if(Global.isPrinters1000)
		{
			delay_label.setText(getString(R.string.delay_time_minutes));
			maximum_label.setText(getString(R.string.max_value_is_240));
			// A length limit of 3 digits matches the 240 maximum; the 5-digit limit below matches
			// 36000.
			delay_input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
			String data_randomjet = GLOBAL.read_value_from_appconfig_file("random_jet");
			
			// The config holds "0" when random jet is disabled and the delay itself otherwise.
			if(data_randomjet.equals("0")){
				enable_ramdom_firing.setChecked(false);
				delay_input.setVisibility(View.INVISIBLE);
				maximum_label.setVisibility(View.INVISIBLE);
			}
			else{
				enable_ramdom_firing.setChecked(true);
				delay_input.setText(data_randomjet);
				delay_input.setVisibility(View.VISIBLE);
				maximum_label.setVisibility(View.VISIBLE);	
			}
		}
		else
		{
			delay_label.setText(getString(R.string.delay_time_seconds));
			maximum_label.setText(getString(R.string.max_value_is_36000));
			delay_input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
			String random_string = null;
			// Field 20 is read only from a full reply. On a short reply the controls keep their
			// layout defaults.
			if(Information_Printer_Request.reply_array.length>=24)
				random_string = Information_Printer_Request.reply_array[20];			
	    	String delay_time = "0";
	    	if(random_string!=null){
				// Field 20 has the form "flag-delay". For example, "1-120" means enabled with a
				// 120 second delay, and a flag of "0" means disabled.
				String[] random_array = random_string.split("-");
				if(random_array[0].equals("0")){
					enable_ramdom_firing.setChecked(false);
					delay_input.setVisibility(View.INVISIBLE);
					maximum_label.setVisibility(View.INVISIBLE);	
				}
				else{
					enable_ramdom_firing.setChecked(true);
					delay_time = random_array[1];
					delay_input.setText(delay_time);
					delay_input.setVisibility(View.VISIBLE);
					maximum_label.setVisibility(View.VISIBLE);	
				}
	    	}
		}
		
		
		enable_ramdom_firing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	if(enable_ramdom_firing.isChecked()){
            		delay_input.setVisibility(View.VISIBLE);
            		maximum_label.setVisibility(View.VISIBLE);	
            	}
            	else{
            		delay_input.setVisibility(View.INVISIBLE);
            		maximum_label.setVisibility(View.INVISIBLE);	            		
            	}
            }});
		
		AlertDialog ramdom_firing_alert = 
			new AlertDialog.Builder(Setting_Printer_Activity.this)
		.setTitle(getString(R.string.random_ret_setting)+"                                  ").setView(ramdom_firing_dialog)
		.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				if(enable_ramdom_firing.isChecked()){
					// The command is completed below by appending the delay and a newline.
					command_ramdom_firing = "^1P01CS1";	
					String str_time = delay_input.getText().toString();

					
					if(!str_time.equals("")){
						// V-Jet 1000						
						if(Global.isPrinters1000)
						{
							// A zero delay is rejected along with values over the limit.
							if(Integer.valueOf(str_time)<=240&&Integer.valueOf(str_time)!=0){
								
								// The delay is zero-padded to 3 digits, so "5" gives
								// "^1P01CS1005\n". The 3-digit input filter rules out longer text.
								if(str_time.length()==3){
									command_ramdom_firing+=str_time+"\n";
								}
								else if(str_time.length()==2){
									command_ramdom_firing+="0"+str_time+"\n";
								}
								else if(str_time.length()==1){
									command_ramdom_firing+="00"+str_time+"\n";
								}
								
								if(!Send_UDP_Command.send_message(command_ramdom_firing)){	
									WarningConnectDialog();
								}
								else{
										// The setting is saved only after the send succeeds, so
										// the config follows what the printer accepted.
										Toast.makeText(getBaseContext(), getString(R.string.set_random_jet_enable)+delay_input.getText().toString(), Toast.LENGTH_SHORT).show();
										Mylan_Main_Activity.write_log("Set Random Jet : Enable. Delay time : "+delay_input.getText().toString());
										GLOBAL.save_value_to_appconfig_file("random_jet", str_time);
										
								}
							}
							else{
								AlertDialog delay_alert_alert = new AlertDialog.Builder(Setting_Printer_Activity.this)
								.setTitle(getString(R.string.information)).setMessage(getString(R.string.delay_time_random_jet)+Global.PRIVATE_LABLE_VJET1000+" "+getString(R.string.and_1_36000_seconds)+Global.PRIVATE_LABLE_VJET1020)
								.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										RandomJetDialog();
									}
								}).create();
								delay_alert_alert.show();
							}
						}
						// V-Jet 1020
						else
						{
							if(Integer.valueOf(str_time)<=36000&&Integer.valueOf(str_time)!=0){
	
									// This command is built directly, so the command_ramdom_firing
									// prefix set above is not used on this path.
									Send_UDP_Command.send_message("^1P01CS1"+GLOBAL.padding_5_zeros(str_time)+"\n");
									GLOBAL.save_value_to_appconfig_file("random_jet", str_time);
							}
							else{
								AlertDialog delay_alert_alert = new AlertDialog.Builder(Setting_Printer_Activity.this)
								.setTitle(getString(R.string.information)).setMessage(getString(R.string.delay_time_random_jet)+Global.PRIVATE_LABLE_VJET1000+" "+getString(R.string.and_1_36000_seconds)+Global.PRIVATE_LABLE_VJET1020)
								.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										RandomJetDialog();
									}
								}).create();
								delay_alert_alert.show();
							}
						}
					}
					else{
						AlertDialog delay_alert_alert = new AlertDialog.Builder(Setting_Printer_Activity.this)
						.setTitle(getString(R.string.information)).setMessage(getString(R.string.delay_time_random_jet)+Global.PRIVATE_LABLE_VJET1000+" "+getString(R.string.and_1_36000_seconds)+Global.PRIVATE_LABLE_VJET1020)
						.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								RandomJetDialog();
							}
						}).create();
						delay_alert_alert.show();						
					}

				}
				else{					
					// Both models use the same disable command, and the config is set to "0" only
					// after a successful send.
					if(!Send_UDP_Command.send_message("^1P01CS0000\n")){	
						WarningConnectDialog();
					}
					else{
				    	Toast.makeText(getBaseContext(), getString(R.string.set_random_jet_disable), Toast.LENGTH_SHORT).show();
						Mylan_Main_Activity.write_log("Set Random Jet : Disable.");
						GLOBAL.save_value_to_appconfig_file("random_jet", "0");
					}
					
				}
			}})
		.setNegativeButton(getString(R.string.cancel), null).create();
		ramdom_firing_alert.show();	
	}
	/**
	 * Advanced settings dialog. Both of its buttons open their sub-dialogs only on the 1000 model
	 * and show a toast on the other.
	 */
	public void AdvancedSettingDialog(){
		LayoutInflater inflater = LayoutInflater.from(Setting_Printer_Activity.this);
		
		View advanced_dialog = inflater.inflate(R.layout.advanced_setting_dialog, null);

		Button firing_voltage = (Button)advanced_dialog.findViewById(R.id.firing_voltage);
		Button fire_pulse_width = (Button)advanced_dialog.findViewById(R.id.fire_pulse_width); 

		
		firing_voltage.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(Global.isPrinters1000)
				{
					FiringVoltage();
				}
				else
				{
					Toast.makeText(getBaseContext(), Global.PRIVATE_LABLE_VJET1020+" "+getString(R.string.dont_support) , Toast.LENGTH_LONG).show();
				}
			}});
		
		
		fire_pulse_width.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(Global.isPrinters1000)
				{
					FirePusleDialog();
				}
				else
				{
					Toast.makeText(getBaseContext(), Global.PRIVATE_LABLE_VJET1020+" "+getString(R.string.dont_support) , Toast.LENGTH_LONG).show();
				}
			}});
				

		AlertDialog advanced_setting_dialog = new AlertDialog.Builder(Setting_Printer_Activity.this)
		.setTitle(getString(R.string.advanced_setting)+"                                    ")
		.setView(advanced_dialog)
		.setNegativeButton(getString(R.string.cancel), null).create();
		advanced_setting_dialog.show();			
	}	

}
