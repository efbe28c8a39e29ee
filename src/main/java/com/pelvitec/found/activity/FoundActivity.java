/*
 * Shows a paged list of activities from a web service, with pull-to-refresh, load-more on scroll
 * and three filter popups for area, date and fee. The filter fields cityName, feeType and day,
 * together with page, are read by getParams(GETACTIVITY). getData posts that request and branches
 * on the request type: GETACTIVITY replaces the list contents, GETMOREACTIVITY appends a page, and
 * HOTCITY fills the area popup. initView must run before initMethod, and initMethod, which creates
 * the adapter and dialogHelper and wires listeners, runs only when a network is detected at
 * creation.
 */
package com.pelvitec.found.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.config.Constant;
import com.pelvitec.entity.common.ProvinceItem;
import com.pelvitec.utils.DialogHelper;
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

/**
 * 活动发现界面
 *
 */
public class FoundActivity extends BaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener
{

	/** 获取活动数据 */
	private final int GETACTIVITY = 0;
	/** 获取热门城市数据 */
	private final int HOTCITY = 1;
	/** 加载更多数据 */
	private final int GETMOREACTIVITY = 2;

	/** 根据地区筛选 */
	private final int STYLEAREA = 11;
	/** 根据时间筛选 */
	private final int STYLEDATE = 12;
	/** 根据费用筛选 */
	private final int STYLEFEE = 13;

	/** 页码 */
	private int page = 1;

	/** 动画时间 */
	private final int animTime = 1500;
	/**
	 * Location read from the "location" config when the hot city list arrives; it is shown in the
	 * area popup's header row at position 0, and an empty value means no location is known.
	 */
	private String currentCity = "";
	/**
	 * Set on every onScroll call and read by onScrollStateChanged to decide whether to load the
	 * next page.
	 */
	private boolean isBottom;
	private boolean isScroll;
	/**
	 * Loading footer, shown while a further page is requested and hidden through the handler once
	 * the response or an error arrives.
	 */
	private View footView;
	/**
	 * Header row of the area popup; it is added on each successful HOTCITY response and removed
	 * before the popup is reused, so it is never added twice.
	 */
	private View popHeadView;

	private PtrFrameLayout ptr_header;

	/** 标题 */
	private LinearLayout ll_top_back;
	private TextView tv_area;
	private TextView tv_time;
	private TextView tv_fee;
	private LinearLayout ll_top_publish;
	private ListView lv_activity;

	/**
	 * Messages are sent with a delay of animTime (1500 ms), so the footer stays visible at least
	 * that long after a page response. what 0 follows a page that arrived; what 2 follows a
	 * "false" state and also shows a no-more-data toast.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0:
				footView.setVisibility(View.GONE);
				break;
			case 2:
				MyAppUtils.makeToast(FoundActivity.this, "暂无更多数据！");
				footView.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Single popup layout shared by all three filters; each showPopupWindow call wraps it in a new
	 * PopupWindow and re-points consults_listView at a fresh adapter.
	 */
	private View contentView;
	private PopupWindow popupWindow;
	private ListView consults_listView;
	private LinearLayout popup_content;
	private Animation anim;
	private TextView tv_current_city;
	private TextView tv_nodata;
	private ImageView iv_nodata;
	private LinearLayout ll_nodata;
	private DialogHelper dialogHelper;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_active_found);
		initView();

		// A network state of 0 is treated as offline: the no-network panel is shown and initMethod
		// is skipped, so no list adapter, filters or refresh are set up.
		if (NetworkUtils.getNetWorkState(FoundActivity.this) == 0)
		// 无网络
		{
			ll_nodata.setVisibility(View.VISIBLE);
			iv_nodata.setImageResource(R.mipmap.imgnonet);
			tv_nodata.setText("网络不给力，请检查网络状态");
		} else
		// 有网络
		{
			ll_nodata.setVisibility(View.GONE);
			initMethod();
		}

	}

	/** 初始化View */
	private void initView()
	{
		ll_nodata = (LinearLayout) this.findViewById(R.id.ll_nodata);
		iv_nodata = (ImageView) this.findViewById(R.id.iv_nodata);
		tv_nodata = (TextView) this.findViewById(R.id.tv_nodata);

		ptr_header = (PtrFrameLayout) findViewById(R.id.ptr_header);
		MyAppUtils.initFrameHeader(ptr_header, this);

		ll_top_back = (LinearLayout) this.findViewById(R.id.ll_top_back);
		ll_top_back.setOnClickListener(this);

		ll_top_publish = (LinearLayout) this.findViewById(R.id.ll_top_publish);

		lv_activity = (ListView) this.findViewById(R.id.lv_activity);
		// The empty view is added to the list's parent so the ListView can display it in its place
		// while the adapter has no rows.
		TextView emptyView = (TextView) MyAppUtils.getEmptyListView(FoundActivity.this);
		((ViewGroup) lv_activity.getParent()).addView(emptyView);
		lv_activity.setEmptyView(emptyView);

		tv_area = (TextView) this.findViewById(R.id.tv_area);
		tv_time = (TextView) this.findViewById(R.id.tv_time);
		tv_fee = (TextView) this.findViewById(R.id.tv_fee);

		// 加载更多布局
		LayoutInflater layoutInflater = getLayoutInflater();
		// Inflated against lv_activity without attaching, so it gets list layout params. It is
		// added here, before initMethod sets the adapter, which older ListView versions require.
		footView = LayoutInflater.from(this).inflate(R.layout.item_list_footview, lv_activity, false);
		lv_activity.addFooterView(footView);
		footView.setVisibility(View.GONE);

		layoutInflater = getLayoutInflater();
		popHeadView = LayoutInflater.from(this).inflate(R.layout.item_consults_list_content_head, null);
		tv_current_city = (TextView) popHeadView.findViewById(R.id.tv_current_city);

		// 动画
		anim = AnimationUtils.loadAnimation(this, R.anim.abc_slide_in_top);

		// 获得PopupWindow布局
		contentView = LayoutInflater.from(this).inflate(R.layout.item_consults_list, null);
		// Shared list inside the popup; its adapter, header and item listener are replaced for
		// each filter type.
		consults_listView = (ListView) contentView.findViewById(R.id.consults_listView);
		popup_content = (LinearLayout) contentView.findViewById(R.id.popup_content);

	}

	/** 初始化方法 */
	private void initMethod()
	{
		ll_top_publish.setOnClickListener(this);
		lv_activity.setOnItemClickListener(this);
		lv_activity.setOnScrollListener(this);
		tv_area.setOnClickListener(this);
		tv_time.setOnClickListener(this);
		tv_fee.setOnClickListener(this);
		dialogHelper = new DialogHelper();
		datas = new ArrayList<ActiveEntity>();
		adapter = new ActiveAdapter(FoundActivity.this, R.layout.item_active_list, datas);
		lv_activity.setAdapter(adapter);

		// Posted so autoRefresh runs after layout; it triggers onRefreshBegin below, which makes
		// the first page load.
		ptr_header.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				ptr_header.autoRefresh();
			}
		}, 0);

		ptr_header.setPtrHandler(new PtrHandler()
		{
			@Override
			public void onRefreshBegin(PtrFrameLayout frame)
			{
				// After a 1000 ms delay, every pull resets page, all three filters and their tab
				// labels, then reloads the first page, so a refresh always drops any chosen
				// filter.
				ptr_header.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						// 页码
						page = 1;
						cityName = "";
						feeType = "";
						day = "";
						tv_area.setText("全国");
						tv_time.setText("日期");
						tv_fee.setText("费用");
						getData("http://203.0.113.10:8002/webservice/Activity_WebService.asmx/GetActivity", GETACTIVITY,
								getParams(GETACTIVITY));
					}
				}, 1000);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
			{
				// Allows a pull only when the list content is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		// Each filter tab turns the other two tabs black and highlights itself before opening the
		// shared popup with offset 0.
		switch (v.getId())
		{
		case R.id.ll_top_back:// 返回
			finish();
			break;
		case R.id.ll_top_publish:// 发布
			startActivity(new Intent(this, ActivePublishActivity.class));
			break;
		case R.id.tv_area:// 地址
			tv_time.setTextColor(Color.BLACK);
			tv_fee.setTextColor(Color.BLACK);
			tv_area.setTextColor(getResources().getColor(R.color.popup_text_color));

			showPopupWindow(contentView, tv_area, 0, anim, STYLEAREA);
			break;
		case R.id.tv_time:// 时间
			tv_area.setTextColor(Color.BLACK);
			tv_fee.setTextColor(Color.BLACK);
			tv_time.setTextColor(getResources().getColor(R.color.popup_text_color));

			showPopupWindow(contentView, tv_time, 0, anim, STYLEDATE);
			break;
		case R.id.tv_fee:// 费用
			tv_area.setTextColor(Color.BLACK);
			tv_time.setTextColor(Color.BLACK);
			tv_fee.setTextColor(getResources().getColor(R.color.popup_text_color));
			showPopupWindow(contentView, tv_fee, 0, anim, STYLEFEE);
			break;
		}
	}

	/**
	 * Every response is parsed as a JSON array whose first object carries a "state" string; only
	 * "true" and "false" are handled, and any other value changes nothing. On a JSONException the
	 * stack trace is printed and the rest of that branch is skipped.
	 */
	private void getData(String url, final int type, Map<String, String> sendParams)
	{
		RequestManager.Post(url, this, new Response.Listener<String>() {
			@Override
			public void onResponse(String response)
			{
				switch (type)
				{
				case GETACTIVITY:
					try
					{
						JSONArray jsonArray = new JSONArray(response);
						JSONObject json = jsonArray.getJSONObject(0);
						String state = json.getString("state");
						if ("true".equals(state))
						{
							ll_nodata.setVisibility(View.GONE);
							// Existing rows are cleared first, so a refresh or filter change
							// replaces the list instead of appending to it.
							if (!adapter.isEmpty())
								adapter.clearDatas();
							datas = getListDatas(new DataUtils(), response);
							adapter.addDatas(datas);
							ptr_header.refreshComplete();
						} else if ("false".equals(state))
						{
							// A "false" state on a first-page load empties the list and shows the
							// no-data panel with the "暂无活动" text.
							adapter.clearDatas();
							ptr_header.refreshComplete();

							ll_nodata.setVisibility(View.VISIBLE);
							iv_nodata.setImageResource(R.mipmap.imgnodata);
							tv_nodata.setText("暂无活动");

						}
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
					break;
				case HOTCITY:
					try
					{
						JSONArray jsonArray = new JSONArray(response);
						JSONObject json = jsonArray.getJSONObject(0);
						String state = json.getString("state");
						if ("true".equals(state))
						{
							// Contains "全国" first, followed by the hot city names; in the popup
							// these rows sit below the header, so list position p maps to datas
							// index p - 1.
							final ArrayList<String> datas = getHotCityDatas(new DataUtils(), response);

							// The header is added before setAdapter below; showPopupWindow has
							// already removed any earlier copy.
							consults_listView.addHeaderView(popHeadView);
							currentCity = SharePreUtils.getConfig("location", FoundActivity.this) == null
									? "" : SharePreUtils.getConfig("location", FoundActivity.this);
							System.out.println("currentCity?????=" + currentCity);
							if (!"".equals(currentCity) && currentCity != null)
								tv_current_city.setText(currentCity);
							else
								tv_current_city.setText("定位失败");
							ArrayAdapter arrayAdapter = new ArrayAdapter<String>(FoundActivity.this,
									R.layout.item_consults_list_content, datas);
							consults_listView.setAdapter(arrayAdapter);
							consults_listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
							{
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id)
								{
									// 页码
									page = 1;
									// Example with one header row and datas ["全国", "A", "B"]:
									// position 1 returns "全国" and clears cityName; position 3 sets
									// cityName to datas.get(2), "B"; position 0 uses currentCity,
									// or falls back to nationwide when currentCity is empty.
									if ("定位失败".equals(parent.getAdapter().getItem(position))
											|| (position == 0 && "".equals(currentCity))
											|| "全国".equals(cityName))
									{
										System.out.println(
												"cityName will write:" + parent.getAdapter().getItem(position));
										tv_area.setText("全国");
										tv_area.setTextColor(
												getResources().getColor(R.color.popup_text_color));
										cityName = "";
									} else if ("全国".equals(parent.getAdapter().getItem(position)))
									{
										tv_area.setText("全国");
										tv_area.setTextColor(
												getResources().getColor(R.color.popup_text_color));
										cityName = "";
									} else
									{
										cityName = position == 0 ? currentCity : datas.get(position - 1);
										tv_area.setText(cityName);
										tv_area.setTextColor(
												getResources().getColor(R.color.popup_text_color));
									}
									// Each choice reloads page 1 with the new cityName and then
									// closes the popup.
									getData("http://203.0.113.10:8002/webservice/Activity_WebService.asmx/GetActivity",
											GETACTIVITY, getParams(GETACTIVITY));
									dismissPopupWindow();
								}
							});
							// Closes the loading dialog that showPopupWindow opened before
							// requesting the hot cities.
							dialogHelper.dismissDialog();
						} else if ("false".equals(state))
						{
							dialogHelper.dismissDialog();
						}
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
					break;
				case GETMOREACTIVITY:
					try
					{
						System.out.println("more response====" + response);
						JSONArray jsonArray = new JSONArray(response);
						JSONObject json = jsonArray.getJSONObject(0);
						String state = json.getString("state");
						String result = json.getString("result");
						if ("true".equals(state))
						{
							// The new page is appended to the rows already in the adapter.
							datas = getListDatas(new DataUtils(), response);
							adapter.addDatas(datas);
							Message msg = handler.obtainMessage();
							msg.what = 0;
							handler.sendMessageDelayed(msg, animTime);
							dialogHelper.dismissDialog();
						} else if ("false".equals(state))
						{
							// A "false" state while loading more is taken to mean there are no
							// further pages.
							Message msg = handler.obtainMessage();
							msg.what = 2;
							handler.sendMessageDelayed(msg, animTime);
							dialogHelper.dismissDialog();
						}
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
					break;
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error)
			{
				// Any failure closes the loading dialog and ends the refresh indicator. A failed
				// load-more also undoes the page increment, so the next scroll to the bottom
				// retries the same page.
				dialogHelper.dismissDialog();
				ptr_header.refreshComplete();
				if (type == GETMOREACTIVITY)
				{
					page--;
					footView.setVisibility(View.GONE);
				}
			}
		}, sendParams);
	}

	/** JSON数据对象 */
	private List<ActiveEntity> datas;
	/** 活动数据适配器 */
	private ActiveAdapter adapter;

	/** 获取网络参数 */
	private Map<String, String> getParams(int index)
	{
		// For GETACTIVITY, empty strings in cityName, feeType or day mean that filter is not
		// applied, and the page size is fixed at 10. The load-more request reuses these same
		// parameters. HOTCITY sends only Token, and any other index returns an empty map.
		Map<String, String> params = new HashMap<String, String>();
		switch (index)
		{
		case GETACTIVITY:
			params.put("userGuid", SharePreUtils.getuserInfo("Guid", FoundActivity.this));
			params.put("cityName", cityName);
			params.put("feeType", feeType);
			params.put("day", day);
			params.put("page", "" + page);
			params.put("pagesize", "10");
			params.put("Token", MyAppUtils.aesEncode("userGuid"));
			break;
		case HOTCITY:
			params.put("Token",MyAppUtils.aesEncode("Token"));
			break;
		}
		System.out.println(index + "params=" + params.keySet());
		return params;
	}

	/** 获取活动数据集合 */
	private List<ActiveEntity> getListDatas(UIDATAListener uidataListener, String response)
	{
		// The anonymous TypeToken subclass keeps the generic element type, so handlerData can
		// parse the response into ActiveEntity objects.
		TypeToken<List<ActiveEntity>> typeToken = new TypeToken<List<ActiveEntity>>() {
		};
		return uidataListener.handlerData(response, typeToken);
	}

	/** 日期 */
	private String day = "";

	/** 获取popwindow设置数据集合 */
	private ArrayList<String> getPopupDatas(int index)
	{

		// Returns the date or fee labels in Constant order, and an empty list for any other type.
		// The click handlers call this again to map a position to its label, so it must keep the
		// same order as the adapter.
		ArrayList<String> datas = new ArrayList<String>();
		switch (index)
		{
		case STYLEDATE:
			for (int i = 0; i < Constant.CONSTS.DATE.length; i++)
			{
				datas.add(Constant.CONSTS.DATE[i]);
			}
			break;
		case STYLEFEE:
			for (int i = 0; i < Constant.CONSTS.FEE.length; i++)
			{
				datas.add(Constant.CONSTS.FEE[i]);
			}
			break;
		default:
			break;
		}

		return datas;
	}

	/** 费用 */
	private String feeType = "";
	/** 城市名 */
	private String cityName = "";

	/** 显示popupwindow */
	private void showPopupWindow(View contentView, View DropFrom, int offset, Animation animation, int styleType)
	{

		// Any popup that is already open is dismissed first, so at most one exists at a time.
		dismissPopupWindow();

		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		// The offset is converted from dp to px and negated, which shifts the popup upward; with 0
		// it sits directly below the tab.
		popupWindow.showAsDropDown(DropFrom, 0, -MyAppUtils.dip2px(FoundActivity.this, offset));

		// A tap on the popup's content area outside the list closes the popup.
		popup_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				dismissPopupWindow();
			}
		});

		if (styleType == STYLEAREA)
		{
			// The old adapter and header are cleared before reuse; for the area filter the list is
			// refilled only when the hot city response arrives, after the popup is already
			// visible.
			if (consults_listView.getChildCount() != 0)
				consults_listView.setAdapter(null);
			if (consults_listView.getHeaderViewsCount() != 0)
				consults_listView.removeHeaderView(popHeadView);
			dialogHelper.showLodingDialog(FoundActivity.this, "加载中");
			getData("http://203.0.113.10:8002/webservice/HotCity_WebService.asmx/GetHotCity", HOTCITY,
					getParams(HOTCITY));
		} else if (styleType == STYLEDATE)
		{
			if (consults_listView.getChildCount() != 0)
				consults_listView.setAdapter(null);
			if (consults_listView.getHeaderViewsCount() != 0)
				consults_listView.removeHeaderView(popHeadView);
			ArrayAdapter arrayAdapter = new ArrayAdapter<String>(FoundActivity.this,
					R.layout.item_consults_list_content, getPopupDatas(STYLEDATE));
			consults_listView.setAdapter(arrayAdapter);
			consults_listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// 页码
					page = 1;
					// Maps date labels to the day parameter: "日期" becomes "", "今天" becomes "0",
					// "明天" becomes "1" and "近一周" becomes "7". Any other label leaves day
					// unchanged, but the list still reloads.
					if ("日期".equals(getPopupDatas(STYLEDATE).get(position)))
					{
						day = "";
						tv_time.setText("日期");
						tv_time.setTextColor(getResources().getColor(R.color.popup_text_color));

					} else if ("今天".equals(getPopupDatas(STYLEDATE).get(position)))
					{
						day = "0";
						tv_time.setText("今天");
						tv_time.setTextColor(getResources().getColor(R.color.popup_text_color));
					} else if ("明天".equals(getPopupDatas(STYLEDATE).get(position)))
					{
						day = "1";
						tv_time.setText("明天");
						tv_time.setTextColor(getResources().getColor(R.color.popup_text_color));
					} else if ("近一周".equals(getPopupDatas(STYLEDATE).get(position)))
					{
						day = "7";
						tv_time.setText("近一周");
						tv_time.setTextColor(getResources().getColor(R.color.popup_text_color));
					}
					getData("http://203.0.113.10:8002/webservice/Activity_WebService.asmx/GetActivity", GETACTIVITY,
							getParams(GETACTIVITY));
					dismissPopupWindow();
				}
			});
		} else if (styleType == STYLEFEE)
		{

			if (consults_listView.getChildCount() != 0)
				consults_listView.setAdapter(null);
			if (consults_listView.getHeaderViewsCount() != 0)
				consults_listView.removeHeaderView(popHeadView);
			ArrayAdapter arrayAdapter = new ArrayAdapter<String>(FoundActivity.this,
					R.layout.item_consults_list_content, getPopupDatas(STYLEFEE));
			consults_listView.setAdapter(arrayAdapter);
			consults_listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// 页码
					page = 1;
					// "费用" clears the fee filter; any other label is sent as feeType exactly as it
					// is shown.
					if ("费用".equals(getPopupDatas(STYLEFEE).get(position)))
					{
						feeType = "";
						tv_fee.setText("费用");
						tv_fee.setTextColor(getResources().getColor(R.color.popup_text_color));

					} else
					{

						feeType = getPopupDatas(STYLEFEE).get(position);

						tv_fee.setText(feeType);
						tv_fee.setTextColor(getResources().getColor(R.color.popup_text_color));
					}
					getData("http://203.0.113.10:8002/webservice/Activity_WebService.asmx/GetActivity", GETACTIVITY,
							getParams(GETACTIVITY));
					dismissPopupWindow();
				}
			});

		}
		// The content view is animated each time a popup opens.
		contentView.startAnimation(animation);
	}

	/** 隐藏popupwindow */
	private void dismissPopupWindow()
	{
		if (popupWindow != null && popupWindow.isShowing())
		{

			popupWindow.dismiss();
			// The field is cleared so the null check above treats the popup as closed.
			popupWindow = null;
		}

	}

	/** 获取热门城市数据 */
	private ArrayList<String> getHotCityDatas(UIDATAListener uidataListener, String response)
	{
		ArrayList<String> datas = new ArrayList<String>();
		// Because "全国" is always first, a null or empty parse result still leaves a one-row list
		// for choosing nationwide.
		datas.add("全国");
		TypeToken<List<ProvinceItem>> typeToken = new TypeToken<List<ProvinceItem>>() {
		};
		List<ProvinceItem> mdatas = uidataListener.handlerData(response, typeToken);
		if (mdatas != null && mdatas.size() > 0)
		{
			for (int i = 0; i < mdatas.size(); i++)
			{
				String cityName = mdatas.get(i).getCityName();
				datas.add(cityName);
			}
		}
		return datas;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Clicks on a row view that is a RelativeLayout are ignored. Any other row opens the
		// details screen with its guid; lv_activity has no header, so position indexes the adapter
		// directly.
		if (!(view instanceof RelativeLayout))
		{
			Intent intent = new Intent(FoundActivity.this, FoundDetailsActivity.class);
			intent.putExtra("guid", adapter.getItem(position).getGuid());
			startActivity(intent);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// When scrolling stops at the bottom, page is incremented before the request (for example
		// from 1 to 2) and the footer is shown while the next page loads.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isBottom)
		{
			// 页码
			page++;
			footView.setVisibility(View.VISIBLE);
			getData("http://203.0.113.10:8002/webservice/Activity_WebService.asmx/GetActivity", GETMOREACTIVITY,
					getParams(GETACTIVITY));
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{

		// Example: first visible item 5 with 6 rows visible and 11 items in total (10 rows plus
		// the footer) gives 5 + 6 = 11, so isBottom is true.
		isBottom = firstVisibleItem + visibleItemCount == totalItemCount;

	}

}
