package cloudstub;

import org.json.JSONObject;

/**
 * Cloud stand-in (not the vendor's cloud): one eventID of an app_host/res_host/video_host PHP
 * endpoint. The reply is computed from the request and the stand-in's state; a reply without
 * "ret" gets "ret":0.
 */
public interface Endpoint {
	JSONObject handle(Request req) throws Exception;
}
