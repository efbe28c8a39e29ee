package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages area: the push history (system messages). The notices are data.json "historyPush"; each
 * user gets a copy of them with Guids of its own on the first call, held in the store map
 * "historyPush" (user Guid -> that user's list), so that deleting one removes it for that user only.
 */
public class Messages {

	public static void register(StubServer s) {
		s.add("HistoryPush_WebService/GetHistoryPush", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				String userGuid = StubServer.arg(p, "userGuid");
				if (store.user(userGuid) == null) {
					return Reply.fail("用户不存在");
				}
				return Reply.okList(history(store, userGuid));
			}
		});

		s.add("HistoryPush_WebService/DelHistoryPush", new Endpoint() {
			@Override
			@SuppressWarnings("unchecked")
			public Object handle(Map<String, String> p, Store store) {
				String guid = StubServer.arg(p, "guid");
				for (Object list : store.map("historyPush").values()) {
					for (Map<String, Object> notice : (List<Map<String, Object>>) list) {
						if (guid.equals(notice.get("Guid"))) {
							((List<Map<String, Object>>) list).remove(notice);
							return Reply.ok("删除成功");
						}
					}
				}
				return Reply.fail("消息不存在");
			}
		});
	}

	/** The user's push history, copied from data.json on first use. */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> history(Store store, String userGuid) {
		List<Map<String, Object>> list = (List<Map<String, Object>>) store.map("historyPush").get(userGuid);
		if (list == null) {
			list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> notice : store.dataList("historyPush")) {
				Map<String, Object> copy = new LinkedHashMap<String, Object>(notice);
				copy.put("Guid", Store.newGuid());
				copy.put("t_User_Guid", userGuid);
				list.add(copy);
			}
			store.map("historyPush").put(userGuid, list);
		}
		return list;
	}
}
