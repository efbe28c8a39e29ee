/*
 * Shows the personal-center screen: a pull-to-zoom header with the user's avatar, display name and
 * user-type badge, above a list of menu rows, all filled from locally saved user info or from
 * login results. Taps go through onClick, which for most rows checks for a stored login ID before
 * opening the row's screen, and otherwise shows a login prompt toast. Tapping the avatar either
 * starts login or opens a picture picker. The chosen picture then passes through onActivityResult,
 * determineType, beginImgCrop and handleImgCrop, which Base64-encodes the square crop and posts it
 * via getParams and getdata. Request codes 1, 4, 5 and 6 tie each started activity to its branch
 * in onActivityResult.
 */
package com.pelvitec.myinfo;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alrono.app.R;
import com.pelvitec.login.ActivityLogin;
import com.pelvitec.login.ActivityRegister;
import com.pelvitec.myinfo.set.SettingActivity;
import com.pelvitec.utils.FileUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.PictureUtil;
import com.soundcloud.android.crop.Crop;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the personal center; it is its own click listener for every menu row and for the
 * avatar.
 */
public class FramentMyinfo extends Fragment implements View.OnClickListener {
	private View tempView;
	private ImageView iv_my_headimg;
	private TextView tv_username;
	private ImageView iv_authentication;
	private RelativeLayout bt_myinfo, bt_mymoney, bt_recharge, bt_myproject,
			bt_myorder, bt_callwaiter, bt_callback, bt_personalsettings,
			bt_mycareproject, bt_mycarecourse, bt_mycareperson, bt_mymessage,
			bt_mycomment;
	private DisplayImageOptions options = null;
	/**
	 * Login ID of the current user, read from saved user info in initview and replaced by the
	 * login results handled in onActivityResult.
	 */
	private String userLoginID;
	private LinearLayout ll_logincontent;
	private LinearLayout ll_namecontent;
	private Button title_right_btn;
	/**
	 * Base64 text of the last cropped avatar, kept only so it can be handed to getParams.
	 */
	private String base64img;
	/**
	 * Form fields for the avatar upload; getParams(String) must fill this before getdata queues
	 * the request, because the request's own getParams override returns this map.
	 */
	private Map<String, String> sendParams;
	// 创建一个请求队列
	private RequestQueue mQueue;
	private ImageLoader imageLoader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		tempView = inflater.inflate(R.layout.frament_myinfo_layout1, container,
				false);
		// Sets the title bar; its right button toggles between logout and registration, depending
		// on whether a login ID is stored.
		AppUtils.framentClearFullTitle(getActivity(), tempView, "个人中心", new AppUtils.onTitleButtonClick() {

			@Override
			public void onRightTitleClick() {
				//退出账号
				if (MyAppUtils.getuserInfo(
						"userLoginID", getActivity())!=null) {
					MyAppUtils.showDialog(getActivity(), "提示", "确定要退出当前账号么？", "取消", "确定", new MyAppUtils.onDialogButtonClick() {
						
						@Override
						public void onEnsureClick(AlertDialog dialog) {
							// This button only closes the dialog and leaves the account as it is.
							dialog.dismiss();
							
						}
						
						@Override
						public void onCancelClick(AlertDialog dialog) {
							// 先清空各种Sharefprence,在跳转到登录页面
							MyAppUtils.clearSharefs(
									"userinfo", getActivity());
							// Both the "userinfo" and "config" groups are cleared before login
							// opens, so a logout result can find userLoginID gone.
							MyAppUtils.clearSharefs(
									"config", getActivity());
							Intent intent = new Intent(getActivity(),
									ActivityLogin.class);
							// Request code 6 sends the result to onActivityResult, which handles
							// both a logout return (-2) and a new login (1).
							startActivityForResult(intent, 6);
							dialog.dismiss();
						}
					});
				}else{
					// With no stored login the right button opens registration and waits for no
					// result.
					Intent intent = new Intent(getActivity(),ActivityRegister.class);
					startActivity(intent);
				}
			}
			
			@Override
			public void onLeftTitleClick() {
				
				
			}
		});
		
		// The header and content views exist only after this call, so initview and every click
		// listener are set up from here.
		initscrollview(tempView);
		return tempView;
		
	}

	private void initscrollview(View tempView) {
		PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) tempView
				.findViewById(R.id.myinfoscroll_view);

		// The real screen size is read so the header height can follow the screen width.
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int mScreenHeight = metrics.heightPixels;
		int mScreenWidth = metrics.widthPixels;
		// Header height is kept at 16:9 of the width; for a 1080 px wide screen, 9 × (1080 / 16.0)
		// = 607.5, which the int cast cuts to 607.
		LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(
				mScreenWidth, (int) (9.0F * (mScreenWidth / 16.0F)));
		scrollView.setHeaderLayoutParams(headerLayoutParams);
		View headerview = LayoutInflater.from(getActivity()).inflate(
				R.layout.myinfo_headview, null, false);
		View zoomview = LayoutInflater.from(getActivity()).inflate(
				R.layout.myinfo_zoomview, null, false);
		View contentview = LayoutInflater.from(getActivity()).inflate(
				R.layout.myinfo_contentview, null, false);
		scrollView.setHeaderView(headerview);
		scrollView.setZoomView(zoomview);
		scrollView.setScrollContentView(contentview);
		// 传入zoomview,去初始化视图,免得讨厌的findviewbyid
		initview(zoomview.getRootView());
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page-end call here pairs with the page-start call in onResume, so analytics sees the
		// time this page is visible.
		MobclickAgent.onPageEnd("Myinfo");
		}

		@Override
		public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Myinfo");
		}

	private void initview(View tempView) {
		options = AppUtils.getHeadRectOptions();
		this.imageLoader = ImageLoader.getInstance();
		// The image loader is a shared singleton, so it is set up with default settings only if
		// nothing else has already done so.
		if (!this.imageLoader.isInited())
			this.imageLoader.init(ImageLoaderConfiguration
					.createDefault(getActivity()));
		tv_username = (TextView) tempView.findViewById(R.id.tv_username);
		iv_my_headimg = (ImageView) tempView.findViewById(R.id.iv_my_headimg);
		iv_authentication = (ImageView) tempView
				.findViewById(R.id.iv_authentication);
		ll_logincontent = (LinearLayout) tempView
				.findViewById(R.id.ll_logincontent);
		ll_namecontent = (LinearLayout) tempView
				.findViewById(R.id.ll_namecontent);
		title_right_btn = (Button) tempView.findViewById(R.id.title_right_btn);
		bt_myinfo = (RelativeLayout) tempView.findViewById(R.id.bt_myinfo);
		bt_mycomment = (RelativeLayout) tempView.findViewById(R.id.bt_mycomment);
		bt_mymoney = (RelativeLayout) tempView.findViewById(R.id.bt_mymoney);
		bt_recharge = (RelativeLayout) tempView.findViewById(R.id.bt_recharge);
		bt_myproject = (RelativeLayout) tempView.findViewById(R.id.bt_myproject);
		bt_myorder = (RelativeLayout) tempView.findViewById(R.id.bt_myorder);
		bt_callwaiter = (RelativeLayout) tempView
				.findViewById(R.id.bt_callwaiter);
		bt_callback = (RelativeLayout) tempView.findViewById(R.id.bt_callback);
		bt_personalsettings = (RelativeLayout) tempView.findViewById(R.id.bt_personalsettings);
		bt_mycareproject = (RelativeLayout) tempView
				.findViewById(R.id.bt_mycareproject);
		bt_mycarecourse = (RelativeLayout) tempView
				.findViewById(R.id.bt_mycarecourse);
		bt_mycareperson = (RelativeLayout) tempView
				.findViewById(R.id.bt_mycareperson);
		bt_mymessage = (RelativeLayout) tempView
				.findViewById(R.id.bt_mymessage);
		// 按本地保存的用户信息刷新界面：有登录信息就显示用户名和头像，否则显示登录注册
		String userNickName = MyAppUtils.getuserInfo(
				"userNickName", getActivity());
		String userPic = MyAppUtils.getuserInfo(
				"userPic", getActivity());
		String userType = MyAppUtils.getuserInfo(
				"userType", getActivity());
		userLoginID = MyAppUtils.getuserInfo(
				"userLoginID", getActivity());
		String UserCompleteState = MyAppUtils.getuserInfo(
				"UserCompleteState", getActivity());
		// Views are filled before any listeners are attached.
		loadUserInfo(userLoginID, userNickName, userPic, userType,
				UserCompleteState);
		// 添加个人信息按钮监听
		bt_myinfo.setOnClickListener(this);
		bt_mymoney.setOnClickListener(this);
		bt_recharge.setOnClickListener(this);
		bt_myproject.setOnClickListener(this);
		bt_myorder.setOnClickListener(this);
		bt_personalsettings.setOnClickListener(this);
		bt_callwaiter.setOnClickListener(this);
		bt_callback.setOnClickListener(this);
		bt_mycareproject.setOnClickListener(this);
		bt_mycarecourse.setOnClickListener(this);
		bt_mycareperson.setOnClickListener(this);
		iv_my_headimg.setOnClickListener(this);
		bt_mymessage.setOnClickListener(this);
		bt_mycomment.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.bt_recharge:
			if (MyAppUtils.getuserInfo(
					"userLoginID", getActivity()) != null) {
				// Only userType "2" may recharge, and only once UserCompleteState is "1". Any
				// other type gets the "already a member" toast.
				if ("2".equals(MyAppUtils.getuserInfo(
						"userType", getActivity()))) {
					// A missing completion state becomes "" so the "1" check below simply fails
					// and asks the user to complete their info.
					String UserCompleteState = MyAppUtils.getuserInfo(
							"UserCompleteState",
							getActivity()) == null ? ""
							: MyAppUtils
									.getuserInfo(
											"UserCompleteState",
											getActivity());
					if ("1".equals(UserCompleteState)) {
						Intent intent = new Intent(getActivity(),
								RechargeMemberActivity.class);
						startActivity(intent);
					} else {
						MyAppUtils.makeToast(getActivity(), "请先完善信息");
					}

				} else {
					MyAppUtils.makeToast(getActivity(), "您已经是会员了");
				}
			} else {
				// 您还没有登录,请先登录
				MyAppUtils.makeToast(getActivity(), "您还没有登录，请先登录");
			}

			break;
		case R.id.iv_my_headimg:
			// Not logged in: login opens with request code 1, whose result fills the header
			// through onActivityResult.
			if (MyAppUtils.getuserInfo(
					"userLoginID", getActivity()) == null) {
				Intent intent = new Intent(getActivity(), ActivityLogin.class);
				startActivityForResult(intent, 1);
			} else {
				// 5 matches the request code that onActivityResult sends to determineType to crop
				// the chosen picture.
				new PictureUtil(this).showPopuwindow(5, getActivity());
			}

			break;
		case R.id.bt_myinfo:
			if (MyAppUtils.getuserInfo(
					"userLoginID", getActivity()) != null) {
				Intent intent = new Intent(getActivity(),
						ActivityEditInfo.class);
				startActivity(intent);
			} else {
				// 您还没有登录,请先登录
				MyAppUtils.makeToast(getActivity(), "您还没有登录，请先登录");
			}

			break;
		case R.id.bt_mymoney:
			if (MyAppUtils.getuserInfo(
					"userLoginID", getActivity()) != null) {
				Intent intent2 = new Intent(getActivity(), ActivityCoin.class);
				startActivity(intent2);
			} else {
				// 您还没有登录,请先登录
				MyAppUtils.makeToast(getActivity(), "您还没有登录，请先登录");
			}
			break;
		case R.id.bt_myproject:
			if (MyAppUtils.getuserInfo(
					"userLoginID", getActivity()) != null) {
				Intent intent3 = new Intent(getActivity(),
						MyProActivity.class);
				startActivity(intent3);
			} else {
				// 您还没有登录,请先登录
				MyAppUtils.makeToast(getActivity(), "您还没有登录，请先登录");
			}

			break;
		case R.id.bt_myorder:
			if (MyAppUtils.getuserInfo(
					"userLoginID", getActivity()) != null) {
				Intent intent4 = new Intent(getActivity(),
						MyOrderActivity.class);
				startActivity(intent4);

			} else {
				// 您还没有登录,请先登录
				MyAppUtils.makeToast(getActivity(), "您还没有登录，请先登录");
			}

			break;
		case R.id.bt_mycomment://我的评论点击
			if(MyAppUtils.getuserInfo(
					"userLoginID", getActivity()) != null){
				Intent intent41 = new Intent(getActivity(),
						MyCommentActivity.class);
				startActivity(intent41);
				
			}else{
				MyAppUtils.makeToast(getActivity(), "您还没有登录，请先登录");

			}
			
			break;
		case R.id.bt_mymessage:
			if (MyAppUtils.getuserInfo(
					"userLoginID", getActivity()) != null) {
				// Without a live chat client, this tap only starts a connection with the saved
				// token and opens nothing. Without a token it does nothing.
				if (RongIM.getInstance() == null
						|| RongIM.getInstance().getRongIMClient() == null) {
					String token = MyAppUtils.getRonguserInfo(
							"rongToken",
							getActivity());
					if (token != null)// 为空的话就不连接
					{
						// 先连接融云，否则不能进行接下来的操作
						RongConn(token);
					}
				} else {
					// With a client present, the chat conversation list opens straight away.
					RongIM.getInstance().startConversationList(getActivity());

				}
			} else {
				// 您还没有登录,请先登录
				MyAppUtils.makeToast(getActivity(), "您还没有登录，请先登录");
			}
			break;
		case R.id.bt_callwaiter:
			if (MyAppUtils.getuserInfo(
					"userLoginID", getActivity()) != null) {
				// Same connect-first check as the message row, but a connected client leads to the
				// service conversation screen.
				if (RongIM.getInstance() == null
						|| RongIM.getInstance().getRongIMClient() == null) {
					String token = MyAppUtils.getRonguserInfo(
							"rongToken",
							getActivity());
					if (token != null)// 为空的话就不连接
					{
						// 先连接融云，否则不能进行接下来的操作
						RongConn(token);
					}

				} else {
					Intent intent5 = new Intent(getActivity(),
							ConversationServiceActivity.class);
					startActivity(intent5);
				}
			} else {
				// 您还没有登录,请先登录
				MyAppUtils.makeToast(getActivity(), "您还没有登录，请先登录");
			}

			break;
		case R.id.bt_callback:
			if (MyAppUtils.getuserInfo(
					"userLoginID", getActivity()) != null) {
				Intent intent6 = new Intent(getActivity(),
						FeedBackActivity.class);
				startActivity(intent6);
			} else {
				// 您还没有登录,请先登录
				MyAppUtils.makeToast(getActivity(), "您还没有登录，请先登录");
			}

			break;
		case R.id.bt_personalsettings:
			// Settings is the only row that opens without a login check.
			Intent intent7 = new Intent(getActivity(), SettingActivity.class);
			startActivity(intent7);
			break;
		case R.id.bt_mycareproject:
			if (MyAppUtils.getuserInfo(
					"userLoginID", getActivity()) != null) {
				Intent intent8 = new Intent(getActivity(), MyCareProActivity.class);
				startActivity(intent8);
			} else {
				// 您还没有登录,请先登录
				MyAppUtils.makeToast(getActivity(), "您还没有登录，请先登录");
			}
			
			break;
		case R.id.bt_mycarecourse:
			if (MyAppUtils.getuserInfo(
					"userLoginID", getActivity()) != null) {
				Intent intent9 = new Intent(getActivity(), MyCareCoureActivity.class);
				startActivity(intent9);
			} else {
				// 您还没有登录,请先登录
				MyAppUtils.makeToast(getActivity(), "您还没有登录，请先登录");
			}
			
			break;
		case R.id.bt_mycareperson:
			if (MyAppUtils.getuserInfo(
					"userLoginID", getActivity()) != null) {
				Intent intent10 = new Intent(getActivity(), MyCarePersonActivity.class);
				startActivity(intent10);
			} else {
				// 您还没有登录,请先登录
				MyAppUtils.makeToast(getActivity(), "您还没有登录，请先登录");
			}
			
			break;

		default:
			break;
		}
	}

	// 剪切图片到对应Activity
	private void beginImgCrop(Uri source) {

		// The crop always writes to the same cache file, "headimg", so each crop overwrites the
		// last. Request code 4 returns to handleImgCrop.
		Uri destination = Uri.fromFile(new File(getActivity().getCacheDir(),
				"headimg"));
		Crop.of(source, destination).asSquare().start(getActivity(), this,
				4);
	}

	// 显示剪切后的图片并上传
	private void handleImgCrop(int resultCode, Intent result) {
		// A successful crop is shown at once, before the upload, so the avatar changes even if the
		// upload later fails.
		if (resultCode == getActivity().RESULT_OK) {
			iv_my_headimg.setImageURI(Crop.getOutput(result));
			// The bitmap is taken back from the ImageView, so what gets encoded is the decoded
			// crop as displayed.
			Drawable drawData = iv_my_headimg.getDrawable();
			Bitmap bitmap = MyAppUtils.drawableToBitmap(drawData);
			//转成二进制再编码成Base64字符串
			byte[]byteArray=MyAppUtils.Bitmap2Bytes(bitmap);
			// NO_WRAP keeps the Base64 text on one line, with no line breaks inside the form
			// value.
			base64img = Base64.encodeToString(byteArray , Base64.NO_WRAP);
			
			//创建参数表
			getParams(base64img);
            String url="http://203.0.113.10:8001/webservice/Member_WebService.asmx/UpdatePic";             
            getdata(url);
		} else if (resultCode == Crop.RESULT_ERROR) {
			Toast.makeText(getActivity(),
					Crop.getError(result).getMessage(), Toast.LENGTH_SHORT)
					.show();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A null Intent skips every branch below, including crop results and login returns.
		if (data != null) {
			// Request 1 is the avatar-tap login; result code 1 carries the new user's fields as
			// extras.
			if (requestCode == 1 && resultCode == 1) {
				String userNickName = data.getExtras().getString("userNickName");
				String userPic = data.getExtras().getString("userPic");
				String userType = data.getExtras().getString("userType");
				userLoginID = data.getExtras().getString("userLoginID");
				String UserCompleteState = data.getExtras().getString(
						"UserCompleteState");
				loadUserInfo(userLoginID, userNickName, userPic, userType,
						UserCompleteState);

			}
			// 选择图片后进行裁切
			if (requestCode == 5 && resultCode == getActivity().RESULT_OK) {
				determineType(data);// 在此自动调用裁切
				if (requestCode == 3
						&& resultCode == getActivity().RESULT_OK) {
					beginImgCrop(data.getData());// 在此自动调用裁切
				}
			} else if (requestCode == 4) {
				handleImgCrop(resultCode, data);// 进行图片设置
			}
			// 注销后返回
			if (requestCode == 6 && resultCode == -2) {
				if (MyAppUtils.getuserInfo("userLoginID",
						getActivity()) == null) {
					// 没有用户信息，就显示登录注册
					iv_my_headimg.setImageResource(R.drawable.headimg);
					ll_logincontent.setVisibility(LinearLayout.VISIBLE);
					ll_namecontent.setVisibility(LinearLayout.GONE);
					title_right_btn.setText("注册");
				}
			}
			// 登录后返回
			if (requestCode == 6 && resultCode == 1) {
				String userNickName = data.getExtras().getString("userNickName");
				String userPic = data.getExtras().getString("userPic");
				String userType = data.getExtras().getString("userType");
				userLoginID = data.getExtras().getString("userLoginID");
				String UserCompleteState = data.getExtras().getString(
						"UserCompleteState");
				loadUserInfo(userLoginID, userNickName, userPic, userType,
						UserCompleteState);
			}
		}

	}

	// 判断图片是拍照得到还是相册选择的，再进行裁切
	private void determineType(Intent data) {

		// A "data" extra holds a captured bitmap, which is first saved to a file named "zoomPic"
		// so the crop gets a file Uri. Otherwise the Intent's own Uri, such as a gallery pick, is
		// cropped directly.
		if (data.hasExtra("data")) {
			Bitmap compressbitmap = data.getParcelableExtra("data");
			try {
				Uri uri = Uri.fromFile(FileUtils.saveFileToUri(compressbitmap,
						"zoomPic"));
				beginImgCrop(uri);// 在此自动调用裁切
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			beginImgCrop(data.getData());
		}
	}

	private void getdata(String url) {
		System.out.println(url);
		// One request queue is created lazily and reused for later uploads from this fragment.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(getActivity());
		}
		// 创建一个请求队列
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						// Responses can arrive after the fragment is detached; a null activity
						// means no preferences or toasts can be reached, so the response is
						// dropped.
						if (getActivity() == null) {
							return;
						}

						try {
							// The expected body is a JSON array whose first object has a "state"
							// string and a "result" object; "true" means the upload was stored.
							JSONArray jsonarr = new JSONArray(arg0);
							JSONObject jobj = jsonarr.getJSONObject(0);
							JSONObject jsonob = jobj.optJSONObject("result");
							String messageinfo = jobj.getString("state");
							System.out.println(messageinfo);
							if ("true".equals(messageinfo)) {
								// true就把图片路径保存起来，并提示上传成功
								String picname = jsonob
										.getString("t_User_Pic");
								// Saving the returned file name as userPic lets later loads build
								// the avatar URL from it.
								MyAppUtils.saveUserInfo(picname,"userPic", getActivity());
								MyAppUtils.makeToast(getActivity(), "上传成功！");
							} else {// 更新失败，则提示服务器忙，重新操作
								MyAppUtils.makeToast(getActivity(), "服务器开下差了，请重试一下");
							}

						} catch (JSONException e) {
							// A body that cannot be parsed is only logged, with no toast.
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					// 没有提交成功，或者提交失败
					@Override
					public void onErrorResponse(VolleyError arg0) {
						if (getActivity() == null) {
							return;
						}
						// Network or HTTP failures show the same "server busy, retry" toast as a
						// false state.
						MyAppUtils.makeToast(getActivity(), "服务器开下差了，请重试一下");

					}
				}) {
			// 添加要发送的数据
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				// Returns the map built by getParams(String) before this request was queued.
				Map<String, String> map = sendParams;
				System.out.println(map);

				return map;
			}

			// 设置自己定义的请求头
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Charset", "utf-8");
				return headers;
			}

		};
		// 将请求添加到队列中
		mQueue.add(mStringRequest);
	}

	private void getParams(String base64Pic) {
		sendParams = new HashMap<String, String>();
		sendParams.put("base64Pic", base64Pic);
		String localguid = MyAppUtils.getShderStr("userGuid", getActivity());
		// A missing userGuid or token is sent as an empty string rather than left out of the form.
		sendParams.put("userGuid", localguid != null ?localguid : "");
		String token = MyAppUtils.getShderStr("token", getActivity());
		sendParams.put("Token", token != null ?token : "");

	}

	public void RongConn(String token) {
		// The callback only logs the outcome; nothing on screen changes after connecting, so the
		// user has to tap the row again.
		RongIM.connect(token, new RongIMClient.ConnectCallback() {

			@Override
			public void onSuccess(String arg0) {
				Log.e("QchApp----------------------------", "/* 连接成功 */");
			}

			// 连接失败
			@Override
			public void onError(RongIMClient.ErrorCode arg0) {
				Log.e("QchApp--------------------------",
						"/* 连接失败，注意并不需要您做重连 */");
			}

			// token 错误
			@Override
			public void onTokenIncorrect() {
				Log.e("QchApp-------------------------",
						" /* Token 错误，在线上环境下主要是因为 Token 已经过期，您需要向 App Server 重新请求一个新的 Token */");
			}
		});
	}

	/**
	 * 把用户信息加载到界面上
	 * 
	 * @param userLoginID
	 * @param userNickName
	 * @param userPic
	 * @param userType
	 *            0创业者，1企业家，2普通用户
	 * @param UserCompleteState
	 */
	private void loadUserInfo(String userLoginID, String userNickName,
			String userPic, String userType, String UserCompleteState) {
		// With no login ID, only the avatar is reset; the name, badge and login/name panels are
		// left as they are.
		if (userLoginID == null) {
			System.out.println("--------------------null------>>>");
			iv_my_headimg.setImageResource(R.drawable.headimg);

		} else {
			System.out.println("--------------------not------>>>");
			ll_logincontent.setVisibility(LinearLayout.GONE);
			ll_namecontent.setVisibility(LinearLayout.VISIBLE);
			title_right_btn.setText("注销");
			// A completion state of "1" shows the nickname; anything else, including null, shows
			// the login ID instead.
			if ("1".equals(UserCompleteState)) {
				// 完善信息就显示用户名
				tv_username.setText(userNickName);
			} else {
				// 未完善信息就显示登录账号
				tv_username.setText(userLoginID);
			}
			if (userPic != null) {
				// The avatar URL is the server's upload folder plus the stored picture name;
				// options sets how the head image is displayed.
				imageLoader
						.displayImage(
								"http://203.0.113.10:8001/files/upload/"
										+ userPic, iv_my_headimg,
								options);
			} else {
				iv_my_headimg.setImageResource(R.drawable.headimg);
			}
			// 0创业者，1企业家，2普通用户
			switch (userType) {
			case "0":
				iv_authentication.setImageResource(R.drawable.user_creater);
				break;
			case "1":
				iv_authentication
						.setImageResource(R.drawable.user_entrepreneur);
				break;
			case "2":
				iv_authentication.setImageResource(R.drawable.user_normal);
				break;
			}
		}
	}
}
