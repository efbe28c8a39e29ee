package stub.server;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stub server's data, in memory: users (records with the field names of the app's
 * entity.login.LoginBean), named maps and lists that each area keeps, uploaded pictures (in a temp
 * folder), and the reference data read from data.json (system property stub.data, by default
 * stubs/server/data.json under the working directory; bundled pictures in attach/ beside it), whose
 * "users" join the users.
 */
public class Store {

	private final Map<String, Map<String, Object>> users = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, Map<String, Object>> maps = new HashMap<String, Map<String, Object>>();
	private final Map<String, List<Map<String, Object>>> lists = new HashMap<String, List<Map<String, Object>>>();
	private final Map<String, Object> data;
	private final File attachDir;
	private final File uploadDir;

	public Store() {
		File dataFile = new File(System.getProperty("stub.data", "stubs/server/data.json"));
		Reader reader = null;
		try {
			reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8);
			data = Reply.GSON.fromJson(reader, new TypeToken<Map<String, Object>>() {
			}.getType());
			reader.close();
			uploadDir = Files.createTempDirectory("stub-attach").toFile();
		} catch (IOException e) {
			throw new IllegalStateException("stub server data: " + dataFile.getAbsolutePath(), e);
		}
		attachDir = new File(dataFile.getAbsoluteFile().getParentFile(), "attach");
		// The accounts that the app names (data.json "users": the service chats), as full users with no mobile.
		for (Map<String, Object> given : dataList("users")) {
			addUser((String) given.get("Guid"), null).putAll(given);
		}
	}

	public static String newGuid() {
		return UUID.randomUUID().toString();
	}

	/** The date format of the service: "yyyy-MM-dd HH:mm:ss". */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	// ---- users ----

	public synchronized Map<String, Object> user(String guid) {
		return guid == null ? null : users.get(guid);
	}

	public synchronized Map<String, Object> userByMobile(String mobile) {
		for (Map<String, Object> user : users.values()) {
			if (mobile != null && mobile.equals(user.get("t_User_Mobile"))) {
				return user;
			}
		}
		return null;
	}

	public synchronized Collection<Map<String, Object>> users() {
		return new ArrayList<Map<String, Object>>(users.values());
	}

	/** A new user with every LoginBean text field set ("" where unknown) and empty lists. */
	public synchronized Map<String, Object> addUser(String mobile) {
		return addUser(newGuid(), mobile);
	}

	private synchronized Map<String, Object> addUser(String guid, String mobile) {
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		user.put("Guid", guid);
		user.put("t_User_LoginId", mobile);
		user.put("t_User_Mobile", mobile);
		user.put("t_User_Date", now());
		user.put("t_User_Complete", "0");
		user.put("t_User_Style", "0");
		String[] texts = {"t_User_RealName", "t_User_Pic", "t_User_Commpany", "t_User_Position", "PositionName",
				"t_User_City", "t_User_Birth", "t_User_Remark", "t_User_Sex", "t_User_Email", "t_User_Best",
				"t_User_FocusArea", "t_User_InvestArea", "t_User_InvestPhase", "t_User_InvestMoney",
				"t_User_BusinessCard"};
		for (String field : texts) {
			user.put(field, "");
		}
		user.put("FCount", "0");
		user.put("PCount", "0");
		String[] listFields = {"Best", "FoucsArea", "HistoryWork", "InvestArea", "InvestCase", "InvestPhase",
				"PriaseProject", "Topic", "UserProject", "t_RongCloud_Token"};
		for (String field : listFields) {
			user.put(field, new ArrayList<Object>());
		}
		users.put(guid, user);
		return user;
	}

	// ---- per-area data ----

	/** A named map (created empty on first use), e.g. "passwords" Guid -> password. */
	public synchronized Map<String, Object> map(String name) {
		Map<String, Object> map = maps.get(name);
		if (map == null) {
			map = new LinkedHashMap<String, Object>();
			maps.put(name, map);
		}
		return map;
	}

	/** A named list of records (created empty on first use). */
	public synchronized List<Map<String, Object>> list(String name) {
		List<Map<String, Object>> list = lists.get(name);
		if (list == null) {
			list = new ArrayList<Map<String, Object>>();
			lists.put(name, list);
		}
		return list;
	}

	// ---- reference data (data.json) ----

	public Object data(String key) {
		return data.get(key);
	}

	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> dataList(String key) {
		Object value = data.get(key);
		return value == null ? Collections.<Map<String, Object>>emptyList() : (List<Map<String, Object>>) value;
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> dataMap(String key) {
		Object value = data.get(key);
		return value == null ? Collections.<String, Object>emptyMap() : (Map<String, Object>) value;
	}

	/** The style (data.json "styles", flat: Id, t_Style_Name, t_fId) with that Id, or null. */
	public Map<String, Object> style(String id) {
		for (Map<String, Object> style : dataList("styles")) {
			if (style.get("Id").equals(id)) {
				return style;
			}
		}
		return null;
	}

	/** The styles whose t_fId is fId, each a copy with its own "children" filled the same way. */
	public List<Map<String, Object>> styleChildren(String fId) {
		List<Map<String, Object>> children = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> style : dataList("styles")) {
			if (fId.equals(style.get("t_fId"))) {
				Map<String, Object> node = new LinkedHashMap<String, Object>(style);
				node.put("children", styleChildren((String) style.get("Id")));
				children.add(node);
			}
		}
		return children;
	}

	// ---- pictures ----

	/**
	 * Decodes a Base64 picture and stores it under folder ("Images", "User", ...), served as
	 * /Attach/&lt;folder&gt;/&lt;name&gt;. Returns the name, or null when there is no picture.
	 */
	public String savePic(String folder, String base64) {
		if (base64 == null || base64.trim().length() == 0) {
			return null;
		}
		byte[] bytes = Base64.getMimeDecoder().decode(base64.trim());
		String name = newGuid().replace("-", "") + ".jpg";
		File dir = new File(uploadDir, folder);
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, name));
			out.write(bytes);
			out.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return name;
	}

	/** An uploaded picture, else one bundled in stubs/server/attach/&lt;folder&gt;/, or null. */
	public File attach(String folder, String name) {
		if (name.contains("/") || name.contains("\\") || name.startsWith(".")) {
			return null;
		}
		File uploaded = new File(new File(uploadDir, folder), name);
		if (uploaded.isFile()) {
			return uploaded;
		}
		File bundled = new File(new File(attachDir, folder), name);
		return bundled.isFile() ? bundled : null;
	}
}
