/*
 * Builds the base-mode calculator screen from three stacked children: an LCD view bound to the
 * given Expression, a top button area and a bottom button area. The LCDController created for the
 * LCD is also handed to the top area as its controller-button listener, so both parts act on the
 * same expression. onLayout splits the height in a fixed 2.2 : 4.2 : 4.2 ratio and gives each
 * child the full width.
 */
package realmax.core.base;

import android.content.Context;

import realmax.core.common.expression.Expression;
import realmax.core.common.lcd.LCDController;
import realmax.core.sci.ToggleButtonReSetter;
import realmax.core.theme.RealMaxRelativeLayout;

public class BaseMainView extends RealMaxRelativeLayout {
    //Expression
    private Expression expression;
    
    //LCDView
    private BaseLcdView lcdView;
    private LCDController lcdController;
    
    //MainArea
    private TopButtonAreaView topButtonArea;
    private BottomButtonAreaView bottomButtonArea;
    
    public BaseMainView(Context c, Expression expression) {
        super(c);
        this.expression = expression;
        // Any failure while building or adding the children is printed and rethrown as
        // IllegalStateException, so a half-built view is never returned.
        try {
            //LcdArea
            lcdView = new BaseLcdView(getContext(), new BaseLcdViewModel(getContext(), this.expression));
            // The LCD view and the controller share the same Expression instance.
            lcdController = new LCDController(lcdView, this.expression);
            
            //MainButtonArea
            topButtonArea = new TopButtonAreaView(getContext(), lcdController);
            bottomButtonArea = new BottomButtonAreaView(getContext());
            
            //add members to a view
            addView(lcdView);
            addView(topButtonArea);
            addView(bottomButtonArea);
        } catch (Throwable t) {
            t.printStackTrace();
            throw new IllegalStateException(t);
        }
    }
    
    /**
     * The top button area owns the toggle buttons, so it serves as the resetter.
     */
    public ToggleButtonReSetter getToggleButtonReseter(){
        return topButtonArea;
    }
    
    @Override
    protected void onLayout(boolean arg0, int l, int t, int r, int b) {
        int l_pnt = 0;
        int t_pnt = 0;
        int bodyWidth = r - l;
        int bodyHeight = b - t;
        //set distribution rate of height
        double lcdRate = 2.2;
        double middleRate = 4.2;
        double bottomRate = middleRate;
        //sum of the three rates
        double totalRate = 10.6;
        //calculate LcdView
        int lcdWidth = l_pnt + bodyWidth;
        int lcdHeight = (int)(t_pnt + (bodyHeight * lcdRate / totalRate));
        //calculate TopButtonArea
        int mainAndOptionView_Width = l_pnt + bodyWidth;
        int mainAndOptionView_Height = lcdHeight + (int)(bodyHeight * middleRate / totalRate);
        //calculate BottomButtonArea
        int buttonViewWidth = l_pnt + bodyWidth;
        int buttonViewHeight = mainAndOptionView_Height + (int)(bodyHeight * bottomRate / totalRate);
        //layout LcdView
        lcdView.layout(l_pnt, t_pnt, lcdWidth, lcdHeight);
        //layout TopButtonArea
        topButtonArea.layout(l_pnt, lcdHeight, mainAndOptionView_Width, mainAndOptionView_Height);
        //layout BottomButtonArea
        bottomButtonArea.layout(l_pnt, mainAndOptionView_Height, buttonViewWidth, buttonViewHeight);
    }
}
