/*
 * Shows a confirmation screen before purging the printer. onCreate installs StrictMode policies,
 * inflates the portrait layout and then calls init_interface. init_interface styles and animates
 * the question and two buttons: confirming passes a fixed command string to a new
 * AsyncTaskListenReplyFromVjet1020 task, and cancelling closes the screen. check_connection and
 * turnOnWifi are a separate path that records Wi-Fi state in Mylan_Main_Activity.network_sate and
 * offers to switch Wi-Fi on.
 */
package bridevo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import bridevo.com.custom.RelativeLayoutButtonOperationLandscape;

public class Purge_Printer_Confirmation extends Activity {
	public static int orientation;
	
	public void init_interface(){
		TextView question = (TextView) findViewById(R.id.confirm_pure_question);
		// Global.fontName must name a font file under the app's assets folder, because the
		// typeface is loaded from there.
		Typeface font_type = Typeface.createFromAsset(getAssets(), Global.fontName);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		int width_display = dm.widthPixels;
		// The integer division runs before the multiply, so the size moves in steps of ten pixels
		// of width: a 1080 px screen gives 1080/10 = 108, then 108 * 0.6 = 64.8, cast to 64 px,
		// and any width from 1080 to 1089 gives the same 64.
		int width_title = (int) (width_display / 10 * 0.6); 
		question.setTypeface(font_type);
		question.setTextSize(TypedValue.COMPLEX_UNIT_PX,width_title);
		
		
		
		// create Animation for title
		AnimationSet set_ani = new AnimationSet(true);
		AnimationSet set_ani1 = new AnimationSet(true);
		AnimationSet set_ani2 = new AnimationSet(true);
		
		// The same fade-in goes into all three sets, so each element fades over 500 ms while it
		// slides.
		AlphaAnimation alpha =  new AlphaAnimation(0,1);
		alpha.setDuration(500);
		
		TranslateAnimation title = new TranslateAnimation(0,0,-100,0);
		title.setDuration(500);
		set_ani.addAnimation(title);
		set_ani.addAnimation(alpha);
		question.startAnimation(set_ani);
		question.setVisibility(View.VISIBLE);
		
		// create Animation for botton position 1
		TranslateAnimation b1 = new TranslateAnimation(0, 0, 200, 0);
		b1.setDuration(500);
		set_ani1.addAnimation(b1);
		set_ani1.addAnimation(alpha);
		
		// create Animation for botton position 2
		TranslateAnimation b2 = new TranslateAnimation(0, 0, 400, 0);
		b2.setDuration(500);
		set_ani2.addAnimation(b2);
		set_ani2.addAnimation(alpha);
		
		// purge now
		RelativeLayoutButtonOperationLandscape btn_Purge_Now = new RelativeLayoutButtonOperationLandscape(this, R.id.btn_Purge_Now);
		// Each button is hidden, given its animation and then shown, so it first appears as part
		// of the slide.
		btn_Purge_Now.setVisibility(View.INVISIBLE);
		btn_Purge_Now.setBackgroundResource(R.drawable.bg_start_print);
		btn_Purge_Now.setText(R.id.text_on_button, getString(R.string.purge_now));
		btn_Purge_Now.startAnimation(set_ani1);
		btn_Purge_Now.setVisibility(View.VISIBLE);
		btn_Purge_Now.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// send command to purge
				try{
					String purge_command =  "^1G01CS\n";
					
					// The task gets this activity and the command string as its only execute
					// argument. An AsyncTask may run only once, so a fresh task is built on every
					// tap.
					AsyncTaskListenReplyFromVjet1020 listenVjet1020 = new AsyncTaskListenReplyFromVjet1020(Purge_Printer_Confirmation.this);
					listenVjet1020.execute(purge_command);
					
				}
				catch(Exception e){
					new AlertDialog.Builder(Purge_Printer_Confirmation.this).setTitle(Purge_Printer_Confirmation.this.getString(R.string.error)).setMessage(Purge_Printer_Confirmation.this.getString(R.string.cannot_send_command)).setPositiveButton(Purge_Printer_Confirmation.this.getString(R.string.ok),null).create().show();
				}
			}
		});
		RelativeLayoutButtonOperationLandscape btn_Purge_Cancel = new RelativeLayoutButtonOperationLandscape(this, R.id.btn_Purge_Cancel);
		btn_Purge_Cancel.setVisibility(View.INVISIBLE);
		btn_Purge_Cancel.setBackgroundResource(R.drawable.bg_cancel);
		btn_Purge_Cancel.setText(R.id.text_on_button, getString(R.string.cancel_operation));
		btn_Purge_Cancel.startAnimation(set_ani2);
		btn_Purge_Cancel.setVisibility(View.VISIBLE);
		btn_Purge_Cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Purge_Printer_Confirmation.this.finish();
			}
		});
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The thread policy logs disk and network access on the main thread. The VM policy logs
		// leaked SQLite objects and then kills the process.
		if (Build.VERSION.SDK_INT > 9) {
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().
		      detectNetwork().penaltyLog().build();
		    StrictMode.setThreadPolicy(policy);
		    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
		      .detectLeakedSqlLiteObjects()
		      .detectLeakedSqlLiteObjects()
		      .penaltyLog()
		      .penaltyDeath()
		      .build());
		}
	
		super.onCreate(savedInstanceState);
		// The layout must be set before init_interface, or its findViewById lookups find no views.
		setContentView(R.layout.purge_print_confirmation_potrait);
		init_interface();
		
	}
	public void check_connection(){
    	ConnectivityManager connector = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    	// Only the Wi-Fi network counts, so a device on any other connection still gets
    	// network_sate 0 and the dialog.
    	if(connector.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED){
    		Mylan_Main_Activity.network_sate = 1;
    	}
    	else{
    		Mylan_Main_Activity.network_sate = 0;
    		new AlertDialog.Builder(this).setTitle("Network information                                               ").setMessage("Cannot connect with printer. Please check your internet connection").setNegativeButton("Cancel", null).setPositiveButton("Turn on wifi", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// turnOnWifi is reached here only when Wi-Fi is off, so this path never shows
					// its already-on toast.
					WifiManager wifi = (WifiManager) getSystemService(WIFI_SERVICE);
					if(!wifi.isWifiEnabled()){
						turnOnWifi();
					}
				}
			}).create().show();
    	}
    }
    /**
     * This asks the system to enable Wi-Fi and toasts either way, without waiting for the radio to
     * come up.
     */
    public void turnOnWifi(){
    	WifiManager turn_on = (WifiManager) getSystemService(Context.WIFI_SERVICE);
    	if(turn_on.isWifiEnabled()){
    		Toast.makeText(getBaseContext(), "Wifi already turn on.", Toast.LENGTH_SHORT).show();
    	}
    	else{
    		turn_on.setWifiEnabled(true);
    		Toast.makeText(getBaseContext(), "Wifi will turn on in few second.", Toast.LENGTH_SHORT).show();
    	}
    	
    }
}
