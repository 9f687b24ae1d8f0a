/*
 * Store list reply. The list starts empty, and getAllStoreModel relies on that when it builds its
 * fail fallback.
 */
package com.synelio.models.home;

import java.io.Serializable;
import java.util.ArrayList;

public class Store implements Serializable {
    public String message;
    public ArrayList<StoreList> store = new ArrayList<>();

    public Store() {
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<StoreList> getStore() {
        return store;
    }
}
