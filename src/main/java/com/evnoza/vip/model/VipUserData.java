/*
 * Mutable bean with user id, nickname and vip value, all strings with plain accessors.
 */
package com.evnoza.vip.model;

public class VipUserData {
	private String userId;
	private String nickName;
	private String vip;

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

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	@Override
	public String toString() {
		// This string uses the prefix VipPushData, the same one VipGiftPushData uses, so only the
		// field list tells the two apart in logs.
		return "VipPushData [userId=" + userId + ", nickName=" + nickName + ", vip=" + vip
				+ "]";
	}

}
