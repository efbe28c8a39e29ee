/*
 * Requests a fresh token for the given user name and password and stores it for later requests.
 * The constructor keeps the context and credentials. getToken builds the URL, sends it through
 * RequestManager and saves the answer when it arrives.
 */
package com.pelvitec.utils;

import android.content.Context;

import com.alrono.app.Manager.RequestManager;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Renews the login token of the older screens: GET Token_WebService.asmx/GetToken with the stored
 * (AES-encoded) user name and password; on state "true" the result is stored as "token".
 */
public class HttpUtils {

	private Context context;
	private String userName;
	private String pwd;

	public HttpUtils(Context context, String userName, String pwd) {
		this.context = context;
		this.userName = userName;
		this.pwd = pwd;
	}

	public void getToken() {
		String url;
		try {
			// Each value is URL-encoded, and a null name or password is sent as empty. UTF-8 is
			// always supported, so the catch is not expected to run.
			url = UrlGetUtils.getTokenUrl(URLEncoder.encode(userName == null ? "" : userName, "UTF-8"),
					URLEncoder.encode(pwd == null ? "" : pwd, "UTF-8"),
					URLEncoder.encode(MyAppUtils.aesEncode("userName"), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		RequestManager.get(url, "getToken", new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject object = new JSONArray(response).getJSONObject(0);
					if ("true".equals(object.getString("state"))) {
						// Saved under key "token" in the token preference file, where getShderStr
						// reads it back. Any other state, or a network error, stores nothing.
						MyAppUtils.saveToken(object.getString("result"), "token", context);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
			}
		});
	}
}
