/*
 * Shows one project's details for the guid passed in the launching intent, and lets the user share
 * the project, chat with its owner or toggle following it. onCreate first builds a pull-to-zoom
 * scroll view and looks up its widgets, then shows a loading dialog and posts a view request. The
 * response is parsed into detail, which fills the widgets. The share, chat and follow actions do
 * nothing until detail is set. A follow click posts a second request, and each successful reply
 * flips isPraised and the button label, while onResume pushes the top divider below the status bar
 * once.
 */
package com.pelvitec.found.project;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.entity.enterprice.project.ProjectListModel;
import com.pelvitec.myinfo.editmessage.EditInvestorMessage;
import com.pelvitec.rong.utils.RongUtils;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.ImageLoderUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.utils.ShareUtil;
import com.pelvitec.widget.CircleImageView;
import com.pelvitec.widget.FlowLayout;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the back, share, investor-info, chat and follow controls, so
 * all their handling goes through onClick by view id.
 */
public class ProjectDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 头部view
     */
    private CircleImageView circle_img;
    private TextView tv_name, tv_des, tv_pro_city;
    private LinearLayout ll_top_back, ll_top_share;
    private TextView divider;
    private TextView tv_pro_area;
    private TextView tv_pro_parse;
    private TextView tv_pro_finance;
    private TextView tv_pro_finance_num;
    private TextView tv_pro_finance_use;
    private TextView tv_pro_vc;
    private TextView tv_care;
    private FlowLayout flow_needs;
    private LinearLayout bt_talk, bt_care;
    private LinearLayout bt_talk_care;
    private TextView pro_describe;
    /**
     * Cleared only on KitKat and later, after the divider margin is applied, so onResume sets the
     * margin once; on older versions it stays true.
     */
    private boolean isFirstIn = true;
    /**
     * Project guid read from the intent and sent in both the view request and the follow request.
     */
    private String guid = "";
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private DialogHelper dialogHelper;
    /**
     * Time in milliseconds of the last accepted follow click, used for the 500 ms debounce in
     * onClick.
     */
    private long endTime = 0;
    /**
     * Owner's user guid copied from detail in executeData, used as the private chat target.
     */
    private String toUserGuid = "";
    /**
     * Local follow state, set from the loaded ifPraise value and flipped after each successful
     * follow toggle.
     */
    private boolean isPraised;
    /**
     * Null until a view response with state "true" is parsed, which is why share, chat and follow
     * check it first.
     */
    private ProjectListModel detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, because every findViewById there looks in
        // this layout.
        setContentView(R.layout.activity_project_details);
        initView();
        // Runs after initView, since the response handler writes into the widgets that initView
        // looks up.
        initData();
    }

    private void initData() {
        Intent data = getIntent();
        if (data != null) {
            guid = data.getStringExtra("guid");
            dialogHelper = new DialogHelper();
            // The dialog is dismissed by executeData on every path, or by the error listener if
            // the request fails.
            dialogHelper.showLodingDialog(ProjectDetailActivity.this, "请稍后...");
            // Type 0 sends the reply to executeData; type 1 is used only by the follow button.
            getData("http://203.0.113.1:8002/webservice/Project_WebService.asmx/GetProjectView", 0, getViewParams());
        }
    }

    private void initView() {
        ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
        ll_top_share = (LinearLayout) findViewById(R.id.ll_top_share);
        bt_talk_care = (LinearLayout) findViewById(R.id.bt_talk_care);
        ll_top_back.setOnClickListener(this);
        ll_top_share.setOnClickListener(this);
        initScrollView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstIn) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Rect frame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                // The top of the visible display frame is the status bar height, so a frame top of
                // 72 px gives the divider a 72 px top margin.
                int statusBarHeight = frame.top;
                divider = (TextView) findViewById(R.id.divider);
                //获得状态栏高度后，给分隔栏设置顶部外边距
                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearParams.setMargins(0, statusBarHeight, 0, 0);
                divider.setLayoutParams(linearParams);
                isFirstIn = false;
            }
        }
    }

    private void initScrollView() {
        final PullToZoomScrollViewEx zoomview = (PullToZoomScrollViewEx) findViewById(R.id.scrollView);
        final DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        final int mScreenHeight = localDisplayMetrics.heightPixels;
        final int mScreenWidth = localDisplayMetrics.widthPixels;
        // Keeps the header at a 16:9 ratio, for example a width of 1080 gives 9 × 67.5 = 607.5,
        // which the cast truncates to 607 px.
        LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(mScreenWidth, (int) (9.0F * (mScreenWidth / 16.0F)));
        zoomview.setHeaderLayoutParams(headerLayoutParams);
        View headView = LayoutInflater.from(this).inflate(R.layout.item_project_headview, null, false);
        View zoomView = LayoutInflater.from(this).inflate(R.layout.item_project_zoomview, null, false);
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_project_contentview, null, false);
        zoomview.setHeaderView(headView);
        zoomview.setZoomView(zoomView);
        zoomview.setScrollContentView(contentView);
        // The root view reaches every part of the hierarchy, so widgets in the inflated header,
        // zoom and content views can all be found from it.
        initContentView(zoomview.getRootView());
    }

    /**
     * 初始化scrollContentv里面控件
     */
    private void initContentView(View view) {
        options = ImageLoderUtils.getNormalSmallOptions();
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton, so a default configuration is installed only
        // when no other code has configured it yet.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }
        circle_img = (CircleImageView) view.findViewById(R.id.circle_img);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_des = (TextView) view.findViewById(R.id.tv_des);
        tv_pro_city = (TextView) view.findViewById(R.id.tv_pro_city);
        tv_pro_area = (TextView) view.findViewById(R.id.tv_pro_area);
        tv_pro_parse = (TextView) view.findViewById(R.id.tv_pro_parse);
        tv_pro_finance = (TextView) view.findViewById(R.id.tv_pro_finance);
        tv_pro_finance_num = (TextView) view.findViewById(R.id.tv_pro_finance_num);
        tv_pro_finance_use = (TextView) view.findViewById(R.id.tv_pro_finance_use);
        tv_pro_vc = (TextView) view.findViewById(R.id.tv_pro_vc);
        // tv_care, bt_talk and bt_care are looked up in the activity layout rather than in the
        // passed view.
        tv_care = (TextView) findViewById(R.id.tv_care);
        pro_describe = (TextView) view.findViewById(R.id.pro_describe);
        flow_needs = (FlowLayout) view.findViewById(R.id.flow_needs);
        bt_talk = (LinearLayout) findViewById(R.id.bt_talk);
        bt_care = (LinearLayout) findViewById(R.id.bt_care);
        bt_care.setOnClickListener(this);
        bt_talk.setOnClickListener(this);
        tv_pro_vc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_back:
                finish();
                break;
            case R.id.ll_top_share:
                if (detail != null) {
                    // Sends a cover image URL only when the project has a cover picture, and
                    // otherwise shares with an empty image string.
                    if (detail.getT_Project_ConverPic() != null) {
                        ShareUtil.showShare(ProjectDetailActivity.this, "青创汇-项目分享", detail.getT_Project_Name(), "http://203.0.113.1:8002/Attach/Images/" + detail.getT_Project_ConverPic(), "ShareProject.html", detail.getGuid());
                    }else
                    ShareUtil.showShare(ProjectDetailActivity.this, "青创汇-项目分享", detail.getT_Project_Name(), "", "ShareProject.html", detail.getGuid());
                }
                break;
            case R.id.tv_pro_vc:
                Intent intent = new Intent(ProjectDetailActivity.this, EditInvestorMessage.class);
                startActivity(intent);
                break;
            case R.id.bt_talk:
                // If the RongIM client exists and detail is loaded, this opens a private chat with
                // the owner. Otherwise it reconnects with the stored token when one exists, and
                // the user must tap again to chat.
                if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                    if (detail != null) {
                        RongIM.getInstance().startPrivateChat(ProjectDetailActivity.this, toUserGuid, "chat");
                    }
                } else {
                    if (!TextUtils.isEmpty(SharePreUtils.getRonguserInfo("rongtoken", ProjectDetailActivity.this)))
                        RongUtils.RongConn(SharePreUtils.getRonguserInfo("rongtoken", ProjectDetailActivity.this));
                }
                break;
            case R.id.bt_care:
                // Debounce example: a click at 1000 ms is accepted and stored; one at 1300 ms is
                // rejected (300 < 500) without updating endTime, so one at 1550 ms is accepted.
                long now = System.currentTimeMillis();
                if (now - endTime < 500) {
                    MyAppUtils.makeToast(ProjectDetailActivity.this, "亲，点击不要太过频繁");
                } else {
                    endTime = now;
                    // endTime is already updated here, so a click made before detail loads still
                    // starts a new 500 ms window even though no request is sent.
                    if (detail != null)
                        getData("http://203.0.113.1:8002/webservice/Project_WebService.asmx/AddOrCancelPraise", 1, getPraiseParams());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the form params through RequestManager; type picks how the string reply is handled: 0
     * loads the detail, 1 applies a follow toggle.
     */
    private void getData(String url, final int type, Map<String, String> sendParams) {
        RequestManager.Post(url, this, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                switch (type) {
                    case 0:
                        executeData(new DataUtils(), response);
                        break;
                    case 1:
                        try {
                            // The reply is a JSON array whose first object must hold both state
                            // and result; if either key is missing, getString throws into the
                            // catch below.
                            JSONObject obj = new JSONArray(response).getJSONObject(0);
                            String state = obj.getString("state");
                            obj.getString("result");
                            System.out.println(state);
                            // Only a "true" state flips the label and isPraised, assuming the
                            // server switched the follow in the same direction; any other state
                            // leaves both unchanged without a message.
                            if ("true".equals(state)) {
                                if (isPraised) {
                                    tv_care.setText("关注");
                                    isPraised = false;
                                } else {
                                    tv_care.setText("取消关注");
                                    isPraised = true;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This error path is shared by both request types, so it closes the loading dialog
                // and shows the retry toast.
                if (dialogHelper != null) {
                    dialogHelper.dismissDialog();
                }
                MyAppUtils.makeToast(ProjectDetailActivity.this, "加载失败，请重试一下...");
            }
        }, sendParams);
    }

    /**
     * Checks state the same way as the follow reply, then hands the raw reply and a
     * List<ProjectListModel> TypeToken to the listener and keeps the first element.
     */
    private void executeData(UIDATAListener uidataListener, String response) {
        try {
            JSONObject obj = new JSONArray(response).getJSONObject(0);
            String state = obj.getString("state");
            obj.getString("result");
            System.out.println(state);
            if ("true".equals(state)) {
                TypeToken<List<ProjectListModel>> typeToken = new TypeToken<List<ProjectListModel>>() {
                };
                detail = uidataListener.handlerData(response, typeToken).get(0);
                // Viewing your own project hides the chat and follow bar, by comparing the owner
                // guid with the stored user Guid.
                if (detail.getT_User_Guid().equals(SharePreUtils.getuserInfo("Guid", this))) {
                    bt_talk_care.setVisibility(View.GONE);
                } else
                    bt_talk_care.setVisibility(View.VISIBLE);
                imageLoader.displayImage("http://203.0.113.1:8002/Attach/Images/" + detail.getT_Project_ConverPic(), circle_img, options);
                tv_name.setText(detail.getT_Project_Name());
                tv_des.setText(detail.getT_Project_OneWord());
                tv_pro_city.setText(detail.getT_Project_CityName());
                tv_pro_area.setText(detail.getFiledName());
                tv_pro_parse.setText(detail.getPhaseName());
                tv_pro_finance.setText(detail.getFinancePhaseName());
                tv_pro_finance_num.setText(detail.getT_Project_Finance());
                tv_pro_finance_use.setText(detail.getT_Project_FinanceUse());
                pro_describe.setText(detail.getT_Project_Instruction() == null ? "暂无" : detail.getT_Project_Instruction());
                toUserGuid = detail.getT_User_Guid();
                // Chips are added only for a non-empty list; initField appends and never clears,
                // which holds because only initData sends a type-0 request.
                if (detail.getParterWant() != null && detail.getParterWant().size() > 0)
                    initField(flow_needs, detail.getParterWant());
                // User style "2" sees the finance values and has the investor link hidden. Every
                // other style sees placeholder text, and style "3" also loses the link, so other
                // styles keep a link that opens EditInvestorMessage.
                if ("2".equals(SharePreUtils.getuserInfo("t_User_Style", this))) {
                    tv_pro_finance.setText(detail.getFinancePhaseName());
                    tv_pro_finance_num.setText(detail.getT_Project_Finance());
                    tv_pro_finance_use.setText(detail.getT_Project_FinanceUse());
                    tv_pro_vc.setVisibility(View.GONE);
                } else {
                    tv_pro_finance.setText("仅投资人可见");
                    tv_pro_finance_num.setText("仅投资人可见");
                    tv_pro_finance_use.setText("仅投资人可见");
                    if ("3".equals(SharePreUtils.getuserInfo("t_User_Style", this))) {
                        tv_pro_vc.setVisibility(View.GONE);
                    }
                }
                // Only "1" marks the project as followed; otherwise tv_care keeps its layout text
                // and isPraised stays false.
                if ("1".equals(detail.getIfPraise())) {
                    tv_care.setText("取消关注");
                    isPraised = true;
                }
                if (dialogHelper != null) {
                    dialogHelper.dismissDialog();
                }
            } else {
                if (dialogHelper != null) {
                    dialogHelper.dismissDialog();
                }
                MyAppUtils.makeToast(this, "加载失败，请重试一下...");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (dialogHelper != null) {
                dialogHelper.dismissDialog();
            }
            MyAppUtils.makeToast(this, "加载失败，请重试一下...");
        }
    }

    private HashMap<String, String> getPraiseParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        // A user with no stored Guid sends an empty string rather than null.
        params.put("userGuid", SharePreUtils.getuserInfo("Guid", getApplicationContext()) == null ? "" : SharePreUtils.getuserInfo("Guid", getApplicationContext()));
        params.put("projectGuid", guid);
        params.put("Token", MyAppUtils.aesEncode("userGuid"));
        return params;
    }

    /**
     * 项目查看参数
     */
    private HashMap<String, String> getViewParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("guid", guid);
        params.put("userGuid", SharePreUtils.getuserInfo("Guid", getApplicationContext()) == null ? "" : SharePreUtils.getuserInfo("Guid", getApplicationContext()));
        params.put("Token", MyAppUtils.aesEncode("guid"));
        return params;
    }

    /**
     * 设置流式布局
     */
    private void initField(FlowLayout parent, List<ProjectListModel.ParterWantEntity> partnerWants) {
        // One LayoutParams object is shared by every chip, with 10 dp top, right and bottom
        // margins and no left margin, so chips are spaced on the right and between rows.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, MyAppUtils.dip2px(this, 10), MyAppUtils.dip2px(this, 10), MyAppUtils.dip2px(this, 10));
        for (int i = 0; i < partnerWants.size(); i++) {
            TextView tv = new TextView(this);
            tv.setText(partnerWants.get(i).getParterWant());
            // Pads each chip by 20 dp on the sides and 5 dp above and below, converted to pixels
            // for this screen's density.
            tv.setPadding(MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 5), MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 5));
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.black_frame);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            parent.addView(tv, lp);
        }
    }
}
