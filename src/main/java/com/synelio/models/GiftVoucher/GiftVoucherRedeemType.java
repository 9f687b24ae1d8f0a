/*
 * Wraps a single redeemType string that is reachable directly or through its getter and setter;
 * the no-argument constructor leaves it null.
 */
package com.synelio.models.GiftVoucher;

import java.io.Serializable;

public class GiftVoucherRedeemType implements Serializable {
    public String redeemType;

    public GiftVoucherRedeemType() {
    }

    public GiftVoucherRedeemType(String redeemType) {
        this.redeemType = redeemType;
    }

    public String getRedeemType() {
        return redeemType;
    }

    public void setRedeemType(String redeemType) {
        this.redeemType = redeemType;
    }
}
