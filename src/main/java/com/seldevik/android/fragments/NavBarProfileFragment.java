package com.seldevik.android.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.apptentive.android.sdk.Apptentive;
import com.seldevik.android.HomeActivity;
import com.seldevik.android.R;
import com.seldevik.android.utils.Global;
import com.dorririx.android.analytics.BaseTrackableFragment;
import com.dorririx.android.utils.DialogUtils;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Utils;

/**
 * Top Navigation Bar For Profile Screens
 * 
 */
public class NavBarProfileFragment extends BaseTrackableFragment {

	private static final String TAG = "FF.NavBarProfileFragment";
	
	View mRoot;
	/**
	 * The order matters. Index 0 is favorites, 1 is shoes and anything else is profile, and
	 * HomeActivity.profilePageIndex indexes this array.
	 */
	public int[] buttonIds=new int[]{R.id.profile_button_favorites,
			R.id.profile_button_shoes, R.id.profile_button_profile};
	/**
	 * The id of the highlighted button. Android resource ids are nonzero, so 0 matches no button
	 * and the first selection always switches tabs.
	 */
	public int activeButtonId=0;
	public boolean firstRun=true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// create view based on layout
		mRoot = inflater.inflate(R.layout.frag_tabs_top_profile, null);
		
		return mRoot;
	}
	
	/**
	 * Reset Text Color Of The Relevant Buttons To Signify Change 
	 * 
	 * @param v appropriate button
	 */
	public void resetButtonTextColors(final View v){
		Log.i(TAG, "resetButtonTextColors()");
		// Leaving the profile screen validates it first. Invalid input shows the error and stays
		// put. With unsaved changes, Save calls updateProfile without switching, and only Cancel
		// goes on to the tapped tab.
		if(((HomeActivity)getActivity()).mainFragment instanceof ProfileProfileFragment){
			boolean isValid=((HomeActivity)getActivity()).validateProfile();
			if(isValid){
				if(((HomeActivity)getActivity()).isProfileChanged()){
					DialogUtils.showDialog(getActivity(), R.string.profile_update_title, R.string.profile_update_message, R.string.save, new DialogUtils.DialogAction(){
	
						@Override
						public void execute() {
							((HomeActivity)getActivity()).updateProfile();
							
						}}, R.string.cancel, new DialogUtils.DialogAction(){
	
								@Override
								public void execute() {
									resetButtonTextColorsHelper(v);
									
								}});
				}else{resetButtonTextColorsHelper(v);}
			}else{((ProfileProfileFragment)((HomeActivity)getActivity()).mainFragment).processProfileError();}
		}else{resetButtonTextColorsHelper(v);}
	}
	
	private void resetButtonTextColorsHelper(View v){
		Log.i(TAG, "resetButtonTextColorsHelper()");
		// Tapping the active button does nothing, so the tab switch and the engagement event
		// happen only on a change.
		if(v.getId()!=activeButtonId){
			((Button)mRoot.findViewById(R.id.profile_button_favorites)).
			setTextColor( getActivity().getResources().getColor( R.color.tour_grey_ff ) );
			((Button)mRoot.findViewById(R.id.profile_button_shoes)).
			setTextColor( getActivity().getResources().getColor( R.color.tour_grey_ff ) );
			((Button)mRoot.findViewById(R.id.profile_button_profile)).
			setTextColor( getActivity().getResources().getColor( R.color.tour_grey_ff ) );
			((Button)v).setTextColor(getActivity().getResources().getColor(R.color.red_ff));
			
			Activity activity = (HomeActivity) getActivity();
			if(v.getId()==buttonIds[0]){
				((HomeActivity)getActivity()).switchToTab(Global.TAB_PROFILE.FAVORITES);
				Apptentive.engage(activity, "MY_FAVORITES");
			}
			else if(v.getId()==buttonIds[1]){
				((HomeActivity)getActivity()).switchToTab(Global.TAB_PROFILE.SHOES);
				Apptentive.engage(activity, "MY_SHOES");
			}
			else{
				((HomeActivity)getActivity()).switchToTab(Global.TAB_PROFILE.PROFILE);
				Apptentive.engage(activity, "MY_PROFILE");
			}
			activeButtonId=v.getId();
		}
	}

	@Override
	public void onResume(){
		super.onResume();
		
		Log.i(TAG, "onResume()");
		
		Utils.doFonts(mRoot, HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path));

		// Listeners are set on every resume, and each call replaces the previous one.
		for(int i=0; i<buttonIds.length; i++){
			((Button) mRoot.findViewById(buttonIds[i])).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					resetButtonTextColors(v);
				}
			});
		}
		
		if(getActivity()!=null){
			Log.i(TAG, " getActivity() != null");
			//Sometimes we need to force it to go to the shoes section
			//depending on their navigation.
			if(firstRun){
				Log.i(TAG, "  firstRun");
				// On the first resume, shoes is forced when arriving from shoes. Otherwise
				// profilePageIndex must be -1 to 2, and -1 (no tab asked for, as left by an
				// earlier profile screen) opens favorites.
				if(((HomeActivity)getActivity()).fromShoes){
					Log.i(TAG, "   - 2");
					resetButtonTextColors(mRoot.findViewById(buttonIds[1]));
				}
				else{
					Log.i(TAG, "   - 1");
					resetButtonTextColors(mRoot.findViewById(buttonIds[Math.max(0, ((HomeActivity)getActivity()).profilePageIndex)]));
				}
			}else{
				Log.i(TAG, "  ! firstRun");
				// Later resumes switch only when profilePageIndex is not -1. The code below
				// leaves it at -1, so a later resume with no new index keeps the current tab.
				if(((HomeActivity)getActivity()).profilePageIndex!=-1){
					resetButtonTextColors(mRoot.findViewById(buttonIds[((HomeActivity)getActivity()).profilePageIndex]));
					((HomeActivity)getActivity()).profilePageIndex=-1;
				}
			}
			// Every resume ends by clearing fromShoes and putting the index back to -1.
			firstRun=false;
			((HomeActivity)getActivity()).fromShoes=false;
			((HomeActivity)getActivity()).profilePageIndex=-1;
			
		}
	}
}
