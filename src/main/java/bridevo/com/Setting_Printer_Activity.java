/*
 * Presents the printer settings as a list and turns each entry into a dialog that sends the chosen
 * value to the printer as a short text command through Send_UDP_Command.send_message. For printers
 * where Global.isPrinters1000 is false, two background threads run while the screen is active: one
 * requests status through Information_Printer_Request, the other receives the UDP replies and
 * hands them to a UI-thread handler that splits them on '#' into
 * Information_Printer_Request.reply_array. Dialogs for that kind preselect current values by
 * indexing reply_array with the *_ID fields, while the isPrinters1000 kind takes them from values
 * saved through Global's appconfig file or from defaults. Listeners and buttons share state
 * through instance fields, and the counter command is built in one field across a chain of dialogs
 * that must run in order.
 */
package bridevo.com;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import bridevo.com.adapter.SettingAdapter;
import bridevo.com.model.ItemSettingModel;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;





/**
 * Most working values live in instance fields that a dialog's listeners write and its Set or OK
 * button reads later, so a dialog that opens again sees what the previous one left unless it
 * resets the field on entry. Printer-wide state lives in static fields of Global,
 * Information_Printer_Request and Mylan_Main_Activity, which other screens can also read and
 * change while this one is open.
 */
public class Setting_Printer_Activity extends Activity {

	private TextView tv_TitlePrinterSettings;
	private ListView lv_Printer_Settings;

	/**
	 * Public and static, so the value outlives this activity instance and is shared with every
	 * other class. FontSelectDialog sets it only after send_message reports success, so it tracks
	 * the last font command that went out and not merely the last box ticked.
	 */
	public static Boolean use_big_font = false;
	public static String str_date_format = "dd/mm/yy";
	public static String str_time_format = "h:mm tt";

	int ip_length;
	ProgressDialog get_real_parameter_process_dialog;
	int id_dialog;

	/**
	 * Filled once in onCreate. The item order is the contract with the click listener, which maps
	 * a tapped position to a dialog purely by index, so the two must be changed together.
	 */
	private List<ItemSettingModel> listItems;
	private SettingAdapter listviewAdapter;

	/**
	 * Written when MeasurementUnitsDialog opens, from the saved unit, and again on each tap of a
	 * list item; its OK button reads it to choose which unit command to send.
	 */
	Boolean isMillimeterUnits; // millimeter units

	/**
	 * Each *_ID below is an index into Information_Printer_Request.reply_array, the latest status
	 * reply split on '#'. A char used as an array index widens to int, so reply_array[DENSITY_ID]
	 * reads element 5. Direction, sensor, random jet, rotate, cartridge type and system clock only
	 * read their element after checking that the array has at least 24 entries; the other dialogs
	 * index it directly and assume a complete reply has arrived.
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

	/**
	 * Holds "Up" or "Down" as chosen in CounterVjet1000; it only labels the toast and log line
	 * written after the counter command is sent.
	 */
	String counter_direction = "";
	/**
	 * Value sent by RotateSettingDialog: 1 to 4 for the "others" choices, 5 for auto, 6 for lock.
	 * That dialog resets it to 5 on every opening before applying the printer's reported value.
	 */
	int rotate_set_value = 5;

	/**
	 * Set by check_connection: 1 when the Wi-Fi network is connected, otherwise 0.
	 */
	int network_sate;

	/**
	 * Seek bar positions of the fire pulse (0 to 8) and firing voltage (0 to 26) dialogs. They are
	 * fields rather than locals so the bar listener and the plus and minus buttons all move the
	 * same number.
	 */
	int num_progress_fire_pulse;
	int num_progress_voltage;
	/**
	 * Print speed for PrintSpeedDialog in tenths of the unit shown there, so 125 means 12.5 m/min
	 * or 12.5 ft/min depending on isMillimeterUnit.
	 */
	int speed_value_of_slider_bar;
	/**
	 * Firing voltage in tenths of a volt, written only by set_view_voltage and shown divided by
	 * 10.
	 */
	int voltage;
	/**
	 * Digits of the last speed label successfully sent from PrintSpeed1000Dialog with the decimal
	 * point removed, for example "769" for 76.9.
	 */
	String speed_status = "0";
	String command_print_speed = "";
	String command_delay_time = "";
	/**
	 * Counter command assembled piece by piece: CounterVjet1000 writes the prefix and direction
	 * digit, SettingFillZeroDialog appends the fill-zero digit and step, SettingInsertNumberDialog
	 * appends the two points and sends it.
	 */
	String command_insert_number = "";
	/**
	 * Sensor command chosen in SensorDialog; it is cleared after a successful send, so it holds
	 * text only between the choice and the send.
	 */
	String command_select_sensor = "";
	String command_ramdom_firing = "";
	int item_date_format1 = 1;
	int item_date_format = 0;
	int item_time_format = 0;
	/**
	 * Dots per inch chosen in ResolutionSettingDialog, one of 300, 150 or 100, starting at 300.
	 * PrintSpeed1000Dialog reads it together with the density level to choose the speed bar's
	 * range.
	 */
	int resolution = 300;
	/**
	 * Meaning depends on the mode in PrintMode1000Dialog: millimetres in continuous mode, units of
	 * 10 ms in sensor mode.
	 */
	int delayTimeContinuous = 1;
	/**
	 * Repeat count taken straight from the repeat bar's position in PrintMode1000Dialog.
	 */
	int repeat_times = 0;
	/**
	 * Highest print speed in m/min, computed in PrintSpeedDialog from the status resolution code
	 * and density. It stays set between openings, so a resolution code other than 4, 5 or 6 leaves
	 * the previous value, 0 the first time.
	 */
	float max_print_speed = 0.0F;
	int counter_number_selected = 0;
	int time_out = 0; // request rounds without a reply from the printer

	/**
	 * Builds the list for the printer kind, opens the status socket, starts polling for the
	 * non-1000 kind and routes list taps to the dialogs. The title font is loaded from the asset
	 * path in Global.fontName.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView has to run first, since findViewById below only finds views of the
		// inflated layout.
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
		// The 1000 kind gets 14 entries, including font, shift code, counter and advanced; the
		// other kind gets 15, including cartridge, system clock, units, rotate and coder name. The
		// explicit indices must count up from 0 with no gap, because List.add(index, element)
		// throws when the index is larger than the current size.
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

		// The adapter receives the application context rather than the activity, and the list is
		// shown as soon as it is set.
		listviewAdapter = new SettingAdapter(getApplicationContext(), listItems);
		lv_Printer_Settings.setAdapter(listviewAdapter);

		// StrictMode policies
		int SDK_INT = android.os.Build.VERSION.SDK_INT;
		// Policies apply to the whole process from here on. The thread policy logs disk reads,
		// disk writes and network use on this thread; the VM policy logs and then ends the process
		// when leaked SQLite objects are detected.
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
			// Binds local UDP port 8888; the listen thread in RunGetRealParamtersThread receives
			// status replies on this socket. If binding fails the exception is only printed, and
			// since the assignment never completes the static field keeps whatever it held before.
			Information_Printer_Request.socket_request_information = new DatagramSocket(
					8888);
			Log.d(Global.LOG, "Open socket Information Class");

		} catch (SocketException e) {
			e.printStackTrace();
		}

		// The 1000 kind is never polled here, so its dialogs preselect from saved appconfig values
		// or defaults instead of reply_array.
		if (!Global.isPrinters1000) {
			// Get real parameters from printer
			RunGetRealParamtersThread(1500, true);
		}

		// Click listener
		lv_Printer_Settings.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each position calls the dialog for the item added at the same index in onCreate
				// for the same printer kind; adding, removing or moving a list entry requires
				// moving the matching case.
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
						// Shift code opens its own activity instead of a dialog; this screen stays
						// underneath and returns when that one is closed.
						Intent i = new Intent(Setting_Printer_Activity.this, Shift_Code_Activity.class);
						startActivity(i);
						break;
					case 6: // Roll over hour
						RollOverHourDialog();
						break;
					case 7: //Counter setting
						// Starts the three-dialog counter chain that builds and finally sends
						// command_insert_number.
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
					// Positions 0 to 14 follow the 15 entries built for the non-1000 kind.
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
						// A successful coder name change ends with this activity finishing after
						// the user confirms the reset message.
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

		// Clearing the flag makes both polling loops end at their next check; the listen thread is
		// also interrupted because it may be waiting in its delay or in receive rather than at
		// that check.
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
		// Closing the shared socket after leaving makes a receive still waiting in the listen
		// thread fail with an IOException, which ends that loop through its catch branch.
		super.onBackPressed();
		Information_Printer_Request.socket_request_information.close();
	};

	@Override
	protected void onRestart() {
		// Polling stopped in onStop is started again with the blocking progress dialog, so
		// reply_array is refreshed from a new reply before the user can open a dialog.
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
		// The progress dialog cannot be cancelled, so the user waits until the handler dismisses
		// it on a reply or the timeout alert takes over.
		if (showRequestDialog) {
			get_real_parameter_process_dialog = ProgressDialog.show(this, "",
					getString(R.string.get_real_parameters_from_printer), true);
			get_real_parameter_process_dialog.setCancelable(false);
		}
		// Set before the threads start because both loops test it on entry and would end at once
		// if it were still false from onStop or SystemClockDialog.
		Global.turnOnThreadRequestStatusOfPrinter = true;

		// Created on the calling thread, the UI thread here, so handleMessage runs there and may
		// touch views; the background threads talk to it only through empty messages 0 and 1.
		final Handler updateInterfaceHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0: // reply received
					get_real_parameter_process_dialog.dismiss();
					// Every reply replaces reply_array with the fields of the newest datagram, so
					// a dialog opened later reads the latest status rather than the first one
					// received.
					Information_Printer_Request.reply_array = Information_Printer_Request.information_string_replay
							.split("#");
					break;
				case 1: // no reply, leave the settings screen
					// isFinishing keeps the alert from being shown on an activity that is already
					// closing; the alert's OK button ends the activity.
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
				// Each round bumps time_out, sends a request and sleeps delay_thread milliseconds;
				// the listen thread resets time_out to 0 on every reply. With the 1500 ms delay,
				// six rounds without a reply make time_out 6, which is more than 5, after about 9
				// seconds, and polling stops with message 1.
				while (Global.turnOnThreadRequestStatusOfPrinter) {
					time_out++;
					Log.d(Global.LOG, "Send request ...");
					Mylan_Main_Activity.select_p = Mylan_Main_Activity.connecting_printer;
					// A failed request stops polling at once and posts message 1, the same exit as
					// a timeout; the loop still sleeps one more time before its while test ends
					// it.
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
		// The threads are kept in static fields of Information_Printer_Request so onStop can reach
		// them; every call replaces both references with new threads.
		Information_Printer_Request.ask_informatio_thread = new Thread(
				ask_runnable);
		Information_Printer_Request.ask_informatio_thread.start();

		Runnable listen_runnable = new Runnable() {
			@Override
			public void run() {
				// Sleeps 500 ms before each receive; receive then blocks until a datagram arrives,
				// and each datagram resets time_out and posts message 0.
				while (Global.turnOnThreadRequestStatusOfPrinter) {
					Information_Printer_Request.delay_thread(500);
					Log.d(Global.LOG, "Waiting for printers reply ...");
					try {
						// A datagram longer than the 1024-byte buffer is cut to 1024 bytes by
						// DatagramSocket, so the reply string never exceeds that length.
						byte[] buf = new byte[1024];
						DatagramPacket packet_recv = new DatagramPacket(buf,
								buf.length);
						// When no socket was opened in onCreate, a socket on a port chosen by the
						// system is created here; a NullPointerException on this path is logged
						// and ends the thread.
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
						// Every receive that returns reaches this block. The reply is decoded with
						// the platform default charset over only the received length, not the
						// whole buffer, so bytes left from earlier datagrams are not included.
						if (packet_recv != null) {
							time_out = 0;
							Information_Printer_Request.information_string_replay = new String(
									packet_recv.getData(), 0,
									packet_recv.getLength());
							Log.d(Global.LOG,
									"INFO"
											+ Information_Printer_Request.information_string_replay);
							updateInterfaceHandler.sendEmptyMessage(0);
						}
					} catch (IOException e) {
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
	 * Overwrites ipconfig.txt in the application folder on external storage with the given text,
	 * using the platform default charset. A missing folder raises FileNotFoundException, which is
	 * logged and also written to the application log; other write errors are only logged.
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

	public void check_connection() {
		ConnectivityManager connector = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the Wi-Fi network state is checked, so mobile data does not count as connected.
		// When not connected, the dialog's positive button enables Wi-Fi only if it is currently
		// off, and Cancel does nothing.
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
									WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
									if (!wifi.isWifiEnabled()) {
										turnOnWifi();
									}
								}
							}).create().show();
		}
	}

	public void turnOnWifi() {
		WifiManager turn_on = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// setWifiEnabled only asks for the change, which is why the toast says it will happen in a
		// few seconds instead of confirming it.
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
		// Each step adds 2 tenths of a volt: voltage = 70 + 2 * value for value 0 to 26, so 5
		// gives 80, shown as "8.0", and 26 gives 122, shown as "12.2". Any other value keeps the
		// previous voltage. Float.toString yields 3 characters for steps 0 to 14 and 4 characters
		// from step 15 (10.0) up, and the firing voltage Set buttons rely on exactly those two
		// forms.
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
		case 20:
			voltage = 110;
			break;
		case 21:
			voltage = 112;
			break;
		case 22:
			voltage = 114;
			break;
		case 23:
			voltage = 116;
			break;
		case 24:
			voltage = 118;
			break;
		case 25:
			voltage = 120;
			break;
		case 26:
			voltage = 122;
			break;
		default:
			break;
		}
		firing_level.setText(String.valueOf(voltage / 10.0F));
	}

	// Maps the slider position to the fire pulse width (in tenths)
	public void set_view_fire_pulse(int value, View v) {
		// fire_pulse = 15 + 2 * value for value 0 to 8, so the label runs from "1.5" to "3.1";
		// step 3 gives 21, shown as "2.1". FirePusleDialog sends the digit before and after the
		// point. Values outside 0 to 8 keep the previous fire_pulse.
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
		case 7:
			fire_pulse = 29;
			break;
		case 8:
			fire_pulse = 31;
			break;
		default:
			break;
		}
		fire_pulse_value.setText(String.valueOf(fire_pulse / 10.0F));
	}

	/**
	 * Before and after delays last sent successfully from the 1000-kind branch of
	 * DelayTimeSettingDialog, in the units typed there.
	 */
	int delay_before_status;
	int delay_after_status;
	int logo_status;
	/**
	 * After a successful counter send, number_status becomes 1 and the two point strings keep the
	 * start and reset text the user typed.
	 */
	int number_status;
	String start_point_status;
	String reset_point_status;
	int fire_pulse;

	String command_insert_date = "";
	String command_insert_logo = "";
	String command_date_format = "";
	String command_time_format = "";

	String str_odd_even = "";
	/**
	 * Font command last built by FontSelectDialog; its OK handler compares this exact string to
	 * decide which toast and log line to write.
	 */
	String str_font_size = "";


	//**************************************** DENSITY LEVEL  ******************************************/	

	/**
	 * Function for setting printer density level
	 */
	public void DensityLevelDialog() {
		// The bar is 0-based while the label and the command are 1-based: a reply value "2" puts
		// the bar at 2, shows "3", and Set sends "^1B01CS3". On the 1000 kind the bar starts where
		// the layout places it, since no reply is read.
		AlertDialog.Builder alert_bold_level;
		View bold_level_dialog_view = LayoutInflater.from(Setting_Printer_Activity.this).inflate(R.layout.bold_level,null);	
		final SeekBar bold_level_bar = (SeekBar) bold_level_dialog_view.findViewById(R.id.bold_level_bar);
		final TextView bold_level_index = (TextView) bold_level_dialog_view.findViewById(R.id.bold_level);
		if (!Global.isPrinters1000) {
			// Precondition for the non-1000 kind: a reply with at least six fields has been
			// received and its density field is a number, otherwise Integer.valueOf throws.
			if (Information_Printer_Request.reply_array[DENSITY_ID] != null) {
				bold_level_index.setText(String.valueOf((Integer.valueOf((Information_Printer_Request.reply_array[DENSITY_ID]))) + 1));
				bold_level_bar.setProgress(Integer.valueOf(Information_Printer_Request.reply_array[DENSITY_ID]));
			}
		}
		bold_level_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {}

			public void onStartTrackingTouch(SeekBar seekBar) {	}

			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				// The label follows the bar as it moves; the Set button reads the label, not the
				// bar, so the label must stay the 1-based number.
				bold_level_index.setText(String.valueOf(progress+1));
			}
		});	
		alert_bold_level = new AlertDialog.Builder(Setting_Printer_Activity.this);
		alert_bold_level.setTitle(getString(R.string.density_level) + "                                                                                 ").setView(bold_level_dialog_view)
			.setPositiveButton(getString(R.string.set), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,	int which) {
				String command_bold_level = "^1B01CS" + bold_level_index.getText().toString() + "\n";
				
				boolean result = true;
				// A false result from send_message opens WarningConnectDialog and nothing is
				// stored or saved.
				result = Send_UDP_Command.send_message(command_bold_level);
				if (result == false)
					WarningConnectDialog();	
				else{
					// On success the 1-based level goes into Mylan_Main_Activity.bold_status,
					// which PrintSpeed1000Dialog uses to pick its speed range, and is also saved
					// under "density".
					Mylan_Main_Activity.bold_status	= Integer	.valueOf(bold_level_index.getText() .toString());						
					Toast.makeText(Setting_Printer_Activity.this.getBaseContext(),getString(R.string.density_level_set_to)+ bold_level_index.getText().toString(), Toast.LENGTH_SHORT).show();
					Mylan_Main_Activity.write_log("Density level set to : "	+ bold_level_index.getText().toString());
					Global global = new Global(getApplicationContext());
					global.save_value_to_appconfig_file("density",bold_level_index.getText().toString());
				}
				}
		});			
		alert_bold_level
				.setNegativeButton(getString(R.string.cancel), null).create()
				.show();		
	}
	//**************************************** RESOLUTION SETTING  ******************************************/

	
	/**
	 * Function for setting resolution
	 */
	public void ResolutionSettingDialog()
	{
		// Preselects the current resolution and on OK sends the one in the resolution field. The
		// 1000 kind sends resolution / 10, so 150 dpi becomes "^1O01CS15"; the other kind sends
		// code 5, 6 or 7 for 300, 150 or 100 dpi. Both save the dpi under "resolution".
		final CharSequence[] resolution_item = {"300x300 dpi", "300x150 dpi", "300x100 dpi"};
		final Global global =  new Global(Setting_Printer_Activity.this.getApplicationContext());		
		// Read before the branches because both the 1000 path and the exception fallback of the
		// other path use the saved value.
		String resolution_string = global.read_value_from_appconfig_file("resolution");
		int resolution_selected = 0;
		if(!Global.isPrinters1000)
		{
			// Status codes "4", "5" and "6" mean 300, 150 and 100 dpi. Any exception here, for
			// example a null or absent field, falls back to the saved "resolution" value; an
			// unknown code leaves the first item selected and the field unchanged.
			try
			{
				String resolution1 = Information_Printer_Request.reply_array[RESOLUTION_ID];
				if (resolution1.equals("6")) {
					resolution_selected = 2;					
					resolution = 100;
				} else if (resolution1.equals("5")) {
					resolution_selected = 1;					
					resolution = 150;
				} else if (resolution1.equals("4")) {
					resolution_selected = 0;
					resolution = 300;
				}	
			}
			catch(Exception e)
			{
				e.printStackTrace();
				if (resolution_string.equals("300")) {
					resolution_selected = 0;
					resolution = 300;
				}
				else if (resolution_string.equals("150")) {
					resolution_selected = 1;
					resolution = 150;
				}
				else if (resolution_string.equals("100")) {
					resolution_selected = 2;
					resolution = 100;
				}			
			}
		}
		else
		{
			if (resolution_string.equals("300")) {
				resolution_selected = 0;
				resolution = 300;
			}
			else if (resolution_string.equals("150")) {
				resolution_selected = 1;
				resolution = 150;
			}
			else if (resolution_string.equals("100")) {
				resolution_selected = 2;
				resolution = 100;
			}
		}
		
		// The resolution field is updated from the printer reply or the saved config, and when
		// the user picks an item; if none of these happens the OK button sends whatever the field
		// already holds, 300 by default.
		new AlertDialog.Builder(Setting_Printer_Activity.this)
        .setTitle(getString(R.string.select_resolution))
        .setSingleChoiceItems(resolution_item, resolution_selected, new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int item) {
        		if(item==0)		resolution = 300;
        		else if(item==1)	resolution = 150;
        		else if(item==2)	resolution = 100;
        	}
        	})
        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int which) {
        		// Only this branch acts on the send result. In the other branch the toast, log
        		// line and save follow the send without looking at what send_message returned.
        		if(Global.isPrinters1000) {
        			boolean result = Send_UDP_Command.send_message("^1O01CS" + String.valueOf(resolution/10) + "\n");
                	if(result==false)	WarningConnectDialog();
                	else
        			{
        				Toast.makeText(Setting_Printer_Activity.this.getBaseContext(),getString(R.string.set_resolution)+ String.valueOf(resolution) + " "+getString(R.string.done), Toast.LENGTH_SHORT).show();
        				Mylan_Main_Activity.write_log("Set resolution = "+String.valueOf(resolution) + " done. ");
        				global.save_value_to_appconfig_file("resolution", String.valueOf(resolution));
        			}
        		}
        		else
        		{
                	if (resolution == 300)
                		Send_UDP_Command.send_message("^1O01CS5\n");                		
                	else if(resolution ==150)
                		Send_UDP_Command.send_message("^1O01CS6\n");
                	else if(resolution ==100)
                		Send_UDP_Command.send_message("^1O01CS7\n");
                	Toast.makeText(Setting_Printer_Activity.this.getBaseContext(),getString(R.string.set_resolution) + String.valueOf(resolution)+ " dpi", Toast.LENGTH_SHORT).show();
    				Mylan_Main_Activity.write_log("Set resolution = "+String.valueOf(resolution) + " dpi");
    				global.save_value_to_appconfig_file("resolution", String.valueOf(resolution));
        		}
        	}
    		})
		.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {}
		}).create().show();		
		
	}
	
	//**************************************** PRINT DIRECTION ******************************************/
	
	/**
	 * Function for setting print direction
	 */
	public void PrintDirectionDialog()
	{
		AlertDialog.Builder print_direction_set_dialog;		
		View diection_dialog = LayoutInflater.from(Setting_Printer_Activity.this).inflate(R.layout.print_direction_layout,null);
		// get the four direction layouts of the dialog
		final LinearLayout l2r 	= (LinearLayout) diection_dialog.findViewById(R.id.left_to_right);
		final LinearLayout r2l 	= (LinearLayout) diection_dialog.findViewById(R.id.right_to_left);
		final LinearLayout l2ri = (LinearLayout) diection_dialog.findViewById(R.id.left_to_right_invert);
		final LinearLayout r2li = (LinearLayout) diection_dialog.findViewById(R.id.right_to_left_invert);		
		
		
		// Initial colours: every row unhighlighted, alternating gray and gray_strong; the code
		// below then highlights the current direction in blue_message.
		l2r.	setBackgroundResource(R.color.gray);
		r2l.	setBackgroundResource(R.color.gray_strong);
		l2ri.setBackgroundResource(R.color.gray);
		r2li.setBackgroundResource(R.color.gray_strong);
		String direction_value = null;
		// The 1000 kind always opens with left-to-right highlighted; the other kind reads
		// DIRECTION_ID only when the reply has at least 24 fields and otherwise leaves all four
		// rows unhighlighted.
		if (Global.isPrinters1000) {
			direction_value = "0";						
		}
		else if (Information_Printer_Request.reply_array.length >= 24 )
		{
			direction_value = Information_Printer_Request.reply_array[DIRECTION_ID];
		}
		
		if (direction_value!=null)
		{
			// Codes outside 0 to 3 match no case and leave the initial colours; a non-numeric
			// field would make Integer.valueOf throw.
			switch (Integer.valueOf(direction_value))
			{
				case 0: //left_to_right
					l2r.	setBackgroundResource(R.color.blue_message);
					r2l.	setBackgroundResource(R.color.gray_strong);
					l2ri.setBackgroundResource(R.color.gray);
					r2li.setBackgroundResource(R.color.gray_strong);
					break;
				
				case 1: //right_to_left
					l2r.	setBackgroundResource(R.color.gray);
					r2l.	setBackgroundResource(R.color.blue_message);
					l2ri.setBackgroundResource(R.color.gray);
					r2li.setBackgroundResource(R.color.gray_strong);
					break;
				case 2: //left_to_right invert
					l2r.	setBackgroundResource(R.color.gray);
					r2l.	setBackgroundResource(R.color.gray_strong);
					l2ri.setBackgroundResource(R.color.blue_message);
					r2li.setBackgroundResource(R.color.gray_strong);
					break;
				case 3: //right to left invert
					l2r.	setBackgroundResource(R.color.gray);
					r2l.	setBackgroundResource(R.color.gray_strong);
					l2ri.setBackgroundResource(R.color.gray);
					r2li.setBackgroundResource(R.color.blue_message);
					break;
			}
		}
		// set the action when the layout 1 is clicked
		l2r.setOnClickListener(new View.OnClickListener() {
			// Each row sends its direction code 0 to 3 at once when tapped, so the dialog has no
			// Set button, only Cancel. The highlight is changed before the send and stays even if
			// the send fails and the warning appears.
			public void onClick(View v) {
				l2r.	setBackgroundResource(R.color.blue_message);
				r2l.	setBackgroundResource(R.color.gray_strong);
				l2ri.setBackgroundResource(R.color.gray);
				r2li.setBackgroundResource(R.color.gray_strong);
				boolean result = Send_UDP_Command.send_message("^1V01CS0\n");
				if(result==false)		WarningConnectDialog();
				else
				{
					Toast.makeText(Setting_Printer_Activity.this.getBaseContext(), getString(R.string.set_direction_left_to_right), Toast.LENGTH_SHORT).show();
					Mylan_Main_Activity.write_log("Set direction Left to right!");
				}			
			}
		});
		r2l.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				r2l.	setBackgroundResource(R.color.blue_message);
				l2r.	setBackgroundResource(R.color.gray);
				l2ri.setBackgroundResource(R.color.gray);
				r2li.setBackgroundResource(R.color.gray_strong);
				boolean result = Send_UDP_Command.send_message("^1V01CS1\n");
				if(result==false)		WarningConnectDialog();
				else
				{
					Toast.makeText(Setting_Printer_Activity.this.getBaseContext(), getString(R.string.set_direction_right_to_left), Toast.LENGTH_SHORT).show();
					Mylan_Main_Activity.write_log("Set direction Right to left!");
				}	
			}
		});
		l2ri.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				l2ri.setBackgroundResource(R.color.blue_message);
				l2r.	setBackgroundResource(R.color.gray);
				r2l.	setBackgroundResource(R.color.gray_strong);
				r2li.setBackgroundResource(R.color.gray_strong);
				boolean result = Send_UDP_Command.send_message("^1V01CS2\n");
				if(result == false) WarningConnectDialog();
				else
				{
					Toast.makeText(Setting_Printer_Activity.this.getBaseContext(), getString(R.string.set_direction_left_to_right_invert), Toast.LENGTH_SHORT).show();
					Mylan_Main_Activity.write_log("Set direction Left to right invert!");
				}	
			}
		});
		r2li.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				r2li.setBackgroundResource(R.color.blue_message);
				l2r.	setBackgroundResource(R.color.gray);
				r2l.	setBackgroundResource(R.color.gray_strong);
				l2ri.setBackgroundResource(R.color.gray);
				boolean result = Send_UDP_Command.send_message("^1V01CS3\n");
				if(result==false)	WarningConnectDialog();
				else
				{
					Toast.makeText(Setting_Printer_Activity.this.getBaseContext(), getString(R.string.set_direction_right_to_left_invert), Toast.LENGTH_SHORT).show();
					Mylan_Main_Activity.write_log("Set direction Right to left invert!");
				}	
			}
		});
		
		print_direction_set_dialog = new AlertDialog.Builder(Setting_Printer_Activity.this);
		print_direction_set_dialog.setTitle(getString(R.string.print_direction) + "                         \t\t\t\t\t    ").setView(diection_dialog)
		.setNegativeButton(getString(R.string.cancel),null).create().show();		
	}
	
	/**
	 * Dialog for print mode. (For 1000 series printer)
	 * There are two options, continuous and sensor paper.
	 * if choose sensor paper, the repeat times bar is shown
	 * next to the delay time bar.
	 */
	public void PrintMode1000Dialog() {
		// The checkbox chooses sensor mode when checked; the delay bar's meaning, range and
		// command format all depend on it, and toggling resets the bar to its first step.
		final View print_mode_view = LayoutInflater.from(Setting_Printer_Activity.this).inflate(R.layout.print_mode,null);
		final TextView delay_time_label = (TextView) print_mode_view.findViewById(R.id.delay_time_continuousMode_label);
		final CheckBox select_mode = (CheckBox) print_mode_view.findViewById(R.id.select_print_mode);
		final SeekBar delay_time_bar = (SeekBar) print_mode_view.findViewById(R.id.seek_bar_delayTime_contMode);
		final SeekBar repeat_bar = (SeekBar) print_mode_view.findViewById(R.id.repeat_times_bar);
		final TextView repeat_label = (TextView) print_mode_view.findViewById(R.id.repeat_time_label);		
		// The dialog opens as its views show it: continuous mode, 50 mm, no repeat.
		delayTimeContinuous = 50;
		repeat_times = 0;
		
		delay_time_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				// Position 0 counts as 1, so the smallest delay is 2 * 1 + 48 = 50 mm in
				// continuous mode and 1 (10 ms) in sensor mode. With the maximum of 76 set when
				// continuous mode is chosen, continuous mode tops out at 2 * 76 + 48 = 200 mm;
				// with 300 in sensor mode the label reaches 3000 ms.
				if (progress == 0) progress = 1;
				if (select_mode.isChecked() == false) {
					delayTimeContinuous = 2*progress + 48;
					delay_time_label.setText(getString(R.string.delay_time) + String.valueOf(delayTimeContinuous) + " mm");
				}
				else {
					delayTimeContinuous = progress;
					delay_time_label.setText(getString(R.string.delay_time) + String.valueOf(delayTimeContinuous*10) + " mS");
				}
			}
		});
		
		repeat_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {			

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}			

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {  }		

			@Override	
			public void onProgressChanged(SeekBar seekBar, int progress,	boolean fromUser) {
				// The repeat count is used as plain digits, without padding, in the sensor
				// command.
				repeat_times = progress ;
				repeat_label.setText(getString(R.string.repeat_times_text) + String.valueOf(progress));
			}
		});
		
		select_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Both branches assign delayTimeContinuous themselves because setProgress(0) only
				// calls the bar listener when the position actually changes.
				if (select_mode.isChecked()) {
					delayTimeContinuous = 1;
					repeat_bar.setVisibility(View.VISIBLE);
					repeat_label.setVisibility(View.VISIBLE);
					delay_time_bar.setMax(300);
					delay_time_bar.setProgress(0);
					delay_time_label.setText(getString(R.string.delay_time) + "10 mS");					
				}
				else {
					delayTimeContinuous = 50;
					repeat_bar.setVisibility(View.INVISIBLE);
					repeat_label.setVisibility(View.INVISIBLE);
					delay_time_bar.setMax(76);
					delay_time_bar.setProgress(0);
					delay_time_label.setText(getString(R.string.delay_time) + "50 mm");
				}				
			}
		});
		new AlertDialog.Builder(Setting_Printer_Activity.this)
		.setTitle(getString(R.string.print_mode) + "                        \t\t\t\t\t    ")
		.setPositiveButton(getString(R.string.set),	new DialogInterface.OnClickListener() {			
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String command = "";				
				// Sensor command: "^1W01CS0", the repeat count as plain digits, then the delay in
				// 10 ms units padded to three digits; repeat 3 with 250 ms (25) gives
				// "^1W01CS03025".
				if (select_mode.isChecked()) {
					command = "^1W01CS0" + String.valueOf(repeat_times);
					String time = String.valueOf(delayTimeContinuous);
					if(time.length()==1)
						time = "00"+time;
					else if(time.length()==2)
						time = "0"+time;
					command = command + time;
					command = command + "\n";
					boolean result = Send_UDP_Command.send_message(command);
					if(result==false) WarningConnectDialog();
					else
						Toast.makeText(Setting_Printer_Activity.this.getBaseContext(), getString(R.string.print_mode_sensor), Toast.LENGTH_SHORT).show();
				}
				else 
				{
					// Continuous command: "^1W01CS11" then the delay in millimetres as three
					// digits. The delay is at least 50, so only values below 100 need one leading
					// zero: 50 gives "^1W01CS11050", 200 gives "^1W01CS11200".
					command = "^1W01CS11";
					if (delayTimeContinuous < 100 ) 
						command = command + "0" + String.valueOf(delayTimeContinuous) + "\n";
					else
						command = command + String.valueOf(delayTimeContinuous) + "\n";				
					boolean result = Send_UDP_Command.send_message(command);
					if (result == false)	WarningConnectDialog();
					else Toast.makeText(Setting_Printer_Activity.this.getBaseContext(), getString(R.string.print_mode_continuous), Toast.LENGTH_SHORT).show();
				}	
					
			}
		})
		.setNegativeButton(getString(R.string.cancel), null)
		.setView(print_mode_view).create().show();
		
	}
	


	/**
	 * Print mode for the non-1000 kind: reply field PRINT_MODE_ID "0" means sensor mode with a
	 * repeat count, "1" means continuous mode, and any other value leaves the fields as the layout
	 * has them. Delays arrive in inches and are shown in whole millimetres when isMillimeterUnit
	 * is true, dividing by 0.03937 and rounding, so "1.97" shows as "50".
	 */
	public void PrintModeDialog() {
			View print_mode_view_vjet1020 = LayoutInflater.from(Setting_Printer_Activity.this)
						.inflate(R.layout.print_mode_vjet1020, null);
				final Global global_print = new Global(getApplicationContext());
				final CheckBox sensor_checkbox = (CheckBox) print_mode_view_vjet1020
						.findViewById(R.id.use_sensor_checkbox);
				final EditText delay_time_vjet1020 = (EditText) print_mode_view_vjet1020
						.findViewById(R.id.delay_time_edittext); 
				TextView delay_time_label_vjet1020 = (TextView) print_mode_view_vjet1020
						.findViewById(R.id.delay_time_label); 
				final EditText repeat_time_vjet1020 = (EditText) print_mode_view_vjet1020
						.findViewById(R.id.repeat_time_edittext); 
				if (Information_Printer_Request.reply_array[PRINT_MODE_ID].equals("0")) {
					// Sensor mode enables the repeat field and shows the repeat delay
					// (REPEAT_DELAY_ID) and repeat count (REPEAT_TIME_ID) from the reply.
					sensor_checkbox.setChecked(true);
					repeat_time_vjet1020.setEnabled(true);
					repeat_time_vjet1020.setHint("");
					if(global_print.isMillimeterUnit()){
						delay_time_label_vjet1020.setText(getString(R.string.delay_mm));
						float delay = Float.valueOf(Information_Printer_Request.reply_array[REPEAT_DELAY_ID]);
						delay_time_vjet1020.setText(String.format(Locale.ENGLISH,"%.0f",delay/0.03937));
					}else{
						delay_time_label_vjet1020.setText(getString(R.string.delay_inch));
						delay_time_vjet1020.setText(Information_Printer_Request.reply_array[REPEAT_DELAY_ID]);
					}
					repeat_time_vjet1020.setText(Information_Printer_Request.reply_array[REPEAT_TIME_ID]);
				} else if (Information_Printer_Request.reply_array[PRINT_MODE_ID].equals("1")) {
					// Continuous mode disables the repeat field and shows CONTINUOUS_DELAY_ID
					// instead of the repeat delay.
					sensor_checkbox.setChecked(false);
					repeat_time_vjet1020.setEnabled(false);
					repeat_time_vjet1020.setHint(getString(R.string.disable));
					if(global_print.isMillimeterUnit()){
						delay_time_label_vjet1020.setText(getString(R.string.delay_mm));
						float delay = Float.valueOf(Information_Printer_Request.reply_array[CONTINUOUS_DELAY_ID]);
						delay_time_vjet1020.setText(String.format(Locale.ENGLISH,"%.0f", delay/0.03937));
					}else{
						delay_time_label_vjet1020.setText(getString(R.string.delay_inch));
						delay_time_vjet1020.setText(Information_Printer_Request.reply_array[CONTINUOUS_DELAY_ID]);
					}
				}
				// Unchecking clears and disables the repeat field, since the continuous command
				// carries no repeat count.
				sensor_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (sensor_checkbox.isChecked()) {
							repeat_time_vjet1020.setEnabled(true);
							repeat_time_vjet1020.setHint("");
						} else {
							repeat_time_vjet1020.setEnabled(false);
							repeat_time_vjet1020.setHint(getString(R.string.disable));
							repeat_time_vjet1020.setText("");
						}
					}
				});
				new AlertDialog.Builder(Setting_Printer_Activity.this)
						.setTitle(getString(R.string.print_mode) + "                        \t\t\t\t\t    ")
						.setView(print_mode_view_vjet1020)
						.setPositiveButton(getString(R.string.set),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Continuous mode: the delay is sent in hundredths of an
										// inch after "^1W01CS1000", formatted by padding_5_zeros
										// and ended by a newline.
										if (!sensor_checkbox.isChecked()) {
											if (delay_time_vjet1020.getText().toString().equals("")) {
												PrintModeWarningDialog();
											} else {
												String command = "^1W01CS1000";
												if(global_print.isMillimeterUnit()){
													int delaytime_value = delay_time_vjet1020.getText().toString().matches("\\d+") ? Integer.valueOf(delay_time_vjet1020.getText().toString()) : 0;
													// Only whole millimetres from 10 to 10000 are
													// accepted; a non-integer string such as "12.5"
													// counts as 0 and gets the warning.
													if((delaytime_value>=10)&&(delaytime_value<=10000)&&(delaytime_value!=0)){
														// Millimetres become hundredths of an inch and are
														// truncated: 50 mm gives 50 * 0.03937 * 100 =
														// 196.85, sent as 196.
														int delay_in_inches = (int) (Integer.valueOf(delay_time_vjet1020.getText().toString())*0.03937*100);
														command +=  global_print.padding_5_zeros(String.valueOf(delay_in_inches)) + "\n";	
													}else{
														PrintModeWarningDialog();
														return;
													}

												}else{
													// Inch input may have decimals; the accepted range
													// 0.3937 to 393.7 inches matches 10 to 10000 mm. A
													// lone "." counts as 0 and is refused, and 1.5
													// inches becomes 150 hundredths.
													float delaytime_value = delay_time_vjet1020.getText().toString().equals(".") ? 0 : Float.valueOf(delay_time_vjet1020.getText().toString());
													if((delaytime_value>=0.3937)&&(delaytime_value<=393.7)&&(delaytime_value!=0)){
														// inch values may have decimals, so use the parsed float
														int delay_in_inches = (int) (delaytime_value*100);
														command +=  global_print.padding_5_zeros(String.valueOf(delay_in_inches)) + "\n";	
													}else{
														PrintModeWarningDialog();
														return;
													}
												}
												Send_UDP_Command.send_message(command);
												// Saved as "0#delay#repeat" for continuous mode and
												// "1#delay#repeat" for sensor mode, with the delay
												// as typed in the current unit. PrintSideModeDialog
												// reads and writes the same "print_mode" key with
												// its own field layout.
												global_print.save_value_to_appconfig_file("print_mode", "0" + "#" + delay_time_vjet1020.getText().toString() + "#"  +  repeat_time_vjet1020.getText().toString());
											}


										} else {
											// Sensor mode needs both fields filled. The repeat
											// count goes through padding_3_zeros and must be 0 to
											// 100; the delay follows the same unit rules and
											// conversion as continuous mode.
											if (delay_time_vjet1020.getText().toString()
													.length() != 0
													&& (repeat_time_vjet1020
															.getText().toString()
															.length() != 0)) {
												String command = "^1W01CS0";
												command += global_print
														.padding_3_zeros(repeat_time_vjet1020
																.getText()
																.toString());
												int repeat_value = Integer.valueOf(repeat_time_vjet1020.getText().toString());
												if(global_print.isMillimeterUnit()){
													int delaytime_value = delay_time_vjet1020.getText().toString().matches("\\d+") ? Integer.valueOf(delay_time_vjet1020.getText().toString()) : 0;
													if((delaytime_value>=10)&&(delaytime_value<=10000)&&(delaytime_value!=0)&&(repeat_value>=0)&&(repeat_value<=100)){
														int delay_in_inches = (int) (Integer.valueOf(delay_time_vjet1020.getText().toString())*0.03937*100);
														command +=  global_print.padding_5_zeros(String.valueOf(delay_in_inches)) + "\n";
													}else{
														PrintModeWarningDialog();
														return;
													}

												}else{
													float delaytime_value = delay_time_vjet1020.getText().toString().equals(".") ? 0 : Float.valueOf(delay_time_vjet1020.getText().toString());
													if((delaytime_value>=0.3937)&&(delaytime_value<=393.7)&&(delaytime_value!=0)&&(repeat_value>=0)&&(repeat_value<=100)){
														// inch values may have decimals, so use the parsed float
														int delay_in_inches = (int) (delaytime_value*100);
														command +=  global_print.padding_5_zeros(String.valueOf(delay_in_inches)) + "\n";
													}else{
														PrintModeWarningDialog();
														return;
													}

												}
												// The config is saved right after the send, whatever
												// send_message returns.
												Send_UDP_Command.send_message(command);
												global_print.save_value_to_appconfig_file("print_mode", "1" + "#" + delay_time_vjet1020.getText().toString() + "#" + repeat_time_vjet1020.getText().toString());
											} else {
												PrintModeWarningDialog();
											}

										}
									}
								})
						.setNegativeButton(getString(R.string.cancel),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();
	}

	/**
	 * OK reopens PrintModeDialog, which reloads its fields from reply_array, so the rejected input
	 * is not carried over.
	 */
	public void PrintModeWarningDialog() {
		new AlertDialog.Builder(Setting_Printer_Activity.this)
				.setTitle(getString(R.string.invalid_data) + "                                                      ")
				.setMessage(getString(R.string.delay_time_valid))
				.setPositiveButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								PrintModeDialog();
							}
						}).create().show();
	}

	/**
	 * Shown after a send fails; OK opens Control_Many_Printer_Activity to choose a printer and
	 * leaves this activity underneath it.
	 */
	public void WarningConnectDialog() {
		new AlertDialog.Builder(Setting_Printer_Activity.this)
				.setTitle(getString(R.string.no_printer_connected) + "                                          ")
				.setMessage(getString(R.string.please_search_all_of_printers))
				.setPositiveButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent printers = new Intent(
										Setting_Printer_Activity.this,
										Control_Many_Printer_Activity.class);
								startActivity(printers);
							}
						}).create().show();
	}

	/**
	 * The roll-over time is saved as "flag#HH#MM" under "roll_over_hour" and restored only from
	 * there, never from the printer. The 1000 kind sets hour and minute; the other kind sets only
	 * the hour and sends minute "00". Disabling sends "^1T01CS00000" and saves "0#00#00".
	 */
	public void RollOverHourDialog() {
					View roll_hour_layout = LayoutInflater.from(Setting_Printer_Activity.this)
							.inflate(R.layout.roll_over_hour, null);
					final EditText hour_to_roll = (EditText) roll_hour_layout
							.findViewById(R.id.hour_to_roll);
					final EditText minute_to_roll = (EditText) roll_hour_layout
							.findViewById(R.id.minute_to_roll);
					final TextView time_roll = (TextView) roll_hour_layout
							.findViewById(R.id.time_to_roll_label);
					final CheckBox enable_disable_roll_hour = (CheckBox) roll_hour_layout
							.findViewById(R.id.enable_disable_roll_over_hour);
					final Global global_roll = new Global(getApplicationContext());
					String roll_saved = global_roll.read_value_from_appconfig_file("roll_over_hour");
					// The 1000 kind reads three '#' fields and the other kind two; every value
					// this dialog saves has three, so both read paths find their fields.
					if(roll_saved.length()!=0){
						String[] array_roll = roll_saved.split("#");
						if(array_roll[0].equals("1")){
							enable_disable_roll_hour.setChecked(true);
							time_roll.setVisibility(View.VISIBLE);
							hour_to_roll.setVisibility(View.VISIBLE);
							if(Global.isPrinters1000)
								minute_to_roll.setVisibility(View.VISIBLE);
						}else{
							enable_disable_roll_hour.setChecked(false);
							time_roll.setVisibility(View.INVISIBLE);
							hour_to_roll.setVisibility(View.INVISIBLE);
							if(Global.isPrinters1000)
								minute_to_roll.setVisibility(View.INVISIBLE);
						}
						if(Global.isPrinters1000){
							hour_to_roll.setText(array_roll[1]);
							minute_to_roll.setText(array_roll[2]);
						}else{
							hour_to_roll.setText(array_roll[1]);
						}


					}


					// Only the 1000 kind shows and hides the minute field together with the hour.
					enable_disable_roll_hour
							.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

								@Override
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {
									if (enable_disable_roll_hour.isChecked()) {
										time_roll.setVisibility(View.VISIBLE);
										hour_to_roll
												.setVisibility(View.VISIBLE);
										if(Global.isPrinters1000)
											minute_to_roll
													.setVisibility(View.VISIBLE);
									} else {
										time_roll
												.setVisibility(View.INVISIBLE);
										hour_to_roll.setVisibility(View.INVISIBLE);
										if(Global.isPrinters1000)
											minute_to_roll.setVisibility(View.INVISIBLE);
									}
								}
							});
					hour_to_roll.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
							// Hours above 23 are rejected with a toast and cleared; setting the
							// text to "" calls this watcher again, which the empty check then
							// skips.
							String text_hour = hour_to_roll.getText().toString();
							if (!text_hour.equals("")) {
								if (Integer.valueOf(text_hour) > 23) {
									Toast.makeText(getBaseContext(),
											getString(R.string.hour_is_bigger_than_23),
											Toast.LENGTH_SHORT).show();
									hour_to_roll.setText("");
								}
							}
						}
					});
					minute_to_roll.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
							// Minutes above 59 are cleared the same way, and the empty check again
							// stops the second call from doing anything.
							String text_minute = minute_to_roll.getText().toString();
							if (!text_minute.equals("")) {
								if (Integer.valueOf(text_minute) > 59) {
									Toast.makeText(getBaseContext(),
											getString(R.string.minute_is_bigger_than_59),
											Toast.LENGTH_SHORT).show();
									minute_to_roll.setText("");
								}
							}

						}
					});
					new AlertDialog.Builder(Setting_Printer_Activity.this)
							.setTitle(getString(R.string.roll_over_hour) + "                                               ")
							.setView(roll_hour_layout)
							.setPositiveButton(getString(R.string.set),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											if (enable_disable_roll_hour
													.isChecked()) {
												if (!(hour_to_roll.getText()
														.toString()
														.equals(""))) {
													String hour_to_roll_str = hour_to_roll.getText().toString();
													if(Global.isPrinters1000){
														String minute_to_roll_str = minute_to_roll.getText().toString();
														if(minute_to_roll_str.length()==0){
															// On the 1000 kind an empty minute shows a message
															// whose OK reopens the dialog from the saved values;
															// nothing is sent.
															new AlertDialog.Builder(Setting_Printer_Activity.this)
																	.setTitle(getString(R.string.roll_over_hour))
																	.setMessage(getString(R.string.hour_or_minute_is_empty))
																	.setPositiveButton(getString(R.string.ok),
																			new DialogInterface.OnClickListener() {
																				@Override
																				public void onClick(DialogInterface dialog, int which) {
																					RollOverHourDialog();
																				}
																			}).create().show();
														}
														else{
															// Each part is padded to two digits: hour "7" and
															// minute "5" give "^1T01CS10705".
															if (hour_to_roll_str.length() == 1)	hour_to_roll_str = "0" + hour_to_roll_str;
															if (minute_to_roll_str.length()==1) minute_to_roll_str = "0" + minute_to_roll_str;
															if (!Send_UDP_Command.send_message("^1T01CS1" + hour_to_roll_str +  minute_to_roll_str	+ "\n")) {
																WarningConnectDialog();
															} else {
																Toast.makeText(getBaseContext(),getString(R.string.set_roll_over_hour_to)
																		+ hour_to_roll_str + ":" + minute_to_roll_str,Toast.LENGTH_SHORT).show();
																Mylan_Main_Activity.write_log("Set roll over hour to: " + hour_to_roll_str + ":" + minute_to_roll_str);
																// Saved only after a successful send, with both
																// parts already padded.
																global_roll.save_value_to_appconfig_file("roll_over_hour","1#"+hour_to_roll_str+"#"+minute_to_roll_str);
															}

														}

													}else{
														if (hour_to_roll_str.length() == 1) {
															hour_to_roll_str = "0" + hour_to_roll_str;
														}

														// The other kind always sends minute 00, so hour 18
														// gives "^1T01CS11800".
														if (!Send_UDP_Command.send_message("^1T01CS1"+ hour_to_roll_str + "00" + "\n")) {
															WarningConnectDialog();
														} else {
															Toast.makeText(getBaseContext(),getString(R.string.set_roll_over_hour_to)
																	+ hour_to_roll_str + ":" + "00",Toast.LENGTH_SHORT).show();
															Mylan_Main_Activity.write_log("Set roll over hour to: " + hour_to_roll_str + ":" + "00");
															global_roll.save_value_to_appconfig_file("roll_over_hour","1#"+hour_to_roll_str+"#00");
														}
													}


												} else {
													// An empty hour shows a message whose OK reopens
													// this dialog from the saved values, so the typed
													// input is lost.
													new AlertDialog.Builder(Setting_Printer_Activity.this)
															.setTitle(getString(R.string.roll_over_hour))
															.setMessage(getString(R.string.hour_or_minute_is_empty))
															.setPositiveButton(getString(R.string.ok),
																	new DialogInterface.OnClickListener() {
																		@Override
																		public void onClick(DialogInterface dialog, int which) {
																			RollOverHourDialog();
																		}
																	}).create().show();
												}
											} else {
												if (!Send_UDP_Command.send_message("^1T01CS00000" + "\n")) {
													WarningConnectDialog();
												} else {
													Toast.makeText(getBaseContext(),getString(R.string.disable_roll_over_hour),Toast.LENGTH_SHORT).show();
													Mylan_Main_Activity.write_log("Disable roll over hour!");
													global_roll.save_value_to_appconfig_file("roll_over_hour","0#00#00");
												}

											}

										}
									})
							.setNegativeButton(getString(R.string.cancel), null)
							.create().show();
	}



	/**
	 * Speed for the 1000 kind, held as the bar position times 5 in tenths of m/min, so position 10
	 * is 5.0, the lowest speed. The bar maximum depends on Mylan_Main_Activity.bold_status
	 * (density 1 to 5) and the resolution field; density 1 at 300 dpi allows 154, shown as 76.9.
	 * For a density outside 1 to 5 the bar and labels stay as the layout sets them.
	 */
	public void PrintSpeed1000Dialog(){
		LayoutInflater factory = LayoutInflater.from(Setting_Printer_Activity.this);
		final View textEntryView = factory.inflate(R.layout.print_speed, null);
		final TextView print_speed = (TextView)textEntryView.findViewById(R.id.print_speed_vjet1020_label);
		TextView info = (TextView)textEntryView.findViewById(R.id.information_print_speed);

		final SeekBar speed_bar = (SeekBar) textEntryView.findViewById(R.id.print_speed_slider_bar_vjet1020);		
		ImageView plus_speed = (ImageView) textEntryView.findViewById(R.id.plus_btn_vjet1020);
		ImageView minus_speed = (ImageView) textEntryView.findViewById(R.id.minus_btn_vjet1020);

		// Each case pairs one density with the three resolutions: the maximum grows as the dpi
		// falls, for example density 2 allows 79, 159 and 238 for 300, 150 and 100 dpi.
		switch(Mylan_Main_Activity.bold_status)
		{
		case 1:
			if(resolution == 300){
				speed_bar.setMax(154);
				speed_bar.setProgress(10);
				// (float)10 * 5 / 10 is 5.0, the text for position 10. The plus, minus and Set
				// handlers parse this label back, so it must keep the form of digits, a point and
				// one digit.
				print_speed.setText((float)(10)*5/10+"");
				info.setText(getString(R.string.current_density_1_resolution_300_300));
			}
			else if(resolution == 150){
				speed_bar.setMax(308);
				speed_bar.setProgress(10);
				print_speed.setText((float)(10)*5/10+"");
				info.setText(getString(R.string.current_density_1_resolution_300_150));
			}
			else if(resolution == 100){
				speed_bar.setMax(462);
				speed_bar.setProgress(10);
				print_speed.setText((float)(10)*5/10+"");
				info.setText(getString(R.string.current_density_1_resolution_300_100));
			}
			break;
		case 2:
			if(resolution == 300){
				speed_bar.setMax(79);
				speed_bar.setProgress(10);
				print_speed.setText((float)(10)*5/10+"");
				info.setText(getString(R.string.current_density_2_resolution_300_300));
			}
			else if(resolution == 150){
				speed_bar.setMax(159);
				speed_bar.setProgress(10);
				print_speed.setText((float)(10)*5/10+"");
				info.setText(getString(R.string.current_density_2_resolution_300_150));
			}
			else if(resolution == 100){
				speed_bar.setMax(238);
				speed_bar.setProgress(10);
				print_speed.setText((float)(10)*5/10+"");
				info.setText(getString(R.string.current_density_2_resolution_300_100));
			}
			break;
		case 3:
			if(resolution == 300){
				speed_bar.setMax(53);
				speed_bar.setProgress(10);
				print_speed.setText((float)(10)*5/10+"");
				info.setText(getString(R.string.current_density_3_resolution_300_300));
			}
			else if(resolution == 150){
				speed_bar.setMax(107);
				speed_bar.setProgress(10);
				print_speed.setText((float)(10)*5/10+"");
				info.setText(getString(R.string.current_density_3_resolution_300_150));
			}
			else if(resolution == 100){
				speed_bar.setMax(160);
				speed_bar.setProgress(10);
				print_speed.setText((float)(10)*5/10+"");
				info.setText(getString(R.string.current_density_3_resolution_300_100));
			}
			break;
		case 4:
			if(resolution == 300){
				speed_bar.setMax(40);
				speed_bar.setProgress(10);
				print_speed.setText((float)(10)*5/10+"");
				info.setText(getString(R.string.current_density_4_resolution_300_300));
			}
			else if(resolution == 150){
				speed_bar.setMax(80);
				speed_bar.setProgress(10);
				print_speed.setText((float)(10)*5/10+"");
				info.setText(getString(R.string.current_density_4_resolution_300_150));
			}
			else if(resolution == 100){
				speed_bar.setMax(121);
				speed_bar.setProgress(10);
				print_speed.setText((float)(10)*5/10+"");
				info.setText(getString(R.string.current_density_4_resolution_300_100));
			}
			break;
		case 5:
			if(resolution == 300){
				speed_bar.setMax(32);
				speed_bar.setProgress(10);
				print_speed.setText((float)(10)*5/10+"");
				info.setText(getString(R.string.current_density_5_resolution_300_300));
			}
			else if(resolution == 150){
				speed_bar.setMax(65);
				speed_bar.setProgress(10);
				print_speed.setText((float)(10)*5/10+"");
				info.setText(getString(R.string.current_density_5_resolution_300_150));
			}
			else if(resolution == 100){
				speed_bar.setMax(97);
				speed_bar.setProgress(10);
				print_speed.setText((float)(10)*5/10+"");
				info.setText(getString(R.string.current_density_5_resolution_300_100));
			}		
			break;
		default:
			break;
		}		

		speed_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				// Positions below 10 leave the label unchanged, so the lowest value shown stays
				// 5.0.
				if(progress >= 10){
					int num = 5*progress;

					// At some positions the value is nudged by a few tenths so the label matches
					// the exact limit used by the plus and minus buttons; density 1 at position
					// 154 shows 76.9 instead of 77.0.
					switch (num) {

					case 1540: // 308 : resolution 150
						if(Mylan_Main_Activity.bold_status == 1) num = 1539;
						break;

					case 2310: // 462 : resolution 100
						if(Mylan_Main_Activity.bold_status == 1) num = 2309;
						break;

					case 1190: // 238 : resolution 100
						if(Mylan_Main_Activity.bold_status == 2) num = 1190;
						break;

					case 795:
						if(Mylan_Main_Activity.bold_status == 2) num = 793;
						break;

					case 395: // 79
						if(Mylan_Main_Activity.bold_status == 2) num = 396;
						break;

					case 770: // 154
						if(Mylan_Main_Activity.bold_status == 1) num = 769;
						break;

					case 800: // 160
						if(Mylan_Main_Activity.bold_status == 3) num = 802;
						break;

					case 535: // 107
						if(Mylan_Main_Activity.bold_status == 3) num = 534;
						break;

					case 265: // 53
						if(Mylan_Main_Activity.bold_status == 3) num = 267;
						break;

					case 400:
						if(Mylan_Main_Activity.bold_status == 4) num = 403;
						break;

					case 200: // 40
						if(Mylan_Main_Activity.bold_status == 4) num = 201;
						break;

					case 605: // 121
						if(Mylan_Main_Activity.bold_status == 4) num = 604;
						break;

					case 325: // 65
						if(Mylan_Main_Activity.bold_status == 5) num = 323;
						break;

					case 160:
						if(Mylan_Main_Activity.bold_status == 5) num = 161;
						break;

					case 485: // 97
						if(Mylan_Main_Activity.bold_status == 5) num = 485;
						break;

					default:
						break;
					}

					// num is in tenths, so position 37 gives 185, shown as "18.5".
					print_speed.setText((float)(num)/10+"");
				}			
			}
		});

		plus_speed.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				// The label becomes tenths by dropping the point by position: "5.0" gives 50,
				// "76.9" gives 769 and "153.9" gives 1539.
				String str_speed = print_speed.getText().toString(),num_speed = "";
				if(str_speed.length() == 3){
					num_speed += str_speed.charAt(0);
					num_speed += str_speed.charAt(2);
				}
				else if(str_speed.length() == 4){
					num_speed += str_speed.charAt(0);
					num_speed += str_speed.charAt(1);
					num_speed += str_speed.charAt(3);
				}
				else if(str_speed.length() == 5){
					num_speed += str_speed.charAt(0);
					num_speed += str_speed.charAt(1);
					num_speed += str_speed.charAt(2);
					num_speed += str_speed.charAt(4);
				}
				int speed = Integer.valueOf(num_speed);

				switch(Mylan_Main_Activity.bold_status)
				{
				case 1:
					if(resolution == 300){
						// Raises by 0.5 while below the limit and from 5.0 up; setProgress moves
						// the bar, whose listener writes the label, and the setText after the
						// switch overwrites it with this value. 76.5 (765) becomes 770, which is
						// clamped to 769 and shown as 76.9.
						if(speed < 769 && speed >= 50){
							speed += 5;
							speed_bar.setProgress(speed/5);
							if(speed == 770) speed = 769;
						}
						else speed += 0;
					}
					else if(resolution == 150){
						if(speed < 1539 && speed >= 50){
							speed += 5;
							speed_bar.setProgress(speed/5);
							if(speed == 1540) speed = 1539;
						}
						else speed += 0;
					}
					else if(resolution == 100){
						if(speed < 2309 && speed >= 50){
							speed += 5;
							speed_bar.setProgress(speed/5);
							if(speed == 2310) speed = 2309;
						}
						else speed += 0;
					}
					break;
				case 2:
					if(resolution == 300){
						if(speed < 396 && speed >= 50){
							speed += 5;
							speed_bar.setProgress(speed/5);
							if(speed == 395) speed = 396;
						}
						else speed += 0;
					}
					else if(resolution == 150){
						if(speed < 793 && speed >= 50){
							speed += 5;
							speed_bar.setProgress(speed/5);
							if(speed == 795) speed = 793;
						}
						else speed += 0;
					}
					else if(resolution == 100){
						if(speed < 1190 && speed >= 50){
							speed += 5;
							speed_bar.setProgress(speed/5);
						}
						else speed += 0;
					}					
					break;
				case 3:
					if(resolution == 300){
						if(speed < 267 && speed >= 50){
							speed += 5;
							speed_bar.setProgress(speed/5);
							if(speed == 265) speed = 267;
						}
						else speed += 0;
					}
					else if(resolution == 150){
						if(speed < 534 && speed >= 50){
							speed += 5;
							speed_bar.setProgress(speed/5);
							if(speed == 535) speed = 534;
						}
						else speed += 0;
					}
					else if(resolution == 100){
						if(speed < 802 && speed >= 50){
							speed += 5;
							speed_bar.setProgress(speed/5);
							if(speed == 800) speed = 802;
						}
						else speed += 0;
					}				
					break;
				case 4:
					if(resolution == 300){
						if(speed < 201 && speed >= 50){
							speed += 5;
							speed_bar.setProgress(speed/5);
							if(speed == 200) speed = 201;
						}
						else speed += 0;
					}
					else if(resolution == 150){
						if(speed < 403 && speed >= 50){
							speed += 5;
							speed_bar.setProgress(speed/5);
							if(speed == 400) speed = 403;
						}
						else speed += 0;
					}
					else if(resolution == 100){
						if(speed < 604 && speed >= 50){
							speed += 5;
							speed_bar.setProgress(speed/5);
							if(speed == 605) speed = 604;
						}
						else speed += 0;
					}
					break;
				case 5:
					if(resolution == 300){
						if(speed < 161 && speed >= 50){
							speed += 5;
							speed_bar.setProgress(speed/5);
							if(speed == 160) speed = 161;
						}
						else speed += 0;
					}
					else if(resolution == 150){
						if(speed < 323 && speed >= 50){
							speed += 5;
							speed_bar.setProgress(speed/5);
							if(speed == 325) speed = 323;
						}
						else speed += 0;
					}
					else if(resolution == 100){
						if(speed < 485 && speed >= 50){
							speed += 5;
							speed_bar.setProgress(speed/5);
						}
						else speed += 0;
					}					
					break;
				default:

					break;
				}
				// Written after the switch so it replaces the text the bar listener wrote during
				// setProgress.
				print_speed.setText((float)(speed)/10+"");	

			}
		});	

		minus_speed.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				String str_speed = print_speed.getText().toString(),num_speed = "";
				if(str_speed.length() == 3){
					num_speed += str_speed.charAt(0);
					num_speed += str_speed.charAt(2);
				}
				else if(str_speed.length() == 4){
					num_speed += str_speed.charAt(0);
					num_speed += str_speed.charAt(1);
					num_speed += str_speed.charAt(3);
				}
				else if(str_speed.length() == 5){
					num_speed += str_speed.charAt(0);
					num_speed += str_speed.charAt(1);
					num_speed += str_speed.charAt(2);
					num_speed += str_speed.charAt(4);
				}
				int speed = Integer.valueOf(num_speed);

				switch(Mylan_Main_Activity.bold_status)
				{
				case 1:
					if(resolution == 300){
						// Mirror of the plus handler: a value at the limit is first put back on
						// its multiple of 5, so 769 becomes 770 and then 765, shown as 76.5; 5.0
						// is the floor.
						if(speed <= 769 && speed > 50){
							if(speed == 769) speed = 770;
							speed -= 5;
							speed_bar.setProgress(speed/5);
						}
						else speed += 0;
					}
					else if(resolution == 150){
						if(speed <= 1539 && speed > 50){
							if(speed == 1539) speed = 1540;
							speed -= 5;
							speed_bar.setProgress(speed/5);
						}
						else speed += 0;
					}
					else if(resolution == 100){
						if(speed <= 2309 && speed > 50){
							if(speed == 2309) speed = 2310;
							speed -= 5;
							speed_bar.setProgress(speed/5);
						}
						else speed += 0;
					}
					break;			
				case 2:
					if(resolution == 300){
						if(speed <= 396 && speed > 50){
							if(speed == 396) speed = 395;
							speed -= 5;
							speed_bar.setProgress(speed/5);
						}
						else speed += 0;
					}
					else if(resolution == 150){
						if(speed <= 793 && speed > 50){
							if(speed == 793) speed = 795;
							speed -= 5;
							speed_bar.setProgress(speed/5);
						}
						else speed += 0;
					}
					else if(resolution == 100){
						if(speed <= 1190 && speed > 50){
							speed -= 5;
							speed_bar.setProgress(speed/5);
						}
						else speed += 0;
					}
					break;
				case 3:
					if(resolution == 300){
						if(speed <= 267 && speed > 50){
							if(speed == 267) speed = 265;
							speed -= 5;
							speed_bar.setProgress(speed/5);
						}
						else speed += 0;
					}
					else if(resolution == 150){
						if(speed <= 534 && speed > 50){
							if(speed == 534) speed = 535;
							speed -= 5;
							speed_bar.setProgress(speed/5);
						}
						else speed += 0;
					}
					else if(resolution == 100){
						if(speed <= 802 && speed > 50){
							if(speed == 802) speed = 800;
							speed -= 5;
							speed_bar.setProgress(speed/5);
						}
						else speed += 0;
					}
					break;
				case 4:
					if(resolution == 300){
						if(speed <= 201 && speed > 50){
							if(speed == 201) speed = 200;
							speed -= 5;
							speed_bar.setProgress(speed/5);
						}
						else speed += 0;
					}
					else if(resolution == 150){
						if(speed <= 403 && speed > 50){
							if(speed == 403) speed = 400;
							speed -= 5;
							speed_bar.setProgress(speed/5);
						}
						else speed += 0;
					}
					else if(resolution == 100){
						if(speed <= 604 && speed > 50){
							if(speed == 604) speed = 605;
							speed -= 5;
							speed_bar.setProgress(speed/5);
						}
						else speed += 0;
					}
					break;
				case 5:
					if(resolution == 300){
						if(speed <= 161 && speed > 50){
							if(speed == 161) speed = 160;
							speed -= 5;
							speed_bar.setProgress(speed/5);
						}
						else speed += 0;
					}
					else if(resolution == 150){
						if(speed <= 323 && speed > 50){
							if(speed == 323) speed = 325;
							speed -= 5;
							speed_bar.setProgress(speed/5);
						}
						else speed += 0;
					}
					else if(resolution == 100){
						if(speed <= 485 && speed > 50){
							speed -= 5;
							speed_bar.setProgress(speed/5);
						}
						else speed += 0;
					}					
					break;
				default:	
					break;
				}	
				print_speed.setText((float)(speed)/10+"");	
			}
		});

		new AlertDialog.Builder(Setting_Printer_Activity.this)
		.setTitle(getString(R.string.print_speed)+"                                                            ")
		.setPositiveButton(getString(R.string.set), new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {

				// The command carries the speed in tenths: "5.0" gives "^1S01CS050", "76.9" gives
				// "^1S01CS769", "153.9" gives "^1S01CS1539". Three-character labels get a leading
				// zero so the command has at least three digits.
				String str_speed = print_speed.getText().toString(),num_speed = "";
				if(str_speed.length() == 3){
					num_speed += str_speed.charAt(0);
					num_speed += str_speed.charAt(2);
					command_print_speed = "^1S01CS0"+str_speed.charAt(0)+str_speed.charAt(2)+"\n";
				}
				else if(str_speed.length() == 4){
					num_speed += str_speed.charAt(0);
					num_speed += str_speed.charAt(1);
					num_speed += str_speed.charAt(3);
					command_print_speed = "^1S01CS"+num_speed+"\n";
				}
				else if(str_speed.length() == 5){
					num_speed += str_speed.charAt(0);
					num_speed += str_speed.charAt(1);
					num_speed += str_speed.charAt(2);
					num_speed += str_speed.charAt(4);
					command_print_speed = "^1S01CS"+num_speed+"\n";
				}

				// check the connection of printer.
				boolean connect_status = Send_UDP_Command.send_message(command_print_speed);
				if(!connect_status) WarningConnectDialog();
				else{
					// speed_status keeps the tenths digits of the last speed that was sent
					// successfully.
					speed_status = num_speed;
					Toast.makeText(getBaseContext(),"Print speed has been set : "+str_speed+" ( m / min )", Toast.LENGTH_SHORT).show();
					// keep log
					Mylan_Main_Activity.write_log("Print speed has been set : "+str_speed+" ( m / min )");	
				}
			}
		})
		.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {

			}
		}).setView(textEntryView).create().show();
	}



	/**
	 * Sends "^1U01CS1" for the big font or "^1U01CS0" otherwise; use_big_font changes only after a
	 * successful send. The checkbox starts as the layout sets it, not from use_big_font.
	 */
	public void FontSelectDialog(){

		LayoutInflater factory = LayoutInflater.from(Setting_Printer_Activity.this);
		final View textEntryView = factory.inflate(R.layout.select_font_size, null);		

		final CheckBox big_font = (CheckBox)textEntryView.findViewById(R.id.use_big_font);

		new AlertDialog.Builder(Setting_Printer_Activity.this)
		.setTitle(getString(R.string.select_font_size_title)+"                                ")
		.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {

				// set the option of font size
				if(big_font.isChecked()) str_font_size = "^1U01CS1\n";
				else str_font_size = "^1U01CS0\n";

				// check the connection of printer.
				boolean connect_status = Send_UDP_Command.send_message(str_font_size);

				if(! connect_status) WarningConnectDialog();
				else{

					if(str_font_size.equals("^1U01CS1\n")){
						use_big_font = true;
						Toast.makeText(getBaseContext(),getString(R.string.select_the_big_font), Toast.LENGTH_SHORT).show();
						// keep log
						Mylan_Main_Activity.write_log("Select the big font.");
					}
					else if(str_font_size.equals("^1U01CS0\n")){
						use_big_font = false;
						Toast.makeText(getBaseContext(),getString(R.string.select_the_small_font), Toast.LENGTH_SHORT).show();
						// keep log
						Mylan_Main_Activity.write_log("Select the small font.");
					}
				}	
			}
		})
		.setNegativeButton(getString(R.string.cancel), null).setView(textEntryView).create().show();
	}

	
	/**
	 * Speed for the non-1000 kind, read from reply_array and held in speed_value_of_slider_bar as
	 * tenths of the unit shown (m/min or ft/min, chosen by isMillimeterUnit). The maximum is a
	 * base of 76, 152 or 228 m/min for status resolution codes 4, 5 or 6 divided by the 1-based
	 * density, so code 5 with density "1" gives 152 / 2 = 76.0. OK converts the speed to whole
	 * inches per minute and sends it with the encoder flag.
	 */
	@SuppressLint("DefaultLocale")
	public void PrintSpeedDialog()
	{
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View print_speed_dialog_vjet1020 = layoutInflater.inflate(R.layout.print_speed_vjet1020, null);
		final TextView speed_label = (TextView) print_speed_dialog_vjet1020.findViewById(R.id.print_speed_vjet1020_label);
		final TextView unit_label = (TextView) print_speed_dialog_vjet1020.findViewById(R.id.print_speed_unit_label);
		final SeekBar speed_slider_bar = (SeekBar) print_speed_dialog_vjet1020.findViewById(R.id.print_speed_slider_bar_vjet1020);
		ImageView minus_vjet1020_btn = (ImageView) print_speed_dialog_vjet1020.findViewById(R.id.minus_btn_vjet1020);
		ImageView plus_vjet1020_btn = (ImageView) print_speed_dialog_vjet1020.findViewById(R.id.plus_btn_vjet1020);
		TextView density_vjet1020_label = (TextView) print_speed_dialog_vjet1020.findViewById(R.id.density_level_label);
		TextView resolution_vjet1020_label = (TextView) print_speed_dialog_vjet1020.findViewById(R.id.resolution_label);
		TextView max_speed_vjet1020_label = (TextView) print_speed_dialog_vjet1020.findViewById(R.id.max_print_speed_vjet1020);
		final Switch encoder_switch = (Switch) print_speed_dialog_vjet1020.findViewById(R.id.encoder_switch_btn_vjet1020);
		final Global global_speed = new Global(getApplicationContext());


		// Only the unit label changes here; the bar itself always counts tenths of the shown unit.
		if(global_speed.isMillimeterUnit())
		{
			unit_label.setText("(m/min)");
		}
		else
		{
			unit_label.setText("(ft/min)");
		}
		// Set Density level
		try
		{
			// Both label blocks catch any error and show a toast, so a bad or absent field does
			// not stop the dialog from opening at this step.
			density_vjet1020_label.setText(getString(R.string.current_density_level)+ String.valueOf(Integer.valueOf(Information_Printer_Request.reply_array[DENSITY_ID])+1));

		}
		catch (Exception error)
		{
			error.printStackTrace();
			Toast.makeText(getApplicationContext(),getString(R.string.error_get_information), Toast.LENGTH_SHORT).show();
		}
		// Set resolution
		try
		{
			if(Information_Printer_Request.reply_array[RESOLUTION_ID].equals("6"))
			{
				resolution_vjet1020_label.setText(getString(R.string.current_resolution_300_100_dpi));
			}
			else if(Information_Printer_Request.reply_array[RESOLUTION_ID].equals("5"))
			{
				resolution_vjet1020_label.setText(getString(R.string.current_resolution_300_150_dpi));
			}
			else if(Information_Printer_Request.reply_array[RESOLUTION_ID].equals("4"))
			{
				resolution_vjet1020_label.setText(getString(R.string.current_resolution_300_300_dpi));
			}
		}
		catch(Exception error)
		{
			error.printStackTrace();
			Toast.makeText(getApplicationContext(),getString(R.string.error_get_information), Toast.LENGTH_SHORT).show();
		}
		// Set max print speed
		switch (Integer.valueOf(Information_Printer_Request.reply_array[RESOLUTION_ID]))
		{
			case 4: // 300 dpi / 300 dpi
				max_print_speed = (float) 76 / (Integer.valueOf(Information_Printer_Request.reply_array[DENSITY_ID])+1);
				break;

			case 5: // 300 dpi / 150 dpi
				max_print_speed = (float) 152 / (Integer.valueOf(Information_Printer_Request.reply_array[DENSITY_ID])+1);
				break;

			case 6: // 300 dpi / 100 dpi
				max_print_speed = (float) 228 / (Integer.valueOf(Information_Printer_Request.reply_array[DENSITY_ID])+1);
				break;
		}

		// Set current print speed
		String[] speed = Information_Printer_Request.reply_array[SPEED_ID].split("-");

		if(speed.length==3)
		{
			if(speed[2].equals("1"))
			{
				encoder_switch.setChecked(true);
			}
			else
			{
				encoder_switch.setChecked(false);
			}
		}

		if(global_speed.isMillimeterUnit())
		{
			max_speed_vjet1020_label.setText(getString(R.string.max_speed) + String.format(Locale.ENGLISH,"%.1f", max_print_speed) + " m/min");

			// Rounding to one decimal and multiplying by 10 gives the bar maximum in tenths: 76.0
			// becomes 760. For feet the metre value is first multiplied by 3.28: 76 * 3.28 =
			// 249.28, formatted "249.3", gives 2493.
			int max_value = (int) (Float.valueOf(String.format(Locale.ENGLISH,"%.1f", max_print_speed)) * 10);


			speed_slider_bar.setMax(max_value);

			// These setProgress calls run before the bar listener is attached, so
			// speed_value_of_slider_bar is set directly from the reply right after them.
			speed_slider_bar.setProgress(1);


			if(speed.length>1)
			speed_label.setText(speed[0]);

			// setProgress with i * 10 places the bar on the reported speed, so "12.5" gives 125;
			// SeekBar clamps a value above its maximum.
			Float i = Float.valueOf(speed[0]);

			speed_slider_bar.setProgress((int) (i * 10));
			speed_value_of_slider_bar = (int) (i*10);
		}
		// inch
		else
		{
			max_speed_vjet1020_label.setText(getString(R.string.max_speed) + String.format(Locale.ENGLISH,"%.1f",max_print_speed * 3.28) + " ft/min");

			int max_value = (int) (Float.valueOf(String.format(Locale.ENGLISH,"%.1f",max_print_speed * 3.28)) * 10);

			speed_slider_bar.setMax(max_value);

			speed_slider_bar.setProgress(4);

			if(speed.length>1)
				speed_label.setText(speed[0]);

			Float i = Float.valueOf(speed[0]);

			speed_slider_bar.setProgress((int) (i * 10));
			speed_value_of_slider_bar = (int) (i*10);

		}

		speed_slider_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
			{
				// Positions under 10 leave the label and speed_value_of_slider_bar as they were.
				if(progress>= 10)
				{
					speed_value_of_slider_bar = progress;

					speed_label.setText(String.format(Locale.ENGLISH,"%.1f", (double) speed_value_of_slider_bar* 0.1));

				}


			}
		});
		//===============================================================================================
		minus_vjet1020_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				int num;

				if(global_speed.isMillimeterUnit())
				{
					// Minus lowers by one tenth and stops at 10 tenths (1.0) in millimetre mode
					// and 4 tenths (0.4) in feet mode.
					num=10;

				}
				else
				{
					num=4;
				}
				speed_value_of_slider_bar--;

				if(speed_value_of_slider_bar<num)
				{
					speed_value_of_slider_bar = num;
				}

				speed_slider_bar.setProgress(speed_value_of_slider_bar);

				speed_label.setText(String.format(Locale.ENGLISH,"%.1f", (double) speed_value_of_slider_bar*0.1));

			}
		});
		//===============================================================================================
		plus_vjet1020_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// Plus raises by one tenth; the cap is recomputed with the same rounding used when
				// the dialog opened, so plus never passes the bar maximum.
				speed_value_of_slider_bar++ ;

				int max_value;

				// the slider maximum is in the unit shown in the dialog
				if(global_speed.isMillimeterUnit())
					max_value = (int) (Float.valueOf(String.format(Locale.ENGLISH,"%.1f", max_print_speed)) * 10);
				else
					max_value = (int) (Float.valueOf(String.format(Locale.ENGLISH,"%.1f", max_print_speed * 3.28)) * 10);

				if(speed_value_of_slider_bar >max_value)
				{
					speed_value_of_slider_bar = max_value;
				}
				speed_slider_bar.setProgress(speed_value_of_slider_bar);
				speed_label.setText(String.format(Locale.ENGLISH,"%.1f", (double) speed_value_of_slider_bar*0.1));
			}
		});

		// The switch only logs when toggled; its state matters only when OK reads it.
		encoder_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
			{
				if(encoder_switch.isChecked())
				{
					// Encoder on
					Log.d(Global.LOG, "Encoder ON...");

				}
				else
				{
					// Encoder off
					Log.d(Global.LOG, "Encoder OFF...");

				}

			}
		});

		AlertDialog dialog = new AlertDialog.Builder(this)
        .setTitle(getString(R.string.print_speed))
				.setView(print_speed_dialog_vjet1020)
				.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						int encoder;
						if(encoder_switch.isChecked())
							encoder = 1;
						else
							encoder = 0;

						if(global_speed.isMillimeterUnit())
						{
							// Metres per minute become whole inches per minute: 500 tenths is 50.0
							// m/min, and 50.0 * 39.37 = 1968.5 is truncated to 1968. The command
							// is "^1S01CS", the encoder flag 1 or 0, then the value through
							// padding_5_zeros; the saved value is "encoder#tenths".
							int value = (int) ((double)speed_value_of_slider_bar*0.1*39.37);
							Send_UDP_Command.send_message("^1S01CS" + String.valueOf(encoder) + global_speed.padding_5_zeros(String.valueOf(value))+ "\n");
							Mylan_Main_Activity.write_log("Set print speed to: "+ String.format(Locale.ENGLISH,"%.1f", (double) speed_value_of_slider_bar*0.1) + "m/min");
							global_speed.save_value_to_appconfig_file("print_speed", String.valueOf(encoder) + "#" + String.valueOf(speed_value_of_slider_bar));
						}
						else
						{
							// Feet per minute become inches per minute: 100 tenths is 10.0 ft/min,
							// sent as 120.
							int value = (int) ((float)(speed_value_of_slider_bar*0.1)*12);
							Send_UDP_Command.send_message("^1S01CS"+ String.valueOf(encoder) + global_speed.padding_5_zeros(String.valueOf(value))	+ "\n");
							Mylan_Main_Activity.write_log("Set print speed to: "	+ String.format(Locale.ENGLISH,"%.1f", (double) speed_value_of_slider_bar*0.1) + "ft/min");
							global_speed.save_value_to_appconfig_file("print_speed", String.valueOf(encoder) + "#" + String.valueOf(speed_value_of_slider_bar));

						}

					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{

					}
				}).create();

		dialog.show();
	}

	/**
	 * Delays before and after printing. The 1000 kind shows values saved under "print_delay" as
	 * "before#after"; the other kind shows DELAY_BEFORE_ID and DELAY_AFTER_ID from the reply,
	 * which are inches, converted to whole millimetres when isMillimeterUnit is true.
	 */
	public void DelayTimeSettingDialog()
	{
        LayoutInflater factory = LayoutInflater.from(this);
        View delay_time_dialog = factory.inflate(R.layout.delay_time, null);
		final Global global_delay = new Global(getApplicationContext());

		final EditText delay_before = (EditText) delay_time_dialog.findViewById(R.id.date_format_edittext);
		final EditText delay_after = (EditText) delay_time_dialog.findViewById(R.id.delay_after);
		TextView unit_lable = (TextView) delay_time_dialog.findViewById(R.id.unit_description_label);


		if(Global.isPrinters1000)
		{
			String delay_string = global_delay.read_value_from_appconfig_file("print_delay");
			if(delay_string.length()!=0)
			{
				String[] delay_array = delay_string.split("#");
				delay_before.setText(delay_array[0]);
				delay_after.setText(delay_array[1]);
			}
		}
		// other printers (millimeter)
		else if (Global.isPrinters1000 == false && global_delay.isMillimeterUnit())
		{
			// Inch values from the reply become millimetres by dividing by 0.03937 and rounding:
			// "3.94" shows as "100".
			float delayBeforeFloat = Float.valueOf(Information_Printer_Request.reply_array[DELAY_BEFORE_ID]);

			delay_before.setText(String.format(Locale.ENGLISH,"%.0f", delayBeforeFloat/0.03937));


			float delayAfterFloat = Float.valueOf(Information_Printer_Request.reply_array[DELAY_AFTER_ID]);
			delay_after.setText(String.format(Locale.ENGLISH,"%.0f", delayAfterFloat/0.03937));
			unit_lable.setText(getString(R.string.unit_millimeter_print_delay));
		}
		// other printers (inch)
		else if (Global.isPrinters1000 == false && global_delay.isMillimeterUnit() == false)
		{
			delay_before.setText(Information_Printer_Request.reply_array[DELAY_BEFORE_ID]);
			delay_after.setText(Information_Printer_Request.reply_array[DELAY_AFTER_ID]);
			unit_lable.setText(getString(R.string.unit_inches_print_delay));
		}

		// set max length for delay time
		if(Global.isPrinters1000)
		{
			// Input length is limited to 3 characters for the 1000 kind, 5 for millimetres and 6
			// for inches, which leaves room for a decimal point.
			delay_before.setFilters(new InputFilter[] {new InputFilter.LengthFilter(3)});
			delay_after.setFilters(new InputFilter[] {new InputFilter.LengthFilter(3)});
		}
		else if (Global.isPrinters1000 ==false && global_delay.isMillimeterUnit()) 
		{
			delay_before.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5)});
			delay_after.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5)});
		}	
		else
		{
			delay_before.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
			delay_after.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});

		}			
		
		AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.print_delay) + "                                                          ")
                .setView(delay_time_dialog)
                .setPositiveButton(getString(R.string.set), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                    	String time_before = delay_before.getText().toString();
						String time_after = delay_after.getText().toString();

                    	// If either field is empty the dialog closes without sending anything and
                    	// without a warning.
                    	if(time_before.equals("") || time_after.equals(""))
                    	{
                    		return;
                    	}

						int len;
						int len_after;
						if(Global.isPrinters1000)                    	
                    	{
                    		if(time_before.equals("") || time_after.equals(""))
							{
								new AlertDialog.Builder(Setting_Printer_Activity.this)
                                .setTitle(getString(R.string.invalid_data) + "                                                      ")
                                .setMessage(getString(R.string.print_delay_before_5_500_mm))
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        DelayTimeSettingDialog();
                                    }
                                }).create().show();
							}
                    		else if(!time_before.matches("\\d+") || !time_after.matches("\\d+") || Integer.valueOf(time_before) > 500 ||Integer.valueOf(time_after) > 500 || Integer.valueOf(time_before) < 5 ||Integer.valueOf(time_after) < 50)
							{
								new AlertDialog.Builder(Setting_Printer_Activity.this)
                                .setTitle(getString(R.string.invalid_data) + "                                                      ")
                                .setMessage(getString(R.string.print_delay_before_5_500_mm))
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        DelayTimeSettingDialog();
                                    }
                                }).create().show();
							}
							else
                    		{
                    			len = time_before.length();
                                len_after = time_after.length();
                                if(len==3)
                                {
                                	command_delay_time = "^1D01CS00" + time_before;
                                }
                                else if(len==2)
                                {
                                	command_delay_time = "^1D01CS000" + time_before;
                                }
                                else
                                {
                                	command_delay_time = "^1D01CS0000" + time_before;
                                }
                                
                                if(len_after==3)
                                {
                                	command_delay_time = command_delay_time + "00" + time_after + "\n";
                                }
                                else if(len_after==2)
                                {
                                	command_delay_time = command_delay_time + "000" + time_after + "\n";
                                }
                                else
                                {
                                	command_delay_time = command_delay_time + "0000" + time_after + "\n";
                                }

                                if(!Send_UDP_Command.send_message(command_delay_time))
								{
									WarningConnectDialog();
								}
								else
								{
									// Only this branch records the sent values in
									// delay_before_status and delay_after_status; the other
									// branches save them to the appconfig file instead.
									delay_before_status = Integer.valueOf(time_before);
									delay_after_status = Integer.valueOf(time_after);

									Toast.makeText(getBaseContext(), getString(R.string.print_delay_has_been_set)+delay_before_status + " - "+ delay_after_status, Toast.LENGTH_SHORT).show();

									Mylan_Main_Activity.write_log("Print delay has been set: "+ delay_before_status + " - "+ delay_after_status);
								}
                    		}
                    		
                    	}
                    	else if (global_delay.isMillimeterUnit())
                    	{
	                    	// Non-digit text counts as 0 and so fails the 10 mm minimum; the upper
	                    	// limit is 10000 mm.
	                    	Integer int_time_before = time_before.matches("\\d+") ? Integer.valueOf(time_before) : 0;
	                    	Integer int_time_after = time_after.matches("\\d+") ? Integer.valueOf(time_after) : 0;

                    		if(time_before.length()==0 || time_after.length()==0 || int_time_before > 10000 || int_time_after > 10000 || int_time_before < 10 || int_time_after < 10)
                    		{
                                new AlertDialog.Builder(Setting_Printer_Activity.this)
                                .setTitle(getString(R.string.invalid_data) + "                                                      ")
                                .setMessage(getString(R.string.delay_before_print_and_after_print))
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        DelayTimeSettingDialog();
                                    }
                                }).create().show();
                    		}
                    		else
                    		{
                                // Millimetres become hundredths of an inch and are truncated: 100
                                // mm gives 100 * 0.03937 * 100 = 393.7, sent as 393. Before and
                                // after follow "^1D01CS" back to back, each through
                                // padding_5_zeros.
                                int delay_in_inch_before = (int)(int_time_before*0.03937*100);
                                int delay_in_inch_after = (int)(int_time_after*0.03937*100);

                                String padding_before_str = global_delay.padding_5_zeros(String.valueOf(delay_in_inch_before));
                                String padding_after_str = global_delay.padding_5_zeros(String.valueOf(delay_in_inch_after));
                                
                                Send_UDP_Command.send_message("^1D01CS" + padding_before_str + padding_after_str + "\n");
                                // The config is saved as typed, in millimetres, right after the
                                // send and whatever it returns.
                                Mylan_Main_Activity.write_log("Set print delay. Before: " + time_before + "After: " + time_after);
                                global_delay.save_value_to_appconfig_file("print_delay", time_before+"#"+time_after);
							}
                    	}
                    	else
                    	{
							// A lone "." counts as 0 and fails the 0.39 minimum; 1.25 inches
							// becomes 125 hundredths.
							float int_time_before_f = time_before.equals(".") ? 0 : Float.valueOf(time_before);
							float int_time_after_f = time_after.equals(".") ? 0 : Float.valueOf(time_after);

							if(time_before.length()==0 || time_after.length()==0 || int_time_before_f > 390 || int_time_after_f > 390 || int_time_before_f < 0.39 || int_time_after_f < 0.39)
                    		{
                                new AlertDialog.Builder(Setting_Printer_Activity.this)
                                .setTitle(getString(R.string.invalid_data) + "                                                      ")
                                .setMessage(getString(R.string.delay_before_print_and_after_print))
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                    	DelayTimeSettingDialog();
                                    }
                                }).create().show();
                    		}
                    		else
                    		{
								int delay_in_inch_before = (int)(int_time_before_f*100);
								int delay_in_inch_after = (int)(int_time_after_f*100);

                                String padding_before_str = global_delay.padding_5_zeros(String.valueOf(delay_in_inch_before));
                                String padding_after_str = global_delay.padding_5_zeros(String.valueOf(delay_in_inch_after));
                                              
                                Send_UDP_Command.send_message("^1D01CS" + padding_before_str + padding_after_str + "\n");
                                Mylan_Main_Activity.write_log("Set print delay. Before: " + time_before + "After: " + time_after);
                                global_delay.save_value_to_appconfig_file("print_delay", time_before+"#"+time_after);
                                
							}
                    	}
                    	
                    }
                }).setNegativeButton(getString(R.string.cancel), null).create();
		dialog.show();
	}

// Dialogs for print side mode, sensor selection, random jet firing and advanced settings.

	public void PrintSideModeDialog(){
		// Print side setting. With the checkbox on, an even or odd side is sent; with it off, the
		// non-1000 kind sends an auto-change value from 1 to 50000 instead, which the 1000 kind
		// does not allow. Choices are saved under "print_mode" as "mode#oddEven#value", mode 0 for
		// side mode and 1 for auto change.
		final Global GLOBAL = new Global(Setting_Printer_Activity.this.getApplicationContext());
		
		LayoutInflater inflater = LayoutInflater.from(Setting_Printer_Activity.this);
		
		View odd_even_dialog = inflater.inflate(R.layout.select_odd_even, null);

		final CheckBox use_even_side = (CheckBox)odd_even_dialog.findViewById(R.id.use_odd_side);		
		final CheckBox print_mode_checkbox = (CheckBox)odd_even_dialog.findViewById(R.id.print_side_mode_checkbox);
		final EditText auto_change_value_edit = (EditText)odd_even_dialog.findViewById(R.id.auto_change_value_edittext);		
		if(Global.isPrinters1000)
		{
			String data_saved = "";
			// The 1000 kind restores from the saved string: first field "0" means side mode on,
			// and second field "0" ticks the even box. Any other first field disables the
			// auto-change field and leaves the even box enabled; an empty saved value leaves
			// everything as the layout sets it.
			data_saved = GLOBAL.read_value_from_appconfig_file("print_mode");
			
			if(!data_saved.equals("")){
				String [] data_print_side_array;
				data_print_side_array = data_saved.split("#");
				
				if(data_print_side_array[0].equals("0")){
			    	print_mode_checkbox.setChecked(true); 
			    	auto_change_value_edit.setHint(Setting_Printer_Activity.this.getString(R.string.disable));
			    	auto_change_value_edit.requestFocus();
			    	auto_change_value_edit.setEnabled(false);
			    	use_even_side.setEnabled(true);
			    	
					if(data_print_side_array[1].equals("0")){                        
				    	use_even_side.setChecked(true);
					}
					else{
				    	use_even_side.setChecked(false);
					}
				}
				else{
					if(Global.isPrinters1000){
				    	auto_change_value_edit.setEnabled(false);
				    	auto_change_value_edit.setText("");
				    	auto_change_value_edit.setHint(getString(R.string.disable));
				    	use_even_side.setEnabled(true);
					}
					else{
				    	print_mode_checkbox.setChecked(false);
				    	auto_change_value_edit.requestFocus();
				    	auto_change_value_edit.setEnabled(true);					
				    	auto_change_value_edit.setText(data_print_side_array[2]);
				    	use_even_side.setEnabled(false);
					}
				}
			}
		}
		else
		{
			
			// The other kind reads the reply: PRINT_SIDE_ID "0" is side mode, ODD_OR_EVEN_ID "0"
			// with side mode ticks the even box, and an auto-change value is shown only when
			// PRINT_SIDE_ID is "1"; otherwise the field shows "0".
			if(Information_Printer_Request.reply_array[PRINT_SIDE_ID].equals("0")){
				print_mode_checkbox.setChecked(true); 
			}
			else if(Information_Printer_Request.reply_array[PRINT_SIDE_ID].equals("1")){
				print_mode_checkbox.setChecked(false);
			}
			
			if(Information_Printer_Request.reply_array[ODD_OR_EVEN_ID].equals("0")&&Information_Printer_Request.reply_array[PRINT_SIDE_ID].equals("0")){                        
		    	use_even_side.setChecked(true);
			}
			else if(Information_Printer_Request.reply_array[ODD_OR_EVEN_ID].equals("1")&&Information_Printer_Request.reply_array[PRINT_SIDE_ID].equals("0")){
		    	use_even_side.setChecked(false);
			}
			if(Information_Printer_Request.reply_array[AUTO_CHANGE_VALUE_ID].length()>0&&Information_Printer_Request.reply_array[PRINT_SIDE_ID].equals("1")){
		    	auto_change_value_edit.setEnabled(true);	
		    	use_even_side.setEnabled(false);
		    	auto_change_value_edit.setText(Information_Printer_Request.reply_array[AUTO_CHANGE_VALUE_ID]);
			}
			else{
				auto_change_value_edit.setText("0");
			}
		}
		
		print_mode_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	// Checking side mode disables the auto-change field and enables the even box;
            	// unchecking does the reverse on the non-1000 kind.
            	if(print_mode_checkbox.isChecked()){
	            	auto_change_value_edit.setHint(Setting_Printer_Activity.this.getString(R.string.disable));
	            	auto_change_value_edit.clearFocus();
	            	auto_change_value_edit.setEnabled(false);
	            	use_even_side.setEnabled(true);
            	}
            	else{
            		if(!Global.isPrinters1000){
		            	auto_change_value_edit.requestFocus();
		            	auto_change_value_edit.setEnabled(true);
		            	use_even_side.setEnabled(false);
            		}
                    else{
					// On the 1000 kind unchecking is undone with a toast; setChecked(true) runs
					// this listener again, which then takes the checked branch.
					Toast.makeText(getBaseContext(), Global.PRIVATE_LABLE_VJET1000+" don't support this feature", Toast.LENGTH_LONG).show();
	                    	print_mode_checkbox.setChecked(true);
                    }
            	}
            }});
		AlertDialog Odd_Even_Dialog = new AlertDialog.Builder(Setting_Printer_Activity.this)
		.setTitle(getString(R.string.select_print_mode)+"\t\t\t\t\t\t\t\t\t")
		.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(print_mode_checkbox.isChecked()){
					if(use_even_side.isChecked()){
						// Side commands: the 1000 kind uses one digit, 0 for even and 1 for odd;
						// the other kind uses seven digits starting "00" for even and "01" for
						// odd.
						if(Global.isPrinters1000){
							Send_UDP_Command.send_message("^1Q01CS0\n");
						}
						else{
							Send_UDP_Command.send_message("^1Q01CS0000000\n");
						}
						Mylan_Main_Activity.write_log("Set print side to Even");				
					}
					else{
						if(Global.isPrinters1000){
							Send_UDP_Command.send_message("^1Q01CS1\n");
						}
						else{
							Send_UDP_Command.send_message("^1Q01CS0100000\n");
						}
						Mylan_Main_Activity.write_log("Set print side to Odd");
					}
					
					int printsidemode;
					int printsideoddoreven;
					
					// Inside this branch the checkbox is checked, so the saved mode is 0 and the
					// saved value is "0".
					if(print_mode_checkbox.isChecked())
						printsidemode = (0);
					else
						printsidemode = (1);
					
					if(use_even_side.isChecked())
						printsideoddoreven = (0);
					else
						printsideoddoreven = (1);
						
					GLOBAL.save_value_to_appconfig_file("print_mode", String.valueOf(printsidemode)+"#"+String.valueOf(printsideoddoreven)+"#"+"0");					
				}
				else{
					String autochangevalue_str = auto_change_value_edit.getText().toString();
					
					if(!autochangevalue_str.equals("")){
						// Values from 1 to 50000 are sent after "^1Q01CS10" through
						// padding_5_zeros; out-of-range or empty input shows a message whose OK
						// reopens this dialog from its source values.
						if(Integer.valueOf(autochangevalue_str)>=1&& Integer.valueOf(autochangevalue_str)<=50000){
	
							Send_UDP_Command.send_message("^1Q01CS10"+GLOBAL.padding_5_zeros(autochangevalue_str)+"\n");					
							
							int printsidemode;
							int printsideoddoreven;
							
							if(print_mode_checkbox.isChecked())
								printsidemode = (0);
							else
								printsidemode = (1);
							
							if(use_even_side.isChecked())
								printsideoddoreven = (0);
							else
								printsideoddoreven = (1);
								
							// Saved with mode 1, the even box's state and the value as typed.
							GLOBAL.save_value_to_appconfig_file("print_mode", String.valueOf(printsidemode)+"#"+String.valueOf(printsideoddoreven)+"#"+autochangevalue_str);
						}
						else{
							AlertDialog Warning_change_message_dialog = new AlertDialog.Builder(Setting_Printer_Activity.this)
							.setTitle(getString(R.string.print_side_setting))
							.setMessage(getString(R.string.print_side_auto_change_value))
							.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {					
								@Override
								public void onClick(DialogInterface dialog, int which) {
									PrintSideModeDialog();
								}
							}).create();
							Warning_change_message_dialog.show();
						}
					}
					else{
						AlertDialog Warning_change_message_dialog = new AlertDialog.Builder(Setting_Printer_Activity.this)
						.setTitle(getString(R.string.print_side_setting))
						.setMessage(getString(R.string.print_side_auto_change_value))
						.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {					
							@Override
							public void onClick(DialogInterface dialog, int which) {
								PrintSideModeDialog();
							}
						}).create();
						Warning_change_message_dialog.show();
					}
				}

			}}).
		setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).
		setView(odd_even_dialog).create();
		Odd_Even_Dialog.show();
	}
	/**
	 * Internal sensor sends "^1H01CS0", external "^1H01CS1". On the non-1000 kind, when the reply
	 * has at least 24 fields, SENSOR_ID preselects a button, and any value other than "0" selects
	 * external.
	 */
	public void SensorDialog(){
		
		LayoutInflater inflater = LayoutInflater.from(Setting_Printer_Activity.this);
		View sensor_dialog = inflater.inflate(R.layout.sensor, null);		
		final RadioButton internal_sensor = (RadioButton)sensor_dialog.findViewById(R.id.internal);
		final RadioButton external_sensor = (RadioButton)sensor_dialog.findViewById(R.id.external);
		if(!Global.isPrinters1000&&Information_Printer_Request.reply_array.length>=24){
			if(Information_Printer_Request.reply_array[SENSOR_ID].equals("0")){
		    	internal_sensor.setChecked(true);
			}else{
		    	external_sensor.setChecked(true);
			}
		}
		new AlertDialog.Builder(Setting_Printer_Activity.this).setTitle(getString(R.string.sensor)+"                                                            ")
		.setPositiveButton(getString(R.string.set), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				String log="";
				if(internal_sensor.isChecked()){
					command_select_sensor = "^1H01CS0\n";
					log = "Select internal sensor";
				}
				else if(external_sensor.isChecked()){
					command_select_sensor = "^1H01CS1\n";
					log = "Select external sensor";
				}
				// If neither button is checked, command_select_sensor still holds its earlier
				// text, empty after any previous success, and that text is what gets sent.
				if(!Send_UDP_Command.send_message(command_select_sensor)){	
					WarningConnectDialog();
				}
					else
					{
					// On success the command field is cleared, and the log line records which
					// sensor was chosen.
					Toast.makeText(getBaseContext(), log, Toast.LENGTH_SHORT).show();
					command_select_sensor = "";
					Mylan_Main_Activity.write_log(log);
				}
				
			}
		}).setNegativeButton(getString(R.string.cancel),null).setView(sensor_dialog).create().show();	
	}
	/**
	 * Random jet delay: 1 to 240 minutes for the 1000 kind, sent as three digits after "^1P01CS1",
	 * so 5 gives "^1P01CS1005"; 1 to 36000 seconds for the other kind, formatted by
	 * padding_5_zeros. Disabling sends "^1P01CS0000". Invalid or empty input shows a message whose
	 * OK reopens this dialog.
	 */
	public void RandomJetDialog(){

		LayoutInflater inflater = LayoutInflater.from(Setting_Printer_Activity.this);
		View ramdom_firing_dialog = inflater.inflate(R.layout.ramdom_firing_dialog,null);
		
		final CheckBox enable_ramdom_firing = (CheckBox)ramdom_firing_dialog.findViewById(R.id.enable_ramdom_firing);
		
		final EditText delay_input = (EditText)ramdom_firing_dialog.findViewById(R.id.delay_ramdom_firing_input);
		final Global GLOBAL = new Global(Setting_Printer_Activity.this.getApplicationContext());
		final TextView delay_label = (TextView)ramdom_firing_dialog.findViewById(R.id.delay_random_jet_label);
		final TextView maximum_label = (TextView)ramdom_firing_dialog.findViewById(R.id.maximum_value_label);
		if(Global.isPrinters1000)
		{
			delay_label.setText(getString(R.string.delay_time_minutes));
			maximum_label.setText(getString(R.string.max_value_is_240));
			delay_input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
			String data_randomjet = GLOBAL.read_value_from_appconfig_file("random_jet");
			
			// The saved "random_jet" value is "0" when disabled and the delay otherwise; any value
			// other than "0" opens with the box ticked and that value in the field.
			if(data_randomjet.equals("0")){
				enable_ramdom_firing.setChecked(false);
				delay_input.setVisibility(View.INVISIBLE);
				maximum_label.setVisibility(View.INVISIBLE);
			}
			else{
				enable_ramdom_firing.setChecked(true);
				delay_input.setText(data_randomjet);
				delay_input.setVisibility(View.VISIBLE);
				maximum_label.setVisibility(View.VISIBLE);	
			}
		}
		else
		{
			delay_label.setText(getString(R.string.delay_time_seconds));
			maximum_label.setText(getString(R.string.max_value_is_36000));
			delay_input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
			String random_string = null;
			// The reply field has the form "flag-delay"; flag "0" means disabled, and any other
			// flag shows the delay part.
			if(Information_Printer_Request.reply_array.length>=24)
				random_string = Information_Printer_Request.reply_array[RANDOM_JET_ID];			
	    	String delay_time = "0";
	    	if(random_string!=null){
				String[] random_array = random_string.split("-");
				if(random_array[0].equals("0")){
					enable_ramdom_firing.setChecked(false);
					delay_input.setVisibility(View.INVISIBLE);
					maximum_label.setVisibility(View.INVISIBLE);	
				}
				else{
					enable_ramdom_firing.setChecked(true);
					delay_time = random_array[1];
					delay_input.setText(delay_time);
					delay_input.setVisibility(View.VISIBLE);
					maximum_label.setVisibility(View.VISIBLE);	
				}
	    	}
		}
		
		
		// The delay field and its maximum label are visible only while random jet is ticked.
		enable_ramdom_firing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	if(enable_ramdom_firing.isChecked()){
            		delay_input.setVisibility(View.VISIBLE);
            		maximum_label.setVisibility(View.VISIBLE);	
            	}
            	else{
            		delay_input.setVisibility(View.INVISIBLE);
            		maximum_label.setVisibility(View.INVISIBLE);	            		
            	}
            }});
		
		AlertDialog ramdom_firing_alert = 
			new AlertDialog.Builder(Setting_Printer_Activity.this)
		.setTitle(getString(R.string.random_ret_setting)+"                                  ").setView(ramdom_firing_dialog)
		.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				if(enable_ramdom_firing.isChecked()){
					command_ramdom_firing = "^1P01CS1";	
					String str_time = delay_input.getText().toString();

					
					if(!str_time.equals("")){
						// V-Jet 1000						
						if(Global.isPrinters1000)
						{
							// Zero is refused, so the accepted range is 1 to 240; shorter input is
							// zero-padded to three digits before the newline.
							if(Integer.valueOf(str_time)<=240&&Integer.valueOf(str_time)!=0){
								
								if(str_time.length()==3){
									command_ramdom_firing+=str_time+"\n";
								}
								else if(str_time.length()==2){
									command_ramdom_firing+="0"+str_time+"\n";
								}
								else if(str_time.length()==1){
									command_ramdom_firing+="00"+str_time+"\n";
								}
								
								if(!Send_UDP_Command.send_message(command_ramdom_firing)){	
									WarningConnectDialog();
								}
								else{
										Toast.makeText(getBaseContext(), getString(R.string.set_random_jet_enable)+delay_input.getText().toString(), Toast.LENGTH_SHORT).show();
										Mylan_Main_Activity.write_log("Set Random Jet : Enable. Delay time : "+delay_input.getText().toString());
										GLOBAL.save_value_to_appconfig_file("random_jet", str_time);
										
								}
							}
							else{
								AlertDialog delay_alert_alert = new AlertDialog.Builder(Setting_Printer_Activity.this)
								.setTitle(getString(R.string.information)).setMessage(getString(R.string.delay_time_random_jet)+Global.PRIVATE_LABLE_VJET1000+" "+getString(R.string.and_1_36000_seconds)+Global.PRIVATE_LABLE_VJET1020)
								.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										RandomJetDialog();
									}
								}).create();
								delay_alert_alert.show();
							}
						}
						// V-Jet 1020
						else
						{
							if(Integer.valueOf(str_time)<=36000&&Integer.valueOf(str_time)!=0){
	
									// This branch saves the delay straight after the send, without
									// checking the result or showing a toast.
									Send_UDP_Command.send_message("^1P01CS1"+GLOBAL.padding_5_zeros(str_time)+"\n");
									GLOBAL.save_value_to_appconfig_file("random_jet", str_time);
							}
							else{
								AlertDialog delay_alert_alert = new AlertDialog.Builder(Setting_Printer_Activity.this)
								.setTitle(getString(R.string.information)).setMessage(getString(R.string.delay_time_random_jet)+Global.PRIVATE_LABLE_VJET1000+" "+getString(R.string.and_1_36000_seconds)+Global.PRIVATE_LABLE_VJET1020)
								.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										RandomJetDialog();
									}
								}).create();
								delay_alert_alert.show();
							}
						}
					}
					else{
						AlertDialog delay_alert_alert = new AlertDialog.Builder(Setting_Printer_Activity.this)
						.setTitle(getString(R.string.information)).setMessage(getString(R.string.delay_time_random_jet)+Global.PRIVATE_LABLE_VJET1000+" "+getString(R.string.and_1_36000_seconds)+Global.PRIVATE_LABLE_VJET1020)
						.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								RandomJetDialog();
							}
						}).create();
						delay_alert_alert.show();						
					}

				}
				else{					
					// Disabling sends a fixed command and, on success, saves "0" so the 1000 kind
					// reopens with the box unticked.
					if(!Send_UDP_Command.send_message("^1P01CS0000\n")){	
						WarningConnectDialog();
					}
					else{
				    	Toast.makeText(getBaseContext(), getString(R.string.set_random_jet_disable), Toast.LENGTH_SHORT).show();
						Mylan_Main_Activity.write_log("Set Random Jet : Disable.");
						GLOBAL.save_value_to_appconfig_file("random_jet", "0");
					}
					
				}
			}})
		.setNegativeButton(getString(R.string.cancel), null).create();
		ramdom_firing_alert.show();	
	}
	/**
	 * Two buttons open the firing voltage and fire pulse width dialogs on the 1000 kind; the other
	 * kind gets a toast naming Global.PRIVATE_LABLE_VJET1020 instead.
	 */
	public void AdvancedSettingDialog(){
		LayoutInflater inflater = LayoutInflater.from(Setting_Printer_Activity.this);
		
		View advanced_dialog = inflater.inflate(R.layout.advanced_setting_dialog, null);

		Button firing_voltage = (Button)advanced_dialog.findViewById(R.id.firing_voltage);
		Button fire_pulse_width = (Button)advanced_dialog.findViewById(R.id.fire_pulse_width); 

		
		firing_voltage.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(Global.isPrinters1000)
				{
					FiringVoltage();
				}
				else
				{
					Toast.makeText(getBaseContext(), Global.PRIVATE_LABLE_VJET1020+" "+getString(R.string.dont_support) , Toast.LENGTH_LONG).show();
				}
			}});
		
		
		fire_pulse_width.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(Global.isPrinters1000)
				{
					FirePusleDialog();
				}
				else
				{
					Toast.makeText(getBaseContext(), Global.PRIVATE_LABLE_VJET1020+" "+getString(R.string.dont_support) , Toast.LENGTH_LONG).show();
				}
			}});
				

		AlertDialog advanced_setting_dialog = new AlertDialog.Builder(Setting_Printer_Activity.this)
		.setTitle(getString(R.string.advanced_setting)+"                                    ")
		.setView(advanced_dialog)
		.setNegativeButton(getString(R.string.cancel), null).create();
		advanced_setting_dialog.show();			
	}	


	
	// Function to create the dialog firing voltage
	public void FiringVoltageDialog() {
		// Firing voltage dialog using the same layout and command format as FiringVoltage; the
		// bar, plus and minus all move num_progress_voltage, which set_view_voltage turns into the
		// label.
		LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
		final View mylan_layout = layoutInflaterAndroid.inflate(R.layout.firing_voltage_dialog,null);

		final SeekBar firing_seekbar = (SeekBar) mylan_layout.findViewById(R.id.firing_voltage_bar);
		final TextView firing_level = (TextView) mylan_layout.findViewById(R.id.firing_voltage_level);
		ImageView plus_voltage = (ImageView) mylan_layout.findViewById(R.id.plus_btn_vjet1020);
		ImageView minus_voltage = (ImageView) mylan_layout.findViewById(R.id.minus_btn_vjet1020);
		final CheckBox select_typeInk = (CheckBox) mylan_layout.findViewById(R.id.select_type_of_ink);

		firing_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				num_progress_voltage = progress;
				set_view_voltage(progress, mylan_layout);
			}
		});
		plus_voltage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Plus stops at 26 (12.2 V) and minus at 0 (7.0 V), the ends of the
				// set_view_voltage table.
				if ((num_progress_voltage < 26)&& (num_progress_voltage >= 0)) {
					num_progress_voltage++;
					set_view_voltage(num_progress_voltage, mylan_layout);
					firing_seekbar.setProgress(num_progress_voltage);
				}
			}
		});

		minus_voltage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((num_progress_voltage <= 26)&& (num_progress_voltage > 0)) {
					num_progress_voltage--;
					set_view_voltage(num_progress_voltage, mylan_layout);
					firing_seekbar.setProgress(num_progress_voltage);
				}
			}
		});

		AlertDialog.Builder firing_voltage = new AlertDialog.Builder(this)
				.setView(mylan_layout)
				.setTitle(getString(R.string.firing_voltage_setting)+ "                                                ")
				.setPositiveButton(getString(R.string.set),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						String str_voltage = firing_level.getText().toString();
						String command_type_ink;

						// A ticked ink-type box sends "0" and an unticked one "1", right after
						// "^1K01CS".
						if (select_typeInk.isChecked()) {
							command_type_ink = "^1K01CS" + "0";
						} else {
							command_type_ink = "^1K01CS" + "1";
						}
						
						String command_firing_voltage;
						// The command takes the label's digits without the point as three
						// characters: "12.2" gives "122" and "8.0" gives "080", so unticked at 8.0
						// V sends "^1K01CS1080".
						if (str_voltage.length() == 4) {
							command_firing_voltage = command_type_ink + str_voltage.charAt(0) + str_voltage.charAt(1) + str_voltage.charAt(3) + '\n';
						} else {
							command_firing_voltage = command_type_ink + "0" + str_voltage.charAt(0)+ str_voltage.charAt(2) + '\n';
						}

						boolean success = Send_UDP_Command.send_message(command_firing_voltage);
						if (success == false) {
							// error message
							WarningConnectDialog();
						} else {
							// success message
							Toast.makeText(getBaseContext(),getString(R.string.set_firing_voltage_done_to)+ str_voltage + " (V)",android.widget.Toast.LENGTH_SHORT).show();
							Mylan_Main_Activity.write_log("Set firing voltage done to : " + str_voltage + " (V)");
						}
					}
				}).setNegativeButton(getString(R.string.cancel), null);
		firing_voltage.create().show();
	}

	// Function to create the dialog Fire Pusle Width
	public void FirePusleDialog() {
		// Fire pulse width: bar positions 0 to 8 map through set_view_fire_pulse to 1.5 to 3.1.
		// The command is "^1N01CS", the ink-type digit (0 ticked, 1 not), then the two label
		// digits, so 2.1 unticked gives "^1N01CS121".
		LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
		final View mylan_dialog = layoutInflaterAndroid.inflate(R.layout.fire_pulse_width_dialog,null);

		final SeekBar fire_pulse_bar = (SeekBar) mylan_dialog.findViewById(R.id.fire_pulse_width_bar);
		final TextView fire_pulse_value = (TextView) mylan_dialog.findViewById(R.id.fire_pulse_width_value);
		ImageView plus_fire_pulse = (ImageView) mylan_dialog.findViewById(R.id.plus_btn_vjet1020);
		ImageView minus_fire_pulse = (ImageView) mylan_dialog.findViewById(R.id.minus_btn_vjet1020);
		final CheckBox inkType = (CheckBox) mylan_dialog.findViewById(R.id.select_type_of_ink);
		// The buttons step from the bar's position, which a new dialog starts at 0.
		num_progress_fire_pulse = 0;

		fire_pulse_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				num_progress_fire_pulse = progress;
				set_view_fire_pulse(num_progress_fire_pulse, mylan_dialog);
			}
		});
		
		plus_fire_pulse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Plus stops at 8 and minus at 0, the range covered by set_view_fire_pulse; each
				// press updates the label before moving the bar.
				if ((num_progress_fire_pulse < 8)&& (num_progress_fire_pulse >= 0)) {
					num_progress_fire_pulse++;
					set_view_fire_pulse(num_progress_fire_pulse, mylan_dialog);
					fire_pulse_bar.setProgress(num_progress_fire_pulse);
				}
			}
		});

		minus_fire_pulse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((num_progress_fire_pulse <= 8)&& (num_progress_fire_pulse > 0)) {
					num_progress_fire_pulse--;
					set_view_fire_pulse(num_progress_fire_pulse, mylan_dialog);
					fire_pulse_bar.setProgress(num_progress_fire_pulse);
				}

			}
		});

		AlertDialog.Builder fire_pulse = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.fire_pulse_width_setting) + "                                                  ")
				.setView(mylan_dialog)
				.setPositiveButton(getString(R.string.set),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						String str_fire_pulse = fire_pulse_value.getText().toString();
						String command_type_ink;
						if (inkType.isChecked()) {
							command_type_ink = "^1N01CS" + "0";
						} else {
							command_type_ink = "^1N01CS" + "1";
						}
						
						// charAt(0) and charAt(2) skip the point, which fits every label
						// set_view_fire_pulse writes: one digit, a point, one digit.
						String command = command_type_ink + str_fire_pulse.charAt(0) + str_fire_pulse.charAt(2) + '\n';
						boolean success = Send_UDP_Command.send_message(command);
						if (success == false) {
							// error message
							WarningConnectDialog();
						} else {
							// success message
							Toast.makeText(getBaseContext(),getString(R.string.set_fire_pulse_width_done_to)+ str_fire_pulse + " (us)", android.widget.Toast.LENGTH_SHORT).show();
							Mylan_Main_Activity.write_log("Set fire pulse width done to : " + str_fire_pulse + " (us)");
						}
					}
				}).setNegativeButton(getString(R.string.cancel), null);
		fire_pulse.create().show();
	}

	// Function to create the dialog firing voltage
	public void FiringVoltage() {
		// Opened from AdvancedSettingDialog on the 1000 kind; the bar, buttons and command work as
		// in FiringVoltageDialog.
		LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
		final View mylan_layout = layoutInflaterAndroid.inflate(R.layout.firing_voltage_dialog,null);

		final SeekBar firing_seekbar = (SeekBar) mylan_layout.findViewById(R.id.firing_voltage_bar);
		final TextView firing_level = (TextView) mylan_layout.findViewById(R.id.firing_voltage_level);
		ImageView plus_voltage = (ImageView) mylan_layout.findViewById(R.id.plus_btn_vjet1020);
		ImageView minus_voltage = (ImageView) mylan_layout.findViewById(R.id.minus_btn_vjet1020);
		final CheckBox select_typeInk = (CheckBox) mylan_layout.findViewById(R.id.select_type_of_ink);
		// The buttons step from the bar's position, which a new dialog starts at 0.
		num_progress_voltage = 0;

		firing_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				num_progress_voltage = progress;
				set_view_voltage(progress, mylan_layout);
			}
		});
		
		plus_voltage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((num_progress_voltage < 26)&& (num_progress_voltage >= 0)) {
					num_progress_voltage++;
					set_view_voltage(num_progress_voltage, mylan_layout);
					firing_seekbar.setProgress(num_progress_voltage);
				}

			}
		});

		minus_voltage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((num_progress_voltage <= 26)&& (num_progress_voltage > 0)) {
					num_progress_voltage--;
					set_view_voltage(num_progress_voltage, mylan_layout);
					firing_seekbar.setProgress(num_progress_voltage);
				}

			}
		});
		

		AlertDialog.Builder firing_voltage = new AlertDialog.Builder(this)
				.setView(mylan_layout)
				.setTitle(getString(R.string.firing_voltage_setting)+ "                                                ")
				.setPositiveButton(getString(R.string.set),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						String str_voltage = firing_level.getText().toString();
						String command_type_ink;

						if (select_typeInk.isChecked()) {
							command_type_ink = "^1K01CS" + "0";
						} else {
							command_type_ink = "^1K01CS" + "1";
						}
						
						String command_firing_voltage;
						// Four-character labels are 10.0 V and above, so "11.4" gives "114";
						// shorter ones get a leading zero, so "9.6" gives "096".
						if (str_voltage.length() == 4) {
							command_firing_voltage = command_type_ink + str_voltage.charAt(0) + str_voltage.charAt(1) + str_voltage.charAt(3) + '\n';
						} else {
							command_firing_voltage = command_type_ink + "0" + str_voltage.charAt(0)+ str_voltage.charAt(2) + '\n';
						}

						boolean success = Send_UDP_Command.send_message(command_firing_voltage);
						if (success == false) {
							// error message
							WarningConnectDialog();
						} else {
							// success message
							Toast.makeText(getBaseContext(),getString(R.string.set_firing_voltage_done_to)+ str_voltage + " (V)",android.widget.Toast.LENGTH_SHORT).show();
							Mylan_Main_Activity.write_log("Set firing voltage done to : " + str_voltage + " (V)");
						}
					}
				}).setNegativeButton(getString(R.string.cancel), null);
		firing_voltage.create().show();
	}

	// Function to create dialog measurement units
	public void MeasurementUnitsDialog() {
		// get saved units
		int radioID = 0;
		// The saved unit chooses the preselected item and the unit sent until another item is
		// tapped.
		Global global_var = new Global(getApplicationContext());
		// The unit command ends with a NUL character instead of a newline, like the rotate, coder
		// name, cartridge and clock commands. OK sends it without checking the result, and nothing
		// in this dialog writes the appconfig file.
		boolean is_mm_unit = global_var.isMillimeterUnit();
		isMillimeterUnits = is_mm_unit;
		if (is_mm_unit) {
			radioID = 0;
		} else {
			radioID = 1;
		}
		
		CharSequence[] items = new CharSequence[2];
		items[0] = "Millimeter (mm)";
		items[1] = "Inches";
		AlertDialog.Builder select_unit = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.select_measurement_units))
				.setSingleChoiceItems(items, radioID, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						// Tapping an item only changes isMillimeterUnits; nothing is sent until
						// OK.
						if (item == 0) {
							isMillimeterUnits = true;
						} else if (item == 1) {
							isMillimeterUnits = false;
						}
					}
				})
				.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if (isMillimeterUnits) {
							String command = "^1f01CS0" + '\0';
							Send_UDP_Command.send_message(command);
						} else {
							String command = "^1f01CS1" + '\0';
							Send_UDP_Command.send_message(command);
						}
					}
				})
				.setNegativeButton(getString(R.string.cancel), null);
		select_unit.create().show();
	}

	// Function to create Code Name
	public void SetCoderNameDialog() {
		LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
		View codername_dialog = layoutInflaterAndroid.inflate(R.layout.coder_name,null);
		final EditText coder_name_edt = (EditText) codername_dialog.findViewById(R.id.coder_name_edt);

		// CODER_NAME_ID is reply field 1; an empty field leaves the edit box as the layout has it.
		if (!Information_Printer_Request.reply_array[CODER_NAME_ID].equals("")) {
			coder_name_edt.setText(Information_Printer_Request.reply_array[CODER_NAME_ID]);// in firmware (identifier ID = 1)
		} 

		AlertDialog.Builder set_name = new AlertDialog.Builder(this)
				.setView(codername_dialog)
				.setTitle(getString(R.string.coder_name))
				.setPositiveButton(getString(R.string.set),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0,int arg1) {
						String coder_name_text = coder_name_edt.getText().toString();
						
						if (!coder_name_text.equals(""))// the user has to enter a name
						{	
							// The name is sent as typed, followed by a NUL character, without
							// checking the result. The following message's OK sets
							// Global.has_changed_coder_name and closes this activity.
							Send_UDP_Command.send_message("^1n01CS" + coder_name_text+ '\0');
							AlertDialog.Builder infor_set_code_dialog = new AlertDialog.Builder(Setting_Printer_Activity.this)
								.setTitle(getString(R.string.reset_requirement))
								.setMessage(getString(R.string.please_reset_the_machine))
								.setNegativeButton(getString(R.string.ok),new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										Global.has_changed_coder_name = true;
										finish();
									}
								});
							infor_set_code_dialog.create().show();
						}
						else
						{							
							// An empty name shows a message whose OK reopens this dialog, again
							// prefilled from the reply.
							AlertDialog.Builder infor_set_code_dialog = new AlertDialog.Builder(Setting_Printer_Activity.this)
								.setTitle(getString(R.string.coder_name))
								.setMessage(getString(R.string.coder_name_empty))
								.setNegativeButton(getString(R.string.ok),new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										SetCoderNameDialog();
									}
								});
							infor_set_code_dialog.create().show();
						}
					}
				}).setNegativeButton(getString(R.string.cancel), null);
		set_name.create().show();
	}

	// Function to create Rotate Settings
	public void RotateSettingDialog() {
		LayoutInflater layout = LayoutInflater.from(this);
		View view = layout.inflate(R.layout.rotate_layout, null);

		final RadioButton auto_radio = (RadioButton) view.findViewById(R.id.auto_radio);
		final RadioButton lock_radio = (RadioButton) view.findViewById(R.id.lock_rotate_radio);
		final RadioButton others_radio = (RadioButton) view.findViewById(R.id.other_rotate_radio);
		final RadioGroup others_value_group = (RadioGroup) view.findViewById(R.id.others_rotate_value_radio);
		final TextView select_value_label = (TextView) view.findViewById(R.id.select_value_label);

		final RadioButton others_1_radio = (RadioButton) view.findViewById(R.id.others_1);
		final RadioButton others_2_radio = (RadioButton) view.findViewById(R.id.others_2);
		final RadioButton others_3_radio = (RadioButton) view.findViewById(R.id.others_3);
		final RadioButton others_4_radio = (RadioButton) view.findViewById(R.id.others_4);

		rotate_set_value = 5;
		if (Information_Printer_Request.reply_array.length >= 24) {
			String rotate_value = Information_Printer_Request.reply_array[ROTATE_ID];
			if (rotate_value!=null) {
				// ROTATE_ID may carry '$' characters, which are removed before parsing; text that
				// still does not parse gives -1, which selects no button and keeps
				// rotate_set_value at 5.
				rotate_value = rotate_value.replace("$", "");
				int rotate_value_int = -1;
				try {
					rotate_value_int = Integer.parseInt(rotate_value);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// The initial selection is applied before the listeners below are attached, so
				// these setChecked calls do not set rotate_set_value: the value shown is set here.
				if (rotate_value_int >= 1 && rotate_value_int <= 6)
					rotate_set_value = rotate_value_int;
				switch (rotate_value_int) {
				case 1:
					others_value_group.setVisibility(View.VISIBLE);
					select_value_label.setVisibility(View.VISIBLE);
					others_1_radio.setChecked(true);
					others_radio.setChecked(true);
					break;
				case 2:
					others_value_group.setVisibility(View.VISIBLE);
					select_value_label.setVisibility(View.VISIBLE);
					others_2_radio.setChecked(true);
					others_radio.setChecked(true);
					break;
				case 3:
					others_value_group.setVisibility(View.VISIBLE);
					select_value_label.setVisibility(View.VISIBLE);
					others_3_radio.setChecked(true);
					others_radio.setChecked(true);
					break;
				case 4:
					others_value_group.setVisibility(View.VISIBLE);
					select_value_label.setVisibility(View.VISIBLE);
					others_4_radio.setChecked(true);
					others_radio.setChecked(true);
					break;
				case 5:
					auto_radio.setChecked(true);
					others_value_group.setVisibility(View.INVISIBLE);
					select_value_label.setVisibility(View.INVISIBLE);
					break;
				case 6:
					lock_radio.setChecked(true);
					others_value_group.setVisibility(View.INVISIBLE);
					select_value_label.setVisibility(View.INVISIBLE);
					break;
				}

			}
		}

		// Each listener sets rotate_set_value only when its own button becomes checked, so
		// unchecking events leave the value alone.
		auto_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (auto_radio.isChecked()) {
					rotate_set_value = 5;
					others_value_group.setVisibility(View.INVISIBLE);
					select_value_label.setVisibility(View.INVISIBLE);
				}

			}
		});
		lock_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (lock_radio.isChecked()) {
					rotate_set_value = 6;
					others_value_group.setVisibility(View.INVISIBLE);
					select_value_label.setVisibility(View.INVISIBLE);
				}

			}
		});
		others_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (others_radio.isChecked()) {
					others_value_group.setVisibility(View.VISIBLE);
					select_value_label.setVisibility(View.VISIBLE);
					// Choosing "others" takes the value of the inner radio that is checked.
					rotate_set_value = others_2_radio.isChecked() ? 2 : others_3_radio.isChecked() ? 3 : others_4_radio.isChecked() ? 4 : 1;
				}

			}
		});
		others_1_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (others_1_radio.isChecked()) {
					rotate_set_value = 1;
				}

			}
		});
		others_2_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (others_2_radio.isChecked()) {
					rotate_set_value = 2;
				}

			}
		});
		others_3_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (others_3_radio.isChecked()) {
					rotate_set_value = 3;
				}

			}
		});
		others_4_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (others_4_radio.isChecked()) {
					rotate_set_value = 4;
				}

			}
		});
		
		AlertDialog.Builder infor_dialog = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.rotate))
				.setView(view)
				.setPositiveButton(getString(R.string.set),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// The rotate value is sent as one digit after "^1e01CS", ended by a NUL
						// character; the send result is not checked.
						Send_UDP_Command.send_message("^1e01CS" + String.valueOf(rotate_set_value) + '\0');
						Log.d(Global.LOG, "Rotate command: ^1e01CS"+ String.valueOf(rotate_set_value) + '\0');
					}
				}).setNegativeButton(getString(R.string.cancel), null);
		infor_dialog.create().show();
	}

	
	/**
	 * Shows the ink level from reply field 3 and the cartridge type from CARTRIDGE_TYPE_ID. When
	 * reply field 24 contains "1" the level is read-only and the dialog only has OK; otherwise Set
	 * sends the level. Levels up to 400 are multiplied by 10000 and sent as seven digits after
	 * "^1i01CS" with a NUL, so 12.5 becomes 125000, sent as "0125000".
	 */
	public void CartridgeSettingDialog()
	{
		View view = LayoutInflater.from(this).inflate(R.layout.cartridge, null);
		final EditText ink_level_edt = (EditText) view.findViewById(R.id.ink_level_edt);
		final TextView ink_type_view = (TextView)view.findViewById(R.id.ink_type_txt);		
		String ink_level = "";
		// Field 3 is read only when the reply has more than four fields, and the type only when it
		// has at least 24.
		if(Information_Printer_Request.reply_array.length>4)
		 ink_level = Information_Printer_Request.reply_array[3];
		if(ink_level!=null && !ink_level.equals(""))
		{		
			ink_level_edt.setText(ink_level);
		}
		String type=null;
		if(Information_Printer_Request.reply_array.length>=24)		
		{
			type = Information_Printer_Request.reply_array[CARTRIDGE_TYPE_ID];
		}
		if(type!=null)
		{
			ink_type_view.setText(type);
		}
		// Field 24 decides whether the level may be edited; with fewer than 25 fields the dialog
		// is always editable.
		if(Information_Printer_Request.reply_array.length>=25)	
		{
			if(Information_Printer_Request.reply_array[24].contains("1"))
			{
				ink_level_edt.setFocusable(false);
				new AlertDialog.Builder(this)
		            .setTitle(getString(R.string.cartridge))		            
		            .setView(view)
		            .setPositiveButton(R.string.ok,
		                    new DialogInterface.OnClickListener() {
		                        public void onClick(DialogInterface dialog, int whichButton) {
		                        	
		                        	dialog.dismiss();                        
		                        }
		                    })
		              .create()
		              .show();
			}
			else 
			{
				new AlertDialog.Builder(this)
		            .setTitle(getString(R.string.cartridge))		            
		            .setView(view)
		            .setPositiveButton(getString(R.string.set),
		                    new DialogInterface.OnClickListener() {
		                        public void onClick(DialogInterface dialog, int whichButton) {
		                        String text_value_ink =ink_level_edt.getText().toString();
		                        // Blank text or a lone "." shows a message whose button reopens
		                        // this dialog.
		                        if(!text_value_ink.trim().equals("") && !text_value_ink.equals("."))
		                        {
		                        	float ink_level_float = Float.valueOf(text_value_ink);
		                        	// The limit of 400 keeps the product within seven digits: 400
		                        	// * 10000 = 4000000.
		                        	if(ink_level_float<=400)
			                        {
		                        		int ink_level_int = (int)(ink_level_float*10000);
		                    			Log.d(Global.LOG, "Ink level in int:  "+ String.valueOf(ink_level_int));
		                    			String ink_level_value_in_text = String.format(Locale.ENGLISH, "%07d", ink_level_int);
		                    			Send_UDP_Command.send_message("^1i01CS"+ink_level_value_in_text+"\0");
		                    			Log.d(Global.LOG, "Ink levels command: "+"^1i01CS"+ink_level_value_in_text+"\0");
			                        }
		                        	else
			                        {
			                        	new AlertDialog.Builder(Setting_Printer_Activity.this)
			        		            .setTitle(Setting_Printer_Activity.this.getString(R.string.cartridge))
			        		            .setMessage(Setting_Printer_Activity.this.getString(R.string.cartridge_maximum_value_400_ml))	        		            
			        		            .setPositiveButton(Setting_Printer_Activity.this.getString(R.string.ok),
			        		                    new DialogInterface.OnClickListener() {
			        		                        public void onClick(DialogInterface arg0, int arg1) {
			        		                        CartridgeSettingDialog();			        		                         	
			        		                        }
			        		                    })
			        		              .create()
			        		              .show();
			                        }
		                            
		                        }		                        
		                        else
		                        {
		                        	new AlertDialog.Builder(Setting_Printer_Activity.this)
		        		            .setTitle(Setting_Printer_Activity.this.getString(R.string.cartridge))
		        		            .setMessage(Setting_Printer_Activity.this.getString(R.string.cartridge_please_input_the_data))	        		            
		        		            .setPositiveButton(Setting_Printer_Activity.this.getString(R.string.cartridge_please_input_the_data),
		        		                    new DialogInterface.OnClickListener() {
		        		                        public void onClick(DialogInterface arg0, int arg1) {
		        		                        CartridgeSettingDialog();			        		                         	
		        		                        }
		        		                    })
		        		              .create()
		        		              .show();
		                        }	                  
		                        }
		                    })
		                    .setNegativeButton(getString(R.string.cancel),
		                            null)
		                    .create()
		                    .show();
				
			}
		}
		else
		{
			new AlertDialog.Builder(this)
            .setTitle(getString(R.string.cartridge))		            
            .setView(view)
            .setPositiveButton(getString(R.string.set),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        String text_value_ink =ink_level_edt.getText().toString();
                        // Same conversion and limit as the editable branch above; this branch
                        // checks only for blank text.
                        if(!text_value_ink.trim().equals(""))
                        {
                        	float ink_level_float = Float.valueOf(text_value_ink);
                        	if(ink_level_float<=400)
	                        {
                        		int ink_level_int = (int)(ink_level_float*10000);
                    			Log.d(Global.LOG, "Ink level in int:  "+ String.valueOf(ink_level_int));
                    			String ink_level_value_in_text = String.format(Locale.ENGLISH, "%07d", ink_level_int);
                    			Send_UDP_Command.send_message("^1i01CS"+ink_level_value_in_text+"\0");
                    			Log.d(Global.LOG, "Ink levels command: "+"^1i01CS"+ink_level_value_in_text+"\0");
	                        }
                        	else
	                        {
	                        	new AlertDialog.Builder(Setting_Printer_Activity.this)
	        		            .setTitle(Setting_Printer_Activity.this.getString(R.string.cartridge))
	        		            .setMessage(Setting_Printer_Activity.this.getString(R.string.cartridge_maximum_value_400_ml))	        		            
	        		            .setPositiveButton(Setting_Printer_Activity.this.getString(R.string.ok),
	        		                    new DialogInterface.OnClickListener() {
	        		                        public void onClick(DialogInterface arg0, int arg1) {
	        		                        CartridgeSettingDialog();			        		                         	
	        		                        }
	        		                    })
	        		              .create()
	        		              .show();
	                        }
                            
                        }		                        
                        else
                        {
                        	new AlertDialog.Builder(Setting_Printer_Activity.this)
        		            .setTitle(Setting_Printer_Activity.this.getString(R.string.cartridge))
        		            .setMessage(Setting_Printer_Activity.this.getString(R.string.cartridge_please_input_the_data))	        		            
        		            .setPositiveButton(Setting_Printer_Activity.this.getString(R.string.cartridge_please_input_the_data),
        		                    new DialogInterface.OnClickListener() {
        		                        public void onClick(DialogInterface arg0, int arg1) {
        		                        CartridgeSettingDialog();			        		                         	
        		                        }
        		                    })
        		              .create()
        		              .show();
                        }	                  
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel),
                            null)
                    .create()
                    .show();
		}
		
	}
	
	
	//Dialog changing system clock	
	public void SystemClockDialog()
	{
		// Status polling is stopped while the clock dialog is open. Both buttons, and Back or a
		// tap outside, restart it through RunGetRealParamtersThread.
		Global.turnOnThreadRequestStatusOfPrinter=false;
		View view = LayoutInflater.from(this).inflate(R.layout.system_clock, null);
		final DatePicker system_date_picker = (DatePicker) view.findViewById(R.id.system_date_picker);
		final TimePicker system_time_picker = (TimePicker)view.findViewById(R.id.system_time_picker);
		system_time_picker.setIs24HourView(true);
		system_date_picker.setCalendarViewShown(false);
		if(Information_Printer_Request.reply_array.length>=24)	
		{
			// The clock field is read by position: characters 0-1 hour, 2-3 minute, 6-7 day, 8-9
			// month (1-based, so 1 is subtracted for DatePicker), 10-13 year; characters 4-5 are
			// skipped.
			String system_clock_str = Information_Printer_Request.reply_array[SYSTEM_CLOCK_ID];
			int hour = Integer.valueOf(system_clock_str.substring(0,2));
			system_time_picker.setCurrentHour(hour);
			
			int minutes = Integer.valueOf(system_clock_str.substring(2,4));
			system_time_picker.setCurrentMinute(minutes);
			
			int day = Integer.valueOf(system_clock_str.substring(6,8));
			int month = Integer.valueOf(system_clock_str.substring(8,10))-1;
			int year = Integer.valueOf(system_clock_str.substring(10,14));
			system_date_picker.updateDate(year, month, day);
		}
		
		
				
		new AlertDialog.Builder(this)
            .setTitle(getString(R.string.system_clock))		            
            .setView(view)
            .setPositiveButton(getString(R.string.set),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                        	// The command sends time then date, "^1l01CS" + HHMM00 + DDMMYYYY +
                        	// NUL, with seconds always 00; each part is zero-padded to its width,
                        	// so 9:05 gives time "090500".
                        	String year = String.valueOf(system_date_picker.getYear());
                        	String month = String.valueOf(system_date_picker.getMonth()+1);
                        	if(month.length()<2)
                        		month = "0"+month;
                        	String date = String.valueOf(system_date_picker.getDayOfMonth());
                        	if(date.length()<2)
                        		date = "0"+date;
                        	String system_date=date+month+year;
                        	String hour = String.valueOf(system_time_picker.getCurrentHour());
                        	if(hour.length()<2)
                        		hour = "0"+hour;
                        	String minute = String.valueOf(system_time_picker.getCurrentMinute());
                        	if(minute.length()<2)
                        		minute = "0"+minute;
                        	String second="00";
                        	String system_time=hour+minute+second;
                        	Send_UDP_Command.send_message("^1l01CS"+system_time+system_date+"\0");
                        	Log.d(Global.LOG, "Command set clock:  ^1l01CS"+system_time+system_date+"\0");
                        	// Restarts polling without the progress dialog and with a 3000 ms
                        	// interval, which stretches the six-round timeout to about 18 seconds.
                        	RunGetRealParamtersThread(3000, false);
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel),
                    	new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            	RunGetRealParamtersThread(3000, false);
                            }
                        })                
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                            	RunGetRealParamtersThread(3000, false);
                            }
                        })
              .create()
              .show();
	}
	
	//Dialog asking to connect to a printer before sending commands
		public void process_cannot_send_command_via_wifi()
		{
			// Unlike WarningConnectDialog, this closes the settings screen before opening the
			// printer list, so Back does not return here.
			new AlertDialog.Builder(Setting_Printer_Activity.this)
			.setTitle(getString(R.string.wifi_info))
			.setMessage(getString(R.string.cannot_send_command_need_connect_printer))				            
			.setPositiveButton(getString(R.string.search_printers),
				new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					finish();
					Intent toPrinters_list = new Intent(Setting_Printer_Activity.this,Control_Many_Printer_Activity.class);
					startActivity(toPrinters_list);					                     	
				}
			})
			.create()
			.show();
		}	
		
		//Dialog set counter direction (up/down)
		public void CounterVjet1000()
		{
			
			// First of three dialogs that build command_insert_number: direction, then fill zero
			// and step, then start and reset points. The finished command is the prefix with the
			// direction digit, one fill-zero digit, a three-digit step and two ten-digit numbers:
			// up, fill zero, step 5, start 1, reset 9999 give "^1C01CS0" "1" "005" "0000000001"
			// "0000009999" and a newline.
			final View up_down_dialog = LayoutInflater.from(this).inflate(R.layout.up_down, null);
			final RadioButton up = (RadioButton)up_down_dialog.findViewById(R.id.up);
			final RadioButton down = (RadioButton)up_down_dialog.findViewById(R.id.down);
			
			new AlertDialog.Builder(Setting_Printer_Activity.this)
				.setTitle(getString(R.string.counter)+"                                                            ")
				.setPositiveButton(getString(R.string.next),
				new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					if(up.isChecked())
					{
						command_insert_number="^1C01CS0";
						counter_direction="Up";
					}				
					else
					if(down.isChecked())
					{
						command_insert_number="^1C01CS1";
						counter_direction="Down";
					}
					else
					{
						// With neither button checked, a "0" is appended to whatever the field
						// already held, such as "^1C01CS1" left after an earlier successful set.
						command_insert_number=command_insert_number+"0";
					}
					// The next dialog opens before this one is dismissed; dismiss closes only this
					// dialog.
					SettingFillZeroDialog();
					dialog.dismiss();
				}
				})
				.setNegativeButton(getString(R.string.cancel),
				null)
				.setView(up_down_dialog)	                       
				.create()
				.show();
		}
		
		//Dialog set fill zero and count step
		public void SettingFillZeroDialog()
		{
			// Second counter step; OK appends the fill-zero digit and the step padded to three
			// digits, so step 12 becomes "012", then opens SettingInsertNumberDialog. A step of 0
			// is accepted, and Cancel leaves command_insert_number as built so far.
			final View sett_dialog = LayoutInflater.from(this).inflate(R.layout.fill_zero_and_step, null);
			final CheckBox fill_zero = (CheckBox)sett_dialog.findViewById(R.id.fill_zero);
			final EditText count_step = (EditText)sett_dialog.findViewById(R.id.count_step);
			
			new AlertDialog.Builder(Setting_Printer_Activity.this)
				.setTitle(getString(R.string.counter))				            
				.setView(sett_dialog)
				.setPositiveButton(getString(R.string.next),
				new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					// The fill-zero flag is appended before the step is checked, and taken off
					// again when the step is refused, so a retry appends it only once.
					if(fill_zero.isChecked())
						command_insert_number=command_insert_number+"1";
					else
						command_insert_number=command_insert_number+"0";
					String str_count_step = count_step.getText().toString();
					// An empty step or one over 250 reopens this dialog through
					// ShowFailCounterDialog.
					if(str_count_step.equals("") || Integer.valueOf(str_count_step)>250)
					{
						command_insert_number=command_insert_number.substring(0, command_insert_number.length()-1);
						ShowFailCounterDialog();	
					}
					else
					{
						// Padding by length: one digit gets "00", two digits "0", three digits
						// none; the 250 limit keeps the step within three digits.
						if(str_count_step.length()==1)
						{
							command_insert_number=command_insert_number+"00"+str_count_step;
						}
						else if(str_count_step.length()==2)
						{
							command_insert_number=command_insert_number+"0"+str_count_step;
						}
						else if(str_count_step.length()==3)
						{
							command_insert_number=command_insert_number+str_count_step;
						}
						SettingInsertNumberDialog();
					}
					
				}
				})
				.setNegativeButton(getString(R.string.cancel),
				null)
				.create()
				.show();
		}
		
		
		//Fail 		set counter but number step >250
		public void ShowFailCounterDialog()
		{
			// OK reopens the fill-zero step; the fill-zero digit was already removed, so the field
			// holds only the prefix and direction digit again.
			new AlertDialog.Builder(Setting_Printer_Activity.this)
				.setTitle(getString(R.string.information))					            
				.setPositiveButton(getString(R.string.ok),
				new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					SettingFillZeroDialog();
					
				}
				})
				.setMessage(getString(R.string.the_count_step_number_must_little_than_250))
				.create()
				.show();
		}	 
		
		//Dialog insert start point and reset point
		public void SettingInsertNumberDialog()
		{
			// Last counter step: start and reset points, each up to 4200000000, are padded to ten
			// digits and appended with a newline before the whole command is sent.
			final View start_reset_dialog = LayoutInflater.from(this).inflate(R.layout.insert_number, null);
			final EditText start_point = (EditText) start_reset_dialog.findViewById(R.id.start_point);
			final EditText reset_point = (EditText) start_reset_dialog.findViewById(R.id.reset_point);
			
			new AlertDialog.Builder(Setting_Printer_Activity.this)
			.setTitle(getString(R.string.counter)+"                                                                 ")
			.setPositiveButton(getString(R.string.set),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						//insert number process
						String start = start_point.getText().toString();
						String reset = reset_point.getText().toString();
						
						
						
						// Both points must be filled; an empty one opens
						// WarningNumberOrEmptyDialog, which reopens this dialog.
						if((!start.equals(""))&&(!reset.equals("")))
						{
							// Long is used because the limit of 4200000000 is above
							// Integer.MAX_VALUE.
							long start_num = Long.valueOf(start);
							int len = start.length();
							
							long reset_num = Long.valueOf(reset);
							int len1 = reset.length();
							
																
							// Up (prefix ending CS0) counts from start up to reset, so it rejects
							// start above reset; Down (CS1) rejects start below reset, and equal
							// values are rejected in either mode. The equality test sits inside the
							// Down group, but because of the || it applies whatever the prefix is.
							if	((	command_insert_number.startsWith("^1C01CS0") && (start_num > reset_num)) ||
									(command_insert_number.startsWith("^1C01CS1") && (start_num < reset_num) ||
									(start_num == reset_num)) 
								)
							{
								WarningNumberValidDialog();
							}
							else
							{	
								// Either number above 4200000000 shows a message whose OK reopens
								// this dialog; command_insert_number is untouched, so a retry
								// appends to the same prefix.
								if((start_num>4200000000L) || (reset_num>4200000000L))
								{
									WarningNumberOrEmptyDialog();									
								}
								else
								{	
									// Each point is padded to ten digits by its length: start
									// "250" gets seven zeros and becomes "0000000250".
									switch(len)
									{
										case 1:command_insert_number=command_insert_number+"000000000"+start;
										break;
										
										case 2:command_insert_number=command_insert_number+"00000000"+start;
										break;
										
										case 3:command_insert_number=command_insert_number+"0000000"+start;
										break;
										
										case 4:command_insert_number=command_insert_number+"000000"+start;
										break;
										
										case 5:command_insert_number=command_insert_number+"00000"+start;
										break;
										
										case 6:command_insert_number=command_insert_number+"0000"+start;
										break;
										
										case 7:command_insert_number=command_insert_number+"000"+start;
										break;								
										
										case 8:command_insert_number=command_insert_number+"00"+start;
										break;
										
										case 9:command_insert_number=command_insert_number+"0"+start;
										break;
										
										case 10:command_insert_number=command_insert_number+start;
										break;
									}
									
									switch(len1)
									{
										case 1:command_insert_number=command_insert_number+"000000000"+reset+"\n";											
										break;
										
										case 2:command_insert_number=command_insert_number+"00000000"+reset+"\n";
										break;
										
										case 3:command_insert_number=command_insert_number+"0000000"+reset+"\n";
										break;
										
										case 4:command_insert_number=command_insert_number+"000000"+reset+"\n";
										break;
										
										case 5:command_insert_number=command_insert_number+"00000"+reset+"\n";
										break;								
										
										case 6:command_insert_number=command_insert_number+"0000"+reset+"\n";
										break;
										
										case 7:command_insert_number=command_insert_number+"000"+reset+"\n";
										break;
										
										case 8:command_insert_number=command_insert_number+"00"+reset+"\n";
										break;
										
										case 9:command_insert_number=command_insert_number+"0"+reset+"\n";
										break;
										
										case 10:command_insert_number=command_insert_number+reset+"\n";
										break;
									}
								
									// A failed send shows WarningConnectDialog and leaves the
									// built command in the field.
									if(!Send_UDP_Command.send_message(command_insert_number))
									{
										WarningConnectDialog();		//sendcommand fails   
									}
									else
									{
										// After a successful send the field is set back to a
										// prefix; the next CounterVjet1000 replaces it whenever a
										// direction is checked.
										command_insert_number="^1C01CS1";		//reset the command prefix
										dialog.dismiss();						//dismiss if success
										number_status=1;						//mark counter as set
										start_point_status=start;				//remember start point
										reset_point_status=reset;				//remember reset point
										Toast.makeText(getBaseContext(), getString(R.string.number)+counter_direction+"   "+getString(R.string.start_point)+" :"+start+"   "+getString(R.string.reset_point)+" : "+reset, Toast.LENGTH_SHORT).show();					            	
										Mylan_Main_Activity.write_log("Number : "+counter_direction+"   Start point :"+start+"   Reset point : "+reset);
									}
								}
							}							
						}
						else
						{
							WarningNumberOrEmptyDialog();
						}						
					}
				})
			.setNegativeButton(getString(R.string.cancel),
				null)			            
			.setView(start_reset_dialog)
			.create()
			.show();
		}
		
		//Warning insert number is invalid
		public void WarningNumberOrEmptyDialog()
		{
			// Shown for an empty or too large point; OK reopens the point dialog with empty
			// fields.
			new AlertDialog.Builder(Setting_Printer_Activity.this)
				.setTitle(getString(R.string.invalid_data))					            
				.setMessage(getString(R.string.start_point_and_reset_point_0_4billion))
				.setPositiveButton(getString(R.string.ok),
					new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						SettingInsertNumberDialog();
					}
				}) 
				.create()
				.show();             
		}
		
		//Warning insert number is invalid depending on Up_case Down_case
		public void WarningNumberValidDialog()
		{
			// Shown when start and reset break the direction rule or are equal; OK reopens the
			// point dialog with empty fields.
			new AlertDialog.Builder(Setting_Printer_Activity.this)
				.setTitle(getString(R.string.invalid_data))					            
				.setMessage(getString(R.string.invalid_up_case_down_case))
				.setPositiveButton(getString(R.string.ok),
					new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						SettingInsertNumberDialog();
					}
				}) 
				.create()
				.show();
		}
										

}
