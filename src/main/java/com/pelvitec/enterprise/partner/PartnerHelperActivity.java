/*
 * Hosts six small forms in one screen and picks one from the "type" extra: adding a work-history
 * entry, choosing a city, choosing a job title, the partner filter, adding an investment case and
 * the project filter. initLayout inflates the matching layout into ll_helper and starts any
 * loading. Every network call goes through getData, whose success callback dispatches on a request
 * code to a parser that fills the views. Choices are written into the same intent that launched
 * the screen and returned with setResult, each form using its own result code, before the screen
 * closes. The city picker keeps the full city list in a local SQLite table guarded by a
 * preferences flag, so only the first visit downloads it.
 */
package com.pelvitec.enterprise.partner;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.bigkoo.pickerview.TimePopupWindow;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.database.CitySQLiteHelper;
import com.pelvitec.enterprise.SelectActivity;
import com.pelvitec.entity.StyleModel;
import com.pelvitec.entity.common.ProvinceItem;
import com.pelvitec.found.investor.InvestorCasesEntity;
import com.pelvitec.found.investor.InvestorCompleteInfoActivity;
import com.pelvitec.login.JobBean;
import com.pelvitec.utils.BitmapUtil;
import com.pelvitec.utils.CompleteInfoDataUtils;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.LetterUtil;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.PictureUtil;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.widget.CircleImageView;
import com.pelvitec.widget.FlowLayout;
import com.soundcloud.android.crop.Crop;
import com.pelvitec.widget.pinnedlistview.BladeView;
import com.pelvitec.widget.pinnedlistview.City;
import com.pelvitec.widget.pinnedlistview.CityListAdapter;
import com.pelvitec.widget.pinnedlistview.MySectionIndexer;
import com.pelvitec.widget.pinnedlistview.PinnedHeaderListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合伙人附加功能界面（添加工作经历、添加投资项目、所在城市、筛选页等）
 */
public class PartnerHelperActivity extends BaseActivity implements View.OnClickListener,CompleteInfoDataUtils.FlowLayoutListener {
	private LinearLayout ll_top_back;
	private LinearLayout ll_save;
	/**
	 * Empty container that initLayout fills with the one layout chosen by type; all later
	 * findViewById calls for form controls go through that inflated child.
	 */
	private LinearLayout ll_helper;
	//城市选择页ListView
    private ListView lv_search_result;
    /**
     * Alphabetical city list with pinned letter headers; it and lv_search_result are toggled so
     * only one is visible at a time, the search list while typing and this one after a letter tap.
     */
    private PinnedHeaderListView mListView;
    private FlowLayout flow_hot_city;
    private TextView tv_current_city;
	
	private TextView tv_title;
	private TextView tv_right;
	private ImageView iv_parent;
	
    private TextView divider;
	
	//工作经历
	private TimePopupWindow pwTime;
	private TextView startTime;
	private TextView endTime;
	/**
	 * Kept as Date objects so each picker can compare its choice against the other bound; null
	 * means that bound has not been chosen yet.
	 */
	private Date startDate;
	private Date endDate;
	/**
	 * Full formatted string from MyAppUtils.getYMSTime; only prefixes of it are used, one for the
	 * request value and one for display.
	 */
	private String tempStartTime;
	private String tempEndTime;
	private EditText company;
	private EditText position;
	
	//投资案例
	private TextView tv_invest_phra;
	private TextView tv_invest_date;
	private EditText et_project_name;
	private Uri cameraFileUri;
	private Bitmap bitmapImg;
	private RelativeLayout rl_add_logo;
	private CircleImageView invest_circle_img;
	private Date investDate;
	private String tempInvestTime;
	private FlowLayout flow_kinds1;
	private FlowLayout flow_kinds2;
	private FlowLayout flow_kinds3;
	private CompleteInfoDataUtils dataUtils;
	private DialogHelper dialogHelper;
	
	private List<InvestorCasesEntity> investCaseEntitys;
	private List<WorkExpEntity> workExpEntitys;
	/**
	 * The launching intent, reused as the result intent, so whatever extras the caller sent travel
	 * back together with the extras added here.
	 */
	private Intent intent;
	/**
	 * Read from the "type" extra; every comparison puts the literal first, so a missing extra
	 * matches no branch and leaves ll_helper empty rather than throwing.
	 */
	private String type = "";
	/**
	 * Lets onResume adjust the divider only on the first resume.
	 */
	private boolean isFirstIn = true;
	
	
	//添加工作经历reqcode
	private final int ADDHISTORYWORK = 2;
	//添加投资案例reqcode
	private final int ADDINVESTORCASES = 4;
	private final int GETSTYLE = 5;
	
	/**
	 * Request-ready date strings; an empty string means "not chosen yet" and is what the save
	 * validation tests for.
	 */
	private String sTimeDatas = "";
	private String eTimeDatas = "";
	private String positionDatas = "";
	private String companyDatas = "";
	/**
	 * Selected tag id from style group 80 or 81, set and cleared by the tag click handler in
	 * initField and returned by the "select" form.
	 */
	private String best = "";  //最好的
	private String focus = "";  //最关注的
	
	//筛选
	private String pField = "";
	/**
	 * Selected tag ids for style groups 82 to 85, one per group, returned by the "project_select"
	 * form; empty string means no choice in that group.
	 */
	private String pPhase = "";
	private String pFinancePhase = "";
	private String pParterWant = "";
	/**
	 * Result code the caller receives after a work-history entry is saved.
	 */
	private final int ADDWORKRESULTCODE = 11;
	public static final int PARTNERCITYSELECT = 3;
	/**
	 * Result code for every way of picking a city: hot city, list row, search result, located city
	 * or the save button.
	 */
	private final int AREARESULTCODE = 13;
	private CitySQLiteHelper helper;
    private SQLiteDatabase db;
	/**
	 * Number of list rows under each letter of sections, same indexing; built in initRequestData
	 * and handed to MySectionIndexer.
	 */
	private int[] counts;
    private CityListAdapter adapter;
    /**
     * Current search cursor; closed before each new query so only one stays open at a time.
     */
    private Cursor cursor;
    private SimpleCursorAdapter city_adapter;
    /**
     * Display rows for the city list: the "全部城市" placeholder first, then the sorted cities. Row
     * positions in mListView are one higher because of the header view.
     */
    private List<City> cityList = new ArrayList<City>(); // 用来存储查找到的数据
    private EditText et_search_area;//输入框
    private CityListAdapter mAdapter;
    private MySectionIndexer mIndexer;
    
	/**
	 * Must keep the same order as ALL_CHARACTER, because a character's index in that string is
	 * used directly as an index into this array and into counts.
	 */
	private String[] sections = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z" };
	/**
	 * Last chosen city name; set by location, list, search or hot-city taps and returned under the
	 * "area" extra.
	 */
	private String tempTextArea;
	private static final String ALL_CHARACTER = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private final int JOBRESULTCODE = 15;
	private String tempTextJobId;
	private String tempTextJob;
	/**
	 * Names picked on the investment-phase screen; replaced by a new empty list in initMethod and
	 * tested for emptiness before an investment case is saved.
	 */
	private List<String> investPhaseNames;
	private String investTimeDatas = "";
	private String investName="";
	private String investPhaseId="";
	public static final int PROJECT_SELECT = 6;
	
	/**
	 * Compressed, Base64-encoded logo; stays empty until a crop succeeds, and an empty value
	 * blocks saving an investment case.
	 */
	private String base64Bgimg = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view must be set before initView looks up the shared header controls.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_partner_helper);
		initView();
	}

    /**
     * 初始化控件
     */
	private void initView() {
		// Finds the fixed header controls and creates the helpers and the readable city database
		// before initMethod, because the area layout runs database queries during initLayout.
		ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
		ll_save = (LinearLayout) findViewById(R.id.ll_save);
		ll_helper = (LinearLayout) findViewById(R.id.ll_helper);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_right = (TextView) findViewById(R.id.tv_right);
		iv_parent = (ImageView) findViewById(R.id.iv_parent);
		dataUtils = new CompleteInfoDataUtils();
		dialogHelper = new DialogHelper();
		helper = new CitySQLiteHelper(this);
        db = helper.getReadableDatabase();
        
		initMethod();
	}
	
	/**
	 * 根据传入的type加载对应布局并设置监听
	 */
	private void initMethod() {
		// Reads the form type from the launching intent and builds the matching layout, then wires
		// the back and save buttons that every form shares.
		intent = getIntent();
		type = intent.getStringExtra("type");
		initLayout(type);
		
		// Created after initLayout; the list is only read later, in the save handler and in
		// onActivityResult.
		investPhaseNames = new ArrayList<String>();
		ll_top_back.setOnClickListener(this);
		ll_save.setOnClickListener(this);
	}
	
	/**
	 * Each branch sets the title and the right-hand button label, inflates its own layout at full
	 * size into ll_helper and binds that form's controls. An empty right label is used for the
	 * forms that return as soon as an item is tapped.
	 */
	private void initLayout(String type) {
		if("add_workExp".equals(type)) {
			tv_title.setText("工作经历");
			tv_right.setText("保存");
			getLayoutInflater();
			View view = LayoutInflater.from(this).inflate(R.layout.item_job_blur_dialog, null);
			ll_helper.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			startTime = (TextView) view.findViewById(R.id.tv_starttime);
			endTime = (TextView) view.findViewById(R.id.tv_endtime);
			company = (EditText) view.findViewById(R.id.et_company);
			position = (EditText) view.findViewById(R.id.tv_position);
			startTime.setOnClickListener(this);
			endTime.setOnClickListener(this);
			position.setOnClickListener(this);
		} else if("area".equals(type)) {
			tv_title.setText("选择城市");
			tv_right.setText("");
			getLayoutInflater();
			View view = LayoutInflater.from(this).inflate(R.layout.item_area_partner, null);
			ll_helper.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			//初始化控件
			initAreaDatas(view);
		} else if ("position".equals(type)) {
			tv_title.setText("职位");
			tv_right.setText("");
			getLayoutInflater();
			View view = LayoutInflater.from(this).inflate(R.layout.item_job, null);
			ll_helper.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			initJobFlowLayout(view);
		} else if ("select".equals(type)) {
			tv_title.setText("筛选");
			tv_right.setText("确定");
			getLayoutInflater();
			View view = LayoutInflater.from(this).inflate(R.layout.item_partner_select, null);
			// Assigned before the request starts, because executeStyleData appends its tag groups
			// to this container when the reply arrives.
			ll_add_selected = (LinearLayout) view.findViewById(R.id.ll_add_selected);
			ll_helper.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			//获取筛选数据
			getData("http://203.0.113.10:8002/webservice/Style_WebService.asmx/GetStyleByIds", GETSTYLE, getStyleParams());
		}else if("add_invest_case".equals(type)) {
			tv_title.setText("添加投资案例");
			tv_right.setText("保存");
			getLayoutInflater();
			final View view = LayoutInflater.from(this).inflate(R.layout.item_addinvestcase, null);
			ll_helper.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			rl_add_logo = (RelativeLayout) view.findViewById(R.id.rl_add_logo);
			invest_circle_img = (CircleImageView) view.findViewById(R.id.invest_circle_img);
			et_project_name = (EditText) view.findViewById(R.id.et_project_name);
			tv_invest_phra = (TextView) view.findViewById(R.id.tv_project_phra);
			tv_invest_date = (TextView) view.findViewById(R.id.tv_project_date);
			rl_add_logo.setOnClickListener(this);
			tv_invest_phra.setOnClickListener(this);
			tv_invest_date.setOnClickListener(this);
		}else if("project_select".equals(type)) {
			tv_title.setText("项目筛选");
			tv_right.setText("确定");
			getLayoutInflater();
			View view = LayoutInflater.from(this).inflate(R.layout.item_partner_select, null);
			ll_add_selected = (LinearLayout) view.findViewById(R.id.ll_add_selected);
			ll_helper.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			dialogHelper = new DialogHelper();
			// Only this filter variant shows a loading dialog before its request; the reply
			// handler dismisses it.
			dialogHelper.showLodingDialog(this, "请稍后...");
			getData("http://203.0.113.10:8002/webservice/Style_WebService.asmx/GetStyleByIds", PROJECT_SELECT, getProjectStyleParams());
		}
	}
	
	/**
	 * Fills three job-category flow layouts from one request (code 3). Tapping a job writes its
	 * name and id into the result intent and closes the screen with result code 15.
	 */
	private void initJobFlowLayout(View parent) {
		flow_kinds1 = (FlowLayout) parent.findViewById(R.id.flow_kinds1);
		flow_kinds2 = (FlowLayout) parent.findViewById(R.id.flow_kinds2);
		flow_kinds3 = (FlowLayout) parent.findViewById(R.id.flow_kinds3);
		
		dialogHelper.showLodingDialog(this, "加载中...");
		getData("http://203.0.113.10:8002/webservice/Style_WebService.asmx/GetStyle", 3, getTokenParams());
		dataUtils.setOnJobFlowLayoutListener(new CompleteInfoDataUtils.JObFlowLayoutListener() {
			
			@Override
			public void onJobFlowLayoutChildClickListener(int flowkindsIndex,
					View view, FlowLayout flowLayout,JobBean.ChildrenEntity.GrandChildrenEntity grandChildren) {
				TextView tv = (TextView)view;
                // Marks the tapped tag before the screen closes, as visual feedback.
                tv.setBackgroundResource(R.drawable.deepgray_circle);
                tempTextJob = tv.getText().toString();
                tempTextJobId = grandChildren.getId();
                intent.putExtra("position", tempTextJob);
                intent.putExtra("positionId", tempTextJobId);
                // setResult has to come before onBackPressed, otherwise the caller would not
                // receive the chosen job.
                setResult(JOBRESULTCODE, intent);
                onBackPressed();
			}
		});
	}
	
	/**
	 * Builds the city picker: current-location entry, lettered list with a hot-city header, letter
	 * index bar and a search box. The full list comes either from the local table or from the
	 * network, depending on the cached flag.
	 */
	private void initAreaDatas(View parent) {
		et_search_area = (EditText) parent.findViewById(R.id.et_search_area);
		
		lv_search_result = (ListView) parent.findViewById(R.id.lv_search_result);
        tv_current_city = (TextView) parent.findViewById(R.id.tv_current_city);
        tv_current_city.setOnClickListener(this);
        
        //初始化城市定位
        startLocation();
        
		mListView = (PinnedHeaderListView) parent.findViewById(R.id.mListView);
		BladeView mLetterListView = (BladeView) parent.findViewById(R.id.mLetterListView);
		mLetterListView.setCorlor(R.color.black);
		mLetterListView.setChosedCorlor(R.color.gray);
		mLetterListView.setPopupBackColor(R.color.devider_light_gray);
		//获取头部布局控件
		View headView = View.inflate(this, R.layout.item_citylist_black_headview, null);
		flow_hot_city = (FlowLayout) headView.findViewById(R.id.flow_hot_city);
		//加入头部布局
		mListView.addHeaderView(headView);
		//实例化自定义的适配器
		adapter = new CityListAdapter(R.layout.select_city_black_item);
		mListView.setAdapter(adapter);
		
		//点击字母跳转到对应分组
		mLetterListView.setOnItemClickListener(new BladeView.OnItemClickListener() {
			@Override
			public void onItemClick(String s) {
				if (s != null) {
					if(mListView.getVisibility() == View.GONE) {
						mListView.setVisibility(View.VISIBLE);
					}
					if(lv_search_result.getVisibility() == View.VISIBLE) {
						lv_search_result.setVisibility(View.GONE);
					}
					// Maps the tapped letter to a section index, for example "#" to 0 and "C" to
					// 3, then asks the indexer for the first row of that section.
					int section = ALL_CHARACTER.indexOf(s);
					int position = mIndexer.getPositionForSection(section);
					// Skipped when the indexer returns -1, so the list does not move for that
					// letter.
					if (position != -1) {
						mListView.setSelection(position);
					}
				}
			}
		});
		
		// Routes hot-city tag taps to onFlowLayoutChildClickListener, which only acts on flow
		// index 13.
		dataUtils.setOnFlowLayoutListener(this);
		//加载热门城市
		getData("http://203.0.113.10:8002/webservice/HotCity_WebService.asmx/GetHotCity", 1, getTokenParams());
		//加载全部城市
		//如果本地已保存好这些城市则不需要再次请求
		if(SharePreUtils.getConfig("isHaveCityDatas", PartnerHelperActivity.this) !=null &&
				SharePreUtils.getConfig("isHaveCityDatas", PartnerHelperActivity.this).equals("true")) {
			//加载城市数据
			new android.os.Handler().post(new Runnable() {
				@Override
				public void run() {
					dialogHelper.showBlackLodingDialog(PartnerHelperActivity.this,"正在加载更多城市"); //转动框
					getDatasFromDB();//请求数据
				}
			});
		}else {
			dialogHelper.showBlackLodingDialog(PartnerHelperActivity.this,"正在加载更多城市"); //转动框
			//联网获得城市数据
			getData("http://203.0.113.10:8002/webservice/China_WebService.asmx/GetCity", 0, getTokenParams());
		}
		//init city search listener
		initCitySearchFromDb();
		
	}
	
	@Override
	protected void MyReceiveLocation(BDLocation location, LocationClient mLocationClient) {
		if(!"".equals(location.getCity()) && location.getCity()!=null) {
	    	String cityName = location.getCity();
	    	if(cityName.endsWith("市")) {
	    		cityName = cityName.substring(0, cityName.length()-1);
	    	}
	    	SharePreUtils.saveConfig(cityName, "location", getApplicationContext());
	    	tempTextArea = cityName;
	    	tv_current_city.setText(tempTextArea);
	    	mLocationClient.stop();
	    }
	}
	
	/**
	 * On each change of the search text, hides the lettered list, shows the result list and
	 * replaces the cursor with a prefix match on cityname. Typing "杭" matches "杭州"; clearing the
	 * box gives the pattern "%", which matches every row.
	 */
	private void initCitySearchFromDb() {
		et_search_area.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(mListView.getVisibility() == View.VISIBLE) {
                    mListView.setVisibility(View.GONE);
                }
                if(lv_search_result.getVisibility() == View.GONE) {
                    lv_search_result.setVisibility(View.VISIBLE);
                }
                if (cursor != null) {
                    cursor.close();
                }
                // The text is bound as a query argument, with only "%" appended, rather than
                // joined into the SQL.
                cursor = db.query("cityDb", new String[] { "_id","cityname" }, new String("cityname like ?"),  new String[] { s + "%" }, null, null, null);  
                //创建adapter适配器对象
                city_adapter = new SimpleCursorAdapter(PartnerHelperActivity.this, R.layout.item_city_search_black_listview, cursor, new String[] { "_id", "cityname"}, new int[] { R.id.tv_id, R.id.tv_city_name }, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
                 //设置适配器
                lv_search_result.setAdapter(city_adapter);
                lv_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                    	//当是查询数据库获取的数据时
                        SQLiteCursor sCursor = (SQLiteCursor) city_adapter.getItem(position);
                        tempTextArea = sCursor.getString(sCursor.getColumnIndex("cityname"));
                        intent.putExtra("area", tempTextArea);
                        setResult(AREARESULTCODE, intent);
                        finish();
                    }
                });
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
	}

	@SuppressWarnings("unchecked")
	private void getData(final String urlToken, final int reqCode,
			Map<String, String> mParams) {
		RequestManager.Post(urlToken, this,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						switch (reqCode) {
						case ADDHISTORYWORK:
							try {
								JSONArray jsonArray = new JSONArray(response);
								JSONObject object = jsonArray.getJSONObject(0);
								String state = object.getString("state");
								//json的result同一用String表示
								String result = object.getString("result");
								System.out.println("添加工作true经历resulte="+result);
								
								// On "true" the parsed entries go back to the caller wrapped as
								// the single element of a list under "list", with result code 11.
								// On "false" the screen closes without setting a result.
								if("true".equals(state)) {
									workExpEntitys= getWorkExpDatas(new DataUtils(), response);
									intent.setClass(PartnerHelperActivity.this, PartnerCompleteInfoActivity.class);
									Bundle bundle = new Bundle();
									// The parsed list becomes the one element of this outer list,
									// so the receiver has to unwrap one level.
									ArrayList bundlelist = new ArrayList();
									bundlelist.add(workExpEntitys);
									bundle.putParcelableArrayList("list", bundlelist);
									intent.putExtras(bundle);
									setResult(ADDWORKRESULTCODE, intent);
									onBackPressed();
									dialogHelper.dismissDialog();
								} else if("false".equals(state)) {
									onBackPressed();
									dialogHelper.dismissDialog();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						case ADDINVESTORCASES:
							try {
								JSONArray jsonArray = new JSONArray(response);
								JSONObject object = jsonArray.getJSONObject(0);
								String state = object.getString("state");
								//json的result同一用String表示
								String result = object.getString("result");
								System.out.println("添加投资案例resulte="+result);
								
								if("true".equals(state)) {
									// Same pattern as the work-history branch, but the list goes
									// under "list_invest" and the result code is 16.
									investCaseEntitys= getInvestCasepDatas(new DataUtils(), response);
									intent.setClass(PartnerHelperActivity.this, InvestorCompleteInfoActivity.class);
									Bundle bundle = new Bundle();
									ArrayList bundlelist = new ArrayList();
									bundlelist.add(investCaseEntitys);
									bundle.putParcelableArrayList("list_invest", bundlelist);
									intent.putExtras(bundle);
									setResult(16, intent);  //16返回给投资机构详情
									onBackPressed();
									dialogHelper.dismissDialog();
								} else if("false".equals(state)) {
									onBackPressed();
									dialogHelper.dismissDialog();
									
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						case GETSTYLE:
							executeStyleData(new DataUtils(), response);
							break;
						case PROJECT_SELECT:
							executeProjectStyleData(new DataUtils(), response);
							break;
						case 0: //城市
							// The download path for the full city list; getProvinceProject also
							// stores the rows locally for later visits.
							getProvinceProject(new DataUtils(), response);
							if (dialogHelper != null) {
								dialogHelper.dismissDialog();
							}
							break;
						case 1:
							if (dialogHelper != null) {
								dialogHelper.dismissDialog();
							}
							// Index 13 marks these tags as hot cities;
							// onFlowLayoutChildClickListener only reacts to that index.
							dataUtils.setBlackFlowLayout(13, flow_hot_city,
									PartnerHelperActivity.this,
									getHotCityDatas(new DataUtils(), response));
							break;
							
						case 3: //职位
							
							// The same reply is parsed three times so each flow layout gets its
							// own list; indices 10 to 12 tell CompleteInfoDataUtils which category
							// each layout shows.
							dataUtils.setJobBlackFlowLayout(10, flow_kinds1,
									PartnerHelperActivity.this,
									getJobDatas(new DataUtils(), response));
							dataUtils.setJobBlackFlowLayout(11, flow_kinds2,
									PartnerHelperActivity.this,
									getJobDatas(new DataUtils(), response));
							dataUtils.setJobBlackFlowLayout(12, flow_kinds3,
									PartnerHelperActivity.this,
									getJobDatas(new DataUtils(), response));
							dialogHelper.dismissDialog();
							break;
							
						default:
							break;
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A VolleyError without a message is reported as a timeout; any other
						// error is reported as a plain request failure.
						if(error.getMessage() == null){
							System.out.println("添加工作true经历error="+error.getMessage());
							dialogHelper.dismissDialog();
							MyAppUtils.makeToast(PartnerHelperActivity.this,"请求超时");
						} else {
							dialogHelper.dismissDialog();
							MyAppUtils.makeToast(PartnerHelperActivity.this, "请求失败");
						}
						
					}
				}, mParams);
	}
	
	/**
	 * 获得token
	 */
	private Map<String, String> getTokenParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Token", MyAppUtils.aesEncode("Token"));
        return params;
	}
	
	/**
	 * Container for the filter groups; only set by the "select" and "project_select" branches of
	 * initLayout.
	 */
	private LinearLayout ll_add_selected;
	
	/**
	 * Builds the partner filter: for each style group in a successful reply, inflates a title and
	 * a flow layout, then lets initField add one toggle tag per child. Any state other than "true"
	 * only dismisses the dialog.
	 */
	private void executeStyleData(final UIDATAListener uidataListener,
			final String response) {
		try {
			JSONArray jsonArray = new JSONArray(response);
			JSONObject object = jsonArray.getJSONObject(0);
			String state = object.getString("state");
			// json的result同一用String表示
			String result = object.getString("result");
			if ("true".equals(state)) {
				TypeToken<List<StyleModel>> typeToken = new TypeToken<List<StyleModel>>() {
				};
				List<StyleModel> mDatas = uidataListener.handlerData(response,
						typeToken);
				if (mDatas != null && mDatas.size() > 0) {
					for (int i = 0; i < mDatas.size(); i++) {
						View view = View.inflate(this,
								R.layout.item_flow_select, null);
						TextView tv_titlte = (TextView) view
								.findViewById(R.id.tv_flowtitle);
						FlowLayout flowLayout = (FlowLayout) view
								.findViewById(R.id.flow_parent);
						tv_titlte.setText(mDatas.get(i).getT_Style_Name());
						initField(flowLayout, mDatas.get(i).getChildren());
						ll_add_selected.addView(view);
					}
				}
				//初始化布局数据
				//采用从上到下，进行填充布局，然后再进行数据填充
				if (dialogHelper != null) {
					dialogHelper.dismissDialog();
				}
			} else if (dialogHelper != null) {
				dialogHelper.dismissDialog();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    
	/**
	 * Same build as executeStyleData but for the project filter groups (ids 82 to 85); its tags
	 * set pField, pPhase, pFinancePhase and pParterWant.
	 */
	private void executeProjectStyleData(final UIDATAListener uidataListener,
			final String response) {
		try {
			JSONArray jsonArray = new JSONArray(response);
			JSONObject object = jsonArray.getJSONObject(0);
			String state = object.getString("state");
			// json的result同一用String表示
			String result = object.getString("result");
			System.out.println(state);
			if ("true".equals(state)) {
				TypeToken<List<StyleModel>> typeToken = new TypeToken<List<StyleModel>>() {
				};
				List<StyleModel> mDatas = uidataListener.handlerData(response,
						typeToken);
				if (mDatas != null && mDatas.size() > 0) {
					for (int i = 0; i < mDatas.size(); i++) {
						View view = View.inflate(this,
								R.layout.item_flow_select, null);
						TextView tv_titlte = (TextView) view
								.findViewById(R.id.tv_flowtitle);
						FlowLayout flowLayout = (FlowLayout) view
								.findViewById(R.id.flow_parent);
						tv_titlte.setText(mDatas.get(i).getT_Style_Name());
						initField(flowLayout, mDatas.get(i).getChildren());
						ll_add_selected.addView(view);
					}
				}
				//初始化布局数据
				//采用从上到下，进行填充布局，然后再进行数据填充
				if (dialogHelper != null) {
					dialogHelper.dismissDialog();
				}
			} else if (dialogHelper != null) {
				dialogHelper.dismissDialog();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    
	/**
	 * 解析合伙人列表数据
	 * @param uidataListener
	 * @param response
	 * @return
	 */
	private List<PartnerEmtity> getListDatas(final UIDATAListener uidataListener,
			final String response) {
		TypeToken<List<PartnerEmtity>> typeToken = new TypeToken<List<PartnerEmtity>>() {};
		return uidataListener.handlerData(response, typeToken);
	}
	
	/**
	 * Asks for style groups 80 and 81, which initField maps to focus and best; Token is the
	 * encoded name of the "Ids" parameter.
	 */
	private HashMap<String, String> getStyleParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Ids", "80,81");
		params.put("Token", MyAppUtils.aesEncode("Ids")); 
		return params;
	}
	
	private HashMap<String, String> getProjectStyleParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Ids", "82,83,84,85");
		params.put("Token", MyAppUtils.aesEncode("Ids")); 
		return params;
	}
    
	 /**
	  * Builds the form body for a save request from the values checked in onClick; any other
	  * reqCode gives an empty map. Token is the encoded name of the "userGuid" parameter.
	  */
	 private Map<String, String> getParams(int reqCode) {
	        final Map<String, String> params = new HashMap<String, String>();
	        switch (reqCode) {
			case ADDHISTORYWORK:
				params.put("userGuid", SharePreUtils.getuserInfo("Guid", this));
				params.put("sdate", sTimeDatas);
				params.put("edate", eTimeDatas);
				params.put("commpany", companyDatas);
				params.put("position", positionDatas);
				params.put("Token", MyAppUtils.aesEncode("userGuid"));
				break;
			case ADDINVESTORCASES:
				params.put("userGuid", SharePreUtils.getuserInfo("Guid", this));
				params.put("name", investName);
				params.put("phase", investPhaseId);
				params.put("date", investTimeDatas);
				params.put("base64Pic", base64Bgimg);
				params.put("Token", MyAppUtils.aesEncode("userGuid"));
				break;
			}
	        
	        return params;
	}

	/**
	 * Adds one toggle tag per child to parent. A tag's group is recognised by its T_fId, and a tap
	 * either clears the matching field or selects the tag and stores its id there. The tag width
	 * is one third of the screen width minus one tenth of it: on a 1080-pixel-wide screen that is
	 * 360 - 108 = 252 px.
	 */
	private void initField(final FlowLayout parent, final List<StyleModel.ChildrenEntity> datas) {
		//动态设置TextView大小
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MyAppUtils.getWindownWidth(this)/3 - MyAppUtils.getWindownWidth(this)/10 , LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, MyAppUtils.dip2px(this, 10), MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 10));
		
		// 标签数
		for (int i = 0; i < datas.size(); i++) {
			// A final copy of the loop index, so the click listener reads the child belonging to
			// this tag.
			final int temp = i;
			final TextView tv = new TextView(this);
			tv.setText(datas.get(i).getT_Style_Name());
			//动态设置padding
			tv.setPadding(MyAppUtils.dip2px(this, 0), MyAppUtils.dip2px(this, 8), MyAppUtils.dip2px(this, 0), MyAppUtils.dip2px(this, 8));
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(R.drawable.bt_gray_frame);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Tapping the selected tag again deselects it and resets its group's value to
					// empty, meaning no filter for that group.
					if(tv.isSelected()) {
						tv.setSelected(false);
						switch (datas.get(temp).getT_fId()) {
						case "80":
							focus = "";
							break;
						case "81":
							best = "";
							break;
						case "82":
							pField = "";
							break;
						case "83":
							pPhase = "";
							break;
						case "84":
							pFinancePhase = "";
							break;
						case "85":
							pParterWant = "";
							break;

						default:
							break;
						}
					} else {
					
						//初始化无点击状态
						CompleteInfoDataUtils.initCurrentBlackState(parent);
						switch (datas.get(temp).getT_fId()) {
						case "80":
							focus = datas.get(temp).getId();
							tv.setSelected(true);
							break;
						case "81":
							best = datas.get(temp).getId();
							tv.setSelected(true);
							break;
						case "82":
							pField = datas.get(temp).getId();
							tv.setSelected(true);
							break;
						case "83":
							pPhase = datas.get(temp).getId();
							tv.setSelected(true);
							break;
						case "84":
							pFinancePhase = datas.get(temp).getId();
							tv.setSelected(true);
							break;
						case "85":
							pParterWant = datas.get(temp).getId();
							tv.setSelected(true);
							break;

						default:
							break;
						}
					}
				}
			});
			//加上LayoutParams
			parent.addView(tv, params);
		}
	}
	
    /**
     * 从数据库中查询出城市数据
     * @return
     */
    public List<ProvinceItem> getDatasFromDB() {
        List<ProvinceItem> mdatas = new ArrayList<ProvinceItem>();
        List<City> hot = new ArrayList<City>();
        City city0 = new City();
        city0.setName("全部城市");
        city0.setSortkey("#");
        hot.add(city0);
        List<City> all = new ArrayList<City>();
        Cursor cursor = db.query("cityDb", new String[] { "_id",
                "cityname", "sortkey" }, null, null, null, null, null);
        
        while (cursor.moveToNext()) {
            City city = new City();
            String cityName = cursor.getString(1);
            city.setName(cityName);         
            String upperCase = cursor.getString(2);
            city.setSortkey(upperCase);
            all.add(city);
        }
        cursor.close();
        // Dismisses the spinner that was shown before this read was posted.
        if (dialogHelper != null) {
            dialogHelper.dismissDialog();
        }
        initRequestData(all, hot, "result", "provinceid", 3);
        return mdatas;
    }
	
	/**
	 * 获取历史工作经历数据
	 * @param uidataListener
	 * @param response
	 * @return
	 */
	private List<WorkExpEntity> getWorkExpDatas(final UIDATAListener uidataListener,
			final String response) {
		TypeToken<List<WorkExpEntity>> typeToken = new TypeToken<List<WorkExpEntity>>() {};
		return uidataListener.handlerData(response, typeToken);
	}
	
	/**
	 * 获取投资案例数据
	 * @param uidataListener
	 * @param response
	 * @return
	 */
	private List<InvestorCasesEntity> getInvestCasepDatas(final UIDATAListener uidataListener,
			final String response) {
		TypeToken<List<InvestorCasesEntity>> typeToken = new TypeToken<List<InvestorCasesEntity>>() {};
		return uidataListener.handlerData(response, typeToken);
	}
	
	/**
	 * Keeps only the city names from a hot-city reply; a reply that parses to null or to no
	 * entries gives an empty list.
	 */
	private ArrayList<String> getHotCityDatas(final UIDATAListener uidataListener,
			final String response) {
		ArrayList<String> datas = new ArrayList<String>();
		
		TypeToken<List<ProvinceItem>> typeToken = new TypeToken<List<ProvinceItem>>() {};
		List<ProvinceItem> mdatas = uidataListener.handlerData(response, typeToken);
		if (mdatas != null && mdatas.size() > 0) {
			String cityName = "";
			for(int i = 0;i<mdatas.size();i++) {
				cityName = mdatas.get(i).getCityName();
				datas.add(cityName);
			}
		}
		return datas;
	}
	

	private ArrayList<JobBean> getJobDatas(final UIDATAListener uidataListener,
			final String response) {
		TypeToken<ArrayList<JobBean>> typeToken = new TypeToken<ArrayList<JobBean>>() {};
		return uidataListener.handlerData(response, typeToken);
	}
	
	/**
	 * Turns a downloaded city list into list rows. Each sort key is the first letter of the pinyin
	 * of the name's first character, upper-cased, for example "北京" gives "B". While the cached
	 * flag is missing or "false", each city is also inserted into the local table.
	 */
	private void getProvinceProject(final UIDATAListener uidataListener,
			final String response) {
		System.out.println("response======="+response);
		TypeToken<List<ProvinceItem>> typeToken = new TypeToken<List<ProvinceItem>>() {};
		List<ProvinceItem> mdatas = uidataListener.handlerData(response, typeToken);
		if (mdatas != null && mdatas.size() > 0) {
			
			List<City> hot = new ArrayList<City>();
			City city0 = new City();
			city0.setName("全部城市");
			city0.setSortkey("#");
			hot.add(city0);
			List<City> all = new ArrayList<City>();
			for (int i = 0; i < mdatas.size(); i++) {
				City city = new City();
				String cityName = mdatas.get(i).getCityName();
				city.setName(cityName);
				city.setId(mdatas.get(i).getCityID());
				// The sort key decides both the letter section and the sort order, so it must be
				// one upper-case letter found in ALL_CHARACTER, or the city is counted under "#".
				String upperCase = LetterUtil.getFirstPinyin(cityName.toCharArray()[0]).substring(0, 1).toUpperCase();
				city.setSortkey(upperCase);
				//保存城市数据到数据库
				//第一次获得数据后将数据添加到数据库, 下次进入就不再需要访问网络, 直接在本地数据库获取
				//isHaveCityDatas为空时 会去网络获得数据
				if(SharePreUtils.getConfig("isHaveCityDatas", PartnerHelperActivity.this) == null || SharePreUtils.getConfig("isHaveCityDatas", PartnerHelperActivity.this).equals("false")) {
					db.execSQL("insert into cityDb(cityname,sortkey)values(?,?)", new Object[]{cityName,upperCase});
				}
				all.add(city);
			}
			//保存结果
			SharePreUtils.saveConfig("true", "isHaveCityDatas", PartnerHelperActivity.this);
			initRequestData(all, hot, "result", "provinceid", 3);
			
		}
	}
	
	/**
	 * Sorts the cities by sort key, appends the placeholder and then the cities to cityList, and
	 * counts rows per letter. For example, the placeholder plus 北京 (B), 上海 (S) and 深圳 (S) gives
	 * counts[0] = 1, counts[2] = 1 and counts[19] = 2. It then gives the adapter, the indexer and
	 * the row click handler to the list.
	 */
	private void initRequestData(List<City> all, List<City> hot,
			String dataStr, String idStr, int reqCode) {
		if (all != null) {
			Collections.sort(all, new MyComparator());
			cityList.addAll(hot);
			cityList.addAll(all);
			//统计每个字母分组的城市数
			counts = new int[sections.length];
			counts[0] = hot.size();
			for (City city : all) {
				String firstCharacter = city.getSortkey();
				
				int index = ALL_CHARACTER.indexOf(firstCharacter);
				// A sort key not found in ALL_CHARACTER is counted under "#", index 0, so every
				// city is counted in some section.
				if (index == -1) {
					index = 0;
				}
				counts[index]++;
			}
		}
		mIndexer = new MySectionIndexer(sections, counts);
		if (adapter != null) {
			adapter.setDataList(cityList, mIndexer, getApplicationContext());
			Log.e("citylist:", "" + cityList);
		}
		if (mListView != null) {
			mListView.setOnScrollListener(adapter);
			mListView.setPinnedHeaderView(LayoutInflater.from(
					getApplicationContext()).inflate(R.layout.list_group_black_item,mListView, false));
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Position 0 is the hot-city header view, so it is ignored; position 1 maps to
					// cityList index 0, the "全部城市" placeholder.
					if (position != 0) {
						tempTextArea = cityList.get(position - 1).getName();
						intent.putExtra("area", tempTextArea);
						setResult(AREARESULTCODE, intent);
						onBackPressed();
					}
				}
			});
			
		}
	}
	
    /**
     * Orders cities by sort key alone; Collections.sort is stable, so cities with the same letter
     * keep the order they were read in.
     */
    public class MyComparator implements Comparator<City> {
        @Override
        public int compare(City c1, City c2) {
            return c1.getSortkey().compareTo(c2.getSortkey());
        }
    }

	@Override
	public void onFlowLayoutChildClickListener(int flowkindsIndex, View view,FlowLayout flowLayout, int position) {
		TextView tv = (TextView)view;
		// 13为热门城市
		if (flowkindsIndex == 13) {
			dataUtils.initCurrentState(flowLayout);
			tv.setBackgroundResource(R.drawable.deepgray_circle);
			tempTextArea = tv.getText().toString();
			tv_title.setText("选择城市");
			intent.putExtra("area", tempTextArea);
			setResult(AREARESULTCODE, intent);
			finish();
		}
	}
	
	/**
	 * Opens a year-and-month picker for the range 1950 to next year. type 0 sets the start date, 1
	 * the end date and 2 the investment date. Each pick stores the first ten characters of the
	 * formatted time, with 年 and 月 replaced by "-", for the request, and shows the first seven,
	 * with 年 replaced by ".".
	 */
	private void getTimeWindow(final int type) {
		//弹出层选择器
		pwTime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH);
		//当前日期
		Calendar cal=Calendar.getInstance();
		int year = cal.get(Calendar.YEAR) + 1;
		//时间选择范围
		pwTime.setRange(1950, year);
		
		if(type == 0) {
			pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
				@Override
				public void onTimeSelect(Date date) {
					// A start later than the chosen end is refused with a toast and leaves the old
					// value; an equal date is accepted.
					if(endDate!=null && !endDate.equals("") && date.after(endDate)) {
						MyAppUtils.makeToast(PartnerHelperActivity.this, "开始时间不能晚于结束时间");
					} else {
						startDate = date;
						tempStartTime = MyAppUtils.getYMSTime(date);
						sTimeDatas= tempStartTime.substring(0, 10).replace("年", "-").replace("月", "-");
						String time = tempStartTime.substring(0, 7).replace("年", ".");
						startTime.setText(time);
					}
				}
			});
			//仅支持年月选择,由于返回类型是date所以只能将时分秒设置为默认值
			pwTime.showAtLocation(startTime, Gravity.BOTTOM, 0, 0, new Date());
		}else if(type == 1) {
			pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
				@Override
				public void onTimeSelect(Date date) {
					// An end earlier than the chosen start is refused; there is no check until a
					// start has been picked.
					if(startDate!=null && !startDate.equals("") && startDate.after(date)) {
						MyAppUtils.makeToast(PartnerHelperActivity.this, "结束时间不能晚于开始时间");
					} else {
						endDate = date;
						tempEndTime = MyAppUtils.getYMSTime(date);
						eTimeDatas = tempEndTime.substring(0, 10).replace("年", "-").replace("月", "-");
						String time = tempEndTime.substring(0, 7).replace("年", ".");
						endTime.setText(time);
					}
				}
			});
			//仅支持年月选择,由于返回类型是date所以只能将时分秒设置为默认值
			pwTime.showAtLocation(endTime, Gravity.BOTTOM, 0, 0, new Date());
			
		} else if (type == 2) {
			pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
				@Override
				public void onTimeSelect(Date date) {
					// The investment date has no bound to compare with, so any date in the picker
					// range is accepted.
					investDate = date;
					tempInvestTime = MyAppUtils.getYMSTime(date);
					investTimeDatas= tempInvestTime.substring(0, 10).replace("年", "-").replace("月", "-");
					String time = tempInvestTime.substring(0, 7).replace("年", ".");
					tv_invest_date.setText(time);
				}
			});
			//仅支持年月选择,由于返回类型是date所以只能将时分秒设置为默认值
			pwTime.showAtLocation(tv_invest_date, Gravity.BOTTOM, 0, 0, new Date());
			
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isFirstIn && android.os.Build.VERSION.SDK_INT >= 19) {
	        Rect frame = new Rect();
	        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
	        int statusBarHeight = frame.top;
	        divider = (TextView) this.findViewById(R.id.divider);
	        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	        dividerParams.setMargins(0, statusBarHeight, 0, 0);
	        divider.setLayoutParams(dividerParams);
	        isFirstIn = false;
	    }
	}
	
	/**
	 * Shows a bottom sheet with cancel, camera and gallery buttons. Camera and gallery both use
	 * request code 111, and onActivityResult tells them apart by whether the result carries a data
	 * URI.
	 */
	public void showPopuwindow() {
		View view = LayoutInflater.from(this).inflate(R.layout.bgselect_popwindow, null);
		 final PopupWindow m_popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		 m_popupWindow.getContentView().measure(0, 0);
		 // A background drawable is set together with outside-touchable and focusable, so a tap
		 // outside the window or the back key dismisses it.
		 m_popupWindow.setBackgroundDrawable(new BitmapDrawable());
		 //设置外部可点击
         m_popupWindow.setOutsideTouchable(true);
         m_popupWindow.setTouchable(true);
         //让popwindow获取焦点
         m_popupWindow.setFocusable(true);
		 Button btn1 = (Button) view.findViewById(R.id.pictureselect_pop_cancel);
		 btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_popupWindow.dismiss();
			}
		});
		 
		 Button btn2 = (Button) view.findViewById(R.id.pictureselect_pop_camera);
		 btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhotoImage(111);
				m_popupWindow.dismiss();
			}
		});
		 
		Button btn3 = (Button) view.findViewById(R.id.pictureselect_pop_Photo);
		btn3.setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View v) {
				//打开图库,requestcode为111
				Crop.pickImage(PartnerHelperActivity.this, 111);
				m_popupWindow.dismiss();
			}
		});
		
		if(!m_popupWindow.isShowing()){
			//底部水平居中
			m_popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
	
	//拍摄照片
	private void takePhotoImage(int requestCode) {
		File file = new File(Environment.getExternalStorageDirectory() + "/qchdata/");
		if(!file.exists()) {
			try {
	            file.mkdirs();
	        }
	        catch (Exception e) { }
		}
		File imgfile = new File(Environment.getExternalStorageDirectory() + "/qchdata/" + System.currentTimeMillis() + ".jpg");
	    if (!imgfile.exists()) {
	        try {
	            imgfile.createNewFile();
	        }
	        catch (Exception e) { }
	    }
	    cameraFileUri = Uri.fromFile(imgfile);
	    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	    intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, cameraFileUri);
	    try {
	        startActivityForResult(intent, requestCode);
	    } catch (ActivityNotFoundException e) {
	        Toast.makeText(PartnerHelperActivity.this, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
	    }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		 if (requestCode == 111 && resultCode == RESULT_OK) {
			 if (data != null && data.getData() != null) { // 打开图库
				 beginBgCrop(data.getData());
			 }else {  // opening camera
				 Uri destination = Uri.fromFile(new File(this.getCacheDir(), "Bgimg"));
				 Crop.of(cameraFileUri, destination).asSquare().start(this, 112);
			 }
		 } else if (requestCode == SelectActivity.PFINANCEPHASE &&resultCode == SelectActivity.PFINANCEPHASE) {
			 investPhaseId = data.getStringExtra("id");
			 investPhaseNames = data.getStringArrayListExtra("name");
			 // Turns the list's bracketed text into a spaced label: ["种子轮", "天使轮"] prints as
			 // "[种子轮, 天使轮]", loses the brackets and has its comma replaced, giving "种子轮  天使轮".
			 tv_invest_phra.setText(investPhaseNames.toString().substring(1, investPhaseNames.toString().length()-1).replace(",", " "));
		 }

		 // Runs after the crop screen returns, whatever its result code; handleBgCrop tells
		 // success from error.
		 if (data != null && requestCode == 112) {
			 handleBgCrop(resultCode, data);
		 }
	 }

	/**
	 * On success, loads the cropped image, shows it in the logo view and stores its compressed
	 * bytes as single-line Base64 for the base64Pic field. On Crop.RESULT_ERROR it toasts the crop
	 * error; any other result code, such as a cancel, leaves the old logo.
	 */
	private void handleBgCrop(int resultCode, Intent result) {
		 if (resultCode == RESULT_OK) {
			 Bitmap bitmap = null;
			 try {
				 bitmap = BitmapUtil.getBitmap(this.getContentResolver(),Crop.getOutput(result));
				 bitmapImg = BitmapUtil.getBitmap(this.getContentResolver(),Crop.getOutput(result));
			 } catch (IOException e) {
				 e.printStackTrace();
			 }
			 invest_circle_img.setImageBitmap(bitmap);
			 //压缩后转成Base64字符串
			 base64Bgimg = Base64.encodeToString(PictureUtil.compLighterToBytes(bitmap), Base64.NO_WRAP);
		 } else if (resultCode == Crop.RESULT_ERROR) {
			 Toast.makeText(getApplicationContext(),Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
		 }
	 }

	/**
	 * Crops the picked image to a square into a fixed file in the cache directory, so each new
	 * crop overwrites the last one.
	 */
	private void beginBgCrop(Uri source) {
		//裁剪图片, requestcode为112
		Uri destination = Uri.fromFile(new File(this.getCacheDir(), "Bgimg"));
		Crop.of(source, destination).asSquare().start(this, 112);
	}
	
	/**
	 * 软键盘隐藏
	 */
	private void hidenKeyboard(Handler mHandler, int delayMillis) {
		// Hides the soft keyboard after delayMillis, using the decor view's window token.
		mHandler.postDelayed(new Runnable() {
	        @Override
	        public void run() {
	            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
                imm.hideSoftInputFromWindow(PartnerHelperActivity.this.getWindow().peekDecorView().getWindowToken(), 0);  
	        }
	    }, delayMillis);  
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回上一页
		case R.id.ll_top_back:
			finish();
			break;
		//保存/确定
		case R.id.ll_save:
			if("add_workExp".equals(type)) {
				// Edit text is read only at save time; the dates were already set by the time
				// picker.
				companyDatas = company.getText().toString();
				positionDatas= position.getText().toString();
				if("".equals(sTimeDatas)) {
					MyAppUtils.makeToast(this, "开始时间不能为空");
				} else if("".equals(eTimeDatas)) {
					MyAppUtils.makeToast(this, "结束时间不能为空");
				} else if("".equals(companyDatas)) {
					MyAppUtils.makeToast(this, "公司名称不能为空");
				} else if("".equals(positionDatas)) {
					MyAppUtils.makeToast(this, "职位不能为空");
				} else {
					dialogHelper.showLodingDialog(this, "请稍后...");
					getData("http://203.0.113.10:8002/webservice/User_WebService.asmx/AddHistoryWork", ADDHISTORYWORK, getParams(ADDHISTORYWORK));
				}
			}else if("area".equals(type)) {
				intent.putExtra("area", tempTextArea);
				setResult(AREARESULTCODE, intent);
				finish();
			}else if("select".equals(type)) {
				intent.putExtra("select_best", best);
				intent.putExtra("select_focus", focus);
				setResult(741, intent);
				finish();
			}else if("add_invest_case".equals(type)) {
				investName = et_project_name.getText().toString();
				if("".equals(investName)) {
					MyAppUtils.makeToast(this, "项目名不能为空");
				} else if("".equals(investPhaseNames) || investPhaseNames.size()==0) {
					MyAppUtils.makeToast(this, "投资阶段不能为空");
				} else if("".equals(investTimeDatas)) {
					MyAppUtils.makeToast(this, "日期不能为空");
				} else if ("".equals(base64Bgimg)) {
					MyAppUtils.makeToast(this, "LOGO图片不能为空");
				} else {
					dialogHelper.showLodingDialog(this, "请稍后...");
					getData("http://203.0.113.10:8002/webservice/User_WebService.asmx/AddInvestCase", ADDINVESTORCASES, getParams(ADDINVESTORCASES));
				}
			}else if("project_select".equals(type)) {
				intent.putExtra("select_pField", pField);
				intent.putExtra("select_pPhase", pPhase);
				intent.putExtra("select_pFinancePhase", pFinancePhase);
				intent.putExtra("select_pParterWant", pParterWant);
				setResult(PROJECT_SELECT, intent);
				finish();
			}
			break;
			
			//添加图标
		case R.id.rl_add_logo:
			//将软键盘隐藏掉
			hidenKeyboard(new Handler(),100);
			// The keyboard is hidden after a 100 ms delay, while the picture sheet opens at once.
			showPopuwindow();
			break;
			// 投资阶段
		case R.id.tv_project_phra:
			//将软键盘隐藏掉
			hidenKeyboard(new Handler(),100);
			Intent intent_pha = new Intent(this, SelectActivity.class);
			intent_pha.putExtra("tag", SelectActivity.PFINANCEPHASE);
			// Multiple phases may be chosen; onActivityResult reads back one "id" string and the
			// list of names.
			intent_pha.putExtra("isSingleChose", false);
			intent_pha.putExtra("title", "投资阶段");
			startActivityForResult(intent_pha, SelectActivity.PFINANCEPHASE);
			
			break;
		case R.id.tv_project_date:
			getTimeWindow(2);
			break;
			
		case R.id.tv_current_city:
			// Returns the city shown in the current-location entry, which MyReceiveLocation fills
			// in.
			tempTextArea = tv_current_city.getText().toString();
			intent.putExtra("area", tempTextArea);
			setResult(AREARESULTCODE, intent);
			finish();
			break;
			//开始时间
		case R.id.tv_starttime:
			getTimeWindow(0);
			break;
			//结束时间
		case R.id.tv_endtime:
			getTimeWindow(1);
			break;
		
		default:
			break;
		}
	}
}
