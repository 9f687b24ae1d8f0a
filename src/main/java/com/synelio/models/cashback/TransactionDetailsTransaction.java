/*
 * One cashback transaction row with date, store name, amount and status. Each is a raw string from
 * the reply and is null when its key is missing.
 */
package com.synelio.models.cashback;

import java.io.Serializable;

public class TransactionDetailsTransaction implements Serializable {
    public String date;
    public String storeName;
    public String amount;
    public String status;

    public TransactionDetailsTransaction() {
    }

    public String getDate() {
        return date;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }
}
