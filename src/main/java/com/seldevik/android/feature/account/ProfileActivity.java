/*
 * Profile screen whose layout is a NestedScrollView root with five fragment containers, each of
 * which inflateBinding requires before it builds the binding. Screen tracking reports the profile
 * event with origin extras, and onCreate sets the toolbar title. onResume reads an optional
 * scroll-target extra and hands it to a SwitchRunnable posted on the scroll view.
 */
package com.seldevik.android.feature.account;

import app.layout.binding.ProfileBinding;

import account.ui.ProfileHiltActivity;
import account.ui.SwitchRunnable;

import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldevik.android.R;

import app.analytics2.AnalyticsEvent2;

public final class ProfileActivity extends ProfileHiltActivity {
    public static final int DEFAULT_FLAGS = 0;

    @Override
    public final void trackScreenView() {
        getAnalyticsTracker().trackScreen(AnalyticsEvent2.MY_PROFILE, buildOriginExtras());
    }

    @Override
    public final ViewBinding inflateBinding() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_profile, null, false);
        // i always holds the ID being checked, so if a lookup returns null the exception below
        // names that container and the later lookups are skipped.
        int i = R.id.fragment_contact_information;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(inflate, i);
        if (fragmentContainerView != null) {
            i = R.id.fragment_my_style;
            FragmentContainerView fragmentContainerView2 = (FragmentContainerView) ViewBindings.findChildViewById(inflate, i);
            if (fragmentContainerView2 != null) {
                i = R.id.fragment_profile_address;
                FragmentContainerView fragmentContainerView3 = (FragmentContainerView) ViewBindings.findChildViewById(inflate, i);
                if (fragmentContainerView3 != null) {
                    i = R.id.fragment_profile_header;
                    FragmentContainerView fragmentContainerView4 = (FragmentContainerView) ViewBindings.findChildViewById(inflate, i);
                    if (fragmentContainerView4 != null) {
                        i = R.id.fragment_saved_payments;
                        FragmentContainerView fragmentContainerView5 = (FragmentContainerView) ViewBindings.findChildViewById(inflate, i);
                        if (fragmentContainerView5 != null) {
                            // The root view is also the scroll container
                            NestedScrollView scrollView = (NestedScrollView) inflate;
                            // The same scroll view fills both the root slot and the scrollView
                            // field that onResume reads.
                            return new ProfileBinding(scrollView, fragmentContainerView, fragmentContainerView2, fragmentContainerView3, scrollView);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns the ID left in i into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(R.string.nav_profile);
    }

    @Override
    public final void onResume() {
        super.onResume();
        String scrollTo = getIntent().getStringExtra("EXTRA_SCROLL_TO");
        if (scrollTo != null) {
            // Removing the extra before posting means a later onResume on the same intent, such as
            // after returning from another screen, does not scroll again.
            getIntent().removeExtra("EXTRA_SCROLL_TO");
            ProfileBinding profileBinding = (ProfileBinding) getBinding();
            View it = profileBinding.scrollView;
            // Runs the SwitchRunnable 1000 ms later on the scroll view's queue, giving it the
            // target string, the binding and the view.
            it.postDelayed(new SwitchRunnable(scrollTo, profileBinding, it, 0), 1000L);
        }
    }
}
