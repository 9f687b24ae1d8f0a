/*
 * Holds the full record for one product: identity and name, currency, two Integer prices, offer
 * and cashback texts, a String final price, expiry, specifications, a URL and two images. It is a
 * plain data holder with no behaviour. Every getter returns its field as stored and every setter
 * overwrites it with no checks. Because the fields are also public, a check added to a setter
 * would not cover direct field writes. Its eleven fields shared with productListCall have the same
 * names and types, but nothing here converts between the two classes.
 */
package com.synelio.models.Product;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes that value and makes earlier serialized copies fail to read back.
 */
public class ProductDetailData implements Serializable {

    public String id;
    public String productName;
    public String currency;
    /**
     * This is a boxed Integer, so it can be null; unboxing a null into an int, for example in
     * arithmetic or comparison, throws NullPointerException.
     */
    public Integer mrp;
    public Integer salePrice;
    public String specialOffer;
    public String storeBankOfferDiscount;
    public String storeBankOfferName;
    public String cashbackTitle;
    public String cashback;
    public String cashbackId;
    /**
     * The final price is a String while mrp and salePrice are Integers, so any calculation that
     * mixes them must parse this text first and handle text that is not a number.
     */
    public String finalPrice;
    public String expiry;
    public String specifications;
    public String productUrl;
    public String productImage;
    public String storeImage;
    public String discountTitle;

    /**
     * Leaves every field null, including both Integer prices, until they are set through the
     * setters or directly.
     */
    public ProductDetailData() {
    }

    /**
     * Takes all eighteen fields in declaration order. Sixteen of them are Strings, so swapping two
     * of those compiles silently. Only mrp and salePrice (fourth and fifth) would fail to compile
     * if given a String.
     */
    public ProductDetailData(String id, String productName, String currency, Integer mrp, Integer salePrice, String specialOffer, String storeBankOfferDiscount, String storeBankOfferName, String cashbackTitle, String cashback, String cashbackId, String finalPrice, String expiry, String specifications, String productUrl, String productImage, String storeImage, String discountTitle) {
        this.id = id;
        this.productName = productName;
        this.currency = currency;
        this.mrp = mrp;
        this.salePrice = salePrice;
        this.specialOffer = specialOffer;
        this.storeBankOfferDiscount = storeBankOfferDiscount;
        this.storeBankOfferName = storeBankOfferName;
        this.cashbackTitle = cashbackTitle;
        this.cashback = cashback;
        this.cashbackId = cashbackId;
        this.finalPrice = finalPrice;
        this.expiry = expiry;
        this.specifications = specifications;
        this.productUrl = productUrl;
        this.productImage = productImage;
        this.storeImage = storeImage;
        this.discountTitle = discountTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Returns the boxed value as stored, null included, so callers must check for null before
     * computing with it.
     */
    public Integer getMrp() {
        return mrp;
    }

    /**
     * Accepts null and any int, including negative values; no range check is made here.
     */
    public void setMrp(Integer mrp) {
        this.mrp = mrp;
    }

    public Integer getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Integer salePrice) {
        this.salePrice = salePrice;
    }

    public String getSpecialOffer() {
        return specialOffer;
    }

    public void setSpecialOffer(String specialOffer) {
        this.specialOffer = specialOffer;
    }

    public String getStoreBankOfferDiscount() {
        return storeBankOfferDiscount;
    }

    public void setStoreBankOfferDiscount(String storeBankOfferDiscount) {
        this.storeBankOfferDiscount = storeBankOfferDiscount;
    }

    public String getStoreBankOfferName() {
        return storeBankOfferName;
    }

    public void setStoreBankOfferName(String storeBankOfferName) {
        this.storeBankOfferName = storeBankOfferName;
    }

    public String getCashbackTitle() {
        return cashbackTitle;
    }

    public void setCashbackTitle(String cashbackTitle) {
        this.cashbackTitle = cashbackTitle;
    }

    public String getCashback() {
        return cashback;
    }

    public void setCashback(String cashback) {
        this.cashback = cashback;
    }

    public String getCashbackId() {
        return cashbackId;
    }

    public void setCashbackId(String cashbackId) {
        this.cashbackId = cashbackId;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getStoreImage() {
        return storeImage;
    }

    public void setStoreImage(String storeImage) {
        this.storeImage = storeImage;
    }

    public String getDiscountTitle() {
        return discountTitle;
    }

    public void setDiscountTitle(String discountTitle) {
        this.discountTitle = discountTitle;
    }
}
