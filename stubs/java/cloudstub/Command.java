package cloudstub;

import org.json.JSONObject;

/**
 * Cloud stand-in: one device command (mobile_cmd.php ctl.cmd) by its cmd_type (or "cmd_type cmd"),
 * as the hub would carry it out. cmd is the decoded command JSON (cmd_type, cmd, cmd_content, addr,
 * dev_id, product_code, mobile); the answer is the decoded reply (with "ret"), which CloudStub
 * encodes back into json_data.
 */
public interface Command {
	JSONObject run(Request req, JSONObject cmd) throws Exception;
}
