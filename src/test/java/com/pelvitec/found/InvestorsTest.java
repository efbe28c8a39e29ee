/*
 * Covers the investor list and the investor detail screen. The helpers seed users and projects
 * into the shared server store the way the app's own flows would leave them. details opens an
 * investor's detail screen and waits until it shows that investor's name. The tests page through
 * the list, follow, chat, share, open praised projects, and submit a project through the picker.
 * Each one checks both what the screen starts or shows and what the store records.
 */
package com.pelvitec.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.alrono.app.R;
import com.pelvitec.common.MoreGridActivity;
import com.pelvitec.common.SendProjectActivity;
import com.pelvitec.found.investor.InvestorActivity;
import com.pelvitec.found.investor.InvestorDetailsActivity;
import com.pelvitec.found.project.ProjectDetailActivity;
import com.pelvitec.myinfo.editmessage.EditInvestorMessage;
import com.pelvitec.utils.SharePreUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.sharesdk.framework.ShareSDK;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class InvestorsTest extends FoundScreens {

	@Before
	public void clearStore() {
		// Emptying these lists before each test keeps the size and first-entry checks below from
		// seeing records left by another test.
		for (String list : new String[] {"projects", "projectPraise", "foucs", "sendProjects"}) {
			server.store().list(list).clear();
		}
	}

	@Test
	public void browseInvestorsPageByPageAndBecomeOne() {
		logIn("13800000011", "林创", "3");
		// Twelve investors is more than the ten rows of the first page, so a second page of two is
		// needed; %02d pads the numbers to two digits, matching the expected row text.
		for (int i = 1; i <= 12; i++) {
			investor(String.format("139000000%02d", i), String.format("投资人%02d", i));
		}
		InvestorActivity screen = open(InvestorActivity.class, null);
		ListView list = (ListView) screen.findViewById(R.id.lv_investor);
		waitTill("the first page", rows(list, 10));
		// Row 0 is the first investor added, showing the company that the investor helper gives
		// every investor.
		assertEquals("投资人01", text(list, 0, R.id.investor_name));
		assertEquals("青松资本", text(list, 0, R.id.tv_investor_company));

		// The activity's scroll callbacks are called directly: a window whose last visible item
		// reaches the total count, then an idle state. The test expects this to load the next
		// page.
		screen.onScroll(list, 0, 11, 11);
		screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitTill("the second page", rows(list, 12));
		assertEquals("投资人12", text(list, 11, R.id.investor_name));
		list.performItemClick(list.getAdapter().getView(11, null, list), 11, 11);
		Intent details = shadowOf(screen).getNextStartedActivity();
		assertEquals(InvestorDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The intent carries the twelfth investor's user Guid, looked up in the store by mobile.
		assertEquals(server.store().userByMobile("13900000012").get("Guid"), details.getStringExtra("guid"));

		// For a style "3" user the top button opens the investor profile editor; once the saved
		// style is "2", the same button only shows a toast and starts nothing.
		screen.findViewById(R.id.ll_top_investor).performClick();
		assertEquals(EditInvestorMessage.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// Only the saved preference changes, not the store user, so the screen must read the style
		// from preferences when it is clicked.
		SharePreUtils.saveUserInfo("2", "t_User_Style", RuntimeEnvironment.getApplication());
		screen.findViewById(R.id.ll_top_investor).performClick();
		assertEquals("您已经是投资人了！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void viewAnInvestorFollowChatShareAndOpenProjects() {
		Map<String, Object> me = logIn("13800000012", "林创", "3");
		Map<String, Object> investor = investor("13900000021", "周投");
		// The investor praises eight projects, which fill the detail grid; the last grid position
		// is used below as the way to the full grid.
		String[] praised = new String[8];
		for (int i = 0; i < praised.length; i++) {
			praised[i] = project((String) me.get("Guid"), "项目" + i);
			Map<String, Object> praise = new LinkedHashMap<String, Object>();
			praise.put("userGuid", investor.get("Guid"));
			praise.put("projectGuid", praised[i]);
			server.store().list("projectPraise").add(praise);
		}
		// Chat credentials are saved before the screen opens, so the talk button can connect.
		SharePreUtils.saveRongUserInfo(me.get("Guid") + ";token", "rongtoken", RuntimeEnvironment.getApplication());

		InvestorDetailsActivity screen = details(investor);
		// The screen starts at zero fans; following must raise this to one, both on screen and in
		// the investor's FCount in the store.
		assertEquals("0", text(screen, R.id.fans_num));

		screen.findViewById(R.id.bt_care).performClick();
		waitTill("the follow", shows(screen, R.id.fans_num, "1"));
		assertEquals("取消关注", text(screen, R.id.tv_care));
		// The follow record lands in the "foucs" list, holding the follower's Guid.
		assertEquals(me.get("Guid"), server.store().list("foucs").get(0).get("userGuid"));
		assertEquals("1", investor.get("FCount"));

		// the first tap connects to the chat service, the next opens the chat
		screen.findViewById(R.id.bt_talk).performClick();
		waitTill("the chat connection", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return io.rong.imkit.RongIM.getInstance().getRongIMClient() != null;
			}
		});
		screen.findViewById(R.id.bt_talk).performClick();
		Intent chat = shadowOf(screen).getNextStartedActivity();
		// The chat intent carries the investor's Guid as the targetId query parameter of its data
		// URI.
		assertEquals(investor.get("Guid"), chat.getData().getQueryParameter("targetId"));

		screen.findViewById(R.id.ll_top_share).performClick();
		Map<String, Object> share = ShareSDK.shared.get(ShareSDK.shared.size() - 1);
		assertEquals("青创汇-投资人分享", share.get("title"));
		assertEquals("周投", share.get("text"));
		assertTrue(((String) share.get("url")).endsWith("/H5/ShareUserInfo.html?Guid=" + investor.get("Guid")));

		GridView grid = (GridView) screen.findViewById(R.id.grid_view);
		assertEquals(8, grid.getAdapter().getCount());
		// Tile 0 opens the first praised project directly, while tile 7, the last of the eight,
		// opens the full grid screen instead.
		grid.performItemClick(null, 0, 0);
		Intent project = shadowOf(screen).getNextStartedActivity();
		assertEquals(ProjectDetailActivity.class.getName(), project.getComponent().getClassName());
		assertEquals(praised[0], project.getStringExtra("guid"));
		grid.performItemClick(null, 7, 7);
		Intent more = shadowOf(screen).getNextStartedActivity();
		assertEquals(MoreGridActivity.class.getName(), more.getComponent().getClassName());
		MoreGridActivity all = open(MoreGridActivity.class, more);
		GridView allGrid = (GridView) all.findViewById(R.id.grid_view);
		// The full grid lists all eight projects, and its position 7 opens the eighth.
		assertEquals(8, allGrid.getAdapter().getCount());
		allGrid.performItemClick(allGrid.getAdapter().getView(7, null, allGrid), 7, 7);
		assertEquals(praised[7], shadowOf(all).getNextStartedActivity().getStringExtra("guid"));
	}

	@Test
	public void submitOneOfMyProjectsToAnInvestor() {
		Map<String, Object> me = logIn("13800000013", "林创", "3");
		String mine = project((String) me.get("Guid"), "社区团购");
		Map<String, Object> investor = investor("13900000031", "吴投");
		InvestorDetailsActivity screen = details(investor);

		screen.findViewById(R.id.bt_submit_project).performClick();
		final ShadowActivity shadow = shadowOf(screen);
		waitTill("the project picker", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Any start-for-result counts here, because nothing else has been started from
				// this screen.
				return shadow.peekNextStartedActivityForResult() != null;
			}
		});
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(SendProjectActivity.class.getName(), pick.intent.getComponent().getClassName());
		SendProjectActivity picker = open(SendProjectActivity.class, pick.intent);
		ListView projects = (ListView) picker.findViewById(R.id.lv_send_project);
		waitTill("my projects", rows(projects, 1));
		projects.performItemClick(projects.getAdapter().getView(0, null, projects), 0, 0);
		// Robolectric does not deliver the picker's result by itself, so it is handed back to the
		// detail screen here, which then submits.
		shadow.receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

		waitTill("the submission", toast("提交成功！"));
		// The single record links the project, the investor and the sender by their Guids.
		List<Map<String, Object>> sent = server.store().list("sendProjects");
		assertEquals(1, sent.size());
		assertEquals(mine, sent.get(0).get("t_Project_Guid"));
		assertEquals(investor.get("Guid"), sent.get(0).get("t_InvestUser_Guid"));
		assertEquals(me.get("Guid"), sent.get(0).get("t_User_Guid"));
	}

	@Test
	public void submittingWithNoProjectOfMyOwnAsksForOneFirst() {
		logIn("13800000014", "林创", "3");
		InvestorDetailsActivity screen = details(investor("13900000041", "郑投"));
		screen.findViewById(R.id.bt_submit_project).performClick();
		// The lists were emptied before this test, so the user has no project; the tap answers
		// with a toast and starts no picker.
		waitTill("the answer", toast("您还没有发布过项目，请先发布一个项目！"));
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertTrue(server.store().list("sendProjects").isEmpty());
	}

	/** A registered investor, as completing the investor profile leaves the user. */
	private static Map<String, Object> investor(String mobile, String name) {
		// addUser returns the store's own map, so changes the server makes later, such as FCount,
		// are visible through the returned value. Style "2" marks the user as an investor.
		Map<String, Object> user = server.store().addUser(mobile);
		user.put("t_User_Style", "2");
		user.put("t_User_RealName", name);
		user.put("t_User_Commpany", "青松资本");
		user.put("PositionName", "合伙人");
		user.put("t_User_Remark", "关注早期科技项目");
		user.put("t_User_InvestMoney", "100万-500万");
		return user;
	}

	/** A project of that owner, as publishing leaves it. */
	private static String project(String owner, String name) {
		Map<String, Object> project = new LinkedHashMap<String, Object>();
		// The returned Guid is the value that grids, praises and submissions are checked against.
		project.put("Guid", server.store().newGuid());
		project.put("t_User_Guid", owner);
		project.put("t_Project_Name", name);
		project.put("t_Project_OneWord", name + "的一句话介绍");
		project.put("t_Project_ConverPic", "");
		project.put("t_Project_Audit", "0");
		server.store().list("projects").add(project);
		return (String) project.get("Guid");
	}

	private static InvestorDetailsActivity details(Map<String, Object> investor) {
		// Builds the same kind of intent the investor list starts, with the user's Guid as the
		// "guid" extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvestorDetailsActivity.class);
		intent.putExtra("guid", (String) investor.get("Guid"));
		return shows(intent, investor);
	}

	private static InvestorDetailsActivity shows(Intent intent, Map<String, Object> investor) {
		assertEquals(InvestorDetailsActivity.class.getName(), intent.getComponent().getClassName());
		InvestorDetailsActivity screen = open(InvestorDetailsActivity.class, intent);
		// The name appears only after the server answers, which needs the clock to run; the
		// company check then confirms the profile was shown.
		waitTill("the investor's page", shows(screen, R.id.tv_name, (String) investor.get("t_User_RealName")));
		assertEquals("青松资本", text(screen, R.id.tv_company));
		return screen;
	}
}
