/*
 * Adapts an AnswerFormat to ListItemWrapper so list dialogs can show it; NumberSpinnerViewItem
 * draws the index string in the row's left box.
 */
package realmax.core.sci.answer;

import realmax.core.common.listview.ListItemWrapper;

public class AnswerFormatWrapper implements ListItemWrapper {
    private AnswerFormat format;
    private String index;

    public AnswerFormatWrapper(AnswerFormat value, String index) {
        this.format = value;
        this.index = index;
    }

    @Override
    public String getIndex() {
        return index;
    }

    @Override
    public Object getValue() {
        return format;
    }
}
