package realmax.core.sci.graph;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.List;

import realmax.math.service.ExpressionEvaluator;
import realmax.math.service.Symbol;

import unnamed.GraphDialogCloseListener;

/**
 * Dialog to show Graph. This is full screen Dialog.
 * This class is just a container for RealGraph and ButtonBar.
 * 
 */
public class GraphDialog extends Dialog{

	/** Graph button bar */
	private ButtonBarLayout buttonBar;
	
	/** Expressions to graph : Assuming function */
	private List<List<Symbol>> expressions;
	
	/** Expression evaluator */
	private ExpressionEvaluator evaluator;
	
	public GraphDialog(Context context, List<List<Symbol>> expressions, ExpressionEvaluator evaluator) {
		// Full-screen theme with no title bar.
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);	
		this.expressions = expressions;
		this.evaluator = evaluator;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		FrameLayout container = new FrameLayout(getContext());
		// The button bar gets this same graph instance, so sharing acts on the graph being shown.
		final RealGraph graph = new RealGraph(getContext(), expressions, evaluator, this);
		buttonBar = new ButtonBarLayout(getContext(), graph);
		buttonBar.setDialogCloseAction(new GraphDialogCloseListener(this));
		
		container.addView(graph);
		// Added after the graph so the FrameLayout draws the buttons on top of it.
		container.addView(buttonBar);
		setContentView(container);
	}
}
