/*
 * Holds a store's description, visit link and highcasbackId for a cashback detail response, with
 * plain getters and setters.
 */
package com.synelio.models.storeoffer;

import java.io.Serializable;

public class CashbackDetailCashbackListStore implements Serializable{

	public String desc,visitLink,highcasbackId;
	
	public CashbackDetailCashbackListStore(){}
	
	/**
	 * Only desc and visitLink come from the arguments, so highcasbackId has to be set through
	 * setHighcasbackId.
	 */
	public CashbackDetailCashbackListStore(String desc,String visitLink){
		this.desc=desc;
		this.visitLink=visitLink;
		this.highcasbackId=highcasbackId;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getVisitLink() {
		return visitLink;
	}

	public void setVisitLink(String visitLink) {
		this.visitLink = visitLink;
	}

	public String getHighcasbackId() {
		return highcasbackId;
	}

	public void setHighcasbackId(String highcasbackId) {
		this.highcasbackId = highcasbackId;
	}
	
}
