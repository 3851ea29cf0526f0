/*
 * Launch screen with no view of its own: it refills Global.mUserData from the stored login, sets
 * Global.device_uuid, then starts WebBrowserActivity and finishes at once, so Back never returns
 * here.
 */
package co.kr.veldavik.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import co.kr.veldavik.app.data.UserData;
import co.kr.veldavik.app.util.Global;

import com.altavo.utils.Library.PublicUtils;

public class IntroActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 자동로그인 정보 (WebBrowserActivity.setPreData 가 저장)
		SharedPreferences pref = getSharedPreferences("alltire", MODE_PRIVATE);
		Global.mUserData = new UserData();
		Global.mUserData.user_id = pref.getString("app.first.user_id", "");
		Global.mUserData.user_pw = pref.getString("app.first.user_pw", "");
		// Only the exact string "Y" turns auto login on; an absent key reads as "" and so gives
		// false.
		Global.mUserData.localIsAutoLogin = pref.getString("app.local.autologin", "").equals("Y");

		// 기기 UUID
		Global.device_uuid = PublicUtils.getAppDeivceUUID(this);

		// 웹브라우저 시작, 푸시 링크 전달
		Intent istart = new Intent(IntroActivity.this, WebBrowserActivity.class);
		// The extra is copied only when set, so a plain launch reaches the browser with no linkurl
		// extra at all.
		if (getIntent().getStringExtra("linkurl") != null) {
			istart.putExtra("linkurl", getIntent().getStringExtra("linkurl"));
		}
		startActivity(istart);

		finish();
	}
}
