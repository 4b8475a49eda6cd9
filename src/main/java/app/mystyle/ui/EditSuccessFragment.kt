/*
 * Shows the outcome of submitting the style wizard. The fragment builds its view binding by hand,
 * wires a close button that finishes the hosting activity, and observes the activity-scoped view
 * model's submitResult for as long as its view lives. When called, showResult dismisses any
 * progressDialog and sets the headline to the success or error string, hiding the description on
 * failure. The binding exists only between onCreateView and onDestroyView, so showResult must run
 * inside that window.
 */
package app.mystyle.ui

import app.layout.binding.FragmentEditSuccessBinding
import androidx.fragment.app.Fragment
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.seldevik.android.R
import dagger.hilt.android.AndroidEntryPoint
import app.dispatch2.DispatchingLambda
import app.rewards.FunctionObserver

@AndroidEntryPoint
class EditSuccessFragment : Fragment() {
    private var binding: FragmentEditSuccessBinding? = null
    /**
     * Activity-scoped, so this is the same MyStyleViewModel instance the wizard's other pages edit
     * and submit.
     */
    private val viewModel by activityViewModels<MyStyleViewModel>()

    /** The "saving" dialog DispatchingLambda 7 shows while the preferences are sent. */
    var progressDialog: ProgressDialog? = null

    /**
     * Expects a live view, because binding!! throws before onCreateView or after onDestroyView.
     * For success = false the headline reads R.string.error and tvDescription becomes GONE, which
     * frees its space; success = true restores VISIBLE.
     */
    fun showResult(success: Boolean) {
        progressDialog?.dismiss()

        val visibility = if (success) View.VISIBLE else View.GONE
        val id = if (success) R.string.label_success else R.string.error
        val binding = binding!!
        (binding.tvSuccess as TextView).text = getString(id)
        (binding.tvDescription as TextView).visibility = visibility
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_edit_success, container, false)
        // missingId always names the view about to be looked up. If a lookup fails, the exception
        // below therefore reports the first absent ID. For example, it names tv_description when
        // the button and image exist but that text view does not.
        var missingId = R.id.button_close
        val buttonClose = ViewBindings.findChildViewById<Button>(view, R.id.button_close)
        if (buttonClose != null) {
            missingId = R.id.img_success
            // The image only has to exist; it is not stored in the binding.
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.img_success) != null) {
                missingId = R.id.tv_description
                val tvDescription = ViewBindings.findChildViewById<TextView>(view, R.id.tv_description)
                if (tvDescription != null) {
                    missingId = R.id.tv_success
                    val tvSuccess = ViewBindings.findChildViewById<TextView>(view, R.id.tv_success)
                    if (tvSuccess != null) {
                        binding = FragmentEditSuccessBinding(view as LinearLayout, buttonClose, tvDescription, tvSuccess)

                        // The page sits in the wizard's pager, not in a dialog: closing ends the wizard.
                        buttonClose.setOnClickListener {
                            activity?.finish()
                        }

                        // Tied to viewLifecycleOwner, so results stop arriving once the view is
                        // destroyed and before binding is cleared.
                        viewModel.submitResult.observe(viewLifecycleOwner, FunctionObserver(DispatchingLambda(this, 7), 1))

                        return binding!!.root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // getResourceName gives the package:id/name form, so the message names the exact view the
        // layout lacks.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
