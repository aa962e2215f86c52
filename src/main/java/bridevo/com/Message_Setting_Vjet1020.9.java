package bridevo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.Date;

public class Message_Setting_Vjet1020 extends Activity  {
	
	static EditText line1_edt; 
	static EditText line2_edt;
	static EditText line3_edt;
	static EditText line4_edt;
	static EditText line5_edt;
	static EditText line6_edt;
	private Spinner spinner_FontType;
	private Spinner spinner_FontSize;
	
	int font_size_id = 0;

	String str_from_line1_1020="";
	String str_from_line2_1020="";
	String str_from_line3_1020="";
	String str_from_line4_1020="";
	String str_from_line5_1020="";
	String str_from_line6_1020="";

	public void DynamicCounterInvalid() {
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	String title = getString(R.string.dynamic_counter_setting)+ "                                                    ";
	builder.setTitle(title);
	builder.setMessage(getString(R.string.counter_invalid_data));
	builder.setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			DynamicBarcodeSettingDialog();
			
		}
	});
	AlertDialog alertDialog = builder.create();
	alertDialog.show();
	}


	
	
	public void BarcodeStaticDynamicInsertDialog(){
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	String title = getString(R.string.insert_barcode);
	builder.setTitle(title);
	builder.setPositiveButton(getString(R.string.static_code), new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			StaticBarcodeSettingDialog();
		}
	});
	builder.setNeutralButton(getString(R.string.dynamic_code), new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			DynamicBarcodeSettingDialog();
			
		}
	});
	builder.setNegativeButton(getString(R.string.cancel), null);
	AlertDialog alertDialog = builder.create();
	alertDialog.show();
	}
	
	public void ClearMessagesDialog(){
	AlertDialog.Builder alert_dialog_clear_message_setting = new AlertDialog.Builder(this);
	String title = getString(R.string.clear_message);
	alert_dialog_clear_message_setting.setTitle(title);
	alert_dialog_clear_message_setting.setMessage(getString(R.string.recents_erase_all_of_message));
	alert_dialog_clear_message_setting.setPositiveButton(getString(R.string.recents), new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/" + Global.FOLDER_APPLICATION_NAME + "/", "recentMessagesVersion2.txt");
			try {
				PrintWriter pWriter = new PrintWriter(file);
				pWriter.print("");
				pWriter.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			readFileAndUpdateRecentMessagesListView();
			
		}
	});
	alert_dialog_clear_message_setting.setNeutralButton(getString(R.string.input), new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			line1_edt.setText("");
			line2_edt.setText("");
			line3_edt.setText("");
			line4_edt.setText("");
			line5_edt.setText("");
			line6_edt.setText("");
			
		}
	});
	alert_dialog_clear_message_setting.setNegativeButton(getString(R.string.cancel), null);
	AlertDialog alertDialog = alert_dialog_clear_message_setting.create();
	alertDialog.show();
	}
	public void FontSizeSelectDialog(){
	View view_font_selected = LayoutInflater.from(this).inflate(R.layout.font_size_selected, null);
	final RadioButton font1_btn = (RadioButton)view_font_selected.findViewById(R.id.font1_btn);
	final RadioButton font2_btn = (RadioButton)view_font_selected.findViewById(R.id.font2_btn);
	final RadioButton font3_btn = (RadioButton)view_font_selected.findViewById(R.id.font3_btn);
	final RadioButton font4_btn = (RadioButton)view_font_selected.findViewById(R.id.font4_btn);
	final RadioButton font6_btn = (RadioButton)view_font_selected.findViewById(R.id.font6_btn);
	 
	switch (font_size_id) {
	case 0:
		font1_btn.setChecked(true);
		break;
	case 1:
		font2_btn.setChecked(true);
		break;
	case 2:
		font3_btn.setChecked(true);
		break;
	case 3:
		font4_btn.setChecked(true);
		break;
	case 4:
		font6_btn.setChecked(true);
		break;

	default:
		break;
	}

	font1_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (font1_btn.isChecked()) {
				font_size_id = 0;
				
			}
		}
	});

	font2_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (font2_btn.isChecked()) {
				font_size_id = 1;
			}
		}
	});

	font3_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (font3_btn.isChecked()) {
				font_size_id = 2;
			}
			
		}
	});

	font4_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (font4_btn.isChecked()) {
				font_size_id = 3;
			}
			
		}
	});
	font6_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (font6_btn.isChecked()) {
				font_size_id = 4;
			}
			
		}
	});

	AlertDialog.Builder alert_dialog_select_font_size = new AlertDialog.Builder(this);
	String title_select_font_size = getString(R.string.select_font_size_message);
	alert_dialog_select_font_size.setTitle(title_select_font_size);
	alert_dialog_select_font_size.setView(view_font_selected);
	alert_dialog_select_font_size.setPositiveButton(getString(R.string.set), new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (font_size_id) {
			case 0:
				line1_edt.setEnabled(true);
				line2_edt.setEnabled(false);
				line2_edt.setHint("");
				line3_edt.setEnabled(false);
				line3_edt.setHint("");
				line4_edt.setEnabled(false);
				line4_edt.setHint("");
				line5_edt.setEnabled(false);
				line5_edt.setHint("");
				line6_edt.setEnabled(false);
				line6_edt.setHint("");
				break;
			case 1:
				line1_edt.setEnabled(true);
				line2_edt.setEnabled(true);
				line3_edt.setEnabled(false);
				line3_edt.setHint("");
				line4_edt.setEnabled(false);
				line4_edt.setHint("");
				line5_edt.setEnabled(false);
				line5_edt.setHint("");
				line6_edt.setEnabled(false);
				line6_edt.setHint("");
				break;
			case 2:
				line1_edt.setEnabled(true);
				line2_edt.setEnabled(true);
				line3_edt.setEnabled(true);
				line4_edt.setEnabled(false);
				line4_edt.setHint("");
				line5_edt.setEnabled(false);
				line5_edt.setHint("");
				line6_edt.setEnabled(false);
				line6_edt.setHint("");
				break;
			case 3:
				line1_edt.setEnabled(true);
				line2_edt.setEnabled(true);
				line3_edt.setEnabled(true);
				line4_edt.setEnabled(true);
				line5_edt.setEnabled(false);
				line5_edt.setHint("");
				line6_edt.setEnabled(false);
				line6_edt.setHint("");
				break;
			case 4:
				line1_edt.setEnabled(true);
				line2_edt.setEnabled(true);
				line3_edt.setEnabled(true);
				line4_edt.setEnabled(true);
				line5_edt.setEnabled(true);
				line6_edt.setEnabled(true);
				break;

			default:
				line1_edt.setEnabled(true);
				line2_edt.setEnabled(true);
				line3_edt.setEnabled(true);
				line4_edt.setEnabled(true);
				line5_edt.setEnabled(true);
				line6_edt.setEnabled(true);
				break;
			}

			// Send font-size command
			boolean send_success = Send_UDP_Command.send_message("^1U01CS" + String.valueOf(font_size_id) + "\u0000" + "");
			if(!send_success) process_cannot_send_command_via_wifi();
		}
	});
	alert_dialog_select_font_size.setCancelable(false);
	alert_dialog_select_font_size.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			finish();
			
		}
	});
	AlertDialog alertDialog_for_font_size = alert_dialog_select_font_size.create();
	alertDialog_for_font_size.show();
	}

	public void SendMessageConfirmationDialog(){
	final ProgressDialog pDialogSendMessage = new ProgressDialog(Message_Setting_Vjet1020.this);
	pDialogSendMessage.setMessage(getString(R.string.sending));
	pDialogSendMessage.setIndeterminate(false);
	pDialogSendMessage.setCancelable(true);

	View view_dialog_choose_memory_position = LayoutInflater.from(this).inflate(R.layout.dialog_choose_memory_position_save_message, null);
	final Spinner spinner_MemoryPostionMessage = (Spinner)view_dialog_choose_memory_position.findViewById(R.id.spinner_MemoryPostionMessage);
	String[] array_memory_position = {getString(R.string.default_pos)};
	for(int i=1; i<array_memory_position.length; i++){
		array_memory_position[i] = String.valueOf(i);
	}
	ArrayAdapter<String> adapter_memory_position = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array_memory_position );
	adapter_memory_position.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
	spinner_MemoryPostionMessage.setAdapter(adapter_memory_position);

	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setTitle(getString(R.string.send_message));
	builder.setView(view_dialog_choose_memory_position);
	
		builder.setPositiveButton(getString(R.string.send), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				pDialogSendMessage.show();

				//set Font type
				int font_type_selected = spinner_FontType.getSelectedItemPosition();
				Send_UDP_Command.send_message("^1u02CS" + String.valueOf(font_type_selected) + "\u0000" + "");
				Global.wait_a_moment(1.0f);
				//set Font size
				int font_size_selected = spinner_FontSize.getSelectedItemPosition();
				Send_UDP_Command.send_message("^1U01CS" + String.valueOf(font_size_selected) + "\u0000" + "");

				Global.wait_a_moment(0.5f);
				
				//set_Memory position
				int pos_seletecd = spinner_MemoryPostionMessage.getSelectedItemPosition();
				if(pos_seletecd != 0){
					if(pos_seletecd > 0){
						int pos = pos_seletecd - 1;
						Send_UDP_Command.send_message("^1M03CS" + String.valueOf(pos) + "\u0000" + "");
						
						Global.wait_a_moment(0.5f);
					}
				}



				str_from_line1_1020 = line1_edt.getText().toString();
				if(str_from_line1_1020.length()==0) str_from_line1_1020 = " ";
				str_from_line2_1020 = line2_edt.getText().toString();
				if(str_from_line2_1020.length()==0) str_from_line2_1020 = " ";

				str_from_line3_1020 = line3_edt.getText().toString();
				if(str_from_line3_1020.length()==0) str_from_line3_1020 = " ";
				str_from_line4_1020 = line4_edt.getText().toString();
				if(str_from_line4_1020.length()==0) str_from_line4_1020 = " ";
				str_from_line5_1020 = line5_edt.getText().toString();
				if(str_from_line5_1020.length()==0) str_from_line5_1020 = " ";
				str_from_line6_1020 = line6_edt.getText().toString();
				if(str_from_line6_1020.length()==0) str_from_line6_1020 = " ";
				
			
				
				String message_combine_string = "`@0`" + str_from_line1_1020 + "`@1`" + str_from_line2_1020 + "`@2`" + str_from_line3_1020 + "`@3`" + str_from_line4_1020 + "`@4`" + str_from_line5_1020 + "`@5`" + str_from_line6_1020;
				boolean an_error_occurted = sendAllOfMessage(message_combine_string);
				if(an_error_occurted==true){
					Date date = new Date();
					String str_date_time = date.toString();
					int font_type = spinner_FontType.getSelectedItemPosition();
					String str_font_type = String.valueOf(font_type);
					int font_size = spinner_FontSize.getSelectedItemPosition();
					String str_font_size = String.valueOf(font_size);
					
					String str_msg_to_save = line1_edt.getText().toString() + "#" + line2_edt.getText().toString() + "#" +
							line3_edt.getText().toString() +  "#" + line4_edt.getText().toString() +  "#" + line5_edt.getText().toString() +  "#" + line6_edt.getText().toString() + "#" + str_date_time+str_font_type+"#"+str_font_size + "\r\n";
					saveRecentMessages(str_msg_to_save);
					readFileAndUpdateRecentMessagesListView();
					if(pDialogSendMessage.isShowing()) pDialogSendMessage.dismiss();
					Toast.makeText(Message_Setting_Vjet1020.this, getString(R.string.message_send_complete), Toast.LENGTH_SHORT).show();
				} else {
					if(pDialogSendMessage.isShowing()) pDialogSendMessage.dismiss();
					Toast.makeText(Message_Setting_Vjet1020.this, getString(R.string.message_send_fail), Toast.LENGTH_SHORT).show();
				}
			}
			
		});
		builder.setNegativeButton(getString(R.string.cancel),null);
		AlertDialog dialog_send_message = builder.create();
		dialog_send_message.show();
	}

	
}
