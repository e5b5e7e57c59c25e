package com.ralvevio;

import android.content.Context;

public class SplashViewUtils {
    public SplashViewUtils() {
    }

    /**
     * Does nothing with the given context; calling it has no effect.
     */
    public static void initSplashView(Context mContext) {
    }
}
