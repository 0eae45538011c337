// Stand-in for the Easemob (Huanxin) IM SDK 2.x (com.easemob): the callback of an asynchronous
// chat call.
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
