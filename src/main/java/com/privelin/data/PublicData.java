package com.privelin.data;

import android.content.Context;

/**
 * Values shared across the app; set by MainApplication in the main process.
 */
public class PublicData {
    public static Context appContext;
    public static String passportAdd;
}
