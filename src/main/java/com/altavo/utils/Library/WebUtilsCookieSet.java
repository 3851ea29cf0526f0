/*
 * Keeps one shared wrapper around the platform WebView CookieManager for a single domain, and
 * mirrors the last directly set cookie text into a private SharedPreferences file. create must run
 * first: it builds the instance and fetches the CookieManager, plus a CookieSyncManager on
 * versions before Lollipop. getInstance returns null before create and after remove. onPause and
 * onResume stop and start the older sync manager, and onResume puts the saved cookie back when the
 * live store has none for the domain. setChangeDirectCookieData writes both stores, and
 * clearCookieData and remove empty both.
 */
package com.altavo.utils.Library;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

public class WebUtilsCookieSet {

    /**
     * Single shared instance, set only by create and reset to null by remove.
     */
    private static WebUtilsCookieSet instance = null;

    // 해당 엑티비티의 인스턴스를 넣어준다.
    private Context context = null;

    // webView나 요청시 필요한 도메인을 넣어 주도록 한다.
    private String cookieSyncDomain = "";

    private CookieManager cookieManager = null;
    private CookieSyncManager syncManager = null;


    private SharedPreferences preferences = null;

    /**
     * The public constructor does not fetch a CookieManager, so an instance built directly has
     * none until syncCookies runs through create. The preferences file name includes the package
     * name, and MODE_PRIVATE limits the file to this app.
     */
    public WebUtilsCookieSet(Context context, String domain) {
        Log.d("[WebUtilsCookieSet]", "[ Create ] ");

        this.context = context;
        setChangeCookieSyncDomain(domain);
        preferences = context.getSharedPreferences("WebUtilsCookieSet_" + context.getPackageName(), Context.MODE_PRIVATE);

    }

    /**
     * Builds the instance only when none exists, so a later call with another domain keeps the
     * first domain. syncCookies still runs on every call and fetches the manager again.
     */
    public static void create(Context context, String domain) {

        if (WebUtilsCookieSet.instance == null) {
            WebUtilsCookieSet.instance = new WebUtilsCookieSet(context, domain);
        }

        WebUtilsCookieSet.getInstance().syncCookies();

    }

    public static WebUtilsCookieSet getInstance() {
        return WebUtilsCookieSet.instance;
    }

    /**
     * Clears both cookie stores and forgets the instance. clearCookieData runs once directly and
     * again inside removeCookieSync, and the instance is set to null even if either call throws.
     */
    public static void remove() {
        if (WebUtilsCookieSet.getInstance() != null) {
            try{
                WebUtilsCookieSet.getInstance().clearCookieData();
                WebUtilsCookieSet.getInstance().removeCookieSync();
            } catch (Exception e) {
                Log.d("[WebUtilsCookieSet]", "[ error ] " + e.toString());
            }

            WebUtilsCookieSet.instance = null;
        }
    }

    public CookieManager getCookieManager() {
        return cookieManager;
    }


    // 쿠키가 분리되어 있는 안드로이드 버전에 쿠키정보를 동기화 하기 위해서 사용해야 하는 과정
    private void syncCookies() {

        // Only versions before Lollipop create a CookieSyncManager; later versions use
        // CookieManager.flush instead, so syncManager stays null there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setCookieManager(CookieManager.getInstance());

        } else {
            createSyncManager();
            setCookieManager(CookieManager.getInstance());
        }

        Log.d("[WebUtilsCookieSet]", "[ cookieSyncExcute ] ");

    }

    private void setCookieManager(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    private void createSyncManager() {
        CookieSyncManager.createInstance(context);
        syncManager = CookieSyncManager.getInstance();
    }

    // 쿠키 매니져의 쿠키와 로컬에 저장된 쿠키 정보를 모두 삭제한다.
    public void clearCookieData() {

        // Logging is wrapped in a try because cookieManager may be null here, which would throw
        // before the null check below.
        try{
            Log.d("[WebUtilsCookieSet]", "[ Cookie Sync OFF ][ before Cookie ] " + cookieManager.getCookie(getCookieSyncDomain()));
        } catch (Exception e) {
            Log.d("[WebUtilsCookieSet]", "[ error ] " + e.toString());
        }

        if (cookieManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try{
                    cookieManager.setAcceptCookie(true);
                    // Both removals finish asynchronously and report a Boolean through these
                    // callbacks; flush then writes the store.
                    cookieManager.removeAllCookies(new ValueCallback() {
                        @Override
                        public void onReceiveValue(Object value) {
                            logResult((Boolean) value);
                        }
                        public void logResult(Boolean value) {
                            Log.d("[WebUtilsCookieSet]", "[ removeAllCookies ] " + value);
                        }
                    });
                    cookieManager.removeSessionCookies(new ValueCallback() {
                        @Override
                        public void onReceiveValue(Object value) {
                            logResult((Boolean) value);
                        }
                        public void logResult(Boolean value) {
                            Log.d("[WebUtilsCookieSet]", "[ removeSessionCookies ] " + value);
                        }
                    });

                    cookieManager.flush();
                } catch (Exception e) {
                    Log.d("[WebUtilsCookieSet]", "[ error ] " + e.toString());
                }


            } else {

                try{

                    // Older versions pause syncing while removing, then sync once so the removals
                    // reach storage.
                    syncManager.stopSync();
                    cookieManager.setAcceptCookie(true);
                    cookieManager.removeSessionCookie();
                    cookieManager.removeExpiredCookie();
                    cookieManager.removeAllCookie();
                    syncManager.sync();

                } catch (Exception e) {
                    Log.d("[WebUtilsCookieSet]", "[ error ] " + e.toString());
                }
            }

            // Local copies are cleared only when a manager exists, so with no manager this method
            // changes nothing.
            clearLocalValues();

        }

        try{
            Log.d("[WebUtilsCookieSet]", "[ Cookie Sync OFF ][ after Cookie ] " + cookieManager.getCookie(getCookieSyncDomain()));
        } catch (Exception e) {
            Log.d("[WebUtilsCookieSet]", "[ error ] " + e.toString());
        }

        Log.d("[WebUtilsCookieSet]", "[ Cookie Sync OFF ] ");

    }

    // 현재 쿠키 매니져의 쿠키 정보를 가져 오는 것.
    public String getCookieStringLiveData() {
        // getCookie returns null when the domain has no cookie, which is why onResume checks for
        // both null and empty.
        if (cookieManager != null) {
            return cookieManager.getCookie(cookieSyncDomain);
        } else {
            return "";
        }
    }

    // 로컬에 저장된 쿠키 정보를 문자열로 뽑아 내서 리턴
    public String getCookieStringLocalData() {
        // Whole cookie text last passed to setChangeDirectCookieData, or null if none is stored.
        return getLocalValue("session");
    }

    // 로컬쿠키를 name=value에서 name 값만 리턴
    public String getCookieStringLocalDataName() {
        return getLocalValue("name");
    }

    // 로컬쿠키를 name=value에서 value 값만 리턴
    public String getCookieStringLocalDataValue() {
        return getLocalValue("value");
    }


    public String getCookieSyncDomain() {
        return cookieSyncDomain;
    }

    public void onPause() {
        Log.d("[WebUtilsCookieSet]", "[ pause ] ");
        // syncManager exists only on older versions after create; a null one throws inside the
        // try, and the error is only logged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                syncManager.stopSync();
            } catch (Exception e) {
                Log.d("[WebUtilsCookieSet]", "[ error ] " + e.toString());
            }
        }
    }

    public void onResume() {
        Log.d("[WebUtilsCookieSet]", "[ resume ] ");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                syncManager.startSync();
            } catch (Exception e) {
                Log.d("[WebUtilsCookieSet]", "[ error ] " + e.toString());
            }
        }

        // 가장 최초 동작시에는 로컬 쿠키값이 없으므로 생략된다.
        // 그 이후 부터는 쿠키값이 셋 되었을 때 로컬 쿠키를 저장 하므로 바로 적용된다.
        if (getCookieStringLiveData() == null || getCookieStringLiveData().length() == 0) {
            String cookie = getCookieStringLocalData();
            if (cookie != null && cookie.length() != 0) {
                Log.d("[WebUtilsCookieSet]", "[ 쿠키 정보가 없어 재설정 합니다.. ] " + cookie);
                setChangeDirectCookieData(cookie);
            }
        }
    }

    public void onSynchronize() {
        Log.d("[WebUtilsCookieSet]", "[ onSynchronize ] ");
        // On older versions this needs the syncManager made by create; after removeCookieSync it
        // is null and the sync call throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (cookieManager != null) {
                cookieManager.flush();
            }
        } else {
            syncManager.sync();
        }
    }

    /**
     * Empties both stores, then sets the domain to "" and drops both managers. Afterwards
     * getCookieStringLiveData returns "", and setChangeDirectCookieData throws until create
     * fetches a manager again.
     */
    public void removeCookieSync() {
        clearCookieData();
        setChangeCookieSyncDomain("");
        setCookieManager(null);
        syncManager = null;
        Log.d("[WebUtilsCookieSet]", "[ clear Cookie ] ");
    }

    public void setChangeCookieSyncDomain(String domain) {
        this.cookieSyncDomain = domain;
    }

    /**
     * Sets the cookie on the live store for the current domain, saves the whole text under
     * "session" and then its split parts, and finally flushes or syncs. With no manager, the first
     * line throws to the caller and nothing is saved.
     */
    public void setChangeDirectCookieData(String cookieDirect) {
        cookieManager.setCookie(cookieSyncDomain, cookieDirect);
        putLocalValue("session", cookieDirect);

        try {
            // "a=b" stores name "a" and value "b". The split stops at the first "=", so "a=b=c"
            // stores value "b=c" and "a=b; c=d" value "b; c=d". Text without "=" stores the whole
            // text as the name and an empty value.
            String[] targetSplit = cookieDirect.split("=", 2);
            putLocalValue("name", targetSplit[0]);
            putLocalValue("value", targetSplit.length > 1 ? targetSplit[1] : "");
        } catch (Exception e) {
            Log.d("[WebUtilsCookieSet]", "[ error ] " + e.toString());
        }
        onSynchronize();
    }

    /**
     * 쿠키 값을 저장함.
     */
    private void putLocalValue(String name, String value) {
        // commit writes synchronously, so the value is stored before the next step runs; nothing
        // is stored when preferences is null.
        if (preferences != null) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString(name, value);
            edit.commit();
        }
    }

    /**
     * 쿠기 값을 가져옴
     */
    private String getLocalValue(String name) {
        // Returns null for a missing key; this relies on the preferences set by the constructor.
        if (preferences.contains(name)) {
            return preferences.getString(name, null);
        } else {
            return null;
        }
    }

    /**
     * 로컬에 저장된 쿠키 정보를 모두 삭제
     */
    private void clearLocalValues() {
        // Removes every key in the file, including session, name and value.
        if (preferences != null) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.clear();
            edit.commit();
        }
    }

}
