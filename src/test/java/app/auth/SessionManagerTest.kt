/*
 * Checks that a sign-in recorded through SessionManager is written to the preferences store and
 * read back by a fresh database object. It also checks that signing out clears the signed-in flag
 * and resets the sign-in method to SIGNED_OUT.
 */
package app.auth

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.base.SharedPreferencesManager
import auth.SignInMethod
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionManagerTest {
    @Test
    fun signInIsKeptInTheSessionStoreUntilSignOut() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val prefs = SharedPreferencesManager(context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE))
        // This manager and its database are dropped at once, so only what they wrote to storage
        // can reach the checks below.
        SessionManager(ObservableDatabase(UserPreferences(context)), prefs).onSignedIn("token-1", SignInMethod.GOOGLE)

        // A new store over the same preferences file, as after a restart.
        val database = ObservableDatabase(UserPreferences(context))
        assertTrue(database.isSignedIn)
        assertEquals("token-1", database.apiUserToken)
        assertEquals(SignInMethod.GOOGLE, database.fetchSignInMethod())

        // Sign-out goes through the database directly, not through the session manager.
        database.signout()
        assertFalse(database.isSignedIn())
        assertEquals(SignInMethod.SIGNED_OUT, database.fetchSignInMethod())
    }
}
