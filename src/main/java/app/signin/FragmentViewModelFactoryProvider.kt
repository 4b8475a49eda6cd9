/*
 * Lazily supplies the host activity's default ViewModel factory; requireActivity throws if the
 * fragment is detached when invoked.
 */
package app.signin

import androidx.lifecycle.ViewModelProvider
import com.seldevik.android.auth.signin.GoogleSignInFragment

internal class FragmentViewModelFactoryProvider(
    private val fragment: GoogleSignInFragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
