/*
 * Main menu for the chosen printer model: it binds a set of custom buttons to the screens for
 * starting and stopping printing, messages, purge, logo, printer and app settings, printer search,
 * the store website and contact. It sends the lock and unlock commands itself. Printer addresses,
 * names and connection flags are public static fields shared with other activities. onResume
 * reloads printer addresses and creates the static UDP socket in Send_UDP_Command when
 * disable_button is false. A static write_log appends timestamped lines to a log file on external
 * storage, and helpers check Wi-Fi or general network state and open a PDF help file.
 */
package bridevo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.text.DateFormat;
import java.util.Date;

import bridevo.com.custom.RelativeLayoutButton;
import bridevo.com.custom.RelativeLayoutButtonLandscape;

public class Mylan_Main_Activity extends Activity 
{
	/*****Static array to store IP addresses of printers searched in local network*****/
	public static final String ip_address[] = { "", "", "", "", "", "", "", "", "", "", "" };
	/**
	 * check_connection sets this to 1 when Wi-Fi is connected and to 0 otherwise.
	 */
	public static int network_sate;
	
	static int bold_status = 1;
    
	/*****Printer selection and connection state*****/
	public static int select_p = 0;
	/**
	 * The printer settings button reads this value. Zero blocks that screen with a dialog asking
	 * the user to connect first. This class never writes it.
	 */
	public static int connecting_printer = 0;
	/**
	 * When true, onResume skips init_connection, so printer addresses are not reloaded and no
	 * socket is created.
	 */
	public static Boolean disable_button = false;
	
	public static String p1_addr = "0.0.0.0", p2_addr = "0.0.0.0",	p3_addr = "0.0.0.0", p4_addr = "0.0.0.0",
					p5_addr = "0.0.0.0", p6_addr = "0.0.0.0", p7_addr = "0.0.0.0", p8_addr = "0.0.0.0", 
					p9_addr = "0.0.0.0", p10_addr = "0.0.0.0";
	public static String p1_name = "", p2_name = "", p3_name = "", p4_name = "", p5_name = "",
						p6_name = "", p7_name = "", p8_name = "", p9_name = "", p10_name = "";
	
	public static int multiple_control_mode = 0;

	int len_code2of5, len_codeEAN, len_codeUPCA;
	/**
	 * Holds the lock toggle for this instance only. It starts false each time the activity is
	 * created, so the first press always sends the command ending in 1.
	 */
	public boolean isLockPrinter = false;

	
		int type_index_static = 0, width_barcode_static = 3, height_barcode_static = 2, 
			enable_text_index_static = 1;
		int type_index_dynamic = 0, width_barcode_dynamic = 3, height_barcode_dynamic = 2, 
				enable_text_index_dynamic = 1, direction_dynamic = 0, fill_zero_dynamic = 1;
		
		String[] data_array;

	
	/**
	 * Must run after setContentView, because every button is found by its id in the inflated
	 * layout. It picks the logo from Global.isPrinters1000, then gives each button its background,
	 * label, icon and one click handler.
	 */
	public void init_interface()
	{
		ImageView logo = (ImageView) findViewById(R.id.logo_vjet_main_interface);
		if (Global.isPrinters1000)
		{
			logo.setImageResource(R.drawable.vjet1000);
		}
		else
		{
			logo.setImageResource(R.drawable.vjet1020);
		}
			
		
		RelativeLayoutButton btn_Start_Print =new RelativeLayoutButton(this, R.id.btn_Start_Print);
		btn_Start_Print.setBackgroundResource(R.drawable.bg_start_print);
		btn_Start_Print.setText(R.id.test_button_text2, getString(R.string.start_print));
		btn_Start_Print.setImageResource(R.id.test_button_image, R.drawable.icon_start_print);
		btn_Start_Print.setOnClickListener(new View.OnClickListener()
	     {
	         @Override
	         public void onClick(View arg0) 
	         {
	             
	             Intent start_print_intent = new Intent(Mylan_Main_Activity.this, Start_Print_Confirmation.class);
	             startActivity(start_print_intent);
	         }
	     });
		
		RelativeLayoutButton btn_Message =new RelativeLayoutButton(this, R.id.btn_Message);
		btn_Message.setBackgroundResource(R.drawable.bg_message);
		btn_Message.setText(R.id.test_button_text2, getString(R.string.messages));
		btn_Message.setImageResource(R.id.test_button_image, R.drawable.icon_message);
		btn_Message.setOnClickListener(new View.OnClickListener()
	     {
	         @Override
	         public void onClick(View arg0) 
	         {
	        	 // Only the 1000 model gets the time and date format strings, which are read from
	        	 // static fields of Setting_Printer_Activity when the button is pressed.
	        	 if (Global.isPrinters1000)
	        	 {
	        		 Intent messages_setting = new Intent(Mylan_Main_Activity.this, Messages_Setting_Activity.class);
	        		 // pass 2 parameter time format date format.
	        		 messages_setting.putExtra("time_format", Setting_Printer_Activity.str_time_format);
	        		 messages_setting.putExtra("date_format", Setting_Printer_Activity.str_date_format);
	        		 startActivity(messages_setting);
	        	 }
	        	 else
	        	 {
	        		Intent message_vjet1020 = new Intent(getApplicationContext(),Message_Setting_Vjet1020.class);
	        		startActivity(message_vjet1020);
	        	 }
	         }
	     });
		
		RelativeLayoutButton btn_Purge = new RelativeLayoutButton(this, R.id.btn_Purge);
		btn_Purge.setBackgroundResource(R.drawable.bg_purge);
		btn_Purge.setText(R.id.test_button_text2, getString(R.string.purge));
		btn_Purge.setImageResource(R.id.test_button_image, R.drawable.icon_purge);
		btn_Purge.setOnClickListener(new View.OnClickListener()
	     {
	         @Override
	         public void onClick(View arg0) 
	         {
	             Intent purge_intent = new Intent(Mylan_Main_Activity.this, Purge_Printer_Confirmation.class);
	             startActivity(purge_intent);
	         }
	     });
		
		RelativeLayoutButton btn_Barcode = new RelativeLayoutButton(this, R.id.btn_Barcode);
		btn_Barcode.setBackgroundResource(R.drawable.bg_barcode);
		btn_Barcode.setText(R.id.test_button_text2, getString(R.string.logo));
		btn_Barcode.setImageResource(R.id.test_button_image, R.drawable.ic_barcode_large);
		btn_Barcode.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
	        	   Intent barcode = new Intent(Mylan_Main_Activity.this, Insert_Logo_Activity.class);
	        	   startActivity(barcode);
			}
		});

		
		RelativeLayoutButton btn_Our_Website = new RelativeLayoutButton(this, R.id.btn_Our_Website);
		btn_Our_Website.setBackgroundResource(R.drawable.bg_message);
		btn_Our_Website.setText(R.id.test_button_text2, getString(R.string.our_store));
		btn_Our_Website.setImageResource(R.id.test_button_image, R.drawable.icon_our_store);
		btn_Our_Website.setOnClickListener(new View.OnClickListener()
	     {
	         @Override
	         public void onClick(View arg0) 
	         {
	        	 Intent mylan = new Intent(Intent.ACTION_VIEW, Uri.parse(Global.PRIVATE_WEBSITE_ADDRESS)); 
	        	 startActivity(mylan);
	         }
	     });
		
		RelativeLayoutButton btn_Stop_Print = new RelativeLayoutButton(this, R.id.btn_Stop_Print);
		btn_Stop_Print.setBackgroundResource(R.drawable.bg_design);
		btn_Stop_Print.setText(R.id.test_button_text2, getString(R.string.stop_print));
		btn_Stop_Print.setImageResource(R.id.test_button_image, R.drawable.icon_stop_print);
		btn_Stop_Print.setOnClickListener(new View.OnClickListener()
	     {
	         @Override
	         public void onClick(View arg0) 
	         {
	             Intent stop_print_intent = new Intent(Mylan_Main_Activity.this, Stop_Print_Confirmation.class);
	             startActivity(stop_print_intent);
	         }
	     });
		
		RelativeLayoutButton btn_Settings = new RelativeLayoutButton(this, R.id.btn_Settings);
		btn_Settings.setBackgroundResource(R.drawable.bg_barcode);
		btn_Settings.setText(R.id.test_button_text2, getString(R.string.printer_settings));
		btn_Settings.setImageResource(R.id.test_button_image, R.drawable.ic_printer_large);
		btn_Settings.setOnClickListener(new View.OnClickListener()
	     {
	         @Override
	         public void onClick(View arg0) 
	         {
	        	 // Opens printer settings only when connecting_printer is non-zero. Otherwise it
	        	 // shows a dialog whose single OK button just closes it.
	        	 if (connecting_printer != 0){
	        		 Intent set = new Intent(Mylan_Main_Activity.this, Setting_Printer_Activity.class);
	        		 startActivity(set);
	        	 }
	        	 else
	        	 {
	        		 AlertDialog.Builder build_connecting_printer_dialog = new AlertDialog.Builder(Mylan_Main_Activity.this);
	        		 
	        		 build_connecting_printer_dialog.setTitle(getString(R.string.Connecting_status));
	        		 build_connecting_printer_dialog.setMessage(getString(R.string.please_connect_to_printer));
	        		 build_connecting_printer_dialog.setNegativeButton(getString(R.string.ok), null);
	        		 
	        		 AlertDialog alert_connecting_printer_dialog = build_connecting_printer_dialog.create();
	        		 alert_connecting_printer_dialog.show();
	        	 }
	         }
	     });
        
	/********************************************************/
		RelativeLayoutButtonLandscape btn_Printers =new RelativeLayoutButtonLandscape(this, R.id.btn_Printers);
		btn_Printers.setBackgroundResource(R.drawable.bg_printers);
		btn_Printers.setText(R.id.test_button_text2, getString(R.string.printers));
		btn_Printers.setImageResource(R.id.test_button_image, R.drawable.icon_search_printer);
		btn_Printers.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent printers_intent = new Intent(Mylan_Main_Activity.this, Control_Many_Printer_Activity.class);
				startActivity(printers_intent);
			}
		});
	    
	/**************************************************************/
		final RelativeLayoutButton btn_Lock = new RelativeLayoutButton(this, R.id.btn_Lock);
		btn_Lock.setBackgroundResource(R.drawable.bg_lock);
		btn_Lock.setText(R.id.test_button_text2, getString(R.string.lock_printer));
		btn_Lock.setImageResource(R.id.test_button_image, R.drawable.icon_lock);
		btn_Lock.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// Locking works only on the 1000 model. Other models get a toast naming the model
				// as not supported.
				if (Global.isPrinters1000)
				{
					// The toggle follows the current state. isLockPrinter, the label and the icon
					// change only after send_message returns true. A failed send leaves all three
					// as they were and shows WarningInternetConnectionDialog, which closes this
					// screen.
					if (isLockPrinter == true)
					{
						boolean isLockComplete = Send_UDP_Command.send_message("^1a01CS0\n");
						if(isLockComplete==false)
							WarningInternetConnectionDialog();
						else
						{
							isLockPrinter = false;
							btn_Lock.setText(R.id.test_button_text2, getString(R.string.lock_printer));
							btn_Lock.setImageResource(R.id.test_button_image, R.drawable.icon_lock);
						}
					}else
					{
						boolean isLockComplete = Send_UDP_Command.send_message("^1a01CS1\n");
						if(isLockComplete==false)
							WarningInternetConnectionDialog();
						else
						{
							isLockPrinter = true;
							btn_Lock.setText(R.id.test_button_text2, getString(R.string.unlock_printer));
							btn_Lock.setImageResource(R.id.test_button_image, R.drawable.icon_unlock);
						}
					}
					
				}
				else
					Toast.makeText(getBaseContext(), Global.PRIVATE_LABLE_VJET1020 + " " + getString(R.string.dont_support), Toast.LENGTH_LONG).show();

			}
		});
		
/*****************************************************************/
		RelativeLayoutButton btn_Help = new RelativeLayoutButton(this, R.id.btn_Help);
		btn_Help.setBackgroundResource(R.drawable.bg_help);
		btn_Help.setText(R.id.test_button_text2, getString(R.string.settings));
		btn_Help.setImageResource(R.id.test_button_image, R.drawable.ic_setting_large);

		btn_Help.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{	
				Intent intent_setting_app = new Intent(Mylan_Main_Activity.this, Setting_Application_Activity.class);
	    		startActivity(intent_setting_app);
			}
		});
	    
		
/****/		   
		RelativeLayoutButton btn_Contact_Us = new RelativeLayoutButton(this, R.id.btn_Contact_Us);
		btn_Contact_Us.setBackgroundResource(R.drawable.bg_purge);
		btn_Contact_Us.setText(R.id.test_button_text2, getString(R.string.contact_us));
		btn_Contact_Us.setImageResource(R.id.test_button_image, R.drawable.icon_contact);
		btn_Contact_Us.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0) 
			{
				Intent email = new Intent(Mylan_Main_Activity.this, Send_Email_Activity.class);
	        	startActivity(email);
			}
		});
	    
// Back button returns to printer model selection.
	  ImageView back_select = (ImageView) findViewById(R.id.back_select_model);
	  // Behaves the same as onBackPressed: it opens model selection and finishes this screen, so
	  // it is not left under the new one.
	  back_select.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent i = new Intent(Mylan_Main_Activity.this, Select_Model_Activity.class);
			startActivity(i);
			finish();
		}
	});
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// StrictMode is only configured on SDK levels above 9.
		if (Build.VERSION.SDK_INT > 9) 
		{
		      // Disk reads, disk writes and network use on the main thread are only logged.
		      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads()
		    		  																.detectDiskWrites()
		    		  																.detectNetwork()
		    		  																.penaltyLog()
		    		  																.build();
		      StrictMode.setThreadPolicy(policy);
		      
		      // penaltyDeath ends the process when a leaked SQLite object is detected, not just
		      // logs it.
		      StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
		      													.detectLeakedSqlLiteObjects()
		      													.detectLeakedSqlLiteObjects()
		      													.penaltyLog()
		      													.penaltyDeath()
		      													.build());
		}
		// The policies are set before super.onCreate, so they already apply while the layout is
		// inflated and the buttons are wired.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_interface_potrait);
		
		// Must follow setContentView, because init_interface looks up views by id.
		init_interface();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		Log.d("MYLAN MAIN","onResume");
		// Runs on every resume, not just the first, so printer addresses are reloaded each time
		// this screen returns to the foreground.
		if (disable_button == Boolean.FALSE)
		{
			Log.d("MYLAN MAIN","Call init_connection()");
			init_connection();
		}
	}
	
	@Override
	public void onBackPressed() {
		Intent i = new Intent(Mylan_Main_Activity.this, Select_Model_Activity.class);
		startActivity(i);
		finish();
	}
	/*****Alert dialog to warning if device is not connected to a network******/
	public void WarningInternetConnectAndTurnOnWifiDialog()
	{
		new AlertDialog.Builder(this)
    	.setTitle("Network information                                               ")
    	.setMessage("Cannot connect with printer. Please check your internet connection!")
    	.setNegativeButton("Cancel", null)
    	.setPositiveButton("Turn on wifi", new DialogInterface.OnClickListener() 
            {public void onClick(DialogInterface paramDialogInterface, int paramInt)
              {	    
            	// Checks Wi-Fi state before calling turnOnWifi, which itself shows a toast if
            	// Wi-Fi is already on.
            	WifiManager wifi = (WifiManager)(getSystemService(WIFI_SERVICE));  
                if (!wifi.isWifiEnabled()) {   
                    turnOnWifi();
                }              
              }
            }).create().show();
	}
	
	public void WarningInternetConnectionDialog()
	{
		new AlertDialog.Builder(this)
			.setTitle(getString(R.string.no_printer_connected)
				+ "                                          ")
			.setMessage(getString(R.string.please_search_all_of_printers))
			.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
					Intent printers = new Intent(Mylan_Main_Activity.this, Control_Many_Printer_Activity.class);
					startActivity(printers);
				}
			}).create().show();
	}
	
	public void turnOnWifi()
	{
		WifiManager turn_on = (WifiManager)(getSystemService(WIFI_SERVICE));
		if(turn_on.isWifiEnabled() == true)
			Toast.makeText(getBaseContext(), "Wifi already turn on.", Toast.LENGTH_SHORT).show();
		else
		{
			// setWifiEnabled only starts the switch, so Wi-Fi may still be off when the toast
			// appears.
			turn_on.setWifiEnabled(true);
			Toast.makeText(getBaseContext(), "Wifi will turn on in few second.", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void check_connection()
	{
		ConnectivityManager connector = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// Only Wi-Fi counts. A connected mobile network still sets network_sate to 0 and shows the
		// Wi-Fi dialog.
		if(connector.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)
		{
			network_sate = 1;
		}
		else
		{
			network_sate = 0;
			WarningInternetConnectAndTurnOnWifiDialog();
		}
	}
	
	public void init_connection()
	{
		// Printer addresses are reloaded before the socket check, so they are refreshed even when
		// the socket already exists.
		Control_Many_Printer_Activity.read_ip_printers();
		/*****************/
		try
		{
			// The socket is static and shared with Send_UDP_Command. It is created once and then
			// reused on later resumes, so the port is not bound a second time.
			if (Send_UDP_Command.socket == null)
			{
				Send_UDP_Command.socket = new DatagramSocket(Send_UDP_Command.port);
			}
			
		} catch (SocketException e) 
		{
			// On failure the socket stays null, so the next onResume tries again. The error is
			// shown in a toast and written to the event log.
			Toast.makeText(getBaseContext(), "Create udp socket fail. View Event log to get more information.", Toast.LENGTH_SHORT).show();
			write_log("[Error] Create udp socket fail. Try to reset program and close other application use port 8080. " + e.getMessage());
		}
	}
	/**
	 * Appends one line of the form "<date time>       <message>\r\n", using the device's default
	 * date-time format. It returns false if the log file cannot be created or written, and true
	 * after a successful append. Being static, it can be called without an instance.
	 */
	public static Boolean write_log(String str_log)
	{
		String str_date_time, str_to_write;
		Date date; 
		DateFormat format;
		
		date = new Date();
		format = DateFormat.getDateTimeInstance();
		str_date_time = format.format(date);
		str_to_write = str_date_time + "       " + str_log + "\r\n";
		// The log lives in the application folder under the external storage root; this method
		// does not create the folder itself.
		File sd = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Global.FOLDER_APPLICATION_NAME + "/");
		File event_log_file = new File(sd, "mylanlog.log");
		                
		// The file is created only when it is missing. If creation fails, the method returns false
		// at once and writes nothing.
		if(event_log_file.exists() == false)
		{
			try
			{
				event_log_file.createNewFile();
			} catch (IOException e)
			{
				return false;
			}
		}
		
		try 
	     {
	        // BufferedWriter for performance, true to set append to file flag
	         BufferedWriter bw = new BufferedWriter(new FileWriter(event_log_file, true)); 
	         bw.write(str_to_write);
	         // Closing the writer flushes the buffered line to the file before true is returned.
	         bw.close();
	         return true;
	     }catch (IOException e)
	     {
	    	return false;
	     }
	}
	
	/**
	 * Asks the system for any app that can show the file as a PDF. If there is none, it shows a
	 * toast and writes an error line to the log instead of crashing.
	 */
	void read_help(File file)
	{
		Uri path = Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(path, "application/pdf");
		
		try
		{
			startActivity(intent);
		}
		catch (ActivityNotFoundException e)
		{
			Toast.makeText(getBaseContext(), getString(R.string.no_application_is_available), Toast.LENGTH_SHORT).show();
			write_log("[Error] No application is available to view PDF file.");
		}
	}
	
	/**
	 * Copies the help.pdf asset to a fixed path on external storage under Global.HELP_FILE_NAME,
	 * so a PDF viewer can open it from there.
	 */
	void copy_help()
	{
		AssetManager as = getAssets();
    	
    	FileOutputStream fo;
    	InputStream is;
		try 
    	{
			is = as.open("help.pdf");
			fo = new FileOutputStream("/sdcard/" + Global.HELP_FILE_NAME);
			// The buffer is sized by the stream's available() count, and the loop below reads
			// until the stream is exhausted.
			byte buffer[] = new byte[is.available()];
			int byteread = 0;
			
			// Writes only byteread bytes each pass, so a short read does not copy stale buffer
			// contents.
			while ( (byteread = is.read(buffer)) != -1)
			{
				fo.write(buffer, 0, byteread);	
			}
			fo.flush();
			fo.close();
			is.close();
		} 
    	catch (Exception e)
		{
			// Any failure, from opening the asset to closing the streams, is shown as a toast and
			// written to the log.
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			write_log("[Error]" + e.getMessage());
		}
	}
	
	/**
	 * Unlike check_connection, this accepts any active network type and counts a connection that
	 * is still being set up. It returns false for a null context, when there is no active network,
	 * or when an exception is thrown during the check.
	 */
	public static boolean checkInternetConnection(Context mContext) {
		boolean status = false;
		if (mContext == null) {
			return status;
		}
		try {
			ConnectivityManager cm = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm.getActiveNetworkInfo() != null
					&& cm.getActiveNetworkInfo().isConnectedOrConnecting()) {
				status = true;
			} else
				status = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}
}
