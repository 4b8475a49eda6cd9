/*
 * Drives the home lookbook's top bar, where a back button and a store-locator button take turns on
 * screen. Opening the store locator slides the locator button out and the back button in, then
 * gives HomeActivity a WebFragment to show. Pressing back brings the locator button back, flags
 * HomeActivity to restore the lookbook view and shows home, while hideBackButton lets the activity
 * slide the back button away. Both buttons share one enter and one leave animation, which are
 * built in onCreateView, so no other method may run before it.
 */
package com.seldevik.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;

import com.apptentive.android.sdk.Apptentive;
import com.seldevik.android.HomeActivity;
import com.seldevik.android.R;
import com.seldevik.android.utils.Global;
import com.dorririx.android.analytics.BaseTrackableFragment;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Utils;

/**
 * Top Navigation Bar For Home Lookbook
 * 
 */
public class NavBarHomeFragment extends BaseTrackableFragment {

	View mRoot;
	ImageButton backButton;
	ImageButton storeLocatorButton;
	/**
	 * Shared slide-in animation for both buttons: it moves a view from 100 pixels above its place
	 * down to it.
	 */
	Animation animationEnter;
	Animation animationLeave;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// create view based on layout
		mRoot = inflater.inflate(R.layout.frag_tabs_top_home, null);
		// TranslateAnimation takes fromX, toX, fromY, toY, so only Y moves: from -100 to 0 over
		// 750 ms for entering, and from 0 to -100 for leaving.
		animationEnter=new TranslateAnimation(0,0,-100,0);
		animationEnter.setDuration(750);
		animationLeave=new TranslateAnimation(0,0,0,-100);
		animationLeave.setDuration(750);
		
		backButton=(ImageButton)mRoot.findViewById(R.id.back);
		storeLocatorButton=(ImageButton)mRoot.findViewById(R.id.top_bar_home_locator_button);
		backButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The slide-in runs only when the locator button is not already visible, so a
				// repeated press does not replay it.
				if(storeLocatorButton.getVisibility()!=ImageButton.VISIBLE){
					storeLocatorButton.startAnimation(animationEnter);
					storeLocatorButton.setVisibility(ImageButton.VISIBLE);
				}
				((HomeActivity)NavBarHomeFragment.this.getActivity()).setLookbookViewOnReturn=true;
				((HomeActivity)getActivity()).showHome();
			}
		});
		storeLocatorButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showStoreLocatorScreen();
			}
		});
		return mRoot;
	}
	
	/**
	 * Load Up Store Locator
	 */
	public void showStoreLocatorScreen(){
		// Sends the FIND_A_STORE event to Apptentive before the locator screen opens.
		Apptentive.engage(getActivity(), "FIND_A_STORE");
		WebFragment f = new WebFragment();
		f.setUrlToLoad("http://mobile.shoestore.example/Mobile/MobileStoreLocator.aspx");
		// The leave animation does not keep its end position, so the INVISIBLE call that follows
		// is what actually keeps the button hidden.
		storeLocatorButton.startAnimation(animationLeave);
		storeLocatorButton.setVisibility(ImageButton.INVISIBLE);
		showBackButton();
		((HomeActivity)getActivity()).showStoreLocator(f);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		Utils.doFonts(mRoot, HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path));
	}

	/**
	 * Back Button Now Visible
	 */
	public void showBackButton() {
		if(backButton.getVisibility()!=ImageButton.VISIBLE){
		backButton.startAnimation(animationEnter);
		backButton.setVisibility(ImageButton.VISIBLE);}
	}
	
	/**
	 * Back Button Hidden
	 */
	public void hideBackButton() {
		// The null check makes a call made before onCreateView a no-op. The back button also
		// slides away only while it is not already invisible, and hiding it brings the locator
		// button back.
		if(backButton!=null&&backButton.getVisibility()!=ImageButton.INVISIBLE){
		backButton.startAnimation(animationLeave);
		backButton.setVisibility(ImageButton.INVISIBLE);
		if(storeLocatorButton.getVisibility()!=ImageButton.VISIBLE){
			storeLocatorButton.startAnimation(animationEnter);
			storeLocatorButton.setVisibility(ImageButton.VISIBLE);
		}
	}
	}
}
