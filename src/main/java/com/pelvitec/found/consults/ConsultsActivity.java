/*
 * Shows a paged list of news items from a web service, with pull-to-refresh, load-more at the
 * bottom, and two popup filters: category and province. A refresh resets the page, the filters and
 * their labels, then requests page 1. Scrolling to the bottom while idle increments page and
 * appends the next page. A filter choice sets t_Style_Id or t_Provice, resets page to 1 and
 * requests the list again. Every request goes through getData, whose callbacks branch on a
 * request-type code, and tapping a row opens ConsultsDetailsActivity with that item's guid.
 */
package com.pelvitec.found.consults;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.NetworkUtils;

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

public class ConsultsActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener,AbsListView.OnScrollListener {
	private LinearLayout ll_top_back;// 返回键
	private TextView tv_top_title;// 顶部的标题
	private TextView tv_top_right;// 顶部右键
	private TextView tv_consult, tv_city;// 资讯、地区
	private ListView lv_consults;
	private ConsultsAdapter adapter;
	private PtrFrameLayout ptr_header;
	/**
	 * Request-type codes passed to getData and checked in its callbacks; STYLELEFT and STYLRIGHT
	 * also tell showPopupWindow which popup to fill. GETRECOMMANDNEWS only selects a parameter set
	 * in getNewsListParams, and getData has no branch for it.
	 */
	private final int GETNEWSLIST=0,GETRECOMMANDNEWS=1,GETMORENEWSLIST=2,STYLELEFT=11,STYLRIGHT=12;//请求的标号

	// 弹窗
	private PopupWindow popupWindow;
	private Animation anim;
	private View contentView;
	private ListView consults_listView;
	private LinearLayout popup_content;
	private ArrayList<String> provices;
	/**
	 * Written by onScroll on every scroll event and read by onScrollStateChanged when scrolling
	 * stops.
	 */
	private boolean isBottom;//是否到达底部
    /**
     * Footer shown while a load-more request runs; its visibility also serves as the in-flight
     * flag that stops onScrollStateChanged from starting a second request.
     */
    private View footView;
    private LinearLayout ll_nodata;
    private TextView tv_nodata;
    private ImageView iv_nodata;
    /**
     * Current filters, sent as style and province; an empty string means no filter and is set by
     * the "全部" or "全国" choice.
     */
    private String t_Style_Id="",t_Provice="";
    /**
     * Choices for the province popup, shown in this order; the first entry is the no-filter
     * choice.
     */
    private String[] arrPro = new String[] { "全国", "北京", "上海", "广州", "深圳",
    		"天津", "河南", "湖南", "河北", "山西", "辽宁",
    		"吉林", "黑龙江", "江苏", "浙江", "安徽", "福建",
    		"江西", "山东", "湖北", "广东", "广西", "海南",
    		"重庆", "四川", "贵州", "云南", "西藏", "陕西",
    		"甘肃", "青海", "宁夏", "新疆", "香港", "澳门",
    		"台湾" };
    /**
     * Page sent with every list request: reset to 1 on refresh or filter change, raised before a
     * load-more, and lowered again if that load-more fails.
     */
    private int page = 1;// 当前页码
	/**
	 * Rows that onItemClick indexes by position, so it must stay aligned with the adapter's rows.
	 */
	private List<ConsulstEntity> listDatas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult);
		initView();
		// A state of 0 is treated as no network; initMethod is then skipped, so no listeners,
		// adapter or automatic refresh are set up.
		if (NetworkUtils.getNetWorkState(this) == 0) {//判断有没有网络
			ll_nodata.setVisibility(View.VISIBLE);
			iv_nodata.setImageResource(R.mipmap.imgnonet);
			tv_nodata.setText("网络不给力，请检查网络状态");
		} else {
			ll_nodata.setVisibility(View.GONE);
			initMethod();
		}
	}

	private void initView() {
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		iv_nodata = (ImageView) findViewById(R.id.iv_nodata);
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		ptr_header = (PtrFrameLayout) findViewById(R.id.ptr_header);
		MyAppUtils.initFrameHeader(ptr_header, this);
		ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
		ll_top_back.setOnClickListener(this);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		tv_top_right = (TextView) findViewById(R.id.tv_top_right);
		lv_consults = (ListView) findViewById(R.id.lv_consults);
		tv_consult = (TextView) findViewById(R.id.tv_consult);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_city.setTextColor(getResources().getColor(R.color.lightgray));
		tv_top_title.setText(getResources().getString(R.string.maker_consult));
		tv_top_title.setTextColor(Color.BLACK);
		tv_top_right.setVisibility(View.GONE);

	}

	private void initMethod() {
		lv_consults.setOnItemClickListener(this);//推荐咨询点击事件
		lv_consults.setOnScrollListener(this);
		listDatas = new ArrayList<ConsulstEntity>();
		// Posting defers the automatic refresh until after onCreate returns; autoRefresh leads
		// into onRefreshBegin below.
		ptr_header.postDelayed(new Runnable() {
			@Override
			public void run() {
				ptr_header.autoRefresh(true);
			}
		}, 0);
		ptr_header.setPtrHandler(new PtrHandler() {
			public void onRefreshBegin(final PtrFrameLayout frame) {
				// Waits one second, then clears the page and both filters, resets the labels to
				// match, and requests page 1.
				ptr_header.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 重置列表加载状态
						page=1;
						t_Style_Id="";
						t_Provice="";
						tv_consult.setText("全部");
						tv_city.setText("全国");
						getData("http://203.0.113.10:8002/webservice/News_WebService.asmx/GetNewsList", GETNEWSLIST,getNewsListParams(GETNEWSLIST));
					}
				}, 1000);
			}

			// A pull starts a refresh only when the list content is scrolled to its top.
			public boolean checkCanDoRefresh(final PtrFrameLayout frame,final View content, final View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,content, header);
			}
		});
		// The empty view is added to the list's parent so the ListView can show it whenever the
		// adapter has no rows.
		TextView emptyView = (TextView) MyAppUtils.getEmptyListView(this);
		((ViewGroup) lv_consults.getParent()).addView(emptyView);
		lv_consults.setEmptyView(emptyView);
		//底布局
		getLayoutInflater();
		// Inflated with the list as parent only for layout params and not attached; the footer is
		// added before setAdapter, which older platforms require.
		footView = LayoutInflater.from(this).inflate(
				R.layout.item_list_footview, lv_consults, false);
		lv_consults.addFooterView(footView);
		footView.setVisibility(View.GONE);
		adapter = new ConsultsAdapter(this, R.layout.item_consult, listDatas);
		lv_consults.setAdapter(adapter);
		tv_consult.setOnClickListener(this);
		tv_city.setOnClickListener(this);
		// 弹窗
		anim = AnimationUtils.loadAnimation(this, R.anim.abc_slide_in_top);
		// One content view serves both popups; only its list's adapter and click listener change
		// per popup.
		contentView = LayoutInflater.from(this).inflate(
				R.layout.item_consults_list, null);
		consults_listView = (ListView) contentView
				.findViewById(R.id.consults_listView);
		popup_content = (LinearLayout) contentView
				.findViewById(R.id.popup_content);
		provices=getProvices();
	}
  
	/**
	 * Copies arrPro into a list for ArrayAdapter, so a popup position equals the index in arrPro.
	 */
	private ArrayList<String> getProvices() {
		ArrayList<String> datas = new ArrayList<String>();
		for (int i = 0; i < arrPro.length; i++) {
			datas.add(arrPro[i]);
		}
		return datas;
	}
	/**
	 * type--请求类型
	 */
	private void getData(String url, final int type,final Map<String, String>sendParams) {
		// Posts sendParams; the success listener parses the response as a JSON array, reads state
		// from its first object and branches on type. A JSONException is only printed, so a
		// malformed response leaves the screen as it was.
		RequestManager.Post(url, this,new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				switch(type){
				case GETNEWSLIST://请求动态资讯
					try {
						JSONArray obj = new JSONArray(response);
						JSONObject object = obj.getJSONObject(0);
						String state = object.getString("state");
						// The value is discarded, but getString throws if the key is absent, so
						// such a response ends in the catch block.
						object.getString("result");
						if ("true".equals(state)) {
							ll_nodata.setVisibility(View.GONE);
							ptr_header.refreshComplete();
							if (!adapter.isEmpty()) {
								adapter.clearDatas();
							}
							// listDatas and the new adapter get two separate lists parsed from the
							// same response; load-more appends to both so click positions stay
							// aligned.
							listDatas =getNewsList(new DataUtils(),response);
							adapter=new ConsultsAdapter(ConsultsActivity.this, R.layout.item_consult, getNewsList(new DataUtils(), response));
							lv_consults.setAdapter(adapter);
						} else if ("false".equals(state)) {
							adapter.clearDatas();
							ptr_header.refreshComplete();
							ll_nodata.setVisibility(View.VISIBLE);
							iv_nodata.setImageResource(R.mipmap.imgnodata);
							tv_nodata.setText("暂无资讯");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case GETMORENEWSLIST:
					// Drops stale responses: if page changed after sending, the sent page no
					// longer matches. Example: a load-more is sent with page=3 and a refresh
					// resets page to 1, so "1" differs from "3" and the reply is ignored.
					if (!(page + "").equals(sendParams.get("page"))) {
						footView.setVisibility(View.GONE);
						break;
					}
					try {
						JSONArray obj = new JSONArray(response);
						JSONObject object = obj.getJSONObject(0);
						String state = object.getString("state");
						object.getString("result");
						if ("true".equals(state)) {// 判断是否有数据
							List<ConsulstEntity> tempData = getNewsList(new DataUtils(), response);
							listDatas.addAll(tempData);// 增加数据
							adapter.addDatas(tempData);

							// The footer stays visible for one more second, which keeps further
							// load-mores blocked meanwhile.
							new Handler().postDelayed(new Runnable() {
								public void run() {
									footView.setVisibility(View.GONE);
								}
							}, 1000);
						} else if ("false".equals(state)) {
							// With no more data a toast appears and the footer hides; page keeps
							// its incremented value.
							new Handler().postDelayed(new Runnable() {
								public void run() {
									MyAppUtils.makeToast(ConsultsActivity.this, "暂无更多数据！");
									footView.setVisibility(View.GONE);
								}
							}, 100);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;

				case STYLELEFT:
					try {
						JSONArray obj = new JSONArray(response);
						JSONObject object = obj.getJSONObject(0);
							String state = object.getString("state");
						if ("true".equals(state)) {
							ptr_header.refreshComplete();
							// styleLeftDatas starts with "全部", so label position p maps to
							// category p-1; for example, tapping position 2 picks tempDatas index
							// 1.
							final List<ConsultsStyleEntity> tempDatas = getLeftList(new DataUtils(), response);
							final ArrayList<String> styleLeftDatas = getStyleLeftDatas(tempDatas);
							consults_listView.setAdapter(new ArrayAdapter(ConsultsActivity.this, R.layout.item_consults_list_content, styleLeftDatas));
							consults_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
									page=1;
									if("全部".equals(styleLeftDatas.get(position))){
										t_Style_Id="";
										tv_consult.setText("全部");
										tv_consult.setTextColor( getResources().getColor(R.color.popup_text_color));
									}else{
										t_Style_Id=tempDatas.get(position-1).getId();
										tv_consult.setText(styleLeftDatas.get(position));
										tv_consult.setTextColor( getResources().getColor(R.color.popup_text_color));
									}
									getData("http://203.0.113.10:8002/webservice/News_WebService.asmx/GetNewsList", GETNEWSLIST, getNewsListParams(GETNEWSLIST));
									dismissPopupWindow();
								}
							});
						} else if ("false".equals(state)) {
							// A false state just closes the popup, leaving its list empty.
							dismissPopupWindow();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Any failure stops the refresh indicator. For a load-more, the page increment is
				// undone only if page still equals the sent value, so a reset made meanwhile is
				// kept; for example, sent page=4 with page still 4 goes back to 3.
				ptr_header.refreshComplete();
				if (type == GETMORENEWSLIST) {
					if ((page + "").equals(sendParams.get("page"))) {
						page--;
					}
					footView.setVisibility(View.GONE);
				}
				MyAppUtils.makeToast(ConsultsActivity.this, "网络不给力，请检查网络状态");
			}
		}, sendParams);
	}

	/**
	 * Puts "全部" at index 0, so label i+1 corresponds to category i.
	 */
	private ArrayList<String> getStyleLeftDatas(List<ConsultsStyleEntity> listDatas) {
		ArrayList<String> datas = new ArrayList<String>();
		datas.add("全部");
		for (int i = 0; i < listDatas.size(); i++) {
			datas.add(listDatas.get(i).getT_Style_Name());
		}
		return datas;
	}

	/**
	 * Parameters for the category request: a fixed Id and a Token encoded from the literal "Id".
	 */
	private Map<String, String> getNewsByIdParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Id", "39");
		params.put("Token", MyAppUtils.aesEncode("Id"));
		return params;
	}

	/**
	 * Reads page and both filters at call time, and getData keeps this map, which is what the
	 * stale check compares. GETNEWSLIST sends ten items per page; GETRECOMMANDNEWS asks for top 4;
	 * any other id gives an empty map.
	 */
	private Map<String, String> getNewsListParams(int id) {
		Map<String, String> params = new HashMap<String, String>();
		switch (id) {
		case GETNEWSLIST:
			params.put("page", page+"");//传入page
			params.put("pagesize", 10+"");
			params.put("style", t_Style_Id);
			params.put("province", t_Provice);
			params.put("Token", MyAppUtils.aesEncode("page"));
			break;
		case GETRECOMMANDNEWS:
			params.put("top", 4 + "");// 传入top
			params.put("Token", MyAppUtils.aesEncode("top"));
			break;
		}
		System.out.println("params="+params);
		return params;
	}

	/**
	 * 获取资讯集合
	 * 
	 * @param uidataListener
	 * @param response
	 * @return
	 */
	private List<ConsulstEntity> getNewsList(UIDATAListener uidataListener,
			String response) {
		// The anonymous subclass keeps the List<ConsulstEntity> element type at runtime for Gson.
		TypeToken<List<ConsulstEntity>> typeToken = new TypeToken<List<ConsulstEntity>>() {
		};
		return uidataListener.handlerData(response,
				typeToken);
	}

	/**
	 * 获取咨询类别
	 * 
	 * @param uidataListener
	 * @param response
	 * @return
	 */
	private List<ConsultsStyleEntity> getLeftList(UIDATAListener uidataListener,
			String response) {
		TypeToken<List<ConsultsStyleEntity>> typeToken = new TypeToken<List<ConsultsStyleEntity>>() {
		};
		return uidataListener.handlerData(response,
				typeToken);
	}

	/**
	 * 显示popupwindow
	 * 
	 * @param contentView
	 *            需要显示的View
	 * @param dropFrom
	 *            要下拉的view
	 * @param offsetXY
	 *            偏移量offset
	 * @param animation
	 *            动画animation
	 * @param styleType
	 *            --哪个TextView点击
	 */
	private void showPopupWindow(View contentView, View dropFrom, int offsetXY,
			Animation animation, int styleType) {
		// Closes any open popup first so only one is shown at a time.
		dismissPopupWindow();
		// 参数一：自己布局的容器view
		// 参数二：宽度
		// 参数三：高度
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A non-null background lets outside touches and the back key dismiss the popup on older
		// platforms.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// The offset is converted from dp to pixels and shifts the popup up by that amount; both
		// callers pass 0.
		popupWindow.showAsDropDown(dropFrom, 0, -MyAppUtils.dip2px(this,offsetXY));
		popup_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismissPopupWindow();
			}
		});
		// The category list is cleared and fetched; its adapter and click listener are set only
		// when the response reaches getData.
		if (styleType == STYLELEFT) {
			if (consults_listView.getChildCount() != 0) {
				consults_listView.setAdapter(null);
			}
			getData("http://203.0.113.10:8002/webservice/Style_WebService.asmx/GetStyleById", STYLELEFT, getNewsByIdParams());
		} else if (styleType == STYLRIGHT) {
			if (consults_listView.getChildCount() != 0) {
				consults_listView.setAdapter(null);
			}
			// Provinces come from the local list, so this popup fills at once.
			consults_listView.setAdapter(new ArrayAdapter(this,
					R.layout.item_consults_list_content, provices));
			consults_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					page=1;
					// "全国" clears the province filter; any other choice sends the province name
					// itself.
					if("全国".equals(provices.get(position))){
						t_Provice="";
						tv_city.setText("全国");
						tv_city.setTextColor( getResources().getColor(R.color.popup_text_color));
					}else{
						t_Provice=provices.get(position);
						tv_city.setText(t_Provice);
						tv_city.setTextColor( getResources().getColor(R.color.popup_text_color));
					}
					getData("http://203.0.113.10:8002/webservice/News_WebService.asmx/GetNewsList", GETNEWSLIST, getNewsListParams(GETNEWSLIST));
					dismissPopupWindow();
				}
			});
		}
		contentView.startAnimation(animation);
	}

	/**
	 * 关闭popupwindow
	 */
	private void dismissPopupWindow() {
		// Clearing the field after dismissing makes the next show build a new PopupWindow.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_top_back:
			finish();
			break;
		case R.id.tv_consult:
			// Highlights the tapped filter label and resets the other one to black.
			tv_city.setTextColor(Color.BLACK);
			tv_consult.setTextColor(getResources().getColor(
					R.color.popup_text_color));
			showPopupWindow(contentView, tv_consult, 0, anim, STYLELEFT);
			break;
		case R.id.tv_city:
			tv_consult.setTextColor(Color.BLACK);
			tv_city.setTextColor(getResources().getColor(
					R.color.popup_text_color));
			showPopupWindow(contentView, tv_city, 0, anim, STYLRIGHT);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Views whose root is a RelativeLayout are ignored; any other row opens the item at the
		// same position in listDatas.
		if (!(view instanceof RelativeLayout)) {

			Intent intent = new Intent(ConsultsActivity.this,
					ConsultsDetailsActivity.class);
			intent.putExtra("guid", listDatas.get(position).getGuid());
			startActivity(intent);// 跳转到资讯详情
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Load-more is considered only once scrolling has stopped.
		if (scrollState != SCROLL_STATE_IDLE)
			return;
		// Needs the bottom reached and no load-more already in flight.
		if (isBottom && footView.getVisibility() != View.VISIBLE) {
			page++;
			footView.setVisibility(View.VISIBLE);
			getData("http://203.0.113.10:8002/webservice/News_WebService.asmx/GetNewsList", GETMORENEWSLIST, getNewsListParams(GETNEWSLIST));
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// Counts include the footer; for example, first=5, visible=6, total=11 gives true. A list
		// shorter than the screen is also at the bottom.
		isBottom = firstVisibleItem + visibleItemCount == totalItemCount ? true: false;
	}

}
