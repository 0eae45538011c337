package com.talvalor.office.chat.callback;

//通用加载结束回调
public interface FinishCallBack {
    void callBack();
}
