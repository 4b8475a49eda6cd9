/*
 * Redraws the account screen each time the view model's shared stream emits the signed-in flag;
 * collectLatest cancels a pass still suspended in fetchUser when a newer flag arrives. When signed
 * in with a stored user it fills the profile card. Then, for either state, it shows the profile
 * views or the guest-login view, scrolls to the top and rebuilds the cell list. Every binding
 * access uses !!, so it must run only while accountBinding is set.
 */
package account.ui

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.layout.binding.GuestLoginBinding
import app.layout.binding.ProfileDetailsBinding
import com.seldevik.android.R
import com.seldevik.android.feature.account.AccountNavigationFragment
import androidx.core.widget.NestedScrollView
import kotlinx.coroutines.flow.collectLatest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

suspend fun AccountNavigationFragment.observeAccountState() {
    viewModel.stateEventsShared.collectLatest {
        val isSignedIn = it
        if (isSignedIn) {
            val user = observableDatabase.fetchUser()
            // With no stored user the card keeps whatever text it last showed, but it is still
            // made visible below.
            if (user != null) {
                ((accountBinding!!.statusView as ProfileDetailsBinding).statusView as TextView).text = "${user.firstName} ${user.lastName}"
                ((accountBinding!!.statusView as ProfileDetailsBinding).titleView as TextView).text = user.birthday?.let { birthday ->
                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MILLISECOND, 0)
                    calendar.timeInMillis = birthday
                    // A birthday of 7 March 1990 prints as 3/07/1990 in the device's time zone; a
                    // null birthday leaves the field empty through orEmpty.
                    SimpleDateFormat("M/dd/yyyy", Locale.US).format(calendar.time)
                }.orEmpty()
                val starStatus = getString(if (user.goldMember) R.string.superstar else R.string.star)
                val spanString = SpannableString(starStatus)
                // Only the last four characters are coloured red, so both star strings need at
                // least four characters; a nine-character string is coloured from index 5 to 9.
                spanString.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.background_red)),
                        starStatus.length - 4,
                        starStatus.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ((accountBinding!!.statusView as ProfileDetailsBinding).container as TextView).text = spanString
                ((accountBinding!!.statusView as ProfileDetailsBinding).valueView as TextView).text = user.memberSince
            }
        }
        (accountBinding!!.titleView as View).visibility = if (isSignedIn) View.VISIBLE else View.GONE
        (accountBinding!!.statusView as ProfileDetailsBinding).root.visibility = if (isSignedIn) View.VISIBLE else View.GONE
        (accountBinding!!.container as GuestLoginBinding).root.visibility = if (!isSignedIn) View.VISIBLE else View.GONE
        // Scroll to first item without animation
        (accountBinding!!.valueView as NestedScrollView).scrollTo(0, 0)
        if (isSignedIn) {
            buildAccountCells(signedInCells)
        } else {
            buildAccountCells(signedOutCells)
        }
    }
}
