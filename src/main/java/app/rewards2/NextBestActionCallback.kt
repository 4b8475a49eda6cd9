/*
 * One callback serves two modes for the next-best-action tile. Mode 0 takes a Resource. On success
 * with an offer type, it fills the header, subcopy, button and image from the response. Without an
 * offer type, it observes the user and registers a mode-1 callback, which writes the subcopy with
 * the user's first name. Any mode other than 0 acts as mode 1.
 */
package app.rewards2

import account.ui.ActionClickListener
import account.ui.ObserverFunctionWrapper
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.analytics.Resource
import app.analytics.ResourceStatus
import app.analytics.RewardsViewModel
import com.bumptech.glide.Glide
import com.seldevik.android.R
import com.seldevik.android.contentprovider.user.db.User
import com.seldevik.android.feature.mywallet.NextBestActionFragment
import com.seldevik.android.network.response.NextBestActionResponse

class NextBestActionCallback(private val fragment: NextBestActionFragment, private val mode: Int) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (mode) {
            0 -> {
                // In mode 0 the argument must be a Resource; any status other than SUCCESS, or
                // null data or value, leaves the views unchanged.
                val resource = obj as Resource<*>
                if (resource.status == ResourceStatus.SUCCESS) {
                    val response = resource.data as NextBestActionResponse?
                    if (response != null) {
                        val value = response.value as NextBestActionResponse.NextBestActionResponseValue?
                        if (value != null) {
                            val offerType = value.offerType
                            if (offerType != null) {
                                // The binding must exist, so this runs only while the fragment's
                                // view is alive.
                                val binding = fragment.binding!!
                                (binding.headerText as TextView).text = value.header
                                binding.subcopyText.text = value.subcopy
                                val callToActionText = value.callToActionText
                                val button = binding.actionButton as Button
                                button.text = callToActionText
                                // The click listener receives the offer type, so the button acts
                                // on the offer being shown.
                                button.setOnClickListener(ActionClickListener(4, fragment, offerType))
                                val lifestyleImageUrl = value.lifestyleImageUrl
                                if (lifestyleImageUrl != null) {
                                    // The placeholder shows until the image loads; when the URL is
                                    // null the image view is left as it was.
                                    Glide.with(binding.lifestyleImage as ImageView).load(lifestyleImageUrl)
                                        .placeholder(R.drawable.nba_famously_fast_pickup).into(binding.lifestyleImage as ImageView)
                                }
                            } else {
                                // No offer: show the pickup tile personalised with the user's name
                                val userData = (fragment.viewModelDelegate.value as RewardsViewModel).user
                                val viewLifecycleOwner = fragment.viewLifecycleOwner
                                // Observing with the view's lifecycle owner stops updates once the
                                // view is destroyed; each emitted User runs this class in mode 1.
                                userData.observe(viewLifecycleOwner, ObserverFunctionWrapper(NextBestActionCallback(fragment, 1), 2))
                                val binding = fragment.binding!!
                                (binding.actionButton as Button).setOnClickListener(NextBestActionClickListener(fragment, 1))
                                (binding.lifestyleImage as ImageView).setImageResource(R.drawable.nba_famously_fast_pickup)
                            }
                        }
                    }
                }
                return
            }
            else -> {
                // In mode 1 the argument must be a User.
                val user = obj as User
                val binding = fragment.binding!!
                // The first name fills the format argument of the pickup-details string, for
                // example turning a template into text naming the user.
                val string = fragment.getString(R.string.famously_fast_pickup_details, user.firstName)
                binding.subcopyText.text = string
                return
            }
        }
    }
}
