/*
 * Lets a logged-in user pick a booking date, either a course session or a meeting-room date plus a
 * time slot, and returns the choice to the caller as an activity result. The incoming "tag" extra
 * picks the mode: getdata fetches the list over Volley, and executeData or executeCourseData
 * parses the response. A Handler message then builds the matching adapter. Tapping a meeting date
 * launches OrderTimeSelectActivity for a time slot, whose answer arrives in onActivityResult. The
 * confirm button packs the guids and a display string into the result, with result code 4 for
 * courses and 3 for meeting rooms.
 */
package com.pelvitec.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrono.app.R;
import com.pelvitec.entity.OrderCourseBean;
import com.pelvitec.entity.OrderMeettingTimeBean;
import com.pelvitec.login.ActivityLogin;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDateActivity extends Activity implements View.OnClickListener{
	private Button bt_ensure;
	private ListView lv_date;
	private TextView tv_desc,tv_time,tv_noresult;
	/**
	 * Selection state is filled by the list click handlers and onActivityResult, and read by
	 * onClick. The empty-string defaults matter because the meeting branch of onClick tests
	 * timeGuid against "" to decide whether a slot was chosen.
	 */
	private String timeResult="",dateGuid ="",timeGuid="",courseGuid,dateResult="";
	/**
	 * Token is replaced when the server reports it illegal. cityid and placeid come from the
	 * launching intent and are reused to rebuild the request URL on retry.
	 */
	private String Token,cityid,placeid,loginID;
	
	private RequestQueue mQueue;
	private DateListAdapter dateAdapter;
	private CourseDatelistAdapter courseAdapter;
	
	private List<OrderCourseBean> courseDatas;
	private List<OrderMeettingTimeBean> mdatas;
	private RelativeLayout main_frame;
	private CircleProgressBar loadingProgress;
	/**
	 * Mode chosen by the caller, "course" or "talk". onClick switches on it again to choose the
	 * shape and code of the result.
	 */
	private String tag;
	
	/**
	 * Time slots of the most recently tapped meeting date, handed to the time picker as a
	 * Serializable extra.
	 */
	private List<OrderMeettingTimeBean.TimeBean> times;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_date1);
		AppUtils.BackTitle(this, "选择时间");
		
		loginID = MyAppUtils.getuserInfo("userLoginID", this)!=null?MyAppUtils.getShderStr("userLoginID", this):"";
		Token = MyAppUtils.getShderStr("token", this)!=null?MyAppUtils.getShderStr("token", OrderDateActivity.this):"";
		// An empty login ID sends the user to the login screen and finishes this activity before
		// any view is bound or any data is requested.
		if("".equals(loginID)){
			MyAppUtils.makeToast(OrderDateActivity.this, "您还没有登录，登录可以享受更多特权");
			Intent intent = new Intent(this,ActivityLogin.class);
			startActivity(intent);
			finish();
		}else{
			initview();
			initdata();
		}
	}
	private void initview() {
		tv_desc = (TextView)findViewById(R.id.tv_desc);
		tv_time = (TextView)findViewById(R.id.tv_time);
		bt_ensure = (Button)findViewById(R.id.bt_ensure);
		lv_date = (ListView)findViewById(R.id.lv_date);
		tv_noresult = (TextView)findViewById(R.id.tv_noresult);
		main_frame = (RelativeLayout)findViewById(R.id.main_frame);
		loadingProgress = (CircleProgressBar)findViewById(R.id.load_progress);
		
		int[] colors = getResources().getIntArray(R.array.google_colors);
        loadingProgress.setColorSchemeColors(colors);
		
		// Only the confirm button is wired here. The list click listener is attached later, once
		// the data for the active mode has arrived.
		bt_ensure.setOnClickListener(this);
	}
	private void initdata() {
		Intent intent = getIntent();
		 tag = intent.getStringExtra("tag");
		 cityid = intent.getStringExtra("cityid");
		 placeid = intent.getStringExtra("placeid");
		// The second argument to getdata selects the parser: 1 routes the response to
		// executeCourseData and 0 to executeData. A tag other than the two cases requests nothing.
		if(tag!=null){
			switch (tag) {
			case "course":
				//课程
				getdata(UrlGetUtils.getOrderCourseDateUrl(cityid,Token),1);
				break;
			case "talk":
				//会议室
				getdata(UrlGetUtils.getOrderMeetingDateUrl(cityid, placeid,Token),0);
				break;
			}
		    
		}
	}
	
	 private void getdata(final String url,final int type ) {
			// The queue is created lazily and reused, so token-refresh retries go through the same
			// queue that onDestroy stops.
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(OrderDateActivity.this);
			}
System.out.println(url);
		      StringRequest mStringRequest = new StringRequest(url,
		              new Response.Listener<String>() {
		                  @Override
		                  public void onResponse(String response) {
		                	  switch (type) {
		                	case 0:
								executeData( new DataUtils(), response);
								break;
							case 1:
								executeCourseData( new DataUtils(),response);
								break;
		                	}
		                  }
		              }, new Response.ErrorListener() {
		                  @Override
		                  public void onErrorResponse(VolleyError arg0) {
		                	  // On network failure the loading frame is hidden and an error
		                	  // message is shown in tv_noresult instead of the list.
		                	  main_frame.setVisibility(View.GONE);
		                	  tv_noresult.setText("网络连接失败，请稍后重试");
		                  }
		              });

		      mQueue.add(mStringRequest);

		}
	 private void executeData(UIDATAListener uidataListener, String response) {
			try {
				// The response must be a JSON array whose first object holds both "result" and
				// "state". A missing key or a non-array body throws JSONException and lands in the
				// catch block below.
				JSONObject object = new JSONArray(response).getJSONObject(0);
				object.getString("result");
				String state = object.getString("state");
				System.out.println(response);
				// "true" loads the list, "illegal" refreshes the token and re-requests, and
				// "false" shows the unavailable message. Any other state leaves the screen as it
				// is.
				if("true".equals(state)){
					TypeToken<List<OrderMeettingTimeBean>> typeToken = new TypeToken<List<OrderMeettingTimeBean>>() {};
			    	// The whole response text is parsed with the type token, and mdatas is stored
			    	// before the Handler message so that loadMeetingDate finds it.
			    	mdatas = uidataListener.handlerData(response,typeToken);
			    	hanler.sendEmptyMessage(0);
			    	
			    	// A listener is attached on each successful response, replacing any earlier
			    	// one.
			    	lv_date.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Picking a date clears any previously chosen slot, so a slot from
							// another date cannot be confirmed with this one.
							dateGuid = mdatas.get(position).getT_OrderSet_Date();
							dateResult = MyAppUtils.getSqlDate2JavaDate(dateGuid);
							timeGuid = "";
							timeResult = "";
							tv_time.setText("");
							
							times = mdatas.get(position).getTime();
							// Request code 1 ties the picker's answer to onActivityResult, which
							// fills timeGuid and timeResult.
							Intent intent = new Intent(OrderDateActivity.this,OrderTimeSelectActivity.class);
							 Bundle bundle=new Bundle();    
	                         bundle.putSerializable("times", (Serializable) times); 
	                         intent.putExtras(bundle); 
							startActivityForResult(intent, 1);
							bt_ensure.setVisibility(View.VISIBLE);
							// The adapter marks the tapped row as selected and redraws.
							dateAdapter.setSelectedPosition(position);  
							dateAdapter.notifyDataSetChanged();  
						}
					});
				}else if("illegal".equals(state)){
					//Token过期
					 HttpUtils util = new HttpUtils(OrderDateActivity.this, MyAppUtils.getShderStr("userName", OrderDateActivity.this), MyAppUtils.getShderStr("pwd", OrderDateActivity.this));
					 util.getToken();
					 Token = MyAppUtils.getShderStr("token", OrderDateActivity.this)!=null?MyAppUtils.getShderStr("token", OrderDateActivity.this):"";
					 getdata(UrlGetUtils.getOrderMeetingDateUrl(cityid, placeid,Token),0);
				}else if("false".equals(state)){
					main_frame.setVisibility(View.GONE);
					tv_noresult.setText("该城市或房间暂时不可以预约( T﹏T )~~");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				main_frame.setVisibility(View.GONE);
				tv_noresult.setText("数据加载失败，请稍后重试");
			}  
		}
	  /**
	   * Message 0 builds the meeting adapter and message 1 the course adapter. Both then hide the
	   * loading frame.
	   */
	  private Handler hanler= new Handler(){
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
				case 0:
					loadMeetingDate();
					main_frame.setVisibility(View.GONE);
					break;
				case 1:
					loadCourseDate();
					main_frame.setVisibility(View.GONE);
					break;
				}
	        };
	    };
	    
		
		private void loadMeetingDate() {
			dateAdapter = new DateListAdapter(OrderDateActivity.this, mdatas);
			lv_date.setAdapter(dateAdapter);
		}
		
		private void executeCourseData(UIDATAListener uidataListener, String response) {
			try {
				JSONObject object = new JSONArray(response).getJSONObject(0);
				object.getString("result");
				String state = object.getString("state");
				System.out.println(response);
				if("true".equals(state)){
					TypeToken<List<OrderCourseBean>> typeToken = new TypeToken<List<OrderCourseBean>>() {};
			    	courseDatas = uidataListener.handlerData(response,typeToken);
			    	hanler.sendEmptyMessage(1);
			    	
			    	lv_date.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(
								AdapterView<?> parent, View view, int position, long id) {
							
							// For a course, the date, the time part and the course guid all come
							// from the tapped row, so no second screen is needed. dateResult joins
							// the formatted date and the time part with one space.
							dateGuid = courseDatas.get(position).getT_OffLineCourse_Date();
							timeGuid = courseDatas.get(position).getT_OffLineCourse_TimePart();
							courseGuid = courseDatas.get(position).getGuid();
							dateResult = MyAppUtils.getYM(dateGuid) + " "+timeGuid;
							courseAdapter.setSelectedPosition(position);  
							courseAdapter.notifyDataSetChanged(); 
							bt_ensure.setVisibility(View.VISIBLE);
						}
					});
				}else if("illegal".equals(state)){
					//Token过期
					 HttpUtils util = new HttpUtils(OrderDateActivity.this, MyAppUtils.getShderStr("userName", OrderDateActivity.this), MyAppUtils.getShderStr("pwd", OrderDateActivity.this));
					 util.getToken();
					 // Same token refresh as the meeting branch, but it repeats the course request
					 // with type 1.
					 Token = MyAppUtils.getShderStr("token", OrderDateActivity.this)!=null?MyAppUtils.getShderStr("token", OrderDateActivity.this):"";
					 getdata(UrlGetUtils.getOrderCourseDateUrl(cityid,Token),1);
				}else if("false".equals(state)){
					main_frame.setVisibility(View.GONE);
					tv_noresult.setText("该城市暂时没有可预约的课程( T﹏T )~~");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				main_frame.setVisibility(View.GONE);
				tv_noresult.setText("数据加载失败，请稍后重试");
			}  
			
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// The queue exists only if a request was made. Stopping it halts Volley's dispatchers
			// when the activity is destroyed.
			if (mQueue != null) {
				mQueue.stop();
			}
		}
		
		private void loadCourseDate() {
			courseAdapter = new CourseDatelistAdapter(OrderDateActivity.this, courseDatas);
			lv_date.setAdapter(courseAdapter);
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_ensure:
					// Courses finish at once with code 4 because a row click sets every field.
					// Meeting rooms finish with code 3 only once a time slot is chosen. DT then
					// joins the date text, a space and the slot text.
					switch (tag) {
					case "course":
						Intent result = new Intent();
						result.putExtra("timeGuid", timeGuid);
						result.putExtra("dateGuid", dateGuid);
						result.putExtra("courseGuid", courseGuid);
						result.putExtra("DT", dateResult);
						setResult(4, result);
						finish();
						break;
					case "talk":
						if(!"".equals(timeGuid)){
							Intent result2 = new Intent();
							result2.putExtra("timeGuid", timeGuid);
							result2.putExtra("dateGuid", dateGuid);
							result2.putExtra("DT", dateResult+ " "+timeResult);
							setResult(3, result2);
							finish();
						}else{
							MyAppUtils.makeToast(OrderDateActivity.this, "亲，您还没有选择时间段");
						}
						break;
					}
				break;
			
			}
		}
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// A null intent means the picker closed without a result. A toast is shown and the
			// previous selection is kept.
			if(data!=null){
			if (1==requestCode) {
				// The picker returns "time" as display text and "timeGuid" as the id that onClick
				// sends back.
				timeResult= data.getExtras().getString("time");
				timeGuid = data.getExtras().getString("timeGuid");
				
				tv_desc.setText("您选择了时段：");
				tv_time.setText(timeResult);
			}
			}else{
				Toast.makeText(OrderDateActivity.this, "您没有选择结果", Toast.LENGTH_SHORT).show();
			}
		}
}
