/*
 * Stand-in for the Google Mobile Ads reward, not the real SDK.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
