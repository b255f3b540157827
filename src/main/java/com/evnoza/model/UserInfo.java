/*
 * Bean for a user's profile that can travel between screens as a Parcelable. writeToParcel writes
 * all 26 fields in declaration order, 11 as strings and 15 as ints. CREATOR reads them back in
 * exactly that order into a fresh instance. These two sequences are the only contract between
 * writer and reader, so a field that is added, removed or retyped must change in both at the same
 * position.
 */
package com.evnoza.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's profile (find_member's member): headIco is the avatar and headBac the album background,
 * recordFile the voice signature and retime its length, oauth 1 when authenticated, appraisal the
 * favourable rate in percent, sendGift the gifts received, sumApplaud the likes, follow 1 when the
 * viewer follows the user, remind 1 when the viewer has an online alert on the user, and
 * jxTop/mxTop/xyTop/xxTop the place in the wealth, charm, wish and new-star lists.
 */
public class UserInfo implements Parcelable {
	private String userId;
	private String name;
	private String signature;
	private String headIco;
	private String headBac;
	private String recordFile;
	private String retime;
	private int sex;
	private String birthday;
	private String consts1;
	private String area;
	private int vipLevel;
	private int friendsNum;
	private int fansNum;
	private int oauth;
	/**
	 * A whole percentage, such as 95 for a 95 per cent favourable rate; fractions cannot be held.
	 */
	private int appraisal;
	private int appraisalNumber;
	/**
	 * The one count kept as a string, so it goes through writeString, unlike the int counters
	 * around it.
	 */
	private String sendGift;
	private int follow;
	private int remind;
	private int ranking;
	private int sumApplaud;
	private int jxTop;
	private int mxTop;
	private int xyTop;
	private int xxTop;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSignature() {
		return signature;
	}

	public void setHeadIco(String headIco) {
		this.headIco = headIco;
	}

	public String getHeadIco() {
		return headIco;
	}

	public void setHeadBac(String headBac) {
		this.headBac = headBac;
	}

	public String getHeadBac() {
		return headBac;
	}

	public void setRecordFile(String recordFile) {
		this.recordFile = recordFile;
	}

	public String getRecordFile() {
		return recordFile;
	}

	public void setRetime(String retime) {
		this.retime = retime;
	}

	public String getRetime() {
		return retime;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getSex() {
		return sex;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setConsts1(String consts1) {
		this.consts1 = consts1;
	}

	public String getConsts1() {
		return consts1;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getArea() {
		return area;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public void setFriendsNum(int friendsNum) {
		this.friendsNum = friendsNum;
	}

	public int getFriendsNum() {
		return friendsNum;
	}

	public void setFansNum(int fansNum) {
		this.fansNum = fansNum;
	}

	public int getFansNum() {
		return fansNum;
	}

	public void setOauth(int oauth) {
		this.oauth = oauth;
	}

	public int getOauth() {
		return oauth;
	}

	public void setAppraisal(int appraisal) {
		this.appraisal = appraisal;
	}

	public int getAppraisal() {
		return appraisal;
	}

	public void setAppraisalNumber(int appraisalNumber) {
		this.appraisalNumber = appraisalNumber;
	}

	public int getAppraisalNumber() {
		return appraisalNumber;
	}

	public void setSendGift(String sendGift) {
		this.sendGift = sendGift;
	}

	public String getSendGift() {
		return sendGift;
	}

	public void setFollow(int follow) {
		this.follow = follow;
	}

	public int getFollow() {
		return follow;
	}

	public void setRemind(int remind) {
		this.remind = remind;
	}

	public int getRemind() {
		return remind;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public int getRanking() {
		return ranking;
	}

	public void setSumApplaud(int sumApplaud) {
		this.sumApplaud = sumApplaud;
	}

	public int getSumApplaud() {
		return sumApplaud;
	}

	public void setJxTop(int jxTop) {
		this.jxTop = jxTop;
	}

	public int getJxTop() {
		return jxTop;
	}

	public void setMxTop(int mxTop) {
		this.mxTop = mxTop;
	}

	public int getMxTop() {
		return mxTop;
	}

	public void setXyTop(int xyTop) {
		this.xyTop = xyTop;
	}

	public int getXyTop() {
		return xyTop;
	}

	public void setXxTop(int xxTop) {
		this.xxTop = xxTop;
	}

	public int getXxTop() {
		return xxTop;
	}

	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * The order is fixed. sex, the 8th value, is an int between strings; moving it after birthday
	 * in only one of the two methods would make the reader take a string slot as an int and shift
	 * every later field.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(userId);
		parcel.writeString(name);
		parcel.writeString(signature);
		parcel.writeString(headIco);
		parcel.writeString(headBac);
		parcel.writeString(recordFile);
		parcel.writeString(retime);
		parcel.writeInt(sex);
		parcel.writeString(birthday);
		parcel.writeString(consts1);
		parcel.writeString(area);
		parcel.writeInt(vipLevel);
		parcel.writeInt(friendsNum);
		parcel.writeInt(fansNum);
		parcel.writeInt(oauth);
		parcel.writeInt(appraisal);
		parcel.writeInt(appraisalNumber);
		parcel.writeString(sendGift);
		parcel.writeInt(follow);
		parcel.writeInt(remind);
		parcel.writeInt(ranking);
		parcel.writeInt(sumApplaud);
		parcel.writeInt(jxTop);
		parcel.writeInt(mxTop);
		parcel.writeInt(xyTop);
		// xxTop is the last value, so a new field written after it must also be read after
		// item.xxTop.
		parcel.writeInt(xxTop);
	}

	/** Reads the fields in the order writeToParcel writes them. */
	public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
		// Reads each value with the call matching its type, readString for strings and readInt for
		// ints, in the same sequence writeToParcel uses.
		public UserInfo createFromParcel(Parcel parcel) {
			// Private fields are assigned directly, which works because the creator is nested in
			// the class; no setter runs.
			UserInfo item = new UserInfo();
			item.userId = parcel.readString();
			item.name = parcel.readString();
			item.signature = parcel.readString();
			item.headIco = parcel.readString();
			item.headBac = parcel.readString();
			item.recordFile = parcel.readString();
			item.retime = parcel.readString();
			item.sex = parcel.readInt();
			item.birthday = parcel.readString();
			item.consts1 = parcel.readString();
			item.area = parcel.readString();
			item.vipLevel = parcel.readInt();
			item.friendsNum = parcel.readInt();
			item.fansNum = parcel.readInt();
			item.oauth = parcel.readInt();
			item.appraisal = parcel.readInt();
			item.appraisalNumber = parcel.readInt();
			item.sendGift = parcel.readString();
			item.follow = parcel.readInt();
			item.remind = parcel.readInt();
			item.ranking = parcel.readInt();
			item.sumApplaud = parcel.readInt();
			item.jxTop = parcel.readInt();
			item.mxTop = parcel.readInt();
			item.xyTop = parcel.readInt();
			item.xxTop = parcel.readInt();
			return item;
		}

		// The array comes back with null slots for the caller to fill.
		public UserInfo[] newArray(int size) {
			return new UserInfo[size];
		}
	};
}
