package realmax.calc.main;

/**
 * Description : interface for Realmax Calculator
 */
public interface RealMaxCalc {

	/**
	 * close calculator event
	 */
	public void closeApplication();
	
}
