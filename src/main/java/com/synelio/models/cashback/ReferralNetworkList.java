/*
 * One row of the referral network: when the friend was invited, their email and the invitation
 * status, all as raw strings.
 */
package com.synelio.models.cashback;

import java.io.Serializable;

public class ReferralNetworkList implements Serializable {
    public String dateOfInvitation;
    public String friendEmail;
    public String status;

    public ReferralNetworkList() {
    }

    public String getDateOfInvitation() {
        return dateOfInvitation;
    }

    public String getFriendEmail() {
        return friendEmail;
    }

    public String getStatus() {
        return status;
    }
}
