// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi): POI search against Baidu's
// place service. There is no place data here: a search is answered (on the main thread) with the
// POIs a test has given through setTestPois, as one page, or, when none are given, with an empty
// RESULT_NOT_FOUND answer.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private static List<PoiInfo> testPois;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    /** Test hook: the POIs every search answers with from now on; null or empty for none. */
    public static void setTestPois(List<PoiInfo> pois) {
        testPois = pois == null ? null : new ArrayList<>(pois);
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored: every city search answers with the test POIs, unlike Baidu's, which
     * searches by city, keyword and page.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        final List<PoiInfo> pois = testPois == null ? new ArrayList<PoiInfo>() : new ArrayList<>(testPois);
        final PoiResult result = pois.isEmpty()
                ? new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, pois, 0)
                : new PoiResult(SearchResult.ERRORNO.NO_ERROR, pois, 1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        SearchResult.ERRORNO error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        if (testPois != null) {
            for (PoiInfo poi : testPois) {
                if (poi.uid != null && poi.uid.equals(option.poiUid)) {
                    error = SearchResult.ERRORNO.NO_ERROR;
                }
            }
        }
        final PoiDetailResult result = new PoiDetailResult(error);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiDetailResult(result);
                }
            }
        });
        return true;
    }

    /** Releases the search: answers not yet delivered are dropped. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
