/*
 * Builds a GameAdMessage from a JSON object by copying keys named by the string constants into
 * public fields. A missing or mistyped required key throws JSONException, while the download
 * package name is optional.
 */
package com.solbelor.rpc.ads.model;

import org.json.JSONException;
import org.json.JSONObject;

public class GameAdMessage {

	public static final String TITLE = "title";
	public static final String DESC = "desc";
	public static final String HTTP_LINK = "httpLink";
	public static final String MSG_VERSION = "msgVersion";
	public static final String DOWNLOAD_PACKAGE_NAME = "dpn";
	public static final String OWNER_PACKAGE_NAME = "ownerPackageName";

	public String title;
	public String desc;
	public String httpLink;
	public String ownerPackageName;
	public int msgVersion;
	public String downloadPackageName;

	public static GameAdMessage initGameAdMessageFromJSONObject(
			JSONObject jsonobj) throws JSONException {
		GameAdMessage item = new GameAdMessage();
		item.title = jsonobj.getString(TITLE);
		item.desc = jsonobj.getString(DESC);
		item.httpLink = jsonobj.getString(HTTP_LINK);
		item.msgVersion = jsonobj.getInt(MSG_VERSION);
		item.ownerPackageName = jsonobj.getString(OWNER_PACKAGE_NAME);

		// The download package key is optional: any failure reading it is swallowed, leaving
		// downloadPackageName null instead of failing the parse.
		try {
			item.downloadPackageName = jsonobj.getString(DOWNLOAD_PACKAGE_NAME);
		} catch (Exception e) {
		}
		return item;
	}
}
