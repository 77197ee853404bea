/*
 * Builds and sends SOAP requests to one remote web service, with one public static method per
 * remote operation. Each method creates a SoapObject named after the operation, adds named, typed
 * parameters in the shared namespace along with the apikey value, and passes it to callWebService
 * with the operation's SOAPAction and the service_url string resource. callWebService wraps the
 * request in a SOAP 1.1 envelope, makes a blocking HTTP call and returns the response body, or
 * null on a fault. Every method stores the reply in the shared static results field and returns
 * it; exceptions are caught and printed, and some methods also post a "Try again" toast.
 */
package com.dalbenia.leapbridge.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Every member is static, so the namespace, the apikey value and the last reply are shared by all
 * callers of this class.
 */
public class SoapObjectProvider {

	/**
	 * Shared reply slot. callWebService sets it to null on entry, and each public method then
	 * assigns the call's return value to it. Each public method returns this field, so a caller
	 * gets whatever is stored here when its return statement runs: a SoapObject on success, or
	 * null after a fault or an exception.
	 */
	static SoapObject results = null;
	/**
	 * Sent as the "apikey" property in every request built below; no method here reads or changes
	 * it after class load.
	 */
	static String accesToken="YOUR_API_KEY";
	/**
	 * Used three ways: as the namespace of each request element, as the namespace of every
	 * parameter property, and as the prefix of the SOAPAction string passed to callWebService.
	 */
	static String namespace="http://tempuri.org/";
	
	/**
	 * Asks the service to check the app's current version and package name. Only three string
	 * parameters are sent, with apikey first; the reply body is returned unparsed, or null if the
	 * call failed or returned a fault.
	 */
	public static SoapObject parentVersionCheck(Context mContext,String currentVersion,String packagename)
	{
		// The same string names the request element and, after the namespace prefix, forms the
		// SOAPAction. Both must match an operation the service exposes, so renaming it here
		// changes which remote method is called.
		String methodNaction = "Parent_login_versioncheck";
		SoapObject request = new SoapObject(namespace, methodNaction);

		// One variable is reused, but a new PropertyInfo is created before each parameter, so no
		// two added properties share an object.
		PropertyInfo propertyInfo;

		propertyInfo = new PropertyInfo();
		// Setting the namespace on each property places the parameter element in the same
		// namespace as the request element.
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		// The declared type tells the serializer how to write the value; here it is plain text.
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("usercurrentversion");
		propertyInfo.setValue(currentVersion);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
		
		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("packagename");
		propertyInfo.setValue(packagename);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
		
		// Request logging happens before the network call, so it shows even when the call later
		// fails.
		Log.v("Parent_login_versioncheck Request :", request.toString());
		try {
			// callWebService throws on transport or parsing errors. Because it clears results
			// before it can throw, the assignment never completes and results stays null, so this
			// method returns null on those errors.
			results = callWebService(namespace + methodNaction, request,
					mContext.getResources().getString(R.string.service_url));
			// When the service answers with a SoapFault, results is null and this toString raises
			// a NullPointerException. That lands in the catch below, so the method still returns
			// null.
			Log.v("Parent_login_versioncheck response :", results.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Null means the call threw or returned a fault. The caller must check for null before
		// reading properties.
		return results;
}
	/**
	 * Sends the login credentials together with device and version details to the sibling-aware
	 * login operation. Properties are matched by name, not by parameter position: the order sent
	 * is username, pwd, apikey, device_type, device_id, device_token, usercurrentversion,
	 * packagename.
	 */
	public static SoapObject ParentLogin(Context mContext,String username,
			String password,String deviceid,String  device_token
			,String mAboutdeviceTotal,String currentVersion,String packagename) {

		String methodNaction = "Parent_login_Siblings";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo propertyInfo;

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("username");
		propertyInfo.setValue(username);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("pwd");
		propertyInfo.setValue(password);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("device_type");
		// The device_type element takes mAboutdeviceTotal, which is the last device argument in
		// the signature but is sent before device_id and device_token.
		propertyInfo.setValue(mAboutdeviceTotal);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	
		
		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("device_id");
		propertyInfo.setValue(deviceid);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
		
		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("device_token");
		propertyInfo.setValue(device_token);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
		
		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("usercurrentversion");
		propertyInfo.setValue(currentVersion);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
		
		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("packagename");
		propertyInfo.setValue(packagename);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
		// Unlike parentVersionCheck, the request is not logged here; only the response is, so a
		// fault reply again ends in the catch with results null.
		try {
			results = callWebService(namespace + methodNaction, request,
					mContext.getResources().getString(R.string.service_url));
			Log.v("Parent_login_Siblings response :", results.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;
	}
	/**
	 * Fetches one student's data page for a user. Paging is fixed inside the method rather than
	 * taken from the caller.
	 */
	public static SoapObject ParentData(Context mContext,
			int userid,int enroid) {

		String methodNaction = "Parent_getData_New";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo propertyInfo;

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("UserID");
		propertyInfo.setValue(userid);
		// Integer-typed properties carry the boxed int values, for example userid 7 is sent as the
		// element UserID with text 7.
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("StudentEnrollmentID");
		propertyInfo.setValue(enroid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
		
		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("CurrentPageNo");
		// Always page 1, so repeated calls return the same first page.
		propertyInfo.setValue(1);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("RecordsCount");
		// Always 20 records, so at most the first 20 rows come back for this request.
		propertyInfo.setValue(20);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
		
		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
		
		
		// No request or response logging and no toast here. Failure shows only in the printed
		// stack trace and the null return.
		try {
			results = callWebService(namespace + methodNaction, request,
					mContext.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;
	}
	/**
	 * Builds the same first six properties as ParentLogin, in the same order, but without
	 * usercurrentversion and packagename, and calls the user_login operation instead.
	 */
	public static SoapObject GetLogin(Context mContext, String username,
			String password,String deviceid,String  device_token
			,String mAboutdeviceTotal) {

		String methodNaction = "user_login";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo propertyInfo;

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("username");
		propertyInfo.setValue(username);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("pwd");
		propertyInfo.setValue(password);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("device_type");
		// Again device_type is filled from mAboutdeviceTotal, not from deviceid.
		propertyInfo.setValue(mAboutdeviceTotal);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
	
		
		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("device_id");
		propertyInfo.setValue(deviceid);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
		
		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("device_token");
		propertyInfo.setValue(device_token);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
		

		// On failure this returns null with no log of the response, so the caller is the only
		// place that can react.
		try {
			results = callWebService(namespace + methodNaction, request,
					mContext.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;
	}
	
	/**
	 * Sends a parent's phone and email details for one enrollment, with IsFather and UserID, to
	 * the update operation. All eight properties, apikey last, are built before any network work.
	 */
	public static SoapObject updateProfileData(Context mContext,
			int EnrId,String FatherPhone,  String FatherEmail_Id,
			String MotherPhone,String MotherEmail_Id,int IsFather,int UserId) {

		// The values are concatenated with no separators. For example, EnrId 12, FatherPhone "555"
		// and the rest empty, with IsFather 1 and UserId 9, log as "1255519", so the entry cannot
		// be split back into fields.
		Log.v("updatevalues: ", String.valueOf(EnrId)+FatherPhone+FatherEmail_Id+MotherPhone+MotherEmail_Id+String.valueOf(IsFather)+String.valueOf(UserId));
		String methodNaction = "UpdateParentdetails_App";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo propertyInfo;

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("StudentEnrollmentID");
		// The enrollment id goes under StudentEnrollmentID, the name the other enrollment-based
		// methods below also use.
		propertyInfo.setValue(EnrId);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("FatherPhone");
		propertyInfo.setValue(FatherPhone);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
		
		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("FatherEmailID");
		propertyInfo.setValue(FatherEmail_Id);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
		
		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("MotherPhone");
		propertyInfo.setValue(MotherPhone);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
		
		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("MotherEmailID");
		propertyInfo.setValue(MotherEmail_Id);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
		
		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("IsFather");
		// IsFather is passed through as an int with no check on its value; the service receives
		// whatever the caller supplies.
		propertyInfo.setValue(IsFather);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
		
		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("UserID");
		propertyInfo.setValue(UserId);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		
		
		Log.v("Update Profile Request data",request.toString());
		// A successful reply is logged twice in effect: the request above and the response here,
		// both at verbose level.
		try {
			results = callWebService(namespace + methodNaction, request,
					mContext.getResources().getString(R.string.service_url));
			Log.v("Update Profile Request data response :",results.toString());

		} catch (Exception e) {
			e.printStackTrace();
			// The toast is queued to the main thread through showToast, so it appears after this
			// method has already returned null.
			showToast(mContext, "Try again");
		}

		return results;
	}
	

	/**
	 * Requests announcements for a user between two ID bounds. Neither bound is checked against
	 * the other here; both go to the service as given, as boxed longs under the names
	 * MinAnnouncementID and MaxAnnouncementID.
	 */
	public static SoapObject GetAnnouncementDetails(Context mContext,
			int UserID,long MinAnnouncementID, long MaxAnnouncementID) {

		String methodNaction = "Parent_get_announcements";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo propertyInfo;

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		// The element is spelled UserId here, while ParentData and GetEvents use UserID. Each name
		// must match its own operation, so copy names per operation and not across methods.
		propertyInfo.setName("UserId");
		propertyInfo.setValue(UserID);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("MinAnnouncementID");
		propertyInfo.setValue(MinAnnouncementID);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("MaxAnnouncementID");
		propertyInfo.setValue(MaxAnnouncementID);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
		
		Log.v("get_announcements Request :", request.toString());
		try {
			results = callWebService(namespace + methodNaction, request,
					mContext.getResources().getString(R.string.service_url));
			// A fault reply leaves results null, so this log line throws, the catch prints it, and
			// null is returned.
			Log.v("get_announcements response :", results.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;
	}

	/**
	 * One of two overloads with this name. Java picks between them by argument list: this one
	 * takes an enrollment id plus min and max assignment ids and calls Parent_get_assignments; the
	 * other takes a single int and calls get_assignmentFilesByID.
	 */
	public static SoapObject GetAssignmentDetails(Context mContext,
			int StudentEnrId,long MinAssignmentID, long MaxAssignmentID) {

		String methodNaction = "Parent_get_assignments";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo propertyInfo;

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("StudentEnrollmentID");
		propertyInfo.setValue(StudentEnrId);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("MinAssignmentID");
		// The long bounds are placed in the request unchanged, as boxed Long values.
		propertyInfo.setValue(MinAssignmentID);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("MaxAssignmentID");
		propertyInfo.setValue(MaxAssignmentID);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

	
		// No logging in this method; a fault yields null without throwing, because nothing here
		// dereferences results.
		try {
			results = callWebService(namespace + methodNaction, request,
					mContext.getResources().getString(R.string.service_url));
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;

	}
	
	/**
	 * Fetches a page of events for a user. Unlike ParentData, both the page number and the page
	 * size come from the caller and are sent unchanged, with no range check, so page 0 or a
	 * negative count reaches the service as is.
	 */
	public static SoapObject GetEvents(Context mContext,
			int userid,int PageNoforEvents, int recordcountForEvents) {


		String methodNaction = "get_EventsForStudentNew";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo propertyInfo;

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("UserID");
		propertyInfo.setValue(userid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("CurrentPageNo");
		propertyInfo.setValue(PageNoforEvents);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
		
		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("RecordsCount");
		propertyInfo.setValue(recordcountForEvents);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
		
		// The request is logged but not the response, so a fault here returns null silently
		// instead of going through the catch.
		Log.v("get_Events Request :", request.toString());
		try {
			results = callWebService(namespace + methodNaction, request,
					mContext.getResources().getString(R.string.service_url));
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;
	}


	
	/**
	 * Fetches a page of announcements for a user by page number and page size. It is distinct from
	 * GetAnnouncementDetails, which uses ID bounds and a different operation.
	 */
	public static SoapObject GetAnnouncements(Context mContext,
			int userid,int PageNo, int RecordsPerPage) {


		String methodNaction = "get_announcements";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo propertyInfo;

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("UserId");
		propertyInfo.setValue(userid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("CurrentPageNo");
		propertyInfo.setValue(PageNo);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
		
		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("RecordsCount");
		propertyInfo.setValue(RecordsPerPage);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
		
		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
		
		// No logging at all; the caller sees only the returned body or null.
		try {
			results = callWebService(namespace + methodNaction, request,
					mContext.getResources().getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;
	}
	/**
	 * Same paging shape as GetAnnouncements, but keyed by enrollment id and calling the
	 * get_assignments operation.
	 */
	public static SoapObject GetAssignment(Context mContext,
			int StudentEnrollmentID,int PageNo, int RecordsPerPage) {


		String methodNaction = "get_assignments";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo propertyInfo;

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("StudentEnrollmentID");
		propertyInfo.setValue(StudentEnrollmentID);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("CurrentPageNo");
		propertyInfo.setValue(PageNo);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
		
		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("RecordsCount");
		propertyInfo.setValue(RecordsPerPage);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
		
		
		try {
			results = callWebService(namespace + methodNaction, request,
					mContext.getResources().getString(R.string.service_url));
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;
	}
	/**
	 * Pages through a user's messages. Both the request and the response are logged, and the
	 * response log is what turns a fault reply into a caught exception.
	 */
	public static SoapObject GetMessages(Context mContext,
			int userid,int PageNo, int RecordsPerPage) {


		String methodNaction = "get_Messages";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo propertyInfo;

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("UserId");
		propertyInfo.setValue(userid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("CurrentPageNo");
		propertyInfo.setValue(PageNo);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
		
		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("RecordsCount");
		propertyInfo.setValue(RecordsPerPage);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
		
		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
		
		
		Log.v("get_Messages Request :", request.toString());
		try {
			results = callWebService(namespace + methodNaction, request,
					mContext.getResources().getString(R.string.service_url));
			Log.v("get_Messages response :", results.toString());
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;
	}
	
	/**
	 * Fetches the messages that belong to one message thread within an organisation.
	 */
	public static SoapObject GetReplyMessages(Context mContext,int MessageId,int OrganisationId) {


		String methodNaction = "P_get_MessagesListByMessageId";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo propertyInfo;

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		// The caller's MessageId is sent under the element name ReplyMessageID; the service sees
		// only that name.
		propertyInfo.setName("ReplyMessageID");
		propertyInfo.setValue(MessageId);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("OrganisationID");
		propertyInfo.setValue(OrganisationId);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
		
		Log.v("P_get_MessagesListByMessageId Request :", request.toString());
		try {
			results = callWebService(namespace + methodNaction, request,
					mContext.getResources().getString(R.string.service_url));
			Log.v("P_get_MessagesListByMessageId response :", results.toString());
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;
	}
	
	/**
	 * Posts a reply into a message thread. The parameter order differs from the element order: the
	 * elements are written as OrganisationID, ToUserID, ReplyMessageID, FromUserID, message,
	 * apikey, and the caller's UserId becomes FromUserID.
	 */
	public static SoapObject SendReplyMessage(Context mContext,int orgid,int UserId,String tousers,String ReplyMessageID,String Message) {


		String methodNaction = "SendReplyMessage";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo propertyInfo;

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("OrganisationID");
		propertyInfo.setValue(orgid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("ToUserID");
		// tousers arrives as a String and is placed in the request as given, with no parsing or
		// splitting here.
		propertyInfo.setValue(tousers);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("ReplyMessageID");
		// ReplyMessageID is also taken as a String and sent without conversion.
		propertyInfo.setValue(ReplyMessageID);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
		
		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("FromUserID");
		propertyInfo.setValue(UserId);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
		
		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("message");
		propertyInfo.setValue(Message);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
		
		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
		
		// The full message text appears in the verbose log because the request is logged before
		// sending.
		Log.v("SendReplyMessage Request :", request.toString());
		try {
			results = callWebService(namespace + methodNaction, request,
					mContext.getResources().getString(R.string.service_url));
			Log.v("SendReplyMessage response :", results.toString());
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;
	}
	
	/**
	 * Pages through a user's diary entries using the caller's page number and size; both the
	 * request and the response are logged.
	 */
	public static SoapObject GetDairy(Context mContext,
			int userid,int PageNo, int RecordsPerPage) {


		String methodNaction = "GetStudentDairy_app";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo propertyInfo;

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("UserId");
		propertyInfo.setValue(userid);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);

		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("CurrentPageNo");
		propertyInfo.setValue(PageNo);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
		
		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("RecordsCount");
		propertyInfo.setValue(RecordsPerPage);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
		
		propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
		
		Log.v("GetStudentDairy_app Request :", request.toString());
		try {
			results = callWebService(namespace + methodNaction, request,
					mContext.getResources().getString(R.string.service_url));
			Log.v("GetStudentDairy_app response :", results.toString());
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;
	}
	

/**
 * Single-argument overload. It sends only the assignment id, under the generic name "Id", plus
 * apikey, and asks for that assignment's files.
 */
public static SoapObject GetAssignmentDetails(Context mContext, int AssignmentId) {
		
		String methodNaction = "get_assignmentFilesByID";
		SoapObject request = new SoapObject(namespace, methodNaction);
		
		PropertyInfo propertyInfo;
		
		propertyInfo	 = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("Id");
		propertyInfo.setValue(AssignmentId);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
		
		
		propertyInfo	 = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
		
	
		// A fault reply returns null here without an exception, because the method never
		// dereferences results.
		try {
			results = callWebService(namespace + methodNaction, request,
					mContext.getResources().getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;
	}
/**
 * Same two-property shape as the single-id assignment lookup, but it calls
 * get_announcementFilesByID. Only the operation name distinguishes the two requests.
 */
public static SoapObject GetAnnouncementsDetails(Context mContext, int AnnouncementId) {
		
		String methodNaction = "get_announcementFilesByID";
		SoapObject request = new SoapObject(namespace, methodNaction);
		
		PropertyInfo propertyInfo;
		
		propertyInfo	 = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("Id");
		propertyInfo.setValue(AnnouncementId);
		propertyInfo.setType(Integer.class);
		request.addProperty(propertyInfo);
		
		
		propertyInfo	 = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName("apikey");
		propertyInfo.setValue(accesToken);
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);
		
	
		try {
			results = callWebService(namespace + methodNaction, request,
					mContext.getResources().getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;
	}

/**
 * Same "Id" plus apikey shape, calling get_EventFilesByID; this one logs the request and the
 * response.
 */
public static SoapObject GetEventsDetails(Context mContext, int EventsId) {
	
	String methodNaction = "get_EventFilesByID";
	SoapObject request = new SoapObject(namespace, methodNaction);
	
	PropertyInfo propertyInfo;
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("Id");
	propertyInfo.setValue(EventsId);
	propertyInfo.setType(Integer.class);
	request.addProperty(propertyInfo);
	
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("apikey");
	propertyInfo.setValue(accesToken);
	propertyInfo.setType(String.class);
	request.addProperty(propertyInfo);
	
	Log.v("get_EventFilesByID Request :", request.toString());
	
	try {
		results = callWebService(namespace + methodNaction, request,
				mContext.getResources().getString(R.string.service_url));

		// Dereferencing a null result here after a fault raises the exception that the catch
		// absorbs.
		Log.v("get_EventFilesByID response :", results.toString());

	} catch (Exception e) {
		e.printStackTrace();
	}

	return results;
}

/**
 * Starts a password reset for a username. Only the username and apikey are sent, and the reply is
 * returned without interpretation.
 */
public static SoapObject GetForgotPassword(Context mContext, String username) {
	
	String methodNaction = "ForgotpasswordRequest";
	SoapObject request = new SoapObject(namespace, methodNaction);
	
	PropertyInfo propertyInfo;
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("username");
	propertyInfo.setValue(username);
	propertyInfo.setType(String.class);
	request.addProperty(propertyInfo);
	
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("apikey");
	propertyInfo.setValue(accesToken);
	propertyInfo.setType(String.class);
	request.addProperty(propertyInfo);
	
	try {
		results = callWebService(namespace + methodNaction, request,
				mContext.getResources().getString(R.string.service_url));

	} catch (Exception e) {
		e.printStackTrace();
	}

	return results;
}
/**
 * Fetches fee details for one enrollment. This is one of the methods that also show a "Try again"
 * toast on any exception.
 */
public static SoapObject GetFeeDetails(Context mContext, int EnroId) {
	
	String methodNaction = "GetStudentFeeDetails";
	SoapObject request = new SoapObject(namespace, methodNaction);
	
	PropertyInfo propertyInfo;
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("StudentEnrollmentID");
	propertyInfo.setValue(EnroId);
	propertyInfo.setType(Integer.class);
	request.addProperty(propertyInfo);
	
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("apikey");
	propertyInfo.setValue(accesToken);
	propertyInfo.setType(String.class);
	request.addProperty(propertyInfo);
	// The log tag carries an F_ prefix that the operation name GetStudentFeeDetails lacks, so
	// search the logs by tag, not by operation.
	Log.v("F_GetStudentFeeDetails Request :", request.toString());
	try {
		results = callWebService(namespace + methodNaction, request,
				mContext.getResources().getString(R.string.service_url));
		Log.v("F_GetStudentFeeDetails response :", results.toString());

	} catch (Exception e) {
		e.printStackTrace();
		// Because a fault reply makes the response log throw, a fault also triggers this toast,
		// not only network errors.
		showToast(mContext, "Try again");
	}

	return results;
}

/**
 * Fetches outstanding fee items for an enrollment, narrowed by class and academic year. All three
 * ids are sent as integers and passed through unchanged.
 */
public static SoapObject GetFeeDueDetails(Context mContext, int EnroId,int ClassId,int AcaYearId) {
	
	String methodNaction = "get_StudentFeeDueDetails";
	SoapObject request = new SoapObject(namespace, methodNaction);
	
	PropertyInfo propertyInfo;
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("StudentEnrollmentID");
	propertyInfo.setValue(EnroId);
	propertyInfo.setType(Integer.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("ClassID");
	propertyInfo.setValue(ClassId);
	propertyInfo.setType(Integer.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("AcademicYearID");
	propertyInfo.setValue(AcaYearId);
	propertyInfo.setType(Integer.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("apikey");
	propertyInfo.setValue(accesToken);
	propertyInfo.setType(String.class);
	request.addProperty(propertyInfo);

	Log.v("get_StudentFeeDueDetails Request :", request.toString());
	try {
		results = callWebService(namespace + methodNaction, request,
				mContext.getResources().getString(R.string.service_url));
		Log.v("get_StudentFeeDueDetails response :", results.toString());

	} catch (Exception e) {
		e.printStackTrace();
		showToast(mContext, "Try again");
	}

	return results;
}

/**
 * Fetches paid-fee records for an enrollment in one academic year; no class id is involved, unlike
 * the due-fee request.
 */
public static SoapObject GetFeePaidDetails(Context mContext, int EnroId,int AcaYearId) {
	
	String methodNaction = "get_StudentFeePaidDetails";
	SoapObject request = new SoapObject(namespace, methodNaction);
	
	PropertyInfo propertyInfo;
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("StudentEnrollmentID");
	propertyInfo.setValue(EnroId);
	propertyInfo.setType(Integer.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("AcademicYearID");
	propertyInfo.setValue(AcaYearId);
	propertyInfo.setType(Integer.class);
	request.addProperty(propertyInfo);
	

	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("apikey");
	propertyInfo.setValue(accesToken);
	propertyInfo.setType(String.class);
	request.addProperty(propertyInfo);

	Log.v("get_StudentFeePaidDetails Request :", request.toString());
	try {
		results = callWebService(namespace + methodNaction, request,
				mContext.getResources().getString(R.string.service_url));
		Log.v("get_StudentFeePaidDetails response :", results.toString());

	} catch (Exception e) {
		e.printStackTrace();
		showToast(mContext, "Try again");
	}

	return results;
}

/**
 * Fetches attendance for an enrollment and academic year, narrowed to a month and year. Neither
 * month nor year is range-checked here, so values such as 0 or 13 are sent unchanged.
 */
public static SoapObject GetAttendance(Context mContext, int EnroId,int AcaYearId,int month,int year) {
	
	String methodNaction = "GetStudentAttendance";
	SoapObject request = new SoapObject(namespace, methodNaction);
	
	PropertyInfo propertyInfo;
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("StudentEnrollmentID");
	propertyInfo.setValue(EnroId);
	propertyInfo.setType(Integer.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("AcademicYearID");
	propertyInfo.setValue(AcaYearId);
	propertyInfo.setType(Integer.class);
	request.addProperty(propertyInfo);
	

	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("month");
	propertyInfo.setValue(month);
	propertyInfo.setType(Integer.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("year");
	propertyInfo.setValue(year);
	propertyInfo.setType(Integer.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("apikey");
	propertyInfo.setValue(accesToken);
	propertyInfo.setType(String.class);
	request.addProperty(propertyInfo);

	Log.v("GetStudentAttendance Request :", request.toString());
	try {
		results = callWebService(namespace + methodNaction, request,
				mContext.getResources().getString(R.string.service_url));
		Log.v("GetStudentAttendance response :", results.toString());

	} catch (Exception e) {
		e.printStackTrace();
		// Like the fee methods, any exception, including the one from logging a null fault result,
		// both prints a stack trace and queues the toast.
		showToast(mContext, "Try again");
	}

	return results;
}

/**
 * Fetches co-scholastic results for an enrollment in one academic year, following the same two-id
 * shape as GetFeePaidDetails.
 */
public static SoapObject GetCoscholasticDetails(Context mContext, int EnroId,int AcaYearId) {
	
	String methodNaction = "get_StudentCoscholasticResults";
	SoapObject request = new SoapObject(namespace, methodNaction);
	
	PropertyInfo propertyInfo;
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("StudentEnrollmentID");
	propertyInfo.setValue(EnroId);
	propertyInfo.setType(Integer.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("AcademicYearID");
	propertyInfo.setValue(AcaYearId);
	propertyInfo.setType(Integer.class);
	request.addProperty(propertyInfo);
	

	
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("apikey");
	propertyInfo.setValue(accesToken);
	propertyInfo.setType(String.class);
	request.addProperty(propertyInfo);

	Log.v("get_StudentCoscholasticResults Request :", request.toString());
	try {
		results = callWebService(namespace + methodNaction, request,
				mContext.getResources().getString(R.string.service_url));
		Log.v("get_StudentCoscholasticResults response :", results.toString());

	} catch (Exception e) {
		e.printStackTrace();
		showToast(mContext, "Try again");
	}

	return results;
}
/**
 * Fetches evaluation results for an enrollment, branch section and academic year.
 */
public static SoapObject GetCCEEvalBestDetails(Context mContext, int EnroId,int BranchSecId,int AcaYearId) {
	
	String methodNaction = "get_StudentCCEEvalResults";
	SoapObject request = new SoapObject(namespace, methodNaction);
	
	PropertyInfo propertyInfo;
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("StudentEnrollmentID");
	propertyInfo.setValue(EnroId);
	propertyInfo.setType(Integer.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("BranchSectionID");
	propertyInfo.setValue(BranchSecId);
	propertyInfo.setType(Integer.class);
	request.addProperty(propertyInfo);

	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("AcademicYearID");
	propertyInfo.setValue(AcaYearId);
	propertyInfo.setType(Integer.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("apikey");
	propertyInfo.setValue(accesToken);
	propertyInfo.setType(String.class);
	request.addProperty(propertyInfo);
	
	// The log tags say CCEEvalBest while the operation is get_StudentCCEEvalResults; the tag
	// matches the method name, not the remote call.
	Log.v("get_StudentCCEEvalBestResults Request :", request.toString());
	try {
		results = callWebService(namespace + methodNaction, request,
				mContext.getResources().getString(R.string.service_url));
		Log.v("get_StudentCCEEvalBestResults response :", results.toString());

	} catch (Exception e) {
		e.printStackTrace();
		showToast(mContext, "Try again");
	}

	return results;
}


/**
 * Lists the service requests available for an organisation; only the organisation id and apikey
 * are sent.
 */
public static SoapObject GetServiceRequests(Context mContext, int OrganisationID) {
	
	String methodNaction = "get_GetServiceRequests";
	SoapObject request = new SoapObject(namespace, methodNaction);
	
	PropertyInfo propertyInfo;
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("OrganisationID");
	propertyInfo.setValue(OrganisationID);
	propertyInfo.setType(Integer.class);
	request.addProperty(propertyInfo);
	
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("apikey");
	propertyInfo.setValue(accesToken);
	propertyInfo.setType(String.class);
	request.addProperty(propertyInfo);
	
	Log.v("get_GetServiceRequests Request :", request.toString());
	
	try {
		results = callWebService(namespace + methodNaction, request,
				mContext.getResources().getString(R.string.service_url));
		Log.v("get_GetServiceRequests response :", results.toString());

	} catch (Exception e) {
		e.printStackTrace();
	}

	return results;
}
/**
 * Sends a username with the current, new and confirmation passwords. The new and confirmation
 * values are not compared here, so the service receives both as typed.
 */
public static SoapObject GetChangePassword(Context mContext, String username,String CurrentPassword,String NewPassword,String ConfirmPassword) {
	
	String methodNaction = "ChangepasswordRequest";
	SoapObject request = new SoapObject(namespace, methodNaction);
	
	PropertyInfo propertyInfo;
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("username");
	propertyInfo.setValue(username);
	propertyInfo.setType(String.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("CurrentPassword");
	propertyInfo.setValue(CurrentPassword);
	propertyInfo.setType(String.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("NewPassword");
	propertyInfo.setValue(NewPassword);
	propertyInfo.setType(String.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("ConfirmPassword");
	propertyInfo.setValue(ConfirmPassword);
	propertyInfo.setType(String.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("apikey");
	propertyInfo.setValue(accesToken);
	propertyInfo.setType(String.class);
	request.addProperty(propertyInfo);
	
	
	
	// No logging in this method, so the passwords never appear in the verbose log; failure appears
	// only as a printed stack trace and a null return.
	try {
		results = callWebService(namespace + methodNaction, request,
				mContext.getResources().getString(R.string.service_url));

	} catch (Exception e) {
		e.printStackTrace();
	}

	return results;
}
/**
 * Submits a new service request. The sixteen caller values plus apikey become seventeen
 * properties, in the fixed order below, under the operation name get_SaveServiceRequests.
 */
public static SoapObject PostServiceRequests(Context mContext,int OrganisationID,int LocationID,int BranchID,
		String HeadEmailID,String ParentEmailID,String ParentUserName,String ParentName,String ParentMobile,String ClassName,
		String SectionName,String OrganisationName,String ServiceRequestName,int ServiceID,String requestmessage,int UserID,int StudentEnrollmentID) {
	
	String methodNaction = "get_SaveServiceRequests";
	SoapObject request = new SoapObject(namespace, methodNaction);
	
	PropertyInfo propertyInfo;
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("OrganisationID");
	propertyInfo.setValue(OrganisationID);
	propertyInfo.setType(Integer.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("LocationID");
	propertyInfo.setValue(LocationID);
	propertyInfo.setType(Integer.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("BranchID");
	propertyInfo.setValue(BranchID);
	propertyInfo.setType(Integer.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("HeadEmailID");
	propertyInfo.setValue(HeadEmailID);
	propertyInfo.setType(String.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("ParentEmailID");
	propertyInfo.setValue(ParentEmailID);
	propertyInfo.setType(String.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("ParentUserName");
	propertyInfo.setValue(ParentUserName);
	propertyInfo.setType(String.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("ParentName");
	propertyInfo.setValue(ParentName);
	propertyInfo.setType(String.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("ParentMobile");
	propertyInfo.setValue(ParentMobile);
	propertyInfo.setType(String.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("ClassName");
	propertyInfo.setValue(ClassName);
	propertyInfo.setType(String.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("SectionName");
	propertyInfo.setValue(SectionName);
	propertyInfo.setType(String.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("OrganisationName");
	propertyInfo.setValue(OrganisationName);
	propertyInfo.setType(String.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("ServiceRequestName");
	propertyInfo.setValue(ServiceRequestName);
	propertyInfo.setType(String.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	// ServiceID is the only numeric field between the text fields that describe the request; its
	// value comes straight from the caller.
	propertyInfo.setName("ServiceID");
	propertyInfo.setValue(ServiceID);
	propertyInfo.setType(Integer.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("requestmessage");
	propertyInfo.setValue(requestmessage);
	propertyInfo.setType(String.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("UserID");
	propertyInfo.setValue(UserID);
	propertyInfo.setType(Integer.class);
	request.addProperty(propertyInfo);
	
	propertyInfo	 = new PropertyInfo();
	// The enrollment id goes last before apikey, after UserID; element names, not positions, tie
	// each value to the service's parameter.
	propertyInfo.namespace = namespace;
	propertyInfo.setName("StudentEnrollmentID");
	propertyInfo.setValue(StudentEnrollmentID);
	propertyInfo.setType(Integer.class);
	request.addProperty(propertyInfo);

	
	propertyInfo	 = new PropertyInfo();
	propertyInfo.namespace = namespace;
	propertyInfo.setName("apikey");
	propertyInfo.setValue(accesToken);
	propertyInfo.setType(String.class);
	request.addProperty(propertyInfo);
	
	// Every personal and contact field of the request is written to the verbose log before
	// sending.
	Log.v("get_SaveServiceRequests Request :", request.toString());
	try {
		results = callWebService(namespace + methodNaction, request,
				mContext.getResources().getString(R.string.service_url));
		// A fault reply again makes this line throw, so the method returns null via the catch, but
		// with no toast.
		Log.v("get_SaveServiceRequests response :", results.toString());

	} catch (Exception e) {
		e.printStackTrace();
	}

	return results;
}
	/** The calls run on background threads, so the toast is shown on the main thread. */
	private static void showToast(final Context mContext, final String text) {
		// Posting only queues the runnable, so the toast shows later on the main thread and
		// mContext stays referenced until then.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// LENGTH_SHORT keeps the message on screen briefly; the text is always the literal
				// passed by the caller.
				Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Shared transport step for every public method. It clears results, wraps the request in an
	 * envelope, sends it to SOAP_URL with SOAP_NAME as the SOAPAction, and returns the body read
	 * back. Transport and parse errors are not caught here; they propagate to the caller's catch
	 * block.
	 */
	private static SoapObject callWebService(String SOAP_NAME,
			SoapObject request, String SOAP_URL) throws Exception {
		// Cleared first, so a call that fails returns null rather than the previous call's result.
		results = null;

		// 110 = SOAP 1.1 envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				110);
		// The request becomes the outgoing body. The extra bodyOut assignment below points to the
		// same object.
		envelope.setOutputSoapObject(request);
		// Turns on ksoap2's .NET-compatible serialization, which changes how parameter elements
		// and their namespaces are written in every request.
		envelope.dotNet = true;
		envelope.bodyOut = request;
		// Type metadata in the written body uses the XML Schema namespace.
		envelope.encodingStyle = SoapSerializationEnvelope.XSD;
		// A new transport is created on every call, so no connection object or its state is kept
		// between requests.
		HttpTransportSE aht = new HttpTransportSE(SOAP_URL);
		SoapObject result = null;
		// With debug on, the transport keeps text dumps of the request and response it exchanged;
		// nothing here reads them.
		aht.debug = true;

		// Blocking network round-trip. On Android it must not run on the main thread, which is why
		// showToast hops back to the main looper.
		aht.call(SOAP_NAME, envelope);

		// A fault body only has its message logged at info level, and result stays null, so a
		// fault reaches the caller as null, not as an exception.
		if (envelope.bodyIn instanceof SoapFault) {
			String str = ((SoapFault) envelope.bodyIn).faultstring;
			Log.i("if ", str);
		} else {
			// Any other body is cast to SoapObject; a body of another type would raise
			// ClassCastException, which the caller's catch handles.
			result = (SoapObject) envelope.bodyIn;
		}

		// Null here means a fault reply. Callers assign this to results before returning it.
		return result;
	}

}
