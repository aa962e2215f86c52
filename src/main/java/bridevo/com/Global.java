package bridevo.com;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;

import bridevo.com.custom.RelativeLayoutButtonPrinter;

public class Global extends Activity {

	/**
	 * This is the tag used for every Log.d call in the class.
	 */
	public static String LOG=  "PrinterApp-Log";
	Context mContext;

	public Global(Context c){
		mContext = c;
	}
	public Global(){}

	public static boolean isPrinters1000 = false;
	public static String PRIVATE_LABLE_VJET1000 ="Vjet©1000";
	public static String PRIVATE_LABLE_VJET1020 ="Vjet©1020";

	public static String PRIVATE_EMAIL_SUPPORT = "support@vendor.example";
	public static String PRIVATE_WEBSITE_ADDRESS ="http://www.store.example";
	public static String PRIVATE_VIDEO_PLAYLIST_ADDRESS ="http://www.video.example/playlist";
	public static String PRIVATE_LOGIN_PASSWORD ="YOUR_LOGIN_PASSWORD";
	public static String FOLDER_APPLICATION_NAME ="Sample Printer";
	public static String HELP_FILE_NAME ="Sample-help.pdf";
	public static String PRIVATE_COPYRIGHT_INFO="Copyright 2013 - 2016 © \nSample Corp";
	public static String PRIVATE_NAME_VERSION_APPLICATION="Sample Printer version ";


	public static boolean turnOnThreadRequestStatusOfPrinter = false;

	// Application configure
	// ------------------------------------------------
	public String APP_CONFIG = "ApplicationConfig";
	public static SharedPreferences appConfigPref = null;


	// Counter setting globally array
	// Use to check counter is saved or not before send to printer
	// Update value to appconfigfile.data
	// Get data from appconfig file
	public static boolean has_changed_coder_name = false;
	public static String counter_array_global[];
	private String COUNTER_FILE = "Counter";


	// Boxlot backup setting globally array
	// Data saved in appconfig file
	public static String box_lot_array_global[];

	// Shift code setting globally array
	// Data saved in appconfig.file
	public static String shift_code_array_global[];


	// Save selected index in listview relatived with mapping screen layout
	// A circle or button is selected
	public static int buttonPrinterIndex=0;
	/**
	 * This holds the printer buttons on the mapping screen. buttonPrinterIndex selects one of
	 * them.
	 */
	public static ArrayList<RelativeLayoutButtonPrinter> arrayRelativeLayoutButtonPrinterP1ToP10;


	// Save Font name type
	public static String fontName="fonts/segoe_ui_light.ttf";


	// 1/ appconfig file init
	public void app_config_file_init (){
		// Init files
		save_value_to_appconfig_file("appconfig_init", "yes");

		// unit
		save_value_to_appconfig_file("unit","mm");

		// Static barcode
		save_value_to_appconfig_file("static_barcode","");

		save_value_to_appconfig_file("static_barcode","");

		// date time format
		save_value_to_appconfig_file("time_format","");

		// date format
		save_value_to_appconfig_file("date_format","");

		// expire date format
		save_value_to_appconfig_file("expiredate_format","");

		// Print delay
		save_value_to_appconfig_file("print_delay","");

		// Print speed
		save_value_to_appconfig_file("print_speed","");

		// Print mode
		save_value_to_appconfig_file("print_mode","");

		// density
		save_value_to_appconfig_file("density","");

		// resolution
		save_value_to_appconfig_file("resolution","");

		// print side
		save_value_to_appconfig_file("print_side","");

		// random jet
		save_value_to_appconfig_file("random_jet","");


	}

	/////////////////////////////////////////////////////////////////////////////////////
	// 2/ Universal save value to app cofign file
	public void save_value_to_appconfig_file(String key_string, String data_string) {

		// appConfigPref is static and must be assigned before any save or read, or a
		// NullPointerException follows. commit writes synchronously on the calling thread.
		SharedPreferences.Editor appConfigWriter = appConfigPref.edit();
		appConfigWriter.putString(key_string, data_string);
		appConfigWriter.commit();

	}

	////////////////////////////////////////////////////////////////////////////////////
	// 3/ Universal read value from app config file


	public String read_value_from_appconfig_file(String key_string) {
		// A missing key reads as "", which the loaders treat as "not yet initialised".
		return (appConfigPref.getString(key_string, ""));
	}


	////////////////////////////////////////////////////////////////////////////////////
	// 4/ Update global time format
	public void set_time_format_global(String time_format) {
		Send_UDP_Command
		.send_message("^1I01CS"+time_format+ "\0");
	}

	////////////////////////////////////////////////////////////////////////////////////
	// 5/ Updata global date format
	public void set_date_format_global(String date_format) {
		Send_UDP_Command
		.send_message("^1A01CS"+date_format+"\0");

	}

	////////////////////////////////////////////////////////////////////////////////////
	// 6/ Update expire date format global
	public void set_expire_date_format_global(String expire_date_format_array) {
		// An empty value means nothing was selected, and nothing is sent. Otherwise the value must
		// be "number#rest" with both parts present. The number is padded to four digits, e.g. "5"
		// becomes "0005".
		if (expire_date_format_array.equals("")) {
			// Incase of nothing selected to cancel

		} else {
			String array_data[] = null;
			array_data = expire_date_format_array.split("#");
			Send_UDP_Command
			.send_message("^1Z01CS"+padding_4_zeros(array_data[0])+array_data[1]
					+ "\0");
		}

	}


	////////////////////////////////////////////////////////////////////////////////////
	// 7/ Padding with zeros 
	// These function are using in update global parameters of printer
	public String padding_3_zeros(String u) {
		String t = u;
		switch (u.length()) {
		case 3:
			t = u;
			break;
		case 2:
			t = "0" + u;
			break;
		case 1:
			t = "00" + u;
			break;

		}
		return t;
	}

	/**
	 * Pads to four characters, e.g. "12" becomes "0012". Other lengths come back unchanged.
	 */
	public String padding_4_zeros(String u) {
		String t = u;
		switch (u.length()) {
		case 4:
			t = u;
			break;
		case 3:
			t = "0" + u;
			break;
		case 2:
			t = "00" + u;
			break;
		case 1:
			t = "000" + u;
			break;
		default:
			break;
		}
		return t;
	}

	/**
	 * Pads to five characters, e.g. "123" becomes "00123". Other lengths come back unchanged.
	 */
	public String padding_5_zeros(String v) {
		String r = v;
		switch (v.length()) {
		case 5:
			r = v;
			break;
		case 4:
			r = "0" + v;
			break;
		case 3:
			r = "00" + v;
			break;
		case 2:
			r = "000" + v;
			break;
		case 1:
			r = "0000" + v;
			break;
		}
		return r;
	}

	/**
	 * Left-pads with zeros to ten characters, e.g. "42" becomes "0000000042". Empty strings and
	 * strings of ten or more characters come back unchanged.
	 */
	public String padding_10_zeros(String s) {
		// Default string size
		String r = s;

		// String length counter
		switch (s.length()) {


		// 1 String -> Return 9 zeros
		case 1:
			r = "000000000" + s;
			break;

			// 2 String -> Return 8 zeros
		case 2:
			r = "00000000" + s;
			break;

			// 3 String -> Return 7 zeros
		case 3:
			r = "0000000" + s;
			break;

			// 4 String -> Return 6 zeros
		case 4:
			r = "000000" + s;
			break;

			// 5 String -> Return 5 zeros
		case 5:
			r = "00000" + s;

			break;

			// 6 String -> Return 4 zeros
		case 6:
			r = "0000" + s;
			break;

			// 7 String -> Return 3 zeros
		case 7:
			r = "000" + s;
			break;

			// 8 String -> Return 2 zeros
		case 8:
			r = "00" + s;
			break;

			// 9 String -> Return 1 zero
		case 9:
			r = "0" + s;
			break;

			// 10 String
			// Do nothing
		default:
			break;
		}

		return r;

	}


	////////////////////////////////////////////////////////////////////////////////////
	// 8/ Wait a moment . . . 
	public static void wait_a_moment(float seconds) {
		// Converts seconds to milliseconds and truncates, so 0.2 becomes 200 ms. SystemClock.sleep
		// blocks the calling thread for that time.
		SystemClock.sleep((long) (seconds * 1000));
	}


	////////////////////////////////////////////////////////////////////////////////////
	// 9/ Get The unit
	public Boolean isMillimeterUnit(){
		Boolean isMm = false;
		// The isPrinters1000 flag picks the source of the unit. One model reads it from the stored
		// config and the other from the printer's status reply.
		if(isPrinters1000){
			//vjet 1000: unit read from appconfig file
			String data_unit=read_value_from_appconfig_file("unit");
			isMm =  data_unit.equals("mm")?true:false;
			
		}else{
			//vjet 1020: unit read from printer reply
			String[] data_unit_in_mm = Information_Printer_Request.reply_array[4]
					.split("-");
			
			// The unit is millimetres only when the fifth reply field has a second "-" part equal
			// to "0". A missing part means not millimetres.
			isMm = data_unit_in_mm.length> 1?
					data_unit_in_mm[1].equals("0")?true:false:false;
			
		
		}
		return isMm;
	}


	////////////////////////////////////////////////////////////////////////////////////
	// 10/ Read counter config file
	// Processing
	// Separate to single data array 
	// Update to global counter_array_global[]
	public void read_file_counter_settings() {

		String array_counters[] = new String[6];
		// Counters live in their own "Counter" preference file, separate from the app config. A
		// counter that was never saved reads as "NotConfigCounter".
		SharedPreferences settings = mContext.getSharedPreferences(COUNTER_FILE, Context.MODE_PRIVATE);
		for (int i = 0; i < 6; i++) {
			array_counters[i] = settings.getString("COUNTER_" + i , "NotConfigCounter");
		}

		counter_array_global = array_counters;

	}


	////////////////////////////////////////////////////////////////////////////////////
	// 11/ Save file Counter settings
	public void save_file_counter_settings(
			String data_counter_bulk_format_size_12_chars, int button_number) {

		String key_string = null;
		// Only button numbers 0 to 5 map to a key. Any other number leaves key_string null.
		switch (button_number) {
		case 0:
			key_string = "COUNTER_0";
			break;
		case 1:
			key_string = "COUNTER_1";
			break;
		case 2:
			key_string = "COUNTER_2";
			break;
		case 3:
			key_string = "COUNTER_3";
			break;
		case 4:
			key_string = "COUNTER_4";
			break;
		case 5:
			key_string = "COUNTER_5";
			break;
		}

		SharedPreferences settings = mContext.getSharedPreferences(COUNTER_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key_string, data_counter_bulk_format_size_12_chars);
		editor.commit();

	}


	////////////////////////////////////////////////////////////////////////////////////
	// 12/ Read boxlot config file
	public void LoadBoxLotConfigFile() {
		String data_boxlot = read_value_from_appconfig_file("box_lot");
		if (data_boxlot.length() != 0) {
			// Load all box lot data
			box_lot_array_global = new String[4];
			// As with counters, the array length comes from the "-" parts of the stored text. Four
			// parts are expected.
			box_lot_array_global = data_boxlot.split("-");

		} else {
			Log.d(LOG, "No boxlot saved, first init key data on AppConfig file");
			// Init box lot data
			box_lot_array_global = new String[4];
			box_lot_array_global[0] = "NotConfigBoxLot";
			box_lot_array_global[1] = "NotConfigBoxLot";
			box_lot_array_global[2] = "NotConfigBoxLot";
			box_lot_array_global[3] = "NotConfigBoxLot";

			// Save it on App config file
			save_value_to_appconfig_file("box_lot",
					"NotConfigBoxLot-NotConfigBoxLot-NotConfigBoxLot-NotConfigBoxLot");
		}

	}

	////////////////////////////////////////////////////////////////////////////////////
	// 13/ Save Boxlot setup globally
	public void SetBoxLot_Global(int box_lot_number, String bc_prev,
			String lc_prev, String cc_prev, String bf_prev, String cu_prev,
			String re_prev, String bc_next, String lc_next, String cc_next,
			String bf_next, String cu_next, String re_next,
			boolean saveAppConfigFile, boolean sendMessage) {

		String underbarcode = "0";
		String barcode = "0";

		// Index of box lot is 0 or 1
		// 0 ... counters "00" and "01"
		// 1 ... counters "02" and "03"
		if (box_lot_number == 0) {
			underbarcode = "00";
			barcode = "01";
		} else {
			underbarcode = "02";
			barcode = "03";
		}


		String cmd_bc_prev = bc_prev;
		String cmd_bc_next = bc_next;
		String cmd_lc_prev = lc_prev;
		String cmd_lc_next = lc_next;
		String cmd_cc_prev = padding_3_zeros(cc_prev);
		String cmd_cc_next = padding_3_zeros(cc_next);
		String cmd_bf_prev = padding_10_zeros(bf_prev);
		String cmd_re_prev = padding_10_zeros(re_prev);
		String cmd_cu_prev = padding_10_zeros(cu_prev);
		String cmd_bf_next = padding_10_zeros(bf_next);
		String cmd_re_next = padding_10_zeros(re_next);
		String cmd_cu_next = padding_10_zeros(cu_next);


		// Send to Printer
		if(sendMessage){


			String cmd = "^1k01CS"+underbarcode+cmd_bc_prev
					+cmd_lc_prev+cmd_cc_prev+cmd_bf_prev+cmd_cu_prev+cmd_re_prev+"\0";
			Send_UDP_Command.send_message(cmd);
			// The pause after the first command spaces the two consecutive commands for the same
			// box lot.
			Global.wait_a_moment(0.2f);

			String cmd2 ="^1k01CS"+barcode+cmd_bc_next+
					cmd_lc_next+cmd_cc_next+cmd_bf_next+cmd_cu_next+cmd_re_next+ "\0";
			Send_UDP_Command.send_message(cmd2);
			Global.wait_a_moment(0.1f);



		}

		// Each half is stored as its fields joined with "#", ending with the box lot number. The
		// four halves are joined with "-", so no field may contain "-".
		if (saveAppConfigFile) {
			// Save data local second
			String data_save1 = bf_prev + "#" + cu_prev + "#" + re_prev + "#"
					+ cc_prev + "#" + lc_prev + "#" + bc_prev + "#"
					+ String.valueOf(box_lot_number);
			String data_save2 = bf_next + "#" + cu_next + "#" + re_next + "#"
					+ cc_next + "#" + lc_next + "#" + bc_next + "#"
					+ String.valueOf(box_lot_number);
			Log.d(LOG, "Save counter 1: " + data_save1);
			Log.d(LOG, "Save counter 2: " + data_save2);
			// Save data to current box lot array
			if (box_lot_number == 0) {
				box_lot_array_global[0] = data_save1;
				box_lot_array_global[1] = data_save2;
			} else {
				box_lot_array_global[2] = data_save1;
				box_lot_array_global[3] = data_save2;
			}

			// Tranform data to save again
			String data_save_again = box_lot_array_global[0] + "-"
					+ box_lot_array_global[1] + "-" + box_lot_array_global[2]
							+ "-" + box_lot_array_global[3];
			Log.d(LOG, "Data boxlot: " + data_save_again);
			// Save box lot data
			save_value_to_appconfig_file("box_lot", data_save_again);
		}


	}


	////////////////////////////////////////////////////////////////////////////////////
	// 14/ Read counter settigns from AppConfigFile
	public void LoadCounterConfigFile() {
		String counter_data_saved = read_value_from_appconfig_file("counter");
		if (counter_data_saved.length() != 0) {
			// Load all counter data
			counter_array_global = new String[6];
			// The split replaces the 6-element array, so its length follows the stored text. Fewer
			// than six "-" parts makes later indexing of counters 0..5 fail.
			counter_array_global = counter_data_saved.split("-");

		} else {
			Log.d(LOG, "No data for counter save. Init counter array global...");
			// Init counter data
			counter_array_global = new String[6];
			counter_array_global[0] = "NotConfigCounter";
			counter_array_global[1] = "NotConfigCounter";
			counter_array_global[2] = "NotConfigCounter";
			counter_array_global[3] = "NotConfigCounter";
			counter_array_global[4] = "NotConfigCounter";
			counter_array_global[5] = "NotConfigCounter";

			// Save it on App config file
			save_value_to_appconfig_file(
					"counter",
					"NotConfigCounter-NotConfigCounter-NotConfigCounter-NotConfigCounter-NotConfigCounter-NotConfigCounter");

		}

	}

	////////////////////////////////////////////////////////////////////////////////////
	// 15/ Save Counter to Globally
	public boolean SetCounterSingle_Global(String cn, String cp, String bf,
			String cs, String sp, String cu, String re,
			boolean saveToAppConfigFile, boolean sendMessageViaUdp) {

		// Build string to send to printer
		String counter_num_pre = cn;
		String counter_pre = cp;
		String prev_bf = bf;
		String prev_cs = padding_3_zeros(cs);
		String prev_sp = padding_10_zeros(sp);
		String prev_re = padding_10_zeros(re);
		String prev_cu = padding_10_zeros(cu);

		if (sendMessageViaUdp) {
			String cmd1 = "^1C01CS"+counter_num_pre
					+counter_pre+prev_bf+prev_cs+prev_sp+prev_cu+prev_re+"\0";
			if(!Send_UDP_Command
					.send_message(cmd1)){
				// A failed send returns before the save block runs, so the stored counter never
				// records settings the printer did not get.
				return false; // not send
			}
			Global.wait_a_moment(0.1f);
			Log.d(LOG, "Counter setup completed !");
		}
		if (saveToAppConfigFile) {
			// Save counter data to global array
			String data_to_save = sp + "#" + cu + "#" + re + "#" + cs + "#"
					+ bf + "#" + cp + "#" + cn;
			Log.d(LOG, "Data counter before save: " + data_to_save);

			// cn must be the text of a counter index 0 to 5. Anything non-numeric throws
			// NumberFormatException, and anything outside 0..5 throws
			// ArrayIndexOutOfBoundsException.
			counter_array_global[Integer.valueOf(cn)] = data_to_save;

			// Save
			// Transform
			String data_save_again = counter_array_global[0] + "-"
					+ counter_array_global[1] + "-" + counter_array_global[2]
							+ "-" + counter_array_global[3] + "-"
							+ counter_array_global[4] + "-"
							+ counter_array_global[5];
			Log.d(LOG, "All 6 counters on file: " + data_save_again);
			// Save data
			save_value_to_appconfig_file("counter", data_save_again);
		}
		return true;

	}
	////////////////////////////////////////////////////////////////////////////////////
	// 16/  Load Shift code from appconfig file
	public void LoadShiftCodeFromAppConfig() {
		String shiftcode_data_saved =read_value_from_appconfig_file("shift_code");
		if (!shiftcode_data_saved.equals("")) {
			shift_code_array_global = new String[3];
			// The length of the array follows the stored text, not the 3 allocated on the line
			// above. The split needs three "#"-separated slots for later indexing to hold.
			shift_code_array_global = shiftcode_data_saved.split("#");
		} else {
			Log.d(LOG, "No data for shiftcode save. Init shiftcode array global...");
			// Init data with default values
			shift_code_array_global = new String[3];
			shift_code_array_global[0] = "NotConfigShiftCode";
			shift_code_array_global[1] = "NotConfigShiftCode";
			shift_code_array_global[2] = "NotConfigShiftCode";
			// Save it on appconfig file
			save_value_to_appconfig_file("shift_code", shift_code_array_global[0] + "#" +
					shift_code_array_global[1] + "#" +
					shift_code_array_global[2]);

		}

	}

	////////////////////////////////////////////////////////////////////////////////////
	// 17/ Save Shift code Globally
	public void SetShiftCode_Global(int code_number, String code_1,
			String code_1_hour, String code_1_minute, String code_2,
			String code_2_hour, String code_2_minute, String code_3,
			String code_3_hour, String code_3_minute, String code_4,
			String code_4_hour, String code_4_minute, String code_5,
			String code_5_hour, String code_5_minute, boolean saveToAppConfigFile, boolean sendViaUdp) {

		// "NULL" marks an unused slot. A code is accepted only when its code, hour and minute are
		// all non-empty.
		String shift_code_array[] = { "NULL", "NULL", "NULL", "NULL", "NULL" };
		int have_code_number = 0;
		// Check code 1
		if (code_1.length() > 0 && code_1_hour.length() > 0
				&& code_1_minute.length() > 0) {
			shift_code_array[0] = code_1 + "-" + code_1_hour + "-"
					+ code_1_minute;
			have_code_number++;
		}
		// Check code 2
		if (code_2.length() > 0 && code_2_hour.length() > 0
				&& code_2_minute.length() > 0) {
			shift_code_array[1] = code_2 + "-" + code_2_hour + "-"
					+ code_2_minute;
			have_code_number++;
		}
		// Check code 3
		if (code_3.length() > 0 && code_3_hour.length() > 0
				&& code_3_minute.length() > 0) {
			shift_code_array[2] = code_3 + "-" + code_3_hour + "-"
					+ code_3_minute;
			have_code_number++;
		}
		// Check code 4
		if (code_4.length() > 0 && code_4_hour.length() > 0
				&& code_4_minute.length() > 0) {
			shift_code_array[3] = code_4 + "-" + code_4_hour + "-"
					+ code_4_minute;
			have_code_number++;
		}

		// Check code 5
		if (code_5.length() > 0 && code_5_hour.length() > 0
				&& code_5_minute.length() > 0) {
			shift_code_array[4] = code_5 + "-" + code_5_hour + "-"
					+ code_5_minute;
			have_code_number++;
		}

		Log.d(LOG, "Code are used: " + have_code_number);

		// With no complete code, nothing is sent or saved.
		if (have_code_number == 0)
			return;

		// Empty slots stay "NULL", and ConvertTimeToMinute rates them after 23:59. Sorting therefore
		// moves them to the end, and the first have_code_number entries are the filled ones in
		// time order, a single code at 23:59 included.
		if (have_code_number > 0)
			shift_code_array = SortShiftCodeArray(shift_code_array);
		// code_number and the count of used codes are appended as plain digits, one character each
		// while they stay below 10.
		String command = "^1J01CS" +String.valueOf(code_number)
		+ String.valueOf(have_code_number);
		// Only the filled, sorted entries go into the command. Each contributes its code followed
		// by a two-digit hour and a two-digit minute.
		for (int i = 0; i < have_code_number; i++) {
			String save_data[] = shift_code_array[i].split("-");
			String code = save_data[0];
			// A one-character code gets a backtick in front so every code takes two characters,
			// e.g. "A" becomes "`A".
			if (code.length() == 1) {
				code = "`" + code;
			}

			String code_hour = save_data[1];
			// Hour and minute are padded to two digits, e.g. "7" becomes "07". Longer values pass
			// through unchanged.
			if (code_hour.length() == 1) {
				code_hour = "0" + code_hour;
			}

			String code_minute = save_data[2];
			if (code_minute.length() == 1) {
				code_minute = "0" + code_minute;
			}

			command = command + code + code_hour + code_minute;
		}

		command = command+"\0";

		Log.d(LOG, "Command: " + command);

		if(sendViaUdp){
			Send_UDP_Command.send_message(command);
		}
		if(saveToAppConfigFile){
			String shift_code_string = shift_code_array[0] + ":"
					+ shift_code_array[1] + ":" + shift_code_array[2] + ":"
							+ shift_code_array[3] + ":" + shift_code_array[4];
			Log.d(LOG, "Shift code data save: " + shift_code_string);
			// code_number indexes the three stored shift slots, so it must be 0, 1 or 2. Inside a
			// slot the five entries are joined with ":" because "#" separates the slots.
			shift_code_array_global[code_number] = shift_code_string;

			// Update to file
			String data_shiftcode_key = shift_code_array_global[0] + "#"
					+ shift_code_array_global[1] + "#"
					+ shift_code_array_global[2];
			Log.d(LOG, data_shiftcode_key);
			save_value_to_appconfig_file("shift_code", data_shiftcode_key);
		}


	}

	////////////////////////////////////////////////////////////////////////////////////
	// 18/ Shift code
	public int ConvertTimeToMinute(String s) {
		int result = 0;

		// Split code
		String[] data = s.split("-");

		// Convert to minute
		if (data.length == 3) {
			// For "A-8-30" the result is 8*60+30 = 510. A non-numeric hour or minute throws
			// NumberFormatException.
			result = (Integer.valueOf(data[1]) * 60) + Integer.valueOf(data[2]);
		}

		else {
			// Any entry without three parts, such as "NULL", counts as 24*60 = 1440, later than any
			// time of day.
			result = 24 * 60;
		}

		return result;
	}

	////////////////////////////////////////////////////////////////////////////////////
	// 19/ Sort shiftcode
	public String[] SortShiftCodeArray(String[] data) {
		// Selection sort, ascending by minutes. It sorts the given array in place and returns that
		// same array.
		int lenD = data.length;
		for (int i = 0; i < lenD; i++) {
			int sl = i;
			for (int j = i; j < lenD; j++)
				if (ConvertTimeToMinute(data[sl]) > ConvertTimeToMinute(data[j]))
					sl = j;

			// Hoan vi
			String tmp = data[i];
			data[i] = data[sl];
			data[sl] = tmp;
		}

		return data;
	}

	////////////////////////////////////////////////////////////////////////////////////
	// 20/ Save static barcode global
	public void SetStaticBarcode_Global(int barcode_type, int text_mode,
			int line_width, int size, String content, boolean saveToAppConfigFile, boolean sendViaUdp) {

		if(sendViaUdp){
			// Type, text mode, line width and size are appended as decimal text with no separators
			// or padding. The content follows them.
			String commnad ="^1g01CS" +String.valueOf(barcode_type)
			+ String.valueOf(text_mode) + String.valueOf(line_width)
			+ String.valueOf(size) + content + "\0";
			Send_UDP_Command.send_message(commnad);
			wait_a_moment(1.0f);
		}
		if(saveToAppConfigFile){
			// Save data as follow
			// content#type#TextMode#LineWidth#size
			String datatosave = content + "#"
					+ String.valueOf(barcode_type) + "#"
					+ String.valueOf(text_mode) + "#"
					+ String.valueOf(line_width) + "#" + String.valueOf(size);
			save_value_to_appconfig_file("static_barcode", datatosave);
		}


	}

	////////////////////////////////////////////////////////////////////////////////////
	// 21/ Save dynamic barcode setting global
	public void SetDynamicBarcode_Global(String cp,String bf,String sp,String cu,String re,String cs,String pre, String suf,
			int br, int tm, int smax, int no,
			boolean saveToAppConfigFile, boolean sendViaUdp) {

		if(sendViaUdp){
			// tm and smax are sent incremented by one but saved unchanged. Code that resends saved
			// values has to add the one again.
			String commnad ="^1h01CS"
			+ String.valueOf(br)+ String.valueOf(tm+1) + String.valueOf(smax+1)+ String.valueOf(no)
			+  cp +bf+ padding_3_zeros(cs)+ padding_10_zeros(sp)
			+ padding_10_zeros(cu) + padding_10_zeros(re)
			+ pre + "##"+suf+"\0";

			Log.d(LOG, "Dynamic command: " + commnad);
			Send_UDP_Command.send_message(commnad);
			wait_a_moment(1.0f);
		}
		if(saveToAppConfigFile){
			String data_save =  cp + "#"
					+ bf + "#" +
					sp + "#" +
					cu + "#" +
					re + "#" +
					cs + "#" + pre + "#" + suf + "#"
					+  String.valueOf(br)+ "#"
					+ String.valueOf(tm)+ "#"
					+ String.valueOf(smax)+ "#"
					+ String.valueOf(no);
			save_value_to_appconfig_file("dynamic_barcode", data_save);

		}

	}

}
