/*
 * Records activity pause and resume events as registered Application.ActivityLifecycleCallbacks;
 * every other callback does nothing. On each pause or resume, a pair of an empty label and the
 * current wall-clock time is appended to recentEvents while it holds fewer than 10 entries. The
 * activity's local class name is then logged with a prefix for that event.
 */
package app.monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static String pausedPrefix = SampleCollector.decode("");
    public static String activityLogTag = SampleCollector.decode("");
    public static String resumedPrefix = SampleCollector.decode("");

    /**
     * Not created in this class, so it must be assigned before the first pause or resume callback.
     * Once it holds 10 entries, later events are still logged but no longer stored.
     */
    public ArrayList recentEvents;

    @Override
    public final void onActivityCreated(Activity activity, Bundle saved) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (recentEvents.size() < 10) {
            recentEvents.add(new Pair("", System.currentTimeMillis()));
        }
        Logger2.info(activityLogTag, pausedPrefix + activity.getLocalClassName());
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (recentEvents.size() < 10) {
            recentEvents.add(new Pair("", System.currentTimeMillis()));
        }
        Logger2.info(activityLogTag, resumedPrefix + activity.getLocalClassName());
    }
}
