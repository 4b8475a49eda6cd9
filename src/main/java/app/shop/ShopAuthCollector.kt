/*
 * Collects the preferences value flow and runs a ShopQueryCoroutine for the fragment with each
 * emitted string.
 */
package app.shop

import com.seldevik.android.feature.shop.ShopFragment

class ShopAuthCollector(private val fragment: ShopFragment) {
    suspend fun observe() {
        fragment.sharedPreferencesManager.valueFlow.collect {
            (ShopQueryCoroutine(fragment, null) as suspend (String) -> Unit).invoke(it)
        }
    }
}
