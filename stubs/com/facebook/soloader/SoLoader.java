/* Stand-in for Facebook's SoLoader: the React Native stand-in has no native libraries to load, and
 * the real SoLoader fails under Robolectric. */
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    /**
     * Does nothing, unlike SoLoader, which prepares native library loading.
     */
    public static void init(Context context, boolean nativeExopackage) {
    }
}
