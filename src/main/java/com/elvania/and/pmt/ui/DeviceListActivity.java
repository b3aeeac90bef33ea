/*
 * Shows the paired Bluetooth devices in a full-screen list and runs connect, unpair or tag on the
 * row selected in DeviceListCursorAdapter. The three button handlers all go through
 * requestedDeviceAction, which reads the selected address, screens out the marker constants and
 * dispatches on DeviceAction. Tagging takes two steps: the input dialog opens with requestCode,
 * and onActivityResult later applies the typed text to the address saved in the field.
 */
package com.elvania.and.pmt.ui;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elvania.and.common.util.AndroidDialogUtil;
import com.elvania.and.common.util.AppLoggingUtility;
import com.elvania.and.pmt.carloc.app.service.ConnectionTask;
import com.elvania.and.pmt.service.DeviceService;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.pmt.tracktrail.ui.R;

/**
 * Lists the paired Bluetooth devices and lets the user connect, unpair or tag
 * the selected device.
 */
public class DeviceListActivity extends PMTCommonActivity {

	ListView listViewDevices = null;
	TextView textViewTitle = null;
	DeviceListCursorAdapter cursorAdapter;
	/**
	 * Request code for the tag input dialog; onActivityResult acts only on results that carry this
	 * value.
	 */
	int requestCode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		renderDeviceList();
	}

	private void renderDeviceList() {
		// Setup the window
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.setup_new_device);

		listViewDevices = (ListView) findViewById(R.id.listBluetoothDevices);
		DeviceService deviceService = new DeviceService(this);
		// The adapter wraps the cursor of paired devices; the later actions requery this cursor to
		// refresh the list.
		cursorAdapter = new DeviceListCursorAdapter(this,
				deviceService.getPairedDevices());
		listViewDevices.setAdapter(cursorAdapter);

		textViewTitle = (TextView) findViewById(R.id.txtViewTitle);
		textViewTitle.setText("Paired Devices");
		textViewTitle.setTextSize(20);
		
		final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
	    // The progress bar and the scan, stop and pair buttons in the layout are hidden, because
	    // this screen only works on devices that are already paired.
	    progressBar.setVisibility(View.GONE);
	    
	    final Button btnScanDevice = (Button) findViewById(R.id.btnDeviceScan);
	    btnScanDevice.setVisibility(View.GONE);
	    
	    final Button btnStopScan = (Button) findViewById(R.id.btnStopDeviceScan);
	    btnStopScan.setVisibility(View.GONE);
	    
	    final Button btnPairDevice = (Button) findViewById(R.id.btnPairDevice);
	    btnPairDevice.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result for requestCode is used; the InputText extra becomes the new
		// tag for the device in address, and the cursor is then requeried so the list shows it.
		if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
			new DeviceService(this).editDeviceTagName(
					address, data.getStringExtra("InputText"));
			AppLoggingUtility.logDebug(getApplicationContext(), getResources()
					.getString(R.string.logDeviceTagChanged));
			cursorAdapter.getCursor().requery();
		}
	}
	
	/**
	 * Last value read from the adapter; it can also hold one of the marker constants when no
	 * usable device was selected.
	 */
	String address;

	/**
	 * One value per button handler below.
	 */
	public enum DeviceAction {
		CONNECT_DEVICE, UNPAIR_DEVICE, MODIFY_DEVICE;
	}

	public void onClickOfConnectButton(View view) {
		requestedDeviceAction(DeviceAction.CONNECT_DEVICE);
	}

	public void onClickOfUnpairButton(View view) {
		requestedDeviceAction(DeviceAction.UNPAIR_DEVICE);
	}

	public void onClickOfModifyDeviceButton(View view) {
		requestedDeviceAction(DeviceAction.MODIFY_DEVICE);
	}

	public void requestedDeviceAction(DeviceAction deviceAction) {

		// kept in the field so the tag dialog result can be applied to this device
		address = cursorAdapter.getSelectedDeviceAddress();

		if (!address.equals(DEVICE_NOT_AVAILABLE) && !address.equals(DEVICE_NOT_SELECTED) && address != null) {

			// Only a real address reaches getRemoteDevice; the marker constants are handled by the
			// later branches.
			BluetoothDevice device = AppCache.getInstance().getBluetoothAdapter().getRemoteDevice(address);

			switch (deviceAction) {
			case CONNECT_DEVICE:
				ConnectionTask task = new ConnectionTask(device,
						DeviceListActivity.this);
				// The connection is handed to ConnectionTask along with this activity; nothing
				// else runs here after execute.
				task.execute();
				break;
			case UNPAIR_DEVICE:
				new DeviceService(this).unpairDevice(device);
				// The rows below the removed one move up, so the checked flags are cleared while
				// getCount() still counts the old rows; no other device is then left selected.
				cursorAdapter.setAllSelections(false, -1);
				cursorAdapter.getCursor().requery();
				break;
			case MODIFY_DEVICE:
				// The tag is not saved here; the dialog result comes back through onActivityResult
				// with requestCode.
				new AndroidDialogUtil(this).inputDialog(getResources().getString(R.string.captionEnterDeviceTag), "", "Tag Device", this, requestCode, true);
				break;
			default:
				break;
			}
		} else if (address.equals(DEVICE_NOT_SELECTED)) {
			AppLoggingUtility.logDebug(this,
					getResources().getString(R.string.errorNoDeviceSelected));
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.errorNoDeviceSelected),
					Toast.LENGTH_SHORT).show();
		} else {
			AppLoggingUtility.logDebug(this, getResources().getString(
					R.string.errorDeviceNotAvailable));
			Toast.makeText(
					getApplicationContext(),
					getResources().getString(R.string.errorDeviceNotAvailable),
					Toast.LENGTH_SHORT).show();
		}
	}
}
