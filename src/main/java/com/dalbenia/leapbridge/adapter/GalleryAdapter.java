/*
 * Supplies list rows for a gallery, each showing a title, a description, a date and up to six
 * images taken from one comma-separated path string in the model. The constructor loads one
 * typeface and an inflater once. getView inflates a row only when no recycled view is offered,
 * caches its child views in a ViewHolder stored as the view's tag, and then rebinds every field
 * for the current position. Each image path is turned into a URL string and loaded with Glide, and
 * the row's image slots are shown or hidden to match how many paths there are.
 */
package com.dalbenia.leapbridge.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbenia.leapbridge.activity.R;
import com.dalbenia.leapbridge.model.GalleryModelClass;
import com.dalbenia.leapbridge.utils.Constants;

import java.util.ArrayList;

/**
 * Adapter for the gallery list, showing up to six images per entry.
 **/
public class GalleryAdapter extends BaseAdapter {

    /**
     * Chosen once in the constructor and applied to all three text views of every newly inflated
     * row.
     */
    Typeface fontMuseo;
    public Context mContext;
    public LayoutInflater inflater;
    /**
     * The empty list created here is replaced by the constructor's argument, so the adapter reads
     * the caller's list by reference.
     */
    ArrayList<GalleryModelClass> mEventsList = new ArrayList<GalleryModelClass>();


    public GalleryAdapter(Context contxt, ArrayList<GalleryModelClass> assgnmtList) {
        mContext = contxt;
        mEventsList = assgnmtList;

        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // API 16 and above get the museo asset and older devices get the Roboto asset. Either
        // asset must exist, because createFromAsset throws when it cannot load the font.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
        }

        Log.v("Galleries", mEventsList.toString());
    }

    @Override
    public int getCount() {
        return mEventsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the model at that position. An index outside the list throws from ArrayList.
        return mEventsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already holds its ViewHolder and typefaces, so only a fresh inflation
        // needs the lookups and setTypeface calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_gallery_grid, null);

            holder.headingEvent = (TextView) convertView
                    .findViewById(R.id.image_heading);
            holder.mImageView1 = (ImageView) convertView.findViewById(R.id.image_view1);
            holder.mImageView2 = (ImageView) convertView.findViewById(R.id.image_view2);
            holder.mImageView3 = (ImageView) convertView.findViewById(R.id.image_view3);

            holder.mImageView4 = (ImageView) convertView.findViewById(R.id.image_view4);
            holder.mImageView5 = (ImageView) convertView.findViewById(R.id.image_view5);
            holder.mImageView6 = (ImageView) convertView.findViewById(R.id.image_view6);

            holder.descriptionEvent = (TextView) convertView
                    .findViewById(R.id.image_desc);
            holder.dateEvent = (TextView) convertView.findViewById(R.id.event_date);
            holder.headingEvent.setTypeface(fontMuseo);
            holder.descriptionEvent.setTypeface(fontMuseo);
            holder.dateEvent.setTypeface(fontMuseo);
            // The tag is how the else branch finds these cached views when the row is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The title is rendered as HTML, so markup in it is interpreted rather than shown
        // literally.
        holder.headingEvent.setText(Html.fromHtml(mEventsList.get(position).getTitle()));;

        String filePath = mEventsList.get(position).getFilePath();
        Log.e("filePath",filePath);
        // The split is on commas, so "a.jpg,b.jpg" yields two paths, and count ends up equal to
        // path.length.
        String[] path = filePath.split(",");
        ArrayList<String> imagesList = new ArrayList<String>();
        int i = 0;
        int count = 0;
        for(i = 0;i < path.length; i++)
        {
            Log.e("Count",path[i]);
            // Only the first path has its tilde removed. Every path has backslashes turned into
            // forward slashes and spaces encoded as %20, so "~\img\a b.jpg" becomes
            // "/img/a%20b.jpg".
            if(i==0)
            {
                path[i] = path[i].replace("~", "");
                path[i] = path[i].replace("\\", "/");
                path[i] = path[i].replace(" ", "%20");
            }
            else {
                path[i] = path[i].replace("\\", "/");
                path[i] = path[i].replace(" ", "%20");
            }
            imagesList.add(path[i]);
            count++;

        }

        // This sets a starting visibility. The loop below rewrites all six slots on each pass it
        // matches, so the highest index under six that it reaches decides the final state.
        if(count==3)
        {
            holder.mImageView1.setVisibility(View.VISIBLE);
            holder.mImageView2.setVisibility(View.VISIBLE);
            holder.mImageView3.setVisibility(View.VISIBLE);
            holder.mImageView4.setVisibility(View.GONE);
            holder.mImageView5.setVisibility(View.GONE);
            holder.mImageView6.setVisibility(View.GONE);
        }
        else {
            holder.mImageView1.setVisibility(View.VISIBLE);
            holder.mImageView2.setVisibility(View.VISIBLE);
            holder.mImageView3.setVisibility(View.VISIBLE);
            holder.mImageView4.setVisibility(View.VISIBLE);
            holder.mImageView5.setVisibility(View.VISIBLE);
            holder.mImageView6.setVisibility(View.VISIBLE);
        }

        if(path!=null)
        {
            try
            {
                // Pass i loads path[i] into slot i+1, shows slots 1 to i+1 and hides the rest.
                // With two paths, slots 1 and 2 end visible and slots 3 to 6 gone. With more than
                // six paths, the extra indexes match no branch and all six slots stay visible.
                for(i = 0;i < path.length; i++)
                {

                    if(i==0) {
                        Glide.with(mContext)
                                .load(path[0])
                                .into(holder.mImageView1);
                        holder.mImageView1.setVisibility(View.VISIBLE);
                        holder.mImageView2.setVisibility(View.GONE);
                        holder.mImageView3.setVisibility(View.GONE);
                        holder.mImageView4.setVisibility(View.GONE);
                        holder.mImageView5.setVisibility(View.GONE);
                        holder.mImageView6.setVisibility(View.GONE);

                    }
                    if(i==1) {
                        Glide.with(mContext)
                                .load(path[1])
                                .into(holder.mImageView2);
                        holder.mImageView1.setVisibility(View.VISIBLE);
                        holder.mImageView2.setVisibility(View.VISIBLE);
                        holder.mImageView3.setVisibility(View.GONE);
                        holder.mImageView4.setVisibility(View.GONE);
                        holder.mImageView5.setVisibility(View.GONE);
                        holder.mImageView6.setVisibility(View.GONE);
                    }
                    if(i==2) {
                        Glide.with(mContext)
                                .load(path[2])
                                .into(holder.mImageView3);
                        holder.mImageView1.setVisibility(View.VISIBLE);
                        holder.mImageView2.setVisibility(View.VISIBLE);
                        holder.mImageView3.setVisibility(View.VISIBLE);
                        holder.mImageView4.setVisibility(View.GONE);
                        holder.mImageView5.setVisibility(View.GONE);
                        holder.mImageView6.setVisibility(View.GONE);
                    }
                    if(i==3) {
                        Glide.with(mContext)
                                .load(path[3])
                                .into(holder.mImageView4);
                        holder.mImageView1.setVisibility(View.VISIBLE);
                        holder.mImageView2.setVisibility(View.VISIBLE);
                        holder.mImageView3.setVisibility(View.VISIBLE);
                        holder.mImageView4.setVisibility(View.VISIBLE);
                        holder.mImageView5.setVisibility(View.GONE);
                        holder.mImageView6.setVisibility(View.GONE);
                    }
                    if(i==4) {
                        Glide.with(mContext)
                                .load(path[4])
                                .into(holder.mImageView5);
                        holder.mImageView1.setVisibility(View.VISIBLE);
                        holder.mImageView2.setVisibility(View.VISIBLE);
                        holder.mImageView3.setVisibility(View.VISIBLE);
                        holder.mImageView4.setVisibility(View.VISIBLE);
                        holder.mImageView5.setVisibility(View.VISIBLE);
                        holder.mImageView6.setVisibility(View.GONE);
                    }
                    if(i==5) {
                        Glide.with(mContext)
                                .load(path[5])
                                .into(holder.mImageView6);
                        holder.mImageView1.setVisibility(View.VISIBLE);
                        holder.mImageView2.setVisibility(View.VISIBLE);
                        holder.mImageView3.setVisibility(View.VISIBLE);
                        holder.mImageView4.setVisibility(View.VISIBLE);
                        holder.mImageView5.setVisibility(View.VISIBLE);
                        holder.mImageView6.setVisibility(View.VISIBLE);
                    }
                }
            }
            catch(Exception ex)
            {
                // Any exception from Glide or the views is printed, and binding continues with the
                // description and date.
                ex.printStackTrace();
            }
        }

        Constants.addLinkify(holder.descriptionEvent, mEventsList.get(position).getDescription());
        // The literal text "null", in any letter case, counts as no description and is shown
        // empty. Otherwise the description is rendered as HTML over whatever addLinkify did.
        if (mEventsList.get(position).getDescription().equalsIgnoreCase("null")) {
            holder.descriptionEvent.setText("");
        }
        else {
            holder.descriptionEvent.setText(Html
                    .fromHtml(mEventsList.get(position).getDescription()));
        }
        // The date string is also rendered as HTML.
        holder.dateEvent.setText(Html.fromHtml(mEventsList.get(position).getDate()));


        return convertView;
    }

    /**
     * Holds a row's child views so they are looked up once per inflation rather than on every
     * bind.
     */
    public static class ViewHolder {
        TextView headingEvent;
        TextView timeEvent;
        TextView descriptionEvent;
        TextView dateEvent;
        TextView date_textview;

        ImageView mImageView1;
        ImageView mImageView2;
        ImageView mImageView3;
        ImageView mImageView4;
        ImageView mImageView5;
        ImageView mImageView6;
    }
}
