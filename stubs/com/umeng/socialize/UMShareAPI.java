// Stand-in for the Umeng share SDK (com.umeng.socialize): third-party login (QQ, WeChat, Weibo)
// through Umeng. There is no such service here: an authorization answers (on the main thread) as a
// test has said for that platform through setAuthData or setAuthError, and otherwise as cancelled
// by the user. Removing an authorization always completes.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;

    private static final UMShareAPI instance = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> authData = new EnumMap<>(SHARE_MEDIA.class);
    private static final Map<SHARE_MEDIA, Throwable> authErrors = new EnumMap<>(SHARE_MEDIA.class);

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /**
     * Test hook: the account data (e.g. "uid", "unionid") that authorizing with platform completes
     * with from now on; null to stop.
     */
    public static synchronized void setAuthData(SHARE_MEDIA platform, Map<String, String> data) {
        if (data == null) {
            authData.remove(platform);
        } else {
            authData.put(platform, new HashMap<>(data));
        }
    }

    /** Test hook: the error that authorizing with platform fails with from now on; null to stop. */
    public static synchronized void setAuthError(SHARE_MEDIA platform, Throwable error) {
        if (error == null) {
            authErrors.remove(platform);
        } else {
            authErrors.put(platform, error);
        }
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data;
        final Throwable error;
        synchronized (UMShareAPI.class) {
            data = authData.get(platform);
            error = authErrors.get(platform);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (error != null) {
                    listener.onError(platform, ACTION_AUTHORIZE, error);
                } else if (data != null) {
                    listener.onComplete(platform, ACTION_AUTHORIZE, new HashMap<>(data));
                } else {
                    listener.onCancel(platform, ACTION_AUTHORIZE);
                }
            }
        });
    }

    /** Forgets this app's authorization with platform. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_DELETE, Collections.<String, String>emptyMap());
            }
        });
    }

    /** Hands on the result of the platform's login screen; the stand-in opens none. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
