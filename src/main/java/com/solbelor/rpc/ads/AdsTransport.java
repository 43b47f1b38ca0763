/*
 * Sends ads statistics and gift requests to the server as JSON over a blocking RpcChannel. Each
 * public method passes a service name and its extra name/value pairs to invoke. invoke adds the
 * timestamp, token and caller fields, posts the JSON and returns the raw reply; only getGift reads
 * that reply. The shared INSTANCE starts with a default AdsTransportConfig, and setConfig swaps
 * both the config and the channel. URI, IO and JSON failures all surface as RpcException.
 */
package com.solbelor.rpc.ads;

import com.solbelor.rpc.RpcChannel;
import com.solbelor.rpc.ads.model.Gift;
import com.solbelor.rpc.config.AdsTransportConfig;
import com.solbelor.rpc.exception.RpcException;
import com.solbelor.rpc.http.RpcHttpChannel;
import com.solbelor.rpc.util.TokenGenerator;

import java.io.IOException;
import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsTransport {
	// NOTE: REMOTE METHOD

	public static final String RPC_ADS_SUBMITPAYMENTOFFERWALL_SERVICE_NAME = "submitpaymentofferwall";
	public static final String RPC_ADS_SUBMITPAYMENTIAP_SERVICE_NAME = "submitpaymentiap";
	public static final String RPC_ADS_GETGIFT_SERVICE_NAME = "getgift";
	public static final String RPC_ADS_SUBMITCLICK_SERVICE_NAME = "submitclick";
	public static final String RPC_ADS_SUBMITACTIVEUSER_SERVICE_NAME = "submitactiveuser";
	public static final String RPC_ADS_SUBMITINSTALL_SERVICE_NAME = "submitinstall";

	/**
	 * Built when the class loads; if RpcHttpChannel throws URISyntaxException, the trace is
	 * printed and _rpcChannel stays null.
	 */
	public static AdsTransport INSTANCE = new AdsTransport(
			new AdsTransportConfig());

	protected AdsTransportConfig _config;
	protected RpcChannel _rpcChannel;

	protected AdsTransport(AdsTransportConfig config) {
		_config = config;
		try {
			_rpcChannel = new RpcHttpChannel(_config);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The config is replaced before the channel is built, so a failed build leaves the new _config
	 * next to the previous _rpcChannel.
	 */
	public void setConfig(AdsTransportConfig config) {
		_config = config;
		try {
			_rpcChannel = new RpcHttpChannel(_config);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	// posts the fields every ads call carries (who asks, from where, the token) and the given name/value pairs;
	// a null value leaves its field out
	protected String invoke(String service, String packageName,
			String androidId, String language, String country,
			Object... fields) throws RpcException {
		try {
			JSONObject jsonobj = new JSONObject();
			// The timestamp is epoch milliseconds as a decimal string, and this same string is
			// both sent and hashed into the token.
			String timestamp = (System.currentTimeMillis() + "");
			String token = TokenGenerator.generateToken("", timestamp);
			jsonobj.put("timestamp", timestamp);
			jsonobj.put("token", token);
			jsonobj.put("packageName", packageName);
			jsonobj.put("androidId", androidId);
			jsonobj.put("language", language);
			jsonobj.put("country", country);
			// fields must alternate a String name and a value. An odd count throws
			// ArrayIndexOutOfBoundsException and a non-String name throws ClassCastException, and
			// neither is wrapped in RpcException. For example, submitClick passes
			// clickedPackageName, its value, type, its value, which adds two keys.
			for (int i = 0; i < fields.length; i += 2) {
				jsonobj.put((String) fields[i], fields[i + 1]);
			}
			// Returns whatever string the channel gives back, with no check of its content.
			return _rpcChannel.invokeBlockingJSON(service, jsonobj.toString());
		} catch (URISyntaxException urie) {
			throw new RpcException(urie);
		} catch (IOException ioe) {
			throw new RpcException(ioe);
		} catch (JSONException e) {
			throw new RpcException(e);
		}
	}

	public void submitPaymentOfferWall(String packageName, String androidId,
			String language, String country, int number) throws RpcException {
		invoke(RPC_ADS_SUBMITPAYMENTOFFERWALL_SERVICE_NAME, packageName,
				androidId, language, country, "number", number);
	}

	public void submitPaymentIAP(String packageName, String androidId,
			String language, String country, float number) throws RpcException {
		invoke(RPC_ADS_SUBMITPAYMENTIAP_SERVICE_NAME, packageName, androidId,
				language, country, "number", (double) number);
	}

	public Gift getGift(String packageName, String androidId, String giftId)
			throws RpcException {
		// Language and country are passed as null, so the gift request carries neither field.
		String jsonContent = invoke(RPC_ADS_GETGIFT_SERVICE_NAME, packageName,
				androidId, null, null, "giftId", giftId);
		try {
			JSONObject jo = new JSONObject(jsonContent);
			Gift gift = new Gift();
			// getInt throws JSONException when count or type is missing or not numeric, and so
			// does the constructor when the reply is not a JSON object; both come out as
			// RpcException.
			gift.count = jo.getInt("count");
			gift.type = jo.getInt("type");
			return gift;
		} catch (JSONException e) {
			throw new RpcException(e);
		}
	}

	public void submitClick(String packageName, String androidId,
			String clickedPackageName, int type, String language,
			String country) throws RpcException {
		invoke(RPC_ADS_SUBMITCLICK_SERVICE_NAME, packageName, androidId,
				language, country, "clickedPackageName", clickedPackageName,
				"type", type);
	}

	/**
	 * Sends only the fields shared by every call, with no extra pairs; submitInstall does the same
	 * under its own service name.
	 */
	public void submitActiveUser(String packageName, String androidId,
			String language, String country) throws RpcException {
		invoke(RPC_ADS_SUBMITACTIVEUSER_SERVICE_NAME, packageName, androidId,
				language, country);
	}

	public void submitInstall(String packageName, String androidId,
			String language, String country) throws RpcException {
		invoke(RPC_ADS_SUBMITINSTALL_SERVICE_NAME, packageName, androidId,
				language, country);
	}
}
