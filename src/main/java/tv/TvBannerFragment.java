/*
 * Builds a TV consent banner from the shared BannerData and UiConfig singletons, then turns focus
 * and key events on its controls into calls on eventHandler. onCreateView inflates the layout,
 * binds every view, registers the fragment as key and focus listener, and places the buttons in
 * the top or bottom row. It then styles the texts, logo, buttons, close controls and QR code, and
 * requests initial focus based on the OT_TV_FOCUSED_BTN argument. onFocusChange restyles whichever
 * control gained or lost focus. onKey passes a numbered action to eventHandler. The helpers read
 * bannerData and activity, which are set in onCreateView, so they must not run before it.
 */
package tv;

import static common.FlagUtils.isTrue;
import static consent.ConsentUtils.setText;
import static util.StringUtils.isNullOrEmpty;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import banner.BannerData;
import banner.UiConfig;
import com.bumptech.glide.b_2;
import com.bumptech.glide.d_2;
import com.seldevik.android.R;
import com.google.android.gms.internal.measurement.W2_2;
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger;
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason;
import common.FlagUtils;
import consent.ConsentUtils;
import app.consent2.ConsentDataHandler;
import model.CloseButtonData;
import profile.ProfilePreferences;
import style.BannerStyle;
import style.ButtonProperty;
import app.state2.TextProperty;
import uievent.UiEvent;
import util.StringUtils;
import v3.StoreDetailsViewModel;

/**
 * Listens to its own controls, so onKey and onFocusChange tell sources apart only by view id. The
 * public view fields hold nothing until onCreateView has bound them.
 */
public class TvBannerFragment extends Fragment implements View.OnKeyListener, View.OnFocusChangeListener {

    public Button acceptButton;
    public Button rejectButton;
    public Button managePreferencesButton;
    public TextView titleText;
    public TextView descriptionText;
    public LinearLayout bannerLayout;
    public TextView iabTitleText;
    public TextView iabDescriptionText;
    public View buttonDivider;
    public ImageView closeImage;
    public ImageView logoImage;
    public BannerData bannerData;
    public LinearLayout buttonLayout;
    public TextView adAfterDescText;
    public TextView adAfterTitleText;
    public TextView adAfterDpdText;
    public Button vendorListLinkButton;
    public Button closeButton;
    public OTConfiguration otConfiguration;
    public FragmentActivity activity;
    public LinearLayout qrCodeLayout;
    public ImageView qrCodeImage;
    public TextView qrCodeText;
    public LinearLayout bottomButtonLayout;
    /**
     * Chooses which control gets focus after the view is built. 0 means the first visible control
     * in a fixed order, 1 the manage-preferences button and 2 the vendor-list button. Any other
     * value requests no focus, because the switch has no default branch.
     */
    public int focusedButtonIndex = 0;

    /**
     * Not assigned anywhere in this class. onKey dereferences it for every matching key, so the
     * owner must set it before key events arrive.
     */
    public FormFieldType eventHandler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the same fragment instance across configuration changes, so fields such as
        // focusedButtonIndex and otConfiguration carry over to the re-created view.
        setRetainInstance(true);
        activity = getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again here so the view and the helpers it calls use the activity the fragment is
        // attached to now.
        activity = getActivity();
        // Inflate with an AppCompat theme when required
        if (StringUtils.isTvDevice(activity)) {
            Context themedContext = new ContextThemeWrapper(activity, R.style.Theme_AppCompat_Light_NoActionBar);
            inflater = inflater.cloneInContext(themedContext);
        }
        // Passes attachToRoot as false because the fragment framework adds the returned view to
        // the container itself.
        final View view = inflater.inflate(R.layout.ot_banner_tvfragment, container, false);
        acceptButton = view.findViewById(R.id.btn_accept_TV);
        rejectButton = view.findViewById(R.id.btn_reject_TV);
        managePreferencesButton = view.findViewById(R.id.btn_mp_TV);
        titleText = view.findViewById(R.id.banner_title_tv);
        descriptionText = view.findViewById(R.id.banner_desc_tv);
        bannerLayout = view.findViewById(R.id.banner_tv_layout);
        iabTitleText = view.findViewById(R.id.banner_iab_title_tv);
        iabDescriptionText = view.findViewById(R.id.banner_iab_desc_tv);
        buttonDivider = view.findViewById(R.id.ot_tv_button_divider);
        closeImage = view.findViewById(R.id.tv_close_banner);
        logoImage = view.findViewById(R.id.ot_tv_banner_logo);
        adAfterDescText = view.findViewById(R.id.banner_ad_after_desc_tv);
        adAfterTitleText = view.findViewById(R.id.banner_ad_after_title_tv);
        adAfterDpdText = view.findViewById(R.id.banner_ad_after_dpd_tv);
        vendorListLinkButton = view.findViewById(R.id.btn_VL_link_TV);
        closeButton = view.findViewById(R.id.tv_close_banner_text);
        bottomButtonLayout = view.findViewById(R.id.button_layout_bottom);
        buttonLayout = view.findViewById(R.id.button_layout);
        qrCodeLayout = view.findViewById(R.id.tv_qr_code_banner);
        qrCodeImage = view.findViewById(R.id.qrcode_img_tv_banner);
        qrCodeText = view.findViewById(R.id.tv_qr_code_text_banner);
        // set the key listeners
        acceptButton.setOnKeyListener(this);
        rejectButton.setOnKeyListener(this);
        managePreferencesButton.setOnKeyListener(this);
        closeImage.setOnKeyListener(this);
        vendorListLinkButton.setOnKeyListener(this);
        closeButton.setOnKeyListener(this);
        // The QR image and text get a key listener but no focus listener, and onKey has no branch
        // for their ids, so keys on them just fall through to the false return.
        qrCodeImage.setOnKeyListener(this);
        qrCodeText.setOnKeyListener(this);
        // set the focus listeners
        acceptButton.setOnFocusChangeListener(this);
        rejectButton.setOnFocusChangeListener(this);
        managePreferencesButton.setOnFocusChangeListener(this);
        vendorListLinkButton.setOnFocusChangeListener(this);
        closeButton.setOnFocusChangeListener(this);
        closeImage.setOnFocusChangeListener(this);

        // Without the argument the field stays 0, so the first visible control gets focus.
        if(getArguments()!= null && getArguments().containsKey("OT_TV_FOCUSED_BTN")){
            focusedButtonIndex = getArguments().getInt("OT_TV_FOCUSED_BTN");
        }
        bannerData = BannerData.getInstance();
        // The comparison ignores case, so "BOTTOM" also selects the bottom row. A null
        // buttonPosition would throw here.
        if(UiConfig.getInstance().buttonPosition.equalsIgnoreCase("bottom")){
            bottomButtonLayout.setVisibility(View.VISIBLE);
            buttonDivider.setVisibility(View.GONE);
            // move the buttons into the bottom layout
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // All four buttons share this one params object, so weight 1 splits the row width
            // equally among them.
            params.weight = 1;
            params.setMargins(20,0,10,0);
            params.gravity = Gravity.CENTER_VERTICAL;
            // Each button must be removed from its current parent first. Adding a view that still
            // has a parent throws IllegalStateException.
            buttonLayout.removeAllViewsInLayout();
            bottomButtonLayout.addView(acceptButton,params);
            bottomButtonLayout.addView(rejectButton,params);
            bottomButtonLayout.addView(managePreferencesButton,params);
            bottomButtonLayout.addView(vendorListLinkButton,params);
        }else {
            bottomButtonLayout.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);
        }
        // Each text property must carry a color that Color.parseColor accepts. A null or malformed
        // color throws and aborts view creation.
        applyTextStyle(bannerData.bannerStyle.titleTextProperty, titleText);
        applyTextStyle(bannerData.bannerStyle.descriptionTextProperty, descriptionText);
        applyTextStyle(bannerData.bannerStyle.iabTitleTextProperty, iabTitleText);
        applyTextStyle(bannerData.bannerStyle.iabDescriptionTextProperty, iabDescriptionText);
        // Show the text placed after the title, the description or the DPD if configured
        TextProperty adAfterTextProperty = bannerData.bannerStyle.acceptAllTextProperty;
        String adAfterText = adAfterTextProperty.text;
        String acceptAllButtonPosition = bannerData.acceptAllButtonPosition;
        // The target view is only chosen when there is text and its property says to show it. In
        // that case acceptAllButtonPosition must not be null, because a string switch on null
        // throws.
        if (!isNullOrEmpty(adAfterText) && adAfterTextProperty.isShowText()) {
            TextView textView;
            // For example, "AfterDPD" routes the text to adAfterDpdText. Any unlisted value falls
            // to the default and places it after the description.
            switch (acceptAllButtonPosition) {
                case "AfterTitle":
                    textView = adAfterTitleText;
                    break;
                case "AfterDPD":
                    textView = adAfterDpdText;
                    break;

                default:
                    textView = adAfterDescText;
            }
            showAdAfterText(textView, adAfterTextProperty);
        }

        // Show the configured logo when offline data is used, else load the logo from its url
        if(this.bannerData.bannerStyle.logoProperty.isShowPCLogo()) {
            // In both branches, when the W2_2.x check on OT_ENABLE_MULTI_PROFILE passes, flags are
            // read through a ProfilePreferences for the stored OT_ACTIVE_PROFILE_ID. Otherwise
            // they are read from the default preferences directly.
            SharedPreferences sharedPreferences = activity.getSharedPreferences("com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
            SharedPreferences profilePreferences = null;
            if (W2_2.x(Boolean.FALSE, activity.getSharedPreferences("com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0), "OT_ENABLE_MULTI_PROFILE")) {
                profilePreferences = new ProfilePreferences(activity, sharedPreferences, sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", ""));
            }
            boolean useConfiguredLogo;
            // The configured logo is used when OTT_LOAD_OFFLINE_DATA is set. Otherwise it is used
            // only when OTT_OFFLINE_DATA_SET_FLAG is set and the device has no active connection.
            if ((profilePreferences != null ? profilePreferences : sharedPreferences).getBoolean("OTT_LOAD_OFFLINE_DATA", false)) {
                useConfiguredLogo = true;
            } else {
                SharedPreferences offlinePreferences = activity.getSharedPreferences("com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
                SharedPreferences offlineProfilePreferences = null;
                if (W2_2.x(Boolean.FALSE, activity.getSharedPreferences("com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0), "OT_ENABLE_MULTI_PROFILE")) {
                    offlineProfilePreferences = new ProfilePreferences(activity, offlinePreferences, offlinePreferences.getString("OT_ACTIVE_PROFILE_ID", ""));
                }
                useConfiguredLogo = false;
                if ((offlineProfilePreferences != null ? offlineProfilePreferences : offlinePreferences).getBoolean("OTT_OFFLINE_DATA_SET_FLAG", false)) {
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    // A network that is still connecting counts as connected, which keeps the URL
                    // branch.
                    boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                    OTLogger.a(Log.INFO, "NWUtils", "isConnected = " + isConnected);
                    // Example: the offline flag is set and getActiveNetworkInfo returns null.
                    // isConnected is then false, so the configured logo is chosen.
                    useConfiguredLogo = !isConnected;
                }
            }
            if (useConfiguredLogo) {
                // otConfiguration is never assigned in this class. When it or its logo is null,
                // logoImage keeps whatever the layout gave it.
                if(otConfiguration != null && otConfiguration.getPcLogo() != null)
                    logoImage.setImageDrawable(otConfiguration.getPcLogo());
            } else {
                // The logo URL from logoProperty, R.drawable.ic_ot and logoImage are passed
                // through the b_2 call chain, scoped to this fragment.
                b_2.b(getContext()).d(this).l(bannerData.bannerStyle.logoProperty.getPcLogoUrl()).g().v().f(R.drawable.ic_ot).G(logoImage);
            }
        }
        // The divider takes the description text color, not a color of its own.
        buttonDivider.setBackgroundColor(Color.parseColor(bannerData.bannerStyle.descriptionTextProperty.color));
        String backgroundColor = bannerData.bannerStyle.backgroundColor;
        // A null background falls back to white for both layouts. An empty or malformed string
        // would still make parseColor throw.
        if (backgroundColor == null) {
            backgroundColor = "#FFFFFF";
        }
        bannerLayout.setBackgroundColor(Color.parseColor(backgroundColor));
        bottomButtonLayout.setBackgroundColor(Color.parseColor(backgroundColor));

        d_2.g(bannerData.bannerStyle.acceptButtonProperty, acceptButton);
        d_2.g(bannerData.bannerStyle.rejectButtonProperty, rejectButton);
        d_2.g(bannerData.bannerStyle.preferenceButtonProperty, managePreferencesButton);
        d_2.g(bannerData.iabVendorsProperty, vendorListLinkButton);

        // Close button properties
        CloseButtonData closeButtonData = bannerData.closeButtonProperty;
        // Gives the close image its unfocused look using the accept button's focus colors, because
        // the close control has no ButtonProperty of its own here.
        styleCloseImage(false, bannerData.bannerStyle.acceptButtonProperty);
        closeImage.setVisibility(closeButtonData.imageCloseVisibility);
        // The close text is only set when non-empty. Its visibility is applied afterwards either
        // way.
        if (!isNullOrEmpty(closeButtonData.getCloseText())) {
            closeButton.setText(closeButtonData.getCloseText());
            // With a background color the close text is styled through d_2.g like the other
            // buttons. Without one, styleButton gives it an underlined, borderless look on the
            // banner background.
            if (isTrue(closeButtonData.buttonProperty.showBackgroundColor)) {
                d_2.g(closeButtonData.buttonProperty, closeButton);
            } else {
                styleButton(closeButton, closeButtonData.getCloseTextColor());
            }
        }
        closeButton.setVisibility(closeButtonData.textCloseVisibility);

        // QR code

        ConsentDataHandler consentDataHandler = bannerData.bannerStyle.qrCodeProperty;
        // The QR settings arrive as untyped fields. A failed cast or any error in generation is
        // caught below and only logged.
        String qrCodeUrl = (String) consentDataHandler.source;
        try {
            // Shows the QR block only when the context flag is true, a URL is present and the
            // StoreDetailsViewModel check for "OT_BANNER" passes. Otherwise the block is hidden.
            if(isTrue((String) consentDataHandler.context)
                    && !isNullOrEmpty(qrCodeUrl) && StoreDetailsViewModel.isEnabled(getActivity(), "OT_BANNER")) {
                qrCodeLayout.setVisibility(View.VISIBLE);
                BannerStyle bannerStyle = bannerData.bannerStyle;
                // The QR code is generated with the banner background (white if null) and the
                // description text color.
                FlagUtils.generateQrCode(qrCodeUrl, getActivity(), bannerStyle.backgroundColor != null ? bannerStyle.backgroundColor : "#FFFFFF", bannerStyle.descriptionTextProperty.color, qrCodeImage, false);
                String text = ((TextProperty) consentDataHandler.holder).text;
                if (!isNullOrEmpty(text))
                    qrCodeText.setText(text);
                if (!isNullOrEmpty(bannerData.bannerStyle.descriptionTextProperty.color))
                    qrCodeText.setTextColor(Color.parseColor(bannerData.bannerStyle.descriptionTextProperty.color));
            } else
                qrCodeLayout.setVisibility(View.GONE);
        } catch (Exception e){
            OTLogger.a(Log.ERROR,"TV_BANNER","setQRCodeIfConfigured() : " + e);
        }

        switch (focusedButtonIndex){
            case 0:
                // initial focus
                if(bannerData.bannerStyle.acceptButtonProperty.visibility == View.VISIBLE)
                    acceptButton.requestFocus();
                else if (bannerData.bannerStyle.rejectButtonProperty.visibility == View.VISIBLE)
                    rejectButton.requestFocus();
                else if (bannerData.bannerStyle.preferenceButtonProperty.visibility == View.VISIBLE)
                    managePreferencesButton.requestFocus();
                else if (closeButtonData.imageCloseVisibility == View.VISIBLE)
                    closeImage.requestFocus();
                else if (closeButtonData.textCloseVisibility == View.VISIBLE)
                    closeButton.requestFocus();
                break;
            case 1:
                // focus should be managePreferencesButton
                managePreferencesButton.requestFocus();
                break;
            case 2:
                // focus should be vendorListLinkButton
                vendorListLinkButton.requestFocus();
                break;
        }
        return view;
    }

    /**
     * Builds a drawable with d_2.b first, then tints the close image. When focused, it tints only
     * if both the focus background and the focus text color are non-empty. When unfocused, the
     * colors are inverted: the background takes the description color and the icon takes the
     * banner background (white if null). The drawable is installed as background only when
     * buttonColor is non-empty.
     */
    public final void styleCloseImage(boolean isFocused, ButtonProperty buttonProperty) {
        String borderColor = buttonProperty.focusBorderColor;
        String focusColor = buttonProperty.focusBackgroundColor;
        BannerStyle bannerStyle = bannerData.bannerStyle;
        String defaultBgColor = bannerStyle.backgroundColor == null ? "#FFFFFF" : bannerStyle.backgroundColor;
        GradientDrawable drawable = d_2.b(isFocused, borderColor, focusColor, defaultBgColor, bannerStyle.descriptionTextProperty.color, closeImage);
        if(isFocused){
            if(!isNullOrEmpty(buttonProperty.focusBackgroundColor) && !isNullOrEmpty(buttonProperty.focusTextColor)) {
                closeImage.getBackground().setTint(Color.parseColor(buttonProperty.focusBackgroundColor));
                closeImage.getDrawable().setTint(Color.parseColor(buttonProperty.focusTextColor));
            }
        }else{
            closeImage.getBackground().setTint(Color.parseColor(bannerData.bannerStyle.descriptionTextProperty.color));
            closeImage.getDrawable().setTint(Color.parseColor(bannerData.bannerStyle.backgroundColor != null ? bannerData.bannerStyle.backgroundColor : "#FFFFFF"));
        }
        if(!isNullOrEmpty(buttonProperty.buttonColor)) {
            closeImage.setBackground(drawable);
        }
    }

    /**
     * Makes the view visible even when the text is null. In that case only the color is applied
     * and the old text remains. The color must parse.
     */
    public final void showAdAfterText(TextView textView, TextProperty adAfterTextProperty) {
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(Color.parseColor(adAfterTextProperty.color));
        if (adAfterTextProperty.text != null)
            setText(activity, textView, adAfterTextProperty.text);
    }

    /**
     * Visibility comes from the property, so a hidden view still gets its color and text set and
     * is ready if shown later.
     */
    public final void applyTextStyle(TextProperty textProperty, TextView textView) {
        textView.setVisibility(textProperty.visibility);
        textView.setTextColor(Color.parseColor(textProperty.color));
        setText(activity, textView, textProperty.text);
    }

    /**
     * ORs in the underline flag so other paint flags are kept. The background is tinted to the
     * banner color and elevation is set to 0, so the button reads as a text link.
     */
    public final void styleButton(Button button, String color) {
        if (!isNullOrEmpty(color))
            button.setTextColor(Color.parseColor(color));
        button.setPaintFlags(button.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        String backgroundColor = bannerData.bannerStyle.backgroundColor;
        button.getBackground().setTint(Color.parseColor(backgroundColor == null ? "#FFFFFF" : backgroundColor));
        button.setElevation(0);
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ButtonProperty closeProperty;
        if (view.getId() == R.id.btn_accept_TV){
            d_2.m(hasFocus, acceptButton, bannerData.bannerStyle.acceptButtonProperty);
        }
        if (view.getId() == R.id.btn_reject_TV){
            d_2.m(hasFocus, rejectButton, bannerData.bannerStyle.rejectButtonProperty);
        }
        if (view.getId() == R.id.btn_mp_TV){
            d_2.m(hasFocus, managePreferencesButton, bannerData.bannerStyle.preferenceButtonProperty);
        }
        if (view.getId() == R.id.btn_VL_link_TV){
            d_2.m(hasFocus, vendorListLinkButton, bannerData.iabVendorsProperty);
        }
        if (view.getId() == R.id.tv_close_banner_text) {
            closeProperty = bannerData.closeButtonProperty.buttonProperty;
            if (isTrue(closeProperty.showBackgroundColor)) {
                d_2.m(hasFocus, closeButton, closeProperty);
            } else {
                // Close text without a background color gets a filled focus style and plain text.
                // On losing focus, styleButton restores the link look.
                String closeTextColor = bannerData.closeButtonProperty.getCloseTextColor();
                if (hasFocus) {
                    d_2.m(true, closeButton, closeProperty);
                    // Clears only the underline bit. For example, flags 0x81 with
                    // UNDERLINE_TEXT_FLAG (0x08) set become 0x81 after masking 0x89, and
                    // styleButton sets the bit again on blur.
                    closeButton.setPaintFlags(closeButton.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                } else {
                    styleButton(closeButton, closeTextColor);
                }
            }
        }
        if(view.getId() == R.id.tv_close_banner){
            // Uses the accept button's property, matching the initial styling done in
            // onCreateView.
            styleCloseImage(hasFocus, bannerData.bannerStyle.acceptButtonProperty);
        }
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Every branch compares d_2.a's result for this key with 21 and passes only a fixed action
        // number to eventHandler.
        if(view.getId() == R.id.btn_accept_TV && d_2.a(keyCode, keyEvent) == 21 ){
            eventHandler.handleAction(11);
        }
        if(view.getId() == R.id.btn_reject_TV && d_2.a(keyCode, keyEvent) == 21 ){
            eventHandler.handleAction(12);
        }
        // This branch does not go through handleAction. It dispatches a UiEvent carrying display
        // reason 210 to eventHandler.eventListener, then hides the banner and opens preferences.
        // The listener is notified before the banner goes away.
        if(view.getId() == R.id.btn_mp_TV && d_2.a(keyCode, keyEvent) == 21 ){
            // notify the listener with the display reason, then hand over to the handler
            OTUIDisplayReason displayReason = new OTUIDisplayReason(210, OTUIDisplayReason.getResponseMessage(210));
            UiEvent uiEvent = new UiEvent(5, 1);
            uiEvent.displayReason = displayReason;
            ConsentUtils.dispatchEvent(uiEvent, eventHandler.eventListener);
            eventHandler.hideBanner();
            eventHandler.showPreferences(1);
        }
        if(view.getId() == R.id.tv_close_banner && d_2.a(keyCode, keyEvent) == 21){
            eventHandler.handleAction(13);
        }
        if(view.getId() == R.id.tv_close_banner_text && d_2.a(keyCode, keyEvent) == 21){
            eventHandler.handleAction(16);
        }
        if(view.getId() == R.id.btn_VL_link_TV && d_2.a(keyCode, keyEvent) == 21){
            eventHandler.handleAction(15);
        }
        // Always returns false, so the event is never reported as consumed and the platform's
        // default key handling, such as focus movement, still runs.
        return false;
    }
}
