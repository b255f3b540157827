/*
 * Mutable bean with a user id, nickname and level, all strings with plain accessors that are null
 * until set. level is not parsed.
 */
package com.evnoza.vip.model;

public class VipPushInfo {
	private String userId;
	private String userNick;
	private String level;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserNick() {
		return userNick;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

}
