/*
 * Stand-in for Google Mobile Ads' reward: what a watched rewarded video grants.
 */
package com.google.android.gms.ads.reward;

public class RewardItem {
}
