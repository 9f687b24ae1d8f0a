/*
 * Wraps one cashback detail response: an api key, a message and a single
 * CashbackDetailCashbackList holding the offers and the store.
 */
package com.synelio.models.storeoffer;

import java.io.Serializable;

public class CashbackDetail implements Serializable{

	public String api_key,message;
	public CashbackDetailCashbackList cashbackList;
	
	public CashbackDetail(){}
	
	/**
	 * The argument order differs from the field order, because the list sits between api_key and
	 * message.
	 */
	public CashbackDetail(String api_key,CashbackDetailCashbackList cashbackList,String message){
		this.api_key=api_key;
		this.cashbackList=cashbackList;
		this.message=message;
	}

	public String getApi_key() {
		return api_key;
	}

	public void setApi_key(String api_key) {
		this.api_key = api_key;
	}

	public CashbackDetailCashbackList getCashbackList() {
		return cashbackList;
	}

	public void setCashbackList(CashbackDetailCashbackList cashbackList) {
		this.cashbackList = cashbackList;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	

}
