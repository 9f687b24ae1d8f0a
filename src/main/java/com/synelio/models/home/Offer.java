/*
 * Pairs a key with a list of offer entries; the accessors read and write the same public fields.
 */
package com.synelio.models.home;

import java.io.Serializable;
import java.util.ArrayList;

public class Offer implements Serializable {

    public String api_key;
    public ArrayList<OfferList> Offers;

    public Offer() {
    }

    public Offer(String api_key, ArrayList<OfferList> offers) {
        this.api_key = api_key;
        // The parameter is lowercase offers, so plain Offers here already means the field.
        Offers = offers;
    }

    public String getApi_key() {
        return api_key;
    }

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public ArrayList<OfferList> getOffers() {
        return Offers;
    }

    public void setOffers(ArrayList<OfferList> offers) {
        this.Offers = offers;
    }


}
