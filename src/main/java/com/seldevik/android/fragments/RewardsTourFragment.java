/*
 * Shows a three-page swipeable tour that steps forward by itself every eight seconds and, after
 * its last page, either finishes the hosting activity or replaces itself with the rewards sign-up
 * fragment. One Handler and one Runnable drive the auto-advance: onResume schedules the first
 * step, each step schedules the next, and onPause or a tap on a page removes the pending step. The
 * indicator's page listener stores the selected page in scrollPos, and the Runnable starts from
 * it, so manual swipes and timed steps share one position. isItemClicked records that sliding was
 * stopped, so the next scroll event restarts it after the same delay.
 */
package com.seldevik.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.seldevik.android.JoinRewardsActivity;
import com.seldevik.android.R;
import com.seldevik.android.utils.Global;
import com.seldevik.android.views.TourViewPager;
import com.dorririx.android.analytics.BaseTrackableFragment;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Utils;
import com.viewpagerindicator.CirclePageIndicator;

public class RewardsTourFragment extends BaseTrackableFragment {
	private TourPagerAdapter mTourAdapter;
	private TourViewPager mViewPager;
	private View mRoot;
	/**
	 * Set by stopAutoSlide and cleared by onResume or by onPageScrolled once it has rescheduled
	 * the timer; while true, the next scroll callback posts a fresh step.
	 */
	private boolean isItemClicked = false;
	private int position = 0;
	/**
	 * Last page reported by onPageSelected; the Runnable copies it into position, so a manual
	 * swipe becomes the base for the next automatic step.
	 */
	private int scrollPos = 0;
	boolean isLastPage = false;

	private Handler handler = new Handler();
	private Runnable animateViewPager = new Runnable() {
		public void run() {
			// The Runnable can fire before onActivityCreated has built the adapter and pager;
			// returning here without reposting ends the chain.
			if (mTourAdapter == null || mViewPager == null) {
				return;
			}
			position = scrollPos;
			// getCount() is 3, so the last index is 2: when scrollPos is 2 the tour ends,
			// otherwise position becomes scrollPos + 1, e.g. 0 becomes 1.
			if (position == mTourAdapter.getCount() - 1) {
				finishTour();
			} else {
				position++;
				try {
					// beginFakeDrag returns false while the user is dragging, so the 500-pixel
					// nudge is skipped then; IllegalStateException from a fake drag that is not
					// running is swallowed, and setCurrentItem then lands exactly on position
					// however far the drag moved.
					if (mViewPager.beginFakeDrag()) {
						mViewPager.fakeDragBy(500.0f);
						mViewPager.endFakeDrag();
					}
				} catch (IllegalStateException ignored) {
				}
				mViewPager.setCurrentItem(position, true);
				// Reposting itself keeps the tour stepping every 8000 ms until finishTour runs or
				// stopAutoSlide removes the post.
				handler.postDelayed(animateViewPager, 8000L);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root is kept so that onActivityCreated can look up the pager and indicator inside
		// it.
		mRoot = inflater.inflate(R.layout.frag_rewards_tour, null);
		return mRoot;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mTourAdapter = new TourPagerAdapter();
		mViewPager = (TourViewPager) mRoot.findViewById(R.id.rewards_pager);
		mViewPager.setAdapter(mTourAdapter);
		mViewPager.setCurrentItem(0);
		mViewPager.setPageMargin(50);
		// Swiping past the final page ends the tour the same way the timer and the close button
		// do.
		mViewPager.setOnSwipeOutListener(new TourViewPager.OnSwipeOutListener() {
			public void onSwipeOutAtEnd() {
				finishTour();
			}
		});

		// for indicator at the bottom
		CirclePageIndicator cpi = (CirclePageIndicator) mRoot.findViewById(R.id.circle_indicator);
		cpi.setViewPager(mViewPager);
		// The listener goes on the indicator, not the pager, because setViewPager made the
		// indicator the pager's listener and the indicator passes page events on.
		cpi.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int scrollPosition) {
				scrollPos = scrollPosition;
			}

			@Override
			public void onPageScrolled(int scrollPosition, float arg1, int arg2) {
				// A scroll after a stop restarts sliding: eight seconds later the Runnable
				// advances from whatever page is selected by then. Clearing the flag posts only
				// one step per stop.
				if (isItemClicked) {
					handler.postDelayed(animateViewPager,
							8000L);
					isItemClicked = false;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		cpi.setCurrentItem(0);
		cpi.setSnap(true);
		cpi.setRadius(10);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Cleared before scheduling so the first scroll event does not post a second copy of the
		// Runnable alongside this one.
		isItemClicked = false;
		handler.postDelayed(animateViewPager, 8000L);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing the pending step stops the Runnable from moving the pager or calling finishTour
		// while the fragment is not shown.
		stopAutoSlide();
	}

	/**
	 * Sets isItemClicked before removing the callbacks so the next page scroll restarts the timer;
	 * removeCallbacks drops every pending post of animateViewPager.
	 */
	public void stopAutoSlide() {
		if (handler != null) {
			isItemClicked = true;
			handler.removeCallbacks(animateViewPager);
		}
	}

	/**
	 * The host must be a JoinRewardsActivity because of the cast. With fromHome true the activity
	 * finishes; otherwise showFragment swaps in a new JoinRewardsFragment.
	 */
	private void finishTour() {
		boolean fromHome = ((JoinRewardsActivity) getActivity()).fromHome;
		if (fromHome) {
			getActivity().finish();
		} else {
			JoinRewardsFragment fragment = new JoinRewardsFragment();
			((JoinRewardsActivity) getActivity()).showFragment(fragment);
		}
	}

	/**
	 * Builds each of the three pages from its own layout when the pager asks for it, using the
	 * View-container overloads of PagerAdapter.
	 */
	private class TourPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// This placeholder is kept only when position falls outside 0 to 2; each of those
			// positions replaces it with an inflated layout.
			View v = new View(getActivity().getApplicationContext());
			Utils.doFonts(
					v,
					HelperTextUtils.getTypeface(getActivity(),
							Global.FONT.TIGHT.path));

			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			switch (position) {
			case 0:
				v = inflater.inflate(R.layout.rewards_tour_page_1, null);
				Utils.doFonts(v, HelperTextUtils.getTypeface(getActivity(),
						Global.FONT.TIGHT.path));
				setCloseButton(v);
				break;
			case 1:
				v = inflater.inflate(R.layout.rewards_tour_page_2, null);
				Utils.doFonts(v, HelperTextUtils.getTypeface(getActivity(),
						Global.FONT.TIGHT.path));
				setCloseButton(v);
				break;
			case 2:
				v = inflater.inflate(R.layout.rewards_tour_page_3, null);
				Utils.doFonts(v, HelperTextUtils.getTypeface(getActivity(),
						Global.FONT.TIGHT.path));
				setCloseButton(v);
				break;
			default:
				break;
			}

			// A tap anywhere on a page stops auto-sliding until the next scroll restarts it.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					stopAutoSlide();
				}
			});

			((ViewPager) container).addView(v);
			// The page view is its own key object, which matches the identity test in
			// isViewFromObject and the cast in destroyItem.
			return v;
		}

		/**
		 * Each page layout must contain an ImageButton with id close_button, or setOnClickListener
		 * is called on null.
		 */
		public void setCloseButton(View v) {
			ImageButton button = (ImageButton) v
					.findViewById(R.id.close_button);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// The instanceof check protects the JoinRewardsActivity cast that finishTour
					// makes.
					if (getActivity() instanceof JoinRewardsActivity) {
						finishTour();
					}
				}
			});
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (View) object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			if (object != null) {
				((ViewPager) container).removeView((View) object);
			}
		}
	}

}
