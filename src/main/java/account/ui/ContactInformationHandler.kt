/*
 * Handles two callbacks for the contact-information screen, chosen by kind. Kind 0 receives the
 * loaded User and copies it into the form and into the activity's birthday. Only after that does
 * it wire the checkbox listener, the text watchers and the date listener. Any other kind receives
 * the save outcome pair and shows either a success alert or an error message.
 */
package account.ui

import app.layout.binding.ActivityContactInformationBinding
import com.seldevik.android.R
import com.seldevik.android.contentprovider.user.db.User
import com.seldevik.android.data.source.network.ErrorResult
import com.seldevik.android.feature.account.ContactInformationActivity

class ContactInformationHandler(private val contactActivity: ContactInformationActivity, private val kind: Int) : Function1<Any?, Unit> {
    override  fun invoke(p1:Any?) {
    when (kind) {
      0 -> {
          val user = p1 as User
          val activity = contactActivity
          val binding = contactActivity.contactBinding() as ActivityContactInformationBinding
          binding.textFieldEmailAddress.setText(user.email)
          binding.textFieldFirstName.setText(user.firstName)
          binding.textFieldLastName.setText(user.lastName)
          binding.textFieldPhone.setText(user.mobileNumber)
          activity.birthday = user.birthday
          binding.dateInputField.setDate(user.birthday)
          binding.checkboxEmailOpt.isChecked = user.contactViaEmail
          // Listeners and watchers are attached after the values are set, so filling the form does
          // not itself trigger them.
          binding.checkboxEmailOpt.setOnCheckedChangeListener(CheckedChangeListener(contactActivity, 0))
          (contactActivity.contactBinding() as ActivityContactInformationBinding).textFieldFirstName.attachWatcher(contactActivity)
          (contactActivity.contactBinding() as ActivityContactInformationBinding).textFieldLastName.attachWatcher(contactActivity)
          (contactActivity.contactBinding() as ActivityContactInformationBinding).textFieldEmailAddress.attachWatcher(contactActivity)
          (contactActivity.contactBinding() as ActivityContactInformationBinding).textFieldPhone.attachWatcher(contactActivity)
          (contactActivity.contactBinding() as ActivityContactInformationBinding).let {
              it.dateInputField.listener = ActionRunner(0, contactActivity, it)
          }
          return
      }

    }
      // Reached only for kinds other than 0, since kind 0 returns; p1 must then be a Pair or the
      // cast throws.
      val result = p1 as Pair<Boolean, ErrorResult>
      val activity = contactActivity
      val booleanValue = result.first
      val error = result.second
      if (booleanValue) {
          contactActivity.showAlert(R.string.label_success, R.string.info_updated, ContactInformationClickListener(contactActivity, 1))
      } else {
          // A duplicate username names the email currently typed in the form; every other error
          // uses its own string resource.
          val string: String = if (error == ErrorResult.UsernameExists) activity.getString(R.string.email_exists, activity.getEmailText()) else activity.getString(error.stringRes)
          val dismissListener = ContactInformationClickListener(contactActivity, 0)
          activity?.let {
              // A finishing activity gets no error dialog; otherwise the message and dismiss
              // listener go to SwitchRunnable 12 on the UI thread.
              if (!it.isFinishing) {
                  val runnable = SwitchRunnable(12, string, activity, dismissListener)
                  activity.runOnUiThread(runnable)
              }
          }
      }
  }


}
