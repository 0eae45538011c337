// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi): the answer to a POI detail
// search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    PoiDetailResult(ERRORNO error) {
        super(error);
    }
}
