/*
 * Maps a pick from the copy/paste list dialog onto the clipboard of a BaseLcdViewModel. The chosen
 * item's value is compared with the localized copy, copy history and paste strings, and the
 * matching clipboard action runs. The same clipboard reports whether there is content to paste.
 */
package unnamed;

import realmax.R;
import realmax.core.base.BaseLcdViewModel;
import realmax.core.common.AbstractCopyPasteListDialogListenerAdaptor;
import realmax.core.common.listview.ListItemWrapper;

public final class BaseLcdCopyPasteListener extends AbstractCopyPasteListDialogListenerAdaptor {

    final BaseLcdViewModel lcdModel;

    public BaseLcdCopyPasteListener(BaseLcdViewModel model) {
        super();
        lcdModel = model;
    }

    @Override
    public void onItemSelected(ListItemWrapper listItem) {
        // Matching is by the display text loaded from resources, and the first match wins. A value
        // equal to none of the three strings does nothing.
        if ( listItem.getValue().equals(BaseLcdViewModel.getContext(lcdModel).getResources().getString(R.string.copy)) ) {
            BaseLcdViewModel.getClipBoard(lcdModel).copyToClipBoard();
        } else if ( listItem.getValue().equals(BaseLcdViewModel.getContext(lcdModel).getResources().getString(R.string.copy_history)) ) {
            BaseLcdViewModel.getClipBoard(lcdModel).copyHistoryToClipBoard();
        } else if ( listItem.getValue().equals(BaseLcdViewModel.getContext(lcdModel).getResources().getString(R.string.paste)) ) {
            BaseLcdViewModel.getClipBoard(lcdModel).pasteFromClipBoard();
        }
    }

    @Override
    public boolean isPastableContentAvailable() {
        return BaseLcdViewModel.getClipBoard(lcdModel).isPastable();
    }

}
