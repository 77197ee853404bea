/*
 * Shows one student's profile, read from the local database for the user and enrolment ids kept in
 * shared preferences, and lets parent phone numbers and emails be edited. onCreate sets up the
 * toolbar, then setUpIDs binds views and loads those ids before getProfileData fills the views, so
 * that order matters. Each edit dialog validates its input, writes it into the matching text view,
 * records which parent changed in isFather and calls editProfileData. That checks the network and
 * starts SendEditProfileData, which sends all four contact values, read from the text views, to a
 * SOAP service and then writes them back to the views and the database.
 */
package com.dalbenia.leapbridge.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.leapbridge.DB.MyClassBoardDB;
import com.dalbenia.leapbridge.R;
import com.dalbenia.leapbridge.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import org.ksoap2.serialization.SoapObject;

/**
 * The activity is the single click listener for the four edit icons and the logout view, and
 * onClick tells them apart by comparing view references.
 */
public class ProfileDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = ProfileDetailActivity.class.getName();
    Context context;
    private Toolbar toolbar;
    private AppCompatActivity myActivity;
    private ConnectivityManager conMgr;

    /**
     * The four parent contact value views double as the store of the current contact values:
     * dialogs write into them and SendEditProfileData reads from them.
     */
    TextView txtName, txtEnrolmentId, txtEnrolmentIdText, txtClass, txtClassText, txtDOB, txtDOBText,
            txtTranportInfo, txtTranportInfoText, txtBranchName, txtBranchNameText,
            txtFatherDetails, txtFatherNameText, txtFatherPhoneText, txtFatherEmailText, txtClassGroup, txtClassGroupText,
            txtMotherDetails, txtMotherNameText, txtMotherPhoneText, txtMotherEmailText, txtLogoutText, mLogoutText, txtAddress, txtAddressText;
    ImageView imgIcon, editFatherEmailImg, editFatherPhoneImg, editMotherEmailImg, editMotherPhoneImg;
    /**
     * path receives the photo location from cursor column 21 and name the student name from column
     * 0 in getProfileData.
     */
    String path = "", name = "", className = "", enrolmentCode = "";
    public static boolean mFlagLogin = false;
    /**
     * Created in setUpIDs; read by getProfileData and written by SendEditProfileData.onPostExecute
     * after an update.
     */
    MyClassBoardDB db = null;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;

    private TransparentProgressDialog mProgressbar;
    private Typeface fontMuseo;
    /**
     * Loaded from shared preferences in setUpIDs; both are parsed with Integer.parseInt in
     * doInBackground, so a non-numeric value makes the update fail before anything is sent.
     */
    String userId = "", studentEnrolmentId = "";
    /**
     * Snapshot of the contact values taken in doInBackground just before sending, so onPostExecute
     * can write exactly the sent values back.
     */
    String fatherName = "", address = "", fatherPhoneNumber = "", fatherEmailId = "", motherPhoneNumber = "", motherEmailId = "";
    /**
     * isFather is set to 1 by the father dialogs and 0 by the mother dialogs and is passed with
     * each update.
     */
    int isFather, position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_detail);
        // The application context serves the database, preferences, inflater and toasts; the
        // dialogs are built on the activity itself, wrapped in a theme, because a dialog window
        // needs an activity.
        context = getApplicationContext();
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        myActivity = this;
        myActivity.setSupportActionBar(toolbar);
        myActivity.getSupportActionBar().setTitle("Profile");
        myActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        myActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        myActivity.getSupportActionBar().setHomeButtonEnabled(true);
        // The title is set both on the action bar and on a TextView inside the toolbar layout.
        TextView actionbarTitle = (TextView) toolbar.findViewById(R.id.actionBarText);
        actionbarTitle.setText("Profile");
        // setUpIDs must run first: it creates db and reads userId and studentEnrolmentId, which
        // getProfileData uses for its query.
        setUpIDs();
        getProfileData();
    }

    /**
     * Binds every view, creates the database helper and progress dialog, reads the ids from
     * preferences, applies the typeface and wires the edit icons to onClick.
     */
    private void setUpIDs() {
        imgIcon = (ImageView) findViewById(R.id.icon);
        db = new MyClassBoardDB(context);
        mProgressbar = new TransparentProgressDialog(ProfileDetailActivity.this,
                R.drawable.spinner_loading_imag);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // The current field value is the default, so a missing key leaves the field at its initial
        // value.
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrolmentId);
        editFatherEmailImg = (ImageView) findViewById(R.id.edit_father_email_img);
        editFatherPhoneImg = (ImageView) findViewById(R.id.edit_father_phone_img);
        editMotherEmailImg = (ImageView) findViewById(R.id.edit_mother_email_img);
        editMotherPhoneImg = (ImageView) findViewById(R.id.edit_mother_phone_img);
        // The edit icons start hidden; an INVISIBLE view keeps its layout space but takes no
        // touches, so the dialogs in onClick need the icons made visible.
        editFatherEmailImg.setVisibility(View.INVISIBLE);
        editFatherPhoneImg.setVisibility(View.INVISIBLE);
        editMotherEmailImg.setVisibility(View.INVISIBLE);
        editMotherPhoneImg.setVisibility(View.INVISIBLE);
        txtName = (TextView) findViewById(R.id.title);
        txtEnrolmentId = (TextView) findViewById(R.id.profile_enrollmentid);
        txtEnrolmentIdText = (TextView) findViewById(R.id.profile_enrollmentid_text);
        txtClass = (TextView) findViewById(R.id.profile_classname);
        txtClassText = (TextView) findViewById(R.id.profile_classname_text);
        txtDOB = (TextView) findViewById(R.id.profile_date_of_birth);
        txtDOBText = (TextView) findViewById(R.id.profile_date_of_birth_text);
        txtClassGroup = (TextView) findViewById(R.id.profile_class_group);
        txtClassGroupText = (TextView) findViewById(R.id.profile_class_group_text);
        txtTranportInfo = (TextView) findViewById(R.id.profile_transport_info);
        txtTranportInfoText = (TextView) findViewById(R.id.profile_transport_info_text);
        txtBranchName = (TextView) findViewById(R.id.profile_branchname);
        txtBranchNameText = (TextView) findViewById(R.id.profile_branchname_text);
        txtFatherDetails = (TextView) findViewById(R.id.profile_fatherdetails);
        txtFatherNameText = (TextView) findViewById(R.id.profile_fathername_text);
        txtFatherPhoneText = (TextView) findViewById(R.id.profile_father_phone_text);
        txtFatherEmailText = (TextView) findViewById(R.id.profile_father_email_id_text);
        txtMotherDetails = (TextView) findViewById(R.id.profile_motherdetails);
        txtMotherNameText = (TextView) findViewById(R.id.profile_mothername_text);
        txtMotherPhoneText = (TextView) findViewById(R.id.profile_mother_phone_text);
        txtMotherEmailText = (TextView) findViewById(R.id.profile_mother_email_id_text);
        txtAddress = (TextView) findViewById(R.id.profile_address);
        txtAddressText = (TextView) findViewById(R.id.profile_address_text);
        txtName.setTypeface(fontMuseo);
        txtEnrolmentId.setTypeface(fontMuseo);
        txtEnrolmentIdText.setTypeface(fontMuseo);
        txtClass.setTypeface(fontMuseo);
        txtClassText.setTypeface(fontMuseo);
        txtDOB.setTypeface(fontMuseo);
        txtDOBText.setTypeface(fontMuseo);
        txtClassGroup.setTypeface(fontMuseo);
        txtClassGroupText.setTypeface(fontMuseo);
        txtTranportInfo.setTypeface(fontMuseo);
        txtTranportInfoText.setTypeface(fontMuseo);
        txtBranchName.setTypeface(fontMuseo);
        txtBranchNameText.setTypeface(fontMuseo);
        txtFatherDetails.setTypeface(fontMuseo);
        txtFatherNameText.setTypeface(fontMuseo);
        txtFatherPhoneText.setTypeface(fontMuseo);
        txtFatherEmailText.setTypeface(fontMuseo);
        txtMotherDetails.setTypeface(fontMuseo);
        txtMotherNameText.setTypeface(fontMuseo);
        txtMotherPhoneText.setTypeface(fontMuseo);
        txtMotherEmailText.setTypeface(fontMuseo);
        txtAddress.setTypeface(fontMuseo);
        txtAddressText.setTypeface(fontMuseo);
        // All four icons route to this activity's onClick, which matches the view by reference.
        editFatherEmailImg.setOnClickListener(this);
        editFatherPhoneImg.setOnClickListener(this);
        editMotherEmailImg.setOnClickListener(this);
        editMotherPhoneImg.setOnClickListener(this);
    }

    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    @Override
    public void onClick(View v) {
        // Logout clears the logged-in flag with a synchronous commit, so the flag is stored before
        // the login screen starts.
        if (v == mLogoutText) {
            mEditor.putBoolean("isloggedin", false);
            mEditor.commit();
            Intent i = new Intent(context, LoginActivity.class);
            i.putExtra("From", "FromSplash");
            // Both other screens are finished through their static mActivityObj references so that
            // going back from the login screen cannot return to them.
            MainActivity.mActivityObj.finish();
            ProfileMenuActivity.mActivityObj.finish();
            startActivity(i);
            finish();
        }
        // Each of the four edit blocks inflates edit_dialog_box, prefills its input with the
        // current text of the matching view, titles it and makes it non-cancelable, so only OK or
        // Cancel closes it.
        if (v == editFatherEmailImg) {
            LayoutInflater li = LayoutInflater.from(context);
            View promptView = li.inflate(R.layout.edit_dialog_box, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    new ContextThemeWrapper(this, R.style.MyDialogTheme));
            alertDialogBuilder.setView(promptView);
            final EditText input = (EditText) promptView.findViewById(R.id.userInput);
            // Asks for an email-style keyboard; it limits nothing, so isValidEmail does the actual
            // checking.
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            input.setText(txtFatherEmailText.getText());
            ((TextView) promptView.findViewById(R.id.title)).setText("Enter Father Email Id");
            // The OK button closes the dialog even when validation fails, so after the toast the
            // user must tap the icon again to retry.
            alertDialogBuilder.setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            if (isValidEmail(input.getText().toString())) {
                                isFather = 1;
                                // The view is updated before sending because SendEditProfileData
                                // reads the values to send from the views.
                                txtFatherEmailText.setText(input.getText().toString());
                                editProfileData();
                            } else {
                                Toast.makeText(getApplicationContext(),
                                        "Enter Valid Email", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertD = alertDialogBuilder.create();
            alertD.show();
        }
        if (v == editFatherPhoneImg) {
            LayoutInflater li = LayoutInflater.from(context);
            View promptView = li.inflate(R.layout.edit_dialog_box, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    new ContextThemeWrapper(this, R.style.MyDialogTheme));
            alertDialogBuilder.setView(promptView);
            final EditText input = (EditText) promptView.findViewById(R.id.userInput);
            // The digits key listener set next replaces the accepted characters with 0 to 9 only,
            // so sign and decimal point cannot be typed despite the input type.
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            int maxLength = 10;
            // Caps the father number at 10 characters, so "98765432101" cannot be entered and
            // typing stops at "9876543210".
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            input.setText(txtFatherPhoneText.getText());
            ((TextView) promptView.findViewById(R.id.title)).setText("Enter Father Mobile Number");
            alertDialogBuilder.setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            // Only exactly 10 digits are accepted: "9876543210" is sent,
                            // "987654321" gets the toast.
                            if (input.getText().toString().length() == 10) {
                                isFather = 1;
                                txtFatherPhoneText.setText(input
                                        .getText()
                                        .toString());
                                editProfileData();
                            } else {
                                Toast.makeText(getApplicationContext(),
                                        "Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertD = alertDialogBuilder.create();
            alertD.show();
        }
        if (v == editMotherEmailImg) {
            LayoutInflater li = LayoutInflater.from(context);
            View promptView = li.inflate(R.layout.edit_dialog_box, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    new ContextThemeWrapper(this, R.style.MyDialogTheme));
            alertDialogBuilder.setView(promptView);
            final EditText input = (EditText) promptView.findViewById(R.id.userInput);
            input.setText(txtMotherEmailText.getText());
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            ((TextView) promptView.findViewById(R.id.title)).setText("Enter Mother Email Id");
            alertDialogBuilder.setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            if (isValidEmail(input.getText().toString())) {
                                // 0 marks the mother as the edited parent for the service.
                                isFather = 0;
                                txtMotherEmailText.setText(input.getText().toString());
                                editProfileData();
                            } else {
                                Toast.makeText(getApplicationContext(),
                                        "Enter Valid Email", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertD = alertDialogBuilder.create();
            alertD.show();
        }
        if (v == editMotherPhoneImg) {
            LayoutInflater li = LayoutInflater.from(context);
            View promptView = li.inflate(R.layout.edit_dialog_box, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    new ContextThemeWrapper(this, R.style.MyDialogTheme));
            alertDialogBuilder.setView(promptView);
            final EditText input = (EditText) promptView.findViewById(R.id.userInput);
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // No length filter is set for this input, so more than 10 digits can be typed, but OK
            // still accepts only exactly 10.
            input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            input.setText(txtMotherPhoneText.getText());
            ((TextView) promptView.findViewById(R.id.title)).setText("Enter Mother Mobile Number");
            alertDialogBuilder.setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            if (input.getText().toString().length() == 10) {
                                isFather = 0;
                                txtMotherPhoneText.setText(input.getText().toString());
                                editProfileData();
                            } else {
                                Toast.makeText(getApplicationContext(),
                                        "Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertD = alertDialogBuilder.create();
            alertD.show();
        }
    }

    /**
     * Starts the update only when a network is active, available and connected; otherwise it just
     * shows a toast and the edited view keeps its new text.
     */
    private void editProfileData() {
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so the null test
        // must come first to avoid a NullPointerException.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new SendEditProfileData().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the current parent contact values to the service; its String parameters and result are
     * not used, as the reply travels through the soapObject field.
     */
    public class SendEditProfileData extends AsyncTask<String, String, String> {
        /**
         * Stays null if anything in doInBackground throws, which onPostExecute then handles
         * through its catch block.
         */
        SoapObject soapObject;
        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, blocking the screen with the
            // non-cancelable spinner until onPostExecute.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // The log line already parses studentEnrolmentId, so a non-numeric id throws here,
                // skipping the snapshot and the request entirely.
                Log.e(TAG, "studentEnrolmentId:: " + Integer.parseInt(studentEnrolmentId) + " FatherPhone:: " + txtFatherPhoneText.getText().toString() + " FatherEmail:: " + txtFatherEmailText.getText().toString()
                + "MotherPhone:" + txtMotherPhoneText.getText().toString() + "MotherEmail:" + txtMotherEmailText.getText().toString() + "isFather:" + String.valueOf(isFather) + "userId:" + userId);
                // The snapshot is taken from the same views as the request arguments, keeping the
                // stored values equal to the sent ones.
                fatherPhoneNumber = txtFatherPhoneText.getText()
                        .toString();
                fatherEmailId = txtFatherEmailText.getText()
                        .toString();
                motherPhoneNumber = txtMotherPhoneText
                        .getText().toString();
                motherEmailId = txtMotherEmailText
                        .getText().toString();
                // All four contact values go out on every edit, even when only one changed;
                // isFather tells the service which parent was edited and userId is parsed as an
                // int.
                soapObject = SoapObjectProvider.updateProfileData(context, Integer.parseInt(studentEnrolmentId),
                        txtFatherPhoneText.getText().toString(),
                        txtFatherEmailText.getText().toString(),
                        txtMotherPhoneText.getText().toString(),
                        txtMotherEmailText.getText().toString(),
                        isFather, Integer.parseInt(userId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always null; onPostExecute relies on soapObject instead of this result.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            String UpdateParentDetailsResult;
            // The dismiss is guarded so it runs only while the dialog is showing.
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                // The reply is only logged. A missing property is skipped, while any exception
                // here, as when the update was not sent, shows a toast and finishes the activity
                // without storing the values.
                if (soapObject.getProperty("UpdateParentdetails_AppResult") != null) {
                    UpdateParentDetailsResult = soapObject.getProperty("UpdateParentdetails_AppResult").toString();
                    Log.e(TAG, "UpdateParentDetailsResult ::" + UpdateParentDetailsResult);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),
                        "Something went wrong, Try again",
                        Toast.LENGTH_SHORT).show();
                // On failure the activity closes, so the next opening reloads from the database,
                // which the failed update never changed.
                finish();
                return;
            }
            // The views and the local database receive the values that were sent.
            txtFatherPhoneText.setText(fatherPhoneNumber);
            txtFatherEmailText.setText(fatherEmailId);
            txtMotherPhoneText.setText(motherPhoneNumber);
            txtMotherEmailText.setText(motherEmailId);
            // The database update is keyed by userId alone, while the profile read in
            // getProfileData uses both userId and studentEnrolmentId.
            db.updateEditedProfileData(userId, fatherPhoneNumber, fatherEmailId, motherPhoneNumber, motherEmailId);
        }
    }

    /**
     * Fills the views from the local profile row by fixed column index; with several rows each one
     * overwrites the views, so the last row wins, and an empty cursor leaves the layout defaults.
     */
    private void getProfileData() {
        Cursor c = db.getProfileDataBasedOnId(userId, studentEnrolmentId);
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    // The photo is loaded only when the path is non-empty; Picasso fetches it
                    // asynchronously, resizes it to 100 by 100, center-crops it and rounds it
                    // before setting it on imgIcon.
                    path = c.getString(21);
                    if (path.length() > 0) {
                        Picasso.with(context)
                                .load(path)
                                .transform(
                                        new RoundedTransformation(100, 2))
                                .resize(100, 100).centerCrop()
                                .into(imgIcon);
                    }
                    name = c.getString(0);
                    txtName.setText(name);
                    // Columns 3 and 4 show on two lines: values "A" and "B" give "A," then "B"
                    // below.
                    txtBranchNameText.setText(c.getString(3) + ",\n" + c.getString(4));
                    // The class shows column 6, then ">>", then column 5, so "X" and "Y" read
                    // "Y>>X".
                    txtClassText.setText(c.getString(6) + ">>" + c.getString(5));
                    txtEnrolmentIdText.setText(c.getString(8));
                    txtDOBText.setText(c.getString(9));
                    // Null, empty and the text "null" in any case all count as missing; "NULL"
                    // therefore shows "NA".
                    if (c.getString(11) != null && c.getString(11).length() > 0 && !c.getString(11).equalsIgnoreCase("null")) {
                        txtTranportInfoText.setText(c.getString(11));
                    } else {
                        txtTranportInfoText.setText("NA");
                    }

                    txtFatherNameText.setText(c.getString(12));
                    Log.v("father Nmae", c.getString(12));
                    Log.v("Address", c.getString(20));
                    txtMotherNameText.setText(c.getString(13));
                    // Missing parent contacts are hidden with GONE instead of showing "NA", so an
                    // edit dialog for them would prefill whatever text the view already holds.
                    if (c.getString(14) != null && c.getString(14).length() > 0 && !c.getString(14).equalsIgnoreCase("null")) {
                        txtFatherPhoneText.setVisibility(View.VISIBLE);
                        txtFatherPhoneText.setText(c.getString(14));
                    } else {
                        txtFatherPhoneText.setVisibility(View.GONE);
                    }
                    if (c.getString(15) != null && c.getString(15).length() > 0 && !c.getString(15).equalsIgnoreCase("null")) {
                        txtFatherEmailText.setVisibility(View.VISIBLE);
                        txtFatherEmailText.setText(c.getString(15));
                    } else {
                        txtFatherEmailText.setVisibility(View.GONE);
                    }
                    if (c.getString(16) != null && c.getString(16).length() > 0 && !c.getString(16).equalsIgnoreCase("null")) {
                        txtMotherPhoneText.setVisibility(View.VISIBLE);
                        txtMotherPhoneText.setText(c.getString(16));
                    } else {
                        txtMotherPhoneText.setVisibility(View.GONE);
                    }
                    if (c.getString(17) != null && c.getString(17).length() > 0 && !c.getString(17).equalsIgnoreCase("null")) {
                        txtMotherEmailText.setVisibility(View.VISIBLE);
                        txtMotherEmailText.setText(c.getString(17));
                    } else {
                        txtMotherEmailText.setVisibility(View.GONE);
                    }
                    // The same missing-value test as the other fields, with an extra empty-string
                    // check that length greater than zero already covers.
                    if (c.getString(19) != null && c.getString(19).length() > 0 && !c.getString(19).equalsIgnoreCase("") && !c.getString(19).equalsIgnoreCase("null")) {
                        txtClassGroupText.setText(c.getString(19));
                    } else {
                        txtClassGroupText.setText("NA");
                    }
                    // A present address shows both the label and the value; a missing one shows
                    // "NA" as the value.
                    if (c.getString(20) != null && c.getString(20).length() > 0 && !c.getString(20).equalsIgnoreCase("null")) {
                        txtAddress.setVisibility(View.VISIBLE);
                        txtAddressText.setText(c.getString(20));

                    } else {
                        txtAddressText.setText("NA");
                    }
                } while (c.moveToNext());
            }
        }
        // The cursor is closed on both the empty and the filled path.
        c.close();
    }

    /**
     * The toolbar home button acts as back; every other item goes to the default handling, whose
     * result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bRetVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
            default:
                bRetVal = super.onOptionsItemSelected(item);
                break;
        }
        return bRetVal;
    }

    /**
     * Full-window, non-cancelable spinner dialog shown around the profile update; it shows one
     * image that rotates while the dialog is showing.
     */
    private class TransparentProgressDialog extends Dialog {
        private ImageView iv;
        public TransparentProgressDialog(Context context, int resourceIdOfImage) {
            super(context, R.style.TransparentProgressDialog);
            WindowManager.LayoutParams wlmp = getWindow().getAttributes();
            // Centers the dialog window horizontally while the vertical position stays with the
            // style.
            wlmp.gravity = Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(wlmp);
            setTitle(null);
            // Back and outside touches cannot close it, so only the dismiss in onPostExecute
            // removes it.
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
            // The padded layout with its background holds the spinner image and becomes the
            // dialog's content.
            addContentView(layout, params);
        }

        @Override
        public void show() {
            super.show();
            // Rotates a full turn about the image's own center, once per second, linearly and
            // without end, until the dialog is dismissed.
            RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(1000);
            iv.setAnimation(anim);
            iv.startAnimation(anim);
        }
    }
}
