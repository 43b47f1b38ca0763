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

	public void setConfig(AdsTransportConfig config) {
		_config = config;
		try {
			_rpcChannel = new RpcHttpChannel(_config);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	// the fields every ads call carries: who asks, from where, and the token
	protected JSONObject newRequest(String packageName, String androidId,
			String language, String country) throws JSONException {
		JSONObject jsonobj = new JSONObject();
		String timestamp = (System.currentTimeMillis() + "");
		String token = TokenGenerator.generateToken("", timestamp);
		jsonobj.put("timestamp", timestamp);
		jsonobj.put("token", token);
		jsonobj.put("packageName", packageName);
		jsonobj.put("androidId", androidId);
		jsonobj.put("language", language);
		jsonobj.put("country", country);
		return jsonobj;
	}

	public void submitPaymentOfferWall(String packageName, String androidId,
			String language, String country, int number) throws RpcException {
		try {
			JSONObject jsonobj = newRequest(packageName, androidId, language,
					country);
			jsonobj.put("number", number);

			_rpcChannel.invokeBlockingJSON(
					RPC_ADS_SUBMITPAYMENTOFFERWALL_SERVICE_NAME,
					jsonobj.toString());

		} catch (URISyntaxException urie) {
			throw new RpcException(urie);
		} catch (IOException ioe) {
			throw new RpcException(ioe);
		} catch (JSONException e) {
			throw new RpcException(e);
		}
	}

	public void submitPaymentIAP(String packageName, String androidId,
			String language, String country, float number) throws RpcException {
		try {
			JSONObject jsonobj = newRequest(packageName, androidId, language,
					country);
			jsonobj.put("number", (double) number);

			_rpcChannel.invokeBlockingJSON(RPC_ADS_SUBMITPAYMENTIAP_SERVICE_NAME,
					jsonobj.toString());

		} catch (URISyntaxException urie) {
			throw new RpcException(urie);
		} catch (IOException ioe) {
			throw new RpcException(ioe);
		} catch (JSONException e) {
			throw new RpcException(e);
		}
	}

	public Gift getGift(String packageName, String androidId, String giftId)
			throws RpcException {
		try {
			JSONObject jsonobj = new JSONObject();
			String timestamp = (System.currentTimeMillis() + "");
			String token = TokenGenerator.generateToken("", timestamp);
			jsonobj.put("timestamp", timestamp);
			jsonobj.put("token", token);
			jsonobj.put("packageName", packageName);
			jsonobj.put("androidId", androidId);
			jsonobj.put("giftId", giftId);

			String jsonContent = _rpcChannel.invokeBlockingJSON(
					RPC_ADS_GETGIFT_SERVICE_NAME, jsonobj.toString());
			JSONObject jo = new JSONObject(jsonContent);

			Gift gift = new Gift();
			gift.count = jo.getInt("count");
			gift.type = jo.getInt("type");
			return gift;
		} catch (URISyntaxException urie) {
			throw new RpcException(urie);
		} catch (IOException ioe) {
			throw new RpcException(ioe);
		} catch (JSONException e) {
			throw new RpcException(e);
		}
	}

	public void submitClick(String packageName, String androidId,
			String clickedPackageName, int type, String language,
			String country) throws RpcException {
		try {
			JSONObject jsonobj = newRequest(packageName, androidId, language,
					country);
			jsonobj.put("clickedPackageName", clickedPackageName);
			jsonobj.put("type", type);

			_rpcChannel.invokeBlockingJSON(RPC_ADS_SUBMITCLICK_SERVICE_NAME,
					jsonobj.toString());

		} catch (URISyntaxException urie) {
			throw new RpcException(urie);
		} catch (IOException ioe) {
			throw new RpcException(ioe);
		} catch (JSONException e) {
			throw new RpcException(e);
		}
	}

	public void submitActiveUser(String packageName, String androidId,
			String language, String country) throws RpcException {
		try {
			JSONObject jsonobj = newRequest(packageName, androidId, language,
					country);

			_rpcChannel.invokeBlockingJSON(
					RPC_ADS_SUBMITACTIVEUSER_SERVICE_NAME, jsonobj.toString());

		} catch (URISyntaxException urie) {
			throw new RpcException(urie);
		} catch (IOException ioe) {
			throw new RpcException(ioe);
		} catch (JSONException e) {
			throw new RpcException(e);
		}
	}

	public void submitInstall(String packageName, String androidId,
			String language, String country) throws RpcException {
		try {
			JSONObject jsonobj = newRequest(packageName, androidId, language,
					country);

			_rpcChannel.invokeBlockingJSON(RPC_ADS_SUBMITINSTALL_SERVICE_NAME,
					jsonobj.toString());

		} catch (URISyntaxException urie) {
			throw new RpcException(urie);
		} catch (IOException ioe) {
			throw new RpcException(ioe);
		} catch (JSONException e) {
			throw new RpcException(e);
		}
	}
}
