package com.dalbenia.leapbridge.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.util.ArrayList;

/**
 * Base of the screens that download files or show the main menu (R.menu.main, whose items call
 * the handlers below through android:onClick).
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Asks for the storage permissions that downloading event files needs, those not yet granted.
     */
    void getMultiplePermissions() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), 1);
        }
    }

    public boolean showProfile(MenuItem item) {
        // Opens the profile tabs; from the tabs themselves, a fresh instance on top of them.
        Intent profileIntent = new Intent(BaseActivity.this, ProfileTabsActivity.class);
        startActivity(profileIntent);
        return true;
    }

    public boolean addAccount(MenuItem item) {
        Intent in = new Intent(BaseActivity.this, AddAccountActivity.class);
        in.putExtra("From", "FromProfile");
        startActivity(in);
        // This screen is closed once the add-account screen is started, so going back does not
        // return here; the add-account screen returns to the profile tabs.
        finish();
        return true;
    }

    public boolean showInfo(MenuItem item) {
        Intent infoIntent = new Intent(BaseActivity.this, InfoActivity.class);
        startActivity(infoIntent);
        return true;
    }

    public boolean rateTheApp(MenuItem item) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.playstore_url) + getPackageName()));
        startActivity(browserIntent);
        return true;
    }

    public boolean logout(MenuItem item) {
        // commit writes synchronously, so the logged-out flag is stored before any screen closes.
        getSharedPreferences("", MODE_PRIVATE).edit().putBoolean("isloggedin", false).commit();

        Intent i = new Intent(BaseActivity.this, LoginActivity.class);
        i.putExtra("From", "FromSplash");
        // Both static activity references must be set when logout runs, or this throws a
        // NullPointerException.
        MainActivity.mActivityObj.finish();
        ProfileActivity.mActivityObj.finish();
        startActivity(i);
        finish();
        return true;
    }
}
