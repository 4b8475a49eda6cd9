/*
 * Builds the inbox once the view exists. It takes the analytics tracker and the cloud-pages
 * manager from the host activity, binds views with ButterKnife and gathers them into a Binding,
 * then subscribes to the sign-in state and collects the pages flow before asking for a refresh.
 * refreshViews reads only isSignedInUser and the adapter's items, so it gives the right picture
 * whenever it is called after either one changes. The subscription, the ButterKnife binding and
 * the Binding are all released in onDestroyView, while the adapter lives as long as the fragment.
 */
package com.seldevik.android.feature.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics2.AnalyticsTracker
import app.base.BaseActivity
import app.inbox.CloudPagesManager
import app.inbox.MessageCountCollector
import app.inbox.MessageItemClickHandler
import app.inbox.ReceiverFunctionAdapter
import app.rewards.ClickDispatcher
import butterknife.ButterKnife
import butterknife.Unbinder
import com.seldevik.android.R
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.contentprovider.user.db.SignInState
import com.seldevik.android.views.FontTextView
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch

/**
 * The Messages tab: the Marketing Cloud inbox with its unread count and pull to refresh; guests
 * get the sign-in prompt instead.
 */
class MessageCenterFragment : Fragment() {
    @JvmField var termsText: FontTextView? = null
    @JvmField var newMessagesCountLayout: LinearLayout? = null
    @JvmField var newMessageCount: FontTextView? = null

    class Binding(
        val messageCount: TextView,
        val messageCountContainer: View,
        val swipeRefreshLayout: View,
        val list: RecyclerView,
        val guestLayout: View,
        val emptyView: View,
    )

    /**
     * Non-null only between onViewCreated and onDestroyView. refreshViews does nothing while it is
     * null.
     */
    var binding: Binding? = null
    lateinit var analyticsManager: AnalyticsTracker
    lateinit var cloudPagesManager: CloudPagesManager
    var isSignedInUser = false
    /**
     * Created with the fragment, so its items outlive a view rebuild and are attached to each new
     * list.
     */
    val messagesAdapter = MessagesAdapter(MessageItemClickHandler(this, 0), MessageItemClickHandler(this, 1))
    private var unbinder: Unbinder? = null
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_message_center, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws unless the host is a BaseActivity, and the next line also requires a
        // NavigationActivity.
        val activity = requireActivity() as BaseActivity
        analyticsManager = activity.analyticsManager
        cloudPagesManager = (activity as NavigationActivity).cloudPagesManager
        unbinder = ButterKnife.bind(this, view)
        // The !! throws if either count field was not set by the bind just above.
        val viewBinding = Binding(
            newMessageCount!!,
            newMessagesCountLayout!!,
            view.findViewById(R.id.inbox_swipe_refresh),
            view.findViewById(R.id.inbox_list),
            view.findViewById(R.id.inbox_guest_layout),
            view.findViewById(R.id.inbox_empty),
        )
        binding = viewBinding
        viewBinding.list.layoutManager = LinearLayoutManager(activity)
        viewBinding.list.adapter = messagesAdapter
        (viewBinding.swipeRefreshLayout as SwipeRefreshLayout).setOnRefreshListener { cloudPagesManager.refresh() }

        // Wraps onSignInStateChanged as a function value so the Rx subscription below can call it
        // with each state.
        val onSignInState = ReceiverFunctionAdapter(
            1, this, MessageCenterFragment::class.java, "onSignInStateChanged",
            "onSignInStateChanged(Lcom/seldevik/android/contentprovider/user/db/SignInState;)V", 0, 0,
        )
        // Adding the subscription to disposables lets onDestroyView end it. A rebuilt view
        // subscribes again.
        disposables.add(activity.observableDatabase.observeSignInState().subscribe { state: SignInState -> onSignInState(state) })
        // Collection runs in the view lifecycle's scope, so it is cancelled when the view is
        // destroyed and starts again on the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            cloudPagesManager.pages.collect(MessageCountCollector(this@MessageCenterFragment, 0))
        }
        // The refresh is asked for only after both listeners are in place.
        cloudPagesManager.refresh()
    }

    /** Guests see the sign-in prompt; members see their messages, or a note that there are none. */
    fun refreshViews() {
        val viewBinding = binding ?: return
        // For example, a member with no messages gets the guest prompt hidden, the list shown and
        // the empty note shown. A guest gets only the prompt.
        val hasMessages = messagesAdapter.itemCount > 0
        viewBinding.guestLayout.visibility = if (isSignedInUser) View.GONE else View.VISIBLE
        viewBinding.swipeRefreshLayout.visibility = if (isSignedInUser) View.VISIBLE else View.GONE
        viewBinding.emptyView.visibility = if (isSignedInUser && !hasMessages) View.VISIBLE else View.GONE
        // The unread count shows for members with unread messages, whichever of the inbox and the sign-in state came first.
        viewBinding.messageCountContainer.visibility = if (isSignedInUser && messagesAdapter.items.any { !it.isRead }) View.VISIBLE else View.GONE
    }

    fun authenticate() {
        // requireView throws if this is called while the fragment has no view.
        ClickDispatcher(this, 14).onClick(requireView())
    }

    override fun onDestroyView() {
        // clear, unlike dispose, leaves the container usable for the next view's subscription.
        disposables.clear()
        unbinder?.unbind()
        unbinder = null
        binding = null
        // The views are released before the superclass tears the view down.
        super.onDestroyView()
    }
}
