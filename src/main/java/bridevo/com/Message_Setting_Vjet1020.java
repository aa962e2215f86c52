package bridevo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import bridevo.com.custom.RelativeLayoutButtonMessage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.apache.commons.lang3.StringUtils;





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
			// This fills arrayMessage and arrayMessageRealContent, which the list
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




	/**
	 * Reminds the user that a barcode tag may only be placed on the last enabled line.
	 */
	private void DialogWarningInsertBarcodeNotEndLine() {
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.insert_barcode))
				.setMessage(getString(R.string.only_insert_barcode))
				.setNegativeButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

							}
						}).create().show();
	}

	/**
	 * Enables and hints the first N lines for the selected font size and clears text and hint on
	 * the rest. Positions 0 to 3 give 1 to 4 lines; position 4 and any higher position give all
	 * six, so no choice gives exactly five lines. edt_LastLine is set to the last enabled field.
	 */
	private void ShowHideEditTextMessage() {
		int pos_spinner_size = spinner_FontSize.getSelectedItemPosition();

		switch (pos_spinner_size) {
		case 0:
			line1_edt.setEnabled(true);
			line1_edt.setHint(R.string.input_line_1);

			line2_edt.setEnabled(false);
			line2_edt.setText("");
			line2_edt.setHint("");

			line3_edt.setEnabled(false);
			line3_edt.setText("");
			line3_edt.setHint("");

			line4_edt.setEnabled(false);
			line4_edt.setText("");
			line4_edt.setHint("");

			line5_edt.setEnabled(false);
			line5_edt.setText("");
			line5_edt.setHint("");

			line6_edt.setEnabled(false);
			line6_edt.setText("");
			line6_edt.setHint("");
			edt_LastLine = line1_edt;

			break;
		case 1:
			line1_edt.setEnabled(true);
			line1_edt.setHint(R.string.input_line_1);

			line2_edt.setEnabled(true);
			line2_edt.setHint(R.string.input_line_2);

			line3_edt.setEnabled(false);
			line3_edt.setText("");
			line3_edt.setHint("");

			line4_edt.setEnabled(false);
			line4_edt.setText("");
			line4_edt.setHint("");

			line5_edt.setEnabled(false);
			line5_edt.setText("");
			line5_edt.setHint("");

			line6_edt.setEnabled(false);
			line6_edt.setText("");
			line6_edt.setHint("");
			edt_LastLine = line2_edt;

			break;

		case 2:
			line1_edt.setEnabled(true);
			line1_edt.setHint(R.string.input_line_1);

			line2_edt.setEnabled(true);
			line2_edt.setHint(R.string.input_line_2);

			line3_edt.setEnabled(true);
			line3_edt.setHint(R.string.input_line_3);

			line4_edt.setEnabled(false);
			line4_edt.setText("");
			line4_edt.setHint("");

			line5_edt.setEnabled(false);
			line5_edt.setText("");
			line5_edt.setHint("");

			line6_edt.setEnabled(false);
			line6_edt.setText("");
			line6_edt.setHint("");
			edt_LastLine = line3_edt;

			break;

		case 3:
			line1_edt.setEnabled(true);
			line1_edt.setHint(R.string.input_line_1);

			line2_edt.setEnabled(true);
			line2_edt.setHint(R.string.input_line_2);

			line3_edt.setEnabled(true);
			line3_edt.setHint(R.string.input_line_3);

			line4_edt.setEnabled(true);
			line4_edt.setHint(R.string.input_line_4);

			line5_edt.setEnabled(false);
			line5_edt.setText("");
			line5_edt.setHint("");

			line6_edt.setEnabled(false);
			line6_edt.setText("");
			line6_edt.setHint("");
			edt_LastLine = line4_edt;

			break;

		case 4:
			line1_edt.setEnabled(true);
			line1_edt.setHint(R.string.input_line_1);

			line2_edt.setEnabled(true);
			line2_edt.setHint(R.string.input_line_2);

			line3_edt.setEnabled(true);
			line3_edt.setHint(R.string.input_line_3);

			line4_edt.setEnabled(true);
			line4_edt.setHint(R.string.input_line_4);

			line5_edt.setEnabled(true);
			line5_edt.setHint(R.string.input_line_5);

			line6_edt.setEnabled(true);
			line6_edt.setHint(R.string.input_line_6);
			edt_LastLine = line6_edt;

			break;

		default:
			line1_edt.setEnabled(true);
			line1_edt.setHint(R.string.input_line_1);

			line2_edt.setEnabled(true);
			line2_edt.setHint(R.string.input_line_2);

			line3_edt.setEnabled(true);
			line3_edt.setHint(R.string.input_line_3);

			line4_edt.setEnabled(true);
			line4_edt.setHint(R.string.input_line_4);

			line5_edt.setEnabled(true);
			line5_edt.setHint(R.string.input_line_5);

			line6_edt.setEnabled(true);
			line6_edt.setHint(R.string.input_line_6);
			edt_LastLine = line6_edt;

			break;
		}

		// Barcode tags are kept only from the last enabled line onward
		if (array_edit_text != null) {

			for (int i = 0; i < array_edit_text.size(); i++) {

				EditText edt_item = array_edit_text.get(i);
				if (edt_item == edt_LastLine)
					return;
				else {
					String str = edt_item.getText().toString();
					str = str.replace("[StaticBarcode]", "");
					str = str.replace("[DynamicBarcode]", "");

					edt_item.setText(str);
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.message__setting__vjet1020, menu);
		return true;
	}

	/**
	 * Blocks adding a second time tag: if any line already holds "[Time]", it shows a dialog and
	 * returns false. It checks the joined text of all six lines, so a tag on a disabled line also
	 * counts.
	 */
	public boolean time_can_insert() {
		boolean result = true;
		String string_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();
		if (string_message.contains("[Time]")) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.add_time))
					.setMessage(getString(R.string.we_can_use_one_time))
					.setNegativeButton(getString(R.string.ok), null).create()
					.show();
			result = false;
		}
		return result;
	}

	/**
	 * Returns false once "[Time]" appears more than once in the joined lines, for example twice
	 * across line1 and line3. It shows no dialog.
	 */
	public boolean countTimeAreUsed() {
		boolean result = true;
		int appear_mask = 0;
		String string_of_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();
		Pattern pattern = Pattern.compile("\\[Time\\]");
		Matcher matcher = pattern.matcher(string_of_message);
		while (matcher.find())
			appear_mask++;
		if (appear_mask > 1)
			result = false;

		return result;
	}

	/**
	 * Same rule as time_can_insert, applied to "[Date]".
	 */
	public boolean date_can_insert() {
		boolean result = true;
		String string_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();
		if (string_message.contains("[Date]")) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.add_date))
					.setMessage(getString(R.string.we_can_use_one_date))
					.setNegativeButton(getString(R.string.ok), null).create()
					.show();
			result = false;
		}
		return result;
	}

	/**
	 * Returns false when "[Date]" appears more than once across all six lines.
	 */
	public boolean countDateAreUsed() {
		boolean result = true;
		int appear_mask = 0;
		String string_of_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();
		Pattern pattern = Pattern.compile("\\[Date\\]");
		Matcher matcher = pattern.matcher(string_of_message);
		while (matcher.find())
			appear_mask++;
		if (appear_mask > 1)
			result = false;

		return result;
	}

	/**
	 * Returns false when "[Exp_Date]" appears more than once across all six lines.
	 */
	public boolean countExpireDateAreUsed() {
		boolean result = true;
		int appear_mask = 0;
		String string_of_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();
		Pattern pattern = Pattern.compile("\\[Exp_Date\\]");
		Matcher matcher = pattern.matcher(string_of_message);
		while (matcher.find())
			appear_mask++;
		if (appear_mask > 1)
			result = false;

		return result;
	}

	/**
	 * Same rule as time_can_insert, applied to "[Exp_Date]".
	 */
	public boolean expire_date_can_insert() {
		boolean result = true;
		String string_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();
		if (string_message.contains("[Exp_Date]")) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.add_expire_date))
					.setMessage(getString(R.string.we_can_use_one_expire_date))
					.setNegativeButton(getString(R.string.ok), null).create()
					.show();
			result = false;
		}
		return result;
	}

	/**
	 * Counts every [Logo1] to [Logo4] tag together, including repeats of the same tag. It returns
	 * true while the total is below 4, so three tags still leave room for one more. The method is
	 * static and reads the static line fields, so those fields must already be bound to views.
	 */
	public static boolean counLogoAreUsed() {

		int times_appear_mask = 0;
		String string_of_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();

		// Check [Logo1]
		Pattern pattern = Pattern.compile("\\[Logo1\\]");
		Matcher matcher = pattern.matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;
		// Check [Logo2]
		matcher = Pattern.compile("\\[Logo2\\]").matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;
		// Check [Logo3]
		matcher = Pattern.compile("\\[Logo3\\]").matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;
		// Check [Logo4]
		matcher = Pattern.compile("\\[Logo4\\]").matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;

		if (times_appear_mask < 4)
			return true;
		else
			return false;
	}

	/**
	 * Inserts into the first focused line only. It returns false only when the logo limit is
	 * reached; if no line has focus, nothing is inserted but it still returns true.
	 */
	public static boolean insertLogoString(String keyword) {
		boolean result = true;
		if (counLogoAreUsed()) {
			if (line1_edt.isFocused())
				insertText(line1_edt, keyword);
			else if (line2_edt.isFocused())
				insertText(line2_edt, keyword);
			else if (line3_edt.isFocused())
				insertText(line3_edt, keyword);
			else if (line4_edt.isFocused())
				insertText(line4_edt, keyword);
			else if (line5_edt.isFocused())
				insertText(line5_edt, keyword);
			else if (line6_edt.isFocused())
				insertText(line6_edt, keyword);
		} else
			result = false;
		return result;
	}

	/**
	 * Reloads the counter config and reports empty only when all six slots equal
	 * "NotConfigCounter". Global.counter_array_global must therefore hold at least six entries.
	 */
	public boolean isEmptyCounterArray() {
		Global gb = new Global(getApplicationContext());

		gb.LoadCounterConfigFile();
		int number_counter = 0;
		for (int i = 0; i < 6; i++) {
			if (Global.counter_array_global[i].equals("NotConfigCounter"))
				number_counter++;
		}

		if (number_counter == 6) // Counter array is empty
			return true;
		return false;
	}

	/**
	 * Inserts only when fewer than six counter tags are present; a full message or an unfocused
	 * screen does nothing.
	 */
	public void insertCounterString(String keyword) {
		if (countCounterAreUsed()) {
			if (line1_edt.isFocused())
				insertText(line1_edt, keyword);
			else if (line2_edt.isFocused())
				insertText(line2_edt, keyword);
			else if (line3_edt.isFocused())
				insertText(line3_edt, keyword);
			else if (line4_edt.isFocused())
				insertText(line4_edt, keyword);
			else if (line5_edt.isFocused())
				insertText(line5_edt, keyword);
			else if (line6_edt.isFocused())
				insertText(line6_edt, keyword);
		}
	}

	/**
	 * Totals [Counter0] to [Counter5] tags across all lines, so a single counter used twice counts
	 * as two. Reaching 6 shows the limit dialog and returns false.
	 */
	public boolean countCounterAreUsed() {
		int times_appear_mask = 0;
		String string_of_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();
		// Check [Counter0]
		Pattern pattern = Pattern.compile("\\[Counter0\\]");
		Matcher matcher = pattern.matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;
		// Check [Counter1]
		matcher = Pattern.compile("\\[Counter1\\]").matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;
		// Check [Counter2]
		matcher = Pattern.compile("\\[Counter2\\]").matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;
		// Check [Counter3]
		matcher = Pattern.compile("\\[Counter3\\]").matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;
		// Check [Counter4]
		matcher = Pattern.compile("\\[Counter4\\]").matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;
		// Check [Counter5]
		matcher = Pattern.compile("\\[Counter5\\]").matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;

		if (times_appear_mask >= 6) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.counter))
					.setMessage(getString(R.string.we_support_to_use_6_counters))
					.setNegativeButton(getString(R.string.ok), null).create()
					.show();
			return false;
		}

		return true;
	}

	/**
	 * Checks each counter id 0 to 5 for more than one occurrence and stops at the first repeated
	 * id. On exit, check_repeat_counter_id holds that id, or 5 if there was no repeat, and the
	 * dialog text names it.
	 */
	public boolean checkRepeatCounter(String message) {
		boolean ok_text = true;
		for (int i = 0; i < 6; i++) {
			check_repeat_counter_id = i;
			int times_appear_mask = 0;

			Pattern pattern = Pattern
					.compile("\\[Counter" + String.valueOf(i) + "\\]");
			Matcher matcher = pattern.matcher(message);

			while (matcher.find())
				times_appear_mask++;

			if (times_appear_mask > 1) {
				new AlertDialog.Builder(this)
						.setTitle(getString(R.string.counter))
						.setMessage(
								getString(R.string.counter) + " "
										+ String.valueOf(check_repeat_counter_id)
										+ " "
										+ getString(R.string.counter_is_repeated))
						.setNegativeButton(getString(R.string.ok),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).create().show();
				ok_text = false;
				break;
			}

		}
		return ok_text;
	}

	/**
	 * Only acts when the message contains some counter tag. It returns false only on a repeated
	 * counter; an unconfigured counter shows a dialog but the result stays true.
	 */
	public boolean checkCounterStringAndSetup(String string_of_message) {
		boolean result = true;
		Global gb = new Global(getApplicationContext());

		if (ContainOn("\\[Counter0\\]", string_of_message)
				|| ContainOn("\\[Counter1\\]", string_of_message)
				|| ContainOn("\\[Counter2\\]", string_of_message)
				|| ContainOn("\\[Counter3\\]", string_of_message)
				|| ContainOn("\\[Counter4\\]", string_of_message)
				|| ContainOn("\\[Counter5\\]", string_of_message)) {

			if (!checkRepeatCounter(string_of_message))
				result = false;

			else {
				gb.LoadCounterConfigFile();
				
				// For each counter id used in the message, applies its saved config.
				// counter_position ends at 5 after the loop.
				for (int i = 0; i < 6; i++) {
					counter_position = i;
					if (ContainOn("\\[Counter" + String.valueOf(i) + "\\]",
							string_of_message)) {
						if (!Global.counter_array_global[i]
								.equals("NotConfigCounter")) {
							// A config entry must split on '#' into at least seven fields, or
							// indexing field 6 throws. The fields are passed in the order 6, 5, 4,
							// 3, 0, 1, 2.
							String[] data_array = Global.counter_array_global[i]
									.split("#");

							gb.SetCounterSingle_Global(data_array[6],
									data_array[5], data_array[4], data_array[3],
									data_array[0], data_array[1], data_array[2],
									false, true);

						} else {
							counter_number_selected = i;
							CounterNotAvailableDialog();
						}
					}
				}

			}
		}
		return result;
	}

	/**
	 * Same emptiness rule as the counter check, for four box-lot slots marked "NotConfigBoxLot".
	 */
	public boolean isEmptyBoxLotArray() {
		Global gb = new Global(getApplicationContext());

		gb.LoadBoxLotConfigFile();
		int number_boxlot = 0;
		for (int i = 0; i < 4; i++) {
			if (Global.box_lot_array_global[i].equals("NotConfigBoxLot"))
				number_boxlot++;
		}

		if (number_boxlot == 4) // Box Lot array is empty
			return true;
		return false;
	}

	/**
	 * Inserts only while the box-lot limit is not reached and a line has focus.
	 */
	public void insertBoxLotString(String keyword) {
		if (countBoxLotAreUsed()) {
			if (line1_edt.isFocused())
				insertText(line1_edt, keyword);
			else if (line2_edt.isFocused())
				insertText(line2_edt, keyword);
			else if (line3_edt.isFocused())
				insertText(line3_edt, keyword);
			else if (line4_edt.isFocused())
				insertText(line4_edt, keyword);
			else if (line5_edt.isFocused())
				insertText(line5_edt, keyword);
			else if (line6_edt.isFocused())
				insertText(line6_edt, keyword);
		}
	}

	/**
	 * A box lot is written as an opening "[BLxx:C1" and a closing "BLxx:C2]", and each half counts
	 * once. For example, "[BL01:C1...BL01:C2]" counts 2. Reaching 4 means two complete box lots,
	 * which shows the dialog and returns false.
	 */
	public boolean countBoxLotAreUsed() {
		int times_appear_mask = 0;
		String string_of_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();
		// Count [BL01:C1
		Pattern pattern = Pattern.compile("\\[BL01\\:C1");
		Matcher matcher = pattern.matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;
		// Count BL01:C2]
		matcher = Pattern.compile("BL01\\:C2\\]").matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;

		// Count [BL02:C1
		matcher = Pattern.compile("\\[BL02\\:C1").matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;
		// Count BL02:C2]
		matcher = Pattern.compile("BL02\\:C2\\]").matcher(string_of_message);

		while (matcher.find())
			times_appear_mask++;

		Log.d(Global.LOG, "How many BoxLot in message? It's appear: "
				+ times_appear_mask);

		if (times_appear_mask >= 4) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.ok))
					.setMessage(
							getString(R.string.we_support_4_counters_inside_2_boxLots))
					.setNegativeButton(getString(R.string.ok), null).create()
					.show();
			return false;
		}
		return true;
	}

	/**
	 * Same count as countBoxLotAreUsed, but on the given text and without a dialog. The result is
	 * the number of halves, so two complete box lots return 4.
	 */
	public int countHowManyBoxLot(String message) {

		int times_appear_mask = 0;
		String string_of_message = message;
		// Count [BL01:C1
		Pattern pattern = Pattern.compile("\\[BL01\\:C1");
		Matcher matcher = pattern.matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;
		// Count BL01:C2]
		matcher = Pattern.compile("BL01\\:C2\\]").matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;

		// Count [BL02:C1
		matcher = Pattern.compile("\\[BL02\\:C1").matcher(string_of_message);
		while (matcher.find())
			times_appear_mask++;
		// Count BL02:C2]
		matcher = Pattern.compile("BL02\\:C2\\]").matcher(string_of_message);

		while (matcher.find())
			times_appear_mask++;

		return times_appear_mask;
	}



	/********************************************* SHIFT CODE *******************************************/
	public boolean checkShiftCodeAndSetup(String string_of_message) {
		if ((ContainOn("\\[S\\.Code0\\]", string_of_message))
				|| (ContainOn("\\[S\\.Code1\\]", string_of_message))
				|| (ContainOn("\\[S\\.Code2\\]", string_of_message))) {
			if (!checkRepeatShiftCode(string_of_message))
				return false;
			Global global = new Global(getApplicationContext());
			global.LoadShiftCodeFromAppConfig();

			for (int i = 0; i < 3; i++) {
				if (ContainOn("\\[S\\.Code" + String.valueOf(i) + "\\]",
						string_of_message)) {
					// Cleared for each code, so a slot empty in this code sends nothing of another.
					String code1 = "", hour1 = "", min1 = "";
					String code2 = "", hour2 = "", min2 = "";
					String code3 = "", hour3 = "", min3 = "";
					String code4 = "", hour4 = "", min4 = "";
					String code5 = "", hour5 = "", min5 = "";
					// Each stored entry is up to five "code-hour-min" slots joined by ':'. A slot
					// is used only if it splits into exactly three parts, e.g. "A-06-00" gives
					// code "A", hour "06" and min "00".
					String[] code_data = Global.shift_code_array_global[i]
							.split(":");
					String[] codeHourMin;
					if ((code_data.length >= 1)
							&& (!code_data[0].equals(""))) {
						codeHourMin = code_data[0].split("-");
						if (codeHourMin.length == 3) {
							code1 = codeHourMin[0];
							hour1 = codeHourMin[1];
							min1 = codeHourMin[2];
						}
					}

					if ((code_data.length >= 2)
							&& (!code_data[1].equals(""))) {
						codeHourMin = code_data[1].split("-");
						if (codeHourMin.length == 3) {
							code2 = codeHourMin[0];
							hour2 = codeHourMin[1];
							min2 = codeHourMin[2];
						}
					}

					if ((code_data.length >= 3)
							&& (!code_data[2].equals(""))) {
						codeHourMin = code_data[2].split("-");
						if (codeHourMin.length == 3) {
							code3 = codeHourMin[0];
							hour3 = codeHourMin[1];
							min3 = codeHourMin[2];
						}
					}

					if ((code_data.length >= 4)
							&& (!code_data[3].equals(""))) {
						codeHourMin = code_data[3].split("-");
						if (codeHourMin.length == 3) {
							code4 = codeHourMin[0];
							hour4 = codeHourMin[1];
							min4 = codeHourMin[2];
						}
					}

					// Unlike the slots before it, the fifth slot is read only when there are
					// exactly five slots.
					if ((code_data.length == 5)
							&& (!code_data[4].equals(""))) {
						codeHourMin = code_data[4].split("-");
						if (codeHourMin.length == 3) {
							code5 = codeHourMin[0];
							hour5 = codeHourMin[1];
							min5 = codeHourMin[2];
						}
					}

					global.SetShiftCode_Global(i, code1, hour1, min1, code2,
							hour2, min2, code3, hour3, min3, code4, hour4,
							min4, code5, hour5, min5, false, true);
					Global.wait_a_moment(0.2f);
				}
			}

		}
		return true;
	}

	/**
	 * Returns true while fewer than three shift code keywords appear across all six lines; repeats
	 * of the same code count toward the total.
	 */
	public static boolean countShiftCodeAreUsed() {
		String string_of_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();

		Pattern pattern_1;
		Matcher matcher_1;
		int times_appear_mask = 0;

		pattern_1 = Pattern.compile("\\[S\\.Code0\\]");
		matcher_1 = pattern_1.matcher(string_of_message);
		while (matcher_1.find()) {
			times_appear_mask++;
		}

		pattern_1 = Pattern.compile("\\[S\\.Code1\\]");
		matcher_1 = pattern_1.matcher(string_of_message);
		while (matcher_1.find()) {
			times_appear_mask++;
		}
		pattern_1 = Pattern.compile("\\[S\\.Code2\\]");
		matcher_1 = pattern_1.matcher(string_of_message);
		while (matcher_1.find()) {
			times_appear_mask++;
		}
		Log.d(Global.LOG, "How many Shiftcode in message? It's appear: "
				+ times_appear_mask);
		if (times_appear_mask >= 3)
			return false;
		return true;
	}

	/**
	 * Inserts the keyword into whichever line has focus. It still returns true when no line has
	 * focus and nothing is inserted.
	 */
	public static boolean insertShiftCodeString(String keyword) {
		if (countShiftCodeAreUsed()) {
			if (line1_edt.isFocused()) {
				insertText(line1_edt, keyword);
			} else if (line2_edt.isFocused()) {
				insertText(line2_edt, keyword);
			} else if (line3_edt.isFocused()) {
				insertText(line3_edt, keyword);
			} else if (line4_edt.isFocused()) {
				insertText(line4_edt, keyword);
			} else if (line5_edt.isFocused()) {
				insertText(line5_edt, keyword);
			} else if (line6_edt.isFocused()) {
				insertText(line6_edt, keyword);
			}
			return true;
		}
		return false;
	}

	/**
	 * Shows an alert and returns false on the first code, checked in order 0..2, that appears more
	 * than once.
	 */
	public boolean checkRepeatShiftCode(String string_of_message) {
		Pattern pattern;
		Matcher matcher;
		int times_appear_mask = 0;
		for (int i = 0; i < 3; i++) {
			// count each shift code on its own
			times_appear_mask = 0;

			pattern = Pattern.compile("\\[S\\.Code" + String.valueOf(i)
					+ "\\]");
			matcher = pattern.matcher(string_of_message);
			while (matcher.find()) {
				times_appear_mask++;
			}

			if (times_appear_mask > 1) {
				shift_code_id = i;
				new AlertDialog.Builder(Message_Setting_Vjet1020.this)
						.setTitle(getString(R.string.shift_code))
						.setMessage(
								getString(R.string.s_code)
										+ String.valueOf(shift_code_id)
										+ getString(R.string.s_code_is_repeated))
						.setNegativeButton(getString(R.string.ok),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();
				return false;
			}
		}
		return true;
	}

	/********************************************* BOX LOT *******************************************/
	public boolean checkBoxLotAndSetup(String string_of_message) {
		String[] counter1_array = null;
		String[] counter2_array = null;

		if (!ContainOn("\\[BL01\\:C1", string_of_message)
				&& !ContainOn("BL01\\:C2\\]", string_of_message)
				&& !ContainOn("\\[BL02\\:C1", string_of_message)
				&& !ContainOn("BL02\\:C2\\]", string_of_message)) {
			return true;
		}

		if ((ContainOn("\\[BL01\\:C1", string_of_message) && ContainOn(
				"BL01\\:C2\\]", string_of_message))
				|| (ContainOn("\\[BL02\\:C1", string_of_message) && ContainOn(
						"BL02\\:C2\\]", string_of_message))) {

			// An odd count means some half is unmatched, which is rejected here.
			int count_had_repeat = countHowManyBoxLot(string_of_message);

			if ((count_had_repeat % 2) != 0) {
				new AlertDialog.Builder(Message_Setting_Vjet1020.this)
						.setTitle(getString(R.string.box_lot))
						.setMessage(
								getString(R.string.invalid_boxlot_setting))
						.setNegativeButton(getString(R.string.ok), null)
						.create().show();
				return false;
			}

			Global global = new Global(getApplicationContext());
			global.LoadBoxLotConfigFile();

			for (int i = 1; i <= 2; i++) {
				if (ContainOn("\\[BL0" + String.valueOf(i) + "\\:C1",
						string_of_message)
						&& ContainOn(
								"BL0" + String.valueOf(i) + "\\:C2\\]",
								string_of_message)) {
					// Pair 1 uses stored counters 0 and 1, and pair 2 uses counters 2 and 3. Each
					// counter record is '#'-separated and must have at least 7 fields, with field
					// 6 an integer.
					if (i == 1) {
						counter1_array = Global.box_lot_array_global[0]
								.split("#");
						counter2_array = Global.box_lot_array_global[1]
								.split("#");
					} else if (i == 2) {
						counter1_array = Global.box_lot_array_global[2]
								.split("#");
						counter2_array = Global.box_lot_array_global[3]
								.split("#");
					}
					global.SetBoxLot_Global(Integer
							.valueOf(counter1_array[6]), counter1_array[5],
							counter1_array[4], counter1_array[3],
							counter1_array[0], counter1_array[1],
							counter1_array[2], counter2_array[5],
							counter2_array[4], counter2_array[3],
							counter2_array[0], counter2_array[1],
							counter2_array[2], false, true);
				}
			}
		} else {
			new AlertDialog.Builder(Message_Setting_Vjet1020.this)
					.setTitle(getString(R.string.box_lot))
					.setMessage(
							getString(R.string.invalid_boxlot_setting))
					.setNegativeButton(getString(R.string.ok), null).create()
					.show();
			return false;
		}

		return true;
	}

	/********************************************* BARCODE *******************************************/
	public boolean barcode_can_insert() {
		String string_of_message = line1_edt.getText().toString()
				+ line2_edt.getText().toString()
				+ line3_edt.getText().toString()
				+ line4_edt.getText().toString()
				+ line5_edt.getText().toString()
				+ line6_edt.getText().toString();

		if ((ContainOn("\\[StaticBarcode\\]", string_of_message))
				|| (ContainOn("\\[DynamicBarcode\\]", string_of_message))) {
			new AlertDialog.Builder(Message_Setting_Vjet1020.this)
					.setTitle(getString(R.string.barcode_title))
					.setMessage(getString(R.string.only_one_barcode_can_insert))
					.setNegativeButton(getString(R.string.ok), null).create()
					.show();
			return false;
		}

		return true;
	}

	public void insertBarcodeString(String keyword) {
		if (barcode_can_insert()) {
			if (line1_edt.isFocused()) {
				insertText(line1_edt, keyword);
			} else if (line2_edt.isFocused()) {
				insertText(line2_edt, keyword);
			} else if (line3_edt.isFocused()) {
				insertText(line3_edt, keyword);
			} else if (line4_edt.isFocused()) {
				insertText(line4_edt, keyword);
			} else if (line5_edt.isFocused()) {
				insertText(line5_edt, keyword);
			} else if (line6_edt.isFocused()) {
				insertText(line6_edt, keyword);
			}
		}
	}

	/**
	 * Static takes precedence when both keywords are present. Static data is "text#n#n#n#n" and
	 * dynamic data has 12 '#'-separated fields, the last four integers. Fewer fields, or
	 * non-integers, throw.
	 */
	public void checkBarcodeAndResetup(String string_of_message) {
		Global global = new Global(getApplicationContext());
		if (ContainOn("\\[StaticBarcode\\]", string_of_message)) {
			String data = global.read_value_from_appconfig_file("static_barcode");
			if (!data.equals("")) {
				String[] barcodedata = data.split("#");
				global.SetStaticBarcode_Global(Integer.valueOf(barcodedata[1]),
						Integer.valueOf(barcodedata[2]),
						Integer.valueOf(barcodedata[3]),
						Integer.valueOf(barcodedata[4]), barcodedata[0], false,
						true);
			}
		} else if (ContainOn("\\[DynamicBarcode\\]", string_of_message)) {
			String data_str = global.read_value_from_appconfig_file("dynamic_barcode");
			// dynamic barcode
			if (!data_str.equals("")) {
				String[] data = data_str.split("#");
				global.SetDynamicBarcode_Global(data[0],// type
						data[1],// code_input
						data[2],// dynamic_format
						data[3],// before_after
						data[4],// less_greater
						data[5],// char_cut
						data[6],// add_cut_string
						data[7],// order
						Integer.valueOf(data[8]),// font_x
						Integer.valueOf(data[9]),// font_y
						Integer.valueOf(data[10]),// space
						Integer.valueOf(data[11]),// ratio
						false, true);
				Global.wait_a_moment(0.5f);
			}
		}
	}

	/********************************************* UTILS *******************************************/
	public boolean ContainOn(String small_string, String mother_string) {
		int times_appear_mask = 0;

		Pattern pattern = Pattern.compile(small_string);
		Matcher matcher = pattern.matcher(mother_string);
		while (matcher.find()) {
			times_appear_mask++;
		}

		if (times_appear_mask < 1)
			return false;
		return true;
	}

	/**
	 * Replaces the current selection, or inserts at the cursor if nothing is selected. A negative
	 * position (no selection) is clamped to 0, and reversed selection ends are ordered first.
	 */
	public static void insertText(EditText myEditText, String text_insert) {
		int start = Math.max(myEditText.getSelectionStart(), 0);
		int end = Math.max(myEditText.getSelectionEnd(), 0);
		myEditText.getText().replace(Math.min(start, end),
				Math.max(start, end), text_insert, 0, text_insert.length());
	}

	public boolean sendAllOfMessage(String messages) {
		String tmp;
		boolean result1;

		// This must be the first command sent. The fixed 2.5 s wait runs before anything else is
		// sent to the printer.
		result1 = Send_UDP_Command.send_message("^1R01CS0\0");
		if (!result1) {
			process_cannot_send_command_via_wifi();
			return false;
		} else
			Global.wait_a_moment(2.5f);

		Global global = new Global(getApplicationContext());
		String time_need_replace = "\\[Time\\]";
		String expdate_need_replace = "\\[Exp_Date\\]";
		String date_need_replace = "\\[Date\\]";
		// Every keyword check below looks at tmp and not at the raw text. Because of the prefix
		// and the trailing newline, the string that is sent always starts with "^1M01CS".
		tmp = "^1M01CS" + messages + "\n";

		result1 = Send_UDP_Command.send_message("#NOBEEP#\n");
		if (!result1) {
			process_cannot_send_command_via_wifi();
			return false;
		}

		/******************************* Check some input *******************************/
		/* check time. */
		if (!countTimeAreUsed()) {
			Log.d(Global.LOG, "Time invalid ! Return.");
			new AlertDialog.Builder(Message_Setting_Vjet1020.this)
					.setTitle(getString(R.string.add_time))
					.setMessage(getString(R.string.we_can_use_one_time))
					.setNegativeButton(getString(R.string.ok), null).create()
					.show();
			return false;
		}
		if (ContainOn(time_need_replace, tmp)) {
			// get time format from appconfig file
			String timeformat = global.read_value_from_appconfig_file("time_format");
			if (!timeformat.equals("")) {
				Log.d(Global.LOG, "Resetup time format !");
				global.set_time_format_global(timeformat);
				Global.wait_a_moment(0.5f);
			}
		}

		/* check date. */
		if (!countDateAreUsed()) {
			Log.d(Global.LOG, "Date invalid ! Return.");
			new AlertDialog.Builder(Message_Setting_Vjet1020.this)
					.setTitle(getString(R.string.add_date))
					.setMessage(getString(R.string.we_can_use_one_date))
					.setNegativeButton(getString(R.string.ok), null).create()
					.show();
			return false;
		}
		if (ContainOn(date_need_replace, tmp)) {
			// get date format from appconfig file
			String dateformat = global.read_value_from_appconfig_file("date_format");
			if (!dateformat.equals("")) {
				Log.d(Global.LOG, "Resetup date format ! Format: " + dateformat);
				global.set_date_format_global(dateformat);
				Global.wait_a_moment(0.2f);
			}
		}

		/* check expire date. */
		if (!countExpireDateAreUsed()) {
			Log.d(Global.LOG, "Expire date invalid ! Return.");
			new AlertDialog.Builder(Message_Setting_Vjet1020.this)
					.setTitle(getString(R.string.add_expire_date))
					.setMessage(
							getString(R.string.we_can_use_one_expire_date))
					.setNegativeButton(getString(R.string.ok), null).create()
					.show();
			return false;
		}
		if (ContainOn(expdate_need_replace, tmp)) {
			// get exp date format from appconfig file
			String expdateformat = global.read_value_from_appconfig_file("expiredate_format");
			if (!expdateformat.equals("")) {
				Log.d(Global.LOG, "Resetup expire date format. Format");
				global.set_expire_date_format_global(expdateformat);
				Global.wait_a_moment(0.2f);
			}
		}

		/* check and resend counter setup */
		result1 = checkCounterStringAndSetup(tmp);
		if (!result1) {
			Log.d(Global.LOG, "Counter resetup fail! Return.");
			return false;
		}

		/* check and resend boxlot setup */
		result1 = checkBoxLotAndSetup(tmp);
		if (!result1) {
			Log.d(Global.LOG, "Boxlot resetup fail! Return.");
			return false;
		}

		/* check and resend shiftcode setup */
		result1 = checkShiftCodeAndSetup(tmp);
		if (!result1) {
			Log.d(Global.LOG, "Shiftcode resetup fail! Return.");
			return false;
		}

		/* check and resend barcode setup */
		checkBarcodeAndResetup(tmp);

		/* convert all keywords to printer codes */// 6 counter, 4 logo, 3
													// shiftcode, box-lot
		String messages_final = tmp;
		if (ContainOn(time_need_replace, messages_final)) {
			messages_final = messages_final.replace("[Time]", "`T`");
		}
		if (ContainOn(date_need_replace, messages_final)) {
			messages_final = messages_final.replace("[Date]", "`D`");
		}
		if (ContainOn(expdate_need_replace, messages_final)) {
			messages_final = messages_final.replace("[Exp_Date]", "`E`");
		}
		// Box lot brackets are split across two tokens: "[BL01:C1" opens a pair and "BL01:C2]"
		// closes it. Each half is replaced on its own, so "[BL01:C1BL01:C2]" becomes "`B00``B01`".
		if (ContainOn("\\[BL01:C1", messages_final)) {
			messages_final = messages_final.replace("[BL01:C1", "`B00`");
		}
		if (ContainOn("BL01:C2\\]", messages_final)) {
			messages_final = messages_final.replace("BL01:C2]", "`B01`");
		}
		if (ContainOn("\\[BL02:C1", messages_final)) {
			messages_final = messages_final.replace("[BL02:C1", "`B02`");
		}
		if (ContainOn("BL02:C2\\]", messages_final)) {
			messages_final = messages_final.replace("BL02:C2]", "`B03`");
		}

		// Both barcode kinds map to the same code "`R`", which is why only one barcode is allowed
		// per message.
		if (ContainOn("\\[StaticBarcode\\]", messages_final)) {
			messages_final = messages_final.replace("[StaticBarcode]", "`R`");
		}
		if (ContainOn("\\[DynamicBarcode\\]", messages_final)) {
			messages_final = messages_final.replace("[DynamicBarcode]", "`R`");
		}

		if (ContainOn("\\[S\\.Code0\\]", messages_final)) {
			messages_final = messages_final.replace("[S.Code0]", "`S0`");
		}
		if (ContainOn("\\[S\\.Code1\\]", messages_final)) {
			messages_final = messages_final.replace("[S.Code1]", "`S1`");
		}
		if (ContainOn("\\[S\\.Code2\\]", messages_final)) {
			messages_final = messages_final.replace("[S.Code2]", "`S2`");
		}

		// Logo keywords count from 1 but printer codes count from 0: "[Logo1]" becomes "`L0`" and
		// "[Logo4]" becomes "`L3`".
		for (int i = 0; i < 4; i++) {
			String key_word = "[Logo" + String.valueOf(i + 1) + "]";
			if (messages_final.contains(key_word)) {
				messages_final = messages_final.replace(key_word,
						"`L" + String.valueOf(i) + "`");
			}
		}

		if (ContainOn("\\[Counter0\\]", messages_final)) {
			messages_final = messages_final.replace("[Counter0]", "`C0`");
		}
		if (ContainOn("\\[Counter1\\]", messages_final)) {
			messages_final = messages_final.replace("[Counter1]", "`C1`");
		}
		if (ContainOn("\\[Counter2\\]", messages_final)) {
			messages_final = messages_final.replace("[Counter2]", "`C2`");
		}
		if (ContainOn("\\[Counter3\\]", messages_final)) {
			messages_final = messages_final.replace("[Counter3]", "`C3`");
		}
		if (ContainOn("\\[Counter4\\]", messages_final)) {
			messages_final = messages_final.replace("[Counter4]", "`C4`");
		}
		if (ContainOn("\\[Counter5\\]", messages_final)) {
			messages_final = messages_final.replace("[Counter5]", "`C5`");
		}

		Log.d(Global.LOG, "Message original: " + messages_final);
		// check if font_type is upper cases then convert message to upper.
		if (FONT_TYPE_INDEX == 1) {
			messages_final = messages_final.toUpperCase(Locale.getDefault());
		}
		Log.d(Global.LOG, "Message after convert: " + messages_final);

		// send to printer
		result1 = Send_UDP_Command.send_message(messages_final);
		if (!result1) {
			process_cannot_send_command_via_wifi();
			return false;
		} else {
			Global.wait_a_moment(1.5f);
			Send_UDP_Command.send_message("^1R01CS1\0");
			return true;
		}
	}

	public void turnOnWifi() {
		WifiManager turn_on = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (turn_on.isWifiEnabled()) {
			Toast.makeText(getBaseContext(), "Wifi already turn on.",
					Toast.LENGTH_SHORT).show();
		} else {
			turn_on.setWifiEnabled(true);
			Toast.makeText(getBaseContext(),
					"Wifi will turn on in few second.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Appends the message to the recent-messages file with no separator added, so callers must
	 * include one. If creating the file fails, the write is still attempted.
	 */
	void saveRecentMessages(String recentMessage) {
		File recent_m_file = new File(
				Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/" + Global.FOLDER_APPLICATION_NAME + "/",
				"recentMessagesVersion2.txt");
		// create file if it does not exist.
		if (!recent_m_file.exists()) {
			try {
				recent_m_file.createNewFile();
			} catch (IOException e1) {
				Log.d(Global.LOG, "[Error]: Cannot create recent messages file!");
				Mylan_Main_Activity.write_log("[Error]: Cannot create recent messages file!" + e1);
			}
		}

		// Append to file.
		BufferedWriter bw = null;
		try {
			Log.d(Global.LOG, "Write append to file recent messages!");
			bw = new BufferedWriter(new FileWriter(recent_m_file, true));
			bw.write(recentMessage);
			bw.close();
		} catch (IOException e) {
			Mylan_Main_Activity.write_log("[Error]: Cannot write to recent messages file!" + e);
		}

	}


    
    void readFileAndUpdateRecentMessagesListView(){   	    	
    	File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+Global.FOLDER_APPLICATION_NAME+"/","recentMessagesVersion2.txt");
    	if (!file.exists()){
    		try {
				file.createNewFile();
			} catch (IOException e) {
				Mylan_Main_Activity.write_log("[Error]: The recent messages file is not exist. Created new recent messages file!" + e); 
			}
    	}    	
    	try {
			FileInputStream inputFile = new FileInputStream(file);
			DataInputStream inputData = new DataInputStream(inputFile);
			br = new BufferedReader (new InputStreamReader(inputData));
			String stringLine;
			int i=0; 	
			numberLine = new LineNumberReader(new FileReader(file));
			// Skipping to the end makes getLineNumber report how many lines the file holds, used
			// to size both arrays before the real read. The count comes from a second reader over
			// the same file.
			numberLine.skip(Long.MAX_VALUE);    			
			// An empty file, including one just created above, shows a single "No message" entry
			// instead of saved messages.
			if (numberLine.getLineNumber()!=0){
				arrayMessage = new String[numberLine.getLineNumber()];
				arrayMessageRealContent = new String[numberLine.getLineNumber()];
				while ((stringLine = br.readLine()) != null){
					// Each saved line holds its fields joined by "#". The summary reads fields 0,
					// 1 and 6, so a line with fewer than seven fields throws
					// ArrayIndexOutOfBoundsException, which neither catch block below handles.
					String array_line_of_message[] = stringLine.split("#");
					// Example summary for the third line: "(2) -- Line 1: ...Line 2: ... ... ...".
					String mask_string = "("+String.valueOf(i) +")"+" -- Line 1: "+array_line_of_message[0]+"Line 2: "+array_line_of_message[1]+" ... "+array_line_of_message[6];
    				arrayMessage[i] = mask_string;
    				// The unsplit line is kept at the same index as its summary, so a list
    				// position maps straight back to the full message.
    				arrayMessageRealContent[i] = stringLine;
    				i++;    						
				}					
    			ArrayAdapter<String> adapter = new ArrayAdapter<String> (Message_Setting_Vjet1020.this,android.R.layout.simple_list_item_1,arrayMessage);									
    			myListRecentMessages.setAdapter(adapter);
			}else{
				arrayMessage = new String[]{"No message"};
				ArrayAdapter<String> adapter = new ArrayAdapter<String> (Message_Setting_Vjet1020.this,android.R.layout.simple_list_item_1,arrayMessage);									
    			myListRecentMessages.setAdapter(adapter);
			}			
		} catch (FileNotFoundException e) {				
			Mylan_Main_Activity.write_log("[Error]: The recent messages file \"recentMessageVersion2.txt\" not found. At folder /sdcard/"+Global.FOLDER_APPLICATION_NAME+"/");
		} catch (IOException e){
			Mylan_Main_Activity.write_log("[Error]: Has problem while try to read recent message file! Reset the program to fix this problem" + e);
		}	           
    }
    
    public void TimeSettingDialog(final EditText line_edittext, final String keyword){
    	View addtimeview=LayoutInflater.from(Message_Setting_Vjet1020.this).inflate(R.layout.time_format_vjet1020, null);
    	final EditText timeformat_edittext=(EditText) addtimeview.findViewById(R.id.time_format_edittext);
    	final Global globalTimeFormat= new Global(getApplicationContext());
    	String timeformatsaved=globalTimeFormat.read_value_from_appconfig_file("time_format");
    	// A saved format wins; an empty value falls back to the default "hh:mm:ss tt".
    	if (timeformatsaved.length()>0){
    		timeformat_edittext.setText(timeformatsaved);
    	}else{
    		timeformat_edittext.setText("hh:mm:ss tt");
    	}
    	new AlertDialog.Builder(Message_Setting_Vjet1020.this).setTitle(getString(R.string.time_format)).setView(addtimeview).setPositiveButton(getString(R.string.insert), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String timeformat_str=timeformat_edittext.getText().toString();				
				// The keyword is inserted and the format saved only when the format passes;
				// otherwise the error dialog reopens this dialog with the same target and keyword.
				if (CheckTimeFormat(timeformat_str)){
					insertText(line_edittext, keyword);
					globalTimeFormat.save_value_to_appconfig_file("time_format", timeformat_str);
				}else{
					DialogTimeFormatInvalid(line_edittext, keyword);
				}
			}
		}).setNegativeButton(getString(R.string.cancel), null).create().show();   	
    }
    public void DateSettingDialog(final EditText line_edt, final String keyword){
    	View date_format_dialog = LayoutInflater.from(this).inflate(R.layout.date_format_vjet1020, null);
    	final Global globalDateFormat = new Global(getApplicationContext());
    	final EditText date_format_inputtext = (EditText) date_format_dialog.findViewById(R.id.date_format_edittext);
    	String date_saved_format = globalDateFormat.read_value_from_appconfig_file("date_format");
		if (date_saved_format.length()!=0){
			date_format_inputtext.setText(date_saved_format);
		}else{
			date_format_inputtext.setText("dd-mm-yyyy");
		}
    	new AlertDialog.Builder(this)
    	
    	.setView(date_format_dialog)
    	.setTitle(getString(R.string.date_format))
    	.setPositiveButton(getString(R.string.insert), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String date_format_str = date_format_inputtext.getText().toString();
				if (CheckDateFormat(date_format_str)){
					Message_Setting_Vjet1020.insertText(line_edt, keyword);
					globalDateFormat.save_value_to_appconfig_file("date_format", date_format_str);
				}else{
					// True makes the error dialog reopen the plain date dialog instead of the
					// expire date one.
					DialogDateFormatInvalid(line_edt, keyword, true);
				}
			}
		}).setNegativeButton(getString(R.string.cancel), null)
    	.create().show();  	
    }
    
    public boolean CheckDateFormat(String date_format_input){
    	boolean result=true;
    	if (date_format_input.trim().equals("")){
    		result=false;
    	}else{
    		String date_format_input_uppercase = date_format_input.toUpperCase(Locale.ENGLISH);
    		if (date_format_input_uppercase.contains("J") && result==true){
    			// The rules below are checked only while result is still true, so the first
    			// failing letter decides and the rest are skipped. Letters are counted on the
    			// upper-cased copy, so "dd" and "DD" are treated alike.
    			int count_j=StringUtils.countMatches(date_format_input_uppercase, "J");
        		// A "J" run must be exactly three long and unbroken, e.g. "JJJ-YYYY" passes, "JJ"
        		// or "JJ-J" fail.
        		if (count_j==3){
        			if (!CheckPostionOfCharacterContinous(date_format_input_uppercase, "J")){
        				result=false;
        			}
        		}else{
        			result=false;
        		}    			
    		}
    		if (date_format_input_uppercase.contains("D") && result==true){
    			int count_d=StringUtils.countMatches(date_format_input_uppercase, "D");
        		// Day takes one or two letters, month one to three, year two or four; any other
        		// count rejects the whole format.
        		if (count_d>=1 && count_d<=2){
        			if (!CheckPostionOfCharacterContinous(date_format_input_uppercase, "D")){
        				result=false;
        			}
        		}else{
        			result=false;
        		}    			
    		}
    		if (date_format_input_uppercase.contains("M") && result==true){
    			int count_m=StringUtils.countMatches(date_format_input_uppercase, "M");
        		if (count_m>=1 && count_m<=3){
        			if (!CheckPostionOfCharacterContinous(date_format_input_uppercase, "M")){
        				result=false;
        			}
        		}else{
        			result=false;
        		}    			
    		}    		
    		if (date_format_input_uppercase.contains("Y") && result==true){
    			int count_y=StringUtils.countMatches(date_format_input_uppercase, "Y");
        		if (count_y==2 || count_y==4){
        			if (!CheckPostionOfCharacterContinous(date_format_input_uppercase, "Y")){
        				result=false;
        			}
        		}else{
        			result=false;
        		}    			
    		}
    	}
    	    	
    	return(result);
    }
    /**
     * reshow_dialog_date picks which dialog returns after the error: true for the date dialog,
     * false for the expire date dialog.
     */
    public void DialogDateFormatInvalid(final EditText line_edt,final String keyword, final boolean reshow_dialog_date){
    	new AlertDialog.Builder(Message_Setting_Vjet1020.this)
    	.setTitle(R.string.date_format)
    	.setMessage(R.string.date_format_invalid)
    	.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (reshow_dialog_date){
					DateSettingDialog(line_edt, keyword);
				}else{
					ExpireDateSettingDialog(line_edt, keyword);
				}							
			}
		}).create().show();
    }
    
    public boolean CheckPostionOfCharacterContinous(String word, String char_guess){
    	// Stays false for a blank word, a blank char_guess or a letter that never occurs.
    	boolean result=false;
    	if (word.trim().equals("") || char_guess.trim().equals("")){    		
    	}else{
    		ArrayList<Integer> list = new ArrayList<Integer>();
        	// Collects every index of char_guess in word, in ascending order, e.g. "dd-mm-dd" with
        	// "d" gives 0, 1, 6.
        	for(int index=word.indexOf(char_guess);index>=0;index=word.indexOf(char_guess,index+1))
        	{
        		list.add(index);
        	} 	
        	
        	if (list.size()<1){
        		result = false; // no character to check
        	}else if (list.size()==1){
        		result = true;
        	}else{     
        		result = true;
        		// Walks neighbouring indices from the end; any gap above one means the letter
        		// appears in two separate runs, e.g. 1 to 6 above fails. Adjacent indices such as
        		// 0, 1 keep the result true.
        		for (int i=list.size()-1;i>0;i--)
        		{    
        				int sub=list.get(i)-list.get(i-1);
        				if (sub>1){
        					result = false;
        					break;
        				}   			
        		}    		
        	}
    	}
    	
    	return (result);					
    }
    
    /**
     * Unlike the date check, letters are case sensitive: "H" is 24-hour, "h" is 12-hour, and the
     * two must not be mixed.
     */
    public boolean CheckTimeFormat(String time_format_input){
    	boolean result = true;
    	if (time_format_input.trim().equals("")){
    		
    		result = false;
    	}else{
    		if (time_format_input.contains("H") && result){
    			// A 24-hour format cannot carry the "t" marker, so "HH:mm tt" is rejected.
    			if (time_format_input.contains("h") || time_format_input.contains("t")){
    				result=false;
    			}  
    			if (result){
    				int count_h_uppercase=StringUtils.countMatches(time_format_input, "H");
    	    		if (count_h_uppercase>=1 && count_h_uppercase<=2){
    	    			if (!CheckPostionOfCharacterContinous(time_format_input, "H")){
    	    				result=false;
    	    			}
    	    		}else{
    	    			result=false;
    	    		}   
    			}   			 			
    		}
    		if (time_format_input.contains("h") && result){
    			if (time_format_input.contains("H")){
    				result=false;
    			}  
    			if (result){
    				int count_h_lowercase=StringUtils.countMatches(time_format_input, "h");
        			if (count_h_lowercase>=1 && count_h_lowercase<=2){
        				if (!CheckPostionOfCharacterContinous(time_format_input, "h")){
        					result=false;
        				}
        			}else{
        				result=false;
        			}
    			}        			
    		}
    		if (time_format_input.contains("m") && result){   			
    			int count_m=StringUtils.countMatches(time_format_input, "m");
    			if (count_m>=1 && count_m<=2){
    				if (!CheckPostionOfCharacterContinous(time_format_input, "m")){
    					result=false;
    				}
    			}else{
    				result=false;
    			}    			  			
    		}
    		if (time_format_input.contains("s") && result){
    			int count_s=StringUtils.countMatches(time_format_input, "s");
    			if (count_s>=1 && count_s<=2){
    				if (!CheckPostionOfCharacterContinous(time_format_input, "s")){
    					result=false;
    				}
    			}else{
    				result=false;
    			}    			  			
    		}
    		// The "t" marker needs a 12-hour "h", must close the format with "tt", and must occur
    		// exactly twice in one run, e.g. "hh:mm:ss tt" passes while "hh tt:mm" fails.
    		if (time_format_input.contains("t") && result){
    			if (time_format_input.contains("H")){
    				result=false;
    			}
    			// These three checks do not stop early; any one of them alone clears result, and
    			// the count check below runs only if all passed.
    			if (!time_format_input.contains("h")){
    				result=false;
    			}
    			if (!time_format_input.endsWith("tt")){
    				result=false;
    			}
    			if (result){
    				int count_t= StringUtils.countMatches(time_format_input, "t");
        			if (count_t!=2){
        				result=false;
        			}else{
        				if (!CheckPostionOfCharacterContinous(time_format_input, "t")){
        					result=false;
        				}        				
        			}        			
    			}
    			    			  			
    		}    		
    	}    	    	
    	return(result);    	
    }
    
    public void DialogTimeFormatInvalid(final EditText line_edt,final String keyword){
    	new AlertDialog.Builder(Message_Setting_Vjet1020.this)
    	.setTitle(R.string.time_format)
    	.setMessage(R.string.time_format_invalid)
    	.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				TimeSettingDialog(line_edt, keyword);				
			}
		}).create().show();
    }
    
    public void ExpireDateSettingDialog(final EditText line_edt, final String keyword){
    	View expire_view = LayoutInflater.from(this).inflate(R.layout.expire_date, null);
    	final Global globalExpireDate = new Global(getApplicationContext());
    	final EditText expire_value = (EditText) expire_view.findViewById(R.id.expire_date_value);
		final EditText expire_date_format_editText = (EditText) expire_view.findViewById(R.id.expire_date_format_edittext);  
    	// On isPrinters1000 the format field is disabled and nothing is loaded from config, so it
    	// stays empty and Insert always ends in the information dialog.
    	if(Global.isPrinters1000){
    		expire_date_format_editText.setHint(getString(R.string.disable));
			expire_date_format_editText.setEnabled(false);
    	}else{
    		expire_date_format_editText.setHint(getString(R.string.ex_dd_mm_yyyy));
			expire_date_format_editText.setEnabled(true);
			String exp_data_str = globalExpireDate.read_value_from_appconfig_file("expiredate_format");
			if (exp_data_str.length()!=0){
				// The saved value has the form "days#format", e.g. "30#dd-mm-yyyy". A value with
				// no "#" has no element 1 and throws here. If the format part is empty the fields
				// are left blank.
				String exp_array[] = exp_data_str.split("#");
				if (!exp_array[1].equals("")){
					expire_value.setText(exp_array[0]);
					expire_date_format_editText.setText(exp_array[1]);
				}
			}else{
				expire_value.setText("30");
				expire_date_format_editText.setText("dd-mm-yyyy");
			}
    	}
    	new AlertDialog.Builder(Message_Setting_Vjet1020.this)
    	.setTitle(getString(R.string.expire_date_format))
    	.setPositiveButton(getString(R.string.insert), new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {	
				String expire_number = expire_value.getText().toString();
				String expire_format = expire_date_format_editText.getText().toString();
				// Empty days or format, or more than 3650 days, shows the limit message and
				// reopens this dialog. The length test comes first, so Long.valueOf never sees
				// an empty string; any other text that is not a number still throws
				// NumberFormatException.
				if (expire_number.length()==0 || expire_format.length()==0 || Long.valueOf(expire_number)>3650){
					new AlertDialog.Builder(Message_Setting_Vjet1020.this)
			    	.setTitle(getString(R.string.information))
			    	.setMessage(getString(R.string.the_maximum_of_expire_date)+Global.PRIVATE_LABLE_VJET1020+" "+ getString(R.string.expire_date_format_must_to_input))
			    	.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {			
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ExpireDateSettingDialog(line_edt, keyword);
						}
					}).create().show();										
				}else{
					// The expire format follows the date rules; on failure, false sends the error
					// dialog back to the expire date dialog.
					if (CheckDateFormat(expire_format)){
						insertText(line_edt, keyword);
						// Saved as "days#format", the same form read back above.
						globalExpireDate.save_value_to_appconfig_file("expiredate_format",String.valueOf(expire_number)+"#"+expire_format);
					}else{
						DialogDateFormatInvalid(line_edt, keyword, false);
					}
				}							
			}
		}).setNegativeButton(getString(R.string.ok), null).setView(expire_view).create().show();    	    
    }
    
    /**
     * Only the focused line among the six fields receives the keyword; if none has focus, the
     * choice does nothing.
     */
    public void DateExpireDateInsertDialog(){
    	new AlertDialog.Builder(this).setTitle(getString(R.string.select_type_of_date))    	
    	.setPositiveButton(getString(R.string.date), new DialogInterface.OnClickListener() {    		
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// "[Date]" and "[Exp_Date]" are the keywords placed into the line text; each
				// dialog opens only when date_can_insert or expire_date_can_insert allows it.
				String date_keyword="[Date]";
				if (line1_edt.isFocused()){
					if (date_can_insert()){
						DateSettingDialog(line1_edt, date_keyword);
					}					
				}else if (line2_edt.isFocused()){
					if (date_can_insert()){
						DateSettingDialog(line2_edt, date_keyword);
					}					
				}else if (line3_edt.isFocused()){
					if (date_can_insert()){
						DateSettingDialog(line3_edt, date_keyword);					
					}					
				}else if (line4_edt.isFocused()){
					if (date_can_insert()){
						DateSettingDialog(line4_edt, date_keyword);					
					}					
				}else if (line5_edt.isFocused()){
					if (date_can_insert()){
						DateSettingDialog(line5_edt, date_keyword);					
					}					
				}else if (line6_edt.isFocused()){
					if (date_can_insert()){
						DateSettingDialog(line6_edt, date_keyword);					
					}					
				} 					
			}
		}).setNeutralButton(getString(R.string.expire_date), new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {	
				String keyword = "[Exp_Date]";
				if (line1_edt.isFocused()){
					if (expire_date_can_insert()){
						ExpireDateSettingDialog(line1_edt, keyword);
					}					
				}else if (line2_edt.isFocused()){
					if (expire_date_can_insert()){
						ExpireDateSettingDialog(line2_edt, keyword);
					}					
				}else if (line3_edt.isFocused()){
					if (expire_date_can_insert()){
						ExpireDateSettingDialog(line3_edt, keyword);					
					}					
				}else if (line4_edt.isFocused()){
					if (expire_date_can_insert()){
						ExpireDateSettingDialog(line4_edt, keyword);					
					}					
				}else if (line5_edt.isFocused()){
					if (expire_date_can_insert()){
						ExpireDateSettingDialog(line5_edt, keyword);				
					}					
				}else if (line6_edt.isFocused()){
					if (expire_date_can_insert()){
						ExpireDateSettingDialog(line6_edt, keyword);					
					}					
				}
			}
		}).setNegativeButton(getString(R.string.cancel), null).create().show();
    }    

	public void CounterSettingDialog(){
		LayoutInflater counter_build = LayoutInflater.from(this);
        final View counter_view = counter_build.inflate(R.layout.counter_vjet1020, null);
        final RadioButton radio_counter0 = (RadioButton)counter_view.findViewById(R.id.c0);
        final RadioButton radio_counter1 = (RadioButton)counter_view.findViewById(R.id.c1);
        final RadioButton radio_counter2 = (RadioButton)counter_view.findViewById(R.id.c2);
        final RadioButton radio_counter3 = (RadioButton)counter_view.findViewById(R.id.c3);
        final RadioButton radio_counter4 = (RadioButton)counter_view.findViewById(R.id.c4);
        final RadioButton radio_counter5 = (RadioButton)counter_view.findViewById(R.id.c5);
    	final EditText startpoint = (EditText) counter_view.findViewById(R.id.startpoint_edt);
    	final EditText currentpoint_edt = (EditText) counter_view.findViewById(R.id.current_value1);
    	final EditText resetpoint_edt = (EditText) counter_view.findViewById(R.id.reset_point1);
    	final EditText countstep_edt  = (EditText) counter_view.findViewById(R.id.count_step1);
    	final Switch fillzero_switchbtn  = (Switch) counter_view.findViewById(R.id.fill_zero1);
    	final Switch direction_switchbtn = (Switch) counter_view.findViewById(R.id.direction_1);
    	
    	final Global global12 = new Global(getApplicationContext());
		// Configs are reloaded every time the dialog opens and again whenever the selection
		// changes, so the fields show the current contents of Global.counter_array_global and not
		// a copy from an earlier dialog.
		global12.LoadCounterConfigFile();
		
    	// The dialog always opens on counter 0, whatever counter was selected before, so the
    	// fields shown here match index 0 until another radio button is picked.
    	counter_number_selected = 0;
    	// The stored record for a counter is "start#current#reset#step#fillzero#direction". Only a
    	// record that is neither "NotConfigCounter" nor empty is split, and the code then reads
    	// indexes 0 to 5, so a record with fewer than six '#'-separated parts makes those reads
    	// throw.
    	if (!Global.counter_array_global[counter_number_selected].equals("NotConfigCounter") && Global.counter_array_global[counter_number_selected].length() != 0) {
				 //config counter...
				 Log.d(Global.LOG, "Counter have config...reload config...data: " + Global.counter_array_global[counter_number_selected]);
				 String[] array_counter_data = Global.counter_array_global[counter_number_selected].split("#");
				 startpoint.setText(array_counter_data[0]);
				 currentpoint_edt.setText(array_counter_data[1]);
				 resetpoint_edt.setText(array_counter_data[2]);
				 countstep_edt.setText(array_counter_data[3]);
				 //fill zero				
				 if (array_counter_data[4].equals("1") ) {
					 fillzero_switchbtn.setChecked(true);
				 } else {
					 fillzero_switchbtn.setChecked(false);
				 }
				 //direction
				 if (array_counter_data[5].equals("0") ) {
					 direction_switchbtn.setChecked(true);
				 } else {
					 direction_switchbtn.setChecked(false);
				 }
			} else  {
				 // An unconfigured counter gets blank fields and both switches off. Pressing
				 // insert with blank fields then goes to the invalid-data dialog instead of saving
				 // anything.
				 startpoint.setText("");
				 currentpoint_edt.setText("");
				 resetpoint_edt.setText("");
				 countstep_edt.setText("");
				 fillzero_switchbtn.setChecked(false);
				 direction_switchbtn.setChecked(false);
			}
			
    	radio_counter0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    		@Override
    		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    			// This fires both when the button becomes checked and when it becomes unchecked.
    			// The isChecked test means only the newly selected counter loads its config and
    			// moves counter_number_selected. The other five listeners follow the same pattern
    			// for their own index.
    			if (radio_counter0.isChecked()) {
    				counter_number_selected = 0;
    				global12.LoadCounterConfigFile();
    				if (!Global.counter_array_global[counter_number_selected].equals("NotConfigCounter") && Global.counter_array_global[counter_number_selected].length() != 0) {
    					//config counter...
    					String[] array_counter_data = Global.counter_array_global[counter_number_selected].split("#");
	    				startpoint.setText(array_counter_data[0]);
	    				currentpoint_edt.setText(array_counter_data[1]);
	    				resetpoint_edt.setText(array_counter_data[2]);
	    				countstep_edt.setText(array_counter_data[3]);
	    				//fill zero
	    				if (array_counter_data[4].equals("1") ) {
	    					 fillzero_switchbtn.setChecked(true);
	    				 } else {
	    					 fillzero_switchbtn.setChecked(false);
	    				 }
	    				//direction
	    				if (array_counter_data[5].equals("0") ) {
	    					 direction_switchbtn.setChecked(true);
	    				 } else {
	    					 direction_switchbtn.setChecked(false);
	    				 }
    				} else  {
    					startpoint.setText("");
	   				 	currentpoint_edt.setText("");
	   				 	resetpoint_edt.setText("");
	   				 	countstep_edt.setText("");
	   				 	fillzero_switchbtn.setChecked(false);
	   				 	direction_switchbtn.setChecked(false);
    				}
    			}
    		}
    	});
		
    	radio_counter1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    		@Override
    		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    			if (radio_counter1.isChecked()) {
    				counter_number_selected = 1;
    				global12.LoadCounterConfigFile();
    				if (!Global.counter_array_global[counter_number_selected].equals("NotConfigCounter") && Global.counter_array_global[counter_number_selected].length() != 0) {
    					//config counter...
    					String[] array_counter_data = Global.counter_array_global[counter_number_selected].split("#");
	    				startpoint.setText(array_counter_data[0]);
	    				currentpoint_edt.setText(array_counter_data[1]);
	    				resetpoint_edt.setText(array_counter_data[2]);
	    				countstep_edt.setText(array_counter_data[3]);
	    				//fill zero
	    				if (array_counter_data[4].equals("1") ) {
	    					 fillzero_switchbtn.setChecked(true);
	    				 } else {
	    					 fillzero_switchbtn.setChecked(false);
	    				 }
	    				//direction
	    				if (array_counter_data[5].equals("0") ) {
	    					 direction_switchbtn.setChecked(true);
	    				 } else {
	    					 direction_switchbtn.setChecked(false);
	    				 }
    				} else  {
    					startpoint.setText("");
	   				 	currentpoint_edt.setText("");
	   				 	resetpoint_edt.setText("");
	   				 	countstep_edt.setText("");
	   				 	fillzero_switchbtn.setChecked(false);
	   				 	direction_switchbtn.setChecked(false);
    				}
    			}
    		}
    	});
		
    	radio_counter2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    		@Override
    		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    			if (radio_counter2.isChecked()) {
    				counter_number_selected = 2;
    				global12.LoadCounterConfigFile();
    				if (!Global.counter_array_global[counter_number_selected].equals("NotConfigCounter") && Global.counter_array_global[counter_number_selected].length() != 0) {
    					//config counter...
    					String[] array_counter_data = Global.counter_array_global[counter_number_selected].split("#");
	    				startpoint.setText(array_counter_data[0]);
	    				currentpoint_edt.setText(array_counter_data[1]);
	    				resetpoint_edt.setText(array_counter_data[2]);
	    				countstep_edt.setText(array_counter_data[3]);
	    				//fill zero
	    				if (array_counter_data[4].equals("1") ) {
	    					 fillzero_switchbtn.setChecked(true);
	    				 } else {
	    					 fillzero_switchbtn.setChecked(false);
	    				 }
	    				//direction
	    				if (array_counter_data[5].equals("0") ) {
	    					 direction_switchbtn.setChecked(true);
	    				 } else {
	    					 direction_switchbtn.setChecked(false);
	    				 }
    				} else  {
    					startpoint.setText("");
	   				 	currentpoint_edt.setText("");
	   				 	resetpoint_edt.setText("");
	   				 	countstep_edt.setText("");
	   				 	fillzero_switchbtn.setChecked(false);
	   				 	direction_switchbtn.setChecked(false);
    				}
    			}
    		}
    	});
		
    	radio_counter3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    		@Override
    		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    			if (radio_counter3.isChecked()) {
    				counter_number_selected = 3;
    				global12.LoadCounterConfigFile();
    				if (!Global.counter_array_global[counter_number_selected].equals("NotConfigCounter") && Global.counter_array_global[counter_number_selected].length() != 0) {
    					//config counter...
    					String[] array_counter_data = Global.counter_array_global[counter_number_selected].split("#");
	    				startpoint.setText(array_counter_data[0]);
	    				currentpoint_edt.setText(array_counter_data[1]);
	    				resetpoint_edt.setText(array_counter_data[2]);
	    				countstep_edt.setText(array_counter_data[3]);
	    				//fill zero
	    				if (array_counter_data[4].equals("1") ) {
	    					 fillzero_switchbtn.setChecked(true);
	    				 } else {
	    					 fillzero_switchbtn.setChecked(false);
	    				 }
	    				//direction
	    				if (array_counter_data[5].equals("0") ) {
	    					 direction_switchbtn.setChecked(true);
	    				 } else {
	    					 direction_switchbtn.setChecked(false);
	    				 }
    				} else  {
    					startpoint.setText("");
	   				 	currentpoint_edt.setText("");
	   				 	resetpoint_edt.setText("");
	   				 	countstep_edt.setText("");
	   				 	fillzero_switchbtn.setChecked(false);
	   				 	direction_switchbtn.setChecked(false);
    				}
    			}
    		}
    	});
		
    	radio_counter4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    		@Override
    		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    			if (radio_counter4.isChecked()) {
    				counter_number_selected = 4;
    				global12.LoadCounterConfigFile();
    				if (!Global.counter_array_global[counter_number_selected].equals("NotConfigCounter") && Global.counter_array_global[counter_number_selected].length() != 0) {
    					//config counter...
    					String[] array_counter_data = Global.counter_array_global[counter_number_selected].split("#");
	    				startpoint.setText(array_counter_data[0]);
	    				currentpoint_edt.setText(array_counter_data[1]);
	    				resetpoint_edt.setText(array_counter_data[2]);
	    				countstep_edt.setText(array_counter_data[3]);
	    				//fill zero
	    				if (array_counter_data[4].equals("1") ) {
	    					 fillzero_switchbtn.setChecked(true);
	    				 } else {
	    					 fillzero_switchbtn.setChecked(false);
	    				 }
	    				//direction
	    				if (array_counter_data[5].equals("0") ) {
	    					 direction_switchbtn.setChecked(true);
	    				 } else {
	    					 direction_switchbtn.setChecked(false);
	    				 }
    				} else  {
    					startpoint.setText("");
	   				 	currentpoint_edt.setText("");
	   				 	resetpoint_edt.setText("");
	   				 	countstep_edt.setText("");
	   				 	fillzero_switchbtn.setChecked(false);
	   				 	direction_switchbtn.setChecked(false);
    				}
    			}
    		}
    	});
		
    	radio_counter5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    		@Override
    		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    			if (radio_counter5.isChecked()) {
    				counter_number_selected = 5;
    				global12.LoadCounterConfigFile();
    				if (!Global.counter_array_global[counter_number_selected].equals("NotConfigCounter") && Global.counter_array_global[counter_number_selected].length() != 0) {
    					//config counter...
    					String[] array_counter_data = Global.counter_array_global[counter_number_selected].split("#");
	    				startpoint.setText(array_counter_data[0]);
	    				currentpoint_edt.setText(array_counter_data[1]);
	    				resetpoint_edt.setText(array_counter_data[2]);
	    				countstep_edt.setText(array_counter_data[3]);
	    				//fill zero
	    				if (array_counter_data[4].equals("1") ) {
	    					 fillzero_switchbtn.setChecked(true);
	    				 } else {
	    					 fillzero_switchbtn.setChecked(false);
	    				 }
	    				//direction
	    				if (array_counter_data[5].equals("0") ) {
	    					 direction_switchbtn.setChecked(true);
	    				 } else {
	    					 direction_switchbtn.setChecked(false);
	    				 }
    				} else  {
    					startpoint.setText("");
	   				 	currentpoint_edt.setText("");
	   				 	resetpoint_edt.setText("");
	   				 	countstep_edt.setText("");
	   				 	fillzero_switchbtn.setChecked(false);
	   				 	direction_switchbtn.setChecked(false);
    				}
    			}
    		}
    	});
		
    	new AlertDialog.Builder(this)
		.setTitle(getString(R.string.counter))
		.setView(counter_view)
		.setPositiveButton(getString(R.string.insert), new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			if (startpoint.getText().toString().length() != 0 && 
			    currentpoint_edt.getText().toString().length() != 0 && 
			   	resetpoint_edt.getText().toString().length() != 0 && 
				countstep_edt.getText().toString().length() != 0) {
					// Every field is non-empty here and each is read as a long, so a number past the
					// int range reaches the range check below; text that is not a number still throws.
					long step_int = Long.valueOf(countstep_edt.getText().toString());
					long start_int = Long.valueOf(startpoint.getText().toString());
					long reset_int = Long.valueOf(resetpoint_edt.getText().toString());
					long current_int = Long.valueOf(currentpoint_edt.getText().toString());
					// Step must be 1..250 and start, reset and current must each be 0..2000000000.
					// Because these are longs, an entry like 3000000000 parses and fails this
					// check instead of throwing.
					if (step_int > 0 && step_int <=250 && start_int >= 0 && start_int <= 2000000000L && reset_int >=0 && reset_int <= 2000000000L && current_int >= 0 && current_int <= 2000000000L) {
						int direction;
						// Checked maps to direction 0. This is the same mapping used when a stored
						// field 5 of "0" checks the switch on load, so saving and reloading keep
						// the switch state.
						if (direction_switchbtn.isChecked()) {
							direction = 0;
			    		} else {
			    			direction = 1;
			    		}
						// With direction 0 the counter runs start up to reset, so start < reset
						// and start <= current <= reset. With direction 1 it runs down, so start >
						// reset and start >= current >= reset. Equal start and reset are always
						// rejected. Example: direction 0, start 10, reset 100 accepts current 10
						// to 100; current 5 or 150 fails.
						if (	(direction == 0 && start_int > reset_int) 
							|| (direction == 1 && start_int < reset_int) 
							|| start_int == reset_int 
							|| ( direction == 0 && current_int < start_int) 
							|| ( direction == 0 && current_int > reset_int) 
							|| (direction == 1 && current_int > start_int) 
							|| (direction == 1 && current_int < reset_int)) {
							Log.d(Global.LOG, "Fail logic value UP and DOWN");
							// Invalid input is not saved. CounterInvalidDataDialog reopens this
							// dialog, and because a fresh load runs on open, the user's typed
							// values are replaced by the stored config for counter 0.
							CounterInvalidDataDialog();
						} else {
							// counternumber is taken from the radio buttons, while the placeholder
							// inserted below uses counter_number_selected. The two agree because
							// each listener sets that field when its button becomes checked.
							String counternumber       = "0";
							String counterdirection    = "0";
							String counterfillzero     = "0";
							if (radio_counter0.isChecked() ) {
								counternumber = "0";
							} else if (radio_counter1.isChecked() ) {
								counternumber = "1";
							} else if (radio_counter2.isChecked() ) {
								counternumber = "2";
							} else if (radio_counter3.isChecked() ) {
								counternumber = "3";
							} else if (radio_counter4.isChecked() ) {
								counternumber = "4";
							} else if (radio_counter5.isChecked() ) {
								counternumber = "5";
							}
							if (direction_switchbtn.isChecked()) {
								counterdirection = "0";
							} else {
								counterdirection = "1";
							}
							if (fillzero_switchbtn.isChecked()) {
								counterfillzero = "1";
							} else {
								counterfillzero = "0";
							}
							// The last two arguments, true and false, are passed as given. A false
							// return is treated as a failure to send the command over Wi-Fi, and
							// in that case no placeholder is inserted.
							if (!global12.SetCounterSingle_Global(counternumber, counterdirection, counterfillzero, countstep_edt.getText().toString(), startpoint.getText().toString(), currentpoint_edt.getText().toString(), resetpoint_edt.getText().toString(), true, false)) {
								process_cannot_send_command_via_wifi();
							} else {
								// The array entry is checked again after a successful set. The
								// placeholder "[CounterN]" is inserted only if the entry is no
								// longer "NotConfigCounter"; otherwise the counter is reported as
								// not available.
								if (!Global.counter_array_global[counter_number_selected].equals("NotConfigCounter")) {
									insertCounterString("[Counter" + String.valueOf(counter_number_selected) + "]");
								} else {
									CounterNotAvailableDialog();
								}
							}
						}
					} else {
						Log.d(Global.LOG, "Fail step 0-250, start 0-2B, reset 0-2B");
						CounterInvalidDataDialog();
					}
			} else {
				Log.d(Global.LOG, "Fail data is empty");
				CounterInvalidDataDialog();
			}
		}
	}).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {}
	}).create().show();
    }
	//invalid data  
	public void CounterInvalidDataDialog(){
    	new AlertDialog.Builder(this)
    	.setTitle(getString(R.string.counter_setting) + "                                                    ")
    	.setMessage(getString(R.string.counter_invalid_data))
    	.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			CounterSettingDialog();
    		}
    	}).create().show();
    }
    //not available counter
    public void CounterNotAvailableDialog(){
    	new AlertDialog.Builder(this).setTitle(getString(R.string.counter))
    	.setMessage(getString(R.string.counter) + " " + String.valueOf(counter_number_selected) + " " + getString(R.string.counter_is_not_available) )
    	.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			CounterSettingDialog();
    		}
    	}).create().show();
    }
    //onclick counter button - select box lot or single   
	public void CounterBoxLotInsertDialog(){
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.select_counters))
		.setPositiveButton(getString(R.string.single_on_dialog), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (!isEmptyCounterArray()) {
					//with counter array
					CounterSettingDialog();
				} else {
					CounterSettingDialog();
				}
			}
		}).setNeutralButton(getString(R.string.box_lot), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				BoxlotSettingDialog();
			}
		}).setNegativeButton(getString(R.string.cancel), null).create().show();
	}
	


    /**
     * Shows the box-lot editor for two counters in one of two slots. On a valid insert it saves
     * the counter pair and inserts a slot placeholder into the message; on invalid input it
     * reports the error and reopens the editor.
     */
    public void BoxlotSettingDialog() {
        LayoutInflater botlotbuild = LayoutInflater.from(this);

        View boxlot_view = botlotbuild.inflate(R.layout.boxlot, null);

        final RadioButton boxlot1_radiobtn = (RadioButton) boxlot_view.findViewById(R.id.boxlot1_radiobtn);
        final RadioButton boxlot2_radiobtn = (RadioButton) boxlot_view.findViewById(R.id.boxlot2_radiobtn);

        final EditText start1_edt = (EditText) boxlot_view.findViewById(R.id.start_point1);
        final EditText current1_edt = (EditText) boxlot_view.findViewById(R.id.startpoint);
        final EditText reset1_edt = (EditText) boxlot_view.findViewById(R.id.reset_point1);
        final EditText countsetp1_edt = (EditText) boxlot_view.findViewById(R.id.count_step1);
        final Switch fillzero1_sw = (Switch) boxlot_view.findViewById(R.id.fill_zero1);
        final Switch direction1_sw = (Switch) boxlot_view.findViewById(R.id.direction_1);

        final EditText start2_edt = (EditText) boxlot_view.findViewById(R.id.start_point2);
        final EditText current2_edt = (EditText) boxlot_view.findViewById(R.id.current_value2);
        final EditText reset2_edt = (EditText) boxlot_view.findViewById(R.id.reset_point2);
        final EditText countsetp2_edt = (EditText) boxlot_view.findViewById(R.id.count_step2);
        final Switch fillzero2_sw = (Switch) boxlot_view.findViewById(R.id.fill_zero2);
        final Switch direction2_sw = (Switch) boxlot_view.findViewById(R.id.direction_2);


        // The stored config is loaded into the static Global.box_lot_array_global before any field
        // is filled. The listeners below read that array directly.
        final Global global11 = new Global(getApplicationContext());
        global11.LoadBoxLotConfigFile();

        // The form is filled here only if the first slot's radio button starts out checked.
        // Otherwise the fields keep their layout values until a radio button changes.
        if (boxlot1_radiobtn.isChecked()) {
            // A slot counts as unconfigured when either of its two counter strings is the marker
            // "NotConfigBoxLot" or is empty. In that case both counters get defaults, even if only
            // one string is missing.
            if (Global.box_lot_array_global[0].equals("NotConfigBoxLot") || Global.box_lot_array_global[1].equals("NotConfigBoxLot") ||
                    Global.box_lot_array_global[0].length() == 0 || Global.box_lot_array_global[1].length() == 0) {

                // Defaults shown for an unconfigured slot: count up from 1 to 999 with step 1 and
                // no zero fill. These defaults pass the save checks unchanged.
                start1_edt.setText("1");
                current1_edt.setText("1");
                reset1_edt.setText("999");
                countsetp1_edt.setText("1");
                fillzero1_sw.setChecked(false);
                direction1_sw.setChecked(true);

                start2_edt.setText("1");
                current2_edt.setText("1");
                reset2_edt.setText("999");
                countsetp2_edt.setText("1");
                fillzero2_sw.setChecked(false);
                direction2_sw.setChecked(true);

            }else {
                // Each stored counter is a "#"-joined record read by position: start, current,
                // reset, step, fill zero, direction. At least six fields are required, otherwise
                // the index reads below throw ArrayIndexOutOfBoundsException. Example:
                // "1#1#999#1#0#0" gives start 1, current 1, reset 999, step 1, fill zero off,
                // direction switch on.
                String[] array_counter = Global.box_lot_array_global[0].split("#");

                start1_edt.setText(array_counter[0]);
                current1_edt.setText(array_counter[1]);
                reset1_edt.setText(array_counter[2]);
                countsetp1_edt.setText(array_counter[3]);
		
		 // Fill zero is on only for the exact text "1"; any other value turns the switch off.
		 if (array_counter[4].equals("1")) {
                    fillzero1_sw.setChecked(true);
                }else {
                    fillzero1_sw.setChecked(false);
                }
		
                // The direction encoding is inverted relative to fill zero: "0" turns the switch
                // on and any other value turns it off. The save path writes back the same way,
                // with the switch on giving "0".
                if (array_counter[5].equals("0")) {
                    direction1_sw.setChecked(true);
                }else {
                    direction1_sw.setChecked(false);
                }

                array_counter = Global.box_lot_array_global[1].split("#");

                start2_edt.setText(array_counter[0]);
                current2_edt.setText(array_counter[1]);
                reset2_edt.setText(array_counter[2]);
                countsetp2_edt.setText(array_counter[3]);
		
		 if (array_counter[4].equals("1")) {
                    fillzero2_sw.setChecked(true);
                }else {
                    fillzero2_sw.setChecked(false);
                }
		
                if (array_counter[5].equals("0")) {
                    direction2_sw.setChecked(true);
                }else {
                    direction2_sw.setChecked(false);
                }
            }
        }

        // Choosing the first slot reloads both counters from entries 0 and 1. Edits made to the
        // other slot are discarded.
        boxlot1_radiobtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (boxlot1_radiobtn.isChecked() && boxlot1_radiobtn.isChecked()) {
                    if (Global.box_lot_array_global[0].equals("NotConfigBoxLot") || Global.box_lot_array_global[1].equals("NotConfigBoxLot") ||
                            Global.box_lot_array_global[0].length() == 0 || Global.box_lot_array_global[1].length() == 0) {

                        start1_edt.setText("1");
                        current1_edt.setText("1");
                        reset1_edt.setText("999");
                        countsetp1_edt.setText("1");
                        fillzero1_sw.setChecked(false);
                        direction1_sw.setChecked(true);

                        start2_edt.setText("1");
                        current2_edt.setText("1");
                        reset2_edt.setText("999");
                        countsetp2_edt.setText("1");
                        fillzero2_sw.setChecked(false);
                        direction2_sw.setChecked(true);

                    }else {
                        String[] array_counter = Global.box_lot_array_global[0].split("#");

                        start1_edt.setText(array_counter[0]);
                        current1_edt.setText(array_counter[1]);
                        reset1_edt.setText(array_counter[2]);
                        countsetp1_edt.setText(array_counter[3]);
			
			 if (array_counter[4].equals("1")) {
                            fillzero1_sw.setChecked(true);
                        }else {
                            fillzero1_sw.setChecked(false);
                        }
            		
                        if (array_counter[5].equals("0")) {
                            direction1_sw.setChecked(true);
                        }else {
                            direction1_sw.setChecked(false);
                        }

                        array_counter = Global.box_lot_array_global[1].split("#");

                        start2_edt.setText(array_counter[0]);
                        current2_edt.setText(array_counter[1]);
                        reset2_edt.setText(array_counter[2]);
                        countsetp2_edt.setText(array_counter[3]);
            		
            		  if (array_counter[4].equals("1")) {
                            fillzero2_sw.setChecked(true);
                        }else {
                            fillzero2_sw.setChecked(false);
                        }
            		
                        if (array_counter[5].equals("0")) {
                            direction2_sw.setChecked(true);
                        }else {
                            direction2_sw.setChecked(false);
                        }
                    }
                }
            }
        });

        // Choosing the second slot fills the same two counter rows from entries 2 and 3.
        boxlot2_radiobtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener also fires on uncheck; only the newly checked button refills the
                // form.
                if (boxlot2_radiobtn.isChecked()) {
                    if (Global.box_lot_array_global[2].equals("NotConfigBoxLot") || Global.box_lot_array_global[3].equals("NotConfigBoxLot") ||
                            Global.box_lot_array_global[2].length() == 0 || Global.box_lot_array_global[3].length() == 0) {
                        start1_edt.setText("1");
                        current1_edt.setText("1");
                        reset1_edt.setText("999");
                        countsetp1_edt.setText("1");
                        fillzero1_sw.setChecked(false);
                        direction1_sw.setChecked(true);

                        start2_edt.setText("1");
                        current2_edt.setText("1");
                        reset2_edt.setText("999");
                        countsetp2_edt.setText("1");
                        fillzero2_sw.setChecked(false);
                        direction2_sw.setChecked(true);

                    }else {
                        String[] array_counter = Global.box_lot_array_global[2].split("#");

                        start1_edt.setText(array_counter[0]);
                        current1_edt.setText(array_counter[1]);
                        reset1_edt.setText(array_counter[2]);
                        countsetp1_edt.setText(array_counter[3]);
			
			 if (array_counter[4].equals("1")) {
                            fillzero1_sw.setChecked(true);
                        }else {
                            fillzero1_sw.setChecked(false);
                        }
            		
                        if (array_counter[5].equals("0")) {
                            direction1_sw.setChecked(true);
                        }else {
                            direction1_sw.setChecked(false);
                        }

                        array_counter = Global.box_lot_array_global[3].split("#");

                        start2_edt.setText(array_counter[0]);
                        current2_edt.setText(array_counter[1]);
                        reset2_edt.setText(array_counter[2]);
                        countsetp2_edt.setText(array_counter[3]);
            		
            		 if (array_counter[4].equals("1")) {
                            fillzero2_sw.setChecked(true);
                        }else {
                            fillzero2_sw.setChecked(false);
                        }
            		
                        if (array_counter[5].equals("0")) {
                            direction2_sw.setChecked(true);
                        }else {
                            direction2_sw.setChecked(false);
                        }
                    }
                }
            }
        });

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.box_lot))
                .setView(boxlot_view)
                .setPositiveButton(getString(R.string.insert), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                         int which) {
			 // All eight numeric fields must be non-empty before anything is parsed. Switches
			 // always have a value, so they need no check.
			 if (!start1_edt.getText().toString().equals("") && !current1_edt.getText().toString().equals("") &&
                                    !reset1_edt.getText().toString().equals("") && !countsetp1_edt.getText().toString().equals("") &&
                                    !start2_edt.getText().toString().equals("") && !current2_edt.getText().toString().equals("") &&
                                    !reset2_edt.getText().toString().equals("") && !countsetp2_edt.getText().toString().equals("")) {
                            // These parses run only after the empty check, but text that is not a
                            // number still reaches Long.valueOf, which throws
                            // NumberFormatException.
                            long start_int1 = Long.valueOf(start1_edt.getText().toString());
                            long current_int1 = Long.valueOf(current1_edt.getText().toString());
                            long reset_int1 = Long.valueOf(reset1_edt.getText().toString());
                            long step_int1 = Long.valueOf(countsetp1_edt.getText().toString());
                            long start_int2 = Long.valueOf(start2_edt.getText().toString());
                            long current_int2 = Long.valueOf(current2_edt.getText().toString());
                            long reset_int2 = Long.valueOf(reset2_edt.getText().toString());
                            long step_int2 = Long.valueOf(countsetp2_edt.getText().toString());

                            // Range gate before the ordering checks: step must be 1..250 and
                            // start, reset and current 0..2000000000.
                            if ((step_int1 <= 0 || step_int1 > 250) || (start_int1 < 0 || start_int1 > 2000000000) ||
                                    (reset_int1 < 0 || reset_int1 > 2000000000) || (current_int1 < 0 || current_int1 > 2000000000) ||
                                    (step_int2 <= 0 || step_int2 > 250) || (start_int2 < 0 || start_int2 > 2000000000) ||
                                    (reset_int2 < 0 || reset_int2 > 2000000000) || (current_int2 < 0 || current_int2 > 2000000000)) {

				    // Every rejection path shows the same invalid-data message. Only this log line
				    // tells which check failed.
				    Log.d(Global.LOG, "Fail step 0-250, start 0-2B, reset 0-2B");

                                new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                                        .setTitle(getString(R.string.boxlot_setting) + "                                                    ")
                                        .setMessage(getString(R.string.counter_invalid_data))
                                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // On rejected input the whole dialog is rebuilt from
                                                // stored config, so any values just typed are not
                                                // kept.
                                                BoxlotSettingDialog();
                                            }

                                        })
                                        .create()
                                        .show();
                            }else {
                                int direction1 = 0;
                                int direction2 = 0;

                                // The switch is mapped to a number here to drive the ordering
                                // rules below.
                                if (direction1_sw.isChecked()) {
                                    direction1 = 0;
                                }else {
                                    direction1 = 1;
                                }

                                if (direction2_sw.isChecked()) {
                                    direction2 = 0;
                                }else {
                                    direction2 = 1;
                                }

                                // Each counter must move from start toward reset. Switch on
                                // (direction 0) needs start below reset and current within
                                // start..reset; switch off (direction 1) needs start above reset
                                // and current within reset..start. Start equal to reset is always
                                // refused. Example: start 1, reset 999, current 500 passes
                                // counting up; current 1000 fails.
                                if ((direction1 == 0 && start_int1 > reset_int1) || (direction1 == 1 && start_int1 < reset_int1) ||
                                        (start_int1 == reset_int1) || (direction1 == 0 && current_int1 < start_int1) ||
                                        (direction1 == 0 && current_int1 > reset_int1) ||
                                        (direction1 == 1 && current_int1 > start_int1) || (direction1 == 1 && current_int1 < reset_int1) ||
                                        (direction2 == 0 && start_int2 > reset_int2) || (direction2 == 1 && start_int2 < reset_int2) ||
                                        (start_int2 == reset_int2) || (direction2 == 0 && current_int2 < start_int2) ||
                                        (direction2 == 0 && current_int2 > reset_int2) ||
                                        (direction2 == 1 && current_int2 > start_int2) || (direction2 == 1 && current_int2 < reset_int2)) {

					Log.d(Global.LOG, "Fail logic value UP and DOWN Counter 1");

                                    new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                                            .setTitle(getString(R.string.boxlot_setting) + "                                                    ")
                                            .setMessage(getString(R.string.counter_invalid_data))
                                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    BoxlotSettingDialog();
                                                }

                                            })
                                            .create()
                                            .show();
                                }else {
                                    // Counter 2 on its own, with its own log message.
                                    if ((direction2 == 0 && start_int2 > reset_int2) || (direction2 == 1 && start_int2 < reset_int2) ||
                                            (start_int2 == reset_int2) || (direction2 == 0 && current_int2 < start_int2) ||
                                            (direction2 == 0 && current_int2 > reset_int2) ||
                                            (direction2 == 1 && current_int2 > start_int2) || (direction2 == 1 && current_int2 < reset_int2)) {

						    Log.d(Global.LOG, "Fail logic value UP and DOWN Counter 2");

                                        new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                                                .setTitle(getString(R.string.boxlot_setting) + "                                                    ")
                                                .setMessage(getString(R.string.counter_invalid_data))
                                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        BoxlotSettingDialog();
                                                    }

                                                })
                                                .create()
                                                .show();
                                    }else {
                                        // The strings saved below use the same encodings as the
                                        // parse step, so a saved slot reloads to the same switch
                                        // states.
                                        int boxlotnumber = 0;

                                        String direction1str = "";

                                        if (direction1_sw.isChecked()) {
                                            direction1str = "0";
                                        }else {
                                            direction1str = "1";
                                        }

                                        String direction2str = "";

                                        if (direction2_sw.isChecked()) {
                                            direction2str = "0";
                                        }else {
                                            direction2str = "1";
                                        }

                                        String fillzero1 = "";

                                        if (fillzero1_sw.isChecked()) {
                                            fillzero1 = "1";
                                        }else {
                                            fillzero1 = "0";
                                        }


                                        String fillzero2 = "";

                                        if (fillzero2_sw.isChecked()) {
                                            fillzero2 = "1";
                                        }else {
                                            fillzero2 = "0";
                                        }

                                        if (boxlot1_radiobtn.isChecked()) {
                                            boxlotnumber = 0;
                                        }else if (boxlot2_radiobtn.isChecked()) {
                                            boxlotnumber = 1;
                                        }

                                        // Slot index 0 or 1 selects which pair of
                                        // box_lot_array_global entries is written. Entries 0 and 1
                                        // belong to the first slot and 2 and 3 to the second,
                                        // matching the reads in the radio listeners. If neither
                                        // radio button is checked, the index stays 0.
                                        global11.SetBoxLot_Global(boxlotnumber, direction1str, fillzero1, countsetp1_edt.getText().toString(),
                                                start1_edt.getText().toString(), current1_edt.getText().toString(), reset1_edt.getText().toString(),
                                                direction2str, fillzero2, countsetp2_edt.getText().toString(), start2_edt.getText().toString(),
                                                current2_edt.getText().toString(), reset2_edt.getText().toString(), true, false);

                                        // The placeholder is inserted only after the settings have
                                        // been saved. It names the same slot that was just
                                        // written.
                                        if (boxlot1_radiobtn.isChecked()) {
                                            insertBoxLotString("[BL01:C1 / BL01:C2]");
                                        }else if (boxlot2_radiobtn.isChecked()) {
                                            insertBoxLotString("[BL02:C1 / BL02:C2]");
                                        }
                                    }
                                }
                            }
                        }else {
				Log.d(Global.LOG, "Fail data is empty");
                            new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                                    .setTitle(getString(R.string.boxlot_setting) + "                                                    ")
                                    .setMessage(getString(R.string.counter_invalid_data))
                                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            BoxlotSettingDialog();
                                        }

                                    })
                                    .create()
                                    .show();
                        }
                    }
                })

                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    // Cancel only closes the dialog; nothing already stored is changed.
                    public void onClick(DialogInterface dialog,
                                             int which) {


                    }
                })
                .create().show();

    }

	
    /**
     * Lets the user pick one of four logos and inserts its placeholder into the message.
     */
    public void LogoInsertDialog() {
        LayoutInflater logo_build = LayoutInflater.from(this);
        final View logo_view = logo_build.inflate(R.layout.dialog_logo_number_select, null);
        final Spinner spinner_SelectLogoNumber = (Spinner) logo_view.findViewById(R.id.spinner_SelectLogoNumber);

        String[] array_logo_position = new String[4];

        // Labels are 1-based: "Logo 1" to "Logo 4" for positions 0 to 3.
        for (int i = 0; i < array_logo_position.length; i++) {
            array_logo_position[i] = "Logo " + String.valueOf(i + 1);
        }

        ArrayAdapter<String> adapter_logo_position =  new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array_logo_position);
        adapter_logo_position.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner_SelectLogoNumber.setAdapter(adapter_logo_position);

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.select_logo_number))
                .setView(logo_view)
                .setPositiveButton(getString(R.string.insert), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int which) {

                        // Spinner positions are 0-based, so 1 is added to match the label.
                        // Example: position 2 gives "[Logo3]".
                        int pos_seleted = spinner_SelectLogoNumber.getSelectedItemPosition() + 1;
                        String str_logo_insert = "[Logo" + String.valueOf(pos_seleted) + "]";
                        insertLogoString(str_logo_insert);
                    }
                })

                .setNegativeButton(getString(R.string.cancel), null)
                .create().show();
    }


    /**
     * Builds and shows a new setup dialog each time it is called. The validation dialogs call it
     * again to let the user retry, so each retry inflates a fresh view and reloads the saved
     * config rather than the text that was rejected.
     */
    public void StaticBarcodeSettingDialog() {
        LayoutInflater builder = LayoutInflater.from(this);
        final View staticbarcode_view = builder.inflate(R.layout.static_barcode_vjet1020, null);
        final Global global1 = new Global(getApplicationContext());
        final EditText barcodedata_edt = (EditText) staticbarcode_view.findViewById(R.id.barcode_input_data_edt);
        final Switch enabletext_btn = (Switch) staticbarcode_view.findViewById(R.id.enable_text_swichbtn);
        enabletext_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (enabletext_btn.isChecked()) {
                    enable_text_index_static = 1;
                } else {
                    enable_text_index_static = 0;

                }
            }
        });
        final RadioButton code39btn = (RadioButton) staticbarcode_view.findViewById(R.id.radio_code39);
        final RadioButton code2of5btn = (RadioButton) staticbarcode_view.findViewById(R.id.radio_code2of5);
        final RadioButton code128btn = (RadioButton) staticbarcode_view.findViewById(R.id.radio_code128);
        final RadioButton code93btn = (RadioButton) staticbarcode_view.findViewById(R.id.radio_code93);
        final RadioButton codeUPCAbtn = (RadioButton) staticbarcode_view.findViewById(R.id.radio_codeUPCA);
        final RadioButton codeEANbtn = (RadioButton) staticbarcode_view.findViewById(R.id.radio_codeEAN);
        final RadioButton codeCodabarbtn = (RadioButton) staticbarcode_view.findViewById(R.id.radio_codecodabar);
        final RadioButton code11btn = (RadioButton) staticbarcode_view.findViewById(R.id.radio_code11);
        // Every type listener clears the data field, because text valid for one symbology may
        // break the character rules of the next. Clearing here also fires the TextWatcher with an
        // empty string, which always passes validation.
        code39btn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (code39btn.isChecked()) {
                    type_index_static = 0;
                    barcode_change = false;
                    barcodedata_edt.setText("");
                    barcodedata_edt.setError(null);
                }
            }
        });
        code2of5btn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (code2of5btn.isChecked()) {
                    type_index_static = 1;
                    barcode_change = false;
                    barcodedata_edt.setText("");
                    barcodedata_edt.setError(null);
                }
            }
        });
        code128btn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (code128btn.isChecked()) {
                    type_index_static = 2;
                    barcode_change = false;
                    barcodedata_edt.setText("");
                    barcodedata_edt.setError(null);
                }
            }
        });
        code93btn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (code93btn.isChecked()) {
                    type_index_static = 3;
                    barcode_change = false;
                    barcodedata_edt.setText("");
                    barcodedata_edt.setError(null);
                }
            }
        });
        codeUPCAbtn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (codeUPCAbtn.isChecked()) {
                    type_index_static = 4;
                    barcode_change = false;
                    barcodedata_edt.setText("");
                    barcodedata_edt.setError(null);
                }
            }
        });
        codeEANbtn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (codeEANbtn.isChecked()) {
                    type_index_static = 5;
                    barcode_change = false;
                    barcodedata_edt.setText("");
                    barcodedata_edt.setError(null);
                }
            }
        });
        codeCodabarbtn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (codeCodabarbtn.isChecked()) {
                    type_index_static = 6;
                    barcode_change = false;
                    barcodedata_edt.setText("");
                    barcodedata_edt.setError(null);
                }
            }
        });
        code11btn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (code11btn.isChecked()) {
                    type_index_static = 7;
                    barcode_change = false;
                    barcodedata_edt.setText("");
                    barcodedata_edt.setError(null);
                }

            }
        });
        barcodedata_edt.addTextChangedListener(new TextWatcher() {
            // Text captured just before each edit. afterTextChanged restores it when the new text
            // breaks the rules of the current type.
            private String resultBefore;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs after beforeTextChanged for the same edit, so the flag only affects the
                // snapshot taken for the following edit.
                barcode_change = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Every case takes the same snapshot. The per-type switch only keeps out type
                // indexes outside 0 to 7, which take no snapshot.
                switch (type_index_static) {

                    case 0: //Code39
                        if (barcode_change) {
                            resultBefore = barcodedata_edt.getText().toString();
                        } else {
                            resultBefore = "";
                        }
                        break;
                    case 1: //Code 2 of 5
                        if (barcode_change) {
                            resultBefore = barcodedata_edt.getText().toString();
                        } else {
                            resultBefore = "";
                        }
                        break;
                    case 2: //Code128
                        if (barcode_change) {
                            resultBefore = barcodedata_edt.getText().toString();
                        } else {
                            resultBefore = "";
                        }
                        break;
                    case 3: //Code93
                        if (barcode_change) {
                            resultBefore = barcodedata_edt.getText().toString();
                        } else {
                            resultBefore = "";
                        }
                        break;
                    case 4: //UPC A
                        if (barcode_change) {
                            resultBefore = barcodedata_edt.getText().toString();
                        } else {
                            resultBefore = "";
                        }
                        break;
                    case 5: //Code EAN
                        if (barcode_change) {
                            resultBefore = barcodedata_edt.getText().toString();
                        } else {
                            resultBefore = "";
                        }
                        break;
                    case 6: // Code Codabar
                        if (barcode_change) {
                            resultBefore = barcodedata_edt.getText().toString();
                        } else {
                            resultBefore = "";
                        }
                        break;
                    case 7: // Code 11
                        if (barcode_change) {
                            resultBefore = barcodedata_edt.getText().toString();
                        } else {
                            resultBefore = "";
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rejected input is undone by putting back resultBefore. That setText fires this
                // watcher again, but resultBefore passed the same check before, so the nested call
                // makes no further change.
                switch (type_index_static) {

                    case 0: //Code39
                        // Letters must be upper case. For example, "AB-12" is kept, while typing
                        // "a" rolls back and shows the error.
                        if (!barcodedata_edt.getText().toString().matches("^[0-9A-Z-$% ./+]*$")) {
                            barcodedata_edt.setText(resultBefore);
                            // setText puts the cursor at the start, so it is moved to the end to
                            // let typing continue after the restored text.
                            barcodedata_edt.setSelection(barcodedata_edt.length());
                            barcodedata_edt.setError(getString(R.string.code_39_invalid_character));
                        }
                        break;
                    case 1: // Code 2 of 5
                        if (!barcodedata_edt.getText().toString().matches("^[0-9]*$")) {
                            barcodedata_edt.setText(resultBefore);
                            barcodedata_edt.setSelection(barcodedata_edt.length());
                            barcodedata_edt.setError(getString(R.string.code_2_of_5_invalid_character));
                        }
                        break;
                    case 2: //Code128
                        // Any 7-bit ASCII character is accepted. A character such as "é" is
                        // rejected.
                        if (!barcodedata_edt.getText().toString().matches("^\\p{ASCII}*$")) {
                            barcodedata_edt.setText(resultBefore);
                            barcodedata_edt.setSelection(barcodedata_edt.length());
                            barcodedata_edt.setError(getString(R.string.code_128_invalid_character));
                        }
                        break;
                    case 3: // Code 93
                        // Uses the same character set and error text as Code39.
                        if (!barcodedata_edt.getText().toString().matches("^[0-9A-Z-$% ./+]*$")) {
                            barcodedata_edt.setText(resultBefore);
                            barcodedata_edt.setSelection(barcodedata_edt.length());
                            barcodedata_edt.setError(getString(R.string.code_39_invalid_character));
                        }
                        break;
                    case 4: // UPC A
                        if (!barcodedata_edt.getText().toString().matches("^[0-9]*$")) {
                            barcodedata_edt.setText(resultBefore);
                            barcodedata_edt.setSelection(barcodedata_edt.length());
                            barcodedata_edt.setError(getString(R.string.code_2_of_5_invalid_character));
                        } else {
                            // Only 11 digits are allowed while typing. The insert button also
                            // requires exactly 11, so the check digit is left to the printer side.
                            // A 12th digit rolls back and shows a toast instead of a field error.
                            if (barcodedata_edt.length() > 11) {
                                barcodedata_edt.setText(resultBefore);
                                barcodedata_edt.setSelection(barcodedata_edt.length());
                                Toast.makeText(getApplicationContext(), getString(R.string.code_upc_a_invalid_character), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case 5: // Code EAN 13
                        if (!barcodedata_edt.getText().toString().matches("^[0-9]*$")) {
                            barcodedata_edt.setText(resultBefore);
                            barcodedata_edt.setSelection(barcodedata_edt.length());
                            barcodedata_edt.setError(getString(R.string.code_2_of_5_invalid_character));
                        } else {
                            // EAN is capped at 12 digits, and the insert button requires exactly
                            // 12.
                            if (barcodedata_edt.length() > 12) {
                                barcodedata_edt.setText(resultBefore);
                                barcodedata_edt.setSelection(barcodedata_edt.length());
                                Toast.makeText(getApplicationContext(), getString(R.string.code_ean_13_invalid_character), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case 6: //Code Codabar
                        // Only A to D are allowed as letters. The start and stop characters are
                        // checked when inserting, not while typing.
                        if (!barcodedata_edt.getText().toString().matches("^[0-9A-D-$:/.+]*$")) {
                            barcodedata_edt.setText(resultBefore);
                            barcodedata_edt.setSelection(barcodedata_edt.length());
                            barcodedata_edt.setError(getString(R.string.code_codabar_invalid_character));
                        }
                        break;
                    case 7: //Code11
                        // Code 11 allows only digits and the dash.
                        if (!barcodedata_edt.getText().toString().matches("^[0-9-]*$")) {
                            barcodedata_edt.setText(resultBefore);
                            barcodedata_edt.setSelection(barcodedata_edt.length());
                            barcodedata_edt.setError(getString(R.string.code_11_invalid_character));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        final RadioButton wid1btn = (RadioButton) staticbarcode_view.findViewById(R.id.wid1);
        final RadioButton wid2btn = (RadioButton) staticbarcode_view.findViewById(R.id.wid2);
        final RadioButton wid3btn = (RadioButton) staticbarcode_view.findViewById(R.id.wid3);
        final RadioButton wid4btn = (RadioButton) staticbarcode_view.findViewById(R.id.wid4);

        wid1btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (wid1btn.isChecked()) {
                    width_barcode_static = 1;

                }
            }
        });

        wid2btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (wid2btn.isChecked()) {
                    width_barcode_static = 2;

                }
            }
        });

        wid3btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (wid3btn.isChecked()) {
                    width_barcode_static = 3;

                }
            }
        });

        wid4btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (wid4btn.isChecked()) {
                    width_barcode_static = 4;

                }
            }
        });

        final RadioButton hei1btn = (RadioButton) staticbarcode_view.findViewById(R.id.hei1);
        final RadioButton hei2btn = (RadioButton) staticbarcode_view.findViewById(R.id.hei2);
        final RadioButton hei3btn = (RadioButton) staticbarcode_view.findViewById(R.id.hei3);
        hei1btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (hei1btn.isChecked()) {
                    height_barcode_static = 1;

                }
            }
        });
        hei2btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (hei2btn.isChecked()) {
                    height_barcode_static = 2;

                }
            }
        });
        hei3btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (hei3btn.isChecked()) {
                    height_barcode_static = 3;

                }
            }
        });

        // Saved format: data#type#width#height#enableText
        String data_saved = global1.read_value_from_appconfig_file("static_barcode");
        Log.d(Global.LOG, "Static saved: " + data_saved);
        if (!data_saved.equals("")) {
            data_array = data_saved.split("#");
            if (data_array.length == 5) {
                // The type must be checked before the data is restored, because checking a type
                // radio clears the data field.
                switch (Integer.valueOf(data_array[1])) {
                    case 0:
                        code39btn.setChecked(true);
                        break;
                    case 1:
                        code2of5btn.setChecked(true);
                        break;
                    case 2:
                        code128btn.setChecked(true);
                        break;
                    case 3:
                        code93btn.setChecked(true);
                        break;
                    case 4:
                        codeUPCAbtn.setChecked(true);
                        break;
                    case 5:
                        codeEANbtn.setChecked(true);
                        break;
                    case 6:
                        codeCodabarbtn.setChecked(true);
                        break;
                    case 7:
                        code11btn.setChecked(true);
                        break;
                    default:
                        break;
                }
                // Saved data is put in after the type listener has run, so it survives. It is not
                // run through the type's check again, since it passed when it was saved.
                barcodedata_edt.setText(data_array[0]);
                // Setting the text set the flag through onTextChanged. Resetting it means the
                // first rejected edit after loading rolls back to empty, not to the saved text.
                barcode_change = false;
                switch (Integer.valueOf(data_array[2])) {
                    case 1:
                        wid1btn.setChecked(true);
                        break;
                    case 2:
                        wid2btn.setChecked(true);
                        break;
                    case 3:
                        wid3btn.setChecked(true);
                        break;
                    case 4:
                        wid4btn.setChecked(true);
                        break;
                    default:
                        break;
                }
                switch (Integer.valueOf(data_array[3])) {
                    case 1:
                        hei1btn.setChecked(true);
                        break;
                    case 2:
                        hei2btn.setChecked(true);
                        break;
                    case 3:
                        hei3btn.setChecked(true);
                        break;
                    default:
                        break;
                }
                // Any value other than "1" turns the text off.
                if (data_array[4].equals("1")) {
                    enabletext_btn.setChecked(true);
                } else {
                    enabletext_btn.setChecked(false);
                }

            }
        }


        AlertDialog.Builder builder_static = new AlertDialog.Builder(this);
        builder_static.setTitle(getString(R.string.static_barcode_setup));
        builder_static.setView(staticbarcode_view);
        builder_static.setPositiveButton(getString(R.string.insert), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Validation runs on the final text, because while typing the field can hold too
                // few characters for the fixed-length types.
                String data = barcodedata_edt.getText().toString();

                // Empty data is rejected for every type. After the message, the setup dialog opens
                // again.
                if (data.length() < 1) {
                    new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                            .setTitle(getString(R.string.barcode_generator))
                            .setMessage(getString(R.string.valid_data_length_do_not_empty))
                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                    StaticBarcodeSettingDialog();
                                }
                            })
                            .create()
                            .show();
                } else {
                    switch (type_index_static) {

                        // Code39, Code128 and Code93 need no checks beyond the ones made while
                        // typing.
                        case 0:
                        case 2:
                        case 3:
                            Log.d(Global.LOG, "Static barcode. Index: " + String.valueOf(type_index_static) + " width: " + String.valueOf(width_barcode_static) + " height: " + String.valueOf(height_barcode_static) + " enable text: " + String.valueOf(enable_text_index_static) + " data: " + barcodedata_edt.getText().toString());
                            global1.SetStaticBarcode_Global(type_index_static, width_barcode_static, height_barcode_static, enable_text_index_static, barcodedata_edt.getText().toString(), true, false);
                            // SetStaticBarcode_Global is called before the placeholder is inserted
                            // into the message, so the placeholder always refers to the settings
                            // just stored.
                            Message_Setting_Vjet1020.this.insertBarcodeString("[StaticBarcode]");
                            break;
                        case 1: // Code 2 of 5
                            // Interleaved 2 of 5 needs an even number of digits
                            if ((data.length() % 2) == 0) {
                                Log.d(Global.LOG, "Data Code 2 of 5 now: " + data);
                                global1.SetStaticBarcode_Global(type_index_static, width_barcode_static, height_barcode_static, enable_text_index_static, data, true, false);
                                Message_Setting_Vjet1020.this.insertBarcodeString("[StaticBarcode]");
                            } else {
                                data = "0" + data;
                                Log.d(Global.LOG, "Data Code 2 of 5 now: " + data);
                                global1.SetStaticBarcode_Global(type_index_static, width_barcode_static, height_barcode_static, enable_text_index_static, data, true, false);
                                Message_Setting_Vjet1020.this.insertBarcodeString("[StaticBarcode]");
                            }

                            break;
                        case 4:
                            // Exactly 11 digits are accepted. A shorter value such as "12345"
                            // shows the length message and reopens the setup dialog.
                            if (data.length() == 11) {
                                Log.d(Global.LOG, "Static barcode. Index: " + String.valueOf(type_index_static) + " width: " + String.valueOf(width_barcode_static) + " height: " + String.valueOf(height_barcode_static) + " enable text: " + String.valueOf(enable_text_index_static) + " data: " + barcodedata_edt.getText().toString());
                                global1.SetStaticBarcode_Global(type_index_static, width_barcode_static, height_barcode_static, enable_text_index_static, barcodedata_edt.getText().toString(), true, false);
                                Message_Setting_Vjet1020.this.insertBarcodeString("[StaticBarcode]");
                            } else {
                                new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                                        .setTitle(getString(R.string.barcode_generator))
                                        .setMessage(getString(R.string.code_upc_a_valid_data_length))
                                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                arg0.dismiss();
                                                StaticBarcodeSettingDialog();
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                            break;
                        case 5:
                            // Exactly 12 digits are accepted. The typing filter has already
                            // blocked anything longer.
                            if (data.length() == 12) {
                                Log.d(Global.LOG, "Static barcode. Index: " + String.valueOf(type_index_static) + " width: " + String.valueOf(width_barcode_static) + " height: " + String.valueOf(height_barcode_static) + " enable text: " + String.valueOf(enable_text_index_static) + " data: " + barcodedata_edt.getText().toString());
                                global1.SetStaticBarcode_Global(type_index_static, width_barcode_static, height_barcode_static, enable_text_index_static, barcodedata_edt.getText().toString(), true, false);
                                Message_Setting_Vjet1020.this.insertBarcodeString("[StaticBarcode]");
                            } else {
                                new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                                        .setTitle(getString(R.string.barcode_generator))
                                        .setMessage(getString(R.string.cod_ean_13_valid_data_length))
                                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                arg0.dismiss();
                                                StaticBarcodeSettingDialog();
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                            break;
                        case 6: //Codabar
                            // Data is accepted in two cases: it starts with A, B or C, or it
                            // starts with D and also ends with a letter from A to D. For example,
                            // "A123" and "D45B" are accepted, while "D123" and "123A" get the
                            // invalid-value message. Data shorter than 3 characters falls through
                            // to break without inserting anything or showing a message.
                            if ((data.length() >= 3)) {
                                boolean condition1 = data.startsWith("A") || data.startsWith("B") || data.startsWith("C");
                                boolean condition2 = data.startsWith("D") && (data.endsWith("A") || data.endsWith("B") || data.endsWith("C") || data.endsWith("D"));
                                boolean condition3 = condition1 || condition2;
                                if (condition3) {
                                    Log.d(Global.LOG, "Data Codabar now: " + data);
                                    global1.SetStaticBarcode_Global(type_index_static, width_barcode_static, height_barcode_static, enable_text_index_static, data, true, false);
                                    Message_Setting_Vjet1020.this.insertBarcodeString("[StaticBarcode]");
                                } else {
                                    new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                                            .setTitle(getString(R.string.code_codabar))
                                            .setMessage(getString(R.string.code_codabar_invalid_value))
                                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    StaticBarcodeSettingDialog();
                                                }
                                            })
                                            .create()
                                            .show();
                                }
                            }
                            break;
                        // Only Code 11, index 7, reaches here, and it is inserted with no extra
                        // checks.
                        default:
                            Log.d(Global.LOG, "Static barcode. Index: " + String.valueOf(type_index_static) + " width: " + String.valueOf(width_barcode_static) + " height: " + String.valueOf(height_barcode_static) + " enable text: " + String.valueOf(enable_text_index_static) + " data: " + barcodedata_edt.getText().toString());
                            global1.SetStaticBarcode_Global(type_index_static, width_barcode_static, height_barcode_static, enable_text_index_static, barcodedata_edt.getText().toString(), true, false);
                            Message_Setting_Vjet1020.this.insertBarcodeString("[StaticBarcode]");
                            break;
                    }

                }
            }

        });
        // Cancel does nothing extra. The fields changed by the listeners keep their new values for
        // the next time the dialog opens.
        builder_static.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog setup_static_dialog = builder_static.create();
        setup_static_dialog.show();

    }



    /**
     * Builds and shows the dynamic barcode dialog, preloads it from the saved config, and on
     * Insert checks the counter values and per-type length rules before saving them and inserting
     * the placeholder.
     */
    public void DynamicBarcodeSettingDialog(){
        LayoutInflater builderdynamic = LayoutInflater.from(Message_Setting_Vjet1020.this);
        final View dynamicview = builderdynamic.inflate(R.layout.dynamic_barcode_setup, null);
        final Global global = new Global(getApplicationContext());

        final RadioButton direction_upbtn = (RadioButton)dynamicview.findViewById(R.id.radio_directionUP);
        final RadioButton direction_downbtn = (RadioButton)dynamicview.findViewById(R.id.radio_directionDOWN);
        direction_upbtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                // The listener fires for both checking and unchecking, so only the button that
                // became checked writes the direction; 0 is up and 1 is down.
                if(direction_upbtn.isChecked()){
                    direction_dynamic = 0;
                }
            }
        });

        direction_downbtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(direction_downbtn.isChecked()){
                    direction_dynamic = 1;
                }
            }
        });

        final Switch enabletextbtn_dynamic = (Switch) dynamicview.findViewById(R.id.enable_text_swichbtn);
        enabletextbtn_dynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                // Text under the barcode is stored as 1 for on and 0 for off.
                if (enabletextbtn_dynamic.isChecked()) {
                    enable_text_index_dynamic = 1;
                } else {
                    enable_text_index_dynamic = 0;
                }
            }
        });

        final EditText start_edt = (EditText) dynamicview.findViewById(R.id.start_value_dynamicbarcode_edt);
        final EditText current_edt = (EditText) dynamicview.findViewById(R.id.current_value_dynamicbarcode_edt);
        final EditText reset_edt = (EditText) dynamicview.findViewById(R.id.reset_value_dynamicbarcode_edt);
        final EditText step_edt = (EditText) dynamicview.findViewById(R.id.step_value_dynamicbarcode_edt);
        final EditText prefix_edt = (EditText) dynamicview.findViewById(R.id.prefix_value_dynamicbarcode_edt);
        final EditText suffix_edt = (EditText) dynamicview.findViewById(R.id.suffix_value_dynamicbarcode_edt);

        final RadioButton code39btndynamic = (RadioButton)dynamicview.findViewById(R.id.radio_code39);
        final RadioButton code2of5btndynamic = (RadioButton)dynamicview.findViewById(R.id.radio_code2of5);
        final RadioButton code128btndynamic = (RadioButton)dynamicview.findViewById(R.id.radio_code128);
        final RadioButton code93btndynamic = (RadioButton)dynamicview.findViewById(R.id.radio_code93);
        final RadioButton codeUPCAbtndynamic = (RadioButton)dynamicview.findViewById(R.id.radio_codeUPCA);
        final RadioButton codeEANbtndynamic = (RadioButton)dynamicview.findViewById(R.id.radio_codeEAN);
        final RadioButton codeCodabarbtndynamic = (RadioButton)dynamicview.findViewById(R.id.radio_codecodabar);
        final RadioButton code11btndynamic = (RadioButton)dynamicview.findViewById(R.id.radio_code11);

        // Choosing a barcode type clears prefix and suffix, since their valid characters depend on
        // the type, and resets each counter field's edit flag and error so the next edit is judged
        // by the new type.
        code39btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(code39btndynamic.isChecked()){
                    type_index_dynamic = 0;
                    prefix_edt.setText("");
                    suffix_edt.setText("");
                    barcode_start_change = false;
                    start_edt.setError(null);
                    barcode_current_change = false;
                    current_edt.setError(null);
                    barcode_reset_change = false;
                    reset_edt.setError(null);
                }
            }
        });
        code2of5btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(code2of5btndynamic.isChecked()){
                    type_index_dynamic = 1;
                    prefix_edt.setText("");
                    suffix_edt.setText("");
                    barcode_start_change = false;
                    start_edt.setError(null);
                    barcode_current_change = false;
                    current_edt.setError(null);
                    barcode_reset_change = false;
                    reset_edt.setError(null);
                }
            }
        });
        code128btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(code128btndynamic.isChecked()){
                    type_index_dynamic = 2;
                    prefix_edt.setText("");
                    suffix_edt.setText("");
                    barcode_start_change = false;
                    start_edt.setError(null);
                    barcode_current_change = false;
                    current_edt.setError(null);
                    barcode_reset_change = false;
                    reset_edt.setError(null);
                }
            }
        });
        code93btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(code93btndynamic.isChecked()){
                    type_index_dynamic = 3;
                    prefix_edt.setText("");
                    suffix_edt.setText("");
                    barcode_start_change = false;
                    start_edt.setError(null);
                    barcode_current_change = false;
                    current_edt.setError(null);
                    barcode_reset_change = false;
                    reset_edt.setError(null);
                }
            }
        });
        codeUPCAbtndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(codeUPCAbtndynamic.isChecked()){
                    type_index_dynamic = 4;
                    prefix_edt.setText("");
                    suffix_edt.setText("");
                    barcode_start_change = false;
                    start_edt.setError(null);
                    barcode_current_change = false;
                    current_edt.setError(null);
                    barcode_reset_change = false;
                    reset_edt.setError(null);
                }
            }
        });
        codeEANbtndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(codeEANbtndynamic.isChecked()){
                    type_index_dynamic = 5;
                    prefix_edt.setText("");
                    suffix_edt.setText("");
                    barcode_start_change = false;
                    start_edt.setError(null);
                    barcode_current_change = false;
                    current_edt.setError(null);
                    barcode_reset_change = false;
                    reset_edt.setError(null);
                }
            }
        });
        codeCodabarbtndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(codeCodabarbtndynamic.isChecked()){
                    type_index_dynamic = 6;
                    prefix_edt.setText("");
                    suffix_edt.setText("");
                    barcode_start_change = false;
                    start_edt.setError(null);
                    barcode_current_change = false;
                    current_edt.setError(null);
                    barcode_reset_change = false;
                    reset_edt.setError(null);
                }
            }
        });
        code11btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(code11btndynamic.isChecked()){
                    type_index_dynamic = 7;
                    prefix_edt.setText("");
                    suffix_edt.setText("");
                    barcode_start_change = false;
                    start_edt.setError(null);
                    barcode_current_change = false;
                    current_edt.setError(null);
                    barcode_reset_change = false;
                    reset_edt.setError(null);
                }
            }
        });
        // Each counter field keeps its text valid for the current barcode type: beforeTextChanged
        // remembers the old text, afterTextChanged puts it back if the new text breaks the type's
        // character rule.
        start_edt.addTextChangedListener(new TextWatcher() {
            private String resultBefore ;
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {barcode_start_change = true;}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Every type saves the old text the same way; while the flag is false the fallback
                // is an empty field, so the first rejected edit after a type change clears the
                // field.
                switch(type_index_dynamic){
                    case 0:
                        if(barcode_start_change==true){resultBefore = start_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 1:
                        if(barcode_start_change==true){resultBefore = start_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 2:
                        if(barcode_start_change==true){resultBefore = start_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 3:
                        if(barcode_start_change==true){resultBefore = start_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 4:
                        if(barcode_start_change==true){resultBefore = start_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 5:
                        if(barcode_start_change==true){resultBefore = start_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 6:
                        if(barcode_start_change==true){resultBefore = start_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 7:
                        if(barcode_start_change==true){resultBefore = start_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                switch(type_index_dynamic){
                    case 0:
                        if (start_edt.getText().toString().matches("^[0-9A-Z-$% ./+]*$")) {

                        } else  {
                            // Writing the old text back fires this watcher again; the restored
                            // text passes the check, so the nested call ends without further
                            // changes.
                            start_edt.setText(resultBefore);
                            // The cursor moves to the end because setText otherwise puts it at the
                            // start.
                            start_edt.setSelection(start_edt.length());
                            start_edt.setError(getString(R.string.code_39_invalid_character));
                        }
                        break;
                    case 1:
                        if (start_edt.getText().toString().matches("^[0-9]*$")) {

                        } else  {
                            start_edt.setText(resultBefore);
                            start_edt.setSelection(start_edt.length());
                            start_edt.setError(getString(R.string.code_2_of_5_invalid_character));
                        }
                        break;
                    case 2:
                        // Code 128 takes any ASCII character, so only characters outside ASCII are
                        // rejected.
                        if (start_edt.getText().toString().matches("^\\p{ASCII}*$")) {

                        } else  {
                            start_edt.setText(resultBefore);
                            start_edt.setSelection(start_edt.length());
                            start_edt.setError(getString(R.string.code_128_invalid_character));
                        }
                        break;
                    case 3:
                        // Code 93 reuses the Code 39 character set and message.
                        if (start_edt.getText().toString().matches("^[0-9A-Z-$% ./+]*$")) {

                        } else {
                            start_edt.setText(resultBefore);
                            start_edt.setSelection(start_edt.length());
                            start_edt.setError(getString(R.string.code_39_invalid_character));
                        }

                        break;
                    case 4:
                        if (start_edt.getText().toString().matches("^[0-9]*$")) {
                            // UPC-A input is capped at 11 digits; an over-long entry is undone
                            // with a toast rather than a field error.
                            if (start_edt.length() > 11) {
                                start_edt.setText(resultBefore);
                                start_edt.setSelection(start_edt.length());
                                Toast.makeText(getApplicationContext(),getString(R.string.code_upc_a_invalid_character), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            start_edt.setText(resultBefore);
                            start_edt.setSelection(start_edt.length());
                            // Non-digit input for UPC-A shows the 2 of 5 message, which covers
                            // digit-only codes.
                            start_edt.setError(getString(R.string.code_2_of_5_invalid_character));
                        }
                        break;
                    case 5:
                        if (start_edt.getText().toString().matches("^[0-9]*$")) {
                            // EAN input is capped at 12 digits, the data part before the check
                            // digit.
                            if (start_edt.length() > 12) {
                                start_edt.setText(resultBefore);
                                start_edt.setSelection(start_edt.length());
                                Toast.makeText(getApplicationContext(),getString(R.string.code_ean_13_invalid_character), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            start_edt.setText(resultBefore);
                            start_edt.setSelection(start_edt.length());
                            start_edt.setError(getString(R.string.code_2_of_5_invalid_character));
                        }
                        break;
                    case 6:
                        // Codabar accepts digits, A to D and - $ : / . +, so the start and stop
                        // letters can be typed here.
                        if (start_edt.getText().toString().matches("^[0-9A-D-$:/.+]*$")) {

                        } else {
                            start_edt.setText(resultBefore);
                            start_edt.setSelection(start_edt.length());
                            start_edt.setError(getString(R.string.code_codabar_invalid_character));
                        }

                        break;
                    case 7:
                        // Code 11 accepts only digits and the dash.
                        if (start_edt.getText().toString().matches("^[0-9-]*$")) {

                        } else {
                            start_edt.setText(resultBefore);
                            start_edt.setSelection(start_edt.length());
                            start_edt.setError(getString(R.string.code_11_invalid_character));
                        }
                        break;
                }
            }
        });
        // The current value field follows the same restore-on-invalid scheme as the start field,
        // with its own flag.
        current_edt.addTextChangedListener(new TextWatcher() {
            private String resultBefore ;
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {barcode_current_change = true;}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                switch(type_index_dynamic){
                    case 0:
                        if(barcode_current_change==true){resultBefore = current_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 1:
                        if(barcode_current_change==true){resultBefore = current_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 2:
                        if(barcode_current_change==true){resultBefore = current_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 3:
                        if(barcode_current_change==true){resultBefore = current_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 4:
                        if(barcode_current_change==true){resultBefore = current_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 5:
                        if(barcode_current_change==true){resultBefore = current_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 6:
                        if(barcode_current_change==true){resultBefore = current_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 7:
                        if(barcode_current_change==true){resultBefore = current_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                switch(type_index_dynamic){
                    case 0:
                        if (current_edt.getText().toString().matches("^[0-9A-Z-$% ./+]*$")) {

                        } else  {
                            current_edt.setText(resultBefore);
                            current_edt.setSelection(current_edt.length());
                            current_edt.setError(getString(R.string.code_39_invalid_character));
                        }
                        break;
                    case 1:
                        if (current_edt.getText().toString().matches("^[0-9]*$")) {

                        } else  {
                            current_edt.setText(resultBefore);
                            current_edt.setSelection(current_edt.length());
                            current_edt.setError(getString(R.string.code_2_of_5_invalid_character));
                        }
                        break;
                    case 2:
                        if (current_edt.getText().toString().matches("^\\p{ASCII}*$")) {

                        } else  {
                            current_edt.setText(resultBefore);
                            current_edt.setSelection(current_edt.length());
                            current_edt.setError(getString(R.string.code_128_invalid_character));
                        }
                        break;
                    case 3:
                        if (current_edt.getText().toString().matches("^[0-9A-Z-$% ./+]*$")) {

                        } else {
                            current_edt.setText(resultBefore);
                            current_edt.setSelection(current_edt.length());
                            current_edt.setError(getString(R.string.code_39_invalid_character));
                        }

                        break;
                    case 4:
                        if (current_edt.getText().toString().matches("^[0-9]*$")) {
                            if (current_edt.length() > 11) {
                                current_edt.setText(resultBefore);
                                current_edt.setSelection(current_edt.length());
                                Toast.makeText(getApplicationContext(),getString(R.string.code_upc_a_invalid_character), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            current_edt.setText(resultBefore);
                            current_edt.setSelection(current_edt.length());
                            current_edt.setError(getString(R.string.code_2_of_5_invalid_character));
                        }
                        break;
                    case 5:
                        if (current_edt.getText().toString().matches("^[0-9]*$")) {
                            if (current_edt.length() > 12) {
                                current_edt.setText(resultBefore);
                                current_edt.setSelection(current_edt.length());
                                Toast.makeText(getApplicationContext(),getString(R.string.code_ean_13_invalid_character), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            current_edt.setText(resultBefore);
                            current_edt.setSelection(current_edt.length());
                            current_edt.setError(getString(R.string.code_2_of_5_invalid_character));
                        }
                        break;
                    case 6:
                        if (current_edt.getText().toString().matches("^[0-9A-D-$:/.+]*$")) {

                        } else {
                            current_edt.setText(resultBefore);
                            current_edt.setSelection(current_edt.length());
                            current_edt.setError(getString(R.string.code_codabar_invalid_character));
                        }

                        break;
                    case 7:
                        if (current_edt.getText().toString().matches("^[0-9-]*$")) {

                        } else {
                            current_edt.setText(resultBefore);
                            current_edt.setSelection(current_edt.length());
                            current_edt.setError(getString(R.string.code_11_invalid_character));
                        }
                        break;
                }
            }
        });
        // The reset value field follows the same restore-on-invalid scheme, with its own flag.
        reset_edt.addTextChangedListener(new TextWatcher() {
            private String resultBefore ;
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {barcode_reset_change = true;}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                switch(type_index_dynamic){
                    case 0:
                        if(barcode_reset_change==true){resultBefore = reset_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 1:
                        if(barcode_reset_change==true){resultBefore = reset_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 2:
                        if(barcode_reset_change==true){resultBefore = reset_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 3:
                        if(barcode_reset_change==true){resultBefore = reset_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 4:
                        if(barcode_reset_change==true){resultBefore = reset_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 5:
                        if(barcode_reset_change==true){resultBefore = reset_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 6:
                        if(barcode_reset_change==true){resultBefore = reset_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 7:
                        if(barcode_reset_change==true){resultBefore = reset_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                switch(type_index_dynamic){
                    case 0:
                        if (reset_edt.getText().toString().matches("^[0-9A-Z-$% ./+]*$")) {

                        } else  {
                            reset_edt.setText(resultBefore);
                            reset_edt.setSelection(reset_edt.length());
                            reset_edt.setError(getString(R.string.code_39_invalid_character));
                        }
                        break;
                    case 1:
                        if (reset_edt.getText().toString().matches("^[0-9]*$")) {

                        } else  {
                            reset_edt.setText(resultBefore);
                            reset_edt.setSelection(reset_edt.length());
                            reset_edt.setError(getString(R.string.code_2_of_5_invalid_character));
                        }
                        break;
                    case 2:
                        if (reset_edt.getText().toString().matches("^\\p{ASCII}*$")) {

                        } else  {
                            reset_edt.setText(resultBefore);
                            reset_edt.setSelection(reset_edt.length());
                            reset_edt.setError(getString(R.string.code_128_invalid_character));
                        }
                        break;
                    case 3:
                        if (reset_edt.getText().toString().matches("^[0-9A-Z-$% ./+]*$")) {

                        } else {
                            reset_edt.setText(resultBefore);
                            reset_edt.setSelection(reset_edt.length());
                            reset_edt.setError(getString(R.string.code_39_invalid_character));
                        }

                        break;
                    case 4:
                        if (reset_edt.getText().toString().matches("^[0-9]*$")) {
                            if (reset_edt.length() > 11) {
                                reset_edt.setText(resultBefore);
                                reset_edt.setSelection(reset_edt.length());
                                Toast.makeText(getApplicationContext(),getString(R.string.code_upc_a_invalid_character), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            reset_edt.setText(resultBefore);
                            reset_edt.setSelection(reset_edt.length());
                            reset_edt.setError(getString(R.string.code_2_of_5_invalid_character));
                        }
                        break;
                    case 5:
                        if (reset_edt.getText().toString().matches("^[0-9]*$")) {
                            if (reset_edt.length() > 12) {
                                reset_edt.setText(resultBefore);
                                reset_edt.setSelection(reset_edt.length());
                                Toast.makeText(getApplicationContext(),getString(R.string.code_ean_13_invalid_character), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            reset_edt.setText(resultBefore);
                            reset_edt.setSelection(reset_edt.length());
                            reset_edt.setError(getString(R.string.code_2_of_5_invalid_character));
                        }
                        break;
                    case 6:
                        // Codabar letters A to D are not accepted in this field.
                        if (reset_edt.getText().toString().matches("^[0-9-$:/.+]*$")) {

                        } else {
                            reset_edt.setText(resultBefore);
                            reset_edt.setSelection(reset_edt.length());
                            reset_edt.setError(getString(R.string.code_codabar_invalid_character));
                        }

                        break;
                    case 7:
                        if (reset_edt.getText().toString().matches("^[0-9-]*$")) {

                        } else {
                            reset_edt.setText(resultBefore);
                            reset_edt.setSelection(reset_edt.length());
                            reset_edt.setError(getString(R.string.code_11_invalid_character));
                        }
                        break;
                }
            }
        });

        final RadioButton wid1btndynamic = (RadioButton)dynamicview.findViewById(R.id.wid_dynamic_1);
        final RadioButton wid2btndynamic = (RadioButton)dynamicview.findViewById(R.id.wid_dynamic_2);
        final RadioButton wid3btndynamic = (RadioButton)dynamicview.findViewById(R.id.wid_dynamic_3);
        final RadioButton wid4btndynamic = (RadioButton)dynamicview.findViewById(R.id.wid_dynamic_4);
        // Width choices map to 1 to 4; without a saved setting the default stays 3.
        wid1btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(wid1btndynamic.isChecked()){
                    width_barcode_dynamic=1;
                }
            }
        });

        wid2btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(wid2btndynamic.isChecked()){
                    width_barcode_dynamic=2;
                }
            }
        });
        wid3btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(wid3btndynamic.isChecked()){
                    width_barcode_dynamic=3;
                }
            }
        });
        wid4btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(wid4btndynamic.isChecked()){
                    width_barcode_dynamic=4;
                }
            }
        });

        final RadioButton hei1btndynamic = (RadioButton)dynamicview.findViewById(R.id.hei_dynamic_1);
        final RadioButton hei2btndynamic = (RadioButton)dynamicview.findViewById(R.id.hei_dynamic_2);
        final RadioButton hei3btndynamic = (RadioButton)dynamicview.findViewById(R.id.hei_dynamic_3);
        // Height choices map to 1 to 3; without a saved setting the default stays 2.
        hei1btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(hei1btndynamic.isChecked()){
                    height_barcode_dynamic=1;
                }
            }
        });
        hei2btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(hei2btndynamic.isChecked()){
                    height_barcode_dynamic=2;
                }
            }
        });
        hei3btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(hei3btndynamic.isChecked()){
                    height_barcode_dynamic=3;
                }
            }
        });

        // Saved settings are '#'-separated: direction, fill zero, start, current, reset, step,
        // prefix, suffix, type, width, height, text enabled
        String data_dynamic = global.read_value_from_appconfig_file("dynamic_barcode");
        Log.d(global.LOG,"Dynamic data saved: "+data_dynamic);
        // An empty saved value means nothing was stored yet, and the layout defaults are kept.
        if(data_dynamic.length()!=0){
            // The stored string must hold at least twelve '#'-separated fields; index 1, fill
            // zero, is read but not shown here.
            String[] dynamic_array = data_dynamic.split("#");
            // Any direction value other than "0" selects counting down.
            if(dynamic_array[0].equals("0")){
                direction_upbtn.setChecked(true);
            }else{
                direction_downbtn.setChecked(true);
            }
            start_edt.setText(dynamic_array[2]);
            current_edt.setText(dynamic_array[3]);
            reset_edt.setText(dynamic_array[4]);
            step_edt.setText(dynamic_array[5]);
            // Type indexes 0 to 7 match the order the radio buttons assign in their listeners;
            // other values leave the type buttons untouched. A type button clears prefix and
            // suffix, so they are restored after it.
            switch(Integer.valueOf(dynamic_array[8])){
                case 0:
                    code39btndynamic.setChecked(true);
                    break;
                case 1:
                    code2of5btndynamic.setChecked(true);
                    break;
                case 2:
                    code128btndynamic.setChecked(true);
                    break;
                case 3:
                    code93btndynamic.setChecked(true);
                    break;
                case 4:
                    codeUPCAbtndynamic.setChecked(true);
                    break;
                case 5:
                    codeEANbtndynamic.setChecked(true);
                    break;
                case 6:
                    codeCodabarbtndynamic.setChecked(true);
                    break;
                case 7:
                    code11btndynamic.setChecked(true);
                    break;
            }
            prefix_edt.setText(dynamic_array[6]);
            suffix_edt.setText(dynamic_array[7]);
            // Width 1 to 4 and height 1 to 3 map straight onto their radio buttons; out-of-range
            // numbers keep the layout's default selection.
            switch(Integer.valueOf(dynamic_array[9])){
                case 1:wid1btndynamic.setChecked(true);
                    break;
                case 2:wid2btndynamic.setChecked(true);
                    break;
                case 3:wid3btndynamic.setChecked(true);
                    break;
                case 4:wid4btndynamic.setChecked(true);
                    break;
            }
            switch(Integer.valueOf(dynamic_array[10])){
                case 1:hei1btndynamic.setChecked(true);
                    break;
                case 2:hei2btndynamic.setChecked(true);
                    break;
                case 3:hei3btndynamic.setChecked(true);
                    break;
            }
            // Only "1" turns barcode text on; any other value turns it off.
            if(dynamic_array[11].equals("1")){
                enabletextbtn_dynamic.setChecked(true);
            }else{
                enabletextbtn_dynamic.setChecked(false);
            }
        }
        AlertDialog.Builder insdyn = new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                .setTitle(getString(R.string.dynamic_barcode_setup))
                .setView(dynamicview)
                .setPositiveButton(getString(R.string.insert),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                String start_str = start_edt.getText().toString();
                                String current_str = current_edt.getText().toString();
                                String reset_str = reset_edt.getText().toString();
                                String step_str = step_edt.getText().toString();
                                String prefix_str,suffix_str;
                                // All four counter fields must be filled; prefix and suffix may
                                // stay empty except for Codabar.
                                if(start_str.length()!=0&&current_str.length()!=0&&reset_str.length()!=0&&step_str.length()!=0){
                                    long step_int = Long.valueOf(step_str);
                                    long start_int = Long.valueOf(start_str);
                                    long reset_int = Long.valueOf(reset_str);
                                    long current_int = Long.valueOf(current_str);
                                    // Step must be 1 to 250 and start, reset and current must lie
                                    // in 0 to 2,000,000,000; all are read as longs, so a number
                                    // past the int range is refused here.
                                    if(step_int<=0||step_int>250||start_int<0||start_int>2000000000||reset_int<0||reset_int>2000000000||current_int<0||current_int>2000000000){
                                        Log.d(global.LOG,"Fail step 0-250, start 0-2B, reset 0-2B");
                                        DynamicCounterInvalid();
                                    }else{
                                        int direction = 0;
                                        if(direction_upbtn.isChecked()){direction = 0;}
                                        else if(direction_downbtn.isChecked()){direction = 1;}
                                        // Counting up needs start < reset, counting down start > reset, current in between
                                        if((direction==0&&start_int>reset_int)||(direction==1&&start_int<reset_int)||start_int==reset_int||
                                                (direction==0&&current_int<start_int)||(direction==0&&current_int>reset_int)||
                                                (direction==1&&current_int>start_int)||(direction==1&&current_int<reset_int)){
                                            Log.d(global.LOG,"Fail logic value UP and DOWN");
                                            DynamicCounterInvalid();
                                        }else{
                                            // The longest printed value is prefix + suffix + the
                                            // widest counter value: reset when counting up, start
                                            // when counting down, since that end has the most
                                            // digits.
                                            if(type_index_dynamic==1){
                                                if(direction_upbtn.isChecked()){len_code2of5 = prefix_edt.getText().toString().length() + suffix_edt.getText().toString().length() + reset_str.length();}
                                                else if(direction_downbtn.isChecked()){len_code2of5 = prefix_edt.getText().toString().length() + suffix_edt.getText().toString().length() + start_str.length();}
                                                // Interleaved 2 of 5 encodes digits in pairs, so the
                                                // total length must be even. Example: prefix "12",
                                                // suffix "3", reset "999" gives 2 + 1 + 3 = 6,
                                                // accepted; reset "99" gives 5, refused.
                                                if(len_code2of5% 2 != 0){
                                                    new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                                                            .setTitle(getString(R.string.code_2_of_5_interleaved))
                                                            .setMessage(getString(R.string.code_2_of_5_interleaved_invalid_length)+ String.valueOf(len_code2of5))
                                                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    // Confirming the error reopens a fresh setup dialog,
                                                                    // which reloads from the saved config, not from the
                                                                    // values just typed.
                                                                    DynamicBarcodeSettingDialog();
                                                                }
                                                            })
                                                            .create()
                                                            .show();
                                                    // Leaving here skips saving and inserting; the
                                                    // settings dialog has already closed.
                                                    return;
                                                }
                                            }
                                            if(type_index_dynamic==4){
                                                if(direction_upbtn.isChecked()) {
                                                    len_codeUPCA = prefix_edt.getText().toString().length() + suffix_edt.getText().toString().length() + reset_str.length();
                                                }else if(direction_downbtn.isChecked()){
                                                    len_codeUPCA = prefix_edt.getText().toString().length() + suffix_edt.getText().toString().length() + start_str.length();
                                                }
                                                // UPC-A carries 11 data digits before its check
                                                // digit, so prefix + suffix + counter may not exceed
                                                // 11.
                                                if(len_codeUPCA> 11){
                                                    new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                                                            .setTitle(getString(R.string.code_upc_a))
                                                            .setMessage(getString(R.string.code_upc_a_invalid_length)+ String.valueOf(len_codeUPCA))
                                                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    DynamicBarcodeSettingDialog();
                                                                }
                                                            })
                                                            .create()
                                                            .show();
                                                    return;
                                                }
                                            }
                                            if(type_index_dynamic==5){
                                                if(direction_upbtn.isChecked()) {
                                                    len_codeEAN = prefix_edt.getText().toString().length() + suffix_edt.getText().toString().length() + reset_str.length();
                                                }else if(direction_downbtn.isChecked()){
                                                    len_codeEAN = prefix_edt.getText().toString().length() + suffix_edt.getText().toString().length() + start_str.length();
                                                }
                                                // EAN-13 carries 12 data digits before its check
                                                // digit, so the total may not exceed 12.
                                                if(len_codeEAN> 12){
                                                    new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                                                            .setTitle(getString(R.string.code_ean))
                                                            .setMessage(getString(R.string.code_ean_invalid_length)+ String.valueOf(len_codeEAN))
                                                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    DynamicBarcodeSettingDialog();
                                                                }
                                                            })
                                                            .create()
                                                            .show();
                                                    return;
                                                }
                                            }
                                            if(type_index_dynamic==6){
                                                prefix_str = prefix_edt.getText().toString();
                                                // Codabar needs a start character A to D, so the
                                                // prefix must begin with one of them; an empty
                                                // prefix is refused.
                                                if(!prefix_str.startsWith("A")&&!prefix_str.startsWith("B")&&!prefix_str.startsWith("C")&&!prefix_str.startsWith("D")){
                                                    Log.d(global.LOG,"Data Codabar Prefix: "+prefix_str);
                                                    new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                                                            .setTitle(getString(R.string.code_codabar))
                                                            .setMessage(getString(R.string.code_codabar_invalid_prefix_suffix))
                                                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    DynamicBarcodeSettingDialog();
                                                                }
                                                            })
                                                            .create()
                                                            .show();
                                                    return;
                                                }
                                                suffix_str = suffix_edt.getText().toString();
                                                // Likewise the suffix must end with a stop character
                                                // A to D; an empty suffix is refused.
                                                if(!suffix_str.endsWith("A")&&!suffix_str.endsWith("B")&&!suffix_str.endsWith("C")&&!suffix_str.endsWith("D")){
                                                    Log.d(global.LOG,"Data Codabar Suffix: "+suffix_str);
                                                    new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                                                            .setTitle(getString(R.string.code_codabar))
                                                            .setMessage(getString(R.string.code_codabar_invalid_prefix_suffix))
                                                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    DynamicBarcodeSettingDialog();
                                                                }
                                                            })
                                                            .create()
                                                            .show();
                                                    return;
                                                }
                                            }
                                            String direction_str = "0";
                                            if(direction_upbtn.isChecked()){direction_str = "0";} else if(direction_downbtn.isChecked()){direction_str = "1";}
                                            // Fill zero is always saved as "1"; this dialog offers
                                            // no control for it.
                                            String fillzero = "1";
                                            // Settings are stored before the placeholder is
                                            // inserted, so the message text only ever holds the
                                            // "[DynamicBarcode]" marker while its values live in
                                            // the global config.
                                            global.SetDynamicBarcode_Global(direction_str,fillzero,start_edt.getText().toString(),current_edt.getText().toString(),reset_edt.getText().toString(),step_edt.getText().toString()
                                                    ,prefix_edt.getText().toString(),suffix_edt.getText().toString(),type_index_dynamic,width_barcode_dynamic,height_barcode_dynamic,enable_text_index_dynamic,true,false);
                                            insertBarcodeString("[DynamicBarcode]");
                                        }
                                    }
                                }else{
                                    Log.d(global.LOG,"Fail data is empty");
                                    DynamicCounterInvalid();
                                }
                            }
                        }
                )
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            // Cancel closes the dialog and keeps the previous saved settings.
                            public void onClick(DialogInterface dialog,
                                                    int which) {
                            }
                        });
        insdyn.create().show();
    }

	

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
				int font_type_selected = FONT_TYPE_INDEX = spinner_FontType.getSelectedItemPosition();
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
				boolean message_sent = sendAllOfMessage(message_combine_string);
				if(message_sent==true){
					Date date = new Date();
					String str_date_time = date.toString();
					int font_type = spinner_FontType.getSelectedItemPosition();
					String str_font_type = String.valueOf(font_type);
					int font_size = spinner_FontSize.getSelectedItemPosition();
					String str_font_size = String.valueOf(font_size);
					
					String str_msg_to_save = line1_edt.getText().toString() + "#" + line2_edt.getText().toString() + "#" +
							line3_edt.getText().toString() +  "#" + line4_edt.getText().toString() +  "#" + line5_edt.getText().toString() +  "#" + line6_edt.getText().toString() + "#" + str_date_time+"#"+str_font_type+"#"+str_font_size + "\r\n";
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
							    				line1_edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
								    			line2_edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
								    			line3_edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
								    			line4_edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
								    			line5_edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
								    			line6_edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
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
