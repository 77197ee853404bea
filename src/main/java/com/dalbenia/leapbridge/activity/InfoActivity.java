/*
 * Shows the info text from resources and then, after a blank line, the app's version name read
 * from the package manager.
 */
package com.dalbenia.leapbridge.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

/**
 * Says what the app is and which version this is.
 */
public class InfoActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
		getSupportActionBar().setTitle("Info");
		// Stays empty if the package lookup fails, so the version line is still shown, with no
		// number.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.info_text)).setText(getString(R.string.info_text) + "\n\n"
				+ getString(R.string.version, version));
	}
}
