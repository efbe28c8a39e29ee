/*
 * Shows the signed-in user's wallet balance and opens the transaction list or the recharge screen.
 * onCreate inflates the layout and calls initView, which binds the views, sets the title, routes
 * the three rows' clicks to onClick and then posts one AccountList request. The success listener
 * passes type 0 responses to executeData, which parses the JSON and writes the first record's
 * reward value into tv_money. A network failure only shows a toast, and the balance keeps its
 * layout text.
 */
package com.pelvitec.myinfo.mypocket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.RechargeCoinActivity;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.entity.AcountEntity;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包
 */

public class ActivityMyPocket extends BaseActivity implements View.OnClickListener {

	private LinearLayout ll_top_back;
	private TextView tv_myinfo_title;
	private LinearLayout ll_my_pocket_detail;
	private TextView tv_money;
	private LinearLayout ll_my_recharge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypocket);
		initView();

	}
	private void initView(){
		ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
		ll_my_pocket_detail = (LinearLayout) findViewById(R.id.ll_my_pocket_detail);
		tv_myinfo_title = (TextView) findViewById(R.id.tv_myinfo_title);
		tv_money = (TextView) findViewById(R.id.tv_money);
		ll_my_recharge = (LinearLayout) findViewById(R.id.ll_my_recharge);
		tv_myinfo_title.setText("我的钱包");
		ll_top_back.setOnClickListener(this);
		ll_my_pocket_detail.setOnClickListener(this);
		ll_my_recharge.setOnClickListener(this);
		// The request goes out last, after tv_money is bound, because the asynchronous response
		// handler writes into it.
		getData("http://203.0.113.10:8002/webservice/UserAccount_WebService.asmx/AccountList", 0, getParams_2());


	}

	/**
	 * type picks how a successful response is handled; only 0 is routed, to executeData, and any
	 * other value drops the response.
	 */
	private void getData(String url, final int type, Map<String, String> sendParams) {
		RequestManager.Post(url, this, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.e("response", response);
				switch (type) {
					case 0:
						executeData(new DataUtils(), response);
						break;

					default:
						break;
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (error.getMessage() == null) {

				}
				Toast.makeText(getApplicationContext(), "获取余额失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
			}
		}, sendParams);
	}
	private Map<String, String> getParams_2() {
		Map<String, String> sendParams = new HashMap<String, String>();
		// A null or empty stored Guid is sent as an empty string rather than null.
		sendParams.put("userGuid", TextUtils.isEmpty(SharePreUtils.getuserInfo("Guid",this)) ? "" : SharePreUtils.getuserInfo("Guid",ActivityMyPocket.this));
		sendParams.put("page", "1");
		// A page size of 1 is enough here because only the first record's balance is shown.
		sendParams.put("pagesize", "1");
		sendParams.put("Token", MyAppUtils.aesEncode("userGuid"));
		// the token is left out of the log
		Map<String, String> logParams = new HashMap<String, String>(sendParams);
		logParams.remove("Token");
		Log.e("params", logParams.toString());
		return sendParams;
	}

	private void executeData(UIDATAListener uidataListener, String response) {
		System.out.println(response);
		try {
			// The response must be a JSON array whose first object holds "state" and "result". An
			// empty array or a missing key throws JSONException, which the catch below handles.
			JSONArray jsonArray = new JSONArray(response);
			JSONObject jsonobject = jsonArray.getJSONObject(0);
			String state = jsonobject.getString("state");
			jsonobject.getString("result");

			if ("true".equals(state)) {
				// 返回了正确的数据
				TypeToken<List<AcountEntity>> typeToken = new TypeToken<List<AcountEntity>>() {
				};
				// handlerData gets the whole response string plus the TypeToken for the list type.
				// A null or empty list leaves the balance text unchanged.
				List<AcountEntity> Datas = uidataListener
						.handlerData(response, typeToken);
				if (Datas != null && Datas.size() > 0) {
					AcountEntity detail = Datas.get(0);
					// A null reward also leaves whatever text tv_money already shows.
					if (detail.getT_UserAccount_Reward()!=null) {
						tv_money.setText(detail.getT_UserAccount_Reward());
					}
				}
			} else if ("illegal".equals(state)) {
				// illegal、false、null
			}
		} catch (JSONException e) {
			// Parse failures here are only printed; the user sees no message.
			e.printStackTrace();
		}

	}
	@Override
	public void onClick(View v) {
		// Each clickable row is matched by its view id; back closes the screen and the other two
		// rows start new activities.
		switch (v.getId()) {
			case R.id.ll_top_back:
				finish();
				break;
			case R.id.ll_my_pocket_detail:
				Intent intent=new Intent(ActivityMyPocket.this,ActivityPocketList.class);
				startActivity(intent);
				break;
			case R.id.ll_my_recharge:
				Intent intent1=new Intent(ActivityMyPocket.this,RechargeCoinActivity.class);
				startActivity(intent1);
				break;
			default:
				break;
		}
	}
}
