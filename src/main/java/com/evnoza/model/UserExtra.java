/*
 * Bean for one post and its author, filled through setters and read through getters. Coordinates
 * and the reply count are stored as strings exactly as set. distance is a double and sex an int,
 * so only those two can be compared without parsing.
 */
package com.evnoza.model;

/**
 * A dynamic (message-board post) with its author: id is the post's, userId, name, headIco, sex,
 * birthday and consts1 (star sign) the author's; number is the reply count and distance the
 * distance to the viewer.
 */
public class UserExtra {
	private String id;
	private String userId;
	private String name;
	private String headIco;
	private int sex;
	private String birthday;
	private String consts1;
	private String content;
	private String picture;
	/**
	 * Latitude and longitude are text; parse them before any distance arithmetic.
	 */
	private String latitude;
	private String longitude;
	/**
	 * The reply count as text, such as "12", not as an int.
	 */
	private String number;
	private String time;
	private String area;
	/**
	 * Stays 0.0 until setDistance is called.
	 */
	private double distance;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setHeadIco(String headIco) {
		this.headIco = headIco;
	}

	public String getHeadIco() {
		return headIco;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getSex() {
		return sex;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setConsts1(String consts1) {
		this.consts1 = consts1;
	}

	public String getConsts1() {
		return consts1;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getPicture() {
		return picture;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getNumber() {
		return number;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getArea() {
		return area;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public double getDistance() {
		return distance;
	}
}
