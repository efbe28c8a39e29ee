// Stand-in for a Baidu map overlay: what BaiduMap.addOverlay keeps, with its extra-info bundle
// and z-index.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
	Bundle extraInfo;
	int zIndex;

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}
}
