/*
 * Stacks the scientific calculator's LCD, the upper button area and the lower button area
 * vertically in one layout. The LCD controller ties the LCD view to the expression and is passed
 * to the upper area, which sends arrow input through it.
 */
package realmax.core.sci;

import android.content.Context;

import realmax.core.common.expression.Expression;
import realmax.core.common.lcd.LCDController;
import realmax.core.theme.RealMaxRelativeLayout;

public class ScientificMainView extends RealMaxRelativeLayout {
    private Expression expression;
    private SciLcdView lcdView;
    private LCDController lcdController;
    private TopButtonAreaView topButtonArea;
    private BottomButtonAreaView bottomButtonArea;

    public ScientificMainView(Context context, Expression expression, SciLcdViewModel lcdViewModel) {
        super(context);
        this.expression = expression;
        try {
            lcdView = new SciLcdView(getContext(), lcdViewModel);
            lcdController = new LCDController(lcdView, this.expression);
            topButtonArea = new TopButtonAreaView(getContext(), lcdController);
            bottomButtonArea = new BottomButtonAreaView(getContext());
            addView(lcdView);
            addView(topButtonArea);
            addView(bottomButtonArea);
        } catch (Throwable e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int w = r - l, h = b - t;
        // The height is split into 10.6 parts: 2.2 for the LCD and 4.2 for each button area, with
        // the lower area reusing the upper height; with h = 1060 the bands are 0-220, 220-640 and
        // 640-1060.
        final int topButtonAreaH = (int) (h * 4.2 / 10.6);
        final int lcdH = (int) (h * 2.2 / 10.6);
        lcdView.layout(0, 0, w, lcdH);
        topButtonArea.layout(0, lcdH, w, lcdH + topButtonAreaH);
        bottomButtonArea.layout(0, lcdH + topButtonAreaH, w, lcdH + topButtonAreaH + topButtonAreaH);
    }

    public TopButtonAreaView getUpperButtonAreaView() {
        return topButtonArea;
    }

    public BottomButtonAreaView getBottomButtonAreaView() {
        return bottomButtonArea;
    }
}
