/*
 * Handles the WeChat SDK callback that follows a payment. onCreate and onNewIntent pass the
 * launching intent to IWXAPI.handleIntent, which calls back into onResp. On a successful payment,
 * the stored remark picks the path. An activity payment only builds sign-up parameters. Any other
 * payment reads the stored amount and posts a recharge request, whose JSON reply executeData
 * parses before closing the screen. Values saved earlier through SharePreUtils (Remark, payType,
 * Money, activityGuid) carry the payment context into this activity.
 */
package com.alrono.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.config.Constant;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    /**
     * Created in onCreate with Constant.APPID. onNewIntent reuses it, so onCreate must run first.
     */
    private IWXAPI api;
    private RequestQueue mQueue;
    /**
     * Holds whichever parameter map was built last, by getParams or getApplyParams.
     */
    private Map<String, String> sendParams;
    /**
     * Filled from stored payment info only on a successful non-activity payment. executeData then
     * reports it to analytics.
     */
    private String Money = "";
    /**
     * Read once in onCreate. A later intent delivered through onNewIntent is judged against this
     * same value.
     */
    private String Remark = "";
    private String orderNO = "";
    private String payType = "";
    private String usertype = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay);
        CircleProgressBar loadingProgress = (CircleProgressBar) findViewById(R.id.load_progress);
        int[] colorSchemeColor = getResources().getIntArray(R.array.google_color_gray);
        loadingProgress.setColorSchemeColors(colorSchemeColor);
        api = WXAPIFactory.createWXAPI(this, Constant.APPID);
        // handleIntent decodes the SDK result from the intent and calls onResp or onReq on this
        // handler.
        api.handleIntent(getIntent(), this);
        Remark = SharePreUtils.getWxPayInfo("Remark", this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent returning the newest intent, and the intent is then handed to
        // the SDK exactly as in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        // 5 为微信支付结果
        if (resp.getType() == 5) {
            // The SDK uses errCode 0 for success and -2 for a user cancel; -1 and any other code
            // are treated as unknown errors. Only the failure branches call finish here. The
            // recharge path finishes in executeData once the server replies with state "true".
            switch (resp.errCode) {
                case 0:
                    payType = SharePreUtils.getWxPayInfo("payType", this);
                    // The literal is compared with the remark stored before payment, so the two
                    // strings must match exactly for the activity path to be taken.
                    if (("活动支付").equals(Remark)) {
                        getApplyParams();
                        MyAppUtils.makeToast(WXPayEntryActivity.this, "活动支付成功");
                    } else {
                        Money = SharePreUtils.getWxPayInfo("Money", this);
                        MyAppUtils.makeToast(WXPayEntryActivity.this, "创业币充值成功！");
                        // Type 0 routes the server reply to executeData. The order number passed
                        // is freshly generated by getOutTradeNo, not the orderNO field.
                        getData("http://203.0.113.10:8002/webservice/UserAccount_WebService.asmx/AddAccount", 0, getParams(Money, getOutTradeNo()));
                    }
                    break;
                case -1:
                    MyAppUtils.makeToast(WXPayEntryActivity.this, "未知错误！");
                    finish();
                    break;
                case -2:
                    MyAppUtils.makeToast(WXPayEntryActivity.this, "取消支付！");
                    finish();
                    break;
                default:
                    MyAppUtils.makeToast(WXPayEntryActivity.this, "未知错误！");
                    finish();
                    break;
            }
        }
    }

    /**
     * 生成商户订单号
     */
    private String getOutTradeNo() {
        // The pattern yields 17 digits (year through milliseconds), and five random digits follow.
        // For example, Math.random() returning 0.5 gives round(44999.5 + 10000) = 55000, so the
        // key ends in 55000.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);
        // Math.random() is below 1, so the sum stays within 10000 to 99999 and always adds exactly
        // five digits.
        long round = Math.round(Math.random() * 89999 + 10000);
        key = key + round;
        return key;
    }


    /**
     * 获取请求数据
     *
     * @param sendParams 发送参数
     */
    private void getData(String url, int type, Map<String, String> sendParams) {
        // The request is sent through RequestManager.Post. The response listener picks a handler
        // by type, and type 0 is the only one handled.
        RequestManager.Post(url, this, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                switch (type) {
                    case 0:
                        executeData(new DataUtils(), response);
                        break;
                    default:
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String request_errorInfo = error.getMessage();
                if (null == request_errorInfo) {
                }
            }
        }, sendParams);
    }

    /**
     * 充值创业币参数设置
     */
    private Map<String, String> getParams(String Money, String orderNO) {
        sendParams = new HashMap<String, String>();
        sendParams.put("accountNo", orderNO);
        // getuserInfo is read a second time only when the first read is non-empty. An empty stored
        // Guid is sent as "".
        sendParams.put("userGuid", TextUtils.isEmpty(SharePreUtils.getuserInfo("Guid", this)) ? "" : SharePreUtils.getuserInfo("Guid", this));
        // The reward amounts, the remark and the token are passed through MyAppUtils.aesEncode,
        // while accountNo goes out unencoded.
        sendParams.put("reduceReward", MyAppUtils.aesEncode("0"));
        sendParams.put("addReward", MyAppUtils.aesEncode(Money));
        sendParams.put("remark", MyAppUtils.aesEncode("充值创业币"));
        sendParams.put("Token", MyAppUtils.aesEncode("accountNo"));
        Log.e("params", sendParams.toString());
        return sendParams;
    }

    /**
     * 处理返回数据
     */
    private void executeData(final UIDATAListener uidataListener, String response) {
        String state = null;
        String result = null;
        System.out.println(response);
        try {
            // The reply is expected to be a JSON array whose first object holds "state" and
            // "result". Any other shape throws a JSONException, which is only printed.
            JSONArray jsonArray = new JSONArray(response);
            JSONObject object = jsonArray.getJSONObject(0);
            state = object.getString("state");
            result = object.getString("result");
            System.out.println(state);
            // On "true" the activity logs a "RechargeCoin" analytics event with the amount, the
            // event name and the login id, then closes. Other states show nothing.
            if ("true".equals(state)) {
                MyAppUtils.makeToast(WXPayEntryActivity.this, "充值成功!");
                Map<String, String> trade = new HashMap<String, String>();
                trade.put("money", Money);
                trade.put("event", "充值创业币");
                trade.put("userName", TextUtils.isEmpty(SharePreUtils.getuserInfo("t_User_LoginId", this)) ? "" : SharePreUtils.getuserInfo("t_User_LoginId", this) );
                MobclickAgent.onEvent(WXPayEntryActivity.this,"RechargeCoin",trade);

                finish();
            } else if ("illegal".equals(state)) {
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * 活动报名参数设置
     */
    private void getApplyParams() {
        // Replaces sendParams with sign-up fields: the activity guid read from stored payment
        // info, plus empty name, mobile and remark.
        sendParams = new HashMap<String, String>();
        sendParams.put("activityGuid", SharePreUtils.getWxPayInfo("activityGuid", WXPayEntryActivity.this));
        sendParams.put("activityUserName", "");
        sendParams.put("activityMobile", "");
        sendParams.put("activityRemark", "");
    }

    /**
     * Parses the same array-of-one-object reply as executeData. "true" confirms sign-up and closes
     * the screen, and "false" shows the server's result text as a toast.
     */
    protected void executePublishDatas(DataUtils dataUtils, String response) {
        String state = null;
        String result = null;
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject object = jsonArray.getJSONObject(0);
            result = object.getString("result");
            state = object.getString("state");
            System.out.println(response);
            if ("true".equals(state)) {
                Toast.makeText(this, "报名成功", Toast.LENGTH_SHORT).show();
                finish();
            } else if ("illegal".equals(state)) {
            } else if ("false".equals(state)) {
                Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void onDestroy() {
        // Requests tagged "pay" are cancelled only when mQueue has been set, so a null queue is
        // skipped.
        if (mQueue != null) {
            mQueue.cancelAll("pay");
        }
        super.onDestroy();
    }
}
