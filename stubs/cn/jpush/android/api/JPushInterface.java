// Stand-in for the JPush SDK (cn.jpush.android.api): the client of JPush's push service. There is
// no push server here: the broadcast action and extra names (which the app's receiver and manifest
// use) are kept, alias and tag changes always succeed (code 0, told on the main thread), and
// clearing notifications removes the notifications the app shows.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    /** Sets this device's alias ("" removes it); callback may be null. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        // Answers code 0 without any server call, unlike JPush, whose callback can report a
        // failure code, for example on a timeout.
        answer(callback, alias, null);
    }

    /** Sets this device's tags (an empty set removes them); callback may be null. */
    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        answer(callback, null, tags == null ? null : new LinkedHashSet<>(tags));
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    private static void answer(final TagAliasCallback callback, final String alias, final Set<String> tags) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }
}
