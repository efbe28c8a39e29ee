/*
 * Shows one tab of the user's investment list. The fragment inflates a pull-to-refresh list once,
 * starts a refresh when the network is up, and posts the user's guid, state and paging values to a
 * project web service. The tab's key, read from the arguments, chooses the request state and the
 * reply type. getData then routes each reply to executeData or executeSuitData, which build a
 * MyInvestAdapter or a MyInvestSuitAdapter. The shared hadData flag records that a reply arrived,
 * so a rebuilt view skips the automatic refresh and a later network error does not cover the list
 * with the no-network panel.
 */
package com.pelvitec.myinfo.myinvest;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.entity.myinfo.MyInvestBean;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.NetworkUtils;
import com.pelvitec.utils.SharePreUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的投资
 */
public class MyInvestFragment extends Fragment {

    private LinearLayout ll_nodata;
    private ImageView iv_nodata;
    private TextView tv_nodata;


    /**
     * Tab selector taken from the arguments. It is 0 when no arguments were set, and the refresh
     * handler treats 0 the same as ALL.
     */
    private int key;
    public static final int ALL = 1;
    public static final int RECIVED = 2;
    public static final int WILLSEE = 3;

    private ListView lv_myinfo;

    private String extra = "";
    /**
     * Sent as the page parameter by getParams, alongside a fixed pagesize of 10.
     */
    private int pageIndex = 1;
    /**
     * Root view kept across onCreateView calls, so the list and its adapter survive when the
     * fragment's view is destroyed and created again.
     */
    private View tempView;
    private PtrFrameLayout ptr_header;
    /**
     * Set true by a successful reply of either type. It decides whether a rebuilt view needs a
     * refresh and whether an error may show the no-network panel.
     */
    private boolean hadData;

    /**
     * Stores key and extra in the arguments bundle so they survive fragment recreation; onCreate
     * reads key back from it.
     */
    static MyInvestFragment newInstance(int key, String extra) {
        MyInvestFragment myTFragment = new MyInvestFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key", key);
        bundle.putString("extra", extra);
        myTFragment.setArguments(bundle);
        return myTFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        key = bundle != null ? bundle.getInt("key") : 0;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On first creation, inflate and wire the views. Then either show the no-network panel,
        // when NetworkUtils reports state 0, or post a refresh so it starts after the view is
        // attached.
        if (tempView == null) {

            tempView = inflater.inflate(R.layout.fragment_mypro, container, false);

            initview(tempView);

            if (NetworkUtils.getNetWorkState(getActivity().getApplicationContext()) == 0) {

                ll_nodata.setVisibility(View.VISIBLE);
                iv_nodata.setImageResource(R.mipmap.imgnonet);
                tv_nodata.setText("网络不给力，请检查网络状态");

            } else {
                ll_nodata.setVisibility(View.GONE);
                ptr_header.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptr_header.autoRefresh(true);
                    }
                }, 0);
            }


        } else {

            // For a cached view, refresh again only when no reply has arrived yet, so a loaded
            // list is kept as it is.
            if (!hadData) {
                if (NetworkUtils.getNetWorkState(getActivity().getApplicationContext()) == 0) {

                    ll_nodata.setVisibility(View.VISIBLE);
                    iv_nodata.setImageResource(R.mipmap.imgnonet);
                    tv_nodata.setText("网络不给力，请检查网络状态");

                } else {
                    ll_nodata.setVisibility(View.GONE);
                    ptr_header.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ptr_header.autoRefresh(true);
                        }
                    }, 0);
                }


            }

        }


        // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) tempView.getParent();
        if (parent != null) {
            parent.removeView(tempView);
        }
        return tempView;
    }

    /**
     * 初始化视图
     *
     * @param tempView
     */
    private void initview(View tempView) {

        /* 初始化加载数据失败 */
        ll_nodata = (LinearLayout) tempView.findViewById(R.id.ll_nodata);
        iv_nodata = (ImageView) tempView.findViewById(R.id.iv_nodata);
        tv_nodata = (TextView) tempView.findViewById(R.id.tv_nodata);

        // MyAppUtils configures the refresh header before the handler below is attached.
        ptr_header = (PtrFrameLayout) tempView.findViewById(R.id.ptr_header);
        MyAppUtils.initFrameHeader(ptr_header, getActivity());
        lv_myinfo = (ListView) tempView.findViewById(R.id.lv_myinfo);
        lv_myinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });


        //初始化刷新头部
        ptr_header.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptr_header.autoRefresh(true);
            }
        }, 0);
        // Each pull or autoRefresh waits one second, then posts a request chosen by key. ALL or 0
        // sends state "0" as type 0, and RECIVED sends state "1" as type 1. For example, key 2
        // skips the first branch and posts getParams("1") with type 1, so the reply goes to
        // executeSuitData.
        ptr_header.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                ptr_header.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (key == ALL ||key==0 ) {
                            getData("http://203.0.113.10:8002/webservice/SendProject_WebService.asmx/GetSendProject", 0, getParams("0"));
                        }
                        if (key != 0 && key == RECIVED) {
                            //适合
                            getData("http://203.0.113.10:8002/webservice/SendProject_WebService.asmx/GetSendProject", 1, getParams("1"));
                        }

                    }
                }, 1000);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the list is scrolled to its top, as decided by the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

    }

    /**
     * 获取网络数据
     *
     * @param url
     * @param type
     */
    private void getData(String url, final int type, final Map<String, String> sendParams) {
        // Both listeners call refreshComplete before any parsing, so the header stops spinning
        // even if parsing then throws.
        RequestManager.Post(url, this, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // type matches the branch taken in onRefreshBegin: 0 fills the invested-projects
                // adapter and 1 fills the interested-projects adapter.
                switch (type) {
                    case 0:
                        ptr_header.refreshComplete();
                        hadData = true;
                        executeData(new DataUtils(), response);
                        Log.e("0000", response);
                        break;
                    case 1:
                        hadData = true;
                        Log.e("1111", response);
                        ptr_header.refreshComplete();
                        executeSuitData(new DataUtils(), response);
                        break;
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ptr_header.refreshComplete();
                // An error after a successful load leaves the current list visible; only a screen
                // that never got data shows the no-network panel.
                if (!hadData) {
                    ll_nodata.setVisibility(View.VISIBLE);
                    iv_nodata.setImageResource(R.mipmap.imgnonet);
                    tv_nodata.setText("网络不给力，请检查网络状态");
                }
                if (error.getMessage() == null) {
                }

            }
        }, sendParams);


    }

    /**
     * 处理投资项目数据
     *
     * @param response
     */
    private void executeData(UIDATAListener uidataListener, String response) {
        // The reply is a JSON array whose first object carries state and result. DataUtils then
        // parses the whole string again into beans.
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonobj = jsonArray.getJSONObject(0);
            String status = jsonobj.getString("state");
            String result = jsonobj.getString("result");
            System.out.println(status);
            // Only the strings "true" and "false" change the screen, and any other state leaves it
            // unchanged. For example, [{"state":"false",...}] shows the no-data image with the
            // no-investment text.
            if ("true".equals(status)) {
                ll_nodata.setVisibility(View.GONE);
                TypeToken<List<MyInvestBean>> typeToken = new TypeToken<List<MyInvestBean>>() {
                };
                List<MyInvestBean> mDatas = uidataListener.handlerData(response, typeToken);
                // A new adapter replaces the old one on each successful reply, so the list shows
                // only the latest reply's items.
                MyInvestAdapter projectsAdapter = new MyInvestAdapter(getActivity(), mDatas, R.layout.invest_project_list_item,
                        5, new MyInvestAdapter.OnCareClick() {
                    @Override
                    public void onClick(int position) {

                    }
                });
                lv_myinfo.setAdapter(projectsAdapter);
            } else if ("false".equals(status)) {
                ll_nodata.setVisibility(View.VISIBLE);
                iv_nodata.setImageResource(R.mipmap.imgnodata);
                tv_nodata.setText("您还没有投资项目");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理感兴趣项目数据
     */
    private void executeSuitData(UIDATAListener uidataListener, String response) {
        // Parses the reply the same way as executeData, but binds rows with the interested-project
        // layout and shows the no-interest text when state is "false".
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonobj = jsonArray.getJSONObject(0);
            String status = jsonobj.getString("state");
            String result = jsonobj.getString("result");
            System.out.println(status);
            if ("true".equals(status)) {
                ll_nodata.setVisibility(View.GONE);
                //感兴趣
                TypeToken<List<MyInvestBean>> typeToken = new TypeToken<List<MyInvestBean>>() {
                };
                List<MyInvestBean> mDatas = uidataListener.handlerData(response, typeToken);
                MyInvestSuitAdapter suitAdapter = new MyInvestSuitAdapter(getActivity(), mDatas, R.layout.project_list_item,
                        5, new MyInvestSuitAdapter.OnCareClick() {
                    @Override
                    public void onClick(int position) {

                    }
                });
                lv_myinfo.setAdapter(suitAdapter);
            } else if ("false".equals(status)) {
                ll_nodata.setVisibility(View.VISIBLE);
                iv_nodata.setImageResource(R.mipmap.imgnodata);
                tv_nodata.setText("您还没有感兴趣的项目");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 传入参数
     *
     * @param state
     * @return
     */
    private HashMap<String, String> getParams(String state) {
        HashMap<String, String> params = new HashMap<String, String>();
        // userGuid comes from shared preferences and falls back to an empty string when no user is
        // stored.
        params.put("userGuid", SharePreUtils.getuserInfo("Guid", getActivity()) == null ? "" : SharePreUtils.getuserInfo("Guid", getActivity()));//用户ID
        params.put("state", state);
        params.put("page", pageIndex + "");
        params.put("pagesize", "10");
        params.put("Token", MyAppUtils.aesEncode("userGuid"));
        return params;

    }


}
