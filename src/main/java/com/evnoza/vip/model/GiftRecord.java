/*
 * Mutable bean with record id, user id, nickname, gift name and amount. All five are strings with
 * plain accessors, so amount is not parsed or range-checked, and each field is null until set.
 */
package com.evnoza.vip.model;

public class GiftRecord {
	private String recordId;
	private String userId;
	private String userNick;
	private String giftName;
	private String amount;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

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

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
