/*
 * Hosts four tab fragments in one container and switches them with a radio group. Each fragment is
 * created on first selection and after that is hidden and shown rather than recreated; tabs and
 * current track this. The My info fragment remembers the user style it was made with. onResume
 * drops it when the stored style differs, and re-adds a new one at once only if it is the visible
 * tab.
 */
package com.pelvitec.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.alrono.app.base.SysApplication;
import com.pelvitec.found.FragmentFound;
import com.pelvitec.myinfo.FragmentMyInfo;
import com.pelvitec.enterprise.FragmentEnterprise;
import com.pelvitec.message.FragmentMessage;
import com.pelvitec.utils.SharePreUtils;

/**
 * The tab host of the running version: Found, Enterprise, Messages and My info. The My info tab
 * picks its layout by the user's style, so it is made anew when the saved style changes.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	/**
	 * Radio button ids in tab order; an index into this array is also the index into tabs.
	 */
	private static final int[] TAB_IDS = {R.id.tab_found, R.id.tab_enterprise, R.id.tab_message, R.id.tab_myinfo};
	private static final int MYINFO = 3;

	private Fragment[] tabs = new Fragment[TAB_IDS.length];
	private int current = -1;
	private String myInfoStyle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		SysApplication.getInstance().addActivity(this);
		RadioGroup group = (RadioGroup) findViewById(R.id.main_tabs);
		group.setOnCheckedChangeListener(this);
		// Checking the first button fires onCheckedChanged, which shows the Found tab.
		group.check(TAB_IDS[0]);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// TextUtils.equals treats two nulls as equal, so a user with no stored style never
		// triggers a rebuild.
		if (tabs[MYINFO] != null && !TextUtils.equals(myInfoStyle, style())) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction().remove(tabs[MYINFO]);
			tabs[MYINFO] = null;
			// When another tab is visible, the slot is just left null, and show() creates a fresh
			// fragment on the next selection.
			if (current == MYINFO) {
				ft.add(R.id.main_content, tab(MYINFO));
			}
			ft.commit();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == checkedId) {
				show(i);
			}
		}
	}

	private void show(int index) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// current is -1 before the first tab is shown, so there is nothing to hide then.
		if (current >= 0 && tabs[current] != null) {
			ft.hide(tabs[current]);
		}
		if (tabs[index] == null) {
			ft.add(R.id.main_content, tab(index));
		} else {
			ft.show(tabs[index]);
		}
		ft.commit();
		current = index;
	}

	private Fragment tab(int index) {
		switch (index) {
		case 0:
			tabs[0] = new FragmentFound();
			break;
		case 1:
			tabs[1] = new FragmentEnterprise();
			break;
		case 2:
			tabs[2] = new FragmentMessage();
			break;
		default:
			// Records the style at creation so that onResume can detect a later change.
			myInfoStyle = style();
			tabs[MYINFO] = new FragmentMyInfo();
		}
		return tabs[index];
	}

	private String style() {
		return SharePreUtils.getuserInfo("t_User_Style", this);
	}
}
