// Stand-in for a Baidu forward geocoding result; the stand-in GeoCoder makes none, the callers
// only name the type.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
