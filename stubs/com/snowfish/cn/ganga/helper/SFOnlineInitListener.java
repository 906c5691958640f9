// Stand-in for the channel SDK's init listener (sign-in and billing SDK, not rebuilt).
package com.snowfish.cn.ganga.helper;

public interface SFOnlineInitListener {
	void onResponse(String code, String msg);
}
