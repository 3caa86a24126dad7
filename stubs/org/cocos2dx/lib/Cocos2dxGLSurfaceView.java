package org.cocos2dx.lib;

/** Stand-in for the engine's GL view, which can't be had here: it has no GL thread and runs each event at once. */
public class Cocos2dxGLSurfaceView {
	private static final Cocos2dxGLSurfaceView sInstance = new Cocos2dxGLSurfaceView();

	public static Cocos2dxGLSurfaceView getInstance() {
		return sInstance;
	}

	/**
	 * The engine's own view queues this for its GL thread.
	 */
	public void queueEvent(Runnable event) {
		event.run();
	}
}
