package com.talvalor.office.utils.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows the places of a POI search answer as markers on a BaiduMap. Set as the map's marker click
 * listener, it turns a tap on one of its markers into onPoiClick with that place's index in the
 * answer, which subclasses override.
 */
public abstract class PoiOverlay implements BaiduMap.OnMarkerClickListener {

    private final BaiduMap baiduMap;
    private PoiResult poiResult;
    // Each marker on the map, with the index of its place in getAllPoi().
    private final Map<Marker, Integer> markers = new LinkedHashMap<>();

    public PoiOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(PoiResult poiResult) {
        // Takes effect only at the next addToMap.
        this.poiResult = poiResult;
    }

    public PoiResult getPoiResult() {
        return poiResult;
    }

    /**
     * Adds one marker for each place that has a location. Places without one get no marker but
     * keep their index.
     */
    public void addToMap() {
        // Cleared first, so a second call after setData does not keep markers of the previous
        // answer in the click lookup.
        markers.clear();
        if (poiResult == null || poiResult.getAllPoi() == null) {
            return;
        }
        for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
            PoiInfo info = poiResult.getAllPoi().get(i);
            if (info.location == null) {
                continue;
            }
            // For MarkerOptions, addOverlay returns the Marker it created, so the cast holds.
            Marker marker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(info.location));
            // The value is the position in getAllPoi(), not a marker count. Skipped places leave
            // gaps: with places 0 to 2 and place 1 lacking a location, the markers map to 0 and 2.
            markers.put(marker, i);
        }
    }

    /**
     * Moves the map so that every marker of this overlay is in view; does nothing before
     * addToMap or when no place had a location.
     */
    public void zoomToSpan() {
        if (markers.isEmpty()) {
            return;
        }
        // With a single marker the bounds shrink to one point.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : markers.keySet()) {
            builder.include(marker.getPosition());
        }
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers added by other code are not in this map. Returning false leaves their taps to
        // the map's default handling.
        Integer index = markers.get(marker);
        if (index == null) {
            return false;
        }
        return onPoiClick(index);
    }

    /**
     * Called when the marker of the place at index is tapped.
     *
     * @return true when the tap was handled; this base class handles none
     */
    public boolean onPoiClick(int index) {
        return false;
    }
}
