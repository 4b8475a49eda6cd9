/*
 * A bound Android service that sends one tracking call to Google Analytics, Omniture and Flurry,
 * each gated by a flag on an options object. The options type is read reflectively from the
 * subclass's generic superclass and instantiated in onCreate. onBind then creates the trackers and
 * starts sessions, and onUnbind ends them and flushes queued Google hits. Every trackEvent
 * overload fills the other providers' arguments with null or -1 and delegates to the ten-argument
 * version, which decides for each provider whether enough arguments were given to send anything.
 * Tracking calls rely on onBind having run first, because the tracker fields are only set there.
 */
package com.dorririx.android.analytics;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.adobe.adms.measurement.ADMS_Measurement;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.dorririx.android.utils.Logger;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Android Tracking or Analytics service.
 * This will track and {@link #log(String)} events for Google Analytics,
 * Omniture and Flurry, depending on the enabled options.
 */
@SuppressWarnings("unchecked")
public class AnalyticsService<T extends AnalyticsOptions> extends Service {

    /**
     * Created once in onCreate and read by every other method to decide which providers are
     * active; it stays null if the reflection there throws.
     */
    private T options;

    public AnalyticsService () {
        super();
    }

    public T getOptions () {
        return options;
    }

    @Override
    public void onCreate () {
        super.onCreate();
        try {
            // The type argument is read from the direct superclass, so this only works for a
            // subclass declared with a concrete type, e.g. class AppService extends
            // AnalyticsService<AppOptions>. The options class also needs a no-argument constructor
            // for newInstance.
            final ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
            final Class<T> classType = (Class<T>) type.getActualTypeArguments() [0];
            options = classType.newInstance();
            log(TAG, "Instantiated with constants type " + classType.getName());
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Set by initializeTrackers only when its provider is enabled; every later use sits behind the
     * same enabled check, so a disabled provider's field is never dereferenced.
     */
    private Tracker googleTracker;
    private ADMS_Measurement omniture;

    /**
     * Binder handed out to bound clients.
     */
    public final IBinder mBinder = new AnalyticsBinder();

    /**
     * Binder class to connect to the service
     */
    public class AnalyticsBinder extends Binder {
        /**
         * Returns the enclosing service instance so a client bound in the same process can call
         * its methods directly.
         */
        public AnalyticsService<T> getService () {return AnalyticsService.this;}
    }

    private final static String TAG = "AnalyticsService";

    @Override
    public IBinder onBind (Intent intent) {
        // Trackers are created on bind rather than in onCreate, so no event can reach a provider
        // before the first client binds.
        initializeTrackers();
        return mBinder;
    }

    public void initializeTrackers () {
        if(options.googleEnabled()) {
            googleTracker = GoogleAnalytics.getInstance(getBaseContext()).getTracker(options.getGoogleID());
            // Marks the next Google hit as the start of a session; onUnbind sets the matching end
            // marker.
            googleTracker.set("&sc", "start");
            // Hits are queued locally and dispatched at the interval taken from the options.
            GAServiceManager.getInstance().setLocalDispatchPeriod(options.getGoogleDispatchInterval());
            log(TAG, "STARTED NEW Google ANALYTICS SESSION");
        }
        if(options.omnitureEnabled()) {
            omniture = ADMS_Measurement.sharedInstance(getBaseContext());
            omniture.configureMeasurement(options.getOmnitureRSID(), options.getOmnitureServer());
            omniture.setOfflineTrackingEnabled(options.omniOfflineTrackingEnabled());
            omniture.setDebugLogging(options.omniDebugLogging());
            omniture.setSSL(options.omniSSL());
            log(TAG, "STARTED NEW Omniture TRACKING SESSION");
        }
        if(options.flurryEnabled()) {
            FlurryAgent.onStartSession(getBaseContext(), options.getFlurryKey());
            log(TAG, "STARTED NEW Flurry TRACKING SESSION");
        }
    }

    public void setSessionUserAge (int age) {
        if (options.flurryEnabled()) {
            FlurryAgent.setAge(age);
        }
        if (options.googleEnabled()) {
        }
        if (options.omnitureEnabled()){
        }
    }

    public void setUserID (String userID) {
        if (options.flurryEnabled())
            FlurryAgent.setUserId(userID);
        if (options.googleEnabled()) {
        }
    }

    /**
     * Only Flurry is restarted; ending and then starting it with the same key gives a fresh
     * session without rebinding.
     */
    public void restartSession () {
        if (options.flurryEnabled()) {
            FlurryAgent.onEndSession(getBaseContext());
            FlurryAgent.onStartSession(getBaseContext(), options.getFlurryKey());
        }

    }

    public void omniTrackActivity (Context ctx) {
        // Omniture activity tracking needs both the provider flag and its lifecycle option. The
        // activity calls this on connect and on resume after a pause, and calls omniEndActivity on
        // pause.
        if (!options.omnitureEnabled() || !options.omniLifecycleTrackingEnabled()) {return;}
        omniture.startActivity(ctx);
    }

    public void omniEndActivity () {
        if (!options.omnitureEnabled() || !options.omniLifecycleTrackingEnabled()) {return;}
        omniture.stopActivity();
    }

    public void trackPageView (String name) {
        if (options.googleEnabled()) {
            // The screen name is set on the tracker rather than on the hit, so it stays attached
            // to later Google hits until it is changed.
            googleTracker.set ("&cd", name);
            googleTracker.send (MapBuilder.createAppView().build());
        }
    }

    public void trackEvent (String googleCategory, String googleAction, String googleLabel, long googleValue) {
        // -1 is the sentinel for no value, and the null or -1 arguments in the Flurry and Omniture
        // slots keep those providers from firing.
        trackEvent(googleCategory, googleAction, googleLabel, googleValue, null, null, null, -1, null, null);
    }

    public void trackEvent (String googleCategory, String googleAction, String googleLabel) {
        trackEvent(googleCategory, googleAction, googleLabel, -1L);
    }

    public void trackEvent (AnalyticsOptions.OmniType omnitureObjectType, int omnitureEvarIndex,
                            String omnitureEvarName, Hashtable<String, Object> omnitureContextData) {
        trackEvent(null, null, null, -1L, null, null, omnitureObjectType, omnitureEvarIndex, omnitureEvarName, omnitureContextData);
    }
    
    public void trackEvent (String name) {
        trackEvent(null, null, null, -1, name, null, null, -1, null, null);
    }

    public void trackEvent (String eventName, HashMap<String, String> eventParams) {
        trackEvent(null, null, null, -1, eventName, eventParams, null, -1, null, null);
    }

    public void trackEvent(String eventName, HashMap<String, String> eventParams,
                           AnalyticsOptions.OmniType omnitureObjectType, int omnitureEvarIndex,
                           String omnitureEvarName, Hashtable<String, Object> omnitureContextData) {
        trackEvent(null, null, null, -1, eventName, eventParams, omnitureObjectType, omnitureEvarIndex, omnitureEvarName, omnitureContextData);
    }

    public void trackEvent (String googleCategory, String googleAction, String googleLabel, long googleValue, String eventName, HashMap<String,String> eventParams ) {
        trackEvent(googleCategory, googleAction, googleLabel, googleValue, eventName, eventParams, null, -1, null, null);
    }

    public void trackEvent (String googleCategory, String googleAction, String googleLabel, long googleValue, AnalyticsOptions.OmniType omnitureObjectType, int omnitureEvarIndex, String omnitureEvarName, Hashtable<String, Object> omnitureContextData) {
        trackEvent(googleCategory, googleAction, googleLabel, googleValue, null, null, omnitureObjectType, omnitureEvarIndex, omnitureEvarName, omnitureContextData);
    }

    /**
     * Handle event tracking for an activity, looking at analytics
     * @param googleCategory - If tracking to Google, category of the event
     * @param googleAction - If tracking to Google, action inside of the category
     * @param googleLabel - If tracking to Google, a label for X (all labels are recorded)
     * @param googleValue - If tracking to Google, a value associated with X (all values are recorded)
     * @param eventName - If tracking to Flurry, the name of the even to trackTo
     * @param eventParams - If not null, and tracking to Flurry, these parameters will become 'parameterized'
     * @param omnitureObjectType - If tracking to Omniture, EVAR or Prop
     * @param omnitureEvarIndex - If tracking to Omniture, index of the eVar or prop.
     * @param omnitureEvarName - If tracking to Omniture, which value are we setting it to
     * @param omnitureContextData - If tracking to Omniture, are there any other cool things we want to do.
     */
    public void trackEvent(String googleCategory, String googleAction, String googleLabel, long googleValue,
                           String eventName, HashMap<String, String> eventParams,
                           AnalyticsOptions.OmniType omnitureObjectType, int omnitureEvarIndex, String omnitureEvarName,
                           Hashtable<String, Object> omnitureContextData) {

        // Google is skipped only when all four Google arguments are absent; for example,
        // trackEvent("login") passes null, null, null, -1 and sends nothing to Google. A value of
        // -1 is turned into null, so the hit carries no value.
        if (options.googleEnabled() && !(googleCategory==null&&googleAction==null&&googleLabel==null&&googleValue==-1L)) {
            log(TAG, "Tracking a Google analytics event: " + googleCategory + "//" + googleAction + "//" + googleLabel + "//" + googleValue);
            googleTracker.send(MapBuilder.createEvent(googleCategory, googleAction,googleLabel, googleValue == -1L ? null : googleValue).build());
        }

        // Flurry fires only when an event name is given; parameters are attached when a map is
        // passed.
        if (options.flurryEnabled() && eventName != null) {
            log(TAG, "Tracking a Flurry analytics event: " + eventName);
            if (eventParams != null)
                FlurryAgent.logEvent(eventName, eventParams);
            else
                FlurryAgent.logEvent(eventName);
        }

        // Omniture needs both an index other than -1 and a non-null name.
        if (options.omnitureEnabled() && !(omnitureEvarIndex==-1||omnitureEvarName==null)) {
            log(TAG, "Tracking an Omniture analytics event: " + omnitureObjectType + omnitureEvarIndex + ":" + omnitureEvarName);
            // Variables are cleared first so an eVar or prop from an earlier call is not sent
            // again with this hit.
            omniture.clearVars();
            // For example, (EVAR, 5, "signup", null) sets eVar 5 to signup and calls track(). A
            // type that is neither EVAR nor PROP, including null, sets nothing but still sends the
            // hit with any context data.
            if (omnitureObjectType == AnalyticsOptions.OmniType.EVAR) {
                omniture.setEvar(omnitureEvarIndex, omnitureEvarName);
            } else if (omnitureObjectType == AnalyticsOptions.OmniType.PROP) {
                omniture.setProp(omnitureEvarIndex, omnitureEvarName);
            }
            if (omnitureContextData != null)
                omniture.track(omnitureContextData);
            else
                omniture.track();
        }

    }

    /**
     * Sends the Google end marker and dispatches queued hits now rather than at the next interval,
     * then ends the Flurry session; Omniture is not touched here.
     */
    @Override
    public boolean onUnbind (Intent intent) {
        if (options.googleEnabled()) {
            googleTracker.set("&sc", "end");
            GAServiceManager.getInstance().dispatchLocalHits();
        }
        if (options.flurryEnabled()) {
            FlurryAgent.onEndSession(getBaseContext());
        }
        log(TAG, "FINISHING SESSION AND UNBINDING SERVICE");
        return super.onUnbind(intent);
    }

    /**
     * Prints a debug statement when tracking logging is enabled
     * @param msg text to print
     */
    public void log(String msg) {
        log(null, msg);
    }

    public void log(String tag, String msg) {
        // Messages print only when the options enable tracking logs; the one-argument log passes a
        // null tag, which selects the untagged logger call.
        if(options.logTracking()) {
            if(tag != null)
                Logger.debug(tag, "**** !!!! " + msg + " !!!! ****");
            else
                Logger.debug("**** !!!! " + msg + " !!!! ****");
        }
    }
}
