// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the map shown by a MapView. Nothing is
// drawn; the map keeps what it is given (the "my location" layer, the last status update, the
// overlays added since the last clear()).
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration;
    private MapStatusUpdate mapStatus;
    private final List<Overlay> overlays = new ArrayList<>();
    private OnMarkerClickListener onMarkerClickListener;

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        this.locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        this.locationConfiguration = configuration;
    }

    /** The older, misspelt name of setMyLocationConfiguration. */
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        setMyLocationConfiguration(configuration);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        this.mapStatus = update;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    /** Removes every overlay from the map. */
    public void clear() {
        overlays.clear();
    }

    /** No info window is ever shown by the stand-in, so there is none to hide. */
    public void hideInfoWindow() {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        // Kept but never called, since nothing is drawn or tapped; the Baidu SDK calls it when a
        // marker is tapped.
        this.onMarkerClickListener = listener;
    }
}
