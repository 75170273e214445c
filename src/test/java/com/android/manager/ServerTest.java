package com.android.manager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.android.manager.activity.LoginActivity;
import com.android.manager.activity.ManagerMainActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * Base of the tests that run the app against the stand-in server: the server listens on the
 * proxy port that surefire gives the JVM, with its store fresh for each test.
 */
public abstract class ServerTest {

	@Before
	public void startServer() {
		// The port comes from -Dserver.port and defaults to 18080. reset follows start so that
		// every test begins from the store's initial data.
		StubServer.start(Integer.getInteger("server.port", 18080));
		StubServer.reset();
	}

	/** Types the account into a new login screen and taps login. */
	public static LoginActivity logInWith(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_phone)).setText(phone);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		return login;
	}

	/** Logs in as that user and opens the home screen that the login screen starts. */
	public static ManagerMainActivity home(String phone) {
		LoginActivity login = logInWith(phone, "123456");
		// The home intent is only recorded once the login reply has run on the main looper and
		// finished the screen.
		waitFor(login::isFinishing);
		return Robolectric.buildActivity(ManagerMainActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
	}

	/**
	 * Runs the steps with no server to reach, as without a network: the app's requests go to a
	 * closed port and fail.
	 */
	public static void offline(Runnable steps) {
		String port = System.getProperty("http.proxyPort");
		// Port 1 has no listener, so every request through the proxy fails. The finally block
		// restores the port even when the steps throw.
		System.setProperty("http.proxyPort", "1");
		try {
			steps.run();
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	/**
	 * Runs the step and waits for the toast that tells of a failed request, then lets the step's
	 * other requests fail too.
	 */
	public static void tellsOfTheFailure(Runnable step) {
		// Clears earlier toasts so that one left from a previous step cannot satisfy the wait.
		ShadowToast.reset();
		step.run();
		// Only a toast starting with the app's network-error text counts; a server message does
		// not.
		waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("网络错误"));
		settle();
	}

	/** Gives the requests under way time to end, and runs their replies. */
	public static void settle() {
		try {
			// Real time lets the request threads end. The waitFor that follows idles the main
			// looper once to run their replies.
			Thread.sleep(300);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		waitFor(() -> true);
	}

	/** Runs the main looper until the condition holds, as the app's replies arrive there. */
	public static void waitFor(BooleanSupplier condition) {
		// Polls about every 20 ms and fails after 15 s. A condition that never holds ends in
		// AssertionError, not a hang.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// One more idle runs the tasks posted alongside the reply that made the condition true.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
