/*
 * One summary row with bonus, cashback, level and referral values, all held as text.
 */
package com.synelio.models.sammary;

import java.io.Serializable;

public class cashbackSummaryList implements Serializable {

    public String bonusCash;
    public String cashback;
    /**
     * Level is also text, so sorting rows by it as a string puts "10" before "2"; parse it for
     * numeric order.
     */
    public String level;
    public String referralAmount;

    public cashbackSummaryList() {
    }

    /**
     * Four String parameters; keep the field order, since swapped arguments still compile.
     */
    public cashbackSummaryList(String bonusCash, String cashback, String level, String referralAmount) {
        this.bonusCash = bonusCash;
        this.cashback = cashback;
        this.level = level;
        this.referralAmount = referralAmount;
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

    /**
     * Returns level exactly as stored, or null if it was never set.
     */
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getReferralAmount() {
        return referralAmount;
    }

    public void setReferralAmount(String referralAmount) {
        this.referralAmount = referralAmount;
    }

}
