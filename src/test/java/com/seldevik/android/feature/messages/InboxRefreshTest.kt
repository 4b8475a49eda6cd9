package com.seldevik.android.feature.messages

import android.app.Application
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.seldevik.android.R
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** Pull to refresh on the Messages tab drops an expired message from the inbox; a live one stays. */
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

        // The user's pull: the spinner starts and, once it has settled, calls the tab's refresh
        // listener (read from the view: its settle animation does not run under Robolectric).
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.inbox_swipe_refresh)
        refresh.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("live"), inbox.messages.map { it.id })
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.inbox_list).adapter!!.itemCount)
        assertEquals(false, refresh.isRefreshing)
    }
}
