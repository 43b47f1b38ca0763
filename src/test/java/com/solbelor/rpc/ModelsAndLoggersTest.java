/*
 * Tests how the ad models read JSON and how the two logger families print. Each model has required
 * keys whose absence throws JSONException and optional ones that fall back to defaults; the
 * loggers are checked by capturing System.out, System.err and the Robolectric log.
 */
package com.solbelor.rpc;

import static org.junit.Assert.*;

import com.solbelor.logger.Logger;
import com.solbelor.rpc.ads.model.*;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ModelsAndLoggersTest {
	@Test
	public void adModels() throws Exception {
		// org.json accepts unquoted keys and values, so the short literals parse as strings.
		JSONObject j = new JSONObject("{iconLink:i,desc:d,marketLink:m,httpLink:h,gameName:g,packageName:p}");
		GameAdBanner b = GameAdBanner.initGameBannerFromJSONObject(j);
		// Absent optional fields default: bannerLink, featureHLink and featureSLink to empty
		// strings, isNeedNoti to false, isCleanAble and isAppearOnce to true; the double spaces in
		// the expected text are those empty strings.
		assertEquals("i d m h g p  false true true  ", b.iconLink + " " + b.desc + " " + b.marketLink + " " + b.httpLink
				+ " " + b.gameName + " " + b.packageName + " " + b.bannerLink + " " + b.isNeedNoti + " " + b.isCleanAble
				+ " " + b.isAppearOnce + " " + b.featureHLink + " " + b.featureSLink);
		j.put("bannerLink", "bl").put("isNeedNoti", true).put("isCleanAble", false).put("isAppearOnce", false)
				.put("featureHLink", "fh").put("featureSLink", "fs");
		// Two copies of the full object give a two-item list whose items read every optional key.
		List<GameAdBanner> l = GameAdBanner.initGameAdBannersFromJSONArray(new JSONArray().put(j).put(j));
		b = l.get(1);
		assertEquals("2 bl true false false fh fs", l.size() + " " + b.bannerLink + " " + b.isNeedNoti + " "
				+ b.isCleanAble + " " + b.isAppearOnce + " " + b.featureHLink + " " + b.featureSLink);
		// gameName is required, so parsing throws without it.
		j.remove("gameName");
		assertThrows(JSONException.class, () -> GameAdBanner.initGameBannerFromJSONObject(j));

		JSONObject m = new JSONObject("{title:t,desc:d,httpLink:h,msgVersion:3,ownerPackageName:o}");
		GameAdMessage g = GameAdMessage.initGameAdMessageFromJSONObject(m);
		assertEquals("t d h 3 o null", g.title + " " + g.desc + " " + g.httpLink + " " + g.msgVersion + " "
				+ g.ownerPackageName + " " + g.downloadPackageName);
		// downloadPackageName is read from the key dpn and stays null without it.
		assertEquals("x", GameAdMessage.initGameAdMessageFromJSONObject(m.put("dpn", "x")).downloadPackageName);
		m.remove("msgVersion");
		assertThrows(JSONException.class, () -> GameAdMessage.initGameAdMessageFromJSONObject(m));

		JSONObject u = new JSONObject(
				"{title:t,desc:d,marketLink:m,httpLink:h,ownerPackageName:o,isForceUpgrade:true,upVersion:4}");
		GameAdUpgrade p = GameAdUpgrade.initGameAdUpgradeFromJSONObject(u);
		assertEquals("t d m h o true 4 null", p.title + " " + p.desc + " " + p.marketLink + " " + p.httpLink + " "
				+ p.ownerPackageName + " " + p.isForceUpgrade + " " + p.upVersion + " " + p.downloadPackageName);
		assertEquals("x", GameAdUpgrade.initGameAdUpgradeFromJSONObject(u.put("dpn", "x")).downloadPackageName);
		u.remove("upVersion");
		assertThrows(JSONException.class, () -> GameAdUpgrade.initGameAdUpgradeFromJSONObject(u));
	}

	@Test
	public void loggers() {
		// The real streams are saved and restored in finally, so an exception from a logger cannot
		// leave them redirected.
		PrintStream o = System.out, e = System.err;
		ByteArrayOutputStream bo = new ByteArrayOutputStream(), be = new ByteArrayOutputStream();
		Logger[] ls = { com.solbelor.logger.LoggerFactory.logger, com.solbelor.rpc.logger.LoggerFactory.logger,
				new com.solbelor.logger.AndroidLogger(), new com.solbelor.rpc.logger.AndroidLogger() };
		System.setOut(new PrintStream(bo));
		System.setErr(new PrintStream(be));
		try {
			for (Logger l : ls) {
				l.info(String.class, "no");
				l.error(String.class, "a");
				l.error(String.class, "a", 1);
			}
		} finally {
			System.setOut(o);
			System.setErr(e);
		}
		// No info call prints to stdout.
		assertEquals("", bo.toString());
		// Of the eight error calls, four lines reach stderr, each as [String]:message, with an
		// extra argument after a space and a trailing space; line breaks become | so the check
		// does not depend on the platform separator.
		assertEquals("[String]:a|[String]:a 1 |[String]:a|[String]:a 1 |", be.toString().replaceAll("\\R", "|"));
		List<ShadowLog.LogItem> a = ShadowLog.getLogsForTag("super");
		// Four entries land in the Android log under the tag super, the last in the same format.
		assertEquals(4, a.size());
		assertEquals("[String]:a 1 ", a.get(3).msg);
	}
}
