/*
 * Carries the five values of one profile edit as strings, with a setter and a getter for each. No
 * field is checked or converted, so birthday and locality go out in whatever format the caller put
 * in.
 */
package com.evnoza.model;

/**
 * The edited profile sent by T11.
 */
public class ProfileModel {
	private String userId;
	private String nickName;
	private String birthday;
	private String locality;
	private String signature;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setLocality(String locality) {
		this.locality = locality;
	}

	public String getLocality() {
		return locality;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSignature() {
		return signature;
	}
}
