/*
 * Signs a parent in against a SOAP backend and stores the returned student profiles in the local
 * database. A tap on the login view checks the fields, then runs CheckVersionResult, which calls
 * loadLoginData only when the server accepts the app version. loadLoginData runs GetLoginResult,
 * which parses the JSON profile array into MyClassBoardDB and shared preferences. Instance fields
 * carry the typed credentials, device details and photo path between the tasks, and the static
 * flags mirror the remember-me and logged-in preference values. The "From" extra picks either a
 * first login, which clears cached tables and opens ProfileActivity, or an added account, which
 * refuses credentials already in the database.
 */
package com.dalbenia.leapbridge.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.support.v7.view.ContextThemeWrapper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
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
import com.dalbenia.leapbridge.utils.AlertDialogManager;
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
 * The activity is its own click listener for the login and forgot-password views and its own
 * listener for the remember-me checkbox.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class LoginActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	public static String email;
	/**
	 * Built by getDeviceId in onCreate and sent with each login request; it is static, so other
	 * code can read it.
	 */
	public static String deviceid = null;
	public static Typeface mMuseoSlab500;
	/**
	 * Remember-me state, kept equal to the "flaglogin" preference; onClick reads it to decide
	 * whether the password is stored.
	 */
	public static boolean mFlagLogin = false;
	public static boolean mIsLoggedin = false;
	private TextView mLoginTextView;
	private TextView mForgotPWTextView;
	private EditText mUsernameET;
	private EditText mPasswordET;
	private TransparentProgressDialog mProgressbar;
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	private ConnectivityManager conMgr;
	String regId;
	String versionName = "";
	String packageName = "";
	String playstoreURL = "";
	/**
	 * Value of the "From" intent extra; "FromSplash" (case ignored) marks a first login, and any
	 * other value marks adding another account.
	 */
	String from;
	/**
	 * Photo URL built from the PhotoUpload field during login parsing and read later by
	 * DownloadImage.
	 */
	String path = "";
	String imgPath = "";
	MyClassBoardDB db = null;
	public String TAG = LoginActivity.class.getName();
	AlertDialogManager alert = new AlertDialogManager();
	String deviceName = "";
	String deviceMan = "";
	/**
	 * Comma-joined platform, manufacturer and model, for example "Android,Acme,X1", sent to the
	 * login service.
	 */
	String mAboutdeviceTotal = "";

	String mUsernameSave;
	String mPasswordSave;
	private TextView mRemembermeTextview;
	CheckBox checkb;
	String username;
	String password;
	String mStudentName;
	String mUserId;
	String mStudentEnrollmentID;
	/**
	 * Cancelled in onDestroy when set.
	 */
	AsyncTask<String, String, String> mRegisterTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);
		deviceid = getDeviceId(LoginActivity.this);
		// getExtras() is null when the intent carries no extras, so every caller must supply
		// "From" or this line throws.
		from = getIntent().getExtras().getString("From");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mMuseoSlab500 = Typeface.createFromAsset(getAssets(),
					"museo_sans_500.ttf");
		} else {
			mMuseoSlab500 = Typeface.createFromAsset(getAssets(),
					"Roboto-Regular.ttf");
		}
		// The editor comes from this preferences object, so values written in onClick,
		// onCheckedChanged and the tasks are read back here on the next launch.
		mSharedPref = getSharedPreferences("", MODE_PRIVATE);
		mEditor = mSharedPref.edit();
		mFlagLogin = mSharedPref.getBoolean("flaglogin", mFlagLogin);
		mIsLoggedin = mSharedPref.getBoolean("isloggedin", mIsLoggedin);
		db = new MyClassBoardDB(LoginActivity.this);
		// GCM registration runs before the UI is built so that regId is ready by the time
		// GetLoginResult sends it.
		regId = registerGCM(LoginActivity.this);
		deviceName = Build.MODEL;
		deviceMan = Build.MANUFACTURER;
		mAboutdeviceTotal = "Android" + "," + deviceMan + "," + deviceName;
		setUpUI();

		// Each current field value is its own default, so a missing key leaves the field null
		// instead of replacing it with a placeholder.
		mUsernameSave = mSharedPref.getString("usernamekey", mUsernameSave);
		mPasswordSave = mSharedPref.getString("passwordkey", mPasswordSave);

		// The version name is sent by both web calls, and the store URL built from the package
		// name is opened by the upgrade dialogs.
		try {

			packageName = getApplicationContext().getPackageName();
			PackageInfo pInfo = getPackageManager()
					.getPackageInfo(packageName, 0);
			versionName = pInfo.versionName;
			Log.v("", "versionName:: " + versionName);
			playstoreURL = "https://play.google.com/store/apps/details?id="
					+ packageName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Saved credentials are shown only when remember-me was on; otherwise both fields start
		// empty.
		if (mFlagLogin) {
			mUsernameET.setText(mUsernameSave);
			mPasswordET.setText(mPasswordSave);
		} else {
			mUsernameET.setText("");
			mPasswordET.setText("");
		}

	}

	/**
	 * Looks up the views, applies the chosen typeface and creates the spinner dialog, so it must
	 * run before onCreate fills the fields.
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

		mProgressbar = new TransparentProgressDialog(this,
				R.drawable.spinner_loading_imag);
		// Remember me
		mRemembermeTextview = (TextView) findViewById(R.id.rememberme_text);
		mRemembermeTextview.setTypeface(mMuseoSlab500);

		checkb = (CheckBox) findViewById(R.id.checkb);
		// The checkbox is set before its listener is attached, so restoring the saved state does
		// not write to preferences again.
		if (mFlagLogin) {
			checkb.setChecked(true);
		} else {
			checkb.setChecked(false);
		}
		checkb.setOnCheckedChangeListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v == mLoginTextView) {
			username = mUsernameET.getText().toString();
			// All spaces are removed, not only leading and trailing ones: " ab c " becomes "abc".
			username = username.replace(" ", "");
			password = mPasswordET.getText().toString();
			password = password.replace(" ", "");
			// The username is saved before validation, so even an empty value overwrites the
			// stored one.
			mEditor.putString("usernamekey", username);
			// The password is kept only when remember me is checked.
			if (mFlagLogin) {
				mEditor.putString("passwordkey", password);
			} else {
				mEditor.remove("passwordkey");
			}
			mEditor.commit();
			if (username != null && username.length() > 0
					&& !username.equals("")) {
				if (password != null && password.length() > 0
						&& !password.equals("")) {
					// A first login goes straight to the version check, while adding an account
					// first refuses a username and password pair already stored in the local
					// database.
					if (from.equalsIgnoreCase("FromSplash")) {
						checkVersion();
					} else {
						if (db.checkUserExists(username, password)) {
							showAlertDialog("Account already exists!!");
						} else {
							checkVersion();
						}

					}

				} else {
					Toast.makeText(getApplicationContext(),
							"Enter Password", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Enter Username", Toast.LENGTH_LONG).show();
			}

		}
		if (v == mForgotPWTextView) {
			Intent i = new Intent(LoginActivity.this,
					ForgotPasswordActivity.class);
			startActivity(i);
		}
	}

	/**
	 * Runs the version check only when an active network is available and connected; otherwise it
	 * just shows a toast.
	 */
	private void checkVersion() {
		conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new CheckVersionResult().execute();
		} else {
			Toast.makeText(getApplicationContext(),
					"Check your Network Connection", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Same network test as checkVersion, then starts the login request; CheckVersionResult calls
	 * it after the server accepts the version.
	 */
	private void loadLoginData() {
		conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetLoginResult().execute();
		} else {
			Toast.makeText(getApplicationContext(),
					"Check your Network Connection", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Starts the photo download, and unlike the other two checks it closes the activity when there
	 * is no network.
	 */
	private void loadImage() {
		conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new DownloadImage().execute();
		} else {
			Toast.makeText(getApplicationContext(),
					"Check your Network Connection", Toast.LENGTH_LONG)
					.show();
			finish();
		}
	}
	
	private void showAlertDialog(String s) {
		new AlertDialog.Builder(new ContextThemeWrapper(LoginActivity.this,
				R.style.MyDialogTheme)).setMessage(s)
				.setCancelable(false)
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.show();
	}

	@SuppressLint("NewApi")
	public static String getDeviceId(Context ctx) {
		String tmDevice = null;
		try {
			TelephonyManager tm = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			tmDevice = tm.getDeviceId();

			String androidId = Settings.Secure
					.getString(ctx.getContentResolver(),
							Settings.Secure.ANDROID_ID);

			String serial = null;
			// Build.SERIAL is read only above API level 8, so older devices can only fall back to
			// the first two sources.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
				serial = android.os.Build.SERIAL;

			if (tmDevice != null)
				tmDevice = "01" + tmDevice;
			else if (androidId != null)
				tmDevice = "02" + androidId;
			else if (serial != null)
				tmDevice = "03" + serial;

		} catch (Exception e) {
		}

		return tmDevice;
	}

	/**
	 * A non-cancellable dialog with a centred image that spins while it is shown; onPreExecute of
	 * both network tasks shows it.
	 */
	private class TransparentProgressDialog extends Dialog {

		private ImageView iv;

		public TransparentProgressDialog(Context context, int resourceIdOfImage) {
			super(context, R.style.TransparentProgressDialog);

			WindowManager.LayoutParams wlmp = getWindow().getAttributes();
			wlmp.gravity = Gravity.CENTER_HORIZONTAL;
			getWindow().setAttributes(wlmp);
			setTitle(null);
			// Back presses cannot close the dialog, so it goes away only when code calls dismiss.
			setCancelable(false);
			setOnCancelListener(null);

			LinearLayout layout = new LinearLayout(context);

			layout.setBackgroundResource(R.drawable.loading_bar_bg);
			layout.setPadding(20, 20, 20, 20);
			layout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			iv = new ImageView(context);
			iv.setImageResource(resourceIdOfImage);
			layout.addView(iv, params);
			addContentView(layout, params);
		}

		@Override
		public void show() {
			super.show();

			// Rotates the image from 0 to 360 degrees about its centre; at a 1000 ms duration,
			// with linear timing and infinite repeats, it makes one steady turn per second.
			RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatCount(Animation.INFINITE);
			anim.setDuration(1000);

			iv.setAnimation(anim);
			iv.startAnimation(anim);
		}
	}

	@Override
	protected void onDestroy() {
		// Cleanup errors are caught and ignored so that super.onDestroy always runs, for example
		// when unregistering a receiver that was never registered throws IllegalArgumentException.
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		try {
			GCMRegistrar.onDestroy(LoginActivity.this);
			unregisterReceiver(mHandleMessageReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * Holds a wake lock only for the moment between acquire and release; the message extra is read
	 * but not used.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getExtras().getString("message");

			WakeLocker.acquire(getApplicationContext());
			WakeLocker.release();
		}
	};

	/**
	 * Takes the first Google account on the device and returns the part before "@", so "name@host"
	 * gives "name". It returns null when there are no accounts, when the account lookup fails, or
	 * when the first name is null.
	 */
	public static String getUsername(Context context) { 
		String possibleEmail = null;

		List<String> possibleEmails = new LinkedList<String>(); 

		try {
			AccountManager accountManager = AccountManager.get(context);

			Account[] accounts = accountManager.getAccountsByType("com.google");

			for (Account account : accounts) { 
				possibleEmails.add(account.name);
			}
		} catch (Exception e) {
		}
		if (!possibleEmails.isEmpty() && possibleEmails.get(0) != null) {
			String[] parts = possibleEmails.get(0).split("@");
			if (parts.length > 0 && parts[0] != null) {
				possibleEmail = parts[0];
			}
		}

		return possibleEmail;
	}

	/**
	 * Checks that the device and manifest support GCM, then returns the stored registration id.
	 * When none is stored it asks for registration and reads the id again at once, so the result
	 * is whatever the registrar holds at that moment.
	 */
	public String registerGCM(Context context) {
		String TAG = "GCM Already register";
		String SENDER_ID = "YOUR_GCM_SENDER_ID";
		GCMRegistrar.checkDevice(context);
		GCMRegistrar.checkManifest(context);
		String regId = GCMRegistrar.getRegistrationId(context);
		System.out.println("GCM Reg id is ======>" + regId);
		if (regId.equals("")) {
			GCMRegistrar.register(context, SENDER_ID);

			System.out.println("GCM Reg id is ======>blank");

			regId = GCMRegistrar.getRegistrationId(context);

			System.out.println("GCM Reg id is ======>" + regId);
		} else {
			Log.v(TAG, "Already registered");
		}

		return regId;
	}

	/*--------------------GET LOGIN DETAILS------------------*/
	
	public class GetLoginResult extends AsyncTask<String, String, String> {
		
		ProgressDialog dialog;
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				// Any failure leaves soapObject null, and onPostExecute treats that the same as a
				// failed call.
				soapObject = SoapObjectProvider.ParentLogin(getApplicationContext(), username, password,
						LoginActivity.deviceid, regId, mAboutdeviceTotal, versionName, packageName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (soapObject != null) {
				try {

					// A missing result property is handled like a failed call: the spinner is
					// dismissed and the common alert from Utility is shown.
					if (soapObject.getProperty("Parent_login_SiblingsResult") != null) {
						String Getuser_loginResult = soapObject.getProperty("Parent_login_SiblingsResult").toString();
						// A refused login ("0") or an outdated app ("-1") keeps the stored data.
						if (from.equalsIgnoreCase("FromSplash") && !Getuser_loginResult.equals("0")
								&& !Getuser_loginResult.equals("-1")) {
							// The cached tables are cleared before new profile rows are added, so
							// rows from an earlier login do not mix with the new ones.
							db.deleteProfileTable();
							db.deleteAnnouncementsTable();
							db.deleteAssignmentsTable();
							db.deleteCCEEvaluationTable();
							db.deleteCoscholasticTable();
							db.deleteEventTable();
							db.deleteGalleryTable();
							db.deleteMessagesTable();
						}
						if (Getuser_loginResult.equals("0")) {
							mProgressbar.dismiss();
							Toast.makeText(getApplicationContext(),
									"Enter Valid Username/Password", Toast.LENGTH_LONG).show();
						} else if (Getuser_loginResult.equals("-1")) {
							mProgressbar.dismiss();
							// The only way out of this non-cancellable dialog is OK, which opens
							// the store page and closes the activity.
							AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(LoginActivity.this,
									R.style.MyDialogTheme));
							builder.setMessage("There is newer version of this application available, click OK to upgrade now?")
									.setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												@SuppressLint("NewApi")
												public void onClick(DialogInterface dialog,
														int id) {
													Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playstoreURL));
													startActivity(browserIntent);
													finish();
												}

											}).setCancelable(false);
							builder.create().show();

						} else {

							try {

								// Any other result must be a JSON array with one object per
								// student. A missing key leaves its field as "", and a non-JSON
								// string lands in the JSONException handler, which closes the
								// activity.
								JSONArray jsonObjMain = new JSONArray(Getuser_loginResult);
								for (int i = 0; i < jsonObjMain.length(); i++) {
									JSONObject jsonObjUserdetail = jsonObjMain.getJSONObject(i);

									String name = "";
									String locName = "";
									String orgnizationName = "";
									String branchname = "";
									String branch_Addres = "";
									String sectionname = "";
									String mclass = "";
									String academicyear = "";
									String enrollmentCode = "";
									String dateOfBirth = "";
									String gender = "";
									String transportInfo = "";
									String fatherName = "";
									String motherName = "";
									String fatherPhone = "";
									String fatherEmail = "";
									String motherPhone = "";
									String motherEmail = "";
									String refCode = "";
									String classGroup = "";
									String parentAddress = "";
									String profilePicPath = "";
									String studentEnrolmentId = "";
									String userId = "";
									String academicYearId = "";
									String classId = "";
									String branchSectionId = "";
									String orgnizationId = "";
									String locId = "";
									String branchId = "";

									if (jsonObjUserdetail.has("FullName")) {
										name = jsonObjUserdetail.getString("FullName");
										// The preference keys written in this loop are overwritten
										// for each element, so with two siblings the stored Name
										// and branch keys belong to the second one.
										mEditor.putString("Name", jsonObjUserdetail.getString("FullName"));
									}
									if (jsonObjUserdetail.has("LocationName")) {
										locName = jsonObjUserdetail.getString("LocationName");
									}
									if (jsonObjUserdetail.has("LocationID")) {
										locId = jsonObjUserdetail.getString("LocationID");
									}
									if (jsonObjUserdetail.has("OrganisationName")) {
										orgnizationName = jsonObjUserdetail.getString("OrganisationName");
										mEditor.putString("OrganisationName", orgnizationName);
									}
									if (jsonObjUserdetail.has("OrganisationID")) {
										orgnizationId = jsonObjUserdetail.getString("OrganisationID");
										mEditor.putString("orgnizationIdKey", orgnizationId);
									}
									if (jsonObjUserdetail.has("BranchName")) {
										branchname = jsonObjUserdetail.getString("BranchName");
										mEditor.putString("branchnameKey", branchname);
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

									// Backslashes become "//" and spaces become "%20", so
									// "img\photo 1.jpg" gives "img//photo%201.jpg"; the last
									// element's value stays in the field.
									path = profilePicPath.replace("\\", "//");
									path = path.replace(" ", "%20");

									if (jsonObjUserdetail.has("StudentEnrollmentId")) {
										studentEnrolmentId = jsonObjUserdetail.getString("StudentEnrollmentId");
									}
									if (jsonObjUserdetail.has("UserID")) {
										userId = jsonObjUserdetail.getString("UserID");
									}

									// Written and committed once per element, so an empty array
									// never sets isloggedin, yet the activity still finishes
									// below.
									mEditor.putBoolean("isloggedin", true);
									mEditor.commit();

									// The typed username and password are stored with each profile
									// row; on the add-account path checkUserExists reads them
									// back.
									db.addProfileData(name, locName, orgnizationName, branchname,
											branch_Addres, sectionname, mclass, academicyear,
											enrollmentCode, dateOfBirth, gender, transportInfo,
											fatherName, motherName, fatherPhone, fatherEmail,
											motherPhone, motherEmail, refCode, classGroup,
											parentAddress, path, userId, studentEnrolmentId,
											academicYearId, classId, branchSectionId,
											username, password, orgnizationId, locId, branchId);

								}

								// Only a first login opens ProfileActivity; adding an account just
								// closes and returns to the caller.
								if (from.equalsIgnoreCase("FromSplash")) {
									Intent i = new Intent(LoginActivity.this, ProfileActivity.class);
									startActivity(i);
								}

								// The spinner is still showing here, and onPause dismisses it as
								// the activity goes away.
								finish();

							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(
										getApplicationContext(),
										"Something went wrong, Try again",
										Toast.LENGTH_SHORT).show();
								finish();
							}

						}

					} else {
						mProgressbar.dismiss();
						Utility.showAlertDialog(LoginActivity.this);
					}

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),
							"Something went wrong, Try again",
							Toast.LENGTH_SHORT).show();
					finish();
				}
			} else {
				mProgressbar.dismiss();
				Utility.showAlertDialog(LoginActivity.this);
			}

		}
	}

	/*--------------------Image------------------*/
	public class DownloadImage extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Runs on the worker thread and fills imgPath from the photo URL that login
				// parsing left in path.
				imgPath = downloadImage(path);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismiss the progress dialog
			mProgressbar.dismiss();
			// Stores the local file path, or null after a failed download, then always opens
			// ProfileActivity and closes this screen.
			mEditor.putString("imgPath", imgPath);
			mEditor.commit();
			Intent i = new Intent(LoginActivity.this, ProfileActivity.class);
			startActivity(i);
			LoginActivity.this.finish();

		}

		/**
		 * Each read moves at most 10 * 1024 = 10240 bytes to the file.
		 */
		private static final int IO_BUFFER_SIZE = 10 * 1024;

		private String downloadImage(String fileUrl) {

			String downloadedFilePath = null;
			InputStream inputStream = null;
			OutputStream fileOutput = null;
			try {
				inputStream = downloadFile(fileUrl);

				// Every download writes to the same external-storage file, so a new photo replaces
				// the previous one.
				File file = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/Android/data/profile");
				Log.v(TAG, "download file path " + file.getAbsolutePath());
				fileOutput = new BufferedOutputStream(new FileOutputStream(file));

				byte[] buffer = new byte[IO_BUFFER_SIZE];
				int bufferLength = 0;

				while ((bufferLength = inputStream.read(buffer)) != -1) {
					fileOutput.write(buffer, 0, bufferLength);

				}
				downloadedFilePath = file.getAbsolutePath();
				Log.v(TAG, "download DONE");

			} catch (SocketTimeoutException e) {

				Toast.makeText(LoginActivity.this,"Connection timeout, Try again!!",          Toast.LENGTH_LONG).show();
				finish();
			} catch (SocketException e) {
				
				Toast.makeText(LoginActivity.this,"Connection timeout, Try again!!",          Toast.LENGTH_LONG).show();
				finish();
			} catch (Exception e) {

				e.printStackTrace();
				Log.e(TAG, "error while downloading \n file url=" + fileUrl);
				Log.e(TAG, "-----------RETYRING DOWNLOAD for -----------"
						+ fileUrl);
				Toast.makeText(LoginActivity.this,"Connection timeout, Try again!!",          Toast.LENGTH_LONG).show();
				finish();

			} finally {
				// Both streams are closed whether or not the copy succeeded; a failure while
				// closing is only logged.
				try {
					if (fileOutput != null) {
						fileOutput.close();
					}
					if (inputStream != null) {
						inputStream.close();
					}

				} catch (IOException se) {
					Log.w(TAG, "error while closing the stream");
				}
			}
			return downloadedFilePath;
		}

		/**
		 * Sends a GET and returns the body stream only for HTTP 200. For any other status, or a
		 * caught failure, it returns null.
		 */
		public InputStream downloadFile(String urlString) throws Exception {

			InputStream in = null;
			try {

				HttpParams params = new BasicHttpParams();

				// Timeout limits
				HttpConnectionParams.setConnectionTimeout(params, 10000);
				HttpConnectionParams.setSoTimeout(params, 10000);
				HttpClient httpclient = new DefaultHttpClient(params);

				final HttpGet getRequest = new HttpGet(urlString);
				HttpResponse response = httpclient.execute(getRequest);
				StatusLine status = response.getStatusLine();
				Log.v(TAG, "http statuscode" + status.getStatusCode());
				if (status.getStatusCode() == HttpStatus.SC_OK) {

					HttpEntity entity = response.getEntity();
					in = entity.getContent();

				}
				return in;
			} catch (SocketTimeoutException e) {
				Utility.showAlertDialog(LoginActivity.this);
			} catch (SocketException e) {
				Utility.showAlertDialog(LoginActivity.this);
			} catch (Exception e) {
				e.printStackTrace();

			}
			return in;

		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The choice is committed at once, so it survives even if login is never attempted, and
		// the static flag is then reloaded from the preference just written.
		if (isChecked) {

			mEditor.putBoolean("flaglogin", true);
			mEditor.commit();	
		} else {
			mEditor.putBoolean("flaglogin", false);
			mEditor.commit();
		}

		mFlagLogin = mSharedPref.getBoolean("flaglogin", mFlagLogin);
	}

	/*--------------------CHECK VERSION------------------*/

	public class CheckVersionResult extends AsyncTask<String, String, String> {
		
		ProgressDialog dialog;
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				// Sends the current version name and package so the server can decide whether this
				// build may log in.
				soapObject = SoapObjectProvider.parentVersionCheck(
						getApplicationContext(), versionName, packageName);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (soapObject != null) {
				// The spinner is dismissed before the result is read; loadLoginData shows it again
				// when the login task starts.
				mProgressbar.dismiss();
				try {
					if (soapObject
							.getProperty("Parent_login_versioncheckResult") != null) {
						String versionCheckResult = soapObject
								.getProperty(
										"Parent_login_versioncheckResult")
								.toString();
						Log.v("UserDetails", versionCheckResult);

						// "0" means the version is rejected and the upgrade dialog opens. Any
						// other value goes on to login, and a missing result property does nothing
						// after the spinner is gone.
						if (versionCheckResult.equals("0")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(LoginActivity.this,R.style.MyDialogTheme));
							builder.setMessage(
									"There is newer version of this application available, click OK to upgrade now?")
									.setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												@SuppressLint("NewApi")
												public void onClick(DialogInterface dialog,
														int id) {
													Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playstoreURL));
													startActivity(browserIntent);
													finish();
												}

											}).setCancelable(false);
							builder.create().show();

						} else {
							loadLoginData();
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),
							"Something went wrong, Try again",
							Toast.LENGTH_SHORT).show();
					finish();
				}
			} else {
				mProgressbar.dismiss();
				Utility.showAlertDialog(LoginActivity.this);
			}

		}
	}


	@Override
	public void onPause() {
		// Dismissing here closes the spinner when the activity pauses or finishes while a task has
		// left it showing, as on a successful login.
		if (mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}
		super.onPause();
	}

}
