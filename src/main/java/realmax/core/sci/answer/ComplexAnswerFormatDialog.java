/*
 * Lists the two complex-number answer formats, x + y i and polar, in a list dialog that draws each
 * row with NumberSpinnerViewItem. The dialog is its own list listener: a selection saves the
 * chosen format through SettingService and is then passed on to the listener given to the
 * constructor, if there is one.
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

public class ComplexAnswerFormatDialog extends ListDialog<AnswerFormat> implements KeyBoardListner, ListDialogListener {
    private AnswerFormat normFormat, polarFormat;
    private List<AnswerFormat> items;
    private ListDialogListener itemListener;

    public ComplexAnswerFormatDialog(Context context, ListDialogListener itemListener) {
        super(context, null, false);
        listDialogListener = this;
        this.itemListener = itemListener;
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
            // Built once per dialog. Both formats set noDigits, so their rows show no digit
            // spinner and the digit bounds go unused.
            normFormat = new AnswerFormat(FORMAT.ComplexNorm, 12, 2, 12, true);
            polarFormat = new AnswerFormat(FORMAT.ComplexPolar, 12, 2, 12, true);
            items = new ArrayList<AnswerFormat>();
            items.add(normFormat);
            items.add(polarFormat);
        }
        return items;
    }

    @Override
    protected ListItemWrapper createWrapper(Object value, String index) {
        return new AnswerFormatWrapper((AnswerFormat) value, index);
    }

    @Override
    public void onItemSelected(ListItemWrapper item) {
        // The format is saved before the outer listener is called, so the setting is already
        // written when it runs; a null listener is skipped.
        SettingService.saveComplexAnswerFormat(((AnswerFormat) ((AnswerFormatWrapper) item).getValue()).getFormat());
        if (itemListener != null) {
            itemListener.onItemSelected(item);
        }
    }
}
