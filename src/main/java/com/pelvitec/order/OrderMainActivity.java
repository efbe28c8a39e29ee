/*
 * Runs a booking screen where the user books either a talk appointment or an offline course. The
 * user picks a city from a dialog filled by a Volley GET, and for talks also a place returned from
 * OrderItemSelectActivity. Date lists load into a side drawer from the server; talks then need a
 * time slot from a second list. The choices are kept in shared fields (cityid, placeGuid,
 * dateGuid, timeGuid, courseDateGuid and the checked flags). Commit posts them and, on a "true"
 * state, opens a result screen with the raw response. Each server reply is a JSON array whose
 * first object's "state" is "true", "false" or "illegal", and "illegal" triggers a token refresh.
 */
package com.pelvitec.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.R;
import com.pelvitec.entity.OrderCourseBean;
import com.pelvitec.entity.OrderMeettingTimeBean;
import com.pelvitec.entity.ProvinceItem;
import com.pelvitec.login.ActivityLogin;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick dispatches on view id for every tappable row and button. The drawer callbacks are used
 * only to clear the no-result message on close.
 */
public class OrderMainActivity extends Activity implements View.OnClickListener,DrawerLayout.DrawerListener{
	private LinearLayout cb_talk;
	private LinearLayout cb_course;
	/**
	 * Starts true because initview shows the talk tab as selected by default; onClick keeps
	 * exactly one of the two mode flags true.
	 */
	private boolean istalkChecked = true;	//面谈是否被选中
	private boolean iscourseChecked;		//课程是否被选中
	/**
	 * Meeting dates from the last type-0 reply; the date list's item clicks index straight into
	 * it.
	 */
	private List<OrderMeettingTimeBean> datemdatas;
	/**
	 * Time-slot labels, parallel by index to times, so a tapped position picks both label and
	 * slot.
	 */
	private String[] mSDatas;
	private RelativeLayout order_date;
	private RelativeLayout order_city;
	private TextView order_date_result;
	private TextView order_city_result;
	private Button bt_order_commit;
	private List<OrderMeettingTimeBean.TimeBean> times;
	private RequestQueue mQueue;
	private DrawerLayout id_drawerlayout;
	private LinearLayout id_drawer;
	private ListView lv_date;
	/**
	 * An empty string means no date is chosen; commit, city selection and place selection all test
	 * for "".
	 */
	private String dateGuid = "";
	/**
	 * In talk mode this holds the slot's start time part; in course mode it holds the course's
	 * time part. An empty string means not chosen.
	 */
	private String timeGuid = "";
	private CourseDatelistAdapter courseAdapter;
	private DateListAdapter dateAdapter;
	private ListView lv_itemselect;
	private ArrayAdapter<String> adapter;
	/**
	 * Built by getParams(...) just before a commit request; the POST request reads it only when
	 * Volley asks for the body.
	 */
	private Map<String, String> sendParams;
	private List<ProvinceItem> provinceDatas;  //省份数据集合
	private AlertDialog.Builder builder;
	private AlertDialog dialog;
	private ListView lv_orderlocation_select;
	/**
	 * Null until a province row is tapped; commit refuses to send while it is null, and each mode
	 * switch sets it back to null.
	 */
	private String cityid;
	private String courseGuid;
	private TextView tv_noresult;
	private String Token = "";
	private RelativeLayout order_place;
	private TextView order_place_result;
	private String placeGuid;
	/**
	 * Both flags gate the date row: a city is always required, and a place is required in talk
	 * mode only.
	 */
	private boolean isCityChecked;
	private boolean isPlaceChecked;
	private String timeResult = "";
	private String dateResult = "";
	private RelativeLayout order_date_content;
	private List<OrderCourseBean> courseDatas;
	/**
	 * Guid of the chosen course date; it is sent as the "style" parameter on a course commit.
	 */
	private String courseDateGuid;
	private String loginID;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_main);
		
		AppUtils.BackTitle(this, "预约");
		
		// Reads the login id via getShderStr only when getuserInfo reports a non-null value;
		// otherwise it uses "", which means logged out.
		loginID = MyAppUtils.getuserInfo("userLoginID",this) != null ? MyAppUtils.getShderStr("userLoginID", this) : "";
		
		Token = MyAppUtils.getShderStr("token", this) != null ? MyAppUtils.getShderStr("token", this) : "";

		// A logged-out user is sent to ActivityLogin and this screen finishes, so initview never
		// runs and no view is bound.
		if("".equals(loginID)){
			MyAppUtils.makeToast(this, "您还没有登录，登录可以享受更多特权");
			Intent intent = new Intent(this, ActivityLogin.class);
			startActivity(intent);
			finish();
		}else{
			initview();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page statistics are started here and ended in onPause under the same "Order" page name.
		MobclickAgent.onPageStart("Order"); //统计页面
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Order"); 
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Binds the views and registers this activity as the click and drawer listener. Only cb_talk
	 * gets the selected background, matching istalkChecked's default.
	 */
	private void initview() {
    	cb_talk = (LinearLayout) findViewById(R.id.cb_talk);
    	cb_course = (LinearLayout) findViewById(R.id.cb_course);
    	cb_talk.setBackgroundResource(R.drawable.reservation_selected);
    	//默认选中面谈型的选择时间地点的界面
    	order_date = (RelativeLayout) findViewById(R.id.order_date);
    	order_city = (RelativeLayout) findViewById(R.id.order_city);
    	order_place = (RelativeLayout) findViewById(R.id.order_place);
    	order_date_result = (TextView) findViewById(R.id.order_date_result);
    	order_city_result = (TextView) findViewById(R.id.order_city_result);
    	order_place_result = (TextView) findViewById(R.id.order_place_result);
    	bt_order_commit = (Button) findViewById(R.id.bt_order_commit);
    	
    	id_drawerlayout = (DrawerLayout) findViewById(R.id.id_drawerlayout);
    	id_drawer = (LinearLayout) findViewById(R.id.id_drawer);
    	lv_itemselect = (ListView) findViewById(R.id.lv_ordertimeselect);
    	lv_date = (ListView) findViewById(R.id.lv_orderdate);
    	tv_noresult = (TextView) findViewById(R.id.tv_ordernoresult);
    	order_date_content = (RelativeLayout) findViewById(R.id.order_date_content);
    	
    	cb_course.setOnClickListener(this);
    	cb_talk.setOnClickListener(this);
    	order_date.setOnClickListener(this);
    	order_city.setOnClickListener(this);
    	bt_order_commit.setOnClickListener(this);
    	order_place.setOnClickListener(this);
    	id_drawerlayout.setDrawerListener(this);
	}
	
	/**
	 * Issues a GET for a date list. Type 0 routes the reply to executedateData (talk dates) and
	 * type 1 to executeCourseDateData (course dates); any network error only shows a toast.
	 */
	private void getOrderdate(String url,final int type) {
		// The queue is created once and then shared with both getdata overloads.
		if(mQueue == null){
			mQueue = Volley.newRequestQueue(this);
		}
		System.out.println(url);
		StringRequest mStringRequest = new StringRequest(url,
				new Response.Listener<String>(){
					@Override
					public void onResponse(String response) {
						switch (type) {
						case 0:		//访问面谈型时间日期列表
							executedateData(new DataUtils(), response);
							break;

						case 1:		//访问课程型日期列表
							executeCourseDateData(new DataUtils(), response);
							break;
						}
					}
				},
				new Response.ErrorListener(){
					@Override
					public void onErrorResponse(VolleyError error) {
						MyAppUtils.makeToast(OrderMainActivity.this, "网络连接失败，请稍后重试");
					}
		});

		mQueue.add(mStringRequest);
	}
	/**
	 * Parses a talk-date reply. On "true" the whole array is mapped to beans and shown in the
	 * drawer. On "illegal" the token is refreshed and the same request is sent again. On "false"
	 * the drawer opens with a no-result message.
	 */
	private void executedateData(UIDATAListener uidataListener, String response) {

		try {
			JSONObject object = new JSONArray(response).getJSONObject(0);
			// getString throws JSONException when a key is absent, so a reply without "result" or
			// "state" ends in the catch block and nothing on screen changes.
			object.getString("result");
			String state = object.getString("state");
			System.out.println(response);
			if("true".equals(state)){
				tv_noresult.setText("");
				order_date_content.setVisibility(View.VISIBLE);
				lv_date.setVisibility(View.VISIBLE);
				// The anonymous subclass keeps the generic list type at runtime so handlerData can
				// map the JSON into OrderMeettingTimeBean items.
				TypeToken<List<OrderMeettingTimeBean>> token = new TypeToken<List<OrderMeettingTimeBean>>() {};
				datemdatas = uidataListener.handlerData(response, token);
				dateAdapter = new DateListAdapter(this, datemdatas);
				lv_date.setAdapter(dateAdapter);
				id_drawerlayout.openDrawer(id_drawer);
				lv_date.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// dateResult is only the display form; dateGuid keeps the server's date
						// string for the commit.
						dateGuid = datemdatas.get(position).getT_OrderSet_Date();
						dateResult = MyAppUtils.getSqlDate2JavaDate(dateGuid);
						// Clearing the slot forces a new time choice for the newly tapped date
						// before commit passes its time check.
						timeGuid = "";
						
						times = datemdatas.get(position).getTime();
						// The date list panel is swapped for the time list inside the same open
						// drawer; the time-list click swaps them back.
						order_date_content.setVisibility(View.GONE);
						lv_itemselect.setVisibility(View.VISIBLE);
						getTimes(times);
					}
				});
				
			}else if("illegal".equals(state)){
				// After the refresh, the token is re-read from storage and the talk-date URL is
				// rebuilt with it. Each further "illegal" reply repeats this cycle.
				new HttpUtils(this, MyAppUtils.getShderStr("userName", this), MyAppUtils.getShderStr("pwd", this)).getToken();
				Token = MyAppUtils.getShderStr("token", this) != null ? MyAppUtils.getShderStr("token", this) : "";
				getOrderdate(UrlGetUtils.getOrderMeetingDateUrl(cityid, placeGuid, Token),0);
			}else if("false".equals(state)){
				id_drawerlayout.openDrawer(id_drawer);
				lv_date.setVisibility(View.GONE);
				tv_noresult.setText("该城市或房间暂时不可以预约( T﹏T )~~");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Parses a course-date reply like executedateData. A tapped course row supplies date, time
	 * part and course guid at once, so no second list opens and the drawer closes right away.
	 */
	private void executeCourseDateData(UIDATAListener uidataListener, String response) {
		try {
			JSONObject object = new JSONArray(response).getJSONObject(0);
			object.getString("result");
			String state = object.getString("state");
			System.out.println(response);
			if("true".equals(state)){
				tv_noresult.setText("");
				order_date_content.setVisibility(View.VISIBLE);
				lv_date.setVisibility(View.VISIBLE);
				TypeToken<List<OrderCourseBean>> token = new TypeToken<List<OrderCourseBean>>() {};
				courseDatas = uidataListener.handlerData(response, token);
				courseAdapter = new CourseDatelistAdapter(this,courseDatas);
				lv_date.setAdapter(courseAdapter);
				id_drawerlayout.openDrawer(id_drawer);
				lv_date.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						dateGuid = courseDatas.get(position).getT_OffLineCourse_Date();
						timeGuid = courseDatas.get(position).getT_OffLineCourse_TimePart();
						courseDateGuid = courseDatas.get(position).getGuid();
						// The display text is the getYM form of the date, a space, then the
						// course's time part.
						dateResult = MyAppUtils.getYM(dateGuid)+" "+timeGuid;
						
						id_drawerlayout.closeDrawer(id_drawer);
						order_date_result.setText(dateResult);
						order_date_result.setTextColor(getResources()
								.getColor(R.color.mtext_bule));
					}
				});
			
			}else if("illegal".equals(state)){
				new HttpUtils(this, MyAppUtils.getShderStr("userName", this), MyAppUtils.getShderStr("pwd", this)).getToken();
				Token = MyAppUtils.getShderStr("token", this) != null ? MyAppUtils.getShderStr("token", this) : "";
				getOrderdate(UrlGetUtils.getOrderCourseDateUrl(cityid, Token),1);
			}else if("false".equals(state)){
				id_drawerlayout.openDrawer(id_drawer);
				lv_date.setVisibility(View.GONE);
				tv_noresult.setText("该城市暂时没有可预约的课程( T﹏T )~~");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		
	}


	/**
	 * Turns the slots into "start-end" labels, for example start 09:00 and end 10:00 become
	 * "09:00-10:00". An empty list leaves the previous adapter and listener on the time list
	 * unchanged.
	 */
	private void getTimes(List<OrderMeettingTimeBean.TimeBean> mdatas) {
		if(mdatas.size() > 0){
			mSDatas = new String[mdatas.size()];
			for(int i = 0 ; i < mdatas.size() ; i ++){
				String start = mdatas.get(i).getT_sTimePart();
				String end = mdatas.get(i).getT_eTimePart();
				System.out.println(start+"~"+end);
				mSDatas[i] = start+"-"+end;
			}
			adapter = new ArrayAdapter<String>(this, R.layout.dtselect_item, mSDatas);
			lv_itemselect.setAdapter(adapter);
			//监听
			lv_itemselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					lv_itemselect.setVisibility(View.GONE);
					order_date_content.setVisibility(View.VISIBLE);
					id_drawerlayout.closeDrawer(id_drawer);
					// Only the start time part is kept as timeGuid, while the full label goes to
					// the display.
					timeGuid = mdatas.get(position).getT_sTimePart();
					timeResult = mSDatas[position];
					order_date_result.setText(dateResult+"   "+timeResult);
					order_date_result.setTextColor(getResources().getColor(R.color.mtext_bule));
					// The label and the slot's guid are also stored in the user-info store under
					// "timePart" and "timePartGuid".
					MyAppUtils.saveUserInfo(mSDatas[position], "timePart", OrderMainActivity.this);
					MyAppUtils.saveUserInfo(mdatas.get(position).getGuid(), "timePartGuid", OrderMainActivity.this);
				}
			});
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cb_talk:  //面谈型点击事件
				
				// Switching to talk clears city, date and time. The place choice (placeGuid,
				// isPlaceChecked and its label) is kept, and the place row is shown again.
				istalkChecked = true;
				iscourseChecked = false;
				//恢复原样
				order_place.setVisibility(View.VISIBLE);
				cb_course.setBackgroundResource(R.drawable.course_normal);
				order_date_result.setText("点击选择");
				order_city_result.setText("点击选择");
				isCityChecked = false;
				cityid = null;
				dateGuid = "";
				timeGuid = "";
				order_city_result.setTextColor(getResources().getColor(
						R.color.mtextlight_gray));
				order_date_result.setTextColor(getResources().getColor(
						R.color.mtextlight_gray));
				cb_talk.setBackgroundResource(R.drawable.reservation_selected);
				
				break;
			case R.id.cb_course: //课程型
				
				// Course mode hides the place row and clears the place flag, so returning to talk
				// mode needs a new place before dates can load.
				istalkChecked = false;
				iscourseChecked = true;
				//恢复原样
				order_place.setVisibility(View.GONE);
				cb_course.setBackgroundResource(R.drawable.course_selected);
				cb_talk.setBackgroundResource(R.drawable.reservation_normal);
				order_date_result.setText("点击选择");
				order_city_result.setText("点击选择");
				order_place_result.setText("点击选择");
				isCityChecked = false;
				isPlaceChecked = false;
				cityid = null;
				dateGuid = "";
				timeGuid = "";
				order_date_result.setTextColor(getResources().getColor(
						R.color.mtextlight_gray));
				order_city_result.setTextColor(getResources().getColor(
						R.color.mtextlight_gray));
				order_place_result.setTextColor(getResources().getColor(
						R.color.mtextlight_gray));
				
				break;
			case R.id.bt_order_commit: {
				// Checks run in this order: city, date/time, login, member type, profile state.
				// Each failure shows one toast and stops.
				if (cityid != null) {
					// In course mode a set date alone passes, for example dateGuid set and
					// timeGuid "" still passes. Talk mode needs both values non-empty.
					if(!"".equals(dateGuid) && (iscourseChecked || !"".equals(timeGuid))){	
						
						String userLoginID = "";
						userLoginID = MyAppUtils.getuserInfo("userLoginID",OrderMainActivity.this) != null ? MyAppUtils.getuserInfo("userLoginID",OrderMainActivity.this): "";
						if("".equals(userLoginID)){
							MyAppUtils.makeToast(this, "您还没有登录，登录可以享受更多特权");
							Intent intent = new Intent(this, ActivityLogin.class);
							startActivity(intent);
						}else{
							String userTypeStr = MyAppUtils.getuserInfo("userType", this) != null ? MyAppUtils.getuserInfo("userType", this) : "";
							// A user type of "2" is refused before the profile check is reached.
							if("2".equals(userTypeStr)){		//当成员为非会员时，不允许预约
								MyAppUtils.makeToast(OrderMainActivity.this, "您还不是会员暂无法使用该功能");
								return;
							}
							String stateStr = "";
							stateStr = MyAppUtils.getuserInfo("UserCompleteState", this) != null ? MyAppUtils.getuserInfo("UserCompleteState", this) : "";
							// Only a UserCompleteState of "1" lets the request be built and sent.
							if("1".equals(stateStr)){
								if(iscourseChecked){		//预约课程
									// For a course the "style" field carries courseDateGuid; for a
									// talk it carries placeGuid. pageIndex is sent empty in both
									// cases.
									getParams(dateGuid, timeGuid, cityid, courseDateGuid, "");
									getdata("http://203.0.113.10:8001/webservice/OffLineCourse_WebService.asmx/OffLineCourseList",1);
								}else if(istalkChecked){			//预约面谈
									getParams(dateGuid, timeGuid, cityid, placeGuid, "");
									getdata("http://203.0.113.10:8001/webservice/OrderSet_WebService.asmx/OrderSetList",0);
								}
							}else{
								MyAppUtils.makeToast(OrderMainActivity.this, "请先完善您的个人信息！");
							}
							
						}
						
					}else{
						MyAppUtils.makeToast(OrderMainActivity.this, "请选择时间");
					}

				} else {
					MyAppUtils.makeToast(OrderMainActivity.this, "请选择城市");
				}

			}
				break;
			case R.id.order_city:
				showDialog();
				break;
				
			case R.id.order_place:
				// Request code 2 makes onActivityResult treat the reply as a place choice.
				Intent intent = new Intent(OrderMainActivity.this, OrderItemSelectActivity.class);
				intent.putExtra("tag", "place");
				startActivityForResult(intent, 2);
				break;

			case R.id.order_date:
				// Loading dates needs a chosen city, and in talk mode also a chosen place. The
				// mode decides which URL and response type (0 or 1) are used.
				if(isCityChecked){
					if(istalkChecked){
						if(isPlaceChecked){
							//访问面谈型所选城市的可预约的时间日期列表
							getOrderdate(UrlGetUtils.getOrderMeetingDateUrl(cityid,placeGuid,Token),0);
						}else{
							MyAppUtils.makeToast(OrderMainActivity.this, "请先选择场地类型");
						}
						
					}else if(iscourseChecked){
						getOrderdate(UrlGetUtils.getOrderCourseDateUrl(cityid, Token),1);
					}
				}else{
					MyAppUtils.makeToast(OrderMainActivity.this, "请先选择城市");
				}
				
				break;
				
			default:
				break;
		}
	}

	/**
	 * Builds the form fields for the next commit POST. The token is read from storage at build
	 * time rather than from the Token field.
	 */
	private void getParams(String date, String stime, String cityID, String style, String pageIndex) {
		sendParams = new HashMap<String, String>();
		sendParams.put("date", date);
		sendParams.put("stime", stime);
		sendParams.put("cityID", cityID);
		sendParams.put("style", style);
		sendParams.put("pageIndex", pageIndex);
		sendParams.put("Token", (MyAppUtils.getShderStr("token", this) != null ? MyAppUtils.getShderStr("token", this) : ""));
	}
	

	/**
	 * Handles a talk commit reply. On "true" the raw response string is passed to OrderActivity.
	 * On "illegal" only the token is refreshed and nothing is resent, so the user has to press
	 * commit again.
	 */
	protected void executeData(UIDATAListener uidataListener , String response) {

		try {
			JSONObject object = new JSONArray(response).getJSONObject(0);
			String state = object.getString("state");
			System.out.println(state);
			if("true".equals(state)){
				Intent intent = new Intent(this, OrderActivity.class);
				intent.putExtra("response", response);
				startActivity(intent);
			}else if("illegal".equals(state)){
				new HttpUtils(this, MyAppUtils.getShderStr("userName", this), MyAppUtils.getShderStr("pwd", this)).getToken();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Same flow as executeData, but a "true" reply opens OrderCourseActivity.
	 */
	protected void executeCourseData(UIDATAListener uidataListener , String response) {

		try {
			JSONObject object = new JSONArray(response).getJSONObject(0);
			String state = object.getString("state");
			System.out.println(state);
			if("true".equals(state)){
				Intent intent = new Intent(this, OrderCourseActivity.class);
				intent.putExtra("response", response);
				startActivity(intent);
			}else if("illegal".equals(state)){
				new HttpUtils(this, MyAppUtils.getShderStr("userName", this), MyAppUtils.getShderStr("pwd", this)).getToken();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}


	//提交预约请求
	private void getdata(String url,final int type){
		System.out.println(url);
		if(mQueue == null){
			mQueue = Volley.newRequestQueue(this);
		}
		StringRequest mStringRequest = new StringRequest(
				Request.Method.POST,
				url,
				new Response.Listener<String>(){
					@Override
					public void onResponse(String response) {
						switch (type) {
						case 0:
							executeData(new DataUtils(), response);
							break;

						case 1:
							executeCourseData(new DataUtils(), response);
							break;
						}
					}
				},
				new Response.ErrorListener(){
					@Override
					public void onErrorResponse(VolleyError error) {
						MyAppUtils.makeToast(OrderMainActivity.this, "网络连接失败，请稍后重试");
					}
			}){
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					// Volley calls this when it builds the body, so sendParams must already be
					// filled when the request is queued.
					Map<String, String> params = sendParams;
					System.out.println(sendParams);
					return params;
				}
				
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> headers = new HashMap<String, String>();
					headers.put("Charset", "utf-8");
					
					return headers;
				}

		};

		mQueue.add(mStringRequest);
	}
	
	//地址选择
	private void getdata(String url){
		if(mQueue == null){
			mQueue = Volley.newRequestQueue(this);
		}
		StringRequest mStringRequest = new StringRequest(
				url,
				new Response.Listener<String>(){
					@Override
					public void onResponse(String response) {
						getProviceName(new DataUtils(), response);
					}
				},
				new Response.ErrorListener(){
					@Override
					public void onErrorResponse(VolleyError error) {
						MyAppUtils.makeToast(OrderMainActivity.this, "网络连接失败，请稍后重试");
					}
			});

		mQueue.add(mStringRequest);
	}
	//dialog显示
	private void showDialog() {
		builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		dialog = builder.create();
		View contentView = View.inflate(this, R.layout.loaction_select_item, null);
		lv_orderlocation_select = (ListView) contentView.findViewById(R.id.lv_orderlocation_select);
		getdata(UrlGetUtils.getProvinceURL(MyAppUtils.aesEncode("Token")));
		dialog.setView(contentView);
		dialog.show();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = MyAppUtils.dip2px(this, 300);
		params.height = MyAppUtils.dip2px(this, 300);
		dialog.getWindow().setAttributes(params);
		
	}
	
	/**
	 * Maps the reply into ProvinceItem beans. An empty list sets no adapter, so the dialog stays
	 * blank.
	 */
	private void getProviceName(UIDATAListener uidataListener,String response){
		//调用隐形内部类实现，解析各种数组
		TypeToken<List<ProvinceItem>> token = new TypeToken<List<ProvinceItem>>() {};
		provinceDatas = uidataListener.handlerData(response, token);
		
		if(provinceDatas.size() > 0){
			// A local label array sized to the list, separate from the mSDatas field used for time
			// slots.
			final String[] mSDatas = new String[provinceDatas.size()];
			loadprovince(mSDatas);
		}
	}
	/**
	 * Fills one label per province with its city name and binds the labels to the dialog list. A
	 * tapped position then indexes provinceDatas directly.
	 */
	private void loadprovince(final String [] mSDatas) {
		
		for(int i = 0 ; i < provinceDatas.size() ; i ++){
			mSDatas[i] = provinceDatas.get(i).getCityName(); 
		}

		adapter = new ArrayAdapter<String>(this, R.layout.locationselect_item, mSDatas);
		lv_orderlocation_select.setAdapter(adapter);
			lv_orderlocation_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String province = mSDatas[position];
					//加载城市
					cityid = provinceDatas.get(position).getCityID();
					order_city_result.setText(province);
					order_city_result.setTextColor(getResources().getColor(R.color.mtext_bule));
					isCityChecked = true;
					//重置日期的显示
					if(!"".equals(timeGuid) && !"".equals(dateGuid)){
						timeGuid = "";
						dateGuid = "";
						order_date_result.setText("点击选择");
						order_date_result.setTextColor(getResources().getColor(R.color.mtextlight_gray));
					}
					// The dialog field always points at the most recent showDialog call, so that
					// dialog is the one dismissed.
					if(dialog != null){
						if(dialog.isShowing()){
							dialog.dismiss();
						}
					}
				}
			});
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result, such as when the child screen is closed without choosing, only shows a
		// toast.
		if(data != null){
			
			// Either the result code or the request code being 2 is enough to treat the extras as
			// a place ("place", "placeid").
			if(2 == resultCode || 2 == requestCode){
				String place = data.getExtras().getString("place");
				placeGuid = data.getExtras().getString("placeid");
				order_place_result.setText(place);
				order_place_result.setTextColor(getResources().getColor(R.color.mtext_bule));
				isPlaceChecked = true;
				//重置日期的显示
				if(!"".equals(timeGuid) && !"".equals(dateGuid)){
					timeGuid = "";
					dateGuid = "";
					order_date_result.setText("点击选择");
					order_date_result.setTextColor(getResources().getColor(R.color.mtextlight_gray));
				}
			}
			
			if(3 == resultCode || 3 == requestCode){
				String DT = data.getExtras().getString("DT");
				dateGuid = data.getExtras().getString("dateGuid");
				timeGuid = data.getExtras().getString("timeGuid");
				if(!"".equals(DT)){
					order_date_result.setText(DT);
					order_date_result.setTextColor(getResources().getColor(R.color.mtext_bule));
				}
			}
			
			// A request code of 3 enters this block as well as the previous one, so both read the
			// same extras and this block also reads "courseGuid".
			if(4 == resultCode || 3 == requestCode){
				String DT = data.getExtras().getString("DT");
				dateGuid = data.getExtras().getString("dateGuid");
				timeGuid = data.getExtras().getString("timeGuid");
				courseDateGuid = data.getExtras().getString("courseGuid");
				if(!"".equals(DT)){
					order_date_result.setText(DT);
					order_date_result.setTextColor(getResources().getColor(R.color.mtext_bule));
				}
			}
			
		}else{
			Toast.makeText(this, "您没有选择结果", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Clears the no-result message once the drawer closes, so a later successful load does not
	 * show stale text.
	 */
	@Override
	public void onDrawerClosed(View drawerView) {
		tv_noresult.setText("");
	}

	/**
	 * No action on open, slide or state change.
	 */
	@Override
	public void onDrawerOpened(View drawerView) {
		
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
		
	}

	@Override
	public void onDrawerStateChanged(int newState) {
		
	}

}
