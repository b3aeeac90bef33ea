package com.elvania.and.pmt.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elvania.and.common.util.AndroidAppUtil;
import com.elvania.and.common.util.AppLoggingUtility;
import com.elvania.and.pmt.carloc.app.service.ConnectionTask;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.pmt.tracktrail.ui.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Scans for nearby Bluetooth devices for up to 30 seconds, lists them, and pairs the selected one
 * through ConnectionTask.
 */
public class SetupNewDeviceActivity extends PMTCommonActivity {
	
	ProgressBar progressBar = null;	
	Button btnScanDevice = null;
	Button btnStopScan = null;	
	ArrayList<BluetoothDevice> bluetoothDevicesList =  null;
	SetupNewDeviceListArrayAdapter adapter = null;
	BroadcastReceiver broadcastReceiver = null;
	Timer timer = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// The layout and adapter must exist before discovery starts, because found devices are
		// added to the adapter's list. The timer is scheduled after discovery is running.
		renderSetupNewDevice();
		discoverDevices();		
		scheduleTimer();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AndroidAppUtil.blueToothCheckAndEnableAction(getApplicationContext(), this);
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Discovery started in onCreate fails while Bluetooth is off. Once the user has turned it
		// on through the request (code 0) sent in onResume, a scan still running starts again.
		if(requestCode == 0 && resultCode == RESULT_OK && broadcastReceiver != null) {
			AppCache.getInstance().getBluetoothAdapter().startDiscovery();
		}
	}
	
	/*
	 * renders setup new view	
	 */
	private void renderSetupNewDevice() {		

		// requestWindowFeature must come before setContentView, or Android throws
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.setup_new_device);		
		bluetoothDevicesList = new ArrayList<BluetoothDevice>();
		
		ListView listViewDevices = (ListView) findViewById(R.id.listBluetoothDevices);
		
		TextView textViewTitle = (TextView) findViewById(R.id.txtViewTitle);
		textViewTitle.setText("Available Devices");
		textViewTitle.setTextSize(20.0F);
		
		Button btnConnectDevice = (Button) findViewById(R.id.btnConnectDevice);
		Button btnUnPairDevice = (Button) findViewById(R.id.btnUnPairDevice);
		Button btnModifyDevice = (Button) findViewById(R.id.btnEditDeviceTag);	
		
		this.btnScanDevice = (Button) findViewById(R.id.btnDeviceScan);
		this.btnStopScan = (Button) findViewById(R.id.btnStopDeviceScan);	
		
		this.progressBar = (ProgressBar)findViewById(R.id.progressBar);
		
		//hide the unnecessary buttons for this activity
		btnConnectDevice.setVisibility(View.GONE);
		btnUnPairDevice.setVisibility(View.GONE);
		btnModifyDevice.setVisibility(View.GONE); //Hide edit device tag button
		// The scan button is hidden at start because discovery begins at once in onCreate.
		btnScanDevice.setVisibility(View.GONE);
		
		this.adapter = new SetupNewDeviceListArrayAdapter(getApplicationContext(), R.layout.listview_item_layout,bluetoothDevicesList);		
		listViewDevices.setAdapter(adapter);
	}	
	
	/*
	 * Schedule timer
	 * It should be activated when scanning is started. 
	 * Scanning will be cancelled after 30 seconds.  
	 */
	public void scheduleTimer() {	
		// Every call creates a new Timer. Stop cancels only the one held in this field.
		timer = new Timer();
        timer.schedule(new TimerTask() {            
            @Override
            public void run() {
            	// Cancel discovery if it is still running
            	AppCache.getInstance().getBluetoothAdapter().cancelDiscovery();                      
                runOnUiThread(new Runnable() {
                	
                	@Override
                	public void run() {
                		btnScanDevice.setVisibility(View.VISIBLE);
                    	btnStopScan.setVisibility(View.GONE);	
                		progressBar.setVisibility(View.INVISIBLE);
                	}
                });
                // The receiver is removed after the time limit, so the next scan can register a
                // fresh one.
                unRegisterBroadCastReceivers();

            } 
        }, 30000L);
        AppLoggingUtility.logDebug(getApplicationContext(),getResources().getString(R.string.logDeviceScanTimer));				
	}	
	
	/*
	 * Registers the receiver for found devices and starts discovery.
	 * Called on start and when scanning is started by scan button.
	 */
	public void discoverDevices() {		

		// Create a BroadcastReceiver for ACTION_FOUND
		broadcastReceiver = new BroadcastReceiver() {
		    public void onReceive(Context context, Intent intent) {
		        String action = intent.getAction();
		        // When discovery finds a device
		        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
		            // Get the BluetoothDevice object from the Intent
		            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		            
		            // One scan can report the same device more than once. contains keeps one entry
		            // per device, since BluetoothDevice equality compares addresses.
		            if(!bluetoothDevicesList.contains(device)) {
		            	bluetoothDevicesList.add(device);
		            	AppLoggingUtility.logDebug(getApplicationContext(),getResources().getString(R.string.logDeviceFound)+device.getName());
		            }
		            adapter.notifyDataSetChanged();
		        }
		        // When discovery is finished, hide the progress bar
		        if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
		            progressBar.setVisibility(View.GONE);		          
		        } 
		    }
		};
		// Register the BroadcastReceiver
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		// Discovery finished is received too, so the progress bar hides when discovery ends early.
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(broadcastReceiver, filter);
		AppLoggingUtility.logDebug(getApplicationContext(),getResources().getString(R.string.logDeviceActionFoundBroadcastRegistered));
		
		BluetoothAdapter mBluetoothAdapter = AppCache.getInstance().getBluetoothAdapter();
		
		// Request discover from BluetoothAdapter
		mBluetoothAdapter.startDiscovery();
		AppLoggingUtility.logDebug(getApplicationContext(),getResources().getString(R.string.logDeviceDescoveryStarted));
	}	
	
	/*
	 * UnRegister Broadcast receivers for ACTION_FOUND action,
	 * so that discovery can be started again by the scan button.
	 */		
	public synchronized void unRegisterBroadCastReceivers() {
		// Unregistering a receiver that is not registered throws IllegalArgumentException. The
		// null check and reset make repeat calls from timer, stop and back harmless; synchronized,
		// since the timer calls this from its own thread.
		if(broadcastReceiver != null) {			
			unregisterReceiver(broadcastReceiver);
			AppLoggingUtility.logDebug(getApplicationContext(),getResources().getString(R.string.logDeviceActionFoundBroadcastUnRegistered));
			broadcastReceiver = null;
		}
	}
	
	@Override
	public void onBackPressed() {		
		super.onBackPressed();
		unRegisterBroadCastReceivers();
		AppLoggingUtility.logDebug(getApplicationContext(),getResources().getString(R.string.logDeviceActionFoundBroadcastUnRegistered));
	}	
	
	@Override
	protected void onDestroy() {
		// However the screen is left, a running scan's timer and receiver go with it.
		if(timer != null) {
			timer.cancel();
		}
		unRegisterBroadCastReceivers();
		super.onDestroy();
	}
	
	// On click event of scan button
	public void onClickOfScanButton(View view) {
		this.btnScanDevice.setVisibility(View.GONE);
		this.btnStopScan.setVisibility(View.VISIBLE);		
		this.progressBar.setVisibility(View.VISIBLE);	
		this.adapter.notifyDataSetChanged();	
		// Found devices are added to the existing list, which is not cleared.
		discoverDevices();
		scheduleTimer();
	}	
	
	// On click event of stop button
	public void onClickOfStopButton(View view) {
		this.btnScanDevice.setVisibility(View.VISIBLE);
		this.btnStopScan.setVisibility(View.GONE);
		this.progressBar.setVisibility(View.INVISIBLE);	
		//Cancel scanning linked with scan button, if user clicks on stop button 
		AppCache.getInstance().getBluetoothAdapter().cancelDiscovery();
		unRegisterBroadCastReceivers();
		// The timer field is nulled here, so a second stop before a new scan would need a fresh
		// timer.
		timer.cancel();
		timer.purge(); 	
		timer = null;
	}	
	
	// On click event of pair device button
	public void onClickOfPairDeviceButton(View view) {		
		int currentSelectedItemPosition = this.adapter.getCurrentSelectedPosition();		
		// -1 means nothing is checked and -2 means no devices or no states. Any other value
		// indexes bluetoothDevicesList.
		if(currentSelectedItemPosition != ITEM_NO_SELECTED && currentSelectedItemPosition != ITEM_NO_AVAILABLE) {
			BluetoothDevice selectedDevice = bluetoothDevicesList.get(currentSelectedItemPosition);			
			ConnectionTask connectionTask = new ConnectionTask(selectedDevice, this);	
			connectionTask.execute();
			
		} else {
			if(currentSelectedItemPosition == ITEM_NO_SELECTED) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.errorNoDeviceSelected) , Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.errorDeviceNotAvailable) , Toast.LENGTH_SHORT).show();
			}
		}			
	}	
	
}
