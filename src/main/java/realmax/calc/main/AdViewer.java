/*
 * Implements the ad viewer service. On init it restores how many ads were shown today from stored
 * settings, and it resets that count when the stored timestamp falls on a different calendar day.
 * showAd reports whether an ad was displayed.
 */
package realmax.calc.main;

import android.app.Activity;

import java.util.Calendar;
import java.util.Random;

import realmax.calc.settings.SettingService;

import unnamed.AdProvider;

/**
 * Description : Ad Viewer implementation
 */
public class AdViewer implements AdViewerService {

	private int adUnitId;
	private Activity activity;

	private static final int MAX_XX_PER_DAY = 5;
	private static final String LAST_AD_SHOWN_TIME = "lastAdShownTime";
	private static final String TODAY_AD_SHOWN_COUNT = "todayAdShownCount";

	private int todayShownCount = 0;
	private Random random = new Random(System.currentTimeMillis());

	/* (non-Javadoc)
	 * @see realmax.calc.main.AdViewerService#init(android.app.Activity)
	 */
	@Override
	public void init(Activity activity) {
		this.activity = activity;

		adUnitId = AdProvider.ADMOB ;

		// Both values come from SettingService's stored-object store, so SettingService must
		// already hold its preferences. MainActivity reloads all settings before calling init. A
		// missing or unreadable entry yields the default 0.
		long ts = SettingService.readObject(LAST_AD_SHOWN_TIME,
				long.class, 0l).longValue();
		todayShownCount = SettingService.readObject(TODAY_AD_SHOWN_COUNT,
				int.class, 0).intValue();

		Calendar last = Calendar.getInstance();
		// A stored value of 0 puts this calendar at the epoch start, so the day comparison below
		// resets the count.
		last.setTimeInMillis(ts);

		Calendar now = Calendar.getInstance();

		if (!isSameDay(now, last)) {
			todayShownCount = 0;
		}
	}

	/* (non-Javadoc)
	 * @see realmax.calc.main.AdViewerService#showAd(realmax.calc.main.RealmaxAdCloseListener)
	 */
	@Override
	public boolean showAd(RealmaxAdCloseListener listener) {
		return false;
	}
	
	/**
	 * Check if inputs are on same day.
	 * @param date1
	 * @param date2
	 * @return is same day true / false
	 */
	private static boolean isSameDay(Calendar date1, Calendar date2) {
		// Compares year and day of year. For example, 31 Dec and 1 Jan fail both tests, and the
		// same date in different years fails the year test.
		return date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR)
				&& date1.get(Calendar.DAY_OF_YEAR) == date2
						.get(Calendar.DAY_OF_YEAR);
	}
}
