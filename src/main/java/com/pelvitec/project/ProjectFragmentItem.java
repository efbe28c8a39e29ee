/*
 * Shows one of three server-fed project lists in a ListView, chosen by the "key" argument: null or
 * "ZC" uses the RaiseProjectItem list, "PT" the NormalProjectItem list and "JP" the
 * ExcellentProjectItem list. Every network request goes through getdata, whose Volley response is
 * routed by a type code to a parse method. First-page parses replace the list field and post a
 * message to handler, which binds a new adapter, hides main_frame and sets hadData. Scrolling to
 * the end of a list of at least 20 rows requests the next page and appends it, while
 * pull-to-refresh resets the page counter to 1 and reloads the first page. onDataSelect, the
 * callback from FramentProject, swaps in a filtered list or an empty one, and the inflated view is
 * cached in tempView and reused when the fragment's view is recreated.
 */
package com.pelvitec.project;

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
import android.widget.BaseAdapter;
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
import com.pelvitec.entity.ExcellentProjectItem;
import com.pelvitec.entity.NormalProjectItem;
import com.pelvitec.entity.RaiseProjectItem;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectFragmentItem extends Fragment implements FramentProject.onDataSelectlistner {

	/**
	 * Computed once when the class loads, by MyAppUtils.aesEncode, and passed as the last argument
	 * of every project-list URL built here.
	 */
	private static final String Token = MyAppUtils.aesEncode("province");
	/**
	 * Row lists for the three list kinds. Adapters are built over these same list objects, so
	 * clearing or appending to them and then calling notifyDataSetChanged updates the ListView in
	 * place.
	 */
	private List<RaiseProjectItem> raiseDatas;
	private List<NormalProjectItem> normalDatas;
	private List<ExcellentProjectItem> excellentDatas;
	/**
	 * islvinit records that the load-more scroll listener is installed, so initlistview installs
	 * it only once per view; hadData is set once a first page has been bound and stops
	 * onCreateView from fetching again when the cached view is reused.
	 */
	private boolean islvinit,hadData;
	/**
	 * Number of the last requested page, starting at 1. Load-more raises it before requesting, a
	 * failed load-more request lowers it back, and pull-to-refresh resets it to 1.
	 */
	private int pageintex=1;
	private RaiseProListAdapter raiseAdapter;
	private NormalProListAdapter normalAdapter;
	private ExcellentProListAdapter excellentAdapter;
	/**
	 * Created lazily by getdata on first use; onDestroy stops it and clears the field.
	 */
	private RequestQueue mQueue;
	private ListView Lv_pro;
	/**
	 * key picks the list kind and is read once in onCreate; guid is read again from the arguments
	 * before each request and passed into the list URL.
	 */
	private String key, guid;
	private View contentView;
	/**
	 * main_frame is hidden once a first page is bound or a first-page request fails.
	 */
	private RelativeLayout main_frame;
	private CircleProgressBar loadingProgress;
	private PtrFrameLayout mProPtrFrame;

	/**
	 * Stores key and guid in the arguments Bundle, so they are available again through
	 * getArguments after the framework recreates the fragment.
	 */
	public static ProjectFragmentItem newInstance(String k, String g) {
		ProjectFragmentItem myTFragment = new ProjectFragmentItem();
		Bundle bundle = new Bundle();
		bundle.putString("key", k);
		bundle.putString("guid", g);
		myTFragment.setArguments(bundle);
		return myTFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Without arguments key stays null, which every branch in this class treats the same as
		// "ZC".
		key = args != null ? args.getString("key") : null;
	}

	// 数据解析完成后在主线程中加载列表
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			// what 0, 1 and 2 are sent by executeRaiseData, executeNomalData and
			// executeExcellentData after the matching list field has been set; any other value is
			// ignored.
			switch (msg.what) {
			case 0:
				System.out.println("load_______________>>>project1");
				loadRaise();
				main_frame.setVisibility(View.GONE);
				hadData=true;
				break;
			case 1:
				loadNormal();
				System.out.println("load_______________>>>project2");
				main_frame.setVisibility(View.GONE);
				hadData=true;
				break;
			case 2:
				loadExcellent();
				System.out.println("load_______________>>>project3");
				main_frame.setVisibility(View.GONE);
				hadData=true;
				break;
			}

		};
	};


	/**
	 * Root view inflated once in onCreateView and returned again on later calls, so the lists,
	 * adapters and ListView survive a destroyed and recreated view.
	 */
	private View tempView;

	@Override
	public void onDestroyView() {
		// Cleared so that the next loadRaise, loadNormal or loadExcellent call installs the scroll
		// listener again.
		islvinit=false;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		if (mQueue != null) {
			// Clearing the field lets getdata build a new queue if it is called after this point.
			mQueue.stop();
			mQueue = null;
		}
		super.onDestroy();
	}

	/**
	 * Installs, only while islvinit is false, a scroll listener that asks for the next page of the
	 * list chosen by key.
	 */
	private void initlistview(final BaseAdapter adapter) {
		if (!islvinit) {
			final View teacher_footerview = View.inflate(getActivity(),
					R.layout.listview_footer, null);
			final LinearLayout teacher_pb_footer = (LinearLayout) teacher_footerview
					.findViewById(R.id.footer_content);
			System.out.println("lvpro_footer" + Lv_pro.getFooterViewsCount());
			teacher_footerview.setVisibility(View.INVISIBLE);
			if (Lv_pro.getCount() < 20) {
				teacher_footerview.setVisibility(View.INVISIBLE);
			}
			Lv_pro.setOnScrollListener(new AbsListView.OnScrollListener() {

				// Index of the last row on screen, updated by onScroll and read when scrolling
				// stops.
				int lastvisibleItem = 0;

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					// Load-more fires only when scrolling stops and lastvisibleItem is the last
					// row of the list. For example, firstVisibleItem 14 with 6 visible rows gives
					// lastvisibleItem 19, the last row of a list holding 20 items.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
							&& lastvisibleItem == view.getCount() - 1) {
						System.out.println(lastvisibleItem + ":"
								+ view.getCount());
						// Lists with fewer than 20 rows never request another page; for example, a
						// first page of 12 rows scrolled to its end stops here.
						if (Lv_pro.getCount() < 20) {
							teacher_footerview.setVisibility(View.INVISIBLE);
						} else {
							teacher_pb_footer.setVisibility(View.VISIBLE);
							// The counter is raised before the request, so a list at page 1 asks
							// for page 2; if that request fails, getdata's error listener lowers
							// it back to 1.
							pageintex++;
							System.out.println("pageindex:" + pageintex);
							if (key == null || "ZC".equals(key)) {
								Bundle args = getArguments();
								guid = args != null ? args.getString("guid")
										: null;
								// Types 3, 4 and 5 make getdata append the parsed rows to the
								// existing list instead of replacing it.
								getdata(UrlGetUtils.GetProjectListUrl("", "",
										"", "", "", "", guid, "", pageintex
												+ "", Token), 3);
							}
							if ("PT".equals(key)) {
								Bundle args = getArguments();
								guid = args != null ? args.getString("guid")
										: null;
								getdata(UrlGetUtils.GetProjectListUrl("", "",
										"", "", "", "", guid, "", pageintex
												+ "", Token), 4);
							}
							if ("JP".equals(key)) {
								Bundle args = getArguments();
								guid = args != null ? args.getString("guid")
										: null;
								getdata(UrlGetUtils.GetProjectListUrl("", "",
										"", "", "", "", guid, "", pageintex
												+ "", Token), 5);
							}
							teacher_pb_footer.setVisibility(View.INVISIBLE);
						}
					}

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// For example, first visible row 5 with 8 rows on screen gives 12.
					lastvisibleItem = firstVisibleItem + visibleItemCount - 1;
				}
			});
			islvinit = true;
		}
	}
	private final void initPtr() {
		mProPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// The refresh work runs 3000 ms after the pull begins, posted on the frame's own
				// message queue.
				mProPtrFrame.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						
						// The fragment may have been detached during the delay; the header is
						// still completed so it does not stay open.
						if (getActivity() == null) {
							mProPtrFrame.refreshComplete();
							return;
						}
						// Reloading starts from page 1, so a later load-more asks for page 2
						// again.
						pageintex = 1;
						if (key == null || "ZC".equals(key)) {
							Bundle args = getArguments();
							guid = args != null ? args.getString("guid") : null;
							// Clearing the list and notifying empties the ListView before the new
							// first page arrives; the response then replaces the field with a new
							// list and adapter through the handler.
							if (raiseDatas != null) {
								raiseDatas.clear();
								if (raiseAdapter != null)
									raiseAdapter.notifyDataSetChanged();
							}
							getdata(UrlGetUtils.GetProjectListUrl("", "", "",
									"", "", "", guid, "", "1", Token), 0);
						}
						if ("PT".equals(key)) {
							Bundle args = getArguments();
							guid = args != null ? args.getString("guid") : null;
							if (normalDatas != null) {
								normalDatas.clear();
								if (normalAdapter != null)
									normalAdapter.notifyDataSetChanged();
							}
							getdata(UrlGetUtils.GetProjectListUrl("", "", "",
									"", "", "", guid, "", "1", Token), 1);
						}
						if ("JP".equals(key)) {
							Bundle args = getArguments();
							guid = args != null ? args.getString("guid") : null;
							if (excellentDatas != null) {
								excellentDatas.clear();
								if (excellentAdapter != null)
									excellentAdapter.notifyDataSetChanged();
							}
							getdata(UrlGetUtils.GetProjectListUrl("", "", "",
									"", "", "", guid, "", "1", Token), 2);
						}
					// Closes the refresh header as soon as the request is queued, without waiting
					// for the response, which arrives later through getdata.
					mProPtrFrame.refreshComplete();
				}
				}, 3000);
			}


			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// A pull starts a refresh only when the content can be pulled down, that is when
				// it cannot scroll further up.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// First creation inflates the layout, wires the views and requests page 1 of the list
		// chosen by key, with type 0, 1 or 2.
		if (tempView == null) {
			tempView = inflater.inflate(R.layout.ll_project, container, false);
			initview(tempView);
			if (key == null || "ZC".equals(key)) {
				MyAppUtils.initFrameHeader(mProPtrFrame, getActivity());
				Bundle args = getArguments();
				guid = args != null ? args.getString("guid") : null;
				getdata(UrlGetUtils.GetProjectListUrl("", "", "", "", "", "",
						guid, "", "1", Token), 0);
			}
			if ("PT".equals(key)) {
				MyAppUtils.initFrameHeader(mProPtrFrame, getActivity());
				Bundle args = getArguments();
				guid = args != null ? args.getString("guid") : null;
				getdata(UrlGetUtils.GetProjectListUrl("", "", "", "", "", "",
						guid, "", "1", Token), 1);
			}
			if ("JP".equals(key)) {
				MyAppUtils.initFrameHeader(mProPtrFrame, getActivity());
				Bundle args = getArguments();
				guid = args != null ? args.getString("guid") : null;
				getdata(UrlGetUtils.GetProjectListUrl("", "", "", "", "", "",
						guid, "", "1", Token), 2);
			}
		} else if(!hadData){
			// Reached when tempView is reused but no first page has been bound yet, as after a
			// failed first request, so page 1 is requested again.
			if (key == null || "ZC".equals(key)) {
				MyAppUtils.initFrameHeader(mProPtrFrame, getActivity());
				Bundle args = getArguments();
				guid = args != null ? args.getString("guid") : null;
				getdata(UrlGetUtils.GetProjectListUrl("", "", "", "", "", "",
						guid, "", "1", Token), 0);
			}
			if ("PT".equals(key)) {
				MyAppUtils.initFrameHeader(mProPtrFrame, getActivity());
				Bundle args = getArguments();
				guid = args != null ? args.getString("guid") : null;
				getdata(UrlGetUtils.GetProjectListUrl("", "", "", "", "", "",
						guid, "", "1", Token), 1);
			}
			if ("JP".equals(key)) {
				MyAppUtils.initFrameHeader(mProPtrFrame, getActivity());
				Bundle args = getArguments();
				guid = args != null ? args.getString("guid") : null;
				getdata(UrlGetUtils.GetProjectListUrl("", "", "", "", "", "",
						guid, "", "1", Token), 2);
			}
		}
		// A cached view may still be attached to the container from its previous creation; Android
		// does not allow a view two parents, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) tempView.getParent();
		if (parent != null) {
			parent.removeView(tempView);
		}
		return tempView;
	}

	private void initview(View v) {
		mProPtrFrame = (PtrFrameLayout) v.findViewById(R.id.project_lv_header);
		Lv_pro = (ListView) v.findViewById(R.id.lv_project);
		main_frame = (RelativeLayout) v.findViewById(R.id.main_frame);
		loadingProgress = (CircleProgressBar) v
				.findViewById(R.id.load_progress);

		// The views must be assigned before initPtr, which installs its handler on mProPtrFrame.
		int colors[] = getActivity().getResources().getIntArray(
				R.array.google_colors);
		loadingProgress.setColorSchemeColors(colors);
		initPtr();

	}

	// 解析数据
	@SuppressWarnings({ "unchecked", "incomplete-switch" })
	private void executeRaiseData(UIDATAListener uidataListener,
			String... params) {

		try {
			// The response must be a JSON array whose first element carries a "state" string; an
			// empty array or a missing field throws JSONException, which is only printed, leaving
			// main_frame shown and the list unchanged.
			JSONArray jsonArray = new JSONArray(params[0]);
			JSONObject tempObject = jsonArray.getJSONObject(0);
			String state = tempObject.getString("state");
			System.out.println(state);

			if ("true".equals(state)) {

				TypeToken<List<RaiseProjectItem>> typeToken = new TypeToken<List<RaiseProjectItem>>() {
				};
				// The whole response is handed to the UIDATAListener with the TypeToken for the
				// row type; the result replaces the field and message 0 makes the handler bind it.
				raiseDatas = uidataListener
						.handlerData(params[0], typeToken);
				handler.sendEmptyMessage(0);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void loadRaise() {
		// Each call builds a new adapter over the current raiseDatas, so a reload that replaced
		// the field shows the new list.
		raiseAdapter = new RaiseProListAdapter(getActivity(), raiseDatas,
				R.layout.raise_list_item, 2);
		initlistview(raiseAdapter);
		Lv_pro.setAdapter(raiseAdapter);
		Lv_pro.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						RaiseDetailActivity.class);
				// The field is read at click time, so the click follows whichever list is current.
				intent.putExtra("guid", raiseDatas.get(position).getGuid());
				startActivity(intent);
			}

		});

	}

	@SuppressWarnings("unchecked")
	private void refreshRaiseData(UIDATAListener uidataListener,
			String... params) {

		try {
			JSONArray jsonArray = new JSONArray(params[0]);
			JSONObject tempObject = jsonArray.getJSONObject(0);
			String state = tempObject.getString("state");
			System.out.println(state);
			if ("true".equals(state)) {
				TypeToken<List<RaiseProjectItem>> typeToken = new TypeToken<List<RaiseProjectItem>>() {
				};
				// A further page is appended only after a first page has created both the list and
				// the adapter; otherwise the parsed rows are dropped.
				if (raiseDatas != null && raiseAdapter != null) {
					raiseDatas.addAll(uidataListener
							.handlerData(params[0], typeToken));

					raiseAdapter.notifyDataSetChanged();
				}
			} else {
				// Any state other than "true" is taken as the end of the list and shows a toast.
				MyAppUtils.makeToast(getActivity(), "没有更多数据啦");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings({ "unchecked", "incomplete-switch" })
	private void executeNomalData(UIDATAListener uidataListener,
			String... params) {

		try {
			JSONArray jsonArray = new JSONArray(params[0]);
			JSONObject tempObject = jsonArray.getJSONObject(0);
			String state = tempObject.getString("state");
			System.out.println(state);
			if ("true".equals(state)) {

				TypeToken<List<NormalProjectItem>> typeToken = new TypeToken<List<NormalProjectItem>>() {
				};
				// Same flow as executeRaiseData, but sets normalDatas and sends message 1; a state
				// other than "true" is ignored.
				normalDatas = uidataListener
						.handlerData(params[0], typeToken);
				handler.sendEmptyMessage(1);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void loadNormal() {
		// Uses the project_list_item_normal row layout and opens NormalDedtailsActivity with the
		// clicked row's guid.
		normalAdapter = new NormalProListAdapter(getActivity(), normalDatas,
				R.layout.project_list_item_normal, 2);
		initlistview(normalAdapter);
		Lv_pro.setAdapter(normalAdapter);
		Lv_pro.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						NormalDedtailsActivity.class);
				intent.putExtra("guid", normalDatas.get(position).getGuid());
				startActivity(intent);

			}
		});

	}

	@SuppressWarnings("unchecked")
	private void refreshNormalData(UIDATAListener uidataListener,
			String... params) {

		try {
			JSONArray jsonArray = new JSONArray(params[0]);
			JSONObject tempObject = jsonArray.getJSONObject(0);
			String state = tempObject.getString("state");
			System.out.println(state);
			if ("true".equals(state)) {

				TypeToken<List<NormalProjectItem>> typeToken = new TypeToken<List<NormalProjectItem>>() {
				};

				// Same append rule as refreshRaiseData, for the list bound by loadNormal.
				if (normalDatas != null && normalAdapter != null) {
					normalDatas.addAll(uidataListener
							.handlerData(params[0], typeToken));
					normalAdapter.notifyDataSetChanged();
				}

			} else {
				MyAppUtils.makeToast(getActivity(), "没有更多数据啦");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings({ "unchecked", "incomplete-switch" })
	private void executeExcellentData(UIDATAListener uidataListener,
			String... params) {

		try {
			JSONArray jsonArray = new JSONArray(params[0]);
			JSONObject tempObject = jsonArray.getJSONObject(0);
			String state = tempObject.getString("state");
			System.out.println(state);
			if ("true".equals(state)) {
				TypeToken<List<ExcellentProjectItem>> typeToken = new TypeToken<List<ExcellentProjectItem>>() {
				};
				// Sets excellentDatas and sends message 2; unlike the other two first-page
				// parsers, a state other than "true" shows a long Toast.
				excellentDatas = uidataListener
						.handlerData(params[0], typeToken);
				handler.sendEmptyMessage(2);
			} else {
				Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_LONG).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void loadExcellent() {
		// Shares the project_list_item_normal row layout with loadNormal but opens
		// ExcellentDedtailsActivity.
		excellentAdapter = new ExcellentProListAdapter(getActivity(),
				excellentDatas, R.layout.project_list_item_normal, 2);
		initlistview(excellentAdapter);
		Lv_pro.setAdapter(excellentAdapter);
		Lv_pro.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						ExcellentDedtailsActivity.class);
				intent.putExtra("guid", excellentDatas.get(position).getGuid());
				startActivity(intent);

			}
		});

	}

	@SuppressWarnings("unchecked")
	private void refreshExcellentData(UIDATAListener uidataListener,
			String... params) {

		try {
			JSONArray jsonArray = new JSONArray(params[0]);
			JSONObject tempObject = jsonArray.getJSONObject(0);
			String state = tempObject.getString("state");
			System.out.println(state);
			if ("true".equals(state)) {

				TypeToken<List<ExcellentProjectItem>> typeToken = new TypeToken<List<ExcellentProjectItem>>() {
				};
				// Same append rule as refreshRaiseData, for the list bound by loadExcellent.
				if (excellentDatas != null && excellentAdapter != null) {
					excellentDatas
							.addAll(uidataListener
									.handlerData(params[0], typeToken));
					excellentAdapter.notifyDataSetChanged();
				}

			} else {
				MyAppUtils.makeToast(getActivity(), "没有更多数据啦");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Types 0 to 2 parse a first page for the raise, normal and excellent lists and replace that
	 * list. Types 3 to 5 append a further page to the same lists. The first call builds the
	 * RequestQueue and later calls reuse it. A failed request shows a message, hides main_frame
	 * and leaves the page counter on the last page loaded.
	 */
	private void getdata(final String url, final int type) {
		System.out.println(url);
		// The queue is made on the first request and reused; after onDestroy has cleared it, a new
		// one is built here.
		if (mQueue == null)
			mQueue = Volley.newRequestQueue(getActivity());
		StringRequest mStringRequest = new StringRequest(url,
				new Response.Listener<String>() {

					@SuppressWarnings({ "incomplete-switch" })
					@Override
					public void onResponse(String response) {

						// Each response gets a fresh DataUtils as the UIDATAListener that turns
						// the JSON into rows; a type outside 0 to 5 is ignored.
						switch (type) {
						case 0:
							executeRaiseData(new DataUtils(), response);
							break;
						case 1:
							executeNomalData(new DataUtils(), response);
							break;
						case 2:
							executeExcellentData(new DataUtils(), response);
							break;
						case 3:
							refreshRaiseData(new DataUtils(), response);
							break;
						case 4:
							refreshNormalData(new DataUtils(), response);
							break;
						case 5:
							refreshExcellentData(new DataUtils(), response);
							break;
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// For example, a failed load-more for page 3 sets the counter back to 2,
						// so the next scroll to the end asks for page 3 again; a failed first page
						// only hides main_frame.
						if (type >= 3) {
							pageintex--;
						} else {
							main_frame.setVisibility(View.GONE);
						}
						MyAppUtils.makeToast(getActivity(), "网络错误");

					}
				});
		mQueue.add(mStringRequest);

	}

	// 解析选择栏数据
	@SuppressWarnings("unchecked")
	private void loadSelectRaise(UIDATAListener uidataListener,
			String... params) {

		try {
			// Parses the filtered rows passed in through onDataSelect with the same state check as
			// the first-page parsers, but binds them directly instead of through the handler.
			JSONArray jsonArray = new JSONArray(params[0]);
			JSONObject tempObject = jsonArray.getJSONObject(0);
			String state = tempObject.getString("state");
			System.out.println(state);
			if ("true".equals(state)) {

				TypeToken<List<RaiseProjectItem>> typeToken = new TypeToken<List<RaiseProjectItem>>() {
				};
				final List<RaiseProjectItem> datas = uidataListener
						.handlerData(params[0], typeToken);
				// A null or empty result leaves the current list and adapter on screen.
				if (datas != null && datas.size() > 0) {
					raiseDatas = datas;
					raiseAdapter = new RaiseProListAdapter(getActivity(),
							datas, R.layout.raise_list_item, 2);
					// The scroll listener is left as it is, so load-more keeps using the one
					// installed by initlistview, if any.
					Lv_pro.setAdapter(raiseAdapter);
					Lv_pro.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Intent intent = new Intent(getActivity(),
									RaiseDetailActivity.class);
							// The click listener captures this local list, which is also stored in
							// raiseDatas, so rows appended later by refreshRaiseData reach the
							// same object.
							intent.putExtra("guid", datas.get(position)
									.getGuid());
							startActivity(intent);

						}
					});

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private void loadSelectNormal(UIDATAListener uidataListener,
			String... params) {

		try {
			JSONArray jsonArray = new JSONArray(params[0]);
			JSONObject tempObject = jsonArray.getJSONObject(0);
			String state = tempObject.getString("state");
			System.out.println(state);
			if ("true".equals(state)) {

				TypeToken<List<NormalProjectItem>> typeToken = new TypeToken<List<NormalProjectItem>>() {
				};
				// Same flow as loadSelectRaise for NormalProjectItem rows, stored in normalDatas.
				final List<NormalProjectItem> datas = uidataListener
						.handlerData(params[0], typeToken);

				if (datas != null && datas.size() > 0) {
					normalDatas = datas;
					normalAdapter = new NormalProListAdapter(getActivity(),
							datas, R.layout.project_list_item_normal, 2);
					Lv_pro.setAdapter(normalAdapter);
					Lv_pro.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Intent intent = new Intent(getActivity(),
									NormalDedtailsActivity.class);
							intent.putExtra("guid", datas.get(position)
									.getGuid());
							startActivity(intent);

						}
					});

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private void loadSelectExcellent(UIDATAListener uidataListener,
			String... params) {

		try {
			JSONArray jsonArray = new JSONArray(params[0]);
			JSONObject tempObject = jsonArray.getJSONObject(0);
			String state = tempObject.getString("state");
			System.out.println(state);
			if ("true".equals(state)) {

				TypeToken<List<ExcellentProjectItem>> typeToken = new TypeToken<List<ExcellentProjectItem>>() {
				};
				// Same flow as loadSelectRaise for ExcellentProjectItem rows, stored in
				// excellentDatas.
				final List<ExcellentProjectItem> datas = uidataListener
						.handlerData(params[0], typeToken);

				if (datas != null && datas.size() > 0) {
					excellentDatas = datas;
					excellentAdapter = new ExcellentProListAdapter(
							getActivity(), datas,
							R.layout.project_list_item_normal, 2);
					Lv_pro.setAdapter(excellentAdapter);
					Lv_pro.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Intent intent = new Intent(getActivity(),
									ExcellentDedtailsActivity.class);
							intent.putExtra("guid", datas.get(position)
									.getGuid());
							startActivity(intent);

						}
					});

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDataSelect(Bundle data, int type) {
		// Types -1, -2 and -3 show an empty list of the matching kind and a toast without reading
		// data; types 0, 1 and 2 read a JSON string from data under "raise", "normal" or
		// "excellent" and do nothing when it is absent.
		switch (type) {
		case -1:
			if (raiseDatas == null)
				raiseDatas = new ArrayList<RaiseProjectItem>();
			// The existing list is emptied in place, so any adapter still holding it also sees
			// zero rows.
			raiseDatas.clear();
			raiseAdapter = new RaiseProListAdapter(getActivity(), raiseDatas,
					R.layout.raise_list_item, 2);
			Lv_pro.setAdapter(raiseAdapter);
			MyAppUtils.makeToast(getActivity(), "暂无数据");

			break;
		case -2:
			if (normalDatas == null)
				normalDatas = new ArrayList<NormalProjectItem>();
			normalDatas.clear();
			// The empty adapters for -2 and -3 use the main_project_item row layout.
			normalAdapter = new NormalProListAdapter(getActivity(),
					normalDatas, R.layout.main_project_item, 2);
			Lv_pro.setAdapter(normalAdapter);
			MyAppUtils.makeToast(getActivity(), "暂无数据");
			break;
		case -3:
			if (excellentDatas == null)
				excellentDatas = new ArrayList<ExcellentProjectItem>();
			excellentDatas.clear();
			excellentAdapter = new ExcellentProListAdapter(getActivity(),
					excellentDatas, R.layout.main_project_item, 2);
			Lv_pro.setAdapter(excellentAdapter);
			MyAppUtils.makeToast(getActivity(), "暂无数据");

			break;
		case 0:
			String raise = data.getString("raise");
			if (raise != null) {
				System.out.println("bundle:" + raise);
				loadSelectRaise(new DataUtils(), raise);
			}

			break;
		case 1:
			String normal = data.getString("normal");
			if (normal != null) {
				loadSelectNormal(new DataUtils(), normal);
			}

			break;
		case 2:
			String excellent = data
					.getString("excellent");
			if (excellent != null) {
				loadSelectExcellent(new DataUtils(), excellent);
			}

			break;

		}

	}

}
