/*
 * Shows the first page of a space's details: when the view is created it posts two requests keyed
 * by the space guid from the fragment arguments, one for the space record and one for the projects
 * it hatches. getData routes each response by a request-type constant to a parser; the space
 * record fills text sections, a looping image banner and service tags, all read from the first
 * element of the shared datas list, while the project list fills a grid. The road-show and enter
 * buttons first fetch the user's own projects and, if any exist, open a project picker for a
 * result; onActivityResult then posts the chosen project guid with a type flag. A loading dialog
 * is shown before those user-triggered requests and the response and error handlers close it.
 */
package com.pelvitec.found.makerspace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.MapViewActivity;
import com.pelvitec.common.MoreGridActivity;
import com.pelvitec.common.SendProjectActivity;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.entity.enterprice.makerspace.HatchProEntity;
import com.pelvitec.entity.enterprice.project.ProjectListModel;
import com.pelvitec.found.project.ProjectDetailActivity;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.ImageLoderUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.widget.ExpandableTextView;
import com.pelvitec.widget.FlowLayout;
import com.pelvitec.widget.NoScrollGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创客空间第一页
 */
public class SpaceDetailsFirstFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated in onCreateView; initView and every fill method look up child views through it, so
     * it must be set before any of them run.
     */
    private View rootView;
    private ConvenientBanner convenientBanner;//顶部广告位
    /**
     * Relative image paths taken from the record's pictures; LocalImageHolderView prefixes the
     * server image path when it shows each one.
     */
    private List<String> localImages;
    /**
     * Page interval in milliseconds passed to startTurning, so the banner advances every two
     * seconds.
     */
    private final long AUTOTURNNINGTIME = 2000;
    private TextView space_name, tv_oneword, tv_point, tv_address;
    /**
     * Starts as an empty list in initView so the isEmpty guards in onClick hold before the record
     * arrives; executeData replaces it, and every fill method reads index 0.
     */
    private List<SpaceDetailsEntity> datas;
    private FlowLayout flow_server;
    private RelativeLayout rl_address;
    /**
     * Request-type constants passed to getData and getParams to choose both the parameters and the
     * response branch. MYPRO only builds parameters: the two button requests reuse them but are
     * routed as MYPRO_Road or MYPRO_Enter so the response can open the picker with different
     * request codes.
     */
    private final int GETPLACEVIEW = 0;
    private final int GETHATCH = 1;
    private final int ADDSENDPROJECT = 2;
    private final int MYPRO = 3;
    private final int MYPRO_Road = 4;
    private final int MYPRO_Enter = 5;
    //空间孵化的项目
    private NoScrollGridView grid_view;
    private HatchProAdpter proAdapter;
    /**
     * guid is the space id from the arguments; projectGuid and Type are assigned in
     * onActivityResult and read by getParams(ADDSENDPROJECT), so they must be set before that
     * request is built.
     */
    private String guid = "", projectGuid = "", Type = "";

    /**
     * Assigned in onCreateView after initView; the banner holder reads them only when a page is
     * displayed.
     */
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private LinearLayout condition_content;
    private LinearLayout policy_parent;
    private View view_condition, view_service, view_help;

    private LinearLayout bt_road_show, bt_enter, bt_booking_site;

    /**
     * Created after initView has already sent its first requests; those success branches never
     * touch it and the error handler checks it for null.
     */
    private DialogHelper dialogHelper;

    /**
     * Overwritten from the record's coordinates in onClick before the map opens; the map is
     * started only when both coordinates are present.
     */
    private double langitude = 113.776605, latitude = 34.767508;//地址经纬度
    private String adress = "";
    /**
     * Hidden together with view_service when the record lists no services.
     */
    private LinearLayout ll_service;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout is not attached here and the root is returned
        // to the framework by this method.
        rootView = inflater.inflate(R.layout.item_space_detail_first, null);
        // initView sends the network requests before options, imageLoader and dialogHelper exist;
        // Volley delivers responses on the main thread, so they are handled after this method has
        // returned.
        initView();
        options = ImageLoderUtils.getBigRectOptions();
        imageLoader = ImageLoader.getInstance();
        // The loader is a process-wide singleton; it is given the default configuration only if no
        // earlier code initialized it.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        }

        dialogHelper = new DialogHelper();
        return rootView;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        convenientBanner = (ConvenientBanner) rootView.findViewById(R.id.space_banner);
        space_name = (TextView) rootView.findViewById(R.id.space_name);
        tv_oneword = (TextView) rootView.findViewById(R.id.tv_oneword);
        tv_point = (TextView) rootView.findViewById(R.id.tv_point);
        tv_address = (TextView) rootView.findViewById(R.id.tv_address);
        rl_address = (RelativeLayout) rootView.findViewById(R.id.rl_address);
        grid_view = (NoScrollGridView) rootView.findViewById(R.id.grid_view);
        flow_server = (FlowLayout) rootView.findViewById(R.id.flow_server);
        condition_content = (LinearLayout) rootView.findViewById(R.id.condition_content);
        policy_parent = (LinearLayout) rootView.findViewById(R.id.policy_parent);

        bt_road_show = (LinearLayout) rootView.findViewById(R.id.bt_road_show);
        bt_enter = (LinearLayout) rootView.findViewById(R.id.bt_enter);
        bt_booking_site = (LinearLayout) rootView.findViewById(R.id.bt_booking_site);

        ll_service = (LinearLayout) rootView.findViewById(R.id.ll_service);
        view_condition = rootView.findViewById(R.id.view_condition);
        view_service = rootView.findViewById(R.id.view_service);
        view_help = rootView.findViewById(R.id.view_help);

        // The three buttons and the address row all route to this fragment's onClick, which
        // switches on the view id.
        bt_road_show.setOnClickListener(this);
        bt_enter.setOnClickListener(this);
        bt_booking_site.setOnClickListener(this);
        rl_address.setOnClickListener(this);

        datas = new ArrayList<>();
        // Requires arguments carrying "guid"; getArguments() returns null if none were set, and
        // this line would then throw.
        guid = getArguments().getString("guid");

        // The two loads are independent and may complete in either order, since each response
        // branch writes a different set of views.
        getData("http://203.0.113.10:8002/webservice/Place_WebService.asmx/GetPlaceView", GETPLACEVIEW, getParams(GETPLACEVIEW));

        getData("http://203.0.113.10:8002/webservice/Place_WebService.asmx/GetPlaceProject", GETHATCH, getParams(GETHATCH));
    }

    /**
     * Set when the road-show path starts the picker so a second response cannot open another one;
     * onActivityResult clears it.
     */
    private boolean stared;

    /**
     * Posts the form map to the url through RequestManager; the final type is captured by both
     * listeners and selects the response branch. Type codes without a case, such as MYPRO, get no
     * response handling.
     */
    private void getData(String url, final int type, Map<String, String> sendParams) {
        RequestManager.Post(url, this, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                switch (type) {
                    case GETPLACEVIEW:
                        executeData(new DataUtils(), response);
                        break;
                    case GETHATCH:
                        executeHatchData(new DataUtils(), response);
                        break;
                    case ADDSENDPROJECT:
                        System.out.println("re==" + response);
                        // The reply is a JSON array whose first object carries state and result
                        // strings; a true or false state toasts the result and closes the dialog,
                        // and a parse failure only closes the dialog.
                        try {
                            JSONObject object = new JSONArray(response).getJSONObject(0);
                            String state = object.getString("state");
                            String result = object.getString("result");
                            if ("true".equals(state)) {
                                MyAppUtils.makeToast(getActivity(), result);
                                dialogHelper.dismissDialog();
                            } else if ("false".equals(state)) {
                                MyAppUtils.makeToast(getActivity(), result);
                                dialogHelper.dismissDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialogHelper.dismissDialog();
                        }


                        break;
                    // Opens the picker only if the user has at least one project; an empty list or
                    // any non-true state shows a prompt to publish a project first.
                    case MYPRO_Road:
                        try {
                            JSONObject object = new JSONArray(response).getJSONObject(0);
                            String state = object.getString("state");
                            String result = object.getString("result");
                            System.out.println(state);

                            if ("true".equals(state)) {
                                TypeToken<List<ProjectListModel>> typeToken = new TypeToken<List<ProjectListModel>>() {
                                };
                                // The typed list is built by DataUtils from the whole response
                                // text.
                                List<ProjectListModel> mDatas = new DataUtils().handlerData(response, typeToken);
                                if (mDatas != null && mDatas.size() > 0) {
                                    dialogHelper.dismissDialog();
                                    if (!stared) {
                                        Intent intent = new Intent(getActivity(), SendProjectActivity.class);
                                        intent.putExtra("type", "0");
                                        // Request code 110 pairs with the branch in
                                        // onActivityResult that expects result code 101; the
                                        // picker is told type "0".
                                        startActivityForResult(intent, 110);
                                        stared = true;
                                    }

                                } else {
                                    if (dialogHelper != null) {
                                        dialogHelper.dismissDialog();
                                    }

                                    MyAppUtils.makeToast(getActivity(), "您还没有发布过项目，请先发布一个项目！");
                                }
                            } else {
                                if (dialogHelper != null) {
                                    dialogHelper.dismissDialog();
                                }

                                MyAppUtils.makeToast(getActivity(), "您还没有发布过项目，请先发布一个项目！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Same check as the road-show branch, but the picker gets type "1" and request
                    // code 111, paired with result code 102, and stared is not consulted.
                    case MYPRO_Enter:
                        try {
                            JSONObject object = new JSONArray(response).getJSONObject(0);
                            String state = object.getString("state");
                            String result = object.getString("result");
                            System.out.println(state);

                            if ("true".equals(state)) {
                                TypeToken<List<ProjectListModel>> typeToken = new TypeToken<List<ProjectListModel>>() {
                                };
                                List<ProjectListModel> mData = new DataUtils().handlerData(response, typeToken);
                                if (mData != null && mData.size() > 0) {
                                    dialogHelper.dismissDialog();
                                    Intent intent = new Intent(getActivity(), SendProjectActivity.class);
                                    intent.putExtra("type", "1");
                                    startActivityForResult(intent, 111);
                                } else {
                                    if (dialogHelper != null) {
                                        dialogHelper.dismissDialog();
                                    }

                                    MyAppUtils.makeToast(getActivity(), "您还没有发布过项目，请先发布一个项目！");
                                }
                            } else {
                                if (dialogHelper != null) {
                                    dialogHelper.dismissDialog();
                                }

                                MyAppUtils.makeToast(getActivity(), "您还没有发布过项目，请先发布一个项目！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialogHelper != null) {
                    dialogHelper.dismissDialog();
                }
                if (getActivity() != null) {
                    MyAppUtils.makeToast(getActivity(), "网络请求失败，请稍后重试");
                }
                if (error.getMessage() == null) {

                } else {

                }
            }
        }, sendParams);
    }

    /**
     * Same state/result envelope as the other responses; only a true state fills the grid, while
     * other states and parse errors leave it unchanged.
     */
    private void executeHatchData(UIDATAListener uidataListener, String response) {
        try {
            JSONObject object = new JSONArray(response).getJSONObject(0);
            String state = object.getString("state");
            String result = object.getString("result");
            System.out.println(state);

            if ("true".equals(state)) {
                TypeToken<List<HatchProEntity>> typeToken = new TypeToken<List<HatchProEntity>>() {
                };
                List<HatchProEntity> datas = uidataListener.handlerData(response, typeToken);

                String guid = datas.isEmpty() ? "" : datas.get(0).getGuid();
                initProList(datas);

            } else if ("false".equals(state)) {

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the grid by the full count, then shows at most eight cells: up to seven projects plus
     * a sentinel whose guid is "end". For 10 projects the width is match_parent, the cells are 7 +
     * 1 = 8, tapping position 7 opens the full list of 10 and positions 0–6 open that project; for
     * 5 projects all five show and each tap opens its detail.
     */
    private void initProList(final List<HatchProEntity> picDatas) {
        setGridWidth(grid_view, picDatas.size());

        final List<HatchProEntity> tempDatas = new ArrayList<HatchProEntity>();
        if (picDatas.size() > 7) {
            for (int i = 0; i < 7; i++) {
                tempDatas.add(picDatas.get(i));
            }
            HatchProEntity entity = new HatchProEntity();
            entity.setGuid("end");
            tempDatas.add(entity);
        } else {
            tempDatas.addAll(picDatas);
        }
        // The adapter gets the trimmed list, so the sentinel is a real, clickable cell.
        proAdapter = new HatchProAdpter(getActivity(), tempDatas, R.layout.circleimage_layout, 5);
        grid_view.setAdapter(proAdapter);
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tested on the source list because the sentinel exists only when it had more than
                // seven items; with exactly seven, position 6 is an ordinary project.
                if (picDatas.size() > 7) {
                    if (position == tempDatas.size() - 1) {
                        Intent intent = new Intent(getActivity(), MoreGridActivity.class);
                        intent.putExtra("type", MoreGridActivity.TYPEMORESPACEPRO);
                        // The cast lets the full, untrimmed list travel in the intent as a
                        // Serializable extra.
                        intent.putExtra("data", (Serializable) picDatas);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), ProjectDetailActivity.class);
                        intent.putExtra("guid", tempDatas.get(position).getGuid());
                        startActivity(intent);
                    }

                } else {
                    String guid = picDatas.get(position).getGuid();
                    Intent intent = new Intent(getActivity(), ProjectDetailActivity.class);
                    intent.putExtra("guid", guid);
                    startActivity(intent);


                }
            }
        });
    }

    /**
     * 数据解析
     */
    private void executeData(UIDATAListener uidataListener, String response) {
        try {
            JSONObject object = new JSONArray(response).getJSONObject(0);
            String state = object.getString("state");
            String result = object.getString("result");
            System.out.println(state);

            if ("true".equals(state)) {
                TypeToken<List<SpaceDetailsEntity>> typeToken = new TypeToken<List<SpaceDetailsEntity>>() {
                };
                datas = uidataListener.handlerData(response, typeToken);
                initMethod();
            } else if ("false".equals(state)) {

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the form map for one request type; each Token is MyAppUtils.aesEncode applied to a
     * fixed key name rather than to a value. A type without a case returns an empty map.
     */
    private Map<String, String> getParams(int type) {
        Map<String, String> params = new HashMap<>();
        switch (type) {
            case GETPLACEVIEW:
                params.put("guid", guid);
                // The user guid is read from shared preferences; lat and lng are sent empty.
                params.put("userGuid", SharePreUtils.getuserInfo("Guid", getActivity()));
                params.put("lat", "");
                params.put("lng", "");
                params.put("Token", MyAppUtils.aesEncode("guid"));
                break;
            case GETHATCH:
                params.put("placeGuid", guid);
                params.put("top", "20");
                params.put("Token", MyAppUtils.aesEncode("placeGuid"));
                break;
            case ADDSENDPROJECT:
                params.put("userGuid", SharePreUtils.getuserInfo("Guid", getActivity()));
                params.put("projectGuid", projectGuid);
                params.put("placeGuid", guid);
                params.put("type", Type);
                params.put("Token", MyAppUtils.aesEncode("userGuid"));
                break;
            case MYPRO:
                // Only this case replaces a null user guid with an empty string; the other cases
                // put whatever getuserInfo returns.
                params.put("userGuid", SharePreUtils.getuserInfo("Guid", getActivity()) == null ? ""
                        : SharePreUtils.getuserInfo("Guid", getActivity()));
                // Only the first page of ten is requested; the response check needs just one
                // project to exist.
                params.put("ifAudit", "-1");
                params.put("page", "1");
                params.put("pagesize", "10");
                params.put("Token", MyAppUtils.aesEncode("userGuid"));
                break;
        }


        System.out.println("params=" + params);
        return params;
    }

    /**
     * Text sections first, then banner, services and cases; each reads datas.get(0), so they
     * assume the parsed list has at least one element.
     */
    private void initMethod() {
        initTextDatas();
        initConvenientBanner();
        initServer();
        initCases();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for any returning result, including a cancel, so the road-show button can open
        // the picker again.
        stared = false;
        System.out.println("onActivityResult 执行了  requestCode=" + requestCode + ";" + resultCode + "intent " + data);
        // With no result intent nothing is sent; only the flag above is reset.
        if (data != null) {
            // Picker 110 returning 101 sends Type "1", and picker 111 returning 102 sends Type
            // "0"; both then post the chosen project guid to AddSendProject.
            if (requestCode == 110 && resultCode == 101) {
                Type = "1";
                stared = false;
                projectGuid = data.getStringExtra("projectGuid");
                MyAppUtils.makeToast(getActivity(), projectGuid);
                // Shown before the request; the ADDSENDPROJECT response branch or the error
                // handler closes it.
                dialogHelper.showLodingDialog(getActivity(), "");
                MyAppUtils.makeToast(getActivity(), projectGuid);
                getData("http://203.0.113.10:8002/webservice/PlaceProject_WebService.asmx/AddSendProject", ADDSENDPROJECT, getParams(ADDSENDPROJECT));
            } else if (requestCode == 111 && resultCode == 102) {
                Type = "0";
                projectGuid = data.getStringExtra("projectGuid");
                dialogHelper.showLodingDialog(getActivity(), "");
                MyAppUtils.makeToast(getActivity(), projectGuid);
                getData("http://203.0.113.10:8002/webservice/PlaceProject_WebService.asmx/AddSendProject", ADDSENDPROJECT, getParams(ADDSENDPROJECT));
            }
        }


    }

    private void initCases() {
    }

    /**
     * Adds one centered, framed TextView per service to the flow layout. Each is a third of the
     * window width minus a tenth: on a 1080 px window 360 − 108 = 252 px, with 5 dp top, 20 dp
     * right and 10 dp bottom margins. With no services the section and its divider are hidden.
     */
    private void initServer() {
        final List<SpaceDetailsEntity.ProvideServiceEntity> serverLists = datas.get(0).getProvideService();
        if (datas.get(0).getProvideService() != null && datas.get(0).getProvideService().size() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((MyAppUtils.getWindownWidth(getActivity()) / 3) - (MyAppUtils.getWindownWidth(getActivity()) / 10), LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, MyAppUtils.dip2px(getActivity(), 5), MyAppUtils.dip2px(getActivity(), 20), MyAppUtils.dip2px(getActivity(), 10));
            for (int i = 0; i < serverLists.size(); i++) {
                TextView tv = new TextView(getActivity());
                tv.setText(serverLists.get(i).getServiceName());
                tv.setPadding(MyAppUtils.dip2px(getActivity(), 0), MyAppUtils.dip2px(getActivity(), 5),
                        MyAppUtils.dip2px(getActivity(), 0), MyAppUtils.dip2px(getActivity(), 5));
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundResource(R.drawable.black_frame);

                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                // Views are appended, so each call adds a full set of service tags.
                flow_server.addView(tv, params);
            }
        } else {
            ll_service.setVisibility(View.GONE);
            view_service.setVisibility(View.GONE);
        }

    }

    /**
     * Joins tag names with "/" and trims the trailing slash: tags A, B, C build "A/B/C/" and show
     * "A/B/C"; no tags leave an empty string. The one-tag branch produces the same text as the
     * loop.
     */
    private void initTextDatas() {
        SpaceDetailsEntity entity = datas.get(0);
        space_name.setText(entity.getT_Place_Name());
        tv_oneword.setText(entity.getT_Place_OneWord());
        List<SpaceDetailsEntity.TipsEntity> tips = entity.getTips();
        StringBuilder sb_tips = new StringBuilder();
        if (tips.size() > 0) {
            if (tips.size() == 1) {
                sb_tips.append(tips.get(0).getTipName() + "/");
            } else {
                for (int i = 0; i < tips.size(); i++) {
                    sb_tips.append(tips.get(i).getTipName() + "/");
                }
            }
        }
        String point = "";
        // A length over 1 means at least one tag was added; a single one-letter tag "A/" (length
        // 2) becomes "A".
        if (sb_tips.length() > 1) {
            point = sb_tips.substring(0, sb_tips.length() - 1).toString();
        }
        tv_point.setText(point);
        tv_address.setText(entity.getT_Place_Street());
        //详细介绍
        fillDetails();
        //入驻条件
        fillStation();
        //政策扶持
        fillPolicy();

    }

    /**
     * The details section is never hidden; its text is set even when empty.
     */
    private void fillDetails() {
        TextView title = (TextView) rootView.findViewById(R.id.title_details);
        title.setText("详细介绍");
        ExpandableTextView expTv1 = (ExpandableTextView) rootView.findViewById(R.id.expand_text_view_details);
        expTv1.setText(datas.get(0).getT_Place_Instruction());

    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one hides the check-in section and its
     * divider.
     */
    private void fillStation() {
        if (!TextUtils.isEmpty(datas.get(0).getT_Place_CheckIn())) {
            TextView title = (TextView) rootView.findViewById(R.id.title);
            title.setText("入驻条件");
            ExpandableTextView expTv1 = (ExpandableTextView) rootView.findViewById(R.id.expand_text_view);
            expTv1.setText(datas.get(0).getT_Place_CheckIn());
        } else {
            condition_content.setVisibility(View.GONE);
            view_condition.setVisibility(View.GONE);
        }
    }

    /**
     * Only an exact empty string hides the policy section; any other value, null included, takes
     * the display branch.
     */
    private void fillPolicy() {
        if ("".equals(datas.get(0).getT_Place_Policy())) {
            policy_parent.setVisibility(View.GONE);
            view_help.setVisibility(View.GONE);
        } else {
            TextView title = (TextView) rootView.findViewById(R.id.title_policy);
            title.setText("政策扶持");
            ExpandableTextView expTv1 = (ExpandableTextView) rootView.findViewById(R.id.expand_text_view_policy);
            expTv1.setText(datas.get(0).getT_Place_Policy());
            // Set visible explicitly so the section shows whenever text is present.
            policy_parent.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 顶部广告栏
     */
    private void initConvenientBanner() {
        localImages = new ArrayList<String>();
        List<SpaceDetailsEntity.PicEntity> pics = datas.get(0).getPic();
        for (int i = 0; i < pics.size(); i++) {
            localImages.add(pics.get(i).getT_Pic_Url());
        }
        convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, localImages)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Called after setPages so the banner turns through the pages just set.
        convenientBanner.startTurning(AUTOTURNNINGTIME);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_address:
                // Opens the map only after the record is loaded and both coordinates are
                // non-empty; Double.valueOf throws NumberFormatException if either is not numeric.
                if (datas != null && !datas.isEmpty() && !TextUtils.isEmpty(datas.get(0).getT_Place_Latitude()) && !TextUtils.isEmpty(datas.get(0).getT_Place_Longitude())) {
                    latitude = Double.valueOf(datas.get(0).getT_Place_Latitude());
                    langitude = Double.valueOf(datas.get(0).getT_Place_Longitude());
                    adress = datas.get(0).getT_Place_Name();
                    Intent mapIntent = new Intent(getActivity(), MapViewActivity.class);
                    mapIntent.putExtra("lat", latitude);
                    mapIntent.putExtra("lng", langitude);
                    mapIntent.putExtra("title", adress);
                    startActivity(mapIntent);
                }


                break;
            case R.id.bt_road_show:
                // The dialog is shown first; the MYPRO_Road response branch or the error handler
                // closes it.
                dialogHelper.showLodingDialog(getActivity(), "");
                getData("http://203.0.113.10:8002/webservice/Project_WebService.asmx/GetMyProject", MYPRO_Road, getParams(MYPRO));

                break;
            case R.id.bt_enter:
                dialogHelper.showLodingDialog(getActivity(), "");
                getData("http://203.0.113.10:8002/webservice/Project_WebService.asmx/GetMyProject", MYPRO_Enter, getParams(MYPRO));


                break;
            case R.id.bt_booking_site:
                // Booking needs the space guid and a loaded record with a non-empty name;
                // BookActivity opens only if the name contains a fixed substring, and otherwise a
                // toast says booking is not open.
                if (!TextUtils.isEmpty(guid) && datas != null && !datas.isEmpty() && !TextUtils.isEmpty(datas.get(0).getT_Place_Name())) {
                    if (datas.get(0).getT_Place_Name().contains("青创汇")) {
                        Intent intent = new Intent(getActivity(), BookActivity.class);
                        intent.putExtra("guid", guid);
                        startActivity(intent);
                    } else {
                        MyAppUtils.makeToast(getActivity(), "该空间暂不未开放预约功能");
                    }

                }
                break;
        }
    }


    /**
     * One holder per banner page: createView makes an ImageView stretched with FIT_XY, and
     * UpdateUI loads the page's relative path under the server image path using the outer loader
     * and options.
     */
    class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            imageLoader.displayImage("http://203.0.113.10:8002/Attach/Images/" + data, imageView, options);
        }
    }

    /**
     * 动态设置gridview 宽度
     */
    public void setGridWidth(NoScrollGridView gridview, int dataSize) {
        switch (dataSize) {
            case 1:
                int width = MyAppUtils.getWindownWidth(getActivity()) / 4;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                gridview.setLayoutParams(layoutParams);
                break;
            case 2:
                int width1 = MyAppUtils.getWindownWidth(getActivity()) / 2;
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(width1, LinearLayout.LayoutParams.WRAP_CONTENT);
                gridview.setLayoutParams(layoutParams1);
                break;
            case 3:
                int width2 = MyAppUtils.getWindownWidth(getActivity()) / 4 * 3;
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(width2, LinearLayout.LayoutParams.WRAP_CONTENT);
                gridview.setLayoutParams(layoutParams2);
                break;
            default:
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                gridview.setLayoutParams(layoutParams3);
                break;
        }
    }

}
