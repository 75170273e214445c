/*
 * Runs the app under Robolectric as a launch would. It resolves the package's launcher activity,
 * builds it, prints every visible text and writes a PNG of its window. If the login system
 * property is set and the launcher is the login screen, it fills phone and password from that
 * value, taps login and waits for the screen to finish. It then shows the activity that was
 * started in the same way, so the screenshots are numbered 1 and 2.
 */
package com.android.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.manager.activity.LoginActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the stand-in server, launches the manifest's launcher
 * activity, prints the texts on screen and saves target/screen-1.png. With -Dlogin=phone:password
 * it types them, taps login and does the same for the screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTest {

	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// resolveActivity finds the MAIN/LAUNCHER entry for this package, and its class name is
		// loaded by reflection below, so a different launcher needs no change here.
		String launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(main, 0).activityInfo.name;
		Activity activity = Robolectric.buildActivity(
				Class.forName(launcher).asSubclass(Activity.class), main).setup().get();
		show(activity, 1);
		String login = System.getProperty("login");
		// Stops after the first screen when no login is given or the launcher is another screen,
		// because the steps below look up the login screen's fields.
		if (login == null || !(activity instanceof LoginActivity)) {
			return;
		}
		((EditText) activity.findViewById(R.id.login_phone)).setText(login.split(":")[0]);
		((EditText) activity.findViewById(R.id.login_password)).setText(login.split(":")[1]);
		activity.findViewById(R.id.login_button).performClick();
		// The next started intent is read only after the login screen is finishing, which the
		// tests take as the sign that the reply was handled.
		waitFor(activity::isFinishing);
		Intent next = shadowOf(activity).getNextStartedActivity();
		show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get(), 2);
	}

	private static void show(Activity activity, int number) throws Exception {
		// Replies and pictures arrive on the main looper; let its clock run a little for them.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			// Twenty rounds of a 50 ms real sleep plus 100 ms of looper time come to about one
			// second of wall time and two seconds of looper clock.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		System.out.println("== " + activity.getClass().getSimpleName());
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		// The bitmap takes its size from the laid-out decor view; the PNG goes under target at
		// quality 100 and overwrites any earlier file with that number.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String file = "target/screen-" + number + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file);
	}

	private static void printTexts(View view) {
		// A view that is hidden or gone skips its whole subtree, so only what is on screen is
		// printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// A text view with empty text prints its hint in parentheses; one with neither text
			// nor hint prints nothing.
			String shown = text.getText().length() > 0 ? text.getText().toString()
					: text.getHint() == null ? "" : "(" + text.getHint() + ")";
			if (!shown.isEmpty()) {
				System.out.println(shown);
			}
		}
		// Visits children depth-first in index order, so the output follows the layout's order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
