/*
 * Shows one server-supplied list of filter values and returns the value the user picks to the
 * caller. The "tag" extra chooses the list; getdata fetches it, and the numeric code passed along
 * routes the reply to one of five handlers. Each handler maps the parsed beans to display names in
 * mSDatas, puts them in the ListView and, on a tap, returns that name and the matching guid
 * through setResult with its own result code and extra keys, then finishes.
 */
package com.pelvitec.course;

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
import com.pelvitec.entity.TeacherNameBean;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;

import java.util.List;

public class TeacherItemSelectActivity extends Activity {
	private ListView lv_itemselect;
	private String tag;
	private ArrayAdapter<String> adapter;
	private String[] mSDatas;
	private RequestQueue mQueue;
	/**
	 * Encoded once when the class loads and passed as the token argument of the four category list
	 * requests.
	 */
	private static final String Token = MyAppUtils.aesEncode("typeID");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_select_);
		AppUtils.BackTitle(this, "筛选条件");
		initview();
		initdatas();
	}
	/**
	 * Maps the tag to a category number and a handler code, for example "industry" to category "2"
	 * and handler 3; a missing or unknown tag sends no request and leaves the list empty.
	 */
	private void initdatas() {
		Intent intent = getIntent();
		tag = intent.getStringExtra("tag");
		if (tag != null) {
			switch (tag) {
			case "type":
				getdata(UrlGetUtils.getProjectTypeURL("10", Token),
						1);
				break;
			case "best":
				getdata(UrlGetUtils.getProjectTypeURL("1", Token),
						2);
				break;
			case "industry":
				getdata(UrlGetUtils.getProjectTypeURL("2", Token),
						3);
				break;
			case "classtype":
				getdata(UrlGetUtils.getProjectTypeURL("4", Token),
						4);
				break;
			case "teacher":
				// The lecturer list uses its own encoded value, computed at call time instead of
				// the static Token.
				getdata(UrlGetUtils.getTeacherName(MyAppUtils.aesEncode("Token")),5);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Returns result code 2 with the keys "best" and "bestid"; mSDatas and mdatas share indexes,
	 * so position picks both the name and the guid. An empty reply gives an empty list.
	 */
	private void getBest(UIDATAListener dataUtils, String response) {
		TypeToken<List<ProjectTypeItem>> mToken=new TypeToken<List<ProjectTypeItem>>() {
		};
		final List<ProjectTypeItem> mdatas=dataUtils.handlerData(response, mToken);
		mSDatas = new String[mdatas.size()];
		for (int i = 0; i < mdatas.size(); i++) {
			mSDatas[i] = mdatas.get(i).getT_Style_Name();
		}
		adapter = new ArrayAdapter<String>(this,R.layout.publish_select_item, mSDatas);
		lv_itemselect.setAdapter(adapter);
		lv_itemselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("best", mSDatas[position]);
				intent.putExtra("bestid", mdatas.get(position).getGuid());
				setResult(2, intent);
				finish();
			}
		});
	}

	/**
	 * Same pattern as getBest, returning result code 3 with the keys "industry" and "industryid".
	 */
	private void getIndustryType(UIDATAListener dataUtils, String response) {
		TypeToken<List<ProjectTypeItem>> mToken=new TypeToken<List<ProjectTypeItem>>() {
		};
		final List<ProjectTypeItem> mdatas=dataUtils.handlerData(response, mToken);
		mSDatas = new String[mdatas.size()];
		for (int i = 0; i < mdatas.size(); i++) {
			mSDatas[i] = mdatas.get(i).getT_Style_Name();
		}
		adapter = new ArrayAdapter<String>(this,R.layout.publish_select_item, mSDatas);
		lv_itemselect.setAdapter(adapter);
		lv_itemselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("industry", mSDatas[position]);
				intent.putExtra("industryid", mdatas.get(position).getGuid());
				setResult(3, intent);
				finish();

			}
		});
	}

	/**
	 * Same pattern, returning result code 1 with the keys "type" and "typeid".
	 */
	private void getType(UIDATAListener dataUtils, String response) {
		TypeToken<List<ProjectTypeItem>> mToken=new TypeToken<List<ProjectTypeItem>>() {
		};
		final List<ProjectTypeItem> mdatas=dataUtils.handlerData(response, mToken);
		mSDatas = new String[mdatas.size()];
		for (int i = 0; i < mdatas.size(); i++) {
			mSDatas[i] = mdatas.get(i).getT_Style_Name();
		}
		adapter = new ArrayAdapter<String>(this,R.layout.publish_select_item, mSDatas);
		lv_itemselect.setAdapter(adapter);
		lv_itemselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("type", mSDatas[position]);
				intent.putExtra("typeid", mdatas.get(position).getGuid());
				setResult(1, intent);
				finish();

			}
		});
	}

	/**
	 * Parses class types as TeacherNameBean and shows their style names, returning result code 4;
	 * with an empty reply no adapter is set.
	 */
	private void getClassTypeName(UIDATAListener dataUtils, String response) {
		TypeToken<List<TeacherNameBean>> mToken=new TypeToken<List<TeacherNameBean>>() {
		};
		final List<TeacherNameBean> mdatas=dataUtils.handlerData(response, mToken);

		if(mdatas.size()>0){
			mSDatas = new String[mdatas.size()];
			for (int i = 0; i < mdatas.size(); i++) {
				mSDatas[i] = mdatas.get(i).getT_Style_Name();
			}
			adapter = new ArrayAdapter<String>(this,R.layout.publish_select_item, mSDatas);
			lv_itemselect.setAdapter(adapter);
			lv_itemselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent();
					intent.putExtra("classtype", mSDatas[position]);
					intent.putExtra("classtypeid", mdatas.get(position).getGuid());
					setResult(4, intent);
					finish();

				}
			});
		}
	}
	/**
	 * Shows lecturer names instead of style names and returns result code 5 with the keys
	 * "teacherName" and "nameid"; an empty reply leaves the list without an adapter.
	 */
	private void getTeacherName(UIDATAListener dataUtils, String response) {
		TypeToken<List<TeacherNameBean>> mToken=new TypeToken<List<TeacherNameBean>>() {
		};
		final List<TeacherNameBean> mdatas=dataUtils.handlerData(response, mToken);

		if(mdatas.size()>0){
			mSDatas = new String[mdatas.size()];
			for (int i = 0; i < mdatas.size(); i++) {
				mSDatas[i] = mdatas.get(i).getT_Lecturer_Name();
			}
			adapter = new ArrayAdapter<String>(this,R.layout.publish_select_item, mSDatas);
			lv_itemselect.setAdapter(adapter);
			lv_itemselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent();
					intent.putExtra("teacherName", mSDatas[position]);
					intent.putExtra("nameid", mdatas.get(position).getGuid());
					setResult(5, intent);
					finish();

				}
			});
		}
	}
	/**
	 * Builds a new queue on each call; initdatas calls it at most once per page. The code picks
	 * which handler parses the reply, and a network error shows a long toast.
	 */
	private void getdata(String url,final int getTypenameOrIndustry) {
		mQueue = Volley.newRequestQueue(this);
		StringRequest mStringRequest = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						switch (getTypenameOrIndustry) {
						case 1:
							getType(new DataUtils(), response);
							break;
						case 2:
							getBest(new DataUtils(), response);
							break;

						case 3:
							getIndustryType(new DataUtils(), response);
							break;
						case 4:
							getClassTypeName(new DataUtils(), response);
							break;
						case 5:
							getTeacherName(new DataUtils(), response);
							break;
						default:
							break;
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(TeacherItemSelectActivity.this, "网络请求错误",
								Toast.LENGTH_LONG).show();
					}
				});
		// Tagging the request with this activity lets cancelAll(this) in onDestroy drop it, so its
		// listener does not run after the page is destroyed.
		mStringRequest.setTag(this);
		mQueue.add(mStringRequest);
	}

	private void initview() {
		lv_itemselect = (ListView) findViewById(R.id.lv_publishselect);
	}
	@Override
	protected void onDestroy() {
		// Cancels this page's pending request before stopping the queue, then clears the name
		// array and the list view reference.
		if (mQueue != null) {
			mQueue.cancelAll(this);
			mQueue.stop();
		}
		mSDatas = null;
		lv_itemselect=null;
		super.onDestroy();
	}
}
