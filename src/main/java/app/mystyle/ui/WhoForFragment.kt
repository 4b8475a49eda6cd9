/*
 * A page with two checkboxes that set the myself and other flags directly on the shared view
 * model's request, with no group or option lookup. Whenever whoForLiveData emits, both boxes are
 * re-read from those flags. If either checkbox is missing from the layout, onCreateView throws
 * with that view's resource name.
 */
package app.mystyle.ui

import app.layout.binding.FragmentWhoForBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.seldevik.android.R

class WhoForFragment : Fragment() {
    var binding: FragmentWhoForBinding? = null
    private val viewModel by activityViewModels<MyStyleViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_who_for, container, false)
        // Holds the ID being checked, so the exception names the first checkbox the layout lacks.
        var missingId = R.id.checkbox_myself
        val checkboxMyself = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkbox_myself)
        if (checkboxMyself != null) {
            missingId = R.id.checkbox_others
            val checkboxOthers = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkbox_others)
            if (checkboxOthers != null) {
                binding = FragmentWhoForBinding(view as LinearLayout, checkboxMyself, checkboxOthers)

                checkboxMyself.setOnCheckedChangeListener { _, isChecked -> setMyself(isChecked) }

                checkboxOthers.setOnCheckedChangeListener { _, isChecked -> setOther(isChecked) }

                // The emitted value is ignored. With no request both boxes become unchecked, and
                // any state change fires the listeners, which write the same flag back.
                viewModel.whoForLiveData.observe(viewLifecycleOwner) {
                    binding?.checkboxMyself?.isChecked = viewModel.request?.myself ?: false
                    binding?.checkboxOthers?.isChecked = viewModel.request?.other ?: false
                }

                return binding!!.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Does nothing while the view model has no request.
     */
    private fun setMyself(value: Boolean) {
        viewModel.request?.myself = value
    }

    private fun setOther(value: Boolean) {
        viewModel.request?.other = value
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
