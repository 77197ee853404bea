/*
 * Shows a student's profile summary screen. onCreate reads the stored user and enrollment ids from
 * shared preferences, then calls initilizations, which binds the views and runs four loaders
 * against the local database: profile, announcements, messages, assignments. Every query is keyed
 * by those two ids, so they must be read before initilizations runs. The loaders clear and refill
 * public static lists, sort them newest first by a parsed "dd MMM yyyy" date, and put the newest
 * item's text into the summary views. One click handler sends taps to external pages, to the
 * profile detail screen, or back to MainActivity with a "ToActivity" extra naming a section. The
 * options menu offers logout and password change.
 */
package com.dalbenia.leapbridge.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenia.leapbridge.DB.MyClassBoardDB;
import com.dalbenia.leapbridge.R;
import com.dalbenia.leapbridge.adapter.SiblingsAdapter;
import com.dalbenia.leapbridge.model.AssignmentModelClass;
import com.dalbenia.leapbridge.model.MessagesModelClass;
import com.dalbenia.leapbridge.model.UserModelClass;
import com.dalbenia.leapbridge.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Registers itself as the click listener for every tappable view, so onClick tells them apart by
 * view reference or view id.
 */
public class ProfileMenuActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = ProfileMenuActivity.class.getName();
    String toActivity = null;
    ImageView icon;
    /**
     * These static lists outlive any one instance of this activity, and each loader clears its
     * list before refilling it.
     */
    public static ArrayList<MessagesModelClass> mMessagesList = new ArrayList<>();
    public static ArrayList<MessagesModelClass> mAnnounsmentsList = new ArrayList<>();
    public static ArrayList<AssignmentModelClass> mAssignmentList = new ArrayList<>();
    ImageView facebook, blog, youtube;
    SiblingsAdapter siblingsAdapter;
    String name, path, userID, studentEnrollmentID, mOrgnizationName, mBranchName, classId, academicYearId, branchSectionId;
    LinearLayout announcementsLayout, fee_img, activityImg, fb_img;
    TextView title, classname, branch, message, date, announcements, announcementsdate, assignments, assignmentsdate;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    /**
     * These strings hold the text of the newest message, announcement and assignment shown in the
     * summary rows.
     */
    String messageStr, dateStr, announcementsStr, announcementsdateStr, assignmentsStr, assignmentsdateStr, imgPath, classnameStr, branchStr;
    RelativeLayout profile;
    /**
     * Set in onCreate according to the API level. It is static, so the last value assigned is kept
     * across instances.
     */
    public static Typeface mMuseoSlab500;
    /**
     * Each loader puts a fresh MyClassBoardDB here and closes it when done, so the field only
     * points to an open database during one loader call.
     */
    MyClassBoardDB db = null;
    private ConnectivityManager conMgr;
    private Toolbar toolbar;
    private AppCompatActivity myActivity;
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static Activity mActivityObj;
    private TransparentProgressDialog mProgressbar;
    String fromActivity;
    /**
     * Holds one UserModelClass per profile row. getProfileData clears it before each load.
     */
    ArrayList<UserModelClass> siblingsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_menu);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        myActivity = this;
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // This is the text view inside the custom toolbar layout, not the action bar's own title.
        TextView tittle = (TextView) toolbar.findViewById(R.id.actionBarText);
        mActivityObj = this;
        Intent in = getIntent();
        Bundle B = in.getExtras();
        // Launches without extras leave toActivity at null.
        if (B != null) {
            toActivity = B.getString("ToActivity");

        }
        // On Jelly Bean (API 16) and above the museo asset is used, and older devices fall back to
        // the Roboto asset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mMuseoSlab500 = Typeface.createFromAsset(getAssets(), "museo_sans_500.ttf");
        } else {
            mMuseoSlab500 = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        }

        mSharedPref = this.getSharedPreferences("", MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // If a key is missing, getString returns the default, which here is the field's current
        // value; that is null on a fresh instance, so the queries would then run with null ids.
        userID = mSharedPref.getString("UseridKey", userID);
        studentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentID);
        Log.e(TAG, "userID:: " + userID + " studentEnrollmentID:: " + studentEnrollmentID);
        mOrgnizationName = mSharedPref.getString("OrganisationName", mOrgnizationName);
        mBranchName = mSharedPref.getString("branchnameKey", mBranchName);

        tittle.setText("Sample Academy");
        // Must come after setContentView, because it looks up views, and after the ids are read,
        // because it runs the queries.
        initilizations();


    }

    /**
     * Binds the views, wires the click listener, and then runs the loaders in a fixed order:
     * profile, announcements, messages, assignments.
     */
    private void initilizations() {
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        title = (TextView) findViewById(R.id.title);
        // classname is bound to the view with id enrollmentid and branch to the one with id
        // classname; getProfileData writes the class text and branch text into them.
        classname = (TextView) findViewById(R.id.enrollmentid);
        branch = (TextView) findViewById(R.id.classname);
        message = (TextView) findViewById(R.id.message);
        date = (TextView) findViewById(R.id.date);

        announcements = (TextView) findViewById(R.id.announcements);
        announcementsdate = (TextView) findViewById(R.id.announcedate);

        assignments = (TextView) findViewById(R.id.assignment);
        assignmentsdate = (TextView) findViewById(R.id.assignmentdate);

        profile = (RelativeLayout) findViewById(R.id.profile);
        announcementsLayout = (LinearLayout) findViewById(R.id.announcements_layout);
        fb_img = (LinearLayout) findViewById(R.id.fb_img);
        activityImg = (LinearLayout) findViewById(R.id.activity_img);
        fee_img = (LinearLayout) findViewById(R.id.fee_img);
        icon = (ImageView) findViewById(R.id.icon);

        facebook = (ImageView) findViewById(R.id.facebook);
        blog = (ImageView) findViewById(R.id.blog);
        youtube = (ImageView) findViewById(R.id.youtube);

        activityImg.setOnClickListener(this);
        fee_img.setOnClickListener(this);
        fb_img.setOnClickListener(this);
        announcementsLayout.setOnClickListener(this);
        profile.setOnClickListener(this);

        facebook.setOnClickListener(this);
        youtube.setOnClickListener(this);
        blog.setOnClickListener(this);

        // getProfileData goes first so that the header and icon are filled before the list loaders
        // touch their views.
        getProfileData();
        getAnnouncementData();
        getMessagesdata();
        getAssignmentData();
    }

    /**
     * Walks the messages cursor for the current user and enrollment, keeping columns 2 and 3 in
     * messageStr and dateStr. After the loop those fields hold the values of the last row the
     * cursor visited.
     */
    public void getMessagesdata() {
        db = new MyClassBoardDB(this);
        Cursor c = db.getMessagesDataBasedOnId(userID, studentEnrollmentID);
        mMessagesList.clear();

        // When the cursor is empty, all processing is skipped and the fields keep their earlier
        // values; the cursor and database are still closed below.
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    messageStr = c.getString(2);
                    dateStr = c.getString(3);

                } while (c.moveToNext());
            }
            // Compares rhs against lhs, so a later date sorts ahead of an earlier one. The
            // comparator is the same one used for announcements.
            Collections.sort(mMessagesList, new Comparator<MessagesModelClass>() {
                // The pattern parses month abbreviations in the device's default locale. A stored
                // date that does not match makes parse throw.
                SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy");

                @Override
                public int compare(MessagesModelClass lhs, MessagesModelClass rhs) {
                    try {
                        return f.parse(rhs.getDuration()).compareTo(f.parse(lhs.getDuration()));
                    } catch (ParseException e) {
                        // Rethrown unchecked because compare cannot declare ParseException. The
                        // exception leaves both Collections.sort and this method.
                        throw new IllegalArgumentException(e);
                    }
                }
            });
            Log.v("Message", messageStr);
            Log.v("Date", dateStr);
        }
        c.close();
        db.close();
    }

    /**
     * Builds one MessagesModelClass per announcement row from columns 0 to 7, sorts them newest
     * first by the duration column, and shows the heading and date of the first one.
     */
    public void getAnnouncementData() {
        Log.e(TAG, "getAnnouncementData userID:: " + userID + " studentEnrollmentID:: " + studentEnrollmentID);
        db = new MyClassBoardDB(this);
        Cursor c = db.getAnnouncementsDataBasedOnId(userID, studentEnrollmentID);
        mAnnounsmentsList.clear();

        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                ArrayList<Long> idList = new ArrayList<Long>();
                do {
                    // Column 0 must hold a numeric string, or Long.parseLong throws
                    // NumberFormatException before the row is added.
                    idList.add(Long.parseLong(c.getString(0)));
                    MessagesModelClass beenclass = new MessagesModelClass();
                    beenclass.setIDs(c.getString(0));
                    beenclass.setHeading(c.getString(1));
                    beenclass.setDescription(c.getString(2));
                    // The duration column holds the date string that the comparator below parses
                    // with "dd MMM yyyy".
                    beenclass.setDuration(c.getString(3));
                    beenclass.setFilePath(c.getString(4));
                    beenclass.setFileName(c.getString(5));
                    beenclass.setAnnounceFrom(c.getString(6));
                    beenclass.setFileStatus(c.getString(7));
                    mAnnounsmentsList.add(beenclass);
                } while (c.moveToNext());
            }
            Collections.sort(mAnnounsmentsList, new Comparator<MessagesModelClass>() {
                SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy");

                @Override
                public int compare(MessagesModelClass lhs, MessagesModelClass rhs) {
                    try {
                        return f.parse(rhs.getDuration()).compareTo(f.parse(lhs.getDuration()));
                    } catch (ParseException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            });
            // Index 0 exists here because the count was non-zero and every visited row added one
            // element. After the sort it is the newest announcement.
            announcementsStr = mAnnounsmentsList.get(0).getHeading();
            announcementsdateStr = mAnnounsmentsList.get(0).getDuration();
            announcements.setText(announcementsStr);
            announcementsdate.setText(announcementsdateStr);
            Log.v("announcements", announcementsStr);
            Log.v("announcementsdate", announcementsdateStr);
        }
        c.close();
        db.close();
    }

    /**
     * Builds one AssignmentModelClass per row from columns 0 to 9, sorts them newest first by
     * start date, and shows the subject and start date of the first one.
     */
    public void getAssignmentData() {
        Log.e(TAG, "getAssignmentData userID:: " + userID + " studentEnrollmentID:: " + studentEnrollmentID);
        db = new MyClassBoardDB(this);
        Cursor c = db.getAssignmentsDataBasedOnId(userID, studentEnrollmentID);
        mAssignmentList.clear();

        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                ArrayList<Long> idList = new ArrayList<Long>();
                do {
                    idList.add(Long.parseLong(c.getString(0)));

                    AssignmentModelClass beenclass = new AssignmentModelClass();
                    beenclass.setIDs(c.getString(0));
                    beenclass.setHeading(c.getString(1));
                    beenclass.setDescription(c.getString(2));
                    beenclass.setDue(c.getString(3));
                    beenclass.setSubject(c.getString(4));
                    beenclass.setAssgnmentStart(c.getString(5));
                    beenclass.setAssgnmentStatus(c.getString(6));
                    beenclass.setMaxMarks(c.getString(7));
                    beenclass.setAssgnmentCategory(c.getString(8));
                    beenclass.setFileStatus(c.getString(9));
                    mAssignmentList.add(beenclass);

                } while (c.moveToNext());

                // Orders the collected ids ascending; the list is local to this method.
                Collections.sort(idList);

            }
            // The sort key is the assignment start date from column 5, not the due date in column
            // 3.
            Collections.sort(mAssignmentList, new Comparator<AssignmentModelClass>() {
                SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy");

                @Override
                public int compare(AssignmentModelClass lhs, AssignmentModelClass rhs) {
                    try {
                        return f.parse(rhs.getAssgnmentStart()).compareTo(f.parse(lhs.getAssgnmentStart()));
                    } catch (ParseException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            });
            // The summary row shows the subject, not the heading, next to the start date.
            assignmentsStr = mAssignmentList.get(0).getSubject();
            assignmentsdateStr = mAssignmentList.get(0).getAssgnmentStart();
            assignments.setText(assignmentsStr);
            assignmentsdate.setText(assignmentsdateStr);
            Log.v("assignments", assignmentsStr);
            Log.v("assignmentsdate", assignmentsdateStr);

        }
        c.close();
        db.close();
    }

    /**
     * Turns each profile row into a UserModelClass in siblingsList. The header views and icon are
     * rewritten on every row, so after the loop they show the last row the cursor visited.
     */
    private void getProfileData() {
        db = new MyClassBoardDB(this);
        Cursor c = db.getProfileDataBasedOnId(userID, studentEnrollmentID);
        siblingsList.clear();
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    String name = c.getString(0);
                    // Joins column 6 and column 5 with " >> ". For example, "VIII" and "A" give
                    // "VIII >> A".
                    String className = c.getString(6) + " >> " + c.getString(5);
                    String branchName = c.getString(3);
                    String path = c.getString(21);
                    String userId = c.getString(22);
                    String studentEnrolmentId = c.getString(23);
                    String classid = c.getString(24);
                    String branchsectionid = c.getString(25);
                    String academicyearid = c.getString(26);
                    String enrollmentCode = c.getString(8);
                    String orgId = c.getString(27);
                    String locId = c.getString(28);
                    String branchId = c.getString(29);
                    String parentUserName = c.getString(30);

                    Log.v("Image Path", path);
                    String parentName = "";
                    String parentEmailId = "";
                    String parentMobile = "";
                    // An empty path skips the load, so the icon keeps whatever image it already
                    // had. Picasso loads asynchronously, crops to 100 by 100 and applies
                    // RoundedTransformation before setting the image.
                    if (path.length() > 0) {
                        Picasso.with(this).load(path)
                                .transform(new RoundedTransformation(100, 2))
                                .resize(100, 100).centerCrop().into(icon);
                    }
                    title.setText(name);
                    classname.setText(className);
                    branch.setText(branchName);

                    // Each parent field falls back to a second column: name 12 then 13, email 15
                    // then 17, mobile 14 then 16. If both columns are empty or null the field stays
                    // "".
                    if (c.getString(12).length() > 0) {
                        parentName = c.getString(12);
                    } else if (c.getString(13).length() > 0) {
                        parentName = c.getString(13);
                    }
                    // Email prefers column 15 over 17, and mobile prefers column 14 over 16; each
                    // is taken only when non-null and non-empty.
                    if (c.getString(15) != null && c.getString(15).length() > 0) {
                        parentEmailId = c.getString(15);
                    } else if (c.getString(17) != null && c.getString(17).length() > 0) {
                        parentEmailId = c.getString(17);
                    }

                    if (c.getString(14) != null && c.getString(14).length() > 0) {
                        parentMobile = c.getString(14);
                    } else if (c.getString(16) != null && c.getString(16).length() > 0) {
                        parentMobile = c.getString(16);
                    }
                    // Column 5 is also the second half of className, so the section appears both
                    // there and in its own field.
                    String sectionName = c.getString(5);
                    // The organisation name comes from column 2 of the row, not from the
                    // OrganisationName preference read in onCreate.
                    String organisationName = c.getString(2);

                    UserModelClass userModelClass = new UserModelClass();
                    userModelClass.setName(name);
                    userModelClass.setClassName(className);
                    userModelClass.setBranchName(branchName);
                    userModelClass.setProfilePicPath(path);
                    userModelClass.setUserId(userId);
                    userModelClass.setStudentEnrolmentId(studentEnrolmentId);
                    userModelClass.setClassId(classid);
                    userModelClass.setBranchSectionId(branchsectionid);
                    userModelClass.setAcademicYearId(academicyearid);
                    userModelClass.setEnrollmentCode(enrollmentCode);
                    userModelClass.setOrgId(orgId);
                    userModelClass.setLocId(locId);
                    userModelClass.setBranchId(branchId);
                    userModelClass.setParentUserName(parentUserName);
                    userModelClass.setParentName(parentName);
                    userModelClass.setParentEmailId(parentEmailId);
                    userModelClass.setParentMobile(parentMobile);
                    userModelClass.setSectionName(sectionName);
                    userModelClass.setOrganisationName(organisationName);
                    siblingsList.add(userModelClass);

                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
    }

    /**
     * Decodes an image file in two passes. The first reads only the dimensions, and the second
     * decodes at a power-of-two sample size; a missing file returns null.
     */
    private Bitmap getBitmap(String path) {
        Bitmap bitmap = null;
        try {
            File f = new File(path);
            BitmapFactory.Options bOptions = new BitmapFactory.Options();
            bOptions.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated.
            BitmapFactory.decodeStream(new FileInputStream(f), null, bOptions);

            // Double the sample size while the halved image still stays at least 200px on both sides
            int scale = 1;
            while ((bOptions.outWidth / scale / 2 >= 200) && (bOptions.outHeight / scale / 2 >= 200)) {
                scale *= 2;
            }

            // For a 1600x1200 file, the loop goes from scale 1 to 2 to 4 and stops because
            // 1200/4/2 is 150, so the image decodes at about 400x300.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = scale;
            // A new FileInputStream is opened because the first decode has already read from the
            // first stream.
            bitmap = BitmapFactory.decodeStream(new FileInputStream(f), null, opts);
        } catch (FileNotFoundException e) {

        }
        return bitmap;
    }


    /**
     * The four reference checks and the id switch both run on every click. Section tiles reopen
     * MainActivity with a "ToActivity" extra and finish this screen, while external links and the
     * profile tap leave it on the back stack.
     */
    @Override
    public void onClick(View v) {
        // External pages open through ACTION_VIEW, so the system picks an app or browser able to
        // show the URI.
        if (v == facebook) {
            Uri uri = Uri.parse("https://www.facebook.com/sampleacademy");
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(facebookIntent);
        }
        if (v == blog) {
            Uri uri = Uri.parse("https://www.pinterest.com/sampleacademy");
            Intent blogIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(blogIntent);
        }
        if (v == youtube) {
            Uri uri = Uri.parse("https://www.youtube.com/user/sampleacademy");
            Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(youtubeIntent);
        }
        // Opens the detail screen with no extras.
        if (v == profile) {
            Intent i = new Intent(this, ProfileDetailActivity.class);
            startActivity(i);
        }
        switch (v.getId()) {
            case R.id.announcements_layout:
                Intent i = new Intent(this, MainActivity.class);
                i.putExtra("ToActivity", "announcements");
                startActivity(i);
                // Finishing here keeps this screen from reappearing when the user presses back in
                // MainActivity.
                finish();
                break;
            case R.id.activity_img:
                Intent activityIntent = new Intent(this, MainActivity.class);
                activityIntent.putExtra("ToActivity", "events");
                startActivity(activityIntent);
                finish();
                break;
            case R.id.fee_img:
                Intent feeIntent = new Intent(this, MainActivity.class);
                feeIntent.putExtra("ToActivity", "FeeDetails");
                startActivity(feeIntent);
                finish();
                break;
            // This tile opens the same page as the facebook icon and, unlike the other tiles, does
            // not finish this screen.
            case R.id.fb_img:
                Uri uri = Uri.parse("https://www.facebook.com/sampleacademy");
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(facebookIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.log_profile, menu);
        return true;
    }

    /**
     * Home runs back navigation and returns at once. Logout and password change break out of the
     * switch, so the superclass result is returned for them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // onBackPressed usually finishes this activity already, and the extra finish call
                // covers the case where it does not.
                super.onBackPressed();
                finish();
                return true;
            case R.id.action_logout:

                // Wrapping the context in MyDialogTheme styles the dialog without changing the
                // activity's theme.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(ProfileMenuActivity.this, R.style.MyDialogTheme));

                // Setting Dialog Message
                alertDialog.setMessage("Do you want to logout?");

                // Setting Positive "Yes" Button
                alertDialog.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {


                                // commit writes the flag synchronously, so it is stored before the
                                // login screen is started.
                                mEditor.putBoolean("isloggedin", false);
                                mEditor.commit();
                                Intent i = new Intent(ProfileMenuActivity.this, LoginActivity.class);
                                i.putExtra("From", "FromSplash");
                                // Finishes the instance held in ProfileActivity's static field and
                                // this one, so back from the login screen does not return to
                                // either. This relies on that static field being set.
                                ProfileActivity.mActivityObj.finish();
                                // myActivity was set to this in onCreate, so this call and the
                                // finish below both finish this same activity.
                                myActivity.finish();
                                startActivity(i);
                                finish();
                            }
                        });
                // Setting Negative "NO" Button
                alertDialog.setNegativeButton("NO",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Only closes the dialog, leaving the login flag and the screens
                                // as they were.
                                dialog.cancel();
                            }
                        });

                // Showing Alert Message
                alertDialog.show();


                break;
            case R.id.change_password:

                // Opens the password screen on top of this one without finishing it.
                Intent intent = new Intent(this, ChangePasswordActivity.class);

                startActivity(intent);
                break;

            default:

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A dialog with no title that the user cannot cancel, showing one image on a padded
     * background. Each time it is shown, the image spins around its centre.
     */
    private class TransparentProgressDialog extends Dialog {

        private ImageView iv;

        public TransparentProgressDialog(Context context, int resourceIdOfImage) {
            super(context, R.style.TransparentProgressDialog);
            // Changes only the horizontal gravity of the window's existing attributes before
            // writing them back.
            WindowManager.LayoutParams wlmp = getWindow().getAttributes();
            wlmp.gravity = Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(wlmp);
            setTitle(null);
            // With cancelable off, neither the back key nor a touch outside dismisses the dialog;
            // only dismiss can close it.
            setCancelable(false);
            setOnCancelListener(null);
            LinearLayout layout = new LinearLayout(context);
            layout.setBackgroundResource(R.drawable.loading_bar_bg);
            layout.setPadding(20, 20, 20, 20);
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            iv = new ImageView(context);
            iv.setImageResource(resourceIdOfImage);
            layout.addView(iv, params);
            addContentView(layout, params);
        }

        @Override
        public void show() {
            super.show();

            // A pivot of 0.5 relative to self on both axes is the image's centre. With linear
            // interpolation, infinite repeats and 1000 ms each, the image turns once per second at
            // a steady speed.
            RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(1000);

            // The animation is rebuilt and restarted on every show, so it runs again after an
            // earlier dismiss.
            iv.setAnimation(anim);
            iv.startAnimation(anim);
        }
    }
}
