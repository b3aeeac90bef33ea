/*
 * Carries one device's name, address and user tag between storage and screens. Each field has a
 * plain getter and setter with no checks, and unset fields stay null.
 */
package com.elvania.and.pmt.vo;

/**
 * A known Bluetooth device: its name, its address (the key) and the tag the user gave it.
 */
public class BluetoothDeviceData {
	
	private String device_name;
	private String device_address;
	private String device_tag;
	
	public String getDevice_name() {
		return device_name;
	}
	public void setDevice_name(String device_name) {
		this.device_name = device_name;
	}
	public String getDevice_address() {
		return device_address;
	}
	public void setDevice_address(String device_address) {
		this.device_address = device_address;
	}
	public String getDevice_tag() {
		return device_tag;
	}
	public void setDevice_tag(String device_tag) {
		this.device_tag = device_tag;
	}

}
