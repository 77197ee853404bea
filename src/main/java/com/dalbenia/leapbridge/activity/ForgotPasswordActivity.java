/*
 * Takes one or more text fields, refuses to send while any is empty, then runs send on a
 * background task and shows the service's answer as a toast, or the shared alert if the call
 * threw. A subclass changes the screen by reassigning the four fields below in its constructor and
 * overriding send.
 */
package com.dalbenia.leapbridge.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dalbenia.leapbridge.utils.Utility;

/**
 * Asks the school service to send the password of the entered username, and shows its answer.
 */
public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Field initializers run before a subclass constructor body, so a subclass's assignments
	 * replace these defaults before onCreate and onClick read them.
	 */
	int layout = R.layout.activity_forgot_password;
	String title = "Forgot Password";
	int[] fieldIds = {R.id.username_edit};
	int emptyMessage = R.string.enter_username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
		getSupportActionBar().setTitle(title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		findViewById(R.id.submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// values keeps the order of fieldIds, which is the order send reads them; the first field
		// that is empty after trimming stops the submit with emptyMessage.
		String[] values = new String[fieldIds.length];
		for (int i = 0; i < fieldIds.length; i++) {
			values[i] = ((EditText) findViewById(fieldIds[i])).getText().toString().trim();
			if (values[i].length() == 0) {
				Toast.makeText(getApplicationContext(), emptyMessage, Toast.LENGTH_LONG).show();
				return;
			}
		}
		new SubmitTask().execute(values);
	}

	/** Sends the entered values and gives the service's answer; runs off the main thread. */
	String send(String... values) {
		return SoapObjectProvider.GetForgotPassword(getApplicationContext(), values[0])
				.getProperty("ForgotpasswordRequestResult").toString();
	}

	class SubmitTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... values) {
			try {
				// Any exception from the call becomes a null result, which onPostExecute turns
				// into the alert instead of a toast.
				return send(values);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				Utility.showAlertDialog(ForgotPasswordActivity.this);
			} else {
				Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
