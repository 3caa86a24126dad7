/*
 * Holds the SDK app id and key used by Platform, plus the splash layout.
 */
package com.game.platform;

import com.evdalin.dhzsj.guopan.R;

public class PlatformConfig {
	public static int getLayoutSplash(){ return R.layout.splash;}
	public static String appid =	"YOUR_APP_ID";
	public static String appKey =	"YOUR_APP_KEY";
}
