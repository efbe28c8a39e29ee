/*
 * Shows a user's investor profile and, depending on the mode passed in, lets the viewer share,
 * chat with, follow, or send a project to that investor, or open an editor for their own profile.
 * onCreate reads type and guid from the intent, builds a pull-to-zoom scroll view and binds its
 * inner views, then posts a profile request; a successful reply is parsed into entity, whose first
 * element fills the header texts, the tag rows, the case list and the project grid. With type 1
 * (OTHER) the share icon and the bottom talk/follow/submit bar are shown; any other value hides
 * the bar and shows the edit label. The follow button posts a toggle request and, on success,
 * flips isFocus and adjusts the fan count shown. Sending a project is two requests: first the
 * viewer's own projects are fetched, then a picker opens for a result, and onActivityResult posts
 * the chosen project to this investor. A loading dialog is shown before each request and closed
 * from its callbacks.
 */
package com.pelvitec.myinfo;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.pelvitec.common.MoreGridActivity;
import com.pelvitec.common.SendProjectActivity;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.entity.enterprice.project.ProjectListModel;
import com.pelvitec.found.investor.CareProAdapter;
import com.pelvitec.found.investor.InvestorCaseAdapter;
import com.pelvitec.found.investor.InvestorDetailsEntity;
import com.pelvitec.found.project.ProjectDetailActivity;
import com.pelvitec.myinfo.editmessage.EditInvestorMessage;
import com.pelvitec.rong.utils.RongUtils;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.ImageLoderUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.utils.ShareUtil;
import com.pelvitec.widget.CircleImageView;
import com.pelvitec.widget.FlowLayout;
import com.pelvitec.widget.NoScrollGridView;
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
 * @des投资人详情 首先呈现个人信息页面
 * <p>
 * type (1-查看）(其他-查看修改)
 */
public class InvestorViewActivity extends BaseActivity implements OnClickListener {
    /**
     * OTHER(1)交流或关注或者发送项目，（0）是编辑
     */
    public static final int OTHER = 1;
    //上方
    private LinearLayout ll_top_back;
    private ImageView iv_share;
    private TextView tv_edit;
    private LinearLayout ll_top_share;
    private LinearLayout bt_talk_care;//下方两个大按钮的容纳布局
    private LinearLayout bt_talk;  //下方两个大按钮交流按钮
    private LinearLayout bt_care; //关注按钮
    private LinearLayout bt_submit_project; //提交项目
    /**
     * Field reused by initProjectList for every thumbnail: 80 x 70 dp with 5 dp side and 10 dp
     * vertical margins, reassigned on each call of that method.
     */
    private LinearLayout.LayoutParams params;
    //上方头部布局的数据
    private CircleImageView circle_img;
    private TextView tv_name;
    private TextView tv_company;
    private TextView tv_position;
    private ImageView iv_identity;
    private TextView care_num; // 关注数量
    private TextView fans_num; // 粉丝数量
    private LinearLayout ll_project_list; // 部分项目集合
    private NoScrollGridView pro_gridview;//项目集合
    //中间开头布局
    private TextView tv_brief; //简介
    //下面主体部分
    private LinearLayout ll_topic_content;
    private NoScrollListView lv_work_expirence;//投资案例集合
    private TextView tv_empty;//为空时

    private FlowLayout flow_field;
    private FlowLayout flow_phrase;
    private FlowLayout flow_money;

    //接收到的type
    private int type;
    /**
     * Sent as "guid" in the profile request, as "foucsUserGuid" in the follow request and as
     * "investuserGuid" when a project is sent; it is passed on even if the intent carried none.
     */
    private String guid;// 资源的id,type等于2的时候为用户自己的id，type等于1的时候为投资人的id
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private TextView tv_care; // 关注
    private TextView divider;
    /**
     * Makes onResume set the divider margin only on the first resume, not on every return to this
     * screen.
     */
    private boolean isFirstIn = true;

    /**
     * Set by initAllDatas only when IfFoucs is "1" or "0", otherwise it keeps its default false;
     * the follow callback reads it to decide whether a successful call was a follow or an
     * unfollow.
     */
    private boolean isFocus; // 是否已经关注

    /**
     * Created in initView before the first request; the submit and result paths create it again if
     * it is null before showing a dialog.
     */
    DialogHelper dialogHelper;
    private CareProAdapter proAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs findViewById, and initData runs first so
        // type is known when initView picks which buttons to show.
        setContentView(R.layout.activity_investor_view);
        //获取上一个页面传过来的数据
        initData();
        //初始化视图
        initView();
    }

    /**
     * 获取上一部分数据
     */
    private void initData() {
        //最主要要的是type和guid
        type = getIntent().getIntExtra("type", 0);
        // A missing "type" extra falls back to 0, which takes the edit branch; a missing "guid"
        // leaves null, which is still put into the request maps.
        guid = getIntent().getStringExtra("guid");

    }

    /**
     * Binds the top bar and bottom buttons, builds the scroll view, sets visibility by mode and
     * starts the profile request; initScrollView must come before the request, because the views
     * the reply fills are bound inside it.
     */
    private void initView() {
        ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        ll_top_share = (LinearLayout) findViewById(R.id.ll_top_share);
        bt_talk_care = (LinearLayout) findViewById(R.id.bt_talk_care);
        bt_talk = (LinearLayout) findViewById(R.id.bt_talk);
        bt_care = (LinearLayout) findViewById(R.id.bt_care);
        bt_submit_project = (LinearLayout) findViewById(R.id.bt_submit_project);
        tv_care = (TextView) findViewById(R.id.tv_care);

        bt_talk.setOnClickListener(this);
        bt_care.setOnClickListener(this);
        bt_submit_project.setOnClickListener(this);
        ll_top_back.setOnClickListener(this);
        ll_top_share.setOnClickListener(this);

        // Created before the loading dialog is shown, since every request callback dismisses it.
        dialogHelper = new DialogHelper();
        //对于scrollview的加载
        initScrollView();
        //type代表1是别人的share方法，0代表的是自己的
        if (type == OTHER) {
            //初始化itembutton
            ll_top_share.setVisibility(View.VISIBLE);
            // Viewing someone else: the share icon is shown and the edit label hidden, and the
            // same ll_top_share click is handled as a share in onClick.
            iv_share.setVisibility(View.VISIBLE);
            tv_edit.setVisibility(View.GONE);

        } else {
            /**去除下方的talk_care布局*/
            bt_talk_care.setVisibility(View.GONE);
            // Own profile: the talk/follow bar is hidden and the edit label shown, so the same
            // top-right click opens the editor.
            iv_share.setVisibility(View.GONE);
            tv_edit.setVisibility(View.VISIBLE);
        }

        // Every branch of the profile callback and the error listener dismiss this dialog.
        dialogHelper.showLodingDialog(this, "");
        // 访问服务器获取数据
        getData("http://203.0.113.10:8002/webservice/User_WebService.asmx/GetUserView", GETVIEW, getParams(GETVIEW));
    }

    /**
     * 数据的设定
     *
     * @param investorDetailsEntitys
     */
    private void initAllDatas(InvestorDetailsEntity investorDetailsEntitys) {

        // 获取头像的显示配置
        options = ImageLoderUtils.getHeadRectOptions();
        //取ImageLoader的实例
        imageLoader = ImageLoader.getInstance();
        // 加载图片
        if (!imageLoader.isInited()) {
            // Default configuration is used only when the loader was not set up before; isInited
            // prevents a second init.
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }
        //赋值
        String imgUrl = "http://203.0.113.10:8002/Attach/User/" + investorDetailsEntitys.getT_User_Pic();

        // The avatar URL is the attachment path plus the file name from the reply; headers use the
        // rounded-rect options fetched above.
        imageLoader.displayImage(imgUrl, circle_img, options);
        tv_name.setText(investorDetailsEntitys.getT_User_RealName());
        tv_company.setText(investorDetailsEntitys.getT_User_Commpany());
        tv_position.setText(investorDetailsEntitys.getPositionName());
        care_num.setText(investorDetailsEntitys.getPCount());
        // fans_num must hold a plain number, because the follow callback parses it back with
        // Integer.parseInt to add or subtract one.
        fans_num.setText(investorDetailsEntitys.getFCount());
        tv_brief.setText(investorDetailsEntitys.getT_User_Remark());
        /**判断是否选中*/
        if ("1".equals(investorDetailsEntitys.getIfFoucs())) {
            // IfFoucs "1" shows the unfollow label and sets isFocus; "0" shows the follow label
            // and clears it; any other value leaves both as they were.
            tv_care.setText("取消关注");
            isFocus = true;
        } else if ("0".equals(investorDetailsEntitys.getIfFoucs())) {
            tv_care.setText("关注");
            isFocus = false;
        }
    }


    /**
     * 初始化scrollview
     */
    private void initScrollView() {
        PullToZoomScrollViewEx zoomview = (PullToZoomScrollViewEx) findViewById(R.id.scrollView);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int mScreenHeight = displayMetrics.heightPixels; // 手机屏幕的高度
        int mScreenWidth = displayMetrics.widthPixels; // 手机屏幕的宽度
        // The header keeps a 16:11 ratio to the screen width; for a width of 1080 px the height is
        // (int)(11 * 67.5) = 742 px.
        LinearLayout.LayoutParams headerLayoutParams =
                new LinearLayout.LayoutParams(mScreenWidth, (int) (11.0F * (mScreenWidth / 16.0F)));
        zoomview.setHeaderLayoutParams(headerLayoutParams);
        //通过加载xml的方式获取
        View headView = LayoutInflater.from(this).inflate(R.layout.item_investorview_headview, null, false);
        View zoomView = LayoutInflater.from(this).inflate(R.layout.item_investorview_zoomview, null, false);
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_investorview_contentview, null, false);
        zoomview.setHeaderView(headView);
        zoomview.setZoomView(zoomView);
        // All three inflated views are set on the scroll view before the lookup below, which
        // starts from the zoom view's root, so their ids must be reachable from there.
        zoomview.setScrollContentView(contentView);
        // 加载部分标签控件初始化
        initInsideView(zoomView.getRootView());
    }

    /**
     * 头部的设定
     */
    private void initInsideView(View rootView) {

        // Binds the fields that initAllDatas and initMethod fill later; each must be found here
        // before the profile reply arrives, or those calls would hit null views.
        circle_img = (CircleImageView) rootView.findViewById(R.id.circle_img);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_company = (TextView) rootView.findViewById(R.id.tv_company);
        tv_position = (TextView) rootView.findViewById(R.id.tv_position);
        iv_identity = (ImageView) rootView.findViewById(R.id.iv_identity);
        care_num = (TextView) rootView.findViewById(R.id.care_num);
        fans_num = (TextView) rootView.findViewById(R.id.fans_num);
        tv_brief = (TextView) rootView.findViewById(R.id.tv_brief);
        ll_project_list = (LinearLayout) rootView.findViewById(R.id.ll_project_list);

        ll_topic_content = (LinearLayout) rootView.findViewById(R.id.ll_topic_content);
        lv_work_expirence = (NoScrollListView) rootView.findViewById(R.id.lv_work_expirence);
        tv_empty = (TextView) rootView.findViewById(R.id.tv_empty);

        flow_field = (FlowLayout) rootView.findViewById(R.id.flow_field);
        flow_phrase = (FlowLayout) rootView.findViewById(R.id.flow_phrase);
        flow_money = (FlowLayout) rootView.findViewById(R.id.flow_money);
        pro_gridview = (NoScrollGridView) rootView.findViewById(R.id.grid_view);
    }


    /**
     * 用于判断展示状态
     */
    private void initMethod() {
        // Runs only after entity has been set from a successful profile reply, as each helper
        // below reads entity.get(0); the two listeners set here are the same ones set in initView,
        // and setting them again replaces them.
        ll_top_back.setOnClickListener(this);

        ll_top_share.setOnClickListener(this);

        /*填充投资案例*/
        initInvestorCases();
        /*填充投资领域*/
        initField();
        /*填充投资阶段*/
        initPhrase();
        /*投资金额*/
        initMoney();
        /*填充投资项目的列表*/
        initProList(entity.get(0).getUserProject());
    }

    /**
     * 初始化投资案例
     */
    private void initInvestorCases() {
        // The case count decides between the empty text and the list; the adapter gets the list,
        // the row layout and the value 4.
        if (entity.get(0).getInvestCase().size() > 0) {
            List<InvestorDetailsEntity.InvestCaseEntity> investCases = entity.get(0).getInvestCase();
            tv_empty.setVisibility(View.GONE);
            InvestorCaseAdapter adapter = new InvestorCaseAdapter(this, investCases, R.layout.investor_case, 4);
            lv_work_expirence.setAdapter(adapter);
        } else {
            tv_empty.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 初始化项目领域
     */
    private void initField() {
        List<InvestorDetailsEntity.InvestAreaEntity> fieldLists = entity.get(0).getInvestArea();
        // Each tag is one third minus one tenth of the window width; for 1080 px that is 360 - 108
        // = 252 px, and the one params object is shared by every tag in this row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MyAppUtils.getWindownWidth(this) / 3 - MyAppUtils.getWindownWidth(this) / 10, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 10));
        // Tags are appended without clearing flow_field first, so one call per loaded profile
        // gives one row of tags.
        for (int i = 0; i < fieldLists.size(); i++) {
            // 文字填充
            TextView tv = new TextView(this);
            tv.setText(fieldLists.get(i).getInvestAreaName());
            // 填充
            tv.setPadding(MyAppUtils.dip2px(this, 0), MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 0), MyAppUtils.dip2px(this, 5));
            // 设置标签的按钮图片
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.black_frame);

            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            flow_field.addView(tv, params);
        }
    }

    /**
     * 初始化项目阶段
     */
    private void initPhrase() {
        // Same layout as initField, applied to the investment phase names in flow_phrase.
        List<InvestorDetailsEntity.InvestPhaseEntity> phraseLists = entity.get(0).getInvestPhase();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MyAppUtils.getWindownWidth(this) / 3 - MyAppUtils.getWindownWidth(this) / 10, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 10));
        for (int i = 0; i < phraseLists.size(); i++) {
            // 文字填充
            TextView tv = new TextView(this);
            tv.setText(phraseLists.get(i).getInvestPhaseName());
            // 填充
            tv.setPadding(MyAppUtils.dip2px(this, 0), MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 0), MyAppUtils.dip2px(this, 5));
            // 设置标签的按钮图片
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.black_frame);

            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            flow_phrase.addView(tv, params);
        }
    }

    /**
     * 初始化投资金额
     */
    private void initMoney() {
        // The money value is one string, shown as a single wrap-content tag with the same margins
        // and padding as the other rows but without the frame background.
        String investMoney = entity.get(0).getT_User_InvestMoney();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 10));
        TextView tv = new TextView(this);
        tv.setText(investMoney);
        // 填充
        tv.setPadding(MyAppUtils.dip2px(this, 0), MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 0), MyAppUtils.dip2px(this, 5));
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        flow_money.addView(tv, params);
    }


    @Override
    protected void onResume() {
        super.onResume();

        /**先获取此时状态栏的高度*/
        if (isFirstIn) {
            // The top of the visible display frame is the status bar height, which becomes the
            // divider's top margin so it sits below the status bar; for a frame top of 72 px the
            // margin is 72 px.
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            divider = (TextView) findViewById(R.id.divider);
            // RelativeLayout params are used, so the divider's parent in the layout must be a
            // RelativeLayout.
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, statusBarHeight, 0, 0);
            divider.setLayoutParams(params);
            isFirstIn = false;
        }


    }

    /**
     * 开始聊天
     */
    private void startChat() {
        try {
            // The chat target is the userId of the first token entry; a null entity or an empty
            // token list throws, and the catch below swallows it, so the tap does nothing.
            List<InvestorDetailsEntity.TRongCloudTokenEntity> t_RongCloud_Token = entity.get(0).getT_RongCloud_Token();
            String userId = t_RongCloud_Token.get(0).getUserId();
            if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                // A private chat opens only when both the IM instance and its client exist;
                // otherwise the stored token is used to reconnect and no chat opens on this tap.
                RongIM.getInstance().startPrivateChat(this, userId, "chat");
            } else {
                String rongtoken = SharePreUtils.getRonguserInfo("rongtoken", this);
                if (!TextUtils.isEmpty(rongtoken)) {
                    RongUtils.RongConn(rongtoken);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * Null until the first successful profile reply; only element 0 is ever read.
     */
    private List<InvestorDetailsEntity> entity;
    /**
     * Request kind codes, used both as the getParams keys and as the branch selector in the
     * getData callback.
     */
    private final int ADDORCANCELFOUCS = 0;
    private final int GETVIEW = 1;

    /**
     * type ADDORCANCELFOUCS 添加关注或者取消关注
     * GETVIEW 是获取数据
     */
    private void getData(String url, final int type, Map<String, String> sendParams) {
        // Both request kinds share this listener; the final type parameter hides the activity's
        // type field here, so the switch picks the request kind, not the viewing mode.
        RequestManager.Post(url, this, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                switch (type) {
                    case ADDORCANCELFOUCS:
                        try {
                            // Each reply is a JSON array whose first object carries "state"; only
                            // the string "true" counts as success.
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject object = jsonArray.getJSONObject(0);
                            String state = object.getString("state");
                            if ("true".equals(state)) {
                                //isFocus 判断是进行关注操作还是取消关注操作
                                if (isFocus) {
                                    tv_care.setText("关注");
                                    fans_num.setText(Integer.parseInt(fans_num.getText().toString()) - 1 + "");
                                    isFocus = false;
                                } else {
                                    tv_care.setText("取消关注");
                                    fans_num.setText(Integer.parseInt(fans_num.getText().toString()) + 1 + "");
                                    isFocus = true;
                                }
                                //数据请求成功

                                dialogHelper.dismissDialog();
                            } else if ("false".equals(state)) {
                                // A "false" state only closes the dialog; the label, count and
                                // isFocus stay unchanged.
                                dialogHelper.dismissDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialogHelper.dismissDialog();
                        }
                        break;
                    case GETVIEW:
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject object = jsonArray.getJSONObject(0);
                            String state = object.getString("state");
                            if ("true".equals(state)) {
                                // entity must be assigned before initAllDatas and initMethod,
                                // since both read entity.get(0); the whole reply string is handed
                                // to DataUtils to parse.
                                entity = getViewDatas(new DataUtils(), response);
                                initAllDatas(entity.get(0));  // 接口数据的初始化
                                initMethod();   // 视图和方法的初始化
                                dialogHelper.dismissDialog();
                            } else if ("false".equals(state)) {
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

                // A network error only closes the dialog, leaving the page with empty header
                // fields and no tags.
                dialogHelper.dismissDialog();
            }

        }, sendParams);
    }

    private Map<String, String> getParams(int type) {
        Map<String, String> params = new HashMap<String, String>();
        switch (type) {
            case ADDORCANCELFOUCS:
                // The follow request sends the stored "Guid" as it is, while the profile request
                // below turns a null value into an empty string.
                params.put("userGuid", SharePreUtils.getuserInfo("Guid", this));
                params.put("foucsUserGuid", guid);
                // Every request in this class builds Token from MyAppUtils.aesEncode over the same
                // literal, so it is the same value for each kind.
                params.put("Token", MyAppUtils.aesEncode("userGuid"));
                break;
            case GETVIEW:
                params.put("userGuid", SharePreUtils.getuserInfo("Guid", getApplicationContext()) == null ? "" : SharePreUtils.getuserInfo("Guid", getApplicationContext()));
                params.put("guid", guid);
                params.put("Token", MyAppUtils.aesEncode("userGuid"));
                break;


        }
        // Prints the map for both kinds, even though the label mentions only GETVIEW.
        System.out.println("GETVIEW params" + params);
        return params;
    }


    /**
     * 得到服务器的数据源
     *
     * @param uidataListener
     * @param response
     * @return
     */
    private List<InvestorDetailsEntity> getViewDatas(UIDATAListener uidataListener, String response) {

        // The anonymous subclass keeps the full generic type List<InvestorDetailsEntity> at
        // runtime, which Gson needs to build a typed list; the parsing itself is done by the given
        // listener.
        TypeToken<List<InvestorDetailsEntity>> typeToken = new TypeToken<List<InvestorDetailsEntity>>() {
        };
        return uidataListener.handlerData(response, typeToken);
    }


    /**
     * 初始化投资项目列表
     */
    private void initProjectList() {
        // Replaces the shared options and imageLoader fields with small-image options and fills
        // ll_project_list with one round thumbnail per project.
        options = ImageLoderUtils.getNormalSmallOptions();
        // 取ImageLoader的实例
        imageLoader = ImageLoader.getInstance();
        // 加载图片
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }

        final List<InvestorDetailsEntity.UserProjectEntity> picDatas = entity.get(0).getUserProject();
        params = new LinearLayout.LayoutParams(MyAppUtils.dip2px(this, 80), MyAppUtils.dip2px(this, 70));
        params.setMargins(MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 10), MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 10));

        for (int i = 0; i < picDatas.size(); i++) {
            // A final copy of the loop index, so each click listener opens the project at its own
            // position.
            final int temp = i;
            CircleImageView img = new CircleImageView(this);
            // The cover URL is the images attachment path plus the project's cover file name.
            String url = "http://203.0.113.10:8002/Attach/Images/" + picDatas.get(i).getT_Project_ConverPic();
            imageLoader.displayImage(url, img, options);

            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String guid = picDatas.get(temp).getGuid();
                    Intent intent = new Intent(InvestorViewActivity.this, ProjectDetailActivity.class);
                    intent.putExtra("guid", guid);
                    startActivity(intent);
                }
            });

            ll_project_list.addView(img, params);

        }
    }

    private void initProList(final List<InvestorDetailsEntity.UserProjectEntity> picDatas) {

        System.out.println("picDatas.size() = = = = = = == " + picDatas.size());
        // The grid width follows the full project count, so more than three projects always gives
        // a full-width grid.
        setGridWidth(pro_gridview, picDatas.size());

        // 超过7个项目时只显示前7个，最后一格为"更多"入口
        final List<InvestorDetailsEntity.UserProjectEntity> tempDatas = new ArrayList<>();
        // With 10 projects tempDatas holds the first 7 plus a placeholder whose guid is "end", 8
        // cells in all; with exactly 7 all are shown and there is no placeholder.
        if (picDatas.size() > 7) {
            for (int i = 0; i < 7; i++) {
                tempDatas.add(picDatas.get(i));
            }
            // This local variable hides the entity field inside this block; it only creates the
            // placeholder cell.
            InvestorDetailsEntity.UserProjectEntity entity = new InvestorDetailsEntity.UserProjectEntity();
            entity.setGuid("end");
            tempDatas.add(entity);
        } else {
            tempDatas.addAll(picDatas);
        }
        proAdapter = new CareProAdapter(this, tempDatas, R.layout.circleimage_layout, 5);
        pro_gridview.setAdapter(proAdapter);
        pro_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell is the "more" entry only when the list was cut; other positions
                // index picDatas directly, which matches tempDatas because the first 7 were copied
                // in order.
                if (picDatas.size() > 7 && position == tempDatas.size() - 1) {
                    Intent intent = new Intent(InvestorViewActivity.this, MoreGridActivity.class);
                    intent.putExtra("type", MoreGridActivity.TYPEMOREINVESPRO);
                    // The cast needs the runtime list to implement Serializable, and its elements
                    // must be serializable for the extra to be written.
                    intent.putExtra("data", (Serializable) picDatas);
                    startActivity(intent);
                } else {
                    String guid = picDatas.get(position).getGuid();
                    Intent intent = new Intent(InvestorViewActivity.this, ProjectDetailActivity.class);
                    intent.putExtra("guid", guid);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Widths by count: 1 gives W/4, 2 gives W/2, 3 gives (W/4)*3 with integer division first, so
     * for 1081 px that is 270*3 = 810; 0 or 4 and more give match_parent. LinearLayout params are
     * used, so the grid's parent must be a LinearLayout.
     */
    public void setGridWidth(NoScrollGridView gridview, int dataSize) {
        switch (dataSize) {
            case 1:
                int width = MyAppUtils.getWindownWidth(this) / 4;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                gridview.setLayoutParams(layoutParams);
                break;
            case 2:
                int width2 = MyAppUtils.getWindownWidth(this) / 2;
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(width2,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                gridview.setLayoutParams(layoutParams2);
                break;
            case 3:
                int width3 = MyAppUtils.getWindownWidth(this) / 4 * 3;
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(width3,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                gridview.setLayoutParams(layoutParams3);
                break;
            default:
                LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                gridview.setLayoutParams(layoutParams4);
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //返回键
            case R.id.ll_top_back:
                finish();
                break;
            //分享或编辑
            case R.id.ll_top_share:
                if (type == OTHER) {
                    // Before the profile reply entity is null and the share tap does nothing.
                    if (entity != null && entity.get(0) != null) {
                        // With no avatar file name, an empty image URL is shared instead of the
                        // attachment path.
                        if (entity.get(0).getT_User_Pic() != null) {
                            ShareUtil.showShare(InvestorViewActivity.this, "青创汇-投资人分享", entity.get(0)
                                    .getT_User_RealName(), "http://203.0.113.10:8002/Attach/User/"
                                    + entity.get(0).getT_User_Pic(), "ShareUserInfo.html", entity.get(0).getGuid());
                        } else {
                            ShareUtil.showShare(InvestorViewActivity.this, "青创汇-投资人分享", entity.get(0)
                                    .getT_User_RealName(), "", "ShareUserInfo.html", entity.get(0).getGuid());
                        }
                    }
                } else {
                    // The editor opens even before the profile arrives, then with no extras; the
                    // list extras are added only when non-empty, while money is added whenever
                    // entity has data, even if null.
                    Intent intent = new Intent(this, EditInvestorMessage.class);
                    if (entity != null && entity.size() > 0) {

                        List<InvestorDetailsEntity.InvestPhaseEntity> phraseLists = entity.get(0).getInvestPhase();
                        if (phraseLists != null && phraseLists.size() > 0) {
                            intent.putExtra("pharse", (Serializable) phraseLists);
                        }

                        List<InvestorDetailsEntity.InvestAreaEntity> fieldLists = entity.get(0).getInvestArea();
                        if (fieldLists != null && fieldLists.size() > 0) {
                            intent.putExtra("field", (Serializable) fieldLists);
                        }

                        List<InvestorDetailsEntity.InvestCaseEntity> investCases = entity.get(0).getInvestCase();
                        if (investCases != null && investCases.size() > 0) {
                            intent.putExtra("invest", (Serializable) investCases);
                        }

                        String investMoney = entity.get(0).getT_User_InvestMoney();
                        intent.putExtra("money", investMoney);
                    }

                    startActivity(intent);
                }
                break;

            case R.id.bt_talk:
                startChat();
                break;

            case R.id.bt_care:// 关注
                // The dialog is shown before the toggle request; the callback reads isFocus to
                // tell follow from unfollow.
                dialogHelper.showLodingDialog(this, "");
                getData("http://203.0.113.10:8002/webservice/User_WebService.asmx/AddOrCancelFoucs", ADDORCANCELFOUCS, getParams(ADDORCANCELFOUCS));
                break;
            case R.id.bt_submit_project: // 发送项目
                // This and onActivityResult create the helper again if needed before showing the
                // dialog.
                if (dialogHelper == null) {
                    dialogHelper = new DialogHelper();
                }
                dialogHelper.showLodingDialog(this, "请稍后...");
                // Kind 0 sends the reply to executeData, which closes the dialog itself once it
                // knows the result.
                getProData("http://203.0.113.10:8002/webservice/Project_WebService.asmx/GetMyProject", 0, getProListParams());
                break;

            default:
                break;
        }
    }

    private void getProData(String url, final int type, Map<String, String> sendParams) {
        // Kind 0 leaves the dialog to executeData; kind 1 closes it here before executeSendData
        // shows the server message.
        RequestManager.Post(url, this, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                switch (type) {
                    case 0:
                        executeData(new DataUtils(), response);
                        break;
                    case 1:
                        if (dialogHelper != null) {
                            dialogHelper.dismissDialog();
                        }
                        executeSendData(new DataUtils(), response);
                        break;
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialogHelper != null) {
                    dialogHelper.dismissDialog();
                }
                if (error.getMessage() == null) {
                }
            }
        }, sendParams);
    }

    private void executeData(UIDATAListener uidataListener, String response) {
        List<ProjectListModel> mDatas;
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject object = jsonArray.getJSONObject(0);
            String state = object.getString("state");
            // Both a "true" state with an empty list and any other state show the same no-projects
            // toast, so the picker opens only when at least one project comes back.
            if ("true".equals(state)) {
                TypeToken<List<ProjectListModel>> typeToken = new TypeToken<List<ProjectListModel>>() {
                };
                mDatas = uidataListener.handlerData(response, typeToken);
                if (dialogHelper != null) {
                    dialogHelper.dismissDialog();
                }
                if (mDatas == null || mDatas.size() < 1) {
                    Log.e("tag", "mdata");
                    MyAppUtils.makeToast(this, "您还没有发布过项目，请先发布一个项目！");
                } else {
                    Log.e("tag", "initent");
                    Intent intent = new Intent(this, SendProjectActivity.class);
                    intent.putExtra("type", "2");
                    // Request code 111 opens the picker; onActivityResult does not compare the
                    // code, so it acts on any result that carries data.
                    startActivityForResult(intent, 111);
                }
            } else {
                MyAppUtils.makeToast(this, "您还没有发布过项目，请先发布一个项目！");
                if (dialogHelper != null) {
                    dialogHelper.dismissDialog();
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            if (dialogHelper != null) {
                dialogHelper.dismissDialog();
            }
        }
    }

    /**
     * 发送项目后提示结果
     *
     * @param uidataListener
     * @param response
     */
    private void executeSendData(UIDATAListener uidataListener, String response) {
        try {
            // Both branches toast the server's "result" text; a missing "state" or "result" key
            // throws JSONException, which is only logged.
            JSONObject object = new JSONArray(response).getJSONObject(0);
            String state = object.getString("state");
            String result = object.getString("result");
            if ("true".equals(state)) {
                MyAppUtils.makeToast(this, result);
            } else {
                MyAppUtils.makeToast(this, result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the first page of 10 of the viewer's projects with ifAudit "-1"; only whether the
     * list is empty is used.
     */
    private HashMap<String, String> getProListParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userGuid", SharePreUtils.getuserInfo("Guid", this) == null ? "" : SharePreUtils.getuserInfo("Guid", this));
        params.put("ifAudit", "-1");
        params.put("page", "1");
        params.put("pagesize", "10");
        params.put("Token", MyAppUtils.aesEncode("userGuid"));
        Log.e("params", params.toString());
        return params;
    }


    /**
     * 选择项目后将其发送给该投资人
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data, for example when the picker is closed without a choice, sends nothing.
        if (data != null) {
            String proguid = data.getStringExtra("projectGuid");
            if (dialogHelper == null) {
                dialogHelper = new DialogHelper();
            }
            dialogHelper.showLodingDialog(this, "请稍后...");
            // The chosen project's "projectGuid" is sent along with the guid from the intent as
            // the receiving investor.
            getProData("http://203.0.113.10:8002/webservice/SendProject_WebService.asmx/AddSendProject", 1, getSendProParams(proguid, guid));
        }
    }

    /**
     * A null stored "Guid" becomes an empty string; projectGuid and investuserGuid are passed on
     * as given, even if null.
     */
    private HashMap<String, String> getSendProParams(String projectGuid, String investuserGuid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userGuid", SharePreUtils.getuserInfo("Guid", this) == null ? "" : SharePreUtils.getuserInfo("Guid", this));
        params.put("projectGuid", projectGuid);
        params.put("investuserGuid", investuserGuid);
        params.put("Token", MyAppUtils.aesEncode("userGuid"));
        Log.e("params", params.toString());
        return params;
    }

}
