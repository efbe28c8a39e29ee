/*
 * Shows a single-choice list of filter options fetched from the server and returns the chosen
 * option to the calling activity. onCreate binds the list view and then reads the "tag" extra,
 * which picks both the request URL and an integer type code passed to getdata. The Volley success
 * callback switches on that code to call one of five parsers. Each parser turns the JSON into a
 * typed list and fills mSDatas with display names for an ArrayAdapter. When a row is tapped, it
 * returns the name and its id under tag-specific extra keys, sets a result code equal to the type
 * code, and finishes.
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

public class PublishItemSelectActivity extends Activity {
	private ListView lv_itemselect;
	private String[] mSDatas;
	private RequestQueue mQueue;
	private ArrayAdapter<String> adapter;
	private String tag;
	/**
	 * Encoded once when the class loads and shared by the four project-type requests; the location
	 * request encodes its own value instead.
	 */
	private static final String Token = MyAppUtils.aesEncode("typeID");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_select_);
		AppUtils.BackTitle(this, "筛选条件");
		// initview must run before initdatas, because every parser writes to lv_itemselect when
		// its response arrives.
		initview();
		initdatas();

	};

	private void initdatas() {
		// A missing or unknown tag matches no case, so no request is sent and the list stays
		// empty.
		tag = getIntent().getStringExtra("tag");
		
		if (tag != null) {
			switch (tag) {
			case "provide":
				// The second argument is the type code that getdata's callback switches on and
				// that later becomes the result code, so "provide" ends with result 1 and the
				// extras "provide" and "provideid".
				getdata(UrlGetUtils.getProjectTypeURL("13",Token), 1);
				break;
			case "needs":
				getdata(UrlGetUtils.getProjectTypeURL("3",Token), 2);
				break;
			case "industry":
				getdata(UrlGetUtils.getProjectTypeURL("2",Token), 3);
				break;
			case "best":
				getdata(UrlGetUtils.getProjectTypeURL("1",Token), 4);
				break;
			case "location":
				getdata(UrlGetUtils.getProvinceURL(MyAppUtils.aesEncode("Token")), 5);
				break;
			}
		}
	}

	//投资机构选中的数据GUID和NAME
	private void getProvide(UIDATAListener uidataListener, String response) {
		// The anonymous subclass keeps the generic List<ProjectTypeItem> type at runtime, so
		// handlerData can build a list of the right element type.
		TypeToken<List<ProjectTypeItem>> typeToken = new TypeToken<List<ProjectTypeItem>>() {
		};
		final List<ProjectTypeItem> mdatas = uidataListener.handlerData(
				response, typeToken);

		// mSDatas and mdatas share indexes, so the clicked position picks both the shown name and
		// its Guid from the same item.
		mSDatas = new String[mdatas.size()];
		for (int i = 0; i < mdatas.size(); i++)
			mSDatas[i] = mdatas.get(i).getT_Style_Name();
		adapter = new ArrayAdapter<String>(this, R.layout.publish_select_item,
				mSDatas);
		lv_itemselect.setAdapter(adapter);
		lv_itemselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				intent.putExtra("provide", mSDatas[position]);
				// mdatas is final so the listener can capture it, and it stays reachable after
				// this method returns.
				intent.putExtra("provideid", mdatas.get(position).getGuid());
				setResult(1, intent);
				finish();
			}
		});
	}

	//所属行业的guid和代码
	private void getIndustryType(UIDATAListener uidataListener, String response) {
		TypeToken<List<ProjectTypeItem>> typeToken = new TypeToken<List<ProjectTypeItem>>() {
		};
		final List<ProjectTypeItem> mdatas = uidataListener.handlerData(
				response, typeToken);

		mSDatas = new String[mdatas.size()];
		for (int i = 0; i < mdatas.size(); i++)
			mSDatas[i] = mdatas.get(i).getT_Style_Name();
		adapter = new ArrayAdapter<String>(this, R.layout.publish_select_item,
				mSDatas);
		lv_itemselect.setAdapter(adapter);
		lv_itemselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				intent.putExtra("industry", mSDatas[position]);
				intent.putExtra("industryid", mdatas.get(position).getGuid());
				// Result code 3 matches type code 3 that initdatas uses for the "industry" tag.
				setResult(3, intent);
				finish();
			}
		});
	}

	//融资需求的guid和代码
	private void getNeeds(UIDATAListener uidataListener, String response) {
		TypeToken<List<ProjectTypeItem>> typeToken = new TypeToken<List<ProjectTypeItem>>() {
		};
		final List<ProjectTypeItem> mdatas = uidataListener.handlerData(
				response, typeToken);
		mSDatas = new String[mdatas.size()];
		for (int i = 0; i < mdatas.size(); i++)
			mSDatas[i] = mdatas.get(i).getT_Style_Name();
		adapter = new ArrayAdapter<String>(this, R.layout.publish_select_item,
				mSDatas);
		lv_itemselect.setAdapter(adapter);
		lv_itemselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				intent.putExtra("needs", mSDatas[position]);
				intent.putExtra("needsid", mdatas.get(position).getGuid());
				// Result code 2 matches the "needs" tag, with the "needs" and "needsid" keys.
				setResult(2, intent);
				finish();
			}
		});
	}

	//最佳导师的guid和名字
	private void getBest(UIDATAListener uidataListener, String response) {
		TypeToken<List<TeacherNameBean>> typeToken = new TypeToken<List<TeacherNameBean>>() {
		};
		final List<TeacherNameBean> mdatas = uidataListener.handlerData(
				response, typeToken);
		// Unlike the project-type parsers, an empty list leaves the adapter and listener as they
		// were, so nothing can be picked.
		if (mdatas.size() > 0) {
			mSDatas = new String[mdatas.size()];
			for (int i = 0; i < mdatas.size(); i++)
				mSDatas[i] = mdatas.get(i).getT_Style_Name();
			adapter = new ArrayAdapter<String>(this,
					R.layout.publish_select_item, mSDatas);
			lv_itemselect.setAdapter(adapter);
			lv_itemselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent();
					intent.putExtra("best", mSDatas[position]);
					intent.putExtra("bestid", mdatas.get(position).getGuid());
					setResult(4, intent);
					finish();
				}
			});
		}
	}

	// 所在城市名字和ID
	private void getProviceName(UIDATAListener uidataListener, String response) {
		TypeToken<List<ProvinceItem>> typeToken = new TypeToken<List<ProvinceItem>>() {
		};
		 final  List<ProvinceItem> mdatas = uidataListener.handlerData(response,
				typeToken);
		if (mdatas.size() > 0) {
			mSDatas = new String[mdatas.size()];
			// The shown text is the city name, while the returned id comes from getCityID at the
			// same index.
			for (int i = 0; i < mdatas.size(); i++)
				mSDatas[i] = mdatas.get(i).getCityName();
			adapter = new ArrayAdapter<String>(this,
					R.layout.publish_select_item, mSDatas);
			lv_itemselect.setAdapter(adapter);
			lv_itemselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent();
					intent.putExtra("province", mSDatas[position]);
					intent.putExtra("provinceid", mdatas.get(position).getCityID());
					// Result code 5 with the "province" and "provinceid" keys tells the caller a
					// location was chosen.
					setResult(5, intent);
					finish();
				}
			});
		}

	
	}

	/**
	 * Creates a new request queue on each call and keeps it in mQueue so onDestroy can cancel it;
	 * Volley delivers responses on the main thread, so the parsers may touch the list view
	 * directly.
	 */
	private void getdata(String url, final int type) {
		mQueue = Volley.newRequestQueue(this);
		StringRequest mStringRequest = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// A type outside 1 to 5 matches no case and the response is dropped.
						switch (type) {
						case 1:// 服务投资机构

							getProvide(new DataUtils(), response);
							break;
						case 2:// 融资需求
							getNeeds(new DataUtils(), response);
							break;
						case 3: // 所属行业
							getIndustryType(new DataUtils(), response);
							break;
						case 4:// 最佳导师
							getBest(new DataUtils(), response);
							break;
						case 5:// 所在城市名字和ID
							getProviceName(new DataUtils(), response);
							break;
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// On any network or server error only a toast is shown; the list stays
						// empty and the activity stays open.
						Toast.makeText(PublishItemSelectActivity.this,
								"网络请求错误", Toast.LENGTH_LONG).show();

					}
				});
		// Tagging the request with the activity lets cancelAll(this) in onDestroy drop it if it is
		// still pending.
		mStringRequest.setTag(this);
		mQueue.add(mStringRequest);
	}

	private void initview() {
		lv_itemselect = (ListView) findViewById(R.id.lv_publishselect);
	}

	@Override
	protected void onDestroy() {
		// mQueue is still null when no request was made, for example when the tag was missing.
		if (mQueue != null) {
			mQueue.cancelAll(this);
			mQueue.stop();
		}
		mSDatas = null;
		lv_itemselect = null;
		super.onDestroy();
	}
}
