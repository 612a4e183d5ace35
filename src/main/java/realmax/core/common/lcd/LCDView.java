/*
 * Renders a calculator display on a transparent SurfaceView: the expression line with superscript
 * runs and a blinking cursor, optional scroll arrows, a row of mode and format labels, and the
 * answer line. Callers set the expression, cursor, answer and answer type, then call reDraw;
 * drawFrame locks the surface canvas and onDraw paints everything from the current fields.
 * onLayout derives every position and text size from the view height against a 244-pixel
 * reference, so all metrics are zero before the first layout. Answers go to a painter chosen by
 * answer type, with a plain right-aligned numeric rendering as fallback. The constructor also
 * starts a one-second timer task and creates a main-thread handler.
 */
package realmax.core.common.lcd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import realmax.ServiceFactory;
import realmax.calc.settings.SettingService;
import realmax.common.ThemeProvider;
import realmax.core.sci.FUNCTION_MODE;
import realmax.core.sci.answer.FORMAT;
import realmax.math.common.TenthPoweredNumber;
import realmax.math.scientific.FixNumberFormatter;
import realmax.math.scientific.SciNumberFormatter;
import realmax.math.scientific.ScientificNumberFormatter;
import realmax.math.service.Symbol;

import unnamed.LCDViewCursorUpdateTask;
import unnamed.LCDViewCursorTimerTask;

public class LCDView extends SurfaceView implements GestureDetector.OnGestureListener, SurfaceHolder.Callback {

    private ANSWER_TYPE answerType=ANSWER_TYPE.NORMAL;

    /**
     * Reference layout values for a display 244 pixels high; onLayout multiplies each by height /
     * FIXED_LCD_HEIGHT to get the pixel values held in the fields below.
     */
    protected float FIXED_NORMAL_TEXT_Y = 100;
    protected float FIXED_SUPER_SCRIPT_TEXT_Y = 70;
    protected float FIXED_LCD_HEIGHT = 244;
    protected float FIXED_ANSWER_TEXT_Y = 200;
    protected float FIXED_LCD_PADDING = 50;
    protected float FIXED_ANSWER_RIGHT_PADDING = 150;
    protected float FIXED_LCD_FRAME_SIZE = 20;
    protected float FIXED_SYMBOL_SIZE = 20;
    protected float FIXED_ARROW_EXP_GAP = 50;

    /**
     * Raw expression text; '⌈' and '⌉' mark the start and end of a superscript run and are never
     * drawn themselves.
     */
    protected String expression = "";
    /**
     * Drawn by drawAnswer through toString, so any object whose text parses as a double takes the
     * numeric formatting path.
     */
    public Object answer = "";
    protected boolean leftArrowVisible = false;
    protected boolean rightArrowVisible = false;
    protected String stoRclText = "";
    /**
     * Index into the expression before which the cursor is drawn; a value at or past the end puts
     * the cursor after the last drawn character.
     */
    protected int cursor = 0;
    /**
     * Flipped on every onDraw; while true the cursor is painted transparent, so successive draws
     * make it blink.
     */
    protected boolean lastBlink = false;
    public boolean cursorUpdatePosted = false;

    /**
     * Every pixel value below stays zero until onLayout runs.
     */
    protected float scale = 0;
    protected int normalTextSize = 0;
    protected int normalTextY = 0;
    protected int superScriptTextSize = 0;
    protected int complexNumberTextSize = 0;
    protected int symbolTextSize = 0; //needed to show MODE, StoRCl etc
    protected int superScriptTextY = 0;
    public int answerTextY = 0;
    protected int lcdContentPadding = 0;
    protected int lcdFrameSize = 0;
    public int answerRightPadding = 0;
    protected int arrowExpGap = 0;

    protected Paint bgPaint = new Paint();
    public Paint numberPaint = new Paint();
    protected Paint superScriptPaint = new Paint();
    protected Paint complexNumberPaint = new Paint();
    protected Paint symbolPaint = new Paint();
    protected Paint cursorPaint = new Paint();

    /**
     * Maps an answer type to the painter that draws it; types with no entry, such as NORMAL, use
     * the numeric rendering inside drawAnswer.
     */
    private Map<ANSWER_TYPE, AnswerPainter> answerPainters = new HashMap<ANSWER_TYPE, AnswerPainter>();

    protected Timer cursorBlinkerTimer;
    /**
     * Set in drawFrame just before each frame is drawn and read through getLastDrawTime.
     */
    private long lastDrawTime;

    public int width;
    protected int height;

    private Runnable redrawRunnable =new LCDViewCursorUpdateTask(this);

    private String functionModeText = "";

    private ThemeProvider themeProvider;

    public LCDView(Context context) {
        super(context);
        themeProvider=ServiceFactory.getThemeProvider();
        this.getHolder().addCallback(this);
        Typeface font = themeProvider.getDefaultTypeFace();
        numberPaint.setColor(themeProvider.getLcdFontColor());
        numberPaint.setStrokeWidth(2f);
        numberPaint.setTypeface(font);
        numberPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        superScriptPaint.setColor(themeProvider.getLcdFontColor());
        superScriptPaint.setStrokeWidth(2f);
        superScriptPaint.setTextSize(40);
        superScriptPaint.setTypeface(font);
        superScriptPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        complexNumberPaint.setColor(themeProvider.getLcdFontColor());
        complexNumberPaint.setStrokeWidth(2f);
        complexNumberPaint.setTextSize(45);
        complexNumberPaint.setTypeface(font);
        complexNumberPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        symbolPaint.setColor(themeProvider.getLcdFontColor());
        symbolPaint.setStrokeWidth(4f);
        symbolPaint.setTextSize(20);
        symbolPaint.setTypeface(font);
        symbolPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        cursorPaint.setStrokeWidth(2f);
        cursorPaint.setTypeface(font);
        cursorPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // The surface is drawn above the window with a transparent pixel format, and onDraw clears
        // it to transparent each frame, so only text and icons show.
        this.setZOrderOnTop(true);
        this.getHolder().setFormat(PixelFormat.TRANSPARENT);

        // Bound to the main looper, so runnables posted to it run on the UI thread.
        handler = new Handler(Looper.getMainLooper());

        // java.util.Timer runs the task on its own background thread, first after one second and
        // then once every second.
        cursorBlinkerTimer =new Timer();
        cursorBlinkerTimer.scheduleAtFixedRate(new LCDViewCursorTimerTask(this),1000,1000);

        leftArrowBitMap = BitmapFactory.decodeResource(this.getResources(), themeProvider.getLCDLeftArrowResourceId());
        rightArrowBitMap = BitmapFactory.decodeResource(this.getResources(), themeProvider.getLCDRightArrowResourceId());

        //create answr painters here
        AnswerPainter eqn=new EqnAnswerPainter();
        answerPainters.put(ANSWER_TYPE.LINER_SOLUTION,eqn);

        // The same instance is registered for both complex forms and, below, for both fraction
        // forms; drawAnswer passes the answer type so one painter can tell them apart.
        AnswerPainter complexNum=new ComplexAnswerPainter();
        answerPainters.put(ANSWER_TYPE.COMPLEX_NORMAL,complexNum);
        answerPainters.put(ANSWER_TYPE.COMPLEX_POLAR,complexNum);

        AnswerPainter fractionNum=new FractionNumberPainter();
        answerPainters.put(ANSWER_TYPE.FRACTION_WITH_FULL,fractionNum);
        answerPainters.put(ANSWER_TYPE.FRACTION,fractionNum);

        // onTouchEvent feeds events to this detector; every listener callback in this class does
        // nothing.
        gestureDetector = new GestureDetectorCompat(context, this);
    }

    protected Bitmap leftArrowBitMap;
    protected Bitmap rightArrowBitMap;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Toggled before drawing, so the cursor alternates between hidden and shown from one frame
        // to the next.
        if (lastBlink) {
            lastBlink = false;
        } else {
            lastBlink = true;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // Replacing '.' by a single separator character keeps the length, so cursor indexes still
        // line up with the raw expression.
        String lcdExp = getLcdExpression();
        int expralength = lcdExp.length();
        int textYPos;
        int textXPos;

        textYPos = normalTextY;
        textXPos = lcdContentPadding;
        int start = 0;
        boolean isSuperScript = false;
        boolean cursorDrawn = false;
        for (int i = start; i < expralength; i++) {
            // The cursor goes before the character at its index, so it is drawn at the current x
            // before that character advances it.
            if (cursor == i) {
                cursorDrawn = true;
                drawCursor(canvas, textXPos, isSuperScript);
            }

            char c = lcdExp.charAt(i);
            // Markers only switch paint and baseline; they add no width.
            if (c == '⌈') { //start o superscript
                isSuperScript = true;
            } else if (c == '⌉') {   //end of superscript
                isSuperScript = false;
            } else if (isSuperScript) {
                canvas.drawText(new char[]{c}, 0, 1, textXPos, superScriptTextY, superScriptPaint);
                textXPos = (int) (textXPos + superScriptPaint.measureText(new char[]{c}, 0, 1));
            } else {
                // Only normal-size characters check the width limit, and the character that
                // crosses it is still drawn before the loop stops. With width 1000 at the
                // reference height the limit is 1000 - 150 - 50 = 800.
                canvas.drawText(new char[]{c}, 0, 1, textXPos, textYPos, numberPaint);
                textXPos = (int) (textXPos + numberPaint.measureText(new char[]{c}, 0, 1));
                if (textXPos > width - answerRightPadding - arrowExpGap) {
                    break;
                }
            }
        }

        // A cursor at or past the end, or beyond the point where the loop stopped, is drawn at the
        // last x reached.
        if(!cursorDrawn){
            drawCursor(canvas, textXPos, isSuperScript);
        }

        if (leftArrowVisible) {
            // Arrow bitmaps are scaled to 60 percent of the layout scale, with their top a third
            // of the text size above the expression baseline; the left one sits just inside the
            // frame, the right one where the answer's right padding begins.
            int arrowTextYPos = normalTextY - normalTextSize / 3;
            int xpostion = lcdFrameSize + 1;
            Matrix matrix = new Matrix();
            matrix.postScale((0.6f) * scale, (0.6f) * scale);
            matrix.postTranslate(xpostion, arrowTextYPos);
            canvas.drawBitmap(leftArrowBitMap, matrix, bgPaint);
        }

        if (rightArrowVisible) {
            int arrowTextYPos = normalTextY - normalTextSize / 3;
            int xpostion = width - answerRightPadding;
            Matrix matrix = new Matrix();
            matrix.postScale((0.6f) * scale, (0.6f) * scale);
            matrix.postTranslate(xpostion, arrowTextYPos);
            canvas.drawBitmap(rightArrowBitMap, matrix, bgPaint);
        }

        // Labels sit halfway down to the superscript baseline: with superScriptTextY 70 they are
        // drawn at y 35.
        int symbolPaintYPos = superScriptTextY - superScriptTextY / 2;
        canvas.drawText(stoRclText, 20, symbolPaintYPos, symbolPaint);
        String degOrRad = getModeText();
        // Mode text starts two thirds across; the answer format below is drawn so that it ends
        // exactly at that x, just to its left.
        int degOrRadStartX = width - (width / 3);
        canvas.drawText(degOrRad, degOrRadStartX, symbolPaintYPos, symbolPaint);

        String answerFormat = getAnswerFormat();
        //draw fix/sci/norm etc
        canvas.drawText(answerFormat,
                degOrRadStartX-symbolPaint.measureText(answerFormat),
                symbolPaintYPos, symbolPaint);

        drawAnswer(canvas);
    }

    private String getLcdExpression() {
        char decimalSeperator=DecimalFormatSymbols.getInstance().getDecimalSeparator();
        // Uses the default locale's separator, so where it is ',' the text "1.5" displays as
        // "1,5".
        return expression.replace(".",decimalSeperator+"");
    }

    private void drawCursor(Canvas canvas, int textXPos, boolean isSuperScript) {
        // Half the width of a '|' glyph is subtracted so the bar is centred on textXPos; the
        // cursor paint takes the text size and baseline of the run it sits in.
        float emptySpaceNSize=0;
        int textYPos=0;
        if(isSuperScript){
            emptySpaceNSize= superScriptPaint.measureText(new char[]{'|'}, 0, 1);
            emptySpaceNSize=emptySpaceNSize/2;
            cursorPaint.setTextSize(superScriptPaint.getTextSize());
            textYPos=superScriptTextY;
        }else{
            emptySpaceNSize= numberPaint.measureText(new char[]{'|'}, 0, 1);
            emptySpaceNSize=emptySpaceNSize/2;
            cursorPaint.setTextSize(numberPaint.getTextSize());
            textYPos=normalTextY;
        }

        if (lastBlink) {
            cursorPaint.setColor(Color.TRANSPARENT);
        } else {
            cursorPaint.setColor(themeProvider.getLCDCursorColor());
        }
        canvas.drawText(new char[]{'|'}, 0, 1, textXPos-emptySpaceNSize, textYPos, cursorPaint);
    }

    private Handler handler;
    /**
     * Tries the painter for the current answer type first, with the paint matching that type; if
     * there is none or it throws, the plain numeric path below draws the answer.
     */
    protected void drawAnswer(Canvas canvas) {
        AnswerPainter answerPainter = answerPainters.get(answerType);
        if (answerPainter != null) {
            Paint defPaint = numberPaint;
            if (answerType == ANSWER_TYPE.COMPLEX_NORMAL || answerType == ANSWER_TYPE.COMPLEX_POLAR) {
                defPaint = complexNumberPaint;
            }else if(answerType==ANSWER_TYPE.FRACTION || answerType==ANSWER_TYPE.FRACTION_WITH_FULL){
                defPaint = superScriptPaint;
            }
            // Any exception from a painter is swallowed and falls through to the fallback, so the
            // answer line is still drawn.
            try{
                answerPainter.drawAnswer(answer,answerType, canvas, defPaint, answerTextY, width, answerRightPadding,arrowExpGap);
                return;
            }catch (Exception ex){
                //ignore ex here
            }
        }

        TenthPoweredNumber shortenNumber;
        boolean isNumber;
        try{
            // Parsing only tests whether the text is numeric; the formatter picked by the FORMAT
            // setting splits it into a value and a power of ten.
            Double.parseDouble(answer.toString());
            if (SettingService.getNumberAnswerFormat() == FORMAT.Fix) {
                shortenNumber=FixNumberFormatter.format(answer.toString());
                isNumber=true;
            } else if (SettingService.getNumberAnswerFormat() == FORMAT.Sci) {
                shortenNumber=SciNumberFormatter.format(answer.toString());
                isNumber=true;
            } else {
                shortenNumber=ScientificNumberFormatter.format(answer.toString());
                isNumber=true;
            }
        }catch(NumberFormatException ex){
            // Non-numeric text is shown unchanged, with exponent "0" and no power-of-ten suffix.
            shortenNumber=new TenthPoweredNumber(answer.toString(),"0");
            isNumber=false;
        }

        String value = shortenNumber.value;
        float textLength = numberPaint.measureText(value);
        // Right-aligned: the text ends answerRightPadding pixels from the right edge.
        float startXPostion= width - textLength - answerRightPadding;

        canvas.drawText(value, 0, value.length(), startXPostion, answerTextY, numberPaint);

        if (isNumber) {
            // The power-of-ten suffix always appears in Sci format, and otherwise only when the
            // exponent is neither "0" nor "-0".
            if (SettingService.getNumberAnswerFormat() == FORMAT.Sci || (!shortenNumber.tenthPower.equals("0") && !shortenNumber.tenthPower.equals("-0") )) {
                String xstring = Symbol.MULTIPLY.getUiText() + "10";
                // Raised by superScriptTextSize / 5 in integer division, with the exponent higher
                // still. With answerTextY 200 and superScriptTextSize 35 the suffix baseline is
                // 200 - 7 = 193 and the exponent's is (int)(200 - 23.33) = 176.
                canvas.drawText(xstring, startXPostion + textLength, answerTextY - superScriptTextSize / 5, superScriptPaint);
                float strWidth = superScriptPaint.measureText(xstring);
                int ten = (int) ((1.0 * answerTextY) - (superScriptTextSize / 1.5));
                canvas.drawText(shortenNumber.tenthPower, strWidth + startXPostion + textLength, ten, superScriptPaint);
            }
        }

    }

    public String getModeText() {
        // Angle unit short term, two spaces, then the last non-null function mode text.
        return SettingService.getAngleUnit().getShortTerm() + "  " + functionModeText;
    }

    /**
     * Empty for the default formats and for function modes other than NONE and COMPLEX; the two
     * trailing spaces separate it from the mode text drawn to its right.
     */
    private String getAnswerFormat() {
        String aFormat="";
        if (SettingService.getFunctionMode()==FUNCTION_MODE.NONE){
            FORMAT format=SettingService.getNumberAnswerFormat();
            if(format!=FORMAT.Norm){
                aFormat=format.getLcdText()+"  ";
            }
        }else if(SettingService.getFunctionMode()==FUNCTION_MODE.COMPLEX){
            if(SettingService.getComplexAnswerFormat()!=FORMAT.ComplexNorm){
                aFormat=SettingService.getComplexAnswerFormat().getLcdText()+"  ";
            }
        }
        return aFormat;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        drawFrame();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        drawFrame();
    }

    /**
     * lockCanvas can return null when the surface is not ready, and then both drawing and
     * unlocking are skipped; the finally block posts the canvas even if drawing throws. draw()
     * reaches onDraw through the normal View draw pass.
     */
    private void drawFrame() {
        lastDrawTime = System.currentTimeMillis();
        Canvas c = getHolder().lockCanvas();
        try {
            if (c != null) {
                draw(c);
            }
        } finally {
            if (c != null) {
                getHolder().unlockCanvasAndPost(c);
            }
        }
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public void setAnswer(Object answer) {
        this.answer = answer;
    }

    public void setCursor(int cursor) {
        // Setting lastBlink true means the next onDraw flips it to false, so the cursor is shown
        // right after it moves.
        this.cursor = cursor;
        this.lastBlink = true;
    }

    public void setLeftArrowVissible(boolean visible) {
        this.leftArrowVisible = visible;
    }

    public void setRightArrowVisisble(boolean visible) {
        this.rightArrowVisible = visible;
    }

    public void reDraw() {
        drawFrame();
    }

    /**
     * These static accessors expose private members to code outside the class.
     */
    public static Handler getHandler(LCDView view) {
        return view.handler;
    }

    public static Runnable getRedrawRunnable(LCDView view) {
        return view.redrawRunnable;
    }

    public static long getLastDrawTime(LCDView view) {
        return view.lastDrawTime;
    }

    public static void redrawView(LCDView view) {
        view.drawFrame();
    }

    /**
     * Runs the same measuring walk as onDraw without drawing, to tell how much of a string fits
     * before the right limit. The count includes superscript markers and the character that
     * crosses the limit: if the third character pushes x past it, the result holds 3. An empty
     * string gives 0 and lcdContentPadding.
     */
    public PossibleLength calculatePossibleExpression(String stringExpression) {
        int expralength = stringExpression.length();
        int total_possible_position=0;
        int textYPos;
        int textXPos;
        textYPos = normalTextY;
        textXPos = lcdContentPadding;
        boolean isSuperScript = false;
        int i=0;
        for (; i < expralength; i++) {
            total_possible_position=i+1;
            char c = stringExpression.charAt(i);
            if (c == '⌈') { //start o superscript
                isSuperScript = true;
            } else if (c == '⌉') {   //end of superscript
                isSuperScript = false;
            } else if (isSuperScript) {
                textXPos = (int) (textXPos + superScriptPaint.measureText(new char[]{c}, 0, 1));
            } else {
                textXPos = (int) (textXPos + numberPaint.measureText(new char[]{c}, 0, 1));
                if (textXPos > width - answerRightPadding - arrowExpGap) {
                    break;
                }
            }
        }
        return new PossibleLength(total_possible_position,textXPos);
    }

    public void setAnswerType(ANSWER_TYPE answerType){
        this.answerType=answerType;
    }

    public void setRclStoText(String rclStoText) {
        this.stoRclText = rclStoText;
    }

    private GestureDetectorCompat gestureDetector;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims the whole gesture for this view, whatever the detector does with
        // it.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public void setFunctionMode(String functionMode) {
        // A null value is ignored and keeps the previous text.
        if(functionMode!=null){
            this.functionModeText=functionMode;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Every metric scales linearly with height: at height 488 scale is 2, normalTextY 200 and
        // answerRightPadding 300. Text sizes come from the LcdTextSize returned by SettingService
        // rather than fixed values.
        width = right - left;
        height = bottom - top;

        LcdTextSize s=SettingService.getLcdTextSize();
        scale = height / FIXED_LCD_HEIGHT;
        normalTextSize = (int) ((s.getNormalTextSize() * height) / FIXED_LCD_HEIGHT);
        normalTextY = (int) ((FIXED_NORMAL_TEXT_Y * height) / FIXED_LCD_HEIGHT);
        superScriptTextSize = (int) ((s.getSuperScriptTextSize() * height) / FIXED_LCD_HEIGHT);
        complexNumberTextSize = (int) ((s.getComplexNumberTextSize() * height) / FIXED_LCD_HEIGHT);
        symbolTextSize = (int) ((FIXED_SYMBOL_SIZE * height) / FIXED_LCD_HEIGHT);
        superScriptTextY = (int) ((FIXED_SUPER_SCRIPT_TEXT_Y * height) / FIXED_LCD_HEIGHT);
        answerTextY = (int) ((FIXED_ANSWER_TEXT_Y * height) / FIXED_LCD_HEIGHT);
        answerRightPadding = (int) ((FIXED_ANSWER_RIGHT_PADDING * height) / FIXED_LCD_HEIGHT);
        lcdContentPadding = (int) ((FIXED_LCD_PADDING * height) / FIXED_LCD_HEIGHT);
        lcdFrameSize = (int) ((FIXED_LCD_FRAME_SIZE * height) / FIXED_LCD_HEIGHT);
        arrowExpGap = (int) ((FIXED_ARROW_EXP_GAP * height) / FIXED_LCD_HEIGHT);

        // Sizes set in the constructor are replaced here; drawCursor resizes cursorPaint again for
        // each run it draws in.
        numberPaint.setTextSize(normalTextSize);
        numberPaint.setShadowLayer(1.0f, 1.0f, 1.0f, Color.GRAY);
        cursorPaint.setTextSize(normalTextSize);
        superScriptPaint.setTextSize(superScriptTextSize);
        superScriptPaint.setShadowLayer(1.0f, 1.0f, 1.0f, Color.GRAY);
        complexNumberPaint.setTextSize(complexNumberTextSize);
        complexNumberPaint.setShadowLayer(1.0f, 1.0f, 1.0f, Color.GRAY);
        symbolPaint.setTextSize(symbolTextSize);
        symbolPaint.setShadowLayer(1.0f, 1.0f, 1.0f, Color.GRAY);
        // Redraws so the new metrics take effect at once.
        reDraw();
    }
}
