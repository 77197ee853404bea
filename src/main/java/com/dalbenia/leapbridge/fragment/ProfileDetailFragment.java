/*
 * Shows the profile of one student picked from a sibling list, and lets the user change the
 * father's and mother's phone number and email. onActivityCreated reads the list and index from
 * the fragment arguments and builds the database helper, spinner and font. It then calls setUpIDs,
 * which binds the views and fills the header from the list entry, and then getProfileData, which
 * fills the remaining fields from the local database row. Each edit icon opens a dialog; a valid
 * entry is written into its text view, sets isFather, and goes through editProfileData to
 * SendEditProfileData. That task sends all four contact values to the SOAP service and, once it
 * answers, stores them in the local database.
 */
package com.dalbenia.leapbridge.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalbenia.leapbridge.activity.LoginActivity;
import com.dalbenia.leapbridge.activity.MainActivity;
import com.dalbenia.leapbridge.activity.ProfileActivity;
import com.dalbenia.leapbridge.activity.R;
import com.dalbenia.leapbridge.activity.SoapObjectProvider;
import com.dalbenia.leapbridge.model.UserModelClass;
import com.dalbenia.leapbridge.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class ProfileDetailFragment extends Fragment implements View.OnClickListener{
	/**
	 * Used as the log tag for the request and response logs in SendEditProfileData.
	 */
	public static final String TAG = ProfileDetailFragment.class.getName();
	Activity activity;
	Context context;
	private TransparentProgressDialog mProgressbar;
	public static boolean mFlagLogin = false;
	/**
	 * Opened in onActivityCreated; onClick uses the editor to store isloggedin as false on logout.
	 */
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	MyClassBoardDB db = null;
	TextView mLogoutText;
	private Typeface fontMuseo;
	private ConnectivityManager conMgr;
	/**
	 * Mostly pairs of a caption view and a value view ending in Text. The four parent contact
	 * value views also hold the current phone and email values that SendEditProfileData reads when
	 * it builds the request.
	 */
	TextView txtName,txtEnrolmentId,txtEnrolmentIdText,txtClass,txtClassText,
	txtDOB,txtDOBText,txtClassGroup,txtClassGroupText,txtTranportInfo,
	txtTranportInfoText,txtBranchName,txtBranchNameText,txtFatherDetails,
	txtFatherNameText,txtFatherPhoneText,txtFatherEmailText,
	txtMotherDetails,txtMotherNameText,txtMotherPhoneText,txtMotherEmailText,
	txtAddress,txtAddressText,txtLogoutText;
	/**
	 * imgIcon shows the rounded profile picture. The four edit icons all use this fragment as
	 * their click listener, and onClick tells them apart by reference.
	 */
	ImageView imgIcon,editFatherEmailImg,editFatherPhoneImg,editMotherEmailImg,editMotherPhoneImg;
	
	/**
	 * Copied from the selected sibling entry in onActivityCreated; both are parsed as integers
	 * when the update is sent, so they must hold decimal digits.
	 */
	String userId = "";
	String studentEnrolmentId = "";
	String fatherName = "";
	String address = "";
	/**
	 * Filled in doInBackground from the contact text views and written back to those views and to
	 * the database in onPostExecute.
	 */
	String fatherPhoneNumber = "";
	String fatherEmailId = "";
	String motherPhoneNumber = "";
	String motherEmailId = "";
	/**
	 * Set to 1 by the two father dialogs and 0 by the two mother dialogs just before
	 * editProfileData, then sent with the request. All four contact values are sent either way.
	 */
	int isFather;
	ArrayList<UserModelClass> siblingsList = new ArrayList<UserModelClass>();
	int position;
	/**
	 * The fragment is built around one entry of siblingsList, selected by position; its user and
	 * enrolment ids decide which profile row is loaded and updated. Both are kept in the
	 * arguments, so the fragment can be recreated through the empty constructor.
	 */
	public ProfileDetailFragment(int position, ArrayList<UserModelClass> siblingsList){
		this.position = position;
		this.siblingsList = siblingsList;
		Bundle arguments = new Bundle();
		arguments.putInt("position", position);
		arguments.putSerializable("siblingsList", siblingsList);
		setArguments(arguments);
	}

	/**
	 * Used when the framework recreates the fragment; all state is then restored from the
	 * arguments in onActivityCreated.
	 */
	public ProfileDetailFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only inflates the layout; the views are looked up later in setUpIDs through getView().
		View mView = inflater.inflate(R.layout.activity_profile_detail, container, false);
		return mView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = activity.getApplicationContext();
		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();
		// The fields set by the two-argument constructor are read again from the arguments here,
		// so arguments holding both keys are required, and position must be a valid index into the
		// list.
		position = getArguments().getInt("position");
		siblingsList = (ArrayList<UserModelClass>) getArguments().getSerializable("siblingsList");
		userId = siblingsList.get(position).getUserId();
		studentEnrolmentId = siblingsList.get(position).getStudentEnrolmentId();
			
		// Must exist before getProfileData queries it and before onPostExecute writes edited
		// values into it.
		db = new MyClassBoardDB(context);

		// Built once and reused by every SendEditProfileData run, which shows it in onPreExecute
		// and dismisses it in onPostExecute.
		mProgressbar = new TransparentProgressDialog(getActivity(),
				R.drawable.spinner_loading_imag);
		
		// API 16 (Jelly Bean) and later get museo_sans_500.ttf; older versions get
		// Roboto-Regular.ttf. Both are loaded from assets.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			fontMuseo = Typeface.createFromAsset(context.getAssets(),
					"museo_sans_500.ttf");
		} else {
			fontMuseo = Typeface.createFromAsset(context.getAssets(),
					"Roboto-Regular.ttf");
		}
		// Order matters: getProfileData writes into views that setUpIDs looks up, so setUpIDs must
		// run first.
		setUpIDs();
		getProfileData();
		
	}
	
	private void setUpIDs(){
		// The icon and title views use resource ids from the support design library rather than
		// the app's own R, so the layout has to declare those ids.
		imgIcon = (ImageView) getView().findViewById(android.support.design.R.id.icon);
		txtName = (TextView) getView().findViewById(android.support.design.R.id.title);
		txtEnrolmentId = (TextView) getView().findViewById(R.id.profile_enrollmentid);
		txtEnrolmentIdText = (TextView) getView().findViewById(R.id.profile_enrollmentid_text);
		txtClass = (TextView) getView().findViewById(R.id.profile_classname);
		txtClassText = (TextView) getView().findViewById(R.id.profile_classname_text);
		txtDOB = (TextView) getView().findViewById(R.id.profile_date_of_birth);
		txtDOBText = (TextView) getView().findViewById(R.id.profile_date_of_birth_text);
		txtClassGroup = (TextView) getView().findViewById(R.id.profile_class_group);
		txtClassGroupText = (TextView) getView().findViewById(R.id.profile_class_group_text);
		txtTranportInfo = (TextView) getView().findViewById(R.id.profile_transport_info);
		txtTranportInfoText = (TextView) getView().findViewById(R.id.profile_transport_info_text);
		txtBranchName = (TextView) getView().findViewById(R.id.profile_branchname);
		txtBranchNameText = (TextView) getView().findViewById(R.id.profile_branchname_text);
		txtFatherDetails = (TextView) getView().findViewById(R.id.profile_fatherdetails);
		txtFatherNameText = (TextView) getView().findViewById(R.id.profile_fathername_text);
		txtFatherPhoneText = (TextView) getView().findViewById(R.id.profile_father_phone_text);
		txtFatherEmailText = (TextView) getView().findViewById(R.id.profile_father_email_id_text);
		txtMotherDetails = (TextView) getView().findViewById(R.id.profile_motherdetails);
		txtMotherNameText = (TextView) getView().findViewById(R.id.profile_mothername_text);
		txtMotherPhoneText = (TextView) getView().findViewById(R.id.profile_mother_phone_text);
		txtMotherEmailText = (TextView) getView().findViewById(R.id.profile_mother_email_id_text);
		txtAddress = (TextView) getView().findViewById(R.id.profile_address);
		txtAddressText = (TextView) getView().findViewById(R.id.profile_address_text);
		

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
	
		
		// The picture, name, class and enrolment code come from the list entry; the other fields
		// come from the database in getProfileData.
		String path = siblingsList.get(position).getProfilePicPath();
		String name = siblingsList.get(position).getName();
		String className = siblingsList.get(position).getClassName();
		String enrolmentCode = siblingsList.get(position).getEnrollmentCode();
		
		// path must not be null. An empty path skips loading and leaves imgIcon as it was
		// inflated.
		if (path.length() > 0) {
		// Picasso loads asynchronously, resizes and center-crops to 100 by 100, and applies
		// RoundedTransformation with the arguments 100 and 2.
		Picasso
			.with(context)
			.load(path)
			.transform(new RoundedTransformation(100, 2))
			.resize(100, 100).centerCrop().into(imgIcon);
		}
		txtName.setText(name);
		txtEnrolmentIdText.setText(enrolmentCode);
		txtClassText.setText(className);
		
		editFatherEmailImg = (ImageView) getView().findViewById(R.id.edit_father_email_img);
		editFatherPhoneImg = (ImageView) getView().findViewById(R.id.edit_father_phone_img);
		editMotherEmailImg = (ImageView) getView().findViewById(R.id.edit_mother_email_img);
		editMotherPhoneImg = (ImageView) getView().findViewById(R.id.edit_mother_phone_img);
		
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
    public void onClick(View v) 
	{
		// The logout branch stores the logged-in flag as false before anything is finished, so the
		// flag is saved even though the activities close right after.
		if (v == mLogoutText){
			mEditor.putBoolean("isloggedin", false);
			mEditor.commit();
			Intent i = new Intent(context, LoginActivity.class);
			// Relies on the static mActivityObj fields of MainActivity and ProfileActivity being
			// non-null; both are finished before LoginActivity starts.
			MainActivity.mActivityObj.finish();
			ProfileActivity.mActivityObj.finish();
			startActivity(i);
			getActivity().finish();
		}
		if (v == editFatherEmailImg){
			LayoutInflater li = LayoutInflater.from(context);
	        View promptView = li.inflate(R.layout.edit_dialog_box, null);
	        // The builder wraps the activity rather than the application context, because a dialog
	        // window needs an activity's window token; MyDialogTheme styles it.
	        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
	                new ContextThemeWrapper(activity, R.style.MyDialogTheme));
	        alertDialogBuilder.setView(promptView);

	        final EditText input = (EditText) promptView.findViewById(R.id.userInput);
	        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	        // The field is prefilled from the value view, which may be hidden (GONE) and hold
	        // stale text or nothing at all.
	        input.setText(txtFatherEmailText.getText());
	        TextView title = (TextView) promptView.findViewById(android.support.design.R.id.title);
	        title.setText("Enter Email Id");
	        
	        // Because the dialog is not cancelable, only the buttons close it. The positive button
	        // closes the dialog even when validation fails, so an invalid entry shows a toast and
	        // leaves the stored value unchanged.
	        alertDialogBuilder.setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int id) {
                                	// The value view is updated before the request is sent. If
                                	// editProfileData finds no network, the view shows the new
                                	// value, but nothing is sent or stored.
                                	if(isValidEmail(input.getText().toString())){
                                	isFather = 1;
                                	txtFatherEmailText.setText(input.getText().toString());
                                	// Made visible again because getProfileData hides contact
                                	// views whose stored value is missing.
                                	txtFatherEmailText.setVisibility(View.VISIBLE);
                                	editProfileData();
                                	}else{
                                		 Toast.makeText(context, "Enter Valid Email", Toast.LENGTH_SHORT).show();
                                	}
                                }
                            })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int id) {
                                    dialog.cancel();
                                }
                            });
            AlertDialog alertD = alertDialogBuilder.create();
            alertD.show();
            
		}
		if (v == editFatherPhoneImg){
			LayoutInflater li = LayoutInflater.from(context);
	        View promptView = li.inflate(R.layout.edit_dialog_box_phone, null);
	        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
	                new ContextThemeWrapper(activity, R.style.MyDialogTheme));
	        alertDialogBuilder.setView(promptView);
	        final EditText input = (EditText) promptView.findViewById(R.id.userInput);
	        // The numeric input type shows a number keyboard, but the DigitsKeyListener accepts
	        // only the characters 0 to 9. A sign or decimal point therefore can't be entered
	        // despite the flags.
	        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	        input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
	        int maxLength = 10;
	        // The length filter also applies to setText below, so a stored number longer than 10
	        // digits is cut to its first 10 when it is prefilled.
	        input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength)});
	        input.setText(txtFatherPhoneText.getText());
	        TextView title = (TextView) promptView.findViewById(android.support.design.R.id.title);
	        title.setText("Enter Mobile Number");
	        
	        alertDialogBuilder.setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int id) {
                                	// Accepts exactly 10 characters. For example, "987654321" (9
                                	// digits) gets the toast, and "9876543210" is accepted and
                                	// sent.
                                	if(input.getText().toString().length() == 10){
                                	isFather = 1;
                                	txtFatherPhoneText.setText(input.getText().toString());
                                	txtFatherPhoneText.setVisibility(View.VISIBLE);
                                	editProfileData();
                                	}else{
                                		 Toast.makeText(context, "Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
                                	}
                                }
                            })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int id) {
                                    dialog.cancel();
                                }
                            });
            AlertDialog alertD = alertDialogBuilder.create();
            alertD.show();
            
		}
		if (v == editMotherEmailImg){
			LayoutInflater li = LayoutInflater.from(context);
	        View promptView = li.inflate(R.layout.edit_dialog_box, null);
	        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
	                new ContextThemeWrapper(activity, R.style.MyDialogTheme));
	        alertDialogBuilder.setView(promptView);

	        final EditText input = (EditText) promptView.findViewById(R.id.userInput);
	        
	        // Here the text is set before the input type, unlike the father email dialog; the
	        // prefilled value is the same either way.
	        input.setText(txtMotherEmailText.getText());
	        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	        TextView title = (TextView) promptView.findViewById(android.support.design.R.id.title);
	        title.setText("Enter Email Id");
	        
	        alertDialogBuilder.setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int id) {
                                	if(isValidEmail(input.getText().toString())){
                                	isFather = 0;
                                	txtMotherEmailText.setText(input.getText().toString());
                                	txtMotherEmailText.setVisibility(View.VISIBLE);
                                	editProfileData();
                                	}else{
                                		 Toast.makeText(context, "Enter Valid Email", Toast.LENGTH_SHORT).show();
                                	}
                                }
                            })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int id) {
                                    dialog.cancel();
                                }
                            });
            AlertDialog alertD = alertDialogBuilder.create();
            alertD.show();
            
		}
		if (v == editMotherPhoneImg){
			LayoutInflater li = LayoutInflater.from(context);
	        // This dialog sets no length filter, so more than 10 digits can be typed; the OK check
	        // below still accepts only exactly 10.
	        View promptView = li.inflate(R.layout.edit_dialog_box_phone, null);
	        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
	                new ContextThemeWrapper(activity, R.style.MyDialogTheme));
	        alertDialogBuilder.setView(promptView);

	        final EditText input = (EditText) promptView.findViewById(R.id.userInput);
	        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	        input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
	        input.setText(txtMotherPhoneText.getText());
	        TextView title = (TextView) promptView.findViewById(android.support.design.R.id.title);
	        title.setText("Enter Mobile Number");
	        
	        alertDialogBuilder.setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int id) {
                                	if(input.getText().toString().length() == 10){
                                	// Zero marks the mother's details as the edited ones; the
                                	// request still carries all four values.
                                	isFather = 0;
                                	txtMotherPhoneText.setText(input.getText().toString());
                                	txtMotherPhoneText.setVisibility(View.VISIBLE);
                                	editProfileData();
                                	}else{
	                                 	Toast.makeText(context, "Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
	                                }
                                }
                            })
                    .setNegativeButton("Cancel",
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
	// Non-cancelable dialog with a spinning image, shown while the update is sent
	private class TransparentProgressDialog extends Dialog {

		/**
		 * The spinning image; show() attaches a new rotation to it each time the dialog appears.
		 */
		private ImageView iv;

		public TransparentProgressDialog(Context context, int resourceIdOfImage) {
			// The style gives the transparent look, and the window is centered horizontally.
			// Because the dialog is not cancelable, back can't close it; only the dismiss in
			// onPostExecute does.
			super(context, R.style.TransparentProgressDialog);
			WindowManager.LayoutParams wlmp = getWindow().getAttributes();
			wlmp.gravity = Gravity.CENTER_HORIZONTAL;
			getWindow().setAttributes(wlmp);
			setTitle(null);
			setCancelable(false);
			setOnCancelListener(null);
			LinearLayout layout = new LinearLayout(context);
			layout.setBackgroundResource(R.drawable.loading_bar_bg);
			// setPadding takes raw pixels, so the padding does not scale with screen density.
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
			// Rotates from 0 to 360 degrees around the image's own center (0.5 of its width and
			// height), at linear speed, repeated without end. With a duration of 1000 ms, that is
			// one full turn per second.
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
	 * Runs the profile update off the UI thread. onPreExecute shows the spinner, doInBackground
	 * makes the service call, and onPostExecute handles the result, writes back the values and
	 * updates the local database.
	 */
	public class SendEditProfileData extends AsyncTask<String, String, String> {
		/**
		 * Holds the service response; it stays null when doInBackground throws before the call
		 * returns.
		 */
		SoapObject soapObject;
		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Integer.parseInt throws NumberFormatException for a non-numeric id such as "" or
				// "12a". The catch below absorbs it, which leaves soapObject null.
				Log.e(TAG, "studentEnrolmentId:: "+ Integer.parseInt(studentEnrolmentId) + " FatherPhone:: "+ txtFatherPhoneText.getText().toString() + " FatherEmail:: "+ txtFatherEmailText.getText().toString() + "MotherPhone:"+ txtMotherPhoneText.getText().toString() + "MotherEmail:"+ txtMotherEmailText.getText().toString() + "isFather:" + String.valueOf(isFather) + "userId:" + userId);
				// Snapshots all four values, so the request always carries the full set and not
				// only the field that was edited.
				fatherPhoneNumber = txtFatherPhoneText.getText().toString();
				fatherEmailId = txtFatherEmailText.getText().toString();
				motherPhoneNumber = txtMotherPhoneText.getText().toString();
				motherEmailId = txtMotherEmailText.getText().toString();
				
				// Both ids go to the service as integers, together with the four contact strings
				// and the isFather flag.
				soapObject = SoapObjectProvider.updateProfileData(context,
						Integer.parseInt(studentEnrolmentId), fatherPhoneNumber, fatherEmailId, 
						motherPhoneNumber, motherEmailId, isFather, Integer.parseInt(userId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The return value is not used; onPostExecute reads the response from the soapObject
			// field instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// Runs on the UI thread; the spinner is dismissed before the response is inspected, so
			// it closes on both success and failure.
			if (mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}
			try {
				// If the request threw or never ran, soapObject is null and this line throws. The
				// catch then shows a toast and finishes the activity without storing the values.
				if (soapObject.getProperty("UpdateParentdetails_AppResult") != null) {
					// The result text is only logged. Its content is not checked, so any response
					// that does not throw leads to the writes below.
					String UpdateParentDetailsResult = soapObject.getProperty("UpdateParentdetails_AppResult").toString();
					Log.e(TAG, "UpdateParentDetailsResult ::"+ UpdateParentDetailsResult);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
				activity.finish();
				return;
			}
			// These writes and the database update run once the service has answered.
			txtFatherPhoneText.setText(fatherPhoneNumber);
			txtFatherEmailText.setText(fatherEmailId);
			txtMotherPhoneText.setText(motherPhoneNumber); 
			txtMotherEmailText.setText(motherEmailId);
			// The local row is matched by userId alone and gets the same four values that were
			// sent.
			db.updateEditedProfileData(userId, fatherPhoneNumber, fatherEmailId, motherPhoneNumber, motherEmailId);
		}
	}
	
	/**
	 * Sends the update only when an active network exists and reports itself both available and
	 * connected; otherwise it shows a toast and nothing is sent.
	 */
	private void editProfileData(){
		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			// A new task instance is needed on each call, because an AsyncTask can be executed
			// only once.
			new SendEditProfileData().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Fills the database-backed fields from the row for this user and enrolment id, reading
	 * columns by index: 3 and 4 for branch, 9 for date of birth, 11 for transport, 12 and 13 for
	 * the parents' names, 14 to 17 for contacts, 19 for class group and 20 for address.
	 */
	private void getProfileData(){
		Cursor c = db.getProfileDataBasedOnId(userId,studentEnrolmentId);
		// With zero rows, the views keep their inflated content. With several rows, each row
		// overwrites the views, so the last one wins.
		if (c.getCount() != 0) {
			if (c.moveToFirst()) {
			      do {
			    	  	// Joins two columns with a comma and a line break; for example, "North"
			    	  	// and "Pune" become "North,\nPune". A NULL column appears as the text
			    	  	// "null", because string concatenation turns a null reference into "null".
			    	  	txtBranchNameText.setText(c.getString(3)+",\n"+c.getString(4));
			    	  	txtDOBText.setText(c.getString(9));
			    	  	// A value counts as missing when it is null, empty, or the literal text
			    	  	// "null" in any letter case (so "NULL" matches); missing values show "NA".
			    	  	if (c.getString(11) != null && c.getString(11).length() > 0 && !c.getString(11).equalsIgnoreCase("null")){
				    	  	txtTranportInfoText.setText(c.getString(11));
				    	  }
				    	  else
				    		  txtTranportInfoText.setText("NA");
				    	  	// The names are set without the missing-value test, so a NULL column
				    	  	// simply leaves the view empty.
				    	  	txtFatherNameText.setText(c.getString(12)); 
				    	  	txtMotherNameText.setText(c.getString(13));
				    	  
				    	  // A missing contact hides its view instead of showing "NA". The hidden
				    	  // view keeps its old text, which the edit dialog uses to prefill its
				    	  // field.
				    	  if (c.getString(14) != null && c.getString(14).length() > 0 && !c.getString(14).equalsIgnoreCase("null")){
				    		  txtFatherPhoneText.setVisibility(View.VISIBLE); 
				    		  txtFatherPhoneText.setText(c.getString(14));
				    	  }
				    	  else
				    		  txtFatherPhoneText.setVisibility(View.GONE); 
				    	  
				    	  if (c.getString(15) != null && c.getString(15).length() > 0 && !c.getString(15).equalsIgnoreCase("null")){
				    		  txtFatherEmailText.setVisibility(View.VISIBLE); 
				    		  txtFatherEmailText.setText(c.getString(15));
				    		  }
				    	  else
				    		  txtFatherEmailText.setVisibility(View.GONE); 
				    	  
				    	  if (c.getString(16) != null && c.getString(16).length() > 0 && !c.getString(16).equalsIgnoreCase("null")){
				    		  txtMotherPhoneText.setVisibility(View.VISIBLE); 
				    		  txtMotherPhoneText.setText(c.getString(16));
				    	  	}
				    	  else
				    		  txtMotherPhoneText.setVisibility(View.GONE); 
				    	  
				    	  if (c.getString(17) != null && c.getString(17).length() > 0 && !c.getString(17).equalsIgnoreCase("null")){
				    		  txtMotherEmailText.setVisibility(View.VISIBLE); 
				    		  txtMotherEmailText.setText(c.getString(17));
				    		  }
				    	  else
				    		  txtMotherEmailText.setVisibility(View.GONE); 
				    	  
				    	  if (c.getString(19) != null && c.getString(19).length() > 0 && !c.getString(19).equalsIgnoreCase("") && !c.getString(19).equalsIgnoreCase("null"))
				    		  txtClassGroupText.setText(c.getString(19));
				    	  else
				    		  txtClassGroupText.setText("NA");
				    	  if (c.getString(20) != null && c.getString(20).length() > 0 && !c.getString(20).equalsIgnoreCase("null")){
				    		  txtAddressText.setText(c.getString(20));
				    	  }
				    	  
				    	  else
				    		  txtAddressText.setText("NA");
					    				    	
			      } while (c.moveToNext());
			    }
			
		}
		// Closed after the loop, and also on the zero-row path, so the cursor is released on both
		// paths.
		c.close();
	}

}
