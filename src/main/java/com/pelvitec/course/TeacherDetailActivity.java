/*
 * Shows one lecturer's profile and course grid, fetched by the "guid" extra, and lets the user
 * follow or unfollow that lecturer. onCreate binds the views first, then initdata reads the stored
 * credentials and either sends the user to login or requests the detail JSON through getdata.
 * executeData parses the reply: on success it stores the beans and posts to handler, which fills
 * the views through loadTeacherDatas; on an "illegal" state it refreshes the token and requests
 * again. The follow button goes through onClick and getCollection, and the two response handlers
 * keep CollectionCounts, iscollected and the button label in step.
 */
package com.pelvitec.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alrono.app.R;
import com.pelvitec.entity.TeacherBean;
import com.pelvitec.login.ActivityLogin;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;
import com.pelvitec.widget.InsideGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class TeacherDetailActivity extends Activity implements View.OnClickListener {
	private TextView tv_teacher_expirence;
	private TextView tv_teacher_heightest_achivement;
	private TextView tv_caredesc;
	private TextView teacher_state;
	private TextView teacher_sex;
	private TextView teacher_age;
	private TextView teacher_attention;
	private TextView teacher_name;
	private TextView tv_teacherindustry;
	private TextView tv_best;
	private ImageView iv_teacher_headimg;
	private RequestQueue mQueue;
	private String guid;
	private DisplayImageOptions options;
	private ImageLoader imageloader;
	private TeacherCourseAdapter courseAdapter;
	private InsideGridView gd_lesson;
	private String styleName;
	/**
	 * Follower count shown in teacher_attention; after the first load it is changed locally by the
	 * follow and unfollow handlers, not fetched again.
	 */
	private int CollectionCounts;
	/**
	 * Whether the current user follows this lecturer; onClick uses it to pick the unfollow request
	 * (type 1) or the follow request (type 0).
	 */
	private boolean iscollected;
	/**
	 * Filled by executeData on a "true" state; loadTeacherDatas reads only element 0.
	 */
	private List<TeacherBean> teacherDatas;
	private RelativeLayout bt_collect;
	private RelativeLayout main_frame;
	private CircleProgressBar loadingProgress;
	/**
	 * Built on the UI thread during construction, so it runs on the main thread; it ignores the
	 * message code, renders the data, shows the follow button and hides main_frame, which covers
	 * the page while loading.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadTeacherDatas();
			bt_collect.setVisibility(View.VISIBLE);
			main_frame.setVisibility(View.GONE);
		};
	};
	/**
	 * Time in milliseconds of the last accepted follow click, used by the 500 ms throttle in
	 * onClick.
	 */
	private long endTime=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_detail);
		AppUtils.BackTitle(this, "详细信息");
		initview();
		initdata();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TeacherDetail");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TeacherDetail");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the queue's dispatcher threads, so no more queued requests are processed after the
		// page is gone.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}

	/**
	 * Each stored value that comes back null becomes an empty string; only userName and pwd decide
	 * whether to continue, so an empty token or userGuid is still sent in the detail request.
	 */
	private void initdata() {
		Intent data = getIntent();
		if (data != null) {
			guid = data.getStringExtra("guid");
			String shderStr = MyAppUtils.getShderStr("token",this);
			String token;
			if (shderStr != null) {
				token = MyAppUtils.getShderStr("token", this);
			} else {
				token = "";
			}
			String shderStr1 = MyAppUtils.getShderStr("pwd",this);
			String pwd;
			if (shderStr1 != null) {
				pwd = MyAppUtils.getShderStr("pwd", this);
			} else {
				pwd = "";
			}
			String shderStr2 = MyAppUtils.getShderStr("userName",this);
			String userName;
			if (shderStr2 != null) {
				userName = MyAppUtils.getShderStr("userName", this);
			} else {
				userName = "";
			}
			String shderStr3 = MyAppUtils.getShderStr("userGuid",
					this);
			String userGuid;
			if (shderStr3 != null) {
				userGuid = MyAppUtils.getShderStr("userGuid", this);
			} else {
				userGuid = "";
			}
			if ("".equals(userName)||"".equals(pwd)) {
				MyAppUtils.makeToast(this,"您还没有登录，登录可以享受更多特权");
				Intent intent = new Intent(this, ActivityLogin.class);
				startActivity(intent);
				// Closing this page means that backing out of the login screen does not return to
				// a detail page that was never loaded.
				finish();
				return;
			} else {
				getdata(UrlGetUtils.getTeacherDetail(guid, userGuid, token),
						0);
			}
		}
	}

	private void initview() {
		options = AppUtils.getHeadRectOptions();
		imageloader = ImageLoader.getInstance();
		// The image loader is initialised with the default configuration before any displayImage
		// call in loadTeacherDatas.
		imageloader.init(ImageLoaderConfiguration.createDefault(this));
		gd_lesson = (InsideGridView) findViewById(R.id.gd_lesson);
		tv_caredesc = (TextView) findViewById(R.id.tv_caredesc);
		iv_teacher_headimg = (ImageView) findViewById(R.id.iv_teacher_headimg);
		teacher_attention = (TextView) findViewById(R.id.teacher_attention);
		teacher_age = (TextView) findViewById(R.id.teacher_age);
		tv_teacherindustry = (TextView) findViewById(R.id.tv_teacherindustry);
		teacher_sex = (TextView) findViewById(R.id.teacher_sex);
		teacher_name = (TextView) findViewById(R.id.teacher_name);
		tv_best = (TextView) findViewById(R.id.tv_best);
		tv_teacher_expirence = (TextView) findViewById(R.id.tv_teacher_expirence);
		tv_teacher_heightest_achivement = (TextView) findViewById(R.id.tv_teacher_heightest_achivement);
		teacher_state = (TextView) findViewById(R.id.teacher_state);
		bt_collect = (RelativeLayout) findViewById(R.id.bt_collect);
		main_frame = (RelativeLayout) findViewById(R.id.main_frame);
		loadingProgress = (CircleProgressBar) findViewById(R.id.load_progress);
		int[] colors = getResources().getIntArray(R.array.google_colors);
		loadingProgress.setColorSchemeColors(colors);
		bt_collect.setOnClickListener(this);
	}

	/**
	 * The reply is a JSON array whose first object carries "state". On "true", the whole reply
	 * goes to handlerData and rendering is posted to handler. On "illegal", a token is requested
	 * with the stored name and password and the detail request is sent again with the stored
	 * token. Any other state does nothing, and a parse error hides the overlay and shows a failure
	 * toast.
	 */
	private void executeData(UIDATAListener dataUtils, String response) {
		try {
			JSONArray jsonArray = new JSONArray(response);
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			String state = jsonObject.getString("state");
			System.out.println(state);
			if ("true".equals(state)) {
				// The anonymous subclass keeps the generic List<TeacherBean> type at runtime, so
				// the parser can build typed elements.
				TypeToken<List<TeacherBean>> myToken = new TypeToken<List<TeacherBean>>() {
				};
				teacherDatas = dataUtils.handlerData(response, myToken);
				handler.sendEmptyMessage(0);
			} else if ("illegal".equals(state)) {// 过期了
				HttpUtils httpUtils = new HttpUtils(this,
						MyAppUtils.getShderStr("userName", this),
						MyAppUtils.getShderStr("pwd", this));
				httpUtils.getToken();
				getdata(UrlGetUtils.getTeacherDetail(guid,
						MyAppUtils.getShderStr("userGuid", this),
						MyAppUtils.getShderStr("token", this)),
						0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			main_frame.setVisibility(View.GONE);
			MyAppUtils.makeToast(this, "加载失败，请稍后重试");
		}
	}

	/**
	 * The course grid is set up only when the bean has at least one course; tapping a cell opens
	 * ClassPlayActivity with that course's guid.
	 */
	private void loadTeacherDatas() {
		TeacherBean teacherBean = teacherDatas.get(0);
		final List<TeacherBean.TeacherCourse> courses= teacherBean.getCourse();
		if(courses.size()>0){
			courseAdapter = new TeacherCourseAdapter(this, courses, R.layout.grid_lesson_item, 3);
			gd_lesson.setAdapter(courseAdapter);
			gd_lesson.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(TeacherDetailActivity.this,
							ClassPlayActivity.class);
					// courses is final so the click listener can capture it; position indexes the
					// same list the adapter was built from.
					intent.putExtra("guid", courses.get(position).getGuid());
					startActivity(intent);
				}
			});
		}
		
		styleName = teacherBean.getT_Style_Name();
		// The count arrives as a string and is parsed so it can be adjusted later; for example
		// "12" is shown as 12, and becomes 13 after a successful follow.
		CollectionCounts = Integer.parseInt(teacherBean.getCollectionCounts());
		teacher_attention.setText(CollectionCounts+"");
		teacher_age.setText(teacherBean.getAge());
		teacher_sex.setText(teacherBean.getT_Lecturer_Sex());
		tv_teacherindustry.setText(teacherBean.getIndustry());
		tv_best.setText(teacherBean.getBest());
		teacher_name.setText(teacherBean.getT_Lecturer_Name());
		teacher_state.setText(teacherBean.getT_Style_Name());
		// The server marks line breaks with "==="; for example "A===B" is shown on two lines.
		tv_teacher_expirence.setText(teacherBean.getT_Lecturer_Instuction()
				.replaceAll("===", "\n"));
		tv_teacher_heightest_achivement.setText(teacherBean.getT_Lecturer_Work()
				.replaceAll("===", "\n"));
		// The head image URL is a fixed upload folder followed by the picture file name from the
		// bean.
		imageloader.displayImage("http://203.0.113.10:8001/files/upload/"
				+ teacherBean.getT_Lecturer_Pic(), iv_teacher_headimg, options);
		// "1" means the user already follows this lecturer; otherwise the flag stays false and the
		// label keeps its layout text.
		if ("1".equals(teacherBean.getIfCollection())) {
			iscollected = true;
			tv_caredesc.setText("取消关注");
		}
		
	}

	/**
	 * Creates the shared queue on first use. type picks the response handler, and only 0 (teacher
	 * detail) is routed. A network error hides the overlay and shows a failure toast.
	 */
	private void getdata(String url,final int type) {
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(this);
		}
		StringRequest mStringRequest = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						switch (type) {
						case 0:
							executeData(new DataUtils(), response);
							break;

						default:
							break;
						}
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						main_frame.setVisibility(View.GONE);
						MyAppUtils.makeToast(TeacherDetailActivity.this, "加载失败，请稍后重试");
					}
				});
		mQueue.add(mStringRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_collect:
			// Rejects a click within 500 ms of the last accepted one without moving endTime; for
			// example, after an accepted click at 10,000 ms, a click at 10,300 is refused and one
			// at 10,500 goes through.
			if((System.currentTimeMillis()-endTime)<500){
				MyAppUtils.makeToast(this,"亲，点击不要太过频繁");
				return;
			}
			endTime=System.currentTimeMillis();
			// A null stored userGuid or token is sent as an empty string; the follow request also
			// carries styleName and a fixed category label.
			if (iscollected) {
				getCollection(
						UrlGetUtils.getDCollection(
								guid,
								MyAppUtils.getShderStr(
										"userGuid", this) != null ? MyAppUtils
										.getShderStr(
												"userGuid", this)
										: "",
								MyAppUtils.getShderStr(
										"token", this) != null ? MyAppUtils
										.getShderStr("token",
												this) : ""), 1);
			} else {
				getCollection(
						UrlGetUtils.getAddCollectionUrl(
								MyAppUtils.getShderStr(
										"userGuid", this) != null ? MyAppUtils
										.getShderStr(
												"userGuid", this)
										: "", guid, styleName, "讲师",
								MyAppUtils.getShderStr(
										"token", this) != null ? MyAppUtils
										.getShderStr("token",
												this) : ""), 0);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Shares mQueue with getdata; type 0 routes to the follow handler and type 1 to the unfollow
	 * handler. Network errors are ignored, so the count, flag and label stay as they were.
	 */
	private void getCollection(String url,final int type) {
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(this);
		}
		StringRequest mStringRequest = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						switch (type) {
						case 0:
							excuteCollectionData(new DataUtils(), response);
							break;
						case 1:
							delCollectionData(new DataUtils(), response);
							break;
						default:
							break;
						}
						
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		mQueue.add(mStringRequest);
	}

	protected void excuteCollectionData(DataUtils dataUtils, String response) {

		try {
			System.out.println(response);
			JSONArray jsonArray = new JSONArray(response);
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			// The value is discarded, but a reply without "result" throws here and skips all
			// updates.
			jsonObject.getString("result");
			String state = jsonObject.getString("state");
			if ("true".equals(state)) {
				CollectionCounts++;
				teacher_attention.setText(CollectionCounts+"");
				MyAppUtils.makeToast(this, "关注成功");
				iscollected = true;
				tv_caredesc.setText("取消关注");
			} else if ("illegal".equals(state)) {
				HttpUtils httpUtils = new HttpUtils(this,
						MyAppUtils.getShderStr("userName", this),
						MyAppUtils.getShderStr("pwd", this));
				httpUtils.getToken();
				MyAppUtils.makeToast(this, "关注失败，请重试");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors excuteCollectionData: on "true" it lowers the count, clears the flag, restores the
	 * follow label and toasts the server's "result" text; on "illegal" it refreshes the token and
	 * asks for a retry.
	 */
	protected void delCollectionData(DataUtils dataUtils, String response) {
		try {
			System.out.println(response);
			JSONArray jsonArray = new JSONArray(response);
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			String result = jsonObject.getString("result");
			String state = jsonObject.getString("state");
			if ("true".equals(state)) {
				CollectionCounts--;
				teacher_attention.setText(CollectionCounts+"");
				MyAppUtils.makeToast(this, result);
				iscollected = false;
				tv_caredesc.setText("关注");
			} else if ("illegal".equals(state)) {
				HttpUtils httpUtils = new HttpUtils(this,
						MyAppUtils.getShderStr("userName", this),
						MyAppUtils.getShderStr("pwd", this));
				httpUtils.getToken();
				MyAppUtils.makeToast(this, "取消失败，请重试");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
