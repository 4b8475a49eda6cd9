/*
 * Front face of the rewards card, filled from the application's current user on each resume. It
 * shows the member's name, points balance, member-since value and member number, and that number
 * again as text from BarcodeUtils.getCode93String drawn in the rewards barcode typeface. The
 * details button flips to the back face and the close button hides the card, both through
 * HomeActivity.
 */
package com.seldevik.android.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevik.android.HomeActivity;
import com.seldevik.android.R;
import com.seldevik.android.models.User;
import com.seldevik.android.utils.BarcodeUtils;
import com.seldevik.android.utils.Global;
import com.dorririx.android.analytics.BaseTrackableFragment;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Utils;

public class RewardsCardFragment extends BaseTrackableFragment
{
	private View mRoot = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		mRoot = inflater.inflate(R.layout.rewards_card, null);
		return mRoot;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		Utils.doFonts(mRoot, HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path));
		
		// All card text comes from this user. The member number is shown twice: as plain text
		// after the rewards_id label, and converted to Code 93 barcode text in the REWARDS_BARCODE
		// typeface.
		User user = ((HomeActivity) getActivity()).getApp().getCurrentUser();
		
		// The card text is bound inside this try. An exception stops the text binding where it
		// occurs and is logged; the button listeners are set in the finally block regardless.
		try
		{
			// Only "REGL" members get the normal overlay; other membership types keep the image
			// set in the layout.
			if(user.membershipType.equals("REGL"))
			{
				((ImageView) mRoot.findViewById(R.id.brand)).setImageResource(R.drawable.rewards_normal_overlay);
			}
			
			((TextView) mRoot.findViewById(R.id.rewards_card_line1)).setText(user.firstName + " " + user.lastName);
			((TextView) mRoot.findViewById(R.id.rewards_card_line2)).setText(user.rewardsBalance + " points");
			String memberSince = user.memberSince;
			// Only the first four characters of memberSince are shown. A shorter value is shown
			// whole.
			String dateString = memberSince.length() < 4 ? memberSince : memberSince.substring(0, 4);
			((TextView) mRoot.findViewById(R.id.rewards_card_line3)).setText(getString(R.string.rewards_since) + " " + dateString);
			((TextView) mRoot.findViewById(R.id.rewards_card_line4)).setText(getString(R.string.rewards_id) + " " + user.rewardsMemberNumber);
			
			((TextView) mRoot.findViewById(R.id.rewards_barcode)).setText(BarcodeUtils.getCode93String(user.rewardsMemberNumber));
			((TextView) mRoot.findViewById(R.id.rewards_barcode)).setTypeface(HelperTextUtils.getTypeface(getActivity(), Global.FONT.REWARDS_BARCODE.path));
		}
		catch(Exception e)
		{
			Log.e("RewardsCardFragment", "Could not bind rewards card", e);
		}
		finally
		{
			
			// The buttons are wired on each resume, and each new listener replaces the one set
			// before it. The details button flips the card and the close button hides it.
			mRoot.findViewById(R.id.rewards_button_details).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view) 
				{
					((HomeActivity) getActivity()).flipRewardsCard();
				}
			});
			
			mRoot.findViewById(R.id.rewards_button_add).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
				}
			});
			
			mRoot.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view) 
				{
					((HomeActivity) getActivity()).hideRewardsCard();
				}
			});
		}
	}
}
