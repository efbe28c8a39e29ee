package com.pelvitec.found;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.ListAdapter;

import com.alrono.app.R;
import com.pelvitec.AppTestBase;
import com.pelvitec.widget.CityPiker.CityPickerActivity;
import com.pelvitec.widget.pinnedlistview.City;

import org.junit.Test;
import org.robolectric.Robolectric;
import java.util.concurrent.Callable;

public class ScratchCityTest extends AppTestBase {
	@Test
	public void picks() {
		final CityPickerActivity a = Robolectric.buildActivity(CityPickerActivity.class).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.mListView);
		waitFor("hot", new Callable<Boolean>() { public Boolean call() { return lv.getAdapter().getCount() > 90; } });
		ListAdapter ad = lv.getAdapter();
		for (int i = 0; i < 12; i++) System.out.println(((City) ad.getItem(i)).getName() + " " + ((City) ad.getItem(i)).getSortkey());
		shadowOf(lv).performItemClick(1);
		assertEquals(11, shadowOf(a).getResultCode());
		assertEquals("深圳", shadowOf(a).getResultIntent().getStringExtra("area"));
	}
}
