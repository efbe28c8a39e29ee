/*
 * Runs the login screen. It checks the phone number and password typed in, posts them AES-encoded
 * through RequestManager, and parses the JSON-array reply. When the first element's state is
 * "true", executeData copies the first LoginBean into instance fields and saves each one through
 * SharePreUtils. It then takes the Rong token from the reply, or fetches it with a second request,
 * and opens either MyInformationDetailsActivity or MainActivity. A "false" state shows the
 * server's result text, and a network error shows a fixed retry toast; the loading dialog is
 * created per click and dismissed by whichever listener runs.
 */
package com.pelvitec.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.alrono.app.base.SysApplication;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.entity.login.LoginBean;
import com.pelvitec.home.MainActivity;
import com.pelvitec.rong.utils.RongUtils;
import com.pelvitec.utils.DateUtils;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.FileUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private Button bt_login;
    private TextView tv_register, tv_forgotpsw;// 注册、忘记密码
    // 模糊化屏幕,过度度数.
    private static final int BLUR_RADIUS = 25;
    private EditText edit_phonenum, edit_psw;
    private TextView divider;
    private ImageView move_background;
    /**
     * Cleared after the first onResume on KitKat and newer, so the divider's top margin is applied
     * only once per activity instance; on older releases it stays true and onResume does nothing.
     */
    private boolean isFirstin = true;

    /**
     * executeData overwrites these from the LoginBean just before they are saved, so they only
     * carry values between parsing and the SharePreUtils writes.
     */
    private String Guid = "", t_RongCloud_Token = "", t_User_LoginId = "", t_User_Mobile = "",
            t_User_Pic = "", t_User_RealName = "", t_User_Complete = "", rongToken = "";
    private String t_User_Style = "";// 用户类型
    private String t_User_Company = "";// 公司名称
    private String t_User_Position = "";// 职务
    private String t_User_Area = "";// 地址
    private String PositionName = "";// 职务名称
    private String t_User_Date = "";
    private String t_User_Birth = "";
    private String t_User_Remark = "";
    private String t_User_Sex = "";

    /**
     * Kept in a field so the success path can save the trimmed password exactly as typed; it is
     * set on every login click, even when validation then fails.
     */
    private String psw = "";

    /**
     * Replaced with a new helper on each valid login click; both network listeners null-check it
     * before dismissing.
     */
    private DialogHelper dialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        initView();
        // Registered with SysApplication, whose exit() is called after MainActivity is started on
        // a successful login.
        SysApplication.getInstance().addActivity(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // getWindowVisibleDisplayFrame reports the visible area in window coordinates, so
        // frame.top is taken as the status-bar height and the divider is pushed down by that
        // amount. It runs in onResume, not onCreate, so that the window has been attached when the
        // frame is read.
        if (isFirstin && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            divider = (TextView) findViewById(R.id.divider);
            // A fresh LayoutParams replaces the one from the XML, so any RelativeLayout rules set
            // there are dropped; only width, height and the top margin remain.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, statusBarHeight, 0, 0);
            divider.setLayoutParams(lp);
            isFirstin = false;
        }
    }

    /**
     * 初始化控件和标题
     */
    private void initView() {
        divider = (TextView) findViewById(R.id.divider);

        tv_forgotpsw = (TextView) findViewById(R.id.tv_forgotpsw);
        tv_register = (TextView) findViewById(R.id.tv_register);
        bt_login = (Button) findViewById(R.id.bt_login);
        edit_phonenum = (EditText) findViewById(R.id.edit_phonenum);// 输入的手机号码
        edit_psw = (EditText) findViewById(R.id.edit_psw);// 输入的密码
        move_background = (ImageView) findViewById(R.id.move_background);// 背景图片
        // Must come after the move_background lookup, since initbackground writes into that view.
        initbackground();
        tv_register.setOnClickListener(this);
        tv_forgotpsw.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        MyAppUtils.initTitle(this, "登录");
    }

    /**
     * 背景
     */
    private void initbackground() {
        // CENTER_CROP scales the bitmap to fill the view, keeping its aspect ratio and cropping
        // whichever side overflows.
        Bitmap bitmap = FileUtils.getBgBitmap("blurImg");
        move_background.setImageBitmap(bitmap);
        move_background.setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * 上传的参数
     */
    private Map<String, String> getParams(String userNum, String psw) {
        // Builds the login form fields: phone number and password pass through
        // MyAppUtils.aesEncode, androidRid is the saved "regId" config value or an empty string
        // when that value is empty, and IOSRid is always empty.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userMobile", MyAppUtils.aesEncode(userNum));
        params.put("userPwd", MyAppUtils.aesEncode(psw));
        //推送
        params.put("androidRid", TextUtils.isEmpty(SharePreUtils.getConfig("regId", LoginActivity.this)) ? "" : SharePreUtils.getConfig("regId", LoginActivity.this));
        params.put("IOSRid", "");
        // Token is the encoding of the literal string "userMobile", not of the number typed in, so
        // it is the same for every user.
        params.put("Token", MyAppUtils.aesEncode("userMobile"));
        return params;
    }


    @Override
    public void onClick(View v) {
        // Ids not listed here fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.tv_register:// 注册
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_forgotpsw:// 忘记密码
                Intent intenttt = new Intent(LoginActivity.this, ForgotPswActivity.class);
                startActivity(intenttt);
                break;
            case R.id.bt_login:
                // Checks run in this order and stop at the first failure, each with its own toast:
                // empty phone, phone failing MyAppUtils.strMatch rule 0, empty password, password
                // not longer than five characters. For example "12345" is rejected and "123456"
                // passes.
                String userNum = edit_phonenum.getText().toString().trim();
                psw = edit_psw.getText().toString().trim();
                if (!TextUtils.isEmpty(userNum)) {
                    if (MyAppUtils.strMatch(0, userNum)) {
                        if (!TextUtils.isEmpty(psw)) {
                            if (psw.length() > 5) {
                                dialogHelper = new DialogHelper();
                                dialogHelper.showLodingDialog(LoginActivity.this, "请稍后...");
                                // getParams runs before the request is sent. The request is
                                // asynchronous: the dialog stays up until one listener runs, and
                                // on success the raw body goes to executeData with a new DataUtils
                                // as its parser.
                                RequestManager.Post("http://203.0.113.10:8002/webservice/User_WebService.asmx/Login",
                                        getApplicationContext(), new Listener<String> () {
                                            @Override
                                            public void onResponse(String responseInfo) {
                                                if (dialogHelper != null) {
                                                    dialogHelper.dismissDialog();
                                                }
                                                executeData(new DataUtils(), responseInfo);
                                            }

                                        }, new ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                if (dialogHelper != null) {
                                                    dialogHelper.dismissDialog();
                                                }
                                                MyAppUtils.makeToast(getApplicationContext(), "登录失败，请稍后重试");
                                            }
                                        }, getParams(userNum, psw));
                            } else {
                                MyAppUtils.makeToast(getApplicationContext(), "密码长度必须大于6位");
                            }
                        } else {
                            MyAppUtils.makeToast(getApplicationContext(), "请输入密码");
                        }
                    } else {
                        MyAppUtils.makeToast(getApplicationContext(), "请输入正确的手机号");
                    }
                } else {
                    MyAppUtils.makeToast(getApplicationContext(), "请输入手机号");
                }
                break;
        }
    }

    /**
     * 隐藏输入键盘
     */
    private void hidenKeyboard(Handler mHandler, int delayMillis) {
        // The Runnable runs on the looper of the thread that created the Handler, after
        // delayMillis, and hides the keyboard using the decor view's window token.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow()
                        .peekDecorView().getWindowToken(), 0);
            }
        }, delayMillis);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs with a 50 ms delay on a Handler created here during onDestroy.
        hidenKeyboard(new Handler(), 50);
    }


    /**
     * 登录
     *
     * @param uidataListener
     * @param response
     */
    private void executeData(UIDATAListener uidataListener, String response) {
        // The body must be a JSON array whose first object has string fields "state" and "result".
        // A non-array body, an empty array or a missing key throws JSONException, which is only
        // printed, so the user sees no message.
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonState = jsonArray.getJSONObject(0);
            String state = jsonState.getString("state");
            String result = jsonState.getString("result");
            System.out.println(state);
            if ("true".equals(state)) {
                TypeToken<List<LoginBean>> typeToken = new TypeToken<List<LoginBean>>() {
                };
                // The same full response string is parsed again, by the UIDATAListener, into a
                // List<LoginBean>; only the first bean is used.
                LoginBean s = uidataListener.handlerData(response, typeToken)
                        .get(0);
                Guid = s.getGuid();
                t_User_LoginId = s.getT_User_LoginId();
                t_User_Mobile = s.getT_User_Mobile();
                t_User_Pic = s.getT_User_Pic();
                t_User_RealName = s.getT_User_RealName();
                t_User_Complete = s.getT_User_Complete();
                t_User_Style = s.getT_User_Style();
                t_User_Company = s.getT_User_Commpany();
                t_User_Position = s.getT_User_Position();
                t_User_Area = s.getT_User_City();
                PositionName = s.getPositionName();
                t_User_Birth = s.getT_User_Birth();
                t_User_Remark = s.getT_User_Remark();
                t_User_Sex = s.getT_User_Sex();

                // When the bean has no date, t_User_Date keeps its earlier value, initially empty;
                // otherwise DateUtils.getSqlDate2JavaDate converts it.
                if (s.getT_User_Date() != null)
                    t_User_Date = DateUtils.getSqlDate2JavaDate(s.getT_User_Date());

                // A token is taken only when the first list entry has code 200: it is passed to
                // RongUtils.RongConn and saved under "rongtoken". A non-empty list with another
                // code does nothing. Only a null or empty list starts the second request, keyed by
                // this Guid.
                if (s.getT_RongCloud_Token() != null && s.getT_RongCloud_Token().size() > 0) {
                    if (200 == s.getT_RongCloud_Token().get(0).getCode()) {
                        rongToken = s.getT_RongCloud_Token().get(0).getToken();
                        //融云的token存在,连接融云
                        RongUtils.RongConn(rongToken);

                        SharePreUtils.saveRongUserInfo(rongToken, "rongtoken", getApplicationContext());
                    }
                }else {
                    getRongdata("http://203.0.113.10:8002/webservice/RongCloud_WebService.asmx/" +
                            "GetRongCloudToken", getRongParams(Guid));
                }


                // Each value is saved under its own field name, except the password, which is
                // saved under "userpsw". These writes run before the asynchronous token request
                // above can reply.
                SharePreUtils.saveUserInfo(Guid, "Guid", getApplicationContext());// 用户ID
                SharePreUtils.saveUserInfo(t_User_LoginId, "t_User_LoginId",
                        getApplicationContext());// 用户登录名
                SharePreUtils.saveUserInfo(t_User_Date, "t_User_Date",
                        getApplicationContext());
                SharePreUtils.saveUserInfo(t_User_Mobile, "t_User_Mobile",
                        getApplicationContext());// 用户手机号
                SharePreUtils.saveUserInfo(t_User_Pic, "t_User_Pic",
                        getApplicationContext());// 用户图片

                SharePreUtils.saveUserInfo(t_User_RealName,
                        "t_User_RealName", getApplicationContext());// 用户名
                SharePreUtils.saveUserInfo(t_User_Complete,
                        "t_User_Complete", getApplicationContext());// 完善资料标记
                SharePreUtils.saveUserInfo(t_User_Style, "t_User_Style", getApplicationContext());// 用户类型
                SharePreUtils.saveUserInfo(t_User_Company, "t_User_Company", getApplicationContext());// 公司名
                SharePreUtils.saveUserInfo(t_User_Position, "t_User_Position", getApplicationContext());// 职务
                SharePreUtils.saveUserInfo(PositionName, "PositionName", getApplicationContext());// 职务名称
                SharePreUtils.saveUserInfo(t_User_Area, "t_User_Area", getApplicationContext());// 地址
                SharePreUtils.saveUserInfo(t_User_Birth, "t_User_Birth", getApplicationContext());
                SharePreUtils.saveUserInfo(t_User_Remark, "t_User_Remark", getApplicationContext());
                SharePreUtils.saveUserInfo(t_User_Sex, "t_User_Sex", getApplicationContext());
                SharePreUtils.saveUserInfo(psw, "userpsw", getApplicationContext());
                String t_User_Remark = s.getT_User_Remark();
                SharePreUtils.saveUserInfo(t_User_Remark, "t_User_Remark", getApplicationContext());// 个性签名

                // FCount and PCount are saved exactly as the bean returns them.
                String FCount = s.getFCount();
                SharePreUtils.saveUserInfo(FCount, "FCount", getApplicationContext());// 关注人数
                String PCount = s.getPCount();
                SharePreUtils.saveUserInfo(PCount, "PCount", getApplicationContext());// 创建项目人数

                // Only the exact string "0" opens the profile screen, and in that case
                // SysApplication.exit() is not called. Any other value, including null, opens
                // MainActivity and then calls exit().
                if ("0".equals(t_User_Complete)) {// 未完善资料
                    Intent intent = new Intent(LoginActivity.this, MyInformationDetailsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    SysApplication.getInstance().exit();
                }
            } else if ("false".equals(state)) {
                MyAppUtils.makeToast(getApplicationContext(), result);
            }

            //友盟统计
            try {
                // The sign-in is reported to MobclickAgent only on state "true", using the login
                // id; the inner catch stops any exception from it reaching the outer JSONException
                // handler.
                if ("true".equals(state)) {
                    MobclickAgent.onProfileSignIn(t_User_LoginId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the token request with an empty error listener, so a failed fetch shows nothing and
     * saves nothing.
     */
    private void getRongdata(String url, Map<String, String> params) {

        RequestManager.Post(url, this, new Listener<String> () {
            @Override
            public void onResponse(String responseInfo) {
                excuteRongData(new DataUtils(), responseInfo);
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, params);

    }

    /**
     * 解析融云token数据
     */
    private void excuteRongData(DataUtils uidataListener, String response) {
        // The first object's "getToken" value is itself a string holding another JSON array. Its
        // first object has an int "code" and a "token" object, and the string "token" inside that
        // object is saved under "rongtoken" when code is 200. The "token" object is read before
        // code is checked, so a reply without it throws even when code is not 200. Unlike the
        // login path, this only saves the token and does not call RongUtils.RongConn.
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonState = jsonArray.getJSONObject(0);
            String state = jsonState.getString("state");
            System.out.println(state);
            if ("true".equals(state)) {
                String resultData1 = jsonState.getString("getToken");
                JSONArray jsonArray1 = new JSONArray(resultData1);
                JSONObject jsonState1 = jsonArray1.getJSONObject(0);
                int code = jsonState1.getInt("code");
                JSONObject jsonObj = jsonState1.getJSONObject("token");
                if (200 == (code)) {
                    String token = jsonObj.getString("token");
                    SharePreUtils.saveRongUserInfo(token, "rongtoken",
                            LoginActivity.this);
                }
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 获取融云token请求参数
     */
    private Map<String, String> getRongParams(String guid) {
        // Token here is the encoding of the literal string "userGuid", just as the login request
        // encodes "userMobile".
        Map<String, String> params = new HashMap<String, String>();
        params.put("userGuid", guid);//用户ID
        params.put("Token", MyAppUtils.aesEncode("userGuid"));
        return params;
    }

}
