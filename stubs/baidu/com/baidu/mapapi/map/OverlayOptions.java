// Stand-in for the Baidu map overlay options: each kind builds its overlay for BaiduMap.addOverlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	abstract Overlay create();
}
