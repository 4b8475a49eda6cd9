/*
 * A binder proxy that hands an IBinder, a descriptor string and an int straight to its base class.
 */
package auth.service;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.x_2;

public final class SignInServiceProxy
extends x_2 {
    public SignInServiceProxy(IBinder iBinder, String descriptor, int n) {
        super(iBinder, descriptor, n);
    }
}
