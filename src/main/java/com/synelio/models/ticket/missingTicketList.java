/*
 * Describes one order entry for a missing-cashback ticket: date, cashback, cashback status, click
 * id and store name, all as strings.
 */
package com.synelio.models.ticket;

import java.io.Serializable;

public class missingTicketList implements Serializable {
	
	public String date,cashback,cashbackStatus,clickId,storeName;
	
	public missingTicketList(){}
	
	/**
	 * storeName is not a constructor argument, so it stays null until setStoreName is called.
	 */
	public missingTicketList(String date,String cashback,String cashbackStatus,String clickId){
		this.date=date;
		this.cashback=cashback;
		this.cashbackStatus=cashbackStatus;
		this.clickId=clickId;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCashback() {
		return cashback;
	}

	public void setCashback(String cashback) {
		this.cashback = cashback;
	}

	public String getCashbackStatus() {
		return cashbackStatus;
	}

	
	public String getClickId() {
		return clickId;
	}

	public void setClickId(String clickId) {
		this.clickId = clickId;
	}

	public void setCashbackStatus(String cashbackStatus) {
		this.cashbackStatus = cashbackStatus;
	}

	
	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storename) {
		this.storeName = storename;
	}
}
