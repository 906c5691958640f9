/*
 * Shows the SDK splash on white, then opens MainActivity and finishes so back navigation skips the
 * splash.
 */
package com.lanbevex.xmb.zhangyu;

import android.content.Intent;
import android.graphics.Color;

import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;

public class MySplashActivity extends SFOnlineSplashActivity {

	/**
	 * 闪屏结束后进入主界面
	 */
	@Override
	public void onSplashStop() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	/**
	 * 闪屏背景色
	 */
	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

}
