package stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Found tab: home ads, projects sent to investors and institutions, institutions, news
 * articles, a style's children, personal tailoring requests, and the H5 pages of ads and news.
 * (The user lists and views, follow/unfollow, GetMyProject and GetStyleByIds are the Partners and
 * Projects areas'.) Reference data (data.json): "ads", "investPlaces", "news" and the "styles" the
 * screens name. Store lists used: "projects" (read: the fields of
 * entity.enterprice.project.ProjectListModel, owner in t_User_Guid); "sendProjects"
 * {Guid, t_User_Guid, t_Project_Guid, t_InvestUser_Guid, t_State, t_AddDate}; "investPlaceProjects"
 * {Guid, t_Project_Guid, t_InvestPlace_Guid, t_AddDate}; "personals" {Guid, t_User_Guid,
 * t_Personal_Type, t_Personal_Contents, t_Personal_Style, t_AddDate}.
 */
public class Found {

	public static void register(StubServer s) {
		s.add("Ads_WebService/GetData", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				return Reply.okList(store.dataList("ads"));
			}
		});

		s.add("SendProject_WebService/AddSendProject", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> project = ownProject(store, p.get("projectGuid"), p.get("userGuid"));
				Map<String, Object> investor = store.user(p.get("investuserGuid"));
				if (project == null) {
					return Reply.fail("项目不存在");
				}
				if (investor == null || !"2".equals(investor.get("t_User_Style"))) {
					return Reply.fail("投资人不存在");
				}
				for (Map<String, Object> sent : store.list("sendProjects")) {
					if (project.get("Guid").equals(sent.get("t_Project_Guid")) && investor.get("Guid").equals(sent.get("t_InvestUser_Guid"))) {
						return Reply.fail("您已向该投资人提交过此项目！");
					}
				}
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("Guid", Store.newGuid());
				row.put("t_User_Guid", p.get("userGuid"));
				row.put("t_Project_Guid", project.get("Guid"));
				row.put("t_InvestUser_Guid", investor.get("Guid"));
				row.put("t_State", "0");
				row.put("t_AddDate", Store.now());
				store.list("sendProjects").add(row);
				return Reply.ok("提交成功！");
			}
		});

		// Cases and members are part of each institution's record; the counts are theirs.
		s.add("InvestPlace_WebService/GetInvestPlaceList", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> place : store.dataList("investPlaces")) {
					rows.add(place(place));
				}
				return StubServer.page(p, rows, "暂无投资机构");
			}
		});

		s.add("InvestPlace_WebService/GetInvestPlaceView", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> place = investPlace(store, p.get("guid"));
				if (place == null) {
					return Reply.fail("投资机构不存在");
				}
				return Reply.okList(Collections.singletonList(place(place)));
			}
		});

		s.add("InvestPlace_WebService/AddInvestPlaceProject", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> project = null;
				for (Map<String, Object> row : store.list("projects")) {
					if (row.get("Guid").equals(p.get("projectGuid"))) {
						project = row;
					}
				}
				Map<String, Object> place = investPlace(store, p.get("investuserGuid"));
				if (project == null) {
					return Reply.fail("项目不存在");
				}
				if (place == null) {
					return Reply.fail("投资机构不存在");
				}
				for (Map<String, Object> sent : store.list("investPlaceProjects")) {
					if (project.get("Guid").equals(sent.get("t_Project_Guid")) && place.get("Guid").equals(sent.get("t_InvestPlace_Guid"))) {
						return Reply.fail("您已向该机构提交过此项目！");
					}
				}
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("Guid", Store.newGuid());
				row.put("t_Project_Guid", project.get("Guid"));
				row.put("t_InvestPlace_Guid", place.get("Guid"));
				row.put("t_AddDate", Store.now());
				store.list("investPlaceProjects").add(row);
				return Reply.ok("提交成功！");
			}
		});

		// style: a news category id; province: a province name; empty means any. Newest first.
		s.add("News_WebService/GetNewsList", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> news : store.dataList("news")) {
					if (matches(p, "style", news.get("t_News_Style")) && matches(p, "province", news.get("ProvinceName"))) {
						Map<String, Object> row = new LinkedHashMap<String, Object>(news);
						Map<String, Object> style = store.style((String) news.get("t_News_Style"));
						row.put("t_Style_Name", style == null ? "" : style.get("t_Style_Name"));
						rows.add(row);
					}
				}
				Collections.sort(rows, new java.util.Comparator<Map<String, Object>>() {
					@Override
					public int compare(Map<String, Object> a, Map<String, Object> b) {
						return ((String) b.get("t_News_Date")).compareTo((String) a.get("t_News_Date"));
					}
				});
				return StubServer.page(p, rows, "暂无资讯");
			}
		});

		// The children of one style (e.g. Id 39: the news categories).
		s.add("Style_WebService/GetStyleById", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				List<Map<String, Object>> children = store.styleChildren(StubServer.arg(p, "Id"));
				return children.isEmpty() ? Reply.fail("暂无数据") : Reply.okList(children);
			}
		});

		// type: the service's position in the tailoring list; style: the enterprise services chosen.
		s.add("Personal_WebService/AddPersonal", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				if (store.user(p.get("userGuid")) == null) {
					return Reply.fail("请先登录");
				}
				if (StubServer.arg(p, "contents").trim().length() == 0) {
					return Reply.fail("请输入您的需求描述");
				}
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("Guid", Store.newGuid());
				row.put("t_User_Guid", p.get("userGuid"));
				row.put("t_Personal_Type", StubServer.arg(p, "type"));
				row.put("t_Personal_Contents", p.get("contents"));
				row.put("t_Personal_Style", StubServer.arg(p, "style"));
				row.put("t_AddDate", Store.now());
				store.list("personals").add(row);
				return Reply.ok("提交成功，我们会尽快与您联系！");
			}
		});

		s.add("H5/AdView", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> ad = byGuid(store.dataList("ads"), p.get("Guid"));
				return ad == null ? null : page((String) ad.get("t_Ad_Title"), "", (String) ad.get("t_Ad_Contents"));
			}
		});

		s.add("H5/NewsView", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> news = byGuid(store.dataList("news"), p.get("Guid"));
				return news == null ? null : page((String) news.get("t_News_Title"),
						news.get("t_News_Date") + " " + news.get("t_News_Author"), (String) news.get("t_News_Contents"));
			}
		});
	}

	private static boolean matches(Map<String, String> p, String param, Object value) {
		String wanted = StubServer.arg(p, param);
		return wanted.length() == 0 || wanted.equals(value);
	}

	private static Map<String, Object> ownProject(Store store, String projectGuid, String userGuid) {
		for (Map<String, Object> project : store.list("projects")) {
			if (project.get("Guid").equals(projectGuid) && project.get("t_User_Guid").equals(userGuid)) {
				return project;
			}
		}
		return null;
	}

	private static Map<String, Object> investPlace(Store store, String guid) {
		return byGuid(store.dataList("investPlaces"), guid);
	}

	private static Map<String, Object> byGuid(List<Map<String, Object>> rows, String guid) {
		for (Map<String, Object> row : rows) {
			if (row.get("Guid").equals(guid)) {
				return row;
			}
		}
		return null;
	}

	private static Map<String, Object> place(Map<String, Object> place) {
		Map<String, Object> row = new LinkedHashMap<String, Object>(place);
		row.put("CaseCount", String.valueOf(((List<?>) place.get("Cases")).size()));
		row.put("MemberCount", String.valueOf(((List<?>) place.get("Members")).size()));
		return row;
	}


	private static String page(String title, String byline, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body><h1>"
				+ html(title) + "</h1><p>" + html(byline) + "</p><div>" + html(body) + "</div></body></html>";
	}

	private static String html(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
