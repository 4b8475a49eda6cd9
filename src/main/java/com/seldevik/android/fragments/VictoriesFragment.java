/*
 * Shows the user's rewards screen: a points total with a progress bar toward the next reward, a
 * tab of rewards certificates, a tab of offers, and a Redeem panel that lists point rules.
 * onCreateView starts requests for the points balance, the redeem rules and the first offers page,
 * and onResume asks for the first certificates page. Each answer arrives in one of the
 * ResponseHandler fields, which merge the data into the fragment's fields and refresh the views.
 * The two paginated adapters request further pages through the same handlers and share the
 * isFetching flag, so only one page request runs at a time, while isPaused keeps tab counts from
 * changing while the fragment is away.
 */
package com.seldevik.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.seldevik.android.CertificateActivity;
import com.seldevik.android.FFApplication;
import com.seldevik.android.HomeActivity;
import com.seldevik.android.R;
import com.seldevik.android.api.DefaultErrorListener;
import com.seldevik.android.api.ResponseAction;
import com.seldevik.android.api.ResponseHandler;
import com.seldevik.android.api.response.CertificatesResponse;
import com.seldevik.android.api.response.OffersResponse;
import com.seldevik.android.api.response.PointsResponse;
import com.seldevik.android.api.response.RedeemPointsRuleResponse;
import com.seldevik.android.dialogs.RedeemDialog;
import com.seldevik.android.models.CertificateItem;
import com.seldevik.android.models.OfferItem;
import com.seldevik.android.utils.FFAnalyticsOptions;
import com.seldevik.android.utils.Global;
import com.foound.widget.AmazingAdapter;
import com.foound.widget.AmazingListView;
import com.google.gson.Gson;
import com.dorririx.android.analytics.AnalyticsOptions;
import com.dorririx.android.analytics.BaseTrackableFragment;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The fragment relies on being hosted by HomeActivity: its network calls, tab index and points
 * reads cast getActivity() to that class.
 */
public class VictoriesFragment extends BaseTrackableFragment {
	private View mRoot;
	private RelativeLayout headerBar;
	private AmazingListView listView;
	/**
	 * Certificates from all loaded pages, in arrival order; null until the first non-empty page
	 * arrives, and set back to null when switchAndUpdateCertificates restarts from page one. The
	 * certificate adapter reads its rows straight from this list.
	 */
	private ArrayList<CertificateItem> items;
	private OffersPaginatedAdapter offerAdapter;
	/**
	 * The first non-empty offers response is kept whole and later pages are appended to its items
	 * list, so the offers adapter sees one growing list.
	 */
	private OffersResponse offers;
	private Button redeemButton;
	private RedeemRulesAdapter rulesAdapter;
	private RedeemPointsRuleResponse rules;
	/**
	 * Balance that each redeem row compares against, kept as an int apart from the app's stored
	 * points.
	 */
	private int userBalance;
	private String dollarAmountNext; // The dollar value of your next points reward
	private String dollarAmountEarned; // The dollar value you've earned
	private CertificatePaginatedAdapter certificateAdapter;
	/**
	 * Dollar value of the highest rule whose points the balance covers, set by
	 * nextRewardAndPointsUntil; 0 when no rule is reached.
	 */
	private int totalRewards;
	private LayoutInflater mInflater;

	/**
	 * Runs after each points request, from onCreateView, from switchAndUpdateCertificates or from
	 * a redeem dialog's action. It compares the server balance with the app's saved balance and,
	 * when they differ, saves the new one, notifies HomeActivity and redraws the progress area and
	 * the redeem rows.
	 */
	ResponseHandler<PointsResponse> pointsHandler = new ResponseHandler<PointsResponse>() {
		
		@Override
		public void onResponse(PointsResponse response) {
			// The answer can arrive after the fragment has left its activity, and the casts below
			// need the activity, so the handler stops here.
			if(getActivity() == null) return;
			
			double rewardsPoints = ((HomeActivity)getActivity()).getApp().getUserPoints();
			// The stored balance and progress area are updated only when the server value differs.
			// The points text is refreshed either way. Before the redeem rules are in, the progress
			// area is left to pointsRule, which fills it from the saved balance.
			if (rewardsPoints != response.pointsBalance) {
				//if the points changed, update and save the user's points
				((HomeActivity)getActivity()).getApp().updatePointsAndSaveUser(response.pointsBalance);
				// Re-read from the app so the redeem rows compare against the value just saved.
				userBalance = ((HomeActivity)getActivity()).getApp().getUserPoints();
				//let the activity react to the new points balance
				((HomeActivity)getActivity()).checkAndUpdatePoints();
				
				if (rules != null) fillProgressContainer();
				if (rulesAdapter != null) rulesAdapter.notifyDataSetChanged();
			}
			// Read back from the app rather than from the response, so the label shows the saved
			// balance whichever branch ran.
			rewardsPoints = ((HomeActivity)getActivity()).getApp().getUserPoints();
			setPointsText(rewardsPoints);
			
		}
	};
	
	//Get the offers for the Offers tab
	ResponseHandler<OffersResponse> offersHandler = new ResponseHandler<OffersResponse>() {
		@Override
		public void onResponse(OffersResponse response) {
			// Each non-empty page adds to offers; an empty page either ends paging or, when no
			// offers were ever received, hides the Offers tab.
			if(getActivity() == null) return;
			
			if (response.count > 0) {
				if (offers == null) {
					offers = response;
				} else {
					offers.items.addAll(response.items);
				}
				// if it is the first time creating the adapter for the list
				if(offerAdapter == null) {
					// First page: the adapter is created once and the list reference is refreshed
					// from the layout.
					offerAdapter = new OffersPaginatedAdapter();
					listView = (AmazingListView) mRoot.findViewById(R.id.third_party_offers_list);
					// The certificates tab is red while it is selected, so the offers adapter goes
					// onto the shared list only when another tab is showing; otherwise
					// resetButtonTextColors attaches it when the Offers tab is tapped.
					if (((Button) headerBar.findViewById(R.id.victories_button_certificates)).getCurrentTextColor()
							!= getActivity().getResources().getColor(R.color.red_ff)) {
						listView.setAdapter(offerAdapter);
					}
					if (response.count > 0) {
						offerAdapter.notifyMayHaveMorePages();
					} else {
						offerAdapter.notifyNoMorePages();
					}
					// Page counting starts at 1, matching the "1" page argument of the first
					// offers request in onCreateView.
					offerAdapter.setInitialPage(1);
				} else {
					// Later pages only advance the adapter's page counter; their rows are already
					// in offers.items.
					offerAdapter.nextPage();
					// update the ListView without losing the users position
					listView.requestLayout();
					if (response.count <= 0) {
						offerAdapter.notifyNoMorePages();
					} else {
						offerAdapter.notifyMayHaveMorePages();
					}
					isFetching = false;
				}
				// Offer counts accumulate into totalOfferCount across pages; a page that arrives
				// while paused is not counted.
				if (!isPaused) {
					findTotalOffers(response);
					Button offerTab = (Button) mRoot.findViewById(R.id.victories_button_offers);
					offerTab.setText(getActivity().getString(R.string.victories_tab_offers,
							Integer.toString(totalOfferCount)));
				}
				
			} else {
				if(offerAdapter != null) offerAdapter.notifyNoMorePages();
				// Hide the Offers tab if no offers have been received at all
				if(offers == null) {
					((Button) headerBar.findViewById(R.id.victories_button_offers)).setVisibility(View.GONE);
					// Wires all three tab buttons to resetButtonTextColors and swaps the spinner
					// for the reward content, the same setup certificatesHandler performs, so the
					// screen is usable whichever answer comes first.
					for (int i = 0; i < buttonIds.length; i++) {
						((Button) mRoot.findViewById(buttonIds[i])).setOnClickListener(new View.OnClickListener() {
		
							@Override
							public void onClick(View v) {
								resetButtonTextColors(v);
							}
						});
					}
					if(mRoot.findViewById(R.id.victories_progress_spinner) != null
							&& mRoot.findViewById(R.id.victories_reward_area_content) != null) {
						mRoot.findViewById(R.id.victories_progress_spinner).setVisibility(View.GONE);
						mRoot.findViewById(R.id.victories_reward_area_content).setVisibility(View.VISIBLE);
					}
				}
			}
			// Cleared on every successful path so the offers adapter can request another page;
			// failed requests are cleared by pageErrorListener instead.
			isFetching = false;
		}
	};

	//responsehandler for initializing the victories certificates and gearing up the certificates adapter
	//+ corresponding list view
	ResponseHandler<CertificatesResponse> certificatesHandler = new ResponseHandler<CertificatesResponse>() {

		@Override
		public void onResponse(CertificatesResponse response) {
			if(getActivity() == null) return;

			// A non-empty page is merged into items and into the tab count; an empty page still
			// finishes the screen setup so that the spinner is removed.
			if (response.count > 0) {
				// if items is null or empty, it will store the response in itself.
				if (items == null || items.size() == 0) {
					// After switchAndUpdateCertificates sets items to null, the first page
					// replaces it here instead of being appended.
					items = response.items;
				} else {
					items.addAll(response.items);
				}
				// totalCertCount is a running sum over pages; it is zeroed only by
				// switchAndUpdateCertificates before page one is fetched again.
				if (!isPaused) {
					findTotalUnusedCert(response);
					Button certificateTab = (Button)mRoot.findViewById(R.id.victories_button_certificates);
					certificateTab.setText(getActivity().getString(R.string.victories_tab_certificates, 
							Integer.toString(totalCertCount)));
				}
				// if it is the first time creating the adapter for the list
				if (certificateAdapter == null) {

					certificateAdapter = new CertificatePaginatedAdapter();
					listView.setAdapter(certificateAdapter);
					certificateAdapter.setInitialPage(1);
					// Setting a click listener replaces any earlier one, so from here the Redeem
					// button toggles its panel through resetButtonTextColors instead of the
					// listener set in onCreateView.
					for (int i = 0; i < buttonIds.length; i++) {
						((Button) mRoot.findViewById(buttonIds[i])).setOnClickListener(new View.OnClickListener() {
	
							@Override
							public void onClick(View v) {
								resetButtonTextColors(v);
							}
						});
					}
					
					// Selects the tab stored in HomeActivity.victoriesPageIndex, used as an index
					// into buttonIds; onPause sets it back to 0, the certificates tab.
					resetButtonTextColors(mRoot.findViewById(buttonIds[((HomeActivity)getActivity()).victoriesPageIndex]));
					
					if(mRoot.findViewById(R.id.victories_progress_spinner) != null
							&& mRoot.findViewById(R.id.victories_reward_area_content) != null) {
						mRoot.findViewById(R.id.victories_progress_spinner).setVisibility(View.GONE);
						mRoot.findViewById(R.id.victories_reward_area_content).setVisibility(View.VISIBLE);
					}

					// isLastCertPage makes getCertificates skip any further page requests.
					if (!response.isLastPage) {
						certificateAdapter.notifyMayHaveMorePages();
						isLastCertPage = false;
					} else {
						certificateAdapter.notifyNoMorePages();
						isLastCertPage = true;
					}
					
				} else {
					// if the adapter already exists
					if (certPage == 1) {
						// certPage is 1 again only after switchAndUpdateCertificates, so the
						// adapter's page count restarts instead of advancing.
						certificateAdapter.setInitialPage(1);
					} else {
						certificateAdapter.nextPage();
					}
					// update the listview without 
					// losing the users position
					listView.requestLayout();
					if (response.isLastPage) {
						certificateAdapter.notifyNoMorePages();
					} else {
						certificateAdapter.notifyMayHaveMorePages();

					}
					isFetching = false;
				}
			} else {
				// No certificates: the same tab wiring and spinner swap as the first-page path, so
				// the certificates tab can show its empty text.
				for (int i = 0; i < buttonIds.length; i++) {
					((Button) mRoot.findViewById(buttonIds[i])).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							resetButtonTextColors(v);
						}
					});
				}
				
				resetButtonTextColors(mRoot.findViewById(buttonIds[((HomeActivity)getActivity()).victoriesPageIndex]));
				
				if(mRoot.findViewById(R.id.victories_progress_spinner) != null
						&& mRoot.findViewById(R.id.victories_reward_area_content) != null) {
					mRoot.findViewById(R.id.victories_progress_spinner).setVisibility(View.GONE);
					mRoot.findViewById(R.id.victories_reward_area_content).setVisibility(View.VISIBLE);
				}
				
				if (!isPaused) {
					findTotalUnusedCert(response);
					
					Button certificateTab = (Button)mRoot.findViewById(R.id.victories_button_certificates);
					certificateTab.setText(getActivity().getString(R.string.victories_tab_certificates,
							Integer.toString(totalCertCount)));
				}

			}
			isFetching = false;
		}

	};

	/**
	 * Receives the redeem rules, which both fillProgressContainer and RedeemRulesAdapter need.
	 */
	ResponseHandler<RedeemPointsRuleResponse> pointsRule = new ResponseHandler<RedeemPointsRuleResponse>() {

		@Override
		public void onResponse(RedeemPointsRuleResponse response) {
			// Stored before the activity check, so the rules are kept even when the views cannot
			// be updated now.
			rules = response;
			if(getActivity() == null) return;

			// Draws the progress area from the saved balance, since pointsHandler skips this step
			// while rules is still null.
			fillProgressContainer();
			rulesAdapter = new RedeemRulesAdapter();
			// A redeem panel opened before the rules came in shows them now
			((ListView) mRoot.findViewById(R.id.redeem_list)).setAdapter(rulesAdapter);
		}
	};

	/**
	 * pointsUntilNext holds a negative gap after nextRewardAndPointsUntil and is turned positive
	 * by setProgressBarValues; fillProgressContainer reads it only after both have run.
	 */
	private int pointsUntilNext = 0, pointAmountNext=0;
	// this array is for the onClickHandler, it is used to loop through the buttons 
	// to set the color of all to the unclicked color except for the clicked one
	public int buttonIds[] = new int[] { 
		R.id.victories_button_certificates, 
		R.id.victories_button_offers,
		R.id.victories_button_redeem};

	/**
	 * Tab counts; every counted response page adds to them.
	 */
	private int totalCertCount = 0;
	private int totalOfferCount = 0;
	/**
	 * Progress bar width in pixels, computed by setProgressBarValues and applied by
	 * fillProgressContainer.
	 */
	private float roundedProgress = 0f;
	public boolean firstRun = true;
	/**
	 * Set while a page request is in flight; read by both paginated adapters and cleared by the
	 * handlers and by pageErrorListener.
	 */
	public boolean isFetching = false;
	/**
	 * Certificates page to request next; taken from the adapter's page number or reset to 1.
	 */
	private int certPage = 1;
	private boolean isLastCertPage = false;
	private boolean isPaused = false; //tells whether we've navigated away;
									  //checked by the network callbacks
									  //before they update the tab labels

	private void findTotalOffers(OffersResponse offers) {
		// Counts only items of type "Offer"; items of type "Reward" are shown in the list but not
		// counted.
		for (OfferItem item : offers.items) {
			if (item.type.equals("Offer")) {
				totalOfferCount++;
				
			}
		}
	}

	private void findTotalUnusedCert(CertificatesResponse certs) {
		for (CertificateItem item : certs.items) {
			// Status "Use" or "use" marks a certificate that can still be used; only these are
			// counted for the certificates tab.
			if (item.status.equals("Use") || item.status.equals("use")) {
				totalCertCount++;
				
			}
		}
	}

	private void fillProgressContainer() {
		// Order matters: nextRewardAndPointsUntil sets the earned and next amounts and a negative
		// pointsUntilNext, setProgressBarValues turns that gap positive and computes the width,
		// and the text below reads both results.
		nextRewardAndPointsUntil(((HomeActivity)getActivity()).getApp().getUserPoints());
		setProgressBarValues();
		int pointsEarned;
		
		if(dollarAmountEarned != null) {
			// dollarAmountEarned holds a dollar amount as a string, so this is the earned reward
			// in dollars, not points; null means no rule is reached yet.
			pointsEarned = Integer.valueOf(dollarAmountEarned);
		} else {
			pointsEarned = 0;
		}
		
		int untilNext;
		if(pointAmountNext > 0) {
			untilNext = pointAmountNext - ((FFApplication)getActivity().getApplication()).getUserPoints();
		} else {
			untilNext = pointsUntilNext;
		}
		
		// Three cases by earned dollars: none yet shows the none text and the gap; 75 or more
		// shows the full text; anything between shows the earned amount and the gap to the next
		// rule. Example: earned 10 with next 25 shows totalRewards 10 and the points still needed
		// toward 25.
		if (pointsEarned == 0) {
			((TextView) mRoot.findViewById(R.id.victories_next_reward)).setText(getActivity().getString(R.string.victories_points_none));
			((TextView) mRoot.findViewById(R.id.victories_points_until)).setText(
					getActivity().getString(R.string.victories_points_until, untilNext, dollarAmountNext));
		} else if (pointsEarned >= 75) {
			((TextView) mRoot.findViewById(R.id.victories_next_reward)).setText(getActivity().getString(R.string.victories_next_reward,
					totalRewards));
			((TextView) mRoot.findViewById(R.id.victories_points_until)).setText(R.string.victories_points_full);
		} else {
			((TextView) mRoot.findViewById(R.id.victories_next_reward)).setText(getActivity().getString(R.string.victories_next_reward,
					totalRewards));
			((TextView) mRoot.findViewById(R.id.victories_points_until)).setText(getActivity().getString(
					R.string.victories_points_until, untilNext, dollarAmountNext));
		}
		ImageView progressBar = (ImageView) mRoot.findViewById(R.id.victories_progress);
		// Only the layout params width is changed; the new width takes effect on the next layout
		// pass.
		progressBar.getLayoutParams().width = Math.round(roundedProgress);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		// Inflated without a parent, so no container's layout parameters are applied to the root.
		mRoot = mInflater.inflate(R.layout.frag_victories, null);
		// Seeds the balance the redeem rows compare against before the points request returns.
		userBalance = ((HomeActivity)getActivity()).getApp().getUserPoints();
		((FFApplication)((HomeActivity)getActivity()).getApp()).getPointsResponse(
				getActivity().getApplicationContext(), ((HomeActivity)getActivity()).getApp().getRewardsMemberNumber(), 
				pointsHandler, ((HomeActivity)getActivity()).getApp().getUserToken(), ((HomeActivity)getActivity()).defaultErrorListener);
		
		headerBar = (RelativeLayout) mRoot.findViewById(R.id.tab_bar_victories);
		listView = (AmazingListView) mRoot.findViewById(R.id.third_party_offers_list);
		((Button) mRoot.findViewById(R.id.victories_button_certificates)).setText("YOUR REWARDS CERTIFICATES");
		((Button) mRoot.findViewById(R.id.victories_button_offers)).setText("OTHER OFFERS FOR YOU");
		redeemButton = (Button) mRoot.findViewById(R.id.victories_button_redeem);
		// Toggles between the main view and the Redeem panel by hiding one set of containers and
		// showing the other; the reward area's visibility tells which one is open.
		redeemButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mRoot.findViewById(R.id.victories_reward_area).getVisibility() == View.GONE) {
					mRoot.findViewById(R.id.tab_bar_victories).setVisibility(View.VISIBLE);
					mRoot.findViewById(R.id.victories_reward_area).setVisibility(View.VISIBLE);
					mRoot.findViewById(R.id.victories_offer_victories_container).setVisibility(View.VISIBLE);
					mRoot.findViewById(R.id.victories_redeem_container).setVisibility(View.GONE);
					((Button) mRoot.findViewById(R.id.victories_button_redeem)).setText(R.string.victories_redeem);
				} else {
					mRoot.findViewById(R.id.tab_bar_victories).setVisibility(View.GONE);
					mRoot.findViewById(R.id.victories_reward_area).setVisibility(View.GONE);
					mRoot.findViewById(R.id.victories_offer_victories_container).setVisibility(View.GONE);
					mRoot.findViewById(R.id.victories_redeem_container).setVisibility(View.VISIBLE);
					((ListView) mRoot.findViewById(R.id.redeem_list)).setAdapter(rulesAdapter);
					((Button) mRoot.findViewById(R.id.victories_button_redeem)).setText(R.string.victories_back);
				}

			}
		});

		((FFApplication)((HomeActivity)getActivity()).getApp()).redeemPointsRule(pointsRule,
				((HomeActivity)getActivity()).defaultErrorListener);
		((FFApplication)((HomeActivity)getActivity()).getApp()).getOffersResponse(
				getActivity().getApplicationContext(), offersHandler,
				((HomeActivity)getActivity()).getApp().getRewardsMemberNumber(),
				((HomeActivity)getActivity()).getApp().getUserToken(), "8", "1",
				((HomeActivity)getActivity()).defaultErrorListener);

		trackEvent(FFAnalyticsOptions.PROP.VICTORIES.name, 
				null, AnalyticsOptions.OmniType.PROP, FFAnalyticsOptions.PROP.VICTORIES.prop,
				FFAnalyticsOptions.PROP.VICTORIES.name, null);
		
		// Certificates are not requested here; onResume asks for them on the first run, after the
		// fonts are applied.
		return mRoot;
	}

	public void resetButtonTextColors(View v) {
		// Called from the tab buttons and, with a chosen tab, from certificatesHandler; v must be
		// one of the buttonIds views.
		if(getActivity() == null) return;
		
		((Button) headerBar.findViewById(R.id.victories_button_certificates))
				.setTextColor(getActivity().getResources().getColor(R.color.blue_divider));
		((Button) headerBar.findViewById(R.id.victories_button_offers))
				.setTextColor(getActivity().getResources().getColor(R.color.blue_divider));
		// The Redeem button keeps its own color; only the two list tabs are highlighted.
		if (v.getId() != buttonIds[2]) {
			((Button) v).setTextColor(getActivity().getResources().getColor(R.color.red_ff));
		}

		// The certificates and offers tabs share one list view and swap adapters on it.
		if (v.getId() == buttonIds[0]) {
			if(items != null && items.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				listView.setAdapter(certificateAdapter);
				mRoot.findViewById(R.id.empty_text).setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.GONE);
				TextView emptyText = (TextView) mRoot.findViewById(R.id.empty_text);
				Utils.doFonts(emptyText, HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path));
				emptyText.setText("YOU DO NOT HAVE ANY CERTIFICATES");
				emptyText.setVisibility(View.VISIBLE);
			}
		} else if (v.getId() == buttonIds[1]) {
			mRoot.findViewById(R.id.empty_text).setVisibility(View.GONE);
			// With no offers the list keeps whatever adapter and visibility it had.
			if(offers != null && offers.items.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				listView.setAdapter(offerAdapter);
			}
		} else if (v.getId() == buttonIds[2]) {
			// Same toggle as the Redeem listener in onCreateView, reached here through the tab
			// handlers.
			if(mRoot.findViewById(R.id.victories_reward_area).getVisibility() == View.GONE) {
				mRoot.findViewById(R.id.tab_bar_victories).setVisibility(View.VISIBLE);
				mRoot.findViewById(R.id.victories_reward_area).setVisibility(View.VISIBLE);
				mRoot.findViewById(R.id.victories_offer_victories_container).setVisibility(View.VISIBLE);
				mRoot.findViewById(R.id.victories_redeem_container).setVisibility(View.GONE);
				((Button) mRoot.findViewById(R.id.victories_button_redeem)).setText(R.string.victories_redeem);
			} else {
				mRoot.findViewById(R.id.tab_bar_victories).setVisibility(View.GONE);
				mRoot.findViewById(R.id.victories_reward_area).setVisibility(View.GONE);
				mRoot.findViewById(R.id.victories_offer_victories_container).setVisibility(View.GONE);
				mRoot.findViewById(R.id.victories_redeem_container).setVisibility(View.VISIBLE);
				((ListView) mRoot.findViewById(R.id.redeem_list)).setAdapter(rulesAdapter);
				((Button) mRoot.findViewById(R.id.victories_button_redeem)).setText(R.string.victories_back);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		isPaused = false;
		//Check for the first load of the fragment
		if (firstRun) {
			// Fonts are applied once, on the first resume, together with the first certificates
			// request; later resumes only refresh the welcome and points text.
			Utils.doFonts(mRoot.findViewById(R.id.top_area), HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path));
			Utils.doFonts(mRoot.findViewById(R.id.victories_reward_area), HelperTextUtils.getTypeface(getActivity(),Global.FONT.TIGHT.path));
			Utils.doFonts(mRoot.findViewById(R.id.victories_redeem_container), HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path));
			Utils.doFonts(mRoot.findViewById(R.id.tab_bar_victories), HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path));
			// true: fetch only if no certificates are loaded yet.
			getCertificates(true);
			firstRun = false;
		}
		// The name is upper-cased, so getFirstName must return a non-null value here.
		String name = ((HomeActivity)getActivity()).getApp().getFirstName();
		((TextView) mRoot.findViewById(R.id.victories_welcome)).setText(getActivity().getString(R.string.victories_welcome, name.toUpperCase()));
		double userPoints = ((HomeActivity)getActivity()).getApp().getUserPoints();
		setPointsText(userPoints);
	}
	
	public void setPointsText(double points) {
		// Groups thousands: 12345.0 formats as "12,345". Balances above 9999 use the short string,
		// the rest the normal one.
		DecimalFormat formatter = new DecimalFormat("#,###");
		if(points > 9999) {
			((TextView) mRoot.findViewById(R.id.victories_points)).setText(getString(R.string.victories_points_short, formatter.format(points)));
		} else {
			((TextView) mRoot.findViewById(R.id.victories_points)).setText(getActivity().getString(R.string.victories_points, formatter.format(points)));
		}
	}

	public void getCertificates(boolean onlyIfNull) {
		if(getActivity()==null) return;
		
		// Skipped once the last page is known; with onlyIfNull true it also needs items to be
		// null, so a resume after loading sends nothing. The page number is passed as a string.
		if (!isLastCertPage && (onlyIfNull == false || items == null)) {
			((FFApplication)((HomeActivity)getActivity()).getApp()).getCertificatesResponse(
					getActivity().getApplicationContext(), 
					certificatesHandler,
					((HomeActivity)getActivity()).getApp().getRewardsMemberNumber(),
					((HomeActivity)getActivity()).getApp().getUserToken(), "8",
							
					certPage + "", pageErrorListener());
		}
	}

	/** Shows the error as the activity's listener does, and lets the list ask for a page again. */
	private DefaultErrorListener pageErrorListener() {
		// Each call builds a new listener bound to the current activity.
		return new DefaultErrorListener(getActivity()) {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Clears isFetching first so the adapter can ask for the failed page again.
				isFetching = false;
				super.onErrorResponse(error);
			}
		};
	}

	// Finds the reward already earned for the given balance and the points
	// still needed to reach the next reward level.
	private void nextRewardAndPointsUntil(int pointsBalance) {
		// Starts from no reward earned; dollarAmountNext is only overwritten when a rule above the
		// balance is found.
		dollarAmountEarned = null;
		totalRewards = 0;
		boolean foundReward = false;
		int rulesCount = 0;
		int tempRunningBalance = pointsBalance;
		// tempRunningBalance is the pointsBalance minus the points of the
		// currently iterated rule; a negative value gives the points until
		// the next reward.
		while (!foundReward) {
			// Rules are walked in list order until one exceeds the balance. Example with rules
			// 500/5, 1000/10, 2000/25 and a balance of 1200: the remainders 700 and 200 leave
			// earned at 10, then 1200 - 2000 = -800 sets next to 25 and pointsUntilNext to -800.
			tempRunningBalance = pointsBalance - rules.items.get(rulesCount).points;
			if (tempRunningBalance < 0) {
				
				dollarAmountNext = Integer.toString(rules.items.get(rulesCount).dollar);
				pointsUntilNext = (tempRunningBalance);
				foundReward = true;
			} else {
				//if the pointBalance is exactly the same as the amount for the currently iterated set
				//the dollarAmountEarned will be for the current set, but on the next iteration
				//the tempRunningBalance will be negative and satisfy the first if block giving us the 
				//reward for the next set, whereas the negative amount will give us the additional points
				//needed for another reward 
				dollarAmountEarned = Integer.toString(rules.items.get(rulesCount).dollar);
				totalRewards = rules.items.get(rulesCount).dollar;
				pointsUntilNext = (tempRunningBalance);
			}
			// The loop also ends at the last rule, so a balance above every rule finishes with a
			// positive remainder.
			if(rulesCount >= rules.items.size()-1) {
				foundReward = true;
			} else {
				rulesCount++;
			}
		}
		/* Balance is above every reward level, so there is no next reward */
		if(tempRunningBalance > 0) {
			// Example: a balance of 2500 against the same rules leaves 500 after the 2000 rule, so
			// earned is 25 and there is no next amount. A balance exactly equal to the top rule
			// leaves 0 and skips this reset.
			dollarAmountNext = null;
			pointsUntilNext = 0;
		}
	}

	private void setProgressBarValues() {
		ImageView progressBackground = (ImageView) mRoot.findViewById(R.id.victories_progress_bg);
		// getWidth is 0 before the background has been laid out, which gives a zero-width bar.
		int progressBGWidth = progressBackground.getWidth();
		float percent;
		
		if(pointAmountNext > 0) {
			int pointsLeftToGet = pointAmountNext-((FFApplication)getActivity().getApplication()).getUserPoints();
			int nextPointValue = pointsLeftToGet+((FFApplication)getActivity().getApplication()).getUserPoints();
			
			percent = ((float) pointsLeftToGet / (float) nextPointValue);
			percent = 1 - percent; //to give us the percentage of the progress bar that
								   //should be filled since we gave the percent not filled
		} else {
			// Turns the negative gap from nextRewardAndPointsUntil into the points still needed;
			// fillProgressContainer reads this positive value afterwards.
			if (pointsUntilNext < 0) {
				pointsUntilNext *= -1;
			}
			int pointsLeftToGet;
			int nextPointValue;
			// A zero gap means no next reward, so 0/1 gives a full bar and avoids dividing by
			// zero.
			if (pointsUntilNext == 0) {
				pointsLeftToGet = 0;
				nextPointValue = 1;
			} else {
				pointsLeftToGet = pointsUntilNext;
				nextPointValue = pointsLeftToGet+((FFApplication)getActivity().getApplication()).getUserPoints();
			}
			
			// Fraction still missing of the next rule's points. Example: 800 needed with a balance
			// of 1200 gives 800 / 2000 = 0.4, so 0.6 of the bar is filled; on a 300-pixel
			// background that is 180.
			percent = ((float) pointsLeftToGet / (float) nextPointValue);
			percent = 1 - percent; //to give us the percentage of the progress bar that
								   //should be filled since we gave the percent not filled
		}
		

		float progress = progressBGWidth * percent;
		roundedProgress = Math.round(progress);
	}

	public void switchAndUpdateCertificates() {
		// Runs only while the Redeem panel is open: it returns to the main view and reloads the
		// certificates from page one. isFetching is set before the request so the adapter cannot
		// start a second page load meanwhile.
		if(mRoot.findViewById(R.id.victories_reward_area).getVisibility() == View.GONE) {
			mRoot.findViewById(R.id.tab_bar_victories).setVisibility(View.VISIBLE);
			mRoot.findViewById(R.id.victories_reward_area).setVisibility(View.VISIBLE);
			mRoot.findViewById(R.id.victories_offer_victories_container).setVisibility(View.VISIBLE);
			mRoot.findViewById(R.id.victories_redeem_container).setVisibility(View.GONE);
			((Button) mRoot.findViewById(R.id.victories_button_redeem)).setText("REDEEM");
			//always reset to first page.
			items = null;
			// All paging state is reset together; getCertificates(false) then fetches regardless
			// of whether items was loaded.
			certPage = 1;
			isLastCertPage = false;
			totalCertCount = 0;
			isFetching = true;
			getCertificates(false);
		}
		//refresh the points balance
		((FFApplication)((HomeActivity)getActivity()).getApp()).getPointsResponse(
				getActivity().getApplicationContext(), ((HomeActivity)getActivity()).getApp().getRewardsMemberNumber(), 
				pointsHandler, ((HomeActivity)getActivity()).getApp().getUserToken(), ((HomeActivity)getActivity()).defaultErrorListener);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the handlers from changing tab counts while the fragment is away.
		isPaused = true;
		// Resetting the index makes the next certificates setup select the certificates tab.
		if(getActivity() instanceof HomeActivity) {
			((HomeActivity)getActivity()).victoriesPageIndex = 0;
		}
	}
	
	private class RedeemRulesAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Uses the count sent by the server rather than the size of rules.items.
			return rules == null ? 0 : rules.count;
		}

		@Override
		public Object getItem(int position) {
			return rules == null ? null : rules.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		private class RulesHolder {
			public TextView amount;
			public TextView description;
			public Button redeem;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			RulesHolder r;
			// Holder reuse: a new row stores its views in the tag, a recycled row reads them back.
			if(convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_redeem_points, null);
				r = new RulesHolder();
				r.amount = (TextView)convertView.findViewById(R.id.redeem_amount);
				r.description = (TextView)convertView.findViewById(R.id.redeem_description);
				r.redeem = (Button)convertView.findViewById(R.id.button_redeem);
				convertView.setTag(r);
			} else {
				r = (RulesHolder) convertView.getTag();
			}
			r.redeem.setText("REDEEM");
			r.amount.setText(String.format(getActivity().getString(R.string.victories_redeem_value), Integer.toString(rules.items.get(position).dollar)));
			int redeemAmount = rules.items.get(position).points;
			// userBalance is read in onCreateView and again when the points answer changes the
			// balance; the rows take it when the Redeem panel opens. Example: balance 400 against
			// a 500-point rule shows "100" more needed and disables the button.
			int difference = userBalance - redeemAmount;
			
			if(difference < 0) {
				difference *= -1;
				r.description.setText(getString(R.string.victories_redeem_next, HelperTextUtils.formatNumber(difference, "#,###")));
				r.redeem.setEnabled(false);
			} else {
				// Affordable rules get an active button whose click opens RedeemDialog with that
				// rule's points and dollars.
				r.redeem.setEnabled(true);
				r.description.setText(" ");

				r.redeem.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// When the dialog runs its action, the error argument is ignored and the
						// points are fetched again, so pointsHandler redraws the balance, progress
						// and rows.
						FragmentTransaction ft = ((HomeActivity)getActivity()).getSupportFragmentManager().beginTransaction();
						RedeemDialog dialog = RedeemDialog.newInstance(rules.items.get(position).points, rules.items.get(position).dollar);
						dialog.setResponse(new ResponseAction() {
							
							@Override
							public void execute(VolleyError error) {
								((FFApplication)((HomeActivity)getActivity()).getApp()).getPointsResponse(
										getActivity().getApplicationContext(), ((HomeActivity)getActivity()).getApp().getRewardsMemberNumber(),
										pointsHandler, ((HomeActivity)getActivity()).getApp().getUserToken(), 
										((HomeActivity)getActivity()).defaultErrorListener);
							}
						});
						dialog.show(ft, "dialog_redeem");
					}
				});
			}
			
			// Fonts are reapplied on every bind, recycled rows included, and the amount gets the
			// heavy face.
			Utils.doFonts(convertView, HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path));
			r.amount.setTypeface(HelperTextUtils.getTypeface(getActivity(), Global.FONT.HEAVY.path));
			return convertView;
		}

	}

	private class CertificatePaginatedAdapter extends AmazingAdapter {

		public int getCount() {
			// Rows come straight from items, which certificatesHandler fills page by page.
			return items == null ? 0 : items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		protected void onNextPageRequested(int page) {
			// isFetching blocks a second request for a page while one is in flight. The response
			// handler or the page error listener clears it.
			if (!isFetching) {
				// certPage is set before the call because getCertificates sends it as the page to
				// load.
				certPage = page;
				isFetching = true;
				getCertificates(false);		
			}
		}

		@Override
		protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
		}

		@Override
		public View getAmazingView(final int position, View convertView, ViewGroup parent) {
			View v;
			if (convertView == null) {
				v = LayoutInflater.from(getActivity()).inflate(R.layout.item_certificate, null);
			} else {
				v = convertView;
			}
			
			Utils.doFonts(v, HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path));

			// The amount shows the certificate's value; the button starts as "USE" before the
			// status sets its final text.
			final CertificateItem currentItem = (CertificateItem) getItem(position);
			((TextView) v.findViewById(R.id.redeem_amount)).setText(
					getString(R.string.victories_redeem_value, currentItem.getValue()+""));
			((TextView) v.findViewById(R.id.redeem_amount)).setTypeface(HelperTextUtils.getTypeface(getActivity(), Global.FONT.HEAVY.path));
			((Button)v.findViewById(R.id.button_redeem)).setText("USE");
			String status = currentItem.status;
			try {
				// The expiry date is converted from yyyyMMdd to MM/dd/yyyy; a parse failure jumps
				// to the catch, leaving only the amount and button text set.
				String formattedDate = HelperTextUtils.getFormattedDateString(currentItem.expirationDate, "yyyyMMdd", "MM/dd/yyyy");
				// Status picks the row state: Use shows the expiry and an active button, while
				// Used and Expired hide the description and disable the button.
				if (status.equals("Use")) {
					((TextView) v.findViewById(R.id.redeem_description)).setVisibility(View.VISIBLE);
					((TextView) v.findViewById(R.id.redeem_description)).setText( String.format(
							getActivity().getString(R.string.victories_redeem_expires), formattedDate));
					
					((Button)v.findViewById(R.id.button_redeem)).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// open the certificate screen with the certificate passed as JSON
							Gson gson = new Gson();
							// The whole certificate is passed to CertificateActivity as JSON under
							// the "certificate_json" extra.
							String jsonString = gson.toJson(currentItem, CertificateItem.class);
							Intent i = new Intent(getActivity(), CertificateActivity.class);
							i.putExtra("certificate_json", jsonString);
							// Started through the activity, so the result is delivered to the
							// activity's onActivityResult, not to this fragment's.
							getActivity().startActivityForResult(i, 2815);
						}
					});
					((Button)v.findViewById(R.id.button_redeem)).setEnabled(true);
					((Button)v.findViewById(R.id.button_redeem)).setText(R.string.use);
				} else if(status.equals("Used")) {
					((TextView) v.findViewById(R.id.redeem_description)).setVisibility(View.INVISIBLE);
					((Button)v.findViewById(R.id.button_redeem)).setText(R.string.used);
					((Button)v.findViewById(R.id.button_redeem)).setEnabled(false);
				} else if(status.equals("Expired")) {
					((TextView) v.findViewById(R.id.redeem_description)).setVisibility(View.INVISIBLE);
					((Button)v.findViewById(R.id.button_redeem)).setText(R.string.expired);
					((Button)v.findViewById(R.id.button_redeem)).setEnabled(false);
				} 
				
			} catch (Exception e) {
				// Errors are only logged; the view is returned as far as it was filled.
				e.printStackTrace();
			}

			return v;
		}

		@Override
		public void configurePinnedHeader(View header, int position, int alpha) {
		}

		@Override
		public int getPositionForSection(int section) {
			return 0;
		}

		@Override
		public int getSectionForPosition(int position) {
			return 0;
		}

		@Override
		public Object[] getSections() {
			return null;
		}

	}

	private class OffersPaginatedAdapter extends AmazingAdapter {

		@Override
		protected void onNextPageRequested(int page) {
			// Unlike the certificates adapter, the page number goes straight into the request;
			// isFetching is set after the request call returns.
			if (!isFetching) {
				((FFApplication)((HomeActivity)getActivity()).getApp()).getOffersResponse(
						getActivity().getApplicationContext(),
						offersHandler,
						((HomeActivity)getActivity()).getApp().getRewardsMemberNumber(),
						((HomeActivity)getActivity()).getApp().getUserToken(), "8", page + "",
						pageErrorListener());
				isFetching = true;
			}
		}

		@Override
		protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
		}

		@Override
		public View getAmazingView(int position, View convertView, ViewGroup parent) {
			// No row recycling: each call inflates a new layout chosen by the item type, either a
			// reward row or a third-party offer row.
			View v = null;
			final OfferItem offerItem = (OfferItem) getItem(position);
			// Reward rows show the value and the raw expiration string; Offer rows format the date
			// and open the offer through HomeActivity.showOffer.
			if (offerItem.type.equals("Reward")) {
				v = LayoutInflater.from(getActivity()).inflate(R.layout.item_redeem_points, null);
				Utils.doFonts(v, HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path));
				((TextView) v.findViewById(R.id.redeem_amount)).setText(String.format(
						getActivity().getString(R.string.victories_redeem_value), offerItem.value));
				((TextView) v.findViewById(R.id.redeem_description)).setText(String.format(
						getActivity().getString(R.string.victories_redeem_expires),	offerItem.expirationDate));
			} else if (offerItem.type.equals("Offer")) {
				v = LayoutInflater.from(getActivity()).inflate(R.layout.item_third_party_offer, null);
				Utils.doFonts(v, HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path));
				((TextView) v.findViewById(R.id.offer_title)).setText(offerItem.text);
				((Button) v.findViewById(R.id.button_view_offer)).setText("VIEW");
				try {
					String formattedDate = HelperTextUtils.getFormattedDateString(offerItem.expirationDate,"yyyyMMdd", "MM/dd/yyyy");
					((TextView) v.findViewById(R.id.offer_expire)).setText(getString(R.string.victories_redeem_expires, formattedDate));
				} catch (Exception e) {
					e.printStackTrace();
				}

				((Button) v.findViewById(R.id.button_view_offer)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						((HomeActivity) getActivity()).showOffer(offerItem);
					}
				});
			}
			return v;
		}

		public int getCount() {
			// Reads offers.items directly; the adapter is created only after offers has been set
			// by the first non-empty page.
			return offers.items.size();
		}

		public Object getItem(int position) {
			return offers.items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public void configurePinnedHeader(View header, int position, int alpha) {

		}

		@Override
		public int getPositionForSection(int section) {
			return 0;
		}

		@Override
		public int getSectionForPosition(int position) {
			return 0;
		}

		@Override
		public Object[] getSections() {
			return null;
		}
	}

}
