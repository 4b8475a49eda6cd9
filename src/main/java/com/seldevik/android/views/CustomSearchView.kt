/*
 * Search field that reports a trimmed, non-empty query to searchDelegate. The editor action, text
 * changes, touches and the search icon are wired in init to the static companion handlers. The
 * query text drives both the clear icon and the divider visibility.
 */
package com.seldevik.android.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings

import androidx.core.widget.doOnTextChanged
import app.layout.binding.ViewCustomSearchBinding
import app.ui.web.SearchClearListener

import com.seldevik.android.R

import kotlin.math.roundToInt

internal class CustomSearchView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Receives the trimmed query; while it is null, submitting does nothing.
     */
    var searchDelegate: ((String) -> Unit)? = null

    private val clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_close_circle)

    /**
     * 22 dp converted to pixels and rounded; at density 2.75 this gives 60.5, which rounds to 61.
     */
    private val clearIconSize =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f, resources.displayMetrics).roundToInt()

    val binding: ViewCustomSearchBinding

    init {
        val v = LayoutInflater.from(context).inflate(R.layout.view_custom_search, this, false)
        addView(v)

        val divider = ViewBindings.findChildViewById<View>(v, R.id.divider)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.divider))
        val searchBar = ViewBindings.findChildViewById<EditText>(v, R.id.search_bar)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.search_bar))
        val searchIcon = ViewBindings.findChildViewById<ImageView>(v, R.id.search_icon)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.search_icon))

        binding = ViewCustomSearchBinding(v as ConstraintLayout, divider, searchBar, searchIcon)

        binding.searchBar.apply {
            // What SearchActionListener kind 1 and QueryWatcher kind 3 do for this view.
            setOnEditorActionListener { _, actionId, _ -> handleEditorAction(this@CustomSearchView, actionId); true }
            doOnTextChanged { _, _, _, _ -> onQueryTextChanged(this@CustomSearchView) }
            setOnTouchListener(SearchClearListener(this@CustomSearchView))
        }

        searchIcon.setOnClickListener { handleClearClick(this@CustomSearchView) }
    }

    /**
     * Trimmed, so a field holding only spaces counts as empty everywhere below.
     */
    private val query get() = binding.searchBar.text.toString().trim()

    fun setHint(@StringRes hint: Int) {
        binding.searchBar.setHint(hint)
    }

    fun setOnFocusChangeListener(delegate: (Boolean) -> Unit) {
        binding.searchBar.setOnFocusChangeListener { _, hasFocus -> delegate(hasFocus) }
    }

    companion object {

        @JvmStatic
        fun handleEditorAction(view: CustomSearchView, actionId: Int) {
            // Only Done and Search submit; every other action id is consumed without effect.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH)
                handleClearClick(view)
        }

        @JvmStatic
        fun onQueryTextChanged(view: CustomSearchView) {
            with(view.binding) {
                // Starts from the empty state, then shows the divider and the clear icon only when
                // the trimmed query has text.
                divider.visibility = View.INVISIBLE
                var clearIcon: Drawable? = null

                if (view.query.isNotEmpty()) {
                    clearIcon = view.clearIcon?.apply {
                        // setCompoundDrawables draws nothing unless bounds are set, so the icon
                        // gets a square of clearIconSize pixels.
                        setBounds(0, 0, view.clearIconSize, view.clearIconSize)
                    }

                    divider.visibility = View.VISIBLE
                }

                searchBar.setCompoundDrawables(null, null, clearIcon, null)
            }
        }

        @JvmStatic
        fun handleClearClick(view: CustomSearchView) {
            // Although named like a clear action, this submits the current query to
            // searchDelegate, and does nothing when the query is empty.
            if (view.query.isNotEmpty()) view.searchDelegate?.invoke(view.query)
        }
    }
}
