/*
 * Message record for a gift event. Each constructor fills a different subset of fields: text, text
 * plus audio, an image, a chat id, a chat id plus extra, or a count. Fields it does not set stay
 * null or zero, and the class has getters but no setters.
 */
package com.evnoza.app;

import android.graphics.Bitmap;

public class GiftMessage {
	private String userId;
	private String userNick;
	private CharSequence text;
	private int type;

	private Bitmap image;
	private byte[] audio;

	private String giftId;
	private String giftName;
	private String chatId;
	private String extra;
	private int count;

	/**
	 * Text-only variant: count stays 0, and audio, image, chatId and extra stay null.
	 */
	public GiftMessage(String giftId, String giftName, int type, CharSequence text, String userId, String userNick) {
		super();
		this.giftId = giftId;
		this.giftName = giftName;
		this.type = type;
		this.text = text;
		this.userId = userId;
		this.userNick = userNick;
	}
	/**
	 * Same as the text variant plus count; every other constructor leaves getCount at 0.
	 */
	public GiftMessage(String giftId, String giftName, int type, CharSequence text, String userId, String userNick,int count) {
		super();
		this.giftId = giftId;
		this.giftName = giftName;
		this.type = type;
		this.text = text;
		this.userId = userId;
		this.userNick = userNick;
		this.count=count;
	}
	
	/**
	 * Audio variant: the array is stored as passed, not copied, so later changes by the caller
	 * show through getAudio.
	 */
	public GiftMessage(String giftId, String giftName, int type, CharSequence text, byte[] audio, String userId, String userNick) {
		super();
		this.giftId = giftId;
		this.giftName = giftName;
		this.text = text;
		this.audio = audio;
		this.userId = userId;
		this.userNick = userNick;
		this.type = type;
	}

	/**
	 * Image variant: text stays null, so getText returns null for these messages.
	 */
	public GiftMessage(String giftId, String giftName, int type, Bitmap image, String userId, String userNick) {
		super();
		this.giftId = giftId;
		this.giftName = giftName;
		this.image = image;
		this.userId = userId;
		this.userNick = userNick;
		this.type = type;
	}

	/**
	 * Chat variant without text; extra stays null here, unlike the next constructor.
	 */
	public GiftMessage(String giftId, String giftName, int type, String userId, String userNick, String chatId) {
		super();
		this.giftId = giftId;
		this.giftName = giftName;
		this.userId = userId;
		this.userNick = userNick;
		this.type = type;
		this.chatId = chatId;
	}

	public GiftMessage(String giftId, String giftName, int type, String userId, String userNick, String chatId, String extra) {
		super();
		this.giftId = giftId;
		this.giftName = giftName;
		this.userId = userId;
		this.userNick = userNick;
		this.type = type;
		this.chatId = chatId;
		this.extra = extra;
	}

	public int getCount(){
		return count;
	}
	
	public String getExtra() {
		return extra;
	}

	public String getChatId() {
		return chatId;
	}

	public CharSequence getText() {
		return text;
	}

	public byte[] getAudio() {
		return audio;
	}

	public Bitmap getImage() {
		return image;
	}

	/**
	 * @return the userNick
	 */
	public String getUserNick() {
		return userNick;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}
}
