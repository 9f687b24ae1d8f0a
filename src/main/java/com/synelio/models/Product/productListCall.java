/*
 * Holds eleven values for one product: id, name, currency, two Integer prices, expiry, cashback
 * title and value, special offer, and product and store images. Each of these fields also appears
 * in ProductDetailData with the same name and type, but this class has none of the bank-offer,
 * final-price, URL, specification or discount-title fields. Getters and setters pass values
 * through unchanged, and the public fields can be written directly as well.
 */
package com.synelio.models.Product;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized form is tied to the exact field set; changing
 * any field breaks reading copies saved before the change.
 */
public class productListCall implements Serializable {

    public String id;
    public String productName;
    public String currency;
    /**
     * Boxed Integer, so it may be null; unboxing null throws NullPointerException.
     */
    public Integer mrp;
    public Integer salePrice;
    public String expiry;
    public String cashbackTitle;
    public String cashback;
    public String specialOffer;
    public String productImage;
    public String storeImage;

    public productListCall() {
    }

    /**
     * Takes the eleven fields in declaration order. Unlike ProductDetailData's constructor, expiry
     * comes sixth, straight after salePrice, so code passing the same values to both constructors
     * must reorder them. Nine of the parameters are Strings, so a mix-up among those still
     * compiles.
     */
    public productListCall(String id, String productName, String currency, Integer mrp, Integer salePrice, String expiry, String cashbackTitle, String cashback, String specialOffer, String productImage, String storeImage) {
        this.id = id;
        this.productName = productName;
        this.currency = currency;
        this.mrp = mrp;
        this.salePrice = salePrice;
        this.expiry = expiry;
        this.cashbackTitle = cashbackTitle;
        this.cashback = cashback;
        this.specialOffer = specialOffer;
        this.productImage = productImage;
        this.storeImage = storeImage;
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

    public Integer getMrp() {
        return mrp;
    }

    public void setMrp(Integer mrp) {
        this.mrp = mrp;
    }

    /**
     * Returns the stored Integer, possibly null, without any default.
     */
    public Integer getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Integer salePrice) {
        this.salePrice = salePrice;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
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

    public String getSpecialOffer() {
        return specialOffer;
    }

    public void setSpecialOffer(String specialOffer) {
        this.specialOffer = specialOffer;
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
}
