/*
 * Checks PermissionRepository in two ways. hasMissingPermission follows the permissions granted to
 * the app. observeFirstResult passes on only the first result pushed into the relay for the
 * permission it was asked about, then completes.
 */
package app.base;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.test.core.app.ApplicationProvider;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionRepositoryTest {

    @Test
    public void relaysTheFirstResultForTheAskedPermissionOnly() {
        Application app = ApplicationProvider.getApplicationContext();
        PermissionRepository repository = new PermissionRepository();

        assertTrue(repository.hasMissingPermission(app, Permission.CAMERA));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertFalse(repository.hasMissingPermission(app, Permission.CAMERA));

        // The PHONE result pushed first is skipped. The LOCATION one is relayed even though it is
        // a denial, and assertValue with assertComplete proves it is the single value before
        // completion.
        TestObserver<SessionState> observer = repository.observeFirstResult(Permission.LOCATION).test();
        SessionState phone = new SessionState();
        phone.current = Permission.PHONE;
        repository.getRelay().onNext(phone);
        SessionState location = new SessionState();
        location.current = Permission.LOCATION;
        location.state = PackageManager.PERMISSION_DENIED;
        repository.getRelay().onNext(location);
        // Idles the main looper so any emission scheduled there reaches the observer before the
        // assertion.
        shadowOf(getMainLooper()).idle();

        observer.assertValue(location).assertComplete();
    }
}
