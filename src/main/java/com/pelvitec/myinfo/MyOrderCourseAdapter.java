/*
 * Binds each booked course to a row: name, lecturer, city, date with time part, and a picture from
 * the upload folder. It also holds a request path. getdata sends a GET through a new Volley queue
 * and passes the reply to executeData. executeData reads state and result from the first array
 * element and shows a toast for success, for an expired login (after requesting a new token), or
 * with the server's message.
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
import com.pelvitec.entity.MyOrderCourseBean;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderCourseAdapter extends CommonAdapter<MyOrderCourseBean> {
	private Context context;

	public MyOrderCourseAdapter(Context context, List<MyOrderCourseBean> mdatas, int layoutId, int configType) {
		super(context, mdatas, layoutId, configType);
		this.context = context;
	}

	/**
	 * Replaced by a new queue on each getdata call.
	 */
	private RequestQueue mQueue;

	@Override
	public void convert(ViewHolder holder, MyOrderCourseBean bean) {
		// The formatted date and the time part are joined with one space, for example the date
		// then " 14:00-16:00".
		holder.setText(R.id.tvlist_coursename, bean.getT_OffLineCourse_Name())
				.setText(R.id.tvlist_teacher_name, bean.getT_Lecturer_Name())
				.setText(R.id.tvlist_location, bean.getCityName())
				.setText(
						R.id.tvlist_date,
						MyAppUtils.getSqlDate2JavaDate(bean.getT_OffLineCourse_Date()) + " "
								+ bean.getT_OffLineCourse_TimePart());
		holder.setImageLoader(R.id.iv_listmycourse,
				"http://203.0.113.10:8001/files/upload/" + bean.getT_OffLineCourse_Pic());
	}

	/**
	 * "result" is read before state is checked, so a reply without it throws and shows no toast,
	 * even when state is "true". States other than "true", "illegal" and "false" show nothing.
	 */
	protected void executeData(UIDATAListener uidataListener, String response) {
		try {
			JSONArray mJsonArray = new JSONArray(response);
			JSONObject object = mJsonArray.getJSONObject(0);
			String state = object.getString("state");
			String result = object.getString("result");
			System.out.println(state);
			if ("true".equals(state)) {
				MyAppUtils.makeToast(context, "预约成功！");
			} else if ("illegal".equals(state)) {// 登录过期
				new HttpUtils(context, MyAppUtils.getShderStr("userName", context),
						MyAppUtils.getShderStr("pwd", context)).getToken();
				// The token is only re-requested; the original request is not sent again.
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
			// Request failures produce no message or state change.
			@Override
			public void onErrorResponse(VolleyError arg0) {

			}
		});
		mQueue.add(mStringRequest);
	}
}
