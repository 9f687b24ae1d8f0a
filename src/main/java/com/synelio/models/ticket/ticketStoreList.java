/*
 * One store choice for a cashback ticket, holding only its name.
 */
package com.synelio.models.ticket;

import java.io.Serializable;

public class ticketStoreList implements Serializable {
    public String name;

    public ticketStoreList() {
    }

    public String getName() {
        return name;
    }
}
