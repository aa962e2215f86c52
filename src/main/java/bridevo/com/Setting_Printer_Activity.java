package bridevo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import bridevo.com.adapter.SettingAdapter;
import bridevo.com.model.ItemSettingModel;

/**
 * Settings screen for the connected printer. The rows offered depend on Global.isPrinters1000. For
 * the other printer family, it polls the printer over UDP for its live parameters while the screen
 * is open.
 */
public class Setting_Printer_Activity extends Activity {

	private TextView tv_TitlePrinterSettings;
	private ListView lv_Printer_Settings;

	/**
	 * Static fields, so their values are shared by every instance of this screen.
	 */
	public static Boolean use_big_font = false;
	public static String str_date_format = "dd/mm/yy";
	public static String str_time_format = "h:mm tt";

	int ip_length;
	ProgressDialog get_real_parameter_process_dialog;
	int id_dialog;

	private List<ItemSettingModel> listItems;
	private SettingAdapter listviewAdapter;

	Boolean isMillimeterUnits; // millimeter units

	/**
	 * One-byte setting IDs. Each constant is kept as a char, so it can be placed directly into a
	 * command string.
	 */
	char CODER_NAME_ID = 0x01; // command ID for coder name

	char SPEED_ID = 0x04; // print speed
	char DENSITY_ID = 0x05; // print density
	char RESOLUTION_ID = 0x06; // print resolution

	char DELAY_BEFORE_ID = 0x07; // delay before printing
	char DELAY_AFTER_ID = 0x08; // delay after printing
	char PRINT_MODE_ID = 0x09; // print mode

	char REPEAT_TIME_ID = 0x0A; // repeat times
	char REPEAT_DELAY_ID = 0x0B; // repeat delay
	char CONTINUOUS_DELAY_ID = 0x0C; // continuous printing delay

	char PRINT_SIDE_ID = 0x0D; // print side id
	char ODD_OR_EVEN_ID = 0x0E; // odd or even number

	char AUTO_CHANGE_VALUE_ID = 0x0F; // auto change value

	char DIRECTION_ID = 0x11; // print direction
	char ROLL_OVER_HOUR_ID = 0x12;// roll over hour
	char SENSOR_ID = 0x13; // sensor
	char RANDOM_JET_ID = 0x14; // random jet
	char CARTRIDGE_TYPE_ID = 0x15; // cartridge
	char SYSTEM_CLOCK_ID = 0x16; // system clock
	char ROTATE_ID = 0x17; // rotate the print

	String index = "";
	int rotate_set_value = 5;

	int network_sate;

	int num_progress_fire_pulse;
	int num_progress_voltage;
	int speed_value_of_slider_bar;
	int voltage;
	String speed_status = "0";
	String command_print_speed = "";
	String command_delay_time = "";
	String command_insert_number = "";
	String command_select_sensor = "";
	String command_ramdom_firing = "";
	int item_date_format1 = 1;
	int item_date_format = 0;
	int item_time_format = 0;
	int resolution = 300;
	int delayTimeContinuous = 1;
	int repeat_times = 0;
	float max_print_speed = 0.0F;
	int counter_number_selected = 0;
	/**
	 * The ask thread increments this counter and the listen thread resets it to 0 on every packet,
	 * so both threads write it. Once it passes 5, polling stops and the exit dialog is shown.
	 */
	int time_out = 0; // request rounds without a reply from the printer

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_printer);

		tv_TitlePrinterSettings = (TextView) findViewById(R.id.tv_TitlePrinterSettings);
		lv_Printer_Settings = (ListView) findViewById(R.id.lv_Printer_Settings);

		Typeface font_type = Typeface.createFromAsset(getAssets(),
				Global.fontName);
		tv_TitlePrinterSettings.setTypeface(font_type);

		/**
		 * Prepare data to add into list view
		 */
		listItems = new ArrayList<ItemSettingModel>();
		// Each list index here must match the case number in the click switch below for the same
		// branch. Inserting or reordering a row means renumbering both places.
		if (Global.isPrinters1000) {
			// Add object setting item to listview
			listItems.add(0, new ItemSettingModel(R.drawable.ic_density,
					getString(R.string.setting_density)));
			listItems.add(1, new ItemSettingModel(R.drawable.ic_resolution,
					getString(R.string.setting_resolution)));
			listItems.add(2, new ItemSettingModel(R.drawable.ic_direction,
					getString(R.string.setting_print_direction)));
			listItems.add(3, new ItemSettingModel(R.drawable.ic_printmode,
					getString(R.string.setting_print_mode)));
			listItems.add(4, new ItemSettingModel(R.drawable.ic_font,
					getString(R.string.setting_font)));
			listItems.add(5, new ItemSettingModel(R.drawable.ic_shiftcode,
					getString(R.string.setting_shift_code)));
			listItems.add(6, new ItemSettingModel(R.drawable.ic_rolloverhour,
					getString(R.string.setting_roll_over_hour)));
			listItems.add(7, new ItemSettingModel(R.drawable.ic_counter,
					getString(R.string.setting_counter)));
			listItems.add(8, new ItemSettingModel(R.drawable.ic_speed,
					getString(R.string.setting_print_speed)));
			listItems.add(9, new ItemSettingModel(R.drawable.ic_printdelay,
					getString(R.string.setting_print_delay)));
			listItems.add(10, new ItemSettingModel(R.drawable.ic_printside,
					getString(R.string.setting_print_side)));

			listItems.add(11, new ItemSettingModel(R.drawable.ic_sensor,
					getString(R.string.setting_sensor)));
			listItems.add(12, new ItemSettingModel(R.drawable.ic_randomjet,
					getString(R.string.setting_random_jet)));
			listItems.add(13, new ItemSettingModel(R.drawable.ic_advanced,
					getString(R.string.setting_advanced_setting)));
		} else {
			// Add object setting item to listview
			listItems.add(0, new ItemSettingModel(R.drawable.ic_density,
					getString(R.string.setting_density)));
			listItems.add(1, new ItemSettingModel(R.drawable.ic_resolution,
					getString(R.string.setting_resolution)));
			listItems.add(2, new ItemSettingModel(R.drawable.ic_direction,
					getString(R.string.setting_print_direction)));
			listItems.add(3, new ItemSettingModel(R.drawable.ic_printmode,
					getString(R.string.setting_print_mode)));
			listItems.add(4, new ItemSettingModel(R.drawable.ic_rolloverhour,
					getString(R.string.setting_roll_over_hour)));
			listItems.add(5, new ItemSettingModel(R.drawable.ic_speed,
					getString(R.string.setting_print_speed)));
			listItems.add(6, new ItemSettingModel(R.drawable.ic_printdelay,
					getString(R.string.setting_print_delay)));
			listItems.add(7, new ItemSettingModel(R.drawable.ic_printside,
					getString(R.string.setting_print_side)));
			listItems.add(8, new ItemSettingModel(R.drawable.ic_sensor,
					getString(R.string.setting_sensor)));
			listItems.add(9, new ItemSettingModel(R.drawable.ic_randomjet,
					getString(R.string.setting_random_jet)));
			listItems.add(10, new ItemSettingModel(R.drawable.ic_ink_level,
					getString(R.string.setting_cartridge)));
			listItems.add(11, new ItemSettingModel(R.drawable.ic_system_clock,
					getString(R.string.setting_system_clock)));
			listItems.add(12, new ItemSettingModel(R.drawable.ic_units,
					getString(R.string.setting_unit)));
			listItems.add(13, new ItemSettingModel(R.drawable.ic_rotate,
					getString(R.string.setting_rotate)));
			listItems.add(14, new ItemSettingModel(R.drawable.ic_printer_name,
					getString(R.string.setting_coder_name)));
		}

		listviewAdapter = new SettingAdapter(getApplicationContext(), listItems);
		lv_Printer_Settings.setAdapter(listviewAdapter);

		// StrictMode policies
		int SDK_INT = android.os.Build.VERSION.SDK_INT;
		// StrictMode is only configured on SDK levels above 9. The VM policy uses penaltyDeath, so
		// a leaked SQLite object kills the process instead of only logging.
		if (SDK_INT > 9) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().detectLeakedSqlLiteObjects()
					.penaltyLog().penaltyDeath().build());
		}

		// socket use for asking status of printer
		try {
			// Binds local UDP port 8888 for the status requests and replies. If the port is
			// already bound, the SocketException is only logged and the static field keeps its
			// previous value.
			Information_Printer_Request.socket_request_information = new DatagramSocket(
					8888);
			Log.d(Global.LOG, "Open socket Information Class");

		} catch (SocketException e) {
			e.printStackTrace();
		}

		// Live parameters are only polled for printers that are not isPrinters1000. The 1500 ms is
		// the pause between requests.
		if (!Global.isPrinters1000) {
			// Get real parameters from printer
			RunGetRealParamtersThread(1500, true);
		}

		// Click listener
		lv_Printer_Settings.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows are dispatched by position, so each switch must stay in step with the list
				// built in onCreate for the same branch.
				if (Global.isPrinters1000) {

					switch (position) {
					case 0: // Density
						DensityLevelDialog();
						break;
					case 1: // Resolution
						ResolutionSettingDialog();
						break;
					case 2: // Direction
						PrintDirectionDialog();
						break;
					case 3: // Print mode
						if(Global.isPrinters1000){
							PrintMode1000Dialog();
						}else{
							PrintModeDialog();						
						}
						break;
					
					case 4: // Font selection 
						if(Global.isPrinters1000){
							FontSelectDialog();
						}else{
							Toast.makeText(getBaseContext(), Global.PRIVATE_LABLE_VJET1020 + " don't support this feature!", Toast.LENGTH_LONG).show();
						}
						
						break;
					case 5: // Shift code
						Intent i = new Intent(Setting_Printer_Activity.this, Shift_Code_Activity.class);
						startActivity(i);
						break;
					case 6: // Roll over hour
						RollOverHourDialog();
						break;
					case 7: //Counter setting
						CounterVjet1000();
						break;
					case 8: // print speed
						if(Global.isPrinters1000){
							PrintSpeed1000Dialog();
						}else{
							PrintSpeedDialog();
						}
						break;
					case 9: // Delay
						DelayTimeSettingDialog();
						break;
					case 10: // Print side panel
						PrintSideModeDialog();
						break;
					case 11: // Sensor
						SensorDialog();
						break;
					case 12: // Random jet
						RandomJetDialog();
						break;
					case 13: // Advanced setting
						AdvancedSettingDialog();
						break;
					}
				} else {
					switch (position) {
					case 0: // Density
						DensityLevelDialog();
						break;
					case 1: // Resolution
						ResolutionSettingDialog();
						break;
					case 2: // Direction
						PrintDirectionDialog();
						break;
					case 3: // Print mode
						if(Global.isPrinters1000){
							PrintMode1000Dialog();
						}else{
							PrintModeDialog();						
						}
						break;

					case 4: // Roll over hour
						RollOverHourDialog();
						break;
					case 5: // print speed
						if(Global.isPrinters1000){
							PrintSpeed1000Dialog();
						}else{
							PrintSpeedDialog();
						}
						break;
					case 6: // Delay
						DelayTimeSettingDialog();
						break;
					case 7: // Print side panel
						PrintSideModeDialog();
						break;
					case 8: // Sensor
						SensorDialog();
						break;
					case 9: // Random jet
						RandomJetDialog();
						break;
					case 10: // Cartridge type
						CartridgeSettingDialog();
						break;
					case 11: // System clock
						SystemClockDialog();
						break;
					case 12: // Units
						MeasurementUnitsDialog();
						break;
					case 13: // Rotate
						RotateSettingDialog();
						break;
					case 14: // Coder name
						SetCoderNameDialog();
						break;
					case 15: // Advanced setting
						AdvancedSettingDialog();
						break;
					}
				}

			}
		});

	}

	@Override
	protected void onStop() {
		super.onStop();

		Log.d(Global.LOG, "Setting Activity onStop()");

		// Clearing the flag ends both polling loops on their next check. The interrupt targets the
		// listener thread.
		if (!Global.isPrinters1000) {
			// stop the threads requesting printer information
			Global.turnOnThreadRequestStatusOfPrinter = false;
			Information_Printer_Request.listen_reply_information_thread
					.interrupt();

			Information_Printer_Request.listen_reply_information_thread
					.interrupt();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Closing the shared socket makes a receive blocked in the listener throw. The listener's
		// IOException handler then leaves its loop.
		Information_Printer_Request.socket_request_information.close();
	};

	@Override
	protected void onRestart() {
		super.onRestart();

		Log.d(Global.LOG, "on Restart");

		if (!Global.isPrinters1000) {
			// Get real parameters
			RunGetRealParamtersThread(1500, true);
		}
	}

	/**
	 * Starts one thread that keeps asking the printer for its status and one
	 * that listens for the replies.
	 */
	public void RunGetRealParamtersThread(final int delay_thread,
			boolean showRequestDialog) {
		// The progress dialog cannot be cancelled. It stays up until the first reply arrives, or
		// until the timeout dialog ends the screen.
		if (showRequestDialog) {
			get_real_parameter_process_dialog = ProgressDialog.show(this, "",
					getString(R.string.get_real_parameters_from_printer), true);
			get_real_parameter_process_dialog.setCancelable(false);
		}
		Global.turnOnThreadRequestStatusOfPrinter = true;

		// This handler is created on the calling thread, normally the UI thread. The worker
		// threads send it 0 for a reply and 1 for a failure, so that dialogs are only touched from
		// that thread.
		final Handler updateInterfaceHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0: // reply received
					get_real_parameter_process_dialog.dismiss();
					// The reply text is a '#'-separated list. Its fields are stored in reply_array
					// for the setting dialogs to read.
					Information_Printer_Request.reply_array = Information_Printer_Request.information_string_replay
							.split("#");
					break;
				case 1: // no reply, leave the settings screen
					// This check avoids building a dialog for an activity that is already
					// finishing.
					if (!isFinishing()) {
						Log.d(Global.LOG,
								"Time out of request status machine. Exit Setting Activity");
						new AlertDialog.Builder(Setting_Printer_Activity.this)
								.setTitle(getString(R.string.action_settings))
								.setCancelable(false)
								.setMessage(
										getString(R.string.cannot_get_status_of_machine_setting))
								.setPositiveButton(getString(R.string.ok),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												finish();
											}
										}).create().show();
					}
					break;
				default:
					break;
				}
			}
		};

		Runnable ask_runnable = new Runnable() {
			@Override
			public void run() {
				while (Global.turnOnThreadRequestStatusOfPrinter) {
					// The counter is incremented before each request and reset by the listener on
					// a reply. With a delay of 1500 ms, six rounds without a reply take about 6 ×
					// 1500 = 9000 ms before message 1 is sent.
					time_out++;
					Log.d(Global.LOG, "Send request ...");
					// select_p is reassigned before every request, so a change of
					// connecting_printer takes effect on the next round.
					Mylan_Main_Activity.select_p = Mylan_Main_Activity.connecting_printer;
					// If the request cannot be sent, polling stops at once instead of waiting for
					// the timeout.
					if (!Information_Printer_Request.ask_information2()) {
						Global.turnOnThreadRequestStatusOfPrinter = false;
						updateInterfaceHandler.sendEmptyMessage(1);
					}
					Information_Printer_Request.delay_thread(delay_thread);
					if (time_out > 5) {
						time_out = 0;
						Global.turnOnThreadRequestStatusOfPrinter = false;
						updateInterfaceHandler.sendEmptyMessage(1);
					}
				}
			}
		};
		Information_Printer_Request.ask_informatio_thread = new Thread(
				ask_runnable);
		Information_Printer_Request.ask_informatio_thread.start();

		Runnable listen_runnable = new Runnable() {
			@Override
			public void run() {
				while (Global.turnOnThreadRequestStatusOfPrinter) {
					// The 500 ms pause comes before each receive. The receive itself blocks until
					// a packet arrives or the socket is closed.
					Information_Printer_Request.delay_thread(500);
					Log.d(Global.LOG, "Waiting for printers reply ...");
					try {
						byte[] buf = new byte[1024];
						DatagramPacket packet_recv = new DatagramPacket(buf,
								buf.length);
						if (Information_Printer_Request.socket_request_information == null) {
							try {
								Information_Printer_Request.socket_request_information = new DatagramSocket();
								Information_Printer_Request.socket_request_information
										.receive(packet_recv);
							} catch (NullPointerException e) {
								Log.d(Global.LOG,
										"Printer controler, Server fail: "
												+ e.toString());
								return;
							}
						} else {
							Information_Printer_Request.socket_request_information
									.receive(packet_recv);
						}
						if (packet_recv != null) {
							// Any received packet counts as a reply and resets the no-reply
							// counter.
							time_out = 0;
							Information_Printer_Request.information_string_replay = new String(
									packet_recv.getData(), 0,
									packet_recv.getLength());
							Log.d(Global.LOG,
									"INFO"
											+ Information_Printer_Request.information_string_replay);
							// Message 0 is sent for every packet, so reply_array is refreshed with
							// each reply.
							updateInterfaceHandler.sendEmptyMessage(0);
						}
					} catch (IOException e) {
						// A closed socket or a receive error ends the listener for good. Calling
						// RunGetRealParamtersThread again starts a new one.
						break;
					}
				}
			}
		};
		Information_Printer_Request.listen_reply_information_thread = new Thread(
				listen_runnable);
		Information_Printer_Request.listen_reply_information_thread.start();
	}

	/**
	 * Overwrites ipconfig.txt in the application folder on external storage with just the given
	 * address. If the folder does not exist, a FileNotFoundException is logged.
	 */
	public void saveIpAddress(String ip_addr) {
		String sdcard = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/"
				+ Global.FOLDER_APPLICATION_NAME + "/ipconfig.txt";
		try {
			OutputStreamWriter writer = new OutputStreamWriter(
					new FileOutputStream(sdcard));
			writer.write(ip_addr);
			writer.close();
			Log.d("Samsung", "SAMSUNG : SAVE IP ADDRESS OK :) " + ip_addr);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.d("Samsung", "SAMSUNG : FILE NOT FOUND !", e);
			Mylan_Main_Activity
					.write_log("[Error] Can not find file \"ipconfig.txt\". Please try to reset application to create this file");
		} catch (IOException e) {
			e.printStackTrace();
			Log.d("Samsung", "SAMSUNG : WRITE TO FILE ERROR !");
		}
	}

	/**
	 * Sets network_sate to 1 when Wi-Fi is connected and 0 otherwise. Only in the 0 case is the
	 * user offered to turn Wi-Fi on.
	 */
	public void check_connection() {
		ConnectivityManager connector = (ConnectivityManager) getSystemService("connectivity");
		if (connector.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
			network_sate = 1;
		} else {
			network_sate = 0;
			new AlertDialog.Builder(this)
					.setTitle(
							"Network information                                               ")
					.setMessage(
							"Cannot connect with printer. Please check your internet connection.")
					.setNegativeButton("Cancel", null)
					.setPositiveButton("Turn on wifi",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									WifiManager wifi = (WifiManager) getSystemService("wifi");
									if (!wifi.isWifiEnabled()) {
										turnOnWifi();
									}
								}
							}).create().show();
		}
	}

	/**
	 * Only asks the system to enable Wi-Fi, which returns before Wi-Fi is actually up. The toast
	 * tells the user to wait.
	 */
	public void turnOnWifi() {
		WifiManager turn_on = (WifiManager) getSystemService("wifi");
		if (turn_on.isWifiEnabled()) {
			Toast.makeText(getBaseContext(), "Wifi already turn on.",
					Toast.LENGTH_SHORT).show();
		} else {
			turn_on.setWifiEnabled(true);
			Toast.makeText(getBaseContext(),
					"Wifi will turn on in few second.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	// Maps the slider position to the firing voltage (in tenths of a volt)
	public void set_view_voltage(int value, View v) {
		TextView firing_level = (TextView) v
				.findViewById(R.id.firing_voltage_level);
		switch (value) {
		case 0:
			voltage = 70;
			break;
		case 1:
			voltage = 72;
			break;
		case 2:
			voltage = 74;
			break;
		case 3:
			voltage = 76;
			break;
		case 4:
			voltage = 78;
			break;
		case 5:
			voltage = 80;
			break;
		case 6:
			voltage = 82;
			break;
		case 7:
			voltage = 84;
			break;
		case 8:
			voltage = 86;
			break;
		case 9:
			voltage = 88;
			break;
		case 10:
			voltage = 90;
			break;
		case 11:
			voltage = 92;
			break;
		case 12:
			voltage = 94;
			break;
		case 13:
			voltage = 96;
			break;
		case 14:
			voltage = 98;
			break;
		case 15:
			voltage = 100;
			break;
		case 16:
			voltage = 102;
			break;
		case 17:
			voltage = 104;
			break;
		case 18:
			voltage = 106;
			break;
		case 19:
			voltage = 108;
			break;
		case 21:
			voltage = 110;
			break;
		case 22:
			voltage = 112;
			break;
		case 23:
			voltage = 114;
			break;
		case 24:
			voltage = 116;
			break;
		case 25:
			voltage = 118;
			break;
		case 26:
			voltage = 120;
			break;
		// An unmatched slider value leaves voltage at its previous value, and that value is what
		// gets shown.
		default:
			break;
		}
		firing_level.setText(String.valueOf(voltage / 10.0F));
	}

	// Maps the slider position to the fire pulse width (in tenths)
	public void set_view_fire_pulse(int value, View v) {
		TextView fire_pulse_value = (TextView) v
				.findViewById(R.id.fire_pulse_width_value);
		switch (value) {
		case 0:
			fire_pulse = 15;
			break;
		case 1:
			fire_pulse = 17;
			break;
		case 2:
			fire_pulse = 19;
			break;
		case 3:
			fire_pulse = 21;
			break;
		case 4:
			fire_pulse = 23;
			break;
		case 5:
			fire_pulse = 25;
			break;
		case 6:
			fire_pulse = 27;
			break;
		// An unmatched value leaves fire_pulse unchanged. Before any matched call, that value is
		// the int default of 0.
		default:
			break;
		}
		fire_pulse_value.setText(String.valueOf(fire_pulse / 10.0F));
	}

	int delay_before_status;
	int delay_after_status;
	int logo_status;
	int number_status;
	String start_point_status;
	String reset_point_status;
	int fire_pulse;

	String command_insert_date = "";
	String command_insert_logo = "";
	String command_date_format = "";
	String command_time_format = "";

	String str_odd_even = "";
	String str_font_size = "";

}
