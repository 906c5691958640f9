/*
 * Runs the app as a script. main runs the play test through JUnitCore, prints each failure's trace
 * and exits with its status. play launches the app once and reads the calls file line by line,
 * echoing each line with "> ". A line either sets the account that SFOnlineHelper will sign in or
 * invokes a MainActivity method by reflection. Lines run in file order on one activity, so role
 * and account state carry from line to line.
 */
package com.lanbevex.xmb.zhangyu;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, not a test: Robolectric hosts Android, the app is launched from its launcher
 * activity, and each line of the calls file (-Dcalls=FILE) plays Unity's part, calling the
 * MainActivity method named by its first word with the rest of the line. A line
 * "account UID TOKEN APPID CHANNELID" sets the account that the sign-in stand-in signs in next.
 * Run by: mvn process-test-classes exec:exec@start -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// The exit status is 0 only when play passed, so a line that throws fails the run.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		MainActivity main = Launch.main().get();
		// Without -Dcalls the property is null and Paths.get throws NullPointerException before
		// any line runs.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
			if (line.isBlank()) {
				continue;
			}
			System.out.println("> " + line);
			// Splits at the first space only, so "Pay ORDER1 gem 600 x" passes "ORDER1 gem 600 x"
			// whole. Trimming first keeps leading spaces from producing an empty method name.
			String[] words = line.trim().split(" ", 2);
			String arg = words.length > 1 ? words[1] : "";
			if (words[0].equals("account")) {
				// Words map in order to SFOnlineUser's channelUserId, token, productCode and
				// channelId. Fewer than four throws ArrayIndexOutOfBoundsException, and extra
				// words are ignored.
				String[] a = arg.split(" ");
				SFOnlineHelper.setAccount(new SFOnlineUser(a[0], a[1], a[2], a[3]));
				continue;
			}
			Method method = method(words[0]);
			// A method with no parameters ignores the rest of the line. An int parameter gets the
			// text parsed, so "UpdateLevel 7" passes 7 and a non-number throws
			// NumberFormatException. Any other single parameter gets the raw text.
			if (method.getParameterCount() == 0) {
				method.invoke(main);
			} else if (method.getParameterTypes()[0] == int.class) {
				method.invoke(main, Integer.parseInt(arg));
			} else {
				method.invoke(main, arg);
			}
		}
	}

	/** The public method of MainActivity with that name, as Unity's AndroidJavaObject.Call finds it. */
	static Method method(String name) throws NoSuchMethodException {
		// getMethods includes public methods inherited from CommonActivityWithJPush and Activity.
		// It returns them in no fixed order, so when overloads share a name with zero or one
		// parameter, the one chosen is arbitrary.
		for (Method method : MainActivity.class.getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() <= 1) {
				return method;
			}
		}
		throw new NoSuchMethodException(name);
	}
}
