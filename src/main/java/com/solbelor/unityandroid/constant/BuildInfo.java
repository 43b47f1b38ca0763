/*
 * Reports whether the stored build type matches the Amazon build type constant.
 */
package com.solbelor.unityandroid.constant;

import com.solbelor.util.BuildUtil;

public class BuildInfo {
	private static String buildType = BuildUtil.BUILD_TYPE_DEFAULT;

	public static boolean isAmazonVersion() {
		return buildType == BuildUtil.BUILD_TYPE_AMAZON;
	}
}
