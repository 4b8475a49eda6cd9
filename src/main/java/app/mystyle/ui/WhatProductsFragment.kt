/*
 * Products page of the wizard. Each of five checkboxes maps to one MyStylesOption in the PRODUCTS
 * group and writes its state into the shared view model's request through updateOption. Whenever
 * productsLiveData emits, all five boxes are refreshed from that same request. Because the view
 * model is activity-scoped, the request edited here is the one the other pages and the submit step
 * use. The observer ignores the emitted value and reads the request directly, so with no request
 * every box shows unchecked.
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

class WhatProductsFragment : Fragment() {
    /**
     * Non-null only while the view exists; the observer uses safe calls, so it changes nothing
     * after onDestroyView clears this.
     */
    var binding: StylesBinding? = null
    private val viewModel by activityViewModels<MyStyleViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_what_products, container, false)
        // Set before each lookup so a failure reports the first missing view. For example, if boys
        // and girls are found but checkbox_kids is absent, the exception names checkbox_kids.
        var missingId = R.id.center
        // center only has to exist; it is not passed to the binding.
        if (ViewBindings.findChildViewById<View>(view, R.id.center) != null) {
            missingId = R.id.checkbox_boys
            val checkboxBoys = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkbox_boys)
            if (checkboxBoys != null) {
                missingId = R.id.checkbox_girls
                val checkboxGirls = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkbox_girls)
                if (checkboxGirls != null) {
                    missingId = R.id.checkbox_kids
                    val checkboxKids = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkbox_kids)
                    if (checkboxKids != null) {
                        missingId = R.id.checkbox_mens
                        val checkboxMens = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkbox_mens)
                        if (checkboxMens != null) {
                            missingId = R.id.checkbox_womens
                            val checkboxWomens = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkbox_womens)
                            if (checkboxWomens != null) {
                                // view as ScrollView throws ClassCastException if the layout's
                                // root is a different view type.
                                binding = StylesBinding(
                                    view as ScrollView,
                                    checkboxBoys,
                                    checkboxGirls,
                                    checkboxKids,
                                    checkboxMens,
                                    checkboxWomens,
                                    0
                                )

                                // Each toggle updates one PRODUCTS option at once. Nothing is
                                // recorded while the view model has no request, because
                                // updateOption calls the request with a safe call.
                                checkboxKids.setOnCheckedChangeListener { _, isChecked -> updateProducts(
                                    MyStylesOption.KIDS,
                                    isChecked
                                ) }

                                checkboxMens.setOnCheckedChangeListener { _, isChecked -> updateProducts(
                                    MyStylesOption.MENS,
                                    isChecked
                                ) }

                                checkboxBoys.setOnCheckedChangeListener { _, isChecked -> updateProducts(
                                    MyStylesOption.BOYS,
                                    isChecked
                                ) }

                                checkboxGirls.setOnCheckedChangeListener { _, isChecked -> updateProducts(
                                    MyStylesOption.GIRLS,
                                    isChecked
                                ) }

                                checkboxWomens.setOnCheckedChangeListener { _, isChecked -> updateProducts(
                                    MyStylesOption.WOMENS,
                                    isChecked
                                ) }

                                // Setting isChecked fires the listeners above whenever a box
                                // actually changes state, so a refresh also writes each restored
                                // value back through updateOption.
                                viewModel.productsLiveData.observe(viewLifecycleOwner) {
                                    binding?.checkboxKids?.isChecked =
                                        viewModel.request?.checked(MyStyleInfoGroup.PRODUCTS, MyStylesOption.KIDS.id) ?: false
                                    binding?.checkboxMens?.isChecked =
                                        viewModel.request?.checked(MyStyleInfoGroup.PRODUCTS, MyStylesOption.MENS.id) ?: false
                                    binding?.checkboxBoys?.isChecked =
                                        viewModel.request?.checked(MyStyleInfoGroup.PRODUCTS, MyStylesOption.BOYS.id) ?: false
                                    binding?.checkboxGirls?.isChecked =
                                        viewModel.request?.checked(MyStyleInfoGroup.PRODUCTS, MyStylesOption.GIRLS.id) ?: false
                                    binding?.checkboxWomens?.isChecked =
                                        viewModel.request?.checked(MyStyleInfoGroup.PRODUCTS, MyStylesOption.WOMENS.id) ?: false
                                }

                                return binding!!.root
                            }
                        }
                    }
                }
            }
        }
        // The resource name has the full package:id/name form, so the message identifies which
        // required checkbox the layout lacks.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Wraps the option's id in a MyStyleInfoOption and files the change under the PRODUCTS group.
     */
    private fun updateProducts(option: MyStylesOption, isChecked: Boolean) {
        viewModel.updateOption(MyStyleInfoGroup.PRODUCTS, MyStyleInfoOption(option.id), isChecked)
    }

    /**
     * Drops the references to the destroyed views while the fragment instance may live on. The
     * safe calls in the observer rely on this being null rather than stale.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
