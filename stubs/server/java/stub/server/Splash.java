package stub.server;

import java.util.Map;

/** Splash area: the start picture's version and file name (data.json "loadPic"). */
public class Splash {

	public static void register(StubServer s) {
		s.add("OnOff_WebService/LoadPic", new Endpoint() {
			@Override
			public Object handle(Map<String, String> p, Store store) {
				Map<String, Object> loadPic = store.dataMap("loadPic");
				return Reply.ok("").with("LoadPicVersion", loadPic.get("LoadPicVersion"))
						.with("LoadPic", loadPic.get("LoadPic"));
			}
		});
	}
}
