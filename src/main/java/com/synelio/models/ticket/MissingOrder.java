/*
 * Holds a list of missingTicketList entries in its order field, and the getter returns that list
 * itself, null included.
 */
package com.synelio.models.ticket;

import java.io.Serializable;
import java.util.ArrayList;

public class MissingOrder implements Serializable{
	
	public ArrayList<missingTicketList> order;
	
	public MissingOrder(){}
	
	public MissingOrder(ArrayList<missingTicketList> order){
		this.order=order;
	}

	public ArrayList<missingTicketList> getOrder() {
		return order;
	}

	public void setOrder(ArrayList<missingTicketList> order) {
		this.order = order;
	}

}
