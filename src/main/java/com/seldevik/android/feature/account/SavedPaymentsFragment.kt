/*
 * Shows one underlined link that opens the saved-payments URL from UrlProvider with an ACTION_VIEW
 * intent, so any app that handles the link can open it. The binding is created in onCreateView and
 * set to null again in onDestroyView and onDestroy.
 */
package com.seldevik.android.feature.account

import app.layout.binding.FragmentSavedPaymentsBinding
import account.ui.SavedPaymentsHiltFragment
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seldevik.android.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.config.UrlProvider
import app.analytics2.AnalyticsTracker

@AndroidEntryPoint
class SavedPaymentsFragment : SavedPaymentsHiltFragment() {

    private var binding: FragmentSavedPaymentsBinding? = null

    @Inject
    lateinit var urlProvider: UrlProvider

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_saved_payments, container, false)
        binding = FragmentSavedPaymentsBinding.bind(view)

        binding!!.tvLink.setOnClickListener {
            // The URL is read from the provider at tap time, so each tap uses the provider's
            // current value.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlProvider.savedPaymentsUrl)))
        }

        val textSpanString = SpannableString(getString(R.string.saved_payments_subtitle))
        // The underline spans the whole subtitle, from index 0 to its length.
        textSpanString.setSpan(UnderlineSpan(), 0, textSpanString.length, 0)
        binding!!.tvLink.text = textSpanString

        return binding!!.root
    }

    /**
     * The binding is released in onDestroyView, and the view references go with it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroyView has usually cleared the binding already; setting it to null again leaves
        // the same state.
        binding = null
    }
}
