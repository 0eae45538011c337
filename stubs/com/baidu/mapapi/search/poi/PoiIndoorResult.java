// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi): the answer to an indoor POI
// search (never made by the app, so never answered).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
