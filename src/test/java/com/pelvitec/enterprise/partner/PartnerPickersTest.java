package com.pelvitec.enterprise.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrono.app.R;
import com.pelvitec.AppTestBase;
import com.pelvitec.enterprise.SelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

/** The pickers: SelectActivity and the modes of PartnerHelperActivity. */
public class PartnerPickersTest extends AppTestBase {

	@Test
	public void singleChoiceReturnsTheTappedStyle() {
		// as the project publish screen asks for a project field
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectActivity.class);
		intent.putExtra("tag", 82);
		intent.putExtra("title", "项目领域");
		final SelectActivity select = Robolectric.buildActivity(SelectActivity.class, intent).setup().get();
		final ViewGroup chips = (ViewGroup) select.findViewById(R.id.select_content);
		waitFor("the field choices", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return chips.getChildCount() == 3;
			}
		});
		assertEquals("项目领域", ((TextView) select.findViewById(R.id.tv_top_title)).getText().toString());
		chips.getChildAt(1).performClick();

		ShadowActivity shadow = shadowOf(select);
		assertTrue(select.isFinishing());
		assertEquals(82, shadow.getResultCode());
		assertEquals("822", shadow.getResultIntent().getStringExtra("id"));
		assertEquals("教育", shadow.getResultIntent().getStringExtra("name"));
	}
}
