/*
 * Robolectric tests drive the My info tab of MainActivity and the screens it opens (profile views,
 * the partner and investor editors, settings and customer service) against the test web service
 * whose store the base class exposes. Each test first seeds a user both in that store and in
 * SharePreUtils, so the app starts already logged in. The helpers then click views, pop the
 * intents the screens start, build those screens from the intents and feed results back through
 * Robolectric shadows. Much of the work runs asynchronously, so most checks poll a condition
 * through waitFor instead of asserting at once. The assertions compare what the screens show with
 * what the server store holds afterwards.
 */
package com.pelvitec.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrono.app.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mob.tools.MobUIShell;
import com.pelvitec.AppTestBase;
import com.pelvitec.database.CitySQLiteHelper;
import com.pelvitec.enterprise.SelectActivity;
import com.pelvitec.enterprise.partner.PartnerHelperActivity;
import com.pelvitec.found.investor.InvestorCasesEntity;
import com.pelvitec.home.MainActivity;
import com.pelvitec.login.LoginActivity;
import com.pelvitec.myinfo.MyActivity.MyActiActivity;
import com.pelvitec.myinfo.editmessage.EditInvestorMessage;
import com.pelvitec.myinfo.editmessage.EditUserMessage;
import com.pelvitec.myinfo.myinvest.MyInvestActivity;
import com.pelvitec.myinfo.mycare.MyCareActivity;
import com.pelvitec.myinfo.mycareperson.MyCareListActivity;
import com.pelvitec.myinfo.mypocket.ActivityMyPocket;
import com.pelvitec.myinfo.myproject.MyProjectActivity;
import com.pelvitec.myinfo.myspace.MySpaceActivity;
import com.pelvitec.myinfo.mytopic.MyTopicActivity;
import com.pelvitec.myinfo.set.AboutActivity;
import com.pelvitec.myinfo.set.SettingActivity;
import com.pelvitec.myinfo.set.UpdatePwdActivity;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.widget.CityPiker.CityPickerActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.stub.ConversationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

public class MyInfoTest extends AppTestBase {

	/** A registered user of that style (password 123456), logged in as LoginActivity leaves it. */
	private static String logIn(String mobile, String name, String style) {
		// The row is edited in place, so the name, style code and completion flag set here are
		// what this user carries for the rest of the test.
		Map<String, Object> user = server.store().addUser(mobile);
		String guid = (String) user.get("Guid");
		user.put("t_User_RealName", name);
		user.put("t_User_Style", style);
		user.put("t_User_Complete", "1");
		// Every user made here gets the same password, keyed by its Guid; the login steps type
		// 123456 against it.
		server.store().map("passwords").put(guid, "123456");
		Context context = RuntimeEnvironment.getApplication();
		// Copies these seven fields from the store row into the preferences the app reads; a field
		// the row lacks is saved as null, because the cast of a null value succeeds.
		for (String key : new String[] {"Guid", "t_User_LoginId", "t_User_RealName", "t_User_Style", "t_User_Pic", "PCount", "FCount"}) {
			SharePreUtils.saveUserInfo((String) user.get(key), key, context);
		}
		// The Rong value is saved under the key rongtoken; the logout check expects
		// getRonguserInfo to return null for that key afterwards.
		SharePreUtils.saveRongUserInfo(guid + ";token", "rongtoken", context);
		return guid;
	}

	/** A call to the web service as the app makes it (Token for the first name given); the reply's [0]. */
	private static Map<String, Object> post(String path, String... nameValues) throws Exception {
		// The Token encrypts the first parameter name, not its value: post(p, "userGuid", g, ...)
		// sends Token=enc("userGuid")&userGuid=g&...
		StringBuilder form = new StringBuilder("Token=" + URLEncoder.encode(MyAppUtils.aesEncode(nameValues[0]), "UTF-8"));
		// Arguments are read as name/value pairs, so an odd count throws
		// ArrayIndexOutOfBoundsException at nameValues[i + 1].
		for (int i = 0; i < nameValues.length; i += 2) {
			form.append('&').append(nameValues[i]).append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
		}
		HttpURLConnection http = (HttpURLConnection) new URL("http://203.0.113.10:8002/webservice/" + path).openConnection();
		http.setDoOutput(true);
		OutputStream out = http.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		Scanner in = new Scanner(http.getInputStream(), "UTF-8");
		// The \A delimiter makes the whole body a single token; an empty body makes next() throw
		// NoSuchElementException.
		String reply = in.useDelimiter("\\A").next();
		in.close();
		// The reply must be a JSON array of objects; an empty array makes get(0) throw. Gson maps
		// JSON numbers in these maps to Double, so the tests compare string fields only.
		List<Map<String, Object>> rows = new Gson().fromJson(reply, new TypeToken<List<Map<String, Object>>>() {
		}.getType());
		return rows.get(0);
	}

	/** The host with the My info tab shown, once its counts have come. */
	private static MainActivity myInfoTab() {
		// setup() takes the activity through create, start, resume and visible before the tab is
		// switched.
		return showMyInfo(Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	private static MainActivity showMyInfo(final MainActivity main) {
		// Tapping the tab inflates its content, so tv_topic can still be missing on the first
		// polls.
		main.findViewById(R.id.tab_myinfo).performClick();
		waitFor("the counts", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The null check keeps text() from throwing before the tab is inflated; an empty
				// count means the count request has not answered yet.
				return main.findViewById(R.id.tv_topic) != null && text(main, R.id.tv_topic).length() > 0;
			}
		});
		return main;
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
		// getNextStartedActivity takes the next started intent off the shadow's queue and returns
		// null when none was started, which then fails here with a NullPointerException.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Robolectric records the start but does not launch the target, so a fresh instance is
		// built from the same intent.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The intent of the screen the view starts when tapped. */
	private static Intent open(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Returns null when the click started nothing; the customer-service test relies on that
		// for its first tap.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static Intent waitForStart(final Activity activity) {
		// A one-element array lets the anonymous Callable hand the intent out. Each poll takes one
		// intent off the queue, so an intent started before this call is the one returned.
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

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Sets the month in the open month picker and confirms it. */
	private static void pickMonth(int year, int month) {
		// The popup's content is a column: child 0 is a bar whose child 1 confirms, and child 1
		// holds the year picker and then the month picker.
		ViewGroup root = (ViewGroup) latestPopup().getContentView();
		ViewGroup pickers = (ViewGroup) root.getChildAt(1);
		((NumberPicker) pickers.getChildAt(0)).setValue(year);
		((NumberPicker) pickers.getChildAt(1)).setValue(month);
		((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
	}

	/** Taps the view, takes a picture from the gallery and crops it as android-crop hands it back. */
	private static void pickPicture(Activity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		// The picture popup offers a gallery choice; tapping it starts the gallery intent taken
		// next.
		latestPopup().getContentView().findViewById(R.id.pictureselect_pop_Photo).performClick();
		Intent gallery = shadowOf(activity).getNextStartedActivity();
		File picture = new File(activity.getCacheDir(), "picked.png");
		png(picture);
		// The gallery answers with a file Uri of a real PNG in the cache directory.
		shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// Receiving the picked picture makes the screen start a crop intent, and that intent names
		// the output file in EXTRA_OUTPUT.
		Intent crop = shadowOf(activity).getNextStartedActivity();
		Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The cropped file is written before the result is delivered, so it already exists when
		// the screen gets the crop result.
		png(new File(cropped.getPath()));
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
	}

	private static void png(File file) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		// A blank 40x40 bitmap is enough for a valid PNG; PNG is lossless, so the quality argument
		// of 100 has no effect.
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** Taps the view and hands the screen it starts the result given. */
	private static void answer(Activity activity, int id, int resultCode, Intent result) {
		activity.findViewById(id).performClick();
		// receiveResult matches the result to the exact intent that was started, so that intent is
		// taken right after the click.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), resultCode, result);
	}

	/** The first choice of the multiple-choice SelectActivity that the view opens, handed back as it returns it. */
	private static void pickFirst(Activity activity, int id) {
		Intent asked = open(activity, id);
		// The chooser is built from the intent the editor sent, so it gets the same extras.
		SelectActivity select = Robolectric.buildActivity(SelectActivity.class, asked).setup().get();
		final ViewGroup chips = (ViewGroup) select.findViewById(R.id.select_content);
		// The choices are added to select_content only after they load, so the first chip is
		// tapped only once one exists.
		waitFor("the choices", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return chips.getChildCount() > 0;
			}
		});
		chips.getChildAt(0).performClick();
		select.findViewById(R.id.ll_top_ensure).performClick();
		// The chooser's own result code and data go back to the editor unchanged, just as a real
		// return would carry them.
		shadowOf(activity).receiveResult(asked, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
	}

	/** Sex, birth month (this month) and the self-description, through the editor's dialogs. */
	private static void fillDialogs(Activity edit, String description) {
		edit.findViewById(R.id.tv_sex).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.man).performClick();
		// The birthday popup has the same bar as the month picker, and its child 1 confirms. The
		// pickers are left as they open, so whatever month they start on is saved.
		edit.findViewById(R.id.tv_birthday).performClick();
		((ViewGroup) ((ViewGroup) latestPopup().getContentView()).getChildAt(0)).getChildAt(1).performClick();
		// The description is typed into the dialog and confirmed there, not in the editor's own
		// fields.
		edit.findViewById(R.id.tv_instruction).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_instruction)).setText(description);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
	}

	/** Waits until the background tasks started so far (the picture's encoding) have run. */
	private static void waitForBackgroundTasks() {
		final boolean[] done = new boolean[1];
		// SERIAL_EXECUTOR runs one task at a time in submission order, so this marker runs only
		// after every AsyncTask queued on it earlier.
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				done[0] = true;
			}
		});
		waitFor("the background tasks", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return done[0];
			}
		});
	}

	private static void waitForFinish(final Activity activity) {
		waitFor("the screen to close", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// isFinishing turns true as soon as finish() is called, before Robolectric
				// destroys anything.
				return activity.isFinishing();
			}
		});
	}

	private static Callable<Boolean> rows(final ListView list, final int count) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The child count must match as well as the adapter count, because callers read
				// rows through getChildAt. After a delete the adapter may report 1 while two
				// laid-out rows still exist.
				return list.getAdapter() != null && list.getAdapter().getCount() == count && list.getChildCount() == count;
			}
		};
	}

	/** Adds a work experience in the screen PartnerHelperActivity, as the editor opens it. */
	private static void addWork(Activity edit, int id, int from, String company) {
		edit.findViewById(id).performClick();
		Intent intent = shadowOf(edit).getNextStartedActivity();
		// The editor opens the work screen in add mode; any other type value fails here.
		assertEquals("add_workExp", intent.getStringExtra("type"));
		// The helper gets a copy, and the original intent is the one receiveResult matches below.
		PartnerHelperActivity helper = Robolectric.buildActivity(PartnerHelperActivity.class, new Intent(intent)).setup().get();
		helper.findViewById(R.id.tv_starttime).performClick();
		// The range runs from March of the given year to May two years on; for 2010 that is
		// 2010.03 to 2012.05.
		pickMonth(from, 3);
		helper.findViewById(R.id.tv_endtime).performClick();
		pickMonth(from + 2, 5);
		type(helper, R.id.et_company, company);
		type(helper, R.id.tv_position, "产品经理");
		helper.findViewById(R.id.ll_save).performClick();
		waitForFinish(helper);
		// The helper's result code and data are read only after it has begun finishing.
		shadowOf(edit).receiveResult(intent, shadowOf(helper).getResultCode(), shadowOf(helper).getResultIntent());
	}

	/** How many rows of the server's list the user owns. */
	private static int owned(String list, String guid) {
		int n = 0;
		for (Map<String, Object> row : server.store().list(list)) {
			// guid.equals also copes with rows whose t_User_Guid is null.
			n += guid.equals(row.get("t_User_Guid")) ? 1 : 0;
		}
		return n;
	}

	private static int cachedCities(Context context) {
		SQLiteDatabase db = new CitySQLiteHelper(context).getReadableDatabase();
		// Counts every row of the cityDb table of the city cache.
		Cursor cursor = db.rawQuery("select * from cityDb", null);
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}

	@Test
	public void myInfoTabShowsTheUserWithItsCountsAndOpensItsRows() throws Exception {
		// Style 0 is the plain-user style; the tab's counts are checked against the fan and topic
		// seeded next.
		String guid = logIn("13910000001", "李四", "0");
		// The remark is saved separately because logIn copies only seven fields.
		SharePreUtils.saveUserInfo("只做一件事", "t_User_Remark", RuntimeEnvironment.getApplication());
		String fan = (String) server.store().addUser("13910000011").get("Guid");
		// The fan follows this user (userGuid is the follower, foucsUserGuid the followed), so the
		// fans count becomes 1 and the care count stays 0.
		post("User_WebService.asmx/AddOrCancelFoucs", "userGuid", fan, "foucsUserGuid", guid);
		// One topic gives the topic count of 1 that showMyInfo waits for.
		post("Topic_WebService.asmx/AddTopic", "userGuid", guid, "contents", "第一条动态", "city", "上海", "address", "",
				"latitude", "", "longitude", "", "associatepic", "");

		MainActivity main = myInfoTab();
		assertEquals("1", text(main, R.id.tv_topic));
		assertEquals("0", text(main, R.id.care_num));
		assertEquals("1", text(main, R.id.fans_num));
		assertEquals("李四", text(main, R.id.tv_name));
		assertEquals("只做一件事", text(main, R.id.tv_one_word));

		// Each pair is a tapped row id and the screen class it must start.
		Object[][] rows = {{R.id.ll_topic_content, MyInfoPriviewActivity.class}, {R.id.ll_topic, MyTopicActivity.class},
				{R.id.ll_care_num, MyCareListActivity.class}, {R.id.ll_fans_num, MyCareListActivity.class},
				{R.id.ll_autu_id, AuthenIdActivity.class}, {R.id.ll_my_focus, MyCareActivity.class},
				{R.id.ll_my_pocket, ActivityMyPocket.class}, {R.id.ll_my_invest, MyProjectActivity.class},
				{R.id.ll_my_space, MySpaceActivity.class}, {R.id.ll_my_active, MyActiActivity.class},
				{R.id.ll_top_set, SettingActivity.class}};
		for (Object[] row : rows) {
			main.findViewById((Integer) row[0]).performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
			// The preview row also carries the user's own Guid and the PRIVIEW type.
			if ((Integer) row[0] == R.id.ll_topic_content) {
				assertEquals(guid, intent.getStringExtra("guid"));
				assertEquals(MyInfoPriviewActivity.PRIVIEW, intent.getIntExtra("type", -1));
			} else if ((Integer) row[0] == R.id.ll_fans_num) {
				// The care and fans rows open the same list screen, and only the fans row marks it
				// with type 1.
				assertEquals(1, intent.getIntExtra("type", 0));
			}
		}
	}

	@Test
	public void myInfoTabShowsAJustRegisteredUser() {
		// registering keeps only the Guid and the name; the profile left unfilled, the app reopens on the tabs
		Map<String, Object> user = server.store().addUser("13910000008");
		for (String key : new String[] {"Guid", "t_User_RealName"}) {
			SharePreUtils.saveUserInfo((String) user.get(key), key, RuntimeEnvironment.getApplication());
		}
		MainActivity main = myInfoTab();
		assertEquals("0", text(main, R.id.fans_num));
		// With no style saved, the invest row opens MyProjectActivity, the same screen it opens
		// for style 0 in the first test.
		assertEquals(MyProjectActivity.class.getName(), open(main, R.id.ll_my_invest).getComponent().getClassName());
	}

	@Test
	public void profilesShowTheUserAndOfferFollowAndChatToOthers() throws Exception {
		// a partner whose profile, work history and topic were made through the service
		String partner = logIn("13910000002", "王五", "3");
		// Style 3 is the style the partner editor saves. The focus area holds two ids, 801 and
		// 802, which is why two field chips are expected later, and the best field holds one id,
		// 811.
		post("User_WebService.asmx/CompleteUser", "userGuid", partner, "userStyle", "3", "realName", "王五", "city", "上海",
				"commpany", "某某科技", "position", "13", "sex", "男", "birth", "1990-05-01", "remark", "十年互联网产品经验",
				"focusarea", "801;802", "best", "811", "investarea", "", "investphase", "", "investmoney", "",
				"base64Pic", "", "base64CardPic", "");
		// This one work row is what the profile list and the editor's work extra are expected to
		// hold.
		post("User_WebService.asmx/AddHistoryWork", "userGuid", partner, "sdate", "2010-03-01", "edate", "2015-06-01",
				"commpany", "甲公司", "position", "产品经理");
		post("Topic_WebService.asmx/AddTopic", "userGuid", partner, "contents", "今天发布了新版本", "city", "上海",
				"address", "张江", "latitude", "", "longitude", "", "associatepic", "");
		// logged in through the login screen, which keeps her whole profile
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The login screen is used here so that the fuller profile is saved, beyond the fields
		// logIn copies.
		type(login, R.id.edit_phonenum, "13910000002");
		type(login, R.id.edit_psw, "123456");
		login.findViewById(R.id.bt_login).performClick();
		// Waiting for the next screen to start shows that the login reply has been handled.
		waitForStart(login);

		// her own profile, from the tab
		final MyInfoPriviewActivity own = open(myInfoTab(), R.id.ll_topic_content, MyInfoPriviewActivity.class);
		// The profile fills in only after its request answers, so the name is polled.
		waitFor("the profile", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "王五".equals(text(own, R.id.tv_name));
			}
		});
		assertEquals("某某科技", text(own, R.id.tv_company));
		assertEquals("产品经理", text(own, R.id.tv_position));
		assertEquals("上海", text(own, R.id.city_name));
		assertEquals("今天发布了新版本", text(own, R.id.tv_topic_content));
		assertEquals("十年互联网产品经验", text(own, R.id.expand_text_view_details));
		ListView work = (ListView) own.findViewById(R.id.lv_work_expirence);
		// The work list's first row is built through the adapter directly, without waiting for
		// layout.
		assertEquals("甲公司", ((TextView) work.getAdapter().getView(0, null, work).findViewById(R.id.tv_company)).getText().toString());
		assertEquals("产品", ((TextView) ((ViewGroup) own.findViewById(R.id.flow_best)).getChildAt(0)).getText().toString());
		assertEquals(2, ((ViewGroup) own.findViewById(R.id.flow_field)).getChildCount());
		// The talk and follow buttons are hidden on the user's own profile.
		assertEquals(View.GONE, own.findViewById(R.id.bt_talk_care).getVisibility());
		Intent edit = open(own, R.id.ll_top_share);
		assertEquals(EditUserMessage.class.getName(), edit.getComponent().getClassName());
		// The edit intent hands the one work row to the editor as a serializable list.
		assertEquals(1, ((List<?>) edit.getSerializableExtra("work")).size());
		// a new picture saved, the birthday untouched: the whole date is kept
		EditUserMessage editor = Robolectric.buildActivity(EditUserMessage.class, edit).setup().get();
		// The birthday is shown as year.month, so 1990-05-01 appears as 1990.05.
		assertEquals("1990.05", text(editor, R.id.tv_birthday));
		pickPicture(editor, R.id.ll_change_userhead);
		// The new picture is encoded in the background, and saving before that finishes would send
		// no picture.
		waitForBackgroundTasks();
		editor.findViewById(R.id.ll_save).performClick();
		waitForFinish(editor);
		// Even though the editor shows only 1990.05, the stored birth keeps the day.
		assertEquals("1990-05-01", server.store().user(partner).get("t_User_Birth"));

		// another user opens it from a list (as the topic, activity and praise lists start it)
		logIn("13910000012", "孙七", "0");
		// Logging in as a new user replaces the saved preferences, so the profile is now seen by
		// someone else.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyInfoPriviewActivity.class);
		intent.putExtra("guid", partner);
		// Type 0 is the value the list screens put in the intent.
		intent.putExtra("type", 0);
		final MyInfoPriviewActivity other = Robolectric.buildActivity(MyInfoPriviewActivity.class, intent).setup().get();
		waitFor("the profile", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "王五".equals(text(other, R.id.tv_name));
			}
		});
		// Following switches the button text to the unfollow label once the reply arrives.
		other.findViewById(R.id.bt_care).performClick();
		waitFor("the follow", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "取消关注".equals(text(other, R.id.tv_care));
			}
		});
		// The fan count is 1 on the screen and FCount is 1 in the store, which the store keeps as
		// a string.
		assertEquals("1", text(other, R.id.fans_num));
		assertEquals("1", server.store().user(partner).get("FCount"));

		// chat: the first tap connects the chat service, the next opens the conversation
		other.findViewById(R.id.bt_talk).performClick();
		// The first tap only connects, which is done once getRongIMClient is no longer null.
		waitFor("the chat service", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return RongIM.getInstance().getRongIMClient() != null;
			}
		});
		Intent chat = open(other, R.id.bt_talk);
		// The conversation is addressed to the partner through the targetId query parameter of the
		// chat Uri.
		assertEquals(partner, chat.getData().getQueryParameter("targetId"));
	}

	@Test
	public void becomingAPartnerSendsEveryFieldAndTheWorkHistoryKept() throws Exception {
		String guid = logIn("13910000003", "周八", "0");
		// Style 0 means the identity screen still offers both roles.
		AuthenIdActivity authen = open(myInfoTab(), R.id.ll_autu_id, AuthenIdActivity.class);
		final EditUserMessage edit = open(authen, R.id.ll_become_parner, EditUserMessage.class);
		// Choosing a role closes the identity screen as it opens the editor.
		assertTrue(authen.isFinishing());
		assertEquals("周八", text(edit, R.id.et_name));

		pickPicture(edit, R.id.ll_change_userhead);
		// Each answer plays back the result code and extras that the chooser screen would return.
		answer(edit, R.id.tv_area, CityPickerActivity.RESULT_CITY, new Intent().putExtra("area", "杭州"));
		// The position chooser answers with result code 15 and a name/id pair.
		answer(edit, R.id.tv_position, 15, new Intent().putExtra("position", "产品经理").putExtra("positionId", "13"));
		answer(edit, R.id.tv_field, SelectActivity.FIELD, new Intent().putExtra("name", new ArrayList<String>(Arrays.asList("互联网"))).putExtra("id", "801"));
		answer(edit, R.id.tv_best, SelectActivity.BEST, new Intent().putExtra("name", new ArrayList<String>(Arrays.asList("产品"))).putExtra("id", "811"));
		type(edit, R.id.et_company, "某某科技");
		fillDialogs(edit, "十年互联网产品经验，专注早期项目");

		// two work experiences added, then one deleted
		addWork(edit, R.id.no_word_data_add, 2010, "甲公司");
		// Once one work row exists, the add control is have_word_data_add rather than
		// no_word_data_add.
		addWork(edit, R.id.have_word_data_add, 2013, "乙公司");
		final ListView work = (ListView) edit.findViewById(R.id.work_expirence);
		waitFor("two work experiences", rows(work, 2));
		// Tapping row 0 opens a dialog whose delete removes the first-added row, so the second
		// company remains.
		work.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
		waitFor("one work experience", rows(work, 1));
		assertEquals("乙公司", ((TextView) work.getChildAt(0).findViewById(R.id.tv_company)).getText().toString());
		// The delete also reaches the server, which keeps one work row for this user.
		assertEquals(1, owned("historyWork", guid));

		// Both the picture encoding and the work saves must finish before the form is saved.
		waitForBackgroundTasks();
		edit.findViewById(R.id.ll_save).performClick();
		waitForFinish(edit);
		// A success toast confirms that the whole form was accepted.
		assertEquals("信息完善成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> user = server.store().user(guid);
		// Saving the partner editor changes the style from 0 to 3.
		assertEquals("3", user.get("t_User_Style"));
		assertEquals("杭州", user.get("t_User_City"));
		assertEquals("某某科技", user.get("t_User_Commpany"));
		assertEquals("产品经理", user.get("PositionName"));
		assertEquals("801", user.get("t_User_FocusArea"));
		assertEquals("811", user.get("t_User_Best"));
		assertEquals("十年互联网产品经验，专注早期项目", user.get("t_User_Remark"));
		// attach returns a non-null value only for a stored picture, so this shows the picture was
		// uploaded.
		assertTrue(server.store().attach("User", (String) user.get("t_User_Pic")) != null);
		assertEquals("3", SharePreUtils.getuserInfo("t_User_Style", edit));
		// The birth date saved on the server is also written to the preferences.
		assertEquals(user.get("t_User_Birth"), SharePreUtils.getuserInfo("t_User_Birth", edit));
	}

	@Test
	public void becomingAnInvestorChangesTheTabAndTheProfile() throws Exception {
		// Style 1 is a starting style, and the investor save later changes it to 2.
		String guid = logIn("13910000005", "吴九", "1");
		// The controller is kept so that the host can be paused and resumed once the style has
		// changed.
		ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
		AuthenIdActivity authen = open(showMyInfo(host.get()), R.id.ll_autu_id, AuthenIdActivity.class);
		final EditInvestorMessage edit = open(authen, R.id.ll_become_investor, EditInvestorMessage.class);

		pickPicture(edit, R.id.ll_change_userhead);
		// The business card goes through the same picture popup and crop as the head picture.
		pickPicture(edit, R.id.rl_add_card);
		answer(edit, R.id.tv_area, CityPickerActivity.RESULT_CITY, new Intent().putExtra("area", "北京"));
		answer(edit, R.id.tv_position, 15, new Intent().putExtra("position", "投资经理").putExtra("positionId", "21"));
		// The first choices of the focus and phase lists are the ones stored as 941 and 951 at the
		// end.
		pickFirst(edit, R.id.ll_invest_foces);
		pickFirst(edit, R.id.rl_invest_pharanse);
		type(edit, R.id.et_company, "某某资本");
		type(edit, R.id.et_invest_money, "500万");
		fillDialogs(edit, "专注早期互联网项目的投资");

		// two invest cases as the add screen stores them and hands them back, then one deleted
		ByteArrayOutputStream logo = new ByteArrayOutputStream();
		// A blank PNG is encoded without line breaks as the case logo sent to the service.
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, logo);
		String base64 = android.util.Base64.encodeToString(logo.toByteArray(), android.util.Base64.NO_WRAP);
		post("User_WebService.asmx/AddInvestCase", "userGuid", guid, "name", "智能药盒", "phase", "841", "date", "2015-06-01", "base64Pic", base64);
		// Only the second reply is kept; its result field holds the user's cases as a JSON string,
		// now two of them.
		Map<String, Object> added = post("User_WebService.asmx/AddInvestCase", "userGuid", guid, "name", "在线课堂", "phase", "842",
				"date", "2016-03-01", "base64Pic", base64);
		List<InvestorCasesEntity> cases = new Gson().fromJson((String) added.get("result"), new TypeToken<List<InvestorCasesEntity>>() {
		}.getType());
		// The case list is wrapped as the single element of an outer list under list_invest, in
		// the form the add screen hands back.
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(cases);
		Bundle bundle = new Bundle();
		bundle.putSerializable("list_invest", list);
		// The result code INVESTORCASES tells the editor that the result comes from the add-case
		// screen.
		answer(edit, R.id.no_word_data_add, EditInvestorMessage.INVESTORCASES, new Intent().putExtras(bundle));
		final ListView investCases = (ListView) edit.findViewById(R.id.lv_invest_case);
		waitFor("two invest cases", rows(investCases, 2));
		// Deleting row 0 removes the first case and leaves the second one.
		investCases.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
		waitFor("one invest case", rows(investCases, 1));
		assertEquals("在线课堂", ((TextView) investCases.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
		// The date shows year.month with no leading zero, so 2016-03-01 becomes 2016.3.
		assertTrue(((TextView) investCases.getChildAt(0).findViewById(R.id.tv_date)).getText().toString().matches("\\d{4}\\.\\d"));
		assertEquals(1, owned("investCases", guid));

		// Unlike the partner test, there is no background wait before saving here.
		edit.findViewById(R.id.ll_save).performClick();
		waitForFinish(edit);
		Map<String, Object> user = server.store().user(guid);
		// The investor save sets the style to 2.
		assertEquals("2", user.get("t_User_Style"));
		assertEquals("941", user.get("t_User_InvestArea"));
		assertEquals("951", user.get("t_User_InvestPhase"));
		assertEquals("500万", user.get("t_User_InvestMoney"));
		assertTrue(server.store().attach("User", (String) user.get("t_User_BusinessCard")) != null);

		// back on the tab: the investor's layout, and the investor's profile
		host.pause().resume();
		// The pause and resume make the tab reload with the new style before it is shown again.
		MainActivity main = showMyInfo(host.get());
		// For an investor, the invest row opens MyInvestActivity instead of MyProjectActivity.
		assertEquals(MyInvestActivity.class.getName(), open(main, R.id.ll_my_invest).getComponent().getClassName());
		// For an investor, the preview row opens InvestorViewActivity.
		final InvestorViewActivity profile = open(main, R.id.ll_topic_content, InvestorViewActivity.class);
		waitFor("the profile", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "吴九".equals(text(profile, R.id.tv_name));
			}
		});
		assertEquals("专注早期互联网项目的投资", text(profile, R.id.tv_brief));
		// The invest amount is shown in the first chip of flow_money, word for word as typed.
		assertEquals("500万", ((TextView) ((ViewGroup) profile.findViewById(R.id.flow_money)).getChildAt(0)).getText().toString());
		assertEquals("互联网", ((TextView) ((ViewGroup) profile.findViewById(R.id.flow_field)).getChildAt(0)).getText().toString());
		ListView profileCases = (ListView) profile.findViewById(R.id.lv_work_expirence);
		assertEquals(1, profileCases.getAdapter().getCount());
		// The investor profile reuses the work list view for its cases, and only the case left
		// after the delete shows.
		assertEquals("2016.3", ((TextView) profileCases.getAdapter().getView(0, null, profileCases).findViewById(R.id.tv_date)).getText().toString());
		Intent again = open(profile, R.id.ll_top_share);
		assertEquals(EditInvestorMessage.class.getName(), again.getComponent().getClassName());
		// Editing again hands the saved amount and the one remaining case back to the editor.
		assertEquals("500万", again.getStringExtra("money"));
		assertEquals(1, ((List<?>) again.getSerializableExtra("invest")).size());
	}

	@Test
	public void aMissingFieldShowsItsMessageAndSendsNothing() {
		// Style 0 with an empty city in the store is the state the failed save must leave
		// untouched.
		String guid = logIn("13910000007", "钱一", "0");
		AuthenIdActivity authen = open(myInfoTab(), R.id.ll_autu_id, AuthenIdActivity.class);
		EditUserMessage edit = open(authen, R.id.ll_become_parner, EditUserMessage.class);
		answer(edit, R.id.tv_area, CityPickerActivity.RESULT_CITY, new Intent().putExtra("area", "杭州"));
		// The company field is empty, so saving stops at that check even though a city was picked.
		edit.findViewById(R.id.ll_save).performClick();
		assertEquals("公司不能为空", ShadowToast.getTextOfLatestToast());
		// Running the main looper lets any posted work run before the screen is checked as still
		// open.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(edit.isFinishing());
		// Neither the style nor the city reached the store.
		assertEquals("0", server.store().user(guid).get("t_User_Style"));
		assertEquals("", server.store().user(guid).get("t_User_City"));
	}

	@Test
	public void settingsChangeThePasswordClearTheCacheShowAboutAndLogOut() {
		logIn("13910000004", "赵六", "0");
		MainActivity main = myInfoTab();
		final SettingActivity settings = open(main, R.id.ll_top_set, SettingActivity.class);

		// a new password by SMS code, then logging in with it
		final UpdatePwdActivity update = open(settings, R.id.ll_change_pwd, UpdatePwdActivity.class);
		// The change-password screen starts with the logged-in user's mobile number filled in.
		assertEquals("13910000004", text(update, R.id.edit_phonenum));
		// Asking for a code makes the server store it under the number, which the wait below polls
		// for.
		update.findViewById(R.id.tv_getchecknum).performClick();
		waitFor("the code sent", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.store().map("smsCodes").containsKey("13910000004");
			}
		});
		// The code is read back from the server's store, as the user would read it from the
		// message.
		type(update, R.id.edit_checknum, (String) server.store().map("smsCodes").get("13910000004"));
		type(update, R.id.edit_psw, "654321");
		// the code holds only for the number it was sent to, not for another one typed after it
		type(update, R.id.edit_phonenum, "13910000005");
		// Each poll resets the toasts and submits again, so the latest toast belongs to this try;
		// polling stops at the first toast other than the wrong-code message.
		waitFor("the code taken", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// until the reply with the code has come, the screen answers that the code is wrong
				ShadowToast.reset();
				update.findViewById(R.id.bt_register).performClick();
				return !"验证码错误".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Once the code is known, a different number gets the message asking for a new code.
		assertEquals("请重新获取验证码", ShadowToast.getTextOfLatestToast());
		// With the original number back, the same code and password are accepted.
		type(update, R.id.edit_phonenum, "13910000004");
		update.findViewById(R.id.bt_register).performClick();
		// A successful change starts MainActivity.
		assertEquals(MainActivity.class.getName(), waitForStart(update).getComponent().getClassName());
		assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
		// A fresh login with the new password shows that the server took the change.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edit_phonenum, "13910000004");
		type(login, R.id.edit_psw, "654321");
		login.findViewById(R.id.bt_login).performClick();
		assertEquals(MainActivity.class.getName(), waitForStart(login).getComponent().getClassName());

		// clearing the cache drops the cached city list
		SQLiteDatabase db = new CitySQLiteHelper(settings).getWritableDatabase();
		// A city row is added so that clearing the cache has something to remove.
		ContentValues city = new ContentValues();
		city.put("cityname", "上海");
		db.insert("cityDb", null, city);
		db.close();
		assertEquals(1, cachedCities(settings));
		// The clear runs within the click, so the count is checked right after with no wait.
		settings.findViewById(R.id.ll_clear_cache).performClick();
		assertEquals(0, cachedCities(settings));

		AboutActivity about = open(settings, R.id.ll_about, AboutActivity.class);
		// The About screen is checked only by its title text.
		assertEquals("蓝舟科技介绍", text(about, R.id.tv_top_title));

		// log out: the saved user is gone, the open screens close, the welcome screen shows
		settings.findViewById(R.id.ll_exit).performClick();
		// Logging out removes the saved Guid and the Rong token from the preferences.
		assertNull(SharePreUtils.getuserInfo("Guid", settings));
		assertNull(SharePreUtils.getRonguserInfo("rongtoken", settings));
		assertTrue(settings.isFinishing());
		// Logging out also closes the host screen that opened the settings.
		assertTrue(main.isFinishing());
		// The screen started after logout is MobUIShell.
		assertEquals(MobUIShell.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void customerServiceChatsAndCalls() {
		// Each test logs in with its own mobile number.
		logIn("13910000006", "郑十", "0");
		MainActivity main = myInfoTab();
		// the chat service not connected yet: the first tap connects it, the next opens the service chat
		main.findViewById(R.id.ll_customer_service).performClick();
		// With the chat service not connected, the first tap starts nothing.
		assertNull(shadowOf(main).getNextStartedActivity());
		waitFor("the chat service", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return RongIM.getInstance().getRongIMClient() != null;
			}
		});
		Intent chat = open(main, R.id.ll_customer_service);
		// The service chat is addressed to one fixed target id.
		assertEquals("27817752-6daf-4a6d-b922-c99692dbc821", chat.getData().getQueryParameter("targetId"));
		// The conversation title changes to the service's name once that name has been fetched.
		final TextView title = (TextView) Robolectric.buildActivity(ConversationActivity.class, chat).setup().get().findViewById(android.R.id.title);
		waitFor("the service's own name", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "青创汇客服".equals(title.getText().toString());
			}
		});

		// the phone: a confirm dialog, then the dialler
		main.findViewById(R.id.ll_phone_service).performClick();
		// The phone row asks first, and only the dialog's call button opens the dialler.
		ShadowDialog.getLatestDialog().findViewById(R.id.call).performClick();
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial Uri is tel: followed by the service_phone string resource.
		assertEquals("tel:" + main.getString(R.string.service_phone), dial.getDataString());
	}
}
