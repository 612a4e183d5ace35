package realmax.calc.main;

import android.os.Bundle;
import android.webkit.WebView;

import realmax.common.RealMaxActivity;

/**
 * Description : About Activity - shows About HTML file in Web View.
 */
public class AboutActivity extends RealMaxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webview = new WebView(this);
		webview.loadUrl("file:///android_asset/html/about/realmax_about.html");
		setContentView(webview);
	}

}
