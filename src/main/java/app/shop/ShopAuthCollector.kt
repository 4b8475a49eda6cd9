package app.shop

import com.seldevik.android.feature.shop.ShopFragment

class ShopAuthCollector(private val fragment: ShopFragment) {
    suspend fun observe() {
        fragment.sharedPreferencesManager.valueFlow.collect {
            // Each emitted store info goes to the page (the body of the compiled ShopQueryCoroutine).
            fragment.sendStoreInfo(it)
        }
    }
}
