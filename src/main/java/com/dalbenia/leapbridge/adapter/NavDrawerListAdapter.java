/*
 * Drives the navigation drawer list: position 0 is a profile header showing the selected student's
 * details, and every other position is a menu row with an icon and title from navDrawerItems.
 * Almost all state is static and shared by every instance, so the full constructor must have run
 * with a real Context and activity before the static helpers or the no-arg constructor are used.
 * Opening the header's account panel calls getProfileData, which loads the stored accounts into a
 * table and into siblingsList. Tapping an account row saves that account's ids to
 * SharedPreferences and, when online, runs GetUserDetailResult. That task fetches the account's
 * data over SOAP, replaces the stored assignments, announcements, gallery and messages for that
 * account, then restarts MainActivity.
 */
package com.dalbenia.leapbridge.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.leapbridge.DB.MyClassBoardDB;
import com.dalbenia.leapbridge.activity.AddAccountActivity;
import com.dalbenia.leapbridge.activity.LoginActivity;
import com.dalbenia.leapbridge.activity.MainActivity;
import com.dalbenia.leapbridge.activity.ProfileDetailActivity;
import com.dalbenia.leapbridge.activity.ProfileMenuActivity;
import com.dalbenia.leapbridge.activity.R;
import com.dalbenia.leapbridge.activity.SoapObjectProvider;
import com.dalbenia.leapbridge.model.NavDrawerItem;
import com.dalbenia.leapbridge.model.UserModelClass;
import com.dalbenia.leapbridge.utils.RoundedTransformation;
import com.dalbenia.leapbridge.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * getCount reports COUNT rather than the list size, which lets the header collapse the menu down
 * to the header row alone.
 */
public class NavDrawerListAdapter extends BaseAdapter {
	 /**
	  * Menu entries by position; index 0 is covered by the header, so the title and icon of entry
	  * 0 are never bound.
	  */
	 private ArrayList<NavDrawerItem> navDrawerItems;
	 ListView mDrawerList;
	 DrawerLayout mDrawerLayout ;
	 /**
	  * Static, so each full constructor call replaces it for every instance; the no-arg
	  * constructor and the static methods depend on the value left by the last full construction.
	  */
	 private static Context context;
	 /**
	  * Activity that owns the dialogs and is finished on logout, after a successful refresh, or
	  * when the refresh fails.
	  */
	 static FragmentActivity mActivityObj = null;
	 private static final String TAG = NavDrawerListAdapter.class.getName();
	 /**
	  * Preferences that hold the selected account's keys; the header reads them, and a sibling
	  * click rewrites them.
	  */
	 static SharedPreferences mSharedPref;
	 /**
	  * Created once in the constructor and reused for every write, so each block of puts only
	  * takes effect at its own commit.
	  */
	 static SharedPreferences.Editor mEditor;
	 /**
	  * Ids of the account being shown; read in the constructor, replaced when a sibling row is
	  * tapped, and parsed to int by the refresh task.
	  */
	 static String userId = "";
     static String studentEnrolmentId = "";
     /**
      * In this class db is assigned only in getProfileData, so that method must have run before
      * the header row is built or an account is added or deleted.
      */
     static MyClassBoardDB db = null;
     /**
      * Accounts in the same order as the rows in tlAccounts and the entries in the manage dialog,
      * so a row tag or a dialog position indexes it directly.
      */
     static ArrayList<UserModelClass> siblingsList = new ArrayList<UserModelClass>();
	 /**
	  * Number of rows the list shows: navDrawerItems.size() while the menu is expanded, 1 while
	  * collapsed. With 7 entries it moves between 7 and 1.
	  */
	 private static int COUNT = 1;
	 /**
	  * Set when the header is inflated; getProfileData changes nothing while it is still null.
	  */
	 static TableLayout tlAccounts = null;
	 /**
	  * True while the menu rows are shown; starts true to match COUNT being the full size.
	  */
	 boolean showMenu = true;
	 Dialog dialog = null;
	 /**
	  * Shown only when getProfileData finds at least one stored account.
	  */
	 static RelativeLayout rlManageAccount = null;
	 AccountsAdapter adapter = null;
	 private static ConnectivityManager conMgr;
	 /**
	  * Instance field, so it belongs to whichever adapter object runs GetUserDetailResult.
	  */
	 private TransparentProgressDialog mProgressbar;
	 /**
	  * Caches the views of one row; menu rows fill only imgIcon and txtTitle, while the header
	  * fills the text fields as well.
	  */
	 public static class ViewHolder
	    {
		  	ImageView imgIcon;
		  	TextView txtTitle,txtEnrolmentId,txtClass
		  	,txtLogoutText,txtDOB,txtDOBText,txtClassGroup,txtClassGroupText,txtTranportInfo
		  	,txtTranportInfoText,txtBranchName,txtBranchNameText,txtFatherDetails,txtMotherDetails
		  	,txtFatherNameText,txtMotherNameText,txtFatherPhoneText,txtFatherEmailText
		  	,txtMotherPhoneText,txtMotherEmailText,txtAddress,txtAddressText;
		  	LinearLayout llAccounts;
		  	RelativeLayout rlAddAccount,rlArrow,rlLogout;
	    }
	 /**
	  * A single field overwritten by every getView call; the header listeners capture final locals
	  * instead, so they do not depend on it.
	  */
	 ViewHolder holder = null;
	 int pos;
	 
	 
	 SiblingsAdapter siblingsAdapter;
	 /**
	  * Used by loadUserData only to get an outer instance for GetUserDetailResult; its instance
	  * fields stay null, and it relies on the static fields set earlier.
	  */
	 public NavDrawerListAdapter(){
		 
	 }
    /**
     * Stores the drawer views and starts with COUNT at the full size, so the menu opens expanded.
     */
    public NavDrawerListAdapter(Context context, FragmentActivity mActivityObj,
            ArrayList<NavDrawerItem> navDrawerItems,ListView mDrawerList,DrawerLayout mDrawerLayout){
    	this.context = context;
    	this.mActivityObj=mActivityObj;
        this.navDrawerItems = navDrawerItems;
        this.mDrawerList = mDrawerList;
        this.mDrawerLayout = mDrawerLayout;
        
        mSharedPref=context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        
        COUNT = navDrawerItems.size();
        
        // If a key is absent, the current static value is kept, so an instance can inherit the ids
        // held by the previous one.
        studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey",studentEnrolmentId);
        userId = mSharedPref.getString("UseridKey",userId);
    }
 
    @Override
    public int getCount() {
        // May be smaller than navDrawerItems.size() after the header collapses the menu.
        return COUNT;
    }
 
    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the rows have no other stable key.
        return position;
    }

    // The header row and the menu rows have their own layouts, so neither is recycled as the other.
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the header is type 0, so a recycled header view is offered only to position 0. For
        // example, position 0 gives 0 and position 3 gives 1.
        return position == 0 ? 0 : 1;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	// Kept in a field, so the last position drawn stays readable after the call returns.
    	pos = position;
    	Log.v("position", String.valueOf(pos));
    			
    	// The same serif face is applied to every header label and to each menu title.
    	Typeface tf = Typeface.createFromAsset(context.getAssets(),"DroidSerif-Regular.ttf");
         
        // Views and listeners are created only when nothing is recycled, so the header's listeners
        // and profile details are set up once per inflated header.
        if (convertView == null) {
        	holder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The header gets its own layout and wiring; the else branch handles menu rows.
            if(pos == 0){
            	convertView = mInflater.inflate(R.layout.drawer_profile_list_item, null);
            	holder.imgIcon = (ImageView) convertView.findViewById(android.support.design.R.id.icon);
            	final ImageView imgArrow = (ImageView)convertView.findViewById(R.id.downarrow);
            	holder.txtTitle = (TextView) convertView.findViewById(android.support.design.R.id.title);
            	holder.txtEnrolmentId = (TextView) convertView.findViewById(R.id.enrollmentid);
            	holder.txtClass = (TextView) convertView.findViewById(R.id.classname);
            	holder.txtDOB = (TextView) convertView.findViewById(R.id.profile_date_of_birth);
            	holder.txtDOBText = (TextView) convertView.findViewById(R.id.profile_date_of_birth_text);
            	holder.txtClassGroup = (TextView) convertView.findViewById(R.id.profile_class_group);
            	holder.txtClassGroupText = (TextView) convertView.findViewById(R.id.profile_class_group_text);
            	holder.txtTranportInfo = (TextView) convertView.findViewById(R.id.profile_transport_info);
            	holder.txtTranportInfoText = (TextView) convertView.findViewById(R.id.profile_transport_info_text);
            	holder.txtBranchName = (TextView) convertView.findViewById(R.id.profile_branchname);
            	holder.txtBranchNameText = (TextView) convertView.findViewById(R.id.profile_branchname_text);
            	holder.txtFatherDetails = (TextView) convertView.findViewById(R.id.profile_fatherdetails);
            	holder.txtFatherNameText = (TextView) convertView.findViewById(R.id.profile_fathername_text);
            	holder.txtFatherPhoneText = (TextView) convertView.findViewById(R.id.profile_father_phone_text);
            	holder.txtFatherEmailText = (TextView) convertView.findViewById(R.id.profile_father_email_id_text);
            	holder.txtMotherDetails = (TextView) convertView.findViewById(R.id.profile_motherdetails);
            	holder.txtMotherNameText = (TextView) convertView.findViewById(R.id.profile_mothername_text);
            	holder.txtMotherPhoneText = (TextView) convertView.findViewById(R.id.profile_mother_phone_text);
            	holder.txtMotherEmailText = (TextView) convertView.findViewById(R.id.profile_mother_email_id_text);
            	holder.txtAddress = (TextView) convertView.findViewById(R.id.profile_address);
            	holder.txtAddressText = (TextView) convertView.findViewById(R.id.profile_address_text);
            	holder.txtLogoutText = (TextView) convertView.findViewById(R.id.logout_text);
            	
            	final LinearLayout llAccounts = (LinearLayout) convertView.findViewById(R.id.ll_accounts);
            	// Kept in static fields so the static getProfileData can reach the table and the
            	// manage button.
            	tlAccounts = (TableLayout) convertView.findViewById(R.id.tl_accounts);
            	RelativeLayout rlAddAccount = (RelativeLayout)convertView.findViewById(R.id.rl_addaccount);
            	rlManageAccount = (RelativeLayout)convertView.findViewById(R.id.rl_manageaccount);
            	RelativeLayout rlArrow = (RelativeLayout)convertView.findViewById(R.id.rl_enrollmentid);
            	RelativeLayout rlLogout =(RelativeLayout)convertView.findViewById(R.id.rl_logout);
            	RelativeLayout rlicon=(RelativeLayout)convertView.findViewById(R.id.rl_icon);
            	
            	String path = "";
        		String name = "";
        		String className = "";
        		String enrolmentCode = "";
        		
        		// The header's name, class, code and picture come from preferences, which a
        		// sibling click rewrites before the screen restarts.
        		path = mSharedPref.getString("ProfilePicPath", path);
        		name = mSharedPref.getString("Name", name);
        		className = mSharedPref.getString("Class", className);
        		enrolmentCode = mSharedPref.getString("EnrollmentCode", enrolmentCode);
        		
        		
                Log.v("PhotoPath", path);
                Log.v("Name", name);
                Log.v("className", className);
                Log.v("enrolmentCode", enrolmentCode);
                
            	// With an empty path no image is requested, and the icon keeps whatever the layout
            	// gives it.
            	if(path.length() > 0 ){				
					 Picasso.with (context).load(path).transform(new RoundedTransformation(100, 2)).resize (100,100).centerCrop().into(holder.imgIcon);
				 }
            	
            	holder.txtTitle.setTypeface(tf);
            	holder.txtEnrolmentId.setTypeface(tf);
            	holder.txtClass.setTypeface(tf);
            	holder.txtDOB.setTypeface(tf);
            	holder.txtDOBText.setTypeface(tf);
            	holder.txtClassGroup.setTypeface(tf);
            	holder.txtClassGroupText.setTypeface(tf);
            	holder.txtTranportInfo.setTypeface(tf);
            	holder.txtTranportInfoText.setTypeface(tf);
            	holder.txtBranchName.setTypeface(tf);
            	holder.txtBranchNameText.setTypeface(tf);
            	holder.txtFatherDetails.setTypeface(tf);
            	holder.txtFatherNameText.setTypeface(tf);
            	holder.txtFatherPhoneText.setTypeface(tf);
            	holder.txtFatherEmailText.setTypeface(tf);
            	holder.txtMotherDetails.setTypeface(tf);
            	holder.txtMotherNameText.setTypeface(tf);
            	holder.txtMotherPhoneText.setTypeface(tf);
            	holder.txtMotherEmailText.setTypeface(tf);
            	holder.txtAddress.setTypeface(tf);
            	holder.txtAddressText.setTypeface(tf);
            	holder.txtLogoutText.setTypeface(tf);
            	
            	 holder.txtTitle.setText(name);
                 holder.txtEnrolmentId.setText(enrolmentCode);
                 holder.txtClass.setText(className);
                 
                 // Fills the detail labels from the database row that matches the current userId
                 // and studentEnrolmentId.
                 getProfileDetails(holder.txtDOBText,holder.txtClassGroupText,holder.txtTranportInfoText
                		 ,holder.txtBranchNameText,holder.txtFatherNameText,holder.txtFatherPhoneText,holder.txtFatherEmailText
                		 ,holder.txtMotherNameText,holder.txtMotherPhoneText,holder.txtMotherEmailText,holder.txtAddressText);
            	
            	//manage menu height according to accounts//
            	rlArrow.setOnClickListener(new View.OnClickListener() {
					
					// Each tap flips showMenu. The first tap sets COUNT to 1, so only the header
					// remains, shows the accounts panel with the minus icon and reloads the
					// accounts. The next tap restores the full count, shows the plus icon and
					// hides the panel.
					@Override
					public void onClick(View v) {
						showMenu = !showMenu;
						if(showMenu){
							COUNT = navDrawerItems.size();
							// Needed so the ListView asks getCount again and adds or drops the
							// menu rows.
							notifyDataSetChanged();
							imgArrow.setBackgroundResource(R.drawable.plus_bg);
							llAccounts.setVisibility(View.GONE);
						}else{
							COUNT = 1;
							notifyDataSetChanged();
							imgArrow.setBackgroundResource(R.drawable.minus_bg);
							llAccounts.setVisibility(View.VISIBLE);
							getProfileData();
						}
						
					}
				});
            	
            	rlAddAccount.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Counts stored profiles; adding is allowed only when at most one exists.
						// For example, with 2 profiles the limit toast shows and no screen opens.
						Cursor cursor=db.getProfileData();
						int size=cursor.getCount();
						cursor.close();
						
						Log.e(TAG,"login User Size========="+size);
						
						if(size>1){
							Toast.makeText(context, ""+context.getResources().getString(R.string.account_limit_txt), Toast.LENGTH_SHORT).show();
							
						}else{
							Intent in = new Intent(context,AddAccountActivity.class);
							in.putExtra("From", "FromAddAccount");
							// The flag is required because context may not be an Activity, and
							// Android needs a new task when an activity is started from a
							// non-activity context.
							in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(in);
						}
						
					}
				});
            	rlicon.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Tapping the picture area opens the profile detail screen, which is told
						// where the request came from.
						Intent in = new Intent(context,ProfileDetailActivity.class);
						in.putExtra("From", "FromProfile");
						in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(in);
					}
				});
            	
            	rlManageAccount.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showManageAccountsDialog();
					}
				});
            	
            	rlLogout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// commit writes synchronously, so the logged-out flag is saved before the
						// login screen starts.
						mEditor.putBoolean("isloggedin", false);
					     // Save the changes in SharedPreferences
					     mEditor.commit(); // commit changes
						Intent i=new Intent(context,LoginActivity.class);
						i.putExtra("From", "FromSplash");
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			            // Both the profile menu's stored activity and the host activity are
			            // finished, so back navigation cannot return to the drawer after logout.
			            ProfileMenuActivity.mActivityObj.finish();
						context.startActivity(i);
						mActivityObj.finish();
						
					}
				});
            }else{
	            // A menu row has only an icon and a title, and its content is bound below on every
	            // call.
	            convertView = mInflater.inflate(R.layout.drawer_list_item, null);
	            holder.imgIcon = (ImageView) convertView.findViewById(android.support.design.R.id.icon);
	            holder.txtTitle = (TextView) convertView.findViewById(android.support.design.R.id.title);
	            holder.txtTitle.setTypeface(tf);
            }
            // The tag lets a recycled view hand back its holder without another round of
            // findViewById.
            convertView.setTag(holder);
        }else{
        	holder = (ViewHolder) convertView.getTag();
        }
        // setting the nav drawer list item, on a new or a recycled menu row
        if (pos != 0) {
            holder.imgIcon.setImageResource(navDrawerItems.get(pos).getIcon());
            holder.txtTitle.setText(navDrawerItems.get(pos).getTitle());
        }
        
        return convertView;
    }
    
    /**
     * Opens the account removal dialog over siblingsList as last filled by getProfileData.
     */
    public void showManageAccountsDialog() {

		// A fresh dialog is built on each call, and the adapter is set over the shared
		// siblingsList.
		dialog = new Dialog(mActivityObj);
		dialog.setContentView(R.layout.list_view_layout);
		dialog.setTitle("Select Account:");

		ListView mAccounts = (ListView) dialog.findViewById(R.id.lstv_items);
		mAccounts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog closes before the choice is handled, so the refreshed list is seen
				// only the next time it is opened.
				dialog.dismiss();
				String username = mSharedPref.getString("usernamekey", "");
				// An account whose parent user name matches the stored login name, ignoring case,
				// is treated as the main account and is not deleted.
				if(siblingsList.get(position).getParentUserName().equalsIgnoreCase(username)){
					Toast.makeText(context, "Can't Delete Main Account", Toast.LENGTH_SHORT).show();
				}else{
					// After a successful delete, getProfileData rebuilds both the header table and
					// siblingsList, so they stay in step.
					if(db.deleteProfileBasedOnId(siblingsList.get(position).getUserId())){
						Toast.makeText(context, "Deleted Successfully", Toast.LENGTH_SHORT).show();
						getProfileData();
					}else{
						Toast.makeText(context, "Something went wrong, Try Again!!!", Toast.LENGTH_SHORT).show();
					}	
				}
			}
		});
		adapter = new AccountsAdapter(context, siblingsList);
		mAccounts.setAdapter(adapter);
		// With no accounts loaded the dialog is built but never shown.
		if (siblingsList.size() > 0) {
			dialog.show();
		}

	}
    
 
	/**
	 * Reads columns by index, so the mapping holds only while the table keeps its column order. If
	 * several rows match, each overwrites the labels and the last one wins.
	 */
	private void getProfileDetails(TextView txtDOBText,TextView txtClassGroupText,TextView txtTranportInfoText
    		 ,TextView txtBranchNameText,TextView txtFatherNameText,TextView txtFatherPhoneText,TextView txtFatherEmailText
    		 ,TextView txtMotherNameText,TextView txtMotherPhoneText,TextView txtMotherEmailText,TextView txtAddressText) {
    	
    	
    	// Looks up the account currently selected through the static ids.
    	Cursor c = db.getProfileDataBasedOnId(userId,studentEnrolmentId);
    	
    	if(c.getCount()!=0){
            if (c.moveToFirst()) {
                do {
                    String branch = c.getString(3);
                    String branchLoc = c.getString(4);
                    String fatherName = c.getString(12);
                    String motherName = c.getString(13);
                    String fatherPhoneNumber = c.getString(14);
                    String fatherEmail = c.getString(15);
                    String motherPhoneNumber = c.getString(16);
                    String motherEmail = c.getString(17);
                    String classGroup = c.getString(19);
                    String address = c.getString(20);
                    String DOB = c.getString(9);
                    String transportInfo = c.getString(11);
                   
                    // Branch and location are joined over two lines; for example "Main" and
                    // "North" show as "Main," then "North".
                    txtBranchNameText.setText(branch+","+ "\n"+ branchLoc);
                    txtDOBText.setText(DOB);
                    // A null, empty or literal "null" transport value shows "NA" instead.
                    if(c.getString(11) != null && c.getString(11).length()>0 && !c.getString(11).equalsIgnoreCase("null")){
                    	txtTranportInfoText.setText(transportInfo);
                    }else{
                    	txtTranportInfoText.setText("NA");
                    }
                    txtFatherNameText.setText(fatherName);
                    txtMotherNameText.setText(motherName);
                    // Phone and email labels are hidden instead of showing "NA" when their value
                    // is null, empty or the literal "null".
                    if(c.getString(14) != null && c.getString(14).length()>0 && !c.getString(14).equalsIgnoreCase("null")){
                    	txtFatherPhoneText.setVisibility(View.VISIBLE);
                    	txtFatherPhoneText.setText(fatherPhoneNumber);
                    }else{
                    	txtFatherPhoneText.setVisibility(View.GONE);
                    }
                    if(c.getString(15) != null && c.getString(15).length()>0 && !c.getString(15).equalsIgnoreCase("null")){
                    	txtFatherEmailText.setVisibility(View.VISIBLE);
                    	txtFatherEmailText.setText(fatherEmail);
                    }else{
                    	txtFatherEmailText.setVisibility(View.GONE);
                    }
                    if(c.getString(16) != null && c.getString(16).length()>0 && !c.getString(16).equalsIgnoreCase("null")){
                    	txtMotherPhoneText.setVisibility(View.VISIBLE);
                    	txtMotherPhoneText.setText(motherPhoneNumber);
                    }else{
                    	txtMotherPhoneText.setVisibility(View.GONE);
                    }
                    if(c.getString(17) != null && c.getString(17).length()>0 && !c.getString(17).equalsIgnoreCase("null")){
                    	txtMotherEmailText.setVisibility(View.VISIBLE);
                    	txtMotherEmailText.setText(motherEmail);  
                    }else{
                    	txtMotherEmailText.setVisibility(View.GONE);
                    }
                    
                    // The class group and the address fall back to "NA" under the same null, empty
                    // or "null" test.
                    if(c.getString(19) != null && c.getString(19).length()> 0 && !c.getString(19).equalsIgnoreCase("") && !c.getString(19).equalsIgnoreCase("null")){
                    	 txtClassGroupText.setText(classGroup);
                    }else{
                    	 txtClassGroupText.setText("NA");
                    }
                    
                    if(c.getString(20) != null && c.getString(20).length()>0 && !c.getString(20).equalsIgnoreCase("null")){
                    	 txtAddressText.setText(address);                   	 
                    }else{
                    	 txtAddressText.setText("NA");
                    }
                    
                } while (c.moveToNext());
            }
    	}
    	c.close();
    }	

    /**
     * Static, so tapped rows and the manage dialog can rebuild the account table without an
     * adapter instance. It opens a new database helper on every call and assigns db even when the
     * table is not yet inflated.
     */
    public static void getProfileData(){

		db = new MyClassBoardDB(context);
		if (tlAccounts != null) {
			
			Cursor c = db.getAccounts(userId);
			// Table rows and the list are cleared together, so row tag N always matches
			// siblingsList entry N.
			tlAccounts.removeAllViews();
			siblingsList.clear();
			int index = 0;
			if (c.getCount() != 0) {

				if (c.moveToFirst()) {
					do {
						String name = c.getString(0);
						// The class label joins two columns with " >> ", the second being the
						// section name that is also stored on its own.
						String className = c.getString(6) + " >> " + c.getString(5);
						String branch = c.getString(3);
						String academicYear = c.getString(7);
						String path = c.getString(21);
						String userId_id = c.getString(22);
						String studentEnrolmentId_id = c.getString(23);
						String academicyearid = c.getString(24);
						String classId = c.getString(25);
						String branchsectionId = c.getString(26);
						String parentUserName = c.getString(27);

						String enrollmentCode = c.getString(8);
						String orgId = c.getString(29);
						String locId = c.getString(30);
						String branchId = c.getString(31);
						String sectionName = c.getString(5);
						String organisationName = c.getString(2);
						UserModelClass model= new UserModelClass();
						model.setName(name);
						model.setClassName(className);
						model.setBranchName(branch);
						model.setProfilePicPath(path);
						model.setAcademicYear(academicYear);
						model.setUserId(userId_id);
						model.setStudentEnrolmentId(studentEnrolmentId_id);
						model.setClassId(classId);
						model.setBranchSectionId(branchsectionId);
						model.setAcademicYearId(academicyearid);
						model.setEnrollmentCode(enrollmentCode);
						model.setOrgId(orgId);
						model.setLocId(locId);
						model.setBranchId(branchId);
						model.setSectionName(sectionName);
						model.setOrganisationName(organisationName);
						model.setParentUserName(parentUserName);
											
						siblingsList.add(model);
						TableRow tableRow = new TableRow(context);
						// The tag holds the index at which the model was added to siblingsList,
						// which the click handler reads back.
						tableRow.setTag(index);
						
						
						TextView txvName;
						ImageView imgPic;

						// Each row has a picture cell followed by a name cell.
						txvName = getElementTextView(name);
						imgPic = getElementImageView(path);
						
						tableRow.addView(imgPic);
						tableRow.addView(txvName);
						

						tableRow.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Recovers the list index from the tag; for example, the third row
								// created has tag 2 and selects siblingsList.get(2).
								int position = Integer.parseInt(v.getTag()
										.toString().trim());
								Log.v("Click On Sibling", siblingsList.toString());
								// The static ids are updated first, because the refresh task reads
								// them instead of the preferences.
								userId = siblingsList.get(position).getUserId();
								studentEnrolmentId = siblingsList.get(position)
										.getStudentEnrolmentId();

								mEditor.putString("UseridKey",
										siblingsList.get(position).getUserId());
								mEditor.putString(
										"studentEnrollmentIdKey", siblingsList
												.get(position)
												.getStudentEnrolmentId());
								mEditor.putString("ClassidKey",
										siblingsList.get(position).getClassId());
								mEditor.putString("BranchSectionIDKey",siblingsList
																.get(position)
																.getBranchSectionId());
								mEditor.putString(
										"academicyearIdKey", siblingsList
												.get(position)
												.getAcademicYearId());
								mEditor.putString("AcademicYearKey",
										siblingsList.get(position)
												.getAcademicYear());
								mEditor.putString("Name", siblingsList
										.get(position).getName());
								mEditor.putString("Class", siblingsList
										.get(position).getClassName());
								mEditor.putString("EnrollmentCode", siblingsList
										.get(position).getEnrollmentCode());
								
									
								mEditor.putString("ProfilePicPath", siblingsList
								.get(position).getProfilePicPath());
								
								mEditor.putString(
										"orgnizationIdKey", siblingsList
												.get(position).getOrgId());
								mEditor.putString("LocIdKey", siblingsList
										.get(position).getLocId());
								mEditor.putString("BranchIdKey",siblingsList.get(position).getBranchId());
								mEditor.putString(
										"ParentEmailIdKey", siblingsList
												.get(position).getParentEmailId());
								mEditor.putString("ParentMobileKey",
										siblingsList.get(position).getParentMobile());
								
								
								
								mEditor.putString("ParentNameKey",
										siblingsList.get(position).getParentName());
								mEditor.putString("ParentUserNameKey",siblingsList
												.get(position)
												.getParentUserName());
								mEditor.putString("SectionNameKey",
										siblingsList.get(position)
												.getSectionName());
								mEditor.putString("OrganisationNameKey", siblingsList
										.get(position).getOrganisationName());
								
								// One commit saves every key for the newly selected account before
								// the refresh starts.
								mEditor.commit();
									
							    	// Loads the selected account's data from the server, or shows
							    	// a toast when offline.
							    	loadUserData();
							}
						});
						
						tlAccounts.addView(tableRow);
						index++;
					} while (c.moveToNext());

				}
                Log.v(TAG, siblingsList.toString());
				// Shown only on this path, where at least one account row exists.
				rlManageAccount.setVisibility(View.VISIBLE);
			} else {
				rlManageAccount.setVisibility(View.GONE);
			}
			c.close();
		}

	}

/**
 * Refreshes only when the active network is present, available and connected; otherwise it shows a
 * toast and nothing changes. It builds a throwaway adapter because GetUserDetailResult is an inner
 * class that needs an outer instance, and this method is static.
 */
private static void  loadUserData(){
	conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	if (conMgr.getActiveNetworkInfo() != null&& conMgr.getActiveNetworkInfo().isAvailable()
			&& conMgr.getActiveNetworkInfo().isConnected()) {
		
		NavDrawerListAdapter nav = new NavDrawerListAdapter();
		nav.new GetUserDetailResult().execute();
		
	} else {
		Toast.makeText(context, "Check your Network Connection",
				Toast.LENGTH_SHORT).show();
	}
}

	/**
	 * Builds a name cell: wraps its width, fills the row height, uses 16 black text centred
	 * vertically and left-aligned, with padding.
	 */
	static TextView getElementTextView( String val) {
		
		TextView txvTableData = new TextView(context);
        TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        txvTableData.setLayoutParams(params);
        txvTableData.setText(val);
        txvTableData.setTextColor(Color.BLACK);
        txvTableData.setTextSize(16);
        txvTableData.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        txvTableData.setPadding(15, 10, 5, 10);
        
		return txvTableData;
	}
	/**
	 * Builds a picture cell. An empty path leaves it blank, but the cell is still added, so the
	 * name stays in the second column.
	 */
	static ImageView getElementImageView(String path) {
		ImageView imgTableData = new ImageView (context);
		TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity=Gravity.LEFT;
		imgTableData.setLayoutParams(params);
		imgTableData.setPadding(0, 10, 0, 10);
		
		if(path.length() > 0 ){				
			 Picasso.with (context).load(path).transform(new RoundedTransformation(100, 2)).resize (100,100).centerCrop().into(imgTableData);
		 }
		
		return imgTableData;
	}
	/**
	 * A spinner dialog that the user cannot cancel, shown while the refresh task runs.
	 */
	private class TransparentProgressDialog extends Dialog {

		private ImageView iv;

		/**
		 * Centres the window horizontally and wraps the spinner image in a padded layout with its
		 * own background.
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

			// The image turns a full circle about its own centre (pivot 0.5 on each axis), once
			// every 1000 ms, forever.
			RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
					Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
					.5f);
			// A linear interpolator keeps the spin at constant speed, with no easing at each turn.
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatCount(Animation.INFINITE);
			anim.setDuration(1000);

			iv.setAnimation(anim);
			iv.startAnimation(anim);
		}
	}
	/**
	 * Shows the spinner, fetches the account data in the background, then saves it and restarts
	 * MainActivity on the UI thread. Each exit from onPostExecute dismisses the spinner.
	 */
	public class GetUserDetailResult extends AsyncTask<String, String, String> {
	       ProgressDialog dialog;
	        SoapObject soapObject;
			@Override
	        protected void onPreExecute() {

			// The spinner is owned by the shared activity, so it sits over the drawer's screen.
			mProgressbar = new TransparentProgressDialog(mActivityObj,
					R.drawable.spinner_loading_imag);
			mProgressbar.show();
	        }
	        @Override
	        protected String doInBackground(String... params) {
	            // A non-numeric id makes parseInt throw; the catch leaves soapObject null, so
	            // onPostExecute shows the alert instead of saving.
	            try {
	               	        	
	    		int userID = Integer.parseInt(userId);
	    		int studentEnrollmentID = Integer.parseInt(studentEnrolmentId);
	            	        	
		soapObject = SoapObjectProvider.ParentData(context,
				userID, studentEnrollmentID);
	               
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
				// The result is always null; onPostExecute reads only soapObject.
				return null;
	        }
	        @Override
	        protected void onPostExecute(String result) {
	                if(soapObject!=null){
	                	try{
	                		
	                		// A response without this property goes to the alert dialog, like a
	                		// null response.
	                		if(soapObject.getProperty("Parent_getData_NewResult")!=null){
	    				    	String Getuser_detailsResult=soapObject.getProperty("Parent_getData_NewResult").toString();
	               	Log.e(TAG,"Getuser_detailsResult:: "+Getuser_detailsResult);
	              	// A response of "0" skips saving and navigation, so only the spinner is
	              	// dismissed.
	              	if(!Getuser_detailsResult.equals("0")){
	              		
	              	/*****************Start of Saving Data in to Database********************/  
	              		
	                	 try{
                			JSONObject jsonObjMain = new JSONObject(Getuser_detailsResult);
                		/******Adding Assignments*********************/
            			JSONArray jsonArrayAssignments = jsonObjMain.getJSONArray("Assignments");
            		
            			// Each section deletes the account's existing rows before inserting, so a
            			// refresh replaces rather than appends. A missing array key makes
            			// getJSONArray throw, and sections already rewritten stay rewritten.
            			db.deleteAssignmentsTable(userId, studentEnrolmentId);          			
            			for(int k = 0;  k<jsonArrayAssignments.length(); k++){
            				 JSONObject jsonObjAssignment = jsonArrayAssignments.getJSONObject(k);
            				 
            				String Assignmentid = "";
            				String AssignmentTitle = "";
            				String AssignmentDescrp = "";
            				String AssignmentDue = "";
            				String AssignmentSubject= "";
            				String AssignmentStart = "";
            				String AssignmentStatus = "";
            				String AssignmentMaxmarks = "";
            				String AssignmentCategory = "";
            				String mFileStatus = "";
            				
            				// For each assignment field, an absent key leaves the value "" and the
            				// null branch uses " "; announcement and gallery fields use "" in both
            				// cases.
            				if(jsonObjAssignment.has("AssignmentID")){
            					
            					if(jsonObjAssignment.getString("AssignmentID") != null)
            						Assignmentid = jsonObjAssignment.getString("AssignmentID");
            					else
            						Assignmentid = " ";            					
            				}
            				if(jsonObjAssignment.has("Title")){
            					
            					if(jsonObjAssignment.getString("Title") != null)
            						AssignmentTitle = jsonObjAssignment.getString("Title");
            					else
            						AssignmentTitle = " ";      	
            				}
            				
            				if(jsonObjAssignment.has("Description")){
            					
            					if(jsonObjAssignment.getString("Description") != null)
            						AssignmentDescrp = jsonObjAssignment.getString("Description");
            					else
            						AssignmentDescrp = " ";      						
            				}
            				if(jsonObjAssignment.has("D")){
            					
            					if(jsonObjAssignment.getString("D") != null)
            						AssignmentDue = jsonObjAssignment.getString("D");
            					else
            						AssignmentDue = " ";         					
            				}
            				if(jsonObjAssignment.has("SubjectName")){
            					
            					if(jsonObjAssignment.getString("SubjectName") != null)
            						AssignmentSubject = jsonObjAssignment.getString("SubjectName");
            					else
            						AssignmentSubject = " ";           					
            				}
            				if(jsonObjAssignment.has("A")){
            					
            					if(jsonObjAssignment.getString("A") != null)
            						AssignmentStart = jsonObjAssignment.getString("A");
            					else
            						AssignmentStart = " ";     					
            				}
            				if(jsonObjAssignment.has("Status1")){
            					
            					if(jsonObjAssignment.getString("Status1") != null)
            						AssignmentStatus = jsonObjAssignment.getString("Status1");
            					else
            						AssignmentStatus = " ";       					
            				}
            				if(jsonObjAssignment.has("MaxMarks")){
            					
            					if(jsonObjAssignment.getString("MaxMarks") != null)
            						AssignmentMaxmarks = jsonObjAssignment.getString("MaxMarks");
            					else
            						AssignmentMaxmarks = " ";          					
            				}
            				
            				
            				if(jsonObjAssignment.has("AssignmentCategoryName")){
            					
            					if(jsonObjAssignment.getString("AssignmentCategoryName") != null)
            						AssignmentCategory = jsonObjAssignment.getString("AssignmentCategoryName");
            					else
            						AssignmentCategory = " ";          					
            				}
            				
            				if(jsonObjAssignment.has("FileStatus")){
            					
            					if(jsonObjAssignment.getString("FileStatus") != null)
            						mFileStatus = jsonObjAssignment.getString("FileStatus");
            					else
            						mFileStatus = " ";           					
            				}
            				
            				Log.e(TAG,"addAssignmentsData userID:: "+userId+" studentEnrollmentID:: "+studentEnrolmentId);
            				// Rows are saved under the current static ids, the same ids used by
            				// the delete above.
            				db.addAssignmentsData(Assignmentid, AssignmentTitle, AssignmentDescrp, AssignmentDue, AssignmentSubject, AssignmentStart, AssignmentStatus, AssignmentMaxmarks, AssignmentCategory, mFileStatus,userId,studentEnrolmentId);         				
            			}
            			
            			/*****************Adding Announcements ********************/  
            			JSONArray jsonArrayAnnoncements = jsonObjMain.getJSONArray("Announcements");
            			
            			db.deleteAnnouncementsTable(userId, studentEnrolmentId);
            			for(int i = 0;  i<jsonArrayAnnoncements.length(); i++){
            				 JSONObject jsonObj = jsonArrayAnnoncements.getJSONObject(i);
            				 String Amsg = "";
            				 String Aid = "";
            				 String ATitle = "";
            				 String AStartdate = "";
            				 String AFrom = "";
            				 String mFileStatus = "";
            				
            				 if(jsonObj.has("AnnouncementMessage")){
            					if(jsonObj.getString("AnnouncementMessage") != null){
            						Amsg = jsonObj.getString("AnnouncementMessage");
            					}
            					else{
            						Amsg = "";
            					}
            				}
            				if(jsonObj.has("AnnouncementID")){
            					if(jsonObj.getString("AnnouncementID") != null){
            						Aid = jsonObj.getString("AnnouncementID");
            					}
            					else{
            						Aid = "";
            					}
            				}
            				if(jsonObj.has("Title")){
            					if(jsonObj.getString("Title") != null){
            						ATitle = jsonObj.getString("Title");
            					}
            					else{
            						ATitle = "";
            					}
            				}
            				if(jsonObj.has("sdate")){
            					if(jsonObj.getString("sdate") != null){
            						AStartdate = jsonObj.getString("sdate");
            					}
            					else{
            						AStartdate = "";
            					}
            				}
            				
            				if(jsonObj.has("From")){
            					if(jsonObj.getString("From") != null){
            						AFrom = jsonObj.getString("From");
            					}
            					else{
            						AFrom = "";
            					}
            				}
            				
            				if(jsonObj.has("FileStatus")){
            					if(jsonObj.getString("FileStatus") != null){
            						mFileStatus = jsonObj.getString("FileStatus");
            					}
            					else{
            						mFileStatus = "";
            					}
            				}
            				Log.e(TAG,"addAnnouncementsData userID:: "+userId+" studentEnrollmentID:: "+studentEnrolmentId);
            				// Two positional arguments are passed as empty strings because the
            				// response does not fill them.
            				db.addAnnouncementsData(Aid, ATitle, Amsg, AStartdate, "", "", AFrom, mFileStatus,userId,studentEnrolmentId);         				
            			}     			
            			
            			/*****************Adding Gallery********************/  
            			
            			JSONArray jsonArrayEvents = jsonObjMain.getJSONArray("Events");
            			
            			Log.e(TAG,"jsonArrayEvents:: "+jsonArrayEvents);
            			db.deleteGalleryTable(userId, studentEnrolmentId);
            			for(int i = 0;  i<jsonArrayEvents.length(); i++){
            				 String description = "";
            				 String id = "";
            				 String title = "";
            				 String date = "";
            				 String fileStatus = "";
            				 JSONObject jsonObj = jsonArrayEvents.getJSONObject(i);
            				
            				 if(jsonObj.has("Description")){
            					if(jsonObj.getString("Description") != null){
            						description = jsonObj.getString("Description");
            					}
            					else{
            						description = "";
            					}
            				}
            				if(jsonObj.has("AchievementsID")){
            					if(jsonObj.getString("AchievementsID") != null){
            						id = jsonObj.getString("AchievementsID");
            					}
            					else{
            						id = "";
            					}
            				}
            				if(jsonObj.has("CoCurricularActivityName")){
            					if(jsonObj.getString("CoCurricularActivityName") != null){
            						title = jsonObj.getString("CoCurricularActivityName");
            					}
            					else{
            						title = "";
            					}
            				}
            				if(jsonObj.has("Date")){
            					if(jsonObj.getString("Date") != null){
            						date = jsonObj.getString("Date");
            					}
            					else{
            						date = "";
            					}
            				}
            				
            				if(jsonObj.has("FileStatus")){
            					if(jsonObj.getString("FileStatus") != null){
            						fileStatus = jsonObj.getString("FileStatus");
            						// Backslashes become forward slashes and spaces become %20;
            						// for example "a\b c.jpg" becomes "a/b%20c.jpg".
            						String path = fileStatus.replace("\\", "/");
            						fileStatus = path.replace(" ", "%20");
            					}
            					else{
            						fileStatus = "";
            					}
            				}
            				
            				Log.e(TAG,"addGalleryData userID:: "+userId+" studentEnrollmentID:: "+studentEnrolmentId);
            				db.addGalleryData(id, title, description, date, "", fileStatus, "",userId,studentEnrolmentId);         				
            			}
            			
            			/*****************Adding Messages********************/  
            			
            			JSONArray jsonArrayMessages = jsonObjMain.getJSONArray("Messages");
            			db.deleteMessagesTable(userId, studentEnrolmentId);
            			for(int i = 0;  i<jsonArrayMessages.length(); i++){
            				 JSONObject jsonObj = jsonArrayMessages.getJSONObject(i);
            				 String Aid = "";
            				 String ATitle = "";
            				 String AStartdate = "";
            				 String Amsg;
            				 
            				 // "Message" is read without a has check, so a message without it
            				 // throws JSONException and ends the save at that point.
            				 if(jsonObj.getString("Message") != null){
            					Amsg = jsonObj.getString("Message");
         					 }
            				 else{
             					Amsg = "";
             				}
            				if(jsonObj.has("MessageID")){
            					Aid = jsonObj.getString("MessageID");
            				}
            				
            				if(jsonObj.has("Subject")){
            					ATitle = jsonObj.getString("Subject");
            				}
            				if(jsonObj.has("CreatedDate")){
            					AStartdate = jsonObj.getString("CreatedDate");
            				}
            				
            				Log.e(TAG,"addMessagesData userID:: "+userId+" studentEnrollmentID:: "+studentEnrolmentId);
            				// Each message is stored with 0 as its integer argument.
            				db.addMessagesData(Aid, ATitle, Amsg, AStartdate, 0,userId,studentEnrolmentId);         				
            			}
	               	   				
			         
	             	// After all four sections are saved, the host activity is finished and
	             	// MainActivity is started on its announcements view.
	             	Intent in = new Intent(context, MainActivity.class); 
	   				in.putExtra("ToActivity","announcements");
	   				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	   				mActivityObj.finish();
	   				context.startActivity(in);  
	                	   		
	                } catch (JSONException e) {
          				e.printStackTrace();
          				Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
          				mActivityObj.finish();
          			}
              }
	                		}else{
	                			
	                			Utility.showAlertDialog(mActivityObj);
	                			
	                		}
                } catch (Exception e) {
                 e.printStackTrace();
                 Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                 mActivityObj.finish();
              }
                }else{
                	Utility.showAlertDialog(mActivityObj);
                }
	        	   // Reached on every path, including errors and the "0" result, so the spinner
	        	   // never stays on screen.
	        	   mProgressbar.dismiss();
	        }
	     }
}
