/*
 * Lets the user pick one of two printer models, stores the choice in the static
 * Global.isPrinters1000 flag and then opens Mylan_Main_Activity. Pressing Back asks for
 * confirmation before closing.
 */
package bridevo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Select_Model_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select__model_);
		TextView title_information_status = (TextView) findViewById(R.id.title_information_status);
		Typeface font_type = Typeface.createFromAsset(getAssets(), Global.fontName);
		
		title_information_status.setTypeface(font_type);
		ImageView vjet1000_btn = (ImageView) findViewById(R.id.vjet1000_model);
		ImageView vjet1020_btn = (ImageView) findViewById(R.id.vjet1020_model);
		TextView copyrightinformation = (TextView) findViewById(R.id.copyright_company_information_selectmodel);
		copyrightinformation.setText(Global.PRIVATE_COPYRIGHT_INFO);
		vjet1000_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag is set before startActivity so it already holds the choice when the
				// next screen opens. Finishing removes this screen from the back stack, so Back
				// does not return to it.
				Global.isPrinters1000 = true;
				Intent i = new Intent(Select_Model_Activity.this,
						Mylan_Main_Activity.class);
				startActivity(i);
				Select_Model_Activity.this.finish();

			}
		});
		
		vjet1020_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This mirrors the first listener with the flag cleared, so the second model is
				// simply "not 1000".
				Global.isPrinters1000 = false;
				Intent i = new Intent(Select_Model_Activity.this,
						Mylan_Main_Activity.class);
				startActivity(i);
				Select_Model_Activity.this.finish();

			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.select__model_, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}
	@Override
	public void onBackPressed(){
    	// Back does not close the screen directly. Yes finishes it, and No only dismisses the
    	// dialog.
    	new AlertDialog.Builder(this).setTitle(Global.FOLDER_APPLICATION_NAME).setMessage(getString(R.string.do_you_want_to_exit)).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Select_Model_Activity.this.finish();
				
			}
		}).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		}).create().show();
    }

}
