// Stand-in for the chat library's client (a private module of the original app that talks to the IM server,
// constants.CommonConstants.IMURL). It sends each message to the IM server over a WebSocket (OkHttp) and hands
// every message the server pushes to the app as a broadcast with the action MESSAGE_RECEIVED and the
// MessageBean in the extra "message", as chat.MyReceiver reads it.
package com.common.chatlibrary;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.common.chatlibrary.entity.MessageBean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class ChatClient {

    public static final String ACTION_MESSAGE_RECEIVED = "com.common.chatlibrary.action.MESSAGE_RECEIVED";
    /** The IM server (the app's CommonConstants.IMURL). */
    static final String SERVER = "ws://app.deskhub.example:9509";

    private static ChatClient instance;
    private WebSocket socket;
    private String userId;

    public static synchronized ChatClient getInstance() {
        if (instance == null) {
            instance = new ChatClient();
        }
        return instance;
    }

    /** Connects as the given user (the server then pushes that user's messages). */
    public synchronized void login(String userId) {
        if (socket != null && userId.equals(this.userId)) {
            return;
        }
        if (socket != null) {
            socket.close(1000, null);
        }
        this.userId = userId;
        socket = new OkHttpClient().newWebSocket(new Request.Builder().url(SERVER + "?user_id=" + userId).build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        MessageBean message = JSON.parseObject(text, MessageBean.class);
                        Application app = ActivityThread.currentApplication();
                        if (app != null) {
                            app.sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                                    .putExtra("message", message));
                        }
                    }

                    @Override
                    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                        synchronized (ChatClient.this) {
                            if (socket == webSocket) {
                                socket = null;
                            }
                        }
                    }
                });
    }

    public synchronized void sendMessage(MessageBean message) {
        if (socket == null) {
            login(message.getUser_id());
        }
        socket.send(JSON.toJSONString(message));
    }
}
