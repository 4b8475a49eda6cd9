/*
 * Runs the account screen: a guest view, a signed-in profile, a sign-out button and a list of
 * account cells built from remote-config JSON. onViewCreated parses that JSON into signedInCells
 * and signedOutCells and starts observeAccountState in the view's lifecycle scope.
 * buildAccountCells turns one of these objects into grouped cells on the recycler held in
 * accountBinding. onDataRefresh handles launch flags left on the host activity's intent, and
 * openCreditCard starts its screen for result 333, which onActivityResult turns into further
 * navigation.
 */
package com.seldevik.android.feature.account

import account.ui.AccountCellGroupAdapter
import account.ui.AccountClickListener
import account.FormFieldType
import account.ui.InjectableFragment
import account.ui.ItemListHolder
import account.ui.TypedLabel
import account.ui.observeAccountState
import app.analytics2.AnalyticsTracker
import com.apptentive.android.sdk.Apptentive
import app.auth.SessionManager
import auth.SignInMethod
import app.layout.binding.GuestLoginBinding
import app.layout.binding.ProfileDetailsBinding
import app.dialog.ProgressDialogBuilder
import app.config.EnvironmentManager
import app.config.UrlProvider
import app.rewards3.Destination
import app.rewards.LegacyRewardsViewModel
import app.remoteconfig.RemoteConfigKey
import app.remoteconfig.RemoteConfigManager
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.seldevik.android.R
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.feature.points.CreditCardActivity
import com.seldevik.android.feature.points.EnrolledCreditCardActivity
import com.seldevik.android.feature.points.RewardsActivityActivity
import com.seldevik.android.presentation.ui.purchases.PurchasesActivity
import com.google.android.material.appbar.AppBarLayout
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.json.JSONObject

class AccountNavigationFragment : InjectableFragment() {
    @Inject
    lateinit var observableDatabase: ObservableDatabase

    @Inject
    lateinit var analyticsManager: AnalyticsTracker

    @Inject
    lateinit var userManager: UrlProvider

    @Inject
    lateinit var environmentManager: EnvironmentManager

    @Inject
    lateinit var authenticationManager: SessionManager

    @Inject
    lateinit var remoteConfigManager: RemoteConfigManager

    @Inject
    lateinit var progressDialogBuilder: ProgressDialogBuilder

    var progressDialog2: ProgressDialog? = null

    /**
     * Both stay null until onViewCreated parses the remote config; buildAccountCells accepts
     * either one.
     */
    var signedOutCells: JSONObject? = null
    var signedInCells: JSONObject? = null

    /**
     * Set in onCreateView and cleared in onDestroy; buildAccountCells reads it with !!.
     */
    var accountBinding: ProfileDetailsBinding? = null
    /**
     * Scoped to the activity, so other fragments of the same activity get this same instance.
     */
    val viewModel: LegacyRewardsViewModel by activityViewModels()

    /**
     * The when takes only the first flag that is true, in the order listed. Example: if both the
     * credit card flag and the profile flag are set, only the credit card screen opens, and the
     * profile flag stays for the next refresh.
     */
    override fun onDataRefresh() {
        activity?.intent?.run {
            when {
                getBooleanExtra("EXTRA_LAUNCH_CC_PAGE", false) -> {
                    // Each flag is removed before acting on it, so a later refresh won't launch
                    // the same screen again.
                    removeExtra("EXTRA_LAUNCH_CC_PAGE")
                    openCreditCard()
                }

                getBooleanExtra("EXTRA_LAUNCH_ACCOUNT_ACTIVITY", false) -> {
                    removeExtra("EXTRA_LAUNCH_ACCOUNT_ACTIVITY")
                    // If the fragment is detached, nothing starts, but the flag has already been
                    // removed.
                    context?.let {
                        startActivity(Intent(it, RewardsActivityActivity::class.java))
                    }
                }

                getBooleanExtra("EXTRA_LAUNCH_PURCHASE_HISTORY", false) -> {
                    removeExtra("EXTRA_LAUNCH_PURCHASE_HISTORY")
                    context?.let {
                        startActivity(Intent(it, PurchasesActivity::class.java))
                    }
                }

                getBooleanExtra("EXTRA_LAUNCH_PROFILE", false) -> {
                    removeExtra("EXTRA_LAUNCH_PROFILE")
                    openProfile(null)
                }

                getBooleanExtra("EXTRA_LAUNCH_CONTACT_INFO", false) -> {
                    removeExtra("EXTRA_LAUNCH_CONTACT_INFO")
                    openProfile("EXTRA_LAUNCH_CONTACT_INFO")
                }

                getBooleanExtra("EXTRA_LAUNCH_ADDRESS", false) -> {
                    removeExtra("EXTRA_LAUNCH_ADDRESS")
                    openProfile("EXTRA_LAUNCH_ADDRESS")
                }

                getBooleanExtra("EXTRA_LAUNCH_MY_STYLE", false) -> {
                    removeExtra("EXTRA_LAUNCH_MY_STYLE")
                    openProfile("EXTRA_LAUNCH_MY_STYLE")
                }

                getBooleanExtra("EXTRA_LAUNCH_NOTIFICATION_SETTINGS", false) -> {
                    removeExtra("EXTRA_LAUNCH_NOTIFICATION_SETTINGS")
                    startActivity(Intent(activity, NotificationsPreferencesActivity::class.java))
                }

                getBooleanExtra("EXTRA_OPEN_APPTENTIVE", false) -> {
                    removeExtra("EXTRA_OPEN_APPTENTIVE")
                    engage("FEEDBACK")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 333 is the code openCreditCard uses. Results without RESULT_OK or without data are
        // ignored.
        if ((requestCode == 333 || requestCode == 444) && resultCode == Activity.RESULT_OK && data != null) {
            // Checked in order: a card application goes first, then see-benefits, then any intent
            // that names a destination.
            if (data.getBooleanExtra("EXTRA_CC_APPLICATION", false)) {
                val intent = Intent(activity, NavigationActivity::class.java)
                intent.putExtra(
                    "EXTRA_SHOP_URL",
                    environmentManager.getBaseUrl() + "/creditcard"
                )
                intent.putExtra(
                    "EXTRA_NAVIGATE_TO", Destination.SHOP
                )
                intent.putExtra("EXTRA_CC_APPLICATION", true)
                startActivity(intent)
            } else if (data.getBooleanExtra("EXTRA_SEE_BENEFITS", false)) {
                val intent = Intent(activity, NavigationActivity::class.java)
                intent.putExtra(
                    "EXTRA_NAVIGATE_TO", Destination.REWARDS
                )
                intent.putExtra(
                    "EXTRA_REWARDS_TAB_SELECTED", Destination.REWARDS_BENEFITS
                )
                startActivity(intent)
            } else if (data.hasExtra("EXTRA_NAVIGATE_TO")) {
                // The returned intent is started as it is, including whatever component and extras
                // it carries.
                startActivity(data)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_account_navigation, container, false)

        // Looks up a view the layout must contain, failing like a generated view binding
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val accountRecylerview = findRequired<RecyclerView>(R.id.account_cells_recylerview)
        // The guest area and the signed-in area are included layouts, so each gets its own
        // binding.
        val guest = GuestLoginBinding.bind(findRequired<View>(R.id.account_navigation_guest))
        findRequired<AppBarLayout>(R.id.account_toolbar_layout)
        val versionNumber = findRequired<TextView>(R.id.account_version_number)
        val signOutButton = findRequired<Button>(R.id.button_sign_out)
        val scrollViewAccount = findRequired<NestedScrollView>(R.id.scroll_view_account)
        val signedInProfile = ProfileDetailsBinding.bind(findRequired<View>(R.id.signed_in_profile))
        val layout = view as RelativeLayout
        val binding = ProfileDetailsBinding(
            layout, accountRecylerview, guest, versionNumber, signOutButton, scrollViewAccount, signedInProfile
        )
        // The version text is a fixed string filled into the version_tag format.
        versionNumber.text = getString(R.string.version_tag, "3.12.6")
        (guest.firstListView as Button).setOnClickListener(AccountClickListener(this, 0))
        // The guest button uses AccountClickListener index 0, and sign-out uses index 1.
        signOutButton.setOnClickListener(AccountClickListener(this, 1))
        accountBinding = binding
        return layout
    }

    override fun onDestroy() {
        super.onDestroy()
        accountBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A malformed config string or a missing "signedIn" or "signedOut" key throws here, and
        // this method does not catch it.
        val cells = JSONObject(remoteConfigManager.getConfig(RemoteConfigKey.ACCOUNT_CELLS))
        signedInCells = cells.getJSONObject("signedIn")
        signedOutCells = cells.getJSONObject("signedOut")
        // The coroutine is tied to the view lifecycle, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { observeAccountState() }
    }

    fun openCreditCard() {
        context?.let {
            // A null PLCC record counts as not enrolled and leads to the application screen.
            val intent: Intent = if (observableDatabase.fetchPLCC()?.isUserEnrolled == true) {
                Intent(it, EnrolledCreditCardActivity::class.java)
            } else {
                Intent(it, CreditCardActivity::class.java)
            }
            startActivityForResult(intent, 333)
        }
    }

    fun openProfile(extraScrollTo: String?) {
        context?.let {
            val intent = Intent(it, ProfileActivity::class.java)
            // With null, the profile opens with no scroll target.
            extraScrollTo?.let { extra ->
                intent.putExtra("EXTRA_SCROLL_TO", extra)
            }
            startActivity(intent)
        }
    }

    /**
     * Expects
     * {"categories":[{"placement":int,"cells":[{"isEnabled","displayName","linkValue"}]}]}. Cells
     * are grouped per category, in order, into one adapter. Example: a category whose two cells
     * are one disabled and one with an unknown linkValue adds no group.
     */
    fun buildAccountCells(jsonObject: JSONObject?) {
        try {
            val categoryItems = mutableListOf<ItemListHolder>()
            jsonObject!!.getJSONArray("categories").run {
                for (i in 0 until this.length()) {
                    this.getJSONObject(i).run {
                        // The value is not used, but a missing or non-int "placement" still throws
                        // and abandons the whole build.
                        getInt("placement")
                        mutableListOf<TypedLabel>().let { groupedCellItems ->
                            getJSONArray("cells").let { cellsJson ->
                                for (j in 0 until cellsJson.length()) {
                                    val singleCell = cellsJson.getJSONObject(j)
                                    if (singleCell.getBoolean("isEnabled")) {
                                        val cellLabel = singleCell.getString("displayName")
                                        val cellLink = singleCell.getString("linkValue")
                                        val cellInstance = TypedLabel()
                                        cellInstance.label = cellLabel
                                        // A linkValue that FormFieldType.from does not recognise
                                        // comes back null, and that cell is skipped.
                                        val cellAction = FormFieldType.from(cellLink)
                                        cellInstance.type = cellAction
                                        if (cellAction != null) {
                                            // The change-password cell is hidden from users whose
                                            // sign-in method is Google.
                                            if (cellAction == FormFieldType.CHANGE_PASSWORD &&
                                                observableDatabase.fetchSignInMethod() == SignInMethod.GOOGLE) {
                                                continue
                                            }
                                            groupedCellItems.add(cellInstance)
                                        }
                                    }
                                }
                            }
                            // Categories left with no cells are dropped, so no empty group is
                            // shown.
                            if (groupedCellItems.isNotEmpty()) {
                                categoryItems.add(ItemListHolder().apply {
                                    items = groupedCellItems
                                })
                            }
                        }
                    }
                }
            }
            (accountBinding!!.secondaryView as RecyclerView).adapter =
                AccountCellGroupAdapter(categoryItems, this)
        } catch (e: Exception) {
            // Any failure, such as null JSON, a missing key or a null binding, is only printed,
            // and the recycler keeps whatever adapter it had before.
            println(e.message)
        }
    }

    /** Hands an engagement event (feedback) to Apptentive while the fragment has an activity. */
    fun engage(event: String) {
        // Nothing happens while the fragment has no activity.
        activity?.let { Apptentive.engage(it, event) }
    }
}
