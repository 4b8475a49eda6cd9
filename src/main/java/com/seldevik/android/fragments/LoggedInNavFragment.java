/*
 * Draws and drives the bottom tab bar of the logged-in home screen hosted by HomeActivity. Taps go
 * to the two-argument switchNavBarToTab, which guards leaving an edited profile by validating it
 * and offering to save before it calls the three-argument overload. That overload keeps guests off
 * the points and profile tabs, redraws the button images, records curTab and asks HomeActivity to
 * show the tab. onResume wires the listeners and makes the first switch only once, guarded by
 * firstRun, and refreshes the points label on every resume through updatePoints.
 */
package com.seldevik.android.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.apptentive.android.sdk.Apptentive;
import com.seldevik.android.HomeActivity;
import com.seldevik.android.R;
import com.seldevik.android.utils.Global;
import com.dorririx.android.analytics.BaseTrackableFragment;
import com.dorririx.android.utils.DialogUtils;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Utils;

public class LoggedInNavFragment extends BaseTrackableFragment {

    private static final String TAG = "FF.LoggedInNavFragment";
    public View mRoot;
    /**
     * Tab currently drawn as selected; null until the first switch in onResume.
     */
    public Global.TAB_LOGGED_IN curTab;
    /**
     * True until the first onResume finishes; guards the one-time listener setup.
     */
    boolean firstRun = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView()");

        // Inflated with attachToRoot false, leaving attachment to the fragment manager.
        return mRoot = inflater.inflate(R.layout.frag_tabs_logged_in, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Makes the containing view transparent; the parent must be a FrameLayout or the cast
        // throws.
        super.onViewCreated(view, savedInstanceState);
        ((FrameLayout)view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    public void switchNavBarToTab(final Global.TAB_LOGGED_IN newTab, final String url) {
        Log.i(TAG, "switchNavBarToTab(1)(" + newTab + "," + url + ")");
        if (((HomeActivity)getActivity()).mainFragment instanceof ProfileProfileFragment) {
            // Profile editor showing: an invalid profile stays put and shows its errors; a valid,
            // changed one asks first, where Save calls updateProfile without switching and Cancel
            // switches; a valid, unchanged one switches at once.
            final boolean isValid = ((HomeActivity) getActivity()).validateProfile();

            if (isValid) {
                if (((HomeActivity) getActivity()).isProfileChanged()) {

                    DialogUtils.showDialog(getActivity(), R.string.profile_update_title, R.string.profile_update_message,
                            R.string.save, new DialogUtils.DialogAction() {
                        @Override
                        public void execute() {
                            ((HomeActivity) getActivity()).updateProfile();
                        }
                    }, R.string.cancel, new DialogUtils.DialogAction() {
                        @Override
                        public void execute() {
                            switchNavBarToTab(newTab, url, false);
                        }
                    });
                } else {
                    switchNavBarToTab(newTab, url, false);
                }
            } else {
                ((ProfileProfileFragment)((HomeActivity) getActivity()).mainFragment).processProfileError();
            }
        } else {
            switchNavBarToTab(newTab, url, false);
        }
    }

    /**
     * Performs the switch; forceSwitch redraws and notifies HomeActivity even when newTab equals
     * curTab.
     */
    public void switchNavBarToTab(Global.TAB_LOGGED_IN _newTab, final String url, boolean forceSwitch) {
        Log.i(TAG, "switchNavBarToTab(2)(" + _newTab + "," + url + ")");

        Global.TAB_LOGGED_IN newTab = _newTab;

        // A guest tapping points or profile gets the welcome dialog and newTab falls back to
        // curTab, so without forceSwitch the check below finds no change and nothing else happens.
        if (((HomeActivity)getActivity()).getApp().isGuest() && (newTab == Global.TAB_LOGGED_IN.POINTS || newTab == Global.TAB_LOGGED_IN.PROFILE)) {
            if (newTab == Global.TAB_LOGGED_IN.POINTS) {
                ((HomeActivity)getActivity()).showWelcomeDialog();
                newTab = curTab;
            } else if (newTab == Global.TAB_LOGGED_IN.PROFILE) {
                ((HomeActivity)getActivity()).showWelcomeDialog();
                newTab = curTab;
            }
        }

        if (curTab != newTab || forceSwitch) {

            if (newTab == Global.TAB_LOGGED_IN.POINTS || curTab != Global.TAB_LOGGED_IN.POINTS) {
            }

            // Points is skipped here; every other tab's button shows its pressed image only when
            // it is the new tab.
            for (Global.TAB_LOGGED_IN tab : Global.TAB_LOGGED_IN.values()) {
                if (tab == Global.TAB_LOGGED_IN.POINTS) continue;

                ((ImageButton) mRoot.findViewById(tab.buttonResId)).setImageResource(newTab == tab ? tab.pressedDrawableId : tab.normalDrawableId);
            }
            // the tag button shows as pressed for both tag tabs
            if (newTab == Global.TAB_LOGGED_IN.TAG || newTab == Global.TAB_LOGGED_IN.TAG_REDIRECT) {
                ((ImageButton)mRoot.findViewById(newTab.buttonResId)).setImageResource(newTab.pressedDrawableId);
            }

            curTab = newTab;
            // A null or empty url both reach HomeActivity as null.
            if (url != null && !url.equals("")) {
                ((HomeActivity) getActivity()).switchToTab(newTab, url);
            } else {
                ((HomeActivity) getActivity()).switchToTab(newTab, null);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume()");

        if (firstRun) {
            final HomeActivity homeActivity = (HomeActivity)getActivity();
            // The first resume selects HomeActivity's current tab, passing its notificationURL
            // along.
            switchNavBarToTab(((HomeActivity)getActivity()).getCurTab(), ((HomeActivity)getActivity()).notificationURL, false);

            Utils.doFonts(mRoot, HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path));

            // Each tab tap records an Apptentive engagement event, then switches through the
            // guarded two-argument overload.
            mRoot.findViewById(R.id.button_ff).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "onClick.button_ff");

                    Apptentive.engage(homeActivity, "TAB_LOOKBOOK");

                    switchNavBarToTab(Global.TAB_LOGGED_IN.HOME, null);
                }
            });
            mRoot.findViewById(R.id.button_tag).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "onClick.button_tag");

                    Apptentive.engage(homeActivity, "TAB_SHOP");

                    switchNavBarToTab(Global.TAB_LOGGED_IN.TAG, null);
                }
            });
            mRoot.findViewById(R.id.button_profile).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "onClick.button_profile");

                    Apptentive.engage(homeActivity, "TAB_PROFILE");

                    switchNavBarToTab(Global.TAB_LOGGED_IN.PROFILE, null);
                }
            });
            mRoot.findViewById(R.id.button_points).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "onClick.button_points");

                    Apptentive.engage(homeActivity, "TAB_VICTORIES");

                    switchNavBarToTab(Global.TAB_LOGGED_IN.POINTS, null);
                }
            });

            mRoot.findViewById(R.id.button_message_center).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "onClick.button_message_center");
                    // The message-center button only opens feedback and never changes the tab.
                    homeActivity.showFeedbackDialog();
                }
            });
        }
        // Cleared after the block, so later resumes only refresh the points label.
        firstRun = false;

        updatePoints();
    }

    /**
     * Skipped when detached; guests see the join text, a member with zero points sees the earn
     * prompt, and other members see the value grouped with the #,### pattern.
     */
    public void updatePoints() {
        Log.i(TAG, "updatePoints()");
        if (getActivity() != null) {
            if (!((HomeActivity)getActivity()).getApp().isGuest()) {
                double points = ((HomeActivity) getActivity()).getApp().getUserPoints();
                String result = (points == 0) ? getString(R.string.points_earn) : getString(R.string.points_value, HelperTextUtils.formatNumber(points, "#,###"));
                ((TextView)mRoot.findViewById(R.id.nav_bar_points_value)).setText(result);
            } else {
                ((TextView)mRoot.findViewById(R.id.nav_bar_points_value)).setText(R.string.points_join);
            }
        }
    }
}
