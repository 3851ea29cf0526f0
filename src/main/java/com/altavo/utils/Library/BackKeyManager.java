/*
 * Implements a press-back-twice-to-exit check. A first press shows a toast and calls ready(), and
 * a second press within intervalTime milliseconds calls ended(). create calls LibConfig.create and
 * throws RuntimeException when the config is missing or rejected. The callback must be set before
 * click, which calls it unconditionally.
 */
package com.altavo.utils.Library;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class BackKeyManager {

	private static BackKeyManager instance;
	private Context context				= null;
	private CallBackReturnResult callback		= null;

	private final String defaultMessage				= "한번 더 누르시면 앱이 종료됩니다.";
	private final long defaultIntervalTime		= 2000;

	private long intervalTime					= defaultIntervalTime;
	private String intervalMessage				= defaultMessage;
	/**
	 * Zero means no first press is pending. stop() and clear() return to this state.
	 */
	private long lastClickTime					= 0;

	private boolean toastEnabled				= true;

	public interface CallBackReturnResult {
		void ready();
		void ended();
	}

	public BackKeyManager(Context context) {
		super();
		this.context = context;
	}

	public static BackKeyManager getInstance() {
		return instance;
	}

	public static void create(Context context) {
		LibConfig.create(context);
		if (LibConfig.getIntance() == null){
			Log.e("[BackKeyManager]", LibConfig.ERROR_MESSAGE);
			throw new RuntimeException(LibConfig.ERROR_MESSAGE);
		} else if (LibConfig.getIntance().isReject()) {
			Log.e("[BackKeyManager]", LibConfig.ERROR_MESSAGE);
			throw new RuntimeException(LibConfig.ERROR_MESSAGE);
		} else {
			if (instance == null) {
				instance = new BackKeyManager(context);
			}
		}
	}

	public static void remove() {
		if (instance != null) {
			instance.clear();
			// 다음 create() 가 새 context 로 만들도록 버린다.
			instance = null;
		}
	}

	/**
	 * Restores the interval, pending press and toast setting, but keeps the message and the
	 * callback.
	 */
	public void clear() {
		this.intervalTime		= defaultIntervalTime;
		this.lastClickTime		= 0;
		this.toastEnabled		= true;
	}

	// ----------------------------------------------------------
	// METHOD
	// ----------------------------------------------------------
	public BackKeyManager setOnCallBackReturnResult(CallBackReturnResult callback) {
		this.callback = callback;
		return this;
	}

	public BackKeyManager setFinishIntervalTime(long milliSecond) {
		this.intervalTime = milliSecond;
		return this;
	}

	/**
	 * A null message also turns the toast off.
	 */
	public BackKeyManager setFinishIntervalMsg(String message) {
		if (message == null) {
			toastEnabled = false;
		}
		this.intervalMessage = message;
		return this;
	}

	public BackKeyManager setDisableToastMessage() {
		this.toastEnabled = false;
		return this;
	}

	/**
	 * With intervalTime 2000, a press at t and another at t+1500 gives an elapsed time of 1500,
	 * within the window, so ended() runs. A second press at t+2500 counts as a new first press. An
	 * interval of 0 ends on the first press. A negative elapsed time, as after a clock change, is
	 * treated as a first press.
	 */
	public void click() {
		long currentTime = System.currentTimeMillis();
		long elapsedTime = currentTime - lastClickTime;

		if (this.intervalTime == 0) {
			callback.ended();
		} else if (0 <= elapsedTime && this.intervalTime >= elapsedTime) {
			callback.ended();
		} else {
			lastClickTime = currentTime;

			try {
				if (toastEnabled) {
					// Toast 는 길이로 SHORT(약 2초)/LONG 값만 받는다.
					Toast.makeText(context, intervalMessage, this.intervalTime > defaultIntervalTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
				}
			} catch(Exception e) {
				Log.e("[BackKeyManager]", "error : can not toast(draw ui) ");
			}

			callback.ready();
		}
	}

	public void stop() {
		lastClickTime = 0;
	}

}
