/*
 * Mutable bean for one chat entry with four string fields, each null until set. unread is kept as
 * a string, so a caller that needs a count must parse it.
 */
package com.evnoza.vip.model;

public class ChatInfo {
	private String chatId;
	private String chatName;
	private String lastMessage;
	private String unread;

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public String getChatName() {
		return chatName;
	}

	public void setChatName(String chatName) {
		this.chatName = chatName;
	}

	public String getLastMessage() {
		return lastMessage;
	}

	public void setLastMessage(String lastMessage) {
		this.lastMessage = lastMessage;
	}

	public String getUnread() {
		return unread;
	}

	public void setUnread(String unread) {
		this.unread = unread;
	}
}
