/*
 * Shows one trip's photos as full pages that can be swiped, starting at the photo chosen on the
 * thumbnail grid. The filters and page count come from the same intent extras the grid screen
 * sends, and each page is an ImageFragment built from its position and those filters. A new
 * MenuHandler prepares and handles the options menu on each call.
 */
package com.elvania.and.pmt.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.elvania.pmt.tracktrail.ui.R;

public class ImageViewerFragmentActivity extends FragmentActivity {

	int tripId;
	int totalImages;
	int locationId;
	boolean isPhotoByLocations; 
	@Override
	protected void onCreate(Bundle arg0) {	
		super.onCreate(arg0);
		setContentView(R.layout.imageviewer_activity_layout);
		tripId = getIntent().getIntExtra("TripId", 0);
		int selectedImagePosition = getIntent().getIntExtra("SelectedPosition", 0);
		totalImages = getIntent().getIntExtra("TotalImages", 0);
		isPhotoByLocations = getIntent().getBooleanExtra("isPhotoByLocation", false);
		locationId = getIntent().getIntExtra("LocationId", 0);
		ImageFragmentAdapter mAdapter = new ImageFragmentAdapter(getSupportFragmentManager());
		ViewPager mPager = (ViewPager) findViewById(R.id.viewPager);
		mPager.setAdapter(mAdapter);
		// ViewPager raises any limit below one to one, so the neighbouring pages are still kept.
		mPager.setOffscreenPageLimit(0);
		// Set after the adapter so the position maps to a page; a position at or past totalImages
		// is clamped to the last page.
		mPager.setCurrentItem(selectedImagePosition);
		mPager.invalidate();
	}
	

	class ImageFragmentAdapter extends FragmentPagerAdapter {
		public ImageFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The count comes only from the intent, so it has to match the rows the fragments look
			// up by position.
			return totalImages;
		}
	
		@Override
		public Fragment getItem(int position) {
			return ImageFragment.newInstance(position, tripId,locationId,isPhotoByLocations);
		}

		@Override
		public float getPageWidth(int position) {
			return super.getPageWidth(position);
		}
	}
			
	
	/************* On Activity related methods ****************/			
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.application_menu, menu);
		return true;
	}	
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuHandler menuHandler = new MenuHandler(this,this);
		return menuHandler.prepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		MenuHandler menuHandler = new MenuHandler(this,this);
		// Every item is reported as handled, whatever MenuHandler did with it.
		menuHandler.handleMenuEvents(item,tripId);
		return true;
	}	
	
	public void onClickOfAdvanceMenu(View view){
		openOptionsMenu();
	}
}
