/*
 * Fetches a URL over HTTP with bounded retries. httpGet sends a GET through HttpUtils and returns
 * at the first 200 response. Otherwise it retries after a fixed sleep and finally returns the last
 * response, which can be non-200 or null. downloadBytes calls downloadWithRetry up to four times.
 * Each of those calls opens an HttpURLConnection and stops retrying once the server answers. It
 * returns the body only on 200 when the body is at least the declared content length. Both paths
 * set the same two request headers, and on SDK levels below 8 they also set a system property
 * before connecting.
 */
package cn.jpush.android.network;

import android.os.Build;

import cn.jiguang.net.HttpRequest;
import cn.jiguang.net.HttpResponse;
import cn.jiguang.net.HttpUtils;
import cn.jiguang.log.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class HttpFetcher {
	private static final String[] strings = {
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode("")
	};
	/**
	 * Connect timeout in milliseconds, applied to every attempt in downloadWithRetry.
	 */
	private static final int CONNECT_TIMEOUT = 5000;
	/**
	 * A timeout outside 200 to 60000 ms falls back to 2000; for example 100 becomes 2000, while
	 * 5000 is kept.
	 */
	private static final int MIN_READ_TIMEOUT = 200;
	private static final int DEFAULT_READ_TIMEOUT = 2000;
	private static final int MAX_READ_TIMEOUT = 60000;
	/**
	 * httpGet makes up to six attempts with this; downloadBytes passes it to downloadWithRetry as
	 * the retry limit.
	 */
	private static final int MAX_RETRY = 5;
	/**
	 * A declared length equal to this is treated as unusable, and the received body is discarded.
	 */
	private static final int DEFAULT_CONTENT_LENGTH = 0;

	// XORs every character with a mask that repeats every five positions
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 77;
					break;
				case 1:
					mask = 79;
					break;
				case 2:
					mask = 7;
					break;
				case 3:
					mask = 47;
					break;
				default:
					mask = 118;
					break;
			}
			chars[index] = (char) (mask ^ chars[index]);
			index++;
		}
		return new String(chars).intern();
	}

	static public HttpResponse httpGet(final String url, final int paramsVersion, final long timeout) {
		HttpResponse response = null;
		Logger2.debug(strings[4], strings[18] + url);

		// Used only as the pause between attempts, not as a read timeout.
		long currentTimeout = (timeout < MIN_READ_TIMEOUT || timeout > MAX_READ_TIMEOUT) ? DEFAULT_READ_TIMEOUT : timeout;
		// i runs from 0 to 5, giving six attempts with at most five sleeps between them.
		for (int i = 0; i <= MAX_RETRY; i++) {
			try {
				final HttpRequest request = new HttpRequest(url);
				request.setRequestProperty(strings[5], strings[16]);
				request.setRequestProperty(strings[3], strings[2]);

				// Build.VERSION.SDK is a string and is parsed on each attempt.
				if (Integer.parseInt(Build.VERSION.SDK) < 8) {
					System.setProperty(strings[14], strings[17]);
				}

				response = HttpUtils.httpGet(null, request);
				int responseCode = response.getResponseCode();
				Logger2.verbose(strings[4], strings[8]+ responseCode);

				// A non-200 response is kept but retried; if every attempt fails this way, the
				// last one is returned.
				if (HttpURLConnection.HTTP_OK == responseCode)
					return response;

			} catch (Exception e) {
				Logger2.logException(strings[4], strings[1], e);
			} catch (AssertionError er) {
				Logger2.error(strings[4], strings[19] + er.toString());
			}
			// Returns without sleeping after the final attempt.
			if (i >= MAX_RETRY) {
				return response;
			}
			try {
				Thread.sleep(currentTimeout);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and stops retrying, returning whatever response was
				// last obtained.
				Thread.currentThread().interrupt();
				break;
			}
		}
		return response;
	}

	private static byte[] downloadWithRetry(String url, int maxRetry, long timeout) {
		InputStream is = null;
		HttpURLConnection conn = null;
		int responseCode = HttpURLConnection.HTTP_OK;
		int contentLength = DEFAULT_CONTENT_LENGTH;

		// maxRetry is accepted only from 1 to 10, otherwise it becomes 1; downloadBytes passes 5,
		// allowing six attempts.
		int maxReTransTimes = 1;
		long readTimeout = DEFAULT_READ_TIMEOUT;

		if (maxRetry > 0 && maxRetry <= 10)
			maxReTransTimes = maxRetry;
		if (timeout >= MIN_READ_TIMEOUT && timeout <= MAX_READ_TIMEOUT)
			readTimeout = timeout;

        Logger2.debug(strings[4], strings[13] + url);

		int retry = 0;
		while (true) {
			byte[] content = null;
			// True once the server has answered, which ends the loop instead of retrying.
			boolean received = false;
			try {
				URL realUrl = new URL(url);
				conn = (HttpURLConnection) realUrl.openConnection();
				conn.setConnectTimeout(CONNECT_TIMEOUT);
				conn.setReadTimeout((int) readTimeout);
				conn.setRequestProperty(strings[3], strings[2]);
				conn.addRequestProperty(strings[5], strings[16]);

				if (Integer.parseInt(Build.VERSION.SDK) < 8) {
					System.setProperty(strings[14], strings[17]);
				}
				responseCode = conn.getResponseCode();
				// A non-200 code counts as received at once. A 200 counts only after the body is
				// read, so an exception while reading leaves it false and leads to a retry.
				received = HttpURLConnection.HTTP_OK != responseCode;
				Logger2.verbose(strings[4], strings[8] + responseCode);
				if (HttpURLConnection.HTTP_OK == responseCode) {
					// Returns -1 when the server declares no length.
					contentLength = conn.getContentLength();
					is = conn.getInputStream();
					if (is != null) {
						content = HttpUtils.readInputStream(is);
					}
					received = true;
				}
			} catch (SSLPeerUnverifiedException ex) {
				Logger2.errorAlways(strings[4], strings[6]);
			} catch (Exception e) {
				Logger2.logException(strings[4], strings[1], e);
			} finally {
				// The stream and connection are released after each attempt, including after
				// exceptions.
				if (null != is) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
				if (null != conn) {
					conn.disconnect();
				}
			}

			// 只要收到响应，就尝试退出
			if (received) {
				// http response error
				if (HttpURLConnection.HTTP_OK != responseCode) {
					if (HttpURLConnection.HTTP_BAD_REQUEST == responseCode) {
						Logger2.debug(strings[4], strings[0] + url);
					} else if (HttpURLConnection.HTTP_NOT_FOUND == responseCode) {
						Logger2.debug(strings[4], strings[9] + url);
					} else {
						Logger2.debug(strings[4], strings[7] + responseCode + strings[15]+ url);
					}
					break;
				}

				try {
					// With -1 (no declared length) any body passes the check below and is
					// returned.
					if (contentLength == DEFAULT_CONTENT_LENGTH) {
						Logger2.debug(strings[4], strings[11]);
					} else if (content.length >= contentLength) {
						return content;
					} else {
						Logger2.debug(strings[4], strings[10]);
					}
				} catch (Exception ex) {
					Logger2.logException(strings[4], strings[12], ex);
				}

				// A 200 whose body was not returned ends the method with null, without another
				// attempt.
				break;
			}

			// check the retry limit
			if (retry >= maxReTransTimes)
				break;
			retry++;

			// sleep and retry
			long sleep = (long) retry * readTimeout;
			try {
				Thread.sleep(sleep);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}

		}

		return null;
	}
    static public byte[] downloadBytes(final String url, final int paramsVersion, final long timeout, final int alarmTime) {
        byte[] content = null;

        // Stops early when the thread is interrupted; downloadWithRetry re-sets the flag after an
        // interrupted sleep, so that also ends this loop. In the worst case this makes 4 × 6 = 24
        // connection attempts.
        for (int i = 0; i < 4 && !Thread.currentThread().isInterrupted(); i++) {
            content = downloadWithRetry(url, MAX_RETRY, timeout);
            if (null != content) {
                break;
            }
        }
        // Null when every call failed.
        return content;
    }
}
