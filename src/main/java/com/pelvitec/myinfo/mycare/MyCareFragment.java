/*
 * Shows a pull-to-refresh list of the items the signed-in user follows, one of four kinds picked
 * by the "key" argument: projects, activities, partners or investors. newInstance stores key and
 * extra as arguments, onCreate reads key and creates the empty lists, and onCreateView inflates
 * the layout once, wires it through initview and starts an automatic refresh when the network is
 * up. The refresh handler calls getData with the endpoint and parameters that match key. The
 * success listener parses the JSON reply into the matching list and adapter, or shows the empty or
 * no-network panel. Tapping a row opens that kind's detail screen with the row's guid.
 */
package com.pelvitec.myinfo.mycare;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.pelvitec.enterprise.partner.PartnerAdapter;
import com.pelvitec.enterprise.partner.PartnerDetailsActivity;
import com.pelvitec.enterprise.partner.PartnerEmtity;
import com.pelvitec.entity.enterprice.project.ProjectListModel;
import com.pelvitec.found.activity.ActiveAdapter;
import com.pelvitec.found.activity.ActiveEntity;
import com.pelvitec.found.activity.FoundDetailsActivity;
import com.pelvitec.found.investor.InvestorDetailsActivity;
import com.pelvitec.found.investor.InvestorListAdapter;
import com.pelvitec.found.investor.InvestorListBean;
import com.pelvitec.found.project.ProjectDetailActivity;
import com.pelvitec.found.project.ProjectListAdapter;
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

public class MyCareFragment extends Fragment {
    /**
     * Kind codes compared against key and passed to getData as its type; key 0 is handled like
     * PROJECT in the click, refresh and empty-message checks.
     */
    public static final int PROJECT = 1; //项目
    public static final int ACTIVITY = 2; //活动
    public static final int PARTNER = 3; //合伙人
    public static final int INVESTOR = 4; //投资人
    /**
     * Root view kept across onCreateView calls, so the layout is inflated and wired only on the
     * first call; later calls reuse it and detach it from any old parent.
     */
    private View tempView;
    private int key;//当前所点的tablayout的下标
    private List<ProjectListModel> projectDatas; //项目
    private List<ActiveEntity> activeDatas;  //活动
    private List<PartnerEmtity> parnerDatas; //合伙人
    private List<InvestorListBean> investorDatas; //投资人

    private ListView lv_myinfo;
    private ProjectListAdapter projectAdapter; //关注的项目adapter
    private ActiveAdapter activeAdapter; //关注的活动adapter
    private PartnerAdapter parnerAdapter;  //关注的合伙人adapter
    private InvestorListAdapter investorAdapter; //关注的投资人adapter
    private View footView;
    private String extra = "";
    private PtrFrameLayout ptr_header;
    private LinearLayout ll_nodata;
    private TextView tv_nodata;
    /**
     * Set to true when a pull refresh fires; the project and investor handlers use it to replace
     * their list rather than append to it, and only the project handler sets it back to false.
     */
    private boolean isRefresh;
    private ImageView iv_nodata;
    /**
     * While this is false, a reused view checks the network again and starts another refresh.
     */
    private boolean hadData;//判断网络状态以便再次联网获取数据

    /**
     * Key and extra go into the argument bundle rather than fields, so the system keeps them when
     * it re-creates the fragment.
     */
    static MyCareFragment newInstance(int key, String extra) {
        MyCareFragment myTFragment = new MyCareFragment();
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
        // The lists are created here rather than in onCreateView, so they live as long as the
        // fragment and its retained tempView, not just one view pass.
        projectDatas = new ArrayList<>();
        activeDatas = new ArrayList<>();
        parnerDatas = new ArrayList<>();
        investorDatas = new ArrayList<>();
        // The partner adapter is built once around parnerDatas; PARTNER replies later change its
        // rows with setDatas or clearDatas instead of building a new adapter.
        parnerAdapter = new PartnerAdapter(getActivity(), parnerDatas, R.layout.partner_list_item, INVESTOR);
        key = bundle != null ? bundle.getInt("key") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        // First call: inflate, wire and load. Later calls only reload when hadData is false, so
        // the existing rows and adapter stay in place.
        if (null == tempView) {
            tempView = inflater.inflate(R.layout.fragment_mypro, container, false);
            /**初始化控件**/
            initview(tempView);
            // A state of 0 is treated as offline: no request is sent and the no-data panel shows
            // the no-network image and text.
            int netWorkState = NetworkUtils.getNetWorkState(getActivity().getApplicationContext());
            if (netWorkState == 0) {
                ll_nodata.setVisibility(LinearLayout.VISIBLE);
                iv_nodata.setImageResource(R.mipmap.imgnonet);
                tv_nodata.setText("网络不给力，请检查网络状态");
            } else {
                ll_nodata.setVisibility(LinearLayout.GONE);
                //网络请求数据
                ptr_header.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptr_header.autoRefresh(true);//刷新
                    }
                }, 0);
            }
        } else {
            if (!hadData) {
               int netWorkState = NetworkUtils.getNetWorkState(getActivity().getApplicationContext());
                if (netWorkState == 0) {
                    ll_nodata.setVisibility(LinearLayout.VISIBLE);
                    iv_nodata.setImageResource(R.mipmap.imgnonet);
                    tv_nodata.setText("网络不给力，请检查网络状态");
                } else {
                    ll_nodata.setVisibility(LinearLayout.GONE);
                    //网络请求数据
                    ptr_header.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ptr_header.autoRefresh(true);//刷新
                        }
                    }, 0);
                }
            }
        }

        // The reused tempView may still sit in the container of an earlier hierarchy; removing it
        // first prevents the framework's error about a child that already has a parent.
        ViewGroup parent = (ViewGroup) tempView.getParent();
        if (null != parent) {
            parent.removeView(tempView);
        }
        return tempView;
    }

    /**
     * Finds the panel, header and list views, sets up the pull header through MyAppUtils, adds a
     * hidden footer and installs the row-click and refresh handlers.
     */
    private void initview(View tempView) {
        ll_nodata = (LinearLayout) tempView.findViewById(R.id.ll_nodata);
        iv_nodata = (ImageView) tempView.findViewById(R.id.iv_nodata);
        tv_nodata = (TextView) tempView.findViewById(R.id.tv_nodata);
        ptr_header = (PtrFrameLayout) tempView.findViewById(R.id.ptr_header);
        MyAppUtils.initFrameHeader(ptr_header, getActivity());
        lv_myinfo = (ListView) tempView.findViewById(R.id.lv_myinfo);
        // The footer is added before any adapter is set and hidden at once; only the project
        // handler checks it again, hiding it if it became visible.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_footview, lv_myinfo, false);
        lv_myinfo.addFooterView(footView);
        footView.setVisibility(View.GONE);

        lv_myinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each branch reads the list for the current kind at the clicked position and
                // sends its guid as the "guid" extra; no header view is added, so position maps
                // straight to the list index.
                if (key == 0||key==PROJECT) {
                    extra = getArguments() != null ? getArguments().getString("extra") : null;
                    Intent intent = new Intent(getActivity(), ProjectDetailActivity.class);
                    intent.putExtra("guid", projectDatas.get(position).getGuid());
                    startActivity(intent);
                }
                if (key==ACTIVITY) {

                    extra = getArguments() != null ? getArguments().getString("extra") : null;
                    Intent intent = new Intent(getActivity(), FoundDetailsActivity.class);
                    intent.putExtra("guid", activeDatas.get(position).getGuid());
                    startActivity(intent);

                }

                if (key==PARTNER) {
                    extra = getArguments() != null ? getArguments().getString("extra") : null;
                    Intent intent = new Intent(getActivity(), PartnerDetailsActivity.class);
                    intent.putExtra("guid", parnerDatas.get(position).getGuid());
                    startActivity(intent);
                }
                if (key==INVESTOR) {
                    extra = getArguments() != null ? getArguments().getString("extra") : null;
                    Intent intent = new Intent(getActivity(), InvestorDetailsActivity.class);
                    intent.putExtra("guid", investorDatas.get(position).getGuid());
                    startActivity(intent);
                }
            }
        });
        ptr_header.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the content is scrolled to its top, as the
                // library's default check decides.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The request goes out one second after the pull starts. isRefresh is set inside
                // this delayed block, before getData, so the response handlers see it. Projects
                // and activities send getParams(0), partners send getParams(3) and investors send
                // getParams(2); partners and investors share one endpoint, told apart by the
                // "type" field.
                ptr_header.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        if (key ==0||key==PROJECT) {
                            getData("http://203.0.113.10:8002/webservice/Project_WebService.asmx/GetPraiseProject", PROJECT, getParams(0));
                        }
                        if (key==ACTIVITY) {
                            getData("http://203.0.113.10:8002/webservice/Activity_WebService.asmx/GetPraiseActivity", ACTIVITY, getParams(0));
                        }
                        if (key==PARTNER) {
                            getData("http://203.0.113.10:8002/webservice/User_WebService.asmx/GetPraiseUser", PARTNER, getParams(3));
                        }
                        if (key==INVESTOR) {
                            getData("http://203.0.113.10:8002/webservice/User_WebService.asmx/GetPraiseUser", INVESTOR, getParams(2));
                        }
                    }
                }, 1000);
            }
        });

    }


    /**
     * Posts sendParams to url through RequestManager with this fragment passed alongside; type
     * picks the success branch. Every branch first stops the pull animation with refreshComplete.
     * The body is read as a JSON array whose first object holds a "state" string: "true" means
     * items follow and "false" means nothing is followed.
     */
    private void getData(String url, final int type, Map<String, String> sendParams) {
        RequestManager.Post(url, MyCareFragment.this, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                switch (type) {
                    case PROJECT:
                        ptr_header.refreshComplete();
                        executeProjectData(new DataUtils(), response);
                        break;
                    case ACTIVITY:
                        ptr_header.refreshComplete();
                        // A new ActiveAdapter wraps activeDatas on each activity reply, so the
                        // emptiness check below tests this new adapter, not the one already on the
                        // list.
                        activeAdapter = new ActiveAdapter(getActivity(), R.layout.item_active_list, activeDatas);
                        try {
                            JSONArray result = new JSONArray(response);
                            JSONObject jsonObject = result.getJSONObject(0);
                            String state = jsonObject.getString("state");
                            if ("true".equals(state)) {
                                ll_nodata.setVisibility(View.GONE);

                                if (!activeAdapter.isEmpty()) {
                                    activeAdapter.clearDatas();
                                }
                                // activeDatas is reassigned to the parsed list, which is then
                                // added to the new adapter before it is set on the ListView.
                                activeDatas = getListDatas(new DataUtils(), response);
                                activeAdapter.addDatas(activeDatas);
                                lv_myinfo.setAdapter(activeAdapter);
                            } else if ("false".equals(state)) {
                                activeDatas.clear();
                                ll_nodata.setVisibility(LinearLayout.VISIBLE);
                                iv_nodata.setImageResource(R.mipmap.imgnodata);
                                // The empty text is chosen by key, not by the reply's type, so it
                                // names whichever kind this fragment shows.
                                if (key ==0||key==PROJECT) {
                                    tv_nodata.setText("您还没有关注项目");
                                }
                                if (key==ACTIVITY) {
                                    tv_nodata.setText("您还没有关注活动");
                                }
                                if (key==PARTNER) {
                                    tv_nodata.setText("您还没有关注合伙人");
                                }
                                if (key==INVESTOR) {
                                    tv_nodata.setText("您还没有关注投资人");
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case PARTNER:
                        ptr_header.refreshComplete();
                        System.out.println("合伙人 response=" + response);
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String state = jsonObject.getString("state");
                            String result = jsonObject.getString("result");
                            if ("true".equals(state)) {
                                ll_nodata.setVisibility(View.GONE);
                                // A "true" state with an empty "result" string shows an empty
                                // partner list; this break leaves the whole switch and skips
                                // parsing.
                                if ("".equals(result)) {
                                    parnerAdapter.clearDatas();
                                    lv_myinfo.setAdapter(parnerAdapter);
                                    break;
                                }
                                try {
                                    // A null parse result clears the adapter instead of being
                                    // passed to setDatas; any other parse error is caught here and
                                    // leaves the adapter as it was.
                                    parnerDatas = getParnerDatas(new DataUtils(), response);
                                    if (parnerDatas == null) {
                                        parnerAdapter.clearDatas();
                                    } else {
                                        parnerAdapter.setDatas(parnerDatas);
                                    }

                                    lv_myinfo.setAdapter(parnerAdapter);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if ("false".equals(state)) {
                                // A "false" state clears the partner rows and still sets the
                                // adapter, so the list behind the no-data panel is empty.
                                parnerAdapter.clearDatas();
                                lv_myinfo.setAdapter(parnerAdapter);
                                ll_nodata.setVisibility(LinearLayout.VISIBLE);
                                iv_nodata.setImageResource(R.mipmap.imgnodata);
                                if (key ==0||key==PROJECT) {
                                    tv_nodata.setText("您还没有关注项目");
                                }
                                if (key==ACTIVITY) {
                                    tv_nodata.setText("您还没有关注活动");
                                }
                                if (key==PARTNER) {
                                    tv_nodata.setText("您还没有关注合伙人");
                                }
                                if (key==INVESTOR) {
                                    tv_nodata.setText("您还没有关注投资人");
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case INVESTOR:
                        ptr_header.refreshComplete();
                        executeInvetorData(new DataUtils(), response);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure stops the pull and shows the no-network panel whatever the
                // error; lists and adapters stay unchanged, so old rows remain behind the panel.
                ptr_header.refreshComplete();
                ll_nodata.setVisibility(LinearLayout.VISIBLE);
                iv_nodata.setImageResource(R.mipmap.imgnonet);
                tv_nodata.setText("网络不给力，请检查网络状态");
                if (error.getMessage() == null) {

                }
            }
        }, sendParams);

    }

    /**
     * The anonymous TypeToken subclass keeps the full List<PartnerEmtity> type at runtime, which
     * Gson needs to build the right element type; handlerData does the parsing.
     */
    private List<PartnerEmtity> getParnerDatas(UIDATAListener uidataListener, String response) {
        TypeToken<List<PartnerEmtity>> typeToken = new TypeToken<List<PartnerEmtity>>() {

        };
        return uidataListener.handlerData(response, typeToken);
    }

    /**
     * Types 0, 2 and 3 all send the stored user "Guid" as userGuid and a Token from
     * MyAppUtils.aesEncode; 2 and 3 also send "type" as that digit, e.g. getParams(3) gives
     * userGuid, type "3" and Token. Any other type returns an empty map.
     */
    private Map<String, String> getParams(int type) {
        Map<String, String> params = new HashMap<>();
        switch (type) {
            case 0:
                params.put("userGuid", SharePreUtils.getuserInfo("Guid", getActivity()));
                params.put("Token", MyAppUtils.aesEncode("userGuid"));
                break;
            case 2:
                params.put("userGuid", SharePreUtils.getuserInfo("Guid", getActivity()));
                params.put("type", "2");
                params.put("Token", MyAppUtils.aesEncode("userGuid"));
                break;
            case 3:
                params.put("userGuid", SharePreUtils.getuserInfo("Guid", getActivity()));
                params.put("type", "3");
                params.put("Token", MyAppUtils.aesEncode("userGuid"));
                break;

        }
        // Only the key names are printed, not their values.
        System.out.println("params=" + params.keySet());
        return params;
    }

    /**
     * Same TypeToken pattern as the partner parser, here for activity entities.
     */
    private List<ActiveEntity> getListDatas(UIDATAListener uidataListener, String response) {
        TypeToken<List<ActiveEntity>> tToken = new TypeToken<List<ActiveEntity>>() {

        };
        return uidataListener.handlerData(response, tToken);
    }


    /**
     * On a "true" state parses investors. The first reply builds InvestorListAdapter around
     * investorDatas; later replies change that same list in place and notify the adapter. On a
     * "false" state it shows the no-data panel and leaves the list untouched.
     */
    private void executeInvetorData(UIDATAListener uidataListener, String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String state = jsonObject.getString("state");
            String result = jsonObject.getString("result");
            System.out.println(state);
            if ("true".equals(state)) {
                TypeToken<List<InvestorListBean>> investorToken = new TypeToken<List<InvestorListBean>>() {

                };
                List<InvestorListBean> mDatas = uidataListener.handlerData(response, investorToken);
                ll_nodata.setVisibility(View.GONE);
                // The adapter holds investorDatas itself, so the list is changed in place, never
                // reassigned. Example: 3 rows shown, a pull refresh returning 2 clears first and
                // leaves 2; a reply without isRefresh set would give 5.
                if (investorAdapter != null) {
                    if (isRefresh) {
                        investorDatas.clear();
                        investorDatas.addAll(mDatas);
                    } else {
                        investorDatas.addAll(mDatas);
                    }
                    investorAdapter.notifyDataSetChanged();
                } else {
                    investorDatas.clear();
                    investorDatas.addAll(mDatas);
                    investorAdapter = new InvestorListAdapter(getActivity(), investorDatas, R.layout.investor_list_item, INVESTOR);
                    lv_myinfo.setAdapter(investorAdapter);
                }
            } else if ("false".equals(state)) {
                ptr_header.refreshComplete();
                ll_nodata.setVisibility(LinearLayout.VISIBLE);
                iv_nodata.setImageResource(R.mipmap.imgnodata);
                if (key ==0||key==PROJECT) {
                    tv_nodata.setText("您还没有关注项目");
                }
                if (key==ACTIVITY) {
                    tv_nodata.setText("您还没有关注活动");
                }
                if (key==PARTNER) {
                    tv_nodata.setText("您还没有关注合伙人");
                }
                if (key==INVESTOR) {
                    tv_nodata.setText("您还没有关注投资人");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same "state" protocol for projects. The first success builds ProjectListAdapter around
     * projectDatas with 5 and a care-click callback that does nothing; later successes reuse it. A
     * "false" state empties the list and resets isRefresh.
     */
    private void executeProjectData(UIDATAListener uidataListener, String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String state = jsonObject.getString("state");
            String result = jsonObject.getString("result");
            System.out.println(state);
            if ("true".equals(state)) {
                TypeToken<List<ProjectListModel>> projectToken = new TypeToken<List<ProjectListModel>>() {

                };
                List<ProjectListModel> mDatas = uidataListener.handlerData(response, projectToken);
                if (projectAdapter != null) {
                    ll_nodata.setVisibility(View.GONE);
                    // Example: 10 rows shown and a pull refresh returns 4; clearing first leaves
                    // 4, where appending would give 14. isRefresh is reset so a later non-refresh
                    // reply appends.
                    if (isRefresh) {
                        projectDatas.clear();
                        isRefresh = false;
                    }
                    if (footView.getVisibility() == View.VISIBLE) {
                        footView.setVisibility(View.GONE);
                    }
                    projectDatas.addAll(mDatas);
                    lv_myinfo.setAdapter(projectAdapter);
                    projectAdapter.notifyDataSetChanged();
                } else {
                    // No clear on this path: projectDatas is empty from onCreate or from an
                    // earlier "false" reply, which clears it.
                    projectDatas.addAll(mDatas);
                    projectAdapter = new ProjectListAdapter(getActivity(), projectDatas, R.layout.project_list_item, 5, new ProjectListAdapter.OnCareClick() {
                        @Override
                        public void onClick(int position) {
                        }
                    });
                    lv_myinfo.setAdapter(projectAdapter);
                }
            } else if ("false".equals(state)) {
                // Clearing the shared list and then notifying keeps any existing adapter in step
                // with it; with no adapter yet there is nothing to notify.
                projectDatas.clear();
                if (null!=projectAdapter) {
                    projectAdapter.notifyDataSetChanged();
                }

                if (isRefresh) {
                    isRefresh = false;
                }
                ll_nodata.setVisibility(LinearLayout.VISIBLE);
                iv_nodata.setImageResource(R.mipmap.imgnodata);
                if (key ==0||key==PROJECT) {
                    tv_nodata.setText("您还没有关注项目");
                }
                if (key==ACTIVITY) {
                    tv_nodata.setText("您还没有关注活动");
                }
                if (key==PARTNER) {
                    tv_nodata.setText("您还没有关注合伙人");
                }
                if (key==INVESTOR) {
                    tv_nodata.setText("您还没有关注投资人");
                }
                if (footView.getVisibility() == View.VISIBLE) {
                    footView.setVisibility(View.GONE);
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
