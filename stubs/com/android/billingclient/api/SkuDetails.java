// Play Billing 4 stand-in.
package com.android.billingclient.api;

public record SkuDetails(String getSku, String getTitle, String getDescription, String getPrice, long getPriceAmountMicros, String getPriceCurrencyCode) { }
