// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a marker image. The stand-in map draws
// nothing, so it holds nothing; the app only passes null for it.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
