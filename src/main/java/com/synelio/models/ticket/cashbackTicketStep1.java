/*
 * Reply for the first cashback ticket step: a message and the store choices, in a list that starts
 * empty.
 */
package com.synelio.models.ticket;

import java.io.Serializable;
import java.util.ArrayList;

public class cashbackTicketStep1 implements Serializable {
    public String message;
    public ArrayList<ticketStoreList> ticketStore = new ArrayList<>();

    public cashbackTicketStep1() {
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ticketStoreList> getTicketStore() {
        return ticketStore;
    }
}
