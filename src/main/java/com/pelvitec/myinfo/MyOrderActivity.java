/*
 * Shows the signed-in user's bookings in two swipeable tabs: courses and meeting rooms. onCreate
 * reads stored credentials and either sends the user to login or builds the pager. Each page
 * requests its data when the pager instantiates it, through one shared Volley queue, and keeps
 * requesting on later instantiations until its list view has been set up. A "true" state parses
 * the response into beans and builds that tab's list with pull-to-refresh. An "illegal" state
 * requests a new token. The queue is stopped in onDestroy.
 */
package com.pelvitec.myinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.R;
import com.pelvitec.entity.MyOrderCourseBean;
import com.pelvitec.entity.MyOrderMeeting;
import com.pelvitec.login.ActivityLogin;
import com.pelvitec.order.OrderSpaceDetailActivity;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;
import com.viewpagerindicator.TabPageIndicator;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderActivity extends Activity {
	/**
	 * Read from shared storage in onCreate, with null stored values turned into "" so the login
	 * check can compare against "".
	 */
	private String token, pwd, userName, userGuid;
	private List<MyOrderCourseBean> courseDatas;
	private List<MyOrderMeeting> meetingDatas;
	private PtrFrameLayout mCoursePtrFrame;
	private PtrFrameLayout mMeetingFrame;
	/**
	 * Tab titles indexed by pager position. The order must match viewlist: course page first,
	 * meeting page second.
	 */
	private String TITLE[] = { "课程", "会议室" };
	/**
	 * These stay null until the first successful response for their tab, and instantiateItem uses
	 * null to decide whether to fetch.
	 */
	private ListView Lv_Course, Lv_Meeting; // 课程，会议室
	private List<View> viewlist;
	private MyOrderCourseAdapter courseAdapter;
	private MyOrderMeetingAdapter meetingAdapter;
	/**
	 * Created by the first getdata call, shared by both tabs, and stopped in onDestroy.
	 */
	private RequestQueue mQueue;
	private String[] guids;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

	};
	private ProjectAdpter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder);
		AppUtils.BackTitle(this,"我的预约");
		token = MyAppUtils.getShderStr("token", this) != null ? MyAppUtils.getShderStr("token", this) : "";
		pwd = MyAppUtils.getShderStr("pwd", this) != null ? MyAppUtils.getShderStr("pwd", this) : "";
		userName = MyAppUtils.getShderStr("userName", this) != null ? MyAppUtils.getShderStr("userName", this) : "";
		userGuid = MyAppUtils.getShderStr("userGuid", this) != null ? MyAppUtils.getShderStr("userGuid", this) : "";
		// Login needs both userName and pwd; token and userGuid are not checked. On the redirect
		// this activity finishes without building any views.
		if ("".equals(userName) || "".equals(pwd)) {
			MyAppUtils.makeToast(MyOrderActivity.this, "您还没有登录，登录可以享受更多特权");
			Intent intent2 = new Intent(MyOrderActivity.this, ActivityLogin.class);
			startActivity(intent2);
			finish();
		} else {
			initview();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The queue exists only after a page has loaded, so it is still null here after the login
		// redirect.
		if (mQueue != null) {
			mQueue.stop();
		}
	}

	/**
	 * Both helpers hand the raw response and a TypeToken to the listener, which does the parsing.
	 * The anonymous subclass keeps the list's element type available at runtime.
	 */
	private List<MyOrderCourseBean> getOrderCourse(UIDATAListener uidataListener, String response) {
		TypeToken<List<MyOrderCourseBean>> typeToken = new TypeToken<List<MyOrderCourseBean>>() {
		};
		return uidataListener.handlerData(response, typeToken);

	}

	private List<MyOrderMeeting> getOrderMeeting(UIDATAListener uidataListener, String response) {
		TypeToken<List<MyOrderMeeting>> typeToken = new TypeToken<List<MyOrderMeeting>>() {
		};
		return uidataListener.handlerData(response, typeToken);

	}

	/**
	 * Sets up only the two page views and the pager. No request is made here; data is fetched when
	 * the pager instantiates each page.
	 */
	private void initview() {
		TabPageIndicator mindicator = (TabPageIndicator) findViewById(R.id.myorder_indicator);
		mindicator.setVisibility(View.VISIBLE);
		adapter = new ProjectAdpter();
		// Index 0 is the course page and index 1 the meeting page; instantiateItem and TITLE rely
		// on this order.
		View viewKC = View.inflate(this, R.layout.lv_myordercourse, null);
		View viewHY = View.inflate(this, R.layout.ll_myordermeeting, null);
		viewlist = new ArrayList<View>();
		viewlist.add(viewKC);
		viewlist.add(viewHY);
		ViewPager mViewPager = (ViewPager) findViewById(R.id.myorder_viewpager);
		mindicator.setBackgroundColor(0xffe65f63);
		// The indicator reads page titles from the pager's adapter when bound, so the adapter is
		// attached first.
		mViewPager.setAdapter(adapter);
		mindicator.setViewPager(mViewPager);

	}

	/**
	 * <p>
	 * 方法描述：给课程下拉刷新赋值<p>
	 */
	private void initCourseLV(View view, List<MyOrderCourseBean> mdatas) {
		// Runs from the response callback. Assigning Lv_Course here marks the course tab as
		// loaded, so instantiateItem stops fetching for it.
		courseAdapter = new MyOrderCourseAdapter(this, mdatas, R.layout.myorder_course_item, 2);
		Lv_Course = (ListView) view.findViewById(R.id.lv_mycouse);
		Lv_Course.setAdapter(courseAdapter);
		mCoursePtrFrame = (PtrFrameLayout) view.findViewById(R.id.mycouse_lv_header);
		MyAppUtils.initFrameHeader(mCoursePtrFrame, this);
		mCoursePtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Pulling does not reload data. It only ends the refresh animation after 3000 ms,
				// so the list keeps showing the same items.
				mCoursePtrFrame.postDelayed(new Runnable() {
					@Override
					public void run() {
						mCoursePtrFrame.refreshComplete();
					}
				}, 3000);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A refresh may start only when the content cannot scroll further up.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
	}

	/**
	 * <p>
	 * 方法描述：给会议室下拉刷新赋值<p>
	 */
	private void initMeetingLV(View view, final List<MyOrderMeeting> mdatas) {
		meetingAdapter = new MyOrderMeetingAdapter(this, mdatas, R.layout.myorder_meeting, 2);
		Lv_Meeting = (ListView) view.findViewById(R.id.lv_mymeeting);

		// The listener closes over mdatas, the same list the adapter shows, and uses position
		// directly as an index into it. For example, parts "09:00" and "10:00" give "09:00-10:00",
		// and sDate is the formatted date, five spaces, then that time.
		Lv_Meeting.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				if (mdatas != null) {
					String date = MyAppUtils.getSqlDate2JavaDate(mdatas.get(position).getT_OrderSet_Date());
					String time = mdatas.get(position).getT_sTimePart() + "-" + mdatas.get(position).getT_eTimePart();
					String sDate = date + "     " + time;
					OrderSpaceDetailActivity.launch(MyOrderActivity.this, mdatas.get(position).getGuid(), sDate);

				}
			}
		});
		Lv_Meeting.setAdapter(meetingAdapter);
		mMeetingFrame = (PtrFrameLayout) view.findViewById(R.id.mymeeting_lv_header);
		MyAppUtils.initFrameHeader(mMeetingFrame, this);
		mMeetingFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				mMeetingFrame.postDelayed(new Runnable() {
					@Override
					public void run() {
						mMeetingFrame.refreshComplete();
					}
				}, 3000);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
	}

	/**
	 * Pager adapter over the two fixed views. Creating a page also triggers that page's data load.
	 */
	class ProjectAdpter extends PagerAdapter {

		@Override
		public int getCount() {
			return viewlist.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = viewlist.get(position);
			((ViewPager) container).addView(view);
			switch (position) {
			case 0:
				// The fetch runs only while the tab's list is unset. A failed or non-"true"
				// response leaves it null, so the next instantiation of this page requests again.
				if (Lv_Course == null) {
					// The course request uses order type "0", with null stored values replaced by
					// "". The meeting request uses "1" and passes the stored values unchanged.
					getdata(1, view, UrlGetUtils.getMyOrder(MyAppUtils.getShderStr("userGuid", MyOrderActivity.this) != null ? MyAppUtils
							.getShderStr("userGuid", MyOrderActivity.this) : "", "0", MyAppUtils.getShderStr("token",
							MyOrderActivity.this) != null ? MyAppUtils.getShderStr("token", MyOrderActivity.this) : ""));
				}
				break;
			case 1:

				if (Lv_Meeting == null) {
					getdata(
							2,
							view,
							UrlGetUtils.getMyOrder(MyAppUtils.getShderStr("userGuid", MyOrderActivity.this), "1",
									MyAppUtils.getShderStr("token", MyOrderActivity.this)));
				}
				break;

			default:
				break;
			}

			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(viewlist.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The page key returned by instantiateItem is the view itself, so this is an identity
			// check.
			return arg0 == arg1;
		}

		@Override
		public CharSequence getPageTitle(int position) {

			return TITLE[position];
		}

		/**
		 * type 1 is courses and 2 is meetings; it selects which parser and list setup run on
		 * success.
		 */
		private void getdata(final int type, final View view, String url) {
			System.out.println(url);
			if (mQueue == null) {
				// One queue per activity: created on the first request and reused for the second
				// tab.
				mQueue = Volley.newRequestQueue(MyOrderActivity.this);
			}
			StringRequest mStringRequest = new StringRequest(url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					try {
						// The response is expected to be a JSON array whose first object carries
						// "state". The whole string, not just that element, then goes to the
						// parser. An empty array or a missing state throws, which is only printed,
						// so the tab stays unloaded.
						JSONArray mJsonArray = new JSONArray(response);
						JSONObject object = mJsonArray.getJSONObject(0);
						String state = object.getString("state");
						System.out.println(state);
						if ("true".equals(state)) {
							switch (type) {
							case 1:
								courseDatas = getOrderCourse(new DataUtils(), response);
								initCourseLV(view, courseDatas);
								break;
							case 2:
								meetingDatas = getOrderMeeting(new DataUtils(), response);
								initMeetingLV(view, meetingDatas);
								break;
							default:
								break;
							}
						} else if ("illegal".equals(state)) {//登录过期
							// The token is refreshed with the stored credentials, but the request
							// is not resent. The tab loads only when the page is instantiated
							// again.
							new HttpUtils(MyOrderActivity.this, MyAppUtils.getShderStr("userName", MyOrderActivity.this),
									MyAppUtils.getShderStr("pwd", MyOrderActivity.this)).getToken();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError arg0) {
					// Network failures only show a toast, and the tab's list stays unset.
					MyAppUtils.makeToast(MyOrderActivity.this, "网络连接失败，请稍后重试");
				}
			});
			mQueue.add(mStringRequest);
		}

	}

}
