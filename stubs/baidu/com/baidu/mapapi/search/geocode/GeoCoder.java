// Stand-in for the Baidu geocoder: reverse geocoding lists the places of the data file
// pois.txt (beside this class, lines "name|address|lat|lng") that lie within 3 km of the point,
// nearest first, and delivers the result on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {
	private static final double RADIUS_METRES = 3000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Unlike Baidu's GeoCoder, which sends the request to Baidu's online service, this stub
	 * filters the places of pois.txt on the device and always returns true; the listener still
	 * gets the result later, on the main looper.
	 */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final LatLng point = option.location;
		final List<PoiInfo> pois = new ArrayList<PoiInfo>();
		for (PoiInfo poi : readPois()) {
			if (distance(point, poi.location) < RADIUS_METRES) {
				pois.add(poi);
			}
		}
		Collections.sort(pois, new Comparator<PoiInfo>() {
			@Override
			public int compare(PoiInfo a, PoiInfo b) {
				return Double.compare(distance(point, a.location), distance(point, b.location));
			}
		});
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(pois));
				}
			}
		});
		return true;
	}

	/** Drops the listener: a result still on its way is not delivered. */
	public void destroy() {
		listener = null;
	}

	private static List<PoiInfo> readPois() {
		List<PoiInfo> pois = new ArrayList<PoiInfo>();
		InputStream in = GeoCoder.class.getResourceAsStream("pois.txt");
		if (in == null) {
			return pois;
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.split("\\|");
				if (parts.length == 4) {
					PoiInfo poi = new PoiInfo();
					poi.name = parts[0];
					poi.address = parts[1];
					poi.location = new LatLng(Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));
					pois.add(poi);
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return pois;
	}

	/** Great-circle distance in metres. */
	private static double distance(LatLng a, LatLng b) {
		double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
		double dLat = lat2 - lat1, dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
