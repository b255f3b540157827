/*
 * Holds one official activity row as a bean filled through setters. Only the name and the web
 * address can be read back; the id, picture, schedule, status and time are set but have no getters
 * here.
 */
package com.evnoza.model;

/**
 * An official activity (a T37 row): its name, picture and web page, and when it runs.
 */
public class ActivityItem {
	private String id;
	private String actName;
	private String actImg;
	private String actUrl;
	/**
	 * Start and closure times are kept as the strings they were set with, unparsed.
	 */
	private String startTime;
	private String closureTime;
	private String status;
	private String time;

	public void setId(String id) {
		this.id = id;
	}

	public void setActName(String actName) {
		this.actName = actName;
	}

	public String getActName() {
		return actName;
	}

	public void setActImg(String actImg) {
		this.actImg = actImg;
	}

	public void setActUrl(String actUrl) {
		this.actUrl = actUrl;
	}

	public String getActUrl() {
		return actUrl;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setClosureTime(String closureTime) {
		this.closureTime = closureTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
