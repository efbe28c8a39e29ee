/*
 * Map screen for a single place. onCreate reads the title and coordinates from the intent, shows
 * the title after a back arrow, adds one marker and centres the map on it. The lifecycle methods
 * pass resume, pause and destroy on to the MapView.
 */
package com.pelvitec.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;

/**
 * Shows one place on the map: a marker titled with its name at extras "lat"/"lng", centred, the
 * name also in the title bar.
 */
public class MapViewActivity extends BaseActivity {
	private MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_view);
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		// Missing lat or lng extras default to 0, so the marker is placed at 0,0 rather than the
		// screen failing.
		LatLng point = new LatLng(intent.getDoubleExtra("lat", 0), intent.getDoubleExtra("lng", 0));
		((TextView) findViewById(R.id.tv_top_title)).setText("< " + title);
		findViewById(R.id.ll_top_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mapView = (MapView) findViewById(R.id.map_view);
		BaiduMap map = mapView.getMap();
		map.addOverlay(new MarkerOptions().title(title).position(point)
				.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_bdmarker)));
		map.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// mapView is assigned in onCreate, which runs before this callback, so it is not null
		// here.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
}
