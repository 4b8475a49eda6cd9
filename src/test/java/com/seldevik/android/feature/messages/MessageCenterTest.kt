package com.seldevik.android.feature.messages

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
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

/** The Messages tab: signed in, the inbox with its unread count, a tap opens and reads, delete removes; guests get the sign-in prompt. */
@RunWith(RobolectricTestRunner::class)
class MessageCenterTest {
    @Test
    fun inboxShowsUnreadCountOpensAndDeletes() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val database = ObservableDatabase(UserPreferences(app))
        database.updateApiUserToken("token-1")
        database.updateSignInState()
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        SFMCSdk.requestSdk { sdk ->
            sdk.mp { module ->
                val inbox = module.inboxMessageManager
                inbox.messages.forEach { inbox.deleteMessage(it) }
                val week = Date(System.currentTimeMillis() + 7 * 86400000L)
                inbox.addMessage(InboxMessage("a", "Spring sale", "", "https://cloud.page/a", week, null, emptyMap()))
                inbox.addMessage(InboxMessage("b", "New arrivals", "", "https://cloud.page/b", week, null, emptyMap()))
            }
        }
        activity.launchMessageCenter()
        // The tab reads the signed-in state on an io thread: the list shows once that answer is in
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.findViewById<View>(R.id.inbox_swipe_refresh).isShown) break
            Thread.sleep(20)
        }

        assertEquals("2", activity.findViewById<TextView>(R.id.inbox_message_count).text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.inbox_list)
        assertEquals(2, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MarketingMessageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("1", activity.findViewById<TextView>(R.id.inbox_message_count).text.toString())

        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.inbox_item_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun guestsGetTheSignInPromptInsteadOfTheInbox() {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        activity.launchMessageCenter()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.inbox_guest_layout).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.inbox_swipe_refresh).visibility)
    }
}
