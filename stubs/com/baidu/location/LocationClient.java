// Stand-in for the Baidu location SDK (com.baidu.location): the location service client. There is
// no positioning here; the location reported is the one a test sets with setTestLocation, or else
// the one given by the system properties baidu.location.latitude, baidu.location.longitude,
// baidu.location.address and baidu.location.city. With neither, every fix is reported as null
// (no location found), which is what the app's listeners check for.
// Fixes are delivered on the main thread: one right after start(), then one every scan span
// (when it is 1000 ms or more) until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static BDLocation testLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    /** Test hook: the location every client reports from now on (address and city may be null). */
    public static void setTestLocation(double latitude, double longitude, String address, String city) {
        testLocation = new BDLocation(latitude, longitude, address, city);
    }

    /** Test hook: forget the test location; the system properties (or nothing) apply again. */
    public static void clearTestLocation() {
        testLocation = null;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    /** A fresh fix from the test location or the system properties, or null when neither is set. */
    private static BDLocation currentLocation() {
        BDLocation given = testLocation;
        if (given != null) {
            return new BDLocation(given.getLatitude(), given.getLongitude(), given.getAddrStr(), given.getCity());
        }
        String latitude = System.getProperty("baidu.location.latitude");
        String longitude = System.getProperty("baidu.location.longitude");
        if (latitude == null || longitude == null) {
            // Null here, unlike the Baidu SDK, which reports a BDLocation whose location type
            // gives the error code.
            return null;
        }
        return new BDLocation(Double.parseDouble(latitude), Double.parseDouble(longitude),
                System.getProperty("baidu.location.address"), System.getProperty("baidu.location.city"));
    }
}
