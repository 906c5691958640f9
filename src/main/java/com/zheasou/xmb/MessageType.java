/*
 * Table from each outgoing message to the Unity method it calls; U3DInterface.SendMessage reads
 * method to address it.
 */
package com.zheasou.xmb;

/**
 * The messages that the app sends to Unity, each naming the Unity method that it reaches.
 */
public enum MessageType {
	ON_LOGIN("OnLogin"),
	ON_LOGOUT("OnLogout");

	public final String method;

	MessageType(String method) {
		this.method = method;
	}
}
