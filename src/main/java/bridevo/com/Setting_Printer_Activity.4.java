package bridevo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

public class Setting_Printer_Activity extends Activity {

	/**
	 * This is set only by FontSelectDialog after its command was sent successfully.
	 */
	public static Boolean use_big_font = false;
	/**
	 * This holds the last speed that was sent successfully, in tenths without the dot, for example
	 * "50" for 5.0.
	 */
	String speed_status = "0";
	String command_print_speed = "", str_font_size = "";

	// resolution : 100, 150, 300 / dpi (dot per inch)
	int resolution = 300;

	public void PrintSpeed1000Dialog(){
		LayoutInflater factory = LayoutInflater.from(Setting_Printer_Activity.this);
		final View textEntryView = factory.inflate(R.layout.print_speed, null);
		final TextView print_speed = (TextView)textEntryView.findViewById(R.id.print_speed_vjet1020_label);
		TextView info = (TextView)textEntryView.findViewById(R.id.information_print_speed);

		final SeekBar speed_bar = (SeekBar) textEntryView.findViewById(R.id.print_speed_slider_bar_vjet1020);		
		ImageView plus_speed = (ImageView) textEntryView.findViewById(R.id.plus_btn_vjet1020);
		ImageView minus_speed = (ImageView) textEntryView.findViewById(R.id.minus_btn_vjet1020);

		// The slider's position p stands for a speed of p*5 tenths, shown as p*5/10. So p=10 shows
		// "5.0", the lowest speed any control reaches, and max=154 gives 770, which is shown as
		// 76.9. Each density and resolution pair gets its own max and info string. Any other
		// bold_status value leaves the slider at its layout defaults and the text unchanged.
		switch(Mylan_Main_Activity.bold_status)
		{
		case 1:
			if(resolution == 300){
				speed_bar.setMax(154);
				speed_bar.setProgress(10);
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

				// Positions below 10 would mean less than 5.0, so they leave the text as it was.
				if(progress >= 10){
					int num = 5*progress;

					// The slider only reaches multiples of 5 tenths, but a range top is not always
					// one. When the current bold_status owns a top, its multiple of 5 is swapped
					// for that top value, for example 770 becomes 769 and is shown as 76.9. The
					// plus and minus handlers use the same values, so all three controls agree on
					// the top.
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

					print_speed.setText((float)(num)/10+"");
				}			
			}
		});

		plus_speed.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				String str_speed = print_speed.getText().toString(),num_speed = "";
				// The text is read back as tenths by dropping the dot: "5.0" gives 50, "76.9"
				// gives 769, and "230.9" gives 2309. Only the forms X.Y, XX.Y and XXX.Y are
				// handled. Any other length leaves num_speed empty, and Integer.valueOf then
				// throws.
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
						// A step adds 0.5 only while speed is at least 5.0 and below the range
						// top. If the step lands on the rounded top, it is replaced by the exact
						// top value that the slider listener also shows.
						if(speed < 769 && speed >= 50){
							speed += 5;
							// setProgress fires onProgressChanged, which rewrites the text. The
							// setText at the end of this handler runs afterwards and its value is
							// the one left shown.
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
				// speed is in tenths, so 55 is shown as "5.5". Outside the allowed range the value
				// is shown unchanged.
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
						// The lower bound here is strict, so 5.0 cannot be lowered. A top value
						// that is not a multiple of 5 is first set back to its rounded multiple of
						// 5, for example 769 becomes 770, so the 5-tenth step lands on a slider
						// position again: 770-5=765, which is position 153.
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

		// The spaces added to the title widen it. The dialog holds no state of its own: every
		// value is read back from print_speed when Set is pressed.
		new AlertDialog.Builder(Setting_Printer_Activity.this)
		.setTitle(getString(R.string.print_speed)+"                                                            ")
		.setPositiveButton(getString(R.string.set), new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {

				String str_speed = print_speed.getText().toString(),num_speed = "";
				// The speed is sent as tenths with the dot removed. "5.0" is padded to three
				// digits, giving "^1S01CS050\n". "12.5" gives "^1S01CS125\n", and "230.9" gives
				// four digits, "^1S01CS2309\n".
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
	 * This dialog picks between the big and small font. The choice is sent as "^1U01CS1\n" for the
	 * big font or "^1U01CS0\n" for the small one.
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

				// use_big_font is static, so its value is shared beyond this activity. It is
				// updated only when the command was sent successfully, so on failure it keeps the
				// previous choice.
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
}
