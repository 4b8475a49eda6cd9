package app.shop

import app.inbox.MessageCountCollector
import com.seldevik.android.feature.shop.ShopFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the view model's auth state with the fragment's collector.
 */
fun ShopFragment.collectAuthState(): suspend CoroutineScope.() -> Unit = {
    viewModel.authState.collect(MessageCountCollector(this@collectAuthState, 2))
}
