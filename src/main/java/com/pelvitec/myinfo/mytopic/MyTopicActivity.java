/*
 * Shows a paged, pull-to-refresh list of one user's posts, either the signed-in user's or another
 * user's whose guid comes in with the launching intent, and lets the user share, like or delete
 * entries. onCreate sets the target user and views, then an automatic refresh calls getDatas for
 * page 1, and executeData parses the reply into the shared datas list, creating the adapter on
 * first success. Scrolling to the bottom while idle requests the next page through the same path,
 * coordinated by the pageIndex, isLoading, isRefresh and hasMore fields. Per-row actions go
 * through getData, whose type code picks how the reply changes datas.
 */
package com.pelvitec.myinfo.mytopic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.enterprise.trends.TopicDetailActivity;
import com.pelvitec.entity.enterprice.TopicDetailBean;
import com.pelvitec.entity.enterprice.TrensListBean;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.NetworkUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.utils.ShareUtil;
import com.pelvitec.widget.PinnedSectionListView;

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
 *
 * 我的动态
 */
public class MyTopicActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Value of the "type" intent extra that makes the screen show another user's posts instead of
     * the signed-in user's.
     */
    public static final int OTHRE=1;
    private LinearLayout ll_top_back;
    private PinnedSectionListView lv_mytopic;
    private LinearLayout ll_nodata;
    private ImageView iv_nodata;
    private TextView tv_nodata;
    private ImageLoader imageLoader;
    /**
     * Backing list shared with the adapter; it is mutated in place and never replaced, so the
     * adapter's reference stays valid.
     */
    private List<TrensListBean> datas;
    private PtrFrameLayout ptr_header;
    /**
     * Set when a pull-to-refresh request starts, so the next successful reply replaces datas
     * instead of appending to it.
     */
    private boolean isRefresh;
    /**
     * Updated on every scroll callback and read when scrolling stops, to decide whether to load
     * the next page.
     */
    private boolean isBottom;
    private View footView;
    private MyTopicAdapter adapter;
    private final int PAGESIZE=20;
    private String userGuid ="";
    /**
     * 1-based page sent to the server; reset to 1 on refresh and incremented before each load-more
     * request.
     */
    private int pageIndex =1;
    /**
     * True only while a load-more request is in flight, which blocks a second one and tells the
     * error handler to roll back pageIndex.
     */
    private boolean isLoading;
    /**
     * False once a page comes back with fewer than PAGESIZE items or the server reports failure,
     * which stops further load-more requests.
     */
    private boolean hasMore = true;
    private TextView tv_myinfo_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtity_mytipic);
        initData();
        initView();
        // A network state of 0 shows the no-network panel, but the automatic refresh posted in
        // initView still runs.
        if (NetworkUtils.getNetWorkState(this) ==0){
            ll_nodata.setVisibility(View.VISIBLE);
            iv_nodata.setImageResource(R.mipmap.imgnonet);
            tv_nodata.setText("网络不给力，请检查网络状态");
        }else{
            ll_nodata.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before any request, because getSendParams reads the userGuid chosen here.
     */
    private void initData() {
        tv_myinfo_title = (TextView) findViewById(R.id.tv_myinfo_title);
        Intent data =getIntent();
        if (data!=null){
            int type = data.getIntExtra("type",0);
            // Another user's guid comes from the "guid" extra; any other type falls back to the
            // stored login Guid, with null mapped to "". If the intent is null, userGuid keeps ""
            // and the title is left unchanged.
            if (type ==OTHRE){
                userGuid = data.getStringExtra("guid");
                tv_myinfo_title.setText("他的动态");
            }else{
                tv_myinfo_title.setText("我的动态");
                userGuid = SharePreUtils.getuserInfo("Guid",this)==null?"":SharePreUtils.getuserInfo("Guid",this);
            }
        }
    }



    private void initView() {
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        iv_nodata = (ImageView) findViewById(R.id.iv_nodata);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        //初始化ImageLoader用来加载图片
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()){
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }

        datas = new ArrayList<>();
        ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
        ll_top_back.setOnClickListener(this);
        ptr_header = (PtrFrameLayout) findViewById(R.id.ptr_header);
        MyAppUtils.initFrameHeader(ptr_header,this);//初始化下拉样式
        lv_mytopic = (PinnedSectionListView) findViewById(R.id.lv_mytopic);
        lv_mytopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(MyTopicActivity.this, TopicDetailActivity.class);
                // The list position indexes datas directly to pick the topic guid passed to the
                // detail screen.
                intent.putExtra("guid",datas.get(position).getGuid());
                startActivity(intent);
            }
        });
        //自动刷新
        ptr_header.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptr_header.autoRefresh(true);
            }
        },0);
        ptr_header.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // After a one-second delay, resets to page 1 and marks the request as a refresh,
                // so executeData clears old items before adding the new page.
                ptr_header.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex=1;
                        isRefresh = true;
                        //请求数据
                        getDatas("http://203.0.113.10:8002/webservice/Topic_WebService.asmx/GetMyTopic",getSendParams(),0);
                    }
                },1000);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                // Refresh is allowed only when the list is scrolled to its top, so pulling
                // mid-list scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_top_back:
                finish();
                break;
        }
    }

    /**
     * 请求数据
     * @param url 链接
     * @param params 发送数据
     * @param type 联网类型
     *             0、刷新
     */
    private void getDatas(String url, Map<String, String> params, final int type) {
        // Type 0 is used for both refresh and load-more, and isRefresh tells them apart inside
        // executeData.
        RequestManager.Post(url, this, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //解析完成关闭响应
                isLoading = false;
                switch (type){
                    case 0://刷新
                        executeData(new DataUtils(),response);
                        // Runs after executeData in every case, because executeData catches its
                        // own JSONException.
                        ptr_header.refreshComplete();
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("error="+error.getMessage());
                // Only a failed load-more rolls pageIndex back, for example from 3 to 2, so the
                // next scroll retries the same page; refresh failures leave pageIndex at 1.
                if (isLoading) {
                    pageIndex -= 1;
                    isLoading = false;
                }
                ptr_header.refreshComplete();
            }
        },params);


    }
    private void executeData(UIDATAListener uidataListener, String response) {

        try {
            // The reply is a JSON array whose first object carries a "state" flag; getString
            // throws if "state" or "result" is missing, skipping the whole update.
            JSONArray array = new JSONArray(response);
            JSONObject object = array.getJSONObject(0);
            String state =object.getString("state");
            object.getString("result");
            System.out.println(state);
            if ("true".equals(state)){
                //解析数据
                TypeToken<List<TrensListBean>> mToken = new TypeToken<List<TrensListBean>>() {};
                // The DataUtils listener parses the full reply text into topic beans using the
                // Gson type token.
                List<TrensListBean> topics = uidataListener.handlerData(response, mToken);
                ll_nodata.setVisibility(View.GONE);
                // A full page suggests more may follow: 20 items gives true, 7 gives false.
                hasMore = topics.size() >= PAGESIZE;
                // Once the adapter exists, a refresh clears datas before appending, while a
                // load-more only appends.
                if (adapter!=null){
                    if(isRefresh){
                        datas.clear();
                        isRefresh =false;
                    }
                    datas.addAll(topics);
                    adapter.notifyDataSetChanged();
                }else
                {
                    isRefresh =false;
                    datas.addAll(topics);
                    // First successful reply: the adapter is built over datas and its row
                    // callbacks are set once here.
                    adapter = new MyTopicAdapter(datas,this, LayoutInflater.from(this), lv_mytopic,imageLoader);
                    adapter.setOnIconClickListener(new MyTopicAdapter.OnIconClick() {
                        @Override
                        public void onShareClick(int position) {
                            // Sharing requires a stored login Guid; this local name shadows the
                            // field, which may hold another user's guid.
                            String userGuid =SharePreUtils.getuserInfo("Guid",MyTopicActivity.this);
                            if (!TextUtils.isEmpty(userGuid)){
                                // When the topic has pictures, the first picture's file name is
                                // joined to the server's image path as the share image; otherwise
                                // an empty image string is passed.
                                if (datas.get(position).getPic()!=null&&datas.get(position).getPic().size()>0){
                                    String imgURl = datas.get(position).getPic().get(0).getT_Pic_Url();
                                    ShareUtil.showShare(MyTopicActivity.this,"示例应用-创业圈",datas.get(position).getT_Topic_Contents(),"http://203.0.113.10:8002/Attach/Images/"+imgURl,"ShareTopic.html",datas.get(position).getGuid());
                                }else{
                                    ShareUtil.showShare(MyTopicActivity.this,"示例应用-创业圈",datas.get(position).getT_Topic_Contents(),"","ShareTopic.html",datas.get(position).getGuid());
                                }
                            }else{
                                MyAppUtils.makeToast(getApplicationContext(),"请先登录");
                            }

                        }

                        @Override
                        public void onCollectClick(int position) {
                            String userGuid1 =SharePreUtils.getuserInfo("Guid",MyTopicActivity.this);
                            if (!TextUtils.isEmpty(userGuid1)){

                                // Type 1 tells getData to handle the reply as a like toggle for
                                // this row.
                                getData("http://203.0.113.10:8002/webservice/Topic_WebService.asmx/AddOrCancelPraise",getPriaseParams(datas.get(position).getGuid()),1,position);
                            }else{
                                MyAppUtils.makeToast(MyTopicActivity.this,"请先登录");
                            }
                        }

                        @Override
                        public void onMessageClick(int position) {

                        }

                        @Override
                        public void onDeleteClick(int position) {
                            // Type 3 tells getData to remove this row once the server confirms the
                            // delete.
                            getData("http://203.0.113.10:8002/webservice/Topic_WebService.asmx/DelTopic",getDeleteParams(datas.get(position).getGuid()),3,position);
                        }
                    });
                    lv_mytopic.setAdapter(adapter);
                }
                lv_mytopic.setOnScrollListener(this);
            }else{
                hasMore = false;
                // The empty-data panel appears only when a refresh fails or nothing has loaded
                // yet, so a failed later page keeps the rows already shown.
                if (isRefresh || datas.isEmpty()) {
                    ll_nodata.setVisibility(View.VISIBLE);
                    iv_nodata.setImageResource(R.mipmap.imgnodata);
                    tv_nodata.setText("还没有发布动态");
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles one row action; position must still match the row in datas when the reply arrives,
     * and errors are only logged without changing the UI.
     */
    private void getData(String url, Map<String, String> params, final int type, final int position) {

        RequestManager.Post(url, this, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    switch (type){
                        case 1://点赞
                            JSONArray array = new JSONArray(response);
                            JSONObject object = array.getJSONObject(0);
                            String state =object.getString("state");
                            object.getString("result");
                            System.out.println(state);
                            // The login guid, with null mapped to "", decides which like entries
                            // belong to the current user.
                            String loginGuid = SharePreUtils.getuserInfo("Guid",MyTopicActivity.this)==null?"":SharePreUtils.getuserInfo("Guid",MyTopicActivity.this);
                            if ("true".equals(state)){
                                // An IfPraise of "1" means the current user had liked the topic,
                                // so a successful toggle turns it into an unlike.
                                if ("1".equals(datas.get(position).getIfPraise())){
                                    datas.get(position).setIfPraise("0");
                                     List<TopicDetailBean.PraiseUsersEntity> users =datas.get(position).getPraiseUsers();
                                    List<TopicDetailBean.PraiseUsersEntity> userses =new ArrayList<TopicDetailBean.PraiseUsersEntity>();
                                    // Builds a new like list without the current user's entries,
                                    // then installs it and lowers the count by one.
                                    for (int i = 0;i<users.size();i++){
                                        if (!loginGuid.equals(users.get(i).getPraiseUserGuid())){
                                            userses.add(users.get(i));
                                        }
                                    }

                                    datas.get(position).getPraiseUsers().removeAll(users);
                                    datas.get(position).setPraiseUsers(userses);
                                    datas.get(position).setPraiseCount(datas.get(position).getPraiseCount()-1);
                                    adapter.notifyDataSetChanged();
                                    MyAppUtils.makeToast(MyTopicActivity.this,"赞-1");
                                }else{
                                    datas.get(position).setIfPraise("1");
                                    // On like, appends an entry with the current user's guid and
                                    // real name and raises the count by one.
                                    TopicDetailBean.PraiseUsersEntity entity = new TopicDetailBean.PraiseUsersEntity();
                                    entity.setPraiseUserGuid(loginGuid);
                                    datas.get(position).setPraiseCount(datas.get(position).getPraiseCount()+1);
                                    entity.setPraiseUserRealName(SharePreUtils.getuserInfo("t_User_RealName",MyTopicActivity.this)==null?"":SharePreUtils.getuserInfo("t_User_RealName",MyTopicActivity.this));
                                    datas.get(position).getPraiseUsers().add(entity);
                                    adapter.notifyDataSetChanged();
                                    MyAppUtils.makeToast(MyTopicActivity.this,"赞+1");
                                }
                            }
                            break;
                        case 3://删除
                            JSONArray array1 = new JSONArray(response);
                            JSONObject object1 = array1.getJSONObject(0);
                            String state1 =object1.getString("state");
                            String result1 =object1 .getString("result");
                            System.out.println(state1);
                            // The server's result text is shown as a toast whether or not the
                            // delete succeeded.
                            if ("true".equals(state1)){
                                datas.remove(position);
                                adapter.notifyDataSetChanged();
                                MyAppUtils.makeToast(MyTopicActivity.this,result1);
                            }else{
                                MyAppUtils.makeToast(MyTopicActivity.this,result1);
                            }
                            break;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("error="+error.getMessage());
            }
        },params);

    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Image loading is paused while the list moves and resumed when it stops, which
                // keeps scrolling smooth.
                imageLoader.resume();
                //判断滚动到底部
                if (isBottom && !isLoading && hasMore && datas.size() > (PAGESIZE-1)) {
                    isLoading = true;
                    pageIndex +=1;
                    if (footView != null) {
                        footView.setVisibility(View.VISIBLE);
                    }
                    getDatas("http://203.0.113.10:8002/webservice/Topic_WebService.asmx/GetMyTopic",getSendParams(),0);
                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                imageLoader.pause();
                break;
            case SCROLL_STATE_FLING:
                imageLoader.pause();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last visible row is the last item: first 15 plus 5 visible equals a total
        // of 20.
        isBottom = ((firstVisibleItem + visibleItemCount) == totalItemCount);
    }

    /**
     * Builds the list-request body from the current userGuid and pageIndex, so both must be set
     * before calling; pagesize is sent as "20", matching PAGESIZE.
     */
    private HashMap<String,String> getSendParams(){

        HashMap<String,String> params =new HashMap<String,String>();
        params.put("userGuid",userGuid);
        params.put("page",""+pageIndex);
        params.put("pagesize","20");
        params.put("Token",MyAppUtils.aesEncode("userGuid"));
        System.out.println("params="+params);
        return params;
    }
    /**
     * Like requests always send the stored login Guid, not the userGuid of the viewed user.
     */
    private HashMap<String,String> getPriaseParams(String guid){

        HashMap<String,String> params =new HashMap<String,String>();
        params.put("userGuid",SharePreUtils.getuserInfo("Guid",this));
        params.put("topicGuid",guid);
        params.put("Token",MyAppUtils.aesEncode("userGuid"));
        return params;
    }
    /**
     * Delete requests carry only the topic guid plus a token.
     */
    private HashMap<String,String> getDeleteParams(String guid){

        HashMap<String,String> params =new HashMap<String,String>();
        params.put("guid",guid);
        params.put("Token",MyAppUtils.aesEncode("guid"));
        return params;
    }
}
