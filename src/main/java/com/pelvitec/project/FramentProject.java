/*
 * Shows three project lists as pager tabs, with a keyword search box and a popup filter for
 * location, industry and needs. On first view creation it requests the project type list.
 * executeData parses that list, and a Handler message then runs initdata, which builds the three
 * child pages and binds the adapter and tab indicator. The filter commit button and the search
 * button both pick the current page. They make that page the data listener through
 * onAttachFragment, then request its list with getdata. The matching response handler checks
 * "state" and hands the raw JSON to that page, or sends a negative no-data flag. Commit and search
 * rely on titles and framentlist, so they need the type list to have loaded first.
 */
package com.pelvitec.project;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.R;
import com.pelvitec.entity.ExcellentProjectItem;
import com.pelvitec.entity.NormalProjectItem;
import com.pelvitec.entity.ProjectTypeItem;
import com.pelvitec.entity.RaiseProjectItem;
import com.pelvitec.login.ActivityLogin;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FramentProject extends Fragment implements OnClickListener {
	private ViewPager pager;
	private TabPageIndicator indicator;
	private myFragmentAdapter fragmentAdapter;
	/**
	 * Pages in pager order: normal, excellent, raise. An index here equals the pager position used
	 * in onClick. It stays null until initdata runs.
	 */
	private List<Fragment> framentlist;	
	/**
	 * Tab labels, with the same index as titles and framentlist.
	 */
	private String[] TITLEs;
	private List<ProjectTypeItem> titles;
	private List<RaiseProjectItem> raiseDatas;
	private List<NormalProjectItem> normalDatas;
	private List<ExcellentProjectItem> excellentDatas;
	private FragmentManager fm;
	private ImageView titleselect;
	private RequestQueue mQueue;
	/**
	 * Root view inflated once and reused on later onCreateView calls, so the pages, popup views
	 * and listeners survive view recreation.
	 */
	private View tempView;
	private Button bt_add;
	private TextView ed_pro_search;
	private ImageView bt_search;
	/**
	 * Set true only once initdata has run; while false, each onCreateView requests the type list
	 * again.
	 */
	private boolean hadData;
	/**
	 * Guid of each type, with the same index as TITLEs.
	 */
	private String guids[];
	/**
	 * Popup content inflated once and shared by every PopupWindow that titleselect creates.
	 */
	private View contentView;
	/**
	 * The page last chosen by commit or search. It is null until the first such action, and list
	 * results arriving while it is null are dropped.
	 */
	private onDataSelectlistner mDataSelectlistner;
	private PopupWindow popupWindow;
	private TextView tv_result_loaction,tv_result_industry,tv_result_needs;
	private RelativeLayout project_select_location,project_select_needs,project_select_industry;
	private Button bt_project_select_commit;
	/**
	 * Filter ids returned by ItemSelectActivity. dismissPopupWindow resets them to empty strings
	 * while the popup is showing.
	 */
	private String locationid,industryid,needsid;
	private ImageButton del_activate_coupon_num;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The first call inflates the view, wires it up and requests the project types.
		if(tempView==null){
			tempView = inflater.inflate(R.layout.frament_project_layout,container,false);	
			initview(tempView);
			getdata(UrlGetUtils.getProjectTypeURL("11", MyAppUtils.aesEncode("typeID")),	GOTO_PROJECT_DATA);
		}else{
			// A reused view whose first type request failed or returned no data tries again here.
			if(!hadData){
				System.out.println("ProjectTitlereget-------------->>");
				getdata(UrlGetUtils.getProjectTypeURL("11", MyAppUtils.aesEncode("typeID")),GOTO_PROJECT_DATA);	
			}
		}
		// A view can have only one parent, so the cached view is detached from its old container
		// before the framework adds it again.
		ViewGroup parent = (ViewGroup) tempView.getParent();
		if (parent != null) {
			parent.removeView(tempView);
		}
		return tempView;
	}

	/**
	 * 将当前页的子fragment设为数据回调的接收者
	 */
	private void onAttachFragment(Fragment fragment){
		// The cast fails if the page does not implement onDataSelectlistner, and it is rethrown
		// with a descriptive message.
		try{
			mDataSelectlistner = (onDataSelectlistner) fragment;
		}catch (ClassCastException e) {
			throw new ClassCastException(fragment.toString()
					+ " must implement OnPlayerSelectionSetListener");
		}
	}
	
	/**
	 * 用于activity与fragment通信的接口
	 *  String要传输的信息	flag标志位 0--筹项目 1 --普通项目 2 --精品项目
	 */
	public interface onDataSelectlistner{
		/**
		 * Flags 0, 1 and 2 carry data, and -1, -2 and -3 mean no data for the same list types. For
		 * example, a failed excellent-list request arrives as -3.
		 */
		public void onDataSelect(Bundle bundle,int flag);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		//友盟统计
		MobclickAgent.onPageEnd("Project");
	}
	@Override
	public void onResume() {
		super.onResume();
		//友盟统计
		MobclickAgent.onPageStart("Project");
	}
	@Override
	public void onDestroyView() {
		// The popup is closed before the view is torn down so it does not stay on screen after its
		// anchor is gone.
		dismissPopupWindow();
		super.onDestroyView();
	}
	@Override
	public void onDestroy() {
		// Pending requests stop with the queue. If getdata runs again it creates a new queue.
		if(mQueue!=null){
			mQueue.stop();
			mQueue = null;
		}
		super.onDestroy();
	}
	/**
	 * 关闭弹窗
	 */
	private void dismissPopupWindow(){
		// The filter ids and labels are cleared only when the popup is still showing. A popup
		// already closed by an outside touch keeps its selections.
		if(popupWindow!=null && popupWindow.isShowing()){
			popupWindow.dismiss();
			popupWindow = null;
			needsid = "";
			locationid = "";
			industryid = "";
			tv_result_industry.setText("");
			tv_result_needs.setText("");
			tv_result_loaction.setText("");
		}
	}
	
	/**
	 * Needs titles to be non-null with at least three entries, because of get(0) to get(2) below.
	 */
	private void initdata() {
		indicator.setVisibility(View.VISIBLE);
		
		TITLEs = new String[titles.size()];
		guids = new String[titles.size()];
		if(titles.size()>0){
			for (int i = 0; i < titles.size(); i++) {				
				TITLEs[i]= titles.get(i).getT_Style_Name();
				guids[i]= titles.get(i).getGuid();
			}
		}
		// Type 0 feeds page 0 ("PT"), type 1 feeds page 1 ("JP") and type 2 feeds page 2 ("ZC"),
		// so TITLEs[i] labels the page built from titles.get(i).
		ProjectFragmentItem RaiseFm = ProjectFragmentItem.newInstance("ZC", titles.get(2).getGuid());
		ProjectFragmentItem NormalFm = ProjectFragmentItem.newInstance("PT", titles.get(0).getGuid());
		ProjectFragmentItem ExcellentFm = ProjectFragmentItem.newInstance("JP", titles.get(1).getGuid());
		framentlist = new ArrayList<Fragment>();
		framentlist.add(NormalFm);
		framentlist.add(ExcellentFm);
		framentlist.add(RaiseFm);
		// The adapter is attached only after framentlist exists, since getCount and getItem read
		// it.
		pager.setAdapter(fragmentAdapter);		
		indicator.setViewPager(pager);
	}
	
	private void initview(final View view) {
		// The child manager is used because the pages live inside this fragment.
		fm = getChildFragmentManager();
		fragmentAdapter = new myFragmentAdapter(fm);
		contentView = View.inflate(getActivity(), R.layout.activity_projectselect, null);
		del_activate_coupon_num=(ImageButton) view.findViewById(R.id.del_activate_coupon_num);
		LinearLayout pro_popucontent = (LinearLayout) contentView.findViewById(R.id.pro_popucontent);
		project_select_location = (RelativeLayout) contentView.findViewById(R.id.project_select_location);
		project_select_needs = (RelativeLayout) contentView.findViewById(R.id.project_select_needs);
		project_select_industry = (RelativeLayout) contentView.findViewById(R.id.project_select_industry);
		tv_result_loaction = (TextView) contentView.findViewById(R.id.tv_result_loaction);
		tv_result_industry = (TextView) contentView.findViewById(R.id.tv_result_industry);
		bt_project_select_commit = (Button) contentView.findViewById(R.id.bt_project_select_commit);
		tv_result_needs = (TextView) contentView.findViewById(R.id.tv_result_needs);
		bt_project_select_commit.setOnClickListener(this);
		project_select_location.setOnClickListener(this);
		project_select_needs.setOnClickListener(this);
		project_select_industry.setOnClickListener(this);
		indicator = (TabPageIndicator) view.findViewById(R.id.pro_indicator);	
		pager = (ViewPager) view.findViewById(R.id.pro_viewpager);
		titleselect = (ImageView) view.findViewById(R.id.fragment_project_titleselect);
		bt_add = (Button) view.findViewById(R.id.bt_add);
		bt_search = (ImageView) view.findViewById(R.id.bt_search);
		bt_search.setOnClickListener(this);
		ed_pro_search = (TextView) view.findViewById(R.id.ed_pro_search);
		// The clear button empties the field, and the watcher below then restores the add button.
		del_activate_coupon_num.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(ed_pro_search.getText())){
					ed_pro_search.setText("");
				}
			}
		});
		// Any text change shows the search and clear buttons and hides add. afterTextChanged
		// reverts this when the trimmed text is empty, so typing only spaces leaves search hidden.
		ed_pro_search.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						bt_search.setVisibility(View.VISIBLE);
						bt_add.setVisibility(View.GONE);
						del_activate_coupon_num.setVisibility(View.VISIBLE);
						bt_search.setClickable(true);
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						if(("").equals(ed_pro_search.getText().toString().trim())){
							bt_search.setVisibility(View.GONE);
							del_activate_coupon_num.setVisibility(View.GONE);
							bt_add.setVisibility(View.VISIBLE);
						}
					}
				});
		
		
		// Three checks in order: missing login info goes to login, userType "2" is refused, and
		// otherwise UserCompleteState must be "1" to open publishing. Missing stored values count
		// as "".
		bt_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tempUserID,UserCompleteState;
				if(MyAppUtils.getuserInfo("userLoginID", getActivity())!=null){
					tempUserID = MyAppUtils.getuserInfo("userLoginID", getActivity());
				}else{
					tempUserID = "";
				}
				if("".equals(tempUserID)){
					MyAppUtils.makeToast(getActivity(), "您还没有登录，登录可以享受更多特权");
					Intent intent = new Intent(getActivity(),ActivityLogin.class);
					startActivity(intent);
				}else{
					if("2".equals(MyAppUtils.getuserInfo("userType", getActivity())!=null?MyAppUtils.getuserInfo("userType", getActivity()):"")){
						MyAppUtils.makeToast(getActivity(), "您还不是会员暂无法使用该功能");
					}else{
						UserCompleteState = MyAppUtils.getuserInfo("UserCompleteState", getActivity())!=null?MyAppUtils.getuserInfo("UserCompleteState", getActivity()):"";
						if("1".equals(UserCompleteState)){
							Intent intent = new Intent(getActivity(),PublishProjectActivity.class);
							startActivity(intent);
						}else{
							MyAppUtils.makeToast(getActivity(), "请先完善您的个人信息！");
						}
					}
				}
			}
		});
		
		// Tapping the popup's own container closes it and clears the filter selections.
		pro_popucontent.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});
		/**
		 * 显示地区、行业、需求筛选弹窗
		 */
		titleselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing any previous popup first keeps at most one on screen, since a new
				// PopupWindow is built on the shared contentView each time.
				dismissPopupWindow();
				int margintop = MyAppUtils.dip2px(getActivity(), 70);
				popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				// Outside touches dismiss a PopupWindow only when it has a background, so a
				// transparent one is set.
				popupWindow.setBackgroundDrawable(new ColorDrawable(0));
				popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, margintop);
				//scale动画
				ScaleAnimation scale = new ScaleAnimation(0.3f, 1.0f, 0.03f, 1, 1.0f, 0.5f);
				scale.setDuration(300);
				contentView.startAnimation(scale);
			}
		});
	}
	/**
	 * 数据请求类型标识
	 */
	private static final int GOTO_RAISE_DATA = 0X01;
	private static final int GOTO_NORMAL_DATA = 0X02;
	private static final int GOTO_EXCELLENT_DATA =0X03;
	private static final int GOTO_PROJECT_DATA = 0X00;
	
	/**
	 * The response must be a JSON array whose first object has "state". On "true" the whole raw
	 * string goes to the page under "raise" with flag 0.
	 */
	private void getRaiseProjectList(UIDATAListener uidataListener,String response) {
		try {
			JSONArray mJSONArray = new JSONArray(response);
			JSONObject mJSONObject =mJSONArray.getJSONObject(0);
			String responseFlag = mJSONObject.getString("state");
			System.out.println(responseFlag);//获取返回数据是否成功标识A
			if("true".equals(responseFlag)){
				Bundle bundle = new Bundle();
				bundle.putString("raise", response);				
				if(mDataSelectlistner!=null){
					mDataSelectlistner.onDataSelect(bundle,0);
				}
			}else{
				// A false state gives flag -1, and so does a parse failure below.
				noData(-GOTO_RAISE_DATA);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			noData(-GOTO_RAISE_DATA);
		}
	}
	/**
	 * Same flow as the raise list, with key "normal", flag 1 and -2 on failure.
	 */
	private void getNormalProjectList(UIDATAListener uidataListener,String response) {
		try {
			JSONArray mJSONArray = new JSONArray(response);
			JSONObject mJSONObject =mJSONArray.getJSONObject(0);
			String responseFlag = mJSONObject.getString("state");
			System.out.println(responseFlag);//获取返回数据是否成功标识A
			if("true".equals(responseFlag)){
				Bundle bundle = new Bundle();
				bundle.putString("normal", response);
				if(mDataSelectlistner!=null){
					mDataSelectlistner.onDataSelect(bundle,1);
				}				
			}else{
				noData(-GOTO_NORMAL_DATA);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			noData(-GOTO_NORMAL_DATA);
		}
	}
	/**
	 * Same flow, with key "excellent", flag 2 and -3 on failure.
	 */
	private void getExcellentProjectList(UIDATAListener uidataListener,String response) {
		try {
			JSONArray mJSONArray = new JSONArray(response);
			JSONObject mJSONObject =mJSONArray.getJSONObject(0);
			String responseFlag = mJSONObject.getString("state");
			System.out.println(responseFlag);//获取返回数据是否成功标识A
			if("true".equals(responseFlag)){
				Bundle bundle = new Bundle();
				bundle.putString("excellent", response);
				if(mDataSelectlistner!=null){
					mDataSelectlistner.onDataSelect(bundle,2);
				}				
			}else{
				noData(-GOTO_EXCELLENT_DATA);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			noData(-GOTO_EXCELLENT_DATA);
		}
	}
	/** Tells the page that a list has no data: flag is the negated request type. */
	private void noData(int flag) {
		// The bundle holds only "nodata" = 1, so the page tells list types apart by the flag.
		Bundle bundle = new Bundle();
		bundle.putInt("nodata", 1);
		if(mDataSelectlistner!=null){
			mDataSelectlistner.onDataSelect(bundle,flag);
		}
	}
	
	/**
	 * The request queue is created on first use and kept until the fragment is destroyed. Volley delivers responses on the main thread, so the
	 * handlers can touch views directly.
	 */
	private void getdata(String url,final int type) {
		System.out.println(url);
		if(mQueue==null){
			mQueue = Volley.newRequestQueue(getActivity());
		}
		// volley请求数据
		StringRequest mStringRequest = new StringRequest(url,
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						// type is the constant the caller passed, captured by this listener.
						switch (type) {
						case GOTO_RAISE_DATA://筹
							getRaiseProjectList(new DataUtils(),response);
							break;
						case GOTO_NORMAL_DATA://普通
							getNormalProjectList(new DataUtils(),response);
							break;
						case GOTO_EXCELLENT_DATA://精品
							getExcellentProjectList(new DataUtils(),response);
							break;
						case GOTO_PROJECT_DATA:
							executeData(new DataUtils(),response);
						default:
							break;
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Failures of the type-list request are silent, which leaves hadData
						// false. A failed list request becomes noData(-type), for example -2 for
						// the normal list.
						if(type!=GOTO_PROJECT_DATA){
							noData(-type);
						}

					}
				});
		mQueue.add(mStringRequest);
	}
	/**
	 * Follows the same "state" check as the list handlers, then passes the response to handlerData
	 * with a type token for List<ProjectTypeItem>.
	 */
	private void executeData(UIDATAListener uidataListener,String response) {
		try {
			JSONArray mJSONArray = new JSONArray(response);
			JSONObject mJSONObject =mJSONArray.getJSONObject(0);
			String responseFlag = mJSONObject.getString("state");
			System.out.println(responseFlag);//获取返回数据是否成功标识A
			if("true".equals(responseFlag)){
				TypeToken<List<ProjectTypeItem>> typeToken = new TypeToken<List<ProjectTypeItem>>() {};
				titles = uidataListener.handlerData(response,typeToken);	
				if(titles!=null){
					// The pages are built in handleMessage rather than here. The message's what
					// value is ignored.
					handler.sendEmptyMessage(0);
				}
			}else{
				// hadData stays false, so the next onCreateView retries.
				MyAppUtils.makeToast(getActivity(), "暂无数据");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 *数据获取完成后，初始化各个fragment内容
	 */	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			initdata();
			hadData = true;
		}
	};
	
	class myFragmentAdapter extends FragmentPagerAdapter {
		public myFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The position maps straight into framentlist, so the page order fixed in initdata is
			// the tab order.
			return framentlist.get(position);
		}

		@Override
		public int getCount() {
			return framentlist.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLEs[position];
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Request codes 3, 2 and 1 tell location, needs and industry apart in
			// onActivityResult.
			case R.id.project_select_location:
				 Intent intent_location = new Intent(getActivity(), ItemSelectActivity.class);
		         intent_location.putExtra("tag", "location");
		         startActivityForResult(intent_location, 3);
				break;
			case R.id.project_select_needs:
				 Intent intent_needs = new Intent(getActivity(), ItemSelectActivity.class);
				 intent_needs.putExtra("tag", "needs");
		         startActivityForResult(intent_needs, 2);
				break;
			case R.id.project_select_industry:
				 Intent intent_industry = new Intent(getActivity(), ItemSelectActivity.class);
				 intent_industry.putExtra("tag", "industry");
		         startActivityForResult(intent_industry, 1);
				break;
			case R.id.bt_project_select_commit:
				//1，收回下拉列表；2，显示对应列表
				if(locationid==null){
					locationid = "";
				}
				if(industryid==null){
					industryid = "";
				}
				if(needsid==null){
					needsid = "";
				}
				// framentlist is null until the type list has loaded and initdata has run.
				if(framentlist==null){
					MyAppUtils.makeToast(getActivity(), "暂无数据");
				}else if(pager.getCurrentItem()==0){
					onAttachFragment(framentlist.get(0));
					getdata(UrlGetUtils.GetProjectListUrl(locationid, "", "", needsid, industryid, "", titles.get(0).getGuid(), "","", MyAppUtils.aesEncode("province")),GOTO_NORMAL_DATA);			
				}else if(pager.getCurrentItem()==1){
					onAttachFragment(framentlist.get(1));
					getdata(UrlGetUtils.GetProjectListUrl(locationid, "", "", needsid, industryid, "", titles.get(1).getGuid(), "","", MyAppUtils.aesEncode("province")),GOTO_EXCELLENT_DATA);								
				}else if(pager.getCurrentItem()==2){
					onAttachFragment(framentlist.get(2));
					getdata(UrlGetUtils.GetProjectListUrl(locationid, "", "", needsid, industryid, "", titles.get(2).getGuid(), "","", MyAppUtils.aesEncode("province")),GOTO_RAISE_DATA);							
				}
				// The URL is already built, so closing the popup and clearing the filter ids here
				// does not affect the request just sent.
				dismissPopupWindow();
				break;
			case R.id.bt_search:
				// Search sends only the keyword and the current type guid, with every filter
				// argument empty.
				String key = ed_pro_search.getText().toString().trim();
				if("".equals(key)){
					MyAppUtils.makeToast(getActivity(), "请输入关键字");
				}else{
					if(pager.getCurrentItem()==0){
						onAttachFragment(framentlist.get(0));
						getdata(UrlGetUtils.GetProjectListUrl("", "", "", "", "", "", titles.get(0).getGuid(), key,"", MyAppUtils.aesEncode("province")),GOTO_NORMAL_DATA);			
					}else if(pager.getCurrentItem()==1){
						onAttachFragment(framentlist.get(1));
						getdata(UrlGetUtils.GetProjectListUrl("", "", "", "", "", "", titles.get(1).getGuid(), key,"", MyAppUtils.aesEncode("province")),GOTO_EXCELLENT_DATA);								
					}else if(pager.getCurrentItem()==2){
						onAttachFragment(framentlist.get(2));
						getdata(UrlGetUtils.GetProjectListUrl("", "", "", "", "", "", titles.get(2).getGuid(), key,"", MyAppUtils.aesEncode("province")),GOTO_RAISE_DATA);
					}						
				}
				break;
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data!=null){
			// Each branch matches on either the result code or the request code. It reads the
			// label from "result" and the id from the branch's own extra. For example, request 3
			// reads "provinceid" into locationid.
			if (1 == resultCode ||1==requestCode) {
				String result = data.getExtras().getString("result");
				industryid = data.getExtras().getString("industryid");
				tv_result_industry.setText(result);
			}
			if (2 == resultCode ||2== requestCode) {
				String result = data.getExtras().getString("result");
				needsid = data.getExtras().getString("needsid");
				tv_result_needs.setText(result);
			}
			if (3 == resultCode || 3==requestCode) {
				String result = data.getExtras().getString("result");
				locationid = data.getExtras().getString("provinceid");
				tv_result_loaction.setText(result);
			}
		}else{
			// A selection screen closed without returning an intent only shows a toast.
			MyAppUtils.makeToast(getActivity(), "您没有选择结果");
		}
		
    }
}
