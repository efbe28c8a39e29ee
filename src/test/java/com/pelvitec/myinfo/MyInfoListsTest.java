package com.pelvitec.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrono.app.R;
import com.alrono.app.wxapi.WXPayEntryActivity;
import com.pelvitec.AppTestBase;
import com.pelvitec.common.RechargeCoinActivity;
import com.pelvitec.myinfo.mypocket.ActivityMyPocket;
import com.pelvitec.myinfo.mypocket.ActivityPocketList;
import com.pelvitec.utils.SharePreUtils;
import com.tencent.mm.sdk.openapi.WXStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class MyInfoListsTest extends AppTestBase {

	/** A registered user of that style, logged in as LoginActivity leaves the preferences. */
	private static Map<String, Object> logIn(String mobile, String name, String style) {
		Map<String, Object> user = server.store().addUser(mobile);
		user.put("t_User_RealName", name);
		user.put("t_User_Style", style);
		Context context = RuntimeEnvironment.getApplication();
		for (String key : new String[] {"Guid", "t_User_LoginId", "t_User_RealName", "t_User_Style"}) {
			SharePreUtils.saveUserInfo((String) user.get(key), key, context);
		}
		return user;
	}

	/** Idles the looper (the lists refresh after a delay) until the condition holds. */
	private static void waitTill(String what, final Callable<Boolean> condition) {
		waitFor(what, new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
				return condition.call();
			}
		});
	}

	private static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	private static Callable<Boolean> shows(final TextView view, final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(view.getText().toString());
			}
		};
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The next screen the activity started, built with the intent it sent. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Recharges in the real screen; WeChat's answer starts its entry screen. */
	private static WXPayEntryActivity recharge(ActivityMyPocket pocket, String money) {
		pocket.findViewById(R.id.ll_my_recharge).performClick();
		final RechargeCoinActivity recharge = next(pocket, RechargeCoinActivity.class);
		((EditText) recharge.findViewById(R.id.et_money)).setText(money);
		recharge.findViewById(R.id.bt_recharge).performClick();
		waitTill("WeChat's answer", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return recharge.isFinishing();
			}
		});
		return next(recharge, WXPayEntryActivity.class);
	}

	@Test
	public void walletIsCreditedOnlyWhenWeChatAnswersPaid() {
		Map<String, Object> user = logIn("13900000004", "王五", "0");
		ActivityMyPocket pocket = Robolectric.buildActivity(ActivityMyPocket.class).setup().get();
		assertEquals("0", ((TextView) pocket.findViewById(R.id.tv_money)).getText().toString());

		WXPayEntryActivity unpaid = recharge(pocket, "20");
		assertEquals("取消支付！", ShadowToast.getTextOfLatestToast());
		assertTrue(unpaid.isFinishing());
		List<Map<String, Object>> orders = server.store().list("wxOrders");
		assertEquals("2000", orders.get(0).get("total_fee"));
		assertEquals(user.get("Guid"), orders.get(0).get("attach"));
		assertTrue(server.store().list("userAccounts").isEmpty());

		WXStandIn.answerPaidForTest(true);
		recharge(pocket, "20");
		waitTill("the credit", toast("充值成功!"));
		Map<String, Object> record = server.store().list("userAccounts").get(0);
		assertEquals(user.get("Guid"), record.get("t_User_Guid"));
		assertEquals("20", record.get("t_UserAccount_Reward"));

		pocket = Robolectric.buildActivity(ActivityMyPocket.class).setup().get();
		waitTill("the balance", shows((TextView) pocket.findViewById(R.id.tv_money), "20"));
		pocket.findViewById(R.id.ll_my_pocket_detail).performClick();
		final ListView records = (ListView) next(pocket, ActivityPocketList.class).findViewById(R.id.lv_account);
		waitTill("the records", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return records.getAdapter() != null && records.getAdapter().getCount() == 1;
			}
		});
		View row = records.getAdapter().getView(0, null, records);
		assertEquals("充值创业币", text(row, R.id.tv_name));
		assertEquals("+20", text(row, R.id.tv_count));
	}
}
