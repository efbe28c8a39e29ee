/*
 * Binds each meeting-room booking to a row: formatted date, start-end time, city, room style,
 * booking state text, and a picture from the upload folder. getdata sends a GET through a new
 * Volley queue and hands the reply to executeData. executeData checks the first array element's
 * state and shows a cancellation-success toast, requests a new token on an expired login, or shows
 * the server's result text.
 */
package com.pelvitec.myinfo;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alrono.app.R;
import com.pelvitec.comment.CommonAdapter;
import com.pelvitec.comment.ViewHolder;
import com.pelvitec.entity.MyOrderMeeting;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderMeetingAdapter extends CommonAdapter<MyOrderMeeting> {

	private Context context;

	public MyOrderMeetingAdapter(Context context, List<MyOrderMeeting> mdatas, int layoutId, int configType) {
		super(context, mdatas, layoutId, configType);
		this.context = context;
	}

	/**
	 * Replaced by a new queue on each getdata call.
	 */
	private RequestQueue mQueue;
	@Override
	public void convert(ViewHolder holder, MyOrderMeeting bean) {
		// The time is the start and end parts joined by "-", for example "09:00-10:00". The
		// booking state is shown as the server sent it.
		holder.setText(R.id.tv_myorderday, MyAppUtils.getSqlDate2JavaDate(bean.getT_OrderSet_Date()))
				.setText(R.id.tv_order_time, bean.getT_sTimePart() + "-" + bean.getT_eTimePart())
				.setText(R.id.tv_location, bean.getCityName()).setText(R.id.tv_room_style, bean.getT_Style_Name())
				.setText(R.id.tv_order_state, bean.getT_Order_State());
		holder.setImageLoader(R.id.order_meetingroom,
				"http://203.0.113.10:8001/files/upload/" + bean.getT_OrderSet_Pic());
	}
	/**
	 * "result" must be present even on success, because it is read before the state check. A
	 * missing key throws, and the exception is only printed.
	 */
	protected void executeData(UIDATAListener uidataListener, String response) {
		try {
			JSONArray mJsonArray = new JSONArray(response);
			JSONObject object = mJsonArray.getJSONObject(0);
			String state = object.getString("state");
			String result = object.getString("result");
			System.out.println(state);
			if ("true".equals(state)) {
				MyAppUtils.makeToast(context, "退订成功！");
			} else if ("illegal".equals(state)) {// 登录过期
				new HttpUtils(context, MyAppUtils.getShderStr("userName", context),
						MyAppUtils.getShderStr("pwd", context)).getToken();
				// After the token request the original request is not resent; the toast asks the
				// user to retry.
				MyAppUtils.makeToast(context, "服务器开小差了，点击重试一下");
			} else if ("false".equals(state)) {
				MyAppUtils.makeToast(context, result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void getdata(String url) {
		mQueue = Volley.newRequestQueue(context);
		StringRequest mStringRequest = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				executeData(new DataUtils(), response);
			}
		}, new Response.ErrorListener() {
			// Request failures are ignored, so the user sees no feedback.
			@Override
			public void onErrorResponse(VolleyError arg0) {

			}
		});
		mQueue.add(mStringRequest);
	}
}
