/*
 * Reuses the due-fee fragment's view and task, overriding only the service call and the row
 * mapping, so a failure shows the same alert.
 */
package com.dalbenia.leapbridge.fragment;

import android.content.SharedPreferences;
import android.widget.ListAdapter;

import com.dalbenia.leapbridge.activity.SoapObjectProvider;
import com.dalbenia.leapbridge.adapter.FeeTransactionDetailsAdapter;
import com.dalbenia.leapbridge.model.FeeTransactionDetailsModelClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The fee payments made for the current child, fetched and shown as the due fees are.
 */
public class FeeTransactionDetailsFragment extends FeeDueDetailsFragment {

	@Override
	String fetch(SharedPreferences pref) {
		// This call takes the enrolment and academic-year ids but no class id; both must still
		// parse as whole numbers.
		return SoapObjectProvider.GetFeePaidDetails(getActivity(),
				Integer.parseInt(pref.getString("studentEnrollmentIdKey", "")),
				Integer.parseInt(pref.getString("academicyearIdKey", "")))
				.getProperty("get_StudentFeePaidDetailsResult").toString();
	}

	@Override
	ListAdapter toAdapter(JSONArray jsonArray) throws JSONException {
		ArrayList<FeeTransactionDetailsModelClass> list = new ArrayList<>();
		// Each JSON object must have all five keys. The key TransactionID goes into
		// mcbTransactionID and PaidAmount into paidAmmount.
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObj = jsonArray.getJSONObject(i);
			FeeTransactionDetailsModelClass fee = new FeeTransactionDetailsModelClass();
			fee.setReceiptNo(jsonObj.getString("ReceiptNo"));
			fee.setMcbTransactionID(jsonObj.getString("TransactionID"));
			fee.setPaidDate(jsonObj.getString("PaidDate"));
			fee.setPaymentMode(jsonObj.getString("PaymentMode"));
			fee.setPaidAmmount(jsonObj.getString("PaidAmount"));
			list.add(fee);
		}
		return new FeeTransactionDetailsAdapter(getActivity(), list);
	}
}
