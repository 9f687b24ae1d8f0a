/*
 * Holds a store id, a voucher type and two lists, one of GiftVoucherAmtAll and one of
 * GiftVoucherRedeemType entries. Every field is public, so the getters and setters are only one of
 * two ways to reach the same state. No method copies a list, so a caller that edits a list it got
 * or passed in changes this object too.
 */
package com.synelio.models.GiftVoucher;

import java.io.Serializable;
import java.util.ArrayList;

public class GetGiftVoucherAmt implements Serializable {
    public String storeId;
    public String voucherType;
    public ArrayList<GiftVoucherAmtAll> GiftVoucher;
    /**
     * This field has the same name as the GiftVoucherRedeemType class; type positions such as the
     * generic argument still mean the class, but a bare use in an expression inside this class
     * means the field.
     */
    public ArrayList<GiftVoucherRedeemType> GiftVoucherRedeemType;

    public GetGiftVoucherAmt() {
    }

    public GetGiftVoucherAmt(String storeId, String voucherType, ArrayList<GiftVoucherAmtAll> giftVoucher,ArrayList<GiftVoucherRedeemType> giftVoucherRedeemType) {
        this.storeId = storeId;
        this.voucherType = voucherType;
        // Written without this. because the parameter differs only in case; renaming the parameter
        // to GiftVoucher would turn this into a self-assignment and leave the field null.
        GiftVoucher = giftVoucher;
        GiftVoucherRedeemType =giftVoucherRedeemType;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    public ArrayList<GiftVoucherAmtAll> getGiftVoucher() {
        return GiftVoucher;
    }

    public void setGiftVoucher(ArrayList<GiftVoucherAmtAll> giftVoucher) {
        GiftVoucher = giftVoucher;
    }

    public ArrayList<GiftVoucherRedeemType> getGiftVoucherRedeemType() { return GiftVoucherRedeemType; }

    public void setGiftVoucherRedeemType(ArrayList<GiftVoucherRedeemType> giftVoucherRedeemType) {
        GiftVoucherRedeemType = giftVoucherRedeemType;
    }
}
