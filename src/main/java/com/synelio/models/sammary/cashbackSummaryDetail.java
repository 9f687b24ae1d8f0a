/*
 * Holds summary amounts (bonus, cashback, referral and total) as text, plus a list of per-level
 * rows. Nothing here adds up the rows or checks that the total matches the parts; values are kept
 * as given. Accessors read and write the public fields, and the no-argument constructor leaves all
 * five null, so the summary list may be null rather than empty.
 */
package com.synelio.models.sammary;

import java.io.Serializable;
import java.util.ArrayList;

public class cashbackSummaryDetail implements Serializable {

    public String bonusCash;
    public String cashback;
    public String referralAmount;
    public ArrayList<cashbackSummaryList> summary;
    public String total;

    public cashbackSummaryDetail() {
    }

    public cashbackSummaryDetail(String bonusCash, String cashback, String referralAmount, ArrayList<cashbackSummaryList> summary, String total) {
        this.bonusCash = bonusCash;
        this.cashback = cashback;
        this.referralAmount = referralAmount;
        this.summary = summary;
        this.total = total;
    }

    public String getBonusCash() {
        return bonusCash;
    }

    public void setBonusCash(String bonusCash) {
        this.bonusCash = bonusCash;
    }

    public String getCashback() {
        return cashback;
    }

    public void setCashback(String cashback) {
        this.cashback = cashback;
    }

    public String getReferralAmount() {
        return referralAmount;
    }

    public void setReferralAmount(String referralAmount) {
        this.referralAmount = referralAmount;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public ArrayList<cashbackSummaryList> getSummary() {
        return summary;
    }

    public void setSummary(ArrayList<cashbackSummaryList> summary) {
        this.summary = summary;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
