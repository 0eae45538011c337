// Stand-in for the Easemob (Huanxin) IM SDK 2.x (com.easemob.chat): the client of Easemob's IM
// service. There is no IM server here: logging in always succeeds (the account is taken as given)
// and is answered on a worker thread, as the real SDK does; no conversations are kept. File
// downloads fetch the remote URL over plain HTTP.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class EMChatManager {

    private static final EMChatManager instance = new EMChatManager();

    private volatile String currentUser;
    private volatile String currentUserNick;

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return instance;
    }

    /**
     * The password is ignored and login never fails, unlike Easemob's, which checks the account
     * with its server.
     */
    public void login(final String userName, String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                currentUser = userName;
                callback.onSuccess();
            }
        }).start();
    }

    /** The user name of the logged-in user, or null before login. */
    public String getCurrentUser() {
        return currentUser;
    }

    /** Loads the conversations saved on the device; the stand-in keeps none. */
    public void loadAllConversations() {
    }

    public boolean updateCurrentUserNick(String nick) {
        currentUserNick = nick;
        return true;
    }

    /** Deletes the conversation with this user or group; the stand-in keeps none, so it is gone. */
    public boolean deleteConversation(String username) {
        return true;
    }

    /** Downloads remoteUrl to localPath on a worker thread, sending headers with the request. */
    public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers,
            final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(remoteUrl).openConnection();
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        callback.onError(connection.getResponseCode(), connection.getResponseMessage());
                        return;
                    }
                    long length = connection.getContentLength();
                    long done = 0;
                    File file = new File(localPath);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (length > 0) {
                                callback.onProgress((int) (done * 100 / length), null);
                            }
                        }
                    }
                    callback.onSuccess();
                } catch (Exception e) {
                    callback.onError(-1, e.getMessage());
                }
            }
        }).start();
    }
}
