/*
 * Shows a stop-print confirmation screen. Stop sends a stop command over Send_UDP_Command in both
 * printer modes; only the terminating character differs. A failed send opens a dialog that leads
 * to Control_Many_Printer_Activity. A successful send toasts, logs and closes the screen, and
 * Cancel closes it without sending. onConfigurationChanged inflates the layout again and reruns
 * init_interface. check_connection and turnOnWifi check Wi-Fi state, write the result to
 * Mylan_Main_Activity.network_sate, and offer to switch Wi-Fi on.
 */
package bridevo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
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

public class Stop_Print_Confirmation extends Activity{


	public static int orientation;
	/**
	 * Init interface & control
	 */
	public void init_interface(){
		TextView tv_Confirm_Stop_Question = (TextView) findViewById(R.id.confirm_stop_question);
		Typeface font_type = Typeface.createFromAsset(getAssets(), Global.fontName);
		//About title
		DisplayMetrics dispay_metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dispay_metrics);
		int width_display = dispay_metrics.widthPixels;
		double title_text_size = 0.6;
		// Same sizing as the start screen: integer width/10 times 0.6, e.g. 720 px gives 72 * 0.6
		// = 43.2, cast to 43 px.
		int width_title = (int) (width_display/10*title_text_size);
		
		tv_Confirm_Stop_Question.setTypeface(font_type);
		tv_Confirm_Stop_Question.setTextSize(TypedValue.COMPLEX_UNIT_PX, width_title);

		//About animation
		AnimationSet set_ani = new AnimationSet(true);
		AnimationSet set_ani1 = new AnimationSet(true);
		AnimationSet set_ani2 = new AnimationSet(true);
		AlphaAnimation a = new AlphaAnimation(0.0f , 1.0f ) ;
		a.setDuration(500);
		// Offsets are absolute pixels; the question slides down from 100 px above while fading in
		// over 500 ms.
		TranslateAnimation ani = new TranslateAnimation(0, 0, -100,0);
		ani.setDuration(500);
		set_ani.addAnimation(ani);
		set_ani.addAnimation(a);   
		tv_Confirm_Stop_Question.startAnimation(set_ani);

		tv_Confirm_Stop_Question.setVisibility(View.VISIBLE);
		
		// The stop button starts 200 px below and the cancel button 400 px below, both over 500
		// ms, so they arrive together but at different speeds.
		TranslateAnimation ani1 = new TranslateAnimation(0, 0, 200,0);
		ani1.setDuration(500);
		
		set_ani1.addAnimation(ani1);
		set_ani1.addAnimation(a);
		
		TranslateAnimation ani2 = new TranslateAnimation(0, 0, 400,0);
		ani2.setDuration(500);
		set_ani2.addAnimation(ani2);
		set_ani2.addAnimation(a);
		
		/*
		 *Setting for button
		 */
		RelativeLayoutButtonOperationLandscape btn_Stop_Now = new RelativeLayoutButtonOperationLandscape(this, R.id.btn_Stop_Now);
		btn_Stop_Now.setVisibility(View.INVISIBLE);
		// The stop button reuses the start-print background drawable; only its label text differs.
		btn_Stop_Now.setBackgroundResource(R.drawable.bg_start_print);
		btn_Stop_Now.setText(R.id.text_on_button, getString(R.string.stop_now));
		btn_Stop_Now.startAnimation(set_ani1);
		btn_Stop_Now.setVisibility(View.VISIBLE);

		btn_Stop_Now.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					
					String command;
					// Each printer mode has its own stop string: the isPrinters1000 form ends with a
					// newline, the other with a NUL, as the app's other Vjet1020 stops do.
					if (Global.isPrinters1000){
						command = "^1R01CS0"+"\n";
					}
					else
						command="^1R01CS0"+"\0";
					
					// Unlike the start screen, both modes send directly over UDP here; there is no
					// async reply path.
					boolean check_send_message=Send_UDP_Command.send_message(command);
					// A false result means the command was not sent, and the user is offered the
					// printer settings screen instead of a success toast.
					if (!check_send_message){
						AlertDialog.Builder alert =new AlertDialog.Builder(Stop_Print_Confirmation.this);
						alert.setTitle(getString(R.string.no_printer_connected)+"                                          ")
						.setMessage(getString(R.string.please_search_all_of_printers))
						.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								
								// Finishing first keeps this confirmation off the back stack once
								// the settings activity opens.
								Stop_Print_Confirmation.this.finish();
								Intent new_act =new Intent(Stop_Print_Confirmation.this,Control_Many_Printer_Activity.class);
								startActivity(new_act);
							}
						}).create().show();
					}
					else{
						Toast.makeText(getBaseContext(), getString(R.string.toast_stop_print), Toast.LENGTH_SHORT).show();
						Mylan_Main_Activity.write_log("Stop print...");
						// The screen closes only after a successful send; failures leave it open
						// behind the dialog.
						Stop_Print_Confirmation.this.finish();
					}
				
				} catch (Exception e) {
					// Any exception while building or sending the command ends here with a generic
					// error dialog and no navigation.
					AlertDialog.Builder alert = new AlertDialog.Builder(Stop_Print_Confirmation.this);
					alert.setTitle(getString(R.string.error))
					.setMessage(getString(R.string.cannot_send_command))
					.setPositiveButton(getString(R.string.ok),null)
					.create().show();
				}

			}
		});
		RelativeLayoutButtonOperationLandscape btn_Stop_Cancel = new RelativeLayoutButtonOperationLandscape(this, R.id.btn_Stop_Cancel);
		btn_Stop_Cancel.setVisibility(View.INVISIBLE);
		btn_Stop_Cancel.setBackgroundResource(R.drawable.bg_cancel);
		btn_Stop_Cancel.setText(R.id.text_on_button, getString(R.string.cancel_operation));
		btn_Stop_Cancel.startAnimation(set_ani2);
		btn_Stop_Cancel.setVisibility(View.VISIBLE);

		btn_Stop_Cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel sends nothing and just closes the confirmation.
				Stop_Print_Confirmation.this.finish();
			}
		});
	}
	/**
	 * Life cycle
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Thread violations are only logged, so the main-thread UDP send is not blocked; a leaked
		// SQLite object kills the process.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
			StrictMode.setThreadPolicy(policy);
			StrictMode.VmPolicy vmp = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
			StrictMode.setVmPolicy(vmp);
		}
		super.onCreate(savedInstanceState);

		// init_interface must follow setContentView, since every view it configures is looked up
		// by id in this layout.
		setContentView(R.layout.stop_print_confirmation_potrait);
		init_interface();
		
		
	}
	/**
	 * Android calls this only for configuration changes the activity declares it handles; the
	 * layout is inflated again and init_interface reruns, so the entry animations replay and
	 * listeners attach to the new views.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {   
		super.onConfigurationChanged(newConfig);   
		setContentView(R.layout.stop_print_confirmation_potrait);
		init_interface();
		} 
	
	/**
	 * Sets network_sate to 1 when the Wi-Fi network is connected; otherwise it sets 0 and shows a
	 * dialog whose Cancel does nothing and whose positive button tries to enable Wi-Fi.
	 */
	public void check_connection() {

		ConnectivityManager check = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		if (check.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)
		{

			Mylan_Main_Activity.network_sate = 1;

		}
		else
		{
			Mylan_Main_Activity.network_sate = 0;
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Network information                                               ")
				.setMessage("Can not connect with printer. Please check your internet connection.")
				.setNegativeButton("Cancel", null)
				.setPositiveButton("Turn on wifi", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
					// If Wi-Fi is already enabled but simply not connected, the positive button
					// does nothing.
					if (!wifi.isWifiEnabled())
					{
						turnOnWifi();
					}
				}
			})
			.create()
			.show();
		}
	}
	/**
	 * Always shows a toast: one when Wi-Fi is already on, and another after requesting it be
	 * enabled, since that request completes later rather than immediately.
	 */
	public void turnOnWifi() {
		WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		if (wm.isWifiEnabled()) 
		{
			Toast.makeText(getBaseContext(), "Wifi already turn on.", Toast.LENGTH_SHORT).show();
		}
		else
		{
			wm.setWifiEnabled(true);
			Toast.makeText(getBaseContext(), "Wifi will turn on in few second.", Toast.LENGTH_SHORT).show();

		}
	}
	
}
