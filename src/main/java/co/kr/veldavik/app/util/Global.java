package co.kr.veldavik.app.util;

import co.kr.veldavik.app.data.UserData;

public class Global {
	public static final String DEBUG_LOG = "veldavik";	
	public static final int NOTIFY_ID = 818974223;

	/**
	 * The URLs below are built from this value once, when the class loads, so reassigning it later
	 * does not change them.
	 */
	public static String URL_ROOT = "https://portal.example";


	public static String URL_APP_UPDATE_CHECK = URL_ROOT + "/api/update_version_check.php";										// 어플리케이션 버전 체크 URL 주소 

	public static String URL_PUSH_REGISTER = URL_ROOT + "/member/app_update_token";
	public static String URL_AUTO_LOGIN = URL_ROOT + "/member/app_auto_login";											// WebView에서 자동로그인 등록 URL 주소

	public static String USER_AGENT_ADD_KEY = "alltire";											// WebView에서 UserAgent 설정시 추가할 특정 키워드 지정

	/**
	 * Stays null until something assigns it, so readers need a null check first.
	 */
	public static UserData mUserData = null;	

	public static String deviceGCMToken = "";		// 기기 PUSH 토큰
	public static String device_uuid = "";			// 기기 UUID
	public static int notificationCount = 0;  // 푸시 알림 갯수

	public static boolean IS_USE_PROCESS_SHOW_TOAST_LOG = false;			// 작업 프로세스 상태 로그를 TOAST 메세지로 출력 여부 : 디버깅 작업용
	public static boolean IS_USE_PROCESS_SHOW_CONSOLE_TOAST_LOG = false;			// 작업 프로세스 상태 로그를 LogCat과 TOAST 메세지로 출력 여부 : 디버깅 작업용
	public static boolean IS_USE_PROCESS_SHOW_CONSOLE_LOG = true;			// 일반 디버깅 LOG 처리 [Log.d()] : 디버깅 작업용

	public static boolean IS_USE_PROCESS_LOADING_ANIMATION_BAR = false;			//로딩 표시기 에니메이션 사용여부
}
