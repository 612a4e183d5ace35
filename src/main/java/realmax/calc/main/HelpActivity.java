package realmax.calc.main;

import android.os.Bundle;
import android.webkit.WebView;

import realmax.common.RealMaxActivity;

/**
 * Description : Help Activity - shows Help HTML file in Web View.
 */
public class HelpActivity extends RealMaxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webview = new WebView(this);
		// The help page is read from the assets packaged with the app.
		webview.loadUrl("file:///android_asset/html/help/realmax_help.html");
		setContentView(webview);
	}

}
