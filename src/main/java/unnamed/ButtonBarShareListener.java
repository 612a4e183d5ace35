/*
 * When clicked, shares the graph image held by a ButtonBarLayout by wrapping an image/jpeg SEND
 * intent in the system chooser.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.IOException;

import realmax.core.sci.graph.ButtonBarLayout;

public final class ButtonBarShareListener implements View.OnClickListener {

    final ButtonBarLayout layout;

    public ButtonBarShareListener(ButtonBarLayout layout) {
        super();
        this.layout = layout;
    }

    public void onClick(View view) {
        try {
            // Getting the bitmap URI can throw IOException. In that case the stack trace is
            // printed and no chooser opens.
            Uri uri = ButtonBarLayout.getGraph(layout).getBmpUri();
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/jpeg");
            intent.putExtra("android.intent.extra.STREAM", uri);
            layout.getContext().startActivity(Intent.createChooser(intent, "Share Graph using"));
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }
}
