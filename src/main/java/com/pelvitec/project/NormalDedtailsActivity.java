/*
 * Shows one project's details, its first page of comments, and the actions to comment, collect or
 * uncollect, and start a private chat. On create it reads the project guid from the intent and the
 * saved credentials. Without a user name or password it opens the login screen and finishes;
 * otherwise it fires the detail request and the comment request together on one lazily created
 * Volley queue. getdata and getCollection route each response by an integer type code to a
 * handler. Each handler reads "state" from the first object of a JSON array: "true" applies the
 * data, and "illegal" asks HttpUtils for a new token. The detail result reaches the views through
 * the Handler, which calls loadNormal, shows the message bar and hides the loading frame.
 */
package com.pelvitec.project;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.reflect.TypeToken;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrono.app.R;
import com.pelvitec.comment.NetworkImageHolderView;
import com.pelvitec.entity.CommentItemBean;
import com.pelvitec.entity.PicItem;
import com.pelvitec.entity.RasieDetailItem;
import com.pelvitec.login.ActivityLogin;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;
import com.pelvitec.widget.InsideListView;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi") public class NormalDedtailsActivity extends
		Activity implements View.OnClickListener {

	/**
	 * Project id taken from the intent extra "guid"; it goes into every detail, comment and
	 * collection URL.
	 */
	private String guid;
	private TextView tv_caredesc;
	private TextView tv_normal_more;
	private TextView tv_normal_prodesc;// 项目描述
	private TextView tv_normal_proneedsdesc;
	private TextView tv_normal_proteam;
	private TextView normal_start_person;
	private TextView normal_start_date;
	private TextView normal_pro_detail_location;
	private TextView normal_pro_detail_phase;
	private TextView normal_pro_detail_industry;
	private TextView normal_pro_detail_lable;

	private EditText et_normal_comment;// 评论内容

	private TextView tv_normal_prodesc_title;// 项目详情标题
	private Button bt_normal_submit;// 评论提交按钮
	private LinearLayout bt_collect;
	private LinearLayout bt_sendmes;
	private LinearLayout sendmescontent;
	/**
	 * Chooses between the remove request and the add request in onClick; set from the detail's
	 * collection flag and by the collection responses.
	 */
	private boolean iscollected;
	/**
	 * Parsed detail response; loadNormal reads only its first element.
	 */
	private List<RasieDetailItem> normalDatas;
	/**
	 * One Volley queue shared by getdata and getCollection, created on first use and stopped in
	 * onDestroy.
	 */
	private RequestQueue mQueue;
	private List<String> advImgs;
	private ConvenientBanner convenientBanner;
	private InsideListView lv_normal_procomment;
	/**
	 * The list the comment adapter wraps; refreshCommentData changes it in place so the existing
	 * adapter sees the new rows.
	 */
	private List<CommentItemBean> mCdatas;
	private CommentListAdapter adapter;
	/**
	 * Originator of the project, filled by loadNormal and used as the private chat target.
	 */
	private String rUserGuid;
	private RelativeLayout main_frame;
	private CircleProgressBar loadingProgress;
	/**
	 * Style name from the detail, passed into the add-collection URL.
	 */
	private String styleName;
	/**
	 * Any message, whatever its what code, runs the detail binding; executeData sends one only
	 * after normalDatas has been assigned.
	 */
	private Handler handler = new Handler() {
		// 当有消息发送出来的时候就执行Handler的这个方法
		@Override
		public void handleMessage(Message msg) {
			// 处理UI
			loadNormal();
			// The message bar stays hidden from initview until a detail response has been bound.
			sendmescontent.setVisibility(View.VISIBLE);
			main_frame.setVisibility(View.GONE);

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_normal_detail);
		main_frame = (RelativeLayout) this.findViewById(R.id.main_frame);
		// The loading frame covers the page until the detail succeeds, fails to parse, or its
		// request errors.
		main_frame.setVisibility(View.VISIBLE);
		AppUtils.BackTitle(this, "项目详情");
		initview();
		// Views must be found before initdata, because the responses it triggers write into them.
		initdata();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("NormalDetail"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NormalDetail");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The queue is null when no request was ever made, as on the login redirect path.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}

	@SuppressWarnings("unchecked")
	private void executeData(UIDATAListener UIDATAListener, String result) {
		// Parses the detail response. On "true" the whole string is handed to the listener with a
		// list type token, and the UI update is posted to the handler. On "illegal" a token
		// refresh is requested and the detail is fetched again with type 0, reading the token from
		// preferences. Any other state changes nothing, so the loading frame stays.
		try {
			JSONArray jsonArray = new JSONArray(result);
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			String state = jsonObject.getString("state");
			System.out.println(state);
			if ("true".equals(state)) {
				TypeToken<List<RasieDetailItem>> token = new TypeToken<List<RasieDetailItem>>() {
				};
				normalDatas = UIDATAListener.handlerData(result, token);
				handler.sendEmptyMessage(0);

			} else if ("illegal".equals(state)) {
				new HttpUtils(this, MyAppUtils.getShderStr("userName", this),
						MyAppUtils.getShderStr("pwd", this)).getToken();
				getdata(UrlGetUtils.getProDetail(
						MyAppUtils.getShderStr("token", this), guid,
						MyAppUtils.getShderStr("userGuid", NormalDedtailsActivity.this)), 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed detail response hides the loading frame and asks the user to retry.
			main_frame.setVisibility(View.GONE);
			MyAppUtils.makeToast(this, "加载失败，请重试");
		}

	}

	private void loadNormal() {
		// With an empty list nothing is bound, but the handler still hides the loading frame.
		if (normalDatas.size() > 0) {
			List<PicItem> picdatas = normalDatas.get(0).getPic();
			advImgs = new ArrayList<String>();

			// The banner is set up only when pictures exist; each page URL is the fixed upload
			// base URL plus the picture's relative path, so "a.jpg" becomes the upload folder's
			// "a.jpg".
			if (picdatas.size() > 0) {
				for (PicItem picItem : picdatas) {
					advImgs.add(("http://203.0.113.10:8001/files/upload/" + picItem
							.getT_Pic_Url()));
				}
				convenientBanner
						.setPages(
								new CBViewHolderCreator<NetworkImageHolderView>() {
									@Override
									public NetworkImageHolderView createHolder() {
										return new NetworkImageHolderView();
									}
								}, advImgs);
				// Pages advance automatically every 3000 ms.
				convenientBanner.startTurning(3000);
			}
			RasieDetailItem detail = normalDatas.get(0);
			rUserGuid = detail.getT_Project_Originator();
			styleName = detail.getT_Style_Name();
			// "===" separates lines in the server text; it is dropped from the title and turned
			// into line breaks in the longer texts, so "Goal===Team" shows as two lines.
			tv_normal_prodesc_title.setText(detail.getT_Project_Name()
					.replaceAll("===", ""));
			normal_pro_detail_location.setText(detail.getCityName());
			normal_pro_detail_phase.setText(detail.getPhaseName());
			normal_pro_detail_industry.setText(detail.getIndustryName());
			tv_normal_prodesc.setText(detail.getT_Project_Instruction()
					.replaceAll("===", "\n"));
			tv_normal_proneedsdesc.setText(detail.getT_Project_Prospect()
					.replaceAll("===", "\n"));
			tv_normal_proteam.setText(detail.getT_Project_Team().replaceAll(
					"===", "\n"));
			normal_start_person.setText(detail.getT_User_RealName());
			normal_start_date.setText(detail.getT_Project_OriginDate());
			normal_pro_detail_lable.setText(detail.getT_Project_Key());
			String collected = detail.getIfCollection();
			// Only "1" marks the project as collected; any other value leaves iscollected and the
			// label as they were.
			if ("1".equals(collected)) {
				iscollected = true;
				tv_caredesc.setText("取消关注");
			}

		}

	}

	/**
	 * Handles the first comment page. On "true" the parsed list replaces mCdatas, and an adapter
	 * using the list_cmt_item layout and config type 4 is attached only when there is at least one
	 * comment. On "illegal" the token is refreshed and the same comment URL is requested again
	 * with type 2.
	 */
	@SuppressWarnings("unchecked")
	protected void executeCommentData(UIDATAListener uiDatAListener,
			String result) {
		try {
			JSONArray jsonArray = new JSONArray(result);
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			String state = jsonObject.getString("state");
			System.out.println(state);
			if ("true".equals(state)) {
				TypeToken<List<CommentItemBean>> token = new TypeToken<List<CommentItemBean>>() {
				};
				mCdatas = uiDatAListener.handlerData(result, token);
				if (mCdatas.size() > 0) {
					adapter = new CommentListAdapter(this, mCdatas,
							com.alrono.app.R.layout.list_cmt_item, 4);
					lv_normal_procomment.setAdapter(adapter);
				}

			} else if ("illegal".equals(state)) {
				new HttpUtils(this, MyAppUtils.getShderStr("userName", this),
						MyAppUtils.getShderStr("pwd", this)).getToken();
				getdata(UrlGetUtils.getCommentUrl(guid, "5", "1", MyAppUtils
						.getShderStr("token", this)), 2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reloads comments after a successful submit. A non-empty result is copied into the existing
	 * mCdatas so the current adapter only needs a notify. If the first load produced no adapter,
	 * one is created here. An empty result keeps the old rows.
	 */
	protected void refreshCommentData(UIDATAListener uiDatAListener,
			String result) {
		try {
			JSONArray jsonArray = new JSONArray(result);
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			String state = jsonObject.getString("state");
			System.out.println(state);
			if ("true".equals(state)) {
				TypeToken<List<CommentItemBean>> token = new TypeToken<List<CommentItemBean>>() {
				};
				List<CommentItemBean> mdatas = uiDatAListener.handlerData(
						result, token);
				System.out.println("mdatas:" + mdatas);
				if (mdatas.size() > 0) {
					mCdatas.clear();
					mCdatas.addAll(mdatas);
					System.out.println("mCdatas:" + mCdatas);
					if (adapter == null) {
						adapter = new CommentListAdapter(this, mCdatas,
								com.alrono.app.R.layout.list_cmt_item, 4);
						lv_normal_procomment.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				}

			} else if ("illegal".equals(state)) {
				new HttpUtils(this, MyAppUtils.getShderStr("userName", this),
						MyAppUtils.getShderStr("pwd", this)).getToken();
				// The retry goes through type 2, so executeCommentData handles it and replaces the
				// list and the adapter.
				getdata(UrlGetUtils.getCommentUrl(guid, "5", "1", MyAppUtils
						.getShderStr("token", this)), 2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Type codes: 0 detail, 1 comment submit, 2 first comment page, 3 comment refresh after a
	 * submit.
	 */
	private void getdata(String url, final int type) {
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
						case 1:
							excuteSendData(new DataUtils(), response);
							break;
						case 2:
							executeCommentData(new DataUtils(), response);
							break;
						case 3:
							refreshCommentData(new DataUtils(), response);
							break;

						default:
							break;
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Only a failed detail request is reported; comment request errors are
						// silent.
						if (type == 0) {
							main_frame.setVisibility(View.GONE);
							MyAppUtils.makeToast(NormalDedtailsActivity.this, "加载失败，请重试");
						}
					}
				});
		mQueue.add(mStringRequest);
	}

	/**
	 * On "true" it refreshes the comment list with type 3 and confirms the post. On "illegal" it
	 * refreshes the token and reports failure without resending the comment.
	 */
	protected void excuteSendData(DataUtils dataUtils, String response) {
		try {
			JSONArray jsonArray = new JSONArray(response);
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			String state = jsonObject.getString("state");
			System.out.println(state);
			if ("true".equals(state)) {
				getdata(UrlGetUtils.getCommentUrl(guid, "5", "1", MyAppUtils
						.getShderStr("token", this)), 3);
				Toast.makeText(NormalDedtailsActivity.this, "评论成功!", Toast.LENGTH_LONG)
						.show();
			} else if ("illegal".equals(state)) {
				new HttpUtils(this, MyAppUtils.getShderStr("userName", this),
						MyAppUtils.getShderStr("pwd", this)).getToken();
				MyAppUtils.makeToast(this,"评论失败，请重试");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	private void initview() {
		// Created before any response so refreshCommentData always has a list to clear and refill.
		mCdatas = new ArrayList<CommentItemBean>();
		sendmescontent = (LinearLayout) this
				.findViewById(R.id.sendmescontent);
		// Hidden here; the handler reveals it once the detail is bound.
		sendmescontent.setVisibility(View.GONE);
		convenientBanner = (ConvenientBanner) this
				.findViewById(R.id.normal_convenientBanner);
		// 设置指示器的图片
		convenientBanner.setPageIndicator(new int[] {
				R.drawable.gray_oval, R.drawable.white_oval });

		tv_normal_prodesc_title = (TextView) this
				.findViewById(R.id.normal_pro_detail_title);
		normal_pro_detail_location = (TextView) this
				.findViewById(R.id.normal_pro_detail_location);
		normal_pro_detail_phase = (TextView) this
				.findViewById(R.id.normal_pro_detail_phase);
		normal_pro_detail_industry = (TextView) this
				.findViewById(R.id.normal_pro_detail_industry);
		normal_pro_detail_lable = (TextView) this
				.findViewById(R.id.normal_pro_detail_lable);
		tv_normal_prodesc = (TextView) this.findViewById(R.id.tv_normal_prodesc);
		tv_normal_proneedsdesc = (TextView) this
				.findViewById(R.id.tv_normal_proneedsdesc);
		tv_normal_proteam = (TextView) this.findViewById(R.id.tv_normal_proteam);
		et_normal_comment = (EditText) this
				.findViewById(R.id.et_normal_comment);
		normal_start_person = (TextView) this
				.findViewById(R.id.normal_start_person);
		normal_start_date = (TextView) this.findViewById(R.id.normal_start_date);

		bt_normal_submit = (Button) this.findViewById(R.id.bt_normal_submit);
		bt_sendmes = (LinearLayout) this.findViewById(R.id.bt_sendmes);

		bt_collect = (LinearLayout) this.findViewById(R.id.bt_collect);
		tv_caredesc = (TextView) this.findViewById(R.id.tv_caredesc);

		lv_normal_procomment = (InsideListView) this
				.findViewById(R.id.lv_normal_procomment);
		tv_normal_more = (TextView) this.findViewById(R.id.tv_normal_more);
		loadingProgress = (CircleProgressBar) this
				.findViewById(R.id.load_progress);
		// The spinner's colors come from the google_colors array resource.
		int[] colors = getResources().getIntArray(R.array.google_colors);
		loadingProgress.setColorSchemeColors(colors);
		tv_normal_more.setOnClickListener(this);
		bt_normal_submit.setOnClickListener(this);
		bt_collect.setOnClickListener(this);
		bt_sendmes.setOnClickListener(this);
	}

	/**
	 * Preference values that are null become "". An empty user name or password sends the user to
	 * login and finishes with no request. Otherwise the detail and comment requests are queued
	 * together, and their responses may arrive in either order.
	 */
	private void initdata() {
		Intent intent = getIntent();
		if (intent != null) {
			guid = intent.getStringExtra("guid");
			String token = "";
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
			if (MyAppUtils.getShderStr("userGuid", this)!= null) {
				userGuid = MyAppUtils.getShderStr("userGuid", this);
			}
			if ("".equals(userName) || "".equals(pwd)) {
				MyAppUtils.makeToast(this, "您还没有登录，登录可以享受更多特权");
				Intent intent2 = new Intent(this,ActivityLogin.class);
				startActivity(intent2);
				finish();
			}else {
				getdata(UrlGetUtils.getProDetail(token, guid, userGuid), 0);
				getdata(UrlGetUtils.getCommentUrl(guid, "5", "1", token), 2);
			}
		}
	}

	/**
	 * Time of the last accepted collect click, used to drop rapid repeats.
	 */
	private long endTime = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_collect:
			long currentTimeMillis = System.currentTimeMillis();
			// With endTime 1000, a click at 1300 gives 300 < 500 and is rejected without moving
			// endTime; a click at 1600 gives 600 and is accepted.
			if (currentTimeMillis - endTime < 500) {
				MyAppUtils.makeToast(this, "亲，点击不要太过频繁");
				break;
			}
			endTime = currentTimeMillis;
			// A collected project sends the remove request as type 1; otherwise the add request
			// goes as type 0 with the style name and a fixed type label. Null user guid or token
			// become "".
			if (iscollected) {
				getCollection(UrlGetUtils.getDCollection(guid, MyAppUtils
						.getShderStr("userGuid", this)!= null ? MyAppUtils
						.getShderStr("userGuid", this) : "", MyAppUtils
						.getShderStr("token", this)!= null ? MyAppUtils
						.getShderStr("token", this) : ""), 1);
			} else {
				getCollection(UrlGetUtils.getAddCollectionUrl(MyAppUtils
						.getShderStr("userGuid", this)!= null ? MyAppUtils
						.getShderStr("userGuid", this) : "", guid, styleName, "项目",
						MyAppUtils.getShderStr("token", this)!= null ? MyAppUtils
								.getShderStr("token", this) : ""), 0);
			}
			break;
		case R.id.tv_normal_more:// 查看更多
			// Recolors the link to show it has been used, then opens the full comment list for
			// this guid.
			tv_normal_more.setTextColor(getResources().getColor(
					com.bavariama.base.R.color.red_light));
			Intent intent = new Intent(this, CommentMoreACtivity.class);
			intent.putExtra("guid", guid);
			startActivity(intent);
			break;
		case R.id.bt_normal_submit:
			String normalCommentContent = et_normal_comment.getText()
					.toString().trim();
			if ("".equals(normalCommentContent)) {
				Toast.makeText(NormalDedtailsActivity.this, "输入不能为空！",
						Toast.LENGTH_LONG).show();
			} else {
				// A comment is sent only when the stored completeness flag is exactly "1"; a null
				// flag becomes "" and is refused.
				String usercompletestate = MyAppUtils.getuserInfo(
						"UserCompleteState", this)!= null ? MyAppUtils
						.getuserInfo("UserCompleteState", this) : "";
				if ("1".equals(usercompletestate)) {// 用户信息完整发表评论
					getdata(UrlGetUtils.getAddCommentUrl(
							MyAppUtils.getShderStr("userGuid", this),
							normalCommentContent, guid, MyAppUtils
									.getShderStr("token", this)), 1);

				} else {
					MyAppUtils.makeToast(this, "请先完善您的个人信息！");
				}
			}

			break;
		case R.id.bt_sendmes:
			String userInfo = MyAppUtils.getuserInfo("UserCompleteState", this);
			// Here only "0" blocks; a null or any other value goes on to the chat.
			if ("0".equals(userInfo)) {
				MyAppUtils.makeToast(this, "请先完善您的信息");
			}else {
				if (RongIM.getInstance() != null) {
					RongIM.getInstance().startPrivateChat(this, rUserGuid, "hello");
				}
			}
			break;
		default:
			break;
		}

	}

	//收藏或取消收藏
	private void getCollection(String url, final int type) {
		// Shares the detail queue; type 0 adds a collection, type 1 removes one, and request
		// errors are ignored.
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
					public void onErrorResponse(VolleyError arg0) {
					}
				});
		mQueue.add(mStringRequest);
	}

	// 收藏数据
	protected void excuteCollectionData(DataUtils dataUtils, String response) {
		try {
			System.out.println(response);
			JSONArray jsonArray = new JSONArray(response);
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			// The value is discarded, but getString throws if "result" is absent, so such a
			// response ends in the catch block.
			jsonObject.getString("result");
			String state = jsonObject.getString("state");
			if ("true".equals(state)) {
				iscollected = true;
				tv_caredesc.setText("取消关注");
				MyAppUtils.makeToast(this, "收藏成功！");

			} else if ("illegal".equals(state)) {
				new HttpUtils(this, MyAppUtils.getShderStr("userName", this),
						MyAppUtils.getShderStr("pwd", this)).getToken();
				MyAppUtils.makeToast(this, "收藏失败，请重试");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//取消收藏数据
	protected void delCollectionData(DataUtils dataUtils, String response) {
		try {
			System.out.println(response);
			JSONArray jsonArray = new JSONArray(response);
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			// On success the server's own result text is shown to the user.
			String result = jsonObject.getString("result");
			String state = jsonObject.getString("state");
			if ("true".equals(state)) {
				iscollected = false;
				tv_caredesc.setText("关注");
				MyAppUtils.makeToast(this, result);
			} else if ("illegal".equals(state)) {
				new HttpUtils(this, MyAppUtils.getShderStr("userName", this),
						MyAppUtils.getShderStr("pwd", this)).getToken();
				MyAppUtils.makeToast(this, "取消失败，请重试");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
