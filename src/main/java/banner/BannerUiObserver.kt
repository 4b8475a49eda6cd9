/*
 * Reacts to one kind of emitted value, chosen by `kind`. For kind 0 it attaches a
 * `PurchaseViewHolder` to the lifecycle of the emitted owner. For any other kind it draws a
 * `BannerViewState` into the `BannerFragment` binding. That drawing first wires every click
 * listener, then defines and at once runs a fixed sequence of local extension functions, each
 * styling one region of the banner. The helpers read both the emitted `state`/`uiProperty` and the
 * view model's current `bannerState.value`. Nearly every color comes from a non-empty value on the
 * UI property, falling back to a state-wide color, and the layout type "one_third" switches
 * between a one-third header and the standard header with logo.
 */
package banner

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.net.ConnectivityManager
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import bannerdata.BannerViewState
import app.vendor.listener.BannerClickListener
import bannerui.BannerFragment
import buttonstyle.FlagUtils
import checks.StringChecks
import account.ui.ActionClickListener
import com.bumptech.glide.Glide
import com.seldevik.android.R
import com.google.android.gms.internal.measurement.W2_2
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger
import consent.ConsentManager
import profile.ProfilePreferences
import textstyle.TextStyler
import uiproperty.AlertNoticeProperty
import uiproperty.ButtonProperty
import app.consent.AccessibilityLabelDelegate
import app.consent.LogoLoadListener
import java.util.regex.Pattern

/**
 * `host` and `kind` must agree. Kind 0 needs a `ConsentManager` host and a `LifecycleOwner` value,
 * while every other kind needs a `BannerFragment` host and a `BannerViewState` value. A mismatch
 * fails the `as` casts with a `ClassCastException`.
 */
class BannerUiObserver(val host: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // The cast is nullable, so a null emission adds no observer at all, while a
                // non-null value that is not a `LifecycleOwner` throws.
                val owner = value as LifecycleOwner?
                val manager = host as ConsentManager
                // A fresh `PurchaseViewHolder` wrapping the manager is built for every emission,
                // so each emitted owner gets its own instance.
                owner?.lifecycle?.addObserver(PurchaseViewHolder(manager))
            }

            else -> {
                // This cast is non-null, so a null emission fails here before any view is touched.
                val state = value as BannerViewState
                val fragment = host as BannerFragment
                val uiProperty = state.uiProperty
                // The binding is fetched once for listener wiring, and each helper below calls
                // `binding()` again itself.
                val binding = fragment.binding()

                // Every emission replaces the previous listeners, because `setOnClickListener`
                // keeps only the last one. The integers 0 to 8 each go to exactly one
                // `BannerClickListener`, which is how the listener tells the nine views apart.
                binding.acceptAllButton.setOnClickListener(BannerClickListener(fragment, 2))
                binding.showPreferencesButton.setOnClickListener(BannerClickListener(fragment, 3))
                binding.showPreferencesLink.setOnClickListener(BannerClickListener(fragment, 4))
                binding.vendorListLink.setOnClickListener(BannerClickListener(fragment, 5))
                binding.rejectAllButton.setOnClickListener(BannerClickListener(fragment, 6))
                // Only the policy link gets an `ActionClickListener`, and it captures this
                // emission's `uiProperty`, so a click acts on the property set that was current
                // when it was wired.
                binding.policyLink.setOnClickListener(ActionClickListener(22, fragment, uiProperty))
                binding.oneThirdCloseIcon.setOnClickListener(BannerClickListener(fragment, 7))
                binding.closeIcon.setOnClickListener(BannerClickListener(fragment, 8))
                binding.closeText.setOnClickListener(BannerClickListener(fragment, 0))
                binding.closeButton.setOnClickListener(BannerClickListener(fragment, 1))

                // Runs only for the "one_third" layout. It pins the scroll content between the
                // one-third header and the button row and recomputes the button-row padding; any
                // other layout leaves both as they were.
                fun BannerFragment.applyOneThirdLayout() {
                    val fragmentBannerLayoutBinding = binding()
                    if ("one_third" == uiProperty.layoutType) {
                        // These params replace the scroll content's existing ones outright,
                        // including any margins or rules it had, with full width and wrap-content
                        // height.
                        val layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        layoutParams.addRule(
                            RelativeLayout.BELOW, fragmentBannerLayoutBinding.oneThirdHeader.id
                        )
                        layoutParams.addRule(
                            RelativeLayout.ABOVE, fragmentBannerLayoutBinding.buttonLayout.id
                        )

                        fragmentBannerLayoutBinding.scrollContent.layoutParams = layoutParams

                        // The bottom padding depends on the orientation read at this emission:
                        // `ot_button_layout_padding` in landscape, otherwise
                        // `ot_margin_very_small`.
                        val padding: Int =
                            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                this.resources.getDimensionPixelSize(R.dimen.ot_button_layout_padding)
                            } else {
                                this.resources.getDimensionPixelSize(R.dimen.ot_margin_very_small)
                            }
                        val horizontalPadding =
                            this.resources.getDimensionPixelSize(R.dimen.ot_margin_text)
                        // The left and right padding share one `ot_margin_text` value, and the top
                        // padding is forced to 0.
                        fragmentBannerLayoutBinding.buttonLayout.setPadding(
                            horizontalPadding,
                            0,
                            horizontalPadding,
                            padding
                        )
                    }
                }
                fragment.applyOneThirdLayout()

                // Reads the layout type from the view model's current state rather than from the
                // emitted `uiProperty`. A null state or null property therefore hides the
                // one-third header.
                fun BannerFragment.updateOneThirdHeaderVisibility() {
                    binding().oneThirdHeader.visibility =
                        if ("one_third" == viewModel().bannerState.value?.uiProperty?.layoutType) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }
                fragment.updateOneThirdHeaderVisibility()

                // Fills the one-third header's close icon and title. It does nothing for other
                // layouts, where `applyTexts` and `applyLinksAndCloseButton` handle the standard
                // views.
                fun BannerFragment.applyOneThirdHeader() {
                    if ("one_third" == uiProperty.layoutType) {
                        val closeIcon = binding().oneThirdCloseIcon
                        val closeButtonProperty = uiProperty.closeButtonProperty
                        // The icon color is the close button's own `iconColor` if non-empty, else
                        // the state's `textColor`. For example, "" plus "#FF0000" gives "#FF0000".
                        // `Color.parseColor` throws on a string it cannot parse.
                        val iconColor =
                            (viewModel().bannerState.value?.uiProperty?.closeButtonProperty?.iconColor as String?)
                                ?.takeIf { it.isNotEmpty() }
                                ?: viewModel().bannerState.value?.textColor
                        if (!iconColor.isNullOrEmpty()) {
                            closeIcon.setColorFilter(Color.parseColor(iconColor))
                        }
                        closeIcon.visibility = View.VISIBLE
                        // The icon is made visible and labelled unconditionally here. In one-third
                        // mode, unlike the standard close icon, its visibility does not depend on
                        // the `show` flag.
                        closeIcon.contentDescription = closeButtonProperty.contentDescription as String?

                        val title = binding().oneThirdTitle
                        val titleProperty = uiProperty.summaryTitleTextProperty
                        // Copies the property's visibility but collapses anything other than
                        // `VISIBLE`, such as `INVISIBLE`, to `GONE`.
                        title.visibility =
                            if (titleProperty.visibility == View.VISIBLE) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        // Styling is applied first and the text second, using the same
                        // non-empty-else-`textColor` fallback as the icon.
                        TextStyler.applyTextProperty(
                            title,
                            titleProperty,
                            viewModel().bannerState.value?.uiProperty?.summaryTitleTextProperty?.textColor
                                ?.takeIf { it.isNotEmpty() }
                                ?: viewModel().bannerState.value?.textColor,
                            true,
                            otConfiguration
                        )
                        TextStyler.applyText(title, titleProperty.text)
                    }
                }
                fragment.applyOneThirdHeader()

                // The standard header shows for every layout except "one_third", including when
                // the view model has no state yet. The rest of this function paints the container,
                // tints the standard close icon, and prepares the description and policy link.
                fun BannerFragment.applyBackgroundAndCloseIcon() {
                    val fragmentBannerLayoutBinding = binding()
                    fragmentBannerLayoutBinding.standardHeader.visibility =
                        if ("one_third" != viewModel().bannerState.value?.uiProperty?.layoutType) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    // The background color uses the UI property's color if non-empty, else the
                    // state color. When both are null or empty, the container keeps whatever
                    // background it already had.
                    val backgroundColor = viewModel().bannerState.value?.uiProperty?.backgroundColor
                        ?.takeIf { it.isNotEmpty() }
                        ?: viewModel().bannerState.value?.backgroundColor
                    if (!backgroundColor.isNullOrEmpty()) {
                        fragmentBannerLayoutBinding.bannerContainer.setBackgroundColor(
                            Color.parseColor(backgroundColor)
                        )
                    }

                    val iconColor =
                        (viewModel().bannerState.value?.uiProperty?.closeButtonProperty?.iconColor as String?)
                            ?.takeIf { it.isNotEmpty() }
                            ?: viewModel().bannerState.value?.textColor
                    // Tints the drawable itself with `setTint`, rather than the view, using the
                    // same icon-color fallback as the one-third header.
                    if (!StringChecks.isNullOrEmpty(iconColor)) {
                        fragmentBannerLayoutBinding.closeIcon.drawable.setTint(Color.parseColor(iconColor))
                    }

                    val descriptionProperty = uiProperty.summaryDescriptionTextProperty
                    val descriptionView = fragmentBannerLayoutBinding.summaryDescription
                    // The description is shown only when the property is enabled and has text.
                    // Only the hidden branch writes visibility; the other branch sets the text
                    // alone.
                    if (descriptionProperty.isEnabled() && !descriptionProperty.text.isNullOrEmpty()) {
                        TextStyler.applyText(descriptionView, descriptionProperty.text)
                    } else {
                        descriptionView.visibility = View.GONE
                    }

                    val policyLink = fragmentBannerLayoutBinding.policyLink
                    // `show` is a string. Only "true", in any letter case, makes the link visible,
                    // while null or any other value gives `GONE`.
                    policyLink.visibility =
                        if ((uiProperty.policyLinkProperty.show as String?).toBoolean()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    // The link text property must be an `AlertNoticeProperty`, or this cast
                    // throws.
                    policyLink.text = (uiProperty.policyLinkProperty.linkTextProperty as AlertNoticeProperty).text
                }
                fragment.applyBackgroundAndCloseIcon()

                // Styles and fills the summary title, the IAB title, the summary description and
                // the IAB description. It works from the emitted `state` for the IAB flags and
                // from the view model's state for the IAB description text.
                fun BannerFragment.applyTexts() {
                    val fragmentBannerLayoutBinding = binding()
                    val summaryTitle = fragmentBannerLayoutBinding.summaryTitle
                    // The standard title is styled even in one-third mode, where it is then hidden
                    // because `oneThirdTitle` carries the title instead.
                    TextStyler.applyTextProperty(
                        summaryTitle,
                        uiProperty.summaryTitleTextProperty,
                        viewModel().bannerState.value?.uiProperty?.summaryTitleTextProperty?.textColor
                            ?.takeIf { it.isNotEmpty() }
                            ?: viewModel().bannerState.value?.textColor,
                        true,
                        otConfiguration
                    )

                    if ("one_third" == uiProperty.layoutType) {
                        summaryTitle.visibility = View.GONE
                    } else {
                        val titleProperty = uiProperty.summaryTitleTextProperty
                        val titleText = titleProperty.text
                        // Here the property's visibility is copied as is, so `INVISIBLE` stays
                        // `INVISIBLE`, unlike the one-third title.
                        summaryTitle.visibility = titleProperty.visibility
                        TextStyler.applyText(summaryTitle, titleText)
                    }

                    val iabTitle = fragmentBannerLayoutBinding.iabTitle
                    TextStyler.applyTextProperty(
                        iabTitle,
                        uiProperty.iabTitleTextProperty,
                        viewModel().bannerState.value?.uiProperty?.iabTitleTextProperty?.textColor
                            ?.takeIf { it.isNotEmpty() }
                            ?: viewModel().bannerState.value?.textColor,
                        true,
                        otConfiguration
                    )
                    val iabType = state.iabType
                    val iabEnabled = state.iabEnabled
                    // IAB content needs both the enabled flag and a non-empty type. The title
                    // additionally needs non-empty text: for example, enabled true, type "x" and
                    // title "" leave it `GONE`.
                    val showIab = iabEnabled && !iabType.isNullOrEmpty()
                    val iabTitleText = state.iabTitle
                    iabTitle.visibility =
                        if (showIab && iabTitleText.isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    // The text is written even when the view is hidden.
                    TextStyler.applyText(iabTitle, iabTitleText)

                    TextStyler.applyTextProperty(
                        fragmentBannerLayoutBinding.summaryDescription,
                        uiProperty.summaryDescriptionTextProperty,
                        viewModel().bannerState.value?.uiProperty?.summaryDescriptionTextProperty?.textColor
                            ?.takeIf { it.isNotEmpty() }
                            ?: viewModel().bannerState.value?.textColor,
                        false,
                        otConfiguration
                    )

                    val iabTitleDescription = fragmentBannerLayoutBinding.iabTitleDescription
                    TextStyler.applyTextProperty(
                        iabTitleDescription,
                        uiProperty.iabTitleDescriptionTextProperty,
                        viewModel().bannerState.value?.uiProperty?.iabTitleDescriptionTextProperty?.textColor
                            ?.takeIf { it.isNotEmpty() }
                            ?: viewModel().bannerState.value?.textColor,
                        false,
                        otConfiguration
                    )
                    // Uses the same enabled-and-type test as `showIab` but does not require any
                    // description text, so an empty description can still be visible.
                    iabTitleDescription.visibility =
                        if (iabEnabled && !iabType.isNullOrEmpty()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    // HTML descriptions only get their escaped slashes restored unless wrapped in brackets.
                    val bannerState = viewModel().bannerState
                    // A null view-model state yields "". Otherwise HTML-looking text (matched by
                    // the regex) has "\/" turned into "/", and is normalized only if it starts
                    // with "[" or ends with "]". Non-HTML text always goes through
                    // `BannerViewState.normalizeText`. Example: "<b>Hi<\/b>" becomes "<b>Hi</b>"
                    // and is kept unnormalized.
                    var description: String?
                    if (bannerState.value != null) {
                        description = bannerState.value?.iabDescription
                        // The pattern needs a "<", at least one non-">" character, then ">"
                        // anywhere in the text. `DOTALL` lets the match span newlines, and "<>"
                        // alone does not match. A null description is tested as "", which never
                        // matches, so the `!!` below only runs on non-null text.
                        if (Pattern.compile(".*\\<[^>]+>.*", Pattern.DOTALL)
                                .matcher(bannerState.value?.iabDescription ?: "").matches()
                        ) {
                            description = bannerState.value?.iabDescription!!.replace("\\/", "/", false)
                            // One bracket at either end is enough; a matched pair is not required.
                            if (description.startsWith("[", false) || description.endsWith("]", false)) {
                                description = if (bannerState.value == null) {
                                    null
                                } else {
                                    BannerViewState.normalizeText(description)
                                }
                            }
                        } else if (bannerState.value == null) {
                            description = null
                        } else {
                            description = BannerViewState.normalizeText(description)
                        }
                    } else {
                        description = ""
                    }
                    iabTitleDescription.text = description
                }
                fragment.applyTexts()

                // Styles the vendor-list and policy links, then decides how the standard close
                // control appears.
                fun BannerFragment.applyLinksAndCloseButton() {
                    val fragmentBannerLayoutBinding = binding()
                    val vendorListLink = fragmentBannerLayoutBinding.vendorListLink
                    val linkText = uiProperty.vendorListLinkProperty.linkTextProperty as AlertNoticeProperty
                    val linkStyle = state.linkStyle
                    // Link styling is applied before the text is set. The visibility then follows
                    // the link text property, with `INVISIBLE` collapsed to `GONE`.
                    TextStyler.applyLinkProperty(
                        vendorListLink,
                        uiProperty.vendorListLinkProperty,
                        linkStyle,
                        state,
                        otConfiguration
                    )
                    vendorListLink.text = linkText.text
                    vendorListLink.visibility =
                        if (linkText.visibility == View.VISIBLE) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    // The policy link's text and visibility were already set in
                    // `applyBackgroundAndCloseIcon`. Here it only receives link styling and an
                    // accessibility label.
                    val cookieSettingButton = uiProperty.policyLinkProperty
                    val policyLink = fragmentBannerLayoutBinding.policyLink
                    TextStyler.applyLinkProperty(
                        policyLink,
                        cookieSettingButton,
                        linkStyle,
                        state,
                        otConfiguration
                    )
                    // This replaces any accessibility delegate already on the view with one that
                    // carries the property's link label.
                    ViewCompat.setAccessibilityDelegate(
                        policyLink,
                        AccessibilityLabelDelegate(cookieSettingButton.linkLabel())
                    )

                    // Decision tree for the close control. If `show` is not "true", the icon is
                    // `GONE`. If `show` is "true" and `showAsText` is not, the icon is shown. With
                    // both "true" and empty button text, the icon is the fallback; with text,
                    // `showAsButton` picks the button or the plain text. For example,
                    // "true"/"true"/"Close"/"false" shows `closeText`.
                    val closeButtonProperty = uiProperty.closeButtonProperty
                    val closeIcon = fragmentBannerLayoutBinding.closeIcon
                    if (!(closeButtonProperty.show as String?).toBoolean()) {
                        closeIcon.visibility = View.GONE
                    } else if ((closeButtonProperty.showAsText as String?).toBoolean()) {
                        val buttonText = (closeButtonProperty.buttonProperty as ButtonProperty).text
                        if (buttonText.isNullOrEmpty()) {
                            closeIcon.visibility = View.VISIBLE
                            closeIcon.contentDescription =
                                closeButtonProperty.contentDescription as String?
                        } else {
                            val closeButton = binding().closeButton
                            val button = closeButtonProperty.buttonProperty as ButtonProperty
                            // When `showAsButton` is true, the close button gets its text, becomes
                            // visible and is styled. The background is the button property's
                            // color, else the state's `buttonBackgroundColor`.
                            if (button.showAsButton.toBoolean()) {
                                closeButton.text =
                                    (closeButtonProperty.buttonProperty as ButtonProperty).text
                                closeButton.visibility = View.VISIBLE
                                // The text color has three levels of fallback: the button
                                // property's `textColor`, then the close property's `textColor`,
                                // then the state's `buttonTextColor`. The border color is taken
                                // from the button property with no fallback.
                                FlagUtils.applyButtonStyle(
                                    closeButton,
                                    button,
                                    (viewModel().bannerState.value?.uiProperty?.closeButtonProperty
                                        ?.buttonProperty as ButtonProperty?)?.backgroundColor
                                        ?.takeIf { it.isNotEmpty() }
                                        ?: viewModel().bannerState.value?.buttonBackgroundColor,
                                    (viewModel().bannerState.value?.uiProperty?.closeButtonProperty
                                        ?.buttonProperty as ButtonProperty?)?.textColor
                                        ?.takeIf { it.isNotEmpty() }
                                        ?: (viewModel().bannerState.value?.uiProperty?.closeButtonProperty
                                            ?.textColor as String?)?.takeIf { it.isNotEmpty() }
                                        ?: viewModel().bannerState.value?.buttonTextColor,
                                    button.borderColor,
                                    otConfiguration
                                )
                            }

                            // This block and the one above test the same flag with opposite
                            // results, so exactly one of `closeButton` and `closeText` is made
                            // visible. Neither is hidden here, and the close icon is left
                            // untouched on this path.
                            val closeText = binding().closeText
                            val textButton = closeButtonProperty.buttonProperty as ButtonProperty
                            if (!textButton.showAsButton.toBoolean()) {
                                closeText.text =
                                    (closeButtonProperty.buttonProperty as ButtonProperty).text
                                // The text-link color order differs from the button's: the link
                                // style color comes first, then the close property's `textColor`,
                                // then the state's `textColor`.
                                val textColor = viewModel().bannerState.value?.linkStyle?.color
                                    ?.takeIf { it.isNotEmpty() }
                                    ?: (viewModel().bannerState.value?.uiProperty?.closeButtonProperty
                                        ?.textColor as String?)?.takeIf { it.isNotEmpty() }
                                    ?: viewModel().bannerState.value?.textColor
                                if (!textColor.isNullOrEmpty()) {
                                    closeText.setTextColor(Color.parseColor(textColor))
                                }
                                closeText.visibility = View.VISIBLE
                                // The link style is applied after the explicit text color is set.
                                TextStyler.applyLinkStyle(closeText, linkStyle)
                            }
                        }
                    } else {
                        closeIcon.visibility = View.VISIBLE
                        closeIcon.contentDescription =
                            closeButtonProperty.contentDescription as String?
                    }
                }
                fragment.applyLinksAndCloseButton()

                // The same additional-description property styles three slots. The text goes only
                // into the slot named by `additionalDescriptionPosition`, matched exactly and
                // case-sensitively, and an unknown position shows none of them. This function
                // never hides the other slots.
                fun BannerFragment.applyAdditionalDescription() {
                    val fragmentBannerLayoutBinding = binding()
                    val additionalProperty = uiProperty.summaryAdditionalDescriptionTextProperty
                    TextStyler.applyTextProperty(
                        fragmentBannerLayoutBinding.additionalDescriptionAfterTitle,
                        additionalProperty,
                        viewModel().additionalDescriptionTextColor(),
                        false,
                        otConfiguration
                    )
                    TextStyler.applyTextProperty(
                        fragmentBannerLayoutBinding.additionalDescriptionAfterDescription,
                        additionalProperty,
                        viewModel().additionalDescriptionTextColor(),
                        false,
                        otConfiguration
                    )
                    TextStyler.applyTextProperty(
                        fragmentBannerLayoutBinding.additionalDescriptionAfterDpd,
                        additionalProperty,
                        viewModel().additionalDescriptionTextColor(),
                        false,
                        otConfiguration
                    )
                    val contained = additionalProperty.text
                    // The text is placed only when the property is enabled and its text is
                    // non-empty; otherwise no slot changes visibility.
                    if (additionalProperty.isEnabled()) {
                        if (!additionalProperty.text.isNullOrEmpty()) {
                            when (state.additionalDescriptionPosition) {
                                "AfterTitle" -> fragmentBannerLayoutBinding.additionalDescriptionAfterTitle
                                "AfterDescription" -> fragmentBannerLayoutBinding.additionalDescriptionAfterDescription
                                "AfterDPD" -> fragmentBannerLayoutBinding.additionalDescriptionAfterDpd
                                else -> null
                            }?.apply {
                                visibility = View.VISIBLE
                                TextStyler.applyText(this, contained)
                            }
                        }
                    }
                }
                fragment.applyAdditionalDescription()

                // Shows the logo for non-one-third layouts. It chooses between an offline drawable
                // from `otConfiguration` and a network load of the logo URL.
                fun BannerFragment.applyLogo() {
                    val logoImageView = binding().logo
                    // Visibility follows the view model's state, but the early return below
                    // follows the emitted `uiProperty`.
                    logoImageView.visibility =
                        if ("one_third" != viewModel().bannerState.value?.uiProperty?.layoutType) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    if ("one_third" == uiProperty.layoutType) {
                        return
                    }
                    val logoProperty = uiProperty.logoProperty
                    // When the logo should not show, its height is reset to wrap-content and it is
                    // hidden before returning.
                    if (!logoProperty.shouldShowLogo()) {
                        logoImageView.layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT
                        logoImageView.visibility = View.GONE
                        return
                    }
                    val context = logoImageView.context
                    // Both lookups open the same preferences file. `W2_2.x` applied to that file
                    // and the key "OT_ENABLE_MULTI_PROFILE" selects between a `ProfilePreferences`
                    // bound to the stored active profile id and the file itself.
                    val sharedPreferenceOTT = context.getSharedPreferences(
                        "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                        Context.MODE_PRIVATE
                    )
                    val multiProfileCheck = context.getSharedPreferences(
                        "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                        Context.MODE_PRIVATE
                    )
                    val offlineMode =
                        if (W2_2.x(false, multiProfileCheck, "OT_ENABLE_MULTI_PROFILE")) {
                            ProfilePreferences(
                                context,
                                sharedPreferenceOTT,
                                sharedPreferenceOTT.getString("OT_ACTIVE_PROFILE_ID", ""),
                            )
                        } else {
                            sharedPreferenceOTT
                        }
                    // When "OTT_LOAD_OFFLINE_DATA" is set, the logo comes only from the
                    // configuration's `bannerLogo`. If that is absent nothing is set, and no
                    // network load is tried either way.
                    if (offlineMode.getBoolean("OTT_LOAD_OFFLINE_DATA", false)) {
                        val configuration = otConfiguration
                        if (configuration != null && configuration.bannerLogo != null) {
                            logoImageView.setImageDrawable(otConfiguration!!.bannerLogo)
                        }
                        return
                    }

                    // Repeats the same preference-source selection, this time to read
                    // "OTT_OFFLINE_DATA_SET_FLAG".
                    val consentContext = logoImageView.context
                    val sharedPreferenceConsent = consentContext.getSharedPreferences(
                        "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                        Context.MODE_PRIVATE
                    )
                    val loadOffline =
                        if (W2_2.x(
                                false,
                                consentContext.getSharedPreferences(
                                    "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                                    Context.MODE_PRIVATE
                                ),
                                "OT_ENABLE_MULTI_PROFILE"
                            )
                        ) {
                            ProfilePreferences(
                                consentContext,
                                sharedPreferenceConsent,
                                sharedPreferenceConsent.getString("OT_ACTIVE_PROFILE_ID", ""),
                            )
                        } else {
                            sharedPreferenceConsent
                        }
                    if (loadOffline.getBoolean("OTT_OFFLINE_DATA_SET_FLAG", false)) {
                        // Connected counts as an active network that is connected or connecting; a
                        // null active network counts as offline.
                        val connectivityManager =
                            logoImageView.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val activeNetwork = connectivityManager.activeNetworkInfo
                        val isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting

                        OTLogger.a(4, "NWUtils", "isConnected = $isConnected")
                        // Without a connection the offline logo from the configuration is shown instead.
                        if (!isConnected) {
                            val configuration = otConfiguration
                            if (configuration != null && configuration.bannerLogo != null) {
                                OTLogger.a(3, "OTSDKBanner", "Loading offline set logo for Banner.")
                                logoImageView.setImageDrawable(otConfiguration!!.bannerLogo)
                            }
                            return
                        }
                    }
                    // Reached when no offline path returned. Glide loads the logo URL into the
                    // view, with `R.drawable.ic_ot` and a `LogoLoadListener` for the same URL
                    // passed into the request chain.
                    val url = logoProperty.logoUrl()
                    val listener = LogoLoadListener(url, 0)
                    Glide.with(logoImageView)
                        .load(url)
                        .g()
                        .f(R.drawable.ic_ot)
                        .I(listener)
                        .v()
                        .into(logoImageView)
                }
                fragment.applyLogo()

                // The accept-all button shows only when `showAcceptAll` is true and its text is
                // non-empty. The text is set and the styling applied even when it is hidden.
                fun BannerFragment.applyAcceptAllButton() {
                    val acceptAllButton = binding().acceptAllButton
                    val buttonProperty = uiProperty.acceptAllButtonProperty
                    val acceptAllText = state.acceptAllText
                    acceptAllButton.text = acceptAllText
                    acceptAllButton.visibility =
                        if (state.showAcceptAll && !acceptAllText.isNullOrEmpty()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    // The background and text colors use the accept-all property's value if
                    // non-empty, else the state's button colors. The border color is taken from
                    // the property with no fallback.
                    FlagUtils.applyButtonStyle(
                        acceptAllButton,
                        buttonProperty,
                        viewModel().bannerState.value?.uiProperty?.acceptAllButtonProperty?.backgroundColor
                            ?.takeIf { it.isNotEmpty() }
                            ?: viewModel().bannerState.value?.buttonBackgroundColor,
                        viewModel().bannerState.value?.uiProperty?.acceptAllButtonProperty?.textColor
                            ?.takeIf { it.isNotEmpty() }
                            ?: viewModel().bannerState.value?.buttonTextColor,
                        buttonProperty.borderColor,
                        otConfiguration
                    )
                }
                fragment.applyAcceptAllButton()

                // Unlike accept-all, the reject-all button's visibility depends only on
                // `showRejectAll` and not on whether its text is empty.
                fun BannerFragment.applyRejectAllButton() {
                    val rejectAllButton = binding().rejectAllButton
                    val buttonProperty = uiProperty.rejectAllButtonProperty
                    rejectAllButton.visibility =
                        if (state.showRejectAll) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    rejectAllButton.text = state.rejectAllText
                    FlagUtils.applyButtonStyle(
                        rejectAllButton,
                        buttonProperty,
                        viewModel().bannerState.value?.uiProperty?.rejectAllButtonProperty?.backgroundColor
                            ?.takeIf { it.isNotEmpty() }
                            ?: viewModel().bannerState.value?.buttonBackgroundColor,
                        viewModel().bannerState.value?.uiProperty?.rejectAllButtonProperty?.textColor
                            ?.takeIf { it.isNotEmpty() }
                            ?: viewModel().bannerState.value?.buttonTextColor,
                        buttonProperty.borderColor,
                        otConfiguration
                    )
                }
                fragment.applyRejectAllButton()

                // The same text goes to both a button and a link. `showPreferencesAsLink` picks
                // which one is visible, and `showPreferences` false hides both. For example, true
                // and true show the link and leave the button `GONE`.
                fun BannerFragment.applyShowPreferences() {
                    val fragmentBannerLayoutBinding = binding()
                    val buttonProperty = uiProperty.showPreferencesButtonProperty
                    val showPreferencesText = state.showPreferencesText
                    val showPreferences = state.showPreferences
                    val asLink = state.showPreferencesAsLink
                    fragmentBannerLayoutBinding.showPreferencesButton.text = showPreferencesText
                    fragmentBannerLayoutBinding.showPreferencesButton.visibility =
                        if (showPreferences && !asLink) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    // The button is styled even when hidden. Its text color comes from
                    // `showPreferencesLinkColor()`, the same value later used for the link. Its
                    // border falls back to the state's `showPreferencesBorderColor`, unlike
                    // accept-all and reject-all.
                    FlagUtils.applyButtonStyle(
                        fragmentBannerLayoutBinding.showPreferencesButton,
                        buttonProperty,
                        viewModel().bannerState.value?.uiProperty?.showPreferencesButtonProperty?.backgroundColor
                            ?.takeIf { it.isNotEmpty() }
                            ?: viewModel().bannerState.value?.showPreferencesBackgroundColor,
                        viewModel().showPreferencesLinkColor(),
                        viewModel().bannerState.value?.uiProperty?.showPreferencesButtonProperty?.borderColor
                            ?.takeIf { it.isNotEmpty() }
                            ?: viewModel().bannerState.value?.showPreferencesBorderColor,
                        otConfiguration
                    )

                    val showPreferencesLink = fragmentBannerLayoutBinding.showPreferencesLink
                    showPreferencesLink.text = showPreferencesText
                    showPreferencesLink.visibility =
                        if (showPreferences && asLink) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    val s: String? = viewModel().showPreferencesLinkColor()
                    // The link borrows the button's font property. A non-empty `textSize` string
                    // is parsed as a float in sp, so "14" gives 14sp, and non-numeric text throws
                    // `NumberFormatException`.
                    val buttonFont = buttonProperty.fontProperty
                    TextStyler.applyFont(showPreferencesLink, buttonFont, otConfiguration)
                    val fontSize = buttonFont.textSize as String?
                    if (!fontSize.isNullOrEmpty()) {
                        val textSize = buttonFont.textSize as String?
                        showPreferencesLink.textSize = textSize!!.toFloat()
                    }

                    // The explicit color is set before the link style is applied, and an empty or
                    // null color leaves the current text color in place.
                    if (!s.isNullOrEmpty()) {
                        showPreferencesLink.setTextColor(Color.parseColor(s))
                    }
                    TextStyler.applyLinkStyle(showPreferencesLink, state.linkStyle)
                }
                fragment.applyShowPreferences()
            }
        }
    }
}
