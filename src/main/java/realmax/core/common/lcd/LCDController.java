/*
 * Connects arrow-key input and expression changes to the LCD view. Up and down load saved entries
 * from the expression's history and copy their answer, answer type and text back into the
 * expression. Left, right and every change notice recompute which slice of the text the view shows
 * around the cursor. The view is then refreshed with that slice, cursor, answer and mode values.
 */
package realmax.core.common.lcd;

import realmax.ServiceFactory;
import realmax.comp.arrow.ControllerButtonListener;
import realmax.core.common.expression.Expression;
import realmax.core.common.expression.ExpressionChangeListener;
import realmax.core.common.expression.SavedExpression;

public class LCDController implements ControllerButtonListener,ExpressionChangeListener {

    private LCDView lcdView;
    private Expression expression;

    private int cursorPosition;

    /**
     * Shows the whole LCD text unwindowed at first, then registers for change notices.
     */
    public LCDController(LCDView lcdView,Expression expression){

        this.lcdView = lcdView;
        this.expression = expression;

        String displayText = expression.getLCDText();
        lcdView.setExpression(displayText);

        expression.setExpChangeListener(this);
    }

    @Override
    public void onUpButtonClicked() {

        ServiceFactory.getTrackerService().sendAction("Arrow","Up");

        // The tracking action is sent before the busy check, so it is still recorded when the key
        // is ignored.
        if(expression.isBusy()){
            return;
        }

        SavedExpression expressionS = null;

        // With an empty expression and the history cursor at its end, the last entry is shown
        // instead of stepping back.
        if(expression.getExpression().isEmpty() && expression.getExpressionHistory().iscursorAtLast()){
            expressionS = expression.getExpressionHistory().getLast();
        } else {
            expressionS = expression.getExpressionHistory().getPrevios();
        }

        // A null entry, meaning no further history, leaves the expression unchanged.
        if( expressionS != null){
            expression.setAnswer(expressionS.getAnswer());
            expression.setAnswerType(expressionS.getAnswerType());
            expression.setExpression(expressionS.getExpression());
        }
    }

    @Override
    public void onDownButtonClicked() {

        ServiceFactory.getTrackerService().sendAction("Arrow","Down");

        if(expression.isBusy()){
            return;
        }

        SavedExpression expressionS = expression.getExpressionHistory().getNext();

        if( expressionS != null){
            expression.setAnswer(expressionS.getAnswer());
            expression.setAnswerType(expressionS.getAnswerType());
            expression.setExpression(expressionS.getExpression());
        }

    }

    @Override
    public void onLeftButtonClicked() {
        ServiceFactory.getTrackerService().sendAction("Arrow","Left");
        expression.goCursorLeft();
        // Moving the cursor does not go through a change notice here, so the window is refreshed
        // directly.
        onExpressionChanged();
    }

    @Override
    public void onRightButtonClicked() {
        ServiceFactory.getTrackerService().sendAction("Arrow","Right");
        expression.goCursorRight();
        onExpressionChanged();
    }

    /**
     * Synchronized, so arrow presses and change notices that reach the same controller recompute
     * the window one at a time.
     */
    @Override
    public synchronized void onExpressionChanged() {

        cursorPosition = expression.calculateCursorPosition();
        String fullExp = expression.getLCDText();

        String before = fullExp.substring(0, cursorPosition);
        // The text before the cursor is reversed so the view's character count is taken backwards
        // from the cursor. The start is then the cursor minus that count.
        before = new StringBuilder(before).reverse().toString();
        int dispstart = before.length();
        dispstart -= lcdView.calculatePossibleExpression(before).possibleChars;
        // The end is the start plus the count the view reports for the text from the start onward.
        int dispoend = dispstart + lcdView.calculatePossibleExpression(fullExp.substring(dispstart, fullExp.length())).possibleChars;

        // Slides the start right until the window reaches the cursor. For example, cursor 20,
        // start 8 and a count of 10 give end 18, so the start moves on until the end reaches 20.
        while (dispoend < cursorPosition) {
            dispstart++;
            dispoend = dispstart + lcdView.calculatePossibleExpression(fullExp.substring(dispstart, fullExp.length())).possibleChars;
        }

        ExpMargin expMargin = new ExpMargin(fullExp, fullExp.substring(dispstart, dispoend), dispstart, dispoend, cursorPosition - dispstart);

        int startIndex = expMargin.displayStart ;
        int lengthm = expMargin.displayText.length();

        // The left arrow shows while text is hidden before the window.
        if (startIndex > 0) {
            lcdView.setLeftArrowVissible(true);
        } else {
            lcdView.setLeftArrowVissible(false);
        }

        // The right arrow shows while text remains after the window's end.
        if (startIndex + lengthm < fullExp.length()) {
            lcdView.setRightArrowVisisble(true);
        } else {
            lcdView.setRightArrowVisisble(false);
        }

        lcdView.setAnswer(expression.getAnswer().getValue());
        lcdView.setCursor(expMargin.displayCursor);
        lcdView.setAnswerType(expression.getAnswerType());
        lcdView.setExpression(expMargin.displayText);
        lcdView.setRclStoText(expression.getRclStoText());
        lcdView.setFunctionMode(expression.getFunctionMode());

        // Every view setter runs before the single redraw, so one frame shows the new values
        // together.
        lcdView.reDraw();
    }

    @Override
    public void onExpressionReplaced() {
        onExpressionChanged();
    }
}
