/*
 * Holds a reward name and amount from Mintegral and gives the amount back as text.
 */
package com.unity3d.mediation.mintegraladapter.mintegral;

import androidx.annotation.NonNull;

import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationReward;

/**
 * Represents a reward provided by Mintegral.
 */
public class MintegralReward implements IMediationReward {
    private final String rewardName;
    private final float rewardAmount;

    public MintegralReward(String rewardName, float rewardAmount) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    @NonNull
    @Override
    public String getAmount() {
        // Uses Float's string form, so an amount of 10 is returned as "10.0".
        return String.valueOf(rewardAmount);
    }

    @NonNull
    @Override
    public String getType() {
        return rewardName;
    }
}
