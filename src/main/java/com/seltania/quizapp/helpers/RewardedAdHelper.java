/*
 * Loads one rewarded video ad when created and passes its results to a RewardedAdListener. The
 * constructor starts the load and registers this object as the SDK listener, after which callers
 * check isAdLoaded before calling showAd. Only the closed and rewarded events are forwarded; the
 * listener hears nothing about a failed load or any other SDK event.
 */
package com.seltania.quizapp.helpers;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.seltania.quizapp.R;
import com.seltania.quizapp.interfaces.RewardedAdListener;

public class RewardedAdHelper implements RewardedVideoAdListener {

    private RewardedVideoAd mRewardedVideoAd;
    private RewardedAdListener callback;
    private RewardedAdHelper(AppCompatActivity context, RewardedAdListener callback){
        this.callback = callback;
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        // The ad unit id comes from a string resource. loadAd is called only here, so showing a
        // second ad needs a new helper.
        mRewardedVideoAd.loadAd(context.getString(R.string.rewarded_ad_id),
                new AdRequest.Builder().build());
        mRewardedVideoAd.setRewardedVideoAdListener(this);
    }

    public static RewardedAdHelper newInstance(AppCompatActivity context, RewardedAdListener callback) {
        return new RewardedAdHelper(context, callback);
    }

    public boolean isAdLoaded() {
        return mRewardedVideoAd.isLoaded();
    }

    /**
     * showAd does not check whether an ad is ready; callers check isAdLoaded first.
     */
    public void showAd() {
        mRewardedVideoAd.show();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Closing the ad reports onRewardCancelled whether or not onRewarded was reported, so the
        // listener must handle getting both calls for one viewing.
        callback.onRewardCancelled();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        callback.onRewarded(rewardItem);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
