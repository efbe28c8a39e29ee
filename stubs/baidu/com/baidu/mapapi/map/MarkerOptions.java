// Stand-in for the Baidu map marker options: the settings of the Marker that addOverlay makes.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
	private String title;
	private int zIndex;
	private LatLng position;
	private Bundle extraInfo;
	private BitmapDescriptor icon;

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions extraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	@Override
	Overlay create() {
		// A null position or icon is copied as given in this stub, whereas the Baidu SDK throws
		// when adding such a marker.
		Marker marker = new Marker();
		marker.title = title;
		marker.zIndex = zIndex;
		marker.position = position;
		marker.extraInfo = extraInfo;
		marker.icon = icon;
		return marker;
	}
}
