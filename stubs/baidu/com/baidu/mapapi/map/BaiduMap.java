// Stand-in for the Baidu map controller of a MapView: keeps the overlays added, the map status
// (centre and zoom) and the info window, which it shows as a child of the MapView. There is no
// touch handling: performMarkerClick fires a marker click as a tap would.
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
	static final float MAX_ZOOM = 21;

	final MapView mapView;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12);
	private OnMarkerClickListener markerClickListener;
	private OnMapStatusChangeListener mapStatusChangeListener;
	private InfoWindow infoWindow;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus mapStatus);

		void onMapStatusChange(MapStatus mapStatus);

		void onMapStatusChangeFinish(MapStatus mapStatus);
	}

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.create();
		overlays.add(overlay);
		return overlay;
	}

	/** The overlays on the map, in the order they were added. */
	public List<Overlay> getOverlays() {
		return Collections.unmodifiableList(overlays);
	}

	/** Removes every overlay and the info window. */
	public void clear() {
		overlays.clear();
		removeInfoWindow();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		this.markerClickListener = listener;
	}

	/** Fires a click on a marker of this map, as a tap on it would; returns the listener's answer. */
	public boolean performMarkerClick(Marker marker) {
		return markerClickListener != null && overlays.contains(marker) && markerClickListener.onMarkerClick(marker);
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		this.mapStatusChangeListener = listener;
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public void setMapStatus(MapStatusUpdate update) {
		changeStatus(update);
	}

	/** Changes the status at once (there is no animation). */
	public void animateMapStatus(MapStatusUpdate update) {
		changeStatus(update);
	}

	private void changeStatus(MapStatusUpdate update) {
		MapStatus next = update.apply(mapStatus, mapView.getWidth(), mapView.getHeight());
		if (mapStatusChangeListener != null) {
			mapStatusChangeListener.onMapStatusChangeStart(mapStatus);
		}
		mapStatus = next;
		if (mapStatusChangeListener != null) {
			mapStatusChangeListener.onMapStatusChange(next);
			mapStatusChangeListener.onMapStatusChangeFinish(next);
		}
	}

	public Projection getProjection() {
		return new Projection(this);
	}

	/** Shows the window's view over the map (top centre), replacing the one shown before. */
	public void showInfoWindow(InfoWindow window) {
		removeInfoWindow();
		infoWindow = window;
		mapView.addView(window.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
	}

	private void removeInfoWindow() {
		if (infoWindow != null) {
			mapView.removeView(infoWindow.view);
			infoWindow = null;
		}
	}
}
