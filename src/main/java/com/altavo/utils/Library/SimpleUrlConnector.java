/*
 * Runs one HTTP request off the UI thread and reports the outcome through a caller-supplied
 * callback. A caller chains the setOption methods, sets the callback and calls open(). open()
 * checks LibConfig, refuses overlapping runs through the running flag and executes the task,
 * optionally blocking on get(). onPreExecute may show a ProgressDialog and calls ready().
 * doInBackground either runs the callback's own background step or sends a GET or POST, with or
 * without cookies, through WebUtils. onPostExecute closes the dialog, sends 200 contents to
 * complete() and everything else to error(). The callback must be set before open(), since every
 * phase calls it directly.
 */
package com.altavo.utils.Library;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.net.HttpURLConnection;

/**
 * Runs with String params, String progress values and an Object[] result whose slots are read
 * through the WebUtils.RESULT_TYPE indexes.
 */
public class SimpleUrlConnector extends AsyncTask<String, String, Object[]>{
	// Constructor
	public SimpleUrlConnector(Context _context) {
		final String logTag = "[SimpleUrlConnector]";
		// clear() sets context to null, so the context must be assigned after it.
		this.clear();
		this.context = _context;
		if (this.printLog) { Log.d(logTag, "[new SimpleUrlConnector]"); }
		// 필수로 체크 해야할 항목들 
		LibConfig.create(_context);
	}
	
	// Callback
	public interface CallBackReturnResult {
		/**
		 * Called on the worker thread in place of the built-in request when catchDoInBackground is
		 * set. Its array reaches onPostExecute unchanged, so it needs an Integer 200 code and
		 * String contents at the RESULT_TYPE slots to be reported as complete.
		 */
		Object[] doInBackground(String... param);
		/**
		 * Receives the newly built dialog and returns the one to use; returning null means no
		 * dialog is shown or dismissed.
		 */
		ProgressDialog catchLoadingAlertCustomOption(ProgressDialog _progressDialog);
		void ready();
		void complete(String _result);
		/**
		 * Codes raised in this class: 901 execute().get() failed, 902 ready() threw, 903 the
		 * request threw, 904 non-200 or unreadable result, 905 already running. The outer catch of
		 * onPostExecute may pass the result's own code instead.
		 */
		void error(int _register, String _errorMessage);
	}
	
	// CustomAsyncTask option and contents variable
	private CallBackReturnResult callBack = null;
	private ProgressDialog progressDialog = null;
	private Context context = null;
	private boolean printLog = false;
	/**
	 * Set by open() and cleared only by the delayed handler after onPostExecute or by open(true).
	 */
	private boolean running = false;
	private boolean delayAlert = false;
	private boolean customView = false;
	private boolean backKeyCancel = false;
	private boolean post = false;
	private boolean cookie = false;
	private boolean catchDoInBackground = false;
	private boolean exitWaitSynchronization = false;
	private String loadingAlertCommentTxt = "";
	private String[] paramKeys = null;
	private String[] paramValues = null;
	private String contentUrl = "";
	/**
	 * Milliseconds after onPostExecute before running clears; inside this window open(false)
	 * reports 905.
	 */
	private int finishWaitTime = 800;
	
	// Opttion Method
	public SimpleUrlConnector setOptionEnablePrintLog() {
		this.printLog = true;
		return this;
	}
	public SimpleUrlConnector setOptionEnableDelayAlert() {
		this.delayAlert = true;
		return this;
	}
	public SimpleUrlConnector setOptionLoadingAlertCommentTxt(String _message) {
		this.loadingAlertCommentTxt = _message;
		return this;
	}
	/**
	 * Only applied on the non-custom dialog path; a custom dialog gets its cancel behaviour from
	 * the callback.
	 */
	public SimpleUrlConnector setOptionEnableDelayAlertBackKeyCancel() {
		this.backKeyCancel = true;
		return this;
	}
	/**
	 * Implies delayAlert, so the custom dialog path needs no separate call.
	 */
	public SimpleUrlConnector setOptionEnableDelayAlertCustomView() {
		this.delayAlert = true;
		this.customView = true;
		return this;
	}
	public SimpleUrlConnector setOptionEnableProtocalPost() {
		this.post = true;
		return this;
	}
	public SimpleUrlConnector setOptionEnableProtocalCookie() {
		this.cookie = true;
		return this;
	}
	public SimpleUrlConnector setOptionEnableCatchDoInBackground() {
		this.catchDoInBackground = true;
		return this;
	}
	/**
	 * Keys and values go to the request as two parallel arrays matched by index; both stay null
	 * when these setters are not called.
	 */
	public SimpleUrlConnector setOptionContentParameterKeyTxtList(String... _params) {
		this.paramKeys = new String[_params.length];
		this.paramKeys = _params;
		return this;
	}
	public SimpleUrlConnector setOptionContentParameterValueTxtList(String... _params) {
		this.paramValues = new String[_params.length];
		this.paramValues = _params;
		return this;
	}
	public SimpleUrlConnector setOptionContentUrlTxt(String _url) {
		this.contentUrl = _url;
		return this;
	}
	public SimpleUrlConnector setOptionFinishWaitTime(int _finishWaitTime) {
		this.finishWaitTime = _finishWaitTime;
		return this;
	}
	public SimpleUrlConnector setOptionEnableExitWaitSynchronization() {
		this.exitWaitSynchronization = true;
		return this;
	}
	public SimpleUrlConnector setOnCallBackReturnResult(CallBackReturnResult _callBack) {
		this.callBack = _callBack;
		return this;
	}
	
	/**
	 * Resets every option to its default but leaves callBack and progressDialog untouched.
	 */
	private void clear() {
		final String logTag = "[SimpleUrlConnector]";
		if (this.printLog) { Log.d(logTag, "[clear]"); }
		this.context = null;
		this.printLog = false;
		this.running = false;
		this.delayAlert = false;
		this.customView = false;
		this.backKeyCancel = false;
		this.post = false;
		this.cookie = false;
		this.catchDoInBackground = false;
		this.loadingAlertCommentTxt = "";
		this.paramKeys = null;
		this.paramValues = null;
		this.contentUrl = "";
		this.finishWaitTime = 800;
		this.exitWaitSynchronization = false;
	}
	
	// Method
	@Override
	protected Object[] doInBackground(String... params) {
		final String logTag = "[SimpleUrlConnector]";
		Object[] results = null;
		// The callback's result is returned as is, and exceptions it throws are not caught here.
		if (this.catchDoInBackground) {
			if (this.printLog) { Log.d(logTag, "[CustomAsyncTask][doInBackground][catch]"); }
			results = this.callBack.doInBackground(params);
		} else {
			if (this.printLog) { Log.d(logTag, "[CustomAsyncTask][doInBackground]"); }
			try {
				WebUtils.REQUEST_TYPE requestType;
				if (this.post) { 
					if (this.printLog) { Log.d(logTag, "[REQUEST_TYPE] POST"); } 
					requestType = WebUtils.REQUEST_TYPE.POST; 
				} else { 
					if (this.printLog) { Log.d(logTag, "[REQUEST_TYPE] GET"); }
					requestType = WebUtils.REQUEST_TYPE.GET; 
				}
				WebUtils.REQUEST_COOKIE requestCookie = WebUtils.REQUEST_COOKIE.DISABLE;
				if (this.cookie) { 
					if (this.printLog) { Log.d(logTag, "[REQUEST_COOKIE] ENABLE"); }
					requestCookie = WebUtils.REQUEST_COOKIE.ENABLE; 
				} else { 
					if (this.printLog) { Log.d(logTag, "[REQUEST_COOKIE] DISENABLE"); }
				}
				
				// Response (no multipart keys and values)
				results = WebUtils.requestProcessLogin("", this.contentUrl, this.paramKeys, this.paramValues, requestType, requestCookie, null, null);
				
			} catch (Exception e) {
				e.printStackTrace();
				if (this.printLog) { Log.d(logTag, "[doInBackground][Exception] " + e.toString()); }
				// This runs on the worker thread, not the UI thread, because doInBackground does.
				this.callBack.error(903, "doInBackground fail process, check !!");
				// A null result then fails the slot read in onPostExecute's else branch and
				// reports 904 as well, so the callback sees 903 followed by 904.
				results = null;
			}
		}
		return results;
	}
	public boolean isRunning() {
		return this.running;
	}
	@Override
	protected void onPostExecute(Object[] result) {
		super.onPostExecute(result);
		final String logTag = "[SimpleUrlConnector]";
		if (this.printLog) { Log.d(logTag, "[CustomAsyncTask][onPostExecute] init.. "); }
		
		try {
			// Hide app loading
			if (this.delayAlert) {
				if (progressDialog != null) {
					if (this.printLog) { Log.d(logTag, "[progressDialog] dismiss"); }
					progressDialog.dismiss();
				}
			} 
			
			// A code slot holding 200 sends the contents to complete(), while 404 or 500 goes to
			// error(904, contents). A code slot holding a non-Integer throws ClassCastException
			// into the outer catch.
			if (result != null && (Integer)result[WebUtils.RESULT_TYPE.CODE.GET()] == HttpURLConnection.HTTP_OK) {
				if (this.printLog) { Log.d(logTag, "[CustomAsyncTask][onPostExecute] return : " + (String)result[WebUtils.RESULT_TYPE.CONTENTS.GET()]); }
				this.callBack.complete((String)result[WebUtils.RESULT_TYPE.CONTENTS.GET()]);
			} else {
				try {
					// The contents become the message; if the slot read or the cast fails, the
					// fixed message below is used instead.
					this.callBack.error(904, (String)result[WebUtils.RESULT_TYPE.CONTENTS.GET()]); 
				} catch (Exception e) {
					this.callBack.error(904, "onPostExecute return complete null"); 
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			if (this.printLog) { Log.d(logTag, "[onPostExecute][error]"); }
			// A null result or a code slot without an Integer gets the same 904 as above.
			if (result != null && result[WebUtils.RESULT_TYPE.CODE.GET()] instanceof Integer) {
				this.callBack.error((Integer)result[WebUtils.RESULT_TYPE.CODE.GET()], (String)result[WebUtils.RESULT_TYPE.MESSAGE.GET()]);
			} else {
				this.callBack.error(904, "onPostExecute return complete null");
			}
			// Returning here still runs the finally block, so running is also cleared on this
			// path.
			return;
		}  finally {
			// 완료후 Holding Timer 설정
			new Handler() { @Override public void handleMessage(Message msg) { super.handleMessage(msg);
				if (printLog) { Log.d(logTag, "[handleMessage][complete]"); }
				running = false;
			}}.sendEmptyMessageDelayed(0, this.finishWaitTime);
			// Finish
			if (this.delayAlert) { if (progressDialog != null && progressDialog.isShowing()) { if (this.printLog) { Log.d(logTag, "[progressDialog] dismiss"); } progressDialog.dismiss();
			} }
		}
		
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		final String logTag = "[SimpleUrlConnector]";
		if (this.printLog) { Log.d(logTag, "[CustomAsyncTask][onPreExecute]"); }
		
		// Background alert
		if (this.delayAlert) {
			
			progressDialog = new ProgressDialog(context);
			if (this.customView) {
				// 이후 작업에 progressDialog View 의 참조를 원할 경우 아래의 callback 을 사용하면 됨 ex) progressDialog.setContentView(R.layout.progress_view);
				if (this.printLog) { Log.d(logTag, "[setOptionEnableDelayAlertCustomView]"); }
				// The custom path skips setCancelable and the message; the callback configures the
				// dialog it returns.
				progressDialog = this.callBack.catchLoadingAlertCustomOption(progressDialog);
			
			} else {
				if (this.printLog) { Log.d(logTag, "[setOptionEnableDelayAlert]"); }
				progressDialog.setCancelable(this.backKeyCancel);
				// A null or empty text leaves the dialog without a message.
				if (this.loadingAlertCommentTxt == null || this.loadingAlertCommentTxt.length() == 0) { } else {
					progressDialog.setMessage(this.loadingAlertCommentTxt);
				}
			}
			if (progressDialog != null) {
				if (this.printLog) { Log.d(logTag, "[progressDialog] show"); }
				progressDialog.show();
			}
		}
		
		try {
			if (printLog) { Log.d(logTag, "[CustomAsyncTask][ready]"); }
			this.callBack.ready();
		} catch (Exception e) {
			if (printLog) { Log.d(logTag, "[CustomAsyncTask][ready][Exception] "+e.toString()); }
			// Only the dialog is closed; the task still goes on to doInBackground after this
			// error.
			this.callBack.error(902, "onPreExecute fail ready : " + e.toString());
			if (progressDialog != null) { progressDialog.dismiss(); }
		}
	}
	
	// Define method
	/** Open CustomAsyncTask thread
	 * 
	 * @param _resetRunning : boolean
	 * 
	 * @return void
	 */
	public void open(boolean _resetRunning) {
		final String logTag = "[SimpleUrlConnector]";

		// Checked before the running guard, so a rejected configuration throws instead of reaching
		// any callback.
		if (LibConfig.getIntance() == null || LibConfig.getIntance().isReject()) {
			Log.e(logTag, LibConfig.ERROR_MESSAGE);
			throw new RuntimeException(LibConfig.ERROR_MESSAGE);
		}
		
		if (this.printLog) { Log.d(logTag, "[open]"); }
		// Passing true bypasses the guard, for example during the finishWaitTime window.
		if (_resetRunning) { this.running = false; }
		
		// An AsyncTask instance can execute only once, so each new request needs its own
		// SimpleUrlConnector.
		if (this.running) {
			this.callBack.error(905, "... current running");
		} else {
			this.running = true;

			// start Async Task
			if (this.exitWaitSynchronization) {
				try {
					if (this.printLog) { Log.d(logTag, "SimpleUrlConnector Enable Exit Wait Synchronization ... excute"); }
					// get() blocks the calling thread until doInBackground returns; interruption
					// or a failure in the background step reports 901.
					this.execute().get();
				} catch (Exception e) {
					this.callBack.error(901, "this.execute().get()");
				}
			} else {
				if (this.printLog) { Log.d(logTag, "SimpleUrlConnector ... excute"); }
				this.execute();
			}
		}
	}
}
