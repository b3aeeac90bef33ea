/*
 * Lets the user pick a colour by editing a shared HSV triple through three seek bars, with a
 * swatch that repaints on every change. The constructor seeds the triple from the starting colour,
 * and each bar's listener writes only its own slot. The OK handler converts whatever the bars last
 * set.
 */
package com.elvania.and.pmt.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Picks a colour with three seek bars for hue, saturation and value above a preview swatch. Only
 * the OK button hands the colour to the listener; cancel hands back nothing.
 */
public class HSVColorPickerDialog extends AlertDialog {

	public interface OnColorSelectedListener {
		public void colorSelected(Integer color);
	}

	/**
	 * Slot 0 holds hue in degrees, and slots 1 and 2 hold saturation and value as fractions from 0
	 * to 1, the form Color.colorToHSV writes.
	 */
	private final float[] hsv = new float[3];
	private final View colorPreview;

	public HSVColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
		super(context);
		Color.colorToHSV(initialColor, hsv);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		colorPreview = new View(context);
		colorPreview.setBackgroundColor(initialColor);
		// Converts 48 density-independent pixels to pixels, for example 96 at density 2.
		int previewHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
		layout.addView(colorPreview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, previewHeight));
		// Hue runs over 0-359 degrees, saturation and value over 0-100 percent.
		addSeekBar(layout, 0, 359, 1f);
		// A scale of 100 maps a fraction to whole percent and back, so 0.5 becomes progress 50 and
		// progress 50 becomes 0.5.
		addSeekBar(layout, 1, 100, 100f);
		addSeekBar(layout, 2, 100, 100f);
		setView(layout);

		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.colorSelected(Color.HSVToColor(hsv));
			}
		});
		setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
	}

	private void addSeekBar(LinearLayout layout, final int hsvIndex, int max, final float scale) {
		SeekBar seekBar = new SeekBar(getContext());
		seekBar.setMax(max);
		// Progress is set before the listener is attached, so seeding does not write the rounded
		// value back. A saturation of 0.347 shows as 35 but stays 0.347 until the bar moves.
		seekBar.setProgress(Math.round(hsv[hsvIndex] * scale));
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				hsv[hsvIndex] = progress / scale;
				colorPreview.setBackgroundColor(Color.HSVToColor(hsv));
			}
			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}
			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
		layout.addView(seekBar);
	}
}
