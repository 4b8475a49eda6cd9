package com.seldevik.android.feature.messages

import android.app.Application
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import app.usecase.LoadAppDealsUseCase
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.seldevik.android.R
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.UserPreferences
import com.seldevik.android.service.RewardsService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import java.util.Date

/** Pull to refresh on the Messages tab drops an expired message from the inbox; live ones stay, and the savings one reaches the wallet's extra savings. */
@RunWith(RobolectricTestRunner::class)
class InboxRefreshTest {
    @Test
    fun pullToRefreshDropsExpiredMessages() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ObservableDatabase(UserPreferences(app)).run { updateApiUserToken("token-1"); updateSignInState() }
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        activity.launchMessageCenter()
        shadowOf(Looper.getMainLooper()).idle()

        lateinit var inbox: InboxMessageManager
        SFMCSdk.requestSdk { sdk -> sdk.mp { inbox = it.inboxMessageManager } }
        inbox.messages.forEach { inbox.deleteMessage(it) }
        val day = 86400000L
        inbox.addMessage(InboxMessage("live", "Spring sale", "", "https://cloud.page/live", Date(System.currentTimeMillis() + day), null, emptyMap()))
        inbox.addMessage(InboxMessage("old", "Winter sale", "", "https://cloud.page/old", Date(System.currentTimeMillis() - day), null, emptyMap()))
        inbox.addMessage(InboxMessage("sale", "Extra savings", "", "https://cloud.page/sale", Date(System.currentTimeMillis() + day), null,
            mapOf("type" to "SAVINGS", "promoCode" to "SAVE10", "expirationDate" to "2099-01-01T00:00:00")))

        // The user's pull: the spinner starts and, once it has settled, calls the tab's refresh
        // listener (read from the view: its settle animation does not run under Robolectric).
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.inbox_swipe_refresh)
        refresh.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("sale", "live"), inbox.messages.map { it.id })
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.inbox_list).adapter!!.itemCount)
        assertEquals(false, refresh.isRefreshing)
        // The savings message is among the wallet's extra savings (the app deals' request fails here: no converter).
        val rewardsService = Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(RewardsService::class.java)
        val deals = runBlocking { LoadAppDealsUseCase(rewardsService, activity.cloudPagesManager, ObservableDatabase(UserPreferences(app))).loadDeals() }
        assertEquals(listOf("SAVE10"), deals.map { it.couponModel?.promoCode })
    }
}
