/*
 * Holds the text of one announcement or message for the list adapters; each value is a String
 * stored as given.
 */
package com.dalbenia.leapbridge.model;

/**
 * An announcement or message as the lists show it.
 */
public class MessagesModelClass {

	/**
	 * iDs, filePath, fileName and announceFrom have setters but no getters, so they can be set but
	 * not read back from outside.
	 */
	private String iDs;
	private String heading;
	private String description;
	/**
	 * Filled from cursor column 3 in MainActivity's announcement list.
	 */
	private String duration;
	private String filePath;
	private String fileName;
	private String announceFrom;
	private String fileStatus;

	public void setIDs(String iDs) {
		this.iDs = iDs;
	}

	public String getHeading() {
		return heading;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setAnnounceFrom(String announceFrom) {
		this.announceFrom = announceFrom;
	}

	public String getFileStatus() {
		return fileStatus;
	}

	public void setFileStatus(String fileStatus) {
		this.fileStatus = fileStatus;
	}

}
