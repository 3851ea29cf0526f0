/*
 * Trampoline opened by a notification tap. On resume it loads the linkurl extra into the live
 * WebBrowserActivity's web view, or, when no instance exists, starts IntroActivity carrying that
 * link.
 */
package co.kr.veldavik.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class NotificationActivity	extends		Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature( Window.FEATURE_NO_TITLE );
	}


	@Override
	protected void onResume()
	{
		super.onResume();

		Intent data = getIntent();

		if ( WebBrowserActivity.getInstance() != null )
		{
			if(data.getStringExtra("linkurl") != null && !data.getStringExtra("linkurl").equals("")){
				WebBrowserActivity.getInstance().xmlWvWebBrowser.loadUrl(data.getStringExtra("linkurl"));
			}
		}
		else
		{
			// 인트로 시작 코드 셋팅
			Intent istart = new Intent(NotificationActivity.this,	IntroActivity.class);
			if(data.getStringExtra("linkurl") != null && !data.getStringExtra("linkurl").equals("")){
				istart.putExtra("linkurl", data.getStringExtra("linkurl"));
			}
			startActivity(istart);
		}

		// Finishes on every path, since it sets no content view and only forwards the link.
		finish();
	}
}
