/*
 * Login screen that checks the typed name and password against pairs kept in the app's private
 * SharedPreferences and, on a match, opens Select_Model_Activity and finishes itself. A saved
 * remember flag decides which stored pair is filled in on open, and each successful login rewrites
 * that flag from the checkbox. A second checkbox stores whether the quick guide is shown, and an
 * image opens YoutubePlaylistActivity.
 */
package bridevo.com;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class Login_Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_screen);
        // Keeps the soft keyboard hidden when the screen opens, even though it starts on text
        // fields.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		final EditText nguoidung = (EditText) findViewById(R.id.username_textBox);
		final EditText matkhau = (EditText) findViewById(R.id.password_textBox);
		final TextView invalid = (TextView) findViewById(R.id.invalid_us_pw_label);
		final Button login = (Button) findViewById(R.id.login_btn);
		// One private preferences file holds the stored pairs, the remember flag and the
		// quick-guide flag; it is read on open and again on every login click.
		final SharedPreferences getpw = getSharedPreferences("MatKhauTalaPhuc",
				Activity.MODE_PRIVATE);
		final CheckBox remember_pa=(CheckBox)findViewById(R.id.remember_pass_check);
        ImageView imageView_play_video=(ImageView)findViewById(R.id.imageView_play_video);

		// "luumatkhau" is 1 for the "nguoidung" pair, 2 for the "nguoidungmoi" pair, and 0, also
		// the default for a missing key, to leave the fields and checkbox as the layout sets them.
		int luumatkhau = getpw.getInt("luumatkhau", 0);
		if (luumatkhau == 1){
			// If a key is missing, the fallback message itself is put into the field.
			nguoidung.setText(getpw.getString("nguoidung",
					"Can not find user to login!"));
			matkhau.setText(getpw.getString("matkhau",
					"Can not find user to login!"));
			remember_pa.setChecked(true);
		} else	if (luumatkhau == 2){
			nguoidung.setText(getpw.getString("nguoidungmoi",
					"Can not find user to login!"));
			matkhau.setText(getpw.getString("matkhaunguoidungmoi",
					"Can not find user to login!"));
			remember_pa.setChecked(true);
		}
        final CheckBox checkBoxShowQuickGuide=(CheckBox)findViewById(R.id.checkBoxShowQuickGuide);
        // "dontshowswipescreen" defaults to 0, so the quick-guide box starts checked.
        int dontshowswipescreen=getpw.getInt("dontshowswipescreen",0);
        final SharedPreferences.Editor editor=getpw.edit();
        // Set before the listener is attached, so this initial state is not written back to
        // preferences.
        if(dontshowswipescreen==0)
            checkBoxShowQuickGuide.setChecked(true);
        else
            checkBoxShowQuickGuide.setChecked(false);
        // Checked stores 0 and unchecked stores 1; commit writes synchronously before the callback
        // returns.
        checkBoxShowQuickGuide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(checkBoxShowQuickGuide.isChecked() == true){
                    editor.putInt("dontshowswipescreen", 0);
                    editor.commit();
                }
                else{
                    editor.putInt("dontshowswipescreen", 1);
                    editor.commit();
                }
            }
        });

		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String us_temp = nguoidung.getText().toString();
				String pa_temp = matkhau.getText().toString();
				// getString returns null for missing keys, and equals(null) is false, so an unset
				// pair never matches, even with empty fields.
				String us_get = getpw.getString("nguoidung", null);
				String us_get1 = getpw.getString("nguoidung2", null);
				String pa_get = getpw.getString("matkhau", null);
				String us_get2 = getpw.getString("nguoidungmoi", null);
				String pa_get2 = getpw.getString("matkhaunguoidungmoi", null);
				// Either "nguoidung" or "nguoidung2" is accepted with the single password
				// "matkhau"; this path saves flag 1, so the next open refills the "nguoidung" name
				// even after a login as "nguoidung2".
				if ((us_temp.equals(us_get) && pa_temp.equals(pa_get))||(us_temp.equals(us_get1) && pa_temp.equals(pa_get))) {
					invalid.setVisibility(View.GONE);
					final SharedPreferences.Editor editor = getpw.edit();
					// An unchecked box stores 0, so the next open leaves the fields unfilled.
					if (remember_pa.isChecked()) {
						editor.putInt("luumatkhau", 1);
						editor.commit();
					} else {
						editor.putInt("luumatkhau", 0);
						editor.commit();
					}
					Intent i = new Intent(Login_Activity.this,
							Select_Model_Activity.class);
					startActivity(i);
					// Finishing removes the login screen from the back stack, so back from the
					// model screen does not return here.
					Login_Activity.this.finish();
				} else if (us_temp.equals(us_get2) && pa_temp.equals(pa_get2)) {
					invalid.setVisibility(View.GONE);
					final SharedPreferences.Editor editor = getpw.edit();
					if (remember_pa.isChecked()) {
						editor.putInt("luumatkhau", 2);
						editor.commit();
					} else {
						editor.putInt("luumatkhau", 0);
						editor.commit();
					}
					Intent i = new Intent(Login_Activity.this,
							Select_Model_Activity.class);
					startActivity(i);
					Login_Activity.this.finish();
				} else {
					// No match shows the error label, which stays until either field is edited.
					invalid.setVisibility(View.VISIBLE);
				}
			}
		});
		// Editing either field hides the error label, so it only ever reflects the last failed
		// attempt.
		nguoidung.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (invalid.getVisibility()==View.VISIBLE) {
					invalid.setVisibility(View.GONE);
				}
			}
		});

        matkhau.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (invalid.getVisibility()==View.VISIBLE) {
                    invalid.setVisibility(View.GONE);
                }
            }
        });

        imageView_play_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opened on top of the login screen, which stays, so back returns here.
                Intent videoPlaylist = new Intent(Login_Activity.this,YoutubePlaylistActivity.class);
                startActivity(videoPlaylist);
            }
        });
	
	}

}
