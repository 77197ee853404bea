/*
 * Builds a plain list view and, each time the view is created, starts a background task. The task
 * fetches the fee list from the school service as JSON text and turns it into list rows. fetch and
 * toAdapter are the two steps a subclass overrides to show a different fee list with the same task
 * and error handling.
 */
package com.dalbenia.leapbridge.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalbenia.leapbridge.activity.SoapObjectProvider;
import com.dalbenia.leapbridge.adapter.FeeDueDetailsAdapter;
import com.dalbenia.leapbridge.model.FeeDueDetailsModelClass;
import com.dalbenia.leapbridge.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The fees the current child still owes, fetched from the school service with the child's ids
 * from the preferences.
 */
public class FeeDueDetailsFragment extends Fragment {

	ListView mFeeList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mFeeList = new ListView(getActivity());
		new GetFeeDetails().execute();
		return mFeeList;
	}

	/** Calls the service and gives its result string. */
	String fetch(SharedPreferences pref) {
		// Each id is parsed with Integer.parseInt, so the stored preference values must be
		// whole-number text; the default "" throws NumberFormatException.
		return SoapObjectProvider.GetFeeDueDetails(getActivity(),
				Integer.parseInt(pref.getString("studentEnrollmentIdKey", "")),
				Integer.parseInt(pref.getString("ClassidKey", "")),
				Integer.parseInt(pref.getString("academicyearIdKey", "")))
				.getProperty("get_StudentFeeDueDetailsResult").toString();
	}

	ListAdapter toAdapter(JSONArray jsonArray) throws JSONException {
		ArrayList<FeeDueDetailsModelClass> list = new ArrayList<>();
		// Rows keep the array's order. A missing key makes getString throw JSONException, which
		// fails the whole list instead of skipping that row.
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObj = jsonArray.getJSONObject(i);
			FeeDueDetailsModelClass fee = new FeeDueDetailsModelClass();
			fee.setFeeType(jsonObj.getString("FeeType"));
			fee.setDueDate(jsonObj.getString("DueDate"));
			fee.setBalance(jsonObj.getString("Balance"));
			list.add(fee);
		}
		return new FeeDueDetailsAdapter(getActivity(), list);
	}

	class GetFeeDetails extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				return fetch(getActivity().getSharedPreferences("", Context.MODE_PRIVATE));
			} catch (Exception e) {
				// Non-numeric ids or a failed call leave no result, and the alert is shown.
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// The task can finish after the fragment is detached, when getActivity would give
			// null, so the result is dropped.
			if (!isAdded()) {
				return;
			}
			try {
				// Any failure while parsing the result or building the rows is caught here and
				// shown as the same alert as a failed call.
				mFeeList.setAdapter(toAdapter(new JSONArray(result)));
			} catch (Exception e) {
				e.printStackTrace();
				Utility.showAlertDialog(getActivity());
			}
		}
	}
}
