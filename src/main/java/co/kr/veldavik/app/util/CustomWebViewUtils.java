/*
 * Loads a URL into a web view, with key/value pairs added as its query.
 */
package co.kr.veldavik.app.util;

import android.net.Uri;
import android.webkit.WebView;

public class CustomWebViewUtils {

	public enum WebViewUtils_protocol {
		GET
	}

	/**
	 * GET: loads url with the pairs URL-encoded as its query; with no pairs, url exactly as given.
	 */
	public static void loadUrlForRequestProtocolType(WebView webView, String url, String[] parametersKey, String[] parametersValue, WebViewUtils_protocol protocol) {
		Uri.Builder builder = Uri.parse(url).buildUpon();
		for (int i = 0; i < parametersKey.length; i++) {
			builder.appendQueryParameter(parametersKey[i], parametersValue[i]);
		}
		webView.loadUrl(parametersKey.length == 0 ? url : builder.build().toString());
	}
}
