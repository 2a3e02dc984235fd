/*
 * Loads AdMob ads. A banner loads into a view that the caller already holds, and an interstitial
 * is built for the given context and then shows itself from its own load callback.
 */
package com.meldavio.apps.callerscreenhd;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MyAdView {

	public static void showBannerAdd(AdView adView){
		adView.loadAd(new AdRequest.Builder().build());
	}

	// The interstitial is shown as soon as it has loaded.
	public static void showInterstialAdd(Context context){
		// Declared final so that the anonymous listener below can call show() on it.
		final InterstitialAd interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId(C.ADD_MOB_INTERSTIAL_ADD);
		interstitial.setAdListener(new AdListener(){
			@Override public void onAdLoaded(){
				interstitial.show();
			}
		});
		// The listener is set before loadAd, so the load callback cannot fire before a listener is
		// in place.
		interstitial.loadAd(new AdRequest.Builder().build());
	}
}
