// Stand-in for the Baidu map projection: a flat projection around the map centre, with
// 256 * 2^zoom pixels for 360 degrees, the centre at the middle of the view.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
	private final BaiduMap map;

	Projection(BaiduMap map) {
		this.map = map;
	}

	private double scale() {
		return 256 * Math.pow(2, map.getMapStatus().zoom) / 360;
	}

	public Point toScreenLocation(LatLng point) {
		LatLng center = map.getMapStatus().target;
		double scale = scale();
		return new Point((int) Math.round(map.mapView.getWidth() / 2.0 + (point.longitude - center.longitude) * scale),
				(int) Math.round(map.mapView.getHeight() / 2.0 - (point.latitude - center.latitude) * scale));
	}

	public LatLng fromScreenLocation(Point point) {
		LatLng center = map.getMapStatus().target;
		double scale = scale();
		return new LatLng(center.latitude - (point.y - map.mapView.getHeight() / 2.0) / scale,
				center.longitude + (point.x - map.mapView.getWidth() / 2.0) / scale);
	}
}
