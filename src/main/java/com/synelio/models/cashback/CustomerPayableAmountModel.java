/*
 * Carries a key, a message and two payable amounts, reachable both as public fields and through
 * matching getters and setters. It implements Serializable, so instances can go through Java
 * object serialization.
 */
package com.synelio.models.cashback;

import java.io.Serializable;

public class CustomerPayableAmountModel implements Serializable {

    public String api_key;
    public String message;
    /**
     * The amounts are boxed Integer values, so they stay null until set, and unboxing an unset one
     * into an int throws NullPointerException.
     */
    public Integer cashbackPayableAmount;
    public Integer rewardsPayableAmount;

    public CustomerPayableAmountModel() {
    }

    /**
     * Each argument is assigned as given, with no checks.
     */
    public CustomerPayableAmountModel(String api_key, String message, Integer cashbackPayableAmount, Integer rewardsPayableAmount) {
        this.api_key = api_key;
        this.message = message;
        this.cashbackPayableAmount = cashbackPayableAmount;
        this.rewardsPayableAmount = rewardsPayableAmount;
    }

    public String getApi_key() {
        return api_key;
    }

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getCashbackPayableAmount() {
        return cashbackPayableAmount;
    }

    public void setCashbackPayableAmount(Integer cashbackPayableAmount) {
        this.cashbackPayableAmount = cashbackPayableAmount;
    }

    public Integer getRewardsPayableAmount() {
        return rewardsPayableAmount;
    }

    public void setRewardsPayableAmount(Integer rewardsPayableAmount) {
        this.rewardsPayableAmount = rewardsPayableAmount;
    }
}
