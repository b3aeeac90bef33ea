/*
 * Renders log rows from a cursor, with column 1 as the title and column 3 as the log type,
 * alternating row backgrounds and one highlighted row. Tapping a row stores its position in a
 * static field and redraws the list. Because the field is static, all instances share one
 * selection. It starts at 0, so the first row begins highlighted.
 */
package com.elvania.and.pmt.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.elvania.and.pmt.util.AndroidAppConstants;
import com.elvania.pmt.tracktrail.ui.R;

public class AppLogCursorAdapter extends CursorAdapter implements AndroidAppConstants{

	Context context;
	LayoutInflater mLayoutInflater;
	Cursor logCursor;
	static int _currentSelectedPosition; 
 
	public AppLogCursorAdapter(Context context, Cursor cursor) {
		 super(context, cursor);
		 this.context = context;
		 mLayoutInflater = LayoutInflater.from(context);
		 this.logCursor = cursor;
	}
	 
	int colors[] = {	Color.rgb(239, 248, 251), 
						Color.rgb(206, 227, 246),
						};
	int colorPos;
	
	public void setSelectedRowBackground(View view, boolean isSelected, int pos) {
		if(isSelected) {
	    	view.setBackgroundColor(context.getResources().getColor(R.color.listSelectedItemColor));
	    }
		else {
		    // Unselected rows alternate by position: rows 0 and 2 get the first color, and rows 1
		    // and 3 get the second.
		    colorPos = pos % colors.length;
		    view.setBackgroundColor(colors[colorPos]);
		}
	}
	
	public void bindView(View view, Context context, Cursor cursor) {
		
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return mLayoutInflater.inflate(R.layout.app_log_item_layout, parent, false);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater)context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is ignored; the shared cursor is
		// moved to the requested position before it is read.
		View li = inflater.inflate(R.layout.app_log_item_layout, null);
        
		logCursor.moveToPosition(position);
		TextView txtTitle = (TextView)li.findViewById(R.id.txtDeviceItem);
		txtTitle.setText(logCursor.getString(1));
		
		TextView txtLogType = (TextView)li.findViewById(R.id.txtLogType);
		txtLogType.setText(logCursor.getString(3));

		setSelectedRowBackground(li, position == _currentSelectedPosition, position);
		// The tag holds colorPos, which only the unselected branch updates; the row id is the
		// position, which the click handler reads back.
		li.setTag(colorPos);
		li.setId(position);

		li.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_currentSelectedPosition = v.getId();
		    	notifyDataSetChanged();
			}
		});

		bindView(li, context, logCursor);
		return li;
	}
}
