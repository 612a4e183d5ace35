/*
 * Click listener that dismisses the GraphDialog it was built with.
 */
package unnamed;

import android.view.View;

import realmax.core.sci.graph.GraphDialog;

public final class GraphDialogCloseListener implements View.OnClickListener {

    final GraphDialog dialog;

    public GraphDialogCloseListener(GraphDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
