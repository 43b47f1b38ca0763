/*
 * Exercises the RPC clients against the fixture's HTTP server: GameBoxTransport for users, scores,
 * games, ads, events and analytics; RpcHttpChannel directly for RPC and plain GET; and
 * AdsTransport, which GameFixture already points at the server, for reports and gifts. Checks read
 * the JSON bodies the server recorded per service name and the values it sends back.
 */
package com.solbelor.rpc;

import static org.junit.Assert.*;

import com.solbelor.GameFixture;
import com.solbelor.rpc.ads.AdsTransport;
import com.solbelor.rpc.ads.model.Gift;
import com.solbelor.rpc.config.GameBoxTransportConfig;
import com.solbelor.rpc.config.GameTransportConfig;
import com.solbelor.rpc.exception.RpcException;
import com.solbelor.rpc.gamebox.GameBoxTransport;
import com.solbelor.rpc.gamebox.calls.GetGameListRequest;
import com.solbelor.rpc.gamebox.model.*;
import com.solbelor.rpc.http.RpcHttpChannel;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransportsTest {
	@Rule
	public final GameFixture fixture = new GameFixture();

	/**
	 * Parses the last body recorded for the service; throws an index error if that service was
	 * never called.
	 */
	JSONObject b(String svc) throws Exception {
		List<String> l = fixture.server.bodies(svc);
		return new JSONObject(l.get(l.size() - 1));
	}

	@Test
	public void gameBox() throws Exception {
		GameBoxTransportConfig c = new GameBoxTransportConfig();
		c.setBaseUrl(fixture.server.url());
		GameBoxTransport g = GameBoxTransport.INSTANCE;
		g.setConfig(c);
		g.createUser("im", "Bob");
		assertEquals("im Bob", b("creategameuser").getString("username") + " " + b("creategameuser").getString("labelName"));
		// The token must be 32 lowercase hex characters.
		assertTrue(b("creategameuser").getString("token").matches("[0-9a-f]{32}"));
		// Scores 5, 30 and 10 go to game p and 99 to game q, so q's score must not appear in p's
		// results.
		for (int sc : new int[] { 5, 30, 10 })
			g.submitGameScores("u" + sc, "p", sc, "en", "im");
		g.submitGameScores("x", "q", 99, "en", "im");
		assertEquals("im", b("submitgamescore").getString("imei"));
		// Of p's scores 30, 10 and 5, the call with 2 and 1 must return 10 then 5, leaving out the
		// highest.
		List<GameBoxScore> top = g.getTopScoresOfGame("p", 2, 1);
		assertEquals(2, top.size());
		assertEquals("u10 10 en", top.get(0).userName + " " + top.get(0).score + " " + top.get(0).locale);
		assertEquals(5, top.get(1).score);
		// A score of 20 ranks second among p's scores, behind only 30.
		assertEquals(2, g.getRankByScore("p", 20));
		// The game is added with a click count of 3; one increase must make it 4 while the other
		// fields come back unchanged.
		fixture.server.addGame(new Game(1, "L", "pk", "ic", "dl", "d", true, false, 7, 3));
		g.increaseGameClickCnt("pk");
		Game gm = g.getGameList().get(0);
		assertEquals("L pk ic dl d true false 7 4", gm.labelName + " " + gm.packageName + " " + gm.iconLink + " "
				+ gm.downloadURI + " " + gm.desc + " " + gm.isOwn + " " + gm.isHot + " " + gm.downloadCnt + " " + gm.clickCnt);
		assertThrows(RpcException.class, () -> g.increaseGameClickCnt("none"));
		// With no ad set the server answers version 0, and the country sent is recorded in the
		// body.
		assertEquals(0, g.getGameAds(true, "US", "t", 1, "pk").version);
		assertEquals("US", b("loadads").getString("country"));
		// This sets the ad the server returns; imagelinks holds objects that the client turns into
		// the list of links [a, b].
		fixture.server.setAd("{version:2,numberofimages:2,fps:5,marketlink:m,realMLink:r,httpLink:h,paymentPackage:pp,"
				+ "imagelinks:[{imagelink:a},{imagelink:b}]}");
		GameAd ad = g.getGameAds(false, "CN", "t", 1, "pk");
		assertEquals("2 2 5 m r h pp [a, b]", ad.version + " " + ad.numberofimages + " " + ad.fps + " " + ad.marketlink
				+ " " + ad.realMLink + " " + ad.httpLink + " " + ad.paymentPackage + " " + ad.imagelinks);
		g.increaseEventClickCount("ev");
		assertEquals("ev", b("eventlog").getString("eventname"));
		g.submitAnalyticRecords("pk", "im", "GMT", 5, 6, "x");
		JSONObject r = b("submitAnalyticRecords");
		assertEquals("pk im GMT 5 6 x", r.getString("packageName") + " " + r.getString("imei") + " " + r.getString("gmt")
				+ " " + r.getLong("duration") + " " + r.getLong("startTime") + " " + r.getString("paramString"));
	}

	@Test
	public void channel() throws Exception {
		GameTransportConfig c = new GameTransportConfig();
		c.setBaseUrl(fixture.server.url());
		RpcHttpChannel ch = new RpcHttpChannel(c);
		// A return code of 1 and the recorded service name getgamelist show the hand-built request
		// reached the server.
		assertEquals(1, ch.invokeBlockingRPC(new GetGameListRequest()).getReturnCode());
		assertEquals("getgamelist", fixture.server.calls().get(0).service);
		fixture.server.putFile("f.txt", "hi".getBytes());
		// invokeBlockingGet returns the body as text and throws IOException for a missing file.
		assertEquals("hi", ch.invokeBlockingGet(fixture.server.url() + "f.txt"));
		assertThrows(IOException.class, () -> ch.invokeBlockingGet(fixture.server.url() + "no.txt"));
		// a reply that is no rpc object is refused before it is built
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The handler writes an ArrayList with Java serialization and sends those bytes as the
		// whole reply.
		s.createContext("/", ex -> {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			ObjectOutputStream o = new ObjectOutputStream(b);
			o.writeObject(new ArrayList<String>());
			o.close();
			ex.sendResponseHeaders(200, b.size());
			ex.getResponseBody().write(b.toByteArray());
			ex.close();
		});
		s.start();
		// Port 0 let the OS pick a free port; the channel is pointed at it.
		ch.setBaseURL("http://127.0.0.1:" + s.getAddress().getPort() + "/");
		assertThrows(InvalidClassException.class, () -> ch.invokeBlockingRPC(new GetGameListRequest()));
		s.stop(0);
	}

	@Test
	public void ads() throws Exception {
		AdsTransport a = AdsTransport.INSTANCE;
		// Each report must send the given package, Android id, language and country plus a token
		// field; type-specific fields are checked after the loop.
		a.submitPaymentOfferWall("pk", "id", "en", "US", 5);
		a.submitPaymentIAP("pk", "id", "en", "US", 1.5f);
		a.submitClick("pk", "id", "cp", 2, "en", "US");
		a.submitActiveUser("pk", "id", "en", "US");
		a.submitInstall("pk", "id", "en", "US");
		for (String v : new String[] { "submitpaymentofferwall", "submitpaymentiap", "submitclick",
				"submitactiveuser", "submitinstall" }) {
			JSONObject o = b(v);
			assertEquals("pk id en US true", o.getString("packageName") + " " + o.getString("androidId") + " "
					+ o.getString("language") + " " + o.getString("country") + " " + o.has("token"));
		}
		assertEquals(5, b("submitpaymentofferwall").getInt("number"));
		assertEquals(1.5, b("submitpaymentiap").getDouble("number"), 0);
		assertEquals("cp 2", b("submitclick").getString("clickedPackageName") + " " + b("submitclick").getInt("type"));
		// A gift is seeded with count 30 and type 1; asking for an unknown gift id throws
		// RpcException.
		fixture.server.putGift("g1", 30, 1);
		Gift gf = a.getGift("pk", "id", "g1");
		assertEquals("g1", b("getgift").getString("giftId"));
		assertEquals(30, gf.count);
		assertEquals(1, gf.type);
		assertThrows(RpcException.class, () -> a.getGift("pk", "id", "g2"));
	}
}
