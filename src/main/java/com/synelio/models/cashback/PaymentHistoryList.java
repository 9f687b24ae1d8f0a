/*
 * One payout request row: requested date and amount, status, and paid date and amount. All are
 * kept as the server's strings, with no parsing or formatting.
 */
package com.synelio.models.cashback;

import java.io.Serializable;

public class PaymentHistoryList implements Serializable {
    public String reqDate;
    public String reqAmount;
    public String status;
    public String paidDate;
    public String paidAmount;

    public PaymentHistoryList() {
    }

    public String getReqDate() {
        return reqDate;
    }

    public String getReqAmount() {
        return reqAmount;
    }

    public String getStatus() {
        return status;
    }

    public String getPaidDate() {
        return paidDate;
    }

    public String getPaidAmount() {
        return paidAmount;
    }
}
