package com.pelvitec.entity.enterprice.makerspace;

import java.io.Serializable;

/**
 * What a maker-space marker on the map carries: its coordinates and its place in the list.
 */
public class BaiDuBean implements Serializable {
	private double latitude;
	private double longitude;
	private int position;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
