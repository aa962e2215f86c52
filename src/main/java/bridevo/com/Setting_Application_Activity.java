/*
 * Shows the application settings screen, a two-row list whose taps open either a quick-guide
 * dialog or an about dialog. The quick-guide dialog reads and writes the "dontshowswipescreen"
 * flag in the "MatKhauTalaPhuc" preferences. LoginAccountDialog collects a new user name and
 * password and reopens itself until all three fields are filled and both password entries match,
 * then stores them in the same preferences file.
 */
package bridevo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import bridevo.com.adapter.SettingAdapter;
import bridevo.com.model.ItemSettingModel;

public class Setting_Application_Activity extends Activity {

	private ListView lv_App_Settings;
	private TextView tv_TitleAppSettings;
	private SettingAdapter listviewAdapter;
	private List<ItemSettingModel> listItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_application);
		lv_App_Settings = (ListView) findViewById(R.id.lv_App_Settings);
		tv_TitleAppSettings = (TextView) findViewById(R.id.tv_TitleAppSettings);

		Typeface font_type = Typeface.createFromAsset(getAssets(), Global.fontName);
		tv_TitleAppSettings.setTypeface(font_type);

		// Row order matters because the click handler switches on the list position: index 0 must
		// stay the quick guide and index 1 the about entry, so reordering rows here means changing
		// the switch cases too.
		listItems = new ArrayList<ItemSettingModel>();
		listItems.add(0, new ItemSettingModel(R.drawable.ic_quick_guide, getString(R.string.setting_quick_guide)));
		listItems.add(1, new ItemSettingModel(R.drawable.ic_about, getString(R.string.about)));

		listviewAdapter = new SettingAdapter(getApplicationContext(), listItems);
		lv_App_Settings.setAdapter(listviewAdapter);

		lv_App_Settings.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
				switch (pos) {
				case 0: // Show Quick Guide
					ShowQuickGuideDialog();
					break;
				case 1: // About Application
					DialogAboutApplication();
					break;
				// Only two rows exist, so any other position is ignored.
				default:
					break;
				}
			}
		});

	}

	public void ShowQuickGuideDialog() {
		View quickguide_dialog = LayoutInflater.from(this).inflate(R.layout.show_quick_guide, null);
		// Mode 0 is Context.MODE_PRIVATE; this file name must match wherever else the flag and the
		// credentials are read.
		final SharedPreferences getpw = getSharedPreferences("MatKhauTalaPhuc", 0);
		final CheckBox checkBoxShowQuickGuide = (CheckBox) quickguide_dialog.findViewById(R.id.checkBoxShowQuickGuide);
		// The stored flag is 0 when the guide is shown and 1 when it is hidden; a missing key
		// reads as 0, so the box starts checked on first use.
		int dontshowswipescreen = getpw.getInt("dontshowswipescreen", 0);
		final SharedPreferences.Editor editor = getpw.edit();

		if (dontshowswipescreen == 0)
			checkBoxShowQuickGuide.setChecked(true);
		else
			checkBoxShowQuickGuide.setChecked(false);

		// Every toggle commits at once, so the choice is saved even if the dialog closes without
		// OK; the OK button has no listener and only closes the dialog.
		checkBoxShowQuickGuide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (checkBoxShowQuickGuide.isChecked()) {
					editor.putInt("dontshowswipescreen", 0);
					editor.commit();
				} else {
					editor.putInt("dontshowswipescreen", 1);
					editor.commit();
				}
			}
		});

		AlertDialog.Builder builder = new AlertDialog.Builder(Setting_Application_Activity.this)
				.setView(quickguide_dialog).setTitle(getString(R.string.show_quick_guide))
				.setPositiveButton(getString(R.string.ok), null);
		builder.create().show();
	}

	private void DialogAboutApplication() {

		View view_about_application = LayoutInflater.from(Setting_Application_Activity.this)
				.inflate(R.layout.dialog_about_application, null);
		new AlertDialog.Builder(Setting_Application_Activity.this).setView(view_about_application)
				.setTitle(getString(R.string.about))
				.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	/**
	 * Each failed check shows an information dialog whose OK button calls this method again, which
	 * builds a fresh view with empty fields, so the prompt repeats until the input is valid or
	 * Cancel is pressed.
	 */
	public void LoginAccountDialog() {

		View changeUserPassView = LayoutInflater.from(Setting_Application_Activity.this)
				.inflate(R.layout.changeuserpasswordscreen, null);
		final EditText new_us = (EditText) changeUserPassView.findViewById(R.id.new_username);
		final EditText new_pa = (EditText) changeUserPassView.findViewById(R.id.new_password);
		final EditText confirm_pa = (EditText) changeUserPassView.findViewById(R.id.confirm_password);
		new AlertDialog.Builder(Setting_Application_Activity.this)
				.setTitle(getString(R.string.change_username_and_password)).setView(changeUserPassView)
				.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						String new_us_string = new_us.getText().toString();
						String new_pa_string = new_pa.getText().toString();
						String confirm_pa_string = confirm_pa.getText().toString();

						// Checked first: any empty field, for example a blank confirmation, leads
						// here.
						if (new_us_string.equals("") || new_pa_string.equals("") || confirm_pa_string.equals("")) {
							new AlertDialog.Builder(Setting_Application_Activity.this)
									.setTitle(getString(R.string.information))
									.setMessage(getString(R.string.empty_username_password))
									.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											LoginAccountDialog();
										}
									}).create().show();
						} else if (new_us_string.equals("") || new_pa_string.equals("") || confirm_pa_string.equals("")
								|| !confirm_pa_string.equals(new_pa_string)) {

							// Because empty fields are caught by the first test, only a password
							// mismatch reaches this branch, for example "abc" entered as the new
							// password and "abd" as the confirmation.
							confirm_pa.setText("");
							new_pa.setText("");
							new_pa.requestFocus();

							new AlertDialog.Builder(Setting_Application_Activity.this)
									.setTitle(getString(R.string.information))
									.setMessage(getString(R.string.re_type_password_did_not_match))
									.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											LoginAccountDialog();
										}
									}).create().show();

						} else {

							// Saves the name under "nguoidungmoi" and the password under
							// "matkhaunguoidungmoi"; commit writes synchronously, so the values
							// are stored before the toast appears.
							SharedPreferences newSharePref = getSharedPreferences("MatKhauTalaPhuc", 0);
							SharedPreferences.Editor editor = newSharePref.edit();
							editor.putString("nguoidungmoi", new_us.getText().toString());
							editor.putString("matkhaunguoidungmoi", new_pa.getText().toString());
							editor.commit();
							Toast.makeText(getBaseContext(),
									getString(R.string.change_username_and_password_done),
									Toast.LENGTH_SHORT).show();
						}
					}
				}).setNegativeButton(getString(R.string.cancel), null).create().show();
	}
}
