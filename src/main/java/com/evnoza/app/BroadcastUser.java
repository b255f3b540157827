package com.evnoza.app;

/**
 * One message of the group chat (the square): its type, the sender's id, nickname, avatar, colour,
 * title, V and VIP marks, the text and the time.
 */
public class BroadcastUser {
	private String type;
	private String uid;
	private String nick;
	private String head;
	private String color;
	private String title;
	private String v;
	private String vip;
	private CharSequence message;
	private String time;

	public BroadcastUser(String type, String uid, String nick, String head, String color, String title, String v,
			String vip, CharSequence message, String time) {
		this.type = type;
		this.uid = uid;
		this.nick = nick;
		this.head = head;
		this.color = color;
		this.title = title;
		this.v = v;
		this.vip = vip;
		this.message = message;
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public String getNick() {
		return nick;
	}

	public String getHead() {
		return head;
	}

	public String getTitle() {
		return title;
	}

	public String getV() {
		return v;
	}

	public String getVip() {
		return vip;
	}

	public CharSequence getMessage() {
		return message;
	}

	public String getTime() {
		return time;
	}
}
