/*
 * Abstract calculator mode that keeps the context and calls registerServices from its constructor,
 * so subclasses register their services before their own field initializers and constructor bodies
 * run.
 */
package realmax.core;

import android.content.Context;
import android.view.View;

import realmax.common.CalculatorEngineConfig;

public abstract class CalculatorEngine {
	
	public Context context;
	
	public CalculatorEngine(Context context) {
		this.context = context;
		registerServices();
	}
	
	public abstract void refresh();
	
	public abstract View getView();
	
	public abstract void reloadSettings();
	
	public abstract void save();
	
	public abstract void registerServices();
	
	public abstract void masterReset();
	
	public abstract void setConfig(CalculatorEngineConfig config);
	
	public abstract void clearMemory();

}
