// Stand-in for Braintree's DataCollectorCallback (com.braintreepayments:data-collector, not served).
package com.braintreepayments.api.datacollector;

public interface DataCollectorCallback {
    void onResult(String deviceData, Exception error);
}
