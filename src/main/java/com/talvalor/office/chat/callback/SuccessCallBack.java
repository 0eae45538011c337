package com.talvalor.office.chat.callback;

//是否成功
public interface SuccessCallBack {
    void success();
}
