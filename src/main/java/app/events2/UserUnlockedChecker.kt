/*
 * Reports whether the device user is unlocked and treats a missing UserManager service as
 * unlocked.
 */
package app.events2

import android.app.Application
import android.content.Context
import android.os.UserManager

object UserUnlockedChecker : (Application) -> Boolean {

    override fun invoke(application: Application): Boolean =
        (application.getSystemService(Context.USER_SERVICE) as? UserManager)?.isUserUnlocked ?: true
}
