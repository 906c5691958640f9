// Stand-in for the Unity engine's UnityPlayer: the engine is not rebuilt. It logs each message
// that Unity's scripts would receive.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

	public static final String TAG = "UnityPlayer";

	/** The running Unity activity, set when it is created. */
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i(TAG, "UnitySendMessage " + gameObject + " " + method + " " + message);
	}
}
