// Stand-in for the Akamai Bot Manager SDK (a vendor AAR no registry serves): it collects no device
// sensor data, so the sensor header it answers for sign-in calls is empty.
package com.cyberfend.cyfsecurity;

public final class CYFMonitor {
    private CYFMonitor() {}

    public static synchronized String getSensorData() {
        return "";
    }
}
