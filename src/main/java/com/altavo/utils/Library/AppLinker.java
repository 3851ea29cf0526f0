/*
 * Turns incoming intents into callback actions: badge updates, clearing notifications, and opening
 * a main or sub page in a viewer or a browser. A push intent carries a JSON string in its "data"
 * extra, and a VIEW link carries its query parameters, which become string fields of the same JSON
 * shape. With no instance yet, isExcuteActivity stores the payload in LocalMemory under a
 * millisecond timestamp, and a later excute() takes the oldest stored timestamp and replays it
 * through processIntent and processData. With an instance running, the intent is processed at
 * once. The callback must be set before any payload is processed, and setWebMainUrl must be called
 * before any link can pass isAllowedLink.
 */
package com.altavo.utils.Library;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

public class AppLinker {

	/**
	 * Shared instance; isExcuteActivity checks it for null to choose between storing the payload
	 * for later and processing it immediately.
	 */
	private static AppLinker instance = null;
	private Context context = null;
	private CallBackReturnResult callback = null;

	/**
	 * Milliseconds the sub-page task waits before it shows the progress dialog. The dialog then
	 * stays for a further fixed 1000 ms, so with the default a sub page opens about 3000 ms after
	 * processing.
	 */
	private int delayTime			= 2000;
	/**
	 * Set by setWebMainUrl. It is prefixed to links without a scheme in appendParams, and its
	 * authority is the only one isAllowedLink accepts.
	 */
	private String webMainPrefix	= "";
	private String subPageDelayMessage	= "불러오는 중...";

	/**
	 * mainUrl is returned by chkWebMainUrl while startPageFlag is set. subUrl is read by the
	 * delayed task only when it finishes, and an empty subUrl makes that task open nothing.
	 */
	private String mainUrl			= "";
	private String subUrl			= "";

	// 앱실행 타입
	private boolean pushFlag		= false;
	private boolean weblinkFlag		= false;
	/**
	 * startPageFlag is what chkWebMainUrl checks. processData clears it again when the start link
	 * is rejected.
	 */
	private boolean startPageFlag	= false;
	private boolean subPageFlag		= false;

	/**
	 * Parsed from the payload's "mode" field: "browser" gives browser and any other present value
	 * gives view. A missing field leaves the mode null, which takes the viewer branch everywhere.
	 */
	public enum MODE_TYPE {
		view,
		browser
	}

	/**
	 * BLANK_BLOWSER is chosen when the payload's target equals "_blank", and CURRENT_BLOWSER for
	 * any other target.
	 */
	public enum SUBPAGE_TYPE {
		BLANK_BLOWSER,
		CURRENT_BLOWSER
	}

	public interface CallBackReturnResult {
		void updateBadgeCount(int nCount);
		void clearNotification(String strUniqueKey);
		void openMainPageViewer(String strWebMainUrl);
		void openSubPageViewer(SUBPAGE_TYPE type, String strWebSubUrl);
		void openMainPageBrowser(String strWebMainUrl);
		void openSubPageBrowser(SUBPAGE_TYPE type, String strWebSubUrl);

		void error(String strErrorMsg);
	}

	// ----------------------------------------------------------
	// INTERNAL METHOD
	// ----------------------------------------------------------
	private void resetFlags() {
		Log.d("[AppLinker]", "clearInit...");
		this.pushFlag = false;
		this.weblinkFlag = false;
		this.startPageFlag = false;
		this.subPageFlag = false;
	}

	private String appendParams(String strUrl, String strParams) {
		if (!strUrl.contains("http://") && !strUrl.contains("https://")) {
			strUrl = webMainPrefix+strUrl;
		}

		if (!strUrl.contains("?")) {
			strUrl = strUrl+"?";
		}

		String strParameter = "";
		try {
			JSONArray jsonArray 	= new JSONArray(strParams);
			for (int i=0; i<jsonArray.length(); i++) {
				JSONObject jsonObj	= jsonArray.getJSONObject(i);
				strParameter = strParameter+"&"+Uri.encode(jsonObj.getString("k"))+"="+Uri.encode(jsonObj.getString("v"));
			}
		} catch (Exception e) {
			Log.d("[AppLinker]", "error parseParameter ... ");
		}

		return strUrl+strParameter;
	}

	// 링크는 setWebMainUrl 로 정한 사이트(같은 호스트, http/https)일 때만 연다
	private boolean isAllowedLink(String strUrl) {
		Uri uri = Uri.parse(strUrl);
		String strMainAuthority = Uri.parse(webMainPrefix).getAuthority();
		return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
				&& strMainAuthority != null && strMainAuthority.equalsIgnoreCase(uri.getAuthority());
	}

	/**
	 * Notification clearing and the badge update run before any page is opened, and mode and
	 * params are read before the action branch that uses them. A JSONException from parsing the
	 * input goes to processIntent, which only logs it.
	 */
	private void processData(String strInputData) throws JSONException {
		JSONObject json;

		Log.d("[AppLinker]", "processData... "+ strInputData);
		json 					= new JSONObject(strInputData);
		String control			= "";
		MODE_TYPE mode			= null;
		String params 			= "";

		// isNull is true for a missing key and for JSON null alike, so absent fields keep their
		// defaults here and below.
		if (!json.isNull("control")) {
			control = json.getString("control");
		}

		if (control.equals("push")) {
			pushFlag = true;
		} else if (control.equals("weblink")) {
			weblinkFlag = true;
		}

		String action = "";
		if (!json.isNull("action")) {
			action = json.getString("action");
		}

		if (!json.isNull("NOTIFY_ID")) {
			String strNotifyID = json.getString("NOTIFY_ID");
			Log.d("[AppLinker]", "_NOTIFY_ID : " + strNotifyID);
			callback.clearNotification(strNotifyID);
		}

		// Read with getString, so a badge of 3 and a badge of "3" both parse. A non-numeric value
		// reports through callback.error, and processing continues.
		if (!json.isNull("badge_count")) {
			String strBadgeCount = json.getString("badge_count");
			try {
				int nBadgeCount = Integer.parseInt(strBadgeCount);
				Log.d("[AppLinker]", "_badge_count : " + nBadgeCount);
				callback.updateBadgeCount(nBadgeCount);
			} catch(Exception e) {
				callback.error("number conversion error");
			}
		}

		if (!json.isNull("mode")) {
			String strMode = json.getString("mode");
			Log.d("[AppLinker]", "_mode : " +strMode);
			if (strMode.equals("browser")) {
				mode = MODE_TYPE.browser;
			} else {
				mode = MODE_TYPE.view;
			}
		}

		if (!json.isNull("params")) {
			params = json.getString("params");
			Log.d("[AppLinker]", "_params : " +params);
		}

		if (action.equals("startpage")) {
			Log.d("[AppLinker]", "_startpage");
			startPageFlag = true;
			if (!json.isNull("linkurl")) {
				String strLinkUrl = json.getString("linkurl");
				if (strLinkUrl.length() == 0) {
					Log.d("[AppLinker]", "_linkurl : zero");
				} else {
					if (!strLinkUrl.contains("http://") && !strLinkUrl.contains("https://")) {
						strLinkUrl = "http://"+ strLinkUrl;
					}

					if (!strLinkUrl.contains("?")) {
						strLinkUrl = strLinkUrl+"?";
					}

					Log.d("[AppLinker]", "_linkurl : " + strLinkUrl);

					mainUrl = appendParams(strLinkUrl, params);
					Log.d("[AppLinker]", "strWebMainUrl : "+ mainUrl);

					if (!isAllowedLink(mainUrl)) {
						Log.d("[AppLinker]", "strWebMainUrl : not allowed");
						startPageFlag = false;
					} else if (mode == MODE_TYPE.browser) {
						callback.openMainPageBrowser(mainUrl);
					} else {
						callback.openMainPageViewer(mainUrl);
					}
				}
			}

		} else if (action.equals("subpage")) {
			Log.d("[AppLinker]", "_subpage");
			subPageFlag = true;
			if (!json.isNull("linkurl")) {
				String strLinkUrl = json.getString("linkurl");
				if (strLinkUrl.length() == 0) {
					Log.d("[AppLinker]", "_linkurl : zero");
				} else {
					if (!strLinkUrl.contains("http://") && !strLinkUrl.contains("https://")) {
						strLinkUrl = "http://"+ strLinkUrl;
					}

					if (!strLinkUrl.contains("?")) {
						strLinkUrl = strLinkUrl+"?";
					}

					Log.d("[AppLinker]", "_linkurl : " + strLinkUrl);

					subUrl = appendParams(strLinkUrl, params);
					Log.d("[AppLinker]", "strWebSubUrl : "+subUrl);
					if (!isAllowedLink(subUrl)) {
						Log.d("[AppLinker]", "strWebSubUrl : not allowed");
						subUrl = "";
					}
				}
			}

			if (!json.isNull("target")) {
				String strTarget = json.getString("target");
				Log.d("[AppLinker]", "_target : "+strTarget);

				onLoadUrlSecondPage(mode, strTarget);
			}
		}
	}

	/**
	 * The AsyncTask builds the dialog on the main thread with the stored context, sleeps delayTime
	 * in the background, and publishes "1" to show the dialog. After another 1000 ms,
	 * onPostExecute dismisses the dialog and opens subUrl. subUrl is read at that moment, so a
	 * payload processed during the wait decides which URL opens.
	 */
	private void onLoadUrlSecondPage(final MODE_TYPE mode, final String target) {
		new AsyncTask<String, String, String>() {
			private ProgressDialog progressDialog = null;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				Log.d("[AppLinker]", "onLoadUrlSecondPageDelay _ ready...");

				progressDialog = new ProgressDialog(context);
				progressDialog.setCancelable(false);
				progressDialog.setMessage(subPageDelayMessage);
			};

			@Override
			protected String doInBackground(String... sUrl) {
				Log.d("[AppLinker]", "onLoadUrlSecondPageDelay _ running...delay : "+delayTime);

				SystemClock.sleep(delayTime);
				publishProgress("1");
				SystemClock.sleep(1000);
				return null;
			}

			protected void onProgressUpdate(String... progress) {
				super.onProgressUpdate(progress);
				// The dialog appears only after the first sleep, so it is visible for the fixed
				// last second only.
				if (progress[0].equals("1")){
					progressDialog.show();
				}
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				Log.d("[AppLinker]", "onLoadUrlSecondPageDelay _ finish...");
				progressDialog.dismiss();

				if (subUrl.length() == 0) {
					Log.d("[AppLinker]", "onLoadUrlSecondPageDelay _ strWebSubUrl zero");
				} else {
					// Only target "_blank" selects BLANK_BLOWSER, and mode picks the browser or
					// viewer callback. A null target cannot occur from processData, but the check
					// keeps this branch total.
					if (target != null && target.equals("_blank")) {
						if (mode == MODE_TYPE.browser) {
							callback.openSubPageBrowser(SUBPAGE_TYPE.BLANK_BLOWSER, subUrl);
						} else {
							callback.openSubPageViewer(SUBPAGE_TYPE.BLANK_BLOWSER, subUrl);
						}
					} else {
						if (mode == MODE_TYPE.browser) {
							callback.openSubPageBrowser(SUBPAGE_TYPE.CURRENT_BLOWSER, subUrl);
						} else {
							callback.openSubPageViewer(SUBPAGE_TYPE.CURRENT_BLOWSER, subUrl);
						}
					}
				}
			}
		}.execute();
	}


	// ----------------------------------------------------------
	// CONSTRUCTOR(default)
	// ----------------------------------------------------------
	public AppLinker(Context context) {
		// Makes sure LocalMemory exists, because stored payloads are read from it in
		// processIntent.
		super();
		Log.d("[AppLinker]", "AppLinker...");

		this.context = context;
		if (LocalMemory.getInstance() == null) {
			LocalMemory.create(this.context);
		}
	}

	/**
	 * Returns true only when the payload was stored for later, that is, when no instance exists.
	 * It returns false for a null intent and when the intent goes straight to the running
	 * instance. The store uses three keys: "appLinker.make" is "Y" once started, "appLinker.queue"
	 * holds timestamps such as "t1,t2,", and "appLinker.data" holds {"t1":{"data":{...}}}.
	 */
	public static boolean isExcuteActivity(Context context, Intent newIntent) {
		boolean bIntentControl = false;

		if (newIntent != null) {
			if (instance == null) {
				JSONObject jsonObj = new JSONObject();
				try {
					// A parse failure is only logged, and the empty or partly filled jsonObj is
					// still stored below.
					if (Intent.ACTION_VIEW.equals(newIntent.getAction())) {
						Log.d("[AppLinker]", "> catch.... weblink");
						Uri uri 		= newIntent.getData();
						Set<String> key = uri.getQueryParameterNames();
						for (String name : key) {
							jsonObj.put(name, uri.getQueryParameter(name));
						}
					} else {
						Log.d("[AppLinker]", "> catch.... push");
						String strInputData = newIntent.getStringExtra("data");
						jsonObj	= new JSONObject(strInputData);
					}
				} catch (Exception e) {
					Log.d("[AppLinker]", "error parse getIntent..");
				}

				Log.d("[AppLinker]", ".................. not running Activity!!");

				String strTime			= String.valueOf(System.currentTimeMillis());
				if (LocalMemory.getInstance() == null) {
					LocalMemory.create(context);
				}

				String strQueueKey		= "appLinker.queue";
				String strKey			= "appLinker.make";
				String strDataKey		= "appLinker.data";
				JSONObject appLinker 	= null;
				// Appends to an existing store. Otherwise a new one is started, which overwrites
				// any previous queue and data with this single entry.
				if (!LocalMemory.getInstance().sync().isEmpty(strKey) && LocalMemory.getInstance().sync().call(strKey).equals("Y")) {
					String appLinkerData = LocalMemory.getInstance().sync().call(strDataKey);
					try {
						appLinker 		= new JSONObject(appLinkerData);
					} catch (Exception e) {
						Log.d("[AppLinker]", "error : json obj data ");
					}

					String strQueue = LocalMemory.getInstance().sync().call(strQueueKey);
					LocalMemory.getInstance().sync().save(strQueueKey, strQueue+strTime+",");

					bIntentControl = true;
				} else {
					LocalMemory.getInstance().sync().save(strKey, "Y");
					LocalMemory.getInstance().sync().save(strQueueKey, strTime+",");
					appLinker = new JSONObject();

					bIntentControl = true;
				}

				// If adding the row fails, the timestamp is taken back out of the queue, so the
				// queue lists only keys that the data holds.
				try {
					JSONObject rowJson = new JSONObject();
					rowJson.put("data", jsonObj);
					appLinker.put(strTime, rowJson);

				} catch (Exception e) {
					Log.d("[AppLinker]", "error : json row data ");

					String strQueue = LocalMemory.getInstance().sync().call(strQueueKey);
					LocalMemory.getInstance().sync().save(strQueueKey, strQueue.replace(strTime+",", ""));
				}

				LocalMemory.getInstance().sync().save(strDataKey, appLinker.toString());

			} else {
				Log.d("[AppLinker]", ".................. running Activity!!");
				instance.processIntent(newIntent);
			}
		} else {
			Log.d("[AppLinker]", "no data...");
		}

		return bIntentControl;
	}

	/**
	 * A null intent means "replay the oldest stored payload". Any other intent is processed
	 * directly. Flags are reset first, so they describe only this payload.
	 */
	private void processIntent(Intent newIntent) {

		Log.d("[AppLinker]", "process...");
		resetFlags();
		if (newIntent == null) {
			Log.d("[AppLinker]", "not running Activity data");
			JSONObject appLinker	= null;

			String strQueueKey		= "appLinker.queue";
			String strKey			= "appLinker.make";
			String strDataKey		= "appLinker.data";
			String strUniqueKey		= "";
			if (!LocalMemory.getInstance().sync().isEmpty(strKey) && LocalMemory.getInstance().sync().call(strKey).equals("Y")) {
				String appLinkerData = LocalMemory.getInstance().sync().call(strDataKey);
				try {
					appLinker = new JSONObject(appLinkerData);
				} catch (Exception e) {
					Log.d("[AppLinker]", "error : json obj data ");
				}

				try {
					String strQueue = LocalMemory.getInstance().sync().call(strQueueKey);
					// Takes the first entry in order of arrival. For example, "t1,t2," splits to
					// ["t1","t2"], t1 is used, and "t2," is saved back.
					String[] strQueues = strQueue.split(",");
					strUniqueKey	= strQueues[0];
					LocalMemory.getInstance().sync().save(strQueueKey, strQueue.replace(strUniqueKey+",", ""));
				} catch (Exception e) {
					Log.d("[AppLinker]", "error : null uniqueKey ");
				}
			}

			if (appLinker != null) {
				// ----------------------------------------------------------
				// 메시지 처리 부분
				// ----------------------------------------------------------
				JSONObject _obj, _dataObj;

				Log.d("[AppLinker]", "init uniqueKey : "+ strUniqueKey);
				Log.d("[AppLinker]", "init json : "+ appLinker.toString());

				try {
					// A missing key or a malformed row is only logged. The finally block drops the
					// row from the in-memory object in every case.
					_obj 			= appLinker.getJSONObject(strUniqueKey);
					Log.d("[AppLinker]", "_ obj : "+ _obj.toString());
					_dataObj		= _obj.getJSONObject("data");
					Log.d("[AppLinker]", "_ dataObj : "+ _dataObj.toString());
					processData(_dataObj.toString());

				} catch (Exception e) {
					Log.d("[AppLinker]", "error : json row data ");

				} finally {
					appLinker.remove(strUniqueKey);
					Log.d("[AppLinker]", "finally json : "+ appLinker.toString());
				}
			}
		} else {
			Log.d("[AppLinker]", "running Activity data");
			String strInputData	= "";
			try {
				// Link intents carry their fields as query parameters, which are rebuilt into the
				// same JSON form that push intents carry in "data".
				if (Intent.ACTION_VIEW.equals(newIntent.getAction())) {
					// 링크로 들어온 경우 데이터는 extra 가 아닌 링크의 파라미터에 있다
					JSONObject jsonObj = new JSONObject();
					Uri uri = newIntent.getData();
					for (String name : uri.getQueryParameterNames()) {
						jsonObj.put(name, uri.getQueryParameter(name));
					}
					strInputData = jsonObj.toString();
				} else {
					strInputData = newIntent.getStringExtra("data");
				}
				Log.d("[AppLinker]", "json row data : "+strInputData);
				processData(strInputData);

			} catch (Exception e) {
				Log.d("[AppLinker]", "error : json row data");
			}
		}
	}

	// ----------------------------------------------------------
	// GETTER / SETTER
	// ----------------------------------------------------------
	public static AppLinker getInstance() {
		// Null until create succeeds and after remove.
		return instance;
	}

	public static void create(Context context) {
		Log.d("[AppLinker]", "___create");

		// Unlike the other managers, this neither calls LibConfig.create nor throws: on a missing
		// or rejected config it only logs, and the instance stays null.
		if (LibConfig.getIntance() == null || LibConfig.getIntance().isReject()) {
			Log.e("[AppLinker]", LibConfig.ERROR_MESSAGE);
		} else {
			if (instance == null) {
				instance = new AppLinker(context);
			}
		}

	}

	public static void remove() {
		Log.d("[AppLinker]", "___remove");

		if (instance != null) {
			instance.clear();
		}
		instance = null;
	}
	/**
	 * Removing "appLinker.make" makes the next isExcuteActivity start a new store. The callback
	 * and webMainPrefix are kept.
	 */
	public void clear() {
		Log.d("[AppLinker]", "clear...");

		LocalMemory.getInstance().sync().clearKey("appLinker.make");
		delayTime = 2000;
		subPageDelayMessage = "불러오는 중...";
		mainUrl = "";
		subUrl = "";

		resetFlags();
	}

	// ----------------------------------------------------------
	// FUNCITON
	// ----------------------------------------------------------
	public void excute() {
		Log.d("[AppLinker]", "excute...");

		processIntent(null);
	}

	public String chkWebMainUrl(String url) {
		if (startPageFlag) {
			Log.d("[AppLinker]", "chkWebMainUrl | url : "+url+" , change url : "+mainUrl);
			url = mainUrl;
		} else {
			Log.d("[AppLinker]", "chkWebMainUrl | not change url : "+url);
		}
		return url;
	}

	// ----------------------------------------------------------
	// METHOD
	// ----------------------------------------------------------
	public AppLinker setOnCallBackReturnResult(CallBackReturnResult callback) {
		this.callback	= callback;
		return this;
	}

	public AppLinker setChangeSubPageDelayMessage(String message) {
		this.subPageDelayMessage = message;
		return this;
	}

	public AppLinker setChangeSubPageDelayTime(int milliSecond) {
		this.delayTime = milliSecond;
		return this;
	}

	public AppLinker setWebMainUrl(String url) {
		this.webMainPrefix = url;
		return this;
	}

}
