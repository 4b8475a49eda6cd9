package app.rewards2

import androidx.lifecycle.ViewModelProvider
import com.seldevik.android.feature.mywallet.OffersJustForYouFragment

class JustForYouFactoryProvider(val owner: OffersJustForYouFragment) : ()->ViewModelProvider.Factory
{
    // Returns the host activity's default ViewModel factory, which builds the fragment's
    // activity-scoped view model.
    override fun invoke() = owner.requireActivity().defaultViewModelProviderFactory
}
