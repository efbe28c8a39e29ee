/*
 * Lets a user reset a password by phone number: a request for a verification code posts the
 * number, and the reply's "code" value is kept in a field that the confirm button later compares
 * with what the user typed before posting the new password. Both requests go through getdata,
 * which reads the shared sendParams map, so the matching params builder must run first. A
 * 60-second countdown keeps the code button disabled between requests. Up to KITKAT, an SMS
 * receiver fills in a six-digit code from incoming messages. Meanwhile the background image is
 * scaled to the view height and panned back and forth until destroy.
 */
package com.pelvitec.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.gsm.SmsMessage;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.bavariama.base.utils.VersionUtils;
import com.alrono.app.R;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdByNumActivity extends Activity implements
		View.OnClickListener {
	private EditText ed_num, ed_checknum, ed_pwd;
	/**
	 * Empty until a code reply is parsed; because an empty entry is rejected earlier in onClick,
	 * the confirm step cannot get past the code check before that.
	 */
	private String code="";
	/**
	 * The number used for the last code request; confirm requires the number field to still equal
	 * it, so editing the number afterwards forces a new request.
	 */
	private String mobile = "";
	/**
	 * Replaced by each params builder and returned from getParams, so it must be filled just
	 * before the matching getdata call.
	 */
	private Map<String, String> sendParams;
	private TextView bt_getchecknum;
	private TimeCount time;
	private Button bt_ensure;
	private SharedPreferences sp;
	private RequestQueue mQueue;
	private RelativeLayout layoutBack;
	private ImageView moveBackground;
	private float mScaleFactor;
	private final Matrix mMatrix = new Matrix();
	/**
	 * The latest pass of the panning animation, kept so onDestroy can stop it.
	 */
	private ValueAnimator mCurrentAnimator;
	// 图片经矩阵变换后的显示区域
	private RectF mDisplayRect = new RectF();
	// 滚动方向
	private int mDirection = RightToLeft;
	private static final int RightToLeft = 1;
	private static final int LeftToRight = 2;
	/**
	 * Milliseconds for one pass of the pan in either direction.
	 */
	private static final int DURATION = 30000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepwdbynum);
		AppUtils.BackTitle(this, "找回密码");
		initview();
		moveBackground();
		// 注册广播接收器
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			// onDestroy checks the same version, so the receiver is unregistered only when it was
			// registered here.
			registerSms();
		}
	}

	private void initview() {
		layoutBack = (RelativeLayout) findViewById(R.id.layoutBack);
		moveBackground = (ImageView) findViewById(com.bavariama.base.R.id.move_background);
		ed_pwd = (EditText) findViewById(R.id.ed_pwd);
		ed_num = (EditText) findViewById(R.id.ed_num);
		ed_checknum = (EditText) findViewById(R.id.ed_checknum);
		bt_getchecknum = (TextView) findViewById(R.id.bt_getchecknum);
		bt_ensure = (Button) findViewById(R.id.bt_ensure);
		bt_ensure.setOnClickListener(this);
		bt_getchecknum.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layoutBack:
			finish();
			break;
		case R.id.bt_getchecknum:
			String num = ed_num.getText().toString().trim();
			if ("".equals(num)) {
				MyAppUtils.makeToast(ChangePwdByNumActivity.this, "请输入手机号");
			} else if (!MyAppUtils.strMatch(0, num)) {
				MyAppUtils.makeToast(ChangePwdByNumActivity.this,
						"请输入正确的手机号");
			} else {
				// Re-enabled only by TimeCount.onFinish, not by the network result, so a failed
				// request still waits out the countdown.
				bt_getchecknum.setClickable(false);
				mobile = num;
				getCheckNumParams(num);
				getdata(
						"http://203.0.113.10:8001/webservice/SMS_WebService.asmx/SendSMS",
						1);
				startTask();
			}

			break;
		// Checks run in order (number, code present, code equals the server's, number unchanged,
		// password present), and only the first failure is shown.
		case R.id.bt_ensure:
			String num1 = ed_num.getText().toString().trim();
			String checknum = ed_checknum.getText().toString().trim();
			String pwd = ed_pwd.getText().toString().trim();
			if ("".equals(num1)) {
				MyAppUtils.makeToast(ChangePwdByNumActivity.this, "请输入手机号");
			} else if ("".equals(checknum)) {
				MyAppUtils.makeToast(ChangePwdByNumActivity.this, "请输入验证码");
			} else if (!code.equals(checknum)) {
				MyAppUtils.makeToast(ChangePwdByNumActivity.this, "验证码错误");
			} else if (!num1.equals(mobile)) {
				MyAppUtils.makeToast(ChangePwdByNumActivity.this, "请重新获取验证码");
			} else if ("".equals(pwd)) {
				MyAppUtils.makeToast(ChangePwdByNumActivity.this, "请输入密码");
			} else {
				getChangePwd(num1, pwd);
				getdata(
						"http://203.0.113.10:8001/webservice/Member_WebService.asmx/EditPwd",
						0);
			}
			break;
		default:
			break;
		}

	}

	/*
	 * 解析修改密码json
	 */
	private void executeData(UIDATAListener uidataListener, String response) {
		try {

			// Expects a JSON array whose first object has "result" and "state"; "true" shows
			// success and closes the screen, "false" shows the result text, any other state does
			// nothing, and a parse error only prints the stack trace.
			JSONArray jsonarry = new JSONArray(response);
			JSONObject jsonObject = jsonarry.getJSONObject(0);
			String result = jsonObject.getString("result");
			String state = jsonObject.getString("state");
			System.out.println(state);

			if ("true".equals(state)) {
				MyAppUtils.makeToast(ChangePwdByNumActivity.this, "修改成功！");
				finish();
			} else if ("false".equals(state)) {
				MyAppUtils.makeToast(ChangePwdByNumActivity.this, result);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 获取返回验证码
	 */
	private void executeCheckNum(UIDATAListener uidataListener, String response) {
		try {

			JSONArray jsonarry = new JSONArray(response);
			JSONObject jsonObject = jsonarry.getJSONObject(0);
			String result = jsonObject.getString("result");
			String state = jsonObject.getString("state");
			// Read after result and state, so a reply without "code" throws here and the
			// previously stored code stays in place.
			code = jsonObject.getString("code");
			System.out.println(state);

			if ("true".equals(state)) {

			} else if ("false".equals(state)) {

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 请求参数* */
	private void getCheckNumParams(String userMobile) {
		sendParams = new HashMap<>();
		sendParams.put("userMobile", userMobile);
		// Token is aesEncode of the literal text "userMobile", not of the number.
		sendParams.put("Token", MyAppUtils.aesEncode("userMobile"));
	}

	/** 请求参数* */
	private void getChangePwd(String user_Mobile, String user_Pwd) {
		sendParams = new HashMap<>();
		sendParams.put("user_Mobile", user_Mobile);
		// The password goes through aesEncode, while the number is sent as typed.
		sendParams.put("user_Pwd", MyAppUtils.aesEncode(user_Pwd));
		sendParams.put("Token", MyAppUtils.aesEncode("user_Mobile"));
	}

	/**
	 * 获取网络数据
	 * 
	 * @param url
	 * @param type
	 *            0.修改密码 1.获取验证码
	 */
	private void getdata(String url, final int type) {
		System.out.println(url);
		// Created on first use and reused by later requests.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(this);
		}
		StringRequest mStringRequest = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// type 0 goes to the password parser and 1 to the code parser; any other
						// value ignores the reply.
						switch (type) {
						case 0:
							executeData(new DataUtils(), response);
							break;
						case 1:
							executeCheckNum(new DataUtils(), response);
							break;

						default:
							break;
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Shown for both request types; nothing else is reset.
						MyAppUtils.makeToast(ChangePwdByNumActivity.this, "网络请求失败，请稍后重试");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				return sendParams;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Charset", "utf-8");

				return headers;
			}
		};
		mQueue.add(mStringRequest);
	}

	private void startTask() {
		// 60 seconds with one-second ticks; onTick shows whole seconds, for example 59999 ms left
		// gives "59".
		time = new TimeCount(60000, 1000);
		time.start();
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			bt_getchecknum.setClickable(true);
			bt_getchecknum.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			bt_getchecknum.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}
	}

	/*
	 * 背景图片移动
	 */
	public void moveBackground() {
		if (VersionUtils.hasHoneycomb()) {
			// Posted so it runs after layout, when getHeight is no longer zero; a 400-pixel-high
			// drawable in an 800-pixel view gives a scale of 2.
			moveBackground.post(new Runnable() {
				@Override
				public void run() {
					// 按控件高度缩放图片
					mScaleFactor = (float) moveBackground.getHeight()
							/ moveBackground.getDrawable()
									.getIntrinsicHeight();
					mMatrix.postScale(mScaleFactor, mScaleFactor);
					moveBackground.setImageMatrix(mMatrix);
					animate();

				}
			});
		}
	}

	public void animate() {
		// Uses the current matrix, so the mapped left edge is where the last pass stopped.
		// Right-to-left moves until the image's right edge meets the view's: with a 1000-pixel
		// scaled width, a 400-pixel view and left 0, it goes from 0 to -600; left-to-right returns
		// to 0.
		updateDisplayRect();
		if (mDirection == RightToLeft) {
			animate(mDisplayRect.left, mDisplayRect.left
					- (mDisplayRect.right - moveBackground.getWidth()));
		} else {
			animate(mDisplayRect.left, 0);
		}
	}

	public void updateDisplayRect() {
		mDisplayRect.set(0, 0, moveBackground.getDrawable()
				.getIntrinsicWidth(), moveBackground.getDrawable()
				.getIntrinsicHeight());
		mMatrix.mapRect(mDisplayRect);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void animate(float from, float to) {
		mCurrentAnimator = ValueAnimator.ofFloat(from, to);
		mCurrentAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						float value = (Float) animation.getAnimatedValue();
						// Reset, then scale, then translate, so the offset is in view pixels and
						// is not itself scaled.
						mMatrix.reset();
						mMatrix.postScale(mScaleFactor, mScaleFactor);
						mMatrix.postTranslate(value, 0);
						moveBackground.setImageMatrix(mMatrix);

					}
				});
		mCurrentAnimator.setDuration(DURATION);
		// Each finished pass flips the direction and starts the next one, so the pan loops for as
		// long as the listener stays attached.
		mCurrentAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (mDirection == RightToLeft) {
					mDirection = LeftToRight;
				} else {
					mDirection = RightToLeft;
				}
				animate();
			}
		});
		mCurrentAnimator.start();
	}

	@Override
	protected void onDestroy() {
		// 取消广播的注册
		super.onDestroy();
		// Stops the countdown so onFinish does not write to the button after destroy.
		if (time != null) {
			time.cancel();
		}
		if (mCurrentAnimator != null) {
			// Listeners are removed before cancel because cancel also triggers onAnimationEnd,
			// which would otherwise start a new pass.
			mCurrentAnimator.removeAllListeners();
			mCurrentAnimator.cancel();
		}
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			unregisterReceiver(smsReceiver);
		}
	}

	/**
	 * 注册短信广播
	 */
	private void registerSms() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Highest priority so this receiver comes early among ordered SMS_RECEIVED receivers.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(smsReceiver, filter);
	}

	/**
	 * Exactly six digits not touching other digits: "code 123456." matches, "1234567" does not.
	 */
	private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)";

	/**
	 * Built as a field of the activity on the main thread, so handleMessage updates the EditText
	 * on the UI thread from the value left in smsContent.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ed_checknum.setText(smsContent);
		}
	};

	private String smsContent = "";

	// 广播接收者，用来接受短信的内容
	private BroadcastReceiver smsReceiver = new BroadcastReceiver() {

		// 当短信到达的时候会调用onReceive方法
		@Override
		public void onReceive(Context context, Intent intent) {

			// Each PDU is parsed on its own, and only messages whose sender equals the fixed
			// string are searched for a code.
			Object[] objs = (Object[]) intent.getExtras().get("pdus");
			for (Object obj : objs) {
				byte[] pdu = (byte[]) obj;
				SmsMessage sms = SmsMessage.createFromPdu(pdu);
				// 获取短信内容
				String message = sms.getMessageBody();
				// 获取发送方号码
				String sender = sms.getOriginatingAddress();

				System.out.println("---sender-------" + sender);
				if ("10690000000000".equals(sender)) {
					// This local code only fills the input field; the field compared on confirm
					// still holds the server's code.
					String code = patternCode(message);
					if (!TextUtils.isEmpty(code)) {
						smsContent = code;
						mHandler.sendEmptyMessage(0);
					}
				}
			}
		}
	};

	/**
	 * Returns the first match, or null for empty input or no match.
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
}
