package bridevo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.Toast;

public class Message_Setting_Vjet1020 extends Activity {
    int len_code2of5;
    int len_codeEAN;
    int len_codeUPCA;
    /**
     * Barcode type index: 0 Code 39, 1 2 of 5, 2 Code 128, 3 Code 93, 4 UPC-A, 5 EAN, 6 Codabar, 7
     * Code 11.
     */
    int type_index_static=0;
    int type_index_dynamic=0;
    int width_barcode_dynamic=3;
    int height_barcode_dynamic=2;
    int enable_text_index_dynamic=1;
    int direction_dynamic=0;
    /**
     * True once the matching counter field has been edited since the barcode type was last chosen;
     * it decides whether a rejected edit restores the old text or empties the field.
     */
    public boolean barcode_start_change = false;
    public boolean barcode_current_change = false;
    public boolean barcode_reset_change = false;

    /**
     * Builds and shows the dynamic barcode dialog, preloads it from the saved config, and on
     * Insert checks the counter values and per-type length rules before saving them and inserting
     * the placeholder.
     */
    public void DynamicBarcodeSettingDialog(){
        LayoutInflater builderdynamic = LayoutInflater.from(Message_Setting_Vjet1020.this);
        final View dynamicview = builderdynamic.inflate(R.layout.dynamic_barcode_setup, null);
        final Global global = new Global(getApplicationContext());

        final RadioButton direction_upbtn = (RadioButton)dynamicview.findViewById(R.id.radio_directionUP);
        final RadioButton direction_downbtn = (RadioButton)dynamicview.findViewById(R.id.radio_directionDOWN);
        direction_upbtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                // The listener fires for both checking and unchecking, so only the button that
                // became checked writes the direction; 0 is up and 1 is down.
                if(direction_upbtn.isChecked()){
                    direction_dynamic = 0;
                }
            }
        });

        direction_downbtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(direction_downbtn.isChecked()){
                    direction_dynamic = 1;
                }
            }
        });

        final Switch enabletextbtn_dynamic = (Switch) dynamicview.findViewById(R.id.enable_text_swichbtn);
        enabletextbtn_dynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                // Text under the barcode is stored as 1 for on and 0 for off.
                if (enabletextbtn_dynamic.isChecked()) {
                    enable_text_index_dynamic = 1;
                } else {
                    enable_text_index_dynamic = 0;
                }
            }
        });

        final EditText start_edt = (EditText) dynamicview.findViewById(R.id.start_value_dynamicbarcode_edt);
        final EditText current_edt = (EditText) dynamicview.findViewById(R.id.current_value_dynamicbarcode_edt);
        final EditText reset_edt = (EditText) dynamicview.findViewById(R.id.reset_value_dynamicbarcode_edt);
        final EditText step_edt = (EditText) dynamicview.findViewById(R.id.step_value_dynamicbarcode_edt);
        final EditText prefix_edt = (EditText) dynamicview.findViewById(R.id.prefix_value_dynamicbarcode_edt);
        final EditText suffix_edt = (EditText) dynamicview.findViewById(R.id.suffix_value_dynamicbarcode_edt);

        final RadioButton code39btndynamic = (RadioButton)dynamicview.findViewById(R.id.radio_code39);
        final RadioButton code2of5btndynamic = (RadioButton)dynamicview.findViewById(R.id.radio_code2of5);
        final RadioButton code128btndynamic = (RadioButton)dynamicview.findViewById(R.id.radio_code128);
        final RadioButton code93btndynamic = (RadioButton)dynamicview.findViewById(R.id.radio_code93);
        final RadioButton codeUPCAbtndynamic = (RadioButton)dynamicview.findViewById(R.id.radio_codeUPCA);
        final RadioButton codeEANbtndynamic = (RadioButton)dynamicview.findViewById(R.id.radio_codeEAN);
        final RadioButton codeCodabarbtndynamic = (RadioButton)dynamicview.findViewById(R.id.radio_codecodabar);
        final RadioButton code11btndynamic = (RadioButton)dynamicview.findViewById(R.id.radio_code11);

        // Choosing a barcode type clears prefix and suffix, since their valid characters depend on
        // the type, and resets each counter field's edit flag and error so the next edit is judged
        // by the new type.
        code39btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(code39btndynamic.isChecked()){
                    type_index_dynamic = 0;
                    prefix_edt.setText("");
                    suffix_edt.setText("");
                    barcode_start_change = false;
                    start_edt.setError(null);
                    barcode_current_change = false;
                    current_edt.setError(null);
                    barcode_reset_change = false;
                    reset_edt.setError(null);
                }
            }
        });
        code2of5btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(code2of5btndynamic.isChecked()){
                    type_index_dynamic = 1;
                    prefix_edt.setText("");
                    suffix_edt.setText("");
                    barcode_start_change = false;
                    start_edt.setError(null);
                    barcode_current_change = false;
                    current_edt.setError(null);
                    barcode_reset_change = false;
                    reset_edt.setError(null);
                }
            }
        });
        code128btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(code128btndynamic.isChecked()){
                    type_index_dynamic = 2;
                    prefix_edt.setText("");
                    suffix_edt.setText("");
                    barcode_start_change = false;
                    start_edt.setError(null);
                    barcode_current_change = false;
                    current_edt.setError(null);
                    barcode_reset_change = false;
                    reset_edt.setError(null);
                }
            }
        });
        code93btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(code93btndynamic.isChecked()){
                    type_index_dynamic = 3;
                    prefix_edt.setText("");
                    suffix_edt.setText("");
                    barcode_start_change = false;
                    start_edt.setError(null);
                    barcode_current_change = false;
                    current_edt.setError(null);
                    barcode_reset_change = false;
                    reset_edt.setError(null);
                }
            }
        });
        codeUPCAbtndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(codeUPCAbtndynamic.isChecked()){
                    type_index_dynamic = 4;
                    prefix_edt.setText("");
                    suffix_edt.setText("");
                    barcode_start_change = false;
                    start_edt.setError(null);
                    barcode_current_change = false;
                    current_edt.setError(null);
                    barcode_reset_change = false;
                    reset_edt.setError(null);
                }
            }
        });
        codeEANbtndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(codeEANbtndynamic.isChecked()){
                    type_index_dynamic = 5;
                    prefix_edt.setText("");
                    suffix_edt.setText("");
                    barcode_start_change = false;
                    start_edt.setError(null);
                    barcode_current_change = false;
                    current_edt.setError(null);
                    barcode_reset_change = false;
                    reset_edt.setError(null);
                }
            }
        });
        codeCodabarbtndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(codeCodabarbtndynamic.isChecked()){
                    type_index_dynamic = 6;
                    prefix_edt.setText("");
                    suffix_edt.setText("");
                    barcode_start_change = false;
                    start_edt.setError(null);
                    barcode_current_change = false;
                    current_edt.setError(null);
                    barcode_reset_change = false;
                    reset_edt.setError(null);
                }
            }
        });
        code11btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(code11btndynamic.isChecked()){
                    type_index_dynamic = 7;
                    prefix_edt.setText("");
                    suffix_edt.setText("");
                    barcode_start_change = false;
                    start_edt.setError(null);
                    barcode_current_change = false;
                    current_edt.setError(null);
                    barcode_reset_change = false;
                    reset_edt.setError(null);
                }
            }
        });
        // Each counter field keeps its text valid for the current barcode type: beforeTextChanged
        // remembers the old text, afterTextChanged puts it back if the new text breaks the type's
        // character rule.
        start_edt.addTextChangedListener(new TextWatcher() {
            private String resultBefore ;
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {barcode_start_change = true;}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Every type saves the old text the same way; while the flag is false the fallback
                // is an empty field, so the first rejected edit after a type change clears the
                // field.
                switch(type_index_dynamic){
                    case 0:
                        if(barcode_start_change==true){resultBefore = start_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 1:
                        if(barcode_start_change==true){resultBefore = start_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 2:
                        if(barcode_start_change==true){resultBefore = start_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 3:
                        if(barcode_start_change==true){resultBefore = start_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 4:
                        if(barcode_start_change==true){resultBefore = start_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 5:
                        if(barcode_start_change==true){resultBefore = start_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 6:
                        if(barcode_start_change==true){resultBefore = start_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 7:
                        if(barcode_start_change==true){resultBefore = start_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                switch(type_index_dynamic){
                    case 0:
                        if (start_edt.getText().toString().matches("^[0-9A-Z-$% ./+]*$")) {

                        } else  {
                            // Writing the old text back fires this watcher again; the restored
                            // text passes the check, so the nested call ends without further
                            // changes.
                            start_edt.setText(resultBefore);
                            // The cursor moves to the end because setText otherwise puts it at the
                            // start.
                            start_edt.setSelection(start_edt.length());
                            start_edt.setError(getString(R.string.code_39_invalid_character));
                        }
                        break;
                    case 1:
                        if (start_edt.getText().toString().matches("^[0-9]*$")) {

                        } else  {
                            start_edt.setText(resultBefore);
                            start_edt.setSelection(start_edt.length());
                            start_edt.setError(getString(R.string.code_2_of_5_invalid_character));
                        }
                        break;
                    case 2:
                        // Code 128 takes any ASCII character, so only characters outside ASCII are
                        // rejected.
                        if (start_edt.getText().toString().matches("^\\p{ASCII}*$")) {

                        } else  {
                            start_edt.setText(resultBefore);
                            start_edt.setSelection(start_edt.length());
                            start_edt.setError(getString(R.string.code_128_invalid_character));
                        }
                        break;
                    case 3:
                        // Code 93 reuses the Code 39 character set and message.
                        if (start_edt.getText().toString().matches("^[0-9A-Z-$% ./+]*$")) {

                        } else {
                            start_edt.setText(resultBefore);
                            start_edt.setSelection(start_edt.length());
                            start_edt.setError(getString(R.string.code_39_invalid_character));
                        }

                        break;
                    case 4:
                        if (start_edt.getText().toString().matches("^[0-9]*$")) {
                            // UPC-A input is capped at 11 digits; an over-long entry is undone
                            // with a toast rather than a field error.
                            if (start_edt.length() > 11) {
                                start_edt.setText(resultBefore);
                                start_edt.setSelection(start_edt.length());
                                Toast.makeText(getApplicationContext(),getString(R.string.code_upc_a_invalid_character), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            start_edt.setText(resultBefore);
                            start_edt.setSelection(start_edt.length());
                            // Non-digit input for UPC-A shows the 2 of 5 message, which covers
                            // digit-only codes.
                            start_edt.setError(getString(R.string.code_2_of_5_invalid_character));
                        }
                        break;
                    case 5:
                        if (start_edt.getText().toString().matches("^[0-9]*$")) {
                            // EAN input is capped at 12 digits, the data part before the check
                            // digit.
                            if (start_edt.length() > 12) {
                                start_edt.setText(resultBefore);
                                start_edt.setSelection(start_edt.length());
                                Toast.makeText(getApplicationContext(),getString(R.string.code_ean_13_invalid_character), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            start_edt.setText(resultBefore);
                            start_edt.setSelection(start_edt.length());
                            start_edt.setError(getString(R.string.code_2_of_5_invalid_character));
                        }
                        break;
                    case 6:
                        // Codabar accepts digits, A to D and - $ : / . +, so the start and stop
                        // letters can be typed here.
                        if (start_edt.getText().toString().matches("^[0-9A-D-$:/.+]*$")) {

                        } else {
                            start_edt.setText(resultBefore);
                            start_edt.setSelection(start_edt.length());
                            start_edt.setError(getString(R.string.code_codabar_invalid_character));
                        }

                        break;
                    case 7:
                        // Code 11 accepts only digits and the dash.
                        if (start_edt.getText().toString().matches("^[0-9-]*$")) {

                        } else {
                            start_edt.setText(resultBefore);
                            start_edt.setSelection(start_edt.length());
                            start_edt.setError(getString(R.string.code_11_invalid_character));
                        }
                        break;
                }
            }
        });
        // The current value field follows the same restore-on-invalid scheme as the start field,
        // with its own flag.
        current_edt.addTextChangedListener(new TextWatcher() {
            private String resultBefore ;
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {barcode_current_change = true;}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                switch(type_index_dynamic){
                    case 0:
                        if(barcode_current_change==true){resultBefore = current_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 1:
                        if(barcode_current_change==true){resultBefore = current_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 2:
                        if(barcode_current_change==true){resultBefore = current_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 3:
                        if(barcode_current_change==true){resultBefore = current_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 4:
                        if(barcode_current_change==true){resultBefore = current_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 5:
                        if(barcode_current_change==true){resultBefore = current_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 6:
                        if(barcode_current_change==true){resultBefore = current_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 7:
                        if(barcode_current_change==true){resultBefore = current_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                switch(type_index_dynamic){
                    case 0:
                        if (current_edt.getText().toString().matches("^[0-9A-Z-$% ./+]*$")) {

                        } else  {
                            current_edt.setText(resultBefore);
                            current_edt.setSelection(current_edt.length());
                            current_edt.setError(getString(R.string.code_39_invalid_character));
                        }
                        break;
                    case 1:
                        if (current_edt.getText().toString().matches("^[0-9]*$")) {

                        } else  {
                            current_edt.setText(resultBefore);
                            current_edt.setSelection(current_edt.length());
                            current_edt.setError(getString(R.string.code_2_of_5_invalid_character));
                        }
                        break;
                    case 2:
                        if (current_edt.getText().toString().matches("^\\p{ASCII}*$")) {

                        } else  {
                            current_edt.setText(resultBefore);
                            current_edt.setSelection(current_edt.length());
                            current_edt.setError(getString(R.string.code_128_invalid_character));
                        }
                        break;
                    case 3:
                        if (current_edt.getText().toString().matches("^[0-9A-Z-$% ./+]*$")) {

                        } else {
                            current_edt.setText(resultBefore);
                            current_edt.setSelection(current_edt.length());
                            current_edt.setError(getString(R.string.code_39_invalid_character));
                        }

                        break;
                    case 4:
                        if (current_edt.getText().toString().matches("^[0-9]*$")) {
                            if (current_edt.length() > 11) {
                                current_edt.setText(resultBefore);
                                current_edt.setSelection(current_edt.length());
                                Toast.makeText(getApplicationContext(),getString(R.string.code_upc_a_invalid_character), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            current_edt.setText(resultBefore);
                            current_edt.setSelection(current_edt.length());
                            current_edt.setError(getString(R.string.code_2_of_5_invalid_character));
                        }
                        break;
                    case 5:
                        if (current_edt.getText().toString().matches("^[0-9]*$")) {
                            if (current_edt.length() > 12) {
                                current_edt.setText(resultBefore);
                                current_edt.setSelection(current_edt.length());
                                Toast.makeText(getApplicationContext(),getString(R.string.code_ean_13_invalid_character), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            current_edt.setText(resultBefore);
                            current_edt.setSelection(current_edt.length());
                            current_edt.setError(getString(R.string.code_2_of_5_invalid_character));
                        }
                        break;
                    case 6:
                        if (current_edt.getText().toString().matches("^[0-9A-D-$:/.+]*$")) {

                        } else {
                            current_edt.setText(resultBefore);
                            current_edt.setSelection(current_edt.length());
                            current_edt.setError(getString(R.string.code_codabar_invalid_character));
                        }

                        break;
                    case 7:
                        if (current_edt.getText().toString().matches("^[0-9-]*$")) {

                        } else {
                            current_edt.setText(resultBefore);
                            current_edt.setSelection(current_edt.length());
                            current_edt.setError(getString(R.string.code_11_invalid_character));
                        }
                        break;
                }
            }
        });
        // The reset value field follows the same restore-on-invalid scheme, with its own flag.
        reset_edt.addTextChangedListener(new TextWatcher() {
            private String resultBefore ;
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {barcode_reset_change = true;}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                switch(type_index_dynamic){
                    case 0:
                        if(barcode_reset_change==true){resultBefore = reset_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 1:
                        if(barcode_reset_change==true){resultBefore = reset_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 2:
                        if(barcode_reset_change==true){resultBefore = reset_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 3:
                        if(barcode_reset_change==true){resultBefore = reset_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 4:
                        if(barcode_reset_change==true){resultBefore = reset_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 5:
                        if(barcode_reset_change==true){resultBefore = reset_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 6:
                        if(barcode_reset_change==true){resultBefore = reset_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                    case 7:
                        if(barcode_reset_change==true){resultBefore = reset_edt.getText().toString();}
                        else{resultBefore="";}
                        break;
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                switch(type_index_dynamic){
                    case 0:
                        if (reset_edt.getText().toString().matches("^[0-9A-Z-$% ./+]*$")) {

                        } else  {
                            reset_edt.setText(resultBefore);
                            reset_edt.setSelection(reset_edt.length());
                            reset_edt.setError(getString(R.string.code_39_invalid_character));
                        }
                        break;
                    case 1:
                        if (reset_edt.getText().toString().matches("^[0-9]*$")) {

                        } else  {
                            reset_edt.setText(resultBefore);
                            reset_edt.setSelection(reset_edt.length());
                            reset_edt.setError(getString(R.string.code_2_of_5_invalid_character));
                        }
                        break;
                    case 2:
                        if (reset_edt.getText().toString().matches("^\\p{ASCII}*$")) {

                        } else  {
                            reset_edt.setText(resultBefore);
                            reset_edt.setSelection(reset_edt.length());
                            reset_edt.setError(getString(R.string.code_128_invalid_character));
                        }
                        break;
                    case 3:
                        if (reset_edt.getText().toString().matches("^[0-9A-Z-$% ./+]*$")) {

                        } else {
                            reset_edt.setText(resultBefore);
                            reset_edt.setSelection(reset_edt.length());
                            reset_edt.setError(getString(R.string.code_39_invalid_character));
                        }

                        break;
                    case 4:
                        if (reset_edt.getText().toString().matches("^[0-9]*$")) {
                            if (reset_edt.length() > 11) {
                                reset_edt.setText(resultBefore);
                                reset_edt.setSelection(reset_edt.length());
                                Toast.makeText(getApplicationContext(),getString(R.string.code_upc_a_invalid_character), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            reset_edt.setText(resultBefore);
                            reset_edt.setSelection(reset_edt.length());
                            reset_edt.setError(getString(R.string.code_2_of_5_invalid_character));
                        }
                        break;
                    case 5:
                        if (reset_edt.getText().toString().matches("^[0-9]*$")) {
                            if (reset_edt.length() > 12) {
                                reset_edt.setText(resultBefore);
                                reset_edt.setSelection(reset_edt.length());
                                Toast.makeText(getApplicationContext(),getString(R.string.code_ean_13_invalid_character), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            reset_edt.setText(resultBefore);
                            reset_edt.setSelection(reset_edt.length());
                            reset_edt.setError(getString(R.string.code_2_of_5_invalid_character));
                        }
                        break;
                    case 6:
                        // Codabar letters A to D are not accepted in this field.
                        if (reset_edt.getText().toString().matches("^[0-9-$:/.+]*$")) {

                        } else {
                            reset_edt.setText(resultBefore);
                            reset_edt.setSelection(reset_edt.length());
                            reset_edt.setError(getString(R.string.code_codabar_invalid_character));
                        }

                        break;
                    case 7:
                        if (reset_edt.getText().toString().matches("^[0-9-]*$")) {

                        } else {
                            reset_edt.setText(resultBefore);
                            reset_edt.setSelection(reset_edt.length());
                            reset_edt.setError(getString(R.string.code_11_invalid_character));
                        }
                        break;
                }
            }
        });

        final RadioButton wid1btndynamic = (RadioButton)dynamicview.findViewById(R.id.wid_dynamic_1);
        final RadioButton wid2btndynamic = (RadioButton)dynamicview.findViewById(R.id.wid_dynamic_2);
        final RadioButton wid3btndynamic = (RadioButton)dynamicview.findViewById(R.id.wid_dynamic_3);
        final RadioButton wid4btndynamic = (RadioButton)dynamicview.findViewById(R.id.wid_dynamic_4);
        // Width choices map to 1 to 4; without a saved setting the default stays 3.
        wid1btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(wid1btndynamic.isChecked()){
                    width_barcode_dynamic=1;
                }
            }
        });

        wid2btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(wid2btndynamic.isChecked()){
                    width_barcode_dynamic=2;
                }
            }
        });
        wid3btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(wid3btndynamic.isChecked()){
                    width_barcode_dynamic=3;
                }
            }
        });
        wid4btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(wid4btndynamic.isChecked()){
                    width_barcode_dynamic=4;
                }
            }
        });

        final RadioButton hei1btndynamic = (RadioButton)dynamicview.findViewById(R.id.hei_dynamic_1);
        final RadioButton hei2btndynamic = (RadioButton)dynamicview.findViewById(R.id.hei_dynamic_2);
        final RadioButton hei3btndynamic = (RadioButton)dynamicview.findViewById(R.id.hei_dynamic_3);
        // Height choices map to 1 to 3; without a saved setting the default stays 2.
        hei1btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(hei1btndynamic.isChecked()){
                    height_barcode_dynamic=1;
                }
            }
        });
        hei2btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(hei2btndynamic.isChecked()){
                    height_barcode_dynamic=2;
                }
            }
        });
        hei3btndynamic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked) {
                if(hei3btndynamic.isChecked()){
                    height_barcode_dynamic=3;
                }
            }
        });

        // Saved settings are '#'-separated: direction, fill zero, start, current, reset, step,
        // prefix, suffix, type, width, height, text enabled
        String data_dynamic = global.read_value_from_appconfig_file("dynamic_barcode");
        Log.d(global.LOG,"Dynamic data saved: "+data_dynamic);
        // An empty saved value means nothing was stored yet, and the layout defaults are kept.
        if(data_dynamic.length()!=0){
            // The stored string must hold at least twelve '#'-separated fields; index 1, fill
            // zero, is read but not shown here.
            String[] dynamic_array = data_dynamic.split("#");
            // Any direction value other than "0" selects counting down.
            if(dynamic_array[0].equals("0")){
                direction_upbtn.setChecked(true);
            }else{
                direction_downbtn.setChecked(true);
            }
            start_edt.setText(dynamic_array[2]);
            current_edt.setText(dynamic_array[3]);
            reset_edt.setText(dynamic_array[4]);
            step_edt.setText(dynamic_array[5]);
            prefix_edt.setText(dynamic_array[6]);
            suffix_edt.setText(dynamic_array[7]);
            // Type indexes 0 to 7 match the order the radio buttons assign in their listeners;
            // other values leave the type buttons untouched.
            switch(Integer.valueOf(dynamic_array[8])){
                case 0:
                    code39btndynamic.setChecked(true);
                    break;
                case 1:
                    code2of5btndynamic.setChecked(true);
                    break;
                case 2:
                    code128btndynamic.setChecked(true);
                    break;
                case 3:
                    code93btndynamic.setChecked(true);
                    break;
                case 4:
                    codeUPCAbtndynamic.setChecked(true);
                    break;
                case 5:
                    codeEANbtndynamic.setChecked(true);
                    break;
                case 6:
                    codeCodabarbtndynamic.setChecked(true);
                    break;
                case 7:
                    code11btndynamic.setChecked(true);
                    break;
            }
            // Width 1 to 4 and height 1 to 3 map straight onto their radio buttons; out-of-range
            // numbers keep the layout's default selection.
            switch(Integer.valueOf(dynamic_array[9])){
                case 1:wid1btndynamic.setChecked(true);
                    break;
                case 2:wid2btndynamic.setChecked(true);
                    break;
                case 3:wid3btndynamic.setChecked(true);
                    break;
                case 4:wid4btndynamic.setChecked(true);
                    break;
            }
            switch(Integer.valueOf(dynamic_array[10])){
                case 1:hei1btndynamic.setChecked(true);
                    break;
                case 2:hei2btndynamic.setChecked(true);
                    break;
                case 3:hei3btndynamic.setChecked(true);
                    break;
            }
            // Only "1" turns barcode text on; any other value turns it off.
            if(dynamic_array[11].equals("1")){
                enabletextbtn_dynamic.setChecked(true);
            }else{
                enabletextbtn_dynamic.setChecked(false);
            }
        }
        AlertDialog.Builder insdyn = new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                .setTitle(getString(R.string.dynamic_barcode_setup))
                .setView(dynamicview)
                .setPositiveButton(getString(R.string.insert),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                String start_str = start_edt.getText().toString();
                                String current_str = current_edt.getText().toString();
                                String reset_str = reset_edt.getText().toString();
                                String step_str = step_edt.getText().toString();
                                String prefix_str,suffix_str;
                                // All four counter fields must be filled; prefix and suffix may
                                // stay empty except for Codabar.
                                if(start_str.length()!=0&&current_str.length()!=0&&reset_str.length()!=0&&step_str.length()!=0){
                                    int step_int = Integer.valueOf(step_str);
                                    long start_int = Integer.valueOf(start_str);
                                    long reset_int = Integer.valueOf(reset_str);
                                    long current_int = Integer.valueOf(current_str);
                                    // Step must be 1 to 250 and start, reset and current must lie
                                    // in 0 to 2,000,000,000; the values are widened to long only
                                    // after parsing with Integer.valueOf.
                                    if(step_int==0||step_int>250||start_int<0||start_int>2000000000||reset_int<0||reset_int>2000000000||current_int<0||current_int>2000000000){
                                        Log.d(global.LOG,"Fail step 0-250, start 0-2B, reset 0-2B");
                                        DynamicCounterInvalid();
                                    }else{
                                        int direction = 0;
                                        if(direction_upbtn.isChecked()){direction = 0;}
                                        else if(direction_downbtn.isChecked()){direction = 1;}
                                        // Counting up needs start < reset, counting down start > reset, current in between
                                        if((direction==0&&start_int>reset_int)||(direction==1&&start_int<reset_int)||start_int==reset_int||
                                                (direction==0&&current_int<start_int)||(direction==0&&current_int>reset_int)||
                                                (direction==1&&current_int>start_int)||(direction==1&&current_int<reset_int)){
                                            Log.d(global.LOG,"Fail logic value UP and DOWN");
                                            DynamicCounterInvalid();
                                        }else{
                                            // The longest printed value is prefix + suffix + the
                                            // widest counter value: reset when counting up, start
                                            // when counting down, since that end has the most
                                            // digits.
                                            if(type_index_dynamic==1){
                                                if(direction_upbtn.isChecked()){len_code2of5 = prefix_edt.getText().toString().length() + suffix_edt.getText().toString().length() + reset_str.length();}
                                                else if(direction_downbtn.isChecked()){len_code2of5 = prefix_edt.getText().toString().length() + suffix_edt.getText().toString().length() + start_str.length();}
                                                // Interleaved 2 of 5 encodes digits in pairs, so the
                                                // total length must be even. Example: prefix "12",
                                                // suffix "3", reset "999" gives 2 + 1 + 3 = 6,
                                                // accepted; reset "99" gives 5, refused.
                                                if(len_code2of5% 2 != 0){
                                                    new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                                                            .setTitle(getString(R.string.code_2_of_5_interleaved))
                                                            .setMessage(getString(R.string.code_2_of_5_interleaved_invalid_length)+ String.valueOf(len_code2of5))
                                                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    // Confirming the error reopens a fresh setup dialog,
                                                                    // which reloads from the saved config, not from the
                                                                    // values just typed.
                                                                    DynamicBarcodeSettingDialog();
                                                                }
                                                            })
                                                            .create()
                                                            .show();
                                                    // Leaving here skips saving and inserting; the
                                                    // settings dialog has already closed.
                                                    return;
                                                }
                                            }
                                            if(type_index_dynamic==4){
                                                if(direction_upbtn.isChecked()) {
                                                    len_codeUPCA = prefix_edt.getText().toString().length() + suffix_edt.getText().toString().length() + reset_str.length();
                                                }else if(direction_downbtn.isChecked()){
                                                    len_codeUPCA = prefix_edt.getText().toString().length() + suffix_edt.getText().toString().length() + start_str.length();
                                                }
                                                // UPC-A carries 11 data digits before its check
                                                // digit, so prefix + suffix + counter may not exceed
                                                // 11.
                                                if(len_codeUPCA> 11){
                                                    new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                                                            .setTitle(getString(R.string.code_upc_a))
                                                            .setMessage(getString(R.string.code_upc_a_invalid_length)+ String.valueOf(len_codeUPCA))
                                                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    DynamicBarcodeSettingDialog();
                                                                }
                                                            })
                                                            .create()
                                                            .show();
                                                    return;
                                                }
                                            }
                                            if(type_index_dynamic==5){
                                                if(direction_upbtn.isChecked()) {
                                                    len_codeEAN = prefix_edt.getText().toString().length() + suffix_edt.getText().toString().length() + reset_str.length();
                                                }else if(direction_downbtn.isChecked()){
                                                    len_codeEAN = prefix_edt.getText().toString().length() + suffix_edt.getText().toString().length() + start_str.length();
                                                }
                                                // EAN-13 carries 12 data digits before its check
                                                // digit, so the total may not exceed 12.
                                                if(len_codeEAN> 12){
                                                    new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                                                            .setTitle(getString(R.string.code_ean))
                                                            .setMessage(getString(R.string.code_ean_invalid_length)+ String.valueOf(len_codeEAN))
                                                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    DynamicBarcodeSettingDialog();
                                                                }
                                                            })
                                                            .create()
                                                            .show();
                                                    return;
                                                }
                                            }
                                            if(type_index_dynamic==6){
                                                prefix_str = prefix_edt.getText().toString();
                                                // Codabar needs a start character A to D, so the
                                                // prefix must begin with one of them; an empty
                                                // prefix is refused.
                                                if(!prefix_str.startsWith("A")&&!prefix_str.startsWith("B")&&!prefix_str.startsWith("C")&&!prefix_str.startsWith("D")){
                                                    Log.d(global.LOG,"Data Codabar Prefix: "+prefix_str);
                                                    new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                                                            .setTitle(getString(R.string.code_codabar))
                                                            .setMessage(getString(R.string.code_codabar_invalid_prefix_suffix))
                                                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    DynamicBarcodeSettingDialog();
                                                                }
                                                            })
                                                            .create()
                                                            .show();
                                                    return;
                                                }
                                                suffix_str = suffix_edt.getText().toString();
                                                // Likewise the suffix must end with a stop character
                                                // A to D; an empty suffix is refused.
                                                if(!suffix_str.endsWith("A")&&!suffix_str.endsWith("B")&&!suffix_str.endsWith("C")&&!suffix_str.endsWith("D")){
                                                    Log.d(global.LOG,"Data Codabar Suffix: "+suffix_str);
                                                    new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                                                            .setTitle(getString(R.string.code_codabar))
                                                            .setMessage(getString(R.string.code_codabar_invalid_prefix_suffix))
                                                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    DynamicBarcodeSettingDialog();
                                                                }
                                                            })
                                                            .create()
                                                            .show();
                                                    return;
                                                }
                                            }
                                            String direction_str = "0";
                                            if(direction_upbtn.isChecked()){direction_str = "0";} else if(direction_downbtn.isChecked()){direction_str = "1";}
                                            // Fill zero is always saved as "1"; this dialog offers
                                            // no control for it.
                                            String fillzero = "1";
                                            // Settings are stored before the placeholder is
                                            // inserted, so the message text only ever holds the
                                            // "[DynamicBarcode]" marker while its values live in
                                            // the global config.
                                            global.SetDynamicBarcode_Global(direction_str,fillzero,start_edt.getText().toString(),current_edt.getText().toString(),reset_edt.getText().toString(),step_edt.getText().toString()
                                                    ,prefix_edt.getText().toString(),suffix_edt.getText().toString(),type_index_dynamic,width_barcode_dynamic,height_barcode_dynamic,enable_text_index_dynamic,true,false);
                                            insertBarcodeString("[DynamicBarcode]");
                                        }
                                    }
                                }else{
                                    Log.d(global.LOG,"Fail data is empty");
                                    DynamicCounterInvalid();
                                }
                            }
                        }
                )
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            // Cancel closes the dialog and keeps the previous saved settings.
                            public void onClick(DialogInterface dialog,
                                                    int which) {
                            }
                        });
        insdyn.create().show();
    }
}
