// Stand-in for iFlytek's usage statistics (com.iflytek.sunflower): the app reports events and
// page visits to iFlytek's analytics service. There is no such service here, so nothing is sent.
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
