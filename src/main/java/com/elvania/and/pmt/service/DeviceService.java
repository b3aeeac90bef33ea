/*
 * Keeps a database list of Bluetooth devices keyed by address, and removes pairings.
 * isDevicePaired stores a new device with its name as the tag; when the address is already stored,
 * it only shows a toast and logs. getPairedDevices returns a cursor over the stored rows, and
 * getDeviceDetail(Cursor) turns such a cursor into value objects. unpairDevice removes the system
 * bond and then the stored row.
 */
package com.elvania.and.pmt.service;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import com.elvania.and.common.util.AppLoggingUtility;
import com.elvania.and.pmt.db.DatabaseManager;
import com.elvania.and.pmt.vo.BluetoothDeviceData;
import com.elvania.pmt.tracktrail.ui.R;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class DeviceService {

	Context context;

	private static final String CLASS_ID = "DeviceService:";

	public DeviceService(Context context) {
		this.context = context;
	}

	public void isDevicePaired(BluetoothDevice device) {
		// The existence check uses the address, so two devices sharing a name are both stored,
		// while the same address is never added twice by this path.
		if (!DatabaseManager.getInstance(context).getDeviceDBHandler().isBluetoothDeviceExists(device.getAddress())) {
			// The device name is passed as the initial tag; editDeviceTagName can change it later
			// by address.
			new DeviceService(context).addNewDeviceDetails(device, device.getName());
		} else {
			Toast.makeText(context, context.getResources().getString(R.string.logDeviceAlreadyExists), Toast.LENGTH_SHORT).show();
			AppLoggingUtility.logDebug(context, context.getResources().getString(R.string.logUnpairingStart));
		}
	}

	public void addNewDeviceDetails(BluetoothDevice device, String deviceTag) {

		DatabaseManager.getInstance(context).getDeviceDBHandler().addNewDeviceDetail(getDeviceDetail(device, deviceTag));
	}

	public void editDeviceTagName(String address, String newTagName) {
		DatabaseManager.getInstance(context).getDeviceDBHandler().editDeviceTag(address, newTagName);
	}

	public BluetoothDeviceData getDeviceDetail(BluetoothDevice device, String deviceTag) {
		BluetoothDeviceData deviceData = new BluetoothDeviceData();
		deviceData.setDevice_name(device.getName());
		deviceData.setDevice_address(device.getAddress());
		deviceData.setDevice_tag(deviceTag);
		return deviceData;
	}

	public Cursor getPairedDevices() {
		return DatabaseManager.getInstance(context).getDeviceDBHandler().getAllDeviceDetails();
	}

	public ArrayList<BluetoothDeviceData> getDeviceDetail(Cursor values) {
		ArrayList<BluetoothDeviceData> deviceList = new ArrayList<BluetoothDeviceData>();
		// The loop starts with moveToFirst, so an empty cursor yields an empty list. The cursor is
		// left open for the caller to close.
		for (boolean isRecord = values.moveToFirst(); isRecord; isRecord = values.moveToNext()) {
			BluetoothDeviceData data = new BluetoothDeviceData();
			// Columns are read by position: 1 name, 2 address, 3 tag. Column 0 is not read, so the
			// query's column order must keep these positions.
			data.setDevice_name(values.getString(1));
			data.setDevice_address(values.getString(2));
			data.setDevice_tag(values.getString(3));
			deviceList.add(data);
		}
		return deviceList;
	}

	public void unpairDevice(BluetoothDevice device) {
		try {
			AppLoggingUtility.logDebug(context, context.getResources().getString(R.string.logUnpairingStart));
			// removeBond is hidden from the public BluetoothDevice API
			Method m = device.getClass().getMethod("removeBond", (Class[]) null);
			m.invoke(device, (Object[]) null);
			AppLoggingUtility.logDebug(context, context.getResources().getString(R.string.logUnpairingFinished));
			// Reached only when the reflective call returned without throwing, so a failed unpair
			// never deletes the database row.
			DatabaseManager.getInstance(context).getDeviceDBHandler().deleteDeviceDetail(device.getAddress());
		} catch (Exception e) {
			// Errors are logged with the CLASS_ID prefix and not rethrown, so callers cannot tell
			// whether the unpair succeeded.
			AppLoggingUtility.logError(context, CLASS_ID + e.getMessage());
		}
	}
}
