/*
 * Fetches the membership fee once when the screen opens and shows it. A Volley queue owned by this
 * activity sends the GET request, and onDestroy stops that queue.
 */
package com.pelvitec.myinfo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.alrono.app.R;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UrlGetUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Membership recharge: shows the membership fee that Member_WebService.asmx/GetMemberFee answers.
 */
public class RechargeMemberActivity extends Activity {
	private RequestQueue mQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_member);
		AppUtils.BackTitle(this, "充值会员");
		final TextView tv_member_fee = (TextView) findViewById(R.id.tv_member_fee);
		mQueue = Volley.newRequestQueue(this);
		// The URL comes from UrlGetUtils.getMemTypeMoney, given an AES-encoded value. The answer
		// is a JSON array whose first object holds "state" and "result".
		mQueue.add(new StringRequest(UrlGetUtils.getMemTypeMoney(MyAppUtils.aesEncode("Token")),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject object = new JSONArray(response).getJSONObject(0);
							// State "true" puts result in the fee text. Any other state shows
							// result as a toast, and a malformed answer is only logged.
							if ("true".equals(object.getString("state"))) {
								tv_member_fee.setText(object.getString("result"));
							} else {
								MyAppUtils.makeToast(RechargeMemberActivity.this, object.getString("result"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						MyAppUtils.makeToast(RechargeMemberActivity.this, "网络请求错误");
					}
				}));
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue ends its dispatcher threads, which newRequestQueue created for this
		// screen alone.
		mQueue.stop();
		super.onDestroy();
	}
}
