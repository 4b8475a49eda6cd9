/*
 * Runs an image walkthrough: four drawables are shown in a ViewPager that a Handler advances every
 * 3 seconds. The tour closes after the last page, from the close button, or on a forward swipe
 * from the last page; a swipe in either direction stops the timer. Closing finishes the activity
 * when isReLaunch is true, and otherwise replaces the content with FragmentSignInOrJoin on the
 * back stack. The image list, pager, handler and runnable are static fields shared by
 * bindChildren, the timer, the touch listener and the adapter; onStop cancels the timer and
 * onDestroyView clears the list and pager.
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

public class FragmentIntroTour extends Fragment {
	////////////////////////////////////////////////
	private ImageButton mButtonClose;
    ////////////////////////////////////////////////
	private static Runnable timerRunnable;
	private static Handler timerHandler;
	////////////////////////////////////////////////
	private static boolean mIsReLaunch = false;
	private static List fList;
	private static ViewPager myPager;
    private static Drawable mImage;
    ////////////////////////////////////////////////
    private static final String TAG = "ffsignin.FragmentIntroTour";

	public static FragmentIntroTour newInstance(boolean isReLaunch) {
		mIsReLaunch = isReLaunch;
		FragmentIntroTour fragment = new FragmentIntroTour();
		Bundle args = new Bundle();
		args.putBoolean(ARG_IS_RELAUNCH, isReLaunch);
		fragment.setArguments(args);
		return fragment;
	}

	private static final String ARG_IS_RELAUNCH = "isReLaunch";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mIsReLaunch = getArguments().getBoolean(ARG_IS_RELAUNCH, false);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		////////////////////////////////////////////////
		View view = inflater.inflate(R.layout.fragment_si_intro_tour, container, false);
		bindChildren(view);
		return view;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancelling pending ticks here keeps the timer from changing pages or closing the tour
		// while the fragment is stopped.
		Log.i(TAG, "onStop");
		////////////////////////////////////////////////
		timerHandler.removeCallbacks(timerRunnable);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the static references lets the drawables and pager be released with the view;
		// bindChildren rebuilds them when a new view is created.
		fList = null;
		myPager = null;
		mImage = null;
	}

	/**
	 * Recursively detaches each background drawable's callback and empties every ViewGroup,
	 * handling children before their parent.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup)view).removeAllViews();
		}
	}

	protected void actionClose() {
		// In relaunch mode the whole activity ends; otherwise the timer is cancelled and the
		// sign-in or join screen replaces the tour, which stays on the back stack.
		if (mIsReLaunch) {
			getActivity().finish();
		}else{
			////////////////////////////////////////////////
			timerHandler.removeCallbacks(timerRunnable);
			////////////////////////////////////////////////
			FragmentSignInOrJoin fragmenttarget = new FragmentSignInOrJoin();
			getFragmentManager().beginTransaction()
					.replace(R.id.contentWrapper, fragmenttarget)
					.addToBackStack(null)
					.commit();
		}
	}

	////////////////////////////////////////////////
	// bind children and call children setup
	protected void bindChildren(View view) {
		// Sets SignInCore's intro tour status to true each time views are bound.
		SignInCore.getInstance().setIntroTourStatus(true);
		////////////////////////////////////////////////
		fList = new ArrayList();
		fList.add(getResources().getDrawable(R.drawable.walkthrough_1));
		fList.add(getResources().getDrawable(R.drawable.walkthrough_2));
		fList.add(getResources().getDrawable(R.drawable.walkthrough_3));
		fList.add(getResources().getDrawable(R.drawable.walkthrough_4));

		////////////////////////////////////////////////
		mButtonClose = (ImageButton) view.findViewById(R.id.buttonClose);
		mButtonClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "click");
				actionClose();
			}
		});

		MyPagerAdapter adapter = new MyPagerAdapter();
		myPager = (ViewPager) view.findViewById(R.id.walkThruPanelPager);
		myPager.setAdapter(adapter);
		myPager.setCurrentItem(0);

		timerHandler = new Handler();

		// advances one page every 3 seconds, closes after the last page
		timerRunnable = new Runnable() {
			// current is the next page index: ticks at 3, 6 and 9 seconds show pages 1, 2 and 3.
			// At 12 seconds setCurrentItem(4) is called and current becomes 5, which exceeds the 4
			// images, so actionClose runs.
			int current = 1;
			@Override
			public void run() {
				List<Drawable> images = fList;
				myPager.setCurrentItem(current);
				current++;
				if (current <= images.size()) {
					timerHandler.postDelayed(this, 3000);
				}else{
					actionClose();
				}
			}
		};

		// The first tick is delayed too, so page 0 stays up for 3 seconds.
		timerHandler.postDelayed(timerRunnable, 3000);

		////////////////////////////////////////////////
		myPager.setOnTouchListener(new View.OnTouchListener() {
			// SWIPE_MIN_DISTANCE is in pixels; imagesCount is read once, when the listener is
			// created.
			float downX, upX;
            int SWIPE_MIN_DISTANCE = 100;
			int imagesCount = fList.size();
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i(TAG, "onTouch");
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: downX = event.getX();break;
					case MotionEvent.ACTION_UP: upX = event.getX();
						float deltaX = downX - upX;
						// A finger moving left by more than 100 pixels is a forward swipe. It
						// stops the timer, and on the last page, where current + 1 equals 4, it
						// also closes the tour.
						if (deltaX > 0 && deltaX > SWIPE_MIN_DISTANCE) {
                            Log.i(TAG, "ACTION_SWIPE 1");
                            int current = myPager.getCurrentItem() + 1; 
							Log.i(TAG, "current("+current+") == imagesCount("+imagesCount+")");
							timerHandler.removeCallbacks(timerRunnable);
							if (current == imagesCount) {actionClose();}
						}
						// A backward swipe only stops the timer.
						if (deltaX < 0 && -deltaX > SWIPE_MIN_DISTANCE) {
                            Log.i(TAG, "ACTION_SWIPE 2");
                            timerHandler.removeCallbacks(timerRunnable);
						}
						break;
				}
				// Returning false leaves the event to the ViewPager, so paging by hand still
				// works.
				return false;
			}
		});
	}

	/**
	 * Supplies one page per drawable in fList, each inflated from the tourimage layout.
	 */
	private class MyPagerAdapter extends PagerAdapter{
		////////////////////////////////////////////////
		@Override
		public int getCount() { return fList.size(); }	// returns the count of images
		
		////////////////////////////////////////////////
		public Object instantiateItem(View collection, int position) {
			LayoutInflater inflater = (LayoutInflater)	collection.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			int resId = R.layout.tourimage;
			View view = inflater.inflate(resId, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
			// mImage holds only the most recently instantiated drawable.
			mImage = (Drawable) fList.get(position);
			imageView.setImageDrawable(mImage);

			////////////////////////////////////////////////
			(( ViewPager) collection).addView(view, 0);
			// The returned view is the page key: isViewFromObject compares by identity, and
			// destroyItem removes it from the pager.
			return view;
		}
		
		////////////////////////////////////////////////
		@Override
		public boolean isViewFromObject(View view, Object object) { return view	== ((View)object); }

		@Override
		public void startUpdate(View arg0) {}
		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {}

		@Override
		public Parcelable saveState() { return null; }

		@Override
		public void finishUpdate(View arg0) {}

		@Override
		public void destroyItem(View container, int position, Object object) {
			( ( ViewPager) container).removeView((View) object);
		}
	}
}
