// Stand-in (stubs/) for the ads server and the game-box server: HTTP on 127.0.0.1, answering from what it is sent and given.
package com.solbelor.server;

import com.solbelor.rpc.RpcRequest;
import com.solbelor.rpc.RpcResponse;
import com.solbelor.rpc.gamebox.model.Game;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerStandIn {

	/** One call received: the service (path after the base URL) and its JSON body (null for GET and serialized calls). */
	public static class Call {
		public final String service;
		public final String body;

		Call(String service, String body) {
			this.service = service;
			this.body = body;
		}
	}

	private HttpServer server;
	private final List<Call> calls = new ArrayList<Call>();
	private final Map<String, int[]> gifts = new HashMap<String, int[]>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Map<String, Game> games = new LinkedHashMap<String, Game>();
	private final List<JSONObject> scores = new ArrayList<JSONObject>();
	private String ad;

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	// what the caller gives it
	public synchronized void putGift(String id, int count, int type) {
		gifts.put(id, new int[] { count, type });
	}

	public synchronized void setAd(String json) {
		ad = json;
	}

	public synchronized void putFile(String path, byte[] bytes) {
		files.put(path, bytes);
	}

	public synchronized void addGame(Game game) {
		games.put(game.packageName, game);
	}

	// the record
	public List<Call> calls() {
		synchronized (calls) {
			return new ArrayList<Call>(calls);
		}
	}

	public List<String> bodies(String service) {
		List<String> out = new ArrayList<String>();
		for (Call c : calls()) {
			if (c.service.equals(service) && c.body != null)
				out.add(c.body);
		}
		return out;
	}

	/** Waits until the service has been called, and returns its latest call; null after timeoutMs. */
	public Call awaitCall(String service, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		synchronized (calls) {
			while (true) {
				for (int i = calls.size() - 1; i >= 0; i--) {
					if (calls.get(i).service.equals(service))
						return calls.get(i);
				}
				long left = end - System.currentTimeMillis();
				if (left <= 0)
					return null;
				calls.wait(left);
			}
		}
	}

	private void record(Call call) {
		synchronized (calls) {
			calls.add(call);
			calls.notifyAll();
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String service = ex.getRequestURI().getPath().substring(1);
		try {
			if ("GET".equals(ex.getRequestMethod())) {
				record(new Call(service, null));
				byte[] file;
				synchronized (this) {
					file = files.get(service);
				}
				answer(ex, file == null ? 404 : 200, file == null ? null : "application/octet-stream", file);
				return;
			}
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/solbelor")) {
				RpcRequest request = (RpcRequest) new ObjectInputStream(ex.getRequestBody()).readObject();
				record(new Call(service, null));
				if (!service.equals(request.getServiceName())) {
					answer(ex, 404, null, null);
					return;
				}
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				ObjectOutputStream out = new ObjectOutputStream(bytes);
				out.writeObject(new RpcResponse(request.getVersion()));
				out.close();
				answer(ex, 200, "application/solbelor", bytes.toByteArray());
				return;
			}
			String body = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
			record(new Call(service, body));
			String json = answerJSON(service, body);
			answer(ex, json == null ? 404 : 200, "application/json; charset=UTF-8",
					json == null ? null : json.getBytes("UTF-8"));
		} catch (Exception e) { // a body it cannot read
			answer(ex, 400, null, null);
		}
	}

	// the answer to a JSON call, or null for 404
	private synchronized String answerJSON(String service, String body) throws JSONException {
		switch (service) {
		case "submitgamescore":
			scores.add(new JSONObject(body));
			return "{}";
		case "getgametopscores": {
			JSONObject q = new JSONObject(body);
			List<JSONObject> of = scoresOf(q.getString("gameName"));
			of.sort((a, b) -> b.optInt("score") - a.optInt("score"));
			JSONArray results = new JSONArray();
			int from = Math.min(q.getInt("offset"), of.size());
			int to = Math.min(from + q.getInt("length"), of.size());
			for (JSONObject s : of.subList(from, to))
				results.put(s);
			return new JSONObject().put("results", results).toString();
		}
		case "getrank": {
			JSONObject q = new JSONObject(body);
			int rank = 1;
			for (JSONObject s : scoresOf(q.getString("packageName"))) {
				if (s.getInt("score") > q.getInt("score"))
					rank++;
			}
			return new JSONObject().put("rank", rank).toString();
		}
		case "getgamelist": {
			JSONArray results = new JSONArray();
			for (Game g : games.values()) {
				results.put(new JSONObject().put("labelName", g.labelName).put("packageName", g.packageName)
						.put("iconLink", g.iconLink).put("downloadURI", g.downloadURI).put("desc", g.desc)
						.put("isHot", g.isHot).put("isOwn", g.isOwn).put("downloadCnt", g.downloadCnt)
						.put("clickCnt", g.clickCnt));
			}
			return new JSONObject().put("results", results).toString();
		}
		case "increasegameclickcnt": {
			Game g = games.get(new JSONObject(body).getString("packageName"));
			if (g == null)
				return null;
			g.clickCnt++;
			return "{}";
		}
		case "loadads":
			return ad != null ? ad : "{\"version\":0}";
		case "getgift": {
			int[] gift = gifts.get(new JSONObject(body).getString("giftId"));
			return gift == null ? null : new JSONObject().put("count", gift[0]).put("type", gift[1]).toString();
		}
		case "creategameuser":
		case "eventlog":
		case "submitAnalyticRecords":
		case "submitpaymentofferwall":
		case "submitpaymentiap":
		case "submitclick":
		case "submitactiveuser":
		case "submitinstall":
			return "{}";
		default:
			return null;
		}
	}

	private List<JSONObject> scoresOf(String packageName) {
		List<JSONObject> of = new ArrayList<JSONObject>();
		for (JSONObject s : scores) {
			if (packageName.equals(s.optString("packageName")))
				of.add(s);
		}
		return of;
	}

	private static void answer(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		if (type != null)
			ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
		if (body != null && body.length > 0) {
			OutputStream os = ex.getResponseBody();
			os.write(body);
		}
		ex.close();
	}
}
