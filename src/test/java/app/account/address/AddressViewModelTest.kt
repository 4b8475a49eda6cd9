/*
 * Drives the address view model against the stub server, with the member's token stored in a real
 * database. It loads the saved list, saves a new address and reloads, then sends two validation
 * requests. The shared await helper polls a LiveData while idling the main looper, and loaded
 * narrows it to a ResponseState that carries data or an error.
 */
package app.account.address

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.lambda.SortOrderComparator
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.UserPreferences
import com.seldevik.android.data.model.Address
import com.seldevik.android.network.ResponseState
import com.seldevik.android.network.user.account.AddressValidationRequest
import com.seldevik.android.network.user.account.ValidationStatus
import com.seldevik.android.network.user.common.PhoneDTO
import com.seldevik.android.service.UserService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.AccountRoutes
import stubs.server.StubBackend

/** Saved addresses against the stub server: list (default billing first), add, server validation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddressViewModelTest {
    private lateinit var backend: StubBackend
    private lateinit var viewModel: AddressViewModel

    @Before
    fun setUp() {
        backend = StubBackend().start()
        val service = Retrofit.Builder().baseUrl(backend.url()).addConverterFactory(GsonConverterFactory.create())
            .build().create(UserService::class.java)
        val database = ObservableDatabase(UserPreferences(ApplicationProvider.getApplicationContext()))
        database.updateApiUserToken(backend.state(AccountRoutes.Members::class.java).member.token)
        viewModel = AddressViewModel(database, service)
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Returns the first value for which done is true, checking after each idle of the main looper;
     * after ten seconds it throws, so a missing response fails instead of hanging.
     */
    private fun <T> await(data: LiveData<T>, done: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            data.value?.let { if (done(it)) return it }
            Thread.sleep(20)
        }
        throw AssertionError("no value")
    }

    /**
     * A state with neither data nor error still counts as pending.
     */
    private fun <T : Any> loaded(data: LiveData<ResponseState<T>>) = await(data) { it.data != null || it.error != null }

    @Test
    fun listAddAndValidate() {
        viewModel.loadAddresses()
        // Order is checked after this sort, so the expected Work then Home reflects the comparator
        // as well as the server.
        val list = loaded(viewModel.addressesResponse).data!!.sortedWith(SortComparator(SortOrderComparator(3), 0))
        assertEquals(listOf("Work", "Home"), list.map { it.addressName })
        assertEquals("true", list[0].isDefaultBilling)
        // Loading also stored both addresses in the database.
        assertEquals(2, viewModel.database.getAddresses().size)

        viewModel.save(null, Address("Gym", "Ann", "Lee", "42 Maple Drive", null, "Columbus", "OH", "43215", PhoneDTO("6145550100")))
        assertEquals(true, loaded(viewModel.saveResponse).data)
        // Clearing the old state first keeps loaded from returning the previous list, which
        // already has data, before the reload answers.
        viewModel.addressesResponse.value = null
        viewModel.loadAddresses()
        // A non-null id shows the saved address came back from the server, not only from the
        // request.
        assertTrue(loaded(viewModel.addressesResponse).data!!.any { it.addressName == "Gym" && it.id != null })

        // A known street with a wrong ZIP comes back corrected for the suggestion dialog.
        viewModel.validateAddress(AddressValidationRequest("100 Main Street", null, "Springfield", "IL", "60000"), viewModel.database.apiUserToken)
        val suggested = loaded(viewModel.validationResponse).data!!
        assertEquals(ValidationStatus.ADDRESS_CHANGED, suggested.addressValidationStatus)
        assertEquals("62701", suggested.zipPostalCode)
        // The matching address is simply validated.
        viewModel.validateAddress(AddressValidationRequest("100 Main Street", null, "Springfield", "IL", "62701"), viewModel.database.apiUserToken)
        // The predicate accepts any value, so this reads the first one isValidated posts.
        assertEquals(true, await(viewModel.isValidated) { true })
    }
}
