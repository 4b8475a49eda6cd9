/*
 * Welcome screen shown after sign-up that displays the rewards number and lets the user continue
 * into the app. newInstance stores the token, rewards number and names in static fields and in the
 * fragment arguments. onCreate reloads them from the arguments, and bindChildren shows the rewards
 * number. Continuing returns all four values to the host activity as a RESULT_OK intent, finishes
 * it, and asks the HomeActivity singleton to show its new sign-up alert.
 */
package com.seldevik.android.ffuser;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.seldevik.android.HomeActivity;
import com.seldevik.android.R;
import com.seldevik.android.utils.Global;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Utils;

/**
 * 
 * A simple fragment.
 * 
 */
public class FragmentWelcome extends Fragment {

	private static final String TAG = "ffsignin.FragmentWelcome";

	/**
	 * The four values are static, so they are shared across instances until onCreate sets them
	 * again from this instance's arguments.
	 */
	private static String mUserToken;
	private static String mRewardsNumber;

	private static String mFirstName;
	private static String mLastName;

	// --------------------

	TextView mTextViewWelcome;

	TextView mTextViewProfileInfo;

	TextView mTextViewRewardsNumber;

	TextView mTextViewVictory;

	Button mButtonContinueToApp;

	/**
	 * Values are stored statically and as fragment arguments, so they are set again in onCreate
	 * before the view is bound.
	 */
	public static FragmentWelcome newInstance(String userToken,
			String rewardsNumber, String firstName, String lastName) {

		FragmentWelcome fragment = new FragmentWelcome();

		mUserToken = userToken;
		mRewardsNumber = rewardsNumber;

		mFirstName = firstName;
		mLastName = lastName;

		Bundle args = new Bundle();
		args.putString("userToken", userToken);
		args.putString("rewardsNumber", rewardsNumber);
		args.putString("firstName", firstName);
		args.putString("lastName", lastName);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The arguments bundle is kept by the framework when the fragment is recreated, so reading
		// it here brings back this instance's values even if another newInstance call has changed
		// the statics since.
		Bundle args = getArguments();
		if (args != null) {
			mUserToken = args.getString("userToken");
			mRewardsNumber = args.getString("rewardsNumber");
			mFirstName = args.getString("firstName");
			mLastName = args.getString("lastName");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_welcome, container,
				false);

		bindChildren(view);

		return view;
	}

	protected void bindChildren(View view) {

		Log.i(TAG, "bindChildren");

		mTextViewWelcome = (TextView) view.findViewById(R.id.textViewWelcome);
		Utils.doFonts(mTextViewWelcome, HelperTextUtils.getTypeface(
				getActivity(), Global.FONT.ARCHER_ITALIC.path));

		mTextViewProfileInfo = (TextView) view
				.findViewById(R.id.textViewProfileInfo);
		Utils.doFonts(mTextViewProfileInfo, HelperTextUtils.getTypeface(
				getActivity(), Global.FONT.ARCHER_ITALIC.path));

		mTextViewRewardsNumber = (TextView) view
				.findViewById(R.id.textViewRewardsNumber);
		Utils.doFonts(mTextViewRewardsNumber, HelperTextUtils.getTypeface(
				getActivity(), Global.FONT.TREBUCHET.path));

		mTextViewVictory = (TextView) view.findViewById(R.id.textViewVictory);
		Utils.doFonts(mTextViewVictory, HelperTextUtils.getTypeface(
				getActivity(), Global.FONT.TREBUCHET.path));

		mButtonContinueToApp = (Button) view
				.findViewById(R.id.buttonContinueToApp);
		
		mTextViewRewardsNumber = (TextView) view
				.findViewById(R.id.textViewRewardsNumber);
		// The rewards number is the only stored value written to the screen; the name fields are
		// only returned in the result.
		mTextViewRewardsNumber.setText(mRewardsNumber);
		
		mButtonContinueToApp = (Button) view
				.findViewById(R.id.buttonContinueToApp);
		Utils.doFonts(mButtonContinueToApp, HelperTextUtils.getTypeface(
				getActivity(), Global.FONT.ARCHER_SEMIBOLD.path));

		mButtonContinueToApp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Log.i(TAG, " mButtonXXX.click");

				actionContinueToApp();
			}
		});
	}

	/*
	 * _____________________ Button calls
	 */
	public void actionContinueToApp() {

		// The extra keys match the ones FragmentSecurityCode sets, so both results have the same
		// shape for the host activity.
		Intent intent = new Intent();
		intent.putExtra("firstName", mFirstName);
		intent.putExtra("lastName", mLastName);
		intent.putExtra("rewardsNumber", mRewardsNumber);
		intent.putExtra("userToken", mUserToken);

		// getActivity is used without a null check, so this depends on the click arriving while
		// the fragment is still attached.
		getActivity().setResult(Activity.RESULT_OK, intent);

		getActivity().finish();

		// The alert is asked for through the HomeActivity singleton after the host activity has
		// been told to finish.
		HomeActivity.getInstance().displayNewSignUpAlert();
	}

}
