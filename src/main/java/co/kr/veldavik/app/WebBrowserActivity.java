/*
 * Hosts the app's full-screen web view and bridges it to native code. onCreate publishes itself as
 * a static instance, loads Global.URL_ROOT and wires the web view and chrome callbacks, then loads
 * any linkurl passed in from a notification. NotificationActivity reaches the running web view
 * through getInstance. A back press steps through web history, reloads the root, or enters a
 * two-press exit guarded by a two-second handler timer. actLoginCheck posts the stored credentials
 * to the auto-login endpoint, and setPreData keeps the preferences and Global.mUserData in step
 * with the result.
 */
package co.kr.veldavik.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import co.kr.veldavik.app.popup.BlankNewPopupDialog;
import co.kr.veldavik.app.util.CustomWebChromeClient;
import co.kr.veldavik.app.util.CustomWebViewClient;
import co.kr.veldavik.app.util.CustomWebViewManager;
import co.kr.veldavik.app.util.CustomWebViewUtils;
import co.kr.veldavik.app.util.Global;

import com.google.firebase.iid.FirebaseInstanceId;
import com.altavo.utils.Library.WebUtilsCookieSet;
import com.altavo.utils.Library.WebUtilsVer2;

import org.json.JSONObject;

public class WebBrowserActivity extends AppCompatActivity {



    /*------------------------------------------------------------------------------------
     *	1-1. 엑티비티 전환 변수 설정
     *----------------------------------------------------------------------------------*/
    private	static	WebBrowserActivity	instance				= null;
    /**
     * Holds the link from the launching intent. It stays empty when no linkurl extra is present
     * and is never null, since only non-null extras are assigned.
     */
    private String intentLinkUrl = "";

    /**
     * Returns the live activity, or null before onCreate and after closeApp or onDestroy has
     * cleared it, so callers must check for null.
     */
    public	static	WebBrowserActivity		getInstance		()
    {
        return instance;
    }

    /*------------------------------------------------------------------------------------
     *	1-2. 종료처리 변수 설정
     *----------------------------------------------------------------------------------*/
    private Handler mCloseCancelHandler = null;
    /**
     * True during the two seconds after the first back press of an exit; the handler resets it on
     * message 0.
     */
    private boolean					GoBack				= false;



    /*------------------------------------------------------------------------------------
     *	1-3. 웹브라우저
     *----------------------------------------------------------------------------------*/
    public	CustomWebViewManager			xmlWvWebBrowser						= null;
    /**
     * Kept as a field so onCreate can register callbacks on the same client it hands to the web
     * view.
     */
    private CustomWebViewClient							mCustomWebViewClient				= null;
    /**
     * Also receives the forwarded onActivityResult calls and the onHideCustomView call made during
     * exit.
     */
    private CustomWebChromeClient						mCustomWebChromeClient				= null;





    /*------------------------------------------------------------------------------------
 	 *	2.액티비티 실질적인 처리
 	 *----------------------------------------------------------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Publishing the static instance this early lets NotificationActivity deliver links to
        // this screen instead of starting IntroActivity.
        instance	= this;

        // FCM 토큰
        Global.deviceGCMToken = FirebaseInstanceId.getInstance().getToken();



        // 풀스크린 처리.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        /*------------------------------------------------------------------------------------
         *	2-1.액티비티 초기화 시작 애니메이션 설정
         *----------------------------------------------------------------------------------*/
        overridePendingTransition(R.anim.slide_in_right, R.anim.zoom_out);

        /*------------------------------------------------------------------------------------
         *	2-2. 현재 액티비티 인플레이션 처리
         *----------------------------------------------------------------------------------*/
        setContentView(R.layout.activity_webbrowser);



        /*------------------------------------------------------------------------------------
         *	2-3. 푸시 링크 처리
         *----------------------------------------------------------------------------------*/
        Intent datas = getIntent();
        // Reading the extra is wrapped so that a failure only prints a stack trace and leaves
        // intentLinkUrl empty.
        try
        {
            if (datas.getStringExtra("linkurl") != null )
            {
                intentLinkUrl = datas.getStringExtra("linkurl");
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }

        /*------------------------------------------------------------------------------------
         *	2-4. 각종 변수초기화, 클래스 생성, 유저이벤트 등록
         *----------------------------------------------------------------------------------*/
        mCloseCancelHandler = new Handler() {
            // 종료 대기 상태를 해제하기 위한 핸들러
            @Override
            public void handleMessage(Message msg) {

                // Only message 0, sent 2000 ms after the first back press, clears the pending
                // exit.
                if ( msg.what == 0 ) { GoBack = false; }
            }
        };


        /*------------------------------------------------------------------------------------
         *	2-5. 웹브라우저 초기화, 클래스 생성, 유저이벤트 등록
         *----------------------------------------------------------------------------------*/
        xmlWvWebBrowser = (CustomWebViewManager) findViewById(R.id.xml_webbrowser);
        // The client is assigned inline because the callback registration below must use the same
        // instance.
        xmlWvWebBrowser.setWebViewClient( mCustomWebViewClient = new CustomWebViewClient(this) );
        xmlWvWebBrowser.setWebChromeClient( mCustomWebChromeClient = new CustomWebChromeClient(this) );
        // 웹뷰의 유저에이전트값에 특정값을 추가
        xmlWvWebBrowser.setPutStringUserAgent(Global.USER_AGENT_ADD_KEY);


        String[] parametersKey = {};
        String[] parametersValue = {};
        String urlPullListData = Global.URL_ROOT;
        // The root is requested by GET with empty parameter arrays. A notification link loaded at
        // the end of onCreate replaces it.
        CustomWebViewUtils.loadUrlForRequestProtocolType(xmlWvWebBrowser, urlPullListData, parametersKey, parametersValue, CustomWebViewUtils.WebViewUtils_protocol.GET);

        // 네이티브 기능 처리.
        mCustomWebViewClient.setOnCallBackReturnWebBrowser(new CustomWebViewClient.CallBackReturnWebBrowser() {
            @Override
            public void moveUrl(String linkurl) {
                // Loads a link requested by the web view client into this same web view.
                if(xmlWvWebBrowser != null) { xmlWvWebBrowser.loadUrl(linkurl); }
            }

            @Override
            public void updatePushToken() {
            }

            @Override
            public void hideWebviewIntroLoadingImage() {
            }
            @Override
            public void closePopup() { }
            // Steps back only when the web view has history; otherwise it does nothing.
            @Override
            public void historyBack() { if(xmlWvWebBrowser.canGoBack()) { xmlWvWebBrowser.goBack(); } }


            @Override
            public void selectPicture(final String returnUrl, final int gallerymaxnumber, final String... parameter) {

            }
        });


        // 웹크롬클라이언트 처리
        mCustomWebChromeClient.setOnCallBackReturnWebBrowser(new CustomWebChromeClient.CallBackReturnWebBrowser() {
            @Override
            public void startLoading() { }
            @Override
            public void stopLoading() { }
            @Override
            public void openPopupWindow(WebView view) {
                Log.d("veldavik", "[openPopupWindow]");
                // Each open wraps the supplied web view in a new dialog and keeps only the latest
                // one in mBlankNewPopupDialog, which closePopupWindow dismisses.
                mBlankNewPopupDialog = new BlankNewPopupDialog( WebBrowserActivity.this, view );
                mBlankNewPopupDialog.show();
            }

            @Override
            public void closePopupWindow(WebView view) {
                Log.d("veldavik", "[closePopupWindow]");
                mBlankNewPopupDialog.dismiss();
            }
        });



        /*------------------------------------------------------------------------------------
         *	2-x.액티비티 링크
         *----------------------------------------------------------------------------------*/
        if(!intentLinkUrl.equals("") && intentLinkUrl != null){
            // This runs after the root request, so a notification link becomes the page shown,
            // while an empty link keeps the root.
            xmlWvWebBrowser.loadUrl(intentLinkUrl);
        }


    }


    /*------------------------------------------------------------------------------------
 	 *	3.애플리케이션 종료처리
 	 *----------------------------------------------------------------------------------*/
    public void closeApp() {
        // Two-press exit: a first call shows a toast and arms GoBack, and a second call within
        // 2000 ms tears down and finishes. For example, presses at 0 s and 1.5 s exit, while
        // presses at 0 s and 2.5 s show the toast twice because the handler reset GoBack at 2 s.
        if(GoBack == false)  {
            // GoBack 변수가 false일 경우 , 현재 액티비티를 종료하지 안고, 메시지를 띄운다 (단 2초 안에 다시 종료버튼을 눌르면 현재 액티비티를 둔 앱이 종료)
            Toast.makeText(WebBrowserActivity.this, "뒤로가기를 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT).show();
            GoBack = true;
            mCloseCancelHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // Cleared before finishing, so a notification tap arriving afterwards starts
            // IntroActivity instead of loading into this web view.
            instance = null;

            mBlankNewPopupDialog = null;

            // Any exception from leaving custom view mode is printed, and teardown continues.
            try {
                mCustomWebChromeClient.onHideCustomView();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Clears the cache including disk files, the history and the displayed page, then
            // loads an empty URL before finishing.
            xmlWvWebBrowser.clearCache(true);
            xmlWvWebBrowser.clearHistory();
            xmlWvWebBrowser.clearView();
            xmlWvWebBrowser.loadUrl("");
            finish();
        }
    }

    /**
     * 뒤로가기키 누름 이벤트 함수
     */
    @Override
    public void onBackPressed() {

        System.out.println("xmlWvWebBrowser.getUrl() :: " + xmlWvWebBrowser.getUrl());

        // Exit pages are a null URL, the root with or without a trailing slash, the factory page,
        // or any URL containing the login path, such as URL_ROOT + "/member/login?next=x". The
        // null test comes first so the equals and contains calls never run on a null URL.
        if(xmlWvWebBrowser.getUrl() == null || xmlWvWebBrowser.getUrl().equals(""+Global.URL_ROOT) || xmlWvWebBrowser.getUrl().equals(Global.URL_ROOT+"/") || xmlWvWebBrowser.getUrl().equals(Global.URL_ROOT+"/member/login") || xmlWvWebBrowser.getUrl().equals(Global.URL_ROOT+"/factory") || xmlWvWebBrowser.getUrl().contains(Global.URL_ROOT+ "/member/login") ) {
            Log.d("veldavik","메인페이지 인 경우 처리");
            closeApp();
        } else {
            Log.d("veldavik","메인페이지 가 아닌 경우");
            // Pages whose URL contains "agreement" also lead to closeApp instead of going back.
            if(xmlWvWebBrowser.getUrl().contains("agreement")){
                closeApp();
            } else{
                // With no web history, back reloads the root instead of leaving, so the next back
                // press from the root reaches closeApp.
                if(xmlWvWebBrowser.canGoBack() == false) {
                    xmlWvWebBrowser.loadUrl(""+Global.URL_ROOT);
                } else {
                    xmlWvWebBrowser.goBack();
                }
            }
        }
    }

    /**
     * Auto-login registers the cookie helper for URL_ROOT, then POSTs the device uuid, FCM token,
     * OS name and stored id and password to URL_AUTO_LOGIN with the extra user-agent key. The
     * reply is handled in complete and error below.
     */
    public void actLoginCheck(){
        // 쿠키 정보 셋팅
        WebUtilsCookieSet.create(this, Global.URL_ROOT); // 쿠기 사용

        /*------------------------------------------------------------------------------------
         *	1. 통신처리를 위한 변수 설정
         *----------------------------------------------------------------------------------*/
        String[] parametersKey = {"mb_app_uuid", "mb_app_token", "mb_app_os", "mb_id", "mb_password"};
        // Keys and values are paired by index, so both arrays must keep the same order and length.
        String[] parametersValue = {Global.device_uuid, Global.deviceGCMToken, "android", Global.mUserData.user_id, Global.mUserData.user_pw};

        /*------------------------------------------------------------------------------------
         *	2. 통신 처리
         *----------------------------------------------------------------------------------*/
        WebUtilsVer2 webAutoLogin = new WebUtilsVer2(this);

        // 2-1. 요청 설명 셋팅 및 로그 출력 설정
        webAutoLogin.setReqeustCommentStr("로그인 처리").enablePrintLog();

        // 2-2. 타임아웃 설정
        webAutoLogin.setWaitTimeConnect(0);

        // 2-3. 요청주소 파라메터 전송 요청주소
        webAutoLogin.enableProtocalPOST().enableProtocalCookie().addUserAgent(Global.USER_AGENT_ADD_KEY).setReqeustUrlStr(Global.URL_AUTO_LOGIN).addParameters( parametersKey, parametersValue );

        // 2-4. 콜백 처리
        webAutoLogin.setOnCallBackReturnResult(new WebUtilsVer2.CallBackReturnResult() {
            @Override
            public void init(String[] returnParameters) { /*데이터 처리 .. (준비 전 데이터 셋팅)*/ }
            @Override
            public WebUtilsVer2.ExchangeParameter ready(String[] returnParameters, WebUtilsVer2.ExchangeParameter exchangeParameter) { /*데이터 처리 .. (Result 값 가공처리, 모델 데이터 처리)*/ return exchangeParameter; }
            @Override
            public ProgressDialog catchLoadingAlertCustomOption(ProgressDialog progressDialog) {/*데이터 처리 .. (프로그래스 다이얼로그 커스터마이징해서 보낼꺼면 여기서 처리)*/ return progressDialog; }
            @Override
            public void isRunning() { /*데이터 처리 .. (로딩 중)*/ }
            @Override
            public boolean readyComplete() { /*데이터 처리.. 통신이 성공적으로 끝났을 경우에 진행해도 괜찮을 경우*/ return true; }

            // API 결과
            @Override
            public void complete(String[] returnParameters, String resultStr) {
                Log.d("veldavik", "resultStr : " + resultStr);
                try {
                    JSONObject jsonObj = new JSONObject(resultStr);
                    // getString throws when status or msg is missing, which lands in the catch
                    // below: a toast, cleared credentials and a root reload.
                    String status = jsonObj.getString("status");
                    String msg = jsonObj.getString("msg");

                    // Status "ok" loads the root and saves the credentials with auto-login "Y".
                    // "fail" reports msg to the page and clears the credentials with "N". Any
                    // other status changes nothing. JSONObject.quote turns msg into a JavaScript
                    // string literal, for example He said "no" becomes "He said \"no\"", so the
                    // app_msg call stays well formed.
                    if ( status.equals("ok") )
                    {
                        // 자동로그인 처리
                        xmlWvWebBrowser.loadUrl(Global.URL_ROOT);
                        setPreData(Global.mUserData.user_id, Global.mUserData.user_pw, "Y");
                    }
                    else if ( status.equals( "fail" ) )
                    {
                        // 메시지를 자바스크립트 문자열로 이스케이프 처리
                        xmlWvWebBrowser.loadUrl("javascript:app_msg('error'," + JSONObject.quote(msg) + ")");
                        setPreData("", "", "N");
                    }

                } catch (Exception e) { e.printStackTrace(); Toast.makeText(WebBrowserActivity.this, "로그인에 실패하였습니다.", Toast.LENGTH_SHORT).show(); setPreData("", "", "N"); xmlWvWebBrowser.loadUrl(Global.URL_ROOT); }
            }
            // 통신 또는 JSON 작업중 오류났을때 처리
            @Override
            public void error(int code, String msg) {
                Log.d("veldavik", "error code : " + code + " , msg : " + msg);
                // Transport errors get the same handling as a parse failure: a toast, credentials
                // cleared with auto-login "N", and a root reload.
                Toast.makeText(WebBrowserActivity.this, "로그인에 실패하였습니다.", Toast.LENGTH_SHORT).show(); setPreData("", "", "N"); xmlWvWebBrowser.loadUrl(Global.URL_ROOT);
            }
        }).request();
    }


    /**
     * Stores the id, password and auto-login flag in the private "alltire" preferences and mirrors
     * the id and password into Global.mUserData, so the next actLoginCheck sends whatever was last
     * saved. commit writes synchronously on the calling thread.
     */
    private void setPreData(String mb_id, String mb_pw, String flag){
        // APP 자동로그인 체크 정보 셋팅 처리
        SharedPreferences pref	= getSharedPreferences("alltire", MODE_PRIVATE);
        SharedPreferences.Editor	edit	= pref.edit();

        edit.putString("app.first.user_id", mb_id);
        edit.putString("app.first.user_pw", mb_pw);
        edit.putString("app.local.autologin", flag);
        edit.commit();

        Global.mUserData.user_id = mb_id;
        Global.mUserData.user_pw = mb_pw;
    }





    /*------------------------------------------------------------------------------------
     *	4. 기타화면 처리
     *----------------------------------------------------------------------------------*/
    private BlankNewPopupDialog mBlankNewPopupDialog = null;




    /*------------------------------------------------------------------------------------
     *	5. 액티비티 생명주기 처리
     *----------------------------------------------------------------------------------*/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points here, so destroying an older
        // instance does not hide a newer live one.
        if ( instance == this ) { instance = null; }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("veldavik", "[onActivityResult] " + requestCode + " / " + resultCode);

        // Both web view request codes go to the chrome client along with the code itself, so it
        // can tell them apart. Other codes only reach super.
        if ( requestCode == CustomWebChromeClient.WEBVIEW_REQ_CODE )
        {
            mCustomWebChromeClient.onActivityResultProcess(requestCode, resultCode, data);

        }
        else if ( requestCode == CustomWebChromeClient.WEBVIEW_REQ_CODE_PRE_LOLLIPOP )
        {
            //(한장선택 롤리팝 미만)
            mCustomWebChromeClient.onActivityResultProcess(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume() {
        super.onResume();

        // The null check skips forwarding until a cookie helper has been created, as actLoginCheck
        // does.
        if(	WebUtilsCookieSet.getInstance()	!=	null	)
        {
            WebUtilsCookieSet.getInstance().onResume();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();

        // Mirrors onResume by pausing the same helper if one exists.
        if(	WebUtilsCookieSet.getInstance()	!=	null	)
        {
            WebUtilsCookieSet.getInstance().onPause();
        }
    }


}
