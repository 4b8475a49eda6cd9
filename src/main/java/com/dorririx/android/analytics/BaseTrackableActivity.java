package com.dorririx.android.analytics;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bugsense.trace.BugSenseHandler;
import com.dorririx.android.activities.BaseActivity;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * T is handed to BaseActivity, U is the options class and V is the service class. onStart reads
 * type arguments 1 and 2 from the direct superclass, so a concrete subclass must name all three
 * itself.
 */
public abstract class BaseTrackableActivity<T, U extends AnalyticsOptions, V extends AnalyticsService<U>>
        extends BaseActivity<T> {

    /**
     * This is null until the service connects. Every wrapper below checks it, so calls made
     * earlier are dropped silently.
     */
    public AnalyticsService<U> analyticsService;
    public boolean bound;
    private boolean omniActivityEnded;

    public BaseTrackableActivity () {
        super();
        bound = false;
    }

    /**
     * Called after analyticsService is set and bound is true.
     */
    public abstract void onServiceBound ();

    /**
     * Sets in the settings a given userID, for reporting back in said applications.
     * @param userID
     */
    public void setUserID (String userID) {
        if (analyticsService != null)
            analyticsService.setUserID(userID);
    }

    public void restartSession() {
        if (analyticsService != null)
            analyticsService.restartSession();
    }

    /**
     * Convenience method, trackTo only one set of parameters (all, Google, Flurry, Omniture) for event
     * @param googleCategory - If tracking to Google, category of the event
     * @param googleAction - If tracking to Google, action inside of the category
     * @param googleLabel - If tracking to Google, a label for X (all labels are recorded)
     * @param googleValue - If tracking to Google, a value associated with X (all values are recorded)
     */
    public void trackEvent (String googleCategory, String googleAction, String googleLabel, int googleValue) {
        // The int value widens to long in the service. -1 there means "no value".
        trackEvent(googleCategory, googleAction, googleLabel, googleValue, null, null, null, -1, null, null);
    }

    /**
     * Convenience method, trackTo only one set of parameters (all, Google, Flurry, Omniture) for event
     * @param googleCategory - If tracking to Google, category of the event
     * @param googleAction - If tracking to Google, action inside of the category
     * @param googleLabel - If tracking to Google, a label for X (all labels are recorded)
     */
    public void trackEvent (String googleCategory, String googleAction, String googleLabel) {
        trackEvent(googleCategory, googleAction, googleLabel, -1);
    }

    /**
     * Convenience method, trackTo only one set of parameters (all, Google, Flurry, Omniture) for event
     * @param omnitureObjectType - If tracking to Omniture, EVAR or Prop
     * @param omnitureEvarIndex - If tracking to Omniture, index of the eVar or prop.
     * @param omnitureEvarName - If tracking to Omniture, which value are we setting it to
     * @param omnitureContextData - If tracking to Omniture, are there any other cool things we want to do.
     */
    public void trackEvent (AnalyticsOptions.OmniType omnitureObjectType, int omnitureEvarIndex,
                            String omnitureEvarName, Hashtable<String, Object> omnitureContextData) {
        trackEvent(null, null, null, -1, null, null, omnitureObjectType, omnitureEvarIndex, omnitureEvarName, omnitureContextData);
    }
    
    /**
     * Convenience method, trackTo only one set of parameters (all, Google, Flurry, Omniture) for event
     * @param eventName - If tracking to Flurry, the name of the even to trackTo
     */
    public void trackEvent (String eventName) {
        trackEvent(null, null, null, -1, eventName, null, null, -1, null, null);
    }

    /**
     * Convenience method, trackTo only one set of parameters (all, Google, Flurry, Omniture) for event
     * @param eventName
     * @param eventParams
     */
    public void trackEvent (String eventName, HashMap<String, String> eventParams) {
        trackEvent(null, null, null, -1, eventName, eventParams, null, -1, null, null);
    }

    /**
     * Convenience method, trackTo only one set of parameters (all, Google, Flurry, Omniture) for event
     * @param eventName
     * @param eventParams
     * @param omnitureObjectType
     * @param omnitureEvarIndex
     * @param omnitureEvarName
     * @param omnitureContextData
     */
    public void trackEvent(String eventName, HashMap<String, String> eventParams,
                                  AnalyticsOptions.OmniType omnitureObjectType, int omnitureEvarIndex,
                                  String omnitureEvarName, Hashtable<String, Object> omnitureContextData) {
        trackEvent(null, null, null, -1, eventName, eventParams, omnitureObjectType, omnitureEvarIndex, omnitureEvarName, omnitureContextData);
    }

    /**
     * Convenience method, trackTo only one set of parameters (all, Google, Flurry, Omniture) for event
     * @param googleCategory 
     * @param googleAction
     * @param googleLabel
     * @param googleValue
     * @param eventName
     * @param eventParams
     */
    public void trackEvent (String googleCategory, String googleAction, String googleLabel, int googleValue, String eventName, HashMap<String,String> eventParams ) {
        trackEvent(googleCategory, googleAction, googleLabel, googleValue, eventName, eventParams, null, -1, null, null);
    }

    /**
     * Convenience method, trackTo only one set of parameters (all, Google, Flurry, Omniture) for event
     * @param googleCategory
     * @param googleAction
     * @param googleLabel
     * @param googleValue
     * @param omnitureObjectType
     * @param omnitureEvarIndex
     * @param omnitureEvarName
     * @param omnitureContextData
     */
    public void trackEvent (String googleCategory, String googleAction, String googleLabel, int googleValue,
                                   AnalyticsOptions.OmniType omnitureObjectType, int omnitureEvarIndex,
                                   String omnitureEvarName, Hashtable<String, Object> omnitureContextData) {
        trackEvent(googleCategory, googleAction, googleLabel, googleValue, null, null, omnitureObjectType, omnitureEvarIndex, omnitureEvarName, omnitureContextData);
    }

    /**
     * Simple method to allow for all three trackers to track a specific event.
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
    public void trackEvent(String googleCategory, String googleAction, String googleLabel, int googleValue,
                           String eventName, HashMap<String, String> eventParams,
                           AnalyticsOptions.OmniType omnitureObjectType, int omnitureEvarIndex, String omnitureEvarName,
                           Hashtable<String, Object> omnitureContextData) {
        // Without a connected service the event is discarded.
        if (analyticsService != null)
            analyticsService.trackEvent(googleCategory, googleAction, googleLabel, googleValue, eventName, eventParams,
                                        omnitureObjectType, omnitureEvarIndex, omnitureEvarName, omnitureContextData);
    }

    public ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The system calls this only when the connection is lost unexpectedly, not after
            // unbindService.
            bound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // This cast holds only because the service runs in the same process and returns its
            // local binder.
            AnalyticsService<U>.AnalyticsBinder binder = (AnalyticsService<U>.AnalyticsBinder) service;
            analyticsService = binder.getService();
            analyticsService.log("Activity Started, Analytics Service connected");
            analyticsService.log("AnalyticsService is " + (analyticsService==null?"":"not ") + "null");
            // The Omniture activity start is tied to the connection rather than to onResume.
            // onPause sends the matching stop.
            analyticsService.omniTrackActivity(BaseTrackableActivity.this);
            // Set before the callback so onServiceBound sees the activity as bound.
            bound = true;
            onServiceBound();

        }

    };

    /**
     * Starts crash reporting if enabled and binds the analytics service.
     */
    @Override
    protected void onStart () {
        super.onStart();
        try {
            // Builds a separate options instance just to read the crash reporting settings. The
            // service creates its own.
            final ParameterizedType type0 = (ParameterizedType) getClass().getGenericSuperclass();
            final Class<U> opClass = (Class<U>) type0.getActualTypeArguments()[1];
            final U options = opClass.newInstance();
            // Starts a crash reporting session on every onStart when enabled.
            if (options.bugsenseEnabled()) {
                BugSenseHandler.initAndStartSession(this, options.getBugSenseAPIKey());
            }
            final ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
            final Class<V> classType = (Class<V>) type.getActualTypeArguments() [2];
            Intent intent = new Intent(BaseTrackableActivity.this,classType);
            // Bound through the application context, so onStop must unbind through the same
            // context. BIND_AUTO_CREATE creates the service if it is not running. Any exception
            // above skips the bind, and tracking calls stay no-ops.
            bound = getApplicationContext().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {}
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (omniActivityEnded && analyticsService != null)
            analyticsService.omniTrackActivity(BaseTrackableActivity.this);
        omniActivityEnded = false;
    }

    @Override
    protected void onStop () {
        super.onStop();
        omniActivityEnded = false;
        // analyticsService keeps its reference after unbinding. Only bound is reset.
        if (analyticsService != null)
            analyticsService.log("Activity stopped, unbinding from service");
        // unbindService throws IllegalArgumentException for a connection that is not bound, so the
        // flag guards it.
        if(bound) {
            getApplicationContext().unbindService(mConnection);
            bound = false;
        }
    }

    @Override
    protected void onPause () {
        super.onPause();
        // onPause runs before onStop, so the Omniture activity ends while the service is still
        // bound.
        if (analyticsService != null) {
            analyticsService.omniEndActivity();
            omniActivityEnded = true;
        }
    }
}
