/*
 * Registers a new account, or binds a phone number to a third-party login when the launching
 * intent carries a "token" extra. Tapping the code link checks the phone number and posts an SMS
 * request (type 1). It then starts a 60-second countdown, and the reply stores the expected code
 * in checkNum and mobile. On API 19 and below, a broadcast receiver pulls a six-digit code from
 * incoming SMS and fills the code field through mHandler. The register button runs a chain of
 * checks against checkNum and mobile, then posts to the register or bind endpoint (type 0), whose
 * reply saves user info and opens the details screen.
 */
package com.pelvitec.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.gsm.SmsMessage;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.entity.login.LoginBean;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.FileUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_getchecknum;
    private TimeCount time;
    private Button bt_register;
    private EditText edit_checknum;
    private EditText edit_phonenum;
    private EditText edit_psw;
    private DialogHelper dialogHelper;
    private TextView divider;
    /**
     * Set once the divider has been pushed below the status bar, so onResume does the layout
     * change only on the first resume.
     */
    private boolean notFirstin;
    private ImageView move_background;
    private static final int BLUR_RADIUS = 25;// 模糊背景

    //有token表示是第三方登录
    private String token = "";
    /**
     * Written by smsReceiver and read by mHandler, which copies it into the code field.
     */
    private String smsContent = "";
    private String userNum ="";
    private String psw ="";
    /**
     * Code returned by the SMS service; it stays empty until a request succeeds, so a non-empty
     * entered code fails with "验证码错误" before any code is requested.
     */
    private String checkNum = "";

    /**
     * Ignores the message contents: any message copies the latest smsContent into the code field.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (smsContent!=null){
                edit_checknum.setText(smsContent);
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        initView();
        intdata();
        // The receiver is only registered on API 19 and below; onDestroy repeats the same check,
        // so unregisterReceiver is only called when a registration happened.
        if(Build.VERSION.SDK_INT <=Build.VERSION_CODES.KITKAT) {
            registerSms();
        }
    }

    //60秒倒计时
    class TimeCount extends CountDownTimer {
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            // Integer division truncates, e.g. 58999 ms left shows "58秒后重新获取".
            tv_getchecknum.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Re-enables the link that onClick made unclickable when the request went out.
            tv_getchecknum.setClickable(true);
            tv_getchecknum.setText("获取验证码");
        }

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

    }
    /**
     * 启动倒计时
     */
    private void startTask() {
        // 60 000 ms with 1 000 ms ticks gives about 60 label updates before onFinish restores the
        // link.
        time = new TimeCount(60000, 1000);
        time.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!notFirstin) {
            // On older versions the flag is never set, but nothing is done, so repeated resumes
            // are harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Rect frame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                // The top of the visible frame is the status bar height, which becomes the
                // divider's top margin, e.g. 72 px pushes it 72 px down.
                int statusBarHeight = frame.top;
                divider = (TextView) findViewById(R.id.divider);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, //宽度
                        ViewGroup.LayoutParams.WRAP_CONTENT//高度
                );
                params2.setMargins(0, statusBarHeight,0,0 );
                divider.setLayoutParams(params2);
                notFirstin = true;
            }
        }
    }
    private void initView() {
        divider = (TextView) findViewById(R.id.divider);
        edit_checknum = (EditText) findViewById(R.id.edit_checknum);
        edit_phonenum = (EditText) findViewById(R.id.edit_phonenum);
        edit_psw = (EditText) findViewById(R.id.edit_psw);
        tv_getchecknum = (TextView) findViewById(R.id.tv_getchecknum);
        bt_register = (Button) findViewById(R.id.bt_register);
        move_background = (ImageView) findViewById(R.id.move_background);
        tv_getchecknum.setOnClickListener(this);
        bt_register.setOnClickListener(this);
        initbackground();
    }

    private void initbackground() {
        //得到模糊背景的bitmap
        Bitmap bitmap = FileUtils.getBgBitmap("blurImg");
        move_background.setImageBitmap(bitmap);
        move_background.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    private void intdata() {
        Intent intent = getIntent();
        if (intent!=null){
            // A missing extra gives null, which TextUtils.isEmpty treats like "", so the screen
            // falls back to register mode.
            token = intent.getStringExtra("token");
            //token不是空就显示标题为绑定手机
            if (!TextUtils.isEmpty(token)){
                MyAppUtils.initTitle(this, "绑定手机");
                bt_register.setText("确认绑定");
            }else {
                MyAppUtils.initTitle(this, "注册");
                bt_register.setText("确认注册");
            }
        }
    }

    //注册短信广播
    private void registerSms() {
        // 实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Highest priority so this receiver is among the first to see the SMS broadcast.
        intentFilter.setPriority(Integer.MAX_VALUE);

        // 注册广播
        registerReceiver(smsReceiver, intentFilter);

    }

    private BroadcastReceiver smsReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("--------message-------》》》。");
            // Each PDU is decoded and checked on its own, so in a multi-part SMS only the part
            // holding the keyword and digits yields a code.
            Object[] objs = (Object[]) intent.getExtras().get("pdus");

            for (Object obj : objs) {
                byte[] pdu = (byte[]) obj;
                SmsMessage sms = SmsMessage.createFromPdu(pdu);
                // 短信的内容
                String message = "";
                // 短信的发送号码
                String from = "";
                if (sms != null) {
                    message = sms.getMessageBody();
                    from = sms.getOriginatingAddress();
                }

                // Only messages containing the fixed keyword are scanned; if several match, the
                // last one's code wins.
                if (message.contains("青创汇")) {
                    String code = patternCode(message);
                    if (!TextUtils.isEmpty(code)) {
                        smsContent = code;
                        mHandler.sendEmptyMessage(0);
                    }
                }
            }
        }
    };

    //6位数字验证码
    private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)";
    /**
     * Phone number echoed by the SMS reply; register requires the entered number to equal it, so
     * changing the number after requesting a code asks for a new one.
     */
    private String mobile = "";

    private String t_User_RealName = "";
    private String Guid = "";

    /**
     * Returns the first run of exactly six digits not touching other digits, e.g. "码123456。" gives
     * "123456" while "1234567" gives null; empty or null input also gives null.
     */
    private String patternCode(String patternContent) {
        String patternCode = null;
        if (!TextUtils.isEmpty(patternContent)) {
            Pattern p = Pattern.compile(patternCoder);
            Matcher matcher = p.matcher(patternContent);
            if (matcher.find()) {
                patternCode = matcher.group();
            }
        }
        return patternCode;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getchecknum:
                //获取手机号
              userNum = edit_phonenum.getText().toString();
                if (!TextUtils.isEmpty(userNum)) {
                    if (MyAppUtils.strMatch(0, userNum)) {
                        getdata("http://203.0.113.10:8002/webservice/SMS_WebService.asmx/SendSMS", 1,getSMSParams(userNum));
                        // The link is locked and the countdown started right after the request is
                        // queued, so a failed request still locks it for 60 seconds.
                        tv_getchecknum.setClickable(false);
                        startTask();
                    } else {
                        MyAppUtils.makeToast(getApplicationContext(),"请输入正确的手机号");
                    }
                } else {
                    MyAppUtils.makeToast(getApplicationContext(),"手机号不能为空");
                }
                break;
            case R.id.bt_register:
                //获取手机号,密码
                 userNum = edit_phonenum.getText().toString().trim();
                 psw = edit_psw.getText().toString().trim();
                 String edit_checkNum = edit_checknum.getText().toString().trim();
                // Checks run in order: phone present, phone format, password present, length over
                // 5 (at least 6 characters), code present, code equals checkNum, phone equals
                // mobile; the first failure shows its toast and nothing is sent.
                if (!TextUtils.isEmpty(userNum)) {
                    if (MyAppUtils.strMatch(0, userNum)) {
                        if (!TextUtils.isEmpty(psw)) {
                            if (psw.length()>5) {
                                if (!TextUtils.isEmpty(edit_checkNum)) {
                                    if (checkNum.equals(edit_checkNum)) {
                                        if (userNum.equals(mobile)) {
                                            // A fresh dialog per submit; the success path for type
                                            // 0 and the error listener both dismiss it.
                                            dialogHelper = new DialogHelper();
                                            dialogHelper.showLodingDialog(this, "请稍后...");
                                          //注册或者绑定
                                            if(TextUtils.isEmpty(token)){
                                                getdata("http://203.0.113.10:8002/webservice/User_WebService.asmx/AddUsers", 0,getRegisterParams(userNum,psw));
                                            }else {
                                                getdata("http://203.0.113.10:8002/webservice/User_WebService.asmx/ThreeLogin", 0,getBindParams(userNum, psw,token));
                                            }

                                        } else {
                                            MyAppUtils.makeToast(getApplicationContext(),"请重新获取验证码");
                                        }
                                    } else {
                                        MyAppUtils.makeToast(getApplicationContext(),"验证码错误");
                                    }
                                } else {
                                        MyAppUtils.makeToast(getApplicationContext(),"请输入验证码");
                                }
                            } else {
                                MyAppUtils.makeToast(getApplicationContext(),"密码长度必须大于6位");
                            }
                        } else {
                            MyAppUtils.makeToast(getApplicationContext(),"请输入密码");
                        }
                    } else {
                        MyAppUtils.makeToast(getApplicationContext(),"请输入正确的手机号");
                    }
                } else {
                    MyAppUtils.makeToast(getApplicationContext(),"请输入手机号");
                }
                break;
            default:
                break;
        }
    }
    /**
     * type picks the reply handler: 0 dismisses the loading dialog and runs executeData, 1 runs
     * executeSMSData, any other value is ignored. The error listener is shared, so a failed SMS
     * request also dismisses whatever dialog was last created.
     */
    private void getdata(final String url, final int type, final Map<String, String> sendParams) {
        RequestManager.Post(url,this,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                switch (type) {
                    case 0://注册或者绑定
                        if (dialogHelper!=null){
                            dialogHelper.dismissDialog();
                        }
                        // A new DataUtils serves as the UIDATAListener that parses the reply into
                        // LoginBean objects.
                        executeData(new DataUtils(), response);
                        break;
                    case 1://获取短信验证码
                        executeSMSData(new DataUtils(), response);
                        break;
                }
            }

        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialogHelper!=null){
                    dialogHelper.dismissDialog();
                }
                MyAppUtils.makeToast(getApplicationContext(),"网络请求失败，请稍后重试");
            }
        },sendParams);
    }

    private Map<String, String> getRegisterParams(String userNum,String  psw) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userMobile",userNum); // 手机号
        // The password is sent through aesEncode; the Token field is aesEncode of the literal
        // "userMobile", not of the number.
        params.put("userPwd", MyAppUtils.aesEncode(psw));
        params.put("Token",MyAppUtils.aesEncode("userMobile"));
        return params;
    }
    private Map<String, String> getBindParams(String userNum,String  psw,String token) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userMobile",userNum); // 手机号
       params.put("userId",token);
        // Push registration id from shared preferences, or "" when absent or empty.
        params.put("androidRid",TextUtils.isEmpty(SharePreUtils.getConfig("regId",this))?
                "":SharePreUtils.getConfig("regId",this));
        params.put("IOSRid","");
        params.put("userPwd", MyAppUtils.aesEncode(psw));
        params.put("Token",MyAppUtils.aesEncode("userMobile"));
        return params;
    }
    private Map<String, String> getSMSParams(String userNum) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userMobile",userNum); // 手机号
        params.put("Token",MyAppUtils.aesEncode("userMobile"));
        Log.e("params",params.toString());
        return params;
    }
    //处理短信验证码的返回数据
    private void executeSMSData(DataUtils dataUtils,String response) {
        //解析code
        try {
            // Expects a JSON array whose first object has "code" and "mobile"; if "mobile" is
            // missing, checkNum is already updated while mobile keeps its old value, and the toast
            // is shown.
            JSONArray jsonArray = new JSONArray(response);
            JSONObject object = jsonArray.getJSONObject(0);
            checkNum = object.getString("code");
            mobile = object.getString("mobile");
        } catch (JSONException e1) {
            e1.printStackTrace();
            MyAppUtils.makeToast(getApplicationContext(),"获取验证码失败，请重新获取");
        }
    }
    //任务处理,注册，绑定
    private void executeData(UIDATAListener uidataListener,String response) {
        Log.e("respons",response);
        JSONArray jsonArray = null;
        //解析返回的json数据
        try {
            jsonArray = new JSONArray(response);
            JSONObject object = jsonArray.getJSONObject(0);
            // "result" is read before branching, so a reply without it fails with the error toast
            // even when state is "true".
            String state = object.getString("state");//true or false
            String result = object.getString("result");
            //成功则跳转到下一个填写详细资料的界面
            if ("true".equals(state)) {
                //类型
                TypeToken<List<LoginBean>> typeToken = new TypeToken<List<LoginBean>>() {
                };
                //解析数据
                List<LoginBean> mdatas =uidataListener.handlerData(response,typeToken);
                if (mdatas!=null&&mdatas.size()>0){
                    LoginBean loginBean = mdatas.get(0);
                    Guid = loginBean.getGuid();
                    t_User_RealName = loginBean.getT_User_RealName();
                    // Arguments are value first, then key.
                    SharePreUtils.saveUserInfo(Guid,"Guid",getApplicationContext());
                    SharePreUtils.saveUserInfo(t_User_RealName,"t_User_RealName",getApplicationContext());
                    Log.e("register",mdatas.get(0)+"");
                }
                if (!TextUtils.isEmpty(token)){
                    MyAppUtils.makeToast(getApplicationContext(),"绑定成功！");
                }else {
                    MyAppUtils.makeToast(getApplicationContext(),"注册成功！");
                }
                // This activity is not finished, so it stays on the back stack under the details
                // screen.
                Intent intent = new Intent(this, MyInformationDetailsActivity.class);
                startActivity(intent);
            } else if ("false".equals(state)) {
                // On failure the server's result text is shown as-is.
                MyAppUtils.makeToast(getApplicationContext(),result);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            MyAppUtils.makeToast(getApplicationContext(),"请求失败，请重试");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // time is null when no code was ever requested.
        if (time != null) {
            time.cancel();
        }
        if(Build.VERSION.SDK_INT <=Build.VERSION_CODES.KITKAT) {
            unregisterReceiver(smsReceiver);
        }
    }

}
