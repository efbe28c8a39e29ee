package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The first (and only) element of the array the web service answers with: "state" ("true",
 * "false" or "illegal") and "result", plus any extra fields a caller reads, added with with().
 */
public class Reply extends LinkedHashMap<String, Object> {

	public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private Reply(String state, Object result) {
		put("state", state);
		put("result", result);
	}

	/** state "true", result as given (a message, or data already turned into text). */
	public static Reply ok(Object result) {
		return new Reply("true", result == null ? "" : result);
	}

	/** state "true", result = the list as a JSON string (what DataUtils.handlerData parses). */
	public static Reply okList(List<?> list) {
		return new Reply("true", GSON.toJson(list));
	}

	/** state "false", result = the message the screen shows. */
	public static Reply fail(String message) {
		return new Reply("false", message);
	}

	/** state "illegal": the Token did not check. */
	public static Reply illegal() {
		return new Reply("illegal", "Token验证失败");
	}

	/** Adds a field beside state and result. */
	public Reply with(String key, Object value) {
		put(key, value);
		return this;
	}
}
