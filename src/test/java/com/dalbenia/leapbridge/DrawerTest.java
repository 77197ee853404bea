/*
 * Drives the slide-out drawer of MainActivity, whose first list row is a header holding the
 * child's details. That header also holds the buttons for switching child, adding and managing
 * accounts, opening the profile and logging out. mainOf reaches the drawer through a child's home
 * and its announcements tile, and tap clicks a header button and lets the background work settle.
 * addAccount and chooseInDialog drive the add-account screen and the account picker dialog.
 */
package com.dalbenia.leapbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dalbenia.leapbridge.DB.MyClassBoardDB;
import com.dalbenia.leapbridge.activity.AddAccountActivity;
import com.dalbenia.leapbridge.activity.LoginActivity;
import com.dalbenia.leapbridge.activity.MainActivity;
import com.dalbenia.leapbridge.activity.ProfileDetailActivity;
import com.dalbenia.leapbridge.activity.ProfileMenuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DrawerTest extends AppTestSupport {

	/**
	 * Logs in, picks the child at that row and opens its announcements section, so the drawer
	 * belongs to that child.
	 */
	static MainActivity mainOf(String username, String password, int row) {
		ProfileMenuActivity home = openChild(username, password, row);
		click(home, R.id.announcements_layout);
		return follow(home, MainActivity.class);
	}

	static View header(MainActivity main) {
		// The header is the drawer list's first row view; every button tapped through tap lives
		// inside it.
		return ((ListView) main.findViewById(R.id.list_slidermenu)).getChildAt(0);
	}

	static void tap(MainActivity main, int id) {
		header(main).findViewById(id).performClick();
		settle();
	}

	/** Logs in to the add-account screen that the drawer opened, as another parent. */
	static void addAccount(MainActivity main, String username, String password) {
		tap(main, R.id.rl_addaccount);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The From extra tells the add-account screen that the drawer opened it.
		assertEquals("FromAddAccount", intent.getStringExtra("From"));
		AddAccountActivity add = start(AddAccountActivity.class, intent);
		logIn(add, username, password);
	}

	static void chooseInDialog(int position) {
		// The list is looked up in whichever dialog opened last, so this must follow straight
		// after the tap that shows it.
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lstv_items);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		settle();
	}

	@Test
	public void theHeaderShowsTheChildsDetails() {
		View header = header(mainOf("ravi", "ravi123", 0));
		assertEquals("Arjun Kumar", ((TextView) header.findViewById(R.id.title)).getText().toString());
		assertEquals("ENR-5001", ((TextView) header.findViewById(R.id.enrollmentid)).getText().toString());
		assertEquals("14 Mar 2016", ((TextView) header.findViewById(R.id.profile_date_of_birth_text)).getText().toString());
		assertEquals("Bus 7", ((TextView) header.findViewById(R.id.profile_transport_info_text)).getText().toString());
		assertEquals("9876543210", ((TextView) header.findViewById(R.id.profile_father_phone_text)).getText().toString());
	}

	@Test
	public void anotherStoredChildIsSwitchedTo() {
		MainActivity main = mainOf("ravi", "ravi123", 0);
		// With the first child shown, the account table lists just the other stored child, hence
		// one row.
		tap(main, R.id.rl_enrollmentid);
		TableLayout accounts = (TableLayout) header(main).findViewById(R.id.tl_accounts);
		assertEquals(1, accounts.getChildCount());
		accounts.getChildAt(0).performClick();
		settle();
		// The switch fetches the other child's data, stores its user id and reopens the
		// announcements section for it.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals("announcements", next.getStringExtra("ToActivity"));
		assertEquals("102", prefs().getString("UseridKey", ""));
		MainActivity switched = start(MainActivity.class, next);
		assertEquals(2, ((ListView) switched.findViewById(R.id.section_list)).getAdapter().getCount());
	}

	@Test
	public void aSwitchWhileTheServiceIsDownShowsTheErrorAndKeepsTheOtherChildsData() {
		MainActivity main = mainOf("ravi", "ravi123", 0);
		// With the service stopped the switch's fetch fails: no screen starts, the server error
		// alert shows, and no announcements are stored for the other child.
		service.stop();
		tap(main, R.id.rl_enrollmentid);
		((TableLayout) header(main).findViewById(R.id.tl_accounts)).getChildAt(0).performClick();
		settle();
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		assertEquals(context().getString(R.string.server_error), alertMessage());
		assertEquals(0, new MyClassBoardDB(context()).getAnnouncementsDataBasedOnId("102", "5002").getCount());
	}

	@Test
	public void addAccountIsRefusedOnceTwoChildrenAreStored() {
		// This account already stores two children, the limit, so the add button shows a toast and
		// starts nothing.
		MainActivity main = mainOf("ravi", "ravi123", 0);
		tap(main, R.id.rl_addaccount);
		assertEquals(main.getString(R.string.account_limit_txt), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void anAddedAccountCanBeDeletedButNotTheMainOne() {
		// This account has one child; adding the other parent brings the stored children to three.
		MainActivity main = mainOf("meena", "meena123", 0);
		addAccount(main, "ravi", "ravi123");
		MyClassBoardDB db = new MyClassBoardDB(context());
		assertEquals(3, db.getProfileData().getCount());

		tap(main, R.id.rl_enrollmentid);
		tap(main, R.id.rl_manageaccount);
		// Row 0 of the manage dialog can be deleted here: the toast confirms it, and the count
		// drops from three to two.
		chooseInDialog(0);
		assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(2, db.getProfileData().getCount());

		// After logging in again through the login screen, row 0 of the dialog is the main
		// account, and its delete is refused.
		MainActivity ravis = mainOf("ravi", "ravi123", 1);
		tap(ravis, R.id.rl_enrollmentid);
		tap(ravis, R.id.rl_manageaccount);
		chooseInDialog(0);
		assertEquals("Can't Delete Main Account", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void thePictureOpensTheProfileAndLogoutTheLoginScreen() {
		MainActivity main = mainOf("ravi", "ravi123", 0);
		// The picture opens the profile detail; logout starts the login screen and clears the
		// login flag.
		tap(main, R.id.rl_icon);
		follow(main, ProfileDetailActivity.class);
		tap(main, R.id.rl_logout);
		follow(main, LoginActivity.class);
		assertFalse(prefs().getBoolean("isloggedin", true));
	}
}
