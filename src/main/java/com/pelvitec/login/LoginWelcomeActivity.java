/*
 * Welcome screen shown before login. It pans a scaled background image back and forth and offers
 * password login, Weibo or WeChat sign-in, and the user agreement. A third-party sign-in shows a
 * loading dialog, asks the ShareSDK platform for the user's profile, and stores the token, icon
 * and name. It then posts the token to a web service that reports whether that account is already
 * bound. executeData parses the reply, saves the profile fields to preferences and opens the
 * profile-completion, main or register page. The animator and its frame callback share one matrix,
 * and onDestroy stops the loop.
 */
package com.pelvitec.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.mob.tools.FakeActivity;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.SysApplication;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.entity.login.LoginBean;
import com.pelvitec.home.MainActivity;
import com.pelvitec.myinfo.UserAgreementActivity;
import com.pelvitec.utils.DateUtils;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.utils.SystemBarTintManager;
import com.pelvitec.utils.VersionUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *此为登录前的欢迎页
 */
public class LoginWelcomeActivity extends FakeActivity implements View.OnClickListener, PlatformActionListener {
	private LinearLayout bt_wblogin;//微博按钮
    private LinearLayout bt_wxlogin;//微信按钮
    private Button bt_login;//登录按钮
	private TextView tv_read_tready;//条款
    private OnLoginListener signupListener;
	/**
	 * Profile map from the latest user-info callback, read by handler message 0 to build its
	 * toast.
	 */
	private HashMap<String, Object> res;
	/**
	 * Handler whose message 0 toasts the stored profile map; onError also posts its dialog and
	 * toast work through it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					MyAppUtils.makeToast(activity, "得到的所有数据为="+res);
					break;
				default:
					break;
			}
		};
	};
    private ImageView moveBackground;
    /**
     * Length of one pan pass in milliseconds: 30 seconds.
     */
    private static final int DURATION = 30 * 1000;
    /**
     * View height divided by drawable height, so the image exactly fills the view's height; e.g. a
     * 1920 px view and a 960 px image give 2.0.
     */
    private float mScaleFactor;
    /**
     * One matrix shared by the initial scale, updateDisplayRect and every animation frame.
     */
    private final Matrix mMatrix = new Matrix();
    private RectF mDisplayRect = new RectF();
    /**
     * Direction of the next pass; it is flipped after each pass ends.
     */
    private int mDirection = RightToLeft;
    private static final int RightToLeft = 1;
    private static final int LeftToRight = 2;
    private ValueAnimator mCurrentAnimator;
	private DialogHelper dialogHelper;
	/**
	 * Provider name from the last successful authorization, passed to the analytics sign-in call.
	 */
	private String platformname = "";
	
    @Override
    public void onCreate() {
        activity.setContentView(R.layout.login_welcome_activity);
		// initView must run first, because moveBackground and the click handling use the views it
		// looks up.
		initView();
        setStatebar();
        moveBackground();
		SysApplication.getInstance().addActivity(activity);
    }

	/**
	 * 设置沉浸状态栏颜色
	 */
	private void setStatebar() {
		// Translucent status is applied only on KitKat and later; older versions just get the tint
		// setup.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(activity);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.transparent);//通知栏所需颜色
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = activity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// OR sets only the translucent-status bit; the AND-NOT below clears only that bit,
			// leaving other window flags intact.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	} 
 
    public void setOnLoginListener(OnLoginListener signupListener) {
		this.signupListener = signupListener;
	}
    
    private void initView() {
		moveBackground = (ImageView) activity.findViewById(R.id.move_background);
		tv_read_tready = (TextView) activity.findViewById(R.id.tv_read_tready);
        bt_login = (Button) activity.findViewById(R.id.bt_login);
        bt_wblogin = (LinearLayout) activity.findViewById(R.id.bt_wblogin);
        bt_wxlogin = (LinearLayout) activity.findViewById(R.id.bt_wxlogin);
        bt_wblogin.setOnClickListener(this);
        bt_wxlogin.setOnClickListener(this);
        bt_login.setOnClickListener(this);
		tv_read_tready.setOnClickListener(this);
    }
    
    public void moveBackground() {
        // ValueAnimator needs Honeycomb, so on older versions the background stays still.
        if (VersionUtils.hasHoneycomb()) {
            // Posted so it runs after layout; before that getHeight returns 0 and the scale would
            // be 0.
            moveBackground.post(new Runnable() {
                public void run() {
                    // The float cast avoids integer division, which would truncate 1920/960 to 2
                    // but 1000/960 to 1.
                    mScaleFactor = (float) moveBackground.getHeight() / moveBackground.getDrawable().getIntrinsicHeight();
                    mMatrix.postScale(mScaleFactor, mScaleFactor);
                    moveBackground.setImageMatrix(mMatrix);
                    animate();
                }
            });
        }
    }
    
    public void animate() {
        updateDisplayRect();
        
        if (mDirection == RightToLeft) {
            // Moves left until the image's right edge meets the view's right edge; e.g. left 0,
            // scaled right 2000, view 1080 gives a target of -920.
            animate(mDisplayRect.left, mDisplayRect.left - (mDisplayRect.right - moveBackground.getWidth()));
        }else{
        	
            // Returns until the image's left edge meets the view's left edge again.
            animate(mDisplayRect.left, 0);
        }
    }
    
    public void updateDisplayRect() {
        // Starts from the drawable's unscaled bounds so mapRect can apply the current scale and
        // translation.
        mDisplayRect.set(0, 0, moveBackground.getDrawable().getIntrinsicWidth(), moveBackground.getDrawable().getIntrinsicHeight());
        
        // mapRect transforms the rectangle in place. At the end of a pass the mapping includes
        // that pass's translation, so the next pass starts where the last one stopped.
        mMatrix.mapRect(mDisplayRect);
    }
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void animate(float from, float to) {
        mCurrentAnimator = ValueAnimator.ofFloat(from, to);
        mCurrentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // The matrix is rebuilt each frame, so translations do not pile up over frames;
                // only the scale and the current offset apply.
                mMatrix.reset();
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                mMatrix.postTranslate(value, 0);
                moveBackground.setImageMatrix(mMatrix);
            }
        });
        
        mCurrentAnimator.setDuration(DURATION);
        mCurrentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Flipping and restarting here keeps the pan looping until onDestroy removes this
                // listener.
                if (mDirection == RightToLeft) {
                    mDirection = LeftToRight;
                }else{
                    mDirection = RightToLeft;
                }
                
                animate();
            }
        });
        mCurrentAnimator.start();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_login:
			Intent intent = new Intent(activity, LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.bt_wblogin:
			// The dialog is created on first use and reused by both third-party buttons.
			if (dialogHelper == null) {
				dialogHelper = new DialogHelper();
			}
			dialogHelper.showLodingDialog(activity, "请稍后...");
			Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
			authorize(sina);
			break;
		case R.id.bt_wxlogin:
			if (dialogHelper == null) {
				dialogHelper = new DialogHelper();
			}
			dialogHelper.showLodingDialog(activity, "请稍后...");
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			authorize(wechat);
			break;
		case R.id.tv_read_tready:
			Intent intent1 = new Intent(activity, UserAgreementActivity.class);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}
	/** 授权按钮事件 */
	private void authorize(Platform plat) {
		if (plat == null) {
			MyAppUtils.makeToast(activity, "");
			return;
		}
		// Results of the request below arrive in this class's onComplete, onError or onCancel.
		plat.setPlatformActionListener(this);
		// true不使用SSO授权，false使用SSO授权
		plat.SSOSetting(true);
		//获取用户资料
		plat.showUser(null);
	}
	@Override
	public void onCancel(Platform platform, int action) {

	}
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// Only the user-info result is handled; other actions are ignored.
		if (action == Platform.ACTION_USER_INFOR) {
			this.res = res;
			handler.obtainMessage().what = 0;
		    String token = platform.getDb().getToken();//获取授权token
            platformname = platform.getDb().getPlatformNname();//获取平台名字
            platform.getDb().getUserId();//获取用户id
            String userName = platform.getDb().getUserName();//获取用户昵称
            String userIcon = platform.getDb().getUserIcon();//获取用户头像
            // Kept in a field so executeData can hand the same token to the register page.
            this.token = platform.getDb().getToken();
			Log.e("userIcon",platform.getDb().getUserIcon());
			// Token, icon and name are saved to preferences before the bind check, whatever its
			// outcome.
			SharePreUtils.saveThreeUserInfo(token,"token",getContext());
			SharePreUtils.saveThreeUserInfo(userIcon,"userIcon",getContext());
			SharePreUtils.saveThreeUserInfo(userName,"userName",getContext());
			//验证判断是否存在当前三方账号
			RequestManager.Post("http://203.0.113.10:8002/webservice/User_WebService.asmx/IfThreeLogin", this,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							Log.e("tag", response);
                            if(dialogHelper != null){
								dialogHelper.dismissDialog();
							}
							executeData(new DataUtils(), response);
                        }
                    }, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// On a network failure the dialog is closed and the user stays on this
							// screen with an error toast.
							if(dialogHelper != null){
								dialogHelper.dismissDialog();
							}
							MyAppUtils.makeToast(activity, "网络错误，请稍后重试");
							
						}
					},getIfBindParams(token));
		}
	}
	/** 处理信息 */
	private String Guid="";
	private String t_RongCloud_Token="";
	private String t_User_LoginId="";
	private String t_User_Mobile="";
	private String t_User_Pic="";
	private String t_User_RealName="";
	private String t_User_Complete = "";
	private String token = "";
	private String rongToken = "";
	private String t_User_Style = "";
	private String t_User_Company = "";//公司
	private String t_User_Position = "";//职位ID
	private String t_User_Area= "";//地区
	private String PositionName= "";//职位名称
	private String t_User_Date= "";//注册时间
	private String t_User_Birth= "";//生日
	private String t_User_Remark= "";//我的备注
	private String t_User_Sex= "";//性别

	/**
	 * Expects a JSON array whose first object has "state" and "result"; a non-array body or a
	 * missing key throws JSONException, which shows the failure toast. For "true" the same body is
	 * parsed again as a LoginBean list and its first element drives storage and navigation. For
	 * "false" it opens registration, and any other state does nothing.
	 */
	private void executeData(UIDATAListener uidataListener, String response) {
		JSONObject obj = null;
		try {
			JSONArray array = new JSONArray(response);
			obj = array.getJSONObject(0);
			String state = obj.getString("state");
			// Read only so that a missing "result" key throws and falls into the failure toast.
			obj.getString("result");
			System.out.println(state);
			if("true".equals(state)){
				//存在账号 （T_User_Complete 为0时跳转到完善档案页面 否则登录成功）
				TypeToken<List<LoginBean>> typeToken = new TypeToken<List<LoginBean>>() {};
				LoginBean loginBean = uidataListener.handlerData(response, typeToken).get(0);
				// Reset first so a GUID from an earlier response is not saved when this bean has
				// none; the empty string is saved instead.
				Guid="";
				if(!TextUtils.isEmpty(loginBean.getGuid())) {
					Guid = loginBean.getGuid();
				}
				SharePreUtils.saveUserInfo(Guid,"Guid",getContext());
				t_User_LoginId=loginBean.getT_User_LoginId();
				t_User_Complete=loginBean.getT_User_Complete();//判断状态 0完善档案 其他登录成功
				SharePreUtils.saveUserInfo(t_User_Complete,"t_User_Complete",getContext());
				t_User_Style=loginBean.getT_User_Style();//登录方式
				SharePreUtils.saveUserInfo(t_User_Style,"t_User_Style",getContext());
				//注册日期
				if(loginBean.getT_User_Date()!=null){
					t_User_Date = DateUtils.getSqlDate2JavaDate(loginBean.getT_User_Date());
				}
				SharePreUtils.saveUserInfo(t_User_Date,"t_User_Date",getContext());
				// A non-empty login id means the third-party account is linked to a user; an empty
				// one sends the user to registration with the token.
				if (!TextUtils.isEmpty(t_User_LoginId)) {
					t_User_Mobile=loginBean.getT_User_Mobile();//手机号码
					t_User_Pic=loginBean.getT_User_Pic();//头像
					t_User_RealName=loginBean.getT_User_RealName();//真实姓名
					t_User_Company=loginBean.getT_User_Commpany();//公司
					t_User_Position=loginBean.getT_User_Position();//职位ID
					t_User_Area=loginBean.getT_User_City();//地区
					PositionName=loginBean.getPositionName();//职位名称
					t_User_Birth=loginBean.getT_User_Birth();//生日
					t_User_Remark=loginBean.getT_User_Remark();//备注
					t_User_Sex=loginBean.getT_User_Sex();//性别

					List<LoginBean.TRongCloudTokenEntity> rong_tokens = loginBean.getT_RongCloud_Token();
					// The messaging token is saved only when the first entry reports code 200.
					if(rong_tokens.size() > 0) {
						if (200 == rong_tokens.get(0).getCode()) {
							rongToken = rong_tokens.get(0).getToken();
							SharePreUtils.saveRongUserInfo(rongToken, "rongtoken", getContext());
						}
					}

					SharePreUtils.saveUserInfo(t_User_LoginId,"t_User_LoginId",getContext());
					SharePreUtils.saveUserInfo(t_User_Mobile,"t_User_Mobile",getContext());
					SharePreUtils.saveUserInfo(t_User_Pic,"t_User_Pic",getContext());
					SharePreUtils.saveUserInfo(t_User_RealName,"t_User_RealName",getContext());
					SharePreUtils.saveUserInfo(t_User_Company,"t_User_Company",getContext());
					SharePreUtils.saveUserInfo(t_User_Position,"t_User_Position",getContext());
					SharePreUtils.saveUserInfo(PositionName,"PositionName",getContext());
					SharePreUtils.saveUserInfo(t_User_Area,"t_User_Area",getContext());
					SharePreUtils.saveUserInfo(t_User_Birth,"t_User_Birth",activity);
					SharePreUtils.saveUserInfo(t_User_Remark,"t_User_Remark",activity);
					SharePreUtils.saveUserInfo(t_User_Sex,"t_User_Sex",activity);

					//保存我的备注
					String remark = loginBean.getT_User_Remark();
					SharePreUtils.saveUserInfo(remark,"t_User_Remark",getContext());

					//粉丝数
					String fcount = loginBean.getFCount();
					SharePreUtils.saveUserInfo(fcount,"FCount",getContext());

					//点赞数
					String pcount = loginBean.getPCount();
					SharePreUtils.saveUserInfo(pcount,"PCount",getContext());

					// "0" opens the profile-completion page; any other value, including null,
					// counts as a finished login and opens the main page.
					if("0".equals(t_User_Complete)){
						Intent intent = new Intent(activity, MyInformationDetailsActivity.class);
						startActivity(intent);
					}else{
						MyAppUtils.makeToast(getContext(),"登录成功！");
						Intent intent = new Intent(activity, MainActivity.class);
						startActivity(intent);
						// The analytics call is wrapped so an exception there cannot escape after
						// the main page has already been started.
						try{
							MobclickAgent.onProfileSignIn(platformname,t_User_LoginId);
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				}else{
					Intent intent = new Intent(activity, RegisterActivity.class);
					intent.putExtra("token",token);
					startActivity(intent);
				}
			}else if("false".equals(state)){
				//未绑定账号 不存在此账号 跳转到注册页面 进行绑定注册
				Intent intent = new Intent(activity, RegisterActivity.class);
				intent.putExtra("token",token);
				startActivity(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			MyAppUtils.makeToast(getContext(), "登录失败，请稍后重试");
		}
	}

	/**
	 * Builds bind-request fields from the mobile number and the third-party token, with the push
	 * ids and password sent empty.
	 */
	private Map<String, String> getBindParams(String userNum,String Psw,String token) {
		Map<String, String> params = new HashMap<String, String>();
		//手机号
		params.put("userMobile", userNum);
		//userId
		params.put("userId", token);
		params.put("androidRid", "");
		//IOS推送的Id
		params.put("IOSRid", "");
		//密码
		params.put("userPwd", "");
		// The Token field is the aesEncode result of the literal key name "userMobile", not of its
		// value.
		params.put("Token", MyAppUtils.aesEncode("userMobile"));
		return params;
	}

	//是否存在三方
	private Map<String, String> getIfBindParams(String token) {
		// Fields for the bind check: the third-party token goes in userId, and Token is the
		// aesEncode result of the literal "userId".
		Map<String, String> params = new HashMap<String, String>();
		//userId
		params.put("userId", token);

		//安卓者推送的id 注册id
		String regId = TextUtils.isEmpty(SharePreUtils.getConfig("regId", activity)) ? "" : SharePreUtils.getConfig("regId", activity);
		params.put("androidRid",regId);

		//IOS推送的Id
		params.put("IOSRid", "");

		params.put("Token", MyAppUtils.aesEncode("userId"));
		return params;
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Only the user-info action logs the error, but every failed action gets the dialog
		// dismissal and toast below.
		if(action == Platform.ACTION_USER_INFOR) {
			System.out.println("onError="+t);
		} 
		// Posted through handler so the dialog and toast run on the handler's thread.
		handler.post(new Runnable() {
			public void run() {
				if (dialogHelper != null) {
					dialogHelper.dismissDialog();
				}
				MyAppUtils.makeToast(activity, "授权失败，请稍后重试");
			}
		});
		t.printStackTrace();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onDestroy() {
		if (mCurrentAnimator != null) {
			// Listeners are removed before cancel, because cancel ends the animation and
			// onAnimationEnd would otherwise start a new pass.
			mCurrentAnimator.removeAllListeners();
			mCurrentAnimator.cancel();
		}
		super.onDestroy();
	}

	public void show(Context context) {
		// ShareSDK is initialized before the screen is shown, so the platform lookups in onClick
		// can find Weibo and WeChat.
		initSDK(context);
        super.show(context, null);
	}
	
	private void initSDK(Context context) {
        ShareSDK.initSDK(context);
	}
	
}
