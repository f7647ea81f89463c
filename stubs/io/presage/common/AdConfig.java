// Stand-in for Presage's AdConfig (ads are not rebuilt): the ad unit id.
package io.presage.common;

public class AdConfig {

    public final String adUnitId;

    public AdConfig(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
