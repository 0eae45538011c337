// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi): a search for one POI's details.
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {

    String poiUid;

    public PoiDetailSearchOption poiUid(String poiUid) {
        this.poiUid = poiUid;
        return this;
    }
}
