/*
 * Holds one HTTP request's settings, fixed by the constructor, plus a response code that is the
 * only value settable afterwards; callers read the settings through getters.
 */
package unnamed;

import java.net.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTP request information is transmitted through an instance of this class.
 */
public class HttpRequestConfig {
	private String url = null;
	private int port = 0;
	private Proxy proxy = Proxy.NO_PROXY;
	private String userAgent = null;
	private String contentType = null;
	private String charset = null;
	private Map headers = new LinkedHashMap();
	private byte[] body = null;
	/**
	 * Stays 0 until setResponseCode is called; the constructor never sets it.
	 */
	private int responseCode = 0;

	public static final String METHOD_GET = "GET";
	public static final String METHOD_HEAD = "HEAD";
	public static final String METHOD_POST = "POST";
	public static final String PROTOCOL_HTTP_1_0 = "HTTP/1.0";
	public static final String PROTOCOL_HTTP_1_1 = "HTTP/1.1";

	/**
	 * Every field but responseCode is overwritten here, so the field defaults above, such as
	 * NO_PROXY, never survive, and a null proxy argument is stored as null. The headers map and
	 * body array are kept by reference.
	 */
	public HttpRequestConfig(String url, int port, Proxy proxy,
			String userAgent, String contentType, String charset, Map headers,
			byte[] body) {
		this.url = url;
		this.port = port;
		this.proxy = proxy;
		this.userAgent = userAgent;
		this.contentType = contentType;
		this.charset = charset;
		this.headers = headers;
		this.body = body;
	}

	public String getUrl() {
		return url;
	}

	public int getPort() {
		return port;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public String getContentType() {
		return contentType;
	}

	public String getCharset() {
		return charset;
	}

	public Map getHeaders() {
		return headers;
	}

	public byte[] getBody() {
		return body;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public Proxy getProxy() {
		return proxy;
	}

}
