package co.kr.veldavik.app.util;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A page asks the app for a native action by navigating to app://NAME?params, NAME being a callback's
 * name: the callback is called and the URL consumed. Every other URL stays with the web view.
 */
public class CustomWebViewClient extends WebViewClient {

	public interface CallBackReturnWebBrowser {
		void moveUrl(String linkurl);
		void updatePushToken();
		void hideWebviewIntroLoadingImage();
		void closePopup();
		void historyBack();
		void selectPicture(String returnUrl, int gallerymaxnumber, String... parameter);
	}

	private CallBackReturnWebBrowser callback = null;

	// the activity that WebBrowserActivity hands in; no action here needs it
	public CustomWebViewClient(Activity activity) {
	}

	public void setOnCallBackReturnWebBrowser(CallBackReturnWebBrowser callback) {
		this.callback = callback;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		// Returning false leaves the load to the web view, for http, https and every other scheme.
		if (!"app".equals(uri.getScheme())) {
			return false;
		}

		// A missing host becomes "", so the switch never sees null. An unknown name, or no
		// callback, still consumes the URL.
		String name = uri.getHost() == null ? "" : uri.getHost();
		if (callback != null) {
			switch (name) {
				case "moveUrl":
					callback.moveUrl(uri.getQueryParameter("linkurl"));
					break;
				case "historyBack":
					callback.historyBack();
					break;
				case "closePopup":
					callback.closePopup();
					break;
				case "updatePushToken":
					callback.updatePushToken();
					break;
				case "selectPicture":
					callback.selectPicture(uri.getQueryParameter("returnUrl"), Integer.parseInt(uri.getQueryParameter("gallerymaxnumber")), uri.getQueryParameters("parameter").toArray(new String[0]));
					break;
			}
		}
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		// Runs after every finished page, not only the first.
		if (callback != null) {
			callback.hideWebviewIntroLoadingImage();
		}
	}
}
