/*
 * Pairs a store's list of deal offers with that store's details inside a cashback detail response.
 * The capitalised fields DealOffer and Store keep their names, and the setters assign them
 * directly.
 */
package com.synelio.models.storeoffer;

import java.io.Serializable;
import java.util.ArrayList;

public class CashbackDetailCashbackList implements Serializable{

	public ArrayList<CashbackDetailCashbackListDealOffer> DealOffer;
	public CashbackDetailCashbackListStore Store;
	
	public CashbackDetailCashbackList(){}
	
	public CashbackDetailCashbackList(ArrayList<CashbackDetailCashbackListDealOffer> DealOffer,CashbackDetailCashbackListStore Store){
		this.DealOffer=DealOffer;
		this.Store=Store;
	}

	/**
	 * Returns the list itself, which may be null, with no empty-list default.
	 */
	public ArrayList<CashbackDetailCashbackListDealOffer> getDealOffer() {
		return DealOffer;
	}

	public void setDealOffer(ArrayList<CashbackDetailCashbackListDealOffer> dealOffer) {
		DealOffer = dealOffer;
	}

	public CashbackDetailCashbackListStore getStore() {
		return Store;
	}

	public void setStore(CashbackDetailCashbackListStore store) {
		Store = store;
	}
}
