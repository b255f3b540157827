/*
 * Bean for one reply to a dynamic, filled through setters. id and dynamicId can only be written,
 * while author, avatar, text and time have getters for display.
 */
package com.evnoza.model;

/**
 * A reply to a dynamic (message-board post), shown in the post's comment list.
 */
public class DynamicReply {
	private String id;
	private String dynamicId;
	private String userId;
	private String name;
	private String headIco;
	private String content;
	/**
	 * Kept as the string it was set with; nothing here parses it.
	 */
	private String time;

	public void setId(String id) {
		this.id = id;
	}

	public void setDynamicId(String dynamicId) {
		this.dynamicId = dynamicId;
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

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}
}
