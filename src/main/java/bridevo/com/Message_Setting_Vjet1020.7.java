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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.Toast;

/**
 * Dialog host for the static barcode setup. The fields below hold the choices made in the dialog
 * and outlive each dialog instance, so a reopened dialog starts from the last values unless the
 * saved config overrides them.
 */
public class Message_Setting_Vjet1020 extends Activity {
    /**
     * Barcode type index, from 0 to 7, in the order of the radio buttons: Code39, 2 of 5, Code128,
     * Code93, UPC A, EAN, Codabar, Code 11. The same numbers are stored in the saved string and
     * passed to SetStaticBarcode_Global.
     */
    int type_index_static = 0;
    /**
     * Bar width from 1 to 4, one value per wid radio button. It keeps this default until a width
     * button is checked.
     */
    int width_barcode_static = 3;
    /**
     * Bar height from 1 to 3, one value per hei radio button.
     */
    int height_barcode_static = 2;
    /**
     * 1 shows the human-readable text under the bars and 0 hides it, mirroring the switch state.
     */
    int enable_text_index_static = 1;
    /**
     * When false, the next rejected keystroke rolls the field back to empty instead of to its
     * previous text. Type changes and restoring saved data reset it to false.
     */
    public boolean barcode_change = false;
    String[] data_array;

    /**
     * Builds and shows a new setup dialog each time it is called. The validation dialogs call it
     * again to let the user retry, so each retry inflates a fresh view and reloads the saved
     * config rather than the text that was rejected.
     */
    public void StaticBarcodeSettingDialog() {
        LayoutInflater builder = LayoutInflater.from(this);
        final View staticbarcode_view = builder.inflate(R.layout.static_barcode_vjet1020, null);
        final Global global1 = new Global(getApplicationContext());
        final EditText barcodedata_edt = (EditText) staticbarcode_view.findViewById(R.id.barcode_input_data_edt);
        final Switch enabletext_btn = (Switch) staticbarcode_view.findViewById(R.id.enable_text_swichbtn);
        enabletext_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (enabletext_btn.isChecked()) {
                    enable_text_index_static = 1;
                } else {
                    enable_text_index_static = 0;

                }
            }
        });
        final RadioButton code39btn = (RadioButton) staticbarcode_view.findViewById(R.id.radio_code39);
        final RadioButton code2of5btn = (RadioButton) staticbarcode_view.findViewById(R.id.radio_code2of5);
        final RadioButton code128btn = (RadioButton) staticbarcode_view.findViewById(R.id.radio_code128);
        final RadioButton code93btn = (RadioButton) staticbarcode_view.findViewById(R.id.radio_code93);
        final RadioButton codeUPCAbtn = (RadioButton) staticbarcode_view.findViewById(R.id.radio_codeUPCA);
        final RadioButton codeEANbtn = (RadioButton) staticbarcode_view.findViewById(R.id.radio_codeEAN);
        final RadioButton codeCodabarbtn = (RadioButton) staticbarcode_view.findViewById(R.id.radio_codecodabar);
        final RadioButton code11btn = (RadioButton) staticbarcode_view.findViewById(R.id.radio_code11);
        // Every type listener clears the data field, because text valid for one symbology may
        // break the character rules of the next. Clearing here also fires the TextWatcher with an
        // empty string, which always passes validation.
        code39btn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (code39btn.isChecked()) {
                    type_index_static = 0;
                    barcode_change = false;
                    barcodedata_edt.setText("");
                    barcodedata_edt.setError(null);
                }
            }
        });
        code2of5btn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (code2of5btn.isChecked()) {
                    type_index_static = 1;
                    barcode_change = false;
                    barcodedata_edt.setText("");
                    barcodedata_edt.setError(null);
                }
            }
        });
        code128btn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (code128btn.isChecked()) {
                    type_index_static = 2;
                    barcode_change = false;
                    barcodedata_edt.setText("");
                    barcodedata_edt.setError(null);
                }
            }
        });
        code93btn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (code93btn.isChecked()) {
                    type_index_static = 3;
                    barcode_change = false;
                    barcodedata_edt.setText("");
                    barcodedata_edt.setError(null);
                }
            }
        });
        codeUPCAbtn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (codeUPCAbtn.isChecked()) {
                    type_index_static = 4;
                    barcode_change = false;
                    barcodedata_edt.setText("");
                    barcodedata_edt.setError(null);
                }
            }
        });
        codeEANbtn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (codeEANbtn.isChecked()) {
                    type_index_static = 5;
                    barcode_change = false;
                    barcodedata_edt.setText("");
                    barcodedata_edt.setError(null);
                }
            }
        });
        codeCodabarbtn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (codeCodabarbtn.isChecked()) {
                    type_index_static = 6;
                    barcode_change = false;
                    barcodedata_edt.setText("");
                    barcodedata_edt.setError(null);
                }
            }
        });
        code11btn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (code11btn.isChecked()) {
                    type_index_static = 7;
                    barcode_change = false;
                    barcodedata_edt.setText("");
                    barcodedata_edt.setError(null);
                }

            }
        });
        barcodedata_edt.addTextChangedListener(new TextWatcher() {
            // Text captured just before each edit. afterTextChanged restores it when the new text
            // breaks the rules of the current type.
            private String resultBefore;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs after beforeTextChanged for the same edit, so the flag only affects the
                // snapshot taken for the following edit.
                barcode_change = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Every case takes the same snapshot. The per-type switch only keeps out type
                // indexes outside 0 to 7, which take no snapshot.
                switch (type_index_static) {

                    case 0: //Code39
                        if (barcode_change) {
                            resultBefore = barcodedata_edt.getText().toString();
                        } else {
                            resultBefore = "";
                        }
                        break;
                    case 1: //Code 2 of 5
                        if (barcode_change) {
                            resultBefore = barcodedata_edt.getText().toString();
                        } else {
                            resultBefore = "";
                        }
                        break;
                    case 2: //Code128
                        if (barcode_change) {
                            resultBefore = barcodedata_edt.getText().toString();
                        } else {
                            resultBefore = "";
                        }
                        break;
                    case 3: //Code93
                        if (barcode_change) {
                            resultBefore = barcodedata_edt.getText().toString();
                        } else {
                            resultBefore = "";
                        }
                        break;
                    case 4: //UPC A
                        if (barcode_change) {
                            resultBefore = barcodedata_edt.getText().toString();
                        } else {
                            resultBefore = "";
                        }
                        break;
                    case 5: //Code EAN
                        if (barcode_change) {
                            resultBefore = barcodedata_edt.getText().toString();
                        } else {
                            resultBefore = "";
                        }
                        break;
                    case 6: // Code Codabar
                        if (barcode_change) {
                            resultBefore = barcodedata_edt.getText().toString();
                        } else {
                            resultBefore = "";
                        }
                        break;
                    case 7: // Code 11
                        if (barcode_change) {
                            resultBefore = barcodedata_edt.getText().toString();
                        } else {
                            resultBefore = "";
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rejected input is undone by putting back resultBefore. That setText fires this
                // watcher again, but resultBefore passed the same check before, so the nested call
                // makes no further change.
                switch (type_index_static) {

                    case 0: //Code39
                        // Letters must be upper case. For example, "AB-12" is kept, while typing
                        // "a" rolls back and shows the error.
                        if (!barcodedata_edt.getText().toString().matches("^[0-9A-Z-$% ./+]*$")) {
                            barcodedata_edt.setText(resultBefore);
                            // setText puts the cursor at the start, so it is moved to the end to
                            // let typing continue after the restored text.
                            barcodedata_edt.setSelection(barcodedata_edt.length());
                            barcodedata_edt.setError(getString(R.string.code_39_invalid_character));
                        }
                        break;
                    case 1: // Code 2 of 5
                        if (!barcodedata_edt.getText().toString().matches("^[0-9]*$")) {
                            barcodedata_edt.setText(resultBefore);
                            barcodedata_edt.setSelection(barcodedata_edt.length());
                            barcodedata_edt.setError(getString(R.string.code_2_of_5_invalid_character));
                        }
                        break;
                    case 2: //Code128
                        // Any 7-bit ASCII character is accepted. A character such as "é" is
                        // rejected.
                        if (!barcodedata_edt.getText().toString().matches("^\\p{ASCII}*$")) {
                            barcodedata_edt.setText(resultBefore);
                            barcodedata_edt.setSelection(barcodedata_edt.length());
                            barcodedata_edt.setError(getString(R.string.code_128_invalid_character));
                        }
                        break;
                    case 3: // Code 93
                        // Uses the same character set and error text as Code39.
                        if (!barcodedata_edt.getText().toString().matches("^[0-9A-Z-$% ./+]*$")) {
                            barcodedata_edt.setText(resultBefore);
                            barcodedata_edt.setSelection(barcodedata_edt.length());
                            barcodedata_edt.setError(getString(R.string.code_39_invalid_character));
                        }
                        break;
                    case 4: // UPC A
                        if (!barcodedata_edt.getText().toString().matches("^[0-9]*$")) {
                            barcodedata_edt.setText(resultBefore);
                            barcodedata_edt.setSelection(barcodedata_edt.length());
                            barcodedata_edt.setError(getString(R.string.code_2_of_5_invalid_character));
                        } else {
                            // Only 11 digits are allowed while typing. The insert button also
                            // requires exactly 11, so the check digit is left to the printer side.
                            // A 12th digit rolls back and shows a toast instead of a field error.
                            if (barcodedata_edt.length() > 11) {
                                barcodedata_edt.setText(resultBefore);
                                barcodedata_edt.setSelection(barcodedata_edt.length());
                                Toast.makeText(getApplicationContext(), getString(R.string.code_upc_a_invalid_character), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case 5: // Code EAN 13
                        if (!barcodedata_edt.getText().toString().matches("^[0-9]*$")) {
                            barcodedata_edt.setText(resultBefore);
                            barcodedata_edt.setSelection(barcodedata_edt.length());
                            barcodedata_edt.setError(getString(R.string.code_2_of_5_invalid_character));
                        } else {
                            // EAN is capped at 12 digits, and the insert button requires exactly
                            // 12.
                            if (barcodedata_edt.length() > 12) {
                                barcodedata_edt.setText(resultBefore);
                                barcodedata_edt.setSelection(barcodedata_edt.length());
                                Toast.makeText(getApplicationContext(), getString(R.string.code_ean_13_invalid_character), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case 6: //Code Codabar
                        // Only A to D are allowed as letters. The start and stop characters are
                        // checked when inserting, not while typing.
                        if (!barcodedata_edt.getText().toString().matches("^[0-9A-D-$:/.+]*$")) {
                            barcodedata_edt.setText(resultBefore);
                            barcodedata_edt.setSelection(barcodedata_edt.length());
                            barcodedata_edt.setError(getString(R.string.code_codabar_invalid_character));
                        }
                        break;
                    case 7: //Code11
                        // Code 11 allows only digits and the dash.
                        if (!barcodedata_edt.getText().toString().matches("^[0-9-]*$")) {
                            barcodedata_edt.setText(resultBefore);
                            barcodedata_edt.setSelection(barcodedata_edt.length());
                            barcodedata_edt.setError(getString(R.string.code_11_invalid_character));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        final RadioButton wid1btn = (RadioButton) staticbarcode_view.findViewById(R.id.wid1);
        final RadioButton wid2btn = (RadioButton) staticbarcode_view.findViewById(R.id.wid2);
        final RadioButton wid3btn = (RadioButton) staticbarcode_view.findViewById(R.id.wid3);
        final RadioButton wid4btn = (RadioButton) staticbarcode_view.findViewById(R.id.wid4);

        wid1btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (wid1btn.isChecked()) {
                    width_barcode_static = 1;

                }
            }
        });

        wid2btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (wid2btn.isChecked()) {
                    width_barcode_static = 2;

                }
            }
        });

        wid3btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (wid3btn.isChecked()) {
                    width_barcode_static = 3;

                }
            }
        });

        wid4btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (wid4btn.isChecked()) {
                    width_barcode_static = 4;

                }
            }
        });

        final RadioButton hei1btn = (RadioButton) staticbarcode_view.findViewById(R.id.hei1);
        final RadioButton hei2btn = (RadioButton) staticbarcode_view.findViewById(R.id.hei2);
        final RadioButton hei3btn = (RadioButton) staticbarcode_view.findViewById(R.id.hei3);
        hei1btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (hei1btn.isChecked()) {
                    height_barcode_static = 1;

                }
            }
        });
        hei2btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (hei2btn.isChecked()) {
                    height_barcode_static = 2;

                }
            }
        });
        hei3btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (hei3btn.isChecked()) {
                    height_barcode_static = 3;

                }
            }
        });

        // Saved format: data#type#width#height#enableText
        String data_saved = global1.read_value_from_appconfig_file("static_barcode");
        Log.d(Global.LOG, "Static saved: " + data_saved);
        if (!data_saved.equals("")) {
            data_array = data_saved.split("#");
            if (data_array.length == 5) {
                // The type must be checked before the data is restored, because checking a type
                // radio clears the data field.
                switch (Integer.valueOf(data_array[1])) {
                    case 0:
                        code39btn.setChecked(true);
                        break;
                    case 1:
                        code2of5btn.setChecked(true);
                        break;
                    case 2:
                        code128btn.setChecked(true);
                        break;
                    case 3:
                        code93btn.setChecked(true);
                        break;
                    case 4:
                        codeUPCAbtn.setChecked(true);
                        break;
                    case 5:
                        codeEANbtn.setChecked(true);
                        break;
                    case 6:
                        codeCodabarbtn.setChecked(true);
                        break;
                    case 7:
                        code11btn.setChecked(true);
                        break;
                    default:
                        break;
                }
                // Saved data is put in after the type listener has run, so it survives. It is not
                // run through the type's check again, since it passed when it was saved.
                barcodedata_edt.setText(data_array[0]);
                // Setting the text set the flag through onTextChanged. Resetting it means the
                // first rejected edit after loading rolls back to empty, not to the saved text.
                barcode_change = false;
                switch (Integer.valueOf(data_array[2])) {
                    case 1:
                        wid1btn.setChecked(true);
                        break;
                    case 2:
                        wid2btn.setChecked(true);
                        break;
                    case 3:
                        wid3btn.setChecked(true);
                        break;
                    case 4:
                        wid4btn.setChecked(true);
                        break;
                    default:
                        break;
                }
                switch (Integer.valueOf(data_array[3])) {
                    case 1:
                        hei1btn.setChecked(true);
                        break;
                    case 2:
                        hei2btn.setChecked(true);
                        break;
                    case 3:
                        hei3btn.setChecked(true);
                        break;
                    default:
                        break;
                }
                // Any value other than "1" turns the text off.
                if (data_array[4].equals("1")) {
                    enabletext_btn.setChecked(true);
                } else {
                    enabletext_btn.setChecked(false);
                }

            }
        }


        AlertDialog.Builder builder_static = new AlertDialog.Builder(this);
        builder_static.setTitle(getString(R.string.static_barcode_setup));
        builder_static.setView(staticbarcode_view);
        builder_static.setPositiveButton(getString(R.string.insert), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Validation runs on the final text, because while typing the field can hold too
                // few characters for the fixed-length types.
                String data = barcodedata_edt.getText().toString();

                // Empty data is rejected for every type. After the message, the setup dialog opens
                // again.
                if (data.length() < 1) {
                    new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                            .setTitle(getString(R.string.barcode_generator))
                            .setMessage(getString(R.string.valid_data_length_do_not_empty))
                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                    StaticBarcodeSettingDialog();
                                }
                            })
                            .create()
                            .show();
                } else {
                    switch (type_index_static) {

                        // Code39, Code128 and Code93 need no checks beyond the ones made while
                        // typing.
                        case 0:
                        case 2:
                        case 3:
                            Log.d(Global.LOG, "Static barcode. Index: " + String.valueOf(type_index_static) + " width: " + String.valueOf(width_barcode_static) + " height: " + String.valueOf(height_barcode_static) + " enable text: " + String.valueOf(enable_text_index_static) + " data: " + barcodedata_edt.getText().toString());
                            global1.SetStaticBarcode_Global(type_index_static, width_barcode_static, height_barcode_static, enable_text_index_static, barcodedata_edt.getText().toString(), true, false);
                            // SetStaticBarcode_Global is called before the placeholder is inserted
                            // into the message, so the placeholder always refers to the settings
                            // just stored.
                            Message_Setting_Vjet1020.this.insertBarcodeString("[StaticBarcode]");
                            break;
                        case 1: // Code 2 of 5
                            // Interleaved 2 of 5 needs an even number of digits
                            if ((data.length() % 2) == 0) {
                                Log.d(Global.LOG, "Data Code 2 of 5 now: " + data);
                                global1.SetStaticBarcode_Global(type_index_static, width_barcode_static, height_barcode_static, enable_text_index_static, data, true, false);
                                Message_Setting_Vjet1020.this.insertBarcodeString("[StaticBarcode]");
                            } else {
                                data = "0" + data;
                                Log.d(Global.LOG, "Data Code 2 of 5 now: " + data);
                                global1.SetStaticBarcode_Global(type_index_static, width_barcode_static, height_barcode_static, enable_text_index_static, data, true, false);
                                Message_Setting_Vjet1020.this.insertBarcodeString("[StaticBarcode]");
                            }

                            break;
                        case 4:
                            // Exactly 11 digits are accepted. A shorter value such as "12345"
                            // shows the length message and reopens the setup dialog.
                            if (data.length() == 11) {
                                Log.d(Global.LOG, "Static barcode. Index: " + String.valueOf(type_index_static) + " width: " + String.valueOf(width_barcode_static) + " height: " + String.valueOf(height_barcode_static) + " enable text: " + String.valueOf(enable_text_index_static) + " data: " + barcodedata_edt.getText().toString());
                                global1.SetStaticBarcode_Global(type_index_static, width_barcode_static, height_barcode_static, enable_text_index_static, barcodedata_edt.getText().toString(), true, false);
                                Message_Setting_Vjet1020.this.insertBarcodeString("[StaticBarcode]");
                            } else {
                                new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                                        .setTitle(getString(R.string.barcode_generator))
                                        .setMessage(getString(R.string.code_upc_a_valid_data_length))
                                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                arg0.dismiss();
                                                StaticBarcodeSettingDialog();
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                            break;
                        case 5:
                            // Exactly 12 digits are accepted. The typing filter has already
                            // blocked anything longer.
                            if (data.length() == 12) {
                                Log.d(Global.LOG, "Static barcode. Index: " + String.valueOf(type_index_static) + " width: " + String.valueOf(width_barcode_static) + " height: " + String.valueOf(height_barcode_static) + " enable text: " + String.valueOf(enable_text_index_static) + " data: " + barcodedata_edt.getText().toString());
                                global1.SetStaticBarcode_Global(type_index_static, width_barcode_static, height_barcode_static, enable_text_index_static, barcodedata_edt.getText().toString(), true, false);
                                Message_Setting_Vjet1020.this.insertBarcodeString("[StaticBarcode]");
                            } else {
                                new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                                        .setTitle(getString(R.string.barcode_generator))
                                        .setMessage(getString(R.string.cod_ean_13_valid_data_length))
                                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                arg0.dismiss();
                                                StaticBarcodeSettingDialog();
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                            break;
                        case 6: //Codabar
                            // Data is accepted in two cases: it starts with A, B or C, or it
                            // starts with D and also ends with a letter from A to D. For example,
                            // "A123" and "D45B" are accepted, while "D123" and "123A" get the
                            // invalid-value message. Data shorter than 3 characters falls through
                            // to break without inserting anything or showing a message.
                            if ((data.length() >= 3)) {
                                boolean condition1 = data.startsWith("A") || data.startsWith("B") || data.startsWith("C");
                                boolean condition2 = data.startsWith("D") && (data.endsWith("A") || data.endsWith("B") || data.endsWith("C") || data.endsWith("D"));
                                boolean condition3 = condition1 || condition2;
                                if (condition3) {
                                    Log.d(Global.LOG, "Data Codabar now: " + data);
                                    global1.SetStaticBarcode_Global(type_index_static, width_barcode_static, height_barcode_static, enable_text_index_static, data, true, false);
                                    Message_Setting_Vjet1020.this.insertBarcodeString("[StaticBarcode]");
                                } else {
                                    new AlertDialog.Builder(Message_Setting_Vjet1020.this)
                                            .setTitle(getString(R.string.code_codabar))
                                            .setMessage(getString(R.string.code_codabar_invalid_value))
                                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    StaticBarcodeSettingDialog();
                                                }
                                            })
                                            .create()
                                            .show();
                                }
                            }
                            break;
                        // Only Code 11, index 7, reaches here, and it is inserted with no extra
                        // checks.
                        default:
                            Log.d(Global.LOG, "Static barcode. Index: " + String.valueOf(type_index_static) + " width: " + String.valueOf(width_barcode_static) + " height: " + String.valueOf(height_barcode_static) + " enable text: " + String.valueOf(enable_text_index_static) + " data: " + barcodedata_edt.getText().toString());
                            global1.SetStaticBarcode_Global(type_index_static, width_barcode_static, height_barcode_static, enable_text_index_static, barcodedata_edt.getText().toString(), true, false);
                            Message_Setting_Vjet1020.this.insertBarcodeString("[StaticBarcode]");
                            break;
                    }

                }
            }

        });
        // Cancel does nothing extra. The fields changed by the listeners keep their new values for
        // the next time the dialog opens.
        builder_static.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog setup_static_dialog = builder_static.create();
        setup_static_dialog.show();

    }

}
