/*
 * Top-level window that shows the current calculator engine inside a themed shell layout. It
 * registers itself as the engine-change listener, so switching engines swaps the shell's only
 * child for the new engine's view. onLayout places the shell at the bounds WindowAdjuster
 * computes, sizes the engine view to fill it and reports that size to the theme provider. The
 * constructor also sets the graph scale from the screen size before any engine view is shown.
 */
package realmax.core;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import realmax.ServiceFactory;
import realmax.WindowAdjuster;
import realmax.common.ThemeProvider;
import realmax.core.sci.graph.RealGraph;
import realmax.core.theme.RealMaxRelativeLayout;

public class MainWindow extends RealMaxRelativeLayout implements CalculatorEngineChangeListener {
	
	private RelativeLayout shellLayout;
	
	private ThemeProvider themeProvider = ServiceFactory.getThemeProvider();

	public MainWindow(Activity context) {
		super(context);
		
		ServiceFactory.getCalculatorEngineProvider().registerEngineChangeListener(this);
		
		// The scale must be set before showEngine builds the first engine view below.
		RealGraph.setPhoneScale(getScale());
		
		if (shellLayout != null){
			shellLayout.removeAllViews();
		}

		shellLayout = new RealMaxRelativeLayout(getContext());
		shellLayout.setBackgroundResource(themeProvider.getShellBackground());
		addView(shellLayout);
		
		CalculatorEngine engine = ServiceFactory.getCalculatorEngineProvider().getCurrentEngine();
		showEngine(engine);
	}
	
	/**
	 * Uses the longer screen side over 1280, so a 1080x1920 screen gives 1.5 in either
	 * orientation.
	 */
	private float getScale(){
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int phoneHeight = metrics.widthPixels;
		if (metrics.heightPixels > metrics.widthPixels){
			phoneHeight = metrics.heightPixels;
		}
		return (float) phoneHeight / 1280f;
	}
	
	private void showEngine(CalculatorEngine engine) {
		View engineView = engine.getView();

		// Clearing first leaves exactly one engine view in the shell after each switch.
		shellLayout.removeAllViews();
		shellLayout.addView(engineView);
		engineView.invalidate();
	}
	
	public void reloadOnNewConfigurations() {
		ServiceFactory.getCalculatorEngineProvider().getCurrentEngine().refresh();
	}

	@Override
	public void onCalculatorEngineChanged(CalculatorEngine engine) {
		showEngine(engine);
	}

	@Override
	public void refreshTheme() {
		shellLayout.setBackgroundResource(themeProvider.getShellBackground());
		invalidate();
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		WindowAdjuster adjuster = new WindowAdjuster(left, top, right, bottom);
		
		// The current engine is looked up again on every layout, so the view laid out is the one
		// the last engine change placed in the shell.
		CalculatorEngine engine = ServiceFactory.getCalculatorEngineProvider().getCurrentEngine();
		View engineView = engine.getView();
		
		shellLayout.layout(adjuster.getLeft() , adjuster.getTop(), adjuster.getRight(), adjuster.getBottom());
		// Engine view coordinates are relative to the shell, so it starts at 0,0 and takes the
		// adjusted width and height.
		engineView.layout(0, 0, adjuster.getWidth(), adjuster.getHeight());
		
		themeProvider.setCalcWindowSize(adjuster.getWidth(), adjuster.getHeight());
	}

	public void refresh() {
		ServiceFactory.getCalculatorEngineProvider().getCurrentEngine().refresh();
	}

}
