/*
 * Sends user feedback. onCreate redirects users with no stored guid to the login screen; otherwise
 * it wires the submit button. A click trims both fields, rejects an empty title or content with a
 * toast, re-reads the stored token and calls getdata with the feedback URL. executeData thanks the
 * user when the first response object's state is "true". On "illegal" it asks HttpUtils for a new
 * token and tells the user to retry, without resending. onDestroy stops the request queue.
 */
package com.pelvitec.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.alrono.app.R;
import com.pelvitec.login.ActivityLogin;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends Activity {
	private EditText ed_title, ed_cotent;
	private Button bt_feedback;
	private RequestQueue mQueue;
	private String userGuid, token;
	String title, content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		AppUtils.BackTitle(this, "反馈");
		token = MyAppUtils.getShderStr("token", this) != null ? MyAppUtils.getShderStr("token", this) : "";
		userGuid = MyAppUtils.getShderStr("userGuid", this) != null ? MyAppUtils.getShderStr("userGuid", this) : "";
		// An empty guid means no login. finish removes this screen, and initview is skipped, so no
		// views are wired.
		if ("".equals(userGuid)) {
			MyAppUtils.makeToast(this, "您还没有登录，登录可以享受更多特权");
			Intent intent = new Intent(this, ActivityLogin.class);
			startActivity(intent);
			this.finish();
		} else {
			initview();
		}

	}

	private void initview() {
		ed_title = (EditText) findViewById(R.id.ed_title);
		ed_cotent = (EditText) findViewById(R.id.ed_cotent);
		bt_feedback = (Button) findViewById(R.id.bt_feedback);
		bt_feedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				title = ed_title.getText().toString().trim();
				content = ed_cotent.getText().toString().trim();
				if ("".equals(title)) {
					MyAppUtils.makeToast(FeedBackActivity.this, "请输入标题");
				} else if ("".equals(content)) {
					MyAppUtils.makeToast(FeedBackActivity.this, "请输入您的意见");
				} else {
					// The token is read again at click time so any token stored since onCreate is
					// used.
					token = MyAppUtils.getShderStr("token", FeedBackActivity.this) != null ? MyAppUtils.getShderStr("token", FeedBackActivity.this) : "";
					getdata(UrlGetUtils.getFeedBackUrl(userGuid, title, content, token));
				}
			}
		});
	}

	/**
	 * Any state other than "true" or "illegal", and any malformed JSON, gives the user no message.
	 */
	private void executeData(UIDATAListener uidataListener, String json) {
		System.out.println(json);
		try {
			JSONArray array = new JSONArray(json);
			JSONObject obj = array.getJSONObject(0);
			String state = obj.getString("state");
			System.out.println(state);
			if ("true".equals(state)) {
				MyAppUtils.makeToast(this, "谢谢您的宝贵意见，我们会继续努力的！");
			} else if ("illegal".equals(state)) {
				HttpUtils uitils = new HttpUtils(this, MyAppUtils.getShderStr("userName", this), MyAppUtils.getShderStr("pwd", this));
				uitils.getToken();
				MyAppUtils.makeToast(this, "网络错误，请重试");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void getdata(String url) {
		System.out.println(url);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(this);
		}
		StringRequest mStringRequest = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				executeData(new DataUtils(), response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MyAppUtils.makeToast(FeedBackActivity.this, "网络错误，请重试");
			}
		});
		mQueue.add(mStringRequest);
	}

	@Override
	protected void onDestroy() {
		// mQueue is null if nothing was sent, because getdata creates it on first use. Stopping it
		// ends its dispatch threads when the screen closes.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}
}
