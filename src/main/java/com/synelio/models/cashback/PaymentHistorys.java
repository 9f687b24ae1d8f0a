/*
 * Payment history reply. Its error key is errorMsg rather than error, and the row list starts
 * empty until the JSON fills it.
 */
package com.synelio.models.cashback;

import java.io.Serializable;
import java.util.ArrayList;

public class PaymentHistorys implements Serializable {
    public String message;
    public String errorMsg;
    public ArrayList<PaymentHistoryList> paymentHistory = new ArrayList<>();

    public PaymentHistorys() {
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ArrayList<PaymentHistoryList> getPaymentHistory() {
        return paymentHistory;
    }
}
