/*
 * Turns each value a LiveData delivers into view updates on one of two autocomplete fragments,
 * chosen by kind: 0 drives a BaseAutocompleteImplFragment, and any other value drives an
 * AutocompleteImplFragment. Both paths read a 1-based state number from g() and first reset a
 * fixed set of views to a baseline. They then adjust views per state, submit or clear the adapter
 * list, and for some states pass the prediction or status on through calls on the fragment's
 * fields j, k or i. Any Error or RuntimeException raised while updating is handed to zznb.b and
 * then rethrown.
 */
package app.autocomplete

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.parcel.AutocompletePrediction
import com.seldevik.android.R
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.internal.zznb
import com.google.android.libraries.places.internal.zzns
import com.google.android.libraries.places.internal.zznt
import com.google.android.libraries.places.widget.internal.autocomplete.ui.AutocompleteImplFragment
import com.google.android.libraries.places.widget.internal.autocomplete.ui.BaseAutocompleteImplFragment
import com.google.common.base.Preconditions

private const val INDEX_AUTOCOMPLETE_BASE_FRAGMENT = 0

/** An observer that observes changes in an {@link LiveData} holding {@link zzns}s. */
class ResultObserver(
    val fragment: Fragment, val kind: Int
) : Observer<Any?> {
    /**
     * The value is cast to zzns unchecked, so a value of any other type, including null, throws
     * before any view changes.
     */
    override fun onChanged(result: Any?) {
        when (kind) {
            INDEX_AUTOCOMPLETE_BASE_FRAGMENT -> updateBaseFragmentView(fragment as BaseAutocompleteImplFragment, result as zzns)
            else -> updateImplFragmentView(fragment as AutocompleteImplFragment, result as zzns)
        }
    }

    private fun updateBaseFragmentView(fragment: BaseAutocompleteImplFragment, result: zzns) {
        try {
            // This baseline is applied for every state, and each branch then changes only what
            // differs. g() of 1 becomes 0 below, while g() of 3 or 4 (shifted to 2 or 3) matches
            // no branch and leaves just this baseline.
            fragment.o.visibility = View.VISIBLE
            fragment.r.visibility = View.GONE
            // g() is 1-based.
            when (result.g() - 1) {
                0 -> {
                    val query = fragment.e
                    // With an empty restored query, o and q are hidden as well. In either case l
                    // gets focus and the query text, with the cursor placed after its last
                    // character.
                    if (TextUtils.isEmpty(query.n())) {
                        fragment.o.visibility = View.GONE
                        fragment.q.visibility = View.GONE
                    }
                    fragment.l.requestFocus()
                    fragment.l.setText(query.n())
                    fragment.l.setSelection(fragment.l.text.length)
                }
                1 -> {
                    fragment.t.submitList(null)
                    fragment.o.visibility = View.GONE
                    fragment.l.text.clear()
                    fragment.q.visibility = View.GONE
                }
                4 -> {
                    fragment.t.submitList(result.b())
                    fragment.q.visibility = View.VISIBLE
                }
                5 -> {
                    fragment.t.submitList(null)
                    fragment.s.text = fragment.h
                    fragment.r.visibility = View.VISIBLE
                    fragment.q.visibility = View.VISIBLE
                }
                6 -> {
                    fragment.t.submitList(null)
                    // j and k are each called only when non-null, and checkNotNull throws if f()
                    // returns null while either one is set.
                    if (fragment.j != null) {
                        fragment.j.q(Preconditions.checkNotNull(result.f()))
                    }
                    if (fragment.k != null) {
                        fragment.k.q(Preconditions.checkNotNull(result.f()))
                    }
                    fragment.s.text = zznt.a(fragment.requireContext(), R.string.autocomplete_error_loading_results_message)
                    fragment.r.visibility = View.VISIBLE
                    fragment.q.visibility = View.GONE
                }
                7 -> {
                    if (fragment.j != null) {
                        // j receives c(), while k receives both d() and e(); each call also gets
                        // -1 and Status.h.
                        fragment.j.n(-1, Preconditions.checkNotNull(result.c()), Status.h)
                    }
                    if (fragment.k != null) {
                        fragment.k.o(
                            -1, Preconditions.checkNotNull(result.d()),
                            Preconditions.checkNotNull(result.e()), Status.h)
                    }
                }
                8 -> {
                    val selectedPlaceEarly = Preconditions.checkNotNull(result.d(), "Prediction should not be null.")
                    fragment.l.clearFocus()
                    // The watcher u is detached while the chosen prediction's text is written,
                    // because setText notifies attached TextWatchers and u would otherwise see
                    // this programmatic edit. It is re-attached right after.
                    fragment.l.removeTextChangedListener(fragment.u)
                    fragment.l.setText(
                        AutocompletePrediction.r(
                            selectedPlaceEarly.m(), selectedPlaceEarly.p(), null))
                    fragment.l.addTextChangedListener(fragment.u)
                    // Continues into the same handling as the error state.
                    fragment.t.submitList(null)
                    if (fragment.j != null) {
                        fragment.j.q(Preconditions.checkNotNull(result.f()))
                    }
                    if (fragment.k != null) {
                        fragment.k.q(Preconditions.checkNotNull(result.f()))
                    }
                    fragment.s.text = zznt.a(fragment.requireContext(), R.string.autocomplete_error_loading_results_message)
                    fragment.r.visibility = View.VISIBLE
                    fragment.q.visibility = View.GONE
                }
                9 -> {
                    if (fragment.j != null) {
                        fragment.j.q(Preconditions.checkNotNull(result.f()))
                    }
                    if (fragment.k != null) {
                        fragment.k.q(Preconditions.checkNotNull(result.f()))
                    }
                    val resultStatus = result.f()
                    // The error message and r are shown only for a non-null status that differs
                    // from Status.l. With Status.l, or with null when neither j nor k is set, r
                    // keeps its hidden baseline, while q is hidden in every case.
                    if (resultStatus != null && !resultStatus.equals(Status.l)) {
                        fragment.s.text = zznt.a(fragment.requireContext(), R.string.autocomplete_error_loading_results_message)
                        fragment.r.visibility = View.VISIBLE
                    }
                    fragment.q.visibility = View.GONE
                }
                else -> {}
            }
        } catch (e: Error) {
            // Rethrowing after zznb.b lets the observer's caller still see the failure.
            zznb.b(e)
            throw e
        } catch (e: RuntimeException) {
            zznb.b(e)
            throw e
        }
    }

    private fun updateImplFragmentView(fragment: AutocompleteImplFragment, result: zzns) {
        try {
            // This resets every view that an earlier state may have changed, because each branch
            // below only alters what differs from this baseline.
            fragment.m.visibility = View.VISIBLE
            fragment.n.visibility = View.VISIBLE
            fragment.o.visibility = View.GONE
            fragment.p.visibility = View.GONE
            fragment.q.visibility = View.VISIBLE
            fragment.r.visibility = View.GONE
            fragment.s.visibility = View.GONE
            fragment.t.visibility = View.GONE
            fragment.u.visibility = View.GONE
            // g() is 1-based.
            when (result.g() - 1) {
                // The branches cover shifted values 0 to 6, 8 and 9. Any other value, for example
                // g() of 8 giving 7, reaches the final else, which calls i.n with -1, the non-null
                // c() and Status.h.
                0 -> {
                    val query = fragment.e
                    // Unlike the base fragment, only m is hidden for an empty query, and q stays
                    // shown.
                    if (TextUtils.isEmpty(query.n())) {
                        fragment.m.visibility = View.GONE
                    }
                    fragment.j.requestFocus()
                    fragment.j.setText(query.n())
                    fragment.j.setSelection(fragment.j.text.length)
                }
                1 -> {
                    fragment.v.submitList(null)
                    fragment.m.visibility = View.GONE
                    fragment.j.text.clear()
                }
                2 -> fragment.o.visibility = View.VISIBLE
                3 -> {
                    fragment.u.visibility = View.GONE
                    fragment.p.visibility = View.VISIBLE
                    fragment.q.visibility = View.GONE
                    fragment.s.visibility = View.VISIBLE
                    fragment.t.visibility = View.VISIBLE
                }
                4 -> {
                    fragment.v.submitList(result.b())
                    fragment.r.visibility = View.VISIBLE
                }
                5 -> {
                    fragment.v.submitList(null)
                    fragment.q.visibility = View.GONE
                    fragment.s.visibility = View.VISIBLE
                    fragment.u.visibility = View.INVISIBLE
                    // result.a() is passed as the format argument of the no-results string
                    // resource.
                    fragment.t.text = fragment.getString(R.string.places_autocomplete_no_results_for_query, result.a())
                    fragment.t.visibility = View.VISIBLE
                }
                6 -> {
                    fragment.v.submitList(null)
                    fragment.q.visibility = View.GONE
                    fragment.s.visibility = View.VISIBLE
                    fragment.u.visibility = View.VISIBLE
                    fragment.t.text = fragment.getString(R.string.places_search_error)
                    fragment.t.visibility = View.VISIBLE
                }
                8 -> {
                    val selectedPlaceEarly: AutocompletePrediction = Preconditions.checkNotNull(result.d(), "Prediction should not be null.")
                    fragment.j.clearFocus()
                    // This follows the same detach, write and re-attach order as the base
                    // fragment, here with watcher w on field j.
                    fragment.j.removeTextChangedListener(fragment.w)
                    fragment.j.setText(AutocompletePrediction.r(
                        selectedPlaceEarly.m(), selectedPlaceEarly.p(), null))
                    fragment.j.addTextChangedListener(fragment.w)
                    // Continues into the same handling as the error state.
                    fragment.v.submitList(null)
                    fragment.q.visibility = View.GONE
                    fragment.s.visibility = View.VISIBLE
                    fragment.u.visibility = View.VISIBLE
                    fragment.t.text = fragment.getString(R.string.places_search_error)
                    fragment.t.visibility = View.VISIBLE
                }
                9 -> {
                    val activity = fragment.i
                    // checkNotNull throws if f() is null, so this state needs a status. No
                    // prediction is passed to activity.n.
                    val status: Status = Preconditions.checkNotNull(result.f())
                    // A cancelled status (16) maps to result code 0, any other to 2.
                    activity.n(if (status.d == 16) 0 else 2, null, status)
                }
                else -> fragment.i.n(-1, Preconditions.checkNotNull(result.c()), Status.h)
            }
        } catch (e: Error) {
            zznb.b(e)
            throw e
        } catch (e: RuntimeException) {
            zznb.b(e)
            throw e
        }
    }
}
