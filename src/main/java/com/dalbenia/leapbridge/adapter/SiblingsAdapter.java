/*
 * Shows one list row per sibling with name, class and branch text and an optional round profile
 * picture. The constructor picks one typeface and gets an inflater. getView inflates a row and
 * caches its child views only when no recycled view is offered, then rebinds text and image for
 * the current position on every call.
 */
package com.dalbenia.leapbridge.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.leapbridge.activity.R;
import com.dalbenia.leapbridge.model.UserModelClass;
import com.dalbenia.leapbridge.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter for the list of siblings.
 **/
public class SiblingsAdapter extends BaseAdapter {
    Typeface fontMuseo;
    public Context mContext;
    public LayoutInflater inflater;
    /**
     * The empty list created here is replaced by the constructor's argument, which is held by
     * reference.
     */
    ArrayList<UserModelClass> mSiblingsList = new ArrayList<UserModelClass>();

    public SiblingsAdapter(Context contxt, ArrayList<UserModelClass> siblingsList) {
        mContext = contxt;
        mSiblingsList = siblingsList;

        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // API 16 and above get the museo asset and older devices get the Roboto asset. The
        // typeface is created once and shared by every row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
        }


    }

    @Override
    public int getCount() {
        return mSiblingsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers cannot get a model through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its ViewHolder and typefaces, so lookups and setTypeface
        // run only on fresh inflation.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_siblings, null);

            holder.name = (TextView) convertView
                    .findViewById(R.id.txv_name);
            holder.className = (TextView) convertView.findViewById(R.id.txv_class);
            holder.branchName = (TextView) convertView.findViewById(R.id.txv_branch_name);
            holder.profilePic = (ImageView) convertView
                    .findViewById(R.id.img_profile_pic);

            holder.name.setTypeface(fontMuseo);
            holder.className.setTypeface(fontMuseo);
            holder.branchName.setTypeface(fontMuseo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Name, class and branch are rendered as HTML.
        holder.name.setText(Html
                .fromHtml(mSiblingsList.get(position).getName()));
        holder.className.setText(Html
                .fromHtml(mSiblingsList.get(position).getClassName()));
        holder.branchName.setText(Html
                .fromHtml(mSiblingsList.get(position).getBranchName()));

        // Both branches set visibility, because a recycled row keeps the state from its previous
        // sibling. A non-empty path is loaded by Picasso, resized to 100 by 100, center-cropped
        // and passed through RoundedTransformation.
        if (mSiblingsList.get(position).getProfilePicPath().length() > 0) {
            holder.profilePic.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(mSiblingsList.get(position).getProfilePicPath()).transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(holder.profilePic);
        } else{
            holder.profilePic.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds a row's child views, stored as the view's tag so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        TextView name;
        TextView className;
        TextView branchName;
        ImageView profilePic;

    }

}
