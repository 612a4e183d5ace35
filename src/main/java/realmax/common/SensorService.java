/*
 * Interface with an init that takes an Android Context and a vibrate that takes milliseconds.
 */
package realmax.common;

import android.content.Context;

public interface SensorService {

    void init(Context context);

    void vibrate(int milliseconds);
}
