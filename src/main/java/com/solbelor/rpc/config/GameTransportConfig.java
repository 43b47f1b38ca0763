/*
 * Keeps a settable base URL that defaults to a local network address, while content type and
 * encoding fall back to the TransportConfig defaults.
 */
package com.solbelor.rpc.config;

public class GameTransportConfig extends TransportConfig {
    protected String _baseUrl = "http://192.168.1.100:8080/spartacus-server/";

    @Override
    public void setBaseUrl(String url) {
        _baseUrl = url;
    }

    @Override
    public String getBaseUrl() {
        return _baseUrl;
    }
}
