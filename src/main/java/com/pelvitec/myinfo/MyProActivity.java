/*
 * Shows the signed-in user's projects in three swipeable tabs (normal, excellent and raise), each
 * one a pull-to-refresh list. onCreate sends users with no stored name or password to the login
 * screen. Otherwise getTypedata fetches the project types, and its response goes through the
 * handler to initview, which builds the tab titles and per-tab guids and attaches the pager
 * adapter. When the adapter first instantiates a page, it calls getdata with that page's guid, and
 * a successful reply fills the page through initnormalLL, initExcellentLL or initRaiseLL. One
 * Volley request queue is shared by both fetch paths and is stopped in onDestroy.
 */
package com.pelvitec.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.R;
import com.pelvitec.entity.ExcellentProjectItem;
import com.pelvitec.entity.NormalProjectItem;
import com.pelvitec.entity.ProjectTypeItem;
import com.pelvitec.entity.RaiseProjectItem;
import com.pelvitec.login.ActivityLogin;
import com.pelvitec.project.ExcellentDedtailsActivity;
import com.pelvitec.project.ExcellentProListAdapter;
import com.pelvitec.project.NormalDedtailsActivity;
import com.pelvitec.project.NormalProListAdapter;
import com.pelvitec.project.RaiseDetailActivity;
import com.pelvitec.project.RaiseProListAdapter;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;
import com.viewpagerindicator.TabPageIndicator;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProActivity extends Activity {
	/**
	 * Page views in pager order: normal at 0, excellent at 1, raise at 2. Pages the pager removes
	 * stay in this list so they can be added back.
	 */
	private List<View> viewlist;
	/**
	 * Each one stays null until its page's data loads successfully; the adapter treats null as the
	 * signal to request that page.
	 */
	private ListView Lv_Raise, Lv_Normal, Lv_Ex;
	private ExcellentProListAdapter excellentAdapter;
	private NormalProListAdapter normalAdapter;
	private RaiseProListAdapter raiseAdapter;
	private RequestQueue mQueue;
	private List<ProjectTypeItem> titles;
	/**
	 * Parallel to titles: TITLEs[i] is the tab label and guids[i] is the type guid sent for page
	 * i.
	 */
	private String[] TITLEs;
	private String[] guids;
	private ProjectAdpter adapter;

	private List<RaiseProjectItem> raiseDatas;
	private List<ExcellentProjectItem> excellentDatas;
	private List<NormalProjectItem> normalDatas;
	/**
	 * Read once in onCreate, with any missing stored value turned into an empty string.
	 */
	private String token, pwd, userName, userGuid;

	private PtrFrameLayout mRaisePtrFrame;
	private PtrFrameLayout mNormalPtrFrame;
	private PtrFrameLayout mExcellentPtrFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypro);
		AppUtils.BackTitle(this, "我的项目");
		// 获取登录用户信息
		token = MyAppUtils.getShderStr("token", this) != null ? MyAppUtils
				.getShderStr("token", this) : "";
		pwd = MyAppUtils.getShderStr("pwd", this) != null ? MyAppUtils
				.getShderStr("pwd", this) : "";
		userName = MyAppUtils.getShderStr("userName", this) != null ? MyAppUtils
				.getShderStr("userName", this) : "";
		userGuid = MyAppUtils.getShderStr("userGuid", this) != null ? MyAppUtils
				.getShderStr("userGuid", this) : "";
		// Only the user name and password decide login state; an empty token still goes on to the
		// type request.
		if ("".equals(userName) || "".equals(pwd)) {
			MyAppUtils.makeToast(this, "您还没有登录，登录可以享受更多特权");
			Intent intent = new Intent(this, ActivityLogin.class);
			startActivity(intent);
			finish();
		} else {
			// The project-type list must arrive before the pager can be built, because the tab
			// titles and per-page guids come from it.
			getTypedata(UrlGetUtils.getProjectTypeURL("11",
					MyAppUtils.aesEncode("typeID")));
		}

	}

	@Override
	protected void onDestroy() {
		// mQueue is still null when the user was sent to login, since no request was made.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}

	private List<ProjectTypeItem> GProjectTypeData(
			UIDATAListener uidataListener, String response) {
		// The anonymous subclass keeps the full generic type List<ProjectTypeItem> at runtime,
		// which erasure would otherwise drop; the other three loaders do the same for their item
		// types.
		TypeToken<List<ProjectTypeItem>> typeToken = new TypeToken<List<ProjectTypeItem>>() {
		};
		return uidataListener.handlerData(response,
				typeToken);
	}

	private List<RaiseProjectItem> getRaiseProject(
			UIDATAListener uidataListener, String response) {
		TypeToken<List<RaiseProjectItem>> typeToken = new TypeToken<List<RaiseProjectItem>>() {
		};
		return uidataListener.handlerData(response,
				typeToken);
	}

	private List<ExcellentProjectItem> getExcellentProject(
			UIDATAListener uidataListener, String response) {
		TypeToken<List<ExcellentProjectItem>> typeToken = new TypeToken<List<ExcellentProjectItem>>() {
		};
		return uidataListener.handlerData(
				response, typeToken);
	}

	private List<NormalProjectItem> getNormalProject(
			UIDATAListener uidataListener, String response) {
		TypeToken<List<NormalProjectItem>> typeToken = new TypeToken<List<NormalProjectItem>>() {
		};
		return uidataListener.handlerData(response,
				typeToken);
	}

	/**
	 * Created with the no-argument constructor while the activity is constructed, so it is bound
	 * to the main looper and initview runs on the UI thread after the type response callback has
	 * returned.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			initview();
		};
	};

	private void initview() {
		TabPageIndicator indicator = (TabPageIndicator) this
				.findViewById(R.id.pro_indicator);
		indicator.setVisibility(View.VISIBLE);
		// Both arrays are sized to the type count, but the adapter reads indexes 0 to 2, so three
		// or more types are needed.
		TITLEs = new String[titles.size()];
		guids = new String[titles.size()];
		if (titles.size() > 0) {
			for (int i = 0; i < titles.size(); i++) {
				TITLEs[i] = titles.get(i).getT_Style_Name();
				guids[i] = titles.get(i).getGuid();
			}
		}

		adapter = new ProjectAdpter();
		View viewZC = View.inflate(this, R.layout.pro_llraise, null);
		View viewJP = View.inflate(this, R.layout.pro_llexcllent, null);
		View viewPT = View.inflate(this, R.layout.pro_llnormal, null);
		// This order decides which adapter branch and guid each page uses: for example, swiping to
		// position 2 shows the raise layout and requests with guids[2].
		viewlist = new ArrayList<View>();
		viewlist.add(viewPT);
		viewlist.add(viewJP);
		viewlist.add(viewZC);

		ViewPager pager = (ViewPager) this.findViewById(R.id.pro_viewpager);
		indicator.setBackgroundColor(0xFFE65F63);
		pager.setAdapter(adapter);
		// The indicator reads the page count and titles from the pager's adapter, so the adapter
		// is set first.
		indicator.setViewPager(pager);
	}

	class ProjectAdpter extends PagerAdapter {

		@Override
		public int getCount() {
			return viewlist.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// The view itself is returned as the page key, which is what isViewFromObject compares
			// against.
			View view = viewlist.get(position);
			container.addView(view);
			// A page is fetched only while its ListView field is null. After a successful load,
			// re-instantiating the page reuses the already filled view. A failed or non-true reply
			// leaves the field null, so the next instantiation asks again.
			switch (position) {
			case 0:
				if (Lv_Normal == null) {
					// Type codes passed to getdata: 3 for normal, 2 for excellent, 1 for raise.
					getdata(3,
							view,
							UrlGetUtils.getMyPro(guids[0], userGuid, token));
				}
				break;
			case 1:
				if (Lv_Ex == null) {
					getdata(2,
							view,
							UrlGetUtils.getMyPro(guids[1], userGuid, token));
				}
				break;
			case 2:
				if (Lv_Raise == null) {
					getdata(1,
							view,
							UrlGetUtils.getMyPro(guids[2], userGuid, token));
				}
				break;
			}

			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			// Only detaches the view; it stays in viewlist with its list and adapter intact.
			container.removeView(viewlist.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Uses the same index as guids, so the tab label matches the type whose projects the
			// page requests.
			return TITLEs[position];
		}

		/**
		 * Requests one page's projects. When the first element of the reply has state "true", it
		 * decodes the whole response into the matching item list and builds that page's list view;
		 * type selects both the decoder and the builder.
		 */
		private void getdata(final int type, final View view, final String url) {
			// Reuses the activity's request queue, creating it only if none exists yet.
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(MyProActivity.this);
			}
			StringRequest mStringRequest = new StringRequest(url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {

							try {
								// The reply is a JSON array whose first object carries the state
								// flag. An empty array or a missing key throws JSONException,
								// which is only printed, and the page stays empty.
								JSONArray jArray = new JSONArray(response);
								JSONObject jObject = jArray.getJSONObject(0);
								String state = jObject.getString("state");
								System.out.println(state);
								if ("true".equals(state)) {
									switch (type) {
									case 0:// project type
										titles = GProjectTypeData(
												new DataUtils(), response);
										break;
									case 1:// raise project
										raiseDatas = getRaiseProject(
												new DataUtils(), response);
										initRaiseLL(view,
												raiseDatas);
										break;
									case 2:// excellent project
										excellentDatas = getExcellentProject(
												new DataUtils(), response);
										initExcellentLL(
												view,excellentDatas);
										break;
									case 3:// normal project
										normalDatas = getNormalProject(
												new DataUtils(), response);
										initnormalLL(view,normalDatas);
										break;
									}

								} else if ("illegal".equals(state)) {
									// request a new token with the stored credentials
									HttpUtils uUtils = new HttpUtils(
											MyProActivity.this, MyAppUtils
													.getShderStr("userName",
															MyProActivity.this),
											MyAppUtils.getShderStr("pwd",
													MyProActivity.this));
									// The page's list field stays null on this path, so the page
									// is requested again the next time the adapter instantiates
									// it.
									uUtils.getToken();
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							// Network or HTTP errors only show a toast; the page stays blank until
							// it is instantiated again.
							MyAppUtils.makeToast(MyProActivity.this, "加载失败，请检查网络");
						}
					});

			mQueue.add(mStringRequest);
		}
	}

	private void initRaiseLL(View view, final List<RaiseProjectItem> mdatas) {

		raiseAdapter = new RaiseProListAdapter(this, mdatas,
				R.layout.raise_list_item, 2);
		Lv_Raise = (ListView) view.findViewById(R.id.lv_rasie);
		Lv_Raise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyProActivity.this,
						RaiseDetailActivity.class);
				// Extras are taken from mdatas at the clicked position, so the adapter must show
				// this same list in the same order.
				intent.putExtra("title", mdatas.get(position)
						.getT_Project_Name());
				intent.putExtra("guid", mdatas.get(position).getGuid());
				startActivity(intent);
			}
		});
		Lv_Raise.setAdapter(raiseAdapter);
		mRaisePtrFrame = (PtrFrameLayout)view.findViewById(R.id.raise_lv_header);
		MyAppUtils.initFrameHeader(mRaisePtrFrame, this);
		mRaisePtrFrame.setPtrHandler(new PtrHandler() {
			
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Refreshing makes no request here: it waits 3000 ms, then shows the success toast
				// and closes the header.
				mRaisePtrFrame.postDelayed(new Runnable() {

					@Override
					public void run() {
						MyAppUtils.makeToast(MyProActivity.this, "下拉请求数据成功！");
						mRaisePtrFrame.refreshComplete();
					}
				}, 3000);
			}
			
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				// Lets the pull start only when the list cannot scroll further up, so ordinary
				// scrolling is not taken as a refresh.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});
	}

	private void initnormalLL(View view, final List<NormalProjectItem> mdatas) {

		normalAdapter = new NormalProListAdapter(this, mdatas,
				R.layout.project_list_item_normal, 2);
		Lv_Normal = (ListView) view.findViewById(R.id.lv_normal);
		Lv_Normal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyProActivity.this,
						NormalDedtailsActivity.class);
				intent.putExtra("title", mdatas.get(position)
						.getT_Project_Name());
				intent.putExtra("guid", mdatas.get(position).getGuid());
				startActivity(intent);
			}
		});
		Lv_Normal.setAdapter(normalAdapter);
		mNormalPtrFrame = (PtrFrameLayout)view.findViewById(R.id.normal_lv_header);
		MyAppUtils.initFrameHeader(mNormalPtrFrame, this);
		mNormalPtrFrame.setPtrHandler(new PtrHandler() {
			
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// The same 3000 ms delayed close as the raise list.
				mNormalPtrFrame.postDelayed(new Runnable() {

					@Override
					public void run() {
						MyAppUtils.makeToast(MyProActivity.this, "下拉请求数据成功！");
						mNormalPtrFrame.refreshComplete();
					}
				}, 3000);
			}
			
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});
	}

	private void initExcellentLL(View view, final List<ExcellentProjectItem> mdatas) {

		excellentAdapter = new ExcellentProListAdapter(this, mdatas,
				R.layout.project_list_item_normal, 2);
		Lv_Ex = (ListView) view.findViewById(R.id.lv_excellent);
		Lv_Ex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyProActivity.this,
						ExcellentDedtailsActivity.class);
				intent.putExtra("title", mdatas.get(position)
						.getT_Project_Name());
				intent.putExtra("guid", mdatas.get(position).getGuid());
				startActivity(intent);
			}
		});
		Lv_Ex.setAdapter(excellentAdapter);
		mExcellentPtrFrame = (PtrFrameLayout)view.findViewById(R.id.excellent_lv_header);
		MyAppUtils.initFrameHeader(mExcellentPtrFrame, this);
		mExcellentPtrFrame.setPtrHandler(new PtrHandler() {
			
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Unlike the other two lists, the header closes at once with no delay.
				MyAppUtils.makeToast(MyProActivity.this, "下拉请求数据成功！");
				mExcellentPtrFrame.refreshComplete();
			}
			
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});
	}

	/**
	 * Fetches the project types used for the tab titles and page guids.
	 */
	private void getTypedata(String url) {
		// Always creates a new queue; getdata reuses it afterwards instead of making its own.
		mQueue = Volley.newRequestQueue(this);
		StringRequest mStringRequest = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						// Unlike getdata, the reply is decoded without checking its state field;
						// the message then triggers initview.
						titles = GProjectTypeData(new DataUtils(), response);
						handler.sendEmptyMessage(0);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						MyAppUtils.makeToast(MyProActivity.this, "加载失败，请检查网络");
					}
				});

		mQueue.add(mStringRequest);
	}

}
