/*
 * One search hit: id, type, store and offers, all strings filled from keys of the same name.
 */
package com.synelio.models.search;

import java.io.Serializable;

public class SearchList implements Serializable {
    public String id;
    public String type;
    public String store;
    public String offers;

    public SearchList() {
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getStore() {
        return store;
    }

    public String getOffers() {
        return offers;
    }
}
