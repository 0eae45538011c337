// Stand-in for the Easemob (Huanxin) IM SDK 2.x (com.easemob.exceptions): a failed chat call.
package com.easemob.exceptions;

public class EaseMobException extends Exception {

    public EaseMobException(String message) {
        super(message);
    }
}
