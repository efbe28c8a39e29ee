/*
 * Drives a topic's detail screen and the feed's own comment popup against the stub server's store.
 * The first test opens a topic by another user and checks its text, place and seeded comment. It
 * then adds a comment, replies to the other user's comment, deletes its own comment, and reports,
 * shares and closes the screen with a swipe. The second test comments on the user's own topic from
 * its feed row, then deletes that topic. Most assertions read the "talks", "topics" and
 * "topicReports" lists that TopicsTestBase clears before each test. The steps in each test run in
 * order, because each one depends on the comments the previous steps left.
 */
package com.pelvitec.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrono.app.R;
import com.pelvitec.enterprise.trends.TopicDetailActivity;
import com.pelvitec.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.sharesdk.framework.ShareSDK;
import stub.server.Store;

/**
 * A topic's detail (comments, comment and reply, delete my comment, report, share, swipe to
 * close), and from the feed: comment in its popup, delete my topic.
 */
public class TopicDetailTest extends TopicsTestBase {

	@Test
	public void detailCommentsRepliesDeletesReportsSharesAndClosesBySwipe() {
		final Map<String, Object> me = signIn("13800000010", "郑十");
		final Map<String, Object> other = user("13800000011", "冯一", "1");
		Map<String, Object> topic = topic(other, "看看这条动态", "深圳", 2);
		// Set after topic() creates the record, so the detail screen has a place to show.
		topic.put("t_Topic_Address", "市民中心");
		// A comment seeded directly in the store, from the other user.
		talk(other, topic, "第一条评论");

		MainActivity main = openEnterpriseTab();
		ListView feed = feed(main);
		feed.performItemClick(row(feed, 1), 1, 1);
		final TopicDetailActivity detail = Robolectric
				.buildActivity(TopicDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		final ListView comments = (ListView) detail.findViewById(R.id.list_comment);
		waitFor("the topic and its comments", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits until both the comment list and the topic's author have loaded.
				return comments.getAdapter() != null && text(detail, R.id.tv_name).equals("冯一");
			}
		});
		assertEquals("看看这条动态", text(detail, R.id.tv_brief));
		assertEquals("市民中心", text(detail, R.id.tv_location));
		assertEquals(Arrays.asList("第一条评论"), texts(comments, R.id.tv_comment_content));

		// The message icon opens the comment dialog, and send types the text and submits it.
		detail.findViewById(R.id.img_message).performClick();
		send("我的评论");
		// Comments are listed newest first.
		waitForComments(comments, "我的评论", "第一条评论");
		// Index 1 in the store, because the new comment was appended after the seeded one.
		Map<String, Object> mine = talks().get(1);
		assertEquals("topic", mine.get("type"));
		assertEquals(me.get("Guid"), mine.get("t_Talk_FromUserGuid"));
		assertEquals(topic.get("Guid"), mine.get("t_Associate_Guid"));

		// Row 1 is the other user's comment, so tapping it starts a reply addressed to that user.
		row(comments, 1).findViewById(R.id.parent).performClick();
		later(200);
		assertEquals("回复冯一:", ((EditText) dialog().findViewById(R.id.et_comment)).getHint().toString());
		send("回复你");
		waitForComments(comments, "回复你", "我的评论", "第一条评论");
		// The reply carries the addressed user's Guid, unlike a plain comment.
		assertEquals(other.get("Guid"), talks().get(2).get("t_Talk_ToUserGuid"));
		assertEquals("回复冯一：", ((TextView) row(comments, 0).findViewById(R.id.tv_fromUser)).getText().toString());

		// Rows are now reply, own comment, other's comment: the delete link is hidden on row 2 and
		// used on row 1.
		assertEquals(View.GONE, row(comments, 2).findViewById(R.id.tv_comment_delete).getVisibility());
		row(comments, 1).findViewById(R.id.tv_comment_delete).performClick();
		waitForComments(comments, "回复你", "第一条评论");
		// The seeded comment and the reply remain.
		assertEquals(2, talks().size());

		// The right title button opens a popup holding the report action.
		detail.findViewById(R.id.right_bt).performClick();
		popup().getContentView().findViewById(R.id.report_pop).performClick();
		waitFor("the report", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "已举报！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(me.get("Guid"), server.store().list("topicReports").get(0).get("userGuid"));

		// ShareSDK.shared gains one entry per share, so its size is taken before sharing.
		int shares = ShareSDK.shared.size();
		detail.findViewById(R.id.img_share).performClick();
		assertEquals(shares + 1, ShareSDK.shared.size());
		assertTrue(ShareSDK.shared.get(shares).containsValue("看看这条动态"));

		View puller = detail.findViewById(R.id.puller);
		// The swipe's distance is derived from the width, so the view must already be laid out.
		assertTrue(puller.getWidth() > 0);
		swipeRight(puller);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void feedPopupCommentsAndMyTopicIsDeleted() {
		Map<String, Object> me = signIn("13800000012", "陈二");
		final Map<String, Object> topic = topic(me, "我的动态", "深圳", 1);
		topic(user("13800000013", "褚三", "1"), "别人的动态", "深圳", 5);
		MainActivity main = openEnterpriseTab();
		final ListView feed = feed(main);
		// The delete link is hidden on another user's topic.
		assertEquals(View.GONE, row(feed, position(feed, "别人的动态")).findViewById(R.id.tv_isdelete).getVisibility());

		row(feed, position(feed, "我的动态")).findViewById(R.id.img_message).performClick();
		later(200);
		View popup = popup().getContentView();
		// An empty comment only shows a prompt.
		popup.findViewById(R.id.bt_comment_submit).performClick();
		assertEquals("请输入你要说的内容", ShadowToast.getTextOfLatestToast());
		((EditText) popup.findViewById(R.id.et_comment)).setText("沙发");
		popup.findViewById(R.id.bt_comment_submit).performClick();
		waitFor("the comment", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "评论成功！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Only the second submit, with text, was stored.
		assertEquals(1, talks().size());
		assertEquals("沙发", talks().get(0).get("t_Talk_FromContent"));
		assertEquals(topic.get("Guid"), talks().get(0).get("t_Associate_Guid"));

		row(feed, position(feed, "我的动态")).findViewById(R.id.tv_isdelete).performClick();
		waitFor("my topic deleted", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return texts(feed, R.id.tv_brief).equals(Arrays.asList("别人的动态"));
			}
		});
		assertTrue(!server.store().list("topics").contains(topic));
		// Deleting the topic also removed its comment from the store.
		assertEquals(0, talks().size());
	}

	/**
	 * Builds a comment record like the ones the app stores, with an empty ToUserGuid, and appends
	 * it to the store.
	 */
	private static void talk(Map<String, Object> from, Map<String, Object> topic, String text) {
		Map<String, Object> talk = new LinkedHashMap<String, Object>();
		talk.put("Guid", Store.newGuid());
		talk.put("type", "topic");
		talk.put("t_Associate_Guid", topic.get("Guid"));
		talk.put("t_Talk_FromUserGuid", from.get("Guid"));
		talk.put("t_Talk_FromContent", text);
		talk.put("t_Talk_FromDate", Store.now());
		talk.put("t_Talk_ToUserGuid", "");
		talks().add(talk);
	}

	private static List<Map<String, Object>> talks() {
		return server.store().list("talks");
	}

	private static String text(TopicDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	private static Dialog dialog() {
		// The dialog shown most recently, which is the comment dialog after img_message or a row
		// tap.
		return ShadowDialog.getLatestDialog();
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Types into the comment dialog and sends. */
	private static void send(String text) {
		// Lets the dialog appear before its field is looked up.
		later(200);
		((EditText) dialog().findViewById(R.id.et_comment)).setText(text);
		dialog().findViewById(R.id.bt_comment_submit).performClick();
	}

	/**
	 * Waits until the comment texts match the expected list exactly, in order.
	 */
	private static void waitForComments(final ListView comments, final String... expected) {
		waitFor("the comments " + Arrays.asList(expected), new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return texts(comments, R.id.tv_comment_content).equals(Arrays.asList(expected));
			}
		});
	}

	/**
	 * Presses at x 10, moves in 30 px steps from 40 up to half the width plus 40, then releases
	 * there; at width 400 it moves through 40, 70 … 220 and releases at 240.
	 */
	private static void swipeRight(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
		for (int x = 40; x <= view.getWidth() / 2 + 40; x += 30) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 200, 0));
		}
		view.dispatchTouchEvent(
				MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, view.getWidth() / 2 + 40, 200, 0));
	}
}
