/*
 * Robolectric tests that start the app at SplashActivity and check where its start-up logic leads.
 * The cases cover no saved login, saved credentials that work or fail, a newer version on the
 * service, an announcement notification, and a phone-state permission that starts out denied. Each
 * test sets up state first through inherited helpers: saved credentials, preferences, the
 * service's data or a denied permission. It then starts the splash screen and checks the next
 * activity, a toast, an alert or a list's size.
 */
package com.dalbenia.leapbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;

import com.dalbenia.leapbridge.activity.LoginActivity;
import com.dalbenia.leapbridge.activity.MainActivity;
import com.dalbenia.leapbridge.activity.ProfileActivity;
import com.dalbenia.leapbridge.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestSupport {

	@Test
	public void nobodyLoggedInOpensTheLoginScreen() {
		SplashActivity splash = start(SplashActivity.class);
		LoginActivity login = follow(splash, LoginActivity.class);
		assertNotNull(login.findViewById(R.id.username_edit));
		assertNotNull(login.findViewById(R.id.password_edit));
		assertNotNull(login.findViewById(R.id.login_textview));
		assertNotNull(login.findViewById(R.id.forgot_password_textview));
	}

	@Test
	public void savedCredentialsLogInSilentlyAndListTheChildren() {
		saveLogin("ravi", "ravi123");
		ProfileActivity profiles = follow(start(SplashActivity.class), ProfileActivity.class);
		// The profile list is expected to hold exactly two entries, so this count depends on the
		// service's data for the saved login.
		assertEquals(2, ((ListView) profiles.findViewById(R.id.ltv_profiles)).getAdapter().getCount());
	}

	@Test
	public void savedCredentialsThatNoLongerWorkGoToTheLoginScreen() {
		saveLogin("ravi", "wrong");
		follow(start(SplashActivity.class), LoginActivity.class);
		assertEquals("Enter Valid Username/Password", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNewerVersionOnTheServiceAsksToUpgrade() throws Exception {
		// The version is changed before the splash screen starts, so this test relies on the app's
		// own version being below 1.1.
		service.data.put("latestVersion", "1.1");
		saveLogin("ravi", "ravi123");
		SplashActivity splash = start(SplashActivity.class);
		assertTrue(alertMessage().startsWith("There is newer version"));
		// No next activity means the upgrade alert stops the flow before the login check can move
		// on.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void anAnnouncementNotificationOpensTheChildsAnnouncementsOrElseTheListOfChildren() {
		saveLogin("ravi", "ravi123");
		prefs().edit().putString("UseridKey", "101").putString("studentEnrollmentIdKey", "5001").commit();
		Intent intent = new Intent(context(), SplashActivity.class).putExtra("NotificationType", "Announcement");
		MainActivity main = follow(start(SplashActivity.class, intent), MainActivity.class);
		assertEquals(2, ((ListView) main.findViewById(R.id.section_list)).getAdapter().getCount());

		// The same announcement intent is sent again with an enrollment id that the listed
		// children are not expected to have; the app should then fall back to the profile list.
		prefs().edit().putString("studentEnrollmentIdKey", "5999").commit();
		follow(start(SplashActivity.class, intent), ProfileActivity.class);
	}

	@Test
	public void thePhoneStatePermissionIsAskedBeforeTheLoginCheck() {
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
		SplashActivity splash = start(SplashActivity.class);
		assertEquals(Manifest.permission.READ_PHONE_STATE,
				shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
		// Taking the pending started activity, if any, clears it, so the next check sees only what
		// the permission callbacks start.
		shadowOf(splash).getNextStartedActivity();
		// Empty permission and result arrays stand for an answer with nothing granted; the splash
		// screen must not move on to the login check.
		splash.onRequestPermissionsResult(124, new String[0], new int[0]);
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		splash.onRequestPermissionsResult(124, new String[]{Manifest.permission.READ_PHONE_STATE},
				new int[]{PackageManager.PERMISSION_GRANTED});
		follow(splash, LoginActivity.class);
	}
}
