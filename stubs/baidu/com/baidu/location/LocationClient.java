// Stand-in for the Baidu location client, a device without a receiver: each start() and
// requestLocation() of a started client answers once, on the main looper, with a fix read from
// the system properties baidu.location.city (default 深圳市), baidu.location.lat (default
// 22.543099) and baidu.location.lng (default 114.057868). The city is given only when the
// option asks for the address. A stopped client delivers nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		post();
	}

	public void stop() {
		started = false;
	}

	public void requestLocation() {
		if (started) {
			post();
		}
	}

	private void post() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = new BDLocation();
				location.setLatitude(Double.parseDouble(System.getProperty("baidu.location.lat", "22.543099")));
				location.setLongitude(Double.parseDouble(System.getProperty("baidu.location.lng", "114.057868")));
				if (option.isNeedAddress) {
					location.setCity(System.getProperty("baidu.location.city", "深圳市"));
				}
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					if (started) {
						listener.onReceiveLocation(location);
					}
				}
			}
		});
	}
}
