/*
 * Renders typed text into a black-on-white bitmap and lets the user pick one of four logo slots.
 * It then saves the image as a PNG on external storage and sends it to a printer over UDP.
 * Global.isPrinters1000 chooses the path. Either convert_pixel_array, read_bitmap_array and
 * decode_bitmap build the comma-separated text in result for send_code_bitmap, or
 * convert_pixel_array_to_byte_array_for_vjet1020 fills bitmap_byte_array for
 * send_bitmap_byte_array_vjet1020. Encoding and sending each run on a worker thread and report to
 * Handlers that drive progress dialogs. Intermediate data lives in shared fields (pixel_array,
 * w_new, h_new, Font, result, the send counters), so each step must run after the one that fills
 * them.
 */
package bridevo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

public class ConvertActivity extends Activity {
	
	/**
	 * Encoded text for the 1000-series printer. decode_bitmap appends to it and send_code_bitmap
	 * clears it after the last packet; while it is non-empty, transfer_image_to_printer skips
	 * encoding for that printer.
	 */
	public static String result = "";
	/**
	 * Flat copy of bitmap_array filled by read_bitmap_array, with each column's w_new bytes stored
	 * one after another. decode_bitmap looks for its last non-zero entry, so it must hold only the
	 * current image; send_code_bitmap replaces it with a fresh zeroed array after each send.
	 */
	public static int[] Font = new int[65535];
	
	private EditText txtTextCanvasInput;
	private TextView tvDetail, tvDetailInch, tvDetailMilimet, tvDetailPixel;
	ImageView imageDrawResult;
	Button btnConvert;
	RadioButton fontsize1line;
	RadioButton fontsize2line;	
	RadioButton fontsize3line;	
	RadioButton fontsize4line;
	RadioButton fontsize6line;
	
	String captionString = null;
	/**
	 * Text size in pixels; starts at 129 to match fontsize1line, and the other size buttons set
	 * 129 divided by 2, 3, 4 and 6.
	 */
	float fontSize = 129;
	/**
	 * Set by both conversion methods: h_new is the image width (one entry per pixel column) and
	 * w_new is the bytes per column, height / 8 rounded up; e.g. height 150 gives 19.
	 */
	int w_new, h_new;
	int network_sate;
	
	/**
	 * Indexed [x][y]; encoding_bitmap stores false for a black pixel and true for any other.
	 */
	Boolean[][] pixel_array;  // use for save pixel information of image
	public static String logo_path = "";
	public static String image_format = ".png";
	
	public static String file_name;
	public static String file_name_ex;
	/**
	 * Logo slot written as byte 7 of every packet header, 0 to 3 for the four radio buttons.
	 */
	byte logo_number_vjet1020 = 0;
	/**
	 * Black pixels counted only on the non-1000 path and sent as four header bytes.
	 */
	int dot_num_of_image=0;
	/**
	 * Shared state of the vjet1020 sender: the next write position in command_array, the first
	 * data position (20) after the header, the bytes in the current packet, and the packet number
	 * written into bytes 8 and 9.
	 */
	int write_command_array_index = 0;
	int data_write_begin_index = 0;
	int byte_counter = 0;
	short packet_identifier = 0;
	/**
	 * Total amount to send, in bytes of bitmap_byte_array or characters of result; both progress
	 * handlers compare their counters with it.
	 */
	public static int len = 0;
	/**
	 * Advanced by 200 per packet, even for a shorter last packet, so it reaches or passes len
	 * exactly when the last packet has gone.
	 */
	int index_logo_progress_vjet1020 = 0;
	
	/**
	 * Indexed [byte within column][pixel column]; each value is 0 to 255, with the first pixel of
	 * an 8-row group in the highest bit.
	 */
	int[][] bitmap_array;   //use for save bitmap of image
	byte[] bitmap_byte_array; //use for save bitmap for printer vjet1020
	public List<String> FileList;
	
	int newWidth , newHeight;
	public static int w, h;
	ProgressDialog send_dialog;
	Handler send_progress_handle;
	/**
	 * Per pixel row, [0] is a Primitive row from 1 to 22 and [1] is a type code from 2 to 14 that
	 * selects the bit to set. int_nozzle fills rows 0 to 149; later rows stay 0, which matches no
	 * case in decode_bitmap, so those pixels set no bit.
	 */
	int[][] Nozzle = new int[65535][2];
	/**
	 * 22 rows by pixel column; each cell collects up to seven bits, one per nozzle type, before
	 * being turned into the numbers in result.
	 */
	int[][] Primitive = new int[22][65535];
	
	@Override
	protected void onStop(){
		super.onStop();
		Log.d(Global.LOG, "Convert activity on stop...");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.convert_on_canvas);
		
		txtTextCanvasInput = (EditText) findViewById(R.id.txtTextCanvasInput);
		tvDetail = (TextView) findViewById(R.id.tvDetail);
		tvDetailPixel = (TextView) findViewById(R.id.tvDetailPixel);
		tvDetailMilimet = (TextView) findViewById(R.id.tvDetailMilimet);
		tvDetailInch = (TextView) findViewById(R.id.tvDetailInch);
		imageDrawResult = (ImageView) findViewById(R.id.imageResultDraw);		
		btnConvert = (Button) findViewById(R.id.btnConvert);
		
		// Converting is allowed only once text has been typed; the TextWatcher below keeps
		// captionString current.
		btnConvert.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (captionString == null || captionString.isEmpty())
				{
					Toast.makeText(getApplicationContext(), getString(R.string.value_input_do_not_empty), Toast.LENGTH_SHORT).show();
				}
				else
				{	
					SelectLogoImageDialog();
				}				
			}
		});
		
		txtTextCanvasInput.addTextChangedListener(new TextWatcher(){
			// Text before the edit, kept so that an edit that makes the text too wide can be
			// undone.
			private String captionStringBefore;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
                captionStringBefore = txtTextCanvasInput.getText().toString();   
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Re-measures the whole text at the current fontSize on every edit. An empty field
				// previews a single space, which also clears the size labels in textAsBitmap.
				captionString = txtTextCanvasInput.getText().toString();		
				if (captionString == null || captionString.isEmpty())
					imageDrawResult.setImageBitmap(textAsBitmap(" ", fontSize));
				else
				{
					Paint paintTemp = new Paint();
					paintTemp.setTextSize(fontSize);
					int width = (int)paintTemp.measureText(captionString);
					// Over 1600 pixels the previous text is restored. setText runs this watcher
					// again with that earlier text, which had already passed the check, and the
					// cursor is moved to the end because setText resets it.
					if (width > 1600)
					{
						txtTextCanvasInput.setText(captionStringBefore);
			            txtTextCanvasInput.setSelection(txtTextCanvasInput.length());
						Toast.makeText(getApplicationContext(), getString(R.string.maximum_width_of_value_is_1600_pixel), Toast.LENGTH_SHORT).show();
					}
					else
						imageDrawResult.setImageBitmap(textAsBitmap(captionString, fontSize));
				}
			}		
		});
		
		fontsize1line = (RadioButton) findViewById(R.id.fontsize1line);
		fontsize2line = (RadioButton) findViewById(R.id.fontsize2line);
		fontsize3line = (RadioButton) findViewById(R.id.fontsize3line);
		fontsize4line = (RadioButton) findViewById(R.id.fontsize4line);
		fontsize6line = (RadioButton) findViewById(R.id.fontsize6line);
		
		// Each size button sets fontSize and clears both the input and the preview, so any later
		// text is measured at the size it will be drawn with.
		fontsize1line.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (fontsize1line.isChecked()) {
					fontSize = 129;
					txtTextCanvasInput.setText("");					
					imageDrawResult.setImageBitmap(textAsBitmap(" ", fontSize));
				}
			}
		});
		
		fontsize2line.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (fontsize2line.isChecked()) {
					fontSize = 64.5f;
					txtTextCanvasInput.setText("");
					imageDrawResult.setImageBitmap(textAsBitmap(" ", fontSize));
				}
			}
		});
		
		fontsize3line.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (fontsize3line.isChecked()) {
					fontSize = 43f;
					txtTextCanvasInput.setText("");
					imageDrawResult.setImageBitmap(textAsBitmap(" ", fontSize));
				} 
			}
		});
		
		fontsize4line.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (fontsize4line.isChecked()) {
					fontSize = 32.25f;
					txtTextCanvasInput.setText("");
					imageDrawResult.setImageBitmap(textAsBitmap(" ", fontSize));
				} 				
			}
		});
		
		fontsize6line.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (fontsize6line.isChecked()) {
					fontSize = 21.5f;
					txtTextCanvasInput.setText("");
					imageDrawResult.setImageBitmap(textAsBitmap(" ", fontSize));
				} 				
			}
		});		
	}
	
	/**
	 * Draws text in black on a white ARGB_8888 bitmap as wide as the measured text and as tall as
	 * ascent plus descent. As a side effect, it fills or clears the size labels.
	 */
	public Bitmap textAsBitmap(String text, float textSize) {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Align.LEFT);
		int width = (int) (paint.measureText(text)); 	
		// Baseline is the ascent distance truncated to whole pixels, so glyph tops start near row
		// 0.
		float baseline = (int) (-paint.ascent());// ascent() is negative
		// Height adds the descent below the baseline; e.g. ascent -120.3 and descent 31.6 give
		// baseline 120 and height 151.
		int height = (int) (paint.descent() + baseline);
		// Millimetres and inches are pixel counts times fixed factors; a 150-pixel height shows as
		// 12.7 mm and 0.5 inches.
		float heightMilimet  = 0.08466666f * height; 
		float widthtMilimet  = 0.08466666f * width;
		float heightInch = 0.0033333334f * height;
		float widthInch = 0.0033333334f * width;			
		DecimalFormat df = new DecimalFormat("#.##");
		// A single space, which callers pass when there is no text, and an empty string both clear
		// the labels instead of showing a size.
		if (!text.isEmpty() && !text.equals(" ")) {
			tvDetail.setText(getString(R.string.image_detail));			
		    tvDetailPixel.setText(getString(R.string.in_pixel) + width + " x " + height + " pixel" );
		    tvDetailMilimet.setText(getString(R.string.in_millimeter) + df.format(widthtMilimet) + " x " + df.format(heightMilimet) + " mm");
		    tvDetailInch.setText(getString(R.string.in_inches) + df.format(widthInch) + " x " + df.format(heightInch) + " inches");
		}
		else {
		    tvDetail.setText("");
		    tvDetailPixel.setText("");
		    tvDetailMilimet.setText("");
		    tvDetailInch.setText("");
		}	
		// The bitmap is at most 1600 wide, so any text drawn past that edge is cut off.
		if (width > 1600)
		{
			width = 1600;
			Toast.makeText(getApplicationContext(), getString(R.string.maximum_width_of_value_is_1600_pixel), Toast.LENGTH_SHORT).show();
		}
		
		final Bitmap image = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		// A new ARGB_8888 bitmap starts as all-zero pixels, which encoding_bitmap would read as
		// black because it tests the low byte for 0; filling with white keeps the background from
		// printing.
		image.eraseColor(Color.WHITE);
		Canvas canvas = new Canvas(image);
		canvas.drawText(text, 0, baseline, paint);
		return image;
	}
	
	/**
	 * Shows a dialog with four logo radio buttons. The chosen slot is kept in logo_number_vjet1020
	 * for the packet header and in Message_Setting_Vjet1020.LOGO_SELECTED_INDEX for the "[LogoN]"
	 * tag after sending.
	 */
	public void SelectLogoImageDialog(){
    	LayoutInflater factory = LayoutInflater.from(this);
		final View logo_view = factory.inflate(R.layout.logo_number_select, null); 
    	final RadioButton logo1_btn = (RadioButton) logo_view.findViewById(R.id.logo1_btn);
    	final RadioButton logo2_btn = (RadioButton) logo_view.findViewById(R.id.logo2_btn);
    	final RadioButton logo3_btn = (RadioButton) logo_view.findViewById(R.id.logo3_btn);
    	final RadioButton logo4_btn = (RadioButton) logo_view.findViewById(R.id.logo4_btn);
    	// Reset every time the dialog opens, so a slot picked in an earlier dialog does not carry
    	// over.
    	logo_number_vjet1020 = 0;  //default selected Logo number is 1
    	Message_Setting_Vjet1020.LOGO_SELECTED_INDEX = 0;
		
    	logo1_btn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (logo1_btn.isChecked()) {
					logo_number_vjet1020 = 0;
					Message_Setting_Vjet1020.LOGO_SELECTED_INDEX = 0;
				}
			}
		});
    	logo2_btn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (logo2_btn.isChecked()) {
					logo_number_vjet1020 = 1;
					Message_Setting_Vjet1020.LOGO_SELECTED_INDEX = 1;
				}
			}
		});  	
    	logo3_btn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
    		
    		@Override
    		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    			if (logo3_btn.isChecked()) {    				
    				logo_number_vjet1020 = 2;
    				Message_Setting_Vjet1020.LOGO_SELECTED_INDEX = 2;
    			}
    		}
    	});
    	logo4_btn.setOnCheckedChangeListener(new OnCheckedChangeListener() {

    		@Override
    		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    			if (logo4_btn.isChecked()) {   				
    				logo_number_vjet1020 = 3;
    				Message_Setting_Vjet1020.LOGO_SELECTED_INDEX = 3;
    			}
    		}
    	});
    	new AlertDialog.Builder(this)
			   	.setTitle(getString(R.string.select_logo_number))
			   	.setView(logo_view)
	        	.setPositiveButton(getString(R.string.update_logo),
	            	new DialogInterface.OnClickListener() {
	                	public void onClick(DialogInterface dialog, int whichButton) {
	                		// Both calls render the bitmap again from the current text and size.
	                		// The save runs first, and if it fails it only shows a toast, so the
	                		// transfer still runs.
	                		saveBitmapToSDCard(textAsBitmap(captionString, fontSize));
	                		transfer_image_to_printer(textAsBitmap(captionString, fontSize));
	                	}
	            	})
	        	.setNegativeButton(getString(R.string.cancel), null)
	        	.create().show();
	}
	/**
	 * Shows an indeterminate dialog and encodes the bitmap on a worker thread. Then, on the thread
	 * that created the Handler, it passes control to the sender for the printer type; org_bitmap's
	 * width and height become the vjet1020 header sizes.
	 */
	void transfer_image_to_printer(final Bitmap org_bitmap){		
		String warning_str;
		if(Global.isPrinters1000)
			warning_str = getString(R.string.encoding_image);
		else
			warning_str = getString(R.string.updating_logo);
		final ProgressDialog encoding_dialog = ProgressDialog.show(ConvertActivity.this, "", warning_str, true);
		final Handler encode_handle = new Handler(){
			
			@Override
			public void handleMessage(Message msg) {
				
				// The worker sets encoding_finish just before posting, so only a finished encoding
				// dismisses the dialog and starts sending.
				if(encoding_finish==1){
					encoding_finish = 0;
					encoding_dialog.dismiss();
					if(Global.isPrinters1000){
						Toast.makeText(getBaseContext(), getString(R.string.encoding_finished), Toast.LENGTH_SHORT).show();
						send_code_bitmap();
					}
					else
						send_bitmap_byte_array_vjet1020((short)org_bitmap.getWidth(), (short)org_bitmap.getHeight());
						
				}
				
			}			
		};
		
		Thread encoding = new Thread(new Runnable() {
			
			@Override
			public void run() {
				if(Global.isPrinters1000){
					// For this printer encoding only runs when result is empty; decode_bitmap
					// appends to result and send_code_bitmap clears it once sent.
					if(result.equals(""))
					{
						encoding_bitmap(org_bitmap);
						encoding_finish = 1;
						encode_handle.sendEmptyMessage(0);
					}
				}
				else{
					encoding_bitmap(org_bitmap);
					encoding_finish = 1;
					encode_handle.sendEmptyMessage(0);					
				}				
			}
		});
		encoding.start();	
	}
	// ++++++++++++++SEND BITMAP FOR PRINTER VJET1020 +++++++++++++++++
	void send_bitmap_byte_array_vjet1020(short width, short height){		
		// Packets are built only if send_message reports success for the start command; otherwise
		// nothing more happens.
		boolean reply;		
		reply = Send_UDP_Command.send_message("^1R01CS0\0");
		
		if (reply)
		{
			Global.wait_a_moment(2);
			// Each packet is a 20-byte header plus up to 200 data bytes, which is why the array
			// holds 220 bytes.
			final byte[] command_array = new byte[220];			
			// All counters are fields left over from any earlier send, so they are reset here.
			write_command_array_index = 0;
			data_write_begin_index = 0;
			byte_counter = 0;
			packet_identifier = 0;
			index_logo_progress_vjet1020 = 0;
			
			// Header layout: bytes 0-6 "^1y01CS", 7 logo slot, 8-9 packet number, 10-11 height,
			// 12-13 width minus one, 14-15 byte columns, 16-19 black dot count. Every multi-byte
			// number goes low byte first.
			byte[] header = "^1y01CS".getBytes();
			for(int i=0; i<header.length; i++){
				command_array[write_command_array_index] =  header[i];
				write_command_array_index++;
			}			
			Log.d(Global.LOG, "Logo number: " + String.valueOf(logo_number_vjet1020));
			command_array[write_command_array_index] = logo_number_vjet1020;
			write_command_array_index++;
			
			// Total packet count of bitmap image (only logged)
			short total_packet = (short) (bitmap_byte_array.length/200);  // 200 byte per UDP packet
			// e.g. 450 data bytes give 450 / 200 = 2, plus 1 for the remainder, so 3 packets.
			if(bitmap_byte_array.length%200 != 0) total_packet++;
			Log.d(Global.LOG, "Total packet of image: " + String.valueOf(total_packet));
			
			// Packet identifier placeholder, filled in per packet at index 8 and 9
			command_array[write_command_array_index] = (byte) 0;
			write_command_array_index++;
			command_array[write_command_array_index] = (byte) 0;
			write_command_array_index++;
			// e.g. height 150 is written as 0x96 then 0x00.
			Log.d(Global.LOG, "Height of image: " + String.valueOf(height));
			byte[] height_in_byte = {(byte) (height >>> 8), (byte) (height & 0x00ff)};									
			command_array[write_command_array_index] = height_in_byte[1];
			write_command_array_index++;
			command_array[write_command_array_index] = height_in_byte[0];
			write_command_array_index++;
			
			Log.d(Global.LOG, "Width of image: " + String.valueOf(width));
			byte[] width_in_byte = {(byte) ((width - 1) >>> 8), (byte) ((width - 1) & 0x00ff)};									
			command_array[write_command_array_index] = width_in_byte[1];
			write_command_array_index++;
			command_array[write_command_array_index] = width_in_byte[0];
			write_command_array_index++;
		
			// Add Total column of bitmap image			
			short column_short;  // Total colummn of bitmap image
			// Rounds height / 8 up, matching w_new from the conversion: 150 rows give 18 full
			// bytes plus one partial, so 19.
			if(height%8 != 0) column_short = (short) (height/8 + 1);
			else column_short = (short) (height/8);
			Log.d(Global.LOG, "Total column of imgae: " + String.valueOf(column_short));
			byte[] column_in_byte = {(byte) (column_short >>> 8), (byte) (column_short & 0x00ff)};									
			command_array[write_command_array_index] = column_in_byte[1];
			write_command_array_index++;
			command_array[write_command_array_index] = column_in_byte[0];
			write_command_array_index++;			
			
			// Add total dot number of bitmap image
			Log.d(Global.LOG, "Total black dot number: " + String.valueOf(dot_num_of_image));
			// dot_num_of_image is counted afresh by each encoding_bitmap.
			byte[] dot_num_array = {(byte) (dot_num_of_image >> 24), (byte) (dot_num_of_image >> 16),  
					(byte) (dot_num_of_image >> 8), (byte) (dot_num_of_image)};								
			command_array[write_command_array_index] = dot_num_array[3];
			write_command_array_index++;
			command_array[write_command_array_index] = dot_num_array[2];
			write_command_array_index++;
			command_array[write_command_array_index] = dot_num_array[1];
			write_command_array_index++;
			command_array[write_command_array_index] = dot_num_array[0];
			write_command_array_index++;	
			
			// Index 20, where the data of every packet starts.
			data_write_begin_index = write_command_array_index;			
			
			len = bitmap_byte_array.length;
			send_dialog = new ProgressDialog(this);
			send_dialog.setCancelable(false);
			send_dialog.setMessage(getString(R.string.sending));
    		send_dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			send_dialog.setProgress(0);
			// The dialog counts bytes; the handler adds 200 for each packet message.
			send_dialog.setMax(len);
			send_dialog.show();					
			
			send_progress_handle = new Handler() {				
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// Sending is complete when the sent-byte count reaches len. The tag uses the
					// 1-based slot; the activity closes only if insertLogoString accepts it,
					// otherwise the four-logo limit dialog is shown.
					if (index_logo_progress_vjet1020 >= len)
					{						
						send_dialog.dismiss();
						index_logo_progress_vjet1020 = 0;
						Toast.makeText(getBaseContext(), getString(R.string.update_logo_completed), Toast.LENGTH_SHORT).show();		
						if(Message_Setting_Vjet1020.insertLogoString("[Logo" + String.valueOf(Message_Setting_Vjet1020.LOGO_SELECTED_INDEX + 1) + "]"))
							finish();
						else
						{
							new AlertDialog.Builder(ConvertActivity.this)
								.setTitle(getString(R.string.add_logo))
								.setMessage(getString(R.string.we_support_4_logos_in_1_message))
								.setNegativeButton(getString(R.string.ok), null)
								.create().show();
						}							
					}
					else
					{
						send_dialog.incrementProgressBy(200);
					}
				}
			};			
			Thread send = new Thread(new Runnable() {
				@Override
				public void run() {
					// Copies data bytes after the header one at a time. A packet goes out when 200
					// bytes are collected, or when the final byte is reached with fewer; for 450
					// bytes, packets 0 and 1 carry 200 bytes and packet 2 carries 50.
					for (int i = 0; i < bitmap_byte_array.length; i++) {
						command_array[write_command_array_index] = bitmap_byte_array[i];
						write_command_array_index++;
						byte_counter++;	
						
						// The short last packet still sends the whole 220-byte array, so bytes
						// after its data keep what the previous packet left there; no pause
						// follows it.
						if((i == bitmap_byte_array.length -1) && (byte_counter < 200)){
							byte[] packet_id_array = {(byte) (packet_identifier >>> 8), (byte) (packet_identifier & 0x00ff)};
							command_array[8] = packet_id_array[1];
							command_array[9] = packet_id_array[0];
							index_logo_progress_vjet1020 = index_logo_progress_vjet1020 + 200;
							Send_UDP_Command.send_data_in_byte(command_array);
							Log.d(Global.LOG, "Sending last " + String.valueOf(byte_counter) + " bytes of image...");							
							send_progress_handle.sendMessage(send_progress_handle.obtainMessage());
						}						
						else if(byte_counter == 200){
							byte[] packet_id_array = {(byte) (packet_identifier >>> 8), (byte) (packet_identifier & 0x00ff)};
							command_array[8] = packet_id_array[1];
							command_array[9] = packet_id_array[0];
							index_logo_progress_vjet1020 = index_logo_progress_vjet1020 + 200;
							// The packet number rises only after a full packet. The write index
							// returns to 20, so the next packet overwrites the data part and keeps
							// the header.
							packet_identifier++;
							byte_counter = 0;
							write_command_array_index = data_write_begin_index;
							Send_UDP_Command.send_data_in_byte(command_array);						
							// A 200 ms pause follows each full packet.
							SystemClock.sleep(200);
							Log.d(Global.LOG, "Sending of " + String.valueOf(200) + " bytes of image...");
							send_progress_handle.sendMessage(send_progress_handle.obtainMessage());
						}						
					}
					Log.d(Global.LOG, "Sending completed !!!");
					Global.wait_a_moment(2);	
				}
			});		    
			send.start();
		}
	}
	
// ++++++++++++++SEND BITMAP FOR PRINTER IJET 1000 +++++++++++++++++	
	int begin = 0, end = 88, i = 0;
	/**
	 * Reply to the initial delete command; the final toast reports success or a missing printer
	 * connection based only on this value.
	 */
	boolean sent = false;
	String code = "";
	/**
	 * Sends result in packets, each built from two 88-character slices with 2 characters skipped
	 * after each. e.g. the first packet carries characters 0-87 and 90-177, and the next one
	 * starts at 180.
	 */
	void send_code_bitmap(){	
		len = result.length();
		send_dialog = new ProgressDialog(this);
		send_dialog.setCancelable(false);
		send_dialog.setMessage(getString(R.string.sending));
		send_dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		send_dialog.setProgress(0);
		send_dialog.setMax(len);
		send_dialog.show();
		
		send_progress_handle = new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// i rises by 180 per packet, so sending is complete once it reaches or passes the
				// length of result.
				if (i >= len)
				{
					send_dialog.dismiss();
					i = 0;
					begin = 0;end = 88;
					Toast.makeText(getBaseContext(), getString(sent ? R.string.send_image_done : R.string.cannot_send_command_need_connect_printer), Toast.LENGTH_SHORT).show();								
				}
				else{				
					// 180 matches the step of i, so the bar follows the characters consumed.
					send_dialog.incrementProgressBy(180);
				}
			}
		};
			
		Thread send = new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				// The delete command goes first, followed by a 1.5 second pause before any data.
				sent = Send_UDP_Command.send_message("^1X01CSDELETEDFILE\n");
				SystemClock.sleep(1500);
				
				while (i < len)
				{
					// "^1F01CS0" starts each data packet and '~' ends it.
					code = "^1F01CS0" + result.substring(begin, end);
					begin = end + 2;
					end = begin + 88;
					// end is clamped to the length of result, so the last slices may be shorter
					// than 88.
					if (end > len)	end = len;
					code += result.substring(begin, end) +'~';
					
					SystemClock.sleep(200);
					Send_UDP_Command.send_message(code);
					i += 180;
					begin = end + 2;
					end = begin + 88;
					if (end > len) end = len;
					send_progress_handle.sendMessage(send_progress_handle.obtainMessage());
				}
				
				// The end marker "^1F01CS1SENDDONE" is sent three times, 200 ms apart.
				code = "^1F01CS1SENDDONE";			
				Send_UDP_Command.send_message(code);
				SystemClock.sleep(200);
				Send_UDP_Command.send_message(code);
				SystemClock.sleep(200);
				Send_UDP_Command.send_message(code);
				// Clearing result and Font lets the next transfer encode again: encoding for this
				// printer runs only while result is empty, and decode_bitmap expects Font to hold
				// one image only.
				len = 0;
				result = "";
				Font = new int[65535];
			}
		});		    
		send.start();	
	}
	
	/**
	 * Writes the bitmap as PNG to "saveimage.png" in the application folder on external storage,
	 * overwriting any earlier file; errors are logged and shown in a toast.
	 */
	void saveBitmapToSDCard(Bitmap bitmap_need_save){
		
		if (bitmap_need_save != null) {
			
			int w_b = bitmap_need_save.getWidth();
			int h_b = bitmap_need_save.getHeight();
			// A scale of 1 on both axes makes createBitmap return an unscaled copy.
			float scaleWidth = 1, scaleHeight = 1;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
							
			Bitmap temp_bitmap = Bitmap.createBitmap(bitmap_need_save, 0, 0, w_b, h_b, matrix, false);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 has no effect.
			temp_bitmap.compress(CompressFormat.PNG, 100, baos);
	
			// The folder is not created here; if it is missing, the file cannot be created and
			// the error is shown instead of the success toast.
			File sdcard = Environment.getExternalStorageDirectory();
			File dir = new File(sdcard.getAbsolutePath() + "/" + Global.FOLDER_APPLICATION_NAME + "/");

			File f = new File(dir, "saveimage.png");
			try {
				// A failure here is only logged; opening the stream below decides whether the save
				// goes on.
				f.createNewFile();
			} catch (IOException e) {
				Mylan_Main_Activity.write_log("[Error] Can not create new file ! Path : " + f.getPath() + ". Try save replace image again");
			}
			FileOutputStream fo = null;
			try {
				fo = new FileOutputStream(f);
			} catch (FileNotFoundException e) {
				Mylan_Main_Activity.write_log("[Error] File not found ! Path : " + f.getPath() + ".");
				Toast.makeText(getBaseContext(), getString(R.string.error) + ": " + e.getMessage(), Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				if (fo != null) {
					// The whole PNG is held in memory and written in one call.
					fo.write(baos.toByteArray());
					fo.close();
				}
			} catch (IOException e) {
				Mylan_Main_Activity.write_log("[Error] Write to file fail ! Path : " + f.getPath() + ".");
				Toast.makeText(getBaseContext(), getString(R.string.error) + ": " + e.getMessage(), Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(getBaseContext(), "Save image to sdcard done." , Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Set to 1 by the encoding worker once it finishes and reset to 0 by the handler that reacts
	 * to it.
	 */
	int encoding_finish = 0;
	
	/**
	 * Thresholds the bitmap into pixel_array, then builds the data for the current printer type.
	 */
	void encoding_bitmap(Bitmap org_bitmap){
		int bitmap_w = org_bitmap.getWidth();
		int bitmap_h = org_bitmap.getHeight();
		int[] pixels = new int[bitmap_w * bitmap_h];
		int count = 0;
		
		// Pixels are read row by row, so count moves fastest along x and pixels[count] is the
		// pixel at (x, y).
		org_bitmap.getPixels(pixels, 0, bitmap_w, 0, 0, bitmap_w, bitmap_h);
		dot_num_of_image = 0;
		pixel_array = new Boolean[bitmap_w][bitmap_h]; 			
		for (int y = 0; y < bitmap_h; y++) {
			for (int x = 0; x < bitmap_w; x++) {
				int grey = pixels[count];
				// Only the low byte, the blue channel of an ARGB colour, is tested, and only
				// exactly 0 counts as black; on the white-filled text bitmap, anti-aliased edge
				// pixels with any blue stay white.
				grey = grey & 0x000000ff;		
				if (grey == 0) {
					pixel_array[x][y] = false;					
					if (!Global.isPrinters1000) dot_num_of_image ++;
				}
				else 
					pixel_array[x][y] = true;
				count++;
			} 			
		}	
		
		if(Global.isPrinters1000){
			convert_pixel_array(bitmap_w, bitmap_h);
			decode_bitmap(org_bitmap);
		} 
		else						// Update logo for vjet1020
		 convert_pixel_array_to_byte_array_for_vjet1020(bitmap_w, bitmap_h);
	}
	
	
	/**
	 * For each pixel column, builds a top-to-bottom bit string with '1' for black, pads it to
	 * whole bytes and parses each 8-bit group into bitmap_array[byte][column]. e.g. for height 12,
	 * 12 bits plus 4 zero bits give two bytes, and the second holds rows 8-11 in its top four
	 * bits.
	 */
	void convert_pixel_array(int width, int height){
		String binary = "";
		String binary_str_col;
		h_new = width;
		
		if (height%8 != 0)
			w_new = height/8 + 1;
		else
			w_new = height/8;
			
		bitmap_array = new int[w_new][h_new];
		int wd = 0, ws = 0, begin = 0, end = 8; 	
		for (int hd = 0; hd < h_new; hd++) {
			// ws is the pixel column and advances with hd, so the two stay equal.
			for (int hs = 0; hs < height; hs++) {
				if (pixel_array[ws][hs] == true)
					binary += '0';
				else
					binary += '1';
			}		
			binary_str_col = padding_zero_after(binary);
			for (; wd < w_new; wd++) {
				// parseInt with radix 2 reads the first character as the highest bit, so the top
				// pixel of each group becomes bit 7.
				int num = Integer.parseInt(binary_str_col.substring(begin, end), 2);
				num = num & 0x000000ff;				
				bitmap_array[wd][hd] = num;
				begin = end; end += 8;	
				
			} 	
			binary = "";
			wd = 0; ws++; begin = 0; end = 8;
		}
	}
	
	/**
	 * Appends zeros until the length is a multiple of 8, e.g. 12 characters become 16. An empty
	 * string stays empty, and the default branch never runs because length % 8 is always 0 to 7.
	 */
	String padding_zero_after(String str){
		String r = "";
		switch (str.length()%8) {
			case 0:
				r = str;
				break;
			case 1:
				r = str + "0000000" ;
				break;
			case 2:
				r = str + "000000";
				break;
			case 3:
				r = str + "00000";
				break;
			case 4:
				r = str + "0000";
				break;
			case 5:
				r = str + "000";
				break;
			case 6:
				r = str + "00";
				break;	
			case 7:
				r = str + "0";
				break;	
			default:
				break;
		}	
		return r;	
	}
		
	/**
	 * Maps each black pixel to a bit of a Primitive cell through the Nozzle table, then appends 22
	 * numbers per pixel column to result. convert_pixel_array must run first, because
	 * read_bitmap_array reads bitmap_array through w_new and h_new.
	 */
	void decode_bitmap(Bitmap bm){

		int font_column_total; 			// The column number of the bitmap image
		int font_row_byte_total;		//The row byte of the bitmap image
		int temp, J, address_inthiscase;
		int he = bm.getHeight();
		int bit_count; 
		
		temp = 0;	
		// read_bitmap_array copies bitmap_array into Font column by column.
		int_nozzle();
		read_bitmap_array(w_new, h_new);	
		
		// Same rounding as w_new: the bytes per pixel column.
		if (he%8 != 0)
			font_row_byte_total = he/8 + 1;
		else
			font_row_byte_total = he/8;	
		
		font_column_total = 0;
		
		
		//find the last non-zero element of the Font array
		for (int i=65534; i >=0; i --) 
		{
			// Scanning from the end finds the last non-zero byte, and dividing by bytes per column
			// gives its column, so trailing all-white columns are dropped. e.g. 19 bytes per
			// column and last index 100 give column 5, so columns 0-5 are output; with no black
			// pixel at all, column 0 is still output.
			if (Font[i] != 0) 		
			{		
				font_column_total = i / font_row_byte_total;
				break;
			}
		}
	
		// Clears only the columns about to be used, since Primitive keeps values from earlier
		// images.
		for (int i=0; i<=21; i++)
		for (J=0;J<=font_column_total ;J++)
		Primitive[i][J] = 0;
	
		for (int font_column = 0; font_column <= font_column_total; font_column++)
			for (int font_row = 0; font_row <= font_row_byte_total-1; font_row++) {
				// Font keeps each column's bytes together, so byte font_row of column font_column
				// sits at column * bytes + row.
				temp = Font[font_column*font_row_byte_total+font_row];
				if (temp != 0) 
				{
					// Reads the byte from its lowest bit up. bit_count 8 is the lowest bit, pixel
					// row font_row*8+7, and bit_count 1 is the highest, row font_row*8; e.g. 0x81
					// in byte row 1 marks rows 15 and 8.
					for (bit_count = 8; bit_count >= 1; bit_count--) {
						if (temp % 2 != 0) 
						{	// in case the data bit temp = 1
							// Nozzle gives the 1-based Primitive row, made 0-based here, and the
							// type that selects which bit to set.
							address_inthiscase=Nozzle[font_row*8+bit_count-1][0]-1;
							int Primitivetemp= Nozzle[font_row*8+bit_count-1][1];
							
							// Types 2, 4, ... 14 select bits 1, 2, 4, ... 64; e.g. pixel row 20
							// has address 1 and type 4, so it sets bit value 2 in Primitive[0].
							switch (Primitivetemp) {
								case 2:
									Primitive[address_inthiscase][font_column] = Primitive[address_inthiscase][font_column] | 1;
								break;
								
								case 4:
									Primitive[address_inthiscase][font_column] = Primitive[address_inthiscase][font_column] | 2;
								break;
								
								case 6:
									Primitive[address_inthiscase][font_column] = Primitive[address_inthiscase][font_column] | 4;
								break;
								
								case 8:
									Primitive[address_inthiscase][font_column] = Primitive[address_inthiscase][font_column] | 8;
								break;

								case 10:
									Primitive[address_inthiscase][font_column] = Primitive[address_inthiscase][font_column] | 16;
								break;
									
								case 12:
									Primitive[address_inthiscase][font_column] = Primitive[address_inthiscase][font_column] | 32;
								break;
				
								case 14:
									Primitive[address_inthiscase][font_column] = Primitive[address_inthiscase][font_column] | 64;
								break;				
							}
						}
						temp = temp/2;	
						}
				}	
			}
		
		for (int i=0; i<=font_column_total; i++)
		{
			for (J=0;J<=21;J++)
			{
				// Values are multiplied by 8, 4 or 2 for image heights 1-42, 43-86 and 87-130, and
				// taller images keep theirs. Each value is then written as 255 minus itself plus a
				// comma; e.g. 3 in a 40-pixel image becomes 24 and is written "231,".
				if(he >= 1 && he <=42)Primitive[J][i] = Primitive[J][i]*8;
				else if (he >= 43 && he <=86) Primitive[J][i] = Primitive[J][i]*4;
				else if (he >= 87 && he <=130) Primitive[J][i] = Primitive[J][i]*2;
				
				result += 255 - Primitive[J][i] + ",";
			}	
			// Each pixel column ends with "\r\n" after its 22 numbers.
			result += "\r\n";	
		}
	}
	
	/**
	 * Fills the Nozzle table for pixel rows 0-149. Column 0 steps through Primitive rows 1-22,
	 * each next one 7 lower and wrapping, so 9 is followed by 2, then 17. Column 1 assigns the
	 * type in bands: rows 0-19 type 2, 20-41 type 4, 42-63 type 6, 64-85 type 8, 86-107 type 10,
	 * 108-129 type 12, 130-149 type 14. No Primitive row repeats within a band, so each black
	 * pixel sets a distinct bit.
	 */
	void int_nozzle() {  	
		//1		
		Nozzle[0][0] = 9;
		Nozzle[1][0] = 2;
		Nozzle[2][0] = 17;
		Nozzle[3][0] = 10;
		Nozzle[4][0] = 3;
		Nozzle[5][0] = 18;
		Nozzle[6][0] = 11;
		Nozzle[7][0] = 4;
		
		// 2					
		Nozzle[8][0] = 19;
		Nozzle[9][0] = 12;
		Nozzle[10][0] = 5;
		Nozzle[11][0] = 20;
		Nozzle[12][0] = 13;
		Nozzle[13][0] = 6;
		Nozzle[14][0] = 21;
		Nozzle[15][0] = 14;
	
		// 3					
		Nozzle[16][0] = 7;
		Nozzle[17][0] = 22;
		Nozzle[18][0] = 15;
		Nozzle[19][0] = 8;
		Nozzle[20][0] = 1;
		Nozzle[21][0] = 16;
		Nozzle[22][0] = 9;
		Nozzle[23][0] = 2;
		
		// 4					
		Nozzle[24][0] = 17;
		Nozzle[25][0] = 10;
		Nozzle[26][0] = 3;
		Nozzle[27][0] = 18;
		Nozzle[28][0] = 11;
		Nozzle[29][0] = 4;
		Nozzle[30][0] = 19;
		Nozzle[31][0] = 12;
	
		// 5					
		Nozzle[32][0] = 5;
		Nozzle[33][0] = 20;
		Nozzle[34][0] = 13;
		Nozzle[35][0] = 6;
		Nozzle[36][0] = 21;
		Nozzle[37][0] = 14;
		Nozzle[38][0] = 7;
		Nozzle[39][0] = 22;
		
		// 6					
		Nozzle[40][0] = 15;
		Nozzle[41][0] = 8;
		Nozzle[42][0] = 1;
		Nozzle[43][0] = 16;
		Nozzle[44][0] = 9;
		Nozzle[45][0] = 2;
		Nozzle[46][0] = 17;
		Nozzle[47][0] = 10;
		
		// 7					
		Nozzle[48][0] = 3;
		Nozzle[49][0] = 18;
		Nozzle[50][0] = 11;
		Nozzle[51][0] = 4;
		Nozzle[52][0] = 19;
		Nozzle[53][0] = 12;
		Nozzle[54][0] = 5;
		Nozzle[55][0] = 20;
		// 8					
		Nozzle[56][0] = 13;
		Nozzle[57][0] = 6;
		Nozzle[58][0] = 21;
		Nozzle[59][0] = 14;
		Nozzle[60][0] = 7;
		Nozzle[61][0] = 22;
		Nozzle[62][0] = 15;
		Nozzle[63][0] = 8;		
		// 9					
		Nozzle[64][0] = 1;
		Nozzle[65][0] = 16;
		Nozzle[66][0] = 9;
		Nozzle[67][0] = 2;
		Nozzle[68][0] = 17;
		Nozzle[69][0] = 10;
		Nozzle[70][0] = 3;
		Nozzle[71][0] = 18;
		
		// 10					
		Nozzle[72][0] = 11;
		Nozzle[73][0] = 4;
		Nozzle[74][0] = 19;
		Nozzle[75][0] = 12;
		Nozzle[76][0] = 5;
		Nozzle[77][0] = 20;
		Nozzle[78][0] = 13;
		Nozzle[79][0] = 6;
		// 11						
		Nozzle[80][0] = 21;
		Nozzle[81][0] = 14;
		Nozzle[82][0] = 7;
		Nozzle[83][0] = 22;
		Nozzle[84][0] = 15;
		Nozzle[85][0] = 8;
		Nozzle[86][0] = 1;
		Nozzle[87][0] = 16;
	
		// 12						
		Nozzle[88][0] = 9;
		Nozzle[89][0] = 2;
		Nozzle[90][0] = 17;
		Nozzle[91][0] = 10;
		Nozzle[92][0] = 3;
		Nozzle[93][0] = 18;
		Nozzle[94][0] = 11;
		Nozzle[95][0] = 4;
		
		// 13					
		Nozzle[96][0] = 19;
		Nozzle[97][0] = 12;
		Nozzle[98][0] = 5;
		Nozzle[99][0] = 20;
		Nozzle[100][0] = 13;
		Nozzle[101][0] = 6;
		Nozzle[102][0] = 21;
		Nozzle[103][0] = 14;
		// 14						
		Nozzle[104][0] = 7;
		Nozzle[105][0] = 22;
		Nozzle[106][0] = 15;
		Nozzle[107][0] = 8;
		Nozzle[108][0] = 1;
		Nozzle[109][0] = 16;
		Nozzle[110][0] = 9;
		Nozzle[111][0] = 2;
		
		// 15
		Nozzle[112][0] = 17;
		Nozzle[113][0] = 10;
		Nozzle[114][0] = 3;
		Nozzle[115][0] = 18;
		Nozzle[116][0] = 11;	
		Nozzle[117][0] = 4;						
		Nozzle[118][0] = 19;
		Nozzle[119][0] = 12;
		// 16
		Nozzle[120][0] = 5;
		Nozzle[121][0] = 20;
		Nozzle[122][0] = 13;
		Nozzle[123][0] = 6;
		Nozzle[124][0] = 21;
		Nozzle[125][0] = 14;
		Nozzle[126][0] = 7;
		Nozzle[127][0] = 22;

		// 17						
		Nozzle[128][0] = 15;
		Nozzle[129][0] = 8;
		Nozzle[130][0] = 1;
		Nozzle[131][0] = 16;
		Nozzle[132][0] = 9;
		Nozzle[133][0] = 2;
		Nozzle[134][0] = 17;
		Nozzle[135][0] = 10;					
				
		// 18						
		Nozzle[136][0] = 3;
		Nozzle[137][0] = 18;
		Nozzle[138][0] = 11;
		Nozzle[139][0] = 4;
		Nozzle[140][0] = 19;
		Nozzle[141][0] = 12;
		Nozzle[142][0] = 5;
		Nozzle[143][0] = 20;
				
		// 19						
		Nozzle[144][0] = 13;
		Nozzle[145][0] = 6;
		Nozzle[146][0] = 21;
		Nozzle[147][0] = 14;
		Nozzle[148][0] = 7;
		Nozzle[149][0] = 22;
	
	
	// nozzles type
	//1
		Nozzle[0][1] = 2;
		Nozzle[1][1] = 2;
		Nozzle[2][1] = 2;
		Nozzle[3][1] = 2;
		Nozzle[4][1] = 2;
		Nozzle[5][1] = 2;
		Nozzle[6][1] = 2;
		Nozzle[7][1] = 2;

		//2					
		Nozzle[8][1] = 2;
		Nozzle[9][1] = 2;
		Nozzle[10][1] = 2;
		Nozzle[11][1] = 2;
		Nozzle[12][1] = 2;
		Nozzle[13][1] = 2;
		Nozzle[14][1] = 2;
		Nozzle[15][1] = 2;
	
		// 3					
		Nozzle[16][1] = 2;
		Nozzle[17][1] = 2;
		Nozzle[18][1] = 2;
		Nozzle[19][1] = 2;
		Nozzle[20][1] = 4;
		Nozzle[21][1] = 4;
		Nozzle[22][1] = 4;
		Nozzle[23][1] = 4;
		// 4					
		Nozzle[24][1] = 4;
		Nozzle[25][1] = 4;
		Nozzle[26][1] = 4;
		Nozzle[27][1] = 4;
		Nozzle[28][1] = 4;
		Nozzle[29][1] = 4;
		Nozzle[30][1] = 4;
		Nozzle[31][1] = 4;
		
		// 5					
		Nozzle[32][1] = 4;
		Nozzle[33][1] = 4;
		Nozzle[34][1] = 4;
		Nozzle[35][1] = 4;
		Nozzle[36][1] = 4;
		Nozzle[37][1] = 4;
		Nozzle[38][1] = 4;
		Nozzle[39][1] = 4;
		
		// 6	
		Nozzle[40][1] = 4;
		Nozzle[41][1] = 4;
		Nozzle[42][1] = 6;
		Nozzle[43][1] = 6;
		Nozzle[44][1] = 6;
		Nozzle[45][1] = 6;
		Nozzle[46][1] = 6;
		Nozzle[47][1] = 6;
		
		// 7					
		Nozzle[48][1] = 6;
		Nozzle[49][1] = 6;
		Nozzle[50][1] = 6;
		Nozzle[51][1] = 6;
		Nozzle[52][1] = 6;
		Nozzle[53][1] = 6;
		Nozzle[54][1] = 6;
		Nozzle[55][1] = 6;
		
		// 8				
		Nozzle[56][1] = 6;
		Nozzle[57][1] = 6;
		Nozzle[58][1] = 6;
		Nozzle[59][1] = 6;
		Nozzle[60][1] = 6;
		Nozzle[61][1] = 6;
		Nozzle[62][1] = 6;
		Nozzle[63][1] = 6;		
		// 9					
		Nozzle[64][1] = 8;
		Nozzle[65][1] = 8;
		Nozzle[66][1] = 8;
		Nozzle[67][1] = 8;
		Nozzle[68][1] = 8;
		Nozzle[69][1] = 8;
		Nozzle[70][1] = 8;
		Nozzle[71][1] = 8;
		
		// 10					
		Nozzle[72][1] = 8;
		Nozzle[73][1] = 8;
		Nozzle[74][1] = 8;
		Nozzle[75][1] = 8;
		Nozzle[76][1] = 8;
		Nozzle[77][1] = 8;
		Nozzle[78][1] = 8;
		Nozzle[79][1] = 8;
		
		// 11					
		Nozzle[80][1] = 8;
		Nozzle[81][1] = 8;
		Nozzle[82][1] = 8;
		Nozzle[83][1] = 8;
		Nozzle[84][1] = 8;
		Nozzle[85][1] = 8;
		Nozzle[86][1] = 10;
		Nozzle[87][1] = 10;
	
		// 12						
		Nozzle[88][1] = 10;
		Nozzle[89][1] = 10;
		Nozzle[90][1] = 10;
		Nozzle[91][1] = 10;
		Nozzle[92][1] = 10;
		Nozzle[93][1] = 10;
		Nozzle[94][1] = 10;
		Nozzle[95][1] = 10;
		
		// 13					
		Nozzle[96][1] = 10;
		Nozzle[97][1] = 10;
		Nozzle[98][1] = 10;
		Nozzle[99][1] = 10;
		Nozzle[100][1] = 10;
		Nozzle[101][1] = 10;
		Nozzle[102][1] = 10;
		Nozzle[103][1] = 10;
		
		// 14
		Nozzle[104][1] = 10;			
		Nozzle[105][1] = 10;
		Nozzle[106][1] = 10;
		Nozzle[107][1] = 10;
		Nozzle[108][1] = 12;
		Nozzle[109][1] = 12;
		Nozzle[110][1] = 12;
		Nozzle[111][1] = 12;
		
		// 15
		Nozzle[112][1] = 12;
		Nozzle[113][1] = 12;
		Nozzle[114][1] = 12;
		Nozzle[115][1] = 12;
		Nozzle[116][1] = 12;	
		Nozzle[117][1] = 12;						
		Nozzle[118][1] = 12;
		Nozzle[119][1] = 12;
		
		// 16
		Nozzle[120][1] = 12;
		Nozzle[121][1] = 12;
		Nozzle[122][1] = 12;
		Nozzle[123][1] = 12;
		Nozzle[124][1] = 12;
		Nozzle[125][1] = 12;
		Nozzle[126][1] = 12;
		Nozzle[127][1] = 12;

		// 17						
		Nozzle[128][1] = 12;
		Nozzle[129][1] = 12;			
		Nozzle[130][1] = 14;
		Nozzle[131][1] = 14;
		Nozzle[132][1] = 14;
		Nozzle[133][1] = 14;
		Nozzle[134][1] = 14;
		Nozzle[135][1] = 14;		
				
		// 18						
		Nozzle[136][1] = 14;
		Nozzle[137][1] = 14;
		Nozzle[138][1] = 14;
		Nozzle[139][1] = 14;
		Nozzle[140][1] = 14;
		Nozzle[141][1] = 14;
		Nozzle[142][1] = 14;
		Nozzle[143][1] = 14;
				
		// 19						
		Nozzle[144][1] = 14;
		Nozzle[145][1] = 14;
		Nozzle[146][1] = 14;
		Nozzle[147][1] = 14;
		Nozzle[148][1] = 14;
		Nozzle[149][1] = 14; 
	}
	/**
	 * Called with w_new and h_new, so r runs over pixel columns and z over bytes within a column;
	 * e.g. with 19 bytes per column, column 2's first byte lands at Font[38].
	 */
	void read_bitmap_array(int width, int height){				
		int i = 0;
		
		for (int r = 0; r < height; r++)
			for (int z = 0; z < width; z ++ ){
				Font[i] = bitmap_array[z][r];
				i++; 
			}		
	}
	/// ++++++++++++ vjet1020 image conversion +++++++++++++++++
		void convert_pixel_array_to_byte_array_for_vjet1020(int width, int height)
		{
			// Uses the same column packing as convert_pixel_array, but the bits run from the
			// bottom row up and the bytes go straight into bitmap_byte_array, column after column.
			// For height 12, the first byte holds rows 11 down to 4, and the second holds rows 3
			// to 0 in its top four bits followed by four zero bits.
			String binary = "";
			String binary_str_col;
			int index_byte_array = 0;
			h_new = width;
			
			if (height%8 != 0)
				w_new = height/8 + 1;
			else
				w_new = height/8;
			
			// The array holds columns times bytes per column; e.g. width 300 and height 150 give
			// 300 * 19 = 5700 bytes.
			int number_of_byte_array = h_new * w_new;
			Log.d(Global.LOG, "Byte array len: " + String.valueOf(number_of_byte_array));
			bitmap_byte_array = new byte[number_of_byte_array];
			
			int wd = 0, ws = 0, begin = 0, end = 8; 	
			for (int hd = 0; hd < h_new; hd++) {
				for (int hs = height-1; hs >= 0; hs--) {
					if (pixel_array[ws][hs] == true)
						binary += '0';
					else
						binary += '1';
				}		
				binary_str_col = padding_zero_after(binary);
				for (; wd < w_new; wd++) {
					int num = Integer.parseInt(binary_str_col.substring(begin, end), 2);
					// Values above 127 become negative bytes with the same bit pattern.
					byte byte_num = (byte)num;									
					bitmap_byte_array[index_byte_array] = byte_num;
					index_byte_array++;
					begin = end; end += 8;			
				} 	
				binary = "";
				wd = 0; ws++; begin = 0; end = 8;
			}
		}
}
