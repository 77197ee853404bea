package com.dalbenia.leapbridge.model;

import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * One file of an event: its URL and name, and the views that show its download.
 */
public class FilePathModelClass {

	private String filePath;
	private String fileName;
	private boolean downloaded;
	private ProgressBar pBar;
	private ImageView image;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}

	public ProgressBar getpBar() {
		return pBar;
	}

	public ImageView getImage() {
		return image;
	}
}
