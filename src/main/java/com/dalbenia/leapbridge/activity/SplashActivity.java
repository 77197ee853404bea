/*
 * Decides at launch where the user goes next and, for a returning user, repeats the server
 * handshake before leaving the splash screen. onCreate calls checkLogin directly, or on Android
 * 6.0 and newer only after READ_PHONE_STATE is granted. checkLogin fills the activity's fields
 * from the device, preferences and package info, then opens the login screen or calls
 * checkVersion. Each network step is an AsyncTask whose onPostExecute starts the next:
 * CheckVersionResult, then GetLoginResult, then GetUserDetailResult when a notification type came
 * in the launch extras. The tasks share the fields set by checkLogin, the preferences editor, the
 * database helper and one spinner dialog, so checkLogin must run before any of them.
 */
package com.dalbenia.leapbridge.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.dalbenia.leapbridge.DB.MyClassBoardDB;
import com.dalbenia.leapbridge.R;
import com.dalbenia.leapbridge.utils.Utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * Splash screen. If the user is not logged in, or no saved username and
 * password exist in the preferences, the login screen is opened. Otherwise
 * the webservice calls are made to check the app version, log in again and,
 * when opened from a notification, load the user data.
 * 
 */
public class SplashActivity extends Activity {
	/**
	 * Looked up again by each network check method, which requires an active network that is both
	 * available and connected before it starts a task.
	 */
	private ConnectivityManager conMgr;
	/**
	 * Static, so it keeps its value for the life of the process; checkLogin passes it as the
	 * default when the "isloggedin" preference is absent and then overwrites it with the stored
	 * value.
	 */
	public static boolean mIsLoggedin = false;
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	/**
	 * Filled by checkLogin and read by the AsyncTasks. type comes from the launch extras, regId
	 * and deviceid identify the device, and mAboutdeviceTotal joins platform, manufacturer and
	 * model, for example "Android,<manufacturer>,<model>".
	 */
	String username = "", password = "", imgPath = "", type = "", regId,
			deviceName = "", deviceMan = "", mAboutdeviceTotal = "", deviceid = "";
	/**
	 * Set from the installed package in checkLogin. playstoreURL is the store page opened by both
	 * upgrade dialogs; versionName and packageName are sent with the version check and login
	 * requests.
	 */
	String versionName = "", packageName = "", playstoreURL = "";
	/**
	 * Created in checkLogin and stays null until then, so the tasks that read and write profile
	 * and content rows depend on checkLogin having run.
	 */
	MyClassBoardDB db = null;
	/**
	 * Photo location of the last child handled by GetLoginResult, with backslashes turned into
	 * "//" and spaces into "%20"; DownloadImage reads it as the URL to fetch.
	 */
	String path = "";
	private String TAG = SplashActivity.class.getName();
	/**
	 * One spinner shared by every network task; because it cannot be cancelled by the user, it is
	 * closed only by the tasks or by onPause.
	 */
	private TransparentProgressDialog mProgressbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		// "NotificationType" is present when the screen is opened from a notification; a non-empty
		// value later makes GetLoginResult load the user data and route to the matching screen.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			type = b.getString("NotificationType");
		}
		mProgressbar = new TransparentProgressDialog(this,
				R.drawable.spinner_loading_imag);
		// Below Android 6.0 permissions are granted at install time, so the login check runs at
		// once; otherwise it waits for READ_PHONE_STATE, which the telephony device id read in
		// checkLogin requires.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			checkLogin();
		} else {
			getMultiplePermissions();
		}
	}

	/**
	 * Collects device identity, push registration id and app version into fields, then picks the
	 * next screen from the stored login state: the login screen when not logged in or when either
	 * saved credential is empty, otherwise the version check. It also creates db and mEditor,
	 * which every later task uses.
	 */
	private void checkLogin() {
		deviceid = SplashActivity.getDeviceId(this);
		db = new MyClassBoardDB(this);
		regId = registerGCM(this);
		deviceName = Build.MODEL;
		deviceMan = Build.MANUFACTURER;
		mAboutdeviceTotal = "Android," + deviceMan + "," + deviceName;

		System.out.println("mAboutdeviceTotal  " + mAboutdeviceTotal);
		// intialize sharedPreference object
		mSharedPref = getSharedPreferences("", MODE_PRIVATE);
		// The editor is kept in a field so that the tasks can stage values and commit them later.
		mEditor = mSharedPref.edit();
		mIsLoggedin = mSharedPref.getBoolean("isloggedin", mIsLoggedin);
		username = mSharedPref.getString("usernamekey", username);
		password = mSharedPref.getString("passwordkey", password);

		// A failed package lookup only prints the stack trace; versionName and playstoreURL then
		// keep their empty initial values and the flow continues regardless.
		try {
			packageName = getApplicationContext().getPackageName();
			PackageInfo pInfo = getPackageManager().getPackageInfo(packageName,
					0);

			versionName = pInfo.versionName;
			Log.v(TAG, "versionName:: " + versionName);

			playstoreURL = "https://play.google.com/store/apps/details?id="
					+ packageName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Both fallback branches start LoginActivity with the extra "From" set to "FromSplash" and
		// finish this activity, so it is removed from the back stack.
		if (mIsLoggedin) {
			if (username.length() > 0 && password.length() > 0
					&& username != null && password != null) {
				// call the checkVersion method, for webservice calls
				checkVersion();
			} else {
				// if the username and password values does not exist, call
				// login activity
				Intent in = new Intent(SplashActivity.this, LoginActivity.class);
				in.putExtra("From", "FromSplash");
				startActivity(in);
				finish();
			}
		} else {
			// If the user is not logged in, then move to Login activity
			Intent in = new Intent(SplashActivity.this, LoginActivity.class);
			in.putExtra("From", "FromSplash");
			startActivity(in);
			finish();
		}

	}

	/**
	 * Method used for GCM registration , used to return regId, which is used to
	 * send push notifications
	 * 
	 * @param context
	 * @return
	 */
	public String registerGCM(Context context) {

		String TAG = "GCM Already register";
		String SENDER_ID = "YOUR_GCM_SENDER_ID";
		String gcmRegId;
		// Device and manifest checks run before any registration id is read, so a failure there
		// leaves registerGCM, and checkLogin with it, by exception.
		GCMRegistrar.checkDevice(context);
		GCMRegistrar.checkManifest(context);

		gcmRegId = GCMRegistrar.getRegistrationId(context);

		System.out.println("GCM Reg id is ======>" + gcmRegId);

		// An empty stored id means the device has no registration yet, so register() is called
		// with SENDER_ID and the id read again; a non-empty stored id is returned unchanged.
		if (gcmRegId.equals("")) {
			GCMRegistrar.register(context, SENDER_ID);
			System.out.println("GCM Reg id is ======>blank");
			gcmRegId = GCMRegistrar.getRegistrationId(context);
			System.out.println("GCM Reg id is ======>" + gcmRegId);

		} else {
			Log.v(TAG, "Already registered");
		}
		return gcmRegId;
	}

	/**
	 * Method used to build a unique device ID, from the telephony device ID,
	 * the Android ID or the serial number
	 * 
	 * @param ctx
	 * @return
	 */
	@SuppressLint("NewApi")
	public static String getDeviceId(Context ctx) {
		// single place to get the device ID and build your unique ID
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);

		// The result is prefixed by its source so ids from different sources stay distinct: "01"
		// for the telephony id, "02" for the Android ID, "03" for the serial. A telephony id of
		// "12345" gives "0112345". When all three are null, null is returned.
		String tmDevice = tm.getDeviceId();
		String androidId = android.provider.Settings.Secure.getString(
				ctx.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
		String serial = null;
		// Build.SERIAL is read only above API level 8; on older devices serial stays null and
		// cannot be chosen.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			serial = android.os.Build.SERIAL;
		}
		if (tmDevice != null) {
			tmDevice = "01" + tmDevice;
		} else if (androidId != null) {
			tmDevice = "02" + androidId;
		} else if (serial != null) {
			tmDevice = "03" + serial;
		}
		return tmDevice;

	}

	/**
	 * Method used to check the version of app, If the server reports a newer
	 * version, then show the popup to update the app,
	 */
	private void checkVersion() {

		// Without a network only a toast appears and the activity stays on the splash screen,
		// unlike loadLoginData and loadImage, which also finish.
		conMgr = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {

			CheckVersionResult mLoad = new CheckVersionResult();
			mLoad.execute();

		} else {

			Toast.makeText(getApplicationContext(),
					"Check your Network Connection", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Called from CheckVersionResult once the server does not report a newer version; starts
	 * GetLoginResult, or shows a toast and finishes the activity when offline.
	 */
	private void loadLoginData() {

		conMgr = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			GetLoginResult mLoad = new GetLoginResult();
			mLoad.execute();
		} else {

			Toast.makeText(getApplicationContext(),
					"Check your Network Connection", Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	/**
	 * Method used to get the parent data (assignments, announcements, events
	 * and messages). It is used after the user clicks on a notification from
	 * the notification bar.
	 */
	private void loadUserData() {

		// Called from GetLoginResult only when the notification type is non-empty; when offline it
		// shows a toast and, unlike loadLoginData, does not finish.
		conMgr = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			GetUserDetailResult mLoad = new GetUserDetailResult();
			mLoad.execute();
		} else {

			Toast.makeText(getApplicationContext(),
					"Check your Network Connection", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Starts DownloadImage, which fetches the photo at path, so path must be set first, as
	 * GetLoginResult does; offline it shows a toast and finishes.
	 */
	private void loadImage() {

		conMgr = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			DownloadImage mLoad = new DownloadImage();
			mLoad.execute();

		} else {

			Toast.makeText(getApplicationContext(),
					"Check your Network Connection", Toast.LENGTH_LONG).show();
			finish();
		}

	}

	/**
	 * The spinner cannot be cancelled by the user, so it is dismissed here whenever the activity
	 * leaves the foreground, including after GetLoginResult starts ProfileActivity while the
	 * spinner is still up.
	 */
	@Override
	public void onPause() {
		if (mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}
		super.onPause();
	}

	/**
	 * Request code for the runtime permissions, used on Android 6.0 and newer
	 */
	private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

	/**
	 * Method is included to request the Multiple permissions
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private void getMultiplePermissions() {
		List<String> permissionsNeeded = new ArrayList<String>();
		final List<String> permissionsList = new ArrayList<String>();
		if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE))
			permissionsNeeded.add("Read Phone Contacts");

		// When any permission is missing, the system request dialog opens and checkLogin waits for
		// onRequestPermissionsResult; when none is missing, checkLogin runs now.
		if (permissionsList.size() > 0) {
			requestPermissions(
					permissionsList.toArray(new String[permissionsList.size()]),
					REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
			return;
		} else {
			checkLogin();
		}
	}

	/**
	 * Method is used to check the given permission is grated or not
	 * 
	 * @param permissionsList
	 * @param permission
	 * @return
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private boolean addPermission(List<String> permissionsList,
			String permission) {
		// Adds the permission to the list whenever it is not granted, whatever the return value.
		// Returns false only when it is missing and no rationale should be shown, as on a first
		// request, and true when granted or when a rationale applies.
		if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(permission);
			// Check for Rationale Option
			if (!shouldShowRequestPermissionRationale(permission))
				return false;
		}
		return true;
	}

	/**
	 * Method is used to show the dialog message for permission
	 * 
	 * @param message
	 * @param okListener
	 */
	private void showDialogOK(String message,
			DialogInterface.OnClickListener okListener) {
		// Cancel has no listener, so it only closes the dialog and leaves the user on the splash
		// screen with no new request made.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				new ContextThemeWrapper(this, R.style.MyDialogTheme));
		alertDialog.setMessage(message).setPositiveButton("OK", okListener)
				.setNegativeButton("Cancel", null).create().show();
	}

	/**
	 * After getting the permission callback, this method used to perform the
	 * action based on permission state
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Only this activity's request code is handled here; any other code goes to the
		// superclass.
		switch (requestCode) {
		case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
			// The map is seeded with DENIED, so an interrupted request, whose result arrays are
			// empty, does not count as granted.
			Map<String, Integer> perms = new HashMap<String, Integer>();
			// Initial
			perms.put(Manifest.permission.READ_PHONE_STATE,
					PackageManager.PERMISSION_DENIED);
			// Fill with results
			for (int i = 0; i < permissions.length; i++)
				perms.put(permissions[i], grantResults[i]);
			// Check for READ_PHONE_STATE
			if (perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				// Granted: the login flow continues from the same point as it does below Android
				// 6.0.
				checkLogin();
			} else {
				// Permission Denied
				Log.d("Permissions", "Some permissions are not granted ask again ");
				// When a rationale applies, OK in the dialog runs getMultiplePermissions again.
				// Otherwise the system will not show the request again, so the toast points the
				// user to the app settings and the activity stays on the splash screen.
				if (ActivityCompat.shouldShowRequestPermissionRationale(this,
						Manifest.permission.READ_PHONE_STATE)) {
					showDialogOK(
							"Phone State Permission required for this app. Please grant permissions",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										getMultiplePermissions();
										break;
									default:
										break;
									}
								}
							});
				} else {
					Toast.makeText(
							this,
							"Go to Settings->Apps->"
									+ getResources()
											.getString(R.string.app_name)
									+ " and enable permissions",
							Toast.LENGTH_LONG).show();
				}
			}
		}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}

	}

	/**
	 * Spinner dialog: a padded vertical layout holding one image that show() rotates. The
	 * constructor centres the window horizontally, removes the title and makes it non-cancelable,
	 * so the back key cannot close it and only dismiss() does.
	 */
	private class TransparentProgressDialog extends Dialog {

		private ImageView iv;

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
			// Padding is 20 raw pixels on each side, not density-independent units, so it looks
			// smaller on dense screens.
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

			// A new animation is built on every show(): one full turn per 1000 ms about the
			// image's centre (0.5 of its own width and height), at constant speed, repeating
			// indefinitely.
			RotateAnimation anim = new RotateAnimation(0f, 360f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatCount(Animation.INFINITE);
			anim.setDuration(1000);

			// Start animating the image
			iv.setAnimation(anim);
			iv.startAnimation(anim);
		}

	}

	/**
	 * ASYNC task for downloading the image url for Profile activity
	 * 
	 */
	public class DownloadImage extends AsyncTask<String, String, String> {

		/**
		 * Unlike the other tasks, this one does not show the spinner; onPostExecute dismisses it
		 * anyway.
		 */
		@Override
		protected void onPreExecute() {

		}

		/**
		 * downloadImage catches its own failures and returns null, so imgPath becomes null when
		 * the download fails; the task's result value is always null.
		 */
		@Override
		protected String doInBackground(String... params) {

			try {

				imgPath = downloadImage(path);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The downloaded file path, or null after a failure, is committed under "imgPath"
			// before ProfileActivity opens and this activity finishes.
			mProgressbar.dismiss();

			mEditor.putString("imgPath", imgPath);
			mEditor.commit();

			Intent i = new Intent(SplashActivity.this, ProfileActivity.class);
			startActivity(i);
			finish();
		}

		/**
		 * Downloads single file given file URL into sdCard.
		 *
		 * @param fileURL
		 * @return Path of downloaded file, or null if the download failed
		 */
		private String downloadImage(String fileURL) {
			StringBuilder downloadedFilePath = null;
			InputStream input = null;
			OutputStream output = null;
			try {
				input = downloadFile(fileURL);
				// The image always goes to the same file, "profile" under Android/data on external
				// storage, and FileOutputStream truncates it, so each download replaces the
				// previous one.
				File targetFile = new File(Environment
						.getExternalStorageDirectory().getAbsolutePath()
						+ "/Android/data" + "/profile");
				Log.v(TAG, "download file path " + targetFile.getAbsolutePath());

				output = new BufferedOutputStream(
						new FileOutputStream(targetFile));
				// download the file
				byte data[] = new byte[10240];
				int count;
				// Copies in chunks of up to 10240 bytes until read returns -1 at end of stream.
				// When downloadFile returned null, this read throws and the general catch below
				// handles it.
				while ((count = input.read(data)) != -1) {
					output.write(data, 0, count);
				}
				// The path is recorded only after the full copy, so a failure partway through
				// returns null even though the file may already hold partial data.
				downloadedFilePath = new StringBuilder();
				downloadedFilePath.append(targetFile.getAbsolutePath());
				Log.v(TAG, "download DONE");
			} catch (SocketTimeoutException | SocketException e) {
				Toast.makeText(SplashActivity.this,
						"Connection timeout, Try again!!", Toast.LENGTH_LONG)
						.show();
				finish();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "error while downloading \n file url=" + fileURL);
				Log.e(TAG, "-----------RETYRING DOWNLOAD for -----------"
						+ fileURL);
				Toast.makeText(SplashActivity.this,
						"Connection timeout, Try again!!", Toast.LENGTH_LONG)
						.show();
				finish();
			} finally {
				// close streams
				try {
					if (output != null) {
						output.close();
					}
					if (input != null) {
						input.close();
					}
				} catch (IOException ex) {
					Log.w(TAG, "error while closing the stream");
				}
			}
			return downloadedFilePath == null ? null : downloadedFilePath
					.toString();
		}

		/**
		 * Down loads the file from web, according to the url give
		 *
		 * @param fileURL
		 *            file url
		 * @return stream of downloading file
		 * @throws Exception
		 *             exception
		 */
		public InputStream downloadFile(String fileURL) throws Exception {
			InputStream input = null;

			try {
				// Connect and read timeouts are both 10000 ms. Only HTTP 200 returns the response
				// body stream; any other status, a socket error (which also shows Utility's alert)
				// or another exception gives null. The caller must close the returned stream.
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
				HttpConnectionParams.setSoTimeout(httpParameters, 10000);
				HttpClient httpclient = new DefaultHttpClient(httpParameters);
				HttpGet httpget = new HttpGet(fileURL);
				HttpResponse response = httpclient.execute(httpget);
				StatusLine status = response.getStatusLine();
				Log.v(TAG, "http statuscode" + status.getStatusCode());
				if (status.getStatusCode() == HttpStatus.SC_OK) {
					final HttpEntity entity = response.getEntity();
					input = entity.getContent();
				 
				}
			} catch(SocketTimeoutException|SocketException e) {
				Utility.showAlertDialog(SplashActivity.this);
			} catch (Exception e) {
				e.printStackTrace();
				 
			}
			return input;
		}

	}
	
	
	
	/**
	 * ASYNC Task to call the webservice to log the user in
	 * 
	 *
	 */

	public class GetLoginResult extends AsyncTask<String, String, String> {

		ProgressDialog dialog;
		/**
		 * Stays null when the request throws in doInBackground, which onPostExecute treats as a
		 * failed call.
		 */
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Sends the saved credentials together with the device id, push registration id,
				// device description, app version and package name.
				soapObject = SoapObjectProvider.ParentLogin(
						getApplicationContext(), username, password, deviceid,
						regId, mAboutdeviceTotal, versionName, packageName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (null != soapObject) {

				try {
					if (soapObject.getProperty("Parent_login_SiblingsResult") != null) {
						String Getuser_loginResult = soapObject.getProperty(
								"Parent_login_SiblingsResult").toString();
						// response from server control comes here
						Log.e(TAG, "Getuser_loginResult:: "
								+ Getuser_loginResult);
						// "0" means the credentials were rejected: the login screen opens, this
						// activity finishes and a toast explains why.
						if (Getuser_loginResult.equals("0")) {
							mProgressbar.dismiss();
							Intent i = new Intent(SplashActivity.this,
									LoginActivity.class);
							i.putExtra("From", "FromSplash");
							startActivity(i);
							finish();
							Toast.makeText(getApplicationContext(),
									"Enter Valid Username/Password",
									Toast.LENGTH_LONG).show();

						} else if (Getuser_loginResult.equals("-1")) {
							// "-1" means the server reports a newer version. The dialog cannot be
							// cancelled; OK opens playstoreURL and finishes. The version check
							// task uses "0" for the same case.
							mProgressbar.dismiss();
							AlertDialog.Builder builder = new AlertDialog.Builder(
									new ContextThemeWrapper(SplashActivity.this,
											R.style.MyDialogTheme));
							builder.setMessage(
									"There is newer version of this application available, click OK to upgrade now?")
									.setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												@SuppressLint("NewApi")
												public void onClick(
														DialogInterface dialog,
														int id) {
													Intent browserIntent = new Intent(
															"android.intent.action.VIEW",
															Uri.parse(playstoreURL));
													startActivity(browserIntent);
													finish();
												}
											}).setCancelable(false);
							builder.create().show();
						} else {
							try {
								// Any other value is parsed as a JSON array with one object per
								// child. Every key is optional; a missing key leaves the empty
								// default for that column.
								JSONArray jsonObjMain = new JSONArray(
										Getuser_loginResult);
								for (int i = 0; i < jsonObjMain.length(); i++) {
									JSONObject jsonObjUserdetail = jsonObjMain
											.getJSONObject(i);
									String name = "", loc_name = "", orgnization_name = "", branchname = "", branchAddress = "";
									String sectionname = "", mclass = "", academicyear = "", enrollmentCode = "", dateOfBirth = "";
									String gender = "", transportInfo = "", fatherName = "", motherName = "", fatherPhone = "", fatherEmail = "", motherPhone = "";
									String motherEmail = "", refCode = "", classGroup = "", parentAddress = "", profilePicPath = "";
									String studentEnrolmentId = "", userId = "", academicYearId = "", classId = "", branchSectionId = "";
									String orgnizationId = "", locId = "", branchId = "";
									if (jsonObjUserdetail.has("FullName")) {
										name = jsonObjUserdetail
												.getString("FullName");

										// Name, OrganisationName, orgnizationIdKey and
										// branchnameKey are only staged in the editor here; the
										// commit further down in the same loop saves them, so an
										// empty array commits nothing.
										mEditor.putString("Name",
												jsonObjUserdetail
														.getString("FullName"));

									}
									if (jsonObjUserdetail
											.has("LocationName")) {
										loc_name = jsonObjUserdetail
												.getString("LocationName");

									}
									if (jsonObjUserdetail.has("LocationID")) {
										locId = jsonObjUserdetail
												.getString("LocationID");

									}
									if (jsonObjUserdetail
											.has("OrganisationName")) {
										orgnization_name = jsonObjUserdetail
												.getString("OrganisationName");
										mEditor.putString(
												"OrganisationName",
												orgnization_name);
									}
									if (jsonObjUserdetail
											.has("OrganisationID")) {
										orgnizationId = jsonObjUserdetail
												.getString("OrganisationID");
										mEditor.putString(
												"orgnizationIdKey",
												orgnizationId);
									}
									if (jsonObjUserdetail.has("BranchName")) {
										branchname = jsonObjUserdetail
												.getString("BranchName");
										mEditor.putString("branchnameKey",
												branchname);

									}
									if (jsonObjUserdetail.has("BranchID")) {
										branchId = jsonObjUserdetail
												.getString("BranchID");

									}
									if (jsonObjUserdetail
											.has("BranchAddress")) {
										branchAddress = jsonObjUserdetail
												.getString("BranchAddress");

									}
									if (jsonObjUserdetail.has("Section")) {
										sectionname = jsonObjUserdetail
												.getString("Section");
									}
									if (jsonObjUserdetail.has("ClassName")) {
										mclass = jsonObjUserdetail
												.getString("ClassName");
									}
									if (jsonObjUserdetail
											.has("AcademicYear")) {
										academicyear = jsonObjUserdetail
												.getString("AcademicYear");
									}
									if (jsonObjUserdetail
											.has("StudentEnrollmentCode")) {
										enrollmentCode = jsonObjUserdetail
												.getString("StudentEnrollmentCode");
									}
									if (jsonObjUserdetail.has("DateOfBirth")) {
										dateOfBirth = jsonObjUserdetail
												.getString("DateOfBirth");
									}
									if (jsonObjUserdetail.has("Gender")) {
										gender = jsonObjUserdetail
												.getString("Gender");
									}
									if (jsonObjUserdetail
											.has("TransportInfo")) {
										transportInfo = jsonObjUserdetail
												.getString("TransportInfo");
									}
									if (jsonObjUserdetail.has("FatherName")) {
										fatherName = jsonObjUserdetail
												.getString("FatherName");
									}
									if (jsonObjUserdetail.has("MotherName")) {
										motherName = jsonObjUserdetail
												.getString("MotherName");

									}
									if (jsonObjUserdetail
											.has("FatherPhone")) {
										fatherPhone = jsonObjUserdetail
												.getString("FatherPhone");
									}
									if (jsonObjUserdetail
											.has("FatherEmailID")) {
										fatherEmail = jsonObjUserdetail
												.getString("FatherEmailID");
									}
									if (jsonObjUserdetail
											.has("MotherPhone")) {
										motherPhone = jsonObjUserdetail
												.getString("MotherPhone");
									}
									if (jsonObjUserdetail
											.has("MotherEmailID")) {
										motherEmail = jsonObjUserdetail
												.getString("MotherEmailID");
									}
									if (jsonObjUserdetail
											.has("StudentReferencesCode")) {
										refCode = jsonObjUserdetail
												.getString("StudentReferencesCode");
									}
									if (jsonObjUserdetail
											.has("ClassGroupName")) {
										classGroup = jsonObjUserdetail
												.getString("ClassGroupName");
									}

									if (jsonObjUserdetail.has("Address")) {
										parentAddress = jsonObjUserdetail
												.getString("Address");
									}

									if (jsonObjUserdetail
											.has("PhotoUpload")) {
										profilePicPath = jsonObjUserdetail
												.getString("PhotoUpload");
									}

									// Turns the photo location into URL form: backslashes become
									// "//" and spaces "%20", so "a\b c.jpg" becomes
									// "a//b%20c.jpg". Because path is a field, the value from the
									// last array element is what remains.
									path = profilePicPath.replace("\\", "//");
									path = path.replace(" ", "%20");
									if (jsonObjUserdetail
											.has("StudentEnrollmentId")) {
										studentEnrolmentId = jsonObjUserdetail
												.getString("StudentEnrollmentId");
									}
									if (jsonObjUserdetail.has("UserID")) {
										userId = jsonObjUserdetail
												.getString("UserID");
									}
									if (jsonObjUserdetail
											.has("AcademicYearID")) {
										academicYearId = jsonObjUserdetail
												.getString("AcademicYearID");
									}
									if (jsonObjUserdetail.has("ClassID")) {
										classId = jsonObjUserdetail
												.getString("ClassID");
									}
									if (jsonObjUserdetail
											.has("BranchSectionID")) {
										branchSectionId = jsonObjUserdetail
												.getString("BranchSectionID");
									}

									// Commits once per child, so the login flag and staged keys
									// are saved even when a later element fails to parse.
									mEditor.putBoolean("isloggedin", true);
									mEditor.commit();
									// Update or insert: a child already stored under the same
									// userId and studentEnrolmentId is updated, otherwise added.
									// The cursor is closed right after counting, and the saved
									// username and password go into the row as well.
									Cursor profileCursor = db.getProfileDataBasedOnId(userId,
											studentEnrolmentId);
									int profileCount = profileCursor.getCount();
									profileCursor.close();
									if (profileCount > 0) {
										db.updateProfileData(name, loc_name,
												orgnization_name, branchname,
												branchAddress, sectionname,
												mclass, academicyear,
												enrollmentCode, dateOfBirth,
												gender, transportInfo,
												fatherName, motherName,
												fatherPhone, fatherEmail,
												motherPhone, motherEmail,
												refCode, classGroup,
												parentAddress, path,
												userId, studentEnrolmentId,
												academicYearId, classId,
												branchSectionId, username,
												password, orgnizationId, locId,
												branchId);
									} else {
										db.addProfileData(name, loc_name,
												orgnization_name, branchname,
												branchAddress, sectionname,
												mclass, academicyear,
												enrollmentCode, dateOfBirth,
												gender, transportInfo,
												fatherName, motherName,
												fatherPhone, fatherEmail,
												motherPhone, motherEmail,
												refCode, classGroup,
												parentAddress, path, userId,
												studentEnrolmentId,
												academicYearId, classId,
												branchSectionId, username,
												password, orgnizationId, locId,
												branchId);
									}

								}
								// A non-empty notification type fetches the child data before
								// routing; a null or empty type goes straight to ProfileActivity.
								// The spinner is still showing here and is closed by onPause or by
								// the next task.
								if (type != null) {
									if (type.length() > 0) {
										loadUserData();

									} else {
										Intent i = new Intent(
												SplashActivity.this,
												ProfileActivity.class);
										startActivity(i);
										finish();

									}
								} else {
									Intent i = new Intent(SplashActivity.this,
											ProfileActivity.class);
									startActivity(i);
									finish();

								}

							} catch (JSONException e) {
								// A JSON parse failure shows a toast and finishes the activity;
								// the outer catch does the same for other runtime errors, such as
								// those from db.
								e.printStackTrace();
								Toast.makeText(getApplicationContext(),
										"Something went wrong, Try again",
										Toast.LENGTH_SHORT).show();
								finish();
							}
						}

					} else {
						// A missing result property closes the spinner and shows Utility's alert;
						// the activity stays open on the splash screen.
						mProgressbar.dismiss();
						Utility.showAlertDialog(SplashActivity.this);
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),
							"Something went wrong, Try again",
							Toast.LENGTH_SHORT).show();
					finish();
				}

			} else {
				// A null soapObject means the request threw in the background.
				mProgressbar.dismiss();
				Utility.showAlertDialog(SplashActivity.this);
			}

		}

	}

	/**
	 * ASYNC task to call the webservice to check the app version
	 * 
	 *
	 */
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
				// Only versionName and packageName are sent, without any credentials.
				soapObject = SoapObjectProvider.parentVersionCheck(
						getApplicationContext(), versionName, packageName);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			if (null != soapObject) {
				// The spinner is dismissed as soon as any response arrives, before its content is
				// checked; the login task shows it again in its onPreExecute.
				mProgressbar.dismiss();
				try {
					if (soapObject
							.getProperty("Parent_login_versioncheckResult") != null) {

						String versionCheckResult = soapObject.getProperty(
								"Parent_login_versioncheckResult").toString();

						Log.v("UserDetails", versionCheckResult);
						// Here "0" means a newer version exists; any other value continues to the
						// login call.
						if (versionCheckResult.equals("0")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									new ContextThemeWrapper(SplashActivity.this,
											R.style.MyDialogTheme));
							builder.setMessage(
									"There is newer version of this application available, click OK to upgrade now?")
									.setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												@SuppressLint("NewApi")
												public void onClick(
														DialogInterface dialog,
														int id) {
													Intent browserIntent = new Intent(
															"android.intent.action.VIEW",
															Uri.parse(playstoreURL));
													startActivity(browserIntent);
													finish();
												}
											}).setCancelable(false);
							builder.create().show();
						} else {
							//call the login api
							loadLoginData();
						}
					} else {
						// A missing result property shows Utility's alert and leaves the activity
						// on the splash screen.
						Utility.showAlertDialog(SplashActivity.this);
						return;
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
				Utility.showAlertDialog(SplashActivity.this);
			}

		}
	}

	/**
	 * ASYNC task to call the webservice to get parent details
	 * 
	 *
	 */

	public class GetUserDetailResult extends AsyncTask<String, String, String> {

		ProgressDialog dialog;
		SoapObject soapObject;
		/**
		 * Read from preferences in the background and reused in onPostExecute to tag every stored
		 * row with the user and enrollment.
		 */
		String userID="", studentEnrollmentID="";
		@Override
		protected void onPreExecute() {

			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				
				// The ids come from "UseridKey" and "studentEnrollmentIdKey". If either is missing
				// it stays "" and Integer.parseInt throws NumberFormatException, which is caught
				// here, leaving soapObject null so onPostExecute shows Utility's alert.
				userID = mSharedPref.getString("UseridKey", userID);
				studentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentID);
				
				soapObject = SoapObjectProvider.ParentData(
						getApplicationContext(),
						Integer.parseInt(userID),
						Integer.parseInt(studentEnrollmentID));
			} catch (Exception e) {
				e.printStackTrace();

			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (null != soapObject) {
				try {
					if (soapObject.getProperty("Parent_getData_NewResult") != null) {
						String Getuser_detailsResult = soapObject.getProperty(
								"Parent_getData_NewResult").toString();
						// response from server control comes here

						if (!Getuser_detailsResult.equals("0")) {
							try {
								JSONObject jsonObjMain = new JSONObject(
										Getuser_detailsResult);
								JSONArray jsonArrayAssignments = jsonObjMain
										.getJSONArray("Assignments");
								for (int i = 0; i < jsonArrayAssignments
										.length(); i++) {
									JSONObject jsonObjAssignment = jsonArrayAssignments
											.getJSONObject(i);
									// Each field stays "" unless its key is present; the "D" value
									// fills AssignmentDue and the "A" value fills AssignmentStart.
									String Assignmentid = "", AssignmentTitle = "", AssignmentDescrp = "", AssignmentDue = "", AssignmentSubject = "", AssignmentStart = "";
									String AssignmentStatus = "", AssignmentMaxmarks = "", AssignmentCategory = "", mFileStatus = "";
									if (jsonObjAssignment.has("AssignmentID")) {
										if (jsonObjAssignment.getString(
												"AssignmentID").equals(null)) {
											Assignmentid = " ";
										} else {
											Assignmentid = jsonObjAssignment
													.getString("AssignmentID");
										}
									}
									if (jsonObjAssignment.has("Title")) {
										if (jsonObjAssignment
												.getString("Title")
												.equals(null)) {
											AssignmentTitle = " ";
										} else {
											AssignmentTitle = jsonObjAssignment
													.getString("Title");
										}
									}
									if (jsonObjAssignment
											.has("Description")) {
										if (jsonObjAssignment
												.getString("Description")
												.equals(null)) {
											AssignmentDescrp = " ";
										} else {
											AssignmentDescrp = jsonObjAssignment
													.getString("Description");
										}

									}
									if (jsonObjAssignment.has("D")) {
										if (jsonObjAssignment.getString("D")
												.equals(null)) {
											AssignmentDue = " ";
										} else {
											AssignmentDue = jsonObjAssignment
													.getString("D");
										}

									}
									if (jsonObjAssignment
											.has("SubjectName")) {
										if (jsonObjAssignment.getString(
												"SubjectName").equals(null)) {
											AssignmentSubject = " ";
										} else {
											AssignmentSubject = jsonObjAssignment
													.getString("SubjectName");
										}

									}
									if (jsonObjAssignment.has("A")) {
										if (jsonObjAssignment.getString("A")
												.equals(null)) {
											AssignmentStart = " ";
										} else {
											AssignmentStart = jsonObjAssignment
													.getString("A");
										}

									}
									if (jsonObjAssignment.has("Status1")) {
										if (jsonObjAssignment
												.getString("Status1")
												.equals(null)) {
											AssignmentStatus = " ";
										} else {
											AssignmentStatus = jsonObjAssignment
													.getString("Status1");
										}

									}
									if (jsonObjAssignment.has("MaxMarks")) {
										if (jsonObjAssignment.getString(
												"MaxMarks").equals(null)) {
											AssignmentMaxmarks = " ";
										} else {
											AssignmentMaxmarks = jsonObjAssignment
													.getString("MaxMarks");
										}

									}
									if (jsonObjAssignment.has("AssignmentCategoryName")) {
										if (jsonObjAssignment.getString(
												"AssignmentCategoryName").equals(null)) {
											AssignmentCategory = " ";
										} else {
											AssignmentCategory = jsonObjAssignment
													.getString("AssignmentCategoryName");
										}	
									}
									if (jsonObjAssignment.has("FileStatus")) {
										if (jsonObjAssignment.getString(
												"FileStatus").equals(null)) {
											mFileStatus= " ";
										} else {
											mFileStatus = jsonObjAssignment
													.getString("FileStatus");
										}
											
									}
									Log.e(TAG, " addAssignmentsData userID:: " + userID + " studentEnrollmentID:: " + studentEnrollmentID);
									// Each assignment is added with the user and enrollment ids;
									// no existing-row check is made here, unlike for messages
									// below.
									db.addAssignmentsData(Assignmentid,
											AssignmentTitle, AssignmentDescrp,
											AssignmentDue, AssignmentSubject,
											AssignmentStart, AssignmentStatus,
											AssignmentMaxmarks,
													AssignmentCategory, mFileStatus, userID, studentEnrollmentID);
								}

								JSONArray jsonArrayAnnoncements = jsonObjMain
										.getJSONArray("Announcements");

								for (int j = 0; j < jsonArrayAnnoncements
										.length(); j++) {
									JSONObject jsonObj = jsonArrayAnnoncements
											.getJSONObject(j);
									String Amsg = "";
									String  Aid = "", ATitle = "", AStartdate = "", AFrom = "", mFileStatus = "";
									if (jsonObj.has("AnnouncementMessage")) {

										if (jsonObj
												.getString("AnnouncementMessage")
												.equals(null)) {
											Amsg = "";
										} else {
											Amsg = jsonObj
													.getString("AnnouncementMessage");
										}
									}
									if (jsonObj.has("AnnouncementID")) {

										if (jsonObj
												.getString("AnnouncementID")
												.equals(null)) {
											Aid = "";
										} else {
											Aid = jsonObj
													.getString("AnnouncementID");
										}
									}
									if (jsonObj.has("Title")) {

										if (jsonObj.getString("Title").equals(
												null)) {
											ATitle = "";
										} else {
											ATitle = jsonObj
													.getString("Title");
										}
									}
									if (jsonObj.has("sdate")) {

										if (jsonObj.getString("sdate").equals(
												null)) {
											AStartdate = "";
										} else {
											AStartdate = jsonObj.getString("sdate");
										}
									}
									if (jsonObj.has("From")) {

										if (jsonObj.getString("From").equals(
												null)) {
											AFrom = "";
										} else {
											AFrom = jsonObj.getString("From");
										}
									}
									if (jsonObj.has("FileStatus")) {

										if (jsonObj.getString(
												"FileStatus").equals(null)) {
											mFileStatus = "";
										} else {
											mFileStatus = jsonObj
													.getString("FileStatus");
										}
									}
									Log.e(TAG, "addAnnouncementsData userID:: " + userID + " studentEnrollmentID:: " + studentEnrollmentID);
									// Announcements are also added without an existing-row check;
									// two of the columns are passed as empty strings.
									db.addAnnouncementsData(Aid, ATitle, Amsg,
											AStartdate, "", "", AFrom, mFileStatus, userID, studentEnrollmentID);

								}

								//Events
								JSONArray jsonArrayEvents = jsonObjMain
										.getJSONArray("Events");
								// Events are saved through addGalleryData, keyed by
								// AchievementsID, with CoCurricularActivityName as the title.
								Log.e(TAG, "jsonArrayEvents:: " + jsonArrayEvents); 
								for (int i = 0; i < jsonArrayEvents
										.length(); i++) {
									
									String  description = "",  id = "", title = "", date = "", fileStatus = "";
									JSONObject jsonObj = jsonArrayEvents.getJSONObject(i);
									if (jsonObj.has("Description")) {

										if (jsonObj.getString("Description").equals(
												null)) {
											description = "";
										} else {
											description = jsonObj.getString("Description");
										}

									}
									if (jsonObj.has("AchievementsID")) {

										if (jsonObj.getString("AchievementsID").equals(
												null)) {
											id = "";
										} else {
											id = jsonObj.getString("AchievementsID");
										}

									}
									if (jsonObj.has("CoCurricularActivityName")) {

										if (jsonObj.getString("CoCurricularActivityName").equals(
												null)) {
											title = "";
										} else {
											title = jsonObj.getString("CoCurricularActivityName");
										}

									}
									if (jsonObj.has("Date")) {

										if (jsonObj.getString("Date").equals(
												null)) {
											date = "";
										} else {
											date = jsonObj.getString("Date");
										}

									}
									
									if (jsonObj.has("FileStatus")) {

										if (jsonObj.getString(
												"FileStatus").equals(null)) {
											fileStatus = "";
										} else {
											fileStatus = jsonObj
													.getString("FileStatus");
											// Event file paths use a single "/" for each
											// backslash, unlike the "//" used for the profile
											// photo: "a\b c.png" becomes "a/b%20c.png".
											String path2 = fileStatus.replace("\\", "/");
											fileStatus = path2.replace(" ", "%20");
										}
									}
									Log.e(TAG, "addGalleryData userID:: " + userID + " studentEnrollmentID:: " + studentEnrollmentID);
									db.addGalleryData(id, title, description, date, "", fileStatus, "", userID, studentEnrollmentID);
									
								}

								JSONArray jsonArrayMessages = jsonObjMain
										.getJSONArray("Messages");

								for (int j = 0; j < jsonArrayMessages.length(); j++) {
									JSONObject jsonObj = jsonArrayMessages
											.getJSONObject(j);
									String Amsg = "" , Aid="" , ATitle="", AStartdate = "";

									// "Message" is read without a has() check, so an entry lacking
									// it throws JSONException and ends in the catch below.
									if (jsonObj.getString("Message").equals(null)) {
										Amsg = "";
									} else {
										Amsg = jsonObj
												.getString("Message");
									}
									if (jsonObj.has("MessageID")) {

										if (jsonObj.getString("MessageID").equals(
												null)) {
											Aid = "";
										} else {
											Aid = jsonObj.getString("MessageID");
										}

									}

									if (jsonObj.has("Subject")) {

										if (jsonObj.getString("Subject").equals(
												null)) {
											ATitle = "";
										} else {
											ATitle = jsonObj.getString("Subject");
										}

									}
									
									if (jsonObj.has("CreatedDate")) {

										if (jsonObj.getString("CreatedDate").equals(
												null)) {
											AStartdate = "";
										} else {
											AStartdate = jsonObj.getString("CreatedDate");
										}

									}

									// Messages are deduplicated: a row is added, with 0 as its
									// fifth value, only when none exists for this message id, user
									// and enrollment. The cursor is closed either way.
									Cursor messageCursor = db.getMessagesDataBasedOnMsgId(Aid, userID, studentEnrollmentID);
									if (messageCursor.getCount() <= 0)
										db.addMessagesData(Aid, ATitle, Amsg,
												AStartdate, 0, userID, studentEnrollmentID);
									messageCursor.close();

								}
							
								Intent notifyIntent;
								// type is non-null here because loadUserData runs only for a
								// non-empty type. Matching ignores case: "Announcement" and
								// "Event" open MainActivity with "ToActivity" set to
								// "announcements" or "events"; any other type opens
								// ProfileActivity.
								if (type.equalsIgnoreCase("Announcement")) {
									
									Log.v(TAG, "Announcement");
									notifyIntent = new Intent(getApplicationContext(), MainActivity.class);
									notifyIntent.putExtra("ToActivity", "announcements");
								} else if (type.equalsIgnoreCase("Event")) {
									Log.v(TAG, "Event");
									notifyIntent = new Intent(getApplicationContext(), MainActivity.class);
									notifyIntent.putExtra("ToActivity", "events");
								} else {
									notifyIntent = new Intent(
											getApplicationContext(),
											ProfileActivity.class);
								}

								startActivity(notifyIntent);
								finish();

							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(),
										"Something went wrong, Try again",
										Toast.LENGTH_SHORT).show();
								finish();
							}
						} else {
							// No data for this child: the list of children opens, as it does
							// without a notification.
							startActivity(new Intent(SplashActivity.this, ProfileActivity.class));
							finish();
						}

					} else {
						// A missing result property shows Utility's alert; the activity stays
						// open.
						Utility.showAlertDialog(SplashActivity.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),
							"Something went wrong, Try again",
							Toast.LENGTH_SHORT).show();
					finish();
				}
			} else {
				Utility.showAlertDialog(SplashActivity.this);
			}
			// Runs after every branch, even after finish(), so the spinner shown in onPreExecute
			// is closed on all paths of this task.
			mProgressbar.dismiss();
		}

	}

}
