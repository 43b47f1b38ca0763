/*
 * Contract for blocking calls to a remote service at a settable base URL: an RpcRequest call, a
 * JSON post to a named service, or a GET, each returning the reply.
 */
package com.solbelor.rpc;

import java.io.IOException;
import java.net.URISyntaxException;

public interface RpcChannel {

	public void setBaseURL(String url);

	public RpcResponse invokeBlockingRPC(RpcRequest request)
			throws URISyntaxException, IOException, ClassNotFoundException;

	public String invokeBlockingJSON(String service, String jsonContent)
			throws IOException, URISyntaxException;

	public String invokeBlockingGet(String service) throws URISyntaxException,
			IOException;
}
