/*
 * Fetches the system Vibrator in init and vibrates for the given milliseconds only while the
 * vibration setting is on; init must run before vibrate is called with vibration enabled.
 */
package realmax.common.impl;

import android.content.Context;
import android.os.Vibrator;

import realmax.calc.settings.SettingService;
import realmax.common.SensorService;

public class SensorServiceImpl implements SensorService {

    private Vibrator vibrator;

    @Override
    public void init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public void vibrate(int milliseconds) {
        if (SettingService.isVibration()) {
            vibrator.vibrate(milliseconds);
        }
    }
}
