/*
 * Wraps the game box server's remote calls. Each public method packs its arguments into a
 * JSONObject, sends it as a blocking JSON call through the shared RpcChannel under one of the
 * service name constants, and parses any reply with org.json. Every URISyntaxException,
 * IOException or JSONException is rethrown as RpcException. INSTANCE is built from a default
 * GameBoxTransportConfig, and setConfig swaps both config and channel, so calls made after it use
 * the channel built from the new config.
 */
package com.solbelor.rpc.gamebox;

import com.solbelor.rpc.RpcChannel;
import com.solbelor.rpc.config.GameBoxTransportConfig;
import com.solbelor.rpc.exception.RpcException;
import com.solbelor.rpc.gamebox.model.Game;
import com.solbelor.rpc.gamebox.model.GameAd;
import com.solbelor.rpc.gamebox.model.GameBoxScore;
import com.solbelor.rpc.http.RpcHttpChannel;
import com.solbelor.rpc.util.TokenGenerator;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameBoxTransport {
	// NOTE: REMOTE METHOD

	public static final String RPC_GAMEBOX_GETRANK_SERVICE_NAME = "getrank";
	public static final String RPC_GAMEBOX_GETGAMELIST_SERVICE_NAME = "getgamelist";
	public static final String RPC_GAMEBOX_SUBMITSCORE_SERVICE_NAME = "submitgamescore";
	public static final String RPC_GAMEBOX_INCREASECLICKCNT_SERVICE_NAME = "increasegameclickcnt";
	public static final String RPC_GAMEBOX_GETGAMETOPSCORES_SERVICE_NAME = "getgametopscores";
	public static final String RPC_GAMEBOX_CREATEUSER_SERVICE_NAME = "creategameuser";

	public static final String RPC_GAME_LOAD_ADS_SERVICE_NAME = "loadads";
	public static final String RPC_GAME_EVENT_LOG_SERVICE_NAME = "eventlog";
	public static final String RPC_GAME_SUBMIT_ANALYTIC_RECORDS = "submitAnalyticRecords";

	/**
	 * Shared instance; the constructor is protected, so other instances can only be made from this
	 * package or a subclass.
	 */
	public static GameBoxTransport INSTANCE = new GameBoxTransport(
			new GameBoxTransportConfig());

	protected GameBoxTransportConfig _config;
	/**
	 * Null until an RpcHttpChannel is successfully built from _config.
	 */
	protected RpcChannel _rpcChannel;

	protected GameBoxTransport(GameBoxTransportConfig config) {
		_config = config;
		try {
			// A URISyntaxException is printed and not rethrown, so construction still completes
			// with _rpcChannel left null.
			_rpcChannel = new RpcHttpChannel(_config);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * _config is replaced before the channel is rebuilt, so if RpcHttpChannel throws here the new
	 * config is kept but the old channel stays in use.
	 */
	public void setConfig(GameBoxTransportConfig config) {
		_config = config;
		try {
			_rpcChannel = new RpcHttpChannel(_config);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	public void createUser(String imei, String lableName) throws RpcException {
		try {
			JSONObject jsonobj = new JSONObject();
			// The timestamp is Date.toString text, unlike the epoch milliseconds sent by
			// submitGameScores, and the token is generated from this same string, so the request
			// carries both.
			String timestamp = new Date().toString();
			String token = TokenGenerator.generateToken("", timestamp);
			// The imei argument goes under the username key and lableName under labelName.
			jsonobj.put("username", imei);
			jsonobj.put("labelName", lableName);
			jsonobj.put("timestamp", timestamp);
			jsonobj.put("token", token);

			// The reply is ignored, so only a thrown exception signals failure.
			_rpcChannel.invokeBlockingJSON(RPC_GAMEBOX_CREATEUSER_SERVICE_NAME,
					jsonobj.toString());

		} catch (URISyntaxException urie) {
			throw new RpcException(urie);
		} catch (IOException ioe) {
			throw new RpcException(ioe);
		} catch (JSONException e) {
			throw new RpcException(e);
		}
	}

	public void submitGameScores(String username, String gamePackageName,
			int score, String locale, String imei) throws RpcException {
		try {
			JSONObject jsonobj = new JSONObject();
			// Epoch milliseconds turned into a string so the same text seeds the token and is sent
			// alongside it.
			String timestamp = (System.currentTimeMillis() + "");
			String token = TokenGenerator.generateToken("", timestamp);
			jsonobj.put("imei", imei);
			jsonobj.put("timestamp", timestamp);
			jsonobj.put("token", token);

			jsonobj.put("userName", username);
			jsonobj.put("packageName", gamePackageName);
			jsonobj.put("score", score);
			// The clock is read a second time, so dateTime can differ slightly from the timestamp
			// value above.
			jsonobj.put("dateTime", System.currentTimeMillis());
			jsonobj.put("locale", locale);

			_rpcChannel.invokeBlockingJSON(RPC_GAMEBOX_SUBMITSCORE_SERVICE_NAME,
					jsonobj.toString());

		} catch (URISyntaxException urie) {
			throw new RpcException(urie);
		} catch (IOException ioe) {
			throw new RpcException(ioe);
		} catch (JSONException e) {
			throw new RpcException(e);
		}
	}

	public List<Game> getGameList() throws RpcException {
		List<Game> games = new LinkedList<Game>();
		try {
			// An empty string is sent as the request body, and the reply must be an object holding
			// a results array.
			String jsonContent = _rpcChannel.invokeBlockingJSON(
					RPC_GAMEBOX_GETGAMELIST_SERVICE_NAME, "");
			JSONObject jo = new JSONObject(jsonContent);
			JSONArray arr = jo.getJSONArray("results");

			int index;
			// Each element must carry all nine keys with the right types; one missing or mistyped
			// key aborts the whole call with RpcException, and no partial list is returned.
			for (index = 0; index < arr.length(); index++) {
				jo = arr.getJSONObject(index);

				Game game = new Game();
				game.labelName = jo.getString("labelName");
				game.packageName = jo.getString("packageName");
				game.iconLink = jo.getString("iconLink");
				game.downloadURI = jo.getString("downloadURI");
				game.desc = jo.getString("desc");

				game.isHot = jo.getBoolean("isHot");
				game.isOwn = jo.getBoolean("isOwn");

				game.downloadCnt = jo.getInt("downloadCnt");
				game.clickCnt = jo.getInt("clickCnt");

				games.add(game);
			}
			return games;
		} catch (URISyntaxException urie) {
			throw new RpcException(urie);
		} catch (IOException ioe) {
			throw new RpcException(ioe);
		} catch (JSONException e) {
			throw new RpcException(e);
		}
	}

	public int getRankByScore(String packageName, int score)
			throws RpcException {
		try {
			JSONObject jsonobj = new JSONObject();
			jsonobj.put("packageName", packageName);
			jsonobj.put("score", score);
			String jsonContent = _rpcChannel.invokeBlockingJSON(
					RPC_GAMEBOX_GETRANK_SERVICE_NAME, jsonobj.toString());
			JSONObject jo = new JSONObject(jsonContent);
			// The reply must hold an integer rank key; for example {"rank":3} returns 3.
			return jo.getInt("rank");
		} catch (URISyntaxException urie) {
			throw new RpcException(urie);
		} catch (IOException ioe) {
			throw new RpcException(ioe);
		} catch (JSONException e) {
			throw new RpcException(e);
		}
	}

	public List<GameBoxScore> getTopScoresOfGame(String gamePackageName,
			int length, int offset) throws RpcException {
		List<GameBoxScore> gamescores = new LinkedList<GameBoxScore>();
		try {
			JSONObject jsonobj = new JSONObject();
			// The package name is sent under the gameName key, while length and offset are passed
			// through unchanged.
			jsonobj.put("gameName", gamePackageName);
			jsonobj.put("length", length);
			jsonobj.put("offset", offset);
			String jsonContent = _rpcChannel.invokeBlockingJSON(
					RPC_GAMEBOX_GETGAMETOPSCORES_SERVICE_NAME,
					jsonobj.toString());
			JSONObject jo = new JSONObject(jsonContent);
			JSONArray arr = jo.getJSONArray("results");

			int index;
			for (index = 0; index < arr.length(); index++) {
				jo = arr.getJSONObject(index);

				GameBoxScore gamescore = new GameBoxScore();
				gamescore.userName = jo.getString("userName");
				gamescore.packageName = jo.getString("packageName");
				gamescore.score = jo.getInt("score");
				// dateTime is read as a long, so values beyond the int range parse without
				// overflow.
				gamescore.dateTime = jo.getLong("dateTime");
				gamescore.locale = jo.getString("locale");

				gamescores.add(gamescore);
			}
			return gamescores;
		} catch (URISyntaxException urie) {
			throw new RpcException(urie);
		} catch (IOException ioe) {
			throw new RpcException(ioe);
		} catch (JSONException e) {
			throw new RpcException(e);
		}
	}

	public void increaseGameClickCnt(String packageName) throws RpcException {
		try {
			JSONObject jsonobj = new JSONObject();
			jsonobj.put("packageName", packageName);

			_rpcChannel.invokeBlockingJSON(
					RPC_GAMEBOX_INCREASECLICKCNT_SERVICE_NAME,
					jsonobj.toString());

		} catch (URISyntaxException urie) {
			throw new RpcException(urie);
		} catch (IOException ioe) {
			throw new RpcException(ioe);
		} catch (JSONException e) {
			throw new RpcException(e);
		}
	}

	public GameAd getGameAds(boolean isPortrait, String country,
			String buildType, int os, String pname) throws RpcException {
		// Created before the call so that a version-0 reply can return it with only version set
		// and every other field at its default.
		GameAd ad = new GameAd();
		try {
			JSONObject jsonobj = new JSONObject();
			jsonobj.put("isPortrait", isPortrait);
			jsonobj.put("country", country);
			jsonobj.put("buildType", buildType);
			jsonobj.put("os", os);
			jsonobj.put("pname", pname);

			String jsonContent = _rpcChannel.invokeBlockingJSON(
					RPC_GAME_LOAD_ADS_SERVICE_NAME, jsonobj.toString());

			JSONObject jsonobject = new JSONObject(jsonContent);

			ad.version = jsonobject.getInt("version");
			// A version of 0 ends parsing early, so none of the remaining keys are required in
			// that reply.
			if (ad.version == 0) {
				return ad;
			}
			ad.numberofimages = jsonobject.getInt("numberofimages");
			ad.fps = jsonobject.getInt("fps");
			ad.marketlink = jsonobject.getString("marketlink");

			ad.imagelinks = new LinkedList<String>();
			JSONArray links = jsonobject.getJSONArray("imagelinks");
			ad.realMLink = jsonobject.getString("realMLink");
			ad.httpLink = jsonobject.getString("httpLink");
			ad.paymentPackage = jsonobject.getString("paymentPackage");

			int index;
			// Each element of imagelinks must be an object with an imagelink string; only that
			// string is kept, in array order.
			for (index = 0; index < links.length(); index++) {
				JSONObject jo = links.getJSONObject(index);
				ad.imagelinks.add(jo.getString("imagelink"));
			}

		} catch (URISyntaxException urie) {
			throw new RpcException(urie);
		} catch (IOException ioe) {
			throw new RpcException(ioe);
		} catch (JSONException e) {
			throw new RpcException(e);
		}
		return ad;
	}

	public void increaseEventClickCount(String eventName) throws RpcException {
		try {
			JSONObject jsonobj = new JSONObject();
			// The key is the lowercase eventname, unlike the camelCase keys sent by the other
			// calls.
			jsonobj.put("eventname", eventName);
			_rpcChannel.invokeBlockingJSON(RPC_GAME_EVENT_LOG_SERVICE_NAME,
					jsonobj.toString());

		} catch (URISyntaxException urie) {
			throw new RpcException(urie);
		} catch (IOException ioe) {
			throw new RpcException(ioe);
		} catch (JSONException e) {
			throw new RpcException(e);
		}
	}

	public void submitAnalyticRecords(String packageName, String imei,
			String gmt, long duration, long startTime, String paramString)
			throws RpcException {
		try {
			// All six arguments are sent unchanged under keys of the same name, and the reply is
			// ignored.
			JSONObject jsonobj = new JSONObject();
			jsonobj.put("packageName", packageName);
			jsonobj.put("imei", imei);
			jsonobj.put("gmt", gmt);
			jsonobj.put("duration", duration);
			jsonobj.put("startTime", startTime);
			jsonobj.put("paramString", paramString);

			_rpcChannel.invokeBlockingJSON(RPC_GAME_SUBMIT_ANALYTIC_RECORDS,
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
