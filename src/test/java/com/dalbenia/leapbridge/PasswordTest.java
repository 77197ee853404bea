/*
 * Checks the forgot-password and change-password screens against the school service. Each submit
 * fills the fields, clears earlier toasts, clicks submit and waits for the next toast, which the
 * tests then compare. The change test ends by logging in again, to show that the old password is
 * refused and the new one accepted.
 */
package com.dalbenia.leapbridge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.dalbenia.leapbridge.activity.ChangePasswordActivity;
import com.dalbenia.leapbridge.activity.ForgotPasswordActivity;
import com.dalbenia.leapbridge.activity.LoginActivity;
import com.dalbenia.leapbridge.activity.ProfileMenuActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class PasswordTest extends AppTestSupport {

	static void submit(Activity screen, int[] ids, String... values) throws Exception {
		for (int i = 0; i < ids.length; i++) {
			((EditText) screen.findViewById(ids[i])).setText(values[i]);
		}
		// Resetting first makes the wait see only this submit's toast, not one left from before.
		ShadowToast.reset();
		click(screen, R.id.submit);
		// The answer comes after a background call, so a single settle from click may be too
		// short.
		await(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void forgotPasswordSendsTheUsernameAndShowsTheAnswer() throws Exception {
		LoginActivity login = loginScreen();
		click(login, R.id.forgot_password_textview);
		ForgotPasswordActivity forgot = follow(login, ForgotPasswordActivity.class);
		int[] ids = {R.id.username_edit};
		// An empty username is refused on the screen; a known one gets the service's answer naming
		// where the password was sent, and an unknown one is reported.
		submit(forgot, ids, "");
		assertEquals("Enter Username", ShadowToast.getTextOfLatestToast());
		submit(forgot, ids, "ravi");
		assertEquals("Your password has been sent to ravi.kumar@example.com", ShadowToast.getTextOfLatestToast());
		submit(forgot, ids, "nobody");
		assertEquals("Username does not exist", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void changePasswordChecksTheCurrentOneAndTheNextLoginNeedsTheNewOne() throws Exception {
		ProfileMenuActivity home = openChild("ravi", "ravi123", 0);
		home.onOptionsItemSelected(new RoboMenuItem(R.id.change_password));
		ChangePasswordActivity change = follow(home, ChangePasswordActivity.class);
		int[] ids = {R.id.current_password_edit, R.id.new_password_edit, R.id.confirm_password_edit};
		// The order checks empty fields first, then the current password, then whether new and
		// confirm match, before the change succeeds.
		submit(change, ids, "ravi123", "", "");
		assertEquals("Fill in all the fields", ShadowToast.getTextOfLatestToast());
		submit(change, ids, "wrong", "new456", "new456");
		assertEquals("Current password is wrong", ShadowToast.getTextOfLatestToast());
		submit(change, ids, "ravi123", "new456", "other");
		assertEquals("New password and confirm password do not match", ShadowToast.getTextOfLatestToast());
		submit(change, ids, "ravi123", "new456", "new456");
		assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());

		LoginActivity again = loginScreen();
		logIn(again, "ravi", "ravi123");
		// The service now holds the new password, so the old one is refused.
		assertEquals("Enter Valid Username/Password", ShadowToast.getTextOfLatestToast());
		logIn(again, "ravi", "new456");
		follow(again, com.dalbenia.leapbridge.activity.ProfileActivity.class);
	}
}
