package com.privelin.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.privelin.data.PublicData;

/**
 * 6.0以上权限控制类
 */
public class PermissionController {

    /**
     * Distinct codes let onRequestPermissionsResult tell the requests apart.
     */
    protected static final int REQUEST_SMS = 0x1111;
    public static final int REQUEST_CAMERA = 0x2222;
    protected static final int REQUEST_WRITE_STORAGE = 0x3333;

    /**
     * 检查相机权限，未授权时申请或关闭页面
     * @return 已具备相机权限时返回 true
     */
    public static boolean getCameraPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0及以上
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // A rationale is only shown after an earlier denial. In that case the page is
                // closed instead of asking again.
                if (((Activity) context).shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    Toast.makeText(PublicData.appContext, "相机未授权，请授权后使用", Toast.LENGTH_LONG).show();
                    ((Activity) context).finish();
                    return false;
                } else {
                    //申请相机权限
                    ((Activity) context).requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);

                    return false;
                }
            } else {
                return true;
            }
        }
        // Below API 23, permissions are granted at install time.
        return true;
    }

    /**
     * 处理权限申请结果，相机权限被授予时返回 true，被拒绝时关闭页面
     */
    public static boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, Context context) {
        // Only the camera code is handled. Other codes return false without closing the page, and
        // only the first grant result is checked.
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    Toast.makeText(PublicData.appContext, "相机未授权，请授权后使用", Toast.LENGTH_LONG).show();
                    ((Activity) context).finish();
                }
        }
        return false;
    }
}
