/*
 * Fills a profile header from the user record, read once in onViewCreated. It shows the full name,
 * the birthday as a date, a tier label with its last four characters in red, and the member-since
 * value. When no user is stored, the views keep their layout defaults. The binding exists between
 * onCreateView and onDestroyView.
 */
package com.seldevik.android.feature.account

import app.layout.binding.ProfileHeaderBinding
import account.ui.ProfileHeaderHiltFragment
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.seldevik.android.R
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class ProfileHeaderFragment : ProfileHeaderHiltFragment() {

    private var binding: ProfileHeaderBinding? = null

    @Inject
    lateinit var observableDatabase: ObservableDatabase

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProfileHeaderBinding.bind(inflater.inflate(R.layout.fragment_profile_header, container, false));
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val user = observableDatabase.fetchUser()
        if(user != null) {
            binding!!.apply {
                // The first and last names are joined with a single space.
                statusView.text = "${user.firstName} ${user.lastName}"

                // The birthday is epoch milliseconds, formatted as M/dd/yyyy in the US locale, so
                // March 5, 1990 shows as "3/05/1990"; a null birthday shows an empty string.
                titleView.text = user.birthday?.let { timestamp ->
                    Calendar.getInstance().apply {
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                        timeInMillis = timestamp
                    }.let { calendar ->
                        SimpleDateFormat("M/dd/yyyy", Locale.US).format(calendar.time)
                    }
                } ?: ""

                // Gold members get the superstar label and everyone else gets the star label.
                val statusType = if (user.goldMember) getString(R.string.superstar) else getString(R.string.star)
                val text = SpannableString(statusType)
                // The span covers the last four characters, so the label must be at least four
                // characters long or setSpan throws; for a 9-character label, indices 5 to 8 are
                // colored.
                text.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.background_red)),
                    statusType.length - 4,
                    statusType.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                container.text = text
                valueView.text = user.memberSince
            }
        }
    }
}
