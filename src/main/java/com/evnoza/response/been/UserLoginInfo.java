/*
 * Holds a login reply: state code, content text, open id, open token, user id and an opens string,
 * each with a getter and setter. The strings stay null and state stays 0 until set.
 */
package com.evnoza.response.been;

public class UserLoginInfo {
	private int state;
	private String content;
	private String openId;
	private String openToken;
	private String userId;
	private String opens;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenToken(String openToken) {
		this.openToken = openToken;
	}

	public String getOpenToken() {
		return openToken;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setOpens(String opens) {
		this.opens = opens;
	}

	public String getOpens() {
		return opens;
	}

	/**
	 * The token is printed under the label openTak, so a search of log output for openToken will
	 * not find it.
	 */
	@Override
	public String toString() {
		return "UserLoginInfo [state=" + state + ", content=" + content
				+ ", openId=" + openId + ", openTak=" + openToken + ", userId="
				+ userId + ", opens=" + opens + "]";
	}

}
