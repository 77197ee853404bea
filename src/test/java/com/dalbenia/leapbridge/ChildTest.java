/*
 * Checks what happens once a parent picks a child: the child's data is fetched from the school
 * service and stored, and its home screen shows the newest announcement and assignment. Other
 * tests check that the local database replaces rather than appends when a child is chosen again,
 * that an older database is rebuilt and that each table deletes per child. The rest check that the
 * home tiles open their sections and that logout returns to the login screen. Each screen test
 * logs in through openChild, which stops at the chosen child's home.
 */
package com.dalbenia.leapbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.AlertDialog;

import com.dalbenia.leapbridge.DB.MyClassBoardDB;
import com.dalbenia.leapbridge.activity.LoginActivity;
import com.dalbenia.leapbridge.activity.MainActivity;
import com.dalbenia.leapbridge.activity.ProfileDetailActivity;
import com.dalbenia.leapbridge.activity.ProfileMenuActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class ChildTest extends AppTestSupport {

	@Test
	public void choosingAChildFetchesItsDataAndShowsItsHomeWithTheNewestAnnouncementAndAssignment() {
		// Row 1 is the second child of this two-child account; after choosing it the app has saved
		// that child's user id, 102, under UseridKey.
		ProfileMenuActivity home = openChild("ravi", "ravi123", 1);
		assertEquals("102", prefs().getString("UseridKey", ""));
		assertEquals("Diya Kumar", text(home, R.id.title));
		assertEquals("Class 2 >> B", text(home, R.id.enrollmentid));
		assertEquals("Lake View Campus", text(home, R.id.classname));
		// The home shows a single announcement and a single assignment, and for this child these
		// are the newest, as the dates asserted after them show.
		assertEquals("Art class supplies", text(home, R.id.announcements));
		assertEquals("13 Dec 2026", text(home, R.id.announcedate));
		assertEquals("English", text(home, R.id.assignment));
		assertEquals("14 Dec 2026", text(home, R.id.assignmentdate));
	}

	@Test
	public void choosingTheChildAgainReplacesItsStoredDataInsteadOfAddingToIt() {
		// Opening the same child twice runs the fetch twice; the counts staying at what one fetch
		// stores show that the second fetch replaced the child's rows instead of adding to them.
		openChild("ravi", "ravi123", 0);
		openChild("ravi", "ravi123", 0);
		MyClassBoardDB db = new MyClassBoardDB(context());
		assertEquals(2, db.getAssignmentsData().getCount());
		assertEquals(2, db.getGalleryData().getCount());
		assertEquals(2, db.getAnnouncementsData().getCount());
	}

	@Test
	public void anOlderDatabaseIsRebuiltAndEachTableDeletesOneChildsRows() {
		// A version-2 database with this name and a one-column Messages table exists before the
		// helper opens it, so opening must upgrade it, and the rebuilt Messages table starts
		// empty.
		SQLiteDatabase old = context().openOrCreateDatabase("MCBLeapbridge", Context.MODE_PRIVATE, null);
		old.execSQL("CREATE TABLE Messages (Message_id TEXT)");
		old.setVersion(2);
		old.close();
		MyClassBoardDB db = new MyClassBoardDB(context());
		assertEquals(0, db.getMessagesData().getCount());

		// Two children, each a pair of ids, get one row in every table; a delete that ignored the
		// ids would leave zero rows instead of one.
		for (String[] child : new String[][]{{"101", "5001"}, {"102", "5002"}}) {
			db.addMessagesData("1", "Subject", "Message", "11 Dec 2026", 0, child[0], child[1]);
			db.addEventData("1", "Heading", "Class 5", "05 Dec 2026", "", child[0], child[1]);
			db.addSynopsisData("1", "Heading", "Class 5", "05 Dec 2026", "", child[0], child[1]);
			db.addNewsLetterData("1", "Heading", "Class 5", "05 Dec 2026", "", child[0], child[1]);
			db.addCCEEvaluationData("1", "Term 1", "English", "A", child[0], child[1]);
			db.addCoscholasticData("1", "Part", "Skill", "Sub skill", "Term 1", "A", child[0], child[1]);
		}
		db.deleteMessagesTable("101", "5001");
		db.deleteEventTable("101", "5001");
		db.deleteSynopsisTable("101", "5001");
		db.deleteNewsLetterTable("101", "5001");
		db.deleteCCEEvaluationTable("101", "5001");
		db.deleteCoscholasticTable("101", "5001");
		assertEquals(1, db.getMessagesData().getCount());
		assertEquals(1, db.getEventsData().getCount());
		assertEquals(1, db.getSynopsisData().getCount());
		assertEquals(1, db.getNewsLetterData().getCount());
		// The evaluation and co-scholastic tables are read per child: the deleted child has none
		// left, while the other child keeps its part.
		assertEquals(0, db.getEvaluations("101", "5001").getCount());
		assertEquals(0, db.getParts("101", "5001").getCount());
		assertEquals(1, db.getParts("102", "5002").getCount());
	}

	@Test
	public void theTilesOpenTheirSections() {
		ProfileMenuActivity home = openChild("ravi", "ravi123", 0);
		// Tiles and section names pair by index: each tile starts MainActivity with that name in
		// the ToActivity extra.
		int[] tiles = {R.id.announcements_layout, R.id.activity_img, R.id.fee_img};
		String[] sections = {"announcements", "events", "FeeDetails"};
		for (int i = 0; i < tiles.length; i++) {
			click(home, tiles[i]);
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(sections[i], next.getStringExtra("ToActivity"));
		}
		// The profile tile opens the detail screen, and the social tile fires a view intent.
		click(home, R.id.profile);
		follow(home, ProfileDetailActivity.class);
		click(home, R.id.facebook);
		assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
	}

	@Test
	public void logoutFromTheMenuGoesToTheLoginScreen() {
		ProfileMenuActivity home = openChild("ravi", "ravi123", 0);
		// Logout asks first; the positive button clears the login flag, starts the login screen
		// and finishes the home.
		home.onOptionsItemSelected(new RoboMenuItem(R.id.action_logout));
		AlertDialog dialog = shownAlert();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		follow(home, LoginActivity.class);
		assertFalse(prefs().getBoolean("isloggedin", true));
		assertTrue(home.isFinishing());
	}
}
