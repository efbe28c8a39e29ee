package stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * My info area: the counts of the personal centre, and deleting a work experience or an invest case
 * from the user's own lists (the user record's "HistoryWork" and "InvestCase", which
 * AddHistoryWork/AddInvestCase fill). Topics are counted in the store list "topics" (owner
 * t_User_Guid); the follow counts are the user's PCount/FCount, which AddOrCancelFoucs keeps. The
 * user views (GetUserView) show the user's topics and projects as topics() and projects() give them.
 */
public class MyInfo {

	public static void register(StubServer s) {
		s.add("User_WebService/GetUserCenterCount", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> user = store.user(p.get("userGuid"));
				if (user == null) {
					return Reply.fail("用户不存在");
				}
				int topics = 0;
				for (Map<String, Object> topic : store.list("topics")) {
					if (user.get("Guid").equals(topic.get("t_User_Guid"))) {
						topics++;
					}
				}
				Map<String, Object> counts = new LinkedHashMap<String, Object>();
				counts.put("TCount", String.valueOf(topics));
				counts.put("PCount", user.get("PCount"));
				counts.put("FCount", user.get("FCount"));
				return Reply.okList(Collections.singletonList(counts));
			}
		});

		s.add("User_WebService/DelHistoryWork", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				return delete(store, p, "HistoryWork");
			}
		});

		s.add("User_WebService/DelInvestCase", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				return delete(store, p, "InvestCase");
			}
		});
	}

	/** Removes the row "guid" from the user's list; answers the rows left ("" when none are). */
	@SuppressWarnings("unchecked")
	private static Reply delete(Store store, Map<String, String> p, String field) {
		Map<String, Object> user = store.user(p.get("userGuid"));
		if (user == null) {
			return Reply.fail("用户不存在");
		}
		List<Map<String, Object>> rows = (List<Map<String, Object>>) user.get(field);
		for (Iterator<Map<String, Object>> it = rows.iterator(); it.hasNext();) {
			if (it.next().get("Guid").equals(p.get("guid"))) {
				it.remove();
				return rows.isEmpty() ? Reply.ok("") : Reply.okList(rows);
			}
		}
		return Reply.fail("记录不存在");
	}

	/** The user's topics, newest first, as a user view lists them (pictures under "pic"). */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> topics(Store store, Object userGuid) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> topic : store.list("topics")) {
			if (userGuid.equals(topic.get("t_User_Guid"))) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				for (String key : new String[] {"Guid", "t_Date", "t_Topic_Address", "t_Topic_City", "t_Topic_Contents"}) {
					row.put(key, topic.get(key));
				}
				List<Map<String, Object>> pics = new ArrayList<Map<String, Object>>();
				for (Object name : (List<Object>) topic.get("pics")) {
					pics.add(Collections.<String, Object>singletonMap("t_Pic_Url", name));
				}
				row.put("pic", pics);
				rows.add(0, row);
			}
		}
		return rows;
	}

	/** The user's projects as a user view lists them. */
	static List<Map<String, Object>> projects(Store store, Object userGuid) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> project : store.list("projects")) {
			if (userGuid.equals(project.get("t_User_Guid"))) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("Guid", project.get("Guid"));
				row.put("ProjectName", project.get("t_Project_Name"));
				row.put("t_Project_ConverPic", project.get("t_Project_ConverPic"));
				rows.add(row);
			}
		}
		return rows;
	}
}
