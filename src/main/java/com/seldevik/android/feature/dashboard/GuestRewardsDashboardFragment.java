/*
 * Guest version of the rewards dashboard: a sign-in button, a terms line with two tappable links,
 * and a subtitle in which every "YOU" is set in a bold asset font. ButterKnife binds the views in
 * onCreateView, and the tracker and URL provider are injected in onActivityCreated. Both text
 * spans are rebuilt on each onResume, and onRefresh has nothing to load.
 */
package com.seldevik.android.feature.dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldevik.android.R;
import com.seldevik.android.application.AppComponent;
import app.analytics2.AnalyticsTracker;
import app.webview.StaticPage;
import com.seldevik.android.application.navigation.BaseNavigationFragment;
import com.seldevik.android.feature.authentication.CognitoSignInActivity;
import com.seldevik.android.feature.common.WebViewActivity;
import app.config.UrlProvider;
import com.seldevik.android.util.FontSpan;
import com.seldevik.android.util.LinkSpanBuilder;
import com.seldevik.android.views.FontTextView;

import javax.inject.Inject;

public class GuestRewardsDashboardFragment extends BaseNavigationFragment{

    @Inject
    public AnalyticsTracker analyticsTracker;
    @Inject
    public UrlProvider urlProvider;

    @BindView(R.id.sign_up_auth_terms)
    FontTextView termsText;
    @BindView(R.id.famously_you_logo)
    ImageView logo;
    @BindView(R.id.guest_page_subtitle)
    FontTextView subtitleTV;


    /**
     * Tracks the event, then starts sign-in for a result on the host activity rather than on this
     * fragment, so request code 151 arrives in the activity's onActivityResult.
     */
    @OnClick(R.id.guest_authenticate)
    void authenticate() {
        analyticsTracker.trackEvent("Launch_Sign_In_Join_Now", null);
        getActivity().startActivityForResult(new Intent(getActivity(), CognitoSignInActivity.class), 151);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rewards_dashboard_guest, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppComponent)getActivity().getApplication())
                .getComponent().inject(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        Spannable span = new LinkSpanBuilder(getContext(), R.string.sign_in_agree_to_privacy_policy)
                .addLink("Terms & Conditions", this::openTermsAndConditions)
                .addLink("Privacy Policy", this::openPrivacyPolicy)
                .highlight("Terms & Conditions")
                .highlight("Privacy Policy")
                .spannable;

        termsText.setText(span);
        // LinkMovementMethod makes the link spans respond to taps; without it they are displayed
        // but not clickable.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());

        Context context = getContext();
        FontTextView tv = subtitleTV;
        int guestTextResId = R.string.account_guest_description;
        Resources res = context.getResources();
        String str = res.getString(guestTextResId);
        Spannable spannable = new SpannableString(str);
        // The typeface is loaded from assets again on every resume.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "SeldeVikSans-Bold.otf");
        // Set the bold font on every occurrence of "YOU"
        int index = 0;
        // The search is case-sensitive and restarts one character past each match start. For "YOU
        // AND YOU", spans cover 0–3 and 8–11; the next indexOf then returns -1 and the loop ends.
        while (index != -1) {
            index = str.indexOf("YOU", index);
            if (index != -1) {
                spannable.setSpan(new FontSpan("", typeface),
                        index,
                        index + "YOU".length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index++;
            }
        }
        tv.setText(spannable);
    }

    /**
     * A guest has no dashboard data to reload.
     */
    @Override
    public final void onRefresh() {

    }

    /**
     * Both link handlers open a static page in WebViewActivity.
     */
    private void openTermsAndConditions() {
        startActivity(WebViewActivity.createWebViewIntent(getActivity(), StaticPage.TERMS_AND_CONDITIONS));
    }

    private void openPrivacyPolicy() {
        startActivity(WebViewActivity.createWebViewIntent(getActivity(), StaticPage.PRIVACY_POLICY));
    }
}
