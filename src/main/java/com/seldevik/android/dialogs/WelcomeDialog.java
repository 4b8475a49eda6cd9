/*
 * Shows a welcome dialog with a continue button and a sign-in button. The layout is inflated in
 * onCreateView, while fonts and click handlers are attached in onResume. Continue simply closes
 * the dialog for a user who is already a guest. Otherwise it has the HomeActivity host sign in as
 * guest first. Sign-in, for a guest, asks the host activity to log out when the host is one of
 * three known activity types, then closes; for anyone else it only closes.
 */
package com.seldevik.android.dialogs;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevik.android.FFApplication;
import com.seldevik.android.HomeActivity;
import com.seldevik.android.ProductPageActivity;
import com.seldevik.android.R;
import com.seldevik.android.UGCActivity;
import com.seldevik.android.utils.Global.FONT;
import com.dorririx.android.analytics.BaseTrackableDialogFragment;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Utils;

public class WelcomeDialog extends BaseTrackableDialogFragment {
    private static final String TAG = "FF.USR.WelcomeDialog";
    RelativeLayout mRoot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the root is kept so onResume can find its child views.
        mRoot = (RelativeLayout)inflater.inflate(R.layout.dialog_welcome, null);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(STYLE_NO_TITLE);

      
        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the per-view setTypeface calls below, so those calls have the last word for
        // their views.
        Utils.doFonts(mRoot, HelperTextUtils.getTypeface(getActivity(), FONT.ITALIC.path));
        ((TextView)mRoot.findViewById(R.id.text_or)).setTypeface(HelperTextUtils.getTypeface(getActivity(), FONT.NORMAL.path) );
        ((TextView)mRoot.findViewById(R.id.popup_message)).setTypeface(HelperTextUtils.getTypeface(getActivity(), FONT.NORMAL.path) );

        Typeface tight = HelperTextUtils.getTypeface(getActivity(), FONT.TIGHT.path);
        ((TextView)mRoot.findViewById(R.id.popup_sub_mid)).setTypeface(tight);
        ((Button)mRoot.findViewById(R.id.buttonSave)).setTypeface(tight);
        ((Button)mRoot.findViewById(R.id.button_popup_signin)).setTypeface(tight);

        // Handlers are set in onResume, so each resume replaces the previous listener on the same
        // button.
        mRoot.findViewById(R.id.buttonSave).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Log.i(TAG, "button_popup_continue onClick()");
                
                // For a user who is not a guest the host is cast to HomeActivity, so this path
                // requires the dialog to be shown from HomeActivity.
                if(((FFApplication)getActivity().getApplication()).isGuest()) {
                    dismiss();
                } else {
                    ((HomeActivity)getActivity()).signinAsGuest();
                    // dismissAllowingStateLoss avoids the exception a plain dismiss throws when
                    // the host state has already been saved.
                    dismissAllowingStateLoss();
                }
            }
        });

        mRoot.findViewById(R.id.button_popup_signin).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i(TAG, "button_popup_signin onClick()");
                
                if(((FFApplication)getActivity().getApplication()).isGuest()) {

                    Log.i(TAG, " - 1");
                    // A host of any other type gets no logout call, but the dialog is still
                    // dismissed below.
                    if (getActivity() instanceof HomeActivity) {
                        Log.i(TAG, " - 1.1");
                        ((HomeActivity)getActivity()).logout();
                    } else if (getActivity() instanceof UGCActivity) {
                        Log.i(TAG, " - 1.2");
                        ((UGCActivity)getActivity()).finishAndLogout();
                    } else if (getActivity() instanceof ProductPageActivity){
                        Log.i(TAG, " - 1.3");
                        ((ProductPageActivity)getActivity()).finishAndLogout();
                    }

                    Log.i(TAG, " - 2");
                    dismissAllowingStateLoss();
                } else {
                    // A user who is not a guest only closes the dialog from this button.
                    Log.i(TAG, " - 3");
                    dismissAllowingStateLoss(); 
                }
            }
        });

        
    }
}
