/*
 * Wraps the voucher store list; the list starts empty, so a reply without that key still gives an
 * empty list.
 */
package com.synelio.models.GiftVoucher;

import java.io.Serializable;
import java.util.ArrayList;

public class giftVoucherStore implements Serializable {
    public ArrayList<voucherStore> giftVoucherStores = new ArrayList<>();

    public giftVoucherStore() {
    }

    public ArrayList<voucherStore> getGiftVoucherStores() {
        return giftVoucherStores;
    }
}
