package realmax;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import realmax.core.common.lcd.LCDView;

/**
 * The README's start command: starts MainActivity under Robolectric, presses the keys given in
 * -Dkeys (ids separated by spaces or commas), prints the LCD and writes the window to -Dpng.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        CalcDriver calc = new CalcDriver();
        String keys = System.getProperty("keys", "").trim();
        if (!keys.isEmpty()) {
            calc.press(keys.split("[,\\s]+"));
        }
        System.out.println("LCD: " + calc.lcd());

        View root = calc.activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // The LCD is a SurfaceView, which the window's own drawing leaves out.
        LCDView lcd = calc.find(LCDView.class);
        int[] at = new int[2];
        lcd.getLocationInWindow(at);
        Bitmap lcdBitmap = Bitmap.createBitmap(lcd.getWidth(), lcd.getHeight(), Bitmap.Config.ARGB_8888);
        lcd.draw(new Canvas(lcdBitmap));
        canvas.drawBitmap(lcdBitmap, at[0], at[1], null);
        String png = System.getProperty("png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window: " + png);
    }
}
