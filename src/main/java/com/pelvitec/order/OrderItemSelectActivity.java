/*
 * Shows a list for picking either a city or a place type and hands the picked name and id back to
 * the caller through setResult. The "tag" extra chooses the mode. "location" loads cities as
 * request type 1 and answers with result code 1. "place" loads place types as request type 2 and
 * answers with result code 2. getdata fetches over Volley, the matching parser fills a list, and
 * the loader binds an adapter plus a click listener that finishes the activity with the choice.
 */
package com.pelvitec.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrono.app.R;
import com.pelvitec.entity.ProjectTypeItem;
import com.pelvitec.entity.ProvinceItem;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;

import java.util.List;

public class OrderItemSelectActivity extends Activity{
	private CircleProgressBar loadingProgress;
	private ListView lv_itemselect;
	private RequestQueue mQueue;
	private List<ProjectTypeItem> placeDatas;
	private List<ProvinceItem> provinceDatas;
	
	private ArrayAdapter<String> adapter;
	private String[] mSDatas;
	private RelativeLayout main_frame;
	private String tag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderitemselect);
		initview();
		initdatas();
	}
	@Override
	protected void onDestroy() {
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}
	private void initview() {
		lv_itemselect = (ListView)findViewById(R.id.lv_orderselect);
	}
	/**
	 * Each mode sets its own action bar title before requesting. A missing or unknown tag leaves
	 * the list empty.
	 */
	private void initdatas() {
		tag=getIntent().getStringExtra("tag");
		if(tag!=null){
			switch (tag) {
			case "place":
				//设置ActionBar标题
				AppUtils.BackTitle(this, "选择空间");
				getdata(UrlGetUtils.getProjectTypeURL("14", MyAppUtils.aesEncode("typeID")),2);
				break;
			case "location":
				AppUtils.BackTitle(this, "选择城市");
				getdata(UrlGetUtils.getProvinceURL(MyAppUtils.aesEncode("Token")),1);
				break;

			}
		}
		
		
	}
	
	 private void getdata(final String url,final int type ) {
			// A new queue is created on each call and kept in mQueue so onDestroy can stop it.
			mQueue = Volley.newRequestQueue(OrderItemSelectActivity.this);
		      StringRequest mStringRequest = new StringRequest(url,
		              new Response.Listener<String>() {
		                  @Override
		                  public void onResponse(String response) {
		                      switch (type) {
							case 1:
								getProviceName( new DataUtils(), response);
								break;
							case 2:
								getPlaceName( new DataUtils(),response);
								break;
							}
		                  }
		              }, new Response.ErrorListener() {
		                  @Override
		                  public void onErrorResponse(VolleyError arg0) {
		                	  
		                	  // A network failure only shows a toast, and the list stays empty.
		                	  MyAppUtils.makeToast(OrderItemSelectActivity.this, "网络错误");
		                  }
		              });

		      mQueue.add(mStringRequest);

		}
	 private void getProviceName(UIDATAListener uidataListener, String response) {
			TypeToken<List<ProvinceItem>> typeToken = new TypeToken<List<ProvinceItem>>() {};
			provinceDatas = uidataListener.handlerData(response,typeToken);
			// An empty result leaves the ListView unbound, so there is nothing to pick.
			if(provinceDatas.size()>0){
				mSDatas = new String[provinceDatas.size()];
				loadprovince();
			}
			
		}
	 private void loadprovince() {
		 // Names are copied in the same order as provinceDatas, so one click position indexes
		 // both: mSDatas gives the name and provinceDatas the city ID.
		 for (int i = 0; i < provinceDatas.size(); i++) {
		            mSDatas[i] = provinceDatas.get(i).getCityName();
		        }
		 adapter = new ArrayAdapter<String>(this, R.layout.publish_select_item, mSDatas);
		 lv_itemselect.setAdapter(adapter);
		 lv_itemselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					Intent result = new Intent();
					result.putExtra("city", mSDatas[position]);
					result.putExtra("cityid", provinceDatas.get(position).getCityID());
					setResult(1, result);
					finish();
			}
		});
		 
	 }
	 
	 private void getPlaceName(UIDATAListener uidataListener,String response) {
			TypeToken<List<ProjectTypeItem>> typeToken = new TypeToken<List<ProjectTypeItem>>() {};
			placeDatas = uidataListener.handlerData(response,typeToken);
			if(placeDatas.size()>0){
				mSDatas = new String[placeDatas.size()];
				loadplace();
			}
		}

	 private void loadplace() {
		// Rows come from OrderPlaceAdapter. The clicked position indexes placeDatas for the style
		// name and guid, which are returned with result code 2.
		OrderPlaceAdapter  adapter = new OrderPlaceAdapter(this, placeDatas, R.layout.place_select_item, 3);
		lv_itemselect.setAdapter(adapter);
		
		lv_itemselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent result = new Intent();
				result.putExtra("place", placeDatas.get(position).getT_Style_Name());
				result.putExtra("placeid", placeDatas.get(position).getGuid());
				setResult(2, result);
				finish();
			}
		});
	}

}
