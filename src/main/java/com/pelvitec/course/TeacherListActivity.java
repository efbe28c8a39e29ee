/*
 * Shows a paged teacher list in a fragment, fetched over Volley for the guid passed in its
 * arguments. The first load (type 0) is parsed by executeData and handed through the Handler to
 * loadTeacherList, which installs a new adapter. Scrolling onto the footer requests the next page
 * (type 1), and addData appends it to the same backing list. Pull-to-refresh resets to page 1 and
 * reloads after a delay. The inflated view is kept across view recreation, and the hosting screen
 * can replace the rows through onDataSelect.
 */
package com.pelvitec.course;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrono.app.R;
import com.pelvitec.entity.TeacherListBean;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 纯老师列表 PT
 */
public class TeacherListActivity extends Fragment implements TeacherListMainActivity.onTDataSelectlistner{
	private ListView lv_teacher;
	private PtrFrameLayout lvPtr;
	private RequestQueue mQueue;
	/**
	 * tdatas holds the most recent page-1 parse; teacherDatas is the list the current adapter
	 * shows, and later pages are appended to it.
	 */
	private List<TeacherListBean> tdatas, teacherDatas;
	private TeacherListAdapter teacherAdapter;
	/**
	 * islvinit keeps the scroll and refresh listeners from being installed twice; hadData is set
	 * once a first load has been shown, so a recreated view does not fetch again.
	 */
	private boolean islvinit, hadData;
	/**
	 * Inflated root kept for the fragment's lifetime and returned again by later onCreateView
	 * calls.
	 */
	private View tempView;
	private RelativeLayout main_frame;
	private CircleProgressBar loadingProgress;
	private String key;// 键，决定列表的类型（PT、TY、JL）
	private String guid;
	/**
	 * Number of the last page requested: reset to 1 on refresh, raised for each load-more, and
	 * lowered again when a load-more fails.
	 */
	private int pageindex = 1;
	
	
	/**
	 * Stores key and guid in the arguments bundle, which the framework keeps when it recreates the
	 * fragment, so onCreate and each request read them back from there.
	 */
	public static TeacherListActivity newInstance(String key, String guid) {
		TeacherListActivity myTFragment = new TeacherListActivity();
		Bundle bundle = new Bundle();
		bundle.putString("key", key);
		bundle.putString("guid", guid);
		myTFragment.setArguments(bundle);
		return myTFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		// Only key is read here; guid is read again from the arguments at each request site.
		key = arguments != null ? arguments.getString("key") : null;
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The view is inflated and wired only once. The three key branches build the same page-1
		// request, and with a key other than null, PT, TY or JL no request is sent and the loading
		// frame stays visible.
		if(tempView==null){
			tempView = inflater.inflate(R.layout.activity_teacher_list, container, false);	
			initview(tempView);// 布局
			initlistivew();
			MyAppUtils.initFrameHeader(lvPtr, getActivity());
			
			if (key == null || "PT".equals(key)) {
				Bundle arguments = getArguments();
				guid = arguments != null ? arguments.getString("guid") : null;
				getdata(UrlGetUtils.getTeacherList(guid, "", "", "", "1",
						MyAppUtils.aesEncode("style")), 0);// 老师列表
			}
			
			if (key != null&&key.equals("TY")) {// TY体验的进入 ，根据ID拿数据
				Bundle arguments = getArguments();
				guid = arguments != null ? arguments.getString("guid") : null;
				getdata(UrlGetUtils.getTeacherList(guid, "", "", "", "1",
						MyAppUtils.aesEncode("style")), 0);// 老师列表
			}
			
			if (key != null&&key.equals("JL")) {// JL进入,根据ID查询
				Bundle arguments = getArguments();
				guid = arguments != null ? arguments.getString("guid") : null;
				getdata(UrlGetUtils.getTeacherList(guid, "", "", "", "1",
						MyAppUtils.aesEncode("style")), 0);// 老师列表
			}
			
		}else{
			// On a recreated view the list is fetched again only if no first load has completed
			// yet.
			if (!hadData) {
				if (key == null || "PT".equals(key)) {
					Bundle arguments = getArguments();
					guid = arguments != null ? arguments.getString("guid")
							: null;
					getdata(UrlGetUtils.getTeacherList(guid, "", "", "", "1",
							MyAppUtils.aesEncode("style")), 0);// 老师列表
				}
				
				if (key != null&&key.equals("TY")) {// TY体验的进入 ，根据ID拿数据
					Bundle arguments = getArguments();
					guid = arguments != null ? arguments.getString("guid")
							: null;
					getdata(UrlGetUtils.getTeacherList(guid, "", "", "", "1",
							MyAppUtils.aesEncode("style")), 0);// 老师列表
				}
				
				if (key != null&&key.equals("JL")) {// JL进入,根据ID查询
					Bundle arguments = getArguments();
					guid = arguments != null ? arguments.getString("guid")
							: null;
					getdata(UrlGetUtils.getTeacherList(guid, "", "", "", "1",
							MyAppUtils.aesEncode("style")), 0);// 老师列表
				}
			}
		}
		// The cached view may still be attached to the container from an earlier onCreateView; a
		// view can have only one parent, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) tempView.getParent();   
        if (parent != null) {   
            parent.removeView(tempView);   
        } 
		return tempView;
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page tracking here is paired with onPause under the same page name.
		MobclickAgent.onPageStart("TeacherList");
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TeacherList");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The queue exists only after the first getdata call; it is stopped here when the fragment
		// is destroyed.
		if (mQueue != null) {
			mQueue.stop();
		}
	}
	
	/**
	 * Installs the footer, the load-more scroll listener and the pull-to-refresh handler; it runs
	 * after initview because it uses lv_teacher and lvPtr.
	 */
	private void initlistivew() {
		if (!islvinit) {
			teacherDatas = new ArrayList<TeacherListBean>();
			final View teacher_footerview = View.inflate(getActivity(),
					R.layout.listview_footer, null);
			final LinearLayout teacher_pb_footer = (LinearLayout) teacher_footerview
					.findViewById(R.id.footer_content);
			lv_teacher.addFooterView(teacher_footerview);
			// The footer stays hidden while the list holds fewer than 20 rows, the footer row
			// included.
			if (lv_teacher.getCount() < 20) {
				teacher_footerview.setVisibility(View.INVISIBLE);
			}
			lv_teacher.setOnScrollListener(new AbsListView.OnScrollListener() {
				int lastvisibleItem = 0;

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					// With the footer as the last row, the last visible index equals the adapter
					// count when the footer is on screen. For 20 teachers the footer is row 20,
					// and first row 12 plus 9 visible minus 1 gives 20, so stopping the scroll
					// there loads more.
					if (scrollState == SCROLL_STATE_IDLE
							&& lastvisibleItem == teacherAdapter.getCount()) {
						// This count includes the footer, so with fewer than 19 teachers no
						// further page is requested.
						if (lv_teacher.getCount() < 20) {
							teacher_footerview.setVisibility(View.INVISIBLE);
							Toast.makeText(getActivity(), "已经到底啦！",
									Toast.LENGTH_LONG).show();
						} else {
							teacher_pb_footer.setVisibility(View.VISIBLE);
							// The page number is raised before the request; a failed type 1
							// request lowers it again in getdata.
							pageindex++;
							if (key == null || "PT".equals(key)) {
								Bundle arguments = getArguments();
								guid =  arguments != null ? arguments.getString("guid") : null;
								getdata(UrlGetUtils.getTeacherList(guid, "", "", "", pageindex
										+ "", MyAppUtils.aesEncode("style")), 1);// 老师列表
							}
							
							if (key != null&&key.equals("TY")) {// TY体验的进入 ，根据ID拿数据
								Bundle arguments = getArguments();
								guid = arguments != null ? arguments.getString("guid") : null;
								getdata(UrlGetUtils.getTeacherList(guid, "", "", "", pageindex
										+ "", MyAppUtils.aesEncode("style")), 1);
							}
							
							if (key != null&&key.equals("JL")) {// JL进入,根据ID查询
								Bundle arguments = getArguments();
								guid =  arguments != null ? arguments.getString("guid") : null;
								getdata(UrlGetUtils.getTeacherList(guid, "", "", "", pageindex
										+ "", MyAppUtils.aesEncode("style")), 1);// 老师列表
							}

							teacher_pb_footer.setVisibility(View.INVISIBLE);
						}
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// Index of the last visible row, footer included.
					lastvisibleItem = firstVisibleItem + visibleItemCount - 1;
				}
			});

			lvPtr.setPtrHandler(new PtrHandler() {
				// 下拉刷新
				@Override
				public void onRefreshBegin(PtrFrameLayout frame) {
					// The reload starts 3000 ms after the pull.
					lvPtr.postDelayed(new Runnable() {
						@Override
						public void run() {
							// 不为空就清空
							if (teacherDatas != null&&teacherDatas.size()>0) {
								// The list is cleared in place, so the current adapter shows it
								// empty until the page-1 response installs a new adapter.
								teacherDatas.clear();
							}
							pageindex = 1;
							// 重新获取
							if (key == null || "PT".equals(key)) {
								Bundle arguments = getArguments();
								guid =  arguments != null ? arguments.getString("guid") : null ;
								getdata(UrlGetUtils.getTeacherList(guid, "", "", "", pageindex
										+ "", MyAppUtils.aesEncode("style")), 0);// 老师列表
							}
							
							if (key != null&&key.equals("TY")) {// TY体验的进入 ，根据ID拿数据
								Bundle arguments = getArguments();
								guid = arguments != null ? arguments.getString("guid") : null;
								getdata(UrlGetUtils.getTeacherList(guid, "", "", "", pageindex
										+ "", MyAppUtils.aesEncode("style")), 0);
							}
							
							if (key != null&&key.equals("JL")) {// JL进入,根据ID查询
								Bundle arguments = getArguments();
								guid =  arguments != null ? arguments.getString("guid") : null;
								getdata(UrlGetUtils.getTeacherList(guid, "", "", "", pageindex
										+ "", MyAppUtils.aesEncode("style")), 0);// 老师列表
							}
							
							// The header is released as soon as the request is queued, not when
							// its response arrives.
							lvPtr.refreshComplete();
						}
					}, 3000);
				}

				@Override
				public boolean checkCanDoRefresh(PtrFrameLayout frame,
						View content, View header) {
					// Refresh is allowed only when the list is scrolled to its top, as decided by
					// the library's default check.
					return PtrDefaultHandler.checkContentCanBePulledDown(frame,
							content, header);
				}
			});
			islvinit = true;
		}
		
	}
	private void initview(View view) {
		lv_teacher = (ListView) view.findViewById(R.id.lv_teacher);
		lvPtr = (PtrFrameLayout) view.findViewById(R.id.teacher_lv_header);
		main_frame = (RelativeLayout) view.findViewById(R.id.main_frame);
		loadingProgress = (CircleProgressBar) view
				.findViewById(R.id.load_progress);
		// The colors in this resource array are used for the loading spinner.
		int[] googlecolors = getResources().getIntArray(R.array.google_colors);
		loadingProgress.setColorSchemeColors(googlecolors);
	}
	
	
	/**
	 * 处理数据，从服务器拿到的数据进行处理
	 * @param DataUtils
	 */
	private void executeData(UIDATAListener DataUtils,String response){
		
		JSONArray array;
		try {
			// The response must be a JSON array whose first object carries a state field. Any
			// other shape raises JSONException, which is only printed and leaves the loading frame
			// visible.
			array = new JSONArray(response);
			JSONObject json = array.getJSONObject(0);
			String state = json.getString("state");
			System.out.println(state);
			if ("true".equals(state)) {//true
				//获取解析类型
				TypeToken<List<TeacherListBean>> typeToken = new TypeToken<List<TeacherListBean>>(){};
				//解析数据
				tdatas = DataUtils.handlerData(response, typeToken);
				
				
				handler.sendEmptyMessage(0);
			}else if ("illegal".equals(state)) {//需要重新获取tocken
				// A new token is requested with the stored user name and password. Unlike addData,
				// the list is not requested again here; the loading frame is just hidden.
				HttpUtils httpUtils = new HttpUtils(getActivity(),
						MyAppUtils.getShderStr("userName", getActivity()),
						MyAppUtils.getShderStr("pwd", getActivity()));
				httpUtils.getToken();
				main_frame.setVisibility(View.GONE);
			}else if ("false".equals(state)) {//获取失败
				// A state other than true, illegal or false changes nothing.
				main_frame.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化老师列表
	 */
	private void loadTeacherList() {
		// An empty first page keeps the previous list and adapter, but the handler still sets
		// hadData and hides the loading frame.
		if (tdatas.size()>0) {
			// The parsed list itself becomes the backing list, so later appends and refresh clears
			// act on it.
			teacherDatas = tdatas;
			teacherAdapter = new TeacherListAdapter(getActivity(), teacherDatas,
					R.layout.teacher_list_item, 4);
			lv_teacher.setAdapter(teacherAdapter);
			lv_teacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(getActivity(),
							TeacherDetailActivity.class);
					intent.putExtra("guid", teacherDatas.get(position)
							.getGuid());
					startActivity(intent);
				}
			});
		}
		
	}
	
	/**
	 * 加载更多数据  从服务器请求过来的
	 * @param DataUtils
	 */
	private void addData(UIDATAListener DataUtils,String response) {
		
		JSONArray array;
		try {
			array = new JSONArray(response);
			JSONObject json = array.getJSONObject(0);
			String state = json.getString("state");
			System.out.println(state);
			if ("true".equals(state)) {//true
				//获取解析类型
				TypeToken<List<TeacherListBean>> typeToken = new TypeToken<List<TeacherListBean>>(){};
				//解析数据
				List<TeacherListBean> tdatas = DataUtils.handlerData(response, typeToken);
				
				// A page is appended only once a first load has created the adapter; before that,
				// the parsed page is dropped.
				if (teacherAdapter != null) {
					teacherDatas.addAll(tdatas);
					teacherAdapter.notifyDataSetChanged();
				}
			} else if ("illegal".equals(state)) {//需要重新获取tocken
				HttpUtils httpUtils = new HttpUtils(getActivity(),
						MyAppUtils.getShderStr("userName", getActivity()),
						MyAppUtils.getShderStr("pwd", getActivity()));
				httpUtils.getToken();
				// After the token renewal page 1 is requested with the current guid as type 0, which
				// replaces the list.
				getdata(UrlGetUtils.getTeacherList(guid, "", "", "", "1", MyAppUtils
						.aesEncode("style")), 0);
			} else if ("false".equals(state)) {//没有更多数据
				MyAppUtils.makeToast(getActivity(),"没有更多数据啦");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取数据
	 */
	private void getdata(String url,final int type) {
		// The request queue is created on the first call and reused. A failed page request steps
		// the page number back, and a failed load hides the loading frame.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(getActivity());
		}
		StringRequest mStringRequest = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						
						// Type 0 replaces the list through executeData and type 1 appends through
						// addData. Case 1 falls through to default, which does nothing, and any
						// other type ignores the response.
						switch (type) {
						case 0:
							executeData(new DataUtils(), response);
							break;
						case 1:
						    addData(new DataUtils(),response);
						default:
							break;
						}
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						if (type == 1) {
							// A failed request for page 3 brings pageindex back to 2, so the next
							// stop at the bottom asks for page 3 again.
							pageindex--;
						} else {
							main_frame.setVisibility(View.GONE);
						}
					}
				});
		mQueue.add(mStringRequest);
	}
	
	
	/**
	 * Called when executeData posts message 0 after a successful first load; the message code is
	 * not checked.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			loadTeacherList();
			//做变量控制 ，不是每次从新创建 onCreateView 都要执行 刷新
			hadData = true;
			//让进度条消失
			main_frame.setVisibility(View.GONE);
		};
	};
	/**
	 * type 0 shows the teachers passed in the bundle under "teacher". Taps there open
	 * TeacherDetailActivity.
	 */
	@Override
	public void onDataSelect(Bundle bundle,int type) {
		System.out.println("type--------------------->"+type);
		switch (type) {
		case 0:
			// The bundle entry must hold a serialized List of TeacherListBean; a null or empty
			// list leaves the current rows unchanged.
			final List<TeacherListBean> datas = (List<TeacherListBean>) bundle.getSerializable("teacher");
			System.out.println(datas);
			if (datas!=null&&datas.size()>0) {
				// The bundle list becomes the backing list, so later load-more pages are appended
				// to it.
				teacherDatas = datas;
				teacherAdapter = new TeacherListAdapter(getActivity(), datas,
						R.layout.teacher_list_item, 4);
				lv_teacher.setAdapter(teacherAdapter);
				lv_teacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(getActivity(),
								TeacherDetailActivity.class);
						intent.putExtra("guid", datas.get(position)
								.getGuid());
						startActivity(intent);
					}
				});
			}
			break;
		case -1:
			//说明没找到数据，不显示之前的值
			if (teacherDatas != null) {
				teacherDatas.clear();
			}
			MyAppUtils.makeToast(getActivity(), "什么都没有搜到~");
			teacherAdapter = new TeacherListAdapter(getActivity(), teacherDatas,
					R.layout.teacher_list_item, 4);
			lv_teacher.setAdapter(teacherAdapter);
			break;
		default:
			break;
		}
		
	}

	
}
