/*
 * Dialog whose only content is a popup web view, filling the screen with no title bar.
 */
package co.kr.veldavik.app.popup;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

/**
 * A page's new window (window.open), its web view as the dialog's whole content.
 */
public class BlankNewPopupDialog extends Dialog
{
	public BlankNewPopupDialog(Activity activity, WebView webView)
	{
		super(activity);

		// requestWindowFeature has to come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// A dialog window otherwise wraps its content.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
}
