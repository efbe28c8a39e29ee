/*
 * Shows one activity's details. On creation it posts the guid passed in the intent to the
 * activity-view service and parses the reply into entities. Only after a successful parse does it
 * build the two-page drag layout and wire the back, collect and share buttons. getData sends every
 * request and dispatches each reply by its type code, and getParams builds each request body. Both
 * the collect toggle and the share button read the first parsed entity held in datas. The collect
 * state lives in isCollect and is redrawn on the icon after each reply, and the second page's web
 * content loads only when the user drags to it.
 */
package com.pelvitec.found.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.mingle.pulltonextlayout.adapter.PullToNextModelAdapter;
import com.mingle.pulltonextlayout.model.PullToNextModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.utils.ImageLoderUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.utils.ShareUtil;
import com.pelvitec.widget.PullRightBack;
import com.pelvitec.widget.pulltonextpage.DragLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoundDetailsActivity extends BaseActivity implements View.OnClickListener{

    private DisplayImageOptions options;// 初始化图片设置
    private ImageLoader imageLoader;// 初始化ImageLoader，异步加载网络图片
    private LinearLayout ll_act_detail_back;
    private PullRightBack puller;
    private PullToNextModelAdapter adapter;
    private List<PullToNextModel> list;
    private ImageView iv_act_detail_collect, iv_act_detail_share;
    private String activityGuid = "";// 该活动的guid
    private List<ActiveDetailsEntity> datas;// 当前活动的数据
    /**
     * Limits the collect-success toast to the first successful collect while this screen is open;
     * later collects only change the icon.
     */
    private boolean isFirstCollect = true;
    private String guid = "";

    /**
     * Request type codes passed to getData and getParams; they pick the request body and which
     * branch handles the reply.
     */
    private final int ACTIVITYVIEW = 0;
    private final int ADDORCANCELPRAISE = 1;

    private boolean isCollect = false;// 是否收藏过

    // 下俩页面的合并
    private DragLayout draglayout; // 自定义拖动的View
    private ActiveDetailsFirstFragment fragment1;
    private ActiveDetailsSecondFragment fragment2;
    private String instructionUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_details);
        options = ImageLoderUtils.getBigRectOptions();
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a shared singleton, so it is initialised with default settings only when
        // nothing has set it up yet.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }
        datas = new ArrayList<>();
        guid = getIntent().getStringExtra("guid");
        // Nothing is requested for an empty guid, so the screen gets no content and no button
        // listeners are set.
        if (!"".equals(guid)) {
            getData("http://203.0.113.10:8002/webservice/Activity_WebService.asmx/GetActivityView", ACTIVITYVIEW,
                    getParams(ACTIVITYVIEW));
        }

    }

    /**
     * 初始化控件
     */
    private void initView(ActiveDetailsEntity entity) {
        // Called once the detail reply is parsed: the first entity goes to the first page as a
        // serialized argument, while the second page gets nothing until the user drags to it.
        fragment1 = new ActiveDetailsFirstFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        fragment1.setArguments(bundle);
        fragment2 = new ActiveDetailsSecondFragment();
        String guid = entity.getGuid();
        instructionUrl = "http://203.0.113.10:8002/H5/ActivityInstruction.html?Guid=" + guid;

        // Deferring to onDragNext means the instruction URL, built above from this entity's guid,
        // is loaded only if the user pulls to the second page.
        DragLayout.ShowNextPageNotifier nextIntf = new DragLayout.ShowNextPageNotifier() {

            @Override
            public void onDragNext() {
                fragment2.initView(instructionUrl);
            }
        };
        draglayout = (DragLayout) findViewById(R.id.draglayout);
        draglayout.setNextPageListener(nextIntf);

        // Both pages are added in one transaction, into the first and second containers of the
        // layout.
        getSupportFragmentManager().beginTransaction().add(R.id.first, fragment1).add(R.id.second, fragment2)
                .commit();

        ll_act_detail_back = (LinearLayout) findViewById(R.id.ll_act_detail_back);
        iv_act_detail_collect = (ImageView) findViewById(R.id.iv_act_detail_collect);
        iv_act_detail_share = (ImageView) findViewById(R.id.iv_act_detail_share);
        // Listeners are attached here rather than in onCreate, so the collect and share handlers
        // can rely on datas holding at least one entity.
        initMethod();
    }

    private void initMethod() {
        iv_act_detail_collect.setOnClickListener(this);
        iv_act_detail_share.setOnClickListener(this);
        ll_act_detail_back.setOnClickListener(this);

    }

    /**
     * 获取网络数据
     * 
     * @param url
     *            请求的http地址
     * @param type
     *            方法标识
     * @param sendParams
     *            参数集合
     */
    private void getData(String url, final int type, Map<String, String> sendParams) {
        // Both listeners capture the final type, so each reply is handled by the branch of the
        // request that sent it; a network failure only shows a toast and changes no state.
        RequestManager.Post(url, this, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                switch (type) {
                case ACTIVITYVIEW:

                    try {
                        // Replies are a JSON array whose first object carries the state string;
                        // only "true" leads to parsing the whole reply into entities, and "false"
                        // is ignored.
                        String state = new JSONArray(response).getJSONObject(0).getString("state");
                        if ("true".equals(state)) {
                            datas = getListDatas(new DataUtils(), response);
                            if (datas.size() > 0 && datas != null) {
                                initView(datas.get(0));
                                // The ifPraise flag maps "0" to not collected and "1" to
                                // collected; any other value leaves isCollect as it was (false on
                                // first load) before the icon is redrawn.
                                if ("0".equals(datas.get(0).getIfPraise())) {
                                    isCollect = false;
                                } else if ("1".equals(datas.get(0).getIfPraise())) {
                                    isCollect = true;
                                }
                                isCollect();
                            }
                        } else if ("false".equals(state)) {

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed JSON in the reply is reported with a toast.
                        MyAppUtils.makeToast(FoundDetailsActivity.this, "数据加载失败");
                    }
                    break;

                case ADDORCANCELPRAISE:
                    try {
                        // The toggle reply also carries a result text: the exact success message
                        // checked below marks a collect, and any other text under state "true" is
                        // taken as an uncollect.
                        JSONObject object = new JSONArray(response).getJSONObject(0);
                        String state = object.getString("state");
                        String result = object.getString("result");
                        if ("true".equals(state)) {
                            if ("关注成功！".equals(result)) {
                                isCollect = true;
                                iv_act_detail_collect.setImageResource(R.mipmap.active_collect_success);
                                // Example: collect, uncollect, then collect again shows the
                                // success toast once and the cancel toast once, and the third tap
                                // only swaps the icon.
                                if (isFirstCollect) {
                                    MyAppUtils.makeToast(FoundDetailsActivity.this, "收藏成功！");
                                    isFirstCollect = false;
                                }
                            } else {
                                isCollect = false;
                                MyAppUtils.makeToast(FoundDetailsActivity.this, "取消收藏成功！");
                                iv_act_detail_collect.setImageResource(R.mipmap.active_collect);
                            }
                        } else if ("false".equals(state)) {
                            // With state "false", the server's result text is shown as is.
                            MyAppUtils.makeToast(FoundDetailsActivity.this, result);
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
                MyAppUtils.makeToast(FoundDetailsActivity.this, "网络异常,请检查网络");
            }
        }, sendParams);
    }

    /**
     * 根据收藏状态设置收藏图标
     */
    private void isCollect() {
        // Redraws the collect icon from isCollect; it is used after the first load, while toggle
        // replies set the icon directly.
        if (isCollect) {
            iv_act_detail_collect.setImageResource(R.mipmap.active_collect_success);
        } else {
            iv_act_detail_collect.setImageResource(R.mipmap.active_collect);
        }
    }

    /**
     * 获取Params
     * 
     * @param type
     *            ACTIVITYVIEW = 0,ADDORCANCELPRAISE = 1
     * @return 请求参数
     */
    private Map<String, String> getParams(int type) {
        // An unknown type code returns an empty map.
        Map<String, String> params = new HashMap<String, String>();
        switch (type) {
        case ACTIVITYVIEW:
            // 请求参数
            // guid 活动ID
            // userGuid 用户的ID
            // Token 令牌
            params.put("guid", guid);
            params.put("userGuid", SharePreUtils.getuserInfo("Guid", this));
            params.put("Token", MyAppUtils.aesEncode("guid"));
            break;

        case ADDORCANCELPRAISE:
            // 请求参数
            // userGuid 用户的ID
            // activityGuid 活动的id
            // Token 令牌
            params.put("userGuid", SharePreUtils.getuserInfo("Guid", this));
            // Reads the first loaded entity, so this case needs a successful detail load first;
            // the click listener that calls it is set only after one.
            params.put("activityGuid", datas.get(0).getGuid());
            params.put("Token", MyAppUtils.aesEncode("userGuid"));
            break;

        default:
            break;
        }
        // Prints only the type and the key names, not the values.
        System.out.println(type + "params=" + params.keySet());
        return params;
    }

    /**
     * 将json解析成活动实体类的集合
     * 
     * @param dataUtils
     *            解析器
     * @param response
     *            返回的json
     * @return 更新后数据
     */
    private List<ActiveDetailsEntity> getListDatas(UIDATAListener dataUtils, String response) {
        // The anonymous subclass keeps the generic element type at runtime, so the parser can
        // build a list of entities.
        TypeToken<List<ActiveDetailsEntity>> typeToken = new TypeToken<List<ActiveDetailsEntity>>() {
        };

        return dataUtils.handlerData(response, typeToken);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_act_detail_back:
            finish();

            break;
        // Every tap sends a toggle request; the icon and isCollect change only when the reply
        // arrives.
        case R.id.iv_act_detail_collect:
            // 收藏
            getData("http://203.0.113.10:8002/webservice/Activity_WebService.asmx/AddOrCancelPraise",
                    ADDORCANCELPRAISE, getParams(ADDORCANCELPRAISE));
            break;
        case R.id.iv_act_detail_share:
            // 分享
            if (datas.get(0) != null) {
                ActiveDetailsEntity entity = datas.get(0);
                // An empty cover name shares with an empty image URL; otherwise the name is
                // appended to the image path, so a cover "a.jpg" becomes that path plus "a.jpg".
                if ("".equals(entity.getT_Activity_CoverPic())) {
                    ShareUtil.showShare(FoundDetailsActivity.this, "青创汇-活动分享", entity.getT_Activity_Title(), "",
                            "ShareActivity.html", entity.getGuid());
                } else {
                    // 封面图片的网络地址
                    String imgUrl = "http://203.0.113.10:8002/Attach/Images/"
                            + entity.getT_Activity_CoverPic();
                    ShareUtil.showShare(FoundDetailsActivity.this, "青创汇-活动分享", entity.getT_Activity_Title(),
                            imgUrl, "ShareActivity.html", entity.getGuid());
                }
            }
            break;
        default:
            break;
        }
    }
}
