/*
 * Shows the detail page of one investment institution whose guid arrives in the launching intent.
 * On creation it builds a pull-to-zoom scroll view, shows a loading dialog and posts one detail
 * request. When the reply's first JSON object has state "true", the parsed list is stored in
 * entity, and its first element fills the header, the field, phase and amount tags, the
 * introduction, the case grid and the member list. The share and submit buttons get their
 * listeners only in that success path. Submitting first fetches the user's own projects, opens a
 * picker for a result when at least one exists, and then posts the chosen project guid together
 * with this institution's guid.
 */
package com.pelvitec.found.institutional;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelvitec.found.project.ProjectDetailActivity;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.ImageLoderUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.utils.ShareUtil;
import com.pelvitec.widget.CircleImageView;
import com.pelvitec.widget.ExpandableTextView;
import com.pelvitec.widget.FlowLayout;
import com.pelvitec.widget.NoScrollGridView;
import com.pelvitec.widget.NoScrollListView;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述:投资机构详情页
 */
public class InstitutionalDetailsActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_top_back, ll_top_share;
    private CircleImageView circle_img;
    private TextView tv_name, divider, project_num, enter_num, tv_brief, tv_company, tv_position, tv_empty;
    private LinearLayout ll_project_list, ll_topic_content, ll_commit;
    private ImageView iv_identity;
    private FlowLayout flow_field, flow_phrase, flow_money;
    private NoScrollListView lv_work_expirence;
    private NoScrollGridView pro_gridview;
    /**
     * Parsed detail reply; it stays null until a successful detail response arrives, and every
     * section reads only its element at index 0.
     */
    private List<InstitutionalDetailsEntity> entity;
    private LinearLayout.LayoutParams params;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private DialogHelper dialogHelper;
    /**
     * Institution guid from the launching intent; it is sent as the detail key and later as
     * investuserGuid when a project is submitted.
     */
    private String guid;
    /**
     * isFirstIn lets onResume position the divider just once per activity instance.
     */
    private boolean isFocus, isFirstIn = true;
    /**
     * Request types passed to getData and getParams; only GETVIEW has a branch in either of them.
     */
    private final int GETVIEW = 1, ADDSENDPROJECT = 2;
    private CasesInvestPlaceAdapter proAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institution_details);
        initView();
    }

    /**
     * Binds the top bar, reads the guid, builds the scroll view and fires the detail request. The
     * guid must be read before getParams(GETVIEW) runs, since that map carries it, and the inner
     * widgets must exist before any reply arrives.
     */
    private void initView() {
        ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
        ll_top_share = (LinearLayout) findViewById(R.id.ll_top_share);
        ll_commit = (LinearLayout) findViewById(R.id.ll_commit);
        ll_top_back.setOnClickListener(this);
        dialogHelper = new DialogHelper();
        guid = getIntent().getStringExtra("guid");
        initScrollView();
        // getData's callbacks close this dialog on success, on a "false" state, on a JSON error or
        // on a network error.
        dialogHelper.showLodingDialog(InstitutionalDetailsActivity.this, "");
        getData("http://203.0.113.10:8002/webservice/InvestPlace_WebService.asmx/GetInvestPlaceView", GETVIEW, getParams(GETVIEW));
    }

    /**
     * Fills the header from the loaded institution: cover image, name, case count and member
     * count. The image loader is a process-wide singleton, so it gets the default configuration
     * only if nothing has initialised it yet.
     */
    private void initAllDatas(InstitutionalDetailsEntity entity) {
        options = ImageLoderUtils.getNormalSmallOptions();
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited())
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // The cover field holds only a file name, which is appended to the image folder path of
        // the web service.
        String imgUrl = "http://203.0.113.10:8002/Attach/Images/" + entity.getT_InvestPlace_ConverPic();
        imageLoader.displayImage(imgUrl, circle_img, options);
        tv_name.setText(entity.getT_InvestPlace_Title());
        project_num.setText(entity.getCaseCount());
        enter_num.setText(entity.getMemberCount());
    }

    /**
     * Sets up the pull-to-zoom scroll view with a screen-wide header at an 11:16 height ratio. For
     * example, a 1080 px wide screen gives 1080 / 16 = 67.5, times 11 = 742.5, truncated to 742
     * px.
     */
    private void initScrollView() {
        PullToZoomScrollViewEx zoomview = (PullToZoomScrollViewEx) findViewById(R.id.scrollView);
        DisplayMetrics localDisplayMetrics1 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics1);
        int heightPixels = localDisplayMetrics1.heightPixels;
        int mScreenWidth = localDisplayMetrics1.widthPixels;
        LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(mScreenWidth,
                (int) (11.0F * (mScreenWidth / 16.0F)));
        zoomview.setHeaderLayoutParams(headerLayoutParams);
        // The three layouts are inflated without a parent, and the zoom view then places them as
        // header, zoom area and scroll content.
        View headView = LayoutInflater.from(this).inflate(R.layout.item_institution_headview, null, false);
        View zoomView = LayoutInflater.from(this).inflate(R.layout.item_institution_zoomview, null, false);
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_institution_contentview, null, false);
        zoomview.setHeaderView(headView);
        zoomview.setZoomView(zoomView);
        zoomview.setScrollContentView(contentView);
        // Widgets are looked up from the root of the hierarchy the zoom view now sits in, not from
        // the zoom view itself.
        initInsideView(zoomView.getRootView());
    }

    /**
     * Caches the widgets that the loaded data is written into. It runs inside initScrollView,
     * before the detail request is sent, so the response handler finds them ready.
     */
    private void initInsideView(View rootView) {
        circle_img = (CircleImageView) rootView.findViewById(R.id.circle_img);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        project_num = (TextView) rootView.findViewById(R.id.project_num);
        enter_num = (TextView) rootView.findViewById(R.id.enter_num);
        tv_brief = (TextView) rootView.findViewById(R.id.tv_brief);
        ll_project_list = (LinearLayout) rootView.findViewById(R.id.ll_project_list);
        ll_topic_content = (LinearLayout) rootView.findViewById(R.id.ll_topic_content);
        lv_work_expirence = (NoScrollListView) rootView.findViewById(R.id.lv_work_expirence);//投资案例
        tv_empty = (TextView) rootView.findViewById(R.id.tv_empty);
        flow_field = (FlowLayout) rootView.findViewById(R.id.flow_field);//投资领域
        flow_phrase = (FlowLayout) rootView.findViewById(R.id.flow_phrase);//投资阶段
        flow_money = (FlowLayout) rootView.findViewById(R.id.flow_money);//投资金额
        pro_gridview = (NoScrollGridView) rootView.findViewById(R.id.grid_view);//项目图案
    }

    /**
     * Must run only after entity has been set from a successful reply, because each step reads
     * entity.get(0). Share and submit get their click listeners here, so before data arrives only
     * the back button responds.
     */
    private void initMethod() {
        ll_top_back.setOnClickListener(this);
        ll_top_share.setOnClickListener(this);
        ll_commit.setOnClickListener(this);
        initField();
        initPhrase();
        initMoney();
        fillIntroduce();
        // The case grid is built only when the case list is present and non-empty; otherwise the
        // grid gets no adapter.
        if (entity.get(0).getCases() != null && entity.get(0).getCases().size() > 0)
            initProList(entity.get(0).getCases());
        initInvestorCases();
    }

    /**
     * 功能描述：详细介绍
     */
    private void fillIntroduce() {
        ((TextView) findViewById(R.id.title)).setText("详细介绍");
        // Title and body are looked up on the activity rather than on rootView; the expandable
        // view receives the institution's full instruction text.
        ExpandableTextView expTv1 = (ExpandableTextView) findViewById(R.id.expand_text_view);
        expTv1.setText(entity.get(0).getT_InvestPlace_Instruction());
    }

    /**
     * Shows the members through the case adapter, or the empty label when the member list has no
     * entries. The label is hidden explicitly, so a filled list and the label never show together.
     */
    private void initInvestorCases() {
        if (entity.get(0).getMembers().size() > 0) {
            List<InstitutionalDetailsEntity.MembersEntity> investCases = entity.get(0).getMembers();
            tv_empty.setVisibility(View.GONE);
            InstitutiojnCaseAdapter adapter = new InstitutiojnCaseAdapter(this, investCases, R.layout.institution_case, 4);
            lv_work_expirence.setAdapter(adapter);
        } else {
            tv_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 功能描述：投资领域
     */
    private void initField() {
        List<InstitutionalDetailsEntity.InvestAreaEntity> fieldLists = entity.get(0).getInvestArea();
        // Each tag is W/3 - W/10 wide, computed with integer division. For example, a 1080 px
        // window gives 360 - 108 = 252 px, so the flow layout fits a few tags per row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MyAppUtils.getWindownWidth(this) / 3 - MyAppUtils.getWindownWidth(this) / 10,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are 5 dp top, 20 dp right and 10 dp bottom, converted to pixels for the current
        // density.
        params.setMargins(0, MyAppUtils.dip2px(InstitutionalDetailsActivity.this, 5), MyAppUtils.dip2px(InstitutionalDetailsActivity.this, 20), MyAppUtils.dip2px(InstitutionalDetailsActivity.this, 10));
        // Adds one framed, centred tag per investment area, in the order the server sent them; an
        // empty list adds nothing.
        for (int i = 0; i < fieldLists.size(); i++) {
            TextView tv = new TextView(this);
            tv.setText(fieldLists.get(i).getInvestAreaName());
            tv.setPadding(MyAppUtils.dip2px(InstitutionalDetailsActivity.this, 0), MyAppUtils.dip2px(InstitutionalDetailsActivity.this, 5),
                    MyAppUtils.dip2px(InstitutionalDetailsActivity.this, 0), MyAppUtils.dip2px(InstitutionalDetailsActivity.this, 5));
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.black_frame);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            flow_field.addView(tv, params);
        }
    }

    /**
     * 功能描述：投资阶段
     */
    private void initPhrase() {
        // Same sizing, margins and styling as initField, applied to the investment phases in the
        // flow_phrase container.
        List<InstitutionalDetailsEntity.InvestPhaseEntity> phraseLists = entity.get(0).getInvestPhase();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MyAppUtils.getWindownWidth(this) / 3 - MyAppUtils.getWindownWidth(this) / 10,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, MyAppUtils.dip2px(InstitutionalDetailsActivity.this, 5), MyAppUtils.dip2px(InstitutionalDetailsActivity.this, 20), MyAppUtils.dip2px(InstitutionalDetailsActivity.this, 10));
        for (int i = 0; i < phraseLists.size(); i++) {
            TextView tv = new TextView(this);
            tv.setText(phraseLists.get(i).getInvestPhaseName());
            tv.setPadding(MyAppUtils.dip2px(InstitutionalDetailsActivity.this, 0), MyAppUtils.dip2px(InstitutionalDetailsActivity.this, 5),
                    MyAppUtils.dip2px(InstitutionalDetailsActivity.this, 0), MyAppUtils.dip2px(InstitutionalDetailsActivity.this, 5));
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.black_frame);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            flow_phrase.addView(tv, params);
        }
    }

    /**
     * 功能描述：投资金额
     */
    private void initMoney() {
        // The amount is a single string, so exactly one tag is added. Unlike the other two
        // sections, this tag wraps its content and has no frame background.
        String investMoney = entity.get(0).getT_InvestPlace_Money();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, MyAppUtils.dip2px(InstitutionalDetailsActivity.this, 5), MyAppUtils.dip2px(InstitutionalDetailsActivity.this, 20), MyAppUtils.dip2px(InstitutionalDetailsActivity.this, 10));
        TextView tv = new TextView(this);
        tv.setText(investMoney);
        tv.setPadding(MyAppUtils.dip2px(InstitutionalDetailsActivity.this, 0), MyAppUtils.dip2px(InstitutionalDetailsActivity.this, 5),
                MyAppUtils.dip2px(InstitutionalDetailsActivity.this, 0), MyAppUtils.dip2px(InstitutionalDetailsActivity.this, 5));
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        flow_money.addView(tv, params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume only. The top of the visible display frame is the status bar
        // height, and the divider is pushed down by that much so it sits below the status bar.
        if (isFirstIn) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            divider = (TextView) findViewById(R.id.divider);
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            dividerParams.setMargins(0, statusBarHeight, 0, 0);
            divider.setLayoutParams(dividerParams);
            isFirstIn = false;
        }
    }

    /**
     * Posts a form request and routes the reply by type; only GETVIEW is handled. The reply must
     * be a JSON array whose first object carries a state string, and any other shape falls into
     * the JSONException branch.
     */
    private void getData(String url, final int type, Map<String, String> sendParams) {
        RequestManager.Post(url, this, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("response==========d=========   " + response);
                switch (type) {
                    case GETVIEW:
                        try {
                            JSONArray responseList = new JSONArray(response);
                            JSONObject responseObj = responseList.getJSONObject(0);
                            String state = responseObj.getString("state");
                            // Only a literal "true" state loads data. The order matters: entity is
                            // set first, because initAllDatas and initMethod both read it.
                            if ("true".equals(state)) {
                                entity = getViewDatas(new DataUtils(), response);
                                initAllDatas(entity.get(0));
                                initMethod();
                                dialogHelper.dismissDialog();
                            } else if ("false".equals(state)) {
                                dialogHelper.dismissDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialogHelper.dismissDialog();
                        }
                        break;
                    default:
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only closes the loading dialog, and the page keeps its
                // unfilled widgets.
                dialogHelper.dismissDialog();
            }
        }, sendParams);
    }

    /**
     * 方法描述：返回请求参数
     */
    private Map<String, String> getParams(int type) {
        // Builds the form fields for a request type. GETVIEW sends the institution guid plus a
        // Token from MyAppUtils.aesEncode, and any other type yields an empty map.
        Map<String, String> params = new HashMap<String, String>();
        switch (type) {
            case GETVIEW:
                params.put("guid", guid);
                params.put("Token", MyAppUtils.aesEncode("guid"));
                break;
            default:
                break;
        }
        System.out.println("getParams====" + params);
        return params;
    }

    /**
     * Hands the raw reply and a list type token to the listener, here a DataUtils, and returns
     * whatever list it builds. Callers assume the list has at least one element.
     */
    private List<InstitutionalDetailsEntity> getViewDatas(UIDATAListener uidataListener, String response) {
        TypeToken<List<InstitutionalDetailsEntity>> typeToken = new TypeToken<List<InstitutionalDetailsEntity>>() {
        };
        return uidataListener.handlerData(response, typeToken);
    }

    /**
     * 方法描述：初始化项目图片
     */
    private void initProList(final List<InstitutionalDetailsEntity.CasesEntity> picDatas) {
        System.out.println("picDatas   size =  =" + picDatas.size());
        // The grid shows at most eight cells. With more than seven cases it takes the first seven
        // and appends a placeholder whose case guid is "end" as the eighth cell. For example, 10
        // cases give 7 real cells plus the placeholder, while 5 cases give 5 cells and no
        // placeholder.
        final List<InstitutionalDetailsEntity.CasesEntity> tempDatas = new ArrayList<InstitutionalDetailsEntity.CasesEntity>();
        if (picDatas.size() > 7) {
            for (int i = 0; i < 7; i++) {
                tempDatas.add(picDatas.get(i));
            }
            InstitutionalDetailsEntity.CasesEntity entity = new InstitutionalDetailsEntity.CasesEntity();
            entity.setCaseGuid("end");
            tempDatas.add(entity);
        } else {
            tempDatas.addAll(picDatas);
        }
        // The adapter receives the trimmed list, while the click handler keeps the full list in
        // picDatas.
        proAdapter = new CasesInvestPlaceAdapter(this, tempDatas, R.layout.circleimage_layout, 5);
        pro_gridview.setAdapter(proAdapter);
        pro_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the last cell is the "end" item that opens the full list
                if (picDatas.size() > 7 && position == (tempDatas.size() - 1)) {
                        // Reached only when the placeholder exists and its cell, position 7, is
                        // tapped. The full case list goes to MoreGridActivity as a Serializable
                        // extra, with type 1.
                        Intent intent = new Intent(InstitutionalDetailsActivity.this, MoreGridActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("data", (Serializable) picDatas);
                        startActivity(intent);
                } else {
                    // Positions 0 to 6 match the same index in picDatas because the first seven
                    // cells were copied in order, so the full list can be indexed directly.
                    String guid = picDatas.get(position).getCaseGuid();
                    Intent intent = new Intent(InstitutionalDetailsActivity.this, ProjectDetailActivity.class);
                    intent.putExtra("guid", guid);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Sizes a grid by item count: one item gets a quarter of the window width, two a half, three
     * three quarters, and any other count, including zero, fills the parent. For a 1080 px window
     * that is 270, 540 and 810 px.
     */
    public void setGridWidth(NoScrollGridView gridview, int dataSize) {
        LinearLayout.LayoutParams layoutParams = null;
        switch (dataSize) {
            case 1:
                int width = MyAppUtils.getWindownWidth(this) / 4;
                layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                gridview.setLayoutParams(layoutParams);
                break;
            case 2:
                int width2 = MyAppUtils.getWindownWidth(this) / 2;
                layoutParams = new LinearLayout.LayoutParams(width2, ViewGroup.LayoutParams.WRAP_CONTENT);
                gridview.setLayoutParams(layoutParams);
                break;
            case 3:
                int width3 = (MyAppUtils.getWindownWidth(this) / 4) * 3;
                layoutParams = new LinearLayout.LayoutParams(width3, ViewGroup.LayoutParams.WRAP_CONTENT);
                gridview.setLayoutParams(layoutParams);
                break;
            default:
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                gridview.setLayoutParams(layoutParams);
                break;
        }
    }

    /**
     * Posts a request and routes its reply by type. Type 0 is the user's project list, handled by
     * executeData, which closes the dialog itself. Type 1 is the result of adding a project to the
     * institution; its dialog is closed here before the reply is shown. A network error only
     * closes the dialog.
     */
    private void getProData(String url, final int type, Map<String, String> sendParams) {
        RequestManager.Post(url, this, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                switch (type) {
                    case 0:
                        System.out.println("dian ji leresponse " + response);
                        executeData(new DataUtils(), response);
                        break;
                    case 1:
                        if (dialogHelper != null)
                            dialogHelper.dismissDialog();
                        executeSendData(new DataUtils(), response);
                        break;
                    default:
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialogHelper != null)
                    dialogHelper.dismissDialog();
                if (error.getMessage() == null) {

                }
            }
        }, sendParams);
    }

    /**
     * 方法描述：请求项目列表
     */
    private HashMap<String, String> getProListParams() {
        // Asks for the first page of up to 10 of the current user's projects, with ifAudit set to
        // -1. A missing stored user guid is sent as an empty string.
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
     * 方法描述：投资机构邀请项目参数
     */
    private HashMap<String, String> getSendProParams(String projectGuid, String investuserGuid) {
        // Pairs the chosen project with the institution being viewed; the Token comes from
        // MyAppUtils.aesEncode.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("projectGuid", projectGuid);
        params.put("investuserGuid", investuserGuid);
        params.put("Token", MyAppUtils.aesEncode("projectGuid"));
        Log.e("params", params.toString());
        return params;
    }
    /**
     * Decides whether the user can submit a project. A "true" state with at least one parsed
     * project opens SendProjectActivity for a result, with request code 111 and type "2". A "true"
     * state with an empty or null list, and any other state, show the same toast asking the user
     * to publish a project first.
     */
    private void executeData(UIDATAListener uidataListener, String response) {

        try {
            JSONArray responseList = new JSONArray(response);
            JSONObject responseObj = responseList.getJSONObject(0);
            String state = responseObj.getString("state");
            if ("true".equals(state)) {
                TypeToken<List<ProjectListModel>> typeToken = new TypeToken<List<ProjectListModel>>() {
                };
                List<ProjectListModel> mDatas = uidataListener.handlerData(response, typeToken);
                if (dialogHelper != null) {
                    dialogHelper.dismissDialog();
                }
                if(mDatas!=null&&mDatas.size()>=1){
                    Log.e("tag","initent");
                    Intent intent = new Intent(this, SendProjectActivity.class);
                    intent.putExtra("type", "2");
                    startActivityForResult(intent, 111);
                }else {
                    Log.e("tag","mdata");
                    MyAppUtils.makeToast(this, "您还没有发不过项目，请先发布一个项目！");
                }
            } else {
                if (dialogHelper != null) {
                    dialogHelper.dismissDialog();
                }
                MyAppUtils.makeToast(this, "您还没有发不过项目，请先发布一个项目！");
            }
        } catch (JSONException e1) {
            // Unparsable JSON closes the dialog without any message.
            e1.printStackTrace();
            if (dialogHelper != null) {
                dialogHelper.dismissDialog();
            }
        }
    }
    /**
     * Shows the server's result text for both states. If the reply lacks state or result, the
     * JSONException is only printed and nothing is shown.
     */
    private void executeSendData(UIDATAListener uidataListener, String response) {
        try {
            JSONArray responseList = new JSONArray(response);
            JSONObject responseObj = responseList.getJSONObject(0);
            String state = responseObj.getString("state");
            String result = responseObj.getString("result");
            if ("true".equals(state)) {
                MyAppUtils.makeToast(this, result);
            } else {
                MyAppUtils.makeToast(this, result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the top bar and the submit button. Share and submit are registered only after a
        // successful load, so their cases are reached only with data present.
        switch (v.getId()) {
            case R.id.ll_top_back:
                finish();
                break;
            case R.id.ll_top_share:
                // Sharing needs loaded data. Without a cover image an empty image address is
                // passed; otherwise the cover file name is appended to the image folder path.
                if (entity != null && entity.get(0) != null) {
                    if (entity.get(0).getT_InvestPlace_ConverPic() != null) {
                        ShareUtil.showShare(this, "青创汇-投资机构分享", entity.get(0).getT_InvestPlace_Title(), "http://203.0.113.10:8002/Attach/Images/" + entity.get(0).getT_InvestPlace_ConverPic(), "ShareInvestPlace.html", entity.get(0).getGuid());
                    } else {
                        ShareUtil.showShare(this, "青创汇-投资机构分享", entity.get(0).getT_InvestPlace_Title(), "", "ShareInvestPlace.html", entity.get(0).getGuid());
                    }
                }

                break;
            case R.id.ll_commit:
                // The dialog helper is recreated if missing before the loading dialog opens; the
                // project list request then decides whether the picker opens.
                if (dialogHelper == null) {
                    dialogHelper = new DialogHelper();
                }
                dialogHelper.showLodingDialog(this, "请稍后...");
                getProData("http://203.0.113.10:8002/webservice/Project_WebService.asmx/GetMyProject", 0, getProListParams());
                break;
            default:
                break;
        }
    }
    //接收Activity的返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent triggers the add request, whatever the request or result code. The
        // project guid chosen in the picker is paired with this institution's guid and sent as
        // request type 1.
        if (data != null) {
            String proguid = data.getStringExtra("projectGuid");
            if (dialogHelper == null) {
                dialogHelper = new DialogHelper();
            }
            dialogHelper.showLodingDialog(this, "请稍后...");
            getProData("http://203.0.113.10:8002/webservice/InvestPlace_WebService.asmx/AddInvestPlaceProject", 1, getSendProParams(proguid, guid));
        }
    }
}
