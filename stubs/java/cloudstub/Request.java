package cloudstub;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloud stand-in: one HTTP request as the endpoints see it (path without the leading "/", the
 * query parameters, the body) and the account and home it acts for.
 */
public class Request {
	public final CloudStub cloud;
	public final String path;
	public final String eventId;
	public final Map<String, String> params = new HashMap<String, String>();
	public final String body;

	Request(CloudStub cloud, String path, String query, String body) {
		this.cloud = cloud;
		this.path = path;
		this.body = body;
		if (query != null) {
			for (String kv : query.split("&")) {
				int eq = kv.indexOf('=');
				String k = eq < 0 ? kv : kv.substring(0, eq);
				String v = eq < 0 ? "" : kv.substring(eq + 1);
				params.put(k, decode(v));
			}
		}
		eventId = params.get("eventID");
	}

	private static String decode(String v) {
		try {
			return URLDecoder.decode(v, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return v;
		}
	}

	/** A query parameter, whatever the case of its name; "" when absent. */
	public String param(String name) {
		String v = params.get(name);
		if (v == null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (e.getKey().equalsIgnoreCase(name)) {
					return e.getValue();
				}
			}
		}
		return v == null ? "" : v;
	}

	/** The body as JSON, or an empty object. */
	public JSONObject json() {
		try {
			return body == null || body.isEmpty() ? new JSONObject() : new JSONObject(body);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	/** The account named by MOBILE (or by the session SID), or null. */
	public CloudState.Account account() {
		CloudState.Account a = cloud.state.accounts.get(param("MOBILE"));
		if (a == null) {
			a = cloud.state.accountOfSession(param("SID"));
		}
		return a;
	}

	/** The home named by HOME_ID, else the account's home, or null. */
	public CloudState.Home home() {
		CloudState.Home h = cloud.state.homes.get(param("HOME_ID"));
		if (h == null && account() != null) {
			h = cloud.state.homes.get(account().homeId);
		}
		return h;
	}
}
