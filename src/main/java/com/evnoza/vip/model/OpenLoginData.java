/*
 * Mutable bean with user id, nickname, avatar and level, all plain strings with getters and
 * setters. level is kept as text, and each field is null until set.
 */
package com.evnoza.vip.model;

public class OpenLoginData {
	private String userId;
	private String nickName;
	private String avatar;
	private String level;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
}
