/*
 * Shows a paged, pull-to-refresh list of partner users fetched from a web service, filtered by
 * city and by two style groups. Every request goes through getData, which handles the reply
 * according to a type code: a full reload replaces the adapter's rows, a next-page load appends
 * rows, and a style reply builds the filter popup. The fields best, focus, city and page are
 * shared state that getParams reads when it is called, so callers set them before issuing a
 * request. Filters come from the popup chips, from onActivityResult or from onPublished, and
 * scrolling to the bottom of a full page loads the next page.
 */
package com.pelvitec.enterprise.partner;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.enterprise.FragmentEnterprise;
import com.pelvitec.entity.StyleModel;
import com.pelvitec.myinfo.editmessage.EditUserMessage;
import com.pelvitec.utils.CompleteInfoDataUtils;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.NetworkUtils;
import com.pelvitec.utils.SharePreUtils;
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
 * Acts as its own click, item-click and scroll listener, and receives filter choices from
 * FragmentEnterprise through onPublished.
 */
public class PartnerFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener, AbsListView.OnScrollListener,FragmentEnterprise.OnPublishedListener {

    /**
     * Base endpoint; each request appends a web method name such as GetUserList.
     */
    private static final String request_new_url = "http://203.0.113.10:8002/webservice/User_WebService.asmx/";

    /**
     * The filter popup currently in use, or null once dismissPopupWindow has closed it.
     */
    private PopupWindow popupWindow;
    private LinearLayout ll_area,ll_select,ll_content;
    private RelativeLayout ll_become_partner,popup_content;
    private ListView lv_partner;
    private TextView tv_select,tv_area;
    private PartnerAdapter adapter;
    private PtrFrameLayout ptr_header;
    private Button bt_project_select;
    private DialogHelper dialogHelper;
    private List<PartnerEmtity> datas;
    private LinearLayout ll_nodata;//没有数据时显示
    private ImageView iv_nodata;
    private TextView tv_nodata;

    //筛选参数
    private String userGuid = "";
    /**
     * Filter ids sent as the best, foucs and city parameters, where an empty string means no
     * filter; pull-to-refresh resets all three.
     */
    private String best = "";
    private String focus ="";
    private String city = "";

    /**
     * Used both as the request code for the edit-user screen and as the result code that
     * onActivityResult expects back from it.
     */
    public static final int PARTNERREQUESTCODE= 100;


    /**
     * Type codes passed to getData to choose how a reply is handled; PARTNERMORELIST also serves
     * as a handler message code.
     */
    private final int PARTNERLIST =0;//查询列表
    private final int PARTNERMORELIST =1;// 下一页
    private final int GETSTYLE = 2;//获取partner筛选条件
    private final int AREAREQUESTCODE = 12;
    private final int AREARESULTCODE = 13;

    /**
     * Inflated once in initView and reused by every popup; executeStyleData empties and refills
     * its ll_content each time.
     */
    private View selectPopupContent;

    /**
     * Set from the first row of a non-empty full reload, and stays "-1" until one arrives.
     */
    private String currentUserStyle ="-1"; //用于判断合伙人是不是合伙人,-1初始状态;


    /**
     * One-based page number. It is raised before a next-page request and lowered again when that
     * request fails or the server reports no further rows.
     */
    private int page = 1;//用于分页加载
    //加载更多时显示的底部view
    private View footView;
    //布尔判断用于上拉加载
    private boolean isBottom,isUpScroll;
    //加载更多请求进行中、是否还有更多数据
    private boolean isLoadingMore;
    private boolean hasMore = true;
    /**
     * Delay in milliseconds before the loading footer is hidden after a next-page reply.
     */
    private final  int animTime = 1500;
    /**
     * Bound to the looper of the thread that creates the fragment. Message 0 hides the footer
     * after a successful page, and PARTNERMORELIST also shows a no-more-data toast first.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    footView.setVisibility(View.GONE);
                    break;
                case PARTNERMORELIST://加载失败显示暂无更多数据
                    MyAppUtils.makeToast(getActivity(),"暂无更多数据！");
                    footView.setVisibility(View.GONE);
                    break;

            }
        }
    };
    private int lastIndex = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragment_partner,null);
        initView(parent);

        Log.e("isHadData","isHadData");
        // A network state of 0 shows the no-network placeholder and skips initMethod, so the
        // adapter, footer and listeners stay unset; onPublished relies on this through its null
        // adapter check.
        if(NetworkUtils.getNetWorkState(getActivity().getApplicationContext())==0){
            ll_nodata.setVisibility(View.VISIBLE);
            iv_nodata.setImageResource(R.mipmap.imgnonet);
            tv_nodata.setText("网络不给力，请检查网络状态");

        }else{
            ll_nodata.setVisibility(View.GONE);
            initMethod();
        }

        return parent;
    }

    private void initView(View parent) {
        tv_select = (TextView) parent.findViewById(R.id.tv_select);
        tv_area = (TextView) parent.findViewById(R.id.tv_area);
        ll_area = (LinearLayout) parent.findViewById(R.id.ll_area);
        ll_select = (LinearLayout) parent.findViewById(R.id.ll_select);
        lv_partner = (ListView) parent.findViewById(R.id.lv_partner);
        ptr_header = (PtrFrameLayout)parent.findViewById(R.id.ptr_header);
        // The popup layout lives outside the fragment's view tree, so ll_content is looked up in
        // it rather than in parent.
        selectPopupContent = View.inflate(getActivity(),R.layout.popup_projectselct,null);
        ll_content = (LinearLayout) selectPopupContent.findViewById(R.id.ll_content);
        ll_become_partner = (RelativeLayout) parent.findViewById(R.id.ll_become_partner);

        ll_nodata = (LinearLayout) parent.findViewById(R.id.ll_nodata);
        iv_nodata = (ImageView) parent.findViewById(R.id.iv_nodata);
        tv_nodata = (TextView) parent.findViewById(R.id.tv_nodata);

    }

    /**
     * Wires the list and starts the first load. It runs only when the network check in
     * onCreateView passes.
     */
    private void initMethod() {

        //获取userGuid
        userGuid = SharePreUtils.getuserInfo("Guid", getActivity()) == null ? "" : SharePreUtils.getuserInfo("Guid", getActivity());
        dialogHelper = new DialogHelper();
        datas = new ArrayList<>();
        getLayoutInflater(new Bundle());
        //设置已经到底布局
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_footview, lv_partner,false);
        // The footer is added before setAdapter, as older Android ListView versions require, and
        // stays hidden until a next-page load starts.
        lv_partner.addFooterView((footView));
        footView.setVisibility(View.GONE);
        adapter = new PartnerAdapter(getActivity(),datas,R.layout.partner_list_item,4);
        adapter.notifyDataSetChanged();
        lv_partner.setAdapter(adapter);

        //列表刷新样式调用
        MyAppUtils.initFrameHeader(ptr_header,getActivity());
        // Posted so that it runs after layout. autoRefresh calls onRefreshBegin, which issues the
        // first request.
        ptr_header.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptr_header.autoRefresh(true);
            }
        }, 0);


        ptr_header.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //延迟请求
                ptr_header.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page  =1;
                        //请求前恢复默认
                        focus = "";
                        city = "";
                        best = "";
                        tv_area.setText("全部城市");
                        getData(request_new_url+"GetUserList", PARTNERLIST,getParams(0));
                    }
                }, 1000);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });


        ll_area.setOnClickListener(this);
        ll_select.setOnClickListener(this);
        ll_become_partner.setOnClickListener(this);
        lv_partner.setOnItemClickListener(this);
        lv_partner.setOnScrollListener(this);
    }


    /**
     * Posts sendParams to url. The reply is parsed as a JSON array whose first object holds state
     * and result strings, and a JSONException is only printed.
     */
    private void getData(String url,final int type,Map<String,String> sendParams) {
        RequestManager.Post(url, this, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                switch (type) {
                    case PARTNERLIST:
                        // A full reload assumes further pages may exist again, which undoes an
                        // earlier end-of-list.
                        hasMore = true;
                        System.out.println("合伙人 response="+response);
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = new JSONArray(response);
                            JSONObject object = jsonArray.getJSONObject(0);
                            String state = object.getString("state");
                            String result = object.getString("result");
                            if("true".equals(state)) {
                                ll_nodata.setVisibility(View.GONE);
                                // A true state with an empty result clears the rows but leaves the
                                // no-data placeholder hidden.
                                if("".equals(result)) {//查询为空清除之前的数据
                                    adapter.clearDatas();
                                    // Setting the adapter again redraws the list from the top.
                                    lv_partner.setAdapter(adapter);
                                    ptr_header.refreshComplete();
                                }else {
                                    try {
                                        // Rows are parsed from the whole reply. A null result is
                                        // replaced by an empty list so that the size checks here
                                        // and in the scroll and click handlers still work.
                                        datas = getListDatas(new DataUtils(), response);
                                        if(datas ==null) {
                                            datas = new ArrayList<>();
                                            adapter.clearDatas();
                                        }else {
                                            adapter.setDatas(datas);
                                        }
                                        lv_partner.setAdapter(adapter);
                                        if(datas.size() > 0) {
                                            currentUserStyle = datas.get(0).getT_User_Style();//判断是否是合伙人身份
                                        }
                                        ptr_header.refreshComplete();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ptr_header.refreshComplete();
                                    }
                                }
                            }else if("false".equals(state)) {//查询为空清除之前的数据
                                adapter.clearDatas();
                                ll_nodata.setVisibility(View.VISIBLE);
                                iv_nodata.setImageResource(R.mipmap.imgnodata);
                                tv_nodata.setText("暂时没有您要找的类型");
                                ptr_header.refreshComplete();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case  PARTNERMORELIST:
                        // Cleared before the reply is parsed, so the next scroll to the bottom may
                        // request again whatever the outcome.
                        isLoadingMore = false;
                        try {
                            JSONArray jsonArray2 = new JSONArray(response);
                            JSONObject object = jsonArray2.getJSONObject(0);
                            String state = object.getString("state");
                            String result = object.getString("result");
                            if("true".equals(state)) {

                                List<PartnerEmtity> newDatas = getListDatas(new DataUtils(), response);
                                // The footer is hidden only after animTime, and only when rows
                                // were parsed; a null parse adds nothing and leaves the footer
                                // showing.
                                if(newDatas != null) {
                                    adapter.addDatas(newDatas);
                                    Message msg = handler.obtainMessage();
                                    msg.what = 0;
                                    handler.sendMessageDelayed(msg,animTime);
                                }
                                dialogHelper.dismissDialog();
                            }else if("false".equals(state)) {
                                // A false state means this page is past the end. page returns to
                                // the last loaded page, and hasMore blocks further page requests
                                // until a full reload sets it again.
                                page -= 1;
                                hasMore = false;
                                Message msg = handler.obtainMessage();
                                msg.what = PARTNERMORELIST;
                                handler.sendMessageDelayed(msg,animTime);
                                dialogHelper.dismissDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case GETSTYLE:
                        executeStyleData(new DataUtils(),response);
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("合伙人 error="+error.getMessage());
                ptr_header.refreshComplete();
                if(type == PARTNERMORELIST) {
                    isLoadingMore = false;
                    page -= 1;
                    footView.setVisibility(View.GONE);
                }
                dialogHelper.dismissDialog();
            }
        }, sendParams);
    }

    /**
     * Builds the filter popup from a style reply. Each top-level style becomes a titled row with
     * its children as chips in a FlowLayout, then the popup drops below ll_select. Any state other
     * than true only dismisses the progress dialog.
     */
    private void executeStyleData(UIDATAListener uidataListener, String response) {

        JSONArray jsonArray2 = null;
        try {
            jsonArray2 = new JSONArray(response);


            JSONObject object = jsonArray2.getJSONObject(0);
            String state = object.getString("state");
            String result = object.getString("result");
            if("true".equals(state)) {

                TypeToken<List<StyleModel>> dataToken = new TypeToken<List<StyleModel>>() {};
                List<StyleModel> mDatas = uidataListener.handlerData(response,dataToken);

                // Emptied first so that repeated replies do not stack old rows.
                ll_content.removeAllViews();//创建前清空之前的数据
                if(mDatas!=null&&mDatas.size()>0) {
                    for (int i = 0; i <mDatas.size() ; i++) {
                        View view = View.inflate(getActivity(), R.layout.item_flow_select,null);
                        TextView tv_titlte = (TextView) view.findViewById(R.id.tv_flowtitle);
                        FlowLayout flowLayout = (FlowLayout) view.findViewById(R.id.flow_parent);
                        tv_titlte.setText(mDatas.get(i).getT_Style_Name());
                        initField(flowLayout,mDatas.get(i).getChildren());
                        ll_content.addView(view);
                    }
                }

                //布局设置动画效果
                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_slide_in_top);
                if (dialogHelper != null) {
                    dialogHelper.dismissDialog();
                }
                showPopupWindow(selectPopupContent, ll_select, anim);

            }else{
                if (dialogHelper != null) {
                    dialogHelper.dismissDialog();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * An open popup is dismissed first, so at most one is shown. A tap on the popup's background
     * closes it, and the confirm button reloads the list with the current filters before closing.
     */
    private void showPopupWindow(View contentView, View DropFrom,Animation animation) {
        dismissPopupWindow();
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popup_content = (RelativeLayout) contentView.findViewById(R.id.popup_content);
        bt_project_select = (Button) contentView.findViewById(R.id.bt_project_select);
        popup_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
            }
        });
        bt_project_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(request_new_url+"GetUserList", PARTNERLIST,getParams(0));
                dismissPopupWindow();
            }
        });
        // A focusable popup with outside touch and a background drawable closes on outside taps
        // and on the back key; older platform versions need the drawable for this.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(DropFrom);
        contentView.startAnimation(animation);
    }

    /**
     * Set to null after dismissing, so the next show builds a new window. A popup that is not
     * showing is left untouched.
     */
    private void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private void initField(final FlowLayout parent, final List<StyleModel.ChildrenEntity> datas) {
        // Each chip is one third minus one tenth of the window width; on a 1080 px wide window
        // that gives 360 - 108 = 252 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MyAppUtils.getWindownWidth(getActivity())/3-MyAppUtils.getWindownWidth(getActivity())/10,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, MyAppUtils.dip2px(getActivity(), 10), MyAppUtils.dip2px(getActivity(), 20), MyAppUtils.dip2px(getActivity(), 10));

        for(int i=0;i<datas.size();i++){
            final int temp = i;
            final TextView tv = new TextView(getActivity());
            tv.setText(datas.get(i).getT_Style_Name());
            tv.setPadding(MyAppUtils.dip2px(getActivity(), 0), MyAppUtils.dip2px(getActivity(), 8), MyAppUtils.dip2px(getActivity(), 0), MyAppUtils.dip2px(getActivity(), 8));
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.bt_gray_frame);

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a selected chip deselects it and clears the filter its fId maps to:
                    // "80" clears focus and "81" clears best. Any other fId clears nothing.
                    int index = -1;
                    if(tv.isSelected()){
                        tv.setSelected(false);
                        String t_fId = datas.get(temp).getT_fId();
                        switch (t_fId) {

                            case "80":index = 0;break;
                            case "81":index = 1;break;
                        }
                        switch (index) {
                            case 0: focus = "";break;
                            case 1: best = "";break;
                        }
                    }else {
                        CompleteInfoDataUtils.initCurrentBlackState(parent);//对列表清空选中状态
                        // fId "80" stores the chip's id in focus and "81" stores it in best,
                        // marking the chip selected. A chip with any other fId stays unselected
                        // and sets no filter.
                        String t_fId = datas.get(temp).getT_fId();
                        switch (t_fId) {
                            case "80": focus = datas.get(temp).getId();tv.setSelected(true);break;
                            case "81": best = datas.get(temp).getId();tv.setSelected(true);break;
                        }
                    }
                }
            });
            parent.addView(tv, params);
        }

    }

    /**
     * Only type 0 fills the map, and any other type returns it empty. The page size is fixed at
     * 10, which the multiple-of-10 check in onScrollStateChanged depends on.
     */
    private Map<String, String> getParams(int type) {
        Map<String, String> params = new HashMap<>();

        switch (type) {
            case 0:
                params.put("userStyle","3");
                params.put("userGuid",userGuid);
                params.put("best",best);
                params.put("foucs",focus);
                params.put("city",city);
                params.put("page",page+"");
                params.put("pagesize","10");
                params.put("Token", MyAppUtils.aesEncode("userStyle"));
                break;

        }
        System.out.println(type+"params="+params);
        return params;
    }

    /**
     * The anonymous TypeToken keeps the generic element type, so the parser can build a typed list
     * of PartnerEmtity.
     */
    private List<PartnerEmtity> getListDatas(UIDATAListener uidataListener, String response){
        TypeToken<List<PartnerEmtity>> dataToken = new TypeToken<List<PartnerEmtity>>() {};
        return uidataListener.handlerData(response, dataToken);
    }
    /**
     * Style-query parameters, with the token built from the key name the same way getParams builds
     * it.
     */
    private HashMap<String, String> getStyleParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Ids", "80,81");
        params.put("Token", MyAppUtils.aesEncode("Ids"));
        return params;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_area:
                // Started from the outermost parent fragment, so the picker's result is delivered
                // to that fragment's onActivityResult.
                Intent intent_area = new Intent(getActivity(), PartnerHelperActivity.class);
                intent_area.putExtra("type", "area");
                getRootFragment().startActivityForResult(intent_area,AREAREQUESTCODE);
                break;
            case R.id.ll_become_partner:
                // Stored styles "0" and "1" open the edit-user screen, "2" and "3" get a toast
                // saying the user already holds that role, and any other value does nothing.
                if("1".equals(SharePreUtils.getuserInfo("t_User_Style",getActivity()))||"0".equals(SharePreUtils.getuserInfo("t_User_Style",getActivity()))){
                    //合伙人界面
                    Intent intent= new Intent(getActivity(), EditUserMessage.class);
                    getRootFragment().startActivityForResult(intent,PARTNERREQUESTCODE);
                }else{
                    if("2".equals(SharePreUtils.getuserInfo("t_User_Style",getActivity()))){
                        MyAppUtils.makeToast(getActivity(),"您已经是投资人了");
                    }if("3".equals(SharePreUtils.getuserInfo("t_User_Style",getActivity()))){

                        MyAppUtils.makeToast(getActivity(),"您已经是合伙人了");

                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A position equal to datas.size() is the footer row and opens nothing.
        if(position!=datas.size()) {
            Intent intent = new Intent(getActivity(), PartnerDetailsActivity.class);
            PartnerEmtity entity = datas.get(position);
            String guid = entity.getGuid();
            intent.putExtra("guid", guid);
            startActivity(intent);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads the next page only when the list is idle at the bottom with no load running and
        // more rows possible, and when at least 10 rows form whole pages. For example, 10 rows
        // request page 2, while 15 rows mean the last page was partial and request nothing.
        if(scrollState == SCROLL_STATE_IDLE&&isBottom==true&&!isLoadingMore&&hasMore&&datas.size()>9&&(datas.size()%10==0)){
            isLoadingMore = true;
            page+=1;
            footView.setVisibility(View.VISIBLE);
            getData(request_new_url+"GetUserList", PARTNERMORELIST,getParams(0));
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer is one of the counted items, so this is true when the footer row is visible.
        isBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
        if(lv_partner.getFirstVisiblePosition()<=1){
            isUpScroll = false;
        }else {
            isUpScroll =true;
        }
        if (datas.size() > 0) {

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The edit-user screen must return the same code it was started with.
        if(requestCode == PARTNERREQUESTCODE&&resultCode==PARTNERREQUESTCODE){
            String isBecomePartner = data.getStringExtra("isBecomePartner");
            if("yes".equals(isBecomePartner)) {
            }
        } else if(requestCode == AREAREQUESTCODE&&resultCode==11){
            String tempCity = data.getStringExtra("area");
            if("全部城市".equals(tempCity)){
                city = "";
                tv_area.setText("全国");
            }else {
                city = tempCity;
                tv_area.setText(city);
            }
            page =1;
            getData(request_new_url+"GetUserList", PARTNERLIST,getParams(0));
        }else if(requestCode == 0x02e5&&resultCode==0x02e5&&data!=null){
            //项目类型筛选
            best = data.getStringExtra("select_best");
            focus = data.getStringExtra("select_focus");
            page = 1;
            getData(request_new_url+"GetUserList", PARTNERLIST,getParams(0));
        }
    }

    /**
     * Walks up to the outermost parent fragment, so this fragment must be nested in at least one
     * parent.
     */
    private Fragment getRootFragment() {
        Fragment root = getParentFragment();
        while (root.getParentFragment() != null) {
            root = root.getParentFragment();
        }
        return root;
    }

    /**
     * Type 1 carries a city. Any other type carries "best;focus", which is split with limit -1 so
     * that an empty trailing part is kept: "7;" gives best "7" and focus "". The filters are
     * stored even when adapter is null, but no request is made then.
     */
    @Override
    public void onPublished(String select, int type) {
        if (type == 1) {
            city = "全部城市".equals(select) ? "" : select;
            tv_area.setText("全部城市".equals(select) ? "全国" : select);
        } else {
            best = select.split(";", -1)[0];
            focus = select.split(";", -1)[1];
        }
        page = 1;
        if (adapter == null) {
            return;
        }
        getData(request_new_url+"GetUserList", PARTNERLIST,getParams(0));
    }
}
