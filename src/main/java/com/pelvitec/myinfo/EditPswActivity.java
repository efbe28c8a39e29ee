/*
 * Runs a forgot-password flow. The user enters a phone number and requests a code from an SMS web
 * service, whose JSON reply stores the expected code and mobile in fields. A watcher on the code
 * field enables the password box only while its text equals that stored code. Submit re-checks
 * every input and posts the new password. On SDK 19 and below, a runtime SMS receiver pulls a
 * six-digit code from matching messages and fills it in through a Handler, while a 60-second
 * countdown blocks repeat code requests.
 */
package com.pelvitec.myinfo;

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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.common.DataUtils;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.FileUtils;
import com.pelvitec.utils.MyAppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditPswActivity extends BaseActivity implements View.OnClickListener {

	private Button bt_register;

	private EditText edit_checknum;

	private EditText edit_phonenum;

	private EditText edit_psw;

	private String userNum = "";

	private String psw = "";

	/**
	 * Expected code from the SMS service reply; stays empty until executeSMSData fills it.
	 */
	private String checkNum = "";
	/**
	 * Phone number echoed back by the SMS service; submit requires the entered number to equal it,
	 * so a code only works with the number it was sent to.
	 */
	private String mobile = "";

	private TextView divider;

	private String smsContent;

	private ImageView move_background;

	/**
	 * Makes the status-bar margin adjustment in onResume run only once per activity instance.
	 */
	private boolean notFirstin;

	private TextView tv_getchecknum;

	private String openId;

	private DialogHelper dialogHelper;

	private TimeCount time;

	private static final int BLUR_RADIUS = 25;

	/**
	 * Copies smsContent into the code field when the receiver signals that a code was found.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			edit_checknum.setText(smsContent);
		}
	};

	// 定义一个BroadReceiver广播接收者专门用来接收广播
	private BroadcastReceiver smsReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("--------message-------》》》。");
			// Each element of the pdus extra is one raw PDU; a long message arrives as several,
			// each parsed in turn, so a later matching part overwrites smsContent.
			Object[] objs = (Object[]) intent.getExtras().get("pdus");
			for (Object obj : objs) {
				byte[] pdu = (byte[]) obj;
				SmsMessage sms = SmsMessage.createFromPdu(pdu);
				String message = "";
				if (sms != null) {
					message = sms.getMessageBody();
					sms.getOriginatingAddress();// 短信发送方
				}
				// Only messages containing the fixed keyword are scanned for a code.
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

	// 六位验证码，前后不能紧邻其他数字
	private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgotpsw_activity);
		initView();
		// The receiver is registered only on SDK 19 and below; onDestroy unregisters under the
		// same condition so the two stay paired.
		if (Build.VERSION.SDK_INT <= 19) {
			registerSms();
		}
	}

	private void startTask() {
		// 60000 ms total with 1000 ms ticks gives a sixty-second label countdown, starting at 59
		// since onTick divides the remaining milliseconds by 1000.
		time = new TimeCount(60000, 1000);
		time.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On SDK 19 and up, the visible frame's top gives the status bar height, which becomes the
		// divider's top margin so content starts below the status bar.
		if (!notFirstin && Build.VERSION.SDK_INT >= 19) {
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			int statusBarHeight = frame.top;

			divider = (TextView) findViewById(R.id.divider);
			RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			dividerParams.setMargins(0,
					statusBarHeight, 0, 0);
			divider.setLayoutParams(dividerParams);
			notFirstin = true;
		}
	}

	private void initView() {
		divider = (TextView) findViewById(R.id.divider);

		// 文本监听器监听
		edit_checknum = (EditText) findViewById(R.id.edit_checknum);
		edit_phonenum = (EditText) findViewById(R.id.edit_phonenum);
		edit_psw = (EditText) findViewById(R.id.edit_psw);
		// Password entry stays disabled until the code watcher sees a matching code.
		edit_psw.setEnabled(false);
		tv_getchecknum = (TextView) findViewById(R.id.tv_getchecknum);
		bt_register = (Button) findViewById(R.id.bt_register);
		move_background = (ImageView) findViewById(R.id.move_background);
		edit_checknum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Compares the trimmed entry to checkNum on every edit. Example: with checkNum
				// "123456", typing "12345" just keeps the box disabled; a sixth wrong digit
				// reaches the code's length and shows the error toast.
				if (checkNum.equals(edit_checknum.getText().toString().trim())){
					edit_psw.setEnabled(true);
				}else {
					edit_psw.setEnabled(false);
					if (edit_checknum.getText().toString().trim().length() >= checkNum.length()) {
						MyAppUtils.makeToast(getApplicationContext(), "验证码错误");
					}
				}
			}
		});

		tv_getchecknum.setOnClickListener(this);
		bt_register.setOnClickListener(this);
		MyAppUtils.initTitle(this, "忘记密码");

		initbackground();
	}

	private void initbackground() {
		// Loads a stored background bitmap by name and crops it to fill the view.
		Bitmap bitmap = FileUtils.getBgBitmap("blurImg");
		move_background.setImageBitmap(bitmap);
		move_background.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	/**
	 * 注册广播
	 */
	private void registerSms() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");// 只接收短信广播
		filter.setPriority(Integer.MAX_VALUE); // 设置最高优先级
		// 注册BroadReceiver
		registerReceiver(smsReceiver, filter);
	}

	/**
	 * 解析内容
	 */
	private String patternCode(String patternContent) {
		// Returns null for empty input or when no six-digit run is found; the receiver treats both
		// as no code.
		if (TextUtils.isEmpty(patternContent)) {
			return null;
		}
		Pattern p = Pattern.compile(patternCoder);
		Matcher matcher = p.matcher(patternContent);
		if (matcher.find()) {
			return matcher.group();
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_getchecknum:
			// Read untrimmed here, unlike in the submit branch.
			userNum = edit_phonenum.getText().toString();
			if (!TextUtils.isEmpty(userNum)) {
				if (MyAppUtils.strMatch(0, userNum)) {
					getdata(
							"http://203.0.113.10:8002/webservice/SMS_WebService.asmx/SendSMS",
							1, getSMSParams(userNum));
					// Disabled right after posting, so repeat taps wait until the countdown's
					// onFinish re-enables it.
					tv_getchecknum.setClickable(false);
					startTask();
				} else {
					MyAppUtils.makeToast(getApplicationContext(), "请输入正确的手机号");
				}
			} else {
				MyAppUtils.makeToast(getApplicationContext(), "手机号不能为空");
			}
			break;
		case R.id.bt_register:
			userNum = edit_phonenum.getText().toString().trim();
			psw = edit_psw.getText().toString().trim();
			String edit_checkNum = edit_checknum.getText().toString().trim();

			// Checks run in this order: number present, number format, password present, password
			// longer than 5 characters, code present, code equal to checkNum, number equal to the
			// one the code was sent for. The first failure shows its toast and stops.
			if (!TextUtils.isEmpty(userNum)) {
				if (MyAppUtils.strMatch(0, userNum)) {
					if (!TextUtils.isEmpty(psw)) {
						if (psw.length() > 5) {
							if (!TextUtils.isEmpty(edit_checkNum)) {
								if (checkNum.equals(edit_checkNum)) {
									if (userNum.equals(mobile)) {
										// The dialog is kept in a field so the type 0 success and
										// error callbacks can dismiss it.
										dialogHelper = new DialogHelper();
										dialogHelper.showLodingDialog(this, "请稍后...");
										getdata("http://203.0.113.10:8002/webservice/User_WebService.asmx/ForgetPwd", 0, getChangeParams(userNum,
												psw));
									} else {
										MyAppUtils.makeToast(getApplicationContext(), "请重新获取验证码");
									}
								} else {
									MyAppUtils.makeToast(getApplicationContext(), "验证码错误");
								}

							} else {
								MyAppUtils.makeToast(getApplicationContext(), "请输入验证码");
							}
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
		default:
			break;
		}
	}

	/**
	 * Posts sendParams to url; type selects how the reply is handled: 0 for the password-change
	 * reply, 1 for the code-request reply.
	 */
	private void getdata(String url, final int type,
			Map<String, String> sendParams) {

		RequestManager.Post(url, this, new Response.Listener<String>() {
			@Override
			public void onResponse(final String response) {
				Log.e("change", response);
				switch (type) {
				case 0:
					if (dialogHelper != null) {
						dialogHelper.dismissDialog();
					}
					try {
						// The reply is a JSON array whose first object carries state; only the
						// string "true" counts as success. A parse failure is only logged, so no
						// result toast appears.
						JSONArray jsonArray = new JSONArray(response);
						JSONObject jsonObject = jsonArray.getJSONObject(0);
						String state = jsonObject.getString("state");
						if ("true".equals(state)) {
							MyAppUtils.makeToast(getApplicationContext(), "修改成功！");
						} else {
							MyAppUtils.makeToast(getApplicationContext(), "修改失败！");
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 1:
					executeSMSData(new DataUtils(), response);
					break;
				}

			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Only the type 0 request opened a dialog, so only it dismisses one; both types
				// show the network error toast.
				if (type == 0 && dialogHelper != null) {
					dialogHelper.dismissDialog();
				}
				MyAppUtils.makeToast(getApplicationContext(), "网络错误，请稍后重试");
			}
		}, sendParams);

	}

	/**
	 * Stores code and mobile from the first array element. On a parse error both keep their
	 * previous values, so the code from an earlier request stays in force.
	 */
	private void executeSMSData(DataUtils dataUtils, String response) {
		try {
			JSONArray jsonArray = new JSONArray(response);
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			checkNum = jsonObject.getString("code");
			mobile = jsonObject.getString("mobile");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private Map<String, String> getSMSParams(String userNum) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userMobile", userNum);
		params.put("Token", MyAppUtils.aesEncode("userMobile"));
		return params;
	}

	private Map<String, String> getChangeParams(String userNum, String psw) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userMobile", userNum);
		params.put("userPwd", psw);
		params.put("Token", MyAppUtils.aesEncode("userMobile"));
		return params;
	}

	/**
	 * Drives the resend label: each tick shows the remaining whole seconds, and finishing
	 * re-enables tv_getchecknum and restores its text.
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
			tv_getchecknum.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// time is null if no code was ever requested; cancelling stops further ticks from updating
		// views after the activity is destroyed.
		if (time != null) {
			time.cancel();
		}
		if (Build.VERSION.SDK_INT <= 19) {
			// 取消注册BroadcastReceiver
			unregisterReceiver(smsReceiver);
		}
	}
}
