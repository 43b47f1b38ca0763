package com.solbelor.rpc.ads.model;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameAdBanner {

	public static final String ICON_LINK = "iconLink";
	public static final String DESC = "desc";
	public static final String MARKET_LINK = "marketLink";
	public static final String HTTP_LINK = "httpLink";
	public static final String GAME_NAME = "gameName";
	public static final String PACKAGE_NAME = "packageName";
	public static final String BANNER_LINK = "bannerLink";
	public static final String ISNEED_NOTI = "isNeedNoti";
	public static final String IS_CLEANABLE = "isCleanAble";
	public static final String IS_APPEARONCE = "isAppearOnce";
	public static final String FEATURE_H_LINK = "featureHLink";
	public static final String FEATURE_S_LINK = "featureSLink";

	public String iconLink;
	public String desc;
	public String marketLink;
	public String httpLink;
	public String gameName;
	public String packageName;
	/**
	 * These initial values double as the defaults for keys absent from the JSON.
	 */
	public String bannerLink = "";
	public boolean isNeedNoti = false;
	public boolean isCleanAble = true;
	public boolean isAppearOnce = true;
	public String featureHLink = "";
	public String featureSLink = "";

	public static GameAdBanner initGameBannerFromJSONObject(JSONObject jsonobj)
			throws JSONException {
		GameAdBanner item = new GameAdBanner();
		// These six keys are required: getString throws JSONException when one is absent, so no
		// banner is built.
		item.iconLink = jsonobj.getString(ICON_LINK);
		item.desc = jsonobj.getString(DESC);
		item.marketLink = jsonobj.getString(MARKET_LINK);
		item.httpLink = jsonobj.getString(HTTP_LINK);
		item.gameName = jsonobj.getString(GAME_NAME);
		item.packageName = jsonobj.getString(PACKAGE_NAME);

		// Optional keys fall back to the field defaults, so an absent key leaves the default in
		// place. Any exception here is swallowed, which keeps the fields already set and still
		// returns the banner.
		try {
			item.bannerLink = jsonobj.optString(BANNER_LINK, item.bannerLink);
			item.isNeedNoti = jsonobj.optBoolean(ISNEED_NOTI, item.isNeedNoti);
			item.isCleanAble = jsonobj.optBoolean(IS_CLEANABLE, item.isCleanAble);
			item.isAppearOnce = jsonobj.optBoolean(IS_APPEARONCE, item.isAppearOnce);
			item.featureHLink = jsonobj.optString(FEATURE_H_LINK, item.featureHLink);
			item.featureSLink = jsonobj.optString(FEATURE_S_LINK, item.featureSLink);
		} catch (Exception e) {

		}
		return item;
	}

	public static List<GameAdBanner> initGameAdBannersFromJSONArray(
			JSONArray jsonarr) throws JSONException {
		List<GameAdBanner> games = new LinkedList<GameAdBanner>();
		JSONObject jo;

		int index;
		int size = jsonarr.length();
		for (index = 0; index < size; index++) {
			jo = jsonarr.getJSONObject(index);
			if (jo != null) {
				// A JSONException from one element propagates, so the whole list is lost rather
				// than just that entry.
				games.add(initGameBannerFromJSONObject(jo));
			}
		}
		return games;
	}
}
