/*
 * Drives the Found tab's activity screens under Robolectric against the test server. Activities,
 * applies and comments are seeded by posting forms straight to the web service. The list, details,
 * applicant, comment and publish screens are then opened, and both their views and the server's
 * store are checked. Before each test the lists these tests write are emptied and the saved
 * location is set, so row counts start from a known state. Popups are reached as the application's
 * latest popup window, so each popup helper must follow right after the click that opens it.
 */
package com.pelvitec.found;

import static com.pelvitec.found.SpacesTest.textIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.alrono.app.R;
import com.pelvitec.enterprise.trends.CommentActivity;
import com.pelvitec.found.activity.ActivePublishActivity;
import com.pelvitec.found.activity.BookedPersonActivity;
import com.pelvitec.found.activity.FoundActivity;
import com.pelvitec.found.activity.FoundDetailsActivity;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.widget.CityPiker.CityPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Activities, as the Found tab opens them. */
public class ActivitiesTest extends FoundScreens {
	/**
	 * One hour in milliseconds; the L keeps products such as 72 * HOUR in long arithmetic.
	 */
	private static final long HOUR = 3600 * 1000L;

	/**
	 * Clears the store lists that these tests fill and saves 深圳 as the location, which the
	 * hot-city popup shows as the current city.
	 */
	@Before
	public void clearStore() {
		for (String list : new String[] {"activities", "activityApplies", "activityPraises", "talks", "foucs"}) {
			server.store().list(list).clear();
		}
		SharePreUtils.saveConfig("深圳", "location", RuntimeEnvironment.getApplication());
	}

	/**
	 * Three activities are published: a free one in Shenzhen today, a paid one there in three
	 * days, and one in Beijing tomorrow. Filtering by city, then today, then paid narrows 3 to 2
	 * to 1 to 0. Setting the fee back to the first option restores the free one.
	 */
	@Test
	public void browseByCityDateAndFee() throws Exception {
		String organiser = (String) logIn("13800000061", "组织者", "3").get("Guid");
		String today = publish(organiser, "深圳创业沙龙", "深圳", new Date(), "0");
		publish(organiser, "深圳投资人路演", "深圳", new Date(System.currentTimeMillis() + 72 * HOUR), "99");
		publish(organiser, "北京开发者大会", "北京", new Date(System.currentTimeMillis() + 24 * HOUR), "0");

		final FoundActivity screen = open(FoundActivity.class, null);
		ListView list = (ListView) screen.findViewById(R.id.lv_activity);
		waitTill("every activity", rows(list, 3));

		screen.findViewById(R.id.tv_area).performClick();
		final ListView popup = popupList(screen);
		// The hot-city popup is ready once its adapter is set and its single header view is
		// attached.
		waitFor("the hot cities", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return popup.getAdapter() != null && popup.getHeaderViewsCount() == 1;
			}
		});
		assertEquals("深圳", textIn(popup, R.id.tv_current_city));
		// Position 0 is the header row, and tapping it selects the current city it shows.
		popup.performItemClick(null, 0, 0);
		waitTill("the activities of Shenzhen", rows(list, 2));
		assertEquals("深圳", text(screen, R.id.tv_area));

		screen.findViewById(R.id.tv_time).performClick();
		// Option 1 of the time popup keeps only today's activities.
		popupList(screen).performItemClick(null, 1, 1);
		waitTill("today's", rows(list, 1));
		screen.findViewById(R.id.tv_fee).performClick();
		// Option 2 of the fee popup keeps only paid activities; none of today's is paid, so the
		// list empties and the no-data text shows.
		popupList(screen).performItemClick(null, 2, 2);
		waitTill("no paid one today", rows(list, 0));
		assertEquals("暂无活动", text(screen, R.id.tv_nodata));
		screen.findViewById(R.id.tv_fee).performClick();
		// Option 0 of the fee popup lifts the fee filter while the city and day filters stay.
		popupList(screen).performItemClick(null, 0, 0);
		waitTill("today's again", rows(list, 1));
		assertEquals("深圳创业沙龙", text(list, 0, R.id.tv_active_title));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent details = shadowOf(screen).getNextStartedActivity();
		assertEquals(FoundDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The details screen receives the same Guid that `publish` read back from the store.
		assertEquals(today, details.getStringExtra("guid"));
	}

	/**
	 * Checks the detail fields as published, then collecting (stored in activityPraises under the
	 * viewer), sharing, and the description page reached by dragging.
	 */
	@Test
	public void viewCollectShareAndReadTheDescription() throws Exception {
		String organiser = (String) logIn("13800000062", "组织者", "3").get("Guid");
		String guid = publish(organiser, "产品经理交流会", "深圳", new Date(System.currentTimeMillis() + 48 * HOUR), "0");
		// The second login makes a different user the viewer, and the collection below is stored
		// under this guid.
		String me = (String) logIn("13800000063", "参与者", "3").get("Guid");
		FoundDetailsActivity screen = details(guid);
		assertEquals("青创汇", text(screen, R.id.tv_act_detail_host));
		assertEquals("免费", text(screen, R.id.tv_act_detail_fee));
		assertEquals("南山区科技园", text(screen, R.id.tv_act_detail_place));
		// 0/20 is no applies yet against the limitPerson of 20 that `publish` sends.
		assertEquals("已报名0/20人", text(screen, R.id.tv_act_details_current_number));

		screen.findViewById(R.id.iv_act_detail_collect).performClick();
		waitFor("the collection", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.store().list("activityPraises").size() == 1;
			}
		});
		assertEquals(me, server.store().list("activityPraises").get(0).get("t_User_Guid"));
		waitFor("the toast", toast("收藏成功！"));

		// The size before the click marks the index where the new share call lands.
		int shared = ShareSDK.shared.size();
		screen.findViewById(R.id.iv_act_detail_share).performClick();
		assertEquals(shared + 1, ShareSDK.shared.size());
		assertTrue(ShareSDK.shared.get(shared).toString().contains("产品经理交流会"));

		// drag the first page up past its end: the description page comes in
		ScrollView page = (ScrollView) ((ViewGroup) screen.findViewById(R.id.first)).getChildAt(0)
				.findViewById(R.id.lv_class_comment).getParent().getParent();
		// The scroll view is reached from the comment list two parents up and scrolled to its end
		// first, since the drag below is meant to go past the end of this page.
		page.fullScroll(View.FOCUS_DOWN);
		View drag = screen.findViewById(R.id.draglayout);
		long t = SystemClock.uptimeMillis();
		// The gesture starts at x = 100, ten pixels above the bottom of the drag layout.
		drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, drag.getHeight() - 10, 0));
		// Moves up in 20-pixel steps, 10 ms apart, to just past one full height above the top; for
		// a height of 800 that is from 770 down to -790.
		for (int y = drag.getHeight() - 30; y > -drag.getHeight(); y -= 20) {
			drag.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		// Released at minus the height, well past the top of the layout.
		drag.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, -drag.getHeight(), 0));
		// Runs the queued main-thread work, so the page switch and the web view load happen before
		// the URL is read.
		shadowOf(Looper.getMainLooper()).idle();
		String url = shadowOf((WebView) screen.findViewById(R.id.wv_active_instruction)).getLastLoadedUrl();
		// The description page loads the instruction page with the activity's Guid as its query.
		assertEquals("http://203.0.113.10:8002/H5/ActivityInstruction.html?Guid=" + guid, url);
		// The page fetched from the server must contain the instruction text that `publish` sent.
		assertTrue(fetch(url).contains("面向产品经理的交流活动"));
	}

	/**
	 * The paid activity refuses a sign-up with a toast. The free one, already applied to by
	 * another user, shows 1/20 and accepts the viewer as the second apply. Its applicant list then
	 * lets the viewer follow that other user.
	 */
	@Test
	public void signUpForAFreeOneSeeTheApplicantsAndFollowOne() throws Exception {
		String organiser = (String) logIn("13800000064", "组织者", "3").get("Guid");
		String free = publish(organiser, "免费创业课", "深圳", new Date(System.currentTimeMillis() + 48 * HOUR), "0");
		String paid = publish(organiser, "付费训练营", "深圳", new Date(System.currentTimeMillis() + 48 * HOUR), "199");
		String other = (String) logIn("13800000065", "早报名的人", "3").get("Guid");
		// The earlier apply is posted straight to the service for the other user, before the
		// viewer logs in.
		post("Activity_WebService.asmx/AddActivityApply", "userGuid", other, "activityGuid", free);
		final String me = (String) logIn("13800000066", "参与者", "3").get("Guid");

		FoundDetailsActivity screen = details(paid);
		screen.findViewById(R.id.tv_act_detail_sign).performClick();
		assertEquals("付费项目", ShadowToast.getTextOfLatestToast());

		screen = details(free);
		assertEquals("已报名1/20人", text(screen, R.id.tv_act_details_current_number));
		screen.findViewById(R.id.tv_act_detail_sign).performClick();
		waitFor("the sign-up", toast("报名成功！"));
		// After a successful sign-up the sign button's text changes to show it is done.
		assertEquals("已报名", text(screen, R.id.tv_act_detail_sign));
		List<Map<String, Object>> applies = server.store().list("activityApplies");
		assertEquals(2, applies.size());
		assertEquals(me, applies.get(1).get("t_User_Guid"));
		assertEquals(free, applies.get(1).get("t_Activity_Guid"));

		ViewGroup avatars = (ViewGroup) screen.findViewById(R.id.ll_act_details_imgs);
		// The last avatar in the row opens the applicant list.
		avatars.getChildAt(avatars.getChildCount() - 1).performClick();
		BookedPersonActivity applicants = open(BookedPersonActivity.class, shadowOf(screen).getNextStartedActivity());
		ListView list = (ListView) applicants.findViewById(R.id.lv_booked_person);
		// Position 1 is where the earlier applicant is expected in the applicant list.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("早报名的人", textIn(row, R.id.tv_praise_username));
		// Following stores a foucs record whose foucsUserGuid is the followed user.
		row.findViewById(R.id.iv_care).performClick();
		waitFor("the follow", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.store().list("foucs").size() == 1;
			}
		});
		assertEquals(other, server.store().list("foucs").get(0).get("foucsUserGuid"));
	}

	/**
	 * Five organiser comments are seeded. The test replies to the first, adds a comment, deletes
	 * it, then opens the all-comments screen, pages it, and replies, which reloads its first page.
	 */
	@Test
	public void commentReplyDeleteAndOpenAllComments() throws Exception {
		String organiser = (String) logIn("13800000067", "组织者", "3").get("Guid");
		String guid = publish(organiser, "设计师下午茶", "深圳", new Date(System.currentTimeMillis() + 48 * HOUR), "0");
		// An empty toUserGuid makes a top-level comment, the same value the viewer's own comment
		// is stored with below.
		for (int i = 1; i <= 5; i++) {
			post("UserTalk_WebService.asmx/AddTalk_Version2", "fromUserGuid", organiser, "fromContent", "欢迎" + i,
					"toUserGuid", "", "associateGuid", guid, "type", "activity");
		}
		final String me = (String) logIn("13800000068", "参与者", "3").get("Guid");
		final FoundDetailsActivity screen = details(guid);
		final ListView comments = (ListView) screen.findViewById(R.id.lv_class_comment);
		waitTill("the comments", rows(comments, 5));

		// Clicking a comment's parent view opens the comment popup set to reply to that comment's
		// author, whose name appears in the hint.
		comments.getAdapter().getView(0, null, comments).findViewById(R.id.parent).performClick();
		assertEquals("回复组织者:", ((EditText) popup(screen).findViewById(R.id.et_comment)).getHint().toString());
		comment(screen, "几点开始？");
		waitTill("my reply", rows(comments, 6));
		// The reply is the sixth talk, at index 5, addressed to the organiser and typed as
		// activity.
		Map<String, Object> reply = server.store().list("talks").get(5);
		assertEquals(me, reply.get("t_Talk_FromUserGuid"));
		assertEquals(organiser, reply.get("t_Talk_ToUserGuid"));
		assertEquals("activity", reply.get("type"));

		screen.findViewById(R.id.tv_act_detail_comment).performClick();
		comment(screen, "我也想参加");
		waitTill("my comment", rows(comments, 7));
		// The newest comment appears at row 0.
		assertEquals("我也想参加", text(comments, 0, R.id.tv_comment_content));
		assertEquals("", server.store().list("talks").get(6).get("t_Talk_ToUserGuid"));
		// Row 0 is the viewer's own comment, the one offering the delete control.
		comments.getAdapter().getView(0, null, comments).findViewById(R.id.tv_comment_delete).performClick();
		waitTill("the deletion", rows(comments, 6));
		// Deleting removes the talk from the store itself, bringing it back to six.
		assertEquals(6, server.store().list("talks").size());
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());

		// Position 6, one past the six comments, opens CommentActivity with the activity's guid.
		comments.getAdapter().getView(6, null, comments).performClick();
		Intent all = shadowOf(screen).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), all.getComponent().getClassName());
		assertEquals(guid, all.getStringExtra("guid"));

		// all comments: after the second page, a reply shows the newest first page again
		for (int i = 6; i <= 11; i++) {
			post("UserTalk_WebService.asmx/AddTalk_Version2", "fromUserGuid", organiser, "fromContent", "欢迎" + i,
					"toUserGuid", "", "associateGuid", guid, "type", "activity");
		}
		CommentActivity allComments = open(CommentActivity.class, all);
		ListView list = (ListView) allComments.findViewById(R.id.list_comment);
		waitTill("the first page", rows(list, 10));
		// As on the partners page, the scroll callbacks are called directly to ask for the next
		// page.
		allComments.onScroll(list, 1, 10, 11);
		allComments.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitTill("the second page", rows(list, 12));
		list.getAdapter().getView(0, null, list).findViewById(R.id.parent).performClick();
		comment(allComments, "下次什么时候？");
		waitFor("the reply", toast("评论成功"));
		// After the reply the list is reloaded from its first page of ten rows, with the reply at
		// the top.
		waitTill("the newest first page", rows(list, 10));
		assertEquals("下次什么时候？", text(list, 0, R.id.tv_comment_content));
	}

	/**
	 * Checks the order of validation: title, then start against end, then phone format, then cover
	 * picture, with nothing stored until all pass. After publishing, the list opened next shows
	 * the new activity.
	 */
	@Test
	public void publishAnActivityThatThenShowsInTheList() throws Exception {
		logIn("13800000069", "发布者", "3");
		FoundActivity list = open(FoundActivity.class, null);
		list.findViewById(R.id.ll_top_publish).performClick();
		final ActivePublishActivity screen = open(ActivePublishActivity.class, shadowOf(list).getNextStartedActivity());

		screen.findViewById(R.id.btn_act_publish).performClick();
		assertEquals("活动主题不能为空", ShadowToast.getTextOfLatestToast());

		type(screen, R.id.et_act_publish_theme, "区块链技术分享");
		// `pickTime` keeps the popup's preset year and adds yearsLater to it, so an offset of 0
		// and then 1 means this year and then next year.
		pickTime(screen, R.id.rl_act_publish_starttime, 0);
		// a start later than the end is refused, and the next end is checked against the start kept
		pickTime(screen, R.id.rl_act_publish_endtime, 0);
		// A start a year after the kept end is refused with a toast, and the start already kept
		// stays.
		pickTime(screen, R.id.rl_act_publish_starttime, 1);
		assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());
		// An end at offset 0 is refused again against the kept start; only the end one year later
		// below is accepted.
		pickTime(screen, R.id.rl_act_publish_endtime, 0);
		assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());
		pickTime(screen, R.id.rl_act_publish_endtime, 1);
		screen.findViewById(R.id.rl_act_publish_city).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		CityPickerActivity picker = open(CityPickerActivity.class, pick);
		shadowOf((ListView) picker.findViewById(R.id.mListView)).performItemClick(1);
		// The city picker's own result code and intent are handed back to the publish screen.
		shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("深圳", text(screen, R.id.tv_act_publish_city));
		type(screen, R.id.et_act_publish_area, "南山区软件产业基地");
		// Ten digits are accepted by the field but refused at publish for their format.
		type(screen, R.id.et_act_publish_phone, "1381234567");
		type(screen, R.id.et_act_accept_num, "50");
		type(screen, R.id.et_act_publish_fee, "0");
		type(screen, R.id.et_act_publish_host, "青创汇");
		type(screen, R.id.et_act_publish_describle, "区块链在供应链金融中的应用");
		// The counter shows the description's length over 2500, and the description typed has 13
		// characters.
		assertEquals("13/2500", text(screen, R.id.tv_current_text_num));
		screen.findViewById(R.id.btn_act_publish).performClick();
		assertEquals("电话号码格式不正确", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.et_act_publish_phone, "13812345678");
		screen.findViewById(R.id.btn_act_publish).performClick();
		assertEquals("图片展示不能为空", ShadowToast.getTextOfLatestToast());
		// None of the refused attempts stored an activity.
		assertEquals(0, server.store().list("activities").size());

		// the cover: picked from the gallery, then cropped
		screen.findViewById(R.id.iv_act_publish_addimg).performClick();
		// Idling 200 ms lets the picture popup appear before it is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		popup(screen).findViewById(R.id.pictureselect_pop_Photo).performClick();
		Intent gallery = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("picked.png"))));
		Intent crop = shadowOf(screen).getNextStartedActivity();
		Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The crop is simulated by copying an image to the output path the crop intent named.
		copy(picture("cropped.png"), new File(cropped.getPath()));
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));

		screen.findViewById(R.id.btn_act_publish).performClick();
		waitFor("the publication", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.isFinishing();
			}
		});
		Map<String, Object> stored = server.store().list("activities").get(0);
		assertEquals("区块链技术分享", stored.get("t_Activity_Title"));
		assertEquals("深圳", stored.get("t_Activity_CityName"));
		// A fee of 0 is stored under the free fee type.
		assertEquals("免费", stored.get("t_Activity_FeeType"));
		assertEquals("13812345678", stored.get("t_Activity_Tel"));
		assertNotNull(server.store().attach("Images", (String) stored.get("t_Activity_CoverPic")));

		// After publishing, the screen starts FoundActivity again, and that started intent opens
		// the list.
		FoundActivity again = open(FoundActivity.class, shadowOf(screen).getNextStartedActivity());
		ListView rows = (ListView) again.findViewById(R.id.lv_activity);
		waitTill("the new activity", rows(rows, 1));
		assertEquals("区块链技术分享", text(rows, 0, R.id.tv_active_title));
	}

	/** Publishes an activity as the app does (AddActivity); returns its guid. */
	private static String publish(String userGuid, String title, String city, Date start, String fee) throws Exception {
		// The end time is always two hours after the start, in the same date pattern.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		// Every activity gets the same street, instruction, limit of 20, phone and holder, which
		// the detail checks rely on; feeType follows the fee, with 0 meaning free.
		post("Activity_WebService.asmx/AddActivity", "userGuid", userGuid, "title", title,
				"sdate", format.format(start), "edate", format.format(new Date(start.getTime() + 2 * HOUR)),
				"cityName", city, "street", "南山区科技园", "longitude", "", "latitude", "", "instruction", "面向产品经理的交流活动",
				"limitPerson", "20", "feeType", "0".equals(fee) ? "免费" : "付费", "fee", fee, "tel", "13800000000",
				"coverpic", "iVBORw0KGgo=", "holder", "青创汇");
		// The activity just added is taken to be the last in the list, and its Guid is returned.
		List<Map<String, Object>> activities = server.store().list("activities");
		return (String) activities.get(activities.size() - 1).get("Guid");
	}

	/** A form POST to the service (through the proxy the build sets); Token for the first key. */
	private static String post(String method, String... pairs) throws Exception {
		// The Token field is `MyAppUtils.aesEncode` applied to pairs[0], the first key as written,
		// then URL-encoded.
		StringBuilder form = new StringBuilder("Token=" + URLEncoder.encode(MyAppUtils.aesEncode(pairs[0]), "UTF-8"));
		// pairs alternates keys and values, so an odd count throws on pairs[i + 1].
		for (int i = 0; i < pairs.length; i += 2) {
			form.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL("http://203.0.113.10:8002/webservice/" + method)
				.openConnection();
		// Enabling output makes HttpURLConnection send the form as a POST body.
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		// Reading the response completes the request, and the whole body is returned as text.
		return read(connection.getInputStream());
	}

	static String fetch(String url) throws Exception {
		return read(new URL(url).openConnection().getInputStream());
	}

	private static String read(InputStream in) {
		// The \A delimiter makes the whole stream one token, and an empty stream gives an empty
		// string.
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String text = scanner.hasNext() ? scanner.next() : "";
		scanner.close();
		return text;
	}

	/**
	 * Opens the details for a guid and waits until the name view has text, meaning the activity
	 * has loaded.
	 */
	private static FoundDetailsActivity details(String guid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoundDetailsActivity.class).putExtra("guid", guid);
		final FoundDetailsActivity screen = open(FoundDetailsActivity.class, intent);
		waitFor("the activity", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View name = screen.findViewById(R.id.tv_act_detail_name);
				return name != null && textIn(name, R.id.tv_act_detail_name).length() > 0;
			}
		});
		return screen;
	}

	/**
	 * Content of the latest popup the application showed; it is only the right popup right after
	 * the click that opened it.
	 */
	private static View popup(Activity screen) {
		PopupWindow window = shadowOf(screen.getApplication()).getLatestPopupWindow();
		return window.getContentView();
	}

	private static ListView popupList(Activity screen) {
		return (ListView) popup(screen).findViewById(R.id.consults_listView);
	}

	/**
	 * Fills and submits the comment popup that was opened last.
	 */
	private static void comment(Activity screen, String text) {
		View window = popup(screen);
		((EditText) window.findViewById(R.id.et_comment)).setText(text);
		window.findViewById(R.id.bt_comment_submit).performClick();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Opens the time popup of the row and confirms it, years later for the end. */
	private static void pickTime(Activity screen, int row, int yearsLater) {
		// Opens the row's time popup and idles 200 ms so it is shown before being read.
		screen.findViewById(row).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		ViewGroup content = (ViewGroup) popup(screen);
		// Child 1 holds the pickers with the year first, and child 0 holds the buttons, of which
		// index 1 confirms.
		NumberPicker year = (NumberPicker) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
		year.setValue(year.getValue() + yearsLater);
		((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
	}

	private static File picture(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		// A filled 50 by 30 image, written as PNG at quality 100 into the cache directory.
		Bitmap bitmap = Bitmap.createBitmap(50, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF64B5F6);
		OutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	private static void copy(File from, File to) throws Exception {
		InputStream in = new java.io.FileInputStream(from);
		OutputStream out = new FileOutputStream(to);
		byte[] buffer = new byte[8192];
		int n;
		// Copies in 8 KB chunks until read reports no more bytes.
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		out.close();
	}
}
