/*
 * Builds a My Style request from an empty PLCCInfo, checks one answer in each of three groups, and
 * submits it through MyStyleViewModel to the stub server as the stub member. It then checks both
 * sides: the member's preferences saved by the stub and the PLCCInfo stored back in
 * ObservableDatabase. The test polls submitResult until it is set.
 */
package app.mystyle.ui

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.seldevik.android.contentprovider.user.MyStyleInfoGroup
import com.seldevik.android.contentprovider.user.MyStyleInfoOption
import com.seldevik.android.contentprovider.user.PLCCInfo
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.UserPreferences
import com.seldevik.android.data.source.network.AccountService
import com.seldevik.android.network.user.account.MyStyleRequest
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

/** The My Style answers a member checks are sent to the stub server and kept in the session store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyStyleViewModelTest {
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        backend = StubBackend().start()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun checkedAnswersAreSavedOnTheServer() {
        val service = Retrofit.Builder().baseUrl(backend.url()).addConverterFactory(GsonConverterFactory.create())
            .build().create(AccountService::class.java)
        val database = ObservableDatabase(UserPreferences(ApplicationProvider.getApplicationContext()))
        val member = backend.state(AccountRoutes.Members::class.java).member
        // The stub member's token makes the submit count for that member, whose preferences are
        // checked below.
        database.updateApiUserToken(member.token)
        // A member who has not answered yet: every group starts with nothing checked.
        val plcc = PLCCInfo("", "", 0.0, 0.0, false, false, emptyList())
        val viewModel = MyStyleViewModel(database, service)
        // Takes one MyStyle group from the empty PLCCInfo for each listed group.
        viewModel.request = MyStyleRequest(listOf(MyStyleInfoGroup.WhoFor, MyStyleInfoGroup.WhatProducts, MyStyleInfoGroup.WhatStyles).map(plcc::getMyStyle))

        // The who-for answer is set on the request directly, while products and styles go through
        // updateOption.
        viewModel.request!!.myself = true
        viewModel.updateOption(MyStyleInfoGroup.PRODUCTS, MyStyleInfoOption(MyStylesOption.WOMENS.id), true)
        viewModel.updateOption(MyStyleInfoGroup.STYLES, MyStyleInfoOption(MyStylesOption.CASUAL.id), true)
        viewModel.updatePreferences()

        val end = System.currentTimeMillis() + 10_000
        // Waits up to ten seconds for any result, success or not; the data check below tells them
        // apart.
        while (viewModel.submitResult.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(true, viewModel.submitResult.value?.data)
        val saved = member.preferences.toString()
        // saved is passed as the assertion message, so a failure prints what the stub received.
        assertTrue(saved, saved.contains("\"Myself\":true") && saved.contains("\"Women\":true") && saved.contains("\"Casual\":true"))
        val stored = database.fetchPLCC()!!
        // The stored PLCCInfo holds the submitted answers, so the submit also updated the local
        // copy.
        assertEquals(listOf("Myself"), stored.selectedOptions(MyStyleInfoGroup.WhoFor))
        assertEquals(listOf("Women"), stored.selectedOptions(MyStyleInfoGroup.WhatProducts))
    }
}
