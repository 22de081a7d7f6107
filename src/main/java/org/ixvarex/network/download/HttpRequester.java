/*
 * Performs one blocking GET or POST with HttpURLConnection and returns the status and body as an
 * HttpRet. I/O failures are turned into status codes instead of being thrown. A null body inside
 * exchange selects GET, and any non-null body selects POST.
 */
package org.ixvarex.network.download;

import com.brametra.sdk.model.common.HttpRet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * One HTTP exchange. The reply's status goes in m_http_code and its body (UTF-8) in m_http_content;
 * a failure before any status is read sets 611 (bad URL), 612 (timeout) or 614 (other I/O).
 */
class HttpRequester {

	HttpRet get(String url, int timeout) {
		return exchange(url, null, timeout);
	}

	HttpRet post(String url, String body, int timeout) {
		// A null body becomes "" because exchange treats null as a GET.
		return exchange(url, body == null ? "" : body, timeout);
	}

	private HttpRet exchange(String url, String body, int timeout) {
		HttpRet ret = new HttpRet();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// The same limit in milliseconds applies to the connect and to each read; 0 means no
			// limit.
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				byte[] data = body.getBytes("UTF-8");
				// Fixed-length mode sends a Content-Length header and streams the body instead of
				// buffering it in the connection.
				conn.setFixedLengthStreamingMode(data.length);
				OutputStream os = conn.getOutputStream();
				os.write(data);
				os.close();
			}
			// getResponseCode sends the request if it has not been sent yet, then blocks until the
			// status line arrives.
			ret.m_http_code = conn.getResponseCode();
			// For status 400 and above the body is on the error stream, because getInputStream
			// throws for those; a null error stream gives an empty body.
			InputStream is = ret.m_http_code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ret.m_http_content = is == null ? "" : readAll(is);
		} catch (MalformedURLException | IllegalArgumentException e) {
			// Both an unparsable URL and an argument the connection rejects end here.
			ret.m_http_code = 611;
		} catch (SocketTimeoutException e) {
			// Caught before IOException because SocketTimeoutException is a subclass of it. A
			// timeout while reading the body also overwrites a status already stored, so 200
			// becomes 612.
			ret.m_http_code = 612;
		} catch (IOException e) {
			ret.m_http_code = 614;
		} finally {
			// The connection is released for every outcome; after a failure, m_http_content keeps
			// the value HttpRet started with.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return ret;
	}

	private static String readAll(InputStream is) throws IOException {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// Copies in 4096-byte chunks until end of stream. Decoding happens once at the end, so
			// a multi-byte character split across two chunks stays intact.
			while ((n = is.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			return bos.toString("UTF-8");
		} finally {
			// The stream is closed even when a read throws.
			is.close();
		}
	}
}
