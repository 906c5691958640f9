// Stand-in for the channel SDK's login listener (sign-in and billing SDK, not rebuilt).
package com.snowfish.cn.ganga.helper;

public interface SFOnlineLoginListener {
	void onLoginSuccess(SFOnlineUser user, Object customParams);

	void onLoginFailed(String msg, Object customParams);

	void onLogout(Object customParams);
}
