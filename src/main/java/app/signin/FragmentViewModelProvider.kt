/*
 * Supplies, when invoked, either the host activity's ViewModelStore (op 0) or its default creation
 * extras (any other op).
 */
package app.signin

import com.seldevik.android.auth.signin.GoogleSignInFragment

internal class FragmentViewModelProvider(
    private val fragment: GoogleSignInFragment,
    private val op: Int
) : () -> Any {
    override fun invoke(): Any = when (op) {
        0 -> fragment.requireActivity().viewModelStore
        else -> fragment.requireActivity().defaultViewModelCreationExtras
    }
}
