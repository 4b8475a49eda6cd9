/*
 * Runs an onboarding tour as a pager with one fragment per Global.WALKTHROUGH value, a circle
 * indicator beneath it, and automatic advancing. While the activity is resumed, a Handler runs
 * animateViewPager every SLIDE_SPEED milliseconds, and onPause removes it. Each automatic step
 * starts from scrollPos, the page last reported by the indicator's page-selected callback. The
 * tour ends by swiping past the last page, by the timer reaching the last page, or by back. When
 * launched with isFromSplash it opens HomeActivity before finishing.
 */
package com.seldevik.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.AppEventsLogger;
import com.seldevik.android.fragments.WalkthroughFragment;
import com.seldevik.android.utils.FFAnalyticsOptions;
import com.seldevik.android.utils.FFAnalyticsService;
import com.seldevik.android.utils.Global;
import com.seldevik.android.views.TourViewPager;
import com.dorririx.android.analytics.BaseTrackableActivity;
import com.viewpagerindicator.CirclePageIndicator;

public class WalkthroughActivity extends BaseTrackableActivity<FFApplication, FFAnalyticsOptions, FFAnalyticsService> {
	PagerAdapter adapter;
	CirclePageIndicator indicator;
	TourViewPager pager;
	/**
	 * position is the page the next automatic step moves to, and scrollPos is the page last
	 * selected.
	 */
	private int position = 0;
	private int scrollPos = 0;
	/**
	 * Set from outside this class. The next scroll callback then schedules another automatic step
	 * and clears the flag.
	 */
	public boolean isItemClicked = false;
	public boolean isFromSplash = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_walkthrough);
		
		Intent callingIntent = getIntent();
		
		if(callingIntent.getExtras() !=null)
			isFromSplash = (boolean) getIntent().getExtras().getBoolean("isFromSplash");		
		
		adapter = new WalkthroughAdapter(getSupportFragmentManager());
		pager = (TourViewPager)findViewById(R.id.pager);
		pager.setAdapter(adapter); 
		// The gap between pages is 50 pixels.
		pager.setPageMargin(50);

		pager.setOnSwipeOutListener(new TourViewPager.OnSwipeOutListener() {
			
			@Override
			public void onSwipeOutAtEnd() {
				finishTour();		
			}
		});
		
		indicator = (CirclePageIndicator)findViewById(R.id.circle_indicator);
		indicator.setRadius(10.f);
		indicator.setViewPager(pager);
		// The listener is registered on the indicator, which is attached to the pager, so page
		// changes from swipes and automatic steps reach it.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int scrollPosition) {
			
				scrollPos = scrollPosition;
			}
			
			@Override
			public void onPageScrolled(int scrollPosition, float arg1, int arg2) {
				if(isItemClicked) {
	        		        	
		        	// Posts another run SLIDE_SPEED milliseconds later, in addition to any run
		        	// already pending.
		        	h.postDelayed(animateViewPager, SLIDE_SPEED); 
		        	isItemClicked = false;	      
		        }
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});		
		indicator.setSnap(true);
	
		
	}

    public Handler h = new Handler();
    

    @Override
    public void onResume() {
    	super.onResume();
    	// Starts the automatic cycle. onPause cancels it through stopAutoSlide.
    	h.postDelayed(animateViewPager, SLIDE_SPEED);
    	
    	AppEventsLogger.activateApp(this.getApplicationContext(), this.getResources().getString(R.string.app_id));
    }
    @Override
    public void onPause() {
    	super.onPause();
    	stopAutoSlide();
    }
    
    /**
     * Delay in milliseconds, so 8 seconds between automatic steps.
     */
    private static final int SLIDE_SPEED = 8000;
    
    /**
     * Each run starts from scrollPos. With 4 pages, scrollPos 2 gives position 3, and the pager
     * moves to page 3. On the next run, scrollPos 3 equals getCount() - 1, so finishTour is called
     * and position stays 3. The run then reposts itself, and stopAutoSlide clears that post when
     * onPause follows the finish.
     */
    private Runnable animateViewPager = new Runnable() {
		
		@Override
		public void run() {
			if (adapter != null && pager != null) {				
				WalkthroughActivity.this.position = scrollPos;
				
						if (WalkthroughActivity.this.position == adapter.getCount() - 1) {
				        	finishTour();
				        } else {
				        	WalkthroughActivity.this.position++;
				        }
			
				// Drags the pager by 500 pixels before jumping to the target page. An
				// IllegalStateException from the drag is printed and the step continues.
				try
					{
						if(!pager.isFakeDragging())
							pager.beginFakeDrag();
						pager.fakeDragBy(500f);
					}
					catch(IllegalStateException ex)
					{
					ex.printStackTrace();		
					}
				
				// Ends any drag still active so that setCurrentItem can move the pager.
				if(pager.isFakeDragging())
					pager.endFakeDrag();
				
				pager.setCurrentItem(WalkthroughActivity.this.position, true);

				// we fire another delayed message queue to run the runnable again in 8 seconds
				h.postDelayed(animateViewPager, SLIDE_SPEED);			
				   				
			}
		}
    };
    
    public void finishTour() {
    	if(isFromSplash == true)
    	{
    		Intent homeIntent = new Intent(this, HomeActivity.class);
			startActivity(homeIntent);
			finish();
    	}
    	else
    		finish();
    }
    
    public void stopAutoSlide() {
    	if(h != null)
    		h.removeCallbacks(animateViewPager);
    }
	
	/**
	 * Creates each page's fragment from its index. The page count is the number of WALKTHROUGH
	 * enum values.
	 */
	private class WalkthroughAdapter extends FragmentStatePagerAdapter {

		public WalkthroughAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public Fragment getItem(int position) {
			return WalkthroughFragment.create(position);
		}

		@Override
		public int getCount() {			
			return Global.WALKTHROUGH.values().length;
		}
		
	}
	
	/**
	 * Back behaves like finishTour and opens HomeActivity when the tour was launched from splash.
	 */
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
		if(isFromSplash == true)
    	{
    		Intent homeIntent = new Intent(this, HomeActivity.class);
			startActivity(homeIntent);
			finish();
    	}
		else
			finish();
	
	}
	
	@Override
	public void onServiceBound() {
	}
}
