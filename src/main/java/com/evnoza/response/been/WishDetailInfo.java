/*
 * Holds one wish record together with the reply's state code and content text. Most values are
 * plain strings, including money amounts, view and applaud counts and the coordinates, so no
 * number is parsed or range-checked here. The int and double fields start at 0 until set.
 */
package com.evnoza.response.been;

public class WishDetailInfo {
	private int state;
	private String content;
	private String wishId;
	private String userId;
	private int type;
	private String title;
	private String reason;
	/**
	 * The coordinates are kept as text, just as the reply gives them.
	 */
	private String latitude;
	private String longitude;
	private String photo;
	private String thumbPhoto;
	/**
	 * The money amounts are strings, so any arithmetic on them needs parsing first.
	 */
	private String wishMoney;
	private String receivedMoney;
	private String view;
	private String applaud;
	private String city;
	/**
	 * status is an int kept apart from the reply's state; toString prints both.
	 */
	private int status;
	private String createTime;
	private String finishedTime;
	private String name;
	private String headIco;
	/**
	 * The only floating-point field, stored as given with no range check.
	 */
	private double favorableRate;
	private int replyNum;
	/**
	 * shareCount and collectCount have getters and setters but are not printed by toString.
	 */
	private int  shareCount;
	private int collectCount;
	/** 1 when the viewer follows the wish's owner. */
	private int follow;
	/** 1 when the viewer has applauded the wish, -1 when not. */
	private int applaudStatus;

	public int getState() {
		return state;
	}
	
	public void setFavorableRate(double favorableRate) {
		this.favorableRate = favorableRate;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setWishId(String wishId) {
		this.wishId = wishId;
	}

	public String getWishId() {
		return wishId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * The int parameter is stored as replyNum unchanged; setShareCount and setCollectCount work
	 * the same way.
	 */
	public void setReplyNum(int i) {
		this.replyNum = i;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setShareCount(int i) {
		this.shareCount = i;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setCollectCount(int i) {
		this.collectCount = i;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getTitle() {
		return title;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getReason() {
		return reason;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setThumbPhoto(String thumbPhoto) {
		this.thumbPhoto = thumbPhoto;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getPhoto() {
		return photo;
	}

	public void setWishMoney(String wishMoney) {
		this.wishMoney = wishMoney;
	}

	public void setReceivedMoney(String receivedMoney) {
		this.receivedMoney = receivedMoney;
	}

	public void setView(String view) {
		this.view = view;
	}

	public void setApplaud(String applaud) {
		this.applaud = applaud;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getThumbPhoto() {
		return thumbPhoto;
	}

	public String getWishMoney() {
		return wishMoney;
	}

	public String getReceivedMoney() {
		return receivedMoney;
	}

	public String getView() {
		return view;
	}

	public String getApplaud() {
		return applaud;
	}

	public String getCity() {
		return city;
	}

	public int getStatus() {
		return status;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setFinishedTime(String finishedTime) {
		this.finishedTime = finishedTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getFinishedTime() {
		return finishedTime;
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

	/**
	 * receivedMoney is printed under the label getMoney, and shareCount, collectCount, follow and
	 * applaudStatus are not printed at all.
	 */
	@Override
	public String toString() {
		return "WishDetailInfo [state=" + state + ", content=" + content
				+ ", wishId=" + wishId + ", userId=" + userId + ", type="
				+ type + ", title=" + title + ", reason=" + reason
				+ ", latitude=" + latitude + ", longitude=" + longitude
				+ ", photo=" + photo + ", thumbPhoto=" + thumbPhoto
				+ ", wishMoney=" + wishMoney + ", getMoney=" + receivedMoney
				+ ", view=" + view + ", applaud=" + applaud + ", city=" + city
				+ ", status=" + status + ", createTime=" + createTime
				+ ", finishedTime=" + finishedTime + ", name=" + name
				+ ", headIco=" + headIco + ", favorableRate=" + favorableRate
				+ ", replyNum=" + replyNum + "]";
	}

	public double getFavorableRate() {
		return favorableRate;
	}

	public int getReplyNum() {
		return replyNum;
	}

	public int getShareCount() {
		return shareCount;
	}

	public int getCollectCount() {
		return collectCount;
	}

	/**
	 * follow has a setter but no getter, so a value set here cannot be read back through this
	 * class.
	 */
	public void setFollow(int follow) {
		this.follow = follow;
	}

	public void setApplaudStatus(int applaudStatus) {
		this.applaudStatus = applaudStatus;
	}

	public int getApplaudStatus() {
		return applaudStatus;
	}
}
