/*
 * Builds a dialog from the fragment's "title" and "message" arguments that cannot be cancelled by
 * back press or an outside tap. Its cancel and OK buttons each get a DialogClickListener holding
 * this fragment and a button code, 0 for cancel and 1 for OK.
 */
package app.base

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class MessageDialogFragment: DialogFragment() {

    @JvmField var dialogListener: ExitAction? = null
    @JvmField var callback: Function0<Any?>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If the arguments or either key are missing, the value is null and the dialog shows no
        // title or message.
        val title = arguments?.getString("title")
        val message = arguments?.getString("message")
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setNegativeButton(android.R.string.cancel, DialogClickListener(this, 0))
            .setPositiveButton(android.R.string.ok, DialogClickListener(this, 1))
            .create()
    }
}
