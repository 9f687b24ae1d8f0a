/*
 * Holds ten public String fields describing one store entry; each starts empty, so reads see null
 * only after a field is set to null.
 */
package com.synelio.models.allStore;

public class StoreList {

    public String storeName= "";
    public String storeSlug= "";
    public String cashbackId= "";
    public String storeCashback= "";
    public String storeDetail= "";
    public String cashbackTitle= "";
    public String storeOfferCount= "";
    public String storeId= "";
    public String storeUrl= "";
    public String alfa= "";

}
