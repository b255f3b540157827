/*
 * Mutable holder with five string fields, each with a plain getter and setter. Nothing is
 * validated or defaulted, so every field is null until set, and score is kept as text rather than
 * as a number.
 */
package com.evnoza.vip.model;

public class AppraisalData {
	
	private String appraisalId;
	private String userId;
	private String chatId;
	private String content;
	private String score;
	
	public String getAppraisalId() {
		return appraisalId;
	}
	public void setAppraisalId(String appraisalId) {
		this.appraisalId = appraisalId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getChatId() {
		return chatId;
	}
	public void setChatId(String chatId) {
		this.chatId = chatId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	
}
