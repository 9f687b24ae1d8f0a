/*
 * Describes one store in a store-detail response: ids, cashback text, detail text, name, offer
 * count, slug and url, plus its offers as a list of GetStoreDetailStoreDStoreOffer. StoreDetails
 * wraps one of these. Apart from the two constructors, each member is a plain getter or setter.
 */
package com.synelio.models.storeoffer;

import java.io.Serializable;
import java.util.ArrayList;

public class Store implements Serializable{
	
	/**
	 * storeOfferCount is a string, not a number, and nothing here ties it to the size of Offers.
	 */
	public String cashbackId,storeCashback,storeDetail,storeId,storeName,storeOfferCount,storeSlug,storeUrl;
	public ArrayList<GetStoreDetailStoreDStoreOffer> Offers;
	
	public Store(){}
	
	/**
	 * Offers is the second argument, between cashbackId and storeCashback, and the remaining
	 * arguments follow the field order.
	 */
	public Store(String cashbackId,ArrayList<GetStoreDetailStoreDStoreOffer> Offers,String storeCashback,String storeDetail,String storeId,
			String storeName,String storeOfferCount,String storeSlug,String storeUrl){
		this.cashbackId=cashbackId;
		this.Offers=Offers;
		this.storeCashback=storeCashback;
		this.storeDetail=storeDetail;
		this.storeId=storeId;
		this.storeName=storeName;
		this.storeOfferCount=storeOfferCount;
		this.storeSlug=storeSlug;
		this.storeUrl=storeUrl;
	}

	public String getCashbackId() {
		return cashbackId;
	}

	public void setCashbackId(String cashbackId) {
		this.cashbackId = cashbackId;
	}

	/**
	 * Returns the stored list itself, which may be null, rather than a copy or an empty default.
	 */
	public ArrayList<GetStoreDetailStoreDStoreOffer> getOffers() {
		return Offers;
	}

	public void setOffers(ArrayList<GetStoreDetailStoreDStoreOffer> Offers) {
		this.Offers = Offers;
	}

	public String getStoreCashback() {
		return storeCashback;
	}

	public void setStoreCashback(String storeCashback) {
		this.storeCashback = storeCashback;
	}

	public String getStoreDetail() {
		return storeDetail;
	}

	public void setStoreDetail(String storeDetail) {
		this.storeDetail = storeDetail;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreOfferCount() {
		return storeOfferCount;
	}

	public void setStoreOfferCount(String storeOfferCount) {
		this.storeOfferCount = storeOfferCount;
	}

	public String getStoreSlug() {
		return storeSlug;
	}

	public void setStoreSlug(String storeSlug) {
		this.storeSlug = storeSlug;
	}

	public String getStoreUrl() {
		return storeUrl;
	}

	public void setStoreUrl(String storeUrl) {
		this.storeUrl = storeUrl;
	}
	
}
