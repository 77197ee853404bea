/*
 * Shows one of three sections for the current child on a single screen: announcements and events
 * come from the local database as lists, and fee details as a two-tab pager. onCreate reads the
 * user and enrolment ids from the preferences and builds the drawer. It then shows the section
 * named by the "ToActivity" extra, or announcements when there is none. Drawer clicks call
 * showSection, which switches sections in place rather than starting new screens. The instance
 * also stores itself in the static mActivityObj, which the logout in BaseActivity finishes.
 */
package com.dalbenia.leapbridge.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.leapbridge.DB.MyClassBoardDB;
import com.dalbenia.leapbridge.adapter.AnnouncementsAdapter;
import com.dalbenia.leapbridge.adapter.FeeDetailsViewPagerAdapter;
import com.dalbenia.leapbridge.adapter.GalleryAdapter;
import com.dalbenia.leapbridge.adapter.NavDrawerListAdapter;
import com.dalbenia.leapbridge.model.GalleryModelClass;
import com.dalbenia.leapbridge.model.MessagesModelClass;
import com.dalbenia.leapbridge.model.NavDrawerItem;

import java.util.ArrayList;

/**
 * The child's sections: announcements, events and fee details, chosen by the "ToActivity" extra
 * and by the drawer, whose first row is the profile header with the account actions.
 */
public class MainActivity extends BaseActivity {

	/** A public static handle to the newest instance, finished by the logouts. */
	public static MainActivity mActivityObj;
	/**
	 * The three arrays are parallel: index i gives a section's key, title and icon, and drawer row
	 * i + 1 shows index i.
	 */
	static final String[] SECTIONS = {"announcements", "events", "FeeDetails"};
	static final String[] TITLES = {"Announcements", "Events", "Fee Details"};
	static final int[] ICONS = {R.drawable.ic_announcements, R.drawable.ic_events, R.drawable.ic_fee};

	DrawerLayout mDrawerLayout;
	ListView mDrawerList, mSectionList;
	ViewPager mFeePager;
	TextView mTitleText;
	String userId = "", studentEnrolmentId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mActivityObj = this;
		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		mTitleText = (TextView) toolbar.findViewById(R.id.actionBarText);
		mSectionList = (ListView) findViewById(R.id.section_list);
		mFeePager = (ViewPager) findViewById(R.id.viewPager);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
				R.string.app_name, R.string.app_name);
		mDrawerLayout.addDrawerListener(toggle);
		toggle.syncState();

		SharedPreferences pref = getSharedPreferences("", MODE_PRIVATE);
		// Missing keys keep the "" defaults, which then go into the database queries unchanged.
		userId = pref.getString("UseridKey", userId);
		studentEnrolmentId = pref.getString("studentEnrollmentIdKey", studentEnrolmentId);

		// Row 0 is the profile header; the other rows are the sections, in SECTIONS order.
		ArrayList<NavDrawerItem> items = new ArrayList<>();
		items.add(new NavDrawerItem());
		for (int i = 0; i < TITLES.length; i++) {
			NavDrawerItem item = new NavDrawerItem();
			item.setTitle(TITLES[i]);
			item.setIcon(ICONS[i]);
			items.add(item);
		}
		mDrawerList.setAdapter(new NavDrawerListAdapter(this, this, items, mDrawerList, mDrawerLayout));
		// Sets the adapter's database, which the header reads when it is first drawn.
		NavDrawerListAdapter.getProfileData();
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 is the header, so it opens nothing; row 3, for example, gives SECTIONS[2],
				// "FeeDetails".
				if (position > 0) {
					showSection(SECTIONS[position - 1]);
					mDrawerLayout.closeDrawer(mDrawerList);
				}
			}
		});
		String toActivity = getIntent().getStringExtra("ToActivity");
		showSection(toActivity == null ? SECTIONS[0] : toActivity);
	}

	void showSection(String section) {
		// Only the exact keys "FeeDetails" and "events" are matched, and any other value falls
		// through to announcements. The pager and the list share one space, so one is hidden
		// whenever the other shows.
		boolean fees = section.equals("FeeDetails");
		mFeePager.setVisibility(fees ? View.VISIBLE : View.GONE);
		mSectionList.setVisibility(fees ? View.GONE : View.VISIBLE);
		// The events list sets its own row click; clearing it here stops announcement rows from
		// opening events through a stale list.
		mSectionList.setOnItemClickListener(null);
		if (fees) {
			mTitleText.setText(TITLES[2]);
			// A new pager adapter with the two tab titles is built each time the fee section is
			// chosen.
			mFeePager.setAdapter(new FeeDetailsViewPagerAdapter(getSupportFragmentManager(),
					new CharSequence[]{"Fee Due", "Fee Paid"}, 2));
		} else if (section.equals("events")) {
			mTitleText.setText(TITLES[1]);
			showEvents();
		} else {
			mTitleText.setText(TITLES[0]);
			showAnnouncements();
		}
	}

	private void showAnnouncements() {
		ArrayList<MessagesModelClass> list = new ArrayList<>();
		// Cursor columns 1, 2, 3 and 7 fill heading, description, duration and file status; no
		// other column is read.
		Cursor c = new MyClassBoardDB(this).getAnnouncementsDataBasedOnId(userId, studentEnrolmentId);
		while (c.moveToNext()) {
			MessagesModelClass announcement = new MessagesModelClass();
			announcement.setHeading(c.getString(1));
			announcement.setDescription(c.getString(2));
			announcement.setDuration(c.getString(3));
			announcement.setFileStatus(c.getString(7));
			list.add(announcement);
		}
		// The cursor is closed once every row is copied, so the adapter holds only the copied
		// list.
		c.close();
		mSectionList.setAdapter(new AnnouncementsAdapter(this, list));
	}

	private void showEvents() {
		final ArrayList<GalleryModelClass> list = new ArrayList<>();
		Cursor c = new MyClassBoardDB(this).getGalleryDataBasedOnId(userId, studentEnrolmentId);
		// Columns: id, heading, description, date, time, file paths.
		while (c.moveToNext()) {
			GalleryModelClass event = new GalleryModelClass();
			event.setId(c.getString(0));
			event.setTitle(c.getString(1));
			event.setDescription(c.getString(2));
			event.setDate(c.getString(3));
			// Column 4, the time, is skipped; column 5 holds the file paths.
			event.setFilePath(c.getString(5));
			list.add(event);
		}
		c.close();
		mSectionList.setAdapter(new GalleryAdapter(this, list));
		mSectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes list directly because the events list has no header row; list
				// is final so this listener can read it.
				GalleryModelClass event = list.get(position);
				Intent in = new Intent(MainActivity.this, DetailGalleryActivity.class);
				in.putExtra("id", event.getId());
				in.putExtra("heading", event.getTitle());
				in.putExtra("date", event.getDate());
				in.putExtra("description", event.getDescription());
				startActivity(in);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the menu whose items reach the handlers inherited from BaseActivity.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
}
