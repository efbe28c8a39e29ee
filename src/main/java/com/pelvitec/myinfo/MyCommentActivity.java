/*
 * Lists the comments the signed-in user has posted. onCreate binds the views and sets up
 * pull-to-refresh. When a user name and password are stored, it fills sendParams and posts it with
 * getdata; otherwise it only shows a toast. Each reply goes to executeData, which on state "true"
 * parses the comments and messages handler to fill the list and hide main_frame, and on "illegal"
 * asks for a new token and posts again. sendParams is read when Volley builds the body, so
 * getParams_2 must run before each getdata.
 */
package com.pelvitec.myinfo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrono.app.R;
import com.pelvitec.entity.MyComment;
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

/*
 * 我的评论界面
 */
public class MyCommentActivity extends Activity {
	private CircleProgressBar loadingProgress;
	private ListView lv_mycomment;
	private List<MyComment> myCommentDatas;
	private MyCommentAdapter myCommentAdapter;
	private PtrFrameLayout mycare_lv_header;
	private RelativeLayout main_frame;
	/**
	 * Form fields for the POST body. getParams_2 rebuilds them before each send, and the request's
	 * getParams returns them.
	 */
	private Map<String, String> sendParams;
	/**
	 * A message means myCommentDatas was just set: fill the list, then hide main_frame.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loaddata();
			main_frame.setVisibility(View.GONE);
		};
	};
	private RequestQueue mQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycomment);
		initview();
		initlistivew();
		// Runs after initview, which looks up mycare_lv_header; the field is null before that.
		MyAppUtils.initFrameHeader(mycare_lv_header, this);
		AppUtils.BackTitle(this, "我的评论");
		String pwd;
		String userName;

		if (MyAppUtils.getShderStr("pwd", this) != null) {
			pwd = MyAppUtils.getShderStr("pwd", this);
		} else {
			pwd = "";
		}

		if (MyAppUtils.getShderStr("userName", this) != null) {
			userName = MyAppUtils.getShderStr("userName", this);
		} else {
			userName = "";
		}
		// Both stored values must be non-empty; otherwise no request is sent and the list stays
		// empty.
		if(!"".equals(userName)&&!"".equals(pwd)){
			getParams_2();
			getdata("http://203.0.113.10:8001/webservice/MemberTalk_WebService.asmx/MyTalk");

		}else{
			MyAppUtils.makeToast(this, "您还没有登录，请登录");
		}
	}

	private void initlistivew() {

		mycare_lv_header.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {

				// The reload starts 3000 ms after the pull. The header stays open until getdata's
				// listener calls refreshComplete.
				mycare_lv_header.postDelayed(new Runnable() {

					@Override
					public void run() {
						// 下拉时重新下载数据，更新评论列表
						getParams_2();
						getdata("http://203.0.113.10:8001/webservice/MemberTalk_WebService.asmx/MyTalk");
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
		int[] colors = this.getResources().getIntArray(R.array.google_colors);
		loadingProgress.setColorSchemeColors(colors);
		lv_mycomment = (ListView) findViewById(R.id.lv_mycomment);
		mycare_lv_header = (PtrFrameLayout) findViewById(R.id.mycare_lv_header);
	}

	/*
	 * 解析我的评论数据，token失效时重新获取token并再次请求
	 */
	private void executeData(UIDATAListener listener, String json) {
		try {
			JSONArray jsa = new JSONArray(json);
			// The reply must be a JSON array whose first object holds state; on "true" the full
			// reply is parsed as the comment list.
			String state = jsa.getJSONObject(0).getString("state");
			if ("true".equals(state)) {
				TypeToken<List<MyComment>> typeToken = new TypeToken<List<MyComment>>() {
				};

				myCommentDatas = listener.handlerData(json, typeToken);
				handler.sendEmptyMessage(0);
			} else if ("illegal".equals(state)) {
				// A fresh token is requested. The params are then rebuilt from whatever token is
				// stored at this moment, and the same request is sent again.
				HttpUtils util = new HttpUtils(MyCommentActivity.this,
						MyAppUtils.getShderStr("userName", this),
						MyAppUtils.getShderStr("pwd", this));
				util.getToken();
				getParams_2();
				getdata("http://203.0.113.10:8001/webservice/MemberTalk_WebService.asmx/MyTalk");
			}
		} catch (JSONException e) {
			// Malformed or empty replies hide main_frame and show a failure toast.
			e.printStackTrace();
			main_frame.setVisibility(View.GONE);
			MyAppUtils.makeToast(this, "数据加载失败");
		}
	}

	private void loaddata() {
		// A null or empty list leaves the current adapter in place.
		if (null != myCommentDatas && myCommentDatas.size() > 0) {
			myCommentAdapter = new MyCommentAdapter(this, myCommentDatas,
					R.layout.my_commentitem, 0);
			lv_mycomment.setAdapter(myCommentAdapter);
			lv_mycomment
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
						}
					});
		}

	}

	// 提交请求
	private void getdata(String url) {
		System.out.println(url);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(MyCommentActivity.this);
		}
		StringRequest mStringRequest = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Closing the pull header on both success and error keeps it from staying
						// open after a refresh.
						mycare_lv_header.refreshComplete();
						System.out.println(response);
						executeData(new DataUtils(), response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mycare_lv_header.refreshComplete();
						main_frame.setVisibility(View.GONE);
						MyAppUtils.makeToast(MyCommentActivity.this, "数据加载失败");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Returns the field as it is when Volley builds the body, not as it was when this
				// request was created.
				Map<String, String> mMap = sendParams;
				System.out.println(mMap);
				return mMap;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Charset", "utf-8");
				return headers;
			}
		};
		// 6000 ms first timeout and up to 3 retries. With multiplier 1.0, Volley adds the full
		// timeout on each retry, giving 6, 12, 24 and 48 seconds.
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(6000,
				3, 1.0f));
		mQueue.add(mStringRequest);
	}

	private void getParams_2() {
		sendParams = new HashMap<String, String>();

		// Missing stored values become empty strings, so neither field is ever null.
		sendParams.put("userGuid", MyAppUtils.getShderStr("userGuid", this) != null ? MyAppUtils
				.getShderStr("userGuid", this)
						: "");
		sendParams.put("Token", MyAppUtils.getShderStr("token", this) != null ? MyAppUtils
				.getShderStr("token", this) : "");
	}
}
