/*
 * Lets a dialog fragment send analytics events without knowing its host: both overloads forward
 * their arguments unchanged to the same-named methods of the hosting activity.
 */
package com.dorririx.android.analytics;

import androidx.fragment.app.DialogFragment;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * DialogFragment that tracks through its host BaseTrackableActivity.
 */
public class BaseTrackableDialogFragment extends DialogFragment {

	public void trackEvent(String eventName, HashMap<String, String> eventParams) {
		// With no host (getActivity() null) or a host of another type the instanceof fails and the
		// event is dropped.
		if (getActivity() instanceof BaseTrackableActivity)
			((BaseTrackableActivity<?, ?, ?>) getActivity()).trackEvent(eventName, eventParams);
	}

	public void trackEvent(String eventName, HashMap<String, String> eventParams, AnalyticsOptions.OmniType omnitureObjectType,
			int omnitureEvarIndex, String omnitureEvarName, Hashtable<String, Object> omnitureContextData) {
		if (getActivity() instanceof BaseTrackableActivity)
			((BaseTrackableActivity<?, ?, ?>) getActivity()).trackEvent(eventName, eventParams, omnitureObjectType,
					omnitureEvarIndex, omnitureEvarName, omnitureContextData);
	}
}
