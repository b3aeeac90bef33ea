/*
 * Reacts to Bluetooth connection broadcasts. On ACL connect or disconnect, and only when
 * AndroidAppUtil.isCarLocatorModuleEnabled returns 0, it shows a toast and passes the event to
 * CarLocatorApplicationService. A disconnect request only shows a toast. After the action branch,
 * a bond-state extra in the same intent adds a second toast.
 */
package com.elvania.and.pmt.carloc.app.service;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.elvania.and.common.util.AndroidAppUtil;
import com.elvania.and.pmt.carloc.service.CarLocatorApplicationService;
import com.elvania.and.pmt.service.DeviceService;

public class BluetoothConnectionReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		BluetoothDevice device = intent.getParcelableExtra( BluetoothDevice.EXTRA_DEVICE );
		
		// Actions are compared by their literal strings. An action that matches none of them goes
		// straight to the bond-state check.
		if( action.equals( "android.bluetooth.device.action.ACL_CONNECTED" ) ){
			if(AndroidAppUtil.isCarLocatorModuleEnabled(context) == 0){
				DeviceService deviceService=new DeviceService(context);
				deviceService.isDevicePaired(device);
				
				// Only bonded devices get the connect toast; the car locator event fires either way.
				if(device.getBondState()==BluetoothDevice.BOND_BONDED){
					Toast.makeText(context, device.getName()+" is connected", Toast.LENGTH_SHORT ).show();
				}
				CarLocatorApplicationService applicationService=new CarLocatorApplicationService(context);
				applicationService.handleBlueToothConnectEvent();
			}
		}
		else if( action.equals( "android.bluetooth.device.action.ACL_DISCONNECTED" ) ){
			// Unlike the connect branch, the disconnect toast shows for any device, bonded or not.
			if(AndroidAppUtil.isCarLocatorModuleEnabled(context) == 0){
				Toast.makeText(context, device.getName()+" is disconnected",Toast.LENGTH_SHORT ).show();
				CarLocatorApplicationService applicationService=new CarLocatorApplicationService(context);
				applicationService.handleBlueToothDisconnectEvent();
			}
		}
		else if( action.equals( "android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED" ) ){
			Toast.makeText(context, device.getName()+" is disconnected request",Toast.LENGTH_SHORT ).show();
		}
		
		// ERROR is the default, so an intent without this extra matches none of the branches below
		// and shows no bond toast.
		int bondState = intent.getIntExtra( BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR );
		if( bondState == BluetoothDevice.BOND_NONE ){
			Toast.makeText(context, device.getName()+"Device is not paired", Toast.LENGTH_SHORT ).show();
		}
			else if (bondState == BluetoothDevice.BOND_BONDING ){
				Toast.makeText(context, device.getName()+"Device pairing is progress", Toast.LENGTH_SHORT ).show();
			}
			else if (bondState == BluetoothDevice.BOND_BONDED ){
				Toast.makeText(context, device.getName()+"Device pairing done", Toast.LENGTH_SHORT ).show();
			}
		
	}

}
