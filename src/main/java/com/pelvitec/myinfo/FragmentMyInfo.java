/*
 * Shows the signed-in user's profile tab: picks a layout from the stored user style, fills the
 * header from values cached in SharePreUtils, then posts a request for fresh topic, follow and fan
 * counts and overwrites them when the reply arrives. onCreateView inflates the layout and calls
 * initView, which binds the views, makes this fragment the click listener of every row and ends
 * with fillTempDatas. fillTempDatas shows a loading dialog that the success or error listener in
 * getData dismisses. onResume moves a divider below the status bar, and onClick sends each row to
 * its screen, mostly only when a stored Guid is non-empty.
 */
package com.pelvitec.myinfo;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.pelvitec.myinfo.MyActivity.MyActiActivity;
import com.pelvitec.myinfo.mycare.MyCareActivity;
import com.pelvitec.myinfo.mycareperson.MyCareListActivity;
import com.pelvitec.myinfo.myinvest.MyInvestActivity;
import com.pelvitec.myinfo.mypocket.ActivityMyPocket;
import com.pelvitec.myinfo.myproject.MyProjectActivity;
import com.pelvitec.myinfo.myspace.MySpaceActivity;
import com.pelvitec.myinfo.mytopic.MyTopicActivity;
import com.pelvitec.myinfo.set.SettingActivity;
import com.pelvitec.rong.utils.RongUtils;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.ImageLoderUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.widget.CircleImageView;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMyInfo extends Fragment implements View.OnClickListener{
    private View parent;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private CircleImageView iv_user_img;
    private TextView tv_name,tv_one_word,tv_topic,care_num,fans_num,divider;
    private ImageView iv_mypro;
    private LinearLayout ll_care_num,ll_fans_num,ll_autu_id,ll_my_focus,ll_my_pocket,ll_my_invest,
            ll_my_space,ll_my_active,ll_phone_service,ll_customer_service,ll_topic_content,ll_top_set,
    ll_topic;

    /**
     * Shared loading dialog: fillTempDatas shows it and the listeners in getData dismiss it.
     */
    private DialogHelper dialogHelper;


    private boolean isFirstIn=true;

    /**
     * Full avatar URL, built in fillTempDatas from the server's attachment path and the stored
     * picture name.
     */
    private String imgUrl="";
    /**
     * Request key: getData and getParams both switch on it, so a new request type needs a case in
     * each.
     */
    private final int GETUSERCENTERCOUNT=0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Style "1" or "3" gets the marker layout and "2" the investor layout; any other stored
        // value falls back to the marker layout. Both layouts must contain every id that initView
        // and onResume look up, because each lookup is used directly.
        if ("1".equals(SharePreUtils.getuserInfo("t_User_Style",getActivity()))||"3".equals(SharePreUtils.getuserInfo("t_User_Style",getActivity()))){
            parent = View.inflate(getActivity(),R.layout.fragment_my_infomation_marker,null);
        }else if ("2".equals(SharePreUtils.getuserInfo("t_User_Style",getActivity()))){
            parent = View.inflate(getActivity(),R.layout.fragment_my_infomation_investor,null);
        }else {
            parent = View.inflate(getActivity(),R.layout.fragment_my_infomation_marker,null);
        }
        // ImageLoader is a process-wide singleton, so it gets a default configuration only if
        // nothing has initialised it yet; displayImage in fillTempDatas needs an initialised
        // loader.
        options = ImageLoderUtils.getHeadRectOptions();
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()){
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        }
        initView();
        return parent;
    }

    /**
     * Runs only after parent is inflated, because every lookup goes through parent.
     */
    private void initView() {

        iv_user_img = (CircleImageView) parent.findViewById(R.id.iv_user_img);

        tv_name = (TextView) parent.findViewById(R.id.tv_name);
        tv_one_word = (TextView) parent.findViewById(R.id.tv_one_word);
        iv_mypro = (ImageView) parent.findViewById(R.id.iv_mypro);
        tv_name = (TextView) parent.findViewById(R.id.tv_name);
        tv_one_word = (TextView) parent.findViewById(R.id.tv_one_word);

        tv_topic = (TextView) parent.findViewById(R.id.tv_topic);
        care_num = (TextView) parent.findViewById(R.id.care_num);
        fans_num = (TextView) parent.findViewById(R.id.fans_num);

        ll_top_set = (LinearLayout) parent.findViewById(R.id.ll_top_set);

        ll_topic_content = (LinearLayout) parent.findViewById(R.id.ll_topic_content);

        ll_topic = (LinearLayout) parent.findViewById(R.id.ll_topic);
        ll_care_num = (LinearLayout) parent.findViewById(R.id.ll_care_num);
        ll_fans_num = (LinearLayout) parent.findViewById(R.id.ll_fans_num);

        ll_autu_id = (LinearLayout) parent.findViewById(R.id.ll_autu_id);

        ll_my_focus = (LinearLayout) parent.findViewById(R.id.ll_my_focus);
        ll_my_pocket = (LinearLayout) parent.findViewById(R.id.ll_my_pocket);
        ll_my_invest = (LinearLayout) parent.findViewById(R.id.ll_my_invest);
        ll_my_space = (LinearLayout) parent.findViewById(R.id.ll_my_space);
        ll_my_active = (LinearLayout) parent.findViewById(R.id.ll_my_active);
        ll_customer_service = (LinearLayout) parent.findViewById(R.id.ll_customer_service);
        ll_phone_service = (LinearLayout) parent.findViewById(R.id.ll_phone_service);

        // Created before fillTempDatas runs, because that method shows the loading dialog at once.
        dialogHelper=new DialogHelper();

        ll_top_set.setOnClickListener(this);
        ll_topic.setOnClickListener(this);
        ll_care_num.setOnClickListener(this);
        ll_fans_num.setOnClickListener(this);
        ll_topic_content.setOnClickListener(this);
        ll_autu_id.setOnClickListener(this);
        ll_my_focus.setOnClickListener(this);
        ll_my_pocket.setOnClickListener(this);
        ll_my_invest.setOnClickListener(this);
        ll_my_space.setOnClickListener(this);
        ll_my_active.setOnClickListener(this);
        ll_customer_service.setOnClickListener(this);
        ll_phone_service.setOnClickListener(this);



        // Called last, so every view and dialogHelper exist before cached values and the request
        // touch them.
        fillTempDatas();
    }




    /**
     * Shows the cached profile first so the header is not blank while the request is in flight.
     * tv_topic gets no cached value and stays empty until the reply sets it.
     */
    private void fillTempDatas() {

        //设置用户名
        String t_User_RealName=SharePreUtils.getuserInfo("t_User_RealName",getActivity());
        tv_name.setText(t_User_RealName);

        //设置头像
        String t_User_Pic=SharePreUtils.getuserInfo("t_User_Pic",getActivity());
        imgUrl= "http://203.0.113.10:8002/Attach/User/"+t_User_Pic;
        imageLoader.displayImage(imgUrl,iv_user_img,options);

        //设置一句话介绍
        String t_User_Remark=SharePreUtils.getuserInfo("t_User_Remark",getActivity());
        tv_one_word.setText(t_User_Remark);

        //设置关注数
        String PCount=SharePreUtils.getuserInfo("PCount",getActivity());
        care_num.setText(PCount);

        //设置粉丝数
        String FCount=SharePreUtils.getuserInfo("FCount",getActivity());
        fans_num.setText(FCount);

        // This dialog stays open until getData's response or error listener dismisses it.
        dialogHelper.showLodingDialog(getActivity(),"");
        getData("http://203.0.113.10:8002/webservice/User_WebService.asmx/GetUserCenterCount",GETUSERCENTERCOUNT,getParams(GETUSERCENTERCOUNT));
    }

    /**
     * Runs each time the fragment returns to the foreground, so the status bar height is measured
     * again each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        //当前窗口上边到屏幕顶部的距离即为状态栏高度top
        int statusBarHeight = frame.top;

        // Looked up here instead of in initView. The top margin equals the status bar height, so
        // for a frame.top of 72 px the divider starts 72 px down.
        divider = (TextView) parent.findViewById(R.id.divider);
        // New RelativeLayout parameters replace those from the layout file, so they take effect
        // only if the divider sits in a RelativeLayout. The width fills the parent and the height
        // wraps the content.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, statusBarHeight,0,0);
        divider.setLayoutParams(params);
    }

    /**
     * Posts sendParams to url through RequestManager with this fragment as the second argument;
     * type chooses how the reply is parsed.
     */
    private void getData(String url, final int type, final Map<String, String> sendParams) {

        RequestManager.Post(url, this, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                switch (type){
                    case GETUSERCENTERCOUNT:
                        try {
                            // The reply is a JSON array whose first object holds "state" and
                            // "result"; "result" is itself JSON text holding an array whose first
                            // object carries TCount, PCount and FCount.
                            JSONObject object = new JSONArray(response).getJSONObject(0);
                            String state = object.getString("state");
                            String result = object.getString("result");
                            // Parsed before state is checked, so a "false" reply whose result is
                            // not an array of objects goes to the catch block instead of the
                            // zeroing branch.
                            JSONObject datas = new JSONArray(result).getJSONObject(0);

                            // "true" shows the server counts and "false" resets all three to zero;
                            // any other state leaves the texts as they are.
                            if ("true".equals(state)){
                                tv_topic.setText(datas.getString("TCount"));
                                care_num.setText(datas.getString("PCount"));
                                fans_num.setText(datas.getString("FCount"));
                                dialogHelper.dismissDialog();
                            }else if ("false".equals(state)){
                                tv_topic.setText("0");
                                care_num.setText("0");
                                fans_num.setText("0");
                                dialogHelper.dismissDialog();
                            }

                        } catch (JSONException e) {
                            // On a parse failure the cached counts stay on screen and the loading
                            // dialog is closed.
                            e.printStackTrace();
                            dialogHelper.dismissDialog();
                        }
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only the loading dialog is closed; the cached
                // counts stay.
                dialogHelper.dismissDialog();
                if (error.getMessage()==null){
                }
            }
        }, sendParams);
    }

    /**
     * Builds the form fields for the given request type; a type with no case yields an empty map.
     */
    private Map<String,String> getParams(int type) {
        Map<String,String> params=new HashMap<>();
        switch (type){
            case GETUSERCENTERCOUNT:
                // userGuid is the stored Guid. Token is MyAppUtils.aesEncode applied to the
                // literal text "userGuid", not to the Guid value.
                params.put("userGuid", SharePreUtils.getuserInfo("Guid",getActivity()));
                params.put("Token", MyAppUtils.aesEncode("userGuid"));
                break;
        }
        System.out.println("params="+params);
        return params;

    }

    /**
     * Only type 0 fills the dialog: a centred confirm box with cancel and call buttons. For any
     * other type an empty dialog with the same style is shown.
     */
    private void callDialog(int type){
        final Dialog dialog = new Dialog(getActivity(), R.style.StyleForSexDialog);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        switch (type){
            case 0:
                View view = inflater.inflate(R.layout.item_comfirm_dial, null);
                dialog.setContentView(view);

                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams wl = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.CENTER);
                // The box is 300 by 100 dp, turned into pixels by MyAppUtils.dip2px so its size
                // follows screen density.
                wl.width= MyAppUtils.dip2px(getActivity(),300);
                wl.height=MyAppUtils.dip2px(getActivity(),100);
                dialogWindow.setAttributes(wl);

                TextView cancel = (TextView) view.findViewById(R.id.cancel);
                TextView call = (TextView) view.findViewById(R.id.call);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Places the call through MyAppUtils.call, then closes the confirm box.
                        MyAppUtils.call(getActivity());
                        dialog.dismiss();
                    }
                });
                break;
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; every row bound in initView has a case.
        switch (v.getId()){
            case R.id.ll_topic_content:
                // A non-empty stored Guid counts as signed in; TextUtils.isEmpty treats both null
                // and "" as signed out and shows a toast asking the user to sign in.
                if (!TextUtils.isEmpty(SharePreUtils.getuserInfo("Guid",getActivity()))){
                    // Style "2" opens the investor view; every other style opens the preview
                    // screen in PRIVIEW mode.
                    if ("2".equals(SharePreUtils.getuserInfo("t_User_Style",getActivity()))){
                        Intent intent = new Intent(getActivity(),InvestorViewActivity.class);
                        // Falls back to "" when the Guid is null, though the check above already
                        // ensures it is non-empty here.
                        intent.putExtra("guid",SharePreUtils.getuserInfo("Guid",getActivity())==null?"":SharePreUtils.getuserInfo("Guid",getActivity()));
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getActivity(),MyInfoPriviewActivity.class);
                        intent.putExtra("guid",SharePreUtils.getuserInfo("Guid",getActivity())==null?"":SharePreUtils.getuserInfo("Guid",getActivity()));
                        intent.putExtra("type",MyInfoPriviewActivity.PRIVIEW);
                        startActivity(intent);
                    }
                }else {
                    MyAppUtils.makeToast(getActivity(),"您还没有登录，请先登录！");
                }

                break;
            case R.id.ll_topic:
                if (!TextUtils.isEmpty(SharePreUtils.getuserInfo("Guid",getActivity()))){
                    Intent intent = new Intent(getActivity(),MyTopicActivity.class);
                    startActivity(intent);
                }else {
                    MyAppUtils.makeToast(getActivity(),"您还没有登录，请先登录！");
                }

                break;
            // The follow row and the fan row open the same list screen; only the fan row passes
            // type MYFANS, so this one gets that screen's default.
            case R.id.ll_care_num:
                if (!TextUtils.isEmpty(SharePreUtils.getuserInfo("Guid",getActivity()))){
                    Intent intent = new Intent(getActivity(),MyCareListActivity.class);
                    startActivity(intent);
                }else {
                    MyAppUtils.makeToast(getActivity(),"您还没有登录，请先登录！");
                }

                break;
            case R.id.ll_fans_num:
                if (!TextUtils.isEmpty(SharePreUtils.getuserInfo("Guid",getActivity()))){
                    Intent intent = new Intent(getActivity(),MyCareListActivity.class);
                    intent.putExtra("type",MyCareListActivity.MYFANS);
                    startActivity(intent);
                }else {
                    MyAppUtils.makeToast(getActivity(),"您还没有登录，请先登录！");
                }

                break;
            // Opens without the sign-in check that most other rows use.
            case R.id.ll_autu_id:
                startActivity(new Intent(getActivity(), AuthenIdActivity.class));
                break;
            case R.id.ll_my_focus:
                if (!TextUtils.isEmpty(SharePreUtils.getuserInfo("Guid",getActivity()))){
                    Intent intent = new Intent(getActivity(), MyCareActivity.class);
                    startActivity(intent);
                }else {
                    MyAppUtils.makeToast(getActivity(),"您还没有登录，请先登录！");
                }
                break;
            case R.id.ll_my_pocket:
                if (!TextUtils.isEmpty(SharePreUtils.getuserInfo("Guid",getActivity()))){
                    Intent intent = new Intent(getActivity(), ActivityMyPocket.class);
                    startActivity(intent);
                }else {
                    MyAppUtils.makeToast(getActivity(),"您还没有登录，请先登录！");
                }
                break;
            case R.id.ll_my_invest:
                if (!TextUtils.isEmpty(SharePreUtils.getuserInfo("Guid",getActivity()))){
                    // Style "2" opens the investment list; every other style opens the project
                    // list.
                    if ("2".equals(SharePreUtils.getuserInfo("t_User_Style",getActivity()))){
                        Intent intent = new Intent(getActivity(), MyInvestActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getActivity(), MyProjectActivity.class);
                        startActivity(intent);
                    }
                }else {
                    MyAppUtils.makeToast(getActivity(),"您还没有登录，请先登录！");
                }
                break;
            case R.id.ll_my_space:
                if (!TextUtils.isEmpty(SharePreUtils.getuserInfo("Guid",getActivity()))){
                    Intent intent = new Intent(getActivity(), MySpaceActivity.class);
                    startActivity(intent);
                }else {
                    MyAppUtils.makeToast(getActivity(),"您还没有登录，请先登录！");
                }
                break;
            case R.id.ll_my_active:
                if (!TextUtils.isEmpty(SharePreUtils.getuserInfo("Guid",getActivity()))){
                    Intent intent = new Intent(getActivity(), MyActiActivity.class);
                    startActivity(intent);
                }else {
                    MyAppUtils.makeToast(getActivity(),"您还没有登录，请先登录！");
                }
                break;

            // Settings opens without a sign-in check.
            case R.id.ll_top_set:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;

            case R.id.ll_phone_service:
                callDialog(0);
                break;
            case R.id.ll_customer_service:
                // With a connected RongIM client this opens a private chat with a fixed target id.
                // Otherwise it only reconnects using the stored Rong token, so the user has to tap
                // again to open the chat.
                if (RongIM.getInstance()!=null&&RongIM.getInstance().getRongIMClient()!=null){
                    RongIM.getInstance().startPrivateChat(getActivity(),"27817752-6daf-4a6d-b922-c99692dbc821", "chat");
                }else {
                    RongUtils.RongConn(SharePreUtils.getRonguserInfo("rongtoken", getActivity()));
                }
                break;

            default:
                break;

        }
    }
}
