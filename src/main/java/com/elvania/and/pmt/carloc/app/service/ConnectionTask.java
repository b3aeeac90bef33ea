/*
 * Connects to a given Bluetooth device over RFCOMM in the background and keeps the connected
 * socket in a field. On failure it logs the error with the class tag and closes the socket if one
 * was created. The Integer parameters passed to execute are not read, and nothing is passed to
 * onPostExecute.
 */
package com.elvania.and.pmt.carloc.app.service;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.AsyncTask;

import com.elvania.and.common.util.AppLoggingUtility;
import com.elvania.pmt.tracktrail.ui.R;

import java.io.IOException;
import java.lang.reflect.Method;

public class ConnectionTask extends AsyncTask<Integer, Void, Void> {
	private static final String CLASS_ID="ConnectionTask:";
	
	BluetoothDevice device = null;
	Context context = null;
	BluetoothSocket bluetoothSocket = null;
    public ConnectionTask(BluetoothDevice bDevice, Context ctx) {
    	device = bDevice;
    	context = ctx;
    }

    @Override
    protected Void doInBackground(Integer... params) {
        try {
            // Opens an RFCOMM socket on channel 1 through the hidden createRfcommSocket method
            Method m = device.getClass().getMethod("createRfcommSocket", new Class[] { int.class });
            // A failed method lookup or invocation throws and lands in the catch below, with the
            // socket still null.
            bluetoothSocket = (BluetoothSocket)m.invoke(device, 1);
            // connect blocks until the link is made or fails, so it has to run here in
            // doInBackground.
            bluetoothSocket.connect();
            AppLoggingUtility.logDebug(context, device.getName() + context.getResources().getString(R.string.logDeviceConnected));
        } catch (Exception e) {
        	AppLoggingUtility.logError(context, CLASS_ID+e.getMessage());
        	// A socket whose connect failed is closed, so it does not hold its RFCOMM channel.
        	if (bluetoothSocket != null) {
        		try {
        			bluetoothSocket.close();
        		} catch (IOException closeException) {
        		}
        	}
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
