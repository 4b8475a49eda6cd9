/*
 * Builds the home screen: an auto-advancing hero pager at the top, a filter bar that sticks to the
 * top of the screen, and a paged lookbook grid, all inside one scroll view. onActivityCreated
 * starts the hero and lookbook requests. heroHandler feeds the pager and its circle indicator.
 * lookbookResponseHandler adds each page of items to one shared list, wires the filter buttons and
 * redraws the selected tab. onScrollChanged asks for the next page when the grid is scrolled to
 * the bottom and moves the sticky bar. The fields isFetching, pageCount, tabClicked and
 * lookbookResponse are shared by the request, response and tab code, and onResume/onPause start
 * and stop the pager timer.
 */
package com.seldevik.android.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.apptentive.android.sdk.Apptentive;
import com.seldevik.android.FFApplication;
import com.seldevik.android.HomeActivity;
import com.seldevik.android.R;
import com.seldevik.android.adapters.ViewPagerAdapter;
import com.seldevik.android.api.DefaultErrorListener;
import com.seldevik.android.api.ResponseHandler;
import com.seldevik.android.api.response.HeroResponse;
import com.seldevik.android.api.response.LookbookResponse;
import com.seldevik.android.models.LookbookItem;
import com.seldevik.android.utils.FFAnalyticsOptions;
import com.seldevik.android.utils.Global;
import com.seldevik.android.views.ExpandableHeightGridView;
import com.seldevik.android.views.ObservableScrollView;
import com.dorririx.android.analytics.AnalyticsOptions;
import com.dorririx.android.analytics.AnalyticsUtils;
import com.dorririx.android.analytics.BaseTrackableFragment;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Utils;
import com.dorririx.android.views.TrimmableNetworkImageView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * Receives scroll callbacks from the scroll view, so onScrollChanged drives both lookbook paging
 * and the sticky bar position.
 */
public class HomeFragment extends BaseTrackableFragment implements ObservableScrollView.Callbacks {
	private static final String TAG = "FF." + HomeFragment.class.getSimpleName();
	private ViewPager mViewPager;
	private ViewPagerAdapter mPagerAdapter;
	private RelativeLayout stickyBar;
	private View mPlaceholderView;
	private ObservableScrollView mObservableScrollView;
	/**
	 * Order matters: the index into this array is the lookbookPageIndex value written by
	 * resetButtonTextColors (0 all, 1 trends, 2 blog, 3 ugc, 4 stylezine), and
	 * lookbookResponseHandler and navigateToTab look buttons up by that index.
	 */
	public int[] buttonIds = { R.id.home_button_all, R.id.home_button_trends,
			R.id.home_button_blog, R.id.home_button_ugc, R.id.home_button_stylezine };
	/**
	 * Same index order as buttonIds, but for the bar layout used below API 11.
	 */
	public int[] buttonIdsPreHC = { R.id.home_button_all_pre_hc,
			R.id.home_button_trends_pre_hc, R.id.home_button_blog_pre_hc,
			R.id.home_button_ugc_pre_hc, R.id.home_button_stylezine_pre_hc };
	/**
	 * Cleared only when a later page (not the first) arrives with count 0; once false,
	 * onScrollChanged stops requesting pages.
	 */
	public boolean lookbookHasMore = true;
	/**
	 * Makes heroHandler create the pager adapter only once; later hero responses reuse it.
	 */
	public boolean firstRun = true;
	public int activeButtonId = 0;
	/**
	 * Last translation applied to the sticky bar, in pixels.
	 */
	public int transY = 0;
	/**
	 * True only while the user is dragging the pager; the auto-advance tick then skips its slide
	 * but still reschedules itself.
	 */
	private boolean isPagerMoving = false;
	/**
	 * Set in onPause so a tick that still runs after pausing returns without rescheduling.
	 */
	private boolean isStopped = false;
	private boolean isFetching = false;
	/**
	 * True while a filtered tab (trends, blog, ugc, stylezine) is shown; it blocks bottom-of-list
	 * paging and makes the next "all" press build a new adapter.
	 */
	private boolean tabClicked = false;
	private GridAdapter gridAdapter;
	/**
	 * Target page computed on each auto-advance tick.
	 */
	private int position = 0;
	/**
	 * Last page selected in the pager, kept by the indicator listener; it is also the start page
	 * given to the indicator.
	 */
	private int scrollPos = 0;
	/**
	 * Next lookbook page number to request, starting at 1; it is post-incremented on each request
	 * and decremented on failure.
	 */
	private int pageCount = 1;
	/**
	 * Scroll offset restored after each lookbook response; set to the pager height when jumping to
	 * the lookbook.
	 */
	public int scrollViewY = 0;
	/**
	 * Created with the looper of the thread that constructs the fragment; it runs the auto-advance
	 * ticks.
	 */
	private Handler h = new Handler();
	/**
	 * Advances the pager one page every 8000 ms, wrapping from the last page to the first. With 3
	 * pages, scrollPos 1 gives position 2 and scrollPos 2 gives position 0.
	 */
	private Runnable animateViewPager = new Runnable() {
		public void run() {
			if (mPagerAdapter != null && mViewPager != null) {
				if (isStopped) {
					return;
				}
				position = scrollPos;
				if (position == (mPagerAdapter.getCount() - 1)) {
					position = 0;
				} else {
					position++;
				}
				if (!isPagerMoving) {

					// viewpager slide animation
					try {
						while (!mViewPager.isFakeDragging()) {
							mViewPager.beginFakeDrag();
						}
						// A fake drag of 1000 px starts the slide animation; IllegalStateException
						// is swallowed so the tick still reaches setCurrentItem and the
						// reschedule.
						mViewPager.fakeDragBy(1000f);
					}
					catch (IllegalStateException e) {
					}
					mViewPager.endFakeDrag();

					// crappy way of doing it
					mViewPager.setCurrentItem(position, true);
				}
				// Self-rescheduling keeps the cycle going; onPause removes the pending tick.
				h.postDelayed(animateViewPager, 8000);
			}
		}
	};
	/**
	 * Holds the first hero response only; later responses are not stored but are still pushed to
	 * the pager adapter.
	 */
	volatile HeroResponse heroResponse;
	ResponseHandler<HeroResponse> heroHandler = new ResponseHandler<HeroResponse>() {

		@Override
		public void onResponse(HeroResponse response) {
			// A response that arrives after the fragment is detached is dropped, including the
			// caching step.
			if (getActivity() != null) {
				// cache response
				if (heroResponse == null) {
					heroResponse = response;
				}

				// only want to do this on the first page load-if we come back
				// form a web view this won't be nil...
				if (firstRun) {
					mPagerAdapter = new ViewPagerAdapter((HomeActivity) getActivity());
					mViewPager.setAdapter(mPagerAdapter);
					firstRun = false;
				}
				// Reattaches the adapter when the pager has none, for example a new pager inflated
				// by onCreateView after firstRun was already cleared.
				if (mViewPager.getAdapter() != mPagerAdapter) {
					mViewPager.setAdapter(mPagerAdapter);
				}

				// Bind the circle indicator to the adapter
				cpi = (CirclePageIndicator) mRoot.findViewById(R.id.circle_indicator);
				// Starting the indicator at scrollPos keeps its dot in step with the page the
				// auto-advance last saw.
				cpi.setViewPager(mViewPager, scrollPos);
				cpi.setSnap(true);
				cpi.setRadius(5);
				// Page events are received through the indicator after it is bound to the pager.
				cpi.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrollStateChanged(int arg0) {
						// Only the dragging state counts as moving, so settling and idle both let
						// auto-advance resume once the finger lifts.
						if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {
							isPagerMoving = true;
						}else{
							isPagerMoving = false;
						}

					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageSelected(int arg0) {
						// The next tick advances from this page.
						scrollPos = arg0;
					}

				});
				// Each response replaces the adapter's data, even though only the first one is
				// cached.
				mPagerAdapter.setHeroResponse(response);
				mPagerAdapter.notifyDataSetChanged();
				cpi.bringToFront();
				cpi.requestFocus();
			}
		}
	};
	/**
	 * The first lookbook response object becomes the container that every later page is appended
	 * to.
	 */
	volatile LookbookResponse lookbookResponse;
	private CirclePageIndicator cpi;
	public boolean isPreHC;
	ResponseHandler<LookbookResponse> lookbookResponseHandler = new ResponseHandler<LookbookResponse>() {

		@Override
		public void onResponse(LookbookResponse response) {
			// The first page is cached whole; its count is not checked, so only an appended page
			// with count 0 ends paging.
			if (lookbookResponse == null) {
				lookbookResponse = response;
			} else {
				// Appending into this same list also updates the "all" grid, because GridAdapter()
				// holds a reference to it; notifyDataSetChanged then shows the new items.
				lookbookResponse.items.addAll(response.items);
				if (response.count == 0) {
					lookbookHasMore = false;
				}
			}
			if (getActivity() != null) {
				// HONEYCOMB is API 11, the same threshold as isPreHC, so the buttons chosen here
				// match the bar layout chosen in onCreateView.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					// Listeners are set again on every page response; each setOnClickListener call
					// replaces the previous one.
					for (int i = 0; i < buttonIds.length; i++) {
						Button filterButton = (Button) mRoot.findViewById(buttonIds[i]);
						filterButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
								Log.i(TAG, "201. filterButton.onClick()");
								resetButtonTextColors(v);
							}
						});
					}
					// Reapplies the tab stored in the activity so the grid is rebuilt with the
					// enlarged list; this call also clears isFetching. For example, index 2
					// presses blog, which filters blog items from every page loaded so far.
					resetButtonTextColors(mRoot
							.findViewById(buttonIds[((HomeActivity) getActivity()).lookbookPageIndex]));
				} else {
					for (int i = 0; i < buttonIdsPreHC.length; i++) {
						Button filterButton = (Button) mRoot.findViewById(buttonIdsPreHC[i]);
						filterButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
								Log.i(TAG, "215. filterButton.onClick()");
								resetButtonTextColorsPreHC(v);

							}
						});
					}
					resetButtonTextColorsPreHC(mRoot
							.findViewById(buttonIdsPreHC[((HomeActivity) getActivity()).lookbookPageIndex]));
				}
			}
			// Posted so the scroll happens after layout, once the pager and grid heights are
			// known.
			mObservableScrollView.post(new Runnable() {
				public void run() {
					if ((HomeActivity) getActivity() != null) {
						// Coming from a notification, the view scrolls to just below the pager,
						// that offset is stored, and the flag is cleared so this happens only
						// once.
						if (((HomeActivity) getActivity()).fromNotification) {
							scrollViewY = mViewPager.getHeight();
							mObservableScrollView.smoothScrollTo(0, scrollViewY);
							((HomeActivity) getActivity()).fromNotification = false;
						} else {
							// Otherwise the saved offset is restored, so the view stays in place
							// as pages are appended.
							mObservableScrollView.smoothScrollTo(0, scrollViewY);
						}
					}
				}
			});
		}
	};
	/**
	 * Root view inflated in onCreateView; every view lookup in this class goes through it or
	 * through stickyBar.
	 */
	View mRoot;

	public HomeFragment() {

	}

	/**
	 * True only until the first lookbook response is cached; it does not check the item count.
	 */
	public boolean isLookbookListEmpty() {
		return lookbookResponse == null;
	}
	public boolean isHeroListEmpty() {
		return heroResponse == null;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root gets no layout params from the container.
		mRoot = inflater.inflate(R.layout.frag_home, null);
		// The push prompt is shown only to users who are not guests.
		if (!((HomeActivity) getActivity()).getApp().isGuest()) {
			((HomeActivity) getActivity()).showPushPopup();
		}
		mObservableScrollView = (ObservableScrollView) mRoot
				.findViewById(R.id.scroll_view);
		mObservableScrollView.setCallbacks(this);
		mViewPager = (ViewPager) mRoot.findViewById(R.id.pager_top);

		// API 11 (Honeycomb) is the cut-off between the sticky, translated bar and the fixed bar
		// layout.
		isPreHC = (Build.VERSION.SDK_INT < 11);

		// From API 11 up, the placeholder reserves the bar's slot in the scroll content, and a
		// global layout listener reruns onScrollChanged after every layout so the bar is placed
		// correctly before any scroll.
		if (!isPreHC) {
			stickyBar = (RelativeLayout) mRoot
					.findViewById(R.id.top_bar_content_home);

			mPlaceholderView = mRoot.findViewById(R.id.placeholder);
			mObservableScrollView.getViewTreeObserver()
					.addOnGlobalLayoutListener(
							new ViewTreeObserver.OnGlobalLayoutListener() {
								@Override
								public void onGlobalLayout() {
									onScrollChanged();
								}
							});
			mRoot.findViewById(R.id.placeholder).setVisibility(View.VISIBLE);
			mRoot.findViewById(R.id.top_bar_content_home).setVisibility(View.VISIBLE);
			Utils.doFonts(mRoot.findViewById(R.id.top_bar_content_home),
					HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path));
			mRoot.findViewById(R.id.top_bar_content_home_pre_hc)
					.setVisibility(View.GONE);
		} else {
			stickyBar = (RelativeLayout) mRoot
					.findViewById(R.id.top_bar_content_home_pre_hc);
			Utils.doFonts(
					mRoot.findViewById(R.id.top_bar_content_home_pre_hc),
					HelperTextUtils.getTypeface(getActivity(),
							Global.FONT.TIGHT.path));
			stickyBar.setVisibility(View.VISIBLE);
			mObservableScrollView.getViewTreeObserver()
			.addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							onScrollChanged();
						}
					});
			mRoot.findViewById(R.id.placeholder).setVisibility(View.GONE);
			mRoot.findViewById(R.id.top_bar_content_home).setVisibility(View.GONE);
		}
		trackEvent(FFAnalyticsOptions.PROP.HOME.name, null, AnalyticsOptions.OmniType.PROP,
				FFAnalyticsOptions.PROP.HOME.prop, FFAnalyticsOptions.PROP.HOME.name, null);
		// Needs the activity's window manager, so it runs after inflation while the fragment is
		// attached.
		trimScrollView();
		return mRoot;

	}

	/**
	 * Sets the scroll view height to the display height minus 320 px; for example, a 1920 px
	 * display gives 1600.
	 */
	public void trimScrollView() {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();

		int height;
		// Display.getSize exists from API 13; older versions use the deprecated getHeight.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
			display.getSize(size);
			height = size.y;
		} else {
			height = display.getHeight(); // deprecated
		}
		// leave room for the top bar
		ViewGroup.LayoutParams lp = mObservableScrollView.getLayoutParams();
		lp.height = (height - 320);
		mObservableScrollView.setLayoutParams(lp);
	}

	/**
	 * Sends the member number and user token; success goes to heroHandler and errors to the
	 * activity's default listener.
	 */
	public void getHeroCallAndResponse() {
		((FFApplication) ((HomeActivity) getActivity()).getApp()).getHeroResponse(
				getActivity(), ((HomeActivity) getActivity()).getApp().getRewardsMemberNumber(), heroHandler,
				((HomeActivity) getActivity()).getApp().getUserToken(), ((HomeActivity) getActivity())
						.defaultErrorListener);
	}

	/**
	 * The page number is sent as a string and post-incremented: the first call sends "1" and
	 * leaves pageCount at 2. The other string argument is passed as "100".
	 */
	public void getLookbookCallAndResponse() {

		// Only one lookbook request is in flight at a time. isFetching is cleared in
		// resetButtonTextColors, which runs from the response handler, or by the error listener.
		if (!isFetching) {
			isFetching = true;
			((FFApplication) ((HomeActivity) getActivity()).getApp()).lookbook(getActivity(),
					lookbookResponseHandler, ((HomeActivity) getActivity()).getApp()
							.getRewardsMemberNumber(), "100", "" + (pageCount++),
					new DefaultErrorListener(getActivity()) {
						// The error shows as the activity's listener shows it, and the next
						// scroll to the bottom asks for the failed page again.
						@Override
						public void onErrorResponse(VolleyError error) {
							isFetching = false;
							// Undoes the post-increment, so a failed request for page 3 leaves
							// pageCount at 3 again.
							pageCount--;
							super.onErrorResponse(error);
						}
					});
		}

	}

	/**
	 * Clicks the tab button so the same listener runs as for a user tap; tabIndex must be 0 to 4.
	 * Listeners are attached in lookbookResponseHandler, so the click has an effect only after a
	 * lookbook response has arrived.
	 */
	public void navigateToTab(int tabIndex) {
		if (isPreHC) {
			((Button) mRoot.findViewById(buttonIdsPreHC[tabIndex])).performClick();
		} else {
			((Button) mRoot.findViewById(buttonIds[tabIndex])).performClick();
		}
		// The pager height is 0 before layout, which would scroll to the top instead.
		scrollViewY = mViewPager.getHeight();
		mObservableScrollView.smoothScrollTo(0, scrollViewY);
	}

	/**
	 * Pre-API 11 counterpart of resetButtonTextColors: it rebuilds the grid for the tab whose
	 * button is v, writes lookbookPageIndex and clears isFetching. If v matches no button, the
	 * grid is left as it was.
	 */
	public void resetButtonTextColorsPreHC(View v) {

		// reset filter bar
		// remove filter bar and reset buttons
		if (mRoot.findViewById(R.id.buttons_pre_hc).getVisibility() == View.INVISIBLE) {
			mRoot.findViewById(R.id.buttons_pre_hc).setVisibility(View.VISIBLE);
			mRoot.findViewById(R.id.filter_layout_pre_hc).setVisibility(View.INVISIBLE);
		}

		// reset all button text colors to red
		Button allButton = (Button) stickyBar.findViewById(R.id.home_button_all_pre_hc);
		Button blogButton = (Button) stickyBar.findViewById(R.id.home_button_blog_pre_hc);
		Button trendButton = (Button) stickyBar.findViewById(R.id.home_button_trends_pre_hc);
		Button heroButton = (Button) stickyBar.findViewById(R.id.home_button_ugc_pre_hc);

		allButton.setTextColor(getActivity().getResources().getColor(R.color.red_ff));
		blogButton.setTextColor(getActivity().getResources().getColor(R.color.red_ff));
		trendButton.setTextColor(getActivity().getResources().getColor(R.color.red_ff));
		heroButton.setTextColor(getActivity().getResources().getColor(R.color.red_ff));

		ExpandableHeightGridView l = (ExpandableHeightGridView) mRoot.findViewById(R.id.home_grid);
		// display filtered list
		if (v.getId() == buttonIdsPreHC[0]) { // all pressed

			((HomeActivity) getActivity()).lookbookPageIndex = 0;

			if (gridAdapter == null) {
				gridAdapter = new GridAdapter();
				l.setAdapter(gridAdapter);
			} else {
				if (tabClicked) {
					gridAdapter = new GridAdapter();
					l.setAdapter(gridAdapter);
					tabClicked = false;
				} else {
					if (((HomeActivity) getActivity()).setLookbookViewOnReturn) {
						gridAdapter = new GridAdapter();
						l.setAdapter(gridAdapter);
						((HomeActivity) getActivity()).setLookbookViewOnReturn = false;
					} else {
						gridAdapter.notifyDataSetChanged();
					}

				}
			}

		} else if (v.getId() == buttonIdsPreHC[1]) { // trend pressed

			// Filtered tabs copy matching items into a new list, so items appended later show up
			// only when this branch runs again, as lookbookResponseHandler does.
			setupFilterBarPreHC("TRENDS");

			((HomeActivity) getActivity()).lookbookPageIndex = 1;
			ArrayList<LookbookItem> list = getTrendItems();

			gridAdapter = new GridAdapter(list);
			l.setAdapter(gridAdapter);
			gridAdapter.notifyDataSetChanged();
			tabClicked = true;

		} else if ((v.getId() == buttonIdsPreHC[2])) { // blog pressed

			setupFilterBarPreHC("BLOG");

			((HomeActivity) getActivity()).lookbookPageIndex = 2;
			ArrayList<LookbookItem> list = getBlogItems();

			gridAdapter = new GridAdapter(list);
			l.setAdapter(gridAdapter);
			gridAdapter.notifyDataSetChanged();

			tabClicked = true;

		} else if ((v.getId() == buttonIdsPreHC[3])) { // ugc pressed

			setupFilterBarPreHC(getString(R.string.home_ff));

			((HomeActivity) getActivity()).lookbookPageIndex = 3;
			ArrayList<LookbookItem> list = getUGCItems();

			gridAdapter = new GridAdapter(list);
			l.setAdapter(gridAdapter);
			gridAdapter.notifyDataSetChanged();

			tabClicked = true;

		} else if ((v.getId() == buttonIdsPreHC[4])) { // stylezine pressed

			setupFilterBarPreHC("STYLEZINE");

			((HomeActivity) getActivity()).lookbookPageIndex = 4;
			ArrayList<LookbookItem> list = getStylezineItems();

			gridAdapter = new GridAdapter(list);
			l.setAdapter(gridAdapter);
			gridAdapter.notifyDataSetChanged();
			tabClicked = true;

		}

		// expand gridview
		l.setExpanded(true);
		// Clearing the flag here is how a completed lookbook response ends a fetch.
		isFetching = false;

	}

	/**
	 * Replaces the tab buttons with a titled filter bar whose button returns to the "all" tab.
	 */
	private void setupFilterBarPreHC(String title) {
		// set buttons invisible and set up filterbar
		mRoot.findViewById(R.id.buttons_pre_hc).setVisibility(View.INVISIBLE);
		// set button visibility and text and value
		RelativeLayout filterLayout = (RelativeLayout) mRoot.findViewById(R.id.filter_layout_pre_hc);
		filterLayout.setVisibility(View.VISIBLE);

		TextView filterTitle = (TextView) mRoot.findViewById(R.id.filter_title_pre_hc);
		filterTitle.setText(title);

		RelativeLayout filterButton = (RelativeLayout) filterLayout
				.findViewById(R.id.filter_button_container_pre_hc);
		filterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.i(TAG, "filterButton.onClick()");
				resetButtonTextColorsPreHC(mRoot.findViewById(buttonIdsPreHC[0]));

			}
		});

	}

	/**
	 * API 11+ version: it recolors the tab buttons, rebuilds the grid for the tab whose button is
	 * v, records lookbookPageIndex, sends an engagement event for each filtered tab and clears
	 * isFetching. If v matches no button, only those side effects happen.
	 */
	public void resetButtonTextColors(View v) {

		// reset filter bar
		// remove filter bar and reset buttons
		if (stickyBar.findViewById(R.id.buttons).getVisibility() == View.INVISIBLE) {
			stickyBar.findViewById(R.id.buttons).setVisibility(View.VISIBLE);
			stickyBar.findViewById(R.id.filter_layout).setVisibility(View.INVISIBLE);
		}

		// reset all button text colors to red
		Button allButton = (Button) stickyBar.findViewById(R.id.home_button_all);
		Button blogButton = (Button) stickyBar.findViewById(R.id.home_button_blog);
		Button trendButton = (Button) stickyBar.findViewById(R.id.home_button_trends);
		Button heroButton = (Button) stickyBar.findViewById(R.id.home_button_ugc);

		allButton.setTextColor(getActivity().getResources().getColor(R.color.red_ff));
		blogButton.setTextColor(getActivity().getResources().getColor(R.color.red_ff));
		trendButton.setTextColor(getActivity().getResources().getColor(R.color.red_ff));
		heroButton.setTextColor(getActivity().getResources().getColor(R.color.red_ff));
		ExpandableHeightGridView l = (ExpandableHeightGridView) mRoot.findViewById(R.id.home_grid);
		// display filtered list
		if (v.getId() == buttonIds[0]) { // all pressed

			((HomeActivity) getActivity()).lookbookPageIndex = 0;

			if (gridAdapter == null) {
				gridAdapter = new GridAdapter();
				l.setAdapter(gridAdapter);
			} else {
				if (tabClicked) {
					gridAdapter = new GridAdapter();
					l.setAdapter(gridAdapter);
					tabClicked = false;
				} else {
					if (((HomeActivity) getActivity()).setLookbookViewOnReturn) {
						gridAdapter = new GridAdapter();
						l.setAdapter(gridAdapter);
						((HomeActivity) getActivity()).setLookbookViewOnReturn = false;
					} else {
						gridAdapter.notifyDataSetChanged();
					}

				}
			}

		} else if (v.getId() == buttonIds[1]) { // trend pressed

			// Like the other filtered branches, this builds a fresh adapter on a new list and sets
			// tabClicked, which halts bottom-of-list paging in onScrollChanged.
			setupFilterBar("TRENDS");
			Apptentive
					.engage((HomeActivity) getActivity(), "LB_TRENDS");
			((HomeActivity) getActivity()).lookbookPageIndex = 1;
			ArrayList<LookbookItem> list = getTrendItems();

			gridAdapter = new GridAdapter(list);
			l.setAdapter(gridAdapter);
			gridAdapter.notifyDataSetChanged();
			tabClicked = true;

		} else if ((v.getId() == buttonIds[2])) { // blog pressed

			setupFilterBar("BLOG");
			Apptentive.engage((HomeActivity) getActivity(), "LB_BLOG");
			((HomeActivity) getActivity()).lookbookPageIndex = 2;
			ArrayList<LookbookItem> list = getBlogItems();

			gridAdapter = new GridAdapter(list);
			l.setAdapter(gridAdapter);
			gridAdapter.notifyDataSetChanged();

			tabClicked = true;

		} else if ((v.getId() == buttonIds[3])) { // ugc pressed
			Apptentive.engage((HomeActivity) getActivity(),
					"LB_SELDEVIK");
			setupFilterBar(getString(R.string.home_ff));

			((HomeActivity) getActivity()).lookbookPageIndex = 3;
			ArrayList<LookbookItem> list = getUGCItems();

			gridAdapter = new GridAdapter(list);
			l.setAdapter(gridAdapter);
			gridAdapter.notifyDataSetChanged();

			tabClicked = true;

		} else if ((v.getId() == buttonIds[4])) { // stylezine pressed
			Apptentive.engage((HomeActivity) getActivity(), "LB_LOOKBOOK");
			String stz = getResources().getString(R.string.home_stylezine);
			setupFilterBar(stz);

			((HomeActivity) getActivity()).lookbookPageIndex = 4;
			ArrayList<LookbookItem> list = getStylezineItems();

			gridAdapter = new GridAdapter(list);
			l.setAdapter(gridAdapter);
			gridAdapter.notifyDataSetChanged();
			tabClicked = true;

		}

		// expand gridview
		l.setExpanded(true);
		isFetching = false;

	}

	/**
	 * Hides the tab buttons inside the sticky bar and shows the filter bar with the given title in
	 * their place.
	 */
	private void setupFilterBar(String title) {
		// set buttons invisible and set up filterbar
		stickyBar.findViewById(R.id.buttons).setVisibility(View.INVISIBLE);
		// set button visibility and text and value
		RelativeLayout filterLayout = (RelativeLayout) stickyBar.findViewById(R.id.filter_layout);
		filterLayout.setVisibility(View.VISIBLE);

		TextView filterTitle = (TextView) filterLayout.findViewById(R.id.filter_title);
		filterTitle.setText(title);

		RelativeLayout filterButton = (RelativeLayout) filterLayout
				.findViewById(R.id.filter_button_container);
		// Tapping the filter bar acts as pressing "all", which clears tabClicked and shows the tab
		// buttons again.
		filterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Log.i(TAG, "2) filterButton.onClick()");
				resetButtonTextColors(mRoot.findViewById(buttonIds[0]));

			}
		});

	}

	/**
	 * Requires a cached lookbook response. The match is case-sensitive and keeps both Product and
	 * Trend items.
	 */
	private ArrayList<LookbookItem> getTrendItems() {
		ArrayList<LookbookItem> newList = new ArrayList<LookbookItem>();
		for (LookbookItem item : lookbookResponse.items) {
			if (item.type.equals("Product") || item.type.equals("Trend")) {
				newList.add(item);
			}
		}
		return newList;
	}

	/**
	 * Keeps only items whose type is exactly "Blog".
	 */
	private ArrayList<LookbookItem> getBlogItems() {
		ArrayList<LookbookItem> newList = new ArrayList<LookbookItem>();
		for (LookbookItem item : lookbookResponse.items) {
			if (item.type.equals("Blog")) {
				newList.add(item);
			}
		}
		return newList;
	}

	/**
	 * Twitter and Instagram items together make up the ugc tab.
	 */
	private ArrayList<LookbookItem> getUGCItems() {
		ArrayList<LookbookItem> newList = new ArrayList<LookbookItem>();
		for (LookbookItem item : lookbookResponse.items) {
			if (item.type.equals("Twitter") || item.type.equals("Instagram")) {
				newList.add(item);
			}
		}
		return newList;
	}

	private ArrayList<LookbookItem> getStylezineItems() {
		ArrayList<LookbookItem> newList = new ArrayList<LookbookItem>();
		for (LookbookItem item : lookbookResponse.items) {
			// Only this filter ignores case.
			if (item.type.equalsIgnoreCase("Stylezine")) {
				newList.add(item);
			}
		}
		return newList;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first tick runs 8 s after resume; it is posted on the same thread, so isStopped is
		// false again before it runs.
		h.postDelayed(animateViewPager, 8000);
		isStopped = false;
		((HomeActivity) getActivity()).hideHomeTopBackButton();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The flag and removeCallbacks together stop the cycle, even for a tick already running.
		isStopped = true;
		if (h != null) {
			h.removeCallbacks(animateViewPager);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both requests run here because they cast getActivity() to HomeActivity, which needs the
		// fragment to be attached.
		getHeroCallAndResponse();
		getLookbookCallAndResponse();

		// Registered here and unregistered in onDestroyView.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
				new IntentFilter("deals_request_event"));

	}

	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
		super.onDestroyView();
	}

	/**
	 * Only logs the "message" extra of each broadcast.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String message = intent.getStringExtra("message");
			Log.d(TAG, "!!! Got message: " + message);
		}
	};

	/**
	 * Sticky Bar Scrolling Business
	 */
	@Override
	@SuppressLint("NewApi")
	public void onScrollChanged() {
		// A page is requested only when no filtered tab is shown, the scroll view reports
		// isBottom, and the last appended page was not empty; isFetching then keeps it to one
		// request at a time.
		if (!tabClicked && mObservableScrollView != null && mObservableScrollView.isBottom &&
				lookbookHasMore) {
			getLookbookCallAndResponse();
		}
		// Reposition the header bar -- it's normally anchored to the top of the
		// content,
		// but locks at the top of the screen on scroll

		// Honey comb+, do the fancy animation
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && mPlaceholderView != null &&
				mObservableScrollView != null && stickyBar != null) {

			// The bar follows the placeholder as it scrolls up and then sticks at the top. With
			// placeholder top 600: scrollY 250 gives 350, and scrollY 800 gives max(0, -200) = 0.
			transY = Math.max(0,	mPlaceholderView.getTop() - mObservableScrollView.getScrollY());

			stickyBar.setTranslationY(transY);
		}

	}

	/**
	 * Binds lookbook items to grid tiles, either from a filtered copy or from the shared
	 * accumulated list.
	 */
	private class GridAdapter extends BaseAdapter {
		ArrayList<?> list;
		Global.IMAGE_SIZE imageSize;

		public GridAdapter(ArrayList<?> list) {
			this.list = list;
			this.imageSize = ((HomeActivity) getActivity()).imageSize;
		}

		public GridAdapter() {
			// Shares the accumulated list by reference, so lookbookResponse must be non-null and
			// appended pages appear after notifyDataSetChanged.
			this.list = lookbookResponse.items;
			this.imageSize = ((HomeActivity) getActivity()).imageSize;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0.
			return 0;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TileHolder holder;
			// A new tile is inflated only when there is no view to recycle; its child views are
			// cached in a TileHolder tag.
			if (convertView == null) {

				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tiles_home,
						null);
				holder = new TileHolder();
				holder.defaultImage = (ImageView) convertView.findViewById(R.id.tile_image_default);
				holder.image = (TrimmableNetworkImageView) convertView
						.findViewById(R.id.tile_image);
				holder.headline = (TextView) convertView.findViewById(R.id.tile_headline);
				holder.headline.setTypeface(HelperTextUtils.getTypeface(getActivity(),
						Global.FONT.TIGHT.path));
				holder.description = (TextView) convertView.findViewById(R.id.tile_desc);
				holder.description.setTypeface(HelperTextUtils.getTypeface(getActivity(),
						Global.FONT.NORMAL.path));

				convertView.setTag(holder);
			} else {
				holder = (TileHolder) convertView.getTag();
			}

			final LookbookItem currentItem = (LookbookItem) list.get(position);

			// Items of other types are returned without binding or a click listener.
			if (!isKnownType(currentItem)) {
				return convertView;
			}
			// Uses the first image, picking the large or small URL by imageSize and capping the
			// width at thumbWidth; items without images show the default image instead.
			if (currentItem.images.count >= 1) {
				holder.image
						.setMaxDimensions(imageSize.thumbWidth, 0);
				holder.image
						.setImageUrl(
								((imageSize == Global.IMAGE_SIZE.LARGE) ?

								currentItem.images.items.get(0).largeURL : currentItem.images.items
										.get(0).smallURL),
										((FFApplication) ((HomeActivity) getActivity()).getApp()).imageLoader);
				holder.image.setVisibility(View.VISIBLE);
				holder.defaultImage.setVisibility(View.GONE);
			} else {
				holder.image.setVisibility(View.GONE);
				holder.defaultImage.setVisibility(View.VISIBLE);
			}
			// A Trend header must be non-empty to be used, while a Stylezine header only needs to
			// be non-null. Other types use the ugc label for Twitter or Instagram and the
			// uppercased type otherwise, so "Blog" shows "BLOG".
			if (currentItem.type.equalsIgnoreCase("Trend")) {
				if (currentItem.header != null && currentItem.header.length() > 0)
					holder.headline.setText(currentItem.header);
				else
					holder.headline.setText(currentItem.type.toUpperCase());
			} else if (currentItem.type.equalsIgnoreCase("Stylezine")) {
				if (currentItem.header != null)
					holder.headline.setText(currentItem.header);
				else
					holder.headline.setText(currentItem.type.toUpperCase());
			} else {
				holder.headline.setText((currentItem.type.equals("Twitter") || currentItem.type
						.equals("Instagram")) ? getString(R.string.home_ff)
						: currentItem.type.toUpperCase());
			}
			// Product, Trend and Blog show their title; other types show trimmed HTML text as
			// plain text followed by a newline and two spaces.
			if (currentItem.type.equals("Product") || currentItem.type.equals("Trend")
					|| currentItem.type.equals("Blog")) {
				holder.description.setText(currentItem.title);
			} else {
				holder.description.setText(Html.fromHtml(currentItem.text.trim()) + "\n  ");
			}
			// A new listener is set on each bind, so a recycled tile always opens its current
			// item.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// A Trend opens the product page; Blog, ugc and Stylezine items are stored on
					// the app and then open the ugc page. Each logs the tile type and icid, and
					// Product tiles have no branch here.
					if (currentItem.type.equals("Trend")) {
						((HomeActivity) getActivity()).showProductPage(currentItem);
						trackEvent(FFAnalyticsOptions.FlurryEvent.OPEN_LOOKBOOK_TILE.value,
								AnalyticsUtils.getFlurryMap(FFAnalyticsOptions.FlurryAttr.TYPE.value,
										FFAnalyticsOptions.FlurryType.TREND.value,
										FFAnalyticsOptions.FlurryAttr.ICID.value, currentItem.icid));
					} else if (currentItem.type.equals("Blog")) {
						((HomeActivity) getActivity()).getApp().setLookbookItem(currentItem);
						((HomeActivity) getActivity()).showUGCPage();
						trackEvent(FFAnalyticsOptions.FlurryEvent.OPEN_LOOKBOOK_TILE.value,
								AnalyticsUtils.getFlurryMap(FFAnalyticsOptions.FlurryAttr.TYPE.value,
										FFAnalyticsOptions.FlurryType.BLOG.value,
										FFAnalyticsOptions.FlurryAttr.ICID.value, currentItem.icid));
					} else if (currentItem.type.equals("Twitter")
							|| currentItem.type.equals("Instagram")) {
						((HomeActivity) getActivity()).getApp().setLookbookItem(currentItem);
						((HomeActivity) getActivity()).showUGCPage();
						trackEvent(FFAnalyticsOptions.FlurryEvent.OPEN_LOOKBOOK_TILE.value,
								AnalyticsUtils.getFlurryMap(FFAnalyticsOptions.FlurryAttr.TYPE.value,
										FFAnalyticsOptions.FlurryType.UGC.value,
										FFAnalyticsOptions.FlurryAttr.ICID.value, currentItem.icid));
					} else if (currentItem.type.equalsIgnoreCase("Stylezine")) {
						((HomeActivity) getActivity()).getApp().setLookbookItem(currentItem);
						((HomeActivity) getActivity()).showUGCPage();
						trackEvent(FFAnalyticsOptions.FlurryEvent.OPEN_LOOKBOOK_TILE.value,
								AnalyticsUtils.getFlurryMap(FFAnalyticsOptions.FlurryAttr.TYPE.value,
										FFAnalyticsOptions.FlurryType.STYLEZINE.value,
										FFAnalyticsOptions.FlurryAttr.ICID.value, currentItem.icid));
					}
				}
			});
			return convertView;
		}

		/**
		 * Case-insensitive, unlike the exact matches used by the filters and the click routing.
		 */
		private boolean isKnownType(LookbookItem lbItem) {
			if (lbItem.type.equalsIgnoreCase("Blog")) {
				return true;
			} else if (lbItem.type.equalsIgnoreCase("Instagram")) {
				return true;
			} else if (lbItem.type.equalsIgnoreCase("Product")) {
				return true;
			} else if (lbItem.type.equalsIgnoreCase("Stylezine")) {
				return true;
			} else if (lbItem.type.equalsIgnoreCase("Trend")) {
				return true;
			} else if (lbItem.type.equalsIgnoreCase("Twitter")) {
				return true;
			}
			return false;
		}

		private class TileHolder {
			public ImageView defaultImage;
			public TrimmableNetworkImageView image;
			public TextView headline;
			public TextView description;
		}

	}

	/**
	 * Scrolls to the very top, where the hero pager sits.
	 */
	public void scrollToDeals() {
		mObservableScrollView.smoothScrollTo(0, 0);
	}

	/**
	 * Scrolls to just below the pager; below API 11 it does nothing.
	 */
	public void scrollToLookbook() {
		if (!isPreHC) {
			mObservableScrollView.smoothScrollTo(0, mViewPager.getHeight());
		}

	}

}
