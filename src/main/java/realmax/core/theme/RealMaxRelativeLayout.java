package realmax.core.theme;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Base layout of the calculator screens. refreshTheme passes the call on to each themed child.
 */
public class RealMaxRelativeLayout extends RelativeLayout implements RealMaxView {

    public RealMaxRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public void refreshTheme() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RealMaxView) {
                ((RealMaxView) child).refreshTheme();
            }
        }
        invalidate();
    }
}
