/*
 * Passes app lifecycle entries to the lifecycle database handler: create stores a message with its
 * type, get returns the stored entries as a list, and delete removes the stored data. Each call
 * looks up the handler through the DatabaseManager singleton using the context given to the
 * constructor.
 */
package com.elvania.and.pmt.service;

import android.content.Context;

import com.elvania.and.pmt.db.DatabaseManager;
import com.elvania.and.pmt.vo.LifeCycleData;

import java.util.ArrayList;

public class LifeCycleService {

	private Context context = null;
	
	public LifeCycleService(Context context){
		this.context = context;
	}
	
	/**
	 * Create Entry in AppLifecycle
	 */
	public void createAppLifecycleEntry(String message, String type){ 
		DatabaseManager.getInstance(context).getAppLifeCycleDBHandler().createAppLifecycleEntry(message, type);
	}
	
	/**
	 * This method get the AppLifecycle data
	 */
	public ArrayList<LifeCycleData> getAppLifecycleData(){
		return DatabaseManager.getInstance(context).getAppLifeCycleDBHandler().getAppLifecycleData();
		
	}
	
	/**
	 * This method delete the AppLifecycleData from Database
	 */
	
	public void deleteAppLifeCycleData(){
		DatabaseManager.getInstance(context).getAppLifeCycleDBHandler().deleteAppLifeCycleData();
	}
}
