// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): something added to a BaiduMap with
// addOverlay.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
