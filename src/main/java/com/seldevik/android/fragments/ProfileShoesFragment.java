/*
 * Shows the signed-in rewards member's purchase history as a paged list of shoes, eight items per
 * request. onResume asks the application for page 0, passing the member number and user token, and
 * orderHistoryHandler receives each reply. The first page builds HistoryPaginatedAdapter over
 * orderHistory, and later pages are appended to orderHistory.items. The adapter asks for further
 * pages when the list calls for them. The isFetching flag, set when a request is sent and cleared
 * in the handler, keeps a second page request from starting while one is pending. Tapping a row
 * either opens the item's mobile URL in the logged-in tab or offers a storefront search for it.
 */
package com.seldevik.android.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevik.android.FFApplication;
import com.seldevik.android.HomeActivity;
import com.seldevik.android.R;
import com.seldevik.android.api.DefaultErrorListener;
import com.seldevik.android.api.ResponseHandler;
import com.seldevik.android.api.response.OrderHistoryResponse;
import com.seldevik.android.models.OrderHistoryItem;
import com.seldevik.android.utils.FFAnalyticsOptions;
import com.seldevik.android.utils.Global;
import com.foound.widget.AmazingAdapter;
import com.foound.widget.AmazingListView;
import com.dorririx.android.analytics.AnalyticsOptions;
import com.dorririx.android.analytics.BaseTrackableFragment;
import com.dorririx.android.utils.DialogUtils;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Logger;
import com.dorririx.android.utils.Utils;
import com.dorririx.android.views.TrimmableNetworkImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ProfileShoesFragment extends BaseTrackableFragment {

	AmazingListView			listView;
	OrderHistoryResponse	orderHistory;
	LayoutInflater			mInflater;
	View					mRoot;
	HistoryPaginatedAdapter	historyAdapter;
	/**
	 * True from the moment onNextPageRequested sends a request until orderHistoryHandler handles
	 * the reply; while it is true, further page requests are dropped.
	 */
	public boolean			isFetching	= false;
	int						currentPage;
	OrderHistoryResponse	nextItems;
	/**
	 * Loaded in onResume. tight styles the root view and each row's brand, and normal styles the
	 * rest of each row; the adapter that uses them is only created in the response handler, after
	 * onResume has set them.
	 */
	Typeface				tight, normal;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;
		mRoot = mInflater.inflate(R.layout.frag_profile_shoes, null);
		trackEvent(FFAnalyticsOptions.PROP.SHOES.name, null, AnalyticsOptions.OmniType.PROP,
				FFAnalyticsOptions.PROP.SHOES.prop, FFAnalyticsOptions.PROP.SHOES.name, null);

		return mRoot;
	}

	@Override
	public void onResume() {
		// Each resume requests page "0" with a page size of "8". The result arrives in
		// orderHistoryHandler, and takes the place of the history already shown.
		super.onResume();
		// Clearing the adapter makes the next reply count as a first page, so it replaces
		// orderHistory and a new adapter is attached, instead of the reply being appended to the
		// old list.
		historyAdapter = null;

		((FFApplication) ((HomeActivity) getActivity()).getApp()).getOrderHistoryResponse(getActivity()
				.getApplicationContext(), orderHistoryHandler, ((HomeActivity) getActivity()).getApp()
				.getRewardsMemberNumber(), ((HomeActivity) getActivity()).getApp().getUserToken(), "8", "0",
				new DefaultErrorListener(getActivity()));

		tight = HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path);
		normal = HelperTextUtils.getTypeface(getActivity(), Global.FONT.NORMAL.path);
		Utils.doFonts(mRoot, tight);

	}

	ResponseHandler<OrderHistoryResponse>	orderHistoryHandler	= new ResponseHandler<OrderHistoryResponse>() {

																	@Override
																	public void onResponse(final OrderHistoryResponse response) {
																		// The reply can arrive after the fragment has left
																		// its activity; in that case it is dropped and
																		// nothing, isFetching included, is changed.
																		if (getActivity() != null) {
																			mRoot
																					.findViewById(
																							R.id.order_history_progress_spinner)
																					.setVisibility(View.GONE);
																			if (response.count > 0) {
																				mRoot.findViewById(R.id.empty_text)
																						.setVisibility(View.GONE);

																				// The first page's response object is kept, and later
																				// pages add only their items to it.
																				if (historyAdapter == null) {
																					orderHistory = response;
																				}
																				else {
																					orderHistory.items
																							.addAll(response.items);
																				}

																				// First page: build the adapter, give the list its
																				// loading row, and tell the adapter from isLastPage
																				// whether more pages exist. setInitialPage(0)
																				// matches the page "0" requested in onResume.
																				if (historyAdapter == null) {
																					historyAdapter = new HistoryPaginatedAdapter();
																					listView = (AmazingListView) mRoot
																							.findViewById(R.id.shoes_list);
																					listView
																							.setLoadingView(mInflater
																									.inflate(
																											R.layout.loading_row,
																											null));
																					listView
																							.setAdapter(historyAdapter);
																					if (response.isLastPage == false) {
																						historyAdapter
																								.notifyMayHaveMorePages();
																					}
																					else {
																						historyAdapter
																								.notifyNoMorePages();
																					}
																					historyAdapter.setInitialPage(0);
																				}
																				else {
																					// Later page: advance the adapter's page, relayout
																					// so the appended items show, and update whether
																					// more pages remain.
																					historyAdapter.nextPage();
																					listView.requestLayout();
																					if (response.isLastPage) {
																						historyAdapter
																								.notifyNoMorePages();
																					}
																					else {
																						historyAdapter
																								.notifyMayHaveMorePages();
																					}
																					isFetching = false;
																				}
																			}
																			else { // empty
																				// A reply with a count of zero hides the list and
																				// shows the empty-state text instead.
																				mRoot
																						.findViewById(R.id.shoes_list).setVisibility(
																								View.GONE);
																				mRoot.findViewById(R.id.empty_text)
																						.setVisibility(
																								View.VISIBLE);
																				((TextView) mRoot
																						.findViewById(R.id.empty_text))
																						.setText(
																								"NO PURCHASE HISTORY");
																			}

																			isFetching = false;
																		}
																	}

																};

	/**
	 * Exposes orderHistory.items as one flat list with no sections; the section methods below
	 * return fixed values and the header hooks do nothing.
	 */
	private class HistoryPaginatedAdapter extends AmazingAdapter {

		@Override
		public int getCount() {
			// Reads the shared orderHistory, so items that the handler appends are counted on the
			// next layout.
			return orderHistory.items.size();
		}

		@Override
		public Object getItem(int position) {
			return orderHistory.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Requests the given page with the same member number, token and page size of eight as
		 * onResume; the reply goes to orderHistoryHandler, which appends it. A call made while
		 * isFetching is true is dropped.
		 */
		@Override
		protected void onNextPageRequested(int page) {

			if (isFetching == false) {
				((FFApplication) ((HomeActivity) getActivity()).getApp()).getOrderHistoryResponse(
						ProfileShoesFragment.this.getActivity().getApplicationContext(), orderHistoryHandler,
						((HomeActivity) getActivity()).getApp().getRewardsMemberNumber(),
						((HomeActivity) getActivity()).getApp().getUserToken(), "8", Integer.toString(page),
						new DefaultErrorListener(getActivity()));
				isFetching = true;
			}
		}

		@Override
		protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
			// do nothing
		}

		@Override
		public View getAmazingView(final int position, View convertView, ViewGroup parent) {
			ShoeHolder s;

			// Rows are inflated once and their child views cached in a ShoeHolder stored as the
			// tag; recycled rows reuse the holder, so each bound value below is set again for the
			// new position.
			if (convertView == null) {

				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shoe, null);

				s = new ShoeHolder();

				Utils.doFonts(convertView, normal);

				s.netImage = (TrimmableNetworkImageView) convertView.findViewById(R.id.shoe_image);
				s.model = (TextView) convertView.findViewById(R.id.shoe_model);
				s.brand = (TextView) convertView.findViewById(R.id.shoe_brand);
				s.brand.setTypeface(tight);
				s.color = (TextView) convertView.findViewById(R.id.shoe_color);
				s.size = (TextView) convertView.findViewById(R.id.shoe_size);
				s.date = (TextView) convertView.findViewById(R.id.shoe_date);
				s.sku = (TextView) convertView.findViewById(R.id.shoe_sku);
				s.placeHolder = (ImageView) convertView.findViewById(R.id.shoe_placeholder);

				convertView.setTag(s);
			}
			else {
				s = (ShoeHolder) convertView.getTag();
			}

			s.brand.setText(orderHistory.items.get(position).brand);
			s.model.setText(orderHistory.items.get(position).style);
			s.color.setText(orderHistory.items.get(position).color);
			String size = orderHistory.items.get(position).size;
			// The color text is set, but its view is hidden.
			s.color.setVisibility(View.GONE);
			double newSizeFormatted;
			// The size's last character is treated as a suffix and the rest is parsed as a number.
			// For "10.5W" the number is 10.5 and the text is "Size: 10.5W", while "10W" gives
			// "Size: 10.0W" because the double prints with a decimal. A one-character size leaves
			// an empty number part, which maps to -1 and shows the unavailable text.
			String newSize = size.substring(0, size.length() - 1);

			if (newSize.length() > 0) {
				newSizeFormatted = Double.parseDouble(newSize);
			}
			else {
				newSizeFormatted = -1;
			}

			if (newSizeFormatted > 0) {
				s.size.setVisibility(View.VISIBLE);
				s.size.setText("Size: " + newSizeFormatted + size.charAt(size.length() - 1));
			}
			else {
				s.size.setText(R.string.size_unavailable);
			}

			// Without a product number the SKU view is made INVISIBLE, so it keeps its space in
			// the row.
			if (orderHistory.items.get(position).productNumber.length() > 0) {
				s.sku.setVisibility(View.VISIBLE);
				s.sku.setText("Item Number: " + orderHistory.items.get(position).productNumber);
			}
			else {
				s.sku.setVisibility(View.INVISIBLE);
			}
			String transactionDate = orderHistory.items.get(position).transactionDate;

			// Date and image are bound in one try, so a date that fails to format also skips the
			// image update, and the exception is only printed.
			try {

				String formattedDate = HelperTextUtils.getFormattedDateString(transactionDate, "yyyyMMdd",
						"MM/dd/yyyy");
				s.date.setText(formattedDate);

				// Shows the first image, taking its large or small URL to match the activity's
				// image size; a row with no images shows the placeholder instead.
				if (!orderHistory.items.get(position).images.items.isEmpty()) {
					s.placeHolder.setVisibility(View.GONE);
					s.netImage.setVisibility(View.VISIBLE);
					s.netImage.setMaxDimensions(((HomeActivity) getActivity()).imageSize.thumbWidth, 0);
					s
							.netImage
							.setImageUrl(
									((HomeActivity) getActivity()).imageSize == Global.IMAGE_SIZE.LARGE ? orderHistory.items
											.get(position).images.items.get(0).largeURL : orderHistory.items
											.get(position).images.items.get(0).smallURL, ((FFApplication) ((HomeActivity) ProfileShoesFragment.this
											.getActivity()).getApp()).imageLoader);
				}
				else {
					s.placeHolder.setVisibility(View.VISIBLE);
					s.netImage.setVisibility(View.GONE);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			// The listener captures position and reads the item when tapped. An active item with a
			// non-empty mobileURL opens that URL in the logged-in tab, and an active item without
			// one does nothing. Any other status shows a dialog and, on continue, opens a
			// storefront search for the item.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (orderHistory.items.get(position).status.equalsIgnoreCase("active")) {
						String redirectURL = orderHistory.items.get(position).mobileURL;
						if (redirectURL.length() > 0) {
							((LoggedInNavFragment) ((HomeActivity) getActivity()).bottomNavFragment)
									.switchNavBarToTab(Global.TAB_LOGGED_IN.TAG, redirectURL);
						}
					}
					else {
						DialogUtils.showDialog(getActivity(), R.string.default_dialog_title,
								R.string.product_unavailable_no_url, R.string.continue_text,
								new DialogUtils.DialogAction() {

									@Override
									public void execute() {
										// Builds the search URL from the brand and the first word
										// of the style, marks the activity with fromShoes, then
										// switches the logged-in tab to that URL.
										String terms = getHistorySearchTerms(orderHistory.items.get(position));
										String redirectURL = "http://www.storefront.example/Mobile/Results.aspx?N=0&Ntk=SearchInterface&leftsearch=1&Ntt="
												+ terms;
										((HomeActivity) getActivity()).fromShoes = true;
										((LoggedInNavFragment) ((HomeActivity) getActivity()).bottomNavFragment)
												.switchNavBarToTab(Global.TAB_LOGGED_IN.TAG, redirectURL);

									}

								}, R.string.cancel, null);
					}

				}
			});

			return convertView;
		}

		/**
		 * Builds "brand+word" from the brand and the first whitespace-separated word of the style,
		 * with the word URL-encoded as UTF-8. For brand "Acme" and style "Trail Runner Low" it
		 * returns "Acme+Trail". If encoding throws, the empty result is returned.
		 */
		private String getHistorySearchTerms(OrderHistoryItem orderItem) {

			String result = "";

			String[] productTitle = orderItem.style.split("\\s+");
			String orderTitle = productTitle[0];
			try {
				String orderLine = URLEncoder.encode(orderTitle, "UTF-8");

				result = orderItem.brand + "+" + orderLine;

			}
			catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Logger.debug("The search terms are: " + result);
			return result;
		}

		@Override
		public void configurePinnedHeader(View header, int position, int alpha) {
			// do nothing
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

		/**
		 * Caches a row's child views so recycled rows skip the findViewById lookups.
		 */
		private class ShoeHolder {
			public TrimmableNetworkImageView	netImage;
			public TextView						brand, model, color, size, date, sku;
			public ImageView					placeHolder;
		}

	}

}
