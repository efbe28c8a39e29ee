/*
 * Shows the signed-in user's followed users or followers, chosen by the "type" intent extra, in a
 * pull-to-refresh list. onCreate binds the views and shows a no-network placeholder when
 * NetworkUtils reports state 0. It then calls initData, which sets the title, installs the refresh
 * handler and triggers one automatic refresh. Each refresh waits one second and posts to the
 * endpoint matching type. executeData then parses the JSON array reply and either fills the list
 * or shows the no-data placeholder. The datas list and the adapter are created once and reused by
 * later refreshes.
 */
package com.pelvitec.myinfo.mycareperson;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.entity.login.LoginBean;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.NetworkUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.utils.TitlebarUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class MyCareListActivity extends   BaseActivity  { 
	private PtrFrameLayout ptr_header;
	private ListView listView;
	private LinearLayout ll_nodata ;
	private ImageView iv_nodata;
	private TextView tv_nodata;
	/**
	 * Created in initData; later refreshes clear and refill this same list instead of replacing
	 * it.
	 */
	private List<LoginBean> datas;
	private MyCareListAdapter adapter;
	private String praiseUserCount="";
	/**
	 * Read once from the intent; it decides both the title and which endpoint every refresh calls.
	 */
	private int type;
	public static final int MYCARE=0; //查看我的关注
	public static final int MYFANS=1; //查看我的粉丝
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prise_list_layout);
		initView();
		// This only shows the placeholder; initData still runs, so the first refresh is attempted
		// and, on a "true" reply, executeData hides the placeholder again.
		if(NetworkUtils.getNetWorkState(this)==0){
			ll_nodata.setVisibility(View.VISIBLE);
			iv_nodata.setImageResource(R.mipmap.imgnonet);
			tv_nodata .setText("网络不给力，请检查网络状态");
		}else {
			ll_nodata.setVisibility(View.GONE);
		}
		initData();
	}
 
	private void initData() {
		Intent intent = getIntent();
		if (intent!=null) {
			// Defaults to MYCARE when the extra is absent; with a null intent, type keeps its
			// field default 0, which is also MYCARE.
			type = intent.getIntExtra("type", MYCARE);
		}
		datas=new ArrayList<LoginBean>();
		if(type==MYCARE){
			TitlebarUtils.initLeftTitle(this, "我的关注");
		}else{
			TitlebarUtils.initLeftTitle(this, "我的粉丝");
		}
		
		// Posting, even with zero delay, runs autoRefresh on a later main-thread turn, after
		// setPtrHandler below has installed the handler that the refresh calls.
		ptr_header.postDelayed(new Runnable() {
			@Override
			public void run() {
				ptr_header.autoRefresh(true);
			}
		}, 0);
		 
		ptr_header.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// The one-second delay keeps the header showing before the request goes out; the
				// request itself is started from this posted Runnable on the main thread.
				ptr_header.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(type==MYCARE){
							getData("http://203.0.113.1:8002/webservice/User_WebService.asmx/GetPraiseUser",getParams_2());
						}else{
							getData("http://203.0.113.1:8002/webservice/User_WebService.asmx/GetUserFuns",getFansParams());
						}
					}
				}, 1000);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
	}
 
	private void initView() {
		ll_nodata =(LinearLayout) findViewById(R.id.ll_nodata);
		iv_nodata = (ImageView) findViewById(R.id.iv_nodata);
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		ptr_header = (PtrFrameLayout) findViewById(R.id.ptr_header);
		listView = (ListView) findViewById(R.id.prise_list);
		MyAppUtils.initFrameHeader(ptr_header,this);  
	} 
	
	/**
	 * Both callbacks call refreshComplete, so the header collapses on success and on failure; on
	 * failure the list and placeholder are left as they were.
	 */
	private void getData(String url,Map<String, String> sendParams) {
		RequestManager.Post(url, this, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				 Log.e("response", response);
				 ptr_header.refreshComplete();
				 executeData(new DataUtils(),response); 
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ptr_header.refreshComplete();
				
			}
		}, sendParams);
	
	}

	private void executeData(UIDATAListener uidataListener, String response) {
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(response);
			// The reply must be a JSON array whose first element has "state"; an empty array, a
			// non-array body or a missing key throws JSONException, which is only printed below.
			String state = jsonArray.getJSONObject(0).getString("state");
			if("true".equals(state)){
				TypeToken<List<LoginBean>> typeToken = new TypeToken<List<LoginBean>>() {};
				List<LoginBean> mDatas = uidataListener.handlerData(response, typeToken);
				ll_nodata.setVisibility(View.GONE);
				// The first successful reply builds the adapter around datas, with layout config 4
				// and a click callback that does nothing; later replies swap the list contents and
				// call notifyDataSetChanged instead of building a new adapter.
				if(adapter!=null){
					datas.clear();
					datas.addAll(mDatas);
					adapter.notifyDataSetChanged();
				}else {
					datas.addAll(mDatas);
					adapter = new MyCareListAdapter(this, datas, R.layout.praiselist_item, 4, 
							new MyCareListAdapter.OnCareClick() {
								@Override
								public void onClick(int position) {
								}
							});
					listView.setAdapter(adapter);
				}
			}else if("false".equals(state)){
				ll_nodata.setVisibility(View.VISIBLE);
				iv_nodata.setImageResource(R.mipmap.imgnodata);
				if(type==MYCARE){
					tv_nodata .setText("您还没有关注别人");
				}else{
					tv_nodata .setText("还没有人关注你");
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	 
	private HashMap<String, String> getParams_2() {
		HashMap<String, String> params = new HashMap<String, String>(); 
		// A missing stored Guid is sent as an empty string rather than null.
		params.put("userGuid", SharePreUtils.getuserInfo("Guid", this)==null?"":SharePreUtils.getuserInfo("Guid", this));
		// Only the followed-users request sends type, and it is fixed at "-1".
		params.put("type", "-1");
		params.put("Token", MyAppUtils.aesEncode("userGuid"));
		return params;
	}
	
	private HashMap<String, String> getFansParams() {
		HashMap<String, String> params = new HashMap<String, String>(); 
		params.put("userGuid", SharePreUtils.getuserInfo("Guid", this)==null?"":SharePreUtils.getuserInfo("Guid", this));
		params.put("Token", MyAppUtils.aesEncode("userGuid"));
		return params;
	}
	
}
