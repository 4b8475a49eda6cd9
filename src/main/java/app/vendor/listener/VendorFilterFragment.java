/*
 * Shows a bottom sheet where the user picks filters for a vendor list and hands the chosen map
 * back through filterCallback. Callers must set sdk, vendorType, filterCallback, otConfig and the
 * filter maps before the sheet is shown, because onCreate dismisses and onCreateView returns no
 * view when sdk is null. onCreateView builds a ThemeData by merging a theme loaded for the
 * resolved theme id with preference-center JSON values and fixed default colors. It then collects
 * the filter rows, passes them with currentFilters to a FilterAdapter, and styles the cancel text,
 * divider and apply button. Applying, whether from the button or from the adapter's
 * onFilterAction(1), sends the adapter's selection to the callback and dismisses. Cancelling
 * points currentFilters back at savedFilters.
 */
package app.vendor.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.FilterAdapter;
import flags.FlagUtils;
import fonts.FontProperty;
import helpers.SdkUtils;
import app.net.RequestHelper;
import listeners.FilterActionListener;
import consent.ConsentUtils;
import dialogs.SheetShowListener;
import prefs.ProfilePreferences;
import strings.StringUtils;
import theme.ButtonProperty;
import app.state2.TextProperty;
import theme.ThemeData;
import theme.ThemeDataLoader;

import com.seldevik.android.R;
import com.google.android.gms.internal.measurement.StringConcat;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger;
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VendorFilterFragment extends BottomSheetDialogFragment implements View.OnClickListener, FilterActionListener {
    public Context context;
    public TextView cancelFilterView;
    public Button applyFilterButton;
    /**
     * Merged theme built in onCreateView; it stays null when a JSONException is thrown before it
     * is assigned, and then all styling is skipped.
     */
    public ThemeData themeData;
    public View cancelDivider;
    public RelativeLayout footerLayout;
    public RelativeLayout filterLayout;
    public FilterAdapter filterAdapter;
    public RecyclerView filterList;
    public BottomSheetDialog bottomSheetDialog;
    public OTConfiguration otConfig;
    public OTPublishersHeadlessSDK sdk;
    public String vendorType;
    /**
     * Receives the selected filter map on apply; it must be set before the user can press apply.
     */
    public VendorSearchListener filterCallback;
    /**
     * currentFilters is the selection handed to a newly created adapter; savedFilters is what
     * cancel restores it to.
     */
    public Map savedFilters, currentFilters;
    public SdkUtils utils;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this instance across configuration changes, so fields assigned by the caller such
        // as sdk and filterCallback survive the activity being recreated.
        setRetainInstance(true);

        if (sdk == null) {
            dismiss();
        }

        Context context = getActivity();

        // The custom style is only considered when this feature flag is on; otherwise the fragment
        // keeps its default style.
        boolean isFeatureEnabled = SdkUtils.isFeatureEnabled(context, "OT_VENDOR_FILTER");
        if (isFeatureEnabled) {
            String sdkTheme = context.getSharedPreferences(
                    "com.onetrust.otpublishers.headless.preferenceOT_SDK_APP_CONFIGURATION", 0)
                    .getString("OT_UX_SDK_THEME", "NO_SDK_THEME_OVERRIDE");
            // A blank stored value is treated like the no-override default, so it matches neither
            // theme name. For example, "" becomes "NO_SDK_THEME_OVERRIDE", so the method returns
            // without calling setStyle.
            if (StringUtils.isBlank(sdkTheme)) {
                sdkTheme = "NO_SDK_THEME_OVERRIDE";
            }
            if (!sdkTheme.equals("OT_SDK_UI_THEME")) {
                String appTheme = context.getSharedPreferences(
                        "com.onetrust.otpublishers.headless.preferenceOT_SDK_APP_CONFIGURATION", 0)
                        .getString("OT_UX_SDK_THEME", "NO_SDK_THEME_OVERRIDE");
                if (StringUtils.isBlank(appTheme)) {
                    appTheme = "NO_SDK_THEME_OVERRIDE";
                }
                // Only this full-screen theme name, or OT_SDK_UI_THEME checked above, reaches
                // setStyle; any other value returns early.
                if (!appTheme.equals("OT_THEME_APP_COMPACT_LIGHT_NO_ACTION_BAR_LANDSCAPE_FULL_SCREEN")) {
                    return;
                }
            }
            OTLogger.a(3, "OneTrust", "set theme to OT defined theme ");
            setStyle(STYLE_NORMAL, R.style.OTSDKTheme);
        }
    }

    /**
     * Lets the adapter trigger the same apply path as the button; any type other than 1 is
     * ignored.
     */
    @Override public final void onFilterAction(int type) {
        if (type == 1) {
            filterCallback.applySelectedMap((HashMap) filterAdapter.getSelectedFilters());
            dismiss();
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Attaches a show listener built with this fragment and the code 7.
        dialog.setOnShowListener(
                new SheetShowListener(this, 7));
        return dialog;
    }

    @Override public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (sdk == null) {
            return null;
        }
        this.context = getContext();
        this.utils = new SdkUtils(19);
        // On tablets the inflater is cloned with an AppCompat light no-action-bar theme, so the
        // layout's themed attributes resolve against that theme rather than the host's.
        if (StringUtils.isTablet(context)) {
            ContextThemeWrapper contextWrapper;
            contextWrapper = new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_NoActionBar);
            inflater = inflater.cloneInContext(contextWrapper);
        }

        View contentView =
                inflater.inflate(R.layout.fragment_ot_purpose_list, container, false);
        // The theme id selects both the loaded theme and the fixed default colors below; id 11
        // uses one default set and every other id uses the second.
        int themeId = ConsentUtils.resolveThemeId(this.context, this.otConfig);
        JSONObject pcObject = null;
        ThemeData themeData = null;

        try {
            pcObject = sdk.getPreferenceCenterData();

            themeData = new ThemeDataLoader(context).load(themeId);
            String bgColor = themeData.backgroundColor;
            String pcBgColor = pcObject.optString("PcBackgroundColor");

            // Each color is chosen in order: theme value, then preference-center value, then a
            // default. For example, a blank theme color and blank PcBackgroundColor with theme id
            // 11 give "#2F2F2F"; with id 5 they give "#FFFFFF".
            if (StringUtils.isBlank(bgColor)) {
                if (!StringUtils.isBlank(pcBgColor)) {
                    bgColor = pcBgColor;
                } else {
                    if (themeId == 11) {
                        bgColor = "#2F2F2F";
                    } else {
                        bgColor = "#FFFFFF";
                    }
                }
            }

            themeData.backgroundColor = bgColor;

            String buttonColor = themeData.buttonColor;
            String pcButtonColor = pcObject.optString("PcButtonColor");

            if (StringUtils.isBlank(buttonColor)) {
                if (!StringUtils.isBlank(pcButtonColor)) {
                    buttonColor = pcButtonColor;
                } else {
                    if (themeId == 11) {
                        buttonColor = "#80BE5A";
                    } else {
                        buttonColor = "#6CC04A";
                    }
                }
            }

            themeData.buttonColor = buttonColor;

            String textColor = themeData.textProperty.textColor;
            String pcTextColor = pcObject.optString("PcTextColor");

            if (!StringUtils.isBlank(textColor)) {
                themeData.textProperty.textColor = textColor;
            } else {
                if (!StringUtils.isBlank(pcTextColor)) {
                    themeData.textProperty.textColor = pcTextColor;
                } else {
                    if (themeId == 11) {
                        themeData.textProperty.textColor = "#FFFFFF";
                    } else {
                        themeData.textProperty.textColor = "#696969";
                    }
                }
            }

            // The apply button text always comes from the preference-center JSON, overwriting any
            // theme value. The cancel text below is only filled in when the theme left it blank.
            themeData.buttonProperty.text = pcObject.optString("PCenterApplyFiltersText");

            if (StringUtils.isBlank(themeData.buttonProperty.textColor)) {
                themeData.buttonProperty.textColor = pcObject.optString("PcButtonTextColor");
            }

            if (StringUtils.isBlank(themeData.buttonProperty.backgroundColor)) {
                themeData.buttonProperty.backgroundColor = pcObject.optString("PcButtonColor");
            }

            if (StringUtils.isBlank(themeData.cancelFilterProperty.text)) {
                themeData.cancelFilterProperty.text = pcObject.optString("PCenterCancelFiltersText");
            }

            if (StringUtils.isBlank(themeData.cancelFilterProperty.textColor)) {
                themeData.cancelFilterProperty.textColor = pcObject.optString("PcTextColor");
            }

            if (StringUtils.isBlank(themeData.textProperty.textColor)) {
                themeData.textProperty.textColor = pcObject.optString("PcTextColor");
            }
        } catch (JSONException ex) {
            StringConcat.logError("failed to initialize SDK list filter data, e: ", ex, 6, "VendorListFilter");
        }

        filterList = contentView.findViewById(R.id.filter_list);
        // The list's size does not depend on its adapter contents, so RecyclerView can skip
        // relayout of the list itself when items change.
        filterList.setHasFixedSize(true);
        filterList.setLayoutManager(new LinearLayoutManager(getActivity()));

        cancelFilterView = contentView.findViewById(R.id.ot_cancel_filter);
        footerLayout = contentView.findViewById(R.id.footer_layout);
        applyFilterButton = contentView.findViewById(R.id.btn_apply_filter);
        footerLayout = contentView.findViewById(R.id.footer_layout);
        filterLayout = contentView.findViewById(R.id.filter_layout);
        cancelDivider = contentView.findViewById(R.id.cancel_divider);
        applyFilterButton.setOnClickListener(this);
        cancelFilterView.setOnClickListener(this);
        this.themeData = themeData;

        JSONArray filterListArray;

        // For the "general" vendor type, the rows are the stored groups that list general vendors.
        // Any other type, including null, builds rows from the vendor list in the
        // preference-center data.
        if ("general".equalsIgnoreCase(vendorType)) {
            Context context = this.context;
            JSONArray linkedGroups = new JSONArray();

            SharedPreferences defaultPreferences = context.getSharedPreferences(
                    "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
            SharedPreferences multiProfilePreferences = context.getSharedPreferences(
                    "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
            SharedPreferences profilePreferences = null;
            // The multi-profile flag defaults to false when absent, so the default store is used
            // unless profiles are enabled.
            boolean multiProfileEnabled = StringConcat.getBoolean(Boolean.FALSE, multiProfilePreferences, "OT_ENABLE_MULTI_PROFILE");
            // With multiple profiles, the data is read from the active profile's store
            if (multiProfileEnabled) {
                String activeProfileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                // Reads through a store scoped to the active profile id; an empty id is passed as
                // is.
                profilePreferences = new ProfilePreferences(context, defaultPreferences, activeProfileId);
            }

            String cultureDomainData = (multiProfileEnabled ? profilePreferences : defaultPreferences)
                    .getString("OTT_CULTURE_DOMAIN_DATA", "");
            JSONObject object = null;
            // Blank or unparsable stored data ends up as an empty object, so the group scan below
            // is skipped and the list is empty.
            if (!StringUtils.isBlank(cultureDomainData)) {
                try {
                    object = new JSONObject(cultureDomainData);
                } catch (JSONException e) {
                    StringConcat.logWithPrefix(e, new StringBuilder("error while returning culture domain data, err: "), 6, "OneTrust");
                }
            }
            if (object == null) {
                object = new JSONObject();
            }

            if (!RequestHelper.isEmptyObject(object)
                    && object.has("Groups")) {
                try {
                    JSONArray groups = object.getJSONArray("Groups");
                    for (int i2 = 0; i2 < groups.length(); i2++) {
                        JSONObject jsonObj = groups.getJSONObject(i2);
                        // Keeps a group only when its GeneralVendorsIds array is non-empty.
                        // getJSONArray throws for a group without that array; the catch below then
                        // ends the scan and keeps the groups already added.
                        if (!RequestHelper.isEmptyArray(
                                jsonObj.getJSONArray(
                                            "GeneralVendorsIds"))) {
                            linkedGroups.put(jsonObj);
                        }
                    }
                } catch (JSONException e) {
                    StringConcat.logError("error while filtering groups: ", e, 6, "GeneralVendors");
                }
            }

            OTLogger.a(4, "GeneralVendors", "General Vendor Linked Groups on Filter: " + linkedGroups);

            filterListArray = linkedGroups;
        } else {
            filterListArray = ConsentUtils.buildVendorArray(FlagUtils.getVendorList(pcObject));
        }

        // The adapter receives currentFilters as the starting selection and this fragment as its
        // listener, which is how onFilterAction is reached.
        filterAdapter = new FilterAdapter(filterListArray, currentFilters, this.themeData, otConfig, this);
        filterList.setAdapter(filterAdapter);

        if (this.themeData != null) {
            // parseColor needs a valid color string here; the merge above leaves a non-blank value
            // whenever it completes.
            filterLayout.setBackgroundColor(Color.parseColor(this.themeData.backgroundColor));
            footerLayout.setBackgroundColor(Color.parseColor(this.themeData.backgroundColor));

            TextProperty cancelProperty = this.themeData.cancelFilterProperty;
            TextView cancelView = this.cancelFilterView;
            cancelView.setText(cancelProperty.text);
            FontProperty cancelFont = cancelProperty.fontProperty;
            OTConfiguration config = this.otConfig;
            String cancelFontName = (String) cancelFont.fontName;
            Typeface cancelTypeface;
            // A font name is used only when the configuration maps it to a typeface. Otherwise the
            // font family and style build one, with style -1 meaning keep the view's current
            // style.
            if (!StringUtils.isBlank(cancelFontName) && config != null
                    && (cancelTypeface = config.getOtTypeFaceMap(cancelFontName)) != null) {
                cancelView.setTypeface(cancelTypeface);
            } else {
                int style = cancelFont.fontStyle;
                if (style == -1) {
                    Typeface current = cancelView.getTypeface();
                    if (current != null) {
                        style = current.getStyle();
                    }
                }
                cancelView.setTypeface(!StringUtils.isBlank((String) cancelFont.fontFamily)
                        ? Typeface.create((String) cancelFont.fontFamily, style)
                        : Typeface.create(cancelView.getTypeface(), style));
            }
            // The size string is parsed as a float and applied in setTextSize's default
            // scaled-pixel unit, for example "14" gives 14sp.
            if (!StringUtils.isBlank((String) cancelFont.fontSize)) {
                cancelView.setTextSize(Float.parseFloat((String) cancelFont.fontSize));
            }
            if (!StringUtils.isBlank(cancelProperty.textColor)) {
                cancelView.setTextColor(Color.parseColor(cancelProperty.textColor));
            }
            if (!StringUtils.isBlank(cancelProperty.alignment)) {
                // The alignment is stored as a string and parsed to an int before ConsentUtils
                // applies it.
                ConsentUtils.setTextAlignment(cancelView, Integer.parseInt(cancelProperty.alignment));
            }

            ThemeData theme = this.themeData;
            ButtonProperty buttonProperty = theme.buttonProperty;
            // The divider keeps its layout color unless the theme supplies one.
            if (!StringUtils.isBlank(theme.dividerColor)) {
                cancelDivider.setBackgroundColor(Color.parseColor(this.themeData.dividerColor));
            }

            Button applyButton = this.applyFilterButton;
            applyButton.setText(buttonProperty.text);
            FontProperty buttonFont = buttonProperty.fontProperty;
            OTConfiguration buttonConfig = this.otConfig;
            String buttonFontName = (String) buttonFont.fontName;
            Typeface buttonTypeface;
            if (!StringUtils.isBlank(buttonFontName) && buttonConfig != null
                    && (buttonTypeface = buttonConfig.getOtTypeFaceMap(buttonFontName)) != null) {
                applyButton.setTypeface(buttonTypeface);
            } else {
                int style = buttonFont.fontStyle;
                if (style == -1) {
                    Typeface current = applyButton.getTypeface();
                    if (current != null) {
                        style = current.getStyle();
                    }
                }
                applyButton.setTypeface(!StringUtils.isBlank((String) buttonFont.fontFamily)
                        ? Typeface.create((String) buttonFont.fontFamily, style)
                        : Typeface.create(applyButton.getTypeface(), style));
            }
            if (!StringUtils.isBlank((String) buttonFont.fontSize)) {
                applyButton.setTextSize(Float.parseFloat((String) buttonFont.fontSize));
            }
            if (!StringUtils.isBlank(buttonProperty.textColor)) {
                applyButton.setTextColor(Color.parseColor(buttonProperty.textColor));
            }
            // Background color and corner radius of the button are applied by ConsentUtils after
            // the text styling.
            ConsentUtils.styleButton(this.context, applyButton, buttonProperty,
                    buttonProperty.backgroundColor, buttonProperty.borderRadius);
        }

        return contentView;
    }

    @Override public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.ot_cancel_filter:
                // Cancel drops the user's edits by pointing currentFilters back at savedFilters,
                // so a later adapter starts from the saved selection; the callback is not called.
                currentFilters = savedFilters;
                dismiss();
                break;
            case R.id.btn_apply_filter:
                // The adapter's selection is cast to HashMap because the callback takes that type;
                // apply and onFilterAction(1) share this same sequence.
                filterCallback.applySelectedMap((HashMap) filterAdapter.getSelectedFilters());
                dismiss();
                break;
        }
    }

    @Override public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the dialog theme after rotation and similar changes, using the context stored
        // by onCreateView and the bottomSheetDialog field.
        SdkUtils.applyDialogTheme(context, bottomSheetDialog);
    }
}
