/*
 * Builds the top navigation bar for web result pages, whose home, cart, back and forward buttons
 * call HomeActivity.webGoTo with a WebFragment.NAV value and whose search button slides in a
 * search area. The searchVisible flag is the shared state: while it is true, back closes the
 * search area instead of navigating, and toggleButton only records the back state in
 * backWasEnabled, which doSearch puts back when the area closes. onCreateView must run before the
 * other methods, because they all read views through mRoot. setCartCount and toggleProgress let
 * callers update the cart badge and the progress bar.
 */
package com.seldevik.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seldevik.android.HomeActivity;
import com.seldevik.android.R;
import com.dorririx.android.analytics.BaseTrackableFragment;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Controls the top navigation shown on the web result pages.
 * Also hosts the search area.
 */
public class NavBarWebFragment extends BaseTrackableFragment {

    /** A reference to the root Fragment View. We need for the animations */
    View mRoot;

    /** A boolean that knows if the search text input area is visible or not */
    boolean searchVisible = false;

    /** A boolean to know if the default state of the back button was enabled */
    boolean backWasEnabled;

    /* Lifecycle  */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back and forward start disabled until toggleButton enables them, and both cart badge
        // views start hidden until setCartCount receives a count other than "0".
        mRoot = inflater.inflate(R.layout.frag_tabs_top_web, null);
        ((ImageButton)mRoot.findViewById(R.id.back)).setEnabled(false);
        ((ImageButton)mRoot.findViewById(R.id.forward)).setEnabled(false);
        ((TextView)mRoot.findViewById(R.id.cart_count_shadow_value)).setVisibility(View.GONE);
        ((TextView)mRoot.findViewById(R.id.cart_count_value)).setVisibility(View.GONE);
        return mRoot;
    }

    @Override
    public void onResume() {
        // The listeners are attached again on every resume, replacing those set on the same views
        // earlier.
        super.onResume();

        // set the click listener for the home button.
        ((ImageButton)mRoot.findViewById(R.id.home)).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getActivity can be null while the fragment is detached, and the click is
                    // then ignored; otherwise the host is cast to HomeActivity.
                    if (getActivity() != null)
                        ((HomeActivity) getActivity()).webGoTo(WebFragment.NAV.HOME, null);
                }
            }
        );

        // set the click listener for the cart button.
        ((ImageButton)mRoot.findViewById(R.id.cart)).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null)
                        ((HomeActivity) getActivity()).webGoTo(WebFragment.NAV.CART, null);
                }
            }
        );

        // set the click listener for the back button.
        ((ImageButton)mRoot.findViewById(R.id.back)).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the search area is open, back acts as close: doSearch(false) hides the
                    // area and restores the saved back state without navigating the page.
                    if (searchVisible) {
                        doSearch(false);
                    } else {
                        if (getActivity() != null)
                            ((HomeActivity) getActivity()).webGoTo(WebFragment.NAV.BACK, null);
                    }
                }
            }
        );

        // Set the click listener for the forward button.
        ((ImageButton)mRoot.findViewById(R.id.forward)).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null)
                        ((HomeActivity) getActivity()).webGoTo(WebFragment.NAV.FORWARD, null);
                }
            }
        );

        // listener and behavior for the search area.
        ((ImageButton)mRoot.findViewById(R.id.search)).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while the search area is already open does nothing, so the animation
                    // is not restarted and no second editor listener is attached.
                    if (!searchVisible) {
                        final View searchView = (View) mRoot.findViewById(R.id.search_area);
                        AnimatorSet animation = new AnimatorSet();
                        // Slides from 60 px above its resting place (translationY -60 to 0) and
                        // fades from 0.3 to 1 alpha, both over 200 ms, the reverse of the
                        // animation in doSearch.
                        ObjectAnimator slideIn = ObjectAnimator.ofFloat(searchView, "translationY", -60f, 0f).setDuration(200);
                        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(searchView, "alpha", .3f, 1f).setDuration(200);
                        animation.playTogether(slideIn, alphaIn);

                        // The area is made visible before the animation starts so the slide can be
                        // seen; doSearch sets it back to GONE when its own animation ends.
                        searchView.setVisibility(View.VISIBLE);
                        animation.start();
                        // Back is enabled even when the page has no history, so the user can
                        // always close the search; the page's real back state stays in
                        // backWasEnabled.
                        searchVisible = true;
                        //enable the back / undo button
                        ((ImageButton)mRoot.findViewById(R.id.back)).setEnabled(true);

                        ((EditText) searchView.findViewById(R.id.search_field)).requestFocus();
                        //open the keyboard
                        final IBinder token;
                        // The window token comes from the focused view and is null when nothing
                        // has focus; the same token is later used to hide the keyboard.
                        if (getActivity().getCurrentFocus() == null) {
                            token = null;
                        } else {
                            token = getActivity().getCurrentFocus().getWindowToken();
                        }
                        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInputFromInputMethod(token, InputMethodManager.SHOW_FORCED);
                        // A new listener is built each time the area opens, so it captures that
                        // opening's token.
                        TextView.OnEditorActionListener listener = new TextView.OnEditorActionListener() {


                            @Override
                            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                                // Only the keyboard's search action runs the search; returning
                                // false lets the editor keep its default handling.
                                if (i == EditorInfo.IME_ACTION_SEARCH) {
                                 InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                 doSearch(true);
                                 imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                                return false;
                            }
                        };
                        ((EditText) searchView.findViewById(R.id.search_field)).setOnEditorActionListener(listener);
                    }
                }
            }
        );

    }


    /**
     * toggleProgress
     * Toggles the progress indicator
     * @param show - show if true, otherwise hide
     */
    public void toggleProgress(boolean show) {
        // INVISIBLE hides the bar but keeps its layout space, unlike GONE.
        mRoot.findViewById(R.id.progressBar).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * setCartCount
     * A convenience method for setting the cart icons number.
     * @param count - number to set.
     */
    public void setCartCount(String count) {
        // Only the exact string "0" hides the badge, so "00" or an empty string is still shown;
        // the shadow and value views always get the same text and visibility.
        if (count.equals("0")) {
            ((TextView)mRoot.findViewById(R.id.cart_count_shadow_value)).setVisibility(View.GONE);
            ((TextView)mRoot.findViewById(R.id.cart_count_value)).setVisibility(View.GONE);
        } else {
            ((TextView)mRoot.findViewById(R.id.cart_count_shadow_value)).setVisibility(View.VISIBLE);
            ((TextView)mRoot.findViewById(R.id.cart_count_value)).setVisibility(View.VISIBLE);
            ((TextView) mRoot.findViewById(R.id.cart_count_shadow_value)).setText(""+count);
            ((TextView) mRoot.findViewById(R.id.cart_count_value)).setText(""+count);
        }
    }

    /**
     * doSearch
     * performs the search request.
     * @param search -- Does the search animation, and if true actually performs the search request.
     */
    public void doSearch(boolean search) {
        // -- animation --
        final View searchView = (View) mRoot.findViewById(R.id.search_area);
        // Mirror of the opening animation: 0 to -60 px translationY and alpha 1 to 0.3 over 200
        // ms.
        AnimatorSet animation = new AnimatorSet();
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(searchView, "translationY", 0f, -60f).setDuration(200);
        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(searchView, "alpha", 1f, .3f).setDuration(200);
        animation.playTogether(slideOut, alphaOut);
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The area is hidden only after the slide-out finishes; a cancelled animation
                // leaves it visible.
                searchView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animation.start();
        // The flag is cleared at once rather than at animation end, and back then gets
        // backWasEnabled, so toggleButton calls made during the search take effect immediately.
        searchVisible = false;
        ((ImageButton)mRoot.findViewById(R.id.back)).setEnabled(backWasEnabled);

        // With true, the field's text is sent as a SEARCH navigation; with false the area only
        // closes.
        if (search) {
            if (getActivity() != null)
                ((HomeActivity) getActivity()).webGoTo(WebFragment.NAV.SEARCH, ((EditText) mRoot.findViewById(R.id.search_field)).getText().toString());
        }
    }

    /**
     * back selects the back button, otherwise forward. The back state is always remembered, but no
     * button changes while the search area is visible: toggleButton(true, false) during a search
     * stores false, back stays enabled, and doSearch later disables it.
     */
    public void toggleButton(boolean back, boolean enabled) {
        if (back) {
            backWasEnabled = enabled;
        }
        //The buttons are left unchanged while the search area is visible.
        if (searchVisible)
            return;

        if (back) {
            ((ImageButton) mRoot.findViewById(R.id.back)).setEnabled(enabled);
        } else {
            ((ImageButton) mRoot.findViewById(R.id.forward)).setEnabled(enabled);
        }

    }
}
