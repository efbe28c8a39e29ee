/*
 * Tests the project screens against the server store. They cover paged and filtered browsing,
 * following, chatting and sharing from the detail screen, the finance figure shown only to
 * investors, publishing with a cropped cover, a publish blocked for lack of a city, and the
 * screens that pick or list projects. Each test seeds rows through the private user and project
 * helpers, which write straight into the store's lists. The before-hook empties the projects list,
 * so positions such as get(0) and get(10) point at rows the test itself added. Picker screens are
 * never run here: their answers go back to the calling screen through receiveResult.
 */
package com.pelvitec.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.alrono.app.R;
import com.pelvitec.common.MoreGridActivity;
import com.pelvitec.common.SendProjectActivity;
import com.pelvitec.enterprise.SelectActivity;
import com.pelvitec.enterprise.partner.PartnerHelperActivity;
import com.pelvitec.found.investor.InvestorDetailsEntity;
import com.pelvitec.found.project.ProjectDetailActivity;
import com.pelvitec.found.project.ProjectListActivity;
import com.pelvitec.found.project.ProjectPulishActivity;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.widget.CityPiker.CityPickerActivity;
import com.pelvitec.widget.FlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stub.server.Store;

/** Projects, as the Found tab opens them. */
public class ProjectsTest extends FoundScreens {

	@Before
	public void noProjects() {
		server.store().list("projects").clear();
	}

	@Test
	public void browseProjectsPagedAndFiltered() {
		// Nine Beijing projects plus two Shanghai ones make eleven rows, which is one more than
		// the first page of ten, so the second page adds exactly one row.
		Map<String, Object> owner = user("13900000001", "3");
		for (int i = 0; i < 9; i++) {
			project(owner, "北京项目" + i, "北京", "821", "851");
		}
		project(owner, "上海教育", "上海", "822", "851;852");
		project(owner, "上海互联网", "上海", "821", "852");
		logIn("13900000002", "陈看", "0");

		ProjectListActivity list = open(ProjectListActivity.class, new Intent());
		// The viewer logged in with style "0" does not see the publish button, while the style "3"
		// account in publishAProjectWithACover does.
		assertEquals(View.GONE, list.findViewById(R.id.ll_top_publish).getVisibility());
		final ListView lv = (ListView) list.findViewById(R.id.lv_project);
		waitTill("the first page", rows(lv, 10));
		// First visible row 1 plus ten visible rows reaches the total of 11, so the list is at its
		// end; the idle scroll state that follows is what the screen answers by loading the next
		// page.
		list.onScroll(lv, 1, 10, 11);
		list.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor("the second page", rows(lv, 11));

		list.findViewById(R.id.ll_area).performClick();
		Intent city = shadowOf(list).getNextStartedActivity();
		assertEquals(CityPickerActivity.class.getName(), city.getComponent().getClassName());
		// The city picker's answer is given directly, and only the two Shanghai projects match it.
		shadowOf(list).receiveResult(city, CityPickerActivity.RESULT_CITY, new Intent().putExtra("area", "上海"));
		waitFor("the city's projects", rows(lv, 2));
		assertEquals("上海", ((TextView) list.findViewById(R.id.tv_area)).getText().toString());

		list.findViewById(R.id.ll_select).performClick();
		Intent select = shadowOf(list).getNextStartedActivity();
		assertEquals(PartnerHelperActivity.class.getName(), select.getComponent().getClassName());
		assertEquals("project_select", select.getStringExtra("type"));
		// Field 821 with partner want 852 leaves one of the two Shanghai projects: 上海教育 has field
		// 822, while 上海互联网 has 821 and wants 852.
		shadowOf(list).receiveResult(select, PartnerHelperActivity.PROJECT_SELECT, new Intent().putExtra("select_pField", "821").putExtra("select_pPhase", "")
				.putExtra("select_pFinancePhase", "").putExtra("select_pParterWant", "852"));
		waitFor("one project", rows(lv, 1));
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("上海互联网", text(row, R.id.tv_project_name));
		// The row shows the seeded phase codes by name, joined by a slash.
		assertEquals("天使轮/移动互联网", text(row, R.id.tv_prodes));

		lv.performItemClick(row, 0, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(ProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Position 10 is the eleventh project added, 上海互联网, because the list was emptied before
		// this test.
		assertEquals(server.store().list("projects").get(10).get("Guid"), detail.getStringExtra("guid"));
	}

	@Test
	public void viewFollowChatAndShareAProject() throws InterruptedException {
		Map<String, Object> owner = user("13900000011", "3");
		String guid = (String) project(owner, "智能水杯", "杭州", "823", "851;853").get("Guid");
		Map<String, Object> investor = logIn("13900000012", "吴投", "2");
		// Gives the investor a saved chat token, so the talk button has credentials to connect
		// with.
		SharePreUtils.saveRongUserInfo(investor.get("Guid") + ";t", "rongtoken", RuntimeEnvironment.getApplication());

		final ProjectDetailActivity detail = detail(guid);
		assertEquals("杭州", text(detail, R.id.tv_pro_city));
		// The investor (style "2") sees the seeded 100万; the style "3" user at the end of this
		// test sees only the investors-only notice.
		assertEquals("100万", text(detail, R.id.tv_pro_finance_num));
		assertEquals(View.GONE, detail.findViewById(R.id.tv_pro_vc).getVisibility());
		// The wants "851;853" split into two tags.
		assertEquals(2, ((FlowLayout) detail.findViewById(R.id.flow_needs)).getChildCount());

		detail.findViewById(R.id.bt_care).performClick();
		waitFor("followed", shows(detail, R.id.tv_care, "取消关注"));
		// Following adds one praise row for the investor, and unfollowing removes it again, which
		// the isEmpty check below confirms.
		assertEquals(investor.get("Guid"), server.store().list("projectPraise").get(0).get("userGuid"));
		Thread.sleep(600); // the screen ignores a second tap within 500 ms of wall-clock time
		detail.findViewById(R.id.bt_care).performClick();
		waitFor("unfollowed", shows(detail, R.id.tv_care, "关注"));
		assertTrue(server.store().list("projectPraise").isEmpty());

		detail.findViewById(R.id.bt_talk).performClick(); // connects to the chat service first
		// Running the queued main-looper work lets the connection finish, so the second tap opens
		// the chat with the owner as its target.
		idle(0);
		detail.findViewById(R.id.bt_talk).performClick();
		Uri chat = shadowOf(detail).getNextStartedActivity().getData();
		assertEquals(owner.get("Guid"), chat.getQueryParameter("targetId"));

		detail.findViewById(R.id.ll_top_share).performClick();
		// Takes the most recent share that was recorded.
		Map<String, Object> share = ShareSDK.shared.get(ShareSDK.shared.size() - 1);
		assertEquals("http://www.shareapp.example:8002/H5/ShareProject.html?Guid=" + guid, share.get("url"));

		// A new login with the detail screen opened again shows the view a non-investor gets for
		// the same project.
		logIn("13900000013", "林创", "3");
		assertEquals("仅投资人可见", text(detail(guid), R.id.tv_pro_finance_num));
	}

	@Test
	public void publishAProjectWithACover() throws Exception {
		Map<String, Object> me = logIn("13900000021", "林创", "3");
		ProjectListActivity list = open(ProjectListActivity.class, new Intent());
		assertEquals(View.VISIBLE, list.findViewById(R.id.ll_top_publish).getVisibility());
		list.findViewById(R.id.ll_top_publish).performClick();
		Intent start = shadowOf(list).getNextStartedActivity();
		final ProjectPulishActivity publish = open(ProjectPulishActivity.class, start);
		final FlowLayout wants = (FlowLayout) publish.findViewById(R.id.partner_needs);
		// The partner-want choices load after the screen opens, so the test polls until all three
		// are there.
		waitFor("partner wants", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return wants.getChildCount() == 3;
			}
		});
		type(publish, R.id.et_pro_publish_name, "智能水杯");
		type(publish, R.id.et_pro_publish_des, "会提醒喝水的杯子");
		type(publish, R.id.et_pro_publish_describle, "杯底有传感器");
		type(publish, R.id.et_pro_accept_finance, "200万");
		type(publish, R.id.et_pro_publish_use, "量产");
		pick(publish, R.id.rl_pro_publish_city, CityPickerActivity.class, CityPickerActivity.RESULT_CITY, new Intent().putExtra("area", "杭州"));
		pick(publish, R.id.rl_pro_publish_area, SelectActivity.class, SelectActivity.PFILED, new Intent().putExtra("id", "823").putExtra("name", "医疗健康"));
		pick(publish, R.id.rl_pro_publish_parse, SelectActivity.class, SelectActivity.PPHASE, new Intent().putExtra("id", "832").putExtra("name", "产品开发"));
		pick(publish, R.id.rl_pro_publish_financeparse, SelectActivity.class, SelectActivity.PFINANCEPHASE, new Intent().putExtra("id", "842").putExtra("name", "A轮"));
		assertEquals("A轮", text(publish, R.id.tv_pro_publish_financeparse));
		// Picking the first and third wants is what yields the stored "851;853" checked below.
		wants.getChildAt(0).performClick();
		wants.getChildAt(2).performClick();

		publish.findViewById(R.id.iv_pro_publish_addimg).performClick();
		// Lets delayed main-thread work run, so the photo-source popup is showing before it is
		// read.
		idle(200);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pictureselect_pop_Photo).performClick();
		Intent pick = shadowOf(publish).getNextStartedActivity();
		// A gallery answer with a content URI leads the screen to start a crop activity with an
		// output URI.
		shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
		Intent crop = shadowOf(publish).getNextStartedActivity();
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a real 40×40 PNG at the crop output path, so an image file exists there when the
		// crop result comes back.
		FileOutputStream png = new FileOutputStream(new File(out.getPath()));
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		shadowOf(publish).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));

		publish.findViewById(R.id.btn_pro_publish).performClick();
		// Publishing succeeds only when the screen finishes itself.
		waitFor("published", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return publish.isFinishing();
			}
		});
		Map<String, Object> stored = server.store().list("projects").get(0);
		assertEquals(me.get("Guid"), stored.get("t_User_Guid"));
		assertEquals("智能水杯", stored.get("t_Project_Name"));
		assertEquals("杭州", stored.get("t_Project_CityName"));
		assertEquals("823", stored.get("t_Project_Field"));
		assertEquals("851;853", stored.get("t_Project_ParterWant"));
		// The cover is kept as an attachment under Images, keyed by the value saved in
		// t_Project_ConverPic.
		assertNotNull(server.store().attach("Images", (String) stored.get("t_Project_ConverPic")));

		ProjectListActivity again = open(ProjectListActivity.class, new Intent());
		ListView lv = (ListView) again.findViewById(R.id.lv_project);
		// Since the store was emptied first, the newly published project is the only row the list
		// can show.
		waitTill("the new project", rows(lv, 1));
		assertEquals("智能水杯", text(lv.getAdapter().getView(0, null, lv), R.id.tv_project_name));
	}

	@Test
	public void publishWithoutACitySendsNothing() {
		logIn("13900000031", "林创", "3");
		ProjectPulishActivity publish = open(ProjectPulishActivity.class, new Intent());
		type(publish, R.id.et_pro_publish_name, "智能水杯");
		type(publish, R.id.et_pro_publish_des, "会提醒喝水的杯子");
		type(publish, R.id.et_pro_publish_describle, "杯底有传感器");
		publish.findViewById(R.id.btn_pro_publish).performClick();
		// Gives the screen's posted work time to run before the toast is read.
		idle(100);
		assertEquals("请选择所在城市", ShadowToast.getTextOfLatestToast());
		// The name and descriptions are filled in but no city is chosen, so nothing reaches the
		// store.
		assertTrue(server.store().list("projects").isEmpty());
	}

	@Test
	public void pickOneOfMyProjectsAndOpenMoreProjects() {
		Map<String, Object> me = logIn("13900000041", "林创", "3");
		Map<String, Object> other = user("13900000042", "3");
		String mine = (String) project(me, "我的项目", "北京", "821", "851").get("Guid");
		String his = (String) project(other, "他的项目一", "北京", "821", "851").get("Guid");

		// as an investor's or institution's page asks for a project to submit
		SendProjectActivity pickMine = open(SendProjectActivity.class, new Intent().putExtra("type", "2"));
		// In type "2" the list shows only the logged-in user's project, not the other user's.
		ListView lv = (ListView) pickMine.findViewById(R.id.lv_send_project);
		waitFor("one project", rows(lv, 1));
		assertEquals("我的项目", text(lv.getAdapter().getView(0, null, lv), R.id.tv_project_name));
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		// Clicking a row in type "2" ends the screen with result code 103 and the chosen project's
		// Guid.
		assertEquals(103, shadowOf(pickMine).getResultCode());
		assertEquals(mine, shadowOf(pickMine).getResultIntent().getStringExtra("projectGuid"));

		// as a partner's page shows his projects
		SendProjectActivity hisProjects = open(SendProjectActivity.class,
				new Intent().putExtra("type", SendProjectActivity.OTHRE).putExtra("guid", (String) other.get("Guid")));
		// With OTHRE and another user's Guid, the screen retitles itself and lists that user's
		// projects; clicking one starts a detail screen for its Guid.
		assertEquals("他的项目", text(hisProjects, R.id.pro_title));
		lv = (ListView) hisProjects.findViewById(R.id.lv_send_project);
		waitFor("one project", rows(lv, 1));
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		assertEquals(his, shadowOf(hisProjects).getNextStartedActivity().getStringExtra("guid"));

		// the "more" cell of an investor's followed projects
		ArrayList<InvestorDetailsEntity.UserProjectEntity> cells = new ArrayList<InvestorDetailsEntity.UserProjectEntity>();
		// The followed-project cells are built by hand and passed in the "data" extra, in the same
		// shape an investor's page would send.
		InvestorDetailsEntity.UserProjectEntity cell = new InvestorDetailsEntity.UserProjectEntity();
		cell.setGuid(his);
		cell.setProjectName("他的项目一");
		cells.add(cell);
		MoreGridActivity more = open(MoreGridActivity.class, new Intent()
				.putExtra("type", MoreGridActivity.TYPEMOREINVESPRO).putExtra("data", cells));
		assertEquals("关注的项目", text(more, R.id.tv_title));
		GridView grid = (GridView) more.findViewById(R.id.grid_view);
		View first = grid.getAdapter().getView(0, null, grid);
		assertEquals("他的项目一", text(first, R.id.grid_tv));
		// Clicking the cell opens the detail for the project whose Guid the cell carries.
		grid.performItemClick(first, 0, 0);
		assertEquals(his, shadowOf(more).getNextStartedActivity().getStringExtra("guid"));
	}

	/**
	 * Adds a user to the store with the given style and a real name built from the last four
	 * digits of the mobile number: 13900000011 becomes 用户0011.
	 */
	private static Map<String, Object> user(String mobile, String style) {
		Map<String, Object> user = server.store().addUser(mobile);
		user.put("t_User_Style", style);
		user.put("t_User_RealName", "用户" + mobile.substring(7));
		return user;
	}

	/** A project stored as AddProject stores it (phase 831, finance phase 841). */
	private static Map<String, Object> project(Map<String, Object> owner, String name, String city, String field, String wants) {
		// Fills the same columns in the same order for each project; name, one-liner and
		// instruction all repeat the name, and the cover is left empty.
		Map<String, Object> project = new LinkedHashMap<String, Object>();
		project.put("Guid", Store.newGuid());
		project.put("t_User_Guid", owner.get("Guid"));
		project.put("t_Project_Name", name);
		project.put("t_Project_OneWord", name);
		project.put("t_Project_Instruction", name);
		project.put("t_Project_CityName", city);
		project.put("t_Project_Field", field);
		project.put("t_Project_Phase", "831");
		project.put("t_Project_FinancePhase", "841");
		project.put("t_Project_Finance", "100万");
		project.put("t_Project_FinanceUse", "研发");
		project.put("t_Project_ParterWant", wants);
		project.put("t_Project_ConverPic", "");
		project.put("t_Project_Audit", "1");
		server.store().list("projects").add(project);
		return project;
	}

	private static ProjectDetailActivity detail(String guid) {
		ProjectDetailActivity detail = open(ProjectDetailActivity.class, new Intent().putExtra("guid", guid));
		// Returns only after the field name appears. It fits projects seeded with field 823, which
		// the publish test shows is named 医疗健康.
		waitFor("project shown", shows(detail, R.id.tv_pro_area, "医疗健康"));
		return detail;
	}

	/** Starts the picker behind the row and answers as the picker does. */
	private static void pick(Activity screen, int row, Class<?> picker, int resultCode, Intent result) {
		// Running posted work first makes sure the click has started the picker. Checking the
		// picker's class makes a row that opens the wrong screen fail, instead of taking an answer
		// it should not.
		screen.findViewById(row).performClick();
		idle(0);
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(picker.getName(), started.getComponent().getClassName());
		shadowOf(screen).receiveResult(started, resultCode, result);
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Moves the main looper's clock forward and runs the tasks that come due; with 0 it runs only
	 * work that is already due.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
