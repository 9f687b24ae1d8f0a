/*
 * Gathers a referral network result: key, message, an error text, a Boolean flag, a count, two
 * amount summaries and a list of ReferralNetworkList entries. Each field is public with a matching
 * getter and setter, and nothing here checks that the fields agree with one another. Because it is
 * Serializable, serializing it also requires every object it references to be serializable; both
 * amount classes implement Serializable.
 */
package com.synelio.models.cashback;

import java.io.Serializable;
import java.util.ArrayList;

public class ReferralNetwork implements Serializable {

    public String api_key;
    public String message;
    public String referralNetworkError;
    /**
     * The Boolean and the Integer below are boxed, so both can be null. Code that tests the flag
     * in an if or adds to the count must handle null first, or unboxing throws
     * NullPointerException.
     */
    public Boolean refferalNetworkCode;
    /**
     * The count is held separately from the list, so it need not equal referralNetwork.size().
     */
    public Integer refferalNetworkCount;
    /**
     * referralAmonut and bonusAmonut have identical field sets but distinct types, so one cannot
     * be assigned to the other.
     */
    public ReferralNetworkReferralAmonut referralAmonut;
    public ReferralNetworkBonusAmonut bonusAmonut;
    public ArrayList<ReferralNetworkList> referralNetwork;

    public ReferralNetwork() {
    }

    /**
     * Arguments are stored by reference in the order given, so the two amount objects and the list
     * stay shared with the caller.
     */
    public ReferralNetwork(String api_key, String message, String referralNetworkError, Boolean refferalNetworkCode, Integer refferalNetworkCount, ReferralNetworkReferralAmonut referralAmonut, ReferralNetworkBonusAmonut bonusAmonut, ArrayList<ReferralNetworkList> referralNetwork) {
        this.api_key = api_key;
        this.message = message;
        this.referralNetworkError = referralNetworkError;
        this.refferalNetworkCode = refferalNetworkCode;
        this.refferalNetworkCount = refferalNetworkCount;
        this.referralAmonut = referralAmonut;
        this.bonusAmonut = bonusAmonut;
        this.referralNetwork = referralNetwork;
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

    public String getReferralNetworkError() {
        return referralNetworkError;
    }

    public void setReferralNetworkError(String referralNetworkError) {
        this.referralNetworkError = referralNetworkError;
    }

    public Boolean getRefferalNetworkCode() {
        return refferalNetworkCode;
    }

    public void setRefferalNetworkCode(Boolean refferalNetworkCode) {
        this.refferalNetworkCode = refferalNetworkCode;
    }

    public Integer getRefferalNetworkCount() {
        return refferalNetworkCount;
    }

    public void setRefferalNetworkCount(Integer refferalNetworkCount) {
        this.refferalNetworkCount = refferalNetworkCount;
    }

    public ReferralNetworkReferralAmonut getReferralAmonut() {
        return referralAmonut;
    }

    public void setReferralAmonut(ReferralNetworkReferralAmonut referralAmonut) {
        this.referralAmonut = referralAmonut;
    }

    public ReferralNetworkBonusAmonut getBonusAmonut() {
        return bonusAmonut;
    }

    public void setBonusAmonut(ReferralNetworkBonusAmonut bonusAmonut) {
        this.bonusAmonut = bonusAmonut;
    }

    public ArrayList<ReferralNetworkList> getReferralNetwork() {
        return referralNetwork;
    }

    public void setReferralNetwork(ArrayList<ReferralNetworkList> referralNetwork) {
        this.referralNetwork = referralNetwork;
    }
}
