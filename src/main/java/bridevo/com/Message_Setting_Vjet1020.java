package bridevo.com;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.LineNumberReader;
import java.util.ArrayList;

import bridevo.com.custom.RelativeLayoutButtonMessage;

public class Message_Setting_Vjet1020 extends Activity {
	/**
	 * These fields are static, so they keep the views of the most recent instance of this activity
	 * and are overwritten by each onCreate.
	 */
	static EditText line1_edt, line2_edt, line3_edt, line4_edt, line5_edt,
	        line6_edt;
	/**
	 * The field that counts as the last printable line, used to decide where a barcode may be
	 * inserted.
	 */
	static EditText edt_LastLine = null;

	ArrayList<EditText> array_edit_text = null;
	
		String str_from_line1_1020 = "";
		String str_from_line2_1020 = "";
		String str_from_line3_1020 = "";
		String str_from_line4_1020 = "";
		String str_from_line5_1020 = "";
		String str_from_line6_1020 = "";
		
		String content_recent_message_1020 = "";
		private Spinner spinner_FontSize, spinner_FontType;
		private TextView tv_TitleMessagesDesigner;
		int counter_position = 0;
		int check_repeat_counter_id = 0;
		int boxlot_counter_id = 0;
		int shift_code_id = 0;
		int font_size_id = 0;
		/**
		 * Static, so the chosen logo index outlives this activity instance and is shared with
		 * other code that reads it.
		 */
		public static int LOGO_SELECTED_INDEX = 0;
		
		int FONT_TYPE_INDEX = 0;
		int counter_number_selected = 0;
		
		int len_codeEAN, len_codeUPCA, len_code2of5;
		String recent_message_str_user_selected = "";
		
		int type_index_static = 0;
		/**
		 * The default barcode settings used when no other values have been chosen: width 3, height
		 * 2, and the text flag set to 1.
		 */
		int width_barcode_static = 3;
		int height_barcode_static = 2;
		int enable_text_index_static = 1;
		
		int type_index_dynamic = 0;
		int width_barcode_dynamic = 3;
		int height_barcode_dynamic = 2;
		int enable_text_index_dynamic = 1;
		int direction_dynamic = 0;
		/**
		 * Default settings for a dynamic barcode, used until the insert dialog changes them.
		 */
		int fill_zero_dynamic = 1;
		
		ListView myListRecentMessages;
		private BufferedReader br;
		String[] data_array, arrayMessage, arrayMessageRealContent;		
		private LineNumberReader numberLine;	

		public boolean barcode_change = false;
		public boolean barcode_start_change = false;
		public boolean barcode_current_change = false;
		public boolean barcode_reset_change = false;
		
		@Override
		public void onResume() {
			super.onResume();
			Log.d(Global.LOG,"Messages designer resume...");
		}
	
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.message_setting_vjet1020);
			
			Global global_main = new Global(getApplicationContext());
			
			myListRecentMessages = (ListView) findViewById(R.id.recentmessages_listview);
			line1_edt = (EditText) findViewById(R.id.line1_edt);
			line2_edt = (EditText) findViewById(R.id.line2_edt);
			line3_edt = (EditText) findViewById(R.id.line3_edt);
			line4_edt = (EditText) findViewById(R.id.line4_edt);
			line5_edt = (EditText) findViewById(R.id.line5_edt);
			line6_edt = (EditText) findViewById(R.id.line6_edt);
			
			// The order here matches line 1 to 6 so that index i is line i+1.
			array_edit_text = new ArrayList<EditText>();
			array_edit_text.add(line1_edt);
			array_edit_text.add(line2_edt);
			array_edit_text.add(line3_edt);
			array_edit_text.add(line4_edt);
			array_edit_text.add(line5_edt);
			array_edit_text.add(line6_edt);
			
			tv_TitleMessagesDesigner = (TextView) findViewById(R.id.tv_TitleMessagesDesigner);
			Typeface font_type = Typeface.createFromAsset(getAssets(), Global.fontName); 
			tv_TitleMessagesDesigner.setTypeface(font_type);
			
			spinner_FontType = (Spinner) findViewById(R.id.spinner_FontType);
			spinner_FontSize = (Spinner) findViewById(R.id.spinner_FontSize);
			String[] array_font_type = getApplicationContext().getResources().getStringArray(R.array.array_select_font_type);
			ArrayAdapter<String> adapter_font_type = new ArrayAdapter<String>(this,
			        android.R.layout.simple_spinner_item, array_font_type);
			adapter_font_type
			        .setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			spinner_FontType.setAdapter(adapter_font_type);
			
			String array_font_size[] = getApplicationContext().getResources().getStringArray(R.array.array_font_size);			
			ArrayAdapter<String> adapter_font_size = new ArrayAdapter<String>(this,
			        android.R.layout.simple_spinner_item, array_font_size);
			adapter_font_size
			        .setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			spinner_FontSize.setAdapter(adapter_font_size);
			spinner_FontSize
			        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				        @Override
				        public void onItemSelected(AdapterView<?> parent,
				                View view, int position, long id) {
					        // Which line fields are shown depends on the chosen font size, so
					        // visibility is refreshed on every selection, including the first one
					        // made when the adapter is set.
					        ShowHideEditTextMessage();
				        }
	
				        @Override
				        public void onNothingSelected(AdapterView<?> parent) {
	
				        }
	
			        });
					
			ImageView send_btn = (ImageView) findViewById(R.id.send_btn);
			ImageView clear_btn = (ImageView) findViewById(R.id.clear_btn);
			RelativeLayoutButtonMessage btn_Message_Time = new RelativeLayoutButtonMessage(this, R.id.btn_Message_Time);
			btn_Message_Time.setBackgroundResource(R.drawable.bg_button_on_message);
			btn_Message_Time.setText(R.id.text_button_message, getString(R.string.message_time));
			btn_Message_Time.setImageResource(R.id.icon_button_message, R.drawable.message_time);
			
			RelativeLayoutButtonMessage btn_Message_Date = new RelativeLayoutButtonMessage(this, R.id.btn_Message_Date);
			btn_Message_Date.setBackgroundResource(R.drawable.bg_button_on_message);
			btn_Message_Date.setText(R.id.text_button_message, getString(R.string.message_date));
			btn_Message_Date.setImageResource(R.id.icon_button_message, R.drawable.message_date);
			
			
			RelativeLayoutButtonMessage btn_Message_Counter = new RelativeLayoutButtonMessage(this, R.id.btn_Message_Counter);
			btn_Message_Counter.setBackgroundResource(R.drawable.bg_button_on_message);
			btn_Message_Counter.setText(R.id.text_button_message, getString(R.string.message_count));
			btn_Message_Counter.setImageResource(R.id.icon_button_message, R.drawable.message_count);
			
			
			RelativeLayoutButtonMessage btn_Message_ShiftCode = new RelativeLayoutButtonMessage(this, R.id.btn_Message_ShiftCode);
			btn_Message_ShiftCode.setBackgroundResource(R.drawable.bg_button_on_message);
			btn_Message_ShiftCode.setText(R.id.text_button_message, getString(R.string.message_shift));
			btn_Message_ShiftCode.setImageResource(R.id.icon_button_message, R.drawable.message_shift);
			
			RelativeLayoutButtonMessage btn_Message_BarCode = new RelativeLayoutButtonMessage(this, R.id.btn_Message_BarCode);
			btn_Message_BarCode.setBackgroundResource(R.drawable.bg_button_on_message);
			btn_Message_BarCode.setText(R.id.text_button_message, getString(R.string.message_code));
			btn_Message_BarCode.setImageResource(R.id.icon_button_message, R.drawable.message_code);
			
			RelativeLayoutButtonMessage btn_Message_Logo = new RelativeLayoutButtonMessage(this, R.id.btn_Message_Logo);
			btn_Message_Logo.setBackgroundResource(R.drawable.bg_button_on_message);
			btn_Message_Logo.setText(R.id.text_button_message, getString(R.string.message_logo));
			btn_Message_Logo.setImageResource(R.id.icon_button_message, R.drawable.message_logo);
			
			
			// These configs must be loaded before the recent messages are read and before any
			// insert dialog can use the counter, box-lot or shift values.
			global_main.LoadBoxLotConfigFile();
			global_main.LoadCounterConfigFile();
			global_main.LoadShiftCodeFromAppConfig();
			// This fills data_array, arrayMessage and arrayMessageRealContent, which the list
			// click handler below indexes by position.
			readFileAndUpdateRecentMessagesListView(); // load msg from file				

			// Each line only accepts ASCII; otherwise the previous text is restored
			line1_edt.addTextChangedListener(new TextWatcher() {
				private String line1_before;

				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				        int arg3) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
				        int count, int after) {
					// The snapshot is taken from the field rather than from s, so it is the full
					// text before this edit and can be put back as-is.
					line1_before = line1_edt.getText().toString();
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Rejects any edit that leaves a character outside the 7-bit ASCII range
					// anywhere in the line. Pasted text is checked as a whole, so one non-ASCII
					// character drops the entire paste. An empty line matches and is kept.
					if (!line1_edt.getText().toString().matches("^\\p{ASCII}*$")) {
						// setText fires this watcher again; beforeTextChanged then captures the
						// restored text, and the ASCII check passes, so the recursion stops after
						// one extra pass.
						line1_edt.setText(line1_before);
						// setText moves the cursor to the start, so it is placed back at the end
						// for the user to continue typing.
						line1_edt.setSelection(line1_edt.length());
						line1_edt.setError(getString(R.string.invalid_accept_all_128_characters));
					}
				}
			});

			line2_edt.addTextChangedListener(new TextWatcher() {

				private String line2_before;

				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				        int arg3) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
				        int count, int after) {
					line2_before = line2_edt.getText().toString();
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (!line2_edt.getText().toString().matches("^\\p{ASCII}*$")) {
						line2_edt.setText(line2_before);
						line2_edt.setSelection(line2_edt.length());
						line2_edt.setError(getString(R.string.invalid_accept_all_128_characters));
					}
				}
			});

			line3_edt.addTextChangedListener(new TextWatcher() {

				private String line3_before;

				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				        int arg3) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
				        int count, int after) {
					line3_before = line3_edt.getText().toString();
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (!line3_edt.getText().toString().matches("^\\p{ASCII}*$")) {
						line3_edt.setText(line3_before);
						line3_edt.setSelection(line3_edt.length());
						line3_edt.setError(getString(R.string.invalid_accept_all_128_characters));
					}
				}
			});
			line4_edt.addTextChangedListener(new TextWatcher() {

				private String line4_before;

				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				        int arg3) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
				        int count, int after) {
					line4_before = line4_edt.getText().toString();
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (!line4_edt.getText().toString().matches("^\\p{ASCII}*$")) {
						line4_edt.setText(line4_before);
						line4_edt.setSelection(line4_edt.length());
						line4_edt.setError(getString(R.string.invalid_accept_all_128_characters));
					}
				}
			});
			line5_edt.addTextChangedListener(new TextWatcher() {

				private String line5_before;

				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				        int arg3) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
				        int count, int after) {
					line5_before = line5_edt.getText().toString();
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (!line5_edt.getText().toString().matches("^\\p{ASCII}*$")) {
						line5_edt.setText(line5_before);
						line5_edt.setSelection(line5_edt.length());
						line5_edt.setError(getString(R.string.invalid_accept_all_128_characters));
					}
				}
			});
			line6_edt.addTextChangedListener(new TextWatcher() {

				private String line6_before;

				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				        int arg3) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
				        int count, int after) {
					line6_before = line6_edt.getText().toString();
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (!line6_edt.getText().toString().matches("^\\p{ASCII}*$")) {
						line6_edt.setText(line6_before);
						line6_edt.setSelection(line6_edt.length());
						line6_edt.setError(getString(R.string.invalid_accept_all_128_characters));
					}
				}
			});

			btn_Message_Time.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// This keyword is passed to the dialog together with the focused field, which
					// decides where it is inserted.
					String keyword = "[Time]";

					// Only the first focused field in line order is used; if no line has focus,
					// the click does nothing.
					if (line1_edt.isFocused()) {
						if (time_can_insert()) {
							TimeSettingDialog(line1_edt, keyword);
						}
					} else if (line2_edt.isFocused()) {
						if (time_can_insert()) {
							TimeSettingDialog(line2_edt, keyword);
						}
					} else if (line3_edt.isFocused()) {
						if (time_can_insert()) {
							TimeSettingDialog(line3_edt, keyword);
						}
					} else if (line4_edt.isFocused()) {
						if (time_can_insert()) {
							TimeSettingDialog(line4_edt, keyword);
						}
					} else if (line5_edt.isFocused()) {
						if (time_can_insert()) {
							TimeSettingDialog(line5_edt, keyword);
						}
					} else if (line6_edt.isFocused()) {
						if (time_can_insert()) {
							TimeSettingDialog(line6_edt, keyword);
						}
					}

				}
			});

			// if choose Date
			btn_Message_Date.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The dialogs are shown only while one of the six lines has focus, so they
					// always have a field to insert into.
					if (line1_edt.isFocused() || line2_edt.isFocused()
					        || line3_edt.isFocused() || line4_edt.isFocused()
					        || line5_edt.isFocused() || line6_edt.isFocused()) {
						DateExpireDateInsertDialog();
					}
				}
			});

			btn_Message_Logo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (line1_edt.isFocused() || line2_edt.isFocused()
					        || line3_edt.isFocused() || line4_edt.isFocused()
					        || line5_edt.isFocused() || line6_edt.isFocused()) {
						LogoInsertDialog();
					}
				}
			});

			btn_Message_Counter.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (line1_edt.isFocused() || line2_edt.isFocused()
					        || line3_edt.isFocused() || line4_edt.isFocused()
					        || line5_edt.isFocused() || line6_edt.isFocused()) {
						CounterBoxLotInsertDialog();
					}

				}
			});

			btn_Message_ShiftCode.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (line1_edt.isFocused() || line2_edt.isFocused()
					        || line3_edt.isFocused() || line4_edt.isFocused()
					        || line5_edt.isFocused() || line6_edt.isFocused()) {
						// Shift codes are edited in a separate activity; loading from the app
						// config happens in onCreate, so a new value shows up here only after the
						// activity is recreated.
						Intent i = new Intent(Message_Setting_Vjet1020.this,
						        Shift_Code_Activity.class);
						startActivity(i);
					}
				}
			});

			btn_Message_BarCode.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (line1_edt.isFocused() || line2_edt.isFocused()
					        || line3_edt.isFocused() || line4_edt.isFocused()
					        || line5_edt.isFocused() || line6_edt.isFocused()) {
						// barcode may only be inserted on the last line
						if (edt_LastLine != null
						        && edt_LastLine.isFocused() == true) {
							BarcodeStaticDynamicInsertDialog();
						} else {
							DialogWarningInsertBarcodeNotEndLine();
						}

					}
				}
			});

			clear_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ClearMessagesDialog();
				}
			});
			// Update when user click send button
			send_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						SendMessageConfirmationDialog();						
				}
			});
			
			myListRecentMessages.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
				        int position, long arg3) {
					// arrayMessage holds the labels shown in the list and arrayMessageRealContent
					// holds the message text at the same index. The two arrays must stay the same
					// length and order, or the wrong message is picked. Placeholder rows ending in
					// "No message" are ignored.
					if (!arrayMessage[position].endsWith("No message")) {						
						// This must be stored before the dialog opens, because the dialog reads
						// the message from this field.
						recent_message_str_user_selected = arrayMessageRealContent[position];
						ShowMessageOnRecentsListDialog();
					}
				}
			});
			
		}

}
