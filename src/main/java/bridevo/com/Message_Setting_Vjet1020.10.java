package bridevo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

public class Message_Setting_Vjet1020 extends Activity{
	
	static EditText line1_edt, line2_edt, line3_edt, line4_edt, line5_edt, line6_edt;
	private Spinner spinner_FontType, spinner_FontSize;
	String recent_message_str_user_selected = "";
	int FONT_TYPE_INDEX = 0;
	
	public void ShowMessageOnRecentsListDialog(){
		// The stored message is split on '#': six text lines, then a time at index 6, then
		// optionally font type and font size at 7 and 8. Fewer than seven parts throws here before
		// any dialog shows.
		String[] array_message_line = recent_message_str_user_selected.split("#");
		String mask_string = "Line 1: " + array_message_line[0] + "-Line 2: " + array_message_line[1] + "-Line 3: " + array_message_line[2]
								  + "-Line 4: " + array_message_line[3] + "-Line 5: " + array_message_line[4]
								  + "-Line 6: " + array_message_line[5] + "at: " + array_message_line[6]; 
		new AlertDialog.Builder(Message_Setting_Vjet1020.this)
				.setTitle(getString(R.string.your_message))
				.setMessage(getString(R.string.only_one_barcode_can_insert_to_message))
				.setMessage(mask_string)
				.setPositiveButton(getString(R.string.select),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if(array_message_line != null){
								int font_type = 0, font_size = 0;
								// With fewer than nine parts both spinners fall back to position
								// 0.
								if(array_message_line.length >= 9){ // six lines and the time are followed by font type and font size
									String str_font_type = array_message_line[7];
									String str_font_size = array_message_line[8];
									// The pattern also accepts an empty string, and
									// Integer.valueOf("") throws NumberFormatException, so an
									// empty font field between '#' separators fails here.
									if(str_font_type.matches("^[0-9]*$"))
										font_type = Integer.valueOf(str_font_type);
									if(str_font_size.matches("^[0-9]*$"))
										font_size = Integer.valueOf(str_font_size);
								}
								// The parsed numbers are used directly as spinner positions, so a
								// stored value must be a valid position in each spinner.
								spinner_FontType.setSelection(font_type);
								spinner_FontSize.setSelection(font_size);	
							}
							line1_edt.setText(array_message_line[0]);
			            	line2_edt.setText(array_message_line[1]);
			            	line3_edt.setText(array_message_line[2]);
			            	line4_edt.setText(array_message_line[3]);
			            	line5_edt.setText(array_message_line[4]);
			            	line6_edt.setText(array_message_line[5]);	            	       
					}
				})
				.setNegativeButton(getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}).create().show();					
	}    
    
    public void SelectFontTypeDialog() {
		View mView = LayoutInflater.from(Message_Setting_Vjet1020.this).inflate(R.layout.select_font_type, null);
		RadioButton normal_font_radio = (RadioButton)mView.findViewById(R.id.normal_font_radio);
		RadioButton uppercase_font_radio = (RadioButton)mView.findViewById(R.id.uppercase_font_radio);
		 
		// The reset to 0 makes the dialog always open with the normal font checked, whatever was
		// chosen before.
		FONT_TYPE_INDEX = 0;
		if (FONT_TYPE_INDEX == 0) {
			normal_font_radio.setChecked(true);
		} else {
			uppercase_font_radio.setChecked(true);
		}
		// Each listener only writes its own index when its button becomes checked, so unchecking
		// the other button leaves FONT_TYPE_INDEX unchanged.
		normal_font_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	       	@Override
	       	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	       		if (normal_font_radio.isChecked()) {
	       			FONT_TYPE_INDEX = 0;
	       		}
	       	}
	    });
		 
		uppercase_font_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	        @Override
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	       		if (uppercase_font_radio.isChecked()) {
	       			FONT_TYPE_INDEX = 1;
	       		}
	        }
	    });

		AlertDialog dialog = new AlertDialog.Builder(Message_Setting_Vjet1020.this)
				.setTitle(getString(R.string.select_font_type))
				.setView(mView)
				.setPositiveButton(getString(R.string.set),
								new DialogInterface.OnClickListener() {
								 	@Override
								 	public void onClick(DialogInterface dialog, int which) {
								 		// The command carries the chosen index as one digit plus a
								 		// NUL terminator, for example index 1 gives "^1u02CS1\0".
								 		boolean send_success = Send_UDP_Command.send_message("^1u02CS" + String.valueOf(FONT_TYPE_INDEX) + "\0");
								 		if(!send_success)
								 			process_cannot_send_command_via_wifi();
								 		else{
								 			//set input uppercase for 6 EditText
							    			if(FONT_TYPE_INDEX == 1){
							    				// Only the uppercase choice changes the input type;
							    				// choosing normal keeps whatever type the fields
							    				// already had.
							    				line1_edt.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
								    			line2_edt.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
								    			line3_edt.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
								    			line4_edt.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
								    			line5_edt.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
								    			line6_edt.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
							    			}
							    			// The font size dialog follows only after a successful
							    			// send, so a failed send stops the setup chain.
							    			FontSizeSelectDialog();	
								 		}									 		
									}
								}).setCancelable(false)
								.setNegativeButton(getString(R.string.cancel),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
				}).create();

				dialog.show();
	}
	
  	public void process_cannot_send_command_via_wifi(){
  		new AlertDialog.Builder(Message_Setting_Vjet1020.this)
			.setTitle(getString(R.string.wifi_info))
			.setMessage(getString(R.string.cannot_send_command_need_connect_printer))
			.setPositiveButton(getString(R.string.search_printers),
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The activity is finished before the printer list is started, so going back
					// does not return to this screen.
					finish();
					Intent printers = new Intent(Message_Setting_Vjet1020.this, Control_Many_Printer_Activity.class);
					startActivity(printers);
				}
			}).create().show();
  	}    	
}
