package bridevo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;

/**
 * This activity edits six counters, indexed 0 to 5, for the Vjet1020 message.
 * counter_number_selected tracks which of them the dialog currently shows.
 */
public class Message_Setting_Vjet1020 extends Activity {
	int counter_number_selected = 0;
	public void CounterSettingDialog(){
		LayoutInflater counter_build = LayoutInflater.from(this);
        final View counter_view = counter_build.inflate(R.layout.counter_vjet1020, null);
        final RadioButton radio_counter0 = (RadioButton)counter_view.findViewById(R.id.c0);
        final RadioButton radio_counter1 = (RadioButton)counter_view.findViewById(R.id.c1);
        final RadioButton radio_counter2 = (RadioButton)counter_view.findViewById(R.id.c2);
        final RadioButton radio_counter3 = (RadioButton)counter_view.findViewById(R.id.c3);
        final RadioButton radio_counter4 = (RadioButton)counter_view.findViewById(R.id.c4);
        final RadioButton radio_counter5 = (RadioButton)counter_view.findViewById(R.id.c5);
    	final EditText startpoint = (EditText) counter_view.findViewById(R.id.startpoint_edt);
    	final EditText currentpoint_edt = (EditText) counter_view.findViewById(R.id.current_value1);
    	final EditText resetpoint_edt = (EditText) counter_view.findViewById(R.id.reset_point1);
    	final EditText countstep_edt  = (EditText) counter_view.findViewById(R.id.count_step1);
    	final Switch fillzero_switchbtn  = (Switch) counter_view.findViewById(R.id.fill_zero1);
    	final Switch direction_switchbtn = (Switch) counter_view.findViewById(R.id.direction_1);
    	
    	final Global global12 = new Global(getApplicationContext());
		// Configs are reloaded every time the dialog opens and again whenever the selection
		// changes, so the fields show the current contents of Global.counter_array_global and not
		// a copy from an earlier dialog.
		global12.LoadCounterConfigFile();
		
    	// The dialog always opens on counter 0, whatever counter was selected before, so the
    	// fields shown here match index 0 until another radio button is picked.
    	counter_number_selected = 0;
    	// The stored record for a counter is "start#current#reset#step#fillzero#direction". Only a
    	// record that is neither "NotConfigCounter" nor empty is split, and the code then reads
    	// indexes 0 to 5, so a record with fewer than six '#'-separated parts makes those reads
    	// throw.
    	if (!Global.counter_array_global[counter_number_selected].equals("NotConfigCounter") && Global.counter_array_global[counter_number_selected].length() != 0) {
				 //config counter...
				 Log.d(Global.LOG, "Counter have config...reload config...data: " + Global.counter_array_global[counter_number_selected]);
				 String[] array_counter_data = Global.counter_array_global[counter_number_selected].split("#");
				 startpoint.setText(array_counter_data[0]);
				 currentpoint_edt.setText(array_counter_data[1]);
				 resetpoint_edt.setText(array_counter_data[2]);
				 countstep_edt.setText(array_counter_data[3]);
				 //fill zero				
				 if (array_counter_data[4].equals("1") ) {
					 fillzero_switchbtn.setChecked(true);
				 } else {
					 fillzero_switchbtn.setChecked(false);
				 }
				 //direction
				 if (array_counter_data[5].equals("0") ) {
					 direction_switchbtn.setChecked(true);
				 } else {
					 direction_switchbtn.setChecked(false);
				 }
			} else  {
				 // An unconfigured counter gets blank fields and both switches off. Pressing
				 // insert with blank fields then goes to the invalid-data dialog instead of saving
				 // anything.
				 startpoint.setText("");
				 currentpoint_edt.setText("");
				 resetpoint_edt.setText("");
				 countstep_edt.setText("");
				 fillzero_switchbtn.setChecked(false);
				 direction_switchbtn.setChecked(false);
			}
			
    	radio_counter0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    		@Override
    		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    			// This fires both when the button becomes checked and when it becomes unchecked.
    			// The isChecked test means only the newly selected counter loads its config and
    			// moves counter_number_selected. The other five listeners follow the same pattern
    			// for their own index.
    			if (radio_counter0.isChecked()) {
    				counter_number_selected = 0;
    				global12.LoadCounterConfigFile();
    				if (!Global.counter_array_global[counter_number_selected].equals("NotConfigCounter") && Global.counter_array_global[counter_number_selected].length() != 0) {
    					//config counter...
    					String[] array_counter_data = Global.counter_array_global[counter_number_selected].split("#");
	    				startpoint.setText(array_counter_data[0]);
	    				currentpoint_edt.setText(array_counter_data[1]);
	    				resetpoint_edt.setText(array_counter_data[2]);
	    				countstep_edt.setText(array_counter_data[3]);
	    				//fill zero
	    				if (array_counter_data[4].equals("1") ) {
	    					 fillzero_switchbtn.setChecked(true);
	    				 } else {
	    					 fillzero_switchbtn.setChecked(false);
	    				 }
	    				//direction
	    				if (array_counter_data[5].equals("0") ) {
	    					 direction_switchbtn.setChecked(true);
	    				 } else {
	    					 direction_switchbtn.setChecked(false);
	    				 }
    				} else  {
    					startpoint.setText("");
	   				 	currentpoint_edt.setText("");
	   				 	resetpoint_edt.setText("");
	   				 	countstep_edt.setText("");
	   				 	fillzero_switchbtn.setChecked(false);
	   				 	direction_switchbtn.setChecked(false);
    				}
    			}
    		}
    	});
		
    	radio_counter1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    		@Override
    		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    			if (radio_counter1.isChecked()) {
    				counter_number_selected = 1;
    				global12.LoadCounterConfigFile();
    				if (!Global.counter_array_global[counter_number_selected].equals("NotConfigCounter") && Global.counter_array_global[counter_number_selected].length() != 0) {
    					//config counter...
    					String[] array_counter_data = Global.counter_array_global[counter_number_selected].split("#");
	    				startpoint.setText(array_counter_data[0]);
	    				currentpoint_edt.setText(array_counter_data[1]);
	    				resetpoint_edt.setText(array_counter_data[2]);
	    				countstep_edt.setText(array_counter_data[3]);
	    				//fill zero
	    				if (array_counter_data[4].equals("1") ) {
	    					 fillzero_switchbtn.setChecked(true);
	    				 } else {
	    					 fillzero_switchbtn.setChecked(false);
	    				 }
	    				//direction
	    				if (array_counter_data[5].equals("0") ) {
	    					 direction_switchbtn.setChecked(true);
	    				 } else {
	    					 direction_switchbtn.setChecked(false);
	    				 }
    				} else  {
    					startpoint.setText("");
	   				 	currentpoint_edt.setText("");
	   				 	resetpoint_edt.setText("");
	   				 	countstep_edt.setText("");
	   				 	fillzero_switchbtn.setChecked(false);
	   				 	direction_switchbtn.setChecked(false);
    				}
    			}
    		}
    	});
		
    	radio_counter2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    		@Override
    		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    			if (radio_counter2.isChecked()) {
    				counter_number_selected = 2;
    				global12.LoadCounterConfigFile();
    				if (!Global.counter_array_global[counter_number_selected].equals("NotConfigCounter") && Global.counter_array_global[counter_number_selected].length() != 0) {
    					//config counter...
    					String[] array_counter_data = Global.counter_array_global[counter_number_selected].split("#");
	    				startpoint.setText(array_counter_data[0]);
	    				currentpoint_edt.setText(array_counter_data[1]);
	    				resetpoint_edt.setText(array_counter_data[2]);
	    				countstep_edt.setText(array_counter_data[3]);
	    				//fill zero
	    				if (array_counter_data[4].equals("1") ) {
	    					 fillzero_switchbtn.setChecked(true);
	    				 } else {
	    					 fillzero_switchbtn.setChecked(false);
	    				 }
	    				//direction
	    				if (array_counter_data[5].equals("0") ) {
	    					 direction_switchbtn.setChecked(true);
	    				 } else {
	    					 direction_switchbtn.setChecked(false);
	    				 }
    				} else  {
    					startpoint.setText("");
	   				 	currentpoint_edt.setText("");
	   				 	resetpoint_edt.setText("");
	   				 	countstep_edt.setText("");
	   				 	fillzero_switchbtn.setChecked(false);
	   				 	direction_switchbtn.setChecked(false);
    				}
    			}
    		}
    	});
		
    	radio_counter3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    		@Override
    		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    			if (radio_counter3.isChecked()) {
    				counter_number_selected = 3;
    				global12.LoadCounterConfigFile();
    				if (!Global.counter_array_global[counter_number_selected].equals("NotConfigCounter") && Global.counter_array_global[counter_number_selected].length() != 0) {
    					//config counter...
    					String[] array_counter_data = Global.counter_array_global[counter_number_selected].split("#");
	    				startpoint.setText(array_counter_data[0]);
	    				currentpoint_edt.setText(array_counter_data[1]);
	    				resetpoint_edt.setText(array_counter_data[2]);
	    				countstep_edt.setText(array_counter_data[3]);
	    				//fill zero
	    				if (array_counter_data[4].equals("1") ) {
	    					 fillzero_switchbtn.setChecked(true);
	    				 } else {
	    					 fillzero_switchbtn.setChecked(false);
	    				 }
	    				//direction
	    				if (array_counter_data[5].equals("0") ) {
	    					 direction_switchbtn.setChecked(true);
	    				 } else {
	    					 direction_switchbtn.setChecked(false);
	    				 }
    				} else  {
    					startpoint.setText("");
	   				 	currentpoint_edt.setText("");
	   				 	resetpoint_edt.setText("");
	   				 	countstep_edt.setText("");
	   				 	fillzero_switchbtn.setChecked(false);
	   				 	direction_switchbtn.setChecked(false);
    				}
    			}
    		}
    	});
		
    	radio_counter4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    		@Override
    		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    			if (radio_counter4.isChecked()) {
    				counter_number_selected = 4;
    				global12.LoadCounterConfigFile();
    				if (!Global.counter_array_global[counter_number_selected].equals("NotConfigCounter") && Global.counter_array_global[counter_number_selected].length() != 0) {
    					//config counter...
    					String[] array_counter_data = Global.counter_array_global[counter_number_selected].split("#");
	    				startpoint.setText(array_counter_data[0]);
	    				currentpoint_edt.setText(array_counter_data[1]);
	    				resetpoint_edt.setText(array_counter_data[2]);
	    				countstep_edt.setText(array_counter_data[3]);
	    				//fill zero
	    				if (array_counter_data[4].equals("1") ) {
	    					 fillzero_switchbtn.setChecked(true);
	    				 } else {
	    					 fillzero_switchbtn.setChecked(false);
	    				 }
	    				//direction
	    				if (array_counter_data[5].equals("0") ) {
	    					 direction_switchbtn.setChecked(true);
	    				 } else {
	    					 direction_switchbtn.setChecked(false);
	    				 }
    				} else  {
    					startpoint.setText("");
	   				 	currentpoint_edt.setText("");
	   				 	resetpoint_edt.setText("");
	   				 	countstep_edt.setText("");
	   				 	fillzero_switchbtn.setChecked(false);
	   				 	direction_switchbtn.setChecked(false);
    				}
    			}
    		}
    	});
		
    	radio_counter5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    		@Override
    		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    			if (radio_counter5.isChecked()) {
    				counter_number_selected = 5;
    				global12.LoadCounterConfigFile();
    				if (!Global.counter_array_global[counter_number_selected].equals("NotConfigCounter") && Global.counter_array_global[counter_number_selected].length() != 0) {
    					//config counter...
    					String[] array_counter_data = Global.counter_array_global[counter_number_selected].split("#");
	    				startpoint.setText(array_counter_data[0]);
	    				currentpoint_edt.setText(array_counter_data[1]);
	    				resetpoint_edt.setText(array_counter_data[2]);
	    				countstep_edt.setText(array_counter_data[3]);
	    				//fill zero
	    				if (array_counter_data[4].equals("1") ) {
	    					 fillzero_switchbtn.setChecked(true);
	    				 } else {
	    					 fillzero_switchbtn.setChecked(false);
	    				 }
	    				//direction
	    				if (array_counter_data[5].equals("0") ) {
	    					 direction_switchbtn.setChecked(true);
	    				 } else {
	    					 direction_switchbtn.setChecked(false);
	    				 }
    				} else  {
    					startpoint.setText("");
	   				 	currentpoint_edt.setText("");
	   				 	resetpoint_edt.setText("");
	   				 	countstep_edt.setText("");
	   				 	fillzero_switchbtn.setChecked(false);
	   				 	direction_switchbtn.setChecked(false);
    				}
    			}
    		}
    	});
		
    	new AlertDialog.Builder(this)
		.setTitle(getString(R.string.counter))
		.setView(counter_view)
		.setPositiveButton(getString(R.string.insert), new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			if (startpoint.getText().toString().length() != 0 && 
			    currentpoint_edt.getText().toString().length() != 0 && 
			   	resetpoint_edt.getText().toString().length() != 0 && 
				countstep_edt.getText().toString().length() != 0) {
					// Every field is non-empty here, but a non-numeric or out-of-range entry still
					// makes valueOf throw; the range check below sees only values that parsed.
					int step_int = Integer.valueOf(countstep_edt.getText().toString());
					long start_int = Long.valueOf(startpoint.getText().toString());
					long reset_int = Long.valueOf(resetpoint_edt.getText().toString());
					long current_int = Long.valueOf(currentpoint_edt.getText().toString());
					// Step must be 1..250 and start, reset and current must each be 0..2000000000.
					// Because these are longs, an entry like 3000000000 parses and fails this
					// check instead of throwing.
					if (step_int != 0 && step_int <=250 && start_int >= 0 && start_int <= 2000000000L && reset_int >=0 && reset_int <= 2000000000L && current_int >= 0 && current_int <= 2000000000L) {
						int direction;
						// Checked maps to direction 0. This is the same mapping used when a stored
						// field 5 of "0" checks the switch on load, so saving and reloading keep
						// the switch state.
						if (direction_switchbtn.isChecked()) {
							direction = 0;
			    		} else {
			    			direction = 1;
			    		}
						// With direction 0 the counter runs start up to reset, so start < reset
						// and start <= current <= reset. With direction 1 it runs down, so start >
						// reset and start >= current >= reset. Equal start and reset are always
						// rejected. Example: direction 0, start 10, reset 100 accepts current 10
						// to 100; current 5 or 150 fails.
						if (	(direction == 0 && start_int > reset_int) 
							|| (direction == 1 && start_int < reset_int) 
							|| start_int == reset_int 
							|| ( direction == 0 && current_int < start_int) 
							|| ( direction == 0 && current_int > reset_int) 
							|| (direction == 1 && current_int > start_int) 
							|| (direction == 1 && current_int < reset_int)) {
							Log.d(Global.LOG, "Fail logic value UP and DOWN");
							// Invalid input is not saved. CounterInvalidDataDialog reopens this
							// dialog, and because a fresh load runs on open, the user's typed
							// values are replaced by the stored config for counter 0.
							CounterInvalidDataDialog();
						} else {
							// counternumber is taken from the radio buttons, while the placeholder
							// inserted below uses counter_number_selected. The two agree because
							// each listener sets that field when its button becomes checked.
							String counternumber       = "0";
							String counterdirection    = "0";
							String counterfillzero     = "0";
							if (radio_counter0.isChecked() ) {
								counternumber = "0";
							} else if (radio_counter1.isChecked() ) {
								counternumber = "1";
							} else if (radio_counter2.isChecked() ) {
								counternumber = "2";
							} else if (radio_counter3.isChecked() ) {
								counternumber = "3";
							} else if (radio_counter4.isChecked() ) {
								counternumber = "4";
							} else if (radio_counter5.isChecked() ) {
								counternumber = "5";
							}
							if (direction_switchbtn.isChecked()) {
								counterdirection = "0";
							} else {
								counterdirection = "1";
							}
							if (fillzero_switchbtn.isChecked()) {
								counterfillzero = "1";
							} else {
								counterfillzero = "0";
							}
							// The last two arguments, true and false, are passed as given. A false
							// return is treated as a failure to send the command over Wi-Fi, and
							// in that case no placeholder is inserted.
							if (!global12.SetCounterSingle_Global(counternumber, counterdirection, counterfillzero, countstep_edt.getText().toString(), startpoint.getText().toString(), currentpoint_edt.getText().toString(), resetpoint_edt.getText().toString(), true, false)) {
								process_cannot_send_command_via_wifi();
							} else {
								// The array entry is checked again after a successful set. The
								// placeholder "[CounterN]" is inserted only if the entry is no
								// longer "NotConfigCounter"; otherwise the counter is reported as
								// not available.
								if (!Global.counter_array_global[counter_number_selected].equals("NotConfigCounter")) {
									insertCounterString("[Counter" + String.valueOf(counter_number_selected) + "]");
								} else {
									CounterNotAvailableDialog();
								}
							}
						}
					} else {
						Log.d(Global.LOG, "Fail step 0-250, start 0-2B, reset 0-2B");
						CounterInvalidDataDialog();
					}
			} else {
				Log.d(Global.LOG, "Fail data is empty");
				CounterInvalidDataDialog();
			}
		}
	}).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {}
	}).create().show();
    }
	//invalid data  
	public void CounterInvalidDataDialog(){
    	new AlertDialog.Builder(this)
    	.setTitle(getString(R.string.counter_setting) + "                                                    ")
    	.setMessage(getString(R.string.counter_invalid_data))
    	.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			CounterSettingDialog();
    		}
    	}).create().show();
    }
    //not available counter
    public void CounterNotAvailableDialog(){
    	new AlertDialog.Builder(this).setTitle(getString(R.string.counter))
    	.setMessage(getString(R.string.counter) + " " + String.valueOf(counter_number_selected) + " " + getString(R.string.counter_is_not_available) )
    	.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			CounterSettingDialog();
    		}
    	}).create().show();
    }
    //onclick counter button - select box lot or single   
	public void CounterBoxLotInsertDialog(){
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.select_counters))
		.setPositiveButton(getString(R.string.single_on_dialog), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (!isEmptyCounterArray()) {
					//with counter array
					CounterSettingDialog();
				} else {
					CounterSettingDialog();
				}
			}
		}).setNeutralButton(getString(R.string.box_lot), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				BoxlotSettingDialog();
			}
		}).setNegativeButton(getString(R.string.cancel), null).create().show();
	}
	
}
