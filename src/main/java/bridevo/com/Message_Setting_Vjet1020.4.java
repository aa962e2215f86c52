package bridevo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class Message_Setting_Vjet1020 extends Activity {   
    private BufferedReader br;
    private LineNumberReader numberLine;
    static EditText line1_edt,line2_edt,line3_edt,line4_edt,line5_edt,line6_edt;
    String arrayMessage[];
    String arrayMessageRealContent[];
    ListView myListRecentMessages;
    
    void readFileAndUpdateRecentMessagesListView(){   	    	
    	File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+Global.FOLDER_APPLICATION_NAME+"/","recentMessagesVersion2.txt");
    	if (!file.exists()){
    		try {
				file.createNewFile();
			} catch (IOException e) {
				Mylan_Main_Activity.write_log("[Error]: The recent messages file is not exist. Created new recent messages file!" + e); 
			}
    	}    	
    	try {
			FileInputStream inputFile = new FileInputStream(file);
			DataInputStream inputData = new DataInputStream(inputFile);
			br = new BufferedReader (new InputStreamReader(inputData));
			String stringLine;
			int i=0; 	
			numberLine = new LineNumberReader(new FileReader(file));
			// Skipping to the end makes getLineNumber report how many lines the file holds, used
			// to size both arrays before the real read. The count comes from a second reader over
			// the same file.
			numberLine.skip(Long.MAX_VALUE);    			
			// An empty file, including one just created above, shows a single "No message" entry
			// instead of saved messages.
			if (numberLine.getLineNumber()!=0){
				arrayMessage = new String[numberLine.getLineNumber()];
				arrayMessageRealContent = new String[numberLine.getLineNumber()];
				while ((stringLine = br.readLine()) != null){
					// Each saved line holds its fields joined by "#". The summary reads fields 0,
					// 1 and 6, so a line with fewer than seven fields throws
					// ArrayIndexOutOfBoundsException, which neither catch block below handles.
					String array_line_of_message[] = stringLine.split("#");
					// Example summary for the third line: "(2) -- Line 1: ...Line 2: ... ... ...".
					String mask_string = "("+String.valueOf(i) +")"+" -- Line 1: "+array_line_of_message[0]+"Line 2: "+array_line_of_message[1]+" ... "+array_line_of_message[6];
    				arrayMessage[i] = mask_string;
    				// The unsplit line is kept at the same index as its summary, so a list
    				// position maps straight back to the full message.
    				arrayMessageRealContent[i] = stringLine;
    				i++;    						
				}					
    			ArrayAdapter<String> adapter = new ArrayAdapter<String> (Message_Setting_Vjet1020.this,android.R.layout.simple_list_item_1,arrayMessage);									
    			myListRecentMessages.setAdapter(adapter);
			}else{
				arrayMessage = new String[]{"No message"};
				ArrayAdapter<String> adapter = new ArrayAdapter<String> (Message_Setting_Vjet1020.this,android.R.layout.simple_list_item_1,arrayMessage);									
    			myListRecentMessages.setAdapter(adapter);
			}			
		} catch (FileNotFoundException e) {				
			Mylan_Main_Activity.write_log("[Error]: The recent messages file \"recentMessageVersion2.txt\" not found. At folder /sdcard/"+Global.FOLDER_APPLICATION_NAME+"/");
		} catch (IOException e){
			Mylan_Main_Activity.write_log("[Error]: Has problem while try to read recent message file! Reset the program to fix this problem" + e);
		}	           
    }
    
    public void TimeSettingDialog(final EditText line_edittext, final String keyword){
    	View addtimeview=LayoutInflater.from(Message_Setting_Vjet1020.this).inflate(R.layout.time_format_vjet1020, null);
    	final EditText timeformat_edittext=(EditText) addtimeview.findViewById(R.id.time_format_edittext);
    	final Global globalTimeFormat= new Global(getApplicationContext());
    	String timeformatsaved=globalTimeFormat.read_value_from_appconfig_file("time_format");
    	// A saved format wins; an empty value falls back to the default "hh:mm:ss tt".
    	if (timeformatsaved.length()>0){
    		timeformat_edittext.setText(timeformatsaved);
    	}else{
    		timeformat_edittext.setText("hh:mm:ss tt");
    	}
    	new AlertDialog.Builder(Message_Setting_Vjet1020.this).setTitle(getString(R.string.time_format)).setView(addtimeview).setPositiveButton(getString(R.string.insert), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String timeformat_str=timeformat_edittext.getText().toString();				
				// The keyword is inserted and the format saved only when the format passes;
				// otherwise the error dialog reopens this dialog with the same target and keyword.
				if (CheckTimeFormat(timeformat_str)){
					insertText(line_edittext, keyword);
					globalTimeFormat.save_value_to_appconfig_file("time_format", timeformat_str);
				}else{
					DialogTimeFormatInvalid(line_edittext, keyword);
				}
			}
		}).setNegativeButton(getString(R.string.cancel), null).create().show();   	
    }
    public void DateSettingDialog(final EditText line_edt, final String keyword){
    	View date_format_dialog = LayoutInflater.from(this).inflate(R.layout.date_format_vjet1020, null);
    	final Global globalDateFormat = new Global(getApplicationContext());
    	final EditText date_format_inputtext = (EditText) date_format_dialog.findViewById(R.id.date_format_edittext);
    	String date_saved_format = globalDateFormat.read_value_from_appconfig_file("date_format");
		if (date_saved_format.length()!=0){
			date_format_inputtext.setText(date_saved_format);
		}else{
			date_format_inputtext.setText("dd-mm-yyyy");
		}
    	new AlertDialog.Builder(this)
    	
    	.setView(date_format_dialog)
    	.setTitle(getString(R.string.date_format))
    	.setPositiveButton(getString(R.string.insert), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String date_format_str = date_format_inputtext.getText().toString();
				if (CheckDateFormat(date_format_str)){
					Message_Setting_Vjet1020.insertText(line_edt, keyword);
					globalDateFormat.save_value_to_appconfig_file("date_format", date_format_str);
				}else{
					// True makes the error dialog reopen the plain date dialog instead of the
					// expire date one.
					DialogDateFormatInvalid(line_edt, keyword, true);
				}
			}
		}).setNegativeButton(getString(R.string.cancel), null)
    	.create().show();  	
    }
    
    public boolean CheckDateFormat(String date_format_input){
    	boolean result=true;
    	if (date_format_input.trim().equals("")){
    		result=false;
    	}else{
    		String date_format_input_uppercase = date_format_input.toUpperCase(Locale.ENGLISH);
    		if (date_format_input_uppercase.contains("J") && result==true){
    			// The rules below are checked only while result is still true, so the first
    			// failing letter decides and the rest are skipped. Letters are counted on the
    			// upper-cased copy, so "dd" and "DD" are treated alike.
    			int count_j=StringUtils.countMatches(date_format_input_uppercase, "J");
        		// A "J" run must be exactly three long and unbroken, e.g. "JJJ-YYYY" passes, "JJ"
        		// or "JJ-J" fail.
        		if (count_j==3){
        			if (!CheckPostionOfCharacterContinous(date_format_input_uppercase, "J")){
        				result=false;
        			}
        		}else{
        			result=false;
        		}    			
    		}
    		if (date_format_input_uppercase.contains("D") && result==true){
    			int count_d=StringUtils.countMatches(date_format_input_uppercase, "D");
        		// Day takes one or two letters, month one to three, year two or four; any other
        		// count rejects the whole format.
        		if (count_d>=1 && count_d<=2){
        			if (!CheckPostionOfCharacterContinous(date_format_input_uppercase, "D")){
        				result=false;
        			}
        		}else{
        			result=false;
        		}    			
    		}
    		if (date_format_input_uppercase.contains("M") && result==true){
    			int count_m=StringUtils.countMatches(date_format_input_uppercase, "M");
        		if (count_m>=1 && count_m<=3){
        			if (!CheckPostionOfCharacterContinous(date_format_input_uppercase, "M")){
        				result=false;
        			}
        		}else{
        			result=false;
        		}    			
    		}    		
    		if (date_format_input_uppercase.contains("Y") && result==true){
    			int count_y=StringUtils.countMatches(date_format_input_uppercase, "Y");
        		if (count_y==2 || count_y==4){
        			if (!CheckPostionOfCharacterContinous(date_format_input_uppercase, "Y")){
        				result=false;
        			}
        		}else{
        			result=false;
        		}    			
    		}
    	}
    	    	
    	return(result);
    }
    /**
     * reshow_dialog_date picks which dialog returns after the error: true for the date dialog,
     * false for the expire date dialog.
     */
    public void DialogDateFormatInvalid(final EditText line_edt,final String keyword, final boolean reshow_dialog_date){
    	new AlertDialog.Builder(Message_Setting_Vjet1020.this)
    	.setTitle(R.string.date_format)
    	.setMessage(R.string.date_format_invalid)
    	.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (reshow_dialog_date){
					DateSettingDialog(line_edt, keyword);
				}else{
					ExpireDateSettingDialog(line_edt, keyword);
				}							
			}
		}).create().show();
    }
    
    public boolean CheckPostionOfCharacterContinous(String word, String char_guess){
    	// Stays false for a blank word, a blank char_guess or a letter that never occurs.
    	boolean result=false;
    	if (word.trim().equals("") || char_guess.trim().equals("")){    		
    	}else{
    		ArrayList<Integer> list = new ArrayList<Integer>();
        	// Collects every index of char_guess in word, in ascending order, e.g. "dd-mm-dd" with
        	// "d" gives 0, 1, 6.
        	for(int index=word.indexOf(char_guess);index>=0;index=word.indexOf(char_guess,index+1))
        	{
        		list.add(index);
        	} 	
        	
        	if (list.size()<1){
        		result = false; // no character to check
        	}else if (list.size()==1){
        		result = true;
        	}else{     
        		result = true;
        		// Walks neighbouring indices from the end; any gap above one means the letter
        		// appears in two separate runs, e.g. 1 to 6 above fails. Adjacent indices such as
        		// 0, 1 keep the result true.
        		for (int i=list.size()-1;i>0;i--)
        		{    
        				int sub=list.get(i)-list.get(i-1);
        				if (sub>1){
        					result = false;
        					break;
        				}   			
        		}    		
        	}
    	}
    	
    	return (result);					
    }
    
    /**
     * Unlike the date check, letters are case sensitive: "H" is 24-hour, "h" is 12-hour, and the
     * two must not be mixed.
     */
    public boolean CheckTimeFormat(String time_format_input){
    	boolean result = true;
    	if (time_format_input.trim().equals("")){
    		
    		result = false;
    	}else{
    		if (time_format_input.contains("H") && result){
    			// A 24-hour format cannot carry the "t" marker, so "HH:mm tt" is rejected.
    			if (time_format_input.contains("h") || time_format_input.contains("t")){
    				result=false;
    			}  
    			if (result){
    				int count_h_uppercase=StringUtils.countMatches(time_format_input, "H");
    	    		if (count_h_uppercase>=1 && count_h_uppercase<=2){
    	    			if (!CheckPostionOfCharacterContinous(time_format_input, "H")){
    	    				result=false;
    	    			}
    	    		}else{
    	    			result=false;
    	    		}   
    			}   			 			
    		}
    		if (time_format_input.contains("h") && result){
    			if (time_format_input.contains("H")){
    				result=false;
    			}  
    			if (result){
    				int count_h_lowercase=StringUtils.countMatches(time_format_input, "h");
        			if (count_h_lowercase>=1 && count_h_lowercase<=2){
        				if (!CheckPostionOfCharacterContinous(time_format_input, "h")){
        					result=false;
        				}
        			}else{
        				result=false;
        			}
    			}        			
    		}
    		if (time_format_input.contains("m") && result){   			
    			int count_m=StringUtils.countMatches(time_format_input, "m");
    			if (count_m>=1 && count_m<=2){
    				if (!CheckPostionOfCharacterContinous(time_format_input, "m")){
    					result=false;
    				}
    			}else{
    				result=false;
    			}    			  			
    		}
    		if (time_format_input.contains("s") && result){
    			int count_s=StringUtils.countMatches(time_format_input, "s");
    			if (count_s>=1 && count_s<=2){
    				if (!CheckPostionOfCharacterContinous(time_format_input, "s")){
    					result=false;
    				}
    			}else{
    				result=false;
    			}    			  			
    		}
    		// The "t" marker needs a 12-hour "h", must close the format with "tt", and must occur
    		// exactly twice in one run, e.g. "hh:mm:ss tt" passes while "hh tt:mm" fails.
    		if (time_format_input.contains("t") && result){
    			if (time_format_input.contains("H")){
    				result=false;
    			}
    			// These three checks do not stop early; any one of them alone clears result, and
    			// the count check below runs only if all passed.
    			if (!time_format_input.contains("h")){
    				result=false;
    			}
    			if (!time_format_input.endsWith("tt")){
    				result=false;
    			}
    			if (result){
    				int count_t= StringUtils.countMatches(time_format_input, "t");
        			if (count_t!=2){
        				result=false;
        			}else{
        				if (!CheckPostionOfCharacterContinous(time_format_input, "t")){
        					result=false;
        				}        				
        			}        			
    			}
    			    			  			
    		}    		
    	}    	    	
    	return(result);    	
    }
    
    public void DialogTimeFormatInvalid(final EditText line_edt,final String keyword){
    	new AlertDialog.Builder(Message_Setting_Vjet1020.this)
    	.setTitle(R.string.time_format)
    	.setMessage(R.string.time_format_invalid)
    	.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				TimeSettingDialog(line_edt, keyword);				
			}
		}).create().show();
    }
    
    public void ExpireDateSettingDialog(final EditText line_edt, final String keyword){
    	View expire_view = LayoutInflater.from(this).inflate(R.layout.expire_date, null);
    	final Global globalExpireDate = new Global(getApplicationContext());
    	final EditText expire_value = (EditText) expire_view.findViewById(R.id.expire_date_value);
		final EditText expire_date_format_editText = (EditText) expire_view.findViewById(R.id.expire_date_format_edittext);  
    	// On isPrinters1000 the format field is disabled and nothing is loaded from config, so it
    	// stays empty and Insert always ends in the information dialog.
    	if(Global.isPrinters1000){
    		expire_date_format_editText.setHint(getString(R.string.disable));
			expire_date_format_editText.setEnabled(false);
    	}else{
    		expire_date_format_editText.setHint(getString(R.string.ex_dd_mm_yyyy));
			expire_date_format_editText.setEnabled(true);
			String exp_data_str = globalExpireDate.read_value_from_appconfig_file("expiredate_format");
			if (exp_data_str.length()!=0){
				// The saved value has the form "days#format", e.g. "30#dd-mm-yyyy". A value with
				// no "#" has no element 1 and throws here. If the format part is empty the fields
				// are left blank.
				String exp_array[] = exp_data_str.split("#");
				if (!exp_array[1].equals("")){
					expire_value.setText(exp_array[0]);
					expire_date_format_editText.setText(exp_array[1]);
				}
			}else{
				expire_value.setText("30");
				expire_date_format_editText.setText("dd-mm-yyyy");
			}
    	}
    	new AlertDialog.Builder(Message_Setting_Vjet1020.this)
    	.setTitle(getString(R.string.expire_date_format))
    	.setPositiveButton(getString(R.string.insert), new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {	
				String expire_number = expire_value.getText().toString();
				String expire_format = expire_date_format_editText.getText().toString();
				// Empty days or format, or more than 3650 days, shows the limit message and
				// reopens this dialog. The length test comes first, so Integer.valueOf never sees
				// an empty string; any other text that is not a number still throws
				// NumberFormatException.
				if (expire_number.length()==0 || expire_format.length()==0 || Integer.valueOf(expire_number)>3650){
					new AlertDialog.Builder(Message_Setting_Vjet1020.this)
			    	.setTitle(getString(R.string.information))
			    	.setMessage(getString(R.string.the_maximum_of_expire_date)+Global.PRIVATE_LABLE_VJET1020+" "+ getString(R.string.expire_date_format_must_to_input))
			    	.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {			
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ExpireDateSettingDialog(line_edt, keyword);
						}
					}).create().show();										
				}else{
					// The expire format follows the date rules; on failure, false sends the error
					// dialog back to the expire date dialog.
					if (CheckDateFormat(expire_format)){
						insertText(line_edt, keyword);
						// Saved as "days#format", the same form read back above.
						globalExpireDate.save_value_to_appconfig_file("expiredate_format",String.valueOf(expire_number)+"#"+expire_format);
					}else{
						DialogDateFormatInvalid(line_edt, keyword, false);
					}
				}							
			}
		}).setNegativeButton(getString(R.string.ok), null).setView(expire_view).create().show();    	    
    }
    
    /**
     * Only the focused line among the six fields receives the keyword; if none has focus, the
     * choice does nothing.
     */
    public void DateExpireDateInsertDialog(){
    	new AlertDialog.Builder(this).setTitle(getString(R.string.select_type_of_date))    	
    	.setPositiveButton(getString(R.string.date), new DialogInterface.OnClickListener() {    		
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// "[Date]" and "[Exp_Date]" are the keywords placed into the line text; each
				// dialog opens only when date_can_insert or expire_date_can_insert allows it.
				String date_keyword="[Date]";
				if (line1_edt.isFocused()){
					if (date_can_insert()){
						DateSettingDialog(line1_edt, date_keyword);
					}					
				}else if (line2_edt.isFocused()){
					if (date_can_insert()){
						DateSettingDialog(line2_edt, date_keyword);
					}					
				}else if (line3_edt.isFocused()){
					if (date_can_insert()){
						DateSettingDialog(line3_edt, date_keyword);					
					}					
				}else if (line4_edt.isFocused()){
					if (date_can_insert()){
						DateSettingDialog(line4_edt, date_keyword);					
					}					
				}else if (line5_edt.isFocused()){
					if (date_can_insert()){
						DateSettingDialog(line5_edt, date_keyword);					
					}					
				}else if (line6_edt.isFocused()){
					if (date_can_insert()){
						DateSettingDialog(line6_edt, date_keyword);					
					}					
				} 					
			}
		}).setNeutralButton(getString(R.string.expire_date), new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {	
				String keyword = "[Exp_Date]";
				if (line1_edt.isFocused()){
					if (expire_date_can_insert()){
						ExpireDateSettingDialog(line1_edt, keyword);
					}					
				}else if (line2_edt.isFocused()){
					if (expire_date_can_insert()){
						ExpireDateSettingDialog(line2_edt, keyword);
					}					
				}else if (line3_edt.isFocused()){
					if (expire_date_can_insert()){
						ExpireDateSettingDialog(line3_edt, keyword);					
					}					
				}else if (line4_edt.isFocused()){
					if (expire_date_can_insert()){
						ExpireDateSettingDialog(line4_edt, keyword);					
					}					
				}else if (line5_edt.isFocused()){
					if (expire_date_can_insert()){
						ExpireDateSettingDialog(line5_edt, keyword);				
					}					
				}else if (line6_edt.isFocused()){
					if (expire_date_can_insert()){
						ExpireDateSettingDialog(line6_edt, keyword);					
					}					
				}
			}
		}).setNegativeButton(getString(R.string.cancel), null).create().show();
    }    
}
