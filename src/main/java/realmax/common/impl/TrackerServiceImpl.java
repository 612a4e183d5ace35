/*
 * Wraps one analytics Tracker, built in the constructor from the trackingId field, and sends
 * events through it, each with a fixed value of 1.
 */
package realmax.common.impl;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import realmax.common.TrackerService;
import realmax.math.service.Symbol;

public class TrackerServiceImpl implements TrackerService {

    private String trackingId = "UA-XXXXXXXX-X";

    private Tracker tracker;

    public TrackerServiceImpl(Context context) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        // trackingId is read only here, so changing the field after construction has no effect.
        tracker = analytics.newTracker(trackingId);
    }

    @Override
    public Tracker getApplicationTracker() {
        return tracker;
    }

    @Override
    public void sendSymbolAction(Symbol symbol, String category) {
        // The category gets a "Button Press : " prefix, so category "Base" is sent as "Button
        // Press : Base", with the symbol's name as the action; symbol must not be null.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Button Press : " + category)
                .setAction(symbol.getName())
                .setValue(1L)
                .build());
    }

    @Override
    public void sendAction(String category, String action) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setValue(1L)
                .build());
    }
}
