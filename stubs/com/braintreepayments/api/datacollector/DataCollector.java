// Stand-in for Braintree's DataCollector (com.braintreepayments:data-collector, not served): the
// device data sent with a payment holds only a correlation id made for this session.
package com.braintreepayments.api.datacollector;

import android.content.Context;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

public class DataCollector {
    private final String correlationId = UUID.randomUUID().toString().replace("-", "");

    public DataCollector(Context context, String authorization) {
    }

    public void collectDeviceData(Context context, DataCollectorCallback callback) {
        try {
            callback.onResult(new JSONObject().put("correlation_id", correlationId).toString(), null);
        } catch (JSONException e) {
            callback.onResult(null, e);
        }
    }
}
