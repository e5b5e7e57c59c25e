package com.pelnelor.library;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's meta-data from the manifest.
 */
public class Utils {

    public static String getMetaValue(Context context, String metaKey) {
        return getMetaData(context).getString(metaKey);
    }

    public static int getMetaIntValue(Context context, String metaKey) {
        return getMetaData(context).getInt(metaKey);
    }

    private static Bundle getMetaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }
}
