/*
 * Lets the user turn push notifications on or off from a small dialog over HomeActivity, which
 * must host it. On resume it reads the current setting from the activity and shows it on a switch.
 * Each toggle immediately calls the activity's enable or disable method. The save button only
 * dismisses the dialog, because the change has already been applied.
 */
package com.seldevik.android.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.seldevik.android.HomeActivity;
import com.seldevik.android.R;
import com.seldevik.android.utils.Global;
import com.dorririx.android.analytics.BaseTrackableDialogFragment;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Utils;

public class FragmentDialogueNotif extends BaseTrackableDialogFragment {

    /**
     * Log tag built from a fixed prefix and the class's simple name.
     */
    private final static String TAG = "FF.USR."+FragmentDialogueNotif.class.getSimpleName();
    
    RelativeLayout mRoot;
    TextView mPopup_title;
    Button mButtonSave;
    Switch mSwitchNotificationsOnOff;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Get inflated view
        mRoot = (RelativeLayout) inflater.inflate(R.layout.dialog_notif, null);

        // Dialog box in "full screen", with only the central / inflated rectangle except background:
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Called before onCreateView returns, so before the view is set on the dialog, which is
        // when the window still accepts feature requests.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set fonts:
        mPopup_title = (TextView) mRoot.findViewById(R.id.popup_title);
        // Only the title gets the semibold face; the other views keep the fonts from the layout.
        Utils.doFonts(mPopup_title, HelperTextUtils.getTypeface(getActivity(), Global.FONT.ARCHER_SEMIBOLD.path));

        // Get button and switch:
        mButtonSave = (Button) mRoot.findViewById(R.id.buttonSave);

        // The views are looked up again on every resume. They are the same views each time,
        // because mRoot is inflated only in onCreateView.
        mSwitchNotificationsOnOff = (Switch) (mRoot.findViewById(R.id.switchNotificationsOnOff));

        // The host activity must be a HomeActivity, otherwise this cast throws.
        boolean pns = ((HomeActivity)getActivity()).pushNotificationsSetting();

        // On the first resume no listener is attached yet, so showing the stored value does not
        // call back into the activity. On later resumes the earlier listener is still attached,
        // and it fires only if the stored value differs from the switch's current state.
        mSwitchNotificationsOnOff.setChecked(pns);

        // Apply the push setting as soon as the switch changes
        mSwitchNotificationsOnOff.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Each change of the switch applies at once, so cancelling the dialog without
                // pressing save keeps whatever was toggled.
                if (isChecked) {

                    Log.i(TAG, "mSwitchNotificationsOnOff onCheckedChanged() ON");

                    ((HomeActivity)getActivity()).pushNotificationsSetEnabled();

                }
                else {
                    Log.i(TAG, "mSwitchNotificationsOnOff onCheckedChanged() OFF");

                    ((HomeActivity)getActivity()).pushNotificationsSetDisabled();
                }

            }
        });

        mButtonSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.i(TAG, "button_popup_continue onClick()");

                // Unlike the other dialogs here, this uses plain dismiss, which throws if the
                // activity's state has already been saved.
                dismiss();
            }
        });

    }
}
