/*
 * Shows the new member's rewards number after sign-up, then hands the sign-up result back to
 * JoinRewardsActivity. The response is stored in the fragment arguments by newInstance and read
 * back through getResponse on each resume. The host must be a JoinRewardsActivity, because the
 * save button casts to it. Pressing save turns rewards display off, passes the response to the
 * activity's result method, and dismisses the dialog.
 */
package com.seldevik.android.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevik.android.JoinRewardsActivity;
import com.seldevik.android.R;
import com.seldevik.android.api.response.SigninResponse;
import com.seldevik.android.api.response.SignupResponse;
import com.seldevik.android.utils.Global;
import com.dorririx.android.analytics.BaseTrackableDialogFragment;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Utils;

public class CongratsDialog extends BaseTrackableDialogFragment{
	RelativeLayout mRoot;
	String number;
	
	private static final String RESPONSE_KEY = "response";
	
	/**
	 * Storing the response in the arguments Bundle lets a dialog that the system recreates still
	 * find it. This requires SignupResponse to be Serializable.
	 */
	public static CongratsDialog newInstance(SignupResponse response) {
		CongratsDialog dialog = new CongratsDialog();
		Bundle args = new Bundle();
		args.putSerializable(RESPONSE_KEY, response);
		dialog.setArguments(args);
		return dialog;
	}
	
	public void setRewardsNumber(String number) {
		this.number = number;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arg2) {
		// Both window changes are made here, before the fragment's view is attached to the dialog,
		// because a window accepts feature requests only before its content is set.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mRoot = (RelativeLayout) inflater.inflate(R.layout.dialog_congrats, null);
		return mRoot;
	}
	
	/**
	 * Returns null if the dialog was created without newInstance, and the read in onResume then
	 * throws.
	 */
	private SignupResponse getResponse() {
		return (SignupResponse) getArguments().getSerializable(RESPONSE_KEY);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the fonts, the text and the click listener are applied again
		// each time the dialog returns to the foreground.
		Utils.doFonts(mRoot, HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path));
		TextView sub1 = (TextView) mRoot.findViewById(R.id.popup_sub1);
		sub1.setTypeface(HelperTextUtils.getTypeface(getActivity(), Global.FONT.ITALIC.path));
		TextView rewardsNumber = (TextView) mRoot.findViewById(R.id.popup_reward_number);
		// The number shown comes from the response's values map, not from the field set by
		// setRewardsNumber.
		rewardsNumber.setText(getResponse().values.get(SigninResponse.REWARDSNUMBER));
		// setShowRewards(false) is called before the result is handed to the activity.
		// dismissAllowingStateLoss does not throw if the activity's state has already been saved.
		mRoot.findViewById(R.id.buttonSave).setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View arg0) {
		      ((JoinRewardsActivity) getActivity()).setShowRewards(false);
				((JoinRewardsActivity) getActivity()).setResultAndFinish(getResponse(), null);
		      dismissAllowingStateLoss();
		    }
		});
	}

}
