/*
 * Connects a Unity game to a channel SDK through SFOnlineHelper: onCreate initialises the SDK,
 * creates the shared role JSON and registers a login listener whose results go back to Unity
 * through U3DInterface. Role events (create, level-up, enter server) copy the inherited role
 * fields into one reused JSONObject and pass it to setData under different tags. Pay splits a
 * space-separated order string into SDK payment arguments, and every lifecycle callback is
 * forwarded to the SDK after the superclass runs.
 */
package com.lanbevex.xmb.zhangyu;

import android.os.Bundle;

import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineInitListener;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;
import com.unity3d.player.UnityPlayer;
import com.zheasou.xmb.CommonActivityWithJPush;
import com.zheasou.xmb.MessageType;
import com.zheasou.xmb.U3DInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends CommonActivityWithJPush {

	private String url = "http://paycenter.example/hhsy/api/pay_callback.php?r=zhangyu";
	private String exitType;// 退出类型
	/**
	 * A single object shared by all role events; keys are overwritten but never removed, so
	 * roleLevelMTime added on enterServer is also sent in later createrole and levelup payloads.
	 */
	private JSONObject roleInfo;

	private void initSDK() {
		U3DInterface.Call("CheckLoginOut", "true");
		U3DInterface.Call("CheckShowCenter", "true");
		// The init result is only logged; codes other than success or fail are ignored.
		SFOnlineHelper.onCreate(this, new SFOnlineInitListener() {
			public void onResponse(String code, String msg) {
				if (code.equalsIgnoreCase("success")) {
					Print("初始化成功" + msg);
				} else if (code.equalsIgnoreCase("fail")) {
					Print("初始化失败" + msg);
				}
			}
		});
		
	}
	@Override
	public void CreateRole(String roleInfo1) {
		super.CreateRole(roleInfo1);
		// The values read are the inherited fields as they stand after super.CreateRole returns.
		// roleInfo must already exist, so this may only run after onCreate.
		try {			
			roleInfo.put("roleId", roleId);
			roleInfo.put("roleName", roleName);
			roleInfo.put("roleLevel", roleLevel);
			roleInfo.put("zoneId", zoneId);
			roleInfo.put("zoneName", zoneName);
			roleInfo.put("balance", balance);
			roleInfo.put("vip", vip);
			roleInfo.put("partyName", partyName);
			roleInfo.put("roleCTime", roleCTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		SFOnlineHelper.setData(this, "createrole", roleInfo.toString());
	}
	@Override
	public void Exit() {
		// The process ends only when the SDK reports that the player confirmed exiting.
		SFOnlineHelper.exit(this,new SFOnlineExitListener() {
			public void onNoExiterProvide() {
			}
			public void onSDKExit(boolean isExit) {
				if(isExit)
				{
					Print("onSDKExit....");
					MainActivity.this.finish();
					System.exit(0);
				}
				else
				{
					// The player cancelled: the game goes on.
				}
			}
		});
	}
	/**
	 * Unlike Exit, this ends the process at once without asking the SDK.
	 */
	public void GameExit()
	{
		Print("onGameExit....");
		finish();
		System.exit(0);
	}
	public void Login() {
		super.Login();
		SFOnlineHelper.login(this, "Login");
	}
	@Override
	public void LoginOut() {
		super.LoginOut();
		SFOnlineHelper.logout(this, "LoginOut");
	}
	/**
	 * payInfo needs at least four space-separated tokens with a numeric third one; otherwise the
	 * split or parseInt throws on the UI thread.
	 */
	public void Pay(final String payInfo) {
		super.Pay(payInfo);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String[] params = payInfo.split(" ");
				// Integer division: for "A B 60 gold", price is 6, the SDK gets 60 and the name
				// "6gold"; "A B 65 gold" also yields 6.
				int price = Integer.parseInt(params[2]) / 10;
				SFOnlineHelper.pay(MainActivity.this,
						Integer.parseInt(params[2]), price + params[3], 1,
						params[0], url, new SFOnlinePayResultListener() {
							@Override
							public void onOderNo(String orderNo) {

							}

							@Override
							public void onFailed(String msg) {
								Print("支付失败:" + msg);
							}

							@Override
							public void onSuccess(String msg) {
								Print("支付成功:" + msg);
							}
						});
			}
		});
	}
	@Override
	public void UpdateLevel(int level) {
		super.UpdateLevel(level);
		try {
			roleInfo.put("roleId", roleId);
			roleInfo.put("roleName", roleName);
			roleInfo.put("roleLevel", roleLevel);
			roleInfo.put("zoneId", zoneId);
			roleInfo.put("zoneName", zoneName);
			roleInfo.put("balance", balance);
			roleInfo.put("vip", vip);
			roleInfo.put("partyName", partyName);
			roleInfo.put("roleCTime", roleCTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SFOnlineHelper.setData(this, "levelup", roleInfo.toString());
	}
	@Override
	public void UpdatePlayerInfo(String roleInfo1) {
		super.UpdatePlayerInfo(roleInfo1);
		// setRoleData and setData run on the UI thread of Unity's current activity, not on the
		// calling thread.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SFOnlineHelper.setRoleData(MainActivity.this, roleId,
						roleName, roleLevel, zoneId, zoneName);
				try {
					roleInfo.put("roleId", roleId);
					roleInfo.put("roleName", roleName);
					roleInfo.put("roleLevel", roleLevel);
					roleInfo.put("zoneId", zoneId);
					roleInfo.put("zoneName", zoneName);
					roleInfo.put("balance", balance);
					roleInfo.put("vip", vip);
					roleInfo.put("partyName", partyName);
					roleInfo.put("roleCTime", roleCTime);
					// Stored in epoch seconds.
					roleInfo.put("roleLevelMTime", System.currentTimeMillis() / 1000);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				SFOnlineHelper.setData(MainActivity.this, "enterServer",roleInfo.toString());
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		initSDK();
		// Created after initSDK, so an init callback must not touch roleInfo.
		roleInfo = new JSONObject();
		exitType = getManifestMeta(this, "EXITTYPE");
		SFOnlineHelper.setLoginListener(this, new SFOnlineLoginListener() {

			@Override
			public void onLoginSuccess(SFOnlineUser user , Object customParams) {
				Print("登录成功");
				// Values are concatenated unencoded, e.g.
				// "r=zhangyu&uid=u1&token=t&appId=p&channelId=c"; a token containing & would split
				// the query.
				String params = "r=" +"zhangyu"+ 
				"&uid=" + user.getChannelUserId() +
				"&token=" + user.getToken() +
				"&appId=" + user.getProductCode() + 
				"&channelId=" + user.getChannelId();

				U3DInterface.SendMessage(
						MessageType.ON_LOGIN,
						params);
			}

			@Override
			public void onLoginFailed(String msg, Object customParams) {
				Print("登录失败" + msg);
			}

			@Override
			public void onLogout(Object customParams) {
				// Logout reaches Unity with a null payload.
				U3DInterface.SendMessage(MessageType.ON_LOGOUT,null);
			}

		});
	}
	/**
	 * Each lifecycle override calls super first and then the matching SFOnlineHelper hook.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		SFOnlineHelper.onDestroy(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		SFOnlineHelper.onPause(this);
	}
	@Override
	public void onRestart() {
		super.onRestart();
		SFOnlineHelper.onRestart(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		SFOnlineHelper.onResume(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		SFOnlineHelper.onStop(this);
	}
}
