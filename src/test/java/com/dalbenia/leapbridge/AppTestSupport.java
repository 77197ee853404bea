package com.dalbenia.leapbridge;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.leapbridge.activity.LoginActivity;
import com.dalbenia.leapbridge.activity.ProfileActivity;
import com.dalbenia.leapbridge.activity.ProfileMenuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.Callable;

import stubs.SchoolService;

/**
 * Runs each test against a fresh school service stand-in on the port that service_url names, and
 * drives the app's screens as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

	protected SchoolService service;

	@Before
	public void startService() throws Exception {
		service = new SchoolService(SchoolService.DEFAULT_PORT, new File("stubs/school-data.json"),
				new File("stubs/files"));
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	@After
	public void stopService() {
		service.stop();
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the screen as the app would with this intent, and lets its first work finish. */
	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(context(), type));
	}

	/** Starts the screen that the given one started last, with the intent it was given. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", next);
		if (!next.getComponent().getClassName().equals(expected.getName())) {
			fail("started " + next.getComponent().getClassName() + " instead of " + expected.getName());
		}
		return start(expected, next);
	}

	/** Runs the main looper until the background calls have come back and nothing is left. */
	protected static void settle() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 20; i++) {
			looper.idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		looper.idle();
	}

	protected static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			settle();
		}
		if (!condition.call()) {
			fail("condition not met in time");
		}
	}

	/** Leaves the parent logged in with saved credentials, as remember me does. */
	protected static void saveLogin(String username, String password) {
		prefs().edit().putBoolean("isloggedin", true).putString("usernamekey", username)
				.putString("passwordkey", password).commit();
	}

	/** The login screen as the splash screen opens it. */
	protected static LoginActivity loginScreen() {
		return start(LoginActivity.class, new Intent(context(), LoginActivity.class).putExtra("From", "FromSplash"));
	}

	protected static void logIn(Activity login, String username, String password) {
		((EditText) login.findViewById(R.id.username_edit)).setText(username);
		((EditText) login.findViewById(R.id.password_edit)).setText(password);
		click(login, R.id.login_textview);
	}

	/** Logs in from the login screen, taps the child at that row of the list and opens its home. */
	protected static ProfileMenuActivity openChild(String username, String password, int row) {
		LoginActivity login = loginScreen();
		logIn(login, username, password);
		ProfileActivity profiles = follow(login, ProfileActivity.class);
		ListView list = (ListView) profiles.findViewById(R.id.ltv_profiles);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		settle();
		return follow(profiles, ProfileMenuActivity.class);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static SharedPreferences prefs() {
		return context().getSharedPreferences("", Context.MODE_PRIVATE);
	}

	/** The message of the alert on screen now. */
	protected static String alertMessage() {
		return ((TextView) shownAlert().findViewById(android.R.id.message)).getText().toString();
	}

	/** The alert on screen now; the spinner dialogs do not count. */
	protected static AlertDialog shownAlert() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof AlertDialog);
		assertTrue(dialog.isShowing());
		return (AlertDialog) dialog;
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		settle();
	}
}
