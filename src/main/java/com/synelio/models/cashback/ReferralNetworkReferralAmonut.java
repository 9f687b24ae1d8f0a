/*
 * Has the same four total strings and error string as ReferralNetworkBonusAmonut but is a separate
 * type, so an instance cannot be passed where that class is expected. Fields are public and
 * mirrored by getters and setters, and the class is Serializable.
 */
package com.synelio.models.cashback;

import java.io.Serializable;

public class ReferralNetworkReferralAmonut implements Serializable {

    /**
     * All fields start null after the no-argument constructor; unlike the store models, no
     * empty-string defaults are set.
     */
    public String error;
    public String totalPayable;
    public String totalRequested;
    public String totalTillDate;
    public String totalWithdrawn;


    public ReferralNetworkReferralAmonut() {
    }

    /**
     * Each argument is stored as given in field order, with no parsing or validation of the
     * totals.
     */
    public ReferralNetworkReferralAmonut(String  error, String  totalPayable, String totalRequested, String totalTillDate, String totalWithdrawn) {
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
