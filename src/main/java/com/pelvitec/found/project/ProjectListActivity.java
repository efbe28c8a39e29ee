/*
 * Shows a paged, filterable list of projects fetched by POST from a web service, with
 * pull-to-refresh and load-more at the bottom of the list. Every request goes through getData,
 * which builds its body from getParams using the current city, filter fields and pageIndex. A type
 * tag picks the response path: executeData replaces the list with page one, and executeMoreData
 * appends the next page. The city picker and the filter screen return results through
 * onActivityResult, which stores the new filter and reloads from page 1. The scroll callbacks set
 * isBottom, and loading more is allowed only when the last page came back full.
 */
package com.pelvitec.found.project;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.pelvitec.enterprise.partner.PartnerHelperActivity;
import com.pelvitec.entity.enterprice.project.ProjectListModel;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.NetworkUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.widget.CityPiker.CityPickerActivity;
import com.pelvitec.widget.FlowLayout;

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
 * Project List
 */
public class ProjectListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    private LinearLayout ll_area, ll_select, ll_top_back,ll_top_publish;
    private ListView lv_project;
    private ProjectListAdapter adapter;
    private List<ProjectListModel> projectDatas;
    private View selectPopupContent, areaPopupContent;
    private View footView;
    private FlowLayout flow_parse, flow_needs, flow_condition;
    private PopupWindow popupWindow;
    private Button bt_project_select;
    private LinearLayout ll_content;
    private TextView tv_area;
    private PtrFrameLayout ptr_header;
    private LinearLayout ll_nodata;
    private ImageView iv_nodata;
    private TextView tv_nodata;


    /**
     * Current filter values sent with every request through getParams; they are replaced by the
     * filter screen's result and reset to empty on pull-to-refresh.
     */
    private String pPhase = "";
    private String pFinancePhase = "";
    private String pParterWant = "";
    private String pField = "";
    private String cityName = "";
    /**
     * Request type tag given to getData. Type 0 is a first-page load that replaces the list; this
     * value marks an appended page with its own success and failure handling.
     */
    private final int MOREDATA = 3;
    /**
     * Request code for the city picker, checked together with the picker's result code in
     * onActivityResult.
     */
    private final int AREAREQUESTCODE = 12;
    private final int AREARESULTCODE = 13;
    private RelativeLayout popup_content;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_list);
        initView();
        // A network state of 0 shows the no-network image and message up front; the list request
        // is still started by the auto-refresh in initView.
        int networkInt = NetworkUtils.getNetWorkState(this);
        if (networkInt == 0) {
            ll_nodata.setVisibility(View.VISIBLE);
            iv_nodata.setImageResource(R.mipmap.imgnonet);
            tv_nodata.setText("网络不给力，请检查网络状态");
        } else {
            ll_nodata.setVisibility(View.GONE);
        }
    }

    private void initView() {
        ll_nodata =(LinearLayout) findViewById(R.id.ll_nodata);
        iv_nodata =(ImageView) findViewById(R.id.iv_nodata);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        projectDatas = new ArrayList<>();
        ll_area = (LinearLayout) findViewById(R.id.ll_area);
        ll_select = (LinearLayout) findViewById(R.id.ll_select);
        ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
        ll_top_publish = (LinearLayout) findViewById(R.id.ll_top_publish);
        ptr_header = (PtrFrameLayout) findViewById(R.id.ptr_header);
        tv_area = (TextView) findViewById(R.id.tv_area);


        // Configures the pull-to-refresh header before the refresh handler is attached further
        // down.
        MyAppUtils.initFrameHeader(ptr_header, this);

        lv_project = (ListView) findViewById(R.id.lv_project);

        selectPopupContent = View.inflate(this, R.layout.popup_projectselct, null);
        bt_project_select = (Button) selectPopupContent.findViewById(R.id.bt_project_select);
        popup_content = (RelativeLayout) selectPopupContent.findViewById(R.id.popup_content);
        ll_content = (LinearLayout) selectPopupContent.findViewById(R.id.ll_content);

        // The publish button is shown only when the stored user style equals "3".
        if ("3".equals(SharePreUtils.getuserInfo("t_User_Style", this))) {
            ll_top_publish.setVisibility(View.VISIBLE);
        }else {
            ll_top_publish.setVisibility(View.GONE);
        }

        popup_content.setOnClickListener(this);
        bt_project_select.setOnClickListener(this);
        ll_top_publish.setOnClickListener(this);
        ll_top_back.setOnClickListener(this);
        ll_select.setOnClickListener(this);
        ll_area.setOnClickListener(this);


        //设置底部加载更多
        footView = LayoutInflater.from(this).inflate(R.layout.item_list_footview, lv_project, false);
        // The footer is added as the list's last row and hidden until a load-more request is in
        // flight; onScroll's totalItemCount therefore includes it.
        lv_project.addFooterView(footView);
        footView.setVisibility(View.GONE);
        lv_project.setOnScrollListener(this);


        // The care-click callback given here has an empty body.
        adapter = new ProjectListAdapter(this, projectDatas, R.layout.project_list_item, 5, new ProjectListAdapter.OnCareClick() {
            @Override
            public void onClick(int position) {

            }
        });
        lv_project.setAdapter(adapter);
        lv_project.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the footer view is not a project
                if (position >= projectDatas.size()) {
                    return;
                }
                Intent intent = new Intent(ProjectListActivity.this, ProjectDetailActivity.class);
                // Positions map straight into projectDatas because the list has no header views.
                String guid = projectDatas.get(position).getGuid();
                intent.putExtra("guid", guid);
                startActivity(intent);
            }
        });


        // Posting autoRefresh defers it until after setPtrHandler below has run, so the refresh it
        // starts reaches onRefreshBegin and loads the first page.
        ptr_header.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptr_header.autoRefresh(true);
            }
        }, 0);

        ptr_header.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //下拉刷新：重置条件并重新加载第一页
                ptr_header.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A pull-to-refresh clears the city and every filter, so the list always
                        // reloads unfiltered from page 1; the label in tv_area is not changed
                        // here.
                        pageIndex = 1;
                        cityName = "";
                        pPhase = "";
                        pFinancePhase = "";
                        pParterWant = "";
                        pField = "";
                        getData("http://203.0.113.10:8002/webservice/Project_WebService.asmx/GetProject", 0, getParams(cityName, pPhase, pFinancePhase, pParterWant, pField));
                    }
                }, 1000);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling down is allowed only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The city picker and the filter screen are opened for a result so that onActivityResult
        // can apply the choice and reload.
        switch (v.getId()) {
            case R.id.ll_top_back:
                finish();
                break;
            case R.id.ll_top_publish:
                Intent intent2 = new Intent(this, ProjectPulishActivity.class);
               startActivity(intent2);
                break;
            case R.id.ll_area:
                Intent intent = new Intent(this, CityPickerActivity.class);
                startActivityForResult(intent, AREAREQUESTCODE);
                break;
            case R.id.ll_select:
                Intent intent1 = new Intent(this, PartnerHelperActivity.class);
                intent1.putExtra("type", "project_select");
                startActivityForResult(intent1, PartnerHelperActivity.PROJECT_SELECT);
                break;
            default:
                break;
        }
    }


    /***
     * 获取项目列表
     */
    private void getData(final String url, final int type, final Map<String, String> sendParams) {
        RequestManager.Post(url, this, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response", response);
                        // On success a type-0 load ends the refresh animation before the list is
                        // rebuilt, while a load-more clears its in-flight flag so the next bottom
                        // scroll can request again.
                        switch (type) {
                            case 0:
                                ptr_header.refreshComplete();
                                executeData(new DataUtils(), response);
                                break;
                            case MOREDATA://加载更多数据
                                isLoadingMore = false;
                                executeMoreData(new DataUtils(), response);
                                break;
                            default:
                                break;
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure a load-more undoes its pageIndex increment, so the same page
                        // is asked for again on the next bottom scroll; for example, a failed
                        // request for page 3 leaves pageIndex at 2.
                        if (type == 0) {
                            ptr_header.refreshComplete();
                        } else if (type == MOREDATA) {
                            isLoadingMore = false;
                            pageIndex--;
                            footView.setVisibility(View.GONE);
                        }
                        if (error.getMessage() == null) {

                        }
                    }
                }, sendParams
        );
    }

    /**
     * @param uidataListener 回调接口
     * @param response       response对象
     */
    private void executeMoreData(UIDATAListener uidataListener, String response) {

        //基本信息
        try {
            // The response must be a JSON array whose first object has both "state" and "result";
            // if either is missing, a JSONException is caught and the list is left unchanged.
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String state = jsonObject.getString("state");
            jsonObject.getString("result");
            System.out.println(state);
            // A "true" state appends the parsed page to the current list and refreshes the
            // adapter. A "false" state means no more pages, so only the footer is hidden.
            if ("true".equals(state)) {
                //有更多数据
                //请求完数据后执行
                TypeToken<List<ProjectListModel>> typeToken = new TypeToken<List<ProjectListModel>>() {
                };

                List<ProjectListModel> mDatas = uidataListener.handlerData(response, typeToken);
                projectDatas.addAll(mDatas);
                adapter.notifyDataSetChanged();
                if (footView.getVisibility() == View.VISIBLE) {
                    footView.setVisibility(View.GONE);
                }
            } else if ("false".equals(state)) {
                //没有更多数据了
                if (footView.getVisibility() == View.VISIBLE) {
                    footView.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param uidataListener 回调接口
     * @param response       response对象
     */
    private void executeData(UIDATAListener uidataListener, String response) {

        //基本信息
        try {
            // Same response format as executeMoreData. Here a "true" state replaces the list with
            // the parsed page, and a "false" state clears the adapter and shows the no-data view.
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String state = jsonObject.getString("state");
            jsonObject.getString("result");
            System.out.println(state);
            if ("true".equals(state)) {
                //有数据
                ll_nodata.setVisibility(View.GONE);
                //请求完数据后执行
                TypeToken<List<ProjectListModel>> typeToken = new TypeToken<List<ProjectListModel>>() {
                };

                // projectDatas now refers to the newly parsed list. Later load-more appends and
                // the size checks in onScrollStateChanged both act on this list.
                projectDatas = uidataListener.handlerData(response, typeToken);
                if (adapter != null) {
                    if (footView.getVisibility() == View.VISIBLE) {
                        footView.setVisibility(View.GONE);
                    }
                    adapter.setDatas(projectDatas);

                }
            } else if ("false".equals(state)) {
                //无数据
                if(adapter!=null){
                    adapter.clearDatas();
                }
                ll_nodata.setVisibility(View.VISIBLE);
                iv_nodata.setImageResource(R.mipmap.imgnodata);
                tv_nodata.setText("暂无该类型的项目");
                if (footView.getVisibility() == View.VISIBLE) {
                    footView.setVisibility(View.GONE);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取请求对象
     */
    private HashMap<String, String> getParams(String cityName, String pPhase, String pFinancePhase, String pParterWant, String pField) {
        // Builds the POST body from the given filters and the pageIndex field, so callers must set
        // pageIndex before calling. A missing stored user Guid is sent as an empty string.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userGuid", SharePreUtils.getuserInfo("Guid", getApplicationContext()) == null ? "" : SharePreUtils.getuserInfo("Guid", getApplicationContext()));
        params.put("cityName", cityName);
        params.put("pPhase", pPhase);
        params.put("pFinancePhase", pFinancePhase);
        params.put("pParterWant", pParterWant);
        params.put("pField", pField);
        params.put("page", String.valueOf(pageIndex));
        // The page size of 10 matches the multiple-of-10 check in onScrollStateChanged that
        // decides whether another page may exist.
        params.put("pagesize", "10");
        params.put("Token", MyAppUtils.aesEncode("userGuid"));
        Log.e("params", params.toString());
        return params;
    }

    /**
     * Page number read by getParams, starting at 1. It is raised before a load-more, lowered again
     * if that load fails, and reset to 1 on every full reload.
     */
    private int pageIndex = 1;
    /**
     * Set by onScroll when the last visible row, including the footer, is the list's last row.
     */
    private boolean isBottom;
    /**
     * Guards against starting a second load-more while one is in flight; both the success and
     * error paths of getData clear it.
     */
    private boolean isLoadingMore;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //判断滑动到底部
        if (scrollState == SCROLL_STATE_IDLE && isBottom && !isLoadingMore) {
            // Another page is requested only if the list holds at least 10 items and a multiple of
            // 10. For example, 20 items requests page 3, while 25 items means the last page was
            // short and nothing is sent.
            if (projectDatas.size()>9&&projectDatas.size()%10==0) {
                isLoadingMore = true;
                pageIndex++;
                footView.setVisibility(View.VISIBLE);
                getData("http://203.0.113.10:8002/webservice/Project_WebService.asmx/GetProject", MOREDATA, getParams(cityName, pPhase, pFinancePhase, pParterWant, pField));
            }

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, with 11 rows (10 projects plus the footer), first row 3 and 8 visible rows
        // give 3 + 8 = 11, so the list counts as at the bottom.
        isBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent, such as when the user backs out of the picker, leaves the filters
        // and the list unchanged.
        if (data != null) {
            if (requestCode == AREAREQUESTCODE && resultCode == CityPickerActivity.RESULT_CITY) {
                // Choosing the all-cities entry sends an empty cityName and shows the nationwide
                // label; any other choice is sent and shown as it is.
                if ("全部城市".equals(data.getStringExtra("area"))) {
                    cityName = "";
                    tv_area.setText("全国");
                } else {
                    cityName = data.getStringExtra("area");
                    tv_area.setText(cityName);
                }
                pageIndex = 1;
                getData("http://203.0.113.10:8002/webservice/Project_WebService.asmx/GetProject", 0, getParams(cityName, pPhase, pFinancePhase, pParterWant, pField));
            } else if (requestCode == PartnerHelperActivity.PROJECT_SELECT && resultCode == PartnerHelperActivity.PROJECT_SELECT) {
                pField = data.getStringExtra("select_pField");
                pPhase = data.getStringExtra("select_pPhase");
                pFinancePhase = data.getStringExtra("select_pFinancePhase");
                pParterWant = data.getStringExtra("select_pParterWant");
                // Clearing the list first makes the size check in onScrollStateChanged block
                // load-more until the new first page has arrived.
                projectDatas.clear();
                pageIndex = 1;
                getData("http://203.0.113.10:8002/webservice/Project_WebService.asmx/GetProject", 0, getParams(cityName, pPhase, pFinancePhase, pParterWant, pField));
            }
        }
    }

}
