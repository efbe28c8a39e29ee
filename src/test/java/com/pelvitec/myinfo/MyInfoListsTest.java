/*
 * Tests the "my info" list screens against the Store of the server inherited from AppTestBase:
 * topics, projects, fans and follows, an investor's incoming projects, liked items, booked spaces,
 * activities and the wallet with WeChat recharge. The helpers add records with the fields that the
 * web service named in each helper's comment stores, and they return the Store's own maps, so
 * tests can read back what the app later changes. logIn writes only the preferences these screens
 * read. Paged screens are read through page(), which finds the fragment a ViewPager page holds,
 * waits for its rows and can pull it to refresh. Every wait idles the main looper 200 ms per poll,
 * and the InstantScroller shadow lets pull-to-refresh headers finish under the paused clock.
 */
package com.pelvitec.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.alrono.app.R;
import com.alrono.app.wxapi.WXPayEntryActivity;
import com.pelvitec.AppTestBase;
import com.pelvitec.common.RechargeCoinActivity;
import com.pelvitec.enterprise.trends.TopicDetailActivity;
import com.pelvitec.enterprise.partner.PartnerDetailsActivity;
import com.pelvitec.found.activity.FoundDetailsActivity;
import com.pelvitec.found.investor.InvestorDetailsActivity;
import com.pelvitec.found.project.ProjectDetailActivity;
import com.pelvitec.myinfo.MyActivity.MyActiActivity;
import com.pelvitec.myinfo.mycare.MyCareActivity;
import com.pelvitec.myinfo.mycareperson.MyCareListActivity;
import com.pelvitec.myinfo.myinvest.MyInvestActivity;
import com.pelvitec.myinfo.myproject.MyProjectActivity;
import com.pelvitec.myinfo.mypocket.ActivityMyPocket;
import com.pelvitec.myinfo.mypocket.ActivityPocketList;
import com.pelvitec.myinfo.myspace.MySpaceActivity;
import com.pelvitec.myinfo.mytopic.MyTopicActivity;
import com.pelvitec.utils.SharePreUtils;
import com.tencent.mm.sdk.openapi.WXStandIn;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stub.server.Store;

/**
 * The shadow is installed for every test in this class.
 */
@Config(shadows = MyInfoListsTest.InstantScroller.class)
public class MyInfoListsTest extends AppTestBase {

	/**
	 * Scrolls end at once: the lists' pull-to-refresh header re-posts its scroll step until the
	 * scroller is done, and the paused test clock would never let it be.
	 */
	@Implements(Scroller.class)
	public static class InstantScroller {
		@RealObject
		private Scroller real;

		@Implementation
		protected boolean computeScrollOffset() {
			// The first call after a scroll starts aborts it, jumping to the end, and returns true
			// so the caller takes one last step at the final position. The next call sees it
			// finished and returns false, which stops the re-posting.
			if (real.isFinished()) {
				return false;
			}
			real.abortAnimation();
			return true;
		}
	}

	/** A registered user of that style, logged in as LoginActivity leaves the preferences. */
	private static Map<String, Object> logIn(String mobile, String name, String style) {
		Map<String, Object> user = server.store().addUser(mobile);
		user.put("t_User_RealName", name);
		user.put("t_User_Style", style);
		Context context = RuntimeEnvironment.getApplication();
		// Only these four keys are saved. t_User_Style is set from the argument, and the tests use
		// "0", "2" and "3".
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
				// 200 ms per poll, not one frame, because these lists refresh after a delay.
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

	/** A record of a store list, with its fields given as name, value, ... */
	private static Map<String, Object> add(String list, Object... fields) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		// Fields are read in name–value pairs; an odd count throws on its last name. LinkedHashMap
		// keeps the given order. The row stored is the one returned, so the server's later edits
		// show in it.
		for (int i = 0; i < fields.length; i += 2) {
			row.put((String) fields[i], fields[i + 1]);
		}
		server.store().list(list).add(row);
		return row;
	}

	/** What User_WebService/AddOrCancelFoucs stores when a follows b. */
	private static void follow(Map<String, Object> a, Map<String, Object> b) {
		// The date is fixed, so the order of follows is set by the order of these calls.
		add("foucs", "userGuid", a.get("Guid"), "foucsUserGuid", b.get("Guid"), "t_AddDate", "2026-12-01 10:00:00");
	}

	private static Map<String, Object> user(String mobile, String name, String style) {
		Map<String, Object> user = server.store().addUser(mobile);
		user.put("t_User_RealName", name);
		user.put("t_User_Style", style);
		return user;
	}

	/** What Topic_WebService/AddTopic stores. */
	private static Map<String, Object> topic(Map<String, Object> user, String contents) {
		// Both pics and praises start as empty lists; a praise adds the praiser's Guid to praises.
		return add("topics", "Guid", Store.newGuid(), "t_User_Guid", user.get("Guid"), "t_Topic_Contents", contents,
				"t_Topic_City", "青岛", "t_Topic_Address", "", "t_Date", Store.now(), "pics", new ArrayList<String>(),
				"praises", new ArrayList<String>());
	}

	/** What Project_WebService/AddProject stores. */
	private static Map<String, Object> project(Map<String, Object> user, String name, String audit) {
		return add("projects", "Guid", Store.newGuid(), "t_User_Guid", user.get("Guid"), "t_Project_Name", name,
				"t_Project_OneWord", "一句话", "t_Project_ConverPic", "", "t_Project_Audit", audit, "t_AddDate", Store.now());
	}

	/** What Place/PlaceProject_WebService.asmx/AddSendProject stores: type "0" enter, "1" road show. */
	private static void apply(Map<String, Object> user, Map<String, Object> project, String place, String type, String state) {
		// Each application copies the place and project fields into its own row, as the server
		// stores them, instead of linking to them.
		add("placeProjects", "Guid", Store.newGuid(), "t_User_Guid", user.get("Guid"), "t_Type", type, "t_State", state,
				"t_AddDate", Store.now(), "t_Place_Name", place, "t_Place_OneWord", "孵化", "t_Place_ProvideService", "办公",
				"t_Place_Pic", "", "t_Project_Guid", project.get("Guid"), "t_Project_Name", project.get("t_Project_Name"),
				"t_Project_ConverPic", "");
	}

	/** What Activity_WebService/AddActivity stores. */
	private static Map<String, Object> activity(Map<String, Object> user, String title) {
		return add("activities", "Guid", Store.newGuid(), "t_User_Guid", user.get("Guid"), "t_Activity_Title", title,
				"t_Activity_CityName", "青岛", "t_Activity_Street", "香港中路", "t_Activity_LimitPerson", "20",
				"t_Activity_FeeType", "免费", "t_Activity_Fee", "0", "t_Activity_sDate", "2026-12-30 14:00:00",
				"t_Activity_eDate", "2026-12-30 17:00:00", "t_Activity_CoverPic", "", "t_AddDate", Store.now());
	}

	/** The list in the page's fragment (pulled down to refresh if asked), once it shows count rows. */
	private static ListView page(FragmentActivity screen, int position, final int count, boolean pull) {
		ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
		// The page is selected first so that the pager has made its fragment before it is looked
		// up.
		pager.setCurrentItem(position);
		final ListView list = (ListView) screen.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView().findViewById(R.id.lv_myinfo);
		if (pull) {
			((PtrFrameLayout) list.getParent()).autoRefresh(true);
		}
		waitTill(count + " rows", rows(list, count));
		return list;
	}

	private static Callable<Boolean> rows(final ListView list, final int count) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The adapter is null until the fragment sets it. Footer views, such as a
				// load-more row, are subtracted so that count means data rows only.
				return list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == count;
			}
		};
	}

	private static int imageOf(View row, int id) {
		// The resource the row's image was created from, compared with the expected icon's id.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The next screen the activity started, built with the intent it sent. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// This takes the started intent out of the queue, checks its class, and builds that screen
		// from it, so the next call sees the following start.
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
		// The recharge screen finishes once its payment request is answered, and it has started
		// the WeChat entry screen, which is built next.
		waitTill("WeChat's answer", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return recharge.isFinishing();
			}
		});
		return next(recharge, WXPayEntryActivity.class);
	}

	@Test
	public void myTopicsArePraisedDeletedAndOpened() {
		Map<String, Object> me = logIn("13900000001", "王五", "0");
		Map<String, Object> first = topic(me, "第一条动态");
		topic(user("13900000011", "赵六", "0"), "别人的动态");
		Map<String, Object> newest = topic(me, "第二条动态");
		MyTopicActivity screen = Robolectric.buildActivity(MyTopicActivity.class).setup().get();
		assertEquals("我的动态", ((TextView) screen.findViewById(R.id.tv_myinfo_title)).getText().toString());
		ListView list = (ListView) screen.findViewById(R.id.lv_mytopic);
		// Only my two topics are listed, not the other user's, newest first.
		waitTill("my two topics", rows(list, 2));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("第二条动态", text(row, R.id.tv_brief));

		// A praise adds my Guid to that topic's praises in the Store.
		row.findViewById(R.id.img_collect).performClick();
		waitTill("the praise", toast("赞+1"));
		assertEquals(Arrays.asList(me.get("Guid")), newest.get("praises"));
		// The older topic, at row 1, is deleted and removed from the Store's list.
		list.getAdapter().getView(1, null, list).findViewById(R.id.tv_isdelete).performClick();
		waitTill("the first topic deleted", rows(list, 1));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(server.store().list("topics").contains(first));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());
		// A tapped row opens its detail, passing the topic's Guid as "guid".
		assertEquals(newest.get("Guid"), detail.getStringExtra("guid"));
	}

	@Test
	public void myTopicsPageOnWithMyOwn() {
		Map<String, Object> me = logIn("13900000009", "王五", "0");
		topic(user("13900000091", "赵六", "0"), "别人的动态");
		// Twenty-one topics of mine and one of another user; the first load shows 20.
		for (int i = 1; i <= 21; i++) {
			topic(me, "我的动态" + i);
		}
		MyTopicActivity screen = Robolectric.buildActivity(MyTopicActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lv_mytopic);
		waitTill("my first page", rows(list, 20));
		// Scrolling reports rows 15–19 of 20 as visible, the last row in view. Going idle then
		// loads the next page, whose one row is the oldest topic.
		screen.onScroll(list, 15, 5, 20);
		screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitTill("my second page", rows(list, 21));
		assertEquals("我的动态1", text(list.getAdapter().getView(20, null, list), R.id.tv_brief));
	}

	@Test
	public void hisTopicsOpenedFromHisProfileArePraisedAsMe() {
		Map<String, Object> me = logIn("13900000008", "王五", "0");
		Map<String, Object> his = topic(user("13900000081", "赵六", "0"), "别人的动态");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyInfoPriviewActivity.class)
				.putExtra("guid", (String) his.get("t_User_Guid")).putExtra("type", 0);
		MyInfoPriviewActivity profile = Robolectric.buildActivity(MyInfoPriviewActivity.class, intent).setup().get();
		waitTill("his profile", shows((TextView) profile.findViewById(R.id.tv_topic_content), "别人的动态"));
		profile.findViewById(R.id.ll_topic_content).performClick();
		MyTopicActivity screen = next(profile, MyTopicActivity.class);
		// Opened from someone else's profile, the topics screen shows the "his topics" title and
		// lists only that user's topics.
		assertEquals("他的动态", ((TextView) screen.findViewById(R.id.tv_myinfo_title)).getText().toString());
		ListView list = (ListView) screen.findViewById(R.id.lv_mytopic);
		waitTill("his topic", rows(list, 1));

		list.getAdapter().getView(0, null, list).findViewById(R.id.img_collect).performClick();
		waitTill("the praise", toast("赞+1"));
		// The praise is recorded under my Guid, not the topic owner's.
		assertEquals(Arrays.asList(me.get("Guid")), his.get("praises"));
	}

	@Test
	public void myProjectsWhereSentAndApplied() {
		Map<String, Object> me = logIn("13900000006", "吴九", "3");
		Map<String, Object> investor = user("13900000061", "周八", "2");
		investor.put("t_User_Commpany", "青岛创投");
		// Audit "0" for the waiting project and "1" for the passed one; the row icons and the link
		// to its detail depend on it.
		Map<String, Object> waiting = project(me, "智能水杯", "0");
		Map<String, Object> passed = project(me, "社区团购", "1");
		// One project was sent to the investor, with state "1", which the sent page shows with the
		// suit icon.
		add("sendProjects", "Guid", Store.newGuid(), "t_User_Guid", me.get("Guid"), "t_Project_Guid", waiting.get("Guid"),
				"t_InvestUser_Guid", investor.get("Guid"), "t_State", "1", "t_AddDate", "2026-12-01 10:00:00");
		// Type "0" is entering a space and "1" a road show; state "0" and "1" choose the notpass
		// and passed icons.
		apply(me, waiting, "海创空间", "0", "0");
		apply(me, passed, "蓝海路演", "1", "1");
		MyProjectActivity screen = Robolectric.buildActivity(MyProjectActivity.class).setup().get();
		ListView all = page(screen, 0, 2, false);
		// Row order is not assumed: each row is told apart by its name, and only the passed
		// project is opened.
		for (int i = 0; i < 2; i++) {
			View row = all.getAdapter().getView(i, null, all);
			boolean isPassed = "社区团购".equals(text(row, R.id.tv_project_name));
			assertEquals(isPassed ? R.mipmap.passed : R.mipmap.watting, imageOf(row, R.id.iv_state));
			if (isPassed) {
				all.performItemClick(row, i, i);
				Intent detail = shadowOf(screen).getNextStartedActivity();
				assertEquals(ProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
				assertEquals(passed.get("Guid"), detail.getStringExtra("guid"));
			}
		}

		ListView sent = page(screen, 1, 1, false);
		View row = sent.getAdapter().getView(0, null, sent);
		assertEquals("智能水杯", text(row, R.id.tv_title));
		assertEquals("周八", text(row, R.id.tv_invest_name));
		assertEquals("青岛创投", text(row, R.id.tv_user_company));
		assertEquals(R.mipmap.suit, imageOf(row, R.id.iv_state));
		ListView entered = page(screen, 2, 1, false);
		assertEquals("海创空间", text(entered.getAdapter().getView(0, null, entered), R.id.tv_space_name));
		assertEquals(R.mipmap.notpass, imageOf(entered.getAdapter().getView(0, null, entered), R.id.iv_state));
		ListView shows = page(screen, 3, 1, false);
		assertEquals("蓝海路演", text(shows.getAdapter().getView(0, null, shows), R.id.tv_space_name));
	}

	@Test
	public void fansAndFollowsAreToggledPerRow() {
		Map<String, Object> me = logIn("13900000002", "王五", "0");
		Map<String, Object> friend = user("13900000021", "赵六", "3");
		Map<String, Object> fan = user("13900000022", "孙七", "0");
		follow(me, friend);
		// Following is mutual with the friend and one-way from the fan, so only the friend already
		// has a follow back.
		follow(friend, me);
		follow(fan, me);
		Intent fans = new Intent(RuntimeEnvironment.getApplication(), MyCareListActivity.class).putExtra("type", 1);
		MyCareListActivity screen = Robolectric.buildActivity(MyCareListActivity.class, fans).setup().get();
		assertEquals("我的粉丝", ((TextView) screen.findViewById(R.id.tv_top_title)).getText().toString());
		final ListView list = (ListView) screen.findViewById(R.id.prise_list);
		waitTill("my two fans", rows(list, 2));
		final View newest = list.getAdapter().getView(0, null, list);
		View friendRow = list.getAdapter().getView(1, null, list);
		assertEquals("孙七", text(newest, R.id.tv_praise_username));
		assertEquals(R.mipmap.add_care, imageOf(newest, R.id.iv_care));
		assertEquals(R.mipmap.cancel, imageOf(friendRow, R.id.iv_care));

		// Clicking the add icon follows back. The row's icon flips to cancel, and a foucs record
		// from me to the fan is added to the Store.
		newest.findViewById(R.id.iv_care).performClick();
		waitTill("the fan followed back", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return imageOf(newest, R.id.iv_care) == R.mipmap.cancel;
			}
		});
		boolean followedBack = false;
		for (Map<String, Object> row : server.store().list("foucs")) {
			followedBack |= me.get("Guid").equals(row.get("userGuid")) && fan.get("Guid").equals(row.get("foucsUserGuid"));
		}
		assertTrue(followedBack);

		MyCareListActivity follows = Robolectric.buildActivity(MyCareListActivity.class).setup().get();
		assertEquals("我的关注", ((TextView) follows.findViewById(R.id.tv_top_title)).getText().toString());
		ListView followed = (ListView) follows.findViewById(R.id.prise_list);
		waitTill("the two I follow", rows(followed, 2));
		assertEquals("赵六", text(followed.getAdapter().getView(1, null, followed), R.id.tv_praise_username));
	}

	@Test
	public void investorMarksTheProjectsSentToHim() {
		Map<String, Object> investor = logIn("13900000005", "周八", "2");
		Map<String, Object> maker = user("13900000051", "吴九", "3");
		List<Map<String, Object>> sent = new ArrayList<Map<String, Object>>();
		for (String name : new String[] {"智能水杯", "社区团购"}) {
			// Two projects sent to the investor, both with state "0". The second one, added last,
			// comes first in the list.
			sent.add(add("sendProjects", "Guid", Store.newGuid(), "t_User_Guid", maker.get("Guid"), "t_Project_Guid",
					project(maker, name, "1").get("Guid"), "t_InvestUser_Guid", investor.get("Guid"), "t_State", "0",
					"t_AddDate", "2026-12-01 10:00:00"));
		}
		MyInvestActivity screen = Robolectric.buildActivity(MyInvestActivity.class).setup().get();
		ListView all = page(screen, 0, 2, false);
		View newest = all.getAdapter().getView(0, null, all);
		assertEquals("社区团购", text(newest, R.id.tv_project_name));
		assertEquals("吴九", text(newest, R.id.tv_person_name));

		// Marking interest sets state "1" and removes the row; marking not suited sets "2" and
		// removes it too.
		newest.findViewById(R.id.tv_suit).performClick();
		waitTill("the interested one out of the list", rows(all, 1));
		assertEquals("感兴趣！", ShadowToast.getTextOfLatestToast());
		all.getAdapter().getView(0, null, all).findViewById(R.id.tv_notsuit).performClick();
		waitTill("the other one out too", rows(all, 0));
		assertEquals("1", sent.get(1).get("t_State"));
		assertEquals("2", sent.get(0).get("t_State"));

		// The interested page is pulled to refresh, because it was loaded before the mark was
		// made.
		ListView interested = page(screen, 1, 1, true);
		assertEquals("社区团购", text(interested.getAdapter().getView(0, null, interested), R.id.tv_project_name));
	}

	@Test
	public void myFollowsOpenTheirDetails() {
		Map<String, Object> me = logIn("13900000003", "王五", "0");
		Map<String, Object> partner = user("13900000031", "赵六", "3");
		Map<String, Object> investor = user("13900000032", "周八", "2");
		follow(me, partner);
		follow(me, investor);
		Map<String, Object> project = project(partner, "智能水杯", "1");
		add("projectPraise", "userGuid", me.get("Guid"), "projectGuid", project.get("Guid"), "t_AddDate", Store.now());
		Map<String, Object> salon = activity(partner, "创业沙龙");
		add("activityPraises", "t_Activity_Guid", salon.get("Guid"), "t_User_Guid", me.get("Guid"), "t_AddDate", Store.now());
		MyCareActivity screen = Robolectric.buildActivity(MyCareActivity.class).setup().get();
		// Page i lists one liked or followed item, and tapping it opens details[i] with guids[i]
		// in order: project, activity, partner, investor.
		Class<?>[] details = {ProjectDetailActivity.class, FoundDetailsActivity.class, PartnerDetailsActivity.class,
				InvestorDetailsActivity.class};
		Object[] guids = {project.get("Guid"), salon.get("Guid"), partner.get("Guid"), investor.get("Guid")};
		for (int i = 0; i < details.length; i++) {
			ListView list = page(screen, i, 1, false);
			list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
			Intent detail = shadowOf(screen).getNextStartedActivity();
			assertEquals(details[i].getName(), detail.getComponent().getClassName());
			assertEquals(guids[i], detail.getStringExtra("guid"));
		}
	}

	@Test
	public void mySpacesAndActivities() {
		Map<String, Object> me = logIn("13900000007", "郑十", "0");
		// One booking: price "100" shows as "100元", hours 9 and 11 as "9:00-11:00", and state "1"
		// as the arived icon.
		add("placeOrders", "Guid", "o1", "t_User_Guid", me.get("Guid"), "t_Ordered_NO", "202612200001", "t_State", "1",
				"t_Order_Date", "2026-12-20 00:00:00", "t_PlaceOder_sTime", "9", "t_PlaceOder_eTime", "11",
				"t_Place_Name", "创客空间", "t_Place_StyleName", "会议室", "t_Place_Money", "100", "t_Place_Pic", "s.jpg",
				"t_Place_CityName", "青岛");
		MySpaceActivity spaces = Robolectric.buildActivity(MySpaceActivity.class).setup().get();
		ListView booked = page(spaces, 0, 1, false);
		View row = booked.getAdapter().getView(0, null, booked);
		assertEquals("创客空间", text(row, R.id.tv_space_name));
		assertEquals("202612200001", text(row, R.id.tv_space_num));
		assertEquals("100元", text(row, R.id.tv_space_price));
		assertEquals("9:00-11:00", text(row, R.id.tv_time));
		assertEquals(R.mipmap.arived, imageOf(row, R.id.iv_mark));

		Map<String, Object> mine = activity(me, "创业沙龙");
		Map<String, Object> joined = activity(user("13900000071", "钱一", "0"), "路演日");
		// One application to another user's activity with a limit of 20, shown as 1 of 20 applied.
		add("activityApplies", "t_Activity_Guid", joined.get("Guid"), "t_User_Guid", me.get("Guid"), "t_AddDate", Store.now());
		MyActiActivity activities = Robolectric.buildActivity(MyActiActivity.class).setup().get();
		ListView published = page(activities, 0, 1, false);
		published.performItemClick(published.getAdapter().getView(0, null, published), 0, 0);
		Intent detail = shadowOf(activities).getNextStartedActivity();
		assertEquals(FoundDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(mine.get("Guid"), detail.getStringExtra("guid"));
		ListView applied = page(activities, 1, 1, false);
		row = applied.getAdapter().getView(0, null, applied);
		assertEquals("路演日", text(row, R.id.tv_active_title));
		assertEquals("已报名1/20人", text(row, R.id.tv_active_count));
	}

	@Test
	public void walletIsCreditedOnlyWhenWeChatAnswersPaid() {
		Map<String, Object> user = logIn("13900000004", "王五", "0");
		ActivityMyPocket pocket = Robolectric.buildActivity(ActivityMyPocket.class).setup().get();
		assertEquals("0", ((TextView) pocket.findViewById(R.id.tv_money)).getText().toString());

		pocket.findViewById(R.id.ll_my_recharge).performClick();
		RechargeCoinActivity lone = next(pocket, RechargeCoinActivity.class);
		((EditText) lone.findViewById(R.id.et_money)).setText(".");
		lone.findViewById(R.id.bt_recharge).performClick();
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store().list("wxOrders").isEmpty());

		// A recharge of 20 sends total_fee "2000", the amount in cents, with the user's Guid as
		// attach. Since WeChat does not report it paid, the entry screen shows the cancel toast,
		// finishes, and no account record is written.
		WXPayEntryActivity unpaid = recharge(pocket, "20");
		assertEquals("取消支付！", ShadowToast.getTextOfLatestToast());
		assertTrue(unpaid.isFinishing());
		List<Map<String, Object>> orders = server.store().list("wxOrders");
		assertEquals("2000", orders.get(0).get("total_fee"));
		assertEquals(user.get("Guid"), orders.get(0).get("attach"));
		assertTrue(server.store().list("userAccounts").isEmpty());

		// From here on the WeChat answer reports paid, so the next recharge is credited.
		WXStandIn.answerPaidForTest(true);
		recharge(pocket, "20");
		waitTill("the credit", toast("充值成功!"));
		Map<String, Object> record = server.store().list("userAccounts").get(0);
		assertEquals(user.get("Guid"), record.get("t_User_Guid"));
		assertEquals("20", record.get("t_UserAccount_Reward"));

		// A fresh wallet screen reads the balance from the server again, now 20.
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
		// The record lists a recharge and its amount with a plus sign.
		assertEquals("充值创业币", text(row, R.id.tv_name));
		assertEquals("+20", text(row, R.id.tv_count));
	}
}
