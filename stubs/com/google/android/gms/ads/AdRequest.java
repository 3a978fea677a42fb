package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads SDK's AdRequest: the request carries nothing, as the stand-in
 * AdView loads no ad from a network.
 */
public final class AdRequest {
}
