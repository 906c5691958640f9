// Stand-in for the channel SDK's exit listener (sign-in and billing SDK, not rebuilt).
package com.snowfish.cn.ganga.helper;

public interface SFOnlineExitListener {
	void onNoExiterProvide();

	void onSDKExit(boolean isExit);
}
