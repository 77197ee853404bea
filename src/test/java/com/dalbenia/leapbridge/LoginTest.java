/*
 * Exercises the login screen against the school service. Good credentials store and list the
 * children, while empty fields and a wrong password are refused with toasts and store nothing. An
 * unreachable service and a newer version each raise an alert, and remember me decides whether the
 * password is saved and filled in next time.
 */
package com.dalbenia.leapbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.dalbenia.leapbridge.DB.MyClassBoardDB;
import com.dalbenia.leapbridge.activity.LoginActivity;
import com.dalbenia.leapbridge.activity.ProfileActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestSupport {

	@Test
	public void goodCredentialsStoreTheChildrenAndListThem() {
		LoginActivity login = loginScreen();
		logIn(login, "ravi", "ravi123");
		ProfileActivity profiles = follow(login, ProfileActivity.class);
		// The account has two children, and both the database and the screen's list show them.
		assertEquals(2, new MyClassBoardDB(context()).getProfileData().getCount());
		assertEquals(2, ((ListView) profiles.findViewById(R.id.ltv_profiles)).getAdapter().getCount());
		assertTrue(prefs().getBoolean("isloggedin", false));
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreRefused() {
		LoginActivity login = loginScreen();
		// Each refusal is checked by its toast; none of the three starts a screen or stores a
		// child.
		logIn(login, "", "ravi123");
		assertEquals("Enter Username", ShadowToast.getTextOfLatestToast());
		logIn(login, "ravi", "");
		assertEquals("Enter Password", ShadowToast.getTextOfLatestToast());
		logIn(login, "ravi", "wrong");
		assertEquals("Enter Valid Username/Password", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(login).getNextStartedActivity());
		assertEquals(0, new MyClassBoardDB(context()).getProfileData().getCount());
	}

	@Test
	public void anUnreachableServiceShowsTheErrorDialog() {
		service.stop();
		LoginActivity login = loginScreen();
		logIn(login, "ravi", "ravi123");
		assertEquals(context().getString(R.string.server_error), alertMessage());
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void aNewerVersionOnTheServiceAsksToUpgrade() throws Exception {
		// Putting a latestVersion above the app's own makes login ask for an upgrade instead of
		// storing children.
		service.data.put("latestVersion", "2.0");
		LoginActivity login = loginScreen();
		logIn(login, "ravi", "ravi123");
		assertTrue(alertMessage().startsWith("There is newer version"));
		assertEquals(0, new MyClassBoardDB(context()).getProfileData().getCount());
	}

	@Test
	public void onlyRememberMeKeepsThePasswordAndFillsTheFieldsNextTime() {
		LoginActivity first = loginScreen();
		((CheckBox) first.findViewById(R.id.checkb)).setChecked(false);
		logIn(first, "ravi", "ravi123");
		assertFalse(prefs().contains("passwordkey"));
		LoginActivity login = loginScreen();
		((CheckBox) login.findViewById(R.id.checkb)).setChecked(true);
		logIn(login, "ravi", "ravi123");
		// Opening the login screen again after a remembered login fills both fields from the
		// preferences.
		LoginActivity again = loginScreen();
		assertEquals("ravi", ((EditText) again.findViewById(R.id.username_edit)).getText().toString());
		assertEquals("ravi123", ((EditText) again.findViewById(R.id.password_edit)).getText().toString());
	}
}
