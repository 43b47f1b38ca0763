/*
 * Builds a GameAdUpgrade from a JSON object. Seven keys are read with strict getters, so any
 * missing or mistyped one throws JSONException, while the download package name may be absent.
 */
package com.solbelor.rpc.ads.model;

import org.json.JSONException;
import org.json.JSONObject;

public class GameAdUpgrade {

	public static final String TITLE = "title";
	public static final String DESC = "desc";
	public static final String MARKET_LINK = "marketLink";
	public static final String HTTP_LINK = "httpLink";
	public static final String IS_FORCE_UPGRADE = "isForceUpgrade";
	public static final String UP_VERSION = "upVersion";
	public static final String DOWNLOAD_PACKAGE_NAME = "dpn";
	public static final String OWNER_PACKAGE_NAME = "ownerPackageName";

	public String title;
	public String desc;
	public String marketLink;
	public String httpLink;
	public boolean isForceUpgrade;
	public int upVersion;
	public String ownerPackageName;
	public String downloadPackageName;

	public static GameAdUpgrade initGameAdUpgradeFromJSONObject(JSONObject jsonobj) throws JSONException {

		GameAdUpgrade item = new GameAdUpgrade();
		item.title = jsonobj.getString(TITLE);
		item.desc = jsonobj.getString(DESC);
		item.marketLink = jsonobj.getString(MARKET_LINK);
		item.httpLink = jsonobj.getString(HTTP_LINK);
		item.ownerPackageName = jsonobj.getString(OWNER_PACKAGE_NAME);
		// The org.json getBoolean accepts a JSON boolean or the strings "true" and "false" in any
		// case; any other value throws JSONException.
		item.isForceUpgrade = jsonobj.getBoolean(IS_FORCE_UPGRADE);
		item.upVersion = jsonobj.getInt(UP_VERSION);

		// Every exception is swallowed here, so an absent key leaves downloadPackageName null
		// rather than discarding the other fields already read.
		try {
			item.downloadPackageName = jsonobj.getString(DOWNLOAD_PACKAGE_NAME);
		} catch (Exception e) {

		}
		return item;
	}
}
