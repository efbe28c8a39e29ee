/*
 * Implements UIDATAListener by taking the result field from the first object of a JSON array
 * response and turning it into a typed collection through MyAppUtils.collectionFromJson; errors
 * are only logged.
 */
package com.pelvitec.utils;

import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;

public class DataUtils implements UIDATAListener {

	private static final int GET = 1;
	private static final int SEND = 0;
	private static final String TAG = DataUtils.class.getName();

	@Override
	public <T extends Collection<U>, U> T handlerData(String data, TypeToken<T> typeToken) {
		String datas = null;
		try {
			// If parsing fails, datas stays null and that null is what reaches collectionFromJson.
			datas = new JSONArray(data).getJSONObject(0).getString("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.e(TAG+"错误信息", data);
		return MyAppUtils.collectionFromJson(datas, typeToken);
	}

	@Override
	public void onErrorHappened(String errorCode, String errorMessage) {
		Log.e(TAG+"错误信息", errorMessage);
	}
	/**
	 * Returns a new instance on every call; no shared instance is kept.
	 */
	public static DataUtils getInstance() {
		return new DataUtils();
	}
	
}
