// Stand-in for Baidu's OverlayOptions: what the code adds to a BaiduMap.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
