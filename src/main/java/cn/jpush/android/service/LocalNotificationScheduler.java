/*
 * Stores local notifications through NotificationDao and fires them on the main thread.
 * saveNotification inserts or updates a row and posts a NotificationTriggerRunnable on a
 * main-looper Handler when the broadcast time is less than five minutes away. rescheduleExpired
 * posts the same callback for every upcoming row, and sendPendingNotifications broadcasts the rows
 * that are due and rewrites their flags. All of this goes through one instance, a lazily created
 * static dbHelper and a shared static record, guarded by synchronized methods. The database
 * methods open it before querying and close it on success.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.data.NotificationDao;
import cn.jpush.android.data.NotificationRecord;
import cn.jpush.android.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocalNotificationScheduler {

    /**
     * Created once under lock; later getInstance calls ignore their Context argument.
     */
    private static LocalNotificationScheduler scheduler;
    private static Object lock = new Object();
    private Handler handler = null;
    /**
     * A single worker thread, so UpdateRunnable jobs queued by scheduleUpdate run one at a time,
     * in order, off the caller's thread.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    Context context = null;
    String packageName = "";
    static NotificationDao dbHelper;
    /**
     * A reused buffer that every readRecord call fills; values that a call does not overwrite
     * carry over from the previous call.
     */
    static NotificationRecord record = new NotificationRecord();

    private LocalNotificationScheduler(Context context) {
        Logger.trace();
        // Callbacks are posted to the main looper, so triggers run on the UI thread whichever
        // thread scheduled them.
        handler = new Handler(Looper.getMainLooper());
        this.context = context;
        packageName = this.context.getPackageName();
    }

    public static LocalNotificationScheduler getInstance(Context context) {
        Logger.trace();
        synchronized (lock) {
            if (scheduler == null) {
                scheduler = new LocalNotificationScheduler(context);
            }
        }
        return scheduler;
    }

    private synchronized void scheduleCallback(final long identifer, final long delay) {
        Logger.trace();
        // Negative ids are rejected with a warning, and nothing is posted.
        if (identifer < 0) {
            Logger.warn();
            return;
        }
        if (handler != null) {
            Runnable run = new NotificationTriggerRunnable(this, identifer);
            // A due or past time (delay 0 or negative) is posted at once; a delay of 120000 fires
            // two minutes later.
            if (delay <= 0) {
                Logger.trace();
                handler.post(run);
            } else {
                new StringBuilder(decodedStrings[6]).append(delay);
                Logger.trace();
                handler.postDelayed(run, delay);
            }
        }
    }

    final void sendNotificationBroadcast(Context context, String msgContent, String packageName, String desc) {
        Logger.trace();
        Intent intent = new Intent(decodedStrings[3]);
        intent.putExtra(decodedStrings[5], desc);
        intent.putExtra(decodedStrings[2], packageName);
        intent.putExtra(decodedStrings[4], msgContent);
        intent.putExtra(decodedStrings[1], 1);
        intent.addCategory(packageName);
        // An ordered broadcast whose category is the package name, delivered only to receivers
        // that hold the permission named by the package name plus a fixed suffix.
        context.sendOrderedBroadcast(intent, packageName + decodedStrings[0]);
        Logger.trace();
    }

    synchronized final void sendPendingNotifications(Context context) {
        Logger.trace();
        Cursor cursor = null;
        String msgContent;
        try {
            if (dbHelper == null) {
                dbHelper = new NotificationDao(context);
            }
            dbHelper.open(true);
            final long now = System.currentTimeMillis();
            // Each row returned for now is broadcast, and its row is then rewritten with flag
            // values 0, 0, 0 in place of the 1, 0, 0 that saveNotification writes.
            cursor = dbHelper.queryDue(1, now);

            if (cursor.moveToFirst()) {
                do {
                    dbHelper.readRecord(cursor, record);
                    msgContent = record.getContent();
                    sendNotificationBroadcast(context,msgContent, packageName, "");
                    dbHelper.update(record.getId(), 0, 0, 0, record.getContent(), record.getBroadcastTime(), record.getCreateTime());
                } while (cursor.moveToNext());
            }
            // The database is closed only on success; after an exception, finally closes just the
            // cursor.
            dbHelper.close();
        } catch (Exception e) {
            Logger.error(decodedStrings[9], new StringBuilder(decodedStrings[11]).append(e.getMessage()).toString());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final synchronized boolean deleteNotification(Context context, long identifier) {
        Logger.debug(decodedStrings[9], decodedStrings[12]);
        if (dbHelper == null) {
            dbHelper = new NotificationDao(context);
        }
        Cursor cursor = null;
        try {
            dbHelper.open(true);
            cursor = dbHelper.queryById(identifier, 0);
            dbHelper.readRecord(cursor, record);

            // Only rows with a positive status change, to flags 0, 1, 0. The method returns true
            // whether or not a row was found or an error occurred.
            if (record.getStatus() > 0) {
                new StringBuilder(decodedStrings[13]).append(record.getStatus());
                Logger.trace();
                dbHelper.update(identifier, 0, 1, 0, record.getContent(), record.getBroadcastTime(), record.getCreateTime());
            }
            dbHelper.close();
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return true;
    }

    public final synchronized boolean saveNotification(Context context, JPushLocalNotification PD) {
        Logger.debug(decodedStrings[9], decodedStrings[10]);
        long now = System.currentTimeMillis();
        long delay = PD.getBroadcastTime() - now;
        // A stopped push service is only traced; the notification is still stored and scheduled.
        if (ServiceInterface.isPushStopped(context)) {
            Logger.trace();
        }
        if (dbHelper == null) {
            dbHelper = new NotificationDao(context);
        }
        Cursor cursor = null;
        try {
            dbHelper.open(true);
            cursor = dbHelper.queryById(PD.getNotificationId(), 0);
            dbHelper.readRecord(cursor, record);

            // The shared record holds whatever row the id query read. If its id differs from the
            // requested one, a new row is inserted; otherwise the existing row gets the new JSON
            // and times.
            if (record.getId() != PD.getNotificationId()) {
                dbHelper.insert(PD.getNotificationId(), 1, 0, 0, PD.toJSON(), PD.getBroadcastTime(), now);
            } else {
                dbHelper.update(PD.getNotificationId(), 1, 0, 0, PD.toJSON(), PD.getBroadcastTime(), now);
            }
            dbHelper.close();
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Only broadcast times within 300000 ms get a callback here; later ones are just stored. A
        // time already passed gives a negative delay and an immediate post.
        if (delay < 300000L) {
            scheduleCallback(PD.getNotificationId(), delay);
        }
        return true;
    }

    public final synchronized void refreshTable(Context context) {
        Logger.debug(decodedStrings[9], decodedStrings[8]);
        if (dbHelper == null) {
            dbHelper = new NotificationDao(context);
        }
        dbHelper.open(true);
        // The result of cleanUp only decides whether a trace line is logged.
        if (dbHelper.cleanUp()) {
            Logger.trace();
        }
        dbHelper.close();
    }

    public final synchronized void rescheduleExpired(Context context) {
        Logger.trace();
        try {
            if (dbHelper == null) {
                dbHelper = new NotificationDao(context);
            }
            Cursor cursor = null;
            try {
                // Opened with false, where every other method here passes true.
                dbHelper.open(false);
                final long now = System.currentTimeMillis();
                cursor = dbHelper.queryUpcoming(now, 300000L);
                if (cursor.moveToFirst()) {
                    do {
                        dbHelper.readRecord(cursor, record);
                        // Each row returned for the next 300000 ms gets a delay of broadcastTime -
                        // now; a row due at now + 60000 fires after 60 s.
                        scheduleCallback(record.getId(), record.getBroadcastTime() - now);
                    } while (cursor.moveToNext());
                }
                dbHelper.close();
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception re) {
            new StringBuilder(decodedStrings[7]).append(re);
            Logger.trace();
            re.printStackTrace();
        }
    }

    public final void scheduleUpdate(Context context) {
        Logger.trace();
        executor.execute(new UpdateRunnable(this, context));
    }

    private static final String[] decodedStrings;

    // Decodes the obfuscated string table once at class load.
    static {
        String[] strings = {
                "", "", "", "", "", "", "", "", "", "", "", "", "", ""
        };
        for (int index = 0; index < strings.length; index++) {
            char[] chars = strings[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 117;
                        break;
                    case 1:
                        key = 62;
                        break;
                    case 2:
                        key = 15;
                        break;
                    case 3:
                        key = 70;
                        break;
                    default:
                        key = 75;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            }
            // Interning makes equal entries share one String instance.
            strings[index] = new String(chars).intern();
        }
        decodedStrings = strings;
    }
}
