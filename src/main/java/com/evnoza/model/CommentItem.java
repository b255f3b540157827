/*
 * Bean for one comment or reply, filled through setters. Every field except parentId has a getter,
 * and getType derives the comment kind from status instead of storing it in a field of its own.
 */
package com.evnoza.model;

/**
 * A comment on a wish, or a reply to one of its comments (replyUserId, replyName, replyHeadIco
 * name the user replied to). createTime is in seconds.
 */
public class CommentItem {
	private String id;
	private String wishId;
	/**
	 * Set but never read back, as this class has no getter for it.
	 */
	private String parentId;
	private String userId;
	private String userName;
	private String userHeadIco;
	private String replyUserId;
	private String replyName;
	private String replyHeadIco;
	private String content;
	/**
	 * Seconds kept as a string, so callers must parse it before doing any arithmetic.
	 */
	private String createTime;
	/**
	 * The one value behind both getStatus and getType.
	 */
	private int status;
	/**
	 * The number of replies under this comment, as given to setReplyNum.
	 */
	private int replyNum;
	private String shareUrl;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setWishId(String wishId) {
		this.wishId = wishId;
	}

	public String getWishId() {
		return wishId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserHeadIco(String userHeadIco) {
		this.userHeadIco = userHeadIco;
	}

	public String getUserHeadIco() {
		return userHeadIco;
	}

	public void setReplyUserId(String replyUserId) {
		this.replyUserId = replyUserId;
	}

	public String getReplyUserId() {
		return replyUserId;
	}

	public void setReplyName(String replyName) {
		this.replyName = replyName;
	}

	public String getReplyName() {
		return replyName;
	}

	public void setReplyHeadIco(String replyHeadIco) {
		this.replyHeadIco = replyHeadIco;
	}

	public String getReplyHeadIco() {
		return replyHeadIco;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setReplyNum(int replyNum) {
		this.replyNum = replyNum;
	}

	public int getReplyNum() {
		return replyNum;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	/** "0" for a comment, anything else for a reply (the status the server gives). */
	public String getType() {
		// Plain decimal text of status: 0 gives "0", 3 gives "3", -1 gives "-1".
		return String.valueOf(status);
	}
}
