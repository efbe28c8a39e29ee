/*
 * Shows a partner's profile page: it inflates a pull-to-zoom header and content, shows a loading
 * dialog, and posts a request for the profile named by the "guid" intent extra. When the reply's
 * state is "true", the reply is parsed into a list whose first element fills the header, latest
 * topic, first project, work history, focus areas and strengths, and only then are click listeners
 * attached. The follow button posts a second request through the same getData method; on success
 * it flips isFocus and moves the shown fan count by one. Chat opens a private conversation through
 * the RongIM instance, and share hands the profile fields to a share helper.
 */
package com.pelvitec.enterprise.partner;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.SendProjectActivity;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.enterprise.trends.TopicDetailActivity;
import com.pelvitec.found.project.ProjectDetailActivity;
import com.pelvitec.myinfo.myproject.MyProjectActivity;
import com.pelvitec.rong.utils.RongUtils;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.ImageLoderUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.utils.ShareUtil;
import com.pelvitec.widget.CircleImageView;
import com.pelvitec.widget.ExpandableTextView;
import com.pelvitec.widget.FlowLayout;
import com.pelvitec.widget.NoScrollListView;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for back, share, topic-more, chat and follow; onClick tells
 * them apart by view id.
 */
public class PartnerDetailsActivity extends BaseActivity implements OnClickListener {

	// 头部
	private CircleImageView circle_img;
	private TextView tv_name, tv_company, tv_position, city_name, care_num, fans_num;
	private ImageView iv_identity;
	// 动态
	private ImageView iv_topic_img;
	private TextView tv_time, tv_address, tv_topic_content;
	private LinearLayout bt_topic_more;// 查看全部动态
	private LinearLayout ll_topic_content;
	private LinearLayout ll_trends;// 动态
	// 项目
	private LinearLayout ll_project_list;
	private LinearLayout ll_project;
	private TextView divider;
	// 工作经历
	private NoScrollListView lv_work_expirence;
	private TextView tv_empty;
	// 关注领域
	private FlowLayout flow_field;
	// 我最擅长
	private FlowLayout flow_best;
	// 座右铭
	private TextView des_content;
	private ExpandableTextView expTv_des;

	// 聊天与关注
	private LinearLayout bt_talk, bt_care;
	private LinearLayout talk_care;
	private TextView tv_talk, tv_care;
	private ImageView iv_talk, iv_care;
	/**
	 * Whether the viewer follows this partner. It is set from IfFoucs when data loads and flipped
	 * after each successful follow request, and it decides both the button text and whether the
	 * fan count goes up or down.
	 */
	private boolean isFocus;
	private LinearLayout.LayoutParams params;

	/**
	 * Guid of the profile being viewed. It is sent with both requests and compared to the stored
	 * login Guid to hide chat and follow on the viewer's own page.
	 */
	private String guid;
	/**
	 * Parsed profile reply. It stays null until a GETVIEW reply with a "true" state arrives, and
	 * every reader uses only element 0.
	 */
	private List<PartnerDetailsEntity> entity;
	private DialogHelper dialogHelper;
	private LinearLayout ll_top_back;
	private LinearLayout ll_top_share;
	/**
	 * Shared by the fill methods; each one reassigns options to the look it needs before loading
	 * images.
	 */
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Lets onResume set the divider margin on the first resume only.
	 */
	private boolean isFirstIn = true;
	private LinearLayout ll_pro_content;
	private ImageView iv_pro_img;
	private TextView tv_pro_time;
	private TextView tv_pro_content;
	/**
	 * Request kinds, passed to getData to route the reply and to getParams to choose the request
	 * body.
	 */
	private final int ADDORCANCELFOUCS = 0;
	private final int GETVIEW = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_partner_details);

		initView();

	}

	private void initView() {
		this.ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
		this.ll_top_share = (LinearLayout) findViewById(R.id.ll_top_share);

		dialogHelper = new DialogHelper();
		guid = getIntent().getStringExtra("guid");

		// Must run before the own-page check below, because talk_care is only bound once the
		// inflated views are looked up.
		initScrollView();

		// Closed later by getData's response or error callback.
		dialogHelper.showLodingDialog(this, "");

		// 点击当前页面后查看是否是本人主页,是则聊天与关注布局隐藏
		if (SharePreUtils.getuserInfo("Guid", this) != null) {
			// A guid equal to the stored login Guid means this is the viewer's own page. GONE set
			// here stays in place, because the response handler only turns INVISIBLE into VISIBLE.
			if (guid.equals(SharePreUtils.getuserInfo("Guid", this))) {
				talk_care.setVisibility(View.GONE);
			}
		}

		// Fetches the profile; the rest of the page waits for this reply.
		getData("http://203.0.113.1:8002/webservice/User_WebService.asmx/GetUserView", GETVIEW, getParams(GETVIEW));
	}

	/** 初始化所有的View */
	private void initAllDatas(PartnerDetailsEntity entityData) {
		// Header avatar uses the head options; topic and project images later switch to the
		// big-rect options.
		options = ImageLoderUtils.getHeadRectOptions();
		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		}

		// 头部数据
		String imgUrl = "http://203.0.113.1:8002/Attach/User/" + entityData.getT_User_Pic();
		imageLoader.displayImage(imgUrl, circle_img, options);

		tv_name.setText(entityData.getT_User_RealName());
		tv_company.setText(entityData.getT_User_Commpany());
		tv_position.setText(entityData.getPositionName());
		city_name.setText(entityData.getT_User_City());
		// Counts are shown as strings straight from the entity; the follow handler later parses
		// fans_num back into an int.
		care_num.setText(entityData.getPCount());
		fans_num.setText(entityData.getFCount());
		// An IfFoucs value other than "1" or "0" leaves isFocus at its default false and the
		// button text as the layout set it.
		if ("1".equals(entityData.getIfFoucs())) {
			tv_care.setText("取消关注");
			isFocus = true;
		} else if ("0".equals(entityData.getIfFoucs())) {
			tv_care.setText("关注");
			isFocus = false;
		}
	}

	private void initScrollView() {
		PullToZoomScrollViewEx zoomview = (PullToZoomScrollViewEx) findViewById(R.id.scrollView);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Header height is 11/16 of the screen width. For a 1080-pixel-wide screen: 1080 / 16 =
		// 67.5, times 11 = 742.5, cast to 742 pixels.
		int mScreenHeight = displayMetrics.heightPixels;
		int mScreenWidth = displayMetrics.widthPixels;
		android.widget.LinearLayout.LayoutParams headerLayoutParams = new android.widget.LinearLayout.LayoutParams(mScreenWidth,
				(int) (11.0F * (mScreenWidth / 16.0F)));
		zoomview.setHeaderLayoutParams(headerLayoutParams);
		// Three layouts are inflated with no parent and handed to the zoom view as its header,
		// zoom and scroll content.
		View mHeaderView = LayoutInflater.from(this).inflate(R.layout.item_partner_headview, null, false);
		View mZoomView = LayoutInflater.from(this).inflate(R.layout.item_partner_zoomview, null, false);
		View mContentView = LayoutInflater.from(this).inflate(R.layout.item_partner_contentview, null, false);
		zoomview.setHeaderView(mHeaderView);
		zoomview.setZoomView(mZoomView);
		zoomview.setScrollContentView(mContentView);

		// Views are looked up from the zoom view's top-most ancestor rather than the zoom view
		// itself, so ids from the header and content layouts can be found through the same root.
		initInsideView(mZoomView.getRootView());
	}

	/** 初始化内部的view */
	private void initInsideView(View rootView) {
		// 头部
		circle_img = (CircleImageView) rootView.findViewById(R.id.circle_img);
		tv_name = (TextView) rootView.findViewById(R.id.tv_name);
		tv_company = (TextView) rootView.findViewById(R.id.tv_company);
		tv_position = (TextView) rootView.findViewById(R.id.tv_position);
		iv_identity = (ImageView) rootView.findViewById(R.id.iv_identity);
		city_name = (TextView) rootView.findViewById(R.id.city_name);
		care_num = (TextView) rootView.findViewById(R.id.care_num);
		fans_num = (TextView) rootView.findViewById(R.id.fans_num);
		iv_topic_img = (ImageView) rootView.findViewById(R.id.iv_topic_img);
		tv_time = (TextView) rootView.findViewById(R.id.tv_time);
		tv_address = (TextView) rootView.findViewById(R.id.tv_address);
		bt_topic_more = (LinearLayout) rootView.findViewById(R.id.bt_topic_more);
		tv_topic_content = (TextView) rootView.findViewById(R.id.tv_topic_content);

		ll_project_list = (LinearLayout) rootView.findViewById(R.id.ll_project_list);
		ll_topic_content = (LinearLayout) rootView.findViewById(R.id.ll_topic_content);
		lv_work_expirence = (NoScrollListView) rootView.findViewById(R.id.lv_work_expirence);
		tv_empty = (TextView) rootView.findViewById(R.id.tv_empty);
		flow_field = (FlowLayout) rootView.findViewById(R.id.flow_field);
		flow_best = (FlowLayout) rootView.findViewById(R.id.flow_best);

		bt_talk = (LinearLayout) rootView.findViewById(R.id.bt_talk);
		bt_care = (LinearLayout) rootView.findViewById(R.id.bt_care);
		talk_care = (LinearLayout) rootView.findViewById(R.id.bt_talk_care);
		tv_care = (TextView) rootView.findViewById(R.id.tv_care);
		iv_care = (ImageView) rootView.findViewById(R.id.iv_care);
		ll_pro_content = (LinearLayout) rootView.findViewById(R.id.ll_pro_content);
		ll_project = (LinearLayout) rootView.findViewById(R.id.ll_project);
		ll_trends = (LinearLayout) rootView.findViewById(R.id.ll_trends);
		iv_pro_img = (ImageView) rootView.findViewById(R.id.iv_pro_img);
		tv_pro_time = (TextView) rootView.findViewById(R.id.tv_pro_time);
		// 项目
		tv_pro_content = (TextView) findViewById(R.id.tv_pro_content);
		// 使用扩展文本框 自定义的
		expTv_des = (ExpandableTextView) rootView.findViewById(R.id.expand_text_view_details);
		
		// Hidden until profile data arrives. INVISIBLE rather than GONE is the state the response
		// handler checks before showing it.
		talk_care.setVisibility(View.INVISIBLE);
	}

	/**
	 * Called only after a successful profile load, so the fill methods and click paths can rely on
	 * entity having a first element.
	 */
	private void initMethod() {
		this.ll_top_back.setOnClickListener(this);
		this.ll_top_share.setOnClickListener(this);
		this.bt_topic_more.setOnClickListener(this);
		this.bt_talk.setOnClickListener(this);
		this.bt_care.setOnClickListener(this);

		initTopicList();
		initProject();
		initWorkExperices();
		initField();
		initBest();
	}

	private void initTopicList() {
		final List<PartnerDetailsEntity.TopicEntity> topics = entity.get(0).getTopic();
		options = ImageLoderUtils.getBigRectOptions();
		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		}
		// Only the first topic in the list is shown; an empty list hides the whole trends section.
		if (topics.size() > 0) {
			final PartnerDetailsEntity.TopicEntity data = topics.get(0);

			// The image is set only when the topic has at least one picture; otherwise the
			// layout's image stays.
			if (data.getPic().size() > 0) {
				String url = "http://203.0.113.1:8002/Attach/Images/" + data.getPic().get(0).getT_Pic_Url();
				imageLoader.displayImage(url, iv_topic_img, options);
			}

			String tempDate = data.getT_Date();
			// 去掉年的日期
			String date = tempDate.substring(5, tempDate.length() - 3);
			tv_time.setText(date);
			tv_address.setText(data.getT_Topic_Address());
			tv_topic_content.setText(data.getT_Topic_Contents());

			ll_topic_content.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens topic detail with this topic's own guid.
					String guid = data.getGuid();
					// 调到动态详情页面
					Intent intent = new Intent(PartnerDetailsActivity.this, TopicDetailActivity.class);
					intent.putExtra("guid", guid);
					startActivity(intent);
				}
			});
		} else {
			ll_trends.setVisibility(View.GONE);
			ll_topic_content.setVisibility(View.GONE);
		}
	}

	/** 点击跳转到项目页面 */
	private void initProject() {
		options = ImageLoderUtils.getBigRectOptions();
		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		}

		List<PartnerDetailsEntity.UserProjectEntity> data = entity.get(0).getUserProject();
		// Only the first project is shown; a null or empty list hides the project section.
		if (data != null && data.size() > 0) {

			imageLoader.displayImage("http://203.0.113.1:8002/Attach/Images/" + data.get(0).getT_Project_ConverPic(), iv_pro_img);

			tv_pro_time.setText(data.get(0).getProjectName());

			ll_pro_content.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Passes the partner's guid, not a project guid, together with type 1 to the
					// project screen.
					String guid = entity.get(0).getGuid();
					// 跳到项目页面
					Intent intent = new Intent(PartnerDetailsActivity.this, SendProjectActivity.class);
					intent.putExtra("guid", guid);
					intent.putExtra("type", 1);
					startActivity(intent);
				}
			});

		} else {

			ll_project.setVisibility(View.GONE);
			ll_pro_content.setVisibility(View.GONE);

		}

	}

	/** 初始化项目，遍历数据填充布局 */
	@SuppressWarnings("unused")
	private void initProjectList() {
		options = ImageLoderUtils.getBigRectOptions();
		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		}

		final List<PartnerDetailsEntity.UserProjectEntity> data = entity.get(0).getUserProject();

		// 动态的把图片添加到项目的线性布局里
		params = new LinearLayout.LayoutParams(MyAppUtils.dip2px(this, 90), MyAppUtils.dip2px(this, 80));
		// Each thumbnail is 90 by 80 dp with 10 dp margins on every side, converted to pixels for
		// the screen density.
		params.setMargins(MyAppUtils.dip2px(this, 10), MyAppUtils.dip2px(this, 10), MyAppUtils.dip2px(this, 10),
				MyAppUtils.dip2px(this, 10));

		for (int i = 0; i < data.size(); i++) {
			// Copied into a final local so each click listener keeps its own index.
			final int temp = i;
			ImageView img = new ImageView(this);
			String url = "http://203.0.113.1:8002/Attach/Images/" + data.get(i).getT_Project_ConverPic();

			imageLoader.displayImage(url, img, options);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String guid = data.get(temp).getGuid();
					// 调到项目详情页面
					Intent intent = new Intent(PartnerDetailsActivity.this, ProjectDetailActivity.class);
					intent.putExtra("guid", guid);
					startActivity(intent);
				}
			});

			// Adds to the children already present; ll_project_list is not cleared first.
			ll_project_list.addView(img, params);
		}

	}

	/** 初始化工作经历，遍历数据填充布局 */
	private void initWorkExperices() {
		// 座右铭
		expTv_des.setText(entity.get(0).getT_User_Remark());
		// The motto is set before this branch, so it shows even when there is no work history.
		// getHistoryWork must not return null here.
		if (entity.get(0).getHistoryWork().size() > 0) {
			List<PartnerDetailsEntity.HistoryWorkEntity> workExps = entity.get(0).getHistoryWork();
			ArrayList<Map<String, String>> workExperices = new ArrayList<Map<String, String>>();
			for (int i = 0; i < workExps.size(); i++) {

				String tempStartTime = workExps.get(i).getT_sDate();
				String tempEndTime = workExps.get(i).getT_eDate();

				Map<String, String> map = new HashMap<String, String>();
				// The first seven characters keep year and month, with dashes turned into dots:
				// yyyy-MM-dd becomes yyyy.MM. Both dates need at least seven characters.
				map.put("starttime", tempStartTime.substring(0, 7).replace("-", "."));
				map.put("endtime", tempEndTime.substring(0, 7).replace("-", "."));
				map.put("company", workExps.get(i).getT_Commpany());
				map.put("position", workExps.get(i).getT_Position());
				workExperices.add(map);
			}

			tv_empty.setVisibility(View.GONE); // 当有工作经历时空白提示要隐藏
			// The key array and the view id array match by position: start, end, company,
			// position.
			SimpleAdapter adapter = new SimpleAdapter(this, workExperices, R.layout.work_expirence, new String[] {
					"starttime", "endtime", "company", "position" }, new int[] { R.id.tv_year, R.id.tv_end_year, R.id.tv_company, R.id.tv_job });
			lv_work_expirence.setAdapter(adapter);

		} else {
			tv_empty.setVisibility(View.VISIBLE); // 当没有工作经历时添加蒙版提示
		}
	}

	/** 初始化关注领域，遍历数据填充布局 */
	private void initField() {
		List<PartnerDetailsEntity.FoucsAreaEntity> fieldLists = entity.get(0).getFoucsArea();
		// Each tag is a third of the window width minus a tenth, using integer pixels. At 1080
		// wide that is 360 - 108 = 252.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MyAppUtils.getWindownWidth(this) / 3 - MyAppUtils.getWindownWidth(this) / 10,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 10));

		for (int i = 0; i < fieldLists.size(); i++) {
			TextView tv = new TextView(this);
			tv.setText(fieldLists.get(i).getFoucsName());
			tv.setPadding(MyAppUtils.dip2px(this, 0), MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 0), MyAppUtils.dip2px(this, 5));
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(R.drawable.black_frame);
			tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			// FlowLayout places the tags in rows; tags already present are not removed first.
			flow_field.addView(tv, params);
		}
	}

	/** 初始化我最擅长，遍历数据填充布局 */
	private void initBest() {
		// Same sizing and styling as initField, applied to the strengths list.
		List<PartnerDetailsEntity.BestEntity> BeatLists = entity.get(0).getBest();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((MyAppUtils.getWindownWidth(this) / 3 - MyAppUtils.getWindownWidth(this) / 10),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 10));

		for (int i = 0; i < BeatLists.size(); i++) {
			TextView tv = new TextView(this);
			tv.setText(BeatLists.get(i).getBestName());
			tv.setPadding(MyAppUtils.dip2px(this, 0), MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 0), MyAppUtils.dip2px(this, 5));
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(R.drawable.black_frame);
			tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			flow_best.addView(tv, params);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// isFirstIn makes this block run once, so later resumes keep the margin already set.
		if (isFirstIn) {
			// 按状态栏高度设置分隔条的上边距
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

			// The top of the visible display frame equals the status bar height, and the divider
			// is pushed down by that amount.
			int statusBarHeight = frame.top;

			divider = (TextView) findViewById(R.id.divider);
			RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			dividerParams.setMargins(0, statusBarHeight, 0, 0);
			divider.setLayoutParams(dividerParams);

			isFirstIn = false;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_top_back:

			finish();
			break;
		case R.id.ll_top_share:

			// Share does nothing until the profile has loaded, because entity is null before then.
			if (entity != null && entity.get(0) != null) {
				// With no picture name, an empty image URL is passed instead of the bare
				// attachment path.
				if (!TextUtils.isEmpty(entity.get(0).getT_User_Pic())) {
					ShareUtil.showShare(PartnerDetailsActivity.this, "青创汇-合伙人分享", entity.get(0).getT_User_Remark(), "http://203.0.113.1:8002/Attach/User/"
							+ entity.get(0).getT_User_Pic(), "ShareUserInfo.html", entity.get(0).getGuid());
				} else {
					ShareUtil.showShare(PartnerDetailsActivity.this, "青创汇-合伙人分享", entity.get(0).getT_User_Remark(), "",
							"ShareUserInfo.html", entity.get(0).getGuid());
				}
			}
			break;
		case R.id.ll_pro_content:

			Intent intent = new Intent(this, MyProjectActivity.class);
			startActivity(intent);

			break;
		case R.id.bt_talk:

			// 跳转到聊天界面
			startChat();

			break;
		case R.id.bt_care:

			dialogHelper.showLodingDialog(this, "");
			// One request handles both follow and unfollow; the reply handler uses isFocus to tell
			// which one happened.
			getData("http://203.0.113.1:8002/webservice/User_WebService.asmx/AddOrCancelFoucs", ADDORCANCELFOUCS, getParams(ADDORCANCELFOUCS));

			break;

		default:
			break;
		}
	}

	/** 进行聊天 */
	private void startChat() {
		try {
			// The chat target is the userId of the first RongCloud token entry. Any exception
			// here, such as one from an empty list, is caught below and only printed.
			List<PartnerDetailsEntity.TRongCloudTokenEntity> t_RongCloud_Token = entity.get(0).getT_RongCloud_Token();
			String userId = t_RongCloud_Token.get(0).getUserId();
			// If the IM client is not ready, it reconnects with the stored token when there is
			// one, but does not open the chat on this tap.
			if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {

				RongIM.getInstance().startPrivateChat(this, userId, "chat");

			} else {
				if (!TextUtils.isEmpty(SharePreUtils.getRonguserInfo("rongtoken", this))) {
					RongUtils.RongConn(SharePreUtils.getRonguserInfo("rongtoken", this));
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** 访问网络获取合伙人数据 */
	private void getData(String url, final int type, final Map<String, String> sendParams) {

		// RequestManager posts sendParams and hands back the raw reply string; type picks the
		// branch that handles it.
		RequestManager.Post(url, this, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				switch (type) {

				case GETVIEW:
					try {

						// A reply is a JSON array whose first object carries a "state" string.
						JSONArray array = new JSONArray(response);
						JSONObject obj = array.getJSONObject(0);
						String state = obj.getString("state");

						if ("true".equals(state)) {
							// When the state is "true", the whole array is parsed a second time
							// into entity objects.
							entity = getViewDatas(new DataUtils(), response);
							// Shows chat and follow only if they are still INVISIBLE, so the
							// own-page GONE is kept.
							if (talk_care.getVisibility() == View.INVISIBLE) {
								talk_care.setVisibility(View.VISIBLE);
							}
							// Filling the header comes before initMethod, and initMethod's fill
							// methods and listeners all read entity.
							initAllDatas(entity.get(0));

							initMethod();

							dialogHelper.dismissDialog();
						} else if ("false".equals(state)) {

							dialogHelper.dismissDialog();
						}

					} catch (JSONException e) {
						e.printStackTrace();
						dialogHelper.dismissDialog();
					}

					break;
				case ADDORCANCELFOUCS:
					System.out.println("添加或删除关注de response=" + response);

					try {
						JSONArray array = new JSONArray(response);
						JSONObject obj = array.getJSONObject(0);
						String state = obj.getString("state");
						// A successful reply flips the follow state locally, without fetching the
						// profile again.
						if ("true".equals(state)) {
							// 如果判断是已关注状态
							if (isFocus) {

								tv_care.setText("关注");
								// The new count comes from the text on screen: "12" becomes "11"
								// after unfollowing, and "13" after following.
								fans_num.setText("" + (Integer.parseInt(fans_num.getText().toString()) - 1));

								isFocus = false;

							} else {
								tv_care.setText("取消关注");
								fans_num.setText("" + (Integer.parseInt(fans_num.getText().toString()) + 1));

								isFocus = true;

							}
							dialogHelper.dismissDialog();
						} else if ("false".equals(state)) {
							
							dialogHelper.dismissDialog();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;
				default:
					break;
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				// Any network failure only closes the dialog; the page stays unfilled.
				dialogHelper.dismissDialog();

			}
		}, sendParams);

	}

	/** 得到网络访问所需的参数 */
	private Map<String, String> getParams(int type) {
		// A new map is built on each call; an unknown type returns it empty.
		Map<String, String> params = new HashMap<String, String>();
		switch (type) {
		case ADDORCANCELFOUCS: {
			// Follow needs the logged-in user's Guid and the viewed partner's guid.
			params.put("userGuid", SharePreUtils.getuserInfo("Guid", this));
			params.put("foucsUserGuid", guid);
			params.put("Token", MyAppUtils.aesEncode("userGuid"));

		}

			break;
		case GETVIEW:
			// userGuid：当前登录用户的Guid，guid：要查看用户的Guid
			params.put("userGuid", SharePreUtils.getuserInfo("Guid", getApplicationContext()) == null ? "" : SharePreUtils
					.getuserInfo("Guid", getApplicationContext()));
			params.put("guid", guid);
			params.put("Token", MyAppUtils.aesEncode("userGuid"));
			break;
		default:
			break;
		}

		System.out.println(type + "params=" + params);
		return params;
	}

	/** json解析 */
	private List<PartnerDetailsEntity> getViewDatas(UIDATAListener uidataListener, String response) {
		// The anonymous TypeToken subclass keeps the List element type at runtime, so handlerData
		// can parse the array into entities.
		TypeToken<List<PartnerDetailsEntity>> typeToken = new TypeToken<List<PartnerDetailsEntity>>() {
		};
		return uidataListener.handlerData(response, typeToken);
	}

}
