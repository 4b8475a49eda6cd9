/*
 * Shows a call-to-action screen that checks its layout for five required child views and wires
 * click listeners on the action button and the close image. The view model is scoped to the host
 * activity. While it reports loading, the bound content view is disabled. The binding exists only
 * between onCreateView and onDestroyView, so the loading observer reaches it through safe calls.
 */
package com.seldevik.android.feature.mywallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.seldevik.android.R
import app.layout.binding.SwipeListBinding
import app.mystyle.ui.MyStyleViewModel
import app.rewards2.StyleProfileClickListener

class StyleProfileCTAFragment : Fragment() {

    /**
     * Scoped to the host activity, so other fragments of that activity get this same instance and
     * its loading state.
     */
    private val viewModel: MyStyleViewModel by activityViewModels()

    /**
     * Null before onCreateView and after onDestroyView, and every later read goes through a safe
     * call.
     */
    var binding: SwipeListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_style_profile_cta, container, false)
        // id always holds the view about to be checked, so the exception below names the first
        // missing one. For example, if the close image and button exist but the description does
        // not, it names description_text_view.
        var id = R.id.close_x_image_view
        val closeImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.close_x_image_view)
        if (closeImageView != null) {
            id = R.id.complete_your_style_button
            val button = ViewBindings.findChildViewById<Button>(view, R.id.complete_your_style_button)
            if (button != null) {
                id = R.id.description_text_view
                if (ViewBindings.findChildViewById<TextView>(view, R.id.description_text_view) != null) {
                    id = R.id.header_text_view
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.header_text_view) != null) {
                        // The root is cast before the last check, so a root that is not a
                        // ConstraintLayout throws ClassCastException rather than the missing-view
                        // error.
                        val layout = view as ConstraintLayout
                        id = R.id.profile_heart_image_view
                        if (ViewBindings.findChildViewById<ImageView>(view, R.id.profile_heart_image_view) != null) {
                            // The description, header and heart views are only checked for
                            // presence and are not kept in the binding.
                            binding = SwipeListBinding(layout, closeImageView as View, button, layout, 4)
                            // The button and the close image get listeners of the same class with
                            // this fragment and different integer arguments.
                            button.setOnClickListener(StyleProfileClickListener(this, 0))
                            closeImageView.setOnClickListener(StyleProfileClickListener(this, 1))
                            return binding!!.root as ConstraintLayout
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment keeps no reference to the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed. True maps to
        // disabled.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            binding?.contentView?.isEnabled = !isLoading
        }
        // Runs on every view creation, so a recreated view calls it again.
        viewModel.observePLCCInfo()
    }
}
