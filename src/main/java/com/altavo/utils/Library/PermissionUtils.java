/*
 * Runs Android's runtime-permission flow for one Activity and reports the outcome through a
 * two-method callback. A caller gets the shared instance from create and builder, chains the
 * setters to choose permissions and options, sets the callback, and then calls request(). request
 * asks only for permissions not yet granted, using request code 100. The host Activity must pass
 * its onRequestPermissionsResult to this object, and must call onResumeRequest from onResume. That
 * way, after a dialog has sent the user to a settings screen, the whole check runs again when the
 * user comes back.
 */
package com.altavo.utils.Library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtils {
    /**
     * The shared object. Each create call replaces it, and builder() returns null until create has
     * run once.
     */
    private static PermissionUtils instance = null;

    /**
     * request, onRequestPermissionsResult and both dialogs call this directly, so
     * setOnCallBackReturnResult must run before request().
     */
    private CallBackReturnResult callBack = null;
    /**
     * The code casts this to Activity wherever it requests permissions or starts settings screens,
     * so it must be an Activity.
     */
    private Context context = null;
    private String[] permissionList = null;
    /**
     * When true, the overlay check runs after all runtime permissions are granted, and complete is
     * held back until it passes.
     */
    private boolean systemAlertWindowEnabled = false;
    /**
     * When true, a denial opens a dialog that offers the app settings screen. When false, a denial
     * calls refuse at once.
     */
    private boolean reConfirmAlertEnabled = true;
    private boolean printLogEnabled = false;
    /**
     * Set just before a settings screen is launched, and cleared by onResumeRequest, which then
     * reruns request().
     */
    private boolean needRecall = false;

    public PermissionUtils(Context context) {
        this.context = context;
    }

    /**
     * Used by create on the outgoing instance. It restores the option flags only, leaving the
     * list, callback and context as they were.
     */
    private void reset() {
        this.systemAlertWindowEnabled = false;
        this.needRecall = false;
        this.reConfirmAlertEnabled = true;
        this.printLogEnabled = false;
    }

    /**
     * Returns true when nothing is missing, with no request made. Returns false when a system
     * request was launched, and its answer then arrives in onRequestPermissionsResult under the
     * same code. Example: with {CAMERA, READ_CONTACTS} where CAMERA is already granted, only
     * READ_CONTACTS is requested and the result is false.
     */
    private boolean requestMissingPermissions(int code) {
        String[] permissions = this.filterUngrantedPermissions(this.permissionList);
        if (permissions.length > 0) {
            permissions = this.checkPermissionRationale(permissions);
            ActivityCompat.requestPermissions((Activity) this.context, permissions, code);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Keeps the input order. Any result other than PERMISSION_GRANTED counts as missing, and
     * an empty input gives an empty array.
     */
    private String[] filterUngrantedPermissions(String[] permissions) {
        List<String> requestedPermissions = new ArrayList<>();
        int count = permissions.length;

        for (int index = 0; index < count; ++index) {
            String perm = permissions[index];
            if (ContextCompat.checkSelfPermission((Activity) this.context, perm) != PackageManager.PERMISSION_GRANTED) {
                if (this.printLogEnabled) {
                    Log.d("[PermissionUtils]", "getRequriedPermission");
                }

                requestedPermissions.add(perm);
            }
        }

        return requestedPermissions.toArray(new String[requestedPermissions.size()]);
    }

    /**
     * Only API 23 and above have a per-app overlay grant, so older versions and apps that already
     * hold it go straight to complete.
     */
    private void checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this.context)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                builder.setMessage("OVERLAY 권한 설정이 필요합니다. 계속하시겠습니까?").setCancelable(false).setPositiveButton("설정하기", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before launching, so the return from the overlay settings screen
                        // (request code 12351) restarts from request() and re-checks both the
                        // runtime permissions and the overlay.
                        PermissionUtils.this.needRecall = true;
                        Intent intentOverlay = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + PermissionUtils.this.context.getPackageName()));
                        ((Activity) PermissionUtils.this.context).startActivityForResult(intentOverlay, 12351);
                    }
                }).setNegativeButton("닫기", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.this.callBack.refuse();
                    }
                }).show();
            } else {
                this.callBack.complete();
            }
        } else {
            this.callBack.complete();
        }

    }

    /**
     * Only logs which permissions the system says deserve a rationale, and only when logging is
     * on. The array comes back unchanged.
     */
    private String[] checkPermissionRationale(String[] permissions) {
        int count = permissions.length;

        for (int index = 0; index < count; ++index) {
            String perm = permissions[index];
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) this.context, perm) && this.printLogEnabled) {
                Log.d("[PermissionUtils]", "shouldShowRequestPermissionRationale");
            }
        }

        return permissions;
    }

    public static PermissionUtils builder() {
        return instance;
    }

    /**
     * The LibConfig instance must exist and not be in the reject state, or this logs and throws
     * RuntimeException. A second call discards any options set on the previous instance.
     */
    public static void create(Context context) {
        LibConfig.create(context);
        if (LibConfig.getIntance() != null && !LibConfig.getIntance().isReject()) {
            if (instance != null) {
                instance.reset();
            }

            instance = new PermissionUtils(context);
        } else {
            Log.e("[PermissionUtils]", LibConfig.ERROR_MESSAGE);
            throw new RuntimeException(LibConfig.ERROR_MESSAGE);
        }
    }

    /**
     * Replaces any earlier list instead of appending to it, and keeps the varargs array itself.
     */
    public PermissionUtils addPermissionList(String... permissions) {
        this.permissionList = new String[permissions.length];
        this.permissionList = permissions;
        return this;
    }

    public PermissionUtils disableAutoReConfirmAlert() {
        this.reConfirmAlertEnabled = false;
        return this;
    }

    public PermissionUtils enablePermissionSystemAlertWindow() {
        this.systemAlertWindowEnabled = true;
        return this;
    }

    public PermissionUtils enablePrintLog() {
        this.printLogEnabled = true;
        return this;
    }

    /**
     * Only request code 100 is handled, which is the code request uses. A single non-granted entry
     * counts as denial: grantResults {0, -1} stops at index 1. When grantResults is empty, which
     * happens if the request was interrupted, no callback is made.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case 100:boolean flag = true;
                Log.d("[PermissionUtils]", Arrays.toString(permissions));
                if (this.printLogEnabled) {
                    Log.d("[PermissionUtils]", "[requestPermission] onRequestPermissions : " + Arrays.toString(grantResults));
                }

                if (grantResults.length > 0) {
                    int count = grantResults.length;

                    for (int index = 0; index < count; ++index) {
                        int grantResult = grantResults[index];
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            flag = false;
                            break;
                        }
                    }

                    if (flag) {
                        if (this.printLogEnabled) {
                            Log.d("[PermissionUtils]", "[requestPermission] success ");
                        }

                        // Same follow-up as in request() once nothing is missing.
                        if (this.systemAlertWindowEnabled) {
                            this.checkOverlayPermission();
                        } else {
                            this.callBack.complete();
                        }
                    } else {
                        if (this.printLogEnabled) {
                            Log.d("[PermissionUtils]", "[requestPermission] fail ");
                            Log.d("[PermissionUtils]", "[requestPermission] fail ");
                        }

                        // The dialog is built either way, but it is shown only when
                        // reConfirmAlertEnabled is set.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                        builder.setMessage("앱 설정 화면에서 앱 권한을 모두 허용해 주셔야 서비스 이용이 가능합니다.").setCancelable(false).setPositiveButton("설정하기", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The return from the app details screen (request code 200) is
                                // picked up by onResumeRequest, which asks again for whatever is
                                // still missing.
                                PermissionUtils.this.needRecall = true;
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", PermissionUtils.this.context.getPackageName(), null));
                                ((Activity) PermissionUtils.this.context).startActivityForResult(intent, 200);
                            }
                        }).setNegativeButton("닫기", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionUtils.this.callBack.refuse();
                            }
                        });
                        if (this.reConfirmAlertEnabled) {
                            if (this.printLogEnabled) {
                                Log.d("[PermissionUtils]", "[requestPermission] reConfirm ");
                            }

                            builder.create().show();
                        } else {
                            this.callBack.refuse();
                        }
                    }
                }
            default:
        }
    }

    /**
     * The flag is cleared before request() runs. A new dialog can set it again, so each trip to
     * settings gives exactly one rerun.
     */
    public void onResumeRequest() {
        if (this.needRecall) {
            Log.d("[PermissionUtils]", ".... re call ");
            this.needRecall = false;
            this.request();
        }

    }

    /**
     * Below API 23, permissions are granted at install, so the method completes at once. With a
     * null or empty list it also completes, and in that case the overlay check is skipped even
     * when enabled.
     */
    public void request() {
        Log.d("[PermissionUtils]", ".... request ");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.d("[PermissionUtils]", ".... request ");
            this.callBack.complete();
        } else {
            if (this.permissionList != null && this.permissionList.length != 0) {
                // A false result means the system dialog is now pending. The flow continues in
                // onRequestPermissionsResult.
                boolean isPermission = this.requestMissingPermissions(100);
                if (isPermission) {
                    if (this.systemAlertWindowEnabled) {
                        this.checkOverlayPermission();
                    } else {
                        this.callBack.complete();
                    }
                }
            } else {
                Log.d("[PermissionUtils]", ".... not permission list ");
                this.callBack.complete();
            }

        }
    }

    public PermissionUtils setOnCallBackReturnResult(CallBackReturnResult callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * complete means every listed permission, plus the overlay when enabled, is held. refuse means
     * the user closed a dialog, or a denial came while re-confirmation was disabled.
     */
    public interface CallBackReturnResult {
        void complete();

        void refuse();
    }
}
