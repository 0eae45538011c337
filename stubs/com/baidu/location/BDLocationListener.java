// Stand-in for the Baidu location SDK (com.baidu.location): the callback a LocationClient reports
// its fixes to.
package com.baidu.location;

public interface BDLocationListener {

    /** A new fix; null when no location could be found (see LocationClient). */
    void onReceiveLocation(BDLocation location);

    /** Wi-Fi hotspot report of newer SDKs; some listeners of the app implement it, others not. */
    default void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }
}
