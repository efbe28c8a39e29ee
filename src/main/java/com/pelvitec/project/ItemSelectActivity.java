/*
 * Shows a pick list for one of four filter categories chosen by the "tag" intent extra, loads its
 * entries over HTTP with Volley, and hands the tapped entry back to the caller. onCreate looks up
 * the ListView, then initdatas reads the tag and calls getdata, whose response callback sends the
 * body, by its numeric type, to one of four parsers. Each parser turns the JSON into entity
 * objects, fills mSDatas with display names, installs an adapter and sets a click listener that
 * returns the name and the entity's id before finishing. onDestroy cancels pending requests tagged
 * with this activity.
 */
package com.pelvitec.project;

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
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;

import java.util.List;

public class ItemSelectActivity extends Activity {
	private ArrayAdapter<String> adapter;
	private ListView lv_itemselect;
	private String[] mSDatas;
	private String tag;
	private RequestQueue mQueue;
	/**
	 * Encoded once at class load and shared by the three project-type requests; the location
	 * request encodes a different literal instead.
	 */
	private static final String Token = MyAppUtils.aesEncode("typeID");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_select_);

		AppUtils.BackTitle(this, "筛选条件");

		// The list view is looked up first so that it is already set when a response arrives and a
		// parser attaches its adapter.
		initview();
		initdatas();

	}

	private void initdatas() {

		tag = getIntent().getStringExtra("tag");

		// A missing or unrecognised tag matches no case, so no request is made and the list stays
		// empty.
		if (null != tag)
			switch (tag) {
			case "needs":// 需求类型
				// The second argument picks the parser in getdata: "needs" sends category "5" with
				// type 2, which reaches getProjectType and finishes with result code 2.
				getdata(UrlGetUtils.getProjectTypeURL("5", Token), 2);
				break;

			case "phase":// 项目阶段
				getdata(UrlGetUtils.getProjectTypeURL("7", Token), 4);
				break;

			case "industry":// 所属行业
				getdata(UrlGetUtils.getProjectTypeURL("2", Token), 1);
				break;

			case "location":// 所在地区
				getdata(UrlGetUtils.getProvinceURL(MyAppUtils
						.aesEncode("Token")), 3);
				break;

			}

	}

	/**
	 * 获取行政区域数据
	 */
	private void getProvinceProject(UIDATAListener listener, String result) {
		TypeToken<List<ProvinceItem>> typeToken = new TypeToken<List<ProvinceItem>>() {
		};

		// mdatas is final so the click listener can read the id at the tapped position; it lines
		// up with mSDatas because both are filled in the same order.
		final List<ProvinceItem> mdatas = listener.handlerData(result, typeToken);

		mSDatas = new String[mdatas.size()];
		for (int i = 0; i < mdatas.size(); i++) {
			mSDatas[i] = mdatas.get(i).getCityName();
		}

		adapter = new ArrayAdapter<String>(this, R.layout.publish_select_item,
				mSDatas);
		lv_itemselect.setAdapter(adapter);

		lv_itemselect
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						intent.putExtra("result", mSDatas[position]);
						intent.putExtra("provinceid", mdatas.get(position)
								.getCityID());
						// Result code 3 marks a location pick; the city name goes under "result"
						// and its id under "provinceid".
						setResult(3, intent);
						finish();
					}
				});
	}

	/**
	 * 获取所属行业数据
	 */
	private void getIndustryType(UIDATAListener listener, String result) {
		TypeToken<List<ProjectTypeItem>> typeToken = new TypeToken<List<ProjectTypeItem>>() {
		};
		final List<ProjectTypeItem> mdatas = listener.handlerData(result, typeToken);

		mSDatas = new String[mdatas.size()];
		for (int i = 0; i < mdatas.size(); i++) {
			mSDatas[i] = mdatas.get(i).getT_Style_Name();
		}

		adapter = new ArrayAdapter<String>(this, R.layout.publish_select_item,
				mSDatas);
		lv_itemselect.setAdapter(adapter);

		lv_itemselect
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						intent.putExtra("result", mSDatas[position]);
						intent.putExtra("industryid", mdatas.get(position)
								.getGuid());
						// Result code 1 with the chosen item's guid under "industryid".
						setResult(1, intent);
						finish();
					}
				});
	}

	/**
	 * 获取需求类型数据
	 */
	private void getProjectType(UIDATAListener listener, String result) {

		TypeToken<List<ProjectTypeItem>> typeToken = new TypeToken<List<ProjectTypeItem>>() {
		};
		final List<ProjectTypeItem> mdatas = listener.handlerData(result, typeToken);

		mSDatas = new String[mdatas.size()];
		for (int i = 0; i < mdatas.size(); i++) {
			mSDatas[i] = mdatas.get(i).getT_Style_Name();
		}

		adapter = new ArrayAdapter<String>(this, R.layout.publish_select_item,
				mSDatas);
		lv_itemselect.setAdapter(adapter);

		lv_itemselect
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						intent.putExtra("result", mSDatas[position]);
						intent.putExtra("needsid", mdatas.get(position)
								.getGuid());
						// Result code 2 with the guid under "needsid".
						setResult(2, intent);
						finish();
					}

				});

	}

	/**
	 * 获取项目阶段数据
	 */
	private void getPhaseType(UIDATAListener listener, String result) {

		TypeToken<List<ProjectTypeItem>> typeToken = new TypeToken<List<ProjectTypeItem>>() {
		};
		final List<ProjectTypeItem> mdatas = listener.handlerData(result, typeToken);

		mSDatas = new String[mdatas.size()];
		for (int i = 0; i < mdatas.size(); i++) {
			mSDatas[i] = mdatas.get(i).getT_Style_Name();
		}

		adapter = new ArrayAdapter<String>(this, R.layout.publish_select_item,
				mSDatas);
		lv_itemselect.setAdapter(adapter);

		lv_itemselect
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						intent.putExtra("result", mSDatas[position]);
						intent.putExtra("phaseid", mdatas.get(position)
								.getGuid());
						// The result code here is 8, which is unrelated to the routing type 4
						// passed to getdata.
						setResult(8, intent);
						finish();
					}

				});

	}

	/**
	 * @param url
	 * @param type
	 *            ( 1表示 '所属行业'，2表示'需求类型'，3表示'所在地区'，4表示'项目阶段')
	 */

	private void getdata(final String url, final int type) {

		System.out.println(url);
		// Each call builds a new queue and overwrites mQueue, so onDestroy reaches only the most
		// recent one.
		mQueue = Volley.newRequestQueue(this);

		final StringRequest mStringRequest = new StringRequest(url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String result) {
						// A type outside 1 to 4 matches no case, so the response is dropped and
						// the list stays empty.
						switch (type) {
						case 1:
							getIndustryType(new DataUtils(), result);
							break;
						case 2:
							getProjectType(new DataUtils(), result);
							break;
						case 3:
							getProvinceProject(new DataUtils(), result);
							break;
						case 4:
							getPhaseType(new DataUtils(), result);
							break;
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A failure only shows a long toast, and the activity stays open with an
						// empty list.
						Toast.makeText(ItemSelectActivity.this, "网络请求错误",
								Toast.LENGTH_LONG).show();
					}
				});

		// Tagging the request with the activity lets cancelAll(this) in onDestroy drop it while it
		// is still pending, so its callback does not run after the activity is destroyed.
		mStringRequest.setTag(this);
		mQueue.add(mStringRequest);

	}

	private void initview() {
		lv_itemselect = (ListView) findViewById(R.id.lv_publishselect);
	}

	@Override
	protected void onDestroy() {
		// mQueue stays null when no request was started, for example when the tag is unknown.
		if (mQueue != null) {
			mQueue.cancelAll(this);
			mQueue.stop();
		}
		mSDatas = null;
		lv_itemselect = null;
		super.onDestroy();
	}
}
