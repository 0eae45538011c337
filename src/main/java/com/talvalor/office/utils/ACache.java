/*
 * Stores string values as files in an ACache folder under the app's cache directory, one file per
 * key. The first line of each file holds an absolute expiry time in milliseconds and the rest
 * holds the value. put writes both parts and getAsString checks the time before reading. An entry
 * found to be expired is deleted during that read, and any read or parse failure also returns
 * null.
 */
package com.talvalor.office.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 文件缓存：每个 key 存为缓存目录下 ACache/ 中的一个文件，
 * 第一行是过期时间（毫秒），其余是内容
 */
public class ACache {
    private File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        // The directory is created on every get(Context) call; mkdirs does nothing when it already
        // exists.
        cacheDir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /**
     * 保存字符串
     *
     * @param saveTime 保存时长（秒）
     */
    public void put(String key, String value, int saveTime) {
        // The 1000L literal makes the multiplication use long, so large saveTime values do not
        // overflow int; for example 3600 seconds gives now + 3,600,000 ms.
        long deadline = System.currentTimeMillis() + saveTime * 1000L;
        Writer out = null;
        try {
            // Each put truncates and rewrites the whole file, so the last value written for a key
            // wins.
            out = new OutputStreamWriter(new FileOutputStream(newFile(key)), "UTF-8");
            out.write(deadline + "\n");
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * 读取字符串，没有或已过期返回 null（过期的同时删除）
     */
    public String getAsString(String key) {
        // Keys whose hashCode values are equal map to the same file name, so such keys overwrite
        // each other.
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            // For an empty file readLine returns null and parseLong throws NumberFormatException,
            // which the catch turns into null.
            long deadline = Long.parseLong(in.readLine());
            // Expiry is checked against the wall clock, so changing the device clock moves every
            // deadline.
            if (System.currentTimeMillis() > deadline) {
                // The reader is closed before the delete so the file is no longer held open;
                // closing it again in finally is harmless.
                in.close();
                file.delete();
                return null;
            }
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[1024];
            int n;
            // The value is read to the end in 1024-character chunks, so any newlines after the
            // first line stay part of the value.
            while ((n = in.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
            return sb.toString();
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    private File newFile(String key) {
        // The file name is the key's hashCode in decimal, so a key "a" (hash 97) is stored as file
        // 97; a null key throws NullPointerException.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
