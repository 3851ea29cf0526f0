/*
 * Chrome client shared by the main web view and every popup it spawns. Page progress drives the
 * host's loading indicator. window.open builds a new CustomWebViewManager and hands it back
 * through the WebViewTransport. A file input launches a picker whose answer returns through the
 * activity. The host must forward onActivityResult to onActivityResultProcess, which delivers the
 * result to the pending page callback and then clears it, so each chooser gets one answer.
 */
package co.kr.veldavik.app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loading progress, new windows (window.open / window.close) and a page's file input.
 */
public class CustomWebChromeClient extends WebChromeClient {

	/**
	 * These request codes tell the two chooser paths apart in onActivityResultProcess, so the
	 * host's other requests must not use them.
	 */
	public static final int WEBVIEW_REQ_CODE = 1001;
	public static final int WEBVIEW_REQ_CODE_PRE_LOLLIPOP = 1002;

	public interface CallBackReturnWebBrowser {
		void startLoading();
		void stopLoading();
		void openPopupWindow(WebView view);
		void closePopupWindow(WebView view);
	}

	private Activity activity = null;
	private CallBackReturnWebBrowser callback = null;

	// 파일선택 결과를 받을 페이지의 콜백
	private ValueCallback<Uri[]> filePathCallback = null;
	private ValueCallback<Uri> uploadMessage = null;

	public CustomWebChromeClient(Activity activity) {
		this.activity = activity;
	}

	public void setOnCallBackReturnWebBrowser(CallBackReturnWebBrowser callback) {
		this.callback = callback;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);

		if (callback != null) {
			// Every value below 100 reports loading again, so startLoading may run many times per
			// page; only 100 calls stopLoading.
			if (newProgress < 100) {
				callback.startLoading();
			} else {
				callback.stopLoading();
			}
		}
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		CustomWebViewManager newWebView = new CustomWebViewManager(activity);
		// The popup reuses this client, so its own window.open and window.close reach the same
		// callback.
		newWebView.setWebChromeClient(this);
		newWebView.setWebViewClient(new WebViewClient());

		WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
		transport.setWebView(newWebView);
		// The transport must hold the new view and the message must be sent before returning true,
		// or the new window gets no view.
		resultMsg.sendToTarget();

		if (callback != null) {
			callback.openPopupWindow(newWebView);
		}
		return true;
	}

	@Override
	public void onCloseWindow(WebView window) {
		super.onCloseWindow(window);

		if (callback != null) {
			callback.closePopupWindow(window);
		}
	}

	// 파일선택 (롤리팝 이상)
	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		this.filePathCallback = filePathCallback;
		activity.startActivityForResult(fileChooserParams.createIntent(), WEBVIEW_REQ_CODE);
		return true;
	}

	// 파일선택 (롤리팝 미만)
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		this.uploadMessage = uploadMsg;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		activity.startActivityForResult(intent, WEBVIEW_REQ_CODE_PRE_LOLLIPOP);
	}

	// 선택 결과를 페이지에 전달 (취소시 null)
	public void onActivityResultProcess(int requestCode, int resultCode, Intent data) {
		Uri result = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
		if (requestCode == WEBVIEW_REQ_CODE && filePathCallback != null) {
			filePathCallback.onReceiveValue(result == null ? null : new Uri[] {result});
			// Cleared after delivery, so a late or repeated result reaches nobody.
			filePathCallback = null;
		} else if (requestCode == WEBVIEW_REQ_CODE_PRE_LOLLIPOP && uploadMessage != null) {
			uploadMessage.onReceiveValue(result);
			uploadMessage = null;
		}
	}
}
