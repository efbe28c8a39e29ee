/*
 * Opens a partner's profile from the partners page and checks it field by field. Before the screen
 * opens, the test seeds one work record, one topic and one project for that partner in the server
 * store. It then follows and unfollows, connects and opens a chat, shares the profile, and opens
 * the topic and project screens. The follow checks rely on order: the fan count and the "foucs"
 * records go from one back to none.
 */
package com.pelvitec.enterprise.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alrono.app.R;
import com.pelvitec.common.SendProjectActivity;
import com.pelvitec.enterprise.trends.TopicDetailActivity;
import com.pelvitec.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.sharesdk.framework.ShareSDK;
import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** A partner's profile opened from the partners page. */
public class PartnerDetailsTest extends PartnerScreens {

	@Test
	public void viewsAPartnerFollowsChatsSharesAndOpensTopicAndProject() {
		String me = logIn("13900000021", "1");
		Map<String, Object> partner = partner("13900000022", "李四", "杭州", "811", "801;803");
		String guid = (String) partner.get("Guid");
		// The remark appears on the profile and also becomes the text of the share.
		partner.put("t_User_Remark", "把事情做成");
		Map<String, Object> work = new LinkedHashMap<String, Object>();
		work.put("Guid", "work-1");
		work.put("t_User_Guid", guid);
		// Only the start date's year and month are shown, as "2012.07".
		work.put("t_sDate", "2012-07-01");
		work.put("t_eDate", "2015-09-01");
		work.put("t_Commpany", "杭州云科");
		work.put("t_Position", "工程师");
		server.store().list("historyWork").add(work);
		Map<String, Object> topic = new LinkedHashMap<String, Object>();
		topic.put("Guid", "topic-1");
		topic.put("t_User_Guid", guid);
		topic.put("t_Topic_Contents", "招募技术合伙人");
		topic.put("t_Topic_City", "杭州");
		topic.put("t_Topic_Address", "西湖区");
		// The stored date is shown as month-day and hour:minute, "03-01 09:30".
		topic.put("t_Date", "2016-03-01 09:30:00");
		topic.put("pics", new ArrayList<String>());
		topic.put("praises", new ArrayList<String>());
		server.store().list("topics").add(topic);
		Map<String, Object> project = new LinkedHashMap<String, Object>();
		project.put("Guid", "project-1");
		project.put("t_User_Guid", guid);
		project.put("t_Project_Name", "智能药盒");
		project.put("t_Project_ConverPic", "");
		server.store().list("projects").add(project);

		MainActivity main = partnersPage();
		ListView list = (ListView) main.findViewById(R.id.lv_partner);
		// The partners list's position for this partner, found by name.
		int row = rows(list).indexOf("李四");
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		// The details screen is built from the intent the partners list started.
		final PartnerDetailsActivity details = Robolectric.buildActivity(PartnerDetailsActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		waitFor("the profile", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "李四".equals(text(details, R.id.tv_name));
			}
		});
		assertEquals("杭州", text(details, R.id.city_name));
		assertEquals("招募技术合伙人", text(details, R.id.tv_topic_content));
		assertEquals("03-01 09:30", text(details, R.id.tv_time));
		assertEquals("智能药盒", text(details, R.id.tv_pro_time));
		View job = ((ListView) details.findViewById(R.id.lv_work_expirence)).getAdapter().getView(0, null, null);
		assertEquals("2012.07", text(job, R.id.tv_year));
		assertEquals("杭州云科", text(job, R.id.tv_company));
		assertEquals(2, ((ViewGroup) details.findViewById(R.id.flow_field)).getChildCount());
		assertEquals("产品", ((TextView) ((ViewGroup) details.findViewById(R.id.flow_best)).getChildAt(0)).getText().toString());
		assertEquals("把事情做成", text(details, R.id.expand_text_view_details));

		// follow, then unfollow
		details.findViewById(R.id.bt_care).performClick();
		waitFor("following", textIs(details, R.id.tv_care, "取消关注"));
		assertEquals("1", text(details, R.id.fans_num));
		// The follow record stores the signed-in user's Guid under "userGuid".
		assertEquals(me, server.store().list("foucs").get(0).get("userGuid"));
		details.findViewById(R.id.bt_care).performClick();
		waitFor("not following", textIs(details, R.id.tv_care, "关注"));
		assertEquals("0", text(details, R.id.fans_num));
		assertTrue(server.store().list("foucs").isEmpty());

		// chat: the first tap connects the chat service, the next opens the private chat
		details.findViewById(R.id.bt_talk).performClick();
		waitFor("chat connected", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The first tap is done once the chat service has a client.
				return RongIM.getInstance().getRongIMClient() != null;
			}
		});
		details.findViewById(R.id.bt_talk).performClick();
		// The second tap starts the private chat, whose data Uri names the partner's Guid as
		// targetId.
		assertEquals(guid, shadowOf(details).getNextStartedActivity().getData().getQueryParameter("targetId"));

		details.findViewById(R.id.ll_top_share).performClick();
		// The entry this share added is the last one in the list.
		Map<String, Object> shared = ShareSDK.shared.get(ShareSDK.shared.size() - 1);
		assertEquals("把事情做成", shared.get("text"));
		// The shared link ends with the profile page for this partner's Guid.
		assertTrue(((String) shared.get("url")).endsWith("ShareUserInfo.html?Guid=" + guid));

		details.findViewById(R.id.ll_topic_content).performClick();
		Intent topicScreen = shadowOf(details).getNextStartedActivity();
		assertEquals(TopicDetailActivity.class.getName(), topicScreen.getComponent().getClassName());
		// The topic link opens the topic detail screen for the seeded topic's Guid.
		assertEquals("topic-1", topicScreen.getStringExtra("guid"));
		details.findViewById(R.id.ll_pro_content).performClick();
		Intent projects = shadowOf(details).getNextStartedActivity();
		assertEquals(SendProjectActivity.class.getName(), projects.getComponent().getClassName());
		// The project link passes the partner's Guid, not a project's.
		assertEquals(guid, projects.getStringExtra("guid"));
	}
}
