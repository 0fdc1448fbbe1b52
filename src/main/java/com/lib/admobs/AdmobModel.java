/*
 * Immutable pair of ad unit ids, one for the banner and one for the interstitial; either may be
 * null when the server or the cache has none.
 */
package com.lib.admobs;

public class AdmobModel {

    private final String adUnitId_banner;
    private final String adUnitId_intersitial;

    public AdmobModel(String adUnitId_banner, String adUnitId_intersitial) {
        this.adUnitId_banner = adUnitId_banner;
        this.adUnitId_intersitial = adUnitId_intersitial;
    }

    public String getAdUnitId_banner() {
        return adUnitId_banner;
    }

    public String getAdUnitId_intersitial() {
        return adUnitId_intersitial;
    }
}
