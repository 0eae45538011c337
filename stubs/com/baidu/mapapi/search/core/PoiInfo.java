// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.core): one place (POI) found by a
// search. A test that plays the search service fills these fields (see PoiSearch).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String uid;
    public String name;
    public String address;
    public LatLng location;
}
