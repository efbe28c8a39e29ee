/*
 * Shows a login form over a slowly panning background image, posts the entered mobile number and
 * encoded password to a login web service with Volley, and, when the reply's state is "true",
 * stores the returned profile, tokens and card pictures through MyAppUtils before returning result
 * 1 with profile extras. A login press runs getParams, which fills the shared sendParams map, then
 * getdata, which queues a POST tagged "login" whose getParams override hands Volley that map; the
 * reply reaches executeData. The loading dialog and the "login" tag are shared across back,
 * success and failure paths, which each dismiss the dialog. The background loop runs
 * moveBackground, animate, then animate(from, to), whose end listener flips mDirection and starts
 * the next leg until onDestroy cancels it.
 */
package com.pelvitec.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.VersionUtils;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.R;
import com.pelvitec.entity.CardPic;
import com.pelvitec.entity.LoginBean;
import com.pelvitec.home.MainActivity;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLogin extends Activity implements View.OnClickListener{
	private EditText et_username,et_psw;
	private TextView  tv_findbackpsw,tv_register;
	private Button bt_login;
	private RelativeLayout main_frame,layoutBack;
	
	/**
	 * Profile values copied out of the LoginBean in executeData, then persisted and partly
	 * forwarded in the result intent.
	 */
	private String userName = "",pwd="",userBirth = "",userMoble = "",userEmail = "",
			userNo = "",userPic = "",userSex = "",userType = "";
	private String userRealName = "",userNickName = "",userLoginID = "";
	private String rongUserId = "";
	//融云
	
	private Dialog dialog;
	/**
	 * Created lazily by the first getdata call, so it stays null until a login is sent; onDestroy
	 * checks for null for that reason.
	 */
	private RequestQueue mQueue;
	/**
	 * Rebuilt on every login press and read by the request's getParams override when Volley builds
	 * the body, so it must be set before the request is queued.
	 */
	private Map<String, String> sendParams;
	private String UserCompleteState;
	
	//动态背景
	private ImageView moveBackground;
	/**
	 * Length of one background sweep in milliseconds, so each direction takes 30 seconds.
	 */
	private static final int DURATION = 30000;
	private static final int RightToLeft = 1;
	private static final int LeftToRight = 2;
	/**
	 * Holds the background's scale plus its current horizontal offset; it is applied to the
	 * ImageView on each change.
	 */
	private final Matrix mMatrix = new Matrix();
	private ValueAnimator mCurrentAnimator;
	/**
	 * Drawable bounds mapped through mMatrix, giving the image's on-screen left and right edges.
	 */
	private RectF mDisplayRect = new RectF();
	/**
	 * View height divided by drawable height, so the image fills the view vertically and the
	 * overflowing width is what pans.
	 */
	private float mScaleFactor;
	private int mDirection = RightToLeft;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login);
		initview();
		
		//背景运动
		moveBackground();
	}
	
	/**
	 * Builds a fresh dialog each time and stores it in the shared field; an empty text leaves the
	 * layout's own label. Tapping outside does not close it, so only the back key or a reply
	 * removes it.
	 */
	private void showDialog(String loginText){
		dialog = new Dialog(this, R.style.MyDialog);
		View contentView = View.inflate(this, R.layout.popuploading, null);
		TextView tv_text = (TextView)contentView.findViewById(R.id.tv_popuptext);
		if(!"".equals(loginText)){
			tv_text.setText(loginText);
		}
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(contentView);
		dialog.show();
	}
	
	private void initview(){
		main_frame = (RelativeLayout)findViewById(R.id.alpha_main_frame);
		layoutBack = (RelativeLayout)findViewById(R.id.layoutBack);
		moveBackground = (ImageView)findViewById(com.bavariama.base.R.id.move_background);
		et_username  = (EditText)findViewById(R.id.et_username);
		et_psw = (EditText)findViewById(R.id.et_psw);
		tv_findbackpsw = (TextView)findViewById(R.id.tv_findbackpsw);
		tv_register = (TextView)findViewById(R.id.tv_register);
		bt_login = (Button)findViewById(R.id.bt_login);
		
		tv_findbackpsw.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		bt_login.setOnClickListener(this);
		layoutBack.setOnClickListener(this);
		
	}
	
	/**
	 * The first back press is always consumed and closes the screen; repeats from a held key and
	 * all other keys go to the default handling. If the loading dialog is up, the pending "login"
	 * request is cancelled so its reply is not delivered after the activity is gone.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if(keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0){
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
				dialog = null;
				mQueue.cancelAll("login");
			}
			finishThis();
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	/**
	 * Returns result code -2 with a "clear" extra to the caller; the back button in the layout and
	 * the back key share this path.
	 */
	private void finishThis(){
		Intent intent = new Intent(ActivityLogin.this,MainActivity.class);
		intent.putExtra("clear", "clear");
		setResult(-2, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.layoutBack:
			finishThis();
			break;
		case  R.id.bt_login:
			// Both checks use trimmed text, so whitespace-only input counts as empty, and the same
			// trimmed values are what get sent.
			if("".equals(et_username.getText().toString().trim()))
			{
				MyAppUtils.makeToast(ActivityLogin.this, "请输入用户名！");
				return;
			}
			
			if("".equals(et_psw.getText().toString().trim()))
			{
				MyAppUtils.makeToast(ActivityLogin.this, "请输入密码！");
				return;
			}
			
			showDialog("正在登录...");
			
			userName = et_username.getText().toString().trim();
			pwd = et_psw.getText().toString().trim();
			main_frame.setVisibility(View.VISIBLE);
			
			// The device id argument is empty, so android_Rid is always sent as "".
			getParams(userName,pwd,"");
			String LoginUrl = "http://203.0.113.10:8001/webservice/Member_WebService.asmx/Login";
			getdata(LoginUrl);
			break;
		case  R.id.tv_findbackpsw:
			Intent intent = new Intent(ActivityLogin.this,ChangePwdByNumActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_register:
			Intent intent1 = new Intent(ActivityLogin.this,ActivityRegister.class);
			startActivity(intent1);
			// Finishing here without setResult gives the caller the default cancelled result.
			finish();
			break;
		}
		
	}
	
	/**
	 * The password is encoded with MyAppUtils.aesEncode before sending, while the mobile number
	 * goes as typed. Token is the encoded fixed string "user_Mobile", so it is the same for every
	 * user.
	 */
	private void getParams(String userMobile,String userPwd,String rid) {
		sendParams = new HashMap<String, String>();
		sendParams.put("user_Mobile", userMobile);
		sendParams.put("user_Pwd", MyAppUtils.aesEncode(userPwd));
		sendParams.put("android_Rid",rid);
		sendParams.put("IOS_Rid", "");
		sendParams.put("Token", MyAppUtils.aesEncode("user_Mobile"));
	}
	
	private void getdata(String url) {
		if(mQueue == null){
			mQueue =  Volley.newRequestQueue(this);
		}
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, url, 
				new Response.Listener<String>() {
					
					@Override
					public void onResponse(String response) {
						executeData(new DataUtils(), response);
						
					}
				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						if(dialog != null && dialog.isShowing()){
							dialog.dismiss();
							dialog = null;
						}
						MyAppUtils.makeToast(ActivityLogin.this, "网络连接失败，请稍后重试！");
					}
				}
		){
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
		// A 5000 ms timeout with one retry and multiplier 1.0: Volley adds timeout times
		// multiplier per retry, so the second attempt waits 10000 ms, at most two attempts in all.
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 1.0f));
		// This tag is what cancelAll("login") matches in the back-key and reply paths.
		mStringRequest.setTag("login");
		mQueue.add(mStringRequest);
	}
	
	/**
	 * Expects a JSON array whose first object has "state" and "result" strings; only the exact
	 * string "true" is success, and any other state shows result to the user. The raw text is
	 * parsed a second time by uiListener into LoginBean objects. A JSONException from malformed
	 * text or a missing key closes the dialog and shows a parse-failure message.
	 */
	private void executeData(UIDATAListener uiListener,String response){
		try{
			JSONArray jsonArray = new JSONArray(response);
			JSONObject object = jsonArray.getJSONObject(0);
			String state = object.getString("state");
			String result = object.getString("result");
			System.out.println(state);
			if("true".equals(state)){
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
					dialog = null;
					mQueue.cancelAll("login");
				}
				TypeToken<List<LoginBean>> typeToken=new TypeToken<List<LoginBean>>(){};  
				List<LoginBean> mdatas = uiListener.handlerData(response, typeToken);
				// Only the first LoginBean in the list is used.
				LoginBean userdata = mdatas.get(0);
				
				//融云
				LoginBean.RongCloudTokenEntity rc = null;
				// The first token entry is taken if present; with none, login still continues
				// without the messaging connection.
				if(userdata.getRongCloudToken()!=null && userdata.getRongCloudToken().size()>0){
					rc = userdata.getRongCloudToken().get(0);
				}
				if(rc == null){
					System.out.println("-------null--------");
					
				}else{
				String code = rc.getCode();
				// Only code "200" saves the messaging user id and token and opens the connection;
				// any other code saves nothing for it.
				if(code.equals("200")){

					String rongToken = rc.getToken();
					rongUserId = rc.getUserId();
					MyAppUtils.saveUserInfo(rongUserId, "rongUserId", ActivityLogin.this);
					//连接融云
					RongConn(rongToken);
					MyAppUtils.saveRongUserInfo(rongToken, "rongToken", ActivityLogin.this);
					}
				}
				
				String token = userdata.getToken();
				String userGuid = userdata.getGuid();
				userBirth = userdata.getT_User_Birth();
				userEmail = userdata.getT_User_Email();
				userMoble = userdata.getT_User_Mobile();
				userNickName = userdata.getT_User_NickName();
				userPic = userdata.getT_User_Pic();
				userSex = userdata.getT_User_Sex();
				userNo = userdata.getT_User_NO();
				userType = userdata.getT_User_Type();
				userRealName = userdata.getT_User_RealName();
				userLoginID = userdata.getT_User_LoginId();
				UserCompleteState = userdata.getT_Complete_State();
				String t_Card_Pic1 = "";
				String t_Card_Pic2 = "";
				String t_Card_Pic3 = "";
				// Up to three card pictures map by index to keys authImg0 to authImg2. For
				// example, with two pictures, authImg0 and authImg1 are saved, while the third
				// stays "" and no save is made for authImg2.
				if(userdata.getCardPic()!=null && userdata.getCardPic().size()>0){
				t_Card_Pic1 =  userdata.getCardPic().get(0).getT_Card_Pic();
				if(userdata.getCardPic().size()>1){
				t_Card_Pic2 =  userdata.getCardPic().get(1).getT_Card_Pic();
				}
				if(userdata.getCardPic().size()>2){
				t_Card_Pic3 =  userdata.getCardPic().get(2).getT_Card_Pic();
				}
				}
				if(!TextUtils.isEmpty(t_Card_Pic1)){
					MyAppUtils.saveUserInfo(t_Card_Pic1, "authImg0", ActivityLogin.this);
				}
				if(!TextUtils.isEmpty(t_Card_Pic2)){
					MyAppUtils.saveUserInfo(t_Card_Pic2, "authImg1", ActivityLogin.this);
				}
				if(!TextUtils.isEmpty(t_Card_Pic3)){
					MyAppUtils.saveUserInfo(t_Card_Pic3, "authImg2", ActivityLogin.this);
				}
				
				MyAppUtils.saveUserInfo(userBirth, "userBirth", ActivityLogin.this);
				MyAppUtils.saveUserInfo(userEmail, "userEmail", ActivityLogin.this);
				MyAppUtils.saveUserInfo(userMoble, "userMoble", ActivityLogin.this);
				MyAppUtils.saveUserInfo(userNickName, "userNickName", ActivityLogin.this);
				MyAppUtils.saveUserInfo(userPic, "userPic", ActivityLogin.this);
				MyAppUtils.saveUserInfo(userSex, "userSex", ActivityLogin.this);
				MyAppUtils.saveUserInfo(userNo, "userNo", ActivityLogin.this);
				MyAppUtils.saveUserInfo(userType, "userType", ActivityLogin.this);
				MyAppUtils.saveUserInfo(userRealName, "userRealName", ActivityLogin.this);
				MyAppUtils.saveUserInfo(userLoginID, "userLoginID", ActivityLogin.this);
				MyAppUtils.saveUserInfo(UserCompleteState, "UserCompleteState", ActivityLogin.this);
				
				// Guid and server token go through saveToken; the login name and password are
				// encoded with aesEncode before being stored.
				MyAppUtils.saveToken(userGuid, "userGuid", ActivityLogin.this);
				MyAppUtils.saveToken(token, "token", ActivityLogin.this);
				MyAppUtils.saveToken(MyAppUtils.aesEncode(userName), "userName", ActivityLogin.this);
				MyAppUtils.saveToken(MyAppUtils.aesEncode(pwd), "pwd", ActivityLogin.this);
				
				Intent intent = new Intent(ActivityLogin.this,MainActivity.class);
				intent.putExtra("userPic", userPic);
				intent.putExtra("userNickName", userNickName);
				intent.putExtra("userType", userType);
				intent.putExtra("userLoginID", userLoginID);
				intent.putExtra("UserCompleteState", UserCompleteState);
				
				//友盟登录统计
				Map<String, String> eventMap = new HashMap<String, String>();
				eventMap.put("userLoginId", userLoginID);
				// Maps the type code to a label for the analytics event; any code other than "0",
				// "1" or "2" leaves userType out of eventMap.
				switch(userType){
				case "0" :
					eventMap.put("userType", "创客");
					break;
				case "1" : 
					eventMap.put("userType", "企业家");
					break;
				case "2" : 
					eventMap.put("userType", "普通用户(未认证)");
					break;
				}
				MobclickAgent.onEvent(ActivityLogin.this, "UserLogin", eventMap);
				// Result code 1 tells the caller the login succeeded, with the profile extras
				// above attached.
				setResult(1, intent);
				finish();
				}else{
					if(dialog != null && dialog.isShowing()){
						dialog.dismiss();
						dialog = null;
						mQueue.cancelAll("login");
					}

					// The server's result text is shown as is.
					MyAppUtils.makeToast(ActivityLogin.this, result);
				}
		}catch(JSONException e){
			e.printStackTrace();
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
				dialog = null;
			}
			MyAppUtils.makeToast(ActivityLogin.this, "数据解析失败，请稍后重试！");
		}
	}
	/**
	 * Paired with onPause so MobclickAgent records the time the "Login" page is visible.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Login"); //统计页面
		MobclickAgent.onResume(ActivityLogin.this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Login");
		MobclickAgent.onPause(ActivityLogin.this);
	}
	@Override
	protected void onDestroy() {
		if (mCurrentAnimator != null) {
			mCurrentAnimator.removeAllListeners();
			mCurrentAnimator.cancel();
		}
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}
	
	/**
	 * The connection result is only logged; nothing waits for it, and the login flow finishes
	 * whether or not it connects.
	 */
	public void RongConn(String token){
		RongIM.connect(token, new RongIMClient.ConnectCallback() {

			@Override
			public void onSuccess(String arg0) {
				Log.e("QchApp----------------------------", "/* 连接成功 */");
			}

			@Override
			public void onError(RongIMClient.ErrorCode arg0) {
				Log.e("QchApp--------------------------", "/* 连接失败，注意并不需要您做重连 */");
			}

			@Override
			public void onTokenIncorrect() {
				Log.e("QchApp-------------------------", " /* Token 错误，在线上环境下主要是因为 Token 已经过期，您需要向 App Server 重新请求一个新的 Token */");
			}
		});
	}
	
	/**
	 * Runs only on Honeycomb or later. The post defers the work until after layout, so getHeight
	 * is no longer zero; for example, a view 800 high with a drawable 400 high gives a scale of
	 * 2.0.
	 */
	public void moveBackground() {
		if (VersionUtils.hasHoneycomb()) {
			moveBackground.post(new Runnable() {
				@Override
				public void run() {
					mScaleFactor = (float) moveBackground.getHeight()/ (float) moveBackground.getDrawable().getIntrinsicHeight();
					mMatrix.postScale(mScaleFactor, mScaleFactor);
					moveBackground.setImageMatrix(mMatrix);
					animate();
				}
			});
		}
	}
	
	/**
	 * Recomputes the scaled bounds from the current matrix, so the start point is wherever the
	 * last leg stopped. Right-to-left moves until the image's right edge meets the view's right
	 * edge: an image 2000 wide at left 0 in a view 1080 wide slides from 0 to -920; left-to-right
	 * returns to 0.
	 */
	public void animate() {
		updateDisplayRect();
		if (mDirection == RightToLeft) {
			animate(mDisplayRect.left, mDisplayRect.left- (mDisplayRect.right - moveBackground.getWidth()));
		} else {
			animate(mDisplayRect.left, 0.0f);
		}
	}
	
	public void updateDisplayRect() {
		mDisplayRect.set(0, 0, moveBackground.getDrawable().getIntrinsicWidth(),
				moveBackground.getDrawable().getIntrinsicHeight());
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
						mMatrix.reset();
						mMatrix.postScale(mScaleFactor, mScaleFactor);
						mMatrix.postTranslate(value, 0.0f);
						moveBackground.setImageMatrix(mMatrix);
					}
				});
		mCurrentAnimator.setDuration(DURATION);
		mCurrentAnimator.addListener(new AnimatorListenerAdapter() {
			// Flipping mDirection and calling animate() again makes the background sweep back and
			// forth until onDestroy cancels it.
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
}
