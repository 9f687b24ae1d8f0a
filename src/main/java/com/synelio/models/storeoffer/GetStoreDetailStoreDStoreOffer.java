/*
 * Describes one offer of a store: its id, offer and store names, store image, cashback title,
 * name, amount and types, and a url, all kept as strings. Store holds a list of these in its
 * Offers field. Besides an empty constructor and a full one, each field has a plain getter and
 * setter.
 */
package com.synelio.models.storeoffer;

import java.io.Serializable;

public class GetStoreDetailStoreDStoreOffer implements Serializable {
	
	/**
	 * Every value is a string, cashback included, so any number parsing or formatting happens in
	 * the code that reads these fields.
	 */
	public String id,offerName,storeName,storeImg,cashbackTitle,cashbackName,cashback,cashbackType,cashbackPayoutType,url;

	public GetStoreDetailStoreDStoreOffer(){}
	
	/**
	 * offerName comes before id here, unlike the field declaration, so callers must pass the two
	 * in this order or they end up swapped.
	 */
	public GetStoreDetailStoreDStoreOffer(String offerName,String id,String storeName,String storeImg,String cashbackTitle,String cashbackName,
			String cashback,String cashbackType,String cashbackPayoutType,String url){
		this.offerName=offerName;
		this.id=id;
		this.storeName=storeName;
		this.storeImg=storeImg;
		this.cashbackTitle=cashbackTitle;
		this.cashbackName=cashbackName;
		this.cashback=cashback;
		this.cashbackType=cashbackType;
		this.cashbackPayoutType=cashbackPayoutType;
		this.url=url;
	}

	public String getOfferName() {
		return offerName;
	}

	public void setOfferName(String offerName) {
		this.offerName = offerName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreImg() {
		return storeImg;
	}

	public void setStoreImg(String storeImg) {
		this.storeImg = storeImg;
	}

	public String getCashbackTitle() {
		return cashbackTitle;
	}

	public void setCashbackTitle(String cashbackTitle) {
		this.cashbackTitle = cashbackTitle;
	}

	public String getCashbackName() {
		return cashbackName;
	}

	public void setCashbackName(String cashbackName) {
		this.cashbackName = cashbackName;
	}

	public String getCashback() {
		return cashback;
	}

	public void setCashback(String cashback) {
		this.cashback = cashback;
	}

	public String getCashbackType() {
		return cashbackType;
	}

	public void setCashbackType(String cashbackType) {
		this.cashbackType = cashbackType;
	}

	public String getCashbackPayoutType() {
		return cashbackPayoutType;
	}

	public void setCashbackPayoutType(String cashbackPayoutType) {
		this.cashbackPayoutType = cashbackPayoutType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}	

}
