/*
 * Wraps one static Volley queue for the app's string requests. get and Post each build a
 * StringRequest around the caller's listeners, then addRequest tags it and enqueues it.
 * cancelAll(tag) later drops every queued request carrying that tag. The queue is built from
 * QchApplication.getContext() when this class first loads, so the application context must be set
 * before any request is sent.
 */
package com.alrono.app.Manager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alrono.app.base.QchApplication;

import java.util.HashMap;
import java.util.Map;

public class RequestManager {
	private static RequestQueue mQueue = Volley.newRequestQueue(QchApplication
			.getContext());

	private RequestQueue getmQueue() {
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(QchApplication.getContext());
		}
		return mQueue;
	}

	/**
	 * ^ ^get请求 ^ volley 的get请求， 需要传入tag，用来取消该请求
	 * 
	 * @param url
	 * @param tag
	 * @param listener
	 * @param errolistener
	 */
	public static void get(String url, Object tag,
			Response.Listener<String> listener, Response.ErrorListener errolistener) {

		// This StringRequest constructor sends a GET.
		StringRequest mStringRequest = new StringRequest(url, listener,
				errolistener);

		addRequest(mStringRequest, tag);

	}

	/**
	 * post 请求 ^ volley 的post请求， ^ 需要传入tag，用来取消该请求 ^ 和一个map参数列表。
	 * 
	 * @param url
	 * @param tag
	 * @param listener
	 * @param errolistener
	 * @param sendParams
	 */
	public static void Post(String url, Object tag,
			Response.Listener<String> listener, Response.ErrorListener errolistener,
			final Map<String, String> sendParams) {
		// The retry policy set before enqueueing gives a 500000 ms timeout, one retry and a
		// backoff multiplier of 1.0.
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, url,
				listener, errolistener) {

			// Volley form-encodes the map returned here as the POST body.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// 这里设置参数
				return sendParams;
			}

			// Replaces Volley's default headers with a single Charset entry.
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Charset", "utf-8");
				return params;
			}
		};

		// 设置 post的超时时间， 和最大重试次数；
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));

		addRequest(mStringRequest, tag);

	}

	/**
	 * 添加请求
	 * 
	 * @param request
	 * @param tag
	 */
	private static void addRequest(Request<?> request, Object tag) {
		// A null tag leaves the request untagged, so no cancelAll call can reach it.
		if (tag != null) {
			request.setTag(tag);
		}

		mQueue.add(request);
	}

	/**
	 * 取消该tag请求
	 * 
	 * @param tag
	 * 
	 */
	public static void cancelAll(Object tag) {
		// QchApplication tags its lookups with the application object, so passing that object
		// cancels every pending profile request.
		mQueue.cancelAll(tag);
	}
}
