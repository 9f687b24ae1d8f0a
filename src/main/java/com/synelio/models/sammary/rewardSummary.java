/*
 * Reward summary reply holding one nested totals object, which is null when absent.
 */
package com.synelio.models.sammary;

import java.io.Serializable;

public class rewardSummary implements Serializable {
    public rewardSummaryList rewardSummary;

    public rewardSummary() {
    }

    public rewardSummaryList getRewardSummary() {
        return rewardSummary;
    }
}
