package com.elvania.and.pmt.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.elvania.and.common.util.AndroidAppUtil;
import com.elvania.and.pmt.util.AndroidAppConstants;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.and.pmt.vo.AppState;
import com.elvania.pmt.tracktrail.ui.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @category   Android Application
 * @finality   Show Trip History cursor item in details.
 * 
 */

public class TripHistoryCursorAdapter extends CursorAdapter implements AndroidAppConstants  {
	/**
	 * Class-wide fields follow. Rows are built in getView rather than bindView, and every row is
	 * inflated fresh on each call.
	 */
	int colors=Color.rgb(206,227,246);
	Activity context;
	CheckBox checkBox=null;
	LayoutInflater mLayoutInflater;
	Cursor tripHistoryCursor;
	/**
	 * One flag per cursor row, sized from the row count when the adapter is built. After any click
	 * at most one entry is true, because both handlers clear every other entry before toggling
	 * their own.
	 */
	private boolean[] checkBoxStates;
	/**
	 * The last clicked row of this list; each new list starts at row 0.
	 * getSelectedTripId reads it.
	 */
	int _currentSelectedPosition;

	int colorPos ;
	public TripHistoryCursorAdapter(Activity ctx, Cursor cursor)
	{
		super(ctx,cursor);
		context=ctx;
		mLayoutInflater = LayoutInflater.from(ctx);
		tripHistoryCursor=cursor;
		checkBoxStates= new boolean[getCount()] ;
	 
	}
	 
	/**
	 * Selected rows use the listSelectedItemColor resource and all others the fixed
	 * RGB(206,227,246). The position argument is not used.
	 */
	public void setSelectedRowBackground(View view,boolean isSelelectedChechBox, int position)
	{
		if (isSelelectedChechBox==true) {
			view.setBackgroundColor(context.getResources().getColor(R.color.listSelectedItemColor)); 
		}
		else
		{
			view.setBackgroundColor(colors); 
		}
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		 
		
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return mLayoutInflater.inflate(R.layout.triphistory_listview_item_layout, parent, false);
	}
	
	/**
	 * @category   Callback Method of CursorAdapter
	 * @finality   Show Trip Date Time
	 * @param position List Position
	 */
	@Override		 
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater)  context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View rowView  = inflater.inflate(R.layout.triphistory_listview_item_layout, null);
		// All cursor reads below come from this row.
		tripHistoryCursor.moveToPosition(position);
		
		checkBox = (CheckBox)rowView.findViewById(R.id.checkBoxTrip);
		 
        AppState appState = AppCache.getInstance().getAppState(context);
        //**Current Summary report mode is View Only,only select track event can occur ,no CheckBox n Update should appear */
		if (!appState.isNormalReportMode()) {
			checkBox.setVisibility(View.VISIBLE);
		}else{
			checkBox.setVisibility(View.GONE);
		}
		
		// An empty cursor leaves a zero-length array, so indexing is skipped.
		if(checkBoxStates.length !=0){
			if (checkBoxStates[position]) {
				checkBox.setChecked( checkBoxStates[position]);
				setSelectedRowBackground(rowView,checkBoxStates[position],0);
			}else{
				checkBox.setChecked( checkBoxStates[position]);
				setSelectedRowBackground(rowView,false,position);
			}
		}
		 
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	
		@Override
		public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
		       // The tag is the row position set at the end of getView.
		       _currentSelectedPosition = (Integer) buttonView.getTag();
				setAllSelections(false,position );
				checkBoxStates[position] = !checkBoxStates[position];
				//**Repaint UI */
				notifyDataSetChanged();
			}
		});
		
		
		rowView.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View view) {
				
				// The row's id was set to its position at the end of getView.
				_currentSelectedPosition = view.getId();
				// Clearing the others before toggling this one keeps a single selection. The
				// toggle must also run before getSelectedTripId, which reads the new state. A
				// second click on the same row leaves nothing checked, so -1 is passed on.
				setAllSelections(false,position );
				 
				// Now toggle the current one 
				checkBoxStates[position] = !checkBoxStates[position];
				notifyDataSetChanged();
				AppState state = AppCache.getInstance().getAppState(context);
				// Only in normal report mode does a row click open the summary report. Otherwise
				// the click only changes the selection.
				if (state.isNormalReportMode()) {
				    handleShowSummaryReportEvent(getSelectedTripId());
				}
			}
		});

		
		TextView txtViewTripName=(TextView)rowView.findViewById(R.id.txtViewTripName);
		TextView txtViewTripStartTime=(TextView)rowView.findViewById(R.id.txtViewTripStartTime);
		TextView txtViewTripEndTime=(TextView)rowView.findViewById(R.id.txtViewEndTripTime);
		
			// Column indexes: 0 trip id, 1 start time in epoch milliseconds, 2 end value, 3 name,
			// 6 total duration.
			String name = tripHistoryCursor.getString(3);
			txtViewTripName.setText(name);
			
			// Gives a two-digit day, short month name, short weekday, then 12-hour time with an
			// AM/PM marker, in the default locale.
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM EE hh:mm aa");
			//**Trip Start time */
			Date startDay = new Date(tripHistoryCursor.getLong(1));
			//**Trip End time */
			long endDay = tripHistoryCursor.getLong(2);
			txtViewTripStartTime.setText(sdf.format(startDay));
			long totalDur=tripHistoryCursor.getLong(6);
			txtViewTripEndTime.setText(": "+AndroidAppUtil.calculateTotalDuration(totalDur));
			// Rows whose end value is 0 are drawn in red.
			if (endDay==0) {
				txtViewTripName.setTextColor(Color.RED);
				txtViewTripStartTime.setTextColor(Color.RED);
				txtViewTripEndTime.setTextColor(Color.RED);
			}
		
		rowView.setTag(Integer.valueOf(colorPos));
		rowView.setId(position);
		checkBox.setTag(Integer.valueOf(position));
		bindView(rowView, context, tripHistoryCursor);
		return rowView;
	}
	
		/**
	 * @category   TripTrail Click Event
	 * @finality   Check Boolean parameter set or not each array item
	 * @param value state set on every position except the given one
	 */			
    public void setAllSelections(boolean value ,int position) {    
 		 
    	// **iterate through array and set all other values, as value toggles only one at a time*/ 
		for (int i = 0; i < getCount(); i++) {
			if(i != position)
				checkBoxStates[i]= value;
		}
    }
    
    
    
    /**
     * Returns the id in column 0 of the selected row. It returns -1 (ITEM_NO_SELECTED) when the
     * last clicked row is unchecked, and -2 (ITEM_NO_AVAILABLE) when there are no rows.
     */
    public int getSelectedTripId(){
    	int tripId=ITEM_NO_AVAILABLE;
 		 if(checkBoxStates.length !=0){
 			if (checkBoxStates[_currentSelectedPosition]==true) {
 				if(tripHistoryCursor.moveToPosition(_currentSelectedPosition)){
 				  tripId=tripHistoryCursor.getInt(0);
 				}
 			}else{
 				tripId=ITEM_NO_SELECTED;
 			}
 		}
        return tripId;
     	 
     }

    
  /**
   * Opens SummaryReportActivity for the trip, clearing activities above it if it is already on the
   * stack, then closes this list's activity. isRealTimeTracking is true only when the app state
   * holds an active trip id above 0.
   */
  public void handleShowSummaryReportEvent(int tripId) {
		   
		 Intent intent = new Intent(context, SummaryReportActivity.class);
         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          //**Pass the selected Trip ID*/
		  intent.putExtra("TripId", tripId);
		  boolean isRealTimeTracking = AppCache.getInstance().getAppState(context).getActiveTripId()>0;
		  intent.putExtra("isRealTimeTracking", isRealTimeTracking);
		  context.startActivity( intent);
		  //**Terminate the current Activity */
		  context.finish();
    }
    
}
