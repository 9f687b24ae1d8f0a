/*
 * Holds four total strings plus an error string for one amount summary, matching
 * ReferralNetworkReferralAmonut field for field. Public fields and accessors reach the same
 * values, and the class is Serializable for use inside ReferralNetwork.
 */
package com.synelio.models.cashback;

import java.io.Serializable;

public class ReferralNetworkBonusAmonut implements Serializable {

    public String  error;
    /**
     * The totals are text, not numbers, so adding or comparing them needs parsing, and an empty or
     * null value makes Integer.parseInt throw.
     */
    public String  totalPayable;
    public String totalRequested;
    public String totalTillDate;
    public String totalWithdrawn;

    public ReferralNetworkBonusAmonut() {
    }

    /**
     * Parameters follow the field order and are assigned unchecked.
     */
    public ReferralNetworkBonusAmonut(String  error, String  totalPayable, String totalRequested, String totalTillDate, String totalWithdrawn) {
        this.error = error;
        this.totalPayable = totalPayable;
        this.totalRequested = totalRequested;
        this.totalTillDate = totalTillDate;
        this.totalWithdrawn = totalWithdrawn;
    }

    public String  getError() {
        return error;
    }

    public void setError(String  error) {
        this.error = error;
    }

    public String  getTotalPayable() {
        return totalPayable;
    }

    public void setTotalPayable(String  totalPayable) {
        this.totalPayable = totalPayable;
    }

    public String getTotalRequested() {
        return totalRequested;
    }

    public void setTotalRequested(String totalRequested) {
        this.totalRequested = totalRequested;
    }

    public String getTotalTillDate() {
        return totalTillDate;
    }

    public void setTotalTillDate(String totalTillDate) {
        this.totalTillDate = totalTillDate;
    }

    public String getTotalWithdrawn() {
        return totalWithdrawn;
    }

    public void setTotalWithdrawn(String totalWithdrawn) {
        this.totalWithdrawn = totalWithdrawn;
    }
}
