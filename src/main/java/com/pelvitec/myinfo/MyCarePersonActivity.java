/*
 * Shows the people the signed-in user follows in a pull-to-refresh list and opens a talent or
 * teacher detail screen on tap. Every load is a POST whose form fields come from sendParams, so
 * getParams_2 runs right before each getdata to rebuild them from storage. A successful reply is
 * parsed into myCareDatas, then a message to handler builds the adapter and hides main_frame;
 * failures hide main_frame as well. An "illegal" state renews the token and repeats the load.
 */
package com.pelvitec.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrono.app.R;
import com.pelvitec.course.TeacherDetailActivity;
import com.pelvitec.entity.MyCarePersonBean;
import com.pelvitec.login.ActivityLogin;
import com.pelvitec.talent.TalentDetailActivity;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我关注的人
 * 
 */
public class MyCarePersonActivity extends Activity {
	private RequestQueue mQueue;
	/**
	 * Form fields for the next POST; Volley reads this map through the getParams override when it
	 * builds the request body, so it must be set before getdata.
	 */
	private Map<String, String> sendParams;
	private RelativeLayout main_frame;
	private ListView lv_mycare;
	private MyCarePersonAdapter myCareAdapter;
	/**
	 * Written by executeData and read by loaddata and the click listener.
	 */
	private List<MyCarePersonBean> myCareDatas;
	private PtrFrameLayout mycare_lv_header;
	private CircleProgressBar loadingProgress;
	// 用handler来更切UI
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The list is filled before main_frame is hidden; with no data, only the hiding
			// happens.
			loaddata();
			main_frame.setVisibility(View.GONE);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycareperson_list);
		AppUtils.BackTitle(this, "我关注的人");
		initview();
		initlistivew();
		// The header's look is set up after initlistivew has attached the refresh handler.
		MyAppUtils.initFrameHeader(mycare_lv_header, this);
		String pwd = "";
		if (MyAppUtils.getShderStr("pwd", this) != null) {
			pwd = MyAppUtils.getShderStr("pwd", this);
		}
		String userName = "";
		if (MyAppUtils.getShderStr("userName", this) != null) {
			userName = MyAppUtils.getShderStr("userName", this);
		}
		// Only the user name and password decide login; userGuid and token may be absent, and then
		// they are sent as empty strings.
		if ("".equals(userName) || "".equals(pwd)) {
			MyAppUtils.makeToast(this, "您还没有登录，登录可以享受更多特权");
			Intent intent = new Intent(MyCarePersonActivity.this,
					ActivityLogin.class);
			startActivity(intent);
			finish();
		} else {
			getParams_2();
			getdata("http://203.0.113.10:8001/webservice/CollectionWebService.asmx/MyCollectionPerson");
		}

	}

	private void initlistivew() {
		mycare_lv_header.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Refresh waits 3000 ms, then rebuilds the parameters and posts again.
				mycare_lv_header.postDelayed(new Runnable() {
					@Override
					public void run() {
						getParams_2();
						getdata("http://203.0.113.10:8001/webservice/CollectionWebService.asmx/MyCollectionPerson");
					}
				}, 3000);

			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});

	}

	private void initview() {
		main_frame = (RelativeLayout) findViewById(R.id.main_frame);
		loadingProgress = (CircleProgressBar) findViewById(R.id.load_progress);
		// Spinner colours come from the google_colors integer array resource.
		int[] colors = getResources().getIntArray(R.array.google_colors);
		loadingProgress.setColorSchemeColors(colors);
		lv_mycare = (ListView) findViewById(R.id.lv_mycare);
		mycare_lv_header = (PtrFrameLayout) findViewById(R.id.mycare_lv_header);
	}

	private void executeData(UIDATAListener uiDataListener, String jsonData) {
		try {
			JSONArray jsonArray;
			jsonArray = new JSONArray(jsonData);
			JSONObject json_obj = jsonArray.getJSONObject(0);
			// An empty array or a missing "state" throws JSONException, which is caught below and
			// hides main_frame; states other than "true" or "illegal" do nothing.
			String state = json_obj.getString("state");

			if ("true".equals(state)) {
				TypeToken<List<MyCarePersonBean>> type = new TypeToken<List<MyCarePersonBean>>() {
				};
				myCareDatas = uiDataListener.handlerData(jsonData, type);
				// The list is shown through handler rather than directly, so loaddata runs as a
				// queued message.
				handler.sendEmptyMessage(0);

			} else if ("illegal".equals(state)) {

				// The stored credentials fetch a token, then the parameters are rebuilt so the
				// repeated POST carries the token stored at that moment.
				new HttpUtils(this, MyAppUtils.getShderStr("userName", this),
						MyAppUtils.getShderStr("pwd", this)).getToken();
				getParams_2();
				getdata("http://203.0.113.10:8001/webservice/CollectionWebService.asmx/MyCollectionPerson");

			}

		} catch (JSONException e) {
			e.printStackTrace();
			main_frame.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载数据
	 */
	private void loaddata() {
		// A null or empty list sets no adapter, so any list shown earlier stays on screen.
		if (myCareDatas != null && myCareDatas.size() > 0) {
			myCareAdapter = new MyCarePersonAdapter(this, myCareDatas,
					R.layout.ll_mycareperson_item, 0);
			lv_mycare.setAdapter(myCareAdapter);
			lv_mycare.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The item's style picks the screen: one value opens TalentDetailActivity,
					// another opens TeacherDetailActivity, and any other value ignores the tap.
					if ("人才".equals(myCareDatas.get(position).getStyle())) {
						Intent intent = new Intent(MyCarePersonActivity.this,
								TalentDetailActivity.class);
						intent.putExtra("guid", myCareDatas.get(position)
								.getGuid());
						startActivity(intent);
					} else if ("讲师".equals(myCareDatas.get(position)
							.getStyle())) {
						Intent intent = new Intent(MyCarePersonActivity.this,
								TeacherDetailActivity.class);
						intent.putExtra("guid", myCareDatas.get(position)
								.getGuid());
						startActivity(intent);
					}
				}
			});
		}
	}

	private void getdata(String url) {
		System.out.println(url);
		// 创建一个请求队列
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(this);
		}
		StringRequest mStringRequest = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {
					public void onResponse(String s) {
						mycare_lv_header.refreshComplete();
						System.out.println(s);
						executeData(new DataUtils(), s);
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError volleyError) {
						// On failure the refresh header closes, main_frame is hidden and a toast
						// reports the network error.
						mycare_lv_header.refreshComplete();
						main_frame.setVisibility(View.GONE);
						MyAppUtils.makeToast(MyCarePersonActivity.this, "网络连接失败，请稍后重试");
					}
				}) {
			// Volley calls this when encoding the POST body and gets the map last built by
			// getParams_2.
			protected Map<String, String> getParams()
					throws com.android.volley.AuthFailureError {
				return sendParams;
			};

			public java.util.Map<String, String> getHeaders()
					throws com.android.volley.AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				// Only this header is sent, in place of Volley's default empty header map.
				headers.put("Charset", "utf-8");
				return headers;
			};
		};
		// The first attempt times out after 6000 ms; with multiplier 1.0 the timeout doubles on
		// each of up to three retries, so the attempts wait 6000, 12000, 24000 and 48000 ms.
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 3, 1.0f));
		mQueue.add(mStringRequest);
	}

	/**
	 * 获取参数2
	 */
	private void getParams_2() {
		// Each call builds a new map, so fresh stored values replace the old ones; null stored
		// values become empty strings.
		sendParams = new HashMap<String, String>();
		sendParams.put(
				"userGuid",
				MyAppUtils.getShderStr("userGuid", MyCarePersonActivity.this) != null ? MyAppUtils
						.getShderStr("userGuid", MyCarePersonActivity.this)
						: "");
		sendParams
				.put("Token",
						MyAppUtils.getShderStr("token", MyCarePersonActivity.this) != null ? MyAppUtils
								.getShderStr("token", MyCarePersonActivity.this)
								: "");
	}
}
