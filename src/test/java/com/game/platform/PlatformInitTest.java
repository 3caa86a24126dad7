/*
 * Checks a start whose init cannot succeed: with an empty appid the SDK stub answers each initSdk
 * with 2, and the log must show four attempts, the first and three retries, then a login that
 * reaches neither the SDK nor Lua.
 */
package com.game.platform;

import com.evdalin.dhzsj.guopan.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static com.game.platform.PlatformTest.LUA;
import static com.game.platform.PlatformTest.PLATFORM;
import static com.game.platform.PlatformTest.SDK;
import static com.game.platform.PlatformTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A start whose init keeps failing; this class has a JVM of its own, so init never succeeded in it. */
@RunWith(RobolectricTestRunner.class)
public class PlatformInitTest {
	@Test
	public void failedInitIsRetriedThreeTimesAndLoginIsRefused() {
		// Set before the launch, since onCreate runs init.
		PlatformConfig.appid = "";
		System.setProperty("gpsdk.account", "alice");
		Robolectric.buildActivity(GameActivity.class).setup();
		assertEquals(Collections.nCopies(4, "initSdk appId= -> 2"), logs(SDK));
		assertTrue(logs(PLATFORM).contains("初始化失败，请检查网络"));
		Platform.login(1);
		// Still four: the login made no SDK call, not even a new init.
		assertEquals(4, logs(SDK).size());
		assertTrue(logs(LUA).isEmpty());
	}
}
