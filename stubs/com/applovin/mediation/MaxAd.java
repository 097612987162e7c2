// AppLovin MAX stand-in.
package com.applovin.mediation;

public record MaxAd(double getRevenue, String getNetworkName, String getAdUnitId, String getPlacement) { }
