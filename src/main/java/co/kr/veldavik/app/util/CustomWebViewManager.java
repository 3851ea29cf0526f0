/*
 * Web view with JavaScript and multiple windows on; both constructors share init, so views
 * inflated from layouts and views built in code, such as popups, behave alike.
 */
package co.kr.veldavik.app.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's web view: JavaScript on (the app calls javascript:app_msg(…)), and windows that pages open
 * with window.open go to the chrome client's onCreateWindow.
 */
public class CustomWebViewManager extends WebView {

	public CustomWebViewManager(Context context) {
		super(context);
		init();
	}

	public CustomWebViewManager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		// Both window settings are needed for window.open to reach onCreateWindow instead of
		// loading in place.
		settings.setSupportMultipleWindows(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
	}

	// 유저에이전트 끝에 " " + key 를 추가
	public void setPutStringUserAgent(String key) {
		// Appends to the current string, so each call adds the key once more.
		getSettings().setUserAgentString(getSettings().getUserAgentString() + " " + key);
	}
}
