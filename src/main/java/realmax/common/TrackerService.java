/*
 * Interface that exposes a Google Analytics Tracker and sends events, either as category and
 * action strings or as a Symbol with a category.
 */
package realmax.common;

import com.google.android.gms.analytics.Tracker;

import realmax.math.service.Symbol;

public interface TrackerService {

    Tracker getApplicationTracker();

    void sendSymbolAction(Symbol symbol, String category);

    void sendAction(String category, String action);
}
