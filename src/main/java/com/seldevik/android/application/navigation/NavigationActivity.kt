package com.seldevik.android.application.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ViewFlipper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import account.ui.DialogClickHandler
import account.ui.WelcomeDialog
import app.base.BaseFragment
import app.rewards.LegacyRewardsViewModel
import app.rewards3.BaseRewardsFragment
import app.user.UserViewModel
import app.analytics.RewardsViewModel
import app.http.TaskRunnable
import kotlinx.coroutines.launch
import app.inbox.CloudPagesManager
import app.remoteconfig.RemoteConfigManager
import app.rewards3.Destination
import app.rewards3.SignInStateListener
import butterknife.ButterKnife
import com.google.android.material.snackbar.Snackbar
import com.seldevik.android.R
import com.seldevik.android.contentprovider.user.db.SignInState
import com.seldevik.android.feature.account.AccountNavigationFragment
import com.seldevik.android.feature.dashboard.RewardsFragment
import com.seldevik.android.feature.messages.MessageCenterFragment
import com.seldevik.android.feature.shop.ShopFragment
import com.seldevik.android.feature.store.StoreFragment
import com.seldevik.android.views.BottomNavButton

/**
 * The bottom-navigation shell: five tabs (Rewards, Shop, Store, Account, Messages), each a page of
 * [navigationViewFlipper] that holds its area's fragment.
 */
class NavigationActivity : NavigationHiltActivity(), BaseFragment {

    /** A tab's content that wants to hear when the shown destination changes. */
    interface NavigationListener {
        fun onDestinationChanged()
    }

    @JvmField internal var rewardsButton: BottomNavButton? = null
    @JvmField internal var shopButton: BottomNavButton? = null
    @JvmField internal var storeButton: BottomNavButton? = null
    @JvmField internal var accountButton: BottomNavButton? = null
    @JvmField internal var messagesButton: BottomNavButton? = null
    @JvmField var navigationViewFlipper: ViewFlipper? = null

    /** The destination on screen; REWARDS_* destinations all show the Rewards tab. */
    var currentDestination: Destination = Destination.REWARDS

    /** Destinations left, most recent last; back returns to them. */
    val destinationHistory: MutableList<Destination> = mutableListOf()
    val destinations: MutableList<Destination> get() = destinationHistory

    /** The rewards page to show when the Rewards tab opens. */
    var selectedDestination: Destination = Destination.REWARDS
    var signInState: SignInState? = null

    @JvmField var keyboardVisible = false

    /** Whether the inbox holds an unread message (MessageCountCollector); the Messages button keeps it across tab switches. */
    @JvmField var unreadMessages = false

    lateinit var permissionLauncher: ActivityResultLauncher<String>

    /** Feature switches (remote config), injected by ActivityInjector. */
    lateinit var featureFlags: RemoteConfigManager

    /** The Marketing Cloud inbox (Messages tab and its badge), injected by ActivityInjector. */
    lateinit var cloudPagesManager: CloudPagesManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navigation)
        ButterKnife.bind(this)
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            // Only a denial shows the Snackbar; its action opens the app's settings page.
            if (!granted) {
                Snackbar.make(findViewById<View>(android.R.id.content)!!, R.string.permission_denied_notifications, Snackbar.LENGTH_LONG)
                    .setAction(R.string.permission_check) {
                        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
                    }.show()
            }
        }
        // A recreated shell shows the tab and keeps the way back it had; only a new start reads the intent.
        if (savedInstanceState == null) handleIntent(intent) else {
            @Suppress("UNCHECKED_CAST")
            destinationHistory.addAll(savedInstanceState.getSerializable(STATE_HISTORY) as ArrayList<Destination>)
            selectedDestination = savedInstanceState.getSerializable(STATE_SELECTED) as Destination
            currentDestination = savedInstanceState.getSerializable(STATE_CURRENT) as Destination
            showTab(currentDestination)
        }
        // Until notifications are allowed, the prompt's OK asks for them (DialogClickHandler kind 7).
        if (Build.VERSION.SDK_INT >= 33 && checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) showAlert(R.string.push_popup_title, R.string.push_popup_message, DialogClickHandler(this, 7))
        // Sign-in changes pick the Rewards tab's page (kind 1); signed in, the Messages badge follows the inbox (kind 0).
        val signInStates = observableDatabase.observeSignInState().subscribe { SignInStateListener(this, 1)(it); SignInStateListener(this, 0)(it) }
        // The database keeps its listener until the subscription is disposed: the shell's end disposes it.
        lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) signInStates.dispose() })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(STATE_HISTORY, ArrayList(destinationHistory))
        outState.putSerializable(STATE_SELECTED, selectedDestination)
        outState.putSerializable(STATE_CURRENT, currentDestination)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
        shownFragment()?.onNewIntent(intent)
    }

    /** Apply to cart (a certificate, 444, or a coupon, 555) hands back the shop page: the Shop tab opens on it. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == 444 || requestCode == 555) && resultCode == Activity.RESULT_OK && data != null) onNewIntent(data)
    }

    /** A forced sign-out (BaseActivity, after a 401) ends as the Sign out button's does (DispatchRunnable kind 1). */
    override fun onSessionOut() {
        dismissProgressDialog()
        ViewModelProvider(this)[LegacyRewardsViewModel::class.java].run {
            user = null
            stateEvents.tryEmit(false)
        }
    }

    /** Picks the tab an intent asks for; an intent with none keeps the current tab. */
    private fun handleIntent(intent: Intent) {
        val destination = intent.getSerializableExtra(EXTRA_NAVIGATE_TO) as? Destination
        val rewardsTab = intent.getSerializableExtra(EXTRA_REWARDS_TAB_SELECTED) as? Destination
        // The Rewards tab shows the page asked for once it binds its member (RewardsNavigationFragment).
        rewardsTab?.let { ViewModelProvider(this)[UserViewModel::class.java].pendingDestination = it }
        when {
            destination != null -> navigateTo(destination)
            intent.hasExtra(EXTRA_SHOP_URL) -> navigateTo(Destination.SHOP)
            intent.getBooleanExtra(EXTRA_OPEN_STORE, false) -> navigateTo(Destination.STORE)
            rewardsTab != null -> navigateTo(rewardsTab)
            ACCOUNT_EXTRAS.any { intent.getBooleanExtra(it, false) } -> navigateTo(Destination.ACCOUNT)
            else -> showTab(currentDestination)
        }
        // A message handed on by ActionRunnable is shown over the shell.
        intent.getStringExtra(EXTRA_MESSAGE)?.let { showMessage(intent.getStringExtra(EXTRA_TITLE), it) }
    }

    fun launchRewards() = navigateTo(selectedDestination)

    fun launchShop() = navigateTo(Destination.SHOP)

    fun launchStore() = navigateTo(Destination.STORE)

    fun launchAccount() = navigateTo(Destination.ACCOUNT)

    fun launchMessageCenter() = navigateTo(Destination.MESSAGE_CENTER)

    fun navigateTo(destination: Destination) {
        if (destination != currentDestination) {
            destinationHistory.add(currentDestination)
            currentDestination = destination
        }
        showTab(destination)
        findNavigationListener()?.onDestinationChanged()
    }

    private fun showTab(destination: Destination) {
        if (destination.ordinal <= Destination.REWARDS_BENEFITS.ordinal) selectedDestination = destination
        val page = tabOf(destination)
        navigationViewFlipper?.displayedChild = page
        // A tab's fragment is added the first time its page shows.
        if (supportFragmentManager.findFragmentById(TAB_CONTAINERS[page]) == null) {
            supportFragmentManager.beginTransaction().add(TAB_CONTAINERS[page], TAB_FRAGMENTS[page].newInstance()).commitNow()
        }
        listOf(rewardsButton, shopButton, storeButton, accountButton, messagesButton).forEachIndexed { index, button ->
            button?.setState(index == page, index == 4 && unreadMessages)
        }
        title = getString(TAB_TITLES[page])
        // Once its view is up, the shown tab reads the intent (shop url, EXTRA_LAUNCH_*, saved store).
        navigationViewFlipper?.post { shownFragment()?.onDataRefresh() }
    }

    private fun shownFragment(): BaseRewardsFragment? =
        supportFragmentManager.findFragmentById(TAB_CONTAINERS[tabOf(currentDestination)]) as? BaseRewardsFragment

    /** The fragment on the shown page, when it listens for destination changes. */
    fun findNavigationListener(): NavigationListener? =
        supportFragmentManager.findFragmentById(TAB_CONTAINERS[tabOf(currentDestination)]) as? NavigationListener

    /** A member who has just signed in is greeted by the name the account load brings; TaskRunnable's else kind closes it. */
    fun showWelcome() = lifecycleScope.launch {
        val user = ViewModelProvider(this@NavigationActivity)[RewardsViewModel::class.java].accountSyncUseCase.loadAccount().first ?: return@launch
        val dialog = WelcomeDialog(this@NavigationActivity, user.firstName)
        dialog.show()
        window.decorView.postDelayed(TaskRunnable(0, this@NavigationActivity, dialog), 3000L)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (shownFragment()?.handleBackPressed() == true) {
            return
        } else if (destinationHistory.isEmpty()) {
            super.onBackPressed()
        } else {
            currentDestination = destinationHistory.removeAt(destinationHistory.size - 1)
            showTab(currentDestination)
        }
    }

    companion object {
        const val EXTRA_NAVIGATE_TO = "EXTRA_NAVIGATE_TO"
        const val EXTRA_SHOP_URL = "EXTRA_SHOP_URL"
        const val EXTRA_OPEN_STORE = "EXTRA_OPEN_STORE"
        const val EXTRA_REWARDS_TAB_SELECTED = "EXTRA_REWARDS_TAB_SELECTED"
        const val EXTRA_TITLE = "EXTRA_TITLE"
        const val EXTRA_MESSAGE = "EXTRA_MESSAGE"
        private const val STATE_HISTORY = "state.history"
        private const val STATE_SELECTED = "state.selected"
        private const val STATE_CURRENT = "state.current"

        /** Extras that ask the Account tab to open one of its screens. */
        private val ACCOUNT_EXTRAS = listOf(
            "EXTRA_LAUNCH_PURCHASE_HISTORY", "EXTRA_LAUNCH_CC_PAGE", "EXTRA_LAUNCH_PROFILE",
            "EXTRA_LAUNCH_NOTIFICATION_SETTINGS", "EXTRA_LAUNCH_ACCOUNT_ACTIVITY", "EXTRA_LAUNCH_CONTACT_INFO",
            "EXTRA_LAUNCH_ADDRESS", "EXTRA_LAUNCH_MY_STYLE", "EXTRA_CC_APPLICATION",
        )

        private val TAB_TITLES = intArrayOf(R.string.tab_rewards, R.string.tab_shop, R.string.tab_store, R.string.tab_account, R.string.tab_messages)
        private val TAB_FRAGMENTS = listOf(RewardsFragment::class.java, ShopFragment::class.java, StoreFragment::class.java, AccountNavigationFragment::class.java, MessageCenterFragment::class.java)
        private val TAB_CONTAINERS = intArrayOf(R.id.nav_container_rewards, R.id.nav_container_shop, R.id.nav_container_store, R.id.nav_container_account, R.id.nav_container_messages)

        private fun tabOf(destination: Destination): Int = when (destination) {
            Destination.SHOP -> 1
            Destination.STORE -> 2
            Destination.ACCOUNT -> 3
            Destination.MESSAGE_CENTER -> 4
            else -> 0
        }

        /** Opens the Shop tab on [url]. */
        @JvmStatic
        fun createIntent(context: Context, url: String): Intent = navigationIntent(context, url)

        /** Opens the screen an EXTRA_LAUNCH_* key names; [origin] tells the analytics where from. */
        @JvmStatic
        fun createIntent(context: Context, extraKey: String, origin: Any?): Intent =
            extraIntent(context, extraKey).putExtra("EXTRA_ORIGIN", origin?.toString())

        /** Opens the shell with a message to show (title and text). */
        @JvmStatic
        fun createIntent(context: Context, title: String, message: String): Intent =
            Intent(context, NavigationActivity::class.java).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_MESSAGE, message)

        /** Opens the tab with [destinationOrdinal] (a [Destination] ordinal) on [url]. */
        @JvmStatic
        fun createIntent(context: Context, destinationOrdinal: Int, url: String): Intent =
            destinationIntent(context, Destination.values()[destinationOrdinal]).putExtra(EXTRA_SHOP_URL, url)

        @JvmStatic
        fun createWebIntent(context: Context, url: String): Intent = navigationIntent(context, url)

        @JvmStatic
        fun intent(context: Context, url: String): Intent = navigationIntent(context, url)

        @JvmStatic
        fun navigationIntent(context: Context, url: String): Intent =
            destinationIntent(context, Destination.SHOP).putExtra(EXTRA_SHOP_URL, url)

        @JvmStatic
        fun destinationIntent(context: Context, destination: Destination): Intent =
            Intent(context, NavigationActivity::class.java).putExtra(EXTRA_NAVIGATE_TO, destination)

        @JvmStatic
        fun extraIntent(context: Context, extraKey: String): Intent =
            Intent(context, NavigationActivity::class.java).putExtra(extraKey, true)
    }
}
