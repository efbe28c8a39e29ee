package com.pelvitec.enterprise.partner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alrono.app.R;
import com.pelvitec.AppTestBase;
import com.pelvitec.enterprise.FragmentEnterprise;
import com.pelvitec.home.MainActivity;
import com.pelvitec.utils.SharePreUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** What the partner tests share: partners as stored, a logged-in user, the partners page of the tab. */
abstract class PartnerScreens extends AppTestBase {

	/** A user who completed the partner profile, as the account screens store one. */
	static Map<String, Object> partner(String mobile, String name, String city, String best, String focus) {
		Map<String, Object> user = server.store().addUser(mobile);
		user.put("t_User_Style", "3");
		user.put("t_User_Complete", "1");
		user.put("t_User_RealName", name);
		user.put("t_User_City", city);
		user.put("t_User_Best", best);
		user.put("t_User_FocusArea", focus);
		user.put("t_User_Commpany", "青创科技");
		user.put("PositionName", "产品经理");
		return user;
	}

	/** A registered user, logged in as the login screen leaves it. */
	static String logIn(String mobile, String style) {
		Map<String, Object> user = server.store().addUser(mobile);
		user.put("t_User_Style", style);
		String guid = (String) user.get("Guid");
		Context context = RuntimeEnvironment.getApplication();
		SharePreUtils.saveUserInfo(guid, "Guid", context);
		SharePreUtils.saveUserInfo(style, "t_User_Style", context);
		SharePreUtils.saveRongUserInfo(guid + ";token", "rongtoken", context);
		return guid;
	}

	/** The host on the Enterprise tab's partners page, once its first page has loaded. */
	static MainActivity partnersPage() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_enterprise).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		// the pages are made on the first layout; their pull-to-refresh headers would scroll with the
		// paused clock of the test, so their scroll durations are made 0 before the first refresh runs
		View decor = main.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		noScrollDurations(decor);
		((ViewPager) main.findViewById(R.id.vp_trend)).setCurrentItem(1);
		final ListView list = (ListView) main.findViewById(R.id.lv_partner);
		waitFor("the first page of partners", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
				return rows(list).size() > 0;
			}
		});
		return main;
	}

	static void noScrollDurations(View view) {
		if (view instanceof PtrFrameLayout) {
			((PtrFrameLayout) view).setDurationToCloseHeader(0);
			((PtrFrameLayout) view).setDurationToClose(0);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			noScrollDurations(((ViewGroup) view).getChildAt(i));
		}
	}

	static PartnerFragment partnerFragment(MainActivity main) {
		for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
			if (tab instanceof FragmentEnterprise) {
				for (Fragment page : tab.getChildFragmentManager().getFragments()) {
					if (page instanceof PartnerFragment) {
						return (PartnerFragment) page;
					}
				}
			}
		}
		throw new AssertionError("no partners page");
	}

	/** The names the list shows (the footer row left out). */
	static List<String> rows(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			names.add(text(list.getAdapter().getView(i, null, list), R.id.partner_name));
		}
		return names;
	}

	static Callable<Boolean> shows(final ListView list, final int count) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(list).size() == count;
			}
		};
	}

	static Callable<Boolean> textIs(final Activity activity, final int id, final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(text(activity, id));
			}
		};
	}

	static View chip(ViewGroup groups, int group, int index) {
		return ((ViewGroup) groups.getChildAt(group).findViewById(R.id.flow_parent)).getChildAt(index);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
