/*
 * Calls Platform's static entry points as the Lua side would and checks the log lines of three
 * layers: the Lua bridge stub, Platform and the SDK stub. Each test starts from a freshly launched
 * activity whose onCreate has run init, and Robolectric resets the shadow log between tests.
 */
package com.game.platform;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.evdalin.dhzsj.guopan.GameActivity;
import com.evdalin.dhzsj.guopan.R;
import com.flamingo.sdk.access.GPApi;
import com.flamingo.sdk.access.GPApiFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The jobs as the Lua side calls them, after the start activity's init has succeeded. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
	/**
	 * Must equal the tags these three layers log under.
	 */
	static final String LUA = "Cocos2dxLuaJavaBridge";
	static final String PLATFORM = "JNI_GameSdk";
	static final String SDK = "GPSDK";
	private GameActivity activity;

	@Before
	public void launch() {
		// System properties are JVM-wide and one test clears this one, so it is set again before
		// each test.
		System.setProperty("gpsdk.account", "alice");
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Clicks a button of the last dialog shown, then idles the main looper so work the click
	 * posted runs before any assert.
	 */
	static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the call with System.exit trapped, and fails unless it ends the process. */
	private static void assertExits(Runnable call) {
		SecurityManager old = System.getSecurityManager();
		// Allows everything but turns System.exit into a SecurityException, so the test JVM stays
		// up.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			call.run();
			// The AssertionError thrown here is not caught by the SecurityException catch.
			fail("the process did not end");
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(old);
		}
	}

	@Test
	public void startShowsSplashAndInitsOnce() {
		ImageView splash = activity.findViewById(R.id.splash);
		assertEquals(R.drawable.splash, shadowOf(splash.getDrawable()).getCreatedFromResId());
		// A repeated initPlatform must not reach initSdk again.
		ShadowLog.clear();
		Platform.initPlatform(activity);
		assertTrue(logs(SDK).isEmpty());
		Platform.login(1);
		assertEquals(Arrays.asList("login account=alice -> 0"), logs(SDK));
	}

	@Test
	public void loginSendsResultToHandleThenReleasesIt() {
		Platform.login(2);
		// The stub makes a random token at each successful login, so the expected text uses the
		// one read back here.
		String token = GPApiFactory.getGPApi().getLoginToken();
		assertNotNull(token);
		// With no account the stub answers login with 1, which Lua receives as fail|1.
		System.clearProperty("gpsdk.account");
		Platform.login(3);
		assertEquals(Arrays.asList("callLuaFunctionWithString 2 success|alice|" + token, "releaseLuaFunction 2",
				"callLuaFunctionWithString 3 fail|1", "releaseLuaFunction 3"), logs(LUA));
	}

	@Test
	public void switchAccountTakesNextResultAndTipCallsLuaGlobal() {
		Platform.switchAccount(4);
		// recallLua answers the handle still waiting from switchAccount, here 4, which is then
		// released.
		Platform.recallLua("next");
		Platform.changeAccountTip();
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("callLuaFunctionWithString 4 next", "releaseLuaFunction 4",
				"callLuaGlobalFunctionWithString switchAccount "), logs(LUA));
	}

	@Test
	public void logoutSignsOut() {
		Platform.login(5);
		Platform.logout(6);
		Platform.pay(7, "gems", 600, "order-1");
		assertTrue(logs(PLATFORM).contains("支付回调:无登陆"));
	}

	@Test
	public void payCarriesOrderAndEveryResultReachesLua() {
		Platform.login(8);
		ShadowLog.clear();
		Platform.pay(9, "gems", 600, "order-1");
		Platform.pay(10, "", 600, "order-2");
		// Platform sends the price also as itemId and the order number also as reserved, so 600
		// and order-1 give itemId=600 reserved=order-1; the empty name makes the stub answer -2.
		assertEquals(Arrays.asList("buy item=gems des=gems price=600 itemId=600 serial=order-1 reserved=order-1 -> 4",
				"buy item= des= price=600 itemId=600 serial=order-2 reserved=order-2 -> -2"), logs(SDK));
		assertTrue(logs(PLATFORM).contains("支付回调:参数错误"));
		// Static, so it is cleared at once to keep later tests on the cancel answer 4.
		GPApi.sPaidForTest = true;
		Platform.pay(11, "gems", 600, "order-3");
		GPApi.sPaidForTest = false;
		// For pay, code 0 reaches Lua as a bare success and any other code as fail|code.
		assertEquals(Arrays.asList("callLuaFunctionWithString 9 fail|4", "releaseLuaFunction 9",
				"callLuaFunctionWithString 10 fail|-2", "releaseLuaFunction 10",
				"callLuaFunctionWithString 11 success", "releaseLuaFunction 11"), logs(LUA));
	}

	@Test
	public void uploadLogsTheAnswer() {
		Platform.upLoadInfo("role-1", "Hero", "12", "server-1");
		assertTrue(logs(PLATFORM).contains("上报数据回调:成功"));
		Platform.upLoadInfo("", "Hero", "12", "server-1");
		assertTrue(logs(PLATFORM).contains("上报数据回调:失败"));
	}

	@Test
	public void exitCancelKeepsGameAndConfirmGoesHome() {
		Platform.exitGame(12);
		// Cancel, stub code 7, must neither finish the activity nor call Lua.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(logs(PLATFORM).contains("退出回调:调用关闭退出弹框"));
		assertFalse(activity.isFinishing());
		assertTrue(logs(LUA).isEmpty());
		Platform.exitGame(13);
		assertExits(new Runnable() {
			public void run() {
				press(AlertDialog.BUTTON_POSITIVE);
			}
		});
		// Started before the trapped exit threw, so Robolectric still has it on record.
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void destroyGameFinishesAndEndsProcess() {
		assertExits(new Runnable() {
			public void run() {
				Platform.destroyGame();
			}
		});
		// The trapped exit throws, so finish must have been called before it.
		assertTrue(activity.isFinishing());
	}
}
