package bridevo.com;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import java.util.Locale;

public class Setting_Printer_Activity extends Activity {
	
	String index="";
	int number_status;
	String start_point_status;
	String reset_point_status;
	String command_insert_number="";
	public void CartridgeSettingDialog()
	{
		View view = LayoutInflater.from(this).inflate(R.layout.cartridge, null);
		final EditText ink_level_edt = (EditText) view.findViewById(R.id.ink_level_edt);
		final TextView ink_type_view = (TextView)view.findViewById(R.id.ink_type_txt);		
		String ink_level = "";
		// The ink level is read from index 3 but only when the reply has more than 4 fields.
		// Otherwise the edit box keeps its layout default.
		if(Information_Printer_Request.reply_array.length>4)
		 ink_level = Information_Printer_Request.reply_array[3];
		if(ink_level!=null && !ink_level.equals(""))
		{		
			ink_level_edt.setText(ink_level);
		}
		String type=null;
		// The reply must have at least 24 fields before the ink type at index 21 is used.
		if(Information_Printer_Request.reply_array.length>=24)		
		{
			type = Information_Printer_Request.reply_array[21];
		}
		if(type!=null)
		{
			ink_type_view.setText(type);
		}
		// A field 24 containing "1" makes the cartridge read-only: the edit box is not focusable
		// and only an OK button is offered. Otherwise a Set button sends the new level.
		if(Information_Printer_Request.reply_array.length>=25)	
		{
			if(Information_Printer_Request.reply_array[24].contains("1"))
			{
				ink_level_edt.setFocusable(false);
				new AlertDialog.Builder(this)
		            .setTitle(getString(R.string.cartridge))		            
		            .setView(view)
		            .setPositiveButton(R.string.ok,
		                    new DialogInterface.OnClickListener() {
		                        public void onClick(DialogInterface dialog, int whichButton) {
		                        	
		                        	dialog.dismiss();                        
		                        }
		                    })
		              .create()
		              .show();
			}
			else 
			{
				new AlertDialog.Builder(this)
		            .setTitle(getString(R.string.cartridge))		            
		            .setView(view)
		            .setPositiveButton(getString(R.string.set),
		                    new DialogInterface.OnClickListener() {
		                        public void onClick(DialogInterface dialog, int whichButton) {
		                        String text_value_ink =ink_level_edt.getText().toString();
		                        if(!text_value_ink.trim().equals(""))
		                        {
		                        	// Float.valueOf throws NumberFormatException on text that is
		                        	// not a number, and the trim check above does not catch it.
		                        	float ink_level_float = Float.valueOf(text_value_ink);
		                        	if(ink_level_float<=400)
			                        {
		                        		// The entered value is scaled by 10000 and zero-padded to
		                        		// seven digits, e.g. 12.5 gives 125000 and "0125000".
		                        		// Values above 99.9999 produce more than seven digits,
		                        		// e.g. 400 gives 4000000 and "4000000".
		                        		int ink_level_int = (int)(ink_level_float*10000);
		                    			Log.d(Global.LOG, "Ink level in int:  "+ String.valueOf(ink_level_int));
		                    			// Locale.ENGLISH keeps the digits ASCII whatever the
		                    			// device locale is.
		                    			String ink_level_value_in_text = String.format(Locale.ENGLISH, "%07d", ink_level_int);
		                    			// The command is NUL-terminated, e.g. "^1i01CS0125000\0".
		                    			Send_UDP_Command.send_message("^1i01CS"+ink_level_value_in_text+"\0");
		                    			Log.d(Global.LOG, "Ink levels command: "+"^1i01CS"+ink_level_value_in_text+"\0");
			                        }
		                        	else
			                        {
			                        	new AlertDialog.Builder(Setting_Printer_Activity.this)
			        		            .setTitle(Setting_Printer_Activity.this.getString(R.string.cartridge))
			        		            .setMessage(Setting_Printer_Activity.this.getString(R.string.cartridge_maximum_value_400_ml))	        		            
			        		            .setPositiveButton(Setting_Printer_Activity.this.getString(R.string.ok),
			        		                    new DialogInterface.OnClickListener() {
			        		                        public void onClick(DialogInterface arg0, int arg1) {
			        		                        // Reopening the dialog lets the user correct the
			        		                        // value. The dialog is inflated again, so the
			        		                        // prefilled value comes from the reply array, not
			        		                        // from what was typed.
			        		                        CartridgeSettingDialog();			        		                         	
			        		                        }
			        		                    })
			        		              .create()
			        		              .show();
			                        }
		                            
		                        }		                        
		                        else
		                        {
		                        	new AlertDialog.Builder(Setting_Printer_Activity.this)
		        		            .setTitle(Setting_Printer_Activity.this.getString(R.string.cartridge))
		        		            .setMessage(Setting_Printer_Activity.this.getString(R.string.cartridge_please_input_the_data))	        		            
		        		            .setPositiveButton(Setting_Printer_Activity.this.getString(R.string.cartridge_please_input_the_data),
		        		                    new DialogInterface.OnClickListener() {
		        		                        public void onClick(DialogInterface arg0, int arg1) {
		        		                        CartridgeSettingDialog();			        		                         	
		        		                        }
		        		                    })
		        		              .create()
		        		              .show();
		                        }	                  
		                        }
		                    })
		                    .setNegativeButton(getString(R.string.cancel),
		                            null)
		                    .create()
		                    .show();
				
			}
		}
		else
		{
			// Replies shorter than 25 fields always allow editing. This branch repeats the Set
			// handler of the editable case above.
			new AlertDialog.Builder(this)
            .setTitle(getString(R.string.cartridge))		            
            .setView(view)
            .setPositiveButton(getString(R.string.set),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        String text_value_ink =ink_level_edt.getText().toString();
                        if(!text_value_ink.trim().equals(""))
                        {
                        	float ink_level_float = Float.valueOf(text_value_ink);
                        	if(ink_level_float<=400)
	                        {
                        		int ink_level_int = (int)(ink_level_float*10000);
                    			Log.d(Global.LOG, "Ink level in int:  "+ String.valueOf(ink_level_int));
                    			String ink_level_value_in_text = String.format(Locale.ENGLISH, "%07d", ink_level_int);
                    			Send_UDP_Command.send_message("^1i01CS"+ink_level_value_in_text+"\0");
                    			Log.d(Global.LOG, "Ink levels command: "+"^1i01CS"+ink_level_value_in_text+"\0");
	                        }
                        	else
	                        {
	                        	new AlertDialog.Builder(Setting_Printer_Activity.this)
	        		            .setTitle(Setting_Printer_Activity.this.getString(R.string.cartridge))
	        		            .setMessage(Setting_Printer_Activity.this.getString(R.string.cartridge_maximum_value_400_ml))	        		            
	        		            .setPositiveButton(Setting_Printer_Activity.this.getString(R.string.ok),
	        		                    new DialogInterface.OnClickListener() {
	        		                        public void onClick(DialogInterface arg0, int arg1) {
	        		                        CartridgeSettingDialog();			        		                         	
	        		                        }
	        		                    })
	        		              .create()
	        		              .show();
	                        }
                            
                        }		                        
                        else
                        {
                        	new AlertDialog.Builder(Setting_Printer_Activity.this)
        		            .setTitle(Setting_Printer_Activity.this.getString(R.string.cartridge))
        		            .setMessage(Setting_Printer_Activity.this.getString(R.string.cartridge_please_input_the_data))	        		            
        		            .setPositiveButton(Setting_Printer_Activity.this.getString(R.string.cartridge_please_input_the_data),
        		                    new DialogInterface.OnClickListener() {
        		                        public void onClick(DialogInterface arg0, int arg1) {
        		                        CartridgeSettingDialog();			        		                         	
        		                        }
        		                    })
        		              .create()
        		              .show();
                        }	                  
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel),
                            null)
                    .create()
                    .show();
		}
		
	}
	
	
	//Dialog changing system clock	
	public void SystemClockDialog()
	{
		// Status polling is stopped while the clock dialog is open. Both buttons restart it
		// through RunGetRealParamtersThread.
		Global.turnOnThreadRequestStatusOfPrinter=false;
		View view = LayoutInflater.from(this).inflate(R.layout.system_clock, null);
		final DatePicker system_date_picker = (DatePicker) view.findViewById(R.id.system_date_picker);
		final TimePicker system_time_picker = (TimePicker)view.findViewById(R.id.system_time_picker);
		system_time_picker.setIs24HourView(true);
		system_date_picker.setCalendarViewShown(false);
		if(Information_Printer_Request.reply_array.length>=24)	
		{
			// Field 22 is read as HHMM, then two characters that are skipped, then DDMMYYYY, e.g.
			// "1430xx25122023" gives 14:30 on 25 December 2023. A shorter string throws
			// StringIndexOutOfBoundsException.
			String system_clock_str = Information_Printer_Request.reply_array[22];
			int hour = Integer.valueOf(system_clock_str.substring(0,2));
			system_time_picker.setCurrentHour(hour);
			
			int minutes = Integer.valueOf(system_clock_str.substring(2,4));
			system_time_picker.setCurrentMinute(minutes);
			
			int day = Integer.valueOf(system_clock_str.substring(6,8));
			// DatePicker months are zero-based, so 1 is subtracted here and added back when
			// sending.
			int month = Integer.valueOf(system_clock_str.substring(8,10))-1;
			int year = Integer.valueOf(system_clock_str.substring(10,14));
			system_date_picker.updateDate(year, month, day);
		}
		
		
				
		new AlertDialog.Builder(this)
            .setTitle(getString(R.string.system_clock))		            
            .setView(view)
            .setPositiveButton(getString(R.string.set),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                        	String year = String.valueOf(system_date_picker.getYear());
                        	String month = String.valueOf(system_date_picker.getMonth()+1);
                        	if(month.length()<2)
                        		month = "0"+month;
                        	String date = String.valueOf(system_date_picker.getDayOfMonth());
                        	if(date.length()<2)
                        		date = "0"+date;
                        	String system_date=date+month+year;
                        	String hour = String.valueOf(system_time_picker.getCurrentHour());
                        	if(hour.length()<2)
                        		hour = "0"+hour;
                        	String minute = String.valueOf(system_time_picker.getCurrentMinute());
                        	if(minute.length()<2)
                        		minute = "0"+minute;
                        	String second="00";
                        	String system_time=hour+minute+second;
                        	// Time and date go out as HHMMSS followed by DDMMYYYY, with seconds
                        	// fixed at 00, e.g. "^1l01CS143000251220 23" without the space for
                        	// 14:30 on 25 December 2023.
                        	Send_UDP_Command.send_message("^1l01CS"+system_time+system_date+"\0");
                        	Log.d(Global.LOG, "Command set clock:  ^1l01CS"+system_time+system_date+"\0");
                        	RunGetRealParamtersThread(3000, false);
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel),
                    	new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            	RunGetRealParamtersThread(3000, false);
                            }
                        })                
              .create()
              .show();
	}
	
	//Dialog asking to connect to a printer before sending commands
		public void process_cannot_send_command_via_wifi()
		{
			new AlertDialog.Builder(Setting_Printer_Activity.this)
			.setTitle(getString(R.string.wifi_info))
			.setMessage(getString(R.string.cannot_send_command_need_connect_printer))				            
			.setPositiveButton(getString(R.string.search_printers),
				new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					// The activity is finished before the printer list is started, so Back does
					// not return to these settings.
					finish();
					Intent toPrinters_list = new Intent(Setting_Printer_Activity.this,Control_Many_Printer_Activity.class);
					startActivity(toPrinters_list);					                     	
				}
			})
			.create()
			.show();
		}	
		
		//Dialog set counter direction (up/down)
		public void CounterVjet1000()
		{
			
			// The counter is built over three dialogs: direction, then fill zero and step, then
			// start and reset points. Each one appends to command_insert_number.
			final View up_down_dialog = LayoutInflater.from(this).inflate(R.layout.up_down, null);
			final RadioButton up = (RadioButton)up_down_dialog.findViewById(R.id.up);
			final RadioButton down = (RadioButton)up_down_dialog.findViewById(R.id.down);
			
			new AlertDialog.Builder(Setting_Printer_Activity.this)
				.setTitle(getString(R.string.counter)+"                                                            ")
				.setPositiveButton(getString(R.string.next),
				new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					if(up.isChecked())
					{
						command_insert_number="^1C01CS0";
						index="Up";
					}				
					else
					if(down.isChecked())
					{
						command_insert_number="^1C01CS1";
						index="Down";
					}
					else
					{
						// With neither radio button checked, only a "0" is appended to whatever
						// the command held before, so the result depends on earlier runs.
						command_insert_number=command_insert_number+"0";
					}
					SettingFillZeroDialog();
					dialog.dismiss();
				}
				})
				.setNegativeButton(getString(R.string.cancel),
				null)
				.setView(up_down_dialog)	                       
				.create()
				.show();
		}
		
		//Dialog set fill zero and count step
		public void SettingFillZeroDialog()
		{
			final View sett_dialog = LayoutInflater.from(this).inflate(R.layout.fill_zero_and_step, null);
			final CheckBox fill_zero = (CheckBox)sett_dialog.findViewById(R.id.fill_zero);
			final EditText count_step = (EditText)sett_dialog.findViewById(R.id.count_step);
			
			new AlertDialog.Builder(Setting_Printer_Activity.this)
				.setTitle(getString(R.string.counter))				            
				.setView(sett_dialog)
				.setPositiveButton(getString(R.string.next),
				new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					// The fill-zero flag is appended before the step is checked. Retrying after a
					// step over 250 therefore appends a second flag to the same command.
					if(fill_zero.isChecked())
						command_insert_number=command_insert_number+"1";
					else
						command_insert_number=command_insert_number+"0";
					String str_count_step = count_step.getText().toString();
					// Integer.valueOf throws on an empty or non-numeric step. A step over 250
					// reopens this dialog through ShowFailCounterDialog.
					if(Integer.valueOf(str_count_step)>250)
					{
						ShowFailCounterDialog();	
					}
					else
					{
						// The step is padded to three digits, e.g. "7" becomes "007". Any other
						// length, such as a negative number written with its sign, adds nothing.
						if(str_count_step.length()==1)
						{
							command_insert_number=command_insert_number+"00"+str_count_step;
						}
						else if(str_count_step.length()==2)
						{
							command_insert_number=command_insert_number+"0"+str_count_step;
						}
						else if(str_count_step.length()==3)
						{
							command_insert_number=command_insert_number+str_count_step;
						}
						SettingInsertNumberDialog();
					}
					
				}
				})
				.setNegativeButton(getString(R.string.cancel),
				null)
				.create()
				.show();
		}
		
		
		//Fail 		set counter but number step >250
		public void ShowFailCounterDialog()
		{
			new AlertDialog.Builder(Setting_Printer_Activity.this)
				.setTitle(getString(R.string.information))					            
				.setPositiveButton(getString(R.string.ok),
				new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					SettingFillZeroDialog();
					
				}
				})
				.setMessage(getString(R.string.the_count_step_number_must_little_than_250))
				.create()
				.show();
		}	 
		
		//Dialog insert start point and reset point
		public void SettingInsertNumberDialog()
		{
			final View start_reset_dialog = LayoutInflater.from(this).inflate(R.layout.insert_number, null);
			final EditText start_point = (EditText) start_reset_dialog.findViewById(R.id.start_point);
			final EditText reset_point = (EditText) start_reset_dialog.findViewById(R.id.reset_point);
			
			new AlertDialog.Builder(Setting_Printer_Activity.this)
			.setTitle(getString(R.string.counter)+"                                                                 ")
			.setPositiveButton(getString(R.string.set),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						//insert number process
						String start = start_point.getText().toString();
						String reset = reset_point.getText().toString();
						
						
						
						if((!start.equals(""))&&(!reset.equals("")))
						{
							long start_num = Long.valueOf(start);
							int len = start.length();
							
							long reset_num = Long.valueOf(reset);
							int len1 = reset.length();
							
																
							// Up (prefix ending CS0) rejects start below reset, Down (CS1) rejects
							// start above reset, and equal values are rejected in either mode. The
							// equality test sits inside the Down group, but because of the || it
							// applies whatever the prefix is.
							if	((	command_insert_number.equals("^1C01CS0") && (start_num < reset_num)) ||
									(command_insert_number.equals("^1C01CS1") && (start_num > reset_num) ||
									(start_num == reset_num)) 
								)
							{
								WarningNumberValidDialog();
							}
							else
							{	
								// The limit 4200000000 needs long arithmetic because it exceeds
								// the int range. Long.valueOf throws on text that is not numeric.
								if((start_num>4200000000L) || (reset_num>4200000000L))
								{
									WarningNumberOrEmptyDialog();									
								}
								else
								{	
									// Start and reset are each left-padded to ten digits, e.g.
									// "42" becomes "0000000042". Lengths outside 1 to 10 append
									// nothing.
									switch(len)
									{
										case 1:command_insert_number=command_insert_number+"000000000"+start;
										break;
										
										case 2:command_insert_number=command_insert_number+"00000000"+start;
										break;
										
										case 3:command_insert_number=command_insert_number+"0000000"+start;
										break;
										
										case 4:command_insert_number=command_insert_number+"000000"+start;
										break;
										
										case 5:command_insert_number=command_insert_number+"00000"+start;
										break;
										
										case 6:command_insert_number=command_insert_number+"0000"+start;
										break;
										
										case 7:command_insert_number=command_insert_number+"000"+start;
										break;								
										
										case 8:command_insert_number=command_insert_number+"00"+start;
										break;
										
										case 9:command_insert_number=command_insert_number+"0"+start;
										break;
										
										case 10:command_insert_number=command_insert_number+start;
										break;
									}
									
									// Only the reset field ends with a newline, which terminates
									// the counter command.
									switch(len1)
									{
										case 1:command_insert_number=command_insert_number+"000000000"+reset+"\n";											
										break;
										
										case 2:command_insert_number=command_insert_number+"00000000"+reset+"\n";
										break;
										
										case 3:command_insert_number=command_insert_number+"0000000"+reset+"\n";
										break;
										
										case 4:command_insert_number=command_insert_number+"000000"+reset+"\n";
										break;
										
										case 5:command_insert_number=command_insert_number+"00000"+reset+"\n";
										break;								
										
										case 6:command_insert_number=command_insert_number+"0000"+reset+"\n";
										break;
										
										case 7:command_insert_number=command_insert_number+"000"+reset+"\n";
										break;
										
										case 8:command_insert_number=command_insert_number+"00"+reset+"\n";
										break;
										
										case 9:command_insert_number=command_insert_number+"0"+reset+"\n";
										break;
										
										case 10:command_insert_number=command_insert_number+reset+"\n";
										break;
									}
								
									// If sending fails, the command keeps all appended fields and
									// the dialog stays open.
									if(!Send_UDP_Command.send_message(command_insert_number))
									{
										WarningConnectDialog();		//sendcommand fails   
									}
									else
									{
										// Resetting to the Down prefix means that a later
										// SettingFillZeroDialog reached without CounterVjet1000
										// appends to a Down command, not an empty string.
										command_insert_number="^1C01CS1";		//reset the command prefix
										dialog.dismiss();						//dismiss if success
										// The status fields record the last counter values the
										// printer accepted.
										number_status=1;						//mark counter as set
										start_point_status=start;				//remember start point
										reset_point_status=reset;				//remember reset point
										Toast.makeText(getBaseContext(), getString(R.string.number)+index+"   "+getString(R.string.start_point)+" :"+start+"   "+getString(R.string.reset_point)+" : "+reset, Toast.LENGTH_SHORT).show();					            	
										Mylan_Main_Activity.write_log("Number : "+index+"   Start point :"+start+"   Reset point : "+reset);
									}
								}
							}							
						}
						else
						{
							WarningNumberOrEmptyDialog();
						}						
					}
				})
			.setNegativeButton(getString(R.string.cancel),
				null)			            
			.setView(start_reset_dialog)
			.create()
			.show();
		}
		
		//Warning insert number is invalid
		public void WarningNumberOrEmptyDialog()
		{
			new AlertDialog.Builder(Setting_Printer_Activity.this)
				.setTitle(getString(R.string.invalid_data))					            
				.setMessage(getString(R.string.start_point_and_reset_point_0_4billion))
				.setPositiveButton(getString(R.string.ok),
					new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						// After the warning is dismissed, the points dialog is opened again with
						// empty fields.
						SettingInsertNumberDialog();
					}
				}) 
				.create()
				.show();             
		}
		
		//Warning insert number is invalid depending on Up_case Down_case
		public void WarningNumberValidDialog()
		{
			new AlertDialog.Builder(Setting_Printer_Activity.this)
				.setTitle(getString(R.string.invalid_data))					            
				.setMessage(getString(R.string.invalid_up_case_down_case))
				.setPositiveButton(getString(R.string.ok),
					new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						SettingInsertNumberDialog();
					}
				}) 
				.create()
				.show();
		}
										
}
