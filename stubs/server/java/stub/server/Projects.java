package stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Projects: the public list (filters, paging), one project's view, follow/unfollow, publishing and
 * a user's own projects. Their style groups are in data.json "styles": 82 field, 83 phase,
 * 84 finance phase, 85 partner wants. Store lists used: "projects" (records with the fields of
 * entity.enterprice.project.ProjectListModel, owner in t_User_Guid, ids in t_Project_Field,
 * t_Project_Phase, t_Project_FinancePhase, t_Project_ParterWant ";"-joined) and "projectPraise"
 * {userGuid, projectGuid, t_AddDate}.
 */
public class Projects {

	public static void register(StubServer s) {
		// Empty filters mean any; pParterWant is one id of the project's partner wants. Newest first.
		s.add("Project_WebService/GetProject", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> project : store.list("projects")) {
					if (StubServer.matches(p, "cityName", project.get("t_Project_CityName"))
							&& StubServer.matches(p, "pField", project.get("t_Project_Field"))
							&& StubServer.matches(p, "pPhase", project.get("t_Project_Phase"))
							&& StubServer.matches(p, "pFinancePhase", project.get("t_Project_FinancePhase"))
							&& (StubServer.arg(p, "pParterWant").length() == 0
									|| StubServer.ids(project.get("t_Project_ParterWant")).contains(p.get("pParterWant")))) {
						rows.add(0, view(store, project, StubServer.arg(p, "userGuid")));
					}
				}
				return StubServer.page(p, rows, "暂无项目");
			}
		});

		s.add("Project_WebService/GetProjectView", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> project = project(store, p.get("guid"));
				if (project == null) {
					return Reply.fail("项目不存在");
				}
				return Reply.okList(Collections.singletonList(view(store, project, StubServer.arg(p, "userGuid"))));
			}
		});

		s.add("Project_WebService/AddOrCancelPraise", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> project = project(store, p.get("projectGuid"));
				if (store.user(p.get("userGuid")) == null) {
					return Reply.fail("请先登录");
				}
				if (project == null) {
					return Reply.fail("项目不存在");
				}
				Map<String, Object> praise = praise(store, p.get("userGuid"), p.get("projectGuid"));
				if (praise != null) {
					store.list("projectPraise").remove(praise);
					return Reply.ok("取消关注成功！");
				}
				praise = new LinkedHashMap<String, Object>();
				praise.put("userGuid", p.get("userGuid"));
				praise.put("projectGuid", p.get("projectGuid"));
				praise.put("t_AddDate", Store.now());
				store.list("projectPraise").add(praise);
				return Reply.ok("关注成功！");
			}
		});

		// Every field but the cover is required; the cover (Base64) is stored under /Attach/Images/.
		s.add("Project_WebService/AddProject", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> user = store.user(p.get("userGuid"));
				if (user == null) {
					return Reply.fail("请先登录");
				}
				String[] required = {"pName", "pOneWord", "pInstruction", "cityName", "pField", "pPhase",
						"pFinancePhase", "pFinance", "pFinanceUse", "parterWant"};
				for (String name : required) {
					if (StubServer.arg(p, name).trim().length() == 0) {
						return Reply.fail("缺少" + name);
					}
				}
				Map<String, Object> project = new LinkedHashMap<String, Object>();
				project.put("Guid", Store.newGuid());
				project.put("t_User_Guid", user.get("Guid"));
				project.put("t_Project_Name", p.get("pName"));
				project.put("t_Project_OneWord", p.get("pOneWord"));
				project.put("t_Project_Instruction", p.get("pInstruction"));
				project.put("t_Project_CityName", p.get("cityName"));
				project.put("t_Project_Field", p.get("pField"));
				project.put("t_Project_Phase", p.get("pPhase"));
				project.put("t_Project_FinancePhase", p.get("pFinancePhase"));
				project.put("t_Project_Finance", p.get("pFinance"));
				project.put("t_Project_FinanceUse", p.get("pFinanceUse"));
				project.put("t_Project_ParterWant", p.get("parterWant"));
				String pic = store.savePic("Images", p.get("coverpic"));
				project.put("t_Project_ConverPic", pic == null ? "" : pic);
				project.put("t_Project_Audit", "0");
				project.put("t_Project_Recommend", "0");
				project.put("t_AddDate", Store.now());
				store.list("projects").add(project);
				return Reply.ok("发布成功");
			}
		});

		// ifAudit "-1" means every audit state.
		s.add("Project_WebService/GetMyProject", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				String audit = StubServer.arg(p, "ifAudit");
				for (Map<String, Object> project : store.list("projects")) {
					if (StubServer.arg(p, "userGuid").equals(project.get("t_User_Guid"))
							&& ("-1".equals(audit) || audit.length() == 0 || audit.equals(project.get("t_Project_Audit")))) {
						rows.add(0, view(store, project, StubServer.arg(p, "userGuid")));
					}
				}
				return StubServer.page(p, rows, "暂无项目");
			}
		});
	}

	/** A copy of the project with its owner, style names, partner wants and praise, seen by viewerGuid. */
	private static Map<String, Object> view(Store store, Map<String, Object> project, String viewerGuid) {
		Map<String, Object> row = new LinkedHashMap<String, Object>(project);
		Map<String, Object> owner = store.user((String) project.get("t_User_Guid"));
		String[] ownerFields = {"t_User_RealName", "PositionName", "t_User_Pic", "t_User_Commpany", "t_User_Position",
				"t_User_LoginId", "t_User_Style"};
		for (String field : ownerFields) {
			row.put(field, owner == null ? "" : owner.get(field));
		}
		row.put("FiledName", styleName(store, project.get("t_Project_Field")));
		row.put("PhaseName", styleName(store, project.get("t_Project_Phase")));
		row.put("FinancePhaseName", styleName(store, project.get("t_Project_FinancePhase")));
		List<Map<String, Object>> wants = new ArrayList<Map<String, Object>>();
		for (String id : StubServer.ids(project.get("t_Project_ParterWant"))) {
			Map<String, Object> want = new LinkedHashMap<String, Object>();
			want.put("ParterWant", styleName(store, id));
			wants.add(want);
		}
		row.put("ParterWant", wants);
		List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> praise : store.list("projectPraise")) {
			Map<String, Object> user = store.user((String) praise.get("userGuid"));
			if (user != null && praise.get("projectGuid").equals(project.get("Guid"))) {
				Map<String, Object> praiseUser = new LinkedHashMap<String, Object>();
				praiseUser.put("PraiseUserGuid", user.get("Guid"));
				praiseUser.put("PraiseUserLoginId", user.get("t_User_LoginId"));
				praiseUser.put("PraiseUserPic", user.get("t_User_Pic"));
				praiseUser.put("PraiseUserRealName", user.get("t_User_RealName"));
				users.add(praiseUser);
			}
		}
		row.put("PraiseUsers", users);
		row.put("PraiseCount", String.valueOf(users.size()));
		row.put("ifPraise", praise(store, viewerGuid, project.get("Guid")) == null ? "0" : "1");
		return row;
	}

	private static String styleName(Store store, Object id) {
		Map<String, Object> style = id == null ? null : store.style(String.valueOf(id));
		return style == null ? "" : (String) style.get("t_Style_Name");
	}

	private static Map<String, Object> project(Store store, String guid) {
		for (Map<String, Object> project : store.list("projects")) {
			if (project.get("Guid").equals(guid)) {
				return project;
			}
		}
		return null;
	}

	private static Map<String, Object> praise(Store store, Object userGuid, Object projectGuid) {
		for (Map<String, Object> praise : store.list("projectPraise")) {
			if (praise.get("userGuid").equals(userGuid) && praise.get("projectGuid").equals(projectGuid)) {
				return praise;
			}
		}
		return null;
	}
}
