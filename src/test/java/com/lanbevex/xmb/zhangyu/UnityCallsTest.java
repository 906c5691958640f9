/*
 * Robolectric tests that play Unity's part against MainActivity. Each test starts a fresh app and
 * clears the log, then calls what Unity would call. It checks three logs: what reached Unity
 * (UnityPlayer.TAG), what the activity printed (CommonActivityWithJPush.TAG), and what the SDK
 * received (SFOnlineHelper.TAG). SFOnlineHelper keeps the account, the pay answer and the exit
 * answer in static fields, so signOut resets all three after every test to keep tests independent.
 */
package com.lanbevex.xmb.zhangyu;

import static com.lanbevex.xmb.zhangyu.AppStartTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineUser;
import com.unity3d.player.UnityPlayer;
import com.zheasou.xmb.CommonActivityWithJPush;

import java.security.Permission;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityCallsTest {

	/**
	 * Nine words in readRole's field order; ROLE_KEYS gives the JSON key expected at each same
	 * position.
	 */
	static final String ROLE = "R1 Alice 3 Z1 Zone1 100 2 Guild1 1700000000";
	static final String[] ROLE_KEYS = {"roleId", "roleName", "roleLevel", "zoneId", "zoneName",
			"balance", "vip", "partyName", "roleCTime"};

	MainActivity main;

	@Before
	public void launch() throws Exception {
		main = Launch.main().get();
		// Drops start-up entries, so assertions such as "unity() equals one line" and index
		// lookups see only this test's calls.
		ShadowLog.clear();
	}

	@After
	public void signOut() {
		// Back to SFOnlineHelper's starting answers: no account, unpaid, exit confirmed.
		SFOnlineHelper.setAccount(null);
		SFOnlineHelper.setPaid(false);
		SFOnlineHelper.setExitConfirmed(true);
	}

	static List<String> printed() {
		return logs(CommonActivityWithJPush.TAG);
	}

	static List<String> unity() {
		return logs(UnityPlayer.TAG);
	}

	/** The JSON that the last setData of that key handed the SDK. */
	static JSONObject setData(String key) throws Exception {
		List<String> sdk = logs(SFOnlineHelper.TAG);
		String prefix = "setData " + key + " ";
		// Scans from the newest entry so the last setData of the key wins. The JSON is everything
		// after "setData key ", and when nothing matches the failure message includes the whole
		// SDK log.
		for (int i = sdk.size() - 1; i >= 0; i--) {
			if (sdk.get(i).startsWith(prefix)) {
				return new JSONObject(sdk.get(i).substring(prefix.length()));
			}
		}
		throw new AssertionError("no setData " + key + " in " + sdk);
	}

	@Test
	public void loginSendsAccountToUnity() {
		SFOnlineHelper.setAccount(new SFOnlineUser("U1", "T1", "P1", "C1"));
		main.Login();
		// The expected payload is r=zhangyu, then uid, token, appId and channelId taken from the
		// account's four constructor arguments in order.
		assertEquals(List.of("UnitySendMessage SDKManager OnLogin r=zhangyu&uid=U1&token=T1&appId=P1&channelId=C1"),
				unity());
	}

	@Test
	public void loginWithoutAccountFails() {
		main.Login();
		assertTrue(printed().stream().anyMatch(m -> m.startsWith("登录失败")));
		// A failed sign-in must send nothing at all to Unity.
		assertEquals(List.of(), unity());
	}

	@Test
	public void logoutTellsUnity() {
		main.LoginOut();
		// OnLogout carries no payload, so the message is empty and the logged line ends in a
		// space.
		assertEquals(List.of("UnitySendMessage SDKManager OnLogout "), unity());
	}

	@Test
	public void payHandsOrderToSdkAndReportsResult() {
		// The expected SDK line is unitPrice, itemName, count, callBackInfo and callBackUrl in
		// that order. While paid is false, SFOnlineHelper answers onFailed; after setPaid(true) it
		// answers onSuccess.
		main.Pay("ORDER1 gem 600 钻石");
		assertTrue(logs(SFOnlineHelper.TAG).contains(
				"pay 600 60钻石 1 ORDER1 http://paycenter.example/hhsy/api/pay_callback.php?r=zhangyu"));
		assertTrue(printed().stream().anyMatch(m -> m.startsWith("支付失败:")));

		SFOnlineHelper.setPaid(true);
		main.Pay("ORDER1 gem 600 钻石");
		assertTrue(printed().stream().anyMatch(m -> m.startsWith("支付成功:")));
	}

	@Test
	public void createRoleHandsRoleToSdk() throws Exception {
		main.CreateRole(ROLE);
		JSONObject role = setData("createrole");
		// Exactly nine keys, each holding the word at the same position of ROLE.
		assertEquals(ROLE_KEYS.length, role.length());
		String[] values = ROLE.split(" ");
		for (int i = 0; i < ROLE_KEYS.length; i++) {
			assertEquals(values[i], role.getString(ROLE_KEYS[i]));
		}
	}

	@Test
	public void enterServerSetsRoleDataThenEvent_andLaterEventsKeepMTime() throws Exception {
		// Whole seconds taken before the call give the lower bound for roleLevelMTime.
		long before = System.currentTimeMillis() / 1000;
		main.UpdatePlayerInfo(ROLE);
		List<String> sdk = logs(SFOnlineHelper.TAG);
		// setRoleData must come first and setData enterServer second. Index 0 is reliable only
		// because launch cleared the log.
		assertEquals("setRoleData R1 Alice 3 Z1 Zone1", sdk.get(0));
		assertTrue(sdk.get(1).startsWith("setData enterServer "));
		JSONObject role = setData("enterServer");
		// Ten keys, one of them roleLevelMTime in whole seconds.
		assertEquals(10, role.length());
		assertEquals("Guild1", role.getString("partyName"));
		long mtime = role.getLong("roleLevelMTime");
		assertTrue(mtime >= before && mtime <= System.currentTimeMillis() / 1000);

		main.CreateRole(ROLE);
		// A later CreateRole must reuse the stored roleLevelMTime rather than take the time again.
		assertEquals(mtime, setData("createrole").getLong("roleLevelMTime"));
	}

	@Test
	public void levelUpHandsNewLevelToSdk() throws Exception {
		main.UpdatePlayerInfo(ROLE);
		// levelup keeps the other fields from the last UpdatePlayerInfo and the same
		// roleLevelMTime; only roleLevel becomes "7".
		main.UpdateLevel(7);
		JSONObject role = setData("levelup");
		assertEquals("7", role.getString("roleLevel"));
		assertEquals("R1", role.getString("roleId"));
		assertEquals("Zone1", role.getString("zoneName"));
		assertEquals("1700000000", role.getString("roleCTime"));
		assertEquals(setData("enterServer").getLong("roleLevelMTime"), role.getLong("roleLevelMTime"));
	}

	@Test
	public void exitAndGameExitFinishAndEndProcess_cancelledExitGoesOn() throws Exception {
		// With exit confirmed, Exit must finish the activity and call System.exit(0), which
		// exitStatus traps.
		assertEquals(0, exitStatus(main::Exit));
		assertTrue(printed().contains("onSDKExit...."));
		assertTrue(main.isFinishing());

		// The first activity is already finishing, so each case launches its own.
		MainActivity other = Launch.main().get();
		assertEquals(0, exitStatus(other::GameExit));
		assertTrue(printed().contains("onGameExit...."));
		assertTrue(other.isFinishing());

		MainActivity cancelled = Launch.main().get();
		SFOnlineHelper.setExitConfirmed(false);
		// When exit is cancelled no System.exit happens, so the status stays -1 and the activity
		// keeps running.
		assertEquals(-1, exitStatus(cancelled::Exit));
		assertFalse(cancelled.isFinishing());
	}

	/** Runs the call with System.exit trapped, and gives the status it exited with, or -1. */
	@SuppressWarnings("removal")
	static int exitStatus(Runnable call) {
		// Installs a SecurityManager that allows everything but turns System.exit into a
		// SecurityException that records the code. finally puts the previous manager back even if
		// the call throws something else.
		SecurityManager previous = System.getSecurityManager();
		// A one-element array so the anonymous class can write the status; -1 means no exit was
		// attempted.
		int[] status = {-1};
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}
		});
		try {
			call.run();
		} catch (SecurityException e) {
			// trapped
		} finally {
			System.setSecurityManager(previous);
		}
		return status[0];
	}
}
