/*
 * Shares one web link (title, url, description, thumbnail) to a chosen platform, or a text to SMS,
 * through a single reused ShareAction. Callers set the data with initShareData, then call a share_
 * method. Every share_ method except share_jubao first passes a 200 ms debounce. One
 * UMShareListener, built in the constructor, shows a toast for each outcome and then forwards a
 * UmengShareResult to the callback from setShareResultCallback, if one is set.
 */
package com.pelnelor.library;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class UmengShareEventHelper {

    public enum UmengShareResult {
        SHARE_SUCCESS,//分享成功
        SHARE_ERROR,//分享失败
        SHARE_CANCEL//取消分享
    }

    private Context mContext = null;
    private ShareAction action;
    private UMShareListener umShareListener = null;
    private String title;
    private String tshareurl;
    private String tsharcontent;
    private Handler handler = null;
    private boolean isUmShareClick = false;//用于判断友盟分享点击事件是否频繁
    private ShareResultCallback mShareResultCallback = null;
    private String imgUrl;


    /**
     * Expects an Activity; any other Context fails the cast with ClassCastException.
     */
    public UmengShareEventHelper(Context context) {
        mContext = context;
        action = new ShareAction((Activity) mContext);
        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // Only SHARE_MEDIA.WEIXIN and WEIXIN_CIRCLE get display names; any other platform
                // shows its enum string in the toast. The toast comes before the callback.
                String platform_name = "";
                if (platform == SHARE_MEDIA.WEIXIN) {
                    platform_name = "微信";
                }
                if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    platform_name = "微信朋友圈";
                }
                Toast.makeText(mContext, (TextUtils.isEmpty(platform_name) ? platform : platform_name) + "分享成功啦", Toast.LENGTH_SHORT).show();
                if (mShareResultCallback != null) {
                    mShareResultCallback.onResult(UmengShareResult.SHARE_SUCCESS);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // Same name mapping as onResult; reports SHARE_ERROR after the toast.
                String platform_name = "";
                if (platform == SHARE_MEDIA.WEIXIN) {
                    platform_name = "微信";
                }
                if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    platform_name = "微信朋友圈";
                }
                Toast.makeText(mContext, (TextUtils.isEmpty(platform_name) ? platform : platform_name) + "分享失败啦", Toast.LENGTH_SHORT).show();
                if (mShareResultCallback != null) {
                    mShareResultCallback.onResult(UmengShareResult.SHARE_ERROR);
                }

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                // Same name mapping again; reports SHARE_CANCEL after the toast.
                String platform_name = "";
                if (platform == SHARE_MEDIA.WEIXIN) {
                    platform_name = "微信";
                }
                if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    platform_name = "微信朋友圈";
                }
                Toast.makeText(mContext, (TextUtils.isEmpty(platform_name) ? platform : platform_name) + "分享取消", Toast.LENGTH_SHORT).show();
                if (mShareResultCallback != null) {
                    mShareResultCallback.onResult(UmengShareResult.SHARE_CANCEL);
                }
            }
        };
    }


    /**
     * Must run before any share_ method that reads these fields. A null url or title goes straight
     * into UMWeb, and an empty imgUrl selects the bundled icon.
     */
    public void initShareData(String title, String tshareurl, String tsharcontent,String imgUrl) {
        this.title = title;
        this.tshareurl = tshareurl;
        this.tsharcontent = tsharcontent;
        this.imgUrl = imgUrl;
    }

    /**
     * The first call sets the flag and schedules its reset 200 ms later. Calls at 0 ms and 100 ms
     * let only the first through, while a call at 250 ms passes again. The Handler is made once,
     * on the context's main looper.
     */
    private boolean isCanShare() {
        boolean isCan = true;
        if (isUmShareClick) {
            isCan = false;
        } else {
            isUmShareClick = true;
            if (handler == null)
                handler = new Handler(mContext.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isUmShareClick = false;
                }
            }, 200);
        }
        return isCan;
    }

    public void share_circle() {
        if (!isCanShare()) return;
        // The same ShareAction is reused, so platform, callback and media are set again on each
        // call.
        action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener);
        UMWeb web = new UMWeb(tshareurl);
        web.setTitle(title);//标题
        // A non-empty imgUrl is loaded as the thumbnail; otherwise the bundled
        // gjj_umeng_share_icon drawable is used.
        if (!TextUtils.isEmpty(imgUrl)) {
            web.setThumb(new UMImage(mContext, imgUrl));  //缩略图
        } else {
            web.setThumb(new UMImage(mContext, R.drawable.gjj_umeng_share_icon));  //缩略图
        }
        web.setDescription(tsharcontent);//描述
        action.withMedia(web);
        action.share();
    }

    public void share_qq() {
        if (!isCanShare()) return;
        // Same web share as share_circle; only the platform differs.
        action.setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener);
        UMWeb web = new UMWeb(tshareurl);
        web.setTitle(title);//标题
        if (!TextUtils.isEmpty(imgUrl)) {
            web.setThumb(new UMImage(mContext, imgUrl));  //缩略图
        } else {
            web.setThumb(new UMImage(mContext, R.drawable.gjj_umeng_share_icon));  //缩略图
        }
        web.setDescription(tsharcontent);//描述
        action.withMedia(web);
        action.share();
    }

    public void share_qzone() {
        if (!isCanShare()) return;
        // Same web share as share_circle, sent to SHARE_MEDIA.QZONE.
        action.setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener);
        UMWeb web = new UMWeb(tshareurl);
        web.setTitle(title);//标题
        if (!TextUtils.isEmpty(imgUrl)) {
            web.setThumb(new UMImage(mContext, imgUrl));  //缩略图
        } else {
            web.setThumb(new UMImage(mContext, R.drawable.gjj_umeng_share_icon));  //缩略图
        }
        web.setDescription(tsharcontent);//描述
        action.withMedia(web);
        action.share();
    }

    public void share_weixin() {
        if (!isCanShare()) return;
        // Same web share as share_circle, sent to SHARE_MEDIA.WEIXIN.
        action.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener);
        UMWeb web = new UMWeb(tshareurl);
        web.setTitle(title);//标题
        if (!TextUtils.isEmpty(imgUrl)) {
            web.setThumb(new UMImage(mContext, imgUrl));  //缩略图
        } else {
            web.setThumb(new UMImage(mContext, R.drawable.gjj_umeng_share_icon));  //缩略图
        }
        web.setDescription(tsharcontent);//描述
        action.withMedia(web);
        action.share();
    }

    public void share_weibo() {
        if (!isCanShare()) return;
        // Same web share as share_circle, sent to SHARE_MEDIA.SINA.
        action.setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener);
        UMWeb web = new UMWeb(tshareurl);
        web.setTitle(title);//标题
        if (!TextUtils.isEmpty(imgUrl)) {
            web.setThumb(new UMImage(mContext, imgUrl));  //缩略图
        } else {
            web.setThumb(new UMImage(mContext, R.drawable.gjj_umeng_share_icon));  //缩略图
        }
        web.setDescription(tsharcontent);//描述
        action.withMedia(web);
        action.share();
    }

    public void share_jubao() {
        // Shows a fixed toast only, with no debounce, no share and no callback.
        Toast.makeText(mContext, "该功能暂未开放", Toast.LENGTH_SHORT).show();
    }

    public void share_sms(String sendcontent) {
        if (!isCanShare()) return;
        action.setPlatform(SHARE_MEDIA.SMS).setCallback(umShareListener);
        // A null or empty sendcontent falls back to the description given to initShareData.
        if (!TextUtils.isEmpty(sendcontent)) {
            action.withText(sendcontent);
        } else {
            action.withText(tsharcontent);
        }
        action.share();
    }

    public void share_sms() {
        if (!isCanShare()) return;
        String mlink = "我在用51公积金管理“私房钱”，你也试试吧~http://download.example/share_a.html";
        action.setPlatform(SHARE_MEDIA.SMS).setCallback(umShareListener);
        // Description and url are joined with no separator, so "abc" and "u" give "abcu", and a
        // null or empty url adds nothing. With an empty description the fixed text in mlink is
        // sent, even when a url is set.
        if (!TextUtils.isEmpty(tsharcontent)) {
            action.withText(tsharcontent + (!TextUtils.isEmpty(tshareurl) ? tshareurl : ""));
        } else {
            action.withText(mlink);
        }
        action.share();
    }

    private boolean checkWriteSMSPermission() {
        String permission = "android.permission.WRITE_SMS";
        int res = mContext.checkCallingOrSelfPermission(permission);
        if (res == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Replaces any earlier callback; with null, only the toasts remain.
     */
    public void setShareResultCallback(ShareResultCallback shareResultCallback) {
        mShareResultCallback = shareResultCallback;
    }

    /**
     * Called once per listener outcome, after its toast, with the matching result value.
     */
    public interface ShareResultCallback {
        void onResult(UmengShareResult umengShareResult);
    }

}
