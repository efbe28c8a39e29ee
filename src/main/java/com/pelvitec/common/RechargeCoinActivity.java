/*
 * Top-up screen. The recharge button checks the amount, saves the remark and amount through
 * SharePreUtils, builds a unified-order XML for the stored user and posts it to the pay web
 * service. The decoded reply goes to pay, which builds and signs a WeChat PayReq, sends it through
 * api and closes the screen.
 */
package com.pelvitec.common;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.config.Constant;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.utils.WXPayUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 充值创业币: the amount typed in is ordered from WeChat pay (the unified order WXPayUtils builds,
 * sent through the service) and paid in WeChat; WXPayEntryActivity credits the wallet on WeChat's
 * answer, from the amount kept here in the Wxpay preferences.
 */
public class RechargeCoinActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_money;
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_coin);
		((TextView) findViewById(R.id.tv_myinfo_title)).setText("充值");
		et_money = (EditText) findViewById(R.id.et_money);
		findViewById(R.id.ll_top_back).setOnClickListener(this);
		findViewById(R.id.bt_recharge).setOnClickListener(this);
		// The IWXAPI is created and registered with the app id once, here; pay later sends through
		// this same instance.
		api = WXAPIFactory.createWXAPI(this, Constant.APPID);
		api.registerApp(Constant.APPID);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_top_back:
			finish();
			break;
		case R.id.bt_recharge:
			String money = et_money.getText().toString().trim();
			double amount;
			try {
				amount = Double.parseDouble(money);
			} catch (NumberFormatException e) {
				// Text that is not a number counts as 0, so empty or malformed input gets the same
				// prompt as a zero or negative amount.
				amount = 0;
			}
			if (amount <= 0) {
				MyAppUtils.makeToast(this, "请输入充值金额");
				return;
			}
			SharePreUtils.saveWxPayInfo("充值创业币", "Remark", this);
			SharePreUtils.saveWxPayInfo(money, "Money", this);
			// Order number: the current time to the millisecond in 17 digits, followed by a random
			// number from 10000 to 99999.
			String orderNo = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date())
					+ Math.round(Math.random() * 89999 + 10000);
			// WeChat takes the fee in whole cents, so 12.5 becomes 1250; rounding instead of
			// truncating keeps 0.29 * 100 = 28.999999999999996 at 29.
			String fee = String.valueOf(Math.round(amount * 100));
			Map<String, String> params = new HashMap<String, String>();
			params.put("xml", WXPayUtils.getXmlParams(SharePreUtils.getuserInfo("Guid", this), "充值创业币", fee, orderNo));
			params.put("Token", MyAppUtils.aesEncode("xml"));
			RequestManager.Post("http://203.0.113.10:8002/webservice/WXPay_WebService.asmx/UnifiedOrder", this,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							pay(WXPayUtils.decodeXml(response));
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							MyAppUtils.makeToast(RechargeCoinActivity.this, "下单失败，请稍后再试");
						}
					}, params);
			break;
		}
	}

	/** Asks WeChat to pay the prepaid order, signed as the unified order was. */
	private void pay(Map<String, String> order) {
		// A null map, or any result_code other than SUCCESS (including a missing one), is treated
		// as a failed order.
		if (order == null || !"SUCCESS".equals(order.get("result_code"))) {
			MyAppUtils.makeToast(this, "下单失败，请稍后再试");
			return;
		}
		PayReq req = new PayReq();
		req.appId = Constant.APPID;
		req.partnerId = Constant.MchId;
		req.prepayId = order.get("prepay_id");
		req.packageValue = "Sign=WXPay";
		req.nonceStr = WXPayUtils.getNoncestr();
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// The signed fields are added in ascending key order, the order WeChat sorts parameters
		// into for its signature. Any field changed on req after getSign would no longer match
		// sign.
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
		req.sign = WXPayUtils.getSign(signParams);
		api.sendReq(req);
		finish();
	}
}
