// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud): one piece of dictation result, as
// the iat JSON text {"sn":..,"ls":..,"ws":[{"cw":[{"w":".."}]}]}.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
