/*
 * Holds one store entry as nine public text fields: ids, name, slug, URL, detail text, cashback
 * values and an offer count. Each getter and setter reads or writes its field directly, and the
 * no-argument constructor leaves every field null. Values that look numeric, such as the offer
 * count, stay Strings, so callers must parse them before doing arithmetic or sorting.
 */
package com.synelio.models.home;

import java.io.Serializable;

public class StoreList implements Serializable {

    public String cashbackId;
    public String cashbackTitle;
    public String storeCashback;
    public String storeDetail;
    public String storeId;
    public String storeName;
    /**
     * The count is kept as text, and sorting it as a string puts "10" before "9", so parse it to
     * an integer first.
     */
    public String storeOfferCount;
    public String storeSlug;
    public String storeUrl;

    public StoreList() {
    }

    /**
     * Nine String parameters in field order; the compiler cannot catch two swapped arguments, so
     * keep call sites in this order.
     */
    public StoreList(String cashbackId, String cashbackTitle, String storeCashback, String storeDetail, String storeId, String storeName, String storeOfferCount, String storeSlug, String storeUrl) {
        this.cashbackId = cashbackId;
        this.cashbackTitle = cashbackTitle;
        this.storeCashback = storeCashback;
        this.storeDetail = storeDetail;
        this.storeId = storeId;
        this.storeName = storeName;
        this.storeOfferCount = storeOfferCount;
        this.storeSlug = storeSlug;
        this.storeUrl = storeUrl;
    }

    public String getCashbackId() {
        return cashbackId;
    }

    public void setCashbackId(String cashbackId) {
        this.cashbackId = cashbackId;
    }

    public String getCashbackTitle() {
        return cashbackTitle;
    }

    public void setCashbackTitle(String cashbackTitle) {
        this.cashbackTitle = cashbackTitle;
    }

    public String getStoreCashback() {
        return storeCashback;
    }

    public void setStoreCashback(String storeCashback) {
        this.storeCashback = storeCashback;
    }

    public String getStoreDetail() {
        return storeDetail;
    }

    public void setStoreDetail(String storeDetail) {
        this.storeDetail = storeDetail;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Returns the raw text; an empty or null value is passed back unchanged.
     */
    public String getStoreOfferCount() {
        return storeOfferCount;
    }

    public void setStoreOfferCount(String storeOfferCount) {
        this.storeOfferCount = storeOfferCount;
    }

    public String getStoreSlug() {
        return storeSlug;
    }

    public void setStoreSlug(String storeSlug) {
        this.storeSlug = storeSlug;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }
}
