/*
 * Course player screen. onCreate sets the title bar and reads the course guid; if no user name or
 * password is stored, it sends the user to log in and closes. Otherwise getdata requests the
 * course detail with the stored user guid and token. A true state fills the text fields and starts
 * the video, an illegal state fetches a new token and asks once more, and any other state shows
 * the service's result text.
 */
package com.pelvitec.course;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.R;
import com.pelvitec.entity.CourseDetailBean;
import com.pelvitec.login.ActivityLogin;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UrlGetUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Plays one course (extra "guid"): Course_WebService.asmx/CourseView gives its name, subtitle,
 * lecturer, type, play count, contents and the video, played from the upload folder.
 */
public class ClassPlayActivity extends Activity {
	private String guid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_play);
		AppUtils.BackTitle(this, "课程");
		guid = getIntent().getStringExtra("guid");
		// Both the stored user name and password must be non-empty; they are also the credentials
		// the token refresh below logs in with.
		if (TextUtils.isEmpty(MyAppUtils.getShderStr("userName", this)) || TextUtils.isEmpty(MyAppUtils.getShderStr("pwd", this))) {
			MyAppUtils.makeToast(this, "您还没有登录，登录可以享受更多特权");
			startActivity(new Intent(this, ActivityLogin.class));
			finish();
			return;
		}
		getdata(true);
	}

	private void getdata(final boolean retry) {
		String url = UrlGetUtils.getCourseDetail(guid, MyAppUtils.getShderStr("userGuid", this),
				MyAppUtils.getShderStr("token", this));
		Volley.newRequestQueue(this).add(new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					// Only the first element of the reply array is checked for state and result; a
					// reply that is not an array, or lacks a field, lands in the JSONException
					// catch and leaves the screen empty.
					JSONObject object = new JSONArray(response).getJSONObject(0);
					String state = object.getString("state");
					if ("true".equals(state)) {
						List<CourseDetailBean> datas = new DataUtils().handlerData(response,
								new TypeToken<List<CourseDetailBean>>() {
								});
						// A true state with a null or empty list shows nothing.
						if (datas != null && datas.size() > 0) {
							show(datas.get(0));
						}
					} else if ("illegal".equals(state) && retry) {
						new HttpUtils(ClassPlayActivity.this, MyAppUtils.getShderStr("userName", ClassPlayActivity.this),
								MyAppUtils.getShderStr("pwd", ClassPlayActivity.this)).getToken();
						getdata(false);
					} else {
						MyAppUtils.makeToast(ClassPlayActivity.this, object.getString("result"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MyAppUtils.makeToast(ClassPlayActivity.this, "网络请求错误");
			}
		}));
	}

	private void show(CourseDetailBean bean) {
		((TextView) findViewById(R.id.tv_course_name)).setText(bean.getT_Course_Name());
		((TextView) findViewById(R.id.tv_course_subtitle)).setText(bean.getT_Course_SubTitle());
		((TextView) findViewById(R.id.tv_course_teacher)).setText(bean.getT_Lecturer_Name());
		((TextView) findViewById(R.id.tv_course_style)).setText(bean.getT_Style_Name());
		((TextView) findViewById(R.id.tv_course_playcounts)).setText(bean.getT_Course_PlayCounts());
		((TextView) findViewById(R.id.tv_course_contents)).setText(bean.getT_Course_Contents());
		VideoView video = (VideoView) findViewById(R.id.vv_course);
		video.setVideoURI(Uri.parse("http://203.0.113.10:8001/files/upload/" + bean.getT_Course_Video()));
		video.start();
	}
}
