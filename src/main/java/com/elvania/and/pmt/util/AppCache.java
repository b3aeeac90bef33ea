/*
 * Holds one process-wide instance that lazily caches the Bluetooth adapter, the app state and the
 * app config. Each getter loads its value on the first call and returns that same object
 * afterwards, so changes made to it are seen by every caller. The reset methods clear a cache so
 * the next get reloads through AppService.
 */
package com.elvania.and.pmt.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.elvania.and.pmt.service.AppService;
import com.elvania.and.pmt.vo.AppConfig;
import com.elvania.and.pmt.vo.AppState;

public class AppCache 
{
  public static AppCache instance;
  
  private BluetoothAdapter bluetooth=null;
  private AppState appState = null;
  private AppConfig appConfig = null;
  
  public static AppCache getInstance() {
	  if (instance == null) {
		  instance = new AppCache();
	  }
	  return instance;
  }

  
  public BluetoothAdapter getBluetoothAdapter()
  {
	  if(bluetooth==null)
	  {
		  // getDefaultAdapter returns null on a device without Bluetooth, in which case the field
		  // stays null and each later call asks again.
		  bluetooth = BluetoothAdapter.getDefaultAdapter();
	  }
     return bluetooth;	  
  }
  
  public AppState getAppState(Context ctx)
  {
	  // The context is used only for this first load; later calls ignore it until resetAppState
	  // runs.
	  if(appState==null)
	  {
		  appState = AppService.getAppState(ctx);
	  }
     return appState;	  
  }

  public void setAppState(AppState newAppState)
  {
	  this.appState = newAppState;	 
  }
  
  public void resetAppState()
  {
	  this.appState = null;	 
  }

  public AppConfig getAppConfig(Context ctx)
  {
	  if(appConfig==null)
	  {
		  appConfig = AppService.getAppConfigs(ctx);
	  }
     return appConfig;	  
  }
  
  public void setAppConfig(AppConfig newAppConfig)
  {
	  this.appConfig = newAppConfig;	 
  }
  
  public void resetAppConfig()
  {
	  this.appConfig = null;	 
  }

  }
