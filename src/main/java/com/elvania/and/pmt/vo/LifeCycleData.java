/*
 * Holds a log entry's message and creation time. The id can be set but has no getter.
 */
package com.elvania.and.pmt.vo;

import java.util.Date;

/**
 * One logged message of APP_LIFECYCLE_DATA.
 */
public class LifeCycleData {
	
	private int id;
	private String message;
	/**
	 * This is a Date, unlike the long times of the other records; DebugTest formats it for the log
	 * list.
	 */
	private Date createdTime;
	
	public void setId(int id) {
		this.id = id;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public Date getCreatedTime() {
		return createdTime;
	}
	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

}
