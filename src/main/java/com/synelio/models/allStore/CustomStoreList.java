/*
 * Holds four store strings, set either through the four-argument constructor or by writing the
 * public fields directly.
 */
package com.synelio.models.allStore;

public class CustomStoreList {
    public String storeAlfabates = "";
    public String storeName = "";
    public String storeDetail = "";
    public String storeId = "";

    public CustomStoreList() {
    }

    /**
     * Arguments are stored as given, so passing null replaces the empty-string default with null.
     */
    public CustomStoreList(String storeAlfabates, String storeName, String storeDetail, String storeId) {
        this.storeAlfabates = storeAlfabates;
        this.storeName = storeName;
        this.storeDetail = storeDetail;
        this.storeId = storeId;
    }
}
