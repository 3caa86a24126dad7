/*
 * Runs one scripted session to be read, not checked: Robolectric's log goes to standard output,
 * launching the activity runs init through onCreate, and Platform then gets the Lua side's calls
 * in the order a player would meet them, with the account-change tip and the exit dialog answered
 * through PlatformTest's press.
 */
package com.game.platform;

import android.app.Activity;
import android.app.AlertDialog;

import com.evdalin.dhzsj.guopan.GameActivity;
import com.evdalin.dhzsj.guopan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static com.game.platform.PlatformTest.press;

/**
 * Plays the hosts' part once: Robolectric launches the start activity as Android would, then the
 * calls that the game's Lua code makes follow one another, and every log line is printed.
 * Run: mvn -q test -Dtest=PlatformExample [-Dgpsdk.account=NAME]
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformExample {
	@Test
	public void play() {
		ShadowLog.stream = System.out;
		// An empty value counts as unset, so -Dgpsdk.account= also falls back to player1.
		if (System.getProperty("gpsdk.account", "").isEmpty()) {
			System.setProperty("gpsdk.account", "player1");
		}
		Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		System.out.println("splash layout set: " + (activity.findViewById(R.id.splash) != null));
		Platform.login(1);
		Platform.pay(2, "60 gems", 600, "order-1001");
		Platform.upLoadInfo("role-7", "Hero", "12", "server-1");
		Platform.switchAccount(3);
		Platform.changeAccountTip();
		press(AlertDialog.BUTTON_POSITIVE);
		Platform.logout(4);
		Platform.exitGame(5);
		press(AlertDialog.BUTTON_NEGATIVE);
		System.out.println("game still running: " + !activity.isFinishing());
	}
}
