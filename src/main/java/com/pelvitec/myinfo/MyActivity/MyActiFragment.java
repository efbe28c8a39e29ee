/*
 * Lists the user's published or applied activities, chosen by the key argument, with
 * pull-to-refresh and page-by-page loading. onCreateView inflates the layout once and reuses it. A
 * refresh resets pageIndex to 1 and sends a GETACTIVITY request, whose rows replace the list or
 * bring up the empty panel. Reaching the bottom after a full page of 10 raises pageIndex and sends
 * GETMOREACTIVITY, whose rows are appended. Each response is a JSON array whose first object
 * carries a "state" flag, and DataUtils turns it into ActiveEntity rows.
 */
package com.pelvitec.myinfo.MyActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.pelvitec.found.activity.ActiveAdapter;
import com.pelvitec.found.activity.ActiveEntity;
import com.pelvitec.found.activity.FoundDetailsActivity;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.NetworkUtils;
import com.pelvitec.utils.SharePreUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyActiFragment extends Fragment implements AbsListView.OnScrollListener{
	
/**
 * Holds PUBLISHED, APPLYED, or 0 when no arguments were set; 0 is handled like PUBLISHED
 * everywhere.
 */
private int key;
	
	private String  extra="";
	
	private PtrFrameLayout ptr_header;
	
	private LinearLayout ll_nodata;
	
	private ImageView iv_nodata;
	
	private TextView tv_nodata;
	
	private ListView lv_myinfo;
	
	private List<ActiveEntity> datas;
	
	private ActiveAdapter adapter;
	
	private boolean hadData;
	
	/**
	 * Root view cached across onCreateView calls, so the list and its rows outlive view
	 * recreation.
	 */
	private View tempView;
	
	private View footView;
	
	/**
	 * Set by onScroll whenever the last row, the footer included, is on screen.
	 */
	private boolean isBottom;
	
	/**
	 * Page number sent as "page", starting at 1.
	 */
	private int pageIndex = 1;

	public static final int PUBLISHED = 1;
	
	public static final int APPLYED = 2;
	
	/**
	 * Request type codes that getData's response switch branches on.
	 */
	private final int GETACTIVITY = 0;
	
	private final int GETMOREACTIVITY = 2;

    /**
     * Stores key and extra in the arguments bundle so they survive fragment recreation; onCreate
     * reads back only key.
     */
    static  MyActiFragment newInstance(int key,String  extra) {
    	MyActiFragment myTFragment = new MyActiFragment();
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
        key = bundle != null ? bundle.getInt("key") : 0;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		// The layout is inflated and wired only on the first call; later calls reuse tempView.
		if (tempView == null) {
			tempView = inflater.inflate(R.layout.fragment_mypro, container,
					false);
			initview(tempView);
			// A network state of 0 shows the no-network panel instead of starting a refresh.
			if (NetworkUtils.getNetWorkState(getActivity().getApplicationContext()) == 0) {
				ll_nodata.setVisibility(View.VISIBLE);
				iv_nodata.setImageResource(R.mipmap.imgnonet);
				tv_nodata.setText("网络不给力，请检查网络状态");
			} else {
				ll_nodata.setVisibility(View.GONE);
				// Posting defers autoRefresh until the frame has been attached and laid out.
				ptr_header.postDelayed(new Runnable() {
					@Override
					public void run() {
						ptr_header.autoRefresh(true);
					}
				}, 0);
			}
		} else if (!hadData) {
			if (NetworkUtils.getNetWorkState(getActivity().getApplicationContext()) == 0) {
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
		// The cached view may still be attached to an earlier container; Android throws if a view
		// that already has a parent is added again.
		ViewGroup parent = (ViewGroup) tempView.getParent();
		if (parent != null) {
			parent.removeView(tempView);
		}
		return tempView;
    }
    

	private void initview(View contentView) {
		
		ll_nodata = (LinearLayout) contentView.findViewById(R.id.ll_nodata);
		iv_nodata = (ImageView) contentView.findViewById(R.id.iv_nodata);
		tv_nodata = (TextView) contentView.findViewById(R.id.tv_nodata);
		ptr_header = (PtrFrameLayout) contentView
				.findViewById(R.id.ptr_header);
		MyAppUtils.initFrameHeader(ptr_header, getActivity());
		lv_myinfo = (ListView) contentView.findViewById(R.id.lv_myinfo);
		lv_myinfo.setOnScrollListener(this);
		
		/*
		 * 初始化listview上拉加载时使用的footview
		 */
		footView = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_footview, lv_myinfo,false);
		// The footer is added before setAdapter, as older ListView versions require.
		lv_myinfo.addFooterView(footView);
		footView.setVisibility(View.GONE);
		
		// This list starts empty and is shared with the adapter, but each response reassigns datas
		// to the page just parsed. So datas.size() is the size of the last page, not of the whole
		// list.
		datas = new ArrayList<ActiveEntity>();
		adapter = new ActiveAdapter(getActivity(), R.layout.item_active_list, datas);
		lv_myinfo.setAdapter(adapter);
		
		lv_myinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// For published lists, or key 0, a tap opens the detail screen with the tapped
				// row's guid.
				if (key == 0 || key == PUBLISHED) {
					Intent intent = new Intent(getActivity(),
							FoundDetailsActivity.class);
					intent.putExtra("guid", adapter.getItem(position)
							.getGuid());
					startActivity(intent);
				}
				if (key == APPLYED) {

				}
			}
		});
		
		ptr_header.postDelayed(new Runnable() {
			@Override
			public void run() {
				ptr_header.autoRefresh(true);
			}
		}, 0);

		ptr_header.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// After a 1000 ms delay, the page is reset to 1 and the first page is requested
				// from the endpoint that matches key.
				ptr_header.postDelayed(new Runnable() {
					@Override
					public void run() {
						pageIndex = 1;
						if (key == 0 || key == PUBLISHED) {
							getData("http://203.0.113.10:8002/webservice/Activity_WebService.asmx/GetMyActivity", GETACTIVITY,
									getParams());
						}
						if (key == APPLYED) {
							getData("http://203.0.113.10:8002/webservice/Activity_WebService.asmx/GetMyApplyActivity",
									GETACTIVITY, getParams());
						}
					}
				}, 1000);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				// Pull-to-refresh starts only when the list is scrolled to its top.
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
				switch (type) {
				case GETACTIVITY:
					try {
						// Only the first array element is read here, for its state; the full
						// response string goes to getListDatas.
						JSONArray json = new JSONArray(
								response);
						JSONObject jsonObject = json.getJSONObject(0);
						String state = jsonObject.getString("state");
						if ("true".equals(state)) {
							ll_nodata.setVisibility(View.GONE);
							// The old rows are cleared first, so a refresh replaces the list
							// rather than adding to it.
							if (!adapter.isEmpty()) {
								adapter.clearDatas();
							}
							datas = getListDatas(new DataUtils(), response);
							adapter.addDatas(datas);
							// refreshComplete collapses the header; it is also called on the
							// "false" branch and on a JSON error, so the header never stays open.
							ptr_header.refreshComplete();
						} else if ("false".equals(state)) {
							// A "false" state empties the list and shows the empty panel, with
							// wording that depends on key.
							adapter.clearDatas();
							ptr_header.refreshComplete();
							ll_nodata.setVisibility(View.VISIBLE);
							iv_nodata.setImageResource(R.mipmap.imgnodata);
							if (key == 0 || key == PUBLISHED) {
								tv_nodata.setText("您还没有发布活动");
							}
							if (key == APPLYED) {

								tv_nodata.setText("您还没有报名活动");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ptr_header.refreshComplete();
					}
					break;
				case GETMOREACTIVITY:
					// The footer is hidden as soon as any load-more response arrives, before
					// parsing.
					footView.setVisibility(View.GONE);
					
					try {
						System.out.println("more response===="+response);
						JSONArray json = new JSONArray(
								response);
						JSONObject jsonObject = json.getJSONObject(0);
						String state = jsonObject.getString("state");
						String result = jsonObject.getString("result");
						// Rows are appended only when state is "true".
						if ("true".equals(state)) {
							datas = getListDatas(new DataUtils(),
									response);
							adapter.addDatas(datas);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;

				default:
					break;
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network error, both the refresh header and the load-more footer are reset.
				ptr_header.refreshComplete();
				footView.setVisibility(View.GONE);

			}
		}, sendParams);
	}

	/**
	 * The anonymous TypeToken subclass keeps the generic type List<ActiveEntity> at runtime, which
	 * erasure would otherwise drop, so handlerData can build typed rows.
	 */
	private List<ActiveEntity> getListDatas(UIDATAListener uidataListener,
			String response) {

		final TypeToken<List<ActiveEntity>> typeToken = new TypeToken<List<ActiveEntity>>() {
		};
		return uidataListener
				.handlerData(response, typeToken);
	}

	/**
	 * userGuid comes from shared preferences and falls back to an empty string when the lookup
	 * returns null.
	 */
	private HashMap<String, String> getParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(
				"userGuid",
				SharePreUtils.getuserInfo("Guid",
						getActivity()) == null ? "" : SharePreUtils
						.getuserInfo("Guid", getActivity()));
		// 当前页码 从1开始
		params.put("page", "" + pageIndex);
		// 分页每页条数
		params.put("pagesize", "" + 10);
		params.put("Token", MyAppUtils.aesEncode("userGuid"));
		return params;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Another page is requested only when scrolling has stopped at the bottom and the last
		// page was full. For example, a refresh returning 10 rows passes (10 > 9, 10 % 10 == 0),
		// so page 2 is requested. If page 2 returns 7 rows, datas.size() is 7 and loading stops.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isBottom&&datas.size()>9&&datas.size()%10==0) {
			// The page number is raised before getParams runs, so the request asks for the next
			// page.
			pageIndex++;
			footView.setVisibility(View.VISIBLE);
			if (key == 0 || key == PUBLISHED) {
				getData("http://203.0.113.10:8002/webservice/Activity_WebService.asmx/GetMyActivity", GETMOREACTIVITY, getParams());
			}
			if (key == APPLYED) {
				getData("http://203.0.113.10:8002/webservice/Activity_WebService.asmx/GetMyApplyActivity", GETMOREACTIVITY,
						getParams());
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// totalItemCount includes the footer, so this is true only when the footer row is visible.
		isBottom = ((firstVisibleItem + visibleItemCount) == totalItemCount);
	}
}
