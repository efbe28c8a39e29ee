/*
 * Shows one investor's profile, identified by the "guid" intent extra, and lets the signed-in user
 * follow or unfollow, chat with, share, or send a project to that investor. Startup inflates a
 * pull-to-zoom layout, binds its child views, shows a loading dialog and posts a profile request.
 * Only when that reply reports state "true" are the header, tag rows, case list and
 * praised-project grid filled and the click listeners wired. Each server reply comes back through
 * Volley callbacks that parse a JSON array and read "state" from its first object. Sending a
 * project is a chain: fetch the user's own projects, open a picker for a result, then post the
 * chosen project together with this investor's guid.
 */
package com.pelvitec.found.investor;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.pelvitec.common.MoreGridActivity;
import com.pelvitec.common.SendProjectActivity;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.entity.enterprice.project.ProjectListModel;
import com.pelvitec.found.project.ProjectDetailActivity;
import com.pelvitec.rong.utils.RongUtils;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.ImageLoderUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.utils.ShareUtil;
import com.pelvitec.widget.CircleImageView;
import com.pelvitec.widget.FlowLayout;
import com.pelvitec.widget.NoScrollGridView;
import com.pelvitec.widget.NoScrollListView;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;

import io.rong.imkit.RongIM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvestorDetailsActivity extends BaseActivity implements OnClickListener{
	private LinearLayout ll_top_back;
	private LinearLayout ll_top_share;
	private CircleImageView circle_img;
	private TextView tv_name;
	private TextView tv_company;
	private TextView tv_position;
	private ImageView iv_identity;
	private TextView care_num;
	private TextView fans_num;
	private ImageView iv_care;
	private TextView tv_care;
	private TextView tv_brief;
	private LinearLayout ll_project_list;
	private LinearLayout ll_topic_content;
	private NoScrollListView lv_work_expirence;
	private TextView tv_empty;
	private FlowLayout flow_field;
	private FlowLayout flow_phrase;
	private FlowLayout flow_money;

	private ImageLoader imageLoader;
	private LinearLayout bt_talk;
	private LinearLayout bt_care;
	private LinearLayout talk_care;
	private DisplayImageOptions options;
	/**
	 * Profile owner's id, taken from the launching intent. It is sent with the profile, follow and
	 * send-project requests, and compared with the stored user id to hide the talk/follow bar on
	 * one's own profile.
	 */
	private String guid;
	private DialogHelper dialogHelper;
	/**
	 * Parsed profile reply. It stays null until a profile load succeeds, and only its first
	 * element is ever read.
	 */
	private List<InvestorDetailsEntity> entity;
	/**
	 * Request type codes; getData and getParams switch on ADDORCANCELFOUCS and GETVIEW to pick the
	 * parameters and the response handling.
	 */
	private final int ADDORCANCELFOUCS = 0x000;
	private final int GETVIEW = 0x001;
	private final int ADDSENDPROJECT = 0x002;
	/**
	 * Follow state as last shown. The follow reply handler reads it to decide whether a successful
	 * toggle moves to followed or to unfollowed.
	 */
	private boolean isFocus;
	private TextView tv_talk;
	private ImageView iv_talk;
	/**
	 * Layout for the thumbnails built in initProjectList, kept in a field and reused for every
	 * image.
	 */
	private LinearLayout.LayoutParams params;
	private NoScrollGridView pro_gridview;
	private TextView divider;
	private LinearLayout bt_submit_project;
	/**
	 * Lets onResume position the divider only on the first resume.
	 */
	private boolean isFirstIn=true;
	private InvestorCareProAdapter proAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_investor_details);
		initView();
	}

	/**
	 * Order matters here. initScrollView must run before the own-profile check because it binds
	 * talk_care, and the dialog is shown before the request so the response handlers have
	 * something to dismiss.
	 */
	private void initView() {
		ll_top_back=(LinearLayout) findViewById(R.id.ll_top_back);
		ll_top_share=(LinearLayout) findViewById(R.id.ll_top_share);
		bt_submit_project=(LinearLayout) findViewById(R.id.bt_submit_project);
		ll_top_back.setOnClickListener(this);
		dialogHelper=new DialogHelper();
		guid=getIntent().getStringExtra("guid");
		initScrollView();
		dialogHelper.showLodingDialog(InvestorDetailsActivity.this, "");
		// Setting GONE here, rather than INVISIBLE, keeps the bar hidden after loading, because
		// the success handler only reveals the bar while it is still INVISIBLE.
		if(SharePreUtils.getuserInfo("Guid", InvestorDetailsActivity.this)!=null&&guid.equals(SharePreUtils.getuserInfo("Guid", InvestorDetailsActivity.this))){
			talk_care.setVisibility(View.GONE);
		}
		// Only the profile request is sent at startup; everything else on the screen is built from
		// its reply in the GETVIEW branch of getData.
		getData("http://203.0.113.10:8002/webservice/User_WebService.asmx/GetUserView",GETVIEW, getParams(GETVIEW));
	}


	/**
	 * Fills the header from the first profile record. The image loader gets a default
	 * configuration only if nothing has initialised it yet, since displayImage needs an
	 * initialised loader.
	 */
	private void initAllDatas(InvestorDetailsEntity entity) {
		options = ImageLoderUtils.getHeadRectOptions();
		imageLoader = ImageLoader.getInstance();
		if(!imageLoader.isInited()){
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		}
		String imgUrl="http://203.0.113.10:8002/Attach/User/"+entity.getT_User_Pic();
		imageLoader.displayImage(imgUrl,circle_img, options);

		tv_name.setText(entity.getT_User_RealName());
		tv_company.setText(entity.getT_User_Commpany());
		tv_position.setText(entity.getPositionName());
		care_num.setText(entity.getPCount());
		fans_num.setText(entity.getFCount());
		tv_brief.setText(entity.getT_User_Remark());
		// The follow flag arrives as a string. "1" shows the unfollow label and sets isFocus, "0"
		// shows the follow label and clears it, and any other value leaves both the layout's label
		// and isFocus untouched.
		if("1".equals(entity.getIfFoucs())){
			tv_care.setText("取消关注");
			isFocus=true;
		}else if("0".equals(entity.getIfFoucs())){
			tv_care.setText("关注");
			isFocus=false;
		}

	}

	/**
	 * Builds the pull-to-zoom screen from three inflated layouts: the header, the zoomable part
	 * and the scrolling content.
	 */
	private void initScrollView() {
		PullToZoomScrollViewEx zoomview=(PullToZoomScrollViewEx) findViewById(R.id.scrollView);

		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
		int heightPixels = localDisplayMetrics.heightPixels;
		int mScreenWidth = localDisplayMetrics.widthPixels;
		// Header height is 11/16 of the screen width. For example, a 1080 px wide screen gives
		// 1080/16 = 67.5, times 11 = 742.5, which is truncated to 742 px.
		LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(mScreenWidth, (int) (11*(mScreenWidth/16f)));
		zoomview.setHeaderLayoutParams(headerLayoutParams);

		View headView=LayoutInflater.from(this).inflate(R.layout.item_investor_headview, null, false);
		View zoomView=LayoutInflater.from(InvestorDetailsActivity.this).inflate(R.layout.item_investor_zoomview, null, false);
		View contentView=LayoutInflater.from(InvestorDetailsActivity.this).inflate(R.layout.item_investor_contentview, null,false);
		zoomview.setHeaderView(headView);
		zoomview.setZoomView(zoomView);
		zoomview.setScrollContentView(contentView);

		// The zoom view is attached by this point, so getRootView returns the window's top view,
		// and the lookups in initInsideView also reach views inside the header and content
		// layouts.
		initInsideView(zoomView.getRootView());

	}

	/**
	 * Binds the profile widgets by id from the given root. The talk/follow bar is hidden as
	 * INVISIBLE until the profile has loaded.
	 */
	private void initInsideView(View rootView) {
		circle_img=(CircleImageView) rootView.findViewById(R.id.circle_img);
		tv_name=(TextView) rootView.findViewById(R.id.tv_name);
		tv_company=(TextView) rootView.findViewById(R.id.tv_company);
		tv_position=(TextView) rootView.findViewById(R.id.tv_position);
		iv_identity=(ImageView) rootView.findViewById(R.id.iv_identity);
		care_num=(TextView) rootView.findViewById(R.id.care_num);
		fans_num=(TextView) rootView.findViewById(R.id.fans_num);
		tv_brief=(TextView) rootView.findViewById(R.id.tv_brief);
		ll_project_list=(LinearLayout) rootView.findViewById(R.id.ll_project_list);
		ll_topic_content=(LinearLayout) rootView.findViewById(R.id.ll_topic_content);
		lv_work_expirence=(NoScrollListView) rootView.findViewById(R.id.lv_work_expirence);
		tv_empty=(TextView) rootView.findViewById(R.id.tv_empty);
		flow_field=(FlowLayout) rootView.findViewById(R.id.flow_field);
		flow_phrase=(FlowLayout) rootView.findViewById(R.id.flow_phrase);
		flow_money=(FlowLayout) rootView.findViewById(R.id.flow_money);
		bt_talk=(LinearLayout) rootView.findViewById(R.id.bt_talk);
		bt_care=(LinearLayout) rootView.findViewById(R.id.bt_care);
		talk_care=(LinearLayout) rootView.findViewById(R.id.bt_talk_care);
		tv_care=(TextView) rootView.findViewById(R.id.tv_care);
		iv_care=(ImageView) rootView.findViewById(R.id.iv_care);
		pro_gridview=(NoScrollGridView) rootView.findViewById(R.id.grid_view);
		talk_care.setVisibility(View.INVISIBLE);
	}

	/**
	 * Runs after initAllDatas on each successful profile load. The share, talk, follow and submit
	 * listeners are only attached here, so those buttons do nothing before the data arrives; back
	 * is already wired in initView.
	 */
	private void initMethod() {
		//返回
		ll_top_back.setOnClickListener(this);
		ll_top_share.setOnClickListener(this);
		bt_talk.setOnClickListener(this);
		bt_care.setOnClickListener(this);
		bt_submit_project.setOnClickListener(this);
		initInvestorCases();//投资案例
		initField();//领域
		initPhrase();//阶段
		initMoney();//金额
		initProList(entity.get(0).getPriaseProject());//获取的其他赞此投资人的项目

	}

	/**
	 * An empty case list shows the empty-state text instead of setting an adapter. Otherwise the
	 * adapter receives the cases, the case row layout and the extra argument 4.
	 */
	private void initInvestorCases() {
		if(entity.get(0).getInvestCase().size()>0){
			List<InvestorDetailsEntity.InvestCaseEntity> investCases= entity.get(0).getInvestCase();
			tv_empty.setVisibility(View.GONE);
			InvestorCaseAdapter adapter=new InvestorCaseAdapter(this, investCases, R.layout.investor_case, 4);
			lv_work_expirence.setAdapter(adapter);
		}else{
			tv_empty.setVisibility(View.VISIBLE);	
		}
	}

	private void initField() {
		List<InvestorDetailsEntity.InvestAreaEntity> fieldLists = entity.get(0).getInvestArea();
		// Each area tag is a third of the window width minus a tenth, using integer division. A
		// 1080 px window gives 360 - 108 = 252 px per tag.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(MyAppUtils.getWindownWidth(InvestorDetailsActivity.this)/3-MyAppUtils.getWindownWidth(InvestorDetailsActivity.this)/10, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 10));
		// Adds one framed, centred text chip per investment area; all chips share the same params
		// object.
		for(int i=0;i<fieldLists.size();i++){
			TextView tv=new TextView(InvestorDetailsActivity.this);
			tv.setText(fieldLists.get(i).getInvestAreaName());
			tv.setPadding(MyAppUtils.dip2px(InvestorDetailsActivity.this, 0), MyAppUtils.dip2px(InvestorDetailsActivity.this, 5), MyAppUtils.dip2px(InvestorDetailsActivity.this, 0), MyAppUtils.dip2px(InvestorDetailsActivity.this, 5));
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(R.drawable.black_frame);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			flow_field.addView(tv, params);
		}

	}

	private void initPhrase() {
		// Uses the same chip layout as initField, applied to the investment phases.
		List<InvestorDetailsEntity.InvestPhaseEntity> phraseLists = entity.get(0).getInvestPhase();
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(MyAppUtils.getWindownWidth(InvestorDetailsActivity.this)/3-MyAppUtils.getWindownWidth(InvestorDetailsActivity.this)/10, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 10));
		for(int i=0;i<phraseLists.size();i++){
			TextView tv=new TextView(InvestorDetailsActivity.this);
			tv.setText(phraseLists.get(i).getInvestPhaseName());
			tv.setPadding(MyAppUtils.dip2px(InvestorDetailsActivity.this, 0), MyAppUtils.dip2px(InvestorDetailsActivity.this, 5), MyAppUtils.dip2px(InvestorDetailsActivity.this, 0), MyAppUtils.dip2px(InvestorDetailsActivity.this, 5));
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(R.drawable.black_frame);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			flow_phrase.addView(tv, params);
		}
	}

	/**
	 * Adds a single unframed chip holding the investment amount text exactly as the server
	 * returned it.
	 */
	private void initMoney() {
		String investMoney= entity.get(0).getT_User_InvestMoney();
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 10));
		TextView tv=new TextView(InvestorDetailsActivity.this);
		tv.setText(investMoney);
		tv.setPadding(MyAppUtils.dip2px(InvestorDetailsActivity.this, 0), MyAppUtils.dip2px(InvestorDetailsActivity.this, 5), MyAppUtils.dip2px(InvestorDetailsActivity.this, 0), MyAppUtils.dip2px(InvestorDetailsActivity.this, 5));
		tv.setGravity(Gravity.CENTER);
		tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		flow_money.addView(tv, params);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The top of the visible display frame is taken as the status bar height, and the
		// divider's top margin is set to it. The flag limits this to the first resume, so
		// returning from other screens does not redo it.
		if(isFirstIn){
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			int statusBarHeight = frame.top;
			divider=(TextView) findViewById(R.id.divider);
			android.widget.RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, statusBarHeight, 0, 0);
			divider.setLayoutParams(params);
			isFirstIn=false;
		}
	}

	/**
	 * 融云开始对话
	 */
	private void startChat() {
		// Opens a chat with the user id from the first IM token entry. If the RongIM client is not
		// available, it only reconnects with the locally stored token (when one exists), and that
		// tap opens no chat. Any exception, including a missing token entry, is caught and
		// printed, so the tap then has no visible effect.
		try {
			List<InvestorDetailsEntity.TRongCloudTokenEntity> t_RongCloud_Token = entity.get(0).getT_RongCloud_Token();
			String userId=t_RongCloud_Token.get(0).getUserId();
			if (RongIM.getInstance()==null||RongIM.getInstance().getRongIMClient()==null) {
				if(!TextUtils.isEmpty(SharePreUtils.getRonguserInfo("rongtoken", InvestorDetailsActivity.this))){
					RongUtils.RongConn(SharePreUtils.getRonguserInfo("rongtoken", InvestorDetailsActivity.this));
				}
			} else {
				RongIM.getInstance().startPrivateChat(InvestorDetailsActivity.this,userId, "chat");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求网络
	 */
	private void getData(String url,final int type,Map<String, String> sendParams){
		// Posts sendParams to url and routes the reply by type. Both handled types read "state"
		// from the first object of the JSON array. A network error only dismisses the loading
		// dialog.
		RequestManager.Post(url, this, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				JSONArray array;
				switch (type) {
				case ADDORCANCELFOUCS:
					System.out.println("添加或删除关注de response="+response);
					try {
						array = new JSONArray(response);
						JSONObject object;
						object = array.getJSONObject(0);
						String state = object.getString("state");
						if("true".equals(state)){
							// isFocus still holds the state from before the request, so true means
							// the server has just unfollowed. The fan count is recomputed from the
							// number on screen: with "12" shown, an unfollow shows "11" and a
							// follow shows "13".
							if(isFocus){//取消关注
								tv_care.setText("关注");
								fans_num.setText(""+(Integer.parseInt(fans_num.getText().toString())-1));
								isFocus=false;
							}else{//关注
								tv_care.setText("取消关注");
								fans_num.setText(""+(Integer.parseInt(fans_num.getText().toString())+1));
								isFocus=true;
							}
							dialogHelper.dismissDialog();
						}else if("false".equals(state)){
							dialogHelper.dismissDialog();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case GETVIEW:
					try {
						array = new JSONArray(response);
						JSONObject object=array.getJSONObject(0);
						String state = object.getString("state");
						if("true".equals(state)){
							// The whole reply is turned into a list of entities through DataUtils.
							// INVISIBLE is the state initInsideView left the bar in, so a bar set
							// GONE for one's own profile stays hidden.
							entity = getViewDatas(new DataUtils(), response);
							if(talk_care.getVisibility()==View.INVISIBLE){
								talk_care.setVisibility(View.VISIBLE);
							}
							// The header is filled before initMethod runs. initMethod reads the
							// first record of entity, which has just been set.
							initAllDatas(entity.get(0));
							initMethod();
							dialogHelper.dismissDialog();
						}else if("false".equals(state)){
							dialogHelper.dismissDialog();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						dialogHelper.dismissDialog();
					}
					break;
				default:
					break;
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				dialogHelper.dismissDialog();
			}
		}, sendParams);
	}

	/**
	 * Builds the form fields for a request type; an unknown type yields an empty map. Both handled
	 * types send a Token produced by MyAppUtils.aesEncode from the fixed string "userGuid".
	 */
	private Map<String, String> getParams(int type){
		Map<String, String>  map = new HashMap<String,String>();
		switch (type) {
		case ADDORCANCELFOUCS:
			map.put("userGuid", SharePreUtils.getuserInfo("Guid", InvestorDetailsActivity.this));
			map.put("foucsUserGuid", guid);
			map.put("Token", MyAppUtils.aesEncode("userGuid"));
			break;
		case GETVIEW:
			// The profile request allows for a signed-out user by sending an empty userGuid, while
			// the follow request sends the stored value unchanged.
			map.put("userGuid",SharePreUtils.getuserInfo("Guid",getApplicationContext())==null?"":SharePreUtils.getuserInfo("Guid",getApplicationContext()));
			map.put("guid",guid);
			map.put("Token", MyAppUtils.aesEncode("userGuid"));
			break;
		default:
			break;
		}
		return map;
	}

	/**
	 * The anonymous TypeToken subclass keeps the generic type List<InvestorDetailsEntity>
	 * available at runtime despite erasure. The actual parsing is delegated to the given listener.
	 */
	private List<InvestorDetailsEntity> getViewDatas(UIDATAListener uidataListener, String response) {
		TypeToken<List<InvestorDetailsEntity>> typeToken = new TypeToken<List<InvestorDetailsEntity>>() {};
		return uidataListener.handlerData(response, typeToken);
	}

	/**
	 * Adds one circular thumbnail per project of the investor to ll_project_list. Each is 80 by 70
	 * dp, with 5 dp side margins and 10 dp top and bottom margins. Tapping one opens
	 * ProjectDetailActivity with that project's guid. It also switches the shared options field to
	 * the small normal image options.
	 */
	private void initProjectList() {
		options = ImageLoderUtils.getNormalSmallOptions();
		imageLoader = ImageLoader.getInstance();
		if(!imageLoader.isInited()){
			imageLoader.init(ImageLoaderConfiguration.createDefault(InvestorDetailsActivity.this));
		}
		final List<InvestorDetailsEntity.UserProjectEntity> picDatas = entity.get(0).getUserProject();
		params = new LinearLayout.LayoutParams(MyAppUtils.dip2px(this, 80),
				MyAppUtils.dip2px(this, 70));
		params.setMargins(MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 10), MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 10));
		for (int i = 0; i < picDatas.size(); i++) {
			// Final copy of the index so the click listener can capture it.
			final int temp=i;
			CircleImageView img= new CircleImageView(this);
			String url="http://203.0.113.10:8002/Attach/Images/"+picDatas.get(i).getT_Project_ConverPic();
			imageLoader.displayImage(url, img, options);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String guid = picDatas.get(temp).getGuid();
					//跳转至项目详情
					Intent intent = new Intent(InvestorDetailsActivity.this, ProjectDetailActivity.class);
					intent.putExtra("guid", guid);
					startActivity(intent);
				}
			});
			ll_project_list.addView(img, params);
		}
	}

	/**
	 * Shows at most eight cells. With more than seven praised projects, the first seven are copied
	 * and a placeholder entity whose guid is "end" is appended; otherwise all of them are shown.
	 * For example, ten projects give cells 0 to 6 plus the placeholder at 7. Inside that block,
	 * the local named entity shadows the field.
	 */
	private void initProList(final List<InvestorDetailsEntity.PriaseProjectEntity> picDatas){
		final List<InvestorDetailsEntity.PriaseProjectEntity> tempDatas = new ArrayList<>();
		if(picDatas.size()>7){
			for(int i=0;i<7;i++){
				tempDatas.add(picDatas.get(i));
			}
			InvestorDetailsEntity.PriaseProjectEntity entity=new InvestorDetailsEntity.PriaseProjectEntity();
			entity.setGuid("end");
			tempDatas.add(entity);
		}else{
			tempDatas.addAll(picDatas);
		}

		proAdapter = new InvestorCareProAdapter(this, tempDatas, R.layout.circleimage_layout, 5);
		pro_gridview.setAdapter(proAdapter);
		pro_gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,	int position, long id) {
				// the last item is the "end" placeholder that opens the full list; the others open their project
				if(picDatas.size()>7&&position==tempDatas.size()-1){
						Intent intent = new Intent(InvestorDetailsActivity.this, MoreGridActivity.class);
						intent.putExtra("type", MoreGridActivity.TYPEMOREINVESPRO);
						// MoreGridActivity shows TYPEMOREINVESPRO as UserProjectEntity rows
						ArrayList<InvestorDetailsEntity.UserProjectEntity> projects = new ArrayList<>();
						// Every praised project is copied, not only the seven shown, and each copy
						// carries just the guid and the cover picture.
						for (InvestorDetailsEntity.PriaseProjectEntity praised : picDatas) {
							InvestorDetailsEntity.UserProjectEntity project = new InvestorDetailsEntity.UserProjectEntity();
							project.setGuid(praised.getGuid());
							project.setT_Project_ConverPic(praised.getT_Project_ConverPic());
							projects.add(project);
						}
						intent.putExtra("data", projects);
						startActivity(intent);
				}else{
					// Whenever the list was cut, position here is below seven, and tempDatas holds
					// the first items of picDatas in the same order. Indexing the full list
					// therefore reaches the tapped project.
					String guid = picDatas.get(position).getGuid();
					//跳转至项目详情
					Intent intent = new Intent(InvestorDetailsActivity.this, ProjectDetailActivity.class);
					intent.putExtra("guid", guid);
					startActivity(intent);
				}

			}
		});
	}

	/**
	 * Sizes the grid by item count: 1, 2 and 3 give a quarter, a half and three quarters of the
	 * window width, and any other count fills the parent. On a 1080 px window that is 270, 540 and
	 * 1080/4*3 = 810 px.
	 */
	public void setGridWidth(NoScrollGridView gridview,int dataSize){
		switch (dataSize) {
		case 1:
			int width=MyAppUtils.getWindownWidth(this)/4;//控件显示个数*单个动态宽度
			android.widget.LinearLayout.LayoutParams layoutParams=new android.widget.LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.WRAP_CONTENT);
			gridview.setLayoutParams(layoutParams);
			break;
		case 2:
			int width1=MyAppUtils.getWindownWidth(this)/2;//控件显示个数*单个动态宽度
			android.widget.LinearLayout.LayoutParams layoutParams1=new android.widget.LinearLayout.LayoutParams(width1,LinearLayout.LayoutParams.WRAP_CONTENT);
			gridview.setLayoutParams(layoutParams1);
			break;
		case 3:
			int width2=MyAppUtils.getWindownWidth(this)/4*3;//控件显示个数*单个动态宽度
			android.widget.LinearLayout.LayoutParams layoutParams2=new android.widget.LinearLayout.LayoutParams(width2,LinearLayout.LayoutParams.WRAP_CONTENT);
			gridview.setLayoutParams(layoutParams2);
			break;
		default:
			android.widget.LinearLayout.LayoutParams layoutParams3=new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			gridview.setLayoutParams(layoutParams3);
			break;
		}
	}
	/*******************************************************************************
	 * 发布项目
	 *******************************************************************************/
	/**
	 * 请求网络
	 */
	private void getProData(String url,final int type,Map<String, String> sendParams){
		// Dispatcher for the send-project chain: type 0 is the own-project list fetched by the
		// submit button, and type 1 is the reply to posting the chosen project. For type 0 the
		// dialog is left to executeData; for type 1 it is closed before parsing. Errors close the
		// dialog and show a network failure toast.
		RequestManager.Post(url, this, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				switch (type) {
				case 0:
					executeData(new DataUtils(), response);
					break;
				case 1:
					if(dialogHelper!=null){
						dialogHelper.dismissDialog();
					}
					executeSendData(new DataUtils(),response);
					break;
				default:
					break;
				}
			}


		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if(dialogHelper!=null){
					dialogHelper.dismissDialog();
				}
				MyAppUtils.makeToast(InvestorDetailsActivity.this, "网络连接失败，请稍后重试");
				if(error.getMessage()==null){
				}else{
				}
			}
		}, sendParams);
	}

	/**
	 * @return 我的项目列表
	 */
	private HashMap<String,String> getProListParams(){
		// Requests the first page of at most ten of the user's own projects, with the audit filter
		// set to "-1". An unknown user is sent as an empty userGuid.
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("userGuid", 
				SharePreUtils.getuserInfo("Guid", this)==null?"":SharePreUtils.getuserInfo("Guid", this));
		params.put("ifAudit", "-1");
		params.put("page", "1");
		params.put("pagesize", "10");
		params.put("Token", MyAppUtils.aesEncode("userGuid"));
		return params;
	}

	/**
	 * @return 发送项目参数
	 * @param projectGuid 
	 * @param investuserGuid 
	 */
	private HashMap<String,String> getSendProParams(String projectGuid, String investuserGuid){
		// Pairs the chosen project with the investor being viewed, on behalf of the stored user.
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("userGuid", 
				SharePreUtils.getuserInfo("Guid", this)==null?"":SharePreUtils.getuserInfo("Guid", this));
		params.put("projectGuid", projectGuid);
		params.put("investuserGuid", investuserGuid);
		params.put("Token", MyAppUtils.aesEncode("userGuid"));
		return params;
	}

	/**
	 * @param uidataListener
	 * @param response
	 */
	private void executeData(UIDATAListener uidataListener, String response) {
		JSONArray mArray;
		JSONObject object;
		List<ProjectListModel> mDatas;
		// A project list with at least one entry opens SendProjectActivity with type "2" and
		// request code 111, and its result returns in onActivityResult. A null or empty list, or a
		// "false" state, shows the toast asking the user to publish a project first. A malformed
		// reply only closes the dialog.
		try {
			mArray = new JSONArray(response);
			object = mArray.getJSONObject(0);
			String state = object.getString("state");
			if("true".equals(state)){
				TypeToken<List<ProjectListModel>> typeToken = new TypeToken<List<ProjectListModel>>() {};
				mDatas = uidataListener.handlerData(response, typeToken);
				if(dialogHelper!=null){
					dialogHelper.dismissDialog();
				}
				if(mDatas!=null&&mDatas.size()>=1){
					Log.e("tag", "initent");
					Intent intent = new Intent(InvestorDetailsActivity.this, SendProjectActivity.class);
					intent.putExtra("type", "2");
					startActivityForResult(intent, 111);
				}else{
					Log.e("tag", "mdata");
					MyAppUtils.makeToast(InvestorDetailsActivity.this, "您还没有发布过项目，请先发布一个项目！");
				}
			}else{
				MyAppUtils.makeToast(InvestorDetailsActivity.this, "您还没有发布过项目，请先发布一个项目！");
				if(dialogHelper!=null){
					dialogHelper.dismissDialog();
				}
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
			if(dialogHelper!=null){
				dialogHelper.dismissDialog();
			}
		}
	}

	/**
	 * @param uidataListener
	 * @param response
	 */
	private void executeSendData(UIDATAListener uidataListener,String response) {
		JSONArray mArray;
		JSONObject object;
		try {
			mArray = new JSONArray(response);
			object = mArray.getJSONObject(0);
			String state = object.getString("state");
			// Both state branches toast the server's "result" text. A reply missing either key
			// throws before any toast, and the exception is only printed.
			String result = object.getString("result");
			if("true".equals(state)){
				MyAppUtils.makeToast(InvestorDetailsActivity.this, result);
			}else{
				MyAppUtils.makeToast(InvestorDetailsActivity.this, result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_top_back:
			//返回
			finish();
			break;
		case R.id.ll_top_share://分享
			// Sharing needs loaded data; before the profile arrives, entity is null and the tap
			// does nothing. The picture URL is built only when the user has a picture; otherwise
			// an empty image link is passed.
			if(entity!=null&&entity.get(0)!=null){
				if(entity.get(0).getT_User_Pic()!=null){
					ShareUtil.showShare(this, "青创汇-投资人分享", entity.get(0).getT_User_RealName(), "http://203.0.113.10:8002/Attach/User/"+entity.get(0).getT_User_Pic(),"ShareUserInfo.html",entity.get(0).getGuid());
				}else{
					ShareUtil.showShare(this, "青创汇-投资人分享", entity.get(0).getT_User_RealName(), "","ShareUserInfo.html",entity.get(0).getGuid());
				}

			}
			break;
		case R.id.bt_talk://对话
			startChat();
			break;
		case R.id.bt_care://关注或取消关注
			// The direction of the toggle is decided from isFocus when the reply arrives, not
			// here.
			dialogHelper.showLodingDialog(this, "");
			getData("http://203.0.113.10:8002/webservice/User_WebService.asmx/AddOrCancelFoucs",ADDORCANCELFOUCS, getParams(ADDORCANCELFOUCS));
			break;
		case R.id.bt_submit_project://提交项目
			if(dialogHelper==null){
				dialogHelper=new DialogHelper();
			}
			dialogHelper.showLodingDialog(this, "请稍后...");
			// First step of sending a project: executeData checks the reply and opens the project
			// picker.
			getProData("http://203.0.113.10:8002/webservice/Project_WebService.asmx/GetMyProject",0, getProListParams());//获取项目列表
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned intent starts the send, whatever its requestCode and resultCode. Its
		// "projectGuid" extra is posted with this investor's guid as type 1, and executeSendData
		// handles the reply.
		if(data!=null){
			String proguid = data.getStringExtra("projectGuid");
			if(dialogHelper==null){
				dialogHelper=new DialogHelper();
			}
			dialogHelper.showLodingDialog(this, "请稍后...");
			getProData("http://203.0.113.10:8002/webservice/SendProject_WebService.asmx/AddSendProject", 1, 
					getSendProParams(proguid,guid));
		}
	}
}
