/* Stand-in for the Umeng share SDK: an image given by url or drawable id. The stand-in shares text
 * only, so the image itself is not kept. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
