/*
 * Wraps a key, a message and one summary-detail object. The field cashbackSummary has the same
 * name as this class, so inside the class the simple name means the field where an expression is
 * expected and the class where a type is expected. Getters and setters read and write the public
 * fields directly, and the no-argument constructor leaves all three null.
 */
package com.synelio.models.sammary;

import java.io.Serializable;

public class cashbackSummary implements Serializable {

    public String api_key;
    public cashbackSummaryDetail cashbackSummary;
    public String message;

    public cashbackSummary() {
    }

    /**
     * The parameter names match the fields, so each assignment needs this.
     */
    public cashbackSummary(String api_key, cashbackSummaryDetail cashbackSummary, String message) {
        this.api_key = api_key;
        this.cashbackSummary = cashbackSummary;
        this.message = message;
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
     * The cashbackSummary
     */
    public cashbackSummaryDetail getCashbackSummary() {
        return cashbackSummary;
    }

    /**
     *
     * @param cashbackSummary
     * The cashbackSummary
     */
    public void setCashbackSummary(cashbackSummaryDetail cashbackSummary) {
        this.cashbackSummary = cashbackSummary;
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

}
