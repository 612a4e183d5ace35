/*
 * Lists the Fix, Sci and Norm answer formats, in that order. Fix (1 to 11 digits) and Sci (2 to
 * 12) get digit spinners that start from the saved digit counts. Selecting any row saves the
 * chosen format together with the current Fix and Sci digit counts, so spinner changes on a row
 * that was not chosen are stored too.
 */
package realmax.core.sci.answer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import realmax.calc.settings.SettingService;
import realmax.comp.dialog.KeyBoardListner;
import realmax.core.common.listview.ListDialog;
import realmax.core.common.listview.ListDialogListener;
import realmax.core.common.listview.ListItemWrapper;
import realmax.core.common.listview.ViewItem;

public class SciAnswerFormatDialog extends ListDialog<AnswerFormat> implements KeyBoardListner, ListDialogListener {
    private AnswerFormat normFormat, fixFormat, sciFormat;
    private List<AnswerFormat> items;

    public SciAnswerFormatDialog(Context context) {
        super(context, null, false);
        listDialogListener = this;
    }

    @Override
    public ViewItem createViewItem(Context context, ListItemWrapper wrapper) {
        return new NumberSpinnerViewItem(context, (AnswerFormatWrapper) wrapper);
    }

    @Override
    public String getHeaderPrefix() {
        return "Answer Format";
    }

    @Override
    protected List<AnswerFormat> getAllItems() {
        if (items == null) {
            // Norm passes 12 digits with bounds of 2 to 12 but sets noDigits, so its row has no
            // spinner.
            normFormat = new AnswerFormat(FORMAT.Norm, 12, 2, 12, true);
            fixFormat = new AnswerFormat(FORMAT.Fix, SettingService.getAnswerFormatFixDigits(), 1, 11, false);
            sciFormat = new AnswerFormat(FORMAT.Sci, SettingService.getAnswerFormatSciDigits(), 2, 12, false);
            items = new ArrayList<AnswerFormat>();
            items.add(fixFormat);
            items.add(sciFormat);
            items.add(normFormat);
        }
        return items;
    }

    @Override
    protected ListItemWrapper createWrapper(Object value, String index) {
        return new AnswerFormatWrapper((AnswerFormat) value, index);
    }

    @Override
    public void onItemSelected(ListItemWrapper item) {
        // fixFormat and sciFormat are assigned in getAllItems, which has to have built the rows
        // before a selection arrives.
        SettingService.saveAnswerModeFixAndSciDigits(((AnswerFormat) ((AnswerFormatWrapper) item).getValue()).getFormat(), fixFormat.getDigits(), sciFormat.getDigits());
    }
}
