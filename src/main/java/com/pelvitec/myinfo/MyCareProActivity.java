/*
 * Shows the projects the signed-in user follows, split into three swipeable tabs. onCreate reads
 * the stored login values and then does one of two things: it requests the list of followed
 * project types, or it sends the user to the login screen and closes. The type reply fills titles,
 * and a message to handler then runs initview. initview builds the tab titles and guids and binds
 * the three inflated pages to a ViewPager. ProjectAdpter loads each page when the pager creates it
 * and builds that page's list view on a "true" reply.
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

/*
 * 我关注的项目界面
 */
public class MyCareProActivity extends Activity {
	/**
	 * Created by getTypedata and reused by getdata, so all requests of this screen share one queue
	 * until onDestroy stops it.
	 */
	private RequestQueue mQueue;
	private ProjectAdpter adapter;
	/**
	 * The three page views in pager order: normal, excellent, raise. Index i here pairs with
	 * guids[i].
	 */
	private List<View> viewlist;
	private List<ProjectTypeItem> titles;
	/**
	 * Parallel arrays filled by initview from titles: TITLEs[i] is tab i's label and guids[i] is
	 * the type id sent in page i's request.
	 */
	private String[] TITLEs;
	private String[] guids;
	private List<ExcellentProjectItem> excellentDatas;
	private List<NormalProjectItem> normalDatas;
	private List<RaiseProjectItem> raiseDatas;
	private ExcellentProListAdapter excellentAdapter;
	private NormalProListAdapter normalAdapter;
	private RaiseProListAdapter raiseAdapter;
	/**
	 * Each list view stays null until its page's first successful reply; instantiateItem uses that
	 * null to decide whether the page still needs a request.
	 */
	private ListView Lv_Ex;
	private ListView Lv_Normal;
	private ListView Lv_Raise;
	private PtrFrameLayout mExcellentPtrFrame;
	private PtrFrameLayout mNormalPtrFrame;
	private PtrFrameLayout mRaisePtrFrame;
	/**
	 * Login values are read once in onCreate, and a missing stored value becomes an empty string.
	 * userGuid and token are put into each page URL.
	 */
	private String userName;
	private String pwd;
	private String userGuid;
	private String token;
	/**
	 * Any message just runs initview. Only getTypedata sends one, and only after titles is
	 * assigned, so initview never sees titles before the reply is parsed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			initview();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypro);
		AppUtils.BackTitle(this, "我关注的项目");
		// 判断是否已经登录账号
		if (MyAppUtils.getShderStr("token", this) != null) {
			token = MyAppUtils.getShderStr("token", this);
		} else {
			token = "";
		}
		if (MyAppUtils.getShderStr("pwd", this) != null) {
			pwd = MyAppUtils.getShderStr("pwd", this);
		} else {
			pwd = "";
		}

		if (MyAppUtils.getShderStr("userName", this) != null) {
			userName = MyAppUtils.getShderStr("userName", this);
		} else {
			userName = "";
		}
		if (MyAppUtils.getShderStr("userGuid", this) != null) {
			userGuid = MyAppUtils.getShderStr("userGuid", this);
		} else {
			userGuid = "";
		}
		// Example: a stored userName with an empty pwd counts as logged out, so the login screen
		// opens and no request is made.
		if(!"".equals(userName)&&!"".equals(pwd)){
			getTypedata(UrlGetUtils.getProjectTypeURL("11", MyAppUtils.aesEncode("typeID")));
		}else{
			MyAppUtils.makeToast(this, "您还没有登录，登录可以享受更多特权");
			Intent intent = new Intent(this, ActivityLogin.class);
			startActivity(intent);
			// finish removes this screen from the back stack, so backing out of login does not
			// return to an empty pager.
			finish();
		}
		
	}

	// 解析我关注的项目type
	private List<ProjectTypeItem> GProjectTypeData(UIDATAListener listener,
			String json) {
		// The anonymous TypeToken subclass keeps the full List<ProjectTypeItem> type at run time
		// so the parser can build that element class; the three parsers below differ only in this
		// type.
		TypeToken<List<ProjectTypeItem>> typeToken = new TypeToken<List<ProjectTypeItem>>() {
		};
		return listener.handlerData(json, typeToken);
	}

	// 解析我关注的众筹项目
	private List<RaiseProjectItem> getRaiseProject(UIDATAListener listener,
			String json) {
		TypeToken<List<RaiseProjectItem>> typeToken = new TypeToken<List<RaiseProjectItem>>() {
		};
		return listener.handlerData(json, typeToken);
	}

	// 解析我关注的精品项目
	private List<ExcellentProjectItem> getExcellentProject(
			UIDATAListener listener, String json) {
		TypeToken<List<ExcellentProjectItem>> typeToken = new TypeToken<List<ExcellentProjectItem>>() {
		};
		return listener
				.handlerData(json, typeToken);
	}

	// 解析我关注的普通项目
	private List<NormalProjectItem> getNormalProject(UIDATAListener listener,
			String json) {
		TypeToken<List<NormalProjectItem>> typeToken = new TypeToken<List<NormalProjectItem>>() {
		};
		return listener.handlerData(json, typeToken);
	}

	/**
	 * Sizes both arrays from titles. Example: a reply with two types gives arrays of length 2, so
	 * the third tab gets an empty title and its page never requests data.
	 */
	private void initview() {
		TabPageIndicator tabPageIndicator = (TabPageIndicator) findViewById(R.id.pro_indicator);
		tabPageIndicator.setVisibility(View.VISIBLE);

		// 取出各类型的标题和guid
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

		// Order matters: position 0 is the normal list, 1 the excellent list and 2 the raise list,
		// matching the guid index and request type chosen in instantiateItem.
		viewlist = new ArrayList<View>();
		viewlist.add(viewPT);
		viewlist.add(viewJP);
		viewlist.add(viewZC);

		ViewPager mViewPager = (ViewPager) findViewById(R.id.pro_viewpager);
		tabPageIndicator.setBackgroundColor(0xFFE65F63);
		// The adapter must be set before the indicator is attached, because the indicator reads
		// the page count and titles from the pager's adapter.
		mViewPager.setAdapter(adapter);
		tabPageIndicator.setViewPager(mViewPager);
	}

	/*
	 * 加载并初始化众筹listview 为其设置监听
	 */
	private void initRaiseLL(View view, final List<RaiseProjectItem> mdatas) {
		// Called only after a successful reply. mdatas is the same list the adapter shows, so a
		// clicked position indexes it directly.
		raiseAdapter = new RaiseProListAdapter(this, mdatas,
				R.layout.raise_list_item, 2);
		Lv_Raise = (ListView) view.findViewById(R.id.lv_rasie);
		Lv_Raise
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Opens the detail screen with the clicked project's name and guid as
						// extras.
						Intent i = new Intent(MyCareProActivity.this,
								RaiseDetailActivity.class);
						i.putExtra("title", mdatas.get(position)
								.getT_Project_Name());
						i.putExtra("guid", mdatas.get(position).getGuid());
						startActivity(i);
					}
				});
		Lv_Raise.setAdapter(raiseAdapter);

		mRaisePtrFrame = (PtrFrameLayout) view
				.findViewById(R.id.raise_lv_header);
		// 初始话pullToRefreshLayout样式
		MyAppUtils.initFrameHeader(mRaisePtrFrame, this);

		// A pull only shows the refresh header for 3000 ms and then closes it; no data is
		// requested again.
		mRaisePtrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {

				mRaisePtrFrame.postDelayed(new Runnable() {

					@Override
					public void run() {
						mRaisePtrFrame.refreshComplete();
					}
				}, 3000);

			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// A pull is allowed only when the list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});
	}

	/*
	 * 加载并初始化普通listview 为其设置监听
	 */
	private void initnormalLL(View view, final List<NormalProjectItem> mdatas) {
		// Same setup as initRaiseLL for the normal page, with its own list view, detail screen and
		// header.
		normalAdapter = new NormalProListAdapter(this, mdatas,
				R.layout.project_list_item_normal, 2);
		Lv_Normal = (ListView) view.findViewById(R.id.lv_normal);
		Lv_Normal
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent i = new Intent(MyCareProActivity.this,
								NormalDedtailsActivity.class);
						i.putExtra("title", mdatas.get(position)
								.getT_Project_Name());
						i.putExtra("guid", mdatas.get(position).getGuid());
						startActivity(i);
					}
				});
		Lv_Normal.setAdapter(normalAdapter);

		mNormalPtrFrame = (PtrFrameLayout) view
				.findViewById(R.id.normal_lv_header);
		// 初始话pullToRefreshLayout样式
		MyAppUtils.initFrameHeader(mNormalPtrFrame, this);

		mNormalPtrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {

				mNormalPtrFrame.postDelayed(new Runnable() {

					@Override
					public void run() {
						mNormalPtrFrame.refreshComplete();
					}
				}, 3000);

			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});

	}

	/*
	 * 加载并初始化精品listview 为其设置监听
	 */
	private void initExcellentLL(View view,
			final List<ExcellentProjectItem> mdatas) {
		// Same setup for the excellent page, which reuses the normal row layout.
		excellentAdapter = new ExcellentProListAdapter(this, mdatas,
				R.layout.project_list_item_normal, 2);
		Lv_Ex = (ListView) view.findViewById(R.id.lv_excellent);
		Lv_Ex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(MyCareProActivity.this,
						ExcellentDedtailsActivity.class);
				i.putExtra("title", mdatas.get(position)
						.getT_Project_Name());
				i.putExtra("guid", mdatas.get(position).getGuid());
				startActivity(i);
			}
		});
		Lv_Ex.setAdapter(excellentAdapter);

		mExcellentPtrFrame = (PtrFrameLayout) view
				.findViewById(R.id.excellent_lv_header);

		// 初始话pullToRefreshLayout样式
		MyAppUtils.initFrameHeader(mExcellentPtrFrame, this);

		// Here the refresh closes at once, right after the toast, rather than after a delay.
		mExcellentPtrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {

				MyAppUtils.makeToast(MyCareProActivity.this, "下拉请求数据成功！");
				mExcellentPtrFrame.refreshComplete();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue halts its dispatcher threads. The null check covers the logged-out
		// path, where no queue was created.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}

	// 获取我关注的项目type
	private void getTypedata(String url) {
		// Assigns the shared queue before any page can load, so getdata finds it non-null in the
		// normal flow.
		mQueue = Volley.newRequestQueue(this);
		StringRequest mStringRequest = new StringRequest(url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// Parsing first and messaging the handler second keeps initview from
						// reading an unset titles.
						titles = GProjectTypeData(new DataUtils(), response);
						handler.sendEmptyMessage(0);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure only a toast is shown. initview never runs, so the pager gets
						// no adapter.
						MyAppUtils.makeToast(MyCareProActivity.this, "网络连接失败，请稍后重试");
					}
				});
		mQueue.add(mStringRequest);

	}

	class ProjectAdpter extends PagerAdapter {

		@Override
		public int getCount() {

			// Three after initview, however many types the server returned.
			return viewlist.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same view object is handed back each time a page is recreated, so a loaded list
			// keeps its rows.
			View view = viewlist.get(position);
			((ViewPager) container).addView(view);

			switch (position) {

			case 0:
				// Requests only while the page's list view is still null and a guid exists for
				// this index. Page 0 uses request type 3 (normal) and the first guid.
				if (Lv_Normal == null && guids.length > 0) {
					getdata(3, view, UrlGetUtils
							.getMyCarePro(userGuid, guids[0], token));
				}
				break;

			case 1:
				if (Lv_Ex == null && guids.length > 1) {
					getdata(2, view, UrlGetUtils
							.getMyCarePro(userGuid, guids[1], token));
				}
				break;

			case 2:
				// Page 2 uses request type 1 (raise) and the third guid.
				if (Lv_Raise == null && guids.length > 2) {
					getdata(1, view, UrlGetUtils.getMyCarePro(userGuid,
							guids[2], token));
				}
				break;
			}
			return view;

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(viewlist.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are keyed by the View itself, since instantiateItem returns the view it adds.
			return arg0 == arg1;
		}

		// 设置指示器标题
		public CharSequence getPageTitle(int position) {

			// Covers fewer types than pages: a missing title becomes an empty string.
			return position < TITLEs.length ? TITLEs[position] : "";
		}

		/*
		 * 将数据传回对应的解析方法 1为众筹 2为精品 3为普通
		 */
		private void getdata(final int type, final View view, String url) {
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(MyCareProActivity.this);
			}
			StringRequest mStringRequest = new StringRequest(url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {
								// The reply is a JSON array whose first object carries state. An
								// empty array or a non-array reply throws JSONException, which is
								// only printed, leaving the page empty.
								JSONArray json = new JSONArray(response);
								String state = json.getJSONObject(0).getString(
										"state");
								System.out.println(state);
								if ("true".equals(state)) {
									// The whole reply string, status object included, is handed to
									// the matching parser, and the page's list view is built from
									// the result.
									switch (type) {
									case 0:
										titles = GProjectTypeData(
												new DataUtils(), response);
										break;
									case 1:
										raiseDatas = getRaiseProject(
												new DataUtils(), response);
										initRaiseLL(view, raiseDatas);
										break;
									case 2:
										excellentDatas = getExcellentProject(
												new DataUtils(), response);
										initExcellentLL(view, excellentDatas);
										break;
									case 3:
										normalDatas = getNormalProject(
												new DataUtils(), response);
										initnormalLL(view, normalDatas);
										break;
									}
								} else if ("illegal".equals(state)) {
									// token失效，重新获取token
									HttpUtils util = new HttpUtils(
											MyCareProActivity.this,
											MyAppUtils.getShderStr("userName",
													MyCareProActivity.this),
											MyAppUtils.getShderStr("pwd",
													MyCareProActivity.this));
									util.getToken();
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							MyAppUtils.makeToast(MyCareProActivity.this, "网络连接失败，请稍后重试");
						}
					});
			mQueue.add(mStringRequest);
		}

	}
}
