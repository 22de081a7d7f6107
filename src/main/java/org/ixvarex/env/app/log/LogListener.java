/*
 * Callback driven by ListenerAdapter: upload batches arrive at onMessage and raw lines at onAlert.
 */
package org.ixvarex.env.app.log;

public interface LogListener {
	public  void onMessage( String batch);

	public  void onAlert( String message);
}
