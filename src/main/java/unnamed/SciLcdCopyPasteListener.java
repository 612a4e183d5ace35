/*
 * Routes the copy/paste list dialog's choice to the clipboard of a SciLcdViewModel. The same
 * clipboard decides whether paste is offered. The item's value is compared with three localized
 * strings, and the matching clipboard action runs.
 */
package unnamed;

import realmax.R;
import realmax.core.common.AbstractCopyPasteListDialogListenerAdaptor;
import realmax.core.common.listview.ListItemWrapper;
import realmax.core.sci.SciLcdViewModel;

public final class SciLcdCopyPasteListener extends AbstractCopyPasteListDialogListenerAdaptor {

    final SciLcdViewModel lcdModel;

    public SciLcdCopyPasteListener(SciLcdViewModel model) {
        super();
        lcdModel = model;
    }

    @Override
    public void onItemSelected(ListItemWrapper listItemWrapper) {
        // The strings are fetched from resources on each check, so matching follows the current
        // locale. A value that equals none of them leaves the clipboard untouched.
        if (listItemWrapper.getValue().equals(SciLcdViewModel.getContext(lcdModel).getResources().getString(R.string.copy))) {
            SciLcdViewModel.getClipBoard(lcdModel).copyToClipBoard();
        } else if (listItemWrapper.getValue().equals(SciLcdViewModel.getContext(lcdModel).getResources().getString(R.string.copy_history))) {
            SciLcdViewModel.getClipBoard(lcdModel).copyHistoryToClipBoard();
        } else if (listItemWrapper.getValue().equals(SciLcdViewModel.getContext(lcdModel).getResources().getString(R.string.paste))) {
            SciLcdViewModel.getClipBoard(lcdModel).pasteFromClipBoard();
        }
    }

    @Override
    public boolean isPastableContentAvailable() {
        return SciLcdViewModel.getClipBoard(lcdModel).isPastable();
    }
}
