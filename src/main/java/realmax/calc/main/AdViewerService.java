package realmax.calc.main;

import android.app.Activity;

/**
 * Description : Ad viewer service
 */
public interface AdViewerService {
	
	/**
	 * initialize the ad view
	 * @param activity : activity of ad view
	 */
	public abstract void init(Activity activity);
	
	/**
	 * show add and close listener
	 * @param listener : close event listener
	 * @return true if ad is shown.
	 */
	public abstract boolean showAd(RealmaxAdCloseListener listener);

}
