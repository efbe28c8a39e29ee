/*
 * Shows one project's detail screen, its comments, and buttons to follow the project, post a
 * comment and chat with its originator. On creation it reads the project guid from the intent and
 * either sends the user to login or starts two requests: project detail (type 0) and the first
 * comments (type 2). getdata and getCollection share one lazily created Volley queue and pass each
 * response to a parser chosen by an integer type. Each parser reads "state" from the first object
 * of a JSON array: "true" updates the views, while "illegal" calls HttpUtils.getToken and, for the
 * load types, sends the request again. Detail data reaches the views through the handler, and the
 * iscollected flag decides whether the follow button adds or removes the collection.
 */
package com.pelvitec.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.reflect.TypeToken;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrono.app.R;
import com.pelvitec.comment.NetworkImageHolderView;
import com.pelvitec.entity.CommentItemBean;
import com.pelvitec.entity.PicItem;
import com.pelvitec.entity.RasieDetailItem;
import com.pelvitec.login.ActivityLogin;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目详情
 */
public class ExcellentDedtailsActivity extends Activity implements View.OnClickListener {

    /**
     * Image carousel. It gets pages only when the project detail contains at least one picture.
     */
    private ConvenientBanner convenientBanner;
    private TextView tv_excellent_prodesc_title;
    private TextView excellent_pro_detail_location;
    private TextView excellent_pro_detail_industry;
    private TextView excellent_pro_detail_phase;
    private TextView excellent_pro_detail_lable;
    private TextView tv_excellent_prodesc;
    private TextView tv_excellent_proneedsdesc;
    private TextView tv_excellent_proteam;
    private EditText et_excellent_comment;
    private ListView lv_excellent_procomment;
    private TextView tv_excellent_more;
    private LinearLayout bt_excellent_collect;
    private LinearLayout bt_collect;
    private LinearLayout bt_sendmes;
    private ImageView iv_excellent_collect;
    private RelativeLayout main_frame;

    private TextView tv_excellent_collect;
    private TextView tv_caredesc;

    private TextView excellent_start_person;
    private TextView excellent_start_date;
    private ImageView excellent_pro_detail_show_iv;
    private Button bt_excellent_comment_submit;
    /**
     * Project id from the "guid" intent extra. Every detail, comment and collection URL is built
     * with it.
     */
    private String guid;
    private CircleProgressBar loadingProgress;
    /**
     * Created by the first call to getdata or getCollection and stopped in onDestroy. It stays
     * null if the screen redirects to login before any request is made.
     */
    private RequestQueue mQueue;
    /**
     * Detail list parsed in executeData. Only element 0 is read, so loadExcellentDatas needs at
     * least one entry.
     */
    private List<RasieDetailItem> excellentDatas;
    /**
     * Starts empty in initview. executeCommentData replaces it, while refreshCommentData clears
     * and refills the same instance so the adapter built on it sees the change.
     */
    private List<CommentItemBean> mCdatas;
    private List<String> advImgs;
    /**
     * Style name from the detail response. It is passed to the add-collection URL.
     */
    private String styleName;
    /**
     * Project originator from the detail response, used as the chat target. It stays null until
     * the detail has loaded.
     */
    private String rUserGuid;
    /**
     * Stays null until a non-empty comment list arrives. refreshCommentData creates it in that
     * case.
     */
    private CommentListAdapter adapter;
    /**
     * Bottom action bar. It is hidden in initview and shown only after the detail has been
     * rendered.
     */
    private LinearLayout sendmescontent;
    /**
     * True when the current user follows this project. It is set from the detail's IfCollection
     * value or after a successful add, and cleared after a successful removal.
     */
    private boolean iscollected;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excellent_detail);
        // Loading overlay, visible from creation. It is hidden after the detail renders, after a
        // detail parse error, or when the detail request fails.
        main_frame= (RelativeLayout) findViewById(R.id.main_frame);
        main_frame.setVisibility(View.VISIBLE);
        AppUtils.BackTitle(this,"项目详情");
        // initview must run before initdata, because initdata writes the title view and the
        // response callbacks use the views it looks up.
        initview();
        initdata();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ExcellentDetail");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ExcellentDetail");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue is null when no request was ever made, for example after the redirect to
        // login. stop() halts any pending requests.
        if (mQueue != null) {
            mQueue.stop();
        }
    }

    /**
     * Created on the main thread with the activity. executeData sends an empty message, and this
     * method ignores the message contents and always renders the stored detail, then switches the
     * overlay for the action bar.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            loadExcellentDatas();
            sendmescontent.setVisibility(View.VISIBLE);
            main_frame.setVisibility(View.GONE);
        }
    };
    /**
     * Time in ms of the last accepted follow click. Starting at 0 means the first click always
     * passes the 500 ms check.
     */
    private long endTime=0;


    /**
     * Parses the detail response. "true" stores the list and defers rendering to the handler.
     * "illegal" calls getToken and reissues the detail request as type 0, using whatever token is
     * then stored. Any other state leaves the overlay showing.
     */
    private void executeData(UIDATAListener listener, String response) {
        try {
            JSONArray jsonArray=new JSONArray(response);
            JSONObject getJsonObject=jsonArray.getJSONObject(0);
            String state=getJsonObject.getString("state");
            System.out.println(state);
            if("true".equals(state)){
                TypeToken<List<RasieDetailItem>> type=new TypeToken<List<RasieDetailItem>>(){};
                // DataUtils turns the raw response into RasieDetailItem objects using the
                // TypeToken.
                excellentDatas= listener.handlerData(response,type);
                handler.sendEmptyMessage(0);
            }else if ("illegal".equals(state)){
                HttpUtils utils=new HttpUtils(this, MyAppUtils.getShderStr("userName", this),MyAppUtils.getShderStr("pwd",this));
                utils.getToken();
                String url = UrlGetUtils.getProDetail(MyAppUtils.getShderStr("token", this), guid, MyAppUtils.getShderStr("userGuid", this));
                getdata(url,0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed response hides the overlay and shows a retry toast.
            main_frame.setVisibility(View.GONE);
            MyAppUtils.makeToast(this, "加载失败，请重试");
        }

    }

    /**
     * Fills the screen from excellentDatas.get(0). Each picture's T_Pic_Url is appended to the
     * upload base, so "a.jpg" becomes base plus "a.jpg". The banner gets pages and starts
     * auto-turning every 3000 ms only when there is at least one picture.
     */
    private void loadExcellentDatas() {
        List<PicItem> picdatas=excellentDatas.get(0).getPic();
        advImgs=new ArrayList<String>();
        if(picdatas.size()>0){

            for(PicItem item:picdatas){
                advImgs.add("http://203.0.113.10:8001/files/upload/"+item.getT_Pic_Url());
            }
            convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, advImgs);
            convenientBanner.startTurning(3000);
        }

            // The text fields are filled even when there are no pictures.
            RasieDetailItem excellentDatasBean=excellentDatas.get(0);
            styleName=excellentDatasBean.getT_Style_Name();
            rUserGuid=excellentDatasBean.getT_Project_Originator();
            // "===" appears to act as a separator in server text. It is removed from the title,
            // and in the description, prospect and team fields it becomes a newline, so "A===B"
            // shows as two lines.
            tv_excellent_prodesc_title.setText(excellentDatasBean.getT_Project_Name().replaceAll("===",""));
            excellent_pro_detail_location.setText(excellentDatasBean.getCityName());
            excellent_pro_detail_industry.setText(excellentDatasBean.getIndustryName());
            tv_excellent_prodesc.setText(excellentDatasBean.getT_Project_Instruction().replaceAll("===","\n"));
            tv_excellent_proneedsdesc.setText(excellentDatasBean.getT_Project_Prospect().replaceAll("===","\n"));
            tv_excellent_proteam.setText(excellentDatasBean.getT_Project_Team().replaceAll("===","\n"));
            excellent_start_date.setText("发起时间："+excellentDatasBean.getT_Project_OriginDate());
            excellent_start_person.setText("发起人："+excellentDatasBean.getT_User_RealName());
            excellent_pro_detail_phase.setText(excellentDatasBean.getPhaseName());
            excellent_pro_detail_lable.setText(excellentDatasBean.getT_Project_Key());
            // Only the value "1" marks the project as followed, which switches the button text to
            // unfollow. Any other value leaves the layout's default text and iscollected false.
            String ifcollect=excellentDatasBean.getIfCollection();
            if("1".equals(ifcollect)){
                tv_caredesc.setText("取消关注");
                iscollected=true;
            }
    }

    /**
     * Parses the first page of comments. On "true" it replaces mCdatas and lets loadComm attach an
     * adapter. On "illegal" it refreshes the token and repeats the same comment request as type 2.
     * Parse errors are only printed.
     */
    protected void executeCommentData(UIDATAListener listener, String response) {
        try {
            JSONArray jsonArray=new JSONArray(response);
            JSONObject getJsonObject=jsonArray.getJSONObject(0);
            String state=getJsonObject.getString("state");
            System.out.println(state);
            if("true".equals(state)){
                TypeToken<List<CommentItemBean>> type=new TypeToken<List<CommentItemBean>>(){};
                mCdatas=listener.handlerData(response,type);
                loadComm();
            }else if ("illegal".equals(state)){
                HttpUtils utils=new HttpUtils(this, MyAppUtils.getShderStr("userName", this),MyAppUtils.getShderStr("pwd",this));
                utils.getToken();
                String url = UrlGetUtils.getCommentUrl(guid, "5", "1", MyAppUtils.getShderStr("token", this));
                getdata(url,2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * An empty list attaches no adapter and leaves adapter null, so a later refresh builds it.
     */
    private void loadComm() {
        if(mCdatas.size()>0){
            adapter = new CommentListAdapter(this,mCdatas, R.layout.list_cmt_item,4);
            lv_excellent_procomment.setAdapter(adapter);
        }
    }

    /**
     * Reloads comments after a post, or as a token retry. A non-empty result replaces the contents
     * of mCdatas in place and notifies the adapter, or creates the adapter if none exists yet. An
     * empty result keeps the comments already shown.
     */
    protected void refreshCommentData(UIDATAListener listener, String response) {
        List<CommentItemBean> mdatas;
        try {
            JSONArray jsonArray=new JSONArray(response);
            JSONObject getJsonObject=jsonArray.getJSONObject(0);
            String state=getJsonObject.getString("state");
            System.out.println(state);
            if("true".equals(state)){
                TypeToken<List<CommentItemBean>> type=new TypeToken<List<CommentItemBean>>(){};
                mdatas=listener.handlerData(response,type);
                // The in-place clear and addAll keep the adapter bound to the same list object, so
                // notifyDataSetChanged is enough.
                if (mdatas.size() > 0) {
                    mCdatas.clear();
                    mCdatas.addAll(mdatas);
                    System.out.println("Excellent-----------------------》》"+ mCdatas);
                    if(adapter==null){
                        adapter = new CommentListAdapter(this,mCdatas, R.layout.list_cmt_item,4);
                        lv_excellent_procomment.setAdapter(adapter);
                    }else{
                        adapter.notifyDataSetChanged();
                    }
                }
            }else if ("illegal".equals(state)){
                HttpUtils utils=new HttpUtils(this, MyAppUtils.getShderStr("userName", this),MyAppUtils.getShderStr("pwd",this));
                utils.getToken();
                String url = UrlGetUtils.getCommentUrl(guid, "5", "1", MyAppUtils.getShderStr("token", this));
                // The retry uses type 3, so the refreshed list also goes through the in-place
                // update path.
                getdata(url,3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends a GET on the shared queue and routes the response by type: 0 project detail, 1 comment
     * posted, 2 first comment load, 3 comment refresh. Any other type is ignored. Volley delivers
     * these callbacks on the main thread, so the handlers can touch views directly.
     */
    private void getdata(String url, final int type) {
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(this);
        }
        StringRequest mStringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        switch (type){
                            case 0: //加载数据
                                executeData(new DataUtils(),response);
                                break;
                            case 1: //发送评论
                                excuteSendData(new DataUtils(),response);
                                break;
                            case 2: //第一次加载评论数据

                                executeCommentData(new DataUtils(),response);
                                break;
                            case 3: //刷新评论数据
                                refreshCommentData(new DataUtils(), response);
                                break;

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a failed detail request is reported to the user. Comment and post failures
                // are silent.
                if (type == 0) {
                    main_frame.setVisibility(View.GONE);
                    MyAppUtils.makeToast(ExcellentDedtailsActivity.this, "加载失败，请重试");
                }
            }
        });
        mQueue.add(mStringRequest);

    }

    /**
     * Handles the add-comment reply. On "true" it requests a comment refresh (type 3) and shows a
     * success toast. On "illegal" it refreshes the token and asks the user to retry, without
     * resending.
     */
    protected void excuteSendData(DataUtils listener, String response) {

        try {
            JSONArray jsonArray=new JSONArray(response);
            JSONObject getJsonObject=jsonArray.getJSONObject(0);
            String state=getJsonObject.getString("state");
            System.out.println(state);
            if("true".equals(state)){
                String url=UrlGetUtils.getCommentUrl(guid, "5", "1", MyAppUtils.getShderStr("token", this));
                getdata(url, 3);
                Toast.makeText(this,"评论成功!",Toast.LENGTH_LONG).show();
            }else if ("illegal".equals(state)){
                HttpUtils utils=new HttpUtils(this, MyAppUtils.getShderStr("userName", this),MyAppUtils.getShderStr("pwd",this));
                utils.getToken();
                MyAppUtils.makeToast(this,"评论失败，请重试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    private void initview() {
        // Created before any request, so refreshCommentData can clear it even when the first
        // comment load returned nothing.
        mCdatas=new ArrayList<>();

        sendmescontent= (LinearLayout) findViewById(R.id.sendmescontent);
        // Hidden until the detail arrives, so chat and follow cannot be used before rUserGuid and
        // styleName are set.
        sendmescontent.setVisibility(View.GONE);
        convenientBanner = (ConvenientBanner) findViewById(R.id.excellent_convenientBanner);
        convenientBanner.setPageIndicator(new int[]{R.drawable.gray_oval, R.drawable.white_oval});


        tv_excellent_prodesc_title = (TextView) findViewById(R.id.excellent_pro_detail_title);
        excellent_pro_detail_location= (TextView) findViewById(R.id.excellent_pro_detail_location);
        excellent_pro_detail_industry = (TextView) findViewById(R.id.excellent_pro_detail_industry);

        excellent_pro_detail_lable= (TextView) findViewById(R.id.excellent_pro_detail_lable);
        tv_excellent_prodesc = (TextView) findViewById(R.id.tv_excellent_prodesc);
        tv_excellent_proneedsdesc = (TextView) findViewById(R.id.tv_excellent_proneedsdesc);
        tv_excellent_proteam = (TextView) findViewById(R.id.tv_excellent_proteam);
        et_excellent_comment= (EditText) findViewById(R.id.et_excellent_comment);

        excellent_start_person = (TextView) findViewById(R.id.excellent_start_person);//发起人
        excellent_start_date = (TextView) findViewById(R.id.excellent_start_date);//时间
        excellent_pro_detail_phase= (TextView) findViewById(R.id.excellent_pro_detail_phase);
        excellent_pro_detail_show_iv= (ImageView) findViewById(R.id.excellent_pro_detail_show_iv);

        bt_excellent_comment_submit = (Button) findViewById(R.id.bt_excellent_comment_submit);    //评论提交按钮

        lv_excellent_procomment= (ListView) findViewById(R.id.lv_excellent_procomment);
        tv_excellent_more = (TextView) findViewById(R.id.tv_excellent_more);//更多评论（阅读全文）

        bt_sendmes= (LinearLayout) findViewById(R.id.bt_sendmes);
        bt_collect = (LinearLayout) findViewById(R.id.bt_collect);
        tv_caredesc= (TextView) findViewById(R.id.tv_caredesc);

        loadingProgress= (CircleProgressBar) findViewById(R.id.load_progress);
        // The spinner cycles through the colors in the google_colors array resource.
        int[] colors = getResources().getIntArray(R.array.google_colors);
        loadingProgress.setColorSchemeColors(colors);


        tv_excellent_more.setOnClickListener(this);
        bt_excellent_comment_submit.setOnClickListener(this);
        bt_collect.setOnClickListener(this);
        bt_sendmes.setOnClickListener(this);


    }

    /**
     * Reads the intent extras and stored credentials, using "" for any stored value that is null.
     * A missing username or password shows a toast, opens ActivityLogin and finishes. Otherwise
     * the detail and comment requests are both queued, and their replies may arrive in either
     * order.
     */
    private void initdata() {
        Intent intent=getIntent();
        if(intent!=null){
            String title=intent.getStringExtra("title");
            guid=intent.getStringExtra("guid");
            String token = "";
            if(MyAppUtils.getShderStr("token", this)!=null)
            {
                token=MyAppUtils.getShderStr("token", this);
            }
            String pwd = "";
            if (MyAppUtils.getShderStr("pwd",this)!=null){
                pwd=MyAppUtils.getShderStr("pwd",this);
            }
            String username = "";
            if (MyAppUtils.getShderStr("userName",this)!=null){
                username=MyAppUtils.getShderStr("userName",this);
            }
            String userguid = "";
            if (MyAppUtils.getShderStr("userGuid",this)!=null){
                userguid=MyAppUtils.getShderStr("userGuid",this);
            }
            if("".equals(username)||"".equals(pwd)){
                MyAppUtils.makeToast(this, "您还没有登录，登录可以享受更多特权");
                Intent go2Mselogin = new Intent(this, ActivityLogin.class);
                startActivity(go2Mselogin);
                finish();
            }else{
                getdata(UrlGetUtils.getProDetail(token, guid, userguid), 0);
                getdata(UrlGetUtils.getCommentUrl(guid,"5","1",token), 2);//获取评论数据
            }
            // The intent's title is shown at once as a placeholder. loadExcellentDatas later
            // overwrites it with the project name.
            tv_excellent_prodesc_title.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_collect: //关注项目
                // Debounce for the follow button. If the last accepted click was at 10000 ms, a
                // click at 10300 gives 300 < 500 and is rejected, while one at 10600 is accepted
                // and becomes the new endTime. Rejected clicks do not move endTime.
                long eendTime=System.currentTimeMillis();
                if((eendTime-endTime)<500){
                    MyAppUtils.makeToast(this,"亲，点击不要太过频繁");
                }else {
                    endTime=eendTime;
                    String userguid="";
                    String token="";
                    // The flag chooses the request: removal (getCollection type 1) when followed,
                    // addition with styleName and the "项目" category (type 0) when not.
                    if(iscollected){ // 取消关注
                        if(MyAppUtils.getShderStr("userGuid",this)!=null){
                            userguid=MyAppUtils.getShderStr("userGuid",this);
                        }
                        if(MyAppUtils.getShderStr("token",this)!=null){
                            token=MyAppUtils.getShderStr("token",this);
                        }
                        String url = UrlGetUtils.getDCollection(guid, userguid, token);
                        getCollection(url, 1);
                    }else{//关注
                        if(MyAppUtils.getShderStr("userGuid",this)!=null){
                            userguid=MyAppUtils.getShderStr("userGuid",this);
                        }
                        if(MyAppUtils.getShderStr("token",this)!=null){
                            token=MyAppUtils.getShderStr("token",this);
                        }
                        String url = UrlGetUtils.getAddCollectionUrl(userguid, guid, styleName, "项目", token);
                        getCollection(url, 0);
                    }
                }


                break;

            case R.id.tv_excellent_more: //阅读全文
                // Recolors the link, then opens the full comment list for this project.
                tv_excellent_more.setTextColor(getResources().getColor(com.bavariama.base.R.color.red_light));
                Intent intent=new Intent(this, CommentMoreACtivity.class);
                intent.putExtra("guid",guid);
                startActivity(intent);
                break;

            case R.id.bt_excellent_comment_submit:  //提交评论
                // The comment is trimmed, so whitespace-only input counts as empty.
                String  comment=et_excellent_comment.getText().toString().trim();
                if("".equals(comment)){
                    Toast.makeText(this,"输入不能为空！",Toast.LENGTH_LONG).show();
                }else {
                    String state="";
                    // Posting requires UserCompleteState to be exactly "1". A null value is
                    // treated as "" and gets the complete-your-profile prompt.
                    if(MyAppUtils.getuserInfo("UserCompleteState",this)!=null){
                        state=MyAppUtils.getuserInfo("UserCompleteState",this);
                    }
                    if(("1").equals(state)){
                        String url = UrlGetUtils.getAddCommentUrl(MyAppUtils.getShderStr("userGuid", this), comment,
                                guid, MyAppUtils.getShderStr("token", this));
                        getdata(url,1);
                    }else{
                        MyAppUtils.makeToast(this,"请先完善您的个人信息！");
                    }
                }

                break;
            case R.id.bt_sendmes://聊天
                // Only an explicit "0" blocks chat. A null or any other value goes on to start the
                // private chat.
                String isDone = MyAppUtils.getuserInfo("UserCompleteState",this);
                if ("0".equals(isDone)){
                    MyAppUtils.makeToast(this,"请先完善您的信息");
                    return;
                }
                // Opens a private RongIM chat with the project originator, titled "hello", when
                // the RongIM instance exists.
                if(RongIM.getInstance()!=null){
                    RongIM.getInstance().startPrivateChat(this,rUserGuid,"hello");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sends a follow or unfollow request on the shared queue: type 0 goes to excuteCollectionData,
     * type 1 to delCollectionData. Request errors are ignored, so the button text stays as it was.
     */
    private void getCollection(String url,final int type) {
        if (mQueue == null) {
            mQueue= Volley.newRequestQueue(this);
        }
        StringRequest mStringRequest=new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        switch (type){
                            case 0:  //加入收藏
                                excuteCollectionData(new DataUtils(),response);
                                break;
                            case 1:  // 取消收藏
                                delCollectionData(new DataUtils(),response);
                                break;
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        mQueue.add(mStringRequest);
    }

    /**
     * Handles the add-collection reply. getString("result") discards its value but throws when the
     * key is absent, which sends the whole reply to the catch. On "true" the button text switches
     * to unfollow and iscollected is set. On "illegal" it refreshes the token and asks the user to
     * retry.
     */
    protected void excuteCollectionData(DataUtils listener, String response) {
        try {
            System.out.println(response);
            JSONArray jsonArray=new JSONArray(response);
            JSONObject object=jsonArray.getJSONObject(0);
            object.getString("result");
            String state=object.getString("state");
            if("true".equals(state)){
                tv_caredesc.setText("取消关注");
                iscollected=true;
                MyAppUtils.makeToast(this,"收藏成功！");
            }else if ("illegal".equals(state)){
                HttpUtils utils=new HttpUtils(this, MyAppUtils.getShderStr("userName", this),MyAppUtils.getShderStr("pwd",this));
                utils.getToken();
                MyAppUtils.makeToast(this,"收藏失败，请重试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles the removal reply. On "true" it restores the follow text, clears iscollected and
     * shows the server's "result" text as the toast. On "illegal" it refreshes the token and asks
     * the user to retry.
     */
    protected void delCollectionData(DataUtils listener, String response) {
        try {
            System.out.println(response);
            JSONArray jsonArray=new JSONArray(response);
            JSONObject object=jsonArray.getJSONObject(0);
            String result=object.getString("result");
            String state=object.getString("state");
            if("true".equals(state)){
                tv_caredesc.setText("关注");
                iscollected=false;
                MyAppUtils.makeToast(this,result);
            }else if ("illegal".equals(state)){
                HttpUtils utils=new HttpUtils(this, MyAppUtils.getShderStr("userName", this),MyAppUtils.getShderStr("pwd",this));
                utils.getToken();
                MyAppUtils.makeToast(this,"取消失败，请重试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
