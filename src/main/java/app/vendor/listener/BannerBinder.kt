/*
 * Turns an inflated banner layout into a BannerBinding by looking up each required child by id. It
 * fails fast with a NullPointerException that names the first absent id, and it needs the root
 * itself to be a RelativeLayout. The binder holds no fields, and the companion object keeps one
 * shared instance in BINDER, which callers use as a plain function from View to binding instead of
 * making new binders.
 */
package app.vendor.listener

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.seldevik.android.R
import ui.binding.BannerBinding

/**
 * Declared as returning Nothing so it can sit on the right of ?: and leave every lookup typed as
 * non-null. getResourceName turns the numeric id into its readable resource name for the message,
 * and it resolves the id through the resources of the view passed in.
 */
private fun missing(view: View, id: Int): Nothing = throw NullPointerException(
    "Missing required view with ID: " + view.resources.getResourceName(id))

/**
 * Binds the banner layout whose root is a RelativeLayout; a missing required view
 * raises a NullPointerException naming its id.
 */
class BannerBinder : Function1<View, BannerBinding> {
    // Lookups run top to bottom and stop at the first missing id, so when several views are absent
    // the exception reports only the earliest one. Each findViewById searches the whole tree under
    // view, including the root itself, so a required view can sit at any depth. Every lookup must
    // succeed before the binding is built, including lookups for views that are not handed to
    // BannerBinding.
    override fun invoke(view: View): BannerBinding {
            val id_alert_notice_text: TextView = view.findViewById(R.id.alert_notice_text) ?: missing(view, R.id.alert_notice_text)
            val id_banner_additional_desc_after_desc: TextView = view.findViewById(R.id.banner_additional_desc_after_desc) ?: missing(view, R.id.banner_additional_desc_after_desc)
            val id_banner_additional_desc_after_dpd: TextView = view.findViewById(R.id.banner_additional_desc_after_dpd) ?: missing(view, R.id.banner_additional_desc_after_dpd)
            val id_banner_additional_desc_after_title: TextView = view.findViewById(R.id.banner_additional_desc_after_title) ?: missing(view, R.id.banner_additional_desc_after_title)
            val id_banner_IAB_desc: TextView = view.findViewById(R.id.banner_IAB_desc) ?: missing(view, R.id.banner_IAB_desc)
            val id_banner_IAB_title: TextView = view.findViewById(R.id.banner_IAB_title) ?: missing(view, R.id.banner_IAB_title)
            // The root must really be a RelativeLayout: any other type throws ClassCastException,
            // not NullPointerException. Because this cast sits between lookups, a missing
            // banner_IAB_title or any earlier id is reported before a wrong root type would be.
            val rootLayout: RelativeLayout = view as RelativeLayout
            val id_banner_logo: ImageView = view.findViewById(R.id.banner_logo) ?: missing(view, R.id.banner_logo)
            val id_banner_title: TextView = view.findViewById(R.id.banner_title) ?: missing(view, R.id.banner_title)
            val id_banner_top_layout: LinearLayout = view.findViewById(R.id.banner_top_layout) ?: missing(view, R.id.banner_top_layout)
            val id_btn_accept_cookies: Button = view.findViewById(R.id.btn_accept_cookies) ?: missing(view, R.id.btn_accept_cookies)
            val id_btn_reject_cookies: Button = view.findViewById(R.id.btn_reject_cookies) ?: missing(view, R.id.btn_reject_cookies)
            val id_button_layout: LinearLayout = view.findViewById(R.id.button_layout) ?: missing(view, R.id.button_layout)
            val id_close_banner: ImageView = view.findViewById(R.id.close_banner) ?: missing(view, R.id.close_banner)
            val id_close_banner_button: Button = view.findViewById(R.id.close_banner_button) ?: missing(view, R.id.close_banner_button)
            val id_close_banner_text: TextView = view.findViewById(R.id.close_banner_text) ?: missing(view, R.id.close_banner_text)
            val id_cookie_policy_banner: TextView = view.findViewById(R.id.cookie_policy_banner) ?: missing(view, R.id.cookie_policy_banner)
            val id_cookies_setting: TextView = view.findViewById(R.id.cookies_setting) ?: missing(view, R.id.cookies_setting)
            val id_cookies_setting_button: Button = view.findViewById(R.id.cookies_setting_button) ?: missing(view, R.id.cookies_setting_button)
            val id_cookies_text_layout: ScrollView = view.findViewById(R.id.cookies_text_layout) ?: missing(view, R.id.cookies_text_layout)
            val id_floating_button_layout: LinearLayout = view.findViewById(R.id.floating_button_layout) ?: missing(view, R.id.floating_button_layout)
            val id_show_vendors_list: TextView = view.findViewById(R.id.show_vendors_list) ?: missing(view, R.id.show_vendors_list)
            val id_small_banner_close: ImageView = view.findViewById(R.id.small_banner_close) ?: missing(view, R.id.small_banner_close)
            val id_small_banner_title: TextView = view.findViewById(R.id.small_banner_title) ?: missing(view, R.id.small_banner_title)
            val id_small_banner_top_layout: RelativeLayout = view.findViewById(R.id.small_banner_top_layout) ?: missing(view, R.id.small_banner_top_layout)
        // Arguments are matched to BannerBinding's constructor by position, so any reordering here
        // must follow that constructor exactly. rootLayout is passed twice, as the binding's root
        // and again in the slot after banner_IAB_title, so both fields refer to the same view
        // object.
        return BannerBinding(
            rootLayout,
            id_alert_notice_text,
            id_banner_additional_desc_after_desc,
            id_banner_additional_desc_after_dpd,
            id_banner_additional_desc_after_title,
            id_banner_IAB_desc,
            id_banner_IAB_title,
            rootLayout,
            id_banner_logo,
            id_banner_title,
            id_banner_top_layout,
            id_btn_accept_cookies,
            id_btn_reject_cookies,
            id_button_layout,
            id_close_banner,
            id_close_banner_button,
            id_close_banner_text,
            id_cookie_policy_banner,
            id_cookies_setting,
            id_cookies_setting_button,
            id_cookies_text_layout,
            id_show_vendors_list,
            id_small_banner_close,
            id_small_banner_title,
            id_small_banner_top_layout)
    }

    companion object {
        @JvmField val BINDER: BannerBinder = BannerBinder()
    }
}
