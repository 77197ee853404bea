/*
 * Holds one row of the paid-fee list, filled by FeeTransactionDetailsFragment from the JSON keys
 * ReceiptNo, TransactionID, PaidDate, PaymentMode and PaidAmount.
 */
package com.dalbenia.leapbridge.model;

/**
 * One fee payment.
 */
public class FeeTransactionDetailsModelClass {

	private String receiptNo;
	private String mcbTransactionID;
	private String paidDate;
	private String paymentMode;
	/**
	 * Amounts and dates stay as the service's text, so no number or date parsing happens here.
	 */
	private String paidAmmount;

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public String getMcbTransactionID() {
		return mcbTransactionID;
	}

	public void setMcbTransactionID(String mcbTransactionID) {
		this.mcbTransactionID = mcbTransactionID;
	}

	public String getPaidDate() {
		return paidDate;
	}

	public void setPaidDate(String paidDate) {
		this.paidDate = paidDate;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	public String getPaidAmmount() {
		return paidAmmount;
	}

	public void setPaidAmmount(String paidAmmount) {
		this.paidAmmount = paidAmmount;
	}

}
