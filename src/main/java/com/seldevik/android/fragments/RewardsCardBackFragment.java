/*
 * Back face of the rewards card. onResume wires three buttons: one flips back to the front through
 * HomeActivity, one loads the rewards terms into a web view inside the layout, and the close
 * button hides that web view when termsShowing is true or hides the whole card otherwise. Members
 * whose membershipType is "REGL" get the normal overlay image and the back-of-card details text.
 */
package com.seldevik.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevik.android.HomeActivity;
import com.seldevik.android.R;
import com.seldevik.android.models.User;
import com.seldevik.android.utils.FFSimpleClient;
import com.seldevik.android.utils.Global;
import com.dorririx.android.analytics.BaseTrackableFragment;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Utils;

public class RewardsCardBackFragment extends BaseTrackableFragment
{
	/**
	 * Set when the terms web view is shown and cleared by hideTerms; it decides what the close
	 * button does.
	 */
	public boolean termsShowing = false;
	private View   mRoot = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		mRoot = inflater.inflate(R.layout.rewards_card_back, null);
		return mRoot;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		mRoot.findViewById(R.id.rewards_button_card).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) 
			{
				((HomeActivity) getActivity()).flipRewardsCard();
			}
		});
		
		mRoot.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) 
			{
				if(termsShowing)
				{
					hideTerms();
				}
				else
				{
					((HomeActivity) getActivity()).hideRewardsCard();
				}
			}
		});
		
		mRoot.findViewById(R.id.rewards_button_terms).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// The web view is set up again on every tap, then loaded and made visible;
				// termsShowing then makes the next close tap hide the terms rather than the card.
				WebView wv = (WebView) mRoot.findViewById(R.id.rewards_card_webview);
				FFSimpleClient client = new FFSimpleClient();
				client.disableNavigation();
				
				wv.getSettings().setJavaScriptEnabled(true);
				wv.getSettings().setPluginState(WebSettings.PluginState.ON);
				wv.setWebViewClient(client);
				wv.loadUrl("https://www.storefront.example/mobile/MobileContentPage.aspx?shoprecord=terms_of_use&partnerID=mobApp#rewards-terms");
				wv.setVisibility(View.VISIBLE);
				
				termsShowing = true;
			}
		});
		
		Utils.doFonts(mRoot, HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path));

		// if normal membership type
				User user = ((HomeActivity) getActivity()).getApp().getCurrentUser();
				if(user.membershipType.equals("REGL")){
					((ImageView) mRoot.findViewById(R.id.brand)).setImageResource(R.drawable.rewards_normal_overlay);
					((TextView) mRoot.findViewById(R.id.rewards_details)).setText(R.string.rewards_details_back);
				}
	}
	
	/**
	 * Hides the terms web view and clears termsShowing, so the next close tap hides the card. It
	 * is public and is also called by the close button.
	 */
	public void hideTerms()
	{
		mRoot.findViewById(R.id.rewards_card_webview).setVisibility(View.GONE);
		termsShowing = false;
	}
}
