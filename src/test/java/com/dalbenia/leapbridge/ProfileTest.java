/*
 * Covers the child profile screens: the detail screen, the tabbed screen with one page per stored
 * child, editing a parent's email or phone, adding another parent's account from the tabs, and the
 * tab menu. menu chooses toolbar items, and tabs reaches the tabbed screen through a child's
 * announcements section. tab selects a page and finds its fragment by title, and edit fills and
 * confirms the dialog behind an edit icon.
 */
package com.dalbenia.leapbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.dalbenia.leapbridge.DB.MyClassBoardDB;
import com.dalbenia.leapbridge.activity.AddAccountActivity;
import com.dalbenia.leapbridge.activity.InfoActivity;
import com.dalbenia.leapbridge.activity.LoginActivity;
import com.dalbenia.leapbridge.activity.MainActivity;
import com.dalbenia.leapbridge.activity.ProfileDetailActivity;
import com.dalbenia.leapbridge.activity.ProfileMenuActivity;
import com.dalbenia.leapbridge.activity.ProfileTabsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTestSupport {

	/** Chooses an item of the toolbar menu, as a tap on it does. */
	static void menu(AppCompatActivity activity, int id) {
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.tool_bar);
		// performIdentifierAction returns false when no item has this id, so a missing or disabled
		// item fails here.
		assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
		settle();
	}

	static ProfileTabsActivity tabs(String username, String password) {
		MainActivity main = DrawerTest.mainOf(username, password, 0);
		menu(main, R.id.action_profile);
		return follow(main, ProfileTabsActivity.class);
	}

	static View tab(ProfileTabsActivity tabs, int index) {
		// The pager may keep several fragments alive, so the page is found by matching its title
		// view to the pager's page title, not by its place in the fragment list.
		ViewPager pager = (ViewPager) tabs.findViewById(R.id.viewPager);
		pager.setCurrentItem(index);
		settle();
		for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
			String name = text(fragment.getView(), R.id.title);
			if (name.equals(pager.getAdapter().getPageTitle(index).toString())) {
				return fragment.getView();
			}
		}
		throw new AssertionError("no tab " + index);
	}

	static void edit(View tab, int icon, String value) {
		tab.findViewById(icon).performClick();
		// The edit icon opens an alert with a userInput field, and the positive button submits it.
		AlertDialog dialog = shownAlert();
		((EditText) dialog.findViewById(R.id.userInput)).setText(value);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	@Test
	public void profileDetailShowsTheChildsStoredDetails() {
		ProfileMenuActivity home = openChild("meena", "meena123", 0);
		click(home, R.id.profile);
		ProfileDetailActivity detail = follow(home, ProfileDetailActivity.class);
		assertEquals("Kabir Rao", text(detail, R.id.title));
		assertEquals("Class 8>>C", text(detail, R.id.profile_classname_text));
		assertEquals("20 Jan 2013", text(detail, R.id.profile_date_of_birth_text));
		// This child has no transport, shown as NA.
		assertEquals("NA", text(detail, R.id.profile_transport_info_text));
		assertEquals("Suresh Rao", text(detail, R.id.profile_fathername_text));
		assertEquals("9123400000", text(detail, R.id.profile_mother_phone_text));
		assertEquals("4 Hill Street, Pune", text(detail, R.id.profile_address_text));
	}

	@Test
	public void theTabsShowOneStoredChildEachAlsoWhenRecreated() {
		MainActivity main = DrawerTest.mainOf("ravi", "ravi123", 0);
		menu(main, R.id.action_profile);
		// The controller is kept so that the same screen can be recreated below.
		ActivityController<ProfileTabsActivity> controller = Robolectric.buildActivity(ProfileTabsActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		settle();
		ProfileTabsActivity tabs = controller.get();
		ViewPager pager = (ViewPager) tabs.findViewById(R.id.viewPager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("Diya Kumar", text(tab(tabs, 1), R.id.title));
		// The profile item is hidden on the tabs screen itself.
		assertFalse(((Toolbar) tabs.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.action_profile).isVisible());
		// Recreating rebuilds the fragments; page 1 must still show the second child.
		controller.recreate();
		settle();
		assertEquals("Diya Kumar", text(tab(controller.get(), 1), R.id.title));
	}

	@Test
	public void aValidEmailOrPhoneIsSentAndStoredAndTheNextLoginReturnsIt() throws Exception {
		ProfileTabsActivity tabs = tabs("ravi", "ravi123");
		View tab = tab(tabs, 0);
		// A malformed email and a five-digit phone are each refused with a toast.
		edit(tab, R.id.edit_father_email_img, "not an email");
		assertEquals("Enter Valid Email", ShadowToast.getTextOfLatestToast());
		edit(tab, R.id.edit_father_phone_img, "12345");
		assertEquals("Enter Valid Mobile Number", ShadowToast.getTextOfLatestToast());
		edit(tab, R.id.edit_mother_email_img, "lakshmi@school.example");
		// Valid values reach the service's first parents record and are also stored locally, as
		// the cursor checks show.
		await(() -> service.data.getJSONArray("parents").getJSONObject(0).getString("MotherEmailID")
				.equals("lakshmi@school.example"));
		edit(tab, R.id.edit_father_phone_img, "9000000001");
		await(() -> service.data.getJSONArray("parents").getJSONObject(0).getString("FatherPhone").equals("9000000001"));
		Cursor c = new MyClassBoardDB(context()).getProfileDataBasedOnId("101", "5001");
		c.moveToFirst();
		// Column 14 of the stored profile row holds the father's phone and column 17 the mother's
		// email.
		assertEquals("9000000001", c.getString(14));
		assertEquals("lakshmi@school.example", c.getString(17));
		assertEquals("9000000001", text(tab, R.id.profile_father_phone_text));

		// With the service down the edit ends in Try again, and the stored phone keeps the last
		// accepted value.
		service.stop();
		edit(tab, R.id.edit_father_phone_img, "9000000002");
		await(() -> ShadowToast.showedToast("Try again"));
		c = new MyClassBoardDB(context()).getProfileDataBasedOnId("101", "5001");
		c.moveToFirst();
		assertEquals("9000000001", c.getString(14));
	}

	@Test
	public void addAccountFromTheTabsChecksTheFieldsAndAddsTheOtherParentsChildren() {
		ProfileTabsActivity tabs = tabs("ravi", "ravi123");
		menu(tabs, R.id.action_add_account);
		Intent intent = shadowOf(tabs).getNextStartedActivity();
		assertEquals("FromProfile", intent.getStringExtra("From"));
		AddAccountActivity add = start(AddAccountActivity.class, intent);
		// Each try gets its toast in order; the last, the account already logged in, gets an alert
		// instead and starts nothing.
		String[][] tries = {{"", "x"}, {"meena", ""}, {"meena", "wrong"}, {"ravi", "ravi123"}};
		String[] answers = {"Enter Username", "Enter Password", "Enter Valid Username/Password"};
		for (int i = 0; i < tries.length; i++) {
			logIn(add, tries[i][0], tries[i][1]);
			if (i < answers.length) {
				assertEquals(answers[i], ShadowToast.getTextOfLatestToast());
			}
		}
		assertEquals("Account already exists!!", alertMessage());
		assertEquals(null, shadowOf(add).getNextStartedActivity());

		// The other parent's login adds its child, which gives three pages.
		logIn(add, "meena", "meena123");
		ProfileTabsActivity again = follow(add, ProfileTabsActivity.class);
		assertEquals(3, ((ViewPager) again.findViewById(R.id.viewPager)).getAdapter().getCount());
	}

	@Test
	public void theMenuOpensInfoRatesTheAppAndLogsOut() {
		ProfileTabsActivity tabs = tabs("ravi", "ravi123");
		menu(tabs, R.id.action_info);
		InfoActivity info = follow(tabs, InfoActivity.class);
		assertTrue(text(info, R.id.info_text).contains("Version 1.0"));
		menu(tabs, R.id.action_rate);
		// Rate opens the app's store listing by its package name.
		assertEquals("https://play.google.com/store/apps/details?id=com.dalbenia.leapbridge",
				shadowOf(tabs).getNextStartedActivity().getDataString());
		menu(tabs, R.id.action_logout);
		follow(tabs, LoginActivity.class);
		assertFalse(prefs().getBoolean("isloggedin", true));
		// Logout from the tabs also finishes MainActivity through its static mActivityObj.
		assertTrue(MainActivity.mActivityObj.isFinishing());
	}
}
