package stub.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Partners area: the user lists by role (userStyle "3" partners, "2" investors) with the filters
 * "best", "foucs" (style ids the user chose) and city, a user's profile view (latest topic,
 * projects, followed projects, work history, invest cases, focus areas, "best at", whether the viewer follows),
 * follow/unfollow, adding work history and invest cases, and styles by ids. Store lists used:
 * "foucs" {userGuid, foucsUserGuid, t_AddDate}; "historyWork" (the fields of
 * enterprise.partner.WorkExpEntity); "investCases" (the fields of found.investor.InvestorCasesEntity,
 * phase ids in t_Invest_Phase); read only: "topics" (Topics area), "projects" and "projectPraise".
 */
public class Partners {

	public static void register(StubServer s) {
		// Empty filters mean any; a page past the end answers "暂无数据".
		s.add("User_WebService/GetUserList", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> user : store.users()) {
					if (StubServer.matches(p, "userStyle", user.get("t_User_Style")) && StubServer.matches(p, "city", user.get("t_User_City"))
							&& chose(p, "best", user.get("t_User_Best")) && chose(p, "foucs", user.get("t_User_FocusArea"))) {
						rows.add(view(store, user, StubServer.arg(p, "userGuid")));
					}
				}
				int size = Math.max(1, StubServer.number(p.get("pagesize"), 10));
				int from = (Math.max(1, StubServer.number(p.get("page"), 1)) - 1) * size;
				if (from >= rows.size()) {
					return Reply.fail("暂无数据");
				}
				return Reply.okList(rows.subList(from, Math.min(rows.size(), from + size)));
			}
		});

		s.add("User_WebService/GetUserView", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> user = store.user(p.get("guid"));
				if (user == null) {
					return Reply.fail("用户不存在");
				}
				return Reply.okList(Collections.singletonList(view(store, user, StubServer.arg(p, "userGuid"))));
			}
		});

		s.add("User_WebService/AddOrCancelFoucs", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> user = store.user(p.get("userGuid"));
				Map<String, Object> other = store.user(p.get("foucsUserGuid"));
				if (user == null || other == null) {
					return Reply.fail("用户不存在");
				}
				if (user == other) {
					return Reply.fail("不能关注自己");
				}
				Map<String, Object> found = follow(store, user.get("Guid"), other.get("Guid"));
				String result;
				if (found != null) {
					store.list("foucs").remove(found);
					result = "取消关注成功！";
				} else {
					Map<String, Object> row = new LinkedHashMap<String, Object>();
					row.put("userGuid", user.get("Guid"));
					row.put("foucsUserGuid", other.get("Guid"));
					row.put("t_AddDate", Store.now());
					store.list("foucs").add(row);
					result = "关注成功！";
				}
				user.put("PCount", String.valueOf(count(store, "userGuid", user.get("Guid"))));
				other.put("FCount", String.valueOf(count(store, "foucsUserGuid", other.get("Guid"))));
				return Reply.ok(result);
			}
		});

		// Answers the user's whole work history.
		s.add("User_WebService/AddHistoryWork", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> user = store.user(p.get("userGuid"));
				if (user == null) {
					return Reply.fail("用户不存在");
				}
				String[] required = {"sdate", "edate", "commpany", "position"};
				for (String name : required) {
					if (StubServer.arg(p, name).trim().length() == 0) {
						return Reply.fail("缺少" + name);
					}
				}
				if (p.get("sdate").compareTo(p.get("edate")) > 0) {
					return Reply.fail("开始时间不能晚于结束时间");
				}
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("Guid", Store.newGuid());
				row.put("t_User_Guid", user.get("Guid"));
				row.put("t_sDate", p.get("sdate"));
				row.put("t_eDate", p.get("edate"));
				row.put("t_Commpany", p.get("commpany"));
				row.put("t_Position", p.get("position"));
				store.list("historyWork").add(row);
				return Reply.okList(owned(store, "historyWork", user.get("Guid")));
			}
		});

		// phase: ";"-separated style ids; answers the user's whole list of cases.
		s.add("User_WebService/AddInvestCase", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> user = store.user(p.get("userGuid"));
				if (user == null) {
					return Reply.fail("用户不存在");
				}
				if (StubServer.arg(p, "name").trim().length() == 0 || StubServer.arg(p, "phase").length() == 0
						|| StubServer.arg(p, "date").length() == 0) {
					return Reply.fail("信息不完整");
				}
				Date date;
				try {
					date = new SimpleDateFormat("yyyy-MM-dd").parse(p.get("date"));
				} catch (ParseException e) {
					return Reply.fail("信息不完整");
				}
				String pic = store.savePic("Images", p.get("base64Pic"));
				if (pic == null) {
					return Reply.fail("LOGO图片不能为空");
				}
				// Both dates of a case in the service's form for cases, "yyyy/M/d H:mm:ss", which the case lists read.
				SimpleDateFormat caseDate = new SimpleDateFormat("yyyy/M/d H:mm:ss");
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("Guid", Store.newGuid());
				row.put("t_User_Guid", user.get("Guid"));
				row.put("t_Invest_Project", p.get("name"));
				row.put("t_Invest_Phase", p.get("phase"));
				row.put("t_Invest_Date", caseDate.format(date));
				row.put("t_Invest_Pic", pic);
				row.put("t_Date", caseDate.format(new Date()));
				row.put("InvestPhase", named(store, p.get("phase"), "InvestPhaseID", "InvestPhaseName"));
				store.list("investCases").add(row);
				return Reply.okList(owned(store, "investCases", user.get("Guid")));
			}
		});

		// Each style of Ids ("," or ";" separated) with its children.
		s.add("Style_WebService/GetStyleByIds", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (String id : StubServer.ids(p.get("Ids"))) {
					Map<String, Object> style = store.style(id);
					if (style != null) {
						Map<String, Object> row = new LinkedHashMap<String, Object>(style);
						row.put("children", store.styleChildren(id));
						rows.add(row);
					}
				}
				return rows.isEmpty() ? Reply.fail("暂无数据") : Reply.okList(rows);
			}
		});
	}

	/** A copy of the user as the lists and views show it, seen by viewerGuid. */
	private static Map<String, Object> view(Store store, Map<String, Object> user, String viewerGuid) {
		Object guid = user.get("Guid");
		Map<String, Object> row = new LinkedHashMap<String, Object>(user);
		row.put("ifFoucs", follow(store, viewerGuid, guid) == null ? "0" : "1");
		row.put("Best", named(store, user.get("t_User_Best"), "BestID", "BestName"));
		row.put("FoucsArea", named(store, user.get("t_User_FocusArea"), "FoucsID", "FoucsName"));
		row.put("InvestArea", named(store, user.get("t_User_InvestArea"), "InvestAreaID", "InvestAreaName"));
		row.put("InvestPhase", named(store, user.get("t_User_InvestPhase"), "InvestPhaseID", "InvestPhaseName"));
		row.put("HistoryWork", owned(store, "historyWork", guid));
		row.put("InvestCase", owned(store, "investCases", guid));
		// Newest topic first, each with its pictures as "pic".
		List<Map<String, Object>> topics = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> topic : owned(store, "topics", guid)) {
			Map<String, Object> one = new LinkedHashMap<String, Object>();
			one.put("Guid", topic.get("Guid"));
			one.put("t_Date", topic.get("t_Date"));
			one.put("t_Topic_Address", topic.get("t_Topic_Address"));
			one.put("t_Topic_City", topic.get("t_Topic_City"));
			one.put("t_Topic_Contents", topic.get("t_Topic_Contents"));
			List<Map<String, Object>> pics = new ArrayList<Map<String, Object>>();
			for (Object name : (List<?>) topic.get("pics")) {
				Map<String, Object> pic = new LinkedHashMap<String, Object>();
				pic.put("t_Pic_Url", name);
				pic.put("t_Pic_Remark", "");
				pics.add(pic);
			}
			one.put("pic", pics);
			topics.add(0, one);
		}
		row.put("Topic", topics);
		List<Map<String, Object>> projects = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> project : owned(store, "projects", guid)) {
			Map<String, Object> one = new LinkedHashMap<String, Object>();
			one.put("Guid", project.get("Guid"));
			one.put("ProjectName", project.get("t_Project_Name"));
			one.put("t_Project_ConverPic", project.get("t_Project_ConverPic"));
			projects.add(one);
		}
		row.put("UserProject", projects);
		// The projects the user follows (the Projects area's "projectPraise"), in the order followed.
		List<Map<String, Object>> praised = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> praise : store.list("projectPraise")) {
			for (Map<String, Object> project : store.list("projects")) {
				if (guid.equals(praise.get("userGuid")) && project.get("Guid").equals(praise.get("projectGuid"))) {
					Map<String, Object> one = new LinkedHashMap<String, Object>();
					one.put("Guid", project.get("Guid"));
					one.put("t_Project_ConverPic", project.get("t_Project_ConverPic"));
					one.put("t_User_Guid", project.get("t_User_Guid"));
					praised.add(one);
				}
			}
		}
		row.put("PriaseProject", praised);
		// Chat needs only the user's Rong id, which is the Guid; the token stays the user's own.
		Map<String, Object> rong = new LinkedHashMap<String, Object>();
		rong.put("code", 200);
		rong.put("userId", guid);
		row.put("t_RongCloud_Token", Collections.singletonList(rong));
		return row;
	}

	/** The records of a store list whose t_User_Guid is guid, in the order stored. */
	private static List<Map<String, Object>> owned(Store store, String list, Object guid) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : store.list(list)) {
			if (guid.equals(row.get("t_User_Guid"))) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** The styles of a ";"-separated id list as {idKey, nameKey} rows. */
	private static List<Map<String, Object>> named(Store store, Object idList, String idKey, String nameKey) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (String id : StubServer.ids(idList)) {
			Map<String, Object> style = store.style(id);
			if (style != null) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put(idKey, id);
				row.put(nameKey, style.get("t_Style_Name"));
				rows.add(row);
			}
		}
		return rows;
	}


	/** The style id asked for is one of the user's ids (or none is asked for). */
	private static boolean chose(Map<String, String> p, String param, Object userIds) {
		String wanted = StubServer.arg(p, param);
		return wanted.length() == 0 || StubServer.ids(userIds).contains(wanted);
	}

	private static Map<String, Object> follow(Store store, Object userGuid, Object foucsUserGuid) {
		for (Map<String, Object> row : store.list("foucs")) {
			if (row.get("userGuid").equals(userGuid) && row.get("foucsUserGuid").equals(foucsUserGuid)) {
				return row;
			}
		}
		return null;
	}

	private static int count(Store store, String key, Object guid) {
		int n = 0;
		for (Map<String, Object> row : store.list("foucs")) {
			if (row.get(key).equals(guid)) {
				n++;
			}
		}
		return n;
	}
}
