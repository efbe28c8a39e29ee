/*
 * Presents two upgrade choices and routes the user by the user style stored in shared preferences.
 * For stored values "0" or "1", a tap opens the matching profile-editing screen and closes this
 * one. For "2" or "3" it only shows a toast that the user already holds a role. Any other value,
 * including none, does nothing.
 */
package com.pelvitec.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.myinfo.editmessage.EditInvestorMessage;
import com.pelvitec.myinfo.editmessage.EditUserMessage;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;

public class AuthenIdActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout ll_back;
	private LinearLayout ll_become_investor;
	private LinearLayout ll_become_parner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authen_id);
		initView();

	}

	/**
	 * Binds the three clickable rows to this activity's onClick; it must run after setContentView
	 * so findViewById can find them.
	 */
	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_become_parner = (LinearLayout) findViewById(R.id.ll_become_parner);
		ll_become_investor = (LinearLayout) findViewById(R.id.ll_become_investor);
		ll_back.setOnClickListener(this);
		ll_become_parner.setOnClickListener(this);
		ll_become_investor.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_become_parner:
			// The stored style is read anew for each check, and the checks are separate ifs, but
			// each compares a different string, so for a given stored value at most one branch
			// acts.
			if ("1".equals(SharePreUtils.getuserInfo("t_User_Style", this)) || "0".equals(SharePreUtils.getuserInfo("t_User_Style", this))) {
				startActivity(new Intent(this, EditUserMessage.class));
				finish();
			}
			if ("2".equals(SharePreUtils.getuserInfo("t_User_Style", this))) {
				MyAppUtils.makeToast(this, "您已经是投资人了");
			}
			if ("3".equals(SharePreUtils.getuserInfo("t_User_Style", this))) {
				MyAppUtils.makeToast(this, "您已经是合伙人了");
			}
			break;
		// Same routing as the partner row, but a "0" or "1" user is sent to the investor form
		// instead.
		case R.id.ll_become_investor:
			if ("1".equals(SharePreUtils.getuserInfo("t_User_Style", this)) || "0".equals(SharePreUtils.getuserInfo("t_User_Style", this))) {
				startActivity(new Intent(this, EditInvestorMessage.class));
				finish();
			}
			if ("2".equals(SharePreUtils.getuserInfo("t_User_Style", this))) {
				MyAppUtils.makeToast(this, "您已经是投资人了");
			}
			if ("3".equals(SharePreUtils.getuserInfo("t_User_Style", this))) {
				MyAppUtils.makeToast(this, "您已经是合伙人了");
			}
			break;
		default:
			break;
		}
	}
}
