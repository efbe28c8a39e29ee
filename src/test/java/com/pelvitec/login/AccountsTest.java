/*
 * Drives the account screens end to end under Robolectric: the welcome screen, Weibo sign-in with
 * phone binding, phone login and its refusals, SMS registration, password reset and completing the
 * profile. Each test builds a real activity, clicks its views, then takes the intent that screen
 * started and builds the next activity from it, so the chain follows the app's own navigation.
 * Server answers come from the server inherited from AppTestBase, whose Store the tests seed
 * through registered() and read back to check what the app wrote. Since frames are paused before
 * each test, await moves the main looper's clock 16 ms on every poll so that posted, delayed and
 * drawn work can run.
 */
package com.pelvitec.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alrono.app.R;
import com.mob.tools.MobUIShell;
import com.pelvitec.AppTestBase;
import com.pelvitec.database.CitySQLiteHelper;
import com.pelvitec.home.MainActivity;
import com.pelvitec.home.SplashActivity;
import com.pelvitec.myinfo.UserAgreementActivity;
import com.pelvitec.utils.SharePreUtils;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import stub.server.Store;

public class AccountsTest extends AppTestBase {

	/**
	 * The welcome screen pans its background for ever, so frames follow the clock (as on a device)
	 * rather than run until the looper is idle; waiting moves the clock on a frame at a time.
	 */
	@Before
	public void framesFollowTheClock() {
		// While paused, frames are drawn only when the main looper's clock moves. This is why
		// await and waitForStart idle 16 ms on each poll instead of running until idle, which
		// would never end while the background pans.
		ShadowChoreographer.setPaused(true);
	}

	@Test
	public void welcomeFromTheStartLeadsToLoginAndTheAgreement() {
		// SplashActivity starts the welcome host itself; the shell is built from the very intent
		// it started.
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Activity welcome = Robolectric.buildActivity(MobUIShell.class, waitForStart(splash)).setup().get();

		// started() does not wait, so this check needs the click to start LoginActivity at once,
		// within performClick.
		welcome.findViewById(R.id.bt_login).performClick();
		assertEquals(LoginActivity.class.getName(), started(welcome).getComponent().getClassName());

		welcome.findViewById(R.id.tv_read_tready).performClick();
		// The agreement screen is built from the intent the link click started, and only the start
		// of its text is compared.
		Activity agreement = Robolectric.buildActivity(UserAgreementActivity.class, started(welcome)).setup().get();
		assertTrue(text(agreement, R.id.txt_user_angrement).startsWith("用户协议"));
	}

	@Test
	public void thirdPartySignInBindsAPhoneThenOpensTheProfile() throws Exception {
		// The Weibo account the sign-in gets is taken from these properties: the token comes back
		// as the bind intent's extra and as the key in threeLogin. The finally block clears all
		// three, so a failed assertion leaves no Weibo account behind for later tests.
		System.setProperty("sharesdk.SinaWeibo.userId", "wb-1001");
		System.setProperty("sharesdk.SinaWeibo.token", "wb-token-1001");
		System.setProperty("sharesdk.SinaWeibo.userIcon", "http://203.0.113.10:8002/Attach/LoadPic/splash1.png");
		try {
			Activity welcome = showWelcome();
			welcome.findViewById(R.id.bt_wblogin).performClick();
			// A token with no binding yet leads to the bind screen, which receives the token in
			// its "token" extra.
			Intent bind = waitForStart(welcome);
			assertEquals("wb-token-1001", bind.getStringExtra("token"));

			// The bind screen is RegisterActivity, told apart from plain registration only by its
			// title.
			final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, bind).setup().get();
			assertEquals("绑定手机", text(register, R.id.title));
			fillRegister(register, "13900000001", "secret1");
			register.findViewById(R.id.bt_register).performClick();
			assertEquals(MyInformationDetailsActivity.class.getName(), waitForStart(register).getComponent().getClassName());
			final Map<String, Object> user = server.store().userByMobile("13900000001");
			// Binding leaves threeLogin mapping the Weibo token to the new user's Guid, and the
			// second sign-in relies on this.
			assertEquals(user.get("Guid"), server.store().map("threeLogin").get("wb-token-1001"));

			// signed in again, the bound account with its profile not yet complete goes to the profile screen
			Activity again = showWelcome();
			again.findViewById(R.id.bt_wblogin).performClick();
			// Once bound, the sign-in skips binding: it saves the Guid to preferences and opens
			// the profile screen, because this user's profile is not complete.
			Intent profile = waitForStart(again);
			assertEquals(MyInformationDetailsActivity.class.getName(), profile.getComponent().getClassName());
			assertEquals(user.get("Guid"), SharePreUtils.getuserInfo("Guid", again));
			// which takes the account's own picture as the avatar
			Activity details = Robolectric.buildActivity(MyInformationDetailsActivity.class, profile).setup().get();
			// the name and company fields: white text on a frame over the dark screen, not on the theme's white box
			for (int field : new int[] {R.id.et_perfect_info_name, R.id.et_perfect_info_company}) {
				// Each field's background is compared by the resource id its drawable was created
				// from.
				assertEquals(R.drawable.et_emptyframe, shadowOf(details.findViewById(field).getBackground()).getCreatedFromResId());
			}
			await("the account's picture uploaded", new Callable<Boolean>() {
				@Override
				public Boolean call() {
					// An empty t_User_Pic means no picture, so the wait ends when the avatar
					// fetched from the userIcon URL has been uploaded and stored.
					return !"".equals(user.get("t_User_Pic"));
				}
			});

			// an account with no picture: the profile screen opens and downloads nothing (a task would run here and now)
			System.clearProperty("sharesdk.SinaWeibo.userIcon");
			// With userIcon cleared, this third sign-in is for an account that has no picture.
			Activity plain = showWelcome();
			plain.findViewById(R.id.bt_wblogin).performClick();
			// From here on, every AsyncTask runs at once on the calling thread. A download started
			// by the profile screen would therefore run inside setup() below, and the test passes
			// only if that setup completes without throwing.
			ShadowPausedAsyncTask.overrideExecutor(new Executor() {
				@Override
				public void execute(Runnable task) {
					task.run();
				}
			});
			Robolectric.buildActivity(MyInformationDetailsActivity.class, waitForStart(plain)).setup();
		} finally {
			// Cleared even when an assertion fails, so no later test sees a Weibo account.
			System.clearProperty("sharesdk.SinaWeibo.userId");
			System.clearProperty("sharesdk.SinaWeibo.token");
			System.clearProperty("sharesdk.SinaWeibo.userIcon");
		}
	}

	@Test
	public void phoneLoginSavesTheUserAndOpensMain() {
		Map<String, Object> user = registered("13900000002", "secret2");
		// A complete profile is what sends a phone login to MainActivity; an incomplete one opens
		// the profile screen instead, as in the Weibo test.
		user.put("t_User_Complete", "1");
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edit_phonenum, "13900000002");
		type(login, R.id.edit_psw, "secret2");
		login.findViewById(R.id.bt_login).performClick();

		assertEquals(MainActivity.class.getName(), waitForStart(login).getComponent().getClassName());
		assertEquals(user.get("Guid"), SharePreUtils.getuserInfo("Guid", login));
		assertEquals("13900000002", SharePreUtils.getuserInfo("t_User_Mobile", login));
		await("the Rong token", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The Rong token is saved after MainActivity has started, so it is awaited instead
				// of read at once.
				return SharePreUtils.getRonguserInfo("rongtoken", login) != null;
			}
		});
		// The saved token starts with the user's Guid and a semicolon: for Guid "g1" it reads
		// "g1;…".
		assertTrue(SharePreUtils.getRonguserInfo("rongtoken", login).startsWith(user.get("Guid") + ";"));
		// Login finishes itself after starting main, so pressing back does not return to it.
		assertTrue(login.isFinishing());
	}

	@Test
	public void loginRefusesAWrongPasswordAndEmptyFields() {
		registered("13900000003", "secret3");
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Empty fields are checked in order, phone and then password, before any request. The
		// toasts are read right after the click, with no await.
		login.findViewById(R.id.bt_login).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		type(login, R.id.edit_phonenum, "13900000003");
		login.findViewById(R.id.bt_login).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		type(login, R.id.edit_psw, "wrong-password");
		login.findViewById(R.id.bt_login).performClick();
		// A wrong password is only known after the server answers, so this refusal is awaited.
		await("the refusal", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "密码错误".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertNull(shadowOf(login).getNextStartedActivity());
		// A refused login saves no Guid and starts no screen.
		assertNull(SharePreUtils.getuserInfo("Guid", login));
	}

	@Test
	public void registerWithAnSmsCodeOpensTheProfile() throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_register).performClick();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started(login)).setup().get();
		// The "register" link opens the same RegisterActivity as binding, in register mode, which
		// is shown by the title.
		assertEquals("注册", text(register, R.id.title));
		fillRegister(register, "13900000004", "secret4");
		register.findViewById(R.id.bt_register).performClick();

		assertEquals(MyInformationDetailsActivity.class.getName(), waitForStart(register).getComponent().getClassName());
		Map<String, Object> user = server.store().userByMobile("13900000004");
		// The Store keeps passwords in its "passwords" map keyed by user Guid, not on the user
		// record.
		assertEquals("secret4", server.store().map("passwords").get(user.get("Guid")));
		assertEquals(user.get("Guid"), SharePreUtils.getuserInfo("Guid", register));
	}

	@Test
	public void registerRefusesARegisteredPhone() throws Exception {
		registered("13900000005", "secret5");
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		fillRegister(register, "13900000005", "other5");
		register.findViewById(R.id.bt_register).performClick();
		await("the refusal", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "该手机号已注册".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertNull(shadowOf(register).getNextStartedActivity());
		assertEquals("secret5", server.store().map("passwords").get(server.store().userByMobile("13900000005").get("Guid")));
	}

	@Test
	public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
		// registered() returns the Store's own user map, so marking it complete here changes what
		// the server answers.
		registered("13900000006", "secret6").put("t_User_Complete", "1");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_forgotpsw).performClick();
		final Activity forgot = Robolectric.buildActivity(ForgotPswActivity.class, started(login)).setup().get();
		type(forgot, R.id.edit_phonenum, "13900000006");
		// Asking for a code makes the server record it in smsCodes under the phone number; the
		// test reads it from there.
		forgot.findViewById(R.id.tv_getchecknum).performClick();
		// the new password field opens once the code typed matches the one the screen got
		await("the SMS code", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Object code = server.store().map("smsCodes").get("13900000006");
				if (code != null) {
					type(forgot, R.id.edit_checknum, (String) code);
				}
				return forgot.findViewById(R.id.edit_psw).isEnabled();
			}
		});
		type(forgot, R.id.edit_psw, "newsecret6");
		// the code holds only for the number it was sent to, not for another account's typed after it
		registered("13900000016", "secret16");
		type(forgot, R.id.edit_phonenum, "13900000016");
		forgot.findViewById(R.id.bt_register).performClick();
		assertEquals("请重新获取验证码", ShadowToast.getTextOfLatestToast());
		type(forgot, R.id.edit_phonenum, "13900000006");
		// Back on the number the code was sent to, the reset goes through; the screen finishes
		// itself and shows the success toast.
		forgot.findViewById(R.id.bt_register).performClick();
		await("the reset", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return forgot.isFinishing();
			}
		});
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());

		// The login screen built at the start was never finished, so it is reused to prove the new
		// password works.
		type(login, R.id.edit_phonenum, "13900000006");
		type(login, R.id.edit_psw, "newsecret6");
		login.findViewById(R.id.bt_login).performClick();
		assertEquals(MainActivity.class.getName(), waitForStart(login).getComponent().getClassName());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void completingTheProfileUploadsTheAvatarAndOpensMain() throws Exception {
		final Map<String, Object> user = registered("13900000007", "secret7");
		// Saving the Guid, as a login would, makes the profile screen act for this user.
		SharePreUtils.saveUserInfo((String) user.get("Guid"), "Guid", RuntimeEnvironment.getApplication());
		final MyInformationDetailsActivity info = Robolectric.buildActivity(MyInformationDetailsActivity.class).setup().get();

		// the job tree
		info.findViewById(R.id.tv_perfect_info_job).performClick();
		final ViewGroup jobs = (ViewGroup) info.findViewById(R.id.flow_kinds1);
		await("the job tree", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Picking a job waits until the tree from the server has put its four top-level
				// entries into flow_kinds1; the first one is then chosen.
				return jobs.getChildCount() == 4;
			}
		});
		jobs.getChildAt(0).performClick();
		assertEquals("创始人", text(info, R.id.tv_perfect_info_job));

		// the city: located, hot cities and the whole list, which is kept in the SQLite table
		info.findViewById(R.id.tv_perfect_info_area).performClick();
		final ViewGroup hot = (ViewGroup) info.findViewById(R.id.flow_hot_city);
		await("the location, the hot cities and the city table", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// All four must hold at once: the located city is shown, six hot cities are
				// listed, the isHaveCityDatas flag is "true" and the cityDb table holds 12 rows.
				return "深圳".equals(text(info, R.id.tv_current_city)) && hot.getChildCount() == 6
						&& "true".equals(SharePreUtils.getConfig("isHaveCityDatas", info)) && cityRows() == 12;
			}
		});
		// The second hot city is picked, and its name is copied into the area field.
		hot.getChildAt(1).performClick();
		assertEquals("上海", text(info, R.id.tv_perfect_info_area));

		// the avatar: picked, cropped by android-crop, uploaded
		info.findViewById(R.id.circle_img).performClick();
		// The photo option of the picker popup starts a gallery pick. The test answers that intent
		// with a 300×200 PNG from the cache directory as if it had been picked.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pictureselect_pop_Photo).performClick();
		File picture = new File(info.getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(info).receiveResult(started(info), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// The picked picture makes the profile screen start android-crop, and its
		// CropImageActivity is built from that intent.
		Intent crop = started(info);
		final Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
		await("the crop", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// "done" is taken once the crop frame is up
				cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
				return cropper.isFinishing();
			}
		});
		// The cropper's result code and intent are handed back to the screen that asked for the
		// crop.
		shadowOf(info).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
		await("the avatar upload", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !"".equals(user.get("t_User_Pic"));
			}
		});
		Bitmap uploaded = BitmapFactory.decodeStream(new FileInputStream(server.store().attach("User", (String) user.get("t_User_Pic"))));
		// The upload decodes as a square although a 300×200 picture was picked, so the crop's
		// output, not the original, was sent.
		assertEquals(uploaded.getWidth(), uploaded.getHeight());

		type(info, R.id.et_perfect_info_name, "张三");
		type(info, R.id.et_perfect_info_company, "星火科技");
		// Finishing writes the name, company, city and job into the Store's user, marks it
		// complete in both the Store and preferences, and opens MainActivity.
		info.findViewById(R.id.btn_finish).performClick();
		assertEquals(MainActivity.class.getName(), waitForStart(info).getComponent().getClassName());
		assertEquals("1", user.get("t_User_Complete"));
		assertEquals("张三", user.get("t_User_RealName"));
		assertEquals("星火科技", user.get("t_User_Commpany"));
		assertEquals("上海", user.get("t_User_City"));
		assertEquals("创始人", user.get("PositionName"));
		assertEquals("1", SharePreUtils.getuserInfo("t_User_Complete", info));
	}

	// ---- helpers ----

	private static Map<String, Object> registered(String mobile, String password) {
		Store store = server.store();
		// The user and their password are added under the Store's lock, so any other code holding
		// that lock sees both together or neither.
		synchronized (store) {
			Map<String, Object> user = store.addUser(mobile);
			store.map("passwords").put((String) user.get("Guid"), password);
			return user;
		}
	}

	/** Shows the welcome screen as SplashActivity and log-out do, and returns its host. */
	private static Activity showWelcome() {
		// show() starts the shell from the application context, so the intent is read from the
		// application's shadow, not from an activity's.
		new LoginWelcomeActivity().show(RuntimeEnvironment.getApplication());
		Intent shell = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(MobUIShell.class, shell).setup().get();
	}

	/** Types the phone, asks for the code, waits for it, then types it and the password. */
	private static void fillRegister(final RegisterActivity register, final String mobile, String password) throws Exception {
		type(register, R.id.edit_phonenum, mobile);
		register.findViewById(R.id.tv_getchecknum).performClick();
		// The screen's own received code sits in the private checkNum field, read reflectively.
		// The wait needs both the Store's code and a non-empty checkNum, so that the code typed
		// next has something to match.
		final Field checkNum = RegisterActivity.class.getDeclaredField("checkNum");
		checkNum.setAccessible(true);
		await("the SMS code", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return server.store().map("smsCodes").get(mobile) != null && !"".equals(checkNum.get(register));
			}
		});
		type(register, R.id.edit_checknum, (String) server.store().map("smsCodes").get(mobile));
		type(register, R.id.edit_psw, password);
	}

	private static void await(String what, final Callable<Boolean> condition) {
		// Each poll first moves the paused main looper 16 ms, about one frame, and only then
		// checks the condition. This lets frames, posted runnables and delayed callbacks due by
		// then run between checks.
		waitFor(what, new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
				return condition.call();
			}
		});
	}

	private static int cityRows() {
		// A fresh helper is opened on every call, and the cursor and database are closed before
		// the count is returned, so polling from await does not leave handles open.
		SQLiteDatabase db = new CitySQLiteHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		Cursor cursor = db.rawQuery("select count(*) from cityDb", null);
		cursor.moveToFirst();
		int rows = cursor.getInt(0);
		cursor.close();
		db.close();
		return rows;
	}

	private static Intent started(Activity activity) {
		// This does not wait: it returns null if nothing has been started yet, and it takes the
		// intent out of the queue.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static Intent waitForStart(final Activity activity) {
		// A one-element array lets the anonymous poll hand back the intent. getNextStartedActivity
		// removes the intent it returns, so it must be kept from the poll that found it.
		final Intent[] intent = new Intent[1];
		await("a screen started by " + activity.getClass().getSimpleName(), new Callable<Boolean>() {
			@Override
			public Boolean call() {
				intent[0] = shadowOf(activity).getNextStartedActivity();
				return intent[0] != null;
			}
		});
		return intent[0];
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
