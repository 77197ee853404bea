/*
 * Holds the text fields of one assignment; every value is a String, set one at a time with no
 * checks.
 */
package com.dalbenia.leapbridge.model;

/**
 * One assignment of a child.
 */
public class AssignmentModelClass {

	/**
	 * Of these fields only subject and assgnmentStart have getters, so the rest can be set but not
	 * read back from outside.
	 */
	private String iDs;
	private String heading;
	private String description;
	private String due;
	private String subject;
	private String assgnmentStart;
	private String assgnmentStatus;
	private String maxMarks;
	private String assgnmentCategory;
	private String fileStatus;

	public void setIDs(String iDs) {
		this.iDs = iDs;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDue(String due) {
		this.due = due;
	}

	/**
	 * Returns null until setSubject has been called.
	 */
	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getAssgnmentStart() {
		return assgnmentStart;
	}

	public void setAssgnmentStart(String assgnmentStart) {
		this.assgnmentStart = assgnmentStart;
	}

	public void setAssgnmentStatus(String assgnmentStatus) {
		this.assgnmentStatus = assgnmentStatus;
	}

	public void setMaxMarks(String maxMarks) {
		this.maxMarks = maxMarks;
	}

	public void setAssgnmentCategory(String assgnmentCategory) {
		this.assgnmentCategory = assgnmentCategory;
	}

	public void setFileStatus(String fileStatus) {
		this.fileStatus = fileStatus;
	}

}
