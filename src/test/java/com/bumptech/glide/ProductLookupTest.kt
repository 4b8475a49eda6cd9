/*
 * Checks the product lookup behind the scanner: ProductService calls go through Retrofit to a
 * local StubBackend, and AppHelpers.toProductModel maps each response body to a product model.
 * Lookups go by UPC or by product id, an unknown UPC comes back as 404, and the tests run under a
 * plain Application.
 */
package com.bumptech.glide

import android.app.Application
import com.seldevik.android.service.ProductService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.StubBackend

/** The scanner's lookup: a scanned UPC (or a tapped colour's product id) gives the product the preview shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductLookupTest {
    private val backend = StubBackend().start()
    private val products = Retrofit.Builder().baseUrl(backend.url()).addConverterFactory(GsonConverterFactory.create())
        .build().create(ProductService::class.java)

    @After fun stop() = backend.stop()

    @Test
    fun aScannedUpcGivesTheProductWithItsColours() {
        // execute runs the call synchronously on the test thread, so no looper idling is needed.
        val response = products.getProductFromUpc("012345678905").execute()
        val product = AppHelpers.toProductModel(response.body()!!.value!!)
        assertEquals("012345678905", backend.lastRequest("v6/catalog")!!.query("upc"))
        assertEquals("Runner", product.name)
        assertEquals("Trailblazer", product.brand)
        assertEquals(listOf("P100", "P101"), product.colors.map { it.productId })
        // A UPC lookup selects the first colour, P100.
        assertEquals("P100", product.selectedColor!!.productId)
        assertTrue(product.isClearance)
    }

    @Test
    fun aTappedColourLoadsThatColoursProduct() {
        // Looking up the tapped colour's product id makes that colour the selected one.
        val product = AppHelpers.toProductModel(products.getProductFromProductId("P101").execute().body()!!.value!!)
        assertEquals("Red", product.colorDisplayName)
        assertEquals("P101", product.selectedColor!!.productId)
    }

    @Test
    fun anUnknownUpcIsNotFound() {
        // No product exists for this UPC, so the response is unsuccessful and has no body to map.
        val response = products.getProductFromUpc("000000000000").execute()
        assertFalse(response.isSuccessful)
        assertEquals(404, response.code())
    }
}
