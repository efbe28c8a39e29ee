/*
 * Lists the user's account transactions. initView binds the list and back button, then posts the
 * same AccountList request as the wallet screen, asking for page 1 with up to 100 entries.
 * executeData parses the reply. On state "true" it wraps the decoded AcountEntity list in a
 * MyAccountListAdapter that uses the account_list row layout. Network and parse failures each show
 * a toast, and the list stays empty.
 */
package com.pelvitec.myinfo.mypocket;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.common.DataUtils;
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
 *
 *
 * 账户流水的界面
 *
 */

public class ActivityPocketList extends BaseActivity{

	private ListView lv_account;
	private LinearLayout ll_top_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acount_list);
		initView();
	}
	private void initView(){
		lv_account = (ListView) findViewById(R.id.lv_account);
		ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
		ll_top_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The request is sent once per creation of the screen; no later page is ever asked for.
		getData("http://203.0.113.10:8002/webservice/UserAccount_WebService.asmx/AccountList", 0, getParams_2());
	}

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
				Toast.makeText(ActivityPocketList.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		}, sendParams);
	}
	private Map<String, String> getParams_2() {
		Map<String, String> sendParams = new HashMap<String, String>();
		sendParams.put("userGuid", TextUtils.isEmpty(SharePreUtils.getuserInfo("Guid",this)) ? "" : SharePreUtils.getuserInfo("Guid",ActivityPocketList.this));
		sendParams.put("page", "1");
		// Only one page of at most 100 entries is fetched, so any older records do not appear.
		sendParams.put("pagesize", "100");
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
			// Same contract as the wallet screen: an array whose first object carries "state" and
			// "result". Without them JSONException is raised and handled below.
			JSONArray jsonArray = new JSONArray(response);
			JSONObject jsonobject = jsonArray.getJSONObject(0);
			String state = jsonobject.getString("state");
			jsonobject.getString("result");

			if ("true".equals(state)) {
				// 返回了正确的数据
				TypeToken<List<AcountEntity>> typeToken = new TypeToken<List<AcountEntity>>() {
				};
				List<AcountEntity> Datas = uidataListener
						.handlerData(response, typeToken);
				// The decoded list goes straight into a new adapter, with -1 as the configType,
				// and each successful response replaces the earlier adapter.
				MyAccountListAdapter adapter = new MyAccountListAdapter(
						ActivityPocketList.this, Datas,
						R.layout.account_list, -1);
				lv_account.setAdapter(adapter);

			} else if ("illegal".equals(state)) {
				// illegal、false、null
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Unlike the wallet screen, a parse failure here is reported with a toast.
			Toast.makeText(ActivityPocketList.this, "数据解析失败", Toast.LENGTH_SHORT).show();
		}

	}

}
