/*
 * Holds a settable game box server base URL with a fixed default, and reports text/json content in
 * UTF-8 in place of the parent's Java content type.
 */
package com.solbelor.rpc.config;

public class GameBoxTransportConfig extends TransportConfig {
    protected String _baseUrl = "http://gamebox.vendor.example:8080/gamebox-server/";

    @Override
    public void setBaseUrl(String url) {
        _baseUrl = url;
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
