/*
 * Registers the account endpoints on the StubServer; each handler reads request parameters from a
 * map and answers through Reply, reading and changing shared Store state. Passwords, and the
 * mobile on Login, arrive through Aes.decode, and a null decode is rejected. Users are made with
 * store.addUser, and their passwords and third-party bindings live in Store maps, so within a run
 * an account must be registered or bound before Login or IfThreeLogin can find it. A user's Rong
 * token is made on the first request and reused after that. CompleteUser copies only the
 * parameters present, saves any pictures it is given and marks the user complete.
 */
package stub.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Account area: SMS codes, register, log in (phone or third-party account), reset the password,
 * Rong tokens, the profile (complete it, avatar) and the reference lists the profile screen shows
 * (job styles, cities, hot cities). Store maps used: "passwords" Guid -> password, "smsCodes"
 * mobile -> last code, "threeLogin" third-party userId -> Guid, "pushIds" Guid -> androidRid.
 */
public class Accounts {

	private static final Random RANDOM = new SecureRandom();

	/** Parameter of CompleteUser -> user field. */
	private static final String[][] PROFILE = {{"userStyle", "t_User_Style"}, {"realName", "t_User_RealName"},
			{"city", "t_User_City"}, {"commpany", "t_User_Commpany"}, {"position", "t_User_Position"},
			{"sex", "t_User_Sex"}, {"birth", "t_User_Birth"}, {"remark", "t_User_Remark"},
			{"focusarea", "t_User_FocusArea"}, {"best", "t_User_Best"}, {"investarea", "t_User_InvestArea"},
			{"investphase", "t_User_InvestPhase"}, {"investmoney", "t_User_InvestMoney"}};

	public static void register(StubServer s) {
		s.add("SMS_WebService/SendSMS", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				String mobile = StubServer.arg(p, "userMobile");
				if (mobile.length() == 0) {
					return Reply.fail("手机号不能为空");
				}
				// Nothing is sent: the app checks the code itself against what this reply holds.
				String code = String.format("%06d", RANDOM.nextInt(1000000));
				store.map("smsCodes").put(mobile, code);
				return Reply.ok("发送成功").with("code", code).with("mobile", mobile);
			}
		});

		s.add("User_WebService/AddUsers", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				String mobile = StubServer.arg(p, "userMobile");
				String pwd = Aes.decode(p.get("userPwd"));
				if (mobile.length() == 0 || pwd == null) {
					return Reply.fail("手机号或密码无效");
				}
				if (store.userByMobile(mobile) != null) {
					return Reply.fail("该手机号已注册");
				}
				Map<String, Object> user = store.addUser(mobile);
				store.map("passwords").put((String) user.get("Guid"), pwd);
				return Reply.okList(Collections.singletonList(user));
			}
		});

		s.add("User_WebService/Login", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				String mobile = Aes.decode(p.get("userMobile"));
				String pwd = Aes.decode(p.get("userPwd"));
				Map<String, Object> user = store.userByMobile(mobile);
				if (user == null) {
					return Reply.fail("该手机号未注册");
				}
				String guid = (String) user.get("Guid");
				if (pwd == null || !pwd.equals(store.map("passwords").get(guid))) {
					return Reply.fail("密码错误");
				}
				store.map("pushIds").put(guid, StubServer.arg(p, "androidRid"));
				return Reply.okList(Collections.singletonList(user));
			}
		});

		s.add("User_WebService/ForgetPwd", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> user = store.userByMobile(StubServer.arg(p, "userMobile"));
				String pwd = Aes.decode(p.get("userPwd"));
				if (user == null) {
					return Reply.fail("该手机号未注册");
				}
				if (pwd == null) {
					return Reply.fail("密码无效");
				}
				store.map("passwords").put((String) user.get("Guid"), pwd);
				return Reply.ok("修改成功");
			}
		});

		s.add("User_WebService/IfThreeLogin", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> user = store.user((String) store.map("threeLogin").get(StubServer.arg(p, "userId")));
				if (user == null) {
					return Reply.fail("该账号未绑定手机");
				}
				store.map("pushIds").put((String) user.get("Guid"), StubServer.arg(p, "androidRid"));
				return Reply.okList(Collections.singletonList(user));
			}
		});

		// Binds a third-party account to a phone: a new phone makes a user with the password given,
		// a registered one must come with its password.
		s.add("User_WebService/ThreeLogin", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				String mobile = StubServer.arg(p, "userMobile");
				String userId = StubServer.arg(p, "userId");
				String pwd = Aes.decode(p.get("userPwd"));
				if (mobile.length() == 0 || userId.length() == 0 || pwd == null) {
					return Reply.fail("手机号或密码无效");
				}
				Map<String, Object> user = store.userByMobile(mobile);
				if (user == null) {
					user = store.addUser(mobile);
					store.map("passwords").put((String) user.get("Guid"), pwd);
				} else if (!pwd.equals(store.map("passwords").get(user.get("Guid")))) {
					return Reply.fail("密码错误");
				}
				store.map("threeLogin").put(userId, user.get("Guid"));
				store.map("pushIds").put((String) user.get("Guid"), StubServer.arg(p, "androidRid"));
				return Reply.okList(Collections.singletonList(user));
			}
		});

		// The token is made on the first call and kept in the user's t_RongCloud_Token, which the
		// login replies carry from then on. It reads "<Guid>;<random>".
		s.add("RongCloud_WebService/GetRongCloudToken", new Endpoint() {
			@Override
			@SuppressWarnings("unchecked")
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> user = store.user(p.get("userGuid"));
				if (user == null) {
					return Reply.fail("用户不存在");
				}
				List<Map<String, Object>> tokens = (List<Map<String, Object>>) user.get("t_RongCloud_Token");
				if (tokens.isEmpty()) {
					Map<String, Object> entry = new LinkedHashMap<String, Object>();
					entry.put("code", 200);
					entry.put("userId", user.get("Guid"));
					entry.put("token", user.get("Guid") + ";" + Long.toHexString(RANDOM.nextLong()));
					tokens.add(entry);
				}
				Map<String, Object> entry = tokens.get(0);
				Map<String, Object> token = new LinkedHashMap<String, Object>(entry);
				Map<String, Object> answer = new LinkedHashMap<String, Object>();
				answer.put("code", 200);
				answer.put("token", token);
				return Reply.ok(entry.get("token")).with("getToken", Reply.GSON.toJson(Collections.singletonList(answer)));
			}
		});

		s.add("User_WebService/GetUserPic", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> user = store.user(p.get("userGuid"));
				if (user == null) {
					return Reply.fail("用户不存在");
				}
				return Reply.okList(Collections.singletonList(user));
			}
		});

		s.add("User_WebService/UpdatePic", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> user = store.user(p.get("userGuid"));
				if (user == null) {
					return Reply.fail("用户不存在");
				}
				String name = store.savePic("User", p.get("base64Pic"));
				if (name == null) {
					return Reply.fail("没有图片");
				}
				user.put("t_User_Pic", name);
				return Reply.ok(name);
			}
		});

		s.add("User_WebService/CompleteUser", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> user = store.user(p.get("userGuid"));
				if (user == null) {
					return Reply.fail("用户不存在");
				}
				for (String[] field : PROFILE) {
					if (p.containsKey(field[0])) {
						user.put(field[1], p.get(field[0]));
					}
				}
				if (p.containsKey("position")) {
					Map<String, Object> style = store.style(p.get("position"));
					user.put("PositionName", style == null ? "" : style.get("t_Style_Name"));
				}
				String pic = store.savePic("User", p.get("base64Pic"));
				if (pic != null) {
					user.put("t_User_Pic", pic);
				}
				String card = store.savePic("User", p.get("base64CardPic"));
				if (card != null) {
					user.put("t_User_BusinessCard", card);
				}
				user.put("t_User_Complete", "1");
				return Reply.okList(Collections.singletonList(user));
			}
		});

		// The whole style tree (data.json "styles"); the first root is the job tree.
		s.add("Style_WebService/GetStyle", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				return Reply.okList(store.styleChildren("0"));
			}
		});

		s.add("China_WebService/GetCity", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				return Reply.okList(store.dataList("cities"));
			}
		});

		// data.json "hotCities" names cities of "cities".
		s.add("HotCity_WebService/GetHotCity", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				List<Map<String, Object>> hot = new ArrayList<Map<String, Object>>();
				for (Object name : (List<?>) store.data("hotCities")) {
					for (Map<String, Object> city : store.dataList("cities")) {
						if (name.equals(city.get("CityName"))) {
							hot.add(city);
						}
					}
				}
				return Reply.okList(hot);
			}
		});
	}
}
