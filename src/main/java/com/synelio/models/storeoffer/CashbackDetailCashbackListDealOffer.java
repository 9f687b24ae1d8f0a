/*
 * One deal offer in a store's cashback list: store and offer names, payout and cashback title, all
 * raw strings from the reply.
 */
package com.synelio.models.storeoffer;

import java.io.Serializable;

public class CashbackDetailCashbackListDealOffer implements Serializable {
    public String storeName;
    public String offerName;
    public String payout;
    public String cashbackTitle;

    public CashbackDetailCashbackListDealOffer() {
    }

    public String getStoreName() {
        return storeName;
    }

    public String getOfferName() {
        return offerName;
    }

    public String getPayout() {
        return payout;
    }

    public String getCashbackTitle() {
        return cashbackTitle;
    }
}
