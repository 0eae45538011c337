// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud): dictation through iFlytek's cloud
// speech service. Nothing is recorded or sent: a listening session "hears" the text a test has
// given through setTestText and reports it (on the main thread) as one final iat JSON result,
// {"sn":1,"ls":true,"ws":[{"cw":[{"w":"<text>"}]}]}; with no text given it reports the "no
// speech heard" error instead.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    /** The code the service gives when it heard no speech. */
    private static final int NO_SPEECH = 10118;

    private static String testText;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private Runnable session;

    private SpeechRecognizer() {
    }

    /** Makes a recognizer; listener (if any) is told on the main thread that it is ready. */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        // A new recognizer on every call, while the SDK keeps one shared instance.
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    /** Test hook: the text every listening session hears from now on; null for silence. */
    public static void setTestText(String text) {
        testText = text;
    }

    /** Sets one parameter; PARAMS with a null value clears them all. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        cancel();
        final String text = testText;
        session = new Runnable() {
            @Override
            public void run() {
                session = null;
                listener.onBeginOfSpeech();
                listener.onEndOfSpeech();
                if (text == null) {
                    listener.onError(new SpeechError(NO_SPEECH, "您好像没有说话哦"));
                } else {
                    listener.onResult(new RecognizerResult(iatJson(text)), true);
                }
            }
        };
        handler.post(session);
        return ErrorCode.SUCCESS;
    }

    public boolean isListening() {
        return session != null;
    }

    /** Ends the session under way, if any, without reporting it. */
    public void cancel() {
        if (session != null) {
            handler.removeCallbacks(session);
            session = null;
        }
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    private static String iatJson(String text) {
        try {
            JSONObject word = new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", text)));
            return new JSONObject()
                    .put("sn", 1)
                    .put("ls", true)
                    .put("ws", new JSONArray().put(word))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
