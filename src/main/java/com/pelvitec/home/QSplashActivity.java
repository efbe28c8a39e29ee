/*
 * Shows the splash layout, starts a chat connection when a saved token exists, and opens
 * MainActivity after a one second delay. init reads shared preferences, records the first launch
 * and posts a delayed message to mHandler. handleMessage routes that message to goHome or goGuide.
 * Each of those starts MainActivity and finishes this activity, so the splash leaves the back
 * stack.
 */
package com.pelvitec.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alrono.app.R;
import com.pelvitec.base.BaseActivity;
import com.pelvitec.utils.MyAppUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 *欢迎页
 */

public class QSplashActivity extends BaseActivity{
	/**
	 * Set true only on a launch where no isFirstIn preference was stored yet; it chooses which
	 * delayed message init posts.
	 */
	boolean isFirstIn=false;
	private static final String TAG = QSplashActivity.class.getName();
	private static final int GO_HOME = 1000;
	private static final int GO_GUIDE = 1001;
	// 延迟1秒
	private static final long SPLASH_DELAY_MILLIS = 1000;

	
	private String rongToken;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);;
		init();
	}
	private void init() {
		
		rongToken=MyAppUtils.getShderStr("rongToken", QSplashActivity.this);
		if(rongToken!=null){
			RongConn(rongToken);
		}else{
			System.out.println("----------------rongTOken  null----------------------");
		}
		// A null preference means no earlier launch stored it; saving any value here sends every
		// later launch down the home branch.
		if (MyAppUtils.getShderStr("isFirstIn", QSplashActivity.this)==null) {
			MyAppUtils.saveToken("ture", "isFirstIn", QSplashActivity.this);
			isFirstIn = true;
		}

		if(!isFirstIn) {
			mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
		} else {
			mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
		}

	}
	
	/**
	 * Receives the delayed message from init; messages with any other what value are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GO_HOME:
				goHome();
				break;
			case GO_GUIDE:
				goGuide();
				break;
			}
		}
	};

	public void goHome() {
		Intent intent = new Intent(QSplashActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}


	
	/**
	 * 融云建立连接
	 */
	public void RongConn(String rongToken){
		
		 // Each callback only logs, so neither success nor failure changes the splash flow or
		 // delays navigation.
		 RongIM.connect(rongToken, new RongIMClient.ConnectCallback(){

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
	
	private void goGuide() {
		Intent intent = new Intent(QSplashActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}
}
