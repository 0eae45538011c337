// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud.ui): the dictation dialog. Showing it
// runs one session of a stand-in SpeechRecognizer (so it hears the text given to
// SpeechRecognizer.setTestText); when the session ends the dialog closes and passes the result or
// error on to its listener.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

public class RecognizerDialog extends Dialog {

    private final SpeechRecognizer recognizer;
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        recognizer = SpeechRecognizer.createRecognizer(context, initListener);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        recognizer.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] data) {
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onResult(RecognizerResult results, boolean isLast) {
                if (isLast) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onResult(results, isLast);
                }
            }

            @Override
            public void onError(SpeechError error) {
                dismiss();
                if (listener != null) {
                    listener.onError(error);
                }
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
    }

    @Override
    public void dismiss() {
        recognizer.cancel();
        super.dismiss();
    }
}
