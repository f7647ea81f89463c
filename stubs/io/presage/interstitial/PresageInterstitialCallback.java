// Stand-in for Presage's PresageInterstitialCallback (ads are not rebuilt).
package io.presage.interstitial;

public interface PresageInterstitialCallback {
    void onAdLoaded();
    void onAdNotLoaded();
    void onAdDisplayed();
    void onAdClosed();
    void onAdError(int code);
    void onAdAvailable();
    void onAdNotAvailable();
}
