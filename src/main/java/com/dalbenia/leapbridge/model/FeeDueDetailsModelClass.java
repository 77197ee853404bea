/*
 * Holds one row of the due-fee list as FeeDueDetailsFragment fills it from the FeeType, DueDate
 * and Balance JSON keys, all kept as text.
 */
package com.dalbenia.leapbridge.model;

/**
 * One fee that is still due.
 */
public class FeeDueDetailsModelClass {

	private String feeType;
	private String dueDate;
	private String balance;

	public String getFeeType() {
		return feeType;
	}

	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}

	public String getDueDate() {
		return dueDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

}
