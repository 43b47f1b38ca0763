/*
 * Sends RPC calls over HTTP through one Apache HttpClient held by the channel. A typed call
 * serializes an RpcRequest with Java object serialization into a POST body and reads an
 * RpcResponse back from the reply. A JSON call posts a string and returns the reply text, and a
 * GET call fetches a full URI and returns its text. Every call method is synchronized, so calls on
 * one instance run one at a time over the shared client and base URL. Any status other than 200
 * ends the call with an IOException.
 */
package com.solbelor.rpc.http;

import com.solbelor.rpc.RpcChannel;
import com.solbelor.rpc.RpcRequest;
import com.solbelor.rpc.RpcResponse;
import com.solbelor.rpc.config.TransportConfig;
import com.solbelor.rpc.logger.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.NoConnectionReuseStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class RpcHttpChannel implements RpcChannel {

	/**
	 * Read again on every call for the encoding and content type, and in typed calls for the
	 * version code.
	 */
	protected TransportConfig _config;
	/**
	 * Joined to a service name by plain concatenation with no separator added, so it must end
	 * exactly where the service name begins.
	 */
	protected String _baseService;
	/**
	 * Built by initClient; each call method rebuilds it when it is null.
	 */
	protected DefaultHttpClient _client;

	public RpcHttpChannel(TransportConfig config) throws URISyntaxException {
		this._config = config;
		this.initClient();
	}

	// http client init method
	protected void initClient() {
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, _config.getEncoding());
		// Only bounds opening the connection; no read timeout is set here.
		HttpConnectionParams.setConnectionTimeout(params,
				_config.getConnectionTimeOut());
		// Disables Nagle's algorithm so a small request body is sent at once instead of waiting to
		// be batched.
		HttpConnectionParams.setTcpNoDelay(params, true);
		// Whenever initClient runs again, this replaces any value given earlier through
		// setBaseURL.
		this._baseService = _config.getBaseUrl();
		_client = new DefaultHttpClient(params);
		// Each request opens a new connection and closes it afterwards instead of keeping it for
		// the next call.
		_client.setReuseStrategy(new NoConnectionReuseStrategy());
		LoggerFactory.logger.info(RpcHttpChannel.class,
				"create rpc http channel instance,base url:" + this._baseService);
	}

	@Override
	public void setBaseURL(String url) {
		// Changes only the prefix; the client and its settings stay as they are.
		this._baseService = url;
	}

	@Override
	public synchronized RpcResponse invokeBlockingRPC(RpcRequest request)
			throws URISyntaxException, IOException, ClassNotFoundException {
		// A prefix and name that do not form a valid URI throw URISyntaxException before any
		// network use.
		URI uri = new URI(_baseService + request.getServiceName());
		LoggerFactory.logger.info(RpcHttpContentProducer.class,
				"invoke rpc call to url:" + uri.toString());

		// add version code
		request.setVersion(_config.getVersionCode());

		HttpPost post = new HttpPost(uri);
		// The request is serialized only when the client writes the body, so the version set above
		// is part of what is sent.
		EntityTemplate entity = new EntityTemplate(new RpcHttpContentProducer(
				request));
		entity.setContentType(_config.getContentType());
		entity.setContentEncoding(_config.getEncoding());
		entity.setChunked(false);
		post.setEntity(entity);
		// Rebuilding the client here also resets the base URL to the configured one.
		if (_client == null) {
			this.initClient();
		}
		HttpResponse httpresponse = _client.execute(post);
		StatusLine statusLine = httpresponse.getStatusLine();
		// Only 200 is accepted; other 2xx codes such as 204 fail too.
		if (statusLine.getStatusCode() != HttpStatus.SC_OK) {
			LoggerFactory.logger.info(RpcHttpContentProducer.class,
					"invoke rpc response failed code and reason:["
							+ statusLine.getStatusCode() + "] - "
							+ statusLine.getReasonPhrase());
			throw new IOException("HTTP Response code: "
					+ statusLine.getStatusCode() + " - "
					+ statusLine.getReasonPhrase());
		}
		InputStream stream = null;
		try {
			stream = httpresponse.getEntity().getContent();
			ObjectInputStream input = new ObjectInputStream(stream) {
				// a reply is built of the rpc's own classes; any other is refused before it is read
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!desc.getName().startsWith("com.solbelor.rpc."))
						throw new InvalidClassException(desc.getName(), "not an rpc class");
					return super.resolveClass(desc);
				}
			};
			// A reply whose object is some other rpc class passes the class check but fails this
			// cast with ClassCastException.
			final RpcResponse response = (RpcResponse) input.readObject();
			LoggerFactory.logger.info(RpcHttpChannel.class,
					"invoke rpc call success response return code:"
							+ response.getReturnCode());
			return response;
		} finally {
			// Closing the content stream releases the connection; a failure while closing is
			// ignored so it cannot hide the response or an earlier exception.
			if (stream != null) {
				try {
					stream.close();
				} catch (java.io.IOException e) {
				}
			}
		}
	}
	
	@Override
	public synchronized String invokeBlockingJSON(String service,String jsonContent) throws IOException,
			URISyntaxException {
		// Same URI rule as the typed call, but no version code is added.
		URI uri = new URI(_baseService+service);
		LoggerFactory.logger.info(RpcHttpChannel.class,
				"invoke json rpc call to url:" + uri.toString());
		HttpPost httppost = new HttpPost(uri);
		StringEntity se = new StringEntity(jsonContent,_config.getEncoding());
		httppost.setEntity(se);
		httppost.setHeader("Content-Type", _config.getContentType());
		httppost.setHeader("Content-Encoding", _config.getEncoding());
		if (this._client == null) {
			this.initClient();
		}
		HttpResponse response = _client.execute(httppost);
		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			// Aborting drops the connection without reading the error body.
			httppost.abort();
			LoggerFactory.logger.info(RpcHttpChannel.class,
					"invoke json rpc call failed:"+response.getStatusLine()+",Error Code:"+
					response.getStatusLine().getStatusCode());
			throw new IOException("Network Error:"+response.getStatusLine()+",Error Code:"+
					response.getStatusLine().getStatusCode());
		}
		HttpEntity entity = response.getEntity();
		// Reads the whole body; the configured encoding applies when the reply declares no
		// charset.
		String content = EntityUtils.toString(entity,_config.getEncoding());
		return content;
	}

	@Override
	public synchronized String invokeBlockingGet(String service) throws URISyntaxException,
			IOException {
		// The argument is a full URI; the base URL is not used.
		URI uri = new URI(service);
		LoggerFactory.logger.info(RpcHttpChannel.class,
				"invoke rpc get call to url:" + uri.toString());
		HttpGet httpget = new HttpGet(uri);
		httpget.setHeader("Content-Type", _config.getContentType());
		httpget.setHeader("Content-Encoding", _config.getEncoding());
		if (this._client == null) {
			this.initClient();
		}
		HttpResponse response = _client.execute(httpget);
		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			httpget.abort();
			LoggerFactory.logger.info(RpcHttpChannel.class,
					"invoke rpc get call to url failed:"+response.getStatusLine()+",Error Code:"+
					response.getStatusLine().getStatusCode());
			throw new IOException("Network Error:"+response.getStatusLine()+",Error Code:"+
					response.getStatusLine().getStatusCode());
		}
		HttpEntity entity = response.getEntity();
		String content = EntityUtils.toString(entity,_config.getEncoding());
		return content;
	}

	/**
	 * Holds the request until the client asks for the body.
	 */
	static class RpcHttpContentProducer implements ContentProducer {

		private final RpcRequest _request;

		public RpcHttpContentProducer(RpcRequest request) {
			this._request = request;
		}

		@Override
		public void writeTo(OutputStream output) throws IOException {
			// write rpc request
			ObjectOutputStream out = new ObjectOutputStream(output);
			out.writeObject(_request);
			// Flushing pushes out what ObjectOutputStream has buffered; the stream is not closed,
			// since the client owns it.
			out.flush();
		}

	}
}
