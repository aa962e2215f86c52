package bridevo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Locale;

import bridevo.com.custom.RelativeLayoutButtonPrinter;
import bridevo.com.custom.RelativeLayoutButtonSearch;

public class Control_Many_Printer_Activity extends Activity {
    
	/**
	 * Static, so it outlives one instance of the screen. It is set once openSocket8888 has bound
	 * port 8888, and that method binds nothing while it is set. onResume (when the information
	 * screen left a socket) and onDestroy clear it so the port can be bound again.
	 */
	public static Boolean isUdpServerSearchingRunning = false;
	/**
	 * One UDP socket on port 8888, shared by the search button, which sends on it, and the receive
	 * thread, which reads from it. It stays null when binding failed, and the receive loop then
	 * retries openSocket8888 on each pass.
	 */
	DatagramSocket socket;
	/**
	 * Thread running the receive loop from RunGetInfoPrinterThread. onResume checks isAlive() and
	 * starts a new one when this one has ended.
	 */
	Thread udp_server_thread;
	/**
	 * Number of printer replies since the last search. The receive loop uses it as the slot
	 * number, so the nth reply goes to slot n; counts above 10 match no case and are dropped.
	 */
	int number_printer_reply = 0;
	/**
	 * Slot most recently filled by the receive thread. The main-thread Handler reads it to find
	 * which button to repaint, and it reads the value current when the message is handled, not
	 * when it was sent.
	 */
	int index_printer_comming = 0;
	ProgressBar search_process_icon;
	
	/**
	 * The ten slot buttons. init_interface adds them in order to
	 * Global.arrayRelativeLayoutButtonPrinterP1ToP10, so printerN is index N-1 there.
	 */
	RelativeLayoutButtonPrinter printer1,printer2,printer3,printer4,printer5,printer6,printer7,printer8,printer9,printer10;
	/**
	 * The search button and the two mode toggles. The icon_check drawable on Single or Multiple
	 * shows which mode is active.
	 */
	RelativeLayoutButtonSearch btn_Search_Printer,btn_Single, btn_Multiple;
	
	 /**
	  * Binds and styles the views, builds the ten slot buttons, registers them in the Global list,
	  * paints them from the in-memory slots and then attaches every listener. onCreate and
	  * onRestart both call it, so each call replaces the button objects and the Global list.
	  */
	 public void init_interface(){ 
		search_process_icon = (ProgressBar) findViewById(R.id.searching_process_icon);
		
		//TEXT
		TextView tv_printers_title = (TextView) findViewById(R.id.tv_printers_title);
		// The typeface is loaded from the app assets under Global.fontName and shared by both
		// labels.
		Typeface font_type = Typeface.createFromAsset(getAssets(), Global.fontName);
		tv_printers_title.setTypeface(font_type);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width_display = dm.widthPixels;
		// Sizes follow the screen width. width/10 is integer division before the multiply, so a
		// 1080 px wide display gives 108 * 1.5 = 162 px for the title, and 108 * 0.8 = 86.4, cast
		// to 86 px, for the label below.
		tv_printers_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(width_display/10*1.5));
		TextView control = (TextView) findViewById(R.id.delay_random_jet_label);
		int width_title_control = (int)(width_display/10*0.8);
		control.setTypeface(font_type);
		control.setTextSize(TypedValue.COMPLEX_UNIT_PX, width_title_control);
    		
		// Each RelativeLayoutButtonSearch wraps the layout with the given id. Its text and icon
		// are addressed by child ids, so all three buttons use the same child ids,
		// text_button_search and icon_button_search.
		btn_Search_Printer = new RelativeLayoutButtonSearch(this,R.id.btn_Search_Printer);
		btn_Search_Printer.setBackgroundResource(R.drawable.bg_button_search); //set themes for this button
		btn_Search_Printer.setText(R.id.text_button_search, getString(R.string.search)); //set text for this button
		btn_Search_Printer.setImageResource(R.id.icon_button_search, R.drawable.icon_search); //Set icon for this button
		 
		btn_Single = new RelativeLayoutButtonSearch(this,R.id.btn_Single);
        btn_Single.setBackgroundResource(R.drawable.bg_button_search); //set themes for this button
        btn_Single.setText(R.id.text_button_search,getString(R.string.single)); //set text for this button
        // Single starts checked and Multiple unchecked. build_interface_printers later sets both
        // icons from the saved mode when ipconfig.txt exists.
        btn_Single.setImageResource(R.id.icon_button_search, R.drawable.icon_check);
     		 
		btn_Multiple = new RelativeLayoutButtonSearch(this,R.id.btn_Multiple);
		btn_Multiple.setBackgroundResource(R.drawable.bg_button_search); //set themes for this button
		btn_Multiple.setText(R.id.text_button_search,getString(R.string.multiple)); //set text for this button
		btn_Multiple.setImageResource(R.id.icon_button_search, R.drawable.icon_none);
		
		
  		/*---------------------------------------Set Themes for 10 Printers Buton---------------------------------------*/
  		
		AnimationSet set_ani1 = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(0, 1);
		alpha.setDuration(700);
		TranslateAnimation translate = new TranslateAnimation(0,0,-200,0);
		translate.setDuration(700);
		set_ani1.addAnimation(translate);
		set_ani1.addAnimation(alpha);
    		
    		 
		// Every slot starts as an empty "+" button on bg_empty. build_interface_printers, called
		// after the list is filled, repaints the filled ones.
		printer1 = new RelativeLayoutButtonPrinter(this,R.id.btn_Printer1);
		printer1.setBackgroundResource(R.drawable.bg_empty); //set themes for this button
		printer1.setText(R.id.text_on_button_printer, "+"); //set text for this button
		// The same set object is started on all ten buttons, so they animate in step.
		printer1.startAnimation(set_ani1);
		printer1.setVisibility(View.VISIBLE);
    		
    		printer2 = new RelativeLayoutButtonPrinter(this,R.id.btn_Printer2);
    		printer2.setBackgroundResource(R.drawable.bg_empty); //set themes for this button
    		printer2.setText(R.id.text_on_button_printer, "+"); //set text for this button
    		printer2.startAnimation(set_ani1);
    		printer2.setVisibility(View.VISIBLE);
    		
    		printer3 = new RelativeLayoutButtonPrinter(this,R.id.btn_Printer3);
    		printer3.setBackgroundResource(R.drawable.bg_empty); //set themes for this button
    		printer3.setText(R.id.text_on_button_printer, "+"); //set text for this button
    		printer3.startAnimation(set_ani1);
    		printer3.setVisibility(View.VISIBLE);
    		
    		printer4 = new RelativeLayoutButtonPrinter(this,R.id.btn_Printer4);
    		printer4.setBackgroundResource(R.drawable.bg_empty); //set themes for this button
    		printer4.setText(R.id.text_on_button_printer, "+"); //set text for this button
    		printer4.startAnimation(set_ani1);
    		printer4.setVisibility(View.VISIBLE);
    		
    		printer5 = new RelativeLayoutButtonPrinter(this,R.id.btn_Printer5);
    		printer5.setBackgroundResource(R.drawable.bg_empty); //set themes for this button
    		printer5.setText(R.id.text_on_button_printer, "+"); //set text for this button
    		printer5.startAnimation(set_ani1);
    		printer5.setVisibility(View.VISIBLE);
    		
    		printer6 = new RelativeLayoutButtonPrinter(this,R.id.btn_Printer6);
    		printer6.setBackgroundResource(R.drawable.bg_empty); //set themes for this button
    		printer6.setText(R.id.text_on_button_printer, "+"); //set text for this button
    		printer6.startAnimation(set_ani1);
    		printer6.setVisibility(View.VISIBLE);
    		
    		printer7 = new RelativeLayoutButtonPrinter(this,R.id.btn_Printer7);
    		printer7.setBackgroundResource(R.drawable.bg_empty); //set themes for this button
    		printer7.setText(R.id.text_on_button_printer, "+"); //set text for this button 
    		printer7.startAnimation(set_ani1);
    		printer7.setVisibility(View.VISIBLE);
    		
    		printer8 = new RelativeLayoutButtonPrinter(this,R.id.btn_Printer8);
    		printer8.setBackgroundResource(R.drawable.bg_empty); //set themes for this button
    		printer8.setText(R.id.text_on_button_printer, "+"); //set text for this button
    		printer8.startAnimation(set_ani1);
    		printer8.setVisibility(View.VISIBLE);
    		
    		printer9 = new RelativeLayoutButtonPrinter(this,R.id.btn_Printer9);
    		printer9.setBackgroundResource(R.drawable.bg_empty); //set themes for this button
    		printer9.setText(R.id.text_on_button_printer, "+"); //set text for this button
    		printer9.startAnimation(set_ani1);
    		printer9.setVisibility(View.VISIBLE);
    			
    		printer10 = new RelativeLayoutButtonPrinter(this,R.id.btn_Printer10);
    		printer10.setBackgroundResource(R.drawable.bg_empty); //set themes for this button
    		printer10.setText(R.id.text_on_button_printer, "+"); //set text for this button
    		printer10.startAnimation(set_ani1);
    		printer10.setVisibility(View.VISIBLE);
    		
    		// The capacity of 10 only sizes the list. The add order ties slot N to index N-1,
    		// which every get call on this list in the class relies on.
    		Global.arrayRelativeLayoutButtonPrinterP1ToP10 = new ArrayList<RelativeLayoutButtonPrinter>(10) ;
    		Global.arrayRelativeLayoutButtonPrinterP1ToP10.add(printer1);
    		Global.arrayRelativeLayoutButtonPrinterP1ToP10.add(printer2);
    		Global.arrayRelativeLayoutButtonPrinterP1ToP10.add(printer3);
    		Global.arrayRelativeLayoutButtonPrinterP1ToP10.add(printer4);
    		Global.arrayRelativeLayoutButtonPrinterP1ToP10.add(printer5);
    		Global.arrayRelativeLayoutButtonPrinterP1ToP10.add(printer6);
    		Global.arrayRelativeLayoutButtonPrinterP1ToP10.add(printer7);
    		Global.arrayRelativeLayoutButtonPrinterP1ToP10.add(printer8);
    		Global.arrayRelativeLayoutButtonPrinterP1ToP10.add(printer9);
    		Global.arrayRelativeLayoutButtonPrinterP1ToP10.add(printer10);
    		
    		// Must come after the list is filled, because it paints the buttons through the list.
    		build_interface_printers();
    		
    		
    		// Registering here and returning false leaves the long click unconsumed, so Android
    		// goes on to open the context menu for this view. select_p records the slot that the
    		// menu's actions will work on.
    		printer1.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				registerForContextMenu(printer1);
				Mylan_Main_Activity.select_p = 1;
				return false;
			}
		});
    		// A short click only shows the slot's stored name and address and changes nothing.
    		printer1.setOnClickListener(new OnClickListener(){
    			@Override
    			public void onClick(View v) {
    				IPAddressP1Dialog();
    			}
    			
    		});
    		
    		// Slots 2 to 10 repeat the slot 1 pattern with their own number for select_p and their
    		// own dialog.
    		printer2.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				registerForContextMenu(printer2);
				Mylan_Main_Activity.select_p = 2;
				return false;
			}
		});
    		printer2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				IPAddressP2Dialog();
			}
			
		});
    		
    		printer3.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				registerForContextMenu(printer3);
				Mylan_Main_Activity.select_p = 3;
				return false;
			}
		});
    		printer3.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				IPAddressP3Dialog();
			}
			
		});
    		
    		printer4.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				registerForContextMenu(printer4);
				Mylan_Main_Activity.select_p = 4;
				return false;
			}
		});
    		printer4.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				IPAddressP4Dialog();
			}
			
		});
    		
    		printer5.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				registerForContextMenu(printer5);
				Mylan_Main_Activity.select_p = 5;
				return false;
			}
		});
    		printer5.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				IPAddressP5Dialog();
			}
			
		});
    		
    		printer6.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				registerForContextMenu(printer6);
				Mylan_Main_Activity.select_p = 6;
				return false;
			}
		});
    		printer6.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				IPAddressP6Dialog();
			}
			
		});
    		
    		printer7.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				registerForContextMenu(printer7);
				Mylan_Main_Activity.select_p = 7;
				return false;
			}
		});
    		printer7.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				IPAddressP7Dialog();
			}
			
		});
    		
    		printer8.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				registerForContextMenu(printer8);
				Mylan_Main_Activity.select_p = 8;
				return false;
			}
		});
    		printer8.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				IPAddressP8Dialog();
			}
			
		});
    		
    		printer9.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				registerForContextMenu(printer9);
				Mylan_Main_Activity.select_p = 9;
				return false;
			}
		});
    		printer9.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				IPAddressP9Dialog();
			}
			
		});
    		
    		printer10.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				registerForContextMenu(printer10);
				Mylan_Main_Activity.select_p = 10;
				return false;
			}
		});
    		printer10.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				IPAddressP10Dialog();
			}
			
		});
    		
    		
    		/*-----------------------------------------------SIGNLE BUTTON CODE-------------------------------------------------------------*/
    		
    		btn_Single.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// Mode 0 is single mode. The mode is saved first so that ipconfig.txt records
					// it. Then all filled slots go to bg_wait and only connecting_printer is lit,
					// and that order matters because the second step overrides the first for that
					// one button.
					Mylan_Main_Activity.multiple_control_mode = 0;
					btn_Single.setImageResource(R.id.icon_button_search,R.drawable.icon_check);
					btn_Multiple.setImageResource(R.id.icon_button_search, R.drawable.icon_none);
					save_ip_printers();
					setPrinterToWatingStatus();
					setWhichPrinterIsConnecting();
				}
    		});
    		
    		/*-----------------------------------------------MULTIPLE BUTTON CODE-------------------------------------------------------------*/
    		
    		btn_Multiple.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// Mode 1 lights every filled slot with bg_on. connecting_printer is kept, so
					// going back to single mode lights the same printer again.
					Mylan_Main_Activity.multiple_control_mode = 1;
					btn_Single.setImageResource(R.id.icon_button_search, R.drawable.icon_none);
					btn_Multiple.setImageResource(R.id.icon_button_search, R.drawable.icon_check);
					save_ip_printers();
					setAllToConnectingStatus();
				}
    		});
    		
    		btn_Search_Printer.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// Empties all ten slots in memory and on screen and clears select_p and
					// connecting_printer, so replies fill the slots again from slot 1. The file is
					// not rewritten here; it is rewritten when the first reply is stored.
					resetAllButtonBeforeSearchingPrinter();
					// Zeroing the counter is what makes the next reply land in slot 1.
					number_printer_reply = 0;
					{
					// The receive loop compares incoming text against a query string like this
					// one, so an echo of the query is not taken as a printer name.
					String data = "#PRINTER:WHERE-ARE-YOU?#";
					// The target comes from the search_address preference in ApplicationConfig. It
					// falls back to the limited broadcast address 255.255.255.255.
					String[] ip_broadcast = {getSharedPreferences("ApplicationConfig", Context.MODE_PRIVATE).getString("search_address", "255.255.255.255")};
					try {
						// If openSocket8888 has not bound port 8888, it is bound here, so sending
						// and listening share one port. setBroadcast must be on before sending to
						// a broadcast address.
						if(socket == null)
	    	    				socket = new DatagramSocket(8888);
	    	    			socket.setBroadcast(true);	
	    	    			InetAddress inet = InetAddress.getByName(ip_broadcast[0]);
	    	    			// The query is plain ASCII, so data.length() equals the byte count of
	    	    			// getBytes(). Printers are addressed on port 8888 as well.
	    	    			DatagramPacket packet = new DatagramPacket(data.getBytes(), data.length(),inet, 8888);
	    	    			socket.send(packet);
	    	    		} catch (IOException e) {
	    	    			Mylan_Main_Activity.write_log("[Error] Fail to send searching printer command to network");
	    	    			e.printStackTrace();
	    	    		}
					}
				}
    		});
    }
    
	/**
	 * The start-up order is: the Wi-Fi checks, then the folder check, then init_interface (which
	 * needs the layout set above), then binding port 8888, then the receive loop with a 1500 ms
	 * pause before each receive.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.control_many_printer_potrait);
        
        Log.d("Control Printer", "onCreate");
        
        // The connection check runs only when Wi-Fi is on. When Wi-Fi is off, CheckTurnWifi has
        // already shown its own dialog.
        if(CheckTurnWifi() == true){
        	CheckConnectedOrConnecting();
        }
        // A missing folder only prompts and start-up continues. save_ip_printers prompts again
        // later if the folder is still missing.
        if(verify_folder_mylan_printer() == false)
        {
        	ComfirmCreateFolderDialog();
        }
		init_interface();
		// The socket is bound before the thread starts, so the first receive normally has one. If
		// binding fails, the loop retries on every pass.
		openSocket8888();
		RunGetInfoPrinterThread(1500);
        
    }
	
	/**
	 * Starts the receive loop. Every timedelay ms it waits for one datagram, turns a printer reply
	 * into the next slot number, stores the address and name, saves the file and asks the Handler
	 * to repaint that slot. The Handler binds to the looper of the calling thread, which is the
	 * main thread in both callers here, so its view updates run there.
	 */
	public void RunGetInfoPrinterThread(final int timedelay){
		Handler update_printers = new Handler(){
			@Override
			public void handleMessage(Message msg){
				 // For slot n, the Handler repaints button n-1 with bg_wait and the name just
				 // stored. Any other value, including the initial 0, changes nothing.
				 switch(index_printer_comming){
     		   case 1:
     			   Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(0).setBackgroundResource(R.drawable.bg_wait);
     			   Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(0).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p1_name); 
     			   break;
     		   case 2:
     			   Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(1).setBackgroundResource(R.drawable.bg_wait);
     			   Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(1).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p2_name);
     			   break;
     		   case 3:
     			   Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(2).setBackgroundResource(R.drawable.bg_wait);
     			   Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(2).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p3_name);
     			   break;
     		   case 4:
     			   Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(3).setBackgroundResource(R.drawable.bg_wait);
     			   Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(3).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p4_name);
     			   break;
     		   case 5:
     			   Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(4).setBackgroundResource(R.drawable.bg_wait);
     			   Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(4).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p5_name);
     			   break;
     		   case 6:
     			   Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(5).setBackgroundResource(R.drawable.bg_wait);
     			   Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(5).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p6_name);
     			   break;
     		   case 7:
     			   Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(6).setBackgroundResource(R.drawable.bg_wait);
     			   Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(6).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p7_name);
     			   break;
     		   case 8:
     			   Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(7).setBackgroundResource(R.drawable.bg_wait);
     			   Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(7).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p8_name);
     			   break;
     		   case 9:
     			   Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(8).setBackgroundResource(R.drawable.bg_wait);
     			   Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(8).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p9_name);
     			   break;
     		   case 10:
     			   Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(9).setBackgroundResource(R.drawable.bg_wait);
     			   Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(9).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p10_name);
     			   break;
     		   default:
     			   break;
     	   }
			}
		};
		
		Runnable udp_server_runnable = new Runnable(){
			@Override
			public void run() {
				// The loop is left only through the two break statements, when receive fails.
				// Closing the socket from another method makes receive throw, which stops this
				// thread.
				while(true){
					String ipget;
					// The pause comes before each receive, so a burst of replies is read at most
					// one per timedelay ms. The rest wait in the socket's buffer.
					delay_thread(timedelay);											
					Log.d(Global.LOG, "Printers Controler, udp server running...");
					try {
						// A fresh 1024-byte buffer is used on each pass, and a longer datagram is
						// cut to 1024 bytes.
						byte[] buf = new byte[1024];
						DatagramPacket packet_recv = new DatagramPacket(buf,buf.length);
						// With no socket, this pass only tries to bind. The unfilled packet then
						// has no address, so the address checks below fail and nothing is stored.
						if(socket == null)
							openSocket8888();
						else{
							try{
								socket.receive(packet_recv);
							}catch(java.lang.NullPointerException ne){
								Log.d(Global.LOG, "Printer controler, Server fail: " + ne.toString());
								break;
							}
							
						}
							
						if(packet_recv != null)
					{
					// Only the received length is decoded, using the platform's default charset,
					// and the whole text becomes the printer's name.
					String s = new String(packet_recv.getData(),0,packet_recv.getLength());
					// This device's own Wi-Fi address. Packets from it are skipped, so the
					// device's own broadcast coming back on port 8888 is ignored.
					String ip_mobile_device = GetLocalIPAddressDevice();
					String ip_receive = "";
					if(packet_recv.getAddress() != null)
						ip_receive = packet_recv.getAddress().toString().replace("/", "");
					// Global.isPrinters1000 picks which query text counts as an echo:
					// "#PRINTER:WHERE-ARE-YOU?#" in this branch and "#PRINTER:WHERE-ARE-YOU?1020#"
					// in the else branch.
					if(Global.isPrinters1000 == true)
			  	   	{
						/*Kiểm tra xem nếu đây không phải là gói tìm máy in từ điện thoại host và khác null -> tên máy in*/
				    	   	if(!s.equals("#PRINTER:WHERE-ARE-YOU?#") && packet_recv.getAddress() != null && !ip_receive.equals(ip_mobile_device))
							{
				    	   		Log.d(Global.LOG, "Printer said: " + s);
					    	   	ipget = packet_recv.getAddress().toString().replace("/", "");
					    	   	number_printer_reply++;
						switch(number_printer_reply){
	        			case 1:
	        				// checkIPExist returns 0 only when no slot already holds this address,
	        				// so one printer is not stored in two slots.
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p1_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p1_name = s;
	        				// Saving on each reply writes ipconfig.txt as soon as a slot is
	        				// filled. Its dialog and toast calls are posted to the UI thread, so
	        				// calling it from this worker thread is allowed.
	        				save_ip_printers();
	        				// Set before the message is sent, because the Handler reads this
	        				// field, not the message, to find the slot.
	        				index_printer_comming = 1; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 2:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p2_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p2_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 2; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 3:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p3_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p3_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 3; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 4:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p4_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p4_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 4; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 5:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p5_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p5_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 5; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 6:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p6_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p6_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 6; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 7:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p7_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p7_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 7; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 8:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p8_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p8_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 8; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 9:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p9_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p9_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 9; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 10:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p10_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p10_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 10; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
				    	   	}
							}
						}else // dang o dong may 1020
						{
				    	   	// Same slot filling as the branch above, except that here the 1020
				    	   	// query text is the one treated as an echo.
				    	   	if(!s.equals("#PRINTER:WHERE-ARE-YOU?1020#") && packet_recv.getAddress() != null && !ip_receive.equals(ip_mobile_device))
				    	   	{
				    	   		Log.d(Global.LOG, "Printer said: " + s);
					    	   	ipget = packet_recv.getAddress().toString().replace("/", "");
					    	   	number_printer_reply++;
						switch(number_printer_reply){
	        			case 1:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p1_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p1_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 1; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 2:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p2_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p2_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 2; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 3:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p3_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p3_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 3; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 4:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p4_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p4_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 4; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 5:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p5_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p5_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 5; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 6:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p6_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p6_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 6; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 7:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p7_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p7_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 7; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 8:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p8_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p8_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 8; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 9:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p9_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p9_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 9; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 10:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p10_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p10_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 10; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
				    	   	}
						// After a handled reply, the loop starts its next pass here, so the
						// isPrinters1000 == false block below does not process the same packet a
						// second time.
						continue;
				    	   	}
						}
				// When isPrinters1000 is false, only packets that the else branch above skipped
				// reach this block. It repeats the slot filling and uses the first query text as
				// the echo filter.
				if(Global.isPrinters1000 == false)
						{
				    	   if(!s.equals("#PRINTER:WHERE-ARE-YOU?#") && packet_recv.getAddress() != null && !ip_receive.equals(ip_mobile_device))
							{
				    	   		Log.d(Global.LOG, "Printer said: " + s);
					    	   	ipget = packet_recv.getAddress().toString().replace("/", "");
					    	   	number_printer_reply++;
						switch(number_printer_reply){
	        			case 1:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p1_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p1_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 1; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 2:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p2_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p2_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 2; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 3:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p3_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p3_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 3; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 4:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p4_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p4_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 4; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 5:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p5_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p5_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 5; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 6:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p6_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p6_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 6; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 7:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p7_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p7_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 7; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 8:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p8_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p8_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 8; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 9:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p9_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p9_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 9; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
	        			case 10:
	        				if(checkIPExist(ipget) == 0){
	        				Mylan_Main_Activity.p10_addr = packet_recv.getAddress().toString().replace("/", "");
	        				Mylan_Main_Activity.p10_name = s;
	        				save_ip_printers();
	        				index_printer_comming = 10; 
	        				update_printers.sendEmptyMessage(0);
	        				}
	        				break;
				    	   	}
							}
						}
				
					}
				}catch(IOException e1)
				{
				// A socket closed by onBackPressed, by onDestroy or before opening the information
				// screen makes receive throw and lands here, which ends the thread. onResume
				// starts a new one when needed.
				Log.d(Global.LOG, "Printer controler, Server fail: " + e1.toString());
				break;		
				}	
			}
			}
		};
		// Each call creates a new thread and does not stop the previous one, so onResume checks
		// udp_server_thread.isAlive() before calling this.
		udp_server_thread = new Thread(udp_server_runnable);
		udp_server_thread.start();
	}
	
	public int checkIPExist(String ip)
	{
		if(Mylan_Main_Activity.p1_addr.equals(ip))
			return 1;
		if(Mylan_Main_Activity.p2_addr.equals(ip))
			return 2;
		if(Mylan_Main_Activity.p3_addr.equals(ip))
			return 3;
		if(Mylan_Main_Activity.p4_addr.equals(ip))
			return 4;
		if(Mylan_Main_Activity.p5_addr.equals(ip))
			return 5;
		if(Mylan_Main_Activity.p6_addr.equals(ip))
			return 6;
		if(Mylan_Main_Activity.p7_addr.equals(ip))
			return 7;
		if(Mylan_Main_Activity.p8_addr.equals(ip))
			return 8;
		if(Mylan_Main_Activity.p9_addr.equals(ip))
			return 9;
		if(Mylan_Main_Activity.p10_addr.equals(ip))
			return 10;
		return 0;
	}
	
	/**
	 * Repaints the slots from memory, then takes port 8888 back. If the information screen left a
	 * socket, that socket is closed and the flag cleared so openSocket8888 binds again, and the
	 * receive loop is restarted if it has ended.
	 */
	@Override
	public void onResume() {
		super.onResume();
		build_interface_printers();
		Log.d(Global.LOG, "Printers Controler, Resume ...");
		// The socket is closed before openSocket8888 runs. The flag is cleared so that call binds
		// a socket instead of only logging that the flag is still set.
		if(Information_Printer_Request.socket_request_information != null)
			{
				Information_Printer_Request.socket_request_information.close();
				Log.d(Global.LOG, "Printers Controler, Closed socket Information Class");
				isUdpServerSearchingRunning = false;
			}
			openSocket8888();
			// udp_server_thread was set in onCreate, so it is not null here. A thread that ended
			// because its socket was closed is replaced with a new one.
			if(!udp_server_thread.isAlive())
				RunGetInfoPrinterThread(1500);
	}
	
	/**
	 * Rebuilds the views and listeners through init_interface, which also replaces
	 * Global.arrayRelativeLayoutButtonPrinterP1ToP10, then repeats the Wi-Fi checks. onResume runs
	 * next and repaints the slots.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d("Log Infor", "onRestart");
		init_interface();
		if(CheckTurnWifi() == true){
        	CheckConnectedOrConnecting();
        }
		
    }
	
	/**
	 * Only logs. The socket and the receive thread stay open while the screen is stopped.
	 */
	@Override 
	protected void onStop() {
		super.onStop();
		Log.d("Control Printer", "onStop");
    }
	
	/**
	 * The screen is finished first and the socket is closed after. A null socket raises a
	 * NullPointerException that is caught and logged, so leaving still works when binding never
	 * succeeded.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try{
			socket.close();
		}catch(java.lang.NullPointerException ne){
			Log.d(Global.LOG, "Close Socket, Server fail: " + ne.toString());
		}	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// However the screen ends, its port 8888 is freed, which ends the reply thread, and the
		// next Printers screen opens its own.
		if(socket != null)
			socket.close();
		// The flag is static, so without this reset a new instance of the screen would still see
		// it set.
		isUdpServerSearchingRunning = false;
	}
	
	public void IPAddressP1Dialog()
	{
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.printer)+Mylan_Main_Activity.p1_name)
		.setMessage(getString(R.string.ip_adrress)+Mylan_Main_Activity.p1_addr)
		.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
						
			}
		})
		.create().show();
	}
	
	/**
	 * Same as the slot 1 dialog, for slot 2. The dialogs for slots 3 to 10 below follow the same
	 * pattern.
	 */
	public void IPAddressP2Dialog()
	{
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.printer)+Mylan_Main_Activity.p2_name)
		.setMessage(getString(R.string.ip_adrress)+Mylan_Main_Activity.p2_addr)
		.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
						
			}
		})
		.create().show();
	}
	
	public void IPAddressP3Dialog()
	{
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.printer)+Mylan_Main_Activity.p3_name)
		.setMessage(getString(R.string.ip_adrress)+Mylan_Main_Activity.p3_addr)
		.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
						
			}
		})
		.create().show();
	}
	
	public void IPAddressP4Dialog()
	{
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.printer)+Mylan_Main_Activity.p4_name)
		.setMessage(getString(R.string.ip_adrress)+Mylan_Main_Activity.p4_addr)
		.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
						
			}
		})
		.create().show();
	}
	
	public void IPAddressP5Dialog()
	{
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.printer)+Mylan_Main_Activity.p5_name)
		.setMessage(getString(R.string.ip_adrress)+Mylan_Main_Activity.p5_addr)
		.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
						
			}
		})
		.create().show();
	}
	
	public void IPAddressP6Dialog()
	{
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.printer)+Mylan_Main_Activity.p6_name)
		.setMessage(getString(R.string.ip_adrress)+Mylan_Main_Activity.p6_addr)
		.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
						
			}
		})
		.create().show();
	}
	
	public void IPAddressP7Dialog()
	{
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.printer)+Mylan_Main_Activity.p7_name)
		.setMessage(getString(R.string.ip_adrress)+Mylan_Main_Activity.p7_addr)
		.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
						
			}
		})
		.create().show();
	}
	
	public void IPAddressP8Dialog()
	{
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.printer)+Mylan_Main_Activity.p8_name)
		.setMessage(getString(R.string.ip_adrress)+Mylan_Main_Activity.p8_addr)
		.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
						
			}
		})
		.create().show();
	}
	
	public void IPAddressP9Dialog()
	{
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.printer)+Mylan_Main_Activity.p9_name)
		.setMessage(getString(R.string.ip_adrress)+Mylan_Main_Activity.p9_addr)
		.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
						
			}
		})
		.create().show();
	}
	
	public void IPAddressP10Dialog()
	{
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.printer)+Mylan_Main_Activity.p10_name)
		.setMessage(getString(R.string.ip_adrress)+Mylan_Main_Activity.p10_addr)
		.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
						
			}
		})
		.create().show();
	}
	
	/**
	 * Records which entry dialog was opened last: 17 for 192.168.x.x, 18 for 172.16.x.x, 19 for
	 * 10.0.x.x and 20 for four typed parts. WarningIPMore255OrEmpty reads it to reopen that same
	 * dialog.
	 */
	int id_dialog;
	
	/**
	 * Offers to create /sdcard/<Global.FOLDER_APPLICATION_NAME>/, the folder that
	 * verify_folder_mylan_printer checks for. The dialog has only an OK button, so closing it with
	 * Back leaves the folder missing.
	 */
	public void ComfirmCreateFolderDialog(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this)
		.setTitle(getString(R.string.create_folder))
		.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				File f = new File("/sdcard/" + Global.FOLDER_APPLICATION_NAME +"/");
				// mkdirs also creates any missing parent folders along the path.
				f.mkdirs();
				Toast.makeText(getBaseContext(), getString(R.string.created) +" \"/sdcard/" + Global.FOLDER_APPLICATION_NAME + "/ " + getString(R.string.done) + "\" ", Toast.LENGTH_SHORT).show();
				
			}
		})
		.setMessage(getString(R.string.folder)+": /sdcard/"+ Global.FOLDER_APPLICATION_NAME+"/ " + getString(R.string.folder_does_not_exist_on_sdcard));
		dialog.create().show();
	}
	
	/**
	 * First step of setting a slot's address. Each of the four buttons closes this chooser if it
	 * is still showing and opens the matching entry dialog. The slot is the select_p set by the
	 * long click.
	 */
	public void ChooseIPDialog()
	{
		LayoutInflater factory = LayoutInflater.from(this);
		final View printer_ip_dialog = factory.inflate(R.layout.printer_ip, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.printer_ip)+ "                                                        ");
		builder.setView(printer_ip_dialog);
		builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {				
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});		
		// Kept final so the four button handlers can dismiss it. The buttons are found on the
		// inflated view, which the dialog shows as its content.
		final AlertDialog dialog_printer_ip = builder.create();
		dialog_printer_ip.show();
		Button ip_a = (Button)printer_ip_dialog.findViewById(R.id.ip_a);
		ip_a.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (dialog_printer_ip != null && dialog_printer_ip.isShowing()) {
					dialog_printer_ip.dismiss();
				}
				SettingIP192168();
			}
			
		});
		Button ip_b = (Button)printer_ip_dialog.findViewById(R.id.ip_b);
		ip_b.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (dialog_printer_ip != null && dialog_printer_ip.isShowing()) {
					dialog_printer_ip.dismiss();
				}
				SettingIP17216Dialog();
			}
			
		});
		Button ip_c = (Button)printer_ip_dialog.findViewById(R.id.ip_c);
		ip_c.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (dialog_printer_ip != null && dialog_printer_ip.isShowing()) {
					dialog_printer_ip.dismiss();
				}
				SettingIP100Dialog();
			}
			
		});
		Button ip_d = (Button)printer_ip_dialog.findViewById(R.id.ip_d);
		ip_d.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (dialog_printer_ip != null && dialog_printer_ip.isShowing()) {
					dialog_printer_ip.dismiss();
				}
				SettingIPOrtherDialog();
			}
			
		});
	}
	/**
	 * Entry dialog for a 192.168.x.x address. On Set, an empty field or a part above 255 shows the
	 * warning, which reopens this dialog. Otherwise the address is stored in slot select_p through
	 * process_ip and saved.
	 */
	public void SettingIP192168()
	{
		// Recorded before the dialog is shown, so a warning can reopen this same dialog.
		id_dialog = 17;
		LayoutInflater factory_2 = LayoutInflater.from(this);
		final View ip_a_dialog = factory_2.inflate(R.layout.ip_a_dialog, null);
		final EditText ip_a_f3 = (EditText)ip_a_dialog.findViewById(R.id.ip_a_f3);
		final EditText ip_a_f4 = (EditText)ip_a_dialog.findViewById(R.id.ip_a_f4);
		final EditText printer_name = (EditText)ip_a_dialog.findViewById(R.id.printer_name);
		// Prefills the slot's current name. An empty name leaves the field blank.
		if(!getPrinterName(Mylan_Main_Activity.select_p).equals(""))
			printer_name.setText(getPrinterName(Mylan_Main_Activity.select_p));
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.printer_ip)+ "                                                        ")
		.setView(ip_a_dialog)
		.setPositiveButton(getString(R.string.set), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String ip_a_f3value = ip_a_f3.getText().toString() ;
				String ip_a_f4value = ip_a_f4.getText().toString() ;
				String printer_name_value = printer_name.getText().toString();
				// An empty field, the name included, gets the same warning as a value over 255.
				if(ip_a_f3value.equals("") || ip_a_f4value.equals("") || printer_name_value.equals("") ){
					WarningIPMore255OrEmpty();
				}else{
					int f3a = Integer.valueOf(ip_a_f3value);
					int f4a = Integer.valueOf(ip_a_f4value);
					if(f3a > 255 || f4a > 255){
						WarningIPMore255OrEmpty();
					}else{
				String ip = "192.168." + ip_a_f3value + "." + ip_a_f4value;
				// process_ip must run before save_ip_printers, because saving writes the in-memory
				// slots that process_ip has just changed.
				process_ip(ip,printer_name_value);
				save_ip_printers();
				// The toast and the log both report the slot number from select_p and the new
				// address.
				Toast.makeText(getBaseContext(), getString(R.string.set_ip_address_for_printer_p) + String.valueOf(Mylan_Main_Activity.select_p) + " done. IP : " + ip, Toast.LENGTH_SHORT).show();
				Mylan_Main_Activity.write_log("Set ip address for printer P" + String.valueOf(Mylan_Main_Activity.select_p) + " done. IP : " + ip);
				}				
				dialog.dismiss();
				}
			}
		})
		.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
			}
		}).create().show();
	}
	
	public void SettingIP17216Dialog()
	{
		id_dialog = 18;
		LayoutInflater factory_3 = LayoutInflater.from(this);
		final View ip_b_dialog = factory_3.inflate(R.layout.ip_b_dialog, null);
		final EditText ip_b_f3 = (EditText)ip_b_dialog.findViewById(R.id.ip_b_f3);
		final EditText ip_b_f4 = (EditText)ip_b_dialog.findViewById(R.id.ip_b_f4);
		final EditText printer_name = (EditText)ip_b_dialog.findViewById(R.id.printer_name);
		if(!getPrinterName(Mylan_Main_Activity.select_p).equals(""))
			printer_name.setText(getPrinterName(Mylan_Main_Activity.select_p));
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.printer_ip)+ "                                                        ")
		.setView(ip_b_dialog)
		.setPositiveButton(getString(R.string.set), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String ip_b_f3value = ip_b_f3.getText().toString() ;
				String ip_b_f4value = ip_b_f4.getText().toString() ;
				String printer_name_value = printer_name.getText().toString();
				if(ip_b_f3value.equals("") || ip_b_f4value.equals("") || printer_name_value.equals("") ){
					WarningIPMore255OrEmpty();
				}else{
					int f3b = Integer.valueOf(ip_b_f3value);
					int f4b = Integer.valueOf(ip_b_f4value);
					if(f3b > 255 || f4b > 255){
						WarningIPMore255OrEmpty();
					}else{
				// Built only after both parts passed the emptiness and range checks above.
				String ip = "172.16." + ip_b_f3value + "." + ip_b_f4value;
				process_ip(ip,printer_name_value);
				save_ip_printers();
				Toast.makeText(getBaseContext(), getString(R.string.set_ip_address_for_printer_p) + String.valueOf(Mylan_Main_Activity.select_p) + " done. IP : " + ip, Toast.LENGTH_SHORT).show();
				Mylan_Main_Activity.write_log("Set ip address for printer P" + String.valueOf(Mylan_Main_Activity.select_p) + " done. IP : " + ip);
					}
				dialog.dismiss();
				}
			}
		})
		.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
			}
		}).create().show();
	}
	
	public void SettingIP100Dialog()
	{
		id_dialog = 19;
		LayoutInflater factory_4 = LayoutInflater.from(this);
		final View ip_c_dialog = factory_4.inflate(R.layout.ip_c_dialog, null);
		final EditText ip_c_f3 = (EditText)ip_c_dialog.findViewById(R.id.ip_c_f3);
		final EditText ip_c_f4 = (EditText)ip_c_dialog.findViewById(R.id.ip_c_f4);
		final EditText printer_name = (EditText)ip_c_dialog.findViewById(R.id.printer_name);
		if(!getPrinterName(Mylan_Main_Activity.select_p).equals(""))
			printer_name.setText(getPrinterName(Mylan_Main_Activity.select_p));
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.printer_ip)+ "                                                        ")
		.setView(ip_c_dialog)
		.setPositiveButton(getString(R.string.set), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String ip_c_f3value = ip_c_f3.getText().toString() ;
				String ip_c_f4value = ip_c_f4.getText().toString() ;
				String printer_name_value = printer_name.getText().toString();
				if(ip_c_f3value.equals("") || ip_c_f4value.equals("") || printer_name_value.equals("") ){
					WarningIPMore255OrEmpty();
				}else{
					int f3c = Integer.valueOf(ip_c_f3value);
					int f4c = Integer.valueOf(ip_c_f4value);
					if(f3c > 255 || f4c > 255){
						WarningIPMore255OrEmpty();
					}else{
				String ip = "10.0." + ip_c_f3value + "." + ip_c_f4value;
				process_ip(ip,printer_name_value);
				save_ip_printers();
				Toast.makeText(getBaseContext(), getString(R.string.set_ip_address_for_printer_p) + String.valueOf(Mylan_Main_Activity.select_p) + " done. IP : " + ip, Toast.LENGTH_SHORT).show();
				Mylan_Main_Activity.write_log("Set ip address for printer P" + String.valueOf(Mylan_Main_Activity.select_p) + " done. IP : " + ip);
					}
				dialog.dismiss();
				}
			}
		})
		.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
			}
		}).create().show();
	}

	public void SettingIPOrtherDialog()
	{
		id_dialog = 20;
		LayoutInflater factory_5 = LayoutInflater.from(this);
		final View ip_d_dialog = factory_5.inflate(R.layout.ip_d_dialog, null);
		final EditText ip_d_f1 = (EditText)ip_d_dialog.findViewById(R.id.ip_d_f1);
		final EditText ip_d_f2 = (EditText)ip_d_dialog.findViewById(R.id.ip_d_f2);
		final EditText ip_d_f3 = (EditText)ip_d_dialog.findViewById(R.id.ip_d_f3);
		final EditText ip_d_f4 = (EditText)ip_d_dialog.findViewById(R.id.ip_d_f4);
		final EditText printer_name = (EditText)ip_d_dialog.findViewById(R.id.printer_name);
		if(!getPrinterName(Mylan_Main_Activity.select_p).equals(""))
			printer_name.setText(getPrinterName(Mylan_Main_Activity.select_p));
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.printer_ip)+ "                                                        ")
		.setView(ip_d_dialog)
		.setPositiveButton(getString(R.string.set), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String ip_d_f1value = ip_d_f1.getText().toString() ;
				String ip_d_f2value = ip_d_f2.getText().toString() ;
				String ip_d_f3value = ip_d_f3.getText().toString() ;
				String ip_d_f4value = ip_d_f4.getText().toString() ;
				String printer_name_value = printer_name.getText().toString();
				if(ip_d_f1value.equals("") || ip_d_f2value.equals("") || ip_d_f3value.equals("") || ip_d_f4value.equals("") || printer_name_value.equals("")){
					WarningIPMore255OrEmpty();
				}else{
					int f1d = Integer.valueOf(ip_d_f1value);
					int f2d = Integer.valueOf(ip_d_f2value);
					int f3d = Integer.valueOf(ip_d_f3value);
					int f4d = Integer.valueOf(ip_d_f4value);
					// Each of the four parts is checked against 255 before the address is built.
					if(f1d > 255 || f2d > 255 || f3d > 255 || f4d > 255){
						WarningIPMore255OrEmpty();
					}else{
				String ip = ip_d_f1value + "." + ip_d_f2value + "." + ip_d_f3value + "." + ip_d_f4value;
				process_ip(ip,printer_name_value);
				save_ip_printers();
				Toast.makeText(getBaseContext(), getString(R.string.set_ip_address_for_printer_p) + String.valueOf(Mylan_Main_Activity.select_p) + " done. IP : " + ip, Toast.LENGTH_SHORT).show();
				Mylan_Main_Activity.write_log("Set ip address for printer P" + String.valueOf(Mylan_Main_Activity.select_p) + " done. IP : " + ip);
					}
				dialog.dismiss();
				}
			}
		})
		.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
			}
		}).create().show();
	}
	
	/**
	 * OK reopens the entry dialog named by id_dialog as a new dialog with fresh fields. The typed
	 * values are lost and only the slot's stored name is filled in again. Any other id_dialog
	 * value, such as the initial 0, just closes the warning.
	 */
	public void WarningIPMore255OrEmpty()
	{
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.invalid_data))
		.setMessage(getString(R.string.the_value_of_ip_0_255))
		.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(id_dialog == 17)
					SettingIP192168();
				if(id_dialog == 18)
					SettingIP17216Dialog();
				if(id_dialog == 19)
					SettingIP100Dialog();
				if(id_dialog == 20)
					SettingIPOrtherDialog();
			}
		})
		.create().show();
	}
	
	public void WarningNoInternetConnectDialog()
	{
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.information))
		.setMessage(getString(R.string.no_ip_address_to_connect))
		.setNegativeButton(getString(R.string.ok),null)
		.create().show();
	}
	/**
	 * Shown by remove_printers when the chosen slot is the connected printer.
	 */
	public void WarningRemovePrinterDialog()
	{
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.information))
		.setMessage(getString(R.string.this_printer_is_connecting))
		.setNegativeButton(getString(R.string.ok),null)
		.create().show();
	}
	/**
	 * Shown by remove_printers in multiple mode for a filled slot.
	 */
	public void WarningRemovePrinterMultipleDialog()
	{
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.information))
		.setMessage(getString(R.string.cannot_remove_this_printer))
		.setNegativeButton(getString(R.string.ok),null)
		.create().show();
	}
	/**
	 * Shown instead of opening the information screen when Global.isPrinters1000 is true. The
	 * message starts with Global.PRIVATE_LABLE_VJET1000.
	 */
	public void WarningDontSupportDialog()
	{
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.information))
		.setMessage(Global.PRIVATE_LABLE_VJET1000+" "+getString(R.string.dont_support))
		.setNegativeButton(getString(R.string.ok),null)
		.create().show();
	}
	
	public void save_ip_printers()
	{
		// The search thread saves too: its dialog and toast go to the UI thread.
		if(verify_folder_mylan_printer() == false){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ComfirmCreateFolderDialog();
				}
			});
		}else{
		// FileWriter truncates the file, so each save replaces the whole content. createNewFile
		// has an effect only when the file is missing.
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+Global.FOLDER_APPLICATION_NAME+"/", "ipconfig.txt");
		try{
			file.createNewFile();
			BufferedWriter bw = new BufferedWriter(new FileWriter(file));
			bw.write(String.valueOf(Mylan_Main_Activity.connecting_printer) + "\r\n");
			bw.write(String.valueOf(Mylan_Main_Activity.multiple_control_mode) + "\r\n");
			bw.write(Mylan_Main_Activity.p1_addr+"#"+Mylan_Main_Activity.p1_name+"\r\n");
			bw.flush();
			bw.write(Mylan_Main_Activity.p2_addr+"#"+Mylan_Main_Activity.p2_name+"\r\n");
			bw.flush();
			bw.write(Mylan_Main_Activity.p3_addr+"#"+Mylan_Main_Activity.p3_name+"\r\n");
			bw.flush();
			bw.write(Mylan_Main_Activity.p4_addr+"#"+Mylan_Main_Activity.p4_name+"\r\n");
			bw.flush();
			bw.write(Mylan_Main_Activity.p5_addr+"#"+Mylan_Main_Activity.p5_name+"\r\n");
			bw.flush();
			bw.write(Mylan_Main_Activity.p6_addr+"#"+Mylan_Main_Activity.p6_name+"\r\n");
			bw.flush();
			bw.write(Mylan_Main_Activity.p7_addr+"#"+Mylan_Main_Activity.p7_name+"\r\n");
			bw.flush();
			bw.write(Mylan_Main_Activity.p8_addr+"#"+Mylan_Main_Activity.p8_name+"\r\n");
			bw.flush();
			bw.write(Mylan_Main_Activity.p9_addr+"#"+Mylan_Main_Activity.p9_name+"\r\n");
			bw.flush();
			bw.write(Mylan_Main_Activity.p10_addr+"#"+Mylan_Main_Activity.p10_name+"\r\n");
			bw.flush();
			bw.close();
		}catch(final IOException e){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getBaseContext(), getString(R.string.cannot_create_or_save_ip) + e.getMessage(),Toast.LENGTH_SHORT).show();
				}
			});
			Mylan_Main_Activity.write_log("Cannot create or save IP address to file ipconfig.txt " + e.getMessage());
		}
		}
	}
	
	/**
	 * Static loader for the layout that save_ip_printers writes. It then fills
	 * Mylan_Main_Activity.ip_address for the saved mode. It returns false when the file is missing
	 * or cannot be read, and true otherwise.
	 */
	public static Boolean read_ip_printers(){
		int i = 0;
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+Global.FOLDER_APPLICATION_NAME+"/", "ipconfig.txt");
		try{
			String data = "";
			BufferedReader br = new BufferedReader(new FileReader(file));
			// i counts lines from 1. For a 12-line file, the 13th pass reads null, goes to
			// default, and the while test then ends the loop.
			while(data != null){
				i++;
				data = br.readLine();
				switch(i){
				case 1:
					// Integer.valueOf parses the whole line. The save side writes it with
					// String.valueOf, so a line "3" restores printer 3.
					Mylan_Main_Activity.connecting_printer = Integer.valueOf(data);
					break;
				case 2:
					Mylan_Main_Activity.multiple_control_mode = Integer.valueOf(data);
					break;
				case 3:
					Mylan_Main_Activity.p1_addr = data.substring(0, data.indexOf("#"));
					Mylan_Main_Activity.p1_name = data.substring(data.indexOf("#")+1, data.length());
					break;
				case 4:
					Mylan_Main_Activity.p2_addr = data.substring(0, data.indexOf("#"));
					Mylan_Main_Activity.p2_name = data.substring(data.indexOf("#")+1, data.length());
					break;
				case 5:
					Mylan_Main_Activity.p3_addr = data.substring(0, data.indexOf("#"));
					Mylan_Main_Activity.p3_name = data.substring(data.indexOf("#")+1, data.length());
					break;
				case 6:
					Mylan_Main_Activity.p4_addr = data.substring(0, data.indexOf("#"));
					Mylan_Main_Activity.p4_name = data.substring(data.indexOf("#")+1, data.length());
					break;
				case 7:
					Mylan_Main_Activity.p5_addr = data.substring(0, data.indexOf("#"));
					Mylan_Main_Activity.p5_name = data.substring(data.indexOf("#")+1, data.length());
					break;
				case 8:
					Mylan_Main_Activity.p6_addr = data.substring(0, data.indexOf("#"));
					Mylan_Main_Activity.p6_name = data.substring(data.indexOf("#")+1, data.length());
					break;
				case 9:
					Mylan_Main_Activity.p7_addr = data.substring(0, data.indexOf("#"));
					Mylan_Main_Activity.p7_name = data.substring(data.indexOf("#")+1, data.length());
					break;
				case 10:
					Mylan_Main_Activity.p8_addr = data.substring(0, data.indexOf("#"));
					Mylan_Main_Activity.p8_name = data.substring(data.indexOf("#")+1, data.length());
					break;
				case 11:
					Mylan_Main_Activity.p9_addr = data.substring(0, data.indexOf("#"));
					Mylan_Main_Activity.p9_name = data.substring(data.indexOf("#")+1, data.length());
					break;
				case 12:
					Mylan_Main_Activity.p10_addr = data.substring(0, data.indexOf("#"));
					Mylan_Main_Activity.p10_name = data.substring(data.indexOf("#")+1, data.length());
					break;
					default:
						break;
				}
			}
			br.close();
			// Single mode points ip_address[0] at the connected slot's address. A
			// connecting_printer of 0, or one outside 1 to 10, leaves ip_address[0] unchanged.
			if(Mylan_Main_Activity.multiple_control_mode == 0){
				switch(Mylan_Main_Activity.connecting_printer){
				case 1: 
					Mylan_Main_Activity.ip_address[0] = Mylan_Main_Activity.p1_addr;
					break;
					
				case 2:
					Mylan_Main_Activity.ip_address[0] = Mylan_Main_Activity.p2_addr;
					break;
					
				case 3:
					Mylan_Main_Activity.ip_address[0] = Mylan_Main_Activity.p3_addr;
					break;
					
				case 4:
					Mylan_Main_Activity.ip_address[0] = Mylan_Main_Activity.p4_addr;
					break;
					
				case 5:
					Mylan_Main_Activity.ip_address[0] = Mylan_Main_Activity.p5_addr;
					break;
					
				case 6:
					Mylan_Main_Activity.ip_address[0] = Mylan_Main_Activity.p6_addr;
					break;
					
				case 7:
					Mylan_Main_Activity.ip_address[0] = Mylan_Main_Activity.p7_addr;
					break;
					
				case 8:
					Mylan_Main_Activity.ip_address[0] = Mylan_Main_Activity.p8_addr;
					break;
					
				case 9:
					Mylan_Main_Activity.ip_address[0] = Mylan_Main_Activity.p9_addr;
					break;
					
				case 10:
					Mylan_Main_Activity.ip_address[0] = Mylan_Main_Activity.p10_addr;
					break;
					default:
						break;
				}
			}
			if(Mylan_Main_Activity.multiple_control_mode == 1){
				Mylan_Main_Activity.ip_address[1] = Mylan_Main_Activity.p1_addr;
				Mylan_Main_Activity.ip_address[2] = Mylan_Main_Activity.p2_addr;
				Mylan_Main_Activity.ip_address[3] = Mylan_Main_Activity.p3_addr;
				Mylan_Main_Activity.ip_address[4] = Mylan_Main_Activity.p4_addr;
				Mylan_Main_Activity.ip_address[5] = Mylan_Main_Activity.p5_addr;
				Mylan_Main_Activity.ip_address[6] = Mylan_Main_Activity.p6_addr;
				Mylan_Main_Activity.ip_address[7] = Mylan_Main_Activity.p7_addr;
				Mylan_Main_Activity.ip_address[8] = Mylan_Main_Activity.p8_addr;
				Mylan_Main_Activity.ip_address[9] = Mylan_Main_Activity.p9_addr;
				Mylan_Main_Activity.ip_address[10] = Mylan_Main_Activity.p10_addr;
			}
		}catch(FileNotFoundException e){
			// Either failure is logged and reported as false. An IOException part way through
			// leaves the lines already read applied.
			Mylan_Main_Activity.write_log("[Error] File ipconfig.txt Cannot be found. Please set IP printers again to create it.");
			return false;
		}
		catch(IOException e){
			Mylan_Main_Activity.write_log("[Error] Cannot read file ipconfig.txt. Please set ip printers again to create it.");
			return false;
		}
		return true;
	}
	
	/**
	 * All four items get the pressed view's id as their item id, so onContextItemSelected tells
	 * them apart by title only.
	 */
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(getString(R.string.select_action));
		menu.add(0,v.getId(),0,getString(R.string.connect));
		menu.add(0,v.getId(),0,getString(R.string.setting_printer));
		menu.add(0,v.getId(),0,getString(R.string.remove_printer));
		menu.add(0,v.getId(),0,getString(R.string.information));
	}
	
	/**
	 * Dispatches on the item's title, and the slot it acts on is the select_p set by the long
	 * click. Titles that match nothing return false so the event passes on.
	 */
	public boolean onContextItemSelected(MenuItem item) {
		if(item.getTitle() == getString(R.string.connect)){
			// process_connect runs first so that the saved file records the new
			// connecting_printer.
			process_connect();
			save_ip_printers();
		}
		else if(item.getTitle() == getString(R.string.setting_printer)){
			// Opens the prefix chooser. The address and name set there go to slot select_p.
			ChooseIPDialog();
		}
		else if(item.getTitle() == getString(R.string.remove_printer)){
			remove_printers(Mylan_Main_Activity.select_p);
		}
		else if(item.getTitle() == getString(R.string.information)){
			// When Global.isPrinters1000 is true, the information screen is not opened and a
			// dialog says it is not supported.
			if(Global.isPrinters1000 == true){
				WarningDontSupportDialog();
			}else
			{
			// The socket is closed before the information screen starts, which makes receive throw
			// in the loop thread and ends that thread. onResume later rebinds the port and
			// restarts the loop. A null socket is caught.
			try{
			socket.close();
			}catch(java.lang.NullPointerException ne){
			Log.d(Global.LOG, "Printers Controler, Closed socket for Printer Control Class");
			}
			Intent i = new Intent(this,Information_Printer_Request.class);
			startActivity(i);
			}
		
		}else
			return false;
		return true;
	}
	
	/**
	 * Writes ip and name into slot select_p and shows that button on bg_wait with the name. A
	 * select_p outside 1 to 10, such as the 0 left by a search reset, changes nothing. Callers
	 * save the file afterwards.
	 */
	public void process_ip(String ip, String name)
	{
		switch(Mylan_Main_Activity.select_p){
		case 1:
			Mylan_Main_Activity.p1_addr = ip;
			Mylan_Main_Activity.p1_name = name;
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(0).setBackgroundResource(R.drawable.bg_wait);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(0).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p1_name);
			break;	
		case 2:
			Mylan_Main_Activity.p2_addr = ip;
			Mylan_Main_Activity.p2_name = name;
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(1).setBackgroundResource(R.drawable.bg_wait);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(1).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p2_name);
			break;	
		case 3:
			Mylan_Main_Activity.p3_addr = ip;
			Mylan_Main_Activity.p3_name = name;
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(2).setBackgroundResource(R.drawable.bg_wait);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(2).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p3_name);
			break;	
		case 4:
			Mylan_Main_Activity.p4_addr = ip;
			Mylan_Main_Activity.p4_name = name;
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(3).setBackgroundResource(R.drawable.bg_wait);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(3).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p4_name);
			break;	
		case 5:
			Mylan_Main_Activity.p5_addr = ip;
			Mylan_Main_Activity.p5_name = name;
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(4).setBackgroundResource(R.drawable.bg_wait);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(4).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p5_name);
			break;	
		case 6:
			Mylan_Main_Activity.p6_addr = ip;
			Mylan_Main_Activity.p6_name = name;
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(5).setBackgroundResource(R.drawable.bg_wait);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(5).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p6_name);
			break;	
		case 7:
			Mylan_Main_Activity.p7_addr = ip;
			Mylan_Main_Activity.p7_name = name;
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(6).setBackgroundResource(R.drawable.bg_wait);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(6).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p7_name);
			break;	
		case 8:
			Mylan_Main_Activity.p8_addr = ip;
			Mylan_Main_Activity.p8_name = name;
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(7).setBackgroundResource(R.drawable.bg_wait);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(7).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p8_name);
			break;	
		case 9:
			Mylan_Main_Activity.p9_addr = ip;
			Mylan_Main_Activity.p9_name = name;
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(8).setBackgroundResource(R.drawable.bg_wait);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(8).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p9_name);
			break;	
		case 10:
			Mylan_Main_Activity.p10_addr = ip;
			Mylan_Main_Activity.p10_name = name;
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(9).setBackgroundResource(R.drawable.bg_wait);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(9).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p10_name);
			break;	
		}
	}
		
	public void process_connect(){
		switch(Mylan_Main_Activity.select_p){
			case 1:
				if(!Mylan_Main_Activity.p1_addr.equals("0.0.0.0")){
					Mylan_Main_Activity.ip_address[0] = Mylan_Main_Activity.p1_addr;
					// Must run before connecting_printer is overwritten on the next line, because
					// it reads the old value to find the button to dim. For example, switching
					// from 2 to 5 dims index 1 and then lights index 4.
					clear_previous_connection_status();
					Mylan_Main_Activity.connecting_printer = 1;
					Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(0).setBackgroundResource(R.drawable.bg_on);
					Toast.makeText(getBaseContext(), getString(R.string.connect_to_printer) + Mylan_Main_Activity.p1_name + " " + getString(R.string.have_ip_address) + Mylan_Main_Activity.p1_addr, Toast.LENGTH_SHORT).show();
					Mylan_Main_Activity.write_log("Connect to printer " + Mylan_Main_Activity.p1_name + " have ip address : " + Mylan_Main_Activity.p1_addr);
					Mylan_Main_Activity.disable_button = false;
				}else{
					WarningNoInternetConnectDialog();
				}
				break;
			case 2:
				if(!Mylan_Main_Activity.p2_addr.equals("0.0.0.0")){
					Mylan_Main_Activity.ip_address[0] = Mylan_Main_Activity.p2_addr;
					clear_previous_connection_status();
					Mylan_Main_Activity.connecting_printer = 2;
					Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(1).setBackgroundResource(R.drawable.bg_on);
					Toast.makeText(getBaseContext(), getString(R.string.connect_to_printer) + Mylan_Main_Activity.p2_name + " " + getString(R.string.have_ip_address) + Mylan_Main_Activity.p2_addr, Toast.LENGTH_SHORT).show();
					Mylan_Main_Activity.write_log("Connect to printer " + Mylan_Main_Activity.p2_name + " have ip address : " + Mylan_Main_Activity.p2_addr);
					Mylan_Main_Activity.disable_button = false;
				}else{
					WarningNoInternetConnectDialog();
				}
				break;
			case 3:
				if(!Mylan_Main_Activity.p3_addr.equals("0.0.0.0")){
					Mylan_Main_Activity.ip_address[0] = Mylan_Main_Activity.p3_addr;
					clear_previous_connection_status();
					Mylan_Main_Activity.connecting_printer = 3;
					Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(2).setBackgroundResource(R.drawable.bg_on);
					Toast.makeText(getBaseContext(), getString(R.string.connect_to_printer) + Mylan_Main_Activity.p3_name + " " + getString(R.string.have_ip_address) + Mylan_Main_Activity.p3_addr, Toast.LENGTH_SHORT).show();
					Mylan_Main_Activity.write_log("Connect to printer " + Mylan_Main_Activity.p3_name + " have ip address : " + Mylan_Main_Activity.p3_addr);
					Mylan_Main_Activity.disable_button = false;
				}else{
					WarningNoInternetConnectDialog();
				}
				break;
			case 4:
				if(!Mylan_Main_Activity.p4_addr.equals("0.0.0.0")){
					Mylan_Main_Activity.ip_address[0] = Mylan_Main_Activity.p4_addr;
					clear_previous_connection_status();
					Mylan_Main_Activity.connecting_printer = 4;
					Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(3).setBackgroundResource(R.drawable.bg_on);
					Toast.makeText(getBaseContext(), getString(R.string.connect_to_printer) + Mylan_Main_Activity.p4_name + " " + getString(R.string.have_ip_address) + Mylan_Main_Activity.p4_addr, Toast.LENGTH_SHORT).show();
					Mylan_Main_Activity.write_log("Connect to printer " + Mylan_Main_Activity.p4_name + " have ip address : " + Mylan_Main_Activity.p4_addr);
					Mylan_Main_Activity.disable_button = false;
				}else{
					WarningNoInternetConnectDialog();
				}
				break;
			case 5:
				if(!Mylan_Main_Activity.p5_addr.equals("0.0.0.0")){
					Mylan_Main_Activity.ip_address[0] = Mylan_Main_Activity.p5_addr;
					clear_previous_connection_status();
					Mylan_Main_Activity.connecting_printer = 5;
					Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(4).setBackgroundResource(R.drawable.bg_on);
					Toast.makeText(getBaseContext(), getString(R.string.connect_to_printer) + Mylan_Main_Activity.p5_name + " " + getString(R.string.have_ip_address) + Mylan_Main_Activity.p5_addr, Toast.LENGTH_SHORT).show();
					Mylan_Main_Activity.write_log("Connect to printer " + Mylan_Main_Activity.p5_name + " have ip address : " + Mylan_Main_Activity.p5_addr);
					Mylan_Main_Activity.disable_button = false;
				}else{
					WarningNoInternetConnectDialog();
				}
				break;
			case 6:
				if(!Mylan_Main_Activity.p6_addr.equals("0.0.0.0")){
					Mylan_Main_Activity.ip_address[0] = Mylan_Main_Activity.p6_addr;
					clear_previous_connection_status();
					Mylan_Main_Activity.connecting_printer = 6;
					Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(5).setBackgroundResource(R.drawable.bg_on);
					Toast.makeText(getBaseContext(), getString(R.string.connect_to_printer) + Mylan_Main_Activity.p6_name + " " + getString(R.string.have_ip_address) + Mylan_Main_Activity.p6_addr, Toast.LENGTH_SHORT).show();
					Mylan_Main_Activity.write_log("Connect to printer " + Mylan_Main_Activity.p6_name + " have ip address : " + Mylan_Main_Activity.p6_addr);
					Mylan_Main_Activity.disable_button = false;
				}else{
					WarningNoInternetConnectDialog();
				}
				break;
			case 7:
				if(!Mylan_Main_Activity.p7_addr.equals("0.0.0.0")){
					Mylan_Main_Activity.ip_address[0] = Mylan_Main_Activity.p7_addr;
					clear_previous_connection_status();
					Mylan_Main_Activity.connecting_printer = 7;
					Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(6).setBackgroundResource(R.drawable.bg_on);
					Toast.makeText(getBaseContext(), getString(R.string.connect_to_printer) + Mylan_Main_Activity.p7_name + " " + getString(R.string.have_ip_address) + Mylan_Main_Activity.p7_addr, Toast.LENGTH_SHORT).show();
					Mylan_Main_Activity.write_log("Connect to printer " + Mylan_Main_Activity.p7_name + " have ip address : " + Mylan_Main_Activity.p7_addr);
					Mylan_Main_Activity.disable_button = false;
				}else{
					WarningNoInternetConnectDialog();
				}
				break;
			case 8:
				if(!Mylan_Main_Activity.p8_addr.equals("0.0.0.0")){
					Mylan_Main_Activity.ip_address[0] = Mylan_Main_Activity.p8_addr;
					clear_previous_connection_status();
					Mylan_Main_Activity.connecting_printer = 8;
					Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(7).setBackgroundResource(R.drawable.bg_on);
					Toast.makeText(getBaseContext(), getString(R.string.connect_to_printer) + Mylan_Main_Activity.p8_name + " " + getString(R.string.have_ip_address) + Mylan_Main_Activity.p8_addr, Toast.LENGTH_SHORT).show();
					Mylan_Main_Activity.write_log("Connect to printer " + Mylan_Main_Activity.p8_name + " have ip address : " + Mylan_Main_Activity.p8_addr);
					Mylan_Main_Activity.disable_button = false;
				}else{
					WarningNoInternetConnectDialog();
				}
				break;
			case 9:
				if(!Mylan_Main_Activity.p9_addr.equals("0.0.0.0")){
					Mylan_Main_Activity.ip_address[0] = Mylan_Main_Activity.p9_addr;
					clear_previous_connection_status();
					Mylan_Main_Activity.connecting_printer = 9;
					Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(8).setBackgroundResource(R.drawable.bg_on);
					Toast.makeText(getBaseContext(), getString(R.string.connect_to_printer) + Mylan_Main_Activity.p9_name + " " + getString(R.string.have_ip_address) + Mylan_Main_Activity.p9_addr, Toast.LENGTH_SHORT).show();
					Mylan_Main_Activity.write_log("Connect to printer " + Mylan_Main_Activity.p9_name + " have ip address : " + Mylan_Main_Activity.p9_addr);
					Mylan_Main_Activity.disable_button = false;
				}else{
					WarningNoInternetConnectDialog();
				}
				break;
			case 10:
				if(!Mylan_Main_Activity.p10_addr.equals("0.0.0.0")){
					Mylan_Main_Activity.ip_address[0] = Mylan_Main_Activity.p10_addr;
					clear_previous_connection_status();
					Mylan_Main_Activity.connecting_printer = 10;
					Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(9).setBackgroundResource(R.drawable.bg_on);
					Toast.makeText(getBaseContext(),getString(R.string.connect_to_printer) + Mylan_Main_Activity.p10_name + " " + getString(R.string.have_ip_address) + Mylan_Main_Activity.p10_addr, Toast.LENGTH_SHORT).show();
					Mylan_Main_Activity.write_log("Connect to printer " + Mylan_Main_Activity.p10_name + " have ip address : " + Mylan_Main_Activity.p10_addr);
					Mylan_Main_Activity.disable_button = false;
				}else{
					WarningNoInternetConnectDialog();
				}
				break;
		}					
	}
	/**
	 * In single mode, sets the connected slot's button back to bg_wait. In multiple mode, or when
	 * connecting_printer is 0, nothing changes.
	 */
	public void clear_previous_connection_status(){
		if(Mylan_Main_Activity.multiple_control_mode == 0){
			switch(Mylan_Main_Activity.connecting_printer){
				case 1: 
					Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(0).setBackgroundResource(R.drawable.bg_wait);
					break;
				case 2:
					Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(1).setBackgroundResource(R.drawable.bg_wait);
					break;
				case 3:
					Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(2).setBackgroundResource(R.drawable.bg_wait);
					break;
				case 4:
					Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(3).setBackgroundResource(R.drawable.bg_wait);
					break;
				case 5:
					Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(4).setBackgroundResource(R.drawable.bg_wait);
					break;
				case 6: 
					Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(5).setBackgroundResource(R.drawable.bg_wait);
					break;
				case 7:
					Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(6).setBackgroundResource(R.drawable.bg_wait);
					break;
				case 8:
					Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(7).setBackgroundResource(R.drawable.bg_wait);
					break;
				case 9:
					Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(8).setBackgroundResource(R.drawable.bg_wait);
					break;
				case 10:
					Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(9).setBackgroundResource(R.drawable.bg_wait);
					break;
				default:
					break;
			}	
		}
	}
	
	/**
	 * Paints the slots from memory according to multiple_control_mode and ticks the matching mode
	 * icon, but only when ipconfig.txt exists. Without the file, a long toast appears and the
	 * buttons keep their current look. The file is only tested for existence here; it is not read.
	 */
	public void build_interface_printers(){
		if(verify_ipconfig_txt() == false)
			Toast.makeText(getBaseContext(), getString(R.string.no_ipconfig_file),Toast.LENGTH_LONG).show();
		else{
				// In single mode, all filled slots go to bg_wait first and then the connected one
				// goes to bg_on; in the reverse order the connected slot would be left dimmed.
				if(Mylan_Main_Activity.multiple_control_mode == 0){// neu dang do che do single
					btn_Single.setImageResource(R.id.icon_button_search,R.drawable.icon_check);
					btn_Multiple.setImageResource(R.id.icon_button_search, R.drawable.icon_none);
					setPrinterToWatingStatus();
					setWhichPrinterIsConnecting();
				}else
					if(Mylan_Main_Activity.multiple_control_mode == 1){
						btn_Single.setImageResource(R.id.icon_button_search, R.drawable.icon_none);
						btn_Multiple.setImageResource(R.id.icon_button_search, R.drawable.icon_check);				
					
						setAllToConnectingStatus();
					}
		}
	}
	
	/**
	 * Clears the slot numbered select_p unless the removal is refused. In multiple mode a filled
	 * slot cannot be removed, and in either mode the connected slot cannot. An empty slot is left
	 * as it is, with no message.
	 */
	public void remove_printers(int select_p)
	{
		//kiem tra dang o che do multiple
		//neu dang o che do multiple thi cac may in khong remove duoc
		switch(select_p){
		case 1:
			if((Mylan_Main_Activity.multiple_control_mode == 1) && (!Mylan_Main_Activity.p1_addr.equals("0.0.0.0")))
				WarningRemovePrinterMultipleDialog();
			else{
				if(Mylan_Main_Activity.connecting_printer == 1){
					WarningRemovePrinterDialog();
				}else{
					if(!Mylan_Main_Activity.p1_addr.equals("0.0.0.0")){
						Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(0).setBackgroundResource(R.drawable.bg_empty);
						Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(0).setText(R.id.text_on_button_printer, "+"); 
						Toast.makeText(this.getBaseContext(), getString(R.string.remove_the_printer) + Mylan_Main_Activity.p1_name + " " + getString(R.string.completed), Toast.LENGTH_SHORT).show();
						// The name is blanked only after the toast and the log have used it. The
						// file is saved last so it records the empty slot.
						Mylan_Main_Activity.write_log("Remove the printer " + Mylan_Main_Activity.p1_name + " completed!");
						Mylan_Main_Activity.p1_addr = "0.0.0.0";
						Mylan_Main_Activity.p1_name = "";
						save_ip_printers();
					}
				}
			}
			break;
		case 2:
			if((Mylan_Main_Activity.multiple_control_mode == 1) && (!Mylan_Main_Activity.p2_addr.equals("0.0.0.0")))
				WarningRemovePrinterMultipleDialog();
			else{
				if(Mylan_Main_Activity.connecting_printer == 2){
					WarningRemovePrinterDialog();
				}else{
					if(!Mylan_Main_Activity.p2_addr.equals("0.0.0.0")){
						Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(1).setBackgroundResource(R.drawable.bg_empty);
						Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(1).setText(R.id.text_on_button_printer, "+");
						Toast.makeText(this.getBaseContext(), getString(R.string.remove_the_printer) + Mylan_Main_Activity.p2_name + " " + getString(R.string.completed), Toast.LENGTH_SHORT).show();
						Mylan_Main_Activity.write_log("Remove the printer " + Mylan_Main_Activity.p2_name + " completed!");
						Mylan_Main_Activity.p2_addr = "0.0.0.0";
						Mylan_Main_Activity.p2_name = "";
						save_ip_printers();
					}
				}
			}
			break;
		case 3:
			if((Mylan_Main_Activity.multiple_control_mode == 1) && (!Mylan_Main_Activity.p3_addr.equals("0.0.0.0")))
				WarningRemovePrinterMultipleDialog();
			else{
				if(Mylan_Main_Activity.connecting_printer == 3){
					WarningRemovePrinterDialog();
				}else{
					if(!Mylan_Main_Activity.p3_addr.equals("0.0.0.0")){
						Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(2).setBackgroundResource(R.drawable.bg_empty);
						Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(2).setText(R.id.text_on_button_printer, "+");
						Toast.makeText(this.getBaseContext(), getString(R.string.remove_the_printer) + Mylan_Main_Activity.p3_name + " " + getString(R.string.completed), Toast.LENGTH_SHORT).show();
						Mylan_Main_Activity.write_log("Remove the printer " + Mylan_Main_Activity.p3_name + " completed!");
						Mylan_Main_Activity.p3_addr = "0.0.0.0";
						Mylan_Main_Activity.p3_name = "";
						save_ip_printers();
					}
				}
			}
			break;
		case 4:
			if((Mylan_Main_Activity.multiple_control_mode == 1) && (!Mylan_Main_Activity.p4_addr.equals("0.0.0.0")))
				WarningRemovePrinterMultipleDialog();
			else{
				if(Mylan_Main_Activity.connecting_printer == 4){
					WarningRemovePrinterDialog();
				}else{
					if(!Mylan_Main_Activity.p4_addr.equals("0.0.0.0")){
						Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(3).setBackgroundResource(R.drawable.bg_empty);
						Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(3).setText(R.id.text_on_button_printer, "+");
						Toast.makeText(this.getBaseContext(), getString(R.string.remove_the_printer) + Mylan_Main_Activity.p4_name + " " + getString(R.string.completed), Toast.LENGTH_SHORT).show();
						Mylan_Main_Activity.write_log("Remove the printer " + Mylan_Main_Activity.p4_name + " completed!");
						Mylan_Main_Activity.p4_addr = "0.0.0.0";
						Mylan_Main_Activity.p4_name = "";
						save_ip_printers();
					}
				}
			}
			break;
		case 5:
			if((Mylan_Main_Activity.multiple_control_mode == 1) && (!Mylan_Main_Activity.p5_addr.equals("0.0.0.0")))
				WarningRemovePrinterMultipleDialog();
			else{
				if(Mylan_Main_Activity.connecting_printer == 5){
					WarningRemovePrinterDialog();
				}else{
					if(!Mylan_Main_Activity.p5_addr.equals("0.0.0.0")){
						Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(4).setBackgroundResource(R.drawable.bg_empty);
						Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(4).setText(R.id.text_on_button_printer, "+");
						Toast.makeText(this.getBaseContext(), getString(R.string.remove_the_printer) + Mylan_Main_Activity.p5_name + " " + getString(R.string.completed), Toast.LENGTH_SHORT).show();
						Mylan_Main_Activity.write_log("Remove the printer " + Mylan_Main_Activity.p5_name + " completed!");
						Mylan_Main_Activity.p5_addr = "0.0.0.0";
						Mylan_Main_Activity.p5_name = "";
						save_ip_printers();
					}
				}
			}
			break;
		case 6:
			if((Mylan_Main_Activity.multiple_control_mode == 1) && (!Mylan_Main_Activity.p6_addr.equals("0.0.0.0")))
				WarningRemovePrinterMultipleDialog();
			else{
				if(Mylan_Main_Activity.connecting_printer == 6){
					WarningRemovePrinterDialog();
				}else{
					if(!Mylan_Main_Activity.p6_addr.equals("0.0.0.0")){
						Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(5).setBackgroundResource(R.drawable.bg_empty);
						Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(5).setText(R.id.text_on_button_printer, "+");
						Toast.makeText(this.getBaseContext(), getString(R.string.remove_the_printer) + Mylan_Main_Activity.p6_name + " " + getString(R.string.completed), Toast.LENGTH_SHORT).show();
						Mylan_Main_Activity.write_log("Remove the printer " + Mylan_Main_Activity.p6_name + " completed!");
						Mylan_Main_Activity.p6_addr = "0.0.0.0";
						Mylan_Main_Activity.p6_name = "";
						save_ip_printers();
					}
				}
			}
			break;
		case 7:
			if((Mylan_Main_Activity.multiple_control_mode == 1) && (!Mylan_Main_Activity.p7_addr.equals("0.0.0.0")))
				WarningRemovePrinterMultipleDialog();
			else{
				if(Mylan_Main_Activity.connecting_printer == 7){
					WarningRemovePrinterDialog();
				}else{
					if(!Mylan_Main_Activity.p7_addr.equals("0.0.0.0")){
						Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(6).setBackgroundResource(R.drawable.bg_empty);
						Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(6).setText(R.id.text_on_button_printer, "+");
						Toast.makeText(this.getBaseContext(), getString(R.string.remove_the_printer) + Mylan_Main_Activity.p7_name + " " + getString(R.string.completed), Toast.LENGTH_SHORT).show();
						Mylan_Main_Activity.write_log("Remove the printer " + Mylan_Main_Activity.p7_name + " completed!");
						Mylan_Main_Activity.p7_addr = "0.0.0.0";
						Mylan_Main_Activity.p7_name = "";
						save_ip_printers();
					}
				}
			}
			break;
		case 8:
			if((Mylan_Main_Activity.multiple_control_mode == 1) && (!Mylan_Main_Activity.p8_addr.equals("0.0.0.0")))
				WarningRemovePrinterMultipleDialog();
			else{
				if(Mylan_Main_Activity.connecting_printer == 8){
					WarningRemovePrinterDialog();
				}else{
					if(!Mylan_Main_Activity.p8_addr.equals("0.0.0.0")){
						Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(7).setBackgroundResource(R.drawable.bg_empty);
						Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(7).setText(R.id.text_on_button_printer, "+");
						Toast.makeText(this.getBaseContext(), getString(R.string.remove_the_printer) + Mylan_Main_Activity.p8_name + " " + getString(R.string.completed), Toast.LENGTH_SHORT).show();
						Mylan_Main_Activity.write_log("Remove the printer " + Mylan_Main_Activity.p8_name + " completed!");
						Mylan_Main_Activity.p8_addr = "0.0.0.0";
						Mylan_Main_Activity.p8_name = "";
						save_ip_printers();
					}
				}
			}
			break;
		case 9:
			if((Mylan_Main_Activity.multiple_control_mode == 1) && (!Mylan_Main_Activity.p9_addr.equals("0.0.0.0")))
				WarningRemovePrinterMultipleDialog();
			else{
				if(Mylan_Main_Activity.connecting_printer == 9){
					WarningRemovePrinterDialog();
				}else{
					if(!Mylan_Main_Activity.p9_addr.equals("0.0.0.0")){
						Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(8).setBackgroundResource(R.drawable.bg_empty);
						Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(8).setText(R.id.text_on_button_printer, "+");
						Toast.makeText(this.getBaseContext(), getString(R.string.remove_the_printer) + Mylan_Main_Activity.p9_name + " " + getString(R.string.completed), Toast.LENGTH_SHORT).show();
						Mylan_Main_Activity.write_log("Remove the printer " + Mylan_Main_Activity.p9_name + " completed!");
						Mylan_Main_Activity.p9_addr = "0.0.0.0";
						Mylan_Main_Activity.p9_name = "";
						save_ip_printers();
					}
				}
			}
			break;
		case 10:
			if((Mylan_Main_Activity.multiple_control_mode == 1) && (!Mylan_Main_Activity.p10_addr.equals("0.0.0.0")))
				WarningRemovePrinterMultipleDialog();
			else{
				if(Mylan_Main_Activity.connecting_printer == 10){
					WarningRemovePrinterDialog();
				}else{
					if(!Mylan_Main_Activity.p10_addr.equals("0.0.0.0")){
						Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(9).setBackgroundResource(R.drawable.bg_empty);
						Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(9).setText(R.id.text_on_button_printer, "+");
						Toast.makeText(this.getBaseContext(), getString(R.string.remove_the_printer) + Mylan_Main_Activity.p10_name + " " + getString(R.string.completed), Toast.LENGTH_SHORT).show();
						Mylan_Main_Activity.write_log("Remove the printer " + Mylan_Main_Activity.p10_name + " completed!");
						Mylan_Main_Activity.p10_addr = "0.0.0.0";
						Mylan_Main_Activity.p10_name = "";
						save_ip_printers();
					}
				}
			}
			break;
		
		}
	}
	
	/**
	 * True only when /sdcard/<FOLDER_APPLICATION_NAME>/ exists and is a directory. A plain file
	 * with that name counts as missing.
	 */
	public Boolean verify_folder_mylan_printer()
	{
		File f = new File("/sdcard/" + Global.FOLDER_APPLICATION_NAME +"/");
		if((f.exists() && f.isDirectory()))
			return true;
		else
			return false;
	}
	
	/**
	 * Checks only that the file exists. An empty or short file still returns true.
	 */
	public Boolean verify_ipconfig_txt()
	{
		File f = new File("/sdcard/" + Global.FOLDER_APPLICATION_NAME +"/ipconfig.txt");
		if(!f.exists())
			return false;
		else
			return true;
	}
	
	/**
	 * The multiple-mode view: each filled slot is lit with bg_on and shows its name. Empty slots
	 * keep the look they already had.
	 */
	void setAllToConnectingStatus(){
		if(!Mylan_Main_Activity.p1_addr.equals("0.0.0.0")){
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(0).setBackgroundResource(R.drawable.bg_on);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(0).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p1_name); 
		}
		if(!Mylan_Main_Activity.p2_addr.equals("0.0.0.0")){
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(1).setBackgroundResource(R.drawable.bg_on);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(1).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p2_name);
		}
		if(!Mylan_Main_Activity.p3_addr.equals("0.0.0.0")){
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(2).setBackgroundResource(R.drawable.bg_on);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(2).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p3_name);
		}
		if(!Mylan_Main_Activity.p4_addr.equals("0.0.0.0")){
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(3).setBackgroundResource(R.drawable.bg_on);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(3).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p4_name);
		}
		if(!Mylan_Main_Activity.p5_addr.equals("0.0.0.0")){
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(4).setBackgroundResource(R.drawable.bg_on);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(4).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p5_name);
		}
		if(!Mylan_Main_Activity.p6_addr.equals("0.0.0.0")){
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(5).setBackgroundResource(R.drawable.bg_on);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(5).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p6_name);
		}
		if(!Mylan_Main_Activity.p7_addr.equals("0.0.0.0")){
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(6).setBackgroundResource(R.drawable.bg_on);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(6).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p7_name);
		}
		if(!Mylan_Main_Activity.p8_addr.equals("0.0.0.0")){
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(7).setBackgroundResource(R.drawable.bg_on);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(7).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p8_name);
		}
		if(!Mylan_Main_Activity.p9_addr.equals("0.0.0.0")){
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(8).setBackgroundResource(R.drawable.bg_on);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(8).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p9_name);
		}
		if(!Mylan_Main_Activity.p10_addr.equals("0.0.0.0")){
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(9).setBackgroundResource(R.drawable.bg_on);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(9).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p10_name);
		}
	}
	
	/**
	 * Lights only the connecting_printer slot with bg_on and changes only its background. A value
	 * of 0, as after a search reset, lights nothing.
	 */
	void setWhichPrinterIsConnecting(){
		switch(Mylan_Main_Activity.connecting_printer)
		{
			case 1:
				Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(0).setBackgroundResource(R.drawable.bg_on);
				break;
				
			case 2:
				Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(1).setBackgroundResource(R.drawable.bg_on);
				break;
				
			case 3:
				Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(2).setBackgroundResource(R.drawable.bg_on);
				break;
				
			case 4:
				Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(3).setBackgroundResource(R.drawable.bg_on);
				break;
				
			case 5:
				Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(4).setBackgroundResource(R.drawable.bg_on);
				break;
				
			case 6:
				Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(5).setBackgroundResource(R.drawable.bg_on);
				break;
				
			case 7:
				Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(6).setBackgroundResource(R.drawable.bg_on);
				break;
				
			case 8:
				Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(7).setBackgroundResource(R.drawable.bg_on);
				break;
				
			case 9:
				Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(8).setBackgroundResource(R.drawable.bg_on);
				break;
				
			case 10:
				Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(9).setBackgroundResource(R.drawable.bg_on);
				break;
				default:
					break;
		}
	}

	/**
	 * Sets each filled slot to bg_wait with its name. Empty slots are not touched here.
	 */
	void setPrinterToWatingStatus(){
		if(!Mylan_Main_Activity.p1_addr.equals("0.0.0.0")){
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(0).setBackgroundResource(R.drawable.bg_wait);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(0).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p1_name); 
		}
		if(!Mylan_Main_Activity.p2_addr.equals("0.0.0.0")){
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(1).setBackgroundResource(R.drawable.bg_wait);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(1).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p2_name);
		}
		if(!Mylan_Main_Activity.p3_addr.equals("0.0.0.0")){
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(2).setBackgroundResource(R.drawable.bg_wait);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(2).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p3_name);
		}
		if(!Mylan_Main_Activity.p4_addr.equals("0.0.0.0")){
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(3).setBackgroundResource(R.drawable.bg_wait);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(3).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p4_name);
		}
		if(!Mylan_Main_Activity.p5_addr.equals("0.0.0.0")){
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(4).setBackgroundResource(R.drawable.bg_wait);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(4).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p5_name);
		}
		if(!Mylan_Main_Activity.p6_addr.equals("0.0.0.0")){
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(5).setBackgroundResource(R.drawable.bg_wait);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(5).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p6_name);
		}
		if(!Mylan_Main_Activity.p7_addr.equals("0.0.0.0")){
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(6).setBackgroundResource(R.drawable.bg_wait);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(6).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p7_name);
		}
		if(!Mylan_Main_Activity.p8_addr.equals("0.0.0.0")){
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(7).setBackgroundResource(R.drawable.bg_wait);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(7).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p8_name);
		}
		if(!Mylan_Main_Activity.p9_addr.equals("0.0.0.0")){
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(8).setBackgroundResource(R.drawable.bg_wait);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(8).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p9_name);
		}
		if(!Mylan_Main_Activity.p10_addr.equals("0.0.0.0")){
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(9).setBackgroundResource(R.drawable.bg_wait);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(9).setText(R.id.text_on_button_printer, Mylan_Main_Activity.p10_name);
		}
		
	}
	/**
	 * Returns the name of slot numberbutton, or "" for a number outside 1 to 10. The entry dialogs
	 * use it to fill in the name field.
	 */
	public String getPrinterName(int numberbutton){
		String printer_name = "";
		switch(numberbutton){
		case 1:
			printer_name = Mylan_Main_Activity.p1_name;
			break;
		case 2:
			printer_name = Mylan_Main_Activity.p2_name;
			break;
		case 3:
			printer_name = Mylan_Main_Activity.p3_name;
			break;
		case 4:
			printer_name = Mylan_Main_Activity.p4_name;
			break;
		case 5:
			printer_name = Mylan_Main_Activity.p5_name;
			break;
		case 6:
			printer_name = Mylan_Main_Activity.p6_name;
			break;
		case 7:
			printer_name = Mylan_Main_Activity.p7_name;
			break;	
		case 8:
			printer_name = Mylan_Main_Activity.p8_name;
			break;
		case 9:
			printer_name = Mylan_Main_Activity.p9_name;
			break;
		case 10:
			printer_name = Mylan_Main_Activity.p10_name;
			break;
			default:
				printer_name = "";
				break;
		}
		return printer_name;
	}
	
	/**
	 * Sleeps on the calling thread. An interrupt is only printed and cuts the pause short, and the
	 * receive loop then carries on.
	 */
	private void delay_thread(int milliseconds){
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Binds port 8888 and sets the static flag, but only while the flag is clear. A failed bind,
	 * such as when the port is already held, is logged and leaves both the socket and the flag as
	 * they were, so a later call retries.
	 */
	private void openSocket8888(){
		if(isUdpServerSearchingRunning == false)
		{
		 try{
			socket = new DatagramSocket(8888);
			isUdpServerSearchingRunning = true;
			Log.d(Global.LOG, "Printers Controler,  Open socket on port 8888...");
		 	}catch(SocketException e){
		 		e.printStackTrace();
		 		Log.d(Global.LOG, "Printers Controler,  Open socket on port 8888 FAIL ...");
		 		}
		}else
		{
			Log.d(Global.LOG, "Printers Controler,  Flag turn on server still true");
		}
	}
	
	public void resetAllButtonBeforeSearchingPrinter()
	{
		Mylan_Main_Activity.select_p = 0;
		Mylan_Main_Activity.connecting_printer = 0;
		if(!Mylan_Main_Activity.p1_addr.equals("0.0.0.0")){
			Mylan_Main_Activity.p1_addr = "0.0.0.0";
			Mylan_Main_Activity.p1_name = "";
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(0).setBackgroundResource(R.drawable.bg_empty);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(0).setText(R.id.text_on_button_printer, "+"); 
		}
		if(!Mylan_Main_Activity.p2_addr.equals("0.0.0.0")){
			Mylan_Main_Activity.p2_addr = "0.0.0.0";
			Mylan_Main_Activity.p2_name = "";
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(1).setBackgroundResource(R.drawable.bg_empty);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(1).setText(R.id.text_on_button_printer, "+"); 
		}
		if(!Mylan_Main_Activity.p3_addr.equals("0.0.0.0")){
			Mylan_Main_Activity.p3_addr = "0.0.0.0";
			Mylan_Main_Activity.p3_name = "";
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(2).setBackgroundResource(R.drawable.bg_empty);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(2).setText(R.id.text_on_button_printer, "+"); 
		}
		if(!Mylan_Main_Activity.p4_addr.equals("0.0.0.0")){
			Mylan_Main_Activity.p4_addr = "0.0.0.0";
			Mylan_Main_Activity.p4_name = "";
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(3).setBackgroundResource(R.drawable.bg_empty);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(3).setText(R.id.text_on_button_printer, "+"); 
		}
		if(!Mylan_Main_Activity.p5_addr.equals("0.0.0.0")){
			Mylan_Main_Activity.p5_addr = "0.0.0.0";
			Mylan_Main_Activity.p5_name = "";
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(4).setBackgroundResource(R.drawable.bg_empty);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(4).setText(R.id.text_on_button_printer, "+"); 
		}
		if(!Mylan_Main_Activity.p6_addr.equals("0.0.0.0")){
			Mylan_Main_Activity.p6_addr = "0.0.0.0";
			Mylan_Main_Activity.p6_name = "";
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(5).setBackgroundResource(R.drawable.bg_empty);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(5).setText(R.id.text_on_button_printer, "+"); 
		}
		if(!Mylan_Main_Activity.p7_addr.equals("0.0.0.0")){
			Mylan_Main_Activity.p7_addr = "0.0.0.0";
			Mylan_Main_Activity.p7_name = "";
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(6).setBackgroundResource(R.drawable.bg_empty);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(6).setText(R.id.text_on_button_printer, "+"); 
		}
		if(!Mylan_Main_Activity.p8_addr.equals("0.0.0.0")){
			Mylan_Main_Activity.p8_addr = "0.0.0.0";
			Mylan_Main_Activity.p8_name = "";
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(7).setBackgroundResource(R.drawable.bg_empty);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(7).setText(R.id.text_on_button_printer, "+"); 
		}
		if(!Mylan_Main_Activity.p9_addr.equals("0.0.0.0")){
			Mylan_Main_Activity.p9_addr = "0.0.0.0";
			Mylan_Main_Activity.p9_name = "";
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(8).setBackgroundResource(R.drawable.bg_empty);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(8).setText(R.id.text_on_button_printer, "+"); 
		}
		if(!Mylan_Main_Activity.p10_addr.equals("0.0.0.0")){
			Mylan_Main_Activity.p10_addr = "0.0.0.0";
			Mylan_Main_Activity.p10_name = "";
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(9).setBackgroundResource(R.drawable.bg_empty);
			Global.arrayRelativeLayoutButtonPrinterP1ToP10.get(9).setText(R.id.text_on_button_printer, "+"); 
		}
	}
	
	/**
	 * Returns true when Wi-Fi is enabled. Otherwise it shows a dialog that cannot be cancelled:
	 * Yes opens the system Wi-Fi picker and Cancel finishes this screen.
	 */
	public boolean CheckTurnWifi(){
		 boolean status;
		 WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		 if(wifiManager.isWifiEnabled()){
			 status = true;
		 }else{
		 new AlertDialog.Builder(this)
		 .setTitle("Wi-Fi settings")
		 .setMessage("Wi-Fi is turned off. Do you want turn on Wi-Fi ?")
		 .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Control_Many_Printer_Activity.this.startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				/* User clicked cancel */
				finish();
			}
		})
		.setCancelable(false).create().show();
		 // show() returns at once, so this check reads the Wi-Fi state right after the dialog
		 // appears, before the user answers.
		 if(wifiManager.isWifiEnabled())
		 {
			 status = true;
		 }else
			 status = false;
		}
		return status;
	}
	
	/**
	 * If Wi-Fi is neither connected nor connecting, asks the user to pick a network or leave. Like
	 * CheckTurnWifi, it returns without waiting for the answer.
	 */
	public void CheckConnectedOrConnecting(){
		Boolean isWifi = false;
		ConnectivityManager Network = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		isWifi = Network.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
		if(isWifi == false){
			new AlertDialog.Builder(this)
			 .setTitle(getString(R.string.wi_fi_connect))
			 .setMessage(getString(R.string.wi_fi_not_connect))
			 .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				 public void onClick(DialogInterface dialog, int whichButton) {
					 Control_Many_Printer_Activity.this.startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
				 }
			 })
			 .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				 public void onClick(DialogInterface dialog, int whichButton) {
					/* User clicked cancel */
					finish();
				 }
			 })
			 .setCancelable(false).create().show();
		}
	}
	
	private String GetLocalIPAddressDevice(){
		WifiManager wifiMan = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInf = wifiMan.getConnectionInfo();
		int ipAddress = wifiInf.getIpAddress();
		return String.format(Locale.ENGLISH, "%d.%d.%d.%d", (ipAddress & 0xff), (ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));
		}
	}
