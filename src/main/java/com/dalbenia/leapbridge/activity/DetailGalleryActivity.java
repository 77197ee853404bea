/*
 * Shows one gallery event. It reads the id, heading, date and description from the launching
 * intent and fills the text views. When a network is up, a background task fetches the event's
 * file list over SOAP and binds it to a RecyclerView adapter. The list lives in the static
 * mFilepthList, which item clicks index by position and the download task indexes through
 * selectedIndex. Downloads are written to a fixed folder on external storage under heading plus
 * extension, and showPdf and getElementImageView rebuild that same path from those two fields, so
 * both must be set before either runs.
 */
package com.dalbenia.leapbridge.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.leapbridge.adapter.GalleryRecyclerViewAdapter;
import com.dalbenia.leapbridge.utils.Filename;
import com.dalbenia.leapbridge.model.FilePathModelClass;
import com.dalbenia.leapbridge.utils.BlurTransformation;
import com.dalbenia.leapbridge.utils.Constants;
import com.dalbenia.leapbridge.utils.Utility;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Acts as an AdapterView item listener, so a tapped position opens ImagePreviewActivity with that
 * entry's file path.
 */
public class DetailGalleryActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final String TAG = DetailGalleryActivity.class.getName();
    /**
     * Progress dialog type (0 - for Horizontal progress bar)
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    /**
     * Created only by onCreateDialog for DIALOG_DOWNLOAD_PROGRESS.
     */
    private ProgressDialog mProgressDialog;

    TextView mDownloadPDFText2, mShowNodataText;
    RecyclerView galImgsRv;
    DownloadFileAsync downlaodAsynck;
    /**
     * Static, so it outlives a single activity instance. Each successful fetch replaces it whole,
     * so positions and selectedIndex always refer to the most recently loaded event.
     */
    public static ArrayList<FilePathModelClass> mFilepthList = new ArrayList<>();
    /**
     * Parsed with Integer.parseInt in the fetch task. A non-numeric id throws there, the exception
     * is caught, soapObject stays null, and the alert dialog is shown.
     */
    private String mAssinId;
    TextView mEventDateText, mHeadingText, mDescriptionText;
    TableLayout mGallery;
    /**
     * Starts as the intent's heading, but getElementImageView overwrites it with each file's name.
     * The download file name and the showPdf path use whatever value it last held.
     */
    private String heading;
    private Typeface fontMuseo;

    private Toolbar toolbar;
    private AppCompatActivity myActivity;
    private ConnectivityManager conMgr;

    private String pdfPath;

    Context context;
    String listOfURL = "";
    String description = "";

    private String name;
    /**
     * Set by getElementImageView from the last path it parsed. Paired with heading to form the
     * local file name.
     */
    String extension = "";
    private TransparentProgressDialog mProgressbar;
    /**
     * Carries the download outcome from doInBackground to onPostExecute. onPostExecute compares it
     * to the exact text "Download has completed", so the two literals must stay identical.
     */
    String mExceptionString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail);
        // The Museo font is used on API 16 and above, Roboto below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(this.getAssets(), "museo_sans_500.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(this.getAssets(), "Roboto-Regular.ttf");
        }
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        myActivity = this;
        // The application context is what showPdf uses to start the viewer. Starting an activity
        // from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, which showPdf sets.
        context = getApplicationContext();
        setSupportActionBar(toolbar);
        myActivity.getSupportActionBar().setTitle("Photo Gallery");
        myActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        myActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        myActivity.getSupportActionBar().setHomeButtonEnabled(true);
        galImgsRv = (RecyclerView) findViewById(R.id.gal_imgs_rv);
        galImgsRv.setLayoutManager(new LinearLayoutManager(this));
        TextView tittle = (TextView) toolbar.findViewById(R.id.actionBarText);

        // Order matters: the font is loaded above before setUpIds applies it, and setUpIds must
        // bind the text views before they are filled below.
        setupImageLoader();
        setUpIds();

        // getExtras() must be non-null, so the caller has to supply extras; without them this line
        // throws.
        mAssinId = this.getIntent().getExtras().getString("id");
        heading = this.getIntent().getExtras().getString("heading");
        String date = this.getIntent().getExtras().getString("date");
        description = this.getIntent().getExtras().getString("description");
        name = heading;
        // Only starts the asynchronous fetch and returns at once. The date and description below
        // are shown before any file list arrives.
        loadDetailAssignmentData();
        tittle.setText(heading);
        mEventDateText.setText(Html.fromHtml(date));
        Constants.addLinkify(mDescriptionText, description);
        // The description is hidden when it is null, the literal text "null" in any case, or
        // empty. Otherwise it is rendered from HTML.
        if (description == null || description.equalsIgnoreCase("null") || description.equals("")) {
            mDescriptionText.setVisibility(View.GONE);
        } else {
            mDescriptionText.setText(Html.fromHtml(description));
        }

        // Permissions are requested at run time only from API 23 on, where such requests exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getMultiplePermissions();
        }
    }

    /**
     * Initializes the shared Universal Image Loader instance with memory and disk caching as the
     * default and a weak-reference memory cache.
     */
    private void setupImageLoader() {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).defaultDisplayImageOptions(defaultOptions).memoryCache(new WeakMemoryCache()).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Binds the date, heading and description views and applies the loaded font. Also creates the
     * spinner dialog that the fetch task shows and dismisses.
     */
    private void setUpIds() {

        mEventDateText = (TextView) findViewById(R.id.event_date_detail);
        mHeadingText = (TextView) findViewById(R.id.event_heading_detail);

        mDescriptionText = (TextView) findViewById(R.id.event_description_detail);


        // Apply the museo font for the the textviews from here...............
        mEventDateText.setTypeface(fontMuseo);
        mHeadingText.setTypeface(fontMuseo);

        mDescriptionText.setTypeface(fontMuseo);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        mGallery = (TableLayout) findViewById(R.id.tl_gallery);
    }

    /**
     * Used for Detail AssignmentResult
     */
    private void loadDetailAssignmentData() {
        // The request starts only when active network info exists and reports available and
        // connected. Otherwise a toast is shown and no request is made.
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetDetailAssignmentResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the path the download wrote, for example heading "Trip" with extension "jpg" gives
     * ".../Trip.jpg". A media-scan broadcast makes the file visible to gallery apps. The file is
     * then opened through a FileProvider content URI with the MIME type taken from the extension;
     * an unknown extension gives a null type.
     */
    public void showPdf() {
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/Edunote/Edunote Images/" + heading + "." + extension);

            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);

            MimeTypeMap myMime = MimeTypeMap.getSingleton();
            Intent newIntent = new Intent(Intent.ACTION_VIEW);
            String mimeType = myMime.getMimeTypeFromExtension(extension);
            // The authority is the package name plus ".fileprovider" and must match the provider
            // declared in the manifest. getUriForFile throws for a file outside the provider's
            // configured paths, which the outer catch turns into toasts.
            Uri photoURI = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Log.e(TAG, "photoURI=======" + photoURI.toString());
            context.grantUriPermission(context.getPackageName() + ".fileprovider", photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The read-grant flag lets the receiving viewer open the content URI.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

            newIntent.setDataAndType(photoURI, mimeType);
            // The inner catch handles the case where no installed app accepts the intent, for
            // example ActivityNotFoundException.
            try {
                context.startActivity(newIntent);
            } catch (Exception e) {
                Toast.makeText(context, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                Toast.makeText(context, "Please download the file support App from Play store to view the file", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, "No handler for this type of file./ No file found", Toast.LENGTH_LONG).show();
            Toast.makeText(context, "Please download the file support App from Play store to view the file", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds a full-width image cell 400 px tall and tags it with its index. As a side effect it
     * sets heading and extension, so later download and open calls target this file. A file
     * already on storage loads sharp; one not yet downloaded loads with BlurTransformation at
     * radius 20. Example: fileName "Trip" with a jpg path checks ".../Trip.jpg".
     */
    ImageView getElementImageView(String path, final int index, String fileName) {
        final ImageView imgTableData = (ImageView) ((LayoutInflater) getApplicationContext().getSystemService(
                LAYOUT_INFLATER_SERVICE)).inflate(R.layout.image_view, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 400);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imgTableData.setLayoutParams(layoutParams);
        imgTableData.setTag(index);
        heading = fileName;
        Filename parsedPath = new Filename(path, '/', '.');
        extension = parsedPath.extension();

        File file = new File(Environment.getExternalStorageDirectory() + "/Edunote/Edunote Images/" + heading + "." + extension);
        // Already downloaded files are shown sharp, others blurred
        if (file.exists()) {
            if (path != null) {
                Picasso.with(getApplicationContext()).load(path).into(imgTableData, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        // On a failed load the view gets the noimage drawable as its background.
                        imgTableData.setBackgroundResource(R.drawable.noimage);
                    }
                });
            }
        } else {
            if (path != null) {
                Picasso.with(getApplicationContext()).load(path).transform(new BlurTransformation(getApplicationContext(), 20)).into(imgTableData, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        imgTableData.setBackgroundResource(R.drawable.noimage);
                    }
                });
            }
        }

        return imgTableData;
    }

    /**
     * Overload that makes a 50 by 50 cell showing a drawable resource as its background, tagged
     * with the index.
     */
    ImageView getElementImageView(int id, int index) {
        final ImageView imgTableData = new ImageView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(50, 50);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imgTableData.setTag(index);
        imgTableData.setLayoutParams(layoutParams);
        imgTableData.setBackgroundResource(id);
        return imgTableData;
    }

    /**
     * Makes a wrap-content table cell with 10 px margins and padding. setTextSize without a unit
     * uses sp, so the text is 14sp.
     */
    TextView getElementTextView(String text) {
        TextView txvTableData = new TextView(this);
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 10, 10, 10);
        txvTableData.setLayoutParams(params);
        txvTableData.setText(text);
        txvTableData.setTextSize(14);
        txvTableData.setPadding(10, 10, 10, 10);
        return txvTableData;
    }

    /**
     * Makes a 50 by 50 progress bar with range 0 to 100, starting at 0, drawn with the circular
     * fill drawable.
     */
    ProgressBar getElementProgressBar() {
        ProgressBar downloadingBar = new ProgressBar(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(50, 50);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        downloadingBar.setLayoutParams(layoutParams);
        downloadingBar.setMax(100);
        downloadingBar.setProgress(0);
        Drawable progressDrawable = getResources().getDrawable(R.drawable.style_circular_fill);
        downloadingBar.setProgressDrawable(progressDrawable);
        return downloadingBar;
    }


    /**
     * Position in mFilepthList that DownloadFileAsync reads both in the background and in
     * onPostExecute. It defaults to 0 and must point at the right entry before the task runs and
     * while it runs.
     */
    int selectedIndex;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position comes from the AdapterView and must be within mFilepthList.
        FilePathModelClass modelclass = mFilepthList.get(position);
        String path = modelclass.getFilePath();
        Intent i = new Intent(this, ImagePreviewActivity.class);
        i.putExtra("img_path", path);
        startActivity(i);
    }


    /**
     * Part of the showDialog(int) mechanism. Id 0 builds a horizontal progress dialog that back
     * cannot dismiss; every other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Downloading file..");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                return null;
        }
    }

    /**
     * Downloads aurl[0] into the images folder as heading plus extension. It updates the selected
     * entry's progress bar and reports the outcome through mExceptionString.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... aurl) {
            InputStream input = null;
            OutputStream output = null;
            File outputFile = null;
            try {
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                // Returns -1 when the server sends no length, which disables the progress updates
                // below.
                int lenghtOfFile = conexion.getContentLength();
                File folder = new File(Environment.getExternalStorageDirectory() + "/Edunote/Edunote Images/");
                boolean success = false;
                // Creates the whole folder chain when it is missing.
                if (!folder.exists()) {
                    success = folder.mkdirs();
                }
                outputFile = new File(folder, heading + "." + extension);
                // heading comes from the server's FileName, so it may contain segments such as
                // "../x". The canonical path must lie inside the folder, otherwise
                // FileNotFoundException is thrown and the result is "File not found".
                if (!outputFile.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                    throw new FileNotFoundException(outputFile.getPath());
                }
                // openStream opens a second connection; the first one is used only for the content
                // length.
                input = new BufferedInputStream(url.openStream());
                output = new FileOutputStream(outputFile);

                byte data[] = new byte[1024];

                long total = 0;
                ProgressBar pBar = mFilepthList.get(selectedIndex).getpBar();
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Progress is only known when the server sends the content length
                    if (lenghtOfFile > 0) {
                        // The product is computed in long so large files do not overflow int.
                        // Example: 51200 of 102400 bytes gives 50, with secondary progress 55.
                        // ProgressBar clamps anything above max to 100.
                        int pStatus = (int) ((total * 100) / lenghtOfFile);
                        Log.e(TAG, "pStatus@@@@@@@@@@:: " + pStatus);
                        pBar.setProgress(pStatus);
                        pBar.setSecondaryProgress(pStatus + 5);
                    }
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
                mExceptionString = "Download has completed";

                // The media scan makes the new file show up in gallery apps.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(outputFile);
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                mExceptionString = "File not found";
            } catch (Exception e) {
                e.printStackTrace();
                mExceptionString = "Download failed";
            } finally {
                // Closes the streams when an exception skipped the closes above.
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Always returns null; the outcome travels in mExceptionString.
            return null;

        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String unused) {
            // Hides the entry's bar and marks it downloaded only when the exact completion text
            // was recorded. Any other text, such as "Download failed", is shown as a toast and
            // leaves downloaded false.
            FilePathModelClass beenclass = mFilepthList.get(selectedIndex);
            beenclass.getpBar().setVisibility(View.GONE);
            // Only a completed download counts; a failure is told to the user.
            boolean completed = mExceptionString.equals("Download has completed");
            beenclass.setDownloaded(completed);
            if (!completed) {
                Toast.makeText(getApplicationContext(), mExceptionString, Toast.LENGTH_SHORT).show();
            }
            String pdfPath = beenclass.getFilePath();
            if (pdfPath != null) {
                // Loads the path without the blur transform into the entry's ImageView.
                Picasso.with(getApplicationContext()).load(pdfPath).into(beenclass.getImage());
            }
        }

    }

    /**
     * Shows the spinner, calls the SOAP event-files service with the parsed id in the background,
     * then parses the JSON result into a new mFilepthList and binds it to the gallery
     * RecyclerView.
     */
    public class GetDetailAssignmentResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            if (mProgressbar != null) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Only a hint to the runtime to collect garbage before the request.
                System.gc();
                soapObject = SoapObjectProvider.GetEventsDetails(getApplicationContext(), Integer.parseInt(mAssinId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed first so that every result path, including null, removes the spinner.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject != null) {
                        Log.e(TAG, "soapObject=========" + soapObject.toString());
                        // This property holds JSON array text. Each object must have FilePath and
                        // FileName, or getString throws JSONException; the catch below then shows
                        // a toast and finishes the activity.
                        if (soapObject.getProperty("get_EventFilesByIDResult") != null) {
                            String eventFilesResult = soapObject.getProperty("get_EventFilesByIDResult").toString();

                            // The list is replaced before parsing, so if parsing fails midway the
                            // entries parsed so far stay in it.
                            mFilepthList = null;
                            mFilepthList = new ArrayList<>();
                            JSONArray jsonArray = new JSONArray(eventFilesResult);
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    FilePathModelClass filePathModelClass = new FilePathModelClass();
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                    String filepath = jsonObj.getString("FilePath");
                                    String filename = jsonObj.getString("FileName");
                                    if (filename != null && !filename.equals("") && filename.equals("null")) {
                                    }

                                    // Backslashes become slashes and spaces become %20; no other
                                    // characters are encoded. Example: "Up\Event 1\a b.jpg"
                                    // becomes "Up/Event%201/a%20b.jpg".
                                    filepath = filepath.replace("\\", "/");
                                    filepath = filepath.replace(" ", "%20");
                                    filePathModelClass.setFilePath(filepath);
                                    filePathModelClass.setFileName(filename);
                                    mFilepthList.add(filePathModelClass);
                                }
                                // A new adapter is created for each load, holding the activity and
                                // the fresh list.
                                galImgsRv.setAdapter(new GalleryRecyclerViewAdapter(DetailGalleryActivity.this, mFilepthList));
                            } else {
                                // An empty array shows the alert dialog instead of a list.
                                Utility.showAlertDialog(DetailGalleryActivity.this);
                            }
                        } else {
                            Utility.showAlertDialog(DetailGalleryActivity.this);
                        }
                    } else {
                        Utility.showAlertDialog(DetailGalleryActivity.this);
                    }
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    // Any parsing exception closes the screen after the toast.
                    finish();
                }
            } else {
                Utility.showAlertDialog(DetailGalleryActivity.this);
            }
        }
    }

    /**
     * A centered dialog that back cannot cancel. It shows one image inside a padded vertical
     * layout on the loading_bar_bg background and covers the fetch.
     */
    private class TransparentProgressDialog extends Dialog {
        private ImageView iv;

        public TransparentProgressDialog(Context context, int resourceIdOfImage) {
            super(context, R.style.TransparentProgressDialog);
            WindowManager.LayoutParams wlmp = getWindow().getAttributes();
            wlmp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            getWindow().setAttributes(wlmp);
            setTitle(null);
            // Back cannot cancel it; only the dismiss calls in GetDetailAssignmentResult close it.
            setCancelable(false);
            setOnCancelListener(null);
            LinearLayout layout = new LinearLayout(context);
            layout.setBackgroundResource(R.drawable.loading_bar_bg);
            layout.setPadding(20, 20, 20, 20);
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            iv = new ImageView(context);
            iv.setImageResource(resourceIdOfImage);
            layout.addView(iv, params);
            addContentView(layout, params);
        }
    }

    /**
     * On back key-down it returns result code 565 with an empty intent, finishes, and plays a
     * slide-out transition; calling overridePendingTransition after finish applies that exit
     * animation. Every other key returns false without reaching the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                        Intent i = new Intent();
                        setResult(565, i);
                        finish();
                        overridePendingTransition(R.anim.left_in, R.anim.right_out);
                        return true;
            }
        }
        return false;
    }

    /**
     * Inflates the main1 menu, which holds the share item handled below.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main1, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Calls the superclass onBackPressed directly, so this class's override, with its gc
            // and finish calls, is not run.
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        switch (item.getItemId()) {
            // Shares a plain-text summary through the system chooser. There is no break or return,
            // so control falls into default and the superclass handler's result is returned.
            case R.id.action_help_main:
                try {
                    Intent textShareIntent = new Intent(Intent.ACTION_SEND);
                    // The text holds a fixed app line, then the name and description converted
                    // from HTML, then the store-URL resource followed by the package name.
                    textShareIntent.putExtra(Intent.EXTRA_TEXT, "\n Using Edunote : Northfield Academy Parent Mobile App\n" + Html.fromHtml(name) + "\n" + Html.fromHtml(description) + "\n App available at \n " + getResources().getString(R.string.playstore_url) + getApplicationContext().getPackageName());
                    textShareIntent.setType("text/plain");
                    textShareIntent.putExtra(Intent.EXTRA_SUBJECT, "Using Edunote : Northfield Academy Parent Mobile App");
                    startActivity(Intent.createChooser(textShareIntent, "Share via..."));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the same share text as the help menu item and always returns true; exceptions are
     * only logged.
     */
    public boolean share(MenuItem item) {
        try {
            Intent textShareIntent = new Intent(Intent.ACTION_SEND);
            textShareIntent.putExtra(Intent.EXTRA_TEXT, "\n Using Edunote : Northfield Academy Parent Mobile App\n" + Html.fromHtml(name) + "\n" + Html.fromHtml(description) + "\n App available at \n " + getResources().getString(R.string.playstore_url) + getApplicationContext().getPackageName());
            textShareIntent.setType("text/plain");
            textShareIntent.putExtra(Intent.EXTRA_SUBJECT, "Using Edunote : Northfield Academy Parent Mobile App");
            startActivity(Intent.createChooser(textShareIntent, "Share via..."));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Runs the superclass back handling first, then asks for garbage collection and finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.gc();
        finish();
    }
}
