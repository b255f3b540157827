/*
 * Holds a contact's name, phone, email, address and remark, each a String with a getter and
 * setter. The fields stay null until set, and no value is checked or formatted.
 */
package com.evnoza.response.been;

public class ContactInfo {
	private String name;
	private String phone;
	private String email;
	private String address;
	private String remark;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
