/*
 * Shows a dialog that shares one URL to the Facebook app, to a Twitter tweet page opened in
 * WebViewActivity, or by email, and rewards the share with points. The caller fills urlToShare,
 * type, icid and searchTerms through the setters before showing it. Those values survive
 * recreation through onSaveInstanceState and are read back in onCreateView. Each share logs an
 * analytics event and starts its target with startActivityForResult. When any of the three request
 * codes comes back, onActivityResult asks the application for a "share" points update.
 * pointsUpdateHandler then rewrites the dialog message and adds the earned points to the stored
 * user total.
 */
package com.seldevik.android.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevik.android.FFApplication;
import com.seldevik.android.R;
import com.seldevik.android.WebViewActivity;
import com.seldevik.android.api.DefaultErrorListener;
import com.seldevik.android.api.ResponseHandler;
import com.seldevik.android.api.response.PointsUpdateResponse;
import com.seldevik.android.utils.CustomTypefaceSpan;
import com.seldevik.android.utils.FFAnalyticsOptions.FlurryAttr;
import com.seldevik.android.utils.FFAnalyticsOptions.FlurryEvent;
import com.seldevik.android.utils.FFAnalyticsOptions.FlurryType;
import com.seldevik.android.utils.Global.FONT;
import com.dorririx.android.analytics.AnalyticsUtils;
import com.dorririx.android.analytics.BaseTrackableDialogFragment;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ShareDialog extends BaseTrackableDialogFragment {

    // Receives image button click to close dialog
    private ImageButton close;
    // Root view
    private RelativeLayout mRoot;
    /**
     * Bound in setupShareButtons to views of mRoot, so they exist only after onCreateView.
     */
    private ImageButton facebookShare;
    private ImageButton twitterShare;
    private ImageButton emailShare;
    /**
     * Sent as EXTRA_TEXT to Facebook and email, and appended to the Twitter message.
     */
    private String urlToShare;
    /**
     * Built from searchTerms in setupShareButtons and left out of the saved state, so it is
     * rebuilt each time the view is created.
     */
    private String urlSearch;
    /**
     * Must be set before any share button is clicked, because every share method calls
     * equalsIgnoreCase on it for the analytics attribute.
     */
    private String type;
    private String icid;
    private String searchTerms;

    /**
     * onActivityResult treats all three codes the same way, so they only need to be distinct from
     * each other and from other requests of the host.
     */
    public static final int REQUEST_CODE_FACEBOOK = 601;
    public static final int REQUEST_CODE_TWITTER = 602;
    public static final int REQUEST_CODE_EMAIL = 603;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only set when the dialog is recreated; on a first show the values from the setters stay
        // as they are.
        if (savedInstanceState != null) {
            urlToShare = savedInstanceState.getString("urlToShare");
            type = savedInstanceState.getString("type");
            icid = savedInstanceState.getString("icid");
            searchTerms = savedInstanceState.getString("searchTerms");
        }
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window features must be requested before content is added, which is why this runs before
        // the view is returned.
        getDialog().getWindow().requestFeature(STYLE_NO_TITLE);

        mRoot = (RelativeLayout) inflater.inflate(R.layout.dialog_share, null);

        close = (ImageButton)mRoot.findViewById(R.id.close_button);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Runs after the restore above, because it reads searchTerms to build urlSearch.
        setupShareButtons();

        return mRoot;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the four caller-supplied values are stored; urlSearch is derived again from
        // searchTerms.
        outState.putString("urlToShare", urlToShare);
        outState.putString("type", type);
        outState.putString("icid", icid);
        outState.putString("searchTerms", searchTerms);
    }

    @Override
    public void onResume() {
        // Fonts are reapplied on every resume, after the view from onCreateView exists.
        super.onResume();

        ((TextView)mRoot.findViewById(R.id.share_text_message)).setTypeface(HelperTextUtils.getTypeface(getActivity(), FONT.ITALIC.path));
        ((TextView)mRoot.findViewById(R.id.share_text_message_sub)).setTypeface(HelperTextUtils.getTypeface(getActivity(), FONT.ITALIC.path));
        ((TextView)mRoot.findViewById(R.id.share_text_title)).setTypeface(HelperTextUtils.getTypeface(getActivity(), FONT.TIGHT.path));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked, so any return from a share target, including a cancelled one,
        // triggers the points request.
        switch (requestCode) {
            case REQUEST_CODE_EMAIL:
            case REQUEST_CODE_FACEBOOK:
            case REQUEST_CODE_TWITTER:
                ((FFApplication)getActivity().getApplication()).pointsUpdate(pointsUpdateHandler, ((FFApplication)getActivity().getApplication()).getRewardsMemberNumber(), "share", ((FFApplication)getActivity().getApplication()).getUserToken(), new DefaultErrorListener(getActivity()));
                break;
        }
    }

    public void setShareURL(String urlToShare) {
        this.urlToShare = urlToShare;
    }

    public void setLookbookType(String type) {
        this.type = type;
    }

    public void setICID(String icid) {
        this.icid = icid;
    }

    public void setSearchTerms(String searchTerms) {
        this.searchTerms = searchTerms;
    }

    /**
     * The response can arrive after the dialog has been detached, so onResponse gives up when
     * there is no activity or no response.
     */
    ResponseHandler<PointsUpdateResponse> pointsUpdateHandler = new ResponseHandler<PointsUpdateResponse>() {

        @Override
        public void onResponse(PointsUpdateResponse response) {
            if (getActivity() == null || response == null) return;

            ((TextView)mRoot.findViewById(R.id.share_text_message_sub)).setVisibility(View.GONE);

            // Only a positive pointsEarned rebuilds the message and updates the total; zero or
            // less shows the no-points HTML string instead.
            if(response.pointsEarned > 0) {
                ((TextView)mRoot.findViewById(R.id.share_text_message)).setTypeface(HelperTextUtils.getTypeface(getActivity(), FONT.NORMAL.path));
                String pointsBlock1 = getActivity().getString(R.string.share_dialog_message_share_points_block1);
                String pointsBlock2 = " " + getActivity().getString(R.string.share_dialog_message_share_points_block2);
                String pointsBlock3 = " " + getActivity().getString(R.string.share_dialog_message_share_points_block3);

                // The spaces are part of blocks 2 and 3, so each separating space takes the style
                // of the block after it. For example, block lengths 5, 4 and 6 give spans [0,5)
                // italic, [5,9) tight and [9,15) italic.
                Spannable spannable = new SpannableString(pointsBlock1 + pointsBlock2 + pointsBlock3);

                spannable.setSpan(new CustomTypefaceSpan("sans-serif", HelperTextUtils.getTypeface(getActivity(), FONT.ITALIC.path)), 0, pointsBlock1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new CustomTypefaceSpan("sans-serif", HelperTextUtils.getTypeface(getActivity(), FONT.TIGHT.path)), pointsBlock1.length(), pointsBlock1.length() + pointsBlock2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new CustomTypefaceSpan("sans-serif", HelperTextUtils.getTypeface(getActivity(), FONT.ITALIC.path)), pointsBlock1.length() + pointsBlock2.length(), pointsBlock1.length() + pointsBlock2.length() + pointsBlock3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ((TextView)mRoot.findViewById(R.id.share_text_message)).setText(spannable);

                ((TextView)mRoot.findViewById(R.id.share_points_update_note)).setVisibility(View.VISIBLE);
                ((TextView)mRoot.findViewById(R.id.share_points_update_note)).setTypeface(HelperTextUtils.getTypeface(getActivity(), FONT.ITALIC.path));

                // The new total is the stored points plus the earned points, so 120 stored and 25
                // earned gives 145, which is saved through updatePointsAndSaveUser.
                int totalNewUserPoints = ((FFApplication)getActivity().getApplication()).getUserPoints();

                totalNewUserPoints += response.pointsEarned;

                ((FFApplication)getActivity().getApplication()).updatePointsAndSaveUser(totalNewUserPoints);
            }else{
                ((TextView)mRoot.findViewById(R.id.share_text_message)).setText(Html.fromHtml(getString(R.string.share_dialog_message_share_no_points)));
            }
        }
    };

    private void setupShareButtons() {
        facebookShare = (ImageButton)mRoot.findViewById(R.id.facebook_share);
        twitterShare = (ImageButton)mRoot.findViewById(R.id.twitter_share);
        emailShare = (ImageButton)mRoot.findViewById(R.id.email_share);

        // searchTerms is inserted into the URL as given, without encoding; null leaves urlSearch
        // unset.
        if (searchTerms != null) {
            urlSearch = String.format("http://www.shoestore.example/en-US/_/_/_/_/Srch0+%s/Products.aspx", searchTerms);
            Logger.debug(urlSearch);
        }

        facebookShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doFacebookShare();
            }
        });
        twitterShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doTwitterShare();
            }
        });
        emailShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doEmailShare();
            }
        });
    }

    /**
     * The TYPE attribute is type itself unless it equals "Twitter" or "Instagram" ignoring case,
     * in which case it becomes the ugc_title string. For example, "Blog" stays "Blog" and
     * "instagram" becomes ugc_title.
     */
    private void doFacebookShare() {
        trackEvent(FlurryEvent.SHARE_LOOKBOOK.value, AnalyticsUtils.getFlurryMap(
                FlurryAttr.TYPE.value, !type.equalsIgnoreCase("Twitter") && !type.equalsIgnoreCase("Instagram") ? type : getString(R.string.ugc_title),
                FlurryAttr.ICID.value, icid,
                FlurryAttr.SHARE.value, FlurryType.FACEBOOK.value));

        try {
            Intent fbIntent = new Intent(Intent.ACTION_SEND);
            fbIntent.setType("text/plain");

            // Limiting the intent to the Facebook app package means a device without it throws
            // ActivityNotFoundException. That shows the toast, and no result or points request
            // follows.
            fbIntent.setPackage("com.facebook.katana");
            fbIntent.putExtra(Intent.EXTRA_TEXT, urlToShare);
            startActivityForResult(fbIntent, REQUEST_CODE_FACEBOOK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "Facebook not installed", Toast.LENGTH_SHORT).show();
        }
    }

    private void doTwitterShare() {
        trackEvent(FlurryEvent.SHARE_LOOKBOOK.value, AnalyticsUtils.getFlurryMap(
                FlurryAttr.TYPE.value, !type.equalsIgnoreCase("Twitter") && !type.equalsIgnoreCase("Instagram") ? type : getString(R.string.ugc_title),
                FlurryAttr.ICID.value, icid,
                FlurryAttr.SHARE.value, FlurryType.TWITTER.value));

        // The tweet text is the home_ff string, a space, then the share URL.
        String message = getString(R.string.home_ff);

        message += " " + urlToShare;

        //URI or URIish escape the String
        String twitterURL = "http://twitter.com/intent/tweet?source=webclient&text=";
        try {
            // Encoding keeps spaces, ampersands and slashes in the message from breaking the query
            // string of the tweet URL.
            twitterURL += URLEncoder.encode(message, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.error("Error posting to Twitter");
            e.printStackTrace();
        }

        // Opened inside the app rather than in a browser, under REQUEST_CODE_TWITTER, so returning
        // from the page leads to the points request.
        Intent showTwitter = new Intent(getActivity(), WebViewActivity.class);
        showTwitter.putExtra("EXTRA_WEBVIEW_URL", twitterURL);
        startActivityForResult(showTwitter, REQUEST_CODE_TWITTER);
    }

    private void doEmailShare() {
        trackEvent(FlurryEvent.SHARE_LOOKBOOK.value, AnalyticsUtils.getFlurryMap(
                FlurryAttr.TYPE.value, !type.equalsIgnoreCase("Twitter") && !type.equalsIgnoreCase("Instagram") ? type : getString(R.string.ugc_title),
                FlurryAttr.ICID.value, icid,
                FlurryAttr.SHARE.value, FlurryType.EMAIL.value));

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle email.
        emailIntent.setType("message/rfc822");

        // The subject depends on type, ignoring case. "Blog" and "Trend" put the type in the
        // sentence, "Stylezine" gets its own wording, and anything else uses the home_ff string.
        if (type.equalsIgnoreCase("Blog") || type.equalsIgnoreCase("Trend")) {
            emailIntent.putExtra(
                    android.content.Intent.EXTRA_SUBJECT,
                    ((FFApplication) getActivity().getApplication()).getFirstName()
                            + " would like to share a " + type + " item from the Shoe Outlet app");
        } else if (type.equalsIgnoreCase("Stylezine")) {
            emailIntent.putExtra(
                    android.content.Intent.EXTRA_SUBJECT,
                    ((FFApplication) getActivity().getApplication()).getFirstName()
                    + " would like to share the Shoe Outlet Stylezine");
        } else {
            emailIntent.putExtra(
                    android.content.Intent.EXTRA_SUBJECT,
                    ((FFApplication) getActivity().getApplication()).getFirstName()
                    + " would like to share a " + getActivity().getString(R.string.home_ff)
                    + " item from the Shoe Outlet app");
        }

        // Either branch puts only urlToShare in the body; when urlToShare is null the email
        // carries a subject and no text.
        if (urlToShare != null && urlSearch != null) {
            String urls = urlToShare;

            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, urls);
        } else if (urlToShare != null) {
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, urlToShare);
        }
        // The chooser lets the user pick the mail app, and the result returns under
        // REQUEST_CODE_EMAIL.
        startActivityForResult(Intent.createChooser(emailIntent, "Email:"), REQUEST_CODE_EMAIL);
    }
}
