/*
 * Stand-in for the analytics library of Google Play services, which no registry here serves.
 * A sent hit is only written to the log under the tag "Tracker"; nothing leaves the device.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final String trackingId;

    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Log.i("Tracker", trackingId + " " + screenName + " " + params);
    }
}
