package com.pelvitec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;

import com.alrono.app.R;
import com.pelvitec.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

	@Test
	public void mainShowsItsFourTabs() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_tabs);
		assertEquals(4, tabs.getChildCount());
		assertTrue(main.getSupportFragmentManager().getFragments().size() > 0);
	}
}
