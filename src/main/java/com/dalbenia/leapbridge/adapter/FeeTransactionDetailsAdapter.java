/*
 * Backs a list of fee payments, one row per FeeTransactionDetailsModelClass, showing receipt
 * number, transaction number, paid date, payment mode and amount. A row is inflated once and its
 * five views are stored in a ViewHolder on the tag, then refilled on each getView call from the
 * caller's list. Fonts follow the same API 16 rule as the other adapters.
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
import android.widget.TextView;

import com.dalbenia.leapbridge.activity.R;
import com.dalbenia.leapbridge.model.FeeTransactionDetailsModelClass;

import java.util.ArrayList;

public class FeeTransactionDetailsAdapter extends BaseAdapter {
	public Context mContext;
	public LayoutInflater inflater;
	Typeface fontMuseo;
	ArrayList<FeeTransactionDetailsModelClass> mFeeDetailsList = new ArrayList<FeeTransactionDetailsModelClass>();


    public FeeTransactionDetailsAdapter(Context contxt,ArrayList<FeeTransactionDetailsModelClass> feeList){

		this.mContext = contxt;

		this.mFeeDetailsList = feeList;
		
		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");

        }else{
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");

        }


	}


    @Override
    public int getCount() {
        return mFeeDetailsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the model at that position; getItemId returns 0 for every row.
        return mFeeDetailsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;

        // Without a row to reuse, one is inflated, its five views are looked up and the font is
        // set on each; a reused row brings its holder back from the tag.
        if(convertView == null){
            h = new ViewHolder();

            convertView = inflater.inflate(R.layout.list_item_fee_transaction_details, null);

            h.mReceiptNo =(TextView)convertView.findViewById(R.id.txv_receiptno);


            h.mTransactionNo=(TextView)convertView.findViewById(R.id.txv_transactionno);
            h.mPaidDate=(TextView)convertView.findViewById(R.id.txv_paiddate);

            h.mPaymentMode=(TextView)convertView.findViewById(R.id.txv_paymentmode);
            h.mAmount=(TextView)convertView.findViewById(R.id.txv_amount);

            h.mReceiptNo.setTypeface(fontMuseo);
            h.mTransactionNo.setTypeface(fontMuseo);
            h.mPaidDate.setTypeface(fontMuseo);
            h.mPaymentMode.setTypeface(fontMuseo);
            h.mAmount.setTypeface(fontMuseo);

            convertView.setTag(h);
        }else{

            h = (ViewHolder)convertView.getTag();
        }

        // The paid amount string must parse as a double, so a non-numeric or null value throws
        // here before any text is set.
        double balance = Double.parseDouble(mFeeDetailsList.get(position).getPaidAmmount());

        // The label and the value are wrapped together in one bold tag, so "Receipt No: 42"
        // renders bold as a whole.
        h.mReceiptNo.setText(Html.fromHtml("<b>"+"Receipt No: "+mFeeDetailsList.get(position).getReceiptNo()+"</b>"));

        h.mTransactionNo.setText(Html.fromHtml("<b>"+"Transaction No: "+ mFeeDetailsList.get(position).getMcbTransactionID()+"</b>"));

        h.mPaidDate.setText(Html.fromHtml(mFeeDetailsList.get(position).getPaidDate()));

        // Only the "Payment Mode:" label is inside the bold markup; the mode itself is appended as
        // plain text.
        h.mPaymentMode.setText(Html.fromHtml("<b>Payment Mode: </b> ")+mFeeDetailsList.get(position).getPaymentMode());

        // Prints whole amounts without a decimal part: 2000.0 shows as "2000", while 2000.25 keeps
        // its fraction and shows as "2000.25".
        double balancef=balance - (long) balance;

        String balances="";

        if(balancef!=0){

            balances+=balance;
        } else {

            balances+=(long) balance;
        }

        // Puts the R.string.rs text and a space between the label and the amount string.
        h.mAmount.setText(Html.fromHtml("<b>Amount: </b> ")+ mContext.getResources().getString(R.string.rs)+" "+ balances);

        return convertView;
    }

    public static class ViewHolder{
        TextView mReceiptNo, mTransactionNo;
        TextView mPaidDate,mPaymentMode,mAmount;

    }
}
