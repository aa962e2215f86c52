package bridevo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;

public class Message_Setting_Vjet1020 extends Activity {

    /**
     * Shows the box-lot editor for two counters in one of two slots. On a valid insert it saves
     * the counter pair and inserts a slot placeholder into the message; on invalid input it
     * reports the error and reopens the editor.
     */
    public void BoxlotSettingDialog() {
        LayoutInflater botlotbuild = LayoutInflater.from(this);

        View boxlot_view = botlotbuild.inflate(R.layout.boxlot, null);

        final RadioButton boxlot1_radiobtn = (RadioButton) boxlot_view.findViewById(R.id.boxlot1_radiobtn);
        final RadioButton boxlot2_radiobtn = (RadioButton) boxlot_view.findViewById(R.id.boxlot2_radiobtn);

        final EditText start1_edt = (EditText) boxlot_view.findViewById(R.id.start_point1);
        final EditText current1_edt = (EditText) boxlot_view.findViewById(R.id.startpoint);
        final EditText reset1_edt = (EditText) boxlot_view.findViewById(R.id.reset_point1);
        final EditText countsetp1_edt = (EditText) boxlot_view.findViewById(R.id.count_step1);
        final Switch fillzero1_sw = (Switch) boxlot_view.findViewById(R.id.fill_zero1);
        final Switch direction1_sw = (Switch) boxlot_view.findViewById(R.id.direction_1);

        final EditText start2_edt = (EditText) boxlot_view.findViewById(R.id.start_point2);
        final EditText current2_edt = (EditText) boxlot_view.findViewById(R.id.current_value2);
        final EditText reset2_edt = (EditText) boxlot_view.findViewById(R.id.reset_point2);
        final EditText countsetp2_edt = (EditText) boxlot_view.findViewById(R.id.count_step2);
        final Switch fillzero2_sw = (Switch) boxlot_view.findViewById(R.id.fill_zero2);
        final Switch direction2_sw = (Switch) boxlot_view.findViewById(R.id.direction_2);


        // The stored config is loaded into the static Global.box_lot_array_global before any field
        // is filled. The listeners below read that array directly.
        final Global global11 = new Global(getApplicationContext());
        global11.LoadBoxLotConfigFile();

        // The form is filled here only if the first slot's radio button starts out checked.
        // Otherwise the fields keep their layout values until a radio button changes.
        if (boxlot1_radiobtn.isChecked()) {
            // A slot counts as unconfigured when either of its two counter strings is the marker
            // "NotConfigBoxLot" or is empty. In that case both counters get defaults, even if only
            // one string is missing.
            if (Global.box_lot_array_global[0].equals("NotConfigBoxLot") || Global.box_lot_array_global[1].equals("NotConfigBoxLot") ||
                    Global.box_lot_array_global[0].length() == 0 || Global.box_lot_array_global[1].length() == 0) {

                // Defaults shown for an unconfigured slot: count up from 1 to 999 with step 1 and
                // no zero fill. These defaults pass the save checks unchanged.
                start1_edt.setText("1");
                current1_edt.setText("1");
                reset1_edt.setText("999");
                countsetp1_edt.setText("1");
                fillzero1_sw.setChecked(false);
                direction1_sw.setChecked(true);

                start2_edt.setText("1");
                current2_edt.setText("1");
                reset2_edt.setText("999");
                countsetp2_edt.setText("1");
                fillzero2_sw.setChecked(false);
                direction2_sw.setChecked(true);

            }else {
                // Each stored counter is a "#"-joined record read by position: start, current,
                // reset, step, fill zero, direction. At least six fields are required, otherwise
                // the index reads below throw ArrayIndexOutOfBoundsException. Example:
                // "1#1#999#1#0#0" gives start 1, current 1, reset 999, step 1, fill zero off,
                // direction switch on.
                String[] array_counter = Global.box_lot_array_global[0].split("#");

                start1_edt.setText(array_counter[0]);
                current1_edt.setText(array_counter[1]);
                reset1_edt.setText(array_counter[2]);
                countsetp1_edt.setText(array_counter[3]);
		
		 // Fill zero is on only for the exact text "1"; any other value turns the switch off.
		 if (array_counter[4].equals("1")) {
                    fillzero1_sw.setChecked(true);
                }else {
                    fillzero1_sw.setChecked(false);
                }
		
                // The direction encoding is inverted relative to fill zero: "0" turns the switch
                // on and any other value turns it off. The save path writes back the same way,
                // with the switch on giving "0".
                if (array_counter[5].equals("0")) {
                    direction1_sw.setChecked(true);
                }else {
                    direction1_sw.setChecked(false);
                }

                array_counter = Global.box_lot_array_global[1].split("#");

                start2_edt.setText(array_counter[0]);
                current2_edt.setText(array_counter[1]);
                reset2_edt.setText(array_counter[2]);
                countsetp2_edt.setText(array_counter[3]);
		
		 if (array_counter[4].equals("1")) {
                    fillzero2_sw.setChecked(true);
                }else {
                    fillzero2_sw.setChecked(false);
                }
		
                if (array_counter[5].equals("0")) {
                    direction2_sw.setChecked(true);
                }else {
                    direction2_sw.setChecked(false);
                }
            }
        }

        // Choosing the first slot reloads both counters from entries 0 and 1. Edits made to the
        // other slot are discarded.
        boxlot1_radiobtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (boxlot1_radiobtn.isChecked() && boxlot1_radiobtn.isChecked()) {
                    if (Global.box_lot_array_global[0].equals("NotConfigBoxLot") || Global.box_lot_array_global[1].equals("NotConfigBoxLot") ||
                            Global.box_lot_array_global[0].length() == 0 || Global.box_lot_array_global[1].length() == 0) {

                        start1_edt.setText("1");
                        current1_edt.setText("1");
                        reset1_edt.setText("999");
                        countsetp1_edt.setText("1");
                        fillzero1_sw.setChecked(false);
                        direction1_sw.setChecked(true);

                        start2_edt.setText("1");
                        current2_edt.setText("1");
                        reset2_edt.setText("999");
                        countsetp2_edt.setText("1");
                        fillzero2_sw.setChecked(false);
                        direction2_sw.setChecked(true);

                    }else {
                        String[] array_counter = Global.box_lot_array_global[0].split("#");

                        start1_edt.setText(array_counter[0]);
                        current1_edt.setText(array_counter[1]);
                        reset1_edt.setText(array_counter[2]);
                        countsetp1_edt.setText(array_counter[3]);
			
			 if (array_counter[4].equals("1")) {
                            fillzero1_sw.setChecked(true);
                        }else {
                            fillzero1_sw.setChecked(false);
                        }
            		
                        if (array_counter[5].equals("0")) {
                            direction1_sw.setChecked(true);
                        }else {
                            direction1_sw.setChecked(false);
                        }

                        array_counter = Global.box_lot_array_global[1].split("#");

                        start2_edt.setText(array_counter[0]);
                        current2_edt.setText(array_counter[1]);
                        reset2_edt.setText(array_counter[2]);
                        countsetp2_edt.setText(array_counter[3]);
            		
            		  if (array_counter[4].equals("1")) {
                            fillzero2_sw.setChecked(true);
                        }else {
                            fillzero2_sw.setChecked(false);
                        }
            		
                        if (array_counter[5].equals("0")) {
                            direction2_sw.setChecked(true);
                        }else {
                            direction2_sw.setChecked(false);
                        }
                    }
                }
            }
        });

        // Choosing the second slot fills the same two counter rows from entries 2 and 3.
        boxlot2_radiobtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener also fires on uncheck; only the newly checked button refills the
                // form.
                if (boxlot2_radiobtn.isChecked()) {
                    if (Global.box_lot_array_global[2].equals("NotConfigBoxLot") || Global.box_lot_array_global[3].equals("NotConfigBoxLot") ||
                            Global.box_lot_array_global[2].length() == 0 || Global.box_lot_array_global[3].length() == 0) {
                        start1_edt.setText("1");
                        current1_edt.setText("1");
                        reset1_edt.setText("999");
                        countsetp1_edt.setText("1");
                        fillzero1_sw.setChecked(false);
                        direction1_sw.setChecked(true);

                        start2_edt.setText("1");
                        current2_edt.setText("1");
                        reset2_edt.setText("999");
                        countsetp2_edt.setText("1");
                        fillzero2_sw.setChecked(false);
                        direction2_sw.setChecked(true);

                    }else {
                        String[] array_counter = Global.box_lot_array_global[2].split("#");

                        start1_edt.setText(array_counter[0]);
                        current1_edt.setText(array_counter[1]);
                        reset1_edt.setText(array_counter[2]);
                        countsetp1_edt.setText(array_counter[3]);
			
			 if (array_counter[4].equals("1")) {
                            fillzero1_sw.setChecked(true);
                        }else {
                            fillzero1_sw.setChecked(false);
                        }
            		
                        if (array_counter[5].equals("0")) {
                            direction1_sw.setChecked(true);
                        }else {
                            direction1_sw.setChecked(false);
                        }

                        array_counter = Global.box_lot_array_global[3].split("#");

                        start2_edt.setText(array_counter[0]);
                        current2_edt.setText(array_counter[1]);
                        reset2_edt.setText(array_counter[2]);
                        countsetp2_edt.setText(array_counter[3]);
            		
            		 if (array_counter[4].equals("1")) {
                            fillzero2_sw.setChecked(true);
                        }else {
                            fillzero2_sw.setChecked(false);
                        }
            		
                        if (array_counter[5].equals("0")) {
                            direction2_sw.setChecked(true);
                        }else {
                            direction2_sw.setChecked(false);
                        }
                    }
                }
            }
        });

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.box_lot))
                .setView(boxlot_view)
                .setPositiveButton(getString(R.string.insert), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                         int which) {
			 // All eight numeric fields must be non-empty before anything is parsed. Switches
			 // always have a value, so they need no check.
			 if (!start1_edt.getText().toString().equals("") && !current1_edt.getText().toString().equals("") &&
                                    !reset1_edt.getText().toString().equals("") && !countsetp1_edt.getText().toString().equals("") &&
                                    !start2_edt.getText().toString().equals("") && !current2_edt.getText().toString().equals("") &&
                                    !reset2_edt.getText().toString().equals("") && !countsetp2_edt.getText().toString().equals("")) {
                            // These parses run only after the empty check, but text that is not a
                            // number still reaches Long.valueOf and Integer.valueOf, which throw
                            // NumberFormatException. A value above the int range in a step field
                            // fails the same way.
                            long start_int1 = Long.valueOf(start1_edt.getText().toString());
                            long current_int1 = Long.valueOf(current1_edt.getText().toString());
                            long reset_int1 = Long.valueOf(reset1_edt.getText().toString());
                            int step_int1 = Integer.valueOf(countsetp1_edt.getText().toString());
                            long start_int2 = Long.valueOf(start2_edt.getText().toString());
                            long current_int2 = Long.valueOf(current2_edt.getText().toString());
                            long reset_int2 = Long.valueOf(reset2_edt.getText().toString());
                            int step_int2 = Integer.valueOf(countsetp2_edt.getText().toString());

                            // Range gate before the ordering checks: step must be 1..250 and
                            // start, reset and current 0..2000000000. A negative step still passes
                            // this line because only zero and values above 250 are refused.
                            if ((step_int1 == 0 || step_int1 > 250) || (start_int1 < 0 || start_int1 > 2000000000) ||
                                    (reset_int1 < 0 || reset_int1 > 2000000000) || (current_int1 < 0 || current_int1 > 2000000000) ||
                                    (step_int2 == 0 || step_int2 > 250) || (start_int2 < 0 || start_int2 > 2000000000) ||
                                    (reset_int2 < 0 || reset_int2 > 2000000000) || (current_int2 < 0 || current_int2 > 2000000000)) {

				    // Every rejection path shows the same invalid-data message. Only this log line
				    // tells which check failed.
				    Log.d(Global.LOG, "Fail step 0-250, start 0-2B, reset 0-2B");

                                new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                                        .setTitle(getString(R.string.boxlot_setting) + "                                                    ")
                                        .setMessage(getString(R.string.counter_invalid_data))
                                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // On rejected input the whole dialog is rebuilt from
                                                // stored config, so any values just typed are not
                                                // kept.
                                                BoxlotSettingDialog();
                                            }

                                        })
                                        .create()
                                        .show();
                            }else {
                                int direction1 = 0;
                                int direction2 = 0;

                                // The switch is mapped to a number here to drive the ordering
                                // rules below.
                                if (direction1_sw.isChecked()) {
                                    direction1 = 0;
                                }else {
                                    direction1 = 1;
                                }

                                if (direction2_sw.isChecked()) {
                                    direction2 = 0;
                                }else {
                                    direction2 = 1;
                                }

                                // Each counter must move from start toward reset. Switch on
                                // (direction 0) needs start below reset and current within
                                // start..reset; switch off (direction 1) needs start above reset
                                // and current within reset..start. Start equal to reset is always
                                // refused. Example: start 1, reset 999, current 500 passes
                                // counting up; current 1000 fails.
                                if ((direction1 == 0 && start_int1 > reset_int1) || (direction1 == 1 && start_int1 < reset_int1) ||
                                        (start_int1 == reset_int1) || (direction1 == 0 && current_int1 < start_int1) ||
                                        (direction1 == 0 && current_int1 > reset_int1) ||
                                        (direction1 == 1 && current_int1 > start_int1) || (direction1 == 1 && current_int1 < reset_int1) ||
                                        (direction2 == 0 && start_int2 > reset_int2) || (direction2 == 1 && start_int2 < reset_int2) ||
                                        (start_int2 == reset_int2) || (direction2 == 0 && current_int2 < start_int2) ||
                                        (direction2 == 0 && current_int2 > reset_int2) ||
                                        (direction2 == 1 && current_int2 > start_int2) || (direction2 == 1 && current_int2 < reset_int2)) {

					Log.d(Global.LOG, "Fail logic value UP and DOWN Counter 1");

                                    new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                                            .setTitle(getString(R.string.boxlot_setting) + "                                                    ")
                                            .setMessage(getString(R.string.counter_invalid_data))
                                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    BoxlotSettingDialog();
                                                }

                                            })
                                            .create()
                                            .show();
                                }else {
                                    // Counter 2 on its own, with its own log message.
                                    if ((direction2 == 0 && start_int2 > reset_int2) || (direction2 == 1 && start_int2 < reset_int2) ||
                                            (start_int2 == reset_int2) || (direction2 == 0 && current_int2 < start_int2) ||
                                            (direction2 == 0 && current_int2 > reset_int2) ||
                                            (direction2 == 1 && current_int2 > start_int2) || (direction2 == 1 && current_int2 < reset_int2)) {

						    Log.d(Global.LOG, "Fail logic value UP and DOWN Counter 2");

                                        new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                                                .setTitle(getString(R.string.boxlot_setting) + "                                                    ")
                                                .setMessage(getString(R.string.counter_invalid_data))
                                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        BoxlotSettingDialog();
                                                    }

                                                })
                                                .create()
                                                .show();
                                    }else {
                                        // The strings saved below use the same encodings as the
                                        // parse step, so a saved slot reloads to the same switch
                                        // states.
                                        int boxlotnumber = 0;

                                        String direction1str = "";

                                        if (direction1_sw.isChecked()) {
                                            direction1str = "0";
                                        }else {
                                            direction1str = "1";
                                        }

                                        String direction2str = "";

                                        if (direction2_sw.isChecked()) {
                                            direction2str = "0";
                                        }else {
                                            direction2str = "1";
                                        }

                                        String fillzero1 = "";

                                        if (fillzero1_sw.isChecked()) {
                                            fillzero1 = "1";
                                        }else {
                                            fillzero1 = "0";
                                        }


                                        String fillzero2 = "";

                                        if (fillzero2_sw.isChecked()) {
                                            fillzero2 = "1";
                                        }else {
                                            fillzero2 = "0";
                                        }

                                        if (boxlot1_radiobtn.isChecked()) {
                                            boxlotnumber = 0;
                                        }else if (boxlot2_radiobtn.isChecked()) {
                                            boxlotnumber = 1;
                                        }

                                        // Slot index 0 or 1 selects which pair of
                                        // box_lot_array_global entries is written. Entries 0 and 1
                                        // belong to the first slot and 2 and 3 to the second,
                                        // matching the reads in the radio listeners. If neither
                                        // radio button is checked, the index stays 0.
                                        global11.SetBoxLot_Global(boxlotnumber, direction1str, fillzero1, countsetp1_edt.getText().toString(),
                                                start1_edt.getText().toString(), current1_edt.getText().toString(), reset1_edt.getText().toString(),
                                                direction2str, fillzero2, countsetp2_edt.getText().toString(), start2_edt.getText().toString(),
                                                current2_edt.getText().toString(), reset2_edt.getText().toString(), true, false);

                                        // The placeholder is inserted only after the settings have
                                        // been saved. It names the same slot that was just
                                        // written.
                                        if (boxlot1_radiobtn.isChecked()) {
                                            insertBoxLotString("[BL01:C1 / BL01:C2]");
                                        }else if (boxlot2_radiobtn.isChecked()) {
                                            insertBoxLotString("[BL02:C1 / BL02:C2]");
                                        }
                                    }
                                }
                            }
                        }else {
				Log.d(Global.LOG, "Fail data is empty");
                            new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                                    .setTitle(getString(R.string.boxlot_setting) + "                                                    ")
                                    .setMessage(getString(R.string.counter_invalid_data))
                                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            BoxlotSettingDialog();
                                        }

                                    })
                                    .create()
                                    .show();
                        }
                    }
                })

                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    // Cancel only closes the dialog; nothing already stored is changed.
                    public void onClick(DialogInterface dialog,
                                             int which) {


                    }
                })
                .create().show();

    }

	
    /**
     * Lets the user pick one of four logos and inserts its placeholder into the message.
     */
    public void LogoInsertDialog() {
        LayoutInflater logo_build = LayoutInflater.from(this);
        final View logo_view = logo_build.inflate(R.layout.dialog_logo_number_select, null);
        final Spinner spinner_SelectLogoNumber = (Spinner) logo_view.findViewById(R.id.spinner_SelectLogoNumber);

        String[] array_logo_position = new String[4];

        // Labels are 1-based: "Logo 1" to "Logo 4" for positions 0 to 3.
        for (int i = 0; i < array_logo_position.length; i++) {
            array_logo_position[i] = "Logo " + String.valueOf(i + 1);
        }

        ArrayAdapter<String> adapter_logo_position =  new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array_logo_position);
        adapter_logo_position.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner_SelectLogoNumber.setAdapter(adapter_logo_position);

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.select_logo_number))
                .setView(logo_view)
                .setPositiveButton(getString(R.string.insert), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int which) {

                        // Spinner positions are 0-based, so 1 is added to match the label.
                        // Example: position 2 gives "[Logo3]".
                        int pos_seleted = spinner_SelectLogoNumber.getSelectedItemPosition() + 1;
                        String str_logo_insert = "[Logo" + String.valueOf(pos_seleted) + "]";
                        insertLogoString(str_logo_insert);
                    }
                })

                .setNegativeButton(getString(R.string.cancel), null)
                .create().show();
    }
}
