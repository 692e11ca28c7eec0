/*
 * Reports whether a rewarded ad granted its RewardItem or was cancelled.
 */
package com.seltania.quizapp.interfaces;

import com.google.android.gms.ads.reward.RewardItem;

public interface RewardedAdListener {
    void onRewarded(RewardItem reward);

    void onRewardCancelled();
}
