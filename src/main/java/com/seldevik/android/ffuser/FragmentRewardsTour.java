/*
 * Plays a short image tour in a ViewPager that advances by itself every three seconds and then
 * moves on to the join screen. bindChildren marks the tour as seen in SignInCore, sizes the pager
 * from getImages, and starts a static Handler and Runnable pair that steps the slides; a touch
 * listener and the close button can cut the timer short. actionClose and onStop both remove the
 * pending Runnable first, so no step fires after the tour leaves.
 */
package com.seldevik.android.ffuser;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.seldevik.android.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentRewardsTour extends Fragment {
	private static final String TAG = "ffsignin.FragmentRewardsTour";
	// layout
	ImageButton mButtonClose;
	// timer
	private static Handler timerHandler;
	/**
	 * Static along with the handler, so a later tour replaces them; onStop and actionClose cancel
	 * whatever was posted last.
	 */
	private static Runnable timerRunnable;
	// slides
	private static int mSlideCount;

	public static FragmentRewardsTour newInstance() {
		FragmentRewardsTour fragment = new FragmentRewardsTour();
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
	                        Bundle savedInstanceState) {
	    View view = inflater.inflate(R.layout.fragment_si_rewards_tour, container, false);
	    bindChildren( view );
	    return view;
	}
	
	@Override
	public void onStart() 
	{ 
	    super.onStart();
	    Log.i( TAG, "onStart" );
	}

	@Override
	public void onResume()
	{
	    super.onResume();
	    Log.i( TAG, "onResume" );
	}

	@Override
	public void onPause() 
	{ 
	    super.onPause();
	    Log.i( TAG, "onPause" );
	}

	@Override
	public void onStop() 
	{ 
	    super.onStop();
	    Log.i( TAG, "onStop" );
	    // Cancels the pending tick so the pager is not stepped, and actionClose not run, while the
	    // fragment is stopped.
	    timerHandler.removeCallbacks( timerRunnable );
	}

	protected void actionClose() {
	    timerHandler.removeCallbacks( timerRunnable );
        FragmentJoinNow fragmenttarget = new FragmentJoinNow();
        getFragmentManager().beginTransaction().replace(R.id.contentWrapper, fragmenttarget).addToBackStack(null).commit();
	}
	
	protected void bindChildren(View view) {
		// set the rewards tour status
		SignInCore.getInstance().setRewardsTourStatus(true);

		// set up the images for the sliding panel
		List<Drawable> images = getImages();
		// Static count read by the adapter's getCount and by the timer; with three drawables it is
		// 3.
		mSlideCount = images.size();
		// setup pager
		MyPagerAdapter adapter = new MyPagerAdapter();
		final ViewPager myPager = (ViewPager) view.findViewById(R.id.rewardsTourPanelPager);
		myPager.setAdapter(adapter);
		myPager.setCurrentItem(0);

		// slide timer
		timerHandler = new Handler();
		timerRunnable = new Runnable(){
			// Index of the next slide to show; slide 0 is already shown by setCurrentItem(0)
			// before the first tick.
			int current = 1;
			@Override
		    public void run(){
				Log.i( TAG, "run" );
				myPager.setCurrentItem(current);
				current++;
				Log.i( TAG, "current("+current+") == imagesCount("+mSlideCount+")");
				// With 3 slides the ticks run at 3, 6 and 9 seconds: item 1 (current becomes 2),
				// item 2 (current 3), then a request for item 3 that leaves current at 4, equal to
				// 3+1, and closes. The last else catches a count of 0, where current reaches 2 and
				// neither earlier test holds.
				if(current == mSlideCount+1) {
					timerHandler.removeCallbacks( timerRunnable );
		    		actionClose();
				} else 
				if(current <= mSlideCount){
					timerHandler.postDelayed( this, 3*1000 );
				} else {
					timerHandler.removeCallbacks( timerRunnable );
					actionClose();
				}
			}
		};
		// The first tick is delayed so slide 0 stays up for three seconds.
		timerHandler.postDelayed( timerRunnable, 3*1000 );

		// touch event listener
		myPager.setOnTouchListener( new View.OnTouchListener() {
			float downX, upX;
			// Distance in pixels along X that a drag must cover before it counts as a swipe.
			int SWIPE_MIN_DISTANCE = 100;
			List<Drawable> images = getImages();
			int imagesCount = images.size();

			@Override
			public boolean onTouch( View v, MotionEvent event ) {
				Log.i( TAG, "onTouch" );
				switch ( event.getAction() ) {
				case MotionEvent.ACTION_DOWN: {
						downX = event.getX();
					break;
					}
				case MotionEvent.ACTION_UP: {
						upX = event.getX();
						// A positive delta means the finger moved left, toward the next slide; a
						// swipe past the minimum in either direction stops the timer for good,
						// leaving paging to the user.
						float deltaX = downX - upX;
						if ( deltaX > 0 ) {
							if ( deltaX > SWIPE_MIN_DISTANCE ){
							  Log.i( TAG, "ACTION_SWIPE 1" );
							  int current = myPager.getCurrentItem() + 1;
							  Log.i( TAG, "current("+current+") == imagesCount("+imagesCount+")" );
							  timerHandler.removeCallbacks( timerRunnable );
							  // From the last slide (index 2 of 3) the next index is 3, equal to
							  // the count, so a further left swipe closes the tour.
							  if( current == imagesCount ) {
				                  actionClose();
							  }
							}
						}
						if ( deltaX < 0 ) {
							if ( -deltaX > SWIPE_MIN_DISTANCE ){
							  Log.i( TAG, "ACTION_SWIPE 2" );
							  timerHandler.removeCallbacks( timerRunnable );
							}
						}
					break;
					}
				}
				// Returning false lets the ViewPager still receive the event and do its own
				// paging.
				return false;
			}
		} );
		// setup button listener
		mButtonClose = (ImageButton)view.findViewById( R.id.buttonClose );
		mButtonClose.setOnClickListener( new View.OnClickListener() {
			@Override
            public void onClick( View v ) {
				Log.i( TAG, "click" );
				actionClose();
            }
        } );
	}
	
	/**
	 * Builds a fresh list of the three tour drawables on every call; callers use its size or one
	 * index from it.
	 */
	private List<Drawable> getImages() {
		Log.i( TAG, "getImages" );
    	List<Drawable> fList = new ArrayList<Drawable>();
        fList.add(getResources().getDrawable(R.drawable.rewardstour_1));
        fList.add(getResources().getDrawable(R.drawable.rewardstour_2));
        fList.add(getResources().getDrawable(R.drawable.rewardstour_3));
        return fList;
    }
	private class MyPagerAdapter extends PagerAdapter {
		 
		@Override
		public int getCount() {
			// Uses the static count that bindChildren sets before attaching the adapter.
			return mSlideCount;
		}

		@Override
	        public Object instantiateItem(View collection, int position) {
			Log.i( TAG, "instantiateItem" );
			LayoutInflater inflater = (LayoutInflater) collection.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			int resId = R.layout.tourimage;
			View view = inflater.inflate(resId, null);
			ImageView i = (ImageView) view.findViewById(R.id.imageView);
			List<Drawable> images = getImages();
			Drawable image = images.get(position);
			i.setImageDrawable(image);
			((ViewPager) collection).addView(view,0);
            return view;
	        }

		@Override
	        public void destroyItem(View arg0, int arg1, Object arg2) {
	                ((ViewPager) arg0).removeView((View) arg2);
	        }
	 
		@Override
	        public void finishUpdate(View arg0) {}

		@Override
	        public boolean isViewFromObject(View arg0, Object arg1) {
	                return arg0 == ((View) arg1);
	        }

		@Override
	        public void restoreState(Parcelable arg0, ClassLoader arg1) {}

		@Override
	        public Parcelable saveState() {
	                // Null means the adapter keeps no state of its own across recreation.
	                return null;
	        }
	 
		@Override
	        public void startUpdate(View arg0) {}

	}

}
