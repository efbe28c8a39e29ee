package stub.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Maker-space area: the spaces (reference data, data.json "spaces", with coordinates; the distance
 * is computed from the point the app sends), their hatched projects and bookable sites, the
 * applications of a project for a road show or to enter (store list "placeProjects", rows with the
 * fields of the app's PlaceSendBean: t_Type "1" road show / "0" enter, t_State "0" until passed)
 * and the bookings of a site (store list "placeOrders", rows with the fields of OrderSpaceListBean).
 */
public class Spaces {

	public static void register(StubServer s) {
		// By city ("" = all), nearest first when a point is given, paged.
		s.add("Place_WebService/GetPlace", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				String city = StubServer.arg(p, "cityName");
				final double lat = number(p.get("lat"), 0);
				final double lng = number(p.get("lng"), 0);
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> space : store.dataList("spaces")) {
					if (city.length() == 0 || city.equals(space.get("t_Place_CityName"))) {
						rows.add(place(space, lat, lng));
					}
				}
				if (lat != 0 || lng != 0) {
					Collections.sort(rows, new Comparator<Map<String, Object>>() {
						@Override
						public int compare(Map<String, Object> a, Map<String, Object> b) {
							return Double.compare(km(a, lat, lng), km(b, lat, lng));
						}
					});
				}
				int size = (int) number(p.get("pagesize"), 10);
				int from = ((int) number(p.get("page"), 1) - 1) * size;
				List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
				for (int i = Math.max(from, 0); i < rows.size() && i < from + size; i++) {
					page.add(rows.get(i));
				}
				return page.isEmpty() ? Reply.fail("暂无数据") : Reply.okList(page);
			}
		});

		s.add("Place_WebService/GetPlaceView", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> space = space(store, p.get("guid"));
				return space == null ? Reply.fail("该空间不存在")
						: Reply.okList(Collections.singletonList(place(space, number(p.get("lat"), 0), number(p.get("lng"), 0))));
			}
		});

		// The projects the space hatches, at most "top".
		s.add("Place_WebService/GetPlaceProject", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				List<Object> projects = list(space(store, p.get("placeGuid")), "HatchPro");
				int top = (int) number(p.get("top"), projects.size());
				return projects.isEmpty() ? Reply.fail("暂无数据")
						: Reply.okList(projects.subList(0, Math.min(top, projects.size())));
			}
		});

		s.add("PlaceProject_WebService/AddSendProject", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> space = space(store, p.get("placeGuid"));
				String type = StubServer.arg(p, "type");
				Map<String, Object> project = null;
				for (Map<String, Object> row : store.list("projects")) {
					if (row.get("Guid").equals(p.get("projectGuid")) && row.get("t_User_Guid").equals(p.get("userGuid"))) {
						project = row;
					}
				}
				if (space == null || project == null || !("0".equals(type) || "1".equals(type))) {
					return Reply.fail("提交失败");
				}
				for (Map<String, Object> sent : store.list("placeProjects")) {
					if (project.get("Guid").equals(sent.get("t_Project_Guid")) && space.get("Guid").equals(sent.get("t_Place_Guid"))
							&& type.equals(sent.get("t_Type"))) {
						return Reply.fail("您已提交过该申请！");
					}
				}
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("Guid", Store.newGuid());
				row.put("t_User_Guid", p.get("userGuid"));
				row.put("t_Type", type);
				row.put("t_State", "0");
				row.put("t_AddDate", Store.now());
				row.put("t_Place_Guid", space.get("Guid"));
				row.put("t_Place_Name", space.get("t_Place_Name"));
				row.put("t_Place_OneWord", space.get("t_Place_OneWord"));
				row.put("t_Place_ProvideService", space.get("t_Place_ProvideService"));
				row.put("t_Place_Pic", space.get("t_Place_Pic"));
				row.put("t_Project_Guid", project.get("Guid"));
				String[] copied = {"t_Project_Name", "t_Project_OneWord", "t_Project_ConverPic", "t_Project_CityName",
						"FiledName", "PhaseName", "FinancePhaseName"};
				for (String field : copied) {
					row.put(field, project.containsKey(field) ? project.get(field) : "");
				}
				store.list("placeProjects").add(row);
				return Reply.ok("提交成功！");
			}
		});

		// The bookable sites of a space, each with the space's name.
		s.add("Place_WebService/GetPlaceOrder", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> space = space(store, p.get("placeGuid"));
				List<Map<String, Object>> sites = new ArrayList<Map<String, Object>>();
				for (Object site : list(space, "Sites")) {
					Map<String, Object> row = new LinkedHashMap<String, Object>(cast(site));
					row.put("t_Place_Name", space.get("t_Place_Name"));
					sites.add(row);
				}
				return sites.isEmpty() ? Reply.fail("该空间暂未开放预约") : Reply.okList(sites);
			}
		});

		// Books a site for whole hours of one day (8 to 22), if no booking of it overlaps.
		s.add("Place_WebService/AddOrderPlace", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> space = null;
				Map<String, Object> site = null;
				for (Map<String, Object> candidate : store.dataList("spaces")) {
					for (Object each : list(candidate, "Sites")) {
						if (cast(each).get("Guid").equals(p.get("placeOrderGuid"))) {
							space = candidate;
							site = cast(each);
						}
					}
				}
				int start = (int) number(p.get("sTime"), -1);
				int end = (int) number(p.get("eTime"), -1);
				String date = StubServer.arg(p, "orderDate");
				if (store.user(p.get("userGuid")) == null) {
					return Reply.fail("请先登录");
				}
				if (site == null || !isDate(date) || start < 8 || end > 22 || end <= start) {
					return Reply.fail("预约信息有误");
				}
				for (Map<String, Object> order : store.list("placeOrders")) {
					if (site.get("Guid").equals(order.get("t_PlaceOrder_Guid")) && order.get("t_Order_Date").toString().startsWith(date)
							&& start < Integer.parseInt((String) order.get("t_PlaceOder_eTime"))
							&& Integer.parseInt((String) order.get("t_PlaceOder_sTime")) < end) {
						return Reply.fail("该时段已被预约");
					}
				}
				Map<String, Object> order = new LinkedHashMap<String, Object>();
				order.put("Guid", Store.newGuid());
				order.put("t_PlaceOrder_Guid", site.get("Guid"));
				order.put("t_Ordered_NO", date.replace("-", "") + String.format("%04d", store.list("placeOrders").size() + 1));
				order.put("t_User_Guid", p.get("userGuid"));
				order.put("t_State", "0");
				order.put("t_Ordered_Remark", "");
				order.put("t_AddDate", Store.now());
				order.put("t_Order_Date", date + " 00:00:00");
				order.put("t_PlaceOder_sTime", String.valueOf(start));
				order.put("t_PlaceOder_eTime", String.valueOf(end));
				order.put("t_Place_Name", space.get("t_Place_Name"));
				order.put("t_Place_StyleName", site.get("t_Place_StyleName"));
				order.put("t_Place_Money", String.valueOf(Integer.parseInt((String) site.get("t_Place_Money")) * (end - start)));
				order.put("t_Place_Pic", space.get("t_Place_Pic"));
				order.put("t_Place_CityName", space.get("t_Place_CityName"));
				store.list("placeOrders").add(order);
				return Reply.ok("预约成功！");
			}
		});
	}

	static Map<String, Object> space(Store store, String guid) {
		for (Map<String, Object> space : store.dataList("spaces")) {
			if (space.get("Guid").equals(guid)) {
				return space;
			}
		}
		return null;
	}

	/** A space as the app reads it: tips, services and the picture as lists, the distance as text. */
	private static Map<String, Object> place(Map<String, Object> space, double lat, double lng) {
		Map<String, Object> place = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> field : space.entrySet()) {
			if (field.getValue() instanceof String) {
				place.put(field.getKey(), field.getValue());
			}
		}
		place.put("Tips", named("TipName", (String) space.get("t_Place_Tips")));
		place.put("ProvideService", named("ServiceName", (String) space.get("t_Place_ProvideService")));
		Map<String, Object> pic = new LinkedHashMap<String, Object>();
		pic.put("t_Pic_Url", space.get("t_Place_Pic"));
		pic.put("t_Pic_Remark", "");
		place.put("Pic", Collections.singletonList(pic));
		String distance = "";
		if (lat != 0 || lng != 0) {
			double km = km(space, lat, lng);
			distance = km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
		}
		place.put("Distance", distance);
		return place;
	}

	/** "a/b" -> [{key: a}, {key: b}]. */
	private static List<Map<String, Object>> named(String key, String joined) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (String name : joined.split("/")) {
			if (name.length() > 0) {
				items.add(Collections.<String, Object>singletonMap(key, name));
			}
		}
		return items;
	}

	/** Great-circle distance from the point to the space, in km. */
	private static double km(Map<String, Object> space, double lat, double lng) {
		double lat2 = Math.toRadians(Double.parseDouble((String) space.get("t_Place_Latitude")));
		double lng2 = Math.toRadians(Double.parseDouble((String) space.get("t_Place_Longitude")));
		double lat1 = Math.toRadians(lat);
		double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - Math.toRadians(lng)) / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	@SuppressWarnings("unchecked")
	private static List<Object> list(Map<String, Object> record, String key) {
		Object value = record == null ? null : record.get(key);
		return value == null ? Collections.emptyList() : (List<Object>) value;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> cast(Object record) {
		return (Map<String, Object>) record;
	}

	private static boolean isDate(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setLenient(false);
		try {
			format.parse(date);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

	static double number(String text, double otherwise) {
		try {
			return Double.parseDouble(text);
		} catch (RuntimeException e) {
			return otherwise;
		}
	}
}
