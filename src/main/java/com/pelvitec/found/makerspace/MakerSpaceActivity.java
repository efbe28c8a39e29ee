/*
 * Shows a paged, pull-to-refresh list of spaces near the device or in a chosen city, fetched by
 * POST from a web service. First setup, a location fix and a city picker result all trigger the
 * same autoRefresh. Its handler resets pageIndex to 1 and requests page one, and scrolling to the
 * bottom of a full last page requests the next page. getData routes each response by type either
 * to executeData, which replaces the list, or to executeMoreData, which appends to it. cityName,
 * lat, lon and pageIndex are shared state that getParams_2 reads at request time, so they must be
 * set before a request is issued.
 */
package com.pelvitec.found.makerspace;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.NetworkUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.widget.CityPiker.CityPickerActivity;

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

public class MakerSpaceActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    private LinearLayout ll_top_back;
    private RelativeLayout ll_space_title;
    private LinearLayout ll_top_space;
    private PtrFrameLayout ptr_header;
    private ListView lv_space;
    private SpaceListAdapter adapter;
    private List<MakerSpaceEntity> datas;
    private View footView;
    /**
     * The 1-based page sent to the service. The refresh handler resets it to 1,
     * onScrollStateChanged raises it before a load-more request, and the load-more error path
     * lowers it again so the failed page is asked for next time.
     */
    private int pageIndex = 1;
    /**
     * Set by onScroll when the last row, footer included, is on screen; onScrollStateChanged reads
     * it to decide on loading more.
     */
    private boolean isBottom;
    private boolean isRefresh;
    /**
     * Blocks a second load-more request while one is in flight. Both the response path and the
     * error path of type 1 clear it.
     */
    private boolean isLoadingMore;
    private TextView tv_city;
    /**
     * Both coordinates stay 0.0 until the location callback fires, so an earlier request sends
     * "0.0" for lat and lng.
     */
    private double lat;//纬度
    private double lon;//经度
    /**
     * Request code for the city picker, matched in onActivityResult.
     */
    private final int AREAREQUESTCODE = 12;
    private final int AREARESULTCODE = 13;
    private TextView tv_nodata;
    private ImageView iv_nodata;
    private LinearLayout ll_nodata;
    /**
     * Empty means no city filter. The picker's all-cities choice sets it back to empty, and a
     * located city name replaces it only when that name ends in 市.
     */
    private String cityName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makerspace_list);
        startLocation();

        initView();
        // When getNetWorkState returns 0, only the no-network panel is shown and initMehtod is
        // skipped. No adapter, refresh handler, scroll listener or item listener is then
        // installed.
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
        ll_top_space = (LinearLayout) findViewById(R.id.ll_top_space);
        ll_space_title = (RelativeLayout) findViewById(R.id.ll_space_title);

        ptr_header = (PtrFrameLayout) findViewById(R.id.ptr_header);
        tv_city = (TextView) findViewById(R.id.tv_city);


        lv_space = (ListView) findViewById(R.id.lv_space);
        // Inflated with the list as parent but not attached, so the footer gets list layout
        // params. It is added here, before setAdapter runs in initMehtod.
        footView = LayoutInflater.from(this).inflate(R.layout.item_list_footview, lv_space, false);
        lv_space.addFooterView(footView);
        // Hidden until a load-more request starts; the success paths and the error path hide it
        // again.
        footView.setVisibility(View.GONE);
    }

    private void initMehtod() {
        ll_top_space.setOnClickListener(this);
        ll_space_title.setOnClickListener(this);
        MyAppUtils.initFrameHeader(ptr_header, this);
        // Starts empty. executeData later rebinds this field to the list it parses, and
        // onItemClick and onScrollStateChanged read the field, so they see the latest result.
        datas = new ArrayList<>();
        adapter = new SpaceListAdapter(this, datas, R.layout.space_list_item, 3);
        adapter.notifyDataSetChanged();
        lv_space.setAdapter(adapter);

        // A zero delay still defers autoRefresh to a later turn of the main loop, after onCreate
        // has returned.
        ptr_header.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptr_header.autoRefresh(true);
            }
        }, 0);

        ptr_header.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Requests are sent one second after the pull starts. pageIndex is reset inside
                // the runnable so that getParams_2 reads page 1.
                ptr_header.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        pageIndex = 1;
                        getData("http://203.0.113.10:8002/webservice/Place_WebService.asmx/GetPlace", 0, getParams_2());

                    }
                }, 1000);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling down only starts a refresh when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        lv_space.setOnScrollListener(this);

        lv_space.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer row has position datas.size(), for example 10 when ten spaces are
                // loaded, so tapping it is ignored here.
                if (position >= datas.size()) {
                    return;
                }
                Intent intent = new Intent(MakerSpaceActivity.this, SpaceDetailActivity.class);
                // The guid and name of the tapped row become the extras that SpaceDetailActivity
                // reads.
                intent.putExtra("guid", datas.get(position).getGuid());
                intent.putExtra("title", datas.get(position).getT_Place_Name());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void MyReceiveLocation(BDLocation location, LocationClient mLocationClient) {
        // A null location changes no state and leaves the client running.
        if (location != null) {
            lat = location.getLatitude();
            lon = location.getLongitude();
            String mCityName = location.getCity();
            // A name such as 杭州市 becomes 杭州. A name without the trailing 市 leaves cityName and the
            // label unchanged, yet cityName is still saved below.
            if (!TextUtils.isEmpty(mCityName) && mCityName.endsWith("市")) {
                cityName = mCityName.substring(0, mCityName.length() - 1);
                tv_city.setText(cityName);
            }
            SharePreUtils.saveConfig(cityName, "location", getApplicationContext());
            SharePreUtils.saveConfig("" + location.getLatitude(), "Latitude", getApplicationContext());
            SharePreUtils.saveConfig("" + location.getLongitude(), "Longitude", getApplicationContext());
            // Each non-null fix restarts the list from page 1 with the new coordinates, and the
            // client is then stopped.
            ptr_header.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptr_header.autoRefresh(true);
                }
            }, 0);
            mLocationClient.stop();
        }
    }


    /**
     * type 0 is a refresh and type 1 a load-more. The type decides how a response is merged into
     * the list and whether the error path rolls back pageIndex.
     */
    private void getData(String url, int type, Map<String, String> sendParams) {
        RequestManager.Post(url, this,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        switch (type) {
                            case 0:
                                System.out.println("response = = = " + response);
                                // refreshComplete is called on both success and error, so the pull
                                // header stops spinning either way.
                                ptr_header.refreshComplete();
                                executeData(new DataUtils(), response);
                                break;
                            case 1:
                                System.out.println("response = = = " + response);
                                ptr_header.refreshComplete();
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
                        ptr_header.refreshComplete();
                        footView.setVisibility(View.GONE);
                        if (type == 1) {
                            isLoadingMore = false;
                            // Undoes the increment from onScrollStateChanged. For example, a
                            // failed request for page 3 leaves pageIndex at 2, so the next scroll
                            // to the bottom asks for page 3 again.
                            pageIndex = pageIndex - 1;
                        }
                        Toast.makeText(MakerSpaceActivity.this, "网络不给力，请检查网络状态", Toast.LENGTH_SHORT).show();
                        if (error.getMessage() == null) {

                        }
                    }
                }, sendParams);
    }

    /**
     * Appends one load-more page. It reads the first object of the JSON array, and getString
     * throws when state or result is missing, which skips the update through the catch.
     */
    private void executeMoreData(DataUtils uidataListener, String response) {
        try {
            JSONObject object = new JSONArray(response).getJSONObject(0);
            String state = object.getString("state");
            object.getString("result");
            System.out.println(state);
            // Only the exact strings true and false are acted on; any other state leaves the list
            // untouched.
            if ("true".equals(state)) {
                TypeToken<List<MakerSpaceEntity>> typeToken = new TypeToken<List<MakerSpaceEntity>>() {
                };
                if (adapter != null) {
                    // The parsed page is added to the current datas list, the one executeData last
                    // bound, and the adapter is told to redraw.
                    datas.addAll(uidataListener.handlerData(response, typeToken));
                    adapter.notifyDataSetChanged();
                    footView.setVisibility(View.GONE);
                }
            } else if ("false".equals(state)) {
                footView.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles a page-1 response. On true the parsed list replaces datas and a new adapter is set
     * on the list. On false the adapter is emptied and the no-data panel appears.
     */
    private void executeData(UIDATAListener uidataListener, String response) {
        try {
            JSONObject object = new JSONArray(response).getJSONObject(0);
            String state = object.getString("state");
            object.getString("result");
            System.out.println(state);
            if ("true".equals(state)) {
                TypeToken<List<MakerSpaceEntity>> typeToken = new TypeToken<List<MakerSpaceEntity>>() {
                };
                // Rebinding datas matters because executeMoreData appends to this field and
                // onScrollStateChanged checks its size.
                datas = uidataListener.handlerData(response, typeToken);
                ll_nodata.setVisibility(View.GONE);
                adapter = new SpaceListAdapter(this, datas, R.layout.space_list_item, 3);
                adapter.notifyDataSetChanged();
                lv_space.setAdapter(adapter);
                footView.setVisibility(View.GONE);
            } else if ("false".equals(state)) {
                // A false state for page 1 means the current city has no results, so any rows left
                // from an earlier city are cleared.
                adapter.clearDatas();
                footView.setVisibility(View.GONE);
                ll_nodata.setVisibility(View.VISIBLE);
                iv_nodata.setImageResource(R.mipmap.imgnodata);
                tv_nodata.setText("该地区暂无众创空间");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the POST form from the current cityName, lat, lon and pageIndex, so callers must
     * update pageIndex first. The fixed pagesize of 10 is what onScrollStateChanged uses to tell a
     * full page from the last one.
     */
    private Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<>();
        params.put("userGuid", SharePreUtils.getuserInfo("Guid", this));
        // An empty cityName is sent as it is when no city has been chosen or located.
        params.put("cityName", cityName);
        params.put("lat", lat + "");
        params.put("lng", lon + "");
        params.put("page", pageIndex + "");
        params.put("pagesize", "10");
        params.put("Token", MyAppUtils.aesEncode("userGuid"));
        // only the parameter names are logged, so the token stays out of the log
        System.out.println("params=" + params.keySet());
        return params;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_back:
                finish();
                break;
            case R.id.ll_top_space:
                // The map screen gets the same coordinates and city filter as the list.
                Intent intent = new Intent(this, SpacesInMapActivity.class);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lon);
                intent.putExtra("cityName", cityName);
                startActivity(intent);
                break;
            case R.id.ll_space_title:
                Intent toCityPiker = new Intent(this, CityPickerActivity.class);
                // The chosen city comes back in onActivityResult under this request code.
                startActivityForResult(toCityPiker,AREAREQUESTCODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with CityPickerActivity.RESULT_CITY is applied; any other result code
        // leaves the filter as it was.
        if (requestCode==AREAREQUESTCODE && resultCode==CityPickerActivity.RESULT_CITY){
            String tempCity = data.getStringExtra("area");
            // The all-cities entry clears the filter and labels the header 全国.
            if ("全部城市".equals(tempCity)){
                cityName="";
                tv_city.setText("全国");
            }else {
                cityName=tempCity;
                tv_city.setText(cityName);
            }
            // Re-runs the refresh so that page 1 is fetched for the new city.
            ptr_header.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptr_header.autoRefresh(true);
                }
            }, 0);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads more only when the list is idle at the bottom, no request is pending, and the row
        // count is a nonzero multiple of 10. With 20 rows, page 3 is requested. With 15 rows the
        // last page was short, and nothing more is asked.
        if (SCROLL_STATE_IDLE == scrollState && isBottom && !isLoadingMore && datas.size() > 9 && datas.size() % 10 == 0) {
            isLoadingMore = true;
            // pageIndex is raised before getParams_2 runs, so the request carries the new page.
            pageIndex = pageIndex + 1;
            footView.setVisibility(View.VISIBLE);
            getData("http://203.0.113.10:8002/webservice/Place_WebService.asmx/GetPlace", 1, getParams_2());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the footer even while it is hidden, so this turns true once the
        // footer row scrolls into view.
        isBottom = firstVisibleItem + visibleItemCount == totalItemCount;
    }
}
