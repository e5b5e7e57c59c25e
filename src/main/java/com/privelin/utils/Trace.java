package com.privelin.utils;

import android.util.Log;

public class Trace {
    private static final String TAG = "Trace";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
