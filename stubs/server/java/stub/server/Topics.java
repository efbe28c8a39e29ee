/*
 * Registers the topic and comment endpoints on the server. Each endpoint reads form parameters and
 * changes the Store's "topics", "topicReports" and "talks" lists in place, then answers with a
 * Reply. Lists are walked from the end, so the newest record comes first. Replies are built from
 * copies by record and talkRecord, which fill in author and praiser fields from the users as they
 * are at read time. Praise and report calls toggle, so a second call undoes the first.
 */
package stub.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Topics area: the topics feed (publish with pictures, list newest first by page and city, view,
 * praise toggle, report toggle, delete) and the comments ("talks") that topics and activities
 * share. Store lists used: "topics" (Guid, t_User_Guid, t_Topic_Contents, t_Topic_City,
 * t_Topic_Address, t_Topic_Latitude, t_Topic_Longitude, t_Date, pics = picture names, praises =
 * user Guids in praise order), "topicReports" (topicGuid, userGuid, remark) and "talks" (Guid, type
 * "topic"/"activity"/"", t_Associate_Guid, t_Talk_FromUserGuid, t_Talk_FromContent,
 * t_Talk_FromDate, t_Talk_ToUserGuid). A topic's praise list travels in its record (PraiseUsers).
 */
public class Topics {

	public static void register(StubServer s) {
		s.add("Topic_WebService/AddTopic", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				String userGuid = StubServer.arg(p, "userGuid");
				if (store.user(userGuid) == null) {
					return Reply.fail("用户不存在");
				}
				String contents = StubServer.arg(p, "contents").trim();
				if (contents.length() == 0) {
					return Reply.fail("内容不能为空");
				}
				List<String> pics = new ArrayList<String>();
				for (String base64 : StubServer.arg(p, "associatepic").split(",")) {
					String name = store.savePic("Images", base64);
					if (name != null) {
						pics.add(name);
					}
				}
				Map<String, Object> topic = new LinkedHashMap<String, Object>();
				topic.put("Guid", Store.newGuid());
				topic.put("t_User_Guid", userGuid);
				topic.put("t_Topic_Contents", contents);
				topic.put("t_Topic_City", StubServer.arg(p, "city"));
				topic.put("t_Topic_Address", StubServer.arg(p, "address"));
				topic.put("t_Topic_Latitude", StubServer.arg(p, "latitude"));
				topic.put("t_Topic_Longitude", StubServer.arg(p, "longitude"));
				topic.put("t_Date", Store.now());
				topic.put("pics", pics);
				topic.put("praises", new ArrayList<String>());
				store.list("topics").add(topic);
				return Reply.ok("发布成功");
			}
		});

		// Newest first; an empty city means all cities; a page past the end answers "暂无数据".
		s.add("Topic_WebService/GetTopic", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				String city = StubServer.arg(p, "city");
				List<Map<String, Object>> matching = new ArrayList<Map<String, Object>>();
				List<Map<String, Object>> topics = store.list("topics");
				for (int i = topics.size() - 1; i >= 0; i--) {
					Map<String, Object> topic = topics.get(i);
					if (city.length() == 0 || city.equals(topic.get("t_Topic_City"))) {
						matching.add(topic);
					}
				}
				// Paging works on positions: page 2 with pagesize 20 gives from = 20, so rows 20
				// to 39. Page 0 gives from = -20, and the bound i < 0 stops the loop at once, so
				// the reply is "暂无数据". Unlike StubServer.page, page and size are not clamped to 1
				// here.
				int size = StubServer.number(p.get("pagesize"), 20);
				int from = (StubServer.number(p.get("page"), 1) - 1) * size;
				List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
				for (int i = Math.max(from, 0); i < matching.size() && i < from + size; i++) {
					page.add(record(store, matching.get(i), StubServer.arg(p, "userGuid")));
				}
				return page.isEmpty() ? Reply.fail("暂无数据") : Reply.okList(page);
			}
		});

		s.add("Topic_WebService/GetTopicView", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> topic = topic(store, p.get("guid"));
				if (topic == null) {
					return Reply.fail("该动态不存在");
				}
				List<Map<String, Object>> one = new ArrayList<Map<String, Object>>();
				one.add(record(store, topic, StubServer.arg(p, "userGuid")));
				return Reply.okList(one);
			}
		});

		s.add("Topic_WebService/AddOrCancelPraise", new Endpoint() {
			@Override
			@SuppressWarnings("unchecked")
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> topic = topic(store, p.get("topicGuid"));
				String userGuid = StubServer.arg(p, "userGuid");
				if (topic == null || store.user(userGuid) == null) {
					return Reply.fail("操作失败");
				}
				List<String> praises = (List<String>) topic.get("praises");
				if (praises.remove(userGuid)) {
					return Reply.ok("取消点赞");
				}
				praises.add(userGuid);
				return Reply.ok("点赞成功");
			}
		});

		s.add("Topic_WebService/AddOrCancelReport", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				String topicGuid = StubServer.arg(p, "topicGuid");
				String userGuid = StubServer.arg(p, "userGuid");
				if (topic(store, topicGuid) == null || store.user(userGuid) == null) {
					return Reply.fail("操作失败");
				}
				List<Map<String, Object>> reports = store.list("topicReports");
				for (Iterator<Map<String, Object>> it = reports.iterator(); it.hasNext();) {
					Map<String, Object> report = it.next();
					if (topicGuid.equals(report.get("topicGuid")) && userGuid.equals(report.get("userGuid"))) {
						it.remove();
						return Reply.ok("取消举报");
					}
				}
				Map<String, Object> report = new LinkedHashMap<String, Object>();
				report.put("topicGuid", topicGuid);
				report.put("userGuid", userGuid);
				report.put("remark", StubServer.arg(p, "remark"));
				reports.add(report);
				return Reply.ok("举报成功");
			}
		});

		// Deletes the topic with its reports and comments.
		s.add("Topic_WebService/DelTopic", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> topic = topic(store, p.get("guid"));
				if (topic == null) {
					return Reply.fail("该动态不存在");
				}
				store.list("topics").remove(topic);
				removeWhere(store.list("topicReports"), "topicGuid", topic.get("Guid"));
				removeWhere(store.list("talks"), "t_Associate_Guid", topic.get("Guid"));
				return Reply.ok("删除成功");
			}
		});

		// Comments of any topic or activity, newest first.
		s.add("UserTalk_WebService/GetTalk", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				String associateGuid = StubServer.arg(p, "associateGuid");
				List<Map<String, Object>> matching = new ArrayList<Map<String, Object>>();
				List<Map<String, Object>> talks = store.list("talks");
				for (int i = talks.size() - 1; i >= 0; i--) {
					if (associateGuid.equals(talks.get(i).get("t_Associate_Guid"))) {
						matching.add(talks.get(i));
					}
				}
				int size = StubServer.number(p.get("pagesize"), 10);
				int from = (StubServer.number(p.get("page"), 1) - 1) * size;
				List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
				for (int i = Math.max(from, 0); i < matching.size() && i < from + size; i++) {
					page.add(talkRecord(store, matching.get(i)));
				}
				return page.isEmpty() ? Reply.fail("暂无数据") : Reply.okList(page);
			}
		});

		Endpoint addTalk = new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				String from = StubServer.arg(p, "fromUserGuid");
				String to = StubServer.arg(p, "toUserGuid");
				String content = StubServer.arg(p, "fromContent").trim();
				if (store.user(from) == null) {
					return Reply.fail("用户不存在");
				}
				if (content.length() == 0) {
					return Reply.fail("评论内容不能为空！");
				}
				if (from.equals(to)) {
					return Reply.fail("暂时不支持回复自己！");
				}
				Map<String, Object> talk = new LinkedHashMap<String, Object>();
				talk.put("Guid", Store.newGuid());
				talk.put("type", StubServer.arg(p, "type"));
				talk.put("t_Associate_Guid", StubServer.arg(p, "associateGuid"));
				talk.put("t_Talk_FromUserGuid", from);
				talk.put("t_Talk_FromContent", content);
				talk.put("t_Talk_FromDate", Store.now());
				talk.put("t_Talk_ToUserGuid", to);
				store.list("talks").add(talk);
				return Reply.ok("评论成功！");
			}
		};
		s.add("UserTalk_WebService/AddTalk", addTalk);
		s.add("UserTalk_WebService/AddTalk_Version2", addTalk);

		s.add("UserTalk_WebService/DelTalk", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				return removeWhere(store.list("talks"), "Guid", StubServer.arg(p, "talkGuid")) ? Reply.ok("删除成功！")
						: Reply.fail("该评论不存在");
			}
		});
	}

	static Map<String, Object> topic(Store store, String guid) {
		for (Map<String, Object> topic : store.list("topics")) {
			if (topic.get("Guid").equals(guid)) {
				return topic;
			}
		}
		return null;
	}

	/** A topic as the app reads it (TrensListBean / TopicDetailBean), seen by user viewer. */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> record(Store store, Map<String, Object> topic, String viewer) {
		Map<String, Object> record = new LinkedHashMap<String, Object>(topic);
		record.remove("pics");
		record.remove("praises");
		Map<String, Object> author = user(store, (String) topic.get("t_User_Guid"));
		String[] fields = {"t_User_RealName", "t_User_Pic", "t_User_Style", "PositionName", "t_User_Commpany",
				"t_User_LoginId"};
		for (String field : fields) {
			record.put(field, author.get(field));
		}
		record.put("t_Topic_Top", "0");
		record.put("day", day((String) topic.get("t_Date")));
		List<Map<String, Object>> pics = new ArrayList<Map<String, Object>>();
		for (String name : (List<String>) topic.get("pics")) {
			Map<String, Object> pic = new LinkedHashMap<String, Object>();
			pic.put("t_Pic_Url", name);
			pic.put("t_Pic_Remark", "");
			pics.add(pic);
		}
		record.put("Pic", pics);
		List<String> praises = (List<String>) topic.get("praises");
		List<Map<String, Object>> praiseUsers = new ArrayList<Map<String, Object>>();
		for (String guid : praises) {
			Map<String, Object> user = user(store, guid);
			Map<String, Object> praiser = new LinkedHashMap<String, Object>();
			praiser.put("PraiseUserGuid", guid);
			praiser.put("PraiseUserRealName", user.get("t_User_RealName"));
			praiser.put("PraiseUserPic", user.get("t_User_Pic"));
			praiser.put("PraiseUserLoginId", user.get("t_User_LoginId"));
			praiseUsers.add(praiser);
		}
		record.put("PraiseUsers", praiseUsers);
		record.put("PraiseCount", praises.size());
		record.put("ifPraise", praises.contains(viewer) ? "1" : "0");
		return record;
	}

	/** A comment as the app reads it (CommentBean). */
	private static Map<String, Object> talkRecord(Store store, Map<String, Object> talk) {
		Map<String, Object> record = new LinkedHashMap<String, Object>(talk);
		Map<String, Object> from = user(store, (String) talk.get("t_Talk_FromUserGuid"));
		Map<String, Object> to = user(store, (String) talk.get("t_Talk_ToUserGuid"));
		record.put("t_User_RealName", from.get("t_User_RealName"));
		record.put("t_User_Pic", from.get("t_User_Pic"));
		record.put("t_User_LoginId", from.get("t_User_LoginId"));
		record.put("toUserRealName", to.get("t_User_RealName"));
		record.put("toUserPic", to.get("t_User_Pic"));
		record.put("toUserLoginId", to.get("t_User_LoginId"));
		return record;
	}

	/** The user, or an empty record for a user that is gone (or none). */
	private static Map<String, Object> user(Store store, String guid) {
		Map<String, Object> user = store.user(guid);
		return user == null ? new LinkedHashMap<String, Object>() : user;
	}

	/** How long ago: "刚刚", "N分钟前", "N小时前", else the date. */
	private static String day(String date) {
		long minutes;
		try {
			minutes = (System.currentTimeMillis()
					- new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime()) / 60000;
		} catch (java.text.ParseException e) {
			return date;
		}
		// Whole minutes since t_Date: 30 gives "30分钟前" and 90 gives "1小时前". From 1440 on (a day),
		// the reply is the first 10 characters, "yyyy-MM-dd".
		if (minutes < 1) {
			return "刚刚";
		}
		if (minutes < 60) {
			return minutes + "分钟前";
		}
		if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		}
		return date.substring(0, 10);
	}

	private static boolean removeWhere(List<Map<String, Object>> list, String field, Object value) {
		boolean removed = false;
		for (Iterator<Map<String, Object>> it = list.iterator(); it.hasNext();) {
			if (it.next().get(field).equals(value)) {
				it.remove();
				removed = true;
			}
		}
		return removed;
	}

}
