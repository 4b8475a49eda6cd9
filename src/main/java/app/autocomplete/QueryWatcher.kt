/*
 * Routes each edit of a watched text field to one of three handlers, chosen by the kind given at
 * construction: an EditAddressActivity handler that starts a delayed place search, a
 * CustomSearchView handler, or a CreatePasswordView handler that updates its rule views. Only
 * onTextChanged acts. The target is cast to the type that kind implies on every change, so the two
 * constructor arguments must agree.
 */
package app.autocomplete

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import app.account.address.delayedPlaceSearch
import app.layout.binding.ActivityEditAddressBinding
import com.seldevik.android.auth.CreatePasswordView
import com.seldevik.android.feature.account.address.EditAddressActivity
import com.seldevik.android.views.CustomSearchView
import kotlinx.coroutines.launch

private const val INDEX_EDIT_ADDRESS_ACTIVITY = 2
private const val INDEX_CUSTOM_SEARCH_VIEW = 3

/** A TextWatcher that forwards text changes to the target selected by its kind. */
class QueryWatcher : TextWatcher {
    /**
     * Held as Any and cast on each change. If the target's type does not match kind, a
     * ClassCastException is thrown at the first text change, not at construction.
     */
    val target: Any

    val kind: Int

    /**
     * With this constructor, index 2 expects an EditAddressActivity and 3 a CustomSearchView. Any
     * other value expects a CreatePasswordView.
     */
    constructor(callback: KeyEvent.Callback, index: Int) {
        kind = index
        target = callback
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        // No target reacts before a change.
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            INDEX_EDIT_ADDRESS_ACTIVITY -> {
                val activity = target as EditAddressActivity
                (activity.binding as ActivityEditAddressBinding).addressSuggestions.setError(null)
                val address = sequence?.toString() ?: ""
                // Text of three or more characters, such as "abc", cancels any pending search job
                // and launches a new one, so only the latest text is searched. Shorter or null
                // text, such as "ab", clears the suggestions instead.
                if (address.isNotEmpty() && address.length >= 3) {
                    activity.coroutineJob?.cancel(null)
                    activity.coroutineJob = activity.scope.launch { delayedPlaceSearch(activity, address) }
                } else {
                    activity.autoCompleteAdapter.clear()
                }
                return
            }
            INDEX_CUSTOM_SEARCH_VIEW -> CustomSearchView.onQueryTextChanged(target as CustomSearchView)
            else -> changed(sequence!!, start, before, count)
        }
    }

    override fun afterTextChanged(editable: Editable) {
        // No target reacts after a change.
    }

    private fun changed(sequence: CharSequence, start: Int, before: Int, count: Int) {
        // The text is trimmed first, so "  abcdefgh  " counts as 8 characters and passes the
        // length rule. view4 succeeds only when thirdPattern matches and fourthPattern does not.
        val password = sequence.toString().trim()
        (target as CreatePasswordView).apply {
            view1.setSuccess(password.length >= 8)
            view2.setSuccess(firstPattern.matcher(password).find())
            view3.setSuccess(secondPattern.matcher(password).find())
            val hasThird = thirdPattern.matcher(password).find()
            val hasFourth = fourthPattern.matcher(password).find()
            view4.setSuccess(hasThird && !hasFourth)
        }
    }
}
