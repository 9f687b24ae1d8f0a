/*
 * Carries one offer's details as twelve public text fields: ids for the offer, store and cashback
 * entry, one named affiId, and display and terms fields. Every value, including the expiry date
 * and cashback, is a String, so nothing here parses or checks it and callers must interpret the
 * text. The no-argument constructor leaves all fields null, while the twelve-argument one assigns
 * them in parameter order. Each getter and setter reads or writes the same public field directly.
 */
package com.synelio.models.detail;

import java.io.Serializable;

public class OffersDetail implements Serializable {

    /**
     * Identifier kept as text, like every other id in this class.
     */
    public String affiId;
    public String cashback;
    public String cashbackId;
    /**
     * Raw text with no enforced date format; parse it before comparing or ordering dates, since
     * string order need not match date order.
     */
    public String expDate;
    /**
     * Despite the get prefix this is a field, so its accessors are named getGetOfferToc and
     * setGetOfferToc.
     */
    public String getOfferToc;
    public String img;
    public String offerId;
    public String offerName;
    /**
     * Kept as text; no set of allowed codes is checked here.
     */
    public String offerTypeCode;
    public String storeId;
    /**
     * Stored as text rather than boolean, so any value, including empty or null, passes through
     * unchanged.
     */
    public String usedForCoupon;
    public String visitStore;

    public OffersDetail() {
    }

    /**
     * All twelve parameters are Strings, so swapping two arguments still compiles; pass them in
     * the same order as the field list.
     */
    public OffersDetail(String affiId, String cashback, String cashbackId, String expDate, String getOfferToc, String img, String offerId, String offerName, String offerTypeCode, String storeId, String usedForCoupon, String visitStore) {
        this.affiId = affiId;
        this.cashback = cashback;
        this.cashbackId = cashbackId;
        this.expDate = expDate;
        this.getOfferToc = getOfferToc;
        this.img = img;
        this.offerId = offerId;
        this.offerName = offerName;
        this.offerTypeCode = offerTypeCode;
        this.storeId = storeId;
        this.usedForCoupon = usedForCoupon;
        this.visitStore = visitStore;
    }

    /**
     *
     * @return
     * The affiId
     */
    public String getAffiId() {
        return affiId;
    }

    /**
     *
     * @param affiId
     * The affiId
     */
    public void setAffiId(String affiId) {
        this.affiId = affiId;
    }

    /**
     * Returns the cashback exactly as stored text; turning it into a number is left to the caller.
     */
    public String getCashback() {
        return cashback;
    }

    public void setCashback(String cashback) {
        this.cashback = cashback;
    }

    /**
     *
     * @return
     * The cashbackId
     */
    public String getCashbackId() {
        return cashbackId;
    }

    /**
     *
     * @param cashbackId
     * The cashbackId
     */
    public void setCashbackId(String cashbackId) {
        this.cashbackId = cashbackId;
    }

    /**
     *
     * @return
     * The expDate
     */
    public String getExpDate() {
        return expDate;
    }

    /**
     *
     * @param expDate
     * The expDate
     */
    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    /**
     *
     * @return
     * The getOfferToc
     */
    public String getGetOfferToc() {
        return getOfferToc;
    }

    /**
     *
     * @param getOfferToc
     * The getOfferToc
     */
    public void setGetOfferToc(String getOfferToc) {
        this.getOfferToc = getOfferToc;
    }

    /**
     *
     * @return
     * The img
     */
    public String getImg() {
        return img;
    }

    /**
     *
     * @param img
     * The img
     */
    public void setImg(String img) {
        this.img = img;
    }

    /**
     *
     * @return
     * The offerId
     */
    public String getOfferId() {
        return offerId;
    }

    /**
     *
     * @param offerId
     * The offerId
     */
    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    /**
     *
     * @return
     * The offerName
     */
    public String getOfferName() {
        return offerName;
    }

    /**
     *
     * @param offerName
     * The offerName
     */
    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    /**
     *
     * @return
     * The offerTypeCode
     */
    public String getOfferTypeCode() {
        return offerTypeCode;
    }

    /**
     *
     * @param offerTypeCode
     * The offerTypeCode
     */
    public void setOfferTypeCode(String offerTypeCode) {
        this.offerTypeCode = offerTypeCode;
    }

    /**
     *
     * @return
     * The storeId
     */
    public String getStoreId() {
        return storeId;
    }

    /**
     *
     * @param storeId
     * The storeId
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     *
     * @return
     * The usedForCoupon
     */
    public String getUsedForCoupon() {
        return usedForCoupon;
    }

    /**
     *
     * @param usedForCoupon
     * The usedForCoupon
     */
    public void setUsedForCoupon(String usedForCoupon) {
        this.usedForCoupon = usedForCoupon;
    }

    /**
     *
     * @return
     * The visitStore
     */
    public String getVisitStore() {
        return visitStore;
    }

    /**
     *
     * @param visitStore
     * The visitStore
     */
    public void setVisitStore(String visitStore) {
        this.visitStore = visitStore;
    }

}
