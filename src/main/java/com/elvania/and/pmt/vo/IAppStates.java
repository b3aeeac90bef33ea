/*
 * Holds one event code, inherited by AppState through implementing this interface.
 */
package com.elvania.and.pmt.vo;

public interface IAppStates {
	public static final int EVENT_SELECT = 11;
	 
}
