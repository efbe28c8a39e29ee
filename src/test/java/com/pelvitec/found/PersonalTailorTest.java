/*
 * Runs the personal-tailor flow end to end. The service list opens a detail screen, and that
 * screen refuses a submit that has no picked service. The detail screen then opens the shared
 * picker, gets the picker's result back and submits the request. The steps must run in this order,
 * because each screen is built from the intent the one before it started. The test ends by
 * checking the single request that the server store holds: the user link, the type, the typed text
 * and the picked services.
 */
package com.pelvitec.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrono.app.R;
import com.pelvitec.enterprise.SelectActivity;
import com.pelvitec.found.personaltailor.PersonalTailorActivity;
import com.pelvitec.found.personaltailor.PersonalTailorDetail;
import com.pelvitec.widget.FlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class PersonalTailorTest extends FoundScreens {

	@Test
	public void requestEnterpriseServices() {
		Map<String, Object> me = logIn("13800000001", "林创", "3");
		PersonalTailorActivity services = open(PersonalTailorActivity.class, null);
		ListView list = (ListView) services.findViewById(R.id.lv_psersonal_tailor);
		// The list holds five services, and the first one (the enterprise services) is the one
		// clicked next.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("企业服务", text(list, 0, R.id.tv_title));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent detailIntent = shadowOf(services).getNextStartedActivity();
		assertEquals(PersonalTailorDetail.class.getName(), detailIntent.getComponent().getClassName());

		PersonalTailorDetail detail = open(PersonalTailorDetail.class, detailIntent);
		assertEquals("企业服务", text(detail, R.id.tv_title));
		((EditText) detail.findViewById(R.id.et_request)).setText("注册一家科技公司并代理记账");
		detail.findViewById(R.id.ll_submit).performClick();
		// Typed text alone is not enough: before any service is picked, submitting only raises
		// this toast asking for a service need.
		assertEquals("请添加服务需求", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		// the enterprise services (style 108), picked in the shared picker
		detail.findViewById(R.id.no_word_data_add).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(SelectActivity.class.getName(), pick.intent.getComponent().getClassName());
		final SelectActivity picker = open(SelectActivity.class, pick.intent);
		final FlowLayout choices = (FlowLayout) picker.findViewById(R.id.select_content);
		// The picker fills its choices after it opens, so the test polls until all four are there.
		waitTill("the enterprise services", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return choices.getChildCount() == 4;
			}
		});
		assertEquals("工商注册", ((TextView) choices.getChildAt(0)).getText().toString());
		choices.getChildAt(0).performClick();
		choices.getChildAt(1).performClick();
		picker.findViewById(R.id.ll_top_ensure).performClick();
		// The picker was built on its own, so its result code and intent are handed to the detail
		// screen by hand, as if the picker had returned.
		shadowOf(detail).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		FlowLayout chosen = (FlowLayout) detail.findViewById(R.id.flow_server);
		// The second chosen tag shows the second picked choice, so both picks came back and kept
		// their order.
		assertEquals("财务代理", ((TextView) chosen.getChildAt(1)).getText().toString());

		detail.findViewById(R.id.ll_submit).performClick();
		waitTill("the request is sent", toast("提交成功，我们会尽快与您联系！"));
		// A successful submit closes the detail screen.
		assertTrue(detail.isFinishing());
		List<Map<String, Object>> requests = server.store().list("personals");
		assertEquals(1, requests.size());
		assertEquals(me.get("Guid"), requests.get(0).get("t_User_Guid"));
		assertEquals("0", requests.get(0).get("t_Personal_Type"));
		assertEquals("注册一家科技公司并代理记账", requests.get(0).get("t_Personal_Contents"));
		// The two picked choices are stored as their ids joined by a semicolon, giving "109;110"
		// for the first two enterprise choices.
		assertEquals("109;110", requests.get(0).get("t_Personal_Style"));
	}
}
