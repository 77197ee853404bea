/*
 * Presents a username and password form that logs a parent in through a SOAP call and stores each
 * student profile the server returns in the local database, then moves on to a profile screen.
 * onCreate gathers device identity (device id, GCM registration id, a model string and the app
 * version) into fields that GetLoginResult later sends along with the trimmed credentials. A click
 * on the login text checks the input and, depending on the "From" extra, either goes straight to
 * the network or first rejects credentials already stored. The same "From" value decides where a
 * successful login and the back key lead. A custom spinning dialog covers network work and is
 * dismissed on each failure path or when the activity pauses.
 */
package com.dalbenia.leapbridge.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.dalbenia.leapbridge.DB.MyClassBoardDB;
import com.dalbenia.leapbridge.R;
import com.dalbenia.leapbridge.utils.Utility;
import com.dalbenia.leapbridge.utils.WakeLocker;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The activity is also the click listener for its login and forgot-password texts and the
 * checked-change listener for its checkbox.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AddAccountActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * A single spinner dialog is shared by GetLoginResult and DownloadImage. It is created in
     * setUpUI, so it is non-null once onCreate has run, which onPause relies on.
     */
    private TransparentProgressDialog mProgressbar;
    private EditText mUsernameET, mPasswordET;
    private TextView mLoginTextView, mForgotPWTextView, mRemembermeTextview;
    private ConnectivityManager conMgr;
    private Toolbar toolbar;
    CheckBox checkb;
    /**
     * These are filled from package info in onCreate and are sent with the login; versionName and
     * playstoreURL stay "" if the package lookup fails.
     */
    String versionName = "", packageName = "", playstoreURL = "";
    /**
     * Points at the most recently created instance, because onCreate reassigns it on each
     * creation.
     */
    public static AppCompatActivity myActivity;
    /**
     * path holds the server photo path after it is rewritten in GetLoginResult; imgPath receives
     * the local file path from DownloadImage, or null if that download failed.
     */
    String path = "", imgPath = "";
    /**
     * The typeface is static but reloaded from assets on every onCreate.
     */
    public static Typeface mMuseoSlab500;
    MyClassBoardDB db = null;
    /**
     * Set in onCreate from getDeviceId and sent with the login; it can be null when no identifier
     * source works.
     */
    public static String deviceid = null;
    /**
     * mAboutdeviceTotal has the form "Android,<manufacturer>,<model>"; regId is whatever
     * registerGCM returned, possibly an empty string.
     */
    String deviceName = "", deviceMan = "", mAboutdeviceTotal = "", regId;
    AsyncTask<String, String, String> mRegisterTask;
    /**
     * Holds the "From" extra, compared case-insensitively with "FromSplash" and "FromProfile". The
     * launching intent must carry extras with this key, otherwise onCreate or the later
     * equalsIgnoreCase calls throw.
     */
    String from;
    public String TAG = AddAccountActivity.class.getName();
    /**
     * Both have every space stripped in onClick, are read by GetLoginResult on its background
     * thread, and are stored with each profile row.
     */
    String username, password;

    /**
     * Order matters here: setUpUI must bind the edit texts before the final setText calls, and the
     * toolbar must become the support action bar before its title and home settings are applied.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addaccount);

        deviceid = getDeviceId(this);

        /*--------- Get Intent ---------*/
        from = getIntent().getExtras().getString("From");

        // From API 16 up the museo asset is used, otherwise the Roboto asset; createFromAsset
        // throws if the named file is not in assets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mMuseoSlab500 = Typeface.createFromAsset(getAssets(), "museo_sans_500.ttf");
        } else {
            mMuseoSlab500 = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        }

        // Toolbar
        getSupportActionBar();
        // setSupportActionBar must run first, or the getSupportActionBar calls below would have no
        // bar to configure.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        myActivity = AddAccountActivity.this;
        myActivity.setSupportActionBar(toolbar);
        myActivity.getSupportActionBar().setTitle("Add Account");
        myActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        myActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        myActivity.getSupportActionBar().setHomeButtonEnabled(true);
        // The toolbar layout has its own title TextView, so the title is set there as well as on
        // the action bar.
        TextView actionBarText = (TextView) toolbar.findViewById(R.id.actionBarText);
        actionBarText.setText("Add Account");

        /*------ Create Database object -----*/
        db = new MyClassBoardDB(this);

        // registerGCM can return an empty string when no registration id is stored yet; that value
        // is what gets sent at login.
        regId = registerGCM(this);
        deviceName = Build.MODEL;
        deviceMan = Build.MANUFACTURER;
        // For example, manufacturer M and model X give "Android,M,X".
        mAboutdeviceTotal = "Android," + deviceMan + "," + deviceName;
        setUpUI();
        try {

            packageName = getApplicationContext().getPackageName();
            // Flag 0 asks only for basic package info, which is enough to read versionName.
            PackageInfo info = getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
            Log.v("", "versionName:: " + versionName);
            // This store page is what the upgrade dialog opens when the server answers "-1".
            playstoreURL = "https://play.google.com/store/apps/details?id="
                    + packageName;


        } catch (PackageManager.NameNotFoundException e1) {
            // getPackageName does not throw, so packageName is already set here; only versionName
            // and playstoreURL stay "".
            e1.printStackTrace();
        }
        mUsernameET.setText("");
        mPasswordET.setText("");
    }

    /**
     * Binds the form views, applies the shared typeface and registers this activity as listener.
     * It also creates the spinner dialog and starts the remember-me checkbox unchecked.
     */
    private void setUpUI() {
        mLoginTextView = (TextView) findViewById(R.id.login_textview);
        mForgotPWTextView = (TextView) findViewById(R.id.forgot_password_textview);
        mLoginTextView.setTypeface(mMuseoSlab500);
        mForgotPWTextView.setTypeface(mMuseoSlab500);
        mUsernameET = (EditText) findViewById(R.id.username_edit);
        mPasswordET = (EditText) findViewById(R.id.password_edit);
        mUsernameET.setTypeface(mMuseoSlab500);
        mPasswordET.setTypeface(mMuseoSlab500);
        mLoginTextView.setOnClickListener(this);
        mForgotPWTextView.setOnClickListener(this);
        // The drawable passed here is the image the dialog spins while shown.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mRemembermeTextview = (TextView) findViewById(R.id.rememberme_text);
        mRemembermeTextview.setTypeface(mMuseoSlab500);
        checkb = (CheckBox) findViewById(R.id.checkb);
        checkb.setChecked(false);
        checkb.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Login path: it validates both fields, optionally checks for a duplicate, then starts the
        // network request.
        if (v == mLoginTextView) {


            username = mUsernameET.getText().toString();
            // Every space is removed, not only leading and trailing ones, so "ab c" becomes "abc";
            // the password gets the same treatment.
            username = username.replace(" ", "");
            password = mPasswordET.getText().toString();
            password = password.replace(" ", "");
            // toString never returns null here, so the length test alone decides; a field made
            // only of spaces counts as empty.
            if (username != null && username.length() > 0 && !(username.equals(""))) {
                if (password != null && password.length() > 0 && !(password.equals(""))) {
                    // Coming from the splash screen skips the duplicate check, since a successful
                    // response clears the stored profiles anyway.
                    if (from.equalsIgnoreCase("FromSplash")) {
                        loadLoginData();
                    } else {
                        // A match on both username and password shows a non-cancelable dialog and
                        // makes no network call.
                        if (db.checkUserExists(username, password)) {
                            showAlertDialog("Account already exists!!");
                        } else {
                            loadLoginData();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Enter Password", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Enter Username",
                        Toast.LENGTH_SHORT).show();
            }
        }
        // This is a separate check rather than an else, but a view can match only one of the two
        // fields.
        if (v == mForgotPWTextView) {

            Intent i = new Intent(AddAccountActivity.this,
                    ForgotPasswordActivity.class);
            startActivity(i);
        }
    }

    /**
     * Async Task to log the parent in and store the returned profiles
     */
    public class GetLoginResult extends AsyncTask<String, String, String> {
        /**
         * soapObject is written in doInBackground and read in onPostExecute; AsyncTask makes the
         * background result visible on the UI thread.
         */
        SoapObject soapObject;
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            // Every failure branch below dismisses this spinner. On success the activity finishes,
            // and onPause then dismisses it.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {

                // Any exception is only logged, so soapObject stays null and onPostExecute shows
                // the generic alert. The returned string is always null and is not used.
                soapObject = SoapObjectProvider.ParentLogin(getApplicationContext(), username,
                        password, deviceid, regId, mAboutdeviceTotal, versionName, packageName);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final String s) {

            // A null soapObject means the call failed or threw.
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Parent_login_SiblingsResult") != null) {
                        // From the splash screen, stored profiles are wiped as soon as a result
                        // property exists, before the code knows whether it is "0", "-1" or data.
                        if (from.equalsIgnoreCase("FromSplash")) {
                            db.deleteProfileTable();
                        }

                        String Getuser_loginResult = soapObject.getProperty("Parent_login_SiblingsResult").toString();
                        // "0" means the credentials were rejected, as the toast shows.
                        if (Getuser_loginResult.equals("0")) {
                            mProgressbar.dismiss();
                            Toast.makeText(getApplicationContext(), "Enter Valid Username/Password", Toast.LENGTH_SHORT).show();
                        } else if (Getuser_loginResult.equals("-1")) {
                            mProgressbar.dismiss();
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(AddAccountActivity.this, R.style.MyDialogTheme));
                            alertDialogBuilder.setMessage("There is newer version of this application available, click OK to upgrade now?")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        @SuppressLint("NewApi")
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playstoreURL));
                                            startActivity(browserIntent);
                                            finish();
                                        }
                                    }).setCancelable(false);

                            // Create the Alert dialog
                            AlertDialog alertDialog = alertDialogBuilder.create();

                            alertDialog.show();
                        } else {
                            try {
                                // Any other result is parsed as a JSON array in which each object
                                // describes one student and becomes one profile row.
                                JSONArray jsonObjMain = new JSONArray(Getuser_loginResult);
                                for (int i = 0; i < jsonObjMain.length(); i++) {
                                    JSONObject jsonObjUserdetail = jsonObjMain
                                            .getJSONObject(i);
                                    // Every field defaults to "", so a key missing from the
                                    // response is stored as an empty string rather than null.
                                    String name = "", locName = "", orgnization_name = "", branchname = "", branch_Addres = "", sectionname = "", mclass = "", academicyear = "", enrollmentCode = "", dateOfBirth = "", gender = "", transportInfo = "", fatherName = "", motherName = "", fatherPhone = "", fatherEmail = "", motherPhone = "", motherEmail = "", refCode = "", classGroup = "", parentAddress = "", profilePicPath = "", studentEnrolmentId = "",
                                            userId = "", academicYearId = "", classId = "", branchSectionId = "", orgnizationId = "", locId = "", branchId = "";

                                    // Each has() check guards getString, which would otherwise
                                    // throw on a missing key; numeric values come back as their
                                    // string form.
                                    if (jsonObjUserdetail.has("FullName")) {
                                        name = jsonObjUserdetail.getString("FullName");
                                    }
                                    if (jsonObjUserdetail.has("LocationName")) {
                                        locName = jsonObjUserdetail.getString("LocationName");
                                    }
                                    if (jsonObjUserdetail.has("LocationID")) {
                                        locId = jsonObjUserdetail.getString("LocationID");
                                    }
                                    if (jsonObjUserdetail.has("OrganisationName")) {
                                        orgnization_name = jsonObjUserdetail.getString("OrganisationName");
                                    }
                                    if (jsonObjUserdetail.has("OrganisationID")) {
                                        orgnizationId = jsonObjUserdetail.getString("OrganisationID");
                                    }
                                    if (jsonObjUserdetail.has("BranchName")) {
                                        branchname = jsonObjUserdetail.getString("BranchName");
                                    }
                                    if (jsonObjUserdetail.has("BranchID")) {
                                        branchId = jsonObjUserdetail.getString("BranchID");
                                    }
                                    if (jsonObjUserdetail.has("BranchAddress")) {
                                        branch_Addres = jsonObjUserdetail.getString("BranchAddress");
                                    }
                                    if (jsonObjUserdetail.has("Section")) {
                                        sectionname = jsonObjUserdetail.getString("Section");
                                    }
                                    if (jsonObjUserdetail.has("ClassName")) {
                                        mclass = jsonObjUserdetail.getString("ClassName");
                                    }
                                    if (jsonObjUserdetail.has("AcademicYear")) {
                                        academicyear = jsonObjUserdetail.getString("AcademicYear");
                                    }
                                    if (jsonObjUserdetail.has("StudentEnrollmentCode")) {
                                        enrollmentCode = jsonObjUserdetail.getString("StudentEnrollmentCode");
                                    }
                                    if (jsonObjUserdetail.has("DateOfBirth")) {
                                        dateOfBirth = jsonObjUserdetail.getString("DateOfBirth");
                                    }
                                    if (jsonObjUserdetail.has("Gender")) {
                                        gender = jsonObjUserdetail.getString("Gender");
                                    }
                                    if (jsonObjUserdetail.has("TransportInfo")) {

                                        transportInfo = jsonObjUserdetail.getString("TransportInfo");
                                    }
                                    if (jsonObjUserdetail.has("FatherName")) {
                                        fatherName = jsonObjUserdetail.getString("FatherName");
                                    }
                                    if (jsonObjUserdetail.has("MotherName")) {
                                        motherName = jsonObjUserdetail.getString("MotherName");
                                    }
                                    if (jsonObjUserdetail.has("FatherPhone")) {
                                        fatherPhone = jsonObjUserdetail.getString("FatherPhone");
                                    }
                                    if (jsonObjUserdetail.has("FatherEmailID")) {
                                        fatherEmail = jsonObjUserdetail.getString("FatherEmailID");
                                    }
                                    if (jsonObjUserdetail.has("MotherPhone")) {
                                        motherPhone = jsonObjUserdetail.getString("MotherPhone");
                                    }
                                    if (jsonObjUserdetail.has("MotherEmailID")) {
                                        motherEmail = jsonObjUserdetail.getString("MotherEmailID");
                                    }
                                    if (jsonObjUserdetail.has("StudentReferencesCode")) {
                                        refCode = jsonObjUserdetail.getString("StudentReferencesCode");
                                    }
                                    if (jsonObjUserdetail.has("ClassGroupName")) {
                                        classGroup = jsonObjUserdetail.getString("ClassGroupName");
                                    }
                                    if (jsonObjUserdetail.has("Address")) {
                                        parentAddress = jsonObjUserdetail.getString("Address");
                                    }
                                    if (jsonObjUserdetail.has("PhotoUpload")) {
                                        profilePicPath = jsonObjUserdetail.getString("PhotoUpload");
                                    }
                                    if (jsonObjUserdetail.has("AcademicYearID")) {
                                        academicYearId = jsonObjUserdetail.getString("AcademicYearID");
                                    }
                                    if (jsonObjUserdetail.has("ClassID")) {
                                        classId = jsonObjUserdetail.getString("ClassID");
                                    }
                                    if (jsonObjUserdetail.has("BranchSectionID")) {
                                        branchSectionId = jsonObjUserdetail.getString("BranchSectionID");
                                    }
                                    // Backslashes become "//" and spaces become "%20". For
                                    // example, a value Uploads\Kid Photo.jpg becomes
                                    // Uploads//Kid%20Photo.jpg; no other characters are encoded.
                                    path = profilePicPath.replace("\\", "//");
                                    path = path.replace(" ", "%20");
                                    if (jsonObjUserdetail.has("StudentEnrollmentId")) {
                                        studentEnrolmentId = jsonObjUserdetail.getString("StudentEnrollmentId");
                                    }
                                    if (jsonObjUserdetail.has("UserID")) {
                                        userId = jsonObjUserdetail.getString("UserID");
                                    }

                                    // The argument order must match addProfileData's parameter
                                    // list exactly. The login username and password are stored on
                                    // every row.
                                    db.addProfileData(name, locName,
                                            orgnization_name, branchname,
                                            branch_Addres, sectionname,
                                            mclass, academicyear, enrollmentCode,
                                            dateOfBirth, gender, transportInfo,
                                            fatherName, motherName, fatherPhone,
                                            fatherEmail, motherPhone, motherEmail,
                                            refCode, classGroup, parentAddress,
                                            path, userId, studentEnrolmentId, academicYearId, classId, branchSectionId, username, password, orgnizationId, locId, branchId);
                                }

                                // Other "From" values store the profiles and only finish,
                                // returning to whatever screen is below.
                                if (from.equalsIgnoreCase("FromSplash")) {
                                    Intent i = new Intent(AddAccountActivity.this , ProfileActivity.class);
                                    startActivity(i);
                                } else if (from.equalsIgnoreCase("FromProfile")) {
                                    Intent i = new Intent(AddAccountActivity.this, ProfileTabsActivity.class);
                                    startActivity(i);
                                }
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    } else {
                        // A response without the expected property is treated like a failed call.
                        mProgressbar.dismiss();
                        Utility.showAlertDialog(AddAccountActivity.this);
                    }
                } catch (Exception e) {
                    // Any other error while handling the response shows a toast and closes the
                    // activity.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                // A failed or thrown SOAP call leaves the spinner up until here, then shows the
                // shared alert.
                mProgressbar.dismiss();
                Utility.showAlertDialog(AddAccountActivity.this);
            }
        }
    }

    /**
     * Starts a login only when an active network exists and is both available and connected;
     * otherwise it shows a toast and the form stays open. Each call starts a fresh task.
     */
    private void loadLoginData() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetLoginResult().execute();
        } else {
            Toast.makeText(getApplicationContext(),
                    "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Uses the same connectivity test as loadLoginData, but on failure it also finishes the
     * activity instead of staying on the form.
     */
    private void loadImage() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new DownloadImage().execute();
        } else {
            Toast.makeText(getApplicationContext(),
                    "Check your Network Connection", Toast.LENGTH_LONG).show();
            finish();
        }

    }

    /**
     * Downloads the photo at path into one local file, then always opens ProfileActivity and
     * finishes, whether or not the download worked.
     */
    public class DownloadImage extends AsyncTask<String, String, String> {


        protected void onPreExecute() {

        }


        /**
         * Exceptions are only logged; imgPath ends up as the saved path, or null when the download
         * failed.
         */
        protected String doInBackground(String... aurl) {
            try {

                imgPath = downloadImage(path);


            } catch (Exception E) {
                E.printStackTrace();
            }
            return null;
        }


        /**
         * doInBackground always returns null, so this step runs the same way after success or
         * failure.
         */
        protected void onPostExecute(String unused) {
            mProgressbar.dismiss();
            Intent i = new Intent(AddAccountActivity.this, ProfileActivity.class);
            startActivity(i);
            finish();
        }

        /**
         * Streams the HTTP body into a file and returns its absolute path, or null when any step
         * fails.
         */
        private String downloadImage(String downloadUrl) {


            String fileSystemPath = null;

            OutputStream outStream = null;
            InputStream inStream = null;
            try {

                // downloadFile returns null for a non-200 status; the read below then throws a
                // NullPointerException, which the generic catch handles.
                inStream = downloadFile(downloadUrl);
                // The target is one fixed file, so each download overwrites the previous one.
                File savePath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/profile");
                Log.v(TAG, "download file path " + savePath.getAbsolutePath());
                outStream = new BufferedOutputStream(new FileOutputStream(savePath));
                // Copies in 10240-byte chunks until read returns -1 at end of stream, writing only
                // the len bytes actually read.
                byte[] buffer = new byte[10240];
                int len;
                while ((len = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                // The path is set only after the whole body has been copied, so a partial copy
                // returns null.
                fileSystemPath = savePath.getAbsolutePath();
                Log.v(TAG, "download DONE");

            } catch (SocketTimeoutException ex) {

                Toast.makeText(AddAccountActivity.this, "Connection timeout, Try again!!", Toast.LENGTH_LONG).show();
                finish();

            } catch (SocketException ex) {

                Toast.makeText(AddAccountActivity.this, "Connection timeout, Try again!!", Toast.LENGTH_LONG).show();
                finish();

            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "error while downloading \n file url=" + downloadUrl);
                Log.e(TAG, "-----------RETYRING DOWNLOAD for -----------" + downloadUrl);

                Toast.makeText(AddAccountActivity.this, "Connection timeout, Try again!!", Toast.LENGTH_LONG).show();
                finish();

            } finally {
                // Both streams are closed even after a failure; closing the buffered output stream
                // also flushes its last chunk to the file.
                try {
                    if (outStream != null) outStream.close();
                    if (inStream != null) inStream.close();
                } catch (IOException e) {
                    Log.w(TAG, "error while closing the stream");

                }
            }
            return fileSystemPath;
        }

        /**
         * Makes a GET with 10000 ms connect and read timeouts. It returns the body stream only for
         * status 200 and returns null in every other case, including caught exceptions.
         */
        public InputStream downloadFile(String downloadUrl) throws Exception {

            InputStream content = null;
            try {
                HttpParams httpParameters = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
                HttpConnectionParams.setSoTimeout(httpParameters, 10000);

                HttpClient httpclient = new DefaultHttpClient(httpParameters);
                HttpGet httpget = new HttpGet(downloadUrl);

                HttpResponse response = httpclient.execute(httpget);
                StatusLine status = response.getStatusLine();

                Log.v(TAG, "http statuscode" + status.getStatusCode());
                // Any status other than 200 falls through and returns the null content.
                if (status.getStatusCode() == HttpStatus.SC_OK) {
                    HttpEntity entity = response.getEntity();
                    content = entity.getContent();
                    return content;
                }
            } catch (SocketTimeoutException ex) {

                // A timeout or socket error shows the shared alert and returns null instead of
                // throwing.
                Utility.showAlertDialog(AddAccountActivity.this);

            } catch (SocketException ex) {

                Utility.showAlertDialog(AddAccountActivity.this);

            } catch (Exception ex) {
                ex.printStackTrace();

            }
            return content;
        }

    }

    /**
     * Shows a non-cancelable message whose single button only closes it.
     */
    private void showAlertDialog(String mMessage) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(AddAccountActivity.this, R.style.MyDialogTheme));
        alertDialog.setMessage(mMessage).setCancelable(false).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
    }

    /**
     * The result is prefixed by its source: "01" plus the telephony device id, else "02" plus
     * ANDROID_ID, else "03" plus the build serial, so "123" from telephony gives "01123". It is
     * null when none is available or when getDeviceId throws.
     */
    @SuppressLint("NewApi")
    public static String getDeviceId(Context ctx) {
        String m_DeviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);
            m_DeviceId = tm.getDeviceId();

            String m_androidId = Settings.Secure.getString(
                    ctx.getContentResolver(), Settings.Secure.ANDROID_ID);

            String serial = null;
            // Build.SERIAL is read only above API level 8; on older levels the third source is
            // skipped.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                serial = Build.SERIAL;
            }

            if (m_DeviceId != null)
                m_DeviceId = "01" + m_DeviceId;
            else if (m_androidId != null)
                m_DeviceId = "02" + m_androidId;
            else if (serial != null)
                m_DeviceId = "03" + serial;
        } catch (Exception ex) {
        }
        return m_DeviceId;
    }

    /**
     * Cancels the registration task if one exists, then tears down GCM and unregisters the
     * receiver. Both calls share one try, so an exception from either, such as unregistering a
     * receiver that is not registered, is ignored and super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        if (mRegisterTask != null) {
            mRegisterTask.cancel(true);
        }
        try {
            GCMRegistrar.onDestroy(this);
            unregisterReceiver(mHandleMessageReceiver);
        } catch (Exception e) {
            // pass
        }
        super.onDestroy();

    }


    /**
     * Returns the part before "@" of the first account of type "com.google", so a name
     * local@domain gives local. A name with no "@" is returned whole, and null comes back when
     * there are no accounts or the lookup throws.
     */
    public static String getUsername(Context context) {
        List<String> possibleEmails = new LinkedList<String>();

        try {
            Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
            for (Account account1 : accounts) {
                possibleEmails.add(account1.name);
            }
        } catch (Exception ex) {

        }

        String username = null;
        if (!possibleEmails.isEmpty() && possibleEmails.get(0) != null) {
            String[] parts = possibleEmails.get(0).split("@");
            if (parts.length > 0 && parts[0] != null)
                username = parts[0];
        }

        return username;
    }

    /**
     * checkDevice and checkManifest throw if the device or manifest cannot use GCM. An empty
     * stored id triggers register, and the id is read again straight away. Because register
     * completes asynchronously, that second read can still be empty, and the empty value is then
     * returned.
     */
    public String registerGCM(Context ctx) {
        // This local TAG hides the field of the same name and is used only for the log line below.
        String TAG = "GCM Already register";
        String SENDER_ID = "YOUR_GCM_SENDER_ID";
        GCMRegistrar.checkDevice(ctx);
        GCMRegistrar.checkManifest(ctx);

        // Get GCM registration id
        String gcmRegId = GCMRegistrar.getRegistrationId(ctx);
        System.out.println("GCM Reg id is ======>" + gcmRegId);

        if (gcmRegId.equals("")) {
            GCMRegistrar.register(ctx, SENDER_ID);
            System.out.println("GCM Reg id is ======>blank");
            gcmRegId = GCMRegistrar.getRegistrationId(ctx);
            System.out.println("GCM Reg id is ======>" + gcmRegId);
        } else {
            Log.v(TAG, "Already registered");
        }

        return gcmRegId;
    }

    /**
     * Receives GCM messages; unregistered in onDestroy.
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The message extra is read but its value is discarded.
            intent.getExtras().getString("message");
            // Waking up mobile if it is sleeping
            WakeLocker.acquire(getApplicationContext());
            // The wake lock is released right after it is acquired, so it only briefly wakes the
            // device.
            WakeLocker.release();
        }
    };

    /**
     * Checkbox changes are ignored; nothing else reads checkb after setUpUI.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    private class TransparentProgressDialog extends Dialog {
        /**
         * This image is the one rotated while the dialog is showing.
         */
        private ImageView iv;

        /**
         * The dialog uses a transparent style, centers horizontally and cannot be cancelled, so
         * the back key does not close it. Its content is a padded vertical layout holding only the
         * spinner image.
         */
        public TransparentProgressDialog(Context context, int resourceIdOfImage) {
            super(context, R.style.TransparentProgressDialog);
            WindowManager.LayoutParams wlmp = getWindow().getAttributes();
            wlmp.gravity = Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(wlmp);
            setTitle(null);
            setCancelable(false);
            setOnCancelListener(null);
            LinearLayout layout = new LinearLayout(context);
            layout.setBackgroundResource(R.drawable.loading_bar_bg);
            layout.setPadding(20, 20, 20, 20);
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            iv = new ImageView(context);
            iv.setImageResource(resourceIdOfImage);
            layout.addView(iv, lParams);
            addContentView(layout, lParams);
        }

        /**
         * super.show runs first so the window exists, then a fresh rotation is started on each
         * show. It turns 0 to 360 degrees about the image center, one turn per 1000 ms, at
         * constant speed with the linear interpolator, repeating without end.
         */
        @Override
        public void show() {
            super.show();
            RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
                    Animation.RELATIVE_TO_SELF, .50f, Animation.RELATIVE_TO_SELF,
                    .50f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(1000);
            iv.setAnimation(anim);
            iv.startAnimation(anim);
        }

    }

    /**
     * Dismisses the spinner whenever the activity leaves the foreground, so it is not left
     * attached while in the background or finishing.
     */
    @Override
    public void onPause() {
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    /**
     * Back is always consumed: from the profile screen it first starts ProfileTabsActivity, then
     * finishes in every case. All other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (from.equalsIgnoreCase("FromProfile")) {
                Intent i = new Intent(AddAccountActivity.this, ProfileTabsActivity.class);
                startActivity(i);
            }
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * The toolbar's up arrow calls onBackPressed, which does not pass through onKeyDown, so it
     * finishes without starting ProfileTabsActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
