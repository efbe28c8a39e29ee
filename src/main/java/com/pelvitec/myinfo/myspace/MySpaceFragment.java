/*
 * Shows the user's reserved spaces in a pull-to-refresh list. onCreateView inflates and caches one
 * view, then checks the network: it either shows the no-network panel or starts an automatic
 * refresh. The refresh handler waits one second and posts the getParams map through
 * RequestManager.Post. On success the response goes to executeData, which parses the JSON and
 * either binds a SpaceListAdapter or shows the empty or failure panel. On error the no-network
 * panel is shown. tempView and hadData carry state between onCreateView calls.
 */
package com.pelvitec.myinfo.myspace;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.entity.enterprice.makerspace.OrderSpaceListBean;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.NetworkUtils;
import com.pelvitec.utils.SharePreUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySpaceFragment extends Fragment {
	private PtrFrameLayout ptr_header;
	private ListView lv_myinfo;
	private boolean hadData;
	public static final int APPLYED = 1;
	public static final int ORDERED = 2;

	private TextView tv_nodata;
	private ImageView iv_nodata;
	private LinearLayout ll_nodata;
	private View tempView;
	private SpaceListAdapter adapter;

	private int key;
	private String extra = "";

	/**
	 * Stores key and extra in the arguments Bundle, so they survive the system re-creating the
	 * fragment; onCreate reads key back and uses 0 when there are no arguments.
	 */
	static MySpaceFragment newInstance(int key, String extra) {
		MySpaceFragment myTFragment = new MySpaceFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("key", key);
		bundle.putString("extra", extra);
		myTFragment.setArguments(bundle);
		return myTFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		this.key = (bundle != null ? bundle.getInt("key") : 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// tempView caches the inflated view across onCreateView calls. The first call inflates it
		// and wires its widgets; later calls reuse it and only repeat the network check while
		// hadData is false.
		if (tempView == null) {
			tempView = inflater.inflate(R.layout.fragment_mypro, container,
					false);
			initview(tempView);
			// A network state of 0 takes the branch that shows the no-network image and text
			// instead of loading.
			if (NetworkUtils.getNetWorkState(getActivity()
					.getApplicationContext()) == 0) {
				ll_nodata.setVisibility(View.VISIBLE);
				iv_nodata.setImageResource(R.mipmap.imgnonet);
				tv_nodata.setText("网络不给力，请检查网络状态");
			} else {
				ll_nodata.setVisibility(View.GONE);
				// Queued with zero delay, so autoRefresh runs after onCreateView has returned
				// rather than during it.
				ptr_header.postDelayed(new Runnable() {

					@Override
					public void run() {
						ptr_header.autoRefresh(true);
					}
				}, 0);
			}
		} else if (!hadData) {
			if (NetworkUtils.getNetWorkState(getActivity()
					.getApplicationContext()) == 0) {
				ll_nodata.setVisibility(View.VISIBLE);
				iv_nodata.setImageResource(R.mipmap.imgnonet);
				tv_nodata.setText("网络不给力，请检查网络状态");
			} else {
				ll_nodata.setVisibility(View.GONE);
				ptr_header.postDelayed(new Runnable() {

					@Override
					public void run() {
						ptr_header.autoRefresh(true);
					}
				}, 0);
			}
		}
		// The cached view may still be attached to an old parent, and adding a view that already
		// has a parent throws IllegalStateException, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) tempView.getParent();
		if (parent != null) {
			parent.removeView(tempView);
		}
		return tempView;
	}

	private void initview(View tempView) {
		ll_nodata = (LinearLayout) tempView.findViewById(R.id.ll_nodata);
		iv_nodata = (ImageView) tempView.findViewById(R.id.iv_nodata);
		tv_nodata = (TextView) tempView.findViewById(R.id.tv_nodata);

		ptr_header = (PtrFrameLayout) tempView.findViewById(R.id.ptr_header);
		MyAppUtils.initFrameHeader(ptr_header, getActivity());
		lv_myinfo = (ListView) tempView.findViewById(R.id.lv_myinfo);
		lv_myinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		// onRefreshBegin fires for a manual pull and for the autoRefresh calls above; the request
		// starts 1000 ms later and is tagged with type 0.
		ptr_header.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				ptr_header.postDelayed(new Runnable() {

					@Override
					public void run() {
						getData(
								"http://203.0.113.10:8002/webservice/Place_WebService.asmx/GetMyOrderPlace",
								0, getParams());
					}
				}, 1000);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// A pull starts a refresh only when the list content can be pulled down, meaning
				// it is scrolled to the top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});
	}

	private void getData(String url, final int type,
			Map<String, String> sendParams) {
		RequestManager.Post(url, this, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.e("response", response);
				// Only type 0, the one onRefreshBegin sends, is handled. It ends the refresh
				// animation before the data is bound.
				switch (type) {
				case 0:
					ptr_header.refreshComplete();
					executeData(new DataUtils(), response);
					break;
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Every Volley error ends the refresh and shows the no-network panel, whatever the
				// cause.
				ptr_header.refreshComplete();
				ll_nodata.setVisibility(View.VISIBLE);
				iv_nodata.setImageResource(R.mipmap.imgnonet);
				tv_nodata.setText("网络不给力，请检查网络状态");
				if (error.getMessage() == null) {

				}
			}
		}, sendParams);
	}

	private void executeData(UIDATAListener uidataListener, String response) {
		try {
			// The response must be a JSON array whose first object holds string fields state and
			// result. For example, [{"state":"true","result":...}] binds the list, and
			// [{"state":"false","result":...}] shows the empty panel. Input such as [] or an
			// object without result throws JSONException and shows the failure panel, even when
			// state is "true".
			JSONArray jsonArray = new JSONArray(response);
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			String state = jsonObject.getString("state");
			jsonObject.getString("result");
			System.out.println(state);
			if ("true".equals(state)) {
				ll_nodata.setVisibility(View.GONE);
				// The anonymous TypeToken subclass keeps the generic List<OrderSpaceListBean>
				// type, which erasure would otherwise drop, so the parser knows the element type.
				TypeToken<List<OrderSpaceListBean>> typeToken = new TypeToken<List<OrderSpaceListBean>>() {
				};
				List<OrderSpaceListBean> mDatas = uidataListener
						.handlerData(response, typeToken);
				// Each successful refresh builds a new adapter and replaces the previous one;
				// configType 1 is passed through to CommonAdapter.
				adapter = new SpaceListAdapter(getActivity(), mDatas,
						R.layout.myspace_list_item, 1);
				lv_myinfo.setAdapter(adapter);
			} else {
				ll_nodata.setVisibility(View.VISIBLE);
				iv_nodata.setImageResource(R.mipmap.imgnodata);
				tv_nodata.setText("您还没有预约空间");
			}

		} catch (JSONException e) {
			e.printStackTrace();
			ll_nodata.setVisibility(View.VISIBLE);
			iv_nodata.setImageResource(R.mipmap.imgnodata);
			tv_nodata.setText("数据加载失败，请稍后重试");
		}
	}

	/**
	 * 请求接口时添加参数
	 */
	private HashMap<String, String> getParams() {
		// userGuid falls back to an empty string when no Guid is stored, so the map never holds a
		// null value.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(
				"userGuid",
				SharePreUtils.getuserInfo("Guid", getActivity()) == null ? ""
						: SharePreUtils.getuserInfo("Guid", getActivity()));
		params.put("Token", MyAppUtils.aesEncode("userGuid"));
		return params;
	}

}
