/*
 * Styles page of the wizard, built the same way as the products page but for the STYLES group.
 * Five checkboxes each map to one MyStylesOption and push their state into the shared request
 * through updateStyle and updateOption. Whenever stylesLiveData emits, every box is re-read from
 * that request. The emitted value itself is unused, so the request on the activity-scoped view
 * model is the single source of the state shown here. When there is no request, every box reads as
 * unchecked.
 */
package app.mystyle.ui

import app.layout.binding.StylesBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.seldevik.android.R
import com.seldevik.android.contentprovider.user.MyStyleInfoGroup
import com.seldevik.android.contentprovider.user.MyStyleInfoOption

class WhatStylesFragment : Fragment() {
    /**
     * Valid only between onCreateView and onDestroyView; the observer reaches the checkboxes
     * through safe calls on it.
     */
    var binding: StylesBinding? = null
    private val viewModel by activityViewModels<MyStyleViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_what_styles, container, false)
        // Updated before every lookup, so the thrown message names the first view that could not
        // be found. For example, with athletic and casual present but checkbox_comfort missing, it
        // names checkbox_comfort.
        var missingId = R.id.center
        // center is required to exist but is not kept in the binding.
        if (ViewBindings.findChildViewById<View>(view, R.id.center) != null) {
            missingId = R.id.checkbox_athletic
            val checkboxAthletic = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkbox_athletic)
            if (checkboxAthletic != null) {
                missingId = R.id.checkbox_casual
                val checkboxCasual = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkbox_casual)
                if (checkboxCasual != null) {
                    missingId = R.id.checkbox_comfort
                    val checkboxComfort = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkbox_comfort)
                    if (checkboxComfort != null) {
                        missingId = R.id.checkbox_dressy
                        val checkboxDressy = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkbox_dressy)
                        if (checkboxDressy != null) {
                            missingId = R.id.checkbox_performance
                            val checkboxPerformance = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkbox_performance)
                            if (checkboxPerformance != null) {
                                // The cast to ScrollView throws ClassCastException if the root of
                                // fragment_what_styles is another view type.
                                binding = StylesBinding(
                                    view as ScrollView,
                                    checkboxAthletic,
                                    checkboxCasual,
                                    checkboxComfort,
                                    checkboxDressy,
                                    checkboxPerformance,
                                    1
                                )

                                // A toggle is recorded immediately under STYLES. It is silently
                                // dropped when the view model's request is null, because
                                // updateOption uses a safe call.
                                checkboxAthletic.setOnCheckedChangeListener { _, isChecked -> updateStyle(
                                    MyStylesOption.ATHLETIC,
                                    isChecked
                                ) }

                                checkboxCasual.setOnCheckedChangeListener { _, isChecked -> updateStyle(
                                    MyStylesOption.CASUAL,
                                    isChecked
                                ) }

                                checkboxComfort.setOnCheckedChangeListener { _, isChecked -> updateStyle(
                                    MyStylesOption.COMFORT,
                                    isChecked
                                ) }

                                checkboxDressy.setOnCheckedChangeListener { _, isChecked -> updateStyle(
                                    MyStylesOption.DRESSY,
                                    isChecked
                                ) }

                                checkboxPerformance.setOnCheckedChangeListener { _, isChecked -> updateStyle(
                                    MyStylesOption.PERFORMANCE,
                                    isChecked
                                ) }

                                // Assigning isChecked triggers the listeners above for every box
                                // whose state changes, so a refresh also sends each value just
                                // read back into the request.
                                viewModel.stylesLiveData.observe(viewLifecycleOwner) {
                                    binding?.checkboxAthletic?.isChecked =
                                        viewModel.request?.checked(MyStyleInfoGroup.STYLES, MyStylesOption.ATHLETIC.id) ?: false

                                    binding?.checkboxCasual?.isChecked =
                                        viewModel.request?.checked(MyStyleInfoGroup.STYLES, MyStylesOption.CASUAL.id) ?: false

                                    binding?.checkboxComfort?.isChecked =
                                        viewModel.request?.checked(MyStyleInfoGroup.STYLES, MyStylesOption.COMFORT.id) ?: false

                                    binding?.checkboxDressy?.isChecked =
                                        viewModel.request?.checked(MyStyleInfoGroup.STYLES, MyStylesOption.DRESSY.id) ?: false

                                    binding?.checkboxPerformance?.isChecked =
                                        viewModel.request?.checked(MyStyleInfoGroup.STYLES, MyStylesOption.PERFORMANCE.id) ?: false
                                }

                                return binding!!.root
                            }
                        }
                    }
                }
            }
        }
        // Reports the missing view in package:id/name form, taken from missingId.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Clears the view references once the view is gone; later emissions cannot reach the binding
     * because the observer is tied to viewLifecycleOwner.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Converts the enum's id into a MyStyleInfoOption and records it under the STYLES group.
     */
    private fun updateStyle(option: MyStylesOption, isChecked: Boolean) {
        viewModel.updateOption(MyStyleInfoGroup.STYLES, MyStyleInfoOption(option.id), isChecked)
    }
}
