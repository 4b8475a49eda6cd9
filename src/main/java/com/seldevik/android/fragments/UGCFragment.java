/*
 * Shows one lookbook item, passed in directly or rebuilt from a saved favorite. Items of type
 * "Blog" or "Stylezine" appear in a JavaScript-enabled WebView whose URL is built and loaded in
 * onResume; any other item shows its description, tags and a network-loaded image. setUGCItem must
 * be called before onCreateView, since both lifecycle methods read currentUGCItem and its type
 * without a null check. Taps on the search and terms buttons are passed to the hosting
 * UGCActivity.
 */
package com.seldevik.android.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.seldevik.android.FFApplication;
import com.seldevik.android.R;
import com.seldevik.android.UGCActivity;
import com.seldevik.android.models.Favorite;
import com.seldevik.android.models.Image;
import com.seldevik.android.models.ImageItem;
import com.seldevik.android.models.LookbookItem;
import com.seldevik.android.utils.FFSimpleClient;
import com.seldevik.android.utils.Global;
import com.dorririx.android.analytics.BaseTrackableFragment;
import com.dorririx.android.utils.DialogUtils;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Logger;
import com.dorririx.android.utils.VolleyErrorCallback;
import com.dorririx.android.views.TrimmableNetworkImageView;

import java.util.ArrayList;

public class UGCFragment extends BaseTrackableFragment {

	private TrimmableNetworkImageView webImage;
	/**
	 * Must be set, with a non-null type, before the view is created.
	 */
	public LookbookItem currentUGCItem;
	private View mRoot;
	private WebView webView;
	private TextView desc;
	private TextView tagText;
	private TextView title;
	/**
	 * Set only by the Favorite overload of setUGCItem; when true, a failed image load raises a
	 * dialog in onResume.
	 */
	boolean fromFav = false;
	CookieManager cm;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.frag_ugc, null);

		desc = (TextView) mRoot.findViewById(R.id.description);
		tagText = (TextView) mRoot.findViewById(R.id.ugc_tags);
		title = (TextView) mRoot.findViewById(R.id.ugc_title);
		webImage = (TrimmableNetworkImageView) mRoot
				.findViewById(R.id.ugc_image);

		// "Blog" is matched case-sensitively and "Stylezine" ignoring case. The two branches
		// differ only in enableNavigation on the Stylezine client. onResume tests the types the
		// same way, so webView is assigned whenever it is used there.
		if (currentUGCItem.type.equals("Blog")) {
			cm = CookieManager.getInstance();
			FFSimpleClient client = new FFSimpleClient();
			client.setActivity(getActivity());

			webView = (WebView) mRoot.findViewById(R.id.ugc_webview);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
			webView.setWebViewClient(client);

			// Web items hide the bottom section, while the search and terms buttons are hidden
			// later in onResume.
			mRoot.findViewById(R.id.bottom_section).setVisibility(View.GONE);
		} else if (currentUGCItem.type.equalsIgnoreCase("Stylezine")) {

			cm = CookieManager.getInstance();
			FFSimpleClient client = new FFSimpleClient();
			client.enableNavigation();
			client.setActivity(getActivity());

			webView = (WebView) mRoot.findViewById(R.id.ugc_webview);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
			webView.setWebViewClient(client);

			mRoot.findViewById(R.id.bottom_section).setVisibility(View.GONE);
		} else {
			// Html.fromHtml renders markup in the item text rather than showing the tags
			// literally.
			desc.setText(Html.fromHtml(currentUGCItem.text));
			desc.setTypeface(HelperTextUtils.getTypeface(getActivity(),
					Global.FONT.TIGHT.path)); // this is the text description
												// on lookbook

			title.setTypeface(HelperTextUtils.getTypeface(getActivity(),
					Global.FONT.TIGHT.path));

			// A non-empty item title leads to the fixed home_ff string being shown; a null or
			// empty title leaves the layout's own text.
			if (currentUGCItem.title != null && currentUGCItem.title.length() > 0) {
				title.setText(getActivity().getString(R.string.home_ff));
			}

			// getTags must not return null, since isEmpty is called on it directly.
			if (!currentUGCItem.getTags().isEmpty()) { // puts in tags
				ArrayList<String> tagsList = currentUGCItem.getTags();
				String tags = "";
				// Joins tags with ", " and no trailing separator: ["a", "b", "c"] gives "a, b, c",
				// which fills the ugc_tags format string.
				for (int i = 0; i <= tagsList.size() - 1; i++) {
					if (i == tagsList.size() - 1) {
						tags += tagsList.get(i);
					} else {
						tags += tagsList.get(i) + ", ";
					}
				}
				tagText.setText(String.format(getActivity().getResources()
						.getString(R.string.ugc_tags), tags));

				tagText.setTypeface(HelperTextUtils.getTypeface(getActivity(),
						Global.FONT.TIGHT.path));
			} else {
				tagText.setVisibility(View.GONE);
			}
		}

		((Button) mRoot.findViewById(R.id.ugc_button_search))
				.setTypeface(HelperTextUtils.getTypeface(getActivity(),
						Global.FONT.TIGHT.path));
		((Button) mRoot.findViewById(R.id.ugc_button_search))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						doWebSearch();
					}
				});

		((Button) mRoot.findViewById(R.id.terms_conditions))
				.setTypeface(HelperTextUtils.getTypeface(getActivity(),
						Global.FONT.NORMAL.path));
		((Button) mRoot.findViewById(R.id.terms_conditions))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						((UGCActivity) getActivity()).showTerms();
					}
				});

		return mRoot;
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.debug("loads UGCFragment");

		// Uses the same type tests as onCreateView, which is what guarantees webView is non-null
		// in these two branches.
		if (currentUGCItem.type.equals("Blog")) {
			mRoot.findViewById(R.id.terms_conditions).setVisibility(View.GONE);
			mRoot.findViewById(R.id.ugc_button_search).setVisibility(View.GONE);

			// Loads only when the WebView has no URL yet, so resuming keeps the page the user
			// reached instead of reloading the start page.
			if (webView.getUrl() == null || webView.getUrl().equals("")) {

				// A base URL U with icid "abc" becomes U?partnerID=mobApp&icid=abc; with no icid
				// it is just U?partnerID=mobApp.
				String url = currentUGCItem.url + "?partnerID=mobApp";
				if (currentUGCItem.icid != null && currentUGCItem.icid.length() > 0) {
					url += "&"
							+ String.format("icid=%s",
									currentUGCItem.icid);
				}
				Logger.debug("Blog URL : " + url);
				webView.loadUrl(url);
			}
		} else if (currentUGCItem.type.equalsIgnoreCase("Stylezine")) {

			mRoot.findViewById(R.id.terms_conditions).setVisibility(View.GONE);
			mRoot.findViewById(R.id.ugc_button_search).setVisibility(View.GONE);

			if (webView.getUrl() == null || webView.getUrl().equals("")) {

				String url = currentUGCItem.url + "?partnerID=mobApp";
				if (currentUGCItem.icid != null && currentUGCItem.icid.length() > 0) {
					url += "&"
							+ String.format("icid=%s",
									currentUGCItem.icid);
				}
				Logger.debug("Stylezine URL : " + url);
				webView.loadUrl(url);
			}
		} else if (currentUGCItem.images.count > 0) {

			// if it comes from favorite page, check if the image is accurate
			if (fromFav) {
				// For favorites only, a failed image load opens a dialog whose continue action
				// clicks the favorite button on UGCActivity's topbar; cancel is given no action.
				webImage.setErrorCallback(new VolleyErrorCallback() {
					@Override
					public void onNull() {
						Logger.debug("Detects null from error callback");
					}

					@Override
					public void onError() {
						DialogUtils.showDialog(getActivity(),
								R.string.error_victory_title,
								R.string.error_victory_message,
								R.string.continue_text,
								new DialogUtils.DialogAction() {
									@Override
									public void execute() {
										((UGCActivity) getActivity()).topbar.favorite.performClick();
									}
								}, R.string.cancel, null);
					}
				});
			}

			// Shows the first image's large URL through the application's shared imageLoader,
			// which requires a UGCActivity host.
			webImage.setImageUrl(
					currentUGCItem.images.items.get(0).largeURL,
					((FFApplication) ((UGCActivity) getActivity()).getApp()).imageLoader);
			webImage.setVisibility(View.VISIBLE);
			webImage.invalidate();
			// INVISIBLE hides the WebView but keeps its space in the layout, unlike GONE.
			mRoot.findViewById(R.id.ugc_webview).setVisibility(View.INVISIBLE);
		} else {
			// With no images, the ugc_bitmap view is made visible in place of the network image.
			mRoot.findViewById(R.id.ugc_bitmap).setVisibility(View.VISIBLE);
		}
	}

	private void doWebSearch() {
		((UGCActivity) getActivity()).doSearch();
	}

	public void setUGCItem(LookbookItem item) { // passes along the lookbook
		// item to this fragment
		currentUGCItem = item;
	}

	/**
	 * Wraps a favorite as a LookbookItem with a single image (count 1) and an empty productNumber,
	 * so the favorite's type picks web or image display the same way as a direct item.
	 */
	public void setUGCItem(Favorite favorite) {
		fromFav = true;
		currentUGCItem = new LookbookItem();

		ArrayList<ImageItem> items = new ArrayList<ImageItem>();
		items.add(new ImageItem(favorite.thumbPath, favorite.imgPath));
		currentUGCItem.images = new Image(1, items);
		currentUGCItem.productNumber = "";
		currentUGCItem.tags = favorite.tags;
		currentUGCItem.text = favorite.description;
		currentUGCItem.title = favorite.headline;
		currentUGCItem.type = favorite.type;
		currentUGCItem.url = favorite.storeURL;
		currentUGCItem.icid = favorite.icid;
	}

}
