/*
 * One entry of the voucher store list, holding only the store name.
 */
package com.synelio.models.GiftVoucher;

import java.io.Serializable;

public class voucherStore implements Serializable {
    public String storeName;

    public voucherStore() {
    }

    public String getStoreName() {
        return storeName;
    }
}
