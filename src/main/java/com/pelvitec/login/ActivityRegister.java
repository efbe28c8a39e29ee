/*
 * Drives a phone-number registration screen: the user requests an SMS verification code, types it
 * with a password and an optional referral number, then submits. Each click fills the shared
 * sendParams map and calls getdata, whose Volley POST routes the response by a type flag to either
 * the registration parser or the code parser. The code parser stores the server's code, which the
 * register click later compares with the typed value. A 60-second TimeCount keeps the code button
 * disabled between requests, and on KitKat or older an SMS receiver fills the code field through
 * mHandler. A scaled background image pans back and forth without end.
 */
package com.pelvitec.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.bavariama.base.utils.VersionUtils;
import com.alrono.app.R;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRegister extends Activity implements View.OnClickListener {

	private EditText ed_num;
	private EditText ed_checknum;
	private EditText ed_pwd;
	private EditText ed_recommendnum;
	private TextView bt_getchecknum;
	private TimeCount time;
	private Button bt_register;
	private Dialog dialog;
	private CheckBox cb_read;
	private RequestQueue mQueue;
	/**
	 * Mobile number captured on the register click, later read by executeData for the analytics
	 * event.
	 */
	private String num;
	private RelativeLayout layoutBack;

	/**
	 * Written by smsReceiver and read by mHandler, which copies it into the code field.
	 */
	private String smsContent="";
	private String recommendnum;
	/**
	 * Last code returned by the server. While it is still empty, any non-empty typed code fails
	 * the check in onClick: "" against "123456" shows the wrong-code toast.
	 */
	private String code="";
	/**
	 * Number the last code was requested for; registration requires the same number.
	 */
	private String mobile = "";

	/**
	 * Shared by both request types and replaced on each build. Volley reads it through getParams
	 * when it builds the request body, so it must be filled just before getdata is called.
	 */
	private Map<String, String>  sendParams;
	
	private SharedPreferences sp;
	 private ImageView moveBackground;
		/**
	     * 背景移动动画时间
	     */
	    private static final int DURATION = 30000;
	    
	    /**
	     * 方向：从右向左
	     */
	    private static final int RightToLeft = 1;
	    
	    /**
	     * 方向：从左向右
	     */
	    private static final int LeftToRight = 2;

	    /**
	     * 图片缩放因子
	     */
	    private float mScaleFactor;
	    
	    /**
	     * 图片缩放、移动所用矩阵
	     */
	    private final Matrix mMatrix = new Matrix();

	    private ValueAnimator mCurrentAnimator; // 背景移动动画
	    private RectF mDisplayRect = new RectF(); // 图片显示矩形
	    private int mDirection = RightToLeft; // 背景移动方向
	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts, and key repeats are ignored. If the loading dialog is up,
		// requests tagged "register" are cancelled so a late response cannot act on a finished
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
				mQueue.cancelAll("register");
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 弹出加载框
	 */
	private void showDialog(String content) {
		// Each call creates a new Dialog and replaces the field; an empty content string keeps the
		// layout's default text.
		dialog = new Dialog(this, R.style.MyDialog);
		View view = View.inflate(this, R.layout.popuploading, null);
		TextView tv_text = (TextView) view.findViewById(R.id.tv_popuptext);
		if (!"".equals(content)) {
			tv_text.setText(content);
		}
		dialog.setCanceledOnTouchOutside(false);
	
		dialog.setContentView(view);
		dialog.show();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initview();
		moveBackground();
		// The SMS receiver is only registered on KitKat and older, and onDestroy unregisters it
		// under the same condition so the calls stay paired.
		if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT){
			registerSms();
		}
	}

	private void initview() {
		layoutBack=(RelativeLayout) findViewById(R.id.layoutBack);
		 moveBackground = (ImageView) findViewById(com.bavariama.base.R.id.move_background);
		ed_num = (EditText) findViewById(R.id.ed_num);
		ed_checknum = (EditText) findViewById(R.id.ed_checknum);
		ed_pwd = (EditText) findViewById(R.id.ed_pwd);
		ed_recommendnum = (EditText) findViewById(R.id.ed_recommendnum);
		cb_read = (CheckBox) findViewById(R.id.cb_read);
		bt_register = (Button) findViewById(R.id.bt_register);
		bt_getchecknum = (TextView) findViewById(R.id.bt_getchecknum);

		bt_getchecknum.setOnClickListener(this);
		bt_register.setOnClickListener(this);
		layoutBack.setOnClickListener(this);
	}
	/**
	 * 解析数据
	 */
	private void executeData(UIDATAListener listener, String result) {
		// Expects a JSON array whose first object has "result" and "state". When state is "true",
		// the code dismisses the dialog, logs an analytics event, shows a toast and closes the
		// screen; any other state shows "result" as the message. A parse failure only dismisses
		// the dialog.
		try {
			JSONArray array = new JSONArray(result);
			JSONObject object=array.getJSONObject(0);
			String result1 = object.getString("result");
			String state = object.getString("state");
			System.out.println(state);

			if ("true".equals(state)) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
				

				// The event is sent only for a non-empty mobile, and Referer is added only when a
				// referral number was typed.
				if(num!=null&&!"".equals(num)){

					Map<String, String> m = new HashMap<String, String>();
					m.put("UserMobile", num); 
					if(recommendnum!=null&&!"".equals(recommendnum)){
						m.put("Referer", recommendnum); 
					}
					MobclickAgent.onEvent(this,"UserRegister",m);
				}

				MyAppUtils.makeToast(this, "注册成功！");
				finish();
			} else {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
				MyAppUtils.makeToast(this, result1);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
		}
	}
	/**
	 * 解析验证码返回数据
	 */
	private void executeCheckNum(UIDATAListener listener, String result) {
		// The only lasting effect is storing "code". getString throws when a key is missing, so if
		// "result", "state" or "code" is absent, code keeps its previous value.
		try {
			JSONArray array = new JSONArray(result);
			JSONObject object=array.getJSONObject(0);
			object.getString("result");
			String state = object.getString("state");
			 code = object.getString("code");
			System.out.println(state);

			if ("true".equals(state)) {

			} else if ("false".equals(state)) {

			}

		} catch (JSONException e) {

			e.printStackTrace();
		}
	}
	/**
	 * 提交的参数--注册
	 * @param password
	 */
	private void getParams(String mobile, String recommandcode,String password,String code1){
		sendParams=new HashMap<String, String>();
		sendParams.put("userMobile", mobile); 
		sendParams.put("recommandCode", recommandcode);    
		// The password and the fixed Token string both pass through MyAppUtils.aesEncode before
		// sending.
		sendParams.put("userPwd", MyAppUtils.aesEncode(password));    
		sendParams.put("code", code1);   
		sendParams.put("Token", MyAppUtils.aesEncode("userMobile"));    
	}
	/**
	 * 获取验证码---需要提交的参数
	 */
	private void getCheckNumParams(String mobile){
		sendParams=new HashMap<String, String>();
		sendParams.put("userMobile", mobile);   
		sendParams.put("Token", MyAppUtils.aesEncode("userMobile"));  
	}

	/**
	 * Type 0 routes to the registration parser and type 1 to the code parser; any other type drops
	 * the response. The queue is created on first use and then reused.
	 */
	private void getdata(String url,final int type) {
		System.out.println(url);
		if (mQueue==null) {
			mQueue = Volley.newRequestQueue(this);
		}
		StringRequest mStringRequest = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>() {

					@Override
					public void onResponse(String result) {					
						switch (type) {
						case 0:
							executeData(new DataUtils(), result);
							break;
						case 1:
							executeCheckNum(new DataUtils(), result);
							break;
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
							dialog = null;
						}
						MyAppUtils.makeToast(ActivityRegister.this, "网络错误，请稍后重试");
					}
				}) {
			@Override
		protected Map<String, String> getParams() throws AuthFailureError {
						// Returns whatever sendParams holds when Volley builds the body.
						return sendParams;
					}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Charset", "utf-8");  
				return headers;
			}
		};
		mQueue.add(mStringRequest);
		// The tag lets onKeyDown cancel the request. cancelAll reads the tag when it runs, so
		// setting it right after add still matches.
		mStringRequest.setTag("register");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layoutBack:
			finish();
			break;
		case R.id.bt_getchecknum:
			System.out.println("GetCb_num__________________>>>");

			// This local shadows the field, which is only set on the register click.
			String num = ed_num.getText().toString().trim();
			if ("".equals(num)) {
				MyAppUtils.makeToast(this, "请输入手机号");
				return;
			}
			// The format check is delegated to MyAppUtils.strMatch with selector 0.
			if(!MyAppUtils.strMatch(0,num)){
				MyAppUtils.makeToast(this, "请输入正确的手机号");
				return;
			}
			// The button stays unclickable until TimeCount.onFinish, even if the request fails,
			// because the timer starts regardless.
			bt_getchecknum.setClickable(false);
			mobile = num;
			getCheckNumParams(num);
			getdata("http://203.0.113.10:8001/webservice/SMS_WebService.asmx/SendSMS", 1);
			startTask();
			break;
		case R.id.bt_register:
			this.num = ed_num.getText().toString().trim();
			recommendnum = ed_recommendnum.getText().toString().trim();

			String pwd = ed_pwd.getText().toString().trim();
			// Unlike the other inputs this one is not trimmed, so a trailing space fails the
			// comparison with code.
			String checknum = ed_checknum.getText().toString();
			if ("".equals(this.num)) {
				MyAppUtils.makeToast(this, "请输入手机号");
				return;
			}
			if ("".equals(checknum)) {
				MyAppUtils.makeToast(this, "请输入验证码");
				return;
			}
			
			// The code is checked before the number, so a changed number with a matching code
			// reaches the next check and asks for a new code.
			if ( !code.equals(checknum)) {
				MyAppUtils.makeToast(this, "验证码错误");
				return;
			}
			if (!this.num.equals(mobile)) {
				MyAppUtils.makeToast(this, "请重新获取验证码");
				return;
			}
			
			
			if ("".equals(pwd)) {
				MyAppUtils.makeToast(this, "请输入密码");
				return;
			}
			if (!cb_read.isChecked()) {
				MyAppUtils.makeToast(this, "请同意我们的协议");
				return;
			}
			showDialog("请稍等...");
			// Sends the server's code, which equals the typed one once the check above has passed.
			getParams(this.num,recommendnum,pwd,code);
			getdata("http://203.0.113.10:8001/webservice/Member_WebService.asmx/AddUsers", 0);

			break;

		default:
			break;
		}
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			bt_getchecknum.setClickable(true);
			bt_getchecknum.setText("获取验证码");

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division floors the seconds: 59500 ms remaining shows "59秒后重新获取".
			bt_getchecknum.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}
	}
	private void startTask() {
		// The timer runs 60000 ms with a tick every 1000 ms; a new timer is made per request.
		time = new TimeCount(60000, 1000);
		time.start();
	}
	
	

	 /**
     * 背景图片移动
     */
    public void moveBackground() {
        // Guarded to Honeycomb and later because ValueAnimator requires it.
        if (VersionUtils.hasHoneycomb()) {
            // Posting waits until layout, so getHeight is non-zero; a view 800 high with a
            // drawable 400 high gives a scale of 2.0.
            moveBackground.post(new Runnable() {
                @Override
                public void run() {
                    /* 初始化缩放因子 */
                    mScaleFactor = (float) moveBackground.getHeight() / moveBackground.getDrawable().getIntrinsicHeight();
                    mMatrix.postScale(mScaleFactor, mScaleFactor);
                    moveBackground.setImageMatrix(mMatrix);

                    animate();
                }
            });
        }
    }
    
    /**
     * 移动动画
     */
    public void animate(){
        updateDisplayRect();
        if (mDirection == RightToLeft){
            // The right-to-left target aligns the image's right edge with the view's: scaled width
            // 2000, left 0 and view width 1080 give a target of -920. Left to right returns to 0.
            animate(mDisplayRect.left, mDisplayRect.left - (mDisplayRect.right - moveBackground.getWidth()));
        }
        else{
            animate(mDisplayRect.left, 0);
        }
    }

    /**
     * 更新显示矩形
     */
    public void updateDisplayRect(){
        mDisplayRect.set(0, 0, moveBackground.getDrawable().getIntrinsicWidth(),
                moveBackground.getDrawable().getIntrinsicHeight());
        // Maps the intrinsic bounds through the current matrix, which the update listener last
        // set, so left is the current pan offset.
        mMatrix.mapRect(mDisplayRect);
    }

    /**
     * 执行背景移动动画
     * @param from 起始位置
     * @param to 结束位置
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void animate(float from, float to){
        mCurrentAnimator = ValueAnimator.ofFloat(from, to);
        mCurrentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value  =  (Float) animation.getAnimatedValue();

                // Rebuilds the matrix each frame, scaling first and then translating horizontally
                // only.
                mMatrix.reset();
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                mMatrix.postTranslate(value, 0);

                moveBackground.setImageMatrix(mMatrix);
            }
        });
        mCurrentAnimator.setDuration(DURATION);

        /* 动画完成后，再反向移动回来 */
        mCurrentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Flipping the direction and calling animate again makes an endless back-and-forth
                // loop.
                if (mDirection == RightToLeft){
                    mDirection = LeftToRight;
                }
                else{
                    mDirection = RightToLeft;
                }

                animate();
            }
        });
        mCurrentAnimator.start();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Cancelling the timer stops onTick and onFinish from touching views after destroy.
    	if (time != null) {
    		time.cancel();
    	}
    	if (mCurrentAnimator != null) {
    		// Listeners are removed first because cancel triggers onAnimationEnd, which would
    		// otherwise start a new animator.
    		mCurrentAnimator.removeAllListeners();
    		mCurrentAnimator.cancel();
    	}
    	if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT){
			unregisterReceiver(smsReceiver);
		}
    }
    
	private void registerSms() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// The highest priority lets this receiver get the broadcast before lower-priority ones.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(smsReceiver, filter);
		
	}

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there and may
	 * touch the EditText; any message copies smsContent.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
				ed_checknum.setText(smsContent);
		};
	};

	private BroadcastReceiver smsReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 通过接受到的系统消息传递
			SmsMessage sms = null;
			// 获取短信传递过来的内容，内容是以pdu为key值，因此可以通过pdu获取短信相关信息
			Bundle bundle = intent.getExtras();
			// 从系统信息中获取pdu数据
			Object[] pdus = (Object[]) bundle.get("pdus");
			// Each PDU is parsed and matched on its own.
			for (Object p : pdus) {
				byte[] pdu = (byte[]) p;
				sms = SmsMessage.createFromPdu(pdu);
				String message = "";
				String sender = "";

				if (sms != null) {
					// 消息内容
					message = sms.getMessageBody();
					// 发送方号码
					sender = sms.getOriginatingAddress();
				}
				
				
				System.out.println("---sender-------"+sender);
				// 只处理来自验证码短信号码的短信
				if ("10690000000000".equals(sender)) {
					String pattern=patternCode(message);
					if (!TextUtils.isEmpty(pattern)) {
						smsContent = pattern;
						//根据验证码开始更新UI
						mHandler.sendEmptyMessage(0);
					}
				}
			}
		}
	};
	
	/**
	 * 短信验证码正实表
	 */
	private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)";

	/**
	 * 匹配短信中间的6个数字（验证码等）
	 * 
	 * @param patternContent 
	 * @return
	 */
	private String patternCode(String patternContent) {
		// Returns null for empty text or no match; otherwise it returns the first match only.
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
}
