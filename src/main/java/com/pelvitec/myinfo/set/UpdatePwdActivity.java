/*
 * Password reset screen driven by an SMS code. Requesting a code validates the phone number, posts
 * it to the SMS web service and starts a 60-second countdown that disables the request link. The
 * code and number returned by that service are kept in checkNum and mobile. Submitting goes ahead
 * only when the typed code and phone match them, and then posts the new password behind a loading
 * dialog. On API 19 and below, a receiver reads incoming SMS, extracts a six-digit code and fills
 * it in through a handler. Both requests go through getdata, whose type argument picks the
 * response parser.
 */
package com.pelvitec.myinfo.set;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.gsm.SmsMessage;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.pelvitec.home.MainActivity;
import com.pelvitec.utils.DialogHelper;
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

/**
 * @描述 修改，找回登录密码
 **/
public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout ll_top_back;
	private EditText edit_checknum,edit_phonenum,edit_psw;
	private TextView tv_getchecknum,divider;
	private ImageView move_background;
	private Button bt_register;
	private boolean isFirstIn = true;
	/**
	 * checkNum and mobile hold what the last SMS response returned and start empty, so a non-empty
	 * typed code fails the comparison until a code has arrived; smsContent is the code taken from
	 * an incoming SMS.
	 */
	private String token = "",smsContent = "",userNum = "",psw = "",checkNum = "",mobile = "";
	private static final int BLUR_RADIUS = 25;
	private DialogHelper dialogHelper;

	private boolean notFirstin;
	/**
	 * Countdown for the code-request link, kept so onDestroy can cancel it.
	 */
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_pwd);
		initView();
		// The receiver is registered only on API 19 and below; onDestroy uses the same check, so
		// unregistering always pairs with registering.
		if (Build.VERSION.SDK_INT <= 19) {
			// 注册广播监听短信
			registerSms();
		}
	}

	private void initView() {
		ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
		edit_checknum = (EditText) findViewById(R.id.edit_checknum);
		edit_phonenum = (EditText) findViewById(R.id.edit_phonenum);
		// Prefills the phone field with the stored login id when one exists.
		String phoneNum = SharePreUtils.getuserInfo("t_User_LoginId", this);
		if (phoneNum != null && !phoneNum.equals("")) {
			edit_phonenum.setText(phoneNum);
		}
		edit_psw = (EditText) findViewById(R.id.edit_psw);
		tv_getchecknum = (TextView) findViewById(R.id.tv_getchecknum);
		bt_register = (Button) findViewById(R.id.bt_register);
		move_background = (ImageView) findViewById(R.id.move_background);
		tv_getchecknum.setOnClickListener(this);
		bt_register.setOnClickListener(this);
		ll_top_back.setOnClickListener(this);
     }

	/**
	 * 动态注册监听短信广播
	 */
	private void registerSms() {
		IntentFilter receiverFilter = new IntentFilter();
		receiverFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Highest priority, so this receiver comes first among ordered receivers of the SMS
		// broadcast.
		receiverFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(smsReceiver, receiverFilter);
	}

	@Override
	public void onResume() {
		super.onResume();
		//沉浸式状态栏
		if (isFirstIn) {
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			int statusBarHeight = frame.top;

			divider = (TextView) findViewById(R.id.divider);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, statusBarHeight, 0, 0);
			divider.setLayoutParams(params);
			isFirstIn = false;
		}
	}
	/**
	 * Created on the main thread, it copies smsContent into the code field; the receiver sets
	 * smsContent before sending the empty message.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (smsContent != null) {
				edit_checknum.setText(smsContent);
			}
		}
	};
	// 广播监听短信
	private BroadcastReceiver smsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("--------message-------》》》。");
			// Each PDU in the extras is parsed separately; a null parse leaves message empty, so
			// the marker check below skips that PDU.
			Object[] objs = (Object[]) intent.getExtras().get("pdus");
			for (Object obj : objs) {
				byte[] pdu = (byte[]) obj;
				SmsMessage sms = SmsMessage.createFromPdu(pdu);
				// 短信的内容
				String message = "";
				// 短息的手机号。。+86开头？
				if (sms != null) {
					message = sms.getMessageBody();
					String from = sms.getOriginatingAddress();
				}
				// 只有收到这条短信才接听
				if (message.contains("示例应用")) {
					// 截取短信验证码
					String code = patternCode(message);
					if (!TextUtils.isEmpty(code)) {
						// 直接赋值就可以了
						smsContent = code;
						 mHandler.sendEmptyMessage(0);
					}
				}
			}
		}
	};
	// 匹配短信中间的6个数字（验证码）
	private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)";

	/**
	 * 从短信内容中取出6位验证码，没有则返回null
	 */
	private String patternCode(String patternContent) {
		// Returns null for empty input or when nothing matches; the receiver checks the result
		// with TextUtils.isEmpty.
		String patternCode = null;
		if (!TextUtils.isEmpty(patternContent)) {
			Pattern pattern = Pattern.compile(patternCoder);
			Matcher matcher = pattern.matcher(patternContent);
			if (matcher.find()) {
				patternCode = matcher.group();
			}
		}
		return patternCode;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_top_back:
				finish();
				break;
			case R.id.tv_getchecknum:

				userNum = edit_phonenum.getText().toString();
				if (TextUtils.isEmpty(userNum)) {
					MyAppUtils.makeToast(getApplicationContext(), "手机号不能为空");
				} else {
					// 判断合法性
					boolean rightUser = MyAppUtils.strMatch(0,
							userNum);
					if (rightUser) {
						String url = "http://203.0.113.10:8002/webservice/SMS_WebService.asmx/SendSMS";
						// Type 1 routes the reply to executeSMSData, which stores the expected
						// code and phone number.
						getdata(url, 1,
								getSMSParams(userNum));
						// The link stays disabled until TimeCount.onFinish enables it again 60
						// seconds later, whether or not the request succeeded.
						tv_getchecknum.setClickable(false);
						startTask();
					} else {
						MyAppUtils.makeToast(
								getApplicationContext(),
								"请输入正确的手机号");
					}

				}
				break;
			case R.id.bt_register:
				userNum = edit_phonenum.getText().toString().trim();
				psw = edit_psw.getText().toString().trim();
				String edit_checkNum = edit_checknum.getText().toString().trim();

				if (!TextUtils.isEmpty(userNum)) {
					// 判断合法性
					boolean rightUser = MyAppUtils.strMatch(0,
							userNum);
					if (rightUser) {

						if (!TextUtils.isEmpty(psw)) {

							// Accepts six or more characters: "abc123" (length 6) passes and
							// "abc12" is rejected.
							if (psw.length() > 5) {
								if (!TextUtils.isEmpty(edit_checkNum)) {
									// The code must equal the one returned by the SMS service, and
									// the number must be the one it was sent to; changing the
									// number after requesting a code asks for a new one.
									if (!checkNum.equals( edit_checkNum)) {
										MyAppUtils.makeToast(getApplicationContext(), "验证码错误");
									} else if (!userNum.equals(mobile)) {
										MyAppUtils.makeToast(getApplicationContext(), "请重新获取验证码");
									} else {
										dialogHelper = new DialogHelper();
										dialogHelper.showLodingDialog(UpdatePwdActivity.this, "请稍后...");
											// Type 0 routes the reply to executeData after the
											// loading dialog is dismissed.
											getdata( "http://203.0.113.10:8002/webservice/User_WebService.asmx/ForgetPwd",
													0, getChangeParams(userNum, psw));

									}
								} else {
									MyAppUtils.makeToast(
											getApplicationContext(),
											"请输入验证码");
								}
							} else {
								MyAppUtils.makeToast(getApplicationContext(),
										"密码长度必须大于6位");
							}
						} else {
							MyAppUtils.makeToast(getApplicationContext(),
									"请输入密码");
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
	 * Sends the number, the password encoded by MyAppUtils.aesEncode, and a Token encoded from the
	 * fixed string "userMobile".
	 */
	private Map<String,String> getChangeParams(String userNum,String psw) {
		Map<String , String> params= new HashMap<String,String>();
		params.put("userMobile", userNum);
		params.put("userPwd", MyAppUtils.aesEncode(psw));
		params.put("Token", MyAppUtils.aesEncode("userMobile"));
		return params;
	}
	private void startTask() {
		time = new TimeCount(60000, 1000);
		time.start();
	}
	private Map<String,String> getRegisterParams(String userNum, String psw){
		Map<String ,String> params= new HashMap<String,String>();
		params.put("userMobile", userNum);
		params.put("userPwd", MyAppUtils.aesEncode(psw));
		params.put("Token", MyAppUtils.aesEncode("userMobile"));
	return params;
   }
	private Map<String,String> getBindParams(String userNum, String psw,String token){
		Map<String ,String> params = new HashMap<String,String>();
		params.put("userMobile", userNum);
		params.put("userId", token);
		// Falls back to an empty androidRid when no regId is stored in the config.
		params.put("androidRid", TextUtils.isEmpty(SharePreUtils.getConfig("regId",this))? "":SharePreUtils.getConfig("regId",this));
		params.put("IOSRid","");
		params.put("userPwd", MyAppUtils.aesEncode(psw));
		params.put("Token", MyAppUtils.aesEncode("userMobile"));
		return params;
	}
	private Map<String,String> getSMSParams(String userNum){
		Map<String ,String> params= new HashMap<String,String>();
		params.put("userMobile", userNum);
		params.put("Token", MyAppUtils.aesEncode("userMobile"));
		return params;
	}
	/**
	 * Expects a JSON array whose first object has code and mobile; on a parse error both fields
	 * keep their previous values.
	 */
	private void executeSMSData(DataUtils dataUtils, String response) {
		JSONArray jsonArray = null;
		JSONObject json = null;
		try {
			jsonArray = new JSONArray(response);
			json = jsonArray.getJSONObject(0);
			checkNum = json.getString("code");
			mobile = json.getString("mobile");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	private void executeData(UIDATAListener uiDataListener, String response) {
		JSONArray jsonArray = null;
		JSONObject json = null;
		try {
			jsonArray = new JSONArray(response);

			json = jsonArray.getJSONObject(0);

			// Only the literal states "true" and "false" act; any other value leaves the screen
			// unchanged with no message.
			String state = json.getString("state");
			String result = json.getString("result");
			if ("true".equals(state)) {
				new TypeToken<List<LoginBean>>() {
				};
                System.out.println("result = mdatas== = = "+result);
				// A non-empty token selects the bind success message, and an empty one selects the
				// password-change message.
				if(!TextUtils.isEmpty(token)){
					MyAppUtils.makeToast(getApplicationContext(), "绑定成功！");

				}else {
					MyAppUtils.makeToast(getApplicationContext(), "密码修改成功！");

				}
				//跳转到主界面
				Intent intent = new Intent(this,MainActivity.class);
				startActivity(intent);
				finish();
			} else if ("false".equals(state)) {
				// Shows the server's result text as the error message.
				MyAppUtils.makeToast(getApplicationContext(), result);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// A reply that cannot be parsed is reported as a failed password change.
			MyAppUtils.makeToast(getApplicationContext(), "密码修改失败");
		}

	}

	/**
	 * Drives the request link's label; startTask supplies a total of 60000 ms and a tick of 1000
	 * ms.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tv_getchecknum.setClickable(true);
			tv_getchecknum.setText("获取验证码");

		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Whole seconds left, truncated: 59400 ms shows 59.
			tv_getchecknum.setText(millisUntilFinished / 1000 + "秒后重新获取");

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// time stays null if no code was ever requested.
		if (time != null) {
			time.cancel();
		}
		if (Build.VERSION.SDK_INT <= 19) {
			unregisterReceiver(smsReceiver);
		}
	}
	/**
	 * Posts sendParams to url; type 0 is the password change and type 1 the code request, and both
	 * listeners below switch on it.
	 */
	private void getdata(String url,final int type, Map<String, String> sendParams) {

		Response.Listener<String> reponseListener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				switch (type) {
					case 0:
						if(dialogHelper!=null){
							dialogHelper.dismissDialog();
						}
						executeData(new DataUtils(), response);

						break;
					case 1:
						executeSMSData(new DataUtils(),response);
						break;

				}

			}

		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Only type 0 shows a loading dialog, so only it needs dismissing; both types show
				// the failure toast.
				if (type == 0 && dialogHelper != null) {
					dialogHelper.dismissDialog();
				}
				MyAppUtils.makeToast(getApplicationContext(), "网络请求失败");


			}
		};
		RequestManager.Post(url, UpdatePwdActivity.this, reponseListener, errorListener,sendParams);
	}
}
