/*
 * Mutable bean with id, name, image URL and price, all strings with plain getters and setters.
 * price is not parsed or checked, and unset fields read as null.
 */
package com.evnoza.vip.model;

public class EvaluateItem {
	private String itemId;
	private String itemName;
	private String imageUrl;
	private String price;

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
	
}
