/*
 * Shows messages in three ways: by starting CustomAlertDialog or CustomInputAlertDialog as
 * activities with the text passed as intent extras, or by building a plain AlertDialog in place.
 * The context passed in is kept and used for every call.
 */
package com.elvania.and.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.elvania.and.pmt.util.AndroidAppConstants;

public class AndroidDialogUtil implements AndroidAppConstants {

	/**
	 * Must be an activity context for alertDialogBox; customAlert also works from other contexts
	 * when isNewTask is true.
	 */
	Context context = null;

	public AndroidDialogUtil(Context context) {
		this.context = context;
	}

	public void customAlert(String msg, String title) {
		customAlert(msg, title, false);
	}

	public void customAlert(String msg, String title, boolean isNewTask) {
		Intent alertIntent = new Intent(context, CustomAlertDialog.class);
		alertIntent.putExtra("msg", msg);
		// The title travels under the "type" key; CustomAlertDialog shows it and turns it red for
		// error alerts.
		alertIntent.putExtra("type", title);

		if (isNewTask) {
			alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(alertIntent);
	}
	
	public void alertDialogBox(String alertStr) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(alertStr)
				.setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							// Ok does nothing extra; the builder closes the dialog after either
							// button.
							public void onClick(DialogInterface dialog, int id) {
								return;
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.setTitle("Track Trail!!");

		alert.show();
	}

	public void inputDialog(String message, String predefinedString, String title,
			Activity activity, int requestCode, boolean isCancelButtonSupport) {
		Intent alertIntent = new Intent(context, CustomInputAlertDialog.class);
		alertIntent.putExtra("msg", message);
		alertIntent.putExtra("type", title);
		alertIntent.putExtra("PredefinedString", predefinedString);
		alertIntent.putExtra("isCancelButtonSupport",isCancelButtonSupport);
		// The result returns to activity's onActivityResult under requestCode.
		activity.startActivityForResult(alertIntent, requestCode);
	}

}
