package stub.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * My info lists: my topics, the people I follow and my fans, what I follow (projects, activities),
 * the projects sent to me (an investor) or by me and their state, my space applications and
 * bookings, my activities, and the wallet (records, credits) with WeChat's unified order. It reads
 * what the other areas store: lists "topics", "foucs" {userGuid, foucsUserGuid}, "projects",
 * "projectPraise" {userGuid, projectGuid}, "sendProjects" {Guid, t_User_Guid, t_Project_Guid,
 * t_InvestUser_Guid, t_State, t_AddDate}, "placeProjects", "placeOrders", "activities",
 * "activityApplies" and "activityPraises" {t_Activity_Guid, t_User_Guid}. It keeps "userAccounts"
 * (the fields of entity.AcountEntity; t_UserAccount_Reward is the balance after the record) and
 * "wxOrders" {out_trade_no, attach, total_fee, prepay_id}.
 */
public class MyInfoLists {

	private static final Pattern XML_FIELD = Pattern.compile("<([a-z_]+)>([^<]*)</\\1>");

	public static void register(StubServer s) {
		// Newest first.
		s.add("Topic_WebService/GetMyTopic", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> topic : owned(store, "topics", "t_User_Guid", p.get("userGuid"))) {
					rows.add(Topics.record(store, topic, p.get("userGuid")));
				}
				return page(p, rows);
			}
		});

		// type "-1" everyone I follow, else only users of that style ("2" investors, "3" partners).
		s.add("User_WebService/GetPraiseUser", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				String type = StubServer.arg(p, "type");
				for (Map<String, Object> follow : owned(store, "foucs", "userGuid", p.get("userGuid"))) {
					Map<String, Object> user = store.user((String) follow.get("foucsUserGuid"));
					if (user != null && ("-1".equals(type) || type.equals(user.get("t_User_Style")))) {
						rows.add(userView(store, user, p.get("userGuid")));
					}
				}
				return page(p, rows);
			}
		});

		s.add("User_WebService/GetUserFuns", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> follow : owned(store, "foucs", "foucsUserGuid", p.get("userGuid"))) {
					Map<String, Object> user = store.user((String) follow.get("userGuid"));
					if (user != null) {
						rows.add(userView(store, user, p.get("userGuid")));
					}
				}
				return page(p, rows);
			}
		});

		s.add("Project_WebService/GetPraiseProject", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> praise : owned(store, "projectPraise", "userGuid", p.get("userGuid"))) {
					Map<String, Object> project = byGuid(store, "projects", praise.get("projectGuid"));
					if (project != null) {
						rows.add(projectView(store, project));
					}
				}
				return page(p, rows);
			}
		});

		s.add("Activity_WebService/GetPraiseActivity", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				return page(p, linkedActivities(store, "activityPraises", p.get("userGuid")));
			}
		});

		s.add("Activity_WebService/GetMyApplyActivity", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				return page(p, linkedActivities(store, "activityApplies", p.get("userGuid")));
			}
		});

		s.add("Activity_WebService/GetMyActivity", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> activity : owned(store, "activities", "t_User_Guid", p.get("userGuid"))) {
					rows.add(activityView(store, activity));
				}
				return page(p, rows);
			}
		});

		// state "-1": the projects I sent, with the investor; else the projects sent to me in that
		// state ("0" not yet answered, "1" interested, "2" not suitable), with the sender.
		s.add("SendProject_WebService/GetSendProject", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				String state = StubServer.arg(p, "state");
				boolean mine = "-1".equals(state);
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> sent : owned(store, "sendProjects", mine ? "t_User_Guid" : "t_InvestUser_Guid",
						p.get("userGuid"))) {
					Map<String, Object> project = byGuid(store, "projects", sent.get("t_Project_Guid"));
					Map<String, Object> other = store.user((String) sent.get(mine ? "t_InvestUser_Guid" : "t_User_Guid"));
					if (project != null && other != null && (mine || state.equals(sent.get("t_State")))) {
						Map<String, Object> row = projectView(store, project);
						for (String field : new String[] {"t_User_RealName", "PositionName", "t_User_Commpany", "t_User_Pic"}) {
							row.put(field, other.get(field));
						}
						row.putAll(sent);
						rows.add(row);
					}
				}
				return page(p, rows);
			}
		});

		s.add("SendProject_WebService/EditState", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> sent = byGuid(store, "sendProjects", p.get("guid"));
				String state = StubServer.arg(p, "state");
				if (sent == null || !("1".equals(state) || "2".equals(state))) {
					return Reply.fail("操作失败");
				}
				sent.put("t_State", state);
				return Reply.ok("操作成功");
			}
		});

		// type "0" applications to enter a space, "1" road shows.
		s.add("PlaceProject_WebService/GetPlaceProject", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> sent : owned(store, "placeProjects", "t_User_Guid", p.get("userGuid"))) {
					if (StubServer.arg(p, "type").equals(sent.get("t_Type"))) {
						rows.add(sent);
					}
				}
				return page(p, rows);
			}
		});

		s.add("Place_WebService/GetMyOrderPlace", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				return page(p, owned(store, "placeOrders", "t_User_Guid", p.get("userGuid")));
			}
		});

		s.add("UserAccount_WebService/AccountList", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				return page(p, owned(store, "userAccounts", "t_User_Guid", p.get("userGuid")));
			}
		});

		// The amounts and the remark come AES-encoded; the new balance may not fall below zero.
		s.add("UserAccount_WebService/AddAccount", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> user = store.user(p.get("userGuid"));
				BigDecimal add = amount(Aes.decode(p.get("addReward")));
				BigDecimal reduce = amount(Aes.decode(p.get("reduceReward")));
				if (user == null || add == null || reduce == null) {
					return Reply.fail("操作失败");
				}
				List<Map<String, Object>> records = owned(store, "userAccounts", "t_User_Guid", user.get("Guid"));
				BigDecimal balance = records.isEmpty() ? BigDecimal.ZERO
						: new BigDecimal((String) records.get(0).get("t_UserAccount_Reward"));
				balance = balance.add(add).subtract(reduce);
				if (balance.signum() < 0) {
					return Reply.fail("余额不足");
				}
				Map<String, Object> record = new LinkedHashMap<String, Object>();
				record.put("Guid", Store.newGuid());
				record.put("t_User_Guid", user.get("Guid"));
				record.put("t_User_LoginId", user.get("t_User_LoginId"));
				record.put("t_User_RealName", user.get("t_User_RealName"));
				record.put("t_UserAccount_No", StubServer.arg(p, "accountNo"));
				record.put("t_UserAccount_AddReward", add.toPlainString());
				record.put("t_UserAccount_ReduceReward", reduce.toPlainString());
				record.put("t_UserAccount_Reward", balance.toPlainString());
				String remark = Aes.decode(p.get("remark"));
				record.put("t_Remark", remark == null ? "" : remark);
				record.put("t_DelState", "0");
				record.put("t_AddDate", Store.now());
				store.list("userAccounts").add(record);
				return Reply.ok("操作成功");
			}
		});

		// WeChat's unified order: the order's XML in "xml"; answers WeChat's XML with a prepay id.
		// Paying it is WeChat's own step (the stand-in in stubs/wechat).
		s.add("WXPay_WebService/UnifiedOrder", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, String> order = new LinkedHashMap<String, String>();
				Matcher field = XML_FIELD.matcher(StubServer.arg(p, "xml"));
				while (field.find()) {
					order.put(field.group(1), field.group(2));
				}
				BigDecimal fee = amount(order.get("total_fee"));
				// Only the presence of sign is checked here, never its value, and of the order's
				// fields only total_fee and out_trade_no are required; WeChat Pay's own unified
				// order checks the signature against the merchant's API key and also requires
				// fields such as appid, mch_id, nonce_str, body, notify_url and trade_type.
				if (fee == null || fee.signum() <= 0 || order.get("out_trade_no") == null || order.get("sign") == null) {
					return "<xml><return_code>SUCCESS</return_code><result_code>FAIL</result_code></xml>";
				}
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("out_trade_no", order.get("out_trade_no"));
				row.put("attach", order.get("attach"));
				row.put("total_fee", order.get("total_fee"));
				row.put("prepay_id", "wx" + Store.newGuid().replace("-", ""));
				store.list("wxOrders").add(row);
				return "<xml><return_code>SUCCESS</return_code><result_code>SUCCESS</result_code><prepay_id>"
						+ row.get("prepay_id") + "</prepay_id><trade_type>APP</trade_type></xml>";
			}
		});
	}

	/** The rows of the list whose field is guid, newest first. */
	private static List<Map<String, Object>> owned(Store store, String list, String field, Object guid) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : store.list(list)) {
			if (row.get(field) != null && row.get(field).equals(guid)) {
				rows.add(0, row);
			}
		}
		return rows;
	}

	private static Map<String, Object> byGuid(Store store, String list, Object guid) {
		for (Map<String, Object> row : store.list(list)) {
			if (row.get("Guid").equals(guid)) {
				return row;
			}
		}
		return null;
	}

	/** A user as the follow lists show them: style names, whether viewer follows them, no chat token. */
	private static Map<String, Object> userView(Store store, Map<String, Object> user, String viewer) {
		Map<String, Object> row = new LinkedHashMap<String, Object>(user);
		boolean follows = false;
		for (Map<String, Object> follow : owned(store, "foucs", "userGuid", viewer)) {
			follows |= user.get("Guid").equals(follow.get("foucsUserGuid"));
		}
		row.put("ifFoucs", follows ? "1" : "0");
		row.put("FoucsArea", named(store, user.get("t_User_FocusArea"), "FoucsName"));
		row.put("Best", named(store, user.get("t_User_Best"), "BestName"));
		row.put("InvestArea", named(store, user.get("t_User_InvestArea"), "InvestAreaName"));
		row.put("InvestPhase", named(store, user.get("t_User_InvestPhase"), "InvestPhaseName"));
		row.put("t_RongCloud_Token", Collections.singletonList(Collections.singletonMap("userId", user.get("Guid"))));
		return row;
	}

	private static List<Map<String, Object>> named(Store store, Object ids, String key) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (String id : String.valueOf(ids).split("[;,]")) {
			if (store.style(id.trim()) != null) {
				rows.add(Collections.singletonMap(key, store.style(id.trim()).get("t_Style_Name")));
			}
		}
		return rows;
	}

	/** A project with its owner, style names and follow count. */
	private static Map<String, Object> projectView(Store store, Map<String, Object> project) {
		Map<String, Object> row = new LinkedHashMap<String, Object>(project);
		Map<String, Object> owner = store.user((String) project.get("t_User_Guid"));
		for (String field : new String[] {"t_User_RealName", "PositionName", "t_User_Pic", "t_User_Commpany"}) {
			row.put(field, owner == null ? "" : owner.get(field));
		}
		String[][] names = {{"t_Project_Field", "FiledName"}, {"t_Project_Phase", "PhaseName"},
				{"t_Project_FinancePhase", "FinancePhaseName"}};
		for (String[] name : names) {
			Map<String, Object> style = store.style(String.valueOf(project.get(name[0])));
			row.put(name[1], style == null ? "" : style.get("t_Style_Name"));
		}
		int praises = 0;
		for (Map<String, Object> praise : store.list("projectPraise")) {
			praises += project.get("Guid").equals(praise.get("projectGuid")) ? 1 : 0;
		}
		row.put("PraiseCount", String.valueOf(praises));
		return row;
	}

	/** The activities linked to the user in a list of {t_Activity_Guid, t_User_Guid}. */
	private static List<Map<String, Object>> linkedActivities(Store store, String list, String userGuid) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> link : owned(store, list, "t_User_Guid", userGuid)) {
			Map<String, Object> activity = byGuid(store, "activities", link.get("t_Activity_Guid"));
			if (activity != null) {
				rows.add(activityView(store, activity));
			}
		}
		return rows;
	}

	private static Map<String, Object> activityView(Store store, Map<String, Object> activity) {
		Map<String, Object> row = new LinkedHashMap<String, Object>(activity);
		int applies = 0;
		for (Map<String, Object> apply : store.list("activityApplies")) {
			applies += activity.get("Guid").equals(apply.get("t_Activity_Guid")) ? 1 : 0;
		}
		row.put("ApplyCount", String.valueOf(applies));
		return row;
	}

	private static BigDecimal amount(String text) {
		try {
			return new BigDecimal(text);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** One page (page, pagesize; all rows when not given), or "false" when it is empty. */
	private static Reply page(Map<String, String> p, List<Map<String, Object>> rows) {
		int size = number(p.get("pagesize"), Math.max(rows.size(), 1));
		int from = (number(p.get("page"), 1) - 1) * size;
		if (from < 0 || from >= rows.size()) {
			return Reply.fail("暂无数据");
		}
		return Reply.okList(rows.subList(from, Math.min(rows.size(), from + size)));
	}

	private static int number(String text, int otherwise) {
		try {
			return Math.max(1, Integer.parseInt(text));
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
