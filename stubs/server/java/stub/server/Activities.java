/*
 * Registers the activity endpoints on the StubServer, keeping activities, sign-ups and collections
 * as mutable map rows in Store lists. Publishing rejects an empty field (only longitude and
 * latitude may be empty), an end before the start or a missing cover. GetActivity walks the list
 * newest first, filters it, then cuts a page using page and pagesize, which default to 1 and 10,
 * and an empty page is answered as a failure. Each view copies the row and adds the publisher's
 * fields, the sign-up users and flags for the viewer. Sign-up is only for activities whose fee
 * type is "免费" and that are not over, once per user and below the limit; collecting toggles.
 */
package stub.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity area: activities users publish (store list "activities", rows with the fields of the
 * app's ActiveDetailsEntity; dates "yyyy-MM-dd HH:mm:ss"), sign-ups (list "activityApplies":
 * t_Activity_Guid, t_User_Guid, t_AddDate) and collections (list "activityPraises": t_Activity_Guid,
 * t_User_Guid, t_AddDate), and the H5 description page of an activity.
 */
public class Activities {

	private static final String[][] FIELDS = {{"title", "t_Activity_Title"}, {"cityName", "t_Activity_CityName"},
			{"street", "t_Activity_Street"}, {"longitude", "t_Activity_Longitude"}, {"latitude", "t_Activity_Latitude"},
			{"instruction", "t_Activity_Instruction"}, {"limitPerson", "t_Activity_LimitPerson"},
			{"feeType", "t_Activity_FeeType"}, {"fee", "t_Activity_Fee"}, {"tel", "t_Activity_Tel"},
			{"holder", "t_Activity_Holder"}};

	public static void register(StubServer s) {
		s.add("Activity_WebService/AddActivity", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> user = store.user(p.get("userGuid"));
				if (user == null) {
					return Reply.fail("请先登录");
				}
				Map<String, Object> activity = new LinkedHashMap<String, Object>();
				activity.put("Guid", Store.newGuid());
				activity.put("t_User_Guid", user.get("Guid"));
				for (String[] field : FIELDS) {
					String value = StubServer.arg(p, field[0]).trim();
					if (value.length() == 0 && !field[0].endsWith("itude")) {
						return Reply.fail("信息不完整");
					}
					activity.put(field[1], value);
				}
				Date start = date(p.get("sdate"));
				Date end = date(p.get("edate"));
				if (start == null || end == null || end.before(start)) {
					return Reply.fail("活动时间有误");
				}
				String cover = store.savePic("Images", p.get("coverpic"));
				if (cover == null) {
					return Reply.fail("请上传活动封面");
				}
				activity.put("t_Activity_sDate", format(start));
				activity.put("t_Activity_eDate", format(end));
				activity.put("t_Activity_CoverPic", cover);
				activity.put("t_AddDate", Store.now());
				store.list("activities").add(activity);
				return Reply.ok("发布成功");
			}
		});

		// Newest first; by city, fee type and start day ("0" today, "1" tomorrow, "7" the coming week).
		s.add("Activity_WebService/GetActivity", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				String city = StubServer.arg(p, "cityName");
				String feeType = StubServer.arg(p, "feeType");
				String day = StubServer.arg(p, "day");
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				List<Map<String, Object>> activities = store.list("activities");
				for (int i = activities.size() - 1; i >= 0; i--) {
					Map<String, Object> activity = activities.get(i);
					if ((city.length() == 0 || city.equals(activity.get("t_Activity_CityName")))
							&& (feeType.length() == 0 || feeType.equals(activity.get("t_Activity_FeeType")))
							&& onDay(day, (String) activity.get("t_Activity_sDate"))) {
						rows.add(view(store, activity, p.get("userGuid")));
					}
				}
				int size = (int) Spaces.number(p.get("pagesize"), 10);
				int from = ((int) Spaces.number(p.get("page"), 1) - 1) * size;
				List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
				for (int i = Math.max(from, 0); i < rows.size() && i < from + size; i++) {
					page.add(rows.get(i));
				}
				return page.isEmpty() ? Reply.fail("暂无数据") : Reply.okList(page);
			}
		});

		s.add("Activity_WebService/GetActivityView", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> activity = activity(store, p.get("guid"));
				return activity == null ? Reply.fail("该活动不存在")
						: Reply.okList(Collections.singletonList(view(store, activity, p.get("userGuid"))));
			}
		});

		// Collects or un-collects.
		s.add("Activity_WebService/AddOrCancelPraise", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> activity = activity(store, p.get("activityGuid"));
				if (store.user(p.get("userGuid")) == null || activity == null) {
					return Reply.fail("请先登录");
				}
				Map<String, Object> praise = row(store, "activityPraises", activity, p.get("userGuid"));
				if (praise != null) {
					store.list("activityPraises").remove(praise);
					return Reply.ok("取消关注成功！");
				}
				store.list("activityPraises").add(link(activity, p.get("userGuid")));
				return Reply.ok("关注成功！");
			}
		});

		// Free activities only: a paid one is signed up for by paying.
		s.add("Activity_WebService/AddActivityApply", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> activity = activity(store, p.get("activityGuid"));
				String userGuid = StubServer.arg(p, "userGuid");
				if (store.user(userGuid) == null || activity == null) {
					return Reply.fail("请先登录");
				}
				if (!"免费".equals(activity.get("t_Activity_FeeType"))) {
					return Reply.fail("付费活动请先支付");
				}
				if (over(activity)) {
					return Reply.fail("活动已结束");
				}
				if (row(store, "activityApplies", activity, userGuid) != null) {
					return Reply.fail("您已报名过该活动！");
				}
				if (applies(store, activity).size() >= Spaces.number((String) activity.get("t_Activity_LimitPerson"), 0)) {
					return Reply.fail("报名人数已满");
				}
				store.list("activityApplies").add(link(activity, userGuid));
				return Reply.ok("报名成功！");
			}
		});

		s.add("H5/ActivityInstruction", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> activity = activity(store, p.get("Guid"));
				return activity == null ? null : "<html><head><meta charset=\"utf-8\"></head><body><h3>"
						+ activity.get("t_Activity_Title") + "</h3><p>" + activity.get("t_Activity_Instruction")
						+ "</p></body></html>";
			}
		});
	}

	static Map<String, Object> activity(Store store, String guid) {
		for (Map<String, Object> activity : store.list("activities")) {
			if (activity.get("Guid").equals(guid)) {
				return activity;
			}
		}
		return null;
	}

	/** The activity as the lists and the detail read it, seen by viewerGuid. */
	private static Map<String, Object> view(Store store, Map<String, Object> activity, String viewerGuid) {
		Map<String, Object> row = new LinkedHashMap<String, Object>(activity);
		Map<String, Object> publisher = store.user((String) activity.get("t_User_Guid"));
		String[] userFields = {"t_User_LoginId", "t_User_RealName", "t_User_Pic", "t_User_Commpany", "t_User_Position"};
		for (String field : userFields) {
			row.put(field, publisher == null ? "" : publisher.get(field));
		}
		List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> apply : applies(store, activity)) {
			Map<String, Object> user = store.user((String) apply.get("t_User_Guid"));
			Map<String, Object> applyUser = new LinkedHashMap<String, Object>();
			applyUser.put("ApplyUserGuid", user.get("Guid"));
			applyUser.put("ApplyUserLoginId", user.get("t_User_LoginId"));
			applyUser.put("ApplyUserRealName", user.get("t_User_RealName"));
			applyUser.put("ApplyUserPic", user.get("t_User_Pic"));
			users.add(applyUser);
		}
		row.put("ApplyUsers", users);
		row.put("ApplyCount", String.valueOf(users.size()));
		row.put("ifPraise", row(store, "activityPraises", activity, viewerGuid) == null ? "0" : "1");
		row.put("ifApply", row(store, "activityApplies", activity, viewerGuid) == null ? "0" : "1");
		row.put("ifOver", over(activity) ? "1" : "0");
		return row;
	}

	private static List<Map<String, Object>> applies(Store store, Map<String, Object> activity) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> apply : store.list("activityApplies")) {
			if (activity.get("Guid").equals(apply.get("t_Activity_Guid"))) {
				rows.add(apply);
			}
		}
		return rows;
	}

	private static Map<String, Object> row(Store store, String list, Map<String, Object> activity, String userGuid) {
		for (Map<String, Object> row : store.list(list)) {
			if (activity.get("Guid").equals(row.get("t_Activity_Guid")) && row.get("t_User_Guid").equals(userGuid)) {
				return row;
			}
		}
		return null;
	}

	private static Map<String, Object> link(Map<String, Object> activity, String userGuid) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("t_Activity_Guid", activity.get("Guid"));
		row.put("t_User_Guid", userGuid);
		row.put("t_AddDate", Store.now());
		return row;
	}

	private static boolean over(Map<String, Object> activity) {
		return date((String) activity.get("t_Activity_eDate")).before(new Date());
	}

	/** Whether the start falls on the day filter: "" any, "0" today, "1" tomorrow, "7" within a week. */
	private static boolean onDay(String day, String start) {
		if (day.length() == 0) {
			return true;
		}
		Calendar from = Calendar.getInstance();
		from.set(Calendar.HOUR_OF_DAY, 0);
		from.set(Calendar.MINUTE, 0);
		from.set(Calendar.SECOND, 0);
		from.set(Calendar.MILLISECOND, 0);
		int days = (int) Spaces.number(day, 0);
		if (days == 1) {
			from.add(Calendar.DAY_OF_MONTH, 1);
		}
		Calendar to = (Calendar) from.clone();
		to.add(Calendar.DAY_OF_MONTH, days == 7 ? 8 : 1);
		Date date = date(start);
		return !date.before(from.getTime()) && date.before(to.getTime());
	}

	/** The app sends "yyyy年MM月dd日 HH:mm" (its pickers' format); stored dates are "yyyy-MM-dd HH:mm:ss". */
	private static Date date(String text) {
		String[] patterns = {"yyyy年MM月dd日 HH:mm", "yyyy-MM-dd HH:mm:ss"};
		for (String pattern : patterns) {
			try {
				return new SimpleDateFormat(pattern).parse(text == null ? "" : text);
			} catch (ParseException e) {
				// the next pattern
			}
		}
		return null;
	}

	private static String format(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
