/*
 * Holds one amount as the server's string; null when the key is absent.
 */
package com.synelio.models.GiftVoucher;

import java.io.Serializable;

public class GiftVoucherAmtAll implements Serializable {
    public String amount;

    public GiftVoucherAmtAll() {
    }

    public String getAmount() {
        return amount;
    }
}
