/*
 * Shows a store search bar and reports user actions to the optional SearchListener passed to the
 * constructor. When the keyboard's Done or Next action fires on non-empty text, the text goes to
 * onSearchSubmitted and the soft keyboard is hidden. The close button goes to onCloseRequested.
 * ButterKnife binds the views in onCreateView and unbinds them in onDestroyView.
 */
package com.seldevik.android

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnEditorAction
import butterknife.Unbinder
import com.seldevik.android.application.navigation.BaseNavigationFragment
import com.seldevik.android.util.StringUtils

class SearchForAStoreFragment(private val listener: SearchListener? = null) : BaseNavigationFragment() {

    @BindView(R.id.search_bar)
    lateinit var searchBar: EditText

    @BindView(R.id.close_button)
    lateinit var closeButton: ImageView

    private var unbinder: Unbinder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View {
        val searchForAStoreLayout = inflater.inflate(R.layout.search_for_a_store_layout, container, false)
        unbinder = ButterKnife.bind(this, searchForAStoreLayout)
        return searchForAStoreLayout
    }

    @OnEditorAction(R.id.search_bar)
    fun searchWithZipCode(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {

        // Only Done and Next trigger a search; any other action id falls through untouched.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
            // The single value is wrapped in an array only so that it can be spread into the
            // vararg check below.
            val textValues = arrayOf(searchBar.text.toString())

            if (StringUtils.areNotEmpty(*textValues)) {
                listener?.onSearchSubmitted(searchBar.text.toString())
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden using the token of whichever view currently has focus in
                // the activity.
                imm.hideSoftInputFromWindow(requireActivity().currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }

        // True is returned for every action, so the editor event is consumed even when no search
        // ran.
        return true
    }

    @OnClick(R.id.close_button)
    fun closeButtonClicked() {
        listener?.onCloseRequested()
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        // Clearing the reference after unbinding stops a later destroy from unbinding the same
        // views again.
        unbinder = null
        super.onDestroyView()
    }

    fun onNavigationCleared() {

    }

    interface SearchListener {
        fun onSearchSubmitted(input: String)
        fun onCloseRequested()
    }
}
