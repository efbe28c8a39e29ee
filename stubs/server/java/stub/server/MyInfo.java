package stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * My info area: the counts of the personal centre, and deleting one of the user's work experiences
 * or invest cases (store lists "historyWork" and "investCases" of the Partners area, owner
 * t_User_Guid). Topics are counted in the store list "topics" (owner t_User_Guid); the follow counts
 * are the user's PCount/FCount, which AddOrCancelFoucs keeps.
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
				return delete(store, p, "historyWork");
			}
		});

		s.add("User_WebService/DelInvestCase", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				return delete(store, p, "investCases");
			}
		});
	}

	/** Removes the user's row "guid" from the list; answers the user's rows left ("" when none are). */
	private static Reply delete(Store store, Map<String, String> p, String list) {
		Object userGuid = p.get("userGuid");
		Map<String, Object> gone = null;
		List<Map<String, Object>> left = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : store.list(list)) {
			if (row.get("t_User_Guid").equals(userGuid)) {
				if (row.get("Guid").equals(p.get("guid"))) {
					gone = row;
				} else {
					left.add(row);
				}
			}
		}
		if (gone == null) {
			return Reply.fail("记录不存在");
		}
		store.list(list).remove(gone);
		return left.isEmpty() ? Reply.ok("") : Reply.okList(left);
	}
}
