/*
 * Shows one funding project's details. initdata checks the stored login and builds the detail URL,
 * and getdata fetches it on the shared Volley queue. executeData parses the reply into raiseDatas
 * and posts to handler, which fills the views in loadRaiseDatas and starts the banner and the
 * progress animation in mHandler. The collect button goes through onClick and getCollection. The
 * reply then reaches excuteCollectionData or delCollectionData, and both keep iscollected and the
 * heart icon in step.
 */
package com.pelvitec.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.pelvitec.entity.PicItem;
import com.pelvitec.entity.RasieDetailItem;
import com.pelvitec.login.ActivityLogin;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RaiseDetailActivity extends Activity implements View.OnClickListener{
	private RequestQueue mQueue;
	/**
	 * Decides whether the collect button removes or adds the favourite; set from IfCollection in
	 * loadRaiseDatas and by both collection reply handlers.
	 */
	private boolean iscollected;//是否被收藏
	private ProgressBar pb_rasie_proprogress;
	private ImageView iv_raise_collect;
	/**
	 * Captured in initview before anything changes the icon, so delCollectionData can restore the
	 * uncollected look.
	 */
	private Drawable defaultCollectBg, defaultCollectImg;//未收藏时的图标
	private RelativeLayout main_frame;
	private TextView tv_raise_collect,start_person,start_date;
	private LinearLayout bt_collect, bt_rasie_details_buy;
	private CircleProgressBar loadingProgress;
	private TextView tv_rasie_progerss_now, rasie_pro_detail_industry,tv_rasie_raisegoal, tv_rasie_leftday,rasie_pro_detail_lable;
	private String styleName,guid;
	private TextView tv_rasie_prodesc_title, rasie_pro_detail_location,tv_rasie_prodesc,tv_rasie_detailsnum, tv_rasie_proneedsdesc, tv_rasie_proteam;
	private ConvenientBanner convenientBanner;// 顶部广告栏控件
	private List<String> advImgs;
	List<RasieDetailItem> raiseDatas;
	
	/**
	 * Receives the empty message posted by executeData once raiseDatas is parsed, fills the views,
	 * then hides the loading overlay.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			loadRaiseDatas();
			main_frame.setVisibility(View.GONE);
		};
	};

	
	private int count; //进度动画
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			// Each message 1 raises count, reposts itself after 10 ms and shows count; it returns
			// as soon as count passes progress, so for progress 40 the last value shown is 40%.
			if(msg.what==1){
				count++;
				if(count>progress){
					return;
				}
				mHandler.sendEmptyMessageDelayed(1, 10);
				pb_rasie_proprogress.setProgress(count);
				tv_rasie_progerss_now.setText(count+"%");
			}
		};
	};
	private int progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_raise_detail);
		AppUtils.BackTitle(this, "项目详情");
		// initview must run first, because the reply path writes into the views it finds.
		initview();
		initdata();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RaiseDetail");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RaiseDetail");
		MobclickAgent.onPause(this);
		
	}
	
	/**
	 * The queue is created on first use and shared with getCollection; a network error hides the
	 * overlay and shows a toast.
	 */
	private void getdata(String url) {

		if(mQueue == null) mQueue = Volley.newRequestQueue(this);
		StringRequest mStringRequest = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						executeData(new DataUtils(), response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						main_frame.setVisibility(View.GONE);
						MyAppUtils.makeToast(RaiseDetailActivity.this, "网络请求失败，请稍后重试");
					}
				});
		
		mQueue.add(mStringRequest);
	}
	
	/**
	 * The state is read from the first array element. "true" parses the whole reply through the
	 * listener and posts to handler. "illegal" asks HttpUtils for a new token and repeats the
	 * request with the token read again from preferences. Any other state leaves the overlay
	 * showing, and malformed JSON hides it with a toast.
	 */
	private void executeData(UIDATAListener uidataListener, String response) {
		try {
			String strstate = new JSONArray(response).getJSONObject(0).getString("state");
			System.out.println(strstate);
			if("true".equals(strstate)){
				TypeToken<List<RasieDetailItem>> typeToken=new TypeToken<List<RasieDetailItem>>() {};
				raiseDatas= uidataListener.handlerData(response, typeToken);
				handler.sendEmptyMessage(0);
					
			}else if("illegal".equals(strstate)){
				new HttpUtils(this, MyAppUtils.getShderStr("userName", this), MyAppUtils.getShderStr("pwd", this)).getToken();
				getdata(UrlGetUtils.getProDetail(MyAppUtils.getShderStr("token", this),guid,MyAppUtils.getShderStr("userGuid", this)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			main_frame.setVisibility(View.GONE);
			MyAppUtils.makeToast(this, "数据加载失败，请稍后重试");
		}
	}
	
	/**
	 * Only the first item is used; an empty list leaves every view at its layout default.
	 */
	private void loadRaiseDatas() {
		if(raiseDatas.size()>0){
			List<PicItem> picdatas=raiseDatas.get(0).getPic();
			advImgs = new ArrayList<String>();
			// The banner is only set up when there are pictures; each URL is the upload prefix
			// plus the item's relative path, and pages turn every 3000 ms.
			if(picdatas.size()>0){
				for (PicItem picItem : picdatas) {
					advImgs.add("http://203.0.113.10:8001/files/upload/"+picItem.getT_Pic_Url());
				}
				convenientBanner.setPages(
						new CBViewHolderCreator<NetworkImageHolderView>() {
							@Override
							public NetworkImageHolderView createHolder() {
								return new NetworkImageHolderView();
							}
						}, advImgs);
				convenientBanner.startTurning(3000);

			}
			RasieDetailItem item=raiseDatas.get(0);
			styleName=item.getT_Style_Name();
			float alldetail=Float.parseFloat(item.getT_Project_RaiseMoney());
			float buydetail=Float.parseFloat(item.getHadMoney());
			// Both amounts are parsed as floats, so with raise money "200000" and had money
			// "50000" this gives 50000/200000*100 = 25.
			progress=(int) (buydetail/alldetail*100);
			
			// A negative day count, such as "-3", is shown as 0天 rather than as a negative number.
			if(item.getRaiseEDate().startsWith("-")){
				tv_rasie_leftday.setText("0天");
			}else{
				tv_rasie_leftday.setText(item.getRaiseEDate()+"天");
			}
			// "===" markers are removed from the title and key line but become line breaks in the
			// three longer texts.
			tv_rasie_prodesc_title.setText(item.getT_Project_Name().replaceAll("===",""));
			rasie_pro_detail_location.setText(item.getCityName());
			rasie_pro_detail_industry.setText(item.getIndustryName());
			tv_rasie_detailsnum.setText(item.getT_Project_RaiseSingleMoney());
			tv_rasie_prodesc.setText(item.getT_Project_Instruction().replaceAll("===","\n"));
			tv_rasie_proneedsdesc.setText(item.getT_Project_Prospect().replaceAll("===","\n"));
			tv_rasie_proteam.setText(item.getT_Project_Team().replaceAll("===","\n"));
			tv_rasie_raisegoal.setText(item.getT_Project_RaiseMoney());
			start_date.setText(item.getT_Project_OriginDate() );//创建日期
			start_person.setText(item.getT_User_RealName());//发起人
			rasie_pro_detail_lable.setText(item.getT_Project_Key().replaceAll("===",""));
			//收藏信息
			if("1".equals(item.getIfCollection())){
				iv_raise_collect.setImageResource(R.drawable.heart);
				tv_raise_collect.setText("取消收藏");
				iscollected=true;
			}
			
			System.out.println("-----progress----"+progress);
			// The animation only starts for a nonzero progress; at 0 the bar and label keep their
			// layout values.
			if(progress!=0){
				mHandler.sendEmptyMessageAtTime(1, 10);// 启动动画效果
			}

		}
	}
	
	/**
	 * Binds the views, stores the default collect drawables, sets the banner dots and loader
	 * colours, and registers this activity as click listener for both buttons.
	 */
	private void initview() {
		convenientBanner = (ConvenientBanner) findViewById(R.id.raise_convenientBanner);
		convenientBanner.setPageIndicator(new int[] { R.drawable.gray_oval,
				R.drawable.white_oval });// 设置小圆点
		tv_rasie_prodesc_title=(TextView) findViewById(R.id.rasie_pro_detail_title);
		rasie_pro_detail_location=(TextView) findViewById(R.id.rasie_pro_detail_location);
		tv_rasie_raisegoal=(TextView) findViewById(R.id.tv_rasie_totalaccount);
		pb_rasie_proprogress=(ProgressBar) findViewById(R.id.rasie_progress);
		bt_rasie_details_buy=(LinearLayout) findViewById(R.id.bt_rasie_details_buy);
		bt_collect=(LinearLayout) findViewById(R.id.bt_raise_collect);
		iv_raise_collect=(ImageView) findViewById(R.id.iv_raise_collect);
		defaultCollectBg=iv_raise_collect.getBackground();
		defaultCollectImg=iv_raise_collect.getDrawable();
		tv_raise_collect=(TextView) findViewById(R.id.tv_raise_collect);
		tv_rasie_progerss_now=(TextView) findViewById(R.id.tv_rasie_progerss_now);
		tv_rasie_prodesc_title=(TextView) findViewById(R.id.rasie_pro_detail_title);
		rasie_pro_detail_industry=(TextView) findViewById(R.id.rasie_pro_detail_industry);
		rasie_pro_detail_lable=(TextView) findViewById(R.id.rasie_pro_detail_lable);
		tv_rasie_detailsnum=(TextView) findViewById(R.id.tv_rasie_detailsnum);
		tv_rasie_prodesc=(TextView) findViewById(R.id.tv_rasie_prodesc);
		tv_rasie_proneedsdesc=(TextView) findViewById(R.id.tv_rasie_proneedsdesc);
		tv_rasie_proteam=(TextView) findViewById(R.id.tv_rasie_proteam);
		//发起人与创建日期
		start_person=(TextView) findViewById(R.id.start_person);
	    start_date=(TextView) findViewById(R.id.start_date);
	    
		tv_rasie_leftday=(TextView) findViewById(R.id.tv_rasie_leftday);
		main_frame=(RelativeLayout) findViewById(R.id.main_frame);
		loadingProgress = (CircleProgressBar) this.findViewById(R.id.load_progress);
		int[] colorSchemeColors = getResources().getIntArray(R.array.google_colors);
		loadingProgress.setColorSchemeColors(colorSchemeColors);
		
		bt_collect.setOnClickListener(this);
		bt_rasie_details_buy.setOnClickListener(this);
	}


	/**
	 * Missing preference values become "". The login check looks only at user name and password,
	 * so an empty token or user guid can still go into the URL. Without a login it opens the login
	 * screen and finishes this activity.
	 */
	private void initdata() {
		Intent intent=getIntent();
		if(intent!=null){
			intent.getStringExtra("title");
			guid=intent.getStringExtra("guid");
			String token = MyAppUtils.getShderStr("token", this) != null ? MyAppUtils.getShderStr("token", this) : "";
			String userpwd = MyAppUtils.getShderStr("pwd", this) != null ? MyAppUtils.getShderStr("pwd", this) : "";
			String username = MyAppUtils.getShderStr("userName", this) != null ? MyAppUtils.getShderStr("userName", this) : "";
			String userGuid = MyAppUtils.getShderStr("userGuid", this) != null ? MyAppUtils.getShderStr("userGuid", this) : "";
			if(!"".equals(username) && !"".equals(userpwd)){
				getdata(UrlGetUtils.getProDetail(token,guid,userGuid));
			}else{
				MyAppUtils.makeToast(this,"您还没有登录，登录可以享受更多特权");
				Intent gotoLogin=new Intent(this,ActivityLogin.class);
				startActivity(gotoLogin);
				finish();
			}
			
			
		}
	}


	/**
	 * Time of the last accepted collect click.
	 */
	private long endTime = 0;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_raise_collect:
			
			// A rejected click returns before updating endTime, so the 500 ms window counts from
			// the last accepted click: with one accepted at 1000, a click at 1300 is refused and
			// one at 1501 goes through.
			if (System.currentTimeMillis() - endTime < 500) {
				MyAppUtils.makeToast(this, "亲，点击不要太过频繁");
				return;
			}
			endTime=System.currentTimeMillis();
			
			// Removing sends the project guid, user guid and token. Adding also sends styleName
			// and the fixed label "项目"; styleName stays null until a detail reply has loaded.
			if(iscollected){//取消收藏
				String url=UrlGetUtils.getDCollection(guid,MyAppUtils.getShderStr("userGuid", this)!=null?MyAppUtils.getShderStr("userGuid", this):"",
						MyAppUtils.getShderStr("token", this)!=null?MyAppUtils.getShderStr("token", this):"");
				getCollection(url,1);
			}else{//否则收藏
				String url=UrlGetUtils.getAddCollectionUrl(MyAppUtils.getShderStr("userGuid", this)!=null?MyAppUtils.getShderStr("userGuid", this):"",
						guid,styleName,"项目",MyAppUtils.getShderStr("token", this)!=null?MyAppUtils.getShderStr("token", this):"");
				getCollection(url,0);
			}
			
			break;
		case R.id.bt_rasie_details_buy:
			
			MyAppUtils.makeToast(this, "该功能暂未开放，敬请期待");
			break;
		

		default:
			break;
		}
		
	}
	/**
	 * type 0 sends the reply to the add handler and type 1 to the remove handler; network errors
	 * are ignored, so the button keeps its previous state.
	 */
	private void getCollection(String url, final int type) {
		if(mQueue == null) mQueue = Volley.newRequestQueue(this);
		StringRequest mStringRequest = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						switch (type) {
						case 0:
							excuteCollectionData(new DataUtils(),response);
							break;
						case 1:
							delCollectionData(new DataUtils(),response);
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
	 * The "result" key must be present or a JSONException is thrown. On "true" the heart is set as
	 * the background, not the image as in loadRaiseDatas. On "illegal" the token is refreshed and
	 * the user is asked to retry, without resending the request.
	 */
	protected void excuteCollectionData(DataUtils dataUtils, String response) {
		try {
			System.out.println(response);
			JSONObject obj=new JSONArray(response).getJSONObject(0);
			obj.getString("result");
			String strstate = obj.getString("state");
			if("true".equals(strstate)){
				iv_raise_collect.setBackgroundResource(R.drawable.heart);
				tv_raise_collect.setText("取消收藏");
				iscollected=true;
				MyAppUtils.makeToast(this, "收藏成功！");
			}else if("illegal".equals(strstate)){
				new HttpUtils(this, MyAppUtils.getShderStr("userName", this), MyAppUtils.getShderStr("pwd", this)).getToken();
				MyAppUtils.makeToast(this, "收藏失败，请重试");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	protected void delCollectionData(DataUtils dataUtils, String response) {
		try {
			System.out.println(response);
			JSONObject obj=new JSONArray(response).getJSONObject(0);
			String strmsg=obj.getString("result");
			String strstate = obj.getString("state");
			if("true".equals(strstate)){
				// Both background and image are restored, which undoes the heart whichever way it
				// was set: as image by loadRaiseDatas or as background by excuteCollectionData.
				iv_raise_collect.setBackgroundDrawable(defaultCollectBg);
				iv_raise_collect.setImageDrawable(defaultCollectImg);
				tv_raise_collect.setText("点击收藏");
				iscollected=false;
				// On success the server's own result text is shown.
				MyAppUtils.makeToast(this, strmsg);
			}else if("illegal".equals(strstate)){
				new HttpUtils(this, MyAppUtils.getShderStr("userName", this), MyAppUtils.getShderStr("pwd", this)).getToken();
				MyAppUtils.makeToast(this, "取消失败，请重试");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


}
