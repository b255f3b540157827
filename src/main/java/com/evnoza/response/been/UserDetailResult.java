/*
 * Holds a reply's state code and content text together with a UserInfo, a UserExtra and an untyped
 * item list, each with a getter and setter. When unset, state is 0 and the other fields are null,
 * so readers must check user, info and items before use.
 */
package com.evnoza.response.been;

import com.evnoza.model.UserExtra;
import com.evnoza.model.UserInfo;

import java.util.List;

//用户个人详情返回结果
public class UserDetailResult {
	
	private int state;
	private String content;
	private UserInfo user;
	private UserExtra info;
	private List items;
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setUser(UserInfo user) {
		this.user = user;
	}
	public void setInfo(UserExtra info) {
		this.info = info;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContent() {
		return content;
	}
	public UserInfo getUser() {
		return user;
	}
	public UserExtra getInfo() {
		return info;
	}
	public void setItems(List items) {
		this.items = items;
	}
	public List getItems() {
		return items;
	}
	
}
