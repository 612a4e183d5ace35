package realmax.core.sci.graph;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import realmax.R;
import unnamed.ButtonBarShareListener;

/**
 * Simple layout with buttons for closing the Dialog or sharing file.
 */
public class ButtonBarLayout extends LinearLayout{

	/** Graph */
	final private RealGraph graph;
	
	/** share button */
	private ImageButton shareButton;
	/** close button */
	private ImageButton closeButton;
	
	public ButtonBarLayout(Context context, RealGraph graph) {
		super(context);
		this.graph = graph;
		shareButton = new ImageButton(getContext());
		shareButton.setOnClickListener(getShareButtonAction());
		shareButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_share_black));
		closeButton = new ImageButton(getContext());
		closeButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.navigation_cancel));
		addView(shareButton);
		addView(closeButton);
	}

	private View.OnClickListener getShareButtonAction() {
		return new ButtonBarShareListener(this);
	}
	
	/**
	 * Returns the graph object.
	 * @param bb Instance of ButtonBarLayout.
	 * @return Graph object.
	 */
	public static RealGraph getGraph(ButtonBarLayout bb) {
		return bb.graph;
	}

	@Override
	protected void onLayout(boolean changedSize, int l, int t, int r, int b) {
		super.onLayout(changedSize, l, t, r, b);
		// Both buttons are pinned to the bottom-right, replacing the LinearLayout placement. Each
		// is 80 by 80 units, share sits left of close, 20 units from the edge. At 320 dpi a unit
		// is a pixel; at 480 dpi, 80 becomes 120.
		shareButton.layout(r - scaleForDensity(180), b - scaleForDensity(80), r - scaleForDensity(100), b);
		closeButton.layout(r - scaleForDensity(100), b - scaleForDensity(80), r - scaleForDensity(20), b);
	}
	
	/**
	 * This is just to restrict dimension based upon dpi.
	 * 
	 * @param dim
	 *            Dimension to be scaled for higher dpi.
	 * @return Scaled dimension.
	 */
	private int scaleForDensity(int dim) {
		// scaled relative to 320 dpi
		return (int) ((dim / 320.0f) * getResources().getDisplayMetrics().densityDpi);
	}
	
	/**
	 * The close button has no listener until this is called.
	 */
	public void setDialogCloseAction(View.OnClickListener clickListener){
		closeButton.setOnClickListener(clickListener);
	}
	
}
