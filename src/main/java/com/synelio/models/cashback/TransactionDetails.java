/*
 * Pairs two payable amounts and status strings with a list of TransactionDetailsTransaction
 * entries, through public fields and matching accessors, and is Serializable. Unlike
 * CustomerPayableAmountModel, the two payable amounts here are strings, so moving a value between
 * the two classes needs a parse or a conversion.
 */
package com.synelio.models.cashback;

import java.io.Serializable;
import java.util.ArrayList;

public class TransactionDetails implements Serializable {

    public String api_key;
    public String message;
    public String error;
    public String cashbackPayableAmount;
    public String rewardsPayableAmount;
    /**
     * The field name starts with a capital letter, so it never clashes with the lowercase
     * transaction parameter, and the constructor and setter can assign it without this.
     */
    public ArrayList<TransactionDetailsTransaction> Transaction;


    public TransactionDetails() {
    }

    /**
     * The list argument is kept by reference, so later changes to the caller's list appear through
     * getTransaction().
     */
    public TransactionDetails(String api_key, String message, String error, String cashbackPayableAmount, String rewardsPayableAmount, ArrayList<TransactionDetailsTransaction> transaction) {
        this.api_key = api_key;
        this.message = message;
        this.error = error;
        this.cashbackPayableAmount = cashbackPayableAmount;
        this.rewardsPayableAmount = rewardsPayableAmount;
        Transaction = transaction;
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

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getCashbackPayableAmount() {
        return cashbackPayableAmount;
    }

    public void setCashbackPayableAmount(String cashbackPayableAmount) {
        this.cashbackPayableAmount = cashbackPayableAmount;
    }

    public String getRewardsPayableAmount() {
        return rewardsPayableAmount;
    }

    public void setRewardsPayableAmount(String rewardsPayableAmount) {
        this.rewardsPayableAmount = rewardsPayableAmount;
    }

    public ArrayList<TransactionDetailsTransaction> getTransaction() {
        return Transaction;
    }

    /**
     * Replaces the list outright; null is accepted, and later reads then return null.
     */
    public void setTransaction(ArrayList<TransactionDetailsTransaction> transaction) {
        Transaction = transaction;
    }
}
