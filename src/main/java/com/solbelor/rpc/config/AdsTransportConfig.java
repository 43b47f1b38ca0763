/*
 * Supplies a fixed ads server base URL with text/json content and UTF-8 encoding. Since setBaseUrl
 * always throws, changetoAmazon is the only way to switch to the second host.
 */
package com.solbelor.rpc.config;

public class AdsTransportConfig extends TransportConfig {

	protected String _baseUrl = "http://ads.vendor.example:8080/ads-server/";

	public void changetoAmazon() {
		_baseUrl = "http://amazonads.vendor.example:8080/ads-server/";
	}

	@Override
	public void setBaseUrl(String url) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getBaseUrl() {
		return _baseUrl;
	}

	@Override
	public String getContentType() {
		return "text/json";
	}

	@Override
	public String getEncoding() {
		return "UTF-8";
	}

}
