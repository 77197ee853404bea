/*
 * Backs a list of announcements, one row per MessagesModelClass, showing heading, description,
 * duration and an attachment marker. A row is inflated once and its views are stored in a
 * ViewHolder on the tag, then refilled on each getView call from the caller's list.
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
import com.dalbenia.leapbridge.model.MessagesModelClass;
import com.dalbenia.leapbridge.utils.Constants;

import java.util.ArrayList;

public class AnnouncementsAdapter extends BaseAdapter {
	public Context mContext;
	public LayoutInflater inflater;
	ArrayList<MessagesModelClass> mMessagesList = new ArrayList<MessagesModelClass>();


	Typeface fontMuseo;
	public AnnouncementsAdapter(Context contxt,ArrayList<MessagesModelClass> msgList){
		
		this.mContext = contxt;
		this.mMessagesList = msgList;
		
		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");
		}else{
			fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
		}
	}

	@Override
	public int getCount() {

		return mMessagesList.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Always null, and getItemId always 0; rows are read straight from mMessagesList by
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder h;
		
		// A new row is inflated, wired and given fonts only when none can be reused; a reused row
		// gets its holder back from the tag.
		if(convertView == null){
			h = new ViewHolder();

			convertView = inflater.inflate(R.layout.list_item_announcements, null);

			h.heading=(TextView)convertView.findViewById(R.id.heading_messages);
			h.description=(TextView)convertView.findViewById(R.id.description_messages);
			h.duration=(TextView)convertView.findViewById(R.id.time_duration);
			h.mFileStatusImage=(ImageView)convertView.findViewById(R.id.filestatus_image);

			h.heading.setTypeface(fontMuseo);
			h.description.setTypeface(fontMuseo);
			h.duration.setTypeface(fontMuseo);

			convertView.setTag(h);
		}else{
			h = (ViewHolder)convertView.getTag();
		}

		// A null heading clears the text a recycled row may still show.
		if(mMessagesList.get(position).getHeading()!=null){
			h.heading.setText(Html.fromHtml(mMessagesList.get(position).getHeading()));
		} else {
			h.heading.setText("");
		}
		// The description is passed to Constants.addLinkify first, and only after that is its text
		// set from the rendered HTML.
		Constants.addLinkify(h.description, mMessagesList.get(position).getDescription());
		h.description.setText(Html.fromHtml(mMessagesList.get(position).getDescription()));
		h.duration.setText(Html.fromHtml(mMessagesList.get(position).getDuration()));

		// Only the exact, case-sensitive string "Yes" shows the attachment icon, so "yes" or "No"
		// both hide it. getFileStatus() must not be null, since equals is called on it. Both
		// branches set visibility, so a recycled row cannot keep a stale icon.
		if(mMessagesList.get(position).getFileStatus().equals("Yes")){
			h.mFileStatusImage.setVisibility(View.VISIBLE);
			h.mFileStatusImage.setBackgroundResource(R.drawable.attachment_available);
		} else{
			h.mFileStatusImage.setVisibility(View.GONE);
		}

		return convertView;
	}

	public static class ViewHolder{
		TextView heading, description, duration;
		ImageView mFileStatusImage;

	}

}
