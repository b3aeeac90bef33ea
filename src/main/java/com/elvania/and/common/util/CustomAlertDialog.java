package com.elvania.and.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elvania.and.pmt.util.AndroidAppConstants;
import com.elvania.pmt.tracktrail.ui.R;

/**
 * Load this Activity with @see AndroidDialogUtil.customAlert(String, String)
 * Display alert text with an another text displayed above to specify message type
 */
public class CustomAlertDialog extends Activity implements AndroidAppConstants {

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog);

		// Empty extras fall back to defaults. Both extras must be present, because a missing one
		// is null and equals would throw.
		String msg = getIntent().getStringExtra("msg");
		if (msg.equals(""))
			msg = "Error Occured";

		String alertType = getIntent().getStringExtra("type");
		if (alertType.equals(""))
			alertType = STR_ERROR_ALERT;

		// For error case focused text color should red
		if (alertType.equalsIgnoreCase(STR_ERROR_ALERT)) {
			TextView alertTypeTV = (TextView) findViewById(R.id.alertType);
			alertTypeTV.setTextColor(Color.RED);
		}

		TextView alertTypeTV = (TextView) findViewById(R.id.alertType);
		alertTypeTV.setText(alertType);

		TextView textView = (TextView) findViewById(R.id.msgTextView);
		textView.setText(msg);
	}

	public void okClick(View v) {
		finish();
	}

}
