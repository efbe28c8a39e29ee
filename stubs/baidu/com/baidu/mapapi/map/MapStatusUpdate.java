// Stand-in for a Baidu map status change: centre on a point, or fit a box in the view.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {
	private final LatLng target;
	private final LatLngBounds bounds;

	MapStatusUpdate(LatLng target, LatLngBounds bounds) {
		this.target = target;
		this.bounds = bounds;
	}

	/** The status after this change, from the current one and the view size in pixels. */
	MapStatus apply(MapStatus current, int width, int height) {
		if (target != null) {
			return new MapStatus(target, current.zoom);
		}
		float zoom = current.zoom;
		double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
		double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
		if (width > 0 && height > 0 && (latSpan > 0 || lngSpan > 0)) {
			// largest zoom whose scale (Projection.scale) shows the whole box
			double degrees = Math.max(lngSpan / width, latSpan / height);
			zoom = (float) Math.min(BaiduMap.MAX_ZOOM, Math.floor(Math.log(360 / (256 * degrees)) / Math.log(2)));
		}
		return new MapStatus(bounds.getCenter(), zoom);
	}
}
