/*
 * Serializable record of one goods shipment listing: route endpoints with ids, types and center
 * points, distance, description, the poster's member id, nickname, avatar and phone, and state and
 * dates. Everything except sendNum is stored as an unparsed String, and the class only gets and
 * sets values, with no checks or conversions. Two id fields differ only in letter case and are
 * reached through different accessor pairs.
 */
package com.example.lihanqing.truckdriver.data;

import java.io.Serializable;

public class GoodsInfo implements Serializable {

	/**
	 * Both date fields are plain text, so no date format is checked when values are set.
	 */
	private String createDate;
	/**
	 * Distance is kept as text rather than a number, so any arithmetic needs a parse by the
	 * caller.
	 */
	private String distance;
	private String endAddress;
	private String endAddressId;
	private String endAddressType;
	private String endCenter;
	private String goodsDescription;
	private String headPic;
	/**
	 * Kept as text, not a boolean, so what its values mean as a flag is decided outside this
	 * class.
	 */
	private String isCollection;
	private String memberId;
	private String nickName;
	private String phone;
	/**
	 * Reached only through getCollectionSendGoodsId and setCollectionSendGoodsId, never through
	 * getSendgoodsId.
	 */
	private String sendGoodsId;
	/**
	 * The only numeric field; it defaults to 0 when never set.
	 */
	private int sendNum;
	/**
	 * A separate field from sendGoodsId even though the letters match in another case;
	 * getSendgoodsId and setSendgoodsId touch only this one.
	 */
	private String sendgoodsId;
	private String startAddress;
	private String startAddressId;
	private String startAddressType;
	private String startCenter;
	private String state;
	private String userCreateDate;

	/**
	 * Returns sendGoodsId, the capital-G field, not the value stored by setSendgoodsId.
	 */
	public String getCollectionSendGoodsId() {
		return sendGoodsId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getDistance() {
		return distance;
	}

	public String getEndAddress() {
		return endAddress;
	}

	public String getEndAddressId() {
		return endAddressId;
	}

	public String getEndAddressType() {
		return endAddressType;
	}

	public String getEndCenter() {
		return endCenter;
	}

	public String getGoodsDescription() {
		return goodsDescription;
	}

	public String getHeadPic() {
		return headPic;
	}

	public String getIsCollection() {
		return isCollection;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhone() {
		return phone;
	}

	public int getSendNum() {
		return sendNum;
	}

	public String getSendgoodsId() {
		return sendgoodsId;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public String getStartAddressId() {
		return startAddressId;
	}

	public String getStartAddressType() {
		return startAddressType;
	}

	public String getStartCenter() {
		return startCenter;
	}

	public String getState() {
		return state;
	}

	public String getUserCreateDate() {
		return userCreateDate;
	}

	public void setCollectionSendGoodsId(String sendGoodsId) {
		this.sendGoodsId = sendGoodsId;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}

	public void setEndAddressId(String endAddressId) {
		this.endAddressId = endAddressId;
	}

	public void setEndAddressType(String endAddressType) {
		this.endAddressType = endAddressType;
	}

	public void setEndCenter(String endCenter) {
		this.endCenter = endCenter;
	}

	public void setGoodsDescription(String goodsDescription) {
		this.goodsDescription = goodsDescription;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public void setIsCollection(String isCollection) {
		this.isCollection = isCollection;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSendNum(int sendNum) {
		this.sendNum = sendNum;
	}

	public void setSendgoodsId(String sendgoodsId) {
		this.sendgoodsId = sendgoodsId;
	}

	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}

	public void setStartAddressId(String startAddressId) {
		this.startAddressId = startAddressId;
	}

	public void setStartAddressType(String startAddressType) {
		this.startAddressType = startAddressType;
	}

	public void setStartCenter(String startCenter) {
		this.startCenter = startCenter;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setUserCreateDate(String userCreateDate) {
		this.userCreateDate = userCreateDate;
	}
}
