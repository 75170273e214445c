package com.android.manager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.Before;

import server.StubServer;

/**
 * Base of the tests that run the app against the stand-in server: the server listens on the
 * proxy port that surefire gives the JVM, with its store fresh for each test.
 */
public abstract class ServerTest {

	@Before
	public void startServer() {
		StubServer.start(Integer.getInteger("server.port", 18080));
		StubServer.reset();
	}

	/** Runs the main looper until the condition holds, as the app's replies arrive there. */
	public static void waitFor(BooleanSupplier condition) {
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
		shadowOf(Looper.getMainLooper()).idle();
	}
}
