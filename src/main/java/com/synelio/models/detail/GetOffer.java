/*
 * Wraps one offer's detail with two payable amounts, a key and a message. Each field is public and
 * can also be reached through a getter and setter pair that reads or writes that same field, so
 * both routes see one value. The no-argument constructor leaves every field null, and the
 * five-argument one sets each field from its matching parameter.
 */
package com.synelio.models.detail;

import java.io.Serializable;

public class GetOffer implements Serializable {

    public String api_key;
    /**
     * Boxed Integer, so it can be null; unboxing a null into an int throws NullPointerException.
     */
    public Integer cashbackPayableAmount;
    public String message;
    public OffersDetail Offers;
    /**
     * Follows the same null rule as the cashback amount.
     */
    public Integer rewardsPayableAmount;

    public GetOffer() {
    }

    public GetOffer(String api_key, Integer cashbackPayableAmount, String message, OffersDetail Offers, Integer rewardsPayableAmount) {
        this.api_key = api_key;
        this.cashbackPayableAmount = cashbackPayableAmount;
        this.message = message;
        // The parameter shares the field's name, so this. is needed here; without it the parameter
        // would just be assigned to itself.
        this.Offers = Offers;
        this.rewardsPayableAmount = rewardsPayableAmount;
    }

    /**
     *
     * @return
     * The api_key
     */
    public String getApi_key() {
        return api_key;
    }

    /**
     *
     * @param api_key
     * The api_key
     */
    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    /**
     *
     * @return
     * The cashbackPayableAmount
     */
    public Integer getCashbackPayableAmount() {
        return cashbackPayableAmount;
    }

    /**
     *
     * @param cashbackPayableAmount
     * The cashbackPayableAmount
     */
    public void setCashbackPayableAmount(Integer cashbackPayableAmount) {
        this.cashbackPayableAmount = cashbackPayableAmount;
    }

    /**
     *
     * @return
     * The message
     */
    public String getMessage() {
        return message;
    }

    /**
     *
     * @param message
     * The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     *
     * @return
     * The Offers
     */
    public OffersDetail getOffers() {
        return Offers;
    }

    /**
     *
     * @param Offers
     * The Offers
     */
    public void setOffers(OffersDetail Offers) {
        this.Offers = Offers;
    }

    /**
     *
     * @return
     * The rewardsPayableAmount
     */
    public Integer getRewardsPayableAmount() {
        return rewardsPayableAmount;
    }

    /**
     *
     * @param rewardsPayableAmount
     * The rewardsPayableAmount
     */
    public void setRewardsPayableAmount(Integer rewardsPayableAmount) {
        this.rewardsPayableAmount = rewardsPayableAmount;
    }

}
