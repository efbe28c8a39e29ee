/*
 * Two network helpers. One reports the current connection type by checking Wi-Fi first and then
 * mobile, and returns one of the three NETWORK_ constants. The other downloads an image over a
 * short-lived HTTP client and decodes it. The methods share no state. DownLoadBitmap does blocking
 * network I/O, so Android will not allow it on the main thread.
 */
package com.pelvitec.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProxySelector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

public class NetworkUtils {

	public static final int NETWORK_NONE = 0;
	public static final int NETWORK_WIFI = 1;
	public static final int NETWORK_MOBILE = 2;

	public static int getNetWorkState(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network means no connection at all, so the result is NETWORK_NONE without
		// looking at either radio.
		if (mNetworkInfo != null) {
			// Wi-Fi is checked first, so a device with both Wi-Fi and mobile up reports
			// NETWORK_WIFI. A CONNECTING state counts the same as CONNECTED.
			NetworkInfo.State wifiInfoState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			if (wifiInfoState == NetworkInfo.State.CONNECTED || wifiInfoState == NetworkInfo.State.CONNECTING) {
				return NETWORK_WIFI;
				// 判断是否正在使用GPRS网络
			} else {
				NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				// This lookup is null-checked because a device without a mobile radio has no such
				// entry. A null state matches neither comparison and falls through to
				// NETWORK_NONE.
				NetworkInfo.State mobileInfoState = mobileInfo == null ? null : mobileInfo.getState();
				if (mobileInfoState == NetworkInfo.State.CONNECTED || mobileInfoState == NetworkInfo.State.CONNECTING) {
					return NETWORK_MOBILE;
				}
			}
		}
		return NETWORK_NONE;
	}

	@Nullable
	public static Bitmap DownLoadBitmap(String path) {
		Bitmap bitmap = null;
		HttpGet httpRequest = new HttpGet(path);
		// A new client is built for each call and shut down in the finally block. The route
		// planner makes requests follow the JVM's default ProxySelector.
		HttpClient httpclient = new DefaultHttpClient();
		((DefaultHttpClient) httpclient).setRoutePlanner(new ProxySelectorRoutePlanner(httpclient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
		InputStream is = null;
		try {
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			// Any status other than 200 leaves bitmap null. decodeStream also returns null for
			// data it cannot decode, so callers must handle null for either cause.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity httpEntity = httpResponse.getEntity();
				is = httpEntity.getContent();
				//将输入流转换为bitmap
				bitmap = BitmapFactory.decodeStream(is);
			}
		} catch (ClientProtocolException e) {
			// Protocol and I/O failures are only printed, so the caller sees them as a null
			// result.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Shutting down the connection manager releases the client's connections. This runs
			// after the stream is closed, whether or not the request succeeded.
			httpclient.getConnectionManager().shutdown();
		}
		return bitmap;
	}
}
