/*
 * Settings screen whose rows all share one click handler. The back row closes the screen, two rows
 * open the password and about screens, and one row toggles a do-not-disturb check image. Another
 * row deletes the city database, and the exit row wipes local account data and shows the login
 * welcome screen. A city database is opened for reading in onCreate and closed in onDestroy, so
 * its lifetime matches the activity's. On the first onResume only, the divider is pushed down
 * below the status bar.
 */
package com.pelvitec.myinfo.set;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.alrono.app.base.SysApplication;
import com.pelvitec.database.CitySQLiteHelper;
import com.pelvitec.login.LoginWelcomeActivity;
import com.pelvitec.login.OnLoginListener;
import com.pelvitec.login.UserInfo;
import com.pelvitec.utils.DataCleanManager;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout ll_top_back,ll_bingding,ll_change_pwd,ll_msg_notice,ll_clear_cache,ll_about,ll_exit;
	private TextView divider;
	/**
	 * Guards the status-bar margin so it is applied only on the first onResume, not each time the
	 * screen comes back to the front.
	 */
	private boolean isFirstIn = true;
	/**
	 * Current do-not-disturb state; it starts false and lives only in this instance, with the icon
	 * kept in step by onClick.
	 */
	private boolean isCheced;
	private ImageView iv_message_note;
	/**
	 * Readable handle opened in onCreate from helper; onDestroy closes it before the helper
	 * itself.
	 */
	private SQLiteDatabase db;
	private CitySQLiteHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initView();
		// Registers this activity in the application singleton's activity list.
		SysApplication.getInstance().addActivity(this);

		helper = new CitySQLiteHelper(this);
		db = helper.getReadableDatabase();
	}

	private void initView() {
		iv_message_note = (ImageView) findViewById(R.id.iv_message_note);
		ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
		ll_bingding = (LinearLayout) findViewById(R.id.ll_bingding);
		ll_change_pwd = (LinearLayout) findViewById(R.id.ll_change_pwd);
		ll_msg_notice = (LinearLayout) findViewById(R.id.ll_msg_notice);
		ll_clear_cache = (LinearLayout) findViewById(R.id.ll_clear_cache);
		ll_about = (LinearLayout) findViewById(R.id.ll_about);
		ll_exit= (LinearLayout) findViewById(R.id.ll_exit);

		ll_top_back.setOnClickListener(this);
		ll_bingding.setOnClickListener(this);
		ll_change_pwd.setOnClickListener(this);
		ll_msg_notice.setOnClickListener(this);
		ll_clear_cache.setOnClickListener(this);
		ll_about.setOnClickListener(this);
		ll_exit.setOnClickListener(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		//沉浸式状态栏
		if (isFirstIn) {
			// The top edge of the visible display frame is the status bar height when the window
			// draws beneath it; a top of 72 gives the divider a 72 px top margin.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_top_back://返回按钮
				finish();
				break;
			case R.id.ll_change_pwd://密码修改
				startActivity(new Intent(SettingActivity.this,UpdatePwdActivity.class));
				break;
			case R.id.ll_msg_notice://消息免打扰
				// The flag and the check image are flipped together so the icon always matches
				// isCheced; nothing else in this class reads the flag.
				if (isCheced) {
					iv_message_note.setImageResource(R.mipmap.unchecked);
					isCheced = false;
				} else {
					iv_message_note.setImageResource(R.mipmap.checked);
					isCheced = true;
				}
				break;
			case R.id.ll_clear_cache://清除缓存
				// Deletes the database file by name, then bumps the static version counter on
				// CitySQLiteHelper so helpers created afterwards see a higher value than before.
				DataCleanManager.cleanDatabaseByName(getApplicationContext(), "cityDb");
				CitySQLiteHelper.DB_VERSION++;
				break;
			case R.id.ll_about://关于
				startActivity(new Intent(SettingActivity.this,AboutActivity.class));
				break;
			case R.id.ll_exit://退出当前账户
				// Logging out removes the city database and shared preferences first, then each
				// named preference file, so no account data from this session is left for the next
				// login.
				DataCleanManager.cleanDatabaseByName(getApplicationContext(), "cityDb");
				DataCleanManager.cleanSharedPreference(getApplicationContext());

				SysApplication.getInstance().exit();
				SharePreUtils.clearSharefs("config", this);
				SharePreUtils.clearSharefs("Wxpay", this);
				SharePreUtils.clearSharefs("userinfo", this);
				SharePreUtils.clearSharefs("rongUserinfo",this);
				SharePreUtils.clearSharefs("ThreeUserinfo",this);
				//清理缓存
				MobclickAgent.onProfileSignOff();//友盟的注销的方法
				// A listener that accepts both sign-up and sign-in by returning true is attached
				// before show(this) brings up the welcome screen from this context.
				LoginWelcomeActivity loginWelcometActivity = new LoginWelcomeActivity();
				loginWelcometActivity.setOnLoginListener(new OnLoginListener() {

					@Override
					public boolean onSignUp(UserInfo info) {
						return true;
					}

					@Override
					public boolean onSignin(String token, HashMap<String, Object> customInfo) {
						return true;
					}
				});

				loginWelcometActivity.show(this);

				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The database is closed before its helper; both were opened in onCreate.
		db.close();
		helper.close();
	}

}
