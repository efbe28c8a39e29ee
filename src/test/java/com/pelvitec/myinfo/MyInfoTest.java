package com.pelvitec.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.TextView;

import com.alrono.app.R;
import com.mob.tools.MobUIShell;
import com.pelvitec.AppTestBase;
import com.pelvitec.database.CitySQLiteHelper;
import com.pelvitec.home.MainActivity;
import com.pelvitec.login.LoginActivity;
import com.pelvitec.myinfo.set.AboutActivity;
import com.pelvitec.myinfo.set.SettingActivity;
import com.pelvitec.myinfo.set.UpdatePwdActivity;
import com.pelvitec.utils.SharePreUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

public class MyInfoTest extends AppTestBase {

	/** A registered user of that style (password 123456), logged in as LoginActivity leaves it. */
	private static String logIn(String mobile, String name, String style) {
		Map<String, Object> user = server.store().addUser(mobile);
		String guid = (String) user.get("Guid");
		user.put("t_User_RealName", name);
		user.put("t_User_Style", style);
		user.put("t_User_Complete", "1");
		server.store().map("passwords").put(guid, "123456");
		Context context = RuntimeEnvironment.getApplication();
		for (String key : new String[] {"Guid", "t_User_LoginId", "t_User_RealName", "t_User_Style", "t_User_Pic", "PCount", "FCount"}) {
			SharePreUtils.saveUserInfo((String) user.get(key), key, context);
		}
		SharePreUtils.saveRongUserInfo(guid + ";token", "rongtoken", context);
		return guid;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The screen the view starts when tapped, built from its intent. */
	private static <T extends Activity> T open(Activity activity, int id, Class<T> type) {
		activity.findViewById(id).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Intent waitForStart(final Activity activity) {
		final Intent[] intent = new Intent[1];
		waitFor("a screen started by " + activity.getClass().getSimpleName(), new Callable<Boolean>() {
			@Override
			public Boolean call() {
				intent[0] = shadowOf(activity).getNextStartedActivity();
				return intent[0] != null;
			}
		});
		return intent[0];
	}

	private static int cachedCities(Context context) {
		SQLiteDatabase db = new CitySQLiteHelper(context).getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from cityDb", null);
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}

	@Test
	public void settingsChangeThePasswordClearTheCacheShowAboutAndLogOut() {
		logIn("13910000004", "赵六", "0");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

		// a new password by SMS code, then logging in with it
		final UpdatePwdActivity update = open(settings, R.id.ll_change_pwd, UpdatePwdActivity.class);
		assertEquals("13910000004", text(update, R.id.edit_phonenum));
		update.findViewById(R.id.tv_getchecknum).performClick();
		waitFor("the code sent", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.store().map("smsCodes").containsKey("13910000004");
			}
		});
		type(update, R.id.edit_checknum, (String) server.store().map("smsCodes").get("13910000004"));
		type(update, R.id.edit_psw, "654321");
		waitFor("the code taken", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// until the reply with the code has come, the screen answers that the code is wrong
				ShadowToast.reset();
				update.findViewById(R.id.bt_register).performClick();
				return !"验证码错误".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(MainActivity.class.getName(), waitForStart(update).getComponent().getClassName());
		assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edit_phonenum, "13910000004");
		type(login, R.id.edit_psw, "654321");
		login.findViewById(R.id.bt_login).performClick();
		assertEquals(MainActivity.class.getName(), waitForStart(login).getComponent().getClassName());

		// clearing the cache drops the cached city list
		SQLiteDatabase db = new CitySQLiteHelper(settings).getWritableDatabase();
		ContentValues city = new ContentValues();
		city.put("cityname", "上海");
		db.insert("cityDb", null, city);
		db.close();
		assertEquals(1, cachedCities(settings));
		settings.findViewById(R.id.ll_clear_cache).performClick();
		assertEquals(0, cachedCities(settings));

		AboutActivity about = open(settings, R.id.ll_about, AboutActivity.class);
		assertEquals("蓝舟科技介绍", text(about, R.id.tv_top_title));

		// log out: the saved user is gone, the open screens close, the welcome screen shows
		settings.findViewById(R.id.ll_exit).performClick();
		assertNull(SharePreUtils.getuserInfo("Guid", settings));
		assertNull(SharePreUtils.getRonguserInfo("rongtoken", settings));
		assertTrue(settings.isFinishing());
		assertTrue(main.isFinishing());
		assertEquals(MobUIShell.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}
}
