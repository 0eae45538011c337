/*
 * Lazily created shared downloader that fetches a URL with OkHttp and streams the body into a
 * directory under external storage. The file is named after the last path segment of the URL.
 * Progress is reported as a percentage when the length is known. Every listener callback runs on
 * OkHttp's worker thread, so listeners must post back to the main thread before touching views.
 */
package com.talvalor.office.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载，回调在下载线程
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * One OkHttpClient is created on the first call and reused by every later download.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param url      下载地址
     * @param saveDir  保存目录，相对于外部存储根目录，如 "8office/download/"
     * @param listener 下载回调
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once; the whole transfer and all callbacks happen on OkHttp's thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status counts as failure; the response is closed because its body is
                // not read.
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                InputStream is = null;
                FileOutputStream fos = null;
                byte[] buf = new byte[2048];
                int len;
                // The directory is resolved against external storage, so saveDir must be a
                // relative path, as in the javadoc example.
                File dir = new File(Environment.getExternalStorageDirectory(), saveDir);
                dir.mkdirs();
                // An existing file with the same name is overwritten by the FileOutputStream
                // below.
                File file = new File(dir, getNameFromUrl(url));
                try {
                    is = response.body().byteStream();
                    // contentLength is -1 when the server does not send a length.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // An unknown length (-1) or zero length skips progress entirely, which
                        // also avoids dividing by zero.
                        if (total > 0) {
                            // Multiplying before dividing keeps precision in long: 512 of 2048
                            // bytes gives 51200 / 2048 = 25.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                    listener.onDownloadSuccess(file);
                } catch (IOException e) {
                    listener.onDownloadFailed();
                } finally {
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                }
            }
        });
    }

    /**
     * 从地址中取出文件名
     */
    private String getNameFromUrl(String url) {
        // Takes everything after the last slash, so any query string becomes part of the name; a
        // URL with no slash is used whole.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度 0-100
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
