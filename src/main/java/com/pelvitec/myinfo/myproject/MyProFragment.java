/*
 * Shows one tab of the user's project lists, using the int key in its arguments to choose which of
 * four server queries to run and which list adapter renders the result. onCreateView builds the
 * view once and keeps it, then starts a pull-to-refresh whose handler waits a second and calls
 * getData with an endpoint, a response kind and a parameter map from one of the three param
 * helpers. getData posts the form and routes the JSON string to executeData, executeInvestData or
 * executePlaceData by that kind; each reads a state flag and either fills the ListView or shows
 * the empty panel. isRefresh, hadData, projectDatas and adapter are shared between the refresh
 * handler and these callbacks.
 */
package com.pelvitec.myinfo.myproject;

import android.content.Intent;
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
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.entity.myinfo.InvestSendBean;
import com.pelvitec.entity.myinfo.MyProBean;
import com.pelvitec.entity.myinfo.PlaceSendBean;
import com.pelvitec.found.project.ProjectDetailActivity;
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

public class MyProFragment extends Fragment {
    //0 是全部
    private int key;
    /**
     * Tab keys passed to newInstance; the refresh handler and the item click listener compare key
     * against them, and treat 0 the same as ALL.
     */
    public static  final int ALL=1;
   public static final int SENDED=2;
   public static final int IN=3;
   public static final int ROAD=4;
    /**
     * Packs key and extra into the arguments Bundle, which survives the system recreating the
     * fragment; key is read back in onCreate.
     */
    static  MyProFragment newInstance(int key,String extra){
        MyProFragment myTFragment = new MyProFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key", key);
        bundle.putString("extra", extra);
        myTFragment.setArguments(bundle);
        return  myTFragment;
    }
     /**
      * Root view kept across onCreateView calls, so the list, its adapter and the loaded rows are
      * reused when the pager destroys and recreates this fragment's view.
      */
     private View tempView;
        private List<MyProBean> projectDatas;
        private MyProjectListAdapter adapter ;
        private String extra="";
        /**
         * Set just before each refresh request; executeData clears projectDatas once when it sees
         * this set, so a refresh replaces rows instead of appending to them.
         */
        private boolean isRefresh;
        private PtrFrameLayout ptr_header;
        private View footView;
        private ListView lv_myinfo;
        private String type="";
        /**
         * Sent as the page parameter alongside a page size of 10; it starts at 1.
         */
        private int pageIndex = 1;
        private LinearLayout ll_nodata;
        private ImageView iv_nodata;
        private TextView tv_nodata;
        /**
         * Becomes true after any successful response; while it is false, a recreated view checks
         * the network and refreshes again.
         */
        private boolean hadData;

    @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle bundle = getArguments();
            // Without arguments key falls back to 0, which every branch handles like ALL.
            key = bundle != null ? bundle.getInt("key"):0;
        }
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // First creation inflates and wires the views; later calls reuse tempView as it is.
            if(tempView==null){
                tempView = inflater.inflate(R.layout.fragment_mypro,container,false);
                initview(tempView);
                 // A network state of 0 shows the no-network image and message in the empty panel
                 // and starts no request.
                 if(NetworkUtils.getNetWorkState(getActivity().getApplicationContext())==0){
                    ll_nodata.setVisibility(View.VISIBLE);
                    iv_nodata.setImageResource(R.mipmap.imgnonet);
                    tv_nodata.setText("网络不给力，请检查网络状态");
                }else{
                    ll_nodata.setVisibility(View.GONE);
                // Posting defers autoRefresh until the message queue runs it, after onCreateView
                // has returned and the view is attached.
                ptr_header.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptr_header.autoRefresh(true);
                    }
                }, 0);
                }

            }
            else{
            // Coming back to a tab whose first load never succeeded repeats the network check and
            // refresh; tabs that already loaded keep their rows.
            if(!hadData){
                    if(NetworkUtils.getNetWorkState(getActivity().getApplicationContext())==0){
                        ll_nodata.setVisibility(View.VISIBLE);
                        iv_nodata.setImageResource(R.mipmap.imgnonet);
                        tv_nodata.setText("网络不给力，请检查网络状态");
                    }else{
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
            // A view that still belongs to its old container would make the new container's
            // addView throw IllegalStateException, so the cached view is detached before it is
            // returned.
            ViewGroup parent = (ViewGroup) tempView.getParent();
			if(parent!=null){
				parent.removeView(tempView);
			}
            return tempView;
        }


    /**
     * Runs once per fragment instance, since onCreateView only calls it while tempView is null; it
     * binds the views, sets up the refresh header and item clicks, and installs the handler that
     * issues the requests.
     */
    private void initview(View tempView) {
        ll_nodata = (LinearLayout) tempView.findViewById(R.id.ll_nodata);
        iv_nodata = (ImageView) tempView.findViewById(R.id.iv_nodata);
        tv_nodata = (TextView) tempView.findViewById(R.id.tv_nodata);
        type = getActivity().getIntent().getStringExtra("type");
    // This is the same list object later handed to MyProjectListAdapter, so clear and addAll on it
    // change what that adapter shows.
    projectDatas = new ArrayList<>();
        ptr_header = (PtrFrameLayout) tempView.findViewById(R.id.ptr_header);
        MyAppUtils.initFrameHeader(ptr_header, getActivity());
        lv_myinfo = (ListView) tempView.findViewById(R.id.lv_myinfo);
        lv_myinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the all-projects tab opens details, because only executeData fills
                // projectDatas; the other tabs bind adapters over their own lists and leave
                // projectDatas empty.
                if(key==0||key==ALL){
                    Intent intent = new Intent(getActivity(),ProjectDetailActivity.class);
                    intent.putExtra("guid",projectDatas.get(position).getGuid());
                   startActivity(intent);
                }

            }
        });

        // The posted runnable runs after initview returns, so the PtrHandler installed below is
        // already in place when autoRefresh fires it.
        ptr_header.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptr_header.autoRefresh(true);
            }
        }, 0);
        ptr_header.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The request starts one second after the pull begins; the header stays in its
                // refreshing state until a getData callback calls refreshComplete.
                ptr_header.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                isRefresh = true;
                                 //全部
                                if(key==0||key==ALL){
                                    // Keys 0 and ALL request the member's own projects as response
                                    // kind 0, with ifAudit set to -1 by getParams.
                                    getData("http://203.0.113.10:8002/webservice/Project_WebService.asmx/GetMyProject",0,getParams());
                                }
                                //投递
                               if(key!=0&&key==SENDED){
                                // SENDED requests delivered projects as response kind 1, passing
                                // state "-1".
                                getData("http://203.0.113.10:8002/webservice/SendProject_WebService.asmx/GetSendProject",1,getInvestParams("-1"));
                               }
                                //入驻
           if(key!=0&&key==IN){
                // IN and ROAD share one endpoint and response kind 2 and differ only in the type
                // parameter, "0" for IN and "1" for ROAD; executePlaceData then uses key to pick
                // its empty-list message.
                getData("http://203.0.113.10:8002/webservice/PlaceProject_WebService.asmx/GetPlaceProject",2,getPlaceParams("0"));

               }
           //路演
          if(key!=0&&key==ROAD){
              getData("http://203.0.113.10:8002/webservice/PlaceProject_WebService.asmx/GetPlaceProject",2,getPlaceParams("1"));
               }

            }

                        }, 1000l);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    /**
     * Posts sendParams to url with this fragment passed along, then dispatches the string response
     * by kind: 0 to executeData, 1 to executeInvestData, 2 to executePlaceData, each path ending
     * the refresh animation and setting hadData. The type parameter hides the field of the same
     * name inside this method.
     */
    private void getData(String url, final int type, Map<String, String> sendParams) {
       RequestManager.Post(url, this, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        switch (type) {
                            case 0://全部项目
                                ptr_header.refreshComplete();
                                hadData=true;
                                executeData(new DataUtils(), response);
                                break;
                            case 1://投递项目
                                hadData=true;
                                Log.e("1111", response);
                                ptr_header.refreshComplete();
                                executeInvestData(new DataUtils(), response);
                                break;
                            case 2://入驻、路演项目
                                hadData=true;
                                Log.e("22222", response);
                                ptr_header.refreshComplete();
                                executePlaceData(new DataUtils(), response);
                                break;
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.getMessage() == null) {
                        }
                        // Failure also closes the header; the toast is skipped once the fragment
                        // is detached, because getActivity then returns null.
                        ptr_header.refreshComplete();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "网络不给力，请检查网络状态", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, sendParams);
    }

    /**
     * Expects a JSON array whose first object holds string fields state and result; getString
     * throws when either is missing, which lands in the catch. For "true" the whole response goes
     * to the DataUtils listener with a TypeToken for the row list; "false" empties the list and
     * shows the no-projects message; any other state changes nothing.
     */
    private void executeData(UIDATAListener uidataListener,String response) {
        try{
            JSONArray json = new JSONArray(response);
            JSONObject jsonObject = json.getJSONObject(0);
            String state = jsonObject.getString("state");
            // The value is discarded; the call only requires result to be present.
            jsonObject.getString("result");
            System.out.println(state);
            if ("true".equals(state)) {
                ll_nodata.setVisibility(View.GONE);
                TypeToken<List<MyProBean>> typeToken = new TypeToken<List<MyProBean>>() {
                };
                List<MyProBean> mDatas = uidataListener.handlerData(response, typeToken);

                // With an adapter already bound, rows merge into the same list: a refresh clears
                // it first, otherwise fetched rows append, so 10 existing plus 10 fetched gives
                // 20.
                if (adapter != null) {
                    if (isRefresh) {
                        projectDatas.clear();
                        isRefresh = false;
                    }
                    if (footView != null && footView.getVisibility() == View.VISIBLE) {
                        footView.setVisibility(View.GONE);
                    }
                    projectDatas.addAll(mDatas);
                    adapter.notifyDataSetChanged();
                } else {
                    if (isRefresh) {
                        projectDatas.clear();
                        isRefresh = false;
                    }
                    projectDatas.addAll(mDatas);
                    // The first successful load creates the adapter over projectDatas itself, so
                    // later list changes plus notifyDataSetChanged are enough to update the
                    // screen.
                    adapter = new MyProjectListAdapter(getActivity(), projectDatas, R.layout.myproject_list_item, 5, new MyProjectListAdapter.OnCareClick() {
                        @Override
                        public void onClick(int position) {

                        }
                    });
                    lv_myinfo.setAdapter(adapter);
                }
            } else if ("false".equals(state)) {
                // Clearing and notifying removes rows left over from an earlier successful load.
                projectDatas.clear();
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                if (isRefresh) {

                    isRefresh = false;
                }
                ll_nodata.setVisibility(View.VISIBLE);
                iv_nodata.setImageResource(R.mipmap.imgnodata);
                tv_nodata.setText("您还没有发布项目");
                if (footView != null && footView.getVisibility() == View.VISIBLE) {
                    footView.setVisibility(View.GONE);
                    return;
                }
            }
        }catch (JSONException e){
            // Malformed JSON shows the empty panel but keeps whatever text tv_nodata last held.
            e.printStackTrace();
            ll_nodata.setVisibility(View.VISIBLE);
            iv_nodata.setImageResource(R.mipmap.imgnodata);
        }

    }

    /**
     * Same state handling as executeData, but a "true" response builds a fresh PlaceProAdapter
     * over the parsed list and swaps it into the ListView, so each load replaces the rows rather
     * than merging them. For "false" the message depends on whether key is IN or ROAD.
     */
    private void executePlaceData(UIDATAListener uidataListener,String response) {
        try{
            JSONArray json = new JSONArray(response);
            JSONObject jsonObject = json.getJSONObject(0);
            String state = jsonObject.getString("state");
            jsonObject.getString("result");
            System.out.println(state);
            if ("true".equals(state)) {
                ll_nodata.setVisibility(View.GONE);
                TypeToken<List<PlaceSendBean>> typeToken = new TypeToken<List<PlaceSendBean>>() {
                };
                List<PlaceSendBean> mDatas = uidataListener.handlerData(response, typeToken);
                PlaceProAdapter adapter = new PlaceProAdapter(getActivity(),mDatas,R.layout.item_myproject_road,5, new PlaceProAdapter.OnCareClick() {
                    @Override
                    public void onClick(int position) {

                    }
                });
                lv_myinfo.setAdapter(adapter);

            } else if ("false".equals(state)) {

                ll_nodata.setVisibility(View.VISIBLE);
                iv_nodata.setImageResource(R.mipmap.imgnodata);
                if(key!=0&&key==IN) {
                    tv_nodata.setText("您还没有入驻项目");
                }
                if(key!=0&&key==ROAD){
                    tv_nodata.setText("您还没有路演的项目");
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
            ll_nodata.setVisibility(View.VISIBLE);
            iv_nodata.setImageResource(R.mipmap.imgnodata);
        }

    }

    /**
     * Mirrors executePlaceData with InvestSendBean rows and InvestProAdapter, and a single fixed
     * empty-list message.
     */
    private void executeInvestData(UIDATAListener uidataListener,String response) {
        try{
            JSONArray json = new JSONArray(response);
            JSONObject jsonObject = json.getJSONObject(0);
            String state = jsonObject.getString("state");
            jsonObject.getString("result");
            System.out.println(state);
            if ("true".equals(state)) {
                ll_nodata.setVisibility(View.GONE);
                TypeToken<List<InvestSendBean>> typeToken = new TypeToken<List<InvestSendBean>>() {
                };
                List<InvestSendBean> mDatas = uidataListener.handlerData(response, typeToken);
                InvestProAdapter adapter = new InvestProAdapter(getActivity(),mDatas,R.layout.item_myproject_send,5, new InvestProAdapter.OnCareClick() {
                    @Override
                    public void onClick(int position) {

                    }
                });
                lv_myinfo.setAdapter(adapter);

            } else if ("false".equals(state)) {

                ll_nodata.setVisibility(View.VISIBLE);
                iv_nodata.setImageResource(R.mipmap.imgnodata);
                tv_nodata.setText("您还没有投递项目");
            }
        }catch (JSONException e){
            e.printStackTrace();
            ll_nodata.setVisibility(View.VISIBLE);
            iv_nodata.setImageResource(R.mipmap.imgnodata);
        }

    }

    /**
     * Form for the all-projects query: the stored user Guid, or an empty string when none is
     * stored, plus ifAudit, page, a page size of 10 and a Token from MyAppUtils.aesEncode.
     */
    private HashMap<String,String> getParams() {
        HashMap<String,String> params = new HashMap<>();
        params.put("userGuid", SharePreUtils.getuserInfo("Guid", getActivity()) == null ? "" : SharePreUtils.getuserInfo("Guid", getActivity()));
        params.put("ifAudit","-1");
        params.put("page",""+pageIndex);
        params.put("pagesize","10");
        params.put("Token", MyAppUtils.aesEncode("userGuid"));
        return params;
    }
    /**
     * Same fields as getParams, with state in place of ifAudit; the refresh handler passes "-1".
     */
    private HashMap<String,String> getInvestParams(String state) {
        HashMap<String,String> params = new HashMap<>();
        params.put("userGuid", SharePreUtils.getuserInfo("Guid", getActivity()) == null ? "" : SharePreUtils.getuserInfo("Guid", getActivity()));
        params.put("state",state);
        params.put("page",""+pageIndex);
        params.put("pagesize","10");
        params.put("Token", MyAppUtils.aesEncode("userGuid"));
        return params;
    }
    /**
     * Same fields, with type in place of ifAudit; "0" is passed for the IN tab and "1" for ROAD.
     */
    private HashMap<String,String> getPlaceParams(String type) {
        HashMap<String,String> params = new HashMap<>();
        params.put("userGuid", SharePreUtils.getuserInfo("Guid", getActivity()) == null ? "" : SharePreUtils.getuserInfo("Guid", getActivity()));
        params.put("type",type);
        params.put("page",""+pageIndex);
        params.put("pagesize","10");
        params.put("Token", MyAppUtils.aesEncode("userGuid"));
        return params;
    }
}
