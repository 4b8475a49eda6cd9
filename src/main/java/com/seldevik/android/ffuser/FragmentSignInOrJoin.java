/*
 * Shows the first choice of the sign-in flow and sends the user on from it. Join now opens the
 * rewards tour or, once the tour status is true, the join form. Both sign-in buttons open the
 * account-locate screen. Skip hands control to the SignInActivityV2 singleton. Each move replaces
 * the contentWrapper container and adds the step to the back stack, so Back returns to this
 * screen.
 */
package com.seldevik.android.ffuser;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seldevik.android.R;
import com.seldevik.android.utils.Global;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Utils;

/*
 * Choice screen of the sign in flow: sign in,
 * join now, or skip signing in.
 */
public class FragmentSignInOrJoin extends Fragment {

	public static final int REQUEST_CODE_GUEST = 1049087;

	private static final String TAG = "ffsignin.FragmentSignInOrJoin";

	// --------------------

	private Button mButtonJoinNow;

	private TextView mTextViewOr;

	private Button mButtonSignIn;

	private Button mButtonSkipSignIn;

	private ImageButton mImageButtonRegisterItHere;

	public static FragmentSignInOrJoin newInstance() {

		FragmentSignInOrJoin fragment = new FragmentSignInOrJoin();

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_si_sign_in_or_join,
				container, false);

		bindChildren(view);

		return view;
	}

	/**
	 * Binds the three text controls with their fonts before any listener is attached, so a click
	 * can only reach a view that is already bound.
	 */
	protected void bindChildren(View view) {

		mButtonJoinNow = (Button) view.findViewById(R.id.buttonJoinNow);
		Utils.doFonts(mButtonJoinNow, HelperTextUtils.getTypeface(
				getActivity(), Global.FONT.ARCHER_SEMIBOLD.path));

		mTextViewOr = (TextView) view.findViewById(R.id.textViewOr);
		Utils.doFonts(mTextViewOr, HelperTextUtils.getTypeface(getActivity(),
				Global.FONT.ARCHER_SEMIBOLD.path));

		mButtonSignIn = (Button) view.findViewById(R.id.buttonSignIn);
		Utils.doFonts(mButtonSignIn, HelperTextUtils.getTypeface(getActivity(),
				Global.FONT.ARCHER_SEMIBOLD.path));

		mButtonSkipSignIn = (Button) view.findViewById(R.id.buttonSkipSignIn);

		mButtonSkipSignIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skipping is handled by the activity singleton, not by this fragment.
				SignInActivityV2.getInstance().skipSignIn();
			}
		});

		mButtonJoinNow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				joinNow();
			}
		});

		mButtonSignIn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				signIn();
			}
		});

		mImageButtonRegisterItHere = (ImageButton) view
				.findViewById(R.id.imageButtonRegisterItHere);

		// The image button runs the same signIn step as the sign-in button.
		mImageButtonRegisterItHere.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				signIn();
			}
		});

	}

	private void joinNow() {

		// If the tour status is true, the join form opens directly; otherwise the rewards tour
		// opens first.
		if (SignInCore.getInstance().getRewardsTourStatus()) {

			FragmentJoinNow fragmenttarget = new FragmentJoinNow();

			getFragmentManager().beginTransaction()
					.replace(R.id.contentWrapper, fragmenttarget)
					.addToBackStack(null).commit();

		} else {

			FragmentRewardsTour fragmenttarget = new FragmentRewardsTour();

			getFragmentManager().beginTransaction()
					.replace(R.id.contentWrapper, fragmenttarget)
					.addToBackStack(null).commit();
		}
	}

	/**
	 * Opens the account-locate screen and keeps this screen on the back stack beneath it.
	 */
	private void signIn() {

		FragmentLocateAccount fragmenttarget = new FragmentLocateAccount();

		getFragmentManager().beginTransaction()
				.replace(R.id.contentWrapper, fragmenttarget)
				.addToBackStack(null).commit();
	}
}
