package stub.server;

import java.util.Map;

/**
 * One web-service method of the stub server. It gets the request parameters (form fields of a
 * POST, or the query of a GET, decoded as UTF-8) and the shared in-memory store, and returns the
 * reply: a {@link Reply} (sent as a one-element JSON array), a List (sent as a JSON array) or a
 * String (sent as it is). Calls are run one at a time, holding the store's lock.
 */
public interface Endpoint {
	Object handle(Map<String, String> params, Store store);
}
