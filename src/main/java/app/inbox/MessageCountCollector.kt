package app.inbox

import android.view.View
import android.widget.LinearLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseActivity
import app.rewards3.Destination
import app.shop.ShopFragmentHandler
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.feature.messages.MessageCenterFragment
import com.seldevik.android.feature.shop.ShopFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * type fixes both the owner's class and the expected value type; a mismatch throws
 * ClassCastException.
 */
class MessageCountCollector(val owner: Any, val type: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                (owner as MessageCenterFragment).run {
                    val viewBinding = binding!!
                    // For example 5 messages with 2 read shows 3; a count of 0 hides the badge.
                    val unreadMessageCount = (value as List<CloudDeal>).count {
                        !it.isRead
                    }

                    viewBinding.messageCount.text = unreadMessageCount.toString()
                    (viewBinding.messageCountContainer as LinearLayout).visibility = if (unreadMessageCount > 0) View.VISIBLE else View.GONE

                    // The adapter gets the new list before refreshViews, and the refresh spinner
                    // stops only afterwards.
                    messagesAdapter.replace(value)
                    refreshViews()
                    (viewBinding.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false
                }
            }

            2 -> (owner as ShopFragment).run {
                injectAccountLogin(value as String) { ShopFragmentHandler(this, 5)(it) }
            }
            3 -> (owner as BaseActivity).run {
                (value as Pair<Boolean, Boolean>).run {
                    // first decides sign-out, second whether the update dialog is shown.
                    signOutIfSignedIn(first)
                    showUpdateDialogIfNeeded(second)
                }
            }
            else -> (owner as NavigationActivity).run {
                unreadMessages = value as Boolean
                messagesButton!!.setState(currentDestination == Destination.MESSAGE_CENTER, unreadMessages)
            }
        }
    }
}
