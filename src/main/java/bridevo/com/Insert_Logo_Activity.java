/*
 * Lets the user load an image, resize, rotate or delete it, reduce it to black and white, and then
 * send it to a printer over UDP or export its encoding to a file. An image comes from an intent
 * path or the media picker and is held in the static bitmap; every edit replaces the static
 * fixed_bitmap_to_send, which is what gets encoded. Printing goes through a size check, then a
 * choice of three black-and-white conversions, then transfer_image_to_printer, which encodes on a
 * worker thread and signals a main-thread Handler through encoding_finish. When
 * Global.isPrinters1000 is set, the pixels become the text in result through the nozzle table and
 * are sent as text messages; otherwise they become packed column bytes sent in 200-byte packets
 * behind a 20-byte header. Static state such as result, Font and len must be cleared before a new
 * encoding, which the load paths and the dialogs do.
 */
package bridevo.com;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.List;

public class Insert_Logo_Activity extends Activity 
{
	/**
	 * w and h hold the size of the image as loaded, or as last set by resize_bitmap. The ratio
	 * bars and the resize dialog compute h/w from them, and save_replace and save_as use them as
	 * the source size of bitmap.
	 */
	public static int w ;
	public static int h ;
	/**
	 * Target size entered in the resize dialog; read by save_replace, save_as and resize_bitmap.
	 */
	int newWidth;
	int newHeight;	
	/**
	 * bitmap is the image as decoded from its file and is only replaced by a new load.
	 * fixed_bitmap_to_send is the working image that resizing, rotating and the mode choice
	 * replace, and it is the one that gets encoded. resize_bitmap holds the last output of
	 * resize_bitmap, save_replace or save_as. Being static, they outlive one instance; onDestroy
	 * clears only bitmap and fixed_bitmap_to_send.
	 */
	public static Bitmap bitmap,resize_bitmap,fixed_bitmap_to_send;
	/**
	 * Text built by decode_bitmap: one line per image column, each holding 22 comma-separated
	 * values. Both encoding threads skip the encoding when result is not empty, so every caller
	 * clears it before encoding.
	 */
	public  static String result 			= "";
	
	/**
	 * Flattened column bytes for the 1000 printer path. It is reset to a new array whenever a new
	 * image is loaded and before each encoding.
	 */
	public static int[] Font = new int[65535];
	/**
	 * An empty logo_path means no image is loaded; printing, the context menu actions and both
	 * encoders check it before they do anything.
	 */
	public static String logo_path 			= "";
	/**
	 * Extension used by save_as, set by the format dialog; being static, it keeps the last choice
	 * between dialogs.
	 */
	public static String image_format 		= ".png";
	/**
	 * It is also the maximum of the send progress dialogs; it is reset to 0 when a new image loads
	 * and at the end of send_code_bitmap.
	 */
	public static int len 					= 0;  // length of the data being sent
	/**
	 * file_name_ex is the last path segment with its extension, file_name the same without its
	 * last extension; they name the replaced image, the saved copy and the .vje export.
	 */
	public static String file_name,file_name_ex;
	
		
	/**
	 * Paths shown by ImageAdapter; the adapter's constructor assigns it.
	 */
	public List<String> FileList; 
	/**
	 * Request code that onActivityResult matches to recognise a result from the image picker.
	 */
	private static int RESULT_LOAD_IMAGE 	= 1;
	private static final int PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE = 105;
	
	// logo position and dot count for vjet1020
		byte logo_number_vjet1020 											= 0;
		/**
		 * Number of dark pixels, counted only when Global.isPrinters1000 is false; it goes into
		 * bytes 16 to 19 of the packet header.
		 */
		int dot_num_of_image 												= 0;
		
  // black and white bitmap variants
  	Bitmap bitmap_mode1,bitmap_mode2,bitmap_mode3;
  	/**
  	 * 0 until a conversion is tapped, then 1, 2 or 3; CreateFolderSDCardDialog uses it to pick
  	 * which converted bitmap to export.
  	 */
  	int select_bitmap_mode;
  	
  	/**
  	 * Set to 1 or 0 by check_connection from the Wi-Fi state.
  	 */
  	int network_sate;
  	/**
  	 * Packed column bytes built by convert_pixel_array_to_byte_array_for_vjet1020 and sent by
  	 * send_bitmap_byte_array_vjet1020.
  	 */
  	byte[] bitmap_byte_array;
  	/**
  	 * bitmap_array[byteIndex][column] holds the packed bytes of each column for the
  	 * Global.isPrinters1000 path.
  	 */
  	int[][] bitmap_array;
  	/**
  	 * pixel_array[x][y] is true for a light pixel and false for a dark one, as set in
  	 * encoding_bitmap.
  	 */
  	Boolean[][] pixel_array; 	
  	/**
  	 * h_new is set to the column count (the image width) and w_new to the bytes per column (height
  	 * divided by 8, rounded up) by both converters.
  	 */
  	int h_new;
  	int w_new;
  	/**
  	 * Progress dialog and its Handler for the send step; each send method creates both anew.
  	 */
  	ProgressDialog send_dialog;
  	Handler send_progress_handle;
  	
  	// packet state for vjet1020 logo transfer
  	int write_command_array_index 			= 0;
  	int data_write_begin_index 				= 0;
  	int byte_counter 						= 0;
  	short packet_identifier 				= 0;
  	int index_logo_progress_vjet1020 		= 0;
  	
  	/**
  	 * Filled by int_nozzle for rows 0 to 149 only; column 0 holds a 1-based address from 1 to 22,
  	 * column 1 a group number from 2 to 14 in steps of 2.
  	 */
  	int[][] Nozzle 		= new int[65535][2];
  	/**
  	 * Primitive[address][column] gathers, for each of the 22 addresses, one value per image column
  	 * whose bits come from the nozzle groups.
  	 */
  	int[][] Primitive 	= new int[22][65535];
  	
  	// sending state for vjet1000 encoded text
  	int begin 				= 0;
  	int end 				= 88;
  	int i 					= 0;
  	boolean sent 			= false;
  	String code 			= "";
  	/**
  	 * Set to 1 by an encoding thread when it finishes and reset to 0 by the main-thread Handler
  	 * that reacts to it.
  	 */
  	int encoding_finish 	= 0;
  	/**
  	 * Extras of the launching intent; only the image_transfer key is read.
  	 */
  	Bundle extras_barcode 	= null;
		
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
		
		// StrictMode only logs disk and network use on the main thread, but the VM policy ends the
		// process (penaltyDeath) on a leaked SQLite object, so every Cursor opened here must be
		// closed on every path, as onActivityResult does.
		if (android.os.Build.VERSION.SDK_INT > 9) 
		{
		      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
		      StrictMode.setThreadPolicy(policy);
		      StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
		      .detectLeakedSqlLiteObjects()
		      .detectLeakedSqlLiteObjects()
		      .penaltyLog()
		      .penaltyDeath()
		      .build());
		    }
		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.insert_logo_screen);
           
             // From API 19 apps may not send ACTION_MEDIA_MOUNTED, so newer systems get
             // ACTION_MEDIA_SCANNER_SCAN_FILE for the storage root instead; both ask the media
             // store to look at external storage so the picker can list its images.
             if (Build.VERSION.SDK_INT >= 19)
             {
    		        getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, 
      		        Uri.parse("file://" +  Environment.getExternalStorageDirectory())));								
            }     
              else 
            {
                  getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                  Uri.parse("file://" + Environment.getExternalStorageDirectory())));													
    					}
            		
             // Must follow setContentView, since int_interface looks up views of the inflated
             // layout.
             int_interface();
           
	Log.d("INSERT_LOGO_ACTIVITY", "onCreate");
	}
	  
/**
 * Looks up the views, loads an image passed by path in the intent, and installs the listeners for
 * the context menu, the ratio checkbox, both size bars, the print button and the file picker
 * button. It is called once, from onCreate.
 */
public void int_interface()
{
	
        Button print_image      			= (Button)   findViewById(R.id.print_image);
        Button btnbrowserfile              =  (Button) findViewById(R.id.btnBrowserFile);
        final ImageView image   			= (ImageView) findViewById(R.id.bitmap_view);
        final TextView  image_name  		= (TextView)  findViewById(R.id.image_name); 
        final TextView  image_dimention 	= (TextView)  findViewById(R.id.image_dimentions);
        final TextView  image_size  		= (TextView)  findViewById(R.id.image_size);
        final TextView  image_path  		= (TextView)  findViewById(R.id.image_path);
        final SeekBar  width       		= (SeekBar)   findViewById(R.id.width_logo_bar);
        final SeekBar  height				= (SeekBar)   findViewById(R.id.height_logo_bar);
        final CheckBox use_ratio			= (CheckBox)  findViewById(R.id.use_ratio);
        final TextView label_wi			= (TextView)  findViewById(R.id.lable_width);


        TranslateAnimation gallary_bitmap_ani;
        gallary_bitmap_ani = new TranslateAnimation(1500, 0, 0, 0);
        gallary_bitmap_ani.setDuration(800);
        
    	// The fields set for an image passed in the extras match those set by onActivityResult for
    	// a picked file, except that here fixed_bitmap_to_send is set before the bars move.
    	extras_barcode = getIntent().getExtras();
		if (extras_barcode != null) 
		{
			String barcode_path=extras_barcode.getString("image_transfer");


			// decodeFile returns null for a path it cannot read; such a path is not loaded.
			Bitmap transferred = barcode_path == null ? null : BitmapFactory.decodeFile(barcode_path);
			if (transferred != null)
			{
				
				logo_path = barcode_path;
				
				Log.d("INSERT_LOGO_ACTIVITY",logo_path);

				bitmap = transferred;


				fixed_bitmap_to_send = bitmap;
				w = bitmap.getWidth();
				h = bitmap.getHeight();
				image.setImageBitmap(BitmapFactory.decodeFile(logo_path));

				// The bar listeners are installed further down, so moving the bars here does not
				// resize the image; SeekBar clamps each value to its own range.
				width.setProgress(w);
				height.setProgress(h);
				File f = new File(logo_path);
				// get the image name without the full path
				Uri filePathUri = Uri.parse(logo_path);

				String imagename = filePathUri.getLastPathSegment().toString();
				file_name_ex = imagename;
				// The regex drops the last dot and what follows: "photo.v2.png" becomes
				// "photo.v2", and a name with no dot stays as it is.
				file_name = imagename.replaceFirst("\\.[^.]*$", "");

				image_name.setText(getString(R.string.image_name) + imagename );
				image_dimention.setText(getString(R.string.dimensions) + String.valueOf(w) + " x " + String.valueOf(h) + " pixel");
				DecimalFormat df = new DecimalFormat("#.##");
				// Shown in KB with at most two decimals: a 1536-byte file gives "1.5 KB".
				image_size.setText(getString(R.string.size) + String.valueOf(df.format((float) f.length() / 1024)) + " KB");
				image_path.setText(getString(R.string.path) + logo_path);
				// A new image makes any earlier encoding stale, so len, result and Font start
				// empty and the next print encodes this image.
				len = 0;
				result = "";
				Font = new int[65535];
			}
		}
        image.setOnLongClickListener(new View.OnLongClickListener() 
        {
    		public boolean onLongClick(View v) 
    		{
    			
    		    // Registering during the first long press and returning false lets the view go on
    		    // to show its context menu, which onCreateContextMenu fills.
    		    registerForContextMenu(image);
    			
    			return false;
    		}
    		});
   
        use_ratio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
        {			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				
				// With the ratio kept, the height bar alone drives both sides, so the width bar
				// and its label slide 700 px down and are hidden; unchecking slides them back and
				// shows them.
				if (use_ratio.isChecked()) 
				{
					
			    	TranslateAnimation aniTranslate = new TranslateAnimation(0, 0, 0, 700);
			    	aniTranslate.setDuration(300);
			    	
			    	width.startAnimation(aniTranslate);
			    	label_wi.startAnimation(aniTranslate);
			    	
			    	width.setVisibility(View.INVISIBLE);
			    	label_wi.setVisibility(View.INVISIBLE);		    	
					
				}
				else 
				{
					TranslateAnimation aniTranslate = new TranslateAnimation(0, 0, 700, 0);
			    	aniTranslate.setDuration(300);
			    	
			    	width.startAnimation(aniTranslate);
			    	label_wi.startAnimation(aniTranslate);
			    	
			    	width.setVisibility(View.VISIBLE);
			    	label_wi.setVisibility(View.VISIBLE);	
					
				}
				
			}
		});
        
           width.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
            {
    			
    			public void onStopTrackingTouch(SeekBar seekBar) 
    			{
    				
    			}
    			
    			public void onStartTrackingTouch(SeekBar seekBar) 
    			{
    				
    			}
    			
    			// Runs for user drags and for setProgress calls alike, since fromUser is not
    			// checked.
    			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
    			{
    				
    				
    				if (use_ratio.isChecked()) 
    				{
    					// Resizes only from progress 59 upward. The new width is progress +
    					// 1 and the height keeps the original h/w ratio. For a 200x100 image at
    					// progress 99, the result is 100x50.
    					if ((bitmap != null)&&(progress>=59)) 
    					{
						
    						float ratio	 = (float) h/w;
							int n_h =(int)((progress+1)*ratio);
							fixed_bitmap_to_send = resizeBitmap(bitmap, progress+1, n_h);
							
						}
					}
					else 
					{
						// Without the ratio only the width changes, and the source is
						// fixed_bitmap_to_send itself, so each step resamples the previous result
						// rather than the loaded bitmap.
						if ((fixed_bitmap_to_send != null)&&(progress >= 59)) 
						{
							fixed_bitmap_to_send = resizeBitmap(fixed_bitmap_to_send, progress+1, fixed_bitmap_to_send.getHeight());	
						}
						
					}
    				
    			}
    		});
           
           height.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
           {
   			
   			public void onStopTrackingTouch(SeekBar seekBar) 
   			{
   				
   			}
   			
   			public void onStartTrackingTouch(SeekBar seekBar) 
   			{
   				
   			}
   			
   			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
   			{
   				
   				// Mirrors the width listener: with the ratio kept the height bar sets both sides
   				// from the loaded bitmap, below progress 59 nothing changes.
   				if (use_ratio.isChecked()) 
   				{
					
   					if ((bitmap != null)&&(progress >=59)) 
   					{
   						float ratio	 = (float) h/w;
						// Dividing by h/w gives the width. For a 200x100 image at progress 74, the
						// result is 150x75.
						int n_w =(int)((progress+1)/ratio);
						
						fixed_bitmap_to_send = resizeBitmap(bitmap, n_w,progress+1);
   					}
   					
				}
   				else 
   				{
   					// Without the ratio only the height changes, keeping the current width of
   					// fixed_bitmap_to_send, and again each step starts from the previous result.
   					if ((fixed_bitmap_to_send != null)&&(progress>= 59)) 
   					{
   						fixed_bitmap_to_send = resizeBitmap(fixed_bitmap_to_send, fixed_bitmap_to_send.getWidth(), progress+1);
   						
   					}
					
				}

   			}
   		});
   
           print_image.setOnClickListener(new View.OnClickListener() 
           {    	   
   			public void onClick(View v) 
   			{    				
   				
   		        // logo_path is the marker for a loaded image, so nothing is encoded before one is
   		        // chosen.
   		        if ((logo_path == null)||(logo_path.equals(""))) 
   		        {
   			       Toast.makeText(getBaseContext(), getString(R.string.select_an_image), Toast.LENGTH_SHORT).show();
                }
   		        else
   		        {
   	
   			      // The width limit depends on the printer family: 400 columns when
   			      // Global.isPrinters1000 is set, otherwise 1600. The height limit of 150 matches
   			      // the 150 rows, 0 to 149, that int_nozzle fills for decode_bitmap.
   			      int maximum_width;
	   			    if(Global.isPrinters1000)
	   			    {
	   			    	maximum_width = 400;
	   			    }
	   			    else
	   			    {
	   			    	maximum_width = 1600;
	   			    }
   			
   			     if((fixed_bitmap_to_send.getHeight() > 150)|| (fixed_bitmap_to_send.getWidth() > maximum_width)) 
   			     {    				
                      WarningImageSizeNotMatchDialog();	    				
     			  } 
   		
   			     else
   			     {
   				          // Either result of the colour check opens the conversion dialog, so
   				          // every printed image passes through one of the three black-and-white
   				          // conversions.
   				          if (check_color_bitmap(fixed_bitmap_to_send) == false) 
   				          {
					
   					          BitmapAfterConvertToBlackAndWhite();
					
				          }
				          else
				          {
					      BitmapAfterConvertToBlackAndWhite();
				          }
   			     }     	
   			    
   		   }
   				
   			}

   		});  
           btnbrowserfile.setOnClickListener(new View.OnClickListener()
           {
              
               @Override
               public void onClick(View view) 
               {
            	   
            	// From API 23 storage access is a runtime permission; the picker only starts here
            	// when it is already granted, otherwise only the request is made.
            	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					int permissionCheck = ContextCompat.checkSelfPermission(Insert_Logo_Activity.this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE);
					if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(Insert_Logo_Activity.this,
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);
					}
					else {
						Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(i, RESULT_LOAD_IMAGE);
					}
				} else {
					Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(i, RESULT_LOAD_IMAGE);
				}
                   
               }
           });
	
}

@Override
protected void onStop()
{

	super.onStop();

	Log.d("INSERT_LOGO_ACTIVITY", "onStop");

    
}
/**
 * Clearing these statics makes a later instance start with no image: an empty logo_path blocks
 * printing and editing until an image is loaded again. result, Font and the other statics keep
 * their values.
 */
@Override
protected void onDestroy(){
		super.onDestroy();
    Log.d("INSERT_LOGO_ACTIVITY", "onDestroy");
	fixed_bitmap_to_send = null;
	bitmap = null;
	logo_path = "";
}
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) 
{
	super.onActivityResult(requestCode, resultCode, data);
	
	Log.d("requestCode:",String.valueOf(requestCode));
	Log.d("resultCode",String.valueOf(resultCode));
	// Only a successful pick for RESULT_LOAD_IMAGE carrying data is handled; a cancelled pick
	// leaves the current image in place.
	if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) 
	{
		ImageView imageView       = (ImageView) findViewById(R.id.bitmap_view);
        TextView  image_name      = (TextView)  findViewById(R.id.image_name); 
        TextView  image_dimention = (TextView)  findViewById(R.id.image_dimentions);
        TextView  image_size      = (TextView)  findViewById(R.id.image_size);
        TextView  image_path      = (TextView)  findViewById(R.id.image_path);
        
        SeekBar   width           = (SeekBar)   findViewById(R.id.width_logo_bar);
        SeekBar   height		= (SeekBar)   findViewById(R.id.height_logo_bar);
        
		Uri selectedImage = data.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };

		// The picked content URI is turned into a file path through the DATA column, because the
		// rest of the screen works with paths (decodeFile, File.length, the file names).
		Cursor cursor = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		cursor.moveToFirst();

		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		// A file that does not decode to a bitmap leaves the loaded image as it is.
		Bitmap picked = BitmapFactory.decodeFile(cursor.getString(columnIndex));
		if (picked == null)
		{
			cursor.close();
			Toast.makeText(getBaseContext(), getString(R.string.select_an_image), Toast.LENGTH_SHORT).show();
			return;
		}
		logo_path = cursor.getString(columnIndex);
		
		Uri filePathUri = Uri.parse(cursor.getString(columnIndex));
		
		// get the image name without the full path
		String imagename = filePathUri.getLastPathSegment().toString();
		file_name_ex = imagename;
		file_name = imagename.replaceFirst("\\.[^.]*$", "");
		cursor.close();

		bitmap = picked;
		w = bitmap.getWidth();
		h = bitmap.getHeight();
		
		// setProgress runs the bar listeners, whose resizeBitmap calls change the shown image and
		// the dimensions text; the lines below set both again for the new image.
		width.setProgress(w);
		height.setProgress(h);
		// After the bars, whose listeners resize the image: a new image is shown and sent as it is.
		fixed_bitmap_to_send = bitmap;
		imageView.setImageBitmap(BitmapFactory.decodeFile(logo_path));
		File f = new File(logo_path);         
	    image_name.setText(getString(R.string.image_name) + imagename);
        image_dimention.setText(getString(R.string.dimensions) + String.valueOf(w) + " x " + String.valueOf(h) + " pixel");
        DecimalFormat df = new DecimalFormat("#.##");
        image_size.setText(getString(R.string.size) + String.valueOf(df.format((float)f.length()/1024)) + " KB");     
        image_path.setText(getString(R.string.path)+ logo_path);
        len = 0;
		result = "";
		Font = new int[65535];
	} 

}
/**
 * Asks before exporting and then encodes the bitmap of the chosen conversion mode, or
 * fixed_bitmap_to_send when no mode was picked. result is cleared first because write_file_vje
 * only encodes when result is empty.
 */
public void CreateFolderSDCardDialog()
    {
	 
		    new AlertDialog.Builder(Insert_Logo_Activity.this)
			.setTitle(getString(R.string.confirm_export))
		    .setMessage("File \"" +file_name+".vje\" will be created at folder \n /sdcard/"+ Global.FOLDER_APPLICATION_NAME +"/. Are you sure ?")
		    .setPositiveButton(getString(R.string.yes),new DialogInterface.OnClickListener() 
		     {

		      public void onClick(DialogInterface dialog, int which) 
		      {
		    	  
		    	  if (select_bitmap_mode == 1) 
		    	  {
		    		  
				      result = "";
		    		  write_file_vje(bitmap_mode1);
				      
				}
		    	  else if (select_bitmap_mode == 2)
		    	  {
		    		  
				      result = "";
		    		  write_file_vje(bitmap_mode2);
				      
				}
		    	  else if (select_bitmap_mode == 3)
		    	  {
		    		  
				      result = "";
		    		  write_file_vje(bitmap_mode3);
				      
				}
		    	  else 
		    	  {
				      
					     result = "";
				    	 write_file_vje(fixed_bitmap_to_send);
					     
				}
		      }
			 })
		    .setNegativeButton(getString(R.string.no), null)
			.create()
			.show();

    }
	/**
	 * Shows the width limit for the current printer family (400 or 1600) with the resize hint; OK
	 * only closes the dialog.
	 */
	public void WarningImageSizeNotMatchDialog()
	 {
		 String maximum_str;
	  if(Global.isPrinters1000 == true)
	  {
		   maximum_str = "400";
	  }else
	  {
		   maximum_str = "1600";
	  }
	     new AlertDialog.Builder(Insert_Logo_Activity.this)
		.setTitle(getString(R.string.information))
	    .setMessage(getString(R.string.image_size_not_match_to_print) + maximum_str + " " + getString(R.string.please_try_to_resize))
	    .setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener() {

	      public void onClick(DialogInterface dialog, int which) 
	      {

	      }
		 })
		.create()
		.show();
	}
	
	 /**
	  * Builds all three conversions of fixed_bitmap_to_send and shows them side by side; tapping
	  * one makes it the image to send and leads to the next step for the printer family. Cancel
	  * leaves fixed_bitmap_to_send unchanged.
	  */
	 public void BitmapAfterConvertToBlackAndWhite() 
	 {
		    
		 	View bitmap_convert_dialog 	= LayoutInflater.from(Insert_Logo_Activity.this).inflate(R.layout.bitmap_convert_dialog, null);
		 	ImageView image_mode1 		= (ImageView) bitmap_convert_dialog.findViewById(R.id.image_mode1);
		 	ImageView image_mode2 		= (ImageView) bitmap_convert_dialog.findViewById(R.id.image_mode2);
		 	ImageView image_mode3 		= (ImageView) bitmap_convert_dialog.findViewById(R.id.image_mode3);
		 	final ImageView img 		=  (ImageView) findViewById(R.id.bitmap_view);
    		
    	    AlertDialog.Builder builder  = new AlertDialog.Builder(this);
    	    builder.setTitle(getString(R.string.select_image));
    	    builder.setView(bitmap_convert_dialog);

    	    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() 
    	    {
    	    	
		      public void onClick(DialogInterface dialog, int which) 
		      {
		    	 
		    	  dialog.dismiss();
		      }
			 });

    	 
        final AlertDialog dialog_select_image = builder.create();
 	    dialog_select_image.show();    	    
         
        // set view for 3 image mode
	           bitmap_mode1 = convert_bitmap_mode1(fixed_bitmap_to_send);
		       image_mode1.setImageBitmap(bitmap_mode1);
		         
		       bitmap_mode2 = convert_bitmap_mode2(fixed_bitmap_to_send);
		       image_mode2.setImageBitmap(bitmap_mode2);
		         
		       bitmap_mode3 = convert_bitmap_mode3(fixed_bitmap_to_send);
		       image_mode3.setImageBitmap(bitmap_mode3);
		       
        image_mode1.setOnClickListener(new View.OnClickListener() 
        {
			
			public void onClick(View v) 
			{
				if (dialog_select_image != null && dialog_select_image.isShowing()) 
				{
					dialog_select_image.dismiss();
					
				}
				
				// Recorded so that CreateFolderSDCardDialog can export the same converted bitmap
				// later.
				select_bitmap_mode = 1;
				
				img.setImageBitmap(bitmap_mode1);
				fixed_bitmap_to_send = bitmap_mode1;
				
					// On the Global.isPrinters1000 family the next step is the send/export choice;
					// the other family first needs a logo slot on the printer.
					if (Global.isPrinters1000) 
					{
						AskUserSendImageDialog();
					}
					else
					{
						SelectLogoImageDialog();
					}
				
			}
		});
        
        image_mode2.setOnClickListener(new View.OnClickListener() 
        {
			
			public void onClick(View v) 
			{
				if (dialog_select_image != null && dialog_select_image.isShowing()) 
				{
					dialog_select_image.dismiss();
					
				}
				
				select_bitmap_mode = 2;
				
				img.setImageBitmap(bitmap_mode2);
				fixed_bitmap_to_send = bitmap_mode2;
				
					if (Global.isPrinters1000) 
					{
						AskUserSendImageDialog();
					}
					else
					{
						SelectLogoImageDialog();
					}
				
			}
		});
        
        image_mode3.setOnClickListener(new View.OnClickListener() 
        {
			
			public void onClick(View v) 
			{
				
				if (dialog_select_image != null && dialog_select_image.isShowing()) 
				{
					dialog_select_image.dismiss();
					
				}
				
				select_bitmap_mode = 3;
				
				img.setImageBitmap(bitmap_mode3);
				fixed_bitmap_to_send = bitmap_mode3;
				
					if (Global.isPrinters1000) 
					{
						AskUserSendImageDialog();
					}
					else
					{
						SelectLogoImageDialog();
					}
				
			}
		});
		 
	 }
	 
	 /**
	  * Offers to send the chosen image or to export its encoding to a .vje file. On the
	  * Global.isPrinters1000 family, send encodes fixed_bitmap_to_send and transfers it; otherwise
	  * the positive button opens the logo slot dialog and export only shows a toast.
	  */
	 public void AskUserSendImageDialog() 
	 {  
    	     String str_interface;
    	     String str_interface_button;
    	    if (Global.isPrinters1000) 
    	    {
    	    	str_interface = getString(R.string.do_you_want_to_send);
    	    	str_interface_button = getString(R.string.send);
    	    }
    	    else
    	    {
    	    	str_interface = getString(R.string.do_you_want_to_update);
    	    	str_interface_button = getString(R.string.update);
    	    }
    	     
    	    new AlertDialog.Builder(Insert_Logo_Activity.this)
			.setTitle(getString(R.string.select_action))
		    .setMessage(str_interface + Global.PRIVATE_LABLE_VJET1000 + " " + getString(R.string.only))
		    .setPositiveButton(str_interface_button,new DialogInterface.OnClickListener() {

		      public void onClick(DialogInterface dialog, int which) 
		      {
		    	  
		    	  if (Global.isPrinters1000) 
		    	  {
		    		  // All four branches send fixed_bitmap_to_send, which a mode tap has already
		    		  // set to the matching converted bitmap; clearing result forces a fresh
		    		  // encoding.
		    		  if (select_bitmap_mode == 1) 
			    	  {
				      result = "";
			    		  transfer_image_to_printer(fixed_bitmap_to_send);
			    		  
				     
				}
			    	  else if (select_bitmap_mode == 2)
			    	  {
					      result = "";
			    		  transfer_image_to_printer(fixed_bitmap_to_send);
					      
					}
			    	  else if (select_bitmap_mode == 3)
			    	  {
					      result = "";
			    		  transfer_image_to_printer(fixed_bitmap_to_send);
					     
					}
					else
					{
						 result = "";
						transfer_image_to_printer(fixed_bitmap_to_send);
						 
					}

				// transfer_image_to_printer returns as soon as its worker thread starts, so this
				// line is logged before the transfer has finished.
				Mylan_Main_Activity.write_log("Update logo done. Logo path : " + logo_path);
		    		  
		    	  }
		    	  else
	    	  {
	    		  	SelectLogoImageDialog();
	    	   }
		    	  
		      }
			 })
			 .setNeutralButton(getString(R.string.export_file), new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) 
			{
				if (Global.isPrinters1000) 
		    	  {
					CreateFolderSDCardDialog();					
				}
				else
				{
					Toast.makeText(getBaseContext(), Global.PRIVATE_LABLE_VJET1020 + " don't support this feature!", Toast.LENGTH_LONG).show();
					
				}
				
			}
		})
		    .setNegativeButton(getString(R.string.cancel), null)
			.create()
			.show();
	    	 
	 }
	 
	 /**
	  * OK reopens the size dialog so that new values can be entered.
	  */
	 public void WarningNumberMore150OrEmpty()
	 {
		 
		 new AlertDialog.Builder(Insert_Logo_Activity.this)
			.setTitle(getString(R.string.invalid_image_size))
		    .setMessage(getString(R.string.image_size_valid_400_px))
		    .setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener() {

		      public void onClick(DialogInterface dialog, int which) 
		      {
		    	
		    	  InputSizeOfImageDialog();
		      }
			 })
			.create()
			.show();
	 }
	 
	 /**
	  * Offers to enable Wi-Fi; turnOnWifi is only called when Wi-Fi is off.
	  */
	 public void WarningNoInternetConnectionDialog( )
	 {
		    new AlertDialog.Builder(Insert_Logo_Activity.this)
			.setTitle("Network information                                               ")
		    .setMessage("Can not connect with printer. Please check your internet connection.")
		    .setNegativeButton("Cancel", null)
		    .setPositiveButton("Turn on wifi", new DialogInterface.OnClickListener() {

		      public void onClick(DialogInterface dialog, int which)
		      {
		    	  
		    	   WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		           if(!wifi.isWifiEnabled())
		           {
		                turnOnWifi();		               
		           }		    	  
		    	   
		      }
		    })
			.create()
			.show();
	 }
	 /**
	  * Proposes a new size with height 150 and the width that keeps the image's h/w ratio: for a
	  * 400x200 image the ratio is 0.5 and the proposed width 300. Confirmed values are stored in
	  * newWidth and newHeight for save_replace or save_as.
	  */
	 public void InputSizeOfImageDialog()
	 
	 { 
		  
		 View resize_dialog 	= LayoutInflater.from(Insert_Logo_Activity.this).inflate(R.layout.resize_image, null);
		 final EditText  input_h = (EditText)  resize_dialog.findViewById(R.id.image_hight);
		 final EditText  input_w = (EditText)  resize_dialog.findViewById(R.id.image_width);
		 final CheckBox use_ratio = (CheckBox) resize_dialog.findViewById(R.id.use_ratio);
		 newHeight				= 150;		
		final float ratio	 	= (float) h/w;
		final float newWidth_temp 	= (float) newHeight/ratio;
			
		input_h.setText(String.valueOf(newHeight));
		input_h.setSelection(input_h.getText().toString().length());
		input_w.setText(String.valueOf((int)newWidth_temp));
		input_w.setSelection(input_w.getText().toString().length());

		input_h.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				String str_h_typing;
				float h_typing;
				float w_typing;

				// Only edits in the focused field propagate. The setText on the other field runs
				// that field's watcher too, but the field is not focused, so the two watchers do
				// not keep feeding each other.
				if(input_h.isFocused())
				{

					str_h_typing = input_h.getText().toString();

				// keep the width in ratio with the typed height
				if (use_ratio.isChecked()) {
					if (!str_h_typing.equals("")) {
						h_typing = Float.valueOf(str_h_typing);
						// Width follows from height / ratio: with ratio 0.5, typing 100 gives 200.
						w_typing = h_typing / ratio;
						input_w.setText(String.valueOf((int) w_typing));
					}
					else {
						input_w.setText("");
					}
				}
				}            

			}

		});

		input_w.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				String str_w_typing;
				float h_typing;
				float w_typing;
				
				if(input_w.isFocused())
				{

					str_w_typing = input_w.getText().toString();

				// keep the height in ratio with the typed width
				if (use_ratio.isChecked()) 
				{					
					if (!str_w_typing.equals("")) 
					{
						w_typing = Float.valueOf(str_w_typing);
						// Height follows from width * ratio: with ratio 0.5, typing 300 gives 150.
						h_typing = w_typing * ratio;
						
						input_h.setText(String.valueOf((int) h_typing));
					}
					else
					{
						input_h.setText("");
					}
				}
				}

			}

		});
		
	    new AlertDialog.Builder(Insert_Logo_Activity.this)
		
		.setTitle(getString(R.string.create_new_image)+ "                                            ")		
	    .setView(resize_dialog)
	    .setNeutralButton(getString(R.string.save_to_sdcard), new DialogInterface.OnClickListener() {


	      public void onClick(DialogInterface dialog, int which)
	      {
	    	  String inputHeight = input_h.getText().toString();
	    	  String inputWidth = input_w.getText().toString();
	    	  
	    	  // Empty or zero values lead to the warning, which reopens this dialog; an unchanged
	    	  // size only shows a toast; anything else goes on to the save choice.
	    	  if (inputHeight.equals("")||inputWidth.equals("")) 
	    	  {
			
	    		  WarningNumberMore150OrEmpty();  
	    	  }
	    	  else
	    	  {
	    		  
	    		  newHeight	= Integer.valueOf(inputHeight);
	    		  newWidth	= Integer.valueOf(inputWidth); 
			    
			    if ((newHeight == 0)||(newWidth == 0)) 
			    {
				WarningNumberMore150OrEmpty();				
			    }
				else if ((newHeight == h)&&(newWidth == w)) 
				{
					Toast.makeText(getBaseContext(), getString(R.string.image_size_no_change), Toast.LENGTH_SHORT).show();
				}
				else
				{
					ConfirmSaveImageToSDCardDialog();					
				}
	          	dialog.dismiss();						
		        
		      }
		    
	      }
		 })
	     .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
	    	 
	   	      public void onClick(DialogInterface dialog, int which)
	   	      {
	   	    	  dialog.cancel();
	   	      }
	   		 })
		 .create()
		.show();
	 }
	 
	 /**
	  * Creates the application folder on external storage; mkdirs also creates missing parent
	  * folders.
	  */
	 public void ConfirmCreateFolderDialog()
	 {
		 
		  new AlertDialog.Builder(Insert_Logo_Activity.this)
			.setTitle("Create folder")
		    .setPositiveButton("Ok",new DialogInterface.OnClickListener() {

		      public void onClick(DialogInterface dialog, int which) 
		      {
		    	
		    	  File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Global.FOLDER_APPLICATION_NAME + "/");
			      f.mkdirs();
			      
			      Toast.makeText(getBaseContext(), "Created \"/sdcard/" + Global.FOLDER_APPLICATION_NAME + "/ done.\" ", Toast.LENGTH_SHORT).show();
			      
		      }
		      
			 })
			 .setNegativeButton("Cancel",null)
			 .setMessage("Folder: /sdcard/" + Global.FOLDER_APPLICATION_NAME + "/" + " does not exist on sdcard. Do you want to create ?")
			 .create()
			 .show();
	 }
	 /**
	  * Save replace writes under the image's own file name with its original extension; save as
	  * first asks for a format.
	  */
	 public void ConfirmSaveImageToSDCardDialog()
	 {  
		 
		new AlertDialog.Builder(Insert_Logo_Activity.this)   
		.setTitle(getString(R.string.save_image) + "                                                  ")
	         .setMessage(getString(R.string.image_will_be_saved_to) + "\"/sdcard/" +Global.FOLDER_APPLICATION_NAME+"/\" \n" 
	            + getString(R.string.are_you_sure_save))	
	    .setPositiveButton(getString(R.string.save_replace), new DialogInterface.OnClickListener() {

	     
	      public void onClick(DialogInterface dialog, int which)
	      {
	    	  save_replace();
	      }	 
	    	
		 })
		 .setNeutralButton(getString(R.string.save_as), new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which)
			{
				ShowImageFormatDialog();
			}
		})
	    .setNegativeButton(getString(R.string.cancel),null)
		.create()
		.show();
		 
	 }
	 public void ShowImageFormatDialog() 
 	{ 
       	      CharSequence format_array[] =  new CharSequence[] {"PNG (*.png)", "JPEG (*.jpg, *.jpeg)", "BITMAP (*.bmp)", "GIF (*.gif)"};
       	 
       	       new AlertDialog.Builder(Insert_Logo_Activity.this)
       	  	   .setTitle(getString(R.string.save_as_type))
       	  		.setSingleChoiceItems(format_array, 0, new DialogInterface.OnClickListener() 
       	  		{
       	  			
       	  			public void onClick(DialogInterface dialog, int item) 
       	  			{
       	  				
       	  				// The row index picks the extension kept in the static image_format; the
       	  				// preselected PNG row does not set it, so without a tap the last chosen
       	  				// extension stays.
       	  				if (item == 0) 
       	  				{
       	  					
       	  				    image_format 	= ".png";
       	  				    					
       	  				}
       	  			    else if (item == 1)
       	  				{
       	  					image_format 	= ".jpg";
       	  				}
       	  				else if (item == 2) 
       	  				{
       	  					image_format 	= ".bmp";
       	  				}
       	  				else if (item == 3)
       	  				{
       	  					image_format 	= ".gif";
       	  				}
       	  				
       	  			}
       	  		})
       	  		.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() 
       	  		{
       	  			
       	  			public void onClick(DialogInterface dialog, int which)
       	  			{
       	  				
       	  				// save_as writes newWidth x newHeight under file_name plus the chosen
       	  				// extension.
       	  				save_as(image_format);  				
       	  				
       	  			}
       	  		})
       	  		
       	  		.setNegativeButton(getString(R.string.cancel), null)
       	  		.create()
       	  		.show();      

	 }

	 /**
	  * Right 90 turns by 90, left 90 by 270 and the third entry by 180, each passed to
	  * rotate_bitmap as a positive angle; the custom entry opens a dialog for a typed angle. Each
	  * choice checks for a loaded image first.
	  */
	 public void ShowRotateAngle()
	 {
		 
		 CharSequence[] angles	= new CharSequence[]{getString(R.string.rotate_right_90), getString(R.string.rotate_left_90), getString(R.string.rotate_180), getString(R.string.custom_rotate)};
		 new AlertDialog.Builder(Insert_Logo_Activity.this)
			.setTitle(getString(R.string.select_rotate_angle))
			
			.setSingleChoiceItems(angles, -1, new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int item) 
				{
					switch (item) 
					{
					case 0:
						if ((logo_path.equals(""))||(logo_path == null)) 						
						{
						   Toast.makeText(getBaseContext(), getString(R.string.select_an_image), Toast.LENGTH_SHORT).show();
		                   dialog.dismiss();
					   }
						else
						{
				           rotate_bitmap(fixed_bitmap_to_send, 90);
				           dialog.dismiss();
						}
						
						break;
					case 1:
						if ((logo_path.equals(""))||(logo_path == null)) 
						{
						   Toast.makeText(getBaseContext(), getString(R.string.select_an_image), Toast.LENGTH_SHORT).show();
		                   dialog.dismiss();
						}
						else
						{
				           rotate_bitmap(fixed_bitmap_to_send, 270);
				           dialog.dismiss();
						}
						
						break;
						
					case 2:
						if ((logo_path.equals(""))||(logo_path == null)) 
						{
						   Toast.makeText(getBaseContext(), getString(R.string.select_an_image), Toast.LENGTH_SHORT).show();
		                   dialog.dismiss();
						}
						else
						{
				           rotate_bitmap(fixed_bitmap_to_send, 180);
				           dialog.dismiss();
						}
					
						break;
						
					case 3:
						if ((logo_path.equals(""))||(logo_path == null)) 
						{
						   Toast.makeText(getBaseContext(), getString(R.string.select_an_image), Toast.LENGTH_SHORT).show();
		                   dialog.dismiss();
						}
						else
						{
					           ShowInputRotateAngle();
					           dialog.dismiss();
							}
					break;
						
                 default: break;	
					}
						
				}
				
			}).create().show();
	 }


	 
	/**
	 * Reads an angle in degrees; clockwise passes it as typed and counter-clockwise negates it,
	 * since a positive postRotate angle turns clockwise on screen. With neither radio button
	 * checked nothing happens, and an empty value shows a toast and reopens this dialog.
	 */
	public void ShowInputRotateAngle()
	 
	 { 
		  
		 View rotate_dialog 	= LayoutInflater.from(Insert_Logo_Activity.this).inflate(R.layout.rotate_angle_input, null);
		 final RadioButton cw       = (RadioButton) rotate_dialog.findViewById(R.id.cw_value);
		 final RadioButton ccw      = (RadioButton) rotate_dialog.findViewById(R.id.ccw_value);
		 final EditText  rotate_value = (EditText)  rotate_dialog.findViewById(R.id.input_angle);
		 
	    new AlertDialog.Builder(Insert_Logo_Activity.this)
		
		.setTitle(getString(R.string.input_rotate_angle)+ "                                             ")		
	    .setView(rotate_dialog)
	    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {


	      public void onClick(DialogInterface dialog, int which)
	      {
	    	  
	    	  String str_angle=rotate_value.getText().toString();
	    	   
	    	   if (!str_angle.equals("")) 
	    	   {
	    		  
	    	      int angle  = Integer.valueOf(str_angle); 
	    	   
	    	   if (cw.isChecked()) 
	    	   {
			      rotate_bitmap(fixed_bitmap_to_send, angle);
			} 
	    	   else if (ccw.isChecked()) 
	    	   {
			   rotate_bitmap(fixed_bitmap_to_send, -angle);
			}
	    	   }
	    	   else
	    	   {
	    		   Toast.makeText(getBaseContext(), getString(R.string.rotate_angle_can_not_be_empty), Toast.LENGTH_SHORT).show();
	    		   ShowInputRotateAngle();
	    	   }
	    	  		    	  
	      } 
	 })
        .setNegativeButton(getString(R.string.cancel), null)		 
		 
		.create()
		.show();
	 }
	 
	

	 /**
	  * After a yes, deletes the image file at logo_path through deleted_file.
	  */
	 public void ConfirmDeletedImageDialog()
	 {  
		
		new AlertDialog.Builder(Insert_Logo_Activity.this)   
		 .setTitle(getString(R.string.confirm_delete))
	    .setMessage(getString(R.string.are_you_sure_delete_image))	
	    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
	
	      public void onClick(DialogInterface dialog, int which)
	      {
	    	  if ((logo_path.equals(""))||(logo_path == null)) 
	    	  {
	    		  Toast.makeText(getBaseContext(), getString(R.string.select_an_image), Toast.LENGTH_SHORT).show();
	    	  }
	    	  else
	    	  {
	    		  deleted_file(logo_path);           
		          
	    	  }
	      }
		
		 })
		 .setNegativeButton(getString(R.string.no), null)
		 .create()
		 .show();
	 }
	 
	 /**
	  * Yes copies a bundled image into the application folder through copy_logo.
	  */
	 public void ImageCannotFoundAtFolder()
	 {
		    new AlertDialog.Builder(Insert_Logo_Activity.this)
			.setTitle("Information")
		    .setMessage("No image in folder \"/sdcard/" + Global.FOLDER_APPLICATION_NAME + "/\". You need to copy some images and place them into this folder to use this function. Click Yes to load our images, otherwise click No")
		    .setNegativeButton("No", null)
		    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

		      public void onClick(DialogInterface dialog, int which) 
		      {
		    	 copy_logo();

		      }
			 })
			.create()
			.show();
	 }
	 // dialog to choose the logo slot on the printer
	 public void SelectLogoImageDialog() 
	 {
		   
		 	// Offers four slots labelled Logo 1 to Logo 4; the zero-based spinner position becomes
		 	// logo_number_vjet1020, which send_bitmap_byte_array_vjet1020 writes into byte 7 of
		 	// every packet header.
		 	View logo_view 	= LayoutInflater.from(Insert_Logo_Activity.this).inflate(R.layout.dialog_logo_number_select, null);
		 	final Spinner spinner_SelectLogoNumber  = (Spinner)logo_view.findViewById(R.id.spinner_SelectLogoNumber);
		 	
		 	String[] array_logo_position = new String[4];
		 	
		 	for (int i = 0; i < array_logo_position.length; i++) 
		 	{
				array_logo_position[i] = "Logo " + String.valueOf(i+1);
			}
		 	
			ArrayAdapter<String> adapter_logo_position = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array_logo_position);
			adapter_logo_position.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			spinner_SelectLogoNumber.setAdapter(adapter_logo_position);
		 
		 new AlertDialog.Builder(Insert_Logo_Activity.this)
			.setTitle(getString(R.string.select_logo_number))
			.setView(logo_view)
			.setPositiveButton(getString(R.string.update_logo), new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) 
				{
					
					int memory_pos = spinner_SelectLogoNumber.getSelectedItemPosition();
					
					logo_number_vjet1020 = (byte)memory_pos;

					transfer_image_to_printer(fixed_bitmap_to_send);
					
				}
			})
			 .setNegativeButton(getString(R.string.cancel), null)
			 .create()
			 .show();		 
		 
	 }
	 
	  /**
	   * Copies an image from the app's assets into the application folder on external storage,
	   * reading into a buffer sized by input.available() until read returns -1. Any failure, such
	   * as a missing folder, shows the exception message and writes it to the log.
	   */
	  void copy_logo()
	 {
		 AssetManager assets = getAssets();
		 
		 try
		 {
		 InputStream input = assets.open("logo_mylangroup.png");

		 FileOutputStream fo = new FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Global.FOLDER_APPLICATION_NAME + "/" 
		 + "logo_mylangroup.png");
		 
		 byte[] buffer = new byte[input.available()];
		 
		 for(int len; (len = input.read(buffer)) != -1; )
		 fo.write(buffer, 0, len);
		 
		 fo.flush();
		 
		 fo.close();
		 input.close();			 
		 }
		 catch (Exception e)
		 {
			 
			 Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			 Mylan_Main_Activity.write_log("[Error]" + e.getMessage());
			
		}
		 
	 }
	 
	 /**
	  * Encodes org_bitmap on a worker thread while a spinner shows, then on the main thread hands
	  * over to the sender for the printer family: send_code_bitmap for the text in result, or
	  * send_bitmap_byte_array_vjet1020 with the bitmap's size. With no image loaded it does
	  * nothing.
	  */
	 void transfer_image_to_printer(final Bitmap org_bitmap)
	 {
		 String warning_str;
		if (logo_path =="" || logo_path == null) 
		{
			
		}
		else
		{
			    
		    	if(Global.isPrinters1000)
			       {
			    	  warning_str = getString(R.string.encoding_image);
			    	}
			     else
			     {
				   warning_str = getString(R.string.updating_logo);		
			      }
		    	 
		         final ProgressDialog encoding_dialog = ProgressDialog.show(Insert_Logo_Activity.this, "",warning_str, true);
		        
		         // The Handler is created on the main thread, so handleMessage runs there and may
		         // dismiss the dialog and start the send; it acts only when the worker has set
		         // encoding_finish to 1, and resets it for the next run.
		         final Handler encode_handle = new Handler()
		         {
		        	
		        	 public void handleMessage(Message msg)
				 		{
		        		 if (encoding_finish == 1 ) 
		        		 {
		        			 encoding_finish = 0;
		        			    encoding_dialog.dismiss();
		        			    if (Global.isPrinters1000 == true) 
		        			    {
		        			    	  Toast.makeText(getBaseContext(), getString(R.string.encoding_finished), Toast.LENGTH_SHORT).show(); 
		        			    	  send_code_bitmap(); 
		        				}
		        			    else
		        			    {
		        			    	// The sizes are cast to short; the accepted limits of 1600 and
		        			    	// 150 fit well within its range.
		        			    	send_bitmap_byte_array_vjet1020((short)org_bitmap.getWidth(), (short)org_bitmap.getHeight());
		        			    	
		        			    }
							
		        		}
				 	   }
		         };
		        
		        Thread  encoding = new Thread(new Runnable() 
		         {
					
					public void run() 
					{
						// select printer 1000 or 1020
						
						if (Global.isPrinters1000) 
						{
							  // On this family encoding only runs when result is empty, because
							  // decode_bitmap appends to result; callers clear it first.
							  if (result.equals("")) 
								 {
								     encoding_bitmap(org_bitmap);              
								     encoding_finish = 1;
								     encode_handle.sendEmptyMessage(0);
								 }
						}
						else
						{
							encoding_bitmap(org_bitmap); 
							encoding_finish = 1;
						    encode_handle.sendEmptyMessage(0);
						}
						
					}
				});
		         
		      	encoding.start();      	
		
			}
		
	 }
	 
	 /**
	  * Encodes org_bitmap into result on a worker thread and then, on the main thread, writes it
	  * to the .vje file through export_bitmap; it uses the same encoding_finish handshake as
	  * transfer_image_to_printer.
	  */
	 void write_file_vje(final  Bitmap org_bitmap)
	 {		
		if (logo_path =="" || logo_path == null) 
		{
			
		}
		else
		{
		
			         final ProgressDialog encoding_dialog = ProgressDialog.show(Insert_Logo_Activity.this, "", "Encoding image, Please wait . . . . .", true);
		        
		         final Handler encode_handle = new Handler()
		         {
		        	
		        	 public void handleMessage(Message msg)
				 		{
		        		 if (encoding_finish == 1 ) 
		        		 {
		        			 encoding_finish = 0;
							
		        			    encoding_dialog.dismiss();
							
		        			    Toast.makeText(getBaseContext(), getString(R.string.encoding_finished), Toast.LENGTH_SHORT).show();
		        			   export_bitmap();
		        			   
		        		}
				 	   }
		         };
		        
		        Thread  encoding = new Thread(new Runnable() 
		         {
					
					public void run() 
					{
						if (result.equals("")) 
						{
						   encoding_bitmap(org_bitmap);
						   encoding_finish = 1;
					       encode_handle.sendEmptyMessage(0);
						}
						
					}
				});
		         
		      	encoding.start();
		
	}
		
	}
	/**
	 * Builds a text dump of pixel_array as "row:column=bit " entries, bottom row first; for a 2x1
	 * image whose left pixel is light and right pixel dark it returns "0:0=1 0:1=0 ".
	 */
	String read_pixel_array(int width, int height) 
	{
		      String px_array = "";
		      
		      for (int r =height-1; r>= 0; r--) 
		      {
		    	for (int z=0; z<width; z++) 
		    	{
		    		
		     	   if (pixel_array[z][r] == true) 
				      {
				    	     px_array = px_array + String.valueOf(r) + ":" + String.valueOf(z) + "=" + "1" + " ";
				    	 		
				      }
				      else 
				      {
				    	  px_array = px_array + String.valueOf(r) + ":" + String.valueOf(z) + "=" + "0" + " ";
				    	  
				     }
			   }
		      
		      }
			
			return px_array;		
	}
	
	/**
	 * Font index runs as i = r * width + z: with 19 bytes per column, byte 2 of column 3 lands at
	 * Font[59]. The local i shadows the field i that send_code_bitmap uses.
	 */
	void read_bitmap_array(int width, int height) 
	{
		    
		      int i = 0;
		
		      for (int r =0; r < height; r++) 
		   {
		    	for (int z=0; z<width; z++) 
		    	{
		    		Font[i] = bitmap_array[z][r];
		    		i++;    		
			     }
		   }
		
	}
	
	 /**
	  * Turns org_bitmap into pixel_array and then builds the data for the printer family:
	  * bitmap_array, Font and result when Global.isPrinters1000 is set, otherwise
	  * bitmap_byte_array. Pixels are read in row order, so index advances by one per pixel across
	  * each row.
	  */
	 void encoding_bitmap(Bitmap org_bitmap)
	 {
		    
		    int bitmap_w = org_bitmap.getWidth();
		    int bitmap_h = org_bitmap.getHeight();		    
		    int[] pixels 	= new int[bitmap_w * bitmap_h];		    
		    org_bitmap.getPixels(pixels, 0, bitmap_w, 0, 0, bitmap_w, bitmap_h);            	 
		    pixel_array = new Boolean[bitmap_w][bitmap_h];
		    	    
		    int index = 0;
		    // Reset here because it is only counted in this pass, and only for the family that
		    // sends it in the packet header.
		    dot_num_of_image = 0;
		    // Convert to an array of 0 and 1
		    for(int y = 0; y < bitmap_h; y++)
		    {
		    	  for (int x = 0; x < bitmap_w; x++)
				      {		    	   
		    		          // Only the low byte of the ARGB pixel, the blue channel, decides: 0
		    		          // means dark. The converted bitmaps hold only Color.BLACK and
		    		          // Color.WHITE, so black gives false and white gives true.
		    		          if((pixels[index] & 0x000000FF) == 0)
		    		          {
		    		        	  
		    		              pixel_array[x][y] = false;
		    		              if(Global.isPrinters1000 == false)
		    		              {
		    		            	  dot_num_of_image++;
								}		    		              
						      } 
					     else 
					     {
				            
					    	 pixel_array[x][y] = true;
						    }
		    		  	
		    		  	index++;
		    	    }		    			    	  
		   }   
		    
		    if (Global.isPrinters1000) 
		    {		    	
		    	     convert_pixel_array(bitmap_w,bitmap_h);
				      decode_bitmap(org_bitmap);			     
			}
		    else
		    {		    	
		    	convert_pixel_array_to_byte_array_for_vjet1020(bitmap_w,bitmap_h);		    	
		    }
		    
  }
 
	/**
	 * Packs each image column into w_new bytes in bitmap_array, top row first, with a set bit for
	 * each dark pixel. A column of height 10 fills two bytes: if only its top pixel is dark, the
	 * bits "1000000000" are padded to 16 and give 128 and 0.
	 */
	void convert_pixel_array(int width, int height)
	{
		 String binary = "";
		 h_new = width;	 
		 
		 // Rounds height / 8 up: 150 rows give 19 bytes, 16 rows give 2.
		 if (height % 8 != 0) {				
			 w_new = (height / 8) + 1;			
		 }
		 else
		 {
			 w_new = (height/8);
		 }
		
		  bitmap_array = new int[w_new][h_new];
		 	int wd=0, ws=0;
			int begin			= 0;
			int end				= 8;
			
			// each image column becomes w_new bytes, a set bit marks a black dot
			for (int hd=0;hd<h_new;hd++ )
			{
				// hd and ws advance together, so ws is the column being read; a dark pixel writes
				// '1', which puts the top row in the high bit of the first byte.
				for (int hs=0;hs<height;hs++ )
				{					
					    if (pixel_array[ws][hs] == true)
					    {
					    	binary = binary + '0';
					    }
					    else
					    {
					    	binary = binary + '1';
					    }	
					
				}
				
				String binary_str_col = padding_zero_after(binary);
				
				while (wd < w_new) {
					// Each 8-character slice is parsed as base 2: "10000001" gives 129.
					int num = (Integer.parseInt(binary_str_col.substring(begin,
							end), 2)) & 0xff;
					
					bitmap_array[wd][hd] = num;
					
					wd++;
					begin = end;
					end += 8;
				}
				
				binary = "";
				ws++;
				wd	   = 0;
				begin  = 0;
				end    = 8;		
	
			}
				
	}	
	 
	/**
	 * Works like convert_pixel_array, but reads each column from the bottom row up and writes the
	 * bytes straight into bitmap_byte_array, column after column with w_new bytes each. A 3x10
	 * image yields 6 bytes: bytes 0 and 1 are column 0, with the bottom pixel as the high bit of
	 * byte 0.
	 */
	void convert_pixel_array_to_byte_array_for_vjet1020(int width, int height)
	{
		 
		String binary = "";
		 h_new = width;	 
		 if (height % 8 != 0) {				
			 w_new = (height / 8) + 1;			
		 }
		 else
		 {
			 w_new = (height/8);
		 }
		
		 int number_of_byte_array		= h_new * w_new;
		 Log.d(Global.LOG, "Byte array len: " +String.valueOf(number_of_byte_array));
		 int index_byte_array           = 0;
		 bitmap_byte_array = new byte[number_of_byte_array];
		  
		 	int wd=0, ws=0;
			int begin			= 0;
			int end				= 8;
			// columns are read bottom to top for this printer
			for (int hd=0;hd<h_new;hd++ )
			{
				for (int hs=height-1;hs>=0;hs-- )
				{					
					    if (pixel_array[ws][hs] == true)
					    {
					    	binary = binary + '0';
					    	
					    }
					    else
					    {
					    	binary = binary + '1';
					    	
					    }					
				}
				
				String binary_str_col = padding_zero_after(binary);
				
				while (wd < w_new) {
						int num = (Integer.parseInt(binary_str_col.substring(begin,
								end), 2));
						// Values above 127 become negative bytes with the same bit pattern: 255 is
						// stored as -1.
						byte byte_num = (byte)num;
						bitmap_byte_array[index_byte_array]= byte_num;
						index_byte_array++;
						wd++;
						begin = end;
						end += 8;
				}
				
				binary = "";
				ws++;
				wd	   = 0;
				begin  = 0;
				end    = 8;			
			}	
			 			
	}
	/**
	 * Sends the start command and, only if it goes out, streams bitmap_byte_array in packets of a
	 * 20-byte header plus 200 data bytes on a worker thread, then sends the finish command. A
	 * false result from send_message skips the transfer without any message. The header layout is:
	 * bytes 0 to 6 the command text, 7 the logo slot, 8 and 9 the packet id, then height, width -
	 * 1 and bytes per column as two-byte values, and the dot count in bytes 16 to 19.
	 */
	void send_bitmap_byte_array_vjet1020(short width, short height)
	{
		if (Send_UDP_Command.send_message("^1R01CS0" + "\00")) 
		{
			// Pauses through Global.wait_a_moment after the start command before building the
			// header.
			Global.wait_a_moment(2.0f);
			byte[] command_array = new byte[20 + 200];
			write_command_array_index 			= 0;
			data_write_begin_index                      = 0;
			byte_counter 				= 0;
			packet_identifier                           = 0;
			index_logo_progress_vjet1020                = 0;
			byte[] header = "^1y01CS".getBytes();
			
			for(int i = 0 ; i < header.length; ++i)
			{
				command_array[write_command_array_index] = header[i];
				write_command_array_index++;
			}
			Log.d(Global.LOG, "Logo number: " +String.valueOf(logo_number_vjet1020));
			command_array[write_command_array_index] = logo_number_vjet1020;
			write_command_array_index++;
			// Rounds up: a 300x150 image gives 300 * 19 = 5700 bytes, which is 28 full packets
			// plus one of 100 bytes, 29 in all. The count is only logged.
			short total_packet = (short)(bitmap_byte_array.length / 200);
			if(bitmap_byte_array.length % 200 != 0)
			{
				total_packet++;
			}
			Log.d(Global.LOG, "Total packet of image: " +String.valueOf(total_packet));
			// packet identifier placeholder, filled in before each packet is sent
			command_array[write_command_array_index] = 0;
			write_command_array_index++;
			command_array[write_command_array_index] = 0;
			write_command_array_index++;
			Log.d(Global.LOG, "Height of image: " + String.valueOf(height));
			// Two-byte values are written low byte first: height 150 is stored as 0x96 then 0x00.
			byte[] height_in_byte  = {(byte)(height >>> 8), (byte)(height & 0X00FF)};
			command_array[write_command_array_index] = height_in_byte[1];
			write_command_array_index++;
			command_array[write_command_array_index] = height_in_byte[0];
			write_command_array_index++;
			Log.d(Global.LOG, "Width of image: " + String.valueOf(width));
			// The width is sent minus one: 300 columns give 299, stored as 0x2B then 0x01.
			byte[] width_in_byte = {(byte)((width - 1) >>> 8), (byte)((width - 1) & 0X00FF)};
			command_array[write_command_array_index] = width_in_byte[1];
			write_command_array_index++;
			command_array[write_command_array_index] = width_in_byte[0];
			write_command_array_index++;
			short column_short;
			// Same rounding as w_new, so this matches the bytes per column in bitmap_byte_array.
			if(height % 8 != 0)
			{
				column_short = (short) ((height / 8) + 1);
			}
			else
			{
				column_short = (short) (height / 8);
			}
			Log.d(Global.LOG, "Total column of imgae: " +String.valueOf(column_short));
			byte[] column_in_byte = {(byte)(column_short >>> 8), (byte)(column_short & 0X00FF)};
			command_array[write_command_array_index] = column_in_byte[1];
			write_command_array_index++;
			command_array[write_command_array_index] = column_in_byte[0];
			write_command_array_index++;
			Log.d(Global.LOG, "Total black dot number: " +String.valueOf(dot_num_of_image));
			// The dot count is written low byte first as well: 1000 dots give 0xE8, 0x03, 0x00,
			// 0x00.
			byte[] dot_num_array = {(byte)(dot_num_of_image >> 24), (byte)(dot_num_of_image >> 16), (byte)(dot_num_of_image >> 8), (byte)(dot_num_of_image)};
			command_array[write_command_array_index] = dot_num_array[3];
			write_command_array_index++;
			command_array[write_command_array_index] = dot_num_array[2];
			write_command_array_index++;
			command_array[write_command_array_index] = dot_num_array[1];
			write_command_array_index++;
			command_array[write_command_array_index] = dot_num_array[0];
			write_command_array_index++;
			
			// Data bytes start at index 20; after each full packet the write index returns here so
			// the header is reused.
			data_write_begin_index = write_command_array_index;
			
			len=bitmap_byte_array.length;
            
		    send_dialog = new ProgressDialog(Insert_Logo_Activity.this);
		    send_dialog.setCancelable(false);
		    send_dialog.setMessage(getString(R.string.sending));
		    send_dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		    send_dialog.setProgress(0);
		    send_dialog.setMax(len);
		    send_dialog.show();
		    
		    // Runs on the main thread for each packet; index_logo_progress_vjet1020 grows by 200
		    // per packet, so for 5700 bytes the dialog closes after the 29th packet, when it
		    // reaches 5800.
		    send_progress_handle = new Handler() 
		    {
				public void handleMessage(Message msg) 
				{
		            super.handleMessage(msg);
		            
		            if (index_logo_progress_vjet1020 >= len)
		            {		    	
		                send_dialog.dismiss();		    	
		                index_logo_progress_vjet1020 = 0;
		                Toast.makeText(getBaseContext(), getString(R.string.update_logo_completed), Toast.LENGTH_SHORT).show();
		            } 
		            else        
		            {
		            	send_dialog.incrementProgressBy(200);            
		            }
		        }
			};
			
		    // Send the image in packets of 200 data bytes
		    Thread send = new Thread(new Runnable()   
		    {    	
		        public void run() 
		        {	
		        	// Bytes are copied one by one into the data area; a packet goes out each time
		        	// 200 have gathered, and once more for a shorter tail.
		        	for (int i = 0; i < bitmap_byte_array.length; i++) 
		        	{		        		
		        		command_array[write_command_array_index] = bitmap_byte_array[i];
		        		write_command_array_index++;		        		
		        		byte_counter++;
		        		// A final packet shorter than 200 bytes gets its id written into bytes 8
		        		// and 9 and the whole command_array is sent. When the length is an exact
		        		// multiple of 200, the last byte instead completes a full packet in the
		        		// branch below.
		        		if ((i == bitmap_byte_array.length - 1) && (byte_counter < 200))
		        		{
		        			byte[] packet_id_array = {(byte)(packet_identifier >>> 8), (byte)(packet_identifier & 0X00FF)};
		    				command_array[8] = packet_id_array[1];
		    				command_array[9] = packet_id_array[0];
		    				index_logo_progress_vjet1020 += 200;		    				
		    				Send_UDP_Command.send_data_in_byte(command_array);
		    				Log.d(Global.LOG, "Sending last " + String.valueOf(byte_counter) + " bytes of image...");
							send_progress_handle.sendMessage(send_progress_handle.obtainMessage());
							
						}
		        		else if (byte_counter == 200)
		        		{
		        			byte[] packet_id_array = {(byte)(packet_identifier >>> 8), (byte)(packet_identifier & 0X00FF)};
		    				command_array[8] = packet_id_array[1];
		    				command_array[9] = packet_id_array[0];
		    				index_logo_progress_vjet1020 += 200;
		    				packet_identifier++;
		    				byte_counter = 0;
		    				write_command_array_index = data_write_begin_index;
		    				Send_UDP_Command.send_data_in_byte(command_array);
		    				SystemClock.sleep(200);
							Log.d(Global.LOG, "Sending of " + String.valueOf(200) + " bytes of image...");
							send_progress_handle.sendMessage(send_progress_handle.obtainMessage());
						}
		        	}
		        	Log.d(Global.LOG, "Sending completed !!!");
		        	
		        	// After the last packet, pauses again and sends the finish command.
		        	Global.wait_a_moment(2.0f);
		        	Send_UDP_Command.send_message("^1R01CS1" + "\00");	
		        	Log.d(Global.LOG, "start print ....");
		        	
		        }
		    });
		    
		    send.start();
		}
	}
	
	 /**
	  * Sends the text in result to the printer on a worker thread: first a delete command, then
	  * messages that each carry two slices of up to 88 characters behind a fixed prefix and end
	  * with '~', then a three-times-repeated end command. The progress dialog's maximum is the
	  * length of result, and the final toast depends only on whether the first command went out.
	  */
	 void send_code_bitmap()
	 {
		     
		     len=result.length();
		 
		    send_dialog = new ProgressDialog(Insert_Logo_Activity.this);
		    send_dialog.setCancelable(false);
		    send_dialog.setMessage(getString(R.string.sending));
		    send_dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		    send_dialog.setProgress(0);
		    send_dialog.setMax(len);
		    send_dialog.show();
		    
		    send_progress_handle = new Handler() 
		    {
				public void handleMessage(Message msg) 
				{
		            super.handleMessage(msg);
		            
		            if (i >= len)
		            {		    	
		                send_dialog.dismiss();		    	
		                i = 0;
		                begin = 0;		    	
		                end = 88;
		                Toast.makeText(getBaseContext(), getString(sent ? R.string.send_image_done : R.string.cannot_send_command_need_connect_printer), Toast.LENGTH_SHORT).show();
		            } 
		            else        
		            {
		            	// Grows by 180 per message, the same step by which the thread advances i.
		            	send_dialog.incrementProgressBy(180);            
		            }
		        }
			};
		
		    // Send the encoded text, two 88 character chunks per message
		    Thread send = new Thread(new Runnable()   
		    {    	
		        public void run() 
		        {	   
		        	// Only the result of this first command is kept in sent; later send_message
		        	// results are not checked.
		        	sent = Send_UDP_Command.send_message("^1X01CSDELETEDFILE\n");
		        				    
		            SystemClock.sleep(1500);
		            
		        	// begin starts at 0 and end at 88. After each slice begin moves two past the
		        	// previous end and end goes 88 beyond that, capped at len: the first message
		        	// takes slices 0 to 88 and 90 to 178, and the next starts at 180.
		        	while (i < len)
		            {
		            	
		            	code = "^1F01CS0"+ result.substring(begin, end);
		            	
		            	begin 	= end + 2;
		                end  	= begin + 88;
		                if (end > len) 
		                {
		                	end = len;
						}
		                
		                code = code + result.substring(begin, end)+'~';
		               
		                SystemClock.sleep(200);
		              
		                Send_UDP_Command.send_message(code);
		                // i counts 180 characters per message, which ends the loop once it reaches
		                // len.
		                i=i+180;
		                
		                begin 	= end + 2;
		                end  	= begin + 88;
		                if (end > len) 
		                {
		                	end = len;
						}

		                send_progress_handle.sendMessage(send_progress_handle.obtainMessage());
		            } 
		        	
		        	// The end command is sent three times, 200 ms apart; len is then reset to 0.
		        	code = "^1F01CS1SENDDONE";
		           
		                Send_UDP_Command.send_message(code);
		             
		                SystemClock.sleep(200);
		                
		                Send_UDP_Command.send_message(code);
		                
		                SystemClock.sleep(200);
		                
		                Send_UDP_Command.send_message(code);
		                
		                len = 0;
		        		 
            }
	    });
		                send.start();
	                }
	 /**
	  * Scales org_bm to newWidth x newHeight, shows it with its size, and makes it the image to
	  * send; w and h take the new size, so later ratio and save computations start from it.
	  */
	 void resize_bitmap (Bitmap org_bm) 
	 {	
		     TextView  image_dimention   = (TextView)  findViewById(R.id.image_dimentions);
			 ImageView image             = (ImageView) findViewById(R.id.bitmap_view);
		     float scaleWidth = ((float) newWidth) / org_bm.getWidth();			 
		     float scaleHeight = ((float) newHeight) / org_bm.getHeight();		
			 Matrix matrix = new Matrix();
		     matrix.postScale(scaleWidth, scaleHeight);
		     resize_bitmap = Bitmap.createBitmap(org_bm, 0, 0, org_bm.getWidth(), org_bm.getHeight(), matrix, false);    
		     image_dimention.setText("Dimentions : "+ String.valueOf(newWidth) + " x " + String.valueOf(newHeight) + " pixel");
		 	 BitmapDrawable bm = new BitmapDrawable(resize_bitmap);			    
		 	 image.setImageDrawable(bm);
		 	 fixed_bitmap_to_send = resize_bitmap;
		 	 w = newWidth;
		 	 h = newHeight;
		        
	 }
	 /**
	  * Deletes the file at path, logs it, and blanks the image view and its labels; an empty path
	  * does nothing.
	  */
	 void deleted_file(String path) 
	 {
		 
		 if ((path.equals(""))||(path == null)) 
		 {
			
		 }
		 else
		 {
			 File f = new File(path);
			 f.delete(); 
			 Toast.makeText(getBaseContext(), getString(R.string.deleted_image_done), Toast.LENGTH_SHORT).show();
			 Mylan_Main_Activity.write_log("Deleted image done. File : " + path);
			 ImageView imageView       = (ImageView) findViewById(R.id.bitmap_view);
		     TextView  image_name      = (TextView)  findViewById(R.id.image_name); 
		     TextView  image_dimention = (TextView)  findViewById(R.id.image_dimentions);
		     TextView  image_size      = (TextView)  findViewById(R.id.image_size);
		     TextView  image_path      = (TextView)  findViewById(R.id.image_path);
		     
		     imageView.setImageResource(R.drawable.no_image);
		     image_name.setText("");
		     image_size.setText("");
		     image_dimention.setText("");
		     image_path.setText("");
			 
		 }
		 
	 }
	 
	 
	 /**
	  * Scales the loaded bitmap, not fixed_bitmap_to_send, by newWidth / w and newHeight / h, so
	  * 400x200 to 300x150 uses 0.75 for both. The PNG bytes replace the file named file_name_ex in
	  * the application folder; the quality value 100 has no effect for PNG. After writing, the
	  * view and dimensions are refreshed from the file at logo_path.
	  */
	 public void save_replace() 
	 {
		    float scaleWidth = ((float) newWidth) / w;
		    float scaleHeight = ((float) newHeight) / h;
		 // Use a Matrix to manipulate the image here.
		    Matrix matrix = new Matrix();
		    matrix.postScale(scaleWidth, scaleHeight);
		    // Create the new bitmap object.
		    resize_bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
		    ByteArrayOutputStream baos = new ByteArrayOutputStream();
			resize_bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		    
			// save to sdcard
		    File sdcard = Environment.getExternalStorageDirectory();
	        File dir=new File(sdcard.getAbsolutePath()+"/" + Global.FOLDER_APPLICATION_NAME + "/");
	        File f = new File(dir, file_name_ex);
	        
	        try 
	    	{
	    		// A failure here is only logged; opening the stream below reports the error to the
	    		// user if the file still cannot be written.
	    		f.createNewFile(); 
	    		
	    	} 
	    	catch (IOException e) 
	    	{
	    		Mylan_Main_Activity.write_log("[Error] Can not create new file ! Path : " + f.getPath() + ". Please try to save replaced image again.");
	    	}
	    	
	    	FileOutputStream fo = null;
	    	try 
	    	{
	    		fo = new FileOutputStream(f);
    			
	    	} 
	    	catch (FileNotFoundException e) 
	    	{
	    		Mylan_Main_Activity.write_log("[Error] File not found ! Path : " + f.getPath() + ".");
	    		Toast.makeText(getBaseContext(), getString(R.string.error) + ": " + e.getMessage(), Toast.LENGTH_SHORT).show();
	    		return;
	    	}
	    	
	    	try 
	    	{
	    		fo.write(baos.toByteArray());
	    		
	    	} 
	    	catch (IOException e) 
	    	{
	    		Mylan_Main_Activity.write_log("[Error] Write to file fail ! Path : " + f.getPath() + ".");
	    		Toast.makeText(getBaseContext(), getString(R.string.error) + ": " + e.getMessage(), Toast.LENGTH_SHORT).show();
	    		return;
	    	}
	    	
    	    Toast.makeText(getBaseContext(), getString(R.string.save_image_to_sdcard_done), Toast.LENGTH_SHORT).show();
    	    Mylan_Main_Activity.write_log("Save image to sdcard done. Path: /sdcard/" + Global.FOLDER_APPLICATION_NAME + "/" + file_name_ex);
		    ImageView img = (ImageView) findViewById(R.id.bitmap_view);
	        TextView image_dimention = (TextView) findViewById(R.id.image_dimentions);
	        TextView image_size = (TextView) findViewById(R.id.image_size);
	        Bitmap bm = BitmapFactory.decodeFile(logo_path);
	        img.setImageBitmap(bm);
	        image_dimention.setText(getString(R.string.dimensions) + String.valueOf(bm.getWidth()) + " x " + String.valueOf(bm.getHeight()) + " pixel");
	        DecimalFormat df = new DecimalFormat("#.##");
	        image_size.setText(getString(R.string.size) + String.valueOf(df.format((float)f.length()/1024))+ " KB");

	   }
	  /**
	   * Builds the same scaled bitmap as save_replace and writes it as file_name plus format in
	   * the application folder. format only picks the file extension; the bytes written are the
	   * PNG stream built here. The view, size and path then show the newly written file.
	   */
	  public void save_as(String format) 
	  {   
		    float scaleWidth = ((float) newWidth) / w;
		    float scaleHeight = ((float) newHeight) / h;
		 // Use a Matrix to manipulate the image here.
		    Matrix matrix = new Matrix();
		    matrix.postScale(scaleWidth, scaleHeight);
		    // Create the new bitmap object.
		    resize_bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			resize_bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		 // save to sdcard
		    File sdcard = Environment.getExternalStorageDirectory();
	        File dir=new File(sdcard.getAbsolutePath()+"/" + Global.FOLDER_APPLICATION_NAME + "/");
	        File f = new File(dir, file_name + format);
	        
	        try 
	    	{
	    		f.createNewFile(); 
	    		
	    	} 
	    	catch (IOException e) 
	    	{
	    		Mylan_Main_Activity.write_log("[Error] Can not create new file ! Path : " + f.getPath() + ". Please try to save replace image again");
	    	}
	    	
	    	FileOutputStream fo = null;
	    	try 
	    	{
	    		fo = new FileOutputStream(f);
	    		} 
	    	catch (FileNotFoundException e) 
	    	{
	    		Mylan_Main_Activity.write_log("[Error] File not found ! Path : " + f.getPath() + ".");
	    		Toast.makeText(getBaseContext(), getString(R.string.error) + ": " + e.getMessage(), Toast.LENGTH_SHORT).show();
	    		return;
	    	}
	    	
	    	try 
	    	{
	    		fo.write(baos.toByteArray());
	    		
	    	} 
	    	catch (IOException e) 
	    	{
	    	   Mylan_Main_Activity.write_log("[Error] Write to file fail ! Path : " + f.getPath() + ".");
	    	   Toast.makeText(getBaseContext(), getString(R.string.error) + ": " + e.getMessage(), Toast.LENGTH_SHORT).show();
	    	   return;
	    	}
	    	
            Toast.makeText(getBaseContext(), getString(R.string.save_image_to_sdcard_done) , Toast.LENGTH_SHORT).show();
           Mylan_Main_Activity.write_log("Save image to sdcard done. Path: /sdcard/" + Global.FOLDER_APPLICATION_NAME + "/" + file_name + format);
           ImageView img = (ImageView) findViewById(R.id.bitmap_view);
	        TextView image_dimention = (TextView) findViewById(R.id.image_dimentions);
	        TextView image_size = (TextView) findViewById(R.id.image_size);
	        TextView  image_path      = (TextView)  findViewById(R.id.image_path);
	        Bitmap bm = BitmapFactory.decodeFile(f.getPath());
	        img.setImageBitmap(bm);
	        image_dimention.setText(getString(R.string.dimensions)  + String.valueOf(bm.getWidth()) + " x " + String.valueOf(bm.getHeight()) + " pixel");
	        DecimalFormat df = new DecimalFormat("#.##");
	        image_size.setText(getString(R.string.size) + String.valueOf(df.format((float)f.length()/1024)) + " KB");			     
	        image_path.setText(getString(R.string.path) + f.getPath());

	   }

	 /**
	  * Draws the image through a colour matrix with saturation 0 into a new RGB_565 bitmap, giving
	  * grey pixels whose channels are about equal. RGB_565 has no alpha and starts black, so fully
	  * transparent areas come out black.
	  */
	 public Bitmap convert_image_to_greyscale(Bitmap bmpOriginal)
	 {        
	           
	        Bitmap bmpGreyScale = Bitmap.createBitmap(bmpOriginal.getWidth(), bmpOriginal.getHeight(), Bitmap.Config.RGB_565);
	        Canvas c = new Canvas(bmpGreyScale);
	        Paint p = new Paint();
	        ColorMatrix matrix = new ColorMatrix();
	        matrix.setSaturation(0);
	        ColorMatrixColorFilter f = new ColorMatrixColorFilter(matrix);
	        p.setColorFilter(f);
	        c.drawBitmap(bmpOriginal, 0, 0, p);
	        
	        return bmpGreyScale;
	 }
	
	 /**
	  * Writes result to file_name.vje in the application folder, using the platform default
	  * charset. An empty result or a failed write only shows a toast.
	  */
	 void export_bitmap()
	 {
		 // Checked before the write so that an export without an encoding only shows the toast. If
		 // the application folder is missing, opening the stream throws and the catch below
		 // reports it.
		 if (result.equals("") || result == null) 
		 {
			Toast.makeText(getBaseContext(), getString(R.string.encoding_image_first), Toast.LENGTH_SHORT).show();
		}
		 else
		 {
			 FileOutputStream fos = null;
			 try
				{
					 File sdcard = Environment.getExternalStorageDirectory();
						 
					File dir = new File(sdcard.getAbsolutePath() + "/" + Global.FOLDER_APPLICATION_NAME);
		                File file = new File(dir, file_name + ".vje");
					  fos = new FileOutputStream(file);
					  
					  byte[] data = new String(result).getBytes();
					  
					  fos.write(data);
					   fos.flush();
					   fos.close();
					  
				}
				catch(IOException e)
			    {
				      Mylan_Main_Activity.write_log("[Error] Export bitmap to file failed. " + e.toString());
				      try { if (fos != null) fos.close(); } catch (IOException closing) { }
				      Toast.makeText(getBaseContext(), getString(R.string.error) + ": " + e.getMessage(), Toast.LENGTH_SHORT).show();
				      return;
				}
			 
			 Toast.makeText(getBaseContext(), getString(R.string.export_to_file_done) + "/sdcard/" + Global.FOLDER_APPLICATION_NAME  +"/" + file_name + ".vje" , Toast.LENGTH_SHORT).show();
			 Mylan_Main_Activity.write_log("Export to file done. Path : /sdcard/" + Global.FOLDER_APPLICATION_NAME + "/" + file_name + ".vje");
		 }
		 
	 }
	 
	 void decode_bitmap(Bitmap bm)
	 {
		 
		 	// This local h is the bitmap's height and shadows the static h for the rest of the
		 	// method.
		 	int h = bm.getHeight();
	        int font_row = 0;
			int font_row_byte = 0;
			int font_column_total = 0;
			int font_column = 0;
	        // The nozzle table must be filled before the bits are mapped. read_bitmap_array then
	        // flattens bitmap_array into a clear Font column by column, using w_new bytes per column.
	        int_nozzle();
	        Font = new int[65535];
	        read_bitmap_array(w_new, h_new);
	        
	        font_row = h;  
			
			// Rounds up the same way as w_new, so Font holds font_row_byte bytes per column.
			if (font_row % 8 != 0) {
				font_row_byte = (font_row / 8) + 1;
			} else {
				font_row_byte = (font_row / 8);
			}
	        
			// last column that holds any data
			for (int i = 65534; i >= 0; i--) {
				
				// Scanning down from the end, the first non-zero byte gives the last column
				// holding a dark pixel: with 19 bytes per column, Font[100] gives column 5. An
				// all-white image leaves the total at 0, so one column is still written.
				if (Font[i] != 0) {
					font_column_total = i / font_row_byte;
					break;
				}
			}
			   // Only the columns about to be filled are cleared, so nothing is left over from an
			   // earlier image in that range.
			   for (int i = 0; i <=21; i++) 
			   {
					for (int J = 0; J <= font_column_total; J++) 
					{
						Primitive[i][J] = 0;
					}
				}
			// map every set bit to its nozzle address and primitive bit
			for (font_column = 0; font_column <= font_column_total; font_column++) 
			{
				    for (int row_byte = 0; row_byte <= (font_row_byte - 1); row_byte++) 
						{
							int temp = Font[font_column * font_row_byte
									+ row_byte];
							
							if (temp != 0) 
							{
								// temp is read from its low bit upward while bit_num counts 8 down
								// to 1, so the low bit maps to row row_byte * 8 + 7 and the high
								// bit to row row_byte * 8, matching the top-first order of
								// convert_pixel_array. Padding bits are zero and never reach the
								// lookup.
								for (int bit_num = 8; bit_num >= 1; bit_num--) 
								{
									
									if ((temp % 2) != 0)
									{
										// Nozzle gives a 1-based address, made 0-based here, and a
										// group; groups 2, 4, 6 and so on up to 14 set bit 1, 2, 4
										// and so on up to 64 of that address's value for this
										// column.
										int address_inthiscase = Nozzle[(row_byte * 8)
												+ bit_num - 1][0] - 1;
										
										int Primitivetemp = Nozzle[(row_byte * 8)
												+ bit_num - 1][1];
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
									temp = temp / 2;
								}
							}
						}
					}
			
			// scale by image height and write the inverted values as text
			for (font_column = 0; font_column <= font_column_total; font_column++) 
			{
				   
				for (int J = 0; J <= 21; J++) 
				  {
					// Shorter images only reach the lower groups, and the factor shifts their bits
					// up. Up to 42 rows only groups 2 and 4 occur (value up to 3, times 8 gives
					// 24); up to 86 rows the top is 15 times 4 = 60; up to 130 rows 63 times 2 =
					// 126; taller images use all seven bits, up to 127.
					if (h >= 1 && h <= 42) 
					{
						
						Primitive[J][font_column] = Primitive[J][font_column] * 8;
						
					}
					else if (h >= 43 && h <= 86) 
					{
						
						Primitive[J][font_column] = Primitive[J][font_column] * 4;
						
					}
					else if (h >= 87 && h <= 130) 
					{
						
						Primitive[J][font_column] = Primitive[J][font_column] * 2;
						
					}
					
					// Each column becomes 22 values, 255 minus the scaled bits, followed by CRLF:
					// an address with no dots writes 255, and bits 1 and 2 scaled by 8 write 231.
					result=result+(255-Primitive[J][font_column])+",";
					
				}
			 
			  result=result+"\r\n";
			}
			
		 }
	 
	 /**
	  * Pads a bit string with zeros to the next multiple of 8: length 10 gets six zeros and
	  * becomes 16, while an empty string stays empty.
	  */
	 String padding_zero_after(String str) 
	    {
	    	String r = "";
	    	switch (str.length() % 8) 
	    	{
			case 0:r = str;break;
			case 1:r = str + "0000000";break;
			case 2:r = str + "000000";break;
			case 3:r = str + "00000";break;
			case 4:r = str + "0000";break;
			case 5:r = str + "000";break;
			case 6:r = str + "00";break;
			case 7:r = str + "0";break;
			default:
				break;
	    	}
	    	return r;
	    }
	 
	 @Override
		public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) 
		{
			
			super.onCreateContextMenu(menu, v, menuInfo);
			menu.setHeaderTitle(getString(R.string.select_action));
			
			// All four items share the view's id, so onContextItemSelected tells them apart by
			// title.
			menu.add(0, v.getId(), 0,
					getString(R.string.create_new_image));
			menu.add(0, v.getId(), 0,
					getString(R.string.rotate_image));
			menu.add(0, v.getId(), 0,
					getString(R.string.refresh_gallery));
			
			menu.add(0, v.getId(), 0,
					getString(R.string.delete_image));

		}
		
		@Override
		public boolean onContextItemSelected(MenuItem item)
		{
			
			// Each action first checks for a loaded image and otherwise shows the select-an-image
			// toast.
			if (item.getTitle() == getString(R.string.create_new_image)) 
			{
				if ((logo_path.equals("")) || (logo_path == null)) 
				{
					Toast.makeText(getBaseContext(), getString(R.string.select_an_image), Toast.LENGTH_SHORT).show();  
								
				}
				else									
				{
				     InputSizeOfImageDialog();
				}
				
				return true;
			}
			 
			else if (item.getTitle() == getString(R.string.delete_image))
			   
			{
				
				if ((logo_path.equals(""))|| (logo_path == null)) 
				{
					
					Toast.makeText(getBaseContext(), getString(R.string.select_an_image), Toast.LENGTH_SHORT).show();
				}
				else
				{					
				  ConfirmDeletedImageDialog();
				}				
				
				return true;				
			}

			else if (item.getTitle() == getString(R.string.refresh_gallery))
			{
				
			}
			// rotate 
			else if (item.getTitle() == getString(R.string.rotate_image))
			{
				  
				  if ((logo_path.equals(""))|| (logo_path == null)) 
					{
						
						Toast.makeText(getBaseContext(), getString(R.string.select_an_image), Toast.LENGTH_SHORT).show();
					}
					else
					{					
					  ShowRotateAngle();
					}	
			}				
			
				else {
			     return false;
			}
			
			return true;
		}
			// nozzle address [k][0] and primitive group [k][1] for each dot row of the print head
			void int_nozzle() 
			{
				  // The address column follows a sequence of 22 values that repeats every 22 rows.
				  // The group column changes after rows 19, 41, 63, 85, 107 and 129, so no group
				  // spans more than 22 consecutive rows and within one group each address appears
				  // at most once, which keeps the bits of different rows apart in Primitive.
				  Nozzle[0][0] = 9; Nozzle[1][0] = 2; Nozzle[2][0] =17;
				  Nozzle[3][0] = 10; Nozzle[4][0] = 3;Nozzle[5][0] = 18;
				  Nozzle[6][0]= 11;Nozzle[7][0]= 4; Nozzle[8][0]= 19;
				  Nozzle[9][0]= 12;Nozzle[10][0]= 5; Nozzle[11][0]= 20;
				  Nozzle[12][0]= 13; Nozzle[13][0]=  6;Nozzle[14][0]= 21;
				  Nozzle[15][0]= 14;Nozzle[16][0]= 7; Nozzle[17][0]= 22;
				  Nozzle[18][0]=  15; Nozzle[19][0]= 8; Nozzle[20][0]= 1;
				  Nozzle[21][0]= 16; Nozzle[22][0]=9;Nozzle[23][0]= 2;
				  Nozzle[24][0]= 17; Nozzle[25][0]= 10; Nozzle[26][0]= 3;
				  Nozzle[27][0]=  18;Nozzle[28][0]= 11; Nozzle[29][0]= 4;
				  Nozzle[30][0]= 19; Nozzle[31][0]= 12; Nozzle[32][0]=5;
				  Nozzle[33][0]= 20;Nozzle[34][0]= 13; Nozzle[35][0]= 6;
				  Nozzle[36][0]= 21;Nozzle[37][0]= 14; Nozzle[38][0]= 7;
				  Nozzle[39][0]= 22; Nozzle[40][0]= 15; Nozzle[41][0]= 8;
				  Nozzle[42][0]= 1; Nozzle[43][0]= 16; Nozzle[44][0]= 9;
				  Nozzle[45][0]= 2; Nozzle[46][0]= 17; Nozzle[47][0]=10;
				  Nozzle[48][0]=  3; Nozzle[49][0]= 18; Nozzle[50][0]= 11;
				  Nozzle[51][0]= 4; Nozzle[52][0]= 19; Nozzle[53][0]= 12;
				  Nozzle[54][0]=5;Nozzle[55][0]=  20; Nozzle[56][0]= 13;
				  Nozzle[57][0]= 6; Nozzle[58][0]= 21; Nozzle[59][0]= 14;
				  Nozzle[60][0]= 7;Nozzle[61][0]= 22; Nozzle[62][0]= 15;
				  Nozzle[63][0]= 8; Nozzle[64][0]= 1; Nozzle[65][0]= 16;
				  Nozzle[66][0]=9; Nozzle[67][0]= 2;Nozzle[68][0]= 17;
				  Nozzle[69][0]=10; Nozzle[70][0]= 3; Nozzle[71][0]= 18;
				  Nozzle[72][0]= 11;  Nozzle[73][0]= 4; Nozzle[74][0]= 19;
				  Nozzle[75][0]= 12; Nozzle[76][0]=  5;  Nozzle[77][0]= 20;
				  Nozzle[78][0]= 13; Nozzle[79][0]= 6; Nozzle[80][0]= 21;
				  Nozzle[81][0]= 14; Nozzle[82][0]= 7; Nozzle[83][0]= 22;
				  Nozzle[84][0]= 15;Nozzle[85][0]= 8;  Nozzle[86][0]= 1;
				  Nozzle[87][0]= 16; Nozzle[88][0]= 9; Nozzle[89][0]= 2;
				  Nozzle[90][0]= 17; Nozzle[91][0]= 10; Nozzle[92][0]= 3;
				  Nozzle[93][0]= 18; Nozzle[94][0]= 11; Nozzle[95][0]=4;
				  Nozzle[96][0]= 19;  Nozzle[97][0]= 12; Nozzle[98][0]=5;
				  Nozzle[99][0]= 20; Nozzle[100][0]= 13;  Nozzle[101][0]=6;
				  Nozzle[102][0]= 21;Nozzle[103][0]= 14; Nozzle[104][0]= 7;
				  Nozzle[105][0]= 22;Nozzle[106][0]= 15;  Nozzle[107][0]= 8;
				  Nozzle[108][0]= 1; Nozzle[109][0]= 16; Nozzle[110][0]= 9;
				  Nozzle[111][0]= 2; Nozzle[112][0]= 17; Nozzle[113][0]=10;
				  Nozzle[114][0]= 3; Nozzle[115][0]= 18; Nozzle[116][0]= 11;
				  Nozzle[117][0]=4; Nozzle[118][0]= 19; Nozzle[119][0]= 12;
				  Nozzle[120][0]=  5; Nozzle[121][0]= 20; Nozzle[122][0]=13;
				  Nozzle[123][0]= 6; Nozzle[124][0]= 21; Nozzle[125][0]= 14;
				  Nozzle[126][0]= 7; Nozzle[127][0]= 22; Nozzle[128][0]= 15;
				  Nozzle[129][0]= 8; Nozzle[130][0]= 1; Nozzle[131][0]= 16;
				  Nozzle[132][0]=  9; Nozzle[133][0]= 2; Nozzle[134][0]= 17;
				  Nozzle[135][0]= 10; Nozzle[136][0]= 3; Nozzle[137][0]= 18;
				  Nozzle[138][0]= 11; Nozzle[139][0]= 4; Nozzle[140][0]= 19;
				  Nozzle[141][0]=  12;Nozzle[142][0]= 5; Nozzle[143][0]= 20;
				  Nozzle[144][0]= 13;Nozzle[145][0]= 6; Nozzle[146][0]= 21;
				  Nozzle[147][0]= 14;Nozzle[148][0]= 7; Nozzle[149][0]= 22;
				  Nozzle[0][1]= 2; Nozzle[1][1]= 2; Nozzle[2][1]= 2;
				  Nozzle[3][1]= 2; Nozzle[4][1]=  2; Nozzle[5][1]= 2;
				  Nozzle[6][1]= 2; Nozzle[7][1]= 2;Nozzle[8][1]= 2;
				  Nozzle[9][1]= 2; Nozzle[10][1]= 2; Nozzle[11][1]=2;
				  Nozzle[12][1]= 2; Nozzle[13][1]=  2;Nozzle[14][1]= 2;
				  Nozzle[15][1]= 2;Nozzle[16][1]= 2; Nozzle[17][1]=2;
				  Nozzle[18][1]= 2; Nozzle[19][1]= 2; Nozzle[20][1]= 4;
				  Nozzle[21][1]=  4; Nozzle[22][1]= 4; Nozzle[23][1]= 4;
				  Nozzle[24][1]=4; Nozzle[25][1]= 4;Nozzle[26][1]= 4;
				  Nozzle[27][1]= 4; Nozzle[28][1]= 4; Nozzle[29][1]=4;
				  Nozzle[30][1]= 4; Nozzle[31][1]= 4; Nozzle[32][1]=4;
				  Nozzle[33][1]= 4;Nozzle[34][1]= 4; Nozzle[35][1]=4;
				  Nozzle[36][1]= 4;Nozzle[37][1]= 4; Nozzle[38][1]=4;
				  Nozzle[39][1]=  4; Nozzle[40][1]= 4; Nozzle[41][1]= 4;
				  Nozzle[42][1]=6; Nozzle[43][1]= 6; Nozzle[44][1]= 6;
				  Nozzle[45][1]= 6; Nozzle[46][1]= 6; Nozzle[47][1]=6;
				  Nozzle[48][1]= 6; Nozzle[49][1]= 6; Nozzle[50][1]=6;
				  Nozzle[51][1]=6; Nozzle[52][1]= 6; Nozzle[53][1]=6;
				  Nozzle[54][1]= 6; Nozzle[55][1]=  6; Nozzle[56][1]=6;
				  Nozzle[57][1]= 6; Nozzle[58][1]= 6; Nozzle[59][1]= 6;
				  Nozzle[60][1]=6; Nozzle[61][1]=  6; Nozzle[62][1]=6;
				  Nozzle[63][1]= 6;  Nozzle[64][1]=8; Nozzle[65][1]= 8;
				  Nozzle[66][1]=8; Nozzle[67][1]=8;  Nozzle[68][1]=8;
				  Nozzle[69][1]= 8; Nozzle[70][1]= 8;  Nozzle[71][1]= 8;
				  Nozzle[72][1]= 8; Nozzle[73][1]= 8; Nozzle[74][1]= 8;
				  Nozzle[75][1]=  8;  Nozzle[76][1]= 8; Nozzle[77][1]= 8;
				  Nozzle[78][1]= 8; Nozzle[79][1]= 8;Nozzle[80][1]= 8;
				  Nozzle[81][1]= 8; Nozzle[82][1]= 8; Nozzle[83][1]=8;
				  Nozzle[84][1]= 8; Nozzle[85][1]=  8; Nozzle[86][1]= 10;
				  Nozzle[87][1]=10; Nozzle[88][1]= 10; Nozzle[89][1]= 10;
				  Nozzle[90][1]=10; Nozzle[91][1]=  10; Nozzle[92][1]= 10;
				  Nozzle[93][1]= 10;Nozzle[94][1]= 10;  Nozzle[95][1]= 10;
				  Nozzle[96][1]= 10; Nozzle[97][1]= 10; Nozzle[98][1]=10;
				  Nozzle[99][1]=10; Nozzle[100][1]=10; Nozzle[101][1]=10;
				  Nozzle[102][1]=10; Nozzle[103][1]= 10; Nozzle[104][1]= 10;
				  Nozzle[105][1]=  10; Nozzle[106][1]=10;  Nozzle[107][1]=10;
				  Nozzle[108][1]= 12; Nozzle[109][1]=12; Nozzle[110][1]=12;
				  Nozzle[111][1]=12; Nozzle[112][1]= 12; Nozzle[113][1]=12;
				  Nozzle[114][1]=12; Nozzle[115][1]= 12; Nozzle[116][1]=12;
				  Nozzle[117][1]= 12; Nozzle[118][1]= 12; Nozzle[119][1]=12;
				  Nozzle[120][1]= 12; Nozzle[121][1]=12;  Nozzle[122][1]=12;
				  Nozzle[123][1]= 12; Nozzle[124][1]=12;  Nozzle[125][1]=12;
				  Nozzle[126][1]= 12;Nozzle[127][1]=12;  Nozzle[128][1]=12;
				  Nozzle[129][1]= 12; Nozzle[130][1]= 14;Nozzle[131][1]= 14;
				  Nozzle[132][1]= 14;Nozzle[133][1]= 14; Nozzle[134][1]=14;
				  Nozzle[135][1]=14; Nozzle[136][1]=14; Nozzle[137][1]= 14;
				  Nozzle[138][1]=14; Nozzle[139][1]= 14; Nozzle[140][1]= 14;
				  Nozzle[141][1]=  14;Nozzle[142][1]=14;  Nozzle[143][1]= 14;
				  Nozzle[144][1]=14; Nozzle[145][1]=14; Nozzle[146][1]=14;
				  Nozzle[147][1]= 14; Nozzle[148][1]=14; Nozzle[149][1]=14;
				
			}
			
			/**
			 * Records the Wi-Fi state in network_sate and, when not connected, offers to turn
			 * Wi-Fi on.
			 */
			public void check_connection()
			{    			
						
					 ConnectivityManager connector = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
					 android.net.NetworkInfo wifi = connector.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			         
					 if (wifi.getState() == NetworkInfo.State.CONNECTED) 
					 {
                         network_sate = 1;
						
					 }
					 else 
					 {
                        network_sate = 0;
                        WarningNoInternetConnectionDialog();
						
					}
			           
}
			/**
			 * Asks WifiManager to enable Wi-Fi if it is off; a toast tells which case applied.
			 */
			public void turnOnWifi()
			{
				       
			        WifiManager turn_on = (WifiManager)  getSystemService(Context.WIFI_SERVICE);
			        if (turn_on.isWifiEnabled()) 
			        {
						Toast.makeText(getBaseContext(), "Wifi already turn on.", Toast.LENGTH_SHORT).show();
					}
			        else
			        {
				        
				         turn_on.setWifiEnabled(true); 
				        Toast.makeText(getBaseContext(), "Wifi will turn on in few second.", Toast.LENGTH_SHORT).show();
				        
			        }	    	  
			}
			/**
			 * Returns true only when every pixel is exactly opaque black or opaque white; a single
			 * other colour returns false at once.
			 */
			Boolean check_color_bitmap(Bitmap org_bitmap) 
			{
				  int[] check_pixels_color = new int[org_bitmap.getWidth()* org_bitmap.getHeight()];
				  
				  org_bitmap.getPixels(check_pixels_color, 0,org_bitmap.getWidth(),0,0,org_bitmap.getWidth(),org_bitmap.getHeight());
				
				  for (int i = 0; i < check_pixels_color.length; i++)
				   {
					   
					 if ((check_pixels_color[i] != Color.BLACK) && (check_pixels_color[i] != Color.WHITE)) 
					 {
						
						 return false;
						 
					 }
				}
				   
					 return true;
				
			}
			
			Bitmap convert_bitmap_mode1(Bitmap org_bitmap) 
			{   
				// convert to black and white with a threshold at mid grey
				Bitmap fixed_bitmap = null;
				
				// Greyscale first, so the blue byte stands for the brightness of each pixel.
				fixed_bitmap = convert_image_to_greyscale(org_bitmap);
				
				int wid = org_bitmap.getWidth();
				int hei = org_bitmap.getHeight();				
				int[] pixels = new int[wid * hei];
				fixed_bitmap.getPixels(pixels, 0, wid, 0, 0, wid, hei);                   
				
				   for(int i = 0; i < pixels.length; i++)
				   {
					   
					  // Blue values above 127 become white and the rest black: 128 gives white,
					  // 127 gives black.
					  if (((pixels[i]& 0x000000FF) > 127)&&((pixels[i]& 0x000000FF) <= 255)) 
					  {
						  
						  pixels[i] = Color.WHITE;
						  
					}
					else
					{
						pixels[i] = Color.BLACK;
						
					}
					   
				}
				   
					fixed_bitmap.setPixels(pixels, 0, wid, 0, 0, wid, hei);	
				
				return fixed_bitmap;
			}
			
			Bitmap convert_bitmap_mode2(Bitmap org_bitmap) 
			{   
				// only pure white stays white, everything else becomes black
				Bitmap fixed_bitmap = null;
				
				fixed_bitmap = convert_image_to_greyscale(org_bitmap);	            
				
				int wid = org_bitmap.getWidth();
				int hei = org_bitmap.getHeight();				
				int[] pixels = new int[wid * hei];
				fixed_bitmap.getPixels(pixels, 0, wid, 0, 0, wid, hei);                   
				
				   for(int i = 0; i < pixels.length; i++)
				   {
					   
					  // Any grey short of 255 turns black, so even 254 prints as a dot.
					  if ((pixels[i]& 0x000000FF) != 255) 
					  {
						  
						  pixels[i] = Color.BLACK;
						  
					}
					else
					{
						pixels[i] = Color.WHITE;
						
					}
					   
				}
				   
					fixed_bitmap.setPixels(pixels, 0, wid, 0, 0, wid, hei);	
				
				return fixed_bitmap;
			}
			
			
			Bitmap convert_bitmap_mode3(Bitmap org_bitmap) 
			{   
				// inverse of mode 2
				Bitmap fixed_bitmap = null;
				
				fixed_bitmap = convert_image_to_greyscale(org_bitmap);	            
				
				int wid = org_bitmap.getWidth();
				int hei = org_bitmap.getHeight();				
				int[] pixels = new int[wid * hei];
				fixed_bitmap.getPixels(pixels, 0, wid, 0, 0, wid, hei);                   
				
				   for(int i = 0; i < pixels.length; i++)
				   {
					   
					  // Pure white becomes black and everything else white, the opposite of mode
					  // 2.
					  if ((pixels[i]& 0x000000FF) != 255) 
					  {
						  
						  pixels[i] = Color.WHITE;
						  
					}
					else
					{
						pixels[i] = Color.BLACK;
						
					}
					   
				}
				   
					fixed_bitmap.setPixels(pixels, 0, wid, 0, 0, wid, hei);	
				return fixed_bitmap;			
			
			}
			
			/**
			 * Rotates org_bitmap by angle degrees with a unit scale (each size divided by itself),
			 * shows it with its new size, and makes it the image to send; each rotation starts
			 * from the current fixed_bitmap_to_send, so rotations add up. Turning a 200x100 image
			 * by 90 gives 100x200, and angles that are not multiples of 90 enlarge the bounding
			 * size.
			 */
			Bitmap rotate_bitmap(Bitmap org_bitmap, int angle)
			   {   
				
				    ImageView image               		= (ImageView) findViewById(R.id.bitmap_view);
			
				  float scaleWidth = ((float) org_bitmap.getWidth())/org_bitmap.getWidth();			 
				  float scaleHeight = ((float) org_bitmap.getHeight())/ org_bitmap.getHeight();
		      	 Matrix matrix = new Matrix(); 
				 
				  matrix.postScale(scaleWidth, scaleHeight);
				   // Rotate image
				  matrix.postRotate(angle);
				 // Create a rotated bitmap
				  
				  Bitmap rotated_bitmap = Bitmap.createBitmap(org_bitmap, 0, 0, org_bitmap.getWidth(),org_bitmap.getHeight(), matrix, false);
				  
				  BitmapDrawable bm                 	= new BitmapDrawable(rotated_bitmap);		 
				  
						image.setImageDrawable(bm);
					  fixed_bitmap_to_send = rotated_bitmap;

					  TextView  image_dimention = (TextView)  findViewById(R.id.image_dimentions);
				      image_dimention.setText(getString(R.string.dimensions) + String.valueOf(rotated_bitmap.getWidth()) + " x " + String.valueOf(rotated_bitmap.getHeight()) + " pixel");
					 
			        return rotated_bitmap; 
			   }
			           
			/**
			 * Returns bm scaled to n_w x n_h and shows it with that size, but leaves storing it to
			 * the caller; for 200x100 to 100x50 both scale factors are 0.5.
			 */
			Bitmap resizeBitmap (Bitmap bm, int n_w, int n_h) 
			{	
				TextView  image_dimention			= (TextView)  findViewById(R.id.image_dimentions);
				ImageView image               		= (ImageView) findViewById(R.id.bitmap_view);
			    float scaleWidth = ((float) n_w) / bm.getWidth();			 
			    float scaleHeight = ((float) n_h) / bm.getHeight();		
				Matrix matrix = new Matrix();
			    matrix.postScale(scaleWidth, scaleHeight);
			    Bitmap bm_resize = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);    
			    image_dimention.setText(getString(R.string.dimensions) + String.valueOf(n_w) + " x " + String.valueOf(n_h) + " pixel");
			 	BitmapDrawable bm_temp = new BitmapDrawable(bm_resize);	
				image.setImageDrawable(bm_temp);
		 	 
		 	 return bm_resize;
			}
			// gallery adapter
			 public class ImageAdapter extends BaseAdapter {

			        /**
			         * Context used to build each item view.
			         */
			        private Context context;

			        /**
			         * Sets the outer FileList to fList, so the adapter and the activity share the
			         * same list.
			         */
			        public ImageAdapter(Context c, List<String> fList) 
			        {

			            context = c;
			            FileList= fList;

			            TypedArray styled = obtainStyledAttributes(R.styleable.Gallery1);
			            
			            styled.recycle();
			        }

			        public int getCount() 
			        {
			        	return FileList.size();
			       
			        }

			        public Object getItem(int position)
			        {
			        	 return position;
			        }

			        public long getItemId(int position) 
			        {
			            return position;
			        }

			        /**
			         * A new ImageView and a fresh full decode of the file are made on every call,
			         * with convertView not reused; each item is stretched to 180x150 with padding.
			         */
			        public View getView(int position, View convertView, ViewGroup parent) 
			        {
			            ImageView imageView = new ImageView(context);
			            
			         	Bitmap bm = BitmapFactory.decodeFile(FileList.get(position).toString());
						imageView.setImageBitmap(bm);
			            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			            imageView.setLayoutParams(new Gallery.LayoutParams(180, 150));  // set image size in the gallery
			            imageView.setPadding(20, 10, 20, 10);
		
			            return imageView;
			        }
        
    }
}
