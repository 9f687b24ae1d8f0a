/*
 * Bare public fields for an api key, an error, a message and the missing orders.
 */
package com.synelio.models.ticket;

import java.io.Serializable;
import java.util.ArrayList;

public class cashbackTicketStep2 implements Serializable {

	public String api_key,error,message;
	public ArrayList<missingTicketList> missingOrders;
}
