/*
 * Displays the stored user's name, email, birthday and phone as read-only text, with two
 * underlined links that get click listeners. onCreateView checks every required view, builds the
 * binding, sets up the links and returns the root. onResume then reads the user from
 * observableDatabase each time the fragment resumes and fills the value fields. The binding lasts
 * from onCreateView until onDestroyView or onDestroy clears it.
 */
package com.seldevik.android.feature.account

import account.ui.ContactInformationHiltFragment
import account.ui.ScrollClickListener
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.layout.binding.FragmentContactInformationBinding
import com.seldevik.android.R
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import dagger.hilt.android.AndroidEntryPoint
import java.text.MessageFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class ContactInformationFragment : ContactInformationHiltFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. The `!!` in onResume depends on onCreateView
     * having returned a view.
     */
    private var binding: FragmentContactInformationBinding? = null
    /**
     * Hilt injects this field when the fragment is attached, before onResume reads the user from
     * it.
     */
    @Inject
    lateinit var observableDatabase: ObservableDatabase

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated against the container without attaching to it. The root must be a
        // RelativeLayout, or the cast below throws ClassCastException.
        val view = inflater.inflate(R.layout.fragment_contact_information, container, false)
        // Id of the first required view that is missing, reported in the error
        var missingId = R.id.birthday_title_tv
        // birthday_title_tv, center_difference, center_reference, name_title_tv, tv_email,
        // tv_phone and tv_title are only checked for presence and are not kept in the binding.
        if (ViewBindings.findChildViewById<TextView>(view, R.id.birthday_title_tv) != null) {
            missingId = R.id.birthday_value_tv
            val birthdayValueTv = ViewBindings.findChildViewById<TextView>(view, R.id.birthday_value_tv)
            if (birthdayValueTv != null) {
                missingId = R.id.center_difference
                if (ViewBindings.findChildViewById<View>(view, R.id.center_difference) != null) {
                    missingId = R.id.center_reference
                    if (ViewBindings.findChildViewById<View>(view, R.id.center_reference) != null) {
                        missingId = R.id.name_title_tv
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.name_title_tv) != null) {
                            missingId = R.id.name_value_tv
                            val nameValueTv = ViewBindings.findChildViewById<TextView>(view, R.id.name_value_tv)
                            if (nameValueTv != null) {
                                missingId = R.id.tv_email
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_email) != null) {
                                    missingId = R.id.tv_email_link
                                    val tvEmailLink = ViewBindings.findChildViewById<TextView>(view, R.id.tv_email_link)
                                    if (tvEmailLink != null) {
                                        missingId = R.id.tv_email_value
                                        val tvEmailValue =
                                            ViewBindings.findChildViewById<TextView>(view, R.id.tv_email_value)
                                        if (tvEmailValue != null) {
                                            missingId = R.id.tv_link
                                            val tvLink = ViewBindings.findChildViewById<TextView>(view, R.id.tv_link)
                                            if (tvLink != null) {
                                                missingId = R.id.tv_phone
                                                if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_phone) != null) {
                                                    missingId = R.id.tv_phone_value
                                                    val tvPhoneValue =
                                                        ViewBindings.findChildViewById<TextView>(view, R.id.tv_phone_value)
                                                    if (tvPhoneValue != null) {
                                                        missingId = R.id.tv_title
                                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_title) != null) {
                                                            binding = FragmentContactInformationBinding(
                                                                view as RelativeLayout,
                                                                birthdayValueTv,
                                                                nameValueTv,
                                                                tvEmailLink,
                                                                tvEmailValue,
                                                                tvLink,
                                                                tvPhoneValue
                                                            )
                                                            // Each link gets its own ScrollClickListener
                                                            // instance: 0 for tv_link and 1 for tv_email_link.
                                                            tvLink.setOnClickListener(ScrollClickListener(this, 0))
                                                            // The UnderlineSpan runs from 0 to the string's
                                                            // length, so the whole label is underlined.
                                                            tvLink.text = SpannableString(getString(R.string.edit_contact_information)).apply {
                                                                setSpan(UnderlineSpan(), 0, length, 0)
                                                            }
                                                            tvEmailLink.setOnClickListener(ScrollClickListener(this, 1))
                                                            tvEmailLink.text = SpannableString(getString(R.string.email_opt)).apply {
                                                                setSpan(UnderlineSpan(), 0, length, 0)
                                                            }
                                                            // Returns the binding's root, which is the same view
                                                            // inflated above.
                                                            return binding!!.root
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message holds the full resource name, for example one ending in id/tv_title when
        // only that view is absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here stops the fragment from holding views after its view is
        // destroyed; the next onCreateView builds a new binding.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume, so values edited elsewhere appear when the user comes back. With
        // no stored user, the fields keep whatever text they already had.
        val user = observableDatabase.fetchUser()
        if (user != null) {
            binding!!.run {
                // First and last name are joined by a single space.
                nameValueTv.text = "${user.firstName} ${user.lastName}"
                tvEmailValue.text = user.email
                // A null birthday shows as an empty string. Otherwise the millisecond value is
                // formatted as M/dd/yyyy in the US locale, so 5 March 2001 shows as 3/05/2001,
                // with the month unpadded and the day padded.
                birthdayValueTv.text = user.birthday?.run {
                    with(Calendar.getInstance()) {
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                        timeInMillis = this@run
                        // SimpleDateFormat uses the device's default time zone, so the same stored
                        // value can show a different day on devices in other zones.
                        SimpleDateFormat("M/dd/yyyy", Locale.US).format(time)
                    }
                } ?: ""
                // Only a 10-character number is reformatted, for example "2125550199" becomes
                // "(212) 555-0199". Any other length, or a null number, leaves the text null, so
                // nothing is shown.
                tvPhoneValue.text = user.mobileNumber?.run {
                    if (isNotEmpty() && length == 10) {
                        // MessageFormat fills {0}, {1} and {2} with the first three characters,
                        // the next three and the remaining four.
                        val formatter = MessageFormat("({0}) {1}-{2}")
                        val args = arrayOfNulls<String>(3)
                        args[0] = substring(0, 3)
                        args[1] = this.substring(3, 6)
                        args[2] = this.substring(6)
                        return@run formatter.format(args)
                    } else null
                }
            }
        }
    }
}
