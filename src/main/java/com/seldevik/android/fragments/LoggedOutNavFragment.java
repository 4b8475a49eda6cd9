/*
 * Shows the logged-out navigation bar, whose sign-in, join and skip buttons each ask the hosting
 * HomeActivity to switch to the matching logged-out tab. The layout is inflated once in
 * onCreateView, and onResume then applies the tight font and attaches the click handlers, so the
 * view must exist before the fragment resumes.
 */
package com.seldevik.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldevik.android.HomeActivity;
import com.seldevik.android.R;
import com.seldevik.android.utils.Global;
import com.dorririx.android.analytics.BaseTrackableFragment;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Utils;

/**
 * Navigation Bar For When User Is Logged Out
 */
public class LoggedOutNavFragment extends BaseTrackableFragment {

	/**
	 * Set only in onCreateView; onResume reads it, so it must not be used before the view is
	 * created.
	 */
	public View mRoot;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// create view based on layout
		mRoot = inflater.inflate(R.layout.frag_tabs_logged_out, null);
		
		return mRoot;
	}
	
	/**
	 * Runs on every resume, so the fonts and listeners are applied again each time;
	 * setOnClickListener replaces the earlier listener instead of adding a second one.
	 */
	@Override
	public void onResume(){
		super.onResume();

        Utils.doFonts(mRoot, HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path));
		
		// Each handler casts the host to HomeActivity, so this fragment works only inside that
		// activity; any other host throws ClassCastException on click.
		mRoot.findViewById(R.id.button_signin).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((HomeActivity)getActivity()).switchToTab(Global.TAB_LOGGED_OUT.SIGNIN);
			}
		});
		
		mRoot.findViewById(R.id.button_join).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((HomeActivity)getActivity()).switchToTab(Global.TAB_LOGGED_OUT.JOIN);
			}
		});
		
		mRoot.findViewById(R.id.button_skip).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((HomeActivity)getActivity()).switchToTab(Global.TAB_LOGGED_OUT.SKIP);
			}
		});
		
	}

}
