/*
 * Drives the picker screens under Robolectric and checks what they hand back. SelectActivity is
 * built from a tag and a title, and PartnerHelperActivity is built by `helper` with a type extra
 * such as add_workExp, area, position, project_select or add_invest_case. Each test taps chips,
 * list rows or time popups, then reads the result code and result intent from the screen's shadow.
 * Tests that save also read the record that reached the server's store. `pickMonth` works on the
 * application's latest popup window, so it must run right after the click that opens the time
 * popup. The invest-case test chains two screens by handing SelectActivity's result intent to the
 * helper with `receiveResult`.
 */
package com.pelvitec.enterprise.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrono.app.R;
import com.pelvitec.AppTestBase;
import com.pelvitec.enterprise.SelectActivity;
import com.pelvitec.utils.SharePreUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The pickers: SelectActivity and the modes of PartnerHelperActivity, opened as their callers do. */
public class PartnerPickersTest extends AppTestBase {

	/**
	 * A single tap on the second of three chips finishes the screen at once, with no confirm
	 * button. The result code equals the tag extra, 82, and the intent carries that chip's id and
	 * name.
	 */
	@Test
	public void singleChoiceReturnsTheTappedStyle() {
		// as the project publish screen asks for a project field
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectActivity.class);
		// The same tag value is asserted as the result code below, so the two must stay equal.
		intent.putExtra("tag", 82);
		intent.putExtra("title", "项目领域");
		SelectActivity select = Robolectric.buildActivity(SelectActivity.class, intent).setup().get();
		ViewGroup chips = (ViewGroup) select.findViewById(R.id.select_content);
		// The chips appear only after a load, so the test waits for exactly three before touching
		// them; a click before that would land on an empty group.
		waitForChildren(chips, 3);
		assertEquals("项目领域", ((TextView) select.findViewById(R.id.tv_top_title)).getText().toString());
		// Index 1 is the second chip, whose id 822 and name are what the result intent must hold.
		chips.getChildAt(1).performClick();

		ShadowActivity shadow = shadowOf(select);
		assertTrue(select.isFinishing());
		assertEquals(82, shadow.getResultCode());
		assertEquals("822", shadow.getResultIntent().getStringExtra("id"));
		assertEquals("教育", shadow.getResultIntent().getStringExtra("name"));
	}

	/**
	 * A save with nothing filled in is refused with a toast, and the screen stays open. Once both
	 * months, the company and the position are set, the save stores a historyWork record with
	 * first-of-month dates. The helper then finishes with result code 11 and the new entry.
	 */
	@Test
	public void addsAWorkExperience() {
		// The user is put in the store and its Guid saved in the preferences, so the stored record
		// can be matched against that guid.
		String guid = logIn("13800000011");
		PartnerHelperActivity helper = helper("add_workExp");
		// Clicked before any field is filled, to check the first validation message, the one about
		// an empty start time.
		helper.findViewById(R.id.ll_save).performClick();
		assertEquals("开始时间不能为空", ShadowToast.getTextOfLatestToast());

		// Each time row opens a popup, and `pickMonth` must follow at once, since it acts on the
		// latest popup window.
		helper.findViewById(R.id.tv_starttime).performClick();
		pickMonth(2014, 3);
		helper.findViewById(R.id.tv_endtime).performClick();
		pickMonth(2016, 5);
		// The row shows the year and a zero-padded month joined by a dot, so 2016 and 5 give
		// 2016.05, while the stored value below is 2016-05-01.
		assertEquals("2016.05", text(helper, R.id.tv_endtime));
		((EditText) helper.findViewById(R.id.et_company)).setText("青创科技");
		((EditText) helper.findViewById(R.id.tv_position)).setText("产品经理");
		helper.findViewById(R.id.ll_save).performClick();
		// The server answers before the screen closes, so the store is read only after the finish.
		waitForFinish(helper);

		Map<String, Object> stored = server.store().list("historyWork").get(0);
		assertEquals(guid, stored.get("t_User_Guid"));
		// The picker gives only a year and a month, and the day is stored as 01, so 2014 and 3
		// become 2014-03-01.
		assertEquals("2014-03-01", stored.get("t_sDate"));
		assertEquals("2016-05-01", stored.get("t_eDate"));
		assertEquals("青创科技", stored.get("t_Commpany"));
		assertEquals(11, shadowOf(helper).getResultCode());
		// The list extra's first element is itself a list of WorkExpEntity, hence the double cast.
		List<?> list = (List<?>) ((List<?>) shadowOf(helper).getResultIntent().getExtras().get("list")).get(0);
		assertEquals("产品经理", ((WorkExpEntity) list.get(0)).getT_Position());
	}

	/**
	 * The first open fills six hot-city chips and a city list of more than twelve rows, and sets
	 * the isHaveCityDatas config flag. A one-character search then leaves one match, and tapping
	 * it returns result 13 with the city name. A second open shows one leading row plus thirteen
	 * cities.
	 */
	@Test
	public void picksACityFromHotCitiesTheCachedListOrASearch() {
		final PartnerHelperActivity helper = helper("area");
		final ViewGroup hot = (ViewGroup) helper.findViewById(R.id.flow_hot_city);
		final ListView cities = (ListView) helper.findViewById(R.id.mListView);
		// The hot-city chips and the list adapter both fill in later, so the two are checked in
		// one condition.
		waitFor("hot cities and the city list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return hot.getChildCount() == 6 && cities.getAdapter().getCount() > 12;
			}
		});
		assertEquals("深圳", text(helper, R.id.tv_current_city));
		// The config flag is stored as the text "true", not as a boolean, so it is compared as a
		// string.
		assertEquals("true", SharePreUtils.getConfig("isHaveCityDatas", helper));

		((EditText) helper.findViewById(R.id.et_search_area)).setText("上");
		// Typing into the search box is enough to show the result list; no submit is needed.
		ListView found = (ListView) helper.findViewById(R.id.lv_search_result);
		assertEquals(View.VISIBLE, found.getVisibility());
		assertEquals(1, found.getAdapter().getCount());
		// `performItemClick` takes a row view, so one is built from the adapter for position 0.
		found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);

		// Result code 13 and the area extra are what the area mode returns on a pick.
		assertEquals(13, shadowOf(helper).getResultCode());
		assertEquals("上海", shadowOf(helper).getResultIntent().getStringExtra("area"));

		// opened again: the list comes from the database, under the 全部城市 row
		final ListView cached = (ListView) helper("area").findViewById(R.id.mListView);
		// 1 + 13 means the all-cities row in front of the thirteen cities read back from the
		// database.
		waitFor("the cached city list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return cached.getAdapter().getCount() == 1 + 13;
			}
		});
		// Rows are built through the adapter with no convert view, so the test reads a fresh row
		// for position 2, not one laid out on screen.
		View row = cached.getAdapter().getView(2, null, cached);
		assertEquals("北京", ((TextView) row.findViewById(R.id.tv_city_name)).getText().toString());
	}

	/**
	 * Two groups of position chips load, four in the first and three in the second. Tapping the
	 * third chip of the first group returns result 15 with the position name and its id as text.
	 */
	@Test
	public void picksAPosition() {
		PartnerHelperActivity helper = helper("position");
		ViewGroup founders = (ViewGroup) helper.findViewById(R.id.flow_kinds1);
		waitForChildren(founders, 4);
		// No wait precedes this count; the test expects the second group to be filled by the time
		// the first has four chips.
		assertEquals(3, ((ViewGroup) helper.findViewById(R.id.flow_kinds2)).getChildCount());
		founders.getChildAt(2).performClick();

		assertEquals(15, shadowOf(helper).getResultCode());
		assertEquals("产品经理", shadowOf(helper).getResultIntent().getStringExtra("position"));
		assertEquals("13", shadowOf(helper).getResultIntent().getStringExtra("positionId"));
	}

	/**
	 * Four chip groups load. The test picks one chip in group 0, none in group 1, and taps two
	 * chips in group 2. Save then returns result 6 with one id per group, empty where nothing was
	 * picked.
	 */
	@Test
	public void filtersProjects() {
		// as the project list asks for its filter
		PartnerHelperActivity helper = helper("project_select");
		ViewGroup groups = (ViewGroup) helper.findViewById(R.id.ll_add_selected);
		waitForChildren(groups, 4);
		// `chip` reaches into the flow_parent child of a group row and takes the chip at the given
		// index within that group.
		chip(groups, 0, 1).performClick();
		// Only 842 comes back after both taps, so this group keeps a single choice: the later tap
		// replaces the earlier one.
		chip(groups, 2, 0).performClick();
		chip(groups, 2, 1).performClick();
		helper.findViewById(R.id.ll_save).performClick();

		Intent result = shadowOf(helper).getResultIntent();
		assertEquals(6, shadowOf(helper).getResultCode());
		assertEquals("822", result.getStringExtra("select_pField"));
		// Group 1 was left untouched, so its key is present with an empty string rather than
		// absent.
		assertEquals("", result.getStringExtra("select_pPhase"));
		assertEquals("842", result.getStringExtra("select_pFinancePhase"));
	}

	/**
	 * Phases come from SelectActivity in multiple-choice mode. The tag 84 that the helper sends
	 * comes back as the result code, and the chosen ids are joined with semicolons. A save without
	 * a logo is refused. The logo passes through the gallery and then a crop, and only after that
	 * does the save store an investCases record with result 16.
	 */
	@Test
	public void addsAnInvestCaseWithPhasesFromTheMultipleChoicePicker() throws Exception {
		String guid = logIn("13800000012");
		PartnerHelperActivity helper = helper("add_invest_case");
		((EditText) helper.findViewById(R.id.et_project_name)).setText("智能药盒");

		// phases: SelectActivity in multiple choice
		helper.findViewById(R.id.tv_project_phra).performClick();
		// The phase row starts SelectActivity instead of opening a popup. The intent it started is
		// built into a real activity so that its result can be handed back.
		Intent asked = shadowOf(helper).getNextStartedActivity();
		assertEquals(84, asked.getIntExtra("tag", -1));
		SelectActivity select = Robolectric.buildActivity(SelectActivity.class, asked).setup().get();
		ViewGroup chips = (ViewGroup) select.findViewById(R.id.select_content);
		waitForChildren(chips, 3);
		// The taps go 0, 2, 2, 1; the second tap on chip 2 clears it again. That leaves chips 0
		// and 1, returned as 841;842 in index order, though chip 1 was tapped last.
		chips.getChildAt(0).performClick();
		chips.getChildAt(2).performClick();
		chips.getChildAt(2).performClick();
		chips.getChildAt(1).performClick();
		// In multiple choice the screen waits for the confirm button instead of finishing on a
		// tap.
		select.findViewById(R.id.ll_top_ensure).performClick();
		assertEquals(84, shadowOf(select).getResultCode());
		assertEquals("841;842", shadowOf(select).getResultIntent().getStringExtra("id"));
		// Robolectric does not pass results between activities on its own, so the select screen's
		// result is handed to the helper by hand.
		shadowOf(helper).receiveResult(asked, 84, shadowOf(select).getResultIntent());
		// Phase names are shown joined by two spaces, while the ids stay joined by a semicolon.
		assertEquals("天使轮  A轮", text(helper, R.id.tv_project_phra));

		helper.findViewById(R.id.tv_project_date).performClick();
		pickMonth(2015, 6);
		helper.findViewById(R.id.ll_save).performClick();
		// With the name, phases and date set, the logo is the next field checked.
		assertEquals("LOGO图片不能为空", ShadowToast.getTextOfLatestToast());

		// logo: gallery, then the square crop
		helper.findViewById(R.id.rl_add_logo).performClick();
		// The photo entry of the picture popup starts the gallery request.
		latestPopup().getContentView().findViewById(R.id.pictureselect_pop_Photo).performClick();
		Intent gallery = shadowOf(helper).getNextStartedActivity();
		// A real PNG is written, so the Uri returned as the gallery pick points at an actual image
		// file.
		File picture = png(new File(helper.getCacheDir(), "logo.png"));
		shadowOf(helper).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// A picked image leads to a second request, the crop, which names its output Uri in the
		// EXTRA_OUTPUT extra.
		Intent crop = shadowOf(helper).getNextStartedActivity();
		Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// No crop app runs under test, so the test writes an image at that output path itself
		// before reporting success.
		png(new File(cropped.getPath()));
		shadowOf(helper).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));

		helper.findViewById(R.id.ll_save).performClick();
		// The upload and the save both happen before the screen closes.
		waitForFinish(helper);
		Map<String, Object> stored = server.store().list("investCases").get(0);
		assertEquals(guid, stored.get("t_User_Guid"));
		assertEquals("智能药盒", stored.get("t_Invest_Project"));
		assertEquals("841;842", stored.get("t_Invest_Phase"));
		// The month picked as 2015 and 6 is stored as 2015/6/1 0:00:00, unpadded and with a time,
		// unlike the dashed dates of the work experience.
		assertEquals("2015/6/1 0:00:00", stored.get("t_Invest_Date"));
		// t_Invest_Pic names an attachment under Images in the store, and that file must exist.
		assertTrue(server.store().attach("Images", (String) stored.get("t_Invest_Pic")).isFile());
		assertEquals(16, shadowOf(helper).getResultCode());
	}

	/**
	 * Adds a user to the store and saves only its Guid in the preferences, then returns that guid.
	 */
	private static String logIn(String mobile) {
		String guid = (String) server.store().addUser(mobile).get("Guid");
		SharePreUtils.saveUserInfo(guid, "Guid", RuntimeEnvironment.getApplication());
		return guid;
	}

	/**
	 * Builds PartnerHelperActivity with the mode in the type extra and runs it through setup, so
	 * its views exist on return.
	 */
	private static PartnerHelperActivity helper(String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartnerHelperActivity.class);
		intent.putExtra("type", type);
		return Robolectric.buildActivity(PartnerHelperActivity.class, intent).setup().get();
	}

	/**
	 * Each group row keeps its chips in a child with id flow_parent, and index counts chips within
	 * that one group.
	 */
	private static View chip(ViewGroup groups, int group, int index) {
		return ((ViewGroup) groups.getChildAt(group).findViewById(R.id.flow_parent)).getChildAt(index);
	}

	/**
	 * Returns the latest popup window the application showed, which is the one opened by the last
	 * click.
	 */
	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Sets the year and month of the time popup just opened and confirms. */
	private static void pickMonth(int year, int month) {
		// The popup is read by position: child 1 holds the year and month pickers in that order,
		// and child 0 holds the buttons, the second of which confirms. Any change to this layout
		// breaks these indexes.
		ViewGroup root = (ViewGroup) latestPopup().getContentView();
		ViewGroup pickers = (ViewGroup) root.getChildAt(1);
		((NumberPicker) pickers.getChildAt(0)).setValue(year);
		((NumberPicker) pickers.getChildAt(1)).setValue(month);
		((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
	}

	/**
	 * Writes a blank 40 by 40 PNG into the file and returns the same file, so the call can be
	 * nested where a File is expected.
	 */
	private static File png(File file) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The condition asks for an exact count, so an extra chip fails it just as a missing one does.
	 */
	private static void waitForChildren(final ViewGroup group, final int count) {
		waitFor(count + " choices", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return group.getChildCount() == count;
			}
		});
	}

	/**
	 * Used after saves, where the screen finishes only after the server has answered.
	 */
	private static void waitForFinish(final Activity activity) {
		waitFor("the screen to close", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}
}
