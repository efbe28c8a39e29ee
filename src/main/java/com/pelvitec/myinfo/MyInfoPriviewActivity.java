/*
 * Shows a user profile page, either as the signed-in user's own preview or as another user's page,
 * chosen by the "type" intent extra. onCreate builds a pull-to-zoom scroll view from three
 * inflated layouts, binds its child views and posts a GETVIEW request for the profile named by the
 * "guid" extra. When the response reports success, it is parsed into a list of
 * PartnerDetailsEntity and kept in entity. initAllDatas and initMethod then fill the header,
 * topic, project, work-history and tag sections, and attach most click listeners at that point.
 * Follow and unfollow go through the same getData path with ADDORCANCELFOUCS and flip isFocus and
 * the fan count locally on success.
 */
package com.pelvitec.myinfo;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.SendProjectActivity;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.enterprise.partner.PartnerDetailsEntity;
import com.pelvitec.enterprise.partner.PartnerDetailsEntity.BestEntity;
import com.pelvitec.enterprise.partner.PartnerDetailsEntity.FoucsAreaEntity;
import com.pelvitec.enterprise.partner.PartnerDetailsEntity.HistoryWorkEntity;
import com.pelvitec.enterprise.partner.PartnerDetailsEntity.TRongCloudTokenEntity;
import com.pelvitec.enterprise.partner.PartnerDetailsEntity.TopicEntity;
import com.pelvitec.enterprise.partner.PartnerDetailsEntity.UserProjectEntity;
import com.pelvitec.myinfo.editmessage.EditUserMessage;
import com.pelvitec.myinfo.myproject.MyProjectActivity;
import com.pelvitec.myinfo.mytopic.MyTopicActivity;
import com.pelvitec.rong.utils.RongUtils;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.ImageLoderUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.utils.ShareUtil;
import com.pelvitec.widget.CircleImageView;
import com.pelvitec.widget.ExpandableTextView;
import com.pelvitec.widget.FlowLayout;
import com.pelvitec.widget.NoScrollListView;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;

import io.rong.imkit.RongIM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One click listener serves the back, share or edit, more, chat, follow and quick-identity
 * buttons; onClick tells them apart by view id.
 */
public class MyInfoPriviewActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_top_back, ll_top_share, talk_care, ll_topic_content, ll_other_content, ll_project_list, ll_trends, ll_project,
            ll_pro_content, bt_pro_more, bt_topic_more;
    private ImageView iv_share, iv_pro_img, iv_topic_img, iv_talk, iv_care, iv_identity, iv_nodata;
    private boolean isFirstIn = true;
    private TextView divider, care_num, fans_num, tv_empty;
    private LinearLayout.LayoutParams params;
    private NoScrollListView lv_work_expirence;
    private TextView tv_name, tv_position, tv_company, tv_edit;
    private CircleImageView circle_img;
    private String guid;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private List<PartnerDetailsEntity> entity;
    /**
     * Request kind codes passed to both getData and getParams, where they pick the response branch
     * and the parameter set.
     */
    private final int GETVIEW = 1, ADDORCANCELFOUCS = 0;
    private TextView city_name;
    private FlowLayout flow_best, flow_field;
    private Button bt_fastindentity;
    private LinearLayout bt_care, bt_talk;
    private TextView tv_talk;
    private TextView tv_care;
    /**
     * Set from IfFoucs in initAllDatas and flipped only after the server confirms a follow change,
     * so the next ADDORCANCELFOUCS response knows which way to move the label and the fan count.
     */
    private boolean isFocus; // 是否已经关注；
    private TextView tv_time, tv_address, tv_pro_time, tv_topic_content, tv_pro_content;
    private ExpandableTextView expTv_des;
    private TextView des_content;
    /**
     * Values of the "type" extra; a caller that omits the extra gets OTHER.
     */
    public static final int OTHER = 0;
    public static final int PRIVIEW = 1;
    /**
     * Read once in initView and consulted later by the click handlers and by the work-history and
     * project builders.
     */
    private int type;

    private DialogHelper dialogHelper;
    private LinearLayout ll_nodata;
    private TextView tv_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo_priview);
        initView();
    }


    private void initView() {
        ll_top_back = (LinearLayout)findViewById(R.id.ll_top_back);
        ll_top_back.setOnClickListener(this);
        ll_top_share = (LinearLayout)findViewById(R.id.ll_top_share);
        talk_care = (LinearLayout)findViewById(R.id.bt_talk_care); //聊天和关注按钮
        iv_share = (ImageView)findViewById(R.id.iv_share); //分享
        tv_edit = (TextView)findViewById(R.id.tv_edit); // 编辑；

        dialogHelper = new DialogHelper();
        // Falls back to OTHER when the extra is absent.
        type = getIntent().getIntExtra("type", OTHER);
        //判断是否是预览，还是查看他人信息
        if (type == PRIVIEW) {
            talk_care.setVisibility(View.GONE);
            tv_edit.setVisibility(View.VISIBLE);
            iv_share.setVisibility(View.GONE);
        }else {//查看他人信息；

        talk_care.setVisibility(View.VISIBLE);
        }
        //游客信息不能编辑
        if ( "1".equals(SharePreUtils.getuserInfo("t_User_Style", this)) || "0".equals(SharePreUtils.getuserInfo("t_User_Style", this))) {
            tv_edit.setVisibility(View.GONE);
        }

        // Must be read before the request is built, since getParams copies guid into both
        // parameter sets.
        guid = getIntent().getStringExtra("guid");
        // The scroll view and every child reference must exist before the request goes out,
        // because the response callback writes straight into those views.
        initScrollView();
        // getData dismisses this dialog in its error listener and in the success, "false" and
        // parse-error branches.
        dialogHelper.showLodingDialog(this,"");
        getData("http://203.0.113.10:8002/webservice/User_WebService.asmx/GetUserView", GETVIEW, getParams(GETVIEW));
    }




    /******
     * 初始化数据
     *
     * @param entity2
     */
    private void initAllDatas(PartnerDetailsEntity entity2) {
        // Each section builder reassigns options and imageLoader; the loader is the shared
        // singleton and gets default settings only if nothing has set it up yet.
        options = ImageLoderUtils.getHeadRectOptions();
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }
        // The avatar URL is the server's user attachment folder with the profile's picture file
        // name appended.
        String imgUrl = "http://203.0.113.10:8002/Attach/User/" + entity2.getT_User_Pic();
        imageLoader.displayImage(imgUrl, circle_img, options);

        tv_name.setText(entity2.getT_User_RealName());
        tv_company.setText(entity2.getT_User_Commpany());
        tv_position.setText(entity2.getPositionName());
        city_name.setText(entity2.getT_User_City());

        // 关注数和粉丝数；
        care_num.setText(entity2.getPCount());
        fans_num.setText(entity2.getFCount());
        // 根据返回来的参数，确认是否已经关注，并且设置初始值；
        if ("1".equals(entity2.getIfFoucs())) {
            tv_care.setText("取消关注");
            isFocus = true;
        } else if ("0".equals(entity2.getIfFoucs())) {
            tv_care.setText("关注");
            isFocus = false;

        }
    }

    private void initScrollView() {
        PullToZoomScrollViewEx zoomview = (PullToZoomScrollViewEx)findViewById(R.id.scrollView);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int hight = displayMetrics.heightPixels;
        int mScreenWidth = displayMetrics.widthPixels;
        // The header height is 11/16 of the screen width; a 720 px wide screen, for example, gives
        // 720 / 16 * 11 = 495 px.
        LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(mScreenWidth, (int)(11.0F * (mScreenWidth / 16.0F)));

        zoomview.setHeaderLayoutParams(headerLayoutParams);

        // 2,设置头部；
        View headView = LayoutInflater.from(this).inflate(R.layout.item_myinfo_headview, null, false);
        // 3,设置展开的头部：
        View zoomView = LayoutInflater.from(this).inflate(R.layout.item_myinfo_zoomview, null, false);

        // 4,设置scrollView的填充内容；
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_myinfo_contentview, null, false);

        // 5,设置给scrollview；
        zoomview.setHeaderView(headView);
        zoomview.setZoomView(zoomView);
        zoomview.setScrollContentView(contentView);

        // //6,初始化相关适配器View,到相应对象
        initInsideView(zoomView.getRootView());
    }

    /**
     * Finds every view the later builders write to, searching from the root view handed in by
     * initScrollView. That root sits above the zoom layout, so the lookups are not limited to the
     * zoom layout.
     */
    private void initInsideView(View rootView) {
        circle_img = (CircleImageView)rootView.findViewById(R.id.circle_img);
        tv_name = (TextView)rootView.findViewById(R.id.tv_name);
        tv_company = (TextView)rootView.findViewById(R.id.tv_company);
        tv_position = (TextView)rootView.findViewById(R.id.tv_position);
        iv_identity = (ImageView)rootView.findViewById(R.id.iv_identity);

        expTv_des = (ExpandableTextView)rootView.findViewById(R.id.expand_text_view_details);
        iv_pro_img = (ImageView)rootView.findViewById(R.id.iv_pro_img); // 项目展示

        tv_pro_time = (TextView)rootView.findViewById(R.id.tv_pro_time);
        tv_pro_content = (TextView)findViewById(R.id.tv_pro_content);

        bt_pro_more = (LinearLayout)rootView.findViewById(R.id.bt_pro_more);
        city_name = (TextView)rootView.findViewById(R.id.city_name);
        care_num = (TextView)rootView.findViewById(R.id.care_num);
        fans_num = (TextView)rootView.findViewById(R.id.fans_num);

        iv_topic_img = (ImageView)rootView.findViewById(R.id.iv_topic_img);
        tv_time = (TextView)rootView.findViewById(R.id.tv_time);
        tv_address = (TextView)rootView.findViewById(R.id.tv_address);
        bt_topic_more = (LinearLayout)rootView.findViewById(R.id.bt_topic_more);
        tv_topic_content = (TextView)rootView.findViewById(R.id.tv_topic_content);

        ll_project_list = (LinearLayout)rootView.findViewById(R.id.ll_project_list);
        ll_topic_content = (LinearLayout)rootView.findViewById(R.id.ll_topic_content);
        ll_other_content = (LinearLayout)rootView.findViewById(R.id.ll_other_content);
        ll_trends = (LinearLayout)rootView.findViewById(R.id.ll_trends);
        ll_project = (LinearLayout)rootView.findViewById(R.id.ll_project);
        ll_pro_content = (LinearLayout)rootView.findViewById(R.id.ll_pro_content);

        ll_other_content = (LinearLayout)rootView.findViewById(R.id.ll_other_content);

        lv_work_expirence = (NoScrollListView)rootView.findViewById(R.id.lv_work_expirence);
        tv_empty = (TextView)rootView.findViewById(R.id.tv_empty);
        flow_field = (FlowLayout)rootView.findViewById(R.id.flow_field);
        flow_best = (FlowLayout)rootView.findViewById(R.id.flow_best);

        bt_talk = (LinearLayout)rootView.findViewById(R.id.bt_talk);
        bt_care = (LinearLayout)rootView.findViewById(R.id.bt_care);
        //改变关注的文字tv_care
        tv_care = (TextView)rootView.findViewById(R.id.tv_care);
        iv_care = (ImageView)rootView.findViewById(R.id.iv_care);

        // //未加入时候,布局；
        ll_nodata = (LinearLayout)rootView.findViewById(R.id.ll_nodata);
        iv_nodata = (ImageView)rootView.findViewById(R.id.iv_nodata);
        tv_nodata = (TextView)rootView.findViewById(R.id.tv_nodata);
        bt_fastindentity = (Button)rootView.findViewById(R.id.bt_fastindentity);
    }


    /**
     * Called only once entity holds a parsed response, since every builder it calls reads
     * entity.get(0). Share, follow, chat and the more buttons get their listeners here, so they do
     * nothing before the profile loads.
     */
    private void initMethod() {
        ll_top_share.setOnClickListener(this);
        bt_topic_more.setOnClickListener(this);
        bt_talk.setOnClickListener(this);
        bt_care.setOnClickListener(this);
        bt_pro_more.setOnClickListener(this);
        bt_fastindentity.setOnClickListener(this);
        // 初始化我的主题 项目等内容；
        initTopicList();
        initProjectList();
        initWorkExperices();
        initField();
        initBest();
    }

    /**
     * Shows only the first topic: its first picture, a trimmed date, its address and text. The
     * card opens the topic list. A null or empty topic list hides both the heading and the card
     * and attaches no listener.
     */
    private void initTopicList() {
        List<TopicEntity> topics = entity.get(0).getTopic();
        if (null == topics || topics.size() < 1) {
            ll_trends.setVisibility(View.GONE);
            ll_topic_content.setVisibility(View.GONE);
            return;
        }
        options = ImageLoderUtils.getNormalSmallOptions();
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }
        if (topics.size() > 0) {
            TopicEntity data = topics.get(0);
            // Only the first attached picture is shown; with none, the image view keeps its layout
            // default.
            if (data.getPic().size() > 0) {
                String url = "http://203.0.113.10:8002/Attach/Images/" + data.getPic().get(0).getT_Pic_Url();
                imageLoader.displayImage(url, iv_topic_img, options); // 显示图片；
            }
            // 时间： month+day
            String tempDate = data.getT_Date();
            // Drops the first five and the last three characters, so a timestamp shaped yyyy-MM-dd
            // HH:mm:ss becomes MM-dd HH:mm.
            String date = tempDate.substring(5, tempDate.length() - 3);
            tv_time.setText(date);
            // 地址：
            tv_address.setText(data.getT_Topic_Address());
            // 设置内容；
            tv_topic_content.setText(data.getT_Topic_Contents());

            // 设置item点击事件，调用的是我的主题的方法；
            ll_topic_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes the guid from the loaded profile rather than from the activity field,
                    // and always opens the topic list with PRIVIEW.
                    String guid = entity.get(0).getGuid();
                    Intent intent = new Intent(MyInfoPriviewActivity.this, MyTopicActivity.class);
                    intent.putExtra("guid", guid);
                    intent.putExtra("type", PRIVIEW);
                    startActivity(intent);
                }
            });

        }

    }

    /**
     * Shows the first project's cover and name and makes the card open the project page. With no
     * projects, the heading and the card are hidden and no click listener is attached.
     */
    private void initProjectList() {
        options = ImageLoderUtils.getBigRectOptions();
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }
        List<UserProjectEntity> data = entity.get(0).getUserProject();
        if (null != data && data.size() > 0) {
            // This call passes no display options, so the loader's defaults apply here rather than
            // the options fetched just above.
            imageLoader.displayImage("http://203.0.113.10:8002/Attach/Images/" + data.get(0).getT_Project_ConverPic(), iv_pro_img);
            tv_pro_time.setText(data.get(0).getProjectName()); // //设置项目名称
            // 设置如果有数据 才有 item点击事件
            ll_pro_content.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 查看更多；
                    String guid = entity.get(0).getGuid();
                    Intent intent = new Intent(MyInfoPriviewActivity.this, SendProjectActivity.class);
                    intent.putExtra("guid", guid);
                    // 根据类型，进行判断，是自己查看 还是 查看他人信息；
                    if (type == OTHER) {
                        intent.putExtra("type", SendProjectActivity.OTHRE);
                    }
                    startActivity(intent);
                }
            });
        } else {
            ll_project.setVisibility(View.GONE);
            ll_pro_content.setVisibility(View.GONE);
        }

    }

    // //工作经验；
    private void initWorkExperices() {
        // The remark is set before the history check so that it still shows when the history
        // section is hidden and the method returns early.
        expTv_des.setText(entity.get(0).getT_User_Remark());
        // With no work history, a preview of one's own page shows the no-data block with its
        // quick-identity button and no message. Another user's page shows the message and the
        // no-data image and hides that button.
        if (null == entity.get(0) || entity.get(0).getHistoryWork().size() <= 0) {
            ll_other_content.setVisibility(View.GONE);
            if (type == PRIVIEW) {
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setVisibility(View.GONE);
            } else {
                tv_nodata.setVisibility(View.VISIBLE);
                ll_nodata.setVisibility(View.VISIBLE);
                iv_nodata.setImageResource(R.mipmap.nodata);
                bt_fastindentity.setVisibility(View.GONE);
            }

            return;
        }
        List<HistoryWorkEntity> workExps = entity.get(0).getHistoryWork();
        String tempStartTime, tempEndTime;
        ArrayList<Map<String, String>> workExperices = new ArrayList<Map<String, String>>();
        Map<String, String> map;
        for (int i = 0; i < workExps.size(); i++) {
            tempStartTime = workExps.get(i).getT_sDate();
            tempEndTime = workExps.get(i).getT_eDate(); // 用年-月；
            map = new HashMap<String, String>();
            // 刷选出开始和结束的时间
            map.put("starttime", tempStartTime.substring(0, 7).replace("-", "."));
            map.put("endtime", tempEndTime.substring(0, 7).replace("-", "."));
            map.put("company", workExps.get(i).getT_Commpany());
            map.put("position", workExps.get(i).getT_Position());
            workExperices.add(map);

        }


        // 获得备注信息；
        expTv_des.setText(entity.get(0).getT_User_Remark());

        tv_empty.setVisibility(View.GONE);
        // SimpleAdapter binds each map's four keys, in the listed order, to the four text views of
        // the work_expirence row layout.
        SimpleAdapter adapter = new SimpleAdapter(this, workExperices, R.layout.work_expirence, new String[]{"starttime", "endtime",
                "company", "position"}, new int[]{R.id.tv_year, R.id.tv_end_year, R.id.tv_company, R.id.tv_job});
        lv_work_expirence.setAdapter(adapter);

    }

    /***
     * 设置关注的领域
     */
    private void initField() {
        // Adds one fixed-width, framed TextView per focus area to flow_field. The width is a third
        // minus a tenth of the window width; a 1080 px window gives 360 - 108 = 252 px. Margins
        // are 5 dp top, 20 dp right and 10 dp bottom. Tags are appended, not cleared first.
        List<FoucsAreaEntity> fieldLists = entity.get(0).getFoucsArea();
        // 排列宽度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MyAppUtils.getWindownWidth(this) / 3
                - MyAppUtils.getWindownWidth(this) / 10, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 10));
        for (int i = 0; i < fieldLists.size(); i++) {
            TextView tv = new TextView(this);
            // 填充内容；
            tv.setText(fieldLists.get(i).getFoucsName());
            // 设置内部padding
            tv.setPadding(MyAppUtils.dip2px(this, 0), MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 0), MyAppUtils.dip2px(this, 5));
            // 设置对齐方式；
            tv.setGravity(Gravity.CENTER);

            // 设置背景；
            tv.setBackgroundResource(R.drawable.black_frame);
            // The empty listener makes the tag clickable but gives the tap no action.
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            flow_field.addView(tv, params);
        }

    }

    /**
     * 设置我的最佳
     */
    private void initBest() {
        // Builds the "best" tags into flow_best with the same width, margins, padding and frame as
        // the focus-area tags.
        List<BestEntity> BeatLists = entity.get(0).getBest();
        // 排列宽度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MyAppUtils.getWindownWidth(this) / 3
                - MyAppUtils.getWindownWidth(this) / 10, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 10));
        for (int i = 0; i < BeatLists.size(); i++) {
            TextView tv = new TextView(this);
            // 填充内容；
            tv.setText(BeatLists.get(i).getBestName());
            // 设置内部padding
            tv.setPadding(MyAppUtils.dip2px(this, 0), MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 0), MyAppUtils.dip2px(this, 5));
            // 设置对齐方式；
            tv.setGravity(Gravity.CENTER);

            // 设置背景；
            tv.setBackgroundResource(R.drawable.black_frame);
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            flow_best.addView(tv, params);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the divider's top margin only on the first resume, using the top of the window's
        // visible display frame. This pushes the divider down by the space above that frame.
        if (isFirstIn) {
            // 使用状态栏高度填充divider
            Rect frame = new Rect();
            this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            divider = (TextView)findViewById(R.id.divider);
            android.widget.RelativeLayout.LayoutParams dividerParams = new android.widget.RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            dividerParams.setMargins(0, statusBarHeight, 0, 0);
            divider.setLayoutParams(dividerParams);

            isFirstIn = false;
        }


    }

    /**
     * Opens a private chat with the first cloud-messaging user id of the loaded profile when the
     * RongIM client is present. Otherwise it only reconnects with the stored token, if there is
     * one, and opens no chat on this tap. Any exception is printed and swallowed, for example from
     * an empty token list.
     */
    private void startChat() {
        try {
            List<TRongCloudTokenEntity> t_RongCloud_Token = entity.get(0).getT_RongCloud_Token();
            String userId = t_RongCloud_Token.get(0).getUserId();
            if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                RongIM.getInstance().startPrivateChat(MyInfoPriviewActivity.this, userId, "chat");
            } else {
                //判断是否有融云token,有则重新连接
                if (!TextUtils.isEmpty(SharePreUtils.getRonguserInfo("rongtoken", MyInfoPriviewActivity.this))) {
                    RongUtils.RongConn(SharePreUtils.getRonguserInfo("rongtoken", MyInfoPriviewActivity.this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /****
     * 发送请求,之后获得信息；
     */
    private void getData(String url, final int type, Map<String, String> sendParams) {
        // Posts the parameters and routes the reply by the type argument, which hides the
        // activity's type field inside this method.
        RequestManager.Post(url, this, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                switch (type) {
                    case ADDORCANCELFOUCS: // 添加到关注or删除
                        System.out.println("添加或删除关注de response=" + response);
                        // 根据返回结果，进行判断成功或失败；
                        try {
                            // Both branches expect a JSON array whose first object carries a
                            // "state" string; any other state value changes nothing on screen.
                            JSONArray array = new JSONArray(response);
                            JSONObject object = array.getJSONObject(0);
                            String state = object.getString("state");
                            if ("true".equals(state)) { // 成功

                                // isFocus still holds the state from before the request. With
                                // isFocus true and 12 fans, the label switches to the follow text,
                                // fans_num becomes 11 and isFocus becomes false.
                                if (isFocus) {
                                    tv_care.setText("关注");
                                    fans_num.setText((Integer.parseInt(fans_num.getText().toString()) - 1) + "");
                                    // 然后再进行赋值；
                                    isFocus = false;
                                } else {
                                    tv_care.setText("取消关注");
                                    // 被关注人数+1
                                    fans_num.setText((Integer.parseInt(fans_num.getText().toString()) + 1) + "");
                                    // 然后再进行赋值；
                                    isFocus = true;
                                }
                                dialogHelper.dismissDialog();
                            } else if ("false".equals(state)) {// 失败
                                dialogHelper.dismissDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialogHelper.dismissDialog();
                        }

                        break;
                    case GETVIEW: // 根据guid获得用户资料。
                        try {
                            JSONArray array = new JSONArray(response);
                            JSONObject object = array.getJSONObject(0);
                            String state = object.getString("state");
                            if ("true".equals(state)) { // 成功
                                // DataUtils parses the whole response with a TypeToken for
                                // List<PartnerDetailsEntity>; initAllDatas and initMethod then
                                // read element 0 of that list.
                                entity = getViewDatas(new DataUtils(), response);
                                // 初始化界面中数据；
                                initAllDatas(entity.get(0));
                                // 初始化我的各个模块的信息
                                initMethod();

                                dialogHelper.dismissDialog();

                            } else if ("false".equals(state)) {// 失败
                                dialogHelper.dismissDialog();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialogHelper.dismissDialog();
                        }
                        break;
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only closes the dialog; the page keeps whatever it already
                // shows.
                dialogHelper.dismissDialog();
            }
        }, sendParams);

    }

    // 设置请求参数；
    private Map<String, String> getParams(int type) {
        // Both request kinds send the signed-in user's Guid as userGuid, plus the viewed user's
        // guid. The follow request names it foucsUserGuid and the profile request names it guid.
        Map<String, String> params = new HashMap<String, String>();
        switch (type) {
            case ADDORCANCELFOUCS: // 关注和取消关注
                params.put("userGuid", SharePreUtils.getuserInfo("Guid", this));
                params.put("foucsUserGuid", guid);
                params.put("Token", MyAppUtils.aesEncode("userGuid"));

                break;

            // A missing stored Guid is sent as an empty string rather than null.
            case GETVIEW:
                // 获得用户Guid
                params.put("userGuid", (SharePreUtils.getuserInfo("Guid", getApplicationContext()))==null?"":(SharePreUtils.getuserInfo("Guid", getApplicationContext())));
                // 要查看的信息的用户guid
                params.put("guid", guid);
                // Token
                params.put("Token", MyAppUtils.aesEncode("userGuid"));
                break;

        }
        System.out.println(type + "params=" + params);
        return params;
    }

    /**
     * @param uidataListener
     * @param sourceDatas
     * @return 根据泛型数据集合
     */
    private List<PartnerDetailsEntity> getViewDatas(UIDATAListener uidataListener, String sourceDatas) {
        // The anonymous subclass keeps the generic list type at runtime, so the listener can build
        // PartnerDetailsEntity objects from the JSON.
        TypeToken<List<PartnerDetailsEntity>> typeToken = new TypeToken<List<PartnerDetailsEntity>>() {
        };
        return uidataListener.handlerData(sourceDatas, typeToken);
    }


    /**
     * Dispatches by view id; the share or edit case and the follow case rely on entity and guid
     * having been set during loading.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_top_back:
                finish();
                break;

            // In preview, opens the editor, adding the work-history, best and focus-area lists
            // only when each is non-empty. Otherwise it shares the profile, passing just the
            // folder path when no picture name is set.
            case R.id.ll_top_share: // 预览时编辑，否则分享；
                if (type == PRIVIEW) {
                    Intent intent = new Intent(this, EditUserMessage.class);

                    if (entity != null) {
                        List<HistoryWorkEntity> workExps = entity.get(0).getHistoryWork();
                        List<BestEntity> BeatLists = entity.get(0).getBest();
                        List<FoucsAreaEntity> fieldLists = entity.get(0).getFoucsArea();

                        if (null != workExps && workExps.size() > 0) {
                            intent.putExtra("work", (Serializable)workExps);
                        }
                        if (null != BeatLists && BeatLists.size() > 0) {
                            intent.putExtra("best", (Serializable)BeatLists);
                        }
                        if (null != fieldLists && fieldLists.size() > 0) {
                            intent.putExtra("field", (Serializable)fieldLists);
                        }
                    }
                    startActivity(intent);

                } else {

                    if (entity != null && entity.get(0) != null) {
                        if (entity.get(0).getT_User_Pic() != null) {
                            ShareUtil.showShare(this, "示例应用-分享",
                                    entity.get(0).getT_User_RealName(),
                                    "http://203.0.113.10:8002/Attach/User/" + entity.get(0).getT_User_Pic(),
                                    "ShareUserInfo.html",
                                    entity.get(0).getGuid());
                        } else {
                            ShareUtil.showShare(this, "示例应用-分享",
                                    entity.get(0).getT_User_RealName(),
                                    "http://203.0.113.10:8002/Attach/User/",
                                    "ShareUserInfo.html",
                                    entity.get(0).getGuid());
                        }
                    }
                    break;
                }
                break;
            case R.id.ll_pro_content: // 我的项目；
                Intent intent = new Intent(this, MyProjectActivity.class);
                startActivity(intent);
                break;
            // The quick-identity button is the one shown in the preview's no-data block.
            case R.id.bt_fastindentity: // 我正在快速认证
                intent = new Intent(this, AuthenIdActivity.class);
                startActivity(intent);
                break;

            case R.id.bt_talk: // 聊天；
                startChat();
                break;
            case R.id.bt_care: // 关注
                // The dialog is closed again by getData's follow branch or its error listener.
                dialogHelper.showLodingDialog(this,"");
                getData("http://203.0.113.10:8002/webservice/User_WebService.asmx/AddOrCancelFoucs", ADDORCANCELFOUCS, getParams(ADDORCANCELFOUCS));
                break;

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }
}
