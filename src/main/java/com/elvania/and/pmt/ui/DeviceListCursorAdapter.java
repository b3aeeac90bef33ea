/*
 * Backs a device list whose rows show one cursor column as a title and a checkbox, with at most
 * one row checked at a time. Checked flags live in an array sized to the cursor's row count at
 * construction. A row tap or checkbox change clears every other flag, toggles the tapped row's
 * flag and redraws the list. Callers then read the chosen row through getCurrentSelectedPosition,
 * or its address through getSelectedDeviceAddress. Both move the same cursor that getView moves
 * while drawing.
 */
package com.elvania.and.pmt.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.elvania.and.pmt.util.AndroidAppConstants;
import com.elvania.pmt.tracktrail.ui.R;

public class DeviceListCursorAdapter extends CursorAdapter implements  AndroidAppConstants{
	public  DeviceListCursorAdapter(Context context, Cursor c) {
		super(context, c);
		this.context = context;	
		mLayoutInflater = LayoutInflater.from(context);
		this.deviceListcursor = c;
	}

	Context context;
	LayoutInflater mLayoutInflater;
	int colorPos;
	/**
	 * Background colours for unchecked rows, picked by row position modulo two so that
	 * neighbouring rows alternate.
	 */
	int  colors[] = { Color.rgb(0xef, 0xf8, 0xfb),Color.rgb(0xce, 0xe3, 0xf6)};	
	CheckBox checkBox = null;
	Cursor deviceListcursor;
	/**
	 * The last clicked row of this list; each new list starts at row 0.
	 */
	int _currentSelectedPosition;
	/**
	 * Field initializers run after super(context, c) returns, so getCount() here already sees the
	 * passed cursor; a five-row cursor gives five false flags.
	 */
	private boolean[] checkBoxStates = new boolean[getCount()];  
	
	/**
	 * Sets every flag except the one at position to the given value, leaving that row for the
	 * caller to toggle.
	 */
	public void setAllSelections(boolean set,int position) {
        for (int i = 0; i < getCount(); i++) {
        	 if (i!= position) { 
        		 checkBoxStates[i] = set;
        	 }
        }
    }
	
    public void setSelectedRowBackground(View listItem,boolean isCheckBox, int color) {
		  if(isCheckBox){
			  listItem.setBackgroundColor(context.getResources().getColor(R.color.listSelectedItemColor));
		  }else{
			  // Example: position 3 gives 3 % 2 = 1, the second colour; the result also stays in
			  // colorPos, which getView stores as the row's tag.
			  colorPos = color % colors.length;
			  listItem.setBackgroundColor(colors[colorPos]);
		  }
	 }
	
	 @Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return mLayoutInflater.inflate(R.layout.listview_item_layout, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
	}
	
	 @Override
	 public View getView(final int position, View convertView, ViewGroup parent) {

	    LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and the cursor is moved to this row before column 4
        // is read as the title.
        View itemView = mInflater.inflate(R.layout.listview_item_layout, null);
        deviceListcursor.moveToPosition(position);
         
        TextView txtTitle = (TextView) itemView.findViewById(R.id.txtDeviceItem);
        txtTitle.setText(deviceListcursor.getString(4));
        
        checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        // An empty array means the cursor had no rows at construction, so the checkbox keeps its
        // layout state and the row gets no background.
        if (checkBoxStates.length != 0) {
        	 // Checked rows take the selection colour; unchecked rows alternate by position.
        	 if (checkBoxStates[position] ) {
        		checkBox .setChecked(checkBoxStates[position]);
        		setSelectedRowBackground(itemView, checkBoxStates[position],0);
        	 }else{
        		checkBox .setChecked(checkBoxStates[position]); 
        		setSelectedRowBackground(itemView, false,position);
        	 }
        }
         
        // Attached after setChecked above, so restoring the saved state does not fire it.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
             public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
            	 
            	 _currentSelectedPosition = (Integer) buttonView.getTag(); 
            	 // Clearing the other flags before toggling keeps at most one row checked: tapping
            	 // row 2 sets only flag 2, and tapping it again clears it, leaving nothing
            	 // selected.
            	 setAllSelections(false,position);
            	 checkBoxStates[position] = !checkBoxStates[position];
            	 notifyDataSetChanged();        
             }
        });
         
         
        itemView.setTag(colorPos);
        // The view id and the checkbox tag both carry the position, which the click and checkbox
        // listeners read back as the last clicked row.
        itemView.setId(position);
        checkBox.setTag(position);
       
        View.OnClickListener listener = new View.OnClickListener() {
                public void onClick(View v) {
                    _currentSelectedPosition = v.getId();
                    setAllSelections(false,position);
                    checkBoxStates[position] = ! checkBoxStates[position];
                    notifyDataSetChanged();        
                }
            };
 
            itemView.setOnClickListener(listener);
            bindView(itemView, context, deviceListcursor);
            return itemView;
	    }
	    /**
		 * Function use get current selected postion in List view
		 */
	    public int getCurrentSelectedPosition(){
	    	// Returns the last clicked row only while its flag is still set; a row tapped twice is
	    	// cleared, and since the tap also cleared all others, nothing is selected.
	    	if(checkBoxStates.length == 0){
	    		return ITEM_NO_AVAILABLE;
	    	}
	    	else if(checkBoxStates[_currentSelectedPosition]){
	    		return _currentSelectedPosition;
	    	}else{
	    		return ITEM_NO_SELECTED;
	    	}
	    }	
	    
	    /**
		 * Function use get the device Address of selected row.
		 */
	    public String getSelectedDeviceAddress(){
	    	if(checkBoxStates.length == 0){
	    		return DEVICE_NOT_AVAILABLE;
	    	}
	    	else if(checkBoxStates[_currentSelectedPosition]){
	    		// The cursor is moved here because getView leaves it on whichever row it drew
	    		// last; column 3 of the chosen row is returned.
	    		if(deviceListcursor.moveToPosition(_currentSelectedPosition)){
	    			return deviceListcursor.getString(3);
	    		}else{
	    			return DEVICE_NOT_AVAILABLE;
	    		}
	    	}else{
	    		return DEVICE_NOT_SELECTED;
	    	}
			
	    }
}
