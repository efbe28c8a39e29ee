/*
 * Loads a paged list of items from a web service with Volley form POSTs, parses the JSON reply and
 * shows the rows in a ListView with pull-to-refresh, load-more on scroll and filter results pushed
 * in through onDataSelect. The "key" argument picks one of two modes, and each request carries a
 * type code (0 to 3) that routes its response to one handler. First-page handlers replace a list
 * and post a Handler message that builds the adapter, while next-page handlers append to the list
 * behind the existing adapter. The two lists, the two adapters, pageindex and hadData are shared
 * by all these paths.
 */
package com.pelvitec.talent;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrono.app.R;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;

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

/**
 * Also takes filter results from FramentTalent through onDataSelect, besides loading its own
 * pages.
 */
public class TalentFragmentItem extends Fragment implements
		FramentTalent.onTalentDataSelectlistner {
	private PtrFrameLayout talentPtr;
	private View tempView;
	private ListView lv_talent;
	private TalentAdapter talentAdapter;
	private List<TalentItemBean> talentDatas;// 创业
	private List<TalentItemBean> partnerDatas;// 合伙
	private PartnerAdapter partnerAdapter;
	/**
	 * Sent as the "style" form field; reread from the arguments before every request.
	 */
	private String guid;

	private CircleProgressBar loadingProgress;
	private RequestQueue mQueue;
	private ImageView titleselect;
	private RelativeLayout main_frame;

	/**
	 * Null or "TALENT" uses request types 0 and 3 and the partnerDatas list, "PARTENER" uses types
	 * 1 and 2 and talentDatas; any other value sends no request at all.
	 */
	private String key = null;
	/**
	 * Page last requested: starts at 1, is raised before a load-more request, reset to 1 by
	 * pull-to-refresh and lowered again when a load-more request fails, so the next try asks for
	 * the same page.
	 */
	private int pageindex = 1;
	/**
	 * Set once a first-page reply has been bound; while false, each onCreateView on the cached
	 * view repeats the first-page request.
	 */
	private boolean hadData;
	/**
	 * Holds the footer's inner layout, not the inflated footer view; it is hidden on every reply
	 * or error so the progress row goes away when a request ends.
	 */
	private View loadMoreFooter;

	/**
	 * Both values go into the arguments so they survive fragment re-creation; key is read in
	 * onCreate, guid at request time.
	 */
	static TalentFragmentItem newInstance(String key, String guid) {

		TalentFragmentItem myTFragment = new TalentFragmentItem();
		Bundle bundle = new Bundle();
		bundle.putString("key", key);
		bundle.putString("guid", guid);
		myTFragment.setArguments(bundle);

		return myTFragment;
	}

	@Override
	public void onResume() {

		System.out.println("---TalenT------------>>>resume");
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		// A missing argument bundle leaves key null, which selects the same mode as "TALENT".
		key = bundle != null ? bundle.getString("key") : null;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept in tempView and reused when the view is rebuilt, so views,
		// footer and listeners are set up once per fragment instance.
		if (tempView == null) {
			tempView = inflater.inflate(R.layout.talent_frament_item, container,
					false);
			initview(tempView);
			initlistview();
			MyAppUtils.initFrameHeader(talentPtr, getActivity());
			// First page with type 0, handled by executeTalentData.
			if (key == null || "TALENT".equals(key)) {
				Bundle bundle = getArguments();
				guid = bundle != null ? bundle.getString("guid") : null;
				getdata("http://203.0.113.10:8001/webservice/Resume_WebService.asmx/ResumeList", 0,
						getParams(1, "1", guid));
			}
			// First page with type 1, handled by executePartnerData.
			if (key != null && "PARTENER".equals(key)) {
				Bundle bundle = getArguments();
				guid = bundle != null ? bundle.getString("guid") : null;
				getdata("http://203.0.113.10:8001/webservice/Resume_WebService.asmx/ResumeList", 1,
						getParams(1, "1", guid));
			}
		} else {
			// On a reused view, refetch only while no first-page reply was bound, for example
			// after a network error.
			if (!hadData) {
				if (key == null || "TALENT".equals(key)) {
					Bundle bundle = getArguments();
					guid = bundle != null ? bundle.getString("guid") : null;
					getdata("http://203.0.113.10:8001/webservice/Resume_WebService.asmx/ResumeList", 0,
							getParams(1, "1", guid));
				}
				if (key != null && "PARTENER".equals(key)) {
					Bundle bundle = getArguments();
					guid = bundle != null ? bundle.getString("guid") : null;
					getdata("http://203.0.113.10:8001/webservice/Resume_WebService.asmx/ResumeList", 1,
							getParams(1, "1", guid));
				}
			}
		}
		// The cached view may still sit in the previous container; returning it while it has a
		// parent would make the framework throw IllegalStateException when adding it.
		ViewGroup parent = (ViewGroup) tempView.getParent();
		if (parent != null) {
			parent.removeView(tempView);
		}

		return tempView;

	}

	@Override
	public void onDestroyView() {
		islvinit = false;
		super.onDestroyView();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The queue is created lazily in getdata, so it may still be null here.
		if (mQueue != null) {
			mQueue.stop();
		}
	}

	/**
	 * Guards initlistview so the footer and scroll listener are added only once.
	 */
	private boolean islvinit;

	private void initlistview() {
		if (islvinit == false) {

			View teacher_footerview = View.inflate(getActivity(),
					R.layout.listview_footer, null);
			final LinearLayout teacher_pb_footer = (LinearLayout) teacher_footerview
					.findViewById(R.id.footer_content);
			lv_talent.addFooterView(teacher_footerview);
			loadMoreFooter = teacher_pb_footer;
			// The footer starts hidden unless the list already reports at least 20 rows.
			if (lv_talent.getCount() < 20) {
				teacher_pb_footer.setVisibility(View.GONE);
			}
			lv_talent.setOnScrollListener(new AbsListView.OnScrollListener() {
				// One past the last visible position, updated by onScroll and read when scrolling
				// stops.
				int lastvisibleItem = 0;

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {

					System.out.println(lastvisibleItem + ":::"
							+ lv_talent.getCount());
					// getCount includes the footer, so this fires when the footer is in view after
					// scrolling stops: with 20 rows plus footer, getCount is 21, and first visible
					// 12 with 9 visible gives 21.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
							&& lastvisibleItem == lv_talent.getCount()) {
						// 列表不足一页时不再加载下一页
						if (lv_talent.getCount() >= 20) {
							// Raised before sending so the request asks for the next page;
							// onErrorResponse lowers it again for types 2 and 3.
							pageindex++;
							teacher_pb_footer.setVisibility(View.VISIBLE);
							// In this mode load-more uses type 3, which appends to partnerDatas;
							// the "PARTENER" branch below uses type 2, which appends to
							// talentDatas.
							if (key == null || "TALENT".equals(key)) {
								Bundle bundle = getArguments();
								guid = bundle != null ? bundle.getString("guid")
										: null;
								getdata(
										"http://203.0.113.10:8001/webservice/Resume_WebService.asmx/ResumeList",
										3, getParams(1, pageindex + "", guid));
							}
							if (key != null && "PARTENER".equals(key)) {
								Bundle bundle = getArguments();
								guid = bundle != null ? bundle.getString("guid")
										: null;
								getdata(
										"http://203.0.113.10:8001/webservice/Resume_WebService.asmx/ResumeList",
										2, getParams(1, pageindex + "", guid));
							}
						}
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					lastvisibleItem = firstVisibleItem + visibleItemCount;

				}
			});
			islvinit = true;
		}

	}

	/**
	 * The refresh request is sent 3000 ms after the pull, and the header is closed as soon as the
	 * request is queued, not when its reply arrives.
	 */
	private void initptr() {

		talentPtr.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				talentPtr.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Back to page 1 so a later load-more continues with page 2; types 0 and 1
						// replace the list and rebuild the adapter.
						pageindex = 1;
						if (key == null || "TALENT".equals(key)) {
							Bundle bundle = getArguments();
							guid = bundle != null ? bundle.getString("guid")
									: null;
							getdata(
									"http://203.0.113.10:8001/webservice/Resume_WebService.asmx/ResumeList",
									0, getParams(1, pageindex + "", guid));
						}
						if (key != null && "PARTENER".equals(key)) {
							Bundle bundle = getArguments();
							guid = bundle != null ? bundle.getString("guid")
									: null;
							getdata(
									"http://203.0.113.10:8001/webservice/Resume_WebService.asmx/ResumeList",
									1, getParams(1, pageindex + "", guid));
						}
						talentPtr.refreshComplete();
					}
				}, 3000);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {

				// A pull starts only when the list content is at its top, using the library's
				// default check.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}

		});

	}

	/**
	 * Both lists start empty so size checks and addAll have a list before any reply; initptr wires
	 * pull-to-refresh once with the view.
	 */
	private void initview(View view) {
		talentDatas = new ArrayList<TalentItemBean>();
		partnerDatas = new ArrayList<TalentItemBean>();
		talentPtr = (PtrFrameLayout) view.findViewById(R.id.talent_lv_header);
		lv_talent = (ListView) view.findViewById(R.id.lv_talent);
		main_frame = (RelativeLayout) view.findViewById(R.id.main_frame);
		loadingProgress = (CircleProgressBar) view
				.findViewById(R.id.load_progress);
		int[] colors = getActivity().getResources().getIntArray(
				R.array.google_colors);
		loadingProgress.setColorSchemeColors(colors);

		initptr();
	}

	/**
	 * The type chooses the reply handler: 0 and 1 load a first page, 2 and 3 append a next page.
	 */
	private void getdata(String url, final int type,
			final Map<String, String> param) {
		System.out.println(url);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(getActivity());
		}
		StringRequest mStringRequest = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// loadMoreFooter is set in initlistview, which onCreateView runs before
						// any request.
						loadMoreFooter.setVisibility(View.GONE);
						switch (type) {
						case 0:
							executeTalentData(new DataUtils(), response);
							break;
						case 1:
							executePartnerData(new DataUtils(), response);
							break;
						case 2:
							addTalentData(new DataUtils(), response);
							break;
						case 3:
							addPartnerData(new DataUtils(), response);
							break;
						default:
							break;
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						loadMoreFooter.setVisibility(View.GONE);
						main_frame.setVisibility(View.GONE);
						// Only load-more requests raised pageindex, so only they lower it; a
						// failed first page leaves it as it is.
						if (type == 2 || type == 3) {
							pageindex--;
						}
						// The fragment may be detached by the time the error arrives, so the toast
						// needs an activity.
						if (getActivity() != null) {
							MyAppUtils.makeToast(getActivity(), "网络连接失败");
						}
					}
				}) {
			// Volley form-encodes this map into the POST body.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				return param;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("Charset", "utf-8");
				return params;
			}
		};
		mQueue.add(mStringRequest);

	}

	/**
	 * Handles type 0. The reply must be a JSON array whose first object holds "state" and
	 * "result"; malformed JSON or a missing field lands in the catch, which hides main_frame and
	 * shows a load-failure toast. On "true" the parsed list replaces partnerDatas and message 0
	 * binds it; on "illegal" it asks for a token with the stored user name and password and
	 * resends page 1 with type 0; any other state does nothing.
	 */
	private void executeTalentData(UIDATAListener uidataListener, String response) {
		try {
			JSONArray array = new JSONArray(response);

			JSONObject object = array.getJSONObject(0);
			String state = object.getString("state");
			// The value is unused; the call only makes a reply without "result" fail with
			// JSONException.
			object.getString("result");
			System.out.println(state + pageindex);
			if ("true".equals(state)) {
				TypeToken<List<TalentItemBean>> typeToken = new TypeToken<List<TalentItemBean>>() {
				};
				// A new list object; loadTalent builds its adapter on it and addPartnerData later
				// appends to this same list.
				partnerDatas = uidataListener.handlerData(response, typeToken);
				handler.sendEmptyMessage(0);
			} else if ("illegal".equals(state)) {
				HttpUtils httpUtils = new HttpUtils(getActivity(),
						MyAppUtils.getShderStr("userName", getActivity()),
						MyAppUtils.getShderStr("pwd", getActivity()));
				httpUtils.getToken();
				getdata("http://203.0.113.10:8001/webservice/Resume_WebService.asmx/ResumeList", 0,
						getParams(1, "1", guid));

			}
		} catch (JSONException e) {
			e.printStackTrace();
			main_frame.setVisibility(View.GONE);
			MyAppUtils.makeToast(getActivity(), "数据加载失败");
		}

	}

	/**
	 * Binds partnerDatas with a PartnerAdapter, and a tapped row opens PartnerDetailActivity with
	 * that row's guid; an empty list leaves the earlier adapter and click listener as they were.
	 */
	private void loadTalent() {
		if (partnerDatas.size() > 0) {
			partnerAdapter = new PartnerAdapter(getActivity(), partnerDatas,
					R.layout.talent_list_item, 4);
			lv_talent.setAdapter(partnerAdapter);
			lv_talent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(getActivity(),
							PartnerDetailActivity.class);
					intent.putExtra("guid", partnerDatas.get(position).getGuid());
					startActivity(intent);
				}

			});
		}

	}

	/**
	 * Handles type 2. On "true" it appends to talentDatas, on "illegal" it fetches a token and
	 * resends the same page, and on "false" it shows a no-more-data toast; JSON errors are only
	 * printed and the list stays unchanged.
	 */
	private void addTalentData(UIDATAListener uidataListener, String response) {
		try {
			JSONArray array = new JSONArray(response);

			JSONObject object = array.getJSONObject(0);
			String state = object.getString("state");
			object.getString("result");
			System.out.println(state + pageindex);
			if ("true".equals(state)) {
				TypeToken<List<TalentItemBean>> typeToken = new TypeToken<List<TalentItemBean>>() {
				};
				List<TalentItemBean> tdatas = uidataListener.handlerData(
						response, typeToken);
				// With no adapter from a first page the parsed rows are dropped, while pageindex
				// stays raised.
				if (talentAdapter != null) {
					talentDatas.addAll(tdatas);
					talentAdapter.notifyDataSetChanged();
				}

			} else if ("illegal".equals(state)) {
				HttpUtils httpUtils = new HttpUtils(getActivity(),
						MyAppUtils.getShderStr("userName", getActivity()),
						MyAppUtils.getShderStr("pwd", getActivity()));
				httpUtils.getToken();
				getdata("http://203.0.113.10:8001/webservice/Resume_WebService.asmx/ResumeList", 2,
						getParams(1, pageindex + "", guid));
			} else if ("false".equals(state)) {
				MyAppUtils.makeToast(getActivity(), "没有更多数据啦");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Handles type 1 like executeTalentData, but stores into talentDatas, posts message 1 and does
	 * not require a "result" field.
	 */
	private void executePartnerData(UIDATAListener uidataListener,
			String response) {

		try {
			JSONArray array = new JSONArray(response);
			JSONObject object = array.getJSONObject(0);
			String state = object.getString("state");
			System.out.println(state + pageindex);
			if ("true".equals(state)) {

				TypeToken<List<TalentItemBean>> typeToken = new TypeToken<List<TalentItemBean>>() {
				};
				talentDatas = uidataListener.handlerData(response, typeToken);
				handler.sendEmptyMessage(1);
			} else if ("illegal".equals(state)) {
				HttpUtils httpUtils = new HttpUtils(getActivity(),
						MyAppUtils.getShderStr("userName", getActivity()),
						MyAppUtils.getShderStr("pwd", getActivity()));
				httpUtils.getToken();
				getdata("http://203.0.113.10:8001/webservice/Resume_WebService.asmx/ResumeList", 1,
						getParams(1, "1", guid));

			}
		} catch (JSONException e) {
			e.printStackTrace();
			main_frame.setVisibility(View.GONE);
			MyAppUtils.makeToast(getActivity(), "数据加载失败");
		}

	}

	/**
	 * Binds talentDatas with a TalentAdapter whose rows open TalentDetailActivity; an empty list
	 * changes nothing.
	 */
	private void loadPartner() {
		if (talentDatas.size() > 0) {
			talentAdapter = new TalentAdapter(getActivity(), talentDatas,
					R.layout.talent_list_item, 4);
			lv_talent.setAdapter(talentAdapter);
			lv_talent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(getActivity(),
							TalentDetailActivity.class);
					intent.putExtra("guid", talentDatas.get(position).getGuid());
					startActivity(intent);
				}

			});
		}

	}

	/**
	 * Handles type 3 the same way addTalentData handles type 2, but with partnerDatas and
	 * partnerAdapter.
	 */
	private void addPartnerData(UIDATAListener uidataListener, String response) {

		try {
			JSONArray array = new JSONArray(response);
			JSONObject object = array.getJSONObject(0);
			String state = object.getString("state");
			System.out.println(state + pageindex);
			if ("true".equals(state)) {

				TypeToken<List<TalentItemBean>> typeToken = new TypeToken<List<TalentItemBean>>() {
				};
				List<TalentItemBean> tdatas = uidataListener.handlerData(
						response, typeToken);

				if (partnerAdapter != null) {
					System.out.println(state
							+ "-----------talent-----------------------");
					partnerDatas.addAll(tdatas);
					partnerAdapter.notifyDataSetChanged();
				}
			} else if ("illegal".equals(state)) {
				HttpUtils httpUtils = new HttpUtils(getActivity(),
						MyAppUtils.getShderStr("userName", getActivity()),
						MyAppUtils.getShderStr("pwd", getActivity()));
				httpUtils.getToken();
				getdata("http://203.0.113.10:8001/webservice/Resume_WebService.asmx/ResumeList", 3,
						getParams(1, pageindex + "", guid));
			} else if ("false".equals(state)) {
				MyAppUtils.makeToast(getActivity(), "没有更多数据啦");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only type 1 fills the form; any other type returns an empty map. Filter fields go out as
	 * empty strings and the page number as text, such as "2".
	 */
	private Map<String, String> getParams(int type, String pageindex,
			String guid) {
		Map<String, String> params = new HashMap<String, String>();
		switch (type) {
		case 1:
			// The guid argument travels under the name "style".
			params.put("style", guid);
			params.put("industry", "");// 行业
			params.put("best", "");// 最会
			params.put("want", "");// 想要
			params.put("provide", "");// 能提供的
			params.put("cityID", "");
			params.put("key", "");// 关键字
			params.put("pageIndex", pageindex);// 页码
			// The Token field is derived by MyAppUtils.aesEncode from the fixed text "style", not
			// from any user data.
			params.put("Token", MyAppUtils.aesEncode("style"));
			break;
		}
		return params;
	}

	/**
	 * A list sent back with request and result codes both 1 is only read and printed; the shown
	 * list does not change.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			if (requestCode == 1 && resultCode == 1) {
				Bundle bundle = data.getExtras();
				@SuppressWarnings("unchecked")
				List<TalentItemBean> datas = (List<TalentItemBean>) bundle
						.getSerializable("data");
				System.out.println(getClass().getName() + datas);

			}
		}

	}

	// 处理筛选事件
	@Override
	public void onDataSelect(Bundle bundle, int type) {
		// Types -2 and -1 clear talentDatas or partnerDatas and bind an empty adapter with a
		// no-data toast; types 0 and 1 take the list stored under "talent" in the bundle.
		System.out.println("type--------------------->" + type);
		switch (type) {
		case -2:
			if (talentDatas != null) {
				talentDatas.clear();
			}
			MyAppUtils.makeToast(getActivity(), "暂无数据");
			talentAdapter = new TalentAdapter(getActivity(), talentDatas,
					R.layout.talent_list_item, 4);
			lv_talent.setAdapter(talentAdapter);
			break;
		case -1:
			if (partnerDatas != null) {
				partnerDatas.clear();
			}
			MyAppUtils.makeToast(getActivity(), "暂无数据");
			partnerAdapter = new PartnerAdapter(getActivity(), partnerDatas,
					R.layout.talent_list_item, 4);
			lv_talent.setAdapter(partnerAdapter);
			break;
		// A missing or empty list leaves the current adapter in place; otherwise it replaces
		// talentDatas, and its rows open PartnerDetailActivity.
		case 0:
			@SuppressWarnings("unchecked")
			final List<TalentItemBean> datas = (List<TalentItemBean>) bundle
					.getSerializable("talent");
			System.out.println(datas);
			if (datas != null && datas.size() > 0) {
				talentDatas = datas;
				talentAdapter = new TalentAdapter(getActivity(), talentDatas,
						R.layout.talent_list_item, 4);
				lv_talent.setAdapter(talentAdapter);
				lv_talent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(getActivity(),
								PartnerDetailActivity.class);
						intent.putExtra("guid", datas.get(position).getGuid());
						startActivity(intent);
					}

				});
			}

			break;
		// The local list hides the field of the same name, so the click listener reads this
		// captured list; storing it in the field lets load-more append to it.
		case 1:
			@SuppressWarnings("unchecked")
			final List<TalentItemBean> partnerDatas = (List<TalentItemBean>) bundle
					.getSerializable("talent");
			System.out.println(partnerDatas);
			if (partnerDatas != null && partnerDatas.size() > 0) {
				this.partnerDatas = partnerDatas;
				partnerAdapter = new PartnerAdapter(getActivity(),
						partnerDatas, R.layout.talent_list_item, 4);
				lv_talent.setAdapter(partnerAdapter);
				lv_talent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(getActivity(),
								PartnerDetailActivity.class);
						intent.putExtra("guid", partnerDatas.get(position)
								.getGuid());
						startActivity(intent);
					}

				});
			}

			break;

		}
	}

	/**
	 * Both messages bind the newly parsed list, hide main_frame and set hadData so a rebuilt view
	 * does not fetch again, even when the list came back empty.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				System.out.println("-------------------------->load1");
				loadTalent();
				main_frame.setVisibility(View.GONE);
				hadData = true;
				break;
			case 1:
				System.out.println("-------------------------->load2");
				loadPartner();
				main_frame.setVisibility(View.GONE);
				hadData = true;
				break;

			default:
				break;
			}
		}
	};
}
