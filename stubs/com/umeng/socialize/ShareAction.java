// Stand-in for the Umeng share SDK (com.umeng.socialize): sharing to QQ, WeChat, Weibo through
// Umeng. There is no such service here: a share answers its callback (on the main thread) as a
// test has said for that platform through setShareError or setShareSucceeds, and otherwise as
// cancelled by the user.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class ShareAction {

    private static final Set<SHARE_MEDIA> succeeding = EnumSet.noneOf(SHARE_MEDIA.class);
    private static final Map<SHARE_MEDIA, Throwable> shareErrors = new EnumMap<>(SHARE_MEDIA.class);

    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private UMWeb web;

    public ShareAction(Activity activity) {
    }

    /** Test hook: whether sharing to platform succeeds from now on (false: cancelled again). */
    public static synchronized void setShareSucceeds(SHARE_MEDIA platform, boolean succeeds) {
        if (succeeds) {
            succeeding.add(platform);
        } else {
            succeeding.remove(platform);
        }
    }

    /** Test hook: the error that sharing to platform fails with from now on; null to stop. */
    public static synchronized void setShareError(SHARE_MEDIA platform, Throwable error) {
        if (error == null) {
            shareErrors.remove(platform);
        } else {
            shareErrors.put(platform, error);
        }
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        final SHARE_MEDIA platform = this.platform;
        final UMShareListener callback = this.callback;
        final boolean succeeds;
        final Throwable error;
        synchronized (ShareAction.class) {
            succeeds = succeeding.contains(platform);
            error = shareErrors.get(platform);
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(platform);
                if (error != null) {
                    callback.onError(platform, error);
                } else if (succeeds) {
                    callback.onResult(platform);
                } else {
                    callback.onCancel(platform);
                }
            }
        });
    }
}
