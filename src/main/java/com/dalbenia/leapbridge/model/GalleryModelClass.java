/*
 * Holds one event row as MainActivity reads it from the database, and supplies the id, title, date
 * and description extras it passes to DetailGalleryActivity.
 */
package com.dalbenia.leapbridge.model;

/**
 * One event: its files are a comma-separated list of image paths.
 */
public class GalleryModelClass {

	private String id;
	private String title;
	/**
	 * Filled from cursor column 5; MainActivity passes it to the list adapter but not to the
	 * detail screen.
	 */
	private String filePath;
	private String description;
	private String date;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
