// Play Billing 4 stand-in.
package com.android.billingclient.api;

/**
 * build returns the builder itself.
 */
public class BillingFlowParams {
    SkuDetails skuDetails;
    public static BillingFlowParams newBuilder() { return new BillingFlowParams(); }
    public BillingFlowParams setSkuDetails(SkuDetails details) { skuDetails = details; return this; }
    public BillingFlowParams build() { return this; }
}
