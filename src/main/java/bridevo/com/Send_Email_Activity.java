/*
 * Composes a support email with the recipient prefilled. On tap, the recipient, subject and body
 * go into a send intent, and the user picks an app from a chooser to send it.
 */
package bridevo.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class Send_Email_Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These are the same policies as the purge screen: main-thread disk and network access is
		// logged, and a leaked SQLite object kills the process.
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
		setContentView(R.layout.send_email_screen);
		
		final Button select_app_to_send = (Button) findViewById(R.id.select_application_to_send);
		final EditText to_email = (EditText) findViewById(R.id.to_email);
		final EditText email_sub = (EditText) findViewById(R.id.email_subject);
		final EditText email_content = (EditText) findViewById(R.id.email_content);
		
		// This is only a default address, and the user can overwrite it before sending.
		to_email.setText(Global.PRIVATE_EMAIL_SUPPORT);
		

		select_app_to_send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// EXTRA_EMAIL expects a String array, so the single address is wrapped in a
				// one-element array.
				String[] email_address_list = {to_email.getText().toString(),};
				Intent email_intent = new Intent(Intent.ACTION_SEND);
				
				// readyfor selection mode
				email_intent.setType("plain/text");

				// put everything in
				email_intent.putExtra(Intent.EXTRA_EMAIL, email_address_list);
				// The fields are read when the button is tapped, so edits made after the screen
				// opened are included.
				email_intent.putExtra(Intent.EXTRA_SUBJECT, email_sub.getText().toString());
				email_intent.putExtra(Intent.EXTRA_TEXT, email_content.getText().toString());

				// kick off the selector
				startActivity(Intent.createChooser(email_intent, getString(R.string.select_application)));

			}
		});
	}
}
