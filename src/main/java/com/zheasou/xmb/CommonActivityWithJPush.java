/*
 * Base activity whose public methods Unity's scripts call by name. Login, LoginOut, Pay and Exit
 * only log their call under TAG. CreateRole and UpdatePlayerInfo split one space-separated role
 * string into the protected role fields, and UpdateLevel replaces only the level. Subclasses
 * override the calls and read the fields that readRole last filled, so a role call must come
 * before anything that needs them. getManifestMeta reads one application meta-data entry as text.
 */
package com.zheasou.xmb;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The Unity activity that Unity's scripts call: it keeps the current role and records each call.
 * A channel's activity extends it and hands the calls to its SDK.
 */
public class CommonActivityWithJPush extends UnityPlayerActivity {

	/**
	 * Tag for every Print message; the tests filter the log by it to read back what the activity
	 * reported.
	 */
	public static final String TAG = "Unity";

	/**
	 * The role fields stay null until the first CreateRole or UpdatePlayerInfo, and all hold text,
	 * even level, balance and vip.
	 */
	protected String roleId;
	protected String roleName;
	protected String roleLevel;
	protected String zoneId;
	protected String zoneName;
	protected String balance;
	protected String vip;
	protected String partyName;
	protected String roleCTime;

	public void Login() {
		Print("Login");
	}

	public void LoginOut() {
		Print("LoginOut");
	}

	public void Pay(String payInfo) {
		Print("Pay " + payInfo);
	}

	public void CreateRole(String roleInfo) {
		readRole(roleInfo);
	}

	public void UpdatePlayerInfo(String roleInfo) {
		readRole(roleInfo);
	}

	/**
	 * Only the level changes, so after role "R1 … 3 …", UpdateLevel(7) leaves roleId "R1" and sets
	 * roleLevel to "7".
	 */
	public void UpdateLevel(int level) {
		roleLevel = String.valueOf(level);
	}

	public void Exit() {
		Print("Exit");
	}

	/**
	 * Info-level log under TAG, the stream the tests read as printed().
	 */
	public void Print(String msg) {
		Log.i(TAG, msg);
	}

	/**
	 * The application meta-data of that name as a String, or null; a number comes back as its
	 * digits.
	 */
	public String getManifestMeta(Context context, String name) {
		// GET_META_DATA is needed because ApplicationInfo.metaData is filled only when that flag
		// is asked for.
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data at all; a name that is
			// absent also yields null.
			Object value = info.metaData == null ? null : info.metaData.get(name);
			// valueOf rather than a cast, because Bundle.get returns whatever type aapt stored,
			// such as Integer or Boolean, not only String.
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package name should always resolve; if it does not, this is treated
			// like a missing entry.
			return null;
		}
	}

	/** Unity sends the role as space-separated values, in the order of the fields above. */
	private void readRole(String roleInfo) {
		// Splits on single spaces. For "R1 N 3 Z1 Zone1 100 2 Guild1 1700000000" the words fill
		// the fields in order, so roleLevel is "3" and roleCTime is "1700000000". Fewer than nine
		// words throws ArrayIndexOutOfBoundsException after the earlier fields were already
		// overwritten. Extra words are ignored, and a value containing a space shifts every later
		// field.
		String[] values = roleInfo.split(" ");
		roleId = values[0];
		roleName = values[1];
		roleLevel = values[2];
		zoneId = values[3];
		zoneName = values[4];
		balance = values[5];
		vip = values[6];
		partyName = values[7];
		roleCTime = values[8];
	}
}
