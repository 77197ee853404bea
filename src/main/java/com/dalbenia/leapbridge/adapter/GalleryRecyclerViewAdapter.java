/*
 * Binds a RecyclerView of gallery images, each loaded from its remote path with Glide, and lets a
 * tap either open a saved copy from external storage or download it first. A row counts as saved
 * when a file named after the model's file name plus the extension of its remote path exists under
 * the Myclassboard Images folder. A tap on a saved image runs showPdf, which hands the file to a
 * viewer app through a FileProvider URI. Otherwise, when a network is connected, a
 * DownloadFileAsync writes the file there and then reloads the row's image. Binds and taps share
 * the heading and extension fields, so showPdf depends on the tap having set them just before it
 * runs.
 */
package com.dalbenia.leapbridge.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalbenia.leapbridge.activity.R;
import com.dalbenia.leapbridge.model.FilePathModelClass;
import com.dalbenia.leapbridge.utils.Filename;
import com.squareup.picasso.LruCache;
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
import java.util.List;

public class GalleryRecyclerViewAdapter extends RecyclerView.Adapter<GalleryRecyclerViewAdapter.GalleryViewHolder> {


    /**
     * Read by position in bind and for the item count. The caller's list is held by reference.
     */
    private List<FilePathModelClass> filePathModelClassList;
    private String TAG = GalleryRecyclerViewAdapter.class.getSimpleName();
    Context context;
    Picasso myNewPicasso;
    int cacheSize;
    /**
     * These fields are shared by all rows. Each bind and each click overwrites them, and showPdf
     * reads whatever was written last.
     */
    String heading, extension, filename, filepath;
    ConnectivityManager conMgr;
    int selectedIndex;
    /**
     * Holds only the most recently started download. Earlier tasks keep running after the
     * reference is overwritten.
     */
    DownloadFileAsync downlaodAsynck;


    public GalleryRecyclerViewAdapter(Context context, List<FilePathModelClass> filePathModelClassList) {
        this.context = context;
        this.filePathModelClassList = filePathModelClassList;
        // maxMemory is the VM heap ceiling in kilobytes, and the cache gets an eighth of it. A 256
        // MB ceiling gives 262144, and then 32768.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        cacheSize = maxMemory / 8;
        myNewPicasso = new Picasso.Builder(context)
                .memoryCache(new LruCache(cacheSize)).build();

    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without being attached, since RecyclerView
        // attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_gal_list_tiem, parent, false);
        return new GalleryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final GalleryViewHolder holder, final int position) {
        final FilePathModelClass filePathModelClass = filePathModelClassList.get(position);

        // These assignments overwrite the shared fields for every bound row.
        filepath = filePathModelClass.getFilePath();

        filename = filePathModelClass.getFileName();
        heading = filename;
        Filename parsedPath = new Filename(filepath, '/', '.');
        extension = parsedPath.extension();


        // Only the download icon depends on the saved file. The spinner is always hidden on bind,
        // which also resets a recycled holder that was left showing progress.
        File file = new File(Environment.getExternalStorageDirectory() + "/Myclassboard/Myclassboard Images/" + heading + "." + extension);
        if (file.exists()) {
            holder.downloadIcon.setVisibility(View.GONE);
            holder.downloadProgress.setVisibility(View.GONE);

        } else {
            holder.downloadIcon.setVisibility(View.VISIBLE);
            holder.downloadProgress.setVisibility(View.GONE);
        }

        // Fills the row's image from the remote path.
        ImageView imageView = getElementImageView(context, filepath, filename, holder.galImg);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Values are read again from this row's captured model, because the shared fields
                // may by now hold another row's bind.
                selectedIndex = position;
                heading = filePathModelClass.getFileName();
                final String pdfPath = filePathModelClass.getFilePath();
                Filename parsedPath = new Filename(pdfPath, '/', '.');
                extension = parsedPath.extension();
                String s = Environment.getExternalStorageDirectory() + "/Myclassboard/Myclassboard Images/" + heading + "." + extension;
                File file = new File(s);
                if (file.exists()) {

                    // showPdf reads heading and extension, which the assignments above have just
                    // set for this row.
                    showPdf();
                } else {

                    // The icon is hidden and the spinner shown before the network check. With no
                    // connection, they stay that way after the toast until the row is bound again.
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.downloadProgress.setVisibility(View.VISIBLE);

                    conMgr = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    // A download starts only when there is an active network that reports itself
                    // both available and connected.
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {

                        downlaodAsynck = new DownloadFileAsync(GalleryRecyclerViewAdapter.this.context,
                                filePathModelClass, holder.galImg, holder.downloadIcon, holder.downloadProgress);
                        // The download task captures this holder's views and this row's model.
                        downlaodAsynck.execute(pdfPath);
                    } else {
                        Toast.makeText(context,
                                "Check your Network Connection", Toast.LENGTH_SHORT)
                                .show();
                    }


                }

                // The media scan is broadcast on every tap for this file path, whether or not the
                // file exists yet. A download started above is still running at this point.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);

            }
        });


    }

    @Override
    public int getItemCount() {
        return filePathModelClassList.size();
    }


    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        ImageView galImg;
        ImageView downloadIcon;
        ProgressBar downloadProgress;

        public GalleryViewHolder(View view) {
            super(view);
            galImg = (ImageView) view.findViewById(R.id.gal_list_img);
            downloadIcon = (ImageView) view.findViewById(R.id.download_icon_iv);
            downloadProgress = (ProgressBar) view.findViewById(R.id.download_progress_bar);

        }
    }


    /**
     * Sets the shared heading and extension and checks for a saved copy, but both branches load
     * the same remote path with Glide. A null path skips the load, so the view keeps whatever
     * image it held before.
     */
    public ImageView getElementImageView(Context context, String path,
                                         String fileName, ImageView view) {
        heading = fileName;

        Filename parsedPath = new Filename(path, '/', '.');
        extension = parsedPath.extension();
        File file = new File(Environment.getExternalStorageDirectory() + "/Myclassboard/Myclassboard Images/" + heading + "." + extension);

        if (file.exists()) {
            if (path != null) {
                Glide.with(context)
                        .load(path)
                        .into(view);
            }
        } else {
            if (path != null) {
                Glide.with(context)
                        .load(path)
                        .into(view);
            }
        }
        return view;
    }

    /**
     * @category to show Images from SD card
     */


    public void showPdf() {

        try {
            // The file is built from the shared heading and extension, so it names the row that
            // was last bound or tapped.
            File file = new File(Environment.getExternalStorageDirectory() + "/Myclassboard/Myclassboard Images/" + this.heading + "." + this.extension);

            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
            MimeTypeMap myMime = MimeTypeMap.getSingleton();
            Intent newIntent = new Intent(Intent.ACTION_VIEW);
            // The MIME type comes from the extension alone. An unknown extension gives null, and
            // the intent then carries no type.
            String mimeType = myMime.getMimeTypeFromExtension(this.extension);


            // getUriForFile needs a provider registered under the package name plus
            // ".fileprovider" whose paths cover this folder. If the provider cannot map the file,
            // getUriForFile throws and the outer catch shows the toasts.
            Uri photoURI = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);

            context.grantUriPermission(context.getPackageName() + ".fileprovider", photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // NEW_TASK lets startActivity work from a context that is not an Activity, and the
            // read grant lets the viewer open the content URI.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            newIntent.setDataAndType(photoURI, mimeType);
            try {

                // When no installed app handles the intent, startActivity throws and the inner
                // catch shows two toasts.
                context.startActivity(newIntent);

            } catch (Exception e) {
                Toast.makeText(context, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                Toast.makeText(context, "Please download the file support App from Play store to" + " view the file", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, "No handler for this type of file./ No file found", Toast.LENGTH_LONG).show();
            Toast.makeText(context, "Please download the file support App from Play store to" + " view the file", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * @category Background Asynctask to load the file in background
     */


    class DownloadFileAsync extends AsyncTask<String, String, String> {

        /**
         * Each task keeps its own model and the views of the holder it was started from.
         */
        Context context;
        FilePathModelClass filePathModelClass;
        ImageView mainImage, downloadicon;
        ProgressBar progressBar;
        File outputFile;

        DownloadFileAsync(Context context, FilePathModelClass filePathModelClass, ImageView mainImage, ImageView downloadicon, ProgressBar progressBar) {
            this.context = context;
            this.filePathModelClass = filePathModelClass;
            this.mainImage = mainImage;
            this.downloadicon = downloadicon;
            this.progressBar = progressBar;

        }

        /**
         * Before starting background thread hide the download icon and show the progress bar
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            downloadicon.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... aurl) {
            int count;
            InputStream input = null;
            OutputStream output = null;

            try {
                // Only the first URL argument is used.
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                // The reported length is -1 when the server gives none. It is used only in the
                // percentage below.
                int lenghtOfFile = conexion.getContentLength();
                File folder = new File(Environment.getExternalStorageDirectory() + "/Myclassboard/Myclassboard Images/");
                boolean success = false;
                if (!folder.exists()) {

                    success = folder.mkdirs();

                }

                // The content is read through a second stream from url.openStream, not from the
                // connection opened above.
                input = new BufferedInputStream(url.openStream());
                // The target is named after this task's own file, not after the adapter's shared
                // fields, which a later bind or click may have changed.
                outputFile = new File(folder, filePathModelClass.getFileName() + "."
                        + new Filename(aurl[0], '/', '.').extension());
                output = new FileOutputStream(outputFile);


                byte data[] = new byte[1024];
                long total = 0;
                // Reads in 1 KB chunks until read returns -1 at the end of the stream.
                while ((count = input.read(data)) != -1) {
                    total += count;

                    // This is the percentage so far: 512 of 2048 bytes gives 51200 / 2048 = 25.
                    int currentProgress = (int) ((total * 100) / lenghtOfFile);

                    output.write(data, 0, count);

                }
                // The streams are closed here on success and closed again in finally. Closing them
                // a second time has no further effect.
                output.flush();

                output.close();
                input.close();

                // The saved file is handed to the media scanner.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(outputFile);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);

            } catch (FileNotFoundException e) {
                // A FileNotFoundException, such as the one thrown for a missing remote file or an
                // output file that cannot be created, is only printed.
                e.printStackTrace();
            } catch (Exception e) {
                // Any failure is printed and the task returns null, so onPostExecute still runs. A
                // download cut off midway leaves no partial file that would count as downloaded.
                e.printStackTrace();
                if (outputFile != null) {
                    outputFile.delete();
                }
            } finally {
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
            // The result is always null, so onPostExecute judges success from outputFile instead.
            return null;
        }

        /**
         * Logging progress
         */
        @Override
        protected void onProgressUpdate(String... progress) {

            // Logs the first value passed in.
            Log.d("ANDRO_ASYNC", progress[0]);

        }

        /**
         * After completing background task hide the progress bar and load the image
         **/
        @Override
        protected void onPostExecute(String unused) {
            // Runs on the UI thread whether or not the download succeeded. It clears the spinner,
            // shows the download icon again unless the file was saved, and reloads the remote
            // image.
            downloadicon.setVisibility(outputFile != null && outputFile.exists() ? View.GONE : View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // The image is reloaded from the remote path, not from the saved file.
            String pdfPath = filePathModelClass.getFilePath();
            if (pdfPath != null) {
                Glide.with(context)
                        .load(pdfPath)
                        .into(mainImage);
            }
        }
    }
}
