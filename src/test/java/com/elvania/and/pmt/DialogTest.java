/*
 * Checks the two dialog activities that AndroidDialogUtil starts: an alert whose heading and
 * colour follow the alert type, and an input dialog that hands back typed text. Each case builds a
 * caller, lets the util start the dialog, then builds the dialog from the recorded intent and
 * presses its buttons.
 */
package com.elvania.and.pmt;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvania.and.common.util.AndroidDialogUtil;
import com.elvania.and.common.util.CustomAlertDialog;
import com.elvania.and.common.util.CustomInputAlertDialog;
import com.elvania.and.pmt.ui.AppLogActivity;
import com.elvania.and.pmt.util.AndroidAppConstants;
import com.elvania.pmt.tracktrail.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DialogTest extends AppTest {

	/** Shows the alert as the app does through AndroidDialogUtil and returns the started dialog. */
	private Activity alert(String msg, String type) {
		// AppLogActivity serves here just as a caller that can start activities.
		Activity caller = Robolectric.buildActivity(AppLogActivity.class).setup().get();
		new AndroidDialogUtil(caller).customAlert(msg, type);
		return Robolectric.buildActivity(CustomAlertDialog.class, shadowOf(caller).getNextStartedActivity()).setup().get();
	}

	@Test
	public void alertShowsMessageAndTypeErrorInRedAndClosesOnOk() {
		Activity error = alert("Track not found", AndroidAppConstants.STR_ERROR_ALERT);
		TextView type = error.findViewById(R.id.alertType);
		assertEquals("Error!!", type.getText().toString());
		assertEquals(Color.RED, type.getCurrentTextColor());
		assertEquals("Track not found", ((TextView) error.findViewById(R.id.msgTextView)).getText().toString());
		error.findViewById(R.id.okButton).performClick();
		assertTrue(error.isFinishing());

		// An empty message and type fall back to the red error heading, with "Error Occured" as
		// the message.
		Activity blank = alert("", "");
		assertEquals("Error!!", ((TextView) blank.findViewById(R.id.alertType)).getText().toString());
		assertEquals(Color.RED, ((TextView) blank.findViewById(R.id.alertType)).getCurrentTextColor());
		assertEquals("Error Occured", ((TextView) blank.findViewById(R.id.msgTextView)).getText().toString());

		// The info type gets its own heading and a colour other than red.
		TextView info = alert("Car parked", AndroidAppConstants.STR_INFO_ALERT).findViewById(R.id.alertType);
		assertEquals("Pin May Car!!", info.getText().toString());
		assertNotEquals(Color.RED, info.getCurrentTextColor());
	}

	@Test
	public void inputDialogReturnsTheTextRefusesEmptyAndCancelReturnsNothing() {
		Activity caller = Robolectric.buildActivity(AppLogActivity.class).setup().get();
		// The message and prefilled text appear in the dialog, request code 7 is kept, and true
		// makes the cancel button visible.
		new AndroidDialogUtil(caller).inputDialog("Enter a name", "Old", "Rename Track", caller, 7, true);
		ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(7, request.requestCode);
		Activity dialog = Robolectric.buildActivity(CustomInputAlertDialog.class, request.intent).setup().get();
		assertEquals("Enter a name", ((TextView) dialog.findViewById(R.id.msgTextView)).getText().toString());
		EditText input = dialog.findViewById(R.id.inputEditText);
		assertEquals("Old", input.getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnCancel).getVisibility());
		// Cancel finishes with RESULT_CANCELED and no result intent, so the caller receives no
		// text.
		dialog.findViewById(R.id.btnCancel).performClick();
		assertTrue(dialog.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
		assertNull(shadowOf(dialog).getResultIntent());

		// Passing false hides the cancel button.
		new AndroidDialogUtil(caller).inputDialog("Enter a tag", "", "Tag Device", caller, 1, false);
		dialog = Robolectric.buildActivity(CustomInputAlertDialog.class, shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
		assertEquals(View.GONE, dialog.findViewById(R.id.btnCancel).getVisibility());
		// Submitting empty text shows a toast and keeps the dialog open. Once text is entered, it
		// finishes with RESULT_OK and the text under "InputText", the key DeviceTest sends back
		// when retagging.
		dialog.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Please Enter Correct Input", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isFinishing());
		((EditText) dialog.findViewById(R.id.inputEditText)).setText("Van");
		dialog.findViewById(R.id.btnSubmit).performClick();
		assertTrue(dialog.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
		assertEquals("Van", shadowOf(dialog).getResultIntent().getStringExtra("InputText"));
	}
}
