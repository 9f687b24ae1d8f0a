/*
 * Hot-offer reply: message, error and the offer list. The list starts empty, so a reply or
 * fallback without offers still has a list to iterate.
 */
package com.synelio.models.HotOffers;

import java.io.Serializable;
import java.util.ArrayList;

public class HotofferList implements Serializable {
    public String message;
    public String error;
    public ArrayList<hotOfferCall> hotOffer = new ArrayList<>();

    public HotofferList() {
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }

    public ArrayList<hotOfferCall> getHotOffer() {
        return hotOffer;
    }
}
