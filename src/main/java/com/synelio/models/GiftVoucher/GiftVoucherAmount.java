/*
 * Gift-voucher amount reply, filled from JSON by public field name: message and error strings plus
 * the nested amount object, each null when its key is absent.
 */
package com.synelio.models.GiftVoucher;

import java.io.Serializable;

public class GiftVoucherAmount implements Serializable {
    public String message;
    public String error;
    public GetGiftVoucherAmt giftVoucher;

    public GiftVoucherAmount() {
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }

    public GetGiftVoucherAmt getGiftVoucher() {
        return giftVoucher;
    }
}
