/*
 * Shows a dialog-styled screen with a message, a text field and an optional cancel button, and
 * hands the typed text back to the caller. The caller passes the extras msg, PredefinedString,
 * isCancelButtonSupport and type. Submit returns RESULT_OK with an InputText extra, while cancel
 * finishes without setting a result.
 */
package com.elvania.and.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elvania.and.pmt.util.AndroidAppConstants;
import com.elvania.pmt.tracktrail.ui.R;

public class CustomInputAlertDialog extends Activity implements AndroidAppConstants {
	EditText editTextInput = null;
	
     @SuppressLint("NewApi")
	@Override
     protected void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           requestWindowFeature(Window.FEATURE_NO_TITLE);
           setContentView(R.layout.input_dialog);
           String msg=getIntent().getStringExtra("msg");
           
           String predefinedString=getIntent().getStringExtra("PredefinedString");
           
           // An empty msg extra is replaced with a fallback error text.
           if(msg.equals("")){
        	   msg="Error Occured";
           }
           
           // The cancel button stays visible unless the caller passes false, because a missing
           // extra defaults to true.
           boolean showCancelButton=getIntent().getBooleanExtra("isCancelButtonSupport", true);
           
           if(showCancelButton==false){
        	   Button btnCancel=(Button)findViewById(R.id.btnCancel);
        	   btnCancel.setVisibility(View.GONE);
           }
           
         String type=getIntent().getStringExtra("type");
         if(type.equals("")){
         }
         
         // setFinishOnTouchOutside exists from API 11, so older devices skip this call. On newer
         // devices, a tap outside the window does not close the dialog.
         if(Build.VERSION.SDK_INT >= 11){
        	 this.setFinishOnTouchOutside(false);
         }
         
         TextView tv=(TextView)findViewById(R.id.msgTextView);
         tv.setText(msg);  
         editTextInput=(EditText)findViewById(R.id.inputEditText);
         editTextInput.setText(predefinedString);
        
     }
       
	 public void onClickOfSubmitButton(View view){
		// Empty input keeps the dialog open and shows a toast. Whitespace counts as input and is
		// returned.
		if(!editTextInput.getText().toString().equals("")){
			Intent data = new Intent();
			data.putExtra("InputText", editTextInput.getText().toString());
			setResult(RESULT_OK, data);
			finish();
		}else{
			Toast.makeText(this, "Please Enter Correct Input",Toast.LENGTH_SHORT).show();
		}
     }
     
	 public void onClickOfCancelButton(View view){
      	 finish();
       }
	 
}
