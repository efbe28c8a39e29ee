/*
 * Shows one partner's profile, lets the user follow or unfollow them, and opens a private chat
 * with them. onCreate binds the views, then initdata either sends the user to login or starts a
 * Volley request through getdata. executeData reads the "state" of the first JSON object: "true"
 * stores the beans and posts to the handler, which fills the views and reveals the send-message
 * bar; "illegal" asks HttpUtils for a token and retries once. The follow button goes through
 * getCollection, whose two response handlers update the shared follower count, the iscollected
 * flag and the button label.
 */
package com.pelvitec.talent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.pelvitec.login.ActivityLogin;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartnerDetailActivity extends Activity implements View.OnClickListener {
	private ImageView iv_partner_headimg;
	private TextView partner_realname;
	private TextView partner_attention;
	private TextView partner_age;
	private TextView partner_sex;
	private TextView partner_location;
	private TextView tv_partner_expirence;
	private TextView tv_caredesc;
	private TextView tv_best;
	private TextView tv_good;
	private TextView tv_partnerstart_year;
	private TextView tv_partnerstart_month;
	private TextView tv_partnerend_year;
	private TextView tv_partnerend_month;
	private ImageLoader imageloader;
	private DisplayImageOptions options;

	private List<TalentDetailBean> partnerDatas;

	/**
	 * Created lazily by whichever request method runs first, then shared by the detail, follow and
	 * unfollow requests.
	 */
	private RequestQueue mQueue;
	private TextView tv_good_at;

	/**
	 * Id of the displayed partner, taken from the launching intent's "guid" extra and reused in
	 * every request URL.
	 */
	private String guid;
	/**
	 * True once the detail data reports a follow or a follow request succeeds; it decides whether
	 * the button sends an unfollow or a follow request.
	 */
	private boolean iscollected;

	/**
	 * Local copy of the follower count, seeded from the detail data and adjusted by one on each
	 * successful follow or unfollow.
	 */
	private int CollectionCounts;

	private LinearLayout ll_content;

	private LinearLayout bt_sendmes;

	private LinearLayout sendmescontent;

	private RelativeLayout main_frame;

	private CircleProgressBar loadingProgress;

	/**
	 * Style name from the loaded bean, sent along with follow requests; it stays null until the
	 * detail data arrives.
	 */
	private String styleName;

	private LinearLayout bt_collect;

	/**
	 * Chat target id, taken from the first RongCloud token entry; it stays null when that list is
	 * empty.
	 */
	private String rUserGuid;

	/** 引入handler异步跟新数据 */
	private Handler handler = new Handler() {
		// The message content is ignored; any message fills the views, hides the loading frame and
		// shows the send-message bar on the thread that created this handler.
		public void handleMessage(android.os.Message msg) {
			loadPartnerDatas();
			main_frame.setVisibility(View.GONE);
			sendmescontent.setVisibility(View.VISIBLE);
		}
	};
	/**
	 * Time in milliseconds of the last accepted follow click, used for the 500 ms throttle in
	 * onClick.
	 */
	private long endTime = 0;
	/**
	 * Limits the "illegal" token path in executeData to a single retry of the detail request.
	 */
	private boolean tokenRetried;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_partner_detail);
		// Sets up the title bar with the "合伙人" (partner) title and a back action.
		AppUtils.BackTitle(PartnerDetailActivity.this, "合伙人");
		initview();
		initdata();

	}

	public void onResume() {
		super.onResume();
		// Analytics page timing started here is ended in onPause, so the two calls stay paired.
		MobclickAgent.onPageStart("PartnerDetail");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PartnerDetail");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the queue's dispatching so queued requests are not processed after the activity is
		// gone; the queue may never have been created if initdata redirected to login.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}

	private void initview() {
		options = AppUtils.getHeadRectOptions();
		imageloader = ImageLoader.getInstance();

		partner_realname = (TextView) findViewById(R.id.partner_realname);

		// Must run before displayImage is called in loadPartnerDatas.
		imageloader.init(ImageLoaderConfiguration.createDefault(this));
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		bt_sendmes = (LinearLayout) findViewById(R.id.bt_sendmes);

		iv_partner_headimg = (ImageView) findViewById(R.id.iv_partner_headimg);
		partner_attention = (TextView) findViewById(R.id.partner_attention);
		sendmescontent = (LinearLayout) findViewById(R.id.sendmescontent);
		// The send-message bar stays hidden until the handler shows it after the data loads.
		sendmescontent.setVisibility(View.GONE);
		partner_age = (TextView) findViewById(R.id.partner_age);
		tv_caredesc = (TextView) findViewById(R.id.tv_caredesc);
		partner_location = (TextView) findViewById(R.id.partner_location);
		partner_sex = (TextView) findViewById(R.id.partner_sex);
		tv_best = (TextView) findViewById(R.id.tv_best);
		tv_good = (TextView) findViewById(R.id.tv_good);
		tv_good_at = (TextView) findViewById(R.id.tv_good_at);

		tv_partnerstart_year = (TextView) findViewById(R.id.tv_partnerstart_year);
		tv_partnerstart_month = (TextView) findViewById(R.id.tv_partnerstart_month);

		tv_partnerend_year = (TextView) findViewById(R.id.tv_partnerend_year);
		tv_partnerend_month = (TextView) findViewById(R.id.tv_partnerend_month);
		tv_partner_expirence = (TextView) findViewById(R.id.tv_partner_expirence);
		bt_collect = (LinearLayout) findViewById(R.id.bt_collect);
		main_frame = (RelativeLayout) findViewById(R.id.main_frame);
		
		loadingProgress = (CircleProgressBar) findViewById(R.id.load_progress);
		int[] colors = getResources().getIntArray(R.array.google_colors);
		loadingProgress.setColorSchemeColors(colors);

		bt_collect.setOnClickListener(this);
		bt_sendmes.setOnClickListener(this);
	}

	/** 数据处理方法 */
	private void executeData(UIDATAListener uidataListener, String response) {
		try {
			JSONArray jsonArray = new JSONArray(response);
			// Only the first array element carries "state". An empty array or a missing key throws
			// JSONException, which ends in showLoadError.
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			String state = jsonObject.getString("state");
			System.out.println(state);
			if ("true".equals(state)) {
				TypeToken<List<TalentDetailBean>> typeToken = new TypeToken<List<TalentDetailBean>>() {
				};
				// The listener converts the whole raw response into the bean list, using the
				// TypeToken to give it the element type.
				partnerDatas = uidataListener.handlerData(response, typeToken);
				// 异步通知主界面更新
				handler.sendEmptyMessage(0);
			} else if ("illegal".equals(state)) {
				HttpUtils utils = new HttpUtils(PartnerDetailActivity.this, MyAppUtils.getShderStr("userName", PartnerDetailActivity.this), MyAppUtils.getShderStr("pwd", PartnerDetailActivity.this));
				utils.getToken();
				// First "illegal" reply: retry once with the stored token read at this point. A
				// second "illegal" reply shows the error instead, so this cannot loop.
				if (!tokenRetried) {
					tokenRetried = true;
					getdata(UrlGetUtils.getTalentDetail(guid, MyAppUtils.getShderStr("userGuid", PartnerDetailActivity.this), MyAppUtils.getShderStr("token", PartnerDetailActivity.this)));
				} else {
					showLoadError();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			showLoadError();
		}
	}

	/**
	 * Hides the loading frame but leaves the send-message bar hidden, so a failed load shows no
	 * chat entry.
	 */
	private void showLoadError() {
		main_frame.setVisibility(View.GONE);
		MyAppUtils.makeToast(PartnerDetailActivity.this, "加载失败，请重试");
	}

	private void loadPartnerDatas() {
		// An empty list leaves every view at its layout default; only the first bean is ever
		// shown.
		if (partnerDatas.size() > 0) {
			TalentDetailBean bean = partnerDatas.get(0);
			styleName = bean.getT_Style_Name();
			imageloader.displayImage("http://203.0.113.10:8001/files/upload/" + bean.getT_User_Pic(), iv_partner_headimg, options);
			tv_best.setText(bean.getWant());
			tv_good_at.setText(bean.getProvide());
			partner_age.setText(bean.getAge());
			partner_realname.setText(bean.getT_User_RealName());
			// For example, a count of "12" becomes 12 here, and a later successful follow shows
			// 13.
			CollectionCounts = Integer.parseInt(bean.getCollectionCounts());
			partner_attention.setText(bean.getCollectionCounts());
			partner_sex.setText(bean.getT_User_Sex());
			partner_location.setText(bean.getCityName());
			TalentDetailBean.RongTokenBean rongTokenBean = bean.getRongCloudToken().size() > 0 ? bean.getRongCloudToken().get(0) : null;
			if (rongTokenBean != null) {
				rUserGuid = rongTokenBean.getUserId();
			}
			// Only "1" marks an existing follow; any other value keeps the layout's default label
			// and iscollected stays false.
			if ("1".equals(bean.getIfCollection())) {
				iscollected = true;
				tv_caredesc.setText("取消关注");
			}
			if (bean.getExperience().size() > 0) {
				// Stored entries separate lines with "===", so "a===b" is shown as two lines.
				tv_partner_expirence.setText(bean.getExperience().get(0).getT_Experience_Contents().replaceAll("===", "\n"));
				String fstartY = MyAppUtils.splitYear(bean.getExperience().get(0).getT_Experience_SDate());
				tv_partnerstart_year.setText(fstartY);
				String fstartM = MyAppUtils.splitMonth(bean.getExperience().get(0).getT_Experience_SDate());
				tv_partnerstart_month.setText(fstartM);

				String fendY = MyAppUtils.splitYear(bean.getExperience().get(0).getT_Experience_EDate());
				tv_partnerend_year.setText(fendY);
				String fendM = MyAppUtils.splitMonth(bean.getExperience().get(0).getT_Experience_EDate());
				tv_partnerend_month.setText(fendM);
				// Starts at 1 because entry 0 fills the static views above. Each further entry is
				// inflated into its own row and appended to ll_content in list order.
				for (int i = 1; i < bean.getExperience().size(); i++) {
					View view = View.inflate(this, R.layout.partner_person_expirence, null);
					TextView tv_Syear = (TextView) view.findViewById(R.id.tv_partnerstart_year);
					TextView tv_Smonth = (TextView) view.findViewById(R.id.tv_partnerstart_month);
					TextView tv_Eyear = (TextView) view.findViewById(R.id.tv_partnerend_year);
					TextView tv_Emonth = (TextView) view.findViewById(R.id.tv_partnerend_month);
					TextView tv_content = (TextView) view.findViewById(R.id.tv_partner_expirence);
					String startY = MyAppUtils.splitYear(bean.getExperience().get(i).getT_Experience_SDate());
					tv_Syear.setText(startY);
					String startM = MyAppUtils.splitMonth(bean.getExperience().get(i).getT_Experience_SDate());
					tv_Smonth.setText(startM);

					String endY = MyAppUtils.splitYear(bean.getExperience().get(i).getT_Experience_EDate());
					tv_Eyear.setText(endY);
					String endM = MyAppUtils.splitMonth(bean.getExperience().get(i).getT_Experience_EDate());
					tv_Emonth.setText(endM);
					tv_content.setText(bean.getExperience().get(i).getT_Experience_Contents().replaceAll("===", "\n"));

					ll_content.addView(view);
				}

			}

		}
	}

	/**
	 * 联网获取人才详细信息
	 * 
	 * @param url
	 */
	private void getdata(String url) {
		System.out.println(url);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(this);
		}
		StringRequest mStringRequest = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				executeData(new DataUtils(), response);
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				showLoadError();
			}

		}) {
		};
		mQueue.add(mStringRequest);
	}

	private void initdata() {
		Intent intent = getIntent();
		if (intent != null) {
			guid = intent.getStringExtra("guid");
			String token = "";
			// Any stored value that is null falls back to an empty string before it is put into
			// the URL.
			if (MyAppUtils.getShderStr("token", PartnerDetailActivity.this) != null) {
				token = MyAppUtils.getShderStr("token", PartnerDetailActivity.this);
			}
			String pwd = "";
			if (MyAppUtils.getShderStr("pwd", PartnerDetailActivity.this) != null) {
				pwd = MyAppUtils.getShderStr("pwd", PartnerDetailActivity.this);
			}
			String userName = "";
			if (MyAppUtils.getShderStr("userName", PartnerDetailActivity.this) != null) {
				userName = MyAppUtils.getShderStr("userName", PartnerDetailActivity.this);
			}
			String userGuid = "";
			if (MyAppUtils.getShderStr("userGuid", PartnerDetailActivity.this) != null) {
				userGuid = MyAppUtils.getShderStr("userGuid", PartnerDetailActivity.this);
			}
			// An empty user name or password counts as not logged in: the user is told to log in,
			// the login screen opens, and this activity finishes without making any request.
			if ("".equals(userName) || "".equals(pwd)) {
				MyAppUtils.makeToast(this, "您还没有登录，登录可以享受更多特权");
				Intent intent2 = new Intent(PartnerDetailActivity.this, ActivityLogin.class);
				startActivity(intent2);
				finish();
			} else {
				getdata(UrlGetUtils.getTalentDetail(guid, userGuid, token));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_collect:
			// Clicks within 500 ms of the last accepted one only show a toast. endTime moves only
			// on accepted clicks, so clicks at 1000, 1300 and 1600 ms give accept, reject, accept.
			if((System.currentTimeMillis()-endTime)<500) {
				MyAppUtils.makeToast(PartnerDetailActivity.this, "亲，点击不要太过频繁");
			}else {
			 endTime = System.currentTimeMillis();
			// iscollected picks the request: 1 sends an unfollow to delCollectionData, 0 sends a
			// follow to excuteCollectionData.
			if (iscollected) {
				String url = UrlGetUtils.getDCollection(guid, MyAppUtils.getShderStr("userGuid", PartnerDetailActivity.this) != null ? MyAppUtils.getShderStr("userGuid", PartnerDetailActivity.this) : "",
						MyAppUtils.getShderStr("token", PartnerDetailActivity.this) != null ? MyAppUtils.getShderStr("token", PartnerDetailActivity.this) : "");
				getCollection(url, 1);
			} else {
				// The follow URL also carries styleName and the fixed category "人才" (talent);
				// styleName is null if the details have not loaded yet.
				String url = UrlGetUtils.getAddCollectionUrl(MyAppUtils.getShderStr("userGuid", PartnerDetailActivity.this) != null ? MyAppUtils.getShderStr("userGuid", PartnerDetailActivity.this) : "", guid, styleName, "人才",
						MyAppUtils.getShderStr("token", PartnerDetailActivity.this) != null ? MyAppUtils.getShderStr("token", PartnerDetailActivity.this) : "");
				getCollection(url, 0);
			}}
			break;
		case R.id.bt_sendmes:
			// A stored "UserCompleteState" of "0" blocks chatting until the user fills in their
			// profile.
			if ("0".equals(MyAppUtils.getuserInfo("UserCompleteState",PartnerDetailActivity.this))) {
				MyAppUtils.makeToast(PartnerDetailActivity.this, "请先完善您的信息");
			}else {
				if (RongIM.getInstance() != null) {
							// Opens a private chat with the partner's chat id, using "hello" as
							// the title.
							RongIM.getInstance().startPrivateChat(PartnerDetailActivity.this, rUserGuid, "hello");
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 收藏/取消收藏
	 * 
	 * @param url
	 * @param type 0 收藏，1 取消收藏
	 */
	private void getCollection(String url, final int type) {
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(this);
		}
		// type picks the response handler; any value other than 0 or 1 drops the response.
		StringRequest mStringRequest = new StringRequest(url, new Response.Listener<String>() {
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

			// A network error leaves the count, the flag and the label unchanged.
			@Override
			public void onErrorResponse(VolleyError error) {
			}

		});
		mQueue.add(mStringRequest);

	}

	protected void excuteCollectionData(DataUtils dataUtils, String response) {

		try {
			System.out.println(response);
			JSONArray jsonArray;
			jsonArray = new JSONArray(response);
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			jsonObject.getString("result");
			String state = jsonObject.getString("state");
			// On success, the count, the flag and the label change together, so the next click
			// sends an unfollow.
			if ("true".equals(state)) {
				CollectionCounts += 1;
				partner_attention.setText(CollectionCounts + "");
				MyAppUtils.makeToast(PartnerDetailActivity.this, "关注成功");
				iscollected = true;
				tv_caredesc.setText("取消关注");
			} else if ("illegal".equals(state)) {
				HttpUtils utils = new HttpUtils(PartnerDetailActivity.this, MyAppUtils.getShderStr("userName", PartnerDetailActivity.this), MyAppUtils.getShderStr("pwd", PartnerDetailActivity.this));
				utils.getToken();
				MyAppUtils.makeToast(PartnerDetailActivity.this, "关注失败，请重试");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void delCollectionData(DataUtils dataUtils, String response) {

		try {
			System.out.println(response);
			JSONArray jsonArray;
			jsonArray = new JSONArray(response);
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			String result = jsonObject.getString("result");
			String state = jsonObject.getString("state");
			// The server's own "result" text is shown as the toast, and the label returns to "关注"
			// (follow).
			if ("true".equals(state)) {
				CollectionCounts -= 1;
				partner_attention.setText(CollectionCounts + "");
				MyAppUtils.makeToast(PartnerDetailActivity.this, result);
				iscollected = false;
				tv_caredesc.setText("关注");
			} else if ("illegal".equals(state)) {
				HttpUtils utils = new HttpUtils(PartnerDetailActivity.this, MyAppUtils.getShderStr("userName", PartnerDetailActivity.this), MyAppUtils.getShderStr("pwd", PartnerDetailActivity.this));
				utils.getToken();
				MyAppUtils.makeToast(PartnerDetailActivity.this, "取消失败，请重试");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
