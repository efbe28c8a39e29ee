/*
 * Shows the detail screen for one topic. It reads the topic id from the launching intent and posts
 * two form requests: one for the topic detail and one for the first page of comments. Every
 * response comes back through the listener in getDatas, which dispatches on an integer request
 * type: 0 detail, 1 praise toggle, 2 add-comment result, 3 comment list, 4 report and DELTALK
 * delete. Fields such as detail, praiseUsers, isCollected, commentDatas, talkGuid and
 * commentPosition carry state from a user action to the response handler that updates the views.
 * Completing the pull-right gesture finishes the activity.
 */
package com.pelvitec.enterprise.trends;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.pelvitec.entity.CommentBean;
import com.pelvitec.entity.enterprice.TopicDetailBean;
import com.pelvitec.entity.enterprice.TrensListBean;
import com.pelvitec.myinfo.MyInfoPriviewActivity;
import com.pelvitec.utils.DateUtils;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.ImageLoderUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.utils.ShareUtil;
import com.pelvitec.utils.TitlebarUtils;
import com.pelvitec.widget.CircleImageView;
import com.pelvitec.widget.NoScrollListView;
import com.pelvitec.widget.PullRightBack;
import com.pelvitec.widget.blurdialog.SampleSupportDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the header views and the comment popup, and as the
 * PullRightBack callback, so one switch in onClick handles all those taps.
 */
public class TopicDetailActivity extends BaseActivity implements View.OnClickListener, PullRightBack.Callback{
    private DialogHelper dialogHelper;
    private PullRightBack puller;
    /**
     * guid is the topic id taken from the intent. praiseUserCount is the praise count as text,
     * passed on to the praise list screen. toUserGuid is the author being replied to, or "" for a
     * comment on the topic itself. userGuid is the logged-in user's id, or "" when none is stored.
     */
    private String guid = "", praiseUserCount = "0", toUserGuid = "",userGuid = "";
    private List<TopicDetailBean> detailBeans;
    /**
     * Stays null until a successful detail response arrives, so the share and avatar handlers
     * check it before use.
     */
    private TopicDetailBean detail;
    private ImageView img_collect, img_share, img_message;
    /**
     * One field serves both the comment-edit popup and the report popup; the dismiss methods null
     * it so a second dismiss call does nothing.
     */
    private PopupWindow popupWindow;
    private LinearLayout location_content,ll_topic_details_imgs;
    /**
     * Hold the views of the popup shown last, so the dismiss methods can run the slide-out
     * animation on commentView.
     */
    private View parent, commentView;
    private EditText et_comment;
    private GridView imgGrid;
    private Button bt_comment_submit;
    private CircleImageView head_img;
    private ImageLoader imageLoader;
    /**
     * True when the current user has praised the topic. It is set from the detail's IfPraise value
     * and flipped by each successful praise response, and it decides whether that response removes
     * or adds the user's avatar.
     */
    private boolean isCollected;
    /**
     * The list drawn as the praise avatar row. It comes from the detail response and is then
     * edited locally on each praise toggle, with no refetch.
     */
    private List<TopicDetailBean.PraiseUsersEntity> praiseUsers;
    private TextView tv_name, tv_job, tv_company, tv_brief, tv_location, tv_publish_time,divider;
    private NoScrollListView list_comment;
    private CommentAdapter commentAdapter;
    /**
     * Backing list of commentAdapter. Once the adapter exists, later responses refill this same
     * list in place so the adapter keeps seeing it.
     */
    private List<CommentBean> commentDatas;
    private DisplayImageOptions options;
    private LinearLayout prise_content;
    private DetailsImageAdapter imageAdapter;
    /**
     * 标志是否第一次进入
     */
    private boolean isFirstIn = true;
    /**
     * 删除评论的请求类型
     */
    private final int DELTALK = 5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before initData, because the network responses write into the views that
        // initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_detail_view);
        // ImageLoader is a process-wide singleton; it is initialised with defaults only if no
        // other screen has done so.
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         *  根据状态栏高度设置分隔条的上边距
         */
        if (isFirstIn&&android.os.Build.VERSION.SDK_INT >= 19) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            divider = (TextView) findViewById(R.id.divider);
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            dividerParams.setMargins(0,statusBarHeight,0,0);
            divider.setLayoutParams(dividerParams);
            isFirstIn = false;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Missing ids become "" so the equals comparison in the praise-removal loop never sees
        // null.
        userGuid = SharePreUtils.getuserInfo("Guid",getApplicationContext())==null?"":SharePreUtils.getuserInfo("Guid",getApplicationContext());
        guid = getIntent().getStringExtra("guid");
        // Requests go out only when the intent carries a non-empty topic id; otherwise the screen
        // stays unfilled.
        if(!TextUtils.isEmpty(guid)){
            getDetailParams();
            // Type 0 loads the topic detail and type 3 loads comment page "1". The two responses
            // are independent and may arrive in either order, since each fills its own views.
            getDatas("http://203.0.113.10:8002/webservice/Topic_WebService.asmx/GetTopicView", getDetailParams(), 0);
            getDatas("http://203.0.113.10:8002/webservice/UserTalk_WebService.asmx/GetTalk", getCommentParams("1", guid), 3);
        }

    }


    /**
     * 显示回复popupwindown
     */
    private void showPopupWindown() {
        // Inflates the comment-edit layout into a full-screen popup. Setting it focusable lets its
        // EditText take input, and ADJUST_RESIZE lets the popup shrink above the keyboard.
        parent = LayoutInflater.from(this).inflate(R.layout.topic_detail_view, null);
        commentView = LayoutInflater.from(this).inflate(R.layout.comment_edit_popupwindown, null);
        et_comment = (EditText) commentView.findViewById(R.id.et_comment);
        bt_comment_submit = (Button) commentView.findViewById(R.id.bt_comment_submit);
        LinearLayout edit_popup_content= (LinearLayout) commentView.findViewById(R.id.edit_popup_content);
        popupWindow = new PopupWindow(commentView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        // A fully transparent background keeps the activity visible behind the full-screen popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //加载动画
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.abc_fade_in);
        parent.startAnimation(animation);
        // Taps on the outer area edit_popup_content reach onClick, which closes the popup.
        edit_popup_content.setOnClickListener(this);
        bt_comment_submit.setOnClickListener(this);
    }
    /**
     * 显示举报button
     * */
    private void showReportPopupWindown() {
        // Anchors the report popup to the activity's decor view. It reuses the popupWindow and
        // commentView fields, so dismissReportPopupWindow acts on this popup.
        parent = getWindow().getDecorView();
        commentView = LayoutInflater.from(this).inflate(R.layout.report_popwindow, null);
        Button report_pop_cancel= (Button) commentView.findViewById(R.id.report_pop_cancel);
        Button report_pop= (Button) commentView.findViewById(R.id.report_pop);
        FrameLayout report_content= (FrameLayout) commentView.findViewById(R.id.report_content);
        popupWindow = new PopupWindow(commentView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //加载动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.abc_fade_in);
        commentView.startAnimation(animation);
        // Tapping the transparent backdrop or the cancel button only closes the popup.
        report_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissReportPopupWindow();
            }
        });
        report_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissReportPopupWindow();
            }
        });
        report_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup, then shows a loading dialog and sends the report as request
                // type 4. The type 4 response, or a network error, dismisses that dialog.
                // dialogHelper is created lazily and shared with the delete flow.
                dismissReportPopupWindow();
                if (dialogHelper == null) {
                    dialogHelper = new DialogHelper();
                }
                dialogHelper.showLodingDialog(TopicDetailActivity.this,"请稍后...");
                getDatas("http://203.0.113.10:8002/webservice/Topic_WebService.asmx/AddOrCancelReport", getReportParams(), 4);
            }
        });
    }
    /**
     * 隐藏举报PopupWindow
     */
    private void dismissReportPopupWindow() {
        // The null-and-showing guard makes repeat calls harmless. The keyboard is hidden 50 ms
        // later through a posted runnable, and the exit animation runs on the popup's content
        // view.
        if (popupWindow != null&&popupWindow.isShowing()) {
            popupWindow.dismiss();
            hidenKeyboard(new Handler(), 50);
            popupWindow = null;
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.abc_slide_out_top);
            commentView.startAnimation(animation);
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        // The right title button, labelled "...", opens the report popup; the left button's
        // handler does nothing here.
        TitlebarUtils.initRightBackTitle(this, "详情", "...", new TitlebarUtils.OnTitleClickListener() {

            @Override
            public void onRightClick() {
                showReportPopupWindown();
            }

            @Override
            public void onLeftClick() {


            }
        });
        puller = (PullRightBack) findViewById(R.id.puller);
        // Registers this activity for pull events; onPullComplete closes the screen.
        puller.setCallback(this);
        location_content = (LinearLayout) findViewById(R.id.location_content);
        // Starts empty and is replaced by the parsed list on the first comment response.
        commentDatas = new ArrayList<CommentBean>();
        options = ImageLoderUtils.getHeadRectOptions();
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        img_share = (ImageView) findViewById(R.id.img_share);
        imgGrid = (GridView) findViewById(R.id.gridView);
        img_collect = (ImageView) findViewById(R.id.img_collect);
        head_img = (CircleImageView) findViewById(R.id.head_img);
        img_message = (ImageView) findViewById(R.id.img_message);
        prise_content = (LinearLayout) findViewById(R.id.prise_content);
        ll_topic_details_imgs = (LinearLayout) findViewById(R.id.ll_topic_details_imgs);
        list_comment = (NoScrollListView) findViewById(R.id.list_comment);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_job = (TextView) findViewById(R.id.tv_job);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_brief = (TextView) findViewById(R.id.tv_brief);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_publish_time = (TextView) findViewById(R.id.tv_publish_time);
        // These four views, together with the comment popup's views, all dispatch to the onClick
        // switch below.
        img_collect.setOnClickListener(this);
        img_message.setOnClickListener(this);
        img_share.setOnClickListener(this);
        head_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_popup_content:
                dismissPopupWindow();
                break;
            case R.id.img_share:
                // Sharing needs a stored user id. The first topic picture, if any, becomes the
                // share image; otherwise an empty image path is passed.
                if (!TextUtils.isEmpty(SharePreUtils.getuserInfo("Guid", getApplicationContext()))) {
                    if(detail!=null){
                        if(detail.getPic()!=null&&detail.getPic().size()>0){
                            ShareUtil.showShare(this, "示例社-创业圈", detail.getT_Topic_Contents(),"http://203.0.113.10:8002/Attach/Images/" + detail.getPic().get(0).getT_Pic_Url(), "ShareTopic.html", detail.getGuid());
                        }else{
                            ShareUtil.showShare(this, "示例社-创业圈", detail.getT_Topic_Contents(), "", "ShareTopic.html", detail.getGuid());
                        }
                    }

                } else {
                    MyAppUtils.makeToast(getApplicationContext(), "请先登录");

                }

                break;
            case R.id.img_collect:
                if (!TextUtils.isEmpty(SharePreUtils.getuserInfo("Guid", getApplicationContext()))) {
                    // Request type 1 uses the same endpoint to add or cancel a praise. The
                    // response branch uses isCollected to decide which way to update the avatar
                    // row.
                    getDatas("http://203.0.113.10:8002/webservice/Topic_WebService.asmx/AddOrCancelPraise", getPriaseParams(), 1);
                } else {
                    MyAppUtils.makeToast(getApplicationContext(), "请先登录");

                }

                break;
            case R.id.img_message:
                if (!TextUtils.isEmpty(SharePreUtils.getuserInfo("Guid", getApplicationContext()))) {
                    // An empty toUserGuid and replyHit make the dialog post a comment on the topic
                    // itself. On success the dialog's callback reloads comment page 1 as type 3,
                    // and the keyboard is opened 100 ms after the dialog is shown.
                    toUserGuid = "";
                    SampleSupportDialogFragment fragment = SampleSupportDialogFragment.newInstance(4, 8F, true, false, true, true);
                    fragment.toUserGuid = toUserGuid;
                    fragment.guid = guid;
                    fragment.replyHit = "";
                    fragment.setOnCommentSuccess(new SampleSupportDialogFragment.CommentSuccess() {
                        @Override
                        public void onCommentSuccess(boolean b) {
                            if(b){
                                getDatas("http://203.0.113.10:8002/webservice/UserTalk_WebService.asmx/GetTalk", getCommentParams("1", guid), 3);
                            }
                        }
                    });
                    fragment.show(getSupportFragmentManager(), "blur_sample");
                    openKeyboard(new Handler(), 100);
                } else {
                    MyAppUtils.makeToast(getApplicationContext(), "请先登录");

                }

                break;
            case R.id.head_img:
                // Ignored until the detail has loaded, because the author id comes from detail.
                if(detail!=null){
                    Intent intent=new Intent(this, MyInfoPriviewActivity.class);
                    intent.putExtra("guid",detail.getT_User_Guid());
                    intent.putExtra("type",0);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Posts a delayed runnable on the given Handler. toggleSoftInput flips the keyboard state
     * rather than forcing it open.
     */
    private void openKeyboard(Handler mHandler,int milliseconds){
        mHandler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        },milliseconds);
    }
    /**
     * Hides the keyboard tied to the window of the activity's decor view, after the given delay.
     */
    private void hidenKeyboard(Handler mHandler,int milliseconds){
        mHandler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);

            }
        },milliseconds);
    }
    /**
     * 隐藏PopupWindow
     */
    private void dismissPopupWindow() {
        // Reached from the edit_popup_content tap, which exists only in the comment popup, so
        // et_comment has already been set by showPopupWindown when this clears it.
        if (popupWindow != null&&popupWindow.isShowing()) {
            popupWindow.dismiss();
            hidenKeyboard(new Handler(), 50);
            popupWindow = null;
            et_comment.setText("");
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.abc_slide_out_top);
            commentView.startAnimation(animation);
        }
    }
    /**
     * 网络请求
     *
     * @param url
     * @param params
     * @param type
     */
    private void getDatas(String url, Map<String, String> params, final int type) {
        // Posts params as a form request. type is final so the anonymous listeners can read it.
        // Each JSON branch expects an array whose first object holds string fields "state" and
        // "result", with "true" meaning success. A missing field throws JSONException, which is
        // only printed, so a malformed response leaves the screen unchanged.
        RequestManager.Post(url, this, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                switch (type){
                    case 0:
                    {
                        executeData(new DataUtils(), response);
                        break;
                    }
                    case 1:
                        try {
                            JSONArray array = new JSONArray(response);
                            JSONObject object = array.getJSONObject(0);
                            String state = object.getString("state");
                            String result = object.getString("result");
                            System.out.println(state);
                            if ("true".equals(state)) {
                                if (praiseUsers == null) {
                                    praiseUsers = new ArrayList<TopicDetailBean.PraiseUsersEntity>();
                                }
                                // Already praised: rebuild the list without any entry whose guid
                                // equals userGuid. For example, [A, me, B] becomes [A, B]. The
                                // list is then redrawn and the outline icon restored.
                                if (isCollected) {
                                    List<TopicDetailBean.PraiseUsersEntity> tempPraiseUsers = new ArrayList<TopicDetailBean.PraiseUsersEntity>();
                                    for (int i = 0; i < praiseUsers.size(); i++) {
                                        if (!userGuid.equals(praiseUsers.get(i).getPraiseUserGuid())) {
                                            tempPraiseUsers.add(praiseUsers.get(i));
                                        }
                                    }
                                    // Clearing and refilling keeps the same list object instead of
                                    // swapping in the temporary one.
                                    praiseUsers.clear();
                                    praiseUsers.addAll(tempPraiseUsers);
                                    initHeadImgs(praiseUsers);
                                    img_collect.setImageResource(R.mipmap.dongtai_collect);
                                    MyAppUtils.makeToast(getApplicationContext(), "赞-1");
                                    isCollected = false;
                                } else {
                                    // Not yet praised: append an entry for the current user, built
                                    // from the picture and name stored in preferences, with "" for
                                    // either if missing.
                                    TopicDetailBean.PraiseUsersEntity praiseUsersEntity = new TopicDetailBean.PraiseUsersEntity();
                                    praiseUsersEntity.setPraiseUserGuid(userGuid);
                                    praiseUsersEntity.setPraiseUserPic(SharePreUtils.getuserInfo("t_User_Pic",getApplicationContext())==null?"":SharePreUtils.getuserInfo("t_User_Pic",getApplicationContext()));
                                    praiseUsersEntity.setPraiseUserRealName(SharePreUtils.getuserInfo("t_User_RealName",getApplicationContext())==null?"":SharePreUtils.getuserInfo("t_User_RealName",getApplicationContext()));
                                    praiseUsers.add(praiseUsersEntity);
                                    initHeadImgs(praiseUsers);
                                    img_collect.setImageResource(R.mipmap.dongtai_collected);
                                    MyAppUtils.makeToast(getApplicationContext(), "赞+1");

                                    isCollected = true;
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            JSONArray array = new JSONArray(response);
                            JSONObject object = array.getJSONObject(0);
                            String state = object.getString("state");
                            String result = object.getString("result");
                            System.out.println(state);
                            // Both outcomes close the popup and the loading dialog and show the
                            // server's result text. On success, comment page 1 is also reloaded.
                            // dialogHelper must already exist when this response arrives.
                            if ("true".equals(state)) {
                                getDatas("http://203.0.113.10:8002/webservice/UserTalk_WebService.asmx/GetTalk", getCommentParams("1", guid), 3);
                                dismissPopupWindow();
                                dialogHelper.dismissDialog();
                                MyAppUtils.makeToast(getApplicationContext(), result);
                            }else{
                                dismissPopupWindow();
                                dialogHelper.dismissDialog();
                                MyAppUtils.makeToast(getApplicationContext(), result);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        executeCommentData(new DataUtils(), response);
                        break;
                    case 4:
                        try {
                            JSONArray array = new JSONArray(response);
                            JSONObject object = array.getJSONObject(0);
                            String state = object.getString("state");
                            String result = object.getString("result");
                            System.out.println(state);
                            // Report outcome: success shows a fixed confirmation; failure shows
                            // the server's result text. Either way the loading dialog opened by
                            // the report button is dismissed.
                            if ("true".equals(state)) {
                                dialogHelper.dismissDialog();
                                MyAppUtils.makeToast(getApplicationContext(), "已举报！");
                            }else{
                                dialogHelper.dismissDialog();
                                MyAppUtils.makeToast(getApplicationContext(), result);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case DELTALK:
                        try {
                            JSONArray array = new JSONArray(response);
                            JSONObject object = array.getJSONObject(0);
                            String state = object.getString("state");
                            String result = object.getString("result");
                            // commentPosition and talkGuid were set together when the delete
                            // button was tapped. On success, the row at that index is removed from
                            // the shared list and the adapter redrawn.
                            if ("true".equals(state)) {
                                MyAppUtils.makeToast(TopicDetailActivity.this,"删除成功！");
                                dialogHelper.dismissDialog();
                                if (commentDatas != null) {
                                    commentDatas.remove(commentPosition);
                                    commentAdapter.notifyDataSetChanged();
                                }
                            }else if("false".equals(state)){
                                dialogHelper.dismissDialog();
                                MyAppUtils.makeToast(TopicDetailActivity.this,result);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("error=" + error.getMessage());
                // Errors are shown to the user only for report and delete, the two requests that
                // open a loading dialog which must be closed. For the other types the error is
                // only printed.
                if (dialogHelper != null && (type == 4 || type == DELTALK)) {
                    dialogHelper.dismissDialog();
                    MyAppUtils.makeToast(getApplicationContext(), "网络异常，请稍后重试");
                }

            }
        }, params);
    }

    /**
     * The detail request carries the topic id and the current user id, "" when logged out. Token
     * is MyAppUtils.aesEncode applied to the literal field name "guid"; each builder below passes
     * its own key name the same way.
     */
    private HashMap<String, String> getDetailParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("guid", guid);
        params.put("userGuid",SharePreUtils.getuserInfo("Guid",getApplicationContext())==null?"":SharePreUtils.getuserInfo("Guid",getApplicationContext()));
        params.put("Token", MyAppUtils.aesEncode("guid"));
        System.out.println("params=" + params.keySet());
        return params;
    }
    /**
     * Report parameters: reporting user, topic id and an empty remark.
     */
    private HashMap<String, String> getReportParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userGuid",SharePreUtils.getuserInfo("Guid",getApplicationContext())==null?"":SharePreUtils.getuserInfo("Guid",getApplicationContext()));
        params.put("topicGuid", guid);
        params.put("remark", "");
        params.put("Token", MyAppUtils.aesEncode("userGuid"));
        System.out.println("params=" + params.keySet());
        return params;
    }
    /**
     * Has no add-or-cancel flag, so the same parameters serve both directions of the praise
     * toggle.
     */
    private HashMap<String, String> getPriaseParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userGuid",SharePreUtils.getuserInfo("Guid",getApplicationContext())==null?"":SharePreUtils.getuserInfo("Guid",getApplicationContext()));
        params.put("topicGuid", guid);
        params.put("Token", MyAppUtils.aesEncode("userGuid"));
        System.out.println("params=" + params.keySet());
        return params;
    }
    /**
     * The comment author is the stored user. toUserGuid is the reply target and associateGuid is
     * the topic the comment belongs to.
     */
    private HashMap<String, String> getAddCommentParams(String fromContent, String toUserGuid, String associateGuid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("fromUserGuid",SharePreUtils.getuserInfo("Guid",getApplicationContext())==null?"":SharePreUtils.getuserInfo("Guid",getApplicationContext()));
        params.put("fromContent", fromContent);
        params.put("toUserGuid", toUserGuid);
        params.put("associateGuid", associateGuid);
        params.put("Token", MyAppUtils.aesEncode("fromUserGuid"));
        System.out.println("params=" + params.keySet());
        return params;
    }
    /**
     * Id of the comment chosen for deletion, set in onButtonClick just before getDelCommentParams
     * reads it.
     */
    private String talkGuid="";
    private HashMap<String,String> getDelCommentParams(){

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("talkGuid",talkGuid);
        params.put("Token",MyAppUtils.aesEncode("talkGuid"));
        System.out.println("params="+params.keySet());
        return  params;
    }
    /**
     * Page size is fixed at 50 and every call in this class passes page "1", so at most the first
     * 50 comments are loaded.
     */
    private HashMap<String, String> getCommentParams(String page, String associateGuid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("associateGuid", associateGuid);
        params.put("page", page);
        params.put("pagesize", "50");
        params.put("Token", MyAppUtils.aesEncode("associateGuid"));
        System.out.println("params=" + params.keySet());
        return params;
    }

    /**
     * 详情数据
     * @param uidataListener
     * @param data
     */
    private void executeData(UIDATAListener uidataListener, String data) {
        // Checks "state" first, then lets the UIDATAListener parse the same raw text into typed
        // beans. The anonymous TypeToken subclass keeps the generic List type at runtime for Gson.
        // Only the first bean is used.
        try {
            JSONArray array = new JSONArray(data);
            JSONObject object = array.getJSONObject(0);
            String state = object.getString("state");
            String result = object.getString("result");
            System.out.println(state);
            if ("true".equals(state)) {
                TypeToken<List<TopicDetailBean>> typeToken = new TypeToken<List<TopicDetailBean>>() {
                };
                detailBeans = uidataListener.handlerData(data,typeToken);
                detail = detailBeans.get(0);
                // Kept as text for the praise list screen opened from the "more" avatar.
                praiseUserCount = detail.getPraiseCount() + "";
                List<TrensListBean.PicEntity> pics = detail.getPic();

                imageAdapter=new DetailsImageAdapter(this,pics,imgGrid,new ListView(getApplicationContext()),imageLoader,new RelativeLayout(getApplicationContext()));
                // The picture grid gets a fresh adapter built from the detail's picture list on
                // every detail response.
                imgGrid.setAdapter(imageAdapter);
                tv_name.setText(detail.getT_User_RealName());
                tv_job.setText(detail.getPositionName());
                tv_company.setText(detail.getT_User_Commpany());
                tv_brief.setText(detail.getT_Topic_Contents());
                // An empty topic text hides the text view; otherwise it is shown with the text.
                if(TextUtils.isEmpty(detail.getT_Topic_Contents())){
                    tv_brief.setVisibility(View.GONE);
                }else{
                    tv_brief.setVisibility(View.VISIBLE);
                    tv_brief.setText(detail.getT_Topic_Contents());
                }
                // With no address the whole location row is hidden; nothing here makes it visible
                // again.
                if (!TextUtils.isEmpty(detail.getT_Topic_Address())) {
                    tv_location.setText(detail.getT_Topic_Address());
                } else {
                    location_content.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(detail.getT_Date())){
                    // The raw date is converted by DateUtils before display; with no date the
                    // field keeps its layout text.
                    tv_publish_time.setText(DateUtils.getSqlDate2JavaDate(detail.getT_Date()));
                }

                // Only the value "1" marks the topic as praised; any other value leaves
                // isCollected at its default of false.
                if ("1".equals(detail.getIfPraise())) {
                    img_collect.setImageResource(R.mipmap.dongtai_collected);
                    isCollected = true;
                }
                // The author's avatar URL is the server's user-image path plus the picture file
                // name from the detail.
                imageLoader.displayImage("http://203.0.113.10:8002/Attach/User/" + detail.getT_User_Pic(), head_img, options);

                // May be null; initHeadImgs then hides the praise section, and the praise handler
                // creates a list when it first needs one.
                praiseUsers = detail.getPraiseUsers();
                initHeadImgs(praiseUsers);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 评论数据
     * @param uidataListener
     * @param data
     */
    private void executeCommentData(UIDATAListener uidataListener, String data) {
        // The first success adopts the parsed list and builds the adapter with its click
        // callbacks. Later responses copy into the existing list instead, so the adapter and its
        // callbacks, which read commentDatas when clicked, stay tied to one list.
        try {
            JSONArray array = new JSONArray(data);
            JSONObject object = array.getJSONObject(0);
            String state = object.getString("state");
            String result = object.getString("result");
            System.out.println(state);
            if ("true".equals(state)) {
                TypeToken<List<CommentBean>> typeToken = new TypeToken<List<CommentBean>>() {
                };
                List<CommentBean> tempCommentDatas = uidataListener.handlerData(data,typeToken);
                if(commentAdapter!=null){
                    commentDatas.clear();
                    commentDatas.addAll(tempCommentDatas);
                    commentAdapter.notifyDataSetChanged();
                }else{
                    commentDatas=tempCommentDatas;
                    commentAdapter=new CommentAdapter(getApplicationContext(),commentDatas,R.layout.item_list_cmt,4,new CommentAdapter.OnCommentClick(){

                        @Override
                        public void onClick(int position) {
                            // A reply targets the comment's author, and the hint text puts the
                            // author's real name after the reply prefix. On success, comment page
                            // 1 is reloaded as type 3.
                            toUserGuid = commentDatas.get(position).getT_Talk_FromUserGuid();
                            SampleSupportDialogFragment fragment = SampleSupportDialogFragment.newInstance(4, 8F, true, false, true, true);
                            fragment.toUserGuid = toUserGuid;
                            fragment.guid = guid;
                            fragment.replyHit = "回复"+commentDatas.get(position).getT_User_RealName()+":";
                            fragment.setOnCommentSuccess(new SampleSupportDialogFragment.CommentSuccess() {
                                @Override
                                public void onCommentSuccess(boolean b) {
                                    if(b){
                                        getDatas("http://203.0.113.10:8002/webservice/UserTalk_WebService.asmx/GetTalk", getCommentParams("1", guid), 3);
                                    }
                                }
                            });
                            fragment.show(getSupportFragmentManager(), "blur_sample");
                            openKeyboard(new Handler(), 100);

                        }

                        @Override
                        public void onButtonClick(int position,String guid) {
                            // Records the index and comment id before sending the DELTALK request,
                            // because the request parameters and the response branch both read
                            // these fields.
                            if (dialogHelper==null){
                                dialogHelper=new DialogHelper();
                            }
                            commentPosition=position;
                            talkGuid=commentDatas.get(position).getGuid();
                            dialogHelper.showLodingDialog(TopicDetailActivity.this,"正在处理...");
                            getDatas("http://203.0.113.10:8002/webservice/UserTalk_WebService.asmx/DelTalk", getDelCommentParams(),DELTALK);
                        }
                    });
                    list_comment.setAdapter(commentAdapter);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
        /**
         * Index in commentDatas of the comment whose deletion is pending.
         */
        private int commentPosition;
    /**
     * 初始化头像
     * @param praiseUsers
     */
    private void initHeadImgs(List<TopicDetailBean.PraiseUsersEntity> praiseUsers) {
        // Rebuilds the avatar row from scratch. Each avatar is a 40 dp circle with 5 px margins
        // that opens that user's profile. With fewer than six users all are drawn. With six or
        // more, the loop stops when i reaches 6, so 10 users give avatars for indices 0 to 5, six
        // in all.
        if (praiseUsers != null && praiseUsers.size() >= 1) {
            prise_content.setVisibility(View.VISIBLE);
            ll_topic_details_imgs.removeAllViews();
            for (int i = 0; i < praiseUsers.size(); i++) {
                // Final so each avatar's click listener keeps its own entry.
                final TopicDetailBean.PraiseUsersEntity picEntity = praiseUsers.get(i);
                if (praiseUsers.size() < 6) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MyAppUtils.dip2px(this, 40), MyAppUtils.dip2px(this, 40));
                    CircleImageView img = new CircleImageView(this);
                    params.setMargins(5, 5, 5, 5);
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    if (!imageLoader.isInited()) {
                        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
                    }
                    DisplayImageOptions options = ImageLoderUtils.getHeadRectOptions();
                    imageLoader.displayImage("http://203.0.113.10:8002/Attach/User/" + picEntity.getPraiseUserPic(), img, options);
                    img.setTag(i);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(TopicDetailActivity.this, MyInfoPriviewActivity.class);
                            intent.putExtra("guid",picEntity.getPraiseUserGuid());
                            intent.putExtra("type",0);
                            startActivity(intent);
                        }
                    });
                    ll_topic_details_imgs.addView(img, params);
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MyAppUtils.dip2px(this, 40), MyAppUtils.dip2px(this, 40));
                    CircleImageView img = new CircleImageView(this);
                    params.setMargins(5, 5, 5, 5);
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    if (!imageLoader.isInited()) {
                        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
                    }
                    DisplayImageOptions options = ImageLoderUtils.getHeadRectOptions();
                    imageLoader.displayImage("http://203.0.113.10:8002/Attach/User/" + picEntity.getPraiseUserPic(), img, options);
                    // Exits the loop before the seventh avatar is tagged or added to the row.
                    if (i == 6) {
                        break;
                    }
                    img.setTag(i);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent=new Intent(TopicDetailActivity.this, MyInfoPriviewActivity.class);
                            intent.putExtra("guid",picEntity.getPraiseUserGuid());
                            intent.putExtra("type",0);
                            startActivity(intent);
                        }
                    });
                    ll_topic_details_imgs.addView(img, params);

                }


            }

            // The outer check already guarantees at least one entry, so a "more" button always
            // follows the avatars.
            if (praiseUsers != null && praiseUsers.size() > 0) {
                LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(MyAppUtils.dip2px(this, 40), MyAppUtils.dip2px(this, 40));
                paramstv.setMargins(MyAppUtils.dip2px(this, 5), 0, 0, 0);
                CircleImageView img = new CircleImageView(this);
                img.setImageResource(R.mipmap.more_btn);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TopicDetailActivity.this, PriseListActivity.class);
                        // Opens the full praise list, passing the list as a Serializable extra
                        // together with the count text.
                        intent.putExtra("praiseUsers", (Serializable) praiseUsers);
                        intent.putExtra("praiseUserCount", praiseUserCount);
                        startActivity(intent);
                    }
                });
                ll_topic_details_imgs.addView(img, paramstv);
            }
        }else{
            // With no praises, the whole praise section is hidden.
            prise_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPullStart() {

    }

    @Override
    public void onPull(float percent) {

    }

    @Override
    public void onPullCancel() {
    }

    @Override
    public void onPullComplete() {
        // Completing the pull-right gesture closes the screen; the start, progress and cancel
        // callbacks need no action.
        finish();
    }
}
