/*
 * Shows one server-supplied list of choices and returns the tapped entry to the activity that
 * started it. The tag extra read in initdatas picks both the request URL and an int type code.
 * getdata sends the request on a Volley queue and, on success, uses that code to choose the
 * handler that parses the response. Each handler fills mSDatas with display names in the same
 * order as the parsed list, binds them to lv_itemselect, and installs a click listener. That
 * listener puts the name and its id into a result Intent, sets the result code to the type code
 * and finishes.
 */
package com.pelvitec.talent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.R;
import com.pelvitec.entity.ProjectTypeItem;
import com.pelvitec.entity.ProvinceItem;
import com.pelvitec.entity.TeacherNameBean;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;

import java.util.List;

public class TalentItemSelectActivity extends Activity {
	/**
	 * Encoded once when the class loads and shared by the four project-type requests; the province
	 * request encodes a different literal at call time.
	 */
	private static final String Token = MyAppUtils.aesEncode("typeID");
	private String tag;
	private ListView lv_itemselect;
	/**
	 * Display names index-aligned with the list the current handler parsed, so a clicked position
	 * selects both the name and that entry's id.
	 */
	private String[] mSDatas;
	private ArrayAdapter<String> adapter;
	private RequestQueue mQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_select_);
		AppUtils.BackTitle(this, "筛选条件");
		initview();
		initdatas();
	}

	private void initdatas() {
		// A missing tag, or one outside the five cases, sends no request and leaves the list
		// empty; the second getdata argument must match a case in onResponse.
		tag = getIntent().getStringExtra("tag");
		if (tag != null) {
			switch (tag) {// 按标签加载对应的选项列表
			case "need":
				getdata(UrlGetUtils.getProjectTypeURL("3", Token),1);
				break;
			case "best":
				getdata(UrlGetUtils.getProjectTypeURL("1", Token),2);
				break;
			case "industry":
				getdata(UrlGetUtils.getProjectTypeURL("2", Token),3);
				break;
			case "provide":
				getdata(UrlGetUtils.getProjectTypeURL("13", Token),4);
				break;
			case "province":
				getdata(UrlGetUtils.getProvinceURL(MyAppUtils.aesEncode("Token")),5);
				break;
			}
		}
	}

	private void getBest(UIDATAListener listener, String response) {
		// The anonymous subclass keeps the generic List element type, which erasure would
		// otherwise drop, so handlerData can build typed items.
		TypeToken<List<ProjectTypeItem>> token = new TypeToken<List<ProjectTypeItem>>() {
		};
		final List<ProjectTypeItem> mdatas = listener.handlerData(response,
				token);
		// An empty result shows nothing and installs no click listener, so the screen stays blank
		// with no message.
		if (mdatas.size() > 0) {
			mSDatas = new String[mdatas.size()];
			for (int i = 0; i < mdatas.size(); i++) {
				// Entry i of the names matches entry i of mdatas; the click handler relies on this
				// pairing to read the Guid.
				mSDatas[i] = mdatas.get(i).getT_Style_Name();
			}
			adapter = new ArrayAdapter<String>(this,
					R.layout.publish_select_item, mSDatas);
			lv_itemselect.setAdapter(adapter);
			lv_itemselect
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Intent intent = new Intent();
							intent.putExtra("best", mSDatas[position]);
							intent.putExtra("bestid", mdatas.get(position).getGuid());
							// Result code 2 equals the request code TalentSelectActivity used for
							// this tag, and its onActivityResult reads the best and bestid keys.
							setResult(2, intent);
							finish();
						}
					});
		}
	}

	private void getIndustryType(UIDATAListener listener, String response) {
		TypeToken<List<ProjectTypeItem>> token = new TypeToken<List<ProjectTypeItem>>() {
		};
		final List<ProjectTypeItem> mdatas = listener.handlerData(response,
				token);
		if (mdatas.size() > 0) {
			mSDatas = new String[mdatas.size()];
			for (int i = 0; i < mdatas.size(); i++) {
				mSDatas[i] = mdatas.get(i).getT_Style_Name();
			}
			adapter = new ArrayAdapter<String>(this,
					R.layout.publish_select_item, mSDatas);
			lv_itemselect.setAdapter(adapter);
			lv_itemselect
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Intent intent = new Intent();
							intent.putExtra("industry", mSDatas[position]);
							intent.putExtra("industryid", mdatas.get(position).getGuid());
							// Result code 3 pairs with the industry and industryid keys read by
							// the caller.
							setResult(3, intent);
							finish();
						}
					});
		}
	}

	private void getNeeds(UIDATAListener listener, String response) {
		TypeToken<List<ProjectTypeItem>> token = new TypeToken<List<ProjectTypeItem>>() {
		};
		final List<ProjectTypeItem> mdatas = listener.handlerData(response,
				token);
		if (mdatas.size() > 0) {
			mSDatas = new String[mdatas.size()];
			for (int i = 0; i < mdatas.size(); i++) {
				mSDatas[i] = mdatas.get(i).getT_Style_Name();
			}
			adapter = new ArrayAdapter<String>(this,
					R.layout.publish_select_item, mSDatas);
			lv_itemselect.setAdapter(adapter);
			lv_itemselect
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Intent intent = new Intent();
							intent.putExtra("needs", mSDatas[position]);
							intent.putExtra("needsid", mdatas.get(position).getGuid());
							// Result code 1 pairs with the needs and needsid keys the caller
							// reads, even though the tag that led here was need.
							setResult(1, intent);
							finish();
						}
					});
		}
	}

	private void getProvide(UIDATAListener listener, String response) {
		// Same flow as the other handlers, but the response is parsed into TeacherNameBean items;
		// result code 4 carries the provide and provideid keys.
		TypeToken<List<TeacherNameBean>> token = new TypeToken<List<TeacherNameBean>>() {
		};
		final List<TeacherNameBean> mdatas = listener.handlerData(response,
				token);
		if (mdatas.size() > 0) {
			mSDatas = new String[mdatas.size()];
			for (int i = 0; i < mdatas.size(); i++) {
				mSDatas[i] = mdatas.get(i).getT_Style_Name();
			}
			adapter = new ArrayAdapter<String>(this,
					R.layout.publish_select_item, mSDatas);
			lv_itemselect.setAdapter(adapter);
			lv_itemselect
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Intent intent = new Intent();
							intent.putExtra("provide", mSDatas[position]);
							intent.putExtra("provideid", mdatas.get(position).getGuid());
							setResult(4, intent);
							finish();
						}
					});
		}
	}

	private void getProviceName(UIDATAListener listener, String response) {
		TypeToken<List<ProvinceItem>> token = new TypeToken<List<ProvinceItem>>() {
		};
		final List<ProvinceItem> mdatas = listener.handlerData(response,
				token);
		if (mdatas.size() > 0) {
			mSDatas = new String[mdatas.size()];
			for (int i = 0; i < mdatas.size(); i++) {
				// Province entries show their city name and return getCityID, not a Guid, as
				// provinceid with result code 5.
				mSDatas[i] = mdatas.get(i).getCityName();
			}
			adapter = new ArrayAdapter<String>(this,
					R.layout.publish_select_item, mSDatas);
			lv_itemselect.setAdapter(adapter);
			lv_itemselect
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Intent intent = new Intent();
							intent.putExtra("province", mSDatas[position]);
							intent.putExtra("provinceid", mdatas.get(position).getCityID());
							setResult(5, intent);
							finish();
						}
					});
		}
	}
	
	private void getdata(String url, final int type) {
		// A new queue is built on each call and stored in mQueue, which onDestroy later cancels
		// and stops.
		mQueue = Volley.newRequestQueue(this);
		StringRequest mStringRequest = new StringRequest(url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// type is the code chosen in initdatas; an unknown value matches no case
						// and the response is dropped.
						switch (type) {
						case 1:
							getNeeds(new DataUtils(), response);
							break;
						case 2:
							getBest(new DataUtils(), response);
							break;
						case 3:
							getIndustryType(new DataUtils(), response);
							break;
						case 4:
							getProvide(new DataUtils(), response);
							break;
						case 5:
							getProviceName(new DataUtils(), response);
							break;
						default:
							break;
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A network or HTTP failure only shows a toast; the activity stays open
						// with an empty list and no result set.
						Toast.makeText(TalentItemSelectActivity.this, "网络请求错误",Toast.LENGTH_LONG).show();
					}
				});
		// Tagging the request with the activity lets onDestroy cancel it through cancelAll(this),
		// so Volley does not deliver a late response to handlers that use lv_itemselect after it
		// has been cleared.
		mStringRequest.setTag(this);
		mQueue.add(mStringRequest);
	}

	private void initview() {
		lv_itemselect = (ListView) findViewById(R.id.lv_publishselect);
	}

	@Override
	protected void onDestroy() {
		mSDatas = null;
		lv_itemselect = null;
		// mQueue is still null when no request was sent, for example when the tag was missing.
		if (mQueue != null) {
			mQueue.cancelAll(this);
			mQueue.stop();
		}
		super.onDestroy();
	}
}
