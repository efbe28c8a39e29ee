// Stand-in for a Baidu map marker image: it names the drawable resource it was made from.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	private final int resourceId;
	private boolean recycled;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public void recycle() {
		recycled = true;
	}
}
