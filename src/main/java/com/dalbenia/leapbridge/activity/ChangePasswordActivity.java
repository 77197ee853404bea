package com.dalbenia.leapbridge.activity;

/**
 * Changes the logged-in parent's password: current, new and confirmed password are sent to the
 * school service, and its answer is shown.
 */
public class ChangePasswordActivity extends ForgotPasswordActivity {

	public ChangePasswordActivity() {
		layout = R.layout.activity_change_password;
		title = "Change Password";
		fieldIds = new int[]{R.id.current_password_edit, R.id.new_password_edit, R.id.confirm_password_edit};
		emptyMessage = R.string.fill_all_fields;
	}

	@Override
	String send(String... values) {
		String username = getSharedPreferences("", MODE_PRIVATE).getString("usernamekey", "");
		return SoapObjectProvider.GetChangePassword(getApplicationContext(), username, values[0], values[1],
				values[2]).getProperty("ChangepasswordRequestResult").toString();
	}
}
