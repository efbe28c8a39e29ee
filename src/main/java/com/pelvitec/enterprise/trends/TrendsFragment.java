/*
 * Shows a paged, pull-to-refresh list of topic posts grouped under date section headers, and lets
 * a logged-in user like, comment on, share or delete a post. Loads go through getDatas, which
 * posts getSendParams to the topic service; executeData then parses the reply and handleData
 * inserts SECTION header beans. The result is merged into datas, the one list the PinnedAdapter
 * renders. pageIndex, isRefresh and cityName are shared by the refresh, load-more, area-filter and
 * publish paths: each sets them before calling getDatas, and the footer's visibility marks a
 * load-more in flight. Per-post actions go through getData, whose type code (1 like, 2 comment, 3
 * delete) picks how the reply updates datas and closes the dialog or popup.
 */
package com.pelvitec.enterprise.trends;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.enterprise.FragmentEnterprise;
import com.pelvitec.entity.enterprice.TopicDetailBean;
import com.pelvitec.entity.enterprice.TrensListBean;
import com.pelvitec.utils.DateUtils;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.NetworkUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.utils.ShareUtil;
import com.pelvitec.widget.PinnedSectionListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业动态
 */
public class TrendsFragment extends Fragment implements AbsListView.OnScrollListener,
		View.OnClickListener, FragmentEnterprise.OnPublishedListener {
	private final String TAG = "TrendsFragment";
	private int mlistViewFirstVisibleItem = 0;
	/**
	 * Load-more runs only once datas holds at least 20 rows. Section header beans count toward
	 * that.
	 */
	private final int PAGESIZE = 20;// 默认一页最多显示20条
	/**
	 * ITEM and SECTION are the values a TrensListBean's type takes: a post row or a date header
	 * row.
	 */
	public final static int ITEM = 0;
	public final static int SECTION = 1;
	private LinearLayout ll_nodata;
	private ImageView iv_nodata;
	private TextView tv_nodata;
	/**
	 * Set when the comment button of a post is tapped, and read when the comment is submitted, so
	 * it ties the popup to that post.
	 */
	private String assosiateGuid = "";// 动态guid，用于添加评论的时候请求参数
	/**
	 * Updated on every onScroll call and read when scrolling stops to decide whether to load the
	 * next page.
	 */
	private boolean isBottom;

	{
		// This initializer runs before the constructor body, so isHadData starts false even though
		// it is declared further down.
		isHadData = false;
	}

	/**
	 * Becomes true after the first reply to a list request, even one whose state is not "true".
	 * onPublished resets it so a rebuilt view loads again.
	 */
	private boolean isHadData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached in tempView and reused when the fragment's view is
		// recreated, so list state and adapter survive. Only the first creation wires up the
		// views.
		if (tempView == null) {
			tempView = inflater.inflate(R.layout.fragment_trends,
					null);
			initView(tempView);
			Log.e("isHadData", "isHadData");
			// A network state of 0 is treated as offline: the no-network notice is shown and no
			// request is made.
			if (NetworkUtils.getNetWorkState(getActivity()
					.getApplicationContext()) == 0) {// 无网络
				ll_nodata.setVisibility(View.VISIBLE);
				iv_nodata.setImageResource(R.mipmap.imgnonet);
				tv_nodata.setText("网络不给力，请检查网络状态");
			} else {
				ll_nodata.setVisibility(View.GONE);
				intData();
				// 初始化页面的时候自动刷新
				ptr_header.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Posting the refresh lets the header be laid out before autoRefresh runs.
						// The refresh handler then loads page 1.
						ptr_header.autoRefresh(true);

					}
				}, 0);
			}

		} else if (!isHadData) {
			Log.e("isHadData", "!sHadData");
			if (NetworkUtils.getNetWorkState(getActivity()
					.getApplicationContext()) == 0) {// 无网络
				ll_nodata.setVisibility(View.VISIBLE);
				iv_nodata.setImageResource(R.mipmap.imgnonet);
				tv_nodata.setText("网络不给力，请检查网络状态");
			} else {
				ll_nodata.setVisibility(View.GONE);
				intData();
				// 初始化页面的时候自动刷新
				ptr_header.postDelayed(new Runnable() {

					@Override
					public void run() {
						ptr_header.autoRefresh(true);

					}
				}, 0);
			}

		}
		// A reused view may still be attached to the previous container, and a View can have only
		// one parent, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) tempView.getParent();
		if (parent != null) {
			parent.removeView(tempView);
		}
		imageLoader = ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton, so it is configured only when no earlier screen
		// has done so.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration
					.createDefault(getActivity().getApplicationContext()));
		}
		return tempView;
	}

	private void intData() {
		// datas is created only once because the adapter keeps a reference to this same list.
		// Replacing it would detach the adapter from later updates.
		if (datas == null) {
			datas = new ArrayList<TrensListBean>();
		}
		tempDatas = new ArrayList<TrensListBean>();

	}

	private View tempView;
	private PinnedSectionListView listview;
	private PtrFrameLayout ptr_header;
	private View footView;
	/**
	 * Rows in display order, both headers and posts. Positions reported by the list and by adapter
	 * callbacks index straight into this list.
	 */
	private List<TrensListBean> datas;
	private List<TrensListBean> tempDatas;
	private PinnedAdapter adapter;
	/**
	 * One-based page number sent as "page". Refreshes reset it to 1, load-more raises it, and a
	 * failed load-more lowers it again.
	 */
	private int pageIndex;
	{
		pageIndex = 1;
	}

	/**
	 * Looks up the views, adds the footer and installs the pull-to-refresh handler. It must run
	 * before initMethod and any request, because those read the fields it sets.
	 */
	private void initView(View v) {
		ll_nodata = (LinearLayout) v.findViewById(R.id.ll_nodata);
		iv_nodata = (ImageView) v.findViewById(R.id.iv_nodata);
		tv_nodata = (TextView) v.findViewById(R.id.tv_nodata);
		section_title = (RelativeLayout) v.findViewById(R.id.section_title);
		listview = (PinnedSectionListView) v.findViewById(R.id.list);
		listview.setShadowVisible(false);
		getLayoutInflater(new Bundle());
		footView = LayoutInflater.from(getActivity()).inflate(
				R.layout.item_list_footview, listview, false);
		// The footer is added once here and kept hidden. It is shown only while a load-more
		// request is pending.
		listview.addFooterView(footView);
		footView.setVisibility(View.GONE);
		ptr_header = (PtrFrameLayout) v.findViewById(R.id.ptr_header);
		MyAppUtils.initFrameHeader(ptr_header, getActivity());
		// 获取用户的Guid，未登录时为空字符串
		userGuid = SharePreUtils
				.getuserInfo("Guid", getActivity().getApplicationContext()) == null ? ""
				: SharePreUtils.getuserInfo("Guid",
						getActivity().getApplicationContext());
		// A pull waits 1000 ms, then resets to page 1 and clears the city filter. isRefresh tells
		// executeData to replace the rows rather than append them.
		ptr_header.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				ptr_header.postDelayed(new Runnable() {
					@Override
					public void run() {
						pageIndex = 1;
						isRefresh = true;
						cityName = "";
						getDatas("http://203.0.113.1:8002/webservice/Topic_WebService.asmx/GetTopic",
								getSendParams(), 0);
					}
				}, 1000);
			}

			@Override
			public boolean checkCanDoRefresh(final PtrFrameLayout frame,
					final View content, final View header) {
				// A pull can start only when the list content is already at its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});

	}

	/**
	 * Sent as "city". The empty string means no city filter; the area picker result sets it.
	 */
	String cityName = "";

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Item click wiring needs listview, which onCreateView has already created by the time
		// this callback runs.
		initMethod();
	}

	private void initMethod() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions past the end of datas belong to the footer row.
				if (position >= datas.size()) {
					return;
				}
				if (datas.get(position).getType() != ITEM) {// 分组头不能进入详情
					return;
				}
				Intent intent = new Intent(getActivity(),
						TopicDetailActivity.class);
				intent.putExtra("guid", datas.get(position).getGuid());
				startActivity(intent);
			}
		});
	}

	/**
	 * 获取数据
	 * 
	 * @param url
	 * @param params
	 * @param type
	 *            1-点赞 2-添加评论 3-删除动态
	 */
	private void getData(String url, Map<String, String> params, final int type,
			final int position) {
		// Posts params to url with Volley. Every reply is a JSON array whose first object carries
		// "state" and "result". position indexes datas for likes and deletes.
		RequestManager.Post(url, getActivity(),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						switch (type) {
						case 1:// 点赞操作
							try {
								JSONObject obj = new JSONArray(response)
										.getJSONObject(0);
								String state = obj.getString("state");
								String result = obj.getString("result");
								System.out.println(state);
								// The new like state comes from the local ifPraise flag, not from
								// the reply. Example: ifPraise "1" with count 5 becomes "0" with
								// count 4 and loses the user's entries; "0" with count 5 becomes
								// "1" with count 6 plus a new entry.
								if ("true".equals(state)) {
									if ("1".equals(datas.get(position)
											.getIfPraise())) {// 当前已点赞
										datas.get(position).setIfPraise("0");// 设置点赞状态为0，未点赞状态
										List<TopicDetailBean.PraiseUsersEntity> praiseUsers = datas
												.get(position).getPraiseUsers();
										List<TopicDetailBean.PraiseUsersEntity> tempPraiseUsers = new ArrayList<TopicDetailBean.PraiseUsersEntity>();
										// Keeps every praise entry whose user guid differs from
										// userGuid, so all of the current user's entries are
										// dropped from the new list.
										for (int i = 0; i < praiseUsers.size(); i++) {
											if (userGuid.equals(praiseUsers.get(
													i).getPraiseUserGuid())) {
												continue;
											}
											tempPraiseUsers.add(praiseUsers.get(i));
										}
										datas.get(position).getPraiseUsers()
												.removeAll(praiseUsers);
										datas.get(position).setPraiseUsers(
												tempPraiseUsers);
										datas.get(position)
												.setPraiseCount(
														datas.get(position)
																.getPraiseCount() - 1);// 减少一个点赞数量
										adapter.notifyDataSetChanged();
										MyAppUtils.makeToast(getActivity()
												.getApplicationContext(), "赞-1");
									} else {
										datas.get(position).setIfPraise("1");// 当前已点赞
										TopicDetailBean.PraiseUsersEntity praiseUsersEntity = new TopicDetailBean.PraiseUsersEntity();
										praiseUsersEntity
												.setPraiseUserGuid(userGuid);
										datas.get(position)
												.setPraiseCount(
														datas.get(position)
																.getPraiseCount() + 1);// 增加一个点赞数量
										// 设置点赞者的姓名
										praiseUsersEntity
												.setPraiseUserRealName(SharePreUtils
														.getuserInfo(
																"t_User_RealName",
																getActivity()
																		.getApplicationContext()) == null ? ""
														: SharePreUtils
																.getuserInfo(
																		"t_User_RealName",
																		getActivity()
																				.getApplicationContext()));
										datas.get(position).getPraiseUsers()
												.add(praiseUsersEntity);
										adapter.notifyDataSetChanged();
										MyAppUtils.makeToast(getActivity()
												.getApplicationContext(), "赞+1");
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						case 2:// 添加评论
							try {
								JSONObject obj = new JSONArray(response)
										.getJSONObject(0);
								String state = obj.getString("state");
								String result = obj.getString("result");
								System.out.println(state);
								// The popup and loading dialog close whatever the state, and the
								// server's result text is shown as a toast.
								if ("true".equals(state)) {
									dismissPopupWindow();
									dialogHelper.dismissDialog();
									MyAppUtils.makeToast(getActivity().getApplicationContext(),
											result);
								} else {
									dismissPopupWindow();
									dialogHelper.dismissDialog();
									MyAppUtils.makeToast(getActivity().getApplicationContext(),
											result);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						case 3:// 删除动态

							try {
								JSONObject obj = new JSONArray(response)
										.getJSONObject(0);
								String state = obj.getString("state");
								String result = obj.getString("result");
								System.out.println(state);
								if ("true".equals(state)) {
									dialogHelper.dismissDialog();
									// Only the post row at position is removed. The header above
									// it stays in datas.
									datas.remove(position);
									adapter.notifyDataSetChanged();
									MyAppUtils.makeToast(getActivity().getApplicationContext(),
											result);
								} else {
									dialogHelper.dismissDialog();
									MyAppUtils.makeToast(getActivity().getApplicationContext(),
											result);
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
						System.out.println("error=" + error.getMessage());
						// Likes open no loading dialog, so a failed like shows nothing. Comments
						// and deletes close their dialog and show a network notice.
						if (type != 1 && dialogHelper != null) {
							dialogHelper.dismissDialog();
							MyAppUtils.makeToast(getActivity().getApplicationContext(),
									"网络不给力，请检查网络状态");
						}
					}
				}, params);
	}

	/**
	 * 获取数据
	 * 
	 * @param url
	 * @param params
	 * @param type
	 *            0-首页数据
	 */
	private void getDatas(String url, Map<String, String> params,
			final int type) {
		// Only type 0, the topic list, is handled. The header's refresh is ended after every
		// reply, whether it succeeds or fails.
		RequestManager.Post(url, getActivity(),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						switch (type) {
						case 0:
							executeData(new DataUtils(), response);
							ptr_header.refreshComplete();
							isHadData = true;
							break;

						default:
							break;
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("error=" + error.getMessage());
						ptr_header.refreshComplete();
						// A visible footer means this was a load-more request, so pageIndex is
						// stepped back. Example: a failed request for page 3 leaves pageIndex at
						// 2, and the next scroll to the bottom asks for page 3 again.
						if (footView.getVisibility() == View.VISIBLE) {
							footView.setVisibility(View.GONE);
							pageIndex--;
						}
					}
				}, params);
	}

	/**
	 * 处理数据
	 * 
	 * @param handler
	 * @param response
	 */
	private void executeData(UIDATAListener handler, String response) {
		try {

			// Only "state" decides the path. The rows themselves are parsed from the full response
			// by the UIDATAListener given.
			JSONObject obj = new JSONArray(response).getJSONObject(0);
			String state = obj.getString("state");
			String result = obj.getString("result");
			System.out.println(state);
			if ("true".equals(state)) {
				TypeToken<List<TrensListBean>> token = new TypeToken<List<TrensListBean>>() {
				};

				// The TypeToken supplies the generic list type, which erasure would otherwise
				// lose, so the parser can build TrensListBean objects.
				List<TrensListBean> mDatas = handler
						.handlerData(response, token);
				ll_nodata.setVisibility(View.GONE);// 进行隐藏

				// Each page is grouped separately, so a newly loaded page always starts with its
				// own header, even if the date matches the last row already shown.
				tempDatas = handleData(mDatas);
				// 刷新或者加载从新设置数据
				if (adapter != null) {
					// On refresh the old rows are cleared before the new ones are added. Otherwise
					// the page is appended after the existing rows.
					if (isRefresh) {
						datas.clear();
						isRefresh = false;
					}
					datas.addAll(tempDatas);
					adapter.notifyDataSetChanged();
					if (footView.getVisibility() == View.VISIBLE) {
						footView.setVisibility(View.GONE);
					}
				} else {
					// The first successful reply creates the adapter over the same datas list and
					// wires the row button callbacks. Later replies only notify it.
					isRefresh = false;
					datas.addAll(tempDatas);
					adapter = new PinnedAdapter(datas, getActivity(),
							LayoutInflater.from(getActivity()), listview,
							imageLoader, section_title);
					if (footView.getVisibility() == View.VISIBLE) {
						footView.setVisibility(View.GONE);
					}
					adapter.setOnIconClickListener(new PinnedAdapter.OnIconClick() {// 对按钮的点击事件进行监听

								@Override
								public void onShareClick(int position) {
									// Sharing needs a stored user guid. The first picture of the
									// post, when there is one, becomes the share image; otherwise
									// an empty image path is passed.
									if (!TextUtils
											.isEmpty(SharePreUtils
													.getuserInfo(
															"Guid",
															getActivity()
																	.getApplicationContext()))) {
										if (datas.get(position).getPic() != null
												&& datas.get(position).getPic()
														.size() > 0) {
											String imgURl = datas.get(position)
													.getPic().get(0)
													.getT_Pic_Url();
											ShareUtil
													.showShare(
															getActivity(),
															"青创汇-创业圈",
															datas.get(position)
																	.getT_Topic_Contents(),
															"http://203.0.113.1:8002/Attach/Images/"
																	+ imgURl,
															"ShareTopic.html",
															datas.get(position)
																	.getGuid());
										} else {
											ShareUtil
													.showShare(
															getActivity(),
															"青创汇-创业圈",
															datas.get(position)
																	.getT_Topic_Contents(),
															"",
															"ShareTopic.html",
															datas.get(position)
																	.getGuid());
										}
									} else {
										MyAppUtils.makeToast(
												getActivity()
														.getApplicationContext(),
												"请先登录");
									}
								}

								@Override
								public void onCollectClick(int position) {
									// 请求数据进行点赞操作
									if (!TextUtils
											.isEmpty(SharePreUtils
													.getuserInfo(
															"Guid",
															getActivity()
																	.getApplicationContext()))) {
										// Type 1 routes the reply into the like toggle for this
										// same position.
										getData(
												"http://203.0.113.1:8002/webservice/Topic_WebService.asmx/AddOrCancelPraise",
												getPriaseParams(datas.get(
														position).getGuid()), 1,
												position);
									} else {
										MyAppUtils.makeToast(
												getActivity()
														.getApplicationContext(),
												"请先登录");
									}
								}

								@Override
								public void onMessageClick(int position) {// 点击评论按钮的时候进行弹窗
									if (!TextUtils
											.isEmpty(SharePreUtils
													.getuserInfo(
															"Guid",
															getActivity()
																	.getApplicationContext()))) {
										// The keyboard opens 100 ms later so the popup's EditText
										// is showing and focused first.
										assosiateGuid = datas.get(position)
												.getGuid();
										showPopupWindown();
										openKeyboard(
												new Handler(), 100);
									} else {
										MyAppUtils.makeToast(
												getActivity()
														.getApplicationContext(),
												"请先登录");
									}
								}

								@Override
								public void onDeleteClick(int position) {
									// The loading dialog is created only when needed. It is shown
									// after the request is queued and closed by either reply
									// listener.
									if (dialogHelper == null) {
										dialogHelper = new DialogHelper();
									}
									getData(
											"http://203.0.113.1:8002/webservice/Topic_WebService.asmx/DelTopic",
											getDeleteParams(datas
													.get(position).getGuid()),
											3, position);
									dialogHelper.showLodingDialog(
											getActivity(), "请稍后...");
								}

							});
					listview.setAdapter(adapter);
				}
				// Scroll handling, and so load-more, is attached only after the first successful
				// list.
				listview.setOnScrollListener(this);
			} else {
				ptr_header.refreshComplete();
				// An unsuccessful state during a refresh empties the list and shows the no-data
				// notice. During a load-more only the footer is hidden.
				if (adapter != null && datas != null && isRefresh) {
					datas.clear();
					adapter.notifyDataSetChanged();
					ll_nodata.setVisibility(View.VISIBLE);
					iv_nodata.setImageResource(R.mipmap.imgnodata);
					tv_nodata.setText("该地区暂无动态");
				}
				if (footView.getVisibility() == View.VISIBLE) {
					footView.setVisibility(View.GONE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理从服务器获取的数据
	 * 
	 * @param mdatas
	 * @return
	 */
	private List<TrensListBean> handleData(List<TrensListBean> mdatas) {
		// Builds the display list: a header with the first post's date, then the posts, with a new
		// header before any post dated at least one whole hour earlier than the current group's
		// anchor. Example: anchor 10:30, post at 09:45 gives 0 hours and stays in the group; a
		// post at 09:20 gives 1 hour, gets a new header and becomes the anchor.
		List<TrensListBean> tempDatas = new ArrayList<TrensListBean>();

		String strTempDate = mdatas.get(0).getT_Date();
		TrensListBean bean = new TrensListBean();
		bean.setT_Date(strTempDate);
		bean.setType(SECTION);// 分组头
		tempDatas.add(bean);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date tempDate = format.parse(DateUtils
					.getSqlDate2JavaDate(strTempDate));
			for (int i = 0; i < mdatas.size(); i++) {
				String strDate = mdatas.get(i).getT_Date();
				// A post with an empty date is skipped entirely and never added to the result.
				if (TextUtils.isEmpty(strTempDate) || TextUtils.isEmpty(strDate)) {
					continue;
				}
				Date date = format.parse(DateUtils.getSqlDate2JavaDate(strDate));
				long diff = tempDate.getTime() - date.getTime();
				// 3.6E06 is the number of milliseconds in an hour. A post later than the anchor
				// gives a negative value, so it starts no header.
				double dhours = diff / 3.6E06;
				int hours = (int) Math.floor(dhours);
				if (hours > 0) {
					TrensListBean trensbean = new TrensListBean();
					trensbean.setT_Date(strDate);
					trensbean.setType(SECTION);// 分组头
					tempDate = date;
					tempDatas.add(trensbean);
				}
				tempDatas.add(mdatas.get(i));

			}

		} catch (ParseException e) {
			// On a parse failure the rows built so far are returned, and the rest of the page is
			// dropped.
			e.printStackTrace();
		}

		return tempDatas;
	}

	// 获取请求参数
	private HashMap<String, String> getSendParams() {

		// The page size is sent as the fixed text "20", matching PAGESIZE. A missing guid is sent
		// as an empty string.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userGuid",
				SharePreUtils.getuserInfo("Guid",
						getActivity().getApplicationContext()) == null ? ""
						: SharePreUtils.getuserInfo("Guid",
								getActivity().getApplicationContext()));
		params.put("page", pageIndex + "");
		params.put("city", cityName);
		params.put("pagesize", "20");
		params.put("Token", MyAppUtils.aesEncode("userGuid"));
		return params;
	}

	// 获取点赞参数
	private HashMap<String, String> getPriaseParams(String guid) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userGuid",
				SharePreUtils.getuserInfo("Guid",
						getActivity().getApplicationContext()) == null ? ""
						: SharePreUtils.getuserInfo("Guid",
								getActivity().getApplicationContext()));
		params.put("topicGuid", guid);
		params.put("Token", MyAppUtils.aesEncode("userGuid"));
		return params;
	}

	/**
	 * Empty until initView reads the stored guid, and also empty when the user is not logged in.
	 */
	private String userGuid = "";

	// 获取删除参数
	private HashMap<String, String> getDeleteParams(String guid) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("guid", guid);
		params.put("Token", MyAppUtils.aesEncode("guid"));
		return params;
	}

	// 获取添加评论参数
	private HashMap<String, String> getAddCommentParams(String fromContent,
			String toUserGuid, String associateGuid) {
		// onClick passes an empty toUserGuid, so the comment is sent on the post given by
		// associateGuid.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("fromUserGuid",
				SharePreUtils.getuserInfo("Guid",
						getActivity().getApplicationContext()) == null ? ""
						: SharePreUtils.getuserInfo("Guid",
								getActivity().getApplicationContext()));
		params.put("fromContent", fromContent);
		params.put("toUserGuid", toUserGuid);
		params.put("associateGuid", associateGuid);
		params.put("Token", MyAppUtils.aesEncode("fromUserGuid"));
		return params;
	}

	/**
	 * The publish flow reloads the list only when both the request and result codes equal this
	 * value.
	 */
	public static final int ADDTOPIC = 14;// 发表动态之后的跳转
	public static final int AREAREQUESTCODE = 11;
	private final int AREARESULTCODE = 13;
	private PopupWindow popupWindow;
	private View parent, commentView;

	private Button bt_comment_submit;
	private EditText et_comment;
	/**
	 * Shared by deletes and comment submits. The error listener checks it for null because a like
	 * can fail before any dialog exists.
	 */
	private DialogHelper dialogHelper;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Set by every path that reloads page 1, and cleared once executeData has replaced the rows.
	 */
	private boolean isRefresh;
	/**
	 * The latest first visible position from onScroll, used to show or hide the pinned section
	 * title.
	 */
	private int firstVIsibleItem;
	private RelativeLayout section_title;

	/**
	 * 弹出评论窗口
	 */
	private void showPopupWindown() {
		// parent is a freshly inflated copy of the fragment layout and is never attached. Only the
		// fade animation runs on it.
		parent = View.inflate(getActivity(), R.layout.fragment_trends, null);
		commentView = View.inflate(getActivity(),
				R.layout.comment_edit_popupwindown, null);
		et_comment = (EditText) commentView.findViewById(R.id.et_comment);
		bt_comment_submit = (Button) commentView
				.findViewById(R.id.bt_comment_submit);
		LinearLayout edit_popup_content = (LinearLayout) commentView
				.findViewById(R.id.edit_popup_content);
		// The popup fills the screen and resizes for the soft keyboard. It is focusable so the
		// EditText can take input.
		popupWindow = new PopupWindow(commentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.showAtLocation(tempView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		Animation animation = AnimationUtils.loadAnimation(getActivity()
				.getApplicationContext(), R.anim.abc_fade_in);
		parent.startAnimation(animation);
		// Tapping the content area outside the editor closes the popup. Both clicks are handled in
		// onClick.
		edit_popup_content.setOnClickListener(this);
		bt_comment_submit.setOnClickListener(this);
	}

	/**
	 * 打开软键盘
	 * 
	 * @param mHandler
	 *            用于延时执行
	 * @param delayMillis
	 *            延时毫秒数
	 */
	private void openKeyboard(Handler mHandler, int delayMillis) {
		// toggleSoftInput flips the keyboard's current state, so it shows the keyboard only when
		// it is hidden at that moment.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				/* 这中方法的第一个参数是flag，表示Toggle的开关，第二个flag是切换显示软键盘 */
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, delayMillis);
	}

	/**
	 * 隐藏键盘
	 */
	private void hidenKeyboard(Handler mHandler, int delayMillis) {
		// Uses the activity's decor view token, so whichever keyboard belongs to that window is
		// hidden after the delay.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getActivity().getWindow()
						.peekDecorView().getWindowToken(), 0);
			}
		}, delayMillis);
	}

	/**
	 * 隐藏评论框
	 */
	private void dismissPopupWindow() {
		// Calling it again after closing does nothing. popupWindow is set to null so the next
		// comment builds a fresh window, and the text is cleared.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			hidenKeyboard(new Handler(), 50);
			popupWindow = null;
			et_comment.setText("");
			Animation animation = AnimationUtils.loadAnimation(getActivity()
					.getApplicationContext(), R.anim.abc_slide_out_top);
			commentView.startAnimation(animation);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// At position 0 the first row is itself a header, so the pinned title is hidden there.
		if (firstVIsibleItem == 0) {
			section_title.setVisibility(View.GONE);
		} else {
			section_title.setVisibility(View.VISIBLE);
		}
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			imageLoader.resume();
			// Example: 21 rows (one header and 20 posts) with the last row visible raises
			// pageIndex to 2. The footer is shown, and that visibility marks the request as
			// load-more.
			if (isBottom && datas.size() > PAGESIZE - 1) {
				// 加载更多
				pageIndex++;
				footView.setVisibility(View.VISIBLE);
				// 获取更多数据
				getDatas("http://203.0.113.1:8002/webservice/Topic_WebService.asmx/GetTopic",
						getSendParams(), 0);
			}
			break;
		// Image loading pauses while the list moves and resumes when it settles.
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			imageLoader.pause();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			imageLoader.pause();
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// totalItemCount includes the footer row, so isBottom needs the footer itself to be
		// visible.
		isBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
		firstVIsibleItem = firstVisibleItem;

		if (datas != null && datas.size() > 0) {
			// When the first visible row is a post, its date's hour, minute, month and day drive
			// AnimationUtils.initTimeMethod. A header drives it only at position 0, using the
			// following row.
			if (datas.get(firstVisibleItem).getType() != SECTION) {// 当前item不是分组头时取其日期，否则在列表顶部取下一条的日期
				if (datas.get(firstVisibleItem) != null
						&& !TextUtils.isEmpty(datas.get(firstVisibleItem)
								.getT_Date())) {
					String dateStr = DateUtils
							.getSqlDate2JavaDate(datas.get(firstVisibleItem)
									.getT_Date());
					com.pelvitec.utils.AnimationUtils.initTimeMethod(
							DateUtils.getHour(dateStr),
							DateUtils.getMinute(dateStr),
							DateUtils.getMonth(dateStr),
							DateUtils.getDay(dateStr), getActivity());// 初始化动画效果
				}
			} else {
				if (firstVisibleItem == 0 && datas != null && datas.size() > 1
						&& datas.get(1) != null
						&& !TextUtils.isEmpty(datas.get(1).getT_Date())) {
					String dateStr = DateUtils.getSqlDate2JavaDate(datas.get(1)
							.getT_Date());
					com.pelvitec.utils.AnimationUtils.initTimeMethod(
							DateUtils.getHour(dateStr),
							DateUtils.getMinute(dateStr),
							DateUtils.getMonth(dateStr),
							DateUtils.getDay(dateStr), getActivity());// 初始化动画效果
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_popup_content:
			dismissPopupWindow();
			break;
		case R.id.bt_comment_submit:// 点击进行评论
			// Input is trimmed, so text made only of spaces counts as empty and is not sent.
			String comment_content = et_comment.getText().toString().trim();
			if (!TextUtils.isEmpty(comment_content)) {

				// Each submit gets a new loading dialog. Position 0 is passed only because the
				// comment reply never reads it.
				dialogHelper = new DialogHelper();
				dialogHelper.showLodingDialog(getActivity(), "请稍后...");
				getData("http://203.0.113.1:8002/webservice/UserTalk_WebService.asmx/AddTalk", getAddCommentParams(
						comment_content, "", assosiateGuid), 2, 0);
			} else {
				MyAppUtils.makeToast(getActivity().getApplicationContext(), "请输入你要说的内容");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The area picker's fixed "all" label maps to an empty city, which drops the filter. Any
		// other value becomes the city and page 1 is reloaded.
		if (requestCode == AREAREQUESTCODE
				&& resultCode == AREAREQUESTCODE) {
			if ("全部城市".equals(data.getStringExtra("area"))) {
				cityName = "";
			} else {
				cityName = data.getStringExtra("area");
			}
			pageIndex = 1;
			isRefresh = true;
			getDatas("http://203.0.113.1:8002/webservice/Topic_WebService.asmx/GetTopic",
					getSendParams(), 0);
		}
		// After publishing, page 1 is fetched again so the new post appears at the top.
		if (requestCode == ADDTOPIC && resultCode == ADDTOPIC) {
			pageIndex = 1;
			isRefresh = true;
			getDatas("http://203.0.113.1:8002/webservice/Topic_WebService.asmx/GetTopic",
					getSendParams(), 0);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("unused")
	private Fragment getRootFragment() {
		Fragment fragment = getParentFragment();
		while (fragment.getParentFragment() != null) {
			fragment = fragment.getParentFragment();
		}
		return fragment;
	}

	@Override
	public void onPublished(String select, int type) {
		// isHadData is cleared so a recreated view loads again, and the first page is refetched
		// with replacement.
		isHadData = false;
		pageIndex = 1;
		isRefresh = true;
		getDatas("http://203.0.113.1:8002/webservice/Topic_WebService.asmx/GetTopic", getSendParams(),
				0);
	}
}
