package bridevo.com;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

public class Setting_Printer_Activity extends Activity{
	//variables for resolution and print mode settings
	int resolution = 300;
	/**
	 * Holds mm in continuous mode and tens of ms in sensor mode, depending on the print mode
	 * checkbox.
	 */
	int delayTimeContinuous = 1;
	int repeat_times = 0;
	
	//indexes into the printer reply array
	char DENSITY_ID = 5; 
	char RESOLUTION_ID = 6;

	//**************************************** DENSITY LEVEL  ******************************************/	

	/**
	 * Function for setting printer density level
	 */
	public void DensityLevelDialog() {
		AlertDialog.Builder alert_bold_level;
		View bold_level_dialog_view = LayoutInflater.from(Setting_Printer_Activity.this).inflate(R.layout.bold_level,null);	
		final SeekBar bold_level_bar = (SeekBar) bold_level_dialog_view.findViewById(R.id.bold_level_bar);
		final TextView bold_level_index = (TextView) bold_level_dialog_view.findViewById(R.id.bold_level);
		if (!Global.isPrinters1000) {
			if (Information_Printer_Request.reply_array[DENSITY_ID] != null) {
				// The reply holds density as a zero-based value while the label shows it
				// one-based; the bar keeps the zero-based value.
				bold_level_index.setText(String.valueOf((Integer.valueOf((Information_Printer_Request.reply_array[DENSITY_ID]))) + 1));
				bold_level_bar.setProgress(Integer.valueOf(Information_Printer_Request.reply_array[DENSITY_ID]));
			}
		}
		bold_level_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {}

			public void onStartTrackingTouch(SeekBar seekBar) {	}

			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				bold_level_index.setText(String.valueOf(progress+1));
			}
		});	
		alert_bold_level = new AlertDialog.Builder(Setting_Printer_Activity.this);
		alert_bold_level.setTitle(getString(R.string.density_level) + "                                                                                 ").setView(bold_level_dialog_view)
			.setPositiveButton(getString(R.string.set), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,	int which) {
				// The label text, already one-based, is sent as the density, e.g. bar position 2
				// sends "^1B01CS3\n".
				String command_bold_level = "^1B01CS" + bold_level_index.getText().toString() + "\n";
				
				boolean result = true;
				result = Send_UDP_Command.send_message(command_bold_level);
				if (result == false)
					WarningConnectDialog();	
				else{
					// Only on a successful send is the density stored in the main activity, logged
					// and saved to the config file.
					Mylan_Main_Activity.bold_status	= Integer	.valueOf(bold_level_index.getText() .toString());						
					Toast.makeText(Setting_Printer_Activity.this.getBaseContext(),getString(R.string.density_level_set_to)+ bold_level_index.getText().toString(), Toast.LENGTH_SHORT).show();
					Mylan_Main_Activity.write_log("Density level set to : "	+ bold_level_index.getText().toString());
					Global global = new Global(getApplicationContext());
					global.save_value_to_appconfig_file("density",bold_level_index.getText().toString());
				}
				}
		});			
		alert_bold_level
				.setNegativeButton(getString(R.string.cancel), null).create()
				.show();		
	}
	//**************************************** RESOLUTION SETTING  ******************************************/

	
	/**
	 * Function for setting resolution
	 */
	public void ResolutionSettingDialog()
	{
		final CharSequence[] resolution_item = {"300x300 dpi", "300x150 dpi", "300x100 dpi"};
		final Global global =  new Global(Setting_Printer_Activity.this.getApplicationContext());		
		String resolution_string = global.read_value_from_appconfig_file("resolution");
		int resolution_selected = 0;
		if(!Global.isPrinters1000)
		{
			try
			{
				// The printer reply reports resolution as 4, 5 or 6 for the list entries 0, 1 and
				// 2; these codes differ from the 5, 6, 7 used when setting it. Any other reply
				// leaves the first entry selected.
				String resolution1 = Information_Printer_Request.reply_array[RESOLUTION_ID];
				if (resolution1.equals("6")) {
					resolution_selected = 2;					
				} else if (resolution1.equals("5")) {
					resolution_selected = 1;					
				} else if (resolution1.equals("4")) {
					resolution_selected = 0;
				}	
			}
			catch(Exception e)
			{
				e.printStackTrace();
				if (resolution_string.equals("300")) {
					resolution_selected = 0;
					resolution = 300;
				}
				else if (resolution_string.equals("150")) {
					resolution_selected = 1;
					resolution = 150;
				}
				else if (resolution_string.equals("100")) {
					resolution_selected = 2;
					resolution = 100;
				}			
			}
		}
		else
		{
			if (resolution_string.equals("300")) {
				resolution_selected = 0;
				resolution = 300;
			}
			else if (resolution_string.equals("150")) {
				resolution_selected = 1;
				resolution = 150;
			}
			else if (resolution_string.equals("100")) {
				resolution_selected = 2;
				resolution = 100;
			}
		}
		
		// The resolution field is only updated from the saved config, or when the user picks an
		// item; if neither happens the OK button sends whatever the field already holds, 300 by
		// default.
		new AlertDialog.Builder(Setting_Printer_Activity.this)
        .setTitle(getString(R.string.select_resolution))
        .setSingleChoiceItems(resolution_item, resolution_selected, new DialogInterface.OnClickListener() {
        	// Item positions must stay in the same order as resolution_item.
        	public void onClick(DialogInterface dialog, int item) {
        		if(item==0)		resolution = 300;
        		else if(item==1)	resolution = 150;
        		else if(item==2)	resolution = 100;
        	}
        	})
        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int which) {
        		if(Global.isPrinters1000) {
        			// For the 1000 series the dpi is sent divided by ten: 300 gives "^1O01CS30",
        			// 150 gives "15", 100 gives "10".
        			boolean result = Send_UDP_Command.send_message("^1O01CS" + String.valueOf(resolution/10) + "\n");
                	if(result==false)	WarningConnectDialog();
                	else
        			{
        				Toast.makeText(Setting_Printer_Activity.this.getBaseContext(),getString(R.string.set_resolution)+ String.valueOf(resolution) + " "+getString(R.string.done), Toast.LENGTH_SHORT).show();
        				Mylan_Main_Activity.write_log("Set resolution = "+String.valueOf(resolution) + " done. ");
        			}
        		}
        		else
        		{
                	// Other printers take code 5, 6 or 7 for 300, 150 or 100 dpi. The send result
                	// is not checked here, so the toast, log and saved value happen even if
                	// sending fails.
                	if (resolution == 300)
                		Send_UDP_Command.send_message("^1O01CS5\n");                		
                	else if(resolution ==150)
                		Send_UDP_Command.send_message("^1O01CS6\n");
                	else if(resolution ==100)
                		Send_UDP_Command.send_message("^1O01CS7\n");
                	Toast.makeText(Setting_Printer_Activity.this.getBaseContext(),getString(R.string.set_resolution) + String.valueOf(resolution)+ " dpi", Toast.LENGTH_SHORT).show();
    				Mylan_Main_Activity.write_log("Set resolution = "+String.valueOf(resolution) + " dpi");
    				global.save_value_to_appconfig_file("resolution", String.valueOf(resolution));
        		}
        	}
    		})
		.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {}
		}).create().show();		
		
	}
	
	//**************************************** PRINT DIRECTION ******************************************/
	
	/**
	 * Function for setting print direction
	 */
	public void PrintDirectionDialog()
	{
		AlertDialog.Builder print_direction_set_dialog;		
		View diection_dialog = LayoutInflater.from(Setting_Printer_Activity.this).inflate(R.layout.print_direction_layout,null);
		// get the four direction layouts of the dialog
		final LinearLayout l2r 	= (LinearLayout) diection_dialog.findViewById(R.id.left_to_right);
		final LinearLayout r2l 	= (LinearLayout) diection_dialog.findViewById(R.id.right_to_left);
		final LinearLayout l2ri = (LinearLayout) diection_dialog.findViewById(R.id.left_to_right_invert);
		final LinearLayout r2li = (LinearLayout) diection_dialog.findViewById(R.id.right_to_left_invert);		
		
		
		// Default colours alternate gray and gray_strong so the four choices are distinguishable
		// before one is highlighted.
		l2r.	setBackgroundResource(R.color.gray);
		r2l.	setBackgroundResource(R.color.gray_strong);
		l2ri.setBackgroundResource(R.color.gray);
		r2li.setBackgroundResource(R.color.gray_strong);
		String direction_value = null;
		if (Global.isPrinters1000) {
			direction_value = "0";						
		}
		else if (Information_Printer_Request.reply_array.length >= 24 )
		{
			direction_value = Information_Printer_Request.reply_array[17];
		}
		
		if (direction_value!=null)
		{
			// Values outside 0..3 keep the default gray highlighting; a non-numeric value throws
			// NumberFormatException.
			switch (Integer.valueOf(direction_value))
			{
				case 0: //left_to_right
					l2r.	setBackgroundResource(R.color.blue_message);
					r2l.	setBackgroundResource(R.color.gray_strong);
					l2ri.setBackgroundResource(R.color.gray);
					r2li.setBackgroundResource(R.color.gray_strong);
					break;
				
				case 1: //right_to_left
					l2r.	setBackgroundResource(R.color.gray);
					r2l.	setBackgroundResource(R.color.blue_message);
					l2ri.setBackgroundResource(R.color.gray);
					r2li.setBackgroundResource(R.color.gray_strong);
					break;
				case 2: //left_to_right invert
					l2r.	setBackgroundResource(R.color.gray);
					r2l.	setBackgroundResource(R.color.gray_strong);
					l2ri.setBackgroundResource(R.color.blue_message);
					r2li.setBackgroundResource(R.color.gray_strong);
					break;
				case 3: //right to left invert
					l2r.	setBackgroundResource(R.color.gray);
					r2l.	setBackgroundResource(R.color.gray_strong);
					l2ri.setBackgroundResource(R.color.gray);
					r2li.setBackgroundResource(R.color.blue_message);
					break;
			}
		}
		// set the action when the layout 1 is clicked
		l2r.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				l2r.	setBackgroundResource(R.color.blue_message);
				r2l.	setBackgroundResource(R.color.gray_strong);
				l2ri.setBackgroundResource(R.color.gray);
				r2li.setBackgroundResource(R.color.gray_strong);
				boolean result = Send_UDP_Command.send_message("^1V01CS0\n");
				if(result==false)		WarningConnectDialog();
				else
				{
					Toast.makeText(Setting_Printer_Activity.this.getBaseContext(), getString(R.string.set_direction_left_to_right), Toast.LENGTH_SHORT).show();
					Mylan_Main_Activity.write_log("Set direction Left to right!");
				}			
			}
		});
		r2l.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				r2l.	setBackgroundResource(R.color.blue_message);
				l2r.	setBackgroundResource(R.color.gray);
				l2ri.setBackgroundResource(R.color.gray);
				r2li.setBackgroundResource(R.color.gray_strong);
				boolean result = Send_UDP_Command.send_message("^1V01CS1\n");
				if(result==false)		WarningConnectDialog();
				else
				{
					Toast.makeText(Setting_Printer_Activity.this.getBaseContext(), getString(R.string.set_direction_right_to_left), Toast.LENGTH_SHORT).show();
					Mylan_Main_Activity.write_log("Set direction Right to left!");
				}	
			}
		});
		l2ri.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				l2ri.setBackgroundResource(R.color.blue_message);
				l2r.	setBackgroundResource(R.color.gray);
				r2l.	setBackgroundResource(R.color.gray_strong);
				r2li.setBackgroundResource(R.color.gray_strong);
				boolean result = Send_UDP_Command.send_message("^1V01CS2\n");
				if(result == false) WarningConnectDialog();
				else
				{
					Toast.makeText(Setting_Printer_Activity.this.getBaseContext(), getString(R.string.set_direction_left_to_right_invert), Toast.LENGTH_SHORT).show();
					Mylan_Main_Activity.write_log("Set direction Left to right invert!");
				}	
			}
		});
		r2li.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				r2li.setBackgroundResource(R.color.blue_message);
				l2r.	setBackgroundResource(R.color.gray);
				r2l.	setBackgroundResource(R.color.gray_strong);
				l2ri.setBackgroundResource(R.color.gray);
				boolean result = Send_UDP_Command.send_message("^1V01CS3\n");
				if(result==false)	WarningConnectDialog();
				else
				{
					Toast.makeText(Setting_Printer_Activity.this.getBaseContext(), getString(R.string.set_direction_right_to_left_invert), Toast.LENGTH_SHORT).show();
					Mylan_Main_Activity.write_log("Set direction Right to left invert!");
				}	
			}
		});
		
		print_direction_set_dialog = new AlertDialog.Builder(Setting_Printer_Activity.this);
		print_direction_set_dialog.setTitle(getString(R.string.print_direction) + "                         \t\t\t\t\t    ").setView(diection_dialog)
		.setNegativeButton(getString(R.string.cancel),null).create().show();		
	}
	
	/**
	 * Dialog for print mode. (For 1000 series printer)
	 * There are two options, continuous and sensor paper.
	 * if choose sensor paper, the repeat times bar is shown
	 * next to the delay time bar.
	 */
	public void PrintMode1000Dialog() {
		final View print_mode_view = LayoutInflater.from(Setting_Printer_Activity.this).inflate(R.layout.print_mode,null);
		final TextView delay_time_label = (TextView) print_mode_view.findViewById(R.id.delay_time_continuousMode_label);
		final CheckBox select_mode = (CheckBox) print_mode_view.findViewById(R.id.select_print_mode);
		final SeekBar delay_time_bar = (SeekBar) print_mode_view.findViewById(R.id.seek_bar_delayTime_contMode);
		final SeekBar repeat_bar = (SeekBar) print_mode_view.findViewById(R.id.repeat_times_bar);
		final TextView repeat_label = (TextView) print_mode_view.findViewById(R.id.repeat_time_label);		
		
		
		delay_time_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				// Progress 0 is treated as 1 so the smallest delay is 50 mm or 10 mS, matching the
				// defaults set when the checkbox changes.
				if (progress == 0) progress = 1;
				if (select_mode.isChecked() == false) {
					// Continuous mode stores millimetres: progress 1 gives 50 mm, progress 76
					// gives 200 mm.
					delayTimeContinuous = 2*progress + 48;
					delay_time_label.setText(getString(R.string.delay_time) + String.valueOf(delayTimeContinuous) + " mm");
				}
				else {
					// Sensor mode stores the raw progress and shows it times ten, so progress 25
					// is sent as 25 and shown as 250 mS.
					delayTimeContinuous = progress;
					delay_time_label.setText(getString(R.string.delay_time) + String.valueOf(delayTimeContinuous*10) + " mS");
				}
			}
		});
		
		repeat_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {			

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}			

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {  }		

			@Override	
			public void onProgressChanged(SeekBar seekBar, int progress,	boolean fromUser) {
				repeat_times = progress ;
				repeat_label.setText(getString(R.string.repeat_times_text) + String.valueOf(progress));
			}
		});
		
		select_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Switching mode resets the delay to that mode's minimum and rescales the bar, so
				// a value from the other mode is never sent with the wrong unit.
				if (select_mode.isChecked()) {
					delayTimeContinuous = 1;
					repeat_bar.setVisibility(View.VISIBLE);
					repeat_label.setVisibility(View.VISIBLE);
					delay_time_bar.setMax(300);
					delay_time_bar.setProgress(0);
					delay_time_label.setText(getString(R.string.delay_time) + "10 mS");					
				}
				else {
					delayTimeContinuous = 50;
					repeat_bar.setVisibility(View.INVISIBLE);
					repeat_label.setVisibility(View.INVISIBLE);
					delay_time_bar.setMax(76);
					delay_time_bar.setProgress(0);
					delay_time_label.setText(getString(R.string.delay_time) + "50 mm");
				}				
			}
		});
		// The delay bar's meaning depends on the checkbox: unchecked is continuous mode in mm with
		// range 50..200 (progress 1..76 maps to 2*p+48, progress 0 clamped to 1 gives 50); checked
		// is sensor mode in units of 10 ms, progress 1..300 giving 10..3000 mS.
		new AlertDialog.Builder(Setting_Printer_Activity.this)
		.setTitle(getString(R.string.print_mode) + "                        \t\t\t\t\t    ")
		.setPositiveButton(getString(R.string.set),	new DialogInterface.OnClickListener() {			
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String command = "";				
				if (select_mode.isChecked()) {
					// Sensor command is "^1W01CS0", the repeat count, then the delay in 10 ms
					// units padded to three digits, e.g. repeat 2 and delay 15 give
					// "^1W01CS02015\n". The repeat count is not padded, so a two-digit count
					// lengthens the command.
					command = "^1W01CS0" + String.valueOf(repeat_times);
					String time = String.valueOf(delayTimeContinuous);
					if(time.length()==1)
						time = "00"+time;
					else if(time.length()==2)
						time = "0"+time;
					command = command + time;
					command = command + "\n";
					boolean result = Send_UDP_Command.send_message(command);
					if(result==false) WarningConnectDialog();
					else
						Toast.makeText(Setting_Printer_Activity.this.getBaseContext(), getString(R.string.print_mode_sensor), Toast.LENGTH_SHORT).show();
				}
				else 
				{
					// Continuous command is "^1W01CS11" followed by the mm value zero padded to
					// three digits, e.g. 50 gives "^1W01CS11050\n" and 200 gives "^1W01CS11200\n".
					command = "^1W01CS11";
					if (delayTimeContinuous < 100 ) 
						command = command + "0" + String.valueOf(delayTimeContinuous) + "\n";
					else
						command = command + String.valueOf(delayTimeContinuous) + "\n";				
					boolean result = Send_UDP_Command.send_message(command);
					if (result == false)	WarningConnectDialog();
					else Toast.makeText(Setting_Printer_Activity.this.getBaseContext(), getString(R.string.print_mode_continuous), Toast.LENGTH_SHORT).show();
				}	
					
			}
		})
		.setNegativeButton(getString(R.string.cancel), null)
		.setView(print_mode_view).create().show();
		
	}
	
}
