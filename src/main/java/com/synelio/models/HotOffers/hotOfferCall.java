/*
 * Holds six strings for one offer: an id, a name, a store image, a cashback title, a cashback
 * value and an offer image. Every field is public and also has a getter and setter that read or
 * write it unchanged, with no checks. The no-argument constructor leaves all six null.
 */
package com.synelio.models.HotOffers;

import java.io.Serializable;

public class hotOfferCall implements Serializable {

    public String dealOfferId;
    public String offerName;
    public String storeImg;
    public String cashbackTitle;
    public String OfferCashback;
    public String hotOfferImg;


    public hotOfferCall() {
    }

    /**
     * All six parameters are Strings, so passing them in the wrong order still compiles; the order
     * is id, name, store image, cashback title, cashback, then offer image.
     */
    public hotOfferCall(String dealOfferId, String offerName, String storeImg, String cashbackTitle, String offerCashback,String hotOfferImg) {
        this.dealOfferId = dealOfferId;
        this.offerName = offerName;
        this.storeImg = storeImg;
        this.cashbackTitle = cashbackTitle;
        // This is the one field set without this., which works only because the parameter name
        // differs in case from OfferCashback.
        OfferCashback = offerCashback;
        this.hotOfferImg = hotOfferImg;

    }
    public void setHotOfferImg(String hotOfferImg) {
        this.hotOfferImg = hotOfferImg;
    }

    public String getHotOfferImg() {
        return hotOfferImg;
    }

    public String getDealOfferId() {
        return dealOfferId;
    }

    public void setDealOfferId(String dealOfferId) {
        this.dealOfferId = dealOfferId;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public String getStoreImg() {
        return storeImg;
    }

    public void setStoreImg(String storeImg) {
        this.storeImg = storeImg;
    }

    public String getCashbackTitle() {
        return cashbackTitle;
    }

    public void setCashbackTitle(String cashbackTitle) {
        this.cashbackTitle = cashbackTitle;
    }

    public String getOfferCashback() {
        return OfferCashback;
    }

    public void setOfferCashback(String offerCashback) {
        OfferCashback = offerCashback;
    }

}
