/*
 * TimerTask whose kind, fixed at construction, picks the timeout action run on the untyped target;
 * the target must match that kind, or the cast throws ClassCastException.
 */
package app.assurance2;

import app.onetrust.consent.Callback2;
import app.session.SessionState;
import com.adobe.marketing.mobile.assurance.internal.AssuranceExtension;

import java.util.TimerTask;

public final class TimeoutTask extends TimerTask {

    public final int kind;
    public final Object target;

    public TimeoutTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {

        switch (kind) {

            // Runs only while the static AssuranceExtension.e flag is true; otherwise this timeout
            // does nothing.
            case 0: {
                if (AssuranceExtension.e) {
                    AssuranceExtension target1 = (AssuranceExtension) target;
                    com.bumptech.glide.c_2.d("Timeout - Assurance did not receive deeplink to start Assurance session within 5 seconds. Shutting down Assurance extension");

                    target1.c.b(true);
                }

                return;
            }

            case 1: {
                com.cyberfend.cyfsecurity.b_2 target1 = (com.cyberfend.cyfsecurity.b_2) target;
                target1.g();
                // Sets the flag to false only if it is still true, so it is false afterwards in
                // either case.
                target1.j.compareAndSet(true /* expected */, false /* update */);
                return;
            }

            // Any kind other than 0 or 1 ends the session and, if a callback is set, reports TRUE
            // to it.
            default: {
                SessionState target1 = (SessionState) target;
                target1.active = false;
                Callback2 callback = target1.callback;
                if (callback != null) {
                    callback.onResult(Boolean.TRUE);
                }

                break;
            }
        }
    }
}
