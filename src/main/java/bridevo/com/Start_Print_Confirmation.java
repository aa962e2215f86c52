/*
 * Shows a confirmation screen whose Start button sends a start-print command and whose Cancel
 * button closes the screen without sending anything. init_interface looks up views by id, so
 * onCreate must set the layout before calling it. When Global.isPrinters1000 is set, the command
 * goes out through Send_UDP_Command. A failed send opens a dialog that leads to
 * Control_Many_Printer_Activity. Otherwise the command is handed to an AsyncTask built with this
 * activity.
 */
package bridevo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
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

public class Start_Print_Confirmation extends Activity{

	public static int orientation;
	/**
	 * Init interface
	 */
	public void init_interface(){
		TextView tv_Confirm_Question = (TextView) findViewById(R.id.confirm_question);
		Typeface font_type = Typeface.createFromAsset(getAssets(), Global.fontName);
		//About title
		DisplayMetrics dispay_metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dispay_metrics);
		int width_display = dispay_metrics.widthPixels;
		double title_text_size = 0.6;
		// Title size in pixels is 6% of the display width; width_display/10 is integer division,
		// so a 1085 px screen gives 108 * 0.6 = 64.8, cast down to 64.
		int width_title = (int) (width_display/10*title_text_size);

		
		tv_Confirm_Question.setTypeface(font_type);
		// COMPLEX_UNIT_PX makes the computed value raw pixels, so the text keeps the same share of
		// screen width at any density.
		tv_Confirm_Question.setTextSize(TypedValue.COMPLEX_UNIT_PX, width_title);

		//About animation
		AnimationSet set_ani = new AnimationSet(true);
		AnimationSet set_ani1 = new AnimationSet(true);
		AnimationSet set_ani2 = new AnimationSet(true);
		AlphaAnimation a = new AlphaAnimation(0.0f , 1.0f ) ;
		a.setDuration(500);
		// TranslateAnimation with plain floats uses absolute pixels: the question starts 100 px
		// above its place and slides down while the shared alpha animation fades it in.
		TranslateAnimation ani = new TranslateAnimation(0, 0, -100,0);
		ani.setDuration(500);
		set_ani.addAnimation(ani);
		set_ani.addAnimation(a);   
		tv_Confirm_Question.startAnimation(set_ani);

		tv_Confirm_Question.setVisibility(View.VISIBLE);
		
		// Buttons rise from below; the cancel button starts 400 px down versus 200 px, and with
		// the same 500 ms duration it travels faster.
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
		RelativeLayoutButtonOperationLandscape btn_Start_Now = new RelativeLayoutButtonOperationLandscape(this, R.id.btn_Start_Now);
		// The button is hidden before its animation is started and made visible right after, so it
		// appears through the slide-in.
		btn_Start_Now.setVisibility(View.INVISIBLE);
		btn_Start_Now.setBackgroundResource(R.drawable.bg_start_print);
		btn_Start_Now.setText(R.id.text_on_button, getString(R.string.start_now));
		btn_Start_Now.startAnimation(set_ani1);
		btn_Start_Now.setVisibility(View.VISIBLE);

		btn_Start_Now.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The same newline-terminated command string is used by both printer modes
					// below.
					String command = "^1R01CS1"+"\n";
					
					if (Global.isPrinters1000){
						
						// A false return means the UDP send did not succeed, which takes the "no
						// printers" dialog path instead of closing the screen.
						boolean check_send_message=Send_UDP_Command.send_message(command);
						if (!check_send_message){
							AlertDialog.Builder alert =new AlertDialog.Builder(Start_Print_Confirmation.this);
						
							alert.setTitle("No printers are connected                                          ")
							.setMessage("Please search all of printers in your network. Press Ok to open Printer setting!")
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									
									// This confirmation is finished before the printer-settings
									// screen starts, so Back from that screen does not return
									// here.
									Start_Print_Confirmation.this.finish();
									Intent new_act =new Intent(Start_Print_Confirmation.this,Control_Many_Printer_Activity.class);
									startActivity(new_act);
								}
							})
							.create()
							.show();
						}
						else{
							// Only a successful send shows the toast, writes the log line and
							// closes the screen.
							Toast.makeText(getBaseContext(), "Start print...", Toast.LENGTH_SHORT).show();
							Mylan_Main_Activity.write_log("Start print...");
							Start_Print_Confirmation.this.finish();
						}
						
						
					}
					else {
						// In this mode the command is passed to the async task's execute; this
						// branch does not finish the activity itself.
						AsyncTaskListenReplyFromVjet1020 listen_reply_from_printer=new AsyncTaskListenReplyFromVjet1020(Start_Print_Confirmation.this);
						listen_reply_from_printer.execute(command);
					}
					
				
				} catch (Exception e) {
					// Any exception from either branch, including creating the task, shows a
					// generic error dialog and leaves the screen open.
					AlertDialog.Builder alert = new AlertDialog.Builder(Start_Print_Confirmation.this);
					alert.setTitle(getString(R.string.error))
					.setMessage(getString(R.string.cannot_send_command))
					.setPositiveButton(getString(R.string.ok),null)
					.create().show();
				}

			}
		});
		RelativeLayoutButtonOperationLandscape btn_Cancel = new RelativeLayoutButtonOperationLandscape(this, R.id.btn_Cancel);
		btn_Cancel.setVisibility(View.INVISIBLE);
		btn_Cancel.setBackgroundResource(R.drawable.bg_cancel);
		btn_Cancel.setText(R.id.text_on_button, getString(R.string.cancel_operation));
		btn_Cancel.startAnimation(set_ani2);
		btn_Cancel.setVisibility(View.VISIBLE);

		btn_Cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Start_Print_Confirmation.this.finish();
			}
		});
	}
	/**
	 * Life cycle
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The thread policy only logs, so disk or network access on the main thread, such as the
		// UDP send in the click handler, is reported in the log rather than stopping the app; the
		// VM policy kills the process on a leaked SQLite object.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
			StrictMode.setThreadPolicy(policy);
			StrictMode.VmPolicy vmp = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
			StrictMode.setVmPolicy(vmp);
		}
		super.onCreate(savedInstanceState);
		
		// The portrait layout is used whatever the device orientation is.
		setContentView(R.layout.start_print_confirmation_potrait);
		 
		init_interface();
	}
	
}
