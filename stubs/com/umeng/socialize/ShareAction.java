/*
 * Stand-in for the Umeng share SDK: share() hands the text to Android, SMS as ACTION_SENDTO
 * "smsto:", every other platform as ACTION_SEND text/plain. The platforms are not rebuilt.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMWeb web;
    private String text;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Replaces any text given before. */
    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        this.text = null;
        return this;
    }

    /** Replaces any web page given before. */
    public ShareAction withText(String text) {
        this.text = text;
        this.web = null;
        return this;
    }

    public void share() {
        String body = text;
        if (web != null) {
            List<String> parts = new ArrayList<String>();
            for (String part : new String[]{web.getTitle(), web.getDescription(), web.getUrl()}) {
                if (part != null) {
                    parts.add(part);
                }
            }
            body = TextUtils.join("\n", parts);
        }
        Intent intent;
        if (platform == SHARE_MEDIA.SMS) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", body);
        } else {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, body);
            if (web != null) {
                intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            }
        }
        if (listener != null) {
            listener.onStart(platform);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        // onResult fires as soon as startActivity returns, so it only means some app took the
        // intent, not that anything was sent; the Umeng SDK reports the result after the platform
        // returns.
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
