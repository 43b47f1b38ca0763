/*
 * Provides base transport settings that subclasses selectively override. The getters return fixed
 * defaults: version 1, UTF-8, the Java content type and timeout 0. Every setter, plus getBaseUrl,
 * throws UnsupportedOperationException unless a subclass overrides it.
 */
package com.solbelor.rpc.config;

public class TransportConfig {
	protected static final String DEFAULT_BASE_URL = "http://server/";
	protected static final String DEFAULT_ENCODING = "UTF-8";
	protected static final int DEFAULT_CONNECTION_TIME_OUT = 0;
	protected static final int DEFAULT_VERSION_CODE = 1;

	public static final String CONTENT_TYPE_JAVA = "application/solbelor";
	public static final String CONTENT_TYPE_JSON = "application/json";

	public int getVersionCode() {
		return DEFAULT_VERSION_CODE;
	}

	public void setVersionCode() {
		throw new UnsupportedOperationException();
	}

	/**
	 * The base class holds no URL, so a subclass must override this before anything asks it for a
	 * base URL.
	 */
	public String getBaseUrl() {
		throw new UnsupportedOperationException();
	}

	public void setBaseUrl(String url) {
		throw new UnsupportedOperationException();
	}

	public String getContentType() {
		return CONTENT_TYPE_JAVA;
	}

	public void setContentType(String contenttype) {
		throw new UnsupportedOperationException();
	}

	public String getEncoding() {
		return DEFAULT_ENCODING;
	}

	public void setEncoding(String encoding) {
		throw new UnsupportedOperationException();
	}

	public int getConnectionTimeOut() {
		return DEFAULT_CONNECTION_TIME_OUT;
	}

	public void setConnectionTimeOut(int connectionTimeout) {
		throw new UnsupportedOperationException();
	}
}
