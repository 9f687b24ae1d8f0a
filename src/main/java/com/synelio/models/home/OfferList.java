/*
 * One offer row of the home page reply, which holds these rows in its Offers list. Every field,
 * including the id and the expiry date, is a plain string copied from the JSON key of the same
 * name. No field is parsed or checked, and a missing key leaves null.
 */
package com.synelio.models.home;

import java.io.Serializable;

public class OfferList implements Serializable {
    public String id;
    public String url;
    public String storeName;
    public String offerName;
    public String cashback;
    public String cashbackTitle;
    public String expDate;
    public String img;

    public OfferList() {
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getOfferName() {
        return offerName;
    }

    public String getCashback() {
        return cashback;
    }

    public String getCashbackTitle() {
        return cashbackTitle;
    }

    public String getExpDate() {
        return expDate;
    }

    public String getImg() {
        return img;
    }
}
