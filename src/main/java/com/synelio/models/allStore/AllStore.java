/*
 * Bundles status strings and a list of StoreList entries in public fields, all of which start
 * non-null.
 */
package com.synelio.models.allStore;

import java.util.ArrayList;

public class AllStore {
    public String api_key = "";
    public String  storeCount = "";
    public String error = "";
    public String message = "";
    public ArrayList<StoreList> Store = new ArrayList<StoreList>();
}
