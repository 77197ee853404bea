/*
 * Lists the student profiles cached in the local database, and when one is picked, stores that
 * student's identifiers in shared preferences, clears the student's cached assignments,
 * announcements, gallery and message rows, and fetches them again. onCreate builds the toolbar and
 * calls initializations, which creates the spinner dialog and runs getProfileData to fill
 * siblingsList and the list adapter; onResume runs that query again. onItemClick copies the chosen
 * entry's ids into fields and preferences, then loadUserData starts GetUserDetailResult if a
 * network is connected. That task makes the SOAP call off the main thread, then on the main thread
 * parses the JSON reply into the four tables through db, and on success opens ProfileMenuActivity.
 */
package com.dalbenia.leapbridge.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.leapbridge.R;
import com.dalbenia.leapbridge.DB.MyClassBoardDB;
import com.dalbenia.leapbridge.adapter.SiblingsAdapter;
import com.dalbenia.leapbridge.model.UserModelClass;
import com.dalbenia.leapbridge.utils.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Registered as the list's own item-click listener in initializations, so tapping a profile row
 * lands in onItemClick.
 */
public class ProfileActivity extends AppCompatActivity implements AdapterView.OnItemClickListener  {
    /**
     * Assigned this in onCreate, so it holds the most recently created instance for code outside
     * the class.
     */
    public static Activity mActivityObj;
    public static final String TAG=ProfileActivity.class.getName();
    /**
     * Chosen in onCreate by platform level and shared statically, so each new instance overwrites
     * it.
     */
    public static Typeface mMuseoSlab500;
    private Toolbar toolbar;

    /**
     * Created in initializations, shown by the task's onPreExecute and dismissed in onPause and
     * onPostExecute. onPause relies on it being non-null, which holds because onCreate always
     * calls initializations before the activity can pause.
     */
    private TransparentProgressDialog mProgressbar;
    String  imgPathm;
    private ConnectivityManager conMgr;
    /**
     * Set in onItemClick and then read by GetUserDetailResult, both in its background call and
     * when it writes rows. They must therefore be assigned before loadUserData starts the task.
     */
    String userID,studentEnrollmentID,branchSectionId,classId,academicYearId;

    private AppCompatActivity myActivity;
    String mBranchName,mOrgnizationName;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    /**
     * Replaced by a new helper on every getProfileData call (from onCreate and every onResume).
     * onItemClick and the task use whichever instance is current, so they depend on getProfileData
     * having run first.
     */
    MyClassBoardDB db=null;
    ListView mProfiles;
   /**
    * Holds one entry per cursor row, in cursor order, so a list position maps straight to an index
    * here in onItemClick.
    */
   ArrayList<UserModelClass> siblingsList=new ArrayList<>();
    SiblingsAdapter siblingsAdapter;
    String fromActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        mActivityObj = this;
        // The asset font depends on the platform level. Both branches load from the app's assets
        // folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            mMuseoSlab500 = Typeface.createFromAsset(getAssets(), "museo_sans_500.ttf");}
        else{
            mMuseoSlab500 = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        }
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        myActivity = this;

        myActivity.setSupportActionBar(toolbar);
        myActivity.getSupportActionBar().setTitle("Profile");
        myActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        myActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        myActivity.getSupportActionBar().setHomeButtonEnabled(false);

        TextView tittle = (TextView) toolbar.findViewById(R.id.actionBarText);
        mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        // Kept as a field so onItemClick can stage many values and commit them in one write.
        mEditor = mSharedPref.edit();
        // The field's current value is the default when the key is absent, and on first creation
        // that value is null.
        mOrgnizationName=   mSharedPref.getString("OrganisationName", mOrgnizationName);
        mBranchName=   mSharedPref.getString("branchnameKey", mBranchName);
        tittle.setText("Northfield Academy");
        initializations();
    }

    /**
     * Must run after setContentView, because it looks up the list view, and before any pause,
     * because onPause dismisses mProgressbar.
     */
    private void initializations() {
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mProfiles =(ListView) findViewById(R.id.ltv_profiles);
        mProfiles.setOnItemClickListener(this);
        getProfileData();

    }

    /**
     * Rebuilds siblingsList from db.getProfileData(), reading columns by fixed index into one
     * UserModelClass per row. When a row exists, it installs a new SiblingsAdapter over the list.
     */
    private void getProfileData() {
        db=new MyClassBoardDB(this);
        Cursor c = db.getProfileData();
        siblingsList.clear();
        // With no rows the list is emptied, but the adapter installed by an earlier call is left
        // on the view.
        if (c.getCount()==0){

        }else{
            if (c.moveToFirst()) {
                do {
                    String _name = c.getString(0);
                    // Joins column 6 and column 5 with " >> ". For example, "Grade 4" and "B"
                    // display as "Grade 4 >> B". Column 5 is also kept on its own as sectionName.
                    String className = c.getString(6)+" >> "+c.getString(5) ;

                    String branch = c.getString(3);
                    String path= c.getString(21);
                    String userId= c.getString(22);
                    String studentEnrolmentId = c.getString(23);
                    String classid = c.getString(24);
                    String branchsectionid = c.getString(25);
                    String academicyearid = c.getString(26);
                    String enrollmentCode = c.getString(8);
                    String orgId = c.getString(27);
                    String locId = c.getString(28);
                    String branchId = c.getString(29);
                    String parentUserName = c.getString(30);
                    String parentName ="", parentEmailId="", parentMobile="";
                    // Column 12 is preferred for the parent name, with column 13 as the fallback.
                    // Email uses 15 then 17, and mobile uses 14 then 16. When both columns are
                    // empty or null the value stays "".
                    if (c.getString(12).length()>0){
                        parentName= c.getString(12);
                    }else if (c.getString(13).length()>0){
                        parentName= c.getString(13);
                    }
                    if (c.getString(15) != null && c.getString(15).length()>0){
                        parentEmailId= c.getString(15);
                    }else if (c.getString(17) != null && c.getString(17).length()>0){
                        parentEmailId= c.getString(17);
                    }

                    if (c.getString(14) != null && c.getString(14).length()>0){
                        parentMobile= c.getString(14);
                    }else if (c.getString(16) != null && c.getString(16).length()>0){
                        parentMobile= c.getString(16);
                    }
                    String sectionName = c.getString(5) ;
                    String organisationName = c.getString(2);

                    UserModelClass userModelClass = new UserModelClass();
                    userModelClass.setName(_name);
                    userModelClass.setClassName(className);
                    userModelClass.setBranchName(branch);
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
                // Built after the loop so the adapter sees the full list. A fresh adapter is set
                // on every call rather than notifying the old one.
                siblingsAdapter =new SiblingsAdapter(this,siblingsList);
                mProfiles.setAdapter(siblingsAdapter);
            }

        }
        // Closed on both the empty and non-empty paths.
        c.close();
    }
    /**
     * Starts the download only when there is an active network that reports itself both available
     * and connected. Otherwise it shows a toast and nothing is fetched.
     */
    private void loadUserData(){
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            // execute() with no parameters, because the task reads its ids from this activity's
            // fields instead.
            new ProfileActivity.GetUserDetailResult().execute();
        }else{
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Decodes the image file in two passes: first to read its size, then to load a power-of-two
     * downsampled bitmap whose sides stay at or above 200 pixels where possible.
     */
    private Bitmap getBitmap(String path) {

        Bitmap bitmap=null;
        try {
            File f = new File(path);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel
            // memory is allocated. A second stream is opened for the real decode.
            BitmapFactory.decodeStream(new FileInputStream(f),null,o);

            // Double the sample size while the image stays at least REQUIRED_SIZE on both sides
            final int REQUIRED_SIZE=200;
            int scale=1;
            // Example: a 1000x800 image. At scale 1 the test values are 500 and 400, so the scale
            // becomes 2. At scale 2 they are 250 and 200, so it becomes 4. At scale 4 they are 125
            // and 100, so the loop stops. The decoded bitmap is about 250x200.
            while(o.outWidth/scale/2>=REQUIRED_SIZE && o.outHeight/scale/2>=REQUIRED_SIZE)
                scale*=2;

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize=scale;
            bitmap = BitmapFactory.decodeStream(new FileInputStream(f), null, o2);

        } catch (FileNotFoundException e) {}
        return bitmap;

    }


    /**
     * Makes the tapped profile the active one: its ids and display fields go into preferences, its
     * cached tables are cleared, and a fresh download starts.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes siblingsList directly, which works because the adapter was built
        // from this same list.
        userID = siblingsList.get(position).getUserId();
        studentEnrollmentID = siblingsList.get(position).getStudentEnrolmentId();
        academicYearId = siblingsList.get(position).getAcademicYearId();
        classId = siblingsList.get(position).getClassId();
        branchSectionId = siblingsList.get(position).getBranchSectionId();
        Log.e(TAG, "siblingsList.size():: "+ siblingsList.size());
        Log.e(TAG, "userID:: "+ userID +" studentEnrollmentID:: "+ studentEnrollmentID);
        mEditor.putString("UseridKey", userID);
        mEditor.putString("studentEnrollmentIdKey", studentEnrollmentID);
        mEditor.putString("ClassidKey",classId);
        mEditor.putString("BranchSectionIDKey", branchSectionId);
        mEditor.putString("academicyearIdKey", academicYearId);

        mEditor.putString("branchnameKey", siblingsList.get(position).getBranchName());
        mEditor.putString("Name", siblingsList.get(position).getName());
        mEditor.putString("Class", siblingsList.get(position).getClassName());
        mEditor.putString("EnrollmentCode", siblingsList.get(position).getEnrollmentCode());
        mEditor.putString("ProfilePicPath", siblingsList.get(position).getProfilePicPath());

        mEditor.putString("orgnizationIdKey",siblingsList.get(position).getOrgId());   //org_id
        mEditor.putString("LocIdKey",siblingsList.get(position).getLocId());
        mEditor.putString("BranchIdKey", siblingsList.get(position).getBranchId());
        mEditor.putString("ParentEmailIdKey", siblingsList.get(position).getParentEmailId());
        mEditor.putString("ParentMobileKey", siblingsList.get(position).getParentMobile());
        mEditor.putString("ParentNameKey", siblingsList.get(position).getParentName());
        mEditor.putString("ParentUserNameKey", siblingsList.get(position).getParentUserName());
        mEditor.putString("SectionNameKey", siblingsList.get(position).getSectionName());
        mEditor.putString("OrganisationNameKey", siblingsList.get(position).getOrganisationName());

        // commit() writes synchronously, so the new active profile is stored before the tables are
        // cleared and the task starts.
        mEditor.commit();
        // Each delete is scoped to this user and enrollment pair, so other siblings' cached rows
        // are left in place. The task then inserts fresh rows for the same pair.
        db.deleteAssignmentsTable(userID,studentEnrollmentID);
        db.deleteAnnouncementsTable(userID,studentEnrollmentID);
        db.deleteGalleryTable(userID,studentEnrollmentID);
        db.deleteMessagesTable(userID,studentEnrollmentID);
        // Runs last, so the task sees the ids assigned above.
        loadUserData();

    }

    /**
     * Default back handling already finishes this activity. The extra finish() has no separate
     * effect here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Refreshes the profile list each time the activity returns to the foreground, including right
     * after onCreate, so the query runs twice at startup.
     */
    @Override
    protected void onResume() {
        getProfileData();
        super.onResume();
    }

    /**
     * A borderless, non-cancelable dialog that shows only a spinning image over a padded
     * background, used while the download runs.
     */
    private class TransparentProgressDialog extends Dialog  {

        private ImageView iv;

        public TransparentProgressDialog(Context context, int resourceIdOfImage) {
            super(context, R.style.TransparentProgressDialog);
            // Alters the window's existing attributes and writes them back, so only the horizontal
            // centring changes.
            WindowManager.LayoutParams wlmp = getWindow().getAttributes();
            wlmp.gravity = Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(wlmp);
            setTitle(null);
            // With cancel disabled, the back key cannot close it. Only an explicit dismiss() in
            // onPause or onPostExecute hides it.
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
            // Adds the layout as wrap-content, so the dialog is only as large as the image plus 20
            // pixels of padding on each side.
            addContentView(layout, params);
        }

        @Override
        public void show() {
            super.show();

            // Pivot values of 0.5 relative to self rotate the image around its own centre. The
            // linear interpolator gives a constant speed of one turn per 1000 ms.
            RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
                    Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
                    .5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(1000);

            iv.setAnimation(anim);
            iv.startAnimation(anim);
        }


    }
    /**
     * Dismisses the spinner so the dialog window is not left attached when the activity leaves the
     * foreground.
     */
    @Override
    public void onPause() {
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    /**
     * Fetches the selected student's data. doInBackground stores the SOAP reply in soapObject, and
     * onPostExecute, on the main thread, parses its JSON and writes it through db.
     */
    public class GetUserDetailResult extends AsyncTask<String, String, String> {
        ProgressDialog dialog;
        /**
         * The only channel from doInBackground to onPostExecute, since the String result is always
         * null. It stays null if the call throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                 // Integer.parseInt throws on a null or non-numeric id. The catch swallows it,
                 // soapObject stays null, and onPostExecute shows the alert dialog.
                 soapObject = SoapObjectProvider.ParentData(getApplicationContext(),Integer.parseInt(userID),Integer.parseInt(studentEnrollmentID));
               }catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is ignored by onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (soapObject != null) {
                try{
                    if (soapObject.getProperty("Parent_getData_NewResult")!=null) {
                        String Getuser_detailsResult = soapObject.getProperty("Parent_getData_NewResult").toString();
                         // For "0" nothing is parsed, nothing is shown and no screen opens. Only
                         // the spinner dismissal at the end runs.
                         if (!Getuser_detailsResult.equals("0")) {
                            try {
                                JSONObject jsonObjMain = new JSONObject(Getuser_detailsResult);
                                //all data of assignments
                                JSONArray jsonArrayAssignments = jsonObjMain.getJSONArray("Assignments");
                                for (int i = 0; i < jsonArrayAssignments.length(); i++) {
                                    JSONObject jsonObjAssignment = jsonArrayAssignments.getJSONObject(i);
                                    String Assignmentid = "";
                                    String AssignmentTitle = "";
                                    String AssignmentDescrp = "";
                                    String AssignmentDue = "";
                                    String AssignmentSubject = "";
                                    String AssignmentStart = "";
                                    String AssignmentStatus = "";
                                    String AssignmentMaxmarks = "";
                                    String AssignmentCategory = "";
                                    String mFileStatus="";

                                    // Each field follows the same pattern. An absent key keeps the
                                    // "" it was initialised to, and a present key is read with
                                    // getString. In this section the else branch assigns " ".
                                    if (jsonObjAssignment.has("AssignmentID")) {
                                        if (jsonObjAssignment.getString("AssignmentID") != null) {
                                            Assignmentid = jsonObjAssignment.getString("AssignmentID");
                                        } else {
                                            Assignmentid = " ";
                                        }
                                    }
                                    if (jsonObjAssignment.has("Title")) {
                                        if (jsonObjAssignment.getString("Title") != null) {
                                            AssignmentTitle = jsonObjAssignment.getString("Title");
                                        } else {
                                            AssignmentTitle = " ";
                                        }
                                    }
                                    if (jsonObjAssignment.has("Description")) {
                                        if (jsonObjAssignment.getString("Description") != null) {
                                            AssignmentDescrp = jsonObjAssignment.getString("Description");
                                        } else {
                                            AssignmentDescrp = " ";
                                        }
                                    }
                                    if (jsonObjAssignment.has("D")) {
                                        if (jsonObjAssignment.getString("D") != null) {
                                            AssignmentDue = jsonObjAssignment.getString("D");
                                        } else {
                                            AssignmentDue = " ";
                                        }
                                    }
                                    if (jsonObjAssignment.has("SubjectName")) {
                                        if (jsonObjAssignment.getString("SubjectName") != null) {
                                            AssignmentSubject = jsonObjAssignment.getString("SubjectName");
                                        } else {
                                            AssignmentSubject = " ";
                                        }
                                    }
                                    if (jsonObjAssignment.has("A")) {
                                        if (jsonObjAssignment.getString("A") != null) {
                                            AssignmentStart = jsonObjAssignment.getString("A");
                                        } else {
                                            AssignmentStart = " ";
                                        }
                                    }
                                    if (jsonObjAssignment.has("Status1")) {
                                        if (jsonObjAssignment.getString("Status1") != null) {
                                            AssignmentStatus = jsonObjAssignment.getString("Status1");
                                        } else {
                                            AssignmentStatus = " ";
                                        }
                                    }
                                    if (jsonObjAssignment.has("MaxMarks")) {
                                        if (jsonObjAssignment.getString("MaxMarks") != null) {
                                            AssignmentMaxmarks = jsonObjAssignment.getString("MaxMarks");
                                        } else {
                                            AssignmentMaxmarks = " ";
                                        }
                                    }
                                    if (jsonObjAssignment.has("AssignmentCategoryName")) {
                                        if (jsonObjAssignment.getString("AssignmentCategoryName") != null) {
                                            AssignmentCategory = jsonObjAssignment.getString("AssignmentCategoryName");
                                        } else {
                                            AssignmentCategory = " ";
                                        }
                                    }
                                    if (jsonObjAssignment.has("FileStatus")) {
                                        if (jsonObjAssignment.getString("FileStatus") != null) {
                                            mFileStatus = jsonObjAssignment.getString("FileStatus");
                                        } else {
                                            mFileStatus = " ";
                                        }
                                    }
                                    Log.e(TAG, " addAssignmentsData userID:: "+ userID + " studentEnrollmentID:: "+studentEnrollmentID);
                                    // Writes one row per assignment, tagged with the active user
                                    // and enrollment ids so the scoped delete in onItemClick can
                                    // remove it later.
                                    db.addAssignmentsData(Assignmentid, AssignmentTitle, AssignmentDescrp, AssignmentDue, AssignmentSubject,
                                            AssignmentStart, AssignmentStatus, AssignmentMaxmarks, AssignmentCategory,mFileStatus,userID,studentEnrollmentID);
                                }
                                // all data of announcements
                                JSONArray jsonArrayAnnoncements = jsonObjMain.getJSONArray("Announcements");
                                for (int i = 0; i < jsonArrayAnnoncements.length(); i++) {
                                    JSONObject jsonObj = jsonArrayAnnoncements.getJSONObject(i);
                                    String Amsg = "";
                                    String Aid = "";
                                    String ATitle = "";
                                    String AStartdate = "";
                                    String AFrom = "";
                                    String mFileStatus = "";
                                    // Same pattern as the assignments, except the else branches
                                    // assign "" instead of " ".
                                    if (jsonObj.has("AnnouncementMessage")) {
                                        if (jsonObj.getString("AnnouncementMessage") != null) {
                                            Amsg = jsonObj.getString("AnnouncementMessage");
                                        } else {
                                            Amsg = "";
                                        }
                                    }
                                    if (jsonObj.has("AnnouncementID")) {
                                        if (jsonObj.getString("AnnouncementID") != null) {
                                            Aid = jsonObj.getString("AnnouncementID");
                                        } else {
                                            Aid = "";
                                        }
                                    }
                                    if (jsonObj.has("Title")) {
                                        if (jsonObj.getString("Title") != null) {
                                            ATitle = jsonObj.getString("Title");
                                        } else {
                                            ATitle = "";
                                        }
                                    }
                                    if (jsonObj.has("sdate")) {
                                        if (jsonObj.getString("sdate") != null) {
                                            AStartdate = jsonObj.getString("sdate");
                                        } else {
                                            AStartdate = "";
                                        }
                                    }
                                    if (jsonObj.has("From")) {
                                        if (jsonObj.getString("From") != null) {
                                            AFrom = jsonObj.getString("From");
                                        } else {
                                            AFrom = "";
                                        }
                                    }
                                    if (jsonObj.has("FileStatus")) {
                                        if (jsonObj.getString("FileStatus") != null) {
                                            mFileStatus = jsonObj.getString("FileStatus");
                                        } else {
                                            mFileStatus = "";
                                        }
                                    }
                                    Log.e(TAG, "addAnnouncementsData userID:: "+ userID + " studentEnrollmentID:: "+studentEnrollmentID);
                                    // The two "" arguments fill positional columns that this reply
                                    // does not supply.
                                    db.addAnnouncementsData(Aid, ATitle, Amsg, AStartdate,"", "", AFrom,mFileStatus,userID,studentEnrollmentID);
                                }
                                // all data of gallery
                                String description = "", id ="", title ="", date ="", fileStatus ="";

                                JSONArray jsonArrayEvents= jsonObjMain.getJSONArray("Events");
                                Log.e(TAG, "jsonArrayEvents:: "+ jsonArrayEvents);
                                for (int i = 0; i < jsonArrayEvents.length(); i++) {
                                    description = "";
                                    id = "";
                                    title = "";
                                    date = "";
                                    fileStatus = "";
                                    JSONObject jsonObj = jsonArrayEvents.getJSONObject(i);

                                    if (jsonObj.has("Description")) {
                                        if (jsonObj.getString("Description") != null) {
                                            description = jsonObj.getString("Description");
                                        } else {
                                            description = "";
                                        }
                                    }

                                    if (jsonObj.has("AchievementsID")) {
                                        if (jsonObj.getString("AchievementsID") != null) {
                                            id = jsonObj.getString("AchievementsID");
                                        } else {
                                            id = "";
                                        }
                                    }

                                    if (jsonObj.has("CoCurricularActivityName")) {
                                        if (jsonObj.getString("CoCurricularActivityName") != null) {
                                            title = jsonObj.getString("CoCurricularActivityName");
                                        } else {
                                            title = "";
                                        }
                                    }

                                    if (jsonObj.has("Date")) {
                                        if (jsonObj.getString("Date") != null) {
                                            date = jsonObj.getString("Date");
                                        } else {
                                            date = "";
                                        }
                                    }
                                    if (jsonObj.has("FileStatus")) {
                                        if (jsonObj.getString("FileStatus") != null) {
                                            fileStatus = jsonObj.getString("FileStatus");
                                            // Turns backslashes into forward slashes and spaces
                                            // into %20. For example, img\pic one.jpg becomes
                                            // img/pic%20one.jpg.
                                            String path2 = fileStatus.replace("\\", "/");
                                            fileStatus =path2.replace(" ","%20");
                                        } else {
                                            fileStatus = "";
                                        }
                                    }
                                    Log.e(TAG, "addGalleryData userID:: "+ userID + " studentEnrollmentID:: "+studentEnrollmentID);
                                    // Stored in the gallery table, with "" in the two positional
                                    // columns this reply does not fill.
                                    db.addGalleryData(id, title , description, date, "", fileStatus,"",userID,studentEnrollmentID);
                                }

                                // all data of messages
                                JSONArray jsonArrayMessages = jsonObjMain.getJSONArray("Messages");
                                for (int i = 0; i < jsonArrayMessages.length(); i++) {
                                    JSONObject jsonObj = jsonArrayMessages.getJSONObject(i);
                                    String Amsg = "";
                                    String Aid = "";
                                    String ATitle = "";
                                    String AStartdate = "";
                                    // Read without a has() check, so a message object lacking
                                    // "Message" throws JSONException, which ends the import in the
                                    // catch below.
                                    if (jsonObj.getString("Message") != null) {
                                        Amsg = jsonObj.getString("Message");
                                    } else {
                                        Amsg ="";
                                    }
                                    if (jsonObj.has("MessageID")) {
                                        Aid = jsonObj.getString("MessageID");
                                    }
                                    if (jsonObj.has("Subject")) {
                                        ATitle = jsonObj.getString("Subject");
                                    }
                                    if (jsonObj.has("CreatedDate")) {
                                        AStartdate = jsonObj.getString("CreatedDate");
                                    }
                                    // Inserts a message only when no row with this id already
                                    // exists for the user and enrollment. This also drops
                                    // duplicate ids within a single reply.
                                    Cursor messageCursor = db.getMessagesDataBasedOnMsgId(Aid,userID,studentEnrollmentID);
                                    if(messageCursor.getCount()<=0){
                                        db.addMessagesData(Aid, ATitle, Amsg, AStartdate,0,userID,studentEnrollmentID);
                                    }
                                    messageCursor.close();
                                }
                                // Reached only after all four sections parse. This activity stays
                                // on the back stack, so returning to it triggers onResume and
                                // another list refresh.
                                Intent i = new Intent(ProfileActivity.this, ProfileMenuActivity.class);
                                startActivity(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                        } else{
                        Utility.showAlertDialog(ProfileActivity.this);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                // A null reply, from a failed call or a bad id, ends with the alert dialog, and
                // this activity stays open.
                Utility.showAlertDialog(ProfileActivity.this);
            }
            // Runs on every path, including after finish(), so the spinner never stays on screen
            // once the task completes.
            mProgressbar.dismiss();
        }
    }
}
