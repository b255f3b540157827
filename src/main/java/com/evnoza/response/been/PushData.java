/*
 * Holds a push message's uid, toUid, pushId and pushContent strings, each with a getter and
 * setter, all null until set.
 */
package com.evnoza.response.been;

public class PushData {
	private String uid;
	private String toUid;
	private String pushId;
	private String pushContent;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToUid() {
		return toUid;
	}

	public void setToUid(String toUid) {
		this.toUid = toUid;
	}

	public String getPushId() {
		return pushId;
	}

	public void setPushId(String pushId) {
		this.pushId = pushId;
	}

	public String getPushContent() {
		return pushContent;
	}

	public void setPushContent(String pushContent) {
		this.pushContent = pushContent;
	}

	/**
	 * toUid is printed under the label to_uid rather than its field name.
	 */
	@Override
	public String toString() {
		return "PushData [uid=" + uid + ", to_uid=" + toUid + ", pushId="
				+ pushId + ", pushContent=" + pushContent + "]";
	}

}
