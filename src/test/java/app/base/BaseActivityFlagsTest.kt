/*
 * Signs a member in through the application's ObservableDatabase and brings NavigationActivity up
 * to resumed. It then sets the two stored flags in UserPreferencesManager one after the other to
 * see the screen react to each. awaitTrue pumps the main looper while waiting, since the
 * activity's reaction to a flag is not immediate.
 */
package app.base

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.seldevik.android.application.FFApplication
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.contentprovider.user.db.User
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The flags the signing interceptor stores from the server's answers: the screen on top signs the
 * member out, or shows the update dialog, once each.
 */
@RunWith(RobolectricTestRunner::class)
class BaseActivityFlagsTest {

    /**
     * Runs up to 150 rounds of idling the main looper and sleeping 20 ms, about three seconds,
     * before giving up with false.
     */
    private fun awaitTrue(condition: () -> Boolean): Boolean {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    @Test
    fun theStoredFlagsSignOutAndAskForTheUpdateOnTheResumedScreen() {
        val app = ApplicationProvider.getApplicationContext<FFApplication>()
        // A member number, a token and updateSignInState together make isSignedIn true before the
        // activity starts.
        app.observableDatabase.updateUser(User().apply { memberNumber = "600123456" })
        app.observableDatabase.updateApiUserToken("token-1")
        app.observableDatabase.updateSignInState()
        // setup drives the activity through create, start and resume, so it is the resumed screen
        // when the flags change.
        val shell = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        assertTrue(shell.observableDatabase.isSignedIn())

        runBlocking { shell.userPreferencesManager.setShowUpdateStatusPreferenceAsync(true) }
        assertTrue(awaitTrue { !shell.observableDatabase.isSignedIn() })

        runBlocking { shell.userPreferencesManager.setUpdateRequiredStatusPreferenceAsync(true) }
        assertTrue(awaitTrue { shell.supportFragmentManager.findFragmentByTag("UpdateRequiredDialog") != null })
        // Both flags were reset, so neither fires again.
        assertFalse(runBlocking { shell.userPreferencesManager.userPreferencesFlow.first().let { it.first || it.second } })
    }
}
