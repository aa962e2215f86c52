/*
 * Runs as a splash screen: it picks a layout by orientation and rewrites three login entries into
 * the PREFS_NAME preferences. It runs the app config setup when the stored appconfig_init flag is
 * "no" or missing. It then creates the app folder on external storage and copies logos and fonts
 * from assets. A background thread waits about 1.5 seconds, then opens either SwipePagerActivity
 * or Select_Model_Activity, depending on the stored dontshowswipescreen flag, and finishes.
 */
package bridevo.com;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Welcome_Screen_Activity extends Activity{
	public static final String PREFS_NAME = "MatKhauTalaPhuc";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*
		 * Determine the orientation of this device
		 */
		final Configuration config = getResources().getConfiguration();
		final int orientation = config.orientation;
		// Only landscape and portrait set a layout; any other orientation value leaves the
		// activity with no content view.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(R.layout.welcome_sreen);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
		  	  setContentView(R.layout.welcome_sreen_potrait);			
        }
		// These three keys are overwritten on every launch, so after this screen they always hold
		// these values.
		SharedPreferences setPw = getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor pwWrite = setPw.edit();
		pwWrite.putString("nguoidung", "Administrator"); //Ten dang Admin
		pwWrite.putString("nguoidung2", "administrator"); //Ten dang guest
		pwWrite.putString("matkhau", Global.PRIVATE_LOGIN_PASSWORD); //Mat khau
		pwWrite.commit();

		//For new app config
		Global global=new Global(getApplicationContext());
				Global.appConfigPref=getSharedPreferences(global.APP_CONFIG, 0);
				// The default "no" means a missing flag also triggers app_config_file_init, so a
				// first install runs it.
				if (Global.appConfigPref.getString("appconfig_init", "no").equals("no"))
					global.app_config_file_init();
				
		SharedPreferences getpw = getSharedPreferences(PREFS_NAME, 0);
		// Read before the thread starts and declared final so the anonymous thread can use it; the
		// default 0 sends a fresh install to the intro pager.
		final int dontshowswipescreen = getpw.getInt("dontshowswipescreen", 0);
		// Runs synchronously on the main thread before the timer thread starts, so any copying
		// time adds to the splash time.
		CreateDirectoryApplication();
		Thread welcome_thread = new Thread() {

		    @Override
		    public void run() {
		        int wait = 0;
		        try {
		            super.run();
		            
		             /*
		             * Use sleep() to pause processing for 1500 milliseconds.
		             */
		            
		    		while(wait<1500){
		    		    // Fifteen 100 ms sleeps make the 1500 ms wait.
		    		    sleep(100);
		    		    wait += 100;
		    		}
		        } catch (InterruptedException e) {
		            // Interrupted: move on to the next screen right away
		        } finally {
		        	// Navigation sits in finally, so it still happens if the wait is interrupted;
		        	// either branch finishes the splash so Back does not return to it.
		        	if (dontshowswipescreen == 0) {
		    			Intent i = new Intent(Welcome_Screen_Activity.this, SwipePagerActivity.class);
		    			startActivity(i);
		    			Welcome_Screen_Activity.this.finish();
					}  else {
						Intent i = new Intent(Welcome_Screen_Activity.this, Select_Model_Activity.class);
						startActivity(i);
						Welcome_Screen_Activity.this.finish();
					}
		        }
		    }
		  };

		  welcome_thread.start();
	}

	
	
	
	/**
	 * Builds <external storage>/FOLDER_APPLICATION_NAME/, creating it when missing, and fills it
	 * only if it then exists as a directory.
	 */
	public void CreateDirectoryApplication() {
		String path_folder_app;
		path_folder_app = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/"
				+ Global.FOLDER_APPLICATION_NAME
				+ "/";

		File dir = new File(path_folder_app);
		if (!dir.exists() || !dir.isDirectory())
			dir.mkdirs();

		if (dir.exists() && dir.isDirectory()) {
			// Create file by copy from asset to external storage
			AssetManager am = getAssets();
			// Create file logo
			File logo1 = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/"
					+ Global.FOLDER_APPLICATION_NAME
					+ "/logo_mylangroup.png");
			File logo2 = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/"
					+ Global.FOLDER_APPLICATION_NAME
					+ "/logo_vjetprinter.png");
			// Each logo is copied only when no file exists at its path, so an existing file is
			// never overwritten.
			if (!logo1.exists() || !logo1.isFile()) {
				try {
					InputStream is = am.open("logo_mylangroup.png");
					FileOutputStream fo = new FileOutputStream(
							Environment.getExternalStorageDirectory()
									.getAbsolutePath()
									+ "/"
									+ Global.FOLDER_APPLICATION_NAME
									+ "/"
									+ "logo_mylangroup.png");
					byte[] buffer;
					buffer = new byte[is.available()];
					int len;
					// The loop reads until -1, so the whole asset is written however many reads it
					// takes.
					while ((len = is.read(buffer)) != -1) {
						fo.write(buffer, 0, len);
					}
					fo.flush();
					fo.close();
					is.close();
				} catch (Exception e) {
					Toast.makeText(getBaseContext(), e.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
			if (!logo2.exists() || !logo2.isFile()) {
				try {
					InputStream is = am.open("logo_vjetprinter.png");
					FileOutputStream fo = new FileOutputStream(
							Environment.getExternalStorageDirectory()
									.getAbsolutePath()
									+ "/"
									+ Global.FOLDER_APPLICATION_NAME
									+ "/"
									+ "logo_vjetprinter.png");
					byte[] buffer;
					buffer = new byte[is.available()];
					int len;
					while ((len = is.read(buffer)) != -1) {
						fo.write(buffer, 0, len);
					}
					fo.close();
					is.close();
				} catch (Exception e) {
					Toast.makeText(getBaseContext(), e.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
			// Create folder fonts to contain fonts for printing
			String name_folder_font = "fonts";
			String path_folder_font = path_folder_app + name_folder_font;
			
			File dir_fonts = new File(path_folder_font);
			
			// Fonts are copied only when the fonts folder did not exist; an existing folder, even
			// an incomplete one, is left untouched.
			if (!dir_fonts.exists() || !dir_fonts.isDirectory()){
				dir_fonts.mkdirs();
				//Copy file fonts from assets to external storage
				CopyAssets(name_folder_font, path_folder_font);
			}
		}
	}
	/**
	 * @param folder_name assets folder whose files are copied
	 * @param folder_path folder's path to contain need-to-create files
	 * Copy file from assets to SDCard
	 */
	private void CopyAssets(String folder_name, String folder_path) {
		// Lists the files in the assets folder and copies each one to folder_path/filename; a
		// failure on one file is logged and the loop moves on to the next.
		AssetManager assetManager = getAssets();
		String[] files = null;
		try {
			files = assetManager.list(folder_name);
		} catch (IOException e) {
			Log.e("tag", e.getMessage());
		}
		for (String filename : files) {
			System.out.println("File name => " + filename);
			InputStream in = null;
			OutputStream out = null;
			try {
				in = assetManager.open(folder_name + "/" + filename);
				out = new FileOutputStream(folder_path + "/" + filename);
				copyFile(in, out);
				in.close();
				out.flush();
				out.close();
			} catch (Exception e) {
				Log.e("tag", e.getMessage());
			}

		}
	}

	/**
	 * Copies in 1024-byte chunks until end of stream; the caller opens and closes both streams.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
}
