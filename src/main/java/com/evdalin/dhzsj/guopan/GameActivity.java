/*
 * Starts the game: onCreate shows the splash layout and then calls Platform.initPlatform with this
 * activity, and resume, pause and destroy are each passed on to Platform after the matching
 * Activity step has run.
 */
package com.evdalin.dhzsj.guopan;

import android.app.Activity;
import android.os.Bundle;

import com.game.platform.Platform;
import com.game.platform.PlatformConfig;

/**
 * The start activity: shows the splash, initialises the platform and hands its lifecycle on to
 * Platform.
 */
public class GameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(PlatformConfig.getLayoutSplash());
		Platform.initPlatform(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Platform.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Platform.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Platform.onDestroy();
	}
}
