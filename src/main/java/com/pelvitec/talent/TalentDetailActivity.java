/*
 * Shows one talent's profile, picked by the intent's guid extra, and lets the signed-in user
 * follow, unfollow or open a private chat with that person. onCreate binds views, then initdata
 * either sends the user to login or issues a Volley GET whose reply executeData parses. On state
 * true the parsed list goes into TalentDatas and a handler message runs loadTalentDatas, which
 * fills the views and swaps the loading frame for the action bar. Follow clicks go through
 * getCollection, whose two reply handlers adjust the shared CollectionCounts and iscollected
 * fields, so the label and button text change without a reload.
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

/**
 * 人才详情
 */
public class TalentDetailActivity extends Activity implements View.OnClickListener {
	private ImageView iv_talent_headimg;
	private TextView talent_location, talent_age, talent_sex, talent_realname, talent_attention;
	private TextView tv_caredesc, tv_exparence, tv_best, tv_good_at,
			tv_talentstart_year, tv_talentstart_month, tv_talentend_year, tv_talentend_month, tv_talent_expirence;
	private DisplayImageOptions options;
	private LinearLayout ll_content, bt_sendmes, bt_collect, sendmescontent;
	private RequestQueue mQueue;
	private ImageLoader imageloader;
	/**
	 * List parsed from the last reply whose state was true; only element 0 is shown, and it stays
	 * null until such a reply arrives.
	 */
	private List<TalentDetailBean> TalentDatas;
	private RelativeLayout main_frame;
	/**
	 * Starts from the server's count and then moves by one per successful follow or unfollow, so
	 * the label stays current locally.
	 */
	private int CollectionCounts;
	/**
	 * Talent id from the intent; the first load, the token retry and both follow requests all
	 * reuse it.
	 */
	private String guid;
	/**
	 * Chooses between the unfollow and follow request in onClick; set from ifCollection on load
	 * and flipped by the reply handlers.
	 */
	private boolean iscollected;
	private CircleProgressBar loadingProgress;
	private String styleName;
	/**
	 * Chat target taken from the first RongCloudToken entry; left unset when that list is empty.
	 */
	private String rUserGuid;
	/**
	 * Every message renders TalentDatas, whatever its what value, then reveals the action bar and
	 * hides the loading frame.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadTalentDatas();
			sendmescontent.setVisibility(View.VISIBLE);
			main_frame.setVisibility(View.GONE);
		}
	};
	/**
	 * Time of the last accepted follow click, in milliseconds, used for the 500 ms click guard.
	 */
	private long endTime=0;
	/**
	 * Limits the reload after a token refresh to a single attempt per activity instance.
	 */
	private boolean tokenRetried;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_talent_detail);
		initview();
		AppUtils.BackTitle(this, "人才");
		initdata();
	}
	/**
	 * Page tracking starts here and ends in onPause, so each visible period counts as one page
	 * view.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TalentDetail");
		MobclickAgent.onResume(this);
		
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TalentDetail");
		MobclickAgent.onPause(this);
		
	}
	@Override
	protected void onDestroy() {
		// mQueue is created lazily by the first request, so it can still be null here; stopping it
		// keeps queued requests from being dispatched after the activity is gone.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}
	private void initview() {

		options = AppUtils.getHeadRectOptions();
		imageloader = ImageLoader.getInstance();
		imageloader.init(ImageLoaderConfiguration.createDefault(TalentDetailActivity.this));
		sendmescontent = (LinearLayout) findViewById(R.id.sendmescontent);
		// Kept hidden until a successful load is rendered, so the chat and follow buttons cannot
		// act on missing data.
		sendmescontent.setVisibility(View.GONE);
		iv_talent_headimg = (ImageView) findViewById(R.id.iv_talent_headimg);
		talent_location = (TextView) findViewById(R.id.talent_location);
		talent_age = (TextView) findViewById(R.id.talent_age);
		talent_sex = (TextView) findViewById(R.id.talent_sex);
		talent_realname = (TextView) findViewById(R.id.talent_realname);
		talent_attention = (TextView) findViewById(R.id.talent_attention);
		tv_caredesc = (TextView) findViewById(R.id.tv_caredesc);
		tv_exparence = (TextView) findViewById(R.id.tv_exparence);
		tv_best = (TextView) findViewById(R.id.tv_best);
		tv_good_at = (TextView) findViewById(R.id.tv_good_at);
		tv_talentstart_year = (TextView) findViewById(R.id.tv_talentstart_year);
		tv_talentstart_month = (TextView) findViewById(R.id.tv_talentstart_month);
		tv_talentend_year = (TextView) findViewById(R.id.tv_talentend_year);
		tv_talentend_month = (TextView) findViewById(R.id.tv_talentend_month);
		tv_talent_expirence = (TextView) findViewById(R.id.tv_talent_expirence);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		bt_sendmes = (LinearLayout) findViewById(R.id.bt_sendmes);
		bt_collect = (LinearLayout) findViewById(R.id.bt_collect);
		main_frame = (RelativeLayout) findViewById(R.id.main_frame);
		loadingProgress = (CircleProgressBar) findViewById(R.id.load_progress);
		int[] colors = getResources().getIntArray(R.array.google_colors);
		loadingProgress.setColorSchemeColors(colors);

		bt_collect.setOnClickListener(TalentDetailActivity.this);
		bt_sendmes.setOnClickListener(TalentDetailActivity.this);
	}

	/**
	 * Reads state from the first object of the JSON array reply. true maps the whole reply into
	 * TalentDatas and signals the handler. illegal refreshes the token and reloads once. Any other
	 * state returns with the loading frame still showing and no message. A JSON error hides the
	 * frame and shows the failure toast.
	 */
	private void executeData(UIDATAListener dataListener, String response) {

		try {
			JSONArray jsarr = new JSONArray(response);
			JSONObject jobj = jsarr.getJSONObject(0);
			String  state=jobj.getString("state");
			System.out.println(state);
			if("true".equals(state)){
				TypeToken<List<TalentDetailBean>> typeToken = new TypeToken<List<TalentDetailBean>>() {
				};

				TalentDatas = dataListener.handlerData(response, typeToken);
				handler.sendEmptyMessage(0);
			}else if("illegal".equals(state)){
				// 登录失效：重新获取 token 后再次请求
				HttpUtils	httpUtils = new HttpUtils(TalentDetailActivity.this, MyAppUtils.getShderStr("userName", TalentDetailActivity.this),MyAppUtils.getShderStr("pwd", TalentDetailActivity.this));
				 httpUtils.getToken();
				// The retry URL reads the token from preferences again at this point; on a second
				// illegal reply getToken still runs, but the load error is shown instead of
				// another request.
				if (!tokenRetried) {
					tokenRetried = true;
					getdata(UrlGetUtils.getTalentDetail(guid, MyAppUtils.getShderStr("userGuid", TalentDetailActivity.this),MyAppUtils.getShderStr("token", TalentDetailActivity.this)));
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
	 * Hides only the loading frame; sendmescontent stays hidden, so a failed page offers no
	 * actions.
	 */
	private void showLoadError() {
		main_frame.setVisibility(View.GONE);
		MyAppUtils.makeToast(this, "加载失败，请重试");
	}

	/**
	 * With an empty list nothing is written and the layout's default texts remain.
	 */
	private void loadTalentDatas() {
		if (TalentDatas.size() > 0) {
			TalentDetailBean jobDetail = TalentDatas.get(0);
			styleName=jobDetail.getT_Style_Name();
			// The avatar URL is the fixed upload path followed by the stored file name.
			imageloader.displayImage("http://203.0.113.10:8001/files/upload/" + jobDetail.getT_User_Pic(), iv_talent_headimg, options);
			System.out.println(jobDetail);
			if (jobDetail.getRongCloudToken().size() > 0) {
				rUserGuid=jobDetail.getRongCloudToken().get(0).getUserId();
			}
			System.out.println("rong_______________>"+rUserGuid);
			tv_exparence.setText(jobDetail.getIndustry());
			tv_best.setText(jobDetail.getBest());
			talent_location.setText(jobDetail.getCityName());
			tv_good_at.setText(jobDetail.getProvide());
			talent_age.setText(jobDetail.getAge());
			talent_realname.setText(jobDetail.getT_User_RealName());
			talent_sex.setText(jobDetail.getT_User_Sex());
			// The count must be a decimal integer string, for example "12" gives 12; the label
			// shows the raw string.
			CollectionCounts=Integer.parseInt(jobDetail.getCollectionCounts());
			talent_attention.setText(jobDetail.getCollectionCounts());
			// Only "1" marks the talent as followed; any other value keeps the unfollowed default.
			if ("1".equals(jobDetail.getIfCollection())) {
				iscollected = true;
				tv_caredesc.setText("取消关注");
			}
			if (jobDetail.getExperience().size() > 0) {
				// Entry 0 fills the views already in the layout. Each "===" in the text becomes a
				// line break, so "A===B" shows as two lines.
				tv_talent_expirence.setText(jobDetail.getExperience().get(0).getT_Experience_Contents().replaceAll("===", "\n"));
				String fstartY = MyAppUtils.splitYear(jobDetail.getExperience().get(0).getT_Experience_SDate());
				tv_talentstart_year.setText(fstartY);
				String fstartM = MyAppUtils.splitMonth(jobDetail.getExperience().get(0).getT_Experience_SDate());
				tv_talentstart_month.setText(fstartM);
				String fendY = MyAppUtils.splitYear(jobDetail.getExperience().get(0).getT_Experience_EDate());
				tv_talentend_year.setText(fendY);
				String fendM = MyAppUtils.splitMonth(jobDetail.getExperience().get(0).getT_Experience_EDate());
				tv_talentend_month.setText(fendM);
				// 其余经历逐条追加到列表
				for (int i = 1; i < jobDetail.getExperience().size(); i++) {
					View view = View.inflate(TalentDetailActivity.this, R.layout.talent_person_expirence, null);
					TextView tv_Syear = (TextView) view.findViewById(R.id.tv_talentstart_year);
					TextView tv_Smonth = (TextView) view.findViewById(R.id.tv_talentstart_month);
					TextView tv_Eyear = (TextView) view.findViewById(R.id.tv_talentend_year);
					TextView tv_Emonth = (TextView) view.findViewById(R.id.tv_talentend_month);
					TextView tv_content = (TextView) view.findViewById(R.id.tv_talent_expirence);
					String startY = MyAppUtils.splitYear(jobDetail.getExperience().get(i).getT_Experience_SDate());
					tv_Syear.setText(startY);
					String startM = MyAppUtils.splitMonth(jobDetail.getExperience().get(i).getT_Experience_SDate());
					tv_Smonth.setText(startM);
					String endY = MyAppUtils.splitYear(jobDetail.getExperience().get(i).getT_Experience_EDate());
					tv_Eyear.setText(endY);
					String endM = MyAppUtils.splitMonth(jobDetail.getExperience().get(i).getT_Experience_EDate());
					tv_Emonth.setText(endM);
					tv_content.setText(jobDetail.getExperience().get(i).getT_Experience_Contents().replaceAll("===", "\n"));
					ll_content.addView(view);
				}
			}
		}
	}

	/**
	 * Shares the lazily created queue with getCollection. A network error hides the frame and
	 * toasts, and a reply goes to executeData with a new DataUtils.
	 */
	private void getdata(String url) {
		System.out.println(url);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(TalentDetailActivity.this);
		}
		final StringRequest mStringRequest = new StringRequest(url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						executeData(new DataUtils(), response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						showLoadError();
					}
				});
		mQueue.add(mStringRequest);
	}

	/**
	 * A null stored value becomes "". An empty userName or pwd opens the login screen and finishes
	 * this activity. userGuid and token may be empty and are still sent.
	 */
	private void initdata() {
		Intent data = getIntent();
		if (data != null) {
			guid = data.getStringExtra("guid");
			String token, pwd, userName, userGuid;
			if (MyAppUtils.getShderStr("token", TalentDetailActivity.this) != null) {
				token = MyAppUtils.getShderStr("token", TalentDetailActivity.this);
			} else {
				token = "";
			}
			if (MyAppUtils.getShderStr("pwd", TalentDetailActivity.this) != null) {
				pwd = MyAppUtils.getShderStr("pwd", TalentDetailActivity.this);
			} else {

				pwd = "";
			}
			if (MyAppUtils.getShderStr("userName", TalentDetailActivity.this) != null) {
				userName = MyAppUtils.getShderStr("userName", TalentDetailActivity.this);
			} else {
				userName = "";
			}
			if (MyAppUtils.getShderStr("userGuid", TalentDetailActivity.this) != null) {

				userGuid = MyAppUtils.getShderStr("userGuid", TalentDetailActivity.this);
			} else {
				userGuid = "";
			}
			if(("".equals(userName))||"".equals(pwd)){
				MyAppUtils.makeToast(this, "您还没有登录，登录可以享受更多特权");
				Intent intent=new Intent(this, ActivityLogin.class);
				startActivity(intent);
				finish();
			}else{
				getdata(UrlGetUtils.getTalentDetail(guid, userGuid,token));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_collect:
			// The guard measures from the last accepted click only. With an acceptance at 1000 ms,
			// a click at 1300 is rejected and does not reset endTime, and a click at 1600 passes
			// because 600 >= 500.
			if((System.currentTimeMillis()-endTime)<500){
				MyAppUtils.makeToast(TalentDetailActivity.this, "亲，点击不要太过频繁");
				
			}else{
				endTime=System.currentTimeMillis();
				// Followed leads to the delete URL and handler 1. Otherwise the add URL, with the
				// style name and a fixed category, leads to handler 0.
				if (iscollected) {
					getCollection(UrlGetUtils.getDCollection(guid,MyAppUtils.getShderStr("userGuid", TalentDetailActivity.this)!=null?MyAppUtils.getShderStr("userGuid", TalentDetailActivity.this):"",MyAppUtils.getShderStr("token", TalentDetailActivity.this)!=null?MyAppUtils.getShderStr("token", TalentDetailActivity.this):""), 1);
				} else {
					getCollection(UrlGetUtils.getAddCollectionUrl(MyAppUtils.getShderStr("userGuid", TalentDetailActivity.this) != null ? MyAppUtils.getShderStr(
							"userGuid", TalentDetailActivity.this) : "", guid,styleName, "人才", MyAppUtils.getShderStr("token",TalentDetailActivity.this)!=null?(MyAppUtils.getShderStr("token",TalentDetailActivity.this)):""),
							0);
				}
			}
			break;
		case R.id.bt_sendmes:
			// Chat is refused while UserCompleteState is "0"; otherwise a private chat with
			// rUserGuid starts if the RongIM instance exists.
			if("0".equals(MyAppUtils.getuserInfo("UserCompleteState",TalentDetailActivity.this))){
				MyAppUtils.makeToast(this, "请先完善您的信息");
			}else{
				if (RongIM.getInstance() != null)
					RongIM.getInstance().startPrivateChat(TalentDetailActivity.this,rUserGuid , "hello");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * type chooses the reply handler. A network error is ignored, so the count, flag and button
	 * text stay as they were.
	 */
	private void getCollection(String url, final int type) {
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(TalentDetailActivity.this);
		}
		final StringRequest mStringRequest = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// 0：添加关注，1：取消关注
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

	/**
	 * On true the count goes up by one and the button switches to unfollow, so a count of 5 shows
	 * 6. On illegal the token is refreshed and a retry toast is shown, with no automatic resend.
	 * Any other state changes nothing.
	 */
	protected void excuteCollectionData(DataUtils dataUtils, String response) {

		try {
			System.out.println(response);
			JSONArray jsarr = new JSONArray(response);
			JSONObject jobj = jsarr.getJSONObject(0);
			String result=jobj.getString("result");
			String state=jobj.getString("state");
			if ("true".equals(state)) {
				CollectionCounts++;
				talent_attention.setText(CollectionCounts + "");
				MyAppUtils.makeToast(this, "关注成功");
				iscollected = true;
				tv_caredesc.setText("取消关注");
			}else if("illegal".equals(state)){
				HttpUtils	httpUtils = new HttpUtils(TalentDetailActivity.this, MyAppUtils.getShderStr("userName", TalentDetailActivity.this),MyAppUtils.getShderStr("pwd", TalentDetailActivity.this));
				 httpUtils.getToken();
				MyAppUtils.makeToast(this, "关注失败，请重试");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors the add handler: on true the count drops by one, so 6 shows 5 again, and the
	 * server's result text is shown as the toast.
	 */
	protected void delCollectionData(DataUtils dataUtils, String response) {
		try {
			System.out.println(response);
			JSONArray jsarr = new JSONArray(response);
			JSONObject jobj = jsarr.getJSONObject(0);
			String result=jobj.getString("result");
			String state=jobj.getString("state");
			if ("true".equals(state)) {
				CollectionCounts--;
				talent_attention.setText(CollectionCounts + "");
				MyAppUtils.makeToast(this, result);
				iscollected = false;
				tv_caredesc.setText("关注");
			}else if("illegal".equals(state)){
				HttpUtils	httpUtils = new HttpUtils(TalentDetailActivity.this, MyAppUtils.getShderStr("userName", TalentDetailActivity.this),MyAppUtils.getShderStr("pwd", TalentDetailActivity.this));
				 httpUtils.getToken();
				MyAppUtils.makeToast(this, "取消失败，请重试");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
