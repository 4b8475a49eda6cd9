package com.seldevik.android.ffuser;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldevik.android.R;

/**
 * Welcome overlay of the sign-in flow: "sign in here" or continue as a guest; the host hears which
 * button was pressed as a Uri naming it.
 */
public class FragmentWelcomeDialogue extends Fragment {

	public interface OnFragmentInteractionListener {
		void onFragmentInteraction(Uri uri);
	}

	private OnFragmentInteractionListener mListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mListener = (OnFragmentInteractionListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.dialog_welcome, container, false);
		root.findViewById(R.id.button_popup_signin).setOnClickListener(v -> mListener.onFragmentInteraction(Uri.parse("button_popup_signin")));
		root.findViewById(R.id.buttonSave).setOnClickListener(v -> mListener.onFragmentInteraction(Uri.parse("buttonSave")));
		return root;
	}
}
