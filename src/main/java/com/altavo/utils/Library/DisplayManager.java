/*
 * Measures an activity's default display and stores its width and height in pixels, plus its
 * diagonal in inches, in public static fields that other code reads after Option has run.
 * LibConfig is created and checked first, and a missing or rejected config throws. The fields stay
 * 0 if measuring throws, because the error is only printed. DEBUG mode adds the measured values to
 * the summary log.
 */
package com.altavo.utils.Library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class DisplayManager {
	// ----------------------------------------------------------
    // VARIABLE
    // ----------------------------------------------------------
	private static String version	= "1.0.4";

	/**
	 * Static and shared by the whole process. The last Option call wins.
	 */
	public static float WIDTH		= 0;	// 해상도 가로
	public static float HEIGHT		= 0;	// 해상도 세로
	public static float INCHES		= 0;	// 인치 화면크기

	// 모드 타입
	public static enum DisplayManager_MODE {
		DEBUG, RELEASE
	}

	// ----------------------------------------------------------
    // FUNCTION
    // ----------------------------------------------------------
	public static void Option(Activity act, DisplayManager_MODE mode) {

		LibConfig.create(act);
		if (LibConfig.getIntance() == null){
			Log.e("[DisplayManager]", LibConfig.ERROR_MESSAGE);
			throw new RuntimeException(LibConfig.ERROR_MESSAGE);
		} else if (LibConfig.getIntance().isReject()) {
			Log.e("[DisplayManager]", LibConfig.ERROR_MESSAGE);
			throw new RuntimeException(LibConfig.ERROR_MESSAGE);
		}

		try {
			Display display = ((WindowManager)act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

			/* 해상도 */
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				Point size = new Point();
				act.getWindowManager().getDefaultDisplay().getSize(size);
				WIDTH = size.x;
				HEIGHT = size.y;
			} else {
				WIDTH = display.getWidth();
				HEIGHT = display.getHeight();
			}

			/* 화면크기(인치) */
			DisplayMetrics dm = new DisplayMetrics();
			act.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The diagonal is sqrt((w/xdpi)² + (h/ydpi)²), rounded to one decimal. For example,
			// 1080×1920 at 420 dpi on both axes gives 2.571 and 4.571 inches, so sqrt(27.51) is
			// 5.245, which becomes round(52.45)/10 = 5.2.
			double x = Math.pow(dm.widthPixels/dm.xdpi,2);
			double y = Math.pow(dm.heightPixels/dm.ydpi,2);
			INCHES = Float.parseFloat( String.valueOf(Math.round(Math.sqrt(x+y)*10)/10.0)) ;

		} catch (Exception e) {
			e.printStackTrace();
		}

		// In RELEASE mode the values are left out, but the " px" unit text is still logged.
		Log.d("DisplayManager", "//--------------------------------------\n" +
				"DisplayManager Option\n" +
				"----------------------------------------" +
				"\nVersion : "+version+"" +
				"\nMode : "+mode.name()+"\n" +
				((mode == DisplayManager_MODE.DEBUG) ? "WIDTH : "+WIDTH : "") + " px\n" +
				((mode == DisplayManager_MODE.DEBUG) ? "HEIGHT : "+HEIGHT : "") + " px\n" +
				((mode == DisplayManager_MODE.DEBUG) ? "INCHES : "+INCHES : "") + " \n" +
				"--------------------------------------//\n");
	}

}
