/*
 * A calculator engine whose view is a plain Button and whose refresh, settings, save, service,
 * reset, config and memory methods all do nothing. Calling them changes no state.
 */
package realmax.core.complex;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import realmax.common.CalculatorEngineConfig;
import realmax.core.CalculatorEngine;

public class ComplexEngine extends CalculatorEngine{

	public ComplexEngine(Context context) {
		super(context);
	}

	@Override
	public void refresh() {
		
	}

	@Override
	public View getView() {
		// Builds a new Button on every call, so each caller gets a distinct view.
		return new Button(context);
	}

	@Override
	public void reloadSettings() {
		
	}

	@Override
	public void save()  {
		
	}

	@Override
	public void registerServices() {
		
	}

	@Override
	public void masterReset() {
		
	}

	@Override
	public void setConfig(CalculatorEngineConfig config) {
		
	}

	@Override
	public void clearMemory() {
		
	}

}
