/*
 * Shows a paged list of investment institutions with pull-to-refresh and load-more on scroll.
 * Start-up queues an automatic refresh; each refresh waits one second, resets to page 1, marks
 * isRefresh and posts the list request, while stopping at the bottom of a full list raises
 * pageIndex, shows the footer and requests the next page. Both paths end either in executeData,
 * which replaces the list on a refresh and appends otherwise, or in the error listener, which
 * undoes the page step. The shared isRefresh, pageIndex and footer visibility decide how a
 * response is merged and whether another load may start.
 */
package com.pelvitec.found.institutional;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class InstitutionalInvestorActivity extends BaseActivity implements View.OnClickListener,AbsListView.OnScrollListener{

    private LinearLayout ll_top_back;
    private PtrFrameLayout ptr_header;
    private ListView lv_institution;
    private View footView;
    private InstitutionalAdapter adapter;
    private List<InstitutionalEntity> institutionDatas ;
    /**
     * isBottom is written on every scroll callback and read when scrolling stops; isRefresh tells
     * executeData and the error listener that the pending response belongs to a pull-to-refresh,
     * so it replaces the list instead of extending it.
     */
    private boolean isBottom,isRefresh;
    private final int GETINVESTPLACELIST = 0;
    /**
     * One-based page number sent as "page": set to 1 on refresh, raised before each load-more
     * request and lowered again when that request fails.
     */
    private int pageIndex = 1;
    private LinearLayout ll_nodata;
    private ImageView iv_nodata;
    private TextView tv_nodata;
    private boolean isFirstIn = true;
    private TextView divider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institution);
        initView();
        // Runs after initView, so the automatic refresh is already queued even when the empty
        // panel is shown for a network state of 0.
        if (NetworkUtils.getNetWorkState(this) == 0) {
            ll_nodata.setVisibility(View.VISIBLE);
            iv_nodata.setImageResource(R.mipmap.imgnonet);
            tv_nodata.setText("网络不给力，请检查网络状态");
        } else {
            ll_nodata.setVisibility(View.GONE);
        }
    }

    private void initView() {
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        iv_nodata = (ImageView) findViewById(R.id.iv_nodata);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
        ptr_header = (PtrFrameLayout) findViewById(R.id.ptr_header);
        MyAppUtils.initFrameHeader(ptr_header, this);
        lv_institution = (ListView) findViewById(R.id.lv_institution);
        institutionDatas = new ArrayList<>();
        // The footer is added before any adapter is set and starts hidden; its visibility doubles
        // as the marker for a load-more in flight, checked in onScrollStateChanged and cleared by
        // responses and errors.
        footView = LayoutInflater.from(this).inflate(R.layout.item_list_footview, lv_institution, false);
        lv_institution.addFooterView(footView);
        footView.setVisibility(View.GONE);

        lv_institution.setOnScrollListener(InstitutionalInvestorActivity.this);
        lv_institution.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the footer view has no entry in the list
                if (position >= institutionDatas.size()) {
                    return;
                }
                Intent intent = new Intent(InstitutionalInvestorActivity.this, InstitutionalDetailsActivity.class);
                // No header view is added to the list, so position indexes institutionDatas
                // directly.
                intent.putExtra("guid", institutionDatas.get(position).getGuid());
                startActivity(intent);
            }
        });
        // Posting with no delay still queues the call on the UI thread, so the refresh starts
        // after onCreate returns instead of during view setup.
        ptr_header.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptr_header.autoRefresh(true);
            }
        }, 0);
        ptr_header.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The request is made one second after the pull starts, and isRefresh and
                // pageIndex change only inside that delayed run.
                ptr_header.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        pageIndex = 1;
                        getData("http://203.0.113.10:8002/webservice/InvestPlace_WebService.asmx/GetInvestPlaceList", GETINVESTPLACELIST, getParams(GETINVESTPLACELIST));

                    }
                }, 1000);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        ll_top_back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs once, on the first resume on KitKat or later, moving the divider down by the
        // visible frame's top; a frame top of 72 px gives a 72 px top margin. The new
        // RelativeLayout params replace any layout rules the divider had.
        if (isFirstIn && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            divider = (TextView) findViewById(R.id.divider);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, statusBarHeight, 0, 0);
            divider.setLayoutParams(lp);
            isFirstIn = false;
        }
    }
    /**
     * Builds the request fields: page from pageIndex, a fixed page size of 20 and a token from
     * MyAppUtils.aesEncode of the literal "page"; for pageIndex 3 this gives page "3" and pagesize
     * "20". Any other type yields an empty map.
     */
    private Map<String, String> getParams(int type) {
        Map<String, String> params = new HashMap<String, String>();
        switch (type) {
            case GETINVESTPLACELIST:
                params.put("page", pageIndex+"");
                params.put("pagesize", 20+"");
                params.put("Token", MyAppUtils.aesEncode("page"));
                break;
        }
        System.out.println(type+ "params=" + params);
        return params;
    }
    private void getData(String url, final int type, Map<String, String> sendParams) {
        final Response.Listener responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                switch (type) {
                    // The refresh indicator is stopped before parsing, so it stops even when the
                    // response cannot be parsed.
                    case GETINVESTPLACELIST:
                        ptr_header.refreshComplete();
                        executeData(new DataUtils(), response);
                        break;
                }
            }
        };
        // On failure a refresh only clears its flag and keeps the current rows, while a failed
        // load-more steps pageIndex back, e.g. from 3 to 2, so the next stop at the bottom asks
        // for page 3 again; hiding the footer allows that retry.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ptr_header.refreshComplete();
                if (isRefresh) {
                    isRefresh = false;
                } else if (pageIndex > 1) {
                    pageIndex--;
                }
                footView.setVisibility(View.GONE);
                if (null == error.getMessage()) {
                } else {
                }
            }
        };
        RequestManager.Post(url, this, responseListener, errorListener, sendParams);
    }

    /**
     * Expects a JSON array whose first object has "state" and "result" strings; state "true"
     * parses the whole response into entities through the handler, "false" means no rows, and any
     * other state changes nothing. A parse error is only printed.
     */
    private void executeData(UIDATAListener uidataListener, String response) {
        try {
            JSONArray ja = new JSONArray(response);
            JSONObject jo = ja.getJSONObject(0);
            String state = jo.getString("state");
            String result = jo.getString("result");
            System.out.println("response ========= investor place" + response);
            if ("true".equals(state)) {
                TypeToken<List<InstitutionalEntity>> typeToken = new TypeToken<List<InstitutionalEntity>>() {
                };
                List<InstitutionalEntity> mDatas = uidataListener.handlerData(response, typeToken);
                ll_nodata.setVisibility(View.GONE);
                // The first successful response creates the adapter on institutionDatas itself, so
                // later appends followed by notifyDataSetChanged show up without a new adapter.
                if (adapter != null) {
                    // A refresh clears the old rows before adding, so page 1 replaces the list
                    // rather than being appended to it.
                    if (isRefresh) {
                        institutionDatas.clear();
                        isRefresh = false;
                    }
                    // Hiding the footer ends the load-more in flight and lets onScrollStateChanged
                    // start the next one.
                    if (footView.getVisibility() == View.VISIBLE) {
                        footView.setVisibility(View.GONE);
                    }
                    institutionDatas.addAll(mDatas);
                    adapter.notifyDataSetChanged();
                } else {
                    institutionDatas.addAll(mDatas);
                    adapter = new InstitutionalAdapter(this, institutionDatas, R.layout.institution_list_item, 5);
                    lv_institution.setAdapter(adapter);
                }
            } else if ("false".equals(state)) {
                // With no rows returned, a refresh empties the list and shows the empty panel,
                // while a load-more keeps the rows already shown.
                if (isRefresh) {
                    institutionDatas.clear();
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (isRefresh) {
                    ll_nodata.setVisibility(View.VISIBLE);
                    iv_nodata.setImageResource(R.mipmap.imgnodata);
                    tv_nodata.setText("暂无投资机构");
                    isRefresh = false;
                }
                if (footView.getVisibility() == View.VISIBLE) {
                    footView.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the top back area is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.ll_top_back:
                finish();
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads more only when scrolling stops at the bottom, no load is in flight, and the row
        // count is at least 10 and a multiple of 10: with 20 rows page 2 is requested, while with
        // 27 rows the last page was short and nothing is sent.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isBottom && footView.getVisibility() != View.VISIBLE && institutionDatas.size() > 9 && institutionDatas.size() % 10 == 0) {
            pageIndex++;
            footView.setVisibility(View.VISIBLE);
            getData("http://203.0.113.10:8002/webservice/InvestPlace_WebService.asmx/GetInvestPlaceList", GETINVESTPLACELIST, getParams(GETINVESTPLACELIST));
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount counts the footer even while it is hidden, so the bottom is reached when
        // the footer's position comes into view.
        isBottom = firstVisibleItem + visibleItemCount == totalItemCount ? true : false;
    }
}
