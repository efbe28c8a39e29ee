/*
 * Publishes a topic and checks both what reaches the server and the feed afterwards. The first
 * test opens the publish screen from the Enterprise tab and adds a photo from the image selector.
 * It then tries the camera: a cancelled attempt adds nothing, and a second one is cropped. A place
 * is taken from the nearby list, and after publishing the stored topic and the feed's new first
 * row are checked. The second test shows that whitespace-only text yields a message, stores
 * nothing and keeps the screen open. The app's started activities are never run: the test builds
 * them from intents or answers them with receiveResult.
 */
package com.pelvitec.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrono.app.R;
import com.pelvitec.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** Publish a topic with photos (selector and camera) and a place; it then heads the feed. */
public class PublishTopicTest extends TopicsTestBase {

	@SuppressWarnings("unchecked")
	@Test
	public void publishWithPhotosAndPlaceThenTopsTheFeed() throws IOException {
		signIn("13800000004", "赵五");
		// An older topic by another user, 30 minutes old, which the new topic must come before in
		// the feed.
		topic(user("13800000005", "别人", "1"), "以前的动态", "深圳", 30);
		final MainActivity main = openEnterpriseTab();
		tab(main).findViewById(R.id.iv_publish).performClick();
		Intent publishIntent = shadowOf(main).getNextStartedActivity();
		final TopicPublishActivity publish = Robolectric.buildActivity(TopicPublishActivity.class, publishIntent)
				.setup().get();
		// Lets work the publish screen posted at start-up run before the text is typed.
		later(200);
		((EditText) publish.findViewById(R.id.et_topic)).setText("新的创业动态");

		// a photo from the selector
		final GridView photos = (GridView) publish.findViewById(R.id.gv_addImg);
		// choose taps the grid's last cell, the add tile, then the popup's selector button.
		choose(publish, photos, R.id.pictureselect_pop_Photo);
		Intent selector = shadowOf(publish).getNextStartedActivity();
		assertEquals(MultiImageSelectorActivity.class.getName(), selector.getComponent().getClassName());
		// The app asks the selector for at most 9 images.
		assertEquals(9, selector.getIntExtra("max_select_count", 0));
		ArrayList<String> chosen = new ArrayList<String>();
		// picture writes a real PNG at that path, so the app has an image file to load.
		chosen.add(picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "chosen.png")).getPath());
		shadowOf(publish).receiveResult(selector, android.app.Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("select_result", chosen));
		waitFor("the chosen photo", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// One photo plus the add tile makes 2 cells.
				return photos.getAdapter().getCount() == 2;
			}
		});

		// a photo from the camera, cropped (a cancelled camera first: nothing to crop)
		Robolectric.setupContentProvider(MediaStand.class, "media");
		choose(publish, photos, R.id.pictureselect_pop_camera);
		shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(),
				android.app.Activity.RESULT_CANCELED, null);
		// A cancelled camera starts no crop, and the grid stays at one photo plus the add tile.
		assertNull(shadowOf(publish).getNextStartedActivity());
		assertEquals(2, photos.getAdapter().getCount());
		choose(publish, photos, R.id.pictureselect_pop_camera);
		Intent camera = shadowOf(publish).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Writes the picture where the camera intent asked for its output, as a camera would.
		picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(publish).receiveResult(camera, android.app.Activity.RESULT_OK, null);
		// After the camera's result the app starts a crop, and the test writes the cropped picture
		// at that crop's output Uri.
		Intent crop = shadowOf(publish).getNextStartedActivity();
		Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		picture(new File(cropped.getPath()));
		shadowOf(publish).receiveResult(crop, android.app.Activity.RESULT_OK,
				new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
		// Two photos plus the add tile.
		assertEquals(3, photos.getAdapter().getCount());

		// the place, from the places near the located point
		publish.findViewById(R.id.ll_show_location).performClick();
		Intent placeIntent = shadowOf(publish).getNextStartedActivity();
		// The place screen is built from the intent the publish screen recorded.
		ChosePlaceActivity places = Robolectric.buildActivity(ChosePlaceActivity.class, placeIntent).setup().get();
		final ListView pois = (ListView) places.findViewById(R.id.lv_pois);
		waitFor("the places nearby", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pois.getAdapter() != null;
			}
		});
		// Reads the first place's name from adapter row 0.
		assertEquals("市民中心", ((TextView) pois.getAdapter().getView(0, null, pois).findViewById(R.id.tv_placename))
				.getText().toString());
		pois.performItemClick(null, 0, 0);
		assertTrue(places.isFinishing());
		// Choosing a place finishes that screen, and its result code and intent are passed back to
		// the publish screen by hand.
		shadowOf(publish).receiveResult(placeIntent, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
		assertEquals("市民中心", ((TextView) publish.findViewById(R.id.tv_show_location)).getText().toString());

		// The right title button sends the topic, and the screen finishes once the server has
		// answered.
		publish.findViewById(R.id.right_bt).performClick();
		waitFor("the topic published", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return publish.isFinishing();
			}
		});
		List<Map<String, Object>> topics = server.store().list("topics");
		// The newest stored topic is the last one in the store's list.
		Map<String, Object> stored = topics.get(topics.size() - 1);
		assertEquals("新的创业动态", stored.get("t_Topic_Contents"));
		assertEquals("深圳", stored.get("t_Topic_City"));
		assertEquals("市民中心", stored.get("t_Topic_Address"));
		List<String> pics = (List<String>) stored.get("pics");
		// The selector photo and the cropped camera photo; the add tile is not sent.
		assertEquals(2, pics.size());
		// The second picture's name is found among the attachments stored under "Images".
		assertNotNull(server.store().attach("Images", pics.get(1)));

		// Hands the publish screen's result back to the main screen, as happens when the publish
		// screen closes.
		shadowOf(main).receiveResult(publishIntent, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
		waitFor("the new topic on top of the feed", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				List<String> briefs = texts(feed(main), R.id.tv_brief);
				// Both topics are listed, with the new one first.
				return briefs.size() == 2 && "新的创业动态".equals(briefs.get(0));
			}
		});
	}

	@Test
	public void blankTextShowsTheMessageAndSendsNothing() {
		signIn("13800000006", "钱六");
		// Built directly, with no Enterprise tab, since only the blank-text path is exercised.
		TopicPublishActivity publish = Robolectric.buildActivity(TopicPublishActivity.class).setup().get();
		int before = server.store().list("topics").size();
		((EditText) publish.findViewById(R.id.et_topic)).setText("   ");
		publish.findViewById(R.id.right_bt).performClick();
		// Gives any send that might have started time to reach the store before the counts are
		// compared.
		later(500);
		assertEquals("请输入您想说的内容~", ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.store().list("topics").size());
		assertFalse(publish.isFinishing());
	}

	/** Taps the "add" tile of the photo grid, then that button of the menu it pops up. */
	private static void choose(TopicPublishActivity publish, GridView photos, int button) {
		// The add tile is always the last cell, after any photos.
		int add = photos.getAdapter().getCount() - 1;
		photos.performItemClick(photos.getAdapter().getView(add, null, photos), add, add);
		// Lets the popup menu appear before its button is looked up.
		later(200);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button)
				.performClick();
	}

	/** The device's media store, as far as handing a file to the camera asks it: the file keeps its address. */
	public static class MediaStand extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			// Returning true lets the provider register; the remaining operations return null or 0
			// and store nothing.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** A small picture file, as the selector or the camera leaves it. */
	private static File picture(File file) throws IOException {
		// Creates the parent folders, since the camera and crop paths may point into folders that
		// do not exist yet.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// An 8 by 8 ARGB bitmap compressed to PNG at quality 100.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}
}
