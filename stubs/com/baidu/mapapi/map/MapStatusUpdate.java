// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a change of the map's centre and zoom, or
// a box the map is to show whole. Made by MapStatusUpdateFactory, kept by BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {

    /** The new centre and zoom level, or null when the update is a box. */
    public final LatLng target;
    public final float zoom;
    /** The box to show, or null when the update is a centre and zoom. */
    public final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }
}
