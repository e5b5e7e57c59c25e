package com.privelin.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * Permission requests whose answers go to the activity's onPermissionResult.
 */
public class PermissionUtils extends PermissionController {

    public static final int REQUEST_PHONE_STATE = 0x6666;

    public interface OnPermissionListener {
        /** result is null when granted, else the message to show. */
        void onPermissionResult(int requestType, String result);
    }

    public static void getCameraPermission(Activity activity) {
        request(activity, Manifest.permission.CAMERA, REQUEST_CAMERA);
    }

    public static void getPhoneStatePermission(Activity activity) {
        request(activity, Manifest.permission.READ_PHONE_STATE, REQUEST_PHONE_STATE);
    }

    private static void request(Activity activity, String permission, int code) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            ((OnPermissionListener) activity).onPermissionResult(code, null);
        } else {
            activity.requestPermissions(new String[]{permission}, code);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        String message;
        if (requestCode == REQUEST_CAMERA) {
            message = "相机未授权，请授权后使用";
        } else if (requestCode == REQUEST_PHONE_STATE) {
            message = "读取手机状态未授权";
        } else {
            return;
        }
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        ((OnPermissionListener) activity).onPermissionResult(requestCode, granted ? null : message);
    }
}
