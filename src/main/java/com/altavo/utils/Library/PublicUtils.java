/*
 * Static helpers that collect device and app facts and check the app's task state.
 * getAppDeivceUUID derives an ID once per install and keeps it in a private SharedPreferences
 * file. getPhoneNumber reads the SIM line number, turns it into a local 11-digit form, and caches
 * it in the three public static fields. isLowAppVersion compares a given version string with the
 * name that getAppVersionName returns. The task checks use ActivityManager.getRunningTasks(10),
 * catch any exception, and return false.
 */
package com.altavo.utils.Library;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.UUID;

public class PublicUtils {

    /**
     * These three fields are set together, and only by a successful getPhoneNumber call. A failed
     * call leaves the earlier values in place.
     */
    public static boolean isExistPhoneNumber = false;

    public static String myPhoneNumber = "";

    public static String myPhoneNumberWithHypen = "";

    //국가별구동번호를 알아오는 함수이며 해당되는 국가별 전화번호 앞자리를 string으로 반환한다.
    private static String getCountryCallingCode(Context context) {
        // Each CountryCodes entry is split at its comma, with field 0 as the dialing code and
        // field 1 as the ISO code. Field 1 is compared with the uppercased SIM country, and the
        // first match wins. For example, an entry "82,KR" with SIM country "kr" gives "+82", and
        // with no match the result is "+" alone.
        String countryId = null;
        String countryDialingCode = "";

        TelephonyManager teleMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        countryId = teleMgr.getSimCountryIso().toUpperCase();
        String[] arrContryCode = CountryCodes.countryCodes;

        for (int i = 0; i < arrContryCode.length; i++) {
            String[] arrDial = arrContryCode[i].split(",");
            if (arrDial[1].trim().equals(countryId.trim())) {
                countryDialingCode = arrDial[0];
                break;
            }
        }

        return "+" + countryDialingCode;
    }

    /**
     * Only the first character changes, so "samsung" becomes "Samsung" and "iPhone" becomes
     * "IPhone". null and "" both give "".
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }

        char first = s.charAt(0);

        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }
    /**
     * The first call derives a UUID and stores it under the package-specific key, and later calls
     * return the stored value. UUID.nameUUIDFromBytes builds a type-3 UUID from the UTF-8 bytes of
     * ANDROID_ID, so the same ID always gives the same UUID. If ANDROID_ID equals the one fixed
     * value checked, the telephony device ID is used instead, or a random UUID when that is null.
     */
    public static String getAppDeivceUUID(Context context) {
        final String androidDeviceUUIDKey = context.getPackageName() + ".device_id";
        final SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + ".device_id.xml", Context.MODE_PRIVATE);
        UUID uuid;
        String androidDeviceUUID = preferences.getString(androidDeviceUUIDKey, null);
        if(androidDeviceUUID == null) {
            final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            try {
                if(!"9774d56d682e549c".equals(androidId)) {
                    uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                } else {
                    final String deviceId = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                    uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
                }
            } catch (UnsupportedEncodingException e) {
                // Turns the checked encoding exception into an unchecked one, so callers need no
                // try block.
                throw new RuntimeException(e);
            }

            // commit writes synchronously, so the stored value is on disk before the method
            // returns.
            preferences.edit().putString(androidDeviceUUIDKey, uuid.toString()).commit();
        } else {
            // A stored string that is not a UUID makes fromString throw IllegalArgumentException.
            uuid = UUID.fromString(androidDeviceUUID);
        }
        return uuid.toString();
    }

    /**
     * Gives null when the package lookup fails.
     */
    public static String getAppVersionName(Context context) {
        String appVersion = null;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0 ).versionName.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    /**
     * The startsWith check is case-sensitive. Manufacturer "samsung" with model "SM-G960N" gives
     * "Samsung SM-G960N", while a model that already begins with the manufacturer string is
     * returned alone, capitalized.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;

        String model = Build.MODEL;

        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public static String getDeviceOSVersion() {
        return String.valueOf(Build.VERSION.RELEASE);
    }

    /**
     * The network operator name is tried first, and the SIM operator name is used when that is
     * empty. Exceptions are swallowed, so "unkown" survives only if the SIM lookup throws, and an
     * empty SIM name still gives "".
     */
    public static String getDeviceOperatorName(Context context) {
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = "";
        try {
            carrierName = mTelephonyManager.getNetworkOperatorName();
        } catch (Exception e) {
        }

        if (carrierName.length() == 0) {
            carrierName = "unkown";
            try {
                carrierName = mTelephonyManager.getSimOperatorName();
            } catch (Exception e) {
            }
        }

        return carrierName;
    }

    /**
     * Keeps the last ten characters and prefixes "0", then formats the result with
     * PhoneNumberUtils. For example, "+821012345678" becomes "1012345678" and then "01012345678".
     * Any failure gives null: a null line number, fewer than ten characters, or a missing
     * permission.
     */
    public static String getPhoneNumber(Context context) {
        String number = null;
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            number = mTelephonyManager.getLine1Number();
            getCountryCallingCode(context);
            number = "0"+number.substring(number.length() - 10);
            String strFormatPhone = PhoneNumberUtils.formatNumber(number);
            myPhoneNumber = number;
            myPhoneNumberWithHypen = strFormatPhone;
            isExistPhoneNumber = true;
        }catch (Exception e){
            Log.d("brokey",  "전화번호를 추출 할 수 없는 기기입니다.");
            number = null;
        }
        return number;
    }

    /**
     * Hides the keyboard attached to the EditText's window, with no flags.
     */
    public static void hideSoftKeyboard(Context context, EditText editText)
    {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * True when the given version is higher than the installed one. The dot-separated parts are
     * compared as numbers from the left, a missing part counting as 0: app "1.2.3" against
     * version "1.3" gives true, and app "1.10.0" against "1.9" gives false. Both strings must hold
     * only digits and dots, or parseInt throws.
     */
    public static boolean isLowAppVersion(Context context, String version) {
        String[] appParts = getAppVersionName(context).split("\\.");
        String[] versionParts = version.split("\\.");

        int appPart = 0;
        int versionPart = 0;

        int maxStrLength = 0;

        if (appParts.length > versionParts.length) {
            maxStrLength = appParts.length;
        } else {
            maxStrLength = versionParts.length;
        }

        // compare part by part, so "10" counts as ten and not as "1" then "0"
        for (int i = 0; i < maxStrLength; i++) {
            appPart = i < appParts.length ? Integer.parseInt(appParts[i]) : 0;
            versionPart = i < versionParts.length ? Integer.parseInt(versionParts[i]) : 0;
            if (appPart != versionPart) {
                return versionPart > appPart;
            }
        }
        return false;
    }

    /**
     * Since API 21 getRunningTasks returns only the caller's own tasks. The check is a substring
     * match of the package name inside each top activity's class name, over at most ten tasks.
     */
    public static boolean isRunAppBackgroundORTopFront(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> appTasks = am.getRunningTasks(10);

            for (int i = 0; i < appTasks.size(); i++)
            {
                if (appTasks.get(i).topActivity.getClassName().contains(context.getPackageName()))
                {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Looks for "package.pageTitle" inside each top activity class name. With package "com.x" and
     * pageTitle "ui.Main", "com.x.ui.MainActivity" matches too, because the match is by substring.
     */
    public static boolean isRunAppTargetActivity(Context context, String pageTitle) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> appTasks = am.getRunningTasks(10);

            for (int i = 0; i < appTasks.size(); i++)
            {
                if (appTasks.get(i).topActivity.getClassName().contains(context.getPackageName() + "." + pageTitle))
                    return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only the first task in the list is checked. An empty list throws inside the try, so the
     * method returns false.
     */
    public static boolean isRunAppTopFront(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);
            return taskInfo.get(0).topActivity.getClassName().contains(context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }



    @SuppressLint("NewApi")
    public static void moveAppTopFront(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfo = manager.getRunningTasks(10);
            if (taskInfo.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
                Log.d("[PublicUtils]", "[PublicUtils][moveAppTopFront] 현재 최상위에 존재합니다.");
            } else {
                for (int i = 0; i < taskInfo.size(); i++) {
                    ActivityManager.RunningTaskInfo runningTaskInfo = taskInfo.get(i);
                    if (runningTaskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                        manager.moveTaskToFront(runningTaskInfo.id, 0);
                        Log.d("[PublicUtils]", "[PublicUtils][moveAppTopFront] " + runningTaskInfo.id + " 백그라운드에서 앱을 최상위로 올립니다.");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the keyboard for the given EditText with no flags. It usually appears only if the
     * view can take focus.
     */
    public static void showSoftKeyboard(Context context, EditText editText)
    {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
}
