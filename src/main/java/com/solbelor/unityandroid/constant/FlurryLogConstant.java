/*
 * Holds the string event names sent to the analytics log for notifications, TV ads, the user
 * enable dialog, feature ads, email signup, slide icon and banner ads, and banner ads, mostly as
 * show and click pairs or accept and deny pairs, plus one key constant. The class is abstract and
 * has only constants, so it works as a namespace and cannot be instantiated directly.
 */
package com.solbelor.unityandroid.constant;

public abstract class FlurryLogConstant {
	public static final String NOTIFICATION_LOG_EVENT = "ShowNotification";
	public static final String TV_AD_SHOW = "TvAdShow";
	public static final String TV_AD_CLICK = "TvAdClick";
	public static final String USER_ENABLE_DIALOG_SHOW = "UserEnableDialogShow";
	public static final String USER_ENABLE_DIALOG_ACCEPT = "UserEnableDialogAccept";
	public static final String USER_ENABLE_DIALOG_DENY = "UserEnableDialogDeny";
	public static final String FEATURE_AD_SHOW = "FeatureAdShow";
	public static final String FEATURE_AD_CLICK = "FeatureAdClick";
	public static final String EMAIL_SIGNUP_SHOW = "EmailSignupShow";
	public static final String EMAIL_SIGNUP_CLICK = "EmailSignupClick";
	/**
	 * The slide-ad values use Display where their constant names say SHOW, so logged event names
	 * differ from the constant names.
	 */
	public static final String SLIDE_AD_ICON_SHOW = "SlideIconAdDisplay";
	public static final String SLIDE_AD_ICON_CLICK = "SlideIconAdClick";
	public static final String SLIDE_AD_BANNER_CLICK = "SlideBannerAdClick";
	public static final String SLIDE_AD_BANNER_SHOW = "SlideBannerAdDisplay";
	public static final String BANNER_AD_SHOW = "BannerAdShow";
	public static final String BANNER_AD_CLICK = "BannerAdClick";
	public static final String BANNER_AD_FLURRY_KEY = "YOUR_FLURRY_API_KEY";
}
