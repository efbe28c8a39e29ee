// Stand-in for the Baidu map SDK's initializer: the map, location and geocoder stand-ins
// need no native engine, so there is nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
