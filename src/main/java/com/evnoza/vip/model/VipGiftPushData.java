/*
 * Mutable bean holding two id and nickname pairs (userId/userNick and useredId/useredNick), a gift
 * name and coins. All six are strings with plain accessors and are null until set.
 */
package com.evnoza.vip.model;

public class VipGiftPushData {
	private String userId;
	private String userNick;
	private String useredId;
	private String useredNick;
	private String giftName;
	private String coins;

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

	public String getUseredId() {
		return useredId;
	}

	public void setUseredId(String useredId) {
		this.useredId = useredId;
	}

	public String getUseredNick() {
		return useredNick;
	}

	public void setUseredNick(String useredNick) {
		this.useredNick = useredNick;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getCoins() {
		return coins;
	}

	public void setCoins(String coins) {
		this.coins = coins;
	}

	@Override
	public String toString() {
		// Debug string labelled VipPushData. The coins value appears under the key jinbi, so a log
		// search must use that label rather than the field name.
		return "VipPushData [userId=" + userId + ", userNick=" + userNick + ", useredId=" + useredId + ", useredNick="
				+ useredNick + ", giftName=" + giftName + ", jinbi=" + coins + "]";
	}

}
