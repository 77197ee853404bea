/*
 * Shows a profile screen with one pager page per row of the profile query. onCreate sets up the
 * toolbar and then calls initializations. That method loads the tab font, opens preferences and
 * fills both sibling lists through getProfileData, and only then hands the lists to
 * ProfilePagerAdapter, so the adapter gets the rows already read. The options menu reuses the main
 * menu, hides its profile entry, turns on overflow icons through reflection, and maps the home
 * arrow to back navigation.
 */
package com.dalbenia.leapbridge.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.dalbenia.leapbridge.DB.MyClassBoardDB;
import com.dalbenia.leapbridge.adapter.ProfilePagerAdapter;
import com.dalbenia.leapbridge.model.UserModelClass;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ProfileTabsActivity extends BaseActivity {
    /**
     * Log tag, set to the fully qualified class name.
     */
    public static final String TAG = ProfileTabsActivity.class.getName();
	private Toolbar toolbar;
	private AppCompatActivity myActivity;
    Context context;
    /**
     * Static, so every instance of this activity shares it, and each run of initializations
     * replaces it.
     */
    public static SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    MyClassBoardDB db = null;
    /**
     * Parallel lists: getProfileData appends to both in the same loop step, so the name it adds to
     * siblingNamesList is the name of the model it adds to siblingsList.
     */
    ArrayList<UserModelClass> siblingsList = new ArrayList<UserModelClass>();
    ArrayList<String> siblingNamesList = new ArrayList<>();

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_maintabs);

        // Application context, used below for assets, preferences and resources.
        context=getApplicationContext();

		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		myActivity = ProfileTabsActivity.this;
		
		// The toolbar becomes the support action bar here; the calls that follow configure that
		// bar.
		myActivity.setSupportActionBar(toolbar);
		myActivity.getSupportActionBar().setTitle("Profile");
		myActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		myActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
		myActivity.getSupportActionBar().setHomeButtonEnabled(true);
		((TextView) toolbar.findViewById(R.id.actionBarText)).setText("Leapbridge Education");

        initializations();

	}

    @SuppressLint("ResourceAsColor") private void initializations(){
        Typeface tf;

        // Devices at API 16 (Jelly Bean) or later get the Museo Sans asset and older ones get
        // Roboto, the same rule the adapters use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            tf = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");

        }else{
            tf = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        }

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        // Must run before the adapter is built below, since the adapter receives these same two
        // list objects.
        getProfileData();

        PagerTabStrip pagerTabStrip = (PagerTabStrip) findViewById(R.id.pagerTabStrip);
        pagerTabStrip.setDrawFullUnderline(true);
        pagerTabStrip.setTabIndicatorColor(context.getResources().getColor(R.color.some_blue));
        pagerTabStrip.setTextColor(context.getResources().getColor(R.color.some_blue));
        // Applies the chosen typeface to each TextView child of the tab strip and leaves other
        // child views alone.
        for (int i = 0; i < pagerTabStrip.getChildCount(); ++i) {
            View nextChild = pagerTabStrip.getChildAt(i);
            if (nextChild instanceof TextView) {
                TextView textViewToConvert = (TextView) nextChild;
                textViewToConvert.setTypeface(tf);
            }
        }

        ViewPager pager = (ViewPager) findViewById(R.id.viewPager);

        pager.setAdapter(new ProfilePagerAdapter(getSupportFragmentManager(), siblingNamesList, siblingsList));
    }

    /**
     * Reads every row of db.getProfileData() into a UserModelClass and adds its name to
     * siblingNamesList. Columns are read by position, so this depends on that query's column
     * order: 0 name, 3 branch, 8 enrolment code, 21 to 26 picture path and ids. The class label
     * joins column 6 and column 5, so "X" and "Y" give "X >> Y". After the loop the cursor is
     * closed, then the database.
     */
    private void getProfileData(){

        db = new MyClassBoardDB(this);
        Cursor c = db.getProfileData();

        // Empties the model list before refilling it from the cursor.
        siblingsList.clear();

        // The count check and moveToFirst both guard the do-while, so an empty cursor adds
        // nothing.
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {

                    String name= c.getString(0);
                    String className=c.getString(6)+" >> "+c.getString(5);
                    String branch=c.getString(3);
                    String path=c.getString(21);
                    String userId=c.getString(22);
                    String studentEnrolmentId=c.getString(23);
                    String classid=c.getString(24);
                    String branchsectionid=c.getString(25);
                    String academicyearid=c.getString(26);
                    String enrollmentCode=c.getString(8);

                    UserModelClass userModelClass=new UserModelClass();
                    userModelClass.setName(name);
                    userModelClass.setClassName(className);
                    userModelClass.setBranchName(branch);
                    userModelClass.setProfilePicPath(path);
                    userModelClass.setUserId(userId);
                    userModelClass.setStudentEnrolmentId(studentEnrolmentId);
                    userModelClass.setClassId(classid);
                    userModelClass.setBranchSectionId(branchsectionid);
                    userModelClass.setAcademicYearId(academicyearid);
                    userModelClass.setEnrollmentCode(enrollmentCode);

                    siblingsList.add(userModelClass);
                    siblingNamesList.add(name);
                    Log.v("names",siblingNamesList.toString());
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    /*
    * for show icons in overflow menu
    *
    * */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            // Only a menu whose runtime class is named MenuBuilder gets the reflective call; any
            // other menu goes straight to super.
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    // Finds the non-public setOptionalIconsVisible(boolean), makes it accessible
                    // and calls it with true so overflow items show their icons. A missing method
                    // is only logged, while any other failure is rethrown as a RuntimeException.
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (NoSuchMethodException e) {
                    Log.e(TAG, "onMenuOpened", e);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // findItem returns null if R.menu.main has no action_profile, and setVisible would then
        // throw. The item is hidden each time the menu is prepared.
        MenuItem itemProfile = menu.findItem(R.id.action_profile);
        itemProfile.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
			// The toolbar's up arrow acts like the back button; other items go to BaseActivity.
			case android.R.id.home:
				onBackPressed();
				return true;
		}

        return super.onOptionsItemSelected(item);
    }



}
