/*
 * Bridges the Cocos2d-x Lua layer and the GP SDK through static methods and SDK observers. Lua
 * calls login, pay, logout or switchAccount with a Lua function handle, which is stored in the one
 * shared `_luaFunc` slot on the UI thread before the SDK call. SDK callbacks later build a
 * '|'-separated result string and pass it to `recallLua`, which runs the handle on the GL thread
 * and then releases it. `initPlatform` must run first: it sets the activity that almost every
 * method uses, and login is refused until the init callback has set `mIsInitSuc`.
 */
package com.game.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Platform {
	private static final String TAG = "JNI_GameSdk";
	/**
	 * Set by `initPlatform` and `setCurrentActivity`. It is used for UI-thread posting, dialogs,
	 * SDK calls and exit, so those paths need it to be non-null.
	 */
	private static Activity _gameActivity = null;
	/**
	 * Only one pending Lua handle is kept. Each `setLuaFunc` replaces it, so any result is
	 * delivered to whichever handle was stored last.
	 */
	private static int _luaFunc = 0;
	/**
	 * Set to true only by init result code 0. It gates `login` and stops `initPlatform` from
	 * calling `initSdk` again.
	 */
	private static boolean mIsInitSuc = false;
	/**
	 * Counts retries across the process lifetime. With the `>= 3` check, at most three retries
	 * follow failed init callbacks.
	 */
	private static int mInitCount = 0;

	/**
	 * @Description: 初始化回调
	 */
	private static IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv() {
		@Override
		public void onInitFinish(GPSDKInitResult initResult) {
			Log.i(TAG, "GPSDKInitResult mInitErrCode: " + initResult.mInitErrCode);
			// Logs only whether a token exists, not its value.
			Log.i(TAG, "loginToken" + (GPApiFactory.getGPApi().getLoginToken() != null ? " present" : " null"));
			// Codes 1 and 2 retry through `retryInit`. Code 3 and unknown codes only log and leave
			// `mIsInitSuc` false, so `login` keeps refusing.
			switch (initResult.mInitErrCode) {
			case 0:// 初始化成功
				Log.e(TAG, "初始化回调:初始化成功");
				mIsInitSuc = true;
				break;
			case 1:// 网络错误
				Log.e(TAG, "初始化回调:初始化网络错误");
				retryInit();
				break;

			case 2:// 配置错误
				Log.e(TAG, "初始化回调:初始化配置错误");
				retryInit();
				break;

			case 3:// 游戏需要更新
				Log.e(TAG, "初始化回调:游戏需要更新");
				break;

			default:
				break;
			}
		}
	};

	/**
	 * @Description: 登录回调
	 */
	private static IGPUserObsv mUserObsv = new IGPUserObsv() {
		@Override
		public void onFinish(GPUserResult result) {
			switch (result.mErrCode) {
			case 0:// 登录成功
				Log.e(TAG, "登录回调:登录成功");
				String uid = GPApiFactory.getGPApi().getAccountName();
				String token = GPApiFactory.getGPApi().getLoginToken();

				// For example, account "abc" and token "t1" give "success|abc|t1", which the Lua
				// side splits on '|'.
				recallLua("success" + "|" + uid + "|" + token);

				break;

			case 1:// 登录失败
				Log.e(TAG, "登录回调:登录失败");
				// Inside this case the code is always 1, so Lua receives "fail|1". Codes other
				// than 0 and 1 send nothing to Lua.
				recallLua("fail" + "|" + result.mErrCode);
				break;

			}

		}

	};

	/**
	 * @Description: 支付回调
	 */
	private static IGPPayObsv mPayObsv = new IGPPayObsv() {

		@Override
		public void onPayFinish(GPPayResult payResult) {
			// A null result returns before any Lua call, so the stored handle is neither called
			// nor released.
			if (payResult == null) {
				return;
			}
			showPayResult(payResult);
		}
	};

	/**
	 * @Description: 退出回调
	 */
	private static IGPExitObsv mExitObsv = new IGPExitObsv() {

		@Override
		public void onExitFinish(GPExitResult exitResult) {
			// Only code 1 ends the game. Codes 6 and 7 just log, and other codes do nothing.
			switch (exitResult.mResultCode) {
			case 1:
				Log.e(TAG, "退出回调:调用退出游戏，请执行退出逻辑");
				// 执行退出逻辑
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				_gameActivity.startActivity(startMain);
				System.exit(0);
				break;

			case 6:
				Log.e(TAG, "退出回调:调用退出弹框失败");
				break;

			case 7:
				Log.e(TAG, "退出回调:调用关闭退出弹框");
				break;
			}
		}
	};

	/**
	 * @Description: 上报回调
	 */
	private static IGPUploadPlayerInfoObsv mGPUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv() {
		@Override
		public void onUploadFinish(final GPUploadPlayerInfoResult info) {
			// Only logs the upload outcome, on the UI thread. Nothing is reported back to Lua.
			_gameActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(info.mResultCode == 0){
						Log.e(TAG, "上报数据回调:成功");
					}else{
						Log.e(TAG, "上报数据回调:失败");
					}
				}
			});
		}
	};

	public static void setLuaFunc(int luaFunc) {
		Log.e(TAG, "setLuaFunc calling...luaFunc=" + luaFunc);
		_luaFunc = luaFunc;
	}

	/**
	 * Copies `_luaFunc` into the runnable at call time, so a later `setLuaFunc` cannot redirect
	 * this result. The Lua call runs on the GL thread via `queueEvent`, where the Lua state lives.
	 * The handle is released right after its single call.
	 */
	public static void recallLua(String data) {
		class LuaRunnable implements Runnable {
			public int luaFunc;
			public String data;

			public LuaRunnable(int luaFunc, String data) {
				this.luaFunc = luaFunc;
				this.data = data;
			}

			public void run() {
				try {
					// the data may carry the login token, so only its length is logged
					Log.e(TAG, "recallLua calling...luaFunc=" + luaFunc + ";dataLength=" + (data == null ? 0 : data.length()));
					// `releaseLuaFunction` runs only if the call did not throw. On an exception
					// the error is logged and the handle is not released.
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, data);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		}
		LuaRunnable r = new LuaRunnable(_luaFunc, data);
		Cocos2dxGLSurfaceView.getInstance().queueEvent(r);
	}

	/**
	 * Calls a global Lua function by name rather than by handle, so there is nothing to release.
	 * It is also queued on the GL thread.
	 */
	public static void javaCallLuaFunc(final String luaFunctionName, final String value) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "javaCallLuaFunc calling...;luaFunctionName=" + luaFunctionName + ";value=" + value);
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFunctionName, value);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * The dialog cannot be cancelled, so only the OK button closes it. That button calls the
	 * global Lua function `switchAccount` with an empty string.
	 */
	public static void changeAccountTip() {
		AlertDialog.Builder ab = new AlertDialog.Builder(_gameActivity);
		ab.setMessage("请重新登录游戏！");
		ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				javaCallLuaFunc("switchAccount", "");
			}
		});
		ab.setCancelable(false);
		ab.show();
	}

	/**
	 * Finishes the activity and then terminates the process at once.
	 */
	public static void destroyGame()
	{
		_gameActivity.finish();
		System.exit( 0 );
	}


	public static Activity getGameActivity() {
		return _gameActivity;
	}

	/**
	 * Stores the activity before anything else. It calls `initSdk` only while init has not yet
	 * succeeded. Exceptions are logged and not rethrown.
	 */
	public static void initPlatform(Activity gameActivity) {
		_gameActivity = gameActivity;
		try {
			if (!mIsInitSuc) {
				GPApiFactory.getGPApi().initSdk(_gameActivity, PlatformConfig.appid, PlatformConfig.appKey, mInitObsv);
			}else{
				Log.e(TAG, "初始化已完成，请调用登录");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}

	}
	
	/**
	 * Called from the init callback on codes 1 and 2. Example: the first failure moves the count
	 * from 0 to 1 and retries; once the count reaches 3, further failures only log.
	 */
	public static void retryInit() {
		if (mInitCount >= 3) {
			Log.e(TAG,"初始化失败，请检查网络");
		} else {
			mInitCount++;
			Log.e(TAG,"初始化失败，进行第"+mInitCount+"次初始化重试");
			GPApiFactory.getGPApi().initSdk(_gameActivity, PlatformConfig.appid, PlatformConfig.appKey, mInitObsv);
		}
	}

	/**
	 * Replaces the activity used by every later SDK call, dialog and UI-thread post.
	 */
	public static void setCurrentActivity(Activity gameActivity) {
		Log.e(TAG, "setCurrentActivity calling...");
		_gameActivity = gameActivity;
	}

	/**
	 * The handle is stored even when init has not succeeded. In that case the SDK is not called,
	 * so that handle gets no result.
	 */
	public static void login(final int luaFunc) {
		Log.e(TAG, "login calling...");
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "login run calling...");
					setLuaFunc(luaFunc);
					if (mIsInitSuc) {
						GPApiFactory.getGPApi().login(_gameActivity, mUserObsv);
					}else{
						Log.e(TAG, "请在初始化成功后再调用登录");
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * Only stores the handle for a later callback and makes no SDK call.
	 */
	public static void switchAccount(final int luaFunc) {
		Log.e(TAG, "switchAccount calling...");
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "switchAccount run calling...");
					setLuaFunc(luaFunc);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * No observer is passed to the SDK logout call here.
	 */
	public static void logout(final int luaFunc) {
		Log.e(TAG, "logout calling...luaFunc=" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "logout run calling...");
					setLuaFunc(luaFunc);
					GPApiFactory.getGPApi().logout();
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * The handle is stored and the purchase started on the UI thread. The result comes back
	 * through `mPayObsv` and `showPayResult`.
	 */
	public static void pay(final int luaFunc, final String productName, final int money, final String orderId) {
		Log.e(TAG, "pay calling...");
		Log.e(TAG, "luaFunc=" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "pay run calling...");
					setLuaFunc(luaFunc);
					invokeBuy(productName, money, orderId);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * `productName` fills both the item name and the description. `orderId` fills both the serial
	 * number and the reserved field. `money` is the price, and its decimal string is the item id;
	 * for example, 600 gives `mItemId` "600".
	 */
	private static void invokeBuy(String productName, int money, String orderId) {
		GPSDKGamePayment payParam = new GPSDKGamePayment();
		payParam.mItemName = productName;
		payParam.mPaymentDes = productName;
		payParam.mItemPrice = money;
		payParam.mCurrentActivity = _gameActivity;
		payParam.mSerialNumber = orderId;
		payParam.mItemId =Integer.toString(money);
		payParam.mReserved = orderId;

		// 调用支付接口
		GPApiFactory.getGPApi().buy(payParam, mPayObsv);
	}

	// 显示支付结果
	private static void showPayResult(GPPayResult result) {
		// Each code only logs a message here. Lua is notified through `recallLua`, either inside
		// case 0 or after the switch.
		switch (result.mErrCode) {
			case 0:
				Log.e(TAG, "支付回调:购买成功");
				// Code 0 sends "success"; every other code sends "fail|<code>" after the switch, so the
				// stored handle is always called and released.
				recallLua("success");
				break;
			case 1:
				Log.e(TAG, "支付回调:用户被限制");
				break;

			case 2:
				Log.e(TAG, "支付回调:余额不足");
				break;

			case 3:
				Log.e(TAG, "支付回调:该订单已经完成");
				break;

			case -1:
				Log.e(TAG, "支付回调:无登陆");
				break;
			case -2:
				Log.e(TAG, "支付回调:参数错误");
				break;
			case 4:
				Log.e(TAG, "支付回调:用户取消");
				break;

			case 5:
				Log.e(TAG, "支付回调:服务器错误");
				break;

			case 6:
				Log.e(TAG, "支付回调:后台正在轮循购买");
				break;

			case 7:
				Log.e(TAG, "支付回调:后台购买成功");
				break;

			case 8:
				Log.e(TAG, "支付回调:后台购买超时");
				break;

			case 9:
				Log.e(TAG, "支付回调:登录态失效");
				break;

			case 1000:
				Log.e(TAG, "支付回调:其他错误");
				break;
			default:
				Log.e(TAG, "支付回调:未知错误 ");
				break;
		}
		if (result.mErrCode != 0) {
			recallLua("fail" + "|" + result.mErrCode);
		}
	}

	/**
	 * `luaFunc` is only logged and not stored. The exit outcome goes to `mExitObsv`.
	 */
	public static void exitGame(final int luaFunc) {
		Log.e(TAG, "exit calling...");
		Log.e(TAG, "luaFunc=" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "exitGame run calling...");
					GPApiFactory.getGPApi().exit(mExitObsv);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * These lifecycle hooks are empty, so calling them has no effect.
	 */
	public static void onResume() {

	}

	public static void onPause() {

	}

	public static void onDestroy() {

	}

	/**
	 * Runs on the caller's thread, unlike the methods that post to the UI thread. `serviceArea`
	 * fills both the server id and the server name.
	 */
	public static void upLoadInfo(String roleId, String roleName, String roleLevel, String serviceArea) {
		GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
		gpsdkPlayerInfo.mGameLevel = roleLevel;
		gpsdkPlayerInfo.mPlayerId = roleId;
		gpsdkPlayerInfo.mPlayerNickName = roleName;
		gpsdkPlayerInfo.mServerId = serviceArea;
		gpsdkPlayerInfo.mServerName = serviceArea;
		Log.e(TAG,"上报的信息为:"+gpsdkPlayerInfo.mGameLevel+";"+
		gpsdkPlayerInfo.mPlayerId+";"+
		gpsdkPlayerInfo.mPlayerNickName+";"+
		gpsdkPlayerInfo.mServerId+";"+
		gpsdkPlayerInfo.mServerName);
		GPApiFactory.getGPApi().uploadPlayerInfo(gpsdkPlayerInfo, mGPUploadPlayerInfoObsv);
	}
}
