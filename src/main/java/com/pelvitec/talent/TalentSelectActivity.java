/*
 * Collects up to five filter choices, sends one talent-list request built from them, and returns
 * the parsed list to the activity that started it. Each filter row launches
 * TalentItemSelectActivity with a tag and a request code from 1 to 5. onActivityResult stores the
 * returned name and id in the matching field pair and shows the name. The commit button fills in
 * unset ids, builds the URL with the guid extra, and getdata sends it. excuteData checks the
 * response's state flag, parses the list and finishes with result code 1 and a data extra.
 */
package com.pelvitec.talent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.R;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalentSelectActivity extends Activity implements View.OnClickListener {
	private RelativeLayout select_ineeds, talent_select_best,
			talent_select_industry, select_iprovide, select_province;
	private TextView tv_result_ineeds, tv_result_talentbest,
			tv_result_talentindustry, tv_result_iprovide, tv_result_province;
	private Button bt_talent_select_commit;
	/**
	 * Name and id pairs are filled by onActivityResult; each id stays null until a choice arrives
	 * or commit replaces it. guid comes from the launching Intent and may be null.
	 */
	private String ineeds, ineedsid, best, bestid, iprovide, iprovideid,
			industry, industryid, province, provinceid, guid;
	private RequestQueue mQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_talentselect);
		initview();
		initdata();
	}

	private void initdata() {
		Intent intent = getIntent();
		if (intent != null) {
			guid = intent.getStringExtra("guid");
		}
	}

	private void initview() {
		select_ineeds = (RelativeLayout) findViewById(R.id.select_ineeds);
		talent_select_best = (RelativeLayout) findViewById(R.id.talent_select_best);
		talent_select_industry = (RelativeLayout) findViewById(R.id.talent_select_industry);
		select_iprovide = (RelativeLayout) findViewById(R.id.select_iprovide);
		select_province = (RelativeLayout) findViewById(R.id.select_province);
		tv_result_talentindustry = (TextView) findViewById(R.id.tv_result_talentindustry);
		tv_result_talentbest = (TextView) findViewById(R.id.tv_result_talentbest);
		tv_result_ineeds = (TextView) findViewById(R.id.tv_result_ineeds);
		tv_result_iprovide = (TextView) findViewById(R.id.tv_result_iprovide);
		tv_result_province = (TextView) findViewById(R.id.tv_result_province);
		bt_talent_select_commit = (Button) findViewById(R.id.bt_talent_select_commit);
		select_ineeds.setOnClickListener(this);
		talent_select_best.setOnClickListener(this);
		talent_select_industry.setOnClickListener(this);
		select_iprovide.setOnClickListener(this);
		select_province.setOnClickListener(this);
		bt_talent_select_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Request codes 1 to 5 equal the result codes TalentItemSelectActivity sets for the same
		// tag, so onActivityResult can match on either one.
		switch (v.getId()) {
		case R.id.select_ineeds:
			intent = new Intent(this, TalentItemSelectActivity.class);
			intent.putExtra("tag", "need");
			startActivityForResult(intent, 1);
			break;
		case R.id.talent_select_best:
			intent = new Intent(this, TalentItemSelectActivity.class);
			intent.putExtra("tag", "best");
			startActivityForResult(intent, 2);
			break;
		case R.id.talent_select_industry:
			intent = new Intent(this, TalentItemSelectActivity.class);
			intent.putExtra("tag", "industry");
			startActivityForResult(intent, 3);
			break;
		case R.id.select_iprovide:
			intent = new Intent(this, TalentItemSelectActivity.class);
			intent.putExtra("tag", "provide");
			startActivityForResult(intent, 4);
			break;
		case R.id.select_province:
			intent = new Intent(this, TalentItemSelectActivity.class);
			intent.putExtra("tag", "province");
			startActivityForResult(intent, 5);
			break;
		case R.id.bt_talent_select_commit:// 按所选条件请求人才列表，未选的条件传空串
			// Once replaced, an id stays empty across later commits until a new choice overwrites
			// it.
			if (ineedsid == null)
				ineedsid = "";
			if (bestid == null)
				bestid = "";
			if (industryid == null)
				industryid = "";
			if (iprovideid == null)
				iprovideid = "";
			if (provinceid == null)
				provinceid = "";
			getdata(UrlGetUtils.getTalentList(guid, industryid, bestid,
					ineedsid, iprovideid, provinceid, "", "", ""));
			break;
		default:
			break;
		}
	}
	
	private void excuteData(UIDATAListener listener, String Str) {
		try {
			// The body must be a JSON array whose first object has a state field. An empty array,
			// a non-array or a missing field throws JSONException, which is only printed, and the
			// screen stays open.
			JSONArray array = new JSONArray(Str);
			JSONObject jsonObject = array.getJSONObject(0);
			String state = jsonObject.getString("state");
			System.out.println(state);
			// Any state other than the exact text true ends silently, with no result and no
			// message.
			if ("true".equals(state)) {
				TypeToken<List<TalentItemBean>> token = new TypeToken<List<TalentItemBean>>() {
				};
				final List<TalentItemBean> mdatas = listener.handlerData(Str,
						token);
				Intent intent = new Intent(this, TalentSelectActivity.class);
				// The cast compiles for any List but succeeds at run time only if the list
				// handlerData returned is Serializable; its TalentItemBean elements are.
				intent.putExtra("data", (Serializable) mdatas);
				// The launching activity receives result code 1 and the data extra; the Intent's
				// target class plays no part in a result.
				setResult(1, intent);
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void getdata(String url) {
		System.out.println(url);
		// The queue is built on the first commit and reused for later ones.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(this);
		}
		StringRequest mStringRequest = new StringRequest(url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						excuteData(new DataUtils(), response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(TalentSelectActivity.this, "网络请求错误",
								Toast.LENGTH_LONG).show();
					}
				});
		mQueue.add(mStringRequest);
	}

	@Override
	protected void onDestroy() {
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data is null when the picker closes without a choice, for example when the user goes
		// back, and that leads to the toast below.
		if (data != null) {
			// Each block runs when either code matches; with the paired codes used here exactly
			// one block runs, e.g. request 3 returning result 3 updates only industry and
			// industryid.
			if (1 == resultCode || 1 == requestCode) {
				// getExtras is taken as non-null, which holds for the Intents
				// TalentItemSelectActivity returns, since each carries two extras.
				ineeds = data.getExtras().getString("needs");
				ineedsid = data.getExtras().getString("needsid");
				tv_result_ineeds.setText(ineeds);
			}

			if (2 == resultCode || 2 == requestCode) {
				best = data.getExtras().getString("best");
				bestid = data.getExtras().getString("bestid");
				tv_result_talentbest.setText(best);
			}

			if (3 == resultCode || 3 == requestCode) {
				industry = data.getExtras().getString("industry");
				industryid = data.getExtras().getString("industryid");
				tv_result_talentindustry.setText(industry);
			}

			if (4 == resultCode || 4 == requestCode) {
				iprovide = data.getExtras().getString("provide");
				iprovideid = data.getExtras().getString("provideid");
				tv_result_iprovide.setText(iprovide);
			}

			if (5 == resultCode || 5 == requestCode) {
				province = data.getExtras().getString("province");
				provinceid = data.getExtras().getString("provinceid");
				tv_result_province.setText(province);
			}
		} else
			Toast.makeText(this, "您没有选择结果", Toast.LENGTH_SHORT).show();
	}
}
