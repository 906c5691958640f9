// Stand-in for the channel's sign-in and billing SDK (not rebuilt). It logs each call with what it
// received. Sign-in signs in the account set with setAccount; pay answers unpaid unless a test's
// own call to setPaid(true) says otherwise; the exit dialog is confirmed unless a test's own call
// to setExitConfirmed(false) cancels it.
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class SFOnlineHelper {

	public static final String TAG = "SFOnlineHelper";

	private static SFOnlineLoginListener loginListener;
	private static SFOnlineUser account;
	private static boolean paid;
	private static boolean exitConfirmed = true;

	/** The account that the next login signs in, as a person signing in to the channel. */
	public static void setAccount(SFOnlineUser user) {
		account = user;
	}

	/** For tests only: whether pay answers paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** For tests only: whether the player confirms the exit dialog. */
	public static void setExitConfirmed(boolean confirmed) {
		exitConfirmed = confirmed;
	}

	public static void onCreate(Activity activity, SFOnlineInitListener listener) {
		Log.i(TAG, "onCreate");
		listener.onResponse("success", "");
	}

	public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
		Log.i(TAG, "setLoginListener");
		loginListener = listener;
	}

	public static void login(Activity activity, Object customParams) {
		Log.i(TAG, "login " + customParams);
		if (account == null) {
			loginListener.onLoginFailed("no account signed in", customParams);
		} else {
			loginListener.onLoginSuccess(account, customParams);
		}
	}

	public static void logout(Activity activity, Object customParams) {
		Log.i(TAG, "logout " + customParams);
		loginListener.onLogout(customParams);
	}

	public static void pay(Context context, int unitPrice, String itemName, int count,
			String callBackInfo, String callBackUrl, SFOnlinePayResultListener listener) {
		Log.i(TAG, "pay " + unitPrice + " " + itemName + " " + count + " " + callBackInfo + " "
				+ callBackUrl);
		if (paid) {
			listener.onSuccess(callBackInfo);
		} else {
			listener.onFailed("unpaid " + callBackInfo);
		}
	}

	public static void exit(Activity activity, SFOnlineExitListener listener) {
		Log.i(TAG, "exit");
		listener.onSDKExit(exitConfirmed);
	}

	public static void setData(Context context, String key, String value) {
		Log.i(TAG, "setData " + key + " " + value);
	}

	public static void setRoleData(Context context, String roleId, String roleName,
			String roleLevel, String zoneId, String zoneName) {
		Log.i(TAG, "setRoleData " + roleId + " " + roleName + " " + roleLevel + " " + zoneId + " "
				+ zoneName);
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public static void onRestart(Activity activity) {
		Log.i(TAG, "onRestart");
	}

	public static void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}
}
