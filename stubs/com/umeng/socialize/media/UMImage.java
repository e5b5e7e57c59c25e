/* Stand-in for the Umeng share SDK: an image given by url or drawable id. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public final Context context;
    public final String url;
    public final int resId;

    public UMImage(Context context, String url) {
        this.context = context;
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.context = context;
        this.url = null;
        this.resId = resId;
    }
}
