/*
 * One deal offer row: id, offer name, currency, cashback amount and title, and image. All six
 * fields are strings set from JSON keys of the same name and stay null when a key is absent.
 */
package com.synelio.models.huncashback;

import java.io.Serializable;

public class HundealData implements Serializable {
    public String id;
    public String offerName;
    public String currency;
    public String cashback;
    public String cashbackTitle;
    public String img;

    public HundealData() {
    }

    public String getId() {
        return id;
    }

    public String getOfferName() {
        return offerName;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCashback() {
        return cashback;
    }

    public String getCashbackTitle() {
        return cashbackTitle;
    }

    public String getImg() {
        return img;
    }
}
