/*
 * Backs a list of accounts, one row per UserModelClass, showing name, class, enrolment code and a
 * rounded profile picture. getView inflates a row once, stores its views in a ViewHolder on the
 * row's tag, and refills them on every call so a recycled row takes the values of its new
 * position. The adapter keeps the caller's list object rather than a copy.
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

public class AccountsAdapter extends BaseAdapter {
	public Context mContext;
	public LayoutInflater inflater;
	ArrayList<UserModelClass> mSiblingsList = new ArrayList<UserModelClass>();


	Typeface fontMuseo;
	public AccountsAdapter(Context contxt,ArrayList<UserModelClass> siblingsList){
		
		this.mContext = contxt;
		this.mSiblingsList = siblingsList;
		
		// The font is picked once per adapter by the API 16 rule and set on each newly inflated
		// row.
		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");
		}else{
			fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
		}
	}

	@Override
	public int getCount() {

		return mSiblingsList.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Always null, and getItemId always 0; getView reads rows straight from mSiblingsList by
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
		
		// A null convertView means there is no row to reuse, so the row is inflated, its four
		// views are looked up and the fonts are set once. Otherwise the holder saved on the tag is
		// used.
		if(convertView == null){
			h = new ViewHolder();

			convertView = inflater.inflate(R.layout.list_item_accounts, null);
			
			h.name=(TextView)convertView.findViewById(R.id.txv_name);
			h.className=(TextView)convertView.findViewById(R.id.txv_class);
			h.code=(TextView)convertView.findViewById(R.id.txv_code);
			h.profilePic =(ImageView)convertView.findViewById(R.id.img_profile_pic);

			h.name.setTypeface(fontMuseo);
			h.className.setTypeface(fontMuseo);
			h.code.setTypeface(fontMuseo);

			convertView.setTag(h);

			
		}else{
			
			h = (ViewHolder)convertView.getTag();
		}

		h.name.setText(Html.fromHtml(mSiblingsList.get(position).getName()));
		h.className.setText(Html.fromHtml(mSiblingsList.get(position).getClassName()));
		h.code.setText(Html.fromHtml(mSiblingsList.get(position).getEnrollmentCode()));

		// An empty path hides the picture. A non-empty one is loaded through Picasso, resized and
		// center-cropped to 100 by 100 pixels. Both branches set visibility, so a recycled row
		// cannot keep another account's state. The path must not be null, since length() is called
		// on it.
		if(mSiblingsList.get(position).getProfilePicPath().length()>0){
			h.profilePic.setVisibility(View.VISIBLE);
			Picasso.with(mContext).load(mSiblingsList.get(position).getProfilePicPath())
					.transform(new RoundedTransformation(100, 2))
					.resize(100, 100)
					.centerCrop().into(h.profilePic);
		} else{
			h.profilePic.setVisibility(View.GONE);
		}


		return convertView;
	}
	
	public static class ViewHolder{
		TextView name, className, code;
		ImageView profilePic;

	}

}
