package com.evnoza.model;

/**
 * A bought prop (a T21 row). propsId 1-9 are VIP levels 1-3 in groups of three, higher ids other
 * props; createTime and overTime are in seconds.
 */
public class PropsItem {
	private String id;
	private String userId;
	private int propsId;
	private String money;
	private String createTime;
	private String overTime;

	public void setId(String id) {
		this.id = id;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPropsId(int propsId) {
		this.propsId = propsId;
	}

	public int getPropsId() {
		return propsId;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setOverTime(String overTime) {
		this.overTime = overTime;
	}
}
