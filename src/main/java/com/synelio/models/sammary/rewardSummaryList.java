/*
 * Reward totals by state: total, payable, paid, requested, approved, pending and declined. Each is
 * the server's string; no sums or conversions are done here.
 */
package com.synelio.models.sammary;

import java.io.Serializable;

public class rewardSummaryList implements Serializable {
    public String total;
    public String payable;
    public String paid;
    public String requested;
    public String approved;
    public String pending;
    public String declined;

    public rewardSummaryList() {
    }

    public String getTotal() {
        return total;
    }

    public String getPayable() {
        return payable;
    }

    public String getPaid() {
        return paid;
    }

    public String getRequested() {
        return requested;
    }

    public String getApproved() {
        return approved;
    }

    public String getPending() {
        return pending;
    }

    public String getDeclined() {
        return declined;
    }
}
