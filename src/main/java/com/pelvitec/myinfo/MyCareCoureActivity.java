/*
 * Shows the signed-in user's followed courses in a grid with pull-to-refresh. onCreate checks the
 * stored credentials and either sends the user to login and closes, or requests the list. getdata
 * sends each request through one lazily created queue, and executeData parses the reply and either
 * fills the grid or renews the token and asks again. The queue serves the first load and every
 * refresh, and onDestroy stops it.
 */
package com.pelvitec.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.R;
import com.pelvitec.course.ClassPlayActivity;
import com.pelvitec.course.CourseAdapter;
import com.pelvitec.entity.CourseListBean;
import com.pelvitec.login.ActivityLogin;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 我关注的课程
 */
public class MyCareCoureActivity extends Activity {
	/**
	 * Grid that receives a new CourseAdapter on each successful load.
	 */
	private GridView gd_lesson;
	protected PtrFrameLayout courseGvPtrFrame;
	/**
	 * Created on the first getdata call and reused after that; stays null when onCreate redirects
	 * to login.
	 */
	private RequestQueue mQueue;
	private CourseAdapter courseAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycarecourse);
		AppUtils.BackTitle(this, "我关注的课程");
		initview();
		String token = "";
		// Each stored value that is null becomes an empty string, so the checks below and the URL
		// never see null.
		if (MyAppUtils.getShderStr("token", this) != null) {
			token = MyAppUtils.getShderStr("token", this);
		}
		String pwd = "";
		if (MyAppUtils.getShderStr("pwd", this) != null) {
			pwd = MyAppUtils.getShderStr("pwd", this);

		}
		String userName = "";
		if (MyAppUtils.getShderStr("userName", this) != null) {
			userName = MyAppUtils.getShderStr("userName", this);

		}
		String userGuid = "";
		if (MyAppUtils.getShderStr("userGuid", this) != null) {
			userGuid = MyAppUtils.getShderStr("userGuid", this);
		}
		// Only the user name and password must be non-empty; token and userGuid are not checked
		// and may go into the URL as empty strings.
		if ("".equals(userName) || "".equals(pwd)) {
			MyAppUtils.makeToast(this, "您还没有登录，登录可以享受更多特权");
			Intent intent = new Intent(MyCareCoureActivity.this,
					ActivityLogin.class);
			startActivity(intent);
			// Finishing removes this screen from the back stack, so leaving the login screen does
			// not return here.
			finish();
		} else {
			getdata(UrlGetUtils.getMyCareCourse(userGuid, token));
		}
	}

	@Override
	protected void onDestroy() {
		// Null when the login redirect happened before any request was made.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}

	private void initview() {
		gd_lesson = (GridView) findViewById(R.id.gd_lesson);
		courseGvPtrFrame = (PtrFrameLayout) findViewById(R.id.course_gv_header);
		MyAppUtils.initFrameHeader(courseGvPtrFrame, this);
		courseGvPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// The reload starts 3000 ms after the pull; unlike onCreate, it reads userGuid and
				// token straight from storage without the empty-string fallback.
				courseGvPtrFrame.postDelayed(new Runnable() {
					@Override
					public void run() {
						getdata(UrlGetUtils.getMyCareCourse(
								MyAppUtils.getShderStr("userGuid",
										MyCareCoureActivity.this),
								MyAppUtils.getShderStr("token",
										MyCareCoureActivity.this)));
					}
				}, 3000);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// Refresh is allowed only when the library's default check finds the grid scrolled
				// to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});

	}

	private void getdata(String url) {
		// 创建一个请求队列
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(this);
		}
		System.out.println(url);
		// The two-argument StringRequest uses GET, so userGuid and token travel only in the URL.
		StringRequest mStringRequest = new StringRequest(url,
				new Response.Listener<String>() {
					public void onResponse(String s) {
						// Both listeners end the refresh animation, so the header closes on
						// success and on failure; a failure otherwise leaves the grid unchanged.
						courseGvPtrFrame.refreshComplete();
						executeData(new DataUtils(), s);
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError volleyError) {
						courseGvPtrFrame.refreshComplete();
					}
				});

		mQueue.add(mStringRequest);

	}

	/**
	 * The reply is a JSON array whose first object carries "state"; an empty array or a missing
	 * key throws JSONException, which is only printed. Any state other than "true" or "illegal"
	 * leaves the screen as it is.
	 */
	private void executeData(UIDATAListener uiDataListener, String jsonData) {
		try {
			JSONArray jsonArray;
			jsonArray = new JSONArray(jsonData);
			JSONObject json_obj = jsonArray.getJSONObject(0);
			String state = json_obj.getString("state");
			System.out.println(state);
			if ("true".equals(state)) {
				TypeToken<List<CourseListBean>> type = new TypeToken<List<CourseListBean>>() {
				};
				// handlerData parses the whole reply string, not just the first object, into the
				// CourseListBean list.
				final List<CourseListBean> mdatas = uiDataListener
						.handlerData(jsonData, type);

				courseAdapter = new CourseAdapter(this, mdatas,
						R.layout.grid_lesson_item, 1);
				gd_lesson.setAdapter(courseAdapter);
				gd_lesson.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(MyCareCoureActivity.this,
								ClassPlayActivity.class);
						// mdatas is captured as final, so each click reads the guid at the tapped
						// position in the list this adapter was built from.
						intent.putExtra("guid", mdatas.get(position).getGuid());
						startActivity(intent);
					}
				});
			} else if ("illegal".equals(state)) {

				// For "illegal", a token is requested with the stored user name and password, then
				// the list is requested again with whatever token is stored at that point.
				new HttpUtils(this, MyAppUtils.getShderStr("userName", this),
						MyAppUtils.getShderStr("pwd", this)).getToken();
				getdata(UrlGetUtils.getMyCareCourse(
						MyAppUtils.getShderStr("userGuid", this),
						MyAppUtils.getShderStr("token", this)));

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
