package com.evnoza.model;

/**
 * An online-alert record (a T19 row): uid set an alert on aid; name, avatar and sex are uid's.
 */
public class RemindItem {
	private String id;
	private String uid;
	private String aid;
	private String name;
	private String headIco;
	private int sex;
	private String createTime;

	public void setId(String id) {
		this.id = id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	public void setAid(String aid) {
		this.aid = aid;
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

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getSex() {
		return sex;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
