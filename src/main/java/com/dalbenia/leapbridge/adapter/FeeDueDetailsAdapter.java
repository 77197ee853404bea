/*
 * Backs a list of fee dues, one row per FeeDueDetailsModelClass, showing the fee type in bold, the
 * due date and the balance. A row is inflated once and its views are stored in a ViewHolder on the
 * tag, then refilled on each getView call from the caller's list.
 */
package com.dalbenia.leapbridge.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.leapbridge.activity.R;
import com.dalbenia.leapbridge.model.FeeDueDetailsModelClass;

import java.util.ArrayList;

public class FeeDueDetailsAdapter extends BaseAdapter {
	public Context mContext;
	public LayoutInflater inflater;
	Typeface fontDroidSerif;
	ArrayList<FeeDueDetailsModelClass> mFeeDetailsList = new ArrayList<FeeDueDetailsModelClass>();

	public FeeDueDetailsAdapter(Context contxt,ArrayList<FeeDueDetailsModelClass> feeList){
		
		this.mContext = contxt;

		this.mFeeDetailsList = feeList;
		
		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// DroidSerif is used on every API level here, with no version check.
		fontDroidSerif = Typeface.createFromAsset(mContext.getAssets(), "DroidSerif-Regular.ttf");
	}


    @Override
    public int getCount() {
        return mFeeDetailsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the model at that position, while getItemId still returns 0 for every row.
        return mFeeDetailsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;

        if(convertView == null){
            h = new ViewHolder();

            convertView = inflater.inflate(R.layout.list_item_fee_due_details, null);

            h.mFeeType =(TextView)convertView.findViewById(R.id.txv_feetype);


            h.mDueDate=(TextView)convertView.findViewById(R.id.txv_duedate);
            h.mBalance=(TextView)convertView.findViewById(R.id.txv_balance);

            h.mFeeType.setTypeface(fontDroidSerif);
            h.mDueDate.setTypeface(fontDroidSerif);
            h.mBalance.setTypeface(fontDroidSerif);

            convertView.setTag(h);
        }else{

            h = (ViewHolder)convertView.getTag();
        }

        // The balance string must parse as a double. A non-numeric value throws
        // NumberFormatException and a null one throws NullPointerException.
        double balance = Double.parseDouble(mFeeDetailsList.get(position).getBalance());

        h.mFeeType.setText(Html.fromHtml("<b>"+mFeeDetailsList.get(position).getFeeType()+"</b>"));

        h.mDueDate.setText(Html.fromHtml(mFeeDetailsList.get(position).getDueDate()));

        // Takes the fractional part to pick the printed form: 1500.0 has fraction 0 and prints as
        // "1500", while 1500.5 prints as "1500.5". The cast to long truncates toward zero, so -2.5
        // gives -0.5 and prints in full.
        double balancef=balance - (long) balance;

        String balances="";

        if(balancef!=0){

            balances+=balance;
        } else {

            balances+=(long) balance;
        }

        // Puts the R.string.rs text and a space between the label and the amount string.
        h.mBalance.setText(Html.fromHtml("<b>Balance:</b> ")+ mContext.getResources().getString(R.string.rs)+" " + balances);


        return convertView;
    }

    public static class ViewHolder{
        TextView mFeeType, mDueDate, mBalance;

    }
}
