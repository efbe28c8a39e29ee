/*
 * Exercises the institution list and detail screens against the shared server store, which the
 * tests read and edit directly. The first test seeds a project owned by the logged-in user and
 * checks the first institution's row. It then opens that institution's detail page, opens a case
 * project, shares the page, and submits the seeded project through the picker screen, checking the
 * record the store ends with. The second test adds eight cases to the second institution, then
 * checks that the first grid tile still opens that case's project.
 */
package com.pelvitec.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.alrono.app.R;
import com.pelvitec.common.SendProjectActivity;
import com.pelvitec.found.institutional.InstitutionalDetailsActivity;
import com.pelvitec.found.institutional.InstitutionalInvestorActivity;
import com.pelvitec.found.project.ProjectDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import cn.sharesdk.framework.ShareSDK;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class InstitutionsTest extends FoundScreens {

	@Test
	public void browseViewShareAndSubmitAProjectToAnInstitution() {
		Map<String, Object> me = logIn("13800000021", "林创", "3");
		// The project is put straight into the store under the user's Guid, so the picker later
		// shows exactly this one row.
		Map<String, Object> project = new LinkedHashMap<String, Object>();
		project.put("Guid", server.store().newGuid());
		project.put("t_User_Guid", me.get("Guid"));
		project.put("t_Project_Name", "智能药盒");
		project.put("t_Project_ConverPic", "");
		project.put("t_Project_Audit", "0");
		server.store().list("projects").add(project);

		InstitutionalInvestorActivity screen = open(InstitutionalInvestorActivity.class, null);
		ListView list = (ListView) screen.findViewById(R.id.lv_institution);
		waitTill("the institutions", rows(list, 2));
		assertEquals("启明创投基金", text(list, 0, R.id.tv_investor_name));
		assertEquals("天使轮/A轮", text(list, 0, R.id.tv_proPharse));
		assertEquals("互联网/医疗健康", text(list, 0, R.id.tv_field));
		assertEquals("2", text(list, 0, R.id.tv_cases));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		// The list passes the institution's guid as the "guid" extra, and the detail screen is
		// opened with that same intent.
		assertEquals("place-0001", opened.getStringExtra("guid"));

		InstitutionalDetailsActivity details = open(InstitutionalDetailsActivity.class, opened);
		waitTill("the institution", shows(details, R.id.tv_name, "启明创投基金"));
		assertEquals("1", text(details, R.id.enter_num));
		assertEquals("专注早期科技企业投资，覆盖互联网、医疗健康与先进制造。", text(details, R.id.expand_text_view));
		ListView members = (ListView) details.findViewById(R.id.lv_work_expirence);
		assertEquals("周明", text(members, 0, R.id.tv_name));
		GridView cases = (GridView) details.findViewById(R.id.grid_view);
		assertEquals(2, cases.getAdapter().getCount());
		cases.performItemClick(null, 1, 1);
		Intent caseProject = shadowOf(details).getNextStartedActivity();
		assertEquals(ProjectDetailActivity.class.getName(), caseProject.getComponent().getClassName());
		assertEquals("case-0002", caseProject.getStringExtra("guid"));

		details.findViewById(R.id.ll_top_share).performClick();
		// ShareSDK.shared records each share as a map, so the newest entry belongs to this tap.
		Map<String, Object> share = ShareSDK.shared.get(ShareSDK.shared.size() - 1);
		assertEquals("青创汇-投资机构分享", share.get("title"));
		assertTrue(((String) share.get("url")).endsWith("/H5/ShareInvestPlace.html?Guid=place-0001"));

		details.findViewById(R.id.ll_commit).performClick();
		final ShadowActivity shadow = shadowOf(details);
		// The picker is started only after the clock has run, so the test waits on the queue
		// instead of reading it at once.
		waitTill("the project picker", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// the case's project page opened above is listed too, with no request code (-1)
				ShadowActivity.IntentForResult next = shadow.peekNextStartedActivityForResult();
				return next != null && next.requestCode != -1;
			}
		});
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(SendProjectActivity.class.getName(), pick.intent.getComponent().getClassName());
		SendProjectActivity picker = open(SendProjectActivity.class, pick.intent);
		ListView projects = (ListView) picker.findViewById(R.id.lv_send_project);
		waitTill("my projects", rows(projects, 1));
		projects.performItemClick(projects.getAdapter().getView(0, null, projects), 0, 0);
		// Robolectric does not pass results between activities by itself. This hands the picker's
		// result code and intent back to the detail screen, which then submits the project.
		shadow.receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		waitTill("the submission", toast("提交成功！"));
		// A single record proves one submission, linking the seeded project to the institution by
		// their guids.
		List<Map<String, Object>> sent = server.store().list("investPlaceProjects");
		assertEquals(1, sent.size());
		assertEquals(project.get("Guid"), sent.get(0).get("t_Project_Guid"));
		assertEquals("place-0001", sent.get(0).get("t_InvestPlace_Guid"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aCaseOfAnInstitutionWithMoreThanSevenCasesOpensItsProject() {
		// Index 1 is the second institution, the same one clicked below. Its "Cases" list is
		// edited in place, so the screen is served the longer list; the cast is unchecked, hence
		// the annotation.
		List<Map<String, Object>> cases = (List<Map<String, Object>>) server.store().dataList("investPlaces").get(1).get("Cases");
		// "case-100" + i gives case-1001 through case-1008; the first of them is the one the tile
		// tap below must open.
		for (int i = 1; i <= 8; i++) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("CaseGuid", "case-100" + i);
			item.put("CaseName", "案例" + i);
			item.put("CasePic", "found_place.png");
			cases.add(item);
		}
		InstitutionalInvestorActivity screen = open(InstitutionalInvestorActivity.class, null);
		ListView list = (ListView) screen.findViewById(R.id.lv_institution);
		waitTill("the institutions", rows(list, 2));
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		InstitutionalDetailsActivity details = open(InstitutionalDetailsActivity.class, shadowOf(screen).getNextStartedActivity());
		waitTill("the institution", shows(details, R.id.tv_name, "青松天使投资"));
		GridView tiles = (GridView) details.findViewById(R.id.grid_view);
		// The grid ends with eight tiles, matching the eight cases added above.
		assertEquals(8, tiles.getAdapter().getCount());
		tiles.performItemClick(null, 0, 0);
		Intent caseProject = shadowOf(details).getNextStartedActivity();
		// The message names what is missing if tapping tile 0 starts nothing.
		assertNotNull("the first case's project page", caseProject);
		assertEquals(ProjectDetailActivity.class.getName(), caseProject.getComponent().getClassName());
		assertEquals("case-1001", caseProject.getStringExtra("guid"));
	}
}
