/*
 * List adapter for found Bluetooth devices that lets at most one row be selected at a time.
 * Selection lives in checkBoxStates, one boolean per row kept in step with the shared device list,
 * and in _currentSelectedPosition, set by a row or checkbox tap. Each tap clears every other
 * state, flips the tapped one and redraws. getCurrentSelectedPosition turns these into a row index
 * or one of the ITEM_NO_* constants for the caller.
 */
package com.elvania.and.pmt.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elvania.and.pmt.db.DatabaseManager;
import com.elvania.and.pmt.util.AndroidAppConstants;
import com.elvania.pmt.tracktrail.ui.R;

import java.util.ArrayList;
import java.util.Arrays;

public class SetupNewDeviceListArrayAdapter extends ArrayAdapter<BluetoothDevice> implements AndroidAppConstants {

	//Colors for alternate rows
	int colors[] = new int[] { Color.rgb(239, 248, 251), Color.rgb(206, 227, 246) };
	Context _context;
	/**
	 * Index into colors of the last unselected row drawn; each view stores it as its tag.
	 */
	int colorPos;
	/**
	 * Holds only the checkbox of the most recently built row.
	 */
	CheckBox _checkBox = null;	
	/**
	 * The same list object the activity fills, so its additions appear here on
	 * notifyDataSetChanged.
	 */
	ArrayList<BluetoothDevice> _deviceList = null;
	private boolean[] checkBoxStates =null;
	/**
	 * Row of the last tap; 0 until any tap.
	 */
	int _currentSelectedPosition;
	
	public SetupNewDeviceListArrayAdapter(Context context, int textViewResourceId, ArrayList<BluetoothDevice> deviceList) {
		super(context, textViewResourceId, deviceList);
		_deviceList = deviceList;
		// The array starts with one slot and is grown in getView once the list grows. The grown
		// array keeps the earlier states, so the current selection stays checked.
		this.checkBoxStates = new boolean[1];
		_context = context;
		// Clears all states; -1 matches no index, so no row is spared.
		setAllSelections(false, -1);	
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row view is inflated on every call and convertView is not used, so each row's
		// listeners and tags are set afresh.
		View view = inflater.inflate(R.layout.listview_item_layout, null);

		TextView txtTitle = (TextView) view.findViewById(R.id.txtDeviceItem);
		txtTitle.setText(_deviceList.get(position).getName());
		
		_checkBox = (CheckBox) view.findViewById(R.id.checkBox);
		
		// Grows the state array to the list size with new slots unchecked; e.g. 1 slot and 3
		// devices gives 3 slots, the first keeping its state.
		if (_deviceList.size() > checkBoxStates.length) {
			checkBoxStates = Arrays.copyOf(checkBoxStates, _deviceList.size());
		}
		
		if (checkBoxStates.length != 0 && getCount() != 0) {
			if (checkBoxStates[position]) { // If current position is selected, then make it selected
				_checkBox.setChecked(checkBoxStates[position]);
				setSelectedRowBackground(view, checkBoxStates[position], 0);
			} else { // Else make it unselected
				_checkBox.setChecked(checkBoxStates[position]);
				setSelectedRowBackground(view, false, position);
			}
		}
		
		_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {			
				// The tag, set below to the row index before any tap can happen, is read back as
				// an Integer here.
				_currentSelectedPosition = (Integer) buttonView.getTag();
				// Every other row is cleared and this one flipped, so a second tap on the same row
				// deselects it.
				setAllSelections(false, position);				
				checkBoxStates[position] = !checkBoxStates[position];
				notifyDataSetChanged();
			}
		});		
		
		view.setTag(colorPos);
		// The id carries the row index to the click listener below.
		view.setId(position);
		_checkBox.setTag(position);				
		
		//disable devices which are already saved in to phone's database
		if(DatabaseManager.getInstance(_context).getDeviceDBHandler().isBluetoothDeviceExists(_deviceList.get(position).getAddress())) {
			view.setEnabled(false);
			_checkBox.setEnabled(false);
		}	
		
		view.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {				
				_currentSelectedPosition = v.getId();
				setAllSelections(false, position);				
				checkBoxStates[position] = !checkBoxStates[position];
				notifyDataSetChanged();
			}
		});
		
		return view;
	}
	
	/**
	 * Sets every state except the one at position; an index outside the array, such as -1, sets
	 * them all.
	 */
	public void setAllSelections(boolean set, int position) {
		for (int i = 0; i < checkBoxStates.length; i++) {
			if(i != position) {
				checkBoxStates[i] = set;
			}
		}
		notifyDataSetChanged();
	}
	
	public void setSelectedRowBackground(View view, boolean isSelected, int position) {
		// Set the color when row is selected
		if (isSelected) {
			view.setBackgroundColor(_context.getResources().getColor(R.color.listSelectedItemColor));	
		} else { // Otherwise set alternate colors
			// Unselected rows alternate colors; e.g. position 3 gives 3 % 2 = 1, the second color.
			this.colorPos = position % colors.length;
			view.setBackgroundColor(colors[this.colorPos]);
		}
	}
	
	/**
	 * Returns the last tapped row only while it is still checked, ITEM_NO_SELECTED otherwise, and
	 * ITEM_NO_AVAILABLE when the list is empty; e.g. tapping row 2 twice leaves it unchecked and
	 * yields ITEM_NO_SELECTED.
	 */
	public int getCurrentSelectedPosition() {	
		int position = ITEM_NO_SELECTED;
		if(checkBoxStates.length != 0 && _deviceList.size() != 0) {
			if(checkBoxStates[_currentSelectedPosition]) {
				position = _currentSelectedPosition;
			}
		} else {
			position = ITEM_NO_AVAILABLE;
		}
		return position;
	}	

}
