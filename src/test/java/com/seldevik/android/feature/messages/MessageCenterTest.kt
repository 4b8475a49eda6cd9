/*
 * Runs the Messages tab inside NavigationActivity, once for a signed-in member and once for a
 * guest. The signed-in test empties the SDK inbox and writes two unexpired messages to a temporary
 * JSON file. The file's path is exposed through the sfmc.inbox system property only while the tab
 * launches. The test then polls until the list is shown, checks the unread count, opens one
 * message and deletes another, idling the main looper after each action so the list and count can
 * update.
 */
package com.seldevik.android.feature.messages

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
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

/** The Messages tab: signed in, the inbox with its unread count, a tap opens and reads, delete removes; guests get the sign-in prompt. */
@RunWith(RobolectricTestRunner::class)
class MessageCenterTest {
    @Test
    fun inboxShowsUnreadCountOpensAndDeletes() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The database gets a token and a refreshed sign-in state before the activity starts, so
        // the tab treats the user as signed in.
        val database = ObservableDatabase(UserPreferences(app))
        database.updateApiUserToken("token-1")
        database.updateSignInState()
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        // Any messages left in the SDK inbox are deleted first, so the counts below see only the
        // two written here.
        SFMCSdk.requestSdk { sdk -> sdk.mp { module -> module.inboxMessageManager.let { inbox -> inbox.messages.forEach { inbox.deleteMessage(it) } } } }
        // The marketing server's two messages, given to the stand-in as a run of the start command gives them.
        val week = java.time.Instant.now().plusSeconds(7 * 86400L)
        val file = java.io.File.createTempFile("inbox", ".json").apply { deleteOnExit() }
        file.writeText("""[{"id":"a-$week","title":"Spring sale","subject":"","url":"https://cloud.page/a","endDateUtc":"$week"},
            {"id":"b-$week","title":"New arrivals","subject":"","url":"https://cloud.page/b","endDateUtc":"$week","customKeys":{}}]""")
        System.setProperty("sfmc.inbox", file.path)
        // The property is cleared in finally, so a failed launch does not leave it set for later
        // tests.
        try {
            activity.launchMessageCenter()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            System.clearProperty("sfmc.inbox")
        }
        // The tab reads the signed-in state on an io thread: the list shows once that answer is in
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.findViewById<View>(R.id.inbox_swipe_refresh).isShown) break
            Thread.sleep(20)
        }

        assertEquals("2", activity.findViewById<TextView>(R.id.inbox_message_count).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.new_messages_count_layout).visibility)
        val list = activity.findViewById<RecyclerView>(R.id.inbox_list)
        assertEquals(2, list.adapter!!.itemCount)

        // Tapping the first row starts MarketingMessageActivity and marks that message read, so
        // the unread count drops from 2 to 1.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MarketingMessageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("1", activity.findViewById<TextView>(R.id.inbox_message_count).text.toString())

        // Tapping the second row's delete view leaves one item in the adapter.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.inbox_item_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun guestsGetTheSignInPromptInsteadOfTheInbox() {
        // No token is written here, so the tab shows the guest layout and hides the inbox.
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        activity.launchMessageCenter()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.inbox_guest_layout).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.inbox_swipe_refresh).visibility)
    }
}
