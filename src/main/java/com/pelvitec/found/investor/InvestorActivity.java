/*
 * Shows a paged list of investor users fetched from a web service. Pull-to-refresh reloads page 1,
 * and stopping at the bottom of the list appends the next page. When the network check reports no
 * connection, the list is never set up and a no-network message shows instead. Both paths go
 * through getData, which posts the form getParams_2 builds from the current pageIndex. It then
 * hands the JSON reply to executeData to replace the list or to executeMoreData to append to it.
 * The footer view doubles as a busy flag for load-more, and isRefresh marks that an empty reply
 * should clear the list.
 */
package com.pelvitec.found.investor;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.alrono.app.base.BaseActivity;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.myinfo.editmessage.EditInvestorMessage;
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

public class InvestorActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

    private LinearLayout ll_top_back,ll_nodata;
    private ImageView iv_nodata;
    private ListView lv_investor;
    private LinearLayout ll_top_investor;
    private PtrFrameLayout ptr_header;
    /**
     * Set on every scroll callback; true when the last row, the footer included, is on screen.
     */
    private boolean isBottom;
    /**
     * Raised just before a refresh request; executeData lowers it only after showing the empty
     * state for a "false" reply.
     */
    private boolean isRefresh;
    private View footView;
    /**
     * Page number sent as "page"; it must be changed before getParams_2 is called, because the map
     * takes its value when built.
     */
    private int pageIndex = 1;
    /**
     * Rows behind the adapter; replaced wholesale by each successful page-1 reply.
     */
    private List<InvestorListBean> investorDatas;
    private InvestorListAdapter investorAdapter;
    private TextView tv_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investor_list);
        initView();
        // 0: no network connection
        if (NetworkUtils.getNetWorkState(this) == 0) {
            ll_nodata.setVisibility(View.VISIBLE);
            iv_nodata.setImageResource(R.mipmap.imgnonet);
            tv_nodata.setText("网络不给力，请检查网络状态");
        } else {
            ll_nodata.setVisibility(View.GONE);
            initMehtod();
        }
    }

    private void initView() {
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        iv_nodata = (ImageView) findViewById(R.id.iv_nodata);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
        ll_top_back.setOnClickListener(this);
        ll_top_investor = (LinearLayout) findViewById(R.id.ll_top_investor);
        ptr_header = (PtrFrameLayout) findViewById(R.id.ptr_header);
        lv_investor = (ListView) findViewById(R.id.lv_investor);
        footView = LayoutInflater.from(this).inflate(R.layout.item_list_footview, lv_investor, false);
        footView = LayoutInflater.from(this).inflate(R.layout.item_list_footview, lv_investor, false);
        // Added here, before executeData first sets an adapter, and kept hidden until a load-more
        // request is running.
        lv_investor.addFooterView(footView);
        footView.setVisibility(View.GONE);

    }

    private void initMehtod() {
        // Starts empty so the scroll and click handlers can read its size before the first reply
        // arrives.
        investorDatas = new ArrayList<>();
        ll_top_investor.setOnClickListener(this);
        MyAppUtils.initFrameHeader(ptr_header, InvestorActivity.this);
        // Posting runs the automatic refresh on a later pass of the main thread rather than inside
        // onCreate.
        ptr_header.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptr_header.autoRefresh(true);
            }
        }, 0);
        ptr_header.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The request starts one second after the header begins refreshing; pageIndex is
                // reset first so getParams_2 asks for page 1.
                ptr_header.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        pageIndex = 1;
                        getData("http://203.0.113.10:8002/webservice/User_WebService.asmx/GetUserList", 0, getParams_2());
                    }
                }, 1000);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // A refresh may begin only when the list content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        content, header);
            }
        });
        lv_investor.setOnScrollListener(this);
        lv_investor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer row sits at position investorDatas.size(), so taps on it are ignored.
                if (position >= investorDatas.size()) {
                    return;
                }
                Intent intent = new Intent(InvestorActivity.this, InvestorDetailsActivity.class);
                // The details screen receives the investor's guid under the "guid" extra.
                intent.putExtra("guid", investorDatas.get(position).getGuid());
                startActivity(intent);
            }
        });
    }
    /**
     * Type 0 replaces the list with page 1; type 1 appends the next page and hides the footer. A
     * failed request ends the refresh, hides the footer and restores pageIndex for type 1.
     */
    private void getData(String url, final int type, final Map<String, String> sendParams) {
        RequestManager.Post(url, this, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                switch (type) {
                    case 0:
                        ptr_header.refreshComplete();
                        executeData(new DataUtils(), response);
                        break;
                    case 1:
                        ptr_header.refreshComplete();
                        if (null != footView) {
                            footView.setVisibility(View.GONE);
                        }
                        executeMoreData(new DataUtils(), response);
                        break;

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ptr_header.refreshComplete();
                if (type == 1) {
                    // With the footer hidden as well, the next idle stop at the bottom asks for
                    // the same page again.
                    pageIndex--;
                    footView.setVisibility(View.GONE);
                }
                if (error.getMessage() == null) {

                }
            }
        }, sendParams);
    }

    private void executeMoreData(UIDATAListener uidataListener, String response) {
        try {
            // The reply is a JSON array whose first object carries "state" and "result"; a missing
            // key throws, and the page is dropped with no list change.
            JSONArray jsonArray = new JSONArray(response);
            JSONObject objs = null;
            objs = jsonArray.getJSONObject(0);
            String state = objs.getString("state");
            objs.getString("result");
            System.out.println(state);
            if ("true".equals(state)) {
                TypeToken<List<InvestorListBean>> typeToken = new TypeToken<List<InvestorListBean>>() {
                };
                // DataUtils parses the whole reply into rows; null or empty rows add nothing,
                // leaving the count unchanged.
                List<InvestorListBean> mDatas = uidataListener.handlerData(response, typeToken);
                if (mDatas != null && mDatas.size() > 0) {
                    // investorDatas is the adapter's own list, so adding through the adapter fills both
                    investorAdapter.addDatas(mDatas);
                }
            } else if ("false".equals(state)) {
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void executeData(UIDATAListener uidataListener, String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject objs = null;
            objs = jsonArray.getJSONObject(0);
            String state = objs.getString("state");
            objs.getString("result");
            System.out.println(state);
            if ("true".equals(state)) {
                ll_nodata.setVisibility(View.GONE);
                TypeToken<List<InvestorListBean>> typeToken = new TypeToken<List<InvestorListBean>>() {
                };
                List<InvestorListBean> mDatas = uidataListener.handlerData(response, typeToken);
                // The list reference is swapped, not refilled, so the new adapter and the click
                // handler both read the parsed list.
                investorDatas = mDatas;
                investorAdapter = new InvestorListAdapter(InvestorActivity.this, investorDatas, R.layout.investor_list_item, 4);
                investorAdapter.setDatas(investorDatas);
                lv_investor.setAdapter(investorAdapter);
            } else if ("false".equals(state)) {
                // Only an empty reply to a refresh clears the list and shows the no-data image and
                // text; a "false" reply otherwise changes nothing.
                if (isRefresh) {
                    investorDatas.clear();
                    if (investorAdapter != null) {
                        investorAdapter.notifyDataSetChanged();
                    }
                    ll_nodata.setVisibility(View.VISIBLE);
                    iv_nodata.setImageResource(R.mipmap.imgnodata);
                    tv_nodata.setText("暂无投资人");
                    isRefresh = false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the GetUserList form: userStyle "2", blank best, foucs and city values, the current
     * page, and a fixed page size. Token is MyAppUtils.aesEncode of the literal "userStyle", not
     * of any user value.
     */
    private Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userStyle", "2");
        params.put("userGuid", SharePreUtils.getuserInfo("Guid", InvestorActivity.this));//当前用户id
        params.put("best", "");//是否加精投资人
        params.put("foucs", "");//该用户是否关注过你
        params.put("city", "");//投资人所在城市
        params.put("page", pageIndex + "");
        // The page size of ten is what onScrollStateChanged's multiple-of-ten check relies on.
        params.put("pagesize", "10");
        params.put("Token", MyAppUtils.aesEncode("userStyle"));
        System.out.println("params=" + params);
        return params;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_back:
                finish();
                break;
            case R.id.ll_top_investor:
                // A stored t_User_Style of "2", the value the list requests, only raises a toast;
                // any other value opens EditInvestorMessage.
                if ("2".equals(SharePreUtils.getuserInfo("t_User_Style", InvestorActivity.this))) {
                    MyAppUtils.makeToast(InvestorActivity.this, "您已经是投资人了！");
                } else {
                    startActivity(new Intent(InvestorActivity.this, EditInvestorMessage.class));
                }
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isBottom) {
            // Loads more only when the list holds whole pages of ten and no load is running. For
            // example, 20 rows at pageIndex 2 raise it to 3 and request page 3, while 17 rows mean
            // the last page was short, so nothing more is asked.
            if (investorDatas.size() > 9 && investorDatas.size() % 10 == 0
                    && footView.getVisibility() != View.VISIBLE) {
                pageIndex++;
                footView.setVisibility(View.VISIBLE);
                getData("http://203.0.113.10:8002/webservice/User_WebService.asmx/GetUserList", 1, getParams_2());
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer row counts in totalItemCount, so this turns true once that row scrolls into
        // view, even while it is hidden.
        isBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
    }
}
