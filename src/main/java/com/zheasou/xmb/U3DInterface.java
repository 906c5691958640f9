/*
 * Static bridge to Unity: SendMessage looks up the method name of a MessageType and passes it to
 * Call, which always addresses the SDKManager game object.
 */
package com.zheasou.xmb;

import com.unity3d.player.UnityPlayer;

/**
 * Hands messages to Unity's scripts through UnityPlayer.UnitySendMessage.
 */
public class U3DInterface {

	/** The Unity game object whose scripts receive the messages. */
	public static final String GAME_OBJECT = "SDKManager";

	/**
	 * Call bypasses MessageType, so any Unity method name can be reached. Under UnityPlayer.TAG
	 * each message shows as "UnitySendMessage SDKManager method arg".
	 */
	public static void Call(String method, String arg) {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, method, arg);
	}

	public static void SendMessage(MessageType type, String msg) {
		// Unity's SendMessage takes a string: no payload goes as an empty one.
		Call(type.method, msg == null ? "" : msg);
	}
}
